/*
 * Shows a paged list of rooms whose source is chosen by the type given to newInstance: hot rooms,
 * PK rooms, rooms by followed users, or one of three search modes. onActivityCreated builds the
 * RoomAdapter and its click handlers. initView then sets up either the search bar with its history
 * list or a plain list, and wires endless scroll, offline retry and pull-to-refresh, all of which
 * reach getRooms. getRooms picks a VTDBService query from mType, and each success callback goes
 * through handleList, which replaces or appends rooms depending on whether offset is 0, stores
 * hasNext and switches between the list, the empty view and the offline view. For friend rooms, an
 * empty first page swaps the RecyclerView to a suggestion adapter filled by getSuggestUser;
 * isWaitingSharing links the action sheet to a reward call made in onStart.
 */
package zenrira.com.livekara.feed_room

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
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.feed_room.actionsheet.ActionSheetRoomFragment
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

class PopularRoomFragment : BaseFragment() {

    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Set only through newInstance. At the default 0, getRooms sends no query and shows no
     * progress, and the no-data text is empty.
     */
    private var mType: Int = 0
    /**
     * Trimmed query from the keyboard search action or a history tap; while it is blank in a
     * search mode, getRooms returns without loading.
     */
    private var keySearch = ""
    /**
     * Rooms loaded so far. Its size is the offset of the next page, and a size of 0 makes getRooms
     * show progress and choose the full-screen offline view over a toast.
     */
    private val listRoom = mutableListOf<VTRoom>()
    lateinit var swipe_refresh_room: SwipeRefreshLayout
    lateinit var rv_room: RecyclerView
    lateinit var roomAdapter: RoomAdapter
    lateinit var friendSuggestAdapter: SuggestionForNewCommerAdapter

    /**
     * Copied from the last successful page; it gates load-more in the scroll listener and the
     * adapter's loading footer.
     */
    var hasNext = false
    /**
     * Set by the action sheet's callback and consumed once in onStart.
     */
    var isWaitingSharing = false
    var usingFriendSuggestAdapter = false

    companion object {
        fun newInstance(type: Int): PopularRoomFragment {
            val fragment = PopularRoomFragment()
            fragment.mType = type
            return fragment
        }

        const val TYPE_HOT = 1
        const val TYPE_PKs = 2
        const val TYPE_SAVED_RECORDs = 3
        const val TYPE_FRIEND_ROOM = 4
        const val TYPE_SEARCH_ROOM = 5
        const val TYPE_SEARCH_ROOM_PK = 6
        const val TYPE_SEARCH_FRIEND_ROOM = 7
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popular_room, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        rv_room = recyclerView(R.id.rv_room)

        swipe_refresh_room = swipeRefreshLayout(R.id.swipe_refresh_room)

        roomAdapter = RoomAdapter(object : RoomAdapter.IRoomAction {
            override fun onAvatarClick(vtAccount: VTAccount) {
                // Taps on the signed-in user's own avatar do nothing.
                if (vtAccount.id != Global.getMe().Account.id) {
                    UserProfileFragment.pushFragmentUserProfile(vtAccount, this@PopularRoomFragment)
                }
            }

            override fun onNewsboardClick(vtRoom: VTRoom) {
                showNewsboard(vtRoom)
            }

            override fun onRoomSelect(vtRoom: VTRoom) {
                onJoinRoom(vtRoom)
            }

            override fun onRightBtnClick(vtRoom: VTRoom) {
                // The callback's Boolean is kept so onStart, which runs when the user comes back
                // from sharing, knows whether to record the share reward.
                val actionSheet = ActionSheetRoomFragment.newInstance(vtRoom, this@PopularRoomFragment, {
                    isWaitingSharing = it
                })
                // With no fragment manager, as when detached, the sheet is not shown.
                fragmentManager?.let {
                    actionSheet.show(it, "actionSheet")
                }
            }
        })
        roomAdapter.setFragment(this)
        if (mType == TYPE_FRIEND_ROOM) {
            roomAdapter.setRoomIsFriend(true)
        }
        // Search results are shown without banner rows or banner buttons.
        if (mType == TYPE_SEARCH_ROOM || mType == TYPE_SEARCH_ROOM_PK || mType == TYPE_SEARCH_FRIEND_ROOM) {
            roomAdapter.hasBanner = false
            roomAdapter.hasButtonBanners = false
        }

        // initView runs first so the list has its adapter, scroll listener and refresh handler
        // before the first page is requested.
        initView()
        initData()
    }

