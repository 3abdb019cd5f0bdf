/*
 * Shows one account's profile screen, with its ID badge, labels, fame, level and location line,
 * photo pager and follow counts, and buttons for follow, chat, rooms, records, block and report.
 * The account must be set by newInstance before onActivityCreated. That method binds the views,
 * draws the passed account through initView and fillAccountData, then calls refreshInfoData, which
 * fetches the account again and redraws it. Follow, block and info requests go through VTDBService
 * listeners that update the views when they answer. One CompositeDisposable holds the photo
 * auto-advance timer between onResume and onPause, and the other holds geocoding subscriptions
 * until onDestroy.
 */
package zenrira.com.livekara.profile.user_profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import me.relex.circleindicator.CircleIndicator
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.MySemiFragment
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.common.level.LevelManager
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordList
import zenrira.com.livekara.feed_toprecord.top.ICollectionDelegate
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKEntityList
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTLocation
import zenrira.com.livekara.profile.FameRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.profile.avatar.PhotosAdapter
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment
import zenrira.com.livekara.profile.follow.FollowFragment
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.observeOnMain
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

/**
 * Every view reads vtAccount. When refreshInfoData replaces it, fillAccountData runs again so the
 * screen matches the new data.
 */
class UserProfileFragment : BaseFragment() {

