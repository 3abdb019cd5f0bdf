// Stand-in for pedro's rtplibrary (com.pedro.encoder, not served here), in the form this app
// implements (VTMircophoneManager): a PCM source that a streamer can drive.
package com.pedro.encoder.input.audio;

public interface IMicrophoneManager {
    void setGetMicrophoneData(GetMicrophoneData getMicrophoneData);

    void createMicrophone(int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor);

    void start();

    void mute();

    void unMute();

    boolean isMuted();

    void stop();

    int getSampleRate();

    int getChannel();
}
