/*
 * Entry screen for sending a CMH message: it embeds a web page from Global.getScreenTakeOwnerUrl,
 * puts a history button in the action bar, and opens a bottom sheet for choosing who the message
 * is for. Each sheet option calls onActionSelected with a type code that becomes CMHEditFragment's
 * type, paired with the matching entry. The entry is none for community, a friend picked through
 * SearchFriendFragment, or the user's own room. Choosing the room without having one leads instead
 * to a prompt to create it.
 */
package zenrira.com.livekara.liveroom.cmh

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.liveroom.cmh.history.CMHHistoryFragment
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile
import zenrira.com.livekara.room_creation.create.CreateRoomActivity
import zenrira.com.livekara.users.search_friends.SearchFriendFragment
import zenrira.com.livekara.utils.extension.addFragment
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class CreateCMHFragment : BaseFragment() {
    private var dialog: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_cmh, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.send_cmh_title_fragment))

        // imgShare is reused as the history button: its icon is replaced and it opens
        // CMHHistoryFragment.
        imgShare = imageView(R.id.imgShare)
        imgShare.visibility = View.VISIBLE
        imgShare.setImageResource(R.drawable.ic_history_cmh)
        imgShare.setOnClickAction{ showCMHHistoryFragment() }

        imgBack = view(R.id.imgBackFrame)
        imgBack.setOnClickListener { requireActivity().onBackPressed() }

        BaseActivity.adjustActionbarY(context, view(R.id.actionbar))
    }

    private fun initView() {
        // The embedded page is shown without its own close button, inside the web_content
        // container.
        val wf = WebFragment.newInstance(Global.getScreenTakeOwnerUrl())
        wf.hasCloseButton = false
        addFragment(this, R.id.web_content, wf, false)

        view(R.id.btn_write_cmh_message).setOnClickAction{ showActionSheet() }
    }

    private fun showActionSheet() {
        // A new sheet is built on every tap, and each option dismisses it after sending its type
        // code.
        val dialog = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val v = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_create_cmh_action_sheet, null)

        dialog.setContentView(v)

        v.findViewById<View>(R.id.action_cmh_community).setOnClickAction {
            onActionSelected(0)
            dialog.dismiss()
        }

        v.findViewById<View>(R.id.action_cmh_friend).setOnClickAction {
            onActionSelected(1)
            dialog.dismiss()
        }
        var room: VTRoom? = null
        // The room thumbnail is loaded only when the user has a room and xUtils.isNullString
        // reports the thumbnail as set; otherwise iconIntroRoom keeps the image from the layout.
        if (Global.getMe().haveRoom()) {
            room = Global.getMe().Account.MyRoom
        }
        if (room != null && !xUtils.isNullString(room.Thumbnail)) {
            val imageView = v.findViewById<ImageView>(R.id.iconIntroRoom)
            val reqOpt = RequestOptions().transform(CircleCrop()).placeholder(R.drawable.avatar_default_red)
            // CircleCrop draws the thumbnail as a circle, and avatar_default_red shows until it
            // loads.
            Glide.with(requireContext()).load(room.Thumbnail).apply(reqOpt).into(imageView)
        }
        // The room option stays available when the user has no room; onActionSelected checks again
        // and offers to create one.
        v.findViewById<View>(R.id.action_cmh_room).setOnClickAction {
            onActionSelected(3)
            dialog.dismiss()
        }

        v.findViewById<View>(R.id.btn_cancel).setOnClickAction { dialog.dismiss() }

        dialog.show()
    }

    // 0: community, 1: friend, 3: own room
    private fun onActionSelected(type: Int) {
        // No code 2 is used here, and any value other than 0, 1 or 3 does nothing.
        when (type) {
            0 -> {
                val f = CMHEditFragment()
                f.setArgs(type, null as VTBaseModel?)
                pushFragment(f, true)
            }

            1 -> {
                val title = getString(R.string.send_friend)
                val subTitle = getString(R.string.select)

                pushFragment(SearchFriendFragment.newInstance(1, title, subTitle, object : SearchFriendFragment.IOnChooseFriend {
                    override fun onClickSelectButton(account: VTAccount?, select: Boolean) {
                        // Only a confirmed selection continues: popCurrentFragment runs before the
                        // editor is pushed with type 1 and the picked account.
                        if (select) {
                            popCurrentFragment(false)

                            val f = CMHEditFragment()
                            f.setArgs(1, account)
                            pushFragment(f, true)
                        }
                    }

                    override fun onClickUser(account: VTAccount?) {
                        // Tapping a user in the list opens their profile rather than selecting
                        // them.
                        ActivityUserProfile.startActivityWithAccount(account, activity)
                    }
                }), true)
            }

            // haveRoom is checked when the option is tapped, not when the sheet was built.
            3 -> if (Global.getMe().haveRoom()) {
                val f = CMHEditFragment()
                f.setArgs(type, Global.getMe().Account.MyRoom)
                pushFragment(f, true)
            } else {
                showDialogCreateRoom()
            }
        }
    }

    private fun showDialogCreateRoom() {
        // When needVerifyEmail returns true, no dialog is shown.
        if (Global.needVerifyEmail(activity)) return
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.you_have_no_room_want_to_create)
        // Cancel has a null listener, so it only dismisses the dialog; OK launches
        // CreateRoomActivity.
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            requireContext().startActivity(Intent(requireContext(), CreateRoomActivity::class.java))
        }
        builder.create().show()
    }

    private fun showCMHHistoryFragment() {
        pushFragment(CMHHistoryFragment(), true)
    }
}
