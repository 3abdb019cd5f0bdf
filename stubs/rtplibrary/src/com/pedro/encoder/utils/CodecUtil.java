// Stand-in for pedro's CodecUtil (com.pedro.encoder, not served here): the codec choice an encoder
// may be forced to.
package com.pedro.encoder.utils;

public class CodecUtil {
    public enum Force {
        FIRST_COMPATIBLE_FOUND, SOFTWARE, HARDWARE
    }
}
