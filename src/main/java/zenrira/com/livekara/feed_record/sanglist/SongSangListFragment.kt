/*
 * Shows the records sung for one song as a paged list with pull-to-refresh, loaded from
 * VTDBService ten at a time. onActivityCreated restores the song, wires the adapter's row actions
 * and then calls initView and initData, which loads offset 0. When scrolling nears the end and
 * hasNext is true, another page is requested at an offset equal to the current list size.
 * handleList merges each page into listRecords, clearing it for offset 0, and switches between the
 * list, offline and no-data views. Row taps open the gift dialog, the record action sheet, a
 * profile or playback.
 */
package zenrira.com.livekara.feed_record.sanglist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.feed_record.offlinerecords.ActionSheetRecord
import zenrira.com.livekara.feed_record.onlinerecords.RecordPlaybackFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable

class SongSangListFragment : BaseFragment() {

    lateinit var swipe_refresh_room: SwipeRefreshLayout
    lateinit var adapterSavedRecords: AdapterSangRecords

    lateinit var song: MSSong
    /**
     * Shared with the adapter through setData and handed to playback; its size is also the offset
     * for the next page.
     */
    lateinit var listRecords: ArrayList<MSRecord>
    /**
     * Updated from each successful page and checked by the endless scroll listener before it loads
     * more.
     */
    var hasNext: Boolean = false

