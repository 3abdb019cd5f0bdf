package zenrira.com.livekara.effect.buymore

import androidx.fragment.app.FragmentManager
import com.tortefen.mykara.base.BaseFragmentPagerAdapter

/**
 * One effect page per membership tier. Throws if fm is null.
 */
class BuyEffectPageAdapter(fm: FragmentManager?) : BaseFragmentPagerAdapter(fm!!) {

    fun refreshData() {
        fragments().forEach { (it as? BuyEffectFragmentPage)?.refreshData() }
    }
}
