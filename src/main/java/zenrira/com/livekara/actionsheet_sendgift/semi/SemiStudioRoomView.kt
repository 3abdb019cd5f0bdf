/*
 * Runs the semi-studio karaoke room in one of three modes: recording a vocal over an
 * accompaniment, re-editing a raw capture, or playing back a saved record. The owning fragment
 * calls initStudio, then start; start builds the views and controls and then starts the native
 * audio engine, either directly or once a YouTube video is prepared. A 500 ms handler tick keeps
 * the lyric or video player in step with the engine clock and moves the progress bar, tips and
 * end-of-song handling. Ending a session stops the players, builds or reuses an MSRecord, and
 * hands it back to the fragment for review or publishing.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import me.relex.circleindicator.CircleIndicator

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.audioeffect.codec.MediaCodecAudioEncoder
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.hatthu.TipsAdapter
import zenrira.com.livekara.liveroom.lyrics.PlayerTextLyric
import zenrira.com.livekara.liveroom.room.MusicIntentReceiver
import zenrira.com.livekara.liveroom.room.ViewEffectSettingHolder2
import zenrira.com.livekara.liveroom.songs.choose.SemiSetupInforFragment
import zenrira.com.livekara.liveroom.views.ViewMasterButtonHolder
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

/**
 * Holds the state of one room session. A fresh instance is expected per session, because
 * isDestroyed is never reset once destroy has run.
 */
open class SemiStudioRoomView  {
    val TAG = "SemiStudio"

    /**
     * The owning fragment, used for progress dialogs, role switches and pushing the follow-up
     * fragment.
     */
    var fragment : SemiStudioRoomFragment;
    lateinit var micReceiver : MusicIntentReceiver;
    var audioBalancer: AudioBalancer? = null;

    /**
     * Reads the host activity from the fragment, so the fragment must already be attached. A null
     * or non-BaseActivity host fails the cast here.
     */
    constructor(fragment: SemiStudioRoomFragment ) : super(){
        this.fragment = fragment;
        this.activity = fragment.activity as BaseActivity;
    }

    /* RoomType: 1 - Recorder, 2 - ReviewRaw, 3 - ReviewRecord*/

    fun initStudio(roomType : Int, song: MSSong?, record :MSRecord?) {
        // The roomType is compared against the SemiStudioRoomFragment ROOMTYPE_SEMI_* constants by
        // isRecorder, isReviewRaw and isReview. When song is null, the song comes from record, so
        // record must then be non-null or the !! throws.
        this.roomType = roomType;

        if (song == null) {
            this.song =  record!!.Song;
        } else {
            this.song = song;
        }

        this.record = record;
    }

    /**
     * True for the saved-record playback mode. In this mode the song loops at its end and the
     * original effect string is restored on back.
     */
    fun isReview() : Boolean {
        return this.roomType == SemiStudioRoomFragment.ROOMTYPE_SEMI_PLAYBACK;
    }

    /**
     * True for the mode that re-edits a freshly captured raw vocal before it is published.
     */
    fun isReviewRaw() : Boolean {
        return this.roomType == SemiStudioRoomFragment.ROOMTYPE_SEMI_REVIEWEDIT;
    }

    /**
     * True while capturing a new vocal. Only this mode records to the PCM capture file.
     */
    fun isRecorder() : Boolean {
        return this.roomType == SemiStudioRoomFragment.ROOMTYPE_SEMI_CREATE;
    }

    /* variables */
    var isListener        : Boolean = true;
    /**
     * Set by initStudio. Its value chooses the controls, the audio engine setup and the flow at
     * the end of the song.
     */
    var roomType = 0; //Recorder // Review raw // Review record

    /**
     * Set at the end of destroy. stopSinging, _onSongComplete and onTickUI return early once it is
     * set, so late callbacks do nothing.
     */
    var isDestroyed : Boolean = false;
    /* CountDown for review state */
    val countDownMax = 3;

    /**
     * The channel count passed to VTCoreAudio.init in both setup branches.
     */
    val channels = 2

    var activity: BaseActivity;

    lateinit var song : MSSong;
    var record : MSRecord? = null;

    var trace = 0; // Just for tracing

    /* room state & business */
    var isPlaying = false;
    var isSoundOn = true;
    var isRunning = false;
    var isShowingPrepareCountdown = false;
    /**
     * The wall-clock start of the prepare-review countdown dialog. Each countdown tick measures
     * its remaining seconds from this value.
     */
    var timeShowingPrepareCountdown = 0L;
    var timeShowingPrepareCountdownSecs = 0;

    /**
     * When true, onTickUI forces a resync once the engine passes 2.5 s, even without drift. It is
     * set on recorder start and on resume, and it is cleared only after a video seek.
     */
    var firstSeek = false;
    /**
     * The wall-clock time of the last lyric or video seek. Both sync branches share it, so at most
     * one resync runs per 3-second window.
     */
    var timeLastSync = 0L;

    /**
     * A snapshot of the record's EditEffect taken by start in playback mode. onBackPressed and
     * onClickBack write it back, so effect edits made during playback are dropped.
     */
    var editEffectOriginal : String? = null;

    /**
     * Self-rescheduling tick. If backgroundTick or onTickUI throws, queueNextTick is skipped and
     * the loop stops until onResume restarts it.
     */
    private var ticker = object : Runnable {
        override fun run() {
            // Clearing isRunning, as onPause and destroy do, ends the loop because the next run
            // does nothing and posts nothing.
            if (isRunning) {
                try {
                    backgroundTick();
                    onTickUI();
                    // The tick re-posts itself only after the work of this tick has finished, so
                    // ticks never overlap.
                    queueNextTick();
                } catch (ex : Throwable) {
                    xUtils.trace("ERROR uiTICK");
                    ex.printStackTrace();
                }
            }
        }
    };

    /* Semi controls */
    var playerVideo : VideoView? = null
    /**
     * Drives the on-screen text lyrics when the song is not a YouTube video. It is null while the
     * video player is in use.
     */
    var playerLyric : PlayerTextLyric? = null;

    /**
     * The native audio engine for playback, capture and effects. It is created in startCoreAudio
     * and set to null in stopPlayerAndStreamer; most methods check for null before using it.
     */
    var coreAudio : VTCoreAudio? = null
    var buttonPlay : ViewMasterButtonHolder? = null;
    var effectSetting : ViewEffectSettingHolder2? = null

