/*
 * Plays a media URL as audio through a bare MediaPlayer, with no view. HTTP sources are prepared
 * asynchronously, and a static timestamp can push a prepare later to keep prepares at least 2 s
 * apart. Other sources are created synchronously. Callbacks move an integer state (3 buffering, 4
 * prepared, 5 playing, 6 paused, 10 ended, 99 error) and report to an IPlayerListener. They also
 * report to onPlayerEndedListener with code 1 on failure and 0 on normal completion. Elapsed time
 * is smoothed by extrapolating from the wall clock when the player's position stalls.
 */
package zenrira.com.livekara.recorder.player.players;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import zenrira.com.livekara.R;
import zenrira.com.livekara.xlib.xUtils;

public class PlayerDirectVideoAudioOnly implements IPlayer
{
    Context context;
    MediaPlayer mediaPlayer;
    IPlayerListener listener;
    int _state;
    float _volume = 1.0f;
    boolean isPrepared;
    /**
     * Setup timestamps. Early error -38 codes are ignored for 5000 ms after timeStarted, and
     * completions are ignored for 400 ms after timeCheckWrongEndState.
     */
    long timeCheckWrongEndState, timeStarted;
    String recordUrl = null;

    public Object userData;
    float _bufferredPercent;

    /**
     * Receives 1 when the source cannot be created or fails with a listed error, and 0 on normal
     * completion.
     */
    public OnPlayerEnded onPlayerEndedListener ;

    public PlayerDirectVideoAudioOnly(Context context, IPlayerListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.isPrepared = false;
    }

    public int getPlayerState()
    {
        return _state;
    }

