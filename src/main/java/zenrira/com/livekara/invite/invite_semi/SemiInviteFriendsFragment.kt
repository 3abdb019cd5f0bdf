/*
 * Shows a paged list of accounts that can be picked and sent an invite for a record, either the
 * accounts the user follows (TYPE_FRIENDs) or the results of a text search (the two search types).
 * onActivityCreated reads the arguments, initView wires the adapter, the endless-scroll listener
 * and the action bar for the mode, and initData resets paging before getFriends sends the request
 * for the mode. Every successful reply goes through handleListFriends, which appends to the shared
 * list mListFollowAccount and updates offsetId and hasNext for the next page. The Continue button
 * passes the selected accounts through doInviteFriends and a message dialog to _doInvite, which
 * sends the invite and closes the screen on success.
 */
package zenrira.com.livekara.invite.invite_semi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTFollow
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.users.search_friends.SearchFriendAdapter
import zenrira.com.livekara.users.search_friends.SearchFriendFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard

open class SemiInviteFriendsFragment: BaseFragment() {
    /**
     * Copied from the last reply in handleListFriends; the scroll listener only fetches another
     * page while this is true.
     */
    private var hasNext = false
    private lateinit var inviteAdapter: SearchFriendAdapter
    /**
     * Paging cursor passed to getFollow; 0 means a fresh first page, which is also what makes
     * handleListFriends clear the list before adding.
     */
    private var offsetId: Long = 0
    /**
     * Holds every page loaded so far. Its size is the offset for search requests, and size 0 marks
     * a first load, which gets the full-screen progress and the offline view instead of a toast.
     */
    private val mListFollowAccount = ArrayList<VTAccount>()
    /**
     * Set only from the IME search action, trimmed; while blank, onSearchFriends sends nothing, so
     * a search screen stays empty until the user submits a query.
     */
    private var keySearch: String = ""
    private var mType = TYPE_FRIENDs

