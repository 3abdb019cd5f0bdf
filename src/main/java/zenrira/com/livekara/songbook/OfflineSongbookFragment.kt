/*
 * Shows a paged list of songs or semi records whose data source is chosen by mType, and routes
 * taps on them to action sheets or other screens. getSong fetches a page from VTDBService, or from
 * RecentSongManager for TYPE_RECENT, at an offset equal to the number of items already held.
 * Results flow through handleSongList or handleSemiRecordList into listSong and SongbookAdapter.
 * The isLoading flag makes sure only one request runs at a time. Adapter events go through
 * iSongRegister to onClickRegisterSong, and choices this class does not handle itself are passed
 * to the caller's callback.
 */
package zenrira.com.livekara.songbook

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.ActionSheetUserSemiRecord
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.feed_record.sanglist.SemiSangListFragment
import zenrira.com.livekara.feed_record.sanglist.SongSangListFragment
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

open class OfflineSongbookFragment : BaseFragment() {
    /**
     * Built in initView; getSong and both result handlers use it, so initView must run before any
     * load.
     */
    open lateinit var mSongAdapter: SongbookAdapter
    open lateinit var historyAdapter: HistoryAdapter
    /**
     * Picks the VTDBService query in getSongbookList and the tap behaviour in onClickRegisterSong.
     */
    open var mType: Int = TYPE_SONGBOOK_MP3
    /**
     * Holds every real item loaded so far; its size is the offset used for the next page.
     */
    open val listSong = mutableListOf<VTBaseModel>()
    /**
     * Set just before a request starts and cleared by the result or error handler; while set,
     * getSong returns at once.
     */
    open var isLoading = false
    open var hasNext = false
    var isSongbookHome = false
    /**
     * Receives the action-sheet events this fragment does not handle itself; newInstance sets it,
     * and calling it before then throws UninitializedPropertyAccessException.
     */
    open lateinit var callback: (Int, Any) -> Unit
    var workInBackground = false

    /**
     * Adapter row events land here; the invite row's sentinel ID sends the user to the invited
     * list, and any other row goes to onClickRegisterSong.
     */
    open val iSongRegister = object : ISongAction {
        override fun onRegisterSong(evt: Int, o: Any) {
            // Placeholder record that opens the list of invited semis
            if ((o as VTBaseModel).getID() == 999999999L) {
                // The invited list's events come back into this fragment's own register, report
                // and more handlers, so that list behaves the same as the rows here.
                val sangCoverInviteFragment = SemiListInvitedFragment.newInstance(true,
                    object : ISongAction {
                        override fun onRegisterSong(evt: Int, song: Any?) {
                            onClickRegisterSong(song!!)
                        }

                        override fun onReportSong(song: Any?) {
                            reportSong(song!!)
                        }

                        override fun onClickMore(song: Any?) {
                            showMoreDialog(song!!)
                        }
                    })
                pushFragment(sangCoverInviteFragment, true)
            } else {
                onClickRegisterSong(o)
            }

        }

        override fun onReportSong(o: Any) {
            reportSong(o)
        }

        override fun onClickMore(song: Any?) {
            showMoreDialog(song!!)
        }
    }

