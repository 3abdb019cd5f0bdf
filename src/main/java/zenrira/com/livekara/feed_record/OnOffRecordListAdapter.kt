/*
 * Supplies the two record-list pages of a pager: an offline record category page and an online
 * record category page.
 */
package zenrira.com.livekara.feed_record

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import zenrira.com.livekara.feed_record.offlinerecords.OfflineRecordCategoryFragment
import zenrira.com.livekara.feed_record.onlinerecords.OnlineRecordCategoryFragment

/**
 * A null manager throws a NullPointerException here.
 */
class OnOffRecordListAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {

    /**
     * Position 0 gives the offline page and any other position gives the online page, so each call
     * builds a new fragment.
     */
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            return OfflineRecordCategoryFragment()
        } else {
            return  OnlineRecordCategoryFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Returning null leaves the pager with no stored adapter state for its pages.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
