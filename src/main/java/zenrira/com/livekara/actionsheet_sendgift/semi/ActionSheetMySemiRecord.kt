/*
 * Shows a bottom sheet of actions for one recording: invite to complete a duet, view the sang
 * list, edit, and remove. Each button reports an ACTION_ code together with the record to the
 * callback and then closes the sheet. Remove instead opens a confirmation dialog built on the
 * parent fragment's context, and it reports only if the user confirms. The record, parent fragment
 * and callback are fields filled by newInstance and must be set before the view is created.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.functions.Function2

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetMySemiRecord : BottomSheetDialogFragment() {

    private var isSharing: Boolean = false
    /**
     * The Int is one of the ACTION_ codes below; in this class the record passed is always
     * vtRecord.
     */
    private lateinit var onCallback:  Function2<Int, MSRecord?, Void> //(itemId : Int, record : MSRecord?) : Void
    private var parentFragment: BaseFragment? = null
    lateinit var vtRecord : MSRecord

    companion object {
        /**
         * Codes passed as the first callback argument; code 4 arrives only through the
         * confirmation dialog.
         */
        const val ACTION_INVITE_COMPLETE_DUET = 1
        const val ACTION_SANGLIST = 2
        const val ACTION_EDIT_RECORD = 3
        const val ACTION_REMOVE_RECORD = 4
        fun newInstance(vtRecord: MSRecord,
                        parentFragment: BaseFragment,
                        callback:  Function2<Int, MSRecord?, Void> ): ActionSheetMySemiRecord {
            val fragment = ActionSheetMySemiRecord().apply {
                this.vtRecord = vtRecord
                this.parentFragment = parentFragment
                this.onCallback  = callback
            }
            return fragment
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
        isSharing = false
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.actionsheet_semirecord, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.view(view, R.id.btnDuetInvite).setOnClickListener {
            onCallback.invoke(ACTION_INVITE_COMPLETE_DUET, vtRecord)
            dismiss()
        }
        ViewUtils.view(view, R.id.btnSangList).setOnClickListener {
            onCallback.invoke(ACTION_SANGLIST, vtRecord)
            dismiss()
        }
        ViewUtils.view(view, R.id.btnEdit).setOnClickListener {
            onCallback.invoke(ACTION_EDIT_RECORD, vtRecord)
            dismiss()
        }
        ViewUtils.view(view, R.id.btnRemoveRecord).setOnClickListener {
            // The dialog is shown and the sheet is dismissed at once, so the dialog is built from
            // parentFragment's context rather than the sheet's.
            onClickRemoveRecord()
            dismiss()
        }
    }

    fun onClickRemoveRecord() {
        // parentFragment is nullable and asserted with !!, so this needs newInstance to have run.
        val builder: AlertDialog.Builder = AlertDialog.Builder(parentFragment!!.requireContext())
            .apply {
                setTitle(R.string.warning)
                // The record's Name is filled into the localized message template with
                // String.format.
                val msg = String.format(parentFragment!!.getString(R.string.semi_remove_msg),vtRecord.Name)
                setMessage(msg)
                // Removal is reported only on the positive button; cancel closes the dialog with
                // no callback.
                setPositiveButton(R.string.semi_remove_record_ok) { dialog, id ->
                    onCallback.invoke(ACTION_REMOVE_RECORD, vtRecord)
                }
                setNegativeButton(R.string.cancel, null)
            }
        builder.show()
    }

}
