/*
 * Drives what a viewer sees in a live room during a two-singer PK battle, on top of the ordinary
 * watch view: a PK screen state, name and points display, winner and loser results and a penalty
 * phase. Room events arrive through the lvPK callback object, which start() registers, and through
 * the base class's turn hooks. Each handler updates screenState and then calls onPKStateChanged,
 * which lays out the overlays from screenState and the PK turn's pkState. timePKStart and
 * penaltyTimer are shared clocks that the per-tick onTickUI reads to alternate names with gift
 * points and to count the penalty down. setupRootView must run before setupControls and before any
 * PK callback, because nearly every view field is lateinit and is read without a check.
 */
package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.Uri
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.github.faucamp.simplertmp.RtmpPublisher
import com.github.faucamp.simplertmp.io.RtmpConnection
import com.pedro.rtplibrary.rtmp.RtmpCamera1
import com.fentarel.videostreaming.RTSPPlayer
import com.fentarel.videostreaming.VideoPlayer
import com.obbebex.livekara.services.MiniRoomService

import net.ossrs.rtmp.ConnectCheckerRtmp

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolderPK
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.pk.ChallengesManagerFragment
import zenrira.com.livekara.liveroom.pk.PKProgressViewHolder
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKPKBattle
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

/**
 * Built over a LiveRoomFragment. liveroom, activity, handler, videoPlayer, rtspPlayer and the
 * shared layout fields are used here without being declared in this class.
 */
open class LiveRoomWatchViewPK(fragment: LiveRoomFragment) : LiveRoomWatchView(fragment) {

    /**
     * Values for screenState: NORMAL hides every PK overlay, and PK lets onPKStateChanged lay them
     * out by the PK turn's pkState.
     */
    companion object {
        const val SCREEN_STATE_NORMAL = 1
        const val SCREEN_STATE_PK = 2
    }

    /**
     * Starts as NORMAL. pkOnPrepareForPK, onTurnUpdated and setupControls set it to PK, and
     * onPKStateChanged forces it back to NORMAL whenever there is no PK turn or the PK turn has no
     * accepted opponent.
     */
    var screenState = SCREEN_STATE_NORMAL

    lateinit var avatarsFrame: View
    lateinit var avatar1Frame: View
    lateinit var avatar2Frame: View
    lateinit var avatar1Username: TextView
    lateinit var avatar2Username: TextView
    lateinit var imgBackground: ImageView

    lateinit var pkWinnerFrame: View
    lateinit var penaltyFrame: View
    lateinit var penaltyVideoFrame1: FrameLayout
    lateinit var penaltyVideoFrame2: FrameLayout
    lateinit var tvPenaltyTimer: TextView
    lateinit var bgVideoView: VideoView
    lateinit var penaltyReminder: TextView
    lateinit var waitingFrame: View
    lateinit var waitingView: LottieAnimationViewEx

    lateinit var pkProgress: PKProgressViewHolder

    /**
     * URI of the looping background clip now showing, or null. renderPKSingingBackground compares
     * against it so the same clip is not restarted on every relayout; code that stops or hides
     * bgVideoView resets it to null.
     */
    var bgUrlCurrent: String? = null
    /**
     * Together with nextRedMessage, forms a one-slot queue for showRedStatus: while a message is
     * up, a new one is parked in nextRedMessage and any later one replaces it.
     */
    var showingRedMessage = false
    var nextRedMessage: String? = null

    lateinit var user1Frame: View
    lateinit var user2Frame: View

    /**
     * Epoch millis when the current PK playback began, with 0 meaning none. updateUserTurn
     * measures from it to alternate names and points; updateUserTurn and toggleUsernamePoint do
     * nothing while it is 0.
     */
    var timePKStart: Long = 0L

    /**
     * Camera surface, RTMP publisher and connection for this user's own selfie penalty.
     * openCameraForPenalty creates them and penaltyStop stops the stream.
     */
    var penaltySelfieSurface: SurfaceView? = null
    var penaltySelfiePublisher: RtmpCamera1? = null
    var penaltyRtmpConnection: RtmpConnection? = null

    /**
     * Epoch-millis deadline of a selfie penalty, 0 when none. onTickUI shows the seconds left.
     * pkStartPenaltyOfTurn sets it only while it is 0, so the second player's call keeps the first
     * deadline.
     */
    var penaltyTimer: Long = 0L

    /**
     * The challenges screen most recently pushed by showRegisterSongForm or
     * showChooseSongWithCollection.
     */
    var challengesManagerFragment: ChallengesManagerFragment? = null

    /**
     * Builds two button layouts, both for the listen user mode: the bottom bar in PK mode with
     * final argument 0, and the frame bar in normal mode with final argument 1. Moderators and the
     * room master get the master role, and a selfie playing turn switches the selfie state on.
     */
    override fun getButtonsSchemeView() {
        var selfieState = VTButtonScheme.VTRoomSelfieStateOff
        if (liveroom.getPlayingTurn()!=null && liveroom.getPlayingTurn().isSelfie) {
            selfieState =VTButtonScheme.VTRoomSelfieStateOn
        }

        var role = VTButtonScheme.VTRoomRoleUser
        if (liveroom.isModerator || liveroom.isMaster) {
            role = VTButtonScheme.VTRoomRoleMaster
        }
        buttonsSchemeBottom = VTButtonScheme.liveroomConfigButtonWithRole(role,VTButtonScheme.VTRoomModePK,VTButtonScheme.VTRoomUserModeListen,selfieState,0)
        buttonsSchemeFrame = VTButtonScheme.liveroomConfigButtonWithRole(role,VTButtonScheme.VTRoomModeNormal,VTButtonScheme.VTRoomUserModeListen,selfieState,1)

    }

    override fun setupRootView() {
        // Inflated with a null parent, so the XML root's layout attributes take effect only once
        // the view is attached with params.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_live_watcher_pk, null) as FrameLayout
        tvRequestNums = rootView!!.findViewById<TextView>(R.id.tv_num_request)
        pkProgress = PKProgressViewHolder(fragment.context,rootView!!.findViewById<View>(R.id.pk_progress))
        // Tapping either player's area flips both sides' name/points display together, which keeps
        // the two sides in step. toggleUsernamePoint ignores taps during the first 11 seconds.
        rootView!!.findViewById<View>(R.id.user1).setOnClickListener {
            toggleUsernamePoint(1)
            toggleUsernamePoint(2)
        }
        rootView!!.findViewById<View>(R.id.user2).setOnClickListener {
            toggleUsernamePoint(1)
            toggleUsernamePoint(2)
        }
        // The first gift icon opens the PK master's mini profile and the second opens the first
        // accepted opponent's. Exceptions from a missing turn are swallowed, so the tap then does
        // nothing.
        rootView!!.findViewById<View>(R.id.user1).findViewById<View>(R.id.user1_gift_icon).setOnClickListener {
            try {
                if (liveroom.getPKTurn()!=null && liveroom.getPKTurn().User!=null) {
                    this.showMiniProfile(liveroom.getPKTurn().User)
                }
            } catch ( e : Throwable ) {

            }

        }
        rootView!!.findViewById<View>(R.id.user2).findViewById<View>(R.id.user2_gift_icon).setOnClickListener {
            if (liveroom.getPKTurn()!=null && liveroom.getPKTurn().acceptedPKs!=null && liveroom.getPKTurn().acceptedPKs.size>0) {
                try {
                    this.showMiniProfile(liveroom.getPKTurn().acceptedPKs.get(0).User)
                } catch ( e : Throwable ) {

                }
            }
        }
        avatarsFrame = rootView!!.findViewById(R.id.avatars_frame)
        avatar1Frame = avatarsFrame!!.findViewById(R.id.avatar1_frame)
        avatar1Username = avatarsFrame!!.findViewById(R.id.avatar_username1)
        avatar2Frame = avatarsFrame!!.findViewById(R.id.avatar2_frame)
        avatar2Username = avatarsFrame!!.findViewById(R.id.avatar_username2)
        imgBackground = rootView!!.findViewById(R.id.imgBackground)

        pkWinnerFrame = rootView!!.findViewById(R.id.pkWinnerFrame)
        penaltyFrame = rootView!!.findViewById(R.id.penaltyFrame)
        penaltyVideoFrame1 = penaltyFrame!!.findViewById(R.id.penalty1)
        penaltyVideoFrame2 = penaltyFrame!!.findViewById(R.id.penalty2)
        tvPenaltyTimer = penaltyFrame!!.findViewById(R.id.tvPenaltyTimer)

        bgVideoView = rootView!!.findViewById(R.id.videoBackgroundView)
        penaltyReminder = rootView!!.findViewById(R.id.penaltyReminder)

        // Every PK overlay starts hidden, and onPKStateChanged shows what the current state needs.
        pkWinnerFrame.visibility = View.GONE
        penaltyFrame.visibility = View.GONE
        bgVideoView.visibility = View.GONE
        bgUrlCurrent = null
        penaltyReminder.visibility = View.GONE

        waitingFrame = rootView!!.findViewById(R.id.waitingFrame)
        waitingView = rootView!!.findViewById(R.id.waitingAnimation)
        waitingFrame.visibility = View.GONE
        // EventBus.register throws when the object is already registered or has no subscriber
        // methods. That failure is swallowed here.
        try {
            EventBus.getDefault().register(this)
        } catch ( e : Throwable) {}
    }

    override fun setupControls() {
        // Wires the top bar, comment list, content pager and action buttons, and looks several
        // views up in rootView, so setupRootView must have run first.
        viewHolderTop = ViewHolderTop()
        contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_live_room_content_pk, null)
        // The lyric area of the PK content layout stays hidden.
        contentView!!.findViewById<View>(R.id.room_lyric_frame).visibility = View.GONE
        viewHolderTop.initView(activity, contentView!!.findViewById<View>(R.id.frame_top), liveroom)
        viewHolderTop.setOnClickFollow { this.onClickFollow(it) }
        viewHolderTop.setOnClickHost { this.onClickHostOrSinger(it) }

        videoViewFrame = rootView!!.findViewById<FrameLayout>(R.id.videoViewFrame)
        initCMHView(rootView!!)

