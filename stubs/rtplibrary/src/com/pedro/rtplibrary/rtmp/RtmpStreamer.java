// Stand-in for the streaming part that pedro's RTMP streamers share (com.pedro.rtplibrary, not served
// here). startStream connects and publishes for real over the given RTMP connection, on its own
// thread, and reports success or failure to the checker as the library does; the microphone is a
// device here, so its PCM is taken and not sent.
package com.pedro.rtplibrary.rtmp;

import com.github.faucamp.simplertmp.RtmpPublisher;
import com.github.faucamp.simplertmp.io.RtmpConnection;
import com.pedro.encoder.audio.AudioEncoder;
import com.pedro.encoder.audio.GetAacData;
import com.pedro.encoder.input.audio.GetMicrophoneData;
import com.pedro.encoder.input.audio.IMicrophoneManager;
import com.pedro.encoder.input.audio.MicrophoneManager;

import android.media.MediaCodec;
import android.media.MediaFormat;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.nio.ByteBuffer;

abstract class RtmpStreamer implements GetMicrophoneData, GetAacData {
    private final RtmpPublisher publisher;
    private final ConnectCheckerRtmp connectChecker;
    private final AudioEncoder audioEncoder = new AudioEncoder(this);
    protected IMicrophoneManager microphoneManager;
    private volatile boolean streaming;

    RtmpStreamer(RtmpPublisher publisher, IMicrophoneManager microphoneManager, ConnectCheckerRtmp connectChecker) {
        this.publisher = publisher;
        this.microphoneManager = microphoneManager;
        this.connectChecker = connectChecker;
    }

    public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        if (microphoneManager == null) microphoneManager = new MicrophoneManager(this);
        microphoneManager.setGetMicrophoneData(this);
        microphoneManager.createMicrophone(sampleRate, isStereo, echoCanceler, noiseSuppressor);
        return audioEncoder.prepareAudioEncoder(bitrate, sampleRate, isStereo, 4096);
    }

    public void startStream(final String url) {
        if (streaming) return;
        streaming = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtmpConnection sender = publisher instanceof RtmpConnection ? (RtmpConnection) publisher : null;
                if (publisher.connect(url) && publisher.publish("live")) {
                    audioEncoder.start();
                    if (microphoneManager != null) microphoneManager.start();
                    connectChecker.onConnectionSuccessRtmp(sender);
                } else {
                    streaming = false;
                    connectChecker.onConnectionFailedRtmp(sender, "Error connecting to " + url);
                }
            }
        }, "rtmp-publish").start();
    }

    public void stopStream() {
        boolean was = streaming;
        streaming = false;
        if (microphoneManager != null) microphoneManager.stop();
        audioEncoder.stop();
        publisher.close();
        if (was) connectChecker.onDisconnectRtmp(publisher instanceof RtmpConnection ? (RtmpConnection) publisher : null);
    }

    public void disableAudio() {
        if (microphoneManager != null) microphoneManager.mute();
    }

    public void enableAudio() {
        if (microphoneManager != null) microphoneManager.unMute();
    }

    @Override
    public void inputPCMData(byte[] buffer, int size) {
        audioEncoder.inputPCMData(buffer, size);
    }

    /**
     * Empty, so encoded AAC is dropped here, where the library sends it over the RTMP connection.
     */
    @Override
    public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
    }

    @Override
    public void onAudioFormat(MediaFormat mediaFormat) {
    }
}
