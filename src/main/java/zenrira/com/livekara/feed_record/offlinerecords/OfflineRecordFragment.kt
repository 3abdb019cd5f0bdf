/*
 * Shows a paged list of records in a RecyclerView, loaded from VTDBService in one of three modes
 * chosen by mType: suggested, friends feed, or one user's records. Every load goes through
 * getRecords, which checks the network and picks the loader, and every loader's success callback
 * ends in handleList, which replaces the lists for offset 0 and appends otherwise before handing
 * listRecords to AdapterOfflineRecords. Row taps come back through the adapter's IActionListener
 * and the ActionSheetRecord callback, which start the gift, pin, save, delete, sing, edit and
 * invite flows. EventBus events, registered in onActivityCreated and dropped in onDestroy, remove
 * rows or trigger a reload. The lateinit views and lists are set in onActivityCreated, so no
 * loader or handler may run before it.
 */
package zenrira.com.livekara.feed_record.offlinerecords

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.Collections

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
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTActivity
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

class OfflineRecordFragment : BaseFragment() {

    /**
     * Set from each successful response in handleList; the endless-scroll listener asks for
     * another page only while it is true.
     */
    var hasNext = false
    lateinit var adapterSavedRecords: AdapterOfflineRecords
    lateinit var rvList: RecyclerView
    lateinit var swipe_refresh_room: SwipeRefreshLayout
    /**
     * Records the adapter shows, in display order; handleList clears it on offset 0 and appends
     * otherwise, and removals edit it in place before the adapter is rebound.
     */
    lateinit var listRecords: ArrayList<MSRecord>
    /**
     * Filled only from VTActivity items of the friends feed, so it can be shorter than
     * listRecords; its last id is the paging cursor for TYPE_FRIENDS.
     */
    lateinit var listActivities: ArrayList<VTActivity>
    /**
     * Time in milliseconds of the last reload started by the event of type 42 in onEvent; the
     * starting 0 lets the first such event through at once.
     */
    var timeRefreshData = 0L
    /**
     * The profile owner in TYPE_USER mode; when it is the signed-in account, the banner is hidden
     * and the record-limit warning is turned on.
     */
    var mUser : VTAccount? = null
    private var isWaitingSharing = false
    /**
     * Set through disableBanner; once true, hasBanner returns false whatever mUser is.
     */
    var _disableBanner = false
    lateinit var limitRecordWarning : ViewGroup
    private lateinit var historyAdapter: HistoryAdapter
    fun disableBanner(){
        _disableBanner = true
    }
    private var keySearch: String = ""
    /**
     * One of the TYPE_ constants; any other value makes getRecords skip the progress dialog and
     * start no request.
     */
    private var mType = 0

    companion object {
        const val TYPE_SUGGEST = 1
        const val TYPE_FRIENDS = 2
        const val TYPE_USER = 3

        /**
         * mType and mUser (as JSON) are kept in the arguments too, so a fragment recreated by the
         * system reads them back in onActivityCreated.
         */
        fun newInstance(type: Int): OfflineRecordFragment {
            val fragment = OfflineRecordFragment()
            fragment.mType = type
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
        fun newInstance(user: VTAccount): OfflineRecordFragment {
            val fragment = OfflineRecordFragment()
            fragment.mType = TYPE_USER
            fragment.mUser = user
            fragment.arguments = Bundle().apply { putInt("type", TYPE_USER); putString("user", user.toJSON()) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_records, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // The stored type takes priority; the field is only the fallback when the key is
            // missing.
            mType = it.getInt("type", mType)
            // An account set by newInstance is kept as is; only a recreated fragment, whose field
            // is null again, parses the JSON copy.
            if (mUser == null) it.getString("user")?.let { json -> mUser = VTAccount().apply { setInfo(json) } }
        }
        // Stays registered until onDestroy, so onEvent can reach this fragment for its whole life
        // after this point.
        EventBus.getDefault().register(this)
        limitRecordWarning = viewGroup(R.id.limitRecordWarning)
        rvList = recyclerView(R.id.rvList)
        swipe_refresh_room = swipeRefreshLayout(R.id.swipe_refresh_room)
        adapterSavedRecords = AdapterOfflineRecords()
        // Only the signed-in user's own list gets the record-limit handling; other profiles and
        // the feed modes skip it.
        mUser?.let { it ->
            if(it.isMe()){
                Global.limitNumRecordByLevel(it)
                adapterSavedRecords.setLimitedRecordWarning(0)
            }

        }

        adapterSavedRecords.baseFragment = this
        // Rows report taps as an action code plus a payload whose type depends on the action: an
        // account for the avatar, a record for the other record actions.
        adapterSavedRecords.actionListener = object : IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                when (a) {
                    AdapterOfflineRecords.ACTION_SEND_GIFT -> {
                        var r = o as MSRecord
                        onClickSendGift(r)
                    }
                    AdapterOfflineRecords.ACTION_MORE -> {
                        var r = o as MSRecord
                        onClickMore(r)
                    }
                    AdapterOfflineRecords.ACTION_ONLICK_AVATAR -> {
                        var account = o as VTAccount
                        pushProfileFragment(account)
                    }
                    AdapterOfflineRecords.ACTION_UPGRAGE_HV -> {
                        ActivityDangkyHoivien.startActivity(activity)
                    }
                    AdapterOfflineRecords.ACTION_LIMITTED_RECORDS_GUIDE_MORE -> {
                        val f = LimittedRecordsLearnMoreFragment.newInstance()
                        pushFragment(f, true)

                    }
                    else -> {
                        // Any code not matched above, a plain row tap included, is treated as
                        // play, so its payload must be an MSRecord; the whole loaded list goes
                        // along with it.
                        onClickPlayRecord(o as MSRecord, listRecords)
                    }
                }
            }
        }

        // Created before initView and initData because the scroll listener, the action listener
        // and handleList all read them.
        listRecords = ArrayList()
        listActivities = ArrayList()
        initView()
        initData()
    }

