/*
 * Shows three OnlineRecordFragment pages, sorted by favorite, view count and newest, through
 * SavedRecordCategoryAdapter, with a tab header and a selection marker for each. A tab tap only
 * changes the pager's current item, and onPageSelected then makes the marker of the selected
 * position visible and hides the other two. Each view, the pager included, is obtained by calling
 * viewPager with its id at the point of use instead of being held in a field.
 */
package zenrira.com.livekara.feed_record.onlinerecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.extension.setOnClickAction

class OnlineRecordCategoryFragment : BaseFragment(){

    fun newInstance(): OnlineRecordCategoryFragment {
        return OnlineRecordCategoryFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_record_category,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter = SavedRecordCategoryAdapter(childFragmentManager)

        viewPager(R.id.pager_room_list).setAdapter(adapter)
        viewPager(R.id.pager_room_list).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // Position 0 shows the favorite marker and 1 the views marker; else covers 2, the
                // only other page the adapter's count of 3 allows.
                when (position) {
                    0 -> {
                        viewPager(R.id.tvTabFavorSel).visibility = View.VISIBLE
                        viewPager(R.id.tvTabViewsSel).visibility = View.INVISIBLE
                        viewPager(R.id.tvTabNewSel).visibility = View.INVISIBLE
                    }
                    1 -> {
                        viewPager(R.id.tvTabFavorSel).visibility = View.INVISIBLE
                        viewPager(R.id.tvTabViewsSel).visibility = View.VISIBLE
                        viewPager(R.id.tvTabNewSel).visibility = View.INVISIBLE
                    }
                    else -> {
                        viewPager(R.id.tvTabFavorSel).visibility = View.INVISIBLE
                        viewPager(R.id.tvTabViewsSel).visibility = View.INVISIBLE
                        viewPager(R.id.tvTabNewSel).visibility = View.VISIBLE
                    }
                }
            }
        })
        // Page 0 is already current, so onPageSelected does not fire here, and the markers are set
        // by hand.
        viewPager(R.id.pager_room_list).setCurrentItem(0)
        viewPager(R.id.tvTabFavorSel).visibility = View.VISIBLE
        // The starting markers are hidden with GONE, while onPageSelected later hides them with
        // INVISIBLE, which keeps their space in the layout.
        viewPager(R.id.tvTabViewsSel).visibility = View.GONE
        viewPager(R.id.tvTabNewSel).visibility = View.GONE
        // With three pages, a limit of 2 keeps the other two pages alive from any position.
        viewPager(R.id.pager_room_list).offscreenPageLimit = 2

        // Tapping the tab of the page already shown changes nothing, since the current item stays
        // the same.
        viewPager(R.id.tab_favor).setOnClickAction {
            viewPager(R.id.pager_room_list).currentItem = 0
        }
        viewPager(R.id.tab_views).setOnClickAction {
            viewPager(R.id.pager_room_list).currentItem = 1
        }
        viewPager(R.id.tab_new).setOnClickAction {
            viewPager(R.id.pager_room_list).currentItem = 2
        }

    }

    override fun onPause() {
        super.onPause()
        // Checked first, so unregister is called only for a subscriber that is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().isRegistered(this)
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
