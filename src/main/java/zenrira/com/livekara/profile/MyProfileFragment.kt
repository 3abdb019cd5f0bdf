/*
 * Shows the signed-in user's own profile screen: a paging header of photos, level and location
 * text, follower counts, membership styling and a menu of actions. The menu is built from
 * server-defined button schemes when there are any, and from fixed controls otherwise.
 * onActivityCreated binds every lateinit view, then runs initView (listeners, header sizing,
 * controls) and fillAccountData (account fields), and fillAccountData and refreshViews run again
 * after edits, pull-to-refresh and EventBus events. Avatar upload and reverse geocoding run as
 * RxJava Flowables held in `disposables`, which is cleared in onDestroy. A separate `disposable`
 * drives photo auto-advance only between onResume and onPause.
 */
package zenrira.com.livekara.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import me.relex.circleindicator.CircleIndicator
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.MySemiFragment
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.banner_and_floating.floating.FloatingViewHolder
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.level.LevelManager
import zenrira.com.livekara.effect.MyEffectManagerFragment
import zenrira.com.livekara.feed_record.offlinerecords.LimittedRecordsLearnMoreFragment
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordList
import zenrira.com.livekara.feed_toprecord.top.ICollectionDelegate
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.liveroom.room_activities.ActivityRoomActivities
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.LKEntityList
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTLocation
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.push.VTSchemeCenter
import zenrira.com.livekara.model.data.push.VTUrlScheme
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.asset.AssetActivity
import zenrira.com.livekara.profile.avatar.PhotosAdapter
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment
import zenrira.com.livekara.profile.blocklist.BlockListFragment
import zenrira.com.livekara.profile.follow.FollowFragment
import zenrira.com.livekara.profile.gift.GiftListFragment
import zenrira.com.livekara.profile.level.LevelFragment
import zenrira.com.livekara.profile.topfan.DonationStatisticsManagerFragment
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.addFragment
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.observeOnMain
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.utils.view.ThucSwipeLayout
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

class MyProfileFragment : BaseFragment() {
    /**
     * Set true when a pull is released and reset when the account reload finishes or no network is
     * found; while it is true, progressUpdate ignores pull offsets so the bar keeps its refresh
     * state.
     */
    internal var isRefreshing = false
    /**
     * Base header size: initView sets these, then the first scaleAvatar call re-reads them from
     * the header's layout params and adds each pull offset to the height.
     */
    var avatarWidth: Int = 0
    var avatarHeight: Int = 0
    private var currentOffset = 0f
    /**
     * Header layout params captured once by scaleAvatar; later stretches are measured from the
     * size they held then.
     */
    private var layoutParams: LinearLayout.LayoutParams? = null
    /**
     * Snapshot of Global.getMe().Account taken in onActivityCreated and replaced after a
     * successful reload; level, location, counts and the label view read it, while photos and
     * membership styling read the global account directly.
     */
    private lateinit var myAccount : VTAccount
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var bottomDialog: BottomSheetDialog
    /**
     * Holds only the photo auto-advance timer; it is cleared at each startIntervalWork call and in
     * onPause, so at most one timer runs while resumed.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Holds one-off background jobs (avatar upload, geocoding) until onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Latch so scaleAvatar captures the header's base size only on its first call.
     */
    private var isGetInfo = false
    lateinit var rootView: View
    /**
     * Set by autoShowFloatingButton and hidden again in onPause.
     */
    var floatingViewHolder: FloatingViewHolder? = null
    /**
     * Only inflates; views are looked up in onActivityCreated, so rootView must be assigned before
     * any other method here runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false)
        return rootView
    }

    lateinit var tv_location: TextView
    lateinit var view_user_info: View
    lateinit var tv_follower_number: TextView
    lateinit var view_enter_code: View
    lateinit var tv_following_number: TextView
    lateinit var pager_photos: ViewPager
    lateinit var btnAlreadyMember: View
    lateinit var pager_indicator: CircleIndicator

    //vip
    lateinit var hvIcon: ImageView
    lateinit var bg_hv_profile: ImageView
    lateinit var btnRegisterHV: View
    lateinit var btn_edit_profile: ImageView
    lateinit var hvTitle: TextView
    lateinit var hvRemains: TextView
    lateinit var thuc_swipe_layout: ThucSwipeLayout
    lateinit var btnRegisterHV1: View

    //progress
    lateinit var progress_profile: MaterialProgressBar
    lateinit var progress_profile_indeterminate: MaterialProgressBar

    /**
     * Every lateinit view must be bound before initView and fillAccountData, since both write to
     * them; `disposable` is created here because onResume, which comes later, calls
     * startIntervalWork on it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        disposable = CompositeDisposable()
        myAccount = Global.getMe().Account
        view_user_info = view(R.id.view_user_info)
        view_enter_code = view(R.id.view_enter_code)
        pager_photos = viewPager(R.id.pager_photos)
        pager_indicator = view(R.id.pager_indicator) as CircleIndicator
        tv_location = textView(R.id.tv_location)
        tv_follower_number = textView(R.id.tv_follower_number)
        tv_following_number = textView(R.id.tv_following_number)
        btnAlreadyMember = view(R.id.btnAlreadyMember)

        //vip
        btnRegisterHV1 = view(R.id.btnRegisterHV1)
        hvIcon = imageView(R.id.hvIcon)
        bg_hv_profile = imageView(R.id.bg_hv_profile)
        hvTitle = textView(R.id.hvTitle)
        hvRemains = textView(R.id.hvRemains)
        btnRegisterHV = view(R.id.btnRegisterHV)
        btn_edit_profile = imageView(R.id.btn_edit_profile)
        thuc_swipe_layout = view(R.id.thuc_swipe_layout) as ThucSwipeLayout
        //progress
        progress_profile = view(R.id.progress_profile) as MaterialProgressBar
        progress_profile_indeterminate = view(R.id.progress_profile_indeterminate) as MaterialProgressBar


        // initView wires listeners and sizes the header once; fillAccountData is the part that is
        // re-run whenever account data changes.
        initView()
        fillAccountData()
    }

    /**
     * Renders the account into the views. It runs at start, after an edit, after a pull refresh,
     * after an avatar update and on a profile-update event, so it rebuilds the photo adapter each
     * time.
     */
    private fun fillAccountData() {
        val userLabelView = rootView.findViewById<View>(R.id.userLabelView)
        UserLabelViewHolder.bind(myAccount, userLabelView, requireActivity() as BaseActivity)
        showFameTitle()

        //load level
        tv_location.text = String.format("%s %d", getString(R.string.level_title), LevelManager.getInstance().levelByExps(myAccount.Exps))

        // Three cases: a non-blank locality is appended right away ("<level_title> 12 - Hanoi");
        // no locality but any non-zero coordinate starts an asynchronous reverse-geocode; both
        // coordinates at 0.0 leave the level-only text.
        val city = myAccount.Location_2.Locality
        if (!city.isBlank()) {
            tv_location.text = String.format("%s %d", getString(R.string.level_title), LevelManager.getInstance().levelByExps(myAccount.Exps)) + " - " + myAccount.Location_2.Locality
        } else if (myAccount.Location_2.Latitude != 0.0 || myAccount.Location_2.Longitude != 0.0) {
            retrieveAddress(myAccount.Location_2)
        }

        //load photo
        photosAdapter = PhotosAdapter(object : PhotosAdapter.IPhotoAction {
            override fun onPhotoClick(position: Int) {
                showFullPhotoFragment(position)
            }
        })
        // On a device reporting under 80 MB free, thumbnails are capped at 400x400.
        if (xUtils.getFreeMemoryInMB(context) < 80f) {
            //decrease thumb size
            photosAdapter.setMaxImageSize(400, 400)
        }
        // The adapter must be attached before fillPhotosToViewPager, which fills it and binds the
        // indicator to the pager.
        pager_photos.adapter = photosAdapter
        fillPhotosToViewPager()

        //load follower and following
        tv_follower_number.text = myAccount.CountFollowers.toString()
        tv_following_number.text = myAccount.CountFollowing.toString()

        //check if has code
        val usedCode = myAccount.UsedCode
        // The enter-code row is shown only when no code has been used, meaning UsedCode is null or
        // blank.
        if (usedCode == null || usedCode.isBlank()) {
            view_enter_code.visibility = View.VISIBLE
        } else {
            view_enter_code.visibility = View.GONE
        }
        refreshViews()
    }

