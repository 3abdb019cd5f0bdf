/*
 * Lets a live-room user browse or search a paged song list and pick a song to sing. Picking a song
 * runs through a selfie/camera choice, the room's registration limit and a network check. It then
 * makes sure the song's audio is cached, downloading it if needed, decodes it, and passes the song
 * to the caller's callback. mType selects both the layout and the loader: TYPE_HCCY pages through
 * songSemiPopular, while TYPE_SEARCH_HCCY adds a search box with history and suggestions and pages
 * through searchSongSemi. Both modes share getSong and handleSongList, with listSong, isLoading
 * and hasNext holding the paging state.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zentevia.TDownloader

import java.util.Collections
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.liveroom.songs.choose.search.SuggestAdapter
import zenrira.com.livekara.liveroom.songs.downloaders.IResourceDownloader
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.songbook.ISongAction
import zenrira.com.livekara.songbook.RecentSongManager
import zenrira.com.livekara.songbook.SongbookAdapter
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

/**
 * Must be created through newInstance, because vtLiveRoom, callback and mType have to be set
 * before the view is built.
 */
open class SongbookFragmentHCCSy : BaseFragment() {
    private lateinit var historyAdapter: HistoryAdapter
    lateinit var vtLiveRoom: VTLiveRoom
    /**
     * Set from each page response; the scroll listener requests another page only while this is
     * true.
     */
    var hasNext = false
    /**
     * Song being registered; assigned in onClickRegisterSong and read later by
     * _onClickRegisterSong, including after the selfie dialog returns.
     */
    lateinit var song: MSSong
    /**
     * Invoked as (1, song) on the UI thread once the song's audio has been decoded.
     */
    lateinit var callback: (Int, Any) -> Unit
    /**
     * Read by onCreateView, initView and getSong, so it must be set before the fragment is
     * attached.
     */
    var mType = TYPE_HCCY
    private var isDefaultYoutube = false
    /**
     * Stops getSong from starting a second request while one is pending; cleared by handleSongList
     * or handleError.
     */
    private var isLoading = false
    /**
     * Set to true when EVT_PREPARING_SINGING arrives.
     */
    var workInBackground = false
    private lateinit var mSongAdapter: SongbookAdapter
    lateinit var swipe_refresh_song: SwipeRefreshLayout
    /**
     * Holds the download in progress so onEvent can switch it to background mode; the download
     * callback clears it unless singing has already started.
     */
    var mp3Downloader: IResourceDownloader? = null
    var nextFeedUrl: String? = null
    /**
     * Current search term; search mode refuses to load anything while it is blank.
     */
    private var keySearch = ""
    /**
     * All songs loaded so far across pages; its size is the offset of the next page request, e.g.
     * after two pages of 20 the next request uses offset 40.
     */
    private val listSong = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The search layout carries the search box, clear button and history list that initView
        // looks up in search mode.
        return if (mType == TYPE_HCCY)
            inflater.inflate(R.layout.fragment_song_book_hvcsy, container, false)
        else
            inflater.inflate(R.layout.fragment_song_book_hvcsy_search, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adjustActionbarY(R.id.action_bar_container, this.view)

        // Bound before initView and initData, both of which touch the refresh layout.
        swipe_refresh_song = swipeRefreshLayout(R.id.swipe_refresh_song)
        // The back button may be absent; in that case nothing is attached.
        viewNullable(R.id.btn_back)?.let { btnBack ->
            btnBack.setOnClickListener {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
        }

        // Adapter actions cast each item to MSSong; register goes through the selfie and limit
        // checks, report opens FlagUserFragment, and "more" does nothing.
        mSongAdapter = SongbookAdapter(object : ISongAction {
            override fun onRegisterSong(evt: Int, song: Any) {
                onClickRegisterSong(song as MSSong)
            }

            override fun onReportSong(song: Any) {
                reportSong(song as MSSong)
            }

            override fun onClickMore(song: Any) {}
        })
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this
        // initView must run first so the adapters and listeners exist; in search mode keySearch is
        // still blank, so initData returns without loading.
        initView()
        initData()
    }

    /**
     * Resets "sing_with_selfie" to false first so a stale true never carries over. In selfie rooms
     * an action sheet asks first. Choosing selfie with the camera granted sets the flag and
     * continues. Choosing selfie without the camera clears "sing_with_selfie_asked", requests the
     * permission and stops without registering. Any other choice continues with selfie off.
     */
    open fun onClickRegisterSong(song: MSSong) { // region Selfie
        this.song = song
        Global.vars().setValueBool(false, "sing_with_selfie")
        if (vtLiveRoom.room().IsSelfie) {
            val dialog = ActionSheetSingWithSelfie.newInstance(this) { i ->
                Global.vars().setValueBool(true, "sing_with_selfie_asked")
                if (i == ActionSheetSingWithSelfie.ACTION_SING_SELFIE_ON) {
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(), permissionsCamera[0]
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        Global.vars().setValueBool(true, "sing_with_selfie")
                        _onClickRegisterSong()
                    } else {
                        Global.vars().setValueBool(false, "sing_with_selfie_asked")
                        requestPermissionCamera(0)
                    }
                } else {
                    Global.vars().setValueBool(false, "sing_with_selfie")
                    _onClickRegisterSong()
                }
            }
            // With no fragment manager the sheet is not shown and registration does not continue.
            fragmentManager?.let { dialog.show(it, "selfie") }
        } else {
            _onClickRegisterSong()
        }
    }

