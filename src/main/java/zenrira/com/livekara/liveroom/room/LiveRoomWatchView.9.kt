package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.fentarel.videostreaming.RTSPPlayer
import java.util.ArrayList
import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen
import zenrira.com.livekara.liveroom.members.MemberListViewHolder
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew
import zenrira.com.livekara.liveroom.songs.order.OrderSongFragment
import zenrira.com.livekara.liveroom.views.SimplePhotoViewHolder
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.ICallback2
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTAccountManager
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.miniprofile.MiniProfileViewHolder
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView {
    private lateinit var fragment: LiveRoomFragment
    private lateinit var activity: BaseActivity
    lateinit var rootView: FrameLayout
    lateinit var contentView: View
    private var isDestroyed: Boolean = false
    private var isListener: Boolean = false
    var miniProfileHolder: MiniProfileViewHolder? = null
    private var overlayContentView: View? = null
    private var simplePhotoViewHolder: SimplePhotoViewHolder? = null
    private var roomMemberHolder: MemberListViewHolder? = null
    private var roomType: Int = 0
    private var rtspPlayer: RTSPPlayer? = null
    private var videoPlayer: RTSPPlayer? = null
    private var giftView: SendGiftViewHolder? = null
    var fragmentOrderSongFragment: OrderSongFragment? = null
    private var callChooseSongIfAudioPermissedGranted: Boolean = false

    private inner class ApplyRoomConfigCallback : ICallback1 {
        override fun onCallback(err: VTError?) {
            // The callback may not arrive on the main thread, and the adapter and top view may
            // only be touched there.
            getActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        getAdapterComment().notifyDataSetChanged()
                        getViewHolderTop().updateModInfo()
                    }
            })
        }
    }

    private fun applyRoomConfig(editRoom: VTRoom) {
        // The clone is taken before roomEdit runs, so saveSettings gets the settings as they were
        // next to the current room.
        val origin: VTRoom = getLiveroom().room().clone()
        VTDBService.roomEdit(
                this.activity,
                getLiveroom().room(),
                editRoom,
                object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any?) {
                            if (code == ENUM.VTResponseCodeSuccess) {
                                xUtils.trace(("======222222: " + getLiveroom().room().dataItemInfo()))
                                getLiveroom().saveSettings(
                                        getLiveroom().room(),
                                        origin,
                                        ApplyRoomConfigCallback()
                                )
                                getViewHolderTop().updateModInfo()
                                getAdapterComment().notifyDataSetChanged()
                                _onRoomSettingChanged()
                            } else {
                                if (data is String) {
                                    NotificationUtil.showFail(getActivity(), data as String?)
                                } else NotificationUtil.showFail(
                                        getActivity(),
                                        getActivity().getString(R.string.err_cannot_connect_server)
                                )
                            }
                        }

                        override fun onActionCompletedWithError(code: Int, error: String?) {
                            NotificationUtil.showFail(getActivity(), error)
                        }
                }
        )
    }

    protected fun _onRoomSettingChanged() {
        // Switches to listener mode when PK is on but roomType is 1 or 3, or when PK is off but
        // roomType is 2 or 4. The effect animation plays only when PK is off and roomType is
        // neither 2 nor 4. PK on with any other type does nothing.
        if (getLiveroom().room().PKModeEnable()) {
            if (this.roomType == 1 || this.roomType == 3) {
                this.pkOnModChanged()
                this.fragment!!.switchToListener()
            }
        } else {
            if (this.roomType == 2 || this.roomType == 4) {
                this.pkOnModChanged()
                this.fragment!!.switchToListener()
            } else {
                this.`playRoomEffectAnimation`()
            }
        }
    }

    fun scaleVolume(vol: Float): Float {
        // Maps a 0..99 slider value onto 0..1 on a log curve: 90 gives 1 - ln(10)/ln(100) = 0.5, 0
        // gives 0, 99 gives 1. A value of 100 makes log(0) negative infinity and returns Infinity,
        // and anything above 100 returns NaN.
        return 1f - (Math.log((100f - vol).toDouble()) / Math.log(100.0)).toFloat()
    }

    fun setDefaultVolume(on: Boolean) {
        if (this.isListener) {
            if (!on) {
                if (this.rtspPlayer != null) this.rtspPlayer!!.setVolume(0.0f, 0.0f)
                if (this.videoPlayer != null) this.videoPlayer!!.setVolume(0.0f, 0.0f)
            } else {
                val ridusVolume: Float = this.scaleVolume(90.0f)
                if (this.rtspPlayer != null) this.rtspPlayer!!.setVolume(ridusVolume, ridusVolume)
                if (this.videoPlayer != null) this.videoPlayer!!.setVolume(ridusVolume, ridusVolume)
            }
        }
    }

    open fun setSound(toggle: Boolean) {
        if (this.isListener) {
            // The sound flag defaults to on and is saved globally. For non-listeners nothing
            // happens, and the flag is not flipped.
            var on: Boolean = Global.vars().getValueBool("sound_on", true)
            if (toggle) {
                on = !on
                Global.vars().setValueBool(on, "sound_on")
            }
            this.setDefaultVolume(on)
        }
    }

    open fun onBackPressed(): Boolean {
        // Back is handled in this order: gift view, photo viewer, member list, any other overlay.
        // The method returns true only when one of them was closed.
        if (this.giftView != null) {
            this.`hideGiftView`()
            return true
        }
        if (this.simplePhotoViewHolder != null) {
            rootView.removeView(this.simplePhotoViewHolder!!.getView())
            this.simplePhotoViewHolder = null
            return true
        } else {
            if (this.roomMemberHolder != null) {
                this.`dismissMemberList`()
                return true
            } else {
                if (this.overlayContentView != null) {
                    this.hideOverlay()
                    return true
                } else {
                    return false
                }
            }
        }
    }

    open fun chatToAccount(acc: VTAccount) {
        val fb: VTFirebaseService? = VTFirebaseService.getInstance()
        if (fb == null) {
            NotificationUtil.showFail(this.activity, this.activity.getString(R.string.chat_not_init))
        } else if (!VTFirebaseService.isSignedIn()) {
            NotificationUtil.showFail(this.activity, this.activity.getString(R.string.chat_not_init))
        } else {
            // Clearing first keeps one view in the overlay, because addToOverlay only appends.
            this.clearOverlay()
            val screen: ViewChatScreen = ViewChatScreen(contentView.getContext())
            screen.iChatScreen = object : ViewChatScreen.IChatScreen {
                    override fun closeChatScreen() {
                        xUtils.hideVirtualKeyboard(getActivity(), null)
                        clearOverlay()
                    }

                    override fun onZoomChatRequest() {
                        _onZoomChatRequest()
                    }

                    override fun onConversationDisabled(disabled: Boolean) {}

                    override fun showOverlayMessage(m: Message) {}

                    override fun showPhoto(m: Message, i: Int, array: ArrayList<Message>) {}
            }
            val customer: Peer = Peer()
            customer.userId = acc.getID()
            customer.username = acc.Username
            customer.chatType = 0
            // The peer is stored under "chat_user" before the conversation starts.
            Global.vars().setValue(customer, "chat_user")
            val user: ChatUser = ChatUser(customer)
            user.startConversation()
            screen.initWithChatObject(this.activity, user as ChatObject, true)
            this.fragment!!.toggleMCView(false)
            this.addToOverlay(screen, true)
            val width: Int = rootView.getWidth()
            // -1 is MATCH_PARENT. The height equals the root width, so the sheet is as tall as the
            // screen is wide. Gravity 80 is Gravity.BOTTOM, which fits the bottom-to-top slide-in.
            var lpr: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    -1,
                    width
            )
            lpr.gravity = 80
            screen.setLayoutParams(lpr)
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_bottom_top)
            screen.startAnimation(anim)
        }
    }

    fun showMiniProfile(acc: VTAccount) {
        this.fragment!!.toggleMCView(false)
        var theAcc: VTAccount = acc
        // Your own account is replaced by the global one. Other accounts use the fuller cached
        // copy when the manager has it, and otherwise the account as passed.
        if (acc.isMe()) {
            theAcc = Global.getMe().Account
        } else {
            val accFull: VTAccount? = VTAccountManager.getAccountById(acc.getID())
            if (accFull != null) {
                theAcc = accFull
            }
        }

        this.miniProfileHolder = MiniProfileViewHolder(this.activity, theAcc)
        this.miniProfileHolder!!.delegate = object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    // Code 2 opens a chat with the shown account, unless email verification is
                    // still pending. Any other code closes the mini profile.
                    if (code == 2) {
                        if (!Global.needVerifyEmail(getActivity()))
                            chatToAccount(theAcc)
                    } else
                    hideMiniProfile()
                }
        }
        val holderView: View = this.miniProfileHolder!!.contentView!!
        this@LiveRoomWatchView.addToOverlay(holderView, true)
        val width: Int = rootView.getWidth()
        var lpr: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                -1,
                width
        )
        lpr.gravity = 80
        holderView.setLayoutParams(lpr)
        val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_bottom_top)
        holderView.startAnimation(anim)
        holderView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    hideMiniProfile()
                }
        })
        val avatarFrame: View = holderView.findViewById(R.id.avatar_frame)
        avatarFrame.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // This uses the account as passed in, not the resolved theAcc.
                    _showPhotoDetailOf(acc, 0)
                }
        })
    }

    fun clearOverlay() {
        this.overlay().removeAllViews()
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.overlay().setVisibility(8)
        this.roomMemberHolder = null
        this.miniProfileHolder = null
        this.overlayContentView = null
        this.giftView = null
    }

    fun addToOverlay(v: View, shadowBg: Boolean) {
        this.overlay().setVisibility(0)
        this.overlay().addView(v)
        // The overlay is raised above other root children each time, so newly added content is not
        // hidden behind the video or chat views.
        rootView.bringChildToFront(this.overlay())
        this.overlayContentView = v
        // 0x80000000 is black at half alpha, used as the dim layer. 0 is fully transparent.
        if (shadowBg) this.overlay().setBackgroundColor(-2147483648)
        else this.overlay().setBackgroundColor(0)
        this@LiveRoomWatchView.overlay().setOnClickListener(object : View.OnClickListener {
                // A tap on the dimmed area hides the current content if there is any, and
                // otherwise falls back to the back-press chain.
                override fun onClick(v2: View) {
                    if (overlayContentView != null) {
                        hideOverlay()
                    } else {
                        onBackPressed()
                    }
                }
        })
    }

    fun overlay(): ViewGroup {
        return rootView.findViewById<View>(R.id.overlay) as ViewGroup
    }

    fun hideOverlay() {
        if (this.overlayContentView != null) {
            this.fragment!!.toggleMCView(true)
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_top_bottom)
            anim.setAnimationListener(object : Animation.AnimationListener {
                    // The overlay's child views are kept only while the view is alive, but
                    // overlayContentView is always reset. The member and profile holders are
                    // dropped at once below, before the animation ends.
                    override fun onAnimationEnd(animation: Animation?) {
                        if (this@LiveRoomWatchView.isDestroyed() == false)
                            this@LiveRoomWatchView.clearOverlay()
                        this@LiveRoomWatchView.setOverlayContentView(null)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
            })
            this.overlayContentView?.startAnimation(anim)

            this.roomMemberHolder = null
            this.miniProfileHolder = null
        }
    }

    fun hideMiniProfile() {
        if (this.miniProfileHolder != null) {
            // This runs before the contentView check, so the MC view comes back even on the early
            // return.
            this.fragment!!.toggleMCView(true)
            if (this.miniProfileHolder!!.contentView == null) {
                return
            }
            val anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_view_top_bottom)
            anim.setAnimationListener(object : Animation.AnimationListener {
                    // hideOverlay or clearOverlay may already have cleared miniProfileHolder, so
                    // the overlay is only cleared when the holder is still set. The field is
                    // nulled either way.
                    override fun onAnimationEnd(animation: Animation?) {
                        if (this@LiveRoomWatchView.isDestroyed() == false) {
                            if (this@LiveRoomWatchView.miniProfileHolder != null) this@LiveRoomWatchView.clearOverlay()
                        }

                        this@LiveRoomWatchView.miniProfileHolder = null
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
            })
            this.miniProfileHolder?.contentView?.startAnimation(anim)
        }
    }

    open fun onClickChooseSong() {
        if (Global.needVerifyEmail(this.activity) == false) {
            // Reset before the permission check, so an earlier pending request does not carry
            // over.
            this.callChooseSongIfAudioPermissedGranted = false
            val activity: LiveRoomActivity = this.activity as LiveRoomActivity
            if (!activity.isAudioRecordGranted) {
                // Request code 2 asks for microphone permission. The listener continues only if it
                // was granted.
                activity.showDialogRequestRecordAudioPermission(
                        2,
                        LiveRoomWatchView.OnClickChooseSongListener(activity!!, this)
                )
            } else {
                this.`showRandomTip`()
            }
        }
    }

    open fun showRegisterSongForm() {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        this._showChooseSongFragmentOnly(false)
    }

    fun showChooseSong(forceSearch: Boolean) {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        val activity: LiveRoomActivity = this.activity as LiveRoomActivity
        if (!activity.isAudioRecordGranted) {
            activity.showDialogRequestRecordAudioPermission(
                    2,
                    LiveRoomWatchView.ShowChooseSongListener(activity!!, this, forceSearch)
            )
        } else if (getLiveroom().room().Collection() != null) {
            // A collection with no Name has not been loaded yet. It is fetched first, and
            // ShowChooseSongDataListener then goes through showChooseSongWithCollection, which
            // runs the limit and permission checks again.
            val colDummy: LKCollection = getLiveroom().room().Collection()
            if (colDummy.Name == null) {
                VTDBService.getCollectionById(
                        colDummy,
                        this.activity,
                        LiveRoomWatchView.ShowChooseSongDataListener(colDummy, this, forceSearch)
                )
            } else {
                this.showChooseSongWithCollection(colDummy)
            }
        } else {
            this._showChooseSongFragmentOnly(forceSearch)
        }
    }

    fun _showChooseSongFragmentOnly(forceSearch: Boolean) {
        // The songbook fragment is popped on every result. A song is registered only when the
        // result is 1 and an object came back.
        val scfn = SongbookCategoryFragmentNew.newInstance(getLiveroom()) { category, result, songObj ->
            fragment.popFragment("songbook")
            if( result == 1 && songObj != null){
                this.registerSong(songObj)
            }
        }
        scfn.forceSearch = forceSearch
        scfn.forceSearch = false
        fragment.pushFragment(scfn, "songbook", true)
    }

    open fun showChooseSongWithCollection(collection: LKCollection) {
        this.`checkLimitTurn`()
        if (!this.`canRegisterSong`(true)) return
        if (!Global.needVerifyEmail(this.activity)) {

            this.callChooseSongIfAudioPermissedGranted = false
            val activity: LiveRoomActivity = this.activity as LiveRoomActivity
            if (!activity.isAudioRecordGranted) {
                activity.showDialogRequestRecordAudioPermission(
                        2,
                        LiveRoomWatchView.ShowChooseSongWithCollectionListener(activity!!, this, collection)
                )
            } else {
                val scfn = SongbookCategoryFragmentNew.newInstance(getLiveroom()) { category, result, songObj ->
                    fragment.popFragment("songbook")
                    if( result == 1 && songObj != null){
                        this.registerSong(songObj)
                    }
                }

                scfn.initialCollection = collection
                fragment.pushFragment(scfn, "songbook", true)
            }
        }
    }

    fun registerSong(song: Any) {
        val turn: VTRoomTurn = VTRoomTurn()
        // An MSSong is used as is. An MSRecord adds a song built from the record's Song dictionary
        // and keeps the record as SemiRecord. Other types leave Song unset.
        if (song is MSSong) turn.Song = song
        else {
            if (song is MSRecord) {
                turn.Song = MSSong()
                turn.Song.setInfo(song.Song as VTDictionary?)
                turn.SemiRecord = song
            }
        }

        turn.User = Global.getMe().Account
        turn.isSelfie = Global.vars().objectForKeyAsBoolean("sing_with_selfie")
        this.fragment!!.showProgress()
        getLiveroom().turnRegister(turn.Song, turn.SemiRecord, turn.isSelfie, object : ICallback2 {
                override fun onCallback(error: VTError?, data: VTDictionary?) {
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(object : Runnable {
                                    override fun run() {
                                        // Progress is dismissed on the UI thread before the
                                        // outcome is checked, so it closes on error too.
                                        getFragment().dismissProgress()
                                    }
                            })
                        }
                        if (error == null) {
                            if (data != null) {
                                // If "data" is true the turn was registered. Otherwise it is
                                // reported as pending. A null data with no error shows nothing.
                                val resultOK: Boolean = data.getValueBool("data", false)
                                if (resultOK) {
                                    NotificationUtil.showSuccess(
                                            getActivity(),
                                            getActivity().getString(R.string.register_song_ok)
                                    )
                                } else {
                                    NotificationUtil.showSuccess(
                                            getActivity(),
                                            getActivity().getString(R.string.register_song_pending)
                                    )
                                }
                            }
                        } else
                        NotificationUtil.showFail(getActivity(), error.error)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
        })
    }

    // Runs after the record-audio permission dialog; continues only once the permission is granted.
    private class OnClickChooseSongListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView
    ) : IActionListener {
        override fun onActionCompleted(code: Int, error: String?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.`showRandomTip`()
            }
        }
    }

    private class ShowChooseSongListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView,
            private val forceSearch: Boolean
    ) : IActionListener {
        /**
         * This calls showChooseSong again, so the turn limit and register checks run a second time
         * after permission is granted.
         */
        override fun onActionCompleted(code: Int, error: String?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.showChooseSong(this.forceSearch)
            }
        }
    }

    // Opens the song list once the room's collection details have been loaded.
    private class ShowChooseSongDataListener(
            private val collection: LKCollection,
            private val watchView: LiveRoomWatchView,
            private val forceSearch: Boolean
    ) : VTDBService.IActionWithDataListener {
        override fun onActionCompleted(code: Int, data: Any?) {
            // Goes on only when the fetch returned data and the passed collection now has a Name.
            // Otherwise nothing happens and no error is shown.
            if (data != null) if (collection.Name != null) {
                this.watchView.`showChooseSongWithCollection`(collection)
            }
        }

        override fun onActionCompletedWithError(code: Int, error: String?) {
            NotificationUtil.showFail(this.watchView.getActivity(), error)
        }
    }

    private class ShowChooseSongWithCollectionListener(
            private val activity: LiveRoomActivity,
            private val watchView: LiveRoomWatchView,
            private val collection: LKCollection
    ) : IActionListener {
        override fun onActionCompleted(code: Int, error: String?) {
            if (this.activity.isAudioRecordGranted) {
                this.watchView.showChooseSongWithCollection(collection)
            }
        }
    }
}
