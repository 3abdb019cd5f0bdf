/*
 * Builds the tile view for one subscribed effect and keeps references to its child views. A caller
 * first calls init to supply the Context and tile width, then setData, which branches on the
 * effect's Type to one of five builders. Each builder inflates its own layout and rebinds the
 * shared lateinit view fields. It shows the check mark when the account or room already uses the
 * effect and writes the name plus a status line (days left, expired, or buy now). All builders
 * except the avatar builder then start the Lottie animation through VTEffectManager.renderEffect,
 * showing a progress bar until it finishes. The finished root is left in view for the caller to
 * attach.
 */
package zenrira.com.livekara.effect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.LottieAnimationViewEx

/**
 * One instance holds the views of the most recent layout built by setData; calling setData again
 * inflates a new root and overwrites every view field, so earlier references become stale.
 */
class EffectElementViewHolder {

    lateinit var tvName    : TextView
    lateinit var context  : Context
    lateinit var imgLock   : View
    lateinit var imgCheck  : ImageView
    lateinit var imgAvatar : ImageView
    lateinit var lottieAnimationView: LottieAnimationViewEx
    lateinit var tvStatus  : TextView
    lateinit var view      : View

    /**
     * Width in pixels given to every inflated root; it stays 0 until init is called.
     */
    var viewWidth: Int = 0
    /**
     * Set at the start of each setData call and read by every builder, so no builder may run
     * before setData assigns it.
     */
    lateinit var effectSubscripted : VTEffectSubscripted


    /**
     * Must run before setData, because every builder reads context to inflate and viewWidth for
     * the layout params; returning this lets the call chain straight into setData.
     */
    fun init(context : Context, width : Int) : EffectElementViewHolder {
        this.context = context
        this.viewWidth = width
        return this
    }

    /**
     * Nothing is built when the subscription has no Effect, and view keeps its earlier value
     * (unassigned on a fresh holder).
     */
    fun setData(effectSubscripted: VTEffectSubscripted) {
        this.effectSubscripted = effectSubscripted
        val effect = effectSubscripted.Effect ?: return

        // Types 4 and any other unmatched value fall through with no layout inflated, so view is
        // not replaced.
        when (effect.Type) {
            0 -> initEffectAvatarView()
            1 -> initEffectJoinRoom()
            2 -> initEffectRoomAvatar()
            3 -> initEffectNonSelfie()
            5 -> initEffectVIP()
        }
    }

