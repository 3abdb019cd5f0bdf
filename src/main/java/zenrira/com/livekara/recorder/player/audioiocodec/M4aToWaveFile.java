/*
 * Converts an audio file to a WAV file with FFmpegCommander and reports the outcome through
 * IM4aToWave. The constructor prepares the output path, and convert installs a listener on the
 * commander before starting the job.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

import android.content.Context;

import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.xlib.xFileManager;

public class M4aToWaveFile {
    Context context;
    String m4aFilepath;
    String wavFilepath;
    IM4aToWave listener;

    public M4aToWaveFile(Context c, String m4aFilepath, String wavFilepath, IM4aToWave listener) {
        this.m4aFilepath = m4aFilepath;
        this.wavFilepath = wavFilepath;

        //clear output before decoding
        xFileManager.removeFile(wavFilepath);
        this.listener = listener;
        this.context = c;
    }

    // converts with ffmpeg
    public void convert()
    {
        FFmpegCommander ffCmder = FFmpegCommander.getInstance(context);
        // Progress from ffmpeg is not forwarded, so IM4aToWave.onProgress is never called from
        // here; onDone maps to true and onError to false, discarding the message and length.
        ffCmder.setListener(new FFmpegCommander.IFFmpegCmdListener() {
            @Override
            public void onProgress(float per) {
            }

            @Override
            public void onDone(String s, float len) {
                listener.onDone(true);
            }

            @Override
            public void onError(String s) {
                listener.onDone(false);
            }
        });
        ffCmder.convertAudioToWave(m4aFilepath, wavFilepath);
    }

    public interface IM4aToWave
    {
        public void onProgress(float per);
        public void onDone(boolean isOk);
    }
}
