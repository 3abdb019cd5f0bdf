/*
 * Shows a live room's approved song queue and drives the actions a user can take on it: choosing
 * songs, reordering, removing, taking priority and saving a record. The fragment is built through
 * newInstance, which stores the room and a completion callback. When the activity is created,
 * setupUI wires the views and starts observing the room's turn lists, and those observers refill
 * the adapter. Choices made in the adapter, the action sheets and the dialogs become VTLiveRoom or
 * VTDBService calls. Their callbacks either refresh the adapter or show a notification. The three
 * dialog builders share the single alert field.
 */
package zenrira.com.livekara.liveroom.songs.order

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetOrder
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew
import zenrira.com.livekara.liveroom.songs.request.RequestTurnListFragment
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.ICallback2
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKHVProperty
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.myrecords.SaveRecordManager
import zenrira.com.livekara.recorder.player.viewlib.ViewHelper
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.view.ItemTouchHelperAdapter
import zenrira.com.livekara.utils.view.SimpleItemTouchHelperCallback
import zenrira.com.livekara.xlib.xUtils

class OrderSongFragment : BaseFragment() {

    /**
     * Holds whichever of the save-record, push-priority or HV-required dialogs is showing; each of
     * them clears it on dismiss so a stale reference is not dismissed twice.
     */
    private var alert: AlertDialog? = null

    lateinit var mOrderSongAdapter: OrderSongAdapter
    lateinit var swipe_refresh_order_song: SwipeRefreshLayout
    /**
     * Taken from liveRoom.isModerator in newInstance; only when true does initView attach
     * drag-to-reorder to the list.
     */
    private var isMasterRoom        = false
    private lateinit var liveRoom: VTLiveRoom
    /**
     * Invoked with 0 after any item of the hatthu action sheet is picked.
     */
    lateinit var completeCallback: (Int) -> Unit
    var initialCollection   : LKCollection? = null
    /**
     * When true, setupUI opens the song chooser right after the views are set up.
     */
    var showChooseSongForm  = false
    /**
     * One-shot flag: _showChooseSongFragmentOnly copies it to the chooser and then resets it to
     * false.
     */
    var forceSearch  = false

