/*
 * Runs the listener side of a live singing room. It builds the room's views, subscribes to the
 * VTLiveRoom callbacks for comments, gifts, users, moderators and turns, and turns each event into
 * UI such as sliding banners, gift animations and the singer's stream. start() must run first: it
 * assigns liveroom, registers the listeners, inflates rootView, wires the controls and starts a
 * 500 ms ticker that rotates backgrounds, cycles CMH messages, times the gift tutorial and pings
 * the room. Fly messages, big presents, join effects and status lines each go through a busy flag
 * and a queue, so only one of each kind animates at a time. Member list, mini profile, gift sheet
 * and chat share one overlay view. destroy() undoes the registrations and stops the ticker, and
 * callbacks check isRunning or isDestroyed before they touch views.
 */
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
import com.obbebex.livekara.services.MiniRoomService
import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.cmh.MSCMHView
import zenrira.com.livekara.liveroom.cmh.setOnAction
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
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.model.data.others.VTAppConfigsManager
import android.app.Activity
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import androidx.lifecycle.Observer
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.pk.ActionSheetApproval
import zenrira.com.livekara.liveroom.pk.RequestTurnsDialogHolder2
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import android.animation.Animator
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import zenrira.com.livekara.effect.MyEffectManagerFragment
import zenrira.com.livekara.effect_room.EffectRoomFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccountManager
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.profile.AvatarViewRenderer
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.fentarel.videostreaming.VideoPlayer
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment
import zenrira.com.livekara.utils.view.FrameLayoutAspect
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.ICallback2
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import android.widget.LinearLayout
import zenrira.com.livekara.model.data.entity.PresentManager
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.utils.ViewUtils
import android.net.Uri
import android.widget.Button
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xHttpDownloader
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.util.Size
import android.view.MotionEvent
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.liveroom.cmh.CreateCMHActivity
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler
import zenrira.com.livekara.invite.invite_room.RoomInviteFriendsFragment
import zenrira.com.livekara.liveroom.songs.order.OrdersListView
import zenrira.com.livekara.model.data.push.VTSchemeCenter
import zenrira.com.livekara.model.data.push.VTUrlScheme
import zenrira.com.livekara.utils.ActionSheetCommonOfAView




/**
 * Holds all state for one visit to a room. The constructor only builds the listener objects, the
 * ticker and the handler. The live room and the views are attached later by start(), so lateinit
 * fields such as liveroom, rootView and viewHolderTop throw if they are read before it. Open
 * members can be overridden to change behaviour for other room types.
 */
open class LiveRoomWatchView(fragment: LiveRoomFragment) {

    companion object {
        /**
         * Values for roomType. _onRoomSettingChanged and pkOnModChanged compare the PK variants
         * with the room's PK mode. tickGiftTuto and showGiftTuto5First return early for 3 and 4,
         * the publisher types, so the gift tutorial only appears to watchers.
         */
        const val ROOMTYPE_WATCHER = 1
        const val ROOMTYPE_WATCHER_PK = 2
        const val ROOMTYPE_PUBLISHER = 3
        const val ROOMTYPE_PUBLISHER_PK = 4
        const val ROOMTYPE_HATTHU = 5
        const val ROOMTYPE_REVIEW_HATTHU = 6
    }

    @JvmField var fragment: LiveRoomFragment
    /**
     * When false, start() does not start playback, _startPlayCurrentTurn returns before creating a
     * player, and setSound and setDefaultVolume leave the player volume untouched.
     */
    var isListener: Boolean
    @JvmField var activity: BaseActivity
    @JvmField val TAG: String
    /**
     * Replaced by a fresh HandlerEx in start(). The ticker and several delayed tasks are posted
     * here, and destroy() removes only the ticker from it; other tasks posted here still run
     * later.
     */
    @JvmField var handler: HandlerEx
    fun getHandler(): HandlerEx {
        return handler
    }

    fun setHandler(h: HandlerEx) {
        handler = h
    }

    /**
     * Built in the first init block; the same instance is posted again on every tick, so
     * removeCallbacks in destroy() can match it by reference.
     */
    private lateinit var ticker: Runnable

    lateinit var listViewComment: ListView
    lateinit var adapterComment: AdapterComment
    lateinit var adapterContent: AdapterLiveRoomContent
    /**
     * Set to true in start() and to false in the finally block of destroy(). Listener callbacks,
     * the queues and the delayed slide-outs check it, so nothing new is shown once the room has
     * been left.
     */
    var isRunning: Boolean = false
    lateinit var viewHolderTop: ViewHolderTop

    /**
     * Non-null while the member list is on the overlay. onClickMemberList returns early when it is
     * set, and onBackPressed closes the list through it. clearOverlay and hideOverlay reset it.
     */
    private var roomMemberHolder: MemberListViewHolder? = null
    var rtspPlayer: RTSPPlayer? = null
    /**
     * Set by destroy(). Animation listeners test it so they stop changing views and queues once
     * teardown has started.
     */
    var isDestroyed: Boolean = false
    private var simplePhotoViewHolder: SimplePhotoViewHolder? = null
    var miniProfileHolder: MiniProfileViewHolder? = null
    /**
     * Request banner used by showRegisterTurn and showResponseTurn. The slide animations move the
     * banner itself, while showing and hiding is done on registerSongViewParent.
     */
    lateinit var registerSongView: View
    lateinit var registerSongViewParent: View

    /**
     * Message now on msCMHView. Null means no message is showing, and backgroundTick then looks
     * for the next one at most every 5 s.
     */
    private var cmhCurrentMessage: MSMessageCMH? = null
    private lateinit var msCMHView: MSCMHView

    private var fragmentOrderSongFragment: OrderSongFragment? = null
    /**
     * Each entry holds the status, user and seconds keys of a _showRoomStatus call that arrived
     * while another status line was animating. The entries are replayed in order.
     */
    private var queueRoomStatus: ArrayList<VTDictionary> = ArrayList()
    private var userPhotosSlider: UserPhotosSlider? = null

    lateinit var userStatusView: View
    var roomType: Int = 0

    lateinit var rootView: FrameLayout

    private var fragmentSetting: CreateRoomFragment? = null

    var flyingHeart: FlyingHeartsHolder? = null
    @JvmField var giftView: SendGiftViewHolder? = null

    private var videoEffectFrame: RelativeLayout? = null
    private var videoEffectPlayer: VideoView? = null
    private var videoEffectUrl: String? = null
    var videoLoadingView: ProgressBar? = null
    lateinit var videoViewFrame: FrameLayout
    var videoRetryCount: Int = 0

    var videoPlayer: RTSPPlayer? = null
    /**
     * Cleared before each stream starts and set on the first surfaceChanged of the selfie surface.
     */
    var videoPlayerSetResource: Boolean = false
    var firstSeek: Boolean = false

    lateinit var flyMessageView: View
    lateinit var bigPresentView: View

    /**
     * Id of the background effect now shown: 0 for the flying-hearts default, -1 after
     * stopRoomEffectAnimation, otherwise the room's EffectIDBackground. playRoomEffectAnimation
     * and playRoomEffectAnimation2 return early when the wanted id equals this value, so it must
     * be reset before the same effect can render again.
     */
    private var roomEffectType: Int = -1
    private var roomEffectAnimFrame: FrameLayout? = null
    /**
     * Kept so onPause can set its repeat count to 0 and onResume back to infinite.
     */
    private var roomEffectLottieAnimationView: LottieAnimationViewEx? = null
    /**
     * Set from the combo renderer's callback in playRoomEffectAnimation2. onPause and onResume
     * change its repeatCnt.
     */
    private var roomEffectCombo: RoomEffectCombo? = null
    /**
     * The view last added by addToOverlay. Non-null means the overlay is open, which onBackPressed
     * and the overlay's own click listener check before closing it.
     */
    private var overlayContentView: View? = null
    private var dlgSelectEffect: AlertDialog? = null

    /**
     * Pending items for the one-at-a-time animations. Each queue pairs with the isFlying flag
     * below, and it is locked on itself while items are added or taken.
     */
    private var queueFlyingMessages: ArrayList<VTDictionary> = ArrayList()
    private var queueBigPresents: ArrayList<VTDictionary> = ArrayList()
    private var queueUserJoinRooms: ArrayList<VTAccount> = ArrayList()

    private var isFlyingMessage: Boolean = false
    private var isFlyingPresent: Boolean = false
    private var isFlyingJoinRoom: Boolean = false

    /**
     * Filled by getButtonsSchemeView. The bottom list is laid out in the button bar; the frame
     * list becomes floating buttons placed at their own coordinates on rootView.
     */
    lateinit var buttonsSchemeBottom: ArrayList<VTButtonScheme>
    lateinit var buttonsSchemeFrame: ArrayList<VTButtonScheme>

    /**
     * Time of the last background swap. start() sets it to now, so the first swap comes about 29.5
     * s after entering.
     */
    var timeBackgroundChange: Long = 0

