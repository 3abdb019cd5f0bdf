/*
 * Binds one purchasable effect into a row: its name, weekly diamond price, a preview and its
 * subscription state. Avatar effects render the effect and then set a gender-based avatar image,
 * while other types play a Lottie preview that prefers the effect's demo. The lock, status and
 * price views are looked up as optional because row layouts differ. The final showPrice step
 * overrides whatever price-frame visibility the subscription branch set.
 */
package zenrira.com.livekara.effect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.xlib.xUtils

class BuyEffectElementHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Replaced on every bind, since holders are recycled across positions.
     */
    lateinit var effect: VTEffect
    fun onBind(effect: VTEffect, showPrice: Boolean, onBuyClick: (effect: VTEffect) -> Unit) {
        this.effect = effect
        itemView.findViewById<TextView>(R.id.effect_name).text = effect.Name
        // Shows the weekly price DiamondsW, which matches the "/week" suffix set on the next line.
        itemView.findViewById<TextView>(R.id.diamond_amount).text=xUtils.formatPrice(effect.DiamondsW, 1)
        itemView.findViewById<TextView>(R.id.period).text = String.format("/%s", itemView.context.getString(R.string.subscript_week))
        if (effect.Type == ENUM.MSEffectTypeAvatar) {
            AvatarViewRenderer.renderDefaultAvatarAndEffect(itemView.context, effect, itemView)
            val avatar = itemView.findViewById<ImageView>(R.id.avatar)
            // GenderType 2 selects the male drawable; any other value gets the female drawable.
            if(effect.GenderType()==2)
                avatar.setImageResource(R.drawable.avatar_male3x)
            else
                avatar.setImageResource(R.drawable.avatar_female3x)
        }
        else{
            val lottieAnimationView : LottieAnimationViewEx = itemView.findViewById(R.id.effect_anim)
            // A demo with an ID above 0 is preferred; a null demo, or one with ID 0 or below,
            // falls back to animating the effect itself.
            if(effect.effectDemo!=null && effect.effectDemo.getID()>0)
                VTEffectManager.renderEffect(itemView.context,effect.effectDemo,lottieAnimationView,true)
            else
                VTEffectManager.renderEffect(itemView.context,effect,lottieAnimationView,true)
        }

        val lock = itemView.findViewById<View?>(R.id.effect_lock)
        val priceFrame = itemView.findViewById<View?>(R.id.price_frame)
        val effectStatus = itemView.findViewById<TextView?>(R.id.effect_status)
        // Layouts without an effect_lock view skip the subscription state entirely.
        if(lock!=null) {
            val subs = Global.getMe().effectManager.getSubscriptedByEffect(effect)
            if (subs != null && !subs.isExpired()) {
                lock.setVisibility(View.INVISIBLE)
                val secondsToExpire = subs.getSecondsToExpire()
                // Rounds up to whole days: 90000 seconds is 1 day with a 3600-second remainder, so
                // 2 days are shown; a negative result is then shown as 1.
                var daysLeftToExpired = secondsToExpire / (24 * 60 * 60) // days left to expire
                if (secondsToExpire % (24 * 60 * 60) > 0)
                    daysLeftToExpired++
                if(daysLeftToExpired<0)
                    daysLeftToExpired = 1

                // priceFrame is asserted non-null whenever effect_status exists, so any layout
                // with a status view must also contain price_frame.
                if(effectStatus!=null){
                    val txt = itemView.context.getString(R.string.effect_remains_to_expire)
                    effectStatus.text = String.format(txt, daysLeftToExpired)
                    effectStatus.setTextColor(0xFF808080.toInt())
                    effectStatus.visibility = View.VISIBLE
                    priceFrame!!.visibility = View.GONE
                }
            }
            else {
                lock.setVisibility(View.VISIBLE)
                if(effectStatus!=null) {
                    effectStatus.visibility = View.GONE
                    priceFrame!!.visibility = View.VISIBLE
                }
            }
        }
        // Runs last and overrides the visibility chosen above; this lookup is not nullable, so
        // every row layout must contain price_frame.
        if(showPrice) {
            itemView.findViewById<View>(R.id.price_frame).visibility = View.VISIBLE
        }
        else {
            itemView.findViewById<View>(R.id.price_frame).visibility = View.GONE
        }
    }
}
