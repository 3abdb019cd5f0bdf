/*
 * Shows an event's voting pages in a two-tab ViewPager, each tab a WebFragment loading a URL built
 * from the event. newInstance stores the event and its JSON. onActivityCreated restores the event
 * from the arguments when it is missing and offsets the tab bar below the status bar. It then runs
 * initView, which creates the pager adapter and wires the tabs, and initData, which fills that
 * adapter. Tab highlight and the current page are kept in step both ways: tab clicks set the page
 * and page changes set the highlight.
 */
package zenrira.com.livekara.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class EventVoteFragment : BaseFragment() {
    /**
     * Set by newInstance, which also keeps it as JSON in the arguments. An instance recreated by the
     * system rebuilds it from there.
     */
    private var mEvent: VTEvent? = null

    private lateinit var myAccount: VTAccount
    private lateinit var pagerAdapter: EventPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_vote, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val params = view(R.id.tab_layout).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the tab bar down by the status bar height so it is not drawn under the status
        // bar.
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.tab_layout).layoutParams = params

        setOnClickAction(view(R.id.btn_back)) {
            requireActivity().onBackPressed()
        }

        myAccount = Global.getMe().Account
        // Rebuilds the event from the "e" argument only when the field is empty, as after the
        // system recreates the fragment; a null event leaves nothing to parse.
        if (mEvent == null) arguments?.getString("e")?.let { mEvent = VTEvent().apply { setInfo(it) } }
        // initView must run first because it creates pagerAdapter, which initData uses.
        initView()
        initData()
    }

    private fun initView() {
        textView(R.id.tv_bxh).setText(getString(R.string.danhsach))

        pagerAdapter = EventPagerAdapter(childFragmentManager)
        val viewPager = viewPager(R.id.pager_event)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            override fun onPageSelected(position: Int) {
                // Page 0 is the info tab; any other page highlights the chart tab.
                if (position == 0) {
                    view(R.id.tab_event_info).isSelected = true
                    view(R.id.tab_event_chart).isSelected = false
                } else {
                    view(R.id.tab_event_info).isSelected = false
                    view(R.id.tab_event_chart).isSelected = true
                }
            }
        })

        val tabInfo = view(R.id.tab_event_info)
        setOnClickAction(tabInfo) {
            viewPager(R.id.pager_event).currentItem = 0
        }
        val tabChart = view(R.id.tab_event_chart)
        setOnClickAction(tabChart) {
            viewPager(R.id.pager_event).currentItem = 1
        }
        view(R.id.tab_event_info).isSelected = true

        // All action buttons and bottom bars are hidden here, and nothing in this class shows them
        // again.
        view(R.id.btn_vote).visibility = View.GONE
        view(R.id.btn_join).visibility = View.GONE
        view(R.id.btn_edit_info).visibility = View.GONE
        view(R.id.bottom_navigation_event_coming).visibility = View.GONE
        view(R.id.bottom_navigation_event_running).visibility = View.GONE
        view(R.id.bottom_view).visibility = View.GONE
    }

    private fun initData() {
        // With no event the adapter stays empty. Pages are added info first, then chart, matching
        // the indexes 0 and 1 used by the tab clicks.
        mEvent?.let {
            pagerAdapter.clear()

            val fVote = WebFragment.newInstance(
                it.stringUrlByAppendingEventInfo2(it.UrlVote()),
                true,
                false
            )
            pagerAdapter.addFragment(fVote, "info")
            val fChart = WebFragment.newInstance(
                it.stringUrlByAppendingEventInfo2(it.UrlVoteList()),
                true,
                false
            )
            pagerAdapter.addFragment(fChart, "chart")

            pagerAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun newInstance(event: VTEvent?): EventVoteFragment {
            val eventFragment = EventVoteFragment()
            eventFragment.mEvent = event
            eventFragment.arguments = Bundle().apply { putString("e", event?.toJSON()) }
            return eventFragment
        }
    }
}
