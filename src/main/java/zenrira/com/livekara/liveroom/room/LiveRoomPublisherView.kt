/*
 * Runs the singer's side of a live karaoke room: it streams the singer's processed voice, or voice
 * plus front-camera video, over RTMP while lyrics or a cached video play in step with the backing
 * track. start() opens an authenticated RtmpConnection, initialises VTCoreAudio with the song's
 * decoded PCM and starts an audio-only or a camera streamer. Backing track, effects and recording
 * begin in startCoreAudio() only after both the connection-success callback and the lyric/video
 * readiness have arrived. onTickUI() then keeps lyrics and video aligned to the audio clock. Song
 * completion, stopSinging, timeouts, removal by the master and stream errors end the turn, release
 * streams and players in stopPlayerAndStreamer() and return the fragment to listener mode.
 */
package zenrira.com.livekara.liveroom.room

import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.github.faucamp.simplertmp.io.RtmpConnection
import com.pedro.rtplibrary.rtmp.RtmpCamera1
import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio

import java.util.ArrayList

import kotlin.text.Regex

import net.ossrs.rtmp.ConnectCheckerRtmp

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.PrepareSemiRecord
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.audioeffect.VTMircophoneManager
import zenrira.com.livekara.audioeffect.codec.MediaCodecAudioEncoder
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency
import zenrira.com.livekara.liveroom.flyinghearts.FlyingHeartsHolder
import zenrira.com.livekara.liveroom.lyrics.PlayerTextLyric
import zenrira.com.livekara.liveroom.songs.request.RequestTurnsDialogHolder
import zenrira.com.livekara.liveroom.views.ViewMasterButtonHolder
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTActivityRewardManager
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.recorder.player.players.ViewSelfieVideo
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.view.FrameLayoutAspect
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

/**
 * Builds on LiveRoomWatchView, whose room, fragment, handler and view helpers it uses directly;
 * its overrides replace watcher behaviour with behaviour for the singer's own turn.
 */
open class LiveRoomPublisherView(fragment: LiveRoomFragment) : LiveRoomWatchView(fragment) {

    var selfieFrame: FrameLayoutAspect? = null
    var playerLyric: PlayerTextLyric? = null
    var playerVideo: ViewSelfieVideo? = null
    var buttonPlay: ViewMasterButtonHolder? = null

    /**
     * start() creates the audio-only streamer for ordinary turns, and initSelfieStreamer() later
     * creates the camera streamer for selfie turns; both wrap publishConnection, and
     * stopPlayerAndStreamer() stops and clears whichever exists.
     */
    var voiceStreamer: RtmpOnlyAudio? = null
    var voiceSelfieStreamer: RtmpCamera1? = null
    var publishConnection: RtmpConnection? = null

    /**
     * start() sets CONNECTING and startCoreAudio() sets CONNECTED; onSemiDecoded() and the
     * disconnect callbacks act only in the CONNECTED state.
     */
    val CONNECT_STATE_UNINIT = 0
    val CONNECT_STATE_CONNECTING = 1
    val CONNECT_STATE_CONNECTED = 9
    val CONNECT_STATE_ERROR = 20
    var rtmpConnectState = CONNECT_STATE_UNINIT
    lateinit var encoder: MediaCodecAudioEncoder
    var encodeDialog: AlertDialog? = null
    var effectSetting: ViewEffectSettingHolder2? = null
    lateinit var progressView: ProgressBar
    lateinit var effectDictionary: VTDictionary

    /**
     * Turn ID captured in start(); finishTurn, saveLiveStream and the removal check all use this
     * value, and reading it before start() throws because it is lateinit.
     */
    lateinit var currentTurn: String
    /**
     * Set when the turn ends while the screen is paused; onResume() then switches to listener mode
     * instead of restarting the video.
     */
    var shouldClosePublisherAsResume = false

    lateinit var song: MSSong
    /**
     * Log counter for onTickUI(): it is incremented before the comparison and reset once it
     * reaches 2, so each clock block logs on every second tick.
     */
    var trace: Int = 0
    /**
     * Last positive audio clock reading in seconds; zero readings do not overwrite it, so it keeps
     * its value after coreAudio is released, and saveActivityReward() compares it with 3*60.
     */
    var _elapsed: Float = 0.toFloat()
    /**
     * One-shot guard shared by _onSongComplete and _onTurnEnded, so the end of the turn is handled
     * only once.
     */
    var isMyTurnEnded = false
    /**
     * True while an auto-dismissing dialog is up; button handlers clear it first, so the countdown
     * and the button cannot both switch to listener mode.
     */
    var isShowingCongratDlg = false
    /**
     * videoIsReady is set by onVideoReady() and, with connectionIsReady, gates startCoreAudio();
     * streamIsStarted is set by startCoreAudio() itself so it runs at most once.
     */
    var videoIsReady = false
    var streamIsStarted = false
    val channels = 2

    var coreAudio: VTCoreAudio? = null

    var connectRetryCnt = 0

    /**
     * Created in setupRootView(); destroy() calls stopListen() on it, so setupRootView() must run
     * before destroy().
     */
    lateinit var micReceiver: MusicIntentReceiver

    /**
     * Guards the selfie surface callback: surfaceChanged can fire more than once, and only the
     * first call schedules camera setup; reset in initSelfieStreamer().
     */
    var isStreamStarted = false

    // Publishing connection: reports connection state and errors of the active stream
    val connectionChecker0: ConnectCheckerRtmp = object : ConnectCheckerRtmp {
        override fun onConnectionSuccessRtmp(sender: RtmpConnection?) {
            onConnectionReady()
        }

        // Uses the library's reason text, or the generic RTMP error string when it is null;
        // failures reported for any connection other than the current publishConnection, including
        // after it has been closed and nulled, are ignored.
        override fun onConnectionFailedRtmp(sender: RtmpConnection?, reason: String?) {
            val msg = reason ?: activity.getString(R.string.error_rtmp)
            if (sender == publishConnection && publishConnection != null) {
                onError(msg)
            }
        }

        // Only a disconnect after startCoreAudio() has moved the state to CONNECTED counts as an
        // error; a disconnect while still connecting is ignored here.
        override fun onDisconnectRtmp(sender: RtmpConnection?) {
            if (rtmpConnectState == CONNECT_STATE_CONNECTED && sender == publishConnection && publishConnection != null) {
                onError("Disconnected to rtmp server")
            }
        }

        override fun onAuthErrorRtmp(sender: RtmpConnection?) {
            if (sender == publishConnection && publishConnection != null) {
                onError("Authentication error")
            }
        }

        override fun onAuthSuccessRtmp(sender: RtmpConnection?) {
        }
    }

    /**
     * Attached to publishConnection in start(); it logs and reports disconnects and auth failures,
     * while connection success is acted on only in connectionChecker0, which the streamers are
     * given.
     */
    val connectionChecker: ConnectCheckerRtmp = object : ConnectCheckerRtmp {
        override fun onConnectionFailedRtmp(sender: RtmpConnection?, reason: String?) {
            xUtils.trace("rtmp: onConnectionFailedRtmp")
        }

        override fun onDisconnectRtmp(sender: RtmpConnection?) {
            xUtils.trace("rtmp: onDisconnectRtmp")
            if (rtmpConnectState == CONNECT_STATE_CONNECTED && sender == publishConnection && publishConnection != null) {
                onError("Disconnected to rtmp server")
            }
        }

        override fun onAuthErrorRtmp(sender: RtmpConnection?) {
            xUtils.trace("rtmp: onAuthErrorRtmp")
            if (sender == publishConnection && publishConnection != null) {
                onError("Authentication error")
            }
        }

        override fun onAuthSuccessRtmp(sender: RtmpConnection?) {
        }

        override fun onConnectionSuccessRtmp(sender: RtmpConnection?) {
        }
    }

