/*
 * Shows one event as a two-page pager, with an info web page and a chart web page, and a bottom
 * bar whose contents depend on the event's phase and on whether the signed-in user has joined it.
 * Newer-style events are routed to EventWebFragment instead. The setup order matters:
 * onActivityCreated restores the event, creates the disposable and reads the account, and only
 * then runs initView and initData. setBottomButtonState is the one place that decides the bar, and
 * the countdown ticks, the registration bus event and the async event lookups all come back to it.
 * Countdown tickers share a single CompositeDisposable, so starting one cancels the other.
 */
package zenrira.com.livekara.event

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.utils.TimeUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

/**
 * The event comes from newInstance or, after the system recreates the fragment, from the "e"
 * argument. The bottom bar is rebuilt from the event each time setBottomButtonState runs.
 */
class EventFragment : BaseFragment() {

    private var mEvent: VTEvent? = null
    var openBXH = false

    companion object {
        /**
         * Picks the screen by the event's style, not by the caller. For new-style events this
         * class is never created. The index passed to EventWebFragment is 2 when openBXH is set
         * and 0 otherwise.
         */
        fun newInstance(event: VTEvent, openBXH: Boolean, activity: Activity): BaseFragment {
            if (event.isNewStyle) {
                var title = event.Name
                // Falls back to the generic event string, so the web screen always gets a title.
                if (xUtils.isNullString(title))
                    title = activity.getString(R.string.event)

                if (openBXH)
                    return EventWebFragment.newInstance(title, 2, event)
                else
                    return EventWebFragment.newInstance(title, 0, event)

            } else {

                val fragment = EventFragment()
                fragment.mEvent = event
                // The event is stored twice: directly for this instance, and as JSON in the
                // arguments so a recreated fragment can rebuild it.
                fragment.arguments = Bundle().apply { putString("e", event.toJSON()) }
                fragment.openBXH = openBXH
                return fragment
            }
        }
    }

