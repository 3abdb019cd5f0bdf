/*
 * Shows the signed-in account's gifts in a list, lets the user hide some of them, and routes a
 * tapped gift to the action that matches its Type code. On startup the hidden IDs are read from
 * default shared preferences. VTDBService.getMyPresents then fills mListDonation, filterHidden
 * copies the visible entries into the list the adapter holds, and notifyDataSetChanged redraws.
 * Using a gift calls a VTDBService method, and on success the fragment reloads the account info or
 * the gift list; EventBus events about assets or exchange results trigger the same reload. The
 * fragment registers with EventBus while setting up its views and unregisters in onDestroy.
 */
package zenrira.com.livekara.profile.gift

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTDonation
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.profile.asset.luckypresent.LuckyPresentActivity
import zenrira.com.livekara.profile.gift.receivedhistory.ReceivedGiftManagerFragment
import zenrira.com.livekara.room_creation.create.CreateRoomActivity
import zenrira.com.livekara.utils.NetworkUtil
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Keeps its own copies of the gift list and the hidden IDs; both are rebuilt from the server and
 * from preferences each time initData runs.
 */
class GiftListFragment : BaseFragment() {

    /**
     * Full list from the last successful getMyPresents call. It is cleared before each refill and
     * kept through offline refreshes, which is how refreshGift tells an empty screen from stale
     * data.
     */
    private val mListDonation = arrayListOf<VTDonation>()
    /**
     * Rows the adapter draws. The same list instance is handed to GiftAdapter, so filterHidden
     * rebuilds it in place and every change must be followed by notifyDataSetChanged. A trailing
     * null is appended whenever any gift is hidden.
     */
    private val mListDonationAfterFilter = arrayListOf<VTDonation?>()
    /**
     * IDs of gifts the user hid, loaded by getHiddenList and written back by saveHiddenList after
     * each change.
     */
    private val mListHiddenGiftID = arrayListOf<Long>()
    private lateinit var mGiftAdapter: GiftAdapter
    lateinit var rv_follow: RecyclerView
    lateinit var tv_no_data: TextView
    lateinit var offline_retry: View
    lateinit var view_offline: View
    lateinit var view_no_data: View
    lateinit var swipe_refresh_follow: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gifts, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adjustActionbarY(view(R.id.action_bar_container))

        // Views are looked up here, before initView and initData run, because both use these
        // lateinit fields and would throw if they were still unset.
        rv_follow = recyclerView(R.id.rv_follow)
        swipe_refresh_follow = swipeRefreshLayout(R.id.swipe_refresh_follow)
        offline_retry = view(R.id.offline_retry)
        view_offline = view(R.id.view_offline)
        view_no_data = view(R.id.view_no_data)
        tv_no_data = textView(R.id.tv_no_data)