    companion object {
        const val TYPE_SONGBOOK_YOUTUBE = 1
        const val TYPE_SONGBOOK_MP3 = 2
        const val TYPE_SONGBOOK_SEMI = 3
        const val TYPE_SONGBOOK_SINGER = 4
        const val TYPE_RECENT = 5
        const val TYPE_SEARCH_SONG_MP3 = 6
        const val TYPE_SEARCH_SONG_YOUTUBE = 7
        const val TYPE_SEARCH_SONG_SEMI = 8
        const val TYPE_SEARCH_SONG_DB = 9
        const val TYPE_SEARCH_SONG_SINGER = 10

        /**
         * Sets the fields directly on the new instance; type should be one of the constants above,
         * because getSong only loads for the songbook and recent types.
         */
        fun newInstance(type: Int, sbHome: Boolean, callback: (Int, Any) -> Unit):
                OfflineSongbookFragment {
            val fragment = OfflineSongbookFragment()
            fragment.mType = type
            fragment.callback = callback
            fragment.isSongbookHome = sbHome
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_song_book, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView must come first, since initData calls getSong, which may use mSongAdapter.
        initView()
        initData()
    }

    /**
     * Only MSRecord items open the semi action sheet; other types, or a missing fragmentManager,
     * do nothing.
     */
    fun showMoreDialog(song: Any) {
        if (song is MSRecord) {
            val actionSemiUser = ActionSheetUserSemiRecord.newInstance(song.Recorder,
                song, this) { evt, o ->
                when (evt) {
                    ActionSheetUserSemiRecord.ACTION_SEMI_SANG_LIST -> showSangList(song)
                    ActionSheetUserSemiRecord.ACTION_REPORT_SEMI -> reportSong(o!!)
                    ActionSheetUserSemiRecord.ACTION_DUET_COMPLETE -> onClickRegisterSong(o!!)
                }
            }
            val fm = fragmentManager
            if (fm != null) {
                actionSemiUser.show(fm, "actionsheet_semi")
            }
        }

    }

    /**
     * Opens the semi list for one song, with its row events wired back to this fragment's
     * handlers.
     */
    fun showSemiListOfASong(song: MSSong) {
        val semiListFragment = SemiListOfASongFragment.newInstance(song,
            object : ISongAction {
                override fun onRegisterSong(evt: Int, song: Any) {
                    onClickRegisterSong(song)
                }

                override fun onReportSong(song: Any) {
                    reportSong(song)
                }

                override fun onClickMore(song: Any?) {
                    showMoreDialog(song!!)
                }
            })
        pushFragment(semiListFragment, true)
    }

    fun showSangList(o: Any) {
        // Records open the semi's sang list; anything else is cast to MSSong, so a type that is
        // neither throws ClassCastException.
        if (o is MSRecord) {
            val f = SemiSangListFragment.newInstance(o)
            pushFragment(f, true)
        } else {
            val f = SongSangListFragment.newInstance(o as MSSong)
            pushFragment(f, true)
        }
    }

    /**
     * For a record owned by the current user this opens the invite screen; for someone else's
     * record it sends ACTION_DUET_COMPLETE straight to callback. Any other item opens
     * ActionSheetChooseSong.
     */
    open fun onClickRegisterSong(o: Any) {
        if (o is MSRecord) {
            if (o.Recorder.isMe()) {
                o?.apply {
                    doInviteFriends(o)
                }
            } else {
                callback(ActionSheetChooseSong.ACTION_DUET_COMPLETE, o)
            }
            return
        }
        val song = o as VTBaseModel

        // In singer mode the song is flagged with "singer" before the sheet reads it.
        if (mType == TYPE_SONGBOOK_SINGER) song.setValueBool(true, "singer")

        // Find-friends, sang-list and report are handled in this fragment; every other event id is
        // passed to callback unchanged.
        val actionChooseSong = ActionSheetChooseSong.newInstance(song, this) { evt, song ->
            when (evt) {
                ActionSheetChooseSong.ACTION_FIND_FRIENDS -> showSemiListOfASong(song as MSSong)
                ActionSheetChooseSong.ACTION_SANG_LIST -> showSangList(song)
                ActionSheetChooseSong.ACTION_REPORT -> reportSong(song)
                else -> callback(evt, song)
            }
        }
        val fm = fragmentManager
        if (fm != null) {
            actionChooseSong.show(fm, "selfie")
        }
    }

    /**
     * The set of permissions that requestPermissionCamera asks for.
     */
    open var permissionsCamera = arrayOf(Manifest.permission.CAMERA)

    open fun requestPermissionCamera(requestPermissionCode: Int) {
        // The request goes through the activity, so the result arrives in the activity's
        // permission callback.
        ActivityCompat.requestPermissions(
            this.requireActivity(),
            permissionsCamera,
            requestPermissionCode
        )
    }

    override fun onResume() {
        super.onResume()
        try {
            EventBus.getDefault().register(this)
        } catch (t: Throwable) {
            // Registering can throw if we're already registered!
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            EventBus.getDefault().unregister(this)
        } catch (t: Throwable) {
            // Unregistering can throw if we weren't already registered!
        }
    }

    private fun reportSong(o: Any) {
        if (o is VTBaseModel) {
            val f = FlagUserFragment.newInstance(o)
            pushFragment(f, true)
        }
    }

    open fun initView() {
        mSongAdapter = SongbookAdapter(iSongRegister)
        mSongAdapter.setOfflineSongbook(true)
        mSongAdapter.setHasHVCS(false)
        mSongAdapter.baseFragment = this
        if (isSongbookHome) {
            mSongAdapter.setHasBannerCell(true)
        }
        ViewUtils.view(this, R.id.action_bar_container).visibility = View.GONE
        // Clearing old scroll listeners first stops a second initView from stacking duplicate
        // load-more triggers.
        ViewUtils.recyclerView(this, R.id.rv_song).clearOnScrollListeners()
        ViewUtils.recyclerView(this, R.id.rv_song).adapter = mSongAdapter
        ViewUtils.recyclerView(this, R.id.rv_song).layoutManager = LinearLayoutManager(requireContext())
        val manager = ViewUtils.recyclerView(this, R.id.rv_song).layoutManager as LinearLayoutManager
        val endless = object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Without hasNext the last page has arrived, so scrolling to the end loads nothing
                // more.
                if (!hasNext) return
                val handler = Handler()
                // After 100 ms this asks for the page starting at the current count; with 20 items
                // loaded the offset is 20. If a request is already running, getSong returns
                // without loading.
                handler.postDelayed({
                    getSong(listSong.size)
                }, 100)

            }
        }
        ViewUtils.recyclerView(this, R.id.rv_song).addOnScrollListener(EndlessScrollListener(manager, endless))
        // Retry and pull-to-refresh both reload from offset 0 through initData.
        ViewUtils.view(this, R.id.offline_retry).setOnClickAction {
            initData()
        }

        swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
        swipeRefreshLayout(R.id.swipe_refresh_song).setOnRefreshListener {
            initData()
        }
    }

    open fun initData() {
        autoCompleteTextView(R.id.edt_search).dismissDropDown()
        getSong(0)
    }

    open fun getSong(offset: Int) {
        if (isLoading) return
        // The spinner appears only for the first page of these types; TYPE_RECENT never shows it.
        if (mType in arrayOf(TYPE_SEARCH_SONG_MP3, TYPE_SONGBOOK_MP3, TYPE_SONGBOOK_YOUTUBE, TYPE_SEARCH_SONG_YOUTUBE, TYPE_SONGBOOK_SEMI, TYPE_SONGBOOK_SINGER) && listSong.size == 0) {
            showProgress()
        }
        if (requireContext().isNetworkAvailable()) {

            // Set before dispatch; only the result or error handlers clear it.
            isLoading = true

            when (mType) {
                TYPE_SONGBOOK_YOUTUBE,
                TYPE_SONGBOOK_MP3,
                TYPE_SONGBOOK_SEMI,
                TYPE_SONGBOOK_SINGER -> getSongbookList(offset)
                TYPE_RECENT -> getRecentSongList(offset)
            }
        } else {
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            // Recent songs are stored locally, so they still load without a network.
            if (mType == TYPE_RECENT) {
                getRecentSongList(offset)
            } else if (listSong.size == 0) {
                swipeRefreshLayout(R.id.swipe_refresh_song).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                context?.let {
                    NotificationUtil.showFail(requireActivity(), it.getString(R.string.internet_offline))
                }
            }
        }
    }

    private fun getSongbookList(offset: Int) {
        // Each songbook type queries its own service call; semi results go to
        // handleSemiRecordList, and the others go to handleSongList.
        if (mType == TYPE_SONGBOOK_YOUTUBE) {
            VTDBService.getPopularSongByOffset(activity, offset,
                object : VTDBService.IQueryList {
                    override fun onActionCompleted(errCode: Int, hasNext: Boolean, results: ArrayList<*>?) {
                        handleSongList(hasNext, results, offset)
                    }

                    override fun onActionCompleted(errCode: Int, errString: String?) {
                        handleError(errString)
                    }
                })
        } else if (mType == TYPE_SONGBOOK_SEMI) {
            VTDBService.recordSemiByPopular(requireActivity(), offset,
                object : VTDBService.IQueryList {
                    override fun onActionCompleted(errCode: Int, hasNext: Boolean, results: ArrayList<*>?) {
                        handleSemiRecordList(hasNext, results, offset)
                    }

                    override fun onActionCompleted(errCode: Int, errString: String?) {
                        handleError(errString)
                    }
                })
        } else if (mType == TYPE_SONGBOOK_SINGER) {
            VTDBService.songSemiPopular(activity, offset, 0, object : VTDBService.IQueryList {
                override fun onActionCompleted(errCode: Int, hasNext: Boolean, results: ArrayList<*>?) {
                    handleSongList(hasNext, results, offset)
                }

                override fun onActionCompleted(errCode: Int, errString: String?) {
                    handleError(errString)
                }
            })
        } else {
            // The third argument is 1 when Global.LKRegShFullOps() is false and 0 otherwise.
            VTDBService.liveStreamGetSongs(requireActivity(), offset, if (!Global.LKRegShFullOps()) 1 else 0,
                object : VTDBService.IQueryList {
                    override fun onActionCompleted(errCode: Int, hasNext: Boolean, results: ArrayList<*>?) {
                        handleSongList(hasNext, results, offset)
                    }

                    override fun onActionCompleted(errCode: Int, errString: String?) {
                        handleError(errString)
                    }
                })
        }
    }

    /**
     * Clears the loading, progress and refresh state and shows the list, then applies the page.
     * Offset 0 replaces both listSong and the adapter data; any other offset appends to them. Any
     * throwable is printed and dropped, which can leave only part of the UI updated.
     */
    private fun handleSongList(hasNext: Boolean, results: java.util.ArrayList<*>?, offset: Int) {
        try {
            isLoading = false
            dismissProgress()
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            swipeRefreshLayout(R.id.swipe_refresh_song).visibility = View.VISIBLE
            view(R.id.view_offline).visibility = View.GONE
            view(R.id.view_no_data).visibility = View.GONE
            mSongAdapter.hideLoading()
            // Stored before results are checked, so a null result still updates the flag but shows
            // no loading footer.
            this.hasNext = hasNext
            if (offset == 0) {
                listSong.clear()
            }
            if (results != null) {
                // This local list hides the field; this.listSong is the accumulated field.
                val listSong = mutableListOf<VTBaseModel>()
                // An unchecked cast, so the element types are only checked when the items are
                // used.
                listSong.addAll(results as MutableList<VTBaseModel>)
                if (results.size > 0) {
                    this.listSong.addAll(listSong)
                    if (offset == 0) {
                        mSongAdapter.setData(listSong)
                    } else mSongAdapter.addData(listSong)
                } else if (this.listSong.size == 0) {
                    view(R.id.swipe_refresh_song).visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
                // The loading footer marks that another page can be fetched by scrolling.
                if (hasNext) {
                    mSongAdapter.showLoading()
                }
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Works like handleSongList, but each element is cast to MSRecord; a non-record throws, and
     * the catch below swallows it.
     */
    private fun handleSemiRecordList(hasNext: Boolean, results: java.util.ArrayList<*>?, offset: Int) {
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
            if (results != null) {
                val listRecord = mutableListOf<VTBaseModel>()
                for (o in results) {
                    listRecord.add(o as MSRecord)
                }
                if (results.size > 0) {
                    // Real records are added to listSong before the sentinel row is inserted. So
                    // with a first page of 20 records, the adapter has 21 rows, listSong has 20,
                    // and the next offset is 20.
                    listSong.addAll(listRecord)
                    if (offset == 0) {
                        // Placeholder record shown first in the adapter
                        val item = MSRecord()
                        item.setID(999999999L)
                        listRecord.add(0, item)
                        mSongAdapter.setData(listRecord)
                    } else mSongAdapter.addData(listRecord)
                } else if (listSong.size == 0) {
                    view(R.id.swipe_refresh_song).visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
                if (hasNext) {
                    mSongAdapter.showLoading()
                }
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * The error code is ignored; only errString is shown to the user.
     */
    private fun handleError(errString: String?) {
        isLoading = false
        dismissProgress()
        try {
            swipeRefreshLayout(R.id.swipe_refresh_song).isRefreshing = false
            NotificationUtil.showFail(requireActivity(), errString)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun getRecentSongList(offset: Int) {
        // The recent list is always treated as one complete page: offset 0 replaces what was
        // shown, and hasNext false stops load-more. A null list leaves the screen unchanged.
        val results = RecentSongManager.getInstance().recents
        if (results != null) {
            handleSongList(false, results, 0)
        }
    }

    fun doInviteFriends(record: MSRecord) {
        // Opens the friend-invite screen for the user's own semi record.
        val fragment = SemiInviteFriendsFragment.newInstance(record, SemiInviteFriendsFragment.TYPE_FRIENDs)
        pushFragment(fragment, true)
    }
}
