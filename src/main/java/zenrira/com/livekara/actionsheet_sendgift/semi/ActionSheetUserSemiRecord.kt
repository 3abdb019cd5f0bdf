/*
 * Shows a bottom sheet of actions for a recording and its user: report, complete a duet and open
 * the sang list. Each action goes to the callback as an ACTION_ code with the record, and then the
 * sheet closes. Which rows show is decided once, in onViewCreated. The sang list row is hidden
 * when disableSanglist was called or Global.isInLiveRoom() is true. When user.isMe() the report
 * and join rows are hidden and an invite row is shown. Inputs are lateinit fields set by
 * newInstance.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment


import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount

class ActionSheetUserSemiRecord : BottomSheetDialogFragment() {

    private var isSharing: Boolean = false
    private lateinit var onCallback:  Function2<Int, MSRecord?, Unit> //(itemId : Int, record : MSRecord?) : Unit
    private lateinit var parentFragment: BaseFragment
    lateinit var vtRecord : MSRecord
    lateinit var user: VTAccount
    /**
     * Read only in onViewCreated, so disableSanglist must be called before the view is created to
     * hide the row.
     */
    var hasSanglist: Boolean = true

    companion object {
        /**
         * Codes given as the first argument to the callback.
         */
        const val ACTION_REPORT_SEMI  = 15
        const val ACTION_SEMI_SANG_LIST  = 14
        const val ACTION_DUET_COMPLETE  = 16
        fun newInstance(user:VTAccount, vtRecord: MSRecord,
                        parentFragment: BaseFragment,
                        callback:  Function2<Int, MSRecord?, Unit> ): ActionSheetUserSemiRecord {
            val fragment = ActionSheetUserSemiRecord().apply {
                this.user = user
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

    /**
     * Finds a child of the fragment's root view, or returns null when there is no view; callers
     * use ?. so a missing view or id is skipped.
     */
    fun view(id: Int): View? {
        val v = this.view ?: return null
        return v.findViewById(id)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.actionsheet_semirecord_user, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: hasSanglist true while in a live room still hides the sang list frame.
        if (!hasSanglist || Global.isInLiveRoom() ) {
            view(R.id.frmSanglistButton)?.visibility = View.GONE
        }

        // Rows change only in the own-user case; otherwise the layout's own visibility stays.
        if (user.isMe() ){
            view(R.id.viewReport)?.visibility  = View.GONE
            view(R.id.viewJoin)?.visibility  = View.GONE
            view(R.id.viewInvite)?.visibility  = View.VISIBLE
            // The invite row sends ACTION_DUET_COMPLETE, the same code as btnCompleteDuet.
            view(R.id.viewInvite)?.setOnClickListener {
                onCallback.invoke(ACTION_DUET_COMPLETE, vtRecord)
                dismiss()
            }
        }


        view(R.id.btnReport)?.setOnClickListener {
            onCallback.invoke(ACTION_REPORT_SEMI, vtRecord)
            dismiss()
        }
        view(R.id.btnCompleteDuet)?.setOnClickListener {
            onCallback.invoke(ACTION_DUET_COMPLETE, vtRecord)
            dismiss()
        }
        view(R.id.btnSangList)?.setOnClickListener {

            onCallback.invoke(ACTION_SEMI_SANG_LIST, vtRecord)
            dismiss()
        }

    }

    /**
     * Only sets the flag, so it has no effect on a view that already exists.
     */
    fun disableSanglist(){
        hasSanglist = false
    }

}