        usersInRoomFrame = viewHolderTop.view.findViewById<View>(R.id.list_users_in_room)
        // Both the user strip and the user count open the same member list.
        usersInRoomFrame!!.findViewById<View>(R.id.ln_users).setOnClickListener {
            this.onClickMemberList()
        }
        viewHolderTop.view.findViewById<View>(R.id.userinroom).setOnClickListener {
            this.onClickMemberList()
        }

        viewHolderTop.updateModInfo()
        viewHolderTop.view.findViewById<View>(R.id.mod_info).findViewById<View>(R.id.btn_kick_mod).setOnClickListener {
            this.kickModerator()
        }
        bigPresentView = rootView!!.findViewById(R.id.big_present)
        flyMessageView = rootView!!.findViewById(R.id.fly_message)
        userStatusView = rootView!!.findViewById(R.id.user_joins_room)
        userJoinRoomEffect = rootView!!.findViewById(R.id.user_joins_room_effect)
        setupQuickApproveButton()

        listViewComment = rootView!!.findViewById<ListView>(R.id.comment_listview)
        adapterComment = AdapterComment()
        adapterComment.setOnClickAvatar {
            showMiniProfile(it)
        }

        // The callback receives the user picked in a comment row and opens the block-comment sheet
        // for that user.
        adapterComment.init(liveroom) {
            u ->
                showBlockCommentActionSheet(u)
        }
        listViewComment.adapter = adapterComment

        // The comment input button may be absent from this layout, so it is wired only when the
        // lookup finds it.
        if (rootView?.findViewById<View>(R.id.btn_input_message) !=null) {
            val btnInputComment = rootView?.findViewById<View>(R.id.btn_input_message)
            btnInputComment!!.setOnClickListener {
                onClickComment()
            }
        }

        user1Frame = rootView!!.findViewById(R.id.user1)
        user2Frame = rootView!!.findViewById(R.id.user2)

        val pagerContent = rootView!!.findViewById<ViewPager>(R.id.content_pager)
        adapterContent = AdapterLiveRoomContent()
        adapterContent.initWithLiveRoom(contentView!!,liveroom)
        pagerContent.adapter = adapterContent
        // Opens the pager on its second page without a scroll animation.
        pagerContent.setCurrentItem(1,false)

        viewHolderTop.view.findViewById<View>(R.id.btn_close).setOnClickListener(View.OnClickListener {
            exitRoomWithConfirmation(true)
        })
        // The action sheets here are shown only when the fragment still has a fragmentManager.
        rootView?.findViewById<View>(R.id.btn_more)!!.setOnClickListener(View.OnClickListener {
            val actionSheetMore = ActionSheetMoreActions.Companion.newInstance(liveroom, isListener(), fragment as BaseFragment)
            actionSheetMore.setOnItemClick(ControlClickListener(this))
            val fm = fragment.fragmentManager
            if (fm != null) {
                actionSheetMore.show(fm, "")
            }

        })
        rootView?.findViewById<View>(R.id.btn_send_gift)!!.setOnClickListener( View.OnClickListener{
            showSendGiftView()
        })
        rootView?.findViewById<View>(R.id.cmh)!!.setOnClickListener( View.OnClickListener {
            showCMHTutorial()
        })
        rootView?.findViewById<View>(R.id.share)!!.setOnClickListener( View.OnClickListener {
            val actionSheetMore2 = ActionSheetLiveRoomFragment.Companion.newInstance(liveroom.room(), fragment as BaseFragment) {
            }
            val fm = fragment.fragmentManager
            if (fm != null) {
                actionSheetMore2.show(fm, "actionSheet")
            }
        })

        rootView?.findViewById<View>(R.id.register_song_frame)!!.setOnClickListener( View.OnClickListener {
            onClickChooseSong()
        })
        // One observer watches both the requesting turns and the approved turn, so a change to
        // either one triggers the same refresh.
        liveroom.liveRequestingTurns.observeForever(requestingTurnsObserver)
        liveroom.liveApprovedTurn.observeForever(requestingTurnsObserver)
        // This replaces the close listener set earlier in this method, so tapping close calls
        // leaveRoomConfimation, and the activity must be a LiveRoomActivity.
        viewHolderTop.view.findViewById<View>(R.id.btn_close).setOnClickListener {
            (activity as LiveRoomActivity).leaveRoomConfimation()
        }
        // A playing turn at setup is taken as a PK in progress. onPKStateChanged below drops back
        // to NORMAL if the PK turn has no accepted opponent.
        if (liveroom.getPlayingTurn()!=null) {
            screenState = SCREEN_STATE_PK
        }
        isViewInited = true

        onPKStateChanged()

