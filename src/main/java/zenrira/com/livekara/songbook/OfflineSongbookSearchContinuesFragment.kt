/*
 * Shows later pages of offline songbook search results for one keyword. A caller creates it with
 * newInstance and may seed the first page through setInitSongList before the base fragment's
 * lifecycle calls initView and initData. initData asks getSong for offset 0, and getSong then
 * either shows the seeded list once or, when the network is available, sets isLoading and calls
 * searchSong. searchSong picks a VTDBService query by mType and tags the results with a numeric
 * sub type. The endless scroll listener requests further pages using the current listSong size as
 * the offset, while hasNext and isLoading gate those requests. Pull to refresh and the offline
 * retry button both restart from offset 0.
 */
package zenrira.com.livekara.songbook

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class OfflineSongbookSearchContinuesFragment : OfflineSongbookSearchFragment() {

    /**
     * True only between a setInitSongList call with a non-empty list and the next getSong call,
     * which uses the seeded list in place of a query.
     */
    var hasInitSong = false

    companion object {
        /**
         * mType and callback are set directly on the new instance rather than passed through
         * fragment arguments.
         */
        fun newInstance(type: Int, callback: (cmd: Int, obj: Any) -> Unit): OfflineSongbookSearchContinuesFragment {
            val instance = OfflineSongbookSearchContinuesFragment ()
            instance.mType = type
            instance.callback = callback
            return instance
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Call this before initData so getSong finds hasInitSong set. The list is appended to listSong
     * without clearing it. An empty list still sets keySearch but leaves hasInitSong false, so the
     * first getSong runs a query.
     */
    fun setInitSongList(keySearch : String, list : List<VTBaseModel>){
        hasInitSong = list.count() > 0
        this.keySearch = keySearch
        listSong.addAll(list)
    }

    private fun reportSong(obj: Any?) {
        if (obj is VTBaseModel) {
            pushFragment(FlagUserFragment.newInstance(obj), true)
        }
    }

    override fun initView() {
        // The adapter is rebuilt on every initView call and only receives listSong later, through
        // setData or addData in getSong or the result handlers.
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(true)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this

        adjustActionbarY(R.id.action_bar_container,viewGroup(R.id.rootView) as View)

        view(R.id.action_bar_container).setVisibility(View.VISIBLE)
        view(R.id.actionbar).setVisibility(View.VISIBLE)
        view(R.id.action_bar_search).setVisibility(View.GONE)

        textView(R.id.tv_title).text = keySearch
        view(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Old scroll listeners are removed first so a repeated initView does not stack a second
        // EndlessScrollListener that would request the same page twice.
        recyclerView(R.id.rv_song).clearOnScrollListeners()
        recyclerView(R.id.rv_song).adapter = mSongAdapter
        recyclerView(R.id.rv_song).layoutManager = LinearLayoutManager(requireContext())

        var layoutManager = recyclerView(R.id.rv_song).layoutManager as LinearLayoutManager
        var scrollListener = EndlessScrollListener(layoutManager, object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Loads more only when the last result reported hasNext. The 100 ms delay moves
                // the call out of the scroll callback, and getSong drops it if a request is still
                // running. The offset is listSong.size, so with 20 items loaded the next request
                // starts at 20.
                if (hasNext) {
                    val handler = Handler()
                    handler.postDelayed({
                        getSong(listSong.size)
                    }, 100)
                }
            }
        })
        recyclerView(R.id.rv_song).addOnScrollListener(scrollListener)


        view(R.id.offline_retry).setOnClickAction {
            initData()
        }
        // Refresh and retry both go through initData and therefore always ask for offset 0.
        swipeRefreshLayout(R.id.swipe_refresh_song).setRefreshing(false)
        swipeRefreshLayout(R.id.swipe_refresh_song).setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        getSong(0)
    }


    /**
     * Every page load comes through here. It returns at once while isLoading is true, so repeated
     * scroll or refresh triggers during a request are ignored.
     */
    override fun getSong(offset: Int) {
        if (isLoading)
            return

        if (mType == TYPE_SEARCH_SONG_MP3 || mType == TYPE_SEARCH_SONG_YOUTUBE || mType == TYPE_SEARCH_SONG_SEMI
            || mType == TYPE_SEARCH_SONG_SINGER || mType == TYPE_SEARCH_SONG_DB) {
            // A seeded list is shown once, without a query. With at least 20 seeded items, YouTube
            // search turns paging off and hides the footer, while the other types set hasNext and
            // show the loading footer. Below 20 items, hasNext keeps its current value.
            if(hasInitSong && keySearch != null){
                hasInitSong = false
                mSongAdapter.setData(listSong)
                if (listSong.size >= 20) {
                    if(mType == TYPE_SONGBOOK_YOUTUBE || mType == TYPE_SEARCH_SONG_YOUTUBE) {
                        hasNext = false
                        mSongAdapter.hideLoading()
                    }else{
                        hasNext = true
                        mSongAdapter.showLoading()
                    }
                }
                return
            }
            // For search types, keySearch must be non-null here because it is asserted with !!,
            // and a blank keyword loads nothing.
            if (keySearch!!.isBlank())
                return
        }

        // The full-screen progress shows only while the list is empty, so paging loads rely on the
        // adapter's loading footer instead.
        if ((mType == TYPE_SEARCH_SONG_MP3 || mType == TYPE_SONGBOOK_MP3 || mType == TYPE_SONGBOOK_YOUTUBE
                    || mType == TYPE_SEARCH_SONG_YOUTUBE || mType == TYPE_SEARCH_SONG_SINGER) && listSong.size == 0
        ) {
            showProgress()
        }
        if (requireContext().isNetworkAvailable()) {
            // isLoading is set before the query is sent and is cleared again by the result or
            // error handler.
            isLoading = true
            when (mType) {
                TYPE_SEARCH_SONG_MP3, TYPE_SEARCH_SONG_YOUTUBE, TYPE_SEARCH_SONG_SEMI, TYPE_SEARCH_SONG_DB, TYPE_SEARCH_SONG_SINGER -> {
                    searchSong(offset)
                }
                else -> {
                }
            }


        } else {
            // When offline with nothing loaded, the offline panel replaces the list. With items
            // already loaded, only a failure toast appears, so the loaded rows stay visible.
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).setRefreshing(false)
            if (listSong.size == 0) {
                view(R.id.swipe_refresh_song).setVisibility(View.GONE)
                view(R.id.view_offline).setVisibility(View.VISIBLE)
                view(R.id.view_no_data).setVisibility(View.GONE)
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }

        }
    }

    /**
     * offset 0 replaces both listSong and the adapter data, and any other offset appends. A null
     * list leaves the data untouched. An empty first page shows the no-data panel.
     */
    private fun handleSongList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        // Every outcome first resets the loading flags and panel visibility, so each response
        // starts from the list being shown before the empty-page case hides it again.
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).setRefreshing(false)
            view(R.id.swipe_refresh_song).setVisibility(View.VISIBLE)
            view(R.id.view_offline).setVisibility(View.GONE)
            view(R.id.view_no_data).setVisibility(View.GONE)
            mSongAdapter.hideLoading()
            // hasNext is stored before the null check, so even a null list updates paging.
            this.hasNext = hasNext
            if (offset == 0) {
                listSong.clear()
            }
            if (list != null) {
                val newlist = ArrayList<VTBaseModel>()
                newlist.addAll(list as ArrayList<VTBaseModel>)
                if (list.size > 0) {
                    listSong.addAll(newlist)
                    if (offset == 0) {
                        mSongAdapter.setData(newlist)
                    } else
                        mSongAdapter.addData(newlist)
                }else if (offset == 0) {
                    view(R.id.swipe_refresh_song).setVisibility(View.GONE)
                    view(R.id.view_offline).setVisibility(View.GONE)
                    view(R.id.view_no_data).setVisibility(View.VISIBLE)
                }

                // The footer is added after the data so it stays the last row. With a null list it
                // stays hidden even when hasNext is true.
                if (hasNext)
                    mSongAdapter.showLoading()
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as handleSongList, except that each element is cast to MSRecord, so any other
     * element type throws into the catch block. Rows are always appended with addData, even at
     * offset 0 after listSong is cleared.
     */
    private fun handleSemiRecordList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).setRefreshing(false)
            view(R.id.swipe_refresh_song).setVisibility(View.VISIBLE)
            view(R.id.view_offline).setVisibility(View.GONE)
            view(R.id.view_no_data).setVisibility(View.GONE)
            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if (offset == 0) {
                listSong.clear()
            }
            if (list != null) {
                val newlist = ArrayList<VTBaseModel>()
                for (obj in list) {
                    newlist.add(obj as MSRecord)
                }
                if (list.size > 0) {
                    listSong.addAll(newlist)
                    mSongAdapter.addData(newlist)
                } else if (offset == 0) {
                    view(R.id.swipe_refresh_song).setVisibility(View.GONE)
                    view(R.id.view_offline).setVisibility(View.GONE)
                    view(R.id.view_no_data).setVisibility(View.VISIBLE)
                }

                if (hasNext)
                    mSongAdapter.showLoading()
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The error path leaves the current list and panels as they are, clearing only the loading
     * state and showing the message.
     */
    private fun handleError(error: String?) {
        isLoading = false
        dismissProgress()
        try {
            swipeRefreshLayout(R.id.swipe_refresh_song).setRefreshing(false)
            NotificationUtil.showFail(requireActivity(), error)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    private fun searchSong(offset: Int) {
        // isFlatRate is the negation of Global.LKRegShFullOps(). It is passed as 1 or 0 to the MP3
        // and DB queries, while the semi record search takes no such flag and the singer search
        // always passes 0.
        val isFlatRate = !Global.LKRegShFullOps()
        if (mType == TYPE_SEARCH_SONG_MP3) {
            VTDBService.searchSongMp3(requireActivity(), keySearch, offset, if(isFlatRate) 1 else 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    // Sub type 1 marks MP3 results. The captured offset tells the handler whether
                    // to replace the list or append to it.
                    this@OfflineSongbookSearchContinuesFragment.handleSongListWithSubType(1, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    handleError(error)
                }
            })
        } else if (mType == TYPE_SEARCH_SONG_DB) {
            // TYPE_SEARCH_SONG_DB is served by searchSongYoutube, and its results are tagged with
            // sub type 4.
            VTDBService.searchSongYoutube(requireActivity(), keySearch, offset, if(isFlatRate) 1 else 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    this@OfflineSongbookSearchContinuesFragment.handleSongListWithSubType(4, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    handleError(error)
                }
            })
        } else if (mType == TYPE_SEARCH_SONG_SEMI) {
            VTDBService.recordSemiSearchPublic(requireActivity(), keySearch, offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    // Semi record results are tagged with sub type 2.
                    this@OfflineSongbookSearchContinuesFragment.handleSongListWithSubType(2, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    handleError(error)
                }
            })
        } else if (mType == TYPE_SEARCH_SONG_SINGER) {
            // The singer search calls searchSongSemi with the nullable activity and tags its
            // results with sub type 3.
            VTDBService.searchSongSemi(activity, keySearch, offset, 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    this@OfflineSongbookSearchContinuesFragment.handleSongListWithSubType(3, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    handleError(error)
                }
            })
        } else {
            // Any other mType, including TYPE_SEARCH_SONG_YOUTUBE, is handled by doSearchYoutube.
            doSearchYoutube(offset)
        }
    }

}
