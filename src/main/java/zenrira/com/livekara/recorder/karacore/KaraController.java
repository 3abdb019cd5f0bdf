/*
 * Keeps a video player and a Superpowered-based audio engine in step for karaoke recording,
 * audio-only mic testing and recorded-take playback. Each start method configures the audio
 * engine, sets the state to buffering and launches a control thread that calls _onTick every 50
 * ms. Player events arrive through two listeners, delegateYoutube and delegateAudio, which pass
 * themselves as the sender so the shared handlers can tell the two sources apart. The handlers and
 * the tick loop share the mutable state field, the audio engine reference and the video player
 * reference, and report progress, pause, resume and completion to a weakly held IKaraokeDelegate.
 */
package zenrira.com.livekara.recorder.karacore;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.audioiocodec.AudioIOSystemBase;
import zenrira.com.livekara.recorder.player.audioiocodec.AudioIOSystemSuperpowered;
import zenrira.com.livekara.recorder.player.players.IPlayer;
import zenrira.com.livekara.recorder.player.players.IPlayerListener;
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideo;
import zenrira.com.livekara.xlib.xUtils;

public class KaraController {

    /**
     * Passed into initRecorder as its third argument, ORed with the duet-voice-2 check, when
     * onCountDown(0) builds the recorder.
     */
    public static boolean micOutAlways;
    /**
     * State codes are compared numerically as well as for equality: pause() ignores anything at or
     * below STATE_BUFFERING (3), and _onPlayerEnded only acts below STATE_STOPPING (9), which
     * excludes the ended (10), error (99) and suspend (100) codes.
     */
    private static final int STATE_ENDED = 10;
    private static final int STATE_SINGLE_REPEAT = 99;
    private static final int STATE_PLAYING = 5;
    private static final int STATE_WAIT_FOR_BUFFERING = 4;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_STOPPING = 9;
    private static final int STATE_PAUSING = 6;
    private static final int STATE_SUSPEND = 100;
    /**
     * Video clock, adjusted for latency, at the last resync check in _onTick; each start method
     * resets it to 0.
     */
    double youtubeClockLastValue;
    int sampleRate;
    int channelCount;
    /**
     * Set to the wall-clock millis each time the controller itself pauses the video.
     */
    long rejectYoutubePauseEvent = -1L;
    PlayerDirectVideo playerEmbededPlayer;
    boolean noYoutubeVideo = false;
    String youtubeID;
    String scoreDetails = null;
    ViewGroup frame;
    boolean isLooping;
    /**
     * Each handler passes this listener as the sender, so checks such as sender == delegateYoutube
     * identify video events.
     */
    IPlayerListener delegateYoutube = new IPlayerListener() {
        @Override
        public void onError(Object sender, String error) {
            _onPlayerError(this, error);
        }

        @Override
        public void onStartPlaying(Object sender) {
            xUtils.trace("KaraController: onStartPlaying from video");
            _onStartPlaying(this);
            forceSync();
        }

        @Override
        public void onPlayerEnded(Object sender) {
            xUtils.trace("KaraController: onPlayerEnded from video");
            _onPlayerEnded(this);
        }

        public void onSinglater() {

        }

        @Override
        public void onPlayerPause(Object sender) {

            xUtils.trace("KaraController: onPause from video");
            // A pause reported while the video is under one second in is dropped, and isResuming
            // is cleared so that the buffering branch of _onTick can try the combined resume
            // again.
            if (isVeryFirstSeconds()) {
                xUtils.trace("KaraController: reject onPause because of very first seconds");

                if (isResuming)
                    isResuming = false;
                return;
            }
            _onPause(this);

        }

        @Override
        public void onReport() {

        }

        @Override
        public void onPlayerResume(Object sender) {
            xUtils.trace("KaraController: onResume from video");
            _onResume(this);
            forceSync();
        }

        @Override
        public void onBuffering(Object sender) {
            xUtils.trace("KaraController: onBuffering from video");
            _onBuffering(this);
        }

        @Override
        public void onBuffered(Object sender) {
            xUtils.trace("KaraController: onBuffered from video");
            _onBuffered(this);
        }

        @Override
        public void onSeekTo(Object sender, double toPosition) {
            xUtils.trace("KaraController: onSeekTo from video");
            _onSeekTo(this, toPosition);
            forceSync();
        }

        @Override
        public void onFullScreen(Object sender, boolean b) {

        }
    };
    boolean isResuming;
    /**
     * Countdown set to 2 by forceSync; _onTick decrements it on each qualifying clock check and
     * calls syncToClock when it reaches 0, so the sync lands on the second check after the
     * request.
     */
    int _forceSync;
    boolean audioIOCreated;
    AudioIOSystemBase audioIOSystemSuperpowered;
    /**
     * Pause, resume and seek events from the audio engine are only traced. Start, end, error and
     * buffering events are routed to the same handlers the video uses.
     */
    IPlayerListener delegateAudio = new IPlayerListener() {
        @Override
        public void onError(Object sender, String error) {
            xUtils.trace("KaraController: onError from audio");
            _onPlayerError(this, error);
        }

        @Override
        public void onStartPlaying(Object sender) {
            xUtils.trace("KaraController: onStartPlaying from audio");
            _onStartPlaying(this);
        }

        @Override
        public void onPlayerEnded(Object sender) {
            _onPlayerEnded(this);
        }

        @Override
        public void onPlayerPause(Object sender) {
            xUtils.trace("KaraController: onPause from audio");

        }

        @Override
        public void onReport() {

        }

        @Override
        public void onPlayerResume(Object sender) {
            xUtils.trace("KaraController: onResume from audio");

        }

        @Override
        public void onBuffering(Object sender) {
            xUtils.trace("KaraController: onBuffering from audio");
            _onBuffering(this);
        }

        @Override
        public void onBuffered(Object sender) {
            xUtils.trace("KaraController: onBuffered from audio");
            _onBuffered(this);
        }

        @Override
        public void onSeekTo(Object sender, double toPosition) {

        }

        @Override
        public void onFullScreen(Object sender, boolean b) {
            // A full-screen request from the audio side forces landscape orientation, and a false
            // value changes nothing.
            if (b)
                PlayerActivity.getInstance().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        public void onSinglater() {

        }
    };
    boolean isRecorder;
    int bufferSize;
    int frequency;
    int state;
    int savedState;
    /**
     * Cleared by the thread itself when its loop ends normally; stopControllerThread and resume()
     * check it to detect that the thread has exited.
     */
    Thread controllingThread = null;
    int mSessionID = 1;
    int _timeTick = 0;
    float lastElapsed = 0;
    long lastTimePickElapsed = 0;
    MSRecord record;
    String pcmFilepath;
    long timeStartResume;
    String effectString;
    int deviceVolume;
    int countDownRemaining = 0;
    /**
     * Held weakly, so this controller does not by itself keep the delegate reachable.
     */
    WeakReference<IKaraokeDelegate> karaokeDelegate;

    public KaraController(ViewGroup frame, IKaraokeDelegate karaokeDelegate) {
        this.frame = frame;
        isLooping = false;
        this.karaokeDelegate = new WeakReference<>(karaokeDelegate);
    }

    /**
     * See _forceSync for how the two-pass countdown is consumed.
     */
    void forceSync() {
        _forceSync = 2;
    }

    /**
     * Bumps the session counter and notifies the delegate on every call, but creates a thread only
     * when none is running, so calling it again during playback does not start a second loop.
     */
    void startControllerThread() {
        mSessionID++;
        isResuming = false;
        this.karaokeDelegate.get().onPlayerStart();
        if (controllingThread == null) {
            xUtils.trace("KaraController thread Create control thread");
            controllingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The loop ends only when another method sets ENDED or SUSPEND. An
                        // exception thrown from _onTick exits the loop without clearing
                        // controllingThread.
                        while (state != STATE_ENDED && state != STATE_SUSPEND) {
                            _onTick();
                            Thread.sleep(50);
                        }
                        controllingThread = null;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    xUtils.trace("KaraController thread Exit control thread");
                }
            });