    /**
     * Builds the avatar-effect tile; unlike the other builders it draws a static avatar frame
     * instead of starting a Lottie animation.
     */
    private fun initEffectAvatarView() {
        // Inflating with a null parent drops the root's XML layout params, which is why explicit
        // params with viewWidth are set right after.
        view =  LayoutInflater.from(context).inflate(R.layout.effect_avatar_with_name, null)
        view!!.setLayoutParams(ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        lottieAnimationView = view.findViewById(R.id.effect_anim)
        imgAvatar = view.findViewById(R.id.avatar)
        tvName    = view.findViewById(R.id.effect_name)
        tvStatus  = view.findViewById(R.id.effect_status)
        imgCheck  = view.findViewById(R.id.effect_selected)
        imgLock   = view.findViewById(R.id.effect_lock)
        imgLock.setVisibility(View.GONE)

        // This local shadows the view field, so below here a bare view means the avatar_frame
        // child; this.view is needed to reach the root.
        val view = view.findViewById<View>(R.id.avatar_frame)

        val effect           = effectSubscripted.Effect
        val myEffectAvatar   = Global.getMe().Account.effectAvatar

        // The check mark is shown only when the account's chosen avatar effect has the same ID as
        // this one; a null chosen effect always hides it.
        if (myEffectAvatar != null && myEffectAvatar.getID() == effect.getID())  imgCheck.setVisibility(View.VISIBLE)
        else imgCheck.setVisibility(View.GONE)

        tvName!!.text = effect.Name
        // An ID of 0 stops after the name and check mark, so no status text, expiry styling or
        // avatar rendering is applied.
        if(effect.getID() == 0L) {
            return
        }

        if (!effectSubscripted.isExpired) {
            val secondsToExpire = effectSubscripted.secondsToExpire
            // Whole days are rounded up: 90000 seconds gives 1 with a remainder of 3600, so 2
            // days, while exactly 86400 gives 1. Integer division truncates toward zero, so -90000
            // gives -1 and is raised to 1, but -100 gives 0 and stays 0.
            var daysRemains = secondsToExpire / 86400L
            if (secondsToExpire % 86400L > 0) daysRemains++
            if (daysRemains < 0) daysRemains = 1
            imgLock.setVisibility(View.GONE)
            tvStatus.setText(String.format(context.getString(R.string.effect_remains_to_expire), daysRemains))
            // setTextColor takes an ARGB int, and -0x7f7f80 is 0xFF808080, an opaque grey.
            tvStatus.setTextColor(-0x7f7f80)
        } else if (!effect.IsOffer) {
            imgLock.setVisibility(View.VISIBLE)
            tvStatus.setText(context.getString(R.string.effect_expired))
            // -0x10000 is 0xFFFF0000, opaque red, for the expired label.
            tvStatus.setTextColor(-0x10000)
            tvName.setTextColor(-0x807e67)
            lottieAnimationView.setAlpha(0.5f)
            // Dims the avatar_frame child (the shadowing local), not the whole root.
            view.alpha = 0.5f
        }


        // Runs after the expiry step, so for an offer its buy-now text and grey colour replace
        // whatever status the expiry step wrote.
        if (effect.IsOffer) {
            tvStatus.setText(context.getString(R.string.buy_now))
            tvStatus.setTextColor(-0x7f7f80)
            imgLock.setVisibility(View.VISIBLE)
        }else {
            imgLock.setVisibility(View.GONE)
        }

        // Checked last, so a permanent subscription hides the status line whatever the earlier
        // steps put in it.
        if(effectSubscripted.isForever){
           tvStatus.setVisibility(View.GONE)
        }

        // Receives the avatar_frame child, not the root, as the view to render into.
        AvatarViewRenderer.renderDefaultAvatarAndEffect(context, effect, view)
        // Looked up again from the root because the local view now refers to the frame; this local
        // also shadows the imgAvatar field.
        val imgAvatar = this.view.findViewById<ImageView>(R.id.avatar)
        // GenderType 2 selects the male drawable; every other value falls back to the female one.
        if(effect.GenderType() == 2) imgAvatar.setImageResource(R.drawable.avatar_male3x)
        else imgAvatar.setImageResource(R.drawable.avatar_female3x)

    }

    /**
     * Builds the join-room tile; its layout keeps a WRAP_CONTENT height like the avatar tile.
     */
    private fun initEffectJoinRoom() {
        view = LayoutInflater.from(context).inflate(R.layout.effect_joinroom, null)
        view!!.layoutParams = ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        lottieAnimationView = view.findViewById(R.id.effect_anim)
        tvName    = view.findViewById(R.id.effect_name)
        tvStatus  = view.findViewById(R.id.effect_status)
        imgCheck  = view.findViewById(R.id.effect_selected)
        imgLock   = view.findViewById(R.id.effect_lock)
        imgLock.visibility = View.GONE


        val effect = effectSubscripted.Effect
        // Selected when the account's join effect ID equals this effect's ID.
        if (Global.getMe().Account.EffectIDJoin == effect.getID()) imgCheck.visibility = View.VISIBLE
        else imgCheck.visibility = View.GONE

        tvName!!.text = effect.Name
        // ID 0 is the no-effect entry: the status and animation are hidden and the img_noeffect
        // placeholder is shown instead, with no animation loaded.
        if(effect.getID() == 0L) {
            tvStatus.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
            view.findViewById<View>(R.id.img_noeffect).visibility = View.VISIBLE
            return
        }

        if (!effectSubscripted.isExpired) {
            val secondsToExpire = effectSubscripted.secondsToExpire
            var daysRemains = secondsToExpire / 86400L
            if (secondsToExpire % 86400L > 0) daysRemains++
            if (daysRemains < 0) daysRemains = 1
            imgLock.setVisibility(View.GONE)
            tvStatus.setText(String.format(context.getString(R.string.effect_remains_to_expire), daysRemains))
            tvStatus.setTextColor(-0x7f7f80)
        } else if (!effect.IsOffer) {
            imgLock.visibility = View.VISIBLE
            tvStatus.setText(context.getString(R.string.effect_expired))
            tvStatus.setTextColor(-0x10000)
            tvName.setTextColor(-0x807e67)
            lottieAnimationView.setAlpha(0.5f)
        }


        if (effect.IsOffer) {
            tvStatus.setText(context.getString(R.string.buy_now))
            tvStatus.setTextColor(-0x7f7f80)
            imgLock.visibility = View.VISIBLE
        }else {
            imgLock.visibility = View.GONE
        }

        if(effectSubscripted.isForever){
            tvStatus.visibility = View.GONE
        }


        // The progress bar stays visible until renderEffect calls back.
        val avatarProgress = view.findViewById<ProgressBar>(R.id.effect_anim_progress)
        avatarProgress.visibility = View.VISIBLE
        // The callback hides the progress bar whether or not rendering succeeded; success and msg
        // are not read.
        VTEffectManager.renderEffect(context, effect, lottieAnimationView, VTEffectManager.canLoop()) { success, msg ->
            avatarProgress.visibility = View.GONE
        }
    }

    /**
     * Builds the VIP tile; its height is MATCH_PARENT, unlike the avatar and join-room tiles.
     */
    private fun initEffectVIP() {
        view = LayoutInflater.from(context).inflate(R.layout.effect_vip_item, null)
        view!!.layoutParams = ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        lottieAnimationView = view.findViewById(R.id.effect_anim)
        tvName    = view.findViewById(R.id.effect_name)
        tvStatus  = view.findViewById(R.id.effect_status)
        imgCheck  = view.findViewById(R.id.effect_selected)
        imgLock   = view.findViewById(R.id.effect_lock)
        imgLock.visibility = View.GONE


        val effect = effectSubscripted.Effect
        // Selected when the account's VIP effect ID matches this effect.
        if (Global.getMe().Account.EffectIDVIP == effect.getID()) imgCheck.visibility = View.VISIBLE
        else imgCheck.visibility = View.GONE

        tvName!!.text = effect.Name
        if(effect.getID() == 0L) {
            return
        }

        if (!effectSubscripted.isExpired) {
            val secondsToExpire = effectSubscripted.secondsToExpire
            var daysRemains = secondsToExpire / 86400L
            if (secondsToExpire % 86400L > 0) daysRemains++
            if (daysRemains < 0) daysRemains = 1
            imgLock.setVisibility(View.GONE)
            tvStatus.setText(String.format(context.getString(R.string.effect_remains_to_expire), daysRemains))
            tvStatus.setTextColor(-0x7f7f80)
        } else if (!effect.IsOffer) {
            imgLock.visibility = View.VISIBLE
            tvStatus.setText(context.getString(R.string.effect_expired))
            tvStatus.setTextColor(-0x10000)
            tvName.setTextColor(-0x807e67)
            lottieAnimationView.setAlpha(0.5f)
        }


        if (effect.IsOffer) {
            tvStatus.setText(context.getString(R.string.buy_now))
            tvStatus.setTextColor(-0x7f7f80)
            imgLock.visibility = View.VISIBLE
        }else {
            imgLock.visibility = View.GONE
        }

        if(effectSubscripted.isForever){
            tvStatus.visibility = View.GONE
        }


        val avatarProgress = view.findViewById<ProgressBar>(R.id.effect_anim_progress)
        avatarProgress.visibility = View.VISIBLE
        VTEffectManager.renderEffect(context, effect, lottieAnimationView, VTEffectManager.canLoop()) { success, msg ->
            avatarProgress.visibility = View.GONE
        }
    }

    /**
     * Builds the room-avatar tile, which can also show the user's current room thumbnail behind
     * the effect.
     */
    private fun initEffectRoomAvatar() {
        view = LayoutInflater.from(context).inflate(R.layout.effect_room_avatar, null)
        view!!.setLayoutParams(ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT))
        lottieAnimationView = view.findViewById(R.id.effect_anim)
        tvName    = view.findViewById(R.id.effect_name)
        tvStatus  = view.findViewById(R.id.effect_status)
        imgCheck  = view.findViewById(R.id.effect_selected)
        imgLock   = view.findViewById(R.id.effect_lock)
        imgLock.visibility = View.GONE


        var effect = effectSubscripted.Effect
        // When a demo effect exists, it drives the name, ID check and animation shown here.
        // Selection, expiry and offer checks below still read effectSubscripted.Effect.
        if(effect.effectDemo != null) effect = effect.effectDemo


        val myRoom = Global.getMe().Account.MyRoom

        // The whole if-expression is the right operand of &&, so a null room means not selected.
        // Otherwise a thumbnail-type effect is compared with EffectIDThumbnail, a background-type
        // effect with EffectIDBackground, and any other type is never selected.
        val applyEffect = myRoom != null && if (effectSubscripted.Effect.Type == ENUM.MSEffectTypeRoomThumbnail)
            myRoom.EffectIDThumbnail == effectSubscripted.Effect.getID()
        else effectSubscripted.Effect.Type == ENUM.MSEffectTypeRoomBackground && myRoom.EffectIDBackground == effectSubscripted.Effect.getID()

        if (applyEffect) imgCheck.visibility = View.VISIBLE
        else imgCheck.visibility = View.GONE

        tvName!!.text = effect.Name
        // Uses the demo's ID when a demo exists, so the placeholder branch depends on the demo
        // rather than on the subscribed effect.
        if(effect.getID() == 0L) {
            tvStatus.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
            view.findViewById<View>(R.id.img_noeffect).visibility = View.VISIBLE
            return
        }

        // thumb image
        if (myRoom != null && myRoom.Thumbnail != null) {
            // Loads the room thumbnail only when the account has a room with a non-null Thumbnail;
            // otherwise the layout's default image stays.
            val thumb = view.findViewById<ImageView>(R.id.thumb)
            // Putting ThumbnailVersion in the Glide signature changes the cache key when the
            // version changes, so a new thumbnail under the same address is fetched again.
            val options = RequestOptions().signature(ObjectKey(myRoom.ThumbnailVersion))
            Glide.with(thumb.context)
                .load(myRoom.Thumbnail)
                .apply(options)
                .into(thumb)
        }

        if (!effectSubscripted.isExpired) {
            val secondsToExpire = effectSubscripted.secondsToExpire
            var daysRemains = secondsToExpire / 86400L
            if (secondsToExpire % 86400L > 0) daysRemains++
            if (daysRemains < 0) daysRemains = 1
            imgLock.setVisibility(View.GONE)
            tvStatus.setText(String.format(context.getString(R.string.effect_remains_to_expire), daysRemains))
            tvStatus.setTextColor(-0x7f7f80)
        } else if (!effectSubscripted.Effect.IsOffer) {
            imgLock.visibility = View.VISIBLE
            tvStatus.setText(context.getString(R.string.effect_expired))
            tvStatus.setTextColor(-0x10000)
            tvName.setTextColor(-0x807e67)
            lottieAnimationView.setAlpha(0.5f)
        }


        // Offer state comes from the subscribed effect, not the demo, matching the expiry branch
        // above.
        if (effectSubscripted.Effect.IsOffer) {
            tvStatus.setText(context.getString(R.string.buy_now))
            tvStatus.setTextColor(-0x7f7f80)
            imgLock.visibility = View.VISIBLE
        }else {
            imgLock.visibility = View.GONE
        }

        if(effectSubscripted.isForever){
            tvStatus.visibility = View.GONE
        }

        val avatarProgress = view.findViewById<ProgressBar>(R.id.effect_anim_progress)
        avatarProgress.visibility = View.VISIBLE
        // Animates the demo effect when one exists, otherwise the subscribed effect.
        VTEffectManager.renderEffect(context, effect, lottieAnimationView, VTEffectManager.canLoop()) { success, msg ->
            avatarProgress.visibility = View.GONE
        }
    }

