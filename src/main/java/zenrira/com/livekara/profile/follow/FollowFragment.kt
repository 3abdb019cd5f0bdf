/*
 * Shows a paged, pull-to-refresh list of follow entries for one account, fetched through
 * VTDBService.getFollow. newInstance sets the type, the action type and the account, and also
 * stores them in the arguments. onActivityCreated reads them back, binds the views, builds the
 * FollowAdapter and calls initData. Each page arrives in a callback that appends to two parallel
 * lists, moves offsetId to the last entry's id and records hasNext. The scroll listener asks for
 * the next page from offsetId only while hasNext is true, and a refresh or retry resets offsetId
 * to 0, so the next callback clears both lists before refilling them.
 */
package zenrira.com.livekara.profile.follow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTFollow
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.users.search_friends.SearchFriendFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Lists the accounts that vtAccount follows, or that follow it, chosen by mType. Create it only
 * through newInstance: vtAccount is set nowhere else, and reading it before then throws. The
 * arguments keep both for a fragment the system re-creates.
 */
class FollowFragment : BaseFragment() {
    lateinit var rv_follow: RecyclerView
    lateinit var swipe_refresh_follow: SwipeRefreshLayout
    lateinit var offline_retry: View
    lateinit var view_offline: View
    lateinit var view_no_data: View
    /**
     * Accounts from every loaded page, in server order; while it is empty, an empty page or a lost
     * connection replaces the list with a full-screen state instead of keeping old rows.
     */
    private val mListFollowAccount = ArrayList<VTAccount>()
    /**
     * One FollowComponent per entry of mListFollowAccount, in the same order; this is the list
     * handed to the adapter, and while it is empty getFollow shows the full-screen progress.
     */
    private val mListFollowComponent = ArrayList<FollowComponent>()
    /**
     * Updated by each successful page callback; while false, reaching the end of the list requests
     * nothing.
     */
    private var hasNext: Boolean = false
    /**
     * Id of the last VTFollow in the newest page, used as the cursor for the next page; for
     * example, if a page ends with an entry of id 57, the next scroll load passes 57, and 0
     * restarts from the first page.
     */
    private var offsetId: Long = 0
    private lateinit var followAdapter: FollowAdapter
    private var mType: Int = 0
    /**
     * Action type sent with every getFollow query, derived from mType in newInstance.
     */
    private var mActivityType: Int = 0
    private lateinit var vtAccount: VTAccount

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow, container, false)
    }

    /**
     * The arguments are read first because the title, the adapter and the empty-list text all
     * depend on mType.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            mType = it.getInt("type", mType)
            mActivityType = it.getInt("activityType", mActivityType)
            // The account is rebuilt from its JSON only when the field is unset, as after the
            // system re-creates the fragment; an instance from newInstance keeps the object it was
            // given.
            if (!::vtAccount.isInitialized) vtAccount = VTAccount().apply { setInfo(it.getString("account")) }
        }

        rv_follow = recyclerView(R.id.rv_follow)
        swipe_refresh_follow = swipeRefreshLayout(R.id.swipe_refresh_follow)
        offline_retry = view(R.id.offline_retry)
        view_offline = view(R.id.view_offline)
        view_no_data = view(R.id.view_no_data)

        val actionBar = view(R.id.action_bar_container)
        // The action bar's top margin is set to the status bar height so that it sits below the
        // status bar; the cast requires its parent to be a ConstraintLayout.
        val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBar.layoutParams = params

        val titleActionBar = when (mType) {
            TYPE_FOLLOWING -> getString(R.string.profile_following)
            TYPE_FOLLOWER -> getString(R.string.profile_follow)
            else -> ""
        }
        textView(R.id.tv_title).text = titleActionBar

        val btnBack = view(R.id.btn_back)
        btnBack.setOnClickAction {
            requireActivity().onBackPressed()
        }

        followAdapter = FollowAdapter(mType)
        followAdapter.setListener(object : FollowAdapter.IFollowAction {
            override fun onChatClick(vtAccount: VTAccount) {
                // CHAT_REQUEST_CODE is the code onActivityResult matches to show an error from the
                // chat screen.
                ActivityChatConversation.startActivityChatConversationForResult(vtAccount, activity, CHAT_REQUEST_CODE)
            }

            override fun onAccountSelect(vtAccount: VTAccount) {
                // Tapping the current user's own row does nothing; any other account opens its
                // profile from this fragment.
                if (vtAccount.getID() != Global.getMe().Account.getID())
                    UserProfileFragment.pushFragmentUserProfile(vtAccount, this@FollowFragment)
            }

        })

        initView()
        initData()
    }

    private fun initView() {
        // Clearing first keeps a repeated initView from stacking a second EndlessScrollListener,
        // which would request each page twice.
        rv_follow.clearOnScrollListeners()
        rv_follow.setAdapter(followAdapter)
        rv_follow.layoutManager = LinearLayoutManager(requireContext())
        val linearLayoutManager: LinearLayoutManager =
                rv_follow.layoutManager as LinearLayoutManager
        val listener = object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (hasNext) {
                    // Follower/following lists page by the id of the last loaded follow entry
                    var offset = mListFollowComponent.size.toLong()
                    if (TYPE_FOLLOWER == mType || TYPE_FOLLOWING == mType) {
                        offset = offsetId
                    }
                    getFollow(offset)
                }

            }
        }
        rv_follow.addOnScrollListener(EndlessScrollListener(linearLayoutManager, listener))
        offline_retry.setOnClickAction {
            initData()
        }
        val textNoData =
                when (mType) {
                    TYPE_FOLLOWING -> {
                        getString(R.string.no_following_user)
                    }
                    TYPE_FOLLOWER -> {
                        getString(R.string.no_follower_user)
                    }
                    else -> {
                        ""
                    }
                }
        textView(R.id.tv_no_data).text = textNoData
        val btnSearch = view(R.id.btn_search)
        btnSearch.setOnClickAction {

            // Nothing opens while Global.needVerifyEmail returns true.
            if (Global.needVerifyEmail(activity))
                return@setOnClickAction

            val searchFriendFragment = SearchFriendFragment.newInstance(3,
                    getString(R.string.search), object : SearchFriendFragment.IOnChooseFriend {
                override fun onClickUser(account: VTAccount?) {
                    // Choosing a user in the search opens that user's profile activity; the select
                    // button has no action here.
                    ActivityUserProfile.startActivityWithAccount(account, activity)
                }

                override fun onClickSelectButton(account: VTAccount?, isAddToGroup: Boolean) {
                }

            })
            pushFragmentUp(searchFriendFragment, true)
        }

        // The plain action bar and the search button are shown, and the inline search bar is
        // hidden.
        view(R.id.action_bar_search).visibility = android.view.View.GONE
        view(R.id.actionbar).visibility = android.view.View.VISIBLE
        view(R.id.btn_search).visibility = android.view.View.VISIBLE
        swipe_refresh_follow.isRefreshing = false
        // Pull-to-refresh and the offline retry button both reload from the first page through
        // initData.
        swipe_refresh_follow.setOnRefreshListener {
            initData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled chat result with CHAT_REQUEST_CODE is handled, and only when it carries
        // an error_message extra; every other result is ignored.
        when {
            ((requestCode == CHAT_REQUEST_CODE) && (resultCode == Activity.RESULT_CANCELED)) -> {
                val error = data?.getStringExtra("error_message")
                error?.let {
                    showFail(it)
                }
            }
        }
    }

    private fun initData() {
        // With offset 0, the callback in getFollow clears both lists before adding the first page,
        // so old rows stay on screen until new data arrives.
        offsetId = 0
        getFollow(0)
    }

    /**
     * Sends a request only for TYPE_FOLLOWER or TYPE_FOLLOWING and merges the returned page into
     * the lists.
     */
    private fun getFollow(offset: Long) {
        // The full-screen progress appears only before anything is loaded; later pages rely on the
        // adapter's loading row.
        if (mListFollowComponent.size == 0) {
            showProgress()
        }
        if (isNetworkAvailable(requireContext())) {
            if (TYPE_FOLLOWER == mType || TYPE_FOLLOWING == mType) {
                VTDBService.getFollow(requireActivity(), vtAccount, offset, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        dismissProgress()
                        swipe_refresh_follow.visibility = View.VISIBLE
                        view_offline.visibility = View.GONE
                        view_no_data.visibility = View.GONE
                        followAdapter.hideLoading()
                        swipe_refresh_follow.isRefreshing = false
                        this@FollowFragment.hasNext = hasNext
                        if (list != null) {
                            // offset is the value captured when the request was made, so only a
                            // first-page request clears the lists, in the same callback that adds
                            // the new rows.
                            if (offset == 0L) {
                                mListFollowAccount.clear()
                                mListFollowComponent.clear()
                            }
                            if (list.size > 0) {
                                for (obj in list) {
                                    if (obj is VTFollow) {
                                        val account = obj.Follow!!
                                        // Overwritten for each entry, so after the loop it holds
                                        // the last entry's id.
                                        offsetId = obj.getID()
                                        mListFollowAccount.add(account)
                                        val component = FollowComponent(account)
                                        // followStatus reflects whether the current user already
                                        // follows this account: 1 if so, otherwise 3.
                                        if (Global.getMe().isFollowing(account)) {
                                            component.followStatus = 1
                                        } else {
                                            component.followStatus = 3
                                        }
                                        mListFollowComponent.add(component)
                                        // Accounts with stale state refresh in the background, and
                                        // each finished refresh calls planToRefresh rather than
                                        // redrawing at once.
                                        if (account.shouldRefreshState()) {
                                            account.refreshUserState {
                                                planToRefresh()
                                            }
                                        }
                                    }
                                }
                                followAdapter.setData(mListFollowComponent)
                            } else {
                                // An empty page shows the no-data screen only when nothing was
                                // loaded before; an empty later page leaves the shown rows as they
                                // are.
                                if (mListFollowAccount.size == 0) {
                                    swipe_refresh_follow.visibility = View.GONE
                                    view_offline.visibility = View.GONE
                                    view_no_data.visibility = View.VISIBLE
                                }
                            }
                            if (hasNext) {
                                followAdapter.showLoading()
                            }
                        }
                    }

                    // On an error the rows and views stay as they were; only the spinners stop and
                    // the message is shown.
                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        swipe_refresh_follow.isRefreshing = false
                        activity?.let { NotificationUtil.showFail(it, error) }
                    }
                }, mActivityType)
            }
        } else {
            dismissProgress()
            swipe_refresh_follow.isRefreshing = false
            // With no connection, an empty list switches to the offline screen, while a list that
            // already has rows keeps them and shows a toast.
            if (mListFollowAccount.size == 0) {
                swipe_refresh_follow.visibility = View.GONE
                view_offline.visibility = View.VISIBLE
                view_no_data.visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }

    }

    var isPlaningToRefresh = false
    /**
     * Groups redraws: the first call schedules one notifyDataSetChanged after 1000 ms and later
     * calls return early until it runs, so thirty state refreshes finishing within one second
     * cause a single redraw.
     */
    private fun planToRefresh() {
        if (isPlaningToRefresh) {
            return
        }
        isPlaningToRefresh = true
        Handler().postDelayed({
            isPlaningToRefresh = false
            followAdapter.notifyDataSetChanged()
        }, 1000L)
    }

    companion object {
        const val TYPE_FOLLOWING = 1
        const val TYPE_FOLLOWER = 2
        const val CHAT_REQUEST_CODE = 2303

        /**
         * Any type other than TYPE_FOLLOWING or TYPE_FOLLOWER gives action type 0 and a blank
         * title, and getFollow then sends no request.
         */
        fun newInstance(account: VTAccount, type: Int): FollowFragment {
            val fragment = FollowFragment()
            fragment.mType = type
            fragment.mActivityType = when (type) {
                TYPE_FOLLOWING -> ENUM.MSAccountActionTypeFollowing
                TYPE_FOLLOWER -> ENUM.MSAccountActionTypeFollowers
                else -> 0
            }
            fragment.vtAccount = account
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putInt("activityType", fragment.mActivityType)
                // The account is stored as JSON so that onActivityCreated can rebuild it with
                // setInfo after re-creation.
                putString("account", account.toJSON())
            }
            return fragment
        }
    }

}
