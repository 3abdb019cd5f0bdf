package zenrira.com.livekara.liveroom.room

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.pk.ActionSheetApproval
import zenrira.com.livekara.liveroom.pk.RequestTurnsDialogHolder2
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

/**
 * Must be constructed while the fragment is attached to a BaseActivity; the cast in init throws if
 * the activity is null or of another type.
 */
open class LiveRoomWatchView(fragment: LiveRoomFragment) {

    private var isRunning = false
    private var isViewInited = false
    private var roomType = 0
    private var timeBackgroundChange = 0L
    private var usersInRoomFrame: View? = null
    lateinit var videoViewFrame: FrameLayout
    private val TAG: String
    var fragment: LiveRoomFragment
    private var isListener = false
    var activity: BaseActivity
    private lateinit var handler: HandlerEx
    private lateinit var ticker: Runnable
    private lateinit var iLiveRoomComment: VTLiveRoom.ILiveRoomComment
    private lateinit var lvUpdateRoomListener: VTLiveRoom.ILiveRoomUpdateInfo
    private lateinit var lvUserConnectListener: VTLiveRoom.ILiveRoomUserConnect
    private lateinit var lvTurnListener: VTLiveRoom.ILiveRoomTurns

    init {
        this.fragment = fragment
        this.activity = fragment.activity as BaseActivity
        // Traces are tagged with the fragment's class name, not this class's.
        this.TAG = fragment.javaClass.simpleName
    }

    companion object

