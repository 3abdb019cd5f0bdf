/*
 * Feeds a RecyclerView with up to three rows of subscribed effects, one for each effect category:
 * position 0 is avatar, 1 is room and 2 is VIP. The VIP row exists only when the current account
 * is a VIP account, which getItemCount checks. Every row uses the same layout and an
 * EffectTypeViewHolder. The holder gets onClickEffect when it is created and onBuyMoreClick with
 * its row type when it is bound, so both lambdas must be set before the list is laid out.
 */
package zenrira.com.livekara.effect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.entity.VTEffect

class EffectManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_EFFECT_AVATAR = 0
        const val TYPE_EFFECT_ROOM = 1
        const val TYPE_EFFECT_VIP = 2
        const val TYPE_COUNT = 3
    }

    lateinit var onBuyMoreClick : (type: Int) -> Unit
    lateinit var onClickEffect : (effect: VTEffect) -> Unit

    /**
     * Room and avatar rows are built identically. Any other type, which in practice is VIP, hides
     * the buy-more button.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            TYPE_EFFECT_ROOM -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.effect_type_subscripted, parent, false)
                val effectVH = EffectTypeViewHolder(view)
                effectVH.onClickEffect = onClickEffect
                return effectVH
            }
            TYPE_EFFECT_AVATAR -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.effect_type_subscripted, parent, false)
                val effectVH = EffectTypeViewHolder(view)
                effectVH.onClickEffect = onClickEffect
                return effectVH
            }
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.effect_type_subscripted, parent, false)
        view.findViewById<View>(R.id.effect_buy_more_btn).visibility = View.GONE
        val effectVH = EffectTypeViewHolder(view)
        effectVH.onClickEffect = onClickEffect
        return effectVH
    }

    /**
     * Returns 3 for VIP accounts and 2 otherwise. Returning 2 drops the last position, which holds
     * the VIP row.
     */
    override fun getItemCount(): Int {
        if(Global.getMe().Account.isVipAccount()) {
            return TYPE_COUNT
        }
        return TYPE_COUNT - 1
    }

    /**
     * The row type is fixed by position: 1 is room, 2 is VIP, and 0 or any other position is
     * avatar.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            1 -> return TYPE_EFFECT_ROOM
            2 -> return TYPE_EFFECT_VIP
        }
        return TYPE_EFFECT_AVATAR
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position rather than read from the holder, then
        // passed to bind together with onBuyMoreClick.
        val itemType = getItemViewType(position)
        when (holder) {
            is EffectTypeViewHolder -> holder.bind(itemType, onBuyMoreClick)
        }
    }
}