    /**
     * The tip pager state. The index wraps modulo tipTotal, and tipTime records when the current
     * tip was shown.
     */
    var tipIndex = 0;
    var tipTime = 0L
    var tipTotal = 0

    var alert : AlertDialog? = null;
    /**
     * The countdown dialog shown after recording. It stays separate from alert so that destroy
     * does not dismiss it.
     */
    var alertShowingPrepareCountdown : AlertDialog? = null;

    /**
     * Created in start. Every other method that posts to it must run after start.
     */
    lateinit var handler : Handler;
    lateinit var rootView : View
    /**
     * The current effect settings. setupRootView loads the saved ones, and startCoreAudio replaces
     * them with a record's EditEffect when that parses. The result is serialised back into records
     * as JSON.
     */
    lateinit var effectDictionary : VTDictionary

    lateinit var progressBar : ProgressBar;
    lateinit var progressFrame: FrameLayout;

    /**
     * A fixed capture path in the app folder. Each new recording deletes this file and reuses it.
     */
    fun getPCMCapturedFilepath(): String {
        return Global.mAppFolder + "/" + "decoded.raw";
    }

    /**
     * Stops the lyric player at once, then ends the session on the UI thread through the
     * non-confirming stopSinging path, which leads on to onSongCompleted.
     */
    fun onError(error: String) {
        if (playerLyric != null) {
            playerLyric!!.stop()
        }

        playerLyric = null;

        activity.runOnUiThread {
            // stop streamer
            stopSinging(false, false);
        }
    }

    /**
     * Builds and starts the audio engine for the current mode, then rewinds the lyric and video to
     * zero and starts the tick loop. It needs song, effectDictionary, rootView and handler to be
     * set, which start does first.
     */
    fun startCoreAudio() {
        var pathAccompaniment = song.getDecodedPcm();

        // A record's saved effect, if it parses, takes precedence over the locally saved effect
        // dictionary.
        if (record != null) {
            val recordEffect = VTDictionary.createDictionary(record!!.EditEffect)
            if (recordEffect != null) {
                effectDictionary = recordEffect
            }
        }

        coreAudio = VTCoreAudio();

        // In the review modes the captured vocal is replayed from file over the accompaniment, so
        // record and its pcmFilepath must be set.
        if (isReview() || isReviewRaw()) {
            var pcmPath = record!!.pcmFilepath;

            // Check sample rate of PCM, maybe recorded in previous sample rate
            var samplerate = MediaCodecAudioEncoder.getSamplerateOfRawPCM(pcmPath);
            // If the capture was made at a sample rate other than the current device rate, it is
            // resampled into semidevice.pcm and played from there. The old copy is removed first.
            if (samplerate != AudioLatency.SAMPLERATE_DEVICE) {
                var outputPath = Global.mAppFolder + "/semidevice.pcm";
                xFileManager.removeFile(outputPath);

                VTCoreAudio.resampleRawPCM(pcmPath, outputPath, AudioLatency.SAMPLERATE_DEVICE);
                xUtils.trace("semi resample captured pcm to device samplerate");
                pcmPath = outputPath;
            }

            xUtils.trace("semi pcm path: " + pcmPath);

            // The engine is set up at the device sample rate with a 512 buffer. The final flag is
            // false here and true in the recorder branch.
            coreAudio!!.init(AudioLatency.SAMPLERATE_DEVICE, channels, 512, pathAccompaniment, false);

            coreAudio!!.setVocalInputFile(pcmPath, 0.5f);
            // If the record's EditEffect parses, its values are applied to the engine; if not, the
            // engine falls back to the saved effect dictionary.
            val dictionary = VTDictionary.createDictionary(record!!.EditEffect)
            if (dictionary != null) {
                effectDictionary = dictionary
                ViewEffectSettingHolder2.applyEffectValue(dictionary, coreAudio)
            } else {
                ViewEffectSettingHolder2.applySavedEffect(coreAudio!!, effectDictionary);
            }
        } else {
            // Recorder mode: firstSeek is armed so that the first tick after 2.5 s realigns the
            // lyric or video with the live engine clock.
            firstSeek = true;
            coreAudio!!.init(AudioLatency.SAMPLERATE_DEVICE, channels, 512, pathAccompaniment, true);
            coreAudio!!.disableAutoScaleDB();
            ViewEffectSettingHolder2.applySavedEffect(coreAudio!!, effectDictionary);
        }

        /* Set latency value */
        var latencyTime = Global.localConfig().getValueInt(
                Global.kLatencyValue,
                100
        );
        // The latency comes from local config and defaults to 100 when no value is stored.
        coreAudio?.setLatency(latencyTime);

        /* Send sound state */
        setSound(false);

        // The recorder deletes any previous capture and then starts writing to the same path. It
        // must do so before resume so that no audio is missed.
        if (this.isRecorder()) {
            var path = getPCMCapturedFilepath();

            xFileManager.removeFile(path);

            coreAudio!!.startRecording(path);
            coreAudio!!.captureVocal();
        }

        // Playback begins here, after all configuration, so that effects and latency apply from
        // the first sample.
        coreAudio?.resume();

        /* Sync lyric */
        if (playerLyric != null)  {
            // The lyric and video are rewound to 0 to match the engine, which starts at the
            // beginning.
            playerLyric!!.seek(0f);
            playerLyric!!.start();
        }

        /* Play video */
        if (playerVideo != null) {
            xUtils.trace(String.format("video position at start: %f", playerVideo!!.currentPosition / 1000.0f));

            playerVideo!!.seekTo(0);
            playerVideo!!.start();
        }

        /* Other UI */
        activity.runOnUiThread {
            // The progress bar is hidden while recording and shown in both review modes.
            if (isRecorder()) {
                progressBar.visibility = View.GONE;
            } else {
                progressBar.visibility = View.VISIBLE;
            }

            var lyricFrame = rootView.findViewById<FrameLayout>(R.id.room_lyric_frame);
            if (lyricFrame != null) {
                lyricFrame.visibility = View.VISIBLE;
            }
        }

        // isRunning must be true before the first tick is queued, or the ticker would skip its
        // work and stop.
        isRunning = true;
        queueNextTick();
    }

    fun getView(): View {
        return this.rootView;
    }

    /**
     * Open so that subclasses can change the tick cadence. The default is 500 ms.
     */
    open fun queueNextTick() {
        handler.postDelayed(ticker, 500);
    }