    private fun onLearnMoreClicked(fragment: OfflineRecordFragment, view: View) {
        fragment.pushFragment(LimittedRecordsLearnMoreFragment.newInstance(), true)
    }

    /**
     * Errors from unregistering are swallowed so that super.onDestroy is still reached.
     */
    override fun onDestroy() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {

        }
        super.onDestroy()

    }

    fun onClickSendGift(r: MSRecord) {
        // Rows are redrawn only when the dialog's callback passes i == 1; other values change
        // nothing.
        showSendgiftDialog(r) { o, i, oo ->
            if (i == 1) {
                adapterSavedRecords.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        rvList.adapter = adapterSavedRecords
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.setHasFixedSize(true)

        // The listener's page and totalItemsCount are ignored; the next offset comes from the
        // loaded lists. For example, with 20 suggested records loaded, the next call is
        // getRecords(20).
        rvList.addOnScrollListener(EndlessScrollListener((rvList.layoutManager as LinearLayoutManager), object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (hasNext) {
                    when (mType) {
                        TYPE_SUGGEST -> {
                            getRecords(listRecords.size)
                        }
                        TYPE_FRIENDS -> {
                            // the friends feed pages by the ID of the last activity
                            if (listActivities.size > 0) {
                                val lasLiveroomID = listActivities[listActivities.size - 1].id
                                getRecords(lasLiveroomID.toInt())
                            } else if (listRecords.size > 0) {
                                getRecords(listRecords.size)
                            } else {
                                getRecords(0)
                            }
                        }
                        TYPE_USER -> {
                            getRecords(listRecords.size)
                        }
                        else -> {
                            // No loader matches other types, so this call only reaches the network
                            // check in getRecords.
                            getRecords(0)
                        }
                    }

                }
            }
        }))

        swipe_refresh_room.isRefreshing = false

        // Pull to refresh restarts at offset 0, so handleList clears both lists before adding the
        // new page.
        swipe_refresh_room.setOnRefreshListener { initData() }
    }

    private fun initData() {
        getRecords(0)
    }

    private fun getRecords(offset: Int) {
        // The progress dialog blocks only the first load of a supported mode; paging and refreshes
        // with rows on screen load without it.
        if (listRecords.size == 0 && mType > 0) {
            showProgress()
        }

        // Offline with nothing shown, the list is swapped for the offline view and its retry
        // button; with rows already shown, they stay and only a failure notice appears. No request
        // is sent either way.
        if (!requireContext().isNetworkAvailable()) {
            dismissProgress()
            swipe_refresh_room.isRefreshing = false
            if (listRecords.size == 0) {
                swipe_refresh_room.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
                view(R.id.offline_retry).setOnClickListener {
                    // The retry checks the network itself, so a tap while still offline only warns
                    // instead of running getRecords again.
                    if (!BaseActivity.isNetworkAvailable(activity)) {
                        NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
                        return@setOnClickListener
                    }
                    initData()
                }
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }

            return
        } else {
            when (mType) {
                TYPE_SUGGEST -> {
                    getSuggestRecords(offset)
                }
                TYPE_FRIENDS -> {
                    // Here offset is 0, a record count or the last activity id, whichever the
                    // scroll listener chose.
                    getFriendsRecords(offset)
                }
                TYPE_USER -> {
                    getUserRecords(offset)
                }
            }
        }

    }


    /**
     * The recommendation call takes no offset; offset is passed on only so that handleList clears
     * the lists for 0 and appends the result for any other value.
     */
    private fun getSuggestRecords(offset: Int) {
        VTDBService.recordRecommendCompletionHandler(activity, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            // Failures stop both spinners and show the server's message; the lists and hasNext
            // keep their previous values. The other loaders handle failure the same way.
            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    private fun getFriendsRecords(offset: Int) {
        // The offset goes to the server unchanged; for later pages it is the id of the last feed
        // activity, not a count.
        VTDBService.getFeedFrom(activity, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                // An empty or null first page of the friends feed loads popular records instead.
                // The fallback asks for offset 0, so handleList clears both lists and shows the
                // popular page in their place; an empty later page keeps the loaded records.
                if(offset != 0 || list != null && list.size > 0) {
                    handleList(list, hasNext, offset)
                  } else {
                    // no friends feed, fall back to popular records
                    getPopularRecords(0)
                }
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    /**
     * Asks recordListWithFilter with a filter value of 0; within this class it is called only by
     * the friends fallback, always with offset 0.
     */
    private fun getPopularRecords(offset: Int) {
        VTDBService.recordListWithFilter(activity,
            0, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                // Later pages are still requested through getRecords, which for TYPE_FRIENDS calls
                // getFriendsRecords, not this method.
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    private fun getUserRecords(offset: Int) {
        // Loads the records of mUser; offset is the number of records already shown.
        VTDBService.recordListByUser(activity, mUser, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    private fun getNewRecords(offset: Int) {
        // Saved records with the LKSavedRecordFilterNew filter, paged by offset and passed to
        // handleList like the feed loaders.
        VTDBService.savedRecordListWithFilter(activity,
            LKLiveroomRecord.LKSavedRecordFilterNew, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    private fun getMyRecords(offset: Int) {
        // Pages through savedMyRecordsWithOffset and shares handleList and the failure path with
        // the other loaders.
        VTDBService.savedMyRecordsWithOffset(activity,
            offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    private fun searchRecords(offset: Int) {
        // Queries savedRecordListSearch with keySearch; offset 0 makes handleList replace the
        // shown list.
        VTDBService.savedRecordListSearch(
            activity,
            keySearch,
            offset,
            object : VTDBService.IQueryList {
                override fun onActionCompleted(
                    code: Int,
                    hasNext: Boolean,
                    list: java.util.ArrayList<Any>?
                ) {
                    handleList(list, hasNext, offset)
                }

                override fun onActionCompleted(code: Int, error: String) {
                    dismissProgress()
                    swipe_refresh_room.isRefreshing = false
                    NotificationUtil.showFail(requireActivity(), error)
                }
            })
    }

    /**
     * Appends one message row to listRecords; it does not rebind the adapter, so the row appears
     * only on the next setData.
     */
    fun addWarningHVCell(){
        var title = ""
        var act: String? = null
        // Three cases: an active HV subscription gets a notice with no action; SubscriptedType 0
        // and any other value each get a message formatted with Global.timeToRemoveSavedRecord(),
        // then a space and the register or renew label.
        if(Global.getMe().isSubscriptedHV()){
            title = getString(R.string.myrecord_warning_storing_hv)
            act = null
        } else if(Global.getMe().Account.SubscriptedType == 0)  {
            title = getString(R.string.myrecord_warning_storing_not_register_hv)
            act = getString(R.string.register_member_key)
            title = String.format(title, Global.timeToRemoveSavedRecord())
            title += " " + act
        } else {
            title = getString(R.string.myrecord_warning_storing_expired_hv)
            act = getString(R.string.renew_member_key)
            title = String.format(title, Global.timeToRemoveSavedRecord())
            title += " " + act
        }

        // A record with ID -1 carries the message as its name in place of a real record; the
        // action label, when there is one, is stored under the key hvkey.
        val rI = LKLiveroomRecord()
        rI.setID(-1)
        rI.setName(title)
        act?.let { rI.setValueString(it, "hvkey") }
        listRecords.add(rI)
    }

    /**
     * Shared success path of every loader: ends the spinners, records hasNext, merges the page
     * into the lists by offset and rebinds the adapter, or shows the no-data view.
     */
    private fun handleList(list: java.util.ArrayList<Any>?, hasNext: Boolean, offset: Int) {
        dismissProgress()
        swipe_refresh_room.isRefreshing = false

        // A successful response always shows the list first, hiding the offline and no-data views
        // that an earlier call may have left visible.
        swipe_refresh_room.visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        this.hasNext = hasNext
        // Clearing before adding makes offset 0 a full replace: a refresh with 15 rows shown and
        // 10 returned leaves 10.
        if (offset == 0) {
            listRecords.clear()
            listActivities.clear()
        }
        // An empty page after the first leaves the lists and adapter untouched; only hasNext has
        // changed.
        if (list != null && list.size > 0) {
            var record : MSRecord
            for (item in list) {
                if (item is MSRecord) {
                    listRecords.add(item as MSRecord)
                } else if (item is VTActivity) {
                    var ac = item as VTActivity
                    record = item.Entry as MSRecord
                    listRecords.add(record)
                    listActivities.add(ac)
                }
            }

            adapterSavedRecords.setData(hasBanner(), listRecords)
        } else if (list != null && listRecords.size == 0) {
            swipe_refresh_room.visibility = View.GONE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.VISIBLE
            view(R.id.tv_tap_retry).visibility = View.VISIBLE
            view(R.id.tv_tap_retry).setOnClickListener {
                if (!BaseActivity.isNetworkAvailable(activity)) {
                    NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
                    return@setOnClickListener
                }
                initData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onResume")
        // The flag is cleared first, so this block runs once for each time the flag is set.
        if (isWaitingSharing) {
            isWaitingSharing = false
            requireContext().isNetworkAvailable()
        }
    }

    fun onClickMore(r: MSRecord) {
        // The sheet calls back with the record it was opened for and an action code; unmatched
        // codes do nothing.
        val actionSheetRecord = ActionSheetRecord.newInstance(r, this) { record, i, o ->
            when (i) {
                ActionSheetRecord.ACTION_SAVE_RECORD -> {
                    onClickSaveRecord(record)
                }
                ActionSheetRecord.ACTION_REMOVE_RECORD -> {
                    onClickRemoveRecord(record)
                }
                ActionSheetRecord.ACTION_SING_SOLO -> {
                    (requireActivity() as BaseActivity).onSingSolo(record.Song)
                }
                ActionSheetRecord.ACTION_SING_DUET -> {
                    (requireActivity() as BaseActivity).onSingDuet(record.Song)
                }
                ActionSheetRecord.ACTION_PIN_RECORD -> {
                    onClickPinRecord(record)
                }
                ActionSheetRecord.ACTION_EDIT_RECORD -> {
                    RecordEditActivity.launchActivityWithRecord(activity!! as BaseActivity, record)
                }
                ActionSheetRecord.ACTION_INVITE_RECORD -> {
                    // Inviting goes ahead only when Global.needVerifyEmail returns false;
                    // otherwise nothing more happens here.
                    if (!Global.needVerifyEmail(activity)) {
                        pushFragment(RecordInviteFriendsFragment.newInstance(record, RecordInviteFriendsFragment.TYPE_FRIENDs), true)
                    }
                }
                else -> {

                }
            }
        }

        val fragmentManager = fragmentManager
        // When the fragment has no fragment manager, the sheet is not shown.
        if (fragmentManager != null) {
            actionSheetRecord.show(fragmentManager, "saverecord")
        }
    }

    fun onRecordRemoved(record: MSRecord) {
        // remove matches by equals and drops only the first match; the adapter is then rebound
        // with the same list.
        listRecords.remove(record)
        adapterSavedRecords.setData(hasBanner(), listRecords)
    }

    fun onClickPinRecord(record: MSRecord) {
        showProgress()
        // The requested pin state is the opposite of the record's current one; the adapter is told
        // only after the server reports success.
        val isPin = !record.isPin()
        VTDBService.recordUpdateWithPin(activity, record, isPin) { msErrorCode, msMessage ->
            dismissProgress()
            if (msErrorCode == ENUM.VTResponseCodeSuccess) {
                adapterSavedRecords.onPinOfRecordChanged(record)
                NotificationUtil.showSuccess(activity, getString(R.string.success))
            } else {
                NotificationUtil.showFail(activity, msMessage as String)
            }
        }

    }

    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        rvList.visibility = View.VISIBLE
        listRecords.clear()
    }

    private fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        rvList.visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val history = SharePreferencesUtils.getHistory(requireContext(), "RECORD_HISTORY")
        Collections.reverse(history)
        historyAdapter.setData(history)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: BusEventObject) {
        if (evt.type == BusEventObject.EVT_REMOVE_SAVED_RECORD) {

            val record = evt.data as MSRecord
            listRecords.remove(record)
            // Below 5 rows the first page is fetched again: removing one of 5 leaves 4 and
            // reloads, while removing one of 12 just rebinds the 11 left.
            if (listRecords.size < 5) {
                getRecords(0)
            } else {
                adapterSavedRecords.setData(hasBanner(), listRecords)
            }
            adapterSavedRecords.notifyDataSetChanged()

        } else if (evt.type == BusEventObject.EVT_ON_RECORD_EDITED) {
            adapterSavedRecords.notifyDataSetChanged()

        } else if (evt.type == 42) {
            // refresh at most once every 2 seconds
            if ((System.currentTimeMillis() - timeRefreshData) > 2000){
                xUtils.trace("BusEventObject.EVT_ON_SUSBSCRIPTED_CHANGE, refresh record")
                timeRefreshData = System.currentTimeMillis()
                getRecords(0)
            }
        }
    }

    /**
     * Also true when mUser is null, so the suggest and friends modes show the banner unless
     * disableBanner was called.
     */
    fun hasBanner(): Boolean {
        if(_disableBanner == true) {
            return false
        }
        if (mUser?.isMe() == true) {
            return false
        }
        return true
    }

    /**
     * Downloads the record through MP3Downloader, moves the cached file into Global.mRecordFolder,
     * reads its duration with FFmpeg and registers it as a saved song.
     */
    fun onClickSaveRecord(record: MSRecord) {
        val resource = MSSong()
        resource.Source = record.RecordURL()
        resource.XmlUrl = null
        resource.Name = record.Name()
        val downloadTask = MP3Downloader(activity) { error: VTError? ->
            if (error != null) {
                NotificationUtil.showFail(activity, error.error)
            } else {
                // The downloaded file is looked up in the HTTP cache by the same URL and moved
                // under a file name built from that URL.
                val cachedFile = HttpCacher.getCachedfileFromCache(record.RecordURL())
                if (cachedFile != null) {
                    val filenname = Global.mRecordFolder + "/" + xUtils.urlToFilename(record.RecordURL())
                    xFileManager.renameFile(cachedFile, filenname)
                    xUtils.trace("save record to: $filenname")
                    val fmpeg = FFmpegCommander.getInstance(activity)
                    // The duration from FFmpeg goes into the song info as a float and into
                    // addSavedSong as an int.
                    val videoInfo = fmpeg.getVideoInfo(filenname)
                    try {
                        val song = MSSong()
                        val info = VTDictionary()
                        info.setValueString(record.Name(),"Name")
                        info.setValueFloat(videoInfo.duration.toFloat(),"Duration")
                        song.setInfo(info)

                        Global.addSavedSong(record.Name, song, record.Recorder(), filenname, videoInfo.duration.toInt(), record.CreatedTime())

                        NotificationUtil.showSuccess(activity, getString(R.string.saved_to_library))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        NotificationUtil.showSuccess(activity, getString(R.string.saved_to_media_false))
                    }
                } else {
                    NotificationUtil.showSuccess(activity, getString(R.string.saved_to_media_false))
                }


            }
        }
        downloadTask.startDownloadResource(resource)

    }

    fun onClickRemoveRecord(record: MSRecord) {

        // Deletion starts only from the dialog's delete button; cancel just closes the dialog.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.delete_record_confirm)
        builder.setPositiveButton(R.string.delete) { dialogInterface: DialogInterface?, i: Int -> _doDeleteRecord(record) }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    fun _doDeleteRecord(record: MSRecord) {
        showProgress()
        // Success is judged by a null message, not by the response code; only then is the record
        // dropped and the list rebound.
        VTDBService.recordDelete(activity, record) { _, msMessage ->
            dismissProgress()
            if (msMessage == null) {
                listRecords.remove(record)
                NotificationUtil.showSuccess(activity, getString(R.string.record_deleted))
                adapterSavedRecords.setData(hasBanner(), listRecords)
            } else {
                NotificationUtil.showFail(activity, msMessage)
            }
        }
    }

}
