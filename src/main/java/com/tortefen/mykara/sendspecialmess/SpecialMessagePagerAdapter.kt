/*
 * Builds one full-screen page per special message component for a ViewPager. Each instantiateItem
 * inflates a new view, binds a new view holder to the component at that position, and returns a
 * ViewObject as the page key. isViewFromObject and destroyItem both reach the view through that
 * key, and destroyItem releases the holder before removing its view.
 */
package com.tortefen.mykara.sendspecialmess

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import zenrira.com.livekara.R

class SpecialMessagePagerAdapter(
    val activity: Activity,
    val onKeyBoardAction: (isOpenKeyBoard: Boolean) -> Unit
) : PagerAdapter() {
    private val listSpecialComponent = mutableListOf<SpecialMessageComponent>()

    /**
     * Copies the list, so changes to the caller's list don't affect count until this is called
     * again.
     */
    fun setListComponent(list: List<SpecialMessageComponent>) {
        this.listSpecialComponent.clear()
        this.listSpecialComponent.addAll(list)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, objt: Any): Boolean {
        return (objt as ViewObject).viewHolder.itemView == view
    }

    override fun getCount(): Int {
        return listSpecialComponent.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, objt: Any) {
        val viewObject = objt as ViewObject
        viewObject.viewHolder.destroyView()
        container.removeView(viewObject.viewHolder.itemView)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent and then added by hand, so the page lives in the container
        // before the holder binds it.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.special_mess_item_fullscreen, null)
        container.addView(view)
        val viewHolder = SpecialMessageViewHolder(
            view,
            activity,
            onKeyBoardAction
        )
        viewHolder.bind(listSpecialComponent[position])
        return ViewObject(viewHolder, position)
    }
    /**
     * Serves as the page key and pairs the holder with the position it was created for.
     */
    inner class ViewObject(
        val viewHolder: SpecialMessageViewHolder,
        val position: Int
    )
}
