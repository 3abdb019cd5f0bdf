/*
 * Supplies three pages of PopularRoomFragment for the hot, PK and friend-room types at positions
 * 0, 1 and 2.
 */
package zenrira.com.livekara.feed_room

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The !! throws if no manager is given.
 */
class RoomCategoryAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        // return fragment
        return when (position) {
            0 -> PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_HOT)
            1 -> PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_PKs)
            else -> PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_FRIEND_ROOM)
        }
    }

    /**
     * Returning null saves no page state for the pager.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
