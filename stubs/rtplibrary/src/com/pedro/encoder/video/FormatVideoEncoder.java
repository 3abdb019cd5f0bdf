// Stand-in for pedro's FormatVideoEncoder (com.pedro.encoder, not served here): how frames reach the
// video encoder.
package com.pedro.encoder.video;

public enum FormatVideoEncoder {
    YUV420Dynamical, SURFACE
}
