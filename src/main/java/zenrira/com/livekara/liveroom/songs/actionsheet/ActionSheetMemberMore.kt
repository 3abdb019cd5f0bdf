/*
 * Shows a bottom sheet of actions on one member of a chat group and reports the choice to the
 * caller. newInstance puts the member, the group and a callback into fields. onViewCreated closes
 * the sheet if any of them is missing, then picks which moderator row to show. Every action button
 * passes an action code and the member to the callback and then dismisses; cancel only dismisses.
 */
package zenrira.com.livekara.liveroom.songs.actionsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSChatGroup
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xUtils

class ActionSheetMemberMore : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_action_sheet_membermore,
            container, false
        )
    }

    lateinit var account: VTAccount
    lateinit var chatGroup: MSChatGroup
    private var parentFragment: BaseFragment? = null

    companion object {
        fun newInstance(
            account: VTAccount,
            chatGroup: MSChatGroup,
            callback: (Int, VTAccount)-> Unit): ActionSheetMemberMore{
            val sheetStatus=
                ActionSheetMemberMore()
            sheetStatus.account = account
            sheetStatus.chatGroup = chatGroup
            sheetStatus.onCallback = callback

            return sheetStatus
        }

        /**
         * Action codes passed as the callback's first argument, so the receiver tells the actions
         * apart by these values.
         */
        const val ACTION_APPOINT_AS_MOD = 1
        const val ACTION_REMOVE_FROM_GROUP = 2
    }

    /**
     * Set only by newInstance and neither saved nor restored, which is why the guard in
     * onViewCreated checks it along with the other two fields.
     */
    private lateinit var onCallback: (Int, VTAccount)-> Unit
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has no member, group or callback: it closes.
        if (!::account.isInitialized || !::chatGroup.isInitialized || !::onCallback.isInitialized) {
            dismiss()
            return
        }

        val tvAppointAsMod: TextView = ViewUtils.textView(view, R.id.tvAppointAsMod)
        val tvDeAppointAsMod: TextView = ViewUtils.textView(view, R.id.deAppointAsMod)

        // Both moderator labels get the primary color, read through the sheet's context.
        tvAppointAsMod.setTextColor(xUtils.getResourceColor(context, R.color.colorPrimary))
        tvDeAppointAsMod.setTextColor(xUtils.getResourceColor(context, R.color.colorPrimary))

        // Moderator rows appear only when the group's Admin() is the current user; for anyone else
        // both stay hidden, leaving removal and cancel.
        if (chatGroup.Admin().isMe()) {
            // A member who is already moderator or admin gets the remove-moderator row instead of
            // the appoint row; for example, the admin opening the sheet on a plain member sees
            // only appoint.
            if (chatGroup.IsModOrAdmin(account.id)) {
                ViewUtils.view(view, R.id.removeMod).visibility = View.VISIBLE
                ViewUtils.view(view, R.id.appointMod).visibility = View.GONE

                ViewUtils.view(view, R.id.removeMod)
                    .setOnClickListener {
                        onCallback.invoke(ACTION_APPOINT_AS_MOD, account)
                        dismiss()
                    }
            } else {
                ViewUtils.view(view, R.id.removeMod).visibility = View.GONE
                ViewUtils.view(view, R.id.appointMod).visibility = View.VISIBLE

                ViewUtils.view(view, R.id.appointMod)
                    .setOnClickListener {

                        onCallback.invoke(ACTION_APPOINT_AS_MOD, account)
                        dismiss()
                    }
            }
        } else {
            ViewUtils.view(view, R.id.removeMod).visibility = View.GONE
            ViewUtils.view(view, R.id.appointMod).visibility = View.GONE
        }

        // Removal is wired for every viewer, whatever the admin check above decided.
        ViewUtils.view(view, R.id.removeFromGroup)
            .setOnClickListener {
                onCallback.invoke(ACTION_REMOVE_FROM_GROUP, account)
                dismiss()
            }

        ViewUtils.view(view, R.id.cancelFrame)
            .setOnClickListener {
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
