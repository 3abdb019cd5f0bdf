/*
 * Builds a two-tab screen of donation statistics around a ViewPager. The layout is inflated in
 * onCreateView, and all views are looked up and wired in onActivityCreated. The action bar is
 * pushed below the status bar. A DonationStatisticsAdapter is attached through
 * childFragmentManager. A page-change listener keeps the selected state of the two tab views in
 * line with the shown page, and clicking a tab moves the pager. A separate history button pushes a
 * ReceivedGiftManagerFragment.
 */
package zenrira.com.livekara.profile.topfan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.profile.gift.receivedhistory.ReceivedGiftManagerFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class DonationStatisticsManagerFragment : BaseFragment() {
    lateinit var pager_room_list: ViewPager
    lateinit var tab_gift_top: View
    lateinit var tab_gift_history: View
    /**
     * This is the page to open first. It is read only in onActivityCreated, so it must be set
     * before that runs. Zero or negative values open page 0.
     */
    var defaultTab = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_statistics, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionbar = view(R.id.actionbar)
        pager_room_list = viewPager(R.id.pager_room_list)
        tab_gift_top = view(R.id.tab_gift_top)
        tab_gift_history = view(R.id.tab_gift_history)

        // The cast assumes the action bar's parent is a ConstraintLayout. The top margin becomes
        // the status bar height so the bar is not drawn under it.
        actionbar.layoutParams = (actionbar.layoutParams as ConstraintLayout.LayoutParams).also {
            it.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        }

        view(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Using childFragmentManager ties the page fragments to this fragment rather than to the
        // hosting activity.
        val adapter = DonationStatisticsAdapter(childFragmentManager)
        pager_room_list.adapter = adapter

        pager_room_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The adapter has only two pages, so every position other than 0 marks the history
            // tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tab_gift_top.isSelected = true
                    tab_gift_history.isSelected = false
                } else {
                    tab_gift_top.isSelected = false
                    tab_gift_history.isSelected = true
                }
            }
        })
        // The listener is already attached at this point, so moving to a non-zero page here goes
        // through onPageSelected.
        if (defaultTab > 0) {
            pager_room_list.currentItem = defaultTab
        } else {
            pager_room_list.currentItem = 0
        }
        tab_gift_top.isSelected = true
        tab_gift_history.isSelected = false

        // With only two pages, a limit of one keeps both page fragments alive at once.
        pager_room_list.offscreenPageLimit = 1
        // The tab indices 0 and 1 match the page order in DonationStatisticsAdapter.getItem.
        tab_gift_top.setOnClickAction {
            pager_room_list.currentItem = 0
        }
        tab_gift_history.setOnClickAction {
            pager_room_list.currentItem = 1
        }
        view(R.id.btnHistory).setOnClickListener {
            pushFragment(ReceivedGiftManagerFragment(),true)
        }


    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
