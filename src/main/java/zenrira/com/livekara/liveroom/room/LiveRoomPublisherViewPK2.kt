/*
 * Runs the singer's side of a PK live room. It opens an RTMP publish connection and feeds a
 * VTCoreAudio mix of backing track, microphone and an optional semi-vocal file to an audio-only
 * streamer or a front-camera selfie streamer. While that runs it shows lyrics or a muted video
 * that follow the audio clock. start() builds the audio engine and streamer, and setupControls()
 * builds the lyric or video player. startCoreAudio() runs only after both the streamer's
 * connection callback and the player's readiness have raised their flags. onTickUI() then keeps
 * lyrics or video in step with coreAudio, and several end-of-turn paths call finishTurn, release
 * everything through stopPlayerAndStreamer() and hand the fragment back to listener mode.
 */
package zenrira.com.livekara.liveroom.room

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.github.faucamp.simplertmp.RtmpPublisher
import com.github.faucamp.simplertmp.io.RtmpConnection
import com.pedro.encoder.input.audio.IMicrophoneManager
import com.pedro.rtplibrary.rtmp.RtmpCamera1
import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio

import net.ossrs.rtmp.ConnectCheckerRtmp

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.PrepareSemiRecord
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.audioeffect.VTMircophoneManager
import zenrira.com.livekara.audioeffect.codec.MediaCodecAudioEncoder
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.lyrics.PlayerTextLyric
import zenrira.com.livekara.liveroom.pk.PKProgressViewHolder
import zenrira.com.livekara.liveroom.views.ViewMasterButtonHolder
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTActivityReward
import zenrira.com.livekara.model.data.entity.VTActivityRewardManager
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.recorder.karacore.IAudioEffect
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.view.FrameLayoutAspect
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

/**
 * Adds publishing to the PK watch view. An instance owns the audio engine, the streamers and the
 * lyric or video player for the local user's singing turn.
 */
open class LiveRoomPublisherViewPK2(fragment: LiveRoomFragment) : LiveRoomWatchViewPK(fragment) {

    /**
     * Values for rtmpConnectState. start() sets CONNECTING and startCoreAudio() sets CONNECTED.
     * onSemiDecoded() and both disconnect callbacks act only while the state is CONNECTED.
     */
    val CONNECT_STATE_UNINIT = 0     // default state
    val CONNECT_STATE_CONNECTING = 1 // on connecting to stream
    val CONNECT_STATE_CONNECTED  = 9 // successful streaming (rtmp)

    val CONNECT_STATE_ERROR      = 20 // fail

    /**
     * Channel count handed to coreAudio.init in start().
     */
    val channels = 2
    var rtmpConnectState = CONNECT_STATE_UNINIT;

    /**
     * Set in start() from the playing turn's song.
     */
    lateinit var song : MSSong;
    /**
     * Created in start() with credentials and shared by whichever streamer is built. The
     * connection callbacks compare their sender with this field, so events from a connection that
     * was closed and nulled in stopPlayerAndStreamer() are ignored.
     */
    var publishConnection : RtmpConnection? = null
    /**
     * Created fresh in each start() and nulled by stopPlayerAndStreamer(). Calls made with ?. do
     * nothing after teardown. startCoreAudio() and onSemiDecoded() use !! and need it to be set.
     */
    var coreAudio : VTCoreAudio? = null

    /**
     * Set when the turn ends while the view is paused. onResume() then switches to listener mode
     * instead of restarting the video.
     */
    var shouldClosePublisherAsResume = false;

    /**
     * Guards the selfie surfaceChanged callback so camera and stream setup run once per streamer.
     * initSelfieStreamer resets it to false.
     */
    var isStreamStarted = false
    /**
     * Backing-music switch. setSound(true) flips it, and setSound(false) only re-applies the
     * current value.
     */
    var isSoundOn = true

    /**
     * Turn ID captured in start(). Every finishTurn call uses it, so a later change of the playing
     * turn does not redirect them.
     */
    lateinit var currentTurn : String
    var connectRetryCnt = 0;
    /**
     * Spinner shown in start() while connecting and hidden by startCoreAudio() once audio runs.
     */
    lateinit var  progressView : ProgressBar
    /**
     * Record button that shows singing progress. onTickUI feeds it elapsed and total time, and
     * stopSinging(true, …) reads its progress to decide whether the turn may be ended.
     */
    var buttonPlay : ViewMasterButtonHolder? = null
    lateinit var  encoder : MediaCodecAudioEncoder
    var encodeDialog : AlertDialog? = null
    /**
     * setupControls() creates exactly one of playerLyric and playerVideo, chosen by whether the
     * song is a YouTube-video source.
     */
    var playerLyric : PlayerTextLyric? = null
    var playerVideo : VideoView? = null
    /**
     * Millisecond timestamp of the last lyric or video resync in onTickUI. Lyrics and video share
     * it, so resyncs happen at least 3000 ms apart.
     */
    var timeLastSync : Long = 0

    /**
     * Listens for microphone or headset plug changes and re-applies the speaker-out effect to the
     * current coreAudio.
     */
    lateinit var micReceiver : MusicIntentReceiver
    // for selfie
    var voiceStreamer : RtmpOnlyAudio? = null
    /**
     * Camera-plus-audio streamer used for selfie turns. voiceStreamer is used for audio-only
     * turns, and only one of the two is created per start().
     */
    var voiceSelfieStreamer : RtmpCamera1? = null
    /**
     * Either the small movable selfie frame or the full-screen frame, picked by song source type
     * in initSelfieStreamer.
     */
    var selfieFrame : FrameLayoutAspect? = null
    // stream starts once both the connection and the video/lyric are ready
    var connectionIsReady = false
    var videoIsReady = false
    /**
     * Set at the end of startCoreAudio(). Both readiness checks test it, so the engine is started
     * only once even if both checks pass.
     */
    var streamIsStarted = false
    // audio effect
    lateinit var effectDictionary : VTDictionary
    var effectSetting : ViewEffectSettingHolder2? = null
    /**
     * Largest vocal time seen so far. vocalTime() only ever raises it, so the value stays valid
     * after coreAudio has been nulled.
     */
    var VocalTime : Float = 0.0f
    /**
     * Last positive elapsed time from coreAudio, updated in onTickUI. finishTurnOfficially
     * compares it against 180 seconds.
     */
    var _elapsed : Float = 0.0f

    /**
     * Set once the turn has been ended by song completion or by the room's turn-ended event. It
     * keeps a second path from finishing the same turn again.
     */
    var isMyTurnEnded = false
    /**
     * Marks a dialog with a running countdown. Clearing it makes countdownToDismiss stop at its
     * next tick without running its callback.
     */
    var isShowingCongratDlg = false

    /**
     * Handed to RtmpOnlyAudio and RtmpCamera1. Its success callback is the only caller of
     * onConnectionReady, so the audio engine starts only after the streamer reports a live
     * connection.
     */
    val connectionChecker0: ConnectCheckerRtmp = object : ConnectCheckerRtmp {
        override fun onConnectionSuccessRtmp(sender: RtmpConnection?) {
            onConnectionReady();
        }

        override fun onConnectionFailedRtmp(sender: RtmpConnection?, reason: String?) {
                // A null reason from the library falls back to the generic RTMP error string.
                var reasonStr = reason ?: this@LiveRoomPublisherViewPK2.getActivity().getString(R.string.error_rtmp)
                // Reacts only to the current connection. Failures from a connection that has
                // already been replaced or closed are ignored.
                if (sender == this@LiveRoomPublisherViewPK2.publishConnection && this@LiveRoomPublisherViewPK2.publishConnection != null) {
                    this@LiveRoomPublisherViewPK2.onError(reasonStr);
                }
        }

        override fun onAuthSuccessRtmp(sender: RtmpConnection?) {
        }

        // A disconnect counts as an error only after streaming reached CONNECTED. A drop during
        // connecting, or after teardown has nulled publishConnection, is ignored.
        override fun onDisconnectRtmp(sender: RtmpConnection?) {
            if (this@LiveRoomPublisherViewPK2.rtmpConnectState == this@LiveRoomPublisherViewPK2.CONNECT_STATE_CONNECTED) {
                if (sender == this@LiveRoomPublisherViewPK2.publishConnection && this@LiveRoomPublisherViewPK2.publishConnection != null) {
                    this@LiveRoomPublisherViewPK2.onError("Disconnected to rtmp server");
                }
            }
        }

        override fun onAuthErrorRtmp(sender: RtmpConnection?) {
            if (sender == this@LiveRoomPublisherViewPK2.publishConnection && this@LiveRoomPublisherViewPK2.publishConnection != null) {
                this@LiveRoomPublisherViewPK2.onError("Authentication error");
            }
        }
    }

