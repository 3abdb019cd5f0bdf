/*
 * Shows a paged list of accounts in one of three modes: the accounts the current user follows, a
 * friend search whose choice goes to a delegate, or a search over all users that opens a profile.
 * initView builds the adapter and the header for mType. initData then resets paging and getFriends
 * routes to getFollow or onSearchFriends. Every reply goes through handleListFriends, which
 * appends to mListFollowAccount, moves offsetId and switches between the list, offline and empty
 * views. The endless scroll listener calls getFriends again while hasNext is true, and the
 * follow-list mode's search button pushes a second instance in search mode.
 */
package zenrira.com.livekara.users.search_friends

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTFollow
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.xlib.xUtils

class SearchFriendFragment : BaseFragment() {

    /**
     * Comes from the last reply and gates the endless scroll listener, so no further page is
     * requested once the server reports the end.
     */
    private var hasNext = false
    /**
     * Set only through newInstance and not kept across re-creation, so it is checked with
     * isInitialized before it is used.
     */
    lateinit var iOnChooseFriend: IOnChooseFriend
    private lateinit var inviteAdapter: SearchFriendAdapter
    var mSelectButton: String? = null
    /**
     * Paging cursor for getFollow; initData sets it back to 0, and while it is still 0
     * handleListFriends treats a reply as the first page.
     */
    private var offsetId = 0L
    /**
     * Shared by all modes; its size is the offset for search calls and decides whether a
     * full-screen spinner or offline view is used instead of a message.
     */
    private val mListFollowAccount = arrayListOf<VTAccount>()
    /**
     * Set only from the keyboard search action, trimmed; while it is blank onSearchFriends sends
     * no query.
     */
    private var keySearch: String = ""
    private var mType = TYPE_FRIENDs
    private var mTitle = "Select friend"

    companion object {
        /**
         * Mode 1 lists followed accounts with a title bar and search button; mode 2 searches
         * friends and hands the choice to the delegate; mode 3 searches all users and opens their
         * profiles.
         */
        const val TYPE_FRIENDs = 1
        const val TYPE_SEARCH_FRIENDs = 2
        const val TYPE_SEARCH_USERs_4_MAKING_FRIEND = 3

        /**
         * Sets fields directly on the instance; the arguments keep the type, title and select label
         * for a fragment the system re-creates. iOnChooseFriend is lateinit and is not kept, so a
         * re-created screen that hands its choice to it closes (see onActivityCreated).
         */
        fun newInstance(type: Int = TYPE_FRIENDs, title: String, delegate: IOnChooseFriend): SearchFriendFragment {
            val fragment = SearchFriendFragment()
            fragment.mType = type
            fragment.iOnChooseFriend = delegate
            fragment.mTitle = title
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("title", title)
            }
            return fragment
        }

