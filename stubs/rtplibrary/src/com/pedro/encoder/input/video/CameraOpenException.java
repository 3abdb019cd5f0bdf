// Stand-in for pedro's CameraOpenException (com.pedro.encoder, not served here).
package com.pedro.encoder.input.video;

public class CameraOpenException extends RuntimeException {
    public CameraOpenException(String message) {
        super(message);
    }
}
