/*
 * Wraps a ViewSelfieVideo so a video URL can be played behind the IPlayer interface. setVideoLink
 * builds the view, hooks its load, completion and error callbacks, and fills parentFrame with it.
 * Control methods update an integer state code, then forward to the view. Start and pause
 * notifications to the IPlayerListener can be muted for a time window set by rejectEvent. Times
 * pass through a startTime offset, so callers work on an outer timeline while the view works from
 * its own zero.
 */
package zenrira.com.livekara.recorder.player.players;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerDirectVideo implements IPlayer
{
    Handler handler;
    ViewGroup parentFrame = null;
    Context context;
    MSRecord record;
    ViewSelfieVideo selfieVideo;
    IPlayerListener playerListener;
    /**
     * State codes as set here: 2 after construction, 3 while loading, 4 once loaded, 5 playing, 6
     * paused, 10 stopped, 99 after a listed media error. pause and isReady compare these
     * numerically.
     */
    int _state;
    boolean playImmediately = true;
    MediaPlayer.OnPreparedListener preparedListener = null;
    /**
     * One event code is muted at a time, for eventRejectingTimeout ms counted from
     * eventRejectingTime0. The codes checked are 5 (start) and 6 (pause), matching the state
     * codes.
     */
    int eventRejecting, eventRejectingTimeout;
    long eventRejectingTime0;
    /**
     * Offset in seconds between the caller's timeline and the video's. With startTime 30, seek(45)
     * moves the video to 15 s, and a video position of 15 s reads back as 45.
     */
    float startTime = 0.0f;

    public PlayerDirectVideo(Context context, ViewGroup parentFrame, IPlayerListener listener)
    {
        this.parentFrame = parentFrame;
        this.context = context;
        this.playerListener = listener;
        _state = 2; //init
        handler = new Handler();
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public View getView() {
        return selfieVideo;
    }

    /**
     * Creates a new view on every call and only then attaches the listeners. The view autoplays
     * itself when immediately is true, and _onSelfieLoaded also calls start in that case.
     */
    public void setVideoLink(String link, boolean immediately)
    {
        _state = 3;
        this.playImmediately = immediately;
        selfieVideo = new ViewSelfieVideo(context);
        selfieVideo.autoplayAfterPrepared = immediately;

        selfieVideo.setVideoInfo(link, new ViewSelfieVideo.IVideoPlayer() {
            @Override
            public void onVideoLoaded(boolean ok) {
                _onSelfieLoaded(ok);
            }

            @Override
            public void onVideoCompleted() {
                if( playerListener != null )
                    playerListener.onPlayerEnded(PlayerDirectVideo.this);
            }
        });

        selfieVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // These are the MediaPlayer error codes for I/O, unknown, unsupported, timed out
                // and server died. Returning true marks them as handled after state 99 is set and
                // the listener is told. Any other code returns false and leaves the state
                // unchanged.
                if( what == -1004 || what == 1 || what == -1010 || what == -110 || what == 100 ) { // 100: media server died
                    _state = 99;
                    if( playerListener != null ) {
                        playerListener.onError(PlayerDirectVideo.this, context.getString(R.string.cannot_play_video));
                    }
                    return true;
                }
                return false;
            }
        });

        selfieVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        parentFrame.addView(selfieVideo);

        // getLayoutParams is only filled once addView has run, so this order is required. The cast
        // assumes parentFrame hands out FrameLayout params; any other type throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)selfieVideo.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;

        selfieVideo.setLayoutParams(params);
    }

    /**
     * On success, sets state 4, passes the view's MediaPlayer to preparedListener, and then starts
     * if requested. On failure the state stays at 3 and only the listener hears of it.
     */
    void _onSelfieLoaded(boolean ok) {
        if( ok ) {
            _state = 4;

            if( preparedListener != null  ) {
                preparedListener.onPrepared(selfieVideo.mediaPlayer);
            }

            if( playImmediately ) {
                start();
            }
        }
        else {
            if( playerListener != null )
                playerListener.onError(this, "Cannot load video.");
        }
    }

    /**
     * The listener gets onStartPlaying before the view is actually started.
     */
    public void start()
    {
        xUtils.trace("PlayerDirectVideo", "start");

        _state = 5;

        if( shouldRejectEvent(5) == false && playerListener != null )
            playerListener.onStartPlaying(this);

        selfieVideo.start();
    }

    public void stop()
    {
        xUtils.trace("PlayerDirectVideo", "stop");
        _state = 10;

        selfieVideo.stop();
    }

    public void pause()
    {
        xUtils.trace("PlayerDirectVideo", "pause 0");
        // A paused (6), stopped (10) or failed (99) player ignores pause. This means only the
        // first of repeated pauses notifies the listener.
        if ( _state >= 6 ) return;

        _state = 6;
        xUtils.trace("PlayerDirectVideo", "pause 1");
        xUtils.trace("PlayerDirectVideo", "pause 2");

        if( shouldRejectEvent(6) == false ) {
            if (playerListener != null) {
                playerListener.onPlayerPause(this);
            }
            xUtils.trace("" + name(), "sending event: " + eventRejecting);
        }
        else {
            xUtils.trace("" + name(), "rejecting: " + eventRejecting);
        }

        xUtils.trace("PlayerDirectVideo", "pause 3");

        selfieVideo.pause();
    }

    public void resume()
    {
        xUtils.trace("tiktok PlayerDirectVideo 1");

        // Any state other than error or stopped, including one still loading, is moved to 5. The
        // volume is forced back to full on each resume.
        if ( _state == 99 || _state == 10 ) return;

        _state = 5;
        xUtils.trace("tiktok PlayerDirectVideo 2");
        xUtils.trace("PlayerDirectVideo", "resume");

        selfieVideo.resume();
        selfieVideo.setVolume(1f);
        xUtils.trace("tiktok PlayerDirectVideo 3");
    }

    public boolean isRunning()
    {
        return selfieVideo.isRunning();
    }
    public boolean isStopped()
    {
        return selfieVideo.isStopped();
    }

    public void seek( float time )
    {
        xUtils.trace("seek " + name() + " to " + time );
        selfieVideo.seek( time - startTime);
    }
    @Override
    public boolean canSeek(float time) {
        return this.selfieVideo.canSeek(time - startTime);
    }

    /**
     * Below 4 the video has not loaded. While paused it counts as ready without asking the view;
     * in any other state the view decides.
     */
    public boolean isReady()
    {
        if( _state < 4 )
            return false;
        else if( _state == 6 )
            return true;
        else
            return selfieVideo.isReady();
    }

    public boolean isError()
    {
        return selfieVideo.isError();
    }
    public String getErrorString()
    {
        return selfieVideo.getErrorString();
    }

    public float getElapsedTimeInSeconds()
    {
        return selfieVideo.getElapsedTimeInSeconds() + startTime;
    }

    public float getDurationInSeconds()
    {
        // The duration is shifted by startTime as well, so it gives the end position on the outer
        // timeline. A 60 s video with startTime 30 reports 90.
        return selfieVideo.getDurationInSeconds() + startTime;
    }

    public float getBufferredTimeInSeconds()
    {
        return  selfieVideo.getBufferredTimeInSeconds();
    }

    public boolean isBuffering()
    {
        return selfieVideo.isBuffering();
    }

    public boolean isPaused()
    {
        return selfieVideo.isPaused();
    }

    public String name() {
        return "PlayerDirectVideo";
    }

    public void rejectEvent( int event , int timeout)
    {
        eventRejecting = event;
        eventRejectingTimeout = timeout;
        eventRejectingTime0 = System.currentTimeMillis();
    }

    public void destroy()
    {
        if( selfieVideo != null ) {
            parentFrame.removeView(selfieVideo);
            selfieVideo.destroy();
        }
    }

    /**
     * True only while the code matches and the window is still open. After rejectEvent(6, 500), a
     * pause 300 ms later is silent and one at 600 ms is sent. A match does not clear the
     * rejection, so every matching event inside the window is muted.
     */
    boolean shouldRejectEvent( int event ) {
        if( eventRejecting == event && System.currentTimeMillis() - eventRejectingTime0 < eventRejectingTimeout )
            return true;
        return false;
    }

    @Override
    public void resetListeners() {
        // Only playerListener is cleared; preparedListener is kept.
        playerListener = null;
    }

    public void setStartTime( float startTime ) {
        this.startTime = startTime ;
    }

}
