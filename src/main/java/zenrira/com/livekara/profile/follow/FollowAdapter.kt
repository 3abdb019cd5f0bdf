/*
 * Shows a list of accounts in a RecyclerView, where a row with a null account serves as a loading
 * footer. setData diffs the stored list against the new one through FollowDiffCalback, dispatches
 * the changes and then replaces the stored list. showLoading and hideLoading add or remove the
 * footer directly. Taps on an item or its chat button go to the listener given to setListener.
 */
package zenrira.com.livekara.profile.follow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class FollowAdapter(val mType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val listComponent = ArrayList<FollowComponent>()
  private var mListener: IFollowAction? = null

  interface IFollowAction {
    fun onAccountSelect(vtAccount: VTAccount)
    fun onChatClick(vtAccount: VTAccount)
  }

  fun setListener(listener: IFollowAction) {
    this.mListener = listener
  }

  fun setData(newAccounts: List<FollowComponent>) {
    // The callback receives listComponent itself rather than a copy, so the diff has to finish
    // before the list is cleared below.
    val result = DiffUtil.calculateDiff(FollowDiffCalback(listComponent, newAccounts))
    result.dispatchUpdatesTo(this)
    listComponent.clear()
    listComponent.addAll(newAccounts)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 1) {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false)
      FollowViewHolder(view)
    } else {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
      LoadingViewHolder(view)
    }
  }

  override fun getItemCount(): Int = listComponent.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // With no payload this falls back to the full bind. A payload, which FollowDiffCalback
    // supplies for every changed row, only rebinds the account and keeps the click listeners set
    // earlier.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
    } else {
      if (holder is FollowViewHolder) {
        holder.bind(listComponent[position].vtAccount, true)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is FollowViewHolder) {
      holder.bind(listComponent[position].vtAccount, true)

      holder.itemView.setOnClickAction {
        // The position is read at click time, so a reused or shifted holder reports its current
        // item, and getOrNull drops clicks that have no valid position.
        val vtAccount = listComponent.getOrNull(holder.adapterPosition)?.vtAccount ?: return@setOnClickAction
        mListener?.onAccountSelect(vtAccount)
      }

      ViewUtils.view(holder.itemView, R.id.btn_chat).setOnClickAction {
        val vtAccount = listComponent.getOrNull(holder.adapterPosition)?.vtAccount ?: return@setOnClickAction
        mListener?.onChatClick(vtAccount)
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    return if (listComponent[position].vtAccount == null) {
      2
    } else {
      1
    }
  }

  fun showLoading() {
    // The list must be non-empty and end in a real account, so the footer never appears on an
    // empty list or twice.
    if (listComponent.size > 0 && listComponent.last().vtAccount != null) {
      listComponent += FollowComponent(null)
      notifyItemInserted(listComponent.lastIndex)
    }
  }

  fun hideLoading() {
    if (listComponent.size > 0 && listComponent.last().vtAccount == null) {
      listComponent.removeAt(listComponent.lastIndex)
      // After the removal, the footer's old index is the new lastIndex plus one; for example, size
      // 5 drops to 4 and position 4 is reported.
      notifyItemRemoved(listComponent.lastIndex + 1)
    }
  }
}
