package zenrira.com.livekara.liveroom.room

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.fentarel.videostreaming.RTSPPlayer
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.flyinghearts.FlyingHeartsHolder
import zenrira.com.livekara.liveroom.views.UserPhotosSlider
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.others.VTAppConfigsManager
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView {
    private val TAG = LiveRoomWatchView::class.java.simpleName

    private lateinit var activity: BaseActivity
    private lateinit var handler: HandlerEx
    var videoPlayer: RTSPPlayer? = null
    var rtspPlayer: RTSPPlayer? = null
    lateinit var videoViewFrame: FrameLayout

    lateinit var bigPresentView: View
    lateinit var flyMessageView: View
    lateinit var userStatusView: View
    lateinit var userJoinRoomEffect: View
    lateinit var registerSongView: View
    lateinit var registerSongViewParent: View
    lateinit var tvRequestNums: TextView

    var flyingHeart: FlyingHeartsHolder? = null
    var presentComboEffect: FrameLayout? = null

    // Ping
    var lastPing: Long = 0

    // Video Effect
    var videoLoadingView: ProgressBar? = null
    var videoEffectFrame: RelativeLayout? = null
    var videoEffectPlayer: VideoView? = null
    var videoEffectUrl: String? = null
    var videoRetryCount = 0

    // Room Effect
    var roomEffectType = 0
    var roomEffectAnimFrame: FrameLayout? = null
    var roomEffectLottieAnimationView: LottieAnimationViewEx? = null //LottieView
    var roomEffectCombo: RoomEffectCombo? = null
    var queueFlyingMessages = ArrayList<VTDictionary>()
    var isFlyingMessage = false
    var queueBigPresents = ArrayList<VTDictionary>()
    var isFlyingPresent = false
    var queueUserJoinRooms = ArrayList<VTAccount>()
    var isFlyingJoinRoom = false

    var isSongRegistering = false
    var isTypingInputComment = false
    var callChooseSongIfAudioPermissedGranted = false
    var isWaitingSharing = false
    var firstSeek = false

    // Video Room
    var userPhotosSlider: UserPhotosSlider? = null
    /**
     * Fails if called before setupRootView has set rootView.
     */
    fun getView(): View {
        return rootView!!
    }

    var overlayContentView: View? = null

    // Ticker
    private var ticker = object : Runnable {
        override fun run() {
            onTickUI()
            queueNextTick()
        }
    }
    private var bgIndex: Int = 0
    private var timeBackgroundChange: Long = 0

    // CMH
    private var timeCMHGetList: Long = 0
    private var timeCMHCheckShowng: Long = 0
    private var timeCMHStartShow: Long = 0
    private var cmhCurrentMessage: MSMessageCMH? = null

    /**
     * The ticker re-posts itself, so the loop runs until its callback is removed from handler.
     */
    open fun queueNextTick() {
        handler.postDelayed(ticker, 500)
    }

    fun backgroundTick() {
        val now = System.currentTimeMillis()
        val elapsedSeconds = ((now - timeCMHGetList) / 1000).toInt()
        if (Global.localConfig().getValueBool("cmh_on", true)) {
            // A zero timestamp means the list was never fetched, so the first tick fetches at
            // once. After that it refreshes once more than 300 s have passed.
            if (timeCMHGetList == 0.toLong() || elapsedSeconds > 300) {
                // Get list CMH
                getListCMH()
            }
            if (msCMHView != null) {

                if (cmhCurrentMessage != null && msCMHView!!.getVisibility() == View.VISIBLE) {
                    val showedSeconds = ((now - timeCMHStartShow) / 1000).toInt()
                    // Whole seconds are compared with a strict greater-than, so a ShowInSeconds of
                    // 10 hides the message once at least 11000 ms have passed.
                    if (showedSeconds > cmhCurrentMessage!!.ShowInSeconds) {
                        msCMHView!!.setVisibility(View.GONE)
                        cmhCurrentMessage = null
                        // Backdating by 3000 ms against the 5000 ms gap means the next message is
                        // tried about 2 s after one is hidden, not a full 5 s.
                        timeCMHCheckShowng = now - 3000
                    }
                } else if (now - timeCMHCheckShowng > 5000) {
                    showCMHView()
                }
            }
        }
    }

    open fun onTickUI() {
        try {
            // Checked on a 500 ms tick, a 29500 ms threshold switches the background about every
            // 30 s. bgIndex cycles 0 to 3.
            if (System.currentTimeMillis() - timeBackgroundChange > 29500) {
                bgIndex++
                if (bgIndex >= 4) {
                    bgIndex = 0
                }

                // A failing image load is caught here, so the timer, turn request and ping below
                // still run on this tick.
                try {
                    val bgUrls: ArrayList<String?>? =
                        VTAppConfigsManager.shareInstance().getAppConfigsByType(1, 0)
                    // Configured URLs are used only when one exists for the current index. With
                    // two URLs, indices 2 and 3 fall back to the bundled drawables.
                    if (bgUrls != null && bgIndex < bgUrls.size) {
                        val view =
                            rootView?.findViewById<ImageView>(R.id.imgBackground)
                        Glide.with(activity)
                            .load(bgUrls.get(bgIndex))
                            .into(view!!)
                    } else {
                        val bgImageResource = when (bgIndex) {
                            0 -> {
                                R.drawable.phonghat_bg_1
                            }
                            1 -> {
                                R.drawable.phonghat_bg_2
                            }
                            2 -> {
                                R.drawable.phonghat_bg_3
                            }
                            3 -> {
                                R.drawable.phonghat_bg_4
                            }
                            else -> {
                                R.drawable.phonghat_bg_5
                            }
                        }
                        val imgBackground = rootView?.findViewById<ImageView>(
                            R.id.imgBackground
                        )
                        if (imgBackground != null) {
                            imgBackground.setImageResource(bgImageResource)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The timestamp is reset even when loading failed, so a failure waits a full
                // interval before the next try.
                timeBackgroundChange = System.currentTimeMillis()
            }

            // Time content
            viewHolderTop.timerTick()

            getLiveroom().getRequestingTurns()

            // Ping
            pingIfNeed()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Ping
    fun pingIfNeed() {
        // lastPing starts at 0, so the first tick pings at once. After that it pings at most once
        // per 30 s.
        if (System.currentTimeMillis() - lastPing > 30000) {
            lastPing = System.currentTimeMillis()
            getLiveroom().sendPing()
        }
    }

    open fun _turnDidRemove(
        liveRoom: VTLiveRoom?,
        turn: VTRoomTurn?,
        byUserId: Long
    ) {
        xUtils.trace(TAG, "turnDidRemove")
        // The message depends on whether the remover's ID matches the room's user.
        val currentUserRemoved = (liveRoom?.room()?.User()?.getID() == byUserId)
        var s = ""
        if (currentUserRemoved) {
            // A null turn or song name throws here. The posting wrapper catches it, so the status
            // and stop below are skipped.
            s = String.format(activity.getString(R.string.room_master_removed_song), turn?.Song?.Name!!)
        } else {
            s = String.format(activity.getString(R.string.room_user_removed_song), turn?.User?.Username!!, turn?.Song?.Name!!)
        }

        _showRoomStatus(s, turn?.User!!, 5)
        // Playback stops only when the removed turn is the one playing now.
        if (liveRoom != null && turn != null && getLiveroom().isCurrentTurn(turn.turnID)) {
            stopPlayCurrentTurn()
        }
    }

    open fun setupRootView() {
        val v =
            LayoutInflater.from(activity as Context).inflate(R.layout.fragment_live_watcher, null)
        // The cast requires fragment_live_watcher to have a FrameLayout root.
        rootView = v as FrameLayout
        tvRequestNums = rootView!!.findViewById(R.id.tv_num_request)

        try {
            // EventBus throws when a subscriber is registered twice. The catch keeps a repeated
            // setup from failing.
            EventBus.getDefault().register(this);
        } catch (e: Throwable) {
        }
    }

    var isViewInited = false
    var isPaused = false

    lateinit var viewHolderTop: ViewHolderTop

    var keyboardListenersAttached = false

    var lvUpdateRoomListener: VTLiveRoom.ILiveRoomUpdateInfo =
        object : VTLiveRoom.ILiveRoomUpdateInfo {
            override fun roomInfoDidUpdate(liveRoom: VTLiveRoom?) {
                try {
                    handler.post({ _roomInfoDidUpdate(liveRoom) })
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Each callback is posted to handler, so the underscore methods run on its looper in arrival
     * order. A throw inside one is logged and does not reach the looper.
     */
    var lvTurnListener: VTLiveRoom.ILiveRoomTurns = object : VTLiveRoom.ILiveRoomTurns {

        override fun turnsDidChange(liveRoom: VTLiveRoom?) {
            handler.post(
                {
                    try {
                        _turnsDidChange(liveRoom)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }

        override fun turnDidChanged(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
            handler.post(
                {
                    try {
                        _turnDidChanged(liveRoom, turn)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }

        override fun turnDidRemove(
            liveRoom: VTLiveRoom?,
            turn: VTRoomTurn?,
            byUserId: Long
        ) {
            handler.post(
                {
                    try {
                        _turnDidRemove(liveRoom, turn, byUserId)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }

        override fun callParticipant(
            liveRoom: VTLiveRoom?,
            turn: VTRoomTurn?
        ) {
            handler.post(
                {
                    try {
                        _callParticipant(liveRoom, turn)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
        }
    }

    var lvUserConnectListener: VTLiveRoom.ILiveRoomUserConnect = object : VTLiveRoom.ILiveRoomUserConnect {
        override fun userConnect(
			liveRoom: VTLiveRoom?,
            username: String?
        ) {
            handler.post({
                try {
                    _userConnect(liveRoom, username)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            })
        }

        override fun userDisconnect(
			liveRoom: VTLiveRoom?,
            username: String?
        ) {
            handler.post({
                try {
                    _userDisconnect(liveRoom, username)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            })
        }

        override fun userReconnect(
			liveRoom: VTLiveRoom?,
            username: String?
        ) {
            handler.post({
                try {
                    _userReconnect(liveRoom, username)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            })
        }
    }

    var videoPlayerSetResource = false

}
