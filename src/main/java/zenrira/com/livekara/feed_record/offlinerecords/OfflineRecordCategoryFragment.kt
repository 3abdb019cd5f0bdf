/*
 * Shows the pages of OfflineRecordCategoryAdapter in a pager under two tab headers, each with a
 * selection marker, and only one marker is visible at a time. The markers follow the page in two
 * ways: a swipe reaches onPageSelected, while a tab tap sets the markers itself and then moves the
 * pager. All views are bound in onActivityCreated, so the lateinit fields may be read only after
 * it runs.
 */
package zenrira.com.livekara.feed_record.offlinerecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment

class OfflineRecordCategoryFragment : BaseFragment(){

    /**
     * Bound in onActivityCreated; reading any of these three fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pager_room_list : ViewPager
    lateinit var tvTabRecommentsSel : View
    lateinit var tvTabFriendsSel : View



    /**
     * This is an instance method, not a companion one, so a caller needs an existing fragment, and
     * it returns a separate new one.
     */
    fun newInstance(): OfflineRecordCategoryFragment {
        return OfflineRecordCategoryFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feed_offline_record_category,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        pager_room_list = viewPager(R.id.pager_room_list)
        tvTabRecommentsSel = view(R.id.tvTabRecommentsSel)
        tvTabFriendsSel = view(R.id.tvTabFriendsSel)

        val adapter = OfflineRecordCategoryAdapter(childFragmentManager)

        pager_room_list.setAdapter(adapter)
        pager_room_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Page 0 shows the first marker, and every other position, such as 1 after a swipe,
            // shows the second.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    tvTabRecommentsSel.visibility = View.VISIBLE
                    tvTabFriendsSel.visibility = View.INVISIBLE
                }else{
                    tvTabRecommentsSel.visibility = View.INVISIBLE
                    tvTabFriendsSel.visibility = View.VISIBLE
                }
            }

        })
        // The pager already starts on page 0, so this call does not reach onPageSelected, and the
        // markers are set by hand below.
        pager_room_list.currentItem = 0
        tvTabRecommentsSel.visibility = View.VISIBLE
        tvTabFriendsSel.visibility = View.INVISIBLE
        // Keeps one page on each side of the current one alive.
        pager_room_list.offscreenPageLimit = 1

        // The markers change before the page does; if the page then changes, onPageSelected sets
        // the same values again.
        view(R.id.tab_friends).setOnClickListener{ _ ->
            tvTabRecommentsSel.visibility = View.INVISIBLE
            tvTabFriendsSel.visibility = View.VISIBLE
            pager_room_list.currentItem = 1
        }

        view(R.id.tab_recomment).setOnClickListener{_ ->
            tvTabRecommentsSel.visibility = View.VISIBLE
            tvTabFriendsSel.visibility = View.INVISIBLE
            pager_room_list.currentItem = 0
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
