/*
 * Lists top donors for a RecyclerView, with a loading row that can be added at the end. Accounts
 * are kept in listComponent. An account with id 0 is rendered as a LoadingViewHolder, and any
 * other account as a TopDonateViewHolder. showLoading and hideLoading append or remove that
 * placeholder at the tail, and setData replaces the whole list. Tapping a donor row opens that
 * user's profile, and the chat button opens a conversation. Both go through baseFragment, so
 * setFragment must be called before any row is clicked.
 */
package zenrira.com.livekara.profile.topfan

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class TopFanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listComponent = mutableListOf<VTAccount>()
    /**
     * This property is lateinit, so a click that arrives before setFragment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseFragment: BaseFragment
    fun setFragment(baseFragment: BaseFragment) {
        this.baseFragment = baseFragment
    }

    /**
     * The list is replaced wholesale, so a trailing loading row is dropped unless newAccounts
     * contains one.
     */
    fun setData(newAccounts: List<VTAccount>) {
        listComponent.clear()
        listComponent.addAll(newAccounts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is the value getItemViewType returns for real accounts. Any other type, in
        // practice 2, gets the loading row.
        return if (viewType == 1) {
            val root =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_top_donate, parent, false)
            TopDonateViewHolder(root)
        } else {
            val root =
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            LoadingViewHolder(root)

        }

    }

    override fun getItemCount(): Int {
        return listComponent.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopDonateViewHolder) {
            holder.bind(listComponent[position])
            val itemView = holder.itemView
            itemView.setOnClickAction {
                // The position captured at bind time is used when the click happens, so the
                // account is read from whatever sits at that index then.
                val account = listComponent[position]
                if (account != null) {
                    ActivityUserProfile.startActivityWithAccount(account, baseFragment.activity)
                }
            }
            var icBtnChat = ViewUtils.view(
                holder.itemView,
                R.id.btn_chat
            )
            icBtnChat.setOnClickAction {
                val account = listComponent[position]
                account?.let {
                    ActivityChatConversation.startActivityChatConversation(
                        account,
                        baseFragment.activity
                    )
                }
            }
        }


    }

    override fun getItemViewType(position: Int): Int {
        val component = listComponent[position]
        // An id of 0 marks the loading placeholder.
        return if (component.id == 0L) 2 else 1
    }

    fun showLoading() {
        // The placeholder is added only when the list is non-empty and its last item has a
        // positive id. Repeated calls therefore add at most one loading row, and an empty list
        // gets none.
        if (listComponent.size > 0 && listComponent.last().id > 0) {
            listComponent.add(VTAccount())
            notifyItemInserted(listComponent.lastIndex)
        }
    }

    fun hideLoading() {
        // The notified index is lastIndex + 1 because the removal has already shortened the list.
        // For example, size 5 becomes 4 after removing index 4, lastIndex is then 3, and index 4
        // is reported as removed.
        if (listComponent.size > 0 && listComponent.last().id == 0L) {
            listComponent.removeAt(listComponent.lastIndex)
            notifyItemRemoved(listComponent.lastIndex + 1)
        }
    }
}
