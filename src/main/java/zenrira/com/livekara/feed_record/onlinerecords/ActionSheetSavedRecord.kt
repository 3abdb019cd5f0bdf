/*
 * Bottom sheet of actions for one record, whose buttons report back through a single callback that
 * takes the record, an action code and a sharing flag. newInstance stores the record, parent
 * fragment and callback in fields, onCreateView picks the owner or viewer layout from the record's
 * recorder, and onViewCreated wires that layout's buttons. Each button does its work or fires the
 * callback, then dismisses, and onDismiss ends with an ACTION_SHARING call carrying isSharing. For
 * example, tapping share opens the chooser and sets isSharing to true, so dismissal reports
 * (record, ACTION_SHARING, true), while closing the sheet without a choice reports false.
 */
package zenrira.com.livekara.feed_record.onlinerecords

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetSavedRecord : BottomSheetDialogFragment() {
    companion object {

        /**
         * Action codes passed as the callback's second argument; the pin and edit buttons pass the
         * literals 6 and 7 instead of named codes.
         */
        const val ACTION_SHARING = 1
        const val ACTION_SAVE_RECORD = 2
        const val ACTION_REMOVE_RECORD = 3
        const val ACTION_INVITE_RECORD  = 8

        /**
         * The values go into plain fields, not the arguments bundle, so they exist only on the
         * instance built here.
         */
        fun newInstance(record: MSRecord,
                        parentFragment: BaseFragment,
                        callback: (mSRecord: MSRecord, action: Int, isSharing:Boolean) -> Unit): ActionSheetSavedRecord {
            val actionSheetSavedRecord = ActionSheetSavedRecord()
            actionSheetSavedRecord.record = record
            actionSheetSavedRecord.parentFragment = parentFragment
            actionSheetSavedRecord.onCallback = callback
            return actionSheetSavedRecord;
        }
    }

    /**
     * Set to true only in onCreateView and never set back; it decides both the layout and which
     * buttons get wired.
     */
    var isMine :Boolean = false
    private var parentFragment: BaseFragment? = null
    private var record: MSRecord? = null
    /**
     * Becomes true only after the share chooser starts; onCreate and the report path set it to
     * false.
     */
    private var isSharing: Boolean = false
    private lateinit var onCallback: (mSRecord: MSRecord, action: Int, isSharing:Boolean) -> Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it happens in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
        isSharing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout choice also sets isMine, which onViewCreated reads, so record must be set
        // through newInstance before the view is built. Re-created by the system, the sheet has
        // no record or callback: it closes.
        if (record == null || !::onCallback.isInitialized) {
            dismiss()
            return null
        }
        // The owner layout has pin, edit and remove buttons, and the other layout has a report
        // button.
        val layout: Int = if (record!!.Recorder().isMe) {
            isMine = true
            R.layout.action_sheet_onlinerecord_mine
        } else R.layout.action_sheet_onlinerecord

        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (record == null) {
            dismiss()
        }

        // Save to local storage
        if(!Global.supportSaveTab() || ( !isMine &&  !Global.supportSaveRAll())){
            // Hidden when the save tab is unsupported, or when the record belongs to someone else
            // and saving all records is unsupported; an owner's record needs only the first check.
            view.findViewById<View>(R.id.save_frame).visibility = View.GONE
        }
        // Marks a record that has already been saved; the save button below checks the same
        // condition again.
        if(Global.isRecordSaved(record)){
            ViewUtils.view(view,R.id.record_saved).visibility = View.VISIBLE
        }

        // Share record link
        val btnShare: View = view.findViewById(R.id.btnShare)
        // The share runs before dismiss so that isSharing is already true when onDismiss reads it.
        btnShare.setOnClickListener {
            onShareRecordToFacebook()
            dismiss()
        }

        // Save to local storage
        val btnSave: View = view.findViewById(R.id.btnSave)
        // Three outcomes: a record that is already saved gets a failure notice, a permitted save
        // fires ACTION_SAVE_RECORD, and otherwise a required-permission dialog opens. The sheet
        // closes in every case.
        btnSave.setOnClickListener {
            if(Global.isRecordSaved(record)) {
                NotificationUtil.showFail(activity, getString(R.string.saved_to_media_already))
            }else {
                if (Global.canSaveToLocal()) {
                    onCallback(record!!, ACTION_SAVE_RECORD, isSharing)
                } else {
                    Global.showDialogHVRequired(requireActivity().getString(R.string.hv_save_local_required), requireActivity() as Activity)
                }
            }
            dismiss()
        }


        /* Invite */
        val btnInvite = view.findViewById<View>(R.id.sendToFriend)
        btnInvite.setOnClickListener {
            // Always passes false as the sharing flag, whatever isSharing holds.
            onCallback.invoke(record!!, ACTION_INVITE_RECORD, false)
            dismiss()
        }

        if (isMine) {
            val tvPin = view.findViewById<TextView>(R.id.tvPinRecord)
            if(record!!.isPin){
                tvPin.setText(R.string.record_un_pin)
            }else{
                tvPin.setText(R.string.record_pin)
            }

            val btnPin = view.findViewById<View>(R.id.btnPin)
            btnPin.setOnClickListener {
                // Literal action code 6, toggling according to the pin label set above; the
                // receiver must match the number itself.
                onCallback(record!!, 6, false)
                dismiss()
            }

            val btnEdit = ViewUtils.view(view, R.id.btnEdit)
            btnEdit.setOnClickListener {
                onCallback(record!!, 7, false)
                dismiss()
            }

            val btnRemove = ViewUtils.view(view, R.id.btnRemove)
            btnRemove.setOnClickListener {
                onCallback(record!!, ACTION_REMOVE_RECORD, false)
                dismiss()
            }
        } else {
            // Only the viewer layout reaches this branch.
            val btnReport = ViewUtils.view(view, R.id.btn_report)
            btnReport.setOnClickListener {
                showReportFragment()
                dismiss()
            }
        }
    }

    private fun showReportFragment() {
        // If no parent fragment was given, nothing is pushed and only the flag resets.
        parentFragment?.pushFragment(FlagUserFragment.newInstance(record as VTBaseModel?), true)
        isSharing = false
    }

    private fun onShareRecordToFacebook() {
        // Plain-text ACTION_SEND holding the record's share URL, sent through a system chooser.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        shareIntent.putExtra(Intent.EXTRA_TEXT, record!!.ShareUrl())
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        // onDismiss reads this flag when the dismiss call that follows in the click handler closes
        // the sheet.
        isSharing = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
        // Runs on every dismissal. After save, invite, pin, edit or remove, the callback therefore
        // gets a second call with ACTION_SHARING. A re-created sheet closing itself has no callback.
        if (::onCallback.isInitialized) onCallback(record!!, ACTION_SHARING, isSharing)
    }
}
