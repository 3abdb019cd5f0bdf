package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.os.Handler
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fentarel.videostreaming.RTSPPlayer
import com.fentarel.videostreaming.VideoPlayer
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.liveroom.cmh.CreateCMHActivity
import zenrira.com.livekara.liveroom.cmh.MSCMHView
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView {
    companion object

    private lateinit var activity: BaseActivity
    private lateinit var fragment: LiveRoomFragment
    lateinit var viewHolderTop: ViewHolderTop
    private var roomType: Int = 0
    private lateinit var msCMHView: MSCMHView
    private var alertModChanging: AlertDialog? = null
    private var cmhCurrentMessage: MSMessageCMH? = null
    private var timeCMHGetList: Long = 0
    private var timeCMHCheckShowng: Long = 0
    private var timeCMHStartShow: Long = 0
    private lateinit var bottomDialog: BottomSheetDialog

    fun playRtspVideo(url: String): View {

        val rtspPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM)as RTSPPlayer
        rtspPlayer!!.initializePlayer()

        val viewFroSurface = LayoutInflater.from(activity).inflate(R.layout.fullscreen_videoview, null)
        val videoSurface = viewFroSurface.findViewById<View>(R.id.videoViewSurface) as SurfaceView
        // Places this surface above another SurfaceView in the window, and the transparent format
        // lets areas without video show through.
        videoSurface.setZOrderMediaOverlay(true)
        videoSurface.holder.setFormat(PixelFormat.TRANSPARENT)

        // the player is kept on the wrapper view so the retry check can find it
        viewFroSurface.tag = rtspPlayer
        // The player gets its surface and starts only once the surface exists. When the surface
        // goes away, the player is stopped and released.
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                rtspPlayer!!.setSurfaceView(videoSurface)
                rtspPlayer!!.setURI(url)
                rtspPlayer!!.start()
            }
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int,
                                        height: Int) {
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                rtspPlayer!!.stopVideo()
                rtspPlayer.pause()
                rtspPlayer!!.release()
            }
        }

        videoSurface.holder.addCallback(callback)


        val viewLoading = viewFroSurface.findViewById<View>(R.id.loadingView)
        // The loading view is hidden after 2.5 s whether or not playback began. The single retry
        // check runs 0.5 s later.
        android.os.Handler().postDelayed({viewLoading!!.visibility = View.GONE}, 2500)
        android.os.Handler().postDelayed({queueCheckIfError(viewFroSurface, url)}, 3000)

        return viewFroSurface
    }

    fun queueCheckIfError(view: View, url:String) {
        try {
            xUtils.trace("play video: checking if need retry...")
            // A retry happens only while the wrapper is visible and still holds its player, and
            // only once per call. Any error from the player is printed and ignored.
            if(view.visibility==View.VISIBLE && view.tag!=null) {
                val rtspPlayer = view.tag as RTSPPlayer

                if (!rtspPlayer.isPlaying()) {
                    xUtils.trace("play video: checking if RETRYING....")
                    rtspPlayer.start()
                } else {
                    xUtils.trace("play video: checking NO NEED")
                }
            }
            xUtils.trace("play video: checking DONE")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun getAlertModChanging(): AlertDialog? {
        return alertModChanging
    }

    fun setAlertModChanging(alertModChanging: AlertDialog?) {
        this.alertModChanging = alertModChanging
    }

    /**
     * The alert shows only when the PK flag disagrees with roomType: enabled while roomType is 1
     * or 3, or disabled while it is 2 or 4.
     */
    fun pkOnModChanged() {

        getLiveroom()!!.onPKModeChanged()

        var shouldAlert = false
        var msg = 0
        if(getLiveroom().room()!!.PKModeEnable()){
            if (roomType == 1 || roomType == 3) {
                msg = R.string.pk_room_mod_changingto_pk
                shouldAlert = true
            }
        } else {
            if (roomType == 2 || roomType == 4) {
                msg = R.string.pk_room_mod_changingto_normal
                shouldAlert = true
            }
        }

        // should not show if this is me changed
        if(shouldAlert && !getLiveroom().room()!!.User().isMe) {
            val alertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(msg)
                .setPositiveButton(R.string.ok) { dialog, id ->
                    alertModChanging = null
                }
            alertDialog.setOnDismissListener { dialog ->
                alertModChanging = null
            }
            // alertModChanging is cleared by the OK button, by dismissal and by the timer, so it
            // is non-null only while this alert is on screen.
            alertModChanging = alertDialog.show()


            // The alert closes by itself after 3.5 s if still open.
            Handler().postDelayed({
                if(alertModChanging!=null) {
                    alertModChanging!!.dismiss()
                    alertModChanging = null
                }
            }, 3500)
        }
    }

    open fun onTurnUpdated() {
        viewHolderTop.refreshInfo(null)
        // With no turn playing, the top bar falls back to the room owner.
        if(getLiveroom().getPlayingTurn() == null) { viewHolderTop.setUserInfo(getLiveroom().room()!!.User(), true) }

        playRoomEffectAnimation()
    }

    public fun getMsCMHView(): MSCMHView {
        return msCMHView
    }

    public fun setMsCMHView(msCMHView: MSCMHView) {
        this.msCMHView = msCMHView
    }

    public fun getTimeCMHGetList(): Long {
        return timeCMHGetList
    }

    public fun setTimeCMHGetList(timeCMHGetList: Long) {
        this.timeCMHGetList = timeCMHGetList
    }

    public fun getTimeCMHCheckShowng(): Long {
        return timeCMHCheckShowng
    }

    public fun setTimeCMHCheckShowng(timeCMHCheckShowng: Long) {
        this.timeCMHCheckShowng = timeCMHCheckShowng
    }

    public fun getTimeCMHStartShow(): Long {
        return timeCMHStartShow
    }

    public fun setTimeCMHStartShow(timeCMHStartShow: Long) {
        this.timeCMHStartShow = timeCMHStartShow
    }

    public fun getCmhCurrentMessage(): MSMessageCMH? {
        return cmhCurrentMessage
    }

    public fun setCmhCurrentMessage(cmhCurrentMessage: MSMessageCMH?) {
        this.cmhCurrentMessage = cmhCurrentMessage
    }

    protected fun initCMHView(view: View) {
        setMsCMHView(view.findViewById(R.id.player_cmh_view) as MSCMHView)

        getMsCMHView().visibility = View.GONE

        getMsCMHView().setOnAction(object : IActionListener {
            override fun onAction(sender: Any?, code: Int, objData: Any?) {
                try {
                    if (code == MSCMHView.EVT_SELECT) {
                        showMiniProfile(objData as VTAccount)
                    } else if (code == MSCMHView.EVT_OPEN_PROFILE) {
                        UserProfileFragment.pushFragmentUserProfile(objData as VTAccount, getFragment())
                    } else if (code == MSCMHView.EVT_JOINROOM) {
                        val room = objData as VTRoom
                        getActivity().onJoinRoom(room) { _, _, _ -> }
                    } else if (code == MSCMHView.EVT_REGISTER_MEMBERSHIP) {
                        ActivityDangkyHoivien.startActivity(getActivity())
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        })
    }

    fun showCMHTutorial() {
        activity.startActivity(Intent(activity, CreateCMHActivity::class.java))
    }

    private fun showCMHView() {

        // popCMHMessage takes the next message off the manager's queue. With none left, the view
        // is hidden and the current message is cleared.
        var cmh: MSMessageCMH? = MSMessageCMHManager.getInstance().popCMHMessage()
        if (cmh != null) {
            onShowCMHView(cmh)
        } else {
            if (msCMHView != null) { msCMHView.visibility = View.GONE }
            setCmhCurrentMessage(null)
        }
    }

    private fun onShowCMHView(cmh: MSMessageCMH?) {

        if (cmh != null) {

            setCmhCurrentMessage(cmh)
            // The start time is recorded so the display length can be measured against it.
            setTimeCMHStartShow(System.currentTimeMillis())
            if (msCMHView != null) { msCMHView.visibility = View.VISIBLE }

            msCMHView?.setMSMessageCMH(activity, cmh, true)
        }
    }

    private fun getListCMH() {
        // The time is stamped before the load starts. The loaded list is not used here.
        setTimeCMHGetList(System.currentTimeMillis())
        MSMessageCMHManager.getInstance().loadCMHMessages(activity, false, object : MSMessageCMHManager.onLoadMessageCMHCurrentList {
            override fun onLoaded(list: ArrayList<MSMessageCMH>?) {
            }
        })
    }

    fun showBlockCommentActionSheet(user: VTAccount){
        // A new sheet replaces bottomDialog on every call. Each button dismisses it before opening
        // the next screen.
        bottomDialog = BottomSheetDialog(activity, R.style.SheetDialog)

        val sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_user_profile, null)
        val imgViewBlock = sheetView.findViewById(R.id.btn_block_user) as ImageView
        val tvBlock = sheetView.findViewById(R.id.tv_block_unblock) as TextView

        imgViewBlock.setImageResource(R.drawable.ic_block_list)
        tvBlock.setText(activity.getString(R.string.block) + " " + user.Username)


        imgViewBlock.setOnClickListener{
            bottomDialog.dismiss()
            showBlockDialogConfirm(user.getID(), user.Username)
        }
        sheetView.findViewById<View>(R.id.btn_report_user).setOnClickListener {
            bottomDialog.dismiss()
            reportUser(user)
        }

        bottomDialog.setContentView(sheetView)
        bottomDialog.show()
    }

    private fun showBlockDialogConfirm(userid : Long, username :String){
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.block) + " " + username + " ?")
        builder.setMessage(activity.getString(R.string.do_you_want_to_block))

        builder.setNegativeButton(R.string.cancel){ _, _ -> }
        builder.setPositiveButton(R.string.ok){dlg, d ->
            dlg.dismiss()
            doBlockUnblockUser(userid)

        }

        val dlg = builder.create()
        dlg.show()
    }

    /**
     * Always passes true to blockUser. The progress indicator is dismissed on both success and
     * error, and an error is shown only when a message came back.
     */
    private fun doBlockUnblockUser(userid: Long){
        fragment.showProgress()
        val accBlock = VTAccount()
        accBlock.setID(userid)
        VTDBService.blockUser(activity,true, accBlock, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                getFragment().dismissProgress()
                NotificationUtil.showSuccess(getActivity(), getActivity().getString(R.string.success))
            }

            override fun onActionCompletedWithError(code: Int, strError: String?) {
                getFragment().dismissProgress()
                if(strError!=null)
                    NotificationUtil.showFail(getActivity(), strError!!)
            }
        })

    }

    private fun reportUser(user : VTAccount){
        fragment.pushFragment(FlagUserFragment.newInstance(user as VTBaseModel), true)
    }

    /**
     * Returns the first size, going through the list from its end, that has exactly the given width
     * and at least minHeight, or null when there is none.
     */
    fun chooseSizeForWidth(width: Int, minHeight: Int, sizes: List<Size>): Size? {

        val appropriateSizes = ArrayList<Size>()
        // An empty list leaves no candidates and gives null.
        for (i in 0 until sizes.size) {
            val s = sizes[sizes.size - i - 1]
            xUtils.trace(String.format("camera size: %dx%d", s.width, s.height))
            if(s.width==width && s.height>=minHeight) {
                appropriateSizes.add(s)
            }
        }

        if(appropriateSizes.size>0) {
            // Every candidate has the requested width, so the strict comparison keeps index 0,
            // which is the last match in the original list.
            var indexOfSmallestWidth = 0
            for (i in 0..appropriateSizes.size - 1) {
                if (appropriateSizes[i].width < appropriateSizes[indexOfSmallestWidth].width) {
                    indexOfSmallestWidth = i
                }
            }

            return appropriateSizes[indexOfSmallestWidth]
        }

        return null
    }

    // Sizes are compared in portrait orientation: first a 16:9 match, then a 4:3 one, else 640x480.
    fun chooseBestCameraResolution4Sing(sizes: List<Camera.Size>): Size {
        val sizeList = ArrayList<Size>()
        for (i in 0 until sizes.size) {
            sizeList.add(Size(sizes[i].height,sizes[i].width))
        }

        // Widths are tried in this order and the first match wins, so 360 is preferred over 480
        // even when both exist.
        val widths = intArrayOf(360, 288, 480, 240, 640)
        for (i in widths) {
            // The minimum height keeps a 16:9 shape or taller. For example, 360 * 1.7777778 gives
            // 640, and 288 gives 511.
            val s = chooseSizeForWidth(i, (i.toFloat() * 1.7777778f).toInt(), sizeList)
            if(s!=null) {
                return Size(s.height, s.width)
            }
        }

        for (i in widths) {
            // The second pass accepts 4:3 or taller. For example, 480 * 1.3333334 gives 640.
            val s = chooseSizeForWidth(i, (i.toFloat()*1.3333334f).toInt(), sizeList)
            if(s!=null) {
                return Size(s.height, s.width)
            }
        }

        // This fallback is returned without checking that the camera offers it.
        return Size(640, 480)
    }

    fun setMovableView(view: View, tag: String) {

        view.setOnTouchListener(View.OnTouchListener { _, event ->
            val xName = tag+"_x"
            val yName = tag+"_y"

            // The offset between the view corner and the finger is stored in Global under tag_x
            // and tag_y. Views that are movable at the same time need different tags.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val dX = view.getX() - event.getRawX()
                val dY = view.getY() - event.getRawY()
                Global.vars().setValueDouble(dX, xName)
                Global.vars().setValueDouble(dY, yName)
            } else if (event.action == MotionEvent.ACTION_MOVE) {

                // A MOVE needs the offsets stored by an earlier DOWN for the same tag.
                var y = Global.vars().objectForKeyAsFloat(yName)!! + event.getRawY()
                var x = Global.vars().objectForKeyAsFloat(xName)!! + event.getRawX()
                // y is kept between 0 and 30dp above the bottom of the screen before the first
                // move.
                if(y<0) {y=0f}
                if(y > DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)) { y = (DeviceInfo.getDeviceHeight() - ViewUtils.dpToPx(30f)).toFloat()}


                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()


                // snap back when the view is dragged half out of the screen
                if (x< -view.width/2 || x > DeviceInfo.getDeviceWidth() - view.width/2 || y > DeviceInfo.getDeviceHeight() - view.height/2) {
                    // For example, on a 1080 px wide screen with a 200 px view, x below -100 snaps
                    // to 0 and x above 980 snaps to 880.
                    if(x< -view.width/2) {x=0f}
                    if(x > DeviceInfo.getDeviceWidth() - view.width/2) {x = (DeviceInfo.getDeviceWidth() - view.width).toFloat()}
                    if(y > DeviceInfo.getDeviceHeight() - view.height/2) {y = (DeviceInfo.getDeviceHeight() - view.height).toFloat()}

                    view.animate()
                        .x(x)
                        .y(y)
                        .setDuration(0)
                        .start()
                }
            }
            // Returning true consumes the gesture, so the view keeps getting MOVE events after
            // DOWN.
            true
        })
    }

    fun _onZoomChatRequest() {
        val dlg = androidx.appcompat.app.AlertDialog.Builder(activity)
        dlg.setTitle(R.string.warning)
        dlg.setMessage(R.string.dialog_fullchat_request)
        // The overlay is cleared and the room is left before the chat opens. If "chat_user" is
        // missing or not a Peer, the throw is caught and no chat opens, but the room has already
        // been left.
        dlg.setPositiveButton(R.string.ok) { dlg, d ->
            try {
                clearOverlay()
                exitRoomWithConfirmation(false)

                val p = Global.vars().getObject("chat_user") as Peer
                ActivityChatConversation.startActivityChatConversation(p, activity)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        dlg.setNegativeButton(R.string.cancel, null)
        dlg.show()
    }

}
