/*
 * Shows a bottom sheet of actions on one turn in a live room's queue: saving the recording, taking
 * priority and removing the turn. newInstance stores the room, the turn, the host fragment and a
 * callback in fields. onViewCreated closes the sheet if the room, the turn or the callback is
 * missing, then sets icons and labels from the current account's quotas and hides rows the user
 * may not use. The companion hasAction repeats the priority and removal rules without a view, so
 * the two copies must change together.
 */
package zenrira.com.livekara.liveroom.songs.actionsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.profile.myrecords.SaveRecordManager
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetOrder : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_action_sheet_order, container, false)
    }

    lateinit var liveroom: VTLiveRoom
    lateinit var turn: VTRoomTurn
    private lateinit var parentFragment: BaseFragment

    companion object {
        fun newInstance(liveroom: VTLiveRoom, turn: VTRoomTurn, parentFragment: BaseFragment, callback: (Int) -> Unit): ActionSheetOrder {
            val sheetStatus = ActionSheetOrder()
            sheetStatus.liveroom = liveroom
            sheetStatus.turn = turn
            sheetStatus.parentFragment = parentFragment
            sheetStatus.onCallback = callback

            return sheetStatus
        }

        const val ACTION_SAVE_RECORD = 1
        const val ACTION_TAKE_PRIORITY = 2
        const val ACTION_REMOVE_TURN = 3

        /**
         * Returns true when priority or removal applies. Priority needs the turn to belong to the
         * current user and the room's Is_HV_Change_Turn() to be true. Because && binds tighter
         * than ||, removal reads: (moderator and (master or the turn's user is not the room's
         * User())) or the turn is the user's own.
         */
        fun hasAction(liveroom: VTLiveRoom, turn: VTRoomTurn): Boolean {
            val account = Global.getMe().Account
            val isEnterprise = Global.isEnterprise

            val actionTakePriority = ((turn.User.id == account.id) &&
                    liveroom.room().Is_HV_Change_Turn())

            val actionRemoveFromList = (liveroom.isModerator &&
                    (liveroom.isMaster || turn.User.id != liveroom.room().User().id) ||
                    Global.getMe().Account.id == turn.User.id)

            return  (actionTakePriority || actionRemoveFromList)
        }
    }
    private lateinit var onCallback: (Int) -> Unit
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has no live room, turn or callback: it closes.
        if (!::liveroom.isInitialized || !::turn.isInitialized || !::onCallback.isInitialized) {
            dismiss()
            return
        }

        val account: VTAccount = Global.getMe().Account
        val btnTakePriority: ImageView = ViewUtils.imageView(view, R.id.btnTakePriority)
        val tvTakePriority: TextView = ViewUtils.textView(view, R.id.tvTakePriority)

        val tvSaveRecord: TextView = ViewUtils.textView(view, R.id.tvSaveRecord)
        val btnSave: ImageView = ViewUtils.imageView(view, R.id.btnSave)
        // For example, with HV_PushTurnsInRoom() of 3 the label shows 3 with the active icon; with
        // 0, a subscriber still gets the active icon but a count of 0, and a non-subscriber gets
        // the inactive icon.
        if (account.HV_PushTurnsInRoom() > 0) {
            btnTakePriority.setImageResource(R.drawable.actionsheet_uutien1)
            tvTakePriority.text = String.format(getString(R.string.btn_take_priority), account.HV_PushTurnsInRoom())
        } else {
            if (account.isSubscriptedHV()) {
                btnTakePriority!!.setImageResource(R.drawable.actionsheet_uutien1)
                tvTakePriority.text = String.format(getString(R.string.btn_take_priority), 0)
            } else {
                btnTakePriority.setImageResource(R.drawable.actionsheet_uutien0)
                tvTakePriority!!.text = String.format(getString(R.string.btn_take_priority), 0)
            }
        }

        // Only subscribers whose HV_SaveLivestream is above 0 or exactly -1 get the active icon;
        // -1 shows the unlimited label, 5 shows a count of 5, and every other case shows the
        // inactive icon with 0.
        if (account.isSubscriptedHV() && (account.HV_SaveLivestream > 0 || account.HV_SaveLivestream == -1)) {
            btnSave!!.setImageResource(R.drawable.actionsheet_save1)

            if (account.HV_SaveLivestream > 0) {
                tvSaveRecord.text = String.format(getString(R.string.btn_save_record), account.HV_SaveLivestream)
            } else
                tvSaveRecord.text = getString(R.string.btn_save_record_infinite)
        } else {
            btnSave!!.setImageResource(R.drawable.actionsheet_save0)
            tvSaveRecord.text = String.format(getString(R.string.btn_save_record), 0)
        }

        val saveFrame = ViewUtils.view(view, R.id.save_frame)
        if (Global.isEnterprise) {
            saveFrame.visibility = View.VISIBLE
            // Current turn
            if (SaveRecordManager.getInstance().isDownloading(turn.turnID)) {
                btnSave.setImageResource(R.drawable.actionsheet_save_cancel)
                tvSaveRecord.text = getString(R.string.btn_save_record_cancel)
            }
        } else {
            saveFrame.visibility = View.GONE
        }

        saveFrame.visibility = View.GONE

        // The priority row hides when the turn belongs to someone else or the room forbids turn
        // changes, the same test hasAction uses.
        if (turn.User.id != account.id) {
            // Bỏ nút ưu tiên vì k phải của mình
            ViewUtils.view(view, R.id.uutien_frame).visibility = View.GONE

        } else if (!liveroom.room().Is_HV_Change_Turn()) {
            // Bỏ nút ưu tiên vì phòng nay k đc phép ưu tiên theo cấu hình phòng
            ViewUtils.view(view, R.id.uutien_frame).visibility = View.GONE
        }

        // Same removal rule as hasAction; for example, a moderator who is not master and looks at
        // the room User()'s turn sees no remove row unless the turn is also their own.
        if ((liveroom.isModerator &&
                (liveroom.isMaster || turn.User.id != liveroom.room().User().id) ||
                Global.getMe().Account.id == turn.User.id)) {
            ViewUtils.view(view, R.id.remove_frame).visibility = View.VISIBLE
        } else {
            ViewUtils.view(view, R.id.remove_frame).visibility = View.GONE
        }

        // Handlers only report the code and close the sheet; the callback decides what each action
        // does.
        btnSave.setOnClickListener {
            onCallback.invoke(ACTION_SAVE_RECORD)
            dismiss()
        }

        btnTakePriority.setOnClickListener {
            onCallback.invoke(ACTION_TAKE_PRIORITY)
            dismiss()
        }

        ViewUtils.view(view, R.id.btnRemoveTurn).setOnClickListener {
            onCallback.invoke(ACTION_REMOVE_TURN)
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
    }
}
