/*
 * Plays a video from a direct URL inside a given FrameLayout and exposes it through the IPlayer
 * contract. The constructor adds the video view, and the load callback sizes it to the frame width
 * and then calls start. Playback calls go to the wrapped view, and IPlayerListener is notified
 * unless rejectEvent has muted that event id. Times are shifted by startTime, so callers use an
 * outer timeline while the view uses its own clock from zero.
 */
package zenrira.com.livekara.recorder.player.players;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import zenrira.com.livekara.xlib.xUtils;

public class DirectlinkVideoPlayer  implements IPlayer {
    Context context;
    FrameLayout frameLayout;
    IPlayerListener playerListener;
    ViewSelfieVideo videoPlayer;
    /**
     * Offset in seconds between the caller's timeline and the video's own clock; 0 until
     * setStartTime is called.
     */
    float startTime;

    int videoRatioW = 0;
    int videoRatioH = 0;
    int scaleType = 0;
    //event rejecting
    long eventRejectingTime0;
    int eventRejecting;
    int eventRejectingTimeout;

    Handler handler;

    /**
     * Set to 5 by start and resume, 6 by pause and 10 by stop.
     */
    int _state;

    public DirectlinkVideoPlayer(Context context_, FrameLayout fl, String directUrl, int scaleType_, IPlayerListener playerListener_)
    {
        // A null listener is replaced by a no-op one; the later null checks are still needed
        // because resetListeners sets the field to null.
        if(playerListener_ == null) playerListener_ = new IPlayerListener() {
            @Override
            public void onStartPlaying(Object sender) {
            }

            @Override
            public void onPlayerPause(Object sender) {
            }

            @Override
            public void onPlayerResume(Object sender) {
            }

            @Override
            public void onError(Object sender, String error_message) {
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onSeekTo(Object sender, double position) {
            }

            @Override
            public void onPlayerEnded(Object sender) {
            }

            @Override
            public void onFullScreen(Object sender, boolean enable) {
            }

            @Override
            public void onBuffering(Object sender) {

            }

            @Override
            public void onBuffered(Object sender) {

            }
        };
        context = context_;
        frameLayout = fl;
        playerListener = playerListener_;
        startTime = 0;
        scaleType = scaleType_;
        handler = new Handler();

        //create view
        videoPlayer = new ViewSelfieVideo(context);

        // Only the constructor reads scaleType, so setScaleType afterwards does not reconfigure
        // this view.
        if(scaleType == 1)
        {
            //background
            videoPlayer.setZOrderMediaOverlay(false);
            videoPlayer.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        //add it
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        videoPlayer.setLayoutParams(params);

        frameLayout.addView(videoPlayer);

        videoPlayer.setVideoInfo(directUrl, new ViewSelfieVideo.IVideoPlayer() {

            @Override
            public void onVideoLoaded(boolean isPrepared) {
                try {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    //video layout
                    int videoPlayerWidth = frameLayout.getWidth();
                    int videoPlayerHeight = frameLayout.getHeight();
                    int _videoWidth = videoPlayer.mediaPlayer.getVideoWidth();
                    int _videoHeight = videoPlayer.mediaPlayer.getVideoHeight();

                    // Fits the video to the frame width and keeps its aspect ratio. For a
                    // 1080x1920 frame and 640x480 video, h1 = 480*1080/640 = 810, which fits. For
                    // a 600-high frame, setY(600-810) = -210 lifts the view so its bottom meets
                    // the frame's bottom. A zero video width throws here and is caught below, so
                    // start is then not called.
                    int h1 = _videoHeight * videoPlayerWidth / _videoWidth;
                    params.width = videoPlayerWidth;
                    params.height = h1;
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    videoPlayer.setLayoutParams(params);
                    if(h1 > videoPlayerHeight)
                    {
                        //shift it
                        videoPlayer.setY(videoPlayerHeight - h1);
                    }
                    //start when ready
                    start();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onVideoCompleted() {
                // Checked because resetListeners may have cleared the listener before playback
                // ends.
                if (playerListener != null) {
                    playerListener.onPlayerEnded(DirectlinkVideoPlayer.this);
                }
            }
        });
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View getView() {
        return videoPlayer;
    }

    @Override
    public void start() {
        videoPlayer.start();
        _state =  5;
        // If rejectEvent(5, t) ran less than t ms ago, playback still starts but onStartPlaying is
        // not sent.
        if(!shouldRejectEvent(5)) {
            if (playerListener != null) {
                playerListener.onStartPlaying(this);
            }
        }
    }

    @Override
    public void stop() {
        videoPlayer.stop();
        // Unlike the other transitions, stop always notifies; no event rejection applies.
        _state = 10;
        if(playerListener != null)
            playerListener.onPlayerEnded(this);
    }

    @Override
    public void pause() {
        videoPlayer.pause();
        _state = 6;
        // Pause notifications are muted under the same id 5 as start and resume.
        if(!shouldRejectEvent(5)) {
            if (playerListener != null) {
                playerListener.onPlayerPause(this);
            }
        }
    }

    @Override
    public void resume() {
        videoPlayer.resume();
        _state = 5;
        if(!shouldRejectEvent(5)) {
            if (playerListener != null) {
                playerListener.onPlayerResume(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return videoPlayer.isRunning();
    }

    @Override
    public boolean isStopped() {
        return videoPlayer.isStopped();
    }

    @Override
    public void seek(float time) {
        xUtils.trace(String.format("Selfie seek to: %.3f startTime: %.3f selfieVideoClock: %.3f", time, startTime, time - startTime));
        // Maps the outer time to the video clock, e.g. startTime 2.5 and seek(10) seek the video
        // to 7.5.
        videoPlayer.seek(time - startTime);
    }

    @Override
    public boolean canSeek(float time) {
        return videoPlayer.canSeek(time - startTime);
    }

    @Override
    public boolean isReady() {
        return videoPlayer.isReady();
    }



    @Override
    public float getElapsedTimeInSeconds() {
        // Adds startTime back, so the result is on the same timeline as seek's argument.
        return videoPlayer.getElapsedTimeInSeconds() + startTime;
    }

    @Override
    public float getDurationInSeconds() {
        // Also offset by startTime, so it is the end position on the outer timeline rather than
        // the video's own length.
        return videoPlayer.getDurationInSeconds() + startTime;
    }

    @Override
    public float getBufferredTimeInSeconds() {
        return videoPlayer.getBufferredTimeInSeconds();
    }


    @Override
    public boolean isBuffering() {
        return videoPlayer.isBuffering();
    }

    @Override
    public boolean isPaused() {
        return videoPlayer.isPaused();
    }

    @Override
    public boolean isError() {
        return videoPlayer.isError();
    }

    @Override
    public String getErrorString() {
        return videoPlayer.getErrorString();
    }


    @Override
    public String name() {
        return "DirectLinkVideo";
    }

    /**
     * Only one rule is kept; a new call replaces the previous id and restarts its timeout window,
     * measured in milliseconds.
     */
    @Override
    public void rejectEvent(int id,int timeout) {
        eventRejecting = id;
        eventRejectingTimeout = timeout;
        eventRejectingTime0 = System.currentTimeMillis();

    }

    public void setVolume(float volume) {
        videoPlayer.setVolume(volume);
    }

    boolean shouldRejectEvent(int e)
    {
        // The window is open while elapsed ms < timeout. Example: rejectEvent(5, 1000), then start
        // 300 ms later is muted, but 1200 ms later it is not. With the initial zero timeout
        // nothing is rejected.
        if((eventRejecting == e) && (System.currentTimeMillis() - eventRejectingTime0) < eventRejectingTimeout)
            return true;
        return false;
    }

    @Override
    public void destroy() {
        // destroy must be the last call, as every other method dereferences videoPlayer. The view
        // stays in frameLayout.
        try {
            videoPlayer.pause();
            videoPlayer = null;
        }catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public void setStartTime(float start) {
        startTime = start;
    }

    @Override
    public void resetListeners() {
        // After this, no callbacks are delivered, since every notification is guarded by a null
        // check.
        playerListener = null;
    }

    void updateOverlay()
    {
    }

    public void setVideoRatio(int w, int h) {
        videoRatioW = w;
        videoRatioH = h;
    }
}
