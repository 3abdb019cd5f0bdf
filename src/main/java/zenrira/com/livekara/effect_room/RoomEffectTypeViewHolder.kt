/*
 * Builds one row of a room effect picker: bind maps the row's type to an effect type, sizes and
 * clears two horizontal LinearLayouts, and bindEffectOfType fills them with
 * EffectElementViewHolder views. The list starts with a no-effect entry. It is followed by the
 * user's subscribed effects, or by suggested effects when none are subscribed. Taps on an element
 * go to onClickEffect. The buy-more button passes the current effectType to the callback given to
 * bind. bind must run before bindEffectOfType, because it sets context and the layout fields that
 * bindEffectOfType reads.
 */
package zenrira.com.livekara.effect_room

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.effect.EffectElementViewHolder
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.model.data.entity.VTRoom

class RoomEffectTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var context: Context
    /**
     * Must be assigned before any element is tapped; it is lateinit and read only inside the click
     * listeners.
     */
    lateinit var onClickEffect: (VTEffect)->Unit
    var effectType: Int = 0;

    lateinit var tvTitle: TextView
    lateinit var btnTitle: TextView
    lateinit var layout1: LinearLayout
    lateinit var layout2: LinearLayout


    fun bind(type: Int, buymore: (Int)->Unit) {
        this.context = itemView.context
        tvTitle = itemView.findViewById(R.id.effect_type_title)
        btnTitle = itemView.findViewById(R.id.effect_buy_more)

        // Reads effectType when clicked, not when bound, so it reports the type last set by
        // bindEffectOfType.
        itemView.findViewById<View>(R.id.effect_buy_more_btn).setOnClickListener {
            buymore(effectType)
        }

        // Half the device width, used as the height of both rows (the second LayoutParams
        // argument); a 1080 px wide screen gives 540 px rows.
        val width: Int = DeviceInfo.getDeviceWidth().toInt()/2
        var parms: LinearLayout.LayoutParams

        layout1 = itemView.findViewById<LinearLayout>(R.id.list1)
        parms = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width)
        layout1.setLayoutParams(parms)
        // Clears views left from a previous bind of this recycled holder.
        layout1.removeAllViews()

        layout2 = itemView.findViewById<LinearLayout>(R.id.list2)
        parms = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width)
        layout2.setLayoutParams(parms)
        layout2.removeAllViews()

        // Only types 0 and 2 are mapped, to effect types 2 and 3; any other type leaves both rows
        // empty.
        when(type) {
            0 -> bindEffectOfType(2)
            2 -> bindEffectOfType(3)
        }
    }


    private fun appendOffers(arr: ArrayList<VTEffectSubscripted>, effectType: Int) {
        // Skips suggestions whose id already appears in arr, so an offer matching an existing
        // entry is not shown twice; a null list adds nothing.
        val offerEffectArr: ArrayList<VTEffect>? = Global.getMe().effectManager.getSuggestEffects(effectType)
        if (offerEffectArr == null) {
            return
        }
        for(offerEffect  in offerEffectArr) {
            var dupplicated = false
            for(effect in arr) {
                if(offerEffect.id == effect.Effect!!.id) {
                    dupplicated = true
                    break
                }
            }
            if(dupplicated == false) {
                val temp = VTEffectSubscripted()
                temp.Effect = offerEffect
                arr.add(temp)
            }
        }
    }

    fun bindEffectOfType(effectType: Int) {
        this.effectType = effectType
        val noEffect: VTEffectSubscripted? = VTEffectSubscripted()
        noEffect!!.Effect = VTEffect.noEffect(context, effectType)

        when(effectType) {
            2 -> tvTitle.text = context.getText(R.string.effect_room_avatar)
            3 -> tvTitle.text = context.getText(R.string.effect_room_nonselfie)
        }

        var effArray: ArrayList<VTEffectSubscripted> = Global.getMe().effectManager.getSubscriptedByEffectType(effectType)
        val arr: ArrayList<VTEffectSubscripted> = ArrayList<VTEffectSubscripted>()
        arr.addAll(effArray)
        // The no-effect entry always sits first; suggestions are appended only when the user has
        // no subscribed effects of this type.
        arr.add(0, noEffect)
        if(effArray.size == 0) {
            appendOffers(arr, effectType)
        }


        val myRoom: VTRoom? = Global.getMe().Account.MyRoom
        // Element width is half the screen for up to four entries, otherwise (w - w/8)/2, so with
        // w = 1080 that is 945/2 = 472.
        val width:Int = if (arr!!.size <= 4) {
            DeviceInfo.getDeviceWidth().toInt()/2
        } else {
            (DeviceInfo.getDeviceWidth().toInt() - DeviceInfo.getDeviceWidth().toInt()/8)/2
        }

        if(arr!!.size <= 2) {
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.GONE
            for(effObj in arr) {
                val effectElem = EffectElementViewHolder().init(context, width)!!
                effectElem.setData(effObj)
                val view = effectElem!!.view
                layout1.addView(view)
                view.setOnClickListener { view ->
                    val effect = effObj.Effect
                    onClickEffect(effect!!)
                }
            }
        } else {
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.VISIBLE
            // Splits the entries into rows with the first row taking ceil(n/2): 5 entries give 3
            // then 2, and 6 give 3 and 3.
            var row1Count: Int = arr!!.size/2
            if(arr!!.size % 2 != 0) {                       // If arr!!.size is odd number, row1 has 1 more element than row2
                row1Count++
            }
            for(i in 0..arr.size-1) {
                val effectElem = EffectElementViewHolder().init(context, width)!!
                val effObj = arr[i]
                effectElem.setData(effObj)
                val view = effectElem!!.view
                view.setOnClickListener { view ->
                    val effect = arr[i].Effect
                    onClickEffect(effect!!)
                }
                if(i < row1Count) {
                    layout1.addView(view)
                } else {
                    layout2.addView(view)
                }
            }
        }
    }
}
