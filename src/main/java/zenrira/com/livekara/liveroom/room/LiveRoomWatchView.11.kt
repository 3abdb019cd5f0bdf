package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.liveroom.flyinghearts.FlyingHeartsHolder
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xHttpDownloader
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView(val fragment: LiveRoomFragment) {
	val activity = fragment.activity as BaseActivity
	lateinit var rootView: FrameLayout
	var roomEffectAnimFrame: FrameLayout? = null
	var roomEffectCombo: RoomEffectCombo? = null
	var roomEffectLottieAnimationView: LottieAnimationViewEx? = null
	var roomEffectType: Int = -1

	var videoEffectFrame: RelativeLayout? = null
	var videoEffectPlayer: VideoView? = null
	var videoEffectUrl: String? = null
	private var isRunning = false

	private var turnPrepareContentView: View? = null
	private var tipDialog: AlertDialog? = null

	private var flyingHeart: FlyingHeartsHolder? = null

	/* main Room Effect */

    // Hands the cached local file of the video to the callback, downloading it first when needed.
    private fun loadEffectVideoFromCache(videoUrl: String, callback: (String?) -> Unit) {
        // On a cache hit the callback runs synchronously; otherwise it runs from the downloader,
        // with null on failure.
        val localPath = HttpCacher.getCachedfileFromCache(videoUrl)
        if (localPath != null) {
            callback(localPath)
            return
        }

        val httpDownloader = xHttpDownloader(activity, videoUrl, object : IDownloadDelegate {
            override fun onDownloadCompleted(filePath: String?) {
                callback(filePath)
            }

            override fun onDownloadFailed(error: String?) {
                callback(null)
            }
        })

        httpDownloader.start()
    }

	open fun playRoomEffectAnimation() {
        if (liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            return
        }

		var idx = liveroom.room().EffectIDBackground
		xUtils.trace("---effect used: $idx")

        if(liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            idx = 0
        }

		var effectType = 0
		if (idx > 0) {
			effectType = idx.toInt()
		}

		// Skips when the requested effect equals the one applied, so the running animation is not
		// restarted.
		if (roomEffectType == effectType) {
			xUtils.trace("---effect used: no change compared to current")
			return
		}

		if (idx > 0) {
			xUtils.trace("---effect used: applying $idx")
			// Recorded before the video is fetched, so a repeat call for the same id during the
			// download returns at the unchanged check.
			roomEffectType = idx.toInt()

			val effect = Global.getMe().effectManager.effectById(idx)
            if (effect != null && !xUtils.isNullString(effect.videoEffectUrl)) {
                val videoUrl = effect.videoEffectUrl

                loadEffectVideoFromCache(videoUrl) { localPath ->
                    if (localPath == null) {
                        playRoomEffectAnimation2()
                    } else {
                        try {
                            if (videoEffectPlayer != null) {
                                val url = videoEffectUrl
                                if(url == localPath) {
                                    return@loadEffectVideoFromCache
                                }
                            }

                            // Clears roomEffectType back to -1 along with the old views, so only
                            // the video views built below remain.
                            stopRoomEffectAnimation()
                            roomEffectCombo = null
                            roomEffectLottieAnimationView = null

                            videoEffectFrame = LayoutInflater.from(fragment!!.context).inflate(R.layout.effect_video, null) as RelativeLayout
                            videoEffectPlayer = videoEffectFrame!!.findViewById(R.id.videoViewRelative)
                            videoEffectPlayer!!.setVideoURI(Uri.parse(localPath))

                            roomEffectAnimFrame = rootView.findViewById(R.id.effect_anim_frame)
                            roomEffectAnimFrame!!.addView(videoEffectFrame)

                            // Returning true marks the error as handled. Setting roomEffectType to
                            // 0 makes it differ from a positive effect id, so
                            // playRoomEffectAnimation2 renders the combo fallback instead of
                            // returning early.
                            videoEffectPlayer!!.setOnErrorListener { mediaPlayer, what, extra ->
                                activity.runOnUiThread {
                                    roomEffectType = 0
                                    playRoomEffectAnimation2()
                                }

                                true
                            }

                            videoEffectPlayer!!.start()

                            // Restarting on completion loops the effect video.
                            videoEffectPlayer!!.setOnCompletionListener { mediaPlayer ->
                                try {
                                    mediaPlayer.start()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
				// Set to 0 so playRoomEffectAnimation2 does not stop at its unchanged-type check
				// when idx is positive.
				roomEffectType = 0
                playRoomEffectAnimation2()
			}
		} else {
			xUtils.trace("---effect used: no effect")
			stopRoomEffectAnimation()

			// set default effect
			roomEffectType = 0
			// The hearts frame is looked up only when rootView contains it.
			if (ViewUtils.isViewContains(rootView, R.id.flying_hear_frame)) {
				val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
				animFrame.setVisibility(View.VISIBLE)
				animFrame.removeAllViews()

				flyingHeart = FlyingHeartsHolder(animFrame)
				flyingHeart!!.start()
			}
		}
	}

	/**
	 * Fallback renderer that draws the combo or Lottie effect for positive ids and flying hearts
	 * otherwise; it does nothing unless isRunning.
	 */
	fun playRoomEffectAnimation2() {
	    if(!isRunning) return
		var idx = liveroom.room().EffectIDBackground

        if(liveroom.playingTurn != null && liveroom.playingTurn.isSelfie) {
            idx = 0
        }

		var effectType = 0
		if (idx > 0) {
			effectType = idx.toInt()
		}

		if (roomEffectType == effectType) {
			return
		}

		stopRoomEffectAnimation()
		roomEffectCombo = null
		roomEffectLottieAnimationView = null

		if (idx <= 0) {
			roomEffectType = 0

			val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
			animFrame.setVisibility(View.VISIBLE)
			animFrame.removeAllViews()

			flyingHeart = FlyingHeartsHolder(animFrame)
			flyingHeart!!.start()
		} else {
			roomEffectType = idx.toInt()

			val effect = Global.getMe().effectManager.effectById(idx)
			if (effect != null) {
				roomEffectAnimFrame = rootView.findViewById(R.id.effect_anim_frame)
				VTEffectManager.renderComboEffect(activity, effect, roomEffectAnimFrame, true, object : VTDBService.IActionWithDataListener {
					override fun onActionCompleted(action: Int, data: Any?) {
						// Action 1 delivers a RoomEffectCombo and action 2 a Lottie view; both are
						// kept so later calls can drop them.
						if (action == 1) {
							this@LiveRoomWatchView.roomEffectCombo = data as RoomEffectCombo
						} else if (action == 2) {
							this@LiveRoomWatchView.roomEffectLottieAnimationView = data as LottieAnimationViewEx
						}
					}

					override fun onActionCompletedWithError(action: Int, error: String) {
					}
				})
			}
		}
	}

	/**
	 * Leaves roomEffectType at -1, meaning no effect applied, so the next play call never skips as
	 * unchanged.
	 */
	fun stopRoomEffectAnimation() {
		if (roomEffectAnimFrame != null) {
			roomEffectAnimFrame!!.removeAllViews()
			roomEffectAnimFrame = null
		}

        if (videoEffectPlayer != null) {
            videoEffectPlayer!!.stopPlayback()
            videoEffectPlayer = null
        }
        videoEffectFrame = null
        roomEffectLottieAnimationView = null

		if (flyingHeart != null) {
			flyingHeart!!.stop()
			flyingHeart = null
		}
		if (ViewUtils.isViewContains(rootView, R.id.flying_hear_frame)) {
			val animFrame: FrameLayout = rootView.findViewById(R.id.flying_hear_frame)
			animFrame.removeAllViews()
			animFrame.setVisibility(View.GONE)
		}

		roomEffectType = -1
	}

	fun onHeadsetChanged() {
		if (turnPrepareContentView != null) {
			if (Global.vars().objectForKeyAsBoolean("headset")) {
				turnPrepareContentView!!.findViewById<View>(R.id.headphone_recommend).setVisibility(View.GONE)
			} else {
				turnPrepareContentView!!.findViewById<View>(R.id.headphone_recommend).setVisibility(View.VISIBLE)
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	open fun onEvent(boe: BusEventObject) {
		if (boe.type == 37) {
			viewHolderTop!!.refreshInfo(null)
		} else if (boe.type == 38) {
			// Stopping first resets roomEffectType to -1, so the following play call reapplies the
			// effect even when its id is unchanged.
			stopRoomEffectAnimation()
			playRoomEffectAnimation()

			val room = liveroom.room()
			applyRoomConfig(room)
		} else if (boe.type == 41) {
		} else if (boe.type == 112 || boe.type == 112) {
			fragment.getNewsboardFirebase()
		} else if (boe.type == 130) {
			val turn = boe.data as VTRoomTurn
			val message = String.format(
				MSLocalizedString.getInstance().getLocalized("Congratulations! Song %s of %s is qualified and will be saved in the Saved Record section"),
				turn.Song.Name,
				turn.User.Username
			)
			_showRoomStatus(message, turn.User, 8)
		}
	}

	fun getTipDialog(): AlertDialog? {
		return tipDialog
	}
	fun setTipDialog(tipDialog: AlertDialog?) {
		this.tipDialog = tipDialog
	}

	fun showRandomTip() {
		val today = xUtils.dateToNumber(xUtils.getDateAsInt())
		if (Global.localConfig().hasObject("first_launch") == false) {
			Global.localConfig().setValueLong(today, "first_launch")
		}

		// On the first ever call first_launch equals today, so sofar is 0.
		val sofar = today - Global.localConfig().getValueLong("first_launch", today)

		val old = xUtils.timeStringToLocal_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(Global.localConfig().getValueString("tip_date", null))
		val css = System.currentTimeMillis() / 1000
		val interval = css - old

		// Shows the tip only up to 7 days after first launch and at most once per 3600 seconds;
		// otherwise it goes straight to the register form.
		if(sofar > 7 || interval < 1*60*60) {
			showRegisterSongForm()
			return
		}

		val tips = arrayListOf(R.string.tip_1, R.string.tip_2, R.string.tip_3, R.string.tip_4)
		val images = arrayListOf(R.drawable.tip_soundcard, R.drawable.tip_headset, R.drawable.tip_effect, R.drawable.tip_environment)
		// The stored index advances and wraps, and 0 is bumped to 1, so the result is always 1 to
		// 3. For example, a stored 3 becomes 4, wraps to 0, then becomes 1.
		var idx = Global.localConfig().getValueInt("tip_idx", -1)
		idx++
		if (idx >= tips.size) {
			idx = 0
		}
		if(idx == 0) idx = 1
		val title = xUtils.timeLongLocalToLocalDateFormat_yyyyMMddHHmmss(System.currentTimeMillis())

		// Saved before the dialog opens, so a call within the next hour skips the tip.
		Global.localConfig().setValueString(title, "tip_date")
		Global.localConfig().setValueInt(idx, "tip_idx")
		Global.saveLocalConfig()

		val layoutInflater: LayoutInflater = LayoutInflater.from(fragment.context)
		val tipContent = layoutInflater.inflate(R.layout.dialog_tip, null)
		val ivTip: ImageView = tipContent.findViewById(R.id.tip_icon)
		val lbTip: TextView = tipContent.findViewById(R.id.tip_content)
		// tips, images and the learn-more URLs share one index, so their order must stay aligned.
		ivTip.setImageResource(images.get(idx))
		lbTip.text = fragment.getString(tips.get(idx))
		tipContent.findViewById<View>(R.id.btn_close).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null
			showRegisterSongForm()
		}
		tipContent.findViewById<View>(R.id.btn_learnMore).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null

			val url: String
			if(idx == 0) {
				url = "https://docs.example/help_android/soundcard.html"
			} else if(idx == 1) {
				url = "https://docs.example/help_android/headphone.html"
			} else if(idx == 2) {
				url = "https://docs.example/help_android/effect.html"
			} else {
				url = "https://docs.example/help_android/noise.html"
			}
			Global.deviceLanguageIsVietNamese()
			val webFragment = WebFragment.newInstance(url, fragment.getString(R.string.tip))
			fragment.pushFragment(webFragment, true)
		}

		// The Sing-now button gets its enabled style only after 2800 ms, and only while the view
		// is running.
		Handler().postDelayed({
			if(isRunning) {
				val btn = tipContent.findViewById<View>(R.id.btn_singnow) as Button
				btn.isEnabled = true
				btn.setBackgroundResource(R.drawable.button_bg_common_gradien15)
			}
		}, 2800)

		tipContent.findViewById<View>(R.id.btn_singnow).setOnClickListener {
			tipDialog?.dismiss()
			tipDialog = null
			showRegisterSongForm()
		}

		val builder = AlertDialog.Builder(activity)
		builder.setView(tipContent)

		// Kept so the button handlers and getTipDialog can reach the open dialog.
		tipDialog = builder.show()
	}
}
