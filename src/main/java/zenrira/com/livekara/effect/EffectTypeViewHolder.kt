/*
 * Fills one list row with the effects of a single category. bind looks up the row's views, clears
 * both item containers and maps the adapter row type to an effect type. bindEffectOfType then
 * builds the list from the user's subscribed effects, an optional leading "no effect" entry and up
 * to two suggestions. It collapses the row when that list is empty and lays the items out across
 * one or two LinearLayouts sized from the device width. Taps go to onClickEffect, and the buy-more
 * button passes effectType to the caller's callback.
 */
package zenrira.com.livekara.effect

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted

class EffectTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var context: Context
    lateinit var tvTitle: TextView
    lateinit var btnTitle: TextView
    /**
     * Called with the tapped item's effect. Because it is lateinit, it must be assigned before any
     * item is tapped.
     */
    lateinit var onClickEffect:(e: VTEffect) -> Unit

    /**
     * The buy-more listener reads this when tapped, so it reports the type from the latest
     * bindEffectOfType call.
     */
    var effectType = 0

    /**
     * The row's height, captured the first time the row collapses. While it is null, the height is
     * never restored.
     */
    private var fullHeight: Int? = null

    lateinit var layout1: LinearLayout
    lateinit var layout2: LinearLayout

    fun bind(type: Int, buymore: (Int) -> Unit) {
        context = itemView.context
        tvTitle = itemView.findViewById(R.id.effect_type_title)
        btnTitle = itemView.findViewById(R.id.effect_buy_more)
        itemView.findViewById<View>(R.id.effect_buy_more_btn).setOnClickListener {
            buymore(effectType)
        }

        val MARGIN_LEN = DeviceInfo.getDeviceWidth().toInt() / 3

        layout1 = itemView.findViewById(R.id.list1)
        // Holders are recycled, so without clearing, items from the previous binding would pile up
        // in both containers.
        layout1.removeAllViews()

        layout2 = itemView.findViewById(R.id.list2)
        layout2.removeAllViews()

        when (type) {
            EffectManagerAdapter.TYPE_EFFECT_AVATAR -> {
                bindEffectOfType(ENUM.MSEffectTypeAvatar)
            }

            EffectManagerAdapter.TYPE_EFFECT_ROOM -> {
                bindEffectOfType(ENUM.MSEffectTypeUserJoin)
            }

            EffectManagerAdapter.TYPE_EFFECT_VIP -> {
                bindEffectOfType(ENUM.MSEffectTypeVIP)
            }

            else -> {}
        }
    }


    // Adds at most two suggested effects that are not already in the list.
    private fun appendOffers(arr: ArrayList<VTEffectSubscripted>, effectType: Int) {
        // Runs only when the list holds one entry. Suggestions already present are skipped by
        // effect ID, and it stops after adding two, so the list grows to at most three. A null
        // result adds nothing.
        val suggest = Global.getMe().effectManager.getSuggestEffects(effectType)
        if (suggest != null) {
            var count = 0
            for (effect in suggest) {
                val found = arr.find { (effect.getID() == it.Effect?.getID()) }
                if (found != null) {
                    continue
                }
                val item = VTEffectSubscripted()
                item.Effect = effect
                arr.add(item)

                count++

                if (count >= 2) {
                    return
                }
            }
        }
    }


    fun bindEffectOfType(effectType: Int) {
        var noNone: VTEffectSubscripted? = null
        this.effectType = effectType

        when (effectType) {
            ENUM.MSEffectTypeAvatar -> {
                tvTitle.text = context.getText(R.string.effect_avatar_title)
                noNone = null
            }

            ENUM.MSEffectTypeUserJoin -> {
                tvTitle.text = context.getText(R.string.effect_room_title)

                // Only the user-join category gets a "no effect" entry at index 0, so its list is
                // never empty.
                noNone = VTEffectSubscripted()
                noNone.Effect = VTEffect.noEffect(context, effectType)
            }

            ENUM.MSEffectTypeVIP -> {
                tvTitle.text = context.getText(R.string.effect_vip_title)

                noNone = null
            }
        }

        val arrSub = Global.getMe().effectManager.getSubscriptedByEffectType(effectType)

        val arrNew = ArrayList<VTEffectSubscripted>()
        arrNew.addAll(arrSub)

        if (noNone != null) {
            arrNew.add(0, noNone)
        }

        // For example, user-join with no subscriptions holds just the "no effect" entry and then
        // receives up to two suggestions.
        if (arrNew.size == 1) {
            appendOffers(arrNew, effectType)
        }

        // An empty category is shrunk to zero height and hidden rather than removed from the list.
        if (arrNew.size == 0) {
            val param = itemView.layoutParams
            if (fullHeight == null) fullHeight = param.height
            param.height = 0
            itemView.layoutParams = param
            itemView.visibility = View.INVISIBLE
            return;
        }

        fullHeight?.let {
            val param = itemView.layoutParams
            param.height = it
            itemView.layoutParams = param
        }
        itemView.visibility = View.VISIBLE

        // Up to six items each get a third of the screen width. For more, the width is cut by an
        // eighth first: on a 1080 px screen, 1080 - 135 = 945, and 945 / 3 = 315 px per item.
        var ItemWidth = 0
        if (arrNew.size <= 6) {
            ItemWidth = DeviceInfo.getDeviceWidth().toInt() / 3
        }
        else {
            val deviceWidth = DeviceInfo.getDeviceWidth().toInt()
            ItemWidth = deviceWidth - deviceWidth / 8
            ItemWidth /= 3
        }

        if (arrNew.size <= 3) {
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.GONE

            for (d in arrNew) {
                val holder = EffectElementViewHolder().init(context, ItemWidth)
                holder.setData(d)
                // If reading the holder's view throws UninitializedPropertyAccessException, that
                // item is left out and the trace is printed.
                try {
                    val v = holder.view
                    layout1.addView(v)
                    v.setOnClickListener {
                        val eff = d.Effect
                        onClickEffect(eff)
                    }
                }
                catch (e: UninitializedPropertyAccessException ){
                    e.printStackTrace()
                }

            }
        }
        else {
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.VISIBLE

            // Rounding up puts the extra item in the first row: 5 splits 3/2 and 7 splits 4/3.
            // Four becomes 3/1 instead of 2/2, and 6 stays 3/3.
            var mid = arrNew.size / 2
            if (arrNew.size % 2 != 0) {
                mid += 1
            }

            if (arrNew.size == 4) {
                mid += 1
            }

            for (idx in 0 until arrNew.size) {
                val holder = EffectElementViewHolder().init(context, ItemWidth)
                holder.setData(arrNew[idx])
                val v = holder.view
                v.setOnClickListener {
                    // arrNew[idx] is read when tapped. arrNew is not changed after layout, so the
                    // index still points at this item.
                    val eff = arrNew[idx].Effect
                    onClickEffect(eff)
                }
                if (idx < mid) {
                    layout1.addView(v)
                }
                else {
                    layout2.addView(v)
                }
            }
        }
    }
}
