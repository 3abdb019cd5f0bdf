package zenrira.com.livekara.liveroom.room

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.VideoView
import com.fentarel.videostreaming.RTSPPlayer
import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.members.MemberListViewHolder
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.PresentManager
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils

open class LiveRoomWatchView {
    lateinit var liveroom : VTLiveRoom
    private lateinit var fragment : LiveRoomFragment
    private lateinit var activity : BaseActivity
    private var videoPlayer :RTSPPlayer?= null
    private var rtspPlayer :RTSPPlayer?= null
    private var videoEffectPlayer:VideoView?= null
    private var isPaused = false
    private var isViewInited = false
    private var isDestroyed = false
    private var roomEffectCombo: RoomEffectCombo? = null
    private var alertDialog: AlertDialog? = null
    private var giftView: SendGiftViewHolder? = null
    private var callChooseSongIfAudioPermissedGranted = false
    private var roomEffectLottieAnimationView: LottieAnimationViewEx? = null


    open fun onPause(){
        isPaused = true
        // A repeat count of 0 lets running effects finish their current cycle instead of looping
        // while paused. onResume restores infinite repeat.
        roomEffectLottieAnimationView?.setRepeatCount(0)
        roomEffectCombo?.setRepeatCnt(0)
        videoEffectPlayer?.pause()
        if(videoPlayer != null){
            stopPlayCurrentTurn()
        }
    }

    open fun onResume() {
        // Before the view is set up, resume does nothing, and isPaused stays as set by onPause.
        if(!isViewInited)return
        isPaused = false
        roomEffectLottieAnimationView?.setRepeatCount(ValueAnimator.INFINITE)
        // -1 repeats the combo effect forever
        roomEffectCombo?.setRepeatCnt(-1)
        videoEffectPlayer?.start()
        val activity = this.activity as LiveRoomActivity
        // Choosing a song resumes only if it was requested earlier and audio recording is now
        // granted. It is delayed by 100 ms.
        if (callChooseSongIfAudioPermissedGranted && activity.isAudioRecordGranted()) {
            HandlerEx().postDelayed({
                onClickChooseSong()
            }, 100)
        }
        if (rtspPlayer == null) {
            startPlayCurrentTurn()
        }
    }


