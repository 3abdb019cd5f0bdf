/*
 * Holds basic video metadata and offers static helpers that use FFmpegCommander to read that
 * metadata and to grab one frame as a thumbnail. genThumbnailFromVideo first requests the info. In
 * the callback it switches to the UI thread of the given context, which must be an Activity. It
 * then picks a time from the duration and calls _genThumbnailFromVideo, which writes a JPEG to a
 * fixed path in the app folder and reports through IGetThumbnail.
 */
package zenrira.com.livekara.recorder.player.ffmpegcmd;

import android.app.Activity;
import android.content.Context;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xUtils;

public class VideoInfo {
    public String videopath;
    public int width;
    public int height;
    public float duration;

    public static interface IVideoInfo {
        void onVideoInfoRetrieved(VideoInfo info);
    };
    public static void getVideoInfo(Context context, String videopath, IVideoInfo listener) {
        try {
            FFmpegCommander cmd = new FFmpegCommander(context);
            cmd.getVideoInfo(videopath, listener);
            xUtils.trace("VideoInfo: thumbnail created");

        } catch (Throwable e) {
            e.printStackTrace();
            xUtils.trace("VideoInfo: thumbnail error: " + e.getMessage());
        }
    }
    public static interface IGetThumbnail {
        void onThumbnailRetrieved(String videoPath);
    }
    public static void genThumbnailFromVideo(final Context context, final String video, final int randPos, final IGetThumbnail listener) {
        try {
            getVideoInfo(context, video, new IVideoInfo() {
                @Override
                public void onVideoInfoRetrieved(final VideoInfo info) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (info.duration > 0) {
                                    // randPos acts as a per-mille fraction of the duration. For
                                    // example, duration 120 with randPos 500 gives 60.
                                    float sec = info.duration * randPos / 1000;
                                    _genThumbnailFromVideo(context, video, sec, listener);
                                } else {
                                    // An unknown or zero duration yields no frame time, so the
                                    // listener is told there is no thumbnail with null.
                                    listener.onThumbnailRetrieved(null);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        } catch (Throwable e) {}
    }

    static void _genThumbnailFromVideo(Context context, String video, float sec, IGetThumbnail listener) {
        try {
            FFmpegCommander cmd = new FFmpegCommander(context);
            // The cast truncates the time, so 60.9 becomes 60. Each call overwrites the same
            // outthumb.jpg.
            cmd.extractImageFromVideoAtTime(video, Global.mAppFolder + "/outthumb.jpg", (int) sec, listener);

        } catch (Throwable e) {
            e.printStackTrace();
            xUtils.trace("VideoInfo: thumbnail error: " + e.getMessage());
        }
    }
}
