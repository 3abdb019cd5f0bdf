/*
 * Builds and drives a detail panel for one subscribed effect. newInstance runs init, which
 * inflates a layout chosen by effect type and hooks the activity's back key; refreshUI then
 * colours the text, renders a preview, shows the price and decides what the main button does.
 * Pressing that button goes through onClickButtonWithAction, which asks VTDBService to use or
 * reset an effect, opens the buying sheet, or starts the pack registration dialogs. Each path
 * reports to the stored callback with an ACTION_ code, or 0 for cancel and back. The fields
 * effect, subscripted, view and fragment are shared by all methods, and the owner must call
 * destroy to unregister the back listener and stop the preview.
 */
package zenrira.com.livekara.effect

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.hoivien.DialogSwitchingHVPackage
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xHttpBase
import zenrira.com.livekara.xlib.xHttpDownloader
import zenrira.com.livekara.xlib.xUtils

/**
 * Not a View itself: the inflated layout lives in `view`, which the caller attaches. The lateinit
 * fields are set only by init through newInstance, so any other method called on an instance built
 * directly throws UninitializedPropertyAccessException.
 */
class DetailEffectView {
    lateinit var view: View
    lateinit var context: Context
    /**
     * Receives the code of the finished action; 0 means the panel was cancelled or closed by the
     * back key.
     */
    lateinit var callback: (Int) -> Unit
    lateinit var effect: VTEffect
    /**
     * Both this and effect are replaced on every refreshUI call, so later clicks act on the latest
     * data passed in.
     */
    lateinit var subscripted: VTEffectSubscripted
    lateinit var fragment: BaseFragment

    /**
     * Set only on the room background path when a video file is available; destroy stops playback
     * and clears it.
     */
    var videoEffectPlayer: VideoView? = null

    /**
     * autoRenew stays nullable in case the layout lacks that id. saleoff is asserted with !! in
     * refreshUI, so every layout must contain effect_sale_off_inf.
     */
    var autoRenew: View? = null
    var saleoff: TextView? = null
    /**
     * Created on the video path and used to post the combo fallback 100 ms after a playback error.
     */
    var handler: Handler? = null

    /**
     * Consumes the back press by returning true and reports 0, the same code the cancel button
     * sends.
     */
    var backListener: BaseActivity.IBackListener = object : BaseActivity.IBackListener{
        override fun onBackPressed(): Boolean {
            callback.invoke(0)
            return true
        }
    }

    /**
     * Precondition: inp_subscripted.Effect must be non-null, or the !! below throws. The view must
     * be inflated before refreshUI runs, because refreshUI looks up every child inside it.
     */
    private fun init(fragment: BaseFragment,
        inp_subscripted: VTEffectSubscripted,
                     inp_callback: (Int) -> Unit) {
        // The listener is only added when the host is a BaseActivity, but destroy casts without
        // this check.
        if(fragment.activity is BaseActivity){
            (fragment.activity as BaseActivity).addOnBackKeyListener(backListener)
        }
        this.fragment = fragment
        this.effect = inp_subscripted.Effect!!
        this.subscripted = inp_subscripted
        this.callback = inp_callback
        this.context = fragment.requireContext()!!
        // Avatar, join, thumbnail and room background effects each get their own layout. Any type
        // not matched, VIP included, falls through to the VIP layout.
        if(effect.Type == ENUM.MSEffectTypeAvatar){
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_avatar, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }else if(effect.Type == ENUM.MSEffectTypeUserJoin){
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_joinroom, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }else if(effect.Type == ENUM.MSEffectTypeRoomBackground){
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_roombg, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }else if(effect.Type == ENUM.MSEffectTypeRoomSelfie){
            // Selfie effects reuse the room background layout, so both share the effect_anim_frame
            // container used by the combo renderer.
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_roombg, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }else if(effect.Type == ENUM.MSEffectTypeRoomThumbnail){
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_roomthumb, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }else{
            this.view = LayoutInflater.from(context).inflate(R.layout.effect_detail_vip, null)
            autoRenew = view.findViewById(R.id.autoRenew)
            saleoff = view.findViewById<TextView>(R.id.effect_sale_off_inf)
        }
        // Wired once here. refreshUI only redraws the icon and changes visibility, so it never
        // binds this listener again.
        autoRenew?.setOnClickListener { onClickAutoRenew() }
        //
        val tvHVPack:TextView = view.findViewById(R.id.tvHVPack)
        // The pack label shows only for values of 1000 or more. For example, 1000 formats
        // hv_effect_for_pack with that pack's title, while 999 hides the label.
        if(inp_subscripted.hvSubscriptType >= 1000) {
            val effectForHVPackText = context.getString(R.string.hv_effect_for_pack)
            val s = String.format(effectForHVPackText, Global.getHVPackTitle(inp_subscripted.hvSubscriptType))
            tvHVPack.text = s
            tvHVPack.visibility = View.VISIBLE
        }else{
            tvHVPack.visibility = View.GONE
        }
        // Fills the freshly inflated layout. The same method is public so callers can redraw later
        // with new data.
        refreshUI(effect, inp_subscripted)
    }

