/*
 * Feeds a ViewPager one inflated tip page per string. setTips swaps the list and notifies the
 * pager, instantiateItem inflates a page, sets its text and adds it to the container, and
 * destroyItem removes that page again. A page's root view serves as its key object, so
 * isViewFromObject compares by identity.
 */
package zenrira.com.livekara.liveroom.hatthu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import zenrira.com.livekara.databinding.ItemTipHatthuBinding

/**
 * One item_tip_hatthu page per tip text, in the order given to setTips.
 */
class TipsAdapter : PagerAdapter() {

    private var tips: List<String> = ArrayList()

    fun setTips(tips: List<String>) {
        this.tips = tips
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return tips.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the next lines add the view themselves; attaching here as
        // well would add it twice.
        val binding = ItemTipHatthuBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.tipContent.text = tips[position]
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
