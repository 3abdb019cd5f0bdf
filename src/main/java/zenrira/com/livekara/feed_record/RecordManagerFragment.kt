/*
 * Shows a screen with an action bar, a notification button and a two-page pager of offline and
 * online record lists, with two tab views kept in step with the pager. Swipes update the tabs
 * through a page-change listener, and tab clicks move the pager, which fires that same listener.
 * On setup, and on each room-list refresh event from EventBus, it loads events into listNotify
 * when the network is available. The fragment is registered with EventBus from onResume to
 * onPause, so refresh events reach it only while it is resumed.
 */
package zenrira.com.livekara.feed_record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.notification.NotificationFragmentManager
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class RecordManagerFragment : BaseFragment() {
    /**
     * Created in onActivityCreated and cleared in both onPause and onDestroy.
     */
    private lateinit var disposable: CompositeDisposable
    lateinit var pager_room_list: ViewPager
    lateinit var tab_offline: View
    lateinit var tab_online: View
    /**
     * Holds VTEvent objects, replaced as a whole on each successful events query.
     */
    val listNotify : MutableList<Any> = arrayListOf()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_mamager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.disposable = CompositeDisposable()
        pager_room_list = viewPager(R.id.pager_room_list)
        tab_offline = view(R.id.tab_offline)
        tab_online = view(R.id.tab_online)

        // Pushes the action bar down by the status bar height so it is not drawn under the status
        // bar.
        var params = view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.actionbar).layoutParams = params
        var view2 = imageView(R.id.btn_noti)
        // Plays the animated GIF drawable in the notification button.
        Glide.with(requireContext()).asGif().load(R.drawable.nav_notice_has_new_white3x).into(view2)
        view(R.id.btn_noti).setOnClickListener {
            pushFragment(NotificationFragmentManager(), true)
        }

        val adapter = OnOffRecordListAdapter(childFragmentManager)
        pager_room_list.adapter = adapter
        // Marks exactly one tab as selected for each page the pager settles on: page 0 selects the
        // offline tab and page 1 selects the online tab.
        pager_room_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tab_offline.isSelected = true
                    tab_online.isSelected = false
                } else {
                    tab_offline.isSelected = false
                    tab_online.isSelected = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        // The initial tab state is set here directly rather than left to the page-change listener.
        pager_room_list.currentItem = 0
        tab_offline.isSelected = true
        tab_online.isSelected = false
        // With only two pages, a limit of 1 keeps the other page alive while either one is shown.
        pager_room_list.offscreenPageLimit = 1
        tab_offline.setOnClickAction {
            pager_room_list.currentItem = 0
        }

        tab_online.setOnClickAction {
            pager_room_list.currentItem = 1
        }
        getEvent()
    }
    /**
     * Does nothing when offline, so listNotify keeps its old contents.
     */
    private fun getEvent() {
        if (requireContext().isNetworkAvailable()) {
            VTDBService.getEvents(requireActivity(), object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    // Clearing first means an empty or null result leaves listNotify empty; each
                    // item is cast to VTEvent, and any other type throws.
                    listNotify.clear()
                    if (list != null && list.size > 0) {
                        for (item in list) {
                            listNotify.add((item as VTEvent))
                        }
                    }
                }

                // On failure the error is only logged and listNotify is left unchanged.
                override fun onActionCompleted(code: Int, error: String?) {
                    Timber.d(error)
                }

            })
        }
    }
    /**
     * Delivered on the main thread, and only while registered (between onResume and onPause); any
     * other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomRefresh(event: BusEventObject) {
        if(event.type == BusEventObject.EVT_ROOM_LIST_REFRESH) {
            getEvent()
        }
    }
    override fun onPause() {
        super.onPause()

        disposable.clear()
        // The check prevents unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        // If onActivityCreated never ran, reading the lateinit disposable throws; that throw is
        // caught here so onDestroy still completes.
        try {
            disposable.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
