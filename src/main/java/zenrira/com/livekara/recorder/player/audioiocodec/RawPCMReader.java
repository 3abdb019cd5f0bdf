package zenrira.com.livekara.recorder.player.audioiocodec;

import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.xlib.xFileManager;

/**
 * Reads the ".raw" PCM files that the karaoke engine writes: a 40-byte header, then 16-bit samples.
 */
public class RawPCMReader {

    /**
     * Seconds of audio in the file, 0 when it is not a raw PCM file. Example: 44100 Hz stereo,
     * 40 + 176400 bytes gives 1.0.
     */
    public static double getDurationOfAudio(String path) {
        int[] infos = {0, 0, 0, 0};
        if (!Utils.getRawPCMInfos(path, infos)) {
            return 0;
        }
        return (double) (xFileManager.getFileSize(path) - 40) / (2 * infos[2]) / infos[1];
    }
}
