/*
 * Shows a bottom sheet of actions for one live room: sharing its link through the system chooser,
 * inviting friends, and reporting the room. newInstance hands over the room, the parent screen and
 * a callback in plain fields. onViewCreated wires the buttons, and each button runs its action and
 * then dismisses the sheet. isSharing records whether the share action ran, and onDismiss passes
 * it to the callback, so the caller can tell a share apart from any other way of closing.
 */
package zenrira.com.livekara.feed_room.actionsheet

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.invite.invite_room.RoomInviteFriendsFragment
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetRoomFragment : BottomSheetDialogFragment() {

    private var vtRoom: VTRoom? = null
    private var fragment: BaseFragment? = null
    private var isSharing = false
    /**
     * lateinit because only newInstance sets it; onDismiss checks isInitialized before calling it.
     */
    private lateinit var onCallback: (isSharing: Boolean) -> Unit

    companion object {
        fun newInstance(
                vtRoom: VTRoom,
                parentFragment: BaseFragment,
                callback: (isSharing: Boolean) -> Unit
        ): ActionSheetRoomFragment {
            // Values go into fields rather than arguments, so a sheet recreated by the system has
            // no room and no callback; onViewCreated then dismisses it.
            val fragment = ActionSheetRoomFragment()
            fragment.apply {
                this.vtRoom = vtRoom
                this.fragment = parentFragment
                onCallback = callback

            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
        // Each creation starts from the non-sharing state.
        isSharing = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_action_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (vtRoom == null) {
            dismiss()
        }

        // let skips all button wiring when vtRoom is null, because dismiss above does not stop the
        // rest of this method.
        vtRoom?.let { room ->
            // Users cannot report their own room
            if (room.user.id == Global.getMe().Account.id) {
                ViewUtils.view(view, R.id.btn_report).visibility = View.GONE
                ViewUtils.view(view, R.id.tv_report).visibility = View.GONE
            }

            ViewUtils.view(view, R.id.btn_facebook).setOnClickAction {
                Timber.d("btnFacebook ${vtRoom?.Name}")
                onShareRoomToFacebook(room)
                // Runs after the chooser is started, so onDismiss sees isSharing as true and
                // reports it.
                dismiss()
            }

            ViewUtils.view(view, R.id.btn_invite).setOnClickAction {
                showInviteFragment(room)
                // Dismisses even when the invite was blocked by email verification.
                dismiss()
            }

            ViewUtils.view(view, R.id.btn_report).setOnClickAction {
                showReportFragment(room)
                dismiss()
            }
        }

    }

    private fun showReportFragment(room: VTRoom) {
        fragment?.pushFragment(FlagUserFragment.newInstance(room), true)
        isSharing = false
    }

    private fun showInviteFragment(vtRoom: VTRoom) {
        // When needVerifyEmail returns true, nothing is pushed and isSharing keeps its current
        // value.
        if (Global.needVerifyEmail(activity)) {
            return
        }

        fragment?.pushFragment(RoomInviteFriendsFragment.newInstance(vtRoom, RoomInviteFriendsFragment.TYPE_FRIENDs), true)
        isSharing = false
    }

    private fun onShareRoomToFacebook(vtRoom: VTRoom) {
        val shareUrl = Global.urlForLiveRoomSharing(vtRoom)

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        share.putExtra(Intent.EXTRA_TEXT, shareUrl)
        // The room link travels as plain text in EXTRA_TEXT, with the share string used as both
        // subject and chooser title.
        startActivity(Intent.createChooser(share, getString(R.string.share)))

        isSharing = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
        // Fires on every dismissal once a callback is set, including swipe or outside tap, with
        // false unless a share was started.
        if (this::onCallback.isInitialized) {
            onCallback(isSharing)
        }
    }

}
