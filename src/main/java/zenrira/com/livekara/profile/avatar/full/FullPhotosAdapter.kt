/*
 * A ViewPager adapter that shows one full-screen photo per URL and loads each with Glide. If a
 * load fails, it falls back to the URL with "full_" removed. setPhotos replaces the list. Because
 * getItemPosition returns POSITION_NONE, every page is rebuilt after each refresh.
 */
package zenrira.com.livekara.profile.avatar.full

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils

class FullPhotosAdapter : PagerAdapter() {
    private val listPhotos = mutableListOf<String>()
    private val requestOption: RequestOptions = RequestOptions()

    fun setPhotos(list: List<String>) {
        listPhotos.clear()
        listPhotos.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Pages are keyed by their own inflated view, which instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean =
        view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = listPhotos.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Asks the VM for a garbage collection before each page is inflated; this is only a hint.
        System.gc()
        val itemView = LayoutInflater.from(container.context).inflate(
            R.layout.item_photo_full, container, false
        )

        // replace removes every "full_" in the URL, not only the one before the file name.
        val originalPath = listPhotos[position].replace("full_", "")

        // Falls back to the non-full image when the full one fails to load
        Glide.with(container.context).load(listPhotos[position])
            .error(Glide.with(container.context).load(originalPath).apply(requestOption))
            .apply(requestOption)
            .into(ViewUtils.imageView(itemView, R.id.photo))
        container.addView(itemView)

        return itemView
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
