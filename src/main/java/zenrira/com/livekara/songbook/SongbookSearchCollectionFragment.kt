/*
 * Runs a keyword song search scoped to one collection or one songbook section and shows the merged
 * results, with a search-history list shown while no search is active. A search starts from the
 * keyboard search key, a suggestion in the dropdown or a history entry; each path stores the
 * keyword, hides history and calls initData, which goes through getSong to getSongbookList.
 * getSongbookList sends one or more VTDBService or TSearcher requests, chosen by whether
 * collectionOrEntity is a collection and by its section type, and each callback writes its results
 * into its own per-source list. onSearchSongUpdated then rebuilds listSong from those lists in a
 * fixed order and hands it to the adapter. searchCount and searchGeneration are shared by every
 * callback, so stale responses are dropped and the empty view appears only once no request is
 * pending.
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
import android.widget.AdapterView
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
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKEntityList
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

/**
 * Reuses the song list, adapter, loading flags and fragment navigation of OfflineSongbookFragment;
 * collectionOrEntity must be set, as newInstance does, before the view is built, since every
 * search reads it.
 */
open class SongbookSearchCollectionFragment : OfflineSongbookFragment() {

    /**
     * Either an LKCollection or, otherwise, cast to LKEntityList in getSongbookList and
     * addSongsTolist; any other type makes those casts throw.
     */
    lateinit var collectionOrEntity: VTBaseModel
    open var keySearch = ""
    /**
     * Each per-source list is either empty or a header item (ID 999999996 carrying its sub_type)
     * followed by that source's results; sub types 0 to 4 map to listYt, listMp3, listDuet,
     * listCasi and listDB.
     */
    val listYt = mutableListOf<VTBaseModel>()   // Youtube
    val listDuet = mutableListOf<VTBaseModel>() // Duet
    val listCasi = mutableListOf<VTBaseModel>() // Casi
    val listMp3 = mutableListOf<VTBaseModel>()  // Mp3
    val listDB = mutableListOf<VTBaseModel>()   // DB

    private var isDefaultYoutube = false
    /**
     * collection() casts without checking, so call it only after isCollection() is true.
     */
    fun isCollection() = collectionOrEntity is LKCollection
    fun collection() = collectionOrEntity as LKCollection
    /**
     * True only when the entity list's SectionType is 3; recomputed on each non-collection search.
     */
    var isSearchingAll = false
    /**
     * Reset to null by doSearchYoutube when offset is 0; whether it is set decides hasNext for
     * YouTube results.
     */
    var nextFeedUrl: String? = null

    var searchCount = 0     // count != 0 is still loading search
    /**
     * Bumped by each getSongbookList call; every callback captures the value current when its
     * request was sent and returns early if a newer search has started, so late answers for an old
     * keyword neither change searchCount nor touch the lists.
     */
    private var searchGeneration = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * A tap on a section header (ID 999999996) opens a continuation screen for that source instead
     * of registering a song; any other item goes to the parent handler.
     */
    override fun onClickRegisterSong(song: Any) {
        if (song is VTBaseModel) {
            if (song.getID() == 999999996L) {
                val subType = song.getValueInt("sub_type", 0)
                val list = mutableListOf<VTBaseModel>()
                val type : Int
                // sub_type picks both the continuation screen type and the per-source list it
                // starts with; e.g. sub_type 3 opens TYPE_SEARCH_SONG_SINGER with listCasi. An
                // unknown sub_type opens the YouTube type with an empty list.
                when (subType) {
                    0 -> {
                        type = TYPE_SEARCH_SONG_YOUTUBE
                        list.addAll(listYt)
                    }
                    1 -> {
                        type= TYPE_SEARCH_SONG_MP3
                        list.addAll(listMp3)
                    }
                    2 -> {
                        type= TYPE_SEARCH_SONG_SEMI
                        list.addAll(listDuet)
                    }
                    3 -> {
                        type= TYPE_SEARCH_SONG_SINGER
                        list.addAll(listCasi)
                    }
                    4 -> {
                        type= TYPE_SEARCH_SONG_DB
                        list.addAll(listDB)
                    }
                    else -> {
                        type= TYPE_SEARCH_SONG_YOUTUBE
                    }
                }

                //add subtype to first item
                if(list.size>0) {
                    // list is a copy, so swapping its first item leaves the per-source list
                    // untouched. The header is replaced by a new MSSong with ID 999999994 that
                    // keeps the original sub_type, so the next screen gets a marker other than the
                    // one this screen reacts to.
                    val song = list[0] as MSSong
                    val newSong = MSSong()
                    newSong.setID(999999994L)
                    newSong.setValueInt(song.getValueInt("sub_type", 0), "sub_type")
                    list[0] = newSong
                }

                // keySearch is passed along so the continuation screen keeps searching with the
                // same keyword.
                val offlineContinuesFragment = OfflineSongbookSearchContinuesFragment.newInstance(type, callback)
                offlineContinuesFragment.setInitSongList(keySearch, list)
                pushFragment(offlineContinuesFragment, true)
                return
            }
        }
        super.onClickRegisterSong(song)
    }