    companion object {
        /**
         * Checked in onActivityResult: a result code of 0 with this request code shows the
         * returned error text.
         */
        const val CHAT_REQUEST_CODE = 2302


        /**
         * Pushes a new profile onto parentFragment's stack only when the account passes
         * isValidModel. Otherwise no fragment is created and nothing is pushed.
         */
        fun pushFragmentUserProfile(vtAccount: VTAccount, parentFragment: BaseFragment) {
            if (vtAccount.isValidModel()) {
                val fragment = newInstance(vtAccount)
                parentFragment.pushFragment(fragment, true)
            }
        }

        /**
         * Sets vtAccount straight on the instance. Every later method reads that lateinit field
         * and throws UninitializedPropertyAccessException if the fragment was built without this
         * factory.
         */
        fun newInstance(vtAccount: VTAccount): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.vtAccount = vtAccount
            return fragment
        }
    }

    lateinit var tvAnauthenticated: TextView
    /**
     * Holds only the photo auto-advance timer. It is created in onActivityCreated, emptied in
     * onPause and refilled by startIntervalWork on each onResume.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Reassigned on every onMoreClick, so the sheet's two actions can dismiss the sheet that is
     * currently showing.
     */
    private lateinit var bottomDialog: BottomSheetDialog
    /**
     * Rebuilt on every fillAccountData run, so onNextPage reads the page count of the newest
     * adapter.
     */
    private lateinit var photosAdapter: PhotosAdapter
    lateinit var imgCopyIcon: ImageView
    lateinit var useridView: View
    lateinit var btn_follow: TextView
    lateinit var tv_follower_number: TextView
    lateinit var tv_following_number: TextView
    lateinit var tv_location: TextView
    private var isGetInfo = false
    lateinit var rootView: View
    lateinit var pager_photos: ViewPager
    lateinit var pager_indicator: CircleIndicator

    private var layoutParams: ConstraintLayout.LayoutParams? = null
    private var currentOffset: Float = 0f
    /**
     * Holds geocoding subscriptions added through addDisposable. It is cleared only in onDestroy,
     * not in onPause, so those subscriptions outlive a pause and resume.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private lateinit var vtAccount: VTAccount

    /**
     * Set in initView from the header's existing layout params.
     */
    var avatarWidth = 0

    /**
     * Set in initView to the real screen width.
     */
    var avatarHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so fillAccountData can find the label and fame views inside it.
        rootView = inflater.inflate(R.layout.fragment_user_profile, container, false)
        return rootView
    }

    /**
     * Registered with the host BaseActivity at the end of onActivityCreated. It sends the back key
     * to _onBackPressed and returns true after that runs. It is removed again in _onBackPressed
     * and onDestroyView.
     */
    val backListener = object : BaseActivity.IBackListener {
        override fun onBackPressed(): Boolean {
            _onBackPressed()
            return true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Created here, and onActivityCreated comes before onResume in the fragment lifecycle, so
        // the lateinit is set before startIntervalWork adds to it.
        disposable = CompositeDisposable()
        // These lookups must come before initView and fillAccountData, which both write to these
        // fields.
        tvAnauthenticated = textView(R.id.tvAnauthenticated)
        useridView = view(R.id.useridView)
        imgCopyIcon = imageView(R.id.imgCopyIcon)
        tv_location = textView(R.id.tv_location)
        pager_photos = viewPager(R.id.pager_photos)
        tv_follower_number = textView(R.id.tv_follower_number)
        tv_following_number = textView(R.id.tv_following_number)
        btn_follow = textView(R.id.btn_follow)
        pager_indicator = view(R.id.pager_indicator) as CircleIndicator

        // Order matters. initView sizes the header and picks the background, fillAccountData draws
        // the passed account at once, and refreshInfoData later replaces it with fetched data and
        // draws again.
        initView()

        fillAccountData()

        // refreshInfoData does nothing when offline, so the passed account stays on screen.
        refreshInfoData()
        (this.activity as BaseActivity).addOnBackKeyListener(backListener)
    }

    private fun fillAccountData() {
        // VerifyID view
        val account = vtAccount
        // A verified account shows its numeric ID, for example "ID: 1234". Tapping the row copies
        // "1234" as plain text to the clipboard and shows a success note. An unverified account
        // hides the whole row.
        if (account.IsVerified()) {
            tvAnauthenticated.visibility = View.VISIBLE
            tvAnauthenticated.text = String.format("ID: %d", account.getID())
            tvAnauthenticated.setTextColor(ViewUtils.getResourceColor(R.color.white))
            useridView.setOnClickListener {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "User ID", "" + account.getID()
                )
                clipboard.setPrimaryClip(clip)

                NotificationUtil.showSuccess(requireActivity() as Activity, getString(R.string.copied))
            }
            imgCopyIcon.visibility = View.VISIBLE
            useridView.visibility = View.VISIBLE
        } else {
            useridView.visibility = View.GONE
        }

        //Fill Spec Label
        val specLabelView = rootView.findViewById<View>(R.id.userLabelView)
        // Fills the label view from vtAccount. It runs again on every redraw, so the labels follow
        // the refreshed account.
        UserLabelViewHolder.bind(vtAccount, specLabelView, requireActivity() as BaseActivity)

        //Fill Fame Data ---------------
        val fameFrame = rootView.findViewById<View>(R.id.fameFrame)
        FameRenderer.renderFame(vtAccount.getFame(), fameFrame)

        // location......
        if (account.Location_2 != null) {
            // When Location_2 is null, tv_location is left as it was. Otherwise the branches are
            // tried in order: location off, a usable locality, zero coordinates, then geocoding.
            // With location off, only the level title and the level from Exps show, for example
            // "<title> 5".
            if (account.Location_2.LocationOff) {
                val pre = getString(R.string.level_title)
                val level = LevelManager.getInstance().levelByExps(vtAccount.Exps)
                val text = String.format("%s %d", pre, level)

                this.tv_location.text = text
            } else {
                val locality = account.Location_2.Locality

                // A locality counts only when it is not blank and not the literal text "null". The
                // line then joins level, locality and distance, so locality X at 12.34 km gives
                // "<title> 5 - X, 12.3 km". Locale.US fixes the marks, so 1234.56 shows as
                // "1,234.6 km".
                if (!locality.isBlank() && account.Location_2.Locality != "null") {
                    val pre = getString(R.string.level_title)
                    val level = LevelManager.getInstance().levelByExps(vtAccount.Exps)
                    val lal = String.format("%s %d", pre, level)
                    val defValue = account.Location_2.Locality

                    val distanceText = String.format(
                        Locale.US,
                        "%1\$,.1f km",
                        account.calcDistanceFrom(Global.getMe().Account.Location_2)
                    )

                    this.tv_location.text = lal + " - " + defValue + ", " + distanceText
                } else if (account.Location_2.Latitude == 0.0 && account.Location_2.Longitude == 0.0) {
                    val pre = getString(R.string.level_title)
                    val level = LevelManager.getInstance().levelByExps(vtAccount.Exps)
                    val lal = String.format("%s %d", pre, level)
                    val defValue = getString(R.string.unknow_location)

                    this.tv_location.text = "$lal - $defValue"
                } else {
                    // The last case has real coordinates but no usable locality. retrieveAddress
                    // looks up the area name and fills tv_location later, if the lookup emits.
                    retrieveAddress(account.Location_2)
                }
            }
        }

        // Photo View pager
        photosAdapter = PhotosAdapter(object : PhotosAdapter.IPhotoAction {
            override fun onPhotoClick(position: Int) {
                showFullPhotoFragment(position)
            }
        })

        // When xUtils reports under 80 MB free, the adapter is capped at 400 by 400 before it is
        // attached to the pager.
        val freeSize = xUtils.getFreeMemoryInMB(context)
        if (freeSize < 80) {
            photosAdapter.setMaxImageSize(400, 400)
        }

        pager_photos.adapter = photosAdapter
        // Runs after the adapter is attached, because it hands the photos to that adapter and
        // binds the indicator to the pager.
        fillPhotosToViewPager()

        //Follows
        this.tv_follower_number.text = account.CountFollowers.toString()
        this.tv_following_number.text = account.CountFollowing.toString()

        // Reads this.vtAccount at click time, so after a refresh the lists open for the refreshed
        // account.
        view(R.id.view_following).setOnClickAction {
            val f = FollowFragment.newInstance(this.vtAccount, FollowFragment.TYPE_FOLLOWING)
            pushFragment(f, true)
        }

        view(R.id.view_follower).setOnClickAction {
            val f = FollowFragment.newInstance(this.vtAccount, FollowFragment.TYPE_FOLLOWER)
            pushFragment(f, true)
        }

        // Button state follows Global.getMe(): selected with the following label when this account
        // is followed, unselected with the follow label otherwise.
        if (Global.getMe().isFollowing(account)) {
            this.btn_follow.isSelected = true
            this.btn_follow.text = getString(R.string.profile_following)
        } else {
            this.btn_follow.isSelected = false
            this.btn_follow.text = getString(R.string.profile_follow)
        }

        // Shows the button and hides progress_follow, the reverse of what onFollowUser does while
        // a request runs.
        this.btn_follow.visibility = View.VISIBLE
        view(R.id.progress_follow).visibility = View.GONE
        this.btn_follow.setOnClickAction {
            // Captures this run's local account, so the click acts on the account drawn by this
            // fillAccountData call.
            onFollowUser(account)
        }

        //Footer sections (Liveroom, Records, Semi-Records)
        view(R.id.vLiveroom).setOnClickListener {
            onClickLiveroom()
        }

        view(R.id.vRecord).setOnClickListener {
            onClickRecords()
        }

        view(R.id.vSemiRecord).setOnClickAction {
            onClickSemiRecord()
        }
    }

    private fun fillPhotosToViewPager() {
        pager_photos.invalidate()

        val list = ArrayList<String>()
        for (photo in this.vtAccount.Photos) {
            // URLs that start with either listed prefix are used as they are. Any other URL gets
            // "full_" put before its file name, so a/b/c.jpg becomes a/b/full_c.jpg. A URL with no
            // slash gives index 0, so the whole string is the name and becomes "full_" plus the
            // string.
            if (photo.startsWith("https://graph.facebook") || photo.startsWith("http://graph.facebook")) {
                list.add(photo)
            } else {
                val index = photo.lastIndexOf("/") + 1
                val photoName = photo.substring(index, photo.length)
                list.add(photo.replace(photoName, "full_$photoName"))
            }
        }

        photosAdapter.setPhotos(list)

        // Bound after setPhotos, so the indicator counts the new pages.
        pager_indicator.setViewPager(this.pager_photos)

        // One photo or none hides the dots. The count comes from vtAccount.Photos, which has the
        // same size as list.
        if (vtAccount.Photos.size <= 1) {
            pager_indicator.visibility = View.GONE
        } else {
            pager_indicator.visibility = View.VISIBLE
        }
    }

    private fun showFullPhotoFragment(position: Int) {
        // Opens the full-screen photos at the pager's current page, read from pager_photos.
        val currentItem = this.pager_photos.currentItem
        val fragment = FullPhotosFragment.newInstance(currentItem, vtAccount)
        pushFragmentUp(fragment, true)
    }

    private fun onFollowUser(vtAccount: VTAccount) {
        // Stops here when needVerifyEmail returns true, before any network check.
        if (Global.needVerifyEmail(activity)) return

        if (requireContext().isNetworkAvailable()) {
            // Swaps the button for progress_follow until the service callback shows the button
            // again.
            this.btn_follow.visibility = View.GONE
            view(R.id.progress_follow).visibility = View.VISIBLE

            // The current follow state picks the request: a followed account is unfollowed, any
            // other is followed.
            if (Global.getMe().isFollowing(vtAccount)) {
                doUnfollowUser(vtAccount)
            } else {
                doFollowUser(vtAccount)
            }
        } else {
            NotificationUtil.showFail(requireActivity() as Activity, getString(R.string.internet_offline))
        }
    }

    private fun doFollowUser(account: VTAccount) {
        // Posts activity code 2 from Global.getMe() for account. On completion, the label and the
        // follower count are read again from Global.getMe() and account, so they show whatever
        // state the call left.
        VTDBService.postActivity(
            requireActivity(),
            Global.getMe(),
            2,
            account,
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    this@UserProfileFragment.btn_follow.visibility = View.VISIBLE
                    view(R.id.progress_follow).visibility = View.GONE

                    if (Global.getMe().isFollowing(account)) {
                        this@UserProfileFragment.btn_follow.isSelected = true
                        this@UserProfileFragment.btn_follow.text = getString(R.string.profile_following)
                    } else {
                        this@UserProfileFragment.btn_follow.isSelected = false
                        this@UserProfileFragment.btn_follow.text = getString(R.string.profile_follow)
                    }

                    tv_follower_number.text = account.CountFollowers.toString()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    // Shows the service's error text as a failure note.
                    NotificationUtil.showFail(requireActivity() as Activity, error)
                }
            })
    }

    private fun doUnfollowUser(account: VTAccount) {
        // Same flow as doFollowUser, but posts activity code 6. The completion handler is
        // identical, so the final label depends only on Global.getMe().isFollowing after the call.
        VTDBService.postActivity(
            requireActivity(),
            Global.getMe(),
            6,
            account,
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    this@UserProfileFragment.btn_follow.visibility = View.VISIBLE
                    view(R.id.progress_follow).visibility = View.GONE

                    if (Global.getMe().isFollowing(account)) {
                        this@UserProfileFragment.btn_follow.isSelected = true
                        this@UserProfileFragment.btn_follow.text = getString(R.string.profile_following)
                    } else {
                        this@UserProfileFragment.btn_follow.isSelected = false
                        this@UserProfileFragment.btn_follow.text = getString(R.string.profile_follow)
                    }

                    tv_follower_number.text = account.CountFollowers.toString()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    NotificationUtil.showFail(requireActivity() as Activity, error)
                }
            })
    }

    private fun refreshInfoData() {
        // When offline, the fetch is skipped without any progress or message.
        if (requireContext().isNetworkAvailable()) {
            showProgress()

            VTDBService.userGetInfo(requireActivity(), vtAccount, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    // Dismisses progress first, then stops if the fragment is no longer added, so
                    // a detached fragment's views are not touched.
                    dismissProgress()
                    if (!isAdded) return

                    if (data != null) {
                        // A null payload keeps the old account but still draws again.
                        // fillAccountData rebuilds the adapter and binds every listener again on
                        // each run.
                        vtAccount = data as VTAccount
                    }

                    fillAccountData()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                    if (!isAdded) return
                    NotificationUtil.showFail(requireActivity() as Activity, error)
                }
            })
        }
    }

    private fun onClickUser(user: VTAccount?) {
        // Opens another profile only when user is not null and its ID differs from the signed-in
        // account's ID.
        user?.apply {
            if (this.getID() != Global.getMe().Account.getID()) {
                val fragment = newInstance(this)
                pushFragment(fragment, true)
            }
        }
    }

    fun onClickLiveroom() {
        showProgress()
        // Fetches info first, then checks vtAccount: a JoiningRoom or MyRoom opens
        // UserRoomProfile. Otherwise room_user_has_none is formatted with the username and shown
        // as a failure.
        VTDBService.userGetInfo(activity, vtAccount, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                dismissProgress()
                if (vtAccount.JoiningRoom != null || vtAccount.MyRoom != null) {
                    pushFragment(UserRoomProfile.newInstance(vtAccount), true)
                } else {
                    val pre = getString(R.string.room_user_has_none)
                    val text = String.format(pre, vtAccount.Username)
                    NotificationUtil.showFail(activity, text)
                }
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                NotificationUtil.showFail(activity, error)
                dismissProgress()
            }
        })
    }

    fun onClickRecords() {
        val collection = LKCollection()
        // Builds an LKCollection with ID 1, type 101 and vtAccount stored under "user", and gives
        // it to FragmentRecordList, which is made searchable within this account.
        collection.setID(1)
        collection.Name = getString(R.string.manage_record)
        collection.Type = 101
        collection.setValue(vtAccount, "user")
        val fragment = FragmentRecordList.newInstance(collection, true, object : ICollectionDelegate {
            override fun onClickViewAll(entityList: LKEntityList?) {
            }

            override fun onClickItem(item: VTBaseModel?, items: ArrayList<MSRecord>?, collection: VTBaseModel?) {
                // Only MSRecord items are played. Taps on any other item type are ignored.
                if (item is MSRecord)
                    playRecord(item, items, collection)
            }

        })
        fragment.setSearchable(true, this.vtAccount)
        pushFragment(fragment, true)
    }

    fun playRecord(record: MSRecord, list: ArrayList<*>?, obj: VTBaseModel?) {
        // Keeps only the MSRecord entries of list, in order, so [record, other, record] passes two
        // records. With a null list, both the list and obj are passed as null.
        if (list != null) {
            val newList = ArrayList<MSRecord>()
            for (item in list) {
                if (item is MSRecord)
                    newList.add(item)
            }

            TiktokPlaybackActivity.playRecord(
                requireActivity() as Activity,
                record,
                newList,
                obj
            )
        } else {
            TiktokPlaybackActivity.playRecord(
                requireActivity() as Activity,
                record,
                null,
                null
            )
        }
    }

    fun onClickSemiRecord() {
        pushFragment(MySemiFragment.newInstance(vtAccount), false)
    }

    private fun initView() {
        // The header keeps the width from its existing LinearLayout params, and its height becomes
        // the real screen width, for example 1080 on a 1080 by 2340 screen. header_view must sit
        // in a LinearLayout, or the cast throws ClassCastException.
        val wm = ViewUtils.getRealScreenSize(requireContext())
        val width = wm.x
        var height = wm.y

        avatarWidth = (view(R.id.header_view).layoutParams as LinearLayout.LayoutParams).width
        avatarHeight = width

        view(R.id.header_view).layoutParams = LinearLayout.LayoutParams(avatarWidth, avatarHeight)

        view(R.id.btn_more).setOnClickAction {
            this.onMoreClick()
        }

        view(R.id.btn_back).setOnClickAction {
            this._onBackPressed()
        }

        view(R.id.btn_chat).setOnClickAction {
            // Reads vtAccount at click time, so chat opens with the account on screen when tapped.
            ActivityChatConversation.startActivityChatConversation(vtAccount, activity)
        }

        // Picks the header background and chat icon from the passed account's subscription fields.
        setHVBackground()

        // VerifyID view
        val account = vtAccount
        // Same ID badge as in fillAccountData, applied here from the passed account before the
        // refresh returns.
        if (account.IsVerified()) {
            tvAnauthenticated.visibility = View.VISIBLE
            tvAnauthenticated.text = String.format("ID: %d", account.getID())
            tvAnauthenticated.setTextColor(ViewUtils.getResourceColor(R.color.white))
            useridView.setOnClickListener {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "User ID", "" + account.getID()
                )
                clipboard.setPrimaryClip(clip)

                NotificationUtil.showSuccess(requireActivity() as Activity, getString(R.string.copied))
            }
            imgCopyIcon.visibility = View.VISIBLE
            useridView.visibility = View.VISIBLE
        } else {
            useridView.visibility = View.GONE
        }

    }

    fun _onBackPressed() {
        // When hosted in ActivityUserProfile, back is handed to that activity; otherwise this
        // fragment pops itself. In both cases the listener is removed first, so this fragment
        // stops getting back events.
        if (activity is ActivityUserProfile) {
            (this.activity as BaseActivity).removeOnBackKeyListener(backListener)

            (this.activity as ActivityUserProfile).onBackPressed()
        } else {
            (this.activity as BaseActivity).removeOnBackKeyListener(backListener)

            this.popCurrentFragment(true)
        }
    }

    fun setHVBackground() {
        val account = vtAccount
        // Applies only when isSubscriptedHV is true and SubscriptedType is positive. Types 1000 to
        // 4000 each pick their own pair, so 2000 gives hv_profile_gold and btn_chat_golden. Any
        // other positive type keeps hv_miniprofile_user and chat_user_profile.
        if (account.isSubscriptedHV() && account.SubscriptedType > 0) {
            view(R.id.bg_hv_profile).visibility = View.VISIBLE

            var drawable = R.drawable.hv_miniprofile_user
            var drawable_chat = R.drawable.chat_user_profile
            when (account.SubscriptedType) {
                1000 -> {
                    drawable = R.drawable.hv_profile_silver
                    drawable_chat = R.drawable.btn_chat_silver
                }

                2000 -> {
                    drawable = R.drawable.hv_profile_gold
                    drawable_chat = R.drawable.btn_chat_golden
                }

                3000 -> {
                    drawable = R.drawable.hv_profile_platinum
                    drawable_chat = R.drawable.btn_chat_platinum
                }

                4000 -> {
                    drawable = R.drawable.hv_profile_diamond
                    drawable_chat = R.drawable.btn_chat_diamond
                }
            }
            imageView(R.id.bg_hv_profile).setImageResource(drawable)
            imageView(R.id.btn_chat).setImageResource(drawable_chat)
        } else {
            view(R.id.bg_hv_profile).visibility = View.GONE
        }
    }

    private fun onMoreClick() {
        // A new sheet is built on each tap and stored in bottomDialog, so both actions can dismiss
        // it before they act.
        bottomDialog = BottomSheetDialog(this.requireContext(), R.style.SheetDialog)

        val sheetView = LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_dialog_user_profile, null)

        val blockOrUnblockIcon: ImageView = sheetView.findViewById(R.id.btn_block_user)
        val blockOrUnblockText: TextView = sheetView.findViewById(R.id.tv_block_unblock)

        // The icon and text follow IsBlocked: a blocked account offers unblock, any other offers
        // block, each followed by the username.
        if (vtAccount.IsBlocked) {
            blockOrUnblockIcon.setImageResource(R.drawable.ic_unblock)
            blockOrUnblockText.text = "${getString(R.string.unblock)} ${vtAccount.Username}"
        } else {
            blockOrUnblockIcon.setImageResource(R.drawable.ic_block_list)
            blockOrUnblockText.text = "${getString(R.string.block)} ${vtAccount.Username}"
        }

        blockOrUnblockIcon.setOnClickAction {
            bottomDialog.dismiss()
            onBlockUnblockUser()
        }

        val btnReport = sheetView.findViewById<View>(R.id.btn_report_user)

        btnReport.setOnClickAction {
            bottomDialog.dismiss()
            this.reportUser()
        }

        bottomDialog.setContentView(sheetView)
        bottomDialog.show()
    }

    private fun reportUser() {
        val fragment = FlagUserFragment.newInstance(vtAccount)
        pushFragment(fragment, true)
    }

    private fun onBlockUnblockUser() {
        // Picks the unblock or the block confirmation from the current IsBlocked. Both end in
        // doBlockUnblockUser after OK.
        if (vtAccount.IsBlocked) {
            showUnBlockDialog()
        } else {
            showBlockDialogConfirm()
        }
    }

    private fun showBlockDialogConfirm() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("${getString(R.string.block)} ${vtAccount.Username} ?")
        builder.setMessage(getString(R.string.do_you_want_to_block))

        // Empty handler. An AlertDialog button closes the dialog by itself, so cancel only closes
        // it.
        builder.setNegativeButton(R.string.cancel) { _, _ ->
        }

        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            doBlockUnblockUser()
        }
        builder.create().show()
    }

    private fun showUnBlockDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.do_you_want_to_unblock, vtAccount.Username))

        builder.setNegativeButton(R.string.cancel) { _, _ ->
        }

        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            doBlockUnblockUser()
        }
        builder.create().show()
    }

    private fun doBlockUnblockUser() {
        if (requireContext().isNetworkAvailable()) {
            this.showProgress()
            // Requests the opposite of the current state: a blocked account sends false and an
            // unblocked one sends true. Success reloads the account through refreshInfoData, which
            // updates IsBlocked for the next sheet. An error with null text shows nothing.
            val block = !vtAccount.IsBlocked
            VTDBService.blockUser(requireActivity(), block, vtAccount, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    this@UserProfileFragment.dismissProgress()
                    this@UserProfileFragment.showSuccess(this@UserProfileFragment.getString(R.string.success))
                    this@UserProfileFragment.refreshInfoData()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    this@UserProfileFragment.dismissProgress()
                    if (error != null) {
                        this@UserProfileFragment.showFail(error)
                    }
                }
            })
        } else {
            NotificationUtil.showFail(requireActivity() as Activity, getString(R.string.internet_offline))
        }
    }

    fun addDisposable(disposable: Disposable) {
        // Added subscriptions stay until onDestroy clears them.
        this.disposables.add(disposable)
    }

    override fun onDestroy() {
        // clear disposes every held subscription but leaves the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        (activity as? BaseActivity)?.removeOnBackKeyListener(backListener)
        super.onDestroyView()
    }

    private fun retrieveAddress(location: VTLocation) {
        val observable: Flowable<String>
        // Wraps a Geocoder lookup for at most one address. It emits that address's adminArea once,
        // or fails with a message taken from string resources.
        observable = Flowable.create({ emitter ->
            val geocoder = Geocoder(requireContext(), Locale.getDefault())

            var errorMessage: String
            var addresses: List<Address> = emptyList()

            try {
                addresses = geocoder.getFromLocation(
                    location.Latitude,
                    location.Longitude, 1
                )!!
                // errorMessage stays empty only when getFromLocation returned normally. The
                // empty-list branch then uses the no-address message, and otherwise keeps the
                // exception's message.
                errorMessage = ""
            } catch (ioException: IOException) {
                errorMessage = getString(R.string.service_not_available)
                // isCancelled checks keep emissions from reaching a subscriber that has already
                // been disposed.
                if (!emitter.isCancelled) emitter.onError(Exception(errorMessage))
            } catch (illegalArgumentException: IllegalArgumentException) {
                errorMessage = getString(R.string.invalid_lat_long_used)
                Timber.d(
                    "$errorMessage. Latitude = $location.latitude , Longitude =  $location.longitude",
                    illegalArgumentException
                )

                if (!emitter.isCancelled) emitter.onError(Exception(errorMessage))
            }

            if (addresses.isEmpty()) {
                if (errorMessage.isEmpty()) {
                    errorMessage = getString(R.string.no_address_found)
                    Timber.d(errorMessage)
                }

                if (!emitter.isCancelled) emitter.onError(Exception(errorMessage))
            } else {
                // Only the first address is used, and only its adminArea is emitted.
                val address = addresses[0]

                val addressFragments = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }

                Timber.d("Address found")

                if (!emitter.isCancelled) {
                    emitter.onNext(address.adminArea)
                }
            }
        }, BackpressureStrategy.BUFFER)

        observable.observeOnMain()
            .subscribe(
                { s ->
                    Timber.d("onNext : $s")

                    // Builds "<title> <level> - <area>, <distance> km". This format has no locale
                    // argument, so the decimal and grouping marks follow the device's default
                    // locale.
                    val pre = getString(R.string.level_title)
                    val level = LevelManager.getInstance().levelByExps(vtAccount.Exps)
                    val lal = "$pre $level"
                    val defValue = s

                    val distanceText = String.format(
                        "%1\$,.1f km",
                        vtAccount.calcDistanceFrom(Global.getMe().Account.Location_2)
                    )
                    tv_location.text = "$lal - $defValue, $distanceText"
                },
                { throwable ->
                    this@UserProfileFragment.showFail(throwable.message)
                }
            ).apply {
                // The subscription goes into disposables, which onDestroy clears.
                this@UserProfileFragment.addDisposable(this)
            }
    }

    private fun startIntervalWork() {
        // Clears any earlier timer so two resumes do not leave two timers running. Then, every
        // 3500 ms, onNextPage advances the pager on the main thread.
        disposable.clear()
        val disposable: Disposable
        disposable = Flowable
            .interval(3500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onNextPage()
                }
            )

        this.disposable.add(disposable)
    }

    private fun onNextPage() {
        // Wraps around at the end: with 3 pages, page 2 goes back to 0 and page 0 goes to 1, with
        // animation.
        if (pager_photos.currentItem == photosAdapter.count - 1) {
            pager_photos.setCurrentItem(0, true)
        } else {
            pager_photos.setCurrentItem(pager_photos.currentItem + 1, true)
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops auto-advance while the fragment is paused. onResume starts it again.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        this.startIntervalWork()
    }

    private var isWaitingSharing: Boolean = false

    override fun onStart() {
        super.onStart()
        // The flag is reset first, so a later onStart does not send again. When online, it saves
        // Global.getMe()'s reward for activity type 1300 and only logs the result. When offline,
        // the flag is still cleared and nothing is sent.
        if (isWaitingSharing) {
            isWaitingSharing = false

            if (requireContext().isNetworkAvailable()) {
                val reward = Global.getMe().myRewardByActivityType(1300)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 0 for the chat request is handled. The error_message extra, when
        // present, is shown as a failure.
        if (requestCode == CHAT_REQUEST_CODE && resultCode == 0) {
            val error: String? = data?.getStringExtra("error_message")
            if (error != null) {
                showFail(error)
            }
        }
    }
}