    private lateinit var pagerAdapter: EventPagerAdapter
    private lateinit var disposable: CompositeDisposable
    private lateinit var myAccount: VTAccount
    private var isShowedChart: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pushes the tab bar down by the status bar height so the tabs are not drawn under it.
        val params = view(R.id.tab_layout).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.tab_layout).layoutParams = params
        setOnClickAction(view(R.id.btn_back)) {
            requireActivity().onBackPressed()
        }
        // This must run before initData. setBottomButtonState may start a countdown that calls
        // disposable.clear, and the lateinit field would throw if it were still unset.
        disposable = CompositeDisposable()
        // Read once here, so later checks of EventID, MyRoom and the cached Event all use this
        // same account object.
        myAccount = Global.getMe().Account
        // A fragment recreated by the system gets its event back from the arguments.
        if (mEvent == null) arguments?.getString("e")?.let { mEvent = VTEvent().apply { setInfo(it) } }
        initView()
        initData()
    }

    private fun initView() {
        // The adapter must exist before initData, which clears it and fills it.
        pagerAdapter = EventPagerAdapter(childFragmentManager)
        viewPager(R.id.pager_event).adapter = pagerAdapter
        viewPager(R.id.pager_event).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(position: Int, p1: Float, p2: Int) {
            }

            // Only two pages exist, so any position other than 0 is treated as the chart page.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    view(R.id.tab_event_info).isSelected = true
                    view(R.id.tab_event_chart).isSelected = false
                } else {
                    view(R.id.tab_event_info).isSelected = false
                    view(R.id.tab_event_chart).isSelected = true
                }
            }
        })

        setOnClickAction(view(R.id.tab_event_info)) {
            viewPager(R.id.pager_event).currentItem = 0
        }

        setOnClickAction(view(R.id.tab_event_chart)) {
            viewPager(R.id.pager_event).currentItem = 1
        }

        // The pager starts on page 0 without calling onPageSelected, so the first tab is marked
        // selected by hand.
        view(R.id.tab_event_info).isSelected = true

    }

    private fun initData() {
        // With no event, nothing is set up: the buttons get no click actions and the pager stays
        // empty.
        mEvent?.let {

            setOnClickAction(view(R.id.btn_vote)) {
                onVoteClick()
            }

            setOnClickAction(view(R.id.btn_join)) {
                onJoinClick()
            }

            setOnClickAction(view(R.id.btn_edit_info)) {
                onEditInfo()
            }

            // Clearing the pages and resetting isShowedChart lets initData run again without
            // adding the info and chart pages twice.
            pagerAdapter.clear()
            isShowedChart = false

            val infoUrl = it.stringUrlByAppendingEventInfo()
            val infoFragment = WebFragment.newInstance(it.stringUrlByAppendingEventInfo2(infoUrl), true, false)
            pagerAdapter.addFragment(infoFragment, "info")
            pagerAdapter.notifyDataSetChanged()

            // This must run before the chart check below, because a running event adds the chart
            // page inside this call and sets isShowedChart.
            setBottomButtonState()

            // A running event has its chart page added by setBottomButtonState already.
            if (!isShowedChart) {
                view(R.id.tab_event_chart).visibility = View.VISIBLE
                val chartFragment = WebFragment.newInstance(it.stringUrlByAppendingEventInfo2(it.UrlBxh()), true, true)
                pagerAdapter.addFragment(chartFragment, "chart")
                pagerAdapter.notifyDataSetChanged()
                isShowedChart = true
            }
        }
    }

    private fun onEditInfo() {
        mEvent?.let {
            // Edit, join and vote each push a new screen on top of this one, built from the
            // event's URL plus the event details.
            val editFragment = WebFragment.newInstance(it.stringUrlByAppendingEventInfo2(it.UrlEdit()), getString(R.string.edit_info), true)
            pushFragment(editFragment, true)
        }
    }

    private fun onJoinClick() {
        mEvent?.let {
            val joinFragment = WebFragment.newInstance(it.stringUrlByAppendingEventInfo2(it.UrlRegister()), getString(R.string.join_event), true)
            pushFragment(joinFragment, true)
        }

    }

    private fun onVoteClick() {
        mEvent?.let {
            it.stringUrlByAppendingEventInfo2(it.UrlVote())
            val voteFragment = EventVoteFragment.newInstance(it)
            pushFragment(voteFragment, true)
        }
    }

    /**
     * Both bars are hidden first, so each branch only has to show the one it needs.
     */
    private fun setBottomButtonState() {
        val event = mEvent ?: return
        view(R.id.bottom_navigation_event_coming).visibility = View.GONE
        view(R.id.bottom_navigation_event_running).visibility = View.GONE

        // Not started: doCountDown fills the text at once, so the first second is not blank, and
        // then the one-second ticker keeps it current.
        if (!event.isStarted) {
            view(R.id.bottom_navigation_event_coming).visibility = View.VISIBLE
            doCountDown(event)
            startCountDown(event)
        } else {
            if (event.isFinished) {
                view(R.id.bottom_navigation_event_coming).visibility = View.VISIBLE
                // A finished event reuses the "coming" bar with a gray background and a fixed
                // message, and starts no timer.
                view(R.id.bottom_navigation_event_coming).setBackgroundColor(ViewUtils.getResourceColor(R.color.gray))
                textView(R.id.tv_time_event_coming).text = getString(R.string.event_has_ended)
            } else {
                if (event.isNextToFinalRound) {
                    view(R.id.bottom_navigation_event_running).visibility = View.GONE
                    view(R.id.bottom_navigation_event_coming).visibility = View.VISIBLE
                    val nowTS = System.currentTimeMillis() / 1000
                    // FinalRoundStart is compared with seconds since the epoch. Once it has
                    // passed, a fixed message is shown; before that, a countdown runs to it.
                    if (event.FinalRoundStart() < nowTS) {
                        textView(R.id.tv_time_event_coming).text = getString(R.string.event_final_showing)
                    } else
                        startCountDownFinalRound(event)
                } else {
                    if (!isShowedChart) {
                        view(R.id.tab_event_chart).visibility = View.VISIBLE
                        val chartFragment = WebFragment.newInstance(event.stringUrlByAppendingEventInfo2(event.UrlBxh()), true, true)
                        pagerAdapter.addFragment(chartFragment, "chart")
                        pagerAdapter.notifyDataSetChanged()
                        isShowedChart = true
                    }
                    // For an event user, the joined event is found through the account's own
                    // EventID. For anyone else, it is found through the account's room. In both
                    // cases, 0 or less means nothing is joined.
                    if (event.isEventUser) {
                        if (myAccount.EventID > 0) {
                            if (myAccount.Event == null) {
                                val joinEvent = VTEvent()
                                joinEvent.setID(myAccount.EventID.toLong())
                                // The lookup is async. On success, the event is cached on the
                                // account so later calls skip the request. On any other code, both
                                // bars stay hidden from the reset above.
                                VTDBService.getEventInfoById(context, joinEvent, object : VTDBService.IActionListener {
                                    override fun onActionCompleted(code: Int, error: String?) {
                                        if (code == ENUM.VTResponseCodeSuccess) {
                                            myAccount.Event = joinEvent
                                            setBottomButtonStateAfterGetEventInfo(joinEvent)
                                        }
                                    }
                                })
                            } else
                                setBottomButtonStateAfterGetEventInfo(myAccount.Event)
                        } else {
                            setBottomButtonStateAfterGetEventInfo(null)
                        }

                    } else {
                        if (myAccount.MyRoom != null && myAccount.MyRoom.EventID > 0) {
                            if (myAccount.MyRoom.Event == null) {
                                val joinEvent = VTEvent()
                                joinEvent.setID(myAccount.MyRoom.EventID.toLong())
                                VTDBService.getEventInfoById(context, joinEvent, object : VTDBService.IActionListener {
                                    override fun onActionCompleted(code: Int, error: String?) {
                                        if (code == ENUM.VTResponseCodeSuccess) {
                                            myAccount.MyRoom.Event = joinEvent
                                            setBottomButtonStateAfterGetEventInfo(joinEvent)
                                        }
                                    }
                                })
                            } else
                                setBottomButtonStateAfterGetEventInfo(myAccount.MyRoom.Event)
                        } else
                            setBottomButtonStateAfterGetEventInfo(null)
                    }
                }
            }
        }
    }

    /**
     * Shows the running bar and decides which buttons appear, by comparing the user's joined event
     * with this one by ID.
     */
    private fun setBottomButtonStateAfterGetEventInfo(joinedEvent: VTEvent?) {
        view(R.id.bottom_navigation_event_coming).visibility = View.GONE
        view(R.id.bottom_navigation_event_running).visibility = View.VISIBLE
        mEvent?.let {
            // The vote button depends only on whether this event has voting, no matter what the
            // user joined.
            if (it.hasVote())
                view(R.id.btn_vote).visibility = View.VISIBLE
            else
                view(R.id.btn_vote).visibility = View.GONE
        } ?: run { view(R.id.btn_vote).visibility = View.GONE }

        // If the user has joined nothing, or a different event, they may join this one only in a
        // single-round event or in round 1. In any other round, every button except vote is
        // hidden.
        if (joinedEvent == null || mEvent == null || joinedEvent.getID() != mEvent!!.getID()) {
            mEvent?.let {
                if (it.isOnly1Round()) {
                    view(R.id.btn_edit_info).visibility = View.GONE
                    view(R.id.btn_join).visibility = View.VISIBLE
                    // The divider copies the vote button's visibility, so it appears only when
                    // vote and a second button are both shown.
                    view(R.id.divider).visibility = view(R.id.btn_vote).visibility
                } else if (it.isRound1()) {
                    view(R.id.btn_edit_info).visibility = View.GONE
                    view(R.id.btn_join).visibility = View.VISIBLE
                    view(R.id.divider).visibility = view(R.id.btn_vote).visibility
                } else {
                    view(R.id.btn_join).visibility = View.GONE
                    view(R.id.btn_edit_info).visibility = View.GONE
                    view(R.id.divider).visibility = View.GONE
                }
            }
        } else {


            // The user has joined this event, so edit replaces join in a single-round event or in
            // round 1. In round 2 both are hidden. If none of these three cases matches, the
            // earlier visibilities are left as they were.
            if (joinedEvent.isOnly1Round()) {
                view(R.id.btn_join).visibility = View.GONE
                view(R.id.btn_edit_info).visibility = View.VISIBLE
                view(R.id.divider).visibility = view(R.id.btn_vote).visibility
            } else if (joinedEvent.isRound1()) {
                view(R.id.btn_join).visibility = View.GONE
                view(R.id.btn_edit_info).visibility = View.VISIBLE
                view(R.id.divider).visibility = view(R.id.btn_vote).visibility
            } else if (joinedEvent.isRound2()) {
                view(R.id.btn_join).visibility = View.GONE
                view(R.id.btn_edit_info).visibility = View.GONE
                view(R.id.divider).visibility = View.GONE
            }
        }
    }





    private fun startCountDown(event: VTEvent) {
        // Clearing first cancels any earlier ticker, so at most one countdown updates the text.
        disposable.clear()
        val observable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Ticks reach doCountDown on the main thread, because it updates views.
        disposable.add(observable.subscribe { doCountDown(event) })
    }

    private fun doCountDown(event: VTEvent) {
        // Start is in seconds, compared with the current time in seconds. For example, Start 3700
        // seconds from now gives remain 3700, which is under 86400, so the exact duration format
        // is used. Two days away would use distanceTime instead.
        val remain = event.Start - (System.currentTimeMillis() / 1000)
        if (remain > 0) {
            if (remain < 24 * 3600)
                textView(R.id.tv_time_event_coming).text = String.format("%s : %s", getString(R.string.start_in), TimeUtils.durationToString(remain.toInt(), requireContext()))
            else {
                textView(R.id.tv_time_event_coming).text = String.format("%s : %s", getString(R.string.start_in), TimeUtils.distanceTime(remain, requireContext()))
            }
        } else {
            // When the start time is reached, the whole state is worked out again, which moves the
            // bar out of the "coming" branch once the event counts as started.
            setBottomButtonState()
        }
    }

    fun startCountDownFinalRound(event: VTEvent) {
        disposable.clear()
        val observable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposable.add(observable.subscribe { doCountDownFinalRound(event) })
    }

    private fun doCountDownFinalRound(event: VTEvent) {
        // Works like doCountDown but counts to FinalRoundStart, and fills the duration into the
        // single placeholder of the final-round string.
        val remain = event.FinalRoundStart() - (System.currentTimeMillis() / 1000)
        if (remain > 0) {
            if (remain < 24 * 3600)
                textView(R.id.tv_time_event_coming).text = String.format(getString(R.string.event_final_round_comming), TimeUtils.durationToString(remain.toInt(), requireContext()))
            else {
                textView(R.id.tv_time_event_coming).text = String.format(getString(R.string.event_final_round_comming), TimeUtils.distanceTime(remain, requireContext()))
            }
        } else {
            // At zero, setBottomButtonState sees that the final round has started and shows the
            // fixed "final showing" text.
            setBottomButtonState()
        }
    }




    /**
     * Delivered on the main thread because the handler changes views. A successful registration
     * rebuilds the bar, so join can turn into edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEventObject) {
        if (event.type == BusEventObject.EVT_EVENT_REGISTER_DID_SUCCESS)
            setBottomButtonState()
    }

    /**
     * Stops any countdown and unregisters from the bus while the fragment is not visible. The
     * countdown is not restarted in onResume.
     */
    override fun onPause() {
        disposable.clear()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }
}
