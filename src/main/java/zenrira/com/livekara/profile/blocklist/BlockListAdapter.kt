/*
 * Shows accounts in a RecyclerView, where a trailing null entry is drawn as a loading row. setData
 * diffs the current list against the new one, dispatches the changes, then replaces the backing
 * list. showLoading and hideLoading add or drop the null tail. Account rows bind the name, the
 * follower count and a circle-cropped avatar. Their unblock button reports the account and its
 * current adapter position to the listener.
 */
package zenrira.com.livekara.profile.blocklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import zenrira.com.livekara.R
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.extension.ImageView
import zenrira.com.livekara.utils.extension.TextView
import zenrira.com.livekara.utils.extension.View
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class BlockListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: IBlockListener? = null
    // A null entry stands for the loading row at the end of the list
    val mBlockList = mutableListOf<VTAccount?>()

    /**
     * The diff must run before mBlockList is cleared. Entries are copied, so later changes to the
     * caller's list reach the adapter only through another setData call. A trailing loading row is
     * dropped because the new list holds no null.
     */
    fun setData(list: List<VTAccount>) {
        val diffCallback = BlockDiffCallback(mBlockList, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)

        mBlockList.clear()
        mBlockList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is an account row. Any other type, which getItemViewType gives as 2 for a
        // null entry, gets the loading row.
        return if (viewType == 1) {
            BlockListViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_block_list, parent, false)
            )
        } else {
            LoadingViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
            )
        }
    }

    override fun getItemCount() = mBlockList.size

    /**
     * With no payload, the super call delegates to the two-argument overload for a full bind. With
     * a payload, as sent by BlockDiffCallback, account rows are rebound the same way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is BlockListViewHolder) {
            holder.bind(mBlockList[position])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BlockListViewHolder) {
            holder.bind(mBlockList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mBlockList[position] == null) 2 else 1
    }

    fun showLoading() {
        // The loading row is added only when the list is non-empty and doesn't already end in one,
        // so repeated calls add at most one.
        if (mBlockList.size > 0 && mBlockList.last() != null) {
            mBlockList.add(null)
            notifyItemInserted(mBlockList.lastIndex)
        }
    }

    fun hideLoading() {
        if (mBlockList.size > 0 && mBlockList.last() == null) {
            mBlockList.removeAt(mBlockList.lastIndex)
            // lastIndex + 1 is the index the removed row had. For example, removing from a list of
            // 5 leaves lastIndex 3 and notifies position 4.
            notifyItemRemoved(mBlockList.lastIndex + 1)
        }
    }

    interface IBlockListener {
        fun onUnBlockClick(account: VTAccount, position: Int)
    }

    inner class BlockListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.View(R.id.btn_unblock).setOnClickAction {
                // The position is read at click time rather than bind time, so it follows rows
                // moved by diffs. A null entry sends no callback.
                val position = adapterPosition
                mBlockList[position]?.also {
                    listener?.onUnBlockClick(it, position)
                }
            }
        }

        fun bind(vtAccount: VTAccount?) {
            vtAccount?.also {
                itemView.TextView(R.id.tv_user_name).text = it.Username
                itemView.TextView(R.id.tv_follower_number).text = it.CountFollowers.toString()

                // Glide loads only a non-empty avatar, cropped to a circle.
                if (!xUtils.isNullString(it.Avatar)) {
                    val options = RequestOptions()
                            .transform(CircleCrop())
                    Glide
                            .with(itemView.context)
                            .load(it.Avatar)
                            .apply(options)
                            .into(itemView.ImageView(R.id.img_user_avatar))
                }
            }
        }
    }
}
