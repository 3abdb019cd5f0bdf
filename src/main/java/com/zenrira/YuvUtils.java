/*
 * Static native bindings. The class initialiser loads library vutils, so both methods need that
 * library present at first use.
 */
package com.zenrira;

import java.nio.ByteBuffer;

public class YuvUtils {

    static {
        System.loadLibrary("vutils");
    }

    public static native void flipHorizontal(ByteBuffer input, ByteBuffer output, int w, int h);

    public static native void rotateNV21(ByteBuffer input, ByteBuffer output, int width, int height, int rotation);
}
