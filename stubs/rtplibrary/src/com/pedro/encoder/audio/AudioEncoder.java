// Stand-in for pedro's AAC AudioEncoder (com.pedro.encoder, not served here). The microphone is a
// device here: the encoder checks its settings and takes PCM, but produces no AAC frames.
package com.pedro.encoder.audio;

import com.pedro.encoder.utils.CodecUtil;

public class AudioEncoder {
    public AudioEncoder(GetAacData getAacData) {
    }

    public boolean prepareAudioEncoder(int bitRate, int sampleRate, boolean isStereo, int maxInputSize) {
        return bitRate > 0 && sampleRate > 0 && maxInputSize > 0;
    }

    public void setForce(CodecUtil.Force force) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void inputPCMData(byte[] buffer, int size) {
    }
}
