/*
 * Compares two InviteComponent lists for DiffUtil. Rows match by account id, and their contents
 * match by invite status only. Any change carries a Bundle flag, so AddModAdapter rebinds through
 * its payload path.
 */
package zenrira.com.livekara.room_creation.edit

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

class InviteDiffCallback (private val oldItems: List<InviteComponent>,
                          private val newItems: List<InviteComponent>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * A null account on either side never matches, so loading rows are removed and inserted rather
     * than moved.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].vtAccount != null && newItems[newItemPosition].vtAccount != null && oldItems[oldItemPosition].vtAccount!!.id == newItems[newItemPosition].vtAccount!!.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].inviteStatus == newItems[newItemPosition].inviteStatus

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        val bundle = Bundle()
        bundle.putBoolean("invite_stat", true)
        return bundle
    }
}
