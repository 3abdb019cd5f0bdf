/*
 * Draws a segmented tab bar that mirrors a ViewPager. setupWithViewPager reads the adapter's count
 * and titles once and builds one Tab view per page. It then keeps the highlighted tab in step
 * through a page change listener. Tapping a tab only moves the pager, and the pager's
 * onPageSelected then moves the highlight. Later changes to the adapter do not rebuild the tabs
 * unless setupWithViewPager is called again. The bar hides itself for fewer than two pages.
 */
package com.tortefen.mykara.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_LAST = 3
        const val TYPE_MIDDLE = 2
    }

    private val mListTab = mutableListOf<Tab>()

    init {
        inflate(context, R.layout.custom_tab_layout,this)
    }

    private var mViewPager: ViewPager? = null
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mCurrentSelectedTab = 0
    private var pagerAdapter : PagerAdapter? = null
    fun setupWithViewPager(viewpager: ViewPager) {
        // Detaches from the previous pager so it no longer drives this bar.
        if(mViewPager != null && mPageChangeListener != null){
            mViewPager?.removeOnPageChangeListener(mPageChangeListener!!)
        }
        // Reset before the tabs are rebuilt, so selectTab does not index the new list with a
        // position from the old one.
        mCurrentSelectedTab = 0
        mViewPager = viewpager
        pagerAdapter = viewpager.adapter
        setUpAdapter(pagerAdapter)
        mPageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

        }
        mViewPager?.addOnPageChangeListener(mPageChangeListener!!)
        selectTab(mCurrentSelectedTab)
    }

    /**
     * Clears the old highlight before setting the new one. This depends on mCurrentSelectedTab
     * being a valid index into the current list.
     */
    private fun selectTab(position: Int) {
        mListTab[mCurrentSelectedTab].setSelected(false)
        mCurrentSelectedTab = position
        mListTab[position].setSelected(true)
    }


    private fun setUpAdapter(pagerAdapter: PagerAdapter?) {
        // The tabs of an earlier setup leave the bar before the new ones are added.
        mListTab.forEach { removeView(it.mView) }
        mListTab.clear()
        pagerAdapter?.let {
            // One page or none hides the whole bar; more pages show it again.
            if(it.count <= 1){
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }
            for(index in 0 until it.count){
                val pageTitle = it.getPageTitle(index)
                // For 3 pages the types are FIRST, MIDDLE, LAST. For 2 they are FIRST, LAST. With
                // 1 page the first branch wins and it is FIRST.
                val type =
                    when {
                        index == 0 -> {
                            TYPE_FIRST
                        }
                        index  == it.count -1 -> {
                            TYPE_LAST
                        }
                        else -> TYPE_MIDDLE
                    }

                // Every tab inflates the same layout. The type changes only its background and
                // right margin.
                val tab = Tab(R.layout.custom_tab_layout_item_first, pageTitle.toString(),index,type){
                    // Here `it` is the lambda's Int index, which shadows the adapter `it` of the
                    // enclosing let.
                    onClickTab(it)
                }

                mListTab.add(tab)
                addView(tab.mView)
            }
        }

    }

    /**
     * Does not call selectTab itself. The highlight follows when the pager reports onPageSelected.
     */
    private fun onClickTab(position: Int) {
        mViewPager?.setCurrentItem(position, true)
    }

    /**
     * An inner class, because it needs the outer view's context and resources to inflate and size
     * itself.
     */
    inner class Tab(val idLayout: Int, val title: String,val index: Int,val tabType: Int,onClick : (Int) ->Unit){

        val tvTab: TextView
        val mView : View

        init {
            // Inflated without a parent, so the root's XML layout params are dropped. Fixed-size
            // params from dimens are set below instead.
            mView =  LayoutInflater.from(context).inflate(idLayout, null)
            val params = LayoutParams(resources.getDimension(R.dimen.custom_tab_layout_width).toInt(),resources.getDimension(R.dimen.custom_tab_layout_height).toInt())
            tvTab = mView.findViewById(R.id.tv_tab)
            tvTab.text =title
            when (tabType) {
                TYPE_FIRST -> {
                    mView.setBackgroundResource(R.drawable.bg_custom_tab_layout_first_selector)
                    // A negative 1dp right margin pulls the next tab over this one by 1dp. The
                    // last tab keeps a zero margin since nothing follows it.
                    params.rightMargin = -ViewUtils.dpToPx(1f)
                }
                TYPE_LAST -> mView.setBackgroundResource(R.drawable.bg_custom_tab_layout_last_selector)
                else -> {
                    mView.setBackgroundResource(R.drawable.bg_custom_tab_layout_middle_selector)
                    params.rightMargin = -ViewUtils.dpToPx(1f)
                }
            }
            mView.layoutParams = params
            mView.setOnClickAction {
                onClick(index)
            }
        }

        /**
         * View.isSelected sets the selected state the tab's background drawable can react to.
         */
        fun setSelected(isSelected: Boolean) {
            mView.isSelected = isSelected
        }
    }
}
