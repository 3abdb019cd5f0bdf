/*
 * Supplies the two pages of the offline records pager, each an OfflineRecordFragment built with a
 * category number.
 */
package zenrira.com.livekara.feed_record.offlinerecords

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A null manager throws at construction because of the non-null assertion.
 */
class OfflineRecordCategoryAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        // On default view
        if (position == 0) {
            // Position 0 gives category 1 and any other position gives category 2; with getCount
            // at 2 only positions 0 and 1 occur.
            return OfflineRecordFragment.newInstance(1)
        } else {
            return OfflineRecordFragment.newInstance(2)
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun saveState(): Parcelable? {
        // The adapter hands back no saved page state of its own.
        return null
    }
}
