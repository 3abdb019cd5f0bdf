/*
 * Shows a draggable message banner with the sender's avatar, name and text, plus a second avatar
 * or a tap action chosen by the entry type. Taps open confirmation dialogs, and their outcomes are
 * reported through onAction with one of the EVT_ codes. setMSMessageCMH binds the data and must
 * run before any tap handler fires, because msMessageCMH is lateinit. Dragging the body
 * horizontally past half its width beyond either screen edge starts a close flow that depends on
 * the current user's subscription. Confirming the close hides the view, stores a local flag, and,
 * when online, saves a user setting.
 */
package zenrira.com.livekara.liveroom.cmh

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NetworkUtil
import zenrira.com.livekara.utils.extension.ImageView
import zenrira.com.livekara.utils.extension.TextView
import zenrira.com.livekara.utils.extension.View
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class MSCMHView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)

    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set once a drag crosses an edge. The touch listener returns it, so later move events are
     * consumed and ignored until the next ACTION_DOWN resets it.
     */
    var rejectMoving: Boolean = false
    /**
     * Offset between the view's x and the finger's raw x at touch-down. Example: view x 20 and
     * rawX 120 give -100, so a finger at rawX 300 moves the view to 200 and keeps the grab point
     * under the finger.
     */
    var cmhX : Float = 0f
    var delX : Float = 0f
    var editMode : Boolean = false
    var mActivity : Activity? = null
    private lateinit var msMessageCMH : MSMessageCMH
    var onAction : IActionListener? = null
    var mEntry : VTBaseModel? = null

    /**
     * Action codes passed as the second argument of onAction. Payloads: EVT_SELECT gets an account
     * or the sender, EVT_JOINROOM a VTRoom, EVT_OPEN_PROFILE a VTAccount, EVT_REGISTER_MEMBERSHIP
     * null.
     */
    companion object {
        val EVT_SELECT = 100
        val EVT_JOINROOM = 101
        val EVT_REGISTER_MEMBERSHIP = 102
        val EVT_OPEN_PROFILE = 103
    }

    init {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.cmh_view2, this)
        attrs?.let { initAttrs(it) }
        initView()
    }

    private fun initView () {
        setMovableCMH(object  : IActionListener {
            override fun onAction (sender: Any?, a: Int, o: Any?) {
                // Code 0 is sent only by the drag listener when the view is pushed past an edge.
                if (a == 0) {
                    onCloseCMH() // remove CMHView
                }
            }
        } )
    }

    fun setMSMessageCMH (activity: Activity, messageCMH: MSMessageCMH, clickable: Boolean = true, editMode: Boolean = false ) {
        mActivity = activity
        msMessageCMH = messageCMH
        mEntry = messageCMH.Entry
        xUtils.trace(String.format("showing CMH: type=%d", msMessageCMH.EntryType))

        this.editMode = editMode

        // Removing the touch listener disables dragging, and so the drag-to-close flow, for edit
        // mode or non-clickable banners.
        if (editMode || !clickable) {
            findViewById<View>(R.id.frameCMHBody).setOnTouchListener(null)
        }

        // Without a sender, nothing else is bound: avatars, name, text and click handlers keep
        // their inflated defaults.
        if (msMessageCMH.User == null) return
        Glide.with(MainApplication.getInstance())
            .load(msMessageCMH.User.getAvatar())
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.avatar_default_red)
                    .error(R.drawable.avatar_default_red)
                    .signature(ObjectKey(msMessageCMH.User.AvatarVersion))
                    .circleCrop()
            )
            .into (this.ImageView(R.id.avatarFrom))

        this.TextView(R.id.tv_user_name).setText (msMessageCMH.User.Username)

        // Type 10 and edit mode show a fixed invitation text instead of the message and hide the
        // target avatar. A body tap then offers to open CreateCMHActivity.
        if (messageCMH.EntryType == 10 || editMode ) {
            this.View(R.id.avatarTo).gone()
            this.TextView(R.id.tvMessage).setText(context.getString(R.string.send_best_wish_to_friend))
            if (clickable) {
                this.View(R.id.frameCMHBody).setOnClickAction {
                    showDialogCreateCMHActivity(activity)
                }
            }
            Handler().postDelayed(Runnable {  this.View(R.id.tvMessage).isSelected = true}, 100)
            return
        }

        if (clickable)
            this.View(R.id.avatarFrom).setOnClickAction {
                onAction?.onAction(this, EVT_SELECT, msMessageCMH.User)
            }
        this.TextView(R.id.tvMessage).setText(msMessageCMH.Message)
        Handler().postDelayed(Runnable {  this.View(R.id.tvMessage).isSelected = true}, 100)

        // Reports the view with code 0. The dialogs below report 1 on create confirmation, and 2
        // or 3 when visiting a profile.
        if (clickable) {
            MSMessageCMHManager.getInstance().onMessageCMHView(activity, messageCMH, 0)
        }

        // Types other than 1, 3 and 0 get only the sender avatar click and text, and avatarTo
        // keeps its layout visibility.
        when (messageCMH.EntryType) {
            1 -> {
                // The cast throws if Entry is not a VTAccount, so EntryType and Entry must agree.
                val account = msMessageCMH.Entry as VTAccount
                this.View(R.id.avatarTo).visibility = View.VISIBLE
                Glide.with(MainApplication.getInstance())
                    .load(account.Avatar)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.avatar_default_red)
                            .error(R.drawable.avatar_default_red)
                            .signature(ObjectKey(msMessageCMH.User.AvatarVersion))
                            .circleCrop())
                    .into (this.ImageView(R.id.avatarTo))
                if (clickable) {
                    this.View(R.id.avatarTo).setVisibility(View.VISIBLE)
                    this.View(R.id.avatarTo).setOnClickAction {
                        onAction?.onAction(this, EVT_SELECT, account)
                    }
                    this.View(R.id.frameCMHBody).setOnClickAction {
                        showDialogVisitProfile(account)
                    }
                }
            }
            3 -> {
                val vtRoom = msMessageCMH.Entry as VTRoom
                this.View(R.id.avatarTo).visibility = View.GONE
                if (clickable) {
                    this.View(R.id.frameCMHBody).setOnClickAction {
                        showDialogJoinRoom(vtRoom)
                    }
                }
            }
            0 -> {
                this.View(R.id.avatarTo).visibility = View.GONE
                if (clickable) {
                    this.View(R.id.frameCMHBody).setOnClickAction {
                        showDialogCreateCMHActivity(activity)
                    }
                }
            }
        }
    }

    private fun showDialogCreateCMHActivity(activity: Activity) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage (R.string.dialog_create_cmh)
        builder.setNegativeButton(R.string.cancel, null)
        // Only the OK button reports code 1 and opens CreateCMHActivity using the view's context;
        // Cancel just dismisses.
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
            MSMessageCMHManager.getInstance().onMessageCMHView(activity, msMessageCMH, 1)
            val intent = Intent(this.context, CreateCMHActivity::class.java)
            context.startActivity(intent)
        })
        builder.create().show()
    }

    /**
     * The view is reported before the null check, so a null user still gets counted. The only call
     * shown passes isOwner false, so code 3 is sent.
     */
    private fun showDialogVisitProfile(user: VTAccount?, isOwner: Boolean = false) {
        if (isOwner) {
            MSMessageCMHManager.getInstance().onMessageCMHView(mActivity, msMessageCMH, 2)
        }
        else {
            MSMessageCMHManager.getInstance().onMessageCMHView(mActivity, msMessageCMH, 3)
        }
        if (user != null) {
            val builder = AlertDialog.Builder(context)
            // Falls back to an empty message if mActivity was never set.
            val title = mActivity?.getString (R.string.dialog_visit_profile_title, user.Username) ?: ""
            builder.setMessage (title)
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                onAction?.onAction(this, EVT_OPEN_PROFILE, user)
            })
            builder.create().show()
        }
    }

    private fun showDialogJoinRoom (vtRoom: VTRoom) {
        val builder = AlertDialog.Builder(context)
        val title = context.getString (R.string.dialog_join_room_title, vtRoom.Name, msMessageCMH.User.Username)
        builder.setMessage (title)
        builder.setNegativeButton(R.string.cancel, null)
        // onAction must be set before OK is pressed, because it is dereferenced with !!.
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
            onAction!!.onAction(this, EVT_JOINROOM, vtRoom)
        })
        builder.create().show()
    }

    /**
     * Subscribed users get a plain close confirmation. Others get a dialog whose positive button
     * reports EVT_REGISTER_MEMBERSHIP instead of closing.
     */
    private fun onCloseCMH () {
        if (Global.getMe ().isSubscriptedHV)
            showCMHConfirmDialog()
        else {
            val builder = AlertDialog.Builder(context)
            builder.setTitle (R.string.dialog_hv_required_close_cmh)
            builder.setMessage (R.string.dialog_hv_required_close_cmh_detail)
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.register_song, DialogInterface.OnClickListener { _, _ ->
                onAction!!.onAction(this, EVT_REGISTER_MEMBERSHIP, null)
            })
            builder.create().show()
        }
    }

    private fun showCMHConfirmDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.confirm)
        builder.setMessage(R.string.dialog_close_cmh_mess)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
            closeCMHConfirm()
        })
        builder.create().show()
    }

    private fun closeCMHConfirm () {
        // Hiding and the local flag take effect even when offline. Only the server-side save below
        // needs a network.
        this.visibility = GONE

        Global.localConfig ().setValueBool (false, "cmh_on")
        Global.saveLocalConfig ()
        if (NetworkUtil.isOnline(mActivity)) { // online only
            // Sends the current values of the two other account settings together with
            // IsShowCMH=false. Both callbacks are empty, so a failed save is not surfaced.
            val updateUser = VTAccount()
            updateUser.IsPushedJoinRoom = Global.getMe ().Account.IsPushedJoinRoom
            updateUser.IsShowSpecialMessage = Global.getMe().Account.IsShowSpecialMessage
            updateUser.IsShowCMH = false
            VTDBService.userSaveSettings(mActivity, updateUser, object: VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) { }
                override fun onActionCompletedWithError(code: Int, error: String?) { }
            })
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {
    }

    fun setMovableCMH (action : IActionListener) {
        // Returning false lets the view's own touch handling, such as the click actions set above,
        // still process the event. Returning true after a rejected drag consumes it.
        findViewById<View>(R.id.frameCMHBody).setOnTouchListener { v, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) {
                rejectMoving = false
                cmhX = this.x - ev.rawX
                // Records where the view sat when the touch began, under the keys cmhX0 and cmhY0
                // in the global vars.
                Global.vars().setValueDouble(x.toDouble(), "cmhX0")
                Global.vars().setValueDouble(y.toDouble(), "cmhY0")
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                if (rejectMoving) return@setOnTouchListener true

                // Only x follows the finger; y is kept, so the drag is horizontal.
                val y = this.y
                val x = cmhX + ev.rawX
                // A zero-duration animation moves the view immediately on each move event.
                animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()
                // Integer division applies to width/2. Example: width 400 on a 1080-wide device
                // triggers close when x < -200 or x > 880. Setting rejectMoving first means the
                // callback fires once per gesture.
                if (x < -width / 2 || x > DeviceInfo.getDeviceWidth() - width / 2) {
                    rejectMoving = true
                    action.onAction(null, 0, null)
                }
            } else if (ev.action == MotionEvent.ACTION_UP) {
                // On release the view always snaps back to x 0, even after a close was triggered,
                // and y stays unchanged.
                animate()
                    .x(0f)
                    .y(y)
                    .setDuration(0)
                    .start()
            }
            rejectMoving
        }
    }

}

/**
 * Same as assigning onAction directly, which lets callers write a setter-style call.
 */
fun MSCMHView.setOnAction(action: IActionListener) { onAction = action }
