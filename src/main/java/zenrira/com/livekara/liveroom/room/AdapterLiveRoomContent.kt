/*
 * Pages a live room across three positions, where only the middle one (position 1) shows the
 * room's content view and the other two get empty placeholder views. initWithLiveRoom must run
 * before the pager builds pages, because contentView is force-unwrapped.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import zenrira.com.livekara.rtmp.VTLiveRoom

class AdapterLiveRoomContent : PagerAdapter() {

    var contentView: View? = null
    lateinit var liveRoom: VTLiveRoom

    fun initWithLiveRoom(view: View, lr: VTLiveRoom) {
        this.liveRoom = lr
        this.contentView = view
    }

    /**
     * Each page's key object is its view, so a plain equality check matches them.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = if (position == 1) contentView!! else View(container.context)
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return 3
    }
}