    /**
     * Attached to the RtmpConnection itself when it is constructed. It logs failures and reports
     * disconnects and auth errors like connectionChecker0. Its success callback does nothing, so
     * readiness comes only from the streamer's checker.
     */
    val connectionChecker : ConnectCheckerRtmp = object : ConnectCheckerRtmp {
        override fun onConnectionSuccessRtmp(sender: RtmpConnection?) {
        }

        override fun onConnectionFailedRtmp(sender: RtmpConnection?, reason: String?) {
            xUtils.trace("rtmp: onConnectionFailedRtmp");
        }

        override fun onAuthSuccessRtmp(sender: RtmpConnection?) {
        }

        override fun onDisconnectRtmp(sender: RtmpConnection?) {
            xUtils.trace("rtmp: onDisconnectRtmp");
            if (this@LiveRoomPublisherViewPK2.rtmpConnectState == this@LiveRoomPublisherViewPK2.CONNECT_STATE_CONNECTED) {
                if (sender == this@LiveRoomPublisherViewPK2.publishConnection && this@LiveRoomPublisherViewPK2.publishConnection != null) {
                    this@LiveRoomPublisherViewPK2.onError("Disconnected to rtmp server");
                }
            }
        }

        override fun onAuthErrorRtmp(sender: RtmpConnection?) {
            xUtils.trace("rtmp: onAuthErrorRtmp");
            if (sender == this@LiveRoomPublisherViewPK2.publishConnection && this@LiveRoomPublisherViewPK2.publishConnection != null) {
                this@LiveRoomPublisherViewPK2.onError("Authentication error");
            }
        }
    }

    /**
     * VTMircophoneManager calls this from its own thread. The handler moves the work to the UI
     * thread before ending the turn.
     */
    val onSongComplete: VTMircophoneManager.OnSongComplete = object : VTMircophoneManager.OnSongComplete {
        override fun onSongComplete(err: Int) {
            this@LiveRoomPublisherViewPK2.getActivity().runOnUiThread {
                this@LiveRoomPublisherViewPK2._onSongComplete(err);
            }
        }
    }

    /**
     * Stops the lyric or video player on the calling thread and drops it. Then, on the UI thread,
     * it ends the turn with no confirmation and switches to listener mode through
     * stopSinging(false, false).
     */
    fun onError(error: String) {
        if (playerLyric != null) {
            playerLyric!!.stop();
            playerLyric = null;
        }
        if (playerVideo != null) {
            playerVideo!!.stopPlayback();
            playerVideo = null;
        }
        this.getActivity().runOnUiThread {
            this.stopSinging(false, false);
        }
    }

    /**
     * Runs once both ready flags are set. The state is set to CONNECTED first because
     * onSemiDecoded() returns early otherwise, and it may replace effectDictionary before the
     * saved effect is applied. The engine is paused while the recording file is reset and the
     * music volume is applied, then resumed. After that the lyrics or video start from about 0.1
     * seconds.
     */
    fun startCoreAudio() {
        rtmpConnectState = CONNECT_STATE_CONNECTED;
        onSemiDecoded();
        ViewEffectSettingHolder2.applySavedEffect(coreAudio!!, this.effectDictionary);
        if (Global.vars().getValueBool("soundcard", false)) {
            coreAudio?.setUseSoundCard()
        }
        // Falls back to 100 when no latency has been stored.
        var latency: Int = Global.localConfig().getValueInt(Global.kLatencyValue, 100)
        coreAudio?.setLatency(latency)
        coreAudio?.pause()
        setSound(false)
        // Any earlier recording is deleted so each turn records into a fresh recorded.raw.
        val fullPathRecorded = Global.mAppFolder + "/recorded.raw"
        xFileManager.removeFile(fullPathRecorded)
        coreAudio?.startRecording(fullPathRecorded)
        coreAudio?.resume()
        if (playerLyric != null) {
            playerLyric!!.seek(0.1f)
            playerLyric!!.start()
        }
        if (playerVideo != null) {
            playerVideo!!.seekTo(100)
            playerVideo!!.start()
        }
        // Visibility changes go through runOnUiThread because this method runs from a posted
        // handler runnable.
        getActivity().runOnUiThread(java.lang.Runnable {
            var pv: View = progressView
            pv.setVisibility(View.GONE)
            var lrc = rootView?.findViewById<View>(R.id.room_lyric_frame) as FrameLayout?
            if (lrc != null) lrc.setVisibility(View.VISIBLE)
        })
        // Set last. The readiness checks in onVideoReady and onConnectionReady read it to avoid a
        // second start.
        streamIsStarted = true
    }

    /**
     * Sets up a new singing turn. It marks the view running, opens an RTMP connection with the
     * live-stream credentials and loads effect settings. It builds coreAudio on the song's decoded
     * PCM and starts either the selfie streamer (after 300 ms) or the audio-only streamer right
     * away. Audio playback itself waits for startCoreAudio.
     */
    public override fun start() {
        super.start()
        val selectedTurn = liveroom.getPlayingTurn()
        song = selectedTurn.Song

        // The first-seek flag lets the first onTickUI after 2.5 seconds force a lyric or video
        // seek, whatever the drift is.
        setFirstSeek(true)
        setRunning(true);

        xUtils.trace(tag, "startPublisher");

        // update sound buttons
        Global.vars().setValueBool(true, "music_on")
        var showButton = false
        setListener(showButton);

        // Stays CONNECTING until startCoreAudio marks it CONNECTED.
        rtmpConnectState = CONNECT_STATE_CONNECTING
        currentTurn = liveroom.getPlayingTurn().turnID;
        liveroom.getPlayingTurn().numberOfViews = liveroom.joinedUsers.size + 1
        // open rtmp connection for voice and voiceSelfie
        publishConnection = RtmpConnection(connectionChecker);
        // Credentials are passed on as returned, including null.
        var rtmpUser: String? = Global.liveStreamUser()
        var rtmpPass: String? = Global.liveStreamPass()
        publishConnection?.setAuthorization(rtmpUser, rtmpPass)
        connectRetryCnt = 1;

        Handler().postDelayed(Runnable { playRoomEffectAnimation() }, 500)
        // Shows a warning when the global headset flag is not set.
        if (!Global.vars().objectForKeyAsBoolean("headset")) {
            NotificationUtil.showFail(
                getActivity() as Activity,
                getActivity().getString(R.string.headphone_recommend2)
            )
        }
        renderPKSingingBackground()
        // Loaded before coreAudio exists so that startCoreAudio can apply it later.
        val localConfig: VTDictionary = ViewEffectSettingHolder2.loadEffectSetting();
        this.effectDictionary = localConfig;

        val pv: View = this.progressView;
        pv.setVisibility(View.VISIBLE);
        coreAudio = VTCoreAudio()

        // The engine is set up with the device sample rate, two channels, 512 and the song's
        // decoded PCM file as playback input.
        var playingFile = this.liveroom.getPlayingTurn().Song.getDecodedPcm();
        coreAudio?.init(
            AudioLatency.SAMPLERATE_DEVICE,
            this.channels,
            512,
            playingFile,
            true
        );


         var rtmpUrl = selectedTurn._playingUrl!!;
         val uri = Uri.parse(rtmpUrl.replace("rtsp", "rtmp"));
         val urlString = String.format("%s://%s:%d/%s/%s", uri.scheme, uri.host, uri.port, uri.pathSegments.get(0), liveroom.getPlayingTurn().turnID);

         // A selfie turn is set up 300 ms later on the handler, and any failure there is only
         // logged. An audio-only turn starts its stream immediately.
         if ( liveroom.getPlayingTurn().isSelfie ) {
             getHandler().postDelayed(Runnable {
                 try {
                     initSelfieStreamer(urlString);
                 } catch (t: Throwable) {
                     t.printStackTrace()
                 }
             }, 300 );
         } else {
             // The manager wraps coreAudio as the microphone source and reports song completion.
             // Broadcast starts before prepareAudio, which takes 128 * 1024 = 131072 bits per
             // second at the app sample rate.
             var mm = VTMircophoneManager(coreAudio, onSongComplete)
             voiceStreamer = RtmpOnlyAudio(publishConnection, mm as IMicrophoneManager, connectionChecker0)
             mm.startBroadcast();
             voiceStreamer!!.prepareAudio(128 * 1024, AudioLatency.SAMPLERATE_APP, true, false, true)
             voiceStreamer!!.startStream(urlString)
         }
    }

