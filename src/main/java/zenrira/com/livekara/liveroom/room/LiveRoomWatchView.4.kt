package zenrira.com.livekara.liveroom.room

import android.animation.Animator
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.effect.MyEffectManagerFragment
import zenrira.com.livekara.effect_room.EffectRoomFragment
import zenrira.com.livekara.liveroom.flyinghearts.FlyingHeartsHolder
import zenrira.com.livekara.liveroom.members.MemberListViewHolder
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTAccountManager
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

class LiveRoomWatchView() {
    lateinit var activity: BaseActivity
        private set
    private lateinit var fragment: LiveRoomFragment
    private val TAG: String = javaClass.simpleName

    var presentComboEffect: FrameLayout? = null
    private var flyingHeart: FlyingHeartsHolder? = null
    private var handler: HandlerEx? = null
    var rootView: FrameLayout? = null

    private lateinit var ticker: Runnable
    lateinit var queueFlyingMessages: ArrayList<VTDictionary>
        private set
    private var isRunning = false
    var isFlyingMessage = false
    var isDestroyed = false

    var roomMemberHolder: MemberListViewHolder? = null

    private var queueBigPresents = arrayListOf<VTDictionary>()
    private var isFlyingPresent = false
    var dlgSelectEffect: AlertDialog? = null


    /**
     * The finally block resets the running flags and removes the ticker even if an earlier
     * teardown step throws.
     */
    fun destroy(){
        try{
            liveroom.removeRootObserver(this)

            stopPlayCurrentTurn()
            // An unregister failure is ignored so that the remaining teardown still runs.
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

            if(liveroom!=null)
                liveroom.liveRequestingTurns.removeObserver({})
            // Pending callbacks check isDestroyed and skip their view work once it is set.
            this.isDestroyed = true
            xUtils.trace(TAG, "destroyWatchRoom")
        }finally {
            isRunning = false
            isFlyingMessage = false
            handler?.removeCallbacks(ticker)
        }

    }

    fun animateFlyMessage(dict: VTDictionary) {
        if (isRunning == false)
            return

        // Only one message flies at a time. Messages that arrive during a flight wait in the queue
        // and play in arrival order.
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
        // The sender is read from "sender_id", or from "User" when that key is absent.
        var senderItem = dict.objectForKeyAsDictionary("sender_id")
        if (senderItem == null) {
            senderItem = dict.objectForKeyAsDictionary("User")
        }
        var acc = VTAccount()
        acc.setDataItemInfo(senderItem)

        // A cached account takes priority over the parsed one. The "acc" object is used only when
        // no cached account exists.
        var accExisting = VTAccountManager.getAccountById(acc.getID())
        if (accExisting == null && dict.hasObject("acc"))
            accExisting = dict.getObject("acc") as VTAccount
        if (accExisting != null)
            acc = accExisting

        // These overrides are written onto whichever account was chosen, which may be the cached
        // instance.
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

        animateControl(flyMessageView, 5, {
            // The flag is cleared before the destroyed check, so a destroyed view never stays
            // stuck as flying.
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


    fun onClickFollow(user: VTAccount) {
        VTDBService.postActivity(activity, Global.getMe(), 2, user, object: VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                val view = viewHolderTop.getView()
                // On success the follow button is hidden. On error the message is shown and the
                // button stays.
                view.findViewById<View>(R.id.btn_follow).visibility = View.GONE
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                NotificationUtil.showFail(this@LiveRoomWatchView.activity, error)
            }
        })
    }

    private fun onClickEffect(view: View) {
        // Non-masters and rooms in PK mode go straight to personal effects without the choice
        // dialog.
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
        // The dialog cannot be cancelled, so one of the three buttons must close it. Each button
        // also clears dlgSelectEffect.
        builder.setCancelable(false)
        dlgSelectEffect = builder.create()
        dlgSelectEffect!!.show()
    }

    /**
     * Type 0 opens personal effects. Any other value stops the current room effect animation and
     * opens room effects.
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

    fun onClickMemberList() {
        // Only one member list may exist. The holder stays set until the slide-out finishes, so
        // taps are ignored during dismissal.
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



    fun dismissMemberList(){
        val me = roomMemberHolder ?: return
        // When the holder handles back itself, the list stays open.
        if(me.onBackPressed())
            return;

        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The overlay is cleared and the holder released only after the slide-out ends,
                // and only if the view is still alive.
                if(!isDestroyed){
                    clearOverlay()
                    roomMemberHolder = null
                }
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        roomMemberHolder?.view?.startAnimation(animation)
    }

    fun animatePresent(dict: VTDictionary) {
        bigPresentView.visibility = View.INVISIBLE
        val account = dict.get("User") as VTAccount
        val present = dict.get("Present") as VTPresent
        val quantity = dict.objectForKeyAsInt("Quantity")
        val peerUser: VTDictionary = dict.objectForKeyAsDictionary("peer_user")
        var peerAccount = VTAccount()
        peerAccount.setDataItemInfo(peerUser)
        peerAccount.getID()

        // The peer is cached or refreshed before the isRunning check, so account data is updated
        // even when nothing is animated.
        val accExisting = VTAccountManager.getAccountById(peerAccount.getID())
        if(accExisting != null){
            accExisting.setDataItemInfo(peerUser)
            peerAccount = accExisting
        } else
            VTAccountManager.addAccount(peerAccount, peerUser, false)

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
        // An unknown present is dropped and the next queued one is tried at once. The flying flag
        // stays clear, so the queue keeps moving.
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

        peerAccount.onGifted(present, quantity)

        var delayTime = 0
        // Once the gifted quantity reaches the combo threshold, play the full-screen combo effect instead
        if (peerAccount.giftedQuantity(present.getID()) >= presentObj.ComboThreshold() && presentObj.ComboThreshold() > 0 && presentObj.ComboEffect() != null && presentObj.ComboEffect().isValid()) {
            // The threshold amount is passed to giftUsed as soon as the combo starts, before the
            // effect plays.
            peerAccount.giftUsed(present.getID(), presentObj.ComboThreshold())
            // A combo holds the present slot for 4000 ms, and a normal banner holds it for 2000
            // ms. The next queued present starts only when this delay runs out.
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
            // If the render callback reports code 0, the combo view is removed right away instead
            // of waiting for the animator to end.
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
            // Only presents with DiamondsOrigin above zero show the banner. Others still hold the
            // slot for the full 2000 ms.
            if (presentObj.DiamondsOrigin() > 0) {
                AvatarViewRenderer.renderAvatarAndEffect(activity, account, bigPresentView)
                var username = account.Username
                // A 20-character name becomes its first 14 characters plus "...", so every shown
                // name is at most 17 characters.
                if (username.length > 16)
                    username = username.substring(0, 14) + "..."
                tvUsername.text = username
                present.fillToLargeView(imgGift)
                tvGiftTitle.text = present.Name
                tvGiftTitle2.text = "x" + quantity
                this@LiveRoomWatchView.animateControl(bigPresentView, 5, null)
            }
        }

        // This delayed post is the only place that clears isFlyingPresent after a present plays.
        // Queued presents are replayed first in, first out.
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

}
