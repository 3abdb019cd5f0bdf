/*
 * Hosts a three-page room list with hot, PK and friends tabs, and keeps the tab selection and the
 * pager in step both ways. All setup runs in onActivityCreated: views are bound, a saved PK title
 * is restored, the action bar is moved below the status bar, and the notification and search
 * buttons are wired. The search button opens a PopularRoomFragment whose type depends on which tab
 * is selected. While resumed, a five-second timer calls onNextPage, and the fragment listens on
 * the EventBus for type-39 events that re-fetch events into listNotify; both stop in onPause.
 */
package zenrira.com.livekara.feed_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.notification.NotificationFragmentManager
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class RoomCategoryFragment : BaseFragment() {
    lateinit var tab_hot: View
    lateinit var tab_pk: View
    lateinit var tab_friends: View
    lateinit var actionbar: View
    lateinit var pager_room_list: ViewPager
    /**
     * Created in onActivityCreated and only cleared, never disposed, in onPause and onDestroy, so
     * each onResume can add a fresh interval to the same container.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Holds the VTEvent items from the latest successful getEvent callback; each callback clears
     * it first, so it never mixes results from two fetches.
     */
    val listNotify: MutableList<Any> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_room_category, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        disposable = CompositeDisposable()

        tab_hot = view(R.id.tab_hot)
        tab_pk = view(R.id.tab_pk)
        tab_friends = view(R.id.tab_friends)
        actionbar = view(R.id.actionbar)

        pager_room_list = viewPager(R.id.pager_room_list)

        // updateTitleOfPKTab stores this value under "PKTitle"; the layout's own text is replaced
        // only when xUtils.isNullString says the stored value is not null.
        val title = Global.data().objectForKeyAsString("PKTitle")
        if (!xUtils.isNullString(title))
            textView(R.id.tvCenterTitle).setText(title)

        val lpLayoutParams = actionbar.layoutParams
        // The cast requires the action bar's parent to be a ConstraintLayout; a top margin equal
        // to the status bar height keeps the bar from drawing under it.
        val layoutParams = lpLayoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = layoutParams

        val btn_noti = imageView(R.id.btn_noti)

        Glide.with(requireContext())
            .asGif()
            .load(R.drawable.nav_notice_has_new_white3x)
            .into(btn_noti)

        btn_noti.setOnClickListener {
            pushFragment(NotificationFragmentManager(), true)
        }

        val roomAdapter = RoomCategoryAdapter(childFragmentManager)

        pager_room_list.adapter = roomAdapter

        pager_room_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Position 0 selects hot, 1 selects PK and any other position selects friends, so
            // exactly one tab flag is set after each page change; the search button reads these
            // flags.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tab_hot.isSelected = true
                        tab_pk.isSelected = false
                        tab_friends.isSelected = false
                    }

                    1 -> {
                        tab_hot.isSelected = false
                        tab_pk.isSelected = true
                        tab_friends.isSelected = false
                    }

                    else -> {
                        tab_hot.isSelected = false
                        tab_pk.isSelected = false
                        tab_friends.isSelected = true
                    }
                }
            }
        })

        pager_room_list.currentItem = 0

        // The tab flags for page 0 are set directly here rather than through the page listener.
        tab_hot.isSelected = true
        tab_pk.isSelected = false
        tab_friends.isSelected = false

        // With a limit of 2, all three pages stay alive whichever one is shown; from page 0, pages
        // 1 and 2 both fall within the limit.
        pager_room_list.offscreenPageLimit = 2

        tab_hot.setOnClickAction {
            pager_room_list.currentItem = 0
        }

        tab_pk.setOnClickAction {
            pager_room_list.currentItem = 1
        }

        tab_friends.setOnClickAction {
            pager_room_list.currentItem = 2
        }

        val btn_search = view(R.id.btn_search)
        btn_search.setOnClickAction {
            // For example, after a swipe to page 1, tab_pk is selected, so search opens with
            // TYPE_SEARCH_ROOM_PK.
            if (tab_hot.isSelected) {
                pushFragmentUp(PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_SEARCH_ROOM), true)
            } else if (tab_pk.isSelected) {
                pushFragmentUp(PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_SEARCH_ROOM_PK), true)
            } else {
                pushFragmentUp(PopularRoomFragment.newInstance(PopularRoomFragment.TYPE_SEARCH_FRIEND_ROOM), true)
            }
        }

        getEvent()
    }

    private fun getEvent() {
        // Without a network connection the fetch is skipped and listNotify keeps its previous
        // contents.
        if (!requireContext().isNetworkAvailable()){
            return
        }
        VTDBService.getEvents(requireActivity(), object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                listNotify.clear()
                // A null or empty list leaves listNotify empty because it was cleared just above.
                list?.let {
                    if (list.size > 0) {
                        list.forEach {
                            listNotify.add(it as VTEvent)
                        }
                    }
                }
            }

            // The error path only logs, so listNotify is left as it was.
            override fun onActionCompleted(code: Int, error: String?) {
                Timber.d(error)
            }
        })
    }

    private fun startIntervalWork() {
        // interval emits 0, 1, 2 and so on, once every 5000 ms, starting 5 s after subscription;
        // observeOn moves each onNextPage call onto the main thread.
        disposable.add(Flowable.interval(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNextPage() }))
    }

    private fun onNextPage() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomRefresh(eventObject: BusEventObject) {
        // Only type 39 triggers a re-fetch; every other bus event is ignored here.
        if (eventObject.type == 39) {
            getEvent()
        }
    }


    override fun onPause() {
        super.onPause()
        disposable.clear()
        // The isRegistered checks in onPause and onResume keep the pair balanced, since EventBus
        // throws when an already registered subscriber is registered again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        // If onActivityCreated never ran, the lateinit disposable is unset and reading it throws;
        // the catch lets super.onDestroy still run.
        try {
            disposable.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        startIntervalWork()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Shows the title and saves it under "PKTitle" so the next onActivityCreated restores it; null
     * strings are ignored. It calls textView, so the fragment's view must already exist.
     */
    fun updateTitleOfPKTab(title: String) {
        if (!xUtils.isNullString(title)) {
            textView(R.id.tvCenterTitle).setText(title)
            Global.data().setValueString(title, "PKTitle")
            Global.saveGlobal()
        }
    }
}