    /**
     * Prepares the selfie preview frame, adds a new SurfaceView to it and creates an RtmpCamera1
     * on the shared publishConnection. Audio and video encoding and the stream start are deferred
     * to the first surfaceChanged callback.
     */
    fun initSelfieStreamer(urlString : String) {

        // The microphone is created with the app sample rate and the same three flags the
        // audio-only path passes to prepareAudio.
        var mm: VTMircophoneManager = VTMircophoneManager(coreAudio, onSongComplete)

        mm.createMicrophone(
            AudioLatency.SAMPLERATE_APP,
            true,
            false,
            true
        )
        // SourceType 0 uses a 100 dp movable thumbnail. Any other source type fills the
        // full-screen selfie frame.
        if (liveroom.getPlayingTurn().Song.SourceType == 0) {

            val f = fragment.getSmallSelfieFrame()
            f.visibility = View.VISIBLE;
            val params = f.layoutParams
            params.width = ViewUtils.dpToPx(100f)
            params.height = ViewUtils.dpToPx(100f)
            f.layoutParams = params
            selfieFrame = f.findViewById<View>(R.id.frameSelfie) as FrameLayoutAspect
            // With the mcPlaying flag set, the thumbnail moves toward the right: x = root width −
            // 2 × frame width, clamped to 0. A 1080 px root and a 275 px frame give x = 530.
            if (Global.vars().objectForKeyAsBoolean("mcPlaying")) {
                var rw = this.getRootView().width
                var xr: Float = rw.toFloat() - f.width * 2
                f.x = if (xr < 0) 0.0f else xr
            }
            setMovableView(f as View , "selfie")
            xUtils.trace("selfview: frameSelfie");
        } else {
            selfieFrame =
                getRootView().findViewById<View>(R.id.frameSelfieFull) as FrameLayoutAspect
            xUtils.trace("selfview: frameSelfieFull");

        }
        selfieFrame!!.setVisibility(View.VISIBLE)

        var context = this.getRootView()!!.context;

        var preview: SurfaceView = SurfaceView(context)
        preview.setLayoutParams(
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        selfieFrame!!.addView(preview as View)
        // Built on the same publishConnection, with the checker that triggers onConnectionReady.
        voiceSelfieStreamer = RtmpCamera1(publishConnection as RtmpPublisher?, preview , connectionChecker0)
        // Reset so the new surface's first surfaceChanged runs the setup.
        isStreamStarted = false
        preview.holder.setFormat(PixelFormat.TRANSPARENT)
        preview.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceCreated: SurfaceHolder) {
               xUtils.trace("selfie: surfaceCreated, now start preview")
            }

            override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
                xUtils.trace("selfie: surfaceChanged")
                // surfaceChanged can fire more than once. Only the first call goes on to prepare
                // and start the stream.
                if (isStreamStarted  ) return

                isStreamStarted = true

                // Timeline after the first surface change: at 100 ms audio and video are prepared,
                // 100 ms later the stream starts, and 1000 ms after preparation the microphone
                // begins broadcasting.
                val Handler0 : Handler = Handler();
                Handler0.postDelayed(Runnable {
                    try {
                        voiceSelfieStreamer!!.prepareAudio(mm as IMicrophoneManager)

                        val mFrontResolution =
                            voiceSelfieStreamer!!.getResolutionsFront()
                        var rSize : Size = chooseBestCameraResolution4Sing(mFrontResolution)

                        // Rotation of 90 degrees is passed to prepareVideo for the portrait
                        // preview.
                        val orientation = 90

                        val fps = 30;
                        val rHeight: Int = rSize.getHeight();
                        val rWidth: Int = rSize.getWidth();

                        // Height over width; a 480×360 size gives 0.75.
                        val rScale = rHeight * 1.0f / rWidth;
                        val bpp : Int = 4;
                        // Bitrate is 4 × width × height. For 480×360 that is 691200.
                        val bitRate3 = bpp * rWidth * rHeight;
                        xUtils.trace(String.format("selfie camera: size = %d/%d",  rSize.width, rSize.height ));

                        // Height is passed before width, in line with the 90-degree rotation of
                        // the preview.
                        this@LiveRoomPublisherViewPK2.fitVideoToFrame(rHeight, rWidth, selfieFrame!!, 1.0f);

                        voiceSelfieStreamer!!.prepareVideo(
                            rSize.width,rSize.height,
                            rScale, 1.0f,
                            fps, bitRate3, false,
                            orientation
                        )
                        Handler().postDelayed(Runnable {
                            try {
                                // Checked again because stopPlayerAndStreamer may have nulled the
                                // streamer during the 100 ms delay.
                                if (voiceSelfieStreamer!= null) {
                                    xUtils.trace("selfie: startStream: " + urlString);
                                    voiceSelfieStreamer!!.startStream(urlString);
                                }
                            } catch (t: Throwable) {t.printStackTrace()}
                        }, 100)
                        getHandler().postDelayed(Runnable {
                            mm.startBroadcast();
                        }, 1000)
                    } catch (e: Throwable) { e.printStackTrace()}
                }, 100 );

            }

