/*
 * Shows a bottom sheet of sharing choices for a live room. When the sheet closes, it tells the
 * caller whether an outside share was started. newInstance supplies the room, the host fragment
 * and the callback, and onViewCreated wires the buttons only when a room is present. The share
 * button opens a system chooser and sets isSharing to true, while the invite button pushes the
 * friends list onto the host fragment; each button then dismisses the sheet, so onDismiss passes
 * the final isSharing value to the callback.
 */
package zenrira.com.livekara.liveroom.room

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
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetLiveRoomFragment: BottomSheetDialogFragment() {

    /**
     * Held only in memory, not in fragment arguments, so a recreated instance has no room and
     * dismisses itself in onViewCreated.
     */
    private var vtRoom: VTRoom? = null
    private var parentFragment: BaseFragment? = null
    /**
     * Set only by newInstance. onDismiss calls it only when it has been set, so an instance built
     * any other way reports nothing when dismissed.
     */
    private lateinit var onCallback: (Boolean)-> Unit
    /**
     * The value handed to onCallback: true once the share chooser has been started, false
     * otherwise.
     */
    private var isSharing : Boolean = false;
    companion object {
        fun newInstance(vtRoom: VTRoom, parentFragment: BaseFragment, callback: (Boolean)->Unit) = ActionSheetLiveRoomFragment().apply {
            this.vtRoom = vtRoom
            this.parentFragment = parentFragment
            this.onCallback = callback;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
        // Each created sheet starts as not sharing, so only a share tap during this showing can
        // report true.
        isSharing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_sheet_live_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the room is null, the let block below is also skipped, so no button gets a
        // listener.
        if (vtRoom == null) {
            dismiss()
        }

        this.vtRoom?.let { room ->
            val btnFacebook = ViewUtils.view(view, R.id.btn_facebook)
            btnFacebook.setOnClickAction {
                Timber.d("btnFacebook ${vtRoom?.Name}")
                onShareRoomToFacebook(room)
                dismiss()
            }

            val btnInvite = ViewUtils.view(view, R.id.btn_invite)
            btnInvite.setOnClickAction{
                showInviteFragment(room)
                dismiss()
            }

            val btnCancel = ViewUtils.view(view, R.id.btn_cancel)
            btnCancel.setOnClickAction{
                dismiss()
            }
        }

    }

    private fun showInviteFragment(vtRoom: VTRoom){
        // Returns before pushing when Global.needVerifyEmail reports true; the click handler still
        // dismisses the sheet and isSharing keeps its value.
        if (Global.needVerifyEmail(activity)) {
            return
        }

        parentFragment?.pushFragment(RoomInviteFriendsFragment.newInstance(vtRoom, RoomInviteFriendsFragment.TYPE_FRIENDs), true)
        isSharing = false;
    }

    private fun onShareRoomToFacebook(vtRoom: VTRoom) {
        // Sends the room's sharing URL as plain text through a chooser titled with the share
        // string, so the user can pick any app that accepts ACTION_SEND.
        val sharelink = Global.urlForLiveRoomSharing(vtRoom)
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.share))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharelink)
        startActivity(Intent.createChooser(sharingIntent, this.getString(R.string.share)))
        isSharing = true;
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
        if (::onCallback.isInitialized) onCallback(isSharing);
    }
}