    private fun initView() {

        if (mType == TYPE_SEARCH_ROOM
            || mType == TYPE_SEARCH_ROOM_PK
            || mType == TYPE_SEARCH_FRIEND_ROOM
        ) {
            view(R.id.action_bar_search).visibility = View.VISIBLE
            view(R.id.actionbar).visibility = View.GONE
            // The search bar gets a top margin equal to the status bar height so it sits below the
            // status bar.
            var params =
                view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.action_bar_search).layoutParams = params

            val btnCancel = view(R.id.btn_cancel)
            btnCancel.setOnClickAction {
                requireActivity().onBackPressed()
                hideKeyboard()
            }

            val edtSearch = autoCompleteTextView(R.id.edt_search)
            edtSearch.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed and stored in history before loading; a blank query is
                    // still saved, but getRooms then stops at its blank check.
                    keySearch = v.text.toString().trim()
                    SharePreferencesUtils.addHistory(
                        requireContext(),
                        keySearch,
                        "ROOM_HISTORY"
                    )
                    // Hides history, shows the room list and empties listRoom, so the new search
                    // shows progress and handleList replaces the rows.
                    clearHistory()
                    initData()

                    hideKeyboard()
                    return@setOnEditorActionListener true
                }

                return@setOnEditorActionListener false
            }
            edtSearch.requestFocus()

            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // count is the number of characters just inserted, so the clear button appears
                    // after any insertion and hides after any pure deletion, even if text remains.
                    if (count == 0) {
                        view(R.id.btn_clear_text).visibility = View.GONE
                    } else {
                        view(R.id.btn_clear_text).visibility = View.VISIBLE
                    }
                }

            })
            val btnClearText = view(R.id.btn_clear_text)
            btnClearText.setOnClickAction {
                // The false flag on the AutoCompleteTextView sets the text without running its
                // filter, so no dropdown opens.
                edtSearch.setText("", false)
                initHistory()
            }

            showKeyboard(this)

            // A tapped history entry becomes the query and follows the same path as the keyboard
            // search: save it, clear, load, hide the keyboard.
            historyAdapter = HistoryAdapter {
                keySearch = it
                edtSearch.setText(keySearch)

                SharePreferencesUtils.addHistory(
                    requireContext(),
                    keySearch,
                    "ROOM_HISTORY"
                )
                clearHistory()
                initData()

                hideKeyboard()
            }
            val layoutManager = LinearLayoutManager(this.requireContext())
            val rvHistory = recyclerView(R.id.rv_history)
            rvHistory.layoutManager = layoutManager
            rvHistory.adapter = historyAdapter
            rvHistory.setHasFixedSize(true)

            // Search screens open on the history list rather than results.
            initHistory()

        } else {


        view(R.id.actionbar).visibility = View.GONE
            view(R.id.action_bar_search).visibility = View.GONE
        }

        // Clearing first keeps a second call of initView from stacking endless scroll listeners.
        rv_room.clearOnScrollListeners()
        rv_room.adapter = roomAdapter

        rv_room.layoutManager = LinearLayoutManager(this.requireContext())

        rv_room.setHasFixedSize(true)

        val manager = rv_room.layoutManager as LinearLayoutManager
        rv_room.addOnScrollListener(
            EndlessScrollListener(
                manager,
                object : EndlessScrollListener.OnLoadMoreListener {
                    // The next offset is the number of rooms already held; for example, with 15
                    // rooms loaded the request starts at 15.
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        if (hasNext)
                            getRooms(listRoom.size)
                    }
                }
            )
        )

        val offlineRetry = view(R.id.offline_retry)
        offlineRetry.setOnClickAction {
            initData()
        }

        val tvNoData = textView(R.id.tv_no_data)
        // The three search modes share one empty message; an unknown type leaves the text blank.
        tvNoData.text = when (mType) {
            TYPE_HOT -> getString(R.string.no_hot_room)
            TYPE_PKs -> getString(R.string.no_pk_room)
            TYPE_SAVED_RECORDs -> getString(R.string.no_saved_records)
            TYPE_FRIEND_ROOM -> getString(R.string.no_friend_room)
            TYPE_SEARCH_ROOM -> getString(R.string.no_search_room)
            TYPE_SEARCH_ROOM_PK -> getString(R.string.no_search_room)
            TYPE_SEARCH_FRIEND_ROOM -> getString(R.string.no_search_room)
            else -> ""
        }

        swipe_refresh_room.isRefreshing = false
        // Pull-to-refresh posts bus event 39, then reloads from offset 0.
        swipe_refresh_room.setOnRefreshListener {
            EventBus.getDefault().post(
                BusEventObject(
                    39, null
                )
            )
            initData()
        }
    }

    /**
     * Emptying listRoom here makes the next getRooms treat the request as a first page.
     */
    private fun clearHistory() {
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_room).visibility = View.VISIBLE
        listRoom.clear()
    }

    /**
     * Needs historyAdapter, which exists only in the search modes that call this.
     */
    fun initHistory() {
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_room).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE

        val listHistory = SharePreferencesUtils.getHistory(requireContext(), "ROOM_HISTORY")
        // Reversed so the entries stored last appear at the top.
        listHistory.reverse()
        historyAdapter.setData(listHistory)
    }

    private fun initData() {
        getRooms(0)
    }

    /**
     * Used for both the first page (offset 0) and later pages, where offset is the count of rooms
     * already loaded.
     */
    private fun getRooms(offset: Int) {
        if ((mType == TYPE_SEARCH_ROOM
                || mType == TYPE_SEARCH_ROOM_PK
                || mType == TYPE_SEARCH_FRIEND_ROOM)
            && keySearch.isBlank()
        ) {
            swipe_refresh_room.isRefreshing = false
            return
        }

        // Progress shows only while the list is empty, so later pages rely on the adapter's footer
        // instead.
        if (listRoom.size == 0 && mType > 0)
            showProgress()
        if (requireContext().isNetworkAvailable()) {
            when (mType) {
                TYPE_HOT -> {
                    getHotRoomList(offset)
                }
                TYPE_PKs -> {
                    getPKRoomList(offset)
                }
                TYPE_FRIEND_ROOM -> {
                    getFriendRoomList(offset)
                }
                // Search and friend search call the same query; PK search has its own method.
                TYPE_SEARCH_ROOM -> {
                    searchRoom(offset)
                }
                TYPE_SEARCH_ROOM_PK -> {
                    searchRoomPK(offset)
                }
                TYPE_SEARCH_FRIEND_ROOM -> {
                    searchRoom(offset)
                }
                else -> {
                }
            }
        } else {
            dismissProgress()
            swipe_refresh_room.isRefreshing = false
            // With nothing on screen the offline view replaces the list; with rooms already shown
            // they stay and a toast reports the lost connection.
            if (listRoom.size == 0) {
                swipe_refresh_room.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    private fun getHotRoomList(offset: Int) {
        //Nếu chưa có danh sách button ở banner thì gọi để lấy trước
        if (Global.vars().objectForKeyO("bannerbuttons") == null
            || (Global.vars().objectForKeyO("bannerbuttons") as ArrayList<*>).size == 0
        ) {
            // Both callbacks are empty, so this request only fills shared banner data and does not
            // delay the hot room query below.
            VTDBService.getButtonsOnBannerCompletionHandler(requireContext(), object : VTDBService.IActionWithDataListener {
                    override fun onActionCompleted(code: Int, data: Any?) {

                    }

                    override fun onActionCompletedWithError(code: Int, error: String?) {

                    }
                })
        }

        VTDBService.roomHot(requireActivity(), offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            // On failure listRoom and hasNext keep their values, so rooms already shown stay and a
            // later scroll or refresh can try again.
            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun getPKRoomList(offset: Int) {
        VTDBService.roomByConfig(requireActivity(), offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
                // After the page is handled, a "PKTitle" value in the global vars is passed to the
                // parent RoomCategoryFragment as the PK tab title; other parents are skipped.
                if (mType == TYPE_PKs) {
                    if (Global.vars().hasObject("PKTitle")) {
                        val title = Global.vars().objectForKeyAsString("PKTitle")
                        if (parentFragment is RoomCategoryFragment) {
                            val fragment = parentFragment as RoomCategoryFragment
                            fragment.updateTitleOfPKTab(title)
                        }
                    }
                }
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun getPopularRoomList(offset: Int) {
        VTDBService.roomPopular(requireActivity(), offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun getNewRoomList(offset: Int) {
        VTDBService.roomNew(requireActivity(), offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun getFriendRoomList(offset: Int) {
        // Loads rooms tied to followed accounts; an empty first page leads handleList to switch to
        // user suggestions.
        VTDBService.roomByFollowing(requireActivity(), offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun searchRoom(offset: Int) {
        VTDBService.roomSearch(requireActivity(), keySearch, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    private fun searchRoomPK(offset: Int) {
        // Takes the same keySearch and offset as searchRoom.
        VTDBService.roomSearch(requireActivity(), keySearch, offset, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<Any>?) {
                handleList(list, hasNext, offset)
            }

            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                swipe_refresh_room.isRefreshing = false
                NotificationUtil.showFail(requireActivity(), error)
            }

        })
    }

    /**
     * Shared success handler. Every call resets progress, refresh state and the offline and empty
     * views before it decides what to show.
     */
    private fun handleList(list: ArrayList<Any>?, _hasNext: Boolean, offset: Int) {
        dismissProgress()
        swipe_refresh_room.isRefreshing = false
        swipe_refresh_room.visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE

        roomAdapter.hideLoading()

        hasNext = _hasNext

        // A first page replaces earlier results; later pages add to them.
        if (offset == 0) {
            listRoom.clear()
        }

        //Neu khong co phong can tim se hien danh sach goi y cho userAdapter
        if (mType == TYPE_FRIEND_ROOM) {
            // Only a non-null, empty first page switches to suggestions; a null list keeps the
            // room adapter and changes nothing else.
            if (offset == 0 && list?.size == 0) {
                useSuggestUserAdapter(true)

                getSuggestUser()
                return
            } else {
                // Any other friend-room page puts the room adapter back in case suggestions were
                // shown before.
                useSuggestUserAdapter(false)
            }
        }

        if (list != null) {
            // Every item is cast to VTRoom, so the query must return only rooms.
            var lstRooms = list.map {
                it as VTRoom
            }.toMutableList()

            // Open rooms with 2 to 9 people joined, below their MaxUser and with no password, are
            // added to the list from Global.topRooms(). It is kept at 40 by dropping the oldest:
            // at 40 entries, one more makes 41 and index 0 is removed.
            var lstTopRooms = Global.topRooms()
            list.forEach {
                var room = (it as VTRoom)
                if (room.CountJoining < room.MaxUser
                    && room.CountJoining < 10
                    && room.CountJoining >= 2
                    && xUtils.isNullString(room.Password)
                ) {
                    lstTopRooms.add(room)
                    if (lstTopRooms.size > 40)
                        lstTopRooms.removeAt(0)
                }
            }

            // A non-empty page fills both listRoom and the adapter: setData for offset 0, addData
            // for later pages.
            if (list.size > 0) {
                listRoom.addAll(lstRooms)
                if (offset == 0)
                    roomAdapter.setData(lstRooms)
                else roomAdapter.addData(lstRooms)
            } else if (list.size == 0 && offset == 0) {
                swipe_refresh_room.visibility = View.GONE
                view(R.id.view_offline).visibility = View.GONE
                view(R.id.view_no_data).visibility = View.VISIBLE
            }

            // The footer appears only when the server reports another page; hideLoading above
            // removed the previous one.
            if (hasNext)
                roomAdapter.showLoading()
        }
    }
    override fun onStart() {
        super.onStart()
        Timber.d("onResume")
        // The flag is cleared before the network check, so returning while offline records no
        // reward and is not retried later.
        if (isWaitingSharing) {
            isWaitingSharing = false
            if (requireContext().isNetworkAvailable()) {
                // Each result is only logged, so a failed save leaves nothing on screen.
                val reward = Global.getMe().myRewardByActivityType(ENUM.MSActRewardTypeShareRoom)
                VTDBService.saveActivityReward(
                    requireActivity(),
                    reward,
                    null,
                    object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any?) {
                            Timber.d("saveActivityReward success")
                        }

                        override fun onActionCompletedWithError(code: Int, error: String?) {
                            Timber.d("saveActivityReward failed")
                        }
                    })
            }
        }
    }
    /**
     * Each switch to suggestions creates a new adapter with an empty list that getSuggestUser
     * fills later; switching back reuses the same roomAdapter.
     */
    fun useSuggestUserAdapter(use: Boolean) {
        if (use) {
            usingFriendSuggestAdapter = true
            friendSuggestAdapter = SuggestionForNewCommerAdapter()
            friendSuggestAdapter.setFragment(this)
            friendSuggestAdapter.setData(ArrayList())
            rv_room.adapter = friendSuggestAdapter
        } else {
            usingFriendSuggestAdapter = false
            rv_room.adapter = roomAdapter
        }
    }

    /**
     * Must run after useSuggestUserAdapter(true), because the callback writes into
     * friendSuggestAdapter.
     */
    fun getSuggestUser() {
        showProgress()
        VTDBService.getSuggestUsers(activity, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                dismissProgress()

                val data = mutableListOf<VTAccount>()

                if (list != null) {
                    // Each item is cast to VTAccount; a null list leaves the suggestion list
                    // empty.
                    for (i in 0 until list.size) {
                        data.add(list[i] as VTAccount)
                    }
                }
                friendSuggestAdapter.setData(data)
            }

            // Errors are only traced; the suggestion list stays empty with no message to the user.
            override fun onActionCompleted(code: Int, error: String) {
                dismissProgress()
                xUtils.trace(error)
            }
        })
    }
}
