/*
 * Feeds a RecyclerView with effects offered for purchase, one row per entry in the effects list.
 * init picks that list, either from the effect manager by type or from the free effects of
 * matching HV properties, and must run before the adapter is used because effects is lateinit.
 * getItemViewType marks entries whose ID is -10 as section headers, which span the full width in a
 * staggered grid. Every other entry becomes a BuyEffectElementHolder, whose click and buy actions
 * come from the two callbacks, so those must also be set before any data row is bound.
 */
package zenrira.com.livekara.effect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.utils.ViewUtils

class BuyEffectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_DATA = 1
    }

    /**
     * Chooses both the row layout in onCreateViewHolder and the header title, so all data rows in
     * one adapter share the same layout.
     */
    var effectType = 0
    var hvSubsType = 0  // if >= 1000, these are highlight effects for an HV program
    /**
     * Header entries sit in this same list beside data entries, so an adapter position is used
     * directly as an index with no offset.
     */
    lateinit var effects: ArrayList<VTEffect>
    lateinit var onBuyClick: (effect: VTEffect) -> Unit
    lateinit var onClickItem: (effect: VTEffect) -> Unit

    /**
     * Only assigns the list; refreshing an adapter that is already attached is left to the caller.
     */
    fun init(type: Int, typeFilter : Int) {
        effectType = type
        hvSubsType = typeFilter
        if (hvSubsType < 1000) {
            effects = Global.getMe().effectManager.effectsByType(effectType, true)
        }
        else {
            effects = arrayListOf()
            for (lkhv in Global.getMe().lvhvProperties) {
                // Example: with filter 1005, only properties of type 8 whose HVType is 1005 and
                // whose EffectsFree list exists are read, and from those only effects whose Type
                // equals type are kept.
                if(lkhv.PropertyType() == 8 && lkhv.HVType() == hvSubsType && lkhv.HVType() >= 1000  && lkhv.EffectsFree != null) {
                    for (effect in lkhv.EffectsFree) {
                        if (effect.Type == type) {
                            effects.add(effect)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.header_buy_effect, parent, false)
            return HeaderViewHolder(v)
        } else {
            // The layout follows the adapter's effectType, not the item, so avatar and user-join
            // rows share the compact layout, VIP rows have their own, and every other type uses
            // the large layout.
            val v = when (effectType) {
                ENUM.MSEffectTypeAvatar -> LayoutInflater.from(parent.context).inflate(R.layout.effect_forbuyding_item, parent, false) // AVATARS
                ENUM.MSEffectTypeVIP -> LayoutInflater.from(parent.context).inflate(R.layout.effect_forbuyding_item_vip, parent, false)
                ENUM.MSEffectTypeUserJoin -> LayoutInflater.from(parent.context).inflate(R.layout.effect_forbuyding_item, parent, false)
                else -> LayoutInflater.from(parent.context).inflate(R.layout.effect_forbuyding_item_large, parent, false)
            }
            return BuyEffectElementHolder(v)
        }
    }

    override fun getItemCount(): Int = effects.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(effectType)
            val lp = holder.itemView.layoutParams
            // Only a staggered grid uses these params; under other layout managers the header
            // stays a normal cell.
            if(lp is StaggeredGridLayoutManager.LayoutParams )
                lp.isFullSpan = true
        }
        else {
            val ef = effects[position]
            (holder as BuyEffectElementHolder).onBind(ef, false, onBuyClick)
            holder.itemView.setOnClickListener { onClickItem(ef) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val effect = effects[position]
        return if (effect.getID() == -10L) // THIS FOR GROUPS
            TYPE_HEADER
        else TYPE_DATA
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A type outside the five listed leaves the title text as it was inflated.
         */
        fun bind(type: Int) {
            when (type) {
                ENUM.MSEffectTypeAvatar -> ViewUtils.textView(itemView, R.id.effect_type_title).setText(itemView.context.getText(R.string.effect_avatar_title))
                ENUM.MSEffectTypeUserJoin-> ViewUtils.textView(itemView, R.id.effect_type_title).setText(itemView.context.getText(R.string.effect_room_title))
                ENUM.MSEffectTypeRoomThumbnail-> ViewUtils.textView(itemView, R.id.effect_type_title).setText(itemView.context.getText(R.string.effect_room_avatar))
                ENUM.MSEffectTypeRoomBackground-> ViewUtils.textView(itemView, R.id.effect_type_title).setText(itemView.context.getText(R.string.effect_room_nonselfie))
                ENUM.MSEffectTypeVIP-> ViewUtils.textView(itemView, R.id.effect_type_title).setText(itemView.context.getText(R.string.effect_vip_title))
            }
        }
    }
}
