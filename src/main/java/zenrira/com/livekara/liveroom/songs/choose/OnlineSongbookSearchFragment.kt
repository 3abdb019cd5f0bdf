/*
 * Runs an online song search and shows the results as a short list of source groups, with search
 * history shown while no query is active. A query comes from the keyboard's search action, a
 * suggestion or a history entry. initData then calls getSong, which calls getSongbookList to start
 * several async searches at once. Each search's callback files its results into its own group list
 * (listYt, listMp3, listDuet, listCasi, listDB) and calls onSearchSongUpdated. That method
 * rebuilds listSong from the first items of each group. Tapping a group's header item opens
 * OnlineSongbookSearchContinuesFragment with that group's full list.
 */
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zentevia.TSearcher

import java.util.Collections
import java.util.Vector

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.liveroom.songs.choose.search.SuggestAdapter
import zenrira.com.livekara.model.data.VTDBService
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

open class OnlineSongbookSearchFragment : OnlineSongbookFragment() {

    companion object {
        /**
         * Stores the callback, room and type on the new instance before it is attached, so they
         * are ready when the inherited lifecycle code reads them.
         */
        fun newInstance(room: VTLiveRoom, type: Int, callback: (Int, Any?) -> Unit): OnlineSongbookSearchFragment {
            val fragment = OnlineSongbookSearchFragment()
            fragment.callback = callback
            fragment.vtLiveRoom = room
            fragment.mType = type
            return fragment
        }
    }

    lateinit var swipe_refresh_song: SwipeRefreshLayout

    /**
     * Each doSearchYoutube call replaces this with a new searcher.
     */
    var youtubeSearcher: TSearcher? = null

    /**
     * The current query. getSong does nothing while it is blank, and the continue fragment gets it
     * along with a group's list.
     */
    open var keySearch: String = ""

    /**
     * Per-source result groups, keyed by sub_type 0 through 4 in the `when` blocks. Once a group
     * is filled, item 0 is an MSSong header with ID 999999996 whose sub_type names the group. The
     * real results follow it.
     */
    val listYt: MutableList<VTBaseModel> = arrayListOf()
    val listDuet: MutableList<VTBaseModel> = arrayListOf()
    val listCasi: MutableList<VTBaseModel> = arrayListOf()
    val listMp3: MutableList<VTBaseModel> = arrayListOf()
    val listDB: MutableList<VTBaseModel> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Catches taps on a group header, which carries the ID that handleSongListWithSubType gives
     * headers. It opens the whole group in a continue fragment. Any other item goes to the
     * inherited handler.
     */
    override fun onClickRegisterSong(song: Any) {
        val defaultSong: VTBaseModel? = (song as? VTBaseModel)
        if (defaultSong != null && defaultSong.getID() == 999999996L) {
            val validSongList = arrayListOf<VTBaseModel>()
            // sub_type picks both the group and the request type: 0→7, 1→6, 2→8, 3→10 and 4→9. An
            // unknown sub_type leaves the list empty with request type 7.
            var type = defaultSong.getValueInt("sub_type", 0)
            var requestType = 7
            when(type) {
                0 -> {
                    validSongList.addAll(listYt)
                }
                1 -> {
                    requestType = 6
                    validSongList.addAll(listMp3)
                }
                2 -> {
                    requestType = 8
                    validSongList.addAll(listDuet)
                }
                3 -> {
                    requestType = 10
                    validSongList.addAll(listCasi)
                }
                4 -> {
                    requestType = 9
                    validSongList.addAll(listDB)
                }
            }

            // Replace the group header with a header of the "continue" kind
            if (validSongList.size > 0) {
                // For example, a tap on the MP3 header (sub_type 1) copies listMp3 and swaps item
                // 0 for a new 999999994 header that still has sub_type 1. The copy is changed, but
                // listMp3 keeps its original header.
                val tmp = validSongList[0] as MSSong
                val newSong = MSSong()
                newSong.setID(999999994L)
                newSong.setValueInt(tmp.getValueInt("sub_type", 0), "sub_type")
                validSongList[0] = newSong
            }

            // The fragment is pushed with the query and the copied group, so the next screen
            // starts from the results already loaded here.
            val fragment = OnlineSongbookSearchContinuesFragment.newInstance(vtLiveRoom, requestType, callback)
            fragment.setInitSongList(keySearch, validSongList)
            this.pushFragment(fragment, true)

            return
        }

        super.onClickRegisterSong(song)
    }

