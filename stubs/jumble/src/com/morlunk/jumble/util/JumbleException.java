// Stand-in for Jumble's JumbleException (com.morlunk.jumble, not served here).
package com.morlunk.jumble.util;

public class JumbleException extends Exception {
    public JumbleException(String message) {
        super(message);
    }
}
