/*
 * Displays one reward item inside a FrameLayoutQuare. The layout is inflated once at construction,
 * and setMSPresentLuckyItem then fills it from an MSPresentLuckyItem and a VTDonation. The item's
 * Type decides which of five panels is revealed and what text, image or animation goes into it.
 * The donation's tint colours build a rounded background with selected and unselected states.
 * isSelected flips the selected flag on root_content_view, and the drawable then swaps between
 * those two backgrounds.
 */
package zenrira.com.livekara.profile.asset.luckypresent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.MSPresentLuckyItem
import zenrira.com.livekara.model.data.entity.VTDonation
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.ImageView
import zenrira.com.livekara.utils.extension.TextView
import zenrira.com.livekara.utils.extension.View
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.visible
import zenrira.com.livekara.utils.view.FrameLayoutQuare

class ItemLuckyPresentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayoutQuare(context, attrs, defStyleAttr) {
    /**
     * Reading this before setMSPresentLuckyItem has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var msPresentLuckyItem: MSPresentLuckyItem

    init {
        // Passing this as the root attaches the layout's children to this view, so every id lookup
        // below resolves inside this item.
        inflate(context, R.layout.item_lucky_present_view, this)
    }

    fun setMSPresentLuckyItem(msPresent: MSPresentLuckyItem, mDonation: VTDonation) {
        msPresentLuckyItem = msPresent
        val rootView = this
        // Every panel is hidden first so that calling the method again with a different Type does
        // not leave an earlier panel showing.
        rootView.View(R.id.view_lost_turn).gone()
        rootView.View(R.id.view_diamond).gone()
        rootView.View(R.id.view_beans).gone()
        rootView.View(R.id.view_exps).gone()
        rootView.View(R.id.view_present).gone()
        val tvBean = rootView.TextView(R.id.tv_bean_number)
        val tvExp = rootView.TextView(R.id.tv_exps_number)
        val tvPieceOrName = rootView.TextView(R.id.tv_piece_number_or_name)
        // Types 0, 1 and 4 show Amount as integer text in their own panel, and type 3 shows a
        // present. Type 2 reveals only view_lost_turn, and any other value leaves all five panels
        // hidden.
        when (msPresentLuckyItem.Type) {
            0 -> {
                rootView.View(R.id.view_diamond).visible()
                rootView.TextView(R.id.tv_diamond_number).text = msPresentLuckyItem.Amount.toInt().toString()
            }
            4 -> {
                rootView.View(R.id.view_beans).visible()
                tvBean.text = msPresentLuckyItem.Amount.toInt().toString()
            }
            1 -> {
                rootView.View(R.id.view_exps).visible()
                tvExp.text = msPresentLuckyItem.Amount.toInt().toString()
            }
            3 -> {
                rootView.View(R.id.view_present).visible()
                val vtPresent = msPresentLuckyItem.Present()
                val effect = vtPresent.ThumbEffect()
                // A present with a thumbnail effect is animated in effect_present, and one without
                // an effect falls back to a static image in img_present; only one of the two stays
                // visible.
                if(effect != null){
                    rootView.View(R.id.effect_present).visible()
                    rootView.View(R.id.img_present).gone()
                    VTEffectManager.renderEffect(context, effect, rootView.findViewById<LottieAnimationViewEx>(R.id.effect_present),true)
                }else{
                    rootView.View(R.id.effect_present).gone()
                    rootView.View(R.id.img_present).visible()
                    vtPresent.fillToLargeView(rootView.ImageView(R.id.img_present))
                }
                // Presents of type 5 show the amount instead of the name
                if (vtPresent.Type == 5) {
                    // For example, an Amount of 3 becomes "x3".
                    val numberStr = String.format(
                        "x%d",
                        msPresentLuckyItem.Amount.toInt()
                    )
                    tvPieceOrName.text = numberStr
                } else {
                    tvPieceOrName.text = msPresentLuckyItem.Present().Name
                }
            }
            2 -> rootView.View(R.id.view_lost_turn).visible()
        }

        val backgroundUnselected = GradientDrawable()
        val backgroundSelected = GradientDrawable()
        var color1 = Color.parseColor("#32E9E9E9")
        var color2 = Color.parseColor("#fffde672")
        var color3 = Color.parseColor("#ffff4443")
        backgroundUnselected.shape = GradientDrawable.RECTANGLE
        backgroundUnselected.cornerRadius = ViewUtils.dpToPx(10f).toFloat()
        // Each default colour is replaced only when the donation supplies that index. For example,
        // with two tint colours, color1 and color2 are overridden and color3 keeps its default.
        if (mDonation.getTintColors().size >= 1) {
            color1 = mDonation.getTintColors()[0]
        }
        if (mDonation.getTintColors().size >= 2) {
            color2 = mDonation.getTintColors()[1]
        }
        if (mDonation.getTintColors().size >= 3) {
            color3 = mDonation.getTintColors()[2]
        }
        backgroundUnselected.setColor(color1)
        backgroundSelected.shape = GradientDrawable.RECTANGLE
        backgroundSelected.cornerRadius = ViewUtils.dpToPx(10f).toFloat()
        backgroundSelected.setColor(color3)
        backgroundSelected.setStroke(ViewUtils.dpToPx(2f), color2)

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), backgroundSelected)
        // The empty state set matches every state, and StateListDrawable uses the first state that
        // matches, so the selected entry has to be added before this one.
        stateListDrawable.addState(intArrayOf(), backgroundUnselected)
        rootView.View(R.id.root_content_view).background = stateListDrawable
    }

    /**
     * Only changes the selected flag; the background drawn for it comes from the StateListDrawable
     * set in setMSPresentLuckyItem.
     */
    fun isSelected(selected: Boolean) {
        this.View(R.id.root_content_view).isSelected = selected
    }
}
