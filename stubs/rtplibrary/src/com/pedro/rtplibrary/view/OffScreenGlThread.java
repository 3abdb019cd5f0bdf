// Stand-in for pedro's OffScreenGlThread (com.pedro.rtplibrary, not served here). Rendering is a
// device here: it keeps the state it is given and draws nothing.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

public class OffScreenGlThread implements GlInterface {
    private SurfaceTexture surfaceTexture;

    public OffScreenGlThread(Context context) {
    }

    public void setFps(int fps) {
    }

    @Override
    public void init() {
        if (surfaceTexture == null) surfaceTexture = new SurfaceTexture(0);
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setEncoderSize(int width, int height) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void addMediaCodecSurface(Surface surface) {
    }

    @Override
    public void removeMediaCodecSurface() {
    }
}