    /**
     * Builds the pager's URL list from the global account's photos, not from the myAccount
     * snapshot; it is also called directly on a photos-update event.
     */
    private fun fillPhotosToViewPager() {
        pager_photos.invalidate()
        val urlPhotos = ArrayList<String>()
        val localPhotos = Global.getMe().Account.Photos
        // With no photos, a default asset path chosen by Global.defaultProfileAvatarPath is added
        // to the Photos list, so the pager always has at least one page.
        if (localPhotos.size == 0) {
            localPhotos.add("file:///android_asset/" + Global.defaultProfileAvatarPath(Global.getMe().Account))
        }
        localPhotos
                .forEach {
                    // Facebook graph URLs, over http or https, pass through unchanged; any other
                    // URL gets its last path segment prefixed with "full_", e.g. ".../u/7/abc.jpg"
                    // becomes ".../u/7/full_abc.jpg".
                    if (it.startsWith("https://graph.facebook") || it.startsWith("http://graph.facebook")) {
                        //facebook photos are used as they are
                        urlPhotos.add(it)
                    } else {
                        //other photos: use the "full_" variant of the file name
                        val x = it.substring(it.lastIndexOf("/") + 1, it.length)
                        urlPhotos.add(it.replace(x, "full_$x"))
                    }
                }
        photosAdapter.setPhotos(urlPhotos)
        pager_indicator.setViewPager(pager_photos)

        // The dot indicator is hidden for zero or one photo; after the default is added, an empty
        // account counts as one.
        if (Global.getMe().Account.Photos.size <= 1) {
            pager_indicator.visibility = View.GONE
        } else {
            pager_indicator.visibility = View.VISIBLE
        }
    }

