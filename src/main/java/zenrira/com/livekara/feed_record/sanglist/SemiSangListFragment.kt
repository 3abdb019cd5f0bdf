/*
 * Shows one semi recording in a header cell and, below it, a paged list of the recordings that
 * VTDBService.recordListBySemi returns for it. onActivityCreated wires the adapter callbacks,
 * builds the header and starts loading at offset 0. getRecords checks the network, getSemiSangList
 * asks for pages of 10, and handleList merges each page into listRecords, which the adapter and
 * the scroll listener share. The next page's offset is the current list size, and paging stops
 * once the server reports no next page. EventBus events and action-sheet choices remove records,
 * redraw rows or reload from offset 0.
 */
package zenrira.com.livekara.feed_record.sanglist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.feed_record.offlinerecords.ActionSheetRecord
import zenrira.com.livekara.feed_record.onlinerecords.RecordPlaybackFragment
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity
import zenrira.com.livekara.songbook.SemiSongViewHolder
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.xlib.xUtils

/**
 * display all semi record for 1 record
 *
 **/
class SemiSangListFragment : BaseFragment()
{
    /**
     * Must be set through newInstance before onActivityCreated, because initView reads it to bind
     * the header cell and choose the button texts. The arguments keep it for a fragment the system
     * re-creates.
     */
    lateinit var semi: MSRecord
    /**
     * Holds the hasNext flag of the last page received. The load-more listener does nothing while
     * it is false.
     */
    var hasNext = false
    lateinit var adapterSavedRecords: AdapterSangRecords
    lateinit var listRecords : ArrayList<MSRecord>
    lateinit var semiHolder: SemiSongViewHolder
    /**
     * Time in milliseconds of the last throttled refresh for event type 42. It starts at 0, so the
     * first such event always refreshes.
     */
    var timeRefreshData = 0L

