/*
 * Serves a two-page pager: position 0 is a new TopFanFragment and any other position a
 * SendGiftToUserHistoryFragment, while getCount limits positions to 0 and 1.
 */
package zenrira.com.livekara.profile.topfan

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import zenrira.com.livekara.profile.gifthistory.SendGiftToUserHistoryFragment

class DonationStatisticsAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
           TopFanFragment()
        } else {
            SendGiftToUserHistoryFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Because no Parcelable is returned, the pager has no adapter state to hand back when it is
     * restored.
     */
    override fun saveState(): Parcelable? { // adapter state is not saved
        return null
    }
}
