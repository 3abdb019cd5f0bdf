package zenrira.com.livekara.liveroom.room

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.invite.invite_room.RoomInviteFriendsFragment
import zenrira.com.livekara.liveroom.songs.order.OrdersListView
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.LKCollection
import zenrira.com.livekara.model.data.entity.PresentManager
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.push.VTSchemeCenter
import zenrira.com.livekara.model.data.push.VTUrlScheme
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ActionSheetCommonOfAView
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

/**
 * Sets up the scheme-driven buttons of the room watch screen and dispatches URL schemes to room
 * actions. The open members are hooks with default behavior.
 */
open class LiveRoomWatchView(private val fragment: LiveRoomFragment, private val activity: BaseActivity) {

    companion object {
    }

    fun checkForReloadPresent() {
        val room = getLiveroom().room()
        // When the room is flagged for reloading, it is passed so its presents are fetched.
        // Otherwise null is passed. The completion callback is empty, so nothing here waits for
        // the result.
        if (room.IsReloadPresent) {
            PresentManager.getInstance().getNewPresents(false, activity, room, object : PresentManager.IGetPresent {
                override fun onGetPresentsCompleted() {
                }
            })
        } else {
            PresentManager.getInstance().getNewPresents(false, activity, null, object : PresentManager.IGetPresent {
                override fun onGetPresentsCompleted() {
                }
            })
        }
    }

    lateinit var buttonsSchemeBottom:ArrayList<VTButtonScheme>
    lateinit var buttonsSchemeFrame:ArrayList<VTButtonScheme>
    open fun getButtonsSchemeView() {
        // A missing playing turn counts as not selfie.
        val isSelf = ( getLiveroom().getPlayingTurn() != null && getLiveroom().getPlayingTurn().isSelfie)
        // Moderators and the master get role 1, everyone else role 2. The last argument picks the
        // list: 0 for bottom buttons, 1 for floating frame buttons.
        val c1 = if (getLiveroom().isModerator() || getLiveroom().isMaster) 1 else 2
        buttonsSchemeBottom = VTButtonScheme.liveroomConfigButtonWithRole(c1, 1, 2, if (isSelf) 1 else 2, 0)
        buttonsSchemeFrame = VTButtonScheme.liveroomConfigButtonWithRole(c1, 1, 2, if (isSelf) 1 else 2, 1)
    }
    fun loadButtonsSchemeView() {
        // The lists are rebuilt first, so visibility reflects the current role and selfie state.
        getButtonsSchemeView()
        //bottom
        if (buttonsSchemeBottom.size == 0) {
            // With no bottom scheme buttons, the default button bar is shown instead.
            getRootView().findViewById<View>(R.id.frmDefaultButtons).setVisibility(View.VISIBLE)
            getRootView().findViewById<View>(R.id.frmSchemeButtons).setVisibility(View.GONE)
        } else {
            getRootView().findViewById<View>(R.id.frmDefaultButtons).setVisibility(View.GONE)
            getRootView().findViewById<View>(R.id.frmSchemeButtons).setVisibility(View.VISIBLE)
            val layout = getRootView().findViewById<LinearLayout>(R.id.frmSchemeButtons)
            for (btnScheme in buttonsSchemeBottom) {
                val urlSchemeString = btnScheme.UrlScheme()
                // Buttons whose URL scheme is unsupported are skipped. A button with no URL scheme
                // is still shown, and its click falls back to UrlRequest.
                if (urlSchemeString != null && !VTSchemeCenter.supportScheme(urlSchemeString)) {
                    continue
                }

                val inflater = LayoutInflater.from(getRootView().context)
                val v = inflater.inflate(R.layout.schemebutton_item, null)
                // The bottom buttons have a fixed size of 42 by 36 points, converted to pixels for
                // this context.
                v.layoutParams = ViewGroup.LayoutParams(xUtils.pointToPixels(42f, getRootView().context).toInt(), xUtils.pointToPixels(36f, getRootView().context).toInt())
                val imageView = v.findViewById<ImageView>(R.id.imageView)
                btnScheme.attachToView(v, imageView)

                layout.addView(v)
                // The click handler casts the view tag to VTButtonScheme, so the tag must hold the
                // button scheme when clicked, or the cast throws.
                v.setOnClickListener { _onClickSchemeButton(it.tag as VTButtonScheme) }
            }
        }
        // Floating buttons are placed independently of the bottom list, at the frame's x and y on
        // the root view. Their width and height are truncated to whole pixels.
        if (buttonsSchemeFrame.size > 0) {
            //floating
            val deviceWidth =  DeviceInfo.getDeviceWidth()
            val deviceHeight = DeviceInfo.getDeviceHeight()
            for (btnScheme in buttonsSchemeFrame) {
                val frame = btnScheme.getFrame()
                val x = frame.getX()
                val y = frame.getY()
                val w = frame.getW()
                val h = frame.getH()
                val inflater = LayoutInflater.from(getRootView().context)
                val v = inflater.inflate(R.layout.schemebutton_item, null)
                v.layoutParams = ViewGroup.LayoutParams(w.toInt(), h.toInt())
                v.setX(x)
                v.setY(y)
                val imageView = v.findViewById<ImageView>(R.id.imageView)
                // The image gets the same size as its frame so the artwork fills the floating
                // button.
                imageView.layoutParams = FrameLayout.LayoutParams(w.toInt(), h.toInt())
                btnScheme.attachToView(v, imageView)
                v.setOnClickListener { _onClickSchemeButton(it.tag as VTButtonScheme) }
                getRootView().addView(v)
            }
        }
    }
    fun _onClickSchemeButton(schemeButton: VTButtonScheme) {
        // A URL scheme takes precedence over a URL request. If the scheme is null and the request
        // is empty, the click does nothing.
        if (schemeButton.UrlScheme() != null) {
            processUrlScheme(schemeButton.UrlScheme())
        } else {
            // Showing the web overlay casts activity to LiveRoomActivity, so this path needs that
            // activity type.
            if (! xUtils.isNullString(schemeButton.UrlRequest())) {
                (activity as LiveRoomActivity).showWebFullscreenOverlay(schemeButton.UrlRequest(), schemeButton.getWebFrame())
            }
        }
    }

