/*
 * A ViewPager adapter that shows one banner page for each VTBaseModel in its list. setData
 * replaces the list. Because getItemPosition always returns POSITION_NONE, the
 * notifyDataSetChanged call makes the pager destroy and rebuild every page. instantiateItem
 * inflates a page, binds it by the item's runtime type, attaches it to the container and returns
 * the view itself as the page key. isViewFromObject matches that key by equality, and destroyItem
 * detaches it. A tap on a page passes the bound item to ISliderClick.
 */
package zenrira.com.livekara.feed_room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.MSFloatingItem
import zenrira.com.livekara.model.data.entity.VTActivity
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.model.data.entity.VTHelp
import zenrira.com.livekara.utils.extension.setOnClickAction

class SliderAdapter(val listener: ISliderClick) : PagerAdapter() {

    /**
     * setData copies the given elements into this list, so later changes to the caller's list do
     * not reach the pager until setData is called again.
     */
    private val mListNotification: ArrayList<VTBaseModel> = ArrayList()

    fun setData(listNotification: List<VTBaseModel>) {
        mListNotification.clear()
        mListNotification.addAll(listNotification)
        notifyDataSetChanged()
    }

    fun hasData(): Boolean {
        return mListNotification.size > 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = mListNotification[position]
        return createView(container, obj)
    }

    /**
     * An item that is not a VTActivity, VTEvent or MSFloatingItem still gets an inflated page, but
     * that page has no image and no click action.
     */
    private fun createView(container: ViewGroup, vtActivity: Any): View {
        val layoutFlashSaleDetails = LayoutInflater.from(container.context)
            .inflate(R.layout.item_slider_room, container, false)

        val vh = NotificationViewHolder(layoutFlashSaleDetails)
        if (vtActivity is VTActivity) {
            vh.bind(vtActivity)
        } else if (vtActivity is VTEvent) {
            vh.bind(vtActivity)
        } else if (vtActivity is MSFloatingItem) {
            vh.bind(vtActivity)
        }

        // The page must be attached here because the pager expects instantiateItem to add it to
        // the container; destroyItem removes it again.
        container.addView(layoutFlashSaleDetails)

        return layoutFlashSaleDetails
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return mListNotification.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE tells the pager that every existing page is stale, so each data change
     * rebuilds all pages rather than reusing them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    inner class NotificationViewHolder(val view: View) {
        fun bind(vtActivity: VTActivity) {
            val options = RequestOptions()
                .centerCrop()

            // Only an entry of type VTHelp loads a cover, with a fixed suffix appended, so "abc"
            // becomes "abc_ip6plus.png". For other entries the page is blank but still clickable.
            if (vtActivity.Entry is VTHelp) {
                val model = vtActivity.Entry as VTHelp
                val thumbLink = model.Thumbnail + "_ip6plus.png"
                Glide.with(view.context)
                    .load(thumbLink)
                    .apply(options)
                    .into(view.findViewById<ImageView>(R.id.img_activity_cover))
            }

            view.setOnClickAction {
                listener.onNotificationClick(vtActivity)
            }
        }

        fun bind(vtEvent: VTEvent) {
            // The URL is built by appending ".png" to Banner unconditionally.
            var thumbLink = vtEvent.Banner + ".png"
            val options = RequestOptions()
                .centerCrop()

                Glide.with(view.context)
                    .load(thumbLink)
                    .apply(options)
                    .into(view.findViewById<ImageView>(R.id.img_activity_cover))

            view.setOnClickAction {
                listener.onNotificationClick(vtEvent)
            }
        }

        fun bind(floatingItem: MSFloatingItem) {
            // The !! throws if ImageBanner returns null.
            var thumbLink = floatingItem.ImageBanner()!!
            var requestBuilder: RequestBuilder<*>? = null

            val options = RequestOptions()
                .centerCrop()
            // The suffix is added only when ".png" appears nowhere in the link. For example, "a/b"
            // becomes "a/b.png", while "a/b.png" is left unchanged.
            if (thumbLink.indexOf(".png") == -1) {
                thumbLink += ".png"
            }

            requestBuilder = Glide.with(view.context)
                .load(thumbLink)
                .apply(options)

            requestBuilder?.into(view.findViewById<ImageView>(R.id.img_activity_cover))

            view.setOnClickAction {
                listener.onNotificationClick(floatingItem)
            }
        }
    }

    /**
     * The item arrives as Any, so the implementer must check its type to tell activities, events
     * and floating items apart.
     */
    interface ISliderClick {
        fun onNotificationClick(vtActivity: Any)
    }
}
