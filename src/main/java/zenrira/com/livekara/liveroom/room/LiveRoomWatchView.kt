package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fentarel.videostreaming.RTSPPlayer

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.cmh.MSCMHView
import zenrira.com.livekara.liveroom.flyinghearts.FlyingHeartsHolder
import zenrira.com.livekara.liveroom.members.MemberListViewHolder
import zenrira.com.livekara.liveroom.songs.order.OrderSongFragment
import zenrira.com.livekara.liveroom.views.SimplePhotoViewHolder
import zenrira.com.livekara.liveroom.views.UserPhotosSlider
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.miniprofile.MiniProfileViewHolder
import zenrira.com.livekara.room_creation.create.CreateRoomFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.xlib.xUtils

/**
 * Watcher-side view logic for a live room. It owns the tick loop, the live-room listeners and the
 * queues of pending comment, gift and join animations.
 */
class LiveRoomWatchView(fragment: LiveRoomFragment) {

    /**
     * Values for roomType.
     */
    companion object {
        const val ROOMTYPE_WATCHER = 1
        const val ROOMTYPE_WATCHER_PK = 2
        const val ROOMTYPE_PUBLISHER = 3
        const val ROOMTYPE_PUBLISHER_PK = 4
        const val ROOMTYPE_HATTHU = 5
        const val ROOMTYPE_REVIEW_HATTHU = 6
    }

    private var fragment: LiveRoomFragment
    var isListener: Boolean
    private var activity: BaseActivity
    private val TAG = "liveroom"
    private var handler: HandlerEx
    fun getHandler(): HandlerEx {
        return handler
    }

    fun setHandler(h: HandlerEx) {
        handler = h
    }

    private lateinit var ticker: Runnable

    lateinit var listViewComment: ListView
    lateinit var adapterComment: AdapterComment
    lateinit var adapterContent: AdapterLiveRoomContent
    var isRunning: Boolean = false
    lateinit var viewHolderTop: ViewHolderTop

    private var roomMemberHolder: MemberListViewHolder? = null
    private var rtspPlayer: RTSPPlayer? = null
    var isDestroyed: Boolean = false
    private var simplePhotoViewHolder: SimplePhotoViewHolder? = null
    private var miniProfileHolder: MiniProfileViewHolder? = null
    lateinit var registerSongView: View
    lateinit var registerSongViewParent: View

    private var cmhCurrentMessage: MSMessageCMH? = null
    lateinit var msCMHView: MSCMHView

    private var fragmentOrderSongFragment: OrderSongFragment? = null
    private var queueRoomStatus: ArrayList<VTDictionary> = ArrayList()
    private var userPhotosSlider: UserPhotosSlider? = null

    lateinit var userStatusView: View
    /**
     * 0 matches none of the ROOMTYPE constants, so roomType holds no room type until it is
     * assigned.
     */
    var roomType: Int = 0

    lateinit var rootView: FrameLayout

    private var fragmentSetting: CreateRoomFragment? = null

    private var flyingHeart: FlyingHeartsHolder? = null
    private var giftView: SendGiftViewHolder? = null

    private var videoEffectFrame: RelativeLayout? = null
    private var videoEffectPlayer: VideoView? = null
    private var videoEffectUrl: String? = null
    private var videoLoadingView: ProgressBar? = null
    lateinit var videoViewFrame: FrameLayout
    private var videoRetryCount: Int = 0

    private var videoPlayer: RTSPPlayer? = null
    private var videoPlayerSetResource: Boolean = false
    private var firstSeek: Boolean = false

    lateinit var flyMessageView: View
    lateinit var bigPresentView: View

    private var roomEffectType: Int = -1
    private var roomEffectAnimFrame: FrameLayout? = null
    private var roomEffectLottieAnimationView: LottieAnimationViewEx? = null
    private var roomEffectCombo: RoomEffectCombo? = null
    private var overlayContentView: View? = null
    private var dlgSelectEffect: AlertDialog? = null

    private var queueFlyingMessages: ArrayList<VTDictionary> = ArrayList()
    private var queueBigPresents: ArrayList<VTDictionary> = ArrayList()
    private var queueUserJoinRooms: ArrayList<VTAccount> = ArrayList()

