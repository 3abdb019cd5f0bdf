/*
 * Shows a paged list of users in one of two modes: mode 1 lists nearby users from
 * roomUsersJoiningNearBy, and mode 2 is a search screen that keeps a query history and gets its
 * results from searchUser. Every load goes through getNearBy, then getUserNearBy, whose success
 * callbacks feed handleListAccount. That method fills listUserNearBy, which the adapter displays
 * and whose size is the offset for the next page. At start the fragment also sets up GPSTracker,
 * asks for coarse location if it is missing, and sends early fixes to the server while storing
 * them on the shared Global account that distances are measured from. Follow buttons update
 * listUserSuggest at once and settle its state when the server answers.
 */
package zenrira.com.livekara.users.nearby

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Collections
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.gps.GPSTracker
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.liveroom.songs.choose.search.HistoryAdapter
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTLocation
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.SharePreferencesUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard

class NearByUserFragment : BaseFragment(){

    /**
     * Rows shown by nearByAdapter; they are cleared when a page at offset 0 arrives, and their
     * count is the offset for the next page.
     */
    private val listUserNearBy : MutableList<NearByComponent> = arrayListOf()
    /**
     * Suggested-user rows; the follow handlers index this list directly with the position the
     * adapter passes in.
     */
    private val listUserSuggest : MutableList<NearByComponent> = arrayListOf()
    private lateinit var gps: GPSTracker
    lateinit var swipe_refresh_invite: SwipeRefreshLayout
    private lateinit var nearByAdapter: NearByAdapter
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Whether the last loaded page reported more results; the endless scroll listener loads more
     * only while this is true.
     */
    private var hasNext = false
    /**
     * 1 for the nearby list and 2 for search (TYPE_NORMAL and TYPE_SEARCH); newInstance sets it
     * before the view exists, and initView and getUserNearBy read it.
     */
    private var mType = 1
    /**
     * Current search query; in mode 2 a blank value makes getNearBy skip the request.
     */
    private var keySearch = ""
    /**
     * How many location fixes have been sent; updateUserLocation stops sending once this passes 2.
     */
    internal var countUpdateLocation = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_nearby, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: gps must exist before checkLocation uses it, and initView must assign
        // swipe_refresh_invite and nearByAdapter before getNearBy touches them.
        initGPS()

        // Skips the permission check while the permission dialog is up, because its OK button
        // calls checkLocation itself.
        if(!isDialogShowing){
            checkLocation()
        }

