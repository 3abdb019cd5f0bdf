// Stand-in for pedro's MicrophoneManager (com.pedro.encoder, not served here). The microphone is a
// device here: it keeps its settings and state, and captures nothing.
package com.pedro.encoder.input.audio;

public class MicrophoneManager implements IMicrophoneManager {
    private GetMicrophoneData getMicrophoneData;
    private int sampleRate = 32000;
    private int channel = 2;
    private boolean muted;
    private boolean running;

    public MicrophoneManager(GetMicrophoneData getMicrophoneData) {
        this.getMicrophoneData = getMicrophoneData;
    }

    @Override
    public void setGetMicrophoneData(GetMicrophoneData getMicrophoneData) {
        this.getMicrophoneData = getMicrophoneData;
    }

    @Override
    public void createMicrophone(int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        this.sampleRate = sampleRate;
        this.channel = isStereo ? 2 : 1;
    }

    @Override
    public void start() {
        // Only sets a flag: unlike the library, no AudioRecord is read here and inputPCMData is
        // never called.
        running = true;
    }

    @Override
    public void mute() {
        muted = true;
    }

    @Override
    public void unMute() {
        muted = false;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannel() {
        return channel;
    }
}
