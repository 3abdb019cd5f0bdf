package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.liveroom.songs.order.OrderSongFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.room_creation.create.CreateRoomFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

open class LiveRoomWatchView {
  private var fragmentOrderSongFragment: OrderSongFragment? = null
  private var fragmentSetting: CreateRoomFragment? = null
  private val TAG: String = javaClass.simpleName
  private lateinit var fragment: LiveRoomFragment
  private lateinit var activity: BaseActivity

  open fun _onTurnEnded(liveroom: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
    stopPlayCurrentTurn()
    xUtils.trace(TAG, "turnEnded")
    var message = activity.getString(R.string.room_turn_completed).format(turn?.Song?.Name!!)
    // Each later check overrides the earlier ones; with no matching reason the "completed" message
    // stays.
    if (reason == 7) {
      message = activity.getString(R.string.room_turn_user_rejected).format()
    }
    if (reason == 3) {
      message = activity.getString(R.string.room_turn_left).format(turn?.User?.Username!!)
    }
    if (reason == 4) {
      message = activity.getString(R.string.room_turn_rejected_by_master).format(turn?.Song?.Name, turn?.User?.Username!!)
    }
    if (reason == 1) {
      message = activity.getString(R.string.room_turn_timeout).format(turn?.User?.Username!!)
    }
    getViewHolderTop().refreshInfo(null)
    _showRoomStatus(message, turn!!.User, 5)
  }

  open fun _onTurnStart(liveroom: VTLiveRoom?, turn: VTRoomTurn?) {
    // Playback is only for viewers; the singer's own device skips it.
    if (!isMyTurn()) {
      xUtils.trace(TAG, "turnStarted")
      val message = activity.getString(R.string.room_someone_start_song).format(turn?.User?.Username, turn?.Song?.Name)
      _showRoomStatus(message, turn?.User!!, 7)
      // Wait briefly before playing the current turn; selfie turns wait longer
      object : Thread() {
        override fun run() {
          try {
            // Read when the thread runs, not when the turn started; if no turn is playing by then,
            // nothing is played.
            val singer = liveroom?.playingTurn
            if (singer != null) {
              if (singer.isSelfie)
                sleep(3000)
              else
                sleep(1000)
              startPlayCurrentTurn()
            }
          } catch (caught: Throwable) {
            caught.printStackTrace()
          }
        }
      }.start()
    }
    getViewHolderTop().refreshInfo(null)
  }

  fun _modDidChanged(lr: VTLiveRoom?, oldMod: VTAccount?) {
    val modAccount = getLiveroom().currentModerator
    if ((modAccount != null) && !getLiveroom().room().IsFreeActivity && getLiveroom().room().ModEnable) {
      // The new moderator, if it is this user, gets the quick-approve button and the request
      // count.
      val modEnter = if (Global.getMe().isMe(modAccount)) {
        setupQuickApproveButton()
        updateRequestNums()
        activity.getString(R.string.room_mod_you_become)
      } else {
        activity.getString(R.string.room_mod_changed).format(modAccount!!.Username)
      }
      val data = VTDictionary()
      data.setValueString(modAccount.Avatar, "avatar")
      data.setValueString(modAccount.Username, "username")
      data.setValueString(modEnter, "txt_data")
      animateFlyMessage(data)
    }
    // The previous moderator, if it was this user, has the quick-approve button set up again.
    if (oldMod != null && oldMod.isMe())
      setupQuickApproveButton()
    getViewHolderTop().updateModInfo()
  }

  var turnPrepareDialog: AlertDialog? = null
  var turnPrepareContentView: View? = null
  var turnPrepareExpire: Long = 0
  var turnId: String? = null