        initView()
        getNearBy(0)
    }

    private fun initView(){
        val actionBarSearch = view(R.id.action_bar_search)
        val actionBar = view(R.id.actionbar)
        val btnSearch = view(R.id.btn_search)
        val tvTitle = textView(R.id.tv_title)
        val btnBack = view(R.id.btn_back)
        val btnCancel = view(R.id.btn_cancel)
        val edtSearch = autoCompleteTextView(R.id.edt_search)
        swipe_refresh_invite = swipeRefreshLayout(R.id.swipe_refresh_invite)

        // Normal mode shows a title bar with back and search buttons; the search button opens a
        // second instance of this fragment in mode 2.
        if(mType == 1){
            actionBarSearch.visibility = View.GONE
            actionBar.visibility = View.VISIBLE
            btnSearch.visibility = View.VISIBLE
            val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
            // Moves the bar down by the status bar height so it sits below the status bar.
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            actionBar.layoutParams = params
            tvTitle.text = getString(R.string.find_friends)
            btnBack.visibility = View.VISIBLE
            btnBack.setOnClickListener {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            btnSearch.setOnClickAction {
                pushFragmentUp(newInstance(type = 2),true)
            }
        }else{
            // Search mode shows the search bar, focuses the field with the keyboard open, and
            // lists stored queries until a search runs.
            val params = actionBarSearch.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            actionBarSearch.layoutParams = params
            actionBarSearch.visibility = View.VISIBLE
            actionBar.visibility = View.GONE
            btnSearch.visibility = View.GONE
            btnCancel.setOnClickAction {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            // Only the keyboard's search action starts a query: the trimmed text is saved to
            // history, the history list gives way to the results, and the first page is loaded.
            edtSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keySearch = v.text.toString().trim()
                    SharePreferencesUtils.addHistory(requireContext(),keySearch,"NEARBY_HISTORY")
                    clearHistory()
                    getNearBy(0)
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                false
            }
            edtSearch.requestFocus()
            showKeyboard()

            // Tapping a history entry runs the same steps as the search action, using the entry as
            // the query and copying it into the field.
            historyAdapter = HistoryAdapter { keyHistory: String ->
                keySearch = keyHistory
                edtSearch.setText(keySearch)
                SharePreferencesUtils.addHistory(requireContext(),keySearch,"NEARBY_HISTORY")
                clearHistory()
                getNearBy(0)
                hideKeyboard()
            }
            val btnClearText = view(R.id.btn_clear_text)
            val rvHistory = recyclerView(R.id.rv_history)
            rvHistory.layoutManager = LinearLayoutManager(requireContext())
            rvHistory.adapter = historyAdapter
            rvHistory.setHasFixedSize(true)
            initHistory()

            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    if (count == 0) {
                        btnClearText.visibility = View.GONE
                    } else {
                        btnClearText.visibility = View.VISIBLE
                    }
                }
            })

            // Passing false to setText empties the field without running the autocomplete filter;
            // the history list is then shown again.
            btnClearText.setOnClickAction {
                edtSearch.setText("", false)
                initHistory()
            }
        }

        nearByAdapter = NearByAdapter()
        // onFollow chooses between follow and unfollow from Global's follow state, not from the
        // adapter's isFollow flag.
        nearByAdapter.setListener(object :NearByAdapter.IUserNearByAction{
            override fun onChartRankingClick() {
                showRankingFragment()
            }

            override fun onFollow(acc: VTAccount, isFollow: Boolean, position: Int) {
                this@NearByUserFragment.onFollow(acc,position)
            }

            override fun onAccountSelect(acc: VTAccount) {
                // Tapping your own account does nothing; tapping any other account opens its
                // profile.
                if (acc.getID() != Global.getMe().Account.getID()) {
                    UserProfileFragment.pushFragmentUserProfile(acc, this@NearByUserFragment)
                }
            }
        })
        val rvInvite = recyclerView(R.id.rv_invite)
        // Drops any listeners already attached, so only this endless loader asks for pages.
        rvInvite.clearOnScrollListeners()
        rvInvite.adapter = nearByAdapter
        rvInvite.layoutManager = LinearLayoutManager(requireContext())
        rvInvite.addOnScrollListener(EndlessScrollListener(rvInvite.layoutManager as LinearLayoutManager, object : EndlessScrollListener.OnLoadMoreListener{
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (hasNext) {
                    // The next page starts after the rows already held; for example, 20 loaded
                    // rows request offset 20.
                    val offset = listUserNearBy.size
                    getNearBy(offset)
                }
            }
        }))
        (rvInvite.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val offline_retry = view(R.id.offline_retry)
        // The retry button on the offline view and pull-to-refresh both reload from the first
        // page.
        offline_retry.setOnClickAction {
            getNearBy(0)
        }
        textView(R.id.tv_no_data).text = getString(R.string.no_user_nearby)
        swipe_refresh_invite.isEnabled = true
        swipe_refresh_invite.isRefreshing = false
        swipe_refresh_invite.setOnRefreshListener{
            getNearBy(0)
        }
    }

    /**
     * Runs before a new query: hides the history, shows the results list and drops old rows, so
     * the full-screen progress shows and results start fresh.
     */
    private fun clearHistory(){
        view(R.id.rv_history).visibility = View.GONE
        view(R.id.rv_invite).visibility = View.VISIBLE
        listUserNearBy.clear()
    }
    /**
     * Shows the stored NEARBY_HISTORY queries in the reverse of the order getHistory returns, and
     * hides the results, offline and no-data views.
     */
    fun initHistory(){
        view(R.id.rv_history).visibility = View.VISIBLE
        view(R.id.rv_invite).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        view(R.id.view_offline).visibility = View.GONE

        val lstHistory = SharePreferencesUtils.getHistory(requireContext(),"NEARBY_HISTORY")
        Collections.reverse(lstHistory)
        historyAdapter.setData(lstHistory)
    }

    /**
     * Opens the singers chart in a WebFragment, using the chart URL with the user's info appended.
     */
    private fun showRankingFragment() {
        pushFragment(
                WebFragment.newInstance(
                        Global.stringUrlByAppendingMyInfo(Global.LKUsersChartUrl()),
                        getString(R.string.top_singer)
                )
                ,true)
    }

    private fun getNearBy(offset: Int) {
        // In search mode with no query there is nothing to fetch, so only the refresh spinner is
        // stopped.
        if(mType == 2 && keySearch.isBlank()){
            swipe_refresh_invite.isRefreshing = false
            return
        }
        getUserNearBy(offset)
    }

    private fun getUserNearBy(offset: Int) {
        // The full-screen progress shows only when no rows are held; later pages rely on the
        // adapter's loading row.
        if (listUserNearBy.size == 0) {
            showProgress()
        }
        if(requireContext().isNetworkAvailable()){
            // Both modes share the same result and error handling; only the service call differs,
            // and search also passes keySearch.
            if(mType == 1){
                VTDBService.roomUsersJoiningNearBy(requireActivity(), offset, object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleListAccount(hasNext,list,offset)
                    }

                    // On error the rows already shown stay; progress and the spinner stop and the
                    // message is shown.
                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        swipe_refresh_invite.isRefreshing = false
                        NotificationUtil.showFail(requireActivity(),error)
                    }
                })
            }else{
                VTDBService.searchUser(requireActivity(),keySearch,offset,object : VTDBService.IQueryList {
                    override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                        handleListAccount(hasNext,list,offset)
                    }

                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        swipe_refresh_invite.isRefreshing = false
                        NotificationUtil.showFail(requireActivity(),error)
                    }
                })
            }
        }else{
            // When offline with nothing on screen, the offline view replaces the list; if rows are
            // already shown, they stay and a toast reports that the connection is down.
            dismissProgress()
            swipe_refresh_invite.isRefreshing = false
            if (listUserNearBy.size == 0) {
                swipe_refresh_invite.visibility = View.GONE
                view(R.id.view_offline).visibility = View.VISIBLE
                view(R.id.view_no_data).visibility = View.GONE
            } else {
                NotificationUtil.showFail(requireActivity(),getString(R.string.internet_offline))
            }
        }
    }

    /**
     * Handles each successful page: clears the progress, offline and no-data views, records
     * has_next, then replaces rows when offset is 0 and appends them otherwise.
     */
    private fun handleListAccount(has_next: Boolean, list: ArrayList<*>?,offset:Int){
        dismissProgress()
        swipe_refresh_invite.isRefreshing = false
        swipe_refresh_invite.visibility = View.VISIBLE
        view(R.id.view_offline).visibility = View.GONE
        view(R.id.view_no_data).visibility = View.GONE
        nearByAdapter.hideLoading()
        hasNext = has_next
        if (offset == 0) {
            listUserNearBy.clear()
        }
        // A null list adds nothing and does not call setData or showLoading.
        list?.let {
            if(it.size > 0){
                // Entries that are not VTAccount are skipped. Each account gets its distance from
                // the user's stored location, and accounts whose state needs refreshing trigger a
                // refresh whose callback later redraws the list.
                it.forEach { obj ->
                    if(obj is VTAccount){
                        obj.calcDistanceFrom(Global.getMe().Account.Location_2)
                        listUserNearBy.add(NearByComponent(data = obj))
                        if(obj.shouldRefreshState()){
                            obj.refreshUserState {
                                planToRefresh()
                            }
                        }
                    }
                }
                nearByAdapter.setData(listUserNearBy)
            }else{
                // An empty page shows the no-data view only when no rows are held, so an empty
                // later page leaves earlier rows in place.
                if (listUserNearBy.size == 0) {
                    swipe_refresh_invite.visibility = View.GONE
                    view(R.id.view_offline).visibility = View.GONE
                    view(R.id.view_no_data).visibility = View.VISIBLE
                }
            }
            // Adds the adapter's loading row while more pages remain, matching the endless scroll
            // check on hasNext.
            if(has_next){
                nearByAdapter.showLoading()
            }
        }
    }

    /**
     * Debounces the per-account refresh callbacks: the first call schedules one
     * notifyDataSetChanged a second later, and calls that arrive before it runs are dropped, so
     * ten callbacks within that second give a single redraw.
     */
    var isPlaningToRefresh = false
    private fun planToRefresh() {
        if (isPlaningToRefresh) return
        isPlaningToRefresh = true
        Handler().postDelayed({
            isPlaningToRefresh = false
            nearByAdapter.notifyDataSetChanged()
        }, 1000)
    }

    private fun initGPS(){
        // Each location that GPSTracker reports goes to updateUserLocation.
        gps = GPSTracker {
            updateUserLocation()
        }
    }

    private fun updateUserLocation() {
        Timber.d("updateUserLocation")
        val latitude = gps.latitude
        val longitude = gps.longitude
        // A latitude or longitude of exactly 0.0 is treated as no fix and ignored.
        if (latitude != 0.0 && longitude != 0.0) {
            // Only the first few location updates are sent to the server
            if (countUpdateLocation <= 2) {
                // The check runs before the increment, so counts 0, 1 and 2 pass and at most three
                // fixes are sent per fragment instance.
                countUpdateLocation++
                val countryName = gps.getCountryName(latitude, longitude)
                val countryCode = gps.getCountryCode(latitude, longitude)
                val location = VTLocation()
                location.Latitude = latitude
                location.Longitude = longitude
                location.CountryName = countryName
                location.CountryCode = countryCode
                // The shared account location is created on the first fix and updated in place
                // afterwards, so handleListAccount measures distances from the latest sent fix.
                if (Global.getMe().Account.Location_2 == null) {
                    Global.getMe().Account.Location_2 = location
                } else {
                    Global.getMe().Account.Location_2.Latitude = latitude
                    Global.getMe().Account.Location_2.Longitude = longitude
                    Global.getMe().Account.Location_2.CountryName = countryName
                    Global.getMe().Account.Location_2.CountryCode = countryCode
                }
                // The server result is only logged; a failed update is not retried.
                VTDBService.updateLocation(requireActivity(), Global.getMe(), location, object : VTDBService.IActionWithDataListener {
                    override fun onActionCompleted(code: Int, data: Any?) {
                        Timber.d("update location success")
                    }

                    override fun onActionCompletedWithError(code: Int, error: String?) {
                        Timber.d("update location failed")
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops GPSTracker so no more fixes reach updateUserLocation after the view is gone.
        gps.stopUsingGPS()
    }

    /**
     * Request code that onRequestPermissionsResult checks.
     */
    private val PERMISSIONS_REQUEST_LOCATION = 1201
    /**
     * If coarse location is granted, the position is read now; otherwise permission is requested
     * and the answer comes back through onRequestPermissionsResult.
     */
    private fun checkLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updateCurrentLocation()
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ActivityCompat.requestPermissions(requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), PERMISSIONS_REQUEST_LOCATION)
        }
    }

    private fun updateCurrentLocation() {
        // When GPSTracker reports that location is unavailable, its settings alert is shown
        // instead of reading a position.
        if (gps.canGetLocation()) {
            updateUserLocation()
        } else {
            gps.showSettingsAlert(requireActivity())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant counts when the request code matches or the first permission is coarse location,
        // and there is exactly one result and it is granted; a denial does nothing.
        val isCoarseLocation = permissions.isNotEmpty() && permissions[0] == Manifest.permission.ACCESS_COARSE_LOCATION
        if ((requestCode == PERMISSIONS_REQUEST_LOCATION || isCoarseLocation)
                && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Waits for GPSTracker to obtain a location, then reads it through
            // updateCurrentLocation.
            gps.getLocation {
                updateCurrentLocation()
            }
        }
    }

    private var isDialogShowing = false; // Flag to indicate if the dialog is showing

    /**
     * Explains why location is needed: OK runs checkLocation again and Cancel closes the host
     * activity; both clear isDialogShowing.
     */
    private fun showDialogRequestPermission() {
        isDialogShowing = true

        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.need_permission_message)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            checkLocation()
            dialog.dismiss()
            isDialogShowing = false
        }
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            requireActivity().finish()
            isDialogShowing = false
        }
        builder.create().show()
    }

    /**
     * Loads suggested users into one group row inserted at the top of listUserNearBy. Each
     * suggestion starts at follow status 1 if already followed and 3 if not, and an error only
     * writes a log line.
     */
    private fun getUserSuggest() {
        VTDBService.getSuggestUsers(requireActivity(), object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                list?.let {
                    if (it.isNotEmpty()) {
                        listUserSuggest.clear()
                        it.forEach { obj ->
                            if (obj is VTAccount) {
                                val component = NearByComponent(6, obj)
                                if (Global.getMe().isFollowing(obj)) {
                                    component.followStatus = 1
                                } else {
                                    component.followStatus = 3
                                }
                                listUserSuggest.add(component)
                            }
                        }
                        listUserNearBy.add(0, NearByComponent(1, listUserSuggest))
                        nearByAdapter.setData(listUserNearBy)
                    }
                }
            }

            override fun onActionCompleted(code: Int, error: String?) {
                Timber.d("getUserSuggest : $error")
            }
        })
    }

    /**
     * Marks the suggestion as status 2 and redraws it while the request runs, then follows or
     * unfollows depending on whether the user is already followed; when offline nothing changes
     * except a toast.
     */
    private fun onFollow(vtAccount: VTAccount, position: Int) {
        if (requireContext().isNetworkAvailable()) {
            listUserSuggest[position].followStatus = 2
            nearByAdapter.refreshSuggest(position)
            if (Global.getMe().isFollowing(vtAccount)) {
                doUnfollowUser(vtAccount, position)
            } else {
                doFollowUser(vtAccount, position)
            }
        } else {
            NotificationUtil.showFail(requireActivity(), getString(R.string.internet_offline))
        }
    }

    /**
     * On success the status becomes 1; on failure it goes back to 3 and the error is shown.
     */
    private fun doFollowUser(vtAccount: VTAccount, position: Int) {
        VTDBService.postActivity(requireActivity(), Global.getMe(), 2, vtAccount, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                listUserSuggest[position].followStatus = 1
                nearByAdapter.refreshSuggest(position)
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                listUserSuggest[position].followStatus = 3
                nearByAdapter.refreshSuggest(position)
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    /**
     * Mirrors doFollowUser: on success the status becomes 3; on failure it goes back to 1 and the
     * error is shown.
     */
    private fun doUnfollowUser(vtAccount: VTAccount, position: Int) {
        VTDBService.postActivity(requireActivity(), Global.getMe(), 6, vtAccount, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                listUserSuggest[position].followStatus = 3
                nearByAdapter.refreshSuggest(position)
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                listUserSuggest[position].followStatus = 1
                nearByAdapter.refreshSuggest(position)
                NotificationUtil.showFail(requireActivity(), error)
            }
        })
    }

    companion object{
        /**
         * Name the two mType values.
         */
        const val TYPE_NORMAL = 1
        const val TYPE_SEARCH = 2

        /**
         * Sets mType before the fragment is added, so initView builds the chosen mode.
         */
        fun newInstance(type:Int): NearByUserFragment {
            val f = NearByUserFragment()
            f.mType = type
            return f
        }
    }
}