    /**
     * Stops lyric and video playback on whatever thread reports the error, then ends the turn
     * without confirmation on the UI thread; stopSinging(false, false) finishes the turn with the
     * room and switches to listener mode.
     */
    fun onError(error: String) {
        playerLyric?.stop()
        playerLyric = null

        if (playerVideo != null) {
            playerVideo!!.stopPlayback()
            playerVideo = null
        }

        activity.runOnUiThread { stopSinging(false, false) }
    }

    /**
     * Starts the performance. The state is set to CONNECTED first because onSemiDecoded() only
     * loads the semi-recorded vocal in that state, and that call may replace effectDictionary
     * before applySavedEffect uses it; the sound card flag, latency (100 when no value is
     * configured) and the music volume are then applied before recording and playback resume.
     */
    fun startCoreAudio() {
        rtmpConnectState = CONNECT_STATE_CONNECTED
        onSemiDecoded()

        ViewEffectSettingHolder2.applySavedEffect(coreAudio!!, effectDictionary)

        if (Global.vars().getValueBool("soundcard", false)) {
            coreAudio!!.setUseSoundCard()
        }

        val latency = Global.localConfig().getValueInt(Global.kLatencyValue, 100)
        coreAudio!!.setLatency(latency)

        setSound(false)

        // The previous recording is deleted before startRecording writes a fresh one to this path;
        // onClickRecording() later encodes the same file.
        val rawFile = Global.mAppFolder + "/recorded.raw"
        xFileManager.removeFile(rawFile)

        if (coreAudio != null) {
            coreAudio!!.startRecording(rawFile)
        }

        if (coreAudio != null) {
            coreAudio!!.resume()
        }


        // Lyrics and video start near the beginning, through seek(0.1f) and seekTo(100), together
        // with the audio; onTickUI() corrects any remaining drift.
        if (playerLyric != null) {
            playerLyric!!.seek(0.1f)
            playerLyric!!.start()
        }

        if (playerVideo != null) {
            playerVideo!!.seekTo(100)
            playerVideo!!.start()
        }

        // Hides the spinner shown in start() and reveals the lyric frame, which setupControls()
        // makes invisible for video songs.
        activity.runOnUiThread {

            this@LiveRoomPublisherView.progressView.visibility = View.GONE



            rootView?.findViewById<FrameLayout>(R.id.room_lyric_frame)?.visibility = View.VISIBLE
        }

        streamIsStarted = true
    }

    /**
     * Starts the singer's turn. Song and currentTurn are captured from playingTurn, and the view
     * count includes the singer (4 joined users give 5). publishConnection gets the stream
     * credentials before either streamer wraps it.
     */
    override fun start() {
        super.start()
        song = liveroom.playingTurn.Song
        setFirstSeek(true)
        setRunning(true)


        xUtils.trace(tag, "startPublisher")
        Global.vars().setValueBool(true, "music_on")

        setListener(false)
        rtmpConnectState = CONNECT_STATE_CONNECTING
        currentTurn = liveroom.playingTurn.turnID
        liveroom.playingTurn.numberOfViews = liveroom.joinedUsers.size + 1

        publishConnection = RtmpConnection(connectionChecker)
        val username = Global.liveStreamUser()
        val password = Global.liveStreamPass()
        publishConnection!!.setAuthorization(username, password)

        connectRetryCnt = 1

        Handler().postDelayed({ this@LiveRoomPublisherView.playRoomEffectAnimation() }, 500)


        // coreAudio has to exist before the streamer branch below, because both
        // VTMircophoneManager instances are built around it; init gets the device sample rate, the
        // channels value, 512 and the decoded song PCM.
        effectDictionary = ViewEffectSettingHolder2.loadEffectSetting()
        coreAudio = VTCoreAudio()

        val songPcm = song.decodedPcm
        coreAudio!!.init(AudioLatency.SAMPLERATE_DEVICE, channels, 512, songPcm, true)

        // Without a headset flag in the global vars this only shows a warning; the turn still
        // proceeds.
        if (!Global.vars().objectForKeyAsBoolean("headset")) {
            NotificationUtil.showFail(activity, activity.getString(R.string.headphone_recommend2))
        }

        progressView.visibility = View.VISIBLE

        val streamUrl = liveroom.room().Url


        var urlString = streamUrl.replace("rtsp", "rtmp", false)
        urlString = "%s://%s:%d/%s/%s".format(
            Uri.parse(urlString).scheme,
            Uri.parse(urlString).host, Uri.parse(urlString).port,
            Uri.parse(urlString).pathSegments[0], liveroom.playingTurn.turnID
        )

        // Selfie turns build the camera streamer after 300 ms, and their errors are only printed;
        // other turns stream audio only, calling startBroadcast() on the microphone manager before
        // prepareAudio and startStream.
        if (liveroom.playingTurn.isSelfie) {
            handler.postDelayed({
                try {
                    initSelfieStreamer(urlString)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }, 300)
        } else {
            // The manager is built around coreAudio and reports the end of the song through
            // onSongComplete.
            val mm = VTMircophoneManager(coreAudio, onSongComplete)

            voiceStreamer = RtmpOnlyAudio(publishConnection, mm, connectionChecker0)
            mm.startBroadcast()

            voiceStreamer!!.prepareAudio(131072, AudioLatency.SAMPLERATE_APP, true, false, true)
            voiceStreamer!!.startStream(urlString)
        }
    }


    /**
     * Time in ms of the last lyric or video re-seek in onTickUI(); both share it, so re-seeks are
     * at least 3000 ms apart.
     */
    var timeLastSync: Long = 0

    /**
     * Completion may be signalled off the UI thread, so it is forwarded to _onSongComplete through
     * runOnUiThread.
     */
    val onSongComplete: VTMircophoneManager.OnSongComplete = object : VTMircophoneManager.OnSongComplete {
        override fun onSongComplete(error: Int) {
            activity.runOnUiThread { _onSongComplete(error)}
        }
    }


    /**
     * Builds the camera publishing path. Source type 0 puts the preview in the small movable frame
     * sized 100x133 dp; other source types use the full-screen frame. A SurfaceView is added to
     * the chosen frame and handed to RtmpCamera1; preparation and streaming are driven by the
     * surface callbacks below.
     */
    fun initSelfieStreamer(urlString: String) {

        val mm = VTMircophoneManager(coreAudio, onSongComplete)
        mm.createMicrophone(AudioLatency.SAMPLERATE_APP, true, false, true)


        if (liveroom.playingTurn.Song.SourceType == 0) {
            val smallSelfieFrame = this.fragment.getSmallSelfieFrame()
            smallSelfieFrame.visibility = View.VISIBLE

            val layoutParams0 = smallSelfieFrame.layoutParams
            layoutParams0.width = ViewUtils.dpToPx(100f)
            layoutParams0.height = ViewUtils.dpToPx(133f)
            smallSelfieFrame.layoutParams = layoutParams0


            this.selfieFrame = smallSelfieFrame.findViewById(R.id.frameSelfie)

            // When mcPlaying is set, the small frame is placed twice its own width in from the
            // right edge, clamped at 0: a 1080 px root and a 300 px frame give x = 480.
            if (Global.vars().objectForKeyAsBoolean("mcPlaying")) {
                val pos = this.rootView.width - smallSelfieFrame.width * 2
                smallSelfieFrame.x = if (pos < 0) 0F else pos.toFloat()
            }


            this.setMovableView(smallSelfieFrame, "selfie")



        } else {
            this.selfieFrame = rootView.findViewById(R.id.frameSelfieFull)
        }

        selfieFrame!!.visibility = View.VISIBLE


        val context = rootView.context
        val surfaceView = SurfaceView(context)
        surfaceView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        selfieFrame!!.addView(surfaceView)

        voiceSelfieStreamer = RtmpCamera1(publishConnection, surfaceView, connectionChecker0)

        isStreamStarted = false


        surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // Runs on every surface size change; the guard lets only the first call start the
            // chain: after 100 ms audio and video are prepared, startStream follows 100 ms later,
            // and startBroadcast is posted for 500 ms after preparation.
            override fun surfaceChanged(sh: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
                xUtils.trace("selfie: surfaceChanged")
                if (isStreamStarted) return
                isStreamStarted = true

                Handler().postDelayed({
                    try {
                        voiceSelfieStreamer!!.prepareAudio(mm)

                        val sz = chooseBestCameraResolution4Sing(voiceSelfieStreamer!!.resolutionsFront)
                        val minFps = 30
                        val bitratePerPixel = 4

                        // Video bitrate is 4 per pixel of the chosen size: 1280x720 gives
                        // 3,686,400.
                        val vb = sz.width * sz.height * bitratePerPixel

                        xUtils.trace(String.format("selfie camera: size = %d/%d", sz.width, sz.height))

                        // The camera size is landscape while the stream is rotated by 90, so width
                        // and height swap: w is the portrait width and h the portrait height.
                        val w = sz.height //X
                        val h = sz.width //Y

                        var scaleX: Float
                        var scaleY: Float

                        // The scale factors fit the portrait picture to a 9:16 shape. For a camera
                        // size of 2000x1000 (w 1000, h 2000), 16/9*1000 = 1777.8 < 2000, so scaleX
                        // = 0.889 and scaleY = 1. For 640x480 the else branch keeps scaleX at 1
                        // and sets scaleY = 640*360/640/480 = 0.75; for 1280x720 both are 1.
                        if (16.0f / 9 * w < h) {
                            scaleX = 16.0f / 9 * w / h
                            scaleY = 1.0f
                        } else {
                            scaleX = 1.0f
                            scaleY = sz.width * 360 / 640f / sz.height
                        }


                        val videoWidth = sz.height
                        val videoHeight = sz.width

                        // The frame is fitted to the portrait video size before prepareVideo is
                        // called.
                        fitVideoToFrame(videoWidth, videoHeight, selfieFrame!!, 0F)


                        if (liveroom.playingTurn.Song.SourceType == 0) {
                            this@LiveRoomPublisherView.fragment.getSmallSelfieFrame().visibility = View.VISIBLE
                        }


                        voiceSelfieStreamer!!.prepareVideo(sz.width, sz.height, scaleX, scaleY, minFps, vb, false, 90)

                        Handler().postDelayed({
                            try {

                                // The null check covers surfaceDestroyed() or
                                // stopPlayerAndStreamer() clearing the streamer during the 100 ms
                                // wait.
                                if(voiceSelfieStreamer != null) {
                                    xUtils.trace("selfie: startStream: $urlString")
                                    voiceSelfieStreamer!!.startStream(urlString)
                                }
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                            }
                        }, 100)

                        handler.postDelayed({  mm.startBroadcast()}, 500)




                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }, 100)

            }

            // Losing the preview surface ends the whole publish session: players, streamers, the
            // connection and coreAudio are released, and any error is ignored.
            override fun surfaceDestroyed(sh: SurfaceHolder) {
                xUtils.trace("selfie: surfaceDestroyed")
                if (voiceSelfieStreamer != null) {
                    try {
                        stopPlayerAndStreamer()
                    } catch (ignored: Throwable) {

                    }

                }
            }

            override fun surfaceCreated(p0: SurfaceHolder) {
                xUtils.trace("selfie: surfaceCreated, now start preview")
            }
        })
    }



