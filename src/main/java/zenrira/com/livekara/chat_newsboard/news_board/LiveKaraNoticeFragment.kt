/*
 * Shows a paged, pull-to-refresh list of notices fetched through VTDBService and opens a tapped
 * notice in a WebFragment. initData resets offset to 0 and loads the first page; the
 * endless-scroll listener loads further pages while the last response reported a next page.
 * loadNotice passes either an empty VTHelp or the last loaded notice to the query. Each response
 * appends to listNotice, clearing it first when offset is 0, pushes the whole list to the adapter,
 * and toggles the loading row, the empty view and the refresh spinner. listNotice here is the
 * source list; the adapter keeps its own copy.
 */
package zenrira.com.livekara.chat_newsboard.news_board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTHelp
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class LiveKaraNoticeFragment : BaseFragment() {
    /**
     * Number of notices loaded so far; 0 means the next response replaces the list instead of
     * appending to it.
     */
    private var offset = 0
    /**
     * Taken from each successful response; it gates load-more.
     */
    private var hasNext = false
    private val listNotice = mutableListOf<VTHelp>()
    lateinit var swipe_refresh_follow: SwipeRefreshLayout
    private lateinit var noticeAdapter: LiveKaraNoticeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_livekara_notice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Moves the action bar down by the status bar height.
        view(R.id.actionbar).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            layoutParams = params
        }
        textView(R.id.tv_title).text = getString(R.string.news)
        view(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }
        initView()
        initData()
    }

    private fun initView() {
        swipe_refresh_follow = swipeRefreshLayout(R.id.swipe_refresh_follow)
        recyclerView(R.id.rv_notice).run {
            noticeAdapter = LiveKaraNoticeAdapter { item ->
                listNotice[item]?.let {
                    pushFragment(WebFragment.newInstance(it.Url, it.Action), true)
                }
            }
            layoutManager = LinearLayoutManager(requireContext())
            adapter = noticeAdapter
            setHasFixedSize(true)

            val manager = layoutManager as LinearLayoutManager
            addOnScrollListener(EndlessScrollListener(manager, object : EndlessScrollListener.OnLoadMoreListener {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Without a next page, scrolling to the end does nothing.
                    if (hasNext) {
                        // A non-zero offset makes loadNotice page from the last loaded notice.
                        offset = listNotice.size
                        loadNotice()
                    }
                }

            }))
            swipe_refresh_follow.isRefreshing = false

            // Pulling to refresh reloads from the first page.
            swipe_refresh_follow.setOnRefreshListener {
                initData()
            }
        }
    }

    private fun initData() {
        offset = 0
        showProgress()
        loadNotice()
    }

    private fun loadNotice() {
        if (isNetworkAvailable(requireContext())) {
            // The query takes a VTHelp as its starting point: an empty one for the first page,
            // otherwise the last loaded notice.
            val help = if(offset == 0) VTHelp() else listNotice.last()
            VTDBService.helpListFrom(requireContext(), help, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNextPage: Boolean, list: ArrayList<*>?) {
                    dismissProgress()
                    swipe_refresh_follow.visibility = View.VISIBLE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.GONE

                    // The loading row is removed first, so an empty response, which skips setData,
                    // does not leave it behind. It is added back below when more pages remain.
                    noticeAdapter.hideLoading()
                    swipe_refresh_follow.isRefreshing = false
                    hasNext = hasNextPage
                    list?.let {
                        // The first page replaces everything, including notices shown before a
                        // refresh.
                        if (offset == 0) {
                            listNotice.clear()
                        }
                        if(list.size > 0) {
                            for (o in it) {
                                (o as? VTHelp)?.apply {
                                    listNotice.add(this)
                                    offset = listNotice.size
                                }
                            }
                            noticeAdapter.setData(listNotice)
                        } else if(listNotice.size == 0) {
                            swipe_refresh_follow.visibility = View.GONE
                            view(R.id.view_offline).visibility = View.GONE
                            view(R.id.view_no_data).visibility = View.VISIBLE
                        }
                        // This runs after setData, so showLoading finds a notice as the last
                        // entry; if the list is empty, it adds nothing.
                        if(hasNextPage) {
                            noticeAdapter.showLoading()
                        }
                    }
                }

                // On failure, listNotice, offset and hasNext keep their previous values.
                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    swipe_refresh_follow.isRefreshing = false
                    showFail(error)
                }
            })
        } else {
            dismissProgress()
            swipe_refresh_follow.isRefreshing = false
            showFail(getString(R.string.internet_offline))
        }
    }
}
