/*
 * Lists candidate accounts for picking a single moderator, with an optional loading row at the
 * end. setData diffs the new list against the held one through InviteDiffCallback, and the view
 * types separate rows that have an account from the loading row. Tapping a row clears the earlier
 * choice, marks the tapped component invited unless it was already chosen, reports a count through
 * onAccountCheck and redraws every row. getSelectedAccount then reads back the accounts whose
 * status is invited.
 */
package zenrira.com.livekara.room_creation.edit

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
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class AddModAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val listComponent: MutableList<InviteComponent> = mutableListOf()
    /**
     * The diff runs against the old contents before listComponent is replaced, and afterwards the
     * list holds the same component references as newAccounts.
     */
    fun setData(newAccounts: List<InviteComponent>) {
        val diffUtilCallback = InviteDiffCallback(listComponent, newAccounts)
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffUtilCallback)
        diff.dispatchUpdatesTo(this)
        listComponent.clear()
        listComponent.addAll(newAccounts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is an account row; any other type, in practice 2, gets the loading layout.
        if(viewType == 1){
            var view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_mod, parent,false)
            return AddModRoomViewHolder(view)
        }
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent,false)
        return LoadingViewHolder(view)
    }

    override fun getItemCount(): Int {
       return listComponent.size
    }

    // Items without an account are the loading footer
    override fun getItemViewType(position: Int): Int {
        if (listComponent[position].vtAccount == null) return 2
        return 1
    }

    /**
     * Non-empty payloads come from InviteDiffCallback's change payload and cause a full rebind of
     * account rows; an empty list falls through to the two-argument overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }
        else {
            if (holder is AddModRoomViewHolder) {
                holder.bind(listComponent[position])
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AddModRoomViewHolder)
            holder.bind(listComponent[position])
    }

    inner class AddModRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(component: InviteComponent) {
            val account = component.vtAccount
            if (account != null) {

                ViewUtils.textView(itemView, R.id.tv_mod_name).text = account.Username
                ViewUtils.textView(itemView, R.id.tv_follower_number).text = account.CountFollowers.toString()

                // A row with STAT_PROCESSING keeps whatever check state its recycled view last
                // showed.
                if(component.inviteStatus == InviteComponent.STAT_INVITED){
                    ViewUtils.checkBox(itemView, R.id.cb_add_mod).isChecked = true
                }
                else if(component.inviteStatus == InviteComponent.STAT_NOT_INVITED){
                    ViewUtils.checkBox(itemView, R.id.cb_add_mod).isChecked = false
                }
                var requestOption = RequestOptions()
                    .error(R.drawable.avatar_default_profile)
                    .transform(CircleCrop())

                Glide.with(itemView.context)
                    .load(account.Avatar)
                    .apply(requestOption)
                    .into(ViewUtils.imageView(itemView, R.id.img_mod_avatar))

                // onAccountCheck is lateinit, so it must be set before the first tap. With A
                // chosen, tapping B unchecks A and checks B; tapping A again only unchecks it and
                // clears the choice.
                itemView.setOnClickAction {
                    if(lastCheckComponent != null){
                        lastCheckComponent!!.inviteStatus = InviteComponent.STAT_NOT_INVITED
                    }

                    if(lastCheckComponent != component) {
                        onAccountCheck(selectedCnt + 1)
                        component.inviteStatus = InviteComponent.STAT_INVITED
                        lastCheckComponent = component
                    }
                    else{
                        onAccountCheck(selectedCnt)
                        lastCheckComponent = null
                    }
                    // A full refresh is used because the earlier choice may be any other row.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Adds the footer only when the list is non-empty and does not already end in one; with three
     * accounts it lands at index 3.
     */
    fun showLoading() {
        if (listComponent.size > 0 && listComponent.last().vtAccount != null) {
            listComponent.add(InviteComponent(null))
            notifyItemInserted(listComponent.lastIndex)
        }
    }
    /**
     * After index 3 is removed, lastIndex is 2, so lastIndex + 1 reports the removed position 3.
     */
    fun hideLoading() {
        if (listComponent.size > 0 && listComponent.last().vtAccount == null) {
            listComponent.removeAt(listComponent.lastIndex)
            notifyItemRemoved(listComponent.lastIndex + 1)
        }
    }

    /**
     * The component chosen by the last tap, or null when nothing is chosen.
     */
    var lastCheckComponent: InviteComponent? = null
    lateinit var onAccountCheck: (Int) -> Boolean
    var selectedCnt = 0
    /**
     * Collects the account of every invited row and skips loading rows; the order follows the
     * list.
     */
    fun getSelectedAccount(): List<VTAccount>{
        var result = mutableListOf<VTAccount>()
        listComponent.forEach {
            if (it.inviteStatus == InviteComponent.STAT_INVITED && it.vtAccount != null)
                result.add(it.vtAccount!!)
        }
        return result
    }


}