    /**
     * Wires the search bar, suggestion dropdown, history list and result list; every way of
     * choosing a keyword ends in the same steps: save to SONG_HISTORY, clearHistory, initData,
     * hideKeyboard.
     */
    override fun initView() {
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(true)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this

        //add action bar common
        view(R.id.action_bar_container).visibility = View.VISIBLE
        view(R.id.actionbar).visibility = View.GONE
        view(R.id.action_bar_search).visibility = View.VISIBLE

        mSongAdapter.setHasHVCS(false)

        // place the search bar below the status bar
        val layoutParams = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
        // The top margin equals the status bar height, measured in pixels by ViewUtils.
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext());
        view(R.id.action_bar_search).setLayoutParams(layoutParams)

        //click cancel
        view(R.id.btn_cancel).setOnClickAction {
            requireActivity().onBackPressed()
            hideKeyboard()
        }
        // Only the IME search action is handled; a blank keyword shows an error and the listener
        // returns false, leaving the event to default handling.
        autoCompleteTextView(R.id.edt_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keySearch = v.text.toString().trim()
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
            return@setOnEditorActionListener false
        }
        view(R.id.edt_search).requestFocus()
        showKeyboard(this)

        //set up dropdow
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Integer math: on a 1080x1920 screen the height is 1920 / 2 = 960, then 960 * 80 / 100 =
        // 768 pixels, and the width spans the whole screen.
        autoCompleteTextView(R.id.edt_search).dropDownHeight = size.y / 2 * 80 / 100
        autoCompleteTextView(R.id.edt_search).dropDownWidth = size.x

