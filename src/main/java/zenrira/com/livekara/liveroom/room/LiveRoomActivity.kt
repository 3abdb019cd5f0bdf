/*
 * Hosts a live room screen whose content is a root LiveRoomFragment, choosing the room in onCreate
 * from the account's own room or from the global "joining_room" entry that the companion's
 * joinRoom and joinRoomWithConnection store before starting it. Audio and camera permission
 * prompts keep a pending action code, and for audio an optional listener, in Global vars so that
 * onRequestPermissionsResult can act on them once the system answers. Back presses go to a web
 * overlay, then back listeners, then the fragment back stack, then the root fragment, and end in
 * mini room mode or a leave confirmation. A call state listener exits the room when a call goes
 * off-hook. EventBus events (rewards, joining another room) arrive only between onResume and
 * onPause, and push notifications are turned into a web overlay or a dropdown shown by the
 * fragment.
 */
package zenrira.com.livekara.liveroom.room

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import com.obbebex.livekara.services.MiniRoomService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTFcmNotification
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.model.data.push.VTPushNew
import zenrira.com.livekara.model.data.push.VTUrlScheme
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.recorder.player.tiktok.MiniPlaybackService
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

class LiveRoomActivity : BaseActivity()
{
    /**
     * Global vars key for the action code that the permission dialogs store; when record audio is
     * refused, it is read back so the dialog reappears with the same action.
     */
    val kActionAfterPermission = "action_after_permission"
    /**
     * Global vars key for the optional IActionListener stored by
     * showDialogRequestRecordAudioPermission; the result handler removes it before calling it, so
     * each stored listener fires at most once.
     */
    val kActionDelegateAfterPermission = "action_delegate_after_permission"

    /**
     * Assigned only after onCreate has found a room, so the back, exit and notification paths that
     * use it assume onCreate got that far.
     */
    lateinit var rootFragment: LiveRoomFragment

    /**
     * Request codes that let onRequestPermissionsResult tell the audio request from the camera
     * request.
     */
    private val REQUEST_PERMISSION_CODE = 1001
    private val REQUEST_PERMISSION_CAMERA_CODE = 1002

    private val permissionsRecordAudioRequired = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    internal var permissionsCamera = arrayOf(Manifest.permission.CAMERA)

    private fun requestPermissionRecordAudio()
    {
        ActivityCompat.requestPermissions(this, permissionsRecordAudioRequired, REQUEST_PERMISSION_CODE)
    }

    private fun requestPermissionCamera()
    {
        ActivityCompat.requestPermissions(
            this,
            permissionsCamera, REQUEST_PERMISSION_CAMERA_CODE
        )
    }

