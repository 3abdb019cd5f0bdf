// Stand-in for pedro's RecordController (com.pedro.rtplibrary, not served here): the recording state
// machine, reported to its listener. Camera and microphone are devices here, so no samples arrive
// and no file is muxed.
package com.pedro.rtplibrary.base;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RecordController {
    public enum Status {
        STARTED, STOPPED, RECORDING, PAUSED, RESUMED
    }

    public interface Listener {
        void onStatusChange(Status status);
    }

    private Status status = Status.STOPPED;
    private Listener listener;

    public void startRecord(String path, Listener listener) throws IOException {
        // Throws only for a missing path, and no MediaMuxer is opened.
        if (path == null || path.isEmpty()) throw new IOException("No path to record to");
        this.listener = listener;
        set(Status.STARTED);
    }

    public void stopRecord() {
        set(Status.STOPPED);
    }

    public void pauseRecord() {
        if (status == Status.RECORDING || status == Status.STARTED || status == Status.RESUMED) set(Status.PAUSED);
    }

    public void resumeRecord() {
        if (status == Status.PAUSED) set(Status.RESUMED);
    }

    public boolean isRunning() {
        return status == Status.STARTED || status == Status.RECORDING || status == Status.RESUMED || status == Status.PAUSED;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Empty, so the status never reaches RECORDING, which the library sets on the first video key
     * frame.
     */
    public void recordVideo(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    public void recordAudio(ByteBuffer buffer, MediaCodec.BufferInfo info) {
    }

    public void setVideoFormat(MediaFormat format) {
    }

    public void setAudioFormat(MediaFormat format) {
    }

    private void set(Status next) {
        if (status == next) return;
        status = next;
        if (listener != null) listener.onStatusChange(next);
    }
}