    private var permissionsCamera = arrayOf(Manifest.permission.CAMERA)
    /**
     * Uses request code 0; nothing in this class retries registration once the permission result
     * comes back.
     */
    private fun requestPermissionCamera(requestPermissionCode: Int) {
        ActivityCompat.requestPermissions(
            requireActivity(), permissionsCamera, requestPermissionCode
        )
    }

    // endregion
    fun _onClickRegisterSong() {
        // Only under the limit is the "soundcard" flag reset and the song selected; otherwise the
        // error message is filled with the room's MaxRegSongs.
        if (maxSongRegisterIsValid()) {
            Global.vars().setValueBool(false, "soundcard")
            onSelectSong(song)
        } else {
            val mess = getString(R.string.max_turn_register_mess)
            val message = String.format(mess, vtLiveRoom.room().MaxRegSongs)
            showFail(message)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Registered only while the fragment is resumed, so events arrive only while it is
            // visible; any exception from registering twice is swallowed.
            EventBus.getDefault().register(this)
        } catch (ignored: Throwable) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Paired with onResume; any exception from unregistering is swallowed.
            EventBus.getDefault().unregister(this)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The room master is never limited. For other users, approved turns of turnType 0 that belong
     * to the current user are counted, returning false as soon as that count reaches MaxRegSongs.
     * All requesting turns of turnType 0 are then added. Example: MaxRegSongs 3, one own approved
     * turn and two pending requests gives 1 + 2 = 3, so false.
     */
    private fun maxSongRegisterIsValid(): Boolean {
        if (!vtLiveRoom.isMaster) {
            var countMe = 0
            // The !! throws if approvedTurns is null.
            for (turn in vtLiveRoom.approvedTurns!!) {
                if (turn.User.id == Global.getMe().Account.id && turn.turnType == 0) {
                    if (++countMe >= vtLiveRoom.room().MaxRegSongs)
                        return false
                }
            }
            var countRequest = 0
            for (turn in vtLiveRoom.getRequestingTurns()) {
                if (turn.turnType == 0)
                    countRequest++
            }
            if (countMe + countRequest >= vtLiveRoom.room().MaxRegSongs)
                return false
        }
        return true
    }

    private fun reportSong(song: MSSong) {
        pushFragment(FlagUserFragment.newInstance(song), true)
    }

    private fun initView() {
        if (mType == TYPE_SEARCH_HCCY) {
            val btnCancel = view(R.id.btn_cancel)
            val edtSearch = autoCompleteTextView(R.id.edt_search)
            val btnClearText = view(R.id.btn_clear_text)
            btnCancel.setOnClickAction { _ ->
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            edtSearch.setOnEditorActionListener { exView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed; blank input shows an error and the listener returns false.
                    keySearch = exView.text.toString().trim()
                    if (keySearch.isNotBlank()) {
                        // Each accepted search is saved under "SONG_HISTORY". The history is
                        // hidden and listSong emptied before initData, so the new query starts at
                        // offset 0 with a progress dialog.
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

            edtSearch.requestFocus()
            showKeyboard(this@SongbookFragmentHCCSy)

            val size = Point()
            requireActivity().windowManager.defaultDisplay.getSize(size)
            // Height is 80% of half the screen height, e.g. 1920 px tall gives 960 and then 768
            // px; the width spans the full screen.
            edtSearch.dropDownHeight = (size.y / 2) * 80 / 100
            edtSearch.setDropDownWidth(size.x)
            edtSearch.setAdapter(SuggestAdapter(requireContext()))
            edtSearch.setDropDownVerticalOffset(ViewUtils.dpToPx(17f))
            // Picking a suggestion runs the same steps as pressing search, using the suggestion
            // text as the term.
            edtSearch.setOnItemClickListener { _, _, position, _ ->
                keySearch = edtSearch.adapter.getItem(position) as String
                SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
                clearHistory()
                initData()
                hideKeyboard()
            }
            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (count == 0)
                        btnClearText.visibility = View.GONE
                    else
                        btnClearText.visibility = View.VISIBLE
                }

                override fun afterTextChanged(s: Editable) {}
            })

            btnClearText.setOnClickAction { _ ->
                edtSearch.setText("", false)
                initHistory()
            }
            // Tapping a history entry puts it back in the box and reruns that search, which saves
            // it to history again.
            historyAdapter = HistoryAdapter { name ->
                keySearch = name
                edtSearch.setText(keySearch)
                SharePreferencesUtils.addHistory(requireContext(), keySearch, "SONG_HISTORY")
                clearHistory()
                initData()
                hideKeyboard()
            }

            val rvHistory = recyclerView(R.id.rv_history)
            rvHistory.layoutManager = LinearLayoutManager(requireContext())
            rvHistory.adapter = historyAdapter
            rvHistory.setHasFixedSize(true)

            initHistory()
        } else {
            view(R.id.btn_search).setOnClickListener { openSearchFragment() }
        }
        val rvSong = recyclerView(R.id.rv_song)
        // Removes earlier scroll listeners so only one EndlessScrollListener triggers page loads.
        rvSong.clearOnScrollListeners()
        rvSong.adapter = mSongAdapter
        rvSong.layoutManager = LinearLayoutManager(requireContext())
        val fixedGridLayoutManager = rvSong.layoutManager as LinearLayoutManager
        rvSong.addOnScrollListener(
            EndlessScrollListener(
                fixedGridLayoutManager, object : EndlessScrollListener.OnLoadMoreListener {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        // The next page starts at listSong.size after a 100 ms delay; if a request
                        // is already pending, getSong's isLoading check drops the call.
                        if (hasNext) {
                            val handler = Handler()
                            handler.postDelayed({ getSong(listSong.size) }, 100)
                        }
                    }
                }
            )
        )
        val offlineRetry = view(R.id.offline_retry)
        // Retry and pull-to-refresh both restart from offset 0; handleSongList then replaces the
        // list instead of appending.
        offlineRetry.setOnClickAction { _ -> initData() }
        swipe_refresh_song.isRefreshing = false
        swipe_refresh_song.setOnRefreshListener { initData() }
    }