    companion object {

        fun newInstance(semi :MSRecord):SemiSangListFragment
        {
            val ret = SemiSangListFragment()
            ret.semi = semi
            // The record is stored as JSON so that onActivityCreated can rebuild it when the
            // system re-creates the fragment without newInstance.
            ret.arguments = Bundle().apply { putString("semi", semi.toJSON()) }
            return ret
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sang_semi_records, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The field is only uninitialized on a re-created instance, so the record is restored from
        // the "semi" argument before anything reads it.
        if (!::semi.isInitialized) semi = MSRecord().apply { setInfo(requireArguments().getString("semi")) }
        // Registration lasts until onDestroy, so onEvent can still fire while the view is being
        // rebuilt.
        EventBus.getDefault().register(this)
        adjustActionbarY(R.id.action_bar_container, view(R.id.rootView) as ViewGroup)
        adapterSavedRecords = AdapterSangRecords()
        adapterSavedRecords.baseFragment = this
        adapterSavedRecords.actionListener = object : IActionListener{
            override fun onAction(sender: Any?, event: Int, data: Any?) {
                // Only more, gift and avatar are matched by name. Any other event from the adapter
                // is taken as a play request whose data is an MSRecord.
                when(event){
                    AdapterSangRecords.ACTION_MORE->{
                        var r = data as MSRecord
                        onClickMore(r)
                    }
                    AdapterSangRecords.ACTION_SEND_GIFT->{
                        var r = data as MSRecord
                        onClickSendGift(r)
                    }
                    AdapterSangRecords.ACTION_ONLICK_AVATAR->{
                        var acc = data as VTAccount
                        pushProfileFragment(acc)
                    }
                    else->{
                        var r = data as MSRecord
                        onClickPlayRecord(r,listRecords!!)
                    }
                }
            }
        }

        // This must be created before initView and initData, because getRecords and the load-more
        // listener read its size.
        listRecords = ArrayList()
        initView()
        initData()
    }

    override fun onDestroy() {
        try {
            EventBus.getDefault().unregister(this)
        }catch (e: Throwable){}
        super.onDestroy()
    }

    fun onClickSendGift(r : MSRecord){
        showSendgiftDialog(r){ sender: Any?, evt: Int, data: Any? ->
            if(evt == 1) adapterSavedRecords.notifyDataSetChanged()
        }
    }

    private fun initView(){
        textView(R.id.tv_title).setText(R.string.actionsheet_sanglist)
        view(R.id.btn_back).setOnClickListener {
            popCurrentFragment(true)
        }

        var rvList = recyclerView(R.id.rvList)
        rvList.adapter = adapterSavedRecords
        rvList.layoutManager = LinearLayoutManager(requireContext())
        rvList.setHasFixedSize(true)
        var layoutManager = (rvList.layoutManager as LinearLayoutManager)
        val loadMoreListener = object : EndlessScrollListener.OnLoadMoreListener
        {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                //call next page from server
                if(hasNext == false) return
                // The current size is the next offset. After two full pages of 10, the request
                // starts at 20.
                getRecords(listRecords!!.size)
            }
        }
        rvList.addOnScrollListener(EndlessScrollListener(layoutManager, loadMoreListener))


        //show semi
        var semiCell = view(R.id.semiCell)
        // The header cell reuses a song-book row, so its divider and more button are hidden here.
        view(R.id.semiCellDivider).visibility = View.GONE
        semiCell.findViewById<View>(R.id.btnMore).visibility = View.GONE
        // When the semi belongs to the current user, the duet button invites friends instead,
        // which matches the event handling below.
        if (semi.Recorder.isMe())
            semiCell.findViewById<Button>(R.id.btnCompleteDuet).setText(getString(R.string.invite))


        semiHolder = SemiSongViewHolder(semiCell, object : IActionListener{
            override fun onAction(sender: Any?, event: Int, data: Any?) {
                when(event){
                    // Event 16 from the header either invites friends for the user's own semi or
                    // prepares to sing the duet on someone else's.
                    16->{
                        if (semi.Recorder.isMe())
                            doInviteFriends(data as MSRecord)
                        else
                            CheckMicroActivity.prepareForSingCompleteDuet(data as MSRecord?, activity)

                    }
                    100->{
                        onClickMore(data as MSRecord)
                    }
                }
            }
        })

        // The header is bound only once and is not refreshed when the list reloads.
        semiHolder.bind(semi)

        var beTheFirstSingWith = textView(R.id.beTheFirstSingWith)
        var btnSingNow = textView(R.id.btn_singnow)
        // The empty-list prompt names "you" for the owner and the recorder's username for everyone
        // else.
        if (semi.Recorder.isMe()){
            beTheFirstSingWith.text = String.format(getString(R.string.sang_record_list_noone), getString(R.string.you))
            btnSingNow.setText(R.string.invite_friend)
        }
        else {
            beTheFirstSingWith.text = String.format(getString(R.string.sang_record_list_noone), semi.Recorder.Username)
        }
        btnSingNow.setOnClickListener {
            if (semi.Recorder.isMe())
                doInviteFriends(this.semi)
            else
                CheckMicroActivity.prepareForSingCompleteDuet(this.semi, activity)
        }

    }

    private fun initData(){
        getRecords(0)
    }
    private fun getRecords(offset: Int){
        // The progress is shown only for a first or reset load, so scrolling for more pages does
        // not block the screen.
        if(listRecords!!.size == 0) showProgress()


        if(requireContext().isNetworkAvailable()) {
            getSemiSangList(offset)
        }else{
            dismissProgress()
            // With nothing loaded, the offline view and retry button are shown. The retry rechecks
            // the network and reuses the same offset. With rows already present, only a failure
            // message appears.
            if(listRecords!!.size == 0){
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE

                view(R.id.offline_retry).setOnClickListener{
                    if (!BaseActivity.isNetworkAvailable(activity)){
                        NotificationUtil.showFail(requireActivity() as Activity, getString(R.string.internet_offline))
                    }
                    else{
                        getSemiSangList(offset)
                    }
                }
            }
            else{
                NotificationUtil.showFail(requireActivity() as Activity, getString(R.string.internet_offline))
            }
        }
    }

