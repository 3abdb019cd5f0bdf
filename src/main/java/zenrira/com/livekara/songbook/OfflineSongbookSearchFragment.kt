/*
 * Searches songs for a typed keyword across several providers at once and shows the merged results
 * as short sections, one per provider. A search can start from the keyboard search action, a
 * suggestion or a history entry. Each one saves the keyword to history, hides the history list and
 * calls initData, which calls getSong at offset 0; getSongbookList then sends one request per
 * provider. Each answer fills its own category list headed by a marker item, and
 * onSearchSongUpdated rebuilds listSong from those lists. A shared generation number drops answers
 * from older searches, and searchCount tracks the requests still out so the empty view waits for
 * all of them.
 */
package zenrira.com.livekara.songbook

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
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
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

open class OfflineSongbookSearchFragment : OfflineSongbookFragment() {
    companion object {
        /**
         * The callback is handed on to any follow-up fragment opened from a section header, so it
         * must be set here before the fragment is shown.
         */
        fun newInstance(callback: ((position: Int, data: Any) -> Unit)): OfflineSongbookSearchFragment {
            val fragment = OfflineSongbookSearchFragment()
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Reset to null at offset 0; the YouTube page reports more results only while this holds a
     * non-empty string.
     */
    var nextFeedUrl: String? = null
    /**
     * Provider requests still waiting for an answer: reset to zero when a search starts, raised
     * before each request and lowered in each callback of the current generation.
     */
    var searchCount: Int = 0
    var youtubeSearcher: TSearcher? = null
    /**
     * Raised once per getSongbookList call; callbacks capture the value at launch and return early
     * if a newer search has started since.
     */
    private var searchGeneration = 0

    /**
     * Trimmed keyword of the current search; getSong does nothing while it is blank.
     */
    open var keySearch: String = ""

    /**
     * When true, YouTube results are discarded and an empty list is handed on; nothing shown here
     * sets it.
     */
    private var isDefaultYoutube = false

    // Song collections per provider
    val listYt: MutableList<VTBaseModel> = mutableListOf()      // type 0
    val listDuet: MutableList<VTBaseModel> = mutableListOf()    // type 2
    val listCasi: MutableList<VTBaseModel> = mutableListOf()    // type 3
    val listMp3: MutableList<VTBaseModel> = mutableListOf()     // type 1
    val listDB: MutableList<VTBaseModel> = mutableListOf()      // type 4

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
     * An item with ID 999999996 is a section header; its sub_type picks which category list to
     * open and which search type the follow-up fragment uses. Any other item goes to the base
     * handler.
     */
    override fun onClickRegisterSong(song: Any) {
        if (song is VTBaseModel) {
            if (song.getID() == 999999996L) {
                // A copy, so replacing its first element below leaves the stored category list and
                // its header untouched.
                val listCategory: MutableList<VTBaseModel> = ArrayList()
                var categoryType = TYPE_SEARCH_SONG_YOUTUBE
                when (song.getValueInt("sub_type", 0)) {
                    0 -> {
                        listCategory.addAll(listYt)
                    }
                    1 -> {
                        listCategory.addAll(listMp3)
                        categoryType = TYPE_SEARCH_SONG_MP3
                    }
                    2 -> {
                        listCategory.addAll(listDuet)
                        categoryType = TYPE_SEARCH_SONG_SEMI
                    }
                    3 -> {
                        listCategory.addAll(listCasi)
                        categoryType = TYPE_SEARCH_SONG_SINGER
                    }
                    4 -> {
                        listCategory.addAll(listDB)
                        categoryType = TYPE_SEARCH_SONG_DB
                    }
                }

                // Element 0 is the 999999996 header added by the result handlers; it is swapped
                // for a 999999994 overview item with the same sub_type, so a header with sub_type
                // 1 becomes an overview with sub_type 1 at the top of the mp3 list.
                if (listCategory.size > 0) {
                    val parentSong = listCategory[0] as MSSong
                    val categoryOverview = MSSong()
                    categoryOverview.setID(999999994L) //label to show overview
                    categoryOverview.setValueInt(parentSong.getValueInt("sub_type", 0), "sub_type")
                    listCategory[0] = categoryOverview
                }

                val songbookSearchContinuesFragment =
                    OfflineSongbookSearchContinuesFragment.newInstance(categoryType, callback)
                songbookSearchContinuesFragment.setInitSongList(keySearch, listCategory)
                pushFragment(songbookSearchContinuesFragment, true)
                return
            }
        }
        super.onClickRegisterSong(song)
    }

    /**
     * Wires up the search bar, suggestion drop-down, history list and result list. The three ways
     * to search all save the keyword, call clearHistory and then initData.
     */
    override fun initView() {
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(true)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this
        view(R.id.action_bar_container).visibility = View.VISIBLE
        view(R.id.actionbar).visibility = View.GONE
        view(R.id.action_bar_search).visibility = View.VISIBLE
        mSongAdapter.setHasHVCS(false)
        val paramActionBar = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
        paramActionBar.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.action_bar_search).layoutParams = paramActionBar
        view(R.id.btn_cancel).setOnClickAction {
            requireActivity().onBackPressed()
            hideKeyboard()
        }
        editText(R.id.edt_search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank query is rejected with a message and returns false, so the keyboard
                // action is not consumed.
                keySearch = v.text.toString().trim()
                if (!keySearch.isBlank()) {
                    SharePreferencesUtils.addHistory(
                        requireContext(),
                        keySearch,
                        "SONG_HISTORY"
                    )
                    clearHistory()
                    initData()
                    hideKeyboard()
                    return@OnEditorActionListener true
                } else {
                    showFail(getString(R.string.please_input_search_text))
                    return@OnEditorActionListener false
                }
            }
            false
        })
        view(R.id.edt_search).requestFocus()
        showKeyboard()
        val display = requireActivity().windowManager.defaultDisplay;

