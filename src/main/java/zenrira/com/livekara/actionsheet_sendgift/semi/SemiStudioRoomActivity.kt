/*
 * Runs the semi studio room: a companion starter stores a song or record in the global store under
 * "semisong" and opens this activity, which then asks for the audio-record permission and, once it
 * is granted, builds the room fragment from the stored object. While the room is open, the screen
 * stays on and content is laid out behind the system bars. A call-state listener tells the
 * fragment when a call goes off-hook. Back presses pass through back listeners, the fragment back
 * stack and the root fragment before a leave-room confirmation, which unregisters the listener and
 * lets the fragment close the room.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.utils.extension.replaceFragmentInActivity

class SemiStudioRoomActivity : BaseActivity() {
    /**
     * Key in Global.vars() that holds the pending action across the permission round trip, so it
     * can be handed back to the rationale dialog after a denial.
     */
    val kActionAfterPermission = "action_after_permission"
    /**
     * The only request code checked in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSION_CODE = 1001
    private val REQUEST_PERMISSION_CAMERA_CODE = 1002
    private val permissionsAudioRecorder = arrayOf(Manifest.permission.RECORD_AUDIO)
    internal var permissionsCamera = arrayOf(Manifest.permission.CAMERA)

    /**
     * Assigned only in onAudioRecordPermissionGrantted, so readers in back handling and exit check
     * isInitialized first.
     */
    lateinit var rootFragment: SemiStudioRoomFragment

    /**
     * Kept so the same instance can later be passed with LISTEN_NONE; stays null if registration
     * in onCreate fails before assignment.
     */
    internal var phoneStateListener: MyPhoneStateListener? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // The grant state is checked again instead of reading grantResults.
            if (isAudioRecordGranted) {
                onAudioRecordPermissionGrantted()
            } else {
                // On denial the rationale dialog reopens, and its cancel button finishes the
                // activity, so the user either grants the permission or leaves the room.
                showDialogRequestPermission(Global.vars().objectForKeyAsInt(kActionAfterPermission))
            }
        }
    }

    fun showDialogRequestPermission(action: Int) {
        Global.vars().setValue(action, kActionAfterPermission)

        val builder = AlertDialog.Builder(this)
        var message = getString(R.string.need_permission_audio_record)
        message = String.format(message, getString(R.string.app_name))
        builder.setMessage(message)
        // OK asks again, which comes back through onRequestPermissionsResult and loops until the
        // user grants or cancels.
        builder.setPositiveButton(R.string.ok) { dialog, which -> requestPermissionAudioRecord() }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> finish() }
        builder.create().show()
    }

    /**
     * Unlike the audio dialog, cancel here only dismisses, and the action is stored after the
     * dialog is shown.
     */
    fun showDialogRequestPermissionCamera(action: Int) {
        val builder = AlertDialog.Builder(this)
        var message = getString(R.string.need_permission_camera)
        message = String.format(message, getString(R.string.app_name))
        builder.setMessage(message)
        builder.setPositiveButton(R.string.ok) { dialog, which -> requestPermissionCamera() }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.create().show()
        Global.vars().setValue(action, kActionAfterPermission)
    }

    private fun requestPermissionAudioRecord() {
        ActivityCompat.requestPermissions(this, permissionsAudioRecorder, REQUEST_PERMISSION_CODE)
    }

    private fun requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, permissionsCamera, REQUEST_PERMISSION_CAMERA_CODE)
    }

    /**
     * Precondition: "semisong" must hold an MSSong or an MSRecord; anything else, null included,
     * fails the MSRecord cast.
     */
    fun onAudioRecordPermissionGrantted() {
        // Create the root fragment for the stored song or record
        val obj = Global.vars().getObject("semisong")

        if (obj is MSSong) {
            rootFragment = SemiStudioRoomFragment.createInstance(obj)
        } else {
            rootFragment = SemiStudioRoomFragment.createInstance(obj as MSRecord)
        }


        // Replaces whatever sits in the content container, so a grant that arrives later still
        // installs the fragment.
        replaceFragmentInActivity(rootFragment, android.R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //-- Keep screen ON
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //-- Lay out behind the system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Either builds the room at once or waits for the result in onRequestPermissionsResult.
        if (isAudioRecordGranted) {
            onAudioRecordPermissionGrantted()
        } else {
            requestPermissionAudioRecord()
        }

        // Listen for incoming/outgoing calls
        try {
            Binder.clearCallingIdentity()
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            phoneStateListener = MyPhoneStateListener()
            // Subscribes only to call-state changes, delivered to
            // MyPhoneStateListener.onCallStateChanged.
            manager.listen(
                phoneStateListener,
                android.telephony.PhoneStateListener.LISTEN_CALL_STATE
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While back is disabled, the press is swallowed entirely.
        if (!isBackEnabled) {
            return
        }

        // For semi studio room
        if (backListeners.size > 0
            && backListeners[backListeners.size - 1].onBackPressed()
        ) {
            return
        }

        // popBackStackImmediate returns false when nothing can be popped; then the root fragment
        // (if created) may handle it. For example, with an empty stack and
        // rootFragment.onBackPressed() false, the confirmation dialog appears.
        if (!supportFragmentManager.popBackStackImmediate() && (!::rootFragment.isInitialized || !rootFragment.onBackPressed())) {
            // Try to exit, not navigate to other Activity/Fragment.

            leaveRoomConfimation()
        }
    }

    /**
     * Call listening is stopped first, then closing is delegated to the fragment's exitRoom. The
     * activity finishes itself only when the fragment was never created, as when permission was
     * never granted. Errors from exitRoom are ignored.
     */
    fun exitActivity() {
        // Stop listening for calls
        try {
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Sent with LISTEN_NONE before leaving the room, so call-state updates stop
            // reaching this activity.
            manager.listen(
                phoneStateListener,
                android.telephony.PhoneStateListener.LISTEN_NONE
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }


        try {
            if (::rootFragment.isInitialized) {
                rootFragment.exitRoom()
            } else {
                finish()
            }
        } catch (e: Throwable) {
        }
    }

    fun leaveRoomConfimation() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(R.string.room_exit_confirmation_title)
        builder.setMessage(R.string.room_exit_confirmation_message)
        builder.setPositiveButton(R.string.ok) { _, _ -> exitActivity() }
        builder.setNegativeButton(R.string.back) { _, _ -> }
        builder.show()
    }

    /**
     * Unregistering before super pairs with onResume, so events reach this activity only while it
     * is in the foreground; failures are ignored.
     */
    override fun onPause() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {
        }

        super.onPause()
    }

    override fun onResume() {
        try {
            // Registration failures are swallowed, so the activity keeps running without events.
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }

        super.onResume()
    }

    /**
     * Unregisters again here in case exitActivity was never reached; the let skips the call when
     * no listener was created.
     */
    override fun onDestroy() {
        try {
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            phoneStateListener?.let { manager.listen(it, PhoneStateListener.LISTEN_NONE) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    private fun onPhoneRinging() {

    }

    /**
     * Off-hook means a call was answered or placed. If rootFragment is not yet assigned, accessing
     * it throws, and the catch logs the error.
     */
    private fun onPhoneOffhook() {
        // Stop everything.
        try {
            if (rootFragment != null) {
                rootFragment.onPhoneComming()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    inner class MyPhoneStateListener : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            when (state) {
                // Idle is only logged; no room action follows.
                TelephonyManager.CALL_STATE_IDLE -> Log.d("CallRecorder", "CALL_STATE_IDLE")
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Log.d("CallRecorder", "CALL_STATE_OFFHOOK")
                    this@SemiStudioRoomActivity.onPhoneOffhook()
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    Log.d("CallRecorder", "CALL_STATE_RINGING")
                    this@SemiStudioRoomActivity.onPhoneRinging()
                }
            }
        }

    }

    companion object {

        /**
         * The song travels through the global store rather than intent extras, because
         * onAudioRecordPermissionGrantted reads it from "semisong". The new screen slides up while
         * the caller holds.
         */
        fun startSemiStudio(song: MSSong, activity: Activity) {
            Global.vars().setValue(song, "semisong")
            val i = Intent(activity, SemiStudioRoomActivity::class.java)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }

        /**
         * Uses the same key as the song overload, so whichever starter ran last decides what the
         * room opens.
         */
        fun startSemiStudio(record: MSRecord, activity: Activity) {
            Global.vars().setValue(record, "semisong")
            val i = Intent(activity, SemiStudioRoomActivity::class.java)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }
}
