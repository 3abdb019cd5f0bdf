/*
 * Shows a list of photo URLs as swipeable ViewPager pages, each loaded with Glide into a
 * centre-cropped image, and reports taps by page index to the listener. setPhotos replaces the
 * list and notifies the pager. Because getItemPosition returns POSITION_NONE, every existing page
 * is then destroyed and rebuilt from the new list. The one RequestOptions instance is applied to
 * both the main load and the fallback load of every page.
 */
package zenrira.com.livekara.profile.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class PhotosAdapter(val listener: IPhotoAction) : PagerAdapter() {

    interface IPhotoAction {
        fun onPhotoClick(position: Int)
    }

    private val listPhotos = mutableListOf<String>()
    private val requestOption = RequestOptions()
            .centerCrop()

    fun setPhotos(list: List<String>) {
        this.listPhotos.clear()
        this.listPhotos.addAll(list)
        notifyDataSetChanged()
    }

    fun setMaxImageSize(w : Int, h : Int) {
        requestOption.override(w, h)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return this.listPhotos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_photo_profile, container, false)

        // failover error -> use thumbnail instead
        val fallBack = listPhotos[position].replace("full_", "")

        Glide.with(container.context)
                .load(listPhotos[position])
                .error(Glide.with(container.context).load(fallBack).apply(requestOption))
                .apply(requestOption)
                .into(ViewUtils.imageView(view, R.id.photo))
        // The position is fixed when the page is built; since setPhotos makes every page rebuild,
        // it stays in step with the current list.
        view.setOnClickAction {
            listener.onPhotoClick(position)
        }
        container.addView(view)
        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
