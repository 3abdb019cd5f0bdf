/*
 * Backs a RecyclerView list of suggested accounts topped by fixed header cells. setData rebuilds
 * the list from placeholder accounts carrying reserved negative IDs: an optional banner, a
 * description, and a nearby/top-singer entry. The given accounts follow, and addData appends later
 * pages after them. getItemViewType turns each entry back into a cell type from its ID, or from
 * null for the trailing loading row kept by showLoading and hideLoading. setFragment must be
 * called before the banner cell is created or an entry is tapped, since both use the lateinit
 * fragment.
 */
package zenrira.com.livekara.feed_room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.feed_record.BannerViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.follow.FollowViewHolder
import zenrira.com.livekara.users.nearby.NearByUserFragment

class SuggestionForNewCommerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read in onCreateViewHolder for the banner and by both entry click handlers; reading it
     * before setFragment throws UninitializedPropertyAccessException.
     */
    lateinit var baseFragment: BaseFragment
    /**
     * Nullable so that a null element can stand for the loading row; every non-null element is
     * either a real account or a header placeholder.
     */
    private val listUser: MutableList<VTAccount?> = mutableListOf()
    /**
     * Only read inside setData, so a change takes effect at the next setData call.
     */
    var hasBanner: Boolean = true

    fun setFragment(fragment: BaseFragment) {
        baseFragment = fragment
    }

    /**
     * With hasBanner true and three accounts, the list becomes banner, description, nearby entry,
     * then the accounts: six items, with accounts at positions 3 to 5.
     */
    fun setData(list: List<VTAccount>) {
        listUser.clear()
        // Placeholder accounts whose IDs mark the banner, description and nearby entry cells
        if (hasBanner) {
            listUser.add(VTAccount().apply { id = ID_BANNER })
        }
        listUser.add(VTAccount().apply { id = ID_DESCRIPTION })
        listUser.add(VTAccount().apply { id = ID_NEARBY_ENTRY })
        listUser.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<VTAccount>) {
        // Taken before appending so it is the first new position; adding 4 accounts to a list of 6
        // notifies positions 6 to 9.
        val position = listUser.size
        listUser.addAll(list)
        notifyItemRangeInserted(position, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CELL_BANNER -> {
                val view = BannerViewHolder(baseFragment)
                BannerViewHolder.BannerRecyclerView(view)
            }
            CELL_DESCRIPTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tip_follow, parent, false)
                SimpleCellViewHolder(view)
            }
            CELL_NEARBY_ENTRY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_nearby_entries, parent, false)
                view.findViewById<View>(R.id.frameNearby).setOnClickListener {
                    onClickNearbyFindMore()
                }
                view.findViewById<View>(R.id.frameTopSinger).setOnClickListener {
                    onClickTopSinger()
                }

                SimpleCellViewHolder(view)
            }
            CELL_USERs -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_in_feed, parent, false)
                    .apply {
                        // Every user row in this list has its chat button hidden.
                        findViewById<View>(R.id.btn_chat).visibility = View.GONE
                    }
                FollowViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_room_cell, parent, false)
                LoadingViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = listUser.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Description, nearby entry and loading cells have fixed content, so only banner and user
        // cells bind here; getBanners runs each time the banner row is bound.
        when (getItemViewType(position)) {
            CELL_BANNER -> (holder as BannerViewHolder.BannerRecyclerView).bannerViewHolder.getBanners()
            CELL_USERs -> {
                (holder as FollowViewHolder).bind(listUser[position], true)
            }
        }
    }

    /**
     * A null row maps to CELL_LOADING, and any other ID maps to CELL_USERs.
     */
    override fun getItemViewType(position: Int): Int {
        if (listUser[position] == null) return CELL_LOADING
        // Reserved IDs are checked only for non-null rows, so a real account whose ID equals one
        // of them would be drawn as that header cell.
        return when (listUser[position]?.id) {
            ID_BANNER -> CELL_BANNER
            ID_DESCRIPTION -> CELL_DESCRIPTION
            ID_NEARBY_ENTRY -> CELL_NEARBY_ENTRY
            else -> CELL_USERs
        }
    }

    // A null entry at the end of the list stands for the loading row
    fun showLoading() {
        // Adds at most one loading row: nothing happens on an empty list or when the last entry is
        // already null.
        if (listUser.size > 0 && listUser.last() != null) {
            listUser.add(null)
            notifyItemInserted(listUser.lastIndex)
        }
    }

    fun hideLoading() {
        if (listUser.size > 0 && listUser.last() == null) {
            listUser.removeAt(listUser.lastIndex)
            // lastIndex has already dropped by one, so adding one gives the removed position; with
            // five items and null at 4, lastIndex becomes 3 and position 4 is notified.
            notifyItemRemoved(listUser.lastIndex + 1)
        }
    }

    fun onClickNearbyFindMore() {
        baseFragment.pushFragment(
            NearByUserFragment.newInstance(NearByUserFragment.TYPE_NORMAL),
            true
        )
    }

    fun onClickTopSinger() {
        // Opens the chart page in a web screen, with the user's info appended to the URL and the
        // title taken from the top_singer string.
        baseFragment.pushFragment(
            WebFragment.newInstance(
                Global.stringUrlByAppendingMyInfo(Global.LKUsersChartUrl()),
                baseFragment.getString(R.string.top_singer)
            ), true
        )
    }

    companion object {
        /**
         * Reserved IDs for the placeholder rows, matched in getItemViewType.
         */
        const val ID_BANNER = -1L
        const val ID_DESCRIPTION = -2L
        const val ID_NEARBY_ENTRY = -3L

        const val CELL_BANNER = 0
        const val CELL_DESCRIPTION = 1
        const val CELL_NEARBY_ENTRY = 2
        const val CELL_USERs = 3
        const val CELL_LOADING = 4
    }
}