    companion object {
        const val TYPE_MASTER = 0x01
        const val TYPE_ = 0x01
        /**
         * The room and callback are assigned to fields rather than arguments, so the lateinit
         * liveRoom and completeCallback are set only when the fragment is created through this
         * method.
         */
        fun newInstance(liveRoom: VTLiveRoom, complete: (Int) -> Unit ) : OrderSongFragment {
            val f1 = OrderSongFragment()
            f1.liveRoom = liveRoom
            f1.isMasterRoom = liveRoom.isModerator
            f1.completeCallback = complete
            return  f1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_order_song, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        val actionBar = view(R.id.actionbar)
        val actionBarLayoutParams: ConstraintLayout.LayoutParams =
                actionBar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the action bar below the status bar by using its height as the top margin.
        actionBarLayoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBar.layoutParams = actionBarLayoutParams

        val tvTitle :TextView = textView(R.id.tv_title)
        tvTitle.text = getString(R.string.order_song)
        swipe_refresh_order_song = swipeRefreshLayout(R.id.swipe_refresh_order_song) as SwipeRefreshLayout
        // Pull-to-refresh is disabled; the layout is used only as the list container that setData
        // makes visible.
        swipe_refresh_order_song.setEnabled(false)

        val btnBack: View = view(R.id.btn_back)
        btnBack.setOnClickAction {
            requireActivity().onBackPressed()
        }

        // initView must run before initData, because initData's observer calls setData, which
        // reads the lateinit adapter and swipe_refresh_order_song.
        initView()
        initData()

        if (showChooseSongForm)
        {
            showChooseSongFragment()
        }
        // If both flags are set, the chooser and the collection are each pushed under the
        // "songbook" tag, one after the other.
        if (initialCollection != null)
        {
            showCollection(initialCollection!!)
        }
    }

    private fun initView() {
        val tvNoData: TextView = textView(R.id.tv_no_data)
        val btnSelectSong = view(R.id.btn_select_song)
        val btnCheckSong = view(R.id.btn_check_song)

        tvNoData.text = getString(R.string.no_selected_song)

        btnSelectSong.setOnClickAction { showChooseSongFragment() }
        btnCheckSong.setOnClickAction { showCheckSongFragment() }

        // the check-song button stays hidden in every case
        if (isMasterRoom) {
            if (liveRoom.room().IsCheckSong == false) {
                if (liveRoom.requestingTurns.size > 0) {
                    btnCheckSong.setVisibility(View.GONE)
                } else btnCheckSong.setVisibility(View.GONE)
            } else btnCheckSong.setVisibility(View.GONE)
        } else btnCheckSong.setVisibility(View.GONE)

        // The adapter reports drag, remove and menu gestures back here; with drag enabled only for
        // moderators, onRoomTurnReorder is reached only in a master room.
        mOrderSongAdapter = OrderSongAdapter(liveRoom, object : OrderSongAdapter.IOrderSongAction {
            override fun onRoomTurnReorder(vtRoomTurn: VTRoomTurn, fromPosition: Int, toPosition: Int) {
                // When pushing is allowed, the move is always sent to the server. Under a limited
                // push window a warning is shown first, giving the remaining count as max -
                // current - 1; for example, max 5 and current 2 shows 2.
                if (liveRoom.room().isAllowPushTurn) {
                    if (liveRoom.room().isLimitedPushTurnTime) {
                        val message = String.format(activity!!.getString(R.string.room_limit_pushing_turn),
                                liveRoom.room().Push_Turn_Max() - liveRoom.room().Push_Turn_Current() - 1, xUtils.timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(liveRoom.room().Push_Turn_End))
                        ViewHelper.showMessageBox(requireContext(), requireActivity().getString(R.string.warning), message, getString(R.string.close))
                    }

                    liveRoom.turnMove(vtRoomTurn, toPosition, object : ICallback1 {
                        override fun onCallback(error: VTError?) {
                            if (error == null) {
                                mOrderSongAdapter.notifyDataSetChanged()
                            } else {
                                NotificationUtil.showFail(requireActivity() as Activity, error.error)
                            }
                        }
                    })
                } else {
                    // When pushing is not allowed, the message uses max - current without the
                    // minus one, and the adapter's drag is undone locally so the list matches the
                    // server order again.
                    val message = String.format(
                            activity!!.getString(R.string.room_limit_pushing_turn), liveRoom.room().Push_Turn_Max() - liveRoom.room().Push_Turn_Current(), xUtils.timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(liveRoom.room().Push_Turn_End))
                    ViewHelper.showMessageBox(requireContext(), requireActivity().getString(R.string.warning),
                            message, getString(R.string.close))

                    mOrderSongAdapter.roolbackDragDropAction()
                }
                Timber.d("onReorder " + vtRoomTurn.Song.Name + " from " + fromPosition + " to " + toPosition)
            }

            override fun onRoomTurnRemove(vtRoomTurn: VTRoomTurn, position: Int) {
                showRoomTurnRemoveConfirm(vtRoomTurn)
            }

            override fun onClickHatthu() {
                showActionSheet()
            }

            override fun onClickMore(vtRoomTurn: VTRoomTurn) {
                _onClickMore(vtRoomTurn);
            }

        })

        //init RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        val rvOrderSong: RecyclerView = recyclerView(R.id.rv_order_song)
        rvOrderSong.setAdapter(mOrderSongAdapter)
        rvOrderSong.setLayoutManager(layoutManager)
        if (isMasterRoom) {
            // The cast requires OrderSongAdapter to implement ItemTouchHelperAdapter, otherwise
            // this throws at setup.
            val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(mOrderSongAdapter as ItemTouchHelperAdapter)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(recyclerView(R.id.rv_order_song))

        }
    }

    /**
     * Opens the per-turn action sheet and routes its result. Take priority needs the account's
     * HV_PushTurnsInRoom to be above 0; otherwise the HV-required dialog explains why it is
     * unavailable.
     */
    fun _onClickMore(vtRoomTurn: VTRoomTurn) {
        val dlg = ActionSheetOrder.newInstance(liveRoom, vtRoomTurn, this) {
            when(it){
                ActionSheetOrder.ACTION_SAVE_RECORD ->{
                    showAlertSaveRecordInfor(vtRoomTurn)
                }
                ActionSheetOrder.ACTION_TAKE_PRIORITY ->{
                    if (Global.getMe().Account.HV_PushTurnsInRoom() > 0) {
                        // isSetPriority is set locally by doPushTurnPripority, so a second request
                        // on the same turn is refused here without a server call.
                        if (vtRoomTurn.isSetPriority) {
                            showFail(getString(R.string.take_prior_pushed))
                        } else {
                            showPushTurnConfirmDialog(vtRoomTurn)
                        }
                    } else {
                        showHVRequiredDialog(vtRoomTurn)
                    }
                }
                ActionSheetOrder.ACTION_REMOVE_TURN ->{
                    showRoomTurnRemoveConfirm(vtRoomTurn)
                }
            }
        }
        // If the fragment is not attached to a manager, the sheet is silently not shown.
        val fm = fragmentManager
        if (fm != null) {
            dlg.show(fm, "more_dlg")
        }
    }

    fun showAlertSaveRecordInfor(vtRoomTurn: VTRoomTurn) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dlg_saverecord_info, null)
        // The dialog is dismissed and the field cleared before the save starts, so a new dialog
        // opened by the save flow does not overwrite a live alert reference.
        dialogView.findViewById<View>(R.id.btnSave).setOnClickListener {
            if (alert != null) alert!!.dismiss()
            alert = null

            onClickSaveRecordButton(vtRoomTurn)
        }

