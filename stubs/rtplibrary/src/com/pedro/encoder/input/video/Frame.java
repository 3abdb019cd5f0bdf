// Stand-in for pedro's camera Frame (com.pedro.encoder, not served here): one YUV preview frame; the
// camera here captures none, so it carries nothing.
package com.pedro.encoder.input.video;

public class Frame {
}
