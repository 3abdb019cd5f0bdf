package zenrira.com.livekara.event

import androidx.fragment.app.FragmentManager
import com.tortefen.mykara.base.BaseFragmentPagerAdapter

/**
 * The info and chart pages of an event.
 */
class EventPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm)