            controllingThread.start();

        }
    }

    /**
     * Does not interrupt the thread: it polls up to 100 times at 10 ms (about one second) for the
     * loop to clear controllingThread, so the caller must already have set a state that ends the
     * loop.
     */
    void stopControllerThread() {
        if (controllingThread != null) {
            xUtils.trace("stopping karaController:");
            int count = 0;
            try {
                while (controllingThread != null && count < 100) {
                    Thread.sleep(10);
                    count++;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Recorder mode with video: the real recorder is built later by onCountDown(0), so
     * audioIOCreated stays false and _onTick does nothing until then.
     */
    public void startMicMode(MSRecord record, int frequency, int bufferSize, IKaraokeDelegate karaokeDelegate) {
        this.record = null;
        this.karaokeDelegate = new WeakReference<>(karaokeDelegate);
        this.isRecorder = true;
        youtubeClockLastValue = 0;
        this.frequency = frequency;
        this.bufferSize = bufferSize;
        youtubeID = record.Song.Source;
        this.record = record;
        audioIOCreated = false;

        // An engine started here when a mic is plugged in is stopped again by onCountDown(1) and
        // replaced at count 0.
        if (Utils.isMicPluggedIn(PlayerActivity.getInstance())) {
            audioIOSystemSuperpowered = new AudioIOSystemSuperpowered(delegateAudio, null);
            audioIOSystemSuperpowered.initRecorder(this.frequency, this.bufferSize, true);

            ((IPlayer) audioIOSystemSuperpowered).start();
        }

        state = STATE_BUFFERING;

        startControllerThread();
    }

    /**
     * Audio-only test: noYoutubeVideo routes _onTick to its short branch. The engine is created at
     * once with audioIOCreated true, so no countdown is needed.
     */
    public void startMicModeTesting(int frequency, int bufferSize, IKaraokeDelegate karaokeDelegate) {
        noYoutubeVideo = true;
        this.record = null;
        this.karaokeDelegate = new WeakReference<>(karaokeDelegate);
        this.isRecorder = true;
        youtubeClockLastValue = 0;
        this.frequency = frequency;
        this.bufferSize = bufferSize;
        youtubeID = youtubeID;

        audioIOCreated = true;
        audioIOSystemSuperpowered = new AudioIOSystemSuperpowered(delegateAudio, null);
        audioIOSystemSuperpowered.initRecorder(this.frequency, this.bufferSize, false);

        ((IPlayer) audioIOSystemSuperpowered).start();


        state = STATE_BUFFERING;
        startControllerThread();
    }

    /**
     * Playback of a recorded take: a local PCM file is preferred, and the record's Url is used
     * when pcmFile is null.
     */
    public void startPlaybackMode(MSRecord rec, String pcmFile, IKaraokeDelegate karaokeDelegate) {
        this.isRecorder = false;
        this.youtubeClockLastValue = 0;
        this.record = rec;
        this.isLooping = true;
        this.karaokeDelegate = new WeakReference<>(karaokeDelegate);
        audioIOSystemSuperpowered = new AudioIOSystemSuperpowered(delegateAudio, null);
        audioIOCreated = true;
        pcmFilepath = pcmFile;

        if (pcmFile != null)
            audioIOSystemSuperpowered.initPlayback(pcmFile);
        else
            audioIOSystemSuperpowered.initPlayback(rec.Url);

        ((IPlayer) audioIOSystemSuperpowered).start();

        audioIOSystemSuperpowered.setAudioTimeStart((float) rec.StartToAudio);
        // The record's edit effect is applied only when isSingerRecord() is false.
        if (!rec.isSingerRecord())
            audioIOSystemSuperpowered.setEffectSetting(rec.EditEffect);

        audioIOSystemSuperpowered.setAudioLatency(100);

        this.youtubeID = rec.Song.Source;

        state = STATE_BUFFERING;
        startControllerThread();
    }

    /**
     * Only states above STATE_BUFFERING can be paused; an immediate call during startup buffering,
     * or in state 0 before any start, is ignored.
     */
    public void pause() {
        if (state <= STATE_BUFFERING)
            return;
        try {
            state = STATE_PAUSING;
            this.karaokeDelegate.get().onPlayerPause();
            rejectYoutubePauseEvent = System.currentTimeMillis();
            if (playerEmbededPlayer != null)
                playerEmbededPlayer.pause();

            if (audioIOSystemSuperpowered != null)
                audioIOSystemSuperpowered.pause();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets BUFFERING rather than PLAYING, so _onTick restarts video and audio together only once
     * both report ready. The control thread is restarted only after a suspend that let it exit.
     */
    public void resume() {
        try {
            boolean wasSuspended = state == STATE_SUSPEND;
            state = STATE_BUFFERING;
            if (wasSuspended && controllingThread == null)
                startControllerThread();

            if (playerEmbededPlayer != null)
                playerEmbededPlayer.resume();

            // _onPause compares against this timestamp to catch a video pause that arrives within
            // 200 ms of a resume.
            timeStartResume = System.currentTimeMillis();
            this.karaokeDelegate.get().onPlayerResume();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting SUSPEND ends the control loop. The 500 ms sleep gives a loop that checks the state
     * every 50 ms time to exit before both players are paused.
     */
    public void suspend() {
        savedState = state;
        state = STATE_SUSPEND;
        try {
            Thread.sleep(500);
            this.karaokeDelegate.get().onPlayerPause();

            rejectYoutubePauseEvent = System.currentTimeMillis();
            if (playerEmbededPlayer != null)
                playerEmbededPlayer.pause();

            if (audioIOSystemSuperpowered != null)
                audioIOSystemSuperpowered.pause();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isPausing() {
        return state == STATE_PAUSING;
    }

    public boolean isRunning() {
        return STATE_PLAYING == state;
    }

    public boolean isBuffering() {
        return STATE_BUFFERING == state;
    }

    /**
     * Works only while playing or paused. Example with a 200 s video: at 190 s, +10 gives 200,
     * which is past 195 and is clamped to 197; at 196 s any forward seek is ignored; at 10 s, -15
     * clamps to 0.
     */
    public void seek(int dur) {
        if (state == STATE_PLAYING || state == STATE_PAUSING) {
            float time = playerEmbededPlayer.getElapsedTimeInSeconds();
            if (dur > 0 && time > (playerEmbededPlayer.getDurationInSeconds() - 5))
                return;
            time += dur;
            if (time < 0)
                time = 0;

            if (time > playerEmbededPlayer.getDurationInSeconds() - 5)
                time = playerEmbededPlayer.getDurationInSeconds() - 3;

            playerEmbededPlayer.seek(time);
        }
    }

    /**
     * Adds 50 per call, matching the 50 ms tick, so the state and engine log is printed about once
     * per second (every 20 ticks).
     */
    public void log() {
        //==========for debug
        _timeTick += 50;
        if (_timeTick >= 1000) {
            xUtils.trace("=======LOG start===========");
            xUtils.trace("KaraController: _state=" + state);
            audioIOSystemSuperpowered.log();
            xUtils.trace("=======LOG end===========");

            _timeTick = 0;
        }
    }

    /**
     * The state becomes ENDED before the thread is stopped, because that state is what ends the
     * control loop. Exceptions are swallowed.
     */
    public void stop(boolean withDestroy) {
        if (state == STATE_ENDED)
            return;
        try {
            state = STATE_ENDED;

            xUtils.trace("stopping karaController:");
            stopControllerThread();

            if (audioIOSystemSuperpowered != null) {

                if (isRecorder) {
                    // In recorder mode the score details are read before stopIO tears the engine
                    // down.
                    scoreDetails = BridgeToSuperpowered.getInstance().getScoreDetail();
                    xUtils.trace("Score: " + scoreDetails);
                }

                audioIOSystemSuperpowered.stopIO();
                // The PCM path is read after stopIO and kept for getRecordedPCMFile after the
                // engine reference is dropped.
                pcmFilepath = audioIOSystemSuperpowered.getPCMFilePath();
                xUtils.trace("IO stopped, pcm raw data path: " + pcmFilepath);

                audioIOSystemSuperpowered = null;
            }

            if (playerEmbededPlayer != null) {
                // withDestroy chooses between releasing the video player (and clearing the field)
                // and only stopping it.
                if (withDestroy) {
                    playerEmbededPlayer.destroy();
                    playerEmbededPlayer = null;
                } else
                    playerEmbededPlayer.stop();
            }

            xUtils.trace("--KaraController STOPPED");

        } catch (Throwable e) {

        }
    }

    public String getRecordedPCMFile() {
        return pcmFilepath;
    }

    /**
     * Recorder mode always reports fully cached. Playback reports the engine's buffering progress,
     * or 0 if that call throws, for example after stop() has cleared the engine.
     */
    public float getCachedProgress() {
        if (isRecorder) {
            return 1.0f;
        }

        try {
            return audioIOSystemSuperpowered.getBufferingProgress();
        } catch (Throwable e) {

        }

        return 0.0f;
    }

    /**
     * Runs on the control thread every 50 ms. It reports progress, starts both players together
     * out of buffering, watches for ends and audio underruns, and realigns the audio clock to the
     * video clock.
     */
    void _onTick() throws Throwable {
        // Audio-only test branch: it starts the engine once it is ready and reports the engine's
        // elapsed time as both position and duration.
        if (noYoutubeVideo) {
            if (karaokeDelegate == null || !audioIOCreated)
                return;

            if (state == STATE_BUFFERING && audioIOSystemSuperpowered.isReadyForPlay()) {
                audioIOSystemSuperpowered.resume();
                state = STATE_PLAYING;
            }

            float pos = (float) audioIOSystemSuperpowered.getElapsed();

            karaokeDelegate.get().onProgress(pos, pos);
            return;
        }

        if (karaokeDelegate == null || !audioIOCreated || playerEmbededPlayer == null)
            return;

        // extrapolate the position from wall time while the video position does not advance
        float playPositionSec = playerEmbededPlayer.getElapsedTimeInSeconds();
        // Example: the video reports 10.0 s and still reports 10.0 s 300 ms later, so the reported
        // position becomes 10.3 s. The extrapolation only applies once lastElapsed has a nonzero
        // value.
        if (playPositionSec > this.lastElapsed || lastElapsed == 0) {
            this.lastElapsed = playPositionSec;
            lastTimePickElapsed = System.currentTimeMillis();
        } else {
            long lostedTime = (System.currentTimeMillis() - lastTimePickElapsed);
            playPositionSec = this.lastElapsed + (lostedTime) / 1000f;
        }

        // In playback mode the record's duration, truncated to whole seconds, is used; recorder
        // mode, or a zero record duration, falls back to the video's own duration.
        double duration = isRecorder ? 0 : (int) record.Duration;
        if (duration == 0)
            duration = playerEmbededPlayer.getDurationInSeconds();

        playPositionSec = playPositionSec > duration ? (float) duration : playPositionSec;
        karaokeDelegate.get().onProgress(playPositionSec, (float) duration);

        log();

        //=====1.0 start buffering
        if (state == STATE_BUFFERING) {
            // isResuming keeps this combined start from firing twice before the state leaves
            // BUFFERING; it is cleared in _onStartPlaying and in early-pause rejection.
            if (!isResuming && audioIOSystemSuperpowered.isReadyForPlay() && playerEmbededPlayer.isReady()) {
                isResuming = true;
                playerEmbededPlayer.resume();
                audioIOSystemSuperpowered.resume();
                state = STATE_PLAYING;
                karaokeDelegate.get().onPlayerResume();
            }
            return;
        } else if (state != STATE_PLAYING)
            return;

        if (isRecorder) {
            // Duet second-voice recording ends when the bridge reports done, and is routed through
            // the audio listener's end handler.
            if (record.isDuetVoice2() && BridgeToSuperpowered.getInstance().isDone()) {
                delegateAudio.onPlayerEnded(audioIOSystemSuperpowered);
                return;
            }
        } else if (audioIOSystemSuperpowered.getState() < STATE_PLAYING) {
            state = STATE_WAIT_FOR_BUFFERING;
            rejectYoutubePauseEvent = System.currentTimeMillis();
            playerEmbededPlayer.pause();
            return;
        } else {
            // resume the video if it is paused while playing
            if (playerEmbededPlayer.isPaused())
                playerEmbededPlayer.resume();

            // Playback ends once the video passes the record's duration, even if the video itself
            // has more to play.
            if (playerEmbededPlayer.getElapsedTimeInSeconds() >= record.Duration) {
                playerEmbededPlayer.stop();
                _onPlayerEnded(delegateYoutube);
                return;
            }
        }

        //==check resync youtube clock
        if (sampleRate == 0) {
            sampleRate = audioIOSystemSuperpowered.getSampleRate();
            channelCount = audioIOSystemSuperpowered.getChannelCount();
        }
        double youtubeElapsed = playerEmbededPlayer.getElapsedTimeInSeconds();


        float avgLatency = audioIOSystemSuperpowered.getLatencyTotal();
        // Latency shifts the video clock the opposite way per mode. Example with 0.1 s latency and
        // the video at 30.0 s: a recorder compares 29.9, playback compares 30.1.
        youtubeElapsed += isRecorder ? -avgLatency * 1 : avgLatency * 1.f;


        double elapsed = audioIOSystemSuperpowered.getElapsed();

        // Clock checks are skipped during the first 2 s and after the video clock moves backwards,
        // as after a seek; the lower value is simply remembered.
        if (youtubeElapsed < 2 || youtubeClockLastValue > youtubeElapsed) {
            youtubeClockLastValue = youtubeElapsed;
            return;
        }


        // Realignment runs only after the video clock has advanced more than 0.05 s since the last
        // check.
        if ((youtubeElapsed - youtubeClockLastValue) > 0.05) {

            float audioTimePickToCompare = (float) (audioIOSystemSuperpowered.getAudioTimeAdjust() + elapsed);
            if (!isRecorder && (youtubeElapsed - audioTimePickToCompare) > 1) {
                // video is more than a second ahead of the audio: hold it for a moment
                rejectYoutubePauseEvent = System.currentTimeMillis();
                playerEmbededPlayer.pause();

                // The video is resumed 750 ms later on a Timer thread, and a forced sync is
                // requested so that the clocks realign after the hold.
                Timer t = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            playerEmbededPlayer.resume();
                            forceSync();
                        } catch (Throwable e) {
                        }
                    }
                };
                t.schedule(tt, 750);

            } else {
                // When the video is not far ahead, a pending forceSync counts down here and syncs
                // the bridge to the latency-adjusted video clock and the current time adjust.
                if (_forceSync > 0) {
                    _forceSync--;
                    if (_forceSync <= 0) {
                        BridgeToSuperpowered.getInstance().syncToClock((float) youtubeElapsed, audioIOSystemSuperpowered.getAudioTimeAdjust());
                    }
                }
            }

            xUtils.trace("Youtube/Audio clock: " + youtubeElapsed + "/" + elapsed);
            youtubeClockLastValue = youtubeElapsed;
        }
    }

    /**
     * Does nothing without an engine, or when already buffering or in the error state.
     */
    void _onBuffering(Object sender) {
        if (audioIOSystemSuperpowered == null)
            return;
        xUtils.trace("KaraController: buffering _state=" + state + " sender is YoutubeEmbedded:" + (sender == delegateYoutube));

        if (state == STATE_BUFFERING || state == STATE_SINGLE_REPEAT) return;

        state = STATE_BUFFERING;
        // Whichever side is starving pauses the other side: audio buffering pauses the video, and
        // video buffering pauses the audio unless a countdown is running.
        if (sender == delegateAudio) {
            rejectYoutubePauseEvent = System.currentTimeMillis();
            playerEmbededPlayer.pause();
        } else if (!isCountingDown())
            audioIOSystemSuperpowered.pause();
    }

    /**
     * Moving to BUFFERING hands restart control to _onTick, which resumes both players only once
     * each reports ready.
     */
    void _onBuffered(Object sender) {
        if (karaokeDelegate == null)
            return;

        // audio buffered while paused near the start: go back to buffering state
        if (sender == delegateAudio && state == STATE_PAUSING && playerEmbededPlayer.getElapsedTimeInSeconds() < 2.5f) {
            state = STATE_BUFFERING;
            karaokeDelegate.get().onPlayerBuffering();
        }

        if (state == STATE_PLAYING) {
            state = STATE_BUFFERING;
            karaokeDelegate.get().onPlayerBuffering();
        }
    }

    /**
     * Ignored in the error and ended states. Both sources set PAUSING, but only a video pause
     * pauses the audio, and that is skipped during a countdown.
     */
    void _onPause(Object sender) {
        if (state == STATE_SINGLE_REPEAT || state == STATE_ENDED)
            return;
        if (karaokeDelegate == null)
            return;
        xUtils.trace("KaraController", "set _state to pause");
        state = STATE_PAUSING;
        karaokeDelegate.get().onPlayerPause();


        if (sender == delegateYoutube) {
            xUtils.trace("KaraController", "Youtube paused, now Pause audio");
            if (!isCountingDown() && audioIOSystemSuperpowered != null) {
                audioIOSystemSuperpowered.pause();
            }

            // A video pause within 200 ms of resume() is treated as spurious, and resume() is
            // queued through PlayerActivity with a delay argument of 20.
            if (System.currentTimeMillis() - timeStartResume < 200 &&
                    PlayerActivity.getInstance() != null) {

                PlayerActivity.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (PlayerActivity.getInstance() != null)
                                resume();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 20);
            }


        }
    }

    /**
     * Sets PLAYING for any sender, but only a video resume also resumes the audio engine; ignored
     * in the error and ended states.
     */
    void _onResume(Object sender) {
        if (state == STATE_SINGLE_REPEAT || state == STATE_ENDED)
            return;
        if (karaokeDelegate == null)
            return;
        xUtils.trace("KaraController", "onResume");
        state = STATE_PLAYING;
        karaokeDelegate.get().onPlayerResume();

        if (sender == delegateYoutube) {
            audioIOSystemSuperpowered.resume();
        }
    }

    /**
     * For an audio start on a duet second voice, the first voice is loaded into the bridge with a
     * time shift taken from the master effect string.
     */
    void _onStartPlaying(Object sender) {
        xUtils.trace("KaraController", "onStartPlaying");
        if (sender == delegateAudio) {
            //update master time to player
            if (record != null && record.isDuetVoice2()) {
                EffectJsonParser fxParser = new EffectJsonParser(record.MasterEffectString);
                // Example: with latency 0.1 and changedTimeAudio 0.3, a recorder gets 2 × 0.1 −
                // 0.3 = −0.1, while playback gets −0.3.
                float timeChange = isRecorder ? 2 * audioIOSystemSuperpowered.getLatencyTotal() - fxParser.changedTimeAudio : -fxParser.changedTimeAudio;

                BridgeToSuperpowered.getInstance().setDuetVoice1(record.MasterRawUrl, record.MasterVolume, timeChange, record.isSingerRecord());
            }
        } else
            karaokeDelegate.get().onPlayerYoutubeStarted();

        if (playerEmbededPlayer == null)
            return;
        if (state == STATE_PLAYING)
            return;

        // A start that arrives after end or error, or with no engine or delegate, only stops the
        // video.
        if (state == STATE_ENDED || state == STATE_SINGLE_REPEAT || karaokeDelegate == null || audioIOSystemSuperpowered == null) {
            if (playerEmbededPlayer != null)
                playerEmbededPlayer.stop();
        } else {
            isResuming = false;
            // When the video starts first, audio that is ready is resumed and the state becomes
            // PLAYING; otherwise the video is paused and the state falls back to BUFFERING for
            // _onTick to finish.
            if (sender == delegateYoutube) {
                audioIOSystemSuperpowered.isReadyForPlay();
                audioIOSystemSuperpowered.getState();
                if (audioIOSystemSuperpowered.isReadyForPlay()) {

                    state = STATE_PLAYING;
                    xUtils.trace("KaraController", "resume audio & player");
                    audioIOSystemSuperpowered.resume();
                    karaokeDelegate.get().onPlayerResume();
                } else {
                    rejectYoutubePauseEvent = System.currentTimeMillis();
                    xUtils.trace("KaraController", "Youtube onStartPlaying but audio is not ready, pause youtube now");
                    playerEmbededPlayer.pause();
                    state = STATE_BUFFERING;
                }
            } else {
                // When the audio starts first, the state waits in BUFFERING until the video
                // reports ready.
                if (!playerEmbededPlayer.isReady())
                    state = STATE_BUFFERING;
            }
        }
    }

    /**
     * Reached from both listeners and from _onTick. Only the first call below STOPPING notifies
     * the delegate, with a null error.
     */
    void _onPlayerEnded(Object sender) {
        IPlayerListener pl = (IPlayerListener) sender;
        // The lock and the STOPPING state together keep simultaneous end events from audio and
        // video from both reporting completion.
        synchronized (this) {
            if (state < STATE_STOPPING) {
                if (karaokeDelegate != null) {
                    state = STATE_STOPPING;
                    if (isRecorder) {
                        stop(true);
                        karaokeDelegate.get().onPlayerDone(null);
                    } else {
                        // Playback only stops the control loop and leaves the engine and video in
                        // place, while a recorder runs a full stop(true).
                        stopControllerThread();
                        karaokeDelegate.get().onPlayerDone(null);
                    }
                }
            }
        }
    }

    public boolean isError() {
        return state == STATE_SINGLE_REPEAT;
    }

    /**
     * stop(false) sets ENDED, so the error code is set afterwards to make isError() true; the
     * delegate gets the error text on the UI thread.
     */
    void _onPlayerError(Object sender, final String error) {

        stop(false);
        state = STATE_SINGLE_REPEAT;

        if (karaokeDelegate == null)
            return;

        PlayerActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerEmbededPlayer != null) {
                        playerEmbededPlayer.stop();
                    }
                    karaokeDelegate.get().onPlayerDone(error);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only video seeks are mirrored to the audio engine.
     */
    void _onSeekTo(Object sender, double toPosition) {
        if (sender == delegateYoutube) {
            if (audioIOSystemSuperpowered != null) {
                audioIOSystemSuperpowered.seek((float) toPosition);
            }
        }
    }

    /**
     * False when there is no video player; otherwise true while the video is under one second in.
     */
    boolean isVeryFirstSeconds() {
        return playerEmbededPlayer != null && playerEmbededPlayer.getElapsedTimeInSeconds() < 1f;
    }

    void setMusicVolume(int value01_100) {

    }

    /**
     * Prefers the live engine's value; otherwise returns the value cached by _onTick or
     * onCountDown, which is 0 if neither has run.
     */
    public int getSampleRate() {
        if (audioIOSystemSuperpowered != null)
            return audioIOSystemSuperpowered.getSampleRate();

        return sampleRate;
    }

    public int getChannelCount() {
        if (audioIOSystemSuperpowered != null)
            return audioIOSystemSuperpowered.getChannelCount();

        return channelCount;
    }


    /**
     * Routes the value through setFxValue with a fixed effect type and parameter index.
     */
    public void setMicVolume(float value) {
        setFxValue(6, 0, value);
    }

    public void setEffectSetting(String string) {
        effectString = string;
        if (audioIOSystemSuperpowered != null)
            audioIOSystemSuperpowered.setEffectSetting(string);
    }

    public void setFxValue(int fxType, int param, float value) {
        BridgeToSuperpowered.getInstance().onFxValue(fxType, param, value);
    }

    public void setFxEnable(int fxType, boolean value) {

        BridgeToSuperpowered.getInstance().onFxEnable(fxType, value);

    }

    /**
     * Subtracts value from the engine's time adjust. A change that moves the adjust further past
     * ±2 returns −1000 and leaves it unchanged. Example: 1.5 − (−1) = 2.5 is rejected; 2.5 − 0.2 =
     * 2.3 moves back inward and is accepted. Without an engine it returns 0.
     */
    public float updateAdjustAudioTimeValue(float value) {
        if (audioIOSystemSuperpowered != null) {
            float audioTimeAdjust = audioIOSystemSuperpowered.getAudioTimeAdjust();
            float newAdj = audioTimeAdjust - value;

            if ((newAdj > audioTimeAdjust && newAdj > 2) || (newAdj < audioTimeAdjust && newAdj < -2)) {
                return -1000f;
            }

            audioIOSystemSuperpowered.setAudioTimeAdjust(newAdj);
            xUtils.trace(String.format("adjust: set time adjust=%.2f/%.2f", newAdj, audioIOSystemSuperpowered.getAudioTimeAdjust()));
            return audioIOSystemSuperpowered.getAudioTimeAdjust();
        }
        return 0;
    }

    protected void finalize() throws Throwable {
        xUtils.trace("----KaraController released");
        super.finalize();
    }

    boolean isCountingDown() {
        return countDownRemaining > 0;
    }

    /**
     * Drives recorder creation in mic mode: count 1 stops any early engine, and count 0 builds the
     * real recorder once. audioIOCreated then blocks rebuilding on later calls.
     */
    public void onCountDown(int count) {
        countDownRemaining = count;

        if (count == 1 && !audioIOCreated) {
            if (audioIOSystemSuperpowered != null) {
                audioIOSystemSuperpowered.stopIO();
                audioIOSystemSuperpowered = null;
            }
        }
        if (count == 0 && !audioIOCreated) {
            audioIOSystemSuperpowered = new AudioIOSystemSuperpowered(delegateAudio, null);
            sampleRate = audioIOSystemSuperpowered.getSampleRate();
            channelCount = audioIOSystemSuperpowered.getChannelCount();


            // Example: 512 frames at 48000 Hz gives about 0.0107, and an audioLatency of 40 adds
            // 0.04, so the latency passed in is about 0.0507.
            float bufferInS = bufferSize / ((float) frequency);
            float avgLatency = AudioLatency.audioLatency / 1000.0f + bufferInS;

            audioIOSystemSuperpowered.setAudioLatency(avgLatency);

            // The third initRecorder argument is true when micOutAlways is set or the record is a
            // duet second voice.
            boolean isDuet2 = record != null && record.isDuetVoice2();
            audioIOSystemSuperpowered.initRecorder(frequency, bufferSize, micOutAlways || isDuet2);

            ((IPlayer) audioIOSystemSuperpowered).start();


            // Reapplies the effect string stored by setEffectSetting, since the new engine did not
            // exist when it was set.
            audioIOSystemSuperpowered.setEffectSetting(effectString);

            audioIOCreated = true;
        }
    }

    public String getScores() {
        return scoreDetails;
    }

    public boolean isFullScreenMode() {
        return false;
    }

    public void setFullScreenMode(boolean b){

    }

    /**
     * Callbacks come from whichever thread raised the event: onProgress from the control thread,
     * error completion through runOnUiThread.
     */
    public interface IKaraokeDelegate {

        public void onPlayerStart();

        /**
         * In video modes this gives the position and duration in seconds, with the position capped
         * at the duration. In test mode both values are the engine's elapsed time.
         */
        public void onProgress(float elapsed, float duration);

        public void onPlayerPause();

        public void onPlayerResume();

        public void onPlayerBuffering();

        public void onPlayerDone(String errorString);

        public void onPlayerYoutubeStarted();

    }
}