    /**
     * Registered on the live room in start(). Each callback refreshes the comment list and scrolls
     * to its last row before any animation starts.
     */
    private val iLiveRoomComment = object : VTLiveRoom.ILiveRoomComment {
        override fun didReceiveComment(liveRoom: VTLiveRoom?, params: VTDictionary?) {
            adapterComment.notifyDataSetChanged()
            listViewComment.smoothScrollToPosition(adapterComment.count - 1)

            // A type of 1 marks a fly message, which also slides across the screen as a banner;
            // other types only appear in the list.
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

        // Builds a CMH message from the peer_user, Present, Room and Quantity entries and queues
        // it in MSMessageCMHManager, from which backgroundTick later shows it. Any failure while
        // parsing is printed and the gift is not announced.
        override fun didReceiveSpecialGift(liveRoom: VTLiveRoom?, params: VTDictionary?) {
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
                // The placeholders are filled with the recipient's username, the quantity, the
                // present name and the room name, in that order.
                val message = String.format(
                    "Chúc mừng '%s' đã nhận được %d %s trong phòng hát %s",
                    user.Username,
                    quantity,
                    present.Name,
                    room.Name
                )

                val cmhMessage = MSMessageCMH()
                cmhMessage.User = user
                // The id is the recipient's id plus xUtils.random(10000), so two gifts to the same
                // user normally get different ids.
                cmhMessage.setID(xUtils.random(10000) + cmhMessage.User.getID())
                cmhMessage.EntryType = 0
                cmhMessage.Message = message
                // backgroundTick hides the message once it has been on screen longer than
                // ShowInSeconds, here 30 s.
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

    fun isPaused(): Boolean {
        return isPaused
    }

    fun setOverlayContentView(v: View?) {
        overlayContentView = v
    }

    fun setSongRegistering(registering: Boolean) {
        isSongRegistering = registering
    }

    /**
     * Assigned from Global.getLiveRoom() in start(). Being lateinit, any read before start()
     * throws instead of returning null.
     */
    lateinit var liveroom: VTLiveRoom
    private lateinit var lvUpdateRoomListener: VTLiveRoom.ILiveRoomUpdateInfo
    private lateinit var lvUserConnectListener: VTLiveRoom.ILiveRoomUserConnect
    private lateinit var lvTurnListener: VTLiveRoom.ILiveRoomTurns

    private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * True while keyboardLayoutListener is on rootView's tree observer, so it is added only once
     * and removed only when it was added.
     */
    private var keyboardListenersAttached = false
    private var tipDialog: AlertDialog? = null
    /**
     * Attached with observeForever in setupControls. They are not tied to any lifecycle, so they
     * stay attached to the live data until destroy() removes them.
     */
    protected val requestingTurnsObserver = Observer<Any?> { onRequestingTurnsChanged() }
    protected val requestNumsObserver = Observer<Any?> { updateRequestNums() }


    /**
     * Kotlin runs this block before the fields declared after it get their initial values. The
     * listeners built here only read such fields from their callbacks, which fire after start().
     */
    init {
        this.fragment = fragment
        this.isListener = true
        // The fragment must already be attached to an activity; otherwise fragment.activity is
        // null and the cast throws.
        this.activity = fragment.activity as BaseActivity
        handler = HandlerEx()
        roomEffectType = -1

        // Each run calls backgroundTick, onTickUI and tickGiftTuto and then posts itself again
        // through queueNextTick. An exception from any step is traced and skips the repost, so the
        // loop stays stopped until start() posts the ticker again.
        ticker = object : Runnable {
            override fun run() {
                if (isRunning) {
                    try {
                        backgroundTick()
                        onTickUI()
                        tickGiftTuto()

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


        // Point updates reach the top bar only while the view is running. User-list, setting and
        // PK changes are passed on whenever they arrive.
        lvUpdateRoomListener = object : VTLiveRoom.ILiveRoomUpdateInfo {
            override fun didUpdateRoomPoint(liveRoom: VTLiveRoom?, params: VTDictionary?) {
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

            // A settings change and a PK mode change take the same path, because
            // _onRoomSettingChanged reads the room's PK mode itself.
            override fun didRoomSettingChanged(liveRoom: VTLiveRoom) {
                this@LiveRoomWatchView._onRoomSettingChanged()
            }

            override fun didRoomPKModeChanged(liveRoom: VTLiveRoom?) {
                this@LiveRoomWatchView._onRoomSettingChanged()
            }

        }


        lvUserConnectListener = object : VTLiveRoom.ILiveRoomUserConnect {
            override fun modDidChanged(sender: VTLiveRoom?, newMod: VTAccount?) {
                xUtils.trace(TAG, "modDidChanged")
                _modDidChanged(sender, newMod)
            }

            // The user's own join shows only the effect banner, and only when the account has a
            // join effect. Other users get either the effect banner or a plain status line, and
            // the avatar row is reloaded. A null user throws at the !!.
            override fun userDidJoined(liveRoom: VTLiveRoom?, user: VTAccount?) {
                if (Global.getMe().isMe(user)) {
                    if (user!!.EffectIDJoin > 0) {
                        this@LiveRoomWatchView._showUserJoinsRoomEffect(user)
                    }
                } else {
                    if (user!!.EffectIDJoin > 0) {
                        this@LiveRoomWatchView._showUserJoinsRoomEffect(user)
                    } else {
                        this@LiveRoomWatchView._showUserJoinsRoomNoEffect(user)
                    }

                    this@LiveRoomWatchView.reloadUsersInRoom()
                }
            }

            // Shows a 3-second status line for the leaving user and reloads the avatar row.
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

            // If the kicked account is the current user, a dialog leads out of the room and the
            // room is stored as kicked out; otherwise only a status line names the kicked user.
            override fun masterDidKickUser(sender: VTLiveRoom?, user: VTAccount?) {
                if (user!!.getID() == Global.getMe().Account.getID()) {
                    this@LiveRoomWatchView._onMasterDidKickUser(user)
                    if ( sender != null ) {
                        Global.getMe().saveToKickedOut( sender.room()  )
                    }
                } else {
                    this@LiveRoomWatchView._showRoomStatus(R.string.room_user_kicked, user, 3)
                }
            }
        }



        // Turn events from the live room. Most forward to a method of the view; turnEnded also
        // refreshes the top bar after the end message.
        lvTurnListener = object : VTLiveRoom.ILiveRoomTurns {
            override fun turnRegisterSuccess(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
                xUtils.trace(TAG, "turnRegisterSuccess")
                this@LiveRoomWatchView.onRegisterSuccess(turn!!)
            }

            override fun hasNewTurnRegister(sender: VTLiveRoom?, turn: VTRoomTurn?) {
                xUtils.trace(TAG, "hasNewTurnRegister")
                showRegisterTurn()
            }

            // Turns a moderator's decision on the user's request into a success or failure notice
            // and rebuilds the quick-approve button.
            override fun turnApproval(sender: VTLiveRoom?, turn: VTRoomTurn?, isAccept: Boolean) {
                xUtils.trace(TAG, "turnApproval")
                this@LiveRoomWatchView.onTurnApprovedWithResult(isAccept, turn!!)
            }

            override fun turnDidRemove(sender: VTLiveRoom?, turn: VTRoomTurn?, byUserID: Long) {
                this@LiveRoomWatchView._turnDidRemove(sender, turn, byUserID)
            }

            override fun turnEnded(sender: VTLiveRoom?, turn: VTRoomTurn?, finishType: Int) {
                this@LiveRoomWatchView._onTurnEnded(sender, turn, finishType)
                this@LiveRoomWatchView.viewHolderTop.refreshInfo(null)
            }

            override fun turnTimeout(sender: VTLiveRoom?, turnId: String?) {
                xUtils.trace(TAG, "turnTimeout")
                this@LiveRoomWatchView.onTurnTimeout(sender, turnId)
            }

            override fun turnStarted(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
                _onTurnStart(liveRoom, turn)
            }

            // Opens the 10-second prepare dialog for the given turn id. A null id is ignored.
            override fun beginYourTurn(liveRoom: VTLiveRoom?, turnId: String?) {
                xUtils.trace(TAG, "beginYourTurn")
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
            // The bar heights are looked up by name in the platform's android resources; a missing
            // resource counts as 0.
            override fun onGlobalLayout() {
                val navBarId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navBarHeight = if (navBarId > 0) activity.resources.getDimensionPixelSize(navBarId) else 0
                val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (statusBarId > 0) activity.resources.getDimensionPixelSize(statusBarId) else 0
                val visibleRect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
                // Example: root 2340 px, status bar 63 and navigation bar 126. With the keyboard
                // up the visible frame may be 1300, so 2340 - 1489 = 851 and the input stays open;
                // with the keyboard gone the frame is 2151, the difference is 0 and the input
                // closes.
                val visibleHeight = statusBarHeight + navBarHeight + visibleRect.height()
                if (rootView.height - visibleHeight <= 0) {
                    dismissInputComment()
                }
            }
        }

    }

    /**
     * Turn id behind the prepare dialog. Its buttons and its timer compare it with the playing
     * turn before finishing or publishing.
     */
    var turnId: String? = null

    /**
     * Background index, cycled 0 to 3 by onTickUI.
     */
    var bgIndex = 0

    /**
     * Millisecond timestamps for the CMH cycle: when the current message appeared, when a new one
     * was last looked for, and when the list was last fetched. A fetch time of 0 forces a fetch on
     * the next tick.
     */
    private var timeCMHStartShow: Long = 0
    private var timeCMHCheckShowng: Long = 0
    private var timeCMHGetList: Long = 0

    /**
     * Starts at 0, so the first tick after start() sends a ping.
     */
    private var lastPing = 0L

    /**
     * When the gift tutorial was last shown; 0 while it is hidden.
     */
    private var timeGiftTuto: Long = 0

    private lateinit var bottomDialog: BottomSheetDialog
    private var isPaused = false

    @JvmField var alertDialog: AlertDialog? = null
    private var alertModChanging: AlertDialog? = null

    /**
     * Deadline in ms for the prepare dialog, 10 s after it opens.
     */
    var turnPrepareExpire: Long = 0
    /**
     * timerPrepareTurn stops once turnPrepareDialog is null, and onHeadsetChanged edits
     * turnPrepareContentView while the dialog is open.
     */
    var turnPrepareDialog: AlertDialog? = null
    var turnPrepareContentView: View? = null


    /**
     * Set at the end of setupControls; onResume returns early until then.
     */
    var isViewInited = false
    /**
     * True while the request banner is on screen. showRegisterTurn returns at once while it is
     * set, and the banner's closing callback clears it.
     */
    private var isSongRegistering = false
    /**
     * When set, onResume restarts the song flow once audio permission is granted. The song entry
     * points clear it before they ask for permission.
     */
    var callChooseSongIfAudioPermissedGranted = false


    var waitingSharing: Boolean = false

    lateinit var contentView: View


    lateinit var tvRequestNums: TextView

    @JvmField var usersInRoomFrame: View? = null

    lateinit var userJoinRoomEffect: View
    private var presentComboEffect: FrameLayout? = null

    /**
     * True while a status line animates; later status lines wait in queueRoomStatus.
     */
    private var isRoomStatusShowing = false


    // Ping

    // Video Effect

    // Room Effect


    // Video Room
    fun getView(): View {
        return rootView!!
    }


    // Ticker

    // CMH

    open fun queueNextTick() {
        // Posts the ticker 500 ms ahead. destroy() can cancel it because removeCallbacks matches
        // this same instance.
        handler.postDelayed(ticker, 500)
    }

    /**
     * Drives the CMH banner when cmh_on is set in the local config, which defaults to true. Worked
     * case: a message with ShowInSeconds 30 shown at time t is hidden on the first tick after t +
     * 30 s; timeCMHCheckShowng is then set 3 s in the past, so the next message is looked for
     * about 2 s later instead of 5 s.
     */
    fun backgroundTick() {
        val now = System.currentTimeMillis()
        // Seconds since the last list fetch; above 300 the list is fetched again, so about every
        // five minutes.
        val elapsedSeconds = ((now - timeCMHGetList) / 1000).toInt()
        if (Global.localConfig().getValueBool("cmh_on", true)) {
            if (timeCMHGetList == 0.toLong() || elapsedSeconds > 300) {
                // Get list CMH
                getListCMH()
            }
            if (msCMHView != null) {

                if (cmhCurrentMessage != null && msCMHView!!.getVisibility() == View.VISIBLE) {
                    val showedSeconds = ((now - timeCMHStartShow) / 1000).toInt()
                    if (showedSeconds > cmhCurrentMessage!!.ShowInSeconds) {
                        msCMHView!!.setVisibility(View.GONE)
                        cmhCurrentMessage = null
                        timeCMHCheckShowng = now - 3000
                    }
                } else if (now - timeCMHCheckShowng > 5000) {
                    showCMHView()
                }
            }
        }
    }

    /**
     * Swaps the background about every 29.5 s, then advances the top bar's timer and pings the
     * room. The background swap has its own try; any failure after it skips the rest of the work
     * for that tick.
     */
    open fun onTickUI() {
        try {
            if (System.currentTimeMillis() - timeBackgroundChange > 29500) {
                // The index is advanced before use, so the order is 1, 2, 3, 0, and the first swap
                // shows index 1.
                bgIndex++
                if (bgIndex >= 4) {
                    bgIndex = 0
                }

                try {
                    // Remote background URLs from the app config are used when the list has an
                    // entry at bgIndex; otherwise a bundled drawable for that index is shown.
                    val bgUrls: ArrayList<String?>? =
                        VTAppConfigsManager.shareInstance().getAppConfigsByType(VTAppConfigsManager.VTAppConfigTypeBackgroundRoom, 0)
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
                // Set even when loading failed, so a bad URL is only tried again after the next
                // 29.5 s.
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
        if (System.currentTimeMillis() - lastPing > 30000) {
            lastPing = System.currentTimeMillis()
            getLiveroom().sendPing()
        }
    }

    /**
     * Announces a removed song and stops playback if it was the playing turn. The wording depends
     * on whether the remover is the room's owner, found by comparing byUserId with the room user's
     * id. The turn, its song and its user must be non-null, since they are read with !!.
     */
    open fun _turnDidRemove(
        liveRoom: VTLiveRoom?,
        turn: VTRoomTurn?,
        byUserId: Long
    ) {
        xUtils.trace(TAG, "turnDidRemove")
        val currentUserRemoved = (liveRoom?.room()?.User()?.getID() == byUserId)
        var s = ""
        if (currentUserRemoved) {
            s = String.format(activity.getString(R.string.room_master_removed_song), turn?.Song?.Name!!)
        } else {
            s = String.format(activity.getString(R.string.room_user_removed_song), turn?.User?.Username!!, turn?.Song?.Name!!)
        }

        _showRoomStatus(s, turn?.User!!, 5)
        // Only removing the playing turn stops the stream; removing a queued turn leaves playback
        // alone.
        if (liveRoom != null && turn != null && getLiveroom().isCurrentTurn(turn.turnID)) {
            stopPlayCurrentTurn()
        }
    }

    /**
     * Inflates the watcher layout as rootView and registers for EventBus events. EventBus throws
     * when the same subscriber registers twice; the empty catch swallows that.
     */
    open fun setupRootView() {
        val v =
            LayoutInflater.from(activity as Context).inflate(R.layout.fragment_live_watcher, null)
        rootView = v as FrameLayout
        tvRequestNums = rootView!!.findViewById(R.id.tv_num_request)

        try {
            EventBus.getDefault().register(this);
        } catch (e: Throwable) {
        }
    }

    /**
     * Runs after the fields declared above it are set. TAG, the fragment's simple class name, is
     * assigned only here; the listeners in the first block read it only from callbacks that fire
     * later.
     */
    init {
        this.fragment = fragment
        this.activity = fragment.activity as BaseActivity
        this.TAG = fragment.javaClass.simpleName
    }


    /**
     * Needs liveroom and rootView, so start() calls it after assigning liveroom and running
     * setupRootView. It inflates the room content, which AdapterLiveRoomContent shows in the
     * ViewPager, and binds the top bar, comment list, bottom buttons and request observers.
     * isViewInited is set at the end.
     */
    open fun setupControls() {
        viewHolderTop = ViewHolderTop()
        val content = LayoutInflater.from(activity).inflate(R.layout.fragment_live_room_content, null)
        contentView = content
        viewHolderTop.initView(activity, content.findViewById(R.id.frame_top), liveroom)
        viewHolderTop.setOnClickFollow { user -> onClickFollow(user) }
        viewHolderTop.setOnClickHost { acc -> onClickHostOrSinger(acc) }
        videoViewFrame = rootView.findViewById<View>(R.id.videoViewFrame) as FrameLayout
        // Hidden until a selfie stream is started in it.
        videoViewFrame.visibility = View.GONE
        initCMHView(rootView)

        usersInRoomFrame = viewHolderTop.view.findViewById(R.id.list_users_in_room)
        usersInRoomFrame!!.findViewById<View>(R.id.ln_users).setOnClickListener {
            onClickMemberList()
        }
        viewHolderTop.view.findViewById<View>(R.id.userinroom).setOnClickListener {
            onClickMemberList()
        }
        viewHolderTop.updateModInfo()
        viewHolderTop.view.findViewById<View>(R.id.mod_info).findViewById<View>(R.id.btn_kick_mod)
                .setOnClickListener { kickModerator() }

        bigPresentView = content.findViewById(R.id.big_present)
        flyMessageView = content.findViewById(R.id.fly_message)
        userStatusView = content.findViewById(R.id.user_joins_room)
        userJoinRoomEffect = content.findViewById(R.id.user_joins_room_effect)

        // Also called each time the requesting turns change, so the quick-approve button follows
        // the counts.
        setupQuickApproveButton()
        listViewComment = content.findViewById<View>(R.id.comment_listview) as ListView
        adapterComment = AdapterComment()
        adapterComment.setOnClickAvatar { user -> showMiniProfile(user) }
        // The lambda opens the block and report sheet for the user of a comment.
        adapterComment.init(liveroom) { u -> showBlockCommentActionSheet(u) }
        listViewComment.adapter = adapterComment
        if (rootView?.findViewById<View>(R.id.btn_input_message) != null) {
            rootView?.findViewById<View>(R.id.btn_input_message)?.setOnClickListener { onClickComment() }
        }
        val contentHolder = rootView!!.findViewById<View>(R.id.content_pager) as ViewPager
        adapterContent = AdapterLiveRoomContent()
        adapterContent.initWithLiveRoom(content, liveroom)
        contentHolder.adapter = adapterContent
        // Page 1 is shown first, so page 0 is reached by swiping back.
        contentHolder.setCurrentItem(1, false)
        if (viewHolderTop.view != null) {
            if (viewHolderTop.view!!.findViewById<View>(R.id.btn_close) != null) {
                viewHolderTop.view!!.findViewById<View>(R.id.btn_close).setOnClickListener { exitRoomWithConfirmation(true) }
            }
        }
        rootView?.findViewById<View>(R.id.btn_more)?.setOnClickListener {
            val fragment = ActionSheetMoreActions.newInstance(liveroom, isListener, this.fragment as BaseFragment)
            fragment.setOnItemClick(ControlsClickListener(this))
            val fm = this.fragment.fragmentManager
            if (fm != null) {
                fragment.show(fm, "")
            }
        }
        rootView?.findViewById<View>(R.id.btn_send_gift)?.setOnClickListener { showSendGiftView() }
        rootView!!.findViewById<View>(R.id.cmh).setOnClickListener { showCMHTutorial() }
        rootView?.findViewById<View>(R.id.share)?.setOnClickListener {
            val fragment = ActionSheetLiveRoomFragment.newInstance(liveroom.room(), this.fragment as BaseFragment) {
            }
            val fm = this.fragment.fragmentManager
            if (fm != null) {
                fragment.show(fm, "actionSheet")
            }
        }

        rootView?.findViewById<View>(R.id.register_song_frame)?.setOnClickListener { onClickChooseSong() }
        // Both the requesting and the approved turn data trigger onRequestingTurnsChanged.
        liveroom.liveRequestingTurns.observeForever(requestingTurnsObserver)
        liveroom.liveApprovedTurn.observeForever(requestingTurnsObserver)
        // Android keeps one click listener per view, so this replaces the close listener set above
        // and closing goes through the activity's leave confirmation.
        viewHolderTop.view?.findViewById<View>(R.id.btn_close)?.setOnClickListener { (activity as LiveRoomActivity).leaveRoomConfimation() }
        isViewInited = true
        // Loads presents for the room, builds the scheme buttons and asks the server for the turn
        // limit once the controls exist.
        checkForReloadPresent()
        loadButtonsSchemeView()
        checkLimitTurn()
    }

    /**
     * Rebuilds the quick-approve button and its badge whenever the observed turn data changes.
     */
    protected open fun onRequestingTurnsChanged() {
        setupQuickApproveButton()
        updateRequestNums()
    }

    /**
     * Shows the quick-approve button for moderators, with the admin icon, and for other users who
     * have pending PK join requests, with the quick-approve icon; otherwise the button is hidden.
     */
    protected open fun setupQuickApproveButton() {
        registerSongViewParent = rootView.findViewById(R.id.fly_quick_approve_frame)
        // the banner inside its frame: the room content added later holds another, hidden fly_register_song
        registerSongView = registerSongViewParent.findViewById(R.id.fly_register_song)
        if (hasApproveButton()) {
            rootView.findViewById<View>(R.id.quick_approve_frame).setOnClickListener { onClickApproveButton() }
            rootView.findViewById<View>(R.id.quick_approve_frame).visibility = View.VISIBLE
            if (liveroom.isModerator) {
                val imageView = rootView.findViewById<View>(R.id.quick_approve_frame)
                        .findViewById<ImageView>(R.id.imgquickapprove)
                imageView.setImageResource(R.drawable.app_admin)
            } else {
                if (liveroom.requestingJoiningMyPKCount > 0) {
                    val imageView = rootView.findViewById<View>(R.id.quick_approve_frame)
                            .findViewById<ImageView>(R.id.imgquickapprove)
                    imageView.setImageResource(R.drawable.duyetnhanh3x)
                } else {
                    rootView.findViewById<View>(R.id.quick_approve_frame).visibility = View.GONE
                }
            }
        } else {
            rootView.findViewById<View>(R.id.quick_approve_frame).visibility = View.GONE
        }
    }

    /**
     * Opens the request list for a moderator straight on the one kind of request that is pending.
     * Example: 0 MC, 0 PK join and 3 sing requests open TYPE_PK_REQUESTS in a PK room and
     * TYPE_SONG_REQUESTS otherwise; 2 MC with 1 sing request, or no requests at all, open the
     * action sheet. Other users see PK responses when any are pending, else song requests.
     */
    fun onClickApproveButton() {
        var index = -1
        hasApproveButton()
        if (liveroom.isModerator) {
            if (liveroom.requestingMCCount > 0 && liveroom.requestingJoiningMyPKCount == 0 && liveroom.requestingSingCount == 0) {
                index = RequestTurnsDialogHolder2.TYPE_MC_REQUESTS
            } else if (liveroom.requestingMCCount == 0 && liveroom.requestingJoiningMyPKCount > 0 && liveroom.requestingSingCount == 0) {
                index = RequestTurnsDialogHolder2.TYPE_PKRESPONSE_REQUESTS
            } else if (liveroom.requestingMCCount == 0 && liveroom.requestingJoiningMyPKCount == 0 && liveroom.requestingSingCount > 0) {
                index = if (liveroom.room().PKModeEnable()) RequestTurnsDialogHolder2.TYPE_PK_REQUESTS else RequestTurnsDialogHolder2.TYPE_SONG_REQUESTS
            } else {
                // several kinds of requests are pending: let the moderator pick one first
                val fragment = ActionSheetApproval.newInstance(liveroom, object : IActionListener {
                    override fun onAction(sender: Any?, type: Int, o: Any?) {

                        // The type picked in the sheet opens that list, with the user's own PK
                        // request passed along. An action code of 0 closes the top view.
                        val dialogHolder2 = RequestTurnsDialogHolder2(this@LiveRoomWatchView.activity as Activity,
                                liveroom, type, liveroom.myPKRequest, object : IActionListener {
                            override fun onAction(sender: Any?, a: Int, o: Any?) {
                                if (a == 0) {
                                    this@LiveRoomWatchView.fragment.dismissTopView()
                                }
                            }
                        })

                        this@LiveRoomWatchView.fragment.showTopView(dialogHolder2.view)
                    }

                })
                val fm = this.fragment.fragmentManager
                if (fm != null) {
                    fragment.show(fm, "pkoptions")
                }
                return
            }
        } else {
            index = if (liveroom.requestingJoiningMyPKCount > 0) RequestTurnsDialogHolder2.TYPE_PKRESPONSE_REQUESTS else RequestTurnsDialogHolder2.TYPE_SONG_REQUESTS
        }

        // Shared path when a single kind was chosen above; no PK request is passed here.
        val dialogHolder2 = RequestTurnsDialogHolder2(activity as Activity, liveroom, index, null, object : IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                if (a == 0) {
                    this@LiveRoomWatchView.fragment.dismissTopView()
                }
            }
        })
        this@LiveRoomWatchView.fragment.showTopView(dialogHolder2.view)
    }

    fun hasApproveButton(): Boolean = if (liveroom.isModerator) {
        true
    } else {
        liveroom.requestingJoiningMyPKCount > 0
    }

    /**
     * The badge shows the sum of MC, sing and PK join requests. Examples: 4 shows "4", 12 shows
     * "9+", 0 hides the badge. Nothing changes while stopped or when the user has no approve
     * button.
     */
    protected open fun updateRequestNums() {
        if (!isRunning) {
            return
        }
        if (!hasApproveButton()) return
        val n = liveroom.requestingMCCount + liveroom.requestingSingCount + liveroom.requestingJoiningMyPKCount
        if (n > 0) {
            tvRequestNums.visibility = View.VISIBLE
            if (n <= 9) {
                tvRequestNums.text = "$n"
            } else {
                tvRequestNums.text = "9+"
            }
        } else {
            tvRequestNums.visibility = View.GONE
        }
    }


    /**
     * Asks for confirmation, naming the current moderator. Nothing happens when there is no
     * moderator.
     */
    protected fun kickModerator() {
        val streamer = liveroom.currentModerator
        if (streamer != null) {
            val title = activity.getString(R.string.room_kick_moderator)
            val message = String.format(title, streamer.Username)

            AlertDialog.Builder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which -> _doKickModerator(streamer) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

    /**
     * On success the top bar's moderator info is refreshed; on failure the returned error text is
     * shown.
     */
    private fun _doKickModerator(streamer: VTAccount) {
        this.liveroom.kickCurrentModerator { e ->
            if (e == null) {
                NotificationUtil.showSuccess(this.activity, this.activity.getString(R.string.success))
                this.viewHolderTop.updateModInfo()
            } else {
                NotificationUtil.showFail(this.activity, e.error)
            }
        }
    }

    /**
     * The order is required: liveroom and the four listeners are set before setupRootView and
     * setupControls, which read liveroom; the ticker and the room effect start afterwards. For
     * watcher room types the gift tutorial is offered once the controls exist.
     */
    open fun start() {
        xUtils.trace(TAG, "startWatchRoom")
        isRunning = true
        liveroom = Global.getLiveRoom()
        liveroom.setiLiveRoomComment(this, iLiveRoomComment)
        liveroom.setiLiveRoomUpdateInfo(this, lvUpdateRoomListener)
        liveroom.setiLiveRoomUserConnect(this, lvUserConnectListener)
        liveroom.setiLiveRoomTurns(this, lvTurnListener)
        timeBackgroundChange=System.currentTimeMillis()
        // A new handler is made on each start; destroy() removes the ticker from whichever handler
        // is current.
        handler = HandlerEx()
        setupRootView()
        setupControls()
        if (roomType == ROOMTYPE_WATCHER || roomType == ROOMTYPE_WATCHER_PK) {
            showGiftTuto5First()
        }
        Handler().postDelayed({ playRoomEffectAnimation() }, 400)
        handler.postDelayed(ticker, 500)

        val currentTime=System.currentTimeMillis()
        // Playback starts here only when more than 2 s have passed since TimeOfPublishing.
        // Example: publishing 1.5 s ago gives a difference of 1500, so the stream is not started
        // from here.
        val timePublishing=Global.vars().objectForKeyAsLong("TimeOfPublishing")
        if (currentTime - timePublishing >2000){

            // Playback starts 300 ms later and only when isListener is still set then.
            handler.postDelayed({
                if(isListener) {
                    startPlayCurrentTurn()
                }

            }, 300)

        }

        reloadUsersInRoom()

        // A pending action in the shared vars that asks to prepare the user's turn opens the
        // prepare dialog for the turn id in data and is then removed; any other action is left in
        // place.
        if (Global.vars().hasObject("action")) {
            val kv = Global.vars().objectForKeyAsDictionary("action")
            val action = kv.objectForKeyAsInt("action")
            // a pending request to sing the turn given in "data"
            if (action == MiniRoomService.ACTION_OPEN_PREPARE_YOURTURN) {
                val turn = kv.objectForKeyAsString("data")
                _prepareToSing(liveroom, turn)
                Global.vars().removeObject("action")
            }
        }


    }

    /**
     * Undoes what start() and setupControls set up and stops playback. The finally block clears
     * isRunning and isFlyingMessage and removes the ticker even when a step above throws.
     */
    open fun destroy(){
        try{
            liveroom.removeRootObserver(this)

            stopPlayCurrentTurn()
            try {
                EventBus.getDefault().unregister(this)
            }catch (e: Throwable){

            }
            try {
                if (flyingHeart != null) {
                    val view = rootView!!.findViewById<FrameLayout>(R.id.flying_hear_frame)
                    view.visibility = View.INVISIBLE
                    flyingHeart?.stop()
                    flyingHeart = null
                }
            }catch (e: Throwable){
                e.printStackTrace()
            }

            if(liveroom!=null) {
                liveroom.liveRequestingTurns.removeObserver(requestingTurnsObserver)
                liveroom.liveApprovedTurn.removeObserver(requestingTurnsObserver)
                liveroom.liveRequestingTurns.removeObserver(requestNumsObserver)
            }
            this.isDestroyed = true
            xUtils.trace(TAG, "destroyWatchRoom")
        }finally {
            isRunning = false
            isFlyingMessage = false
            handler?.removeCallbacks(ticker)
        }

    }

    /**
     * Shows one fly message at a time; while one is animating, new ones are queued and the end
     * callback starts the next. The sender comes from sender_id or User, is replaced by a cached
     * account when one is known, and explicit avatar or username entries override its fields.
     */
    fun animateFlyMessage(dict: VTDictionary) {
        if (isRunning == false)
            return

        if (isFlyingMessage) {
            synchronized(queueFlyingMessages) {
                queueFlyingMessages.add(dict)
            }
            return
        }
        this.isFlyingMessage = true
        val flyMessageView = this.flyMessageView
        flyMessageView.visibility = View.INVISIBLE

        val imgAvatar = flyMessageView.findViewById<ImageView>(R.id.avatar)
        var senderItem = dict.objectForKeyAsDictionary("sender_id")
        if (senderItem == null) {
            senderItem = dict.objectForKeyAsDictionary("User")
        }
        var acc = VTAccount()
        acc.setDataItemInfo(senderItem)

        // A cached account is preferred over the parsed one, then an account object stored under
        // acc.
        var accExisting = VTAccountManager.getAccountById(acc.getID())
        if (accExisting == null && dict.hasObject("acc"))
            accExisting = dict.getObject("acc") as VTAccount
        if (accExisting != null)
            acc = accExisting

        // _modDidChanged uses these keys to show a banner that has no sender dictionary.
        if (dict.hasObject("avatar"))
            acc.Avatar = dict.objectForKeyAsString("avatar")
        if (dict.hasObject("username"))
            acc.Username = dict.objectForKeyAsString("username")

        AvatarViewRenderer.renderAvatarAndEffect(activity, acc, acc.getEffectAvatar(), false, flyMessageView)

        val username: String = acc.Username
        val tvUsername = flyMessageView.findViewById<TextView>(R.id.username)
        tvUsername.text = username

        val tvMessage = flyMessageView.findViewById<TextView>(R.id.text)
        val text: String = dict.objectForKeyAsString("txt_data")
        tvMessage.text = text

        // Runs after the slide-out. The flag is cleared first so the queued message can start;
        // after destroy() the queue is left as it is.
        animateControl(flyMessageView, 5, {
            isFlyingMessage = false

            if (isDestroyed)
                return@animateControl

            if (queueFlyingMessages.size > 0) {
                synchronized(queueFlyingMessages) {
                    val dict = queueFlyingMessages.get(0)
                    queueFlyingMessages.remove(dict)
                    animateFlyMessage(dict)
                }
            }
        }
        )
    }


    /**
     * Posts an activity with code 2 for the given user; on success the top bar's follow button is
     * hidden, on failure the error text is shown.
     */
    fun onClickFollow(user: VTAccount) {
        VTDBService.postActivity(activity, Global.getMe(), 2, user, object: VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                val view = viewHolderTop.getView()
                view.findViewById<View>(R.id.btn_follow).visibility = View.GONE
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                NotificationUtil.showFail(this@LiveRoomWatchView.activity, error)
            }
        })
    }

    /**
     * Only the room master outside PK mode gets a dialog to choose between the room effect and the
     * user's own effect; everyone else goes straight to their own effects.
     */
    fun onClickEffect(view: View) {
        if (liveroom.isMaster == false){
            onClickEffect(0)
            return
        }

        if(liveroom.room().PKModeEnable()){
            onClickEffect(0)
            return
        }

        val builder = AlertDialog.Builder(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_effect, null)

        view.findViewById<View>(R.id.btnEffectRoom).setOnClickListener {
            this@LiveRoomWatchView.onClickEffect(1)
            dlgSelectEffect!!.dismiss()
            dlgSelectEffect = null
        }
        view.findViewById<View>(R.id.btnEffectUser).setOnClickListener {
            this@LiveRoomWatchView.onClickEffect(0)
            dlgSelectEffect!!.dismiss()
            dlgSelectEffect = null
        }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            dlgSelectEffect!!.dismiss()
            dlgSelectEffect = null
        }
        builder.setView(view)
        builder.setCancelable(false)
        dlgSelectEffect = builder.create()
        dlgSelectEffect!!.show()
    }

    /**
     * Type 0 opens the user's effect manager. Any other value stops the room effect and opens the
     * room effect screen for the current room.
     */
    fun onClickEffect(type: Int) {
        if (type == 0) {
            val fragment = MyEffectManagerFragment.newInstance()
            this.fragment.pushFragment(fragment, true)
        } else {
            stopRoomEffectAnimation()
            val room = liveroom.room()
            val fragment = EffectRoomFragment.newInstance(room)
            this.fragment.pushFragment(fragment, true)
        }
    }

    fun onClickHostOrSinger(acc: VTAccount){
        showMiniProfile(acc)
    }

    /**
     * Returns early when the list is already open. The list slides up on the overlay without the
     * dark background.
     */
    fun onClickMemberList() {
        if (roomMemberHolder != null)
            return;

        roomMemberHolder = MemberListViewHolder(activity, liveroom, this)
        val rootView = roomMemberHolder!!.view
        addToOverlay(rootView, false)

        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up)
        animation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        roomMemberHolder?.view?.startAnimation(animation)
    }



    /**
     * The holder handles back itself first; only when it returns false does the list slide out,
     * after which the overlay is cleared and the holder dropped.
     */
    fun dismissMemberList(){
        val me = roomMemberHolder ?: return
        if(me.onBackPressed())
            return;

        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if(!isDestroyed){
                    clearOverlay()
                    roomMemberHolder = null
                }
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        roomMemberHolder?.view?.startAnimation(animation)
    }

    /**
     * Plays one gift at a time. The recipient in peer_user is merged into the account cache even
     * when nothing is shown. Then either the full-screen combo effect plays, when the recipient's
     * count for this present reaches its combo threshold, or the sliding banner shows for gifts
     * with a diamond price. The next queued gift starts 4 s after a combo or 2 s after a normal
     * gift.
     */
    fun animatePresent(dict: VTDictionary) {
        bigPresentView.visibility = View.INVISIBLE
        val account = dict.get("User") as VTAccount
        val present = dict.get("Present") as VTPresent
        val quantity = dict.objectForKeyAsInt("Quantity")
        val peerUser: VTDictionary = dict.objectForKeyAsDictionary("peer_user")
        var peerAccount = VTAccount()
        peerAccount.setDataItemInfo(peerUser)
        peerAccount.getID()

        val accExisting = VTAccountManager.getAccountById(peerAccount.getID())
        if(accExisting != null){
            accExisting.setDataItemInfo(peerUser)
            peerAccount = accExisting
        } else
            VTAccountManager.addAccount(peerAccount, peerUser, false)

        // The cache update above happens even after the view stopped; only the animation is
        // skipped.
        if(isRunning == false)
            return;

        if(isFlyingPresent){
            synchronized(queueBigPresents) {
                queueBigPresents.add(dict)
            }
            return;
        }

        val tvUsername = bigPresentView.findViewById<TextView>(R.id.username)
        val imgGift = bigPresentView.findViewById<ImageView>(R.id.imgGift)
        val tvGiftTitle = bigPresentView.findViewById<TextView>(R.id.gift_title)
        val tvGiftTitle2 = bigPresentView.findViewById<TextView>(R.id.gift_title2)
        val presentObj = Global.presentByID(present.getID())
        // A present unknown to Global.presentByID is dropped and the queue moves on at once.
        if(presentObj == null){
            synchronized(queueBigPresents) {
                if(queueBigPresents.size > 0){
                    val dict = queueBigPresents[0]
                    queueBigPresents.remove(dict)
                    animatePresent(dict);
                }
            }
            return
        }
        this.isFlyingPresent = true

        // Records this gift on the recipient before the threshold check reads giftedQuantity.
        // Example: with ComboThreshold 10, once giftedQuantity reports 11 the combo plays and 10
        // is handed to giftUsed.
        peerAccount.onGifted(present, quantity)

        var delayTime = 0
        // Once the gifted quantity reaches the combo threshold, play the full-screen combo effect instead
        if (peerAccount.giftedQuantity(present.getID()) >= presentObj.ComboThreshold() && presentObj.ComboThreshold() > 0 && presentObj.ComboEffect() != null && presentObj.ComboEffect().isValid()) {
            peerAccount.giftUsed(present.getID(), presentObj.ComboThreshold())
            delayTime = 4000
            presentComboEffect = rootView!!.findViewById<FrameLayout>(R.id.effect_combo_present)
            presentComboEffect!!.visibility = View.VISIBLE
            presentComboEffect!!.removeAllViews()
            val anim = LottieAnimationViewEx(activity)
            presentComboEffect!!.addView(anim)
            anim.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            anim.scaleType = ImageView.ScaleType.CENTER_CROP
            anim.addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    activity.runOnUiThread {
                        try {
                            if (this@LiveRoomWatchView.isDestroyed == false) {
                                presentComboEffect!!.removeView(anim);
                                presentComboEffect!!.visibility = View.GONE
                            }
                        }catch (e: Throwable){

                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    activity.runOnUiThread {
                        try {
                            if (this@LiveRoomWatchView.isDestroyed == false) {
                                presentComboEffect!!.removeView(anim)
                                presentComboEffect!!.visibility = View.GONE
                            }
                        }catch (e: Throwable){

                        }
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            // When the renderer reports code 0 the combo frame is cleared too, besides the
            // animator's end and cancel handlers.
            VTEffectManager.renderEffect(activity, presentObj.ComboEffect(), anim, false, { code, message ->
                if (code == 0) {
                    activity.runOnUiThread {
                        presentComboEffect!!.removeView(anim);
                        presentComboEffect!!.visibility = View.GONE
                    }
                }
            })
        } else{
            delayTime = 2000
            // Gifts with DiamondsOrigin 0 show no banner, but they still hold the queue for 2 s.
            if (presentObj.DiamondsOrigin() > 0) {
                AvatarViewRenderer.renderAvatarAndEffect(activity, account, bigPresentView)
                var username = account.Username
                // Names longer than 16 characters are cut to 14 plus three dots; a 20-character
                // name becomes 17 characters.
                if (username.length > 16)
                    username = username.substring(0, 14) + "..."
                tvUsername.text = username
                present.fillToLargeView(imgGift)
                tvGiftTitle.text = present.Name
                tvGiftTitle2.text = "x" + quantity
                this@LiveRoomWatchView.animateControl(bigPresentView, 5, null)
            }
        }

        // After the delay the flag clears and the next queued gift starts; once isRunning is
        // false, that call only updates the account cache.
        handler!!.postDelayed({
            this@LiveRoomWatchView.isFlyingPresent = false
            if(queueBigPresents.size > 0){
                synchronized(queueBigPresents) {
                    val tempDict = queueBigPresents[0]
                    queueBigPresents.remove(tempDict)
                    this@LiveRoomWatchView.animatePresent(tempDict);
                }
            }
        }, delayTime.toLong())
    }

    /**
     * Slides the view in from the right, then after delaysMs slides it out to the left through
     * CenterLeftListener, which hides it and runs callback. If the room stopped before then, the
     * slide-out and the callback are skipped.
     */
    private fun animateControlRightLeft(view: View, delaysMs: Int, callback: (() -> Unit)?) {
        //first in from right
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_right_center)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

        view.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_left)
            animOut.setAnimationListener(CenterLeftListener(this, view, callback))
            view.startAnimation(animOut)
        }, delaysMs.toLong())
    }

    /**
     * Same pattern for the request banner: the parent frame is made visible, the banner slides in
     * from the right and after delaysMs slides back out to the right. RegisterCenterRightListener
     * then hides the parent and runs callback, which is what clears isSongRegistering.
     */
    private fun animateControlRightLeftRegister(delaysMs: Int, callback: (() -> Unit)?) {
        registerSongViewParent.visibility = View.VISIBLE
        //first in from right
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_right_center)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                registerSongViewParent.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                registerSongViewParent.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

        registerSongView.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_right)
            animOut.setAnimationListener(RegisterCenterRightListener(this, callback))
            registerSongView.startAnimation(animOut)
        }, delaysMs.toLong())
    }

    /**
     * Show an animation of control -> wait 5 seconds -> Hide it
     * @param view control need animation
     */
    fun animateControl(view: View, delays: Int, callback: (() -> Unit)?) {
        //first in from left
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_left_center)
        // Visibility is set on start and end because callers such as animateFlyMessage and
        // animatePresent leave the view INVISIBLE until the slide begins.
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })

        view.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            // The slide-out is posted 5000 ms after the call. If isRunning is false by then, the
            // view stays, the callback is not run and the items queued behind it are not started.
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_left)
            animOut.setAnimationListener(CenterLeftListener(this, view, callback))
            view.startAnimation(animOut)
        }, 5000)
    }

    /**
     * Opens the comment input when the email is verified: it hides the bottom bar and song button,
     * shows the input frame, clears and focuses the text box and shows the keyboard 100 ms later.
     * The fly toggle is set from the user's free fly messages, the diamonds and the fly_on and
     * fly_confirmed flags in the shared vars.
     */
    fun onClickComment() {
        val needVerified = Global.needVerifyEmail(activity)
        if (needVerified) {
            return
        }
        rootView!!.findViewById<View>(R.id.bottom_frame).visibility = View.INVISIBLE
        rootView!!.findViewById<View>(R.id.register_song_frame).visibility = View.INVISIBLE
        // Attached after a delay, since until the keyboard is up the visible area still covers
        // rootView and the listener would close the input at once.
        HandlerEx().postDelayed({ attachKeyboardListeners() }, 200)
        val layout = rootView!!.findViewById<View>(R.id.input_comment_frame)
        layout.visibility = View.VISIBLE
        val numFly = layout.findViewById<TextView>(R.id.tv_num_free_flying)
        val flyIcon = layout.findViewById<ImageView>(R.id.fly_icon)

        val numFlyMsgs = Global.getMe().Account.HV_FlyingMessages()
        if (numFlyMsgs > 0) {
            numFly.visibility = View.VISIBLE
            // The badge shows at most 99, so 150 free messages show as 99.
            if (numFlyMsgs <= 99)
                numFly.text = String.format(" %d ", numFlyMsgs)
            else
                numFly.text = "99"
        } else
            numFly.visibility = View.GONE

        val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
        edt.text.clear()
        edt.requestFocus()
        handler.postDelayed({
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        isTypingInputComment = true
        //-- Handle Fly Message toggle

        val flyIcon1 = layout.findViewById(R.id.fly_icon) as ImageView
        val me = Global.getMe().Account
        val hasFlyingMsg = me.HV_FlyingMessages() > 0
        // With free fly messages, fly mode is turned on the first time. Without them it is turned
        // off unless the user has already accepted the diamond cost.
        if (hasFlyingMsg) {
            if (!Global.vars().hasObject("fly_on"))
                Global.vars().setValueBool(true, "fly_on")
        } else {
            if (!Global.vars().objectForKeyAsBoolean("fly_confirmed"))
                Global.vars().setValueBool(false, "fly_on")
        }
        val isFlyOn = Global.vars().objectForKeyAsBoolean("fly_on")
        // Example: fly_on is true, there are no free messages and Diamonds is 0, so fly mode is
        // switched off and shown as off.
        if (isFlyOn && me.HV_FlyingMessages() == 0 && me.Diamonds < 1) {
            //reset fly msg if have no diamonds
            Global.vars().setValueBool(false, "fly_on")
            flyIcon1.setImageResource(R.drawable.fly_message3x_off)
            numFly.visibility = View.INVISIBLE
        } else if (isFlyOn) {
            flyIcon1.setImageResource(R.drawable.fly_message3x)
            numFly.visibility = if (numFlyMsgs > 0) View.VISIBLE else View.INVISIBLE
        } else {
            flyIcon1.setImageResource(R.drawable.fly_message3x_off)
            numFly.visibility = View.INVISIBLE
        }

        // Turning fly mode on without free messages and without an earlier confirmation asks about
        // the cost first. Every other tap flips fly_on and clears fly_confirmed, so the cost is
        // asked again the next time it is turned on.
        flyIcon1.setOnClickListener {
            val wasOn = Global.vars().getValueBool("fly_on", false)
            val confirmed = Global.vars().getValueBool("fly_confirmed", false)
            val turnON = !wasOn

            if (turnON && !confirmed && Global.getMe().Account.HV_FlyingMessages() == 0) {
                //show cost?
                showFlyMessageCostWarning(flyIcon1)
            } else {
                Global.vars().setValueBool(turnON, "fly_on")
                Global.vars().setValueBool(false, "fly_confirmed")

                val numFly = layout.findViewById<TextView>(R.id.tv_num_free_flying)
                if (turnON) {
                    flyIcon1.setImageResource(R.drawable.fly_message3x)
                    if (Global.getMe().Account.HV_FlyingMessages() > 0) {
                        numFly.visibility = View.VISIBLE
                        if (numFlyMsgs <= 99)
                            numFly.text = String.format(" %d ", numFlyMsgs)
                        else
                            numFly.text = "99"
                    } else
                        numFly.visibility = View.GONE

                } else {
                    flyIcon1.setImageResource(R.drawable.fly_message3x_off)
                    numFly.visibility = View.INVISIBLE
                }
            }
        }

        // dismissInputComment does not clear the text box, so _sendMessage can still read the text
        // after the input is hidden.
        layout.findViewById<View>(R.id.btn_send).setOnClickListener {
            dismissInputComment()
            val me = Global.getMe()
            val numFlys = me.Account.HV_FlyingMessages()
            _sendMessage()
        }
    }

    /**
     * Requires at least one diamond. Confirming sets both fly_on and fly_confirmed, so later opens
     * of the input keep fly mode on while there are no free messages.
     */
    fun showFlyMessageCostWarning(flyIcon: ImageView) {
        if (Global.getMe().Account.Diamonds < 1) {
            NotificationUtil.showFail(activity, activity.getString(R.string.fly_message_not_enough_diamon))
            return
        }
        val msg = activity.getString(R.string.fly_message_cost)
        android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.confirm)
                .setMessage(msg)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    Global.vars().setValueBool(true, "fly_on")
                    Global.vars().setValueBool(true, "fly_confirmed")
                    flyIcon.setImageResource(R.drawable.fly_message3x)

                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Sends the trimmed text with flag 1 when fly mode is on and 0 otherwise; blank text is
     * ignored. Errors from sendComment appear as failure notices.
     */
    fun _sendMessage() {

        val isFlyOn = Global.vars().getValueBool("fly_on", false)
        val flag = if (isFlyOn) 1 else 0
        val layout = rootView!!.findViewById<View>(R.id.input_comment_frame)
        val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
        val txt = edt.text.toString().trim()
        if (txt.length == 0) return

        dismissInputComment()

        liveroom.sendComment(txt, flag, { error, response ->
            if (error != null) {
                NotificationUtil.showFail(activity, error!!.error)
            }
        })

        // Turn fly mode off when no free flying messages and not enough diamonds are left.
        if (flag != 0 && Global.getMe().Account.HV_FlyingMessages() == 0 && Global.getMe().Account.Diamonds < 1)
            Global.vars().setValueBool(false, "fly_on")
    }

    /**
     * Hides the input and keyboard at once but brings the bottom bar and song button back 200 ms
     * later. The keyboard listener is removed only when it was attached.
     */
    fun dismissInputComment() {
        isTypingInputComment = false
        HandlerEx().postDelayed({
            rootView!!.findViewById<View>(R.id.bottom_frame).visibility = View.VISIBLE
            rootView!!.findViewById<View>(R.id.register_song_frame).visibility = View.VISIBLE
        }, 200)
        val layout = rootView?.findViewById<View>(R.id.input_comment_frame)
        if (layout != null) {
            layout.visibility = View.GONE
            val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
            xUtils.hideVirtualKeyboard(activity, edt)
            if (keyboardListenersAttached) {
                rootView!!.viewTreeObserver.removeGlobalOnLayoutListener(keyboardLayoutListener)
            }
            keyboardListenersAttached = false
        }
    }

    fun attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return
        }

        rootView!!.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    /**
     * Any exception, such as there being no playing turn, counts as not the user's turn.
     */
    fun isMyTurn(): Boolean {
        var isMoiLa: Boolean = false
        try {
            if (liveroom.getPlayingTurn().User.getID() == Global.getMe().Account.getID())
                isMoiLa = true
            else
                isMoiLa = false
        } catch (e: Throwable) {
            isMoiLa = false
        }
        return isMoiLa
    }


    /**
     * Playback is always set up on the main thread; calls from other threads, such as the delay
     * thread in _onTurnStart, are posted through the activity.
     */
    open fun startPlayCurrentTurn() {
        if (!xUtils.isMainThread()) {
            activity?.runOnUiThread {
                _startPlayCurrentTurn(1)
            }
        } else {
            _startPlayCurrentTurn(1)
        }
    }

    //------- INTERNAL -----------

    class CenterLeftListener : Animation.AnimationListener {
        /**
         * The animated view, the end callback and the owner whose isDestroyed flag stops the end
         * handling.
         */
        private lateinit var view: View
        private var callback: (() -> Unit)?

        private lateinit var ctrl: LiveRoomWatchView

        constructor(ctrl: LiveRoomWatchView, view: View, callback: (() -> Unit)?) {
            this.ctrl = ctrl
            this.view = view
            this.callback = callback
        }

        override fun onAnimationStart(p0: Animation?) {
            if (ctrl.isDestroyed) return

        }

        /**
         * Hides the view and runs the callback only while the owner has not been destroyed.
         */
        override fun onAnimationEnd(p0: Animation?) {
            if (ctrl.isDestroyed) return

            view.visibility = View.INVISIBLE
            if (callback != null) {
                callback!!.invoke()
            }
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }

    }

    /**
     * End listener for the request banner's slide-out. It hides registerSongViewParent rather than
     * the banner itself, then runs the callback.
     */
    class RegisterCenterRightListener : Animation.AnimationListener {

        private var callback: (() -> Unit)?

        private lateinit var ctrl: LiveRoomWatchView

        constructor(ctrl: LiveRoomWatchView, callback: (() -> Unit)?) {
            this.ctrl = ctrl
            this.callback = callback
        }

        override fun onAnimationStart(p0: Animation?) {
            if (ctrl.isDestroyed) return

        }

        override fun onAnimationEnd(p0: Animation?) {
            if (ctrl.isDestroyed) return

            ctrl.registerSongViewParent.visibility = View.INVISIBLE
            if (callback != null) {
                callback!!.invoke()
            }
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }

    }

    /**
     * Starts the stream of the playing turn. Nothing plays when the user is the singer or not a
     * listener; with no playing turn the top bar shows the user's own account. Selfie turns get a
     * video surface in videoViewFrame, sized by onSelfieGotSize; other turns play audio through
     * rtspPlayer and show the singer's animated avatar and photo slider. The room effect is
     * refreshed at the end.
     */
    open fun _startPlayCurrentTurn(retryCnt: Int) {
        val room = liveroom
        if (isMyTurn()) {
            if (room.playingTurn == null) {
                viewHolderTop.setUserInfo(Global.getMe().Account, false)
            }
            return
        }
        if (!isListener) return

        if (room.playingTurn == null) {
            viewHolderTop.setUserInfo(Global.getMe().Account, false)
            return
        }

        fragment.stopReplayPlayer()

        VTDBService.getInfo(activity, room.playingTurn!!.User, PlayCurrentTurnListener())
        viewHolderTop.setUserInfo(room.playingTurn!!.User, false)

        var url = room.playingTurn!!._playingUrl
        videoRetryCount = retryCnt
        xUtils.trace(TAG, "playing: $url")

        videoPlayerSetResource = false //set to false



        // Selfie turns stop the room effect, and playRoomEffectAnimation leaves it off while the
        // playing turn is a selfie.
        if (room.playingTurn!!.isSelfie) {
            stopRoomEffectAnimation()
            activity.runOnUiThread {
                try {
                    videoViewFrame.removeAllViews()
                    videoPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM) as RTSPPlayer
                    videoPlayer!!.initializePlayer()
                    videoPlayer!!.setOnPreparedListener {
                        try {
                            onSelfieGotSize(videoPlayer, videoViewFrame)
                        } catch (t : Throwable) {
                            t.printStackTrace()
                        }
                    }
                    val videoViewWrapper = LayoutInflater.from(activity).inflate(R.layout.fullscreen_videoview, null)
                    val videoViewStreaming = videoViewWrapper.findViewById<SurfaceView>(R.id.videoViewSurface)
                    // The player is kept on the wrapper's tag, so surfaceDestroyed and
                    // queueCheckIfError reach the instance bound to this surface even after
                    // videoPlayer is replaced.
                    videoViewWrapper.tag = videoPlayer
                    videoViewStreaming.holder.addCallback(object : SurfaceHolder.Callback{
                        override fun surfaceCreated(p0: SurfaceHolder?) {
                            xUtils.trace("surfaceCreated")
                        }
                        override fun surfaceChanged(p0: SurfaceHolder?, p1: Int, p2: Int, p3: Int) {
                            xUtils.trace("surfaceChanged")
                            // The surface size is only known here, so the frame is sized again
                            // after the player's prepared callback has sized it once.
                            videoPlayer?.initFrame(p2, p3, videoViewStreaming)

                            onSelfieGotSize(videoPlayer, videoViewFrame)

                            if(!videoPlayerSetResource){
                                videoPlayerSetResource = true
                            }
                        }
                        override fun surfaceDestroyed(p0: SurfaceHolder?) {
                            try {
                                xUtils.trace("surfaceDestroyed")
                                val vp = videoViewWrapper.tag as RTSPPlayer
                                vp.stop()
                                vp.releasePlayer()
                            } catch (t : Throwable) {
                                t.printStackTrace()
                            }
                        }
                    })
                    videoLoadingView = videoViewWrapper.findViewById(R.id.loadingView)
                    // The loading view hides after 2.5 s whatever the stream's state; at 3 s
                    // queueCheckIfError restarts the player once if it is not playing.
                    Handler().postDelayed({
                        videoLoadingView!!.visibility = View.GONE
                    }, (2500).toLong())

                    Handler().postDelayed({
                        queueCheckIfError(videoViewWrapper, url)
                    }, (3000).toLong())
                    videoViewFrame.addView(videoViewWrapper)
                    videoViewFrame.visibility = View.VISIBLE
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        } else {
            // Any earlier audio player is stopped and released before a new one starts, so only
            // one audio stream plays.
            url = url.trim()
            try {
                rtspPlayer?.stop()
                rtspPlayer?.releasePlayer()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            rtspPlayer = RTSPPlayer()
            rtspPlayer!!.initializePlayer()
            rtspPlayer?.setDataSource(url)
            rtspPlayer?.start()
            // Applies the saved sound_on setting to the new player without toggling it.
            setSound(false)
            activity.runOnUiThread {
                try {
                    val container = rootView!!.findViewById<View>(R.id.avatar_singer)
                    container.visibility = View.VISIBLE
                    val animView = AvatarViewRenderer.renderNoAvatarAndEffect(activity, liveroom.playingTurn!!.User, container)
                    if (animView != null) {
                        // The singer's avatar animation loops for the whole turn.
                        animView.setRepeatCount(ValueAnimator.INFINITE)
                    }
                    userPhotosSlider = UserPhotosSlider()
                    userPhotosSlider!!.initWithAccount(liveroom.playingTurn!!.User, container)
                    // Tapping the avatar opens the singer's mini profile while a turn is playing
                    // and the slider exists.
                    rootView!!.findViewById<View>(R.id.avatar_singer_clicker).setOnClickListener {
                        if (liveroom.playingTurn != null) {
                            if (userPhotosSlider != null) {
                                showMiniProfile(liveroom.playingTurn!!.User)
                            }
                        }
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }

        // Refreshes the singer's account data with no callback.
        VTDBService.userGetInfo(activity, room.playingTurn!!.User, null)

        activity.runOnUiThread {
            playRoomEffectAnimation()
        }
    }

    /**
     * Width over height of rootView; 0.65 before layout, while the height is still 0.
     */
    fun screenRateWH(): Float {
        return if (rootView!!.height > 0)
            rootView!!.width.toFloat() / rootView!!.height else 0.65f
    }

    /**
     * Height over width of rootView; 1.8 before layout.
     */
    fun screenRateHW(): Float {
        return if (rootView!!.height > 0)
            rootView!!.height.toFloat() / rootView!!.width else 1.8f
    }

    /**
     * Videos narrower than the expected ratio get their height set per width, wider ones their
     * width per height. Example: a 720x1280 video has rWH 0.5625; with a 1080x2340 root the
     * expected ratio is about 0.46, so the width-per-height branch applies. A positive
     * expectedRatioWH replaces the screen ratio.
     */
    fun fitVideoToFrame(vw: Int, vh: Int, frame: FrameLayoutAspect, expectedRatioWH : Float) {
        val rWH = vw.toFloat() / vh.toFloat()
        var rHW = vh.toFloat() / vw.toFloat()

        var rExpectedWH = screenRateWH()
        if (expectedRatioWH > 0) rExpectedWH = expectedRatioWH

        var trace = String.format("fitVideoToFrame: rWH/rHW=%f/%f; scrWH/scrHW=%f/%f; frameW=%d", rWH, rHW, screenRateWH(), screenRateHW(), frame.width)
        xUtils.trace(trace)
        if (rWH < rExpectedWH) {
            frame.setAspectHperW(rHW)
        } else {
            frame.setAspectWperH(rWH)
        }
    }

    /**
     * Sizes the frame to cover rootView while keeping the video's ratio, which is used here as
     * width over height, and centres it so the overflow is cut evenly. Example: ratio 0.5625 on a
     * 1080x2340 root gives h = 1920, below 2340, so h becomes 2340 and w 1316, making the frame
     * 1316x2340.
     */
    fun onSelfieGotSize(videoPlayer : RTSPPlayer?, frame: FrameLayout){
        xUtils.trace("onSelfieGotSize")
        if(videoPlayer == null) return

        val hPw = videoPlayer.getVideoRatioWperH()

        var w = rootView!!.width.toFloat()
        var h = w/hPw

        if(h < rootView!!.height){
            h = rootView!!.height.toFloat()
            w = h * hPw
        }

        val screenW = rootView!!.width
        val screenH = rootView!!.height

        val layout = frame.layoutParams as FrameLayout.LayoutParams
        layout.width = w.toInt()
        layout.height = h.toInt()
        layout.gravity = Gravity.CENTER
        frame.layoutParams = layout
        xUtils.trace("onSelfieGotSize HperW = $hPw")
    }


    /**
     * Stops and releases the selfie player and the audio player, each in its own try so a failure
     * in one still stops the other, then hides the singer's avatar and stops its animation. With
     * no playing turn the top bar shows the room owner.
     */
    open fun stopPlayCurrentTurn() {
        try {
            val room = liveroom
            if (room.playingTurn == null) {
                viewHolderTop.setUserInfo(room.room().User(), true)
            }

            try {
                if (videoPlayer != null) {
                    videoPlayer?.stop()
                    videoPlayer?.releasePlayer()
                    videoViewFrame.removeAllViews()
                    videoViewFrame.visibility = View.GONE
                    videoPlayer = null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            try {
                if (rtspPlayer != null) {
                    rtspPlayer!!.stop()
                    rtspPlayer!!.releasePlayer()
                    rtspPlayer = null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            if (userPhotosSlider != null) {
                userPhotosSlider!!.stop()
                userPhotosSlider = null
            }
            val container = rootView!!.findViewById<View>(R.id.avatar_singer)
            if (container != null) container.visibility = View.INVISIBLE
            LottieAnimationViewEx.stopLottieAnimation(container)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * With 80 MB or less of free memory an in-place viewer is added to rootView, which
     * onBackPressed removes; otherwise the full photo screen is pushed. An index past the photo
     * list does nothing.
     */
    fun _showPhotoDetailOf(user: VTAccount, photoIdx: Int) {
        if (photoIdx < user.Photos.size) {
            val freeMben = xUtils.getFreeMemoryInMB(activity)
            if(freeMben <= 80){
                simplePhotoViewHolder = SimplePhotoViewHolder(photoIdx, user.Photos, activity)
                rootView!!.addView(simplePhotoViewHolder!!.getView())
            } else {
                val photosFragment = FullPhotosFragment.newInstance(photoIdx, user)
                fragment.pushFragment(photosFragment, true)
            }
        }
    }

    open fun _showUserJoinsRoomNoEffect(user: VTAccount) {
        _showRoomStatus(R.string.room_user_join, user, 3)
    }

    /**
     * Shows the join-effect banner for one user at a time; an effect id the effect manager doesn't
     * know falls back to the plain status line. The banner appears 300 ms after the effect has
     * rendered and starts sliding out at 4.3 s; the queue moves on at 4.5 s.
     */
    @SuppressLint("SetTextI18n")
    fun _showUserJoinsRoomEffect(user: VTAccount) {
        val effect = Global.getMe().effectManager.effectById(user.EffectIDJoin)
        if (effect == null) {
            _showRoomStatus(R.string.room_user_join, user, 3)
            return
        }
        if (isFlyingJoinRoom) {
            synchronized(queueUserJoinRooms) { queueUserJoinRooms.add(user) }
            return
        }
        isFlyingJoinRoom = true
        userJoinRoomEffect.visibility = View.INVISIBLE

        var view = userJoinRoomEffect.findViewById<TextView>(R.id.username)
        view.text = user.Username

        var viewVideo = userJoinRoomEffect.findViewById<LottieAnimationViewEx>(R.id.effect_anim)
        VTEffectManager.renderEffect(this.activity, effect, viewVideo, false, { oEffect, message ->
            Handler().postDelayed({
                userJoinRoomEffect.visibility = View.VISIBLE
                animateControlRightLeft(userJoinRoomEffect, 4000, ShowUserJoinsRoomEffectCallback(this))
            }, 300.toLong())
            Handler().postDelayed({
                isFlyingJoinRoom = false
                if (queueUserJoinRooms.size > 0) {
                    synchronized(queueUserJoinRooms) {
                        val user_join = queueUserJoinRooms[0]
                        queueUserJoinRooms.remove(user_join)
                        _showUserJoinsRoomEffect(user_join)
                    }
                }
            }, 4500.toLong())
        })
    }

    /**
     * Formats the string resource with the user's name and shows it as a status line.
     */
    @SuppressLint("SetTextI18n")
    open fun _showRoomStatus(sformat: Int, user: VTAccount, seconds: Int) {
        var fs = if (activity != null) activity.getString(sformat) else null
        var text = String.format(fs!!, user.Username)
        _showRoomStatus(text, user, seconds)
    }

    /**
     * One status line at a time; later calls are stored with their user and seconds and replayed
     * in order from the end callback. Once the view has stopped, nothing is shown or queued.
     */
    open fun _showRoomStatus(status: String, user: VTAccount, seconds: Int) {
        if (!isRunning) return
        if (isRoomStatusShowing) {
            synchronized(queueRoomStatus) {
                val dic = VTDictionary()
                dic.setValueString(status, "status")
                dic.setValue(user, "user")
                dic.setValueInt(seconds, "seconds")
                queueRoomStatus.add(dic)
            }
            return
        }
        isRoomStatusShowing = true
        userStatusView.visibility = View.VISIBLE
        AvatarViewRenderer.renderAvatar(user, userStatusView.findViewById<View>(R.id.avatar) as ImageView)

        val txtView = userStatusView.findViewById<View>(R.id.text) as TextView
        txtView.text = status

        animateControl(userStatusView, seconds,{
            isRoomStatusShowing = false
            if (queueRoomStatus.size > 0) {
                synchronized(queueRoomStatus) {
                    val dic = queueRoomStatus[0]
                    queueRoomStatus.removeAt(0)
                    val dStatus = dic.objectForKeyAsString("status")
                    val dUser = dic.getObject("user") as VTAccount
                    val dSeconds = dic.objectForKeyAsInt("seconds")
                    _showRoomStatus(dStatus, dUser, dSeconds)
                }
            }
        })
    }

  /**
   * Stops playback and picks the message by end reason; any reason not listed keeps the
   * completed-song text. The turn and its song must be non-null because they are read with !!.
   */
  open fun _onTurnEnded(liveroom: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
    stopPlayCurrentTurn()
    xUtils.trace(TAG, "turnEnded")
    var message = activity.getString(R.string.room_turn_completed).format(turn?.Song?.Name!!)
    if (reason == ENUM.TurnEnd_UserNotAccepted) {
      message = activity.getString(R.string.room_turn_user_rejected).format()
    }
    if (reason == ENUM.TurnEnd_Ignore) {
      message = activity.getString(R.string.room_turn_left).format(turn?.User?.Username!!)
    }
    if (reason == ENUM.TurnEnd_AdminKick) {
      message = activity.getString(R.string.room_turn_rejected_by_master).format(turn?.Song?.Name, turn?.User?.Username!!)
    }
    if (reason == ENUM.TurnEnd_Timeout) {
      message = activity.getString(R.string.room_turn_timeout).format(turn?.User?.Username!!)
    }
    getViewHolderTop().refreshInfo(null)
    _showRoomStatus(message, turn!!.User, 5)
  }

  /**
   * For another user's turn, announces the start and starts playback from a background thread
   * after 3 s for a selfie turn or 1 s otherwise; startPlayCurrentTurn moves the work back to the
   * main thread. The user's own turn only refreshes the top bar.
   */
  open fun _onTurnStart(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
    if (!isMyTurn()) {
      xUtils.trace(TAG, "turnStarted")
      val message = activity.getString(R.string.room_someone_start_song).format(turn?.User?.Username, turn?.Song?.Name)
      _showRoomStatus(message, turn?.User!!, 7)
      // Wait briefly before playing the current turn; selfie turns wait longer
      object : Thread() {
        override fun run() {
          try {
            val singer = liveroom?.playingTurn
            if (singer != null) {
              if (singer.isSelfie)
                sleep(3000)
              else
                sleep(1000)
              startPlayCurrentTurn()
            }
          } catch (caught: Throwable) {
            caught.printStackTrace()
          }
        }
      }.start()
    }
    getViewHolderTop().refreshInfo(null)
  }

  /**
   * When the room has a moderator, has moderators enabled and is not a free-activity room, a
   * fly-message banner announces the moderator, with its own text when that is the user. The
   * quick-approve button is rebuilt when the user holds the role, and also when the account passed
   * in is the user.
   */
  fun _modDidChanged(lr: VTLiveRoom?, oldMod: VTAccount?) {
    val modAccount = getLiveroom().currentModerator
    if ((modAccount != null) && !getLiveroom().room().IsFreeActivity && getLiveroom().room().ModEnable) {
      val modEnter = if (Global.getMe().isMe(modAccount)) {
        setupQuickApproveButton()
        updateRequestNums()
        activity.getString(R.string.room_mod_you_become)
      } else {
        activity.getString(R.string.room_mod_changed).format(modAccount!!.Username)
      }
      val data = VTDictionary()
      data.setValueString(modAccount.Avatar, "avatar")
      data.setValueString(modAccount.Username, "username")
      data.setValueString(modEnter, "txt_data")
      animateFlyMessage(data)
    }
    if (oldMod != null && oldMod.isMe())
      setupQuickApproveButton()
    getViewHolderTop().updateModInfo()
  }


  /**
   * Opens the non-cancelable prepare dialog for the user's turn and starts its 10-second
   * countdown; prepare_singing stays true while it is open. Skip ends the turn as ignored and Sing
   * now switches the fragment to publishing, but each acts only while turnId is still the playing
   * turn.
   */
  fun _prepareToSing(liveroom: VTLiveRoom, turn: String?) {
    EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_PREPARING_SINGING, null))
    Global.vars().setValueBool(true, "prepare_singing")
    turnId = turn
    val dlgAlert = AlertDialog.Builder(activity)
    val inflater = LayoutInflater.from(activity)
    val view = inflater.inflate(R.layout.dialog_prepare_turn, null)
    // When mcPublishing is set, the title uses prepare_msg_and_stop_mc instead.
    if (Global.vars().objectForKeyAsBoolean("mcPublishing")) {
      val prepareTitle = view.findViewById<TextView>(R.id.prepare_title)
      prepareTitle.text = activity.getString(R.string.prepare_msg_and_stop_mc)
    }
    // The headphone hint shows only without a headset; onHeadsetChanged updates it while the
    // dialog is open.
    if (Global.vars().objectForKeyAsBoolean("headset")) {
      view.findViewById<View>(R.id.headphone_recommend).visibility = View.GONE
    } else {
      view.findViewById<View>(R.id.headphone_recommend).visibility = View.VISIBLE
    }
    turnPrepareContentView = view
    view.findViewById<View>(R.id.btn_skipTurn).setOnClickListener({
      Global.vars().setValueBool(false, "prepare_singing")
      if (turnPrepareDialog != null)
        turnPrepareDialog!!.dismiss()
      turnPrepareDialog = null
      if (liveroom.playingTurn != null && liveroom.playingTurn.turnID != null && turnId!! == liveroom.playingTurn.turnID) {
        liveroom.finishTurn(turnId, ENUM.TurnEnd_Ignore, 0f, null);
      }
    })

    view.findViewById<View>(R.id.btn_singnow).setOnClickListener({
      Global.vars().setValueBool(false, "prepare_singing")
      if (turnPrepareDialog != null)
        turnPrepareDialog!!.dismiss()
      turnPrepareDialog = null
      if (liveroom.playingTurn != null && turnId != null && turnId!! == liveroom.playingTurn.turnID) {
        // The settings and song-order fragments are dropped before the switch to the publisher
        // view.
        fragmentSetting = null
        fragmentOrderSongFragment = null
        fragment.switchToPublisher()
      }
    })
    val remains = view.findViewById<TextView>(R.id.prepare_remains)
    // Example: the first timer run, 100 ms after opening, computes (10000 - 100) / 1000 = 9 and
    // shows 00:09.
    turnPrepareExpire = System.currentTimeMillis() + 10 * 1000
    if (remains != null) {
      remains.text = "%02d:%02d".format(0, 10)
    }
    timerPrepareTurn()
    dlgAlert.setView(view)
    dlgAlert.setCancelable(false)
    turnPrepareDialog = dlgAlert.create()
    turnPrepareDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    turnPrepareDialog?.show()
  }

  /**
   * Polls every 100 ms until turnPrepareDialog is cleared. At 0 it shows a timeout notice, ends
   * the turn as timed out if it is still the playing turn, and closes the dialog; otherwise it
   * writes mm:ss. The division truncates, so with 900 ms left the remaining value is 0 and the
   * timeout fires.
   */
  open fun timerPrepareTurn() {
    HandlerEx().postDelayed(Runnable {
      if (turnPrepareDialog == null)
        return@Runnable
      var remains = (turnPrepareExpire - System.currentTimeMillis()) / 1000
      if (remains <= 0) {
        NotificationUtil.showFail(activity, activity.getString(R.string.prepare_timedout))
        if (turnId!! == getLiveroom().playingTurn?.turnID) {
          getLiveroom().finishTurn(turnId, ENUM.TurnEnd_Timeout, 0f, null)
        }

        turnPrepareDialog?.dismiss()
        turnPrepareDialog = null
        return@Runnable
      }
      val remainsTextView = turnPrepareContentView?.findViewById<TextView>(R.id.prepare_remains)
      remainsTextView?.text = "%02d:%02d".format(remains / 60, remains % 60)
      timerPrepareTurn()
    }, 100)
  }

  /**
   * Every way of closing the dialog leaves the room without asking, through the dismiss listener.
   */
  fun _onMasterDidKickUser(user: VTAccount) {
    val kicked_notify_message = activity.getString(R.string.room_you_been_kicked)
    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
    builder.setMessage(kicked_notify_message)
    builder.setPositiveButton(R.string.close, { dialog, which ->
    })
    builder.setOnDismissListener({ dialog ->
      exitRoomWithConfirmation(false)
    })
    builder.show()
  }

  /**
   * Closes the comment input first, then either asks through the activity or exits at once.
   */
  fun exitRoomWithConfirmation(confirm: Boolean) {
    dismissInputComment()
    if (confirm)
      (activity as LiveRoomActivity).leaveRoomConfimation()
    else
      (activity as LiveRoomActivity).exitActivity()
  }

    // ===== Regiter Song =====


    fun showRegisterTurn() {
        // In PK mode, a pending response is an accepting turn whose mainPKId is the user's own PK
        // request; that one is offered through showResponseTurn. Otherwise only moderators see
        // requests, one at a time: the first turn not yet shown is marked and displayed, MC
        // requests (turnType 1) through approveMC and song requests through turnApprove. When the
        // banner leaves and requests or an accepting turn remain, the method runs again 1 s later.
        val pkWaitingTurn =
            if (liveroom!!.room().PKModeEnable()) {
                val acceptingTurn = liveroom!!.acceptingTurn
                val pkRequestTurn = liveroom!!.getMyPKRequestMainTurn()
                if (pkRequestTurn != null && pkRequestTurn.User.isMe && acceptingTurn != null
                    && acceptingTurn.mainPKId == pkRequestTurn.turnID
                ) {
                    acceptingTurn
                } else {
                    null
                }
            } else {
                null
            }
        // Only one banner at a time; the banner's closing callback clears the flag and tries
        // again.
        if (this.isSongRegistering) {
            return

        }
        if (pkWaitingTurn != null) {
            this.showResponseTurn(pkWaitingTurn)
        } else {
            val size = this.liveroom!!.getRequestingTurns().size
            if (size == 0) {
                return
            }

            val is_mod = this.liveroom!!.isModerator

            if (!is_mod) {
                return
            }

            this.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.VISIBLE
            this.getRegisterSongView()
                .findViewById<View>(zenrira.com.livekara.R.id.approve).visibility =
                View.VISIBLE


            var request: VTRoomTurn? = null
            for (t in this.liveroom!!.getRequestingTurns()) {
                // isShowInMessage keeps a request from being shown twice, whether or not it was
                // answered.
                if (t.isShowInMessage) {
                    continue
                }
                t.isShowInMessage = true
                request = t
                break
            }

            if (request == null) {
                return
            }

            this.getRegisterSongView().findViewById<View>(R.id.reject).visibility =
                View.VISIBLE
            if (request!!.turnType == 1) {
                this.isSongRegistering = true

                val avatarImageView = this.getRegisterSongView()
                    .findViewById<ImageView>(R.id.avatar)
                AvatarViewRenderer.renderAvatarAndEffect(
                    activity,
                    request!!.User,
                    getRegisterSongView()
                )
                this.getRegisterSongView()
                    .findViewById<View>(R.id.chat_status).visibility = View.GONE
                this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)
                this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
                    request!!.User!!.Username
                val message =
                    this.activity.getString(zenrira.com.livekara.R.string.mc_request_message)
                this.getRegisterSongView()
                    .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text = message

                this.getRegisterSongView()
                    .findViewById<View>(R.id.approve).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE

                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<ImageView>(R.id.approve_icon)
                            .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                        this@LiveRoomWatchView.liveroom!!.approveMC(
                            request!!,
                            true,
                            ShowRegisterTurnApproveCallback()
                        )

                    }
                this.getRegisterSongView()
                    .findViewById<View>(R.id.reject).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.approve).visibility = View.GONE
                        this@LiveRoomWatchView.liveroom!!.approveMC(
                            request!!,
                            false,
                            ShowRegisterTurnRejectCallback()
                        )
                    }



                // The banner stays 4 s, then the next pending request is tried after 1 s.
                this.animateControlRightLeftRegister(4000) {
                    this@LiveRoomWatchView.setSongRegistering(false)
                    val size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
                    if (size > 0 || this@LiveRoomWatchView.liveroom!!.acceptingTurn != null) {
                        this@LiveRoomWatchView.getHandler().postDelayed({
                            this@LiveRoomWatchView.showRegisterTurn()
                        }, 1000)
                    }
                }


            } else {

                this.isSongRegistering = true

                val avatarImageView = this.getRegisterSongView()
                    .findViewById<ImageView>(R.id.avatar)
                AvatarViewRenderer.renderAvatarAndEffect(
                    activity,
                    request!!.User,
                    getRegisterSongView()
                )

                this.getRegisterSongView()
                    .findViewById<View>(R.id.chat_status).visibility = View.GONE
                this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)


                val format = this.activity.getString(
                    zenrira.com.livekara.R.string.room_register_song_request
                )
                val message2 = String.format(format, request!!.Song!!.Name)
                this.getRegisterSongView()
                    .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text =
                    message2

                this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
                    request!!.User!!.Username


                this.getRegisterSongView()
                    .findViewById<View>(R.id.approve).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<ImageView>(R.id.approve_icon)
                            .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                        this@LiveRoomWatchView.doTurnApprove(request!!, true)
                    }
                this.getRegisterSongView()
                    .findViewById<View>(R.id.reject).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.approve).visibility = View.GONE
                        this@LiveRoomWatchView.doTurnApprove(request!!, false)
                    }



                this.animateControlRightLeftRegister(4000) {
                    this@LiveRoomWatchView.setSongRegistering(false)
                    var size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
                    if (size > 0 || this@LiveRoomWatchView.liveroom!!.acceptingTurn != null) {
                        this@LiveRoomWatchView.getHandler().postDelayed({
                            this@LiveRoomWatchView.showRegisterTurn()
                        }, 1000)
                    }
                }
            }
        }
    }

    /**
     * Offers the user a PK join response; only approve is available because reject is hidden
     * below. When the banner leaves, acceptingTurn is cleared, so the response is offered once.
     */
    fun showResponseTurn(turn: VTRoomTurn) {
        this.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.VISIBLE
        this.getRegisterSongView().findViewById<View>(R.id.approve)
            .visibility = View.VISIBLE

        this.isSongRegistering = true

        val avatarImageView = this.getRegisterSongView()
            .findViewById<ImageView>(R.id.avatar)
        AvatarViewRenderer.renderAvatarAndEffect(
            activity,
            turn.User,
            getRegisterSongView()
        )
        this.getRegisterSongView()
            .findViewById<View>(R.id.chat_status).visibility = View.GONE

        this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
            .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)

        val format = this.activity.getString(zenrira.com.livekara.R.string.pk_slave_joining_pk)
        val message = format
        this.getRegisterSongView()
            .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text = message

        this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
            turn.User!!.Username

        this.getRegisterSongView()
            .findViewById<View>(R.id.approve).setOnClickListener {
                this@LiveRoomWatchView.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.GONE
                this@LiveRoomWatchView.getRegisterSongView()
                    .findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                this@LiveRoomWatchView.doTurnApprove(turn, true)
            }

        this.getRegisterSongView()
            .findViewById<View>(R.id.reject).visibility = View.GONE

        this.animateControlRightLeftRegister(4000) {
            this@LiveRoomWatchView.setSongRegistering(false)
            this@LiveRoomWatchView.liveroom!!.acceptingTurn = null
            val size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
            if (size > 0) {
                this@LiveRoomWatchView.getHandler().postDelayed({
                    this@LiveRoomWatchView.showRegisterTurn()
                }, 1000)
            }
        }
    }

    /**
     * Sends the decision; only an error produces feedback.
     */
    protected open fun doTurnApprove(turn: VTRoomTurn, approve: Boolean) {
        this.liveroom!!.turnApprove(turn, approve) { e ->
            if (e != null) {
                NotificationUtil.showFail(
                    this@LiveRoomWatchView.activity, e.error
                )
            }
        }
    }

    /**
     * Announces a registered song. PK rooms and normal rooms use different strings, and the user's
     * own registration uses a text with only the song name.
     */
    fun onRegisterSuccess(turn: VTRoomTurn) {
        val status =
            if (this.liveroom!!.room().PKModeEnable()) {
                val format: String
                if (turn.User.id == Global.getMe().Account.id) {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.pk_room_you_registered_song)
                    String.format(format, turn.Song.Name)
                } else {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.pk_room_someone_registered_song)
                    String.format(format, turn.User.Username, turn.Song.Name)
                }
            } else {
                val format: String
                if (turn.User.id == Global.getMe().Account.id) {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.room_you_registered_song)
                    String.format(format, turn.Song.Name)
                } else {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.room_someone_registered_song)
                    String.format(format, turn.User.Username, turn.Song.Name)
                }
            }
        this._showRoomStatus(status, turn.User, 3)
    }

    /**
     * Also rebuilds the quick-approve button, since the answered request no longer counts.
     */
    fun onTurnApprovedWithResult(isAccept: Boolean, turn: VTRoomTurn) {
        setupQuickApproveButton()
        if (this.liveroom!!.room().PKModeEnable()) {
            if (isAccept) {
                NotificationUtil.showSuccess(
                    this.activity,
                    this.activity.getString(zenrira.com.livekara.R.string.room_master_approved_pk)
                )
            } else {
                NotificationUtil.showFail(
                    this.activity,
                    this.activity.getString(zenrira.com.livekara.R.string.pk_room_master_rejected_song)
                )
            }
        } else {
            if (isAccept) {
                NotificationUtil.showSuccess(
                    this.activity, this.activity.getString(zenrira.com.livekara.R.string.room_master_approved_song)
                )
            } else {
                NotificationUtil.showFail(
                    this.activity, this.activity.getString(zenrira.com.livekara.R.string.room_master_rejected_song)
                )
            }
        }
    }


    /**
     * Edits a clone of the room, so the live room changes only after the server accepts. The save
     * callback deletes or applies the edit while the view is still running, then closes the
     * settings screen in every case.
     */
    fun startEditRoom() {
        val newRoom = this.liveroom!!.room().clone()
        this.fragmentSetting = CreateRoomFragment.newInstance(newRoom)

        this.fragmentSetting?.setSaveCallback { sender: Any?, editRoom: VTRoom? ->
            if (this@LiveRoomWatchView.isRunning && editRoom != null) {
                if (editRoom.shouldDeleteRoom) {
                    this@LiveRoomWatchView.deleteRoom(editRoom)
                } else {
                    this@LiveRoomWatchView.applyRoomChanged(editRoom)
                }
            }

            this@LiveRoomWatchView.fragmentSetting?.popCurrentFragment(true)
            this@LiveRoomWatchView.fragmentSetting = null
        }

        this.fragment.pushFragment(this.fragmentSetting, false)
    }

    /**
     * Deletes on the server first, then in the live room, and leaves without asking once the live
     * room reports back, whatever its error.
     */
    private fun deleteRoom(editRoom: VTRoom) {
        VTDBService.roomDelete(
            activity,
            editRoom,
            object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    if (code == ENUM.VTResponseCodeSuccess) {
                        liveroom!!.deleteCurrentRoom { e, dictionary ->
                            this@LiveRoomWatchView.activity.runOnUiThread {
                                this@LiveRoomWatchView.exitRoomWithConfirmation(
                                    false
                                )
                            }
                        }
                    } else {
                        if (error != null) {
                            NotificationUtil.showFail(
                                this@LiveRoomWatchView.activity,
                                error
                            )
                        }
                    }
                }
            })
    }

    private fun applyRoomChanged(editRoom: VTRoom) {
        val newModIds = editRoom.ModIds
        val oldModIds = liveroom!!.room().ModIds
        val modEnableChanged = liveroom!!.room().ModEnable != editRoom.ModEnable
        // Example: old [1, 2] and new [2, 3] have the same size but 3 is missing, so the mods are
        // sent; new [2, 1] matches and is sent only when ModEnable changed.
        val validModIds = if (oldModIds.size != newModIds.size) null else oldModIds
        // The mod list changed if its size differs or any new id is missing from the old list
        var removeModId = validModIds == null
        if (validModIds != null) {
            for (modId in newModIds) {
                if (!validModIds.contains(modId)) {
                    removeModId = true
                    break
                }
            }
        }

        if (removeModId || modEnableChanged) {
            VTDBService.setMods(
                activity,
                liveroom!!.room(),
                newModIds,
                object : VTDBService.IActionListener {
                    // applyRoomConfig runs whether setMods succeeded or not; the local mod list is
                    // replaced only on success.
                    override fun onActionCompleted(code: Int, error: String?) {
                        if (code == ENUM.VTResponseCodeSuccess) {
                            liveroom!!.room().ModIds.clear()
                            liveroom!!.room().ModIds.addAll(newModIds)
                        } else {
                            if (error != null) {
                                NotificationUtil.showFail(
                                    this@LiveRoomWatchView.activity,
                                    error
                                )
                            }
                        }
                        this@LiveRoomWatchView.applyRoomConfig(editRoom)
                    }
                })
        } else {
            this.applyRoomConfig(editRoom)
            return
        }
    }

    /**
     * Refreshes the comment list and moderator info on the UI thread after saveSettings, without
     * looking at the error argument.
     */
    private inner class ApplyRoomConfigCallback : ICallback1 {
        override fun onCallback(err: VTError?) {
            getActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        getAdapterComment().notifyDataSetChanged()
                        getViewHolderTop().updateModInfo()
                    }
            })
        }
    }

    /**
     * Clones the room before roomEdit, so saveSettings gets both the room and its earlier state. A
     * failure shows the server's text when data is a String, else a generic connection error.
     */
    private fun applyRoomConfig(editRoom: VTRoom) {
        val origin: VTRoom = getLiveroom().room().clone()
        VTDBService.roomEdit(
                this.activity,
                getLiveroom().room(),
                editRoom,
                object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any?) {
                            if (code == ENUM.VTResponseCodeSuccess) {
                                xUtils.trace(("======222222: " + getLiveroom().room().dataItemInfo()))
                                getLiveroom().saveSettings(
                                        getLiveroom().room(),
                                        origin,
                                        ApplyRoomConfigCallback()
                                )
                                getViewHolderTop().updateModInfo()
                                getAdapterComment().notifyDataSetChanged()
                                _onRoomSettingChanged()
                            } else {
                                if (data is String) {
                                    NotificationUtil.showFail(getActivity(), data as String?)
                                } else NotificationUtil.showFail(
                                        getActivity(),
                                        getActivity().getString(R.string.err_cannot_connect_server)
                                )
                            }
                        }

                        override fun onActionCompletedWithError(code: Int, error: String?) {
                            NotificationUtil.showFail(getActivity(), error)
                        }
                }
        )
    }

    /**
     * When the room's PK mode no longer matches roomType, the user is warned and the fragment
     * rebuilds as a listener. Example: a ROOMTYPE_WATCHER view seeing PK mode turn on switches.
     * Otherwise, in normal mode, only the room effect is refreshed.
     */
    protected fun _onRoomSettingChanged() {
        if (getLiveroom().room().PKModeEnable()) {
            if (this.roomType == ROOMTYPE_WATCHER || this.roomType == ROOMTYPE_PUBLISHER) {
                this.pkOnModChanged()
                this.fragment!!.switchToListener()
            }
        } else {
            if (this.roomType == ROOMTYPE_WATCHER_PK || this.roomType == ROOMTYPE_PUBLISHER_PK) {
                this.pkOnModChanged()
                this.fragment!!.switchToListener()
            } else {
                this.`playRoomEffectAnimation`()
            }
        }
    }

    /**
     * Maps a 0 to 100 level onto a logarithmic gain: 1 - ln(100 - vol) / ln(100). vol 0 gives 0,
     * 90 gives 1 - ln 10 / ln 100 = 0.5, and 99 gives 1; results stay between 0 and 1 for vol from
     * 0 to 99.
     */
    fun scaleVolume(vol: Float): Float {
        return 1f - (Math.log((100f - vol).toDouble()) / Math.log(100.0)).toFloat()
    }

    /**
     * Listeners only. Off mutes both players; on sets both to scaleVolume(90), which is 0.5.
     */
    fun setDefaultVolume(on: Boolean) {
        if (this.isListener) {
            if (!on) {
                if (this.rtspPlayer != null) this.rtspPlayer!!.setVolume(0.0f, 0.0f)
                if (this.videoPlayer != null) this.videoPlayer!!.setVolume(0.0f, 0.0f)
            } else {
                val ridusVolume: Float = this.scaleVolume(90.0f)
                if (this.rtspPlayer != null) this.rtspPlayer!!.setVolume(ridusVolume, ridusVolume)
                if (this.videoPlayer != null) this.videoPlayer!!.setVolume(ridusVolume, ridusVolume)
            }
        }
    }

    /**
     * With toggle false, applies the saved sound_on value, default on; with toggle true, flips and
     * saves it first.
     */
    open fun setSound(toggle: Boolean) {
        if (this.isListener) {
            var on: Boolean = Global.vars().getValueBool("sound_on", true)
            if (toggle) {
                on = !on
                Global.vars().setValueBool(on, "sound_on")
            }
            this.setDefaultVolume(on)
        }
    }

    /**
     * Closes the topmost panel in a fixed order: gift sheet, photo viewer, member list, then any
     * overlay. Returns false when nothing was open so the caller handles back.
     */
    open fun onBackPressed(): Boolean {
        if (this.giftView != null) {
            this.`hideGiftView`()
            return true
        }
        if (this.simplePhotoViewHolder != null) {
            rootView.removeView(this.simplePhotoViewHolder!!.getView())
            this.simplePhotoViewHolder = null
            return true
        } else {
            if (this.roomMemberHolder != null) {
                this.`dismissMemberList`()
                return true
            } else {
                if (this.overlayContentView != null) {
                    this.hideOverlay()
                    return true
                } else {
                    return false
                }
            }
        }
    }

    /**
     * Needs the chat service instance and a signed-in user. Opens a chat screen on the overlay,
     * full width (-1 is MATCH_PARENT), as tall as rootView is wide and bottom-aligned (80 is
     * Gravity.BOTTOM). The peer is stored as chat_user so a zoom request can open the full
     * conversation.
     */
    open fun chatToAccount(acc: VTAccount) {
        val fb: VTFirebaseService? = VTFirebaseService.getInstance()
        if (fb == null) {
            NotificationUtil.showFail(this.activity, this.activity.getString(R.string.chat_not_init))
        } else if (!VTFirebaseService.isSignedIn()) {
            NotificationUtil.showFail(this.activity, this.activity.getString(R.string.chat_not_init))
        } else {
            this.clearOverlay()
            val screen: ViewChatScreen = ViewChatScreen(contentView.getContext())
            screen.iChatScreen = object : ViewChatScreen.IChatScreen {
                    override fun closeChatScreen() {
                        xUtils.hideVirtualKeyboard(getActivity(), null)
                        clearOverlay()
                    }

                    override fun onZoomChatRequest() {
                        _onZoomChatRequest()
                    }

                    override fun onConversationDisabled(disabled: Boolean) {}

                    override fun showOverlayMessage(m: Message) {}

                    override fun showPhoto(m: Message, i: Int, array: ArrayList<Message>) {}
            }
            val customer: Peer = Peer()
            customer.userId = acc.getID()
            customer.username = acc.Username
            customer.chatType = 0
            Global.vars().setValue(customer, "chat_user")
            val user: ChatUser = ChatUser(customer)
            user.startConversation()
            screen.initWithChatObject(this.activity, user as ChatObject, true)
            this.fragment!!.toggleMCView(false)
            this.addToOverlay(screen, true)
            val width: Int = rootView.getWidth()
            var lpr: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    -1,
                    width
            )
            lpr.gravity = 80
            screen.setLayoutParams(lpr)
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_bottom_top)
            screen.startAnimation(anim)
        }
    }

    /**
     * Shows the user's own account or a cached full account when one exists. The delegate's code 2
     * opens a chat once the email is verified; any other code closes the profile. Tapping the card
     * closes it, tapping the avatar opens photo 0.
     */
    fun showMiniProfile(acc: VTAccount) {
        this.fragment!!.toggleMCView(false)
        var theAcc: VTAccount = acc
        if (acc.isMe()) {
            theAcc = Global.getMe().Account
        } else {
            val accFull: VTAccount? = VTAccountManager.getAccountById(acc.getID())
            if (accFull != null) {
                theAcc = accFull
            }
        }

        this.miniProfileHolder = MiniProfileViewHolder(this.activity, theAcc)
        this.miniProfileHolder!!.delegate = object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    if (code == 2) {
                        if (!Global.needVerifyEmail(getActivity()))
                            chatToAccount(theAcc)
                    } else
                    hideMiniProfile()
                }
        }
        val holderView: View = this.miniProfileHolder!!.contentView!!
        this@LiveRoomWatchView.addToOverlay(holderView, true)
        val width: Int = rootView.getWidth()
        var lpr: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                -1,
                width
        )
        lpr.gravity = 80
        holderView.setLayoutParams(lpr)
        val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_bottom_top)
        holderView.startAnimation(anim)
        holderView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    hideMiniProfile()
                }
        })
        val avatarFrame: View = holderView.findViewById(R.id.avatar_frame)
        avatarFrame.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    _showPhotoDetailOf(acc, 0)
                }
        })
    }

    /**
     * Empties and hides the overlay (8 is View.GONE) and forgets every panel holder, so
     * onBackPressed finds nothing open.
     */
    fun clearOverlay() {
        this.overlay().removeAllViews()
        this.overlay().setVisibility(8)
        this.roomMemberHolder = null
        this.miniProfileHolder = null
        this.overlayContentView = null
        this.giftView = null
    }

    /**
     * Shows the overlay (0 is View.VISIBLE) above everything else in rootView. shadowBg gives a
     * half-transparent black background (0x80000000), otherwise it is transparent. Tapping outside
     * the content closes it.
     */
    fun addToOverlay(v: View, shadowBg: Boolean) {
        this.overlay().setVisibility(0)
        this.overlay().addView(v)
        rootView.bringChildToFront(this.overlay())
        this.overlayContentView = v
        if (shadowBg) this.overlay().setBackgroundColor(-2147483648)
        else this.overlay().setBackgroundColor(0)
        this@LiveRoomWatchView.overlay().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v2: View) {
                    if (overlayContentView != null) {
                        hideOverlay()
                    } else {
                        onBackPressed()
                    }
                }
        })
    }

    fun overlay(): ViewGroup {
        return rootView.findViewById<View>(R.id.overlay) as ViewGroup
    }

    /**
     * Slides the content down and clears the overlay when the slide ends. The member list and mini
     * profile holders are dropped at once, before the animation finishes.
     */
    fun hideOverlay() {
        if (this.overlayContentView != null) {
            this.fragment!!.toggleMCView(true)
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_top_bottom)
            anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        if (this@LiveRoomWatchView.isDestroyed() == false)
                            this@LiveRoomWatchView.clearOverlay()
                        this@LiveRoomWatchView.setOverlayContentView(null)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
            })
            this.overlayContentView?.startAnimation(anim)

            this.roomMemberHolder = null
            this.miniProfileHolder = null
        }
    }

    /**
     * The MC view is shown again even when the profile has no content view to animate.
     */
    fun hideMiniProfile() {
        if (this.miniProfileHolder != null) {
            this.fragment!!.toggleMCView(true)
            if (this.miniProfileHolder!!.contentView == null) {
                return
            }
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_top_bottom)
            anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        if (this@LiveRoomWatchView.isDestroyed() == false) {
                            if (this@LiveRoomWatchView.miniProfileHolder != null) this@LiveRoomWatchView.clearOverlay()
                        }

                        this@LiveRoomWatchView.miniProfileHolder = null
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
            })
            this.miniProfileHolder?.contentView?.startAnimation(anim)
        }
    }

    /**
     * Entry to the song flow: needs a verified email and audio permission. With permission it goes
     * to showRandomTip, which ends in showRegisterSongForm; the permission dialog's listener
     * continues only when permission is granted.
     */
    open fun onClickChooseSong() {
        if (Global.needVerifyEmail(this.activity) == false) {
            this.callChooseSongIfAudioPermissedGranted = false
            val activity: LiveRoomActivity = this.activity as LiveRoomActivity
            if (!activity.isAudioRecordGranted) {
                activity.showDialogRequestRecordAudioPermission(
                        2,
                        LiveRoomWatchView.OnClickChooseSongListener(activity!!, this)
                )
            } else {
                this.`showRandomTip`()
            }
        }
    }

    /**
     * Stops with a notice when the daily turn limit is reached, else opens the songbook without
     * forcing search.
     */
    open fun showRegisterSongForm() {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        this._showChooseSongFragmentOnly(false)
    }

    /**
     * A collection without a name holds only its id, so its details are loaded before the song
     * list opens with it.
     */
    fun showChooseSong(forceSearch: Boolean) {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        val activity: LiveRoomActivity = this.activity as LiveRoomActivity
        if (!activity.isAudioRecordGranted) {
            activity.showDialogRequestRecordAudioPermission(
                    2,
                    LiveRoomWatchView.ShowChooseSongListener(activity!!, this, forceSearch)
            )
        } else if (getLiveroom().room().Collection() != null) {
            val colDummy: LKCollection = getLiveroom().room().Collection()
            if (colDummy.Name == null) {
                VTDBService.getCollectionById(
                        colDummy,
                        this.activity,
                        LiveRoomWatchView.ShowChooseSongDataListener(colDummy, this, forceSearch)
                )
            } else {
                this.showChooseSongWithCollection(colDummy)
            }
        } else {
            this._showChooseSongFragmentOnly(forceSearch)
        }
    }

    /**
     * The songbook's callback closes it and registers the chosen song when result is 1 and a song
     * was given.
     */
    fun _showChooseSongFragmentOnly(forceSearch: Boolean) {
        val scfn = SongbookCategoryFragmentNew.newInstance(getLiveroom()) { category, result, songObj ->
            fragment.popFragment("songbook")
            if( result == 1 && songObj != null){
                this.registerSong(songObj)
            }
        }
        scfn.forceSearch = forceSearch
        scfn.forceSearch = false
        fragment.pushFragment(scfn, "songbook", true)
    }

    open fun showChooseSongWithCollection(collection: LKCollection) {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        if (!Global.needVerifyEmail(this.activity)) {

            this.callChooseSongIfAudioPermissedGranted = false
            val activity: LiveRoomActivity = this.activity as LiveRoomActivity
            if (!activity.isAudioRecordGranted) {
                activity.showDialogRequestRecordAudioPermission(
                        2,
                        LiveRoomWatchView.ShowChooseSongWithCollectionListener(activity!!, this, collection)
                )
            } else {
                val scfn = SongbookCategoryFragmentNew.newInstance(getLiveroom()) { category, result, songObj ->
                    fragment.popFragment("songbook")
                    if( result == 1 && songObj != null){
                        this.registerSong(songObj)
                    }
                }

                scfn.initialCollection = collection
                fragment.pushFragment(scfn, "songbook", true)
            }
        }
    }

    /**
     * Builds a turn from an MSSong, or from an MSRecord using the record's song and keeping the
     * record as SemiRecord, and registers it; sing_with_selfie picks selfie mode. A true data
     * value shows the registered notice, false the pending notice.
     */
    fun registerSong(song: Any) {
        val turn: VTRoomTurn = VTRoomTurn()
        if (song is MSSong) turn.Song = song
        else {
            if (song is MSRecord) {
                turn.Song = MSSong()
                turn.Song.setInfo(song.Song as VTDictionary?)
                turn.SemiRecord = song
            }
        }

        turn.User = Global.getMe().Account
        turn.isSelfie = Global.vars().objectForKeyAsBoolean("sing_with_selfie")
        this.fragment!!.showProgress()
        getLiveroom().turnRegister(turn.Song, turn.SemiRecord, turn.isSelfie, object : ICallback2 {
                override fun onCallback(error: VTError?, data: VTDictionary?) {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(object : Runnable {
                                    override fun run() {
                                        getFragment().dismissProgress()
                                    }
                            })
                        }
                        if (error == null) {
                            if (data != null) {
                                val resultOK: Boolean = data.getValueBool("data", false)
                                if (resultOK) {
                                    NotificationUtil.showSuccess(
                                            getActivity(),
                                            getActivity().getString(R.string.register_song_ok)
                                    )
                                } else {
                                    NotificationUtil.showSuccess(
                                            getActivity(),
                                            getActivity().getString(R.string.register_song_pending)
                                    )
                                }
                            }
                        } else
                        NotificationUtil.showFail(getActivity(), error.error)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
        })
    }

    // Runs after the record-audio permission dialog; continues only once the permission is granted.
    private class OnClickChooseSongListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView
    ) : IActionListener {
        override fun onAction(sender: Any?, code: Int, data: Any?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.`showRandomTip`()
            }
        }
    }

    /**
     * Runs after the permission dialog and reopens the song list only once permission is granted.
     */
    private class ShowChooseSongListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView,
            private val forceSearch: Boolean
    ) : IActionListener {
        override fun onAction(sender: Any?, code: Int, data: Any?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.showChooseSong(this.forceSearch)
            }
        }
    }

    // Opens the song list once the room's collection details have been loaded.
    private class ShowChooseSongDataListener(
            private val collection: LKCollection,
            private val watchView: LiveRoomWatchView,
            private val forceSearch: Boolean
    ) : VTDBService.IActionWithDataListener {
        override fun onActionCompleted(code: Int, data: Any?) {
            if (data != null) if (collection.Name != null) {
                this.watchView.`showChooseSongWithCollection`(collection)
            }
        }

        override fun onActionCompletedWithError(code: Int, error: String?) {
            NotificationUtil.showFail(this.watchView.getActivity(), error)
        }
    }

    /**
     * Same as the listener above, but reopens the list with the given collection.
     */
    private class ShowChooseSongWithCollectionListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView,
            private val collection: LKCollection
    ) : IActionListener {
        override fun onAction(sender: Any?, code: Int, data: Any?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.showChooseSongWithCollection(collection)
            }
        }
    }

    /**
     * Stops the effect repeats and the effect video. Playback is stopped only when a selfie player
     * exists; audio keeps playing.
     */
    open fun onPause(){
        isPaused = true
        roomEffectLottieAnimationView?.setRepeatCount(0)
        roomEffectCombo?.repeatCnt = 0
        videoEffectPlayer?.pause()
        if(videoPlayer != null){
            stopPlayCurrentTurn()
        }
    }

    /**
     * Restores looping effects and the effect video; when no audio player exists, the stream is
     * started again.
     */
    open fun onResume() {
        if(!isViewInited)return
        isPaused = false
        roomEffectLottieAnimationView?.setRepeatCount(ValueAnimator.INFINITE)
        // -1 repeats the combo effect forever
        roomEffectCombo?.repeatCnt = -1
        videoEffectPlayer?.start()
        val activity = this.activity as LiveRoomActivity
        // Resumes the song flow that was waiting for audio permission.
        if (callChooseSongIfAudioPermissedGranted && activity.isAudioRecordGranted()) {
            HandlerEx().postDelayed({
                onClickChooseSong()
            }, 100)
        }
        if (rtspPlayer == null) {
            startPlayCurrentTurn()
        }
    }


    /**
     * Loads the presents first when they haven't been loaded, then opens the gift sheet; a failed
     * load shows a notice.
     */
    fun showSendGiftView() {
        if (Global.needVerifyEmail(activity)){
            return
        }
        val pm = PresentManager.getInstance()
        if (pm.AllPresents != null) {
            _showGiftView()
        } else {
            PresentManager.getInstance().getNewPresents(true, activity, liveroom.room() as VTBaseModel, object : PresentManager.IGetPresent{
                override fun onGetFail() {
                     NotificationUtil.showFail(getActivity(), getActivity().getString(R.string.mess_can_not_load_present))
                }

                override fun onGetSuccess() {
                    _showGiftView()
                }

            })
        }
    }

    /**
     * Stores now as timeLastGiftTuto and, while a turn is playing, shows the tutorial on the first
     * five visits counted by giftTutoFirstCnt1.
     */
    fun showGiftTuto5First() {
        when (roomType) {
            3, 4 ->{
                return
            }
        }
        val localConfig = Global.localConfig()
        localConfig.setValueLong(System.currentTimeMillis(), "timeLastGiftTuto")
        try {
            val playingTurn = liveroom.getPlayingTurn()
            if (playingTurn != null) {
                val giftTutoCnt = localConfig.getValueInt("giftTutoFirstCnt1", 0)
                if (giftTutoCnt < 5) {
                    showGiftTutoAnimation(true)
                    localConfig.setValueInt(giftTutoCnt + 1, "giftTutoFirstCnt1")
                    Global.saveLocalConfig()
                }
            }
        } catch (ignored: Throwable) {

        }

    }

    fun getTimeGiftTuto(): Long {
        return timeGiftTuto
    }

    fun setTimeGiftTuto(timeGiftTuto: Long) {
        this.timeGiftTuto = timeGiftTuto
    }

    /**
     * Hides a shown tutorial after 15 s. While hidden, it shows again once more than 900000 ms (15
     * minutes) have passed since timeLastGiftTuto, counting each show in giftTutoCnt.
     */
    fun tickGiftTuto() {
        if(isDestroyed)return
        when (roomType) {
            3, 4 ->{
                return
            }
        }

        val ct = System.currentTimeMillis()
        if (timeGiftTuto > 0  && ct - timeGiftTuto > 15000){
            showGiftTutoAnimation(false)
            return
        }
        if (timeGiftTuto == 0L) {
            val nextTime = Global.localConfig().objectForKeyAsLong("timeLastGiftTuto")
            if (System.currentTimeMillis() - nextTime > 900000) { //15 minutes
                var giftTutoCnt = Global.localConfig().objectForKeyAsInt("giftTutoCnt")
                giftTutoCnt++
                Global.localConfig().setValueInt(giftTutoCnt, "giftTutoCnt")
                Global.saveLocalConfig()
                showGiftTutoAnimation(true)
            }
        }
    }

    /**
     * Showing stores now + 15 s as timeLastGiftTuto, so with tickGiftTuto's 15-minute rule the
     * next tutorial appears about 15 min 15 s after this one.
     */
    fun showGiftTutoAnimation(show:Boolean) {
        val giftTutoFrame = getRootView().findViewById<FrameLayout>(R.id.giftTutoFrame)
        if (show) {
            giftTutoFrame.findViewById<FrameLayout>(R.id.giftTutoAnimFrame).removeAllViews()
            giftTutoFrame.visibility = View.VISIBLE
            giftTutoFrame.findViewById<View>(R.id.giftCloseButton).setOnClickListener {
                showGiftTutoAnimation(false)
            }
            VTEffectManager.renderEffectGiftTuto(activity, giftTutoFrame.findViewById(R.id.giftTutoAnimFrame))
            timeGiftTuto = System.currentTimeMillis()
            val nextTime :Long = timeGiftTuto + 15000 //15s
            Global.localConfig().setValueLong(nextTime, "timeLastGiftTuto")
        } else {
            giftTutoFrame.findViewById<FrameLayout>(R.id.giftTutoAnimFrame).removeAllViews()
            giftTutoFrame.visibility = View.GONE
            timeGiftTuto = 0
        }
    }


    fun getGiftView(): SendGiftViewHolder? {
        return giftView
    }

    fun setGiftView(giftView: SendGiftViewHolder?) {
        this.giftView = giftView
    }

    /**
     * The recipient is the singer, or the room owner when nobody sings, fixed when the sheet
     * opens. On send the recipient is looked up again: a change to id 0 or to the user refuses the
     * gift, a change to someone else asks for confirmation, and no change sends at once. A null
     * present is a request to earn: quantity 0 means diamonds, anything else beans.
     */
    open fun _showGiftView() {
        if (getGiftView() != null) {
            hideGiftView()
        }

        setGiftView( SendGiftViewHolder(activity, false))
        val turn = liveroom.getPlayingTurn()
        val user: VTAccount = if (turn != null) turn.User else liveroom.room().User()
        getGiftView()?.setToUser(user, liveroom.room() as VTBaseModel)
        getGiftView()?.setOnSentPresentDelegate(object : SendGiftViewHolder.OnSendPresentDelegate {
            override fun sendPresent(present: VTPresent?, quantity: Int,
                                     toUser: VTAccount?, room: VTBaseModel?) {
                if (present == null) {
                    hideGiftView()
                    if (quantity == 0) {
                        earnDiamond()
                    } else {
                        earnBean()
                    }
                    return
                }

                try {

                    val turn = liveroom.getPlayingTurn()
                    var peerUser: VTAccount? = null
                    turn?.let {
                        peerUser = it.User
                    }
                    // With neither a singer nor a room owner, the activity is finished.
                    peerUser ?: run { peerUser = liveroom.room().User() }
                    peerUser ?: run {
                        getActivity().finish()
                        return
                    }

                    if (peerUser!!.getID() != user.getID()) {
                        if (peerUser!!.getID() == 0L || peerUser!!.isMe) {
                            val mess =String.format(
                                MSLocalizedString.getInstance().getLocalized("%s has completed and cannot receive your gift!"),
                                user.Username)
                            NotificationUtil.showFail(getActivity(), mess)
                            return
                        } else {
                            val builder = AlertDialog.Builder(getActivity())
                            builder.setTitle(R.string.warning)
                            val mess =String.format(
                                MSLocalizedString.getInstance().getLocalized("Người nhận quà đã thay đổi. Bạn có muốn tặng quà cho %s không?", true),
                                peerUser!!.Username)
                            builder.setMessage(mess)
                            builder.setNegativeButton(R.string.cancel) { _, _ ->
                                setAlertDialog(null)
                            }
                            builder.setPositiveButton(R.string.yes) { _, _ ->
                                doSendGift(present, quantity, peerUser)
                                setAlertDialog(null)
                            }
                            setAlertDialog(builder.show())
                        }
                    } else {
                        doSendGift(present, quantity, peerUser)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun dismissDialog() {
                hideGiftView()
            }

        })
        val view = getGiftView()?.viewRoot!!
        addToOverlay(view, true)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params
        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_view_bottom_top)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        getGiftView()?.viewRoot?.startAnimation(animation)

        // Hides the MC view while the sheet is open; hideGiftView shows it again.
        fragment.toggleMCView(false)
    }

    fun getAlertDialog(): AlertDialog? {
        return alertDialog
    }

    fun setAlertDialog(alertDialog: AlertDialog?) {
        this.alertDialog = alertDialog
    }

    /**
     * giftView is cleared at once so onBackPressed doesn't try to close it again; the overlay is
     * cleared when the slide-down ends.
     */
    fun hideGiftView() {
        fragment.toggleMCView(true)
        if (getGiftView() == null) {
            return
        }

        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_view_top_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (!isDestroyed()) {
                    clearOverlay()
                    setGiftView(null)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        getGiftView()?.viewRoot?.startAnimation(animation)
        setGiftView(null)
    }

    fun showNotEnoughDiamondDialog() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_not_enough_diamond_title)
                .setMessage(R.string.dlg_not_enough_diamond_msg)
                .setPositiveButton(R.string.earn_diamond) { _, _ -> earnDiamond() }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    fun showNotEnoughBeanDialog() {
        AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_not_enough_bean_title)
                .setMessage(R.string.dlg_not_enough_diamond_msg)
                .setPositiveButton(R.string.earn_beans) { _, _ -> earnBean() }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }



    fun earnDiamond() {
        activity.earnDiamonds()
    }

    fun earnBean() {
        activity.earnBeans()
    }

    /**
     * The price per unit is Diamonds(), or Beans when that is 0, times quantity; example: 0
     * diamonds, 5 beans and quantity 3 give 15. DiamondsOrigin decides whether that price is
     * checked against the user's diamonds or beans.
     */
    fun doSendGift(present: VTPresent?, quantity: Int, toUser: VTAccount?) {
        hideGiftView()
        val me = Global.getMe()
        var diamondNeed: Float = present?.Diamonds()!!
        if (diamondNeed == 0f) {
            diamondNeed = present?.Beans!!.toFloat()
        }
        diamondNeed *= (quantity * 1).toFloat()

        if (present!!.DiamondsOrigin() > 0) {
            if (me.Account.Diamonds < diamondNeed) {
                showNotEnoughDiamondDialog()
            } else {
                _sendGift(present, quantity, toUser)
            }
        } else {
            if (me.Account.Beans < diamondNeed) {
                showNotEnoughBeanDialog()
            } else {
                _sendGift(present, quantity, toUser)
            }
        }
    }

    /**
     * Refuses gifts to oneself. After the server accepts, the gift is sent to the room, animated
     * locally from a dictionary shaped like the one animatePresent reads, and the comment list
     * refreshes.
     */
    fun _sendGift(present: VTPresent?, quantity: Int, toUser: VTAccount?) {
        if (toUser?.getID() == Global.getMe().Account.getID()) {
            NotificationUtil.showFail(activity, activity.getString(R.string.cannot_send_gift_yourself))
            return
        }

        val song: VTBaseModel? = liveroom.getPlayingTurn()?.Song as VTBaseModel?

        VTDBService.donatePresent(activity, present, quantity, liveroom.room() as VTBaseModel,
                toUser, song, object : VTDBService.IActionListener{
            override fun onActionCompleted(code: Int, error: String?) {
                if (code == ENUM.VTResponseCodeSuccess) {
                    liveroom.sendGift(present!!, toUser, quantity) y@{

                    }

                    val dict = VTDictionary()
                    dict.setValue(Global.getMe().Account, "User")
                    dict.setValue(present, "Present")
                    dict.setValueInt(quantity, "Quantity")
                    dict.setValueInt(quantity, "Quantity")
                    dict.setValue(toUser!!.dataItemInfo(), "peer_user")

                    animatePresent(dict)
                    getAdapterComment().notifyDataSetChanged()
                } else if (error != null) {
                    NotificationUtil.showFail(getActivity(), error)
                }
            }

        })

    }


    fun getUsersInRoomFrame(): View? {
        return usersInRoomFrame
    }

    fun setUsersInRoomFrame(usersInRoomFrame: View?) {
        this.usersInRoomFrame = usersInRoomFrame
    }

    /**
     * Rebuilds the avatar row on the UI thread from getJoinedUsers(true); each avatar is
     * avatarSize tall and avatarSize plus 4 dp wide, with 2 dp side padding. The member list and
     * the top bar are refreshed from the calling thread.
     */
    fun reloadUsersInRoom() {
        activity.runOnUiThread(Runnable {
            try {
                val layout = getUsersInRoomFrame()!!.findViewById<LinearLayout>(R.id.ln_users)
                layout!!.removeAllViews()

                val avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.avatar_size_in_room2)
                val pad = ViewUtils.dpToPx(2f)
                for ((count, account) in liveroom.getJoinedUsers(true).withIndex()) {
                    // at most 11 avatars are shown
                    if (count > 10) {
                        break
                    }

                    val view = LayoutInflater.from(activity).inflate(R.layout.effect_avatar_users_inroom, null)
                    layout.addView(view)
                    val lp = LinearLayout.LayoutParams(avatarSize + pad + pad, avatarSize)

                    view.layoutParams = lp

                    view.setPadding(pad, 0, pad, 0)

                    AvatarViewRenderer.renderAvatarAndEffect(activity, account, view)
                }
            } catch (e: Throwable) { e.printStackTrace() }
        })

        roomMemberHolder?.refresh()
        getViewHolderTop().refreshInfo(null)
    }

	/* main Room Effect */

    // Hands the cached local file of the video to the callback, downloading it first when needed.
    private fun loadEffectVideoFromCache(videoUrl: String, callback: (String?) -> Unit) {
        val localPath = HttpCacher.getCachedfileFromCache(videoUrl)
        if (localPath != null) {
            callback(localPath)
            return
        }

        val httpDownloader = xHttpDownloader(activity, videoUrl, object : IDownloadDelegate {
            override fun onDownloadCompleted(filePath: String?) {
                callback(filePath)
            }

            // A failed download passes null, which the caller treats as having no video.
            override fun onDownloadFailed(error: String?) {
                callback(null)
            }
        })

        httpDownloader.start()
    }

	/**
	 * Chooses the room's background effect: none while a selfie turn plays, nothing new when the
	 * id equals roomEffectType, a looping cached video when the effect has a video URL, the combo
	 * renderer otherwise, and flying hearts when the room has no effect.
	 */
	open fun playRoomEffectAnimation() {
        if (liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            return
        }

		var idx = liveroom.room().EffectIDBackground
		xUtils.trace("---effect used: $idx")

        if(liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            idx = 0
        }

		var effectType = 0
		if (idx > 0) {
			effectType = idx.toInt()
		}

		if (roomEffectType == effectType) {
			xUtils.trace("---effect used: no change compared to current")
			return
		}

		// roomEffectType is set before the video loads, so repeated calls during the download
		// return early.
		if (idx > 0) {
			xUtils.trace("---effect used: applying $idx")
			roomEffectType = idx.toInt()

			val effect = Global.getMe().effectManager.effectById(idx)
            if (effect != null && !xUtils.isNullString(effect.videoEffectUrl)) {
                val videoUrl = effect.videoEffectUrl

                loadEffectVideoFromCache(videoUrl) { localPath ->
                    if (localPath == null) {
                        playRoomEffectAnimation2()
                    } else {
                        try {
                            if (videoEffectPlayer != null) {
                                val url = videoEffectUrl
                                if(url == localPath) {
                                    return@loadEffectVideoFromCache
                                }
                            }

                            // Clears any earlier effect views before the video frame is added.
                            stopRoomEffectAnimation()
                            roomEffectCombo = null
                            roomEffectLottieAnimationView = null

                            videoEffectFrame = LayoutInflater.from(fragment!!.context).inflate(R.layout.effect_video, null) as RelativeLayout
                            videoEffectPlayer = videoEffectFrame!!.findViewById(R.id.videoViewRelative)
                            videoEffectPlayer!!.setVideoURI(Uri.parse(localPath))

                            roomEffectAnimFrame = rootView.findViewById(R.id.effect_anim_frame)
                            roomEffectAnimFrame!!.addView(videoEffectFrame)

                            // A playback error resets roomEffectType to 0 so
                            // playRoomEffectAnimation2's same-id check lets the fallback render.
                            videoEffectPlayer!!.setOnErrorListener { mediaPlayer, what, extra ->
                                activity.runOnUiThread {
                                    roomEffectType = 0
                                    playRoomEffectAnimation2()
                                }

                                true
                            }

                            videoEffectPlayer!!.start()

                            // Restarts on completion, so the video loops.
                            videoEffectPlayer!!.setOnCompletionListener { mediaPlayer ->
                                try {
                                    mediaPlayer.start()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
				// Reset to 0 first for the same reason: playRoomEffectAnimation2 returns early
				// when the id matches.
				roomEffectType = 0
                playRoomEffectAnimation2()
			}
		} else {
			xUtils.trace("---effect used: no effect")
			stopRoomEffectAnimation()

			// set default effect
			roomEffectType = 0
			// Hearts start only when rootView contains the hearts frame.
			if (ViewUtils.isViewContains(rootView, R.id.flying_hear_frame)) {
				val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
				animFrame.setVisibility(View.VISIBLE)
				animFrame.removeAllViews()

				flyingHeart = FlyingHeartsHolder(animFrame)
				flyingHeart!!.start()
			}
		}
	}

	/**
	 * Fallback renderer: flying hearts when the room has no effect, else the combo effect. It
	 * stops whatever was shown before.
	 */
	fun playRoomEffectAnimation2() {
	    if(!isRunning) return
		var idx = liveroom.room().EffectIDBackground

        if(liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            idx = 0
        }

		var effectType = 0
		if (idx > 0) {
			effectType = idx.toInt()
		}

		if (roomEffectType == effectType) {
			return
		}

		stopRoomEffectAnimation()
		roomEffectCombo = null
		roomEffectLottieAnimationView = null

		if (idx <= 0) {
			roomEffectType = 0

			val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
			animFrame.setVisibility(View.VISIBLE)
			animFrame.removeAllViews()

			flyingHeart = FlyingHeartsHolder(animFrame)
			flyingHeart!!.start()
		} else {
			roomEffectType = idx.toInt()

			val effect = Global.getMe().effectManager.effectById(idx)
			if (effect != null) {
				roomEffectAnimFrame = rootView.findViewById(R.id.effect_anim_frame)
				// Action 1 delivers a RoomEffectCombo and action 2 a Lottie view; both are kept so
				// onPause and onResume can change their repeat counts. Errors are ignored.
				VTEffectManager.renderComboEffect(activity, effect, roomEffectAnimFrame, true, object : VTDBService.IActionWithDataListener {
					override fun onActionCompleted(action: Int, data: Any?) {
						if (action == 1) {
							this@LiveRoomWatchView.roomEffectCombo = data as RoomEffectCombo
						} else if (action == 2) {
							this@LiveRoomWatchView.roomEffectLottieAnimationView = data as LottieAnimationViewEx
						}
					}

					override fun onActionCompletedWithError(action: Int, error: String) {
					}
				})
			}
		}
	}

	/**
	 * Sets roomEffectType to -1, which no wanted id equals, so the next play call always renders.
	 */
	fun stopRoomEffectAnimation() {
		if (roomEffectAnimFrame != null) {
			roomEffectAnimFrame!!.removeAllViews()
			roomEffectAnimFrame = null
		}

        if (videoEffectPlayer != null) {
            videoEffectPlayer!!.stopPlayback()
            videoEffectPlayer = null
        }
        videoEffectFrame = null
        roomEffectLottieAnimationView = null

		if (flyingHeart != null) {
			flyingHeart!!.stop()
			flyingHeart = null
		}
		if (ViewUtils.isViewContains(rootView, R.id.flying_hear_frame)) {
			val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
			animFrame.removeAllViews()
			animFrame.setVisibility(View.GONE)
		}

		roomEffectType = -1
	}

	/**
	 * Keeps the prepare dialog's headphone hint in step with the headset flag.
	 */
	fun onHeadsetChanged() {
		if (turnPrepareContentView != null) {
			if (Global.vars().objectForKeyAsBoolean("headset")) {
				turnPrepareContentView!!.findViewById<View>(R.id.headphone_recommend).setVisibility(View.GONE)
			} else {
				turnPrepareContentView!!.findViewById<View>(R.id.headphone_recommend).setVisibility(View.VISIBLE)
			}
		}
	}

	/**
	 * Runs on the main thread for events posted to the default EventBus while registered, between
	 * setupRootView and destroy(). A room effect change restarts the effect and sends the current
	 * room through applyRoomConfig.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	open fun onEvent(boe: BusEventObject) {
		if (boe.type == BusEventObject.EVT_EVENT_USER_EFFECT_CHANGED) {
			viewHolderTop!!.refreshInfo(null)
		} else if (boe.type == BusEventObject.EVT_EVENT_ROOM_EFFECT_CHANGED) {
			stopRoomEffectAnimation()
			playRoomEffectAnimation()

			val room = liveroom.room()
			applyRoomConfig(room)
		} else if (boe.type == BusEventObject.EVT_START_MC_CAMERA) {
		} else if (boe.type == BusEventObject.EVT_NB_NEW_MESSAGE || boe.type == BusEventObject.EVT_NB_NEW_MESSAGE) {
			fragment.newsboardFirebase
		} else if (boe.type == BusEventObject.EVT_YOURPERFORMANCE_GOT_SAVE) {
			// The event data must be the saved VTRoomTurn, or the cast throws.
			val turn = boe.data as VTRoomTurn
			val message = String.format(
				MSLocalizedString.getInstance().getLocalized("Congratulations! Song %s of %s is qualified and will be saved in the Saved Record section"),
				turn.Song.Name,
				turn.User.Username
			)
			_showRoomStatus(message, turn.User, 8)
		}
	}

	fun getTipDialog(): AlertDialog? {
		return tipDialog
	}
	fun setTipDialog(tipDialog: AlertDialog?) {
		this.tipDialog = tipDialog
	}

	/**
	 * Shows a tip dialog before the song form, but only while the day value since first_launch is
	 * 7 or less and at least an hour after the last tip; otherwise the song form opens at once.
	 * Each shown tip advances tip_idx and saves tip_date.
	 */
	fun showRandomTip() {
		val today = xUtils.dateToNumber(xUtils.getDateAsInt())
		if (Global.localConfig().hasObject("first_launch") == false) {
			Global.localConfig().setValueLong(today, "first_launch")
		}

		val sofar = today - Global.localConfig().getValueLong("first_launch", today)

		val old = xUtils.timeStringToLocal_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(Global.localConfig().getValueString("tip_date", null))
		val css = System.currentTimeMillis() / 1000
		val interval = css - old

		// interval is in seconds, so 1*60*60 is one hour.
		if(sofar > 7 || interval < 1*60*60) {
			showRegisterSongForm()
			return
		}

		val tips = arrayListOf(R.string.tip_1, R.string.tip_2, R.string.tip_3, R.string.tip_4)
		val images = arrayListOf(R.drawable.tip_soundcard, R.drawable.tip_headset, R.drawable.tip_effect, R.drawable.tip_environment)
		var idx = Global.localConfig().getValueInt("tip_idx", -1)
		idx++
		if (idx >= tips.size) {
			idx = 0
		}
		if(idx == 0) idx = 1
		val title = xUtils.timeLongLocalToLocalDateFormat_yyyyMMddHHmmss(System.currentTimeMillis())

		Global.localConfig().setValueString(title, "tip_date")
		Global.localConfig().setValueInt(idx, "tip_idx")
		Global.saveLocalConfig()

		val layoutInflater: LayoutInflater = LayoutInflater.from(fragment.context)
		val tipContent = layoutInflater.inflate(R.layout.dialog_tip, null)
		val ivTip: ImageView = tipContent.findViewById(R.id.tip_icon)
		val lbTip: TextView = tipContent.findViewById(R.id.tip_content)
		ivTip.setImageResource(images.get(idx))
		lbTip.text = fragment.getString(tips.get(idx))
		tipContent.findViewById<View>(R.id.btn_close).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null
			showRegisterSongForm()
		}
		// Learn more opens the help page for the tip index in a web screen.
		tipContent.findViewById<View>(R.id.btn_learnMore).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null

			val url: String
			if(idx == 0) {
				url = "https://docs.example/help_android/soundcard.html"
			} else if(idx == 1) {
				url = "https://docs.example/help_android/headphone.html"
			} else if(idx == 2) {
				url = "https://docs.example/help_android/effect.html"
			} else {
				url = "https://docs.example/help_android/noise.html"
			}
			Global.deviceLanguageIsVietNamese()
			val webFragment = WebFragment.newInstance(url, fragment.getString(R.string.tip))
			fragment.pushFragment(webFragment, true)
		}

		// Sing now is enabled and restyled after 2.8 s, if the room is still running then.
		Handler().postDelayed({
			if(isRunning) {
				val btn = tipContent.findViewById<View>(R.id.btn_singnow) as Button
				btn.isEnabled = true
				btn.setBackgroundResource(R.drawable.button_bg_common_gradien15)
			}
		}, 2800)

		tipContent.findViewById<View>(R.id.btn_singnow).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null
			showRegisterSongForm()
		}

		val builder = AlertDialog.Builder(activity)
		builder.setView(tipContent)

		tipDialog = builder.show()
	}

    /**
     * Builds a surface that plays url: the player binds and starts when the surface is created and
     * is stopped and released when the surface is destroyed. The surface is a media overlay with a
     * transparent format so it can sit over other content. The loading view hides after 2.5 s and
     * one restart check runs at 3 s.
     */
    fun playRtspVideo(url: String): View {

        val rtspPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM)as RTSPPlayer
        rtspPlayer!!.initializePlayer()

        val viewFroSurface = LayoutInflater.from(activity).inflate(R.layout.fullscreen_videoview, null)
        val videoSurface = viewFroSurface.findViewById<View>(R.id.videoViewSurface) as SurfaceView
        videoSurface.setZOrderMediaOverlay(true)
        videoSurface.holder.setFormat(PixelFormat.TRANSPARENT)

        // the player is kept on the wrapper view so the retry check can find it
        viewFroSurface.tag = rtspPlayer
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                rtspPlayer!!.setSurfaceView(videoSurface)
                rtspPlayer!!.setURI(url)
                rtspPlayer!!.start()
            }
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int,
                                        height: Int) {
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                rtspPlayer!!.stopVideo()
                rtspPlayer.pause()
                rtspPlayer!!.release()
            }
        }

        videoSurface.holder.addCallback(callback)


        val viewLoading = viewFroSurface.findViewById<View>(R.id.loadingView)
        android.os.Handler().postDelayed({viewLoading!!.visibility = View.GONE}, 2500)
        android.os.Handler().postDelayed({queueCheckIfError(viewFroSurface, url)}, 3000)

        return viewFroSurface
    }

    /**
     * Restarts the player stored on the view's tag once when the view is visible and the player
     * isn't playing; the check is not scheduled again.
     */
    fun queueCheckIfError(view: View, url:String) {
        try {
            xUtils.trace("play video: checking if need retry...")
            if(view.visibility==View.VISIBLE && view.tag!=null) {
                val rtspPlayer = view.tag as RTSPPlayer

                if (!rtspPlayer.isPlaying()) {
                    xUtils.trace("play video: checking if RETRYING....")
                    rtspPlayer.start()
                } else {
                    xUtils.trace("play video: checking NO NEED")
                }
            }
            xUtils.trace("play video: checking DONE")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun getAlertModChanging(): AlertDialog? {
        return alertModChanging
    }

    fun setAlertModChanging(alertModChanging: AlertDialog?) {
        this.alertModChanging = alertModChanging
    }

    /**
     * Tells the live room about the PK change and, when roomType no longer matches and the user
     * doesn't own the room, shows a warning that closes itself after 3.5 s.
     */
    fun pkOnModChanged() {

        getLiveroom()!!.onPKModeChanged()

        var shouldAlert = false
        var msg = 0
        if(getLiveroom().room()!!.PKModeEnable()){
            if (roomType == ROOMTYPE_WATCHER || roomType == ROOMTYPE_PUBLISHER) {
                msg = R.string.pk_room_mod_changingto_pk
                shouldAlert = true
            }
        } else {
            if (roomType == ROOMTYPE_WATCHER_PK || roomType == ROOMTYPE_PUBLISHER_PK) {
                msg = R.string.pk_room_mod_changingto_normal
                shouldAlert = true
            }
        }

        // should not show if this is me changed
        if(shouldAlert && !getLiveroom().room()!!.User().isMe) {
            val alertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(msg)
                .setPositiveButton(R.string.ok) { dialog, id ->
                    alertModChanging = null
                }
            alertDialog.setOnDismissListener { dialog ->
                alertModChanging = null
            }
            alertModChanging = alertDialog.show()


            Handler().postDelayed({
                if(alertModChanging!=null) {
                    alertModChanging!!.dismiss()
                    alertModChanging = null
                }
            }, 3500)
        }
    }

    /**
     * With no playing turn the top bar shows the room owner; the room effect is refreshed either
     * way.
     */
    open fun onTurnUpdated() {
        viewHolderTop.refreshInfo(null)
        if(getLiveroom().getPlayingTurn() == null) { viewHolderTop.setUserInfo(getLiveroom().room()!!.User(), true) }

        playRoomEffectAnimation()
    }

    public fun getMsCMHView(): MSCMHView {
        return msCMHView
    }

    public fun setMsCMHView(msCMHView: MSCMHView) {
        this.msCMHView = msCMHView
    }

    public fun getTimeCMHGetList(): Long {
        return timeCMHGetList
    }

    public fun setTimeCMHGetList(timeCMHGetList: Long) {
        this.timeCMHGetList = timeCMHGetList
    }

    public fun getTimeCMHCheckShowng(): Long {
        return timeCMHCheckShowng
    }

    public fun setTimeCMHCheckShowng(timeCMHCheckShowng: Long) {
        this.timeCMHCheckShowng = timeCMHCheckShowng
    }

    public fun getTimeCMHStartShow(): Long {
        return timeCMHStartShow
    }

    public fun setTimeCMHStartShow(timeCMHStartShow: Long) {
        this.timeCMHStartShow = timeCMHStartShow
    }

    public fun getCmhCurrentMessage(): MSMessageCMH? {
        return cmhCurrentMessage
    }

    public fun setCmhCurrentMessage(cmhCurrentMessage: MSMessageCMH?) {
        this.cmhCurrentMessage = cmhCurrentMessage
    }

    /**
     * Hides the CMH view until backgroundTick shows a message and routes its actions: select opens
     * the mini profile, open profile pushes the full profile, join room enters that room, register
     * opens the membership screen.
     */
    protected fun initCMHView(view: View) {
        setMsCMHView(view.findViewById(R.id.player_cmh_view) as MSCMHView)

        getMsCMHView().visibility = View.GONE

        getMsCMHView().setOnAction(object : IActionListener {
            override fun onAction(sender: Any?, code: Int, objData: Any?) {
                try {
                    if (code == MSCMHView.EVT_SELECT) {
                        showMiniProfile(objData as VTAccount)
                    } else if (code == MSCMHView.EVT_OPEN_PROFILE) {
                        UserProfileFragment.pushFragmentUserProfile(objData as VTAccount, getFragment())
                    } else if (code == MSCMHView.EVT_JOINROOM) {
                        val room = objData as VTRoom
                        getActivity().onJoinRoom(room) { _, _, _ -> }
                    } else if (code == MSCMHView.EVT_REGISTER_MEMBERSHIP) {
                        ActivityDangkyHoivien.startActivity(getActivity())
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        })
    }

    fun showCMHTutorial() {
        activity.startActivity(Intent(activity, CreateCMHActivity::class.java))
    }

    /**
     * Pops the next message; when none is left the view hides and the current message clears.
     */
    private fun showCMHView() {

        var cmh: MSMessageCMH? = MSMessageCMHManager.getInstance().popCMHMessage()
        if (cmh != null) {
            onShowCMHView(cmh)
        } else {
            if (msCMHView != null) { msCMHView.visibility = View.GONE }
            setCmhCurrentMessage(null)
        }
    }

    private fun onShowCMHView(cmh: MSMessageCMH?) {

        if (cmh != null) {

            setCmhCurrentMessage(cmh)
            setTimeCMHStartShow(System.currentTimeMillis())
            if (msCMHView != null) { msCMHView.visibility = View.VISIBLE }

            msCMHView?.setMSMessageCMH(activity, cmh, true)
        }
    }

    /**
     * The fetch time is stored before the request, so a failing request is tried again only after
     * the 300 s interval.
     */
    private fun getListCMH() {
        setTimeCMHGetList(System.currentTimeMillis())
        MSMessageCMHManager.getInstance().loadCMHMessages(activity, false, GetListCMHListener())
    }

    /**
     * Bottom sheet for a comment's user: block asks for confirmation first, report opens the flag
     * screen.
     */
    fun showBlockCommentActionSheet(user: VTAccount){
        bottomDialog = BottomSheetDialog(activity, R.style.SheetDialog)

        val sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_user_profile, null)
        val imgViewBlock = sheetView.findViewById(R.id.btn_block_user) as ImageView
        val tvBlock = sheetView.findViewById(R.id.tv_block_unblock) as TextView

        imgViewBlock.setImageResource(R.drawable.ic_block_list)
        tvBlock.setText(activity.getString(R.string.block) + " " + user.Username)


        imgViewBlock.setOnClickListener{
            bottomDialog.dismiss()
            showBlockDialogConfirm(user.getID(), user.Username)
        }
        sheetView.findViewById<View>(R.id.btn_report_user).setOnClickListener {
            bottomDialog.dismiss()
            reportUser(user)
        }

        bottomDialog.setContentView(sheetView)
        bottomDialog.show()
    }

    private fun showBlockDialogConfirm(userid : Long, username :String){
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.block) + " " + username + " ?")
        builder.setMessage(activity.getString(R.string.do_you_want_to_block))

        builder.setNegativeButton(R.string.cancel){ _, _ -> }
        builder.setPositiveButton(R.string.ok){dlg, d ->
            dlg.dismiss()
            doBlockUnblockUser(userid)

        }

        val dlg = builder.create()
        dlg.show()
    }

    /**
     * Always blocks, since true is passed; the progress indicator is dismissed in both callbacks.
     */
    private fun doBlockUnblockUser(userid: Long){
        fragment.showProgress()
        val accBlock = VTAccount()
        accBlock.setID(userid)
        VTDBService.blockUser(activity,true, accBlock, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                getFragment().dismissProgress()
                NotificationUtil.showSuccess(getActivity(), getActivity().getString(R.string.success))
            }

            override fun onActionCompletedWithError(code: Int, strError: String?) {
                getFragment().dismissProgress()
                if(strError!=null)
                    NotificationUtil.showFail(getActivity(), strError!!)
            }
        })

    }

    private fun reportUser(user : VTAccount){
        fragment.pushFragment(FlagUserFragment.newInstance(user as VTBaseModel), true)
    }

    /**
     * Returns the first size, going through the list from its end, that has exactly the given width
     * and at least minHeight, or null when there is none.
     */
    fun chooseSizeForWidth(width: Int, minHeight: Int, sizes: List<Size>): Size? {

        // Scans from the end of the list, so matches are collected in reverse order.
        val appropriateSizes = ArrayList<Size>()
        for (i in 0 until sizes.size) {
            val s = sizes[sizes.size - i - 1]
            xUtils.trace(String.format("camera size: %dx%d", s.width, s.height))
            if(s.width==width && s.height>=minHeight) {
                appropriateSizes.add(s)
            }
        }

        if(appropriateSizes.size>0) {
            var indexOfSmallestWidth = 0
            for (i in 0..appropriateSizes.size - 1) {
                if (appropriateSizes[i].width < appropriateSizes[indexOfSmallestWidth].width) {
                    indexOfSmallestWidth = i
                }
            }

            return appropriateSizes[indexOfSmallestWidth]
        }

        return null
    }

    // Sizes are compared in portrait orientation: first a 16:9 match, then a 4:3 one, else 640x480.
    fun chooseBestCameraResolution4Sing(sizes: List<Camera.Size>): Size {
        val sizeList = ArrayList<Size>()
        for (i in 0 until sizes.size) {
            sizeList.add(Size(sizes[i].height,sizes[i].width))
        }

        val widths = intArrayOf(360, 288, 480, 240, 640)
        for (i in widths) {
            // 1.7777778 is 16/9; for width 360 the minimum height is 640.
            val s = chooseSizeForWidth(i, (i.toFloat() * 1.7777778f).toInt(), sizeList)
            if(s!=null) {
                return Size(s.height, s.width)
            }
        }

        for (i in widths) {
            // 1.3333334 is 4/3; for width 360 the minimum height is 480.
            val s = chooseSizeForWidth(i, (i.toFloat()*1.3333334f).toInt(), sizeList)
            if(s!=null) {
                return Size(s.height, s.width)
            }
        }

        return Size(640, 480)
    }

    /**
     * Makes the view draggable. On down, the offset between view and finger is stored in the
     * shared vars under tag_x and tag_y; on move, the view goes to finger plus offset, with y kept
     * between 0 and the device height minus 30 dp. Every touch is consumed.
     */
    fun setMovableView(view: View, tag: String) {

        view.setOnTouchListener(View.OnTouchListener { _, event ->
            val xName = tag+"_x"
            val yName = tag+"_y"

            if (event.action == MotionEvent.ACTION_DOWN) {
                val dX = view.getX() - event.getRawX()
                val dY = view.getY() - event.getRawY()
                Global.vars().setValueDouble(dX, xName)
                Global.vars().setValueDouble(dY, yName)
            } else if (event.action == MotionEvent.ACTION_MOVE) {

                // Example: a view at y 500 touched at raw y 520 stores -20; moving the finger to
                // 900 places it at 880.
                var y = Global.vars().objectForKeyAsFloat(yName)!! + event.getRawY()
                var x = Global.vars().objectForKeyAsFloat(xName)!! + event.getRawX()
                if(y<0) {y=0f}
                if(y > DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)) { y = (DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)).toFloat()}


                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()


                // snap back when the view is dragged half out of the screen
                if (x< -view.width/2 || x > DeviceInfo.getDeviceWidth() - view.width/2 || y > DeviceInfo.getDeviceHeight() - view.height/2) {
                    if(x< -view.width/2) {x=0f}
                    if(x > DeviceInfo.getDeviceWidth() - view.width/2) {x = (DeviceInfo.getDeviceWidth() - view.width).toFloat()}
                    if(y > DeviceInfo.getDeviceHeight() - view.height/2) {y = (DeviceInfo.getDeviceHeight() - view.height).toFloat()}

                    view.animate()
                        .x(x)
                        .y(y)
                        .setDuration(0)
                        .start()
                }
            }
            true
        })
    }

    /**
     * Confirming closes the overlay, leaves the room and opens the full conversation for the
     * stored chat_user peer.
     */
    fun _onZoomChatRequest() {
        val dlg = androidx.appcompat.app.AlertDialog.Builder(activity)
        dlg.setTitle(R.string.warning)
        dlg.setMessage(R.string.dialog_fullchat_request)
        dlg.setPositiveButton(R.string.ok) { dlg, d ->
            try {
                clearOverlay()
                exitRoomWithConfirmation(false)

                val p = Global.vars().getObject("chat_user") as Peer
                ActivityChatConversation.startActivityChatConversation(p, activity)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        dlg.setNegativeButton(R.string.cancel, null)
        dlg.show()
    }

    /**
     * Rooms flagged IsReloadPresent load presents for that room; others load without a room.
     */
    fun checkForReloadPresent() {
        val room = getLiveroom().room()
        if (room.IsReloadPresent) {
            PresentManager.getInstance().getNewPresents(false, activity, room, CheckReloadPresentFirstListener())
        } else {
            PresentManager.getInstance().getNewPresents(false, activity, null, CheckReloadPresentSecondListener())
        }
    }

    /**
     * Masters and moderators get the master role. The call with 0 fills buttonsSchemeBottom and
     * the call with 1 fills buttonsSchemeFrame; selfie state follows the playing turn.
     */
    open fun getButtonsSchemeView() {
        val isSelf = ( getLiveroom().getPlayingTurn() != null && getLiveroom().getPlayingTurn().isSelfie)
        val role = if (getLiveroom().isModerator() || getLiveroom().isMaster) VTButtonScheme.VTRoomRoleMaster else VTButtonScheme.VTRoomRoleUser
        buttonsSchemeBottom = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModeNormal, VTButtonScheme.VTRoomUserModeListen, if (isSelf) VTButtonScheme.VTRoomSelfieStateOn else VTButtonScheme.VTRoomSelfieStateOff, 0)
        buttonsSchemeFrame = VTButtonScheme.liveroomConfigButtonWithRole(role, VTButtonScheme.VTRoomModeNormal, VTButtonScheme.VTRoomUserModeListen, if (isSelf) VTButtonScheme.VTRoomSelfieStateOn else VTButtonScheme.VTRoomSelfieStateOff, 1)
    }
    /**
     * Without bottom scheme buttons the default bar stays. Otherwise each supported scheme becomes
     * a 42x36 point button, and buttons whose URL scheme isn't supported are skipped. Floating
     * buttons use their frame's x, y, w and h as pixels on rootView.
     */
    fun loadButtonsSchemeView() {
        getButtonsSchemeView()
        //bottom
        if (buttonsSchemeBottom.size == 0) {
            getRootView().findViewById<View>(R.id.frmDefaultButtons).setVisibility(View.VISIBLE)
            getRootView().findViewById<View>(R.id.frmSchemeButtons).setVisibility(View.GONE)
        } else {
            getRootView().findViewById<View>(R.id.frmDefaultButtons).setVisibility(View.GONE)
            getRootView().findViewById<View>(R.id.frmSchemeButtons).setVisibility(View.VISIBLE)
            val layout = getRootView().findViewById<LinearLayout>(R.id.frmSchemeButtons)
            for (btnScheme in buttonsSchemeBottom) {
                val urlSchemeString = btnScheme.UrlScheme()
                if (urlSchemeString != null && !VTSchemeCenter.supportScheme(urlSchemeString)) {
                    continue
                }

                val inflater = LayoutInflater.from(getRootView().context)
                val v = inflater.inflate(R.layout.schemebutton_item, null)
                v.layoutParams = ViewGroup.LayoutParams(xUtils.pointToPixels(42f, getRootView().context).toInt(), xUtils.pointToPixels(36f, getRootView().context).toInt())
                val imageView = v.findViewById<ImageView>(R.id.imageView)
                btnScheme.attachToView(v, imageView)

                layout.addView(v)
                // The click reads the scheme back from the view's tag, so the tag must hold it
                // after attachToView.
                v.setOnClickListener { _onClickSchemeButton(it.tag as VTButtonScheme) }
            }
        }
        if (buttonsSchemeFrame.size > 0) {
            //floating
            val deviceWidth =  DeviceInfo.getDeviceWidth()
            val deviceHeight = DeviceInfo.getDeviceHeight()
            for (btnScheme in buttonsSchemeFrame) {
                val frame = btnScheme.getFrame()
                val x = frame.getX()
                val y = frame.getY()
                val w = frame.getW()
                val h = frame.getH()
                val inflater = LayoutInflater.from(getRootView().context)
                val v = inflater.inflate(R.layout.schemebutton_item, null)
                v.layoutParams = ViewGroup.LayoutParams(w.toInt(), h.toInt())
                v.setX(x)
                v.setY(y)
                val imageView = v.findViewById<ImageView>(R.id.imageView)
                imageView.layoutParams = FrameLayout.LayoutParams(w.toInt(), h.toInt())
                btnScheme.attachToView(v, imageView)
                v.setOnClickListener { _onClickSchemeButton(it.tag as VTButtonScheme) }
                getRootView().addView(v)
            }
        }
    }
    /**
     * A URL scheme goes to the scheme handler; otherwise a non-empty request URL opens in a
     * full-screen web overlay.
     */
    fun _onClickSchemeButton(schemeButton: VTButtonScheme) {
        if (schemeButton.UrlScheme() != null) {
            processUrlScheme(schemeButton.UrlScheme())
        } else {
            if (! xUtils.isNullString(schemeButton.UrlRequest())) {
                (activity as LiveRoomActivity).showWebFullscreenOverlay(schemeButton.UrlRequest(), schemeButton.getWebFrame())
            }
        }
    }

    /**
     * Schemes the handler doesn't process come back to processOtherSchemes.
     */
    fun processUrlScheme(urlScheme:VTUrlScheme) {
        val scheme = UrlSchemeHandler(activity)
        scheme.unprocessedSchemeDelegate = UrlSchemeHandler.IUnprocessedScheme {unprocessedScheme:VTUrlScheme ->
            processOtherSchemes(unprocessedScheme)
        }
        VTSchemeCenter.processUrlSchema(urlScheme, activity, scheme)
    }


    open fun isIframePlayer():Boolean {
        return true
    }

    /**
     * Handles in-room schemes by name; unknown names, vt_room_filter and vt_room_camera_rotate do
     * nothing. vt_room_sound_off and vt_room_sound_on both toggle the mute state.
     */
    open fun processOtherSchemes(urlScheme:VTUrlScheme) {
        val schemeType:String = urlScheme.Scheme ?: return
        if (schemeType == "vt_turn_in_room") {
            showRoomTurnsDialog()
        } else {
            if (schemeType == "vt_room_donate") {
                showSendGiftView()
            } else {
                if (schemeType == "vt_room_comment") {
                    onClickComment()
                } else {
                    if (schemeType == "vt_cmh") {
                        showCMHTutorial()
                    } else {
                        if (schemeType == "vt_share_out") {
                            val room = getLiveroom().room()
                            onShareRoomToFacebook(room)
                        } else {
                            if (schemeType == "vt_room_invite") {
                                if (Global.needVerifyEmail(activity)) {
                                    return
                                }
                                fragment.pushFragment(RoomInviteFriendsFragment.newInstance(getLiveroom().room(), RoomInviteFriendsFragment.TYPE_FRIENDs), true)
                            } else {
                                if (schemeType == "vt_room_sound_off") {
                                    setRoomSoundOnOff()
                                } else {
                                    if (schemeType == "vt_room_sound_on") {
                                        setRoomSoundOnOff()
                                    } else {
                                        if (schemeType == "vt_room_mc") {
                                            fragment.onStopMCClicked()
                                        } else {
                                            // Toggles: stops MC when the user is on MC, else asks
                                            // to become MC.
                                            if (schemeType == "vt_room_mc_register") {
                                                if (fragment.isOnRoomMC()) {
                                                    fragment.onStopMCClicked()
                                                } else {
                                                    fragment.onBecomeMCClicked()
                                                }
                                            } else {
                                                if (schemeType == "vt_room_settings") {
                                                    startEditRoom()
                                                } else {
                                                    if (schemeType == "vt_my_effect") {
                                                        onClickEffect(0)
                                                    } else {
                                                        if (schemeType == "vt_room_effect") {
                                                            onClickEffect(1)
                                                        } else {
                                                            if (schemeType == "vt_room_new_board") {
                                                                try {
                                                                    fragment.onClickNewsboard(getLiveroom().room())
                                                                } catch (e: Throwable) {
                                                                    e.printStackTrace()
                                                                }
                                                            } else {
                                                                if (schemeType == "vt_room_filter") {
                                                                    // nothing to do
                                                                } else {
                                                                    if (schemeType == "vt_room_voice_effect") {
                                                                        showVoiceEffectSetting()
                                                                    } else {
                                                                        if (schemeType == "vt_room_music_off") {
                                                                            setRoomMusicOnOff()
                                                                        } else {
                                                                            if (schemeType == "vt_room_camera_rotate") {
                                                                                // nothing to do
                                                                            } else {
                                                                                if (schemeType == "vt_room_songbook") {
                                                                                    showChooseSong(false)
                                                                                } else  {
                                                                                    if (schemeType == "vt_room_search_song") {
                                                                                        showChooseSong(true)
                                                                                    } else
                                                                                    if (schemeType == "vt_song_collection" || schemeType == "vt_record_collection") {
                                                                                        val collectionId = urlScheme.Params.objectForKeyAsLong("id")
                                                                                        val collection = LKCollection()
                                                                                        collection.setID(collectionId)
                                                                                        // The progress indicator is dismissed in every
                                                                                        // callback.
                                                                                        fragment.showProgress()
                                                                                        VTDBService.getCollectionById(collection, activity as Context, object : VTDBService.IActionWithDataListener {
                                                                                            override fun onActionCompleted(code: Int, data: Any?) {
                                                                                                if (code == ENUM.VTResponseCodeSuccess) {
                                                                                                    val col = data as LKCollection
                                                                                                    fragment.dismissProgress()
                                                                                                    showChooseSongWithCollection(col)
                                                                                                } else {
                                                                                                    fragment.dismissProgress()
                                                                                                    NotificationUtil.showFail(getActivity(), getActivity().getString(R.string.err_cannot_connect_server))
                                                                                                }
                                                                                            }

                                                                                            override fun onActionCompletedWithError(code: Int, error: String?) {
                                                                                                fragment.dismissProgress()
                                                                                                NotificationUtil.showFail(getActivity(), error!!)
                                                                                            }
                                                                                        })
                                                                                    } else {
                                                                                        if (schemeType == "vt_record_collection") {
                                                                                            // pass
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    open fun showVoiceEffectSetting() {
    }

    open fun setRoomMusicOnOff(){
    }

    /**
     * Reads room_is_mute from the shared vars.
     */
    open fun isSoundMute():Boolean {
        return Global.vars().objectForKeyAsBoolean("room_is_mute")
    }


    /**
     * Flips room_is_mute; when the new value is true the players are muted, when false they return
     * to the default volume.
     */
    fun setRoomSoundOnOff() {
        try {
            val on = !Global.vars().objectForKeyAsBoolean("room_is_mute")
            Global.vars().setValueBool(on, "room_is_mute")
            setDefaultVolume(!on)
        } catch (e: Throwable) {

        }
    }

    open fun userDidLeave(liveRoom: VTLiveRoom?, user:VTAccount?) {
    }


    /**
     * Despite the name, opens the system share chooser with the room's share URL as plain text.
     */
    fun onShareRoomToFacebook(vtRoom: VTRoom) {
        val urlShare = Global.urlForLiveRoomSharing(vtRoom)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share))
        sendIntent.putExtra(Intent.EXTRA_TEXT, urlShare)
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)))
    }


    open fun onTurnTimeout(liveroom: VTLiveRoom?, turnId:String?) {
    }


    fun checkLimitTurn() {
        VTDBService.roomCheckTurnLimit(activity as Context, getLiveroom().room(), CheckLimitTurnListener())
    }
    /**
     * A Max_Daily_Turns of 0 means no limit. Example: a limit of 10 with 7 turns used leaves 3,
     * shown as a failure-style warning; 5 used leaves 5, shown as a success notice. When the limit
     * is reached and showError is set, a limit notice appears and false is returned.
     */
    fun canRegisterSong(showError:Boolean):Boolean {
        val turns:Int = Global.vars().objectForKeyAsInt("currentTurn")
        var ret = (turns < getLiveroom().room().Max_Daily_Turns())
        if (getLiveroom().room().Max_Daily_Turns() == 0) {
            ret = true
        }

        if (! ret && showError) {
            NotificationUtil.showFail(activity, activity.getString(R.string.turn_limit))
        }
        if (ret){

            if (getLiveroom().room().Max_Daily_Turns() > 0) {
                val turnleft:Int = getLiveroom().room().Max_Daily_Turns()-turns
                val turnleftstr:String = String.format(activity.getString(R.string.turn_left_warning),turnleft)
                if (turnleft > 3) {
                    NotificationUtil.showSuccess(activity,turnleftstr)
                } else {
                    NotificationUtil.showFail(activity,turnleftstr)
                }
            }
        }
        return ret
    }

    /**
     * Opens an action sheet 3/5 of the device height (2340 px gives 1404) with the orders list; an
     * empty-state view shows when there are no approved turns.
     */
    fun showRoomTurnsDialog() {

        val v = LayoutInflater.from(activity as Context).inflate(R.layout.action_sheet_roomturns, null)

        val ordersListView = OrdersListView(activity as Context)
        ordersListView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ordersListView.setData(activity, fragment, getLiveroom())

        val deviceWidth = DeviceInfo.getDeviceWidth()
        val h = (DeviceInfo.getDeviceHeight() * 3 / 5).toInt()

        val frame = v.findViewById<FrameLayout>(R.id.contentView)
        frame.addView(ordersListView)
        val dialog = ActionSheetCommonOfAView.createActionSheet(v, h, RoomTurnsDialogActionListener())

        if (getLiveroom().approvedTurns.size == 0) {
            v.findViewById<View>(R.id.view_no_data).setVisibility(View.VISIBLE)
        }

        dialog.show(fragment.parentFragmentManager, "roomturns")
    }

    open fun isSelfieRecord():Boolean {
        return false
    }

}

// Accessor forms that the room views call on LiveRoomWatchView's public properties. A member
// function of the same name would clash with the property's own JVM getter or setter.
fun LiveRoomWatchView.getLiveroom() = liveroom
fun LiveRoomWatchView.getRootView() = rootView
fun LiveRoomWatchView.getViewHolderTop() = viewHolderTop
fun LiveRoomWatchView.getRegisterSongView() = registerSongView
fun LiveRoomWatchView.getAdapterComment() = adapterComment
fun LiveRoomWatchView.getListViewComment() = listViewComment
fun LiveRoomWatchView.getFirstSeek() = firstSeek
fun LiveRoomWatchView.getFlyingHeart() = flyingHeart
fun LiveRoomWatchView.getMiniProfileHolder() = miniProfileHolder
val LiveRoomWatchView.tag get() = TAG
val LiveRoomWatchView.view get() = getView()
/**
 * Inside the class, calls such as isDestroyed() resolve to this extension and read the isDestroyed
 * property.
 */
fun LiveRoomWatchView.isDestroyed() = isDestroyed
fun LiveRoomWatchView.isListener() = isListener
fun LiveRoomWatchView.isRunning() = isRunning
fun LiveRoomWatchView.isWaitingSharing() = waitingSharing
fun LiveRoomWatchView.setWaitingSharing(waiting: Boolean) { waitingSharing = waiting }
fun LiveRoomWatchView.setDestroyed(destroyed: Boolean) { isDestroyed = destroyed }
fun LiveRoomWatchView.setListener(listener: Boolean) { isListener = listener }
fun LiveRoomWatchView.setRunning(running: Boolean) { isRunning = running }
fun LiveRoomWatchView.setFirstSeek(seek: Boolean) { firstSeek = seek }
fun LiveRoomWatchView.setFlyingHeart(holder: FlyingHeartsHolder?) { flyingHeart = holder }
fun LiveRoomWatchView.setViewHolderTop(holder: ViewHolderTop) { viewHolderTop = holder }
fun LiveRoomWatchView.setAdapterComment(adapter: AdapterComment) { adapterComment = adapter }
fun LiveRoomWatchView.setListViewComment(list: ListView) { listViewComment = list }
fun LiveRoomWatchView.setContentView(v: View) { contentView = v }
fun LiveRoomWatchView.setBigPresentView(v: View) { bigPresentView = v }
fun LiveRoomWatchView.setFlyMessageView(v: View) { flyMessageView = v }
fun LiveRoomWatchView.setUserStatusView(v: View) { userStatusView = v }
fun LiveRoomWatchView.setUserJoinRoomEffect(v: View) { userJoinRoomEffect = v }
fun LiveRoomWatchView.setRegisterSongView(v: View) { registerSongView = v }
fun LiveRoomWatchView.setRegisterSongViewParent(v: View) { registerSongViewParent = v }
fun LiveRoomWatchView.setTvRequestNums(v: TextView) { tvRequestNums = v }
fun LiveRoomWatchView.setTurnPrepareContentView(v: View?) { turnPrepareContentView = v }
fun LiveRoomWatchView.setUsersInRoomFrame(v: View?) { usersInRoomFrame = v }
fun LiveRoomWatchView.setButtonsSchemeBottom(list: ArrayList<VTButtonScheme>) { buttonsSchemeBottom = list }
fun LiveRoomWatchView.setButtonsSchemeFrame(list: ArrayList<VTButtonScheme>) { buttonsSchemeFrame = list }
