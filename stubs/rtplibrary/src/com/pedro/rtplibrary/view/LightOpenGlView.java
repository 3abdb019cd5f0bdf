// Stand-in for pedro's LightOpenGlView (com.pedro.rtplibrary, not served here): a SurfaceView that is also the GL
// renderer. Rendering is a device here: it keeps the state it is given and draws nothing.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

public class LightOpenGlView extends SurfaceView implements GlInterface {
    private SurfaceTexture surfaceTexture;

    public LightOpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
