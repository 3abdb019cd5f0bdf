/*
 * Compares an old and a new list of accounts that may hold nulls, for DiffUtil. Rows match by id,
 * their contents match by the blocked flag, and every changed row gets a bundle that flags the
 * block status.
 */
package zenrira.com.livekara.profile.blocklist

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import zenrira.com.livekara.model.data.entity.VTAccount

class BlockDiffCallback(private val oldItems: List<VTAccount?>, private val newItems: List<VTAccount?>) : DiffUtil.Callback() {
    /**
     * A null on either side never matches, so a loading row in the old list is always treated as
     * removed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] != null && newItems[newItemPosition] != null && oldItems[oldItemPosition]!!.id == newItems[newItemPosition]!!.id

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] != null && newItems[newItemPosition] != null && oldItems[oldItemPosition]!!.IsBlocked == newItems[newItemPosition]!!.IsBlocked

    /**
     * The same payload is returned for every changed row, whatever differs, because the adapter
     * only checks that a payload exists.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val diff = Bundle()
        diff.putBoolean("block_stat", true)
        return diff
    }
}
