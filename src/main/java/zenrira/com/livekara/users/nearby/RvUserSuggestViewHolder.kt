/*
 * Hosts the horizontal suggestion strip inside the nearby list. Each bind builds a new
 * UserSuggestAdapter with the listener, attaches it with a horizontal layout manager and fills it
 * from the row's data list. updateItem and adapter() read the lateinit adapter, so they must run
 * only after bind.
 */
package zenrira.com.livekara.users.nearby

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils

class RvUserSuggestViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private lateinit var userAdapter: UserSuggestAdapter

    fun bind(component: NearByComponent?, mListener: NearByAdapter.IUserNearByAction?) {
        userAdapter = UserSuggestAdapter(mListener)
        val rvSuggest = ViewUtils.recyclerView(itemView, R.id.rv_user_suggest)
        rvSuggest.adapter = userAdapter
        rvSuggest.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        rvSuggest.setHasFixedSize(true)
        (rvSuggest.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // data
        val originDta = component?.data
        // Elements that are not NearByComponent are dropped, and a null or non-list payload leaves
        // the new adapter empty.
        if (originDta != null && originDta is MutableList<*>) {
            val listComponent = mutableListOf<NearByComponent>()
            originDta.forEach { r ->
                if (r is NearByComponent) {
                    listComponent.add(r)
                }
            }
            userAdapter.setData(listComponent)
        }
    }

    fun updateItem(position: Int) {
        userAdapter.notifyItemChanged(position)
    }

    lateinit var tag: Any

    fun adapter(): UserSuggestAdapter {
        return userAdapter
    }
}
