/*
 * Supplies the two pages of the notification pager. Position 0 gets a community notification list,
 * and every other position gets a duet invitation list. Each is a new NotificationFragment built
 * whenever the pager asks for the item.
 */
package zenrira.com.livekara.notification

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class NotificationCategoryAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            NotificationFragment.newInstance(NotificationFragment.NOTIFICATION_TYPE_COMMUNITY)
        } else NotificationFragment.newInstance(NotificationFragment.NOTIFICATION_TYPE_DUET_INVITATION)
    }

    /**
     * Returning null means the adapter saves no page state, so the pager rebuilds its pages
     * through getItem instead.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getCount(): Int {
        return 2
    }
}