    /**
     * Inflates the publisher layout and wires the effect button and the stop button; the stop
     * button asks for confirmation and keeps the user in the room through stopSinging(true,
     * false). The mic receiver reapplies the speaker output to coreAudio on every plug change,
     * whatever pluggedIn says.
     */
    override fun setupRootView() {

        val inflater = LayoutInflater.from(activity)
        rootView = inflater.inflate(R.layout.fragment_live_publisher, null) as FrameLayout

        progressView = rootView.findViewById<View>(R.id.progressBar) as ProgressBar
        setTvRequestNums(rootView.findViewById<View>(R.id.tv_num_request) as TextView)
        rootView.findViewById<View>(R.id.effect)?.setOnClickListener { showVoiceEffectSetting() }


        run {
            val frameButtonPlay = rootView.findViewById<FrameLayout>(R.id.register_song_frame)
            buttonPlay = ViewMasterButtonHolder(frameButtonPlay, true)


            frameButtonPlay?.setOnClickListener {
                stopSinging(true, false)
            }
        }



        this.micReceiver = MusicIntentReceiver()
        micReceiver.listener = MusicIntentReceiver.IOnMicPlug { pluggedIn -> ViewEffectSettingHolder2.applySpeakerOut(coreAudio) }
        this.micReceiver.startListener(activity)

        // EventBus.register throws when this object is already registered or has no subscriber
        // methods; such errors are swallowed here.
        try {
            EventBus.getDefault().register(this)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Builds the room content inside room_content_frame: top bar with user and moderator info, the
     * lyric or video area, gift, message and join effects, comments, share and more menus, and
     * flying hearts. It looks up views in rootView, so setupRootView() must run first.
     */
    override fun setupControls() {
        this.setViewHolderTop(ViewHolderTop())
        val inflater = LayoutInflater.from(activity)
        val viewRoomContent = inflater.inflate(R.layout.fragment_live_room_content, null)


        this.viewHolderTop.initView(activity, viewRoomContent, this.liveroom)
        viewRoomContent.findViewById<View>(R.id.recordWave).setOnClickListener { onClickRecording() }


        initCMHView(rootView)


        usersInRoomFrame = this.viewHolderTop.view.findViewById(R.id.list_users_in_room)


        usersInRoomFrame!!.findViewById<View>(R.id.ln_users).setOnClickListener { onClickMemberList() }

        this.viewHolderTop.view.findViewById<View>(R.id.userinroom).setOnClickListener { onClickMemberList() }

        this.viewHolderTop.setUserInfo(Global.getMe().Account, false)



        this.viewHolderTop.updateModInfo()
        this.viewHolderTop.view.findViewById<View>(R.id.mod_info).findViewById<View>(R.id.btn_kick_mod).setOnClickListener { kickModerator() }



        this.setupQuickApproveButton()


        // For YouTube-source songs the lyric frame holds a muted cached video that stays invisible
        // until startCoreAudio(), and its load callback calls onVideoReady. Other songs get a text
        // lyric player and are marked ready at once with onVideoReady(null, ...), so only the
        // connection is still awaited.
        videoIsReady = false
        var lyricFrame = viewRoomContent.findViewById<FrameLayout>(R.id.room_lyric_frame)
        lyricFrame?.visibility = View.VISIBLE

        if (lyricFrame != null && liveroom.playingTurn.Song.isSourceYoutubeVideo) {

            lyricFrame.visibility = View.INVISIBLE


            playerVideo = ViewSelfieVideo(activity)
            playerVideo!!.setZOrderMediaOverlay(true)
            playerVideo!!.holder.setFormat(PixelFormat.TRANSLUCENT)
            lyricFrame.addView(playerVideo)

            val ll = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            playerVideo!!.layoutParams = ll


            // The video plays from the HTTP cache file of the song source; on load it is paused
            // and set to volume 0, because the audible track is the song PCM inside coreAudio.
            val f = HttpCacher.getCachedfileFromCache(liveroom.playingTurn.Song.Source)
            playerVideo!!.setVideoInfo(f, object : ViewSelfieVideo.IVideoPlayer{
                override fun onVideoLoaded(ok: Boolean) {
                    playerVideo!!.pause()
                    playerVideo!!.setVolume(0f)
                    onVideoReady(playerVideo!!.mediaPlayer, lyricFrame!!)
                }

                override fun onVideoCompleted() {
                }

            })
            playerVideo!!.start()
        } else {
            playerLyric = PlayerTextLyric(activity, lyricFrame, liveroom.playingTurn.Song,  PlayerTextLyric.ILyricVoiceTurn { xUtils.trace("lyric voice turn - duet only") })
            onVideoReady(null, lyricFrame)
        }


        // Big Present View
        val big_present = viewRoomContent.findViewById<View>(R.id.big_present)
        this.setBigPresentView(big_present)

        val fly_message = viewRoomContent.findViewById<View>(R.id.fly_message)
        this.setFlyMessageView(fly_message)

        this.setUserStatusView(viewRoomContent.findViewById(R.id.user_joins_room))
        this.setUserJoinRoomEffect(viewRoomContent.findViewById(R.id.user_joins_room_effect))

        val frame_register_song = rootView.findViewById<View>(R.id.fly_register_song)
        this.setRegisterSongView(frame_register_song)

        // Quick approve opens the requested-turns dialog as the fragment's top view.
        rootView.findViewById<View>(R.id.quick_approve_frame).setOnClickListener {
            val requestTurnsDialogHolder1 = RequestTurnsDialogHolder(activity, liveroom, RequestTurnsDialogHolderListener(this@LiveRoomPublisherView))
            this@LiveRoomPublisherView.fragment.showTopView(requestTurnsDialogHolder1.view)
        }

        this.setRegisterSongViewParent(rootView.findViewById(R.id.fly_quick_approve_frame))


        val listViewComment = viewRoomContent.findViewById<View>(R.id.comment_listview) as ListView
        this.setListViewComment(listViewComment)

        this.setAdapterComment(AdapterComment())
        this.adapterComment.init(this.liveroom) { account -> showBlockCommentActionSheet(account) }

        this.listViewComment.adapter = this.adapterComment


        // The share and more sheets open only when the fragment still has a FragmentManager; the
        // more sheet hides its MC button for the singer.
        if (rootView != null) {
            rootView.findViewById<View>(R.id.share)?.setOnClickListener { v ->
                val actionSheet = ActionSheetLiveRoomFragment.newInstance(liveroom.room(), fragment, ActionSheetLiveRoomListener(this@LiveRoomPublisherView))
                if (fragment.fragmentManager != null)
                    actionSheet.show(fragment.fragmentManager!!, "actionSheet")
            }
        }

        if (rootView != null) {
            rootView.findViewById<View>(R.id.btn_more)?.setOnClickListener { v ->
                val more = ActionSheetMoreActions.newInstance(liveroom, isListener, fragment)
                more.setOnItemClick(MoreActionsClickListener(this@LiveRoomPublisherView))
                more.hasMCButton = false
                if (fragment.fragmentManager != null)
                    more.show(fragment.fragmentManager!!, "")
            }
        }


        val fullscreenContent = rootView.findViewById<View>(R.id.room_content_frame) as FrameLayout
        fullscreenContent.addView(viewRoomContent)

        this.setFlyingHeart(FlyingHeartsHolder(fullscreenContent))
        this.flyingHeart?.start()

        run {
            val viewClose = this.viewHolderTop.view?.findViewById<View>(R.id.btn_close)
            viewClose?.setOnClickListener {
                (activity as LiveRoomActivity).leaveRoomConfimation()
            }
        }

        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed explicitly.
        liveroom.liveRequestingTurns.observeForever(requestNumsObserver)

        loadButtonsSchemeView()
    }

    /**
     * Selfie state comes from the playing turn, and the role is master for moderators and room
     * masters; the same parameters with a last argument of 0 give the bottom bar and with 1 the
     * frame buttons.
     */
    override fun getButtonsSchemeView() {

        val selfieState = if (liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) VTButtonScheme.VTRoomSelfieStateOn else VTButtonScheme.VTRoomSelfieStateOff
        val role = if (liveroom.isModerator || liveroom.isMaster) VTButtonScheme.VTRoomRoleMaster else VTButtonScheme.VTRoomRoleUser


        var btns: ArrayList<VTButtonScheme> = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModeNormal, VTButtonScheme.VTRoomUserModeSing, selfieState, 0)
        this.setButtonsSchemeBottom(btns)


        btns = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModeNormal, VTButtonScheme.VTRoomUserModeSing, selfieState, 1);
        this.setButtonsSchemeFrame(btns)
    }

