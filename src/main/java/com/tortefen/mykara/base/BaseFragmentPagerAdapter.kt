/*
 * Backs a ViewPager with an ordered list of fragment and title pairs, serving pages, titles and
 * the count straight from that list. setData replaces the list and notifies the pager at once,
 * while addFragment and clear change it without notifying. Page identity rests on the fragment
 * instance rather than its position: getItemId and getItemPosition together let the pager drop or
 * move pages when a different list is supplied.
 */
package com.tortefen.mykara.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

open class BaseFragmentPagerAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm){

    private val mListItemFragment = mutableListOf<BaseFragmentItem>()

    fun setData(list:List<BaseFragmentItem>){
        mListItemFragment.clear()
        mListItemFragment.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends one page; the caller calls notifyDataSetChanged once its pages are in.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mListItemFragment.add(BaseFragmentItem(fragment, title))
    }

    fun clear() {
        mListItemFragment.clear()
    }

    fun fragments(): List<Fragment> = mListItemFragment.map { it.fragment }

    override fun getItem(position: Int): Fragment {
        return mListItemFragment[position].fragment
    }

    override fun getItemId(position: Int): Long {
        // The identity hash ties the id to the instance, so a new fragment put at an old position
        // gets a new id, and FragmentPagerAdapter builds it rather than reusing the one it stored
        // under the old id.
        return System.identityHashCode(mListItemFragment[position].fragment).toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Matches by reference: a fragment moved from index 2 to 0 reports 0, and one no longer in
        // the list reports POSITION_NONE, so the pager removes it after notifyDataSetChanged.
        val index = mListItemFragment.indexOfFirst { it.fragment === `object` }
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return mListItemFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mListItemFragment[position].title
    }

    class BaseFragmentItem(val fragment: Fragment,val title : String)

}
