/*
 * Runs one live singing room screen: it connects to a room (or reuses one already joined), checks
 * blocking and join eligibility, pays diamonds when the room is full, then places one of several
 * room views in a content frame and swaps them as the user's role changes. A second flow, the MC
 * overlay, publishes the user's own RTMP stream (camera or audio only) after registration, or
 * plays another user's stream through RTSP players in a draggable frame. Methods coordinate mostly
 * through Global.vars() keys such as "mcPublishing", "mcPlaying", "mcStreamURL", "mcAccount" and
 * "headset", so a flag set in one method steers others.
 */
package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.faucamp.simplertmp.RtmpPublisher
import com.github.faucamp.simplertmp.io.RtmpConnection
import com.pedro.rtplibrary.rtmp.RtmpCamera1
import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio
import com.fentarel.videostreaming.RTSPPlayer
import com.fentarel.videostreaming.VideoPlayer
import net.ossrs.rtmp.ConnectCheckerRtmp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.banner_and_floating.floating.FloatingBannerViewHolder
import zenrira.com.livekara.banner_and_floating.floating.FloatingViewHolder
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.newsboard.FragmentNewsBoard
import zenrira.com.livekara.liveroom.newsboard.VTFirebaseNB
import zenrira.com.livekara.liveroom.views.ActionSheetMCFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.push.VTNamedScheme
import zenrira.com.livekara.model.data.push.VTUrlScheme
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.recorder.player.players.OnPlayerEnded
import zenrira.com.livekara.recorder.player.players.PlayerDirectVideoAudioOnly
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ActionSheetCommon
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.Rotate3dSwicher
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class LiveRoomFragment : BaseFragment() {
    /**
     * Mirrors the wired headset state into the global "headset" flag, which _onHeadsetChanged
     * reads to mute or unmute MC publishing. ACTION_HEADSET_PLUG is a sticky broadcast, so
     * registering in onResume delivers the current state at once; the receiver is unregistered in
     * onPause.
     */
    class HeadsetStateReceiver : BroadcastReceiver() {
        var callback: (()->Unit)? = null
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null == intent) {
                return
            }
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                // The "state" extra is 0 when unplugged and 1 when plugged; a missing extra reads
                // as -1, falls into the empty branch, and leaves both the flag and the callback
                // untouched.
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        //Out
                        Global.vars().setValueBool(false, "headset")
                        callback?.invoke()
                    }
                    1 -> {
                        //In
                        Global.vars().setValueBool(true, "headset")
                        callback?.invoke()
                    }
                    else -> {
                    }
                }
            }
        }

    }
    companion object {
        /**
         * Passes the room through the global store under "liveroom" instead of fragment arguments;
         * onCreateView reads that key back and casts it to VTRoom, so this must run before the
         * view is created.
         */
        fun createInstance(room: VTRoom): LiveRoomFragment{
            Global.vars().setValue(room, "liveroom")
            return LiveRoomFragment()
        }
    }

    val TAG by lazy { "liveroom" }

    lateinit var rootView: View

    /**
     * True from onPause until onResume; switchToListener defers while it is set, and the publisher
     * exit countdown keeps polling only while it stays true.
     */
    var isPausing = false
    /**
     * When true, switchRoom leaves the top layer overlay in place; dismissTopView always resets it
     * to false.
     */
    var keepTopViewWhileSwitchScreen = false


    lateinit var room: VTRoom
    var currentContentView: View? = null
    /**
     * Cleared by both exit methods and set again by reconnect; gates MC renderer retries and the
     * delayed reverse animation in animateControl.
     */
    var isRunning = true
    /**
     * True while a connection attempt is pending; onBackPressed swallows back presses while it is
     * set.
     */
    var isConnecting = true
    /**
     * At most one replay player exists; stopReplayPlayer stops and clears it before replayRecord
     * creates the next.
     */
    var _replayPlayer: PlayerDirectVideoAudioOnly? = null
    /**
     * Holds the moderator's play-or-kick dialog from mcOnClickMC so each of its buttons can
     * dismiss it and clear the field.
     */
    var dialog: AlertDialog? = null

    /**
     * Assigned only in initLiveRoom; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveRoom: VTLiveRoom
    /**
     * Blocks a second MC registration while one is pending; the register callback clears it
     * whatever the outcome.
     */
    var isMCRequesting = false

    lateinit var frameContent: ViewGroup
    lateinit var joiningView: View

    /**
     * Created in onCreateView; the publisher exit countdown and the replay loop post their delayed
     * work through it, and the replay loop schedules nothing when it is null.
     */
    var handler: Handler? = null
    var headsetStateReceiver = HeadsetStateReceiver()

    lateinit var floatingViewHolder: FloatingViewHolder
    lateinit var floatingBannerViewHolder: FloatingBannerViewHolder
    /**
     * The active room view; switchRoom destroys and replaces it, and it is null before the first
     * switch and after either exit method.
     */
    var roomWatchView: LiveRoomWatchView? = null

    /**
     * Only the disconnect path is posted to the UI thread here; the other callbacks run on
     * whichever thread VTLiveRoom calls them from, and _onDidJoinedSuccess posts itself.
     */
    var lvConnectionListener: VTLiveRoom.ILiveRoomConnection = object : VTLiveRoom.ILiveRoomConnection {
        override fun liveRoomDidJoinedSuccess() {
            _onDidJoinedSuccess()
        }

        override fun liveRoomDidConnected() {
            xUtils.trace(TAG, "liveRoomDidConnected")
            isConnecting = false
            _onRoomDidConnected()
        }

        override fun liveRoomDidDisconnectWithError(error: String?) {
            xUtils.trace(TAG, "liveRoomDidDisconnectWithError: $error")
            isConnecting = false
            // getActivity() returns null once the fragment is detached, in which case the
            // lost-connection UI is skipped.
            getActivity()?.runOnUiThread {
                try {
                    _onRoomLostConnect(error)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        override fun liveRoomDidReconnected() {
            xUtils.trace(TAG, "liveRoomDidReconnected")
        }

        override fun didReceiveCommand(cmd: String?, params: VTDictionary?) {
            xUtils.trace(TAG, "liveRoomDidReconnected")
        }

        override fun liveRoomDidRemoved(room: VTRoom, results: VTDictionary) {
            // Shows the room-deleted dialog only while attached, since requireActivity() throws
            // otherwise.
            if(null!=getActivity())
                onRoomError(requireActivity().getString(R.string.room_deleted))

        }
    }

    var lvTurnListener: VTLiveRoom.ILiveRoomTurns = LiveRoomTurnListener()

    var lvUpdateRoomListener: VTLiveRoom.ILiveRoomUpdateInfo = LiveRoomUpdateRoomListener()

    var lvRoomCommentListerner: VTLiveRoom.ILiveRoomComment = LiveRoomCommentListener()

    /**
     * Registered on liveRoom by _onDidJoinedSuccess; the start and stop callbacks hop to the UI
     * thread because they add and remove views.
     */
    var lvLiveMC: VTLiveRoom.ILiveMC = object : VTLiveRoom.ILiveMC {
        override fun hasMCRegister(lr: VTLiveRoom?, turn: VTRoomTurn?) {
            _onMCRegistering(lr!!, turn!!)
        }

        override fun didApproved(lr: VTLiveRoom?, mcStreamId: String?, selfieMode: Boolean) {
            _onMCApproved(lr, mcStreamId, selfieMode)
        }

        override fun didStartMC(lr: VTLiveRoom?, mc: VTAccount?, url: String?, hasSelfie: Boolean) {
            xUtils.trace(TAG, "start MC: $url")
            // Any null argument drops the start event without touching the overlay.
            lr?:return
            mc?:return
            url?:return
            requireActivity().runOnUiThread{
                _onStartMC(lr, mc, url, hasSelfie)
            }

        }

        override fun didStopMC(lr: VTLiveRoom?, mc: VTAccount?, url: String?) {
            xUtils.trace(TAG, "stop MC")
            requireActivity().runOnUiThread{
                _onStopMC(lr, mc)
            }

        }

    }

    var shouldCallSwitchToListenerAfterResume = false

    /**
     * Exactly one of the two publishers is set while the user publishes: mcCameraPublisher in
     * camera mode, mcAudioPublisher in audio-only mode; onBecomeMCClicked treats both null as not
     * publishing.
     */
    var mcCameraPublisher: RtmpCamera1? = null
    var mcPublisherConnection: RtmpConnection? = null
    var mcAudioPublisher: RtmpOnlyAudio? = null
    var mcSurfaceView: SurfaceView? = null
    /**
     * Shared by the RTMP connection and the publisher; only a failed connection has an effect,
     * showing the reason as a failure notification.
     */
    val connectionCheckerMC: ConnectCheckerRtmp = object : ConnectCheckerRtmp {
        override fun onConnectionSuccessRtmp(connection: RtmpConnection?) {}
        override fun onConnectionFailedRtmp(connection: RtmpConnection?, reason: String?) {
            xUtils.trace("mc failed with error: $reason")
            NotificationUtil.showFail(activity, reason!!)
        }

        override fun onDisconnectRtmp(connection: RtmpConnection?) {}
        override fun onAuthErrorRtmp(connection: RtmpConnection?) {}
        override fun onAuthSuccessRtmp(connection: RtmpConnection?) {}
    }

    lateinit var mcRegisterView: View
    lateinit var mcRoot: View
    /**
     * RTSP players for another user's MC stream, audio-only or with video; mcStopRenderer stops,
     * releases and clears both.
     */
    var mcAudio: RTSPPlayer? = null
    var mcVideo: RTSPPlayer? = null
    /**
     * One-second debounce so dragging the overlay off screen triggers mcOnClickMC once per drag
     * instead of on every move event.
     */
    var isClickingMC = false
    /**
     * Counts renderer starts since the last _onStartMC. Error listeners retry through
     * checkMCBroadcasting only while it is below 2: _onStartMC sets 0, the start makes it 1, an
     * error retries and makes it 2, and a second error stops without retrying.
     */
    var mcRendererRetry = 0

    var newsboardFirebase: VTFirebaseNB? = null
    /**
     * Set in onPause; planToExitPublisherRoom measures the pause length from this timestamp.
     */
    var timeStartPlanExitRoom: Long = 0

    /**
     * The effective room type after switchRoom maps plain types to their PK variants.
     */
    var roomType = LiveRoomWatchView.ROOMTYPE_WATCHER
    /**
     * One-shot flag: switchRoom skips the 3D switch animation when it is set and then clears it.
     */
    var switchingInSilence = false

    fun onRoomFailure(error: Int) {
        onRoomFailure(getString(error))
    }

    /**
     * Puts the joining overlay into its retry state: message shown, progress and cancel hidden,
     * retry button visible and wired to reconnect.
     */
    private fun onRoomFailure(error: String?) {
        isConnecting = false
        joiningView.visibility = View.VISIBLE
        (joiningView.findViewById<View>(R.id.message) as TextView).text = error
        joiningView.findViewById<View>(R.id.progress_bar).visibility = View.GONE
        (joiningView.findViewById<View>(R.id.cancel_joining) as TextView).visibility = View.GONE
        (joiningView.findViewById<View>(R.id.btn_retry) as TextView).apply {
            visibility = View.VISIBLE
            setOnClickListener { reconnect() }
        }
        xUtils.trace(TAG, "onRoomFailure: $error")
    }

    /**
     * Tears the session down, restores the joining overlay to its in-progress look, then builds a
     * fresh VTLiveRoom through initLiveRoom(null). exitRoom unregisters EventBus, so it is
     * registered again here; the try absorbs the exception EventBus throws when the subscriber is
     * already registered.
     */
    fun reconnect() {
        try {
            exitRoom()
        } catch (ignore: Throwable) {
        }

        (joiningView!!.findViewById<View>(R.id.message) as TextView).setText(R.string.room_joining_msg)
        (joiningView!!.findViewById<View>(R.id.cancel_joining) as TextView).visibility = View.VISIBLE
        joiningView!!.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        (joiningView!!.findViewById<View>(R.id.btn_retry) as TextView).visibility = View.GONE

        isRunning = true
        try {
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }
        initLiveRoom(null)
    }

    /**
     * Modal dialog that cannot be cancelled; its only button exits the whole activity, which is
     * assumed to be a LiveRoomActivity.
     */
    private fun onRoomError(error: String?) {
        val alert = AlertDialog.Builder(context)
            .setTitle(R.string.error)
            .setMessage(error)
        alert.setPositiveButton(R.string.close) { dialog, which -> (activity as LiveRoomActivity).exitActivity() }
            .setCancelable(false)
            .show()
    }

    /**
     * Inflates the layout padded below the status bar, wires the headset callback, and reads the
     * room stored by createInstance under "liveroom".
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_live_room, container, false)
        rootView!!.setPadding(0, ViewUtils.getStatusBarSize(context), 0, 0)
        frameContent = rootView!!.findViewById(R.id.rootContent)
        mcRegisterView = rootView!!.findViewById(R.id.mc_register_view)
        headsetStateReceiver.callback = {
            _onHeadsetChanged()
        }
        Global.vars().setValueBool(true, "sound_on")
        room = Global.vars().getObject("liveroom") as VTRoom
        Global.vars().setValueBool(false, "fly_confirmed")
        handler = Handler()
        return rootView
    }

    /**
     * Resets the mute flags, then takes over a VTLiveRoom already joined elsewhere if one was
     * stored under "joined_liveroom".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Global.vars().setValueBool(false, "room_is_mute")
        Global.vars().setValueBool(false, "room_music_mute")
        initViews()
        var liveRoom: VTLiveRoom? = null
        // The key is removed once consumed, so a recreated fragment builds and connects a fresh
        // VTLiveRoom instead of reusing this one.
        if (Global.vars().hasObject("joined_liveroom")) {
            liveRoom = Global.vars().getObject("joined_liveroom") as VTLiveRoom
            Global.vars().removeObject("joined_liveroom");
        }
        initLiveRoom(liveRoom)
        try {
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }
    }

    /**
     * Stops replay, MC and the room view like exitRoom, but neither destroys liveRoom nor removes
     * "live_room", so the connection outlives the screen.
     */
    fun exitRoomButKeepConnection() {
        stopReplayPlayer()
        Global.vars().setValueBool(false, "in_liveroom")
        isRunning = false
        try {
            EventBus.getDefault().unregister(this)
            // A moderator auto-approves pending turns before leaving.
            if (liveRoom != null && liveRoom.isModerator()) {
                liveRoom.autoApproveTurnsBeforeExit()
            }
        } catch (e: Throwable) {
        }
        mcStopRenderer()
        mcStopPublisherView(false)
        roomWatchView?.destroy()
        roomWatchView = null
    }

    /**
     * Full teardown: clears the in-room flag and cached PCM, stops replay, unregisters EventBus,
     * destroys the connection, then clears MC state and the room view.
     */
    fun exitRoom() {
        Global.vars().setValueBool(false, "in_liveroom")
        MSSong.cleanupPCMCached()

        isRunning = false
        stopReplayPlayer()


        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {
        }
        try {
            if (liveRoom != null && liveRoom.isModerator()) {
                liveRoom.autoApproveTurnsBeforeExit()
                val lr = liveRoom
                // For a moderator the destroy runs 1.5 s later on a background thread, after
                // autoApproveTurnsBeforeExit has been issued. The local lr keeps this instance
                // even when liveRoom is reassigned meanwhile, as reconnect does right after
                // calling exitRoom.
                Thread {
                    try {
                        Thread.sleep(1500)
                        lr.destroy()
                    }catch (e1: Throwable){}
                }.start()
            }
            else
                liveRoom.destroy()

            if (liveRoom != null) {
                liveRoom.liveRequestingTurns.removeObserver { }
                liveRoom.liveApprovedTurn.removeObserver { }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Removes the entry initLiveRoom stored under "live_room".
        Global.vars().removeObject("live_room")
        mcStopRenderer()
        mcStopPublisherView(false)
        roomWatchView?.destroy()
        roomWatchView = null

        System.gc()
    }

    /**
     * Either creates a new VTLiveRoom and connects it, or reuses an already joined one and goes
     * straight to the join-success path, skipping the block check, canJoinRoom and doJoin.
     */
    private fun initLiveRoom(liveRoomParam: VTLiveRoom?) {
        var joinedLiveRoomSuccess = 0
        if (null == liveRoomParam) {
            liveRoom = VTLiveRoom()
        } else {
            liveRoom = liveRoomParam
            joinedLiveRoomSuccess = 1
        }

        Global.vars().setValue(liveRoom, "live_room")

        liveRoom.setLiveRoomConnection(this, lvConnectionListener)

        val streamUrl = room.Url
        val rtmpUrl = streamUrl.replace("rtsp", "rtmp")

        isConnecting = true
        // A reused connection sends no connected event, so nothing else would clear the flag.
        if (joinedLiveRoomSuccess == 1)
        {
            isConnecting = false
        }

        // After 150 ms this runs the MC setup from _onDidJoinedSuccess and shows the watcher view
        // directly.
        if (joinedLiveRoomSuccess == 1) {
            if (handler == null) handler = Handler()
            handler!!.postDelayed({
                _onDidJoinedSuccess()
                xUtils.trace(TAG, "joinRoom: OK")
                switchRoom(LiveRoomWatchView.ROOMTYPE_WATCHER)
            }, 150)
        } else {
            liveRoom!!.connect(activity, rtmpUrl)
        }
    }

    /**
     * Wires the joining overlay's cancel button to exit the activity and sets up the floating
     * button and notification banner holders.
     */
    private fun initViews() {
        Global.vars().setValueBool(true, "mc_view")
        joiningView = rootView!!.findViewById(R.id.frame_connecting)
        joiningView!!.findViewById<View>(R.id.cancel_joining).setOnClickAction {
            (activity as LiveRoomActivity).exitActivity()
        }

        val frameFloatingButton = rootView!!.findViewById<FrameLayout>(R.id.frameFloatingButton)
        val frameNotification = rootView!!.findViewById<FrameLayout>(R.id.frameNotification)
        // The callback aligns the notification frame's y with the button frame's y before showing
        // the notification; it reads floatingBannerViewHolder, which is assigned only further
        // down, so it must not run before initViews finishes.
        floatingViewHolder = FloatingViewHolder.getInstance(
            4,
            frameFloatingButton,
            activity
            , {
                val layoutNotification = rootView!!.findViewById<FrameLayout>(R.id.frameNotification)
                val layoutButton = rootView!!.findViewById<FrameLayout>(R.id.frameFloatingButton)
                layoutNotification.y = layoutButton.y
                floatingBannerViewHolder!!.showNotification(it, null)
            }
        )
        // The floating button is shown 100 ms later through its own local Handler.
        val handler: Handler = Handler()
        handler.postDelayed({
            floatingViewHolder.showButton(true)
        }, 100)
        floatingBannerViewHolder = FloatingBannerViewHolder(
            frameNotification,
            1,
            activity
        )
    }

    /**
     * First step after connecting: checks whether a block exists with the room's user; blocked
     * leads to the error dialog, not blocked to checkCanJoinRoom, and a failed request to the
     * retry overlay.
     */
    private fun _onRoomDidConnected() {
        xUtils.trace(TAG, "_onRoomDidConnected")
        VTDBService.blockCheckWithUserID(
            activity,
            room.User().getID(),
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    if(code == ENUM.VTResponseCodeSuccess) {
                        xUtils.trace(TAG, "_onRoomDidConnected OK")
                        // The success payload is a Boolean, true meaning a block exists.
                        if (data as Boolean) {
                            onRoomError(getString(R.string.room_block_user))
                        } else {
                            checkCanJoinRoom()
                        }
                    }

                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    xUtils.trace(TAG, "_onRoomDidConnected Error")
                    if(null!=error)
                        onRoomFailure( error)
                    else
                        onRoomFailure(R.string.err_cannot_connect_server)
                }
            })

    }

    /**
     * Shows the lost-connection retry overlay immediately, and an error dialog when there is a
     * message, while the content view is removed and exitRoom runs 100 ms later from the posted
     * block.
     */
    private fun _onRoomLostConnect(error: String?) {
        Global.vars().setValueBool(false, "in_liveroom")
        var handler = Handler()
        handler.postDelayed({
            if(null!=currentContentView)
                frameContent.removeView(currentContentView)
            currentContentView = null
            exitRoom()
        }, 100)

        if (!xUtils.isNullString(error)) {
            onRoomError(error)
        }
        joiningView.visibility = View.VISIBLE
        (joiningView.findViewById<View>(R.id.message) as TextView).setText(R.string.room_lost_connection)
        joiningView.findViewById<View>(R.id.progress_bar).visibility = View.GONE
        (joiningView.findViewById<View>(R.id.cancel_joining) as TextView).visibility =
            View.GONE
        isConnecting = false

        (joiningView.findViewById<View>(R.id.btn_retry) as TextView).apply {
            visibility = View.VISIBLE
            setOnClickListener { reconnect() }
        }
        xUtils.trace(TAG, "_onRoomLostConnect")
    }

    /**
     * Maps the server's "error_code" to a next step: a transport error goes to the retry overlay;
     * LiveRoomError_None fetches the room again through CheckCanJoinRoomCallback; RoomNotFound and
     * MasterNotInRoom go to the retry overlay; RoomFull offers to pay diamonds. Any other code
     * takes no branch.
     */
    private fun checkCanJoinRoom() {
        xUtils.trace(TAG, "checkCanJoinRoom")
        liveRoom!!.canJoinRoom(room) { errObj, oResult ->
            var canJoin = 0
            if (null != oResult) {
                // canJoin stays 0 when the result is null.
                canJoin = oResult.objectForKeyAsInt("error_code")
            }
            // A transport error takes precedence over whatever code the result carries.
            if (null != errObj && !xUtils.isNullString(errObj!!.error)) {
                onRoomFailure(errObj!!.error)
                return@canJoinRoom
            } else if (canJoin == ENUM.LiveRoomError_None) {
                xUtils.trace(TAG, "checkCanJoinRoom OK")
                xUtils.trace(TAG, "checkCanJoinRoom roomById")
                VTDBService.roomById(activity, room, CheckCanJoinRoomCallback(this))

            }  else if (canJoin == ENUM.LiveRoomError_RoomNotFound) {
                xUtils.trace(TAG, "checkCanJoinRoom Error: LiveRoomError_RoomNotFound")
                onRoomFailure(R.string.room_error_not_found)
            } else if (canJoin == ENUM.LiveRoomError_RoomFull) {
                xUtils.trace(TAG, "checkCanJoinRoom Error: LiveRoomError_RoomFull")
                showDiamonRequestDialog()
            } else if (canJoin == ENUM.LiveRoomError_MasterNotInRoom) {
                xUtils.trace(TAG, "checkCanJoinRoom Error: LiveRoomError_MasterNotInRoom")
                onRoomFailure(R.string.room_error_master_absent)
            }
        }

    }

    /**
     * Starts the join and, without waiting for its result, requests the user's special presents.
     * On success it switches to the watcher view and asks the activity to check the draw-on-top
     * permission.
     */
    fun doJoin(useDiamonds: Boolean) {
        xUtils.trace(TAG, "doJoin useDiamonds: $useDiamonds")
        liveRoom!!.joinRoom(
            room,
            useDiamonds
        ) { error, oResult ->
            if (null == error) {
                xUtils.trace(TAG, "joinRoom: OK")
                switchRoom(LiveRoomWatchView.ROOMTYPE_WATCHER)
                (activity as LiveRoomActivity).checkAppearOnTopPermission()
            }
            else {
                xUtils.trace(TAG, "joinRoom Error " + error.error)
                if(null!=error.error)
                    onRoomFailure(error.error)
                else
                    onRoomFailure(R.string.room_error_could_no_join)
            }
        }

        // Issued alongside the join request, whether or not the join later succeeds.
        VTDBService.getMySpecialPresentCompletionHandler(
            activity,
            0,
            DoJoinSpecialPresentCallback()
        )
    }

    /**
     * Asks the user to pay room.DiamondsJoin to enter a full room; cancel exits the activity.
     */
    private fun showDiamonRequestDialog() {

        var message = String.format(
            this.getString(R.string.room_error_join_diamonds_request),
            room.DiamondsJoin
        )
        AlertDialog.Builder(context)
            .setTitle(R.string.confirm)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, which ->
                var diamonds = Global.getMe().Account.Diamonds
                // The check uses the locally cached balance: with 50 diamonds and a price of 20
                // the balance is set to 30 and doJoin(true) runs; with 10 the error dialog shows
                // and no join is sent.
                if (diamonds < room.DiamondsJoin) {
                    onRoomError(getString(R.string.room_error_not_enough_diamonds))
                } else {
                    diamonds -= room.DiamondsJoin
                    Global.getMe().Account.Diamonds = diamonds
                    doJoin(true)
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, which -> (activity as LiveRoomActivity).exitActivity() }
            .show()
    }

    /**
     * Shows the view for the requested room type. A PK-enabled room maps PUBLISHER to PUBLISHER_PK
     * and WATCHER to WATCHER_PK; other types pass through unchanged. The newsboard is created on
     * the first call.
     */
    private fun switchRoom(__rt: Int) {
        xUtils.trace(TAG, "joined OK, switchRoom")
        if(null==newsboardFirebase)
            initNewsboard()

        joiningView.visibility = View.GONE

        roomType = __rt
        if (liveRoom.room().PKModeEnable()) {
            if (roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER) {
                roomType = LiveRoomWatchView.ROOMTYPE_PUBLISHER_PK    // publisher view for PK
            } else if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER) {
                roomType = LiveRoomWatchView.ROOMTYPE_WATCHER_PK
            }
        }

        // Runs before the same-type check, so even a call that keeps the current view closes the
        // top overlay unless it was marked to stay.
        if (!keepTopViewWhileSwitchScreen) dismissTopView()

        // Asking for the type already shown keeps the existing view; the replay check and the
        // switchingInSilence reset below are skipped too.
        if (roomWatchView?.roomType == roomType) {
            return
        }
        var isSinging = false
        // The small selfie frame and the old view are cleared before the new view is built.
        clearSmallSelfie()
        roomWatchView?.destroy()
        roomWatchView = null
        if (roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER) {
            roomWatchView = LiveRoomPublisherView(this)
            isSinging = true
        } else if (roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER_PK) {
            roomWatchView = LiveRoomPublisherViewPK2(this)
            isSinging = true
        } else if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER) {
            roomWatchView = LiveRoomWatchView(this)
        } else if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER_PK) {
            roomWatchView = LiveRoomWatchViewPK(this)
        }
        // "is_singing" is true only for the two publisher types.
        Global.vars().setValueBool(isSinging, "is_singing")
        roomWatchView!!.roomType = roomType
        roomWatchView!!.start()
        if (currentContentView != null) frameContent.removeView(currentContentView)
        currentContentView = roomWatchView!!.view
        frameContent.addView(currentContentView!!)


        // Plays the 3D switch animation unless switchToListenerNoAnimation asked for a silent
        // switch.
        if(!switchingInSilence) {
            Rotate3dSwicher.animationIn(frameContent, activity)
        }
        switchingInSilence = false
        // Compares the argument, not the PK-mapped roomType, with 1; the auto-replay check runs
        // once per fragment, 1.5 s later, and any other value stops a running replay.
        if(__rt==1) {
            if (!_replayChecked) {
                Handler().postDelayed({
                    _checkToAutoPlayRecordOfRoom()
                }, 1500)
            }
        }else
        {
            stopReplayPlayer()
        }
    }

    /**
     * Back is consumed by, in order: closing the top overlay, a pending connection, finishing the
     * activity when no room view exists, and finally the room view's own handler.
     */
    override fun onBackPressed(): Boolean {
        if(dismissTopView()) return true
        // While connecting back does nothing; the joining overlay's cancel button is the way out.
        if (isConnecting) return true
        if(roomWatchView==null) {
            activity?.finish()
            return true
        }
        return roomWatchView!!.onBackPressed()
    }

    /**
     * Pops every entry of the parent manager's back stack, including the first, closing fragments
     * pushed on top of the room such as the newsboard.
     */
    private fun removeAllFragments() {
        try {
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Stops the user's own MC publishing synchronously before switching to the publisher view.
     */
    fun switchToPublisher() {
        if (Global.vars().getValueBool("mcPublishing", false)) {
            mcStopRequest(false)
        }
        removeAllFragments()
        switchRoom(LiveRoomWatchView.ROOMTYPE_PUBLISHER)
    }

    /**
     * While paused the switch is only recorded; onResume replays it 100 ms after resuming.
     */
    fun switchToListener() {
        if (isPausing) {
            shouldCallSwitchToListenerAfterResume = true
            return
        }
        shouldCallSwitchToListenerAfterResume = false
        removeAllFragments()
        switchRoom(LiveRoomWatchView.ROOMTYPE_WATCHER)
    }

    fun switchToListenerNoAnimation() {
        if (isPausing) {
            shouldCallSwitchToListenerAfterResume = true
            return
        }
        shouldCallSwitchToListenerAfterResume = false
        removeAllFragments()
        // Must be set before switchRoom, which consumes and clears it.
        switchingInSilence = true
        switchRoom(LiveRoomWatchView.ROOMTYPE_WATCHER)
    }
    fun removeAllTopFragments() {
        removeAllFragments()
    }

    /**
     * The switch is posted 50 ms after popping the fragments.
     */
    fun switchToHatthu() {
        removeAllFragments()
        Handler().postDelayed({
            switchRoom(LiveRoomWatchView.ROOMTYPE_HATTHU)
        }, 50)

    }

    fun switchToReviewHatthu() {
        removeAllFragments()
        Handler().postDelayed({
            switchRoom(LiveRoomWatchView.ROOMTYPE_REVIEW_HATTHU)
        }, 50)

    }

    /**
     * Forwards the pause, unregisters the headset receiver, stops any MC renderer, and starts the
     * exit countdown when the user publishes MC or is in the plain publisher room.
     */
    override fun onPause() {
        super.onPause()
        isPausing = true
        roomWatchView?.onPause()

        try {
            // Unregistering a receiver that was never registered throws, and that exception is
            // caught here.
            activity?.unregisterReceiver(headsetStateReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Only ROOMTYPE_PUBLISHER starts the countdown here, while the countdown itself also
        // handles PUBLISHER_PK.
        if (Global.vars().getValueBool("mcPublishing", false) || roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER) {
            timeStartPlanExitRoom = System.currentTimeMillis()
            planToExitPublisherRoom()
        }

        mcStopRenderer()
    }

    /**
     * Replays a switch deferred during the pause, forwards the resume, registers the headset
     * receiver, then looks for a running MC broadcast and applies the headset state.
     */
    override fun onResume() {
        super.onResume()
        isPausing = false

        if (shouldCallSwitchToListenerAfterResume) {
            Handler().postDelayed({
                switchToListener()
            }, 100)
        }

        val isPublishing = Global.vars()
            .getValueBool("mcPublishing", false)
        roomWatchView?.onResume()

        try {
            val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            activity?.registerReceiver(headsetStateReceiver, filter)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        try {
            checkMCBroadcasting()
            _onHeadsetChanged()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Polls once a second while paused. timePass is whole seconds, so the exit fires on the first
     * tick after more than 30 s, about 31 s after onPause. A resume makes the next tick return
     * without rescheduling, ending the loop.
     */
    private fun planToExitPublisherRoom() {
        if (!isPausing) {
            handler = null
            return
        }
        if (handler == null) handler = Handler()
        handler?.postDelayed({
            if (!isPausing) return@postDelayed

            // Integer division: 30.9 s of pause gives 30, which is not greater than 30, so the
            // loop runs once more.
            val timePass = (System.currentTimeMillis() - timeStartPlanExitRoom) / 1000
            if (timePass > 30) {
                isPausing = false
                try {
                    roomWatchView?.apply {
                        // Inside apply, roomType resolves to the room view's own property, so this
                        // checks the view's type, not the fragment's field.
                        if(roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER || roomType == LiveRoomWatchView.ROOMTYPE_PUBLISHER_PK) exitRoomWithConfirmation(true)
                    }
                    if (Global.vars().getValueBool("mcPublishing", false))
                        // The user's own MC publishing is stopped with the asynchronous path.
                        mcStopRequest(true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } else {
                planToExitPublisherRoom()
            }

        }, 1000)
    }

    /**
     * While publishing MC, the microphone stays on only when a headset is plugged and is cut
     * otherwise, on whichever publisher exists; errors are swallowed and the room view is informed
     * in every case.
     */
    protected fun _onHeadsetChanged() {
        try {
            if (Global.vars().getValueBool("mcPublishing", false)) {
                val audioOn = Global.vars().getValueBool("headset", false)
                if (null!=mcAudioPublisher) {
                    if (audioOn) mcAudioPublisher!!.enableAudio()
                    else mcAudioPublisher!!.disableAudio()
                }
                if (null!=mcCameraPublisher) {
                    if (audioOn) mcCameraPublisher!!.enableAudio()
                    else mcCameraPublisher!!.disableAudio()
                }
            }
        } catch (ex: Throwable) {

        }
        roomWatchView?.onHeadsetChanged()
    }

    /**
     * When the room view waits for a share result and the network is up, saves the share-room
     * reward for the user.
     */
    override fun onStart() {
        super.onStart()
        roomWatchView?.apply {
            if(this.isWaitingSharing()) {
                if(requireContext().isNetworkAvailable()) {
                    val reward = Global.getMe().myRewardByActivityType(ENUM.MSActRewardTypeShareRoom)

                    VTDBService.saveActivityReward(requireActivity(), reward, null, OnStartRewardCallback())
                }
            }
        }
    }


    /**
     * Registers the user as MC. Any MC being played or published is stopped first, and a moderator
     * rejects all pending MC requests before registering.
     */
    fun mcRequest(selfieMode: Boolean) {
        // Ignores taps while an earlier registration has not answered.
        if (isMCRequesting) return
        mcStopRenderer()
        mcStopPublisherView(false)
        isMCRequesting = true
        if (liveRoom.isModerator()) {
            liveRoom!!.rejectAllPendingMCs()
        }
        liveRoom!!.registerMCWithSelfie(selfieMode,
            object : VTLiveRoom.IMCRegisterListener {
                override fun onRegisteredMCWithSelfie(
                    error: String?,
                    isAcceptMC: Boolean,
                    streamId: String?
                ) {
                    isMCRequesting = false
                    // A stream id means the registration succeeded; an empty one reports the
                    // server error or a generic one.
                    if (!xUtils.isNullString(streamId)) {
                        val mcUrl =
                            String.format(
                                "%s://%s:%d/%s/%s",
                                Uri.parse(liveRoom.room().Url.replace("rtsp", "rtmp"))
                                    .scheme,
                                Uri.parse(liveRoom.room().Url.replace("rtsp", "rtmp"))
                                    .host,
                                Uri.parse(liveRoom.room().Url.replace("rtsp", "rtmp"))
                                    .port,
                                Uri.parse(liveRoom.room().Url.replace("rtsp", "rtmp"))
                                    .pathSegments[0],
                                streamId
                            )
                        xUtils.trace(
                            "mcStreamURL: $mcUrl"
                        )
                        Global.vars().setValue(streamId, "mcStreamID")
                        Global.vars().setValue(mcUrl, "mcStreamURL")

                        // When the server accepts at once, publishing starts now; otherwise the
                        // user waits, and didApproved later starts it through _onMCApproved, which
                        // matches the stored "mcStreamID".
                        if (isAcceptMC)
                            mcStartStream(selfieMode)
                        else
                            NotificationUtil.showSuccess(
                                activity,
                                requireActivity().getString(R.string.mc_request_wait_for_approval)
                            )
                    } else {
                        if(null!=error)
                            NotificationUtil.showFail(activity, error)
                        else
                            NotificationUtil.showFail(activity, requireActivity().getString(R.string.common_error))
                    }
                }
            })
    }

    /**
     * Tears down the user's publisher view and, when a stream id is stored, tells the server to
     * stop the broadcast and clears the id, so a second call sends no stop.
     */
    fun mcStopRequest(async: Boolean) {
        val mcStreamId = Global.vars().getValueString("mcStreamID", "")
        mcStopPublisherView(async)
        // The stop callback only traces, so a failed server stop leaves the local state already
        // cleared.
        if (!xUtils.isNullString(mcStreamId)) {
            liveRoom.stopBroadcastMC(
                mcStreamId
            ) { errObj: VTError? -> xUtils.trace("stop MC broadcast") }
            Global.vars().setValue("", "mcStreamID")
        }
    }

    /**
     * Hides the MC overlay and stops the user's own publishers. With async, the real teardown runs
     * 100 ms later by calling itself with false.
     */
    fun mcStopPublisherView(async: Boolean) {
        // Cleared first, even on the async path, so other methods stop treating the user as
        // publishing right away.
        Global.vars().setValue(false, "mcPublishing")
        if (rootView == null) return
        try {
            mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)
            mcRoot!!.visibility = View.INVISIBLE

            if (async) {
                Handler().postDelayed({
                    mcStopPublisherView(false)
                }, 100)
            } else {
                try {
                    // The field is cleared before the stream stops, so when removing the camera
                    // frame destroys the surface, surfaceDestroyed sees null and does not call
                    // mcStopRequest again.
                    val cameraPublisher = mcCameraPublisher
                    mcCameraPublisher = null
                    if (null != cameraPublisher) {
                        cameraPublisher.stopStream()
                        cameraPublisher.stopPreview()
                    }
                    if (null != mcAudioPublisher) mcAudioPublisher!!.stopStream()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                (mcRoot!!.findViewById<View>(R.id.mc_video_frame_camera) as ViewGroup).removeAllViews()
                (mcRoot!!.findViewById<View>(R.id.mc_video_frame) as ViewGroup).visibility = View.INVISIBLE
                mcRoot!!.findViewById<View>(R.id.mc_avatar).visibility = View.INVISIBLE
                mcRoot!!.visibility = View.INVISIBLE

                mcCameraPublisher = null
                mcAudioPublisher = null
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Stops the MC request on the UI thread and reports the error.
     */
    fun mcOnError(error: String?) {
        requireActivity().runOnUiThread{
            try {
                mcStopRequest(false)
                NotificationUtil.showFail(activity,  error)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * Selfie mode publishes camera and audio; otherwise only audio is published.
     */
    fun mcStartStream(selfieMode: Boolean) {
        if (selfieMode) _mcStartStreamWithCameraOn()
        else _mcStartStreamWithCameraOff()
    }

    /**
     * Offset between the overlay's position and the finger's raw position at ACTION_DOWN, so the
     * overlay keeps its grab point while dragged.
     */
    var mcX = 0f
    var mcY = 0f

    /**
     * Makes mcRoot draggable. y is clamped to the range from 0 to the device height minus 30 dp; x
     * is not clamped. Returning true consumes every touch event on mcRoot.
     */
    fun setMovableMC(action: IActionListener) {
        mcRoot!!.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mcX = mcRoot!!.getX() - motionEvent.getRawX()
                mcY = mcRoot!!.getY() - motionEvent.getRawY()
                Global.vars().setValueInt(motionEvent.rawX.toInt(), "mcX0")
                Global.vars().setValueInt(motionEvent.rawY.toInt(), "mcY0")
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                var y1: Float = motionEvent.rawY + mcY
                if (y1 < 0) y1 =  0f
                if (y1 > DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)) y1 = DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)
                    var x1: Float = motionEvent.rawX + mcX


                mcRoot!!.animate()
                    .x(x1)
                    .y(y1)
                    .setDuration(0)
                    .start()


                // dragged half off screen: notify the action and pull the view back inside
                if(x1 < -mcRoot!!.width / 2 || x1 > DeviceInfo.getDeviceWidth() - (mcRoot!!.width / 2) || y1 > DeviceInfo.getDeviceHeight() - (mcRoot!!.height / 2)){
                    // The action fires before the snap-back. With a device width of 1080 and an
                    // overlay width of 300, x = -200 is below -150 and becomes 0, while x = 950 is
                    // above 930 and becomes 780.
                    action.onAction(null, 0,  null)
                    x1 = if (x1 < -mcRoot!!.width / 2) 0f
                    else x1
                    x1 = if (x1 > DeviceInfo.getDeviceWidth() - (mcRoot!!.width / 2) )
                        DeviceInfo.getDeviceWidth() - mcRoot!!.width.toFloat()
                    else x1
                    y1 = if (y1 > DeviceInfo.getDeviceHeight() - (mcRoot!!.height / 2))
                        DeviceInfo.getDeviceHeight() - mcRoot!!.height.toFloat()
                    else y1

                    mcRoot!!.animate()
                        .x(x1)
                        .y(y1)
                        .setDuration(0)
                        .start()
                }
            }
            true
        }
    }
    /**
     * Camera mode. The stream does not start here: surfaceChanged prepares audio and video and
     * starts publishing once the new SurfaceView has a surface.
     */
    fun _mcStartStreamWithCameraOn() {
        mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)
        mcRoot!!.visibility = View.VISIBLE

        setMovableMC(object : IActionListener {
            override fun onAction(sender: Any?, action: Int, parameter: Any?) {
                if(!isClickingMC) {
                    isClickingMC = true
                    // The flag clears after 1 s, so at most one mcOnClickMC per second comes from
                    // drags.
                    Handler().postDelayed({ isClickingMC = false }, 1000)
                    mcOnClickMC()
                }
            }
        })

        val videoFrame = mcRoot!!.findViewById<View>(R.id.mc_video_frame) as ViewGroup
        val avatarFrame = mcRoot!!.findViewById<View>(R.id.mc_avatar) as ViewGroup
        Global.vars().setValue(Global.getMe().Account, "mcAccount")
        // Set before any stream exists, so mcOnClickMC and onPause already treat the user as
        // publishing.
        Global.vars().setValue(true, "mcPublishing")

        mcSurfaceView = SurfaceView(this@LiveRoomFragment.rootView!!.context)
        mcSurfaceView!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        (videoFrame.findViewById<View>(R.id.mc_video_frame_camera) as FrameLayout).addView(
            mcSurfaceView
        )
        xUtils.trace("mc: RtmpCamera1")
        val fragment = this
        // Both publish modes authenticate the RTMP connection with the app's live-stream
        // credentials and report through connectionCheckerMC.
        mcPublisherConnection = RtmpConnection(connectionCheckerMC)
        mcPublisherConnection?.setAuthorization(Global.liveStreamUser(), Global.liveStreamPass())
        mcCameraPublisher = RtmpCamera1(
            mcPublisherConnection as RtmpPublisher,
            mcSurfaceView,
            connectionCheckerMC
        )
        // Places the preview surface above other media surfaces in the window, with a transparent
        // pixel format.
        mcSurfaceView!!.setZOrderMediaOverlay(true)
        mcSurfaceView!!.holder.setFormat(PixelFormat.TRANSPARENT)
        val callback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                xUtils.trace("mc: surfaceCreated, now start preview")
            }

            override fun surfaceChanged(
                surfaceHolder: SurfaceHolder,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                xUtils.trace("mc: surfaceChanged")
                // Two 100 ms delays separate surface creation, preparation and stream start; the
                // inner step checks mcCameraPublisher again because a stop may have cleared it
                // meanwhile.
                Handler().postDelayed({
                    try {
                        val streamURL = Global.vars().getValueString("mcStreamURL", "")
                        mcCameraPublisher!!.prepareAudio()
                        // Chooses among the front camera's supported preview sizes.
                        val res = fragment.chooseBestCameraResolution2(mcCameraPublisher!!.getResolutionsFront())
                        // The bitrate is four per pixel: 640x480 gives 1,228,800 and 320x240 gives
                        // 307,200.
                        val bitrate = res.width * res.height * 4
                        mcCameraPublisher!!.prepareVideo(res.width, res.height, 1f, 1f, 30, bitrate, false, 90)
                        Handler().postDelayed({
                            try {
                                if (mcCameraPublisher != null) {
                                    mcCameraPublisher!!.startStream(streamURL)
                                    _onHeadsetChanged()
                                }
                            } catch (e1: Throwable) {
                                e1.printStackTrace()
                            }
                        }, 100)
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }, 100)
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                xUtils.trace("mc: surfaceDestroyed")
                // Losing the surface while still publishing stops the request through the
                // asynchronous path.
                if (fragment.mcCameraPublisher != null) {
                    try {
                        mcStopRequest(true)
                    } catch (ignored: Throwable) {
                    }
                }
            }

        }
        mcSurfaceView!!.holder.addCallback(callback)

        mcRoot!!.findViewById<View>(R.id.mc_video_frame).visibility = View.VISIBLE
        avatarFrame.visibility = View.INVISIBLE
        (mcRoot!!.findViewById<View>(R.id.mc_name_selfie) as TextView).text =
            Global.getMe().Account.Username
        // Tells subscribers that camera MC publishing has started.
        EventBus.getDefault().post( BusEventObject(BusEventObject.EVT_START_MC_CAMERA, null) )
    }

    /**
     * Audio-only mode: unlike camera mode the stream starts at once, and the overlay shows the
     * user's avatar and name instead of video.
     */
    fun _mcStartStreamWithCameraOff() {
        Global.vars().setValue(true, "mcPublishing")
        Global.vars().setValue(Global.getMe().Account, "mcAccount")
        mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)
        mcRoot!!.visibility = View.VISIBLE
        mcRoot!!.setOnClickListener { v -> mcOnClickMC() }

        setMovableMC(object : IActionListener {
            override fun onAction(sender: Any?, action: Int, parameter: Any?) {
                if(!isClickingMC) {
                    isClickingMC = true
                    Handler().postDelayed({ isClickingMC = false }, 1000)
                    mcOnClickMC()
                }
            }
        })

        val videoFrame = mcRoot!!.findViewById<View>(R.id.mc_video_frame) as ViewGroup
        val avatarFrame = mcRoot!!.findViewById<View>(R.id.mc_avatar) as ViewGroup
        videoFrame.visibility = View.INVISIBLE
        avatarFrame.visibility = View.VISIBLE

        mcPublisherConnection = RtmpConnection(connectionCheckerMC)
        mcPublisherConnection?.setAuthorization(Global.liveStreamUser(), Global.liveStreamPass())
        mcAudioPublisher = RtmpOnlyAudio(
            mcPublisherConnection as RtmpPublisher,
            null,
            connectionCheckerMC
        )
        mcAudioPublisher!!.prepareAudio(65536, 44100, true, false, true)
        val streamURL = Global.vars().getValueString("mcStreamURL", "")
        // Uses the URL stored by mcRequest under "mcStreamURL"; an empty value is passed as is.
        mcAudioPublisher!!.startStream(streamURL)

        // Applied right after starting so the microphone follows the headset state from the first
        // packet.
        _onHeadsetChanged()

        AvatarViewRenderer.renderAvatarAndLevelEffect(
            requireActivity(),
            Global.getMe().Account,
            avatarFrame
        )
        (mcRoot!!.findViewById<View>(R.id.mc_name) as TextView).text =
            Global.getMe().Account.Username
    }

    /**
     * Each start event from the server resets the retry budget before rendering.
     */
    fun _onStartMC(lr: VTLiveRoom, mc: VTAccount, url: String, selfieMode: Boolean) {
        mcRendererRetry = 0
        mcStartRenderer(url, selfieMode, mc)

    }

    /**
     * While the user publishes, a stop event is treated as a stop of their own stream; otherwise
     * only playback stops.
     */
    fun _onStopMC(lr: VTLiveRoom?, mc: VTAccount?) {
        if (Global.vars().getValueBool("mcPublishing", false)) {
            mcStopRequest(true)
        } else {
            mcStopRenderer()
        }
    }

    /**
     * Shows the register-turn UI on the UI thread; showRegisterMC does nothing for non-moderators.
     */
    fun _onMCRegistering(lr: VTLiveRoom, turn: VTRoomTurn) {
        requireActivity().runOnUiThread {
            showRegisterMC(lr, turn)
        }
    }

    fun showRegisterMC(liveroom: VTLiveRoom, turn: VTRoomTurn) {
        if (!liveroom.isModerator()) return
        roomWatchView?.showRegisterTurn()
    }

    /**
     * Slides the view in, then after 5 s slides it back out, if the fragment is still running,
     * with a listener that receives the callback; if not running, the reverse step and its
     * callback are skipped.
     */
    fun animateControl(view: View, delays: Int, callback: (() -> Unit)?) {
        var animationLeft: Animation = AnimationUtils.loadAnimation(
            activity,
            R.anim.anim_view_left_center
        )
        animationLeft.setAnimationListener(AnimateControlAnimationListener(view))
        view.startAnimation(animationLeft)
        HandlerEx().postDelayed(
            {
                if (isRunning) {
                    animationLeft = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.anim_view_center_left
                    )
                    animationLeft.setAnimationListener(AnimateControlReverseListener(view, callback))
                    view.startAnimation(animationLeft)
                }
            },
            5000
        )
    }

    /**
     * Starts publishing only when the approved stream id equals the one stored by mcRequest;
     * approvals for other users are ignored.
     */
    fun _onMCApproved(lr: VTLiveRoom?, mcStreamId: String?, selfieMode: Boolean) {
        if (mcStreamId != null) {
            val myMCStreamId =
                Global.vars().getValueString("mcStreamID", "")
            if (myMCStreamId != null) {
                // compareTo returns 0 only for equal strings.
                if (myMCStreamId.compareTo(mcStreamId) == 0) {
                    Handler().postDelayed(
                        {
                            mcStartStream(selfieMode)
                        },
                        1
                    )
                }
            }
        }
    }

    /**
     * Asks the server whether someone is broadcasting as MC. When not connected it only clears the
     * manual flag.
     */
    fun checkMCBroadcasting() {
        if (null == liveRoom || !liveRoom!!.isConnected) {
            Global.vars().setValue(false, "mc_turnon_manual")
            return
        }
        liveRoom!!.hasMcBroadcasting { mcRegisteringAccount, mcUrl, hasSelfie, mc ->
            if (isPausing) return@hasMcBroadcasting
            // "mc_turnon_manual" is set only by onStopMCClicked and is read and cleared on each
            // answer, so the no-MC message appears only after that explicit request.
            val autoStart =
                Global.vars()
                    .objectForKeyAsBoolean("mc_turnon_manual")
            Global.vars().setValue(false, "mc_turnon_manual")
            // A URL with nobody registering means an MC is live; it is played unless that MC is
            // the user.
            if (mcRegisteringAccount == null && !xUtils.isNullString(mcUrl)) {
                if (mc != null && !mc.isMe)
                    mcStartRenderer(mcUrl!!, hasSelfie, mc)
            } else if (autoStart) {
                // Watchers get a dialog offering to become MC; other room types get a short
                // failure notification.
                requireActivity().runOnUiThread {
                    if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER || roomType == LiveRoomWatchView.ROOMTYPE_WATCHER_PK)
                        AlertDialog.Builder(context)
                            .setMessage(R.string.no_mc_available)
                            .setPositiveButton(R.string.close) { dialog, which -> }
                            .setPositiveButton(R.string.action_mc) { dialog, which -> onBecomeMCClicked() }
                            .show()
                    else
                        NotificationUtil.showFail(activity, requireActivity().getString(R.string.no_mc_available0))
                }
            }
        }
    }

    /**
     * Reacts to a tap on the MC overlay. While playing another user's MC, a moderator can close
     * the view or kick the MC, and others can only stop playback; while publishing, the user can
     * give up the MC role. Neither flag set means nothing happens.
     */
    fun mcOnClickMC() {
        // Read before the flags are checked, so "mcAccount" must hold a VTAccount whenever the
        // overlay can be tapped; both start paths store it.
        val account = Global.vars().getObject("mcAccount") as VTAccount
        if (Global.vars().objectForKeyAsBoolean("mcPlaying")) {
            if (liveRoom.isModerator()) {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_play_or_kick_mc, null)
                (view.findViewById<View>(R.id.kick_mc_title) as TextView).text = String.format(
                    getString(R.string.mc_stop_play_or_kick),
                    account.Username
                )
                val alert = AlertDialog.Builder(context).setView(view).setCancelable(true)
                view.findViewById<View>(R.id.btn_Cancel).setOnClickListener {
                    dialog!!.dismiss()
                    dialog = null
                }
                view.findViewById<View>(R.id.btn_KickMC).setOnClickListener {
                    liveRoom!!.kickCurrentMC { error: VTError? ->
                        if (error != null) {
                            NotificationUtil.showFail(activity, error.error)
                        } else {
                            mcStopRenderer()
                        }
                    }
                    dialog!!.dismiss()
                    dialog = null
                }
                view.findViewById<View>(R.id.btn_closeView).setOnClickListener {
                    mcStopRenderer()
                    dialog!!.dismiss()
                    dialog = null
                }
                // show() returns the AlertDialog, kept so the custom buttons can dismiss it.
                dialog = alert.show()
            } else {
                AlertDialog.Builder(context)
                    .setTitle(getString(R.string.warning))
                    .setMessage(R.string.mc_stop_play)
                    .setPositiveButton(
                        R.string.mc_stop_button
                    ) { d, which -> mcStopRenderer() }
                    .setNegativeButton(R.string.cancel) { d, w -> }
                    .setCancelable(true)
                    .show()
            }
        } else if (Global.vars().objectForKeyAsBoolean("mcPublishing")) {
            // Confirming gives up the role through the asynchronous stop.
            AlertDialog.Builder(context)
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.mc_stop_mc_role)
                .setPositiveButton(
                    R.string.mc_stop_mc_role_button
                ) { d, which -> mcStopRequest(true) }
                .setNegativeButton(R.string.cancel) { d, w -> }
                .setCancelable(true)
                .show()
        }
    }
    /**
     * Plays another user's MC stream in the overlay: video through playRtspVideo when the MC has a
     * selfie, otherwise audio with the MC's avatar.
     */
    fun mcStartRenderer(url: String, hasSelfie: Boolean, mc: VTAccount) {
        if (Global.vars().getValueBool("mcPublishing", false)) {
            // While the user publishes, a start event for their own account is not played back.
            if (mc.getID() == Global.getMe().Account.getID()) return
        }
        // Any earlier player is released first; the overlay frame is shared with the user's own
        // publisher view, so only one of them shows at a time.
        mcStopRenderer()
        mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)

        // Counted for each start, including retries started from the error listeners below.
        mcRendererRetry++


        toggleMCView(Global.vars().getValueBool("mc_view", true))

        // Visibility follows the saved "mc_view" preference from toggleMCView.
        mcRoot!!.setOnClickListener { v -> mcOnClickMC() }

        setMovableMC(object : IActionListener {
            override fun onAction(sender: Any?, action: Int, parameter: Any?) {
                if(!isClickingMC) {
                    isClickingMC = true
                    Handler().postDelayed({ isClickingMC = false }, 1000)
                    mcOnClickMC()
                }
            }
        })

        // Set before the players start, so an error during start finds mcPlaying true and
        // mcStopRenderer does its teardown.
        Global.vars().setValue(true, "mcPlaying")
        Global.vars().setValue(mc, "mcAccount")
        if (hasSelfie) {
            val fullscreenView = playRtspVideo(url)
            val videoPlayer = fullscreenView.tag as RTSPPlayer
            mcVideo = videoPlayer
            // On error the player is released, and while the budget allows, a new broadcast check
            // may start it again.
            videoPlayer.setOnErrorListener {
                mcStopRenderer()
                if (mcRendererRetry < 2 && isRunning) {
                    xUtils.trace("MC error, retrying....")
                    checkMCBroadcasting()
                }
            }

            val videoFrame = mcRoot!!.findViewById<View>(R.id.mc_video_frame) as ViewGroup
            (videoFrame.findViewById<View>(R.id.mc_video_frame_camera) as FrameLayout).addView(
                    fullscreenView
            )
            videoFrame.visibility = View.VISIBLE

            (mcRoot!!.findViewById<View>(R.id.mc_name_selfie) as TextView).text = mc.Username

        } else {
            // Audio is played at 0.9 volume once prepared.
            mcAudio = RTSPPlayer()
            mcAudio!!.initializePlayer()
            mcAudio!!.setDataSource(url)
            mcAudio!!.start()

            mcAudio!!.setOnPreparedListener {
                try {
                    xUtils.trace("MC prepared, now set volume")
                    mcAudio!!.setVolume(0.9f, 0.9f)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            mcAudio!!.setOnErrorListener {
                xUtils.trace("MC error, retry cnt = $mcRendererRetry")
                mcStopRenderer()
                if (mcRendererRetry < 2 && isRunning) {
                    xUtils.trace("MC error, retrying....")
                    checkMCBroadcasting()
                }
            }
            val avatarFrame = mcRoot!!.findViewById<View>(R.id.mc_avatar) as ViewGroup
            avatarFrame.visibility = View.VISIBLE
            AvatarViewRenderer.renderAvatarAndLevelEffect(requireActivity(), mc, avatarFrame)

            (mcRoot!!.findViewById<View>(R.id.mc_name) as TextView).text = mc.Username
        }
    }

    /**
     * Builds a video view whose RTSP player travels as the view's tag, so mcStartRenderer can take
     * it back. RtspSurfaceCallback receives the surface, player and URL; the loading view hides
     * after a fixed 2.5 s whether or not video has arrived.
     */
    fun playRtspVideo(url: String): View {
        val videoPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM) as RTSPPlayer
        videoPlayer.initializePlayer()
        val fullscreenView = LayoutInflater.from(activity)
            .inflate(R.layout.fullscreen_videoview, null)
        val videoSurfaceView = fullscreenView.findViewById<View>(R.id.videoViewSurface) as SurfaceView

        videoSurfaceView.setZOrderMediaOverlay(true)
        videoSurfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        fullscreenView.tag = videoPlayer

        val callback: SurfaceHolder.Callback = RtspSurfaceCallback(
            videoSurfaceView,
            this,
            videoPlayer,
            url
        )
        videoSurfaceView.holder.addCallback(callback)
        val loadingView = fullscreenView.findViewById<View>(R.id.loadingView)
        Handler().postDelayed({
            loadingView.visibility = View.GONE
        }, 2500)
        return fullscreenView
    }

    /**
     * Stops playback of another user's MC. Returns at once unless "mcPlaying" is set, and clears
     * that flag first so nested or repeated calls do nothing.
     */
    fun mcStopRenderer() {
        if(!Global.vars().getValueBool("mcPlaying", false)) return

        Global.vars().setValue(false, "mcPlaying")
        if (rootView == null) return

        try {
            mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)

            if (mcAudio != null) {
                mcAudio!!.stop()
                mcAudio!!.releasePlayer()
                mcAudio = null
            }
            if (mcVideo != null) {
                mcVideo!!.stop()
                mcVideo!!.releasePlayer()
                mcVideo = null
            }

            (mcRoot!!.findViewById<View>(R.id.mc_video_frame_camera) as ViewGroup).removeAllViews()
            (mcRoot!!.findViewById<View>(R.id.mc_video_frame) as ViewGroup).visibility = View.INVISIBLE
            mcRoot!!.findViewById<View>(R.id.mc_avatar).visibility = View.INVISIBLE
            mcRoot!!.visibility = View.INVISIBLE
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Picks a capture size from the end of the list backwards: first an exact match among 240x180,
     * 320x240, 480x360 and 640x480, then any size whose width-to-height ratio is within 0.1 of
     * 4:3, and 640x480 as the last resort, including for an empty list.
     */
    fun chooseBestCameraResolution(list: Array<Size>): Size {
        val widths = intArrayOf(240, 320, 480, 640)
        val heights = intArrayOf(180, 240, 360, 480)
        // List order, not size, decides: for [1280x720, 800x600, 320x240] the last entry 320x240
        // matches first.
        for (index in 0 until list.size) {
            val size: Size = list[list.size - index - 1]
            for (i in widths.indices) {
                if (size.width == widths[i] && size.height == heights[i]) {
                    xUtils.trace("Bingo, find best camera resolution: " + size.width + "/" + size.height)
                    return size
                }
            }
        }
        // For [1280x720, 800x600], 800/600 is 1.333, a difference of 0, so 800x600 is returned;
        // [1920x1080, 1280x720] differ by about 0.44 and fall through to 640x480.
        for (index in 0 until list.size) {
            val size: Size = list[list.size - index - 1]
            var ratio: Float = size.width.toFloat() / size.height.toFloat() - 4.0f / 3.0f
            if (ratio < 0) ratio = -ratio
            if (ratio < 0.1) {
                return size
            }
        }
        return Size(640, 480)
    }

    /**
     * Same search as chooseBestCameraResolution over the camera's own size type, without the
     * 240x180 entry, returning an android.util.Size copy.
     */
    fun chooseBestCameraResolution2(list: List<Camera.Size>): Size {
        val widths = intArrayOf(320, 480, 640)
        val heights = intArrayOf(240, 360, 480)
        for (index in 0 until list.size) {
            val size: Camera.Size = list[list.size - index - 1]
            for (i in widths.indices) {
                if (size.width == widths[i] && size.height == heights[i]) {
                    xUtils.trace("Bingo, find best camera resolution: " + size.width + "/" + size.height)
                    return Size(size.width, size.height)
                }
            }
        }
        for (index in 0 until list.size) {
            val size: Camera.Size = list[list.size - index - 1]
            var ratio: Float = size.width.toFloat() / size.height.toFloat() - 4.0f / 3.0f
            if (ratio < 0) ratio = -ratio
            if (ratio < 0.1) {
                return Size(size.width, size.height)
            }
        }
        return Size(640, 480)
    }

    /**
     * Entry point of the become-MC button. Requires a verified email and a plugged headset; when
     * the user is not publishing it asks for camera or audio-only mode, otherwise it stops the
     * user's MC.
     */
    fun onBecomeMCClicked() {
        if (Global.needVerifyEmail(activity)) return
        if (!Global.hasHeadsetPlugged()) {
            AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(getString(R.string.headset_required))
                .setPositiveButton(R.string.back) { dialog, which -> }
                .setCancelable(false)
                .show()
            return
        }
        if (mcAudioPublisher == null && mcCameraPublisher == null) {
            val fragment = ActionSheetMCFragment.newInstance(
                this
            ) { fromCamera ->
                Global.vars().setValue(fromCamera, "mc_camera")

                // Without audio permission the flow stops here; onEvent resumes it when the grant
                // arrives, using the mode saved under "mc_camera".
                var activity = activity as LiveRoomActivity
                if(!activity.isAudioRecordGranted() ) {
                    activity.showDialogRequestRecordAudioPermission(1, null)
                    return@newInstance
                }
                // A camera denied before gets both a failure notification and a fresh permission
                // dialog.
                if(fromCamera) {
                    if (activity.isCameraGranted()) mcRequest(true)
                    else if (activity.isCameraDenied()) {
                        NotificationUtil.showFail(
                            activity,
                            String.format(
                                getString(R.string.need_permission_camera),
                                getString(R.string.app_name)
                            )
                        )
                        activity.showDialogRequestPermissionCamera(1)
                    } else
                        activity.showDialogRequestPermissionCamera(1)
                }else {
                    mcRequest(false)
                }
            }

            // The sheet is shown only while a fragment manager is available.
            val fm = fragmentManager
            if(null!=fm) {
                fragment.show(
                    fm,
                    ""
                )
            }
        } else {
            mcStopRequest(false)
        }
    }

    /**
     * Nothing playing: asks the server with the manual flag set, so an absent MC is reported to
     * the user. Something playing: stops it.
     */
    fun onStopMCClicked() {
        if (mcAudio == null && mcVideo == null) {
            Global.vars().setValue(true, "mc_turnon_manual")
            checkMCBroadcasting()
        } else {
            mcStopRenderer()
        }
    }

    /**
     * Runs on the main thread through EventBus; registered in onViewCreated and reconnect,
     * unregistered by both exit methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: BusEventObject) {
        // Resumes the become-MC flow once audio permission is granted, but only when
        // "action_after_permission" equals 1.
        if (ev.type == BusEventObject.EVT_AUDIO_RECORD_PERMISSION_GRANTED) {
            if(  Global.vars().objectForKeyAsInt("action_after_permission") == 1)
            {
                var activity = getActivity() as LiveRoomActivity
                if(! activity.isAudioRecordGranted() ) return

                // Unlike the action sheet path, a previously denied camera only gets the
                // notification and no new permission dialog.
                if(Global.vars().getValueBool("mc_camera", false)) {
                    if (activity.isCameraGranted()) mcRequest(true)
                    else if (activity.isCameraDenied()) {
                        NotificationUtil.showFail(
                            activity,
                            String.format(
                                getString(R.string.need_permission_camera),
                                getString(R.string.app_name)
                            )
                        )

                    } else
                        activity.showDialogRequestPermissionCamera(1)
                }else {
                    mcRequest(false)
                }

            }
        }
        else if (ev.type == BusEventObject.EVT_ROOM_EGG) {
            if (floatingViewHolder != null) {
                floatingViewHolder!!.reloadWebView(true)
            }
        }
    }

    /**
     * Saves the preference under "mc_view" and applies it to the overlay; mcStartRenderer
     * re-applies it for each new stream.
     */
    fun toggleMCView(isShowView: Boolean) {
        Global.vars().setValueBool(isShowView, "mc_view")
        mcRoot = rootView!!.findViewById(R.id.mc_outter_frame)
        if(null!=mcRoot) {
            if (isShowView)
                mcRoot!!.visibility = View.VISIBLE
            else
                mcRoot!!.visibility = View.INVISIBLE
        }
    }

    /**
     * The argument is stored as keepTopViewWhileSwitchScreen, so passing true keeps the overlay
     * through switchRoom.
     */
    fun showTopView (v: View, isCloseWhileSwitchingScreen: Boolean) {
        keepTopViewWhileSwitchScreen = isCloseWhileSwitchingScreen
        showTopView(v)
    }
    /**
     * The top layer holds a single view: earlier content is removed before the new view is added.
     */
    fun showTopView (v: View) {
        try{
            viewGroup(R.id.topLayer).removeAllViews()
            viewGroup(R.id.topLayer).addView(v)
            viewGroup(R.id.topLayer).visibility = View.VISIBLE
        }catch(ex: Throwable){ ex.printStackTrace() }
    }
    /**
     * Returns true only when a visible overlay was closed, which lets onBackPressed consume the
     * press.
     */
    fun dismissTopView () : Boolean {
        keepTopViewWhileSwitchScreen = false
        var ret = false
        if(viewGroup(R.id.topLayer).visibility == View.VISIBLE) {
            viewGroup(R.id.topLayer).removeAllViews()
            viewGroup(R.id.topLayer).visibility = View.GONE
            ret = true
        }
        return ret
    }


    fun getSmallSelfieFrame (): FrameLayout {
        return rootView!!.findViewById<View>(R.id.frameSelfie0) as FrameLayout
    }


    /**
     * Empties the inner selfie frame and hides the outer one; switchRoom calls it before each view
     * change.
     */
    fun clearSmallSelfie () {
        try {
            (getSmallSelfieFrame().findViewById<View>(R.id.frameSelfie) as FrameLayout).removeAllViews()
            getSmallSelfieFrame().visibility = View.INVISIBLE
        }catch (ex: Throwable) {ex.printStackTrace()}
    }

    /**
     * Bound to the joined room; created once, on the first switchRoom.
     */
    fun initNewsboard() {
        newsboardFirebase = VTFirebaseNB(liveRoom.room())
    }
    /**
     * Opens the newsboard on top of the activity content. Nothing happens before the newsboard
     * exists or when newInstance returns null.
     */
    fun onClickNewsboard(room: VTRoom) {
        if(null == newsboardFirebase) return
        val newsboardFrag = FragmentNewsBoard.newInstance(room, newsboardFirebase as VTFirebaseNB, activity)?:return
        val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.fragment_slide_down_enter,R.animator.fragment_slide_down_exit,
            R.animator.fragment_slide_up_enter,R.animator.fragment_slide_up_exit)

        // An instance already added is shown instead of being added a second time.
        if(newsboardFrag.isAdded())
            transaction.show(newsboardFrag)
        else
            transaction.add(android.R.id.content, newsboardFrag)

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The back-stack entry lets back, or removeAllFragments, close the newsboard.
        transaction.addToBackStack(newsboardFrag.javaClass.simpleName)
        transaction.commit()
    }



    /**
     * On the UI thread: clears any MC playback and publishing, checks for a running MC broadcast,
     * then registers the MC listener.
     */
    fun _onDidJoinedSuccess() {
        activity?.runOnUiThread {
            try {
                mcStopRenderer()
                mcStopPublisherView(false)
                // The check starts before the listener is registered.
                checkMCBroadcasting()
                liveRoom!!.setiLiveMC(this@LiveRoomFragment, lvLiveMC)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * Only watcher views can minimize; a PK watcher can too, unless the current PK turn belongs to
     * the user. Publisher types and no view give false.
     */
    fun canMinimize(): Boolean
    {
        if(null==roomWatchView) return false
        if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER) return true
        else if (roomType == LiveRoomWatchView.ROOMTYPE_WATCHER_PK)
        {
            if(null==liveRoom) return true
            if(liveRoom.getPKTurn()==null) return true
            if(!liveRoom.getPKTurn().isMine()) return true
        }
        return false
    }

    /**
     * Builds action sheet items from the scheme's buttons and hands the chosen button's scheme to
     * the room view. An empty button list shows nothing.
     */
    fun showActionSheetSchemeLiveroom(urlscheme: VTUrlScheme) {
        val arrScheme = urlscheme.Buttons()
        if (arrScheme.size == 0) return
        val items: ArrayList<VTDictionary?> = ArrayList<VTDictionary?>()
        for (button in arrScheme) {
            val dic = VTDictionary()
            if(!xUtils.isNullString(button.Image)) dic.setValue(button.Image, "image")
            // When both are set, ImageGif replaces Image under "image".
            if(!xUtils.isNullString(button.ImageGif)) dic.setValue(button.ImageGif, "image")
            // NameEN is used when the device language is not Vietnamese and NameEN is not empty;
            // otherwise Name.
            if(!Global.deviceLanguageIsVietNamese() && !xUtils.isNullString(button.NameEN))
                    dic.setValue(button.NameEN, "title")
            else
                    dic.setValue(button.Name, "title")

            dic.setValue(button, "data")
            // The camera-rotate button is left out of the sheet.
            if(  null!=button.UrlScheme && null!=button.UrlScheme.Scheme && button.UrlScheme.Scheme.equals("vt_room_camera_rotate")) {
                continue
            }
            if(null!=button.Image) {
                var bSkip = false
                // The sound button's title and icon are rewritten to the action it will perform:
                // while muted it offers sound on with the "actionsheet_batnhac" icon, otherwise
                // sound off with "actionsheet_tatnhac".
                if (button.Image.contains("actionsheet_tatnhac") || button.Image.contains("actionsheet_batnhac")) {
                    if (roomWatchView!!.isSoundMute()) {
                        dic.setValue(getString(R.string.sound_on), "title")
                        dic.setValue(button.Image.replace("actionsheet_tatnhac", "actionsheet_batnhac"), "image")
                    } else {
                        dic.setValue(getString(R.string.sound_off), "title")
                        dic.setValue(button.Image.replace("actionsheet_batnhac", "actionsheet_tatnhac"), "image")
                    }
                }
                // While another user's MC is playing, the "view_MC" button is relabelled as stop.
                if(isOnRoomMC()) {
                    if(  button.Image.contains("view_MC")) {
                        dic.setValue(getString(R.string.mc_stop_button), "title")
                    }
                }
                // Publishers do not get the "dangky_MC" button.
                if(roomType==LiveRoomWatchView.ROOMTYPE_PUBLISHER || roomType==LiveRoomWatchView.ROOMTYPE_PUBLISHER_PK){
                    if(  button.Image.contains("dangky_MC")){
                        bSkip = true
                    }
                }
                if(bSkip) continue
            }
            items.add(dic)
        }
        // Each item carries its button under "data", which the handler casts back to
        // VTNamedScheme.
        ActionSheetCommon.createActionSheet(items) { view, i, o ->
            val scheme = (o as VTDictionary)
                .getValue("data", null) as VTNamedScheme
            val iUrlScheme = scheme.UrlScheme
            roomWatchView!!.processUrlScheme(iUrlScheme)
        }.show(parentFragmentManager, "sheetscheme")
    }

    /**
     * True while another user's MC stream is being played.
     */
    fun isOnRoomMC(): Boolean {
        var ret = false
        if( Global.vars().objectForKeyAsBoolean("mcPlaying")) ret = true
        return ret
    }
    fun showDropdownNotification(notiInfo: VTDictionary) {
        if(null!=floatingBannerViewHolder)
        floatingBannerViewHolder.showNotification(notiInfo, null)
    }
    fun processUrlScheme(urlScheme: VTUrlScheme) {
        roomWatchView!!.processUrlScheme(urlScheme)
    }

    /**
     * Recordings fetched for auto-replay; the fetch appends to this list.
     */
    var _arrReplayRecords = ArrayList<MSRecord>()
    /**
     * Index of the next recording; replayRecord wraps it to 0 at the end of the list.
     */
    var _replayCursor = 0
    /**
     * Number of replays that ended with an error code; it is never reset, so failures add up
     * across loops.
     */
    var _replayError = 0
    /**
     * Makes the replay fetch happen at most once per fragment.
     */
    var _replayChecked = false
    /**
     * Fetches the room's recordings and starts looping them, unless a turn is already approved. An
     * error answer leaves replay off.
     */
    fun _checkToAutoPlayRecordOfRoom() {
        _replayChecked = true
        if(liveRoom.approvedTurns.size>0) return
        VTDBService.getReplayCompletionHandler(getActivity(), liveRoom.room(), object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, haveNext: Boolean, arr: ArrayList<*>?) {
                if(null!=arr)
                {
                    if(arr.size>0)
                    {
                        for (item in arr)
                        {
                            // Items are cast to MSRecord one by one.
                            _arrReplayRecords.add(item as MSRecord)
                        }
                        _replayCursor = 0
                        replayRecord()
                    }
                }
            }

            override fun onActionCompleted(code: Int, error: String?) {

            }
        })
    }
    /**
     * Plays the next recording, and when one ends, schedules the following one 1 s later through
     * handler. Nothing plays when a turn is approved, the list is empty, or the error count has
     * reached the number of recordings.
     */
    fun replayRecord()
    {
        var record: MSRecord? = null
        // An approved turn stops the loop at the next step without stopping the recording now
        // playing.
        if(liveRoom.approvedTurns.size>0 || _arrReplayRecords.size == 0) {
            record = null
        }else {
            // With 3 recordings and the cursor at 3, the cursor wraps to 0, recording 0 plays, and
            // the cursor becomes 1.
            if (_replayCursor >= _arrReplayRecords.size) _replayCursor = 0
            record = if (_replayCursor < _arrReplayRecords.size) _arrReplayRecords.get(_replayCursor) else null
            _replayCursor++
            if(_replayError == _arrReplayRecords.size) record = null // qua cac loi
        }
        // With 3 recordings, one that always fails reaches 3 errors after three full loops, and
        // replay then stops for good.
        if(null!=record) {
            try {
                stopReplayPlayer()

                _replayPlayer = PlayerDirectVideoAudioOnly(getActivity(), null)
                // Any non-zero code counts as an error; the next step follows in either case.
                _replayPlayer!!.onPlayerEndedListener = object: OnPlayerEnded{
                    override fun onPlayerEnded(errCode: Int) {
                        if (errCode != 0) {
                            _replayError++
                        }
                        if(null!=handler) {
                            handler!!.postDelayed({
                                replayRecord()
                            }, 1000)
                        }
                    }
                }
                // Exceptions from creating or starting the player are swallowed, and no next step
                // is scheduled after them.
                _replayPlayer!!.setVideoLink(record!!.RecordURL(), true)
            }catch (ex: Throwable){}
        }
    }
    /**
     * Stops and drops the current replay player; errors while stopping are ignored.
     */
    fun stopReplayPlayer() {
        try{
            if(null!=_replayPlayer) {
                _replayPlayer!!.stop()
                _replayPlayer = null
            }
        }catch(ignored: Throwable){}
    }

    override fun onVisibility(isOn: Boolean) {

    }

}