    fun showSendGiftView() {
        if (Global.needVerifyEmail(activity)){
            return
        }
        val pm = PresentManager.getInstance()
        // Presents are fetched once and reused. A failed fetch shows a message and opens no sheet.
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

    private var timeGiftTuto = 0L
    fun showGiftTuto5First() {
        // Room types 3 and 4 never show the gift tutorial.
        when (roomType) {
            3, 4 ->{
                return
            }
        }
        val localConfig = Global.localConfig()
        // This is written before any check, so the tick-based tutorial is pushed back 15 minutes
        // even when nothing is shown here.
        localConfig.setValueLong(System.currentTimeMillis(), "timeLastGiftTuto")
        try {
            val playingTurn = liveroom.getPlayingTurn()
            if (playingTurn != null) {
                // This counter is separate from "giftTutoCnt". It caps these first-time tutorials
                // at five for a turn being played.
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

    fun tickGiftTuto() {
        if(isDestroyed)return
        when (roomType) {
            3, 4 ->{
                return
            }
        }

        val ct = System.currentTimeMillis()
        // A tutorial showing for more than 15000 ms closes itself. timeGiftTuto is 0 whenever none
        // is showing.
        if (timeGiftTuto > 0  && ct - timeGiftTuto > 15000){
            showGiftTutoAnimation(false)
            return
        }
        // Only while hidden: another tutorial appears once more than 900000 ms have passed since
        // "timeLastGiftTuto".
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
            // The stored time is 15 s ahead, so the 15-minute gap in tickGiftTuto counts from when
            // the tutorial would auto-close. Shown at t, the next auto-show comes after t + 915000
            // ms.
            Global.localConfig().setValueLong(nextTime, "timeLastGiftTuto")
        } else {
            giftTutoFrame.findViewById<FrameLayout>(R.id.giftTutoAnimFrame).removeAllViews()
            giftTutoFrame.visibility = View.GONE
            timeGiftTuto = 0
        }
    }

    private var usersInRoomFrame : View? = null

    private var roomMemberHolder:MemberListViewHolder? = null
    fun getGiftView(): SendGiftViewHolder? {
        return giftView
    }

    fun setGiftView(giftView: SendGiftViewHolder?) {
        this.giftView = giftView
    }

    open fun _showGiftView() {
        // An existing sheet is hidden first, so only one gift view is on the overlay.
        if (getGiftView() != null) {
            hideGiftView()
        }

        setGiftView( SendGiftViewHolder(activity, false))
        val turn = liveroom.getPlayingTurn()
        // This recipient is fixed when the sheet opens. It is later compared with the live
        // recipient to detect a change of performer.
        val user: VTAccount = if (turn != null) turn.User else liveroom.room().User()
        getGiftView()?.setToUser(user, liveroom.room() as VTBaseModel)
        getGiftView()?.setOnSentPresentDelegate(object : SendGiftViewHolder.OnSendPresentDelegate {
            override fun sendPresent(present: VTPresent?, quantity: Int,
                                     toUser: VTAccount?, room: VTBaseModel?) {
                // A null present asks to earn currency instead of sending: quantity 0 opens
                // diamond earning, any other quantity opens bean earning.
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
                    // The recipient is read again at send time, from the playing turn or else the
                    // room owner. If neither exists, the activity is closed and nothing is sent.
                    peerUser ?: run { peerUser = liveroom.room().User() }
                    peerUser ?: run {
                        getActivity().finish()
                        return
                    }

                    // If the performer changed while the sheet was open, a new peer with ID 0 or
                    // who is the current user is refused, naming the original recipient. Any other
                    // new peer needs confirmation before the gift goes to them.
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
                            // The open dialog is kept until either button clears it.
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

        // The MC view stays hidden while the sheet is up. hideGiftView shows it again.
        fragment.toggleMCView(false)
    }

    fun getAlertDialog(): AlertDialog? {
        return alertDialog
    }

    fun setAlertDialog(alertDialog: AlertDialog?) {
        this.alertDialog = alertDialog
    }

    fun hideGiftView() {
        // The MC view is restored even when no gift view exists.
        fragment.toggleMCView(true)
        if (getGiftView() == null) {
            return
        }

        val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_view_top_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // The overlay is cleared only after the slide-out finishes, and not once the view
                // is destroyed.
                if (!isDestroyed()) {
                    clearOverlay()
                    setGiftView(null)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        getGiftView()?.viewRoot?.startAnimation(animation)
        // The reference is dropped at once, so calls made during the slide-out see no gift view.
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

    fun doSendGift(present: VTPresent?, quantity: Int, toUser: VTAccount?) {
        hideGiftView()
        val me = Global.getMe()
        // The unit cost is Diamonds(), falling back to Beans when that is 0. Then it is multiplied
        // by quantity: 0 diamonds, 10 beans and quantity 3 needs 30. present must be non-null
        // here.
        var diamondNeed: Float = present?.Diamonds()!!
        if (diamondNeed == 0f) {
            diamondNeed = present?.Beans!!.toFloat()
        }
        diamondNeed *= (quantity * 1).toFloat()

        // The currency checked depends on DiamondsOrigin(), not Diamonds(). A present with a
        // positive origin price is always charged against diamonds.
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

    fun _sendGift(present: VTPresent?, quantity: Int, toUser: VTAccount?) {
        // Gifts to oneself are refused before any server call.
        if (toUser?.getID() == Global.getMe().Account.getID()) {
            NotificationUtil.showFail(activity, activity.getString(R.string.cannot_send_gift_yourself))
            return
        }

        val song: VTBaseModel? = liveroom.getPlayingTurn()?.Song as VTBaseModel?

        VTDBService.donatePresent(activity, present, quantity, liveroom.room() as VTBaseModel,
                toUser, song, object : VTDBService.IActionListener{
            override fun onActionCompleted(code: Int, error: String?) {
                // Only on success is the gift broadcast to the room, animated locally and the
                // comment list refreshed. A failure without a message is silent.
                if (code == ENUM.VTResponseCodeSuccess) {
                    liveroom.sendGift(present!!, toUser, quantity) y@{

                    }

                    // This dictionary is the payload passed to animatePresent, keyed "User",
                    // "Present", "Quantity" and "peer_user".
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

    fun reloadUsersInRoom() {
        // The avatar row is rebuilt on the UI thread, and any error while building it is only
        // logged.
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
                    // Each slot is the avatar size plus 2 dp padding on each side.
                    val lp = LinearLayout.LayoutParams(avatarSize + pad + pad, avatarSize)

                    view.layoutParams = lp

                    view.setPadding(pad, 0, pad, 0)

                    AvatarViewRenderer.renderAvatarAndEffect(activity, account, view)
                }
            } catch (e: Throwable) { e.printStackTrace() }
        })

        // These refreshes run on the calling thread, not inside the UI-thread block.
        roomMemberHolder?.refresh()
        getViewHolderTop().refreshInfo(null)
    }
    private var roomType = 0

}