    /**
     * The new search instance shares this room and callback, so a song picked there reaches the
     * same caller.
     */
    fun openSearchFragment() {
        pushFragment(
            newInstance(TYPE_SEARCH_HCCY, vtLiveRoom, callback), true
        )
    }

    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_song).visibility = View.VISIBLE
        // Emptying listSong makes the next getSong show the progress dialog and treat its result
        // as a first page.
        listSong.clear()
    }

    internal fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_song).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE
        val data = SharePreferencesUtils.getHistory(requireContext(), "SONG_HISTORY")
        // The stored history is reversed in place before display, so it appears in the opposite of
        // its stored order.
        Collections.reverse(data)
        historyAdapter.setData(data)
    }

    private fun initData() {
        getSong(0)
    }

    /**
     * Checks run in this order: a pending request, a blank search term, then the network.
     * isLoading is set only when a request is actually sent. When offline with nothing loaded, the
     * offline view replaces the list; when songs are already shown, they stay and only a failure
     * notice appears.
     */
    private fun getSong(offset: Int) {
        if (isLoading)
            return
        if (mType == TYPE_SEARCH_HCCY && keySearch.isBlank())
            return
        if (mType == TYPE_SEARCH_HCCY && listSong.size == 0)
            showProgress()
        if (requireContext().isNetworkAvailable()) {
            isLoading = true
            if (mType == TYPE_HCCY)
                getSongbookList(offset)
            else {
                searchSong(offset)
            }
        } else {
            dismissProgress()

            if (listSong.size == 0) {
                swipe_refresh_song.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    private fun getSongbookList(offset: Int) {
        // The third argument is 1 when Global.LKRegShFullOps() is false and 0 otherwise;
        // searchSong uses the same rule.
        VTDBService.songSemiPopular(activity, offset, if (!Global.LKRegShFullOps()) 1 else 0,
            object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    handleSongList(hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String) {
                    handleError(error)
                }
            })
    }

    /**
     * Resets loading state and views, then hides the footer spinner. Offset 0 replaces the adapter
     * data, and later offsets append to it. An empty first page shows the no-data view. The
     * spinner is shown again only if more pages remain. A null list only resets state, and clears
     * listSong on a first page. Any exception is printed and swallowed.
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
                listSong.clear()
            }
            if (list != null) {
                val items = ArrayList<MSSong>()
                // Every element is cast to MSSong; a non-MSSong element throws, so the page is
                // dropped by the catch below.
                for (item in list as java.util.ArrayList<VTBaseModel>) {
                    items.add(item as MSSong)
                }
                if (list.size > 0) {
                    // listSong grows in step with the adapter, so its size remains the next
                    // offset.
                    listSong.addAll(items)
                    if (offset == 0) {
                        mSongAdapter.setData(items)
                    } else {
                        mSongAdapter.addData(items)
                    }
                } else {
                    // An empty first page hides the list and shows the no-data view.
                    if (offset == 0) {
                        swipe_refresh_song.visibility = View.GONE
                        view(R.id.view_offline).visibility = View.GONE
                        view(R.id.view_no_data).visibility = View.VISIBLE
                    }
                }
                if (hasNext) {
                    mSongAdapter.showLoading()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing isLoading lets a later scroll or refresh retry; the loaded list is left unchanged.
     */
    private fun handleError(error: String) {
        isLoading = false
        dismissProgress()
        swipe_refresh_song.isRefreshing = false
        activity?.let { NotificationUtil.showFail(it, error) }
    }

    private fun searchSong(offset: Int) {
        // The query uses keySearch as it stands when the request is made.
        VTDBService.searchSongSemi(requireActivity(), keySearch, offset, if (!Global.LKRegShFullOps()) 1 else 0,
            object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    handleSongList(hasNext, list, offset)
                }

                override fun onActionCompleted(code: Int, error: String) {
                    handleError(error)
                }
            })
    }


    private fun onSelectSong(song: MSSong) {
        if (requireContext().isNetworkAvailable()) {
            // Reports use of the song with no callback, then prepares its resources; when offline,
            // only an error is shown.
            VTDBService.songSemiDidUse(activity, song, null)
            if (song.SourceType == 0) {
                prepareSongResources(song)
            } else {
                prepareSongResources(song)
            }
        } else {
            showFail(getString(R.string.internet_offline))
        }
    }

    fun prepareSongResources(song: MSSong) {
        // SourceType 0 goes through TDownloader and 2 through MP3Downloader; any other value does
        // nothing, so the callback never fires.
        if (song.SourceType == 0) {
            prepareYoutubeResource(song)
        } else if (song.SourceType == 2) {
            prepareMp3Resource(song)
        }
    }

    fun prepareYoutubeResource(song: MSSong) {
        // A cached Source skips the download entirely.
        if (HttpCacher.isCached(song.Source)) {
            onSongResourcesReady(song)
        } else {
            mp3Downloader = TDownloader(requireActivity(),
                ICallback1 { e ->
                    if (Global.isSinging())
                        return@ICallback1
                    if (e == null) { //success
                        onSongResourcesReady(song)
                    } else if (e.errorCode == 2) {
                        NotificationUtil.showFail(requireActivity(), e.error)
                    }
                    mp3Downloader = null
                }
            )
            mp3Downloader!!.startDownloadResource(song)
        }
    }

    fun prepareMp3Resource(song: MSSong) {
        // Ready only when the audio is cached and XmlUrl is either null or empty, or also cached.
        if (HttpCacher.isCached(song.Source) && (xUtils.isNullString(song.XmlUrl) || HttpCacher.isCached(song.XmlUrl))) {
            onSongResourcesReady(song)
            return
        }
        mp3Downloader = MP3Downloader(requireActivity(), object : ICallback1 {
            override fun onCallback(error: VTError?) {
                // Same handling as the TDownloader callback: ignore results while singing,
                // continue on success, and show errorCode 2 only.
                if (Global.isSinging())
                    return
                if (error == null) { //success
                    onSongResourcesReady(song)
                } else if (error.errorCode == 2) {
                    NotificationUtil.showFail(requireActivity(), error.error)
                }
                mp3Downloader = null
            }
        })
        mp3Downloader!!.startDownloadResource(song)

    }

    /**
     * Looks up the cached file for Source; with no cached path nothing happens. The audio is
     * decoded to the song's PCM target. The listener ignores action and data, adds the song to the
     * recent list, and posts callback(1, song) to the UI thread. activity!! throws if the fragment
     * is detached, and the catch swallows it.
     */
    open fun onSongResourcesReady(song: MSSong) {
        try {
            var path = HttpCacher.getCachedfileFromCache(song.Source)
            if (path != null) {
                VTCoreAudio.decodeAudioToRawFFMpeg(
                    path, song.getDecodedPcm(), object : IActionListener {
                        override fun onAction(sender: Any?, action: Int, data: Any?) {
                            try {
                                RecentSongManager.getInstance().addSongToRecent(song)
                                activity!!.runOnUiThread {
                                    callback(1, song)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread. On EVT_PREPARING_SINGING, any download in progress switches to
     * background mode; !! throws on a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(busEventObject: BusEventObject?) {
        if (busEventObject!!.type == BusEventObject.EVT_PREPARING_SINGING) {
            workInBackground = true
            if (mp3Downloader != null) mp3Downloader!!.setBackgroundMode()
        }
    }

    private fun showGuideSoundCard() {
        Global.deviceLanguageIsVietNamese()
        pushFragment(
            WebFragment.newInstance("https://cdn.example/help_android/soundcard.html", getString(R.string.tip)),
            true
        )
    }

    private fun doSearchPopularSongs(offset: Int) {
        isDefaultYoutube = true
        VTDBService.getPopularSongByOffset(activity, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                if (code == ENUM.VTResponseCodeSuccess) {
                    handleSongList(hasNext, list as ArrayList<MSSong>, offset)
                } else
                    handleSongList(hasNext, ArrayList<Any>(), offset)
            }

            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                NotificationUtil.showFail(activity, error)
            }
        })
    }

    private fun defaultKeySearch(): String {
        val list = arrayOf(
            "bolero hay nhat",
            "nhac vang hay nhat",
            "tru tinh hay nhat",
            "nhac que huong",
            "bai hat que huong"
        )
        val rand = Random()
        return list[rand.nextInt(list.size)] + " karaoke"
    }

    companion object {
        const val TYPE_SEARCH_HCCY = 2
        const val TYPE_HCCY = 1

        /**
         * The only place that sets the lateinit vtLiveRoom and callback; without it, reading them
         * throws UninitializedPropertyAccessException.
         */
        fun newInstance(
            type: Int,
            vtLiveRoom: VTLiveRoom,
            callback: (Int, Any) -> Unit
        ): SongbookFragmentHCCSy {
            val songbookFragment = SongbookFragmentHCCSy()
            songbookFragment.vtLiveRoom = vtLiveRoom
            songbookFragment.callback = callback
            songbookFragment.mType = type
            return songbookFragment
        }
    }
}