    /**
     * For audio, a grant posts the granted event and calls any stored listener with action 1. A
     * refusal calls it with 0 and then shows the explanation dialog again. For camera, only a
     * grant does anything: it posts event type 31.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE)
        {
            if (isAudioRecordGranted)
            {
                EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_AUDIO_RECORD_PERMISSION_GRANTED, null))
                if (Global.vars().hasObject(kActionDelegateAfterPermission))
                {
                    // The entry is removed before onAction runs, so a listener that starts a new
                    // request can store a fresh delegate without it being wiped afterwards.
                    val listener = Global.vars().getObject(kActionDelegateAfterPermission) as IActionListener
                    Global.vars().removeObject(kActionDelegateAfterPermission)
                    listener.onAction(this, 1, null)
                }
            }
            else
            {
                if (Global.vars().hasObject(kActionDelegateAfterPermission))
                {
                    val listener = Global.vars().getObject(kActionDelegateAfterPermission) as IActionListener
                    Global.vars().removeObject(kActionDelegateAfterPermission)
                    listener.onAction(this, 0, null)
                }
                // The dialog is reshown with a null delegate, which clears the delegate slot. The
                // user keeps being asked until they grant or press Cancel, and later results call
                // no listener.
                showDialogRequestRecordAudioPermission(Global.vars().objectForKeyAsInt(kActionAfterPermission), null)
            }
        }
        else if (requestCode == REQUEST_PERMISSION_CAMERA_CODE)
        {
            if (isCameraGranted)
            {
                EventBus.getDefault().post(BusEventObject(31, null))
            }
        }
    }

    /**
     * Stores the action and delegate first because the answer arrives later in
     * onRequestPermissionsResult. A null delegate removes one left by an earlier call. Cancel
     * closes the dialog without requesting, so the stored values stay until the next request.
     */
    fun showDialogRequestRecordAudioPermission(action: Int, delegate: IActionListener?)
    {
        Global.vars().setValue(action, kActionAfterPermission)
        if (delegate != null)
        {
            Global.vars().setValue(delegate, kActionDelegateAfterPermission)
        }
        else
        {
            Global.vars().removeObject(kActionDelegateAfterPermission)
        }
        val builder1 = AlertDialog.Builder(this)
        val msg = getString(R.string.need_permission_audio_record)
        // The resource is a format string whose placeholder receives the app name.
        val s = String.format(msg, getString(R.string.app_name))
        builder1.setMessage(s)
        builder1.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int)
            {
                requestPermissionRecordAudio()
            }
        })
        builder1.setNegativeButton(R.string.cancel, { dialog: DialogInterface, which: Int -> })
        val alert = builder1.create()
        alert.show()
    }

    /**
     * Stores the action in the same key as the audio flow but keeps no delegate; a camera grant
     * only posts an event and does not read this action back.
     */
    fun showDialogRequestPermissionCamera(action: Int)
    {
        val builder1 = AlertDialog.Builder(this)
        val msg = getString(R.string.need_permission_camera)
        val s = String.format(msg, getString(R.string.app_name))
        builder1.setMessage(s)
        builder1.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int)
            {
                requestPermissionCamera()
            }
        })
        builder1.setNegativeButton(R.string.cancel, { dialog: DialogInterface, which: Int -> })
        val alert = builder1.create()
        alert.show()
        Global.vars().setValue(action,kActionAfterPermission)
    }

    /**
     * Same flow as the overload above, but the caller supplies the full message text instead of
     * the formatted resource.
     */
    fun showDialogRequestPermissionCamera(action: Int, msg: String)
    {
        val builder1 = AlertDialog.Builder(this)
        builder1.setMessage(msg)
        builder1.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int)
            {
                requestPermissionCamera()
            }
        })
        builder1.setNegativeButton(R.string.cancel, { dialog: DialogInterface, which: Int -> })
        val alert = builder1.create()
        alert.show()
        Global.vars().setValue(action,kActionAfterPermission)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // When the global released flag is set, the activity closes before any layout or room
        // lookup.
        if (Global.IsAppReleased)
        {
            finish()
            return
        }
        setContentView(R.layout.activity_liveroom)

        // The screen stays on for as long as this window is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Global.vars().setValueBool(true, "MyRoomActivity")
        val decorView = getWindow().getDecorView()
        // Lets the content lay out behind the status bar while keeping insets stable.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(uiOptions)
        val isMyRoom = intent.getBooleanExtra("myroom", false)

        var room: VTRoom? = null
        // If the account or its room is missing, or "joining_room" is absent or of another type,
        // the error is swallowed, room stays null, and the check below finishes the activity.
        try
        {
            if (isMyRoom)
            {
                room = Global.getMe().Account.MyRoom
            }
            else
            {
                room = Global.vars().get("joining_room") as VTRoom
            }
        }
        catch (t: Throwable)
        {

        }
        if (room == null)
        {
            finish()
            return
        }
        // Account info and the room's button config are requested with empty callbacks, so
        // whatever they load is not handled here.
        VTDBService.getInfo(this, Global.getMe().Account, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?)
            {
            }

            override fun onActionCompletedWithError(code: Int, error: String?)
            {
            }
        })
        VTButtonScheme.fetchLiveroomButtonsConfig(this, room, object : IActionListener {
            override fun onAction(sender: Any?, action: Int, data: Any?)
            {
            }
        })


        // The fragment is built for this room and added as the root under tag "lroom"; every later
        // fragment call goes through this instance.
        rootFragment = LiveRoomFragment.createInstance(room)
        addFragmentAsRoot(rootFragment, R.id.container, "lroom")

        // Any failure while registering for call state is only logged, so the room still opens,
        // just without the off-hook exit.
        try
        {
            Binder.clearCallingIdentity()
            // Get the telephone manager
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Start listening for PhoneState changes
            phoneStateListener = MyPhoneStateListener()
            // From here on, MyPhoneStateListener receives call state changes; an off-hook state
            // exits the room.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }

    }

    /**
     * Unregisters the call listener with LISTEN_NONE; the null-safe call skips this when
     * registration never succeeded.
     */
    override fun onDestroy()
    {
        try
        {
            // Stop listening for PhoneState changes
            phoneStateListener?.let { (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(it, PhoneStateListener.LISTEN_NONE) }
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful photo pick for the chat request code while the activity is
        // alive. The "original_image_path" extra is posted as a chat photo event, and a null
        // intent throws at data!! and is caught.
        if (requestCode == ViewChatScreen.REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && !isDestroyed)
        {
            try
            {
                xUtils.trace("picked image: " + data!!.extras)
                var p = data.getStringExtra("original_image_path")
                EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_CHAT_PHOTO, p))
            }
            catch (t: Throwable)
            {
                t.printStackTrace()
            }
        }
    }

    /**
     * Back press order: close the overlay web view, then let the top back listener consume it,
     * then pop the fragment back stack. Only if none of these handles it and the root fragment
     * declines does the room try mini mode.
     */
    override fun onBackPressed()
    {
        // While isBackEnabled is false, a back press does nothing except close a showing overlay.
        if (isOverlayWebShowing)
        {
            dismissOverlayWeb()
            return
        }
        if (isBackEnabled)
        {
            // Only the most recently added back listener is asked.
            if (backListeners.size > 0 && backListeners[backListeners.size - 1].onBackPressed())
            {
                return
            }
            else if (supportFragmentManager.backStackEntryCount >= 1)
            {
                // When popping fails, control falls through to the root fragment rather than
                // returning.
                if (supportFragmentManager.popBackStackImmediate())
                {
                    return
                }
            }

            if (!rootFragment.onBackPressed())
            {
                startMiniRoomMode()
            }
        }
    }

    /**
     * Clears cached PCM data, stops listening for calls and tells the fragment to exit the room,
     * ignoring failures in each step, and always reaches finish().
     */
    fun exitActivity()
    {
        try
        {
            MSSong.cleanupPCMCached()
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Stop listening for PhoneState changes
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }

        try
        {
            rootFragment.exitRoom()
        }
        catch (t: Throwable)
        {

        }
        finish()
    }

    /**
     * OK leaves through exitActivity; Back only closes the dialog, keeping the room open.
     */
    fun leaveRoomConfimation()
    {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.room_exit_confirmation_title)
        alertDialogBuilder.setMessage(R.string.room_exit_confirmation_message)
        alertDialogBuilder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int)
            {
                exitActivity()
            }
        })
        alertDialogBuilder.setNegativeButton(R.string.back, { dialog: DialogInterface, which: Int -> })
        alertDialogBuilder.show()
    }

    /**
     * Minimizes only if the fragment allows it and the app may draw overlays; otherwise, or on any
     * exception, the user is asked whether to leave instead.
     */
    fun startMiniRoomMode()
    {
        if (!rootFragment.canMinimize())
        {
            leaveRoomConfimation()
            return
        }

        try
        {
            if (!Settings.canDrawOverlays(this))
            {
                leaveRoomConfimation()
                return
            }
            // The fragment leaves the room but keeps its connection before MiniRoomService starts
            // and this activity finishes.
            rootFragment.exitRoomButKeepConnection()

            val intent = Intent(this, MiniRoomService::class.java)
            startService(intent)
            finish()
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
            leaveRoomConfimation()
        }
    }


    /**
     * Unregistering here and registering in onResume means onEvent runs only while the activity is
     * in the foreground; errors such as unregistering when not registered are swallowed.
     */
    override fun onPause()
    {
        try
        {
            EventBus.getDefault().unregister(this)
        }
        catch (t: Throwable)
        {

        }

        super.onPause()
    }

    override fun onResume()
    {
        try
        {
            // A second register for the same subscriber throws in EventBus; the catch ignores it.
            EventBus.getDefault().register(this)
        }
        catch (t: Throwable)
        {

        }

        super.onResume()
    }

    /**
     * Shows the explanation dialog only when overlay drawing has not been granted; otherwise it
     * does nothing.
     */
    fun checkAppearOnTopPermission()
    {
        if (!Settings.canDrawOverlays(this))
        {
            showDialogAppearOnTopRequest()
        }
    }

    fun showDialogAppearOnTopRequest()
    {
        val alertb = androidx.appcompat.app.AlertDialog.Builder(this)
        alertb.setTitle(R.string.information)
        alertb.setMessage(R.string.livekara_request_appear_on_top_permission)
        // Opens the system overlay permission screen for this package with request code 1234,
        // which onActivityResult here does not check.
        alertb.setPositiveButton(R.string.grant, {dialog, which ->
            var i = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())
            )
            startActivityForResult(i, 1234)
        })
        alertb.setNegativeButton(R.string.cancel, null)
        alertb.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BusEventObject)
    {
        // One message is picked by priority: Bonus_Sang above zero first, then Beans, then Exps;
        // when all are zero, nothing is shown. Example: Exps 20, Beans 0, Bonus_Sang 0 gives the
        // third message with the user's level and 20.
        if (event.type == BusEventObject.EVT_EVENT_REWARD_ACTIVITY)
        {
            var obj = event.data as VTDictionary
            var Exps = obj.optInt("Exps")
            var Beans = obj.optInt("Beans")
            var bonus_sang = obj.optInt("Bonus_Sang")
            var factor_beans = obj.optDouble("factor_beans")

            if (bonus_sang > 0)
            {
                var msg = getString(R.string.bonus_when_song_completed_kc_dkn_dau)
                msg = String.format(msg, Global.getMe().Account.Level(), bonus_sang, Exps, Beans)
                NotificationUtil.showSuccess(this, msg)
            }
            else if (Beans > 0)
            {
                var msg = getString(R.string.bonus_when_song_completed_dkn_dau)
                msg = String.format(msg, Global.getMe().Account.Level(), Exps, Beans)
                NotificationUtil.showSuccess(this, msg)
            }
            else if (Exps > 0)
            {
                var msg = getString(R.string.bonus_when_song_completed_dkn)
                msg = String.format(msg, Global.getMe().Account.Level(), Exps)
                NotificationUtil.showSuccess(this, msg)
            }
        }
        else if (event.type == BusEventObject.EVT_JOIN_NEW_ROOM)
        {
            // A request to join another room is not acted on at once; connectNewRoom asks the user
            // first.
            val room = event.data as VTRoom
            connectNewRoom(room)
        }
    }

    fun connectNewRoom(room: VTRoom)
    {
        // The message is filled with the target room's name and its owner's username.
        val msg = String.format(getString(R.string.room_enter_newroom_confirmation_message), room.Name, room.User().Username)
        androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(msg).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which ->
            val handler = Handler()
            handler.postDelayed(
                {
                    onJoinRoom(room, object : IActionListener {
                        override fun onAction(sender: Any?, action: Int, data: Any?)
                        {
                            if (action == 1)
                            {
                                this@LiveRoomActivity.exitActivity()
                            }
                        }
                    })
                }, 150
            )
        }).create().show()
    }

    private fun onPhoneRinging()
    {

    }

    /**
     * Going off-hook during a call exits the room, with the same cleanup as a normal exit.
     */
    private fun onPhoneOffhook()
    {
        try
        {
            exitActivity()
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
    }

    /**
     * Kept so both onDestroy and exitActivity can unregister the same listener instance.
     */
    internal var phoneStateListener: MyPhoneStateListener? = null

    inner class MyPhoneStateListener : PhoneStateListener()
    {

        /**
         * Only off-hook causes an action; idle is logged and ringing calls an empty handler.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?)
        {
            when (state)
            {
                TelephonyManager.CALL_STATE_IDLE ->
                {
                    Log.d("CallRecorder", "CALL_STATE_IDLE")
                }
                TelephonyManager.CALL_STATE_OFFHOOK ->
                {
                    Log.d("CallRecorder", "CALL_STATE_OFFHOOK")
                    onPhoneOffhook()
                }
                TelephonyManager.CALL_STATE_RINGING ->
                {
                    Log.d("CallRecorder", "CALL_STATE_RINGING")
                    onPhoneRinging()
                }
            }
        }
    }

    /**
     * Accepts only notifications that BaseActivity classes as push-new web notifications; null and
     * all other kinds return false.
     */
    override fun canHandleNotification(notification: VTFcmNotification?): Boolean
    {
        if (notification == null)
            return false

        if (BaseActivity.isPushnewWebNotification(notification))
            return true


        return false
    }

    /**
     * Only notifications with a "push_new" entry are handled. A URL request without a URL scheme
     * opens a fullscreen web overlay, and anything else becomes a dropdown. A parsing error is
     * logged and the notification is dropped.
     */
    override fun onFcmNotification(notification: VTFcmNotification)
    {
        val obj = notification.dictionary
        if (obj.hasObject("push_new"))    //push_new not null
        {
            try
            {
                val push_new = obj.objectForKeyAsDictionary("push_new")
                val vtpn = VTPushNew()
                vtpn.setInfo(push_new)
                // push_new can be an url action
                if (vtpn.UrlRequest() != null && vtpn.UrlScheme() == null)
                {
                    showWebFullscreenOverlay(vtpn.UrlRequest(), vtpn.getFrame())
                }
                else
                {
                    // When there is no description, "message" is copied into "description" and a
                    // 4.5 display time is set before the dropdown is shown.
                    if (!obj.hasObject("description"))
                    {
                        if (obj.hasObject("message"))
                            obj.setValueString(obj.objectForKeyAsString("message"), "description")

                        if (obj.hasObject("imageurl"))
                            obj.setValueString(obj.objectForKeyAsString("imageurl"), "imageurl")

                        obj.setValueFloat(4.5f, "time_display")
                    }
                    showDropdownNotification(obj)
                }
                return
            }
            catch (t: Throwable)
            {
                t.printStackTrace()
            }
        }
    }

    /**
     * Notification display, action sheets and URL schemes are all passed on to the root fragment.
     */
    override fun showDropdownNotification(notification: VTDictionary)
    {
        rootFragment.showDropdownNotification(notification)
    }

    fun showActionSheetSchemeLiveroom(scheme: VTUrlScheme)
    {
        rootFragment.showActionSheetSchemeLiveroom(scheme)
    }

    override fun processUrlScheme(scheme: VTUrlScheme)
    {
        rootFragment.processUrlScheme(scheme)
    }

    companion object
    {
        // An existing LiveRoomActivity caller exits first. Mini playback is stopped and the
        // prepare event is posted. The room is stored under "joining_room" for onCreate to read,
        // and stale connection and action entries are removed.
        fun joinRoom(room: VTRoom, activity: Activity)
        {
            if (activity is LiveRoomActivity)
            {
                activity.exitActivity()
            }
            MiniPlaybackService.stopMiniPlayback(activity)
            EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_PREPARE_ENTER_NEW_ROOM, null))
            Global.vars().setValue(room, "joining_room")
            Global.vars().removeObject("joining_liveroom")
            Global.vars().removeObject("action")
            val intent = Intent(activity, LiveRoomActivity::class.java)
            // The MyRoom null check comes first so the IDs are compared only when the account has
            // its own room; a match makes onCreate use that room.
            if (Global.getMe().Account.MyRoom != null && room.getID() == Global.getMe().Account.MyRoom.getID())
            {
                intent.putExtra("myroom", true)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }

        // Also stores the existing connection and the action dictionary for the new activity to
        // use. The context need not be an Activity, so FLAG_ACTIVITY_NEW_TASK is set, and no
        // transition animation is applied.
        fun joinRoomWithConnection(liveroom: VTLiveRoom, action: VTDictionary, activity: android.content.Context)
        {
            if (activity is LiveRoomActivity)
            {
                activity.exitActivity()
            }
            val room = liveroom.room()
            Global.vars().setValue(room, "joining_room")
            Global.vars().setValue(liveroom, "joined_liveroom")
            Global.vars().setValue(action, "action")

            val intent = Intent(activity, LiveRoomActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Global.getMe().Account.MyRoom != null && room.getID() == Global.getMe().Account.MyRoom.getID())
            {
                intent.putExtra("myroom", true)
            }
            activity.startActivity(intent)
        }
    }
}
