/*
 * Shows a paged list of online search results for one keyword, either seeded with results handed
 * in before display or fetched from VTDBService. initView wires the adapter, title, back button,
 * endless scrolling, retry and swipe refresh. initData either re-renders the seeded list or starts
 * getSong(0). getSong checks loading state, type and network, then searchSong picks a VTDBService
 * query by mType, whose callbacks end in handleSongList or handleError. The shared state is
 * listSong, hasNext, isLoading and hasInitSong, and keySearch must be set before initView runs
 * because it becomes the title.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.songbook.SongbookAdapter
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class OnlineSongbookSearchContinuesFragment : OnlineSongbookSearchFragment() {
    /**
     * True only after setInitSongList received a non-empty list; getSong shows that seed once and
     * then clears the flag, and initData's re-render path also clears it.
     */
    var hasInitSong = false

    companion object {
        /**
         * Assigns room, type and callback as plain fields; mType later decides which query
         * searchSong runs and which types get a full-screen progress.
         */
        fun newInstance(
            room: VTLiveRoom, type: Int, callback: ((Int, Any) -> Unit)
        ): OnlineSongbookSearchContinuesFragment {
            val fragment = OnlineSongbookSearchContinuesFragment()
            fragment.vtLiveRoom = room
            fragment.mType = type
            fragment.callback = callback
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Appends to listSong rather than replacing it, so it should run once before initData; an
     * empty list leaves hasInitSong false.
     */
    fun setInitSongList(keySearch: String, list: List<VTBaseModel>) {
        this.hasInitSong = list.isNotEmpty()
        this.keySearch = keySearch
        listSong.addAll(list)
    }

    /**
     * Only VTBaseModel items open FlagUserFragment; any other value, including null, is ignored.
     */
    private fun reportSong(song: Any?) {
        if (song is VTBaseModel)
            pushFragment(FlagUserFragment.newInstance(song), true)
    }

    override fun initView() {
        swipe_refresh_song = swipeRefreshLayout(R.id.swipe_refresh_song)
        // The adapter gets the base class's iSongRegister as its registration handler.
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.apply {
            setOfflineSongbook(false)
            setHasHVCS(false)
            baseFragment = this@OnlineSongbookSearchContinuesFragment
            this.setOfflineSongbook(false)
            this.setHasHVCS(false)
            this.baseFragment = this@OnlineSongbookSearchContinuesFragment
        }

        val frameLayout = view(R.id.rootView)
        val actionBarContainer = view(R.id.action_bar_container)
        val actionBar = view(R.id.actionbar)
        val actionBarSearch = view(R.id.action_bar_search)
        val txtTitle = textView(R.id.tv_title)
        val btnBack = view(R.id.btn_back)
        adjustActionbarY(R.id.action_bar_container, frameLayout as ViewGroup)
        actionBarContainer.visibility = View.VISIBLE
        actionBar.visibility = View.VISIBLE
        actionBarSearch.visibility = View.GONE
        // The title is read here once, so a keySearch set after initView is not shown.
        txtTitle.text = keySearch
        btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        recyclerView(R.id.rv_song).apply {
            // Clearing first keeps a second initView call from stacking a second endless-scroll
            // listener.
            clearOnScrollListeners()
            adapter = mSongAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addOnScrollListener(EndlessScrollListener(layoutManager as LinearLayoutManager, object : EndlessScrollListener.OnLoadMoreListener {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Pages are requested only while the last response reported more. The offset
                    // is the count already held, e.g. 20 loaded items request offset 20. The 100
                    // ms post re-checks isAdded and view because the fragment may be detached by
                    // then.
                    if (hasNext) {
                        Handler().postDelayed({ if (isAdded && view != null) getSong(listSong.size) }, 100)
                    }
                }

            }))
        }


        val btnTryAgain = view(R.id.offline_retry)
        // Retry reruns initData, which refetches from offset 0 when fewer than two items are held.
        btnTryAgain.setOnClickAction {
            initData()
        }

        swipe_refresh_song.isRefreshing = false
        // While at least two items are held, a pull-to-refresh re-renders the held list through
        // initData instead of calling the service again.
        swipe_refresh_song.setOnRefreshListener {
            this.initData()
        }
    }

    /**
     * With two or more held items the list is redrawn locally, and hasNext is true for every type
     * except 7. Example: 21 seeded items whose first id is 999999950 drop to 20, are drawn at
     * offset 0, and type 6 shows the loading footer.
     */
    override fun initData() {
        if (this.listSong.size >= 2) {
            // Drop a leading placeholder entry (reserved IDs) before re-rendering the list
            if ((this.listSong[0] as VTBaseModel).id >= 999999900)
                this.listSong.removeAt(0)
            // A copy is needed because handleSongList clears listSong at offset 0 before reading
            // its input; passing listSong itself would empty it.
            val list = ArrayList<Any?>()
            list.addAll(this.listSong)
            this.listSong.clear()
            this.handleSongList(this.mType != 7, list, 0)
            this.hasInitSong = false
        } else
            this.getSong(0)
    }

    override fun getSong(offset: Int) {
        // Blocks overlapping requests, e.g. repeated scroll callbacks while one page is in flight.
        if (isLoading) {
            return
        }
        // For the search types, a seeded list is shown once without a request, and a blank keyword
        // stops here.
        if (mType == 6
                || mType == 7
                || mType == 8
                || mType == 10
                || mType == 9
        )
            if (hasInitSong && keySearch != null) {
                hasInitSong = false
                mSongAdapter.setData(listSong)
                // A seed of 20 or more is treated as a full page, so scrolling may fetch more;
                // with fewer, hasNext keeps its previous value.
                if (listSong.size >= 20) {
                    hasNext = true
                    mSongAdapter.showLoading()
                }
                return
            } else if (keySearch!!.isBlank()) {
                return
            }

        // The full-screen progress appears only on the first page of these types; types 8 and 9
        // rely on the swipe indicator and the list's loading row.
        if ((mType == 6
                        || mType == 2
                        || mType == 1
                        || mType == 7
                        || mType == 10)
                && listSong.size == 0)
            showProgress()

        // When offline with nothing shown, the list is swapped for the offline view; otherwise a
        // failure notice appears and the current items stay.
        if (!requireContext().isNetworkAvailable()) {
            dismissProgress()
            if (listSong.size == 0) {
                swipe_refresh_song.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
            return
        }
        // Set only after all early returns; handleSongList, handleSemiRecordList and handleError
        // clear it again.
        isLoading = true

        // Every listed type goes to searchSong, whose own branches then split them; other types
        // start no request here.
        when (mType) {
            6 -> searchSong(offset)
            7 -> searchSong(offset)
            8 -> searchSong(offset)
            9 -> searchSong(offset)
            10 -> searchSong(offset)
            else -> {
            }
        }
    }

    /**
     * The sub type is ignored, so all four search results share one handler.
     */
    override fun handleSongListWithSubType(songSubType: Int, hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        handleSongList(hasNext, list, offset)
    }

    /**
     * Resets the loading and empty or offline views, then merges the page. listTemp is the held
     * items plus the new ones, and it becomes the whole adapter data on the first page. Later
     * pages append only the new items, e.g. 20 held plus 20 received makes listSong 40 while
     * addData gets 20. Any Throwable is printed and swallowed, so a failure can leave a partial UI
     * update.
     */
    private fun handleSongList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipe_refresh_song.isRefreshing = false
            swipe_refresh_song.visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE

            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if (offset == 0) {
                this.listSong.clear()
            }
            if (list == null)
                return
            val listTemp = ArrayList<VTBaseModel>()
            listTemp.addAll(this.listSong)
            listTemp.addAll(list as ArrayList<VTBaseModel>)
            if (list.isNotEmpty()) {
                this.listSong.addAll(list)
                if (offset == 0) {
                    mSongAdapter.setData(listTemp)
                } else {
                    mSongAdapter.addData(list)
                }

            } else {
                // The no-data view appears only when the response is empty and nothing was held
                // before.
                if (listTemp.size == 0) {
                    swipe_refresh_song.visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }
            if (hasNext)
                mSongAdapter.showLoading()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Each item is cast to MSRecord, and a different type throws inside the try and stops the
     * merge. Unlike handleSongList it always appends through addData, even at offset 0 after
     * clearing listSong.
     */
    private fun handleSemiRecordList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipe_refresh_song.isRefreshing = false
            swipe_refresh_song.visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE

            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if (offset == 0) {
                this.listSong.clear()
            }
            if (list == null)
                return
            val listTemp = ArrayList<VTBaseModel>()
            list.forEach { item ->
                listTemp.add(item as MSRecord)
            }
            if (list.isNotEmpty()) {
                this.listSong.addAll(listTemp)
                mSongAdapter.addData(listTemp)
            } else {
                if (offset == 0) {
                    swipe_refresh_song.visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }
            if (hasNext)
                mSongAdapter.showLoading()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Leaves hasNext, the list and the empty or offline views as they are; activity?.let skips the
     * notice when the fragment is detached.
     */
    private fun handleError(error: String) {
        isLoading = false
        dismissProgress()
        swipe_refresh_song.isRefreshing = false
        activity?.let { NotificationUtil.showFail(it, error) }
    }

    private fun searchSong(offset: Int) {
        // The video flag is the negation of Global.LKRegShFullOps() and is sent as 1 or 0 to the
        // mp3 and YouTube searches; the semi search always sends 0, and the public record search
        // takes no flag.
        val includeVideo = !Global.LKRegShFullOps()
        when (mType) {
            6 -> {
                VTDBService.searchSongMp3(
                        requireActivity(),
                        keySearch,
                        offset,
                        if (includeVideo) 1 else 0,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                                handleSongListWithSubType(1, hasNext, list, offset)
                            }

                            override fun onActionCompleted(code: Int, error: String) {
                                handleError(error)
                            }
                        }
                )
            }
            9 -> {
                VTDBService.searchSongYoutube(
                        requireActivity(),
                        keySearch,
                        offset,
                        if (includeVideo) 1 else 0,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                                handleSongListWithSubType(4, hasNext, list, offset)
                            }

                            override fun onActionCompleted(code: Int, error: String) {
                                handleError(error)
                            }
                        }
                )
            }
            8 -> {
                VTDBService.recordSemiSearchPublic(
                        requireActivity(),
                        keySearch,
                        offset,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                                handleSongListWithSubType(2, hasNext, list, offset)
                            }

                            override fun onActionCompleted(code: Int, error: String) {
                                handleError(error)
                            }
                        }
                )
            }
            10 -> {
                // This call passes the nullable activity, whereas the other branches use
                // requireActivity, which throws when detached.
                VTDBService.searchSongSemi(activity, keySearch, offset, 0, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleSongListWithSubType(3, hasNext, list, offset)
                    }

                    override fun onActionCompleted(code: Int, error: String) {
                        handleError(error)
                    }
                })
            }
            else -> {
                // Since getSong calls searchSong only for types 6 to 10, this branch runs only for
                // type 7.
                doSearchYoutube(offset)
            }
        }
    }
}
