/*
 * Shows a bottom sheet for a live room with three actions: inviting friends, opening the room's
 * news board and sharing a room link. newInstance stores the room and a host BaseFragment in
 * fields. onViewCreated closes the sheet when the room is missing; otherwise it wires each button
 * to run its action and then dismiss. The invite screen is pushed onto the host fragment, while
 * the news board goes into the activity's own fragment manager, so it stays after the sheet
 * closes.
 */
package zenrira.com.livekara.liveroom.room_activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.invite.invite_room.RoomInviteFriendsFragment
import zenrira.com.livekara.liveroom.newsboard.FragmentNewsBoard
import zenrira.com.livekara.liveroom.newsboard.VTFirebaseNB
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetMyRoomActivitiesFragment : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.liveroom_action_sheet_outside,
            container, false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Fields set by newInstance are not saved in the Bundle, so a sheet re-created by the
        // system has no room and closes at once instead of throwing on first use.
        if (!this::vtRoom.isInitialized) {
            dismiss()
            return
        }

        // Each handler runs its action before dismiss, while the sheet is still attached, since
        // the actions read activity, resources and parentFragment.
        ViewUtils.view(view, R.id.btn_invite).setOnClickListener {
            showInviteFragment(vtRoom)
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_newsboard).setOnClickListener {
            showNewsboard()
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_share).setOnClickListener {
            onShareRoomToFacebook(vtRoom)
            dismiss()
        }
    }

    lateinit var vtRoom: VTRoom

    // Named apart from Fragment.getParentFragment() on the JVM
    @get:JvmName("getParentFragment_2")
    lateinit var parentFragment: BaseFragment

    companion object {
        fun newInstance(
            vtRoom: VTRoom,
            parentFragment: BaseFragment
        ): ActionSheetMyRoomActivitiesFragment {
            val sheetStatus = ActionSheetMyRoomActivitiesFragment()
            sheetStatus.vtRoom = vtRoom
            sheetStatus.parentFragment = parentFragment

            return sheetStatus
        }
    }

    private fun showInviteFragment(vtRoom: VTRoom) {
        val activity = activity

        // Kiểm tra trạng thái xác thực của người dùng
        if (Global.needVerifyEmail(activity)) {
            return
        }

        // Reached only when Global.needVerifyEmail returns false; the invite list opens with
        // TYPE_FRIENDs and is pushed onto the host fragment's stack.
        val fragment = RoomInviteFriendsFragment.newInstance(vtRoom, RoomInviteFriendsFragment.TYPE_FRIENDs) as BaseFragment
        parentFragment.pushFragment(fragment, true)
    }

    private fun onShareRoomToFacebook(vtRoom: VTRoom) {
        val link = Global.urlForLiveRoomSharing(vtRoom)

        // Builds a plain-text ACTION_SEND whose body is the room's sharing URL; the chooser offers
        // every app that accepts text.
        val mIntent = Intent(Intent.ACTION_SEND)
        mIntent.type = "text/plain"
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        mIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        mIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(mIntent, getString(R.string.share)))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("onDismiss")
    }


    // ** FRAGMENT NEWSBOARD
    fun showNewsboard() {
        val nb = VTFirebaseNB(vtRoom)
        // A null result from FragmentNewsBoard.newInstance opens nothing; the isAdded check below
        // handles a board that is already attached.
        val f = FragmentNewsBoard.newInstance(vtRoom, nb, activity as Activity) ?: return
        val t = activity!!.supportFragmentManager.beginTransaction()
        // The first pair animates the board in and out on commit, and the second pair does so on a
        // back-stack pop.
        t.setCustomAnimations(
            R.animator.fragment_slide_down_enter,
            R.animator.fragment_slide_down_exit,

            R.animator.fragment_slide_up_enter,
            R.animator.fragment_slide_up_exit
        )
        // An already added board is only shown again; otherwise it is added over the whole
        // activity content through android.R.id.content.
        if (f.isAdded) {
            t.show(f as Fragment)
        } else {
            t.add(
                android.R.id.content, f as Fragment
            )
        }
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The back stack entry is named after the fragment class, so Back removes the board with
        // the pop animations.
        t.addToBackStack(f.javaClass.simpleName)
        t.commit()
    }
}