    /**
     * Hides the buttons, price and name, then plays the join effect in effect_anim. Once
     * renderEffect calls back, it slides in the effect frame and then shows the buttons and name
     * again. price_frame is not restored here; refreshUI's price block, which runs after this call
     * returns, decides its visibility.
     */
    private fun animateJoinRoom()
    {
        view.findViewById<View>(R.id.buttons_frame).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.price_frame).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.effect_name).visibility = View.INVISIBLE
        val ex = view.findViewById<LottieAnimationViewEx>(R.id.effect_anim)
        zenrira.com.livekara.model.data.entity.VTEffectManager.renderEffect(context, effect, ex, false) { _, _ ->
            val view2 = view.findViewById<View>(R.id.effect_and_msg_frame)
            animateControl(view2){
                view.findViewById<View>(R.id.buttons_frame).visibility = View.VISIBLE
                view.findViewById<View>(R.id.effect_name).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The view is made visible when the animation starts, so it is seen while sliding in. The
     * callback runs only after onAnimationEnd.
     */
    private fun animateControl(v: View, callback: ()->Unit){
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_view_right_center)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                v.visibility = View.VISIBLE
                callback?.invoke()
            }
            override fun onAnimationStart(p0: Animation?) {
                v.visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        v.startAnimation(anim)
    }

    /**
     * Precondition: the fragment's activity must be a BaseActivity, or the cast throws before any
     * cleanup runs. The listener is removed first, so the back key stops reporting even if a later
     * step fails. The try blocks absorb failures from layouts that lack effect_anim_frame or
     * effect_anim.
     */
    fun destroy(){
        (fragment.activity as BaseActivity).removeOnBackKeyListener(backListener)
        try {
            val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
            // Drops any combo or video views added to the frame by refreshUI.
            layout2.removeAllViews()
        }catch (t: Throwable){
        }
        if(videoEffectPlayer != null){
            videoEffectPlayer?.stopPlayback()
            videoEffectPlayer = null
        }
        try{
            view.findViewById<LottieAnimationViewEx>(R.id.effect_anim).cancelAnimation()
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Opens the purchase sheet for the current subscription. A notification shows on success or
     * when the sheet gives a reason. handler always receives the success flag, even when nothing
     * is shown.
     */
    private fun showBuyingOptionsSheet(effect: VTEffect, handler: ((Boolean)->Unit)?){
        val sheet = BuyOptionsActionSheet.newInstance(fragment, subscripted)
        sheet.callback = {success: Boolean, failReason: String?->
            if (success){
                NotificationUtil.showSuccess(fragment.activity, fragment.getString(R.string.success))
            }else if(failReason != null){
                NotificationUtil.showSuccess(fragment.activity, failReason)
            }
            handler?.invoke(success)
        }
        // The sheet's callback must be assigned before the sheet is shown, so that no result is
        // missed.
        sheet.showDialog()
    }


    /**
     * Compares the account's current pack with the one this subscription needs. Only a result of
     * selectedPack == 1 goes on to the register warning; any other choice closes with no further
     * action.
     */
    fun showSwitchHVPackWarning() {
        DialogSwitchingHVPackage.showDialog(context,  Global.getMe().Account.SubscriptedType, subscripted.hvSubscriptType) { currentPack, selectedPack, forcing ->
            if (selectedPack == 1) {
                showRegisterHVPackWarning()
            }
        }
    }

    /**
     * The cost is read once, when the dialog is built. On OK, a balance equal to the cost is
     * enough: with a cost of 500, a balance of 500 registers, while 400 opens the
     * not-enough-diamonds dialog instead.
     */
    fun showRegisterHVPackWarning() {
        val dialogBuilder = AlertDialog.Builder(fragment.context!!)
        dialogBuilder.setTitle(R.string.warning)
        val mess = fragment.getString(R.string.hv_register_spend_diamond_warning)
        val spends = Global.hvPackInfor(subscripted.hvSubscriptType).Diamonds
        val s = String.format(mess, spends, Global.getHVPackTitle(subscripted.hvSubscriptType))
        dialogBuilder.setMessage(s)
        dialogBuilder.setNegativeButton(R.string.cancel) { dialog, which ->
        }
        dialogBuilder.setPositiveButton(R.string.ok) { dialog, which ->
            val me = Global.getMe()
            if (me.Account.Diamonds >= spends) {
                doRegisterHVPack(spends, subscripted.hvSubscriptType)
            } else {
                //show buy brilliants dialog
                (fragment.activity as BaseActivity).notEnoughDiamondAndEarnMoreDilog()
            }
        }
        dialogBuilder.show()
    }

    /**
     * The calls are chained: the pack is saved first, and only then is the effect applied to
     * effectedObject. Progress is dismissed inside the inner callback, so it stays visible across
     * both server calls. ACTION_REGISTER_HVPACK is reported whatever code effectUse returns. If
     * the save fails, the effect is not applied and no callback fires.
     */
    fun doRegisterHVPack(diamonds: Int, hvPack: Int) {
        fragment?.showProgress()
        VTDBService.saveSubscriptVip(fragment.activity!!, true, hvPack, diamonds, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                VTDBService.effectUse(fragment.activity!!, effect, effect.effectedObject, object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        fragment.dismissProgress()
                        NotificationUtil.showSuccess(fragment.activity, fragment.getString(R.string.success))
                        callback.invoke(DetailEffectView.ACTION_REGISTER_HVPACK)
                    }
                })
            }
            override fun onActionCompletedWithError(code: Int, error: String?) {
                fragment?.dismissProgress()
                NotificationUtil.showFail(fragment.activity, error)
            }
        })
    }

    /**
     * Runs the action chosen by refreshUI. Each branch ends by reporting to callback, except where
     * noted below.
     */
    fun onClickButtonWithAction(action: Int){
        if(action == DetailEffectView.ACTION_SELECT){
            // Without a target object nothing is sent. Room effects also show a message; other
            // types return silently, and the callback is not invoked.
            if (effect.effectedObject == null){
                if (effect.isRoomEffect) {
                    NotificationUtil.showFail(fragment.activity, fragment.getString(R.string.room_select_effect_on_uncreated_room))
                }
            } else {
                fragment!!.showProgress()
                // callback fires once effectUse completes, whatever code or error it returns, so
                // the caller refreshes even after a failed call.
                VTDBService.effectUse(fragment.activity!!, effect, effect.effectedObject, object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        fragment!!.dismissProgress()
                        callback.invoke(action)
                    }
                })
            }
        }else if (action == DetailEffectView.ACTION_UNSELECT){
            // Unselecting means switching to the default effect of the same type on the same
            // object. When no default exists, the action is reported at once without a server
            // call.
            val defaultEffect = Global.getMe().effectManager.defaultEffectWithType(context, effect.Type)
            if (defaultEffect != null){
                fragment!!.showProgress()
                VTDBService.effectUse(context, defaultEffect, effect.effectedObject, object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        fragment!!.dismissProgress()
                        callback.invoke(action)
                    }
                })
            }else{
                callback.invoke(action)
            }
        }else if (action == DetailEffectView.ACTION_BUY){
            // Subscriptions tied to a pack use the pack dialogs. For example, an account
            // subscribed to pack 1001 viewing a 1002 effect gets the switch dialog. An account
            // already on 1002, or one whose type is below 1000, gets the register warning.
            if (subscripted.hvSubscriptType >= 1000){
                //register HV pack
                if(Global.getMe().Account.SubscriptedType >= 1000) {
                    if (Global.getMe().Account.isSubscriptedHV && Global.getMe().Account.SubscriptedType != subscripted.hvSubscriptType) {
                        //show switch HV pack dialog
                        showSwitchHVPackWarning()
                    } else {
                        showRegisterHVPackWarning()
                    }
                }else if (Global.getMe().Account.SubscriptedType < 1000){
                    //show register HV pack warning
                    showRegisterHVPackWarning()
                }
            }
            else if (effect.Type != 0
                && effect.Type != 1
                || effect.IsShowStore){
                // Reached when (Type != 0 && Type != 1) || IsShowStore, because && binds tighter
                // than ||. Types 0 and 1 therefore reach the store only when IsShowStore is true;
                // otherwise they get the "no longer" message. The callback fires only on a
                // successful purchase.
                showBuyingOptionsSheet(effect){ success: Boolean ->
                    if(success) {
                        callback.invoke(action)
                    }
                }
            }else{
                NotificationUtil.showFail(fragment.activity, fragment.getString(R.string.effect_nolonger))
            }
        } else{
            // Any other code is treated as a close and reported as 0.
            callback.invoke(0)
        }
    }

    /**
     * Redraws the tick icon from subscripted.IsAutoRenewal. Default subscriptions have no renewal,
     * so the whole control is hidden for them.
     */
    private fun initAutoRenewButton(){
        if(autoRenew == null){
            return
        }
        if(subscripted.IsDefault != true) {
            val lblDefault = autoRenew!!.findViewById<ImageView>(R.id.autoRenew_icon)
            if (subscripted.IsAutoRenewal == true) {
                lblDefault.setImageResource(R.drawable.tick3x)
            } else {
                lblDefault.setImageResource(R.drawable.no_tick)
            }
        }else{
            autoRenew!!.visibility = View.GONE
        }
    }

    /**
     * Sends only the changed fields: the flipped renewal flag, and SubscriptedType set to 0. The
     * current subscription is passed alongside as the record to update.
     */
    private fun onClickAutoRenew(){
        val newSubs = VTEffectSubscripted()
        newSubs.IsAutoRenewal = !(subscripted.IsAutoRenewal)
        newSubs.SubscriptedType = 0
        fragment!!.showProgress()
        VTDBService.effectUpdateSubscripted(context,
            subscripted,
            newSubs, object : VTDBService.IActionWithDataListener{
            override fun onActionCompleted(code: Int, data: Any?) {
                fragment!!.dismissProgress()
                // Redraws the icon from the subscripted field as it stands when the call returns.
                initAutoRenewButton()
            }
            override fun onActionCompletedWithError(code: Int, error: String?) {
                fragment!!.dismissProgress()
                if (error != null){
                    NotificationUtil.showFail(fragment.activity, error)
                }
            }
        })
    }

    /**
     * Can be called again with fresh data: it replaces the state, recolours, re-renders the
     * preview by type, and rebinds the buttons so they use the newly chosen action.
     */
    fun refreshUI(e: VTEffect, subs: VTEffectSubscripted){
        effect = e
        subscripted = subs

        initAutoRenewButton()

        val account = Global.getMe().Account
        val status = view.findViewById<TextView>(R.id.status)
        val effect_name = view.findViewById<TextView>(R.id.effect_name)
        val price_frame = view.findViewById<View>(R.id.price_frame)
        val price_ = view.findViewById<TextView>(R.id.price)
        val period = view.findViewById<TextView>(R.id.period)
        val ok_title = view.findViewById<TextView>(R.id.ok_title)
        val ok = view.findViewById<View>(R.id.ok_button)
        val cancel = view.findViewById<View>(R.id.cancel_button)
        val tvAutoRenewText = view.findViewById<TextView>(R.id.autoRenewText)
        var text_color :Int
        var hilight_color :Int
        var secondary_color :Int

        effect_name!!.text = effect.Name
        // TintColors must hold at least three entries. A zero text colour means no tint, so all
        // three fall back to fixed colours. Otherwise, a zero highlight or secondary colour copies
        // the text colour; for example, [white, 0, grey] gives white text, a white highlight and
        // grey secondary text.
        text_color = e.TintColors[0]
        hilight_color = e.TintColors[1]
        secondary_color = e.TintColors[2]
        //if effect doesn't have tint colors
        if (text_color == 0) {
            text_color = Color.WHITE
            hilight_color = 0xFFFD2D4A.toInt()
            secondary_color = 0xFF808080.toInt()
        }else{
            if (hilight_color == 0){
                hilight_color = text_color
            }
            if (secondary_color == 0){
                secondary_color = text_color
            }
        }
        effect_name.setTextColor(text_color)
        status.setTextColor(text_color)
        cancel.findViewById<TextView>(R.id.cancel_text).setTextColor(text_color)
        //
        saleoff?.setTextColor(hilight_color)
        tvAutoRenewText.setTextColor(hilight_color)
        //
        period.setTextColor(secondary_color)
        price_.setTextColor(secondary_color)

        // The preview uses the default avatar with the effect applied. A GenderType of 2 picks the
        // male picture; every other value picks the female one.
        if(effect.Type == ENUM.MSEffectTypeAvatar){
            AvatarViewRenderer.renderDefaultAvatarAndEffect(context, effect, view)
            val avatar = view.findViewById<ImageView>(R.id.avatar)
            if (effect.GenderType() == 2) {
                avatar.setImageResource(R.drawable.avatar_male3x)
            } else {
                avatar.setImageResource(R.drawable.avatar_female3x)
            }
        }else if(effect.Type == ENUM.MSEffectTypeUserJoin){
            view.findViewById<TextView>(R.id.username).text = account.Username
            animateJoinRoom()
        }else if(effect.Type == ENUM.MSEffectTypeRoomThumbnail){
            // The room image is skipped when the account has no room or the room has no thumbnail.
            // The Glide signature is ThumbnailVersion, so a new version bypasses the cached image.
            // The effect is then rendered on top.
            if (Global.getMe().Account.MyRoom != null) {
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.avatar_default_profile)
                    .signature(ObjectKey(Global.getMe().Account.MyRoom.ThumbnailVersion)
                    )
                val thumb = Global.getMe().Account.MyRoom.Thumbnail
                if (thumb != null) {
                    Glide.with(context!!).load(thumb)
                        .apply(requestOptions)
                        .into(view.findViewById(R.id.room_avatar))
                }
            }
            val ex = view.findViewById<LottieAnimationViewEx>(R.id.effect_anim)
            zenrira.com.livekara.model.data.entity.VTEffectManager.renderEffect(context, effect, ex, true)
        }
        else if(effect.Type == ENUM.MSEffectTypeRoomBackground){
            // A non-empty video URL is tried first. A null result from the cache or download falls
            // back to the combo renderer, and so does an empty URL (the else branch below).
            if(xUtils.isNullString(effect.videoEffectUrl) != true){
            loadEffectVideoFromCache(effect.videoEffectUrl, { videoUrl: String? ->
                if(videoUrl == null){
                    val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
                    zenrira.com.livekara.model.data.entity.VTEffectManager.renderComboEffect(
                        context,
                        effect,
                        layout2,
                        true,
                        object : VTDBService.IActionWithDataListener {
                            override fun onActionCompleted(code: Int, data: Any?) {
                            }

                            override fun onActionCompletedWithError(code: Int, error: String?) {
                            }
                        }
                    )
                }else {
                    try {
                        // The video layout is added into effect_anim_frame, the same container
                        // that destroy clears.
                        val view2 = LayoutInflater.from(fragment.context).inflate(R.layout.effect_video, null) as RelativeLayout
                        val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
                        layout2.addView(view2)
                        videoEffectPlayer =
                            view2.findViewById(R.id.videoViewRelative)
                        // Set the url to play and start
                        videoEffectPlayer!!.setVideoURI(Uri.parse(videoUrl.toString()))
                        // Posted delays need a Handler; this one is kept in a field so the error
                        // listener can reach it.
                        handler = Handler()
                        // On playback error fall back to the combo effect rendering
                        videoEffectPlayer!!.setOnErrorListener { mediaPlayer, i, i2 ->
                            handler?.postDelayed(Runnable {
                                try {
                                    val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
                                    zenrira.com.livekara.model.data.entity.VTEffectManager.renderComboEffect(
                                        context,
                                        effect,
                                        layout2,
                                        true,
                                        object : VTDBService.IActionWithDataListener {
                                            override fun onActionCompleted(
                                                code: Int,
                                                data: Any?
                                            ) {
                                            }
                                            override fun onActionCompletedWithError(
                                                code: Int,
                                                error: String?
                                            ) {}
                                        }
                                    )
                                } catch (t: Throwable) {
                                }
                            }, 100)
                            // Returning true marks the error as handled, so VideoView shows no
                            // error dialog and does not call the completion listener. The fallback
                            // then runs 100 ms later.
                            return@setOnErrorListener true
                        }
                        videoEffectPlayer!!.start()
                        // Restarting on completion makes the background video loop until destroy
                        // stops it.
                        videoEffectPlayer!!.setOnCompletionListener {
                            try {
                                it.start()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            })}
            else {
                val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
                zenrira.com.livekara.model.data.entity.VTEffectManager.renderComboEffect(
                    context,
                    effect,
                    layout2,
                    true,
                    object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any?) {
                        }

                        override fun onActionCompletedWithError(code: Int, error: String?) {
                        }
                    }
                )
            }
        }
        else if(effect.Type == ENUM.MSEffectTypeRoomSelfie){
            val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
            zenrira.com.livekara.model.data.entity.VTEffectManager.renderComboEffect(context, effect, layout2, true,
                object: VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data: Any?) {

                    }
                    override fun onActionCompletedWithError(code: Int, error: String?) {

                    }
                }
            )
        }
        else if(effect.Type == ENUM.MSEffectTypeVIP){
            val layout2 = view.findViewById<FrameLayout>(R.id.effect_anim_frame)
            zenrira.com.livekara.model.data.entity.VTEffectManager.renderComboEffect(context, effect, layout2, true,
                object: VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data: Any?) {}
                    override fun onActionCompletedWithError(code: Int, error: String?) {}
                }
            )
        }
        // The price shows only when DiamondsW > 0 and the subscription is not a default one. For
        // example, 50 shows the formatted price, followed by "/" and the subscript_week string.
        // The sale-off label is hidden in every case.
        price_frame.visibility = View.GONE
        saleoff!!.visibility = View.GONE
        if(effect.DiamondsW > 0 && subscripted.IsDefault != true){
            price_frame.visibility = View.VISIBLE
            price_.text = xUtils.formatPrice(effect.DiamondsW, 1)
            period.text = "/" + context.getString(R.string.subscript_week)
        }
        // The order of checks matters. An effect in use shows unselect, even when it is also
        // owned. State 1 shows select. Anything else leads to buy, with the status text worded for
        // an expired, an extendable or an unowned subscription.
        var action: Int
        this.autoRenew?.visibility = View.GONE
        val currentlyHVPack = subscripted.hvSubscriptType
        if (effect.isUsing){
            status.text = context.getText(R.string.effect_inuse);
            action = DetailEffectView.ACTION_UNSELECT
            ok_title.text = context.getString(R.string.effect_unchoose)
            this.autoRenew?.visibility = View.VISIBLE

        }else if(subscripted.State == 1){
            status.text = context.getText(R.string.effect_owned)
            action = DetailEffectView.ACTION_SELECT
            ok_title.text = context.getString(R.string.effect_choose)
            this.autoRenew?.visibility = View.VISIBLE
        }else{
            if(subscripted.isExpired == true){
                status.text = context.getText(R.string.effect_exprired)
                action = DetailEffectView.ACTION_BUY
                ok_title.text = context.getString(R.string.effect_subscript)
            }else if(subscripted.SubscriptedType != 0 && subscripted.isExpired != true
                && subscripted.getID() == 0L){
                status.text = context.getText(R.string.effect_can_extend)
                ok_title.text = context.getString(R.string.buy)
                action = DetailEffectView.ACTION_BUY
            }else{
                status.text = context.getText(R.string.effect_not_own)
                ok_title.text = context.getString(R.string.buy)
                action = DetailEffectView.ACTION_BUY
            }
        }

        //
        if (subscripted.IsDefault == true){
            this.autoRenew?.visibility = View.GONE
            if (effect.isUsing){
                ok.visibility = View.GONE
            }else{
                ok.visibility = View.VISIBLE
            }
        }
        //
        this.autoRenew?.visibility = View.GONE //HIDE autoRenew button
        //
        ok.setOnClickListener { onClickButtonWithAction(action) }
        cancel.setOnClickListener { callback.invoke(0) }
    }

    /**
     * A cache hit calls back right away with the local path. A miss downloads the file, and only a
     * payload larger than 100*1024 = 102,400 bytes is cached and returned. Smaller payloads, null
     * data and errors all return null, so each request ends with exactly one callback.
     */
    private fun loadEffectVideoFromCache(urlStr: String, callback: (String?) -> Unit) {
        val pathStr = HttpCacher.getCachedfileFromCache(urlStr)
        if (pathStr != null) {
            callback(pathStr)
            return
        }
        // refetch
        val http = xHttpDownloader(context, urlStr, object : zenrira.com.livekara.xlib.IDownloadDelegate {
            override fun onProgress(http: xHttpBase, downloaded: Int, totalSize: Int) {

            }
            override fun onDone(http: xHttpBase, data: xDataOutput?) {
                if (data != null && data.size() > 100*1024) {
                    HttpCacher.cacheFile(data.getBytes(), 0, data.size(), urlStr);
                    // The path is read back from the cache rather than built here, so the callback
                    // gets the same kind of value as a cache hit.
                    val pathStr = HttpCacher.getCachedfileFromCache(urlStr);
                    callback(pathStr);
                }else{
                    callback(null);
                }
            }

            override fun onError(http: xHttpBase, error: String) {
                callback(null)
            }
        })
        http.start()
    }

    /**
     * Codes passed to the callback. 0, the close code, is not among them.
     */
    companion object{
        const val ACTION_SELECT = 1
        const val ACTION_UNSELECT = 2
        const val ACTION_BUY = 3
        const val ACTION_REGISTER_HVPACK = 4
        const val ACTION_SWITCH_HVPACK = 5

        /**
         * The only way to run the private init, so every instance it returns is inflated and has
         * its back listener registered.
         */
        fun newInstance(fragment: BaseFragment, subscripted: VTEffectSubscripted,
                                              callback: (Int)->Unit): DetailEffectView {
            val view = DetailEffectView()
            view.init(fragment, subscripted, callback)
            return view
        }
    }
}
