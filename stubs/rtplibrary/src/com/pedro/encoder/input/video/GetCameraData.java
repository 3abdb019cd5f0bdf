// Stand-in for pedro's rtplibrary (com.pedro.encoder, not served here): receiver of camera frames.
package com.pedro.encoder.input.video;

public interface GetCameraData {
    void inputYUVData(Frame frame);
}