    /**
     * Builds the search screen. It sets up the action bar, the search field, the suggestion
     * dropdown, the history list and the song list, and then shows history first (initHistory)
     * until a search runs.
     */
    override fun initView() {
        //initSwipeRefreshLayout
        swipe_refresh_song = swipeRefreshLayout(R.id.swipe_refresh_song)

        //Adapter
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(false)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this
        view(R.id.action_bar_container).visibility = View.VISIBLE
        view(R.id.actionbar).visibility = View.GONE
        view(R.id.action_bar_search).visibility = View.VISIBLE
        mSongAdapter.setHasHVCS(false)
        //marginTopActionBarSearch
        val params = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.action_bar_search).layoutParams = params

        setOnClickAction(view(R.id.btn_cancel)) {
            requireActivity().onBackPressed()
            hideKeyboard()
        }
        var edtSearch = autoCompleteTextView(R.id.edt_search)
        // A search starts only on the IME search action with non-blank trimmed text. The query is
        // saved to history before the history list is hidden and the search starts. Returning
        // false for blank text or other actions lets the default handling go on.
        edtSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keySearch = textView.text.trim().toString()
                if (keySearch.isNotBlank()) {
                    SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
                    clearHistory()
                    initData()
                    hideKeyboard()
                    return@setOnEditorActionListener true
                } else {
                    showFail(getString(R.string.please_input_search_text))
                }
            }
            false
        }
        edtSearch.requestFocus()
        showKeyboard(this)

        //AutoSuggest
        val displaySize = Point()
        requireActivity().windowManager.defaultDisplay.getSize(displaySize)
        // Integer maths: a 2000 px tall display gives (2000/2)*80/100 = 800 px of dropdown height.
        // The dropdown is as wide as the display.
        edtSearch.dropDownHeight = (displaySize.y / 2) * 80 / 100
        edtSearch.dropDownWidth = (displaySize.x)
        edtSearch.setAdapter(SuggestAdapter(requireContext()))
        edtSearch.dropDownVerticalOffset = ViewUtils.dpToPx(17f)
        // Picking a suggestion runs the same steps as the keyboard search: save history, show the
        // song list, search, hide the keyboard.
        edtSearch.setOnItemClickListener { adapterView, view, i, l ->
            keySearch = edtSearch.adapter.getItem(i) as String
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                textChanged: CharSequence?, start: Int, before: Int, count: Int
            ) {
                if (count == 0) {
                    view(R.id.btn_clear_text).visibility = View.GONE
                } else {
                    view(R.id.btn_clear_text).visibility = View.VISIBLE
                }
            }
        })

        setOnClickAction(view(R.id.btn_clear_text)) {
            // Clearing the text returns the screen to the history view. The `false` argument stops
            // the suggestion filter from running on the empty text.
            edtSearch.setText("", false)
            initHistory()
        }

        // Tapping a history entry also puts it into the search field before running the same
        // search steps.
        historyAdapter = HistoryAdapter { key ->
            keySearch = key
            edtSearch.setText(keySearch)
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }
        recyclerView(R.id.rv_history).layoutManager = LinearLayoutManager(requireContext())
        recyclerView(R.id.rv_history).adapter = historyAdapter
        recyclerView(R.id.rv_history).setHasFixedSize(true)

        initHistory()

        // Removes scroll listeners left on this RecyclerView. Paging here goes only through
        // getSong and the swipe refresh.
        recyclerView(R.id.rv_song).clearOnScrollListeners()
        recyclerView(R.id.rv_song).adapter = mSongAdapter
        recyclerView(R.id.rv_song).layoutManager = LinearLayoutManager(requireContext())

        setOnClickAction(view(R.id.offline_retry)) {
            initData()
        }

        swipe_refresh_song.isRefreshing = false
        //Swiperefresh
        swipe_refresh_song.setOnRefreshListener {
            initData()

        }

        view(R.id.actionbar).visibility = View.GONE
    }

    /**
     * Switches from the history view to the result list and empties the shown songs. The group
     * lists are cleared later, in getSongbookList.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_song).visibility = View.VISIBLE
        listSong.clear()

    }

    /**
     * Shows history in place of the results and hides the no-data and offline views. The stored
     * history order is reversed before display.
     */
    internal fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_song).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val histories = SharePreferencesUtils.getHistory(requireContext(), "SONG_HISTORY")
        Collections.reverse(histories)
        historyAdapter.setData(histories)
    }

    override fun initData() {
        // Closes the suggestion dropdown so it doesn't cover the new results, then loads the first
        // page.
        autoCompleteTextView(R.id.edt_search).dismissDropDown()
        getSong(0)
    }

    /**
     * Starts a search page unless one is already loading or the query is blank. Without a network
     * it shows the offline view if nothing is listed yet, and otherwise only a failure message.
     */
    override fun getSong(offset: Int) {
        if (isLoading) return
        if (keySearch.isBlank()) {
            return
        }
        // The progress indicator appears for a first page or an empty list, not for later pages
        // appended to shown results.
        if (listSong.size == 0 || offset == 0) {
            showProgress()
        }

        if (requireContext().isNetworkAvailable()) {
            // This is cleared by whichever result or error handler runs first, so later requests
            // may still be pending when getSong can run again.
            isLoading = true
            getSongbookList(offset)
        } else {
            dismissProgress()
            if (listSong.size == 0) {
                view(R.id.swipe_refresh_song).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * The number of searches started in the current round whose callbacks haven't arrived yet.
     * onSearchSongUpdated shows the no-data view only when this reaches 0 and nothing is listed.
     */
    var searchCount = 0
    /**
     * Increased on every first-page search. Each callback compares it with the value it captured
     * and drops itself if a newer search has started, so stale results never mix into the groups
     * or the counter.
     */
    private var searchGeneration = 0
    private fun getSongbookList(offset: Int) {
        // A first page resets the counter and every group and empties the adapter before any new
        // request goes out.
        if (offset == 0) {
            searchGeneration++
            searchCount = 0
            listYt.clear()
            listCasi.clear()
            listDuet.clear()
            listYt.clear()
            listMp3.clear()
            listDB.clear()
            listSong.clear()
            mSongAdapter.setData(listSong)
        }
        //Search from database
        var flag = 0
        // flag is 1 when Global.LKRegShFullOps() is false, and 0 otherwise. It is passed to the
        // database YouTube and MP3 searches.
        if (!Global.LKRegShFullOps())
            flag = 1
        // Captured after any increment above, so all requests in this round share one generation,
        // and doSearchYoutube reads the same value.
        val gen = searchGeneration
        searchCount += 1
        VTDBService.searchSongYoutube(requireActivity(), keySearch, offset, flag, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, data: ArrayList<*>?) {
                if (gen != searchGeneration) return
                searchCount -= 1
                // Results from this query are filed as sub_type 4 (listDB), not as the YouTube
                // group.
                handleSongListWithSubType(4, hasNext, data, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                if (gen != searchGeneration) return
                searchCount -= 1
                handleError(error)
            }
        })

        //Only search Youtube for enterprise
        if (Global.isEnterprise) {
            // Enterprise builds run the live YouTube search (sub_type 0) and the CASI search in
            // addition to the database and duet searches. Other builds run the MP3 search in place
            // of both.
            doSearchYoutube(offset)
        } else {
            //Search MP3 from database
            searchCount += 1
            VTDBService.searchSongMp3(requireActivity(), keySearch, offset, flag, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, data: ArrayList<*>?) {
                    if (gen != searchGeneration) return
                    searchCount -= 1
                    handleSongListWithSubType(1, hasNext, data, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (gen != searchGeneration) return
                    searchCount -= 1
                    handleError(error)
                }
            })

        }

        //Search DUET from database
        searchCount += 1
        // Duet results are MSRecord items, so they go through handleSemiRecordList and not
        // handleSongListWithSubType.
        VTDBService.recordSemiSearchPublic(requireActivity(), keySearch, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, data: ArrayList<*>?) {
                if (gen != searchGeneration) return
                searchCount -= 1
                handleSemiRecordList(hasNext, data, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                if (gen != searchGeneration) return
                searchCount -= 1
                handleError(error)
            }
        })

        // Só enterprise tem CASI
        if (Global.isEnterprise) {
            //Search CASI from database
            searchCount += 1
            VTDBService.searchSongSemi(activity, keySearch, offset, 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, data: ArrayList<*>?) {
                    if (gen != searchGeneration) return
                    searchCount -= 1
                    handleSongListWithSubType(3, hasNext, data, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (gen != searchGeneration) return
                    searchCount -= 1
                    handleError(error)
                }
            })
        }
    }

    /**
     * Handles one source's results. It resets the loading, progress and refresh state, files data
     * into the group chosen by songSubType and rebuilds the shown list. With null data the group
     * and list are left as they are. Any exception is printed and dropped.
     */
    open fun handleSongListWithSubType(songSubType: Int, hasNext: Boolean, data: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipe_refresh_song.isRefreshing = false
            view(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            // hasNext is shared, so the value from whichever source answers last is the one kept.
            this.hasNext = hasNext
            if (offset == 0) {
                listSong.clear()
            }
            if (data != null) {
                var groupList: MutableList<VTBaseModel> = arrayListOf()
                when(songSubType) {
                    0 -> {
                        groupList = listYt
                    }
                    1 -> {
                        groupList = listMp3
                    }
                    2 -> {
                        groupList = listDuet
                    }
                    3 -> {
                        groupList = listCasi
                    }
                    4 -> {
                        groupList = listDB
                    }
                }

                // On offset 0 the group was already emptied by getSongbookList. Clearing again
                // here leaves it empty before it is refilled.
                if (offset == 0) groupList.clear()

                // A group is filled only while it is still empty: one header with this sub_type,
                // then every item. For example, 5 MP3 results make listMp3 six items long.
                if (data.size > 0 && groupList.size == 0) {
                    var groupHeader = MSSong()
                    groupHeader.setID(999999996)
                    if (data.size == 0) {
                        groupHeader.setID(999999994)
                    }
                    groupHeader.setValueInt(songSubType, "sub_type")

                    groupList.add(groupHeader)
                    groupList.addAll(data as Collection<VTBaseModel>)
                }
                onSearchSongUpdated()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds listSong in a fixed group order: YouTube, MP3, database, duet, CASI. It skips empty
     * groups, whichever order the callbacks arrived in, and then hands the list to the adapter.
     */
    fun onSearchSongUpdated() {
        listSong.clear()
        if (listYt.size > 0) {
                addSongsTolist(listYt)
        }
        if (listMp3.size > 0) {
            addSongsTolist(listMp3)
        }
        if (listDB.size > 0) {
            addSongsTolist(listDB)
        }
        if (listDuet.size > 0) {
            addSongsTolist(listDuet)
        }
        if (listCasi.size > 0) {
            addSongsTolist(listCasi)
        }
        // While other searches are still pending, an empty list shows nothing, so no-data doesn't
        // flash before the slower sources answer.
        if (listSong.size == 0 && searchCount == 0) {
            view(R.id.view_no_data).visibility = View.VISIBLE
        }
        mSongAdapter.setData(listSong)
    }

    /**
     * Appends at most the first 4 items of a group, meaning its header and up to 3 results. For
     * example, listYt with a header and 10 songs, then listMp3 with a header and 2 songs, gives 4
     * + 1 separator + 3 = 8 items.
     */
    fun addSongsTolist(list : List<VTBaseModel>) {
        // Groups after the first are preceded by a separator item
        if (listSong.size > 0) {
            listSong.add(MSSong().apply { setID(999999995) })
        }
        for (song : VTBaseModel in list.subList(0, minOf(4, list.size))) {
            listSong.add(song)
        }
    }

    /**
     * Works like handleSongListWithSubType for duet results. It fills listDuet with a sub_type 2
     * header followed by each item cast to MSRecord, and then rebuilds the shown list.
     */
    private fun handleSemiRecordList(hasNext: Boolean, data: ArrayList<*>?, offset: Int) {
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
                listSong.clear()
            }
            if (data != null) {
                val groupList = listDuet

                if (data.size > 0 && groupList.size == 0) {
                    val groupHeader = MSSong()
                    groupHeader.setID(999999996)
                    groupHeader.setValueInt(2, "sub_type")

                    groupList.add(groupHeader)
                    for (item in data) {
                        groupList.add(item as MSRecord)
                    }
                }
                onSearchSongUpdated()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Ends the loading, progress and refresh state and shows the error message. The group lists
     * and the shown list are left unchanged.
     */
    private fun handleError(error: String?) {
        isLoading = false
        dismissProgress()
        swipe_refresh_song.isRefreshing = false
        activity?.let { NotificationUtil.showFail(it, error) }
    }

//region - Live search
    var nextFeedUrl: String? = null
    private var isDefaultYoutube = false

    /**
     * Starts a live YouTube search for keySearch through a new TSearcher. It counts the search in
     * searchCount and guards the callback with the current generation like the database requests.
     * The offset only decides whether nextFeedUrl is reset and is passed on to the result handler.
     */
    fun doSearchYoutube(offset: Int) {
        if (offset == 0) nextFeedUrl = null
        searchCount += 1
        val gen = searchGeneration
        youtubeSearcher = TSearcher()
        youtubeSearcher!!.startSearch(activity, keySearch, object : TSearcher.IYoutubeSearcherDelegate {
            override fun onSearchCompleted(arrSongs: ArrayList<MSSong>?, error: String?) {
                if (gen != searchGeneration) return
                searchCount -= 1
                if (arrSongs != null) {
                    val arrSearchSong = arrayListOf<MSSong>()
                    val arrDefaultSong = Vector<Any>()
                    // While isDefaultYoutube is false, every returned song is copied into the list
                    // handed to the sub_type 0 group.
                    if (!isDefaultYoutube) {
                        arrSearchSong.addAll(arrSongs)
                    }
                    // hasNext here is true only when nextFeedUrl is a non-empty string.
                    handleSongListWithSubType(0, !xUtils.isNullString(nextFeedUrl), arrSearchSong, offset)
                } else {
                    // On a null result the progress is dismissed and the error is shown. The
                    // loading and refresh state are left as they are.
                    dismissProgress()
                    NotificationUtil.showFail(activity, error)
                }
            }
        })
    }
//endregion
}