    companion object {
        fun newInstance(song: MSSong): SongSangListFragment {
            val ret = SongSangListFragment()
            // The song must be set here before the view is built, because getSemiSangList reads
            // this lateinit property and would throw if it were unset. The arguments keep it for
            // a fragment the system re-creates.
            ret.song = song
            ret.arguments = Bundle().apply { putString("song", song.toJSON()) }
            return ret
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sang_records, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After the system re-creates the fragment, the assignment from newInstance is gone, so
        // the song is rebuilt from the JSON kept in the arguments.
        if (!::song.isInitialized) song = MSSong().apply { setInfo(requireArguments().getString("song")) }

        adjustActionbarY(R.id.action_bar_container, view(R.id.rootView) as ViewGroup)
        swipe_refresh_room = swipeRefreshLayout(R.id.swipe_refresh_room)

        adapterSavedRecords = AdapterSangRecords()
        adapterSavedRecords.baseFragment = this
        adapterSavedRecords.actionListener = object : IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                when (a) {
                    AdapterSangRecords.ACTION_MORE -> {
                        onClickMore(o as MSRecord)
                    }

                    AdapterSangRecords.ACTION_SEND_GIFT -> {
                        onClickSendGift(o as MSRecord)
                    }

                    AdapterSangRecords.ACTION_ONLICK_AVATAR -> {
                        pushProfileFragment(o as VTAccount)
                    }
                    else -> {
                        // Any action code not matched above is handled as play, with the payload
                        // cast to MSRecord.
                        onClickPlayRecord(o as MSRecord, listRecords)
                    }
                }
            }
        }
        // Created here, before initData, because getRecords reads its size to choose between a
        // spinner and a silent load.
        listRecords = arrayListOf<MSRecord>()
        initView()
        initData()
    }

    override fun onDestroy() {
        // Any Throwable from unregister is swallowed so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {

        }
        super.onDestroy()
    }

    fun onClickSendGift(r: MSRecord) {
        // The rows are redrawn only when the dialog reports action 1; other codes leave the list
        // as it is.
        showSendgiftDialog(r) { _, a, _ ->
            if (a == 1) {
                adapterSavedRecords.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        textView(R.id.tv_title).setText(R.string.actionsheet_sanglist)
        view(R.id.btn_back).setOnClickListener { popCurrentFragment(true) }
        val rvList = recyclerView(R.id.rvList)
        rvList.adapter = adapterSavedRecords
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.setHasFixedSize(true)

        rvList.addOnScrollListener(
            EndlessScrollListener(
                rvList.layoutManager as LinearLayoutManager,
                object : EndlessScrollListener.OnLoadMoreListener {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        // For example, with 10 rows loaded and hasNext true, the next request uses
                        // offset 10 and asks for 10 more.
                        if (hasNext) {
                            getRecords(listRecords.size)
                        }
                    }
                }
            )
        )
        swipe_refresh_room.isRefreshing = false
        // Refresh reloads from offset 0, and the old rows are replaced only once the response
        // reaches handleList.
        swipe_refresh_room.setOnRefreshListener {
            initData()
        }
    }

    private fun initData() {
        getRecords(0)
    }

    private fun getRecords(offset: Int) {
        // The blocking progress is shown only while the list is empty, so loading later pages does
        // not cover the rows already shown.
        if (listRecords.size == 0) {
            showProgress()
        }

        if (requireContext().isNetworkAvailable()) {
            getSemiSangList(offset)
        } else {
            dismissProgress()
            swipe_refresh_room.isRefreshing = false
            // With no rows, the full offline view and its retry button are shown, and retry reuses
            // this offset. With rows already present, only a failure message appears and the list
            // stays.
            if (listRecords.size == 0) {
                swipe_refresh_room.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE

                view(R.id.offline_retry).setOnClickListener { view ->
                    if (BaseActivity.isNetworkAvailable(activity)) {
                        getSemiSangList(offset)
                    } else {
                        NotificationUtil.showFail(
                            this.requireActivity(),
                            getString(R.string.internet_offline)
                        )
                    }
                }
            } else {
                NotificationUtil.showFail(
                    this.requireActivity() as Activity,
                    getString(R.string.internet_offline)
                )
            }
        }
    }

    private fun getSemiSangList(offset: Int) {
        VTDBService.recordListBySong(activity, song, 10, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                // Results that arrive after the fragment is detached are dropped, so no view is
                // touched without a host.
                if (!isAdded || activity == null) return
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                activity?.let { NotificationUtil.showFail(it as Activity, error) }
            }
        })
    }

    private fun handleList(list: ArrayList<Any>?, hasNext: Boolean, offset: Int) {
        // Every successful response clears the progress and refresh spinner and resets the view
        // visibility before the data is applied.
        dismissProgress()
        swipe_refresh_room.isRefreshing = false
        swipe_refresh_room.visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        this.hasNext = hasNext
        // Offset 0 means a first load or a refresh, so the old rows are dropped before this page
        // is appended.
        if (offset == 0) {
            listRecords.clear()
        }

        if (list != null) {
            if (list.size > 0) {
                for (o in list) {
                    listRecords.add(o as MSRecord)
                }

                // The adapter gets the same listRecords instance each time, now holding every page
                // loaded so far.
                adapterSavedRecords.setData(null, listRecords)
            } else {
                // An empty page after earlier pages changes nothing but hasNext. Only when no rows
                // exist at all does the no-data view appear, and its retry reloads from offset 0.
                if (listRecords.size == 0) {
                    swipe_refresh_room.visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                    view(R.id.tv_tap_retry).visibility = View.VISIBLE
                    view(R.id.tv_tap_retry).setOnClickListener { view ->
                        if (BaseActivity.isNetworkAvailable(activity)) {
                            initData()
                        } else {
                            NotificationUtil.showFail(
                                this.requireActivity(),
                                getString(R.string.internet_offline)
                            )
                        }
                    }
                }
            }
        }
    }

    fun onClickMore(r: MSRecord) {
        // Action codes: 2 save, 3 remove, 4 sing solo, 5 sing duet, 7 edit
        val actionSheetSaveRecord = ActionSheetRecord.newInstance(r, this) { record, a, show ->
            when (a) {
                ActionSheetRecord.ACTION_SAVE_RECORD -> {
                    RecordPlaybackFragment.onClickSaveRecord(activity, record)
                }

                ActionSheetRecord.ACTION_REMOVE_RECORD -> {
                    RecordPlaybackFragment.onClickRemoveRecord(activity, record) { action, type, o ->

                    }
                }

                ActionSheetRecord.ACTION_SING_SOLO -> {
                    (activity as BaseActivity).onSingSolo(record.Song)
                }
                ActionSheetRecord.ACTION_SING_DUET -> {
                    (activity as BaseActivity).onSingDuet(record.Song)
                }

                ActionSheetRecord.ACTION_EDIT_RECORD -> {
                    // Editing opens RecordEditActivity for the chosen record.
                    RecordEditActivity.launchActivityWithRecord(activity as BaseActivity, record)
                }
            }
        }

        // The sheet is marked non-editable before it is shown.
        actionSheetSaveRecord.editable = false
        // The sheet is shown only when a fragment manager is available; otherwise nothing happens.
        fragmentManager?.let { actionSheetSaveRecord.show(it, "saverecord") }
    }
}
