/*
 * Hosts the studio screen for one song, optionally with an existing record, inside a single frame.
 * The factories store the song and record. Shortly after the view is created, a delayed step
 * chooses create mode or listening mode. switchRoom destroys the current SemiStudioRoomView,
 * builds a new one, swaps its view into frameContent and animates it unless switchingInSilence is
 * set. A top layer can overlay one view; back presses and switches dismiss it. Lifecycle callbacks
 * track pausing, forward pause and resume to the room view, and register or unregister the headset
 * receiver, whose broadcasts update Global vars and notify the room view.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.utils.Rotate3dSwicher
import zenrira.com.livekara.utils.ViewUtils

public class SemiStudioRoomFragment : BaseFragment() {

    /**
     * Values stored in roomType; switchRoom builds a room view only for 1, 2 and 3.
     */
    companion object {
        const val ROOMTYPE_SEMI_CREATE = 1
        const val ROOMTYPE_SEMI_REVIEWEDIT = 2
        const val ROOMTYPE_SEMI_PLAYBACK = 3
        const val ROOMTYPE_SEMI_CREATE_GOODJOB = 4

        /**
         * Leaves record null, so the delayed step in onCreateView calls switchToPublisher.
         */
        fun createInstance(song: MSSong): SemiStudioRoomFragment {
            val fragment = SemiStudioRoomFragment()
            fragment.setSongAndRecord(song, null)
            return fragment
        }

        /**
         * The song comes from record.Song. The non-null record leads to switchToListener, where
         * isCreatingRecord picks review/edit (2) or playback (3).
         */
        fun createInstance(record: MSRecord): SemiStudioRoomFragment {
            val fragment = SemiStudioRoomFragment()
            fragment.setSongAndRecord(record.Song, record)
            return fragment
        }
    }

    override fun onVisibility(visibility: Boolean) {
    }

    val TAG = "SemiStudio"
    /**
     * Set to false only in exitRoom.
     */
    var isRunning = true

    lateinit var frameContent: ViewGroup
    lateinit var rootView: View
    var currentContentView: View? = null
    lateinit var song: MSSong
    var record: MSRecord? = null
    var handler: Handler? = null
    var isPausing: Boolean = false
    /**
     * Set when switchToListener is called while paused; onResume repeats the call once the
     * fragment is running again.
     */
    var shouldCallSwitchToListenerAfterResume = false
    /**
     * While true, switchRoom and clearRoom leave the top layer in place. dismissTopView resets it,
     * so it lasts only until the next dismissal.
     */
    var keepTopViewWhileSwitchScreen = false

    /**
     * Must run before the delayed switch in onCreateView, because song is lateinit and switchRoom
     * reads it.
     */
    public fun setSongAndRecord(song: MSSong, record: MSRecord?) {
        this.song = song
        this.record = record
    }

    var roomType: Int = 0

    var roomWatchView: SemiStudioRoomView? = null

    var timeStartPlanExitRoom: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.semistudio_fragment_room, container, false)
        // Pads the top by the status bar height so the content starts below the status bar.
        rootView.setPadding(0, ViewUtils.getStatusBarSize(context), 0, 0)
        val rootContent = rootView.findViewById<View>(R.id.rootContent)
        frameContent = rootContent as ViewGroup

        //init headset state listener
        headsetStateReceiver.callback = {
            //thay doi trang thai headset
            _onHeadsetChanged()
        }
        // These flags in Global vars are reset each time the view is created.
        Global.vars().setValueBool(true, "sound_on")
        Global.vars().setValueBool(false, "fly_confirmed") //flag khong phai la confirm exit mà fly confirm exit

        initViews()
        try {
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }
        // The mode is chosen 200 ms after the view is created. A null record means create mode;
        // any record opens it for listening, which dereferences the record. A fragment removed
        // meanwhile (one the system re-created, then replaced by the activity) has no activity
        // and switches to nothing.
        Handler().postDelayed({
            if (activity == null) return@postDelayed
            if (record == null) {//mode create
                switchToPublisher()
            } else {
                switchToListener()
            }
        }, 200)
        return rootView
    }

    /**
     * Order: stop running, leave EventBus (an error is swallowed), drop "live_room" from Global
     * vars, destroy the room view, then finish the activity. requireActivity throws if the
     * fragment is detached.
     */
    fun exitRoom() {
        isRunning = false
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {
        }
        Global.vars().removeObject("live_room")

        roomWatchView?.destroy()
        roomWatchView = null
        System.gc()
        requireActivity().finish()
    }

    override fun onBackPressed(): Boolean {
        // A visible top view takes the back press first. With no room view the activity is
        // finished; otherwise the room view decides, and its result is returned.
        if (dismissTopView())
            return true
        if (roomWatchView == null) {
            //khi bi luoi, roomview ko ton tai, lik khi ngat du lieu ma giu limit
            activity?.finish()
            return true
        }
        return roomWatchView!!.onBackPressed()
    }

    var headsetStateReceiver = HeadsetStateReceiver()

    /**
     * State 0 (unplugged) stores headset=false and state 1 stores true, each followed by the
     * callback. A missing extra (-1) or any other value changes nothing and does not call back.
     */
    class HeadsetStateReceiver : BroadcastReceiver() {
        var callback: (() -> Unit)? = null
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                val state = intent.getIntExtra("state", -1)
                when (state) {
                    0 -> {
                        Global.vars().setValueBool(false, "headset")
                        callback?.invoke()
                    }
                    1 -> {
                        Global.vars().setValueBool(true, "headset")
                        callback?.invoke()
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry of the parent manager.
     * Failures are printed and ignored.
     */
    private fun removeAllFragments() {
        try {
            //remove all fragments in the back stack.
            val fm = parentFragmentManager
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Example: a record with isCreatingRecord=false gives type 3, so a new view is built with
     * initStudio(3, song, record) and started. Its view then replaces the previous content view in
     * frameContent.
     */
    private fun switchRoom(roomViewType: Int) {
        roomType = roomViewType
        if (!keepTopViewWhileSwitchScreen) {
            dismissTopView()
        }
        roomWatchView?.destroy()
        roomWatchView = null
        if (roomType == ROOMTYPE_SEMI_CREATE) {
            roomWatchView = SemiStudioRoomView(this)
            roomWatchView!!.initStudio(ROOMTYPE_SEMI_CREATE, song, null)
        } else if (roomType == ROOMTYPE_SEMI_PLAYBACK || roomType == ROOMTYPE_SEMI_REVIEWEDIT) {
            roomWatchView = SemiStudioRoomView(this)
            roomWatchView!!.initStudio(roomType, song, record)
        }
        roomWatchView!!.start()
        if (currentContentView != null) frameContent?.removeView(currentContentView)
        currentContentView = roomWatchView!!.getView()
        frameContent?.addView(currentContentView!!)

        // The flag is consumed here, so setting it silences only the next switch.
        if (!switchingInSilence)
            Rotate3dSwicher.animationIn(frameContent, getActivity())
        switchingInSilence = false
    }

    /**
     * Runs the same teardown as switchRoom without building a new view, which leaves the frame
     * empty.
     */
    fun clearRoom() {
        if (!keepTopViewWhileSwitchScreen) {
            dismissTopView()
        }
        roomWatchView?.destroy()
        roomWatchView = null

        if (currentContentView != null)
            frameContent?.removeView(currentContentView)
        currentContentView = null
    }

    var switchingInSilence: Boolean = false

    fun switchToPublisher() {
        removeAllFragments()
        switchRoom(ROOMTYPE_SEMI_CREATE)
    }

    fun switchToListener() {
        // While paused, the switch is deferred rather than run.
        if (isPausing) {//khong tu dong chuyen den listener neu pausing. chi danh dau la can chuyen den listener
            shouldCallSwitchToListenerAfterResume = true
            return
        } else {
            shouldCallSwitchToListenerAfterResume = false
        }
        removeAllFragments()
        // record must be non-null here; the path from onCreateView takes this branch only when it
        // is.
        if (record!!.isCreatingRecord)
            switchRoom(ROOMTYPE_SEMI_REVIEWEDIT)
        else
            switchRoom(ROOMTYPE_SEMI_PLAYBACK)
    }

    fun switchToGoodjob() {
        switchRoom(ROOMTYPE_SEMI_CREATE_GOODJOB)
    }

    fun removeAllTopFragments() {
        removeAllFragments()
    }

    /**
     * Exits only when the current room view reports that it is recording; listening modes keep
     * running.
     */
    fun onPhoneComming() {
        if (roomWatchView == null)
            return
        if (roomWatchView!!.isRecorder())
            exitRoom()
    }

    /**
     * Unregistering a receiver that was never registered throws; that error is caught and printed.
     */
    override fun onPause() {
        super.onPause()
        isPausing = true

        roomWatchView?.onPause()

        try {
            activity?.unregisterReceiver(headsetStateReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * isPausing is cleared before the deferred switchToListener, so the call is not deferred
     * again. ACTION_HEADSET_PLUG is a sticky broadcast, so registering also delivers the current
     * plug state. The final call syncs the room view after any changes missed during the pause.
     */
    override fun onResume() {
        super.onResume()
        isPausing = false
        roomWatchView?.onResume()
        if (shouldCallSwitchToListenerAfterResume) switchToListener()

        //watch headset state
        try {
            val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            activity?.registerReceiver(headsetStateReceiver, filter)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        _onHeadsetChanged()
    }

    /**
     * The Global lookup's errors are swallowed. The room view is notified whatever the publishing
     * flag holds.
     */
    protected fun _onHeadsetChanged() {
        try {
            if (Global.vars()
                    .getValueBool("mcPublishing", false)
            ) {
                // neu dang publish
                val newHeadsetState = Global.vars().getValueBool("headset", false)
            }
        } catch (th: Throwable) {
        }
        roomWatchView?.onHeadsetChanged()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Records whether the overlay should survive room switches, then shows it.
     */
    fun showTopView(
        view: View,
        keepWhileSwitchScreen: Boolean
    ) {
        keepTopViewWhileSwitchScreen =
            keepWhileSwitchScreen
        showTopView(view)
    }

    /**
     * The layer holds at most one child and is cleared first. If addView throws because the view
     * already has a parent, the layer stays empty and its visibility is not changed.
     */
    fun showTopView(view: View) {
        try {
            viewGroup(R.id.topLayer)!!.removeAllViews()
            viewGroup(R.id.topLayer)!!.addView(view)
            view(R.id.topLayer)!!.visibility = View.VISIBLE
        } catch (th: Throwable) {
            //can' add child view into parent, because already leased to parent
            th.printStackTrace()
        }
    }

    /**
     * Returns true only when the layer was visible and has just been cleared and hidden. The keep
     * flag is cleared in every case.
     */
    fun dismissTopView():Boolean {
        keepTopViewWhileSwitchScreen = false
        var topIsShowing = false
        if (view(R.id.topLayer)!!.visibility == View.VISIBLE) {
            viewGroup(R.id.topLayer)!!.removeAllViews()
            view(R.id.topLayer)!!.visibility = View.GONE
            topIsShowing = true
        }
        return topIsShowing
    }

    private fun initViews() {

    }
}
