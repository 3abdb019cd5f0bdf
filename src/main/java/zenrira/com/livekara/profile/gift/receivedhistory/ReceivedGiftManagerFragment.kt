/*
 * Everything is wired in onActivityCreated, after the layout is inflated. The tabs array and the
 * adapter's pages share index order, 0 for fan gifts and 1 for lucky gifts, and that shared order
 * is what ties each tab to its page.
 */
package zenrira.com.livekara.profile.gift.receivedhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.tortefen.mykara.base.BaseFragmentPagerAdapter

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * History of received gifts in two tabs: gifts from fans, then lucky gifts. The tabs move the
 * pager, and a swipe moves the tab highlight.
 */
class ReceivedGiftManagerFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_received_gift_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val pager = viewPager(R.id.viewpager)
        val tabs = arrayOf(view(R.id.tab_gift_from_fan), view(R.id.tab_gift_lucky))

        view(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // childFragmentManager nests the pages in this fragment, so they are created and destroyed
        // with it.
        val adapter = BaseFragmentPagerAdapter(childFragmentManager)
        // Titles stay empty because the tab views, not the adapter, show the labels.
        adapter.setData(listOf(
            BaseFragmentPagerAdapter.BaseFragmentItem(UserReceivedGiftHistoryFragment.newInstance(), ""),
            BaseFragmentPagerAdapter.BaseFragmentItem(LuckyGiftHistoryFragment.newInstance(), "")
        ))
        pager.adapter = adapter

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
            }
        })
        // Adding the listener does not report the starting page, so the first tab is marked by
        // hand.
        tabs[0].isSelected = true
        tabs.forEachIndexed { i, tab ->
            tab.setOnClickAction {
                // Setting currentItem fires onPageSelected, which moves the highlight.
                pager.currentItem = i
            }
        }
    }
}