    /**
     * The publishing timestamp and the mic receiver stop run before the isDestroyed check, so they
     * repeat on every call; the rest of the teardown and super.destroy() run only once.
     */
    override fun destroy() {

        Global.vars().setValueLong(System.currentTimeMillis(), "TimeOfPublishing")

        micReceiver.stopListen()

        if (isDestroyed) return
        stopPlayerAndStreamer()


        System.gc()
        isDestroyed = true
        super.destroy()
        xUtils.trace(tag, "destroyPublisher")
    }


    /**
     * Fits the video into the lyric frame: the root width less 16 dp on each side, with the height
     * taken from the aspect ratio; when that height is not below the frame height, the height is
     * capped to the frame and the width recomputed. For a 1080 px root, 48 px padding and a
     * 1280x720 video this gives 984x553; with a frame 500 px tall it gives 888x500 instead.
     * Integer division truncates.
     */
    fun resizeVideoWindowSize(mp: MediaPlayer, frameLyric: FrameLayout) {
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight
        val padding = ViewUtils.dpToPx(16f)
        var width = rootView.width - padding * 2
        var height = width * videoHeight / videoWidth

        val params = frameLyric.layoutParams as FrameLayout.LayoutParams
        if (height < frameLyric.height) {
            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            height = frameLyric.height
            width = videoWidth * height / videoHeight

            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER_HORIZONTAL
        }

        frameLyric.layoutParams = params

    }