        autoCompleteTextView(R.id.edt_search).setAdapter(SuggestAdapter(requireContext()))
        autoCompleteTextView(R.id.edt_search).dropDownVerticalOffset = ViewUtils.dpToPx(17f)
        autoCompleteTextView(R.id.edt_search).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val adapter = autoCompleteTextView(R.id.edt_search).adapter
            // The adapter item is cast to String, so SuggestAdapter must hold strings.
            keySearch = adapter.getItem(position) as String
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }

        //checking text change and display clear button
        autoCompleteTextView(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // count is the number of characters just inserted, so the clear button shows after
            // typing and hides on a change that inserts nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    view(R.id.btn_clear_text).visibility = View.GONE
                } else {
                    view(R.id.btn_clear_text).visibility = View.VISIBLE
                }
            }
        })
        view(R.id.btn_clear_text).setOnClickAction {
            // Clearing switches back to the history view; searchGeneration is not changed here, so
            // responses still pending will still update the result list behind it.
            autoCompleteTextView(R.id.edt_search).setText("", false)
            initHistory()
        }

        //setup history list
        historyAdapter = HistoryAdapter { keyHistory ->
            keySearch = keyHistory
            autoCompleteTextView(R.id.edt_search).setText(keySearch)
            SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
            clearHistory()
            initData()
            hideKeyboard()
        }
        recyclerView(R.id.rv_history).layoutManager = LinearLayoutManager(requireContext())
        recyclerView(R.id.rv_history).adapter = historyAdapter
        recyclerView(R.id.rv_history).setHasFixedSize(true)
        initHistory()

        // setup recyclerview
        recyclerView(R.id.rv_song).clearOnScrollListeners()
        recyclerView(R.id.rv_song).adapter = mSongAdapter
        recyclerView(R.id.rv_song).layoutManager = LinearLayoutManager(requireContext())

        //retry
        view(R.id.offline_retry).setOnClickAction{
            // Retry and pull-to-refresh both restart the search from offset 0 through initData.
            initData()
        }

        //setup swipe refresh
        swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
        swipeRefreshLayout(R.id.swipe_refresh_song).setOnRefreshListener {
            initData()
        }

        view(R.id.actionbar).visibility=View.GONE

    }

    /**
     * Switches to the result view and empties listSong, so getSong shows the progress indicator
     * for the new search.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_song).visibility = View.VISIBLE
        listSong.clear()
    }

    /**
     * Shows stored SONG_HISTORY entries in the reverse of the order getHistory returns them and
     * hides the result, empty and offline views.
     */
    private fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_song).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val list = SharePreferencesUtils.getHistory(requireContext(), "SONG_HISTORY")
        Collections.reverse(list)
        historyAdapter.setData(list)

    }

    override fun initData() {
        // Closes the suggestion dropdown and always starts from the first page.
        autoCompleteTextView(R.id.edt_search).dismissDropDown()
        getSong(0)
    }

    override fun getSong(offset: Int) {
        // Returns at once while a search is loading or when the keyword is blank.
        if (isLoading) return
        if (keySearch.isBlank()) return

        // The full-screen progress only appears when no results are on screen.
        if (listSong.isEmpty()) showProgress()

        val isNetworkAvailable = requireContext().isNetworkAvailable()
        if (isNetworkAvailable) {
            isLoading = true
            // A first-page search empties all five source lists and redraws, so old results vanish
            // before any response arrives. onSearchSongUpdated may turn the no-data view on here
            // because searchCount still holds the last search's count, possibly 0, so it is hidden
            // again right after.
            if (offset == 0) {
                listDB.clear()
                listYt.clear()
                listDuet.clear()
                listCasi.clear()
                listMp3.clear()
                onSearchSongUpdated()
                view(R.id.view_no_data).visibility = View.GONE
            }
            getSongbookList(offset)
        } else {
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            if (listSong.isEmpty()) {
                swipeRefreshLayout(R.id.swipe_refresh_song).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Resets the pending count and starts a new generation before sending requests; each request
     * adds one to searchCount and its callback takes one off.
     */
    private fun getSongbookList(offset: Int) {
        searchCount = 0
        searchGeneration++
        val generation = searchGeneration

        // 0 or 1, passed to the YouTube and MP3 song searches.
        val isOnlyDAPI = if (Global.LKRegShFullOps()) 0 else 1

        //search by collection
        if (isCollection()) {
            searchCount++
            VTDBService.songByCollection(collection(), keySearch, offset, requireActivity(), object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSongListWithSubType(4, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }
            })
            return
        }

        // Anything that is not a collection must be an LKEntityList here or this cast throws.
        val entityList = collectionOrEntity as LKEntityList
        isSearchingAll = false
        // SectionType 3 enables every branch below; 2, 0 and 1 each enable one branch, and other
        // values send no request, leaving searchCount at 0.
        if (entityList.SectionType == 3) {
            isSearchingAll = true
        }

        //SEARCH SONG (Youtube / MP3)
        if (isSearchingAll || entityList.SectionType == 2) {
            searchCount++
            VTDBService.searchSongYoutube(requireActivity(), keySearch, offset, (isOnlyDAPI), object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSongListWithSubType(4, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }
            })
            //DO search Youtube
            if (Global.isEnterprise) {
                doSearchYoutube(offset)
            } else {
                //SEARCH MP3
                searchCount++
                VTDBService.searchSongMp3(requireActivity(), keySearch, offset, (isOnlyDAPI), object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        if (generation != searchGeneration) return
                        searchCount--
                        handleSongListWithSubType(1, hasNext, list, offset)
                    }

                    override fun onActionCompleted(code: Int, error: String?) {
                        if (generation != searchGeneration) return
                        searchCount--
                        handleError(error)
                    }
                })
            }
        }

        //SEARCH Duet (record)
        if (isSearchingAll || entityList.SectionType == 0) {
            searchCount++
            VTDBService.recordSemiSearchPublic(requireActivity(), keySearch, offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSemiRecordList(hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }
            })
        }

        //SEARCH SEMI SONG (karaoke)
        if (isSearchingAll || entityList.SectionType == 1) {
            // With SectionType 3 every branch runs, so searchCount reaches 4: the song search, MP3
            // or TSearcher, duet records and this karaoke search.
            searchCount++
            VTDBService.searchSongSemi(activity, keySearch, offset, 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleSongListWithSubType(3, hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    if (generation != searchGeneration) return
                    searchCount--
                    handleError(error)
                }
            })
        }

    }

    /**
     * Shared success path. The first response of a search clears isLoading, so a new search may
     * start while others are pending; the generation check in the callbacks discards their late
     * answers.
     */
    fun handleSongListWithSubType(songSubType: Int, hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            swipeRefreshLayout(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE

            mSongAdapter.hideLoading()
            this.hasNext = hasNext

            // A first page also empties listSong, though onSearchSongUpdated rebuilds it from the
            // source lists anyway.
            if (offset == 0) {
                listSong.clear()
            }

            if (list != null) {
                //add sub title
                var destList = mutableListOf<VTBaseModel>()
                // Sub types outside 0 to 4 leave destList a fresh list that nothing else reads, so
                // those results are not shown.
                when (songSubType) {
                    0 -> destList = listYt
                    1 -> destList = listMp3
                    2 -> destList = listDuet
                    3 -> destList = listCasi
                    4 -> destList = listDB
                }

                // Results are copied only into an empty source list, so once a source holds a
                // header and songs, later responses for it add nothing. The cast assumes every
                // item is a VTBaseModel.
                if (list.size > 0 && destList.isEmpty()) {

                    //add section header
                    val mSong = MSSong()
                    mSong.setID(999999996L)
                    mSong.setValueInt(songSubType, "sub_type")
                    destList.add(mSong)
                    destList.addAll(list as MutableList<VTBaseModel>)
                }
                onSearchSongUpdated()
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds listSong from scratch in the fixed order DB, YouTube, MP3, duet, karaoke; size > 1
     * means a header plus at least one result. The no-data view appears only when nothing is shown
     * and no request is pending.
     */
    fun onSearchSongUpdated() {
        listSong.clear()
        if (listDB.size > 1) addSongsTolist(listDB)
        if (listYt.size > 1) addSongsTolist(listYt)
        if (listMp3.size > 1) addSongsTolist(listMp3)
        if (listDuet.size > 1) addSongsTolist(listDuet)
        if (listCasi.size > 1) addSongsTolist(listCasi)

        if (listSong.isEmpty() && searchCount == 0) {
            view(R.id.view_no_data).visibility = View.VISIBLE
        }
        mSongAdapter.setData(listSong)
    }

    /**
     * Outside collections, SectionType 2 shows a preview of at most five items counting the
     * header, e.g. a header plus 12 songs yields the header plus 4 songs, with show-more enabled
     * on the adapter; every other case adds the whole list.
     */
    fun addSongsTolist(list: MutableList<VTBaseModel>) {
        if (isCollection()) {
            //add all
            mSongAdapter.setHasShowMore(false)
            listSong.addAll(list)
        } else {
            if ((collectionOrEntity as LKEntityList).SectionType == 2) {
                //add only 5
                mSongAdapter.setHasShowMore(true)
                for (j in 0 until minOf(5, list.size)) {
                    listSong.add(list[j])
                }
            } else {
                //add all
                mSongAdapter.setHasShowMore(false)
                listSong.addAll(list)
            }
        }
    }

    /**
     * Unlike the shared path, listDuet is always cleared first, so each response replaces the duet
     * section. Every item must be an MSRecord, otherwise the cast throws into the catch below
     * before the list is redrawn.
     */
    private fun handleSemiRecordList(hasNext: Boolean, list: ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            swipeRefreshLayout(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE

            mSongAdapter.hideLoading()
            this.hasNext = hasNext

            if (offset == 0) {
                listSong.clear()
            }

            if (list != null) {
                //add sub title
                listDuet.clear()
                if (list.size > 0 && listDuet.isEmpty()) {
                    //add section header - Duet
                    val mSong = MSSong()
                    mSong.setID(999999996L)
                    mSong.setValueInt(2, "sub_type")
                    listDuet.add(mSong)

                    for (i in list) {
                        val record = i as MSRecord
                        listDuet.add(record)
                    }
                }
                onSearchSongUpdated()
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Errors leave the source lists and the no-data view untouched; they stop loading, end the
     * refresh spinner and show the message.
     */
    private fun handleError(error: String?) {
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
     * Holds the latest TSearcher; each doSearchYoutube call replaces it with a new instance.
     */
    var youtubeSearcher: TSearcher? = null
    /**
     * Reads the generation already set by getSongbookList instead of starting a new one, so it
     * joins the current search; it must run after getSongbookList has bumped searchGeneration.
     */
    fun doSearchYoutube(offset: Int) {
        if (offset == 0) nextFeedUrl = null
        searchCount++
        val generation = searchGeneration
        youtubeSearcher = TSearcher()
        youtubeSearcher!!.startSearch(activity, keySearch,
                object : TSearcher.IYoutubeSearcherDelegate {
                    override fun onSearchCompleted(arrSongs: ArrayList<MSSong>?, error: String?) {
                        if (generation != searchGeneration) return
                        searchCount--
                        if (arrSongs != null) {
                            val list = ArrayList<VTBaseModel>()
                            val set = Vector<VTBaseModel>()
                            if (!isDefaultYoutube) list.addAll(arrSongs)
                            // hasNext is true only when nextFeedUrl is set; results land in listYt
                            // as sub type 0.
                            handleSongListWithSubType(0, !xUtils.isNullString(nextFeedUrl), list, offset)
                        } else {
                            // On failure only the progress is hidden and the error shown; the
                            // source lists stay as they are.
                            dismissProgress()
                            NotificationUtil.showFail(activity, error)
                        }
                    }
                })

    }

    companion object {
        /**
         * Sets collectionOrEntity and callback right after construction; the callback is also
         * handed to continuation screens opened from section headers.
         */
        fun newInstance(entityOrCollection: VTBaseModel, callback: (action: Int, o: Any) -> Unit): SongbookSearchCollectionFragment {
            val fragment = SongbookSearchCollectionFragment()
            fragment.collectionOrEntity = entityOrCollection
            fragment.callback = callback
            return fragment
        }
    }
}