    private fun getSemiSangList(offset: Int){

        // Each request asks for at most 10 records starting at offset.
        VTDBService.recordListBySemi(activity,semi, 10, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                // Both callbacks return early once the fragment is detached, because the view and
                // requireActivity calls that follow would otherwise fail.
                if (!isAdded || activity == null) return
                handleList(list, hasNext, offset)
            }
            override fun onActionCompleted(code: Int, e: String) {
                if (!isAdded || activity == null) return
                dismissProgress()
                //show error
                NotificationUtil.showFail(requireActivity() as Activity, e)
            }
        })
    }

    private fun handleList(list: ArrayList<Any>?, hasNext: Boolean, offset: Int){
        dismissProgress()
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        this.hasNext = hasNext
        // Offset 0 means a fresh load, so the old rows are dropped before the new page is added.
        if(offset==0) listRecords!!.clear()
        if(list == null) return
        // A non-empty page appends to the accumulated list and hands the whole list back to the
        // adapter.
        if(list.size > 0){
            view(R.id.rvList).visibility = View.VISIBLE
            view(R.id.noOneSangFrame).visibility = View.GONE
            list.forEach{
                listRecords!!.add(it as MSRecord)
            }
            (view(R.id.rootView).findViewById<TextView>(R.id.tvSanglistSumary)).setText(String.format("%s (%d)", getString(R.string.sang_record_list), list!!.size))
            adapterSavedRecords.setData(null, listRecords)
        }
        else{
            // An empty page shows the no-one-sang frame only when nothing was loaded before. An
            // empty later page leaves the existing rows as they are.
            if(listRecords!!.size == 0){
                view(R.id.rvList).visibility = View.GONE
                view(R.id.noOneSangFrame).visibility = View.VISIBLE
            }

        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun onClickMore(r: MSRecord)
    {
        // The sheet's callback picks the action by its code. Edit, remove, save and both sing
        // actions each hand off to other screens or helpers.
        val ft = ActionSheetRecord.newInstance(r,this@SemiSangListFragment) { record: MSRecord, action: Int, _: Boolean ->
            when(action){
                ActionSheetRecord.ACTION_EDIT_RECORD-> {
                    RecordEditActivity.launchActivityWithRecord(activity as BaseActivity, record)
                }
                ActionSheetRecord.ACTION_REMOVE_RECORD->{
                    RecordPlaybackFragment.onClickRemoveRecord(activity, record, object : IActionListener {
                        override fun onAction(sender: Any?, evt: Int, data: Any?) {
                            // The remove helper reports 1 together with the removed record, and
                            // only then is the row dropped locally.
                            if(evt == 1) onRecordRemoved(data as MSRecord)
                        }
                    })
                }
                ActionSheetRecord.ACTION_SAVE_RECORD->{
                    RecordPlaybackFragment.onClickSaveRecord(activity, record)
                }
                ActionSheetRecord.ACTION_SING_SOLO->{
                    (requireActivity() as BaseActivity).onSingSolo(record.Song)
                }
                ActionSheetRecord.ACTION_SING_DUET->
                {
                    (requireActivity() as BaseActivity).onSingDuetComplete(record)
                }
            }
        }

        // The sheet is shown only while a fragment manager is attached.
        fragmentManager?.let { ft.show(it, "saverecord") }
    }

    fun onRecordRemoved(record: MSRecord) {
        // Removal matches by MSRecord equality. If no entry matches, the list is unchanged but is
        // still pushed to the adapter.
        listRecords.remove(record)
        adapterSavedRecords.setData(null, listRecords)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: BusEventObject) {
        if (evt.type == BusEventObject.EVT_REMOVE_SAVED_RECORD) {
            listRecords.remove(evt.data as MSRecord)
            // Below 5 remaining rows, the list is reloaded from offset 0 so the screen is
            // refilled. Otherwise the shortened list is just rebound.
            if (listRecords.size < 5){
                getRecords(0)
            }
            else adapterSavedRecords.setData(null, listRecords)

            adapterSavedRecords.notifyDataSetChanged()
        } else if (evt.type == BusEventObject.EVT_ON_RECORD_EDITED) {
            adapterSavedRecords.notifyDataSetChanged()
        }
        else if (evt.type == 42) {
            // Refreshes are throttled to one per 2000 ms. Events at 0 ms and 1500 ms give one
            // reload, while a third at 2100 ms gives another.
            if(System.currentTimeMillis() - timeRefreshData > 2000) {
                xUtils.trace("BusEventObject.EVT_ON_SUSBSCRIPTED_CHANGE, refresh record")
                timeRefreshData = System.currentTimeMillis()
                getRecords(0)
            }
        }
    }

    fun doInviteFriends(record: MSRecord) {
        // The same flow serves both the header button and event 16 for the owner's semi, passing
        // the friends type.
        pushFragment(SemiInviteFriendsFragment.newInstance(record,SemiInviteFriendsFragment.TYPE_FRIENDs), true)
    }

}