        builder.setOnDismissListener { alert = null }
        builder.setView(dialogView)
        builder.setCancelable(true)
        alert = builder.show()
    }

    /**
     * Permission check: && binds tighter than ||, so the save proceeds when a subscribed user's
     * SubscriptedType reaches a positive lowestHV, when lowestHV is 0, or when HV_SaveLivestream
     * is above 0. For example, lowestHV 2000, not subscribed, HV_SaveLivestream 0 falls to the
     * HV-required dialog.
     */
    fun onClickSaveRecordButton(vtRoomTurn: VTRoomTurn) {
        var lowestHV = Global.hvLowestMembershipSupportProperty(4)
        if (lowestHV > 0 && Global.getMe().Account.isSubscriptedHV() && Global.getMe().Account.SubscriptedType >= lowestHV || lowestHV == 0 || Global.getMe().Account.HV_SaveLivestream > 0) {
            val downloading = SaveRecordManager.getInstance().isDownloading(vtRoomTurn.turnID)
            // A turn already downloading is toggled off by this button: the save is cancelled and
            // the property use is reported with the true flag.
            if (downloading) {
                SaveRecordManager.getInstance().cancelSavingRecord(vtRoomTurn.turnID)
                VTDBService.userDidUseHVProperty(activity as Context?, 4, true, object : VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data : Any) {

                    }

                    override fun onActionCompletedWithError(code: Int, error : String?) {

                    }
                })
            } else if (Global.getMe().Account.HV_SaveLivestream == 0) {
                showFailDialog(getString(R.string.save_no_more))
            } else {
                val activePartyIP = liveRoom.getHostAddress()
                // The download URL is built from the room host's address, the room ID and the turn
                // ID, then passed through Global.onConfigHost before being queued.
                val url = Global.onConfigHost(String.format("http://%s:9669/download/%d/%s", activePartyIP, liveRoom.room().getID(), vtRoomTurn.turnID))
                SaveRecordManager.getInstance().addRecord(vtRoomTurn, url)
                NotificationUtil.showSuccess(activity as Activity, getString(R.string.save_queued))
                VTDBService.userDidUseHVProperty(activity as Context?, 4, false, object : VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data : Any) {

                    }

                    override fun onActionCompletedWithError(code: Int, error : String?) {

                    }
                });
            }
            // Refreshes rows after either a start or a cancel so a per-turn saving state can be
            // redrawn.
            mOrderSongAdapter.notifyDataSetChanged()
        } else {
            val hvRequire = getString(R.string.save_need_be_hv)
            val message: String = String.format(hvRequire, Global.getHVPackTitle(lowestHV))
            Global.showDialogHVRequired(message, activity)
        }
    }

    /**
     * Confirming calls doPushTurnPripority; cancelling or dismissing only clears alert.
     */
    fun showPushTurnConfirmDialog(vtRoomTurn: VTRoomTurn) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dlg_hv_takepriority, null)
        dialogView.findViewById<View>(R.id.btnPush).setOnClickListener {
            if (alert != null) alert!!.dismiss()
            alert = null
            doPushTurnPripority(vtRoomTurn)
        }

        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val tvMessageSub = dialogView.findViewById<TextView>(R.id.tvMessageSub)
        builder.setOnDismissListener { alert = null }
        builder.setView(dialogView)
        builder.setCancelable(true)
        alert = builder.show()
    }

    /**
     * Reuses the take-priority layout but turns its push button into a plain close button.
     */
    fun showHVRequiredDialog(vtRoomTurn: VTRoomTurn) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dlg_hv_takepriority, null)
        dialogView.findViewById<View>(R.id.btnPush).setOnClickListener {
            if (alert != null) alert!!.dismiss()
            alert = null
        }
        dialogView.findViewById<TextView>(R.id.btnPush).text = getText(R.string.close)

        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val tvMessageSub = dialogView.findViewById<TextView>(R.id.tvMessageSub)
        // lowest HV level whose pack supports pushing turns in a room
        var minHV = 0
        val hvLevels = arrayOf<Int>(1000, 2000, 3000, 4000)
        // Levels are scanned in ascending order and the first match wins. If only 3000 and 4000
        // enable property type 5, minHV becomes 3000; if none do, minHV stays 0.
        for (i in hvLevels.indices) {
            val level = hvLevels[i]
            val hvPack = Global.hvPackInfor(level)
            var prop: LKHVProperty? = null
            prop = hvPack.getProppertyWithType(5)
            if (prop != null && prop.Enable()) {
                minHV = level
                break
            }
        }
        val hvRequire = getString(R.string.hv_push_turn_explain_not_supported)
        val stMessage: String
        // With no supporting level, the message names the user's own pack. Otherwise a user
        // already at or above minHV is told none are left, and anyone else is told which pack is
        // needed.
        if (minHV <= 0) {
            stMessage = String.format(hvRequire, Global.getHVPackTitle(Global.getMe().Account.SubscriptedType))
        } else {
            val stMessageExistedPack = getString(R.string.hv_push_turn_explain_level_require)
            stMessage = if (Global.getMe().Account.isSubscriptedHV() && Global.getMe().Account.SubscriptedType >= minHV) getString(R.string.hv_push_turn_nomore) else String.format(stMessageExistedPack, Global.getHVPackTitle(minHV))
        }

        tvMessageSub.setText(stMessage)
        builder.setOnDismissListener { alert = null }
        builder.setView(dialogView)
        builder.setCancelable(true)
        alert = builder.show()
    }

    /**
     * The progress indicator is dismissed before the error check, so it closes on both outcomes.
     */
    fun doPushTurnPripority(vtRoomTurn: VTRoomTurn) {
        showProgress()
        liveRoom.usingTurnWithHighPriority(vtRoomTurn, object : ICallback2 {
            override fun onCallback(error: VTError?, params: VTDictionary?) {
                dismissProgress()
                if (error != null) {
                    showFail(error.error)
                    return
                }
                // Marked locally on success so the take-priority action reports this turn as
                // already pushed.
                vtRoomTurn.isSetPriority = true
                mOrderSongAdapter.notifyDataSetChanged()
                showSuccess(getString(R.string.success))
            }
        })
    }

    private fun showRoomTurnRemoveConfirm(vtRoomTurn: VTRoomTurn) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.room_remove_confirm)
        // Only a failure is surfaced here; nothing in this handler refreshes the adapter after a
        // successful remove.
        builder.setPositiveButton(R.string.agree) { dialog, which -> liveRoom.turnRemove(vtRoomTurn) { error: VTError? -> if (error != null) NotificationUtil.showFail(requireActivity(), error.error) } }
                .setNegativeButton(R.string.cancel, null)
        val mAlertDialog = builder.create()
        mAlertDialog.show()
    }

    private fun initData() {
        // One list instance is reused, cleared and refilled from approvedTurns on every emission,
        // so the adapter always receives the same object.
        val list = ArrayList<VTRoomTurn>()

        // Both observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        liveRoom.liveApprovedTurn.observe(viewLifecycleOwner, Observer {
            list.clear()
            list.addAll(liveRoom.approvedTurns)
            setData(list)
        })

        liveRoom.liveApprovedTurn.removeObserver { }
        // The counter is read from liveRoom.requestingTurns rather than from the observed value.
        liveRoom.liveRequestingTurns.observe(viewLifecycleOwner, Observer { didChangeNumSongToApprove(liveRoom.requestingTurns.size) })
    }

    private fun setData(listRoomTurn: List<VTRoomTurn>) {
        // isPlaying and positionInList are written only while a turn is playing; with no playing
        // turn, the flags left from earlier passes remain.
        for (i in listRoomTurn.indices) {
            if (liveRoom.playingTurn != null) {
                val turnID = listRoomTurn[i].turnID
                listRoomTurn[i].isPlaying = turnID == liveRoom.playingTurn.turnID
                listRoomTurn[i].positionInList = i
            }
        }
        mOrderSongAdapter.setData(listRoomTurn)
        // The empty-state view is hidden and the list shown on every update, including an empty
        // one.
        view(R.id.view_no_data).setVisibility(View.GONE)
        swipe_refresh_order_song.setVisibility(View.VISIBLE)
    }

    private fun showChooseSongFragment() {
        // A room collection whose Name is null is treated as not yet loaded. It is fetched,
        // checked again and, if still unnamed or on error, the plain songbook chooser is shown
        // instead.
        if (liveRoom.room().Collection() != null) {
            val col = liveRoom.room().Collection()
            if (col.Name == null) {
                //need load collection detail.
                VTDBService.getCollectionById(col, activity as Context?, object : VTDBService.IActionWithDataListener{
                    override fun onActionCompleted(code: Int, data : Any) {
                        if (col.Name != null) {
                            showCollection(col)
                        } else {
                            //show songbook category
                            _showChooseSongFragmentOnly()
                        }
                    }

                    override fun onActionCompletedWithError(code: Int, error : String?) {
                        //show songbook category
                        _showChooseSongFragmentOnly()
                    }
                });
            } else {
                showCollection(col)
            }
        }
        else {
            _showChooseSongFragmentOnly()
        }
    }

    /**
     * The chooser's listener pops the "songbook" fragment before acting, and a song is registered
     * only when resultOk is 1 and a result is present.
     */
    fun _showChooseSongFragmentOnly() {
        val scfn = SongbookCategoryFragmentNew.newInstance(liveRoom, object : IActionListener{
            override fun onAction(sender: Any?, resultOk: Int, result: Any?) {
                //pop itself
                popFragment("songbook")

                if (resultOk == 1 && result != null) {
                    //register turn
                    registerSong(result)
                }
            }

        })
        scfn.forceSearch = forceSearch
        forceSearch = false
        pushFragment(scfn, "songbook", true)
    }

    /**
     * Same flow as the plain chooser, but it opens directly on the given collection.
     */
    fun showCollection(collection: LKCollection) {
        val scfn = SongbookCategoryFragmentNew.newInstance(liveRoom, object : IActionListener{
            override fun onAction(sender: Any?, resultOk: Int, result: Any?) {
                //pop itself
                popFragment("songbook")

                if (resultOk == 1 && result != null) {
                    //register turn
                    registerSong(result)
                }
            }

        })
        scfn.initialCollection = collection
        pushFragment(scfn, "songbook", true)
    }

    private fun showCheckSongFragment() {
        pushFragment(RequestTurnListFragment.newInstance(liveRoom), true)
    }

    private fun didChangeNumSongToApprove(numRequest: Int) {
        val tvNumRequest: TextView = textView(R.id.tv_num_request)
        tvNumRequest.text = java.lang.String.format("%d", numRequest)
    }

    private fun showActionSheet() {
        // Picking btn_giongnam stores true under "hatthu_nam" and any other item stores false;
        // both then call completeCallback.
        val hatthu = ActionSheetHatthu.newInstance(this)
        hatthu.setOnItemClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (view.id == R.id.btn_giongnam) {
                    Global.vars().setValueBool(java.lang.Boolean.TRUE, "hatthu_nam")
                } else Global.vars().setValueBool(java.lang.Boolean.FALSE, "hatthu_nam")
                completeCallback(0)
            }
        })
        hatthu.show(parentFragmentManager, "hatthu");
    }

    /**
     * Accepts either an MSSong, used as-is, or an MSRecord, whose Song dictionary seeds a new
     * MSSong and which is kept as SemiRecord. Any other type leaves the turn's Song and SemiRecord
     * at their defaults. The selfie flag is read from the "sing_with_selfie" setting.
     */
    fun registerSong(song: Any) {
        val turn = VTRoomTurn();
        if (song is MSSong) {
            turn.Song = song
        } else if (song is MSRecord) {
            turn.Song = MSSong()
            turn.Song.setInfo(song.Song as VTDictionary)
            turn.SemiRecord = song
        }
        turn.User = Global.getMe().Account
        turn.isSelfie = Global.vars().objectForKeyAsBoolean("sing_with_selfie")
        showProgress()
        liveRoom.turnRegister(turn.Song, turn.SemiRecord, turn.isSelfie, object : ICallback2 {
            override fun onCallback(error: VTError?, params: VTDictionary?) {
                try {
                    // The callback may arrive off the main thread, so the progress dialog is
                    // dismissed through runOnUiThread when an activity is still attached.
                    if(activity != null)
                        activity!!.runOnUiThread { dismissProgress() }
                    if (error == null) {
                        if (params != null) {
                            // A true "data" value means the turn was registered outright; anything
                            // else is reported as pending approval. A null params shows nothing.
                            if (params.getValueBool("data", false) == true) {
                                NotificationUtil.showSuccess(requireActivity(), getString(R.string.register_song_ok))
                            } else {
                                NotificationUtil.showSuccess(requireActivity(), getString(R.string.register_song_pending))
                            }
                        }
                    } else {
                        NotificationUtil.showFail(requireActivity(), error.error)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })
    }
}