    fun processUrlScheme(urlScheme:VTUrlScheme) {
        val scheme = UrlSchemeHandler(activity)
        // Schemes the handler does not consume are routed back here to the room-specific dispatch.
        scheme.unprocessedSchemeDelegate = {unprocessedScheme:VTUrlScheme ->
            processOtherSchemes(unprocessedScheme)
        }
        VTSchemeCenter.processUrlSchema(urlScheme, activity, scheme)
    }


    /**
     * Defaults to true; open so a subclass can return its own value.
     */
    open fun isIframePlayer():Boolean {
        return true
    }

    open fun processOtherSchemes(urlScheme:VTUrlScheme) {
        // A scheme with no type is ignored. Any type not matched below also falls through with no
        // effect.
        val schemeType:String = urlScheme.Scheme ?: return
        if (schemeType == "vt_turn_in_room") {
            showRoomTurnsDialog()
        } else {
            if (schemeType == "vt_room_donate") {
                showSendGiftView()
            } else {
                if (schemeType == "vt_room_comment") {
                    onClickComment()
                } else {
                    if (schemeType == "vt_cmh") {
                        showCMHTutorial()
                    } else {
                        if (schemeType == "vt_share_out") {
                            val room = getLiveroom().room()
                            onShareRoomToFacebook(room)
                        } else {
                            if (schemeType == "vt_room_invite") {
                                // Inviting friends is blocked while email verification is
                                // required.
                                if (Global.needVerifyEmail(activity)) {
                                    return
                                }
                                fragment.pushFragment(RoomInviteFriendsFragment.newInstance(getLiveroom().room(), 1), true)
                            } else {
                                // Both the sound-off and sound-on schemes call the same toggle, so
                                // the result depends on the stored mute flag rather than on which
                                // scheme arrived.
                                if (schemeType == "vt_room_sound_off") {
                                    setRoomSoundOnOff()
                                } else {
                                    if (schemeType == "vt_room_sound_on") {
                                        setRoomSoundOnOff()
                                    } else {
                                        if (schemeType == "vt_room_mc") {
                                            // "vt_room_mc" always stops MC, while
                                            // "vt_room_mc_register" toggles based on the current
                                            // MC state.
                                            fragment.onStopMCClicked()
                                        } else {
                                            if (schemeType == "vt_room_mc_register") {
                                                if (fragment.isOnRoomMC()) {
                                                    fragment.onStopMCClicked()
                                                } else {
                                                    fragment.onBecomeMCClicked()
                                                }
                                            } else {
                                                if (schemeType == "vt_room_settings") {
                                                    startEditRoom()
                                                } else {
                                                    if (schemeType == "vt_my_effect") {
                                                        onClickEffect(0)
                                                    } else {
                                                        if (schemeType == "vt_room_effect") {
                                                            onClickEffect(1)
                                                        } else {
                                                            if (schemeType == "vt_room_new_board") {
                                                                // A failure while opening the news board is logged
                                                                // instead of propagating out of the click.
                                                                try {
                                                                    fragment.onClickNewsboard(getLiveroom().room())
                                                                } catch (e: Throwable) {
                                                                    e.printStackTrace()
                                                                }
                                                            } else {
                                                                if (schemeType == "vt_room_filter") {
                                                                    // nothing to do
                                                                } else {
                                                                    if (schemeType == "vt_room_voice_effect") {
                                                                        showVoiceEffectSetting()
                                                                    } else {
                                                                        if (schemeType == "vt_room_music_off") {
                                                                            setRoomMusicOnOff()
                                                                        } else {
                                                                            if (schemeType == "vt_room_camera_rotate") {
                                                                                // nothing to do
                                                                            } else {
                                                                                if (schemeType == "vt_room_songbook") {
                                                                                    showChooseSong(false)
                                                                                } else  {
                                                                                    if (schemeType == "vt_room_search_song") {
                                                                                        showChooseSong(true)
                                                                                    } else
                                                                                    if (schemeType == "vt_song_collection" || schemeType == "vt_record_collection") {
                                                                                        // The collection id comes from the "id" parameter as
                                                                                        // a Long. Both song and record collections load the
                                                                                        // same way.
                                                                                        val collectionId = urlScheme.Params.objectForKeyAsLong("id")
                                                                                        val collection = LKCollection()
                                                                                        collection.setID(collectionId)
                                                                                        // The progress indicator is dismissed in the success
                                                                                        // branch and in the error callback.
                                                                                        fragment.showProgress()
                                                                                        VTDBService.getCollectionById(collection, activity as Context, object : VTDBService.IActionWithDataListener {
                                                                                            override fun onActionCompleted(code: Int, data: Any?) {
                                                                                                if (code == ENUM.VTResponseCodeSuccess) {
                                                                                                    val col = data as LKCollection
                                                                                                    fragment.dismissProgress()
                                                                                                    showChooseSongWithCollection(col)
                                                                                                }
                                                                                            }

                                                                                            override fun onActionCompletedWithError(code: Int, error: String?) {
                                                                                                fragment.dismissProgress()
                                                                                                NotificationUtil.showFail(getActivity(), error!!)
                                                                                            }
                                                                                        })
                                                                                    } else {
                                                                                        if (schemeType == "vt_record_collection") {
                                                                                            // pass
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No-op here; open so a subclass can supply the behavior.
     */
    open fun showVoiceEffectSetting() {
    }

    open fun setRoomMusicOnOff(){
    }

    open fun isSoundMute():Boolean {
        // The mute state is held globally under "room_is_mute" rather than per room.
        return Global.vars().objectForKeyAsBoolean("room_is_mute")
    }


    /**
     * Any exception is swallowed; if setDefaultVolume throws, the flag has already been written.
     */
    fun setRoomSoundOnOff() {
        try {
            // "on" is the new value of the mute flag, the inverse of the stored one. Example:
            // stored false gives on = true, so the flag becomes true and setDefaultVolume(false)
            // runs.
            val on = !Global.vars().objectForKeyAsBoolean("room_is_mute")
            Global.vars().setValueBool(on, "room_is_mute")
            setDefaultVolume(!on)
        } catch (e: Throwable) {

        }
    }

    open fun userDidLeave(liveRoom: VTLiveRoom?, user:VTAccount?) {
    }


    fun onShareRoomToFacebook(vtRoom: VTRoom) {
        // The link is shared as plain text through the system chooser, so any app that accepts
        // text/plain can receive it.
        val urlShare = Global.urlForLiveRoomSharing(vtRoom)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("text/plain")
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share))
        sendIntent.putExtra(Intent.EXTRA_TEXT, urlShare)
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share)))
    }


    open fun onTurnTimeout(liveroom: VTLiveRoom?, turnId:String?) {
    }


    fun checkLimitTurn() {
        // The result is ignored; both callbacks are empty.
        VTDBService.roomCheckTurnLimit(activity as Context, getLiveroom().room(), object : VTDBService.IActionListener {
            override fun onActionCompleted(code: Int) {
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
            }
        })
    }
    /**
     * A Max_Daily_Turns of 0 means no daily limit. The remaining-turns notice is shown whenever
     * registration is allowed and a limit exists, even when showError is false.
     */
    fun canRegisterSong(showError:Boolean):Boolean {
        // The turns already used come from the global "currentTurn" value, not from the room.
        val turns:Int = Global.vars().objectForKeyAsInt("currentTurn")
        var ret = (turns < getLiveroom().room().Max_Daily_Turns())
        if (getLiveroom().room().Max_Daily_Turns() == 0) {
            ret = true
        }

        if (! ret && showError) {
            NotificationUtil.showFail(activity, activity.getString(R.string.turn_limit))
        }
        if (ret){

            if (getLiveroom().room().Max_Daily_Turns() > 0) {
                val turnleft:Int = getLiveroom().room().Max_Daily_Turns()-turns
                val turnleftstr:String = String.format(activity.getString(R.string.turn_left_warning),turnleft)
                // Example: limit 10 with 7 turns used leaves 3, shown in fail style. With 5 used,
                // 5 remain and it is shown in success style.
                if (turnleft > 3) {
                    NotificationUtil.showSuccess(activity,turnleftstr)
                } else {
                    NotificationUtil.showFail(activity,turnleftstr)
                }
            }
        }
        return ret
    }

    fun showRoomTurnsDialog() {

        val v = LayoutInflater.from(activity as Context).inflate(R.layout.action_sheet_roomturns, null)

        val ordersListView = OrdersListView(activity as Context)
        ordersListView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ordersListView.setData(activity, fragment, getLiveroom())

        val deviceWidth = DeviceInfo.getDeviceWidth()
        // The sheet takes three fifths of the device height. Example: 1920 gives 1152.
        val h = (DeviceInfo.getDeviceHeight() * 3 / 5).toInt()

        val frame = v.findViewById<FrameLayout>(R.id.contentView)
        frame.addView(ordersListView)
        val dialog = ActionSheetCommonOfAView.createActionSheet(v, h, object : IActionListener {
            override fun onAction(index: Int) {
            }
        })

        // The empty-state view is decided once, when the sheet is built, from approvedTurns at
        // that moment.
        if (getLiveroom().approvedTurns.size == 0) {
            v.findViewById<View>(R.id.view_no_data).setVisibility(View.VISIBLE)
        }

        dialog.show(fragment.parentFragmentManager, "roomturns")
    }

    open fun isSelfieRecord():Boolean {
        return false
    }


}
