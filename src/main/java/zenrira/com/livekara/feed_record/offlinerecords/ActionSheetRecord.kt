/*
 * Shows a bottom sheet of actions for one recording and reports the user's choice through the
 * callback given to newInstance. onCreateView picks one of three layouts and sets isMine, which
 * onViewCreated then uses to decide which buttons to wire. Each button either passes an ACTION_
 * code to the callback or shares or opens a report, and then dismisses the sheet. Dismissal, by a
 * button or otherwise, calls the callback once more with action 0 and the current isSharing flag,
 * so a caller sees a button's action first and the close after it.
 */
package zenrira.com.livekara.feed_record.offlinerecords

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetRecord : BottomSheetDialogFragment() {
    /**
     * Set to true in onCreateView when the owner layout is chosen; onViewCreated reads it to
     * choose owner or report buttons and to decide whether save is shown.
     */
    var isMine: Boolean = false
    /**
     * Becomes true once the share chooser has been launched; it is sent with ACTION_SAVE_RECORD
     * and with the action-0 callback from onDismiss, and reset in onCreate and when the report
     * screen opens.
     */
    private var isSharing = false
    private lateinit var record: MSRecord
    private lateinit var onCallback: (record: MSRecord, action: Int, isSharing: Boolean) -> Unit
    /**
     * Host used only to push the report screen; when it is null the report button just closes the
     * sheet.
     */
    private var parentFragment:BaseFragment? = null

    /**
     * When false, even the user's own record gets a non-owner layout, so report is offered instead
     * of pin, edit and remove.
     */
    var editable = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
        isSharing = false
    }


    companion object {

        /**
         * Use this factory only. record and onCallback are lateinit, so an instance built any
         * other way, as one recreated by the framework through the no-arg constructor, has
         * neither and closes itself in onCreateView.
         */
        fun newInstance(
            record: MSRecord,
            parentFragment: BaseFragment,
            callback: (record: MSRecord, action: Int, shared: Boolean) -> Unit
        ): ActionSheetRecord =
            ActionSheetRecord().apply {
                this.record = record
                this.parentFragment = parentFragment
                this.onCallback = callback
            }

        /**
         * Action codes passed as the callback's second argument; onDismiss sends 0, which is none
         * of them.
         */
        const val ACTION_SHARING = 1
        const val ACTION_SAVE_RECORD = 2  // return share
        const val ACTION_REMOVE_RECORD = 3
        const val ACTION_SING_SOLO = 4
        const val ACTION_SING_DUET = 5
        const val ACTION_PIN_RECORD = 6
        const val ACTION_EDIT_RECORD = 7
        const val ACTION_INVITE_RECORD = 8
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Re-created by the system, the sheet has no record or callback: it closes.
        if (!::record.isInitialized || !::onCallback.isInitialized) {
            // With a null view the framework never calls onViewCreated, so the code there can rely
            // on record being set.
            dismiss()
            return null
        }
        // Example: an own record with editable true gets the owner layout; the same record with
        // editable false falls through to the branches below.
        if (record.Recorder().isMe() && editable) {
            isMine = true
            return inflater.inflate(R.layout.action_sheet_offlinerecord_mine, container, false)
        } else {

            // A non-enterprise build showing a song whose SourceType is 0 gets the nosing layout;
            // every other case, including a null Song, gets the default one.
            if (!Global.isEnterprise && record.Song != null) {
                if (record.Song.SourceType == 0)
                    return inflater.inflate(R.layout.action_sheet_offlinerecord_nosing, container, false)
            }
            return inflater.inflate(R.layout.action_sheet_offlinerecord, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden when the save tab is unsupported, or when the record is someone else's and saving
        // others' records is unsupported.
        if (!Global.supportSaveTab() || ((!isMine) && !Global.supportSaveRAll()))
            view.findViewById<View>(R.id.btnSave).visibility = View.GONE

        // Runs after the hide rule, so an already saved record always shows the button, where a
        // tap only reports that it is saved.
        if (Global.isRecordSaved(record))
            view.findViewById<View>(R.id.btnSave).visibility = View.VISIBLE

        view.findViewById<View>(R.id.btnShare).setOnClickListener { view ->
            onShareRecordToFacebook()
            dismiss()
        }

        view.findViewById<View>(R.id.sendToFriend).setOnClickListener {
            onCallback(record, ACTION_INVITE_RECORD, false)
            dismiss()
        }


        // Three outcomes: already saved gives a failure notice, saving allowed hands
        // ACTION_SAVE_RECORD to the caller, otherwise the required dialog appears; the sheet
        // closes in every case.
        view.findViewById<View>(R.id.btnSave).setOnClickListener { view ->
            if (Global.isRecordSaved(record))
                NotificationUtil.showFail(activity, getString(R.string.saved_to_media_already))
            else if (Global.canSaveToLocal()) {
                onCallback(record, ACTION_SAVE_RECORD, isSharing)
            } else {
                Global.showDialogHVRequired(activity!!.getString(R.string.hv_save_local_required), activity)
            }
            dismiss()
        }
        // Solo and duet are wired only when the inflated layout contains those views.
        if (view.findViewById<View>(R.id.btnSolo) != null) {
            view.findViewById<View>(R.id.btnSolo).setOnClickListener { view ->
                onCallback(record, ACTION_SING_SOLO, false)
                dismiss()
            }
        }
        if (view.findViewById<View>(R.id.btnDuet) != null) {
            view.findViewById<View>(R.id.btnDuet).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btnDuet).setOnClickListener { view ->
                onCallback(record, ACTION_SING_DUET, false)
                dismiss()
            }

        }

        // Owner layout: the pin label follows the current pin state, and pin, edit and remove each
        // hand their code to the caller; other layouts get only the report button.
        if (isMine) {
            val tvPin: TextView = view.findViewById<TextView>(R.id.tvPinRecord)
            if (record.isPin())
                tvPin.setText(R.string.record_un_pin)
            else
                tvPin.setText(R.string.record_pin)

            view.findViewById<View>(R.id.btnPin).setOnClickListener { view ->
                onCallback(record, ACTION_PIN_RECORD, false)
                dismiss()

            }


            view.findViewById<View>(R.id.btnEdit).setOnClickListener { view ->
                onCallback(record, ACTION_EDIT_RECORD, false)
                dismiss()
            }

            view.findViewById<View>(R.id.btnRemove).setOnClickAction { _ ->
                onCallback(record, ACTION_REMOVE_RECORD, false)
                dismiss()
            }
        } else {
            view.findViewById<View>(R.id.btnReport).setOnClickAction {
                showReportFragment()
                dismiss()
            }

        }
    }

    /**
     * Opens the report screen for this record on the host fragment instead of going through the
     * callback.
     */
    private fun showReportFragment() {
        parentFragment?.pushFragment(FlagUserFragment.newInstance(record), true)
        isSharing = false

    }

    /**
     * Sends the record's share URL as plain text through the system chooser, so any app that
     * accepts text can be picked, then marks the sheet as sharing.
     */
    private fun onShareRecordToFacebook() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        intent.putExtra(Intent.EXTRA_TEXT, record.ShareUrl())
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
        isSharing = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    /**
     * Fires after every button's own callback too, so the caller must accept action 0; the check
     * skips the call on a sheet recreated without a callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
        if (::onCallback.isInitialized) onCallback(record, 0, isSharing)
    }
}