    /**
     * One-time setup: membership styling, header size, the pull listener, click targets, the menu
     * controls, the ID row and the floating button. The membership block is repeated in
     * refreshViews so that later changes restyle the screen.
     */
    private fun initView() {
        val acc = Global.getMe().Account
        // Member styling applies only when subscribed with a positive type. Types 1000, 2000, 3000
        // and 4000 pick silver, gold, platinum and diamond drawables; any other positive type
        // keeps the default edit icon and background and leaves the icon, title and remaining-days
        // text unset.
        if (acc.isSubscriptedHV() && acc.SubscriptedType > 0) {
            hvIcon.visibility = View.VISIBLE
            bg_hv_profile.visibility = View.VISIBLE
            btnRegisterHV.visibility = View.GONE
            btnAlreadyMember.visibility = View.VISIBLE
            btnAlreadyMember.setOnClickListener(View.OnClickListener {
                ActivityDangkyHoivien.startActivity(activity)
            })

            var iconId = 0
            var editId = R.drawable.ic_edit_profile
            var bgId = R.drawable.hv_miniprofile_user
            when (Global.getMe().Account.SubscriptedType) {
                1000 -> {
                    iconId = R.drawable.hv_icon_silver
                    editId = R.drawable.hv_silver_edit_btn
                    bgId = R.drawable.hv_profile_silver
                }
                2000 -> {
                    iconId = R.drawable.hv_icon_golden
                    editId = R.drawable.hv_golden_edit_btn
                    bgId = R.drawable.hv_profile_gold
                }
                3000 -> {
                    iconId = R.drawable.hv_icon_platinum
                    editId = R.drawable.hv_plattinum_edit_btn
                    bgId = R.drawable.hv_profile_platinum
                }
                4000 -> {
                    iconId = R.drawable.hv_icon_diamond
                    editId = R.drawable.hv_diamond_edit_btn
                    bgId = R.drawable.hv_profile_diamond
                }
            }
            if (iconId != 0) {
                hvIcon.setImageResource(iconId)
                val hvType = Global.getMe().Account.SubscriptedType
                hvTitle.text = String.format(getString(R.string.hv_hv_member), Global.getHVPackTitle(hvType))
                val totalDays = Global.getMe().Account.hvGetRemainDays()
                val out: String
                // More than one day uses the effect_remains_to_expire text, so 5 formats with 5;
                // 1, 0 or a negative count uses effect_remains_to_expire1.
                out = if (totalDays > 1) {
                    String.format(getString(R.string.effect_remains_to_expire), totalDays)
                } else {
                    String.format(getString(R.string.effect_remains_to_expire1), totalDays)
                }
                hvRemains.text = out
            }
            btn_edit_profile.setImageResource(editId)
            bg_hv_profile.setImageResource(bgId)
        } else {
            btnRegisterHV.visibility = View.VISIBLE
            btnAlreadyMember.visibility = View.GONE
            btnRegisterHV1.setOnClickListener(View.OnClickListener { onClickRegisterHVMember() })
            hvIcon.visibility = View.GONE
            btn_edit_profile.setImageResource(R.drawable.ic_edit_profile)
            bg_hv_profile.visibility = View.GONE
        }

        // The header keeps its current width and is made as tall as the screen's real width. On a
        // 1080x2340 screen, avatarHeight becomes 1080 and the pull starts from 2340, with the
        // maximum at 2340 times the ratio_plus_swipe_layout_profile integer.
        val realSize = ViewUtils.getRealScreenSize(requireContext())
        var maxAvatarHeight = realSize.y
        val params = view(R.id.header_view).layoutParams
        avatarWidth = (params as LinearLayout.LayoutParams).width
        avatarHeight = realSize.x
        view<View>(R.id.header_view).layoutParams = LinearLayout.LayoutParams(avatarWidth, avatarHeight)
        // The swipe layout asks for start and max heights to bound the pull. It reports each drag
        // step to distanceHeight, which stretches the header and feeds the progress bar, and it
        // calls isRefresh on release, which starts the reload.
        thuc_swipe_layout.setOnLayoutPullListener(object : ThucSwipeLayout.OnLayoutPullListener {
            override fun startHeight(): Int {
                return maxAvatarHeight
            }

            override fun maxHeight(): Int {
                return maxAvatarHeight * resources.getInteger(R.integer.ratio_plus_swipe_layout_profile)
            }

            override fun distanceHeight(offsetY: Int) {
                scaleAvatar(offsetY.toFloat())
                if (!isRefreshing) {
                    // Half the offset is passed and then clamped to 0..100, so a 150 pull shows
                    // 75% and any pull of 200 or more shows a full bar.
                    progressUpdate(offsetY / 2)
                }
            }

            override fun isRefresh() {
                isRefreshing = true
                getInfoDataToUpdate()
            }
        })
        setOnClickAction(btn_edit_profile) { pushFragment(EditProfileFragment.newInstance { editInfo -> doneEditInfo(editInfo) }, true) }
        setOnClickAction(view(R.id.btn_more)) { onMoreClick() }
        setOnClickAction(view(R.id.view_following)) { pushFragment(FollowFragment.newInstance(myAccount, FollowFragment.TYPE_FOLLOWING), true) }
        setOnClickAction(view(R.id.view_follower)) { pushFragment(FollowFragment.newInstance(myAccount, FollowFragment.TYPE_FOLLOWER), true) }
        setOnClickAction(view(R.id.view_top_gift)) { pushFragment(DonationStatisticsManagerFragment(), true) }

        //others
        if (VTButtonScheme.myProfileButtons().size > 0) {
            initCustomControls()
        } else {
            initDefaultControls()
        }

        //customer support
        view<View>(R.id.chat_now).setOnClickListener { Global.supportChatnowUrl(activity) }
        view<View>(R.id.call_now).setOnClickListener { callClick() }

        //user id / verification state
        val tvAnauthenticated = textView(R.id.tvAnauthenticated)
        val useridView = view<View>(R.id.useridView)
        val imgCopyIcon = view<View>(R.id.imgCopyIcon)

        // A verified account shows "ID: n" in white, and tapping the row copies the bare ID to the
        // clipboard as plain text. An unverified account shows a red prompt whose tap asks the
        // hosting BaseActivity to show the verify-email alert.
        if (Global.getMe().Account.IsVerified()) {
            tvAnauthenticated.visibility = View.VISIBLE
            tvAnauthenticated.text = String.format("ID: %d", Global.getMe().Account.getID())
            tvAnauthenticated.setTextColor(ViewUtils.getResourceColor(R.color.white))
            useridView.setOnClickListener {
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("User ID", "" + Global.getMe().Account.getID())
                clipboard.setPrimaryClip(clip)
                NotificationUtil.showSuccess(requireActivity(), getString(R.string.copied))
            }
            imgCopyIcon.visibility = View.VISIBLE
        } else {
            imgCopyIcon.visibility = View.GONE
            tvAnauthenticated.visibility = View.VISIBLE
            tvAnauthenticated.setText(R.string.verify_unauthenticated)
            tvAnauthenticated.setTextColor(ViewUtils.getResourceColor(R.color.red))
            tvAnauthenticated.setOnClickListener { (activity as BaseActivity).showAlertVerifyEmail() }
        }
        // Shown once at init; onResume shows it again only when the account reports isMe.
        autoShowFloatingButton()

    }

