/*
 * Shows a list of accounts to invite into a room, either the people the current user follows or
 * the results of a user or friend search, and sends the chosen accounts as a room invite. initData
 * resets the paging state, getFriends picks getFollow or onSearchFriends by mType, and every
 * server reply lands in handleListFriends, which appends a page to mListFollowAccount and hands it
 * to the adapter. The endless scroll listener calls getFriends again while hasNext is true. The
 * Continue button reads the adapter's selection and passes it to doInviteFriends, which closes the
 * screen once the invite succeeds.
 */
package zenrira.com.livekara.invite.invite_room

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTFollow
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.users.search_friends.SearchFriendAdapter
import zenrira.com.livekara.users.search_friends.SearchFriendFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard

open class RoomInviteFriendsFragment : BaseFragment()
{
	/**
	 * Bound in initView and disabled there, so pull-to-refresh never starts a reload.
	 */
	lateinit var swipe_refresh_invite: SwipeRefreshLayout
	lateinit var tvFreeCardMessage: TextView

	/**
	 * Set only by newInstance, which also keeps it (as JSON) in the arguments for a fragment the
	 * system re-creates. The search button and the invite both read it, so a fragment built any
	 * other way fails there.
	 */
	lateinit var room: VTRoom

	/**
	 * Paging cursor sent by getFollow, taken from the last VTFollow received. A value of 0 tells
	 * handleListFriends that the incoming page replaces the list.
	 */
	private var offsetId = 0L
	/**
	 * Last value reported by the server; the scroll listener only loads another page while it is
	 * true.
	 */
	private var hasNext = false

	/**
	 * Pages accumulate here. Size 0 means nothing has loaded yet, which decides whether a progress
	 * dialog is shown and whether being offline shows the offline view or only a toast.
	 */
	private val mListFollowAccount = ArrayList<VTAccount>()
	private lateinit var inviteAdapter: SearchFriendAdapter

