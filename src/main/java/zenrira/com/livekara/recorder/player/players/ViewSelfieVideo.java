/*
 * Plays a selfie video clip in a VideoView, swapping in a locally cached file when one exists, and
 * keeps a TimeCounter in step with the MediaPlayer so elapsed time can be read between position
 * polls. setVideoInfo must be called first; onPrepared then stores the MediaPlayer, reports
 * success to the listener and may autostart. Callers pass a master-clock time to seek or
 * doSyncWithMasterClock, which seeks the video when it drifts by more than 0.1 s, at most about
 * once a second. The flags _isSeeking, _isPaused and _isStopped are shared by the playback methods
 * and the seek-complete callback.
 */
package zenrira.com.livekara.recorder.player.players;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.xlib.xUtils;

public class ViewSelfieVideo extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, IPlayer {
    public boolean autoplayAfterPrepared = true;
    static final int DURATION_BETWEEN_SEEKs = 1000;
    IVideoPlayer listener;
    boolean isLoaded = false;
    boolean isStarted = false;
    boolean isOffline;
    int tracer = 0;

    String mp4Url;
    /**
     * Countdown of getElapsedTimeInSeconds calls before the player position is polled; at 0 it
     * polls, and -1 means the counter alone is used until resume resets it.
     */
    int firstTimerCounterInit = 5;
    int lastMediaPosition = 0;
    double lastTimeSync = 0;
    boolean _isStopped, _isPaused = false;
    boolean tickTestRun = false;
    MediaPlayer mediaPlayer = null;
    TimeCounter _timeCounter;
    float _volume = 0.7f;
    float currentElapsed, elapsedTimeAtPause;
    boolean _isSeeking, _isBuffering;
    /**
     * Set by setVideoInfo so onCompletion can drop completion events that arrive within 400 ms of
     * setting the source.
     */
    long timeCheckWrongEndState;

    public ViewSelfieVideo(Context context) {
        super(context);
        _timeCounter = new TimeCounter();
    }

