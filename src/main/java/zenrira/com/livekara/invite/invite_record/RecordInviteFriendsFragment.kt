/*
 * Fragment screen for choosing accounts to invite to a recorded song (MSRecord), working either on
 * the user's follow list or on a search. The mode in mType decides where rows come from.
 * onActivityCreated binds the views, then initView wires the adapter and listeners, then initData
 * resets paging and calls getFriends, which routes to getFollow or onSearchFriends. Every
 * successful page lands in handleListFriends, which appends to the shared mListFollowAccount and
 * updates offsetId and hasNext for the endless-scroll loader. The continue button hands the
 * adapter's selection to prepareInviteFriends, which weighs it against free post cards and
 * diamonds before doInviteFriends sends the invite.
 */
package zenrira.com.livekara.invite.invite_record

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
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
import zenrira.com.livekara.xlib.xUtils

/**
 * Instances must come from newInstance, because record is lateinit and is read by the search
 * button, the confirm dialog and the invite call.
 */
open class RecordInviteFriendsFragment : BaseFragment() {
    /**
     * Accumulates rows across pages; the adapter is handed this same list on every page, and its
     * size doubles as the paging offset for searches.
     */
    private val mListFollowAccount = ArrayList<VTAccount>()
    /**
     * Copied from the last server response; the endless-scroll callback only fetches another page
     * while it is true.
     */
    private var hasNext: Boolean = false
    private lateinit var inviteAdapter: SearchFriendAdapter
    /**
     * Paging cursor for the follow list: 0 means "first page", and handleListFriends clears the
     * list when it sees 0.
     */
    private var offsetId = 0L
    /**
     * Set only from the search field's IME action; while blank, onSearchFriends returns without
     * loading anything.
     */
    private var keySearch = ""
    /**
     * Defaults to the follow-list mode; newInstance overwrites it before the view exists, so every
     * mode branch in initView sees the final value.
     */
    private var mType = TYPE_FRIENDs
    private var mTitle = "Select friend"
    lateinit var record  :MSRecord
    lateinit var swipe_refresh_invite: SwipeRefreshLayout
    lateinit var rv_invite       : RecyclerView
    lateinit var btn_search            : View
    lateinit var offline_retry         : View
    lateinit var actionbar             : View
    lateinit var btn_back              : View
    lateinit var action_bar_search     : View
    lateinit var btn_cancel            : View
    lateinit var edt_search            : AutoCompleteTextView
    lateinit var tv_title              : TextView
    lateinit var btn_clear_text        : View
    lateinit var tvFreeCardMessage     :TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invite_friend, container, false)
    }

    /**
     * Views are bound before initView because initView reads them; initView runs before initData
     * so the adapter exists when results arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        swipe_refresh_invite =     swipeRefreshLayout(R.id.swipe_refresh_invite)
        rv_invite        =     recyclerView(R.id.rv_invite)
        btn_search             =     view(R.id.btn_search)
        offline_retry          =     view(R.id.offline_retry)
        actionbar              =     view(R.id.actionbar)
        btn_back               =     view(R.id.btn_back)
        action_bar_search      =     view(R.id.action_bar_search)
        btn_cancel             =     view(R.id.btn_cancel)
        edt_search             =     autoCompleteTextView(R.id.edt_search)
        tv_title               =     textView(R.id.tv_title)
        btn_clear_text         =     view(R.id.btn_clear_text)
        tvFreeCardMessage = textView(R.id.tvFreeCardMessage)
        initView()
        initData()
    }

    /**
     * Configures the list, the paging listener and the mode-specific action bar. It also wires the
     * continue button, which is shared by all modes.
     */
    private fun initView() {
        inviteAdapter = SearchFriendAdapter()
        inviteAdapter.setSelectButtonTitles(getString(R.string.select), getString(R.string.selected), true)

        inviteAdapter.setListener(object : SearchFriendFragment.IOnChooseFriend {
            override fun onClickSelectButton(account: VTAccount?, select: Boolean) {
                // Each select or deselect changes the selection count, so the free-card message is
                // recomputed from the adapter's current selection.
                refreshFreePostCard()
            }

            override fun onClickUser(account: VTAccount?) {
                ActivityUserProfile.startActivityWithAccount(account, getActivity())
            }
        })
        // Runs once before any data loads so the message is filled in from the start.
        refreshFreePostCard()
        // Normal-user search gets follow button type 1; every other mode, including friend search,
        // gets type 0.
        if(mType == TYPE_SEARCH_NORMAL_USERs){
            inviteAdapter.setFollowButtonType(1)
        }else{
            inviteAdapter.setFollowButtonType(0)
        }


        // Pull-to-refresh is turned off; reloading happens only through initData, from the retry
        // button or a new search.
        swipe_refresh_invite.isEnabled = false
        // Clearing first ensures the endless listener added below is the only scroll listener on
        // the list.
        rv_invite.clearOnScrollListeners()
        rv_invite.adapter = inviteAdapter
        rv_invite.layoutManager = LinearLayoutManager(requireContext())

        val linearLayoutManager = rv_invite.layoutManager as LinearLayoutManager
        rv_invite.addOnScrollListener(
            EndlessScrollListener(
                linearLayoutManager,
                object : EndlessScrollListener.OnLoadMoreListener {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        // The page and count arguments are ignored; the next page is chosen by
                        // offsetId or the list size inside the fetch methods.
                        if (hasNext) {
                            getFriends()
                        }
                    }
                })
        )
        // Retry restarts from the first page rather than continuing the current one.
        offline_retry.setOnClickAction {
            initData()
        }
        textView(R.id.tv_no_data).text = getString(R.string.no_following_user)
        mTitle = getString(R.string.invite_friend)
        // Follow-list mode shows the titled action bar with a search button; the search modes show
        // the search bar instead.
        if (mType == TYPE_FRIENDs) {

            // The bar's top margin is set to the status bar height so it starts below the status
            // bar.
            val params: ConstraintLayout.LayoutParams = actionbar
                .getLayoutParams() as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            actionbar.layoutParams = params
            tv_title.text = mTitle
            btn_back.setOnClickAction {
                requireActivity().onBackPressed()

            }



            btn_search.setOnClickAction {
                // Opens a second instance of this fragment for the same record in normal-user
                // search mode; that is why a search-mode invite pops two fragments.
                pushFragmentUp(newInstance(record,TYPE_SEARCH_NORMAL_USERs),true)
            }
            action_bar_search.visibility = View.GONE
            actionbar.visibility = View.VISIBLE
            btn_search.visibility = View.VISIBLE
        } else {
            val params: ConstraintLayout.LayoutParams = action_bar_search
                .getLayoutParams() as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            action_bar_search.layoutParams = params
            action_bar_search.visibility = View.VISIBLE
            actionbar.visibility = View.GONE
            btn_search.visibility = View.GONE
            btn_cancel.setOnClickAction {
                requireActivity().onBackPressed()
                hideKeyboard()
            }

            // A search starts only on the keyboard's search action. The trimmed text replaces
            // keySearch, and paging restarts. Returning true consumes the action.
            edt_search.setOnEditorActionListener { view, i, keyEvent ->
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keySearch = view.text.toString().trim()
                    initData()
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            edt_search.requestFocus()
            edt_search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // the clear button is shown while the field holds any text
                    if (s.isNullOrEmpty()) {
                        btn_clear_text.visibility = View.GONE
                    } else {
                        btn_clear_text.visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            btn_clear_text.setOnClickAction {
                // Passing false makes AutoCompleteTextView skip filtering, so no suggestion
                // dropdown opens; the emptied text then hides the clear button through the watcher
                // above.
                edt_search.setText("", false)

            }
            showKeyboard()


        }

        view(R.id.buttonContinue).setOnClickListener {
            // With nothing selected, a failure message is shown and neither the cost check nor any
            // request runs.
            if (inviteAdapter.selected.size == 0) {
                NotificationUtil.showFail(getActivity(), getString(R.string.duet_not_select_friend))
            } else {
                prepareInviteFriends()
            }
        }
    }
    /**
     * Picks one of three messages from selected count versus FreePostCard. With 3 free cards, 1
     * selected shows free_post_card_1 with 2, 3 selected shows free_post_card_0, and 5 selected
     * shows free_post_card_2 with 2.
     */
    fun refreshFreePostCard(){
        val sl = inviteAdapter.selected
        val available  = Global.getMe().Account.FreePostCard
        if (sl.size == available) {
            tvFreeCardMessage.setText(getString(R.string.free_post_card_0))
        }else if(sl.size < available ){
            val s = getString(R.string.free_post_card_1)
            val t= String.format(s,available- sl.size)
            tvFreeCardMessage.setText(t)
        }else{
            val s = getString(R.string.free_post_card_2)
            val t= String.format(s,sl.size-available)
            tvFreeCardMessage.setText(t)
        }
    }





    /**
     * The spinner is shown only when the list is empty, i.e. for a first page. The offset sent is
     * the current list size, not offsetId. A mode other than the two search types issues no
     * request.
     */
    private fun onSearchFriends() {
        if (keySearch.isBlank())
            return
        if (mListFollowAccount.size == 0)
            showProgress()
        if (requireContext().isNetworkAvailable()) {
            if(mType == TYPE_SEARCH_NORMAL_USERs) {
                // Normal-user search receives getActivity(), which may be null, while the friend
                // search below uses requireActivity().
                VTDBService.searchUser(
                    getActivity(),
                    keySearch,
                    mListFollowAccount.size,
                    object : VTDBService.IQueryList {
                        override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                            handleListFriends(hasNext, list)
                        }

                        // On error the rows already loaded stay on screen; only the spinner is
                        // dismissed.
                        override fun onActionCompleted(code: Int, error: String?) {
                            dismissProgress()
                            NotificationUtil.showFail(requireActivity(), error)
                        }
                    }
                )
            }else if (mType == TYPE_SEARCH_FRIENDs){
                VTDBService.searchFriends(requireActivity(),keySearch,mListFollowAccount.size,object:VTDBService.IQueryList{
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleListFriends(hasNext, list)
                    }

                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        NotificationUtil.showFail(requireActivity(), error)
                    }


                });
            }
        } else {
            // When offline with nothing loaded, the full offline view (with its retry button)
            // replaces the list. If rows already exist, they stay, and a short failure notice is
            // shown.
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                rv_invite.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Resetting both the cursor and the list makes the next response count as a first page in
     * handleListFriends.
     */
    private fun initData() {
        this.offsetId = 0
        mListFollowAccount.clear()
        getFriends()
    }

    private fun getFriends() {
        if (mType == TYPE_FRIENDs)
            getFollow()
        else onSearchFriends()
    }


    /**
     * Follows are paged by offsetId, which holds the ID of the last follow received, so each call
     * continues after the previous page.
     */
    private fun getFollow() {
        if (mListFollowAccount.size == 0)
            showProgress()
        if (requireContext().isNetworkAvailable()) {
            VTDBService.getFollow(requireActivity(), Global.getMe().Account, offsetId,object:VTDBService.IQueryList{
                override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                    handleListFriends(hasNext, list)
                }

                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    NotificationUtil.showFail(requireActivity(),error)
                }

            }, 6 )
        } else {
            dismissProgress()
            if (mListFollowAccount.size == 0) {
                rv_invite.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Every successful response restores list visibility, hides the adapter's loading row and
     * stores hasNext before the rows are examined. A null list leaves the rows untouched and skips
     * the loading row.
     */
    private fun handleListFriends(hasNext: Boolean, list: java.util.ArrayList<*>?) {
        dismissProgress()
        rv_invite.visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        inviteAdapter.hideLoading()
        this.hasNext = hasNext
        list?.let {
            // offsetId still 0 means this response is a first page, so leftovers from an earlier
            // query are dropped.
            if (offsetId == 0L)
                mListFollowAccount.clear()
            if (it.size > 0) {
                for (t in it) {
                    // Follow results are unwrapped to the followed account. The follow's ID
                    // becomes the cursor, so after a page ending in follow ID 120 the next
                    // getFollow sends 120.
                    if (t is VTFollow) {
                        val follow = t as VTFollow?
                        val account = follow!!.Follow
                        offsetId = follow.getID()
                        mListFollowAccount.add(account )
                    } else if (t is VTAccount) {
                        // Search results carry accounts directly; offsetId is set from the list
                        // size before the add, and search paging itself uses the list size
                        // instead.
                        offsetId = (mListFollowAccount.size - 1).toLong()
                        mListFollowAccount.add(t )
                    }
                }
                inviteAdapter.setData(mListFollowAccount)
            } else {
                // An empty page shows the no-data view only when nothing has been loaded at all;
                // later empty pages leave the existing rows visible.
                if (mListFollowAccount.size == 0) {
                    rv_invite.visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }
            // The loading row is added after setData so it sits below the rows of the page just
            // received.
            if (hasNext) {
                inviteAdapter.showLoading()
            }
        }
    }
    /**
     * Open so subclasses can change how the invite is sent. Returns silently for an empty list,
     * and also when Global.needVerifyEmail reports true.
     */
    open fun doInviteFriends(friends : ArrayList<VTAccount>){
        if(friends.size == 0) return
        if (Global.needVerifyEmail(activity as BaseActivity))
            return
        if (requireContext().isNetworkAvailable()){
            showProgress()
            VTDBService.recordInvite(activity,record,friends,object:VTDBService.IActionListener{
                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()
                    if(error == null ){
                        showSuccess(getString(R.string.success))

                        // In follow-list mode one fragment is popped. In search mode two are
                        // popped: this search fragment and the one beneath it that pushed it.
                        if(mType == TYPE_FRIENDs){
                            popCurrentFragment(true)
                        }else{
                            popCurrentFragment(true)
                            popCurrentFragment(false)
                        }

                    }else{
                        showFail(error)
                    }
                }

            })
        }else{
            NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
        }
    }

    /**
     * Cost in diamonds is the selection size minus FreePostCard; for example, 5 selected with 3
     * free cards costs 2. A cost of zero or less sends the invite at once; otherwise the user
     * confirms, or is sent to earn diamonds.
     */
    fun prepareInviteFriends(){
        val usersSelected = inviteAdapter.selected
        val shareNumber = usersSelected.size
        // The adapter's selection captured here is the list later passed to doInviteFriends from
        // the dialog callbacks.
        val diamonds = shareNumber - (Global.getMe().Account.FreePostCard)
        if(diamonds > 0 ){
            // VIP accounts that can afford the cost get a confirm message filled with record name,
            // invite count and diamond cost; confirmation is button position 1.
            if (Global.getMe().Account.isSubscriptedVip) {
                if (diamonds <= (Global.getMe().Account.Diamonds)) {
                    var msg = getString(R.string.send_record_confirm_diamons);
                    msg = String.format(msg, record.Name, shareNumber, diamonds);
                    xUtils.showDialog(context, getString(R.string.warning), msg,
                        getString(R.string.ok), getString(R.string.cancel), object : xUtils.IDialogListener {
                            override   fun onClickButton(buttonPosition: Int) {
                                if (buttonPosition == 1) {
                                    doInviteFriends(usersSelected)
                                }
                            }
                        })
                } else {
                    showNotEnoughDiamondDialog()
                }
            } else { //not Subscripted VIP
                // Non-VIP accounts that can afford it get a fixed message with a minus-diamond
                // button, also at position 1.
                if (diamonds <= (Global.getMe().Account.Diamonds)) {
                    var msg = getString(R.string.subscripted_send_song_enough_diamond)
                    xUtils.showDialog(getActivity(), getString(R.string.warning), msg,
                        getString(R.string.minus_diamond), getString(R.string.cancel), object : xUtils.IDialogListener {
                            override   fun onClickButton(buttonPosition: Int) {
                                if (buttonPosition == 1) {
                                    doInviteFriends(usersSelected)
                                }
                            }
                        })
                } else {
                    //not enough Diamonds, show Dialog to earn Diamonds
                    val msg = getString(R.string.subscripted_send_song_not_enough_diamond)
                    xUtils.showDialog(getActivity(), getString(R.string.warning), msg,
                        getString(R.string.earn_diamond), getString(R.string.cancel), object : xUtils.IDialogListener {
                            override   fun onClickButton(buttonPosition: Int) {
                                // In the earn dialog, the earn button is at position 0, unlike the
                                // confirm dialogs above.
                                if (buttonPosition == 0) {
                                    (activity as BaseActivity?)!!.earnDiamonds()
                                }
                            }
                        })
                }
            }


        }else{
            doInviteFriends(usersSelected)
        }
    }


    /**
     * The mode constants are the values stored in mType and compared throughout initView,
     * getFriends, onSearchFriends and doInviteFriends.
     */
    companion object {
        const val TYPE_FRIENDs = 1
        const val TYPE_SEARCH_FRIENDs=2
        const val TYPE_SEARCH_NORMAL_USERs=3
        const val TYPE_SEARCH_NORMAL_USERs_4_MAKING_FRIEND=3

        /**
         * Sets mType and record directly on the new instance rather than through an arguments
         * Bundle.
         */
        fun newInstance(record : MSRecord,type: Int): RecordInviteFriendsFragment {
            val ms = RecordInviteFriendsFragment()
            ms.mType = type
            ms.record    = record
            return ms
        }
    }
}
