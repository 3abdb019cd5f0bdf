package zenrira.com.livekara.hoivien

import androidx.fragment.app.FragmentManager
import com.tortefen.mykara.base.BaseFragmentPagerAdapter

/**
 * One page per membership pack.
 */
class HoivienAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm)
