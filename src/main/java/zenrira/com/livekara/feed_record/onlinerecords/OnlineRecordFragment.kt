/*
 * Loads saved records page by page from VTDBService in one of five modes (favourites, view count,
 * new, keyword search, one user's records) and shows them through AdapterOnlineRecords. Control
 * runs from onActivityCreated to initView, then initData, then getRecords, which picks a query by
 * mType. Every query's success callback ends in handleList, which rebuilds or extends listRecords
 * and hands it to the adapter; every failure callback stops the spinners and shows the message.
 * listRecords is shared by paging, removal, the event handler and the adapter. The fragment
 * registers with EventBus in onActivityCreated and unregisters in onDestroy, so removal and
 * subscription events reload or redraw the list while it lives.
 */
package zenrira.com.livekara.feed_record.onlinerecords

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.invite.invite_record.RecordInviteFriendsFragment
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

class OnlineRecordFragment : BaseFragment() {
    /**
     * Once disableBanner() sets this, hasBanner returns false for every later setData call,
     * whatever mUser is.
     */
    var _disableBanner = false
    fun disableBanner(){
        _disableBanner = true
    }
    private var isWaitingSharing = false
    /**
     * Created only in search mode, so initHistory, which uses it, must only run when mType is
     * TYPE_SEARCH_SAVED_RECORD.
     */
    private lateinit var historyAdapter: HistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_saved_records, container, false)
    }
    /**
     * Arguments override mType, with the current value as fallback. The user is parsed from JSON
     * only when mUser is still null, so an instance built by newInstance(user) keeps its object
     * and a recreated one rebuilds it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            mType = it.getInt("type", mType)
            if (mUser == null) it.getString("user")?.let { json -> mUser = VTAccount().apply { setInfo(json) } }
        }
        EventBus.getDefault().register(this)

        // The adapter and its listener must exist before initView, which binds the adapter to
        // rvList.
        adapterSavedRecords = AdapterOnlineRecords()
        adapterSavedRecords.baseFragment = this
        adapterSavedRecords.actionListener = object:IActionListener{
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                // Any action code not listed falls to the else branch and is played as an
                // MSRecord; the playlist is a new ArrayList, so later edits to listRecords do not
                // change it.
                when(a){
                    AdapterOnlineRecords.ACTION_MORE-> onClickMore(o as LKLiveroomRecord)
                    AdapterOnlineRecords.ACTION_SEND_GIFT->onClickSendGift(o as LKLiveroomRecord)
                    AdapterOnlineRecords.ACTION_UPGRAGE_HV->ActivityDangkyHoivien.startActivity(activity)

                    AdapterOnlineRecords.ACTION_ONLICK_AVATAR->{
                        val u = o as VTAccount
                        // Taps on the current user's own avatar do nothing.
                        if(!u.isMe()){
                            pushFragment(UserProfileFragment.newInstance(u),true)
                        }
                    }
                    else -> onClickPlayRecord(o as MSRecord,ArrayList<MSRecord>(listRecords))
                }
            }
        }
        // initView's scroll listener and getRecords both read listRecords, so it is created first.
        listRecords = ArrayList()
        initView()

        initData()
    }
    /**
     * The dialog callback's arguments are ignored; any outcome just redraws the whole list.
     */
    fun onClickSendGift(r:MSRecord){
        showSendgiftDialog(r,{onAction,action,extras->
            adapterSavedRecords.notifyDataSetChanged()
        })
    }

    override fun onDestroy() {
        // Any throwable from unregister is swallowed so super.onDestroy still runs.
        try{
            EventBus.getDefault().unregister(this)
        }catch ( e:Throwable){}

        super.onDestroy()
    }
    private fun initView() {
        edt_search = autoCompleteTextView(R.id.edt_search)
        swipe_refresh_room = swipeRefreshLayout(R.id.swipe_refresh_room)
        // Search mode swaps the plain action bar for the search bar and starts on the history list
        // rather than results.
        if (mType == TYPE_SEARCH_SAVED_RECORD) {
            view(R.id.action_bar_search).visibility = View.VISIBLE
            view(R.id.actionbar).visibility = View.GONE

            (view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams).let {
                // The search bar is pushed down by the status bar height so it sits below it.
                it.topMargin = ViewUtils.getStatusBarHeight(requireContext())
                view(R.id.action_bar_search).layoutParams = it
            }
            view(R.id.btn_cancel).setOnClickListener {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            // On the IME search action the trimmed text becomes keySearch, is stored under
            // "RECORD_HISTORY", the results view replaces the history and page 0 loads. Returning
            // true consumes the action; any other action returns false and is left to default
            // handling.
            edt_search.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keySearch = v.text.toString().trim()
                    SharePreferencesUtils.addHistory(this.requireContext(), keySearch, "RECORD_HISTORY")
                    clearHistory()
                    initData()
                    hideKeyboard()

                    return@setOnEditorActionListener true
                }
                false
            }
            edt_search.requestFocus()
            edt_search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Visibility follows count, the number of characters the change inserted, so a
                    // change that only deletes hides the button.
                    if (count == 0) {
                        view(R.id.btn_clear_text).visibility = View.GONE
                    } else {
                        view(R.id.btn_clear_text).visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
            view(R.id.btn_clear_text).setOnClickListener {
                // The false argument keeps AutoCompleteTextView from filtering on the empty text;
                // clearing then shows the history again.
                edt_search.setText("", false)
                initHistory()
            }
            showKeyboard(this)
            // Picking a history entry runs the same path as a typed search, and also writes the
            // entry into the search box.
            historyAdapter = HistoryAdapter {
                keySearch = it
                edt_search.setText(keySearch)
                SharePreferencesUtils.addHistory(this.requireContext(), keySearch, "RECORD_HISTORY")
                clearHistory()
                initData()
                hideKeyboard()
            }

            recyclerView(R.id.rv_history).run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = historyAdapter
                setHasFixedSize(true)
            }
            initHistory()
        } else {
            view(R.id.actionbar).visibility = View.GONE
            view(R.id.action_bar_search).visibility = View.GONE
        }

        recyclerView(R.id.rvList).let {
            it.adapter = adapterSavedRecords
            it.layoutManager = LinearLayoutManager(requireContext())
            it.setHasFixedSize(true)
            // The listener's page number is unused; the offset comes from how many records are
            // held.
            it.addOnScrollListener(EndlessScrollListener(it.layoutManager as LinearLayoutManager,
                object : EndlessScrollListener.OnLoadMoreListener {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        if (hasNext) {
                            // The next page starts at the number of records already held; the
                            // warning row of the user's own records does not count toward the
                            // offset.
                            val warningRows = if (mType == TYPE_USER_RECORDS && mUser?.isMe() == true && listRecords.isNotEmpty()) 1 else 0
                            // For example, with the warning row and 20 records held,
                            // listRecords.size is 21 and the next request starts at offset 20.
                            getRecords(listRecords.size - warningRows)
                        }
                    }
                }))
        }

        swipe_refresh_room.isRefreshing = false
        // Pull to refresh reloads from offset 0, which clears the list when the result arrives.
        swipe_refresh_room.setOnRefreshListener {
            initData()
        }
    }
    private fun initData() {
        // A search with a blank keyword loads nothing; only the refresh spinner is stopped.
        if (mType == TYPE_SEARCH_SAVED_RECORD && keySearch.isBlank()) {
            swipe_refresh_room.isRefreshing = false
            return
        }
        getRecords(0)
    }

    lateinit var listRecords: ArrayList<LKLiveroomRecord>
    lateinit var adapterSavedRecords: AdapterOnlineRecords

    /**
     * Set from each result in handleList and read by the scroll listener before requesting another
     * page.
     */
    var hasNext = false
    private fun getRecords(offset: Int) {
        // The full-screen progress appears only for a first load. With mType 0 no progress is
        // shown and the when below matches no branch, so nothing is requested.
        if (listRecords.size == 0) {
            if(mType>0)showProgress()
        }
        if (isNetworkAvailable(requireContext())) {
            when (mType) {
                TYPE_FAVORITE -> getFavorRecords(offset)
                TYPE_VIEW_COUNT -> getViewcountRecords(offset)
                TYPE_NEW -> getNewRecords(offset)
                TYPE_SEARCH_SAVED_RECORD -> searchRecords(offset)
                TYPE_USER_RECORDS->{
                    getMyRecords(offset)
                }
            }
        } else {
            // Offline with nothing loaded shows the offline view, whose retry checks the network
            // again before calling initData; offline with rows already shown only shows a failure
            // message and keeps the list.
            dismissProgress()
            swipe_refresh_room.isRefreshing = false
            if (listRecords.size == 0) {
                view(R.id.swipe_refresh_room).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
                view(R.id.offline_retry).setOnClickListener {
                    if (!BaseActivity.isNetworkAvailable(activity)) {
                        NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
                    } else {
                        initData()
                    }
                }
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }

        }
    }

    /**
     * The three filter queries differ only in the filter constant; each passes its own offset to
     * handleList so that offset 0 resets the list.
     */
    private fun getFavorRecords(offset: Int) {
        VTDBService.savedRecordListWithFilter(activity, LKLiveroomRecord.LKSavedRecordFilterExPoint, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                handleList(xb_result, xb_hasNext, offset)

            }

            override fun onActionCompleted(dbcode: Int, result: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), result)
            }
        })
    }

    private fun getViewcountRecords(offset: Int) {
        VTDBService.savedRecordListWithFilter(activity, LKLiveroomRecord.LKSavedRecordFilterPlay, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                handleList(xb_result, xb_hasNext, offset)

            }

            override fun onActionCompleted(dbcode: Int, result: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), result)
            }
        })

    }

    private fun getNewRecords(offset: Int) {
        VTDBService.savedRecordListWithFilter(activity, LKLiveroomRecord.LKSavedRecordFilterNew, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                handleList(xb_result, xb_hasNext, offset)

            }

            override fun onActionCompleted(dbcode: Int, result: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), result)
            }
        })
    }

    private fun getMyRecords(offset: Int) {
        // Needs mUser to be non-null in TYPE_USER_RECORDS, which both newInstance(user) and the
        // "user" argument provide. The current user's list uses savedMyRecordsWithOffset; anyone
        // else's uses savedRecordsByUser.
        if(mUser!!.isMe()){
            VTDBService.savedMyRecordsWithOffset(activity, offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                    handleList(xb_result, xb_hasNext, offset)

                }

                override fun onActionCompleted(dbcode: Int, result: String?) {
                    dismissProgress()
                    swipe_refresh_room.isRefreshing = false
                    NotificationUtil.showFail(requireActivity(), result)
                }
            })
        }else
            VTDBService.savedRecordsByUser(activity, mUser, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                handleList(xb_result, xb_hasNext, offset)

            }

            override fun onActionCompleted(dbcode: Int, result: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), result)
            }
        })
    }

    private fun searchRecords(offset: Int) {
        // keySearch is read when the request is made, so later pages keep using the keyword that
        // was current at that moment.
        VTDBService.savedRecordListSearch(activity, keySearch, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(dbcode: Int, xb_hasNext: Boolean, xb_result: ArrayList<Any>) {
                handleList(xb_result, xb_hasNext, offset)
            }

            override fun onActionCompleted(dbcode: Int, result: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), result)
            }
        })
    }

    // Adds a placeholder row (ID -1) with the membership storage warning
    fun addWarningHVCell() {
        var msg:String
        var pres:String? = null
        // Three cases pick the text: a subscribed user gets the plain warning with no key,
        // SubscriptedType 0 gets the register key appended, and any other type gets the renew key
        // appended.
        if(Global.getMe().isSubscriptedHV()){
            msg = getString(R.string.myrecord_warning_storing_hv)
            pres = null
        }else{
            if(Global.getMe().Account.SubscriptedType==0){
                msg = getString(R.string.myrecord_warning_storing_not_register_hv)
                val p = getString(R.string.register_member_key)
                // Global.timeToRemoveSavedRecord() fills the format placeholder, then a space and
                // the key text follow.
                msg = "${java.lang.String.format(msg,Global.timeToRemoveSavedRecord())} $p"
                pres = p

            }else{
                msg = getString(R.string.myrecord_warning_storing_expired_hv)
                val p = getString(R.string.renew_member_key)
                msg = "${java.lang.String.format(msg,Global.timeToRemoveSavedRecord())} $p"
                pres = p
            }
        }

        // The row is appended to listRecords; handleList calls this before adding a first page's
        // items, so the row comes first.
        LKLiveroomRecord().run {
            setID(-1)
            setName(msg)


            if(pres!=null){
                setValueString(pres,"hvkey")
            }
            listRecords.add(this)
        }

    }

    /**
     * Returns false when banners are disabled or the list belongs to the current user; a null
     * mUser counts as someone else, so it returns true.
     */
    fun hasBanner():Boolean{
        if(_disableBanner){
            return false
        }
        if(mUser!=null){
            if(mUser!!.isMe())
                return false;
        }
        return true
    }
    var timeRefreshData = 0L
    var mUser:VTAccount?=null
    /**
     * Every result first stops the progress and refresh spinners and shows the list view, hiding
     * the offline and no-data views.
     */
    private fun handleList(xb_result: ArrayList<Any>?, xb_hasNext: Boolean, offset: Int) {
        dismissProgress()
        swipe_refresh_room.isRefreshing = false
        view(R.id.swipe_refresh_room).visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        hasNext = xb_hasNext
        // Offset 0 comes from initData, refresh and the event handler, so the old rows are dropped
        // before the new page is added.
        if (offset == 0) {
            listRecords.clear()
        }

        xb_result?.let {
            if (it.size > 0) {
                // When viewing the user's own records, the membership warning row is added ahead
                // of the first page's items, inside the same non-empty check.
                if(mType==TYPE_USER_RECORDS && offset == 0) {
                            if(mUser!!.isMe()){
                                addWarningHVCell()
                            }
                }
                it.forEach { item ->

                    listRecords.add(item as LKLiveroomRecord)
                }
                // The adapter always receives the same listRecords instance, together with the
                // current banner decision.
                adapterSavedRecords.setData(hasBanner(),listRecords)
            } else {
                // An empty page only shows the no-data view when nothing is held; an empty later
                // page leaves the shown list as it is.
                if (listRecords.size == 0) {
                    view(R.id.swipe_refresh_room).visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                    view(R.id.tv_tap_retry).visibility = View.VISIBLE
                    view(R.id.tv_tap_retry).setOnClickListener {
                        if (!BaseActivity.isNetworkAvailable(activity)) {
                            NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
                        } else {
                            initData()
                        }
                    }
                }
            }
        }
    }
    var timeLastPlaybackLaunching = 0L
    override fun onStart() {
        super.onStart()
        Timber.d("onResume")
        // The flag is cleared on the next start; the network check's result is not used.
        if (isWaitingSharing) {
            isWaitingSharing = false
            isNetworkAvailable(requireContext())
        }
    }

    fun onClickMore(r:LKLiveroomRecord){
        // An anonymous function rather than a lambda, so the bare return in the invite branch
        // leaves only this callback.
        val callback = fun(record:MSRecord,action:Int,isSharing:Boolean){
            // 2: save to phone, 3: remove, 8: send to friends
            when(action){
                ActionSheetSavedRecord.ACTION_SAVE_RECORD->{
                    RecordPlaybackFragment.onClickSaveRecord(activity,record)
                }
                ActionSheetSavedRecord.ACTION_REMOVE_RECORD->{
                    // The list is updated only when the remove callback reports 1, using the
                    // record that callback returns.
                    RecordPlaybackFragment.onClickRemoveRecord(activity,record){ o: Any?, a: Int, r: Any? ->
                        if(a==1){
                            onRecordRemoved(r as LKLiveroomRecord)
                        }
                    }

                }
                ActionSheetSavedRecord.ACTION_INVITE_RECORD->{
                    // When email verification is needed the invite screen is not opened.
                    if (Global.needVerifyEmail(activity)) {
                        return
                    }
                    pushFragment(RecordInviteFriendsFragment.newInstance(record,RecordInviteFriendsFragment.TYPE_FRIENDs),true)
                }
            }
        }
        val sheet = ActionSheetSavedRecord.newInstance(r,this,callback)
        // The sheet is shown only while the fragment still has a fragment manager.
        fragmentManager?.let { sheet.show(it,"saverecord") }
    }
    fun onRecordRemoved(record: LKLiveroomRecord){

        // remove drops the first element equal to record; when none matches the list is unchanged,
        // yet the adapter is still given it.
        listRecords.remove(record)

        adapterSavedRecords.setData(hasBanner(),listRecords)
    }








    /**
     * Emptying listRecords makes the next getRecords show the full-screen progress and start from
     * a clean list.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rvList).visibility = View.VISIBLE
        listRecords.clear()
    }

    private fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rvList).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val list = SharePreferencesUtils.getHistory(requireContext(), "RECORD_HISTORY")
        // The stored history is reversed before display, so the last stored entry is shown first.
        list.reverse()
        historyAdapter.setData(list)
    }

    /**
     * Stays 0 until newInstance or the "type" argument sets it; getRecords loads nothing for 0.
     */
    private var mType = 0

    lateinit var edt_search: AutoCompleteTextView
    private var keySearch = ""
    lateinit var swipe_refresh_room: SwipeRefreshLayout


    /**
     * Runs on the main thread, so it can touch views and listRecords directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: BusEventObject) {
        when(evt.type){
            // record removed
            121->{
                val record = evt.data as LKLiveroomRecord
                listRecords.remove(record)
                // When fewer than 5 rows remain the list is reloaded from offset 0 to refill it;
                // with 4 rows left getRecords(0) runs, with 5 or more the list is only redrawn.
                if(listRecords.size<5){
                    getRecords(0)
                }else{
                    adapterSavedRecords.setData(hasBanner(),listRecords)
                }
                adapterSavedRecords.notifyDataSetChanged()

            }
            // subscription changed
            42->{

                // Subscription changes reload at most once per 2000 ms: timeRefreshData is set
                // only here, so a second event 1500 ms after the first is ignored.
                if(System.currentTimeMillis()-timeRefreshData>2000){
                    xUtils.trace("BusEventObject.EVT_ON_SUSBSCRIPTED_CHANGE, refresh record")
                    timeRefreshData = System.currentTimeMillis()
                    getRecords(0)

                }
            }
        }

    }
    companion object {
        /**
         * getRecords dispatches on these values; any other value, including 0, requests nothing.
         */
        const val TYPE_VIEW_COUNT = 2
        const val TYPE_FAVORITE = 1
        const val TYPE_NEW = 3
        const val TYPE_SEARCH_SAVED_RECORD = 4
        const val TYPE_USER_RECORDS = 5

        /**
         * The type and the user (as JSON) are kept in the arguments too, so a fragment recreated
         * by the system reads them back in onActivityCreated.
         */
        fun newInstance(type: Int): OnlineRecordFragment {
            val f = OnlineRecordFragment()
            f.mType = type
            f.arguments = Bundle().apply { putInt("type", type) }
            return f
        }
        /**
         * mUser is set directly and also stored as JSON; onActivityCreated parses the JSON only
         * when mUser is null, as after recreation.
         */
        fun newInstance(user: VTAccount): OnlineRecordFragment {
            val f = OnlineRecordFragment()
            f.mType = TYPE_USER_RECORDS
            f.mUser = user
            f.arguments = Bundle().apply { putInt("type", TYPE_USER_RECORDS); putString("user", user.toJSON()) }
            return f
        }

    }

}