            // Losing the preview surface tears down all publishing state. Any error during that
            // teardown is discarded.
            override fun surfaceDestroyed(p0: SurfaceHolder) {
                xUtils.trace("selfie: surfaceDestroyed");

                if (this@LiveRoomPublisherViewPK2.voiceSelfieStreamer != null) {
                    try {
                        this@LiveRoomPublisherViewPK2.stopPlayerAndStreamer()
                    } catch (t : Throwable) {}
                }
            }
        })


    }


    /**
     * Inflates the publisher layout and wires badge, gift-icon, effect and record-button clicks.
     * It also sets up the progress views, the microphone-plug listener and the EventBus
     * subscription.
     */
    override fun setupRootView() {
        var layoutInflater = LayoutInflater.from(this.getActivity() as Context);

        this.rootView = layoutInflater.inflate(R.layout.fragment_live_publisher_pk, null) as FrameLayout
        // Tapping either user badge toggles the point display for both users together.
        this.getRootView().findViewById<View>(R.id.user1).setOnClickListener {
            this@LiveRoomPublisherViewPK2.toggleUsernamePoint(1)
            this@LiveRoomPublisherViewPK2.toggleUsernamePoint(2)
        }
        this.getRootView().findViewById<View>(R.id.user2).setOnClickListener {
            this@LiveRoomPublisherViewPK2.toggleUsernamePoint(1)
            this@LiveRoomPublisherViewPK2.toggleUsernamePoint(2)
        }


        // User 1's gift icon opens the PK turn owner's profile. User 2's opens the first accepted
        // opponent's profile. Failures are silently ignored.
        this.getRootView().findViewById<View>(R.id.user1)
            .findViewById<View>(R.id.user1_gift_icon).setOnClickListener {
                if (liveroom.getPKTurn() != null) {
                    try {
                        var profileAcc: VTAccount = liveroom.getPKTurn().User
                        this@LiveRoomPublisherViewPK2.showMiniProfile(profileAcc)
                    } catch (t: Throwable) {
                    }
                }
            }
        this.getRootView().findViewById<View>(R.id.user2)
            .findViewById<View>(R.id.user2_gift_icon).setOnClickListener {
                if (liveroom.getPKTurn() != null) {
                    if (liveroom.getPKTurn()
                            .acceptedPKs != null && liveroom.getPKTurn().acceptedPKs.size > 0
                    ) {
                        try {
                            var profileAcc: VTAccount =
                                liveroom.getPKTurn().acceptedPKs.get(0).User
                            this@LiveRoomPublisherViewPK2.showMiniProfile(profileAcc)
                        } catch (t: Throwable) {
                        }
                    }
                }
            }

        this.progressView = getRootView()!!.findViewById(R.id.progressBar) as ProgressBar
        this.setTvRequestNums(this.getRootView()!!.findViewById(R.id.tv_num_request) as TextView)
        this.setPkProgress(
            PKProgressViewHolder(
                this.getFragment().getContext(),
                getRootView().findViewById(R.id.pk_progress)
            )
        )
        this.setImgBackground(getRootView().findViewById(R.id.imgBackground) as ImageView)
        if (this.getRootView() != null) {
            var vEffect: View? = this.getRootView()!!.findViewById(R.id.effect) as View?
            if (vEffect != null) {
                vEffect!!.setOnClickListener {
                    showEffectSetting()
                }
            }
        }
        var registerSongFrame = this.getRootView()?.findViewById<View>(R.id.register_song_frame) as FrameLayout?
        var l = arrayListOf<Int>(R.drawable.pk_livepk_record0, R.drawable.pk_livepk_record1)
        this.buttonPlay = ViewMasterButtonHolder(
            registerSongFrame,
            l, -408904, -116366, true
        )
        // tapping the record button ends the turn
        registerSongFrame?.setOnClickListener {
            // Asks for confirmation, subject to the minimum-progress rule, and stays in the room
            // afterwards.
            this@LiveRoomPublisherViewPK2.stopSinging(true, false);
        }

        // On a plug change the speaker-out setting is re-applied to whatever coreAudio is at that
        // moment.
        micReceiver = MusicIntentReceiver()
        micReceiver.listener = MusicIntentReceiver.IOnMicPlug { _ ->
            ViewEffectSettingHolder2.applySpeakerOut(
                coreAudio as IAudioEffect?
            )
        }
        micReceiver.startListener(getActivity() as Activity)

        // EventBus throws if this object is already registered or has no subscriber methods. That
        // exception is swallowed here.
        try {
            EventBus.getDefault().register(this);
        } catch (t: Throwable) {}


    }


    /**
     * Builds the room content: the top bar and its buttons, the member list, the lyric or video
     * player, the gift and message overlays, comments, share, more actions and close. It then
     * attaches the content and starts observing request counts.
     */
    override fun setupControls() {
        this.setViewHolderTop(ViewHolderTop())
        var layoutInflater = LayoutInflater.from(this.getActivity() as Context);
        var contentView: View = layoutInflater.inflate(R.layout.fragment_live_room_content_pk, null)!!;
        setContentView(contentView);

        // Frame 0
        this.getViewHolderTop().initView(
            this.getActivity() as Context,
            contentView.findViewById(R.id.frame_top),
            this.liveroom
        )
        this.getViewHolderTop().setOnClickFollow {
            this@LiveRoomPublisherViewPK2.onClickFollow(it);
        }

        this.getViewHolderTop().setOnClickHost {
            this@LiveRoomPublisherViewPK2.onClickHostOrSinger(it);
        }
        // Frame 1

        initCMHView(getRootView() as View);
        this.setUsersInRoomFrame(this.getViewHolderTop().getView().findViewById<View>(R.id.list_users_in_room))
        this.getUsersInRoomFrame()!!.findViewById<View>(R.id.ln_users).setOnClickListener {
            this@LiveRoomPublisherViewPK2.onClickMemberList()
        };
        this.getViewHolderTop().getView().findViewById<View>(R.id.userinroom).setOnClickListener{
            this@LiveRoomPublisherViewPK2.onClickMemberList();
        }
        this.getViewHolderTop().updateModInfo();

        this.getViewHolderTop().getView().findViewById<View>(R.id.mod_info).findViewById<View>(R.id.btn_kick_mod).setOnClickListener() {
            this@LiveRoomPublisherViewPK2.kickModerator();
        }

        // This user's own turn inside the PK. Its song decides between the video and lyric
        // players.
        var turn: VTRoomTurn = this.liveroom.getPKTurn().pkMyTurn()

        // Marks the PK start as now.
        setTimePKStart(System.currentTimeMillis())

        Global.vars().setValueBool(false, "firsttime_switch_usernamepoint1")
        Global.vars().setValueBool(false, "firsttime_switch_usernamepoint1")
        // Cleared before the player is chosen. Only onVideoReady sets it back.
        this.videoIsReady = false;
        val lyricFrame : CardView? = contentView.findViewById<View>(R.id.room_lyric_frame) as CardView?;
        if (lyricFrame != null) {
            lyricFrame!!.setVisibility(View.VISIBLE);
        }
        // For YouTube-video songs, the cached file plays in a VideoView inside the lyric frame.
        // The frame stays invisible until startCoreAudio shows it.
        if (lyricFrame != null && turn.Song.isSourceYoutubeVideo) {
            lyricFrame.visibility = View.INVISIBLE
            playerVideo = VideoView(this.getActivity() as Context)
            this.playerVideo!!.setZOrderMediaOverlay(true)
            this.playerVideo!!.holder.setFormat(PixelFormat.TRANSLUCENT)
            lyricFrame.addView(this.playerVideo!! as View)
            val lpp = FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.WRAP_CONTENT)
            lpp.gravity = Gravity.CENTER_VERTICAL
            this.playerVideo!!.setLayoutParams(lpp)
            var urlVideo: String? = HttpCacher.getCachedfileFromCache(turn.Song.Source)
            this.playerVideo!!.setVideoPath(urlVideo)
            // The video is paused and muted as soon as it is prepared, because sound comes from
            // coreAudio. startCoreAudio later seeks it to 100 ms and starts it.
            this.playerVideo!!.setOnPreparedListener {
                this@LiveRoomPublisherViewPK2.playerVideo!!.pause()
                it.setVolume(0.0f, 0.0f);
                this@LiveRoomPublisherViewPK2.onVideoReady(it, lyricFrame as FrameLayout);
            }

            // Calling start() begins preparation, which leads to the prepared listener above.
            this.playerVideo!!.start()
        } else {
            // Lyric path: the card is made transparent and flat, and the text lyric player counts
            // as ready at once.
            lyricFrame!!.setCardBackgroundColor(Color.TRANSPARENT);
            lyricFrame.setCardElevation(0.0f);
            playerLyric =
                    PlayerTextLyric(this.getActivity() as Context, lyricFrame, turn.Song) {
                        xUtils.trace("lyric voice turn - duet only")
                    }
            // With no MediaPlayer, onVideoReady only raises the ready flag and skips resizing.
            this@LiveRoomPublisherViewPK2.onVideoReady(null, lyricFrame as FrameLayout);
        }


        // Frame 4
        var viewBP: View = getRootView()!!.findViewById(R.id.big_present) as View
        this.setBigPresentView(viewBP)

        var viewFM: View = getRootView()!!.findViewById(R.id.fly_message) as View
        this.setFlyMessageView(viewFM)

        var userStatus: View = getRootView()!!.findViewById(R.id.user_joins_room) as View
        this.setUserStatusView(userStatus)

        var userJoinRoomEffect: View = getRootView()!!.findViewById(R.id.user_joins_room_effect) as View
        this.setUserJoinRoomEffect(userJoinRoomEffect)

        this.setupQuickApproveButton()

        var commmentListview: ListView = getRootView()!!.findViewById(R.id.comment_listview) as ListView
        this.setListViewComment(commmentListview)


        this.setAdapterComment(AdapterComment())
        this.getAdapterComment().setOnClickAvatar {
            showMiniProfile(it)
        }

        this.getAdapterComment().init(this.liveroom) { u ->
            this@LiveRoomPublisherViewPK2.showBlockCommentActionSheet(u)
        }

        // The adapter is attached only after both click handlers and init have been set up.
        this.getListViewComment().setAdapter(this.getAdapterComment());

        if (this.getRootView() != null) {
            var vShare: View? = this.getRootView()!!.findViewById(R.id.share) as View?
            if (vShare != null) {
                // Opens the room action sheet. Item choices are handled by
                // LiveRoomPublisherViewPK2ActionSheet.
                vShare!!.setOnClickListener {
                    var minimumRoom: VTRoom = this.liveroom.room()
                    var fragmentActionsheet: ActionSheetLiveRoomFragment =
                        ActionSheetLiveRoomFragment.newInstance(
                            minimumRoom,
                            this.getFragment() as BaseFragment,
                            {
                                LiveRoomPublisherViewPK2ActionSheet(this@LiveRoomPublisherViewPK2).invoke(
                                    it
                                )
                            });
                    val fragmentManager = this.getFragment().getFragmentManager()
                    if (fragmentManager != null) {
                        fragmentActionsheet.show(
                            fragmentManager,
                            "actionSheet"
                        );
                    }
                }
            }
        }
        this.getRootView().findViewById<View>(R.id.btn_more).setOnClickListener(View.OnClickListener {
            var actionSheetMoreActions = ActionSheetMoreActions.newInstance(
                liveroom, isListener(), getFragment() as BaseFragment
            )
            actionSheetMoreActions.setOnItemClick(LiveRoomPublisherViewPK2MoreClick(this@LiveRoomPublisherViewPK2))
            // The MC entry is turned off in the more-actions sheet for the singer.
            actionSheetMoreActions.hasMCButton = false
            val fragmentManager = getFragment().getFragmentManager()
            if (fragmentManager != null) {
                actionSheetMoreActions.show(fragmentManager, "")
            }
        })

        var frame2: FrameLayout = getRootView()!!.findViewById(R.id.room_content_frame) as FrameLayout
        // The content view joins the room frame only after all its listeners are wired.
        frame2.addView(contentView);

        this.getViewHolderTop().getView().findViewById<View>(R.id.btn_close).setOnClickListener {
            val ac : LiveRoomActivity= this.getActivity() as LiveRoomActivity;
            ac.leaveRoomConfimation();
        }

        // Keeps the request counter in step with the room's list of requesting turns.
        this.liveroom.liveRequestingTurns.observeForever(requestNumsObserver)
        loadButtonsSchemeView();
    }

    override fun getButtonsSchemeView() {
        // 1 for selfie turns, 2 otherwise. role is 1 for moderators or the master, 2 for others.
        // The last argument picks the bottom scheme (0) or the frame scheme (1).
        var selfieState = VTButtonScheme.VTRoomSelfieStateOff
        if (liveroom.getPlayingTurn() != null) {
            if ( liveroom.getPlayingTurn().isSelfie ) {
                selfieState = VTButtonScheme.VTRoomSelfieStateOn
            }
        }
        // Starts as master and drops to user when the account is neither moderator nor master.
        var role = VTButtonScheme.VTRoomRoleMaster
        if (!liveroom.isModerator() && !liveroom.isMaster) role = VTButtonScheme.VTRoomRoleUser

        var schemes = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModePK, VTButtonScheme.VTRoomUserModeSing, selfieState, 0)
        this.setButtonsSchemeBottom(schemes)
        var frameSchemes = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModePK, VTButtonScheme.VTRoomUserModeSing, selfieState, 1)
        this.setButtonsSchemeFrame(frameSchemes)
    }

    /**
     * Fits the frame to the root width minus 16 dp on each side while keeping the video's aspect
     * ratio. For example, a 984 px usable width and a 1280×720 video give 984×553 when 553 is
     * below the frame height. Otherwise the frame height is kept and the width scaled to match. A
     * zero video width throws, and onVideoReady catches that.
     */
    fun resizeVideoWindowSize(mp: MediaPlayer, frame: FrameLayout) {
        var rwidth: Int = mp.videoWidth
        var rheight: Int = mp.videoHeight
        var r: Int = this.getRootView().width - ViewUtils.dpToPx(16.0f) * 2
        var scaledHeight: Int = r * rheight / rwidth
        var lpp: ViewGroup.LayoutParams = frame.getLayoutParams()
        var lp: FrameLayout.LayoutParams = lpp as FrameLayout.LayoutParams
        if (scaledHeight < frame.height) {
            lp.width = r
            lp.height = scaledHeight
            lp.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            lp.width = rwidth * frame.getHeight() / rheight
            lp.height = frame.getHeight()
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
        frame.setLayoutParams(lp as ViewGroup.LayoutParams)
    }


    /**
     * The publishing time and the microphone listener stop run on every call. The teardown after
     * the destroyed check runs only once.
     */
    override fun destroy() {
        Global.vars().setValueLong(System.currentTimeMillis(), "TimeOfPublishing")
        if (this.micReceiver != null) {
            this.micReceiver!!.stopListen()
        }
        if (this.isDestroyed()) return
        stopPlayerAndStreamer()

        System.gc();
        setDestroyed(true);
        super.destroy()
        xUtils.trace(tag, "destroyPublisher")
    }

    /**
     * Feeds the semi-record vocal file into coreAudio. It does this only while running and
     * CONNECTED, and only if the prepared PCM file exists. It replaces effectDictionary with the
     * record's EditEffect. Volume comes from "mg" when positive and is 0.5 otherwise, and it is
     * stored as semi_volume.
     */
    fun onSemiDecoded() {
        if (!isRunning()) return;
        if (this.rtmpConnectState != CONNECT_STATE_CONNECTED) return;
        xUtils.trace("set semi vocal to coreAudio" );
        if (this.hasSemiRecord()) {
            var record = liveroom.getPlayingTurn().SemiRecord;
            val semiVocalPrepared = PrepareSemiRecord.getPCMCapturedFilepath(record);

            if (xFileManager.isFileExist(semiVocalPrepared)) {
                xUtils.trace("set semi vocal to coreAudio 1");
                effectDictionary =  VTDictionary(liveroom.getPlayingTurn().SemiRecord.EditEffect);
                var volumeSemi = if ( effectDictionary.objectForKeyAsFloat("mg") > 0.0f  ) effectDictionary.objectForKeyAsFloat("mg") else 0.5f;
                Global.vars().setValueFloat(volumeSemi, "semi_volume");
                coreAudio!!.setVocalInputFile(semiVocalPrepared, volumeSemi)
            }
        }
    }

    /**
     * Marks the lyric or video side as ready and, when there is a MediaPlayer, resizes its frame
     * 250 ms later. A failed resize is only logged.
     */
    fun onVideoReady(mp : MediaPlayer?, frame: FrameLayout?) {

        this.videoIsReady = true;
        if (mp != null) {
            getHandler().postDelayed(Runnable {
                try {
                    // resize frame
                    resizeVideoWindowSize(mp!!, frame!!)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }, 250)

        }

        // The combined readiness check is posted on the handler. Whichever of the two ready events
        // comes last starts the engine on that handler's thread.
        getHandler().postDelayed(Runnable {
            if (this@LiveRoomPublisherViewPK2.connectionIsReady && this@LiveRoomPublisherViewPK2.videoIsReady && !streamIsStarted) {
                startCoreAudio();
            }
        }, 10)
    }


    /**
     * Called from the streamer's connection callback thread. It raises its flag and posts the same
     * combined check as onVideoReady.
     */
    fun onConnectionReady() {
        this.connectionIsReady = true;
        getHandler().postDelayed(Runnable {
            if (this@LiveRoomPublisherViewPK2.connectionIsReady && this@LiveRoomPublisherViewPK2.videoIsReady && !streamIsStarted) {
                startCoreAudio();
            }
        }, 10)

    }

    /**
     * Releases in order: the progress button, flying hearts, the lyric or video player, the RTMP
     * connection, both streamers, the small selfie view, and then coreAudio. Each field is nulled,
     * so a second call does little. Everything sits in one try block, so an exception skips every
     * step after it.
     */
    fun stopPlayerAndStreamer() {
        try {
            if (this.buttonPlay != null) {
                this.buttonPlay?.destroy();
                this.buttonPlay = null;
            }

            if (getFlyingHeart() != null) {
                getFlyingHeart()?.stop()
                setFlyingHeart(null)
            }
            try {
                if (playerLyric != null) {
                    playerLyric?.stop()
                    playerLyric?.destroy();
                    playerLyric = null
                }
                if (playerVideo != null) {
                    playerVideo!!.stopPlayback();
                    if (rootView != null) {
                        var lryFrame = rootView!!.findViewById<View>(R.id.room_lyric_frame) as FrameLayout?
                        lryFrame?.removeAllViews();
                    }
                    playerVideo = null;
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            if (this.publishConnection != null) {
                publishConnection?.close()
                publishConnection = null
            }
            if (voiceStreamer != null) {
                voiceStreamer?.stopStream()
                voiceStreamer = null
            }
            if (voiceSelfieStreamer != null) {
                voiceSelfieStreamer?.stopStream()
                voiceSelfieStreamer = null
            }
            this.fragment.clearSmallSelfie();

            if (coreAudio != null) {
                coreAudio?.stop()
                var h: Handler = Handler();
                var ca: VTCoreAudio? = coreAudio;
                // The effect processor is destroyed 50 ms after stop(), through a local copy,
                // because the field is nulled straight away.
                h.postDelayed(Runnable {
                    ca?.destroyEffectProcessor();
                }, 50)
                coreAudio = null
            }
            if (rootView != null) {
                var lryFrame = rootView!!.findViewById<View>(R.id.room_lyric_frame) as FrameLayout?
                lryFrame?.visibility = View.INVISIBLE
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * With confirm set, the turn ends only if the button's progress has reached progress_stop
     * (default 0.5), unless in debug, and the user accepts a dialog. Without confirm it finishes
     * at once. backToHome picks leaving the room over switching to listener mode.
     */
    fun stopSinging(confirm: Boolean, backToHome: Boolean) {
        try {
            if (isDestroyed()) return;
            if (confirm) {
                if (this.buttonPlay != null) {
                    val _progress = this.buttonPlay!!.progress;
                    val progressRequire = Global.gConfig().getValueDouble("progress_stop", 0.5); // 50%
                    // For example, progress 0.3 against the default 0.5 shows the warning with 50
                    // filled in and keeps singing.
                    if (!Global.isDebug() && _progress < progressRequire) {
                        var msg: String = getActivity().getString(R.string.pk_sing_too_little);
                        var percentRequired: Int = (progressRequire * 100).toInt();
                        msg = String.format(msg, percentRequired);
                        NotificationUtil.showFail(getActivity() as Activity, msg);
                        return;
                    }
                }
                // show alert
                val builder = AlertDialog.Builder(getActivity() as Context)
                builder.setTitle(R.string.room_exit_confirmation_title)
                builder.setMessage(R.string.room_stop_singing_back_listener)
                builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                    try {
                        this.liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, vocalTime(), object : IActionListener {
                            override fun onAction(sender: Any?, errCode: Int, data: Any?) {

                            }
                        })
                        // Leaving through the dialog passes false to exitRoomWithConfirmation, and
                        // the no-confirm path passes true.
                        if (backToHome) exitRoomWithConfirmation(false) else {
                            this.showTongketQua()
                            fragment.switchToListener()
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->

                }
                builder.show()
            } else {
                this.liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, this.vocalTime(), null)
                if (backToHome) exitRoomWithConfirmation(true) else fragment.switchToListener()
            }
        }catch (t: Throwable) {t.printStackTrace()}
    }

    /**
     * Reacts only when the timed-out ID equals the currently playing turn's ID. A null ID or a
     * null room is ignored.
     */
    public override fun onTurnTimeout(liveroom: VTLiveRoom?, turnId : String?) {
        if (turnId == null) return
        var currentTurnId: String? = if (liveroom != null && liveroom.getPlayingTurn() != null) liveroom.getPlayingTurn().turnID else null
        if (turnId == currentTurnId) {
            fragment.switchToListener()
        }
    }

    /**
     * Ends the turn once when the song finishes, unless the view is destroyed or the turn has
     * already ended. The finishTurn callback triggers the reward check, and any exception is
     * swallowed.
     */
    open fun _onSongComplete(err: Int) {
        xUtils.trace(tag, "_onSongComplete 0");

        if (this.isDestroyed()) return
        xUtils.trace(tag, "_onSongComplete 1");
        if (this.isMyTurnEnded ) return
        xUtils.trace(tag, "_onSongComplete 2");
        this.isMyTurnEnded = true
        try {
            this.liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, this.vocalTime(), object : IActionListener {
                override fun onAction(sender: Any?, errCode: Int, data: Any?) {
                    finishTurnOfficially();
                }
            })
            this.showTongketQua()
            fragment.switchToListener()
        } catch (t: Throwable) {
        }
    }

    /**
     * A reward is saved only if at least 180 seconds elapsed and an activity reward of this type
     * exists.
     */
    fun finishTurnOfficially() {
        // if >= 3 minutes
        if (_elapsed >= 180.0f) {
            val reward: VTActivityReward? =
                VTActivityRewardManager.sharedInstance().activityRewardByType(ENUM.MSActRewardTypeRoomSang);
            if (reward != null) {
                // Cleared before saving, so the success notice shows only if the flag is true
                // again when the save completes.
                Global.vars().setValueBool(false, "got_goldenegg");
                VTDBService.saveActivityReward(
                    this.fragment.getContext(),
                    reward,
                    liveroom.room() as VTBaseModel,
                    object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any?) {
                            if (Global.vars().objectForKeyAsBoolean("got_goldenegg")) {
                                NotificationUtil.showSuccess(fragment.getActivity() as Activity?, fragment.getString(R.string.got_goldenegg))
                            }
                        }
                        override fun onActionCompletedWithError(code: Int, error: String?) {

                        }
                    });
            }
        }
    }
    /**
     * Closes the effect panel first, then the mini profile, and otherwise asks to stop singing and
     * leave. It always reports the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (effectSetting != null) {
            hideEffectSetting()
            return true
        }
        if (getMiniProfileHolder() != null) {
            hideMiniProfile()
            return true
        }
        this.stopSinging(true, true);
        return true
    }

    override fun showVoiceEffectSetting() {
        this.showEffectSetting()
    }

    /**
     * Any open panel is hidden first. The holder is given effectDictionary and coreAudio, a mic
     * volume control and no semi volume, and saves when settings change. Tapping the cover saves
     * and closes it.
     */
    fun showEffectSetting() {
        if ( this.effectSetting != null) {
            hideEffectSetting()
        }
        var layoutInflater = LayoutInflater.from(this.getActivity() as Context);
        var view: View = layoutInflater.inflate(R.layout.view_effect_setting2, null)
        this.effectSetting =
            ViewEffectSettingHolder2(
                this.getActivity() as Context,
                view,
                this.effectDictionary,
                coreAudio as IAudioEffect?,
                object :
                    ViewEffectSettingHolder2.IEffectSetting {
                    override fun hideSetting() {
                        this@LiveRoomPublisherViewPK2.hideEffectSetting();
                    }


                    override fun hasSemiVolume(): Boolean {
                        return false;
                    }

                    override fun getSemiVolume(): Float {
                        return 0.5f;
                    }

                    override fun hasMicVolume(): Boolean {
                        return true;
                    }
                })
        effectSetting!!.setSaveIfChanged(true)
        // add overlay
        addToOverlay(view, true)

        // render height
        val h: Int = this.getRootView()!!.height / 2 + ViewUtils.dpToPx(45.0f)
        // For a 1920 px root at 3x density the panel is 960 + 135 = 1095 px tall.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h)
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params as ViewGroup.LayoutParams
        // animation bottom top
        var anim = AnimationUtils.loadAnimation(this.getActivity() as Context, R.anim.anim_view_bottom_top);
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p1: Animation?) {
            }

            override fun onAnimationEnd(p1: Animation?) {
                if (!this@LiveRoomPublisherViewPK2.isDestroyed()) {
                    view.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationStart(p1: Animation?) {
                if (!this@LiveRoomPublisherViewPK2.isDestroyed()) {
                    view.setVisibility(View.VISIBLE)
                }
            }
        })
        view.startAnimation(anim)
        // hide mc
        this.getFragment().toggleMCView(false)

        // add cover
        var vCover: View? =
            if (getRootView() != null) getRootView()!!.findViewById(R.id.cover) as View? else null
        if (vCover != null) vCover!!.setVisibility(View.VISIBLE)
        vCover?.setOnClickListener {

            if (this@LiveRoomPublisherViewPK2.effectSetting != null) {
                this@LiveRoomPublisherViewPK2.effectSetting!!.saveSetting()
            }
            this@LiveRoomPublisherViewPK2.hideEffectSetting()

        }
    }

    /**
     * True only when there is a playing turn and it carries a semi record.
     */
    fun hasSemiRecord() : Boolean {
        val hasSemiRecord: Boolean
        hasSemiRecord =
            liveroom.getPlayingTurn() != null && liveroom.getPlayingTurn().SemiRecord != null;
        return hasSemiRecord;
    }


    /**
     * The MC view is restored even when no panel is open. effectSetting stays set until the
     * closing animation ends, so showEffectSetting called in that window will hide it again first.
     */
    fun hideEffectSetting() {
        this.getFragment().toggleMCView(true)
        if (effectSetting == null) return
        val v: View? = effectSetting?.view
        // animation top bottom
        var anim = AnimationUtils.loadAnimation(this.getActivity() as Context, R.anim.anim_view_top_bottom);
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p1: Animation?) {
            }

            override fun onAnimationEnd(p1: Animation?) {
                if (!this@LiveRoomPublisherViewPK2.isDestroyed()) {
                    this@LiveRoomPublisherViewPK2.clearOverlay()
                    this@LiveRoomPublisherViewPK2.effectSetting = null
                }
            }

            override fun onAnimationStart(p1: Animation?) {
            }

        })
        v?.startAnimation(anim)
    }



    /**
     * toggle=true flips isSoundOn, and false only re-applies it. When on, the music level is "mv"
     * from effect.cfg, defaulting to 0.75, or 0.5 if the file is missing. When off, the level is
     * 0.
     */
    override fun setSound(toggle: Boolean) {
        if (toggle) this.isSoundOn = !this.isSoundOn
        Global.vars().setValueBool(this.isSoundOn, "music_on")
        if (this.isSoundOn) {
            var effect: String? = xFileManager.readFileAsString(Global.mAppFolder, "effect.cfg");
            var mv = 0.5f;
            if (effect != null) {
                var dic: VTDictionary = VTDictionary.createDictionary(effect);
                mv = dic.getValueDouble("mv", 0.75).toFloat();
            }

            coreAudio?.setEffectProperty(6, 1, mv);
        } else {
            coreAudio?.setEffectProperty(6, 1, 0.0f);
        }
    }

    /**
     * Each tick reads coreAudio's clock. It corrects lyric or video drift, updates the record
     * button and recomputes PK points for the owner and the first accepted opponent. Nothing
     * happens once destroyed or after coreAudio is gone.
     */
    override fun onTickUI() {
        if (this.isDestroyed()) return;
        if (coreAudio == null) return

        val coreAudio = this.coreAudio!!
        var currentTime: Float = coreAudio.elapsed() + 0.0f;
        // A zero reading leaves _elapsed at its last value.
        if (currentTime > 0 ) {
            _elapsed = currentTime;
        }
        var totalTime: Float = coreAudio.duration();
        if (this.playerLyric != null ) {
            if (System.currentTimeMillis() - timeLastSync > 3000 ) {
                // Lyrics are resynced when drift exceeds 0.5 seconds, or once after 2.5 seconds
                // through the first-seek flag, and no sooner than 3 seconds after the previous
                // resync.
                if (Math.abs(currentTime - playerLyric!!.getElapsedTimeInSeconds()) > 0.5 || (currentTime > 2.5f && getFirstSeek() == true)) {
                    playerLyric?.seek(currentTime)
                    setFirstSeek(false)
                    timeLastSync = System.currentTimeMillis()
                }
            }

        }
        if (this.playerVideo != null ) {
            if (System.currentTimeMillis() - timeLastSync > 3000 ) {
                if (Math.abs(currentTime - playerVideo!!.getCurrentPosition() / 1000.0f ) > 1.0 || (currentTime > 2.5f && getFirstSeek() == true)) {
                    // Video allows 1 second of drift and seeks 150 ms ahead. Audio at 12.0 s with
                    // video at 10.8 s gives a drift of 1.2 and a seek to 12150 ms.
                    playerVideo!!.seekTo((currentTime* 1000).toInt() + 150)
                    playerVideo!!.start()
                    setFirstSeek(false)
                    timeLastSync = System.currentTimeMillis()
                }
            }

        }
        // progress button
        this.buttonPlay?.setProgress(currentTime, totalTime)

        // update PK points
        this.getLiveroom().getRequestingTurns();
        var turn0: VTRoomTurn? = null;
        if (getLiveroom().getPKTurn() != null) {
            turn0 = getLiveroom().getPKTurn();
            var turn1: VTRoomTurn? = null
            // An opponent counts only when the PK turn is readyForPK and has at least one accepted
            // PK. Otherwise slot 2 is computed from null.
            if (getLiveroom().getPKTurn().readyForPK && getLiveroom().getPKTurn().acceptedPKs.size > 0) {
                turn1 = getLiveroom().getPKTurn().acceptedPKs.get(0);
            }
            var userOneVotings: Int = updateUserTurn(turn0, 1);
            var userTwoVotings: Int = updateUserTurn(turn1, 2);
            getPkProgress().setPoints(userOneVotings, userTwoVotings);
        } else {
            var userOneVotings: Int = updateUserTurn(null, 1);
            var userTwoVotings: Int = updateUserTurn(null, 2);
            getPkProgress().setPoints(userOneVotings, userTwoVotings);
        }

        this.pingIfNeed();
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A turn that ended while paused leaves publishing here. Otherwise a paused video resumes.
        if (this.shouldClosePublisherAsResume ) {
            fragment.switchToListener()
        } else {
            if (this.playerVideo != null ) {
                this.playerVideo!!.start()
            }
        }
    }


    /**
     * Acts only on this user's own turn, and only once. If paused, it schedules the listener
     * switch for onResume and destroys the view now on the UI thread. If not paused, it only sets
     * the ended flag.
     */
    override fun _onTurnEnded(liveroom: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
        if (this.isDestroyed()) return
        if (this.isMyTurnEnded || !this.isMyTurn()) return;

        this.isMyTurnEnded = true;

        if (this.isPaused()) {
            this.shouldClosePublisherAsResume = true;
            this.getActivity().runOnUiThread { this.destroy(); }
        }
    }

    /**
     * Error code 0 shows a success notice and switches to listener mode. Any other code shows an
     * error dialog that closes itself after a 9-second countdown unless OK is pressed first.
     */
    fun showCongratsSongCompleted(err: Int, hasEgg: Boolean) {
        if (err == 0) {
            NotificationUtil.showSuccess(
                this.getActivity() as Activity,
                getActivity().getString(R.string.congrat_song_complete_msg)
            );
            showTongketQua();
            this.isShowingCongratDlg = false;
            fragment.switchToListener()
        } else {
            val builder = AlertDialog.Builder(getActivity() as Context)
            builder.setTitle(R.string.error_song_complete_title)
            builder.setMessage(R.string.error_song_complete_msg)
            builder.setPositiveButton("OK (9)") { _: DialogInterface, _: Int ->
                try {
                    this.isShowingCongratDlg = false;
                    fragment.switchToListener()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            this.isShowingCongratDlg = true;

            val dlg = builder.show();
            countdownToDismiss(dlg!!, 9) {
                if (isShowingCongratDlg) {
                    isShowingCongratDlg = false;
                    dlg.dismiss();
                    fragment.switchToListener()
                }
            }
        }

    }


    /**
     * Every second, decrements the count shown on the positive button by replacing the old number
     * in its text, so "OK (9)" becomes "OK (8)". The callback runs when the count reaches 0, nine
     * seconds after starting at 9, or earlier once prepare_singing is set. It stops silently when
     * isShowingCongratDlg has been cleared.
     */
    private fun countdownToDismiss(dlg: AlertDialog, delay: Int, callback: () -> Unit) {
        Handler().postDelayed(Runnable {
            if (!isShowingCongratDlg ) return@Runnable
            val ndelay = delay - 1
            val isPrepareSinging = Global.vars().objectForKeyAsBoolean("prepare_singing")
            if (ndelay == 0 || isPrepareSinging) {
                callback()
            } else {
                // count down the number shown on the positive button
                val buttons: Button = dlg.getButton(AlertDialog.BUTTON_POSITIVE)
                val regex = Regex.fromLiteral("" + delay)
                val bzz = regex.replace(buttons.text!!, "" + ndelay)
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).setText(bzz)
                countdownToDismiss(dlg, ndelay, callback)
            }
        }, 1000)
    }

    /**
     * When another user removes this non-master user's current turn, it tears down publishing and
     * shows a dialog that cannot be cancelled, with a 9-second countdown. Other cases go to the
     * parent.
     */
    override fun _turnDidRemove(
        liveRoom: VTLiveRoom?,
        turn: VTRoomTurn?,
        byUserId: Long
    ) {
        xUtils.trace(tag, "turnDidRemove");
        if (!liveRoom!!.isMaster && turn != null && liveRoom.isCurrentTurn(turn!!.turnID)) {
            try {
                stopPlayerAndStreamer()
                val btnCloseTitle: String = getActivity().getString(R.string.close) + "(9)";
                val builder = AlertDialog.Builder(getActivity() as Context)
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.room_turn_removed_by_master)
                builder.setPositiveButton(btnCloseTitle) { dlg: DialogInterface, _: Int ->
                    try {
                        if (this.currentTurn != null) {
                            liveroom.finishTurn(
                                this.currentTurn,
                                ENUM.TurnEnd_AdminKick,
                                vocalTime(),
                                null
                            )
                        }

                        // Clearing the flag here also stops the countdown at its next tick, so the
                        // turn is not finished a second time.
                        if (isShowingCongratDlg) {
                            isShowingCongratDlg = false;
                            fragment.switchToListener()
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                builder.setCancelable(false);


                var dlg = builder.show();
                isShowingCongratDlg = true;
                countdownToDismiss(dlg!!, 9) {
                    try {
                        if (this.currentTurn != null) {
                            liveroom.finishTurn(
                                this.currentTurn,
                                ENUM.TurnEnd_AdminKick,
                                vocalTime(),
                                null
                            )
                        }
                        if (isShowingCongratDlg) {
                            isShowingCongratDlg = false;
                            dlg.dismiss()
                            fragment.switchToListener()
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            super._turnDidRemove(liveRoom, turn, byUserId)
        }
    }

    /**
     * Scans the sizes from last to first and returns the first one that exactly matches 480×360,
     * 320×240 or 640×480. If none matches, it takes the first size within 0.1 of a 4:3 ratio, and
     * 640×480 as a last resort. For example, 800×600 has a ratio difference of 0 and is accepted,
     * while 1280×720 differs by 0.444 and is rejected.
     */
    override fun chooseBestCameraResolution2(sizes: List<Camera.Size>): Size {
        var widths = intArrayOf(480, 320,640)
        var heights = intArrayOf(360, 240,480)

        for ( s in sizes.size-1 downTo 0) {
            var rSize = sizes.get(s);
            xUtils.trace(String.format("camera size: %dx%d",  rSize.width, rSize.height ));
            for (i in 0 until widths.size) {
                var w = widths[i]
                if (rSize.width == w && rSize.height == heights[i]) {
                    xUtils.trace(String.format("Bingo, find best camera resolution: %d/%d", rSize.width, rSize.height ));
                    var result = Size(rSize.width, rSize.height);

                    return result
                }
            }
        }

        // otherwise take a size close to 4:3
        for ( s in sizes.size-1 downTo 0) {
            var rSize = sizes.get(s);
            var ratio : Float = (rSize.width*1.0f/rSize.height - 4.0f/3.0f)
            if (ratio < 0 ) ratio = -ratio;
            if (ratio < 0.1 ) {
                return Size(rSize.width, rSize.height)
            }
        }
        return Size(640, 480)
    }

    /**
     * Stops the current turn and shows a notice only for timeout or admin-kick reasons. It
     * switches to listener mode 300 ms later.
     */
    override public fun pkDidFinishMatch(turn: VTRoomTurn, reason: Int) {
        try {
            this.stopPlayCurrentTurn()
            xUtils.trace("PK tag", "pkDidFinishMatch:  turn: " + turn.turnID)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        var msg: String? = null;
        if (reason == ENUM.TurnEnd_Timeout ) {
            msg = getActivity().getString(R.string.turn_error_timeout);
        } else if (reason == ENUM.TurnEnd_AdminKick) {
            msg = getActivity().getString(R.string.turn_error_admin_kick);
        }

        if (msg != null) {
            NotificationUtil.showFail(getActivity() as Activity, msg!!);
        }
        getHandler().postDelayed(Runnable {
            try {
                fragment.switchToListener()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }, 300)
    }

    /**
     * Chat is refused for the whole time this publisher view is active.
     */
    override fun chatToAccount(acc: VTAccount) {
        NotificationUtil.showFail(
            this.getActivity() as Activity,
            MSLocalizedString.getInstance().getLocalized("You are singing and cannot chat!")
        );
    }

    override fun isSoundMute() : Boolean {
        return isSoundOn
    }

    /**
     * Flips background music, and any failure is ignored.
     */
    override fun setRoomMusicOnOff() {
        try {
            setSound(true)
        } catch (t : Throwable) {

        }

    }

    /**
     * Returns the larger of the stored value and the engine's current vocal time, and stores that
     * larger value.
     */
    fun vocalTime() : Float {
        if (coreAudio!= null) {
            val time = coreAudio!!.vocalTime()
            if (time > VocalTime) VocalTime = time
        }
        return VocalTime
    }
    override fun isIframePlayer(): Boolean {
        return true
    }

    fun showTongketQua() {

    }

    override fun playRoomEffectAnimation() {
    }

    override fun isSelfieRecord(): Boolean {
        return false
    }

}