    /**
     * Inflates the room layout, loads the saved effects, wires the effect button and registers a
     * headset-plug listener. It must run before setupControls, which looks up views in rootView.
     */
    fun setupRootView(){
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.semistudio_room_view,
                null
        ) as FrameLayout;

        // Loaded here so that startCoreAudio can apply the saved effects or overwrite them with a
        // record's effects.
        effectDictionary = ViewEffectSettingHolder2.loadEffectSetting()

        progressFrame = rootView.findViewById<FrameLayout>(R.id.progressFrame);
        progressBar = progressFrame.findViewById<ProgressBar>(R.id.progressBar)
        progressFrame.setVisibility(View.INVISIBLE);
        progressBar.progress = 0;

        fragment.showProgress();

        var btnEffect = rootView.findViewById<View>(R.id.effect);

        if (btnEffect != null) {
            btnEffect.setOnClickListener{ showEffectSetting() }
        }

        // The review modes swap the effect button to another drawable.
        if (!isRecorder()) {
            rootView.findViewById<ImageView>(R.id.effect).setImageResource(R.drawable.semi_effect3x);
        }

        // On any mic plug or unplug event the speaker output routing is applied again to the
        // current engine. coreAudio may be null at that point.
        micReceiver = MusicIntentReceiver();
        micReceiver.listener = MusicIntentReceiver.IOnMicPlug { connectStatus ->
            ViewEffectSettingHolder2.applySpeakerOut(coreAudio)
        }
        micReceiver.startListener(activity);
    }

    /**
     * Configures the header, play and restart/continue buttons for the mode, and sets up the
     * auto-advancing tips pager when recording.
     */
    fun setupControls() {

        val tvTitle = rootView.findViewById<TextView>(R.id.tvTitle);
        val frBtnPlay= rootView.findViewById<FrameLayout>(R.id.register_song_frame);
        val btnBack = rootView.findViewById<View>(R.id.btnBack);
        val btnBackIcon = rootView.findViewById<ImageView>(R.id.btnBackIcon);
        val right = rootView.findViewById<View>(R.id.btnRight);
        val btnRightIcon = right.findViewById<ImageView>(R.id.btnRightIcon);
        val btnRightText = right.findViewById<TextView>(R.id.btnRightText);

        /* Right control */
        btnRightText.visibility = View.GONE;
        btnRightIcon.visibility = View.GONE;

        // Recorder branch: the song name is shown, the flashing record indicator replaces the play
        // button, the back button is hidden, and Delete and Restart are offered.
        if (!isReview() && !isReviewRaw()){
            tvTitle.text = song.Name;

            arrayListOf(
                    R.drawable.hatthu_record1,
                    R.drawable.hatthu_record2
            )

            // The second argument is true here and false in the review branch.
            buttonPlay = ViewMasterButtonHolder(frBtnPlay, true);

            frBtnPlay!!.findViewById<View>(R.id.register_song_flashing).visibility = View.VISIBLE;
            frBtnPlay.findViewById<View>(R.id.btn_play).visibility = View.GONE;

            // In debug builds only, tapping the record frame ends the song without a confirmation
            // dialog.
            if (Global.isDebug()) {
                frBtnPlay.setOnClickListener {
                    stopSinging(true, false);
                }
            }

            /* Right control */
            btnBack.visibility = View.INVISIBLE;
            btnRightText.visibility = View.VISIBLE;
            btnRightText.text = activity.getText(R.string.delete);

            btnRightText.setOnClickListener {
                onClickDelete();
            }

            rootView.findViewById<View>(R.id.btnRestart).visibility = View.VISIBLE;
            rootView.findViewById<View>(R.id.btnRestart).setOnClickListener {
                onClickRestart();
            }

            rootView.findViewById<View>(R.id.btnContinue).visibility = View.GONE;
        } else {
            // The review modes start in the playing state, so the first pauseReview call pauses.
            isPlaying = true;
            buttonPlay = ViewMasterButtonHolder(frBtnPlay, false);

            tvTitle.text = record!!.Name;

            frBtnPlay!!.visibility = View.GONE;

            // Raw review: the back slot becomes a refresh icon that restarts recording, and the
            // right text deletes the capture.
            if (isReviewRaw()) {

                /* Right control */
                btnBack.visibility = View.VISIBLE;
                btnBack.setOnClickListener{
                    onClickRestart()
                }

                btnBackIcon.setImageResource(R.drawable.semi_refresh3x)

                btnRightText.visibility = View.VISIBLE;
                btnRightText.text = activity.getText(R.string.delete);
                btnRightText.setOnClickListener {
                    onClickDelete();
                }
            } else {
                // Playback: back leaves without saving edits, and the right text finishes through
                // onClickDone.
                btnBack.visibility = View.VISIBLE;
                btnBack.setOnClickListener{
                    onClickBack()
                }

                btnBackIcon.setImageResource(R.drawable.ic_back)

                btnRightText.visibility = View.VISIBLE;
                btnRightText.setOnClickListener {
                    onClickDone();
                }
            }

            rootView.findViewById<View>(R.id.btnRestart).visibility = View.GONE;
            rootView.findViewById<View>(R.id.btnContinue).visibility = View.VISIBLE;

            // Continue stores the current effects in the record and then ends the session without
            // confirmation, which leads to onSongCompleted.
            rootView.findViewById<View>(R.id.btnContinue).setOnClickListener{

                if (isReview() || isReviewRaw()) {
                    record!!.EditEffect = effectDictionary.toJSON();
                }

                stopSinging(false, false);
            }
        }

        /* TIPS */
        if (isRecorder()) {
            // Four guide strings feed the tips pager. tickSlideNextTip advances it every 10 s and
            // wraps back to the first.
            var pageIndicator = rootView.findViewById<CircleIndicator>(R.id.pager_indicator);
            val adapter = TipsAdapter();
            var loStringArray: List<String> = arrayListOf(
                    fragment.getString(R.string.semi_guide_1),
                    fragment.getString(R.string.semi_guide_2),
                    fragment.getString(R.string.semi_guide_4),
                    fragment.getString(R.string.semi_guide_3)
            )
            // tipTotal must match the adapter's tip count, or the wrap in tickSlideNextTip would
            // pick an index that does not exist.
            tipTotal = loStringArray.size;
            tipIndex = 0;

            tipTime = System.currentTimeMillis();
            adapter.setTips(loStringArray);
            val pager = rootView.findViewById<View>(R.id.tips_frame).findViewById(R.id.pager_tips) as ViewPager
            pager.adapter = adapter
            pager.setCurrentItem(tipIndex, false);
            pageIndicator.setViewPager(pager);
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // A manual swipe updates the index and restarts the 10-second timer, so
                // auto-advance continues from the tip the user chose.
                override fun onPageSelected(position: Int) {
                    tipIndex = position;
                    tipTime = System.currentTimeMillis();
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        } else {
            rootView.findViewById<View>(R.id.tips_frame).visibility = View.GONE;
        }
    }

    /**
     * Entry point after initStudio. It creates the handler, builds the views, then starts playback
     * in one of two ways: for a YouTube source, the engine starts when the VideoView is prepared;
     * otherwise the text lyrics are created and the engine starts at once.
     */
    open fun start(){
        // Created before anything posts to it. The Handler() constructor binds it to the calling
        // thread's looper.
        handler = Handler();

        if (isReview()) {
            this.editEffectOriginal = record!!.EditEffect;
        }

        // The order matters: setupControls looks up views that setupRootView inflated.
        setupRootView();
        setupControls();

        xUtils.trace(TAG, "startHatThu");

        // The shared music_on flag is set true before startCoreAudio calls setSound, which
        // rewrites it.
        Global.vars().setValueBool(true, "music_on");

        this.isListener = false;

        // Headphone recommendation
        if (!Global.vars().objectForKeyAsBoolean("headset") && isRecorder()) {
            NotificationUtil.showFail(activity, activity.getString(R.string.headphone_recommend2));
        }

        // The progress frame is hidden while recording and shown in both review modes.
        if (this.isRecorder()) {
            progressFrame.setVisibility(View.GONE);
        } else {
            progressFrame.setVisibility(View.VISIBLE);
        }

        // Lyric
        var frLyric = this.rootView.findViewById<FrameLayout>(R.id.room_lyric_frame);
        if (frLyric != null) {
            frLyric.visibility = View.VISIBLE;
        }

        // Player
        if (frLyric != null && song.isSourceYoutubeVideo()) {
            // The lyric frame is reused to host a transparent, media-overlay VideoView playing the
            // cached song source.
            frLyric.visibility = View.INVISIBLE;
            playerVideo = VideoView(this.activity);
            playerVideo!!.setZOrderMediaOverlay(true);
            playerVideo!!.holder.setFormat(PixelFormat.TRANSPARENT);

            frLyric.addView(playerVideo);

            val paramsPlayer = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            playerVideo!!.layoutParams = paramsPlayer;
            var cachedFile = HttpCacher.getCachedfileFromCache(song.Source);

            playerVideo!!.setVideoPath(cachedFile);
            // Once the video is prepared, it is rewound and the engine started, and the video is
            // muted because the engine supplies all audio.
            playerVideo!!.setOnPreparedListener(MediaPlayer.OnPreparedListener{
                var player = it;

                playerVideo!!.seekTo(0);

                // For video sources this is where the engine starts, so audio and the tick loop
                // wait until the video is ready.
                startCoreAudio();

                // Mute the video player
                it.setVolume(0.0f, 0.0f);

                activity.runOnUiThread {
                    try {
                        // Resize Video Size
                        resizeVideoWindowSize(player, frLyric);
                    } catch (ex: Throwable) {
                        // void
                    }
                }

                // The loading dialog is dismissed 2.5 s after preparation. Errors from the
                // fragment are ignored.
                handler.postDelayed({
                    try {
                        fragment.dismissProgress()
                    } catch (ex: Throwable) {
                        // void
                    }
                }, 2500);
            })

            // Returning false lets MediaPlayer apply its default error handling after the trace.
            playerVideo!!.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
                xUtils.trace("player video error")
                false;
            })
            playerVideo!!.start();
        } else {
            // Text-lyric path: the lyric player is built over the same frame, and its voice-turn
            // callback only traces.
            playerLyric = PlayerTextLyric(this.activity, frLyric, this.song, { b ->
                xUtils.trace("lyric voice turn - duet only")
            });

            // The loading dialog is dismissed after 2 s, while the engine starts at once.
            handler.postDelayed({
                try {
                    fragment.dismissProgress()
                } catch (ex: Throwable) {
                    // void
                }
            }, 2000);

            // playerLyric already exists here, so startCoreAudio rewinds and starts it together
            // with the engine.
            startCoreAudio();
        }

        // Keeps the progress frame above the video or lyric view added to the layout.
        progressFrame.bringToFront()
    }

    /**
     * Tears the session down once. Calls after the first return early, except that each call first
     * stops the mic receiver.
     */
    open fun destroy() {
        // This runs before the isDestroyed guard, so the headset listener is stopped on every
        // call.
        micReceiver.stopListen();

        if (isDestroyed) {
            return;
        }

        // The tick loop is stopped before the players are released, so no tick reaches an engine
        // that is being destroyed.
        isRunning = false;
        handler.removeCallbacks(ticker);

        if (alert != null) {
            alert!!.dismiss()  // dismiss dialog if it's open
            alert = null
        }

        // The general alert is dismissed above. The prepare-countdown dialog is not touched here.
        stopPlayerAndStreamer()

        System.gc();

        isDestroyed = true;

        xUtils.trace(TAG, "destroySemiStudio");
    }

    /**
     * Releases the play button, lyric player and audio engine, and sets each to null, so later
     * calls are no-ops. Any exception is printed and swallowed.
     */
    fun stopPlayerAndStreamer() {
        try {
            if (buttonPlay != null) {
                if (buttonPlay != null) {
                    buttonPlay!!.destroy()
                }
                buttonPlay = null;
            }

            if (playerLyric != null) {
                if (playerLyric != null) {
                    playerLyric!!.stop();
                }

                playerLyric!!.destroy();
                playerLyric = null;
            }

            // The engine is stopped now, and its effect processor is destroyed 50 ms later. The
            // local reference keeps the instance alive after the field is set to null.
            if (coreAudio != null) {
                if (coreAudio != null) {
                    coreAudio!!.stop();
                }

                // Delay destroying the effect processor
                val player = coreAudio!!;

                // A new Handler bound to the calling thread's looper runs the delayed
                // effect-processor teardown.
                Handler().postDelayed({
                    if (player != null) {
                        player!!.destroyEffectProcessor()
                    }
                }, 50);

                // Setting the field to null right away makes onTickUI and the pause and resume
                // methods skip the engine from now on.
                coreAudio = null;
            }
        } catch (ex : Throwable) {
            ex.printStackTrace();
        }

    }

    /**
     * Ends the song. With confirm, a dialog asks first; its OK stops recording and the players,
     * then exits if backToHome is set or if less than 3 s was sung, and otherwise completes the
     * song. Without confirm, the same stop happens at once, but there is no 3-second threshold.
     */
    fun stopSinging(confirm : Boolean, backToHome : Boolean) {
        try {
            if (isDestroyed) {
                return;
            }

            // The dialog is stored in alert so that destroy can dismiss it. Its dismiss listener
            // clears the field.
            if (confirm) {
                val builder = AlertDialog.Builder(activity) ;
                builder.setTitle(R.string.room_exit_confirmation_title);
                builder.setMessage(R.string.room_stop_singing_back_listener);
                builder.setPositiveButton(
                        R.string.ok
                ) { dialogInterface, i ->
                    try {
                        if (coreAudio != null)
                            coreAudio!!.stopRecording();

                        // The elapsed time is read before stopPlayerAndStreamer sets coreAudio to
                        // null. A null engine counts as 0, which takes the exit branch.
                        val durationWantRecord = coreAudio?.elapsed() ?: 0f;

                        stopPlayerAndStreamer()

                        // Example: stopping at 2.4 s exits the room, while stopping at 12 s goes
                        // on to onSongCompleted.
                        if (backToHome || durationWantRecord < 3) {
                            exitRoomWithConfirmation(false)
                        } else {
                            onSongCompleted();
                        }
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }

                builder.setNegativeButton(R.string.cancel) { dialogInterface, i -> }

                builder.setOnDismissListener{
                    alert = null;
                }

                alert = builder.show();
            } else {
                // Recording is stopped before the players are released, so the capture file is
                // closed before onSongCompleted measures it.
                if (this.coreAudio != null)
                    this.coreAudio!!.stopRecording()

                this.stopPlayerAndStreamer()

                if (backToHome) {
                    this.exitRoomWithConfirmation(false)
                } else {
                    this.onSongCompleted()
                }
            }
        } catch(ex : Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Toggles review playback, flipping the play or pause icon and pausing or resuming the engine
     * and video together. isPlaying holds the current state.
     */
    fun pauseReview() {
        val frBtnPlay = rootView.findViewById<FrameLayout>(R.id.register_song_frame);
        val btnPlay = frBtnPlay!!.findViewById<ImageView>(R.id.btn_play);

        // Handle pause
        if(isPlaying) {
            // button to change play image
            btnPlay.setImageResource(R.drawable.play);
            // The lyric player is not paused here. After resume, onTickUI realigns it from the
            // engine clock when the drift exceeds 0.5 s.
            isPlaying = false;

            if (coreAudio != null)
                coreAudio!!.pause();

            if (playerVideo != null) {
                playerVideo!!.pause();
            }
        } else {
            // button to change pause image
            btnPlay.setImageResource(R.drawable.pause);
            isPlaying = true;

            if (coreAudio != null)
                coreAudio!!.resume();

            if (playerVideo != null) {
                playerVideo!!.resume();
            }
        }
    }


    /**
     * Requires the host to be a SemiStudioRoomActivity. true asks for confirmation; false leaves
     * directly.
     */
    fun exitRoomWithConfirmation(confirm : Boolean) {
        if (confirm) {

            (activity as SemiStudioRoomActivity).leaveRoomConfimation();
        } else {
            (activity as SemiStudioRoomActivity).exitActivity();
        }
    }

    /**
     * Hands control to the fragment's listener role.
     */
    fun switchToPlayback() {
        fragment.switchToListener();
    }

    /**
     * Called when the engine reports end of file. Playback mode restarts the engine so that the
     * record loops; the other modes stop and move on to onSongCompleted. The code argument is not
     * read.
     */
    fun _onSongComplete(code: Int) {
        xUtils.trace(TAG, "_onSongComplete");

        if (isDestroyed) {
            return;
        }

        // Only coreAudio is restarted here. The lyric or video is pulled back by the next drift
        // check in onTickUI.
        if (isReview()) {
            if (coreAudio != null) {
                coreAudio!!.restart();
            }
        } else {
            stopPlayerAndStreamer();
            onSongCompleted();
        }
    }

    /**
     * Always consumes the back press. An open effect sheet is closed first; otherwise the mode
     * chooses the exit. Recorder asks for confirmation and goes home, raw review completes without
     * asking, and playback restores the original effects and leaves.
     */
    fun onBackPressed() : Boolean{
        if (effectSetting != null) {
            this.hideEffectSetting();
            return true;
        }

        if (isRecorder()) {
            stopSinging(true,true)
        } else if (isReviewRaw()) {
            stopSinging(false, false)
        } else {
            // Playback discards effect edits by restoring the snapshot taken in start before
            // leaving through stopSinging with backToHome.
            record!!.EditEffect = editEffectOriginal
            stopSinging(false,true)
        }

        return  true
    }

    /**
     * Opens the effect sheet over the bottom part of the room, closing any sheet already shown.
     * The holder edits effectDictionary and the live engine, and it saves changes when its
     * hideSetting callback fires or when the cover is tapped.
     */
    fun showEffectSetting() {
        if (effectSetting != null) {
            hideEffectSetting()
        }

        var v = LayoutInflater.from(activity).inflate(R.layout.view_effect_setting2, null);

        // The callbacks fix the semi volume at 0.5, show the mic volume control, and hide the semi
        // volume control.
        effectSetting = ViewEffectSettingHolder2(activity, v!!, effectDictionary, coreAudio, object : ViewEffectSettingHolder2.IEffectSetting {
            override fun hideSetting() {
               hideEffectSetting()
            }

            override fun getSemiVolume(): Float {
                return 0.5f;
            }

            override fun hasMicVolume(): Boolean {
                return true;
            }

            override fun hasSemiVolume(): Boolean {
               return false;
            }
        })

        effectSetting!!.setSaveIfChanged(true);

        (rootView as ViewGroup).addView(v)

        // The sheet is half the room height plus 45 dp, anchored to the bottom. Example: a 1920 px
        // room at 3x density gives 960 + 135 = 1095 px.
        val sheetTop = rootView.height / 2;

        val sheetHeight = sheetTop + ViewUtils.dpToPx(45f);

        val paramsPlayer = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                sheetHeight)

        paramsPlayer.gravity = Gravity.BOTTOM;

        if (v != null) {
            v!!.layoutParams = paramsPlayer
        }

        // The bottom-to-top slide makes the sheet visible at both the start and the end of the
        // animation.
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_view_bottom_top);
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation?) {
                v!!.visibility = View.VISIBLE;
            }

            override fun onAnimationEnd(animation: Animation) {
                v!!.visibility = View.VISIBLE;
            }
        })
        v!!.startAnimation(anim)

        // The cover catches taps outside the sheet. A tap saves the settings and then hides the
        // sheet.
        val cover = this.rootView.findViewById<View>(R.id.cover)
        if (cover != null) {
            cover.visibility = View.VISIBLE
        }

        if (cover != null) {
            cover.setOnClickListener {
                if (effectSetting != null) {
                    effectSetting!!.saveSetting()
                }

                hideEffectSetting()
            }
        }
    }

    /**
     * Slides the sheet down and removes it from the layout only when the animation ends.
     * effectSetting stays non-null until then.
     */
    fun hideEffectSetting() {
        if (effectSetting == null) {
            return;
        }

        val v = effectSetting!!.view
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_view_top_bottom);
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation?) {

            }

            // The view is removed through effectSetting at the end of the animation, and the field
            // is then cleared so that onBackPressed stops treating the sheet as open.
            override fun onAnimationEnd(animation: Animation) {
                (rootView as ViewGroup).removeView(effectSetting?.view)
                effectSetting = null;

                val cover = rootView.findViewById<View>(R.id.cover)
                if (cover != null) {
                    cover.visibility = View.GONE
                }
            }
        })

        if (v != null) {
            v!!.startAnimation(anim)
        }
    }

    /**
     * Applies the music-on state to the engine. change=true toggles it first, while false only
     * re-applies the current state, as startCoreAudio does. The state is also written to the
     * global music_on flag.
     */
    fun setSound(change : Boolean) {
        if (change) {
            isSoundOn = !isSoundOn;
        }

        Global.vars().setValueBool(isSoundOn, "music_on")

        if (isSoundOn) {
            // When sound is on, the music level comes from effect.cfg in the app folder.
            var effect = xFileManager.readFileAsString(Global.mAppFolder, "effect.cfg");

            // The level is 0.5 when effect.cfg is missing. If the file exists but has no mv value,
            // the default is 0.75.
            var music = 0.5f;

            if (effect != null) {
                val dic = VTDictionary.createDictionary(effect);
                music = dic.getValueDouble("mv", 0.75).toFloat();
            }

            if (coreAudio != null) {
                // The music level is written to the engine through setEffectProperty. The
                // sound-off branch writes 0 through the same call.
                coreAudio!!.setEffectProperty(6, 1, music);
            }

        } else {
            if (coreAudio != null) {
                coreAudio!!.setEffectProperty(6, 1, 0f);
            }
        }
    }

    /**
     * Called on every tick before onTickUI. It has no body here.
     */
    fun backgroundTick() {

    }

    fun onHeadsetChanged() {

    }

    /**
     * Runs every 500 ms while isRunning is set. It resyncs the lyric or video to the engine clock,
     * updates the play button and progress bar, detects the end of the song, and advances the
     * tips.
     */
    fun onTickUI() {
        if (isDestroyed) {
            return;
        }

        if (coreAudio == null) {
            return
        }

        // Engine elapsed and duration are in seconds, as the mm:ss formatting below shows.
        val elapsed = coreAudio!!.elapsed()
        val duration = coreAudio!!.duration()

        // The lyric is resynced when it drifts more than 0.5 s, or when firstSeek is set and the
        // engine is past 2.5 s. Either check runs at most once every 3 s. Because firstSeek is
        // cleared only in the video branch, lyric-only rooms keep passing the second check after
        // 2.5 s.
        if (playerLyric != null && System.currentTimeMillis() - timeLastSync > 3000) {
            if (Math.abs(elapsed - playerLyric!!.getElapsedTimeInSeconds()) > 0.5 ||
                elapsed > 2.5f && firstSeek
                ) {
                if (playerLyric != null) {
                    playerLyric!!.seek(elapsed)
                }

                timeLastSync = System.currentTimeMillis();
            }
        }

        // This check shares timeLastSync with the lyric branch, so it cannot fire on a tick where
        // the lyric has just been synced.
        if (playerVideo != null && System.currentTimeMillis() - timeLastSync > 3000) {
            if (Math.abs(elapsed - playerVideo!!.currentPosition / 1000.0f) > 0.5
                || elapsed > 2.5f && firstSeek
            ) {
                xUtils.trace(String.format("clock: seek to %f", elapsed))

                // The video seeks 200 ms ahead of the engine. Example: engine at 10.0 s with the
                // video at 9.2 s is 0.8 s of drift, so it seeks to 10200 ms.
                playerVideo!!.seekTo((elapsed * 1000).toInt() + 200)
                playerVideo!!.start()
                firstSeek = false;

                timeLastSync = System.currentTimeMillis();
            }
        }

        if (buttonPlay != null) {
            buttonPlay!!.setProgress(elapsed, duration);
        }

        // The bar is updated only while the frame is visible and the duration is known. This
        // avoids dividing by zero.
        if (duration > 0 && progressFrame.visibility == View.VISIBLE) {
            // Example: elapsed 45 s of 180 s gives 25.
            progressBar.progress = (100 * elapsed / duration).toInt()

            val tvProgressLeft = progressFrame.findViewById<TextView>(R.id.tvProgressLeft)
            val tvProgressRight = progressFrame.findViewById<TextView>(R.id.tvProgressRight)

            // Formats as minutes and zero-padded seconds, so 45 s shows 0:45 and 180 s shows 3:00.
            tvProgressLeft.text = String.format("%d:%02d", (elapsed / 60).toInt(), (elapsed % 60).toInt())
            tvProgressRight.text = String.format("%d:%02d", (duration / 60).toInt(), (duration % 60).toInt())
        }

        // End of file ends or loops the song through _onSongComplete, depending on the mode.
        if (coreAudio != null && coreAudio!!.EOF()) {
            _onSongComplete(0)
        }

        /* Tracing */
        if (++trace > 1) {
            trace = 0
        }

        // Tips are advanced from the tick, so they stop while the tick loop is stopped.
        tickSlideNextTip();
    }

    /**
     * Stops the tick loop and pauses every player. For a YouTube source it also leaves: the
     * recorder exits the room, and the other modes finish through onClickDone.
     */
    fun onPause() {
        try {
            isRunning = false;
            if (playerVideo != null) {
                playerVideo!!.pause()
            }

            if (playerLyric != null) {
                playerLyric!!.pause()
            }

            if (coreAudio != null) {
                coreAudio!!.pause()
            }

            if (song.SourceType == ENUM.MSSongSourceTypeYoutube) {
                if (isRecorder()) {
                    exitRoomWithConfirmation(false)
                } else {
                    onClickDone()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Restarts the tick loop only if it is stopped, so no second ticker chain is added, and
     * resumes all players.
     */
    fun onResume() {
        try {
            if (!isRunning) {
                isRunning = true;
                queueNextTick();
            }

            if (playerVideo != null) {
                playerVideo!!.resume()
            }

            if (playerLyric!= null) {
                playerLyric!!.resume()
            }

            if (coreAudio != null) {
                coreAudio!!.resume()
            }

            // Arms a forced resync, because the players may have drifted while the room was
            // paused.
            firstSeek = true

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Asks for confirmation, then discards the current take: recording and players are stopped,
     * and after 700 ms behind a progress dialog the fragment switches back to the publisher role
     * to record again.
     */
    fun onClickRestart(){
        val builder = AlertDialog.Builder(activity) ;
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.semi_restart_msg);
        builder.setPositiveButton(
                R.string.ok
        ) { dialogInterface, i ->
            try {
                if (coreAudio != null)
                    coreAudio!!.stopRecording();

                // Players are released before the role switch, so the new publisher session starts
                // with no engine from this one still running.
                stopPlayerAndStreamer()

                fragment.showProgress()
                // The fragment calls are posted to the handler rather than made inside the dialog
                // callback.
                handler.postDelayed({
                    fragment.dismissProgress()
                    fragment.switchToPublisher()
                }, 700)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        builder.setNegativeButton(R.string.cancel) { dialogInterface, i -> }

        builder.setOnDismissListener{
            alert = null;
        }

        alert = builder.show();
    }

    /**
     * Leaves playback without saving. The original effect string is restored only in playback
     * mode.
     */
    fun onClickBack(){
        stopPlayerAndStreamer()

        if (isReview()) {
            record!!.EditEffect = editEffectOriginal
        }

        exitRoomWithConfirmation(false)
    }

    /**
     * Moves to the next tip once 10 s have passed since the last change, and wraps to the first
     * tip at tipTotal.
     */
    fun tickSlideNextTip() {
        var time = System.currentTimeMillis();
        var shouldChangeTip = false;

        // The timer is reset when it fires, so changes come every 10 s. Example: with tipTotal 4,
        // tip 3 wraps back to tip 0.
        if (time - tipTime >= 10000) {
            shouldChangeTip = true;
            tipTime = time;
        }

        if (!shouldChangeTip) {
            return;
        }

        // With tipTotal 0, as in the review modes, the index is reset to 0 on every change.
        tipIndex++;
        if (tipIndex >= tipTotal) {
            tipIndex = 0;
        }

        rootView.findViewById<View>(R.id.tips_frame).findViewById<ViewPager>(R.id.pager_tips)
            .setCurrentItem(tipIndex, true)
    }

    /**
     * Fits the lyric frame to the video's aspect ratio inside the room width, minus 16 dp on each
     * side, and caps it at the frame's current height. A zero video width or height throws; start
     * calls this inside a try that ignores the error.
     */
    fun resizeVideoWindowSize(mp: MediaPlayer, frame : FrameLayout) {
        var videoWidth = mp.videoWidth;
        var videoHeight = mp.videoHeight;

        var screenWidth = rootView.width;
        var winWidth = screenWidth - ViewUtils.dpToPx(16f) * 2;
        // Example: a 1080 px room at 3x density gives a 984 px window, and a 1280x720 video then
        // needs 984*720/1280 = 553 px.
        var winHeight = winWidth * videoHeight / videoWidth;

        var params = frame.layoutParams as FrameLayout.LayoutParams;
        var height = frame.height;

        // If 553 px fits under a 600 px frame, the window is 984x553. Otherwise the height is kept
        // and the width is scaled to it.
        if (winHeight < height) {
            params.width = winWidth;
            params.height = winHeight;
            params.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // Example: with a 500 px frame, 1280*500/720 gives a width of 888.
            params.width = videoWidth * height / videoHeight
            params.height = height;
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }

        frame.layoutParams = params;
    }

    /**
     * Finishes a sung or reviewed song. Playback mode leaves. The recorder first balances the
     * volume of the capture when it is over 1 MiB (1048576 bytes) and then calls _onSongCompleted;
     * smaller files and raw review go there directly.
     */
    fun onSongCompleted() {

        if (this.roomType == SemiStudioRoomFragment.ROOMTYPE_SEMI_PLAYBACK) {
            exitRoomWithConfirmation(false)
            return
        }

        // Balance volume
        if (this.isRecorder()) {
            var path = this.getPCMCapturedFilepath()
            var fileSize = xFileManager.getFileSize(path)

            // Balancing runs asynchronously, and _onSongCompleted runs on the UI thread when it is
            // done.
            if (fileSize > 1024 * 1024) {
                balanceVolumeOfRawAudio(path, object: IActionListener {
                    override fun onAction(sender: Any?, code: Int, value: Any?) {
                        _onSongCompleted();
                    }
                })
            } else {
                _onSongCompleted();
            }
        } else {
            _onSongCompleted();
        }
    }

    /**
     * Builds a new public MSRecord from the capture when recording, or reuses the given record in
     * raw review. It then passes the record to the fragment and clears the room. Next, the
     * recorder shows the review countdown, while other modes push the setup fragment.
     */
    fun _onSongCompleted() {
        val record: MSRecord
        // A new record is built from the capture file, the serialised effects and the song. Its
        // thumbnail is the video thumbnail for YouTube sources and the user's avatar for all other
        // sources.
        if (!isReview() && !isReviewRaw()) {
            record = MSRecord();
            record.isCreatingRecord = true
            record.pcmFilepath = this.getPCMCapturedFilepath()
            record.EditEffect = effectDictionary.toJSON()
            record.Song = this.song
            record.Security = MSRecord.MSSecurityTypePublic
            record.Name = song.Name;

            if (song.SourceType == ENUM.MSSongSourceTypeYoutube) {
                record.ThumbnailUrl = song.Thumbnail;
            } else {
                record.ThumbnailUrl = Global.getMe().Account.avatar;
            }

            // 44 bytes are subtracted from the file size before the PCM length is used.
            var pcmLength =  xFileManager.getFileSize(record.pcmFilepath) - 44;

            // The length is divided by 4 bytes per sample frame times the app sample rate.
            // Example: a file of 44 + 4 × SAMPLERATE_APP × 60 bytes gives a duration of 60.
            val duration = pcmLength / (4 * AudioLatency.SAMPLERATE_APP)

            record.Duration = duration.toDouble();

            xUtils.trace(String.format("semi: pcm=%s, size=%d", record.pcmFilepath, pcmLength));
        } else {
            record = this.record!!
            xUtils.trace("semi is reviewing, reviewRaw=" + isReviewRaw());
        }

        // The fragment takes the record before the room is cleared. Both follow-up paths below
        // rely on it.
        fragment.setSongAndRecord(record.Song, record)
        fragment.clearRoom()

        /* Notify song completed */
        if (this.isRecorder()) {
            // The recorder goes to review through the 3-second countdown dialog, which then
            // switches to the listener role.
            showPrepareReviewCountdownDlg();
        } else {
            // The setup fragment reports success, which switches to the listener role, or failure,
            // which leaves the room.
            val follow = SemiSetupInforFragment.newInstance(record) { success: Boolean ->
                if (success) {
                    // Change role
                    fragment.switchToListener()
                } else {
                    exitRoomWithConfirmation(false)
                }
            }
            fragment.pushFragment(follow, true);
        }
    }

    /**
     * Stores the current effects into the record in playback or recorder mode, then ends the
     * session without confirmation through onSongCompleted.
     */
    fun onClickDone(){
        if (isReview() || isRecorder()) {
            record!!.EditEffect = effectDictionary.toJSON()
        }

        stopSinging(false, false)
    }

    /**
     * Asks for confirmation with a cancel message when recording and a delete message otherwise.
     * OK stops recording and the players, then leaves the room without completing the song.
     */
    fun onClickDelete(){
        val builder = AlertDialog.Builder(activity) ;
        builder.setTitle(R.string.warning);
        builder.setMessage( if (isRecorder()) R.string.semi_cancel_msg else R.string.semi_delete_msg);
        builder.setPositiveButton(
                R.string.ok
        ) { dialogInterface, i ->
            try {
                if (coreAudio != null)
                    coreAudio!!.stopRecording();

                val time = coreAudio?.elapsed() ?: 0f
                stopPlayerAndStreamer()

                exitRoomWithConfirmation(false)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        builder.setNegativeButton(R.string.cancel) { dialogInterface, i -> }

        builder.setOnDismissListener{
            alert = null;
        }

        alert = builder.show();
    }

    /**
     * Shows a countdown from countDownMax and polls it every 300 ms through
     * tickPrepareReviewCountdown. Polling continues only while isShowingPrepareCountdown is set.
     */
    fun showPrepareReviewCountdownDlg() {
        val builder = AlertDialog.Builder(activity);
        timeShowingPrepareCountdownSecs = countDownMax
        var val1 = String.format(activity.getString(R.string.semi_prepare_review), timeShowingPrepareCountdownSecs)
        builder.setMessage(val1);

        alertShowingPrepareCountdown = builder.show();
        isShowingPrepareCountdown = true
        timeShowingPrepareCountdown = System.currentTimeMillis()

        // The first tick is delayed 300 ms. Each later tick reschedules itself until the countdown
        // ends.
        handler.postDelayed( {
            try {
                if (isShowingPrepareCountdown) {
                    tickPrepareReviewCountdown()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }, 300)
    }

    /**
     * Recomputes the remaining seconds from wall-clock time and not from the tick count, so late
     * or dropped ticks do not stretch the countdown.
     */
    fun tickPrepareReviewCountdown() {
        if (!isShowingPrepareCountdown) {
            return
        }

        // Example: 1200 ms after showing, secs is 1 and the remaining value is 3 - 1 = 2.
        var secs = (System.currentTimeMillis() - timeShowingPrepareCountdown).toInt() / 1000;

        var died = countDownMax - secs;

        // At 3000 ms or more the value reaches 0: the dialog closes, the flag is cleared so
        // pending ticks stop, and the fragment switches to the listener role.
        if (died <= 0) {
            isShowingPrepareCountdown = false
            alertShowingPrepareCountdown!!.dismiss();
            alertShowingPrepareCountdown = null;

            // Switch to listener
            fragment.switchToListener();

        } else {
            // The message is rewritten only when the whole-second value changes, not on every 300
            // ms poll.
            if (timeShowingPrepareCountdownSecs != died) {
                timeShowingPrepareCountdownSecs = died
                var val1 = String.format(activity.getString(R.string.semi_prepare_review), timeShowingPrepareCountdownSecs)
                alertShowingPrepareCountdown!!.setMessage(val1);
            }

            handler.postDelayed({
                try {
                    if (isShowingPrepareCountdown) {
                        tickPrepareReviewCountdown()
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            },300);
        }
    }

    /**
     * Levels the raw capture in place toward the app's standard level, capped at its maximum. The
     * listener is called on the UI thread with the balancer and the output path.
     */
    internal fun balanceVolumeOfRawAudio(rawPath: String, actionListener: IActionListener) {
        var volumeLevel = Global.getStandardVolumeLevel();

        // Fall back to -20 dB when the standard level is above -5 dB
        if (volumeLevel > -5) {
            volumeLevel = -20.0f
        }

        // Example: a standard level of -3 is replaced by -20 above, while -12 is kept. The maximum
        // level is passed to the balancer unchanged.
        val volumeLevelMax = Global.getStandardVolumeLevelMax();

        // The balancer is kept in a field, so it stays referenced until it reports done.
        audioBalancer = AudioBalancer(rawPath, volumeLevel, true);

        // A threshold of 0 dB means any measured distance from the target level leads to
        // balancing.
        audioBalancer!!.setBalanceIfDistanceDBGreaterThan(0f)
        audioBalancer!!.setLevelMax(volumeLevelMax)
        // onDone is moved to the UI thread, because the listener goes on to update views and
        // fragments.
        audioBalancer!!.setDelegate(object : AudioBalancer.IAudioBalancerDelegate {
            override fun onDone(audioOut: String) {
                activity.runOnUiThread{
                    actionListener.onAction(audioBalancer, 0, audioOut)
                }
            }
        });

        audioBalancer!!.start()
    }
}