    /**
     * Loads the semi-recorded vocal into coreAudio only when the view is running, the state is
     * CONNECTED, the turn has a SemiRecord and its captured PCM file exists. It also replaces
     * effectDictionary with the record's EditEffect and uses that record's "mg" value as the
     * volume when it is positive, else 0.5, storing it as semi_volume.
     */
    fun onSemiDecoded() {
        try {
            if (!this.isRunning) return

            if (rtmpConnectState == CONNECT_STATE_CONNECTED) {

                xUtils.trace("set semi vocal to coreAudio")
                if (hasSemiRecord()) {
                    val rec = liveroom.playingTurn.SemiRecord
                    val vocalPcmFile = PrepareSemiRecord.getPCMCapturedFilepath(rec)
                    if (xFileManager.isFileExist(vocalPcmFile)) {
                        xUtils.trace("set semi vocal to coreAudio 1")
                        effectDictionary = VTDictionary(liveroom.playingTurn.SemiRecord.EditEffect)
                        var vol = 0f
                        if (effectDictionary.objectForKeyAsFloat("mg") > 0f) {
                            vol = effectDictionary.objectForKeyAsFloat("mg")
                        } else
                            vol = 0.5f

                        Global.vars().setValueFloat(vol, "semi_volume")
                        coreAudio!!.setVocalInputFile(vocalPcmFile, vol)
                    }

                }
            }
        } catch (ex: Throwable) {
            throw ex
        }

    }