  fun _prepareToSing(liveroom: VTLiveRoom, turn: String?) {
    EventBus.getDefault().post(BusEventObject(32, null))
    Global.vars().setValueBool(true, "prepare_singing")
    turnId = turn
    val dlgAlert = AlertDialog.Builder(activity)
    val inflater = LayoutInflater.from(activity)
    val view = inflater.inflate(R.layout.dialog_prepare_turn, null)
    if (Global.vars().objectForKeyAsBoolean("mcPublishing")) {
      val prepareTitle = view.findViewById<TextView>(R.id.prepare_title)
      prepareTitle.text = activity.getString(R.string.prepare_msg_and_stop_mc)
    }
    if (Global.vars().objectForKeyAsBoolean("headset")) {
      view.findViewById<View>(R.id.headphone_recommend).visibility = View.GONE
    } else {
      view.findViewById<View>(R.id.headphone_recommend).visibility = View.VISIBLE
    }
    turnPrepareContentView = view
    view.findViewById<View>(R.id.btn_skipTurn).setOnClickListener({
      Global.vars().setValueBool(false, "prepare_singing")
      if (turnPrepareDialog != null)
        turnPrepareDialog!!.dismiss()
      turnPrepareDialog = null
      // Reason 3 is handled in _onTurnEnded as the user leaving; the turn is finished only if it
      // is still the one playing.
      if (liveroom.playingTurn != null && liveroom.playingTurn.turnID != null && turnId!! == liveroom.playingTurn.turnID) {
        liveroom.finishTurn(turnId, 3, 0f, null);
      }
    })

    view.findViewById<View>(R.id.btn_singnow).setOnClickListener({
      Global.vars().setValueBool(false, "prepare_singing")
      if (turnPrepareDialog != null)
        turnPrepareDialog!!.dismiss()
      turnPrepareDialog = null
      // Switches to publishing only if this prepared turn is still the playing turn.
      if (liveroom.playingTurn != null && turnId != null && turnId!! == liveroom.playingTurn.turnID) {
        fragmentSetting = null
        fragmentOrderSongFragment = null
        fragment.switchToPublisher()
      }
    })
    val remains = view.findViewById<TextView>(R.id.prepare_remains)
    // Ten-second window; the label is preset to "00:10" so it is filled before the first tick.
    turnPrepareExpire = System.currentTimeMillis() + 10 * 1000
    if (remains != null) {
      remains.text = "%02d:%02d".format(0, 10)
    }
    timerPrepareTurn()
    dlgAlert.setView(view)
    // Not cancelable, so only the two buttons or the timeout close it, and each of these clears
    // "prepare_singing".
    dlgAlert.setCancelable(false)
    turnPrepareDialog = dlgAlert.create()
    turnPrepareDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    turnPrepareDialog?.show()
  }

  /**
   * Re-posts itself every 100 ms and stops once turnPrepareDialog is null, so any path that clears
   * the dialog also ends the countdown.
   */
  open fun timerPrepareTurn() {
    HandlerEx().postDelayed(Runnable {
      if (turnPrepareDialog == null)
        return@Runnable
      // Whole seconds, truncated: 9,950 ms left shows as "00:09"; anything under one second counts
      // as expired.
      var remains = (turnPrepareExpire - System.currentTimeMillis()) / 1000
      if (remains <= 0) {
        NotificationUtil.showFail(activity, activity.getString(R.string.prepare_timedout))
        // Ends the turn with reason 1 (timeout) only if it is still the playing turn, so a turn
        // that has already moved on is left alone.
        if (turnId!! == getLiveroom().playingTurn.turnID) {
          getLiveroom().finishTurn(turnId, 1, 0f, null)
        }

        turnPrepareDialog?.dismiss()
        turnPrepareDialog = null
        return@Runnable
      }
      val remainsTextView = turnPrepareContentView?.findViewById<TextView>(R.id.prepare_remains)
      remainsTextView?.text = "%02d:%02d".format(remains / 60, remains % 60)
      timerPrepareTurn()
    }, 100)
  }

  fun _onMasterDidKickUser(user: VTAccount) {
    val kicked_notify_message = activity.getString(R.string.room_you_been_kicked)
    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
    builder.setMessage(kicked_notify_message)
    builder.setPositiveButton(R.string.close, { dialog, which ->
    })
    // Any dismissal, including the close button, leaves the room without asking.
    builder.setOnDismissListener({ dialog ->
      exitRoomWithConfirmation(false)
    })
    builder.show()
  }

  fun exitRoomWithConfirmation(confirm: Boolean) {
    dismissInputComment()
    // Casts to LiveRoomActivity, so this view must be hosted by one.
    if (confirm)
      (activity as LiveRoomActivity).leaveRoomConfimation()
    else
      (activity as LiveRoomActivity).exitActivity()
  }

}
