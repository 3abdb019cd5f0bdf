package zenrira.com.livekara.common.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the user scrolls to within [visibleThreshold] items of the end of the
 * list, once per page: it asks again only after the list has grown. A list that shrinks (a reload)
 * starts over from page 0.
 */
class EndlessScrollListener @JvmOverloads constructor(
    private val layoutManager: RecyclerView.LayoutManager,
    private val listener: OnLoadMoreListener,
    private val visibleThreshold: Int = 5
) : RecyclerView.OnScrollListener() {

    interface OnLoadMoreListener {
        fun onLoadMore(page: Int, totalItemsCount: Int)
    }

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return

        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = false
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            currentPage++
            previousTotalItemCount = totalItemCount
            loading = true
            listener.onLoadMore(currentPage, totalItemCount)
        }
    }
}