    /**
     * Marks the lyric/video side ready and resizes the video frame on the UI thread when a
     * MediaPlayer is given. After 10 ms it starts the performance if the connection is also ready
     * and nothing has started yet; onConnectionReady() is the mirror half, so whichever arrives
     * second triggers startCoreAudio().
     */
    fun onVideoReady(mp: MediaPlayer?, frameLyric: FrameLayout?) {

        videoIsReady = true

        if (mp != null) {
            activity.runOnUiThread {
                try {
                    this@LiveRoomPublisherView.resizeVideoWindowSize(mp, frameLyric!!)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }

        handler.postDelayed({
            if (!connectionIsReady || !videoIsReady || streamIsStarted) return@postDelayed
            startCoreAudio()
        }, 10)
    }

    var connectionIsReady = false
    /**
     * Called from connectionChecker0 on success; it uses the same start condition as
     * onVideoReady().
     */
    fun onConnectionReady() {
        connectionIsReady = true
        handler.postDelayed({
            if (!connectionIsReady || !videoIsReady || streamIsStarted) return@postDelayed
            startCoreAudio()
        }, 10)
    }

    /**
     * Releases the session's resources in a fixed order: play button, flying hearts, lyric and
     * video players, the RTMP connection, the streamers, the small selfie view, then coreAudio.
     * Each field is nulled after release, so a second call skips it; player errors are caught
     * separately so streaming still stops, and any other exception ends the rest of the teardown
     * and is only printed.
     */
    fun stopPlayerAndStreamer() {
        try {

            if (buttonPlay != null) {
                buttonPlay!!.destroy()
                buttonPlay = null
            }

            if (flyingHeart != null) {
                flyingHeart?.stop()
                setFlyingHeart(null)
            }

            try {

                if (playerLyric != null) {
                    playerLyric!!.stop()
                    playerLyric?.destroy()
                    playerLyric = null
                }

                if (playerVideo != null) {
                    playerVideo!!.stopPlayback()
                    rootView?.findViewById<FrameLayout>(R.id.room_lyric_frame)?.removeAllViews()
                    playerVideo = null
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }


            if (publishConnection != null) {
                publishConnection!!.close()
                publishConnection = null
            }

            if (voiceStreamer != null) {
                voiceStreamer!!.stopStream()
                voiceStreamer = null
            }

            if (voiceSelfieStreamer != null) {
                voiceSelfieStreamer!!.stopStream()
                voiceSelfieStreamer = null
            }


            this.fragment.clearSmallSelfie()


            // Vocal time is logged while coreAudio still exists. The local copy lets
            // destroyEffectProcessor run 50 ms after stop() even though the field is cleared at
            // once.
            if (coreAudio != null) {
                xUtils.trace(String.format("VocalTime = %.1f", vocalTime()))

                val audioEffect = coreAudio
                audioEffect?.stop()
                Handler().postDelayed({
                    audioEffect?.destroyEffectProcessor()
                }, 50)

                coreAudio = null
            }

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

    }




    /**
     * With confirm, nothing happens until OK; then the turn is finished, any activity reward is
     * saved, and the view either leaves the room or shows the summary and returns to listener
     * mode. Without confirm, the turn is finished at once and no reward or summary is shown;
     * exitRoomWithConfirmation gets true in this path and false after the dialog.
     */
    fun stopSinging(confirm: Boolean, backToHome: Boolean) {
        try {
            if (this.isDestroyed) return

            if (confirm) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.room_exit_confirmation_title)
                builder.setMessage(R.string.room_stop_singing_back_listener)
                builder.setPositiveButton(R.string.ok) { dialog, which ->

                    try {
                        liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, vocalTime(), null)

                        saveActivityReward()

                        if (backToHome) {
                            exitRoomWithConfirmation(false)
                        } else {
                            showTongketQua()

                            fragment.switchToListener()
                        }
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }

                }
                builder.setNegativeButton(R.string.cancel) { dialog, which -> }
                builder.show()
            } else {
                liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, vocalTime(), null)
                if (backToHome) {
                    exitRoomWithConfirmation(true)
                } else {
                    fragment.switchToListener()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

    }


    /**
     * Only a timeout for the turn now playing in that room switches back to listener mode; a null
     * ID or another turn is ignored.
     */
    override fun onTurnTimeout(imThread: VTLiveRoom?, turnId: String?) {
        if (turnId == null) return
        if (turnId == imThread?.playingTurn?.turnID) {
            fragment.switchToListener()
        }
    }

    /**
     * Runs on the UI thread through onSongComplete, and the isMyTurnEnded guard makes it one-shot.
     * Streams are torn down only in the finishTurn callback, while the reward and the
     * congratulation flow start at once with the error code.
     */
    open fun _onSongComplete(error: Int) {
        xUtils.trace(tag,"_onSongComplete 0")
        if (this.isDestroyed) return


        xUtils.trace(tag,"_onSongComplete 1")
        if (isMyTurnEnded)
            return


        xUtils.trace(tag,"_onSongComplete 2")
        isMyTurnEnded = true
        liveroom.finishTurn(currentTurn, ENUM.TurnEnd_Normal, vocalTime(), object : IActionListener {
            override fun onAction(sender: Any, a: Int, o: Any?) {
                try {
                    stopPlayerAndStreamer()
                } catch (ignored: Throwable) {

                }

            }
        })

        saveActivityReward()
        this.showCongratsSongCompleted(error)

    }

    /**
     * Requires at least 180 seconds of elapsed audio and a room-sang reward. got_goldenegg is
     * cleared before saving, so the completion message uses the golden-egg text only if that flag
     * is true when the save completes; save errors are ignored.
     */
    fun saveActivityReward() {
        if (_elapsed>=3*60){
            val reward = VTActivityRewardManager.sharedInstance().activityRewardByType(ENUM.MSActRewardTypeRoomSang)
            if (reward != null){
                Global.vars().setValueBool(false, "got_goldenegg")
                VTDBService.saveActivityReward(this.fragment.context, reward, liveroom.room(), object : VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data: Any?) {
                        if (Global.vars().objectForKeyAsBoolean("got_goldenegg")){
                            NotificationUtil.showSuccess(fragment.activity, fragment.getString(R.string.got_goldenegg))
                        } else {
                            NotificationUtil.showSuccess(fragment.activity, fragment.getString(R.string.congrat_song_complete_msg))
                        }
                    }

                    override fun onActionCompletedWithError(code: Int, error: String?) {

                    }

                })
            }
        }
    }

    /**
     * Back closes the effect panel first, then the mini profile, and only otherwise asks to stop
     * singing and leave the room; the event is always consumed.
     */
    override fun onBackPressed(): Boolean {
        if (effectSetting != null) {
            hideEffectSetting()
            return true
        }

        if (miniProfileHolder != null) {
            hideMiniProfile()
            return true
        }

        stopSinging(true, true)
        return true
    }


    /**
     * Replaces any open panel with a new effect editor bound to effectDictionary and coreAudio,
     * placed at the bottom and slid in; its height is half the root plus 45 dp (a 1920 px root
     * with 135 px gives 1095 px). The MC view is hidden and the cover shown, and tapping the cover
     * saves and hides the panel.
     */
    override fun showVoiceEffectSetting() {
        if (effectSetting != null) {
            hideEffectSetting()
        }

        val inflater = LayoutInflater.from(activity)
        val view_ = inflater.inflate(R.layout.view_effect_setting2, null)
        effectSetting = ViewEffectSettingHolder2(activity, view_, effectDictionary, coreAudio, object : ViewEffectSettingHolder2.IEffectSetting {
            override fun hideSetting() {
                this@LiveRoomPublisherView.hideEffectSetting()
            }

            // The semi volume control is offered only when the turn has a semi record; its value
            // is reported as a fixed 0.5.
            override fun hasSemiVolume(): Boolean {
                return hasSemiRecord()
            }

            override fun getSemiVolume(): Float {
                return 0.5f
            }

            override fun hasMicVolume(): Boolean {
                return true
            }
        })
        effectSetting!!.setSaveIfChanged(true)
        addToOverlay(view_, true)

        val h = this.rootView.height / 2 + ViewUtils.dpToPx(45f)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h)
        params.gravity = Gravity.BOTTOM
        view_.layoutParams = params


        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_view_bottom_top)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (!isDestroyed)
                    view_.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (!isDestroyed)
                    view_.visibility = View.VISIBLE
            }
        })

        view_.startAnimation(anim)


        val fragment = this.fragment
        fragment.toggleMCView(false)





        val cover = if(getRootView() != null) getRootView()?.findViewById<View>(R.id.cover) else null
        cover?.visibility = View.VISIBLE

        cover?.setOnClickListener {
            if(effectSetting != null){
                effectSetting!!.saveSetting()
            }
            hideEffectSetting()
        }
    }

    fun hasSemiRecord(): Boolean {
        return liveroom.playingTurn != null && liveroom.playingTurn.SemiRecord != null
    }

    /**
     * toggleMCView(true) runs even when no panel is open. The panel saves before sliding out, and
     * the overlay and effectSetting are cleared only at the end of the animation, so effectSetting
     * stays non-null while it plays.
     */
    fun hideEffectSetting() {
        this@LiveRoomPublisherView.fragment.toggleMCView(true)

        if (effectSetting == null) return
        effectSetting!!.saveSetting()

        val view_setting = effectSetting!!.view
        val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_view_top_bottom)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (!isDestroyed) {
                    clearOverlay()
                    effectSetting = null
                }
            }
        })

        view_setting?.startAnimation(anim)

    }


    var isSoundOn = true
    /**
     * With toggle false the current state is only reapplied, as startCoreAudio() does. When on,
     * the volume comes from "mv" in effect.cfg (0.75 when the key is missing, 0.5 when the file is
     * missing); when off, the same coreAudio effect property is set to 0.
     */
    override fun setSound(toggle: Boolean) {
        if (toggle)
            isSoundOn = !isSoundOn

        Global.vars().setValueBool(isSoundOn, "music_on")

        if (isSoundOn) {

            val jsonEFC = xFileManager.readFileAsString(Global.mAppFolder, "effect.cfg")
            var vol = 0.5f
            if (jsonEFC != null) {
                val eff = VTDictionary.createDictionary(jsonEFC)
                vol = eff.getValueDouble("mv", 0.75).toFloat()
            }

            if (coreAudio != null)
                coreAudio!!.setEffectProperty(6, 1, vol)
        } else {
            if (coreAudio != null)
                coreAudio!!.setEffectProperty(6, 1, 0f)
        }
    }


    /**
     * Runs on each UI tick: reads the audio clock, realigns the lyric or video, updates the button
     * progress and pings; the clock is 0 while coreAudio is null.
     */
    override fun onTickUI() {
        if (this.isDestroyed) return

        val t = if (coreAudio == null) 0.0f else coreAudio!!.elapsed()
        if (t > 0) _elapsed = t

        if (coreAudio == null) return
        val duration = coreAudio!!.duration()

        if (playerLyric != null) {

            // Re-seeks at most every 3 s, when drift exceeds 0.5 s or once the clock passes 2.5 s
            // while firstSeek is set (&& binds tighter than ||). For audio at 10.2 s and lyrics at
            // 9.5 s the drift is 0.7, so the lyrics jump to 10.2.
            if (System.currentTimeMillis() - timeLastSync > 3000) {
                if (Math.abs(t - playerLyric!!.elapsedTimeInSeconds) > 0.5 || t > 2.5f && firstSeek) {

                    if (playerLyric != null) playerLyric!!.seek(t)
                    xUtils.trace("sync lyric to music")
                    firstSeek = false
                    timeLastSync = System.currentTimeMillis()

                }
            }

            if (++trace > 1) {
                trace = 0
                val text = String.format("clock: audio/video: %f/%f", t, playerLyric!!.elapsedTimeInSeconds)
                xUtils.trace(text)
            }
        }

        if (playerVideo != null) {

            if (System.currentTimeMillis() - timeLastSync > 3000) {
                if (Math.abs(t - playerVideo!!.elapsedTimeInSeconds) > 0.5 || t > 2.5f && firstSeek) {

                    // The video is seeked 0.01 s ahead of the audio time.
                    if (playerVideo != null) playerVideo!!.seek(0.01f + t)
                    xUtils.trace("sync video to music")
                    firstSeek = false
                    timeLastSync = System.currentTimeMillis()

                }
            }

            if (++trace > 1) {
                trace = 0
                val text = String.format("clock: audio/video: %f/%f", t, playerVideo!!.currentPosition / 1000.0f)
                xUtils.trace(text)
            }

        }


        if (buttonPlay != null)
            buttonPlay!!.setProgress(t, duration)


        pingIfNeed()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // If the turn ended while paused, returns to listener mode; otherwise restarts the video,
        // if there is one.
        if (shouldClosePublisherAsResume) {
            fragment.switchToListener()
        } else {
            if(playerVideo != null) playerVideo!!.start()
        }
    }

    override fun isIframePlayer(): Boolean {
        return true
    }

    override fun isSelfieRecord(): Boolean {
        return false
    }

    /**
     * Handles the end of the local user's turn once. When paused, it only marks the view and
     * destroys it on the UI thread, leaving onResume() to switch to listener mode; otherwise it
     * switches at once. Other users' turns are ignored here.
     */
    override fun _onTurnEnded(room: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
        if (this.isDestroyed) return
        if (isMyTurnEnded) {
            return
        }
        if (isMyTurn()) {
            isMyTurnEnded = true

            if (isPaused()) {
                shouldClosePublisherAsResume = true
                activity.runOnUiThread { destroy() }
            } else {
                fragment.switchToListener()
            }
        }

    }

    /**
     * Shows the end-of-turn summary, only when the playing turn belongs to the current user: song
     * name, singer, view count, total gift points and one row per distinct gift and sender.
     */
    fun showTongketQua() {


        if (liveroom.playingTurn == null || liveroom.playingTurn.User.getID() != Global.getMe().Account.getID()) {
            return
        }

        val inflater = LayoutInflater.from(activity)
        val frameTongKet = inflater.inflate(R.layout.view_tongketqua, null)

        var totalPresent = 0
        var totalPoint = 0

        if (liveroom.playingTurn.donated.size > 0) {
            totalPresent = liveroom.playingTurn.donated.size
            // The list height is 22 dp plus 40 dp per donation entry, capped at 40% of the view: 3
            // entries at density 3 give 66 + 360 = 426 px, which a 1000 px view caps at 400.
            var h = ViewUtils.dpToPx(22f) + ViewUtils.dpToPx(40f) * totalPresent
            if (h > this.view.height * 0.4f) {
                h = (this.view.height * 0.4f).toInt()
            }

            frameTongKet.findViewById<View>(R.id.scrollView).visibility = View.VISIBLE
            var params = frameTongKet.findViewById<View>(R.id.scrollView).layoutParams
            params.height = h
            frameTongKet.findViewById<View>(R.id.scrollView).layoutParams = params

        } else {
            frameTongKet.findViewById<View>(R.id.scrollView).visibility = View.GONE
        }

        AvatarViewRenderer.renderAvatarAndLevelEffect(activity, Global.getMe().Account, frameTongKet.findViewById(R.id.avatar_and_name_frame))


        var tvSongTitle = frameTongKet.findViewById<View>(R.id.songTitle) as TextView
        var strName = liveroom.playingTurn.Song.Name
        // "KARAOKE", "Karaoke" and "karaoke" are removed, and names longer than 40 characters are
        // cut to 38 plus "...", 41 characters in all.
        strName = strName.replace("KARAOKE", "")

        if (strName.contains("Karaoke")) strName = strName.replace("Karaoke", "")
        if (strName.contains("karaoke")) strName = strName.replace("karaoke", "")

        if(strName!=null && strName.length>40) strName = strName.substring(0,38)+"..."

        tvSongTitle.text = strName as CharSequence




        (frameTongKet.findViewById<View>(R.id.singer_name) as TextView).text = Global.getMe().Account.Username
        (frameTongKet.findViewById<View>(R.id.tongnguoixem_num) as TextView).text = "" + liveroom.playingTurn.numberOfViews
        val tvPoint = frameTongKet.findViewById<View>(R.id.diemquydoi_num) as TextView

        val donated = ArrayList<VTDictionary>()
        if (liveroom.playingTurn.donated.size > 0) {
            // Points add Point times quantity for every donation. Rows merge entries with the same
            // present ID and user ID by summing into totalQuantities, which is stored on the first
            // matching dictionary itself; a user giving a rose x2 and then x3 yields one row of 5.
            for (item in liveroom.playingTurn.donated) {
                val present = item.getObject("data") as VTPresent
                val quantities = item.objectForKeyAsInt("quantity")

                val user_ = item.getObject("user") as VTAccount
                totalPoint += present.Point * quantities

                var isExist = false

                for (item2 in donated) {
                    val present2 = item2.getObject("data") as VTPresent
                    val user_2 = item2.getObject("user") as VTAccount

                    if (present2.getID() == present.getID() && user_.getID() == user_2.getID()) {
                        isExist = true
                        item2.setValueInt(item2.objectForKeyAsInt("totalQuantities") + quantities, "totalQuantities")
                        break
                    }

                }
                if (!isExist) {
                    item.setValueInt(quantities, "totalQuantities")
                    donated.add(item)
                }
            }

            tvPoint.text = xUtils.formatNumber(totalPoint)

            val layout = frameTongKet.findViewById<LinearLayout>(R.id.listView)




            for (item in donated) {
                val present = item.getObject("data") as VTPresent
                val user = item.getObject("user") as VTAccount

                val viewCell = LayoutInflater.from(activity).inflate(R.layout.view_tongketqua_cell, null)



                val imgAvatar = viewCell.findViewById<View>(R.id.avatar) as ImageView
                AvatarViewRenderer.renderAvatar(user, imgAvatar)
                (viewCell.findViewById<View>(R.id.presentTitle) as TextView).text = present.Name
                present.fillToView(viewCell.findViewById<View>(R.id.present_icon) as ImageView)
                (viewCell.findViewById<View>(R.id.presentQuantities) as TextView).text = "" + item.objectForKeyAsInt("totalQuantities")
                layout.addView(viewCell)
            }

        } else {
            tvPoint.text = "0"
        }

        // Closing or tapping the summary declines saving the stream (isSaving false) and dismisses
        // it.
        frameTongKet.findViewById<View>(R.id.btnClose).setOnClickListener {
            onClickConfirmSaveRecord(currentTurn, false)
            fragment.dismissTopView()
        }

        frameTongKet.setOnClickListener {
            onClickConfirmSaveRecord(currentTurn, false)
            fragment.dismissTopView()
        }

        this@LiveRoomPublisherView.fragment.showTopView(frameTongKet, true)
    }

    /**
     * Once a second it decrements savecountdown and reschedules itself while the new value is at
     * least 0; at 0 or below the save button is disabled, and the label never shows a negative
     * number. Starting from 2, the ticks show 1, then 0 (disabled), then a last tick stores -1 and
     * stops. A counter reset to 0 makes a pending tick end the chain.
     */
    fun countDownSaveStream(tongketView: View) {
        handler.postDelayed({
            try {
                var countdown = Global.vars().objectForKeyAsInt("savecountdown") - 1

                if (countdown >= 0) {
                    countDownSaveStream(tongketView)
                }

                Global.vars().setValueInt(countdown, "savecountdown")
                if (countdown <= 0) {

                    val disableBgSquare = ViewUtils.getDrawable(activity, R.drawable.button_bg_common_disabled20)
                    tongketView.findViewById<View>(R.id.btnSave).background = disableBgSquare
                    tongketView.findViewById<View>(R.id.btnSave).isEnabled = false
                }

                if (countdown < 0) {
                    countdown = 0
                }
                val text = String.format("%s(%d)", activity.getString(R.string.save), countdown)
                (tongketView.findViewById<View>(R.id.btnSave) as TextView).text = text
            } catch (ignored: Throwable) {

            }
        }, 1000)
    }

    /**
     * Resets the countdown counter and passes the save decision for the turn to the room, with
     * SaveRecordListener handling the result.
     */
    fun onClickConfirmSaveRecord(turnId: String, isSaving: Boolean) {
        Global.vars().setValueInt(0, "savecountdown")
        liveroom.saveLiveStream(turnId, isSaving, SaveRecordListener())
    }


    /**
     * Error code 0 shows the summary and returns to listener mode at once. Any other code shows an
     * error dialog whose "OK (9)" label counts down; OK or the end of the countdown switches to
     * listener mode, and isShowingCongratDlg lets only one of them do so.
     */
    fun showCongratsSongCompleted(err: Int) {
        if (err == 0){
            showTongketQua()
            isShowingCongratDlg = false

            fragment.switchToListener()
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.error_song_complete_title)
            builder.setMessage(R.string.error_song_complete_msg)
            var countdown = 9
            builder.setPositiveButton("OK (9)") { dialog, which ->
                try {
                    isShowingCongratDlg = false
                    fragment.switchToListener()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }

            isShowingCongratDlg = true
            val dlg = builder.show()
            countdownToDismiss(dlg, countdown) {
                if (isShowingCongratDlg) {
                    isShowingCongratDlg = false
                    dlg.dismiss()
                    fragment.switchToListener()
                }
            }

        }
    }

    // Counts the positive button label down once per second, then runs the callback
    private fun countdownToDismiss(dlg: AlertDialog, delay: Int, callback: () -> Unit) {
        // With delay 9, the label "OK (9)" becomes "OK (8)" after 1 s, and after the ninth second
        // d reaches 0 and the callback runs. Every occurrence of the old number in the label is
        // replaced. The chain stops silently once isShowingCongratDlg is false and goes straight
        // to the callback when prepare_singing is set.
        Handler().postDelayed({
            if(!isShowingCongratDlg) return@postDelayed

            var d = delay -1
            val prepareSinging = Global.vars().objectForKeyAsBoolean("prepare_singing")
            if (d != 0 && !prepareSinging) {
                val text = dlg.getButton(AlertDialog.BUTTON_POSITIVE).text
                val text2 = Regex.fromLiteral(delay.toString() + "").replace(text, d.toString() + "")
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).text = text2

                countdownToDismiss(dlg, d, callback)
            } else {
                callback()
            }
        }, 1000)
    }


    override fun updateRequestNums() {
        super.updateRequestNums()
    }

    /**
     * When a non-master user's own turn is removed, streaming stops at once and a non-cancelable
     * dialog counts down from 9. Its button or the countdown reports the turn as ended by admin
     * kick with zero vocal time; the button clears isShowingCongratDlg, so the countdown then
     * stops without a second report. Other removals go to the base class.
     */
    override fun _turnDidRemove(liveRoom: VTLiveRoom?, turn: VTRoomTurn?, byUserId: Long) {
        xUtils.trace(tag, "turnDidRemove")
        if (!liveRoom!!.isMaster
                && turn != null
                && this.currentTurn != null
                && turn.turnID.equals(this.currentTurn))
        {
            try {

                this.stopPlayerAndStreamer()

                var countdown = 9
                val text = activity.getString(R.string.close) + "(9)"

                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.room_turn_removed_by_master)
                builder.setPositiveButton(text) { dialog, which ->
                    try {
                        if (this@LiveRoomPublisherView.currentTurn != null) {
                            this@LiveRoomPublisherView.liveroom.finishTurn(this@LiveRoomPublisherView.currentTurn, ENUM.TurnEnd_AdminKick, 0f, null)
                        }
                        if (this@LiveRoomPublisherView.isShowingCongratDlg) {
                            this@LiveRoomPublisherView.isShowingCongratDlg = false
                            this@LiveRoomPublisherView.fragment.switchToListener()
                        }
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }

                builder.setCancelable(false)
                val dialog = builder.show()
                isShowingCongratDlg = true
                this.countdownToDismiss(dialog, countdown) {
                    try {
                        if (this@LiveRoomPublisherView.currentTurn != null) {
                            this@LiveRoomPublisherView.liveroom.finishTurn(this@LiveRoomPublisherView.currentTurn, ENUM.TurnEnd_AdminKick, 0f, null)
                        }
                        if (this@LiveRoomPublisherView.isShowingCongratDlg) {
                            this@LiveRoomPublisherView.isShowingCongratDlg = false
                            dialog.dismiss()
                            this@LiveRoomPublisherView.fragment.switchToListener()
                        }
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

        } else {
            super._turnDidRemove(liveRoom, turn, byUserId)
        }

    }


    /**
     * Stops recording and encodes recorded.raw with MediaCodecAudioEncoder, showing progress in a
     * dialog. getRawPCMInfos fills the four-element array and returns whether the file is usable;
     * element 2 is passed as the bitrate, together with the device sample rate.
     */
    fun onClickRecording() {
        if (coreAudio != null)
            coreAudio!!.stopRecording()

        val rawFile = Global.mAppFolder + "/recorded.raw"
        if (!xFileManager.isFileExist(rawFile)) {
            Toast.makeText(fragment.context, "Bad PCM file!", Toast.LENGTH_SHORT).show()
            return
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Encoding")
        builder.setMessage("encoding...")
        encodeDialog = builder.show()

        encoder = MediaCodecAudioEncoder(object : MediaCodecAudioEncoder.IAudioEncoderListener {
            override fun onProgress(percent: Float) {
                activity.runOnUiThread {

                    // percent is a fraction: 0.425 is shown as "encoding... 42.5".
                    val p = 100 * percent
                    try {
                        if (encodeDialog != null) {
                            encodeDialog!!.setMessage(String.format("encoding... %.1f", p))
                        }
                    } catch (ignored: Throwable) {
                    }

                }
            }

            override fun onEncodeDone(m4aFile: String?) {
                activity.runOnUiThread {
                    try {
                        if (encodeDialog != null) {
                            encodeDialog!!.setMessage("encoding DONE")
                        }
                    } catch (ignored: Throwable) {
                    }

                }
            }


            override fun onEncodeError(err: String?) {
                activity.runOnUiThread {
                    try {
                        if (encodeDialog != null) {
                            encodeDialog!!.setMessage(String.format("encoding error: %s", err))
                        }
                    } catch (ignored: Throwable) {
                    }

                }
            }
        })

        val sampleRate = AudioLatency.SAMPLERATE_DEVICE

        val bitrate = intArrayOf(0, 0, 0, 0)
        if (MediaCodecAudioEncoder.getRawPCMInfos(rawFile, bitrate)) {
            encoder.initEncoder(sampleRate, bitrate[2])
            encoder.setInputPCMFilepath(rawFile)
            encoder.doEncodingProcess()
        } else {
            Toast.makeText(fragment.context, "Bad PCM file!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Chat is blocked while singing; a localized failure notice is shown instead.
     */
    override fun chatToAccount(acc: VTAccount) {
        val msg = MSLocalizedString.getInstance().getLocalized("You are singing and cannot chat!")
        NotificationUtil.showFail(activity, msg)
    }

    override fun isSoundMute(): Boolean {
        return !this.isSoundOn
    }

    /**
     * setSound(true) flips isSoundOn and applies the new music volume.
     */
    override fun setRoomMusicOnOff() {
        try {
            this.isSoundMute()
            this.setSound(true)
        } catch (ignored: Throwable) {

        }

    }

    /**
     * Highest vocal time seen; it survives the release of coreAudio, so later finishTurn calls
     * still get the last value.
     */
    var VocalTime: Float = 0f

    /**
     * Returns the larger of the stored value and coreAudio.vocalTime(): readings of 12.4 and then
     * 0 after a stop both return 12.4.
     */
    fun vocalTime(): Float {
        if (coreAudio != null) {
            val vt = coreAudio!!.vocalTime()

            if (vt > (VocalTime)) VocalTime = vt
        }

        return VocalTime
    }


}