        initView()
        initData()
    }

    private fun initView() {
        // Registration is wrapped so that a failure to register only prints the trace and the
        // screen still builds.
        try {
            EventBus.getDefault().register(this)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        textView(R.id.tv_title).text = getString(R.string.profile_gift)
        view(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }

        tv_no_data.text = getString(R.string.no_gift_data)

        view(R.id.btnHistory).setOnClickListener {
            pushFragment(ReceivedGiftManagerFragment(), true)
        }

        mGiftAdapter = GiftAdapter(mListDonationAfterFilter)
        mGiftAdapter.setListener(object : GiftAdapter.IGiftClickAction {
            // Clears every hidden ID, stores the empty list and rebuilds the rows, so all gifts
            // show again and the trailing null entry disappears.
            override fun onShowHiddenGift() {
                mListHiddenGiftID.clear()
                saveHiddenList()
                filterHidden()
                mGiftAdapter.notifyDataSetChanged()
            }

            // Dispatches on donation.Type. Null rows, such as the trailing entry added by
            // filterHidden, are ignored, and Type values not listed fall through with no action.
            override fun onGiftClickAction(position: Int) {
                val donation = mListDonationAfterFilter[position]
                if (null != donation) {
                    if (donation.Type == 0) {
                        // A Type 0 gift with ExDiamonds above zero opens the exchange screen;
                        // otherwise only a negative Point hides it, adding its ID and refiltering
                        // the list.
                        if (donation.ExDiamonds > 0.0) {
                            showExchangeDiamond(donation)
                        } else {
                            if (donation.Point < 0) {
                                // getID() is asserted non-null here, so a Type 0 gift with a
                                // negative Point and no ID throws.
                                mListHiddenGiftID.add(donation.getID()!!)
                                saveHiddenList()
                                filterHidden()
                                mGiftAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (donation.Type == 1) {
                        // no action for this type
                    } else if (donation.Type == 4) {
                        // When Diamonds() is above zero, the action sheet lets the user choose
                        // between the lucky screen and exchanging for diamonds; otherwise the
                        // lucky screen opens directly.
                        if (donation.Diamonds() > 0.0f) {
                            val lucky = ActionSheetExchangeLucky.newInstance(this@GiftListFragment) {
                                if (it == ActionSheetExchangeLucky.ACTION_ROTATE_LUCKY) { // lucky
                                    // The donation reaches the activity through this static field,
                                    // so the field must be set before the activity starts.
                                    LuckyPresentActivity._LuckyPresent = donation
                                    startActivity(Intent(requireContext(), LuckyPresentActivity::class.java))
                                } else { // to diamond
                                    ExchangeDiamondActivity.startActivityExchangeForResult(
                                        activity,
                                        donation
                                    )
                                }
                            }
                            lucky.show(fragmentManager!!, "abc")

                        } else {
                            LuckyPresentActivity._LuckyPresent = donation
                            startActivity(Intent(requireContext(), LuckyPresentActivity::class.java))
                        }
                    } else if (donation.Type == 10) {
                        onUseDonateIntermidiate(donation)
                    } else if (donation.Type == 2) {
                        // The badge screen opens only when FullOpenLink() returns a link; the
                        // title falls back to the likekara_badge string when Name is null.
                        val url = donation.FullOpenLink()
                        if (url != null) {
                            pushFragment(
                                UseBadgeFragment.newInstance(
                                    url,
                                    donation.Name ?: getString(R.string.likekara_badge),
                                    0
                                ), true
                            )
                        }
                    } else if (donation.Type == 7 || donation.Type == 9) {
                        // Types 7 and 9 share onBuffRoom, which picks different message strings
                        // and a different service call for Type 9.
                        onBuffRoom(donation)
                    } else if (donation.Type == 8) {
                        onBuffUser(donation)
                    }
                }
            }
        })
        rv_follow.adapter = mGiftAdapter
        rv_follow.layoutManager = LinearLayoutManager(requireContext())

        // The refresh indicator starts off; a pull calls initData, which rereads the hidden IDs
        // before fetching.
        swipe_refresh_follow.isRefreshing = false
        swipe_refresh_follow.setOnRefreshListener {
            initData()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The exchange screen's listener calls initData, so the list reflects the exchange once that
     * screen reports back.
     */
    private fun showExchangeDiamond(vtDonation: VTDonation) {
        val fragment = ExchangeDiamondFragment()
        fragment.setData(vtDonation)
        fragment.setListener {
            initData()
        }
        pushFragment(fragment, true)
    }

    /**
     * Hidden IDs are loaded first so that the filter run inside refreshGift's callback already
     * sees them.
     */
    private fun initData() {
        getHiddenList()
        refreshGift()
    }

    /**
     * Shows progress, then either queries the server or, when offline, chooses between the offline
     * view and a failure toast. Progress and the swipe indicator are cleared in every callback
     * branch.
     */
    fun refreshGift() {
        showProgress()

        if (requireContext().isNetworkAvailable()) {
            VTDBService.getMyPresents(requireActivity(), object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    dismissProgress()
                    swipe_refresh_follow.isRefreshing = false
                    rv_follow.visibility = View.VISIBLE
                    view_offline.visibility = View.GONE
                    view_no_data.visibility = View.GONE

                    // The old list is dropped before the result is copied in; entries that are not
                    // VTDonation are skipped.
                    mListDonation.clear()
                    if (list != null) {
                        if (list.size > 0) {
                            list.forEach {
                                if (it is VTDonation)
                                    mListDonation.add(it)
                            }
                            filterHidden()
                            mGiftAdapter.notifyDataSetChanged()
                        } else {
                            // An empty result shows the no-data view. mListDonation was cleared
                            // just above, so this check holds whenever the returned list is empty.
                            if (mListDonation.size == 0) {
                                rv_follow.visibility = View.GONE
                                view_offline.visibility = View.GONE
                                view_no_data.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // A server error only shows the message; the views and the previous rows are left
                // as they were.
                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    swipe_refresh_follow.isRefreshing = false
                    showFail(error)
                }
            })
        } else {
            dismissProgress()
            swipe_refresh_follow.isRefreshing = false

            // With nothing loaded yet, the offline view replaces the list; if earlier data exists
            // it stays visible and only a toast reports being offline.
            if (mListDonation.size == 0) {
                rv_follow.visibility = View.GONE
                view_offline.visibility = View.VISIBLE
                view_no_data.visibility = View.GONE
            } else {
                NotificationUtil.showFail(
                    requireActivity(),
                    getString(R.string.internet_offline)
                )
            }
        }
    }

    /**
     * Rebuilds the adapter's rows from mListDonation. With gifts 5, 7 and 9 and hidden IDs [7],
     * the rows become 5, 9, null; with nothing hidden they are a plain copy with no null entry.
     */
    private fun filterHidden() {
        mListDonationAfterFilter.clear()
        if (mListHiddenGiftID.size > 0) {
            mListDonation.forEach {
                val id = it.getID()
                if (!mListHiddenGiftID.contains(id)) {
                    mListDonationAfterFilter.add(it)
                }
            }
            mListDonationAfterFilter.add(null)
        } else {
            mListDonationAfterFilter.addAll(mListDonation)
        }
    }

    /**
     * Parses the string written by saveHiddenList, which is List.toString output. For "[5, 9]" the
     * brackets are cut off and "5, 9" splits on commas into "5" and " 9", each trimmed and read as
     * a Long. "[]" leaves one blank piece, which is skipped. A piece that is not a number makes
     * toLong throw.
     */
    private fun getHiddenList() {
        mListHiddenGiftID.clear()
        val ptrn = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val txt = ptrn.getString("hidden_gift", "")
        if (txt != null && !txt.isBlank()) {
            val realList = txt.substring(1, txt.length - 1)
            val arr = realList.split(",")
            arr.forEach {
                if (it.isNotBlank()) {
                    mListHiddenGiftID.add(it.trim().toLong())
                }
            }
        }
    }

    /**
     * Stores the IDs in the bracketed, comma-separated form that getHiddenList expects, replacing
     * the previous value.
     */
    private fun saveHiddenList() {
        val txt = mListHiddenGiftID.toString()
        val ptrn = PreferenceManager.getDefaultSharedPreferences(requireContext())
        ptrn.edit().putString("hidden_gift", txt).apply()
    }

    /**
     * SubType 14 goes through the confirmation dialog in _doUseHVCard first; any other Type 10
     * gift is used straight away.
     */
    fun onUseDonateIntermidiate(donation: VTDonation) {
        if (donation.SubType == 14) { // HV
            _doUseHVCard(donation)
        } else {
            _doUseDonationIntermediate(donation)
        }
    }

    /**
     * Builds a confirmation dialog whose text depends on the account's subscription. Without a
     * subscription, or with SubscriptedType below 1000, the text names the card's pack. With an
     * active subscription, a card of the same type can be used, while a different type shows only
     * a notice with no Use button. With an expired subscription, both cases keep the Use button
     * and differ only in text.
     */
    fun _doUseHVCard(donation: VTDonation) {
        val cardID = donation.ExchangeID()
        val myProfile = Global.getMe().Account
        val packName = VTAccount.hvPackNameMemberByType(cardID)
        var message = ""
        var acceptFlow = true
        var title = getString(R.string.warning)
        // The dialog keeps the close button unless the non-member branch switches it to cancel.
        var negativeButton = R.string.close
        if (!myProfile.isSubscriptedHV() || myProfile.SubscriptedType < 1000) {
            message = String.format(
                getString(R.string.hv_use_card_as_not_member),
                packName,
                donation.BuffDays()
            )
            acceptFlow = true
            title = getString(R.string.information)
            negativeButton = R.string.cancel
        } else {
            val myHvName = myProfile.hvPackName()
            if (myProfile.IsSubscripted) {
                if (myProfile.SubscriptedType == cardID) {
                    message = String.format(
                        getString(R.string.hv_use_card),
                        myHvName,
                        donation.BuffDays()
                    )
                } else {
                    message = String.format(
                        getString(R.string.hv_use_card_hv_required_change),
                        myHvName,
                        packName,
                        donation.BuffDays()
                    )
                    acceptFlow = false
                }
            } else { // is subscription is expired
                if (myProfile.SubscriptedType == cardID) {
                    message = String.format(
                        getString(R.string.hv_use_card),
                        myHvName,
                        donation.BuffDays()
                    )
                } else {
                    message =
                        String.format(
                            getString(R.string.hv_use_card_diff),
                            myHvName, myHvName, packName,
                            donation.BuffDays()
                        )
                }
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setNegativeButton(negativeButton, null)
        if (acceptFlow)
            builder.setPositiveButton(R.string.use) { _, _ ->
                _doUseDonationIntermediate(donation)
            }
        builder.show()
    }

    /**
     * The donation is cast to VTPresent, so a VTDonation that is not a VTPresent throws
     * ClassCastException.
     */
    fun _doUseDonationIntermediate(donation: VTDonation) {
        showProgress()
        VTDBService.exchangeIntermediatePresent(
            activity,
            donation as VTPresent,
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    // On success the assets-reload event is posted, and a server-supplied String
                    // message is shown in place of the default text. fetchAccountInfo then reloads
                    // the account and the gift list. Progress is not dismissed here; that is left
                    // to the reload.
                    if (code == ENUM.VTResponseCodeSuccess) {
                        mGiftAdapter.notifyDataSetChanged()
                        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_NEED_RELOAD_MYASSETS, null))

                        val message = when (data) {
                            is String -> data

                            else -> getString(R.string.success)
                        }

                        NotificationUtil.showSuccess(
                            activity,
                            message
                        )

                        fetchAccountInfo()

                        // For SubType 14, a second event of type 42 is posted after 2000 ms
                        // through a Handler created on this thread.
                        if (donation.SubType == 14) {
                            val handler = Handler()
                            handler.postDelayed({
                                EventBus.getDefault().post(BusEventObject(42, null))
                            }, 2000)
                        }
                    } else {
                        dismissProgress()
                        // The failure branch casts data to String, so a payload that is not a
                        // String throws.
                        NotificationUtil.showFail(activity, data as String)
                    }
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                    NotificationUtil.showFail(
                        activity,
                        error
                    )
                }
            }
        )
    }

    /**
     * When the account info loads, initData follows, rereading the hidden IDs and refetching the
     * gifts; on failure only progress is dismissed.
     */
    fun fetchAccountInfo() {
        VTDBService.getInfo(
            activity,
            Global.getMe().Account,
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    // ReloadInfo
                    initData()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                }
            }
        )
    }

    /**
     * Delivered on the main thread. Each matching event starts both an account fetch and a gift
     * fetch, and the account fetch's success calls initData, so the list is requested again once
     * that fetch returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: BusEventObject) {
        if (evt.type == BusEventObject.EVT_MY_ASSETS_CHANGED || evt.type == BusEventObject.EVT_EXCHANGE_GIFT_RESULT) {
            fetchAccountInfo()
            refreshGift()
        }
    }

    fun showDialogNoRoom() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.mess_need_room_to_use_gift)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.mess_need_room_to_use_gift_button) { _, _ ->
            createNewRoom()
        }
        builder.create().show()
    }

    /**
     * Opens room creation with a slide-up transition; called from the positive button of
     * showDialogNoRoom.
     */
    override fun createNewRoom() {
        startActivity(Intent(requireActivity(), CreateRoomActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    /**
     * A room buff needs an unexpired room. Without a room the create-room dialog appears, with an
     * expired one the host activity's renewal dialog appears, and in both cases nothing is used.
     */
    fun onBuffRoom(donation: VTDonation) {
        if (!Global.getMe().haveRoom()) {
            showDialogNoRoom()
            return
        } else if (Global.getMe().haveRoom() && Global.getMe().Account.MyRoom.isExpired()) {
            (activity as BaseActivity).showDialogRenewalRoom()
            return
        }

        // time and isHour record the duration later passed to _onBuffRoom; the day text is the
        // default.
        var isHour = false
        var time = donation.BuffDays().toFloat()
        val builder = AlertDialog.Builder(requireContext())
        val hour = donation.BuffHours()
        var format = String.format(
            Locale.US,
            getString(R.string.mess_buff_your_rooom),
            donation.Name,
            donation.BuffFactor(),
            donation.BuffDays(),
            donation.BuffDays(),
            donation.BuffFactor()
        )

        // For Type 7, the hour text is used only when BuffHours is strictly between 0 and 24. For
        // example, 12 hours gives time 12 and isHour true, while 48 hours keeps BuffDays.
        if (hour < 24 && hour > 0) {
            isHour = true
            time = hour
            format = String.format(
                Locale.US,
                getString(R.string.mess_buff_your_rooom_hour),
                donation.Name,
                donation.BuffFactor(),
                donation.BuffHours(),
                donation.BuffHours(),
                donation.BuffFactor()
            )
        }

        // Type 9 replaces the text with the exp variants. Its hour check has no lower bound, so a
        // BuffHours of 0 also selects the hour text, with time 0.
        if (donation.Type == 9) {
            format = String.format(
                Locale.US,
                getString(R.string.mess_buff_your_rooom_exp),
                donation.Name,
                donation.BuffFactor(),
                donation.BuffDays(),
                donation.BuffDays(),
                donation.BuffFactor()
            )

            if (hour < 24) {
                isHour = true
                time = hour
                format = String.format(
                    Locale.US,
                    getString(R.string.mess_buff_your_rooom_exp_hour),
                    donation.Name,
                    donation.BuffFactor(),
                    donation.BuffHours(),
                    donation.BuffHours(),
                    donation.BuffFactor()
                )
            }
        }

        builder.setMessage(format)
        builder.setNegativeButton(R.string.cancel, null)
        // Confirming passes the chosen duration on; cancelling does nothing.
        builder.setPositiveButton(R.string.ok) { _, _ ->
            _onBuffRoom(donation, time, isHour)
        }
        builder.create().show()
    }

    /**
     * Stops with a toast when offline. Otherwise Type 9 calls presentBuffMyRoomExps and other
     * types call presentBuffMyRoom, and a null error string means success. Hours are formatted as
     * a Float and days are truncated to Int, so 3.0 days shows as 3. On success the gift list is
     * refetched.
     */
    fun _onBuffRoom(donation: VTDonation, times: Float, isHours: Boolean) {
        if (!NetworkUtil.isOnline(requireContext())) {
            NotificationUtil.showFail(
                requireActivity(),
                getString(R.string.internet_offline)
            )
            return
        }

        if (donation.Type == 9) {
            showProgress()
            VTDBService.presentBuffMyRoomExps(requireActivity(), donation as VTPresent) { code, s ->
                dismissProgress()
                if (s == null) {
                    val messg: String = if (isHours) {
                        String.format(
                            getString(R.string.mess_buff_room_exp_ok_hours),
                            donation.BuffFactor(),
                            times
                        )
                    } else {
                        String.format(
                            getString(R.string.mess_buff_room_exp_ok),
                            donation.BuffFactor(),
                            times.toInt()
                        )
                    }

                    showSuccess(messg)

                    refreshGift()
                } else {
                    showFail(s)
                }
            }
        } else {
            showProgress()
            VTDBService.presentBuffMyRoom(requireActivity(), donation as VTPresent) { code, s ->
                dismissProgress()
                if (s == null) {
                    val messg: String = if (isHours) {
                        String.format(
                            getString(R.string.mess_buff_room_ok_hours),
                            donation.BuffFactor(),
                            times
                        )
                    } else {
                        String.format(
                            getString(R.string.mess_buff_room_ok),
                            donation.BuffFactor(),
                            times.toInt()
                        )
                    }
                    showSuccess(messg)

                    refreshGift()
                } else {
                    showFail(s)
                }
            }
        }
    }

    /**
     * Uses the day text unless BuffHours is below 24, in which case the hour text applies and
     * BuffHours becomes the duration. There is no lower bound, so 0 hours also takes the hour
     * branch.
     */
    fun onBuffUser(donation: VTDonation) {
        val builder = AlertDialog.Builder(requireContext())
        val hour = donation.BuffHours()
        var format = String.format(
            Locale.US,
            getString(R.string.mess_buff_user_exp),
            donation.Name,
            donation.BuffFactor(),
            donation.BuffDays(), donation.BuffDays(),
            donation.BuffFactor()
        )

        var isHour = false
        var time = donation.BuffDays().toFloat()
        if (hour < 24) {
            isHour = true
            time = donation.BuffHours()
            format = String.format(
                Locale.US,
                getString(R.string.mess_buff_user_exp_hour),
                donation.Name,
                donation.BuffFactor(),
                donation.BuffHours(),
                donation.BuffHours(),
                donation.BuffFactor()
            )
        }
        builder.setMessage(format)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            _onBuffUser(donation, time, isHour)
        }
        builder.create().show()
    }

    /**
     * Uses the same offline check and null-means-success rule as _onBuffRoom, but on success only
     * redraws the adapter, without refetching the list.
     */
    fun _onBuffUser(donation: VTDonation, times: Float, isHours: Boolean) {
        if (!NetworkUtil.isOnline(requireContext())) {
            NotificationUtil.showFail(
                requireActivity(),
                getString(R.string.internet_offline)
            )
            return
        }

        showProgress()
        VTDBService.presentBuffUser(requireActivity(), donation) { code, s ->
            dismissProgress()
            if (s == null) {
                val message = if (isHours) {
                    String.format(
                        getString(R.string.mess_buff_user_exp_ok_hours),
                        donation.BuffFactor(),
                        times
                    )
                } else {
                    String.format(
                        getString(R.string.mess_buff_user_exp_ok),
                        donation.BuffFactor(),
                        times.toInt()
                    )
                }
                showSuccess(message)

                mGiftAdapter.notifyDataSetChanged()
            } else {
                showFail(s)
            }
        }
    }
}
