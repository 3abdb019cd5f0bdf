/*
 * Hosts the notifications screen: a two-page pager filled by NotificationCategoryAdapter, plus two
 * tabs kept in step with the current page. Tab clicks set the pager's page, and page changes set
 * which tab is selected, so either route leaves exactly one tab selected. The action bar is moved
 * below the status bar, and the back button hands off to the activity's back handling.
 */
package zenrira.com.livekara.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils

class NotificationFragmentManager : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_mamager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionbar = view(R.id.actionbar)
        val viewPager = viewPager(R.id.pager_room_list)
        val tabNotification = view(R.id.tab_notification)
        val tabDuet = view(R.id.tab_duet)
        // The top margin equals the status bar height so the action bar sits below it. The cast
        // requires the action bar's parent to be a ConstraintLayout.
        val lp = actionbar.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = lp
        // The page fragments belong to childFragmentManager, so they live and die with this
        // fragment.
        viewPager.adapter = NotificationCategoryAdapter(childFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Position 0 selects the notification tab, and any other position selects the duet
            // tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tabNotification.isSelected = true
                    tabDuet.isSelected = false
                } else {
                    tabNotification.isSelected = false
                    tabDuet.isSelected = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager.currentItem = 0
        // The first tab is marked here directly rather than left to the page listener.
        tabNotification.isSelected = true
        tabDuet.isSelected = false
        // Keeping one page on each side keeps both pages alive, so switching tabs does not rebuild
        // either list.
        viewPager.offscreenPageLimit = 1
        tabNotification.setOnClickListener { viewPager.currentItem = 0 }
        tabDuet.setOnClickListener { viewPager.currentItem = 1 }
        view(R.id.btn_back).setOnClickListener { requireActivity().onBackPressed() }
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
