/*
 * Runs ffmpeg and ffprobe through the mobile-ffmpeg library to merge two videos side by side, crop
 * or scale one video, convert audio, measure loudness, grab a thumbnail and read width, height and
 * duration. A lazily created shared instance keeps per-job state in fields: paths, start offsets,
 * probed VideoInfo pairs, outDuration and outStartTime. A merge goes mergeVideo, then a probe of
 * video1, then a probe of video2, then filter-graph building, then executeFFMpegCommand. Log lines
 * carrying "time=" become progress against outDuration, and completion reports outVideo and
 * outStartTime to cmdListener. Because jobs share these fields and most callbacks use cmdListener
 * without a null check, setListener must come first and jobs should not overlap.
 */
package zenrira.com.livekara.recorder.player.ffmpegcmd;

import android.content.Context;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import java.util.Locale;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class FFmpegCommander {

    /**
     * Callback for a job; onDone gets the output path and a float whose meaning depends on the
     * job: the merge start offset for video jobs, and the mean volume in dB for detectVolumeLevel.
     */
    public interface IFFmpegCmdListener {
        void onDone(String outputPath, float time);
        void onProgress(float progress);
        void onError(String errorMsg);
    }

    /**
     * Shared instance used by getInstance; initFFMpegCommander replaces it and
     * destroyFFMpegCommander clears it, so the next getInstance builds a new one with the given
     * context.
     */
    static FFmpegCommander ffCommander = null;

    public static void initFFMpegCommander(Context context) {
        ffCommander = new FFmpegCommander(context);
    }

    public static FFmpegCommander getInstance(Context context) {
        if (ffCommander == null) {
            FFmpegCommander.initFFMpegCommander(context);
        }
        return ffCommander;
    }

    public static void destroyFFMpegCommander() {
        ffCommander = null;
    }

    final static String TAG = "ffmpeg";

    IFFmpegCmdListener cmdListener = null;

    Context context = null;

    /**
     * Execution id returned by FFmpeg.executeAsync for the latest command run through
     * executeFFMpegCommand.
     */
    long ffmpegProcessID = 0;
    /**
     * Seconds the current job is expected to last; _onProgress divides the ffmpeg "time=" value by
     * it, and it is also written as the "-t" limit in merge commands.
     */
    float outDuration = 0;
    /**
     * Reported as the time argument of onDone; the merge builders set it to the larger of the two
     * start offsets, or 0 when both are 0.
     */
    float outStartTime = 0;
    String video1, video2, outVideo;
    float lastProgress = 0;

    float startTimeVideo1 = 0;
    float startTimeVideo2 = 0;
    /**
     * Probe results for the current job: index 0 holds video1 and index 1 holds video2 in a merge;
     * scaleVideo uses only index 0.
     */
    VideoInfo[] videoInfos = {null, null};
    int outW, outH;

    IFFmpegCmdListener savedListener = null;

    public FFmpegCommander(Context context) {
        this.context = context;
        loadFFMpegBinary();
    }

    public void setListener(IFFmpegCmdListener listener) {
        cmdListener = listener;
    }

    /**
     * Hours are always written as 00 and minutes are not wrapped. The fraction is in hundredths,
     * written with %02d. For example, 75.25 gives "00:01:15.25".
     */
    String timeToString(float seconds) {
        int i_seconds = (int)seconds;

        int minutes = i_seconds / 60;
        i_seconds = i_seconds % 60;
        int milis = (int)((seconds - (int)seconds)*100);
        return String.format(Locale.US, "00:%02d:%02d.%02d", minutes, i_seconds, milis);
    }

    /**
     * Builds ffmpeg arguments that hstack video1 on the left and video2 on the right. ffmpeg's
     * hstack requires equal heights, so video2 is cropped to video1's aspect ratio and/or scaled
     * to video1's size. This method sets outDuration and outStartTime as side effects.
     */
    String[] createComplexCommandForMergingCropScale(final VideoInfo video1,
                                                     float start1,
                                                     final VideoInfo video2,
                                                     float start2,
                                                     String outVideo) {

        // Near-equal aspect ratios skip cropping. For example, 1280x720 (1.7778) against 854x480
        // (1.7792) differ by less than 0.04 and take the scale-only path. A zero height skips this
        // check so nothing is divided by zero.
        if (video1.height > 0 && video2.height > 0) {
            float ratio1 = ((float) video1.width / (float) video1.height);
            float ratio2 = ((float) video2.width / (float) video2.height);
            float dRatio = Math.abs(ratio1 - ratio2);

            if (dRatio < 0.04) { // khong co sai khac, dung Scale
                return createComplexCommandForMergingScale(video1, start1, video2, start2, outVideo);
            }
        }

        // Truncated to whole seconds. For example, video1 lasting 60 s and video2 lasting 50 s
        // with start1 = 2 and start2 = 5 give min(55, 48) = 48.
        outDuration = (int) Math.min(video1.duration - start2, video2.duration - start1);

        // crop region of video 2 with the aspect ratio of video 1 (aligned to 4)
        int desireWidth = video2.width;
        // Full width of video2 and a height that matches video1's ratio, rounded down to a
        // multiple of 4. If that height is too tall, the height is fixed instead and the width is
        // centred. For example, video1 640x480 and video2 1280x720: height 960 > 720, so the crop
        // becomes 960x720 at x = 160.
        int desireHeight = video2.width * video1.height / video1.width / 4 * 4;
        int startX = 0;
        int startY = 0;

        if (desireHeight > video2.height) {
            desireHeight = video2.height;
            desireWidth = video1.width * desireHeight / video1.height / 4 * 4;
            startX = (video2.width - desireWidth) / 2;
        }

        int eps = 4;

        // Tolerances are 4 px in width and 2 px in height. doCrop1 is true when the crop differs
        // from video2's full frame. doCrop2 is true when the cropped size differs from video1,
        // which then needs a scale to video1's size. In the 640x480 / 1280x720 example both are
        // true, giving crop=960:720:160:0 followed by scale=640:480.
        boolean doCrop1 = !(Math.abs(desireWidth - video2.width) <= eps && Math.abs(desireHeight - video2.height) <= 2);
        boolean doCrop2 = !(Math.abs(desireWidth - video1.width) <= eps && Math.abs(desireHeight - video1.height) <= 2);
        String sCmd = null;

        if (doCrop1) {
            if (doCrop2) {
                sCmd = String.format(Locale.US, "[1:v]crop=%d:%d:%d:%d[crop2]; [crop2]scale=%d:%d[video2]; [0:v][video2]hstack=inputs=2",
                        desireWidth, desireHeight, startX, startY,
                        video1.width, video1.height
                );
            } else {
                sCmd = String.format(Locale.US, "[1:v]crop=%d:%d:%d:%d[video2]; [0:v][video2]hstack=inputs=2",
                        desireWidth, desireHeight, startX, startY
                );
            }
        } else if (doCrop2) {
            sCmd = String.format(Locale.US, "[1:v]scale=%d:%d[video2]; [0:v][video2]hstack=inputs=2",
                    video1.width, video1.height
            );
        } else {
            // neu 2 video bang nhau hoan toan
            sCmd = String.format(Locale.US, "[0:v][1:v]hstack=inputs=2"
            );
        }

        String[] result = null;
        // Only the later-starting clip is seeked, by the difference of the offsets. An "-ss"
        // placed before an input applies to that input only. For example, start1 = 1 and start2 =
        // 3.5 seek video1 by 00:00:02.50, and outStartTime becomes 3.5.
        if (start1 == 0 && start2 == 0) {
            // khong can -ss ca 2 video
            result = new String[]{
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-t", "" + outDuration,
                    "-qscale:v", "20",
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = 0;
        } else if (start1 < start2) {
            result = new String[]{
                    "-ss", timeToString(start2 - start1),
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-t", "" + outDuration,
                    "-qscale:v", "20",
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = start2;
        } else {
            // -ss <time> chi lam cho video 2
            String t = timeToString(start1 - start2);
            result = new String[]{
                    "-i", video1.videopath,
                    "-ss", t,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-t", "" + outDuration,
                    "-qscale:v", "20",
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = start1;
        }

        return result;
    }

    /**
     * Same argument layout as the crop variant, used when the aspect ratios already match. It only
     * scales video2 to video1's width and height, or stacks the two inputs directly when the sizes
     * are within 4 px in width and 2 px in height.
     */
    String[] createComplexCommandForMergingScale(final VideoInfo video1,
                                                     float start1,
                                                     final VideoInfo video2,
                                                     float start2,
                                                     String outVideo) {

        outDuration = (int) Math.min(video1.duration - start2, video2.duration - start1);

        // Despite its name, this flag chooses scaling, not cropping.
        boolean doCrop1 = !(Math.abs(video2.width - video1.width) <= 4 && Math.abs(video2.height - video1.height) <= 2);
        String sCmd = null;

        if (doCrop1) {
            sCmd = String.format(Locale.US, "[1:v]scale=%d:%d[video2]; [0:v][video2]hstack=inputs=2",
                    video1.width, video1.height
            );
        } else {
            // neu 2 video bang nhau hoan toan
            sCmd = String.format(Locale.US, "[0:v][1:v]hstack=inputs=2"
            );
        }

        String[] result = null;
        if (start1 == 0 && start2 == 0) {
            // khong can -ss ca 2 video
            result = new String[]{
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-qscale:v", "20",
                    "-t", "" + outDuration,
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = 0;
        } else if (start1 < start2) {
            result = new String[]{
                    "-ss", timeToString(start2 - start1),
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-t", "" + outDuration,
                    "-qscale:v", "20",
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = start2;
        } else {
            // -ss <time> chi lam cho video 2
            String t = timeToString(start1 - start2);
            result = new String[]{
                    "-i", video1.videopath,
                    "-ss", t,
                    "-i", video2.videopath,
                    "-x264-params", "keyint=10",
                    "-filter_complex", sCmd,
                    "-qscale:v", "20",
                    "-t", "" + outDuration,
                    "-crf", "24",
                    "-b:v", "512k",
                    "-c:v", "libx264",
                    "-preset", "veryfast",
                    "-vsync", "2",
                    outVideo
            };
            outStartTime = start1;
        }

        return result;
    }


    /**
     * Older layout that scales both inputs to 100x100 before stacking and writes the stacked
     * stream to the label [v]. It uses the same seek and duration rules as the other builders.
     */
    String[] createComplexCommandForMergingOld(final VideoInfo video1, float start1, final VideoInfo video2, float start2, String outVideo) {
        outDuration = (int) Math.min(video1.duration - start2, video2.duration - start1);

        String sCmd = String.format(Locale.US, "[0:v]scale=100:100[bg1]; [1:v]scale=100:100[ovr1]; [bg1][ovr1]hstack=inputs=2[v]");
        String[] result = null;
        if (start1 == 0 && start2 == 0) {
            // khong can -ss ca 2 video
            result = new String[]{
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-filter_complex", sCmd,
                    "-qscale:v", "2",
                    "-t", "" + outDuration,
                    "-preset", "veryfast",
                    outVideo
            };
            outStartTime = 0;
        } else if (start1 < start2) {
            result = new String[]{
                    "-ss", timeToString(start2 - start1),
                    "-i", video1.videopath,
                    "-i", video2.videopath,
                    "-filter_complex", sCmd,
                    "-qscale:v", "2",
                    "-t", "" + outDuration,
                    "-preset", "veryfast",
                    outVideo
            };
            outStartTime = start2;
        } else {
            // -ss <time> chi lam cho video 2
            String t = timeToString(start1 - start2);
            result = new String[]{
                    "-i", video1.videopath,
                    "-ss", t,
                    "-i", video2.videopath,
                    "-filter_complex", sCmd,
                    "-qscale:v", "2",
                    "-t", "" + outDuration,
                    "-preset", "veryfast",
                    outVideo
            };
            outStartTime = start1;
        }

        return result;
    }

    /**
     * Starts a merge. totalDuration is stored in outDuration, but
     * createComplexCommandForMergingCropScale overwrites it later with the duration it computes.
     * Any existing output file is deleted first, and the work continues asynchronously in
     * mergeVideoGetVideoInfo.
     */
    public void mergeVideo(String video1, float start1, String video2, float start2, String outVideo, double totalDuration) {
        this.outDuration = (float)totalDuration;
        this.video1 = video1;
        this.startTimeVideo1 = start1;

        this.video2 = video2;
        this.startTimeVideo2 = start2;

        this.outVideo = outVideo;
        xFileManager.removeFile(outVideo);
        mergeVideoGetVideoInfo(video1);
    }

    /**
     * Probes the input and then crops or scales it to outW x outH in ffmpegStartScaleVideo. The
     * probed duration becomes the progress denominator, and a duration of 0 or less reports
     * "Cannot parse videos.".
     */
    public void scaleVideo(String video1, int outW, int outH, String outVideo) {
        this.video1 = video1;
        this.outW = outW;
        this.outH = outH;

        this.outVideo = outVideo;
        xFileManager.removeFile(outVideo);

        VideoInfo.getVideoInfo(context, this.video1, new VideoInfo.IVideoInfo() {
            @Override
            public void onVideoInfoRetrieved(VideoInfo video) {
                if (video.duration > 0) {
                    videoInfos[0] = video;
                    outDuration = video.duration;
                    ffmpegStartScaleVideo();
                } else {
                    cmdListener.onError("Cannot parse videos.");
                }
            }
        });

    }

    /**
     * The output container and codec follow from the output file's extension. outDuration is left
     * unchanged, so progress is measured against whatever the previous job set.
     */
    public void convertAudioToWave(String input, String output) {
        xFileManager.removeFile(output);
        outVideo = output;

        executeFFMpegCommand(new String[]{
                "-i", input,
                output
        });
    }

    /**
     * Re-encodes the input audio as AAC. The duration is used only as the progress denominator.
     */
    public void convertWaveToM4a(String input, float duration, String output) {
        xFileManager.removeFile(output);
        outDuration = duration;
        outVideo = output;

        executeFFMpegCommand(new String[]{
                "-i", input,
                "-acodec", "aac",
                output
        });
    }

    /**
     * Probes video1 and then video2, one after the other. The branch compares the path reference
     * with the string stored in video1 by mergeVideo. A match stores slot 0 and probes video2; any
     * other path stores slot 1 and starts the merge.
     */
    void mergeVideoGetVideoInfo(final String video) {
        VideoInfo.getVideoInfo(context, video, new VideoInfo.IVideoInfo() {
            @Override
            public void onVideoInfoRetrieved(VideoInfo info) {
                if (info.duration > 0) {
                    if (video == video1) {
                        videoInfos[0] = info;
                        mergeVideoGetVideoInfo(video2);
                    } else {
                        videoInfos[1] = info;
                        ffmpegStartMergeVideos();
                    }
                } else {
                    cmdListener.onError("Cannot parse videos.");
                }
            }
        });
    }

    void ffmpegStartMergeVideos() {
        executeFFMpegCommand(createComplexCommandForMergingCropScale(videoInfos[0], startTimeVideo1, videoInfos[1], startTimeVideo2,
                outVideo
        ));
    }

    /**
     * Loops one still image at 10 frames per second for the given duration. The output is 320x320
     * H.264 in yuv420p, and "-t" uses two decimals, for example 5.5 gives "5.50".
     */
    public void createVideoFromImage(String pathInput, float duration, String videoPathOutput) {
        outDuration = duration;
        executeFFMpegCommand(new String[]{
                "-framerate", "10",
                "-loop", "1",
                "-i", pathInput,
                "-c:v", "libx264",
                "-pix_fmt", "yuv420p",
                "-vf", "scale=320:320",
                "-t", String.format(Locale.US, "%.2f", duration),
                videoPathOutput});
    }

    /**
     * Re-encodes to H.264 with CRF 20 and AAC audio; the duration is used only for progress.
     */
    public void exportMp4(String input, String output, double duration) {
        outDuration = (float)duration;
        executeFFMpegCommand(new String[]{
                "-i", input,
                "-c:v", "libx264",
                "-c:a", "aac",
                "-crf", "20",
                output
        });
    }

    /**
     * Takes the first stream of the video input and the first stream of the audio input.
     * "-shortest" ends the output when the shorter of the two runs out.
     */
    public void createVideoFromAudioAndVideo(String videoPathInput, String audioPathInput, String videoPathOutput, double duration) {
        outDuration = (float)duration;
        executeFFMpegCommand(new String[]{
                "-i", videoPathInput,
                "-i", audioPathInput,
                "-map", "0:0",
                "-map", "1:0",
                "-shortest",
                videoPathOutput
        });
    }

    /**
     * Finds the largest region of the source with the ratio outW:outH. For example, a 1280x720
     * source with a 480x480 target gives kh = 1280 > 720, so kh = 720, kw = 720 and x = 280. When
     * the full width fits, startY = height - kh keeps the bottom of the frame. For example,
     * 720x1280 to 480x480 gives y = 560.
     */
    void ffmpegStartScaleVideo() {
        int kw = videoInfos[0].width;
        int kh = kw * outH / outW;
        int startX = 0;
        int startY = 0;

        if (kh > videoInfos[0].height) {
            kh = videoInfos[0].height;
            kw = kh * outW / outH / 4 * 4; // alignment = 4
            startX = (videoInfos[0].width - kw) / 2;
        } else {
            startY = videoInfos[0].height - kh;
        }

        String cropFilter = null;
        // With matching ratios (difference below 0.03), the source is rescaled only if its width
        // differs from outW by more than 10 px. Otherwise the crop tolerances are 4 px in width
        // and 2 px in height, and the scale tolerances are 4 px and 2 px from the crop size.
        float d = Math.abs((videoInfos[0].width / (float)videoInfos[0].height) - (outW / (float)outH));
        int minDiff = 10;

        if (d < 0.03) { // là cùng tỉ lệ dài rộng
            if (Math.abs(videoInfos[0].width - outW) > minDiff) { // kích cỡ ở mức chênh lệch đáng kể thì cho scale lại
                cropFilter = String.format(Locale.US, "scale=%d:%d", outW, outH);
            }
        } else {
            boolean doCrop = !(Math.abs(kw - videoInfos[0].width) <= 4 && Math.abs(kh - videoInfos[0].height) <= 2);

            boolean doScale = Math.abs(outW - kw) > 4 || Math.abs(outH - kh) > 2;

            if (doCrop) {
                if (doScale) {
                    cropFilter = String.format(Locale.US, "crop=%d:%d:%d:%d,scale=%d:%d", kw, kh, startX, startY, outW, outH);
                } else {
                    cropFilter = String.format(Locale.US, "crop=%d:%d:%d:%d", kw, kh, startX, startY, outW, outH);
                }
            } else if (doScale) {
                cropFilter = String.format(Locale.US, "scale=%d:%d", outW, outH);
            }
        }

        cmdListener.onProgress(0);

        if (cropFilter != null) {
            executeFFMpegCommand(new String[]{
                    "-i", video1,
                    "-x264-params", "keyint=8",
                    "-vf", cropFilter,
                    "-preset", "veryfast",
                    outVideo
            });
        } else {
            // When no filter is needed the source file is renamed to the output path instead of
            // being re-encoded. The one-second sleep and the onDone call run on a new thread, and
            // onDone passes the current outStartTime.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        xFileManager.renameFile(video1, outVideo);
                        cmdListener.onDone(outVideo, outStartTime);
                    } catch (Throwable ex) {}
                }
            }).start();
        }
    }

    /**
     * Reads the "time=HH:MM:SS.ss" field that ffmpeg writes in progress lines and returns -1 when
     * the field is absent or malformed. For example, "... time=00:01:05.50 bitrate=..." yields
     * 0*3600 + 1*60 + 5.50 = 65.5. The value must be followed by a space to be found.
     */
    float convertStringToSeconds(String s) {
        float f = -1;
        String timeFormat = "time=";

        int index = s.indexOf(timeFormat);
        if (index >= 0) {
            index += timeFormat.length();
            int idx2 = s.indexOf(" ", index);

            if (idx2 > index) {
                String str = s.substring(index, idx2);
                String[] items = str.split("[:]");
                if (items.length == 3) {
                    String hour = items[0];
                    String minute = items[1];
                    String second = items[2];

                    f =  xUtils.stringToInt(hour) * 3600 + xUtils.stringToInt(minute) * 60 + xUtils.stringToFloat(second);
                }
            }
        }

        return f;
    }

    /**
     * Runs a command asynchronously and routes its log lines into _onProgress. The log callback is
     * global and is installed again on each call, so only one job's progress is tracked at a time.
     */
    public void executeFFMpegCommand(final String[] command) {

        try {
            // Verbose level keeps ffmpeg's per-frame status lines, which carry the "time=" field,
            // flowing into the log callback.
            Config.setLogLevel(Level.AV_LOG_VERBOSE);

            Config.enableLogCallback(new LogCallback() {
                @Override
                public void apply(final LogMessage message) {
                    String text = message.getText();

                    _onProgress(text);
                }
            });

            // onDone, onError and the log callbacks all use cmdListener, so a listener must be set
            // before any command runs. If the call itself throws, the listener gets onError.
            this.ffmpegProcessID = FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // The result is mapped to the listener: success goes to onDone(outVideo,
                    // outStartTime), a cancel raised by cancel() goes to onError("User
                    // cancelled"), and any other return code goes to a generic error.
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        Log.i(Config.TAG, "FFmpeg Command execution completed successfully.");
                        cmdListener.onDone(outVideo, outStartTime);
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        Log.i(Config.TAG, "FFmpeg command execution failed with rc=%d.");
                        cmdListener.onError("User cancelled");
                    } else {
                        cmdListener.onError("Error while processing video");
                        Log.i(Config.TAG, String.format(Locale.US, "Async command execution failed with rc=%d.", returnCode));
                    }
                }
            });

        } catch (Throwable ex) {
            ex.printStackTrace();
            cmdListener.onError(ex.getMessage());
        }
    }

    /**
     * Turns one log line into a 0..1 fraction of outDuration, capped at 1. For example, 65.5 s of
     * 131 s gives 0.5. Lines without "time=" are ignored. When outDuration is 0 or less, the
     * previous lastProgress is sent again.
     */
    void _onProgress(String statusString) {
        Log.i(TAG, statusString);
        try {
            float f = convertStringToSeconds(statusString);
            if (f >= 0) {
                if (outDuration > 0) {
                    float progress = f / outDuration;
                    if (progress > 1) {
                        progress = 1;
                    }

                    if (progress >= 0) {
                        lastProgress = progress;
                    }

                    Log.d(TAG, "progress: " + (int)(progress * 100));
                }

                if (cmdListener != null) {
                    cmdListener.onProgress(lastProgress);
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs ffmpeg's volumedetect filter on the input, discarding output to the null muxer. The
     * mean volume is read from the command output, for example "mean_volume: -23.4 dB" gives
     * -23.4. It is reported through the private onDone with a null path, or as 0 if it could not
     * be parsed. fileMore is only deleted here.
     */
    public void detectVolumeLevel(final String audioInput) {

        final String fileMore = Global.mAppFolder + "/fm.txt";

        // mean detect
        xFileManager.removeFile(fileMore);
        final String[] command = new String[]{
                "-i", audioInput,
                "-af", "volumedetect",
                "-f", "null",
                "-"
        };

        try {
            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        String sResult = Config.getLastCommandOutput();
                        float meanVolume = 0;
                        try {
                            int index = sResult.indexOf("mean_volume:");
                            // Requires the key after position 0 and a following "dB"; otherwise
                            // meanVolume stays 0.
                            if (index > 0) {
                                index += "mean_volume:".length();
                                int idx = sResult.indexOf("dB", index);
                                if (idx > 0) {
                                    meanVolume = Float.parseFloat(sResult.substring(index, idx).trim());
                                }
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }

                        onDone(null, meanVolume);

                    } else {
                        cmdListener.onError(Config.getLastCommandOutput());
                    }
                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls cmdListener.onDone on a new thread. detectSilence's listener then runs its follow-up
     * work there, off the ffmpeg callback thread.
     */
    private void onDone(final String path, final float time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cmdListener.onDone(path, time);
            }
        }).start();
    }

    /**
     * The gain is truncated to whole dB before formatting. For example, 3.7 becomes "volume=3dB"
     * and -2.9 becomes "volume=-2dB".
     */
    public void changeVolume(String video1, float dB, String outVideo) {
        this.video1 = video1;
        this.video2 = null;
        this.outVideo = outVideo;
        xFileManager.removeFile(outVideo);

        executeFFMpegCommand(new String[] {
                "-i", video1,
                "-filter:a",
                String.format(Locale.US, "volume=%ddB", (int)dB),
                outVideo
        });
    }

    /**
     * Skips ahead to the first digit or '-' at or after startIdx. It then extends over digits, '-'
     * and '.' and parses that span. For example, "mean: -12.5 dB" from index 0 yields -12.5. The
     * first character found is always included because the second loop starts one past it.
     */
    float popFloat(String text, int startIdx) {
        int i = startIdx;

        for (i = startIdx; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9' || c == '-') {
                break;
            }
        }

        int j;
        for (j = i + 1; j < text.length(); j++) {
            char c = text.charAt(j);
            if (!(c >= '0' && c <= '9' || c == '-' || c== '.')) {
                break;
            }
        }

        return xUtils.stringToFloat(text.substring(i, j));
    }

    float meandB = 0;
    /**
     * Temporarily replaces cmdListener with one that receives the volumedetect result.
     * savedListener holds the caller's listener until _detectSilence puts it back. A mean above -8
     * dB is replaced by -17, and a failed detection uses -20.
     */
    public void detectSilence(final String audioInput) {
        savedListener = cmdListener;

        cmdListener = new IFFmpegCmdListener() {
            @Override
            public void onDone(String output, float _meandB) {
                if (_meandB > -8) {
                    _meandB = -17;
                }
                xUtils.trace(TAG, "mean detected: " + _meandB);
                meandB = _meandB;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        _detectSilence(audioInput, meandB);
                    }
                }).start();
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onError(String errorMsg) {
                _detectSilence(audioInput, -20);
            }
        };

        detectVolumeLevel(audioInput);
    }

    /**
     * The threshold is 70% of the mean volume and is logged as a whole number of dB. For example,
     * -23.4 gives -16.38, written as n=-16dB, and -20 gives n=-14dB. The caller's listener is then
     * restored.
     */
    private void _detectSilence(String audioInput, float meanVolume) {

        float minVolthreshold = meanVolume * 0.7f;
        xUtils.trace(TAG, "detectSilence: " + String.format(Locale.US, "silencedetect=n=%ddB:d=3", (int) minVolthreshold));

        cmdListener = savedListener;
    }

    /**
     * Mirrors the picture left to right and copies the audio stream unchanged. "-y" overwrites an
     * existing output.
     */
    public void flipVideoHorizontal(String inputVideo, String outputVideo) {
        executeFFMpegCommand(new String[]{
                "-y",
                "-i",
                inputVideo,
                "-vf",
                "hflip",
                "-c:a",
                "copy",
                outputVideo
        });
    }

    /**
     * Seeks to the whole-second time, for example 3725 s becomes 01:02:05, and writes one frame at
     * quality 2. Completion goes to the given listener, not cmdListener: the image path on success
     * and null otherwise.
     */
    public void extractImageFromVideoAtTime(String inputVideo, final String outputImage, int timeInSeconds, final VideoInfo.IGetThumbnail listener) {
        int hours = timeInSeconds / 3600;
        int minutes = (timeInSeconds % 3600) / 60;
        int seconds = timeInSeconds % 60;

        xFileManager.removeFile(outputImage);
        FFmpeg.executeAsync(new String[]{
                "-ss", String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds),
                "-i", inputVideo,
                "-frames:v", "1",
                "-q:v", "2",
                outputImage
        }, new ExecuteCallback() {

            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Log.v(TAG, Config.getLastCommandOutput());
                    listener.onThumbnailRetrieved(outputImage);
                } else {
                    listener.onThumbnailRetrieved(null);
                }
            }
        });

    }

    /**
     * FFprobe.execute runs synchronously, so the last command output read next is this probe's
     * output. The listener is called on the caller's thread, and it is not called at all if
     * parsing throws.
     */
    public void getVideoInfo(String video, VideoInfo.IVideoInfo listener) {
        FFprobe.execute(new String[]{
                "-v", "error",
                "-show_entries", "stream=width,height,duration",
                "-of", "default=noprint_wrappers=1",
                video
        });

        try {
            VideoInfo videoInfo = parseVideoInfoFFProbe(
                Config.getLastCommandOutput()
            );

            videoInfo.videopath = video;
            listener.onVideoInfoRetrieved(videoInfo);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronous probe that returns the parsed info with its path set, or null if parsing throws.
     */
    public VideoInfo getVideoInfo(String video) {
        FFprobe.execute(new String[]{
                "-v", "error",
                "-show_entries", "stream=width,height,duration",
                "-of", "default=noprint_wrappers=1",
                video
        });

        try {
            VideoInfo videoInfo = parseVideoInfoFFProbe(
                    Config.getLastCommandOutput()
            );
            videoInfo.videopath = video;
            return videoInfo;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first "duration=", "width=" and "height=" lines of ffprobe's key=value output.
     * With several streams, the first stream that has each key wins. A key that is missing, or
     * whose value has no following newline, leaves that value at 0. Any exception returns the
     * VideoInfo as constructed.
     */
    static VideoInfo parseVideoInfoFFProbe(String sResult) {
        VideoInfo videoInfo = new VideoInfo();

        int width = 0;
        int height = 0;
        float duration = 0;

        try {
            // output of: -v error -show_entries stream=width,height,duration -of default=noprint_wrappers=1
            int index = sResult.indexOf("duration=");
            if (index >= 0) {
                index += "duration=".length();
                int idx = sResult.indexOf("\n", index);
                if (idx > 0) {
                    duration = xUtils.stringToFloat(sResult.substring(index, idx).trim());
                }
            }

            int widx = sResult.indexOf("width=");
            if (widx >= 0) {
                widx += "width=".length();
                int idx = sResult.indexOf("\n", widx);
                if (idx > 0) {
                    width = xUtils.stringToInt(sResult.substring(widx, idx).trim());
                }
            }

            int hidx = sResult.indexOf("height=");
            if (hidx >= 0) {
                hidx += "height=".length();
                int idx = sResult.indexOf("\n", hidx);
                if (idx > 0) {
                    height = xUtils.stringToInt(sResult.substring(hidx, idx).trim());
                }
            }

            videoInfo.width = width;
            videoInfo.height = height;
            videoInfo.videopath = null;
            videoInfo.duration = duration;
        } catch (Throwable ex) {
        }

        return videoInfo;
    }

    /**
     * Parses ffmpeg's banner output instead of ffprobe's. "Duration: 00:01:05.50," gives 65,
     * because the fractional part is dropped. The size is the first comma-separated token on the
     * "Video:" line that splits on 'x' into two digit strings. For example, "1280x720 [SAR 1:1 DAR
     * 16:9]" gives 1280 and 720. "Duration:" must appear after position 0 or the result stays 0.
     */
    static VideoInfo parseVideoInfo(String sResult) {
        VideoInfo videoInfo = new VideoInfo();

        int width = 0;
        int height = 0;

        float duration = 0;
        try {
            int idx = sResult.indexOf("Duration:");
            if (idx > 0) {
                idx = idx + "Duration:".length();
                int idx2 = sResult.indexOf(",", idx);
                if (idx2 > 0) {
                    String sDuration = sResult.substring(idx, idx2).trim();
                    String[] items = sDuration.split("[:]");

                    if (items.length == 3) {
                        String[] items2 = items[2].split("[.]");
                        duration = xUtils.stringToInt(items[0]) * 3600 + xUtils.stringToInt(items[1]) * 60 +
                                xUtils.stringToFloat(items2[0]);
                    }
                }

                idx = sResult.indexOf("Video:") + "Video:".length();
                idx2 = sResult.indexOf("\n", idx);

                if (idx2 > 0) {
                    String[] items = sResult.substring(idx, idx2).split("[,]");
                    for (String s : items) {
                        s = s.trim();

                        int i = s.indexOf('x');
                        boolean isSize = i > 0;
                        if (isSize) {
                            String[] sWidthHeight = s.split("[x]");
                            if (sWidthHeight.length == 2) {
                                try {
                                    String sWidth = sWidthHeight[0];
                                    sWidth = sWidth.trim();
                                    String sHeight = sWidthHeight[1];
                                    sHeight = sHeight.trim();
                                    String[] itemsOfHeight = sHeight.split("[ ]");
                                    if (itemsOfHeight.length >= 1) {
                                        sHeight = itemsOfHeight[0];

                                        if (xUtils.isDigit(sWidth) && xUtils.isDigit(sHeight)) {
                                            width = xUtils.stringToInt(sWidth);
                                            height = xUtils.stringToInt(sHeight);
                                            break;
                                        }
                                    }
                                } catch (Throwable ex) {

                                }

                            }
                        }
                    }
                }
            }

            videoInfo.width = width;
            videoInfo.height = height;
            videoInfo.videopath = null;
            videoInfo.duration = duration;
        } catch (Throwable th) {
        }

        return videoInfo;
    }

    /**
     * A cancelled job that was started through executeFFMpegCommand reaches
     * cmdListener.onError("User cancelled").
     */
    public void cancel() {
        FFmpeg.cancel();
    }

    void loadFFMpegBinary() {
    }

    void showUnsupportedExceptionDialog() {
    }
}
