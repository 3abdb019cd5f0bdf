/*
 * Drives one screen that either creates a new live room or edits an existing one, and every
 * switch, button and text field writes into a single VTRoom held in `room`. newInstance picks the
 * mode: a null room means creation, and a given room means editing that same object. In creation
 * the submit button runs checkNewRoom, then a confirm dialog, then createNewRoom, updateDataFromUI
 * and VTDBService.roomCreate. activeRoomProcess then uploads the cover, sets mods and connects a
 * VTLiveRoom, and the connection callback creates the room and opens LiveRoomActivity. In edit
 * mode the button validates and hands the updated room to SaveRoomAction, and delete goes out
 * through callbackSaveClick. Moderators are kept twice, as ids in room.ModIds and resolved
 * accounts in room.Mods, and checkModView redraws them into mode_container.
 */
package zenrira.com.livekara.room_creation.create

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect_room.EffectRoomFragment
import zenrira.com.livekara.liveroom.room.LiveRoomActivity
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTAccountManager
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.room_creation.edit.AddModeDialogFragment
import zenrira.com.livekara.room_creation.edit.ModRoomViewHolder
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.image.ImagePickerActivity
import zenrira.com.livekara.utils.s3.S3UploadManager
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.xlib.xUtils

class CreateRoomFragment : BaseFragment() {
    val TAG = "CreateRoom"
    /**
     * Each lateinit view field is bound in onActivityCreated, so touching one from a listener or
     * helper before then throws UninitializedPropertyAccessException.
     */
    lateinit var btn_back: ImageView
    lateinit var btn_camera: ImageView
    lateinit var btn_switch_private: CheckBox
    lateinit var view_input_pass_room: ViewGroup
    lateinit var tv_func_private_des: TextView
    lateinit var btn_switch_room_operate: CheckBox
    lateinit var btn_switch_room_selfie: CheckBox
    lateinit var view_verify_song: ViewGroup
    lateinit var tv_room_selfie_des: TextView
    lateinit var btn_number_1: TextView
    lateinit var btn_number_2: TextView
    lateinit var btn_number_3: TextView
    lateinit var edt_password: EditText
    lateinit var edt_room_title: EditText
    lateinit var img_room_cover: ImageView
    lateinit var edt_room_description: EditText
    lateinit var btn_create_new_room: TextView
    lateinit var btn_switch_mod_room: CheckBox
    lateinit var tv_room_full_fee_des: TextView
    lateinit var btn_minus: ImageView
    lateinit var btn_switch_verify_song: CheckBox
    lateinit var tv_verify_song_des: TextView
    lateinit var btn_switch_auto_renew: CheckBox
    lateinit var mode_container: ViewGroup

    /**
     * Set by newInstance when editing, otherwise filled with defaults in onActivityCreated; every
     * listener on this screen reads or mutates this one instance.
     */
    lateinit var room: VTRoom
    /**
     * Only newInstance sets this, so a fragment built with the plain constructor runs the edit
     * branch of initView against a freshly defaulted room.
     */
    private var isCreateNew: Boolean = false
    private var permissionsCamera = arrayOf(Manifest.permission.CAMERA)
    /**
     * Matched in onRequestPermissionsResult to resume the cover picker once the camera permission
     * is granted.
     */
    private val REQUEST_PERMISSION_CAMERA_CODE_COVER = 2004
    /**
     * Computed once in onActivityCreated; takePhoto hides the camera choice when it is false.
     */
    private var hasCamera: Boolean = false
    /**
     * Stays null until onActivityResult receives a picture. checkNewRoom refuses to create a room
     * without it, updateDataFromUI uses it to set room.Thumbnail, and activeRoomProcess uploads
     * the file it points to.
     */
    internal var coverPath: String? = null
    /**
     * Holds the create-confirmation dialog so that the custom Cancel and Confirm views inside it
     * can dismiss it.
     */
    var dialog: AlertDialog? = null
    /**
     * A new sheet is built on every takePhoto call, and the picker click handlers dismiss
     * whichever sheet was built last.
     */
    lateinit var bottomSheet: BottomSheetDialog

    lateinit var register_song_max_frame: ViewGroup
    lateinit var btn_switch_room_pk: CheckBox
    lateinit var btn_switch_room_pk_frame: ViewGroup

    /**
     * Receives (this, null) when back is pressed and (this, room) after a delete confirmation.
     * When it is unset, back finishes the host activity and delete does nothing.
     */
    var callbackSaveClick: ((f: Any?, room: VTRoom?) -> Unit)? = null

