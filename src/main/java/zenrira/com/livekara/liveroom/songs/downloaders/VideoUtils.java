/*
 * Runs ffmpeg commands through FFmpegCommander to pull the audio out of an mp4, convert audio by
 * output extension, or make an mp4 from a still image plus an audio track. Each public method
 * stores its paths in fields and builds an argument array for execFFmpegBinary. That method's
 * listener passes progress, the stored output path on success, or the error message to the
 * IAudioConverter, then deletes the temporary files. Because the listener reads those fields, an
 * instance must run only one conversion at a time.
 */
package zenrira.com.livekara.liveroom.songs.downloaders;

import android.content.Context;
import android.util.Log;

import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander;
import zenrira.com.livekara.utils.imageUtil.JpgScaler;
import zenrira.com.livekara.xlib.xFileManager;

public class VideoUtils {
    static final String TAG = "ffmpeg";

    public interface IAudioConverter {
        void onLibLoaded(boolean abiOk);
        void onProgress(float percent);
        void onDone(String outputPath);
        void onError(String error);
    }
    IAudioConverter iVideoMixerListener;

    FFmpegCommander ffmpeg;
    float outDuration=0;
    float lastProgress = 0;
    String inVideo;
    String image;
    String tmpFile1, tmpFile2;
    String outAudio;
    float outStartTime;
    public VideoUtils(Context context, IAudioConverter iVideoMixerListener){
        this.iVideoMixerListener = iVideoMixerListener;
        ffmpeg = FFmpegCommander.getInstance(context);
    }
    void showUnsupportedExceptionDialog() {
        iVideoMixerListener.onLibLoaded(false);
    }
    int videoSize;
    public void convertMp4ToM4a(String inVideo, String outAudio) {
        this.outAudio = outAudio;
        this.inVideo = inVideo;
        // -map 0:a selects every audio stream of the input, and -c copy writes them without
        // re-encoding.
        String[] script = new String[] {
                "-i", inVideo,
                "-map", "0:a",
                "-c", "copy",
                outAudio
        };

        execFFmpegBinary(script);
    }
    public void convertM4aToWav(String inVideo, String outAudio) {
        this.outAudio = outAudio;
        this.inVideo = inVideo;
        // With no codec options, ffmpeg picks the encoder from the output file's extension.
        String[] script = new String[] {
                "-i", inVideo,
                outAudio
        };

        execFFmpegBinary(script);
    }
    public void overlayImageToMp4(String image, String inVideo, String outAudio, int videoSize) {
        this.image = image;
        this.videoSize = videoSize;
        this.inVideo = inVideo;
        this.outAudio = outAudio;

        // The image is scaled before ffmpeg runs, so the whole job goes to a worker thread;
        // anything thrown there is passed to onError.
        new Thread(new Runnable() {
            public void run() {
                try {
                    _overlayImageToMp4();
                } catch (Throwable e) {
                    iVideoMixerListener.onError(e.getMessage());
                }
            }
        }).start();
    }
    void _overlayImageToMp4() {
        // videoSize packs one dimension in the high 16 bits and the other in the low 16 bits
        int minSixe = 0x0000ffff & videoSize;
        // The high half is passed as the maximum size and the low half as the minimum, e.g.
        // 0x050002D0 gives 1280 and 720.
        int maxSizeInt = (videoSize >> 16) & 0xffff;
        String scaledFile = image+".scaled.jpg";
        JpgScaler.JpgDownscaler(image, scaledFile, maxSizeInt,minSixe);
        // Recorded so that the scaled copy is deleted once ffmpeg succeeds or fails.
        tmpFile1 = scaledFile;

        String inImage = image;
        // Falls back to the original image if scaling produced no file.
        if (xFileManager.isFileExist(scaledFile))
            inImage = scaledFile;

        // -loop 1 repeats the single image as a video stream and -shortest stops at the end of the
        // audio, so the output lasts as long as the second input; -y overwrites an existing
        // output.
        String[] script = new String[] {
                "-loop", "1",
                "-y",
                "-i", inImage,
                "-i", inVideo,
                "-c:v", "libx264",
                "-tune", "stillimage",
                "-c:a", "aac",
                "-b:a", "192k",
                "-pix_fmt", "yuv420p",
                "-shortest",
                outAudio
        };

        execFFmpegBinary(script);
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.setListener(new FFmpegCommander.IFFmpegCmdListener() {
                @Override
                public void onProgress(float percent) {
                    iVideoMixerListener.onProgress(percent);
                }

                @Override
                public void onDone(String message, float duration) {
                    // Reports the stored output path; the ffmpeg message and duration are not
                    // passed on.
                    iVideoMixerListener.onDone(outAudio);
                    xFileManager.removeFile(tmpFile1);
                    xFileManager.removeFile(tmpFile2);

                }

                @Override
                public void onError(String message) {
                    Log.d(TAG, "FAILED with output : " + message);
                    iVideoMixerListener.onError(message);
                    xFileManager.removeFile(tmpFile1);
                    xFileManager.removeFile(tmpFile2);
                }
            });
            ffmpeg.executeFFMpegCommand(command);
        } catch (Throwable e) {
            e.printStackTrace();
            iVideoMixerListener.onError(e.getMessage());
        }
    }
}
