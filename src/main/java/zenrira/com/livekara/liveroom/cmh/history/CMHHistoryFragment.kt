/*
 * Shows a paged, pull-to-refresh list of past messages and lets the user repost any of them.
 * initView wires the adapter and list, and initData resets paging before requesting the first
 * page. getData is the single path for every load: it checks connectivity, asks VTDBService for
 * one page from a given offset, and feeds the result into both mListHistoryMessageCMH and the
 * adapter. loadMoreData continues from mOffset, while refreshData restarts from 0, which makes
 * getData replace the rows instead of appending.
 */
package zenrira.com.livekara.liveroom.cmh.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortefen.mykara.base.BaseObjectComponent
import com.tortefen.mykara.base.BaseRecyclerViewFragment
import zenrira.com.livekara.R
import zenrira.com.livekara.liveroom.cmh.timeslot.CMHSelectTimeSlotFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.utils.extension.isNetworkAvailable

class CMHHistoryFragment : BaseRecyclerViewFragment() {
    private val mListHistoryMessageCMH: MutableList<BaseObjectComponent<MSMessageCMH>> = mutableListOf()
    private lateinit var adapterHistory: CMHHistoryAdapter

    override fun initView() {
        setTitle(getString(R.string.fragment_cmh_history_title))

        // A repost tap opens the time-slot selection screen, preloaded with the message from that
        // row.
        adapterHistory =
            CMHHistoryAdapter(onRepost = { msg ->
                val timeslotFragment = CMHSelectTimeSlotFragment()
                timeslotFragment.setMSMessageCMH(msg)
                pushFragment(timeslotFragment, true)
            })
        recyclerView(R.id.rv_content).apply {
            adapter = adapterHistory
            layoutManager = LinearLayoutManager(requireContext())
        }
        setRecyclerViewLoadMore()
    }

    override fun loadMoreData() {
        getData(mOffset)
    }

    override fun initData() {
        // Clears the paging state and cached rows so the first request starts from scratch.
        mOffset = 0
        mHasNext = false
        mListHistoryMessageCMH.clear()
        setNodata(noDataText = getString(R.string.no_history))
        getData(mOffset)
    }

    private fun getData(offset: Int) {
        showContentVisible()
        if (requireContext().isNetworkAvailable()) {
            showProgress()
            VTDBService.messageCMHHistory(requireActivity(), offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    dismissProgress()
                    swipeRefreshLayout(R.id.srl_content).isRefreshing = false
                    mHasNext = hasNext
                    list?.let {
                        // Offset 0 means a first load or a refresh, so the old rows are emptied
                        // from both the list and the adapter before the new page is added.
                        if (offset == 0) {
                            mOffset = 0
                            mListHistoryMessageCMH.clear()
                            adapterHistory.setData(mListHistoryMessageCMH)
                        }
                        // Only an empty first page shows the no-data view. An empty later page
                        // falls through: it adds nothing and just updates hasNext.
                        if (it.isEmpty() && mOffset == 0) {
                            showNodataVisible()
                            return
                        }
                        // The offset advances by the raw count returned, including entries that
                        // are skipped below. For example, a first page of 20 rows makes the next
                        // request start at offset 20.
                        mOffset += it.size
                        // view type 2: history item
                        val items = mutableListOf<BaseObjectComponent<MSMessageCMH>>()
                        it.forEach { item ->
                            if (item is MSMessageCMH) {
                                items.add(BaseObjectComponent(2, item))
                            }
                        }
                        mListHistoryMessageCMH.addAll(items)
                        adapterHistory.addData(items)
                        // Tells the adapter whether another page can be requested.
                        adapterHistory.setHasNext(hasNext)
                    }
                }

                // On failure, the spinner and refresh indicator are stopped so the list does not
                // stay in a loading state.
                override fun onActionCompleted(code: Int, error: String) {
                    dismissProgress()
                    swipeRefreshLayout(R.id.srl_content).isRefreshing = false
                    showFail(error)
                }
            })
        } else {
            // With no connection, an empty first load shows the offline view. If rows are already
            // shown, they are kept and only an error is reported.
            if (mOffset == 0) {
                showOfflineVisible()
            } else {
                showFail(getString(R.string.message_network_error))
            }
        }
    }

    override fun refreshData() {
        getData(0)
    }

}
