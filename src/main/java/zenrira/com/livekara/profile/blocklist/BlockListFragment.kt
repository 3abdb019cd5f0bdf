/*
 * Shows the accounts returned by VTDBService.blockList in a paged list with pull-to-refresh, and
 * lets each one be unblocked after a confirmation dialog. Pages are fetched by offset, added to
 * the fragment's own list and pushed to the adapter through setData. The adapter's loading row is
 * shown while the service reports more pages. The screen switches between the list, the empty view
 * and the offline view based on each result and on connectivity. Unblocking removes the clicked
 * row from the local list once the service reports completion.
 */
package zenrira.com.livekara.profile.blocklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class BlockListFragment : BaseFragment() {
    lateinit var rv_follow: RecyclerView
    lateinit var swipe_refresh_follow: SwipeRefreshLayout

    private lateinit var blockListAdapter: BlockListAdapter
    /**
     * This is the fragment's copy of the loaded accounts. Its size is the offset of the next page,
     * and an empty list decides when the empty or offline view may show.
     */
    private val mBlockList = mutableListOf<VTAccount>()
    /**
     * Holds the last hasNext value the service reported, and gates onLoadMore.
     */
    private var hasNext = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow, container, false)
    }

    /**
     * The adapter and its listener must exist before initView attaches the adapter and initData
     * starts the first fetch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adjustActionbarY(view(R.id.action_bar_container))

        swipe_refresh_follow = swipeRefreshLayout(R.id.swipe_refresh_follow)
        rv_follow = recyclerView(R.id.rv_follow)
        textView(R.id.tv_title).text = getString(R.string.block_list)
        view(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }
        view(R.id.btn_search).visibility = View.GONE
        view(R.id.action_bar_search).visibility = View.GONE


        blockListAdapter = BlockListAdapter()
        blockListAdapter.listener = object : BlockListAdapter.IBlockListener {
            override fun onUnBlockClick(account: VTAccount, position: Int) {
                onUnBlockUser(account, position)
            }
        }

        initView()
        initData()
    }

    private fun onUnBlockUser(account: VTAccount, position: Int) {
        showDialogUnBlockConfirm(account, position)
    }

    private fun showDialogUnBlockConfirm(account: VTAccount, position: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.do_you_want_to_unblock, account.Username))
        // Cancel only closes the dialog.
        builder.setNegativeButton(R.string.cancel) { _, _ ->

        }
        builder.setPositiveButton(R.string.ok) { _, _ ->
            doUnBlock(account, position)
        }
        builder.create().show()
    }

    private fun doUnBlock(account: VTAccount, position: Int) {
        if (requireContext().isNetworkAvailable()) {
            showProgress()
            VTDBService.blockUser(requireActivity(), false, account, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    dismissProgress()
                    // The clicked adapter position indexes mBlockList directly. This works because
                    // the adapter list copies it, apart from a trailing null.
                    mBlockList.removeAt(position)
                    blockListAdapter.setData(mBlockList)
                    // Removing the last account swaps the list for the empty-state view.
                    if (mBlockList.size == 0) {
                        view(R.id.view_no_data).visibility = View.VISIBLE
                        swipe_refresh_follow.visibility = View.GONE
                    }
                    showSuccess(getString(R.string.success))
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                    showFail(error)
                }
            })

        }
    }

    private fun initView() {
        // Clearing first keeps a repeated initView from stacking endless-scroll listeners.
        rv_follow.clearOnScrollListeners()
        rv_follow.adapter = blockListAdapter
        rv_follow.layoutManager = LinearLayoutManager(requireContext())
        rv_follow.addOnScrollListener(EndlessScrollListener(rv_follow.layoutManager as LinearLayoutManager, object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // The page number from the listener is ignored. The next offset is the count
                // already loaded, so 20 loaded accounts give offset 20.
                if (hasNext) {
                    getBlockList(mBlockList.size)
                }
            }
        }))
        view(R.id.offline_retry).setOnClickAction {
            initData()
        }

        textView(R.id.tv_no_data).text = getString(R.string.no_blocked_user)

        swipe_refresh_follow.isRefreshing = false
        swipe_refresh_follow.setOnRefreshListener {
            initData()
        }
    }

    private fun initData() {
        // Offset 0 makes the result replace the list instead of appending to it, which both
        // refresh and the offline retry rely on.
        getBlockList(0)
    }

    private fun getBlockList(offset: Int) {
        // The progress dialog shows only while nothing is loaded. Refreshes and later pages rely
        // on the swipe spinner or the loading row.
        if (mBlockList.size == 0) {
            showProgress()
        }
        if (requireContext().isNetworkAvailable()) {
            VTDBService.blockList(requireActivity(), offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    dismissProgress()
                    swipe_refresh_follow.visibility = View.VISIBLE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.GONE
                    // The loading row goes before the list changes, so setData diffs accounts only
                    // and showLoading can append a fresh row at the new end.
                    blockListAdapter.hideLoading()
                    swipe_refresh_follow.isRefreshing = false
                    // The name is qualified to reach the fragment's field, which the callback
                    // parameter shadows.
                    this@BlockListFragment.hasNext = hasNext
                    // A null list leaves the data and any loading row as they were.
                    list?.also {
                        if (offset == 0) {
                            mBlockList.clear()
                        }
                        if (it.size > 0) {
                            it.forEach { account ->
                                mBlockList.add(account as VTAccount)
                            }
                            blockListAdapter.setData(mBlockList)
                        } else {
                            // An empty page shows the empty view only when nothing is loaded. An
                            // empty later page leaves the list as it is.
                            if (mBlockList.size == 0) {
                                swipe_refresh_follow.visibility = View.GONE
                                view(R.id.view_offline).visibility = View.GONE
                                view(R.id.view_no_data).visibility = View.VISIBLE
                            }
                        }

                        // The loading row is added after setData so that it stays last.
                        if (hasNext) {
                            blockListAdapter.showLoading()
                        }
                    }
                }

                // On failure both spinners are cleared, but the list and any loading row are left
                // unchanged.
                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    swipe_refresh_follow.isRefreshing = false
                    showFail(error)

                }
            })
        } else {
            dismissProgress()
            // Offline with nothing loaded shows the offline view and its retry button. Otherwise
            // the list stays and only a failure notice is shown.
            if (mBlockList.size == 0) {
                swipe_refresh_follow.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }
}
