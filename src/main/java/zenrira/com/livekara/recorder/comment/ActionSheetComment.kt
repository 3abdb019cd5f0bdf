/*
 * Shows a bottom sheet of actions for one comment and reports the tapped action back to the
 * caller. The sheet must be built through newInstance, because that is the only place the comment
 * and callback are stored, and onViewCreated reads both. Which buttons show depends on whether the
 * current user wrote the comment or owns the record it belongs to. Each button passes the comment
 * and its ACTION_ code to the callback, then dismisses the sheet.
 */
package zenrira.com.livekara.recorder.comment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.MSComment
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetComment : BottomSheetDialogFragment() {

    /**
     * Takes the comment and one ACTION_ code. It is assigned only in newInstance, so a sheet
     * created any other way throws when a button is tapped.
     */
    private lateinit var onCallback: (MSComment, Int) -> Unit
    private lateinit var comment: MSComment
    var isMine = false

    //----------------------------------------------------------------------------------------------
    companion object {
        /**
         * One code per button, passed as the Int argument of onCallback so the caller can tell the
         * actions apart.
         */
        const val ACTION_REPLY = 1
        const val ACTION_EDIT = 2
        const val ACTION_DELETE = 3
        const val ACTION_REPORT = 4
        const val ACTION_COPY_TEXT = 5

        /**
         * Stores the comment and callback on the new fragment before it is shown, so onViewCreated
         * can read them when it builds the view.
         */
        fun newInstance(comment: MSComment, callback: (MSComment, Int) -> Unit): ActionSheetComment {
            val f = ActionSheetComment()
            f.comment = comment
            f.onCallback = callback
            return f
        }
    }

    //----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the sheet uses
        // ReportDialogTheme.
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    //----------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.action_sheet_comment, container, false)
    }

    //----------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit is hidden for every comment, whoever its author is.
        ViewUtils.view(view, R.id.btnEdit).visibility = View.GONE
        // Delete is shown to the comment's author, or else to the owner of the comment's record.
        // The null check on Record() runs first, so Recorder is never read from a null record. If
        // neither case holds, the button keeps the visibility its layout gives it.
        if (comment.User.isMe()) {
            ViewUtils.view(view, R.id.btnDelete).visibility = View.VISIBLE
        } else if (comment.Record() != null && comment.Record().Recorder.isMe()) {
            ViewUtils.view(view, R.id.btnDelete).visibility = View.VISIBLE
        }

        // Report is offered only on comments written by other users.
        if (comment.User.isMe()) {
            ViewUtils.view(view, R.id.btnReport).visibility = View.GONE
        } else {
            ViewUtils.view(view, R.id.btnReport).visibility = View.VISIBLE
        }

        if (comment.isMainComment()) {
            ViewUtils.view(view, R.id.btnReply).visibility = View.VISIBLE
        } else {
            ViewUtils.view(view, R.id.btnReply).visibility = View.GONE
        }

        //01. Reply
        ViewUtils.view(view, R.id.btnReply).visibility = View.VISIBLE
        ViewUtils.view(view, R.id.btnReply).setOnClickListener {
            onCallback.invoke(comment, ACTION_REPLY)
            dismiss()
        }

        //02. Copy
        ViewUtils.view(view, R.id.btnCopy).setOnClickListener {
            // Copy has no visibility rule here and appears as the layout defines it.
            onCallback.invoke(comment, ACTION_COPY_TEXT)
            dismiss()
        }

        //03. Edit
        ViewUtils.view(view, R.id.btnEdit).setOnClickListener {
            onCallback.invoke(comment, ACTION_EDIT)
            dismiss()
        }

        //04. Report
        ViewUtils.view(view, R.id.btnReport).setOnClickListener {
            onCallback.invoke(comment, ACTION_REPORT)
            dismiss()
        }

        //05. Delete
        ViewUtils.view(view, R.id.btnDelete).setOnClickListener {
            onCallback.invoke(comment, ACTION_DELETE)
            dismiss()
        }
    }

    //----------------------------------------------------------------------------------------------
    override fun onPause() {
        super.onPause()
        // Lifecycle logging only; nothing else happens on pause or dismiss.
        Timber.d("onPause")
    }

    //----------------------------------------------------------------------------------------------
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
    }


}
