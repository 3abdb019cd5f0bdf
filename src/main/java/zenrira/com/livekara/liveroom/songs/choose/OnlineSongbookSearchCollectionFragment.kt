package zenrira.com.livekara.liveroom.songs.choose

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentevia.TSearcher
import java.util.Collections
import java.util.Vector
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.liveroom.songs.choose.search.SuggestAdapter
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKEntityList
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.songbook.SongbookAdapter
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

open class OnlineSongbookSearchCollectionFragment : OnlineSongbookFragment() {

    /**
     * Either an LKCollection or, in every other case, an LKEntityList; getSongbookList and
     * addSongsTolist cast it to LKEntityList when isCollection is false. It is lateinit, so
     * newInstance must set it before any search runs.
     */
    lateinit var collectionOrEntity: VTBaseModel

    /**
     * When true, the TSearcher callback passes an empty list instead of its results, so the
     * YouTube layer stays empty.
     */
    private var isDefaultYoutube = false

    val isCollection: Boolean
        get() = collectionOrEntity is LKCollection

    /**
     * Casts without checking, so it throws ClassCastException unless isCollection is true;
     * getSongbookList only calls it inside the isCollection branch.
     */
    fun collection(): LKCollection {
        return collectionOrEntity as LKCollection
    }

    /**
     * Recomputed for each page request in getSongbookList; true only for section type 3, which
     * queries every source at once.
     */
    var isSearchingAll = false
    /**
     * Counts the requests still outstanding for the current page. Each request adds one before it
     * starts, and its callback removes one. onSearchSongUpdated shows the no-data view only when
     * this is zero, so an empty first reply does not hide results from requests still running.
     */
    var searchCount = 0
    /**
     * Bumped on every offset-0 search; each callback captures the value at request time and
     * returns early if it no longer matches, so replies to an older query never mix into the new
     * lists.
     */
    private var searchGeneration = 0
    lateinit var swipe_refresh_song: SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * A tap on a section header row opens a full, paged list for that source instead of
     * registering a song; any other item goes to the base behaviour.
     */
    override fun onClickRegisterSong(song: Any) {
        if (song is VTBaseModel) {
            val model: VTBaseModel = song as VTBaseModel
            // 999999996 is the ID that handleSongListWithSubType and handleSemiRecordList give to
            // the header row they put first in each layer list.
            if (model.getID() == 999999996L) {
                var type = model.getValueInt("sub_type", 0)
                var list = arrayListOf<VTBaseModel>()
                // The header's sub_type picks both the source list and the action passed on: 0
                // gives listYt with 7, 1 gives listMp3 with 6, 2 gives listDuet with 8, 3 gives
                // listCasi with 10, and 4 gives listDB with 9. Any other value leaves the list
                // empty and the action at 7.
                var action = 7
                when(type) {
                    0 -> { list.addAll(listYt) }
                    1 -> { list.addAll(listMp3); action = 6 }
                    2 -> { list.addAll(listDuet); action = 8 }
                    3 -> { list.addAll(listCasi); action = 10 }
                    4 -> { list.addAll(listDB); action = 9 }
                }
                // The copy's first element is the existing header. It is replaced in the copy
                // only, by a new MSSong with ID 999999994 and the same sub_type, so the layer list
                // itself keeps its original header.
                if(list.size > 0){
                    var song: MSSong = list.get(0) as MSSong
                    var header_song = MSSong()
                    header_song.setID(999999994L)
                    header_song.setValueInt(song.getValueInt("sub_type", 0), "sub_type")
                    list.set(0, header_song)
                }
                // The new fragment is seeded with the current query and the copied list before it
                // is pushed.
                val fragment = OnlineSongbookSearchContinuesFragment.newInstance(vtLiveRoom, action, callback)
                fragment.setInitSongList(keySearch, list)
                pushFragment(fragment, true)
            } else {
                super.onClickRegisterSong(song)
            }
        } else {
            super.onClickRegisterSong(song)
        }
    }