    /**
     * Keeps a single listener, and each call replaces the previous one.
     */
    fun setSaveCallback(cb: (f: Any?, room: VTRoom?) -> Unit) {
        callbackSaveClick = cb
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_create_room2, container, false)
    }

    /**
     * Binds the views first, then defaults the room, then calls initView. That order matters
     * because initView reads both the views and the room fields.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        btn_back = imageView(R.id.btn_back)
        btn_camera = imageView(R.id.btn_camera)
        btn_switch_private = view(R.id.btn_switch_private) as CheckBox
        view_input_pass_room = viewGroup(R.id.view_input_pass_room)
        tv_func_private_des = textView(R.id.tv_func_private_des)
        btn_switch_room_operate = view(R.id.btn_switch_room_operate) as CheckBox
        btn_switch_room_selfie = checkBox(R.id.btn_switch_room_selfie)
        view_verify_song = viewGroup(R.id.view_verify_song)
        tv_room_selfie_des = textView(R.id.tv_room_selfie_des)

        btn_switch_room_pk = checkBox(R.id.btn_switch_room_pk)

        btn_number_1 = textView(R.id.btn_number_1)
        btn_number_2 = textView(R.id.btn_number_2)
        btn_number_3 = textView(R.id.btn_number_3)

        register_song_max_frame = viewGroup(R.id.register_song_max_frame)
        btn_switch_room_pk_frame = viewGroup(R.id.btn_switch_room_pk_frame)

        edt_password = editText(R.id.edt_password)
        edt_room_title = editText(R.id.edt_room_title)
        img_room_cover = imageView(R.id.img_room_cover)
        edt_room_description = editText(R.id.edt_room_description)
        btn_create_new_room = textView(R.id.btn_create_new_room)
        btn_switch_mod_room = checkBox(R.id.btn_switch_mod_room)
        tv_room_full_fee_des = textView(R.id.tv_room_full_fee_des)
        btn_switch_verify_song = checkBox(R.id.btn_switch_verify_song)
        tv_verify_song_des = textView(R.id.tv_verify_song_des)
        btn_switch_auto_renew = checkBox(R.id.btn_switch_auto_renew)
        mode_container = viewGroup(R.id.mode_container)
        btn_minus = imageView(R.id.btn_minus)

        // A device counts as having a camera when it reports either the back or the front camera
        // feature.
        hasCamera = (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))

        // Defaults apply only when newInstance supplied no room: MaxRegSongs 1, a free room, up to
        // 5 mods, and auto-renew taken from the global setting.
        if (!this::room.isInitialized) {
            room = VTRoom()
            room.Diamonds = 10
            room.MaxRegSongs = 1
            room.IsFreeActivity = true
            room.MaxMod = 5
            room.IsAutoRenewal = Global.isAutoRenewRoom()
        }

        initView()
    }

    /**
     * Wires every control and pushes the room's current values into it. setFreeActivity,
     * setMaxSongRegisters and setRoomCostAsFull each update both the room and the views, so
     * calling them here brings the UI in line with the model.
     */
    private fun initView() {

        // A host that registered callbackSaveClick decides what back means. Otherwise the activity
        // closes with the slide-out-bottom animation.
        setOnClickAction(btn_back) {
            if (callbackSaveClick != null) {
                callbackSaveClick?.invoke(this, null)
            } else {
                requireActivity().finish()
                requireActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom)
            }
        }

        if (isCreateNew) {
            btn_camera.visibility = View.VISIBLE
            setOnClickAction(btn_camera) { addRoomCover() }
        } else {
            btn_camera.visibility = View.VISIBLE
            setOnClickAction(btn_camera) { addRoomCover() }
        }

        // Checking the private switch reveals the password field and the "on" description, and
        // unchecking hides them again.
        btn_switch_private.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view_input_pass_room.visibility = View.VISIBLE
                tv_func_private_des.text = this.getString(R.string.function_private_des_on)
            } else {
                view_input_pass_room.visibility = View.GONE
                tv_func_private_des.text = this.getString(R.string.function_private_des)
            }
        }
        // The password field starts hidden. For an edited room with a password, checking
        // btn_switch_private further down fires the listener above, which shows it.
        view_input_pass_room.visibility = View.GONE

        // setFreeActivity writes the same checked state back to this switch. A CheckBox only fires
        // its listener on a real change, so this does not loop.
        btn_switch_room_operate.setOnCheckedChangeListener { buttonView, isChecked ->
            setFreeActivity(isChecked)
        }
        // Brings the operate switch, the verify-song section and the mod section in line with
        // room.IsFreeActivity on first display.
        setFreeActivity(room.IsFreeActivity)

        view_verify_song.visibility = View.GONE

        btn_switch_room_selfie.isChecked = room.IsSelfie
        // Flips room.IsSelfie on each click rather than reading isChecked, so the model follows
        // the checkbox only because both toggle exactly once per click.
        btn_switch_room_selfie.setOnClickListener {
            room.IsSelfie = !room.IsSelfie
            if (room.IsSelfie) tv_room_selfie_des.text = this.getString(R.string.room_selfie_on_detail) else tv_room_selfie_des.text = this.getString(R.string.room_selfie_off_detail)
        }

        btn_switch_room_pk.isChecked = room.PKModeEnable()
        // The click goes to the surrounding frame, and switchPKMode sets the checkbox itself,
        // possibly only after a confirmation dialog.
        btn_switch_room_pk_frame.setOnClickListener {
            switchPKMode(!room.PKModeEnable())
        }

        // Any stored value other than 1 or 2 is shown and saved as 3, so MaxRegSongs of 0 or 5
        // becomes 3 here.
        setMaxSongRegisters(room.MaxRegSongs)
        if (room.PKModeEnable()) {
            register_song_max_frame.visibility = View.GONE
        } else {
            register_song_max_frame.visibility = View.VISIBLE
        }

        // The three buttons act as a single-choice group, and setMaxSongRegisters clears the other
        // two selections.
        btn_number_1.setOnClickListener {
            setMaxSongRegisters(1)
        }
        btn_number_2.setOnClickListener {
            setMaxSongRegisters(2)
        }
        btn_number_3.setOnClickListener {
            setMaxSongRegisters(3)
        }

        // Clamps the stored join cost to the configured floor before displaying it.
        setRoomCostAsFull(room.DiamondsJoin)
        // The step is read once, when the view is built. It defaults to 2 when the config lacks
        // PlayJoinSpace, so with a floor of 4 a cost of 6 goes to 4 on minus and to 8 on plus.
        val diamondsInc = Global.liveRoomConfig().getValueInt("PlayJoinSpace", 2)
        view(R.id.btn_minus).setOnClickListener {
            setRoomCostAsFull(room.DiamondsJoin - diamondsInc)
        }
        view(R.id.btn_plus).setOnClickListener {
            setRoomCostAsFull(room.DiamondsJoin + diamondsInc)
        }

        // Edit mode: pre-fills the form from the existing room and turns the main button into
        // Save.
        if (!isCreateNew) {

            edt_room_title.setText(room.Name)
            edt_room_description.setText(room.Description)

            if (room.Thumbnail != null && room.Thumbnail.isNotEmpty()) {
                // The signature makes ThumbnailVersion part of Glide's cache key, so a new version
                // of the same thumbnail URL is loaded again instead of served from cache. A failed
                // load shows room_cover_default.
                val requestOptions = RequestOptions()
                        .error(R.drawable.room_cover_default)
                        .signature(ObjectKey(room.ThumbnailVersion))

                Glide.with(requireContext()).load(room.Thumbnail).apply(requestOptions).into(img_room_cover)
            }

            // A non-empty stored password is what marks an existing room as private.
            if (room.Password != null && room.Password.isNotEmpty()) {
                btn_switch_private.isChecked = true
                tv_func_private_des.text = this.getString(R.string.function_private_des_on)
                edt_password.setText(room.Password)
            } else {
                btn_switch_private.isChecked = false
                tv_func_private_des.text = this.getString(R.string.function_private_des)
            }

            // Runs again so that view_verify_song, hidden a few lines above, is shown once more
            // for a room that isn't free.
            setFreeActivity(room.IsFreeActivity)

            btn_create_new_room.setText(this.getString(R.string.save))
            setOnClickAction(btn_create_new_room) {
                saveRoom()
            }

            // Deleting is offered only when editing an existing room.
            view(R.id.view_delete_room).visibility = View.VISIBLE

            setOnClickAction(view(R.id.btn_delete_room)) {
                showConfirmDeleteRoom()
            }

            // Loads the current moderators from the server. checkModView(false) draws them when
            // the reply arrives.
            getRoomMods()

        } else {

            val str = this.getString(R.string.create_new_room_cost)
            // The button label shows the creation price from the PayCreateRoom config entry.
            val str2 = String.format(str, Global.liveRoomConfig().objectForKeyAsInt("PayCreateRoom"))
            btn_create_new_room.setText(str2)
            setOnClickAction(btn_create_new_room) {
                checkNewRoom()
            }

            view(R.id.view_delete_room).visibility = View.GONE
        }

        run {
            // Shows one more than the member limit: with the default of 10 the text is formatted
            // with 11.
            val roomMaxPlayer = Global.liveRoomConfig().getValueInt("MaxMemberPerRoom", 10)
            tv_room_full_fee_des.text = String.format(this.getString(R.string.room_full_fee_des), 1 + roomMaxPlayer)
        }

        // Only the checked state changes the text here. setFreeActivity and checkModView also set
        // the plain verify_song_des text.
        btn_switch_verify_song.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tv_verify_song_des.text = this.getString(R.string.verify_song_des_on)
            }
        }

        // checkModView writes room.ModEnable back into this switch. Because the value is
        // unchanged, the listener does not fire again.
        btn_switch_mod_room.setOnCheckedChangeListener { buttonView, isChecked ->
            room.ModEnable = btn_switch_mod_room.isChecked
            checkModView(true)
        }
        checkModView(true)

        view(R.id.btn_room_effect).setOnClickListener({
            onClickRoomEffect()
        })
        // A PK room has no room-effect entry. applyUIDependOnPK at the end enforces this again.
        if (room.PKModeEnable()) {
            view(R.id.btn_room_effect).visibility = View.GONE
        }

        // check auto renew
        if (room.IsAutoRenewal) {
            btn_switch_auto_renew.isChecked = true
        } else {
            btn_switch_auto_renew.isChecked = false
        }
        // Keeps room.IsAutoRenewal in step with the switch. updateDataFromUI reads the switch once
        // more before saving.
        btn_switch_auto_renew.setOnCheckedChangeListener { buttonView, isChecked ->
            room.IsAutoRenewal = btn_switch_auto_renew.isChecked
        }

        applyUIDependOnPK()
    }

    /**
     * A new room switches PK mode immediately. An existing room asks first, and cancelling leaves
     * both the checkbox and room unchanged.
     */
    fun switchPKMode(on: Boolean) {
        if (isCreateNew) {
            btn_switch_room_pk.isChecked = on
            room.setPKModeEnable(on)
            applyUIDependOnPK()
            return
        }
        val msg = if (on) getString(R.string.pk_turn_on) else getString(R.string.pk_turn_off)
        AlertDialog.Builder(requireContext()).setTitle(R.string.warning).setMessage(msg).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.btn_continue,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    try {
                        btn_switch_room_pk.isChecked = on
                        room.setPKModeEnable(on)
                        applyUIDependOnPK()
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
            }).create().show()
    }

    /**
     * PK mode hides the song-registration limit and the room-effect button, and turning it off
     * shows both again.
     */
    fun applyUIDependOnPK() {
        if (room.PKModeEnable()) {
            register_song_max_frame.visibility = View.GONE
        } else {
            register_song_max_frame.visibility = View.VISIBLE
        }
        if (room.PKModeEnable()) {
            // gone effect
            view(R.id.btn_room_effect).visibility = View.GONE
        } else {
            view(R.id.btn_room_effect).visibility = View.VISIBLE
        }
    }

    //region Mods Room

    private fun getRoomMods() {
        // Does nothing when offline, so the mod list keeps whatever is already in room.Mods.
        val context = requireContext()
        if (context.isNetworkAvailable()) {
            VTDBService.roomGetMods(requireActivity(), room, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any) {
                    // The server list replaces room.Mods completely. Redrawing with reloadMods
                    // false avoids starting refreshMods again from inside this reply.
                    val mods = data as MutableList<VTAccount>
                    room.Mods.clear()
                    room.Mods.addAll(mods)
                    checkModView(false)
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    showFail(error)
                }
            })
        }
    }

    /**
     * Resolves each id in room.ModIds that has no matching account in room.Mods. It first tries
     * VTAccountManager's cache, and otherwise registers a placeholder account and requests its
     * info. modRequestCnt counts the pending requests and each reply counts down. With two unknown
     * ids the first reply leaves 1 and redraws nothing, and the second reaches 0 and redraws.
     * Accounts found in the cache are added synchronously, before the caller draws.
     */
    private fun refreshMods() {
        modRequestCnt = 0
        for (modId in room.ModIds) {
            // Whether an account with this id is already listed in room.Mods.
            val cached = room.Mods.map { it.getID() == modId }.any { it }
            // adds the account unless a mod with the same id is already listed
            val addAccToMods: (VTAccount) -> Unit = { acc ->
                if (room.Mods.none { it.getID() == acc.getID() }) {
                    room.Mods.add(acc)
                }
            }
            if (!cached) {
                // cache it
                val existedAccount = VTAccountManager.getAccountById(modId!!)
                if (existedAccount == null) {
                    // request
                    val account = VTAccount()
                    account.setID(modId)
                    VTAccountManager.addAccount(account, null, true)
                    ++modRequestCnt
                    VTDBService.userGetInfo(context, account, object : VTDBService.IActionWithDataListener {
                        override fun onActionCompleted(code: Int, data: Any) {
                            // Looks the account up again by id after the reply and adds it only if
                            // no mod with that id is already listed.
                            VTAccountManager.getAccountById(modId)?.let { addAccToMods(it) }
                            if (--modRequestCnt <= 0) {
                                refreshModsUI()
                            }
                        }

                        override fun onActionCompletedWithError(code: Int, error: String?) {
                            if (--modRequestCnt <= 0) {
                                refreshModsUI()
                            }
                        }
                    })
                } else {
                    addAccToMods(existedAccount)
                }
            }
        }
    }

    /**
     * Shared by every refreshMods run and reset to 0 at the start of each one.
     */
    var modRequestCnt = 0

    /**
     * Replies may arrive off the main thread, so the redraw is posted to the UI thread. It is
     * skipped entirely when the fragment is no longer attached.
     */
    internal fun refreshModsUI() {
        activity?.runOnUiThread() {
            checkModView(false)
        }
    }

    /**
     * The mod section exists only for rooms that aren't free, meaning the operate switch is
     * unchecked. The container is rebuilt from scratch on every call: one row per non-null
     * account, keyed by its index in room.Mods so that removal finds it, plus an add tile while
     * fewer than MaxMod accounts are listed. With 5 mods and MaxMod 5 no add tile appears. With
     * reloadMods true, refreshMods may append cached accounts before they are drawn.
     */
    private fun checkModView(reloadMods: Boolean) {

        if (!btn_switch_room_operate.isChecked) {
            tv_verify_song_des.text = this.getString(R.string.verify_song_des_on)
            view(R.id.view_mod_room).visibility = View.VISIBLE
            mode_container.visibility = View.VISIBLE

            btn_switch_mod_room.isChecked = room.ModEnable

            mode_container.removeAllViews()

            if (btn_switch_mod_room.isChecked) {
                if (reloadMods)
                    refreshMods()
                val mods = room.Mods
                // add mode
                mods?.forEachIndexed { index, vtAccount ->

                    vtAccount?.let {
                        val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_mod_room, mode_container, false)
                        ModRoomViewHolder(view, index).bind(it, { it2 -> showConfirmRemoveMode(it2) })
                        mode_container.addView(view)
                    }
                }
                // check max mode
                if (mods == null || mods.size < room.MaxMod) {
                    val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_add_mod_room, mode_container, false)
                    setOnClickAction(view) {
                        onAddMoreMode()
                    }
                    mode_container.addView(view)
                }
            }
        } else {
            view(R.id.view_mod_room).visibility = View.GONE
            mode_container.visibility = View.GONE
            tv_verify_song_des.text = this.getString(R.string.verify_song_des)
        }

    }

    /**
     * The dialog returns the chosen ids, which are merged into room.ModIds without duplicates. For
     * example, [5, 7] plus [7, 9] gives [5, 7, 9]. checkModView(true) then resolves the new ids
     * into accounts.
     */
    private fun onAddMoreMode() {
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        AddModeDialogFragment.newInstance(room, isCreateNew, {
            val curMods = room.ModIds
            for (newMod in it) {
                var inDB = false
                for (old in curMods) {
                    if (newMod == old) {
                        inDB = true
                        break
                    }
                }
                if (!inDB) {
                    // add it
                    curMods.add(newMod)
                }
            }
            checkModView(true)
        }).show(ft, "add_mod")

    }

    private fun showConfirmRemoveMode(pos: Int) {
        val modsL = room.Mods
        // Ignores a stale position from a row whose list has since shrunk.
        if (pos >= modsL.size) return
        val vtAccount = modsL[pos]!!
        val free = String.format(this.getString(R.string.dialog_remove_mod_mess), vtAccount.Username)
        AlertDialog.Builder(requireContext())
                .setMessage(free)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    try {
                        // Removes the mod from both ModIds and Mods. If only the account were
                        // removed, the next checkModView(true) would resolve the id and add it
                        // back.
                        val acc = modsL[pos]
                        room.ModIds.remove(acc?.getID())
                        modsL.remove(acc)
                        checkModView(false)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
                .create()
                .show()

    }
    //endregion

    private fun showConfirmDeleteRoom() {
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.dialog_delete_room_mess)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    dismissProgress()
                    room.shouldDeleteRoom = true
                    callbackSaveClick?.invoke(this, room)
                }
                .create()
                .show()
    }


    /**
     * A free room forces the operate switch on, unchecks verify-song without touching
     * room.IsCheckSong, and hides that section. A paid room restores the verify switch from
     * IsCheckSong and shows it. checkModView(true) then shows or hides the mod section to match.
     */
    private fun setFreeActivity(isFree: Boolean) {
        room.IsFreeActivity = isFree
        if (room.IsFreeActivity) {
            btn_switch_room_operate.isChecked = true
            btn_switch_verify_song.isChecked = false
            view_verify_song.visibility = View.GONE

            textView(R.id.tv_room_operate_free_des).text = this.getString(R.string.room_operate_free_des_on)
            tv_verify_song_des.text = this.getString(R.string.verify_song_des)
        } else {
            btn_switch_room_operate.isChecked = false
            btn_switch_verify_song.isChecked = room.IsCheckSong
            if (btn_switch_verify_song.isChecked)
                tv_verify_song_des.text = this.getString(R.string.verify_song_des_on)
            else tv_verify_song_des.text = this.getString(R.string.verify_song_des)
            view_verify_song.visibility = View.VISIBLE

            textView(R.id.tv_room_operate_free_des).text = this.getString(R.string.room_operate_free_des)
        }

        checkModView(true)
    }

    /**
     * The selected state on the three number buttons is what marks the current choice. Every value
     * outside 1 and 2 is stored as 3.
     */
    private fun setMaxSongRegisters(cnt: Int) {
        val seledColor = Color.rgb(255, 0, 0)
        val disColor = Color.rgb(0, 0, 0)

        btn_number_1.setSelected(false)
        btn_number_2.setSelected(false)
        btn_number_3.setSelected(false)

        when (cnt) {
            1 -> {
                room.MaxRegSongs = 1
                btn_number_1.setSelected(true)
            }
            2 -> {
                room.MaxRegSongs = 2
                btn_number_2.setSelected(true)
            }
            else -> {
                room.MaxRegSongs = 3
                btn_number_3.setSelected(true)
            }
        }
    }

    /**
     * Enforces a floor of PayJoinBase (default 4) and no ceiling. At the floor the minus button is
     * disabled. Example: 2 becomes 4 with minus disabled, and 6 stays 6 with minus enabled.
     */
    private fun setRoomCostAsFull(cnt: Int) {
        val roomCostBase = Global.liveRoomConfig().getValueInt("PayJoinBase", 4)
        room.DiamondsJoin = cnt
        if (room.DiamondsJoin <= roomCostBase) {
            room.DiamondsJoin = roomCostBase
            btn_minus.setEnabled(false)
        } else {
            btn_minus.setEnabled(true)
        }
        textView(R.id.tv_room_cost).text = "" + room.DiamondsJoin
    }

    /**
     * The camera permission is required even before the library option can be chosen. Without it,
     * the request is made and the flow resumes in onRequestPermissionsResult.
     */
    private fun addRoomCover() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto(ENUM.ACTIVITY_REQUEST_PICK_IMAGE)
        } else {
            requestPermissionCamera(REQUEST_PERMISSION_CAMERA_CODE_COVER)
        }
    }

    private fun requestPermissionCamera(requestCode: Int) {
        ActivityCompat.requestPermissions(requireActivity(), permissionsCamera, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Continues only when the single requested permission was granted. A denial simply leaves
        // the form unchanged.
        if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                REQUEST_PERMISSION_CAMERA_CODE_COVER -> takePhoto(ENUM.ACTIVITY_REQUEST_PICK_IMAGE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker leaves coverPath and the preview as they were.
        if (requestCode == ENUM.ACTIVITY_REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val imgReceiver = ImagePickerActivity.ImageReceiver(intent)
                // The path comes from the first source that has one: the cropped file, then the
                // intent's data URI, then the intent action parsed as a URI.
                coverPath = imgReceiver.croppedPath
                if (coverPath == null) {
                    val data = intent.data
                    if (data != null) {
                        coverPath = data.path
                    } else {
                        coverPath = Uri.parse(intent.action)?.path
                    }
                }

                val requestOptions = RequestOptions.centerCropTransform()
                // Loads with the application context and a center crop so the preview fills
                // img_room_cover.
                Glide.with(MainApplication.getInstance()).load(coverPath).apply(requestOptions).into(img_room_cover)
            }
        }
    }

    /**
     * Both choices launch ImagePickerActivity in crop mode with a 16:9 aspect and 512x320 output,
     * and they differ only in EXTRA_TYPE_PICKER: the camera row passes 2 and the library row
     * passes 1. The result returns to onActivityResult under request_code.
     */
    private fun takePhoto(request_code: Int) {
        bottomSheet = BottomSheetDialog(requireContext(), R.style.SheetDialog)

        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_avatar, null)

        // check camera
        if (!hasCamera)
            view.findViewById<View>(R.id.ln_choose_camera).visibility = View.GONE

        setOnClickAction(view.findViewById<View>(R.id.ln_choose_camera)) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 2)

            // setting aspect ratio
            intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
            intent.putExtra("aspectX", 16)
            intent.putExtra("aspectY", 9)

            // setting output width and height
            intent.putExtra("outputX", 512)
            intent.putExtra("outputY", 320)

            requireActivity().startActivityForResult(intent, request_code)
            bottomSheet.dismiss()
        }

        setOnClickAction(view.findViewById<View>(R.id.ln_choose_library)) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 1)

            // setting aspect ratio
            intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
            intent.putExtra("aspectX", 16)
            intent.putExtra("aspectY", 9)

            // setting output width and height
            intent.putExtra("outputX", 512)
            intent.putExtra("outputY", 320)

            requireActivity().startActivityForResult(intent, request_code)

            bottomSheet.dismiss()
        }
        bottomSheet.setContentView(view)
        bottomSheet.show()
    }


    /**
     * Shows the creation price from PayCreateRoom. Confirming starts createNewRoom with the global
     * auto-renew setting.
     */
    private fun createNewRoomConfirmDialog() {
        val builder = AlertDialog.Builder(requireContext(), R.style.ReportDialogTheme)
        val msgTpl = this.getString(R.string.dialog_create_room_mess)
        val msgP1 = String.format(msgTpl, Global.liveRoomConfig().objectForKeyAsInt("PayCreateRoom"))
        val view = LayoutInflater.from(context).inflate(R.layout.create_new_room_dialog, null)

        view.findViewById<TextView>(R.id.tv_create_room_mess).text = msgP1
        // set listenner
        setOnClickAction(view.findViewById<View>(R.id.btn_cancel)) { dialog?.dismiss() }
        setOnClickAction(view.findViewById<View>(R.id.btn_confirm)) {
            dialog?.dismiss()
            createNewRoom(Global.isAutoRenewRoom())
        }

        builder.setView(view)

        dialog = builder.create()
        dialog?.show()
    }

    /**
     * The autoRenew argument is written first, but updateDataFromUI then replaces it with the
     * switch state. The progress shown here is dismissed by a validation failure or later by the
     * create and connect callbacks. PayCreateRoom and RenewalRoom each default to 100 when missing
     * from the config.
     */
    private fun createNewRoom(autoRenew: Boolean) {
        // get room info from UI
        room.IsAutoRenewal = autoRenew
        showProgress()
        updateDataFromUI {
            // start request
            room.DiamondsCreate = Global.liveRoomConfig().getValueInt("PayCreateRoom", 100)
            room.DiamondsRenewal = Global.liveRoomConfig().getValueInt("RenewalRoom", 100)

            VTDBService.roomCreate(activity, room, room.DiamondsCreate, CreateNewRoomListener(this))
        }
    }

    /**
     * Copies the form into room and runs callback only when every check passes, synchronously and
     * on the same thread. The name is trimmed and upper-cased, so "  my room " becomes "MY ROOM".
     * The password must be exactly 4 characters and is not trimmed. Fields written before a
     * failing check stay changed on room.
     */
    private fun updateDataFromUI(callback: () -> Unit) {
        //update room data
        room.Name = edt_room_title.text.toString().trim().toUpperCase()

        if (room.Name.isNullOrBlank()) {
            dismissProgress()
            showFail(getString(R.string.name_room_invalid))
            return
        }

        room.Description = edt_room_description.text.toString().trim()

        if (room.Description.isNullOrBlank()) {
            dismissProgress()
            showFail(getString(R.string.description_room_invalid))
            return
        }

        if (btn_switch_private.isChecked) {
            room.Password = edt_password.text.toString()
            if (room.Password.length != 4) {
                dismissProgress()
                showFail(getString(R.string.password_room_invalid))
                return
            }
        } else {
            room.Password = ""
        }

        room.IsFreeActivity = btn_switch_room_operate.isChecked
        room.IsCheckSong = btn_switch_verify_song.isChecked
        // update auto renew
        room.IsAutoRenewal = btn_switch_auto_renew.isChecked
        room.ModEnable = btn_switch_mod_room.isChecked

        // Points the thumbnail at the room's S3 cover path only when a new cover was picked and
        // the room already has a positive id.
        if (!xUtils.isNullString(coverPath) && room.getID() > 0) {
            room.Thumbnail = S3Utils.getRoomCoverPath(room.getID())
        }

        // process on others
        callback.invoke()
    }

    /**
     * Pre-checks for creation in order: cover, title, description, then password. The first
     * failure stops the flow. updateDataFromUI applies the same text rules again after
     * confirmation.
     */
    private fun checkNewRoom() {
        if (coverPath == null || coverPath!!.isBlank()) {
            showAddCoverDialog()
            return
        }

        val roomName = edt_room_title.text.toString().trim()
        if (roomName.isBlank()) {
            NotificationUtil.showFail(requireActivity(), this.getString(R.string.no_title_room_error))
            return
        }

        val roomDesc = edt_room_description.text.toString().trim()
        if (roomDesc.isBlank()) {
            dismissProgress()
            showFail(getString(R.string.description_room_invalid))
            return
        }

        if (btn_switch_private.isChecked) {
            // check password
            if (edt_password.text.toString().length != 4) {
                dismissProgress()
                showFail(getString(R.string.password_room_invalid))
                return
            }
        }

        createNewRoomConfirmDialog()
    }

    private fun showAddCoverDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.no_cover_room_error)
        // OK goes straight back into the cover picker, including the permission step.
        builder.setPositiveButton(R.string.ok) { _, _ -> addRoomCover() }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.show()
    }

    /**
     * Edit path: the same title, description and password checks as creation, but no cover is
     * required. After confirmation the save goes ahead only when a global live room exists, and
     * SaveRoomAction(this) serves as the () -> Unit callback that runs once the form is copied
     * into room.
     */
    private fun saveRoom() {
        // valudate
        val roomName = edt_room_title.text.toString().trim()
        if (roomName.isBlank()) {
            NotificationUtil.showFail(requireActivity(), this.getString(R.string.no_title_room_error))
            return
        }

        val roomDesc = edt_room_description.text.toString().trim()
        if (roomDesc.isBlank()) {
            dismissProgress()
            showFail(getString(R.string.description_room_invalid))
            return
        }
        if (btn_switch_private.isChecked) {
            // check password
            if (edt_password.text.toString().length != 4) {
                dismissProgress()
                showFail(getString(R.string.password_room_invalid))
                return
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.room_edit_confirm)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            Global.getLiveRoom() ?: return@setPositiveButton
            showProgress()
            updateDataFromUI(SaveRoomAction(this))
        }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.show()
    }


    /**
     * Connecting and disconnecting with an error both lead to _onRoomDidConnected, where a null
     * error means the connection succeeded. The other events only trace or do nothing.
     */
    var lvConnectionListener: VTLiveRoom.ILiveRoomConnection = object : VTLiveRoom.ILiveRoomConnection {
        override fun liveRoomDidJoinedSuccess() {
        }

        override fun liveRoomDidRemoved(room: VTRoom, results: VTDictionary) {
        }

        override fun liveRoomDidConnected() {
            xUtils.trace(TAG, "liveRoomDidConnected")
            _onRoomDidConnected(null)
        }

        override fun liveRoomDidDisconnectWithError(error: String?) {
            xUtils.trace(TAG, "liveRoomDidDisconnectWithError: $error")
            _onRoomDidConnected(error)
        }

        override fun liveRoomDidReconnected() {
            xUtils.trace(TAG, "liveRoomDidReconnected")

        }

        override fun didReceiveCommand(cmd: String?, params: VTDictionary?) {
            xUtils.trace(TAG, "liveRoomDidReconnected")
        }
    }


    /**
     * Reuses the global VTLiveRoom, or creates one and stores it under "live_room", the key
     * _onRoomDidConnected removes on failure. Mod ids are taken from the resolved accounts in
     * room.Mods, so ids that never resolved are left out. The cover upload is started without
     * waiting, and its result is ignored.
     */
    internal fun activeRoomProcess() {
        // active room
        var liveRoom = Global.getLiveRoom()
        if (liveRoom == null) {
            // re create new
            liveRoom = VTLiveRoom()
            Global.vars().setValue(liveRoom, "live_room")
        }

        // open new room
        val modIds = ArrayList<Long>()
        for (mod in room.Mods) {
            modIds.add(mod.getID())
        }

        if (!xUtils.isNullString(coverPath)) {
            S3Utils.uploadRoomCover(Global.getMe(), room.getID(), coverPath, object : S3UploadManager.IS3UploaderListener {
                override fun onUploadCompleted(error: String?) {
                }
            })
        }

        //open it
        if (modIds.size > 0) {
            Timber.d("list Mod size = " + modIds.size)
            // With mods, the room is opened only after setMods succeeds. A setMods error ends the
            // flow with a message.
            VTDBService.setMods(requireActivity(), room, modIds, object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    Timber.d("setMods onActionCompleted = $error")
                    if (error == null)
                        this@CreateRoomFragment.openRoom(liveRoom)
                    else {
                        dismissProgress()
                        showFail(error)
                    }
                }
            })
        } else {
            this.openRoom(liveRoom)
        }
    }

    private fun openRoom(liveRoom: VTLiveRoom?) {
        liveRoom!!.setLiveRoomConnection(this, lvConnectionListener)
        // replace protocol from rtsp to rtmp
        room.let {
            liveRoom.connect(activity, it.Url!!.replace("rtsp", "rtmp"))
        }
    }

    /**
     * After a successful connection, asks the live room to create the room. On success with MyRoom
     * set, it announces the new room on EventBus, opens LiveRoomActivity with the room's string
     * form and the myroom flag, and finishes this activity. With MyRoom unset, it destroys the
     * live room, drops the global entry and closes. Progress is dismissed before either branch and
     * before any error.
     */
    private fun _onRoomDidConnected(error: String?) {
        if (error != null) {
            dismissProgress()
            NotificationUtil.showFail(activity, error)
            return
        }

        var liveRoom = Global.getLiveRoom()
        liveRoom!!.createRoom(room, object : ICallback1 {
            override fun onCallback(error: VTError?) {
                dismissProgress()
                if (error == null) {
                    liveRoom = Global.getLiveRoom()
                    val meAcc = Global.getMe().Account
                    if (meAcc.MyRoom != null) {
                        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_ON_CREATE_NEW_LIVE_ROOM, null))

                        val intent = Intent(activity, LiveRoomActivity::class.java)
                        intent.putExtra("room", Global.getMe().Account.MyRoom.toString())
                        intent.putExtra("myroom", true)
                        startActivity(intent)
                        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
                        requireActivity().finish()
                    } else {
                        liveRoom!!.destroy()
                        Global.vars().removeObject("live_room")
                        requireActivity().finish()
                        requireActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom)
                    }
                } else {
                    NotificationUtil.showFail(activity, error.error)
                }
            }
        })
    }


    private fun onClickRoomEffect() {
        // Passes the same room object to the effect screen.
        pushFragment(EffectRoomFragment.newInstance(this.room), true)
    }

    companion object {
        /**
         * A non-null room selects edit mode and is stored as the very object the caller passed, so
         * every edit here changes the caller's instance. Null selects create mode, and
         * onActivityCreated supplies the defaults.
         */
        fun newInstance(room: VTRoom?): CreateRoomFragment {
            val f = CreateRoomFragment()
            if (room != null) {
                f.room = room
                f.isCreateNew = false
            } else {
                f.isCreateNew = true
            }
            return f
        }
    }

}
