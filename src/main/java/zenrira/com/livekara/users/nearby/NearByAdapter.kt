/*
 * Feeds one RecyclerView with nearby-user rows, a horizontal suggestion strip, section rows and a
 * trailing loading row, all held in a single list of NearByComponent entries. A null entry marks
 * the loading row. Callers replace or extend the list with setData and addData, and add or remove
 * the loading row with showLoading and hideLoading. Clicks go to the IUserNearByAction set through
 * setListener. refreshSuggest redraws one item inside the suggestion strip through a
 * partial-update payload instead of rebinding the whole strip.
 */
package zenrira.com.livekara.users.nearby

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class NearByAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A null entry stands for the loading row at the end of the list
    private val listComponent: MutableList<NearByComponent?> = mutableListOf()

    /**
     * Handed to each holder at bind time, so rows bound before setListener keep a null listener
     * until they are bound again.
     */
    private var mListener: IUserNearByAction? = null
    fun setListener(listener: IUserNearByAction) {
        mListener = listener
    }

    /**
     * Replaces every entry, including any loading row, and redraws the whole list.
     */
    fun setData(newAccounts: List<NearByComponent>) {
        this.listComponent.clear()
        this.listComponent.addAll(newAccounts)
        notifyDataSetChanged()
    }

    /**
     * Appends after whatever is last, even a null loading row, so calling hideLoading first keeps
     * the loading row at the end. For example, 10 existing entries plus 5 new ones report
     * positions 10 to 14 as inserted.
     */
    fun addData(newAccounts: List<NearByComponent>) {
        val last = listComponent.size
        this.listComponent.addAll(newAccounts)
        notifyItemRangeInserted(last, newAccounts.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types not listed here, such as VIEW_TYPE_RANKING, fall through to a loading holder.
        when (viewType) {
            NearByComponent.VIEW_TYPE_USER_SUGGEST -> {
                return RvUserSuggestViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_rv_user_suggest, parent, false)
                )
            }
            NearByComponent.VIEW_TYPE_SECTION -> {
                return SectionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_user_nearby_section, parent, false)
                )
            }
            NearByComponent.VIEW_TYPE_USER_NEARBY -> {
                return NearByViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_user_nearby, parent, false)
                )
            }
            NearByComponent.VIEW_TYPE_LOADING -> {
                return LoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                )
            }
            else -> {
                return LoadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return listComponent.size
    }

    /**
     * Only nearby and suggestion rows receive data here. Section and loading holders keep their
     * inflated layout as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NearByViewHolder) {
            holder.bind(listComponent[position], mListener)
        }
        else if (holder is RvUserSuggestViewHolder) {
            holder.bind(listComponent[position], mListener)
        }
    }

    /**
     * Without a payload this defers to the full bind. With a payload it reads only the first one,
     * which it casts to the Bundle built by refreshSuggest.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val data = payloads[0] as Bundle
            val pos = data.getInt("position", -1)
            // A missing key yields -1, which skips the update.
            if (pos > -1) {
                if (holder is RvUserSuggestViewHolder) {
                    holder.updateItem(pos)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null entries map to the loading type, which is how the trailing null becomes a spinner
        // row.
        return this.listComponent[position]?.viewType ?: NearByComponent.VIEW_TYPE_LOADING
    }

    /**
     * Adds the loading row only when the list is non-empty and does not already end in one, so
     * repeated calls add at most one.
     */
    fun showLoading() {
        if (listComponent.size > 0) {
            if (listComponent.last() != null) {
                listComponent.add(null)
                notifyItemInserted(listComponent.lastIndex)
            }
        }
    }

    fun hideLoading() {
        if (listComponent.size > 0) {
            if (listComponent.last() == null) {
                listComponent.removeAt(listComponent.lastIndex)
                // After the removal lastIndex has dropped by one, so adding 1 gives the position
                // the loading row held. With 6 entries, the null at 5 is removed and 5 is
                // reported.
                notifyItemRemoved(listComponent.lastIndex + 1)
            }
        }
    }

    /**
     * Always targets adapter position 0, so the suggestion strip must be the first entry. The
     * payload carries the index of the item inside the strip.
     */
    fun refreshSuggest(position: Int) {
        val bundle = Bundle()
        bundle.putInt("position", position)
        notifyItemChanged(0, bundle)
    }

    inner class SectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }

    inner class NearByViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(component: NearByComponent?, listener: IUserNearByAction?) {
            // Anything other than a VTAccount payload leaves a recycled row showing whatever it
            // was last bound with.
            if (component != null && component.data is VTAccount) {
                val vtAccount = component.data as? VTAccount
                if (vtAccount != null) {
                    ViewUtils.textView(itemView, R.id.tv_follower_number)
                        .setText("${vtAccount.CountFollowers}")

                    // Distance shows N/A when location is switched off or either coordinate is
                    // exactly 0.0. Otherwise DistanceFromMe is formatted with US grouping and one
                    // decimal, so 1234.56 becomes 1,234.6 km.
                    if (vtAccount.Location_2.LocationOff) {
                        ViewUtils.textView(itemView, R.id.tv_distance)
                            .setText("N/A")
                    } else {
                        if (vtAccount.Location_2.Latitude == 0.0 ||
                            vtAccount.Location_2.Longitude == 0.0) {
                            ViewUtils.textView(itemView, R.id.tv_distance)
                                .setText("N/A")
                        } else {
                            ViewUtils.textView(itemView, R.id.tv_distance)
                                .setText(String.format(Locale.US, "%1\$,.1f km", vtAccount.DistanceFromMe))
                        }
                    }

                    AvatarViewRenderer.renderAvatarAndLevelEffect(itemView.context, vtAccount, true, itemView)

                    // The click action captures the account bound in this call.
                    itemView.setOnClickAction {
                        listener?.onAccountSelect(vtAccount)
                    }

                    UserLabelViewHolder.bindWithSubtractW(vtAccount, itemView, 160f, BaseActivity.currentActivity() as Activity)
                }
            }
        }
    }

    /**
     * Callbacks a host implements for row clicks, follow toggles and the ranking chart. Within
     * this class only onAccountSelect is invoked.
     */
    interface IUserNearByAction {
        fun onAccountSelect(vtAccount: VTAccount)
        fun onFollow(vtAccount: VTAccount, isFollow: Boolean, position: Int)

        fun onChartRankingClick()
    }
}
