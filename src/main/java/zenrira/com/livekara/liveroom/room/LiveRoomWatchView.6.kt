package zenrira.com.livekara.liveroom.room

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fentarel.videostreaming.RTSPPlayer
import com.fentarel.videostreaming.VideoPlayer
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.views.SimplePhotoViewHolder
import zenrira.com.livekara.liveroom.views.UserPhotosSlider
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.view.FrameLayoutAspect
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView(fragment: LiveRoomFragment, inflater: LayoutInflater, container: ViewGroup) {

    private val TAG : String
    lateinit var rootView: FrameLayout
    private var fragment: LiveRoomFragment
    private lateinit var activity: BaseActivity

    private var userPhotosSlider : UserPhotosSlider? = null
    private var rtspPlayer: RTSPPlayer? = null
    private var videoPlayer: RTSPPlayer? = null
    private var videoLoadingView: ProgressBar? = null
    private var videoPlayerSetResource: Boolean = false

    private var videoRetryCount: Int = 0

    private var isListener: Boolean = false
    private var isRunning: Boolean = false

    private var queueUserJoinRooms = ArrayList<VTAccount>()
    private var isFlyingJoinRoom: Boolean = false

    lateinit var viewHolderTop: ViewHolderTop

    var simplePhotoViewHolder: SimplePhotoViewHolder? = null

    var queueRoomStatus = ArrayList<VTDictionary>()
    var isRoomStatusShowing = false

    /**
     * Only a listener watching someone else's turn starts a player. On the user's own turn, or
     * with no turn playing, the top bar shows the user's own account instead.
     */
    open fun _startPlayCurrentTurn(retryCnt: Int) {
        val room = liveroom
        if (isMyTurn()) {
            if (room.playingTurn == null) {
                viewHolderTop.setUserInfo(Global.getMe().Account, false)
            }
            return
        }
        if (!isListener) return

        if (room.playingTurn == null) {
            viewHolderTop.setUserInfo(Global.getMe().Account, false)
            return
        }

        // Any replay is stopped first so it does not play over the live turn.
        fragment.stopReplayPlayer()

        VTDBService.getInfo(activity, room.playingTurn!!.User, PlayCurrentTurnListener())
        viewHolderTop.setUserInfo(room.playingTurn!!.User, false)

        var url = room.playingTurn!!._playingUrl
        videoRetryCount = retryCnt
        xUtils.trace(TAG, "playing: $url")

        // Cleared before the new surface exists; only surfaceChanged sets it again.
        videoPlayerSetResource = false //set to false



        // A selfie turn streams video into videoViewFrame. Any other turn plays sound through
        // rtspPlayer and shows the singer's avatar and photo slider.
        if (room.playingTurn!!.isSelfie) {
            stopRoomEffectAnimation()
            activity.runOnUiThread {
                try {
                    videoViewFrame.removeAllViews()
                    videoPlayer = VideoPlayer.getPlayer(VideoPlayer.PlayerType.LIVE_STREAM) as RTSPPlayer
                    videoPlayer!!.initializePlayer()
                    videoPlayer!!.setOnPreparedListener {
                        try {
                            onSelfieGotSize(videoPlayer, videoViewFrame)
                        } catch (t : Throwable) {
                            t.printStackTrace()
                        }
                    }
                    val videoViewWrapper = LayoutInflater.from(activity).inflate(R.layout.fullscreen_videoview, null)
                    val videoViewStreaming = videoViewWrapper.findViewById<SurfaceView>(R.id.videoViewSurface)
                    // The player is stored on its own wrapper, so surfaceDestroyed releases the
                    // player bound to that surface even if videoPlayer has since been replaced.
                    videoViewWrapper.tag = videoPlayer
                    videoViewStreaming.holder.addCallback(object : SurfaceHolder.Callback{
                        override fun surfaceCreated(p0: SurfaceHolder?) {
                            xUtils.trace("surfaceCreated")
                        }
                        override fun surfaceChanged(p0: SurfaceHolder?, p1: Int, p2: Int, p3: Int) {
                            xUtils.trace("surfaceChanged")
                            // The player gets the surface size only once the surface reports it,
                            // so the frame is sized again here as well as in the prepared
                            // listener.
                            videoPlayer?.initFrame(p2, p3, videoViewStreaming)

                            onSelfieGotSize(videoPlayer, videoViewFrame)

                            if(!videoPlayerSetResource){
                                videoPlayerSetResource = true
                            }
                        }
                        override fun surfaceDestroyed(p0: SurfaceHolder?) {
                            try {
                                xUtils.trace("surfaceDestroyed")
                                val vp = videoViewWrapper.tag as RTSPPlayer
                                vp.stop()
                                vp.releasePlayer()
                            } catch (t : Throwable) {
                                t.printStackTrace()
                            }
                        }
                    })
                    videoLoadingView = videoViewWrapper.findViewById(R.id.loadingView)
                    // The spinner is hidden after 2.5 s whether or not the stream has started; the
                    // error check follows half a second later.
                    Handler().postDelayed({
                        videoLoadingView!!.visibility = View.GONE
                    }, (2500).toLong())

                    Handler().postDelayed({
                        queueCheckIfError(videoViewWrapper, url)
                    }, (3000).toLong())
                    videoViewFrame.addView(videoViewWrapper)
                    videoViewFrame.visibility = View.VISIBLE
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        } else {
            url = url.trim()
            rtspPlayer = RTSPPlayer()
            rtspPlayer!!.initializePlayer()
            rtspPlayer?.setDataSource(url)
            rtspPlayer?.start()
            setSound(false)
            activity.runOnUiThread {
                try {
                    val container = rootView!!.findViewById<View>(R.id.avatar_singer)
                    container.visibility = View.VISIBLE
                    val animView = AvatarViewRenderer.renderNoAvatarAndEffect(activity, liveroom.playingTurn!!.User, container)
                    if (animView != null) {
                        animView.setRepeatCount(ValueAnimator.INFINITE)
                    }
                    userPhotosSlider = UserPhotosSlider()
                    userPhotosSlider!!.initWithAccount(liveroom.playingTurn!!.User, container)
                    rootView!!.findViewById<View>(R.id.avatar_singer_clicker).setOnClickListener {
                        if (liveroom.playingTurn != null) {
                            if (userPhotosSlider != null) {
                                showMiniProfile(liveroom.playingTurn!!.User)
                            }
                        }
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }

        VTDBService.userGetInfo(activity, room.playingTurn!!.User, null)

        activity.runOnUiThread {
            playRoomEffectAnimation()
        }
    }

    fun screenRateWH(): Float {
        // Before layout the height is 0, so a fixed portrait ratio stands in to avoid dividing by
        // zero.
        return if (rootView!!.height > 0)
            rootView!!.width.toFloat() / rootView!!.height else 0.65f
    }

    fun screenRateHW(): Float {
        return if (rootView!!.height > 0)
            rootView!!.height.toFloat() / rootView!!.width else 1.8f
    }

    /**
     * An expectedRatioWH of 0 or less falls back to the screen ratio. A video narrower than the
     * target is fixed by height per width, otherwise by width per height. For example, 720x1280
     * gives rWH 0.5625 < 0.65, so setAspectHperW(1.778).
     */
    fun fitVideoToFrame(vw: Int, vh: Int, frame: FrameLayoutAspect, expectedRatioWH : Float) {
        val rWH = vw.toFloat() / vh.toFloat()
        var rHW = vh.toFloat() / vw.toFloat()

        var rExpectedWH = screenRateWH()
        if (expectedRatioWH > 0) rExpectedWH = expectedRatioWH

        var trace = String.format("fitVideoToFrame: rWH/rHW=%f/%f; scrWH/scrHW=%f/%f; frameW=%d", rWH, rHW, screenRateWH(), screenRateHW(), frame.width)
        xUtils.trace(trace)
        if (rWH < rExpectedWH) {
            frame.setAspectHperW(rHW)
        } else {
            frame.setAspectWperH(rWH)
        }
    }

    fun onSelfieGotSize(videoPlayer : RTSPPlayer?, frame: FrameLayout){
        xUtils.trace("onSelfieGotSize")
        if(videoPlayer == null) return

        // The value is width per height, as returned by getVideoRatioWperH.
        val hPw = videoPlayer.getVideoRatioWperH()

        // The frame covers the root view at the video's ratio: it starts at root width and, if too
        // short, grows to root height. For example, a 1080x1920 root and 16:9 video give h = 607.5
        // < 1920, so the frame becomes 3413x1920, centred, with the sides overflowing.
        var w = rootView!!.width.toFloat()
        var h = w/hPw

        if(h < rootView!!.height){
            h = rootView!!.height.toFloat()
            w = h * hPw
        }

        val screenW = rootView!!.width
        val screenH = rootView!!.height

        val layout = frame.layoutParams as FrameLayout.LayoutParams
        layout.width = w.toInt()
        layout.height = h.toInt()
        layout.gravity = Gravity.CENTER
        frame.layoutParams = layout
        xUtils.trace("onSelfieGotSize HperW = $hPw")
    }


    open fun stopPlayCurrentTurn() {
        try {
            val room = liveroom
            if (room.playingTurn == null) {
                viewHolderTop.setUserInfo(room.room().User(), true)
            }

            // Each player is released in its own try, so a failure in one still lets the other and
            // the avatar views be cleaned up.
            try {
                if (videoPlayer != null) {
                    videoPlayer?.stop()
                    videoPlayer?.releasePlayer()
                    videoViewFrame.removeAllViews()
                    videoViewFrame.visibility = View.GONE
                    // The fields are nulled after release, so a repeated stop skips the players.
                    videoPlayer = null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            try {
                if (rtspPlayer != null) {
                    rtspPlayer!!.stop()
                    rtspPlayer!!.releasePlayer()
                    rtspPlayer = null
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            if (userPhotosSlider != null) {
                userPhotosSlider!!.stop()
                userPhotosSlider = null
            }
            val container = rootView!!.findViewById<View>(R.id.avatar_singer)
            if (container != null) container.visibility = View.INVISIBLE
            LottieAnimationViewEx.stopLottieAnimation(container)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun _showPhotoDetailOf(user: VTAccount, photoIdx: Int) {
        // An index past the photo list is ignored.
        if (photoIdx < user.Photos.size) {
            val freeMben = xUtils.getFreeMemoryInMB(activity)
            // With 80 MB or less free, a lighter overlay view is added instead of pushing the full
            // photos fragment.
            if(freeMben <= 80){
                simplePhotoViewHolder = SimplePhotoViewHolder(photoIdx, user.Photos, activity)
                rootView!!.addView(simplePhotoViewHolder!!.getView())
            } else {
                val photosFragment = FullPhotosFragment.newInstance(photoIdx, user)
                fragment.pushFragment(photosFragment, true)
            }
        }
    }

    open fun _showUserJoinsRoomNoEffect(user: VTAccount) {
        _showRoomStatus(R.string.room_user_join, user, 3)
    }

    @SuppressLint("SetTextI18n")
    fun _showUserJoinsRoomEffect(user: VTAccount) {
        val effect = Global.getMe().effectManager.effectById(user.EffectIDJoin)
        // A user without a known join effect gets the plain status text instead.
        if (effect == null) {
            _showRoomStatus(R.string.room_user_join, user, 3)
            return
        }
        // Only one join effect flies at a time; later joins wait in order.
        if (isFlyingJoinRoom) {
            synchronized(queueUserJoinRooms) { queueUserJoinRooms.add(user) }
            return
        }
        isFlyingJoinRoom = true
        // Kept hidden until the effect has rendered, then shown 300 ms after the render callback.
        userJoinRoomEffect.visibility = View.INVISIBLE

        var view = userJoinRoomEffect.findViewById<TextView>(R.id.username)
        view.text = user.Username

        var viewVideo = userJoinRoomEffect.findViewById<LottieAnimationViewEx>(R.id.effect_anim)
        VTEffectManager.renderEffect(this.activity, effect, viewVideo, false, { oEffect, message ->
            Handler().postDelayed({
                userJoinRoomEffect.visibility = View.VISIBLE
                animateControlRightLeft(userJoinRoomEffect, 4000, ShowUserJoinsRoomEffectCallback(this))
            }, 300.toLong())
            // The flag is cleared 500 ms after the 4000 ms animation ends, and then the oldest
            // queued join is shown.
            Handler().postDelayed({
                isFlyingJoinRoom = false
                if (queueUserJoinRooms.size > 0) {
                    synchronized(queueUserJoinRooms) {
                        val user_join = queueUserJoinRooms[0]
                        queueUserJoinRooms.remove(user_join)
                        _showUserJoinsRoomEffect(user_join)
                    }
                }
            }, 4500.toLong())
        })
    }

    @SuppressLint("SetTextI18n")
    open fun _showRoomStatus(sformat: Int, user: VTAccount, seconds: Int) {
        var fs = if (activity != null) activity.getString(sformat) else null
        // The string resource is a format that takes the username.
        var text = String.format(fs!!, user.Username)
        _showRoomStatus(text, user, seconds)
    }

    open fun _showRoomStatus(status: String, user: VTAccount, seconds: Int) {
        // Statuses arriving while the view is not running are dropped, not queued.
        if (!isRunning) return
        // Only one status is shown at a time; others queue with their text, user and duration.
        if (isRoomStatusShowing) {
            synchronized(queueRoomStatus) {
                val dic = VTDictionary()
                dic.setValueString(status, "status")
                dic.setValue(user, "user")
                dic.setValueInt(seconds, "seconds")
                queueRoomStatus.add(dic)
            }
            return
        }
        isRoomStatusShowing = true
        userStatusView.visibility = View.VISIBLE
        AvatarViewRenderer.renderAvatar(user, userStatusView.findViewById<View>(R.id.avatar) as ImageView)

        val txtView = userStatusView.findViewById<View>(R.id.text) as TextView
        txtView.text = status

        // When the shown status ends, the oldest queued one is shown next.
        animateControl(userStatusView, seconds,{
            isRoomStatusShowing = false
            if (queueRoomStatus.size > 0) {
                synchronized(queueRoomStatus) {
                    val dic = queueRoomStatus[0]
                    queueRoomStatus.removeAt(0)
                    val dStatus = dic.objectForKeyAsString("status")
                    val dUser = dic.getObject("user") as VTAccount
                    val dSeconds = dic.objectForKeyAsInt("seconds")
                    _showRoomStatus(dStatus, dUser, dSeconds)
                }
            }
        })
    }

}
