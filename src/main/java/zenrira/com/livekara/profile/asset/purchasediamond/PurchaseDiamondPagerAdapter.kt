package zenrira.com.livekara.profile.asset.purchasediamond

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortefen.mykara.base.BaseFragmentPagerAdapter

/**
 * The purchase pages (banking transfer, in-app) with their tab titles.
 */
class PurchaseDiamondPagerAdapter(fm: FragmentManager, val context: Context) : BaseFragmentPagerAdapter(fm) {

    /**
     * Titles and fragments pair by index.
     */
    fun setData(titles: List<String>, fragments: List<Fragment>) {
        setData(fragments.indices.map { BaseFragmentItem(fragments[it], titles[it]) })
    }
}