	/**
	 * Trimmed text taken from the keyboard's search action; while it is blank, onSearchFriends
	 * sends no request, so a search screen opens empty.
	 */
	private var keySearch = ""
	/**
	 * Overwritten by newInstance, and read back from the arguments by a fragment the system
	 * re-creates. The field initializer only applies when the fragment is built directly.
	 */
	private var mType = TYPE_FRIENDs
	/**
	 * Replaced with the invite_friend string in initView before it is shown.
	 */
	private var mTitle = "Select friend"

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_invite_friend, container, false)
	}

	/**
	 * initView must run before initData, because the first result calls into inviteAdapter, which
	 * is created in initView.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?)
	{
		super.onActivityCreated(savedInstanceState)
		arguments?.let {
			mType = it.getInt("type", mType)
			// The room is rebuilt from its JSON only when newInstance did not already set it on
			// this instance.
			if (!::room.isInitialized) room = VTRoom().apply { setInfo(it.getString("room")) }
		}
		initView()
		initData()
	}

	private fun initView()
	{
		swipe_refresh_invite = swipeRefreshLayout(R.id.swipe_refresh_invite)
		tvFreeCardMessage = textView(R.id.tvFreeCardMessage)
		tvFreeCardMessage.visibility =  View.GONE

		inviteAdapter = SearchFriendAdapter()
		inviteAdapter.setSelectButtonTitles(getString(R.string.invite), getString(R.string.select), true)
		inviteAdapter.setListener(object : SearchFriendFragment.IOnChooseFriend
		{
			override fun onClickUser(account: VTAccount?)
			{
				ActivityUserProfile.startActivityWithAccount(account, activity)
			}

			override fun onClickSelectButton(account: VTAccount?, select: Boolean)
			{

			}
		})
		// Search among normal users gets follow button type 1; the friends list and friend search
		// get type 0.
		if (mType == TYPE_SEARCH_NORMAL_USERs)
		{
			inviteAdapter.setFollowButtonType(1)
		}
		else
		{
			inviteAdapter.setFollowButtonType(0)
		}

		swipe_refresh_invite.isEnabled = false
		// Clears any earlier listener before adding the endless one, so one scroll triggers only
		// one load-more call.
		recyclerView(R.id.rv_invite).clearOnScrollListeners()
		recyclerView(R.id.rv_invite).adapter = inviteAdapter
		recyclerView(R.id.rv_invite).layoutManager = LinearLayoutManager(requireContext())
		recyclerView(R.id.rv_invite).addOnScrollListener(EndlessScrollListener(recyclerView(R.id.rv_invite).layoutManager as LinearLayoutManager, object : EndlessScrollListener.OnLoadMoreListener
		{
			override fun onLoadMore(page: Int, totalItemsCount: Int)
			{
				if (hasNext)
				{
					getFriends()
				}
			}
		}))
		// Retry restarts from the first page, because initData resets offsetId and the list.
		view(R.id.offline_retry).setOnClickAction {
			initData()
		}
		textView(R.id.tv_no_data).text = getString(R.string.no_following_user)
		mTitle = getString(R.string.invite_friend)
		val edtSearch = autoCompleteTextView(R.id.edt_search)
		val btnClearText = view(R.id.btn_clear_text)
		// The friends list shows the plain action bar with a search button. Both search modes show
		// the search bar instead and open the keyboard. Either bar is pushed down by the status
		// bar height.
		if (mType == TYPE_FRIENDs)
		{
			val paramsActionBar = view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams
			paramsActionBar.topMargin = ViewUtils.getStatusBarHeight(requireContext())
			view(R.id.actionbar).layoutParams = paramsActionBar
			textView(R.id.tv_title).text = mTitle
			view(R.id.btn_back).setOnClickAction{
				requireActivity().onBackPressed()
			}
			view(R.id.btn_search).setOnClickAction{
				// Opens a second instance over this one for the same room; its successful invite
				// pops two fragments, so this list closes as well.
				pushFragmentUp(newInstance(room,TYPE_SEARCH_NORMAL_USERs),true)
			}
			view(R.id.action_bar_search).visibility = View.GONE
			view(R.id.actionbar).visibility = View.VISIBLE
			view(R.id.btn_search).visibility = View.VISIBLE
		}
		else
		{
			val paramsActionBar = view(R.id.action_bar_search).layoutParams as ConstraintLayout.LayoutParams
			paramsActionBar.topMargin = ViewUtils.getStatusBarHeight(requireContext())
			view(R.id.action_bar_search).layoutParams = paramsActionBar
			view(R.id.action_bar_search).visibility = View.VISIBLE
			view(R.id.actionbar).visibility = View.GONE
			view(R.id.btn_search).visibility = View.GONE
			view(R.id.btn_cancel).setOnClickAction {
				requireActivity().onBackPressed()
				hideKeyboard()
			}

			// Only the search action starts a new query, from the first page; any other editor
			// action is left to the default handling.
			edtSearch.setOnEditorActionListener{ textView, actionId, _ ->
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					keySearch = textView.text.toString().trim()
					initData()
					hideKeyboard()
					true
				}
				else
				{
					false
				}
			}
			edtSearch.requestFocus()
			edtSearch.addTextChangedListener(object : TextWatcher
			{
				// count is the number of characters this change inserts, so any deletion (count 0)
				// hides the clear button and any insertion shows it.
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { if (count == 0) { btnClearText.visibility = View.GONE } else { btnClearText.visibility = View.VISIBLE } }
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun afterTextChanged(s: Editable?) {}
			})

			btnClearText.setOnClickAction {
				// Passing false sets the text without running the dropdown filter.
				edtSearch.setText("", false)
			}
			showKeyboard()
		}

		view(R.id.buttonContinue).setOnClickListener {
			val listFriendSelected = inviteAdapter.getSelected()
			if (listFriendSelected.size == 0)
			{
				NotificationUtil.showFail(activity, getString(R.string.duet_not_select_friend))
			}
			else
			{
				doInviteFriends(listFriendSelected)
			}
		}
	}

	/**
	 * Search pages use the current list size as their offset, for example 20 after two pages of
	 * 10. The server call depends on mType: searchUser for normal users, searchFriends for
	 * friends.
	 */
	private fun onSearchFriends()
	{
		if (keySearch.isBlank())
			return

		// The progress dialog covers only the first page; later pages rely on the adapter's
		// loading row.
		if (mListFollowAccount.size == 0)
		{
			showProgress()
		}

		if (isNetworkAvailable(requireContext()))
		{
			if (mType == TYPE_SEARCH_NORMAL_USERs)
			{
				VTDBService.searchUser(activity, keySearch, mListFollowAccount.size, object : VTDBService.IQueryList
				{
					override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?)
					{
						handleListFriends(hasNext, list)
					}

					override fun onActionCompleted(code: Int, error: String?) {
						dismissProgress()
						NotificationUtil.showFail(requireActivity(), error)
					}
				})
			}
			else if (mType == TYPE_SEARCH_FRIENDs)
			{
				VTDBService.searchFriends(requireActivity(), keySearch, mListFollowAccount.size, object : VTDBService.IQueryList
				{
					override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?)
					{
						handleListFriends(hasNext, list)
					}

					override fun onActionCompleted(code: Int, error: String?) {
						dismissProgress()
						NotificationUtil.showFail(requireActivity(), error)
					}
				})
			}
		}
		else
		{
			// Offline on the first page shows the offline view with its retry button; with rows
			// already shown, only a toast appears and the list stays.
			dismissProgress()
			if (mListFollowAccount.size == 0)
			{
				view(R.id.rv_invite).visibility = View.GONE
				view(R.id.view_offline).visibility = View.VISIBLE
				view(R.id.view_no_data).visibility = View.GONE
			}
			else
			{
				NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
			}
		}
	}

	private fun initData()
	{
		offsetId = 0L
		mListFollowAccount.clear()
		getFriends()
	}

	private fun getFriends()
	{
		if(mType == TYPE_FRIENDs)
		{
			getFollow()
		}
		else
		{
			onSearchFriends()
		}
	}

	/**
	 * Loads the current user's follow list after offsetId, using the same first-page progress and
	 * offline handling as onSearchFriends.
	 */
	private fun getFollow()
	{
		if (mListFollowAccount.size == 0)
		{
			showProgress()
		}

		if (isNetworkAvailable(requireContext()))
		{
			VTDBService.getFollow(requireActivity(), Global.getMe().Account, offsetId, object : VTDBService.IQueryList
			{
				override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?)
				{
					handleListFriends(hasNext, list)
				}

				override fun onActionCompleted(code: Int, error: String?) {
					dismissProgress()
					NotificationUtil.showFail(requireActivity(), error)
				}
			}, 6)
		}
		else
		{
			dismissProgress()
			if (mListFollowAccount.size == 0)
			{
				view(R.id.rv_invite).visibility = View.GONE
				view(R.id.view_offline).visibility = View.VISIBLE
				view(R.id.view_no_data).visibility = View.GONE
			}
			else
			{
				NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
			}
		}
	}

	/**
	 * Shared reply handler for all three queries. A null list only resets the visible views and
	 * stores hasNext. An empty page with nothing loaded shows the no-data view.
	 */
	private fun handleListFriends(hasNext: Boolean, list: java.util.ArrayList<*>?)
	{
		dismissProgress()

		view(R.id.rv_invite).visibility = View.VISIBLE
		view(R.id.view_offline).visibility = View.GONE
		view(R.id.view_no_data).visibility = View.GONE
		inviteAdapter.hideLoading()
		this.hasNext = hasNext

		if (list != null)
		{
			// On the first page, for example after initData set offsetId to 0, the list is cleared
			// so the page replaces old rows rather than adding to them.
			if (offsetId == 0L)
			{
				mListFollowAccount.clear()
			}

			if (list.size > 0)
			{
				for (o in list)
				{
					// Follow records contribute the followed account and move the cursor to their
					// own id; elements of any other type are skipped.
					if (o is VTFollow)
					{
						val account = o.Follow
						offsetId = o.getID()
						mListFollowAccount.add(account)
					}
					else if (o is VTAccount)
					{
						// For plain accounts the cursor comes from the list size before the add,
						// so after the first account offsetId is -1. Search requests do not read
						// offsetId.
						offsetId = (mListFollowAccount.size - 1).toLong()
						mListFollowAccount.add(o)
					}
				}

				inviteAdapter.setData(mListFollowAccount)
			}
			else if (mListFollowAccount.size == 0)
			{
				view(R.id.rv_invite).visibility = View.GONE
				view(R.id.view_offline).visibility = View.GONE
				view(R.id.view_no_data).visibility = View.VISIBLE
			}

			// Adds the loading row back only when another page can follow, so the list ends
			// without a spinner.
			if (hasNext)
				inviteAdapter.showLoading()
		}
	}

	/**
	 * Open for subclasses. Returns without sending when nothing is selected or when
	 * Global.needVerifyEmail reports that the email still needs verifying.
	 */
	open fun doInviteFriends(friends: ArrayList<VTAccount>)
	{
		if (friends.size == 0) return
		if (Global.needVerifyEmail(activity)) return

		if (isNetworkAvailable(requireContext()))
		{
			showProgress()
			VTDBService.roomInvite(requireActivity(),room, friends, object : VTDBService.IActionListener
			{
				override fun onActionCompleted(code: Int, error: String?)
				{
					dismissProgress()
					if (error != null)
					{
						showFail(error)
					}
					else
					{
						showSuccess(getString(R.string.success))
						if (mType == TYPE_FRIENDs)
						{
							popCurrentFragment(true)
						}
						else
						{
							// In search mode the second pop also closes the fragment beneath,
							// which is the friends list when search was opened from its search
							// button.
							popCurrentFragment(true)
							popCurrentFragment(false)
						}
					}
				}
			})
		}
		else
		{
			NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
		}
	}

	companion object
	{
		const val TYPE_FRIENDs = 1
		const val TYPE_SEARCH_FRIENDs = 2
		const val TYPE_SEARCH_NORMAL_USERs = 3
		// Shares the value 3 with TYPE_SEARCH_NORMAL_USERs, so every check against that constant
		// matches this one too.
		const val TYPE_SEARCH_NORMAL_USERs_4_MAKING_FRIEND = 3

		// Sets the fields directly for immediate use and also stores type and room JSON in the
		// arguments, which onActivityCreated reads when the system re-creates the fragment.
		fun newInstance(room: VTRoom, type:Int): RoomInviteFriendsFragment
		{
			val fragment = RoomInviteFriendsFragment()
			fragment.mType = type
			fragment.room = room
			fragment.arguments = Bundle().apply {
				putInt("type", type)
				putString("room", room.toJSON())
			}
			return fragment
		}
	}
}
