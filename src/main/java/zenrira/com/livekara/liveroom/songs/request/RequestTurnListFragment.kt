/*
 * Shows the live room's pending turn requests as a list that a user can approve or remove, and
 * keeps that list current from the room's live data. newInstance stores the room before the
 * fragment is shown. onActivityCreated then sets up the action bar, builds the adapter in
 * initView, and only afterwards subscribes in initData, because every update goes through the
 * adapter. Approve and remove actions come back from the adapter and are routed by turn type: type
 * 1 goes through the room's MC approval call, and every other type goes through its turn approval
 * call.
 */
package zenrira.com.livekara.liveroom.songs.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.songs.order.RequestSongAdapter
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class RequestTurnListFragment : BaseFragment() {
    private var isMasterRoom = false
    /**
     * Set only by newInstance; because it is lateinit, a fragment created any other way throws
     * when initView first reads it.
     */
    private lateinit var liveRoom: VTLiveRoom

    private lateinit var mOrderSongAdapter: RequestSongAdapter

    /**
     * Holds the request list; setData shows it only when there are requests, and its
     * pull-to-refresh stays disabled.
     */
    lateinit var swipe_refresh_request_song: SwipeRefreshLayout

    override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_request_song, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionBar = view(R.id.actionbar)
        val tvTitle = textView(R.id.tv_title)
        swipe_refresh_request_song = swipeRefreshLayout(R.id.swipe_refresh_request_song)

        /** push actionBar below the status bar */
        val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBar.layoutParams = params

        /** show title for actionbar */
        tvTitle.text = getString(R.string.check_song)
        /** disable refresh */
        swipe_refresh_request_song.isEnabled = false

        /** setting for btn back */
        val btnBack = view(R.id.btn_back)
        btnBack.setOnClickAction {
            // The on-screen back button takes the same path as a system back press.
            requireActivity().onBackPressed()
        }
        // initView must run first, because initData's observer calls setData, which uses the
        // adapter created in initView.
        initView()
        initData()
    }

    private fun initView() {
        textView(R.id.tv_no_data).text = getString(R.string.no_requested_song)
        /** setup recycler view */
        val action: RequestSongAdapter.IRequestSongAction =
          object : RequestSongAdapter.IRequestSongAction {
                // Removal asks for confirmation first, and nothing is sent to the room until OK is
                // pressed in the dialog.
                override fun onRoomTurnRemove(vtRoomTurn: VTRoomTurn, position: Int) {
                    /** show dialog confirm */
                    if (vtRoomTurn.turnType == 1) {
                        this@RequestTurnListFragment
                          .confirmRemoveMC(vtRoomTurn)
                    } else {
                        this@RequestTurnListFragment
                          .confirmRemoveSong(vtRoomTurn)
                    }
                }

                override fun onRoomTurnApprove(vtRoomTurn: VTRoomTurn, position: Int) {
                    if (vtRoomTurn.turnType == 1) {
                        liveRoom.approveMC(vtRoomTurn, true, object : ICallback1 {
                            override fun onCallback(error: VTError?) {
                                // The callback can arrive after the fragment is detached; with no
                                // activity it returns without touching the UI.
                                val act = activity ?: return
                                if (error == null) {
                                    // The rows are redrawn here after an MC approval; the song
                                    // approval branch below only shows a notification.
                                    mOrderSongAdapter.notifyDataSetChanged()
                                    NotificationUtil.showSuccess(
                                      act,
                                      act.getString(R.string.success)
                                    )
                                } else {
                                    NotificationUtil.showFail(act, error.error)
                                }
                            }

                        })
                    } else {
                        // Passing true approves the turn, while confirmRemoveSong calls the same
                        // method with false to remove it.
                        liveRoom.turnApprove(vtRoomTurn, true) { e ->
                            val act = activity ?: return@turnApprove
                            if (e == null) {
                                NotificationUtil.showSuccess(
                                  act,
                                  act.getString(R.string.success)
                                )
                            } else {
                                NotificationUtil.showFail(act, e.error)
                            }
                        }
                    }
                }
            }
        mOrderSongAdapter = RequestSongAdapter(liveRoom, action)
        val recycler = recyclerView(R.id.rv_request_song)
        recycler.adapter = mOrderSongAdapter
        recycler.layoutManager = LinearLayoutManager(this.requireContext())
    }

    /**
     * show confirm popup to remove song
     *
     * @param vtRoomTurn
     */
    private fun confirmRemoveSong(vtRoomTurn: VTRoomTurn) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.delete_song_confirm)
        // The empty handler only lets the dialog dismiss.
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setPositiveButton(R.string.ok) { _, _ ->
            liveRoom.turnApprove(
              vtRoomTurn,
              false
            ) { e ->
                if (e != null) {
                    // A successful removal shows nothing; only a failure is reported, and only
                    // while the fragment still has an activity.
                    NotificationUtil.showFail(
                      activity ?: return@turnApprove,
                      e.error
                    )
                }
            }
        }
        val alert = builder.create()
        alert.show()
    }

    private fun confirmRemoveMC(
      vtRoomTurn: VTRoomTurn
    ) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.mc_reject_confirm)
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.setPositiveButton(R.string.ok) { _, _ ->
            liveRoom.approveMC(vtRoomTurn, false, object : ICallback1 {
                override fun onCallback(error: VTError?) {
                    if (error != null) {
                        NotificationUtil.showFail(
                          activity ?: return,
                          error.error
                        )
                    }
                }

            })
        }
        val alert = builder.create()
        alert.show()
    }

    private fun initData() {
        /** list refilled with the room's requesting turns on every update */
        val list = ArrayList<VTRoomTurn>()
        // Observing with the fragment as lifecycle owner stops delivering updates once it is
        // destroyed.
        liveRoom.liveRequestingTurns.observe(this, Observer {
            // Clearing first makes each update replace the contents; for example, 3 turns followed
            // by 2 leaves 2 rather than 5.
            list.clear()
            // The emitted value is not used; the current turns are read from
            // liveRoom.requestingTurns instead.
            val requestingTurns = liveRoom.requestingTurns
            list.addAll(requestingTurns)
            setData(list)
        })
    }

    private fun setData(listRoomTurn: List<VTRoomTurn>) {
        mOrderSongAdapter.setData(listRoomTurn)
        // An empty list hides the request list and shows the no-data view, whose text initView
        // set; any entries reverse this.
        if (listRoomTurn.size == 0) {
            view(R.id.view_no_data).visibility = View.VISIBLE
            swipe_refresh_request_song.visibility = View.GONE
        } else {
            view(R.id.view_no_data).visibility = View.GONE
            swipe_refresh_request_song.visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance(liveRoom: VTLiveRoom): RequestTurnListFragment {
            val fragment = RequestTurnListFragment()
            fragment.liveRoom = liveRoom
            // The moderator flag is read once here at creation and is not updated later.
            fragment.isMasterRoom = liveRoom.isModerator()
            return fragment
        }
    }
}
