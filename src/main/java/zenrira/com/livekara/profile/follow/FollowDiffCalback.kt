/*
 * Compares two FollowComponent lists for DiffUtil by account ID and then by follow status. A row
 * with a null account never matches any row, so a loading footer is always removed and inserted
 * again. Every changed row gets a bundle with "follow_stat" set, which makes the adapter do its
 * partial rebind.
 */
package zenrira.com.livekara.profile.follow

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

open class FollowDiffCalback(private val oldItems: List<FollowComponent>, private val newItems: List<FollowComponent>) : DiffUtil.Callback() {
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    oldItems[oldItemPosition].vtAccount != null && newItems[newItemPosition].vtAccount != null && oldItems[oldItemPosition].vtAccount!!.getID() == newItems[newItemPosition].vtAccount!!.getID()

  override fun getOldListSize(): Int = oldItems.size

  override fun getNewListSize(): Int = newItems.size

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    oldItems[oldItemPosition].followStatus == newItems[newItemPosition].followStatus

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val diffBundle = Bundle()
    diffBundle.putBoolean("follow_stat", true)

    return diffBundle
  }
}
