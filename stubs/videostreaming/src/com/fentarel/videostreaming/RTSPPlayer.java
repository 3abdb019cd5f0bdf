// Stand-in for com.fentarel.videostreaming's RTSPPlayer (a renderer library not served here). Decoding
// and drawing a stream is a renderer: this one leaves its surface blank and only keeps a player's
// states. start() with a playable URL reports prepared, without one reports an error; the callbacks
// run on the main thread, as a player's do. The picture ratio is that of the surface it was given.
package com.fentarel.videostreaming;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

public class RTSPPlayer extends VideoPlayer {
    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnErrorListener {
        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private String url;
    private boolean playing;
    private boolean released;
    private int width;
    private int height;

    public void initializePlayer() {
        released = false;
        playing = false;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    public void setDataSource(String url, SurfaceView surfaceView) {
        setDataSource(url);
        setSurfaceView(surfaceView);
    }

    public void setURI(String url) {
        setDataSource(url);
    }

    public void setSurface(Surface surface) {
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView.getWidth() > 0) initFrame(surfaceView.getWidth(), surfaceView.getHeight(), surfaceView);
    }

    public void initFrame(int width, int height, SurfaceView surfaceView) {
        this.width = width;
        this.height = height;
    }

    public float getVideoRatioWperH() {
        return width > 0 && height > 0 ? (float) width / height : 1f;
    }

    public void start() {
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        final boolean playable = !released && scheme != null && scheme.matches("rtsp|rtmp|https?|file");
        playing = playable;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                if (playable && onPrepared != null) onPrepared.onPrepared();
                if (!playable && onError != null) onError.onError();
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void stopVideo() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public void releasePlayer() {
        release();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVolume(float left, float right) {
    }
}
