/*
 * Supplies the rows of the room effect list: one row in PK mode, otherwise two. Position 1 is
 * typed non-selfie and each other position room avatar, yet each type inflates the same layout
 * into a RoomEffectTypeViewHolder. The holder gets the click callback when created and its view
 * type plus the buy-more callback when bound, so both lateinit callbacks must be set before the
 * adapter is attached.
 */
package zenrira.com.livekara.effect_room

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTRoom

class RoomEffectManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_EFFECT_ROOM_AVATAR = 0
        const val TYPE_EFFECT_SELFIE_EFFECT = 1
        const val TYPE_EFFECT_NON_SELFIE_EFFECT = 2
        /**
         * This is the number of rows outside PK mode, not the count of the three type constants
         * above.
         */
        const val TYPE_COUNT = 2
    }

    private var room: VTRoom? = null
    /**
     * Copied into each holder at creation, so reassigning it later does not reach holders that
     * already exist.
     */
    lateinit var onClickEffect: (VTEffect) -> Unit
    lateinit var onBuyMoreClick: (Int) -> Unit

    fun setRoom(r: VTRoom) {
        room = r
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EFFECT_NON_SELFIE_EFFECT -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.effect_type_subscripted, parent, false).let {
                        RoomEffectTypeViewHolder(it).also { holder ->
                            holder.onClickEffect = onClickEffect
                        }
                    }
            }
            TYPE_EFFECT_SELFIE_EFFECT -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.effect_type_subscripted, parent, false).let {
                        RoomEffectTypeViewHolder(it).also { holder ->
                            holder.onClickEffect = onClickEffect
                        }
                    }
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.effect_type_subscripted, parent, false).let {
                        RoomEffectTypeViewHolder(it).also { holder ->
                            holder.onClickEffect = onClickEffect
                        }
                    }
            }
        }
    }

    override fun getItemCount(): Int {
        if (room != null) {
            // With PK mode on there is one row, so only position 0 appears, as a room avatar; a
            // null room or PK mode off gives two rows.
            if (room?.PKModeEnable() == true) return 1
        }
        return TYPE_COUNT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type comes from the position, so position 1 binds as non-selfie; holders of any
        // other class are left unbound.
        val viewType = getItemViewType(position)
        when (holder) {
            is RoomEffectTypeViewHolder -> holder.bind(viewType, onBuyMoreClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            1 -> TYPE_EFFECT_NON_SELFIE_EFFECT
            else -> TYPE_EFFECT_ROOM_AVATAR
        }
    }
}
