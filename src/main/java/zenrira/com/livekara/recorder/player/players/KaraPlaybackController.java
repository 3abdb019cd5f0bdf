/*
 * Keeps several IPlayer instances playing in step behind one master player and exposes the group
 * as a single IPlayer. start() launches a background thread that posts tick() to handler about
 * every 30 ms. tick() is a state machine over _state: it starts the players, reacts to members
 * that are paused, buffering, failed or stopped, loops near the end and seeks lagging players to
 * the master clock. pause(), resume(), seek() and stop() change _state and the sync flags that the
 * next tick acts on. stop() waits for the tick thread to exit before it stops every player and
 * reports the end to the listener. Players must be added, with one marked master, and a record set
 * before start(), because tick() dereferences both on every pass.
 */
package zenrira.com.livekara.recorder.player.players;

import android.os.Handler;
import android.view.View;

import java.util.Vector;

import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.audioiocodec.AudioIOSystemSuperpowered;
import zenrira.com.livekara.recorder.player.views.IPlayerOverlayState;
import zenrira.com.livekara.recorder.player.views.ViewPlayerBase;
import zenrira.com.livekara.utils.MyKaraThread;
import zenrira.com.livekara.utils.RunnableA;
import zenrira.com.livekara.xlib.xUtils;

/**
 * This class synchronize multiple library players
 */
public class KaraPlaybackController implements IPlayer {

    /**
     * Background thread running runnableTick; created in start() and set back to null by the loop
     * itself when it exits.
     */
    MyKaraThread _thread;
    /**
     * Set by stop() to end the tick loop; start() clears it.
     */
    boolean _isStopping;
    /**
     * Compared with ViewPlayerBase.PLAYER_IS_RECORDER when choosing how far a follower may drift
     * before doSyncPlayers() seeks it.
     */
    int playerType;
    /**
     * When true, tick() seeks every player back to 0.1 s once the master is past 10 s and some
     * player is within 1.3 s of its end.
     */
    boolean isLoop = false;
    /**
     * Master clock at the time of the last pause
     */
    float _pausedTimeOfMaster;

    /**
     * If master paused => all other will paused.
     * When master is playing again, then we resume all of them.
     */
    boolean _shouldResumePlayersAsMasterRunning;

    /**
     * Receives the master's elapsed time and duration on running ticks; nulled by
     * resetListeners().
     */
    IProgressListener progressListener;
    MSRecord _record;
    /**
     * UI target for state and progress updates; stop() nulls it after its final state update.
     */
    IPlayerOverlayState overlayControlViewHolder;
    /**
     * All synchronized players, master included; tick() checks them in insertion order, so an
     * earlier player's error or buffering decides the outcome before later players are looked at.
     */
    Vector<IPlayer> _players = new Vector<>();
    Vector<IPlayer> _playerIgnorableIfErrorList = new Vector<>();
    /**
     * Reference clock: every follower is compared with this player's elapsed time and seeked to
     * it. Only the last player added with isMaster true is kept.
     */
    IPlayer _masterPlayer;
    IPlayerListener playerListener;
    /**
     * Error text copied from the first failing player in tick(); cleared by start() and returned
     * by getErrorString().
     */
    String _error;