    /**
     * Inflates one menu row at a fixed 38-point height converted to pixels. The click handler in
     * initCustomControls casts the row's tag to VTButtonScheme, so the row must carry its scheme
     * as tag after attachToView.
     */
    fun createButton(btn: VTButtonScheme): View {
        val v = LayoutInflater.from(context).inflate(R.layout.my_profile_button, null)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, xUtils.pointToPixels(38f, rootView.context).toInt())
        v.layoutParams = lp

        btn.attachToView(v, v.findViewById<View>(R.id.imageView) as ImageView)
        val tvTitle = v.findViewById<View>(R.id.tvTitle) as TextView
        // The Vietnamese Name is used when there is no English name; otherwise the device language
        // picks Name for Vietnamese and NameEN for everything else.
        if (xUtils.isNullString(btn.NameEN())) {
            tvTitle.text = btn.Name()
        } else {
            tvTitle.text = if (Global.deviceLanguageIsVietNamese()) btn.Name() else btn.NameEN()
        }
        // The badge is shown only for a non-null, non-empty value; otherwise it is GONE, so rows
        // without one leave no gap.
        if (btn.Badge() != null && btn.Badge().length > 0) {
            (v.findViewById<View>(R.id.tvBadge) as TextView).text = btn.Badge()
            v.findViewById<View>(R.id.tvBadge).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.tvBadge).visibility = View.GONE
        }
        return v
    }

    /**
     * Each inner list from myProfileButtons is one section. A 10-point separator goes between
     * sections but not before the first, so three sections produce two separators.
     */
    fun initCustomControls() {
        rootView.findViewById<View>(R.id.frmMyProfileDefaultControls).visibility = View.GONE
        rootView.findViewById<View>(R.id.frmMyProfileCustomControls).visibility = View.VISIBLE
        val content = rootView.findViewById<View>(R.id.frmMyProfileCustomControls) as LinearLayout
        // Emptied first so a repeat call rebuilds the menu instead of appending duplicates.
        content.removeAllViews()

        var isInit = true

        for (buttons in VTButtonScheme.myProfileButtons()) {
            if (isInit) {
                //very first section
            } else {
                val vSeperate = View(context)
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, xUtils.pointToPixels(10f, context).toInt())
                vSeperate.layoutParams = lp
                vSeperate.setBackgroundColor(0x80EBEBEB.toInt())
                content.addView(vSeperate)
            }

            for (btn in buttons) {
                val v = createButton(btn)
                v.setOnClickListener { v: View -> _onClickSchemeButton(v.tag as VTButtonScheme) }
                content.addView(v)
            }
            if (isInit) isInit = false
        }
    }

    /**
     * Fixed menu: settings is added into container_fb through addFragment, the asset screen and
     * live-room list start activities, and the other rows push fragments.
     */
    fun initDefaultControls() {
        rootView.findViewById<View>(R.id.frmMyProfileDefaultControls).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.frmMyProfileCustomControls).visibility = View.GONE
        setOnClickAction(view(R.id.view_setting)) { addFragment(this@MyProfileFragment, R.id.container_fb, SettingFragment(), true) }

        setOnClickAction(view(R.id.view_gift)) { pushFragment(GiftListFragment(), true) }

        setOnClickAction(view(R.id.view_asset)) { startActivity(Intent(context, AssetActivity::class.java)) }

        setOnClickAction(view(R.id.view_level)) { showLevelFragment() }

        setOnClickAction(view(R.id.view_effect)) { showEffectFragment() }

        setOnClickAction(view(R.id.view_free_diamond)) { showGetFacebookCode() }
        setOnClickAction(view_enter_code) { showEnterCodeFragment() }

        view<View>(R.id.vLiveroom).setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, ActivityRoomActivities::class.java)
            requireActivity().startActivity(intent)
        })

        // The effect icon is loaded as an animated GIF through Glide.
        Glide.with(requireContext()).asGif().load(R.drawable.effect3x).into(imageView(R.id.icon_effect))
        view(R.id.enterprise_section).visibility = View.VISIBLE
        view(R.id.view_saved_records).setOnClickListener { showMyRecordManagement() }
        // The semi manager is pushed with animation off, unlike the other rows here.
        view(R.id.view_manage_semis_frame).setOnClickListener { pushFragment(MySemiFragment.newInstance(Global.getMe().Account), false) }
    }

    /**
     * Acts only on position 1: it stores the show_tip flag as true, saves the local config and
     * then opens the semi manager.
     */
    private fun onShowTipDialogClick(a: Any?, position: Int, sender: Any?) {
        if (position == 1) {
            Global.localConfig().setValueBool(true, "show_tip")
            Global.saveLocalConfig()
            pushFragment(MySemiFragment.newInstance(Global.getMe().Account), true)
        }
    }

    private fun showEffectFragment() {
        pushFragment(MyEffectManagerFragment.newInstance(), true)
    }

    private fun showLevelFragment() {
        pushFragment(LevelFragment(), true)
    }

    /**
     * Builds a sparse VTAccount holding only the fields to change. The avatar path is handled
     * separately, so an edit that changes only the avatar skips the info request and its progress
     * dialog.
     */
    internal fun doneEditInfo(updateInfo: VTDictionary) {
        val newAcc = VTAccount()
        val newUsername = updateInfo.objectForKeyAsString("Username")
        if (newUsername != null && !newUsername.isBlank()) {
            newAcc.Username = updateInfo.objectForKeyAsString("Username")
        }
        // "Location" means sharing is on, while LocationOff stores the opposite, so equal values
        // mark a change. With LocationOff=true and Location=true, LocationOff=false is sent; with
        // LocationOff=false and Location=true, nothing is sent.
        if (updateInfo.hasObject("Location")) {
            val newLocation = updateInfo.objectForKeyAsBoolean("Location")
            if (newLocation == myAccount.Location_2.LocationOff) {
                val location = VTLocation()
                location.LocationOff = !newLocation
                newAcc.Location_2 = location
            }
        }

        // The update request goes out only when a non-blank username or a location change was
        // collected; on success the screen re-renders from fillAccountData.
        if ((newAcc.Username != null && !newAcc.Username.isBlank()) || newAcc.Location_2 != null) {
            showProgress()
            Global.getMe().updateWithInfo(requireActivity(), newAcc, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, `object`: Any?) {
                    dismissProgress()
                    fillAccountData()
                    showSuccess(getString(R.string.success))
                }

                override fun onActionCompletedWithError(errorCode: Int, error: String?) {
                    dismissProgress()
                    if (!xUtils.isNullString(error)) {
                        showFail(error)
                    } else {
                        showFail(getString(R.string.update_info_failed))
                    }
                }
            })
        }
        if (updateInfo.hasObject("Avatar")) {
            val path = updateInfo.objectForKeyAsString("Avatar")
            saveAndUploadAvatar(path)
        }
    }

    /**
     * A null path does nothing. Otherwise the Flowable body runs on subscription: it re-encodes
     * the picked image, saves it in the app folder as avatar_me.jpg and hands that file and the
     * emitter to S3Utils.uploadAvatar. A String emitted through the listener goes to
     * doUpdateAvatar on the main thread, and any error shows a fixed failure toast.
     */
    private fun saveAndUploadAvatar(localPath: String?) {
        if (localPath != null) {
            val flowable = Flowable.create<String>({ e: FlowableEmitter<String> ->
                val xData = xDataOutput(100)
                xData!!.write(imageToByte(localPath))
                xFileManager.saveFile(xData, Global.mAppFolder, "avatar_me.jpg")
                val newPath = Global.mAppFolder + "/avatar_me.jpg"
                S3Utils.uploadAvatar(Global.getMe(), newPath, AvatarUploadListener(e))
            }, BackpressureStrategy.BUFFER)

            val disp = observeOnMain(flowable).subscribe({ s: String ->
                this.doUpdateAvatar(s)

            }) { throwable: Throwable? -> showFail("Failed to upload avatar") }
            addDisposable(disp)
        }
    }

    /**
     * Decodes the file and re-encodes it as PNG. Any exception, including one raised when
     * decodeFile returns null for an unreadable file, yields an empty array rather than
     * propagating.
     */
    private fun imageToByte(localPath: String): ByteArray {
        try {
            val bitmap = BitmapFactory.decodeFile(localPath)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        } catch (e: Exception) {
            return ByteArray(0)
        }
    }

    /**
     * Records the uploaded path on the account. On success it re-renders and posts a
     * profile-update event; this fragment is registered on the same default bus, so its onEvent
     * also calls fillAccountData.
     */
    private fun doUpdateAvatar(newPath: String) {
        Global.getMe().updateAvatar(requireActivity(), newPath, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, `object`: Any?) {
                fillAccountData()
                EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_PROFILE_UPDATE, null))
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                showFail(error)
            }
        })
    }

    /**
     * Reload for pull-to-refresh. Offline, it resets the refresh flag and hides both bars straight
     * away so the next pull works. Otherwise both outcomes reset the same three fields, and
     * success re-reads Global.getMe().Account into myAccount before re-rendering.
     */
    internal fun getInfoDataToUpdate() {
        if (!isNetworkAvailable(requireContext())) {
            isRefreshing = false
            progress_profile.progress = 0
            progress_profile.alpha = 0f
            progress_profile_indeterminate.alpha = 0f
            return
        }
        VTDBService.userGetInfo(requireActivity(), myAccount, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, `object`: Any?) {
                myAccount = Global.getMe().Account
                fillAccountData()
                isRefreshing = false
                progress_profile.progress = 0
                progress_profile.alpha = 0f
                progress_profile_indeterminate.alpha = 0f
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                showFail(error)
                isRefreshing = false
                progress_profile.progress = 0
                progress_profile.alpha = 0f
                progress_profile_indeterminate.alpha = 0f
            }
        })
    }

    /**
     * A new bottom sheet is built on each tap; its only action is the block list, and the sheet is
     * dismissed before that fragment is pushed.
     */
    private fun onMoreClick() {
        bottomDialog = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_dialog_my_profile, null)
        val btnBlockList = contentView.findViewById<View>(R.id.btn_block_list)
        setOnClickAction(btnBlockList) {
            bottomDialog.dismiss()
            showBlockList()
        }
        bottomDialog.setContentView(contentView)
        bottomDialog.show()
    }

    private fun showBlockList() {
        pushFragment(BlockListFragment(), true)
    }

    /**
     * Clamps to 0..100 and maps the value to both progress and opacity: 150 becomes 100 at full
     * opacity, -5 becomes 0 and hidden, 40 gives alpha 0.4. The indeterminate bar stays hidden
     * during a drag.
     */
    internal fun progressUpdate(offset: Int) {
        if (isRefreshing) return
        var offset = offset
        if (offset <= 0) {
            offset = 0
        } else if (offset > 100) {
            offset = 100
        }
        Timber.d("progress = $offset")
        progress_profile.progress = offset
        progress_profile.alpha = offset.toFloat() / 100
        progress_profile_indeterminate.alpha = 0f
    }

    /**
     * On the first call, the header's current params become the base; they equal the size initView
     * assigned. Each later offset is added to that fixed base, so with base height 1080 an offset
     * of 300 gives 1380 and an offset of 0 restores 1080.
     */
    private fun scaleAvatar(offset: Float) {
        val headView = view<View>(R.id.header_view)
        Timber.d("offset $offset")
        if (!isGetInfo) {
            isGetInfo = true
            layoutParams = headView.layoutParams as LinearLayout.LayoutParams?
            avatarWidth = layoutParams?.width ?: 0
            avatarHeight = layoutParams?.height ?: 0
        }
        Timber.d("avatarWidth : $avatarWidth , avatarHeight : $avatarHeight")
        headView.layoutParams = LinearLayout.LayoutParams(avatarWidth, avatarHeight + offset.toInt())
        // Asks the photo pager to redraw after the header has changed size.
        pager_photos.postInvalidate()
    }

    /**
     * Collects jobs to be cleared in onDestroy, for this class and for callers outside it.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }


    /**
     * Reverse-geocodes one result for the given coordinates and emits its adminArea, which the
     * subscriber appends to the level text as "<level_title> 12 - <area>".
     */
    private fun retrieveAddress(coordinates: VTLocation) {
        val addressObservable = Flowable.create<String>({ e: FlowableEmitter<String> ->
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            var addresses = emptyList<Address>()
            var errorMessage = ""
            try {
                addresses = geocoder.getFromLocation(coordinates.Latitude, coordinates.Longitude, 1)!!
            } catch (ioException: IOException) {
                // An IOException from the geocoder maps to service_not_available, and bad
                // coordinates map to invalid_lat_long_used; in both cases the address list stays
                // empty.
                errorMessage = getString(R.string.service_not_available)
                if (!e.isCancelled) {
                    e.onError(Exception(errorMessage))
                }
            } catch (illegalArgumentException: IllegalArgumentException) {
                errorMessage = getString(R.string.invalid_lat_long_used)
                Timber.d("$errorMessage. Latitude = $coordinates.latitude , Longitude =  $coordinates.longitude", illegalArgumentException)
                if (!e.isCancelled) {
                    e.onError(Exception(errorMessage))
                }
            }
            // An empty result falls back to no_address_found only when no earlier message was set,
            // so the error shown is the most specific one. The isCancelled checks skip emitting
            // once the subscriber has been disposed.
            if (addresses.isEmpty()) {
                if (errorMessage.isEmpty()) {
                    errorMessage = getString(R.string.no_address_found)
                    Timber.d(errorMessage)
                }
                if (!e.isCancelled) {
                    e.onError(Exception(errorMessage))
                }

            } else {
                val address = addresses[0]
                val addressFragments: MutableList<String?> = ArrayList()
                for (i in 0..address.maxAddressLineIndex) {
                    addressFragments.add(address.getAddressLine(i))
                }
                Timber.d("Address found")

                if (!e.isCancelled) {
                    e.onNext(address.adminArea)
                }
            }
        }, BackpressureStrategy.BUFFER)

        val d = observeOnMain(addressObservable)
            .subscribe({ s: String ->
                Timber.d("onNext : $s")
                // Shown as a failure toast on any error, using the message built above.
                tv_location.text = "${getString(R.string.level_title)} ${LevelManager.getInstance().levelByExps(myAccount.Exps)} - $s"
            }, { throwable: Throwable -> showFail(throwable.message) })
        addDisposable(d!!)
    }

    /**
     * Registration is tied to attach and detach so events do not reach a detached fragment; the
     * isRegistered check matters because EventBus rejects registering the same subscriber twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)

        super.onDetach()
    }

    /**
     * Dispatches bus events. Photos updates rebuild only the pager; follow updates re-read the
     * counts from the myAccount snapshot; profile updates re-render everything. Open-gift and
     * show-edit events push their screens.
     */
    @Subscribe
    fun onEvent(busEventObject: BusEventObject) {
        if (busEventObject.type == BusEventObject.EVT_PHOTOS_UPDATE) {
            fillPhotosToViewPager()
        } else if (busEventObject.type == BusEventObject.EVT_FOLLOW_UPDATE) {
            tv_follower_number.text = myAccount.CountFollowers.toString()
            tv_following_number.text = myAccount.CountFollowing.toString()
        } else if (busEventObject.type == BusEventObject.EVT_PROFILE_UPDATE) {
            fillAccountData()
        }
        if (busEventObject.type == 42) {
            refreshViews()
        }
        if (busEventObject.type == BusEventObject.EVT_OPEN_TAB_GIFT) {
            openTabGift(true)
        }
        if (busEventObject.type == BusEventObject.EVT_SHOW_EDIT_MY_INFO) {
            pushFragment(EditProfileFragment.newInstance { editInfo -> doneEditInfo(editInfo) }, true)
        }
    }

    /**
     * Advances the photo pager every 3.5 seconds. The timer ticks on the io scheduler and the page
     * change is observed on the main thread; clearing first keeps repeated resumes from stacking
     * timers.
     */
    private fun startIntervalWork() {
        disposable.clear()
        val observable = Flowable.interval(3500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposable.add(observable.subscribe { this.onNextPage() })
    }

    /**
     * Wraps from the last page to the first, so with three photos the order is 0, 1, 2, 0.
     */
    private fun onNextPage() {
        if (pager_photos.currentItem == photosAdapter.count - 1)
            pager_photos.setCurrentItem(0, true)
        else
            pager_photos.setCurrentItem(pager_photos.currentItem + 1, true)
    }

    /**
     * Stops auto-advance and hides the floating button; any Throwable from hiding it is printed
     * and not rethrown.
     */
    override fun onPause() {
        super.onPause()
        disposable.clear()
        try {
            floatingViewHolder?.showButton(false)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Global.getMe().Account.isMe()) {
            autoShowFloatingButton()
        }
        startIntervalWork()
        refreshViews()
    }

    /**
     * Opens the full-screen viewer on the page the pager currently shows, with the global
     * account's photos.
     */
    private fun showFullPhotoFragment(position: Int) {
        val realIndex = pager_photos.currentItem
        pushFragmentUp(FullPhotosFragment.newInstance(realIndex, Global.getMe().Account), true)
    }

    /**
     * Passes the result on to every child fragment, since this fragment hosts the screens it
     * pushes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = childFragmentManager.fragments
        for (f in fragments) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onClickRegisterHVMember() {
        ActivityDangkyHoivien.startActivity(activity)
    }

    /**
     * Makes the floating-button frame visible and gets the holder from
     * FloatingViewHolder.getInstance with this frame and an AutoShowFloatingReceiver before
     * showing the button.
     */
    fun autoShowFloatingButton() {
        val frame = rootView.findViewById<View>(R.id.frameFloatingButton) as FrameLayout
        frame.visibility = View.VISIBLE
        floatingViewHolder = FloatingViewHolder.getInstance(2, frame, activity, AutoShowFloatingReceiver())
        floatingViewHolder!!.showButton(true)
    }

    fun openTabGift(animate: Boolean) {
        pushFragment(GiftListFragment(), animate)
    }

    /**
     * Keeps only the MSRecord entries of the list for playback. When no list is given, the sender
     * is also dropped and only the single record is played.
     */
    fun playRecord(record: MSRecord, records: ArrayList<*>?, sender: VTBaseModel?) {
        if (records != null) {
            val mRecords = ArrayList<MSRecord>()
            for (obj in records) {
                if (obj is MSRecord) mRecords.add(obj)
            }
            TiktokPlaybackActivity.playRecord(requireActivity(), record, mRecords, sender)
        } else {
            TiktokPlaybackActivity.playRecord(requireActivity(), record, null, null)
        }
    }

    /**
     * Opens the user's own record list as a locally built collection (ID 1, type 102, the account
     * stored under "user") that can be searched. A tapped record with ID -100 opens the learn-more
     * screen, -101 does nothing, and any other ID plays.
     */
    fun showMyRecordManagement() {
        val c = LKCollection()
        c.setID(1L)
        c.Name = getString(R.string.manage_record)
        c.Type = 102
        c.setValue(Global.getMe().Account, "user")
        val fragment = FragmentRecordList.newInstance(c as VTBaseModel, true, object : ICollectionDelegate {
            override fun onClickItem(selectedObject: VTBaseModel?, records: ArrayList<MSRecord>?, sender: VTBaseModel?) {
                if (selectedObject is MSRecord) {
                    val selectedRecord = selectedObject
                    if (selectedRecord.getID() == -100L) {
                        val frmLimittedRecords = LimittedRecordsLearnMoreFragment.newInstance()
                        pushFragment(frmLimittedRecords, true)
                    } else if (selectedRecord.getID() != -101L) {
                        playRecord(selectedRecord, records, sender)
                    }
                }
            }

            override fun onClickViewAll(l: LKEntityList?) {}
        })
        fragment.setSearchable(true, Global.getMe().Account)
        fragment.isMyRecordList = true
        pushFragment(fragment, true)
    }

    /**
     * A URL scheme takes priority. Otherwise a non-empty request URL opens a web view, framed when
     * the button's web frame has a positive width and plain otherwise; a button with neither does
     * nothing.
     */
    fun _onClickSchemeButton(btn: VTButtonScheme) {
        if (btn.UrlScheme() != null) {
            val scheme = btn.UrlScheme()
            processScheme(scheme)
        } else if (xUtils.isNullString(btn.UrlRequest()) == false) {
            val activity = activity as BaseActivity
            val _urlHandler = UrlSchemeHandler(activity)
            if (btn.getWebFrame() != null && btn.getWebFrame().getW() > 0) {
                _urlHandler.showWebviewWithVTFrame(btn.UrlRequest(), btn.getWebFrame())
            } else {
                _urlHandler.showWebview(btn.UrlRequest(), false, null)
            }
        }
    }

    /**
     * Schemes the shared handler does not process come back through the delegate to
     * _processOtherSchemes.
     */
    fun processScheme(scheme: VTUrlScheme) {
        val urlHandler = UrlSchemeHandler(activity as BaseActivity)
        urlHandler.unprocessedSchemeDelegate = UrlSchemeHandler.IUnprocessedScheme { scheme: VTUrlScheme -> _processOtherSchemes(scheme) }
        VTSchemeCenter.processUrlSchema(scheme, activity, urlHandler)
    }

    /**
     * Handles schemes that belong to this screen by name; a null scheme string returns at once.
     * The two collection schemes read an "id" param, fetch that collection and then open it.
     */
    fun _processOtherSchemes(scheme: VTUrlScheme) {
        val sScheme = scheme.Scheme ?: return
        xUtils.trace("my profile scheme: $sScheme")
        if (sScheme.contentEquals("vt_my_liveroom")) {
            val intent = Intent(activity, ActivityRoomActivities::class.java)
            requireActivity().startActivity(intent)
        } else if (sScheme.contentEquals("vt_my_record")) {
            showMyRecordManagement()
        } else if (sScheme.contentEquals("vt_my_semi")) {
            pushFragment(MySemiFragment.newInstance(Global.getMe().Account), false)
        } else if (sScheme.contentEquals("vt_my_gift")) {
            pushFragment(GiftListFragment(), true)
        } else if (sScheme.contentEquals("vt_my_effect")) {
            showEffectFragment()
        } else if (sScheme.contentEquals("vt_settings")) {
            addFragment(this@MyProfileFragment, R.id.container_fb, SettingFragment(), true)
        } else if (sScheme.contentEquals("vt_song_collection") || sScheme.contentEquals("vt_record_collection")) {
            // Params must be present for these two schemes, since the `!!` throws on null.
            val collectionId = scheme.Params!!.objectForKeyAsLong("id")
            val c = LKCollection()
            c.setID(collectionId)
            showProgress()
            VTDBService.getCollectionById(c, activity, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, `object`: Any?) {
                    if (code == ENUM.VTResponseCodeSuccess) {
                        val aCollection = `object` as LKCollection
                        dismissProgress()
                        showRecordCollection(aCollection)
                    }
                }

                override fun onActionCompletedWithError(errorCode: Int, error: String?) {
                    dismissProgress()
                    NotificationUtil.showFail(activity, error!!)
                }
            })
        }
    }

    /**
     * Opens a collection; tapping a record plays it with the collection as sender, and tapping a
     * nested collection opens it the same way, so nesting can go any depth.
     */
    fun showRecordCollection(aCollection: LKCollection?) {
        if (aCollection == null) return
        pushFragment(FragmentRecordList.newInstance(aCollection, object : ICollectionDelegate {
            override fun onClickItem(selectedObject: VTBaseModel?, records: ArrayList<MSRecord>?, sender: VTBaseModel?) {
                if (selectedObject is MSRecord) {
                    playRecord(selectedObject, records, aCollection)
                } else if (selectedObject is LKCollection) {
                    showRecordCollection(selectedObject)
                }
            }

            override fun onClickViewAll(l: LKEntityList?) {}
        }), true)
    }

    /**
     * Draws the fame badge from the myAccount snapshot into fameFrame.
     */
    fun showFameTitle() {
        val fameFrm = rootView.findViewById<View>(R.id.fameFrame)
        FameRenderer.renderFame(myAccount.getFame(), fameFrm)
    }

    /**
     * Repeats initView's membership styling from the global account and re-binds the label view
     * from the myAccount snapshot. It runs from fillAccountData, on each resume and on bus events,
     * so tier changes show without rebuilding the screen.
     */
    fun refreshViews() {
        val acc = Global.getMe().Account
        if (acc.isSubscriptedHV() && acc.SubscriptedType > 0) {
            hvIcon.visibility = View.VISIBLE
            bg_hv_profile.visibility = View.VISIBLE
            btnRegisterHV.visibility = View.GONE
            btnAlreadyMember.visibility = View.VISIBLE
            btnAlreadyMember.setOnClickListener(View.OnClickListener {
                ActivityDangkyHoivien.startActivity(activity)
            })
            var iconId = 0
            var editId = R.drawable.ic_edit_profile
            var bgId = R.drawable.hv_miniprofile_user
            when (Global.getMe().Account.SubscriptedType) {
                1000 -> {
                    iconId = R.drawable.hv_icon_silver
                    editId = R.drawable.hv_silver_edit_btn
                    bgId = R.drawable.hv_profile_silver
                }
                2000 -> {
                    iconId = R.drawable.hv_icon_golden
                    editId = R.drawable.hv_golden_edit_btn
                    bgId = R.drawable.hv_profile_gold
                }
                3000 -> {
                    iconId = R.drawable.hv_icon_platinum
                    editId = R.drawable.hv_plattinum_edit_btn
                    bgId = R.drawable.hv_profile_platinum
                }
                4000 -> {
                    iconId = R.drawable.hv_icon_diamond
                    editId = R.drawable.hv_diamond_edit_btn
                    bgId = R.drawable.hv_profile_diamond
                }
            }
            // As in initView, the icon, title and remaining-days text are set only for the four
            // known tiers; other positive types keep whatever these views last showed.
            if (iconId != 0) {
                hvIcon.setImageResource(iconId)
                val hvType = Global.getMe().Account.SubscriptedType
                hvTitle.text = String.format(getString(R.string.hv_hv_member), Global.getHVPackTitle(hvType))
                val totalDays = Global.getMe().Account.hvGetRemainDays()
                val out: String
                out = if (totalDays > 1) {
                    String.format(getString(R.string.effect_remains_to_expire), totalDays)
                } else {
                    String.format(getString(R.string.effect_remains_to_expire1), totalDays)
                }
                hvRemains.text = out
            }
            btn_edit_profile.setImageResource(editId)
            bg_hv_profile.setImageResource(bgId)
        } else {
            btnRegisterHV.visibility = View.VISIBLE
            btnAlreadyMember.visibility = View.GONE
            btnRegisterHV1.setOnClickListener(View.OnClickListener { onClickRegisterHVMember() })
            hvIcon.visibility = View.GONE
            btn_edit_profile.setImageResource(R.drawable.ic_edit_profile)
            bg_hv_profile.visibility = View.GONE
        }
        val userLabelView = rootView.findViewById<View>(R.id.userLabelView)
        val myAccount: VTAccount = this.myAccount
        val activity = requireActivity() as BaseActivity
        UserLabelViewHolder.bind(myAccount, userLabelView, activity)
    }

    private fun showEnterCodeFragment() {

    }

    private fun showGetFacebookCode() {

    }
}
