/*
 * Pages a list of VTEffect items two per page and tracks which single effect is selected.
 * instantiateItem inflates a page with two slots and fills each through setUpView, which binds the
 * thumbnail, name and price and shows a highlight for the selected effect. A tap stores the
 * effect, reports it through IEffectSelected and moves the highlight between item views. If
 * nothing is selected yet, building any page selects the first effect and reports it.
 */
package com.tortefen.mykara.sendspecialmess

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

internal class SpecialMessageAdapter(val mContext: Context, val iEffectSelected: IEffectSelected) : PagerAdapter() {

    /**
     * Only one view is tracked across all pages, so a tap hides the highlight even when the old
     * item is on another page.
     */
    private var lastSelectedItemView: View? = null
    /**
     * Kept when setData replaces the list, so it can point to an effect that is no longer shown.
     */
    private var mSelected: VTEffect? = null
    fun getSelectedEffect(): VTEffect? = mSelected

    private val mListSpecialMess: MutableList<VTEffect> = mutableListOf()
    /**
     * Holds one entry per live page: instantiateItem adds it and destroyItem removes it.
     */
    private val mListViewObject: MutableList<ViewObject> = mutableListOf()

    fun setData(listEffect : List<VTEffect>){
        mListSpecialMess.clear()
        mListSpecialMess.addAll(listEffect)
        notifyDataSetChanged()
    }

    /**
     * The key object for a page; isViewFromObject matches it to its page by the root view.
     */
    inner class ViewObject(val view: View, val position: Int)

    interface IEffectSelected {
        fun onSelectEffect(effect: VTEffect)
    }

    override fun isViewFromObject(view: View, objt: Any): Boolean {
        return (objt as ViewObject).view == view
    }

    /**
     * Rounds up: 5 effects give 5/2 + 1 = 3 pages, and the last page fills only its first slot.
     */
    override fun getCount(): Int = if (mListSpecialMess.size % 2 == 0) mListSpecialMess.size / 2 else mListSpecialMess.size / 2 + 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val root = LayoutInflater.from(container.context).inflate(R.layout.view_send_special_mess_page, null)
        container.addView(root)

        val itemLayout1 = root.findViewById<ViewGroup>(R.id.send_gift_item0)
        val itemLayout2 = root.findViewById<ViewGroup>(R.id.send_gift_item1)

        // Index of the page's first effect: page 2 shows effects 4 and 5.
        var i = position * 2

        // Gives a default selection before any tap; with an empty list nothing is selected or
        // reported.
        if (mSelected == null && mListSpecialMess.size > 0) {
            mSelected = mListSpecialMess[0]
            iEffectSelected.onSelectEffect(mListSpecialMess[0])
        }

        if (i < mListSpecialMess.size)
            setUpView(itemLayout1, mListSpecialMess[i])

        i++

        if (i < mListSpecialMess.size)
            setUpView(itemLayout2, mListSpecialMess[i])

        val viewObject = ViewObject(root, position)
        mListViewObject.add(viewObject)
        return viewObject
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val viewObject = obj as ViewObject
        container.removeView(viewObject.view)
        mListViewObject.remove(viewObject)
    }

    private fun setUpView(parentView: ViewGroup?, effect: VTEffect) {
        if (parentView == null) return

        // Each call inflates a new item view and adds it to the slot, so the slot is expected to
        // start empty.
        val itemRoot = LayoutInflater.from(parentView.context).inflate(R.layout.view_send_special_mess_item, null)
        parentView.addView(itemRoot)

        val selectBgView = itemRoot.findViewById<View>(R.id.send_gift_item_selectbg)
        if (effect == mSelected) {
            lastSelectedItemView = itemRoot
            selectBgView.visibility = View.VISIBLE
        } else {
            selectBgView.visibility = View.GONE
        }

        val iconView = itemRoot.findViewById<ImageView>(R.id.send_gift_item_icon)
        val nameView = itemRoot.findViewById<TextView>(R.id.send_gift_item_title)
        val priceView = itemRoot.findViewById<TextView>(R.id.present_value_text)

        // Load image
        val url = effect.effectDemo.Thumbnail
        // Falls back to ThumbnailSV when xUtils.isNullString reports Thumbnail as null or empty.
        val urlImg = if (xUtils.isNullString(url)) effect.effectDemo.ThumbnailSV else url

        // Glide bound to the application context ties the load to the app's lifecycle rather than
        // the page's.
        Glide.with(MainApplication.getInstance()).load(urlImg).into(iconView)

        nameView.text = effect.Name
        priceView.text = effect.DiamondsW.toInt().toString()

        itemRoot.setOnClickAction {
            mSelected = effect
            iEffectSelected.onSelectEffect(effect)

            if (lastSelectedItemView != null) {
                // INVISIBLE here keeps the old view's space, while views bound without selection
                // use GONE.
                lastSelectedItemView!!.findViewById<View>(R.id.send_gift_item_selectbg).visibility = View.INVISIBLE
            }
            lastSelectedItemView = it

            lastSelectedItemView!!.findViewById<View>(R.id.send_gift_item_selectbg).visibility = View.VISIBLE
        }
    }
}