    public KaraPlaybackController(IPlayerListener listener) {
        playerListener = listener;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setRecord(MSRecord record) {
        _record = record;
    }

    public void setProgressListener(IProgressListener listener) {
        progressListener = listener;
    }

    /**
     * The player also goes into _players, so the master takes part in the per-player state checks.
     * Adding a second master replaces the reference but keeps both players in the list.
     */
    public void addPlayer(IPlayer player, boolean isMaster) {
        _players.add(player);
        if (isMaster) {
            _masterPlayer = player;
        }
    }

    /**
     * Does not clear _masterPlayer, so removing the master leaves it as the clock source.
     */
    public void removePlayer(IPlayer player) {
        _players.remove(player);
    }

    public void addPlayerToIgnoreIfErrorList(IPlayer player) {
        _playerIgnorableIfErrorList.add(player);
    }

    boolean isInIgnorableIfErrorList(IPlayer player) {
        return _playerIgnorableIfErrorList.contains(player);
    }

    public void setOverlayControlHolder(IPlayerOverlayState activity) {
        overlayControlViewHolder = activity;
    }

    public void setLoop(boolean loop) {
        this.isLoop = loop;
    }

    /**
     * Debounces overlay updates. A new _state is only recorded with a timestamp, and the overlay
     * is told only when a later call sees the same state more than 400 ms after that. Example: the
     * state becomes 6 at t=0 and is marked, a call at t=300 waits, and a call at t=430 pushes 6.
     * The update runs inline on the main thread and is otherwise posted to handler.
     */
    void updateOverlayControlState() {
        if (_state == nextStateMark) {
            if (System.currentTimeMillis() - nextStateMarkTime > 400 && handler != null) {
                if (xUtils.isMainThread()) {
                    try {
                        if (handler != null && overlayControlViewHolder != null) {
                            overlayControlViewHolder.updatePlayerState(_state);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.post(new RunnableA("updateOverlayControlState", new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (handler != null && overlayControlViewHolder != null) {
                                    overlayControlViewHolder.updatePlayerState(_state);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }));
                }
            } else {
                xUtils.trace("KaraController: wait for more signal before updating overlay");
            }
        } else {
            nextStateMark = _state;
            nextStateMarkTime = System.currentTimeMillis();
            xUtils.trace("KaraController: wait for more signal before updating overlay");
        }
    }

    /**
     * State value and time of the last unconfirmed state change seen by
     * updateOverlayControlState().
     */
    int nextStateMark = 0;
    long nextStateMarkTime = 0;
    /**
     * Body of the tick thread. It posts tick() to handler and sleeps 30 ms until _isStopping is
     * set or destroy() nulls handler, so tick() runs on handler's thread rather than this one.
     */
    Runnable runnableTick = new Runnable() {
        @Override
        public void run() {
            try {
                while (_isStopping == false && handler != null) {
                    try {
                        handler.post(new RunnableA("ticktick", new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tick();
                                } catch (Throwable ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // An interrupt here lands in the outer catch, which also ends the loop.
                    Thread.sleep(30);
                }
            } catch (Throwable eee) {
                eee.printStackTrace();
            }
            // Marks the group stopped on exit; stop() polls for this value before it stops the
            // players.
            _state = 10;
            xUtils.trace("KaraPlaybackController: stopped onTick thread");
            _thread = null;
        }
    };

    /**
     * Return true if there is at least one player with the status
     */
    boolean hasStatus(int status) {
        // Codes follow _state: 99 error, 10 stopped, 3 buffering, 6 paused, 5 running. Any other
        // code, or an empty list, returns false.
        for (IPlayer player : _players) {
            if (status == 99 && player.isError()) {
                return true;
            } else if (status == 10 && player.isStopped()) {
                return true;
            } else if (status == 3 && player.isBuffering()) {
                return true;
            } else if (status == 6 && player.isPaused()) {
                return true;
            } else if (status == 5 && player.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds during which tick() returns early; each tick subtracts the wall time since the
     * previous tick. Example: set to 1000 with ticks 30 ms apart, about 33 ticks are skipped.
     */
    long _skippingTickDuration = 0;
    /**
     * Zero after start(), so the first tick's delta is the whole current time, which cancels any
     * pending skip.
     */
    long _lastTimeTick = 0;

    /**
     * Tick counter; every 10th running tick (about every 300 ms) logs each follower's clock.
     */
    int ttt = 0;

    /**
     * TICKTICK, this method is posted to the handler about every 30 msec
     * XXX: this method need cooperation with pause/resume/stop to handle the state, otherwise
     * may leads to a bad logic, such as isSuspended is rejected
     */
    long _lasTicktUpdateProgress = 0;
    int trace = 0;

    /**
     * One pass of the sync state machine on handler's thread. The steps run in order: skip window,
     * overlay refresh, progress report, end-of-record stop, activity checks that can force a
     * pause, then the work for the current state. Early returns keep the later steps from running
     * in the same tick.
     */
    void tick() {
        ttt++;
        long now = System.currentTimeMillis();
        long timeTickDelta = now - _lastTimeTick;
        _lastTimeTick = now;

        if (_skippingTickDuration > 0) {
            _skippingTickDuration = _skippingTickDuration - timeTickDelta;
            if (_skippingTickDuration > 0) {
                return;
            }
        }

        // Only pushes when the overlay shows a different state, letting the debounce confirm a
        // change over consecutive ticks.
        if (overlayControlViewHolder != null && overlayControlViewHolder.getState() != _state) {
            updateOverlayControlState();
        }

        // While running, progress goes to both listeners; the overlay uses the record's Duration
        // when it is positive, else the master's own duration.
        if (_state == 5 && (now - _lasTicktUpdateProgress) > 500) {
            if (progressListener != null) {
                progressListener.onProgress(_masterPlayer.getElapsedTimeInSeconds(), _masterPlayer.getDurationInSeconds());
            }
            if (overlayControlViewHolder != null) {
                double dd = 0;
                // prefer the record's duration when it is set
                if (_record.Duration > 0)
                    dd = _record.Duration;
                else
                    dd = _masterPlayer.getDurationInSeconds();
                overlayControlViewHolder.onProgress(_masterPlayer.getElapsedTimeInSeconds(), (float) dd);
            }
        }

        // Ends playback at the record's Duration even if the media is longer; a Duration of 0 or
        // less disables this check.
        if (_record.Duration > 0 && _masterPlayer.getElapsedTimeInSeconds() >= _record.Duration) {
            stop();
            return;
        }

        //if activity suspended then forward to pause
        if (PlayerActivity.getInstance() == null) {
            // With no PlayerActivity this only sets _state to paused and returns, and no player is
            // paused here.
            pauseWithoutPauseEvent();
            return;
        }

        // A suspended activity, an open overlay menu or the phone hook state pauses a buffering or
        // running group the same way. In other states the tick carries on.
        if (PlayerActivity.getInstance().isSuspended() || PlayerActivity.getInstance().isShowingOverlayMenu() || PlayerActivity.getInstance().isPhoneOnHook) {
            if (_state == 3 || _state == 5) {
                pauseWithoutPauseEvent();
                return;
            }
        }

        // Buffering moves to running: players are resumed on handler, and the next second of ticks
        // is skipped before the running checks begin.
        if (_state == 3) {
            _state = 5;
            _skippingTickDuration = 1000;
            xUtils.trace("KaraController all are ready, now startPlayers");
            startPlayers();
        } else if (_state == 5) { // XXX THIS CASE IS CORE in KARA SYNC LOGIC
            /**
             * Ticktick may run before actual seek request, so we request to do seek audio
             * if gap between video/audio is too big, it takes time to seek to it
             * so we count this time
             */
            //wait for able to be resumed
            /**
             * If master paused => we pause all others and set this variable to true
             */
            if (_shouldResumePlayersAsMasterRunning) {
                // Set by resume(). Once the master clock has moved past the time stored by
                // pause(), the followers are resumed and a sync is requested for 2 s later; until
                // then the tick ends here. Example: paused at 42.0 s with the master now at 42.1 s
                // gives 0.1 > 0.
                float secondWillSeek = _masterPlayer.getElapsedTimeInSeconds() - _pausedTimeOfMaster;
                if (secondWillSeek > 0) {
                    // ok now resume
                    _shouldResumePlayersAsMasterRunning = false;

                    for (IPlayer player : _players) {
                        if (player != _masterPlayer) {
                            player.resume();
                        }
                    }
                    requestSync(1); //sync after a while, when seek completed
                } else {
                    xUtils.trace(String.format("======MASTER CLOCK master clock/paused: %.3f/%.3f", _masterPlayer.getElapsedTimeInSeconds(), _pausedTimeOfMaster));
                    return;
                }

            }

            // Looping only applies after 10 s of master time, so the seek to 0.1 s cannot
            // immediately trigger it again.
            if (isLoop && _masterPlayer.getElapsedTimeInSeconds() > 10) {
                //loop this sh*t:
                float atTheEnd = 10000;
                // Finds the smallest remaining time across all players, starting from 10000 s.
                // Example: durations 180 and 179.5 with 178.5 elapsed on both leave 1.5 and 1.0,
                // and 1.0 < 1.3 seeks everyone to 0.1 s.
                for (IPlayer player : _players) {
                    float ee = player.getDurationInSeconds() - player.getElapsedTimeInSeconds();
                    if (ee < atTheEnd) {
                        atTheEnd = ee;
                    }
                }
                if (atTheEnd < 1.3) {
                    _skippingTickDuration = 1000;
                    for (IPlayer player : _players) {
                        xUtils.trace("looping: seek " + player.name());
                        player.seek(0.1f);
                    }
                    return;
                }
            }

            //check error
            for (IPlayer player : _players) {
                // The first stopped or failed player stops the whole group. _state then becomes 99
                // when that player supplied an error string, else 10, overriding the 10 that
                // stop() set.
                if (player.isError() || player.isStopped()) {
                    xUtils.trace("KaraController is RUNNING but player: " + player.name() + " is stopped => stop all");
                    _error = player.getErrorString();
                    if (_error != null) {
                        xUtils.trace("KaraController is RUNNING but player: " + player.name() + " has error: " + _error);
                    }
                    stop();
                    _state = _error == null ? 10 : 99;
                    break;
                }
                // A paused member pauses everything through pause() and then marks the group
                // buffering, so a later tick moves back to running and resumes all players via
                // startPlayers(). The loop then continues with the later players.
                if (player.isPaused()) {
                    // turn off playing to pause
                    pause();
                    xUtils.trace("KaraController set player as PAUSING 1");
                    _state = 3;
                    continue;
                } else if (!player.isRunning()) {
                    // now we know that the player is failed => buffering
                    // if it is buffering => the system is buffering
                    if (player.isBuffering()) {
                        // then the system should be buffering
                        pauseWithoutPauseEvent(player);
                        // A buffering member pauses the others, each with a 1 s pause-event
                        // rejection, and keeps itself going while the group is marked buffering.
                        // After the 300 ms skip, the next tick moves to running and restarts every
                        // player; this repeats while the member still buffers.
                        _state = 3;
                        _skippingTickDuration = 300;
                        updateOverlayControlState();
                        xUtils.trace("KaraController is RUNNING but player: " + player.name() + " is BUFFERING => pause all");
                        break;
                    } else if (player.isReady()) {
                        player.start();
                        xUtils.trace("KaraController is RUNNING but player: " + player.name() + " is BUFFERED => just start it");
                    }
                }
            }
            // turn on playing => play already
            if (isRunning()) {

                // check sync ok or need seek, is so to count how many skipping
                // frame will be seek forward
                float DELTA = getLargestSyncGap();
                // just moniter...
                float DELTA_AUDIO = 0;
                // DELTA_AUDIO holds the clock of the first AudioIOSystemSuperpowered player and is
                // only used in log output.
                for (IPlayer player : _players) {
                    if (player instanceof AudioIOSystemSuperpowered) {
                        DELTA_AUDIO = player.getElapsedTimeInSeconds();
                        break;
                    }
                }
                if (ttt % 10 == 0) {
                    for (IPlayer player : _players) {
                        if (player == _masterPlayer) {
                            continue;
                        }

                        float clock = player.getElapsedTimeInSeconds();


                        xUtils.trace(String.format("seek clock: %s/master=%.3f/%.3f; delta=%.3f", player.toString(), clock, getMasterClock(), getMasterClock() - clock));
                    }
                }
                // A sync is requested during the first 7 s of master time, or whenever some
                // follower drifts more than 0.35 s. Example: master at 30.0 s and a follower at
                // 29.5 s give a gap of 0.5, so _needSync becomes 1.
                if (playerType == ViewPlayerBase.PLAYER_IS_RECORDER) {
                    if (getMasterClock() < 7 || DELTA > 0.35) {
                        _needSync = 1;
                        xUtils.trace(String.format("MASTER CLOCK seek clock: audio/master=%.3f/%.3f; delta=%.3f", DELTA_AUDIO, getMasterClock(), getMasterClock() - DELTA_AUDIO));

                    }
                } else {
                    if (getMasterClock() < 7 || DELTA > 0.35) {
                        _needSync = 1;
                        xUtils.trace(String.format("MASTER CLOCK seek clock: audio/master=%.3f/%.3f; delta=%.3f", DELTA_AUDIO, getMasterClock(), getMasterClock() - DELTA_AUDIO));
                    }
                }
                // A pending sync runs only when more than 3000 ms have passed since _lastTimeSync
                // and more than 5 s remain on the master. A _lastTimeSync of 0 makes the elapsed
                // time huge, so a freshly requested sync runs at once. The tick ends here whether
                // or not the sync ran.
                if (_needSync > 0) {
                    long timeSinceLastSync = System.currentTimeMillis() - _lastTimeSync;
                    float timeToEnd = _masterPlayer.getDurationInSeconds() - _masterPlayer.getElapsedTimeInSeconds();
                    if (timeSinceLastSync > 3000 && timeToEnd > 5.0) {
                        _needSync -= 1;
                        doSyncPlayers();
                        _lastTimeSync = System.currentTimeMillis();
                    }
                    return;
                }
            }
            /**
             * State here is pausing, this is result from stopping the thread without able to set to pausing => now we pause
             */
        } else if (_state == 99 || _state == 6 || _state == 9 || _state == 10) {
            // In paused, stopping, stopped or error state, each tick pauses any member that is
            // still running, so a member that starts again is paused on the next tick.
            for (IPlayer player : _players) {
                if (player.isRunning()) {
                    player.pause();
                }
            }
        }
    }

    /**
     * If a player is stopped, return true
     */
    boolean isAPlayerStopped() {
        for (IPlayer player : _players) {
            if (player.isStopped()) {
                return true;
            }
        }
        return false;
    }

    boolean isAPlayerError() {
        for (IPlayer player : _players) {
            if (player.isError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Largest absolute difference between the master clock and any follower; 0 when the master is
     * the only player. Example: master at 20.0 with followers at 19.8 and 20.5 gives 0.5.
     */
    float getLargestSyncGap() {
        float alpha = getMasterClock();
        float gap = 0;
        trace++;
        for (IPlayer player : _players) {
            if (player == _masterPlayer) {
                continue;
            }
            float beta = player.getElapsedTimeInSeconds();
            float delta = alpha - beta;
            if (Math.abs(delta) > gap) {
                gap = Math.abs(delta);
            }
        }
        return gap;
    }

    /**
     * Falls back to 0 before a master is set or after destroy().
     */
    float getMasterClock() {
        if (_masterPlayer != null)
            return _masterPlayer.getElapsedTimeInSeconds();
        return 0;
    }

    /**
     * Time of the last sync. A value of 0 means a sync was just requested: it lifts the 3 s
     * spacing in tick() and forces the 0.1 s threshold in doSyncPlayers().
     */
    long _lastTimeSync;
    /**
     * Count of pending sync passes; set to 1 by tick(), seek(), resume() and requestSync(), and
     * decremented when a pass runs.
     */
    int _needSync;

    /**
     * Seeks every follower whose clock differs from the master by more than a threshold; does
     * nothing unless the group is running.
     */
    void doSyncPlayers() {
        if (_state != 5) {
            return;
        }

        float master_clock = getMasterClock();

        boolean didSeek = false;

        for (IPlayer player : _players) {
            if (player == _masterPlayer) {
                continue;
            }
            float clock = player.getElapsedTimeInSeconds();
            float delta = master_clock - clock;
            xUtils.trace("seek sync: " + player.name() + " delta=" + delta + " elapsed=" + player.getElapsedTimeInSeconds());
            // Threshold: video followers get 0.3 s once the master passes 5 s, recorder sessions
            // get 0.3 s after 3 s, other player types 0.1 s, and 0.15 s applies otherwise.
            float maxDelta = 0.15f;
            if (player instanceof DirectlinkVideoPlayer || player instanceof PlayerDirectVideo) {
                float clockVid = getMasterClock();
                if (!(clockVid < 5))
                    maxDelta = 0.3f;
            } else if (playerType == ViewPlayerBase.PLAYER_IS_RECORDER) {
                if (master_clock > 3) {
                    maxDelta = 0.3f;
                }
            } else {
                maxDelta = 0.1f;
            }
            // the first sync after a request uses the tight threshold
            if (_lastTimeSync == 0) {
                // Overrides the choice above right after a request, so the first pass after a seek
                // or resume is the strictest.
                maxDelta = 0.1f;
            }

            if (Math.abs(delta) > maxDelta) {
                xUtils.trace("KaraPlaybackController: player:" + (player.name()) + " is running=" + (player.isRunning()));

                xUtils.trace("KaraPlaybackController",
                        String.format("----------MASTER CLOCK seek: %s from: %.3f to %.3f DELTA=%.3f", player.name(), clock, master_clock, delta));
                // The target is 0.05 s ahead of the master clock read at the start of the pass.
                // Example: master at 12.00 s, follower at 11.60 s, threshold 0.3: |0.40| > 0.3, so
                // the follower seeks to 12.05 s.
                player.seek(master_clock + 0.05f);
                didSeek = true;
            }
        }
        // Any seek restarts the 3 s spacing clock and skips 100 ms of ticks before clocks are read
        // again.
        if (didSeek) {
            _lastTimeSync = System.currentTimeMillis();
            _skippingTickDuration = 100;
            xUtils.trace("KaraController didSync");
        }
    }

    /**
     * Runs on handler: every member not yet running gets rejectEvent(5, 1000) and is resumed.
     */
    void startPlayers() {
        handler.post(new RunnableA("startPlayers", new Runnable() {
            @Override
            public void run() {
                try {
                    for (IPlayer player : _players) {
                        if (player.isRunning() == false) {
                            player.rejectEvent(5, 1000);
                            player.resume();
                        }
                    }
                } catch (Throwable ee) {
                    ee.printStackTrace();
                }
            }
        }));
    }

    /**
     * Two seconds later, marks one sync pending with _lastTimeSync reset to 0. new Handler() binds
     * to the calling thread's Looper, so callers need a thread that has one.
     */
    void requestSync(int af) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _needSync = 1;
                _lastTimeSync = 0;


            }
        }, 2000);
    }

    /**
     * Resets the sync and pause bookkeeping, enters buffering and launches the tick thread. It
     * then starts every player, master included, seeking only the master to 0 first. A failure in
     * one player is printed and the remaining players still start.
     */
    @Override
    public void start() {
        requestSync(3);
        _shouldResumePlayersAsMasterRunning = false;
        _pausedTimeOfMaster = 0;
        _error = null;
        _isStopping = false;
        _skippingTickDuration = 0;
        _lastTimeTick = 0;
        _lasTicktUpdateProgress = 0;
        _state = 3;

        _thread = new MyKaraThread(runnableTick);
        _thread.start();
        xUtils.trace("KaraPlaybackController", "START() calling");
        for (IPlayer player : _players) {
            try {
                if (player == _masterPlayer) {
                    xUtils.trace("KaraPlaybackController", "seek master to 0");
                    player.seek(0);
                }
                xUtils.trace("KaraPlaybackController", "player: " + player.name() + " clock: " + player.getElapsedTimeInSeconds());
                player.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once stopped or in error. The listener is captured before resetListeners()
     * clears it, so the end event can still be delivered.
     */
    @Override
    public void stop() {
        if (_state == 10 || _state == 99) {
            return;
        }

        IPlayerListener listener = playerListener;
        resetListeners();

        // pause() moves a buffering or running group to paused, which puts the state in the range
        // that triggers the wait below.
        pause();

        // State 0 means start() never ran, so there is no tick thread to wait for.
        if (_state != 0 && _state < 9) {
            //wait for thread to stopped to release all players!
            _isStopping = true;
            _state = 9;
            int countWaitMsec = 0;
            try {
                // Polls up to 21 times at 100 ms (about 2.1 s) for the tick thread to set 10;
                // countWaitMsec counts polls, not milliseconds. The calling thread is blocked
                // meanwhile.
                while (_state != 10) {
                    Thread.sleep(100);
                    countWaitMsec++;
                    if (countWaitMsec > 20) {
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        xUtils.trace("KaraPlaybackController: onTick thread is stopped.");
        for (IPlayer player : _players) {
            try {
                player.stop();
            } catch (Throwable eb) {
                eb.printStackTrace();
            }
        }

        // Forced to stopped even if the wait timed out.
        _state = 10;
        // On handler, the overlay gets the final state and is then released, and onPlayerEnded
        // goes to the listener captured before the reset.
        handler.post(new RunnableA("stopX", new Runnable() {
            @Override
            public void run() {
                if (overlayControlViewHolder != null) {
                    overlayControlViewHolder.updatePlayerState(_state);
                    overlayControlViewHolder = null;
                }
                xUtils.trace("KaraPlaybackController: stopped.");
                if (listener != null) {
                    listener.onPlayerEnded(KaraPlaybackController.this);
                }
            }
        }));
    }

    /**
     * Stores the master clock for tick() to compare against after resume(), even when the group is
     * already paused.
     */
    @Override
    public void pause() {

        // handler is null only after destroy().
        if (handler == null) {
            //this player was released
            return;
        }
        _pausedTimeOfMaster = _masterPlayer.getElapsedTimeInSeconds();

        if (_state == 3 || _state == 5) {
            // turn off playing => pause
            for (IPlayer player : _players) {
                player.pause();
            }
            _state = 6;
        }

        // The overlay is told the new state 100 ms later; a missing overlay or any error there is
        // swallowed.
        handler.postDelayed(new RunnableA("pause", new Runnable() {
            @Override
            public void run() {
                try {
                    overlayControlViewHolder.updatePlayerState(_state);
                } catch (Throwable e) {
                }
            }
        }), 100);
    }

    /**
     * Only flips _state; players keep running until a later tick reaches its paused branch, and no
     * overlay update is posted.
     */
    public void pauseWithoutPauseEvent() {
        _state = 6;
    }

    /**
     * Pauses every member except the given one, each first given rejectEvent(6, 1000); has no
     * effect outside the buffering or running states.
     */
    public void pauseWithoutPauseEvent(IPlayer exceptPlayer) {
        if (_state == 3 || _state == 5) {
            for (IPlayer player : _players) {
                if (player != exceptPlayer) {
                    player.rejectEvent(6, 1000);
                    player.pause();
                }
            }
            _state = 6;
            xUtils.trace("KaraController set player as PAUSING 2");
        }

    }

    /**
     * Resumes only the master and sets _shouldResumePlayersAsMasterRunning; the following ticks
     * move the group to running and resume the others. A sync is requested after 400 ms and again
     * after 2 s.
     */
    @Override
    public void resume() {

        _state = 3;

        // request a sync shortly after resuming
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    _lastTimeSync = 0;
                    _needSync = 1;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 400);

        xUtils.trace("KaraController resume _state = Const.STATE_BUFFERING");
        _shouldResumePlayersAsMasterRunning = true;
        _masterPlayer.resume();

        handler.postDelayed(new RunnableA("resume", new Runnable() {
            @Override
            public void run() {
                try {
                    overlayControlViewHolder.updatePlayerState(_state);
                } catch (Throwable e) {
                }
            }
        }), 100);

        requestSync(1);
    }

    @Override
    public boolean isRunning() {
        return _state == 5;
    }

    @Override
    public boolean isStopped() {
        return _state == 10 || _state == 99;
    }

    /**
     * Seeks only the master. The pending sync with _lastTimeSync at 0 lets the next running tick
     * pull the followers to it with the 0.1 s threshold.
     */
    @Override
    public void seek(float sec) {
        IPlayer player = _masterPlayer;
        if (player != null) {
            player.seek(sec);
            _needSync = 1;
            _lastTimeSync = 0;
        }
    }

    /**
     * True only if every player can seek to that time; an empty list gives true.
     */
    @Override
    public boolean canSeek(float time) {
        for (IPlayer player : _players) {
            if (!player.canSeek(time)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float getElapsedTimeInSeconds() {
        return getMasterClock();
    }

    @Override
    public String name() {
        return "KaraPlaybackController";
    }

    @Override
    public void rejectEvent(int ev, int timeMsec) {
        for (IPlayer player : _players) {
            player.rejectEvent(ev, timeMsec);
        }
    }

    /**
     * Lowest buffered time among the players, never above the starting value taken from
     * _record.DuetState.
     */
    @Override
    public float getBufferredTimeInSeconds() {

        float max = _record.DuetState;
        for (IPlayer player : _players) {
            if (player.getBufferredTimeInSeconds() < max) {
                max = player.getBufferredTimeInSeconds();
            }
        }
        return max;
    }

    /**
     * Reported from the record, not from the master player.
     */
    @Override
    public float getDurationInSeconds() {
        return (float) _record.Duration;
    }

    @Override
    public boolean isBuffering() {
        return _state == 3;
    }

    @Override
    public boolean isPaused() {
        return _state == 6;
    }

    @Override
    public boolean isError() {
        return _state == 99;
    }

    public interface IProgressListener {
        void onProgress(float elapsedTimeInSeconds, float totalTimeInSeconds);
    }

    @Override
    public String getErrorString() {
        return _error;
    }

    /**
     * True when every player is ready, including for an empty list.
     */
    @Override
    public boolean isReady() {
        for (IPlayer player : _players) {
            if (!player.isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Destroys each player and then empties the list; _masterPlayer still refers to its destroyed
     * player until destroy() clears it.
     */
    public void removeAndDestroyAllPlayers() {
        for (IPlayer player : _players) {
            player.destroy();
        }
        _players.removeAllElements();
    }

    @Override
    public void destroy() {
        try {
            // Nulling handler first ends the tick loop and makes pause() return at once.
            handler = null;
            removeAndDestroyAllPlayers();
            _masterPlayer = null;
            _record = null;
            xUtils.trace("KaraPlaybackController destroy");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        xUtils.trace("KaraPlaybackController released");
        super.finalize();
    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * Clears this controller's listeners and then each player's; stop() calls it before pausing.
     */
    @Override
    public void resetListeners() {
        progressListener = null;
        playerListener = null;
        for (IPlayer player : _players) {
            player.resetListeners();
        }
    }

    public void setPlayerListener(IPlayerListener listener) {
        playerListener = listener;
    }

    /**
     * Bound to the Looper of the thread that constructs the controller; tick(), startPlayers() and
     * the overlay updates all run there.
     */
    Handler handler = new Handler();
    // 0 idle, 3 buffering, 5 running, 6 paused, 9 stopping, 10 stopped, 99 error
    int _state = 0;
}