        loadButtonsSchemeView()
    }

    override fun start() {
        super.start()
        // Clears the per-side flags that record whether the automatic 11-second switch to points
        // has happened, so the switch can happen again.
        Global.vars().setValueBool(false,"firsttime_switch_usernamepoint1")
        Global.vars().setValueBool(false,"firsttime_switch_usernamepoint2")
        // Registers lvPK, which routes the room's PK events to the pk* handlers below.
        liveroom.setIPK(this, lvPK)

        // A pending action stored in Global vars under "action" with the
        // ACTION_OPEN_PREPARE_YOURTURN_PK code resumes the prepare-to-sing flow. Its data string
        // is parsed into a turn, and pkOnPrepareForPK runs if that turn is the PK turn or the
        // playing turn.
        if (Global.vars().hasObject("action")) {
            val action = Global.vars().objectForKeyAsDictionary("action")
            if (action.objectForKeyAsInt("action") == MiniRoomService.ACTION_OPEN_PREPARE_YOURTURN_PK) {
                val messageInfo = action.objectForKeyAsString("data")
                val turn = VTRoomTurn()
                turn.setDataItemInfo(VTDictionary.createDictionary(messageInfo))
                try {
                    // If getPKTurn() is null, the dereference throws into the catch, so the
                    // playing-turn comparison is not reached in that case.
                    if (turn.turnID.compareTo( liveroom.getPKTurn().turnID) ==0) {
                        pkOnPrepareForPK(turn)
                    } else if (liveroom.playingTurn!=null && turn.turnID.compareTo( liveroom.playingTurn.turnID) ==0) {
                        pkOnPrepareForPK(turn)
                    }
                } catch ( e : Throwable) {
                    e.printStackTrace()
                }

                // Removed once handled, whether or not the turn matched. An action with any other
                // code is left in place.
                Global.vars().removeObject("action")

            }
        }
    }

    /**
     * Adapter from the room's IPK callbacks to this view's open pk* methods, so a subclass can
     * override each handler. The callbacks that apply !! to a nullable turn or room expect the
     * caller to pass a non-null value.
     */
    var lvPK : VTLiveRoom.IPK = object : VTLiveRoom.IPK {
        override fun preparePenalty(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
            this@LiveRoomWatchViewPK.pkPreparePenalty(turn!!)
        }

        override fun userPrepareSing(liveroom: VTLiveRoom?, user: VTAccount, turn: VTRoomTurn) {
            this@LiveRoomWatchViewPK.pkOnUserPrepareSing(user,turn)
        }

        override fun prepareForPK(liveroom: VTLiveRoom?, turn: VTRoomTurn) {
            this@LiveRoomWatchViewPK.pkOnPrepareForPK(turn)
        }

        override fun userReadyForPK(liveroom: VTLiveRoom?, user: VTAccount, bReady: Boolean) {
            this@LiveRoomWatchViewPK.pkOnUserReadyForPK(user,bReady)
        }

        override fun PKFinished(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
            this@LiveRoomWatchViewPK.pkAllPlayersFinishedSinging(turn!!)
        }

        override fun hasAcceptTurn(liveroom: VTLiveRoom?, masterTurnID: String?, turn: VTRoomTurn?) {
            this@LiveRoomWatchViewPK.pkMasterHasAcceptTurn(liveroom,masterTurnID,turn)
        }

        override fun didEndPK(liveroom: VTLiveRoom?, turn: VTRoomTurn, reason: Int) {
            this@LiveRoomWatchViewPK.pkDidFinishMatch(turn,reason)
        }

        override fun didStartPenalty(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
            this@LiveRoomWatchViewPK.pkStartPenaltyOfTurn(turn!!)
        }

        override fun didUpdatePKPoint(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
            this@LiveRoomWatchViewPK.pkDidUpdatePoints(liveroom!!,turn)
        }
    }

    /**
     * Resumes whatever phase the PK turn is in. A singing state restarts playback of the playing
     * turn, and a selfie penalty starts the master's penalty video and then the first accepted
     * opponent's. Other states only get the relayout and the reset of the points clock.
     */
    override fun startPlayCurrentTurn() {
        onPKStateChanged()
        if (liveroom.getPKTurn()!=null) {
            timePKStart = System.currentTimeMillis()
            Global.vars().setValueBool(false,"firsttime_switch_usernamepoint1")
            Global.vars().setValueBool(false,"firsttime_switch_usernamepoint2")
            val state = liveroom.getPKTurn().pkState
            if (state==VTRoomTurn.PKState_MasterSinging || state==VTRoomTurn.PKState_SlaveSinging) {
                this.playbackTurn(liveroom.playingTurn,0);
            } else if (state==VTRoomTurn.PKState_Penalty) {
                if (liveroom.getPKTurn().pains.IsSelfie()) {
                    pkStartPenaltyOfTurn(liveroom.getPKTurn())
                    if (liveroom.getPKTurn().acceptedPKs!=null && liveroom.getPKTurn().acceptedPKs.size>0) {
                        pkStartPenaltyOfTurn(liveroom.getPKTurn().acceptedPKs.get(0))
                    }
                }
            }
        }
    }

    /**
     * Chooses the looping clip behind the singers: pk_left while the master prepares or sings,
     * pk_right while the opponent does, and none otherwise. The background is left untouched when
     * this user is the one singing or the playing turn is a selfie stream, and is hidden when
     * there is no opponent.
     */
    fun renderPKSingingBackground() {

        val pkturn = liveroom.getPKTurn()
        if (pkturn==null || pkturn.acceptedPKs==null || pkturn.acceptedPKs.size==0) {
            bgVideoView.visibility = View.GONE
            bgUrlCurrent = null
        } else if (liveroom.playingTurn!=null && liveroom.playingTurn.User.isMe) {
            return
        } else {
            var bg: String? = null
            if (liveroom.playingTurn!=null && liveroom.playingTurn.isSelfie) {
                return
            }
            if (pkturn.pkState == VTRoomTurn.PKState_MasterSinging || pkturn.pkState == VTRoomTurn.PKState_MasterPrepareSing) {
                bg = "android.resource://" + activity!!.packageName + "/" + R.raw.pk_left
            } else if (pkturn.pkState == VTRoomTurn.PKState_SlaveSinging || pkturn.pkState == VTRoomTurn.PKState_SlavePrepareSing) {
                bg = "android.resource://" + activity!!.packageName + "/" + R.raw.pk_right
            }
            if (bg==null) {
                bgUrlCurrent = null
                bgVideoView.visibility = View.GONE
            } else {
                // Skips the restart when the chosen clip is already playing. For example, a change
                // from MasterPrepareSing to MasterSinging keeps pk_left running without a reload.
                val current = bgUrlCurrent
                if (current!=null && current.compareTo( bg) == 0) {
                    return
                }
                bgUrlCurrent = bg
                bgVideoView.visibility = View.VISIBLE
                backgroundPlayVideo(bg, true) { }
            }
        }
    }

    /**
     * An ended turn only stops playback in this view; clearing the PK layout is left to the other
     * handlers.
     */
    override fun _onTurnEnded(liveroom: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
        stopPlayCurrentTurn()
    }

    /**
     * turn must be non-null.
     */
    override fun _onTurnStart(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
        pkOnTurnStarted(turn!!)
    }

    /**
     * Shows a turn's stream, and does nothing without a PK turn. A selfie playing turn gets a
     * full-screen SurfaceView player built on the UI thread. Otherwise an RTSPPlayer is started on
     * the trimmed URL without a view, and setSound(false) is called. retryCnt is kept in
     * videoRetryCount.
     */
    fun playbackTurn(turn: VTRoomTurn, retryCnt: Int) {
        if (liveroom.getPKTurn()==null) {
            return
        }

        // With no clock running, as after a NORMAL relayout, playback starts the points clock here
        // and resets the first-switch flags.
        if (timePKStart==0L) {
            timePKStart = System.currentTimeMillis()
            Global.vars().setValueBool(false,"firsttime_switch_usernamepoint1")
            Global.vars().setValueBool(false,"firsttime_switch_usernamepoint2")
        }

        waitingFrame.visibility = View.GONE
        rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.VISIBLE
        viewHolderTop.setUserInfo(turn.User,false)

        var videoURL = turn._playingUrl
        videoRetryCount = retryCnt

        xUtils.trace(TAG, "playing: $videoURL")

        videoPlayerSetResource = false
        // Selfie mode is taken from the room's playing turn, not from the turn argument.
        if (liveroom.playingTurn.isSelfie) {
            stopRoomEffectAnimation()
            activity!!.runOnUiThread {
                try {
                    // The previous stream view is removed before the new container is added, so
                    // the frame holds one player view at a time.
                    videoViewFrame!!.removeAllViews()
                    videoPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM) as RTSPPlayer
                    videoPlayer!!.initializePlayer()
                    val videoContainer = LayoutInflater.from(activity).inflate(R.layout.fullscreen_videoview, null)
                    val videoView =  videoContainer!!.findViewById<SurfaceView>(R.id.videoViewSurface)
                    // The container's tag carries the player, so code that holds only the view can
                    // reach the player.
                    videoContainer!!.tag = videoPlayer

                    // The data source is set 100 ms after the surface is created because the
                    // player is bound to this SurfaceView. videoPlayerSetResource records that
                    // this has happened.
                    videoView!!.holder.addCallback(object : SurfaceHolder.Callback {
                        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                            Handler().postDelayed({
                                try {
                                    videoPlayerSetResource = true
                                    videoPlayer!!.setDataSource(videoURL, videoView)
                                    videoPlayer!!.start()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }, 100)
                        }

                        override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i1: Int, i2: Int) {

                        }

                        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {

                        }
                    })
                    videoLoadingView = videoContainer.findViewById<ProgressBar>(R.id.loadingView)
                    // The spinner is hidden after 2.5 s whatever the playback state, and
                    // queueCheckIfError gets the container and URL at 3 s.
                    Handler().postDelayed({ videoLoadingView!!.setVisibility(View.GONE) }, 2500)

                    videoContainer.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    Handler().postDelayed({ queueCheckIfError(videoContainer, videoURL) }, 3000)
                    videoViewFrame!!.addView(videoContainer)
                    videoViewFrame!!.setVisibility(View.VISIBLE)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {

            // The !! requires a playing URL here; trimming drops surrounding whitespace before it
            // reaches the player.
            videoURL = videoURL!!.trim()
            rtspPlayer = RTSPPlayer()
            if (rtspPlayer != null) {
                rtspPlayer!!.initializePlayer()
            }
            if (rtspPlayer != null) {
                rtspPlayer!!.setDataSource(videoURL)
            }
            if (rtspPlayer != null) {
                rtspPlayer!!.start()
            }
            setSound(false)
        }
        onPKStateChanged()
    }

    /**
     * Choosing a song needs record-audio permission. Without it, a permission dialog is shown with
     * a ChooseSongListener to continue, and this returns.
     */
    override fun onClickChooseSong() {
        callChooseSongIfAudioPermissedGranted = false
        val room = activity as LiveRoomActivity
        if (!room.isAudioRecordGranted) {
            room.showDialogRequestRecordAudioPermission(2, ChooseSongListener(room, this))
            return
        }
        showRegisterSongForm()
    }

    override fun showRegisterSongForm() {
        // A player who is not a moderator cannot open the challenges screen while their own PK
        // turn exists, and sees a failure note instead.
        if (liveroom.getPKTurn()!=null&&liveroom.getPKTurn().isMine && !liveroom.isModerator) {
            val msg = activity!!.getString(R.string.pk_choosesong_while_pk)
            NotificationUtil.showFail(activity,msg)
            return
        }
        challengesManagerFragment = ChallengesManagerFragment.newInstance(liveroom)
        fragment.pushFragment(challengesManagerFragment as BaseFragment, true)
    }

    /**
     * Runs the same checks as onClickChooseSong and showRegisterSongForm, in this order: email
     * verification, audio permission, then the own-PK block. The chosen collection is then handed
     * to the new challenges screen.
     */
    override fun showChooseSongWithCollection(collecion: LKCollection) {
        if (Global.needVerifyEmail(activity)) {
            return
        }
        callChooseSongIfAudioPermissedGranted = false
        val room = activity as LiveRoomActivity
        if (!room.isAudioRecordGranted) {
            room.showDialogRequestRecordAudioPermission(2, ChooseSongWithCollectionListener(room, this, collecion))
            return
        }

        if (liveroom.getPKTurn()!=null && liveroom.getPKTurn().isMine && !liveroom.isModerator) {
            val msg = activity!!.getString(R.string.pk_choosesong_while_pk)
            NotificationUtil.showFail(activity,msg)
            return
        }
        challengesManagerFragment = ChallengesManagerFragment.newInstance(liveroom)
        challengesManagerFragment!!.initialCollection = collecion
        fragment.pushFragment(challengesManagerFragment as BaseFragment, true)

    }

    /**
     * Only logs; the ready state has no effect on this view.
     */
    open fun pkOnUserReadyForPK(user: VTAccount, isAccept: Boolean) {
        xUtils.trace("PK tag", "pkOnUserReadyForPK: $isAccept")
    }

    /**
     * Switches to the PK layout. When the turn belongs to this user, it also opens the 10-second
     * ready dialog.
     */
    open fun pkOnPrepareForPK(turn: VTRoomTurn) {
        xUtils.trace("PK tag", "pkOnPrepareForPK: " + turn.turnID)
        screenState = SCREEN_STATE_PK

        if (turn.isMine) {
            pkShowCountdownConfirmation(turn)
        }

        onPKStateChanged()
    }

    /**
     * Connection checker for the penalty selfie RTMP stream. Only a failed connection is acted on,
     * by logging it and showing the reason, which must be non-null.
     */
    val connectionCheckerPenalty = object : ConnectCheckerRtmp {
        override fun onConnectionSuccessRtmp(connection: RtmpConnection?) {

        }

        override fun onConnectionFailedRtmp(connection: RtmpConnection?, reason: String?) {
            xUtils.trace("mc failed with error: $reason")
            val act = activity
            NotificationUtil.showFail(act, reason!!)
        }

        override fun onDisconnectRtmp(connection: RtmpConnection?) {
        }

        override fun onAuthErrorRtmp(connection: RtmpConnection?) {
        }

        override fun onAuthSuccessRtmp(connection: RtmpConnection?) {
        }
    }

    /**
     * Saves the turn under "current_turn" in Global vars. If this user is about to sing, the
     * fragment switches to the publisher view. Otherwise the avatars are shown, the turn layout is
     * refreshed and the upcoming singer is announced.
     */
    open fun pkOnUserPrepareSing(user : VTAccount, turn: VTRoomTurn) {
        xUtils.trace("PK tag", "pkOnUserPrepareSing: " + user.Username  +" turn: " + turn.turnID)
        Global.vars().setValue(turn,"current_turn")
        if (user.isMe) {
            fragment.switchToPublisher()
        } else {
            avatarsFrame.visibility = View.VISIBLE
            xUtils.trace("avatarsFrame VISIBLE2")
            onTurnUpdated()
            showIntroduceNextSongView(turn)
        }
    }

    /**
     * With a turn, hides the name/points row and shows a scrolling next-song line. The first
     * Username.length characters are coloured, which matches the singer's name only when the
     * localized pattern begins with it. With null, restores the row and the progress bar and hides
     * the line.
     */
    fun showIntroduceNextSongView(turn : VTRoomTurn?) {
        val frame = rootView?.findViewById<View>(R.id.username_point_frame)
        val nextsongFrame = rootView?.findViewById<View>(R.id.introduce_nextsong_frame)
        if (turn!=null) {
            frame?.visibility = View.INVISIBLE
            nextsongFrame!!.visibility = View.VISIBLE
            val tv = nextsongFrame.findViewById<TextView>(R.id.tvIntroduceNextSong)
            // A marquee TextView scrolls only while it is selected.
            tv.isSelected = true
            val str = String.format(activity!!.getString(R.string.pk_intro_next_song),turn.User.Username,turn.Song.Name)
            val sbb = SpannableStringBuilder(str);
            val color = ContextCompat.getColor(this.activity!!, R.color.colorPrimary)
            sbb.setSpan(ForegroundColorSpan(color), 0, turn.User.Username.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = sbb
            xUtils.trace("next song SHOW")
        } else {
            frame?.visibility = View.VISIBLE
            pkProgress?.view!!.visibility = View.VISIBLE
            nextsongFrame?.visibility = View.INVISIBLE
            xUtils.trace("next song HIDE")
        }

    }

    /**
     * A new singing turn resets the points clock, tears down any penalty views, clears the
     * next-song line and starts playback 100 ms later through the handler.
     */
    open fun pkOnTurnStarted(turn : VTRoomTurn) {
        xUtils.trace("PK tag", "pkOnTurnStarted:  turn: " + turn.turnID)
        timePKStart = System.currentTimeMillis()
        penaltyStop()

        showIntroduceNextSongView(null)

        handler.postDelayed( { playbackTurn(turn,0);}, 100)

        onPKStateChanged()
    }

    open fun pkAllPlayersFinishedSinging(turn : VTRoomTurn) {
        xUtils.trace("PK tag", "pkAllPlayersFinishedSinging:  turn: " + turn.turnID)
        showWinnerLoserResult(turn)
    }

    /**
     * Stops playback and the penalty, then shows a red status for an abnormal end, and 100 ms
     * later returns to NORMAL. TurnEnd_Normal shows nothing. Timeout and admin kick have their own
     * strings, and any other code uses the unknown-error string.
     */
    open fun pkDidFinishMatch(turn : VTRoomTurn, reason : Int) {
        stopPlayCurrentTurn()
        xUtils.trace("PK tag", "pkDidFinishMatch:  turn: " + turn.turnID)
        penaltyStop()
        var msg : String? = null
        if (reason==ENUM.TurnEnd_Timeout) {
            msg = activity!!.getString(R.string.turn_error_timeout)
        } else if (reason==ENUM.TurnEnd_AdminKick) {
            msg = activity!!.getString(R.string.turn_error_admin_kick)
        } else if (reason == ENUM.TurnEnd_UserNotAccepted) {
            val fm = activity!!.getString(R.string.turn_error_user_not_response)
            var user: VTAccount? = null
            // A master_agree of -1 names the PK master as the one who did not respond. Otherwise
            // the first accepted opponent is named, and with neither, a fixed fallback literal
            // fills the %s.
            if (turn.getModelData().objectForKeyAsInt("master_agree") == -1) {
                user = turn.User
            } else {
                if (turn.acceptedPKs.size > 0) {
                    user = turn.acceptedPKs.get(0).User
                }
            }
            msg = if (user != null) {
                String.format(fm,user.Username)
            } else {
                String.format(fm,"Ca sỹ")
            }
        } else if (reason!=ENUM.TurnEnd_Normal) {
            msg = activity!!.getString(R.string.turn_error_unknown)
        }
        if (msg!=null) {
            showRedStatus(msg)
        }
        handler.postDelayed({
            screenState = SCREEN_STATE_NORMAL
            xUtils.trace("PK tag", "update state to NORMAL")
            onPKStateChanged()}, 100)
    }

    /**
     * Opens the register-turn view only when the accepted master turn is this user's own PK
     * request; a null masterID is ignored.
     */
    open fun pkMasterHasAcceptTurn(liveroom: VTLiveRoom?, masterID: String?, turn: VTRoomTurn?) {
        if (masterID==null) {
            return
        }
        val myPKRequestMainTurn = liveroom!!.myPKRequestMainTurn
        if (myPKRequestMainTurn!=null && myPKRequestMainTurn.turnID.equals(masterID)) {
            showRegisterTurn()
        }
    }

    override fun doTurnApprove(turn: VTRoomTurn, approve: Boolean) {
        // Turns of type 3 go through the PK agreement call with their main PK id, and only errors
        // get feedback. Every other type keeps the base approval.
        if (turn.turnType== 3) {
            liveroom.PKPlayer1AgreePlayer2Response(turn.turnID,turn.mainPKId,approve, { error, datainfo ->
                if (error!=null) {
                    NotificationUtil.showFail(activity,error.error)
                }
            } )
        } else {
            super.doTurnApprove(turn,approve)
        }
    }

    /**
     * An empty hook; point changes are picked up by onTickUI instead.
     */
    open fun pkDidUpdatePoints(liveroom: VTLiveRoom, turn: VTRoomTurn?) {

    }

    /**
     * Runs as the penalty is about to begin. Without a winner, a draw leaves the state as it is
     * and any other outcome returns to NORMAL. With a winner, the result views give way to the
     * penalty frame and the background clip stops.
     */
    open fun pkPreparePenalty(turn : VTRoomTurn) {
        if (turn.acceptedPKs!=null && turn.acceptedPKs.size>=0) {
            if (turn.pkWinner()== null) {
                if (!turn.pkIsDraw()) {
                    screenState = SCREEN_STATE_NORMAL
                    onPKStateChanged()
                }
                return
            }
            pkWinnerFrame.visibility = View.GONE
            avatarsFrame.visibility = View.GONE
            xUtils.trace("avatarsFrame GONE2")
            penaltyReminder.visibility = View.GONE
            penaltyFrame.visibility = View.VISIBLE
            bgVideoView.stopPlayback()
            bgVideoView.visibility = View.GONE
            bgUrlCurrent = null


            // Sets the selfie deadline. For example, Duration() 30 at time T gives T+30000, which
            // onTickUI shows counting down from 30.
            if (turn.pains.IsSelfie()) {
                penaltyTimer = System.currentTimeMillis() + turn.pains.Duration()*1000
            }

            // Only the two players act here. For a selfie penalty, each opens its camera after 1
            // s, into the left frame if its own turn is the master's and otherwise the right one.
            // A non-selfie penalty returns the players to NORMAL, while viewers keep the penalty
            // frame and get the videos through pkStartPenaltyOfTurn.
            if (turn.pkWinner().isMe || turn.pkLoser().isMe) {
                if (turn.pains.IsSelfie()) {
                    Handler().postDelayed( {
                        if (turn.pkMyTurn().isPKMasterTurn) {
                            openCameraForPenalty(penaltyVideoFrame1,turn.pkMyTurn())
                        } else {
                            openCameraForPenalty(penaltyVideoFrame2,turn.pkMyTurn())
                        }
                        }, 1000)
                } else {
                    screenState = SCREEN_STATE_NORMAL
                    pkWinnerFrame.visibility = View.GONE
                    onPKStateChanged()
                }
            }
        }
    }

    /**
     * Picks a preview size for the penalty camera. The first pass walks from the end and takes the
     * first exact 320x240, 480x360 or 640x480; for example [1280x720, 640x480, 320x240] yields
     * 320x240. The second pass, also from the end, takes the first size within 0.1 of 4:3, so
     * 800x600 passes and 1280x720 (1.778) does not. With no match or an empty list, it returns
     * 640x480.
     */
    open fun chooseBestCameraResolution2(sizes: List<Camera.Size>): Size {
        val sizesWidth = intArrayOf(320, 480, 640)
        val sizesHeight = intArrayOf(240, 360, 480)
        for (i in sizes.indices.reversed()) {
            val size = sizes[i]
            xUtils.trace(String.format("camera size: %dx%d", size.width, size.height))
            for (j in sizesWidth.indices) {
                if (size.width == sizesWidth[j] && size.height == sizesHeight[j]) {
                    xUtils.trace(String.format("Bingo, find best camera resolution: %d/%d", size.width, size.height))
                    return Size(size.width, size.height)
                }
            }
        }
        // fall back to the first size close to 4:3
        for (i in sizes.indices) {
            val size = sizes[sizes.size - i - 1]
            // Absolute distance of the size's aspect ratio from 4/3, compared as a float.
            var rate = size.width.toFloat() / size.height - 1.3333334f
            if (rate < 0) {
                rate = -rate
            }
            if (rate < 0.1) {
                return Size(size.width, size.height)
            }
        }
        return Size(640, 480)
    }

    fun openCameraForPenalty(frame : FrameLayout, turn : VTRoomTurn) {
        val url = turn._playingUrl!!
        val downloadUri = Uri.parse(url.replace("rtsp","rtmp"))
        val fullURLPublish = String.format("%s://%s:%d/%s/%s", downloadUri.getScheme(), downloadUri.getHost(), downloadUri.getPort(), downloadUri.getPathSegments().get(0), turn.turnID)
        frame.removeAllViews()
        xUtils.trace("penalty camera: $fullURLPublish")
        // A fresh full-size SurfaceView replaces whatever the frame held; the publisher gets it as
        // its preview surface.
        penaltySelfieSurface = SurfaceView(rootView!!.context)
        penaltySelfieSurface!!.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        frame.addView(penaltySelfieSurface)

        xUtils.trace("mc: RtmpCamera1")
        // The connection gets the penalty checker and the live-stream credentials from Global
        // before the publisher wraps it.
        penaltyRtmpConnection = RtmpConnection(connectionCheckerPenalty)
        val username = Global.liveStreamUser()
        val password = Global.liveStreamPass()
        if (penaltyRtmpConnection != null) {
            penaltyRtmpConnection!!.setAuthorization(username, password)
        }

        penaltySelfiePublisher = RtmpCamera1(penaltyRtmpConnection as RtmpPublisher?, penaltySelfieSurface, connectionCheckerPenalty)
        penaltySelfieSurface!!.holder.setFormat(PixelFormat.TRANSPARENT)
        // Setup is driven by the surface callbacks. On surfaceChanged, audio and video are
        // prepared 100 ms later and the stream starts after another 100 ms. Bitrate is
        // width×height×4, so 640x480 gives 1,228,800; the other prepareVideo arguments are fixed
        // values.
        penaltySelfieSurface!!.holder.addCallback(object: SurfaceHolder.Callback {
            override fun surfaceChanged(holder:SurfaceHolder, format: Int, width: Int, height:Int) {
                xUtils.trace("mc: surfaceChanged")
                val handler = Handler()
                handler.postDelayed({
                    try {
                        penaltySelfiePublisher!!.prepareAudio()
                        val supportedResolutions = penaltySelfiePublisher!!.getResolutionsFront()
                        val bestSize = chooseBestCameraResolution2(supportedResolutions)
                        val bitrate = bestSize.width * bestSize.height * 4
                        xUtils.trace(String.format("penalty camera: size = %d/%d", bestSize.width, bestSize.height))
                        penaltySelfiePublisher!!.prepareVideo(
                            bestSize.width,
                            bestSize.height,
                            1.0f,
                            1.0f,
                            30,
                            bitrate,
                            false,
                            90
                        )
                        Handler().postDelayed({
                            try {
                                if (penaltySelfiePublisher != null) {
                                    penaltySelfiePublisher!!.startStream(fullURLPublish)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }, 100)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }, 100)
            }

            override fun surfaceCreated(holder:SurfaceHolder) {
                xUtils.trace("mc: surfaceCreated, now start preview")

            }

            // Losing the surface tears the whole penalty down through penaltyStop, with errors
            // ignored.
            override fun surfaceDestroyed(holder:SurfaceHolder) {
                xUtils.trace("mc: surfaceDestroyed")

                if (penaltySelfiePublisher != null) {
                    try {
                        penaltyStop()
                    } catch (e: Throwable) {
                    }

                }
            }
        })
    }

    /**
     * Stops any player the frame already holds in its tag, adds the view from playRtspVideo, and
     * keeps that view's RTSPPlayer in the frame's tag so penaltyStop can stop it later. url must
     * be non-null.
     */
    fun renderPenaltyVideo(frame : FrameLayout, url : String?) {
        if (frame!!.tag!=null && frame!!.tag is RTSPPlayer) {
            val player = frame!!.tag as RTSPPlayer
            try {
                player.stop()
            } catch ( e : Throwable) {
                e.printStackTrace()
            }
        }
        frame!!.removeAllViews()
        xUtils.trace("render video: $url")
        val rerender = playRtspVideo(url!!)
        val player = rerender.tag as RTSPPlayer
        frame!!.addView(rerender)
        frame!!.tag = player
    }

    /**
     * Ignored without a PK turn. Videos play only when the PK turn's penalty is a selfie. The
     * deadline comes from this turn's Duration and is set only when none is running.
     */
    open fun pkStartPenaltyOfTurn(turn : VTRoomTurn) {
        if (liveroom.getPKTurn()==null) {
            xUtils.trace("PK tag", "pkStartPenaltyOfTurn: NUL: NULL")
            return
        }
        xUtils.trace("PK tag", "pkStartPenaltyOfTurn:  turn: " + turn.turnID)
        if (liveroom.getPKTurn().pains.IsSelfie()) {
            if (penaltyTimer==0L) {
                penaltyTimer = System.currentTimeMillis() + turn.pains.Duration() * 1000
            }
            playPenaltySelfieVideo(turn)
        }
    }

    /**
     * Shows the penalty frame and its countdown and hides the name/points row. 500 ms later it
     * renders the turn's stream on the left for the master's turn and on the right for the
     * opponent's. The penalty text is written only while its label is not already visible.
     */
    fun playPenaltySelfieVideo(turn : VTRoomTurn) {
        val video = turn._playingUrl
        xUtils.trace("playPenaltySelfieVideo: $video")
        penaltyFrame.visibility = View.VISIBLE

        val tvPenaltyContent = rootView!!.findViewById<TextView>(R.id.tvPenaltyContent)
        if (tvPenaltyContent.visibility != View.VISIBLE) {
            tvPenaltyContent.text = activity!!.getString(R.string.pk_penalty_title) + ": " + liveroom.getPKTurn().pains.Pains()
            tvPenaltyContent.isSelected = true

        }

        penaltyFrame!!.findViewById<View>(R.id.penaltyCountdownFrame).visibility = View.VISIBLE
        val frameParams = penaltyFrame!!.findViewById<View>(R.id.penaltyCountdownFrame).layoutParams as FrameLayout.LayoutParams
        // The countdown sits at the bottom right when the PK master won and at the bottom left
        // otherwise.
        if (liveroom.getPKTurn().pkWinner().getID() == liveroom.getPKTurn().User.getID()) {
            frameParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
        } else {
            frameParams.gravity = Gravity.BOTTOM or Gravity.LEFT
        }
        penaltyFrame!!.findViewById<View>(R.id.penaltyCountdownFrame).layoutParams = frameParams
        rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.GONE

        handler.postDelayed({
            try {
                if (turn.isPKMasterTurn) {
                    renderPenaltyVideo(penaltyVideoFrame1, video)
                } else {
                    renderPenaltyVideo(penaltyVideoFrame2, video)
                }
            } catch ( e : Throwable) {
                e.printStackTrace()
            }
        }, 500)


    }

    /**
     * Undoes every penalty piece: clears the deadline, stops the players kept in both frames'
     * tags, empties and untags both frames, hides the penalty and winner frames, and stops the
     * selfie preview and stream. Each player and the publisher are checked for null first.
     */
    fun penaltyStop() {
        xUtils.trace("penaltyStop")
        penaltyTimer = 0
        if (penaltyVideoFrame1!!.getTag()!=null && penaltyVideoFrame1!!.getTag() is RTSPPlayer) {
            val player = penaltyVideoFrame1!!.getTag() as RTSPPlayer
            try {
                player.stop()
            } catch ( e : Throwable) {
                e.printStackTrace()
            }
        }
        if (penaltyVideoFrame2!!.getTag()!=null && penaltyVideoFrame2!!.getTag() is RTSPPlayer) {
            val player = penaltyVideoFrame2!!.getTag() as RTSPPlayer
            try {
                player.stop()
            } catch ( e : Throwable) {
                e.printStackTrace()
            }
        }
        penaltyVideoFrame1!!.removeAllViews()
        penaltyVideoFrame1!!.tag = null
        penaltyVideoFrame2!!.removeAllViews()
        penaltyVideoFrame2!!.tag = null
        penaltyFrame!!.visibility = View.GONE
        pkWinnerFrame!!.visibility = View.GONE
        try {
            if (penaltySelfiePublisher != null) {
                penaltySelfiePublisher!!.stopPreview()
                penaltySelfiePublisher!!.stopStream()
                penaltyRtmpConnection = null
                xUtils.trace("penaltyStop: release camera")
            }
        } catch ( e : Throwable) {
            e.printStackTrace()
        }
        xUtils.trace("penaltyStop DONE")
    }

    /**
     * Per-tick refresh of the timer, both players' names and points, the progress bar and the
     * penalty countdown. The opponent counts only once the PK turn is readyForPK and has an
     * accepted entry; until then side 2 shows as empty. Exceptions are caught inside the tick.
     */
    override fun onTickUI() {
        try {
            viewHolderTop.timerTick()
            liveroom.requestingTurns
            var user1 : VTRoomTurn? = null
            var user2 : VTRoomTurn? = null
            if (liveroom.getPKTurn()!=null) {
                user1 = liveroom.getPKTurn()
                if (liveroom.getPKTurn().readyForPK) {
                    if (liveroom.getPKTurn().acceptedPKs.size>0) {
                        user2 = liveroom.getPKTurn().acceptedPKs.get(0)
                    }
                }
                val user1points = updateUserTurn(user1, 1)
                val user2points = updateUserTurn(user2,2)
                pkProgress.setPoints(user1points,user2points)
            } else {
                val user1points = updateUserTurn(null, 1)
                val user2points = updateUserTurn(null,2)
                pkProgress.setPoints(user1points,user2points)
            }
            if (screenState != SCREEN_STATE_NORMAL && penaltyTimer!=0L) {
                // Whole seconds left, clamped to 0..99; for example 45,600 ms left shows 45, and a
                // passed deadline shows 0.
                var countdown = (penaltyTimer-System.currentTimeMillis())/1000
                if (countdown<0) {
                    countdown = 0
                }
                if (countdown>99) {
                    countdown = 99
                }
                tvPenaltyTimer.text = "$countdown"
            }
            pingIfNeed()
        } catch ( e : Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Fills one side (1 is the master, any other value the opponent) and returns its donated gift
     * points, or 0 when the side is empty or timePKStart is 0. Under 6 s the points show and from
     * 6 to 11 s the name shows. After 11 s, the first tick switches once to points and records
     * that in Global vars; after that, taps decide. For example: points at 4 s, name at 8 s,
     * points at 12 s until tapped.
     */
    fun updateUserTurn(turn : VTRoomTurn?, userIdx : Int) : Int {
        var points = 0
        val user = turn?.User
        var pointTextView: TextView
        var giftUserImage: ImageView
        val timenow = System.currentTimeMillis()
        val timediff = timenow-timePKStart
        if (timePKStart==0L) {
            return 0
        }
        if (userIdx!=1) {
            pointTextView = rootView!!.findViewById<TextView>(R.id.user_name2)
            val presentPointView = rootView!!.findViewById<TextView>(R.id.present_point2)
            giftUserImage = rootView!!.findViewById<ImageView>(R.id.user2_gift_icon)
            if (user!=null) {
                pointTextView!!.text = user.Username
                points = turn!!.donatedGiftPoints
                presentPointView.text = "$points"
                if (timediff<11000) {
                    if (timediff<6000) {
                        pointTextView.visibility = View.INVISIBLE
                        presentPointView.visibility = View.VISIBLE
                    } else {
                        pointTextView.visibility = View.VISIBLE
                        presentPointView.visibility = View.INVISIBLE
                    }
                } else {
                    if (!Global.vars().objectForKeyAsBoolean("firsttime_switch_usernamepoint2")) {
                        Global.vars().setValueBool(true,"firsttime_switch_usernamepoint2")
                        pointTextView.visibility = View.INVISIBLE
                        presentPointView.visibility = View.VISIBLE
                    }
                }
                // The side whose player is singing now is at full opacity, the other at half.
                if (liveroom.getPlayingTurn().User.getID()==user.getID()) {
                    pointTextView.alpha = 1f
                    presentPointView.alpha = 1f
                } else {
                    pointTextView.alpha = 0.5f
                    presentPointView.alpha = 0.5f
                }
            } else {
                pointTextView.text = "-"
                presentPointView.text =  "0"
                // An empty side also hides the whole name/points row.
                rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.GONE
            }
        } else {
            pointTextView = rootView!!.findViewById<TextView>(R.id.user_name1)
            val presentPointView = rootView!!.findViewById<TextView>(R.id.present_point1)
            giftUserImage = rootView!!.findViewById<ImageView>(R.id.user1_gift_icon)
            if (user!=null) {
                pointTextView!!.text = user.Username
                points = turn!!.donatedGiftPoints
                presentPointView.text = "$points"
                if (timediff<11000) {
                    if (timediff<6000) {
                        pointTextView.visibility = View.INVISIBLE
                        presentPointView.visibility = View.VISIBLE
                    } else {
                        pointTextView.visibility = View.VISIBLE
                        presentPointView.visibility = View.INVISIBLE
                    }
                } else {
                    if (!Global.vars().objectForKeyAsBoolean("firsttime_switch_usernamepoint1")) {
                        Global.vars().setValueBool(true,"firsttime_switch_usernamepoint1")
                        pointTextView.visibility = View.INVISIBLE
                        presentPointView.visibility = View.VISIBLE
                    }
                }
                if (liveroom.getPlayingTurn().User.getID()==user.getID()) {
                    pointTextView.alpha = 1f
                    presentPointView.alpha = 1f
                } else {
                    pointTextView.alpha = 0.5f
                    presentPointView.alpha = 0.5f
                }

            } else {
                pointTextView.text = "-"
                presentPointView.text =  "0"
                rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.GONE
            }
        }
        // While the name shows, the icon is the player's avatar or the default one; while the
        // points show, it is that side's gift icon.
        if (turn != null && pointTextView.visibility == View.VISIBLE) {
            if (turn!!.User.Avatar != null) {
                AvatarViewRenderer.renderAvatar(turn!!.User.Avatar,giftUserImage)
            } else {
                giftUserImage.setImageResource(R.drawable.avatar_default_red)
            }
        } else {
            if (userIdx == 1) {
                giftUserImage.setImageResource(R.drawable.pk_giftuser1)
            } else {
                giftUserImage.setImageResource(R.drawable.pk_giftuser2)
            }
        }

        return points!!
    }
    /**
     * Flips one side between name and points on a tap, then picks the matching icon the same way
     * updateUserTurn does. Ignored with no PK clock or during its first 11 s, when updateUserTurn
     * controls the display. Avatar lookup errors are swallowed.
     */
    fun toggleUsernamePoint(userIdx : Int) {
        val timenow = System.currentTimeMillis()
        val timediff = timenow-timePKStart
        if (timePKStart==0L) {
            return
        }
        if (timediff<11000) {
            return
        }

        var pointTextView: TextView
        var presentPointView: TextView
        var giftUserImage: ImageView
        if (userIdx!=1) {
            pointTextView = rootView!!.findViewById<TextView>(R.id.user_name2)

            presentPointView = rootView!!.findViewById<TextView>(R.id.present_point2)
            giftUserImage = rootView!!.findViewById<ImageView>(R.id.user2_gift_icon)

        } else {
            pointTextView = rootView!!.findViewById<TextView>(R.id.user_name1)

            presentPointView = rootView!!.findViewById<TextView>(R.id.present_point1)

            giftUserImage = rootView!!.findViewById<ImageView>(R.id.user1_gift_icon)

        }
        if (pointTextView.visibility == View.VISIBLE) {
            pointTextView!!.visibility = View.INVISIBLE
            presentPointView.visibility = View.VISIBLE
        } else {
            pointTextView!!.visibility = View.VISIBLE

            presentPointView.visibility = View.INVISIBLE
        }
        if (pointTextView.visibility == View.VISIBLE) {
            try {
                var account : VTAccount? = null
                if (userIdx == 1) {
                    account = liveroom.getPKTurn().User
                } else {
                    account = liveroom.getPKTurn().acceptedPKs.get(0).User
                }
                if (account.Avatar != null) {
                    AvatarViewRenderer.renderAvatar(account.Avatar,giftUserImage)
                } else {
                    giftUserImage.setImageResource(R.drawable.avatar_default_red)
                }
            } catch ( e : Throwable){

            }
        } else {
            if (userIdx == 1) {
                giftUserImage.setImageResource(R.drawable.pk_giftuser1)
            } else {
                giftUserImage.setImageResource(R.drawable.pk_giftuser2)
            }
        }

    }


    /**
     * Asks this user to confirm singing within 10 seconds. It posts EVT_PREPARING_SINGING, sets
     * "prepare_singing" until a button or the timeout clears it, and stores turnId for later
     * matching. The dialog cannot be cancelled, so it closes only through Skip, Sing now or
     * timerPrepareTurn.
     */
    fun pkShowCountdownConfirmation(turn: VTRoomTurn) {
        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_PREPARING_SINGING,null))
        Global.vars().setValueBool(true,"prepare_singing")
        turnId = turn.turnID

        val builder = AlertDialog.Builder(activity)
        val prepareTurnView = LayoutInflater.from(activity).inflate(R.layout.dialog_prepare_turn_pk, null)
        // While "mcPublishing" is set, the title is swapped for the stop-MC message; the headphone
        // hint shows only when "headset" is not set.
        if (Global.vars().objectForKeyAsBoolean("mcPublishing")) {
            val tvTitle = prepareTurnView.findViewById<TextView>(R.id.prepare_title)
            tvTitle.text = activity!!.getString(R.string.prepare_msg_and_stop_mc)
        }
        if (Global.vars().objectForKeyAsBoolean("headset")) {
            prepareTurnView.findViewById<View>(R.id.headphone_recommend).visibility = View.GONE
        } else {
            prepareTurnView.findViewById<View>(R.id.headphone_recommend).visibility = View.VISIBLE
        }
        setTurnPrepareContentView(prepareTurnView)
        prepareTurnView!!.findViewById<View>(R.id.btn_skipTurn).setOnClickListener {
            Global.vars().setValueBool(false,"prepare_singing")
            if (turnPrepareDialog != null) {
                turnPrepareDialog!!.dismiss()
            }
            turnPrepareDialog = null
            // Skip reports not-ready only while the stored turn is still the one playing.
            if (liveroom.playingTurn!=null && liveroom.playingTurn.turnID!=null && turnId!!.equals(liveroom.playingTurn.turnID)) {
                liveroom.playerReadyForPK(false, { error, datainfo, data -> })
            }
        }

        prepareTurnView!!.findViewById<View>(R.id.btn_singnow).setOnClickListener {
            Global.vars().setValueBool(false,"prepare_singing")
            if (turnPrepareDialog != null) {
                turnPrepareDialog!!.dismiss()
            }
            turnPrepareDialog = null
            // Sing now reports ready and clears every fragment stacked above the room.
            liveroom.playerReadyForPK(true, { error, datainfo, data -> })
            fragment.removeAllTopFragments()
        }
        val txtRemains = prepareTurnView!!.findViewById<TextView>(R.id.prepare_remains)
        // Expiry is set 10 s out and the label starts at 00:10; timerPrepareTurn counts down from
        // there.
        turnPrepareExpire = System.currentTimeMillis() + 10000
        if (txtRemains != null) {
            txtRemains.text = String.format("%02d:%02d", 0, 10)
        }
        timerPrepareTurn()
        builder.setView(prepareTurnView)
        builder.setCancelable(false)
        turnPrepareDialog = builder.create()
        if (turnPrepareDialog != null && turnPrepareDialog!!.getWindow() != null) {
            turnPrepareDialog!!.getWindow().setBackgroundDrawableResource(R.color.transparent)
        }
        if (turnPrepareDialog != null) {
            turnPrepareDialog!!.show()
        }
    }

    /**
     * Polls every 100 ms while turnPrepareDialog exists, and dismissing the dialog ends the loop.
     * Whole seconds left are shown as mm:ss, so 7,300 ms shows 00:07. At 0 or below, a timeout
     * note shows, not-ready is reported if turnId is still this user's PK turn, and the dialog
     * closes.
     */
    override fun timerPrepareTurn() {
        HandlerEx().postDelayed({
            if (turnPrepareDialog == null) {
                return@postDelayed
            }
            val remains = (turnPrepareExpire - System.currentTimeMillis()) / 1000
            if (remains <= 0) {
                NotificationUtil.showFail(activity, activity!!.getString(R.string.prepare_timedout))
                if (liveroom.getPKTurn()!=null && liveroom.getPKTurn().pkMyTurn()!=null && turnId!!.equals( liveroom.getPKTurn().pkMyTurn().turnID)) {
                    liveroom.playerReadyForPK(false, {error, datainfo, data ->

                    } )
                }
                if (turnPrepareDialog != null) {
                    turnPrepareDialog!!.dismiss()
                }
                turnPrepareDialog = null
            } else {
                val prepareTurnView1 = turnPrepareContentView
                val txtRemains = prepareTurnView1?.findViewById<TextView>(R.id.prepare_remains)
                if (txtRemains != null) {
                    txtRemains.text = String.format("%02d:%02d", remains / 60, remains % 60)
                }
                timerPrepareTurn()
            }
        }, 100)
    }

    /**
     * Opens the gift sheet. Both PK players are offered when there is an accepted opponent;
     * otherwise only the room's user is. The preselected recipient is the current singer, or
     * player one when nobody is singing. Any open sheet is hidden first.
     */
    override fun _showGiftView() {
        if (giftView != null) {
            hideGiftView()
        }
        var user1 : VTAccount
        var user2 : VTAccount? = null
        if (liveroom.getPKTurn() != null && liveroom.getPKTurn().acceptedPKs != null && liveroom.getPKTurn().acceptedPKs.size != 0) {
            user1 = liveroom.getPKTurn().User
            user2 = liveroom.getPKTurn().acceptedPKs.get(0).User
        } else {
            user1 = liveroom.room().User()
        }
        val defaultUser = if (liveroom.playingTurn != null) {
            liveroom.playingTurn.User
        } else {
            user1
        }
        giftView = SendGiftViewHolderPK(activity, liveroom.room(), user1, user2, defaultUser,false)
        giftView!!.setOnSentPresentDelegate(object : SendGiftViewHolder.OnSendPresentDelegate {
            override fun sendPresent(present: VTPresent?, quantity: Int, toUser: VTAccount?, model: VTBaseModel?) {
                // A null present means the sheet's earn action was chosen: quantity 0 opens
                // diamond earning and any other value opens bean earning.
                if (present == null) {
                    hideGiftView()
                    if (quantity == 0) {
                        earnDiamond()
                    } else {
                        earnBean()
                    }

                } else {
                    try {
                        // A player picked in the sheet other than the preselected one gets the
                        // gift as picked.
                        if (toUser != null && toUser.getID() != defaultUser.getID()) {
                            doSendGift(present, quantity, toUser)
                            return
                        }
                        // Otherwise the gift follows whoever sings now, or the room's user. If
                        // that person differs from the preselected one, the singer changed while
                        // the sheet was open. Sending to id 0 or to oneself is refused with a note
                        // naming the preselected user, and any other new singer needs
                        // confirmation. For example, with the sheet opened on player one and
                        // player two now singing, a dialog offers player two.
                        var sendTo: VTAccount? = null
                        if (liveroom.playingTurn != null) {
                            sendTo = liveroom.playingTurn.User
                        }
                        if (sendTo == null) {
                            sendTo = liveroom.room().User()
                        }
                        if (sendTo == null) {
                            // With no recipient at all, the activity is closed.
                            activity!!.finish()
                            return
                        }
                        if (sendTo.getID() != defaultUser.getID()) {
                            if (sendTo.getID() == 0L || sendTo.isMe) {
                                val msg = MSLocalizedString.getInstance().getLocalized("%s has completed and cannot receive your gift!")
                                var str = String.format(msg!!, defaultUser.Username)
                                NotificationUtil.showFail(activity, str)
                                return
                            }
                            val alert = AlertDialog.Builder(activity)
                            alert.setTitle(R.string.warning)
                            val str = String.format(MSLocalizedString.getInstance().getLocalized("Người nhận quà đã thay đổi. Bạn có muốn tặng quà cho %s không?", true), sendTo.Username)
                            alert.setMessage(str)
                            alert.setNegativeButton(R.string.cancel) { dialog, which -> alertDialog = null }
                            alert.setPositiveButton(R.string.yes) { dialog, i ->
                                doSendGift(present, quantity, sendTo)
                                alertDialog = null
                            }
                            alertDialog = alert.show()
                        } else {
                            doSendGift(present, quantity, sendTo)
                        }
                    } catch ( e : Throwable) {
                        e.printStackTrace()
                    }

                }
            }

            override fun dismissDialog() {
                hideGiftView()
            }
        })
        // The sheet is added to the overlay, anchored to the bottom, slid up into view, and the MC
        // view is turned off.
        addToOverlay(giftView!!.viewRoot, true)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        giftView!!.viewRoot!!.layoutParams = params
        val aniSlide = AnimationUtils.loadAnimation(activity, R.anim.anim_view_bottom_top)
        aniSlide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        if (giftView != null && giftView!!.viewRoot != null) {
            giftView!!.viewRoot!!.startAnimation(aniSlide)
        }
        fragment.toggleMCView(false)
    }

    /**
     * Shows the battle result. Without an opponent nothing happens. Without a winner, a draw calls
     * renderDrawMatch and any other outcome returns to NORMAL. Otherwise it returns if a reminder
     * or the winner frame is showing or the turn's result key is set. It then reports the battle
     * and plays a clip by role: winner, loser (with a selfie-specific reminder), or viewer, who
     * sees the winner's avatar and name.
     */
    open fun showWinnerLoserResult(turn : VTRoomTurn) {
        if (turn.acceptedPKs!=null && turn.acceptedPKs.size>0) {
            val user = turn.acceptedPKs.get(0)
            val winner = turn.pkWinner()
            if (winner == null) {
                if (turn.pkIsDraw())
                    renderDrawMatch()
                else {
                    screenState = SCREEN_STATE_NORMAL
                    onPKStateChanged()
                }
                return
            }
            if (penaltyReminder.visibility == View.VISIBLE || pkWinnerFrame.visibility == View.VISIBLE)
                return
            // For example, turnID 42 gives the key "turn42_result", so a repeated call for that
            // turn stops here.
            val key = String.format("turn%s_result", turn.turnID)
            if (Global.vars().objectForKeyAsBoolean(key)) {
                return
            }
            Global.vars().setValueBool(true, key)
            pkWinnerFrame.visibility = View.GONE
            avatarsFrame.visibility = View.GONE
            xUtils.trace("avatarsFrame GONE")

            // The key is set before the report, so each key leads to at most one report from this
            // method.
            reportTheBattleToServer(turn)
            if (turn.pkWinner().isMe) {
                backgroundPlayVideo(R.raw.winnera, true, null)
                penaltyReminder.visibility = View.VISIBLE
                penaltyReminder.text = String.format(activity!!.getString(R.string.pk_winner_reminder),turn.pkOpponentTurn().User.Username)
            } else if (turn.pkLoser().isMe) {
                penaltyReminder.visibility = View.VISIBLE
                var str = activity!!.getString(R.string.pk_loser_reminder)
                if (turn.pains.IsSelfie()) {
                    str = activity!!.getString(R.string.pk_loser_reminder_selfie)
                }
                penaltyReminder.text = str


                backgroundPlayVideo(R.raw.losera, true, null)
            } else {
                pkWinnerFrame.visibility = View.VISIBLE

                val avatar = pkWinnerFrame.findViewById<View>(R.id.pkWinnerAvatar)
                AvatarViewRenderer.renderAvatarAndEffect(activity,winner,avatar)

                pkWinnerFrame.findViewById<TextView>(R.id.pkWinnerName).text = winner.Username

                backgroundPlayVideo(R.raw.listenera, true, null)
            }
            // Makes the penalty description visible, which stops playPenaltySelfieVideo from
            // rewriting it while it stays visible.
            try {
                rootView!!.findViewById<View>(R.id.introduce_nextsong_frame).visibility = View.GONE
                rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.GONE
                val tvPenaltyContent = rootView!!.findViewById<TextView>(R.id.tvPenaltyContent)
                tvPenaltyContent.visibility = View.VISIBLE
                tvPenaltyContent.text = activity!!.getString(R.string.pk_penalty_title) + ": " + liveroom.getPKTurn().pains.Pains()
                tvPenaltyContent.isSelected = true
            } catch ( e : Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records both players, their total points, the penalty and the winner's id, and sends them
     * with a BattleReportListener. Needs an accepted opponent and a winner.
     */
    fun reportTheBattleToServer(turn : VTRoomTurn) {
        val battle = LKPKBattle()
        battle.room = liveroom.room()
        battle.user1 = turn.User
        battle.userPoint1 = turn.pkTotalPoints
        battle.user2 = turn.acceptedPKs.get(0).User
        battle.userPoint2 = turn.acceptedPKs.get(0).pkTotalPoints
        battle.pains = turn.pains
        battle.winnerID = turn.pkWinner().getID()

        VTDBService.roomSavePKBattle(activity,battle, BattleReportListener())
    }

    /**
     * A resource-based status is formatted with the user's name; both overloads end in the red
     * status line.
     */
    override fun _showRoomStatus(sformat: Int, user: VTAccount, seconds: Int) {
        var str = activity?.getString(sformat)
        str = String.format(str!!,user.Username)
        _showRoomStatus(str,user,seconds)
    }

    override fun _showRoomStatus(status: String, user: VTAccount, seconds: Int) {
        showRedStatus(status)
    }

    /**
     * Shows text in the join-room label for 4 seconds, then shows the parked message if there is
     * one. Only one message can wait: A, B and C within 4 s show A and then C, and B never shows.
     * After the view is destroyed the chain stops.
     */
    fun showRedStatus(text: String) {
        if (showingRedMessage) {
            nextRedMessage = text;
            return
        }
        showingRedMessage = true
        val tvUserJoinRoom = rootView!!.findViewById<TextView>(R.id.tvUserJoinRoom)
        tvUserJoinRoom.text = text
        tvUserJoinRoom.isSelected = true
        tvUserJoinRoom.visibility = View.VISIBLE
        Handler().postDelayed({
            try{
                showingRedMessage = false
                if (isDestroyed) {
                    return@postDelayed
                }
                rootView!!.findViewById<TextView>(R.id.tvUserJoinRoom).visibility = View.INVISIBLE

                val msg = nextRedMessage
                if (msg!=null) {
                    nextRedMessage = null
                    showRedStatus(msg)
                }
            } catch ( e : Throwable) {
                e.printStackTrace()
            }}, 4000)    }

    fun backgroundPlayVideo(rawID : Int, loop: Boolean, completion : (()->Unit)?) {
        backgroundPlayVideo("android.resource://${activity!!.packageName}/$rawID",loop, completion)
    }

    /**
     * Replaces the background clip: playback stops before the new URI is set, looping is applied
     * once the clip is prepared, and the completion callback runs when a clip ends. With looping
     * on, MediaPlayer repeats without reporting completion. Returning false from the error
     * listener leaves the error to VideoView's default handling.
     */
    fun backgroundPlayVideo(videoPath : String, loop: Boolean, completion : (()->Unit)?) {

        try{
            bgVideoView.visibility = View.VISIBLE
            bgVideoView.stopPlayback()
            bgVideoView.setVideoURI(Uri.parse(videoPath))
            bgVideoView.setOnCompletionListener {
                if (completion!=null) {
                    completion()
                }

            }
            bgVideoView.setOnPreparedListener {
                if (loop) {
                    it.isLooping = true
                }
            }

            bgVideoView.setOnErrorListener { mp, what, extra ->
                xUtils.trace("bgview error: what: $what extra: $extra")
                false
            }

            bgVideoView.start()

        } catch ( e : Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Room effect animations are turned off in this view.
     */
    override fun playRoomEffectAnimation() {

    }

    /**
     * Has no draw visuals here; an open hook for subclasses.
     */
    open fun renderDrawMatch() {

    }


    /**
     * Stops and releases both stream players in separate try blocks, so a failure in one does not
     * skip the other. The selfie player's frame is also emptied and hidden.
     */
    override fun stopPlayCurrentTurn() {
        try {
            if (videoPlayer != null) {
                if (videoPlayer != null) {
                    videoPlayer!!.stop()
                }
                if (videoPlayer != null) {
                    videoPlayer!!.releasePlayer()
                }
                videoViewFrame!!.removeAllViews()
                videoViewFrame!!.visibility = View.GONE
                videoPlayer = null
            }
        } catch ( e : Throwable ) {
            e.printStackTrace()
        }

        try {
            if (rtspPlayer != null) {
                if (rtspPlayer != null) {
                    rtspPlayer!!.stop()
                }
                if (rtspPlayer != null) {
                    rtspPlayer!!.releasePlayer()
                }
                rtspPlayer = null
            }
        } catch ( e : Throwable) {
            e.printStackTrace()
        }


    }

    /**
     * After the base update, screenState follows the PK turn: NORMAL with no PK turn or a finished
     * one, and otherwise PK. A state that is already non-NORMAL is kept.
     */
    override fun onTurnUpdated() {
        super.onTurnUpdated()
        if (liveroom.getPKTurn()==null) {
            screenState = SCREEN_STATE_NORMAL
        } else if (liveroom.getPKTurn().pkState == VTRoomTurn.PKState_FInished) {
            screenState = SCREEN_STATE_NORMAL
        } else {
            if (screenState == SCREEN_STATE_NORMAL) {
                screenState = SCREEN_STATE_PK
            }
        }

        onPKStateChanged()
    }

    /**
     * The central relayout. It first drops to NORMAL when there is no PK turn or no accepted
     * opponent. NORMAL clears the PK clock and flags, hides every PK overlay and shows the waiting
     * animation. In the PK state, each pkState then sets which player is dimmed, shows the results
     * or hides the avatars for the penalty. Exceptions are swallowed.
     */
    fun onPKStateChanged() {
        if (screenState != SCREEN_STATE_NORMAL) {
            if (liveroom.getPKTurn()==null||liveroom.getPKTurn().acceptedPKs==null||liveroom.getPKTurn().acceptedPKs.size==0) {
                screenState = SCREEN_STATE_NORMAL
            }
        }

        try {
            if (screenState == SCREEN_STATE_NORMAL) {
                timePKStart = 0
                xUtils.trace("PK tag", "relayout controls START")
                Global.vars().setValueBool(false,"firsttime_switch_usernamepoint1")
                Global.vars().setValueBool(false,"firsttime_switch_usernamepoint2")
                // avatarsFrame is the only view checked with isInitialized; the other lateinit
                // views here would throw into the catch if unset.
                if (this::avatarsFrame.isInitialized) {
                    avatarsFrame.visibility = View.GONE
                    xUtils.trace("avatarsFrame GONE3")
                }
                pkWinnerFrame.visibility = View.GONE
                penaltyFrame.visibility = View.GONE
                bgUrlCurrent = null
                penaltyReminder.visibility = View.GONE
                showIntroduceNextSongView(null)
                (rootView!!.findViewById<TextView>(R.id.tvPenaltyContent)).visibility = View.GONE
                (rootView!!.findViewById<View>(R.id.username_point_frame)).visibility = View.GONE
                pkProgress?.view!!.visibility = View.GONE
                bgVideoView.stopPlayback()
                bgVideoView.visibility = View.GONE
                renderWaitingForUsersReadyEffect()
                xUtils.trace("PK tag", "relayout controls DONE")
            } else {
                val pkState = liveroom.getPKTurn().pkState
                // Relies on the numeric order of the PKState constants: every state below
                // PKSingFinished gets the singing background, avatars and name row.
                if (pkState < VTRoomTurn.PKState_PKSingFinished) {
                    renderPKSingingBackground()
                    highlightCurrentUser()
                    (rootView!!.findViewById<View>(R.id.username_point_frame)).visibility = View.VISIBLE
                    rootView!!.findViewById<View>(R.id.username_point_frame).visibility = View.VISIBLE
                }
                if (pkState == VTRoomTurn.PKState_PreparePK) {
                    renderWaitingForUsersReadyEffect()
                } else if (pkState == VTRoomTurn.PKState_MasterPrepareSing) {
                    waitingFrame.setVisibility(View.GONE)

                    // The active player's area is at full opacity and the other at 0.6.
                    user1Frame.setAlpha(1f)
                    user2Frame.setAlpha(0.6f)
                    highlightCurrentUser()

                } else if (pkState == VTRoomTurn.PKState_MasterSinging) {
                    user1Frame.setAlpha(1f)
                    user2Frame.setAlpha(0.6f)
                } else if (pkState == VTRoomTurn.PKState_SlavePrepareSing) {
                    user1Frame.setAlpha(0.6f)
                    user2Frame.setAlpha(1f)
                } else if (pkState == VTRoomTurn.PKState_SlaveSinging) {
                    user1Frame.setAlpha(0.6f)
                    user2Frame.setAlpha(1f)

                    highlightCurrentUser()

                } else if (pkState == VTRoomTurn.PKState_PKSingFinished) {
                    val turn = liveroom.getPKTurn()
                    showWinnerLoserResult(turn)
                } else if (pkState == VTRoomTurn.PKState_Penalty) {
                    avatarsFrame.visibility = View.GONE
                    xUtils.trace("avatarsFrame GONE4")
                    penaltyReminder.visibility = View.GONE

                }
            }
        } catch ( e : Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the waiting animation from the bundled effect JSON. The title uses pk_waiting when a
     * PK turn exists and pk_waiting_new_pk otherwise.
     */
    fun renderWaitingForUsersReadyEffect() {
        waitingFrame!!.setVisibility(View.VISIBLE)
        val animation = VTEffect()
        animation.ContentPath = "effects/pk_waiting/data.json"

        VTEffectManager.renderEffectPKWaiting(activity,animation,waitingView)

        val waitingTitle  = waitingFrame!!.findViewById<TextView>(R.id.waitingTitle)
        if (liveroom.getPKTurn()!=null) {
            waitingTitle.text = activity!!.getText(R.string.pk_waiting)
        } else {
            waitingTitle.text = activity!!.getText(R.string.pk_waiting_new_pk)
        }
    }



    /**
     * Requires a PK turn. With no opponent nothing changes, and before PreparePK the avatars are
     * hidden but keep their space. Otherwise both avatars are drawn and the active side is at full
     * opacity with the other at 0.5: the master for the Master states, the opponent for the Slave
     * states. In any other state both are at 0.5.
     */
    fun highlightCurrentUser() {
        if (liveroom.getPKTurn().acceptedPKs==null || liveroom.getPKTurn().acceptedPKs.size == 0 ) {
            return
        }
        if (liveroom.getPKTurn().pkState< VTRoomTurn.PKState_PreparePK) {
            avatarsFrame.visibility = View.INVISIBLE
            xUtils.trace("avatarsFrame VISIBLE4")
            return
        }
        avatarsFrame.visibility = View.VISIBLE
        xUtils.trace("avatarsFrame VISIBLE1")
        val user1 = liveroom.getPKTurn()
        val user2 = liveroom.getPKTurn().acceptedPKs.get(0)
        AvatarViewRenderer.renderAvatarAndEffect(activity,user1.User,avatar1Frame)
        AvatarViewRenderer.renderAvatarAndEffect(activity,user2.User,avatar2Frame)
        if (user1.pkState == VTRoomTurn.PKState_MasterSinging || user1.pkState == VTRoomTurn.PKState_MasterPrepareSing) {
            avatar1Frame.alpha = 1.0f
            avatar1Username.text = user1.User.Username
            avatar1Username.alpha = 1.0f
            avatar2Frame.alpha = 0.5f
            avatar2Username.text = user2.User.Username
            avatar2Username.alpha = 0.5f
        } else if (user1.pkState == VTRoomTurn.PKState_SlaveSinging || user1.pkState == VTRoomTurn.PKState_SlavePrepareSing) {
            avatar1Frame.alpha = 0.5f
            avatar1Username.text = user1.User.Username
            avatar1Username.alpha = 0.5f
            avatar2Frame.alpha = 1.0f
            avatar2Username.text = user2.User.Username
            avatar2Username.alpha = 1.0f
        } else {
            avatar1Frame.alpha = 0.5f
            avatar2Frame.alpha = 0.5f
            avatar1Username.text = user1.User.Username
            avatar1Username.alpha = 0.5f
            avatar2Username.text = user2.User.Username
            avatar2Username.alpha = 0.5f
        }
    }

    /**
     * The background clip stops while the view is paused, and bgUrlCurrent is cleared so the next
     * relayout starts the clip again.
     */
    override fun onPause() {
        super.onPause()
        try {
            bgVideoView.stopPlayback()
            bgVideoView.visibility = View.GONE
        } catch ( e : Throwable ){}
        bgUrlCurrent = null
    }

    /**
     * Resuming rebuilds the PK layout, which restarts the background clip when the state calls for
     * one.
     */
    override fun onResume() {
        super.onResume()
        try {
            onPKStateChanged()
        } catch ( e : Throwable) {
            e.printStackTrace()
        }
    }
}

// Accessor forms that LiveRoomPublisherViewPK2 calls on these properties.
fun LiveRoomWatchViewPK.getPkProgress() = pkProgress
fun LiveRoomWatchViewPK.setPkProgress(progress: PKProgressViewHolder) { pkProgress = progress }
fun LiveRoomWatchViewPK.setImgBackground(image: ImageView) { imgBackground = image }
/**
 * Setting 0 makes updateUserTurn return 0 and toggleUsernamePoint ignore taps until a start time
 * is set again.
 */
fun LiveRoomWatchViewPK.setTimePKStart(time: Long) { timePKStart = time }
