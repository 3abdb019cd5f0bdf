package com.tortefen.mykara.player.mp4parser.authoring.tracks;

import java.io.IOException;
import java.io.InputStream;

/**
 * isoparser's AAC (ADTS) track under the name this app uses.
 */
public class AACTrackImpl extends com.googlecode.mp4parser.authoring.tracks.AACTrackImpl {
    public AACTrackImpl(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
