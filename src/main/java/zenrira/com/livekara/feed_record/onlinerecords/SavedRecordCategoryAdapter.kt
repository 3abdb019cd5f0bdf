/*
 * Supplies the three pages of the saved-record pager, each an OnlineRecordFragment built for one
 * sort type chosen by position.
 */
package zenrira.com.livekara.feed_record.onlinerecords

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A null manager throws a NullPointerException here.
 */
class SavedRecordCategoryAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!){

    override fun getItem(position: Int): Fragment {
        // 0 gives favorite, 1 view count, and else, reached only by 2, gives newest.
        when(position){
            0 ->{
                return OnlineRecordFragment.newInstance(OnlineRecordFragment.TYPE_FAVORITE)
            }
            1 ->{
                return OnlineRecordFragment.newInstance(OnlineRecordFragment.TYPE_VIEW_COUNT)
            }
            else ->{
                return OnlineRecordFragment.newInstance(OnlineRecordFragment.TYPE_NEW)
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }
    override fun saveState(): Parcelable? {
        // Returning null keeps no page state, so after a restore each page is built again through
        // getItem.
        return null
    }
}
