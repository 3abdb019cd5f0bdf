package com.tortefen.mykara.player.mp4parser.authoring.builder;

import com.coremedia.iso.boxes.Box;
import com.tortefen.mykara.player.iso.IsoFile;
import com.tortefen.mykara.player.mp4parser.authoring.Movie;

import java.util.ArrayList;

/**
 * isoparser's DefaultMp4Builder under the name this app uses, with the build that reports progress.
 */
public class DefaultMp4Builder extends com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder {

    public interface IMp4BulderProgress {
        void onProgress(float progress);
    }

    /**
     * Builds the file with isoparser, then reports it done (1.0): isoparser builds in one step.
     */
    public IsoFile build(Movie movie, IMp4BulderProgress progress) {
        IsoFile isoFile = new IsoFile();
        for (Box box : new ArrayList<>(build(movie).getBoxes())) {
            isoFile.addBox(box);
        }
        if (progress != null) progress.onProgress(1.0f);
        return isoFile;
    }
}