    open fun setupControls() {
        viewHolderTop = ViewHolderTop()
        val content = LayoutInflater.from(activity).inflate(R.layout.fragment_live_room_content, null)
        contentView = content
        viewHolderTop.initView(activity, content.findViewById(R.id.frame_top), liveroom)
        viewHolderTop.setOnClickFollow { user -> onClickFollow(user) }
        viewHolderTop.setOnClickHost { acc -> onClickHostOrSinger(acc) }
        videoViewFrame = rootView.findViewById<View>(R.id.videoViewFrame) as FrameLayout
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

        setupQuickApproveButton()
        listViewComment = content.findViewById<View>(R.id.comment_listview) as ListView
        adapterComment = AdapterComment()
        adapterComment.setOnClickAvatar { user -> showMiniProfile(user) }
        adapterComment.init(liveroom) { u -> showBlockCommentActionSheet(u) }
        listViewComment.adapter = adapterComment
        if (rootView?.findViewById<View>(R.id.btn_input_message) != null) {
            rootView?.findViewById<View>(R.id.btn_input_message)?.setOnClickListener { onClickComment() }
        }
        val contentHolder = rootView!!.findViewById<View>(R.id.content_pager) as ViewPager
        adapterContent = AdapterLiveRoomContent()
        adapterContent.initWithLiveRoom(content, liveroom)
        contentHolder.adapter = adapterContent
        // Opens on page 1 without animation, so page 0 is reached by swiping back.
        contentHolder.setCurrentItem(1, false)
        if (viewHolderTop.view != null) {
            if (viewHolderTop.view!!.findViewById<View>(R.id.btn_close) != null) {
                viewHolderTop.view!!.findViewById<View>(R.id.btn_close).setOnClickListener { exitRoomWithConfirmation(true) }
            }
        }
        rootView?.findViewById<View>(R.id.btn_more)?.setOnClickListener {
            val fragment = ActionSheetMoreActions.newInstance(liveroom, isListener, this.fragment as BaseFragment)
            fragment.setOnItemClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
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
        liveroom.liveRequestingTurns.observeForever { onRequestingTurnsChanged() }
        liveroom.liveApprovedTurn.observeForever { onRequestingTurnsChanged() }
        // setOnClickListener replaces the listener set on btn_close earlier in this method, so a
        // tap calls leaveRoomConfimation.
        viewHolderTop.view?.findViewById<View>(R.id.btn_close)?.setOnClickListener { (activity as LiveRoomActivity).leaveRoomConfimation() }
        // Set only after every view above has been bound.
        isViewInited = true
        checkForReloadPresent()
        loadButtonsSchemeView()
        checkLimitTurn()
    }

    protected open fun onRequestingTurnsChanged() {
        setupQuickApproveButton()
        updateRequestNums()
    }

    /**
     * Moderators always see the quick-approve button with the admin icon. Other users see it only
     * while requestingJoiningMyPKCount is above zero.
     */
    protected open fun setupQuickApproveButton() {
        registerSongView = rootView.findViewById(R.id.fly_register_song)
        registerSongViewParent = rootView.findViewById(R.id.fly_quick_approve_frame)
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
     * Moderators open the request dialog directly only when exactly one kind of request is
     * pending: MC only gives index 1, PK joins only gives 4, and singing only gives 3 in PK mode
     * or 2 otherwise. Any mix, or none, shows the ActionSheetApproval picker and returns.
     * Non-moderators get 4 if PK joins are pending, else 2.
     */
    fun onClickApproveButton() {
        var index = -1
        hasApproveButton()
        if (liveroom.isModerator) {
            if (liveroom.requestingMCCount > 0 && liveroom.requestingJoiningMyPKCount == 0 && liveroom.requestingSingCount == 0) {
                index = 1
            } else if (liveroom.requestingMCCount == 0 && liveroom.requestingJoiningMyPKCount > 0 && liveroom.requestingSingCount == 0) {
                index = 4
            } else if (liveroom.requestingMCCount == 0 && liveroom.requestingJoiningMyPKCount == 0 && liveroom.requestingSingCount > 0) {
                index = if (liveroom.room().PKModeEnable()) 3 else 2
            } else {
                // several kinds of requests are pending: let the moderator pick one first
                val fragment = ActionSheetApproval.newInstance(liveroom, object : IActionListener {
                    override fun onAction(sender: Any?, type: Int, o: Any?) {

                        // The picker's chosen type is passed through as the dialog index, along
                        // with myPKRequest.
                        val dialogHolder2 = RequestTurnsDialogHolder2(this@LiveRoomWatchView.activity as Activity,
                                liveroom, type, liveroom.myPKRequest, object : IActionListener {
                            override fun onAction(sender: Any?, a: Int, o: Any?) {
                                // An action value of 0 from the dialog closes the top view.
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
            index = if (liveroom.requestingJoiningMyPKCount > 0) 4 else 2
        }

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
     * Does nothing before start() sets isRunning or when the approve button is hidden.
     */
    protected open fun updateRequestNums() {
        if (!isRunning) {
            return
        }
        if (!hasApproveButton()) return
        val n = liveroom.requestingMCCount + liveroom.requestingSingCount + liveroom.requestingJoiningMyPKCount
        if (n > 0) {
            tvRequestNums.visibility = View.VISIBLE
            // The badge holds one character, so totals of 10 or more show "9+". For example, 3 MC
            // + 5 sing + 4 PK = 12 shows "9+".
            if (n <= 9) {
                tvRequestNums.text = "$n"
            } else {
                tvRequestNums.text = "9+"
            }
        } else {
            tvRequestNums.visibility = View.GONE
        }
    }


    protected fun kickModerator() {
        val streamer = liveroom.currentModerator
        if (streamer != null) {
            val title = activity.getString(R.string.room_kick_moderator)
            // The room_kick_moderator string is used as a format pattern that receives the
            // moderator's username.
            val message = String.format(title, streamer.Username)

            AlertDialog.Builder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { dialog, which -> _doKickModerator(streamer) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }
    }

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
     * The order matters here. liveroom and the listeners must be set before setupControls, which
     * reads liveroom, and setupRootView must run first because setupControls looks up views in
     * rootView. iLiveRoomComment, the three room listeners and ticker are lateinit and must be
     * assigned before this call, or it throws.
     */
    open fun start() {
        xUtils.trace(TAG, "startWatchRoom")
        // Set before setupControls so that updateRequestNums, reached through
        // setupQuickApproveButton observers, is not skipped.
        isRunning = true
        liveroom = Global.getLiveRoom()
        liveroom.setiLiveRoomComment(this, iLiveRoomComment)
        liveroom.setiLiveRoomUpdateInfo(this, lvUpdateRoomListener)
        liveroom.setiLiveRoomUserConnect(this, lvUserConnectListener)
        liveroom.setiLiveRoomTurns(this, lvTurnListener)
        timeBackgroundChange=System.currentTimeMillis()
        handler = HandlerEx()
        setupRootView()
        setupControls()
        if (roomType == 1 || roomType == 2) {
            showGiftTuto5First()
        }
        // A new Handler binds to the calling thread's Looper; the room effect animation starts 400
        // ms later.
        Handler().postDelayed({ playRoomEffectAnimation() }, 400)
        handler.postDelayed(ticker, 500)

        val currentTime=System.currentTimeMillis()
        val timePublishing=Global.vars().objectForKeyAsLong("TimeOfPublishing")
        // Automatic playback of the current turn is skipped if "TimeOfPublishing" was recorded
        // less than 2000 ms ago. isListener is checked when the delayed task runs, not when it is
        // posted.
        if (currentTime - timePublishing >2000){

            handler.postDelayed({
                if(isListener) {
                    startPlayCurrentTurn()
                }

            }, 300)

        }

        reloadUsersInRoom()

        if (Global.vars().hasObject("action")) {
            val kv = Global.vars().objectForKeyAsDictionary("action")
            val action = kv.objectForKeyAsInt("action")
            // a pending request to sing the turn given in "data"
            if (action == 2) {
                val turn = kv.objectForKeyAsString("data")
                _prepareToSing(liveroom, turn)
                Global.vars().removeObject("action")
            }
        }


    }

}