    /**
     * Builds the non-selfie tile; it mirrors the room-avatar builder but takes its name and ID
     * check from the subscribed effect rather than the demo.
     */
    private fun initEffectNonSelfie() {
        view = LayoutInflater.from(context).inflate(R.layout.effect_room_nonselfie, null)
        view!!.setLayoutParams(ViewGroup.LayoutParams(viewWidth, ViewGroup.LayoutParams.MATCH_PARENT))
        lottieAnimationView = view.findViewById(R.id.effect_anim)
        tvName    = view.findViewById(R.id.effect_name)
        tvStatus  = view.findViewById(R.id.effect_status)
        imgCheck  = view.findViewById(R.id.effect_selected)
        imgLock   = view.findViewById(R.id.effect_lock)
        imgLock.visibility = View.GONE


        var effect = effectSubscripted.Effect
        // The demo replaces the effect only for the animation passed to renderEffect further down.
        if(effect.effectDemo != null) effect = effect.effectDemo


        val myRoom = Global.getMe().Account.MyRoom
        // apply effect room thumbnail
        val applyEffect = myRoom != null && if (effectSubscripted.Effect.Type == ENUM.MSEffectTypeRoomThumbnail) myRoom.EffectIDThumbnail == effectSubscripted.Effect.getID() // apply effect room thumbnail
        else effectSubscripted.Effect.Type == ENUM.MSEffectTypeRoomBackground && myRoom.EffectIDBackground == effectSubscripted.Effect.getID()
        if (applyEffect) imgCheck.visibility = View.VISIBLE
        else imgCheck.visibility = View.GONE

        // Unlike the room-avatar builder, the name and the ID-0 check below read the subscribed
        // effect, so a demo never changes them here.
        tvName!!.text = effectSubscripted.Effect.Name

        if(effectSubscripted.Effect.getID() == 0L) {
            tvStatus.visibility = View.GONE
            lottieAnimationView.visibility = View.GONE
            view.findViewById<View>(R.id.img_noeffect).visibility = View.VISIBLE
            return
        }


        if (!effectSubscripted.isExpired) {
            val secondsToExpire = effectSubscripted.secondsToExpire
            var daysRemains = secondsToExpire / 86400L
            if (secondsToExpire % 86400L > 0) daysRemains++
            if (daysRemains < 0) daysRemains = 1
            imgLock.setVisibility(View.GONE)
            val remainTimeString = String.format(context.getString(R.string.effect_remains_to_expire), daysRemains)
            tvStatus.text = remainTimeString
            tvStatus.setTextColor(-0x7f7f80)
        } else if (!effectSubscripted.Effect.IsOffer) {
            imgLock.visibility = View.VISIBLE
            val strEffectExpired = context.getString(R.string.effect_expired)
            tvStatus.text = strEffectExpired
            tvStatus.setTextColor(-0x10000)
            tvName.setTextColor(-0x807e67)
            lottieAnimationView.setAlpha(0.5f)
        }


        if (effectSubscripted.Effect.IsOffer) {
            tvStatus.setText(context.getString(R.string.buy_now))
            tvStatus.setTextColor(-0x7f7f80)
            imgLock.visibility = View.VISIBLE
        }else {
            imgLock.visibility = View.GONE
        }
        if(effectSubscripted.isForever){
            tvStatus.visibility = View.GONE
        }

        val avatarProgress = view.findViewById<ProgressBar>(R.id.effect_anim_progress)
        avatarProgress.visibility = View.VISIBLE
        VTEffectManager.renderEffect(context, effect, lottieAnimationView, VTEffectManager.canLoop()) { success, msg ->
            avatarProgress.visibility = View.GONE
            // Set after rendering finishes, so this animation repeats forever whatever looping
            // renderEffect applied through canLoop; it runs even when rendering failed.
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        }
    }


}