    /**
     * Builds the adapter, wires the search box, its suggestion drop-down and the history list, and
     * hooks retry and pull-to-refresh up to initData.
     */
    override fun initView() {
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(true)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this
        mSongAdapter.setHasTalkingCell(false)
        mSongAdapter.baseFragment = this

        if (isSongbookHome) {
            mSongAdapter.setHasBannerCell(true)
        }
        swipe_refresh_song = swipeRefreshLayout(R.id.swipe_refresh_song)

        view(R.id.action_bar_container).visibility = View.VISIBLE
        view(R.id.actionbar).visibility = View.GONE
        view(R.id.action_bar_search).visibility = View.VISIBLE
        mSongAdapter.setHasHVCS(false)

        //set padding for status bar
        var params = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
        // The search bar's top margin is set to the status bar height, so the bar sits just below
        // the status bar.
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.action_bar_search).layoutParams = params

        view(R.id.btn_cancel)
                .setOnClickAction {
                    requireActivity().onBackPressed()
                    hideKeyboard()
                }
        val edtSearch = autoCompleteTextView(R.id.edt_search)
        edtSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keySearch = v!!.text.toString().trim()
                if (keySearch.isNotBlank()) {
                    // Each submitted query is saved under SONG_HISTORY first. clearHistory then
                    // swaps the history list for the results list and empties the old results
                    // before initData searches.
                    SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
                    clearHistory()
                    initData()
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                showFail(getString(R.string.please_input_search_text))
            }
            false
        }

        //focus
        edtSearch.requestFocus()
        showKeyboard()

        // show full drop down
        val size = Point()
        requireActivity().getWindowManager().getDefaultDisplay().getSize(size)
        edtSearch.setDropDownHeight((size.y / 2 * 80 / 100))
        edtSearch.setDropDownWidth(size.x)
        edtSearch.setAdapter(SuggestAdapter(requireContext()))
        edtSearch.setDropDownVerticalOffset(ViewUtils.dpToPx(17f))

        // A picked suggestion becomes the query and then goes through the same save, swap and
        // search steps as the search action.
        edtSearch.setOnItemClickListener { parent, view, position, id ->
            keySearch = edtSearch.getAdapter().getItem(position) as String
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // count is the number of characters this change inserted. Any deletion (count 0) hides
            // the clear button, and any insertion shows it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    view(R.id.btn_clear_text).visibility = View.GONE
                } else {
                    view(R.id.btn_clear_text).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        view(R.id.btn_clear_text)
                .setOnClickAction {
                    // The false argument sets the text without filtering, so no suggestion
                    // drop-down opens. The saved history is then shown in place of the results.
                    edtSearch.setText("", false)
                    initHistory()
                }

        // Tapping a history entry puts it in the search box, saves it again so it moves up the
        // history, and starts a new search.
        historyAdapter = HistoryAdapter { keyHistory: String ->
            keySearch = keyHistory
            edtSearch.setText(keySearch)
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }
        val rv_hs: RecyclerView = recyclerView(R.id.rv_history)
        rv_hs.setLayoutManager(LinearLayoutManager(requireContext()))
        rv_hs.setAdapter(historyAdapter)
        rv_hs.setHasFixedSize(true)
        initHistory()

        // Drops any scroll listeners already attached to the song list, so scrolling here starts
        // no paging through them.
        recyclerView(R.id.rv_song).clearOnScrollListeners()
        val recyclerView = recyclerView(R.id.rv_song)
        recyclerView.setAdapter(mSongAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        // Retry and pull-to-refresh both call initData, which always restarts from offset 0.
        view(R.id.offline_retry)
                .setOnClickAction { initData() }
        swipe_refresh_song.setRefreshing(false)
        swipe_refresh_song.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { initData() })
        //not use
        view(R.id.actionbar).visibility = View.GONE
    }

    /**
     * One list per source, indexed by sub_type: 0 YouTube searcher, 1 mp3, 2 records, 3 semi
     * songs, 4 collection or YouTube service. Once filled, each list starts with a header row (ID
     * 999999996) carrying its sub_type, followed by its items.
     */
    val listYt: MutableList<VTBaseModel> = java.util.ArrayList()
    val listDuet: MutableList<VTBaseModel> = java.util.ArrayList()
    val listCasi: MutableList<VTBaseModel> = java.util.ArrayList()
    val listMp3: MutableList<VTBaseModel> = java.util.ArrayList()
    val listDB: MutableList<VTBaseModel> = java.util.ArrayList()

    /**
     * Shows the results area and empties listSong; it is called just before each new search.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility =
            View.GONE
        view(R.id.rv_song).visibility =
            View.VISIBLE
        listSong.clear()
    }

    /**
     * Shows the saved SONG_HISTORY queries in reverse of their stored order. The !! throws if
     * getHistory returns null.
     */
    fun initHistory() {
        view(R.id.rv_history).visibility =
            View.VISIBLE
        view(R.id.rv_song).visibility =
            View.GONE
        view(R.id.view_no_data).visibility =
            View.GONE
        view(R.id.view_offline).visibility =
            View.GONE
        val historyList = SharePreferencesUtils.getHistory(requireContext(), "SONG_HISTORY")
        Collections.reverse(historyList)
        historyAdapter.setData(historyList!!)
    }

    /**
     * Closes any open suggestion list, then runs a fresh search from offset 0.
     */
    override fun initData() {
        autoCompleteTextView(R.id.edt_search).dismissDropDown()
        getSong(0)
    }

    override fun getSong(offset: Int) {
        // Blocks overlapping page fetches; a new search (offset 0) replaces the one in flight.
        // isLoading is cleared by the first callback that answers.
        if(isLoading && offset != 0) return
        if (keySearch.isBlank()) return  //no data
        // The progress indicator appears only when nothing is on screen yet, so paging does not
        // cover existing results.
        if(listSong.size ==0) showProgress()
        if (isNetworkAvailable(requireContext())) {
            isLoading = true
            // A new search bumps searchGeneration, so late replies to the old query are ignored.
            // It also empties every layer list and the adapter before requesting again.
            if(offset == 0){
                searchGeneration++
                listDB.clear()
                listYt.clear()
                listDuet.clear()
                listCasi.clear()
                listMp3.clear()
                listSong.clear()
                mSongAdapter.setData(listSong)
            }
            getSongbookList(offset)
        } else {
            dismissProgress()
            if (listSong.size == 0) {
                swipe_refresh_song.setVisibility(View.GONE)
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(
                        requireActivity(),
                        getString(R.string.internet_offline)
                )
            }
        }
    }

    /**
     * Starts one or more requests for a page, chosen by collection versus section type. Every
     * callback first checks the captured generation, then decrements searchCount, then routes the
     * reply into a layer list or shows the error.
     */
    private fun getSongbookList(offset: Int) {
        // full_ops is 1 when Global.LKRegShFullOps() is false and 0 otherwise; it is passed only
        // to the YouTube and mp3 service searches.
        var full_ops = if (!Global.LKRegShFullOps()) 1 else 0
        // Reset for each page, so searchCount counts only the requests started by this call.
        searchCount = 0
        val gen = searchGeneration
        // A collection makes a single request, and its results go into listDB as sub type 4.
        if (isCollection) {
            searchCount ++
            VTDBService.songByCollection(collection(), this.keySearch, offset, requireActivity(),
                    object : VTDBService.IQueryList {
                        override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                            if (gen != searchGeneration) return
                            searchCount --
                            handleSongListWithSubType(4, hasNext, list, offset)
                        }
                        override fun onActionCompleted(code: Int, error: String?) {
                            if (gen != searchGeneration) return
                            searchCount --
                            handleError(error)
                        }
                    }
            )
        } else {
            val section = collectionOrEntity as LKEntityList
            isSearchingAll = false
            // Section type 3 requests every source. For example, a type-3 search makes four
            // requests (YouTube service, mp3 or TSearcher, records, semi songs), so searchCount
            // reaches 4. Type 2 requests only the first two, type 0 only records and type 1 only
            // semi songs.
            if (section.SectionType == 3) {
                isSearchingAll = true
            }

            if (isSearchingAll || section.SectionType == 2) {
                searchCount ++
                VTDBService.searchSongYoutube(
                    requireActivity(),
                    this.keySearch,
                    offset,
                    full_ops,
                    object : VTDBService.IQueryList {
                        override fun onActionCompleted(
                            code: Int,
                            hasNext: Boolean,
                            list: java.util.ArrayList<*>?
                        ) {
                            if (gen != searchGeneration) return
                            searchCount --
                            handleSongListWithSubType(4, hasNext, list, offset)
                        }

                        override fun onActionCompleted(code: Int, error: String?) {
                            if (gen != searchGeneration) return
                            searchCount --
                            handleError(error)
                        }
                    }
                )

                // In enterprise mode the TSearcher search runs instead of the mp3 search;
                // doSearchYoutube does its own searchCount increment.
                if (Global.isEnterprise) doSearchYoutube(offset)
                else {
                    searchCount ++
                    VTDBService.searchSongMp3(
                        requireActivity(),
                        this.keySearch,
                        offset,
                        full_ops,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(
                                code: Int,
                                hasNext: Boolean,
                                list: java.util.ArrayList<*>?
                            ) {
                                if (gen != searchGeneration) return
                                searchCount --
                                handleSongListWithSubType(1, hasNext, list, offset)
                            }
                            override fun onActionCompleted(code: Int, error: String?) {
                                if (gen != searchGeneration) return
                                searchCount --
                                handleError(error)
                            }
                        }
                    )
                }
            }
            if (isSearchingAll || section.SectionType == 0) {
                searchCount ++
                VTDBService.recordSemiSearchPublic(requireActivity(), this.keySearch, offset, object :
                    VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?) {
                        if (gen != searchGeneration) return
                        searchCount --
                        handleSemiRecordList(hasNext, list, offset)
                    }
                    override fun onActionCompleted(code: Int, error: String?) {
                        if (gen != searchGeneration) return
                        searchCount --
                        handleError(error)
                    }
                })
            }
            if (isSearchingAll || section.SectionType == 1) {
                searchCount ++
                VTDBService.searchSongSemi(activity, this.keySearch, offset, 0, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?) {
                        if (gen != searchGeneration) return
                        searchCount --
                        handleSongListWithSubType(3, hasNext, list, offset)
                    }

                    override fun onActionCompleted(code: Int, error: String?) {
                        if (gen != searchGeneration) return
                        searchCount --
                        handleError(error)
                    }
                })
            }
        }
    }

    /**
     * Clears the loading state and the offline and no-data views, records hasNext, fills the layer
     * list for songSubType and rebuilds the visible list. It is called from every successful song
     * callback.
     */
    open fun handleSongListWithSubType(songSubType: Int, hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipe_refresh_song.setRefreshing(false)
            swipe_refresh_song.setVisibility(View.VISIBLE)
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if(offset == 0) listSong.clear()
            if (list != null) {
                var layerList: MutableList<VTBaseModel> = listOf<VTBaseModel>().toMutableList()
                // An unmatched songSubType leaves layerList as a throwaway list. The reply is then
                // dropped, but the visible list is still rebuilt.
                when (songSubType) {
                    0 -> layerList = listYt
                    1 -> layerList = listMp3
                    2 -> layerList = listDuet
                    3 -> layerList = listCasi
                    4 -> layerList = listDB
                }
                // A layer is filled only while it is empty, so later pages from the same source
                // add nothing; offset 0 empties all layers in getSong first. For example, a first
                // reply of 10 songs gives a layer of 11 rows: the header plus 10.
                if (list.size > 0 && layerList.size == 0) {
                    //add section in first time
                    val msSection = MSSong()
                    msSection.setID(999999996L)
                    msSection.setValueInt(songSubType, "sub_type")
                    layerList.add(msSection)
                    layerList.addAll(list as List<VTBaseModel>)
                }
                onSearchSongUpdated()
            }
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    open var keySearch: String = ""
    /**
     * Rebuilds listSong from scratch in a fixed order: DB, YouTube, mp3, records, semi songs. A
     * size above 1 means a header plus at least one item, so a layer holding only a header is
     * never shown.
     */
    fun onSearchSongUpdated() {
        listSong.clear()
        if (listDB.size > 1) addSongsTolist(listDB)
        if (listYt.size > 1) addSongsTolist(listYt)
        if (listMp3.size > 1) addSongsTolist(listMp3)
        if (listDuet.size > 1) addSongsTolist(listDuet)
        if (listCasi.size > 1) addSongsTolist(listCasi)
        if (listSong.size == 0 && searchCount == 0) view(R.id.view_no_data).visibility = View.VISIBLE
        mSongAdapter.setHasTalkingCell(false)
        mSongAdapter.setData(listSong)
    }

    /**
     * is collection --> show all
     * is section --> show limited by section type
     */
    fun addSongsTolist(list: List<VTBaseModel>) {
        // A collection shows every row. Section type 2 adds only the first five rows of each
        // layer, which is the header plus four items, and turns show-more on. The show-more flag
        // belongs to the whole adapter, so the last layer added decides it. For example, an 11-row
        // layer contributes 5 rows.
        if (isCollection) {
            mSongAdapter.setHasShowMore(false)
            listSong.addAll(list)
        } else {
            if ((collectionOrEntity as LKEntityList).SectionType == 2) {
                mSongAdapter.setHasShowMore(true)
                //show limited 5 records
                for (i in 0 until minOf(5, list.size)) {
                    listSong.add(list[i])
                }
            } else {
                mSongAdapter.setHasShowMore(false)
                listSong.addAll(list)
            }
        }
    }

    /**
     * Same flow as handleSongListWithSubType, but for record results as sub type 2. listDuet is
     * emptied on every reply, so each reply replaces it rather than adding to it. Each element is
     * cast to MSRecord, and a failed cast lands in the catch below.
     */
    private fun handleSemiRecordList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipe_refresh_song.setRefreshing(false)
            swipe_refresh_song.setVisibility(View.VISIBLE)
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if(offset == 0) listSong.clear()
            if (list != null) {
                listDuet.clear()
                if (list.size > 0 && listDuet.size == 0) {
                    //add section in first time
                    val msSection = MSSong()
                    msSection.setID(999999996L)
                    msSection.setValueInt(2, "sub_type")
                    listDuet.add(msSection)
                    for (obj in list) listDuet.add(obj as MSRecord)
                }
                onSearchSongUpdated()
            }
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }


    /**
     * Clears the loading state, the progress indicator and the refresh spinner, then shows the
     * error only while the fragment is attached to an activity. The layer lists and the no-data
     * view are left as they are.
     */
    private fun handleError(error: String?) {
        isLoading = false
        dismissProgress()
        swipe_refresh_song.setRefreshing(false)
        activity?.let { NotificationUtil.showFail(it, error) }
    }

    var youtubeSearcher: TSearcher? = null
    var nextFeedUrl: String? = null
    /**
     * Runs a TSearcher search for the current query, counted in searchCount and guarded by the
     * captured generation like the service requests. Its results go into listYt as sub type 0, and
     * hasNext is true only when nextFeedUrl is not a null string per xUtils.
     */
    fun doSearchYoutube(offset: Int) {
        if (offset == 0) nextFeedUrl = null
        searchCount ++
        val gen = searchGeneration
        youtubeSearcher = TSearcher()
        youtubeSearcher!!.startSearch(
            activity,
            this.keySearch,
            object : TSearcher.IYoutubeSearcherDelegate {


                override fun onSearchCompleted(arrSongs: java.util.ArrayList<MSSong?>?, error: String?) {
                    if (gen != searchGeneration) return
                    searchCount --
                    if (arrSongs != null) {
                        val kkSongs = java.util.ArrayList<MSSong?>()
                        Vector<Any?>()
                        if (!isDefaultYoutube) {
                            kkSongs.addAll(arrSongs)
                        }
                        handleSongListWithSubType(0, !xUtils.isNullString(nextFeedUrl), kkSongs, offset)
                    } else {
                        dismissProgress()
                        NotificationUtil.showFail(activity, error)
                    }
                }
            })

    }

    companion object{
        /**
         * Sets collectionOrEntity, callback and vtLiveRoom on a new instance; collectionOrEntity
         * must be set here, since it is lateinit and read by every search.
         */
        fun newInstance(
                vtRoom: VTLiveRoom,
                entityOrCollection: VTBaseModel,
                callback: (Int, Any) -> Unit
        ): OnlineSongbookSearchCollectionFragment {
            val fragment = OnlineSongbookSearchCollectionFragment()
            fragment.collectionOrEntity = entityOrCollection
            fragment.callback = callback
            fragment.vtLiveRoom = vtRoom
            return fragment

        }
    }
}