    private var isFlyingMessage: Boolean = false
    private var isFlyingPresent: Boolean = false
    private var isFlyingJoinRoom: Boolean = false

    lateinit var buttonsSchemeBottom: ArrayList<VTButtonScheme>
    lateinit var buttonsSchemeFrame: ArrayList<VTButtonScheme>

    var timeBackgroundChange: Long = 0

    /**
     * Every callback here reads the lateinit adapterComment and listViewComment, so both must be
     * assigned before the live room delivers any comment or gift. Otherwise the first callback
     * throws.
     */
    private val iLiveRoomComment = object : VTLiveRoom.ILiveRoomComment {
        override fun didReceiveComment(liveRoom: VTLiveRoom?, params: VTDictionary?) {
            // The adapter is notified before scrolling so that count already includes the new
            // entry and the scroll lands on it.
            adapterComment.notifyDataSetChanged()
            listViewComment.smoothScrollToPosition(adapterComment.count - 1)

            // Only type 1 starts a flying message. Null params, a missing type or any other type
            // only updates the list.
            val fmsg = params?.objectForKeyAsInt("type")
            if (fmsg != null) {
                if (fmsg == 1) {
                    this@LiveRoomWatchView.animateFlyMessage(params)
                }
            }

        }

        override fun didReceiveGift(liveRoom: VTLiveRoom?, params: VTDictionary?) {
            adapterComment.notifyDataSetChanged()
            listViewComment.smoothScrollToPosition(adapterComment.count - 1)
            //handle animate present
            animatePresent(params!!)

        }

        override fun didReceiveSpecialGift(liveRoom: VTLiveRoom?, params: VTDictionary?) {
            // Any missing key or null params is caught below. The congratulation is then dropped
            // and the stack trace printed.
            try {
                val peerUserDict = params!!.objectForKeyAsDictionary("peer_user")
                val user = VTAccount()
                user.setDataItemInfo(peerUserDict)

                val presentDict = params.objectForKeyAsDictionary("Present")
                val present = VTPresent()
                present.setDataItemInfo(presentDict)

                val roomDict = params.objectForKeyAsDictionary( "Room" )
                val room = VTRoom()
                room.setDataItemInfo( roomDict )
                val quantity = params.objectForKeyAsInt("Quantity")
                // Arguments must stay in this order: username, quantity (%d, so an integer),
                // present name, room name.
                val message = String.format(
                    "Chúc mừng '%s' đã nhận được %d %s trong phòng hát %s",
                    user.Username,
                    quantity,
                    present.Name,
                    room.Name
                )

                val cmhMessage = MSMessageCMH()
                cmhMessage.User = user
                // The ID is a random value from xUtils.random(10000) added to the user's ID. Two
                // messages for the same user differ only in that random part.
                cmhMessage.setID(xUtils.random(10000) + cmhMessage.User.getID())
                cmhMessage.EntryType = 0
                cmhMessage.Message = message
                cmhMessage.MaxOneViews = 5
                cmhMessage.ShowInSeconds = 30

                MSMessageCMHManager.getInstance().addCMHMessage(cmhMessage)

            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

        }

    }

    private var isTypingInputComment: Boolean = false

    fun getFragment(): LiveRoomFragment {
        return fragment
    }

    fun setFragment(fragment: LiveRoomFragment) {
        this.fragment = fragment
    }

    fun getActivity(): BaseActivity {
        return activity
    }

    fun setActivity(activity: BaseActivity) {
        this.activity = activity
    }

    fun getTAG(): String {
        return TAG
    }

    lateinit var liveroom: VTLiveRoom
    private lateinit var lvUpdateRoomListener: VTLiveRoom.ILiveRoomUpdateInfo
    private lateinit var lvUserConnectListener: VTLiveRoom.ILiveRoomUserConnect
    private lateinit var lvTurnListener: VTLiveRoom.ILiveRoomTurns

    private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var keyboardListenersAttached = false
    private var tipDialog: AlertDialog? = null


    init {
        this.fragment = fragment
        this.isListener = true
        // The fragment must already be attached to a BaseActivity, or this cast throws during
        // construction.
        this.activity = fragment.activity as BaseActivity
        handler = HandlerEx()
        roomEffectType = -1

        // Each tick runs only while isRunning is true. Setting it to false ends the loop, because
        // the next tick is queued only from inside this run.
        ticker = object : Runnable {
            override fun run() {
                if (isRunning) {
                    try {
                        backgroundTick()
                        onTickUI()
                        tickGiftTuto()

                        // This is reached only when all three tick steps return normally. If any
                        // of them throws, the catch below logs it and does not queue another tick,
                        // so ticking stops until something queues it again.
                        queueNextTick()
                    } catch (ex: Throwable) {
                        xUtils.trace("ERROR uiTICK")
                        ex.printStackTrace()
                    }
                }
            }
        }

        queueFlyingMessages = ArrayList()
        queueBigPresents = ArrayList()
        queueUserJoinRooms = ArrayList()


        lvUpdateRoomListener = object : VTLiveRoom.ILiveRoomUpdateInfo {
            override fun didUpdateRoomPoint(liveRoom: VTLiveRoom?, params: VTDictionary?) {
                // Point updates are dropped while the view is not running. The other room-info
                // callbacks below act regardless of isRunning.
                if (isRunning) {
                    this@LiveRoomWatchView.viewHolderTop.refreshInfo(params)
                }
            }

            override fun didUpdateUserPoint(liveRoom: VTLiveRoom?, params: VTDictionary?) {
                if (isRunning) {
                    this@LiveRoomWatchView.viewHolderTop.updatePointForPlayingUser(params)
                }
            }

            override fun liveRoomNeedUpdateUsers(liveRoom: VTLiveRoom?) {
                reloadUsersInRoom()
            }

            override fun didRoomSettingChanged(liveRoom: VTLiveRoom) {
                this@LiveRoomWatchView._onRoomSettingChanged()
            }

            // A PK mode change is handled the same way as a settings change.
            override fun didRoomPKModeChanged(liveRoom: VTLiveRoom?) {
                this@LiveRoomWatchView._onRoomSettingChanged()
            }

        }


        lvUserConnectListener = object : VTLiveRoom.ILiveRoomUserConnect {
            override fun modDidChanged(sender: VTLiveRoom?, newMod: VTAccount?) {
                xUtils.trace(TAG, "modDidChanged")
                _modDidChanged(sender, newMod)
            }

            override fun userDidJoined(liveRoom: VTLiveRoom?, user: VTAccount?) {
                // Your own join shows an effect only when EffectIDJoin > 0 and never reloads the
                // member list. Another user's join always shows either the effect or the plain
                // notice, then reloads.
                if (Global.getMe().isMe(user)) {
                    if (user!!.EffectIDJoin > 0) {
                        this@LiveRoomWatchView._showUserJoinsRoomEffect(user)
                    }
                } else {
                    // user must be non-null for users other than you.
                    if (user!!.EffectIDJoin > 0) {
                        this@LiveRoomWatchView._showUserJoinsRoomEffect(user)
                    } else {
                        this@LiveRoomWatchView._showUserJoinsRoomNoEffect(user)
                    }

                    this@LiveRoomWatchView.reloadUsersInRoom()
                }
            }

            override fun userDidLeave(liveRoom: VTLiveRoom?, user: VTAccount?) {
                this@LiveRoomWatchView._showRoomStatus(R.string.room_user_left, user!!, 3)
                this@LiveRoomWatchView.reloadUsersInRoom()
            }

            override fun masterDidJoined(liveRoom: VTLiveRoom?) {
                this@LiveRoomWatchView.reloadUsersInRoom()
            }

            override fun masterDidLeave(liveRoom: VTLiveRoom?) {
                this@LiveRoomWatchView.reloadUsersInRoom()
            }

            override fun masterDidKickUser(sender: VTLiveRoom?, user: VTAccount?) {
                // Compares by account ID, not by object. Only your own kick triggers the
                // kicked-out handling.
                if (user!!.getID() == Global.getMe().Account.getID()) {
                    this@LiveRoomWatchView._onMasterDidKickUser(user)
                    // The room is recorded as kicked out only when the sender is known. The kick
                    // handling above runs either way.
                    if ( sender != null ) {
                        Global.getMe().saveToKickedOut( sender.room()  )
                    }
                } else {
                    this@LiveRoomWatchView._showRoomStatus(R.string.room_user_kicked, user, 3)
                }
            }
        }



        lvTurnListener = object : VTLiveRoom.ILiveRoomTurns {
            override fun turnRegisterSuccess(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
                xUtils.trace(TAG, "turnRegisterSuccess")
                this@LiveRoomWatchView.onRegisterSuccess(turn!!)
            }

            override fun hasNewTurnRegister(sender: VTLiveRoom?, turn: VTRoomTurn?) {
                xUtils.trace(TAG, "hasNewTurnRegister")
                showRegisterTurn()
            }

            override fun turnApproval(sender: VTLiveRoom?, turn: VTRoomTurn?, isAccept: Boolean) {
                xUtils.trace(TAG, "turnApproval")
                this@LiveRoomWatchView.onTurnApprovedWithResult(isAccept, turn!!)
            }

            override fun turnDidRemove(sender: VTLiveRoom?, turn: VTRoomTurn?, byUserID: Long) {
                this@LiveRoomWatchView._turnDidRemove(sender, turn, byUserID)
            }

            override fun turnEnded(sender: VTLiveRoom?, turn: VTRoomTurn?, finishType: Int) {
                this@LiveRoomWatchView._onTurnEnded(sender, turn, finishType)
                // Runs after the turn-end handler, with null params.
                this@LiveRoomWatchView.viewHolderTop.refreshInfo(null)
            }

            override fun turnTimeout(sender: VTLiveRoom?, turnId: String?) {
                xUtils.trace(TAG, "turnTimeout")
                this@LiveRoomWatchView.onTurnTimeout(sender, turnId)
            }

            override fun turnStarted(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
                _onTurnStart(liveRoom, turn)
            }

            override fun beginYourTurn(liveRoom: VTLiveRoom?, turnId: String?) {
                xUtils.trace(TAG, "beginYourTurn")
                // A null turnId is ignored. The field liveroom is used, not the sender passed to
                // the callback.
                if (turnId != null) {
                    _prepareToSing(liveroom, turnId)
                }
            }

            override fun liveRoomTurnsDidUpdate(sender: VTLiveRoom?) {
                xUtils.trace(TAG, "liveRoomTurnsDidUpdate")
                this@LiveRoomWatchView.onTurnUpdated()
            }
        }

        // Closes the comment input once the visible area covers the whole root view (keyboard hidden)
        keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // getIdentifier returns 0 when the platform has no such dimen, and that bar's
                // height is then counted as 0.
                val navBarId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navBarHeight = if (navBarId > 0) activity.resources.getDimensionPixelSize(navBarId) else 0
                val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (statusBarId > 0) activity.resources.getDimensionPixelSize(statusBarId) else 0
                val visibleRect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
                // The status bar and navigation bar heights are added back so the sum can be
                // compared with the full root height. Example: root 1920, status 72, nav 144,
                // visible frame 1704 gives 1920, so the input is dismissed. With an 800 px
                // keyboard, the visible frame is 904, the sum is 1120, and the input stays open.
                val visibleHeight = statusBarHeight + navBarHeight + visibleRect.height()
                if (rootView.height - visibleHeight <= 0) {
                    dismissInputComment()
                }
            }
        }

    }

    private var turnId: String? = null

    var bgIndex = 0

    private var timeCMHStartShow: Long = 0
    private var timeCMHCheckShowng: Long = 0
    private var timeCMHGetList: Long = 0

    private var lastPing = 0L

    private var timeGiftTuto: Long = 0

    private var bottomDialog: BottomSheetDialog? = null
    private var isPaused = false

    private var alertDialog: AlertDialog? = null
    private var alertModChanging: AlertDialog? = null

    private var turnPrepareExpire: Long = 0
    private var turnPrepareDialog: AlertDialog? = null
    private var turnPrepareContentView: View? = null


    private var isViewInited = false
    private var isSongRegistering = false
    private var callChooseSongIfAudioPermissedGranted = false


    private var isWaitingSharing: Boolean = false

    lateinit var contentView: View


    lateinit var tvRequestNums: TextView

    private var usersInRoomFrame: View? = null

    lateinit var userJoinRoomEffect: View
    private var presentComboEffect: FrameLayout? = null

    private var isRoomStatusShowing = false

}