        // Drop-down takes 40% of the screen height and the full width

        val size = Point()
        display.getSize(size)
        // Integer arithmetic: on a screen 2000 pixels tall this is 2000 / 2 = 1000, then 1000 * 80
        // / 100 = 800 pixels.
        autoCompleteTextView(R.id.edt_search).dropDownHeight = size.y / 2 * 80 / 100
        autoCompleteTextView(R.id.edt_search).dropDownWidth = size.x

        autoCompleteTextView(R.id.edt_search).setAdapter(SuggestAdapter(requireContext()))
        autoCompleteTextView(R.id.edt_search).dropDownVerticalOffset = ViewUtils.dpToPx(17f)
        // The tapped suggestion becomes the keyword as it is, without trimming or a blank check.
        autoCompleteTextView(R.id.edt_search).setOnItemClickListener { parent, view, position, id ->
            keySearch =
                autoCompleteTextView(R.id.edt_search).adapter.getItem(position) as String
            SharePreferencesUtils.addHistory(
                requireContext(),
                keySearch,
                "SONG_HISTORY"
            )
            clearHistory()
            initData()
            hideKeyboard()
        }
        autoCompleteTextView(R.id.edt_search).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters inserted by this edit, not the field length:
                // typing shows the clear button and a pure deletion hides it.
                if (count == 0)
                    view(R.id.btn_clear_text).visibility = View.GONE
                else
                    view(R.id.btn_clear_text).visibility = View.VISIBLE
            }
        })
        view(R.id.btn_clear_text).setOnClickAction {
            // Passing false skips filtering, so the suggestion drop-down is not refreshed for the
            // emptied text.
            autoCompleteTextView(R.id.edt_search).setText("", false)
            initHistory()
        }
        // A tapped history entry is also written back into the search field before the search
        // starts.
        historyAdapter = HistoryAdapter { keyHistory ->
            keySearch = keyHistory
            autoCompleteTextView(R.id.edt_search).setText(keySearch)
            SharePreferencesUtils.addHistory(
                requireContext(),
                keySearch,
                "SONG_HISTORY"
            )
            clearHistory()
            initData()
            hideKeyboard()

        }
        recyclerView(R.id.rv_history).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = historyAdapter
            setHasFixedSize(true)
        }
        initHistory()

        // Drops any scroll listeners already attached to the result list before its adapter is
        // set.
        recyclerView(R.id.rv_song).clearOnScrollListeners()
        recyclerView(R.id.rv_song).apply {
            adapter = mSongAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Retry, swipe-to-refresh and every new search all go through initData and restart at
        // offset 0.
        view(R.id.offline_retry).setOnClickAction{
            initData()
        }
        swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
        swipeRefreshLayout(R.id.swipe_refresh_song).setOnRefreshListener {
            initData()
        }

        view(R.id.actionbar).visibility = View.GONE
    }


    /**
     * Switches from history to results and empties listSong, so getSong treats the next search as
     * fresh and shows the progress indicator.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_song).visibility = View.VISIBLE
        listSong.clear()
    }

    private fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_song).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val history = SharePreferencesUtils.getHistory(requireContext(), "SONG_HISTORY")
        // Reverses the stored order in place before display.
        Collections.reverse(history)
        historyAdapter.setData(history)
    }

    override fun initData() {
        // Closes any open suggestion list before results arrive.
        autoCompleteTextView(R.id.edt_search).dismissDropDown()
        getSong(0)
    }

    override fun getSong(offset: Int) {
        // isLoading is cleared by the first handler or error callback that returns, so a new
        // search can start while other providers of the old one are still pending; the generation
        // check then discards their answers.
        if(isLoading) return
        if(keySearch.isBlank()) return

        if(listSong.isEmpty()){
            showProgress()
        }

        if(requireContext().isNetworkAvailable()){
            isLoading = true
            // Offset 0 empties every category and the adapter so headers are rebuilt from scratch.
            if(offset==0){
                listDB.clear()
                listYt.clear()
                listDuet.clear()
                listCasi.clear()
                listMp3.clear()
                listSong.clear()
                mSongAdapter.setData(listSong)
            }
            getSongbookList(offset)
        }else{
            // Without network, an empty result list switches to the offline view; existing results
            // stay and only a message is shown.
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            if(listSong.size == 0){
                view(R.id.swipe_refresh_song).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }

    }

    /**
     * Providers by sub_type: 4 database always, then 0 YouTube when Global.isEnterprise or else 1
     * mp3, then 2 semi records always, and 3 casi only when enterprise. Each search therefore
     * sends three or four requests.
     */
    private fun getSongbookList(offset: Int) {
        searchCount = 0
        val generation = ++searchGeneration
        // Passed to the database and mp3 searches: 1 when Global.LKRegShFullOps() returns false,
        // otherwise 0.
        val isPrivateChannel: Int = if (!Global.LKRegShFullOps()) 1 else 0
        // 4: songs from the database
        searchCount++
        VTDBService.searchSongYoutube(requireActivity(), keySearch, offset, isPrivateChannel, object : VTDBService.IQueryList{
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<out Any>?) {
                // An answer from an earlier search is ignored without touching searchCount, which
                // the newer search has already reset.
                if (generation != searchGeneration) return
                searchCount--
                handleSongListWithSubType(4, hasNext, list, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                if (generation != searchGeneration) return
                searchCount--
                handleError(error)
            }

        })


        //check enterprise de qua youtube hay mp3
        if (Global.isEnterprise) {
            // doSearchYoutube does not raise searchGeneration; it reads the value just set above,
            // so its callback belongs to this same search.
            doSearchYoutube(offset)
        } else {
            //1 mp3
            searchCount++
            VTDBService.searchSongMp3(requireActivity(), keySearch, offset, isPrivateChannel, object : VTDBService.IQueryList{
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<out Any>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSongListWithSubType(1, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }

            })
        }

        //2 record
        searchCount++
        VTDBService.recordSemiSearchPublic(requireActivity(), keySearch, offset, object : VTDBService.IQueryList{
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<out Any>?) {
                if (generation != searchGeneration) return
                searchCount--
                handleSemiRecordList(hasNext, list, offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                if (generation != searchGeneration) return
                searchCount--
                handleError(error)
            }

        })

        if (Global.isEnterprise) {
            //3 karaoke singer (casi)
            searchCount++
            VTDBService.searchSongSemi(activity, keySearch, offset, 0, object : VTDBService.IQueryList{
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<out Any>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSongListWithSubType(3, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }

            })
        }
    }

    /**
     * Takes one provider's page, resets the loading, empty and offline views, then files the
     * results under the category for songSubType. A category is filled only while it is empty: the
     * first non-empty page gets a 999999996 header followed by its songs, and later pages for a
     * category that already has items are not added. Exceptions are printed and swallowed.
     */
    open fun handleSongListWithSubType(
        songSubType: Int,
        hasNext: Boolean,
        list: ArrayList<out Any>?,
        offset: Int
    ) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            view(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            // Overwritten by whichever provider answers last, so it reflects that provider only.
            this.hasNext = hasNext
            if (offset == 0) listSong.clear()
            if (list != null) {
                // A sub_type outside 0 to 4 keeps this local list, which onSearchSongUpdated does
                // not read.
                var listCategory = mutableListOf<VTBaseModel>()
                when (songSubType) {
                    0 -> listCategory = listYt
                    1 -> listCategory = listMp3
                    2 -> listCategory = listDuet
                    3 -> listCategory = listCasi
                    4 -> listCategory = listDB
                }
                if (list.size > 0 && listCategory.size == 0) {
                    val categoryOverview = MSSong()
                    categoryOverview.setID(999999996L) //label to show overview
                    categoryOverview.setValueInt(songSubType, "sub_type")
                    listCategory.add(categoryOverview)
                    @Suppress("UNCHECKED_CAST")
                    listCategory.addAll(list as Collection<VTBaseModel>)
                }
                // Runs even for an empty list, so the no-data view can appear once the last
                // request answers.
                onSearchSongUpdated()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds listSong in fixed order (database, YouTube, mp3, semi records, casi) whatever the
     * arrival order. size > 1 skips categories that hold only a header or nothing. The no-data
     * view appears only when nothing was merged and searchCount has reached zero.
     */
    fun onSearchSongUpdated() {
        listSong.clear()
        if (listDB.size > 1) {
            addSongsTolist(listDB)
        }
        if (listYt.size > 1) {
            addSongsTolist(listYt)
        }
        if (listMp3.size > 1) {
            addSongsTolist(listMp3)
        }
        if (listDuet.size > 1) {
            addSongsTolist(listDuet)
        }
        if (listCasi.size > 1) {
            addSongsTolist(listCasi)
        }
        if (listSong.size == 0 && searchCount == 0) {
            view(R.id.view_no_data).visibility = View.VISIBLE
        }
        mSongAdapter.setData(listSong)
    }

    /**
     * Adds a 999999995 separator when listSong already has items, then up to four entries of the
     * category: its header and three songs. Example: a database list with a header plus 10 songs
     * adds 4 items; a YouTube list with a header plus 2 songs then adds a separator and its 3
     * items, giving 8. In OfflineSongbookSearchContinuesFragment the whole list is added.
     */
    fun addSongsTolist(list: MutableList<VTBaseModel>) {
        if (listSong.size > 0) {
            val moreLabel = MSSong()
            moreLabel.setID(999999995L) //separator between categories
            listSong.add(moreLabel)
        }
        var expectedNumberOfItem = 4
        if (this is OfflineSongbookSearchContinuesFragment) {
            expectedNumberOfItem = list.size
        }
        if (expectedNumberOfItem > list.size) {
            expectedNumberOfItem = list.size
        }
        for (i in 0 until expectedNumberOfItem) {
            listSong.add(list[i])
        }
    }

    /**
     * Unlike the generic handler, the duet list is cleared first, so each non-null answer replaces
     * the previous records; every item is cast to MSRecord, and the header is added whenever the
     * answer is non-empty.
     */
    private fun handleSemiRecordList(hasNext: Boolean, list: ArrayList<out Any>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            view(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            this.hasNext = hasNext
            if (offset == 0) {
                listSong.clear()
            }
            if (list != null) {
                listDuet.clear()
                if (list.size > 0 && listDuet.size == 0) {
                    val categoryOverview = MSSong()
                    categoryOverview.setID(999999996L) //label to show overview
                    categoryOverview.setValueInt(2, "sub_type")
                    listDuet.add(categoryOverview)
                    for (i in list) {
                        listDuet.add(i as MSRecord)
                    }
                }
                onSearchSongUpdated()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the loading flag and progress and shows the error; the lists and result views stay as
     * they were and onSearchSongUpdated is not called.
     */
    private fun handleError(error: String) {
        isLoading = false
        dismissProgress()
        try {
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            NotificationUtil.showFail(requireActivity(), error)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a TSearcher query for keySearch. The offset only resets nextFeedUrl and is passed
     * back to the handler; the searcher itself never receives it.
     */
    fun doSearchYoutube(offset: Int) {
        if (offset == 0) {
            nextFeedUrl = null
        }
        searchCount++
        val generation = searchGeneration
        // Each call replaces the previous searcher reference; the callback's generation check
        // handles answers from older ones.
        youtubeSearcher = TSearcher()
        youtubeSearcher?.startSearch(
            activity, keySearch
        ) { arrSongs, error ->
            if (generation != searchGeneration) return@startSearch
            searchCount--
            if (arrSongs != null) {
                val resultArr = ArrayList<MSSong>()
                val arrMp3 = Vector<MSSong>();
                if (!isDefaultYoutube) {
                    resultArr.addAll(arrSongs);
                }
                // Results are copied into resultArr, which stays empty when isDefaultYoutube is
                // set, and are handled as sub_type 0.
                handleSongListWithSubType(
                    0,
                    !xUtils.isNullString(nextFeedUrl),
                    resultArr,
                    offset
                );
            } else {
                dismissProgress()
                NotificationUtil.showFail(activity, error)
            }
        }
    }
}