    lateinit var swipe_refresh_invite: SwipeRefreshLayout
    private var mTitle = "Select friend"
    lateinit var edt_search: AutoCompleteTextView
    lateinit var btn_clear_text: View
    lateinit var record: MSRecord

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invite_friend, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            mType = it.getInt("type", mType)
            // Rebuilds record from the JSON string only when newInstance has not already set it,
            // which is the case for an instance the system re-creates from its arguments.
            if (!::record.isInitialized) record = MSRecord().apply { setInfo(it.getString("record")) }
        }

        swipe_refresh_invite = swipeRefreshLayout(R.id.swipe_refresh_invite)
        textView(R.id.tvFreeCardMessage).visibility = View.GONE
        initView()
        initData()
    }

    private fun initView() {

        inviteAdapter = SearchFriendAdapter()
        btn_clear_text = view(R.id.btn_clear_text)
        edt_search = autoCompleteTextView(R.id.edt_search)

        inviteAdapter.setSelectButtonTitles(
                getString(R.string.invite),
                getString(R.string.select),
                true
        )
        inviteAdapter.setListener(object : SearchFriendFragment.IOnChooseFriend {
            override fun onClickUser(account: VTAccount?) {
                ActivityUserProfile.startActivityWithAccount(account, activity)
            }

            override fun onClickSelectButton(account: VTAccount?, select: Boolean) {
            }

        })

        // The adapter's follow button style is chosen by mode: one value for the normal-user
        // search, another for every other mode.
        if (mType == TYPE_SEARCH_NORMAL_USERs) inviteAdapter.setFollowButtonType(1)
        else inviteAdapter.setFollowButtonType(0)

        // Pull-to-refresh is off; the list reloads only through the retry button, a new search or
        // paging.
        swipe_refresh_invite.isEnabled = false
        var inviteFriendRecyclerView = recyclerView(R.id.rv_invite)
        // Removes listeners from an earlier view so that EndlessScrollListeners don't stack up and
        // call getFriends more than once per scroll.
        inviteFriendRecyclerView.clearOnScrollListeners()
        inviteFriendRecyclerView.adapter = inviteAdapter
        inviteFriendRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        inviteFriendRecyclerView.addOnScrollListener(
                EndlessScrollListener(
                        inviteFriendRecyclerView.layoutManager as LinearLayoutManager,
                        object : EndlessScrollListener.OnLoadMoreListener {
                            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                                // The page number and item count are ignored; where the next page
                                // starts comes from offsetId (follows) or the list size
                                // (searches).
                                if (hasNext) getFriends()
                            }
                        }
                )
        )

        view(R.id.offline_retry).setOnClickAction {
            initData()
        }

        textView(R.id.tv_no_data).text = getString(R.string.no_following_user)

        mTitle = getString(R.string.invite_friend)
        // Friends mode uses the plain action bar, pushed below the status bar, with a search
        // button that opens a new instance of this fragment in normal-user search mode for the
        // same record.
        if (mType == TYPE_FRIENDs) {
            val layoutParams = (view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.actionbar).layoutParams = layoutParams

            textView(R.id.tv_title).text = mTitle
            view(R.id.btn_back).setOnClickAction {
                requireActivity().onBackPressed()
            }
            view(R.id.btn_search).setOnClickAction {
                pushFragmentUp(newInstance(record, TYPE_SEARCH_NORMAL_USERs), true)
            }
            view(R.id.action_bar_search).visibility = View.GONE
            view(R.id.actionbar).visibility = View.VISIBLE
            view(R.id.btn_search).visibility = View.VISIBLE
        } else {
            // Search modes show the search bar instead, with the same status-bar offset, and focus
            // the field and open the keyboard at once.
            val layoutParams = (view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.action_bar_search).layoutParams = layoutParams

            view(R.id.action_bar_search).visibility = View.VISIBLE
            view(R.id.actionbar).visibility = View.GONE
            view(R.id.btn_search).visibility = View.GONE

            view(R.id.btn_cancel).setOnClickAction {
                requireActivity().onBackPressed()
                hideKeyboard()
            }


            // A search is sent only on the IME search action; initData clears the earlier results
            // so new ones replace them, and returning true consumes the action.
            edt_search.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keySearch = v.text.toString().trim()
                    initData()
                    hideKeyboard()
                    true
                } else false
            }

            edt_search.requestFocus()
            edt_search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        btn_clear_text.visibility = View.GONE
                    } else {
                        btn_clear_text.visibility = View.VISIBLE
                    }
                }
            })

            btn_clear_text.setOnClickAction {
                // The false argument stops the AutoCompleteTextView from filtering when the text
                // is cleared; the watcher above then hides this button.
                edt_search.setText("", false)
            }

            showKeyboard()
        }

        // An empty selection only shows an error; otherwise the selected accounts go through the
        // overridable doInviteFriends.
        view(R.id.buttonContinue).setOnClickListener {
            val listSelect = inviteAdapter.getSelected()
            if (listSelect.size == 0) {
                NotificationUtil.showFail(activity, getString(R.string.duet_not_select_friend))
            } else {
                doInviteFriends(listSelect)
            }
        }
    }

    private fun onSearchFriends() {
        if (keySearch.isBlank()) return

        // The full-screen progress is shown only for the first page; later pages rely on the
        // adapter's loading row added in handleListFriends.
        if (mListFollowAccount.size == 0) {
            showProgress()
        }

        if (requireContext().isNetworkAvailable()) {
            if (mType == TYPE_SEARCH_NORMAL_USERs) {
                // The offset is the number of accounts already loaded, e.g. after 20 results the
                // next request asks for results from 20 on.
                VTDBService.searchUser(
                        activity,
                        keySearch,
                        mListFollowAccount.size,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                                handleListFriends(hasNext, list)
                            }

                            override fun onActionCompleted(code: Int, error: String?) {
                                dismissProgress()
                                NotificationUtil.showFail(requireActivity(), error)
                            }
                        }
                )
            } else if (mType == TYPE_SEARCH_FRIENDs) {
                VTDBService.searchFriends(
                        requireActivity(),
                        keySearch,
                        mListFollowAccount.size,
                        object : VTDBService.IQueryList {
                            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                                handleListFriends(hasNext, list)
                            }

                            override fun onActionCompleted(code: Int, error: String?) {
                                dismissProgress()
                                NotificationUtil.showFail(requireActivity(), error)
                            }
                        }
                )
            }
        } else {
            // Offline with nothing loaded swaps the list for the offline view and its retry
            // button; with data already shown, only a toast appears.
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                view(R.id.rv_invite).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Must run before any fresh query: a zero offsetId and an empty list make the next reply start
     * a new list rather than append.
     */
    private fun initData() {
        offsetId = 0
        mListFollowAccount.clear()
        getFriends()
    }

    private fun getFriends() {
        if (mType == TYPE_FRIENDs) getFollow()
        else onSearchFriends()
    }

    private fun getFollow() {
        if (mListFollowAccount.size == 0) {
            showProgress()
        }

        if (requireContext().isNetworkAvailable()) {
            // The cursor is the id of the last follow received, or 0 for the first page.
            VTDBService.getFollow(requireActivity(), Global.getMe().Account, offsetId, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    handleListFriends(hasNext, list)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    NotificationUtil.showFail(requireActivity(), error)
                }
            }, 6)
        } else {
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                view(R.id.rv_invite).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Shared success path for all three requests. It hides the progress and the offline and empty
     * views, and drops the loading row before the new page is added.
     */
    private fun handleListFriends(hasNext: Boolean, list: ArrayList<*>?) {
        dismissProgress()
        view(R.id.rv_invite).visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        inviteAdapter.hideLoading()

        this@SemiInviteFriendsFragment.hasNext = hasNext
        list?.let {
            // A zero cursor means this reply is a first page, so anything left from a previous
            // query is discarded.
            if (offsetId == 0L) {
                mListFollowAccount.clear()
            }

            if (list.size > 0) {
                for (i in list) {
                    if (i is VTFollow) {
                        val account = i.Follow
                        // Follow entries move the cursor to their own id, so after the loop it
                        // holds the last entry's id for the next getFollow call.
                        offsetId = i.id
                        mListFollowAccount.add(account)
                    } else if (i is VTAccount) {
                        // For plain accounts the cursor is set to the list size minus one just
                        // before each add, e.g. a first page of 3 results leaves offsetId at 1;
                        // search requests page by list size, not by this value.
                        offsetId = (mListFollowAccount.size - 1).toLong()
                        mListFollowAccount.add(i)
                    }
                }

                // The adapter always gets the whole accumulated list, not only the new page.
                inviteAdapter.setData(mListFollowAccount)
            } else {
                // An empty page shows the no-data view only when nothing was loaded before; an
                // empty later page leaves the shown list alone.
                if (mListFollowAccount.size == 0) {
                    view(R.id.rv_invite).visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }

            if (hasNext == true) {
                inviteAdapter.showLoading()
            }
        }
    }


    /**
     * Open so that a subclass can replace the message dialog step; by default the selection goes
     * on to showEnterDuetMessage.
     */
    open fun doInviteFriends(arr: ArrayList<VTAccount>) {
        showEnterDuetMessage(arr)
    }

    /**
     * Asks for an optional message; a blank or all-space entry is replaced by the default message
     * string before _doInvite is called.
     */
    fun showEnterDuetMessage(arr: ArrayList<VTAccount>) {
        val dialog = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_enter_duet_message, null)
        val edtMessage = dialog.findViewById<EditText>(R.id.edtMessage)

        AlertDialog.Builder(requireContext())
                .setView(dialog)
                .setTitle(getString(R.string.duet_select_friend_short))
                .setMessage(getString(R.string.duet_message))
                .setPositiveButton(R.string.ok) { dialog, which ->
                    var message = edtMessage.text.toString().trim()
                    if (message.length == 0)
                        message = getString(R.string.duet_message_default)

                    _doInvite(message, arr)
                }
                .setNegativeButton(R.string.cancel, null)
                .create().show()
    }


    /**
     * Stops without sending when no friend is given or when Global.needVerifyEmail returns true
     * for the activity.
     */
    fun _doInvite(duetMessage: String, friends: ArrayList<VTAccount>) {
        if (friends.size == 0) return
        if (Global.needVerifyEmail(activity)) return
        val account = friends[0]

        // When the song's SourceType is 0 and the first selected account's AppType equals
        // MSAppTypeNormal, a warning naming that account is shown and nothing is sent; the other
        // selected accounts are not checked.
        if (record.Song.SourceType == 0) {
            if (account.AppType() == VTAccount.MSAppTypeNormal) {
                val builder = AlertDialog.Builder(requireContext())
                val message = String.format(requireContext().getString(R.string.warning_invite_incompatible), account.Username)
                builder.setMessage(message)
                        .setNegativeButton(R.string.close, null)
                builder.show()

                return

            }
        }

        // The progress stays up until the invite callback runs; offline, only a toast is shown and
        // nothing is sent.
        if (requireContext().isNetworkAvailable()) {
            showProgress()
            VTDBService.recordSemiSendInvite(
                    activity, record,
                    duetMessage, friends,
                    object : VTDBService.IActionListener {
                        override fun onActionCompleted(code: Int, error: String?) {
                            dismissProgress()
                            if (error != null) {
                                showFail(error)
                            } else {
                                showSuccess(getString(R.string.success))
                                // Friends mode closes only itself. A search instance closes itself
                                // and the fragment below it, which in the btn_search path is the
                                // friends-mode list that pushed it.
                                if (mType == TYPE_FRIENDs) {
                                    popCurrentFragment(true)
                                } else {
                                    popCurrentFragment(true)
                                    popCurrentFragment(false)
                                }
                            }
                        }
                    }
            )
        } else {
            NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
        }
    }

    companion object {
        const val TYPE_FRIENDs = 1
        const val TYPE_SEARCH_FRIENDs = 2
        const val TYPE_SEARCH_NORMAL_USERs = 3

        /**
         * Has the same value as TYPE_SEARCH_NORMAL_USERs, so the code here cannot tell the two
         * apart and treats both the same way.
         */
        const val TYPE_SEARCH_NORMAL_USERs_4_MAKING_FRIEND = 3

        /**
         * Type and record are set straight on the instance; record is lateinit and is read by the
         * search button and by _doInvite, so it must be set before either runs. The arguments keep
         * both for a fragment the system re-creates.
         */
        fun newInstance(record: MSRecord, type: Int): SemiInviteFriendsFragment {
            var fragment = SemiInviteFriendsFragment()

            fragment.mType = type
            fragment.record = record
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("record", record.toJSON())
            }

            return fragment
        }
    }
}