        /**
         * Same as the other factory but also stores the select-button label under "select", which
         * onActivityCreated reads back.
         */
        fun newInstance(type: Int = TYPE_FRIENDs, title: String, selectButton: String?, delegate: IOnChooseFriend): SearchFriendFragment {
            val fragment = SearchFriendFragment()
            fragment.mType = type
            fragment.iOnChooseFriend = delegate
            fragment.mTitle = title
            fragment.mSelectButton = selectButton
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putString("title", title)
                putString("select", selectButton)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_friend, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // Falls back to the current field, so values set by newInstance stay when a key is
            // absent.
            mType = it.getInt("type", mType)
            mTitle = it.getString("title", mTitle)
            mSelectButton = it.getString("select")
        }
        // Re-created by the system, a screen whose choice goes to the caller has no delegate: it
        // closes. The search for people to follow does not use the delegate and stays.
        if (!::iOnChooseFriend.isInitialized && mType != TYPE_SEARCH_USERs_4_MAKING_FRIEND) {
            popCurrentFragment(true)
            return
        }
        initView()
        initData()
    }

    private fun initView() {
        inviteAdapter = SearchFriendAdapter()
        inviteAdapter.setFollowButtonType(1)
        if (!xUtils.isNullString(mSelectButton))
            inviteAdapter.setSelectButtonTitles(mSelectButton, mSelectButton, false)

        // In mode 3 this listener is replaced just below by one that opens profiles instead.
        if (::iOnChooseFriend.isInitialized)
            inviteAdapter.setListener(iOnChooseFriend)

        if (mType == TYPE_SEARCH_USERs_4_MAKING_FRIEND) {
            inviteAdapter.setFollowButtonType(1)
            // The select button ignores a null account, while a row tap passes the account on as
            // it is.
            inviteAdapter.setListener(object : IOnChooseFriend {
                override fun onClickSelectButton(account: VTAccount?, select: Boolean) {
                    if(account!=null)
                        ActivityUserProfile.startActivityWithAccount(account, activity)
                }

                override fun onClickUser(account: VTAccount?) {
                    ActivityUserProfile.startActivityWithAccount(account, activity)
                }
            })
            inviteAdapter.setCellIs4FollowingOnly()
        }
        swipeRefreshLayout(R.id.swipe_refresh_invite).setEnabled(false)
        // Leaves the endless listener added below as the only scroll listener on the list.
        recyclerView(R.id.rv_invite).clearOnScrollListeners()
        val recyclerView = recyclerView(R.id.rv_invite)
        recyclerView.adapter = inviteAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The page number is ignored: the next request is positioned by offsetId or by the list
        // size.
        recyclerView.addOnScrollListener(EndlessScrollListener(mLayoutManager, object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (hasNext)
                    getFriends()
            }
        }))

        // Retry starts again from the first page, clearing anything already listed.
        view(R.id.offline_retry).setOnClickAction { initData() }
        textView(R.id.tv_no_data).text = getString(R.string.no_following_user)
        if (mType == TYPE_FRIENDs) {
            val layoutParams = view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.actionbar).layoutParams = layoutParams
            textView(R.id.tv_title).text = mTitle
            view(R.id.btn_back).setOnClickAction { requireActivity().onBackPressed() }

            // Wrapper handed to the pushed search screen: a select pops that search screen first
            // and then forwards to this fragment's delegate, while a row tap is forwarded without
            // popping.
            val iOnChooseFriend = object : IOnChooseFriend {
                override fun onClickSelectButton(account: VTAccount?, selected: Boolean) {
                    if(this@SearchFriendFragment.iOnChooseFriend!=null){
                        popCurrentFragment(false)
                        this@SearchFriendFragment.iOnChooseFriend.onClickSelectButton(account, selected)
                    }
                }

                override fun onClickUser(account: VTAccount?) {
                    if(this@SearchFriendFragment.iOnChooseFriend!=null)
                        this@SearchFriendFragment.iOnChooseFriend.onClickUser(account)
                }

            }

            // Opens a mode 2 instance with the same title and select label, layered above this
            // list.
            view(R.id.btn_search).setOnClickAction {
                val fragment = newInstance(TYPE_SEARCH_FRIENDs, mTitle, mSelectButton, iOnChooseFriend)
                pushFragmentUp(fragment, true)
            }

            view(R.id.action_bar_search).visibility = View.GONE
            view(R.id.actionbar).visibility = View.VISIBLE
            view(R.id.btn_search).visibility = View.VISIBLE
        } else {
            val layoutParams = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            view(R.id.action_bar_search).layoutParams = layoutParams
            view(R.id.action_bar_search).visibility = View.VISIBLE
            view(R.id.actionbar).visibility = View.GONE
            view(R.id.btn_search).visibility = View.GONE
            view(R.id.btn_cancel).setOnClickAction {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            // Only the keyboard's search action starts a query; typing alone does not. Returning
            // true consumes that action.
            autoCompleteTextView(R.id.edt_search).setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keySearch = v.text.toString().trim()
                    initData()
                    hideKeyboard()
                    return@setOnEditorActionListener true
                } else
                    return@setOnEditorActionListener false
            }
            autoCompleteTextView(R.id.edt_search).requestFocus()
            autoCompleteTextView(R.id.edt_search).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (count == 0)
                        view(R.id.btn_clear_text).visibility = View.GONE
                    else
                        view(R.id.btn_clear_text).visibility = View.VISIBLE
                }
            })
            // Passing false keeps the AutoCompleteTextView from filtering on the cleared text; the
            // results stay until the next search action.
            view(R.id.btn_clear_text).setOnClickAction { autoCompleteTextView(R.id.edt_search).setText("", false) }

            showKeyboard()
        }
    }

    /**
     * The offset sent is the number of accounts already listed, so after 20 results the next call
     * asks from 20. Mode 3 uses searchUser; mode 2 uses searchFriends.
     */
    private fun onSearchFriends() {
        if (keySearch.isBlank()) return
        // The spinner is shown only for a first page; later pages rely on the adapter's loading
        // row.
        if (mListFollowAccount.size == 0) showProgress()
        if (requireContext().isNetworkAvailable()) {
            if (mType == TYPE_SEARCH_USERs_4_MAKING_FRIEND) {
                VTDBService.searchUser(activity, keySearch, mListFollowAccount.size, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleListFriends(hasNext, list)
                    }

                    // On failure the spinner is dismissed and the message is shown only while the
                    // fragment is still attached.
                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        if (activity != null) NotificationUtil.showFail(activity, error)
                    }
                })
            } else
                VTDBService.searchFriends(requireActivity(), keySearch, mListFollowAccount.size, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleListFriends(hasNext, list)
                    }

                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        if (activity != null) NotificationUtil.showFail(activity, error)
                    }
                })
        } else {
            // With nothing listed, the offline view with its retry button replaces the list;
            // otherwise the rows stay and only a failure message appears.
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                view(R.id.rv_invite).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
        }
    }


    /**
     * Resetting the cursor and the list before fetching makes handleListFriends treat the reply as
     * a fresh first page.
     */
    private fun initData() {
        offsetId = 0
        mListFollowAccount.clear()
        getFriends()
    }

    private fun getFriends() {
        if (mType == TYPE_FRIENDs) {
            getFollow()
        } else
            onSearchFriends()
    }

    /**
     * Pages through the current user's following list using offsetId as the cursor, with the same
     * spinner and offline handling as the search.
     */
    private fun getFollow() {
        if (mListFollowAccount.size == 0) showProgress()
        if (requireContext().isNetworkAvailable()) {
            VTDBService.getFollow(requireActivity(), Global.getMe().Account, offsetId, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    handleListFriends(hasNext, list)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    if (activity != null) NotificationUtil.showFail(activity, error)
                }
            }, ENUM.MSAccountActionTypeFollowing)
        } else {
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                view(R.id.rv_invite).visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
        }
    }

    /**
     * Shared reply handler for all three modes: it hides the loading row, records hasNext and
     * appends the page.
     */
    private fun handleListFriends(hasNext: Boolean, list: ArrayList<*>?) {
        dismissProgress()
        // A screen left before the reply came has no view to show it in.
        if (activity == null) return
        view(R.id.rv_invite).visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        inviteAdapter.hideLoading()
        this.hasNext = hasNext
        list?.let {
            // A cursor still at 0 marks a first page, so any rows left over are dropped before the
            // new ones are added.
            if (offsetId == 0L) mListFollowAccount.clear()
            if (list.size > 0) {
                for (trav in list) {
                    // Follow records carry the account in Follow, and each sets offsetId to its
                    // id, so the last record's id becomes the cursor for the next getFollow.
                    if (trav is VTFollow) {
                        val follow = trav
                        val acc = follow.Follow
                        offsetId = follow.id
                        mListFollowAccount.add(acc)
                    } else if (trav is VTAccount) {
                        offsetId = mListFollowAccount.size.toLong() - 1
                        mListFollowAccount.add(trav)
                    }
                }
                // The adapter is given the whole accumulated list each time, not just the new
                // page.
                inviteAdapter.setData(mListFollowAccount)
            } else {
                // An empty page shows the no-data view only when nothing is listed at all; a later
                // empty page keeps the existing rows.
                if (mListFollowAccount.size == 0) {
                    view(R.id.rv_invite).visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }
            // A loading row is added at the end while more pages remain, and it is removed again
            // on the next reply.
            if (hasNext) inviteAdapter.showLoading()
        }
    }

    /**
     * onClickUser is called for a row tap, and onClickSelectButton for the row's select button
     * along with its selected flag.
     */
    interface IOnChooseFriend {
        fun onClickUser(account: VTAccount?)
        fun onClickSelectButton(account: VTAccount?, selected: Boolean)
    }
}
