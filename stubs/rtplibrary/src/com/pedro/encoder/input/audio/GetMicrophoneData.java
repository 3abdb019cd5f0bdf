// Stand-in for pedro's rtplibrary (com.pedro.encoder, not served here): receiver of microphone PCM.
package com.pedro.encoder.input.audio;

public interface GetMicrophoneData {
    void inputPCMData(byte[] buffer, int size);
}
