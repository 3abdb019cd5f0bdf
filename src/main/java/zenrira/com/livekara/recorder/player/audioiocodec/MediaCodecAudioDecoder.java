/*
 * Opens a file with the platform extractor, selects its first audio track and keeps that track's
 * duration for getDuration; close releases the extractor.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * The audio track of a compressed file (m4a) as the platform's MediaExtractor reads it.
 */
public class MediaCodecAudioDecoder {

    MediaExtractor extractor = new MediaExtractor();
    long durationUs;

    public MediaCodecAudioDecoder(String path) throws java.io.IOException {
        extractor.setDataSource(path);
        // Only the first track whose MIME type starts with audio/ is selected; with no such track,
        // durationUs stays 0.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                // A format without a duration key also reads as 0.
                durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                break;
            }
        }
    }

    /**
     * In microseconds.
     */
    public long getDuration() {
        return durationUs;
    }

    public void close() {
        extractor.release();
    }
}
