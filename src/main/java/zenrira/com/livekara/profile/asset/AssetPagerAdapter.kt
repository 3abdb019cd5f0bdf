/*
 * Supplies the asset pager's two pages: position 0 is the diamond purchase fragment and position 1
 * is the bean fragment, both created with TYPE_IN_ASSET.
 */
package zenrira.com.livekara.profile.asset

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import zenrira.com.livekara.profile.asset.purchasediamond.PurchaseDiamondFragment

/**
 * A null fm throws at construction because of the !!.
 */
class AssetPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) PurchaseDiamondFragment.newInstance(PurchaseDiamondFragment.TYPE_IN_ASSET) else AssetBeanFragment.newInstance(AssetBeanFragment.TYPE_IN_ASSET)
    }

    override fun getCount(): Int {
        return 2
    }
}
