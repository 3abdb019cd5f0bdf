/*
 * Supplies the pages of a background image pager for the login screen. The page count and image
 * addresses come from the app-config list of type 0, 0, which is read fresh on every access. When
 * that list is missing or empty, the pager shows three bundled drawables instead. Each page is an
 * inflated view that is both added to the container and returned as the page key, which is why
 * isViewFromObject compares by identity.
 */
package zenrira.com.livekara.splash_login.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.model.data.others.VTAppConfigsManager
import zenrira.com.livekara.model.data.utils.VTDictionary

class LoginBgAdapter: PagerAdapter() {

    val backgroundList: ArrayList<String>?
        get() {
            return VTAppConfigsManager.shareInstance().getAppConfigsByType(0, 0)
        }

    /**
     * For example, a config list of five URLs gives five pages, while a null or empty list gives
     * 3, matching the three fallback drawables.
     */
    override fun getCount(): Int {
        backgroundList?.let {
            if (it.size > 0) return it.size
        }
        return 3
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    lateinit var arr: ArrayList<VTDictionary>

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val rootView = layoutInflater.inflate(R.layout.item_login_bg, container, false)
        val bgImage = rootView.findViewById<ImageView>(R.id.img_login_bg)
        val imgList = backgroundList
        if (imgList != null && position < imgList.size){
            val imgUrl = imgList[position]
            // An empty URL inside the config list falls back to the first bundled background.
            if (imgUrl.isNotEmpty()){
                Glide.with(MainApplication.getInstance()).load(imgUrl).into(bgImage)
            }else{
                Glide.with(MainApplication.getInstance()).load(R.drawable.bg_login1).into(bgImage)
            }
        }else{
            when (position){
                0 -> Glide.with(MainApplication.getInstance()).load(R.drawable.bg_login1).into(bgImage)
                1 -> Glide.with(MainApplication.getInstance()).load(R.drawable.bg_login2).into(bgImage)
                2 -> Glide.with(MainApplication.getInstance()).load(R.drawable.bg_login3).into(bgImage)
            }
        }
        container.addView(rootView)
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