    public ViewSelfieVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        _timeCounter = new TimeCounter();
    }

    public ViewSelfieVideo(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        elapsedTimeAtPause = 0;
        _timeCounter = new TimeCounter();
    }

    public void setVideoInfo(String url, final IVideoPlayer listener) {
        try {
            timeCheckWrongEndState = System.currentTimeMillis();
            mp4Url = url;
            String cacheVideoFilePath = HttpCacher.getCachedfileFromCache(url, HttpCacher.SIZE_MB_0_5);
            // Any non-null path from the cacher replaces the URL, so a cached clip plays from
            // disk.
            if (cacheVideoFilePath != null) url = cacheVideoFilePath;
            _isBuffering = false;
            // Any source without "http" is treated as local: it is opened with setVideoPath, and
            // isReady skips its buffer check.
            isOffline = url.indexOf("http") == -1;

            if (isOffline) setVideoPath(url);
            else setVideoURI(Uri.parse(url));

            this.listener = listener;

            setOnPreparedListener(this);
            setOnCompletionListener(this);
            setFocusable(true);

            // The callback captures the final parameter rather than the field, so clearing the
            // field in resetListeners does not stop these reports.
            setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    if (listener != null) listener.onVideoLoaded(false);
                    // Returning false leaves VideoView's own error handling in effect.
                    return false;
                }
            });

            setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int arg2) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        _isBuffering = true;
                    }
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        _isBuffering = false;
                    }
                    return false;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        // Local files are ready once prepared; streams also need more than 3 percent buffered.
        return isLoaded && (isOffline || getBufferPercentage() > 3);
    }

    @Override
    public String name() {
        return "VideoSelfiePlayer";
    }

    @Override
    public float getElapsedTimeInSeconds() {
        if (mediaPlayer == null) return 0;
        // Trace: calls 1 to 4 return the counter; call 5 polls the player. Until the position
        // moves past the first nonzero reading, the value is reset to 1, so each later call polls
        // again. Once it advances (say 200 ms, then 250 ms), the counter is re-anchored to 0.25 s
        // and later calls return only the counter.
        if (firstTimerCounterInit > 0) firstTimerCounterInit--;
        if (firstTimerCounterInit == 0) {
            int millisFromMediaPlayer = 0;
            try {
                millisFromMediaPlayer = mediaPlayer.getCurrentPosition();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final float s = millisFromMediaPlayer / 1000.0f;
            firstTimerCounterInit = 1;
            if (lastMediaPosition == 0) lastMediaPosition = millisFromMediaPlayer;
            else if (lastMediaPosition < millisFromMediaPlayer) {
                firstTimerCounterInit = -1;
                float delta = _timeCounter.getElapsed() - s;
                xUtils.trace(String.format("media time diff: %.3f", delta));
                _timeCounter.setElapsed(s);
            }
            return s;
        } else {
            return _timeCounter.getElapsed();
        }
    }

    public float getBufferredTimeInSeconds() {
        // Example: 50 percent buffered of a 120 s clip gives 60 s.
        return getBufferPercentage() * getDurationInSeconds() / 100.f;
    }

    public boolean isBuffering() {
        // While _isSeeking is set, buffering is always reported as false.
        if (_isSeeking) {
            xUtils.trace("Selfie isSeekingByPausing, no buffering");
            return false;
        }
        return _isBuffering;
    }

    public boolean isError() {
        return false;
    }

    public String getErrorString() {
        return null;
    }

    public boolean isPaused() {
        if (_isSeeking) return false;
        return _isPaused;
    }

    @Override
    public float getDurationInSeconds() {
        // Stays 0 until onPrepared has set isLoaded.
        if (isLoaded) return (float) (super.getDuration() / 1000.0);
        return 0;
    }

    @Override
    public void start() {
        // Ignored while _isSeeking is set.
        if (_isSeeking) return;
        _isPaused = false;
        xUtils.trace("Selfie", "startPlayback");
        _timeCounter.start();
        super.start();
        // Reapplies the stored volume; before preparation mediaPlayer is null and nothing is
        // applied.
        this.setVolume(_volume);
    }

    @Override
    public void stopPlayback() {
        try {
            _timeCounter.stop();
            _isSeeking = false;
            xUtils.trace("PlayerDirectVideo video", "stopPlayback");
            _isStopped = true;
            super.stopPlayback();
        } catch (Throwable t) {
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void stop() {
        stopPlayback();
    }

    @Override
    public void pause() {
        // While _isSeeking is set, only the flag is recorded, so the seek-complete callback will
        // not call start.
        if(_isSeeking) {
            _isPaused = true;
            return;
        }
        _isSeeking = false;
        // Elapsed time is captured before the counter and player pause.
        currentElapsed = this.getElapsedTimeInSeconds();
        elapsedTimeAtPause = currentElapsed;
        _isPaused = true;
        xUtils.trace("Selfie before pause:" + this.getElapsedTimeInSeconds());
        xUtils.trace("Selfie pause");
        _timeCounter.pause();
        super.pause();
    }

    @Override
    public void resume() {
        // Polling restarts after six calls, and zeroing lastMediaPosition makes the next observed
        // movement re-anchor the counter.
        firstTimerCounterInit = 6;
        lastMediaPosition = 0;
        float s = getCurrentPosition() / 1000.0f;
        currentElapsed = s;
        _timeCounter.setElapsed(s);
        _timeCounter.resume();
        // Backdated by 500 ms, so the next sync is allowed about half a second later instead of a
        // full second.
        lastTimeSync = System.currentTimeMillis() - 500;
        // The player is restarted only if it had been paused; either way the flag ends cleared.
        if (_isPaused) {
            xUtils.trace("Selfie resume " + this.getElapsedTimeInSeconds());
            _isStopped = false;
            super.start();
        }
        _isPaused = false;
    }

    @Override
    public boolean isRunning() {
        return super.isPlaying();
    }

    @Override
    public boolean isStopped() {
        return _isStopped;
    }

    public void seek(float s) {
        this.doSyncWithMasterClock(s);
    }

    public boolean canSeek(float s) {
        // Example: 30 s of a 120 s clip is 25 percent, which must be below the buffer percentage.
        // With duration 0, the ratio is infinite or NaN and the result is false.
        return ((s * 100.0f) / getDurationInSeconds()) < super.getBufferPercentage();
    }

    void tickTest() {
        // Runs once per instance: a thread traces the clock every 100 ms until the player is
        // stopped.
        if (tickTestRun) return;
        tickTestRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!isStopped()) {
                        xUtils.trace("Selfie clock: " + getElapsedTimeInSeconds());
                        Thread.sleep(100);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void doSyncWithMasterClock(float seconds) {
        if (_isSeeking) return;
        xUtils.trace(String.format("Selfie clock: master/selfie = %.3f/%.3f", seconds, this.getElapsedTimeInSeconds()));
        if (!this.isReady()) {
            xUtils.trace("Selfie is not ready");
            return;
        }


        double currentTimeMilis = System.currentTimeMillis();
        // Syncs closer than one second apart are skipped.
        double durationSeconds = (currentTimeMilis - lastTimeSync) / (double) 1000;
        if (durationSeconds > 1.0f) {
            double delta = seconds - this.getElapsedTimeInSeconds();
            // Example: master 10.0 s and video 9.7 s give delta 0.3, so the video seeks to 11000
            // ms. Master 10.0 and video 10.5 give delta -0.5, which updates lastTimeSync without
            // seeking. Video at 12.0 gives -2.0 and seeks to 11000 ms.
            if (Math.abs(delta) > 0.1f) {
                // The timestamp is updated whenever drift exceeds 0.1 s, even when no seek
                // follows.
                lastTimeSync = currentTimeMilis;
                currentElapsed = 0;
                if (delta > 0) {
                    xUtils.trace(String.format("Selfie Sync seeking forward: %.3f; delta: %.3f", seconds, delta));
                    seekTo((int) (1000 * (seconds + 1.0f)));
                    xUtils.trace(String.format("Selfie Sync seek now position: %.3f", this.getElapsedTimeInSeconds()));
                } else if (delta < 0) {
                    xUtils.trace(String.format("Selfie Sync seeking before: %.3f, getPosition: %.3f", this.getElapsedTimeInSeconds(), getCurrentPosition() / 1000.0f));
                    if ((int) (delta * -1000) > 1000)
                    {
                        seekTo((int) (1000 * (seconds + 1.0)));
                        currentElapsed = seconds;
                        xUtils.trace(String.format("Selfie Sync seeking backward: %.3f (delta): %.3f player: %s", seconds, -delta, this + ""));
                    }
                }
            }
        } else {
            xUtils.trace("Selfie sync: skip sync vi sync qua nhieu");
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Preparation resets the clock and stores the MediaPlayer, which enables position polling
        // and setVolume.
        isLoaded = true;
        _timeCounter.setElapsed(0);
        xUtils.trace("Selfie onPrepare calls pause");
        this.mediaPlayer = mediaPlayer;
        if (listener != null) listener.onVideoLoaded(true);

        this.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Re-anchors the counter to the landed position and matches its running state to
                // the player. It then restarts through this class's start, which also reapplies
                // volume, unless paused.
                _isSeeking = false;
                currentElapsed = getCurrentPosition() / 1000.0f;
                _timeCounter.setElapsed(currentElapsed);
                if (isPlaying()) _timeCounter.resume();
                else _timeCounter.pause();
                if (!_isPaused) ViewSelfieVideo.this.start();
            }
        });


        // Calls VideoView's start directly, leaving _isPaused and the TimeCounter untouched.
        if (autoplayAfterPrepared) super.start();
		

        // If the clock already reads past one second, the player seeks to that position.
        if (getElapsedTimeInSeconds() > 1.0f) seekTo((int) (getElapsedTimeInSeconds() * 1000));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Ignore completion events that arrive right after the source was set
        if (System.currentTimeMillis() - timeCheckWrongEndState < 400) return;
        // Marking stopped also ends the tickTest loop; the clock returns to zero before the
        // listener is told.
        _isStopped = true;
        _timeCounter.setElapsed(0);
        currentElapsed = 0;
        if (listener != null) listener.onVideoCompleted();

    }

    public interface IVideoPlayer {
        void onVideoLoaded(boolean ok);

        void onVideoCompleted();
    }

    @Override
    public void resetListeners() {
        // Clears only the field used by onPrepared and onCompletion.
        listener = null;
    }

    public void rejectEvent(int what, int extra) {

    }

    public void setVolume(float vol) {
        // The volume is kept even before preparation, so start can apply it later.
        _volume = vol;
        if (mediaPlayer != null) {
            try {
                xUtils.trace(String.format("Video vol: %.1f", vol));
                mediaPlayer.setVolume(vol, vol);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
