/*
 * Shows a list of donations in a RecyclerView in which each null entry becomes a button row and
 * each non-null entry becomes a gift row. Each gift row's action label comes from its Type code,
 * or from its diamond, bean and point values if the code is not listed. Taps on a row's label or
 * on the button are passed to the IGiftClickAction listener, which gets an adapter position and
 * must look it up in the same list.
 */
package zenrira.com.livekara.profile.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.model.data.entity.VTDonation
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Item count includes null entries, so each null takes one button row at its position.
 */
class GiftAdapter(val mListDonation: List<VTDonation?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_GIFT = 1
        const val TYPE_SHOW_BUTTON = 2
    }

    /**
     * If this is null, taps are ignored, because each click handler reads it at tap time.
     */
    var mListener: IGiftClickAction? = null

    inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_exchange: TextView = ViewUtils.textView(itemView, R.id.tv_exchange)
        val tv_gift_title: TextView = ViewUtils.textView(itemView, R.id.tv_gift_title)

        /**
         * Visibility is reset first because holders are recycled and the ExBeans branch hides the
         * label; for example, Name "Rose" and Amount 3 give the title "Rose x 3".
         */
        fun bind(donation: VTDonation) {
            tv_gift_title.text = "${donation.Name} x ${donation.Amount}"
            donation.fillToLargeView(ViewUtils.imageView(itemView, R.id.img_gift))
            tv_exchange.visibility = View.VISIBLE
            // Action label depends on the donation type code
            when (donation.Type) {
                1 -> {
                    tv_exchange.text = itemView.context.getString(R.string.share)
                    tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                }
                2,
                7,
                10 -> {
                    tv_exchange.text = itemView.context.getString(R.string.use)
                    tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                }
                4 -> {
                    tv_exchange.text = itemView.context.getString(R.string.open)
                    tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                }
                3 -> {
                    tv_exchange.text = itemView.context.getString(R.string.lixi_open)
                    tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                }
                5 -> {
                    tv_exchange.text = itemView.context.getString(R.string.merge)
                    tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                }
                else -> {
                    // Checked in order: with ExDiamonds 5 and ExBeans 3 the label is
                    // diamond_exchange; Point is checked only when both amounts are zero or less.
                    if (donation.ExDiamonds > 0) {
                        tv_exchange.text = itemView.context.getString(R.string.diamond_exchange)
                        tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                    } else if (donation.ExBeans > 0) {
                        tv_exchange.text = itemView.context.getString(R.string.share)
                        // Text is set but the view is hidden, so this row shows no label and
                        // cannot be tapped.
                        tv_exchange.visibility = View.GONE
                    } else if (donation.Point < 0) {
                        tv_exchange.text = itemView.context.getString(R.string.hide)
                        tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.colorAccent))
                    } else {
                        // The color is reset so a recycled holder does not keep the colorAccent
                        // set by the branch above.
                        tv_exchange.text = ""
                        tv_exchange.setTextColor(itemView.context.resources.getColor(R.color.diamond))
                    }
                }
            }

            // A non-empty actionText replaces whichever label was picked above, but it keeps that
            // label's color and visibility, so a row hidden by the ExBeans branch stays hidden.
            if (donation.actionText() != null && donation.actionText().isNotEmpty()) {
                tv_exchange.text = donation.actionText()
            }

            tv_exchange.setOnClickAction {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; it is RecyclerView.NO_POSITION if the holder has been removed.
                mListener?.onGiftClickAction(adapterPosition)
            }
        }
    }

    fun setListener(listener: IGiftClickAction) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_GIFT gets the button layout.
        return if (viewType == TYPE_GIFT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_asset_gift, parent, false)
            GiftViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_show_btn, parent, false)
            LoadingViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mListDonation.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GiftViewHolder -> {
                val donation = mListDonation[position]
                // getItemViewType already sends null entries to the other holder, so this check
                // only satisfies the nullable list type.
                donation?.also {
                    holder.bind(it)
                }
            }
            else -> {
                // The handler is set again on each bind and reads mListener when tapped.
                ViewUtils.view(holder.itemView, R.id.btn_show_hidden_gift).setOnClickAction {
                    mListener?.onShowHiddenGift()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mListDonation[position] != null) {
            TYPE_GIFT
        } else {
            TYPE_SHOW_BUTTON
        }
    }

    /**
     * onGiftClickAction receives the row's adapter position, while onShowHiddenGift carries no
     * data.
     */
    interface IGiftClickAction {
        fun onGiftClickAction(position: Int)
        fun onShowHiddenGift()
    }
}