    public void setVideoLink(final String url, final boolean autostart)
    {
        recordUrl = url;

        xUtils.trace("Play audio setVideoLink: " + url);

        _state = 3;

        try {
            xUtils.trace("Play audio: " + url);

            // Only URLs starting with "http" take the asynchronous path. Anything else goes
            // through MediaPlayer.create, which prepares synchronously and returns null on
            // failure.
            if( url.indexOf("http") == 0 ) {
                long lastTime = lastPrepareAtTime;
                long now = System.currentTimeMillis();


                // The 2000 ms gap is measured against the static lastPrepareAtTime, which the
                // delayed branch records. With a last prepare at t=0 and now=500, the prepare runs
                // after 1500 ms.
                if ( now - lastTime > 2000 ) {
                    lastElapsedTimeMark = now;
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(context, Uri.parse(url));
                    mediaPlayer.prepareAsync();
                }
                else {
                    // the last prepare was less than 2 seconds ago, so delay this one
                    long delay = 2000 - (now - lastTime);
                    // The delay is at least 0 here, because this branch only runs when the gap is
                    // 2000 ms or less. A gap of exactly 2000 would give 0, so 200 ms is used
                    // instead.
                    if ( delay <= 0 ) delay = 200;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions in the delayed prepare are swallowed, so
                            // onPlayerEndedListener is not told of them.
                            try {
                                lastPrepareAtTime = System.currentTimeMillis();

                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.setDataSource(context, Uri.parse(url));
                                mediaPlayer.prepareAsync();
                            }
                            catch ( Throwable t ) {
                            }
                        }
                    }, delay );
                }
            }
            else {
                mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
                if ( mediaPlayer == null ) {
                    if ( onPlayerEndedListener != null ) {
                        onPlayerEndedListener.onPlayerEnded(1);
                    }
                    return;
                }
            }
         }
        catch ( Exception e ) {
            e.printStackTrace();
            if ( onPlayerEndedListener != null ) {
                onPlayerEndedListener.onPlayerEnded(1);
            }
        }

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start and end move the state between 3 and 4. isBuffering reads this
                // state.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    _state = 3;
                    if (listener != null)
                        listener.onBuffering(PlayerDirectVideoAudioOnly.this);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    _state = 4;
                    if (listener != null)
                        listener.onBuffered(PlayerDirectVideoAudioOnly.this);
                }

                return false;
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                _bufferredPercent = percent;
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Clearing currentElapsed makes the next getElapsedTimeInSeconds re-read the
                // player position instead of extrapolating from the old one.
                currentElapsed = 0;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                // With autostart, the stored volume is applied and playback begins as soon as
                // preparation ends. Without it, the state becomes 4 and playback waits for an
                // explicit start.
                if (autostart) {
                    _state = 5;
                    isPrepared = true;
                    player.setVolume(_volume, _volume);
                    start();

                    if (listener != null)
                        listener.onStartPlaying(PlayerDirectVideoAudioOnly.this);
                } else {
                    _state = 4;
                    isPrepared = true;
                }

            }
        });

        timeStarted = System.currentTimeMillis();

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // ignore invalid-state errors shortly after the player was set up
                if( what == -38 && System.currentTimeMillis() - timeStarted < 5000 ) {
                    return true;
                }

                // Errors are acted on only while a listener is set. The listed MediaPlayer codes
                // (I/O, unknown, unsupported, timed out, server died) set state 99 and report end
                // code 1. Returning false lets MediaPlayer go on to the completion callback, whose
                // state check then stops at 99.
                if (listener != null) {
                    xUtils.trace("Audio error: what: " + what + " extra: " + extra);
                    if (what == -1004 || what == 1 || what == -1010 || what == -110 || what == 100) {
                        listener.onError(PlayerDirectVideoAudioOnly.this, context.getString(R.string.music_not_available));
                        _state = 99;
                        if ( onPlayerEndedListener != null ) {
                            onPlayerEndedListener.onPlayerEnded(1);
                        }
                    }
                }

                return false;
            }
        });

        timeCheckWrongEndState = System.currentTimeMillis();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopped (10) or failed (99) players ignore completion, so an end is reported at
                // most once per state change to 10.
                if (_state >= 10) return;

                currentElapsed = 0;

                // A completion within 400 ms of setup is dropped, but currentElapsed has already
                // been reset by then.
                if( System.currentTimeMillis() - timeCheckWrongEndState < 400 ) return;

                _state = 10;

                xUtils.trace("PlayerDirectVideoAudioOnly ended");

                if (listener != null) {
                    xUtils.trace("PlayerDirectVideoAudioOnly ended 1");

                    listener.onPlayerEnded(PlayerDirectVideoAudioOnly.this);
                }

                if ( onPlayerEndedListener != null ) {
                        onPlayerEndedListener.onPlayerEnded(0);
                    }
            }
        });
    }

    /**
     * The volume is kept in _volume so that onPrepared can apply it to a player that does not
     * exist yet.
     */
    public void setVolume(float v) {
        try {
            _volume = v;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(v, v);
            }
        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }
    }


    public void start() {
        // Needs a created mediaPlayer. Looping is turned off so that completion fires at the end.
        mediaPlayer.setLooping(false);
        mediaPlayer.start();

        _state = 5;

        if( !shouldRejectEvent(5) && listener != null) {
            listener.onStartPlaying(this);
        }
    }

    public void stop() {
        // Repeated stops, or a stop after an error, leave the player untouched.
        if (_state >= 10) return;

        _state = 10;
        mediaPlayer.stop();
    }

    public void pause() {
        // Only stopped or failed players ignore pause. Repeated pauses therefore each call
        // MediaPlayer.pause and notify, unless the event is rejected.
        if (_state >= 10) return;

        _state = 6;

        // The position is frozen before pausing. Once isPlaying turns false,
        // getElapsedTimeInSeconds returns this value.
        currentElapsed = getElapsedTimeInSeconds();

        mediaPlayer.pause();

        if( !shouldRejectEvent(6) && listener != null) {
            listener.onPlayerPause(this);
        }
    }

    public void resume() {
        if (_state >= 10) return;

        _state = 5;

        // Restarts the wall-clock reference so that extrapolation does not count the paused span.
        lastElapsedTimeMark = System.currentTimeMillis();

        xUtils.trace("tiktok PlayerDirectVideoAudioOnly 1");

        mediaPlayer.start();

        if( !shouldRejectEvent(5) && listener != null) {
            listener.onStartPlaying(this);
        }
    }

    public boolean isRunning() {
        return mediaPlayer.isPlaying();
    }

    public boolean isStopped() {
        return (_state == 10 || _state == 99 );
    }

    public void seek(float time) {
        xUtils.trace("master seek: " + time);

        // 12.345 s becomes 12345 ms. On API 26 and above, SEEK_CLOSEST seeks to the nearest frame
        // rather than the nearest sync point.
        int ms = (int) (time * 1000);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(ms, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(ms);
        }
    }

    @Override
    public boolean canSeek(float time) {
        return true;
    }

    @Override
    public boolean isError() {
        return false;
    }

    @Override
    public boolean isReady() {
        return isPrepared;
    }

    float currentElapsed = 0;
    long lastElapsedTimeMark = 0;

    /**
     * When not playing, returns the frozen currentElapsed. A zero value is reseeded from the
     * player position. If the position moved past the stored value, that position and a fresh time
     * mark are kept. If not, wall time since the mark is added without storing it. Example: stored
     * 10.0 s, position still 10.0 s, 150 ms since the mark gives 10.15 s.
     */
    public float getElapsedTimeInSeconds() {

        if (!isRunning()) return currentElapsed;

        if( currentElapsed == 0 )
        {
            currentElapsed = mediaPlayer.getCurrentPosition() / 1000.f;
            lastElapsedTimeMark = System.currentTimeMillis();
        }

        float cursor = (mediaPlayer.getCurrentPosition() / 1000.0f);
        if ( cursor > currentElapsed ) {
            currentElapsed = cursor;
            lastElapsedTimeMark = System.currentTimeMillis();
            return currentElapsed;
        }
        else {
            // player position did not advance, extrapolate from the wall clock
            cursor = (System.currentTimeMillis() - lastElapsedTimeMark) / 1000.f;
            return currentElapsed + cursor;
        }
    }

    /**
     * Static, so the 2 s prepare spacing applies across all instances.
     */
    static long lastPrepareAtTime;

    /**
     * Returns 0 before preparation or when getDuration throws.
     */
    public float getDurationInSeconds() {

        try {
            if (isPrepared) {

                    float dur = mediaPlayer.getDuration() / 1000.0f;

                    return dur;
            }

        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getBufferredTimeInSeconds() {
        return 0;
    }

    public boolean isBuffering() {
        return _state == 3;
    }

    public boolean isPaused() {
        return _state == 6;
    }


    /**
     * Stops and releases the player, then drops the reference. Exceptions, such as stop in an
     * invalid state, are printed rather than thrown.
     */
    public void destroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Throwable e ) {
            e.printStackTrace();
        }
    }

    public String getErrorString() {
        return null;
    }



    public View getView() {
        return null;
    }

    public String name() {
        return "DirectPlayAudio";
    }

    int eventRejecting, eventRejectingTimeout;
    long eventRejectingTime0;

    public void rejectEvent( int event , int timeout)
    {
        eventRejecting = event;
        eventRejectingTimeout = timeout;
        eventRejectingTime0 = System.currentTimeMillis();

    }

    /**
     * Same window rule as the video player: the code must match, and less than
     * eventRejectingTimeout ms may have passed since rejectEvent.
     */
    boolean shouldRejectEvent( int event ) {
        if( eventRejecting == event && System.currentTimeMillis() - eventRejectingTime0 < eventRejectingTimeout )
            return true;
        return false;
    }

    /**
     * Only listener is cleared; onPlayerEndedListener still fires.
     */
    public void resetListeners()
    {
        listener = null;
    }


}
