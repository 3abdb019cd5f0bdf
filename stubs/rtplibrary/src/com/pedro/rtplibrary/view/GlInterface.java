// Stand-in for pedro's GlInterface (com.pedro.rtplibrary, not served here): a GL renderer the camera
// draws into and the encoder reads from.
package com.pedro.rtplibrary.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface GlInterface {
    void init();

    SurfaceTexture getSurfaceTexture();

    void setEncoderSize(int width, int height);

    void setRotation(int rotation);

    void start();

    void stop();

    void addMediaCodecSurface(Surface surface);

    void removeMediaCodecSurface();
}
