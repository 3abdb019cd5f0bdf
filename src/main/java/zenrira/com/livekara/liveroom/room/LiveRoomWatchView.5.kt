package zenrira.com.livekara.liveroom.room

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xUtils

/**
 * Shared state for the room overlay. isDestroyed stops animation callbacks from touching views
 * after teardown. isRunning stops delayed exit animations that fire while the view is not running.
 */
open class LiveRoomWatchView {

    private lateinit var activity: BaseActivity
    private lateinit var handler: HandlerEx
    private var isDestroyed: Boolean = false
    private var isRunning: Boolean = false

    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
        }
    }
    /**
     * Keeps keyboardLayoutListener registered at most once. attachKeyboardListeners returns early
     * when this is set, and dismissInputComment removes the listener only when it is set.
     */
    private var keyboardListenersAttached: Boolean = false
    private var isTypingInputComment: Boolean = false

    /**
     * Slides the view in from the right, then slides it out to the left. At the end the view is
     * INVISIBLE and the callback runs. If isRunning is false when the delay fires, the view stays
     * shown and the callback never runs.
     */
    private fun animateControlRightLeft(view: View, delaysMs: Int, callback: (() -> Unit)?) {
        //first in from right
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_right_center)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

        view.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_left)
            animOut.setAnimationListener(CenterLeftListener(this, view, callback))
            view.startAnimation(animOut)
        }, delaysMs.toLong())
    }

    /**
     * The animation runs on registerSongView, but visibility is switched on
     * registerSongViewParent. The parent is shown before the entry starts, and the exit goes out
     * to the right.
     */
    private fun animateControlRightLeftRegister(delaysMs: Int, callback: (() -> Unit)?) {
        registerSongViewParent.visibility = View.VISIBLE
        //first in from right
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_right_center)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                registerSongViewParent.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                registerSongViewParent.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

        registerSongView.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_right)
            animOut.setAnimationListener(RegisterCenterRightListener(this, callback))
            registerSongView.startAnimation(animOut)
        }, delaysMs.toLong())
    }

    /**
     * Show an animation of control -> wait 5 seconds -> Hide it
     * @param view control need animation
     */
    fun animateControl(view: View, delays: Int, callback: (() -> Unit)?) {
        //first in from left
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.anim_view_left_center)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (isDestroyed) return
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })

        view.startAnimation(animIn)

        //then hide it
        HandlerEx().postDelayed({
            if (!isRunning) return@postDelayed
            val animOut = AnimationUtils.loadAnimation(activity, R.anim.anim_view_center_left)
            animOut.setAnimationListener(CenterLeftListener(this, view, callback))
            view.startAnimation(animOut)
        }, 5000)
    }

    /**
     * Opens the comment input unless email verification is still needed. The bottom and register
     * frames are hidden while typing. The keyboard listener is attached after 200 ms, and the soft
     * keyboard is requested 100 ms after focus.
     */
    fun onClickComment() {
        val needVerified = Global.needVerifyEmail(activity)
        if (needVerified) {
            return
        }
        rootView!!.findViewById<View>(R.id.bottom_frame).visibility = View.INVISIBLE
        rootView!!.findViewById<View>(R.id.register_song_frame).visibility = View.INVISIBLE
        HandlerEx().postDelayed({ attachKeyboardListeners() }, 200)
        val layout = rootView!!.findViewById<View>(R.id.input_comment_frame)
        layout.visibility = View.VISIBLE
        val numFly = layout.findViewById<TextView>(R.id.tv_num_free_flying)
        val flyIcon = layout.findViewById<ImageView>(R.id.fly_icon)

        val numFlyMsgs = Global.getMe().Account.HV_FlyingMessages()
        if (numFlyMsgs > 0) {
            numFly.visibility = View.VISIBLE
            // The badge is capped at 99. A count of 5 shows " 5 ", and a count of 120 shows "99".
            if (numFlyMsgs <= 99)
                numFly.text = String.format(" %d ", numFlyMsgs)
            else
                numFly.text = "99"
        } else
            numFly.visibility = View.GONE

        val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
        edt.text.clear()
        edt.requestFocus()
        handler.postDelayed({
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        isTypingInputComment = true
        //-- Handle Fly Message toggle

        val flyIcon1 = layout.findViewById(R.id.fly_icon) as ImageView
        val me = Global.getMe().Account
        val hasFlyingMsg = me.HV_FlyingMessages() > 0
        // With free flying messages, fly mode defaults to on only if no preference is stored yet.
        // Without free messages, fly mode is forced off unless the user has already confirmed the
        // diamond cost.
        if (hasFlyingMsg) {
            if (!Global.vars().hasObject("fly_on"))
                Global.vars().setValueBool(true, "fly_on")
        } else {
            if (!Global.vars().objectForKeyAsBoolean("fly_confirmed"))
                Global.vars().setValueBool(false, "fly_on")
        }
        val isFlyOn = Global.vars().objectForKeyAsBoolean("fly_on")
        // Paid fly mode needs at least 1 diamond, so with no free messages and no diamonds it is
        // switched off.
        if (isFlyOn && me.HV_FlyingMessages() == 0 && me.Diamonds < 1) {
            //reset fly msg if have no diamonds
            Global.vars().setValueBool(false, "fly_on")
            flyIcon1.setImageResource(R.drawable.fly_message3x_off)
            numFly.visibility = View.INVISIBLE
        } else if (isFlyOn) {
            flyIcon1.setImageResource(R.drawable.fly_message3x)
            numFly.visibility = if (numFlyMsgs > 0) View.VISIBLE else View.INVISIBLE
        } else {
            flyIcon1.setImageResource(R.drawable.fly_message3x_off)
            numFly.visibility = View.INVISIBLE
        }

        flyIcon1.setOnClickListener {
            val wasOn = Global.vars().getValueBool("fly_on", false)
            val confirmed = Global.vars().getValueBool("fly_confirmed", false)
            val turnON = !wasOn

            // Turning fly mode on with no free messages first asks the user to confirm the cost.
            // The dialog sets both fly_on and fly_confirmed.
            if (turnON && !confirmed && Global.getMe().Account.HV_FlyingMessages() == 0) {
                //show cost?
                showFlyMessageCostWarning(flyIcon1)
            } else {
                Global.vars().setValueBool(turnON, "fly_on")
                // Every toggle through this branch clears the confirmation. Turning fly mode off
                // and on again without free messages asks for the cost once more.
                Global.vars().setValueBool(false, "fly_confirmed")

                val numFly = layout.findViewById<TextView>(R.id.tv_num_free_flying)
                if (turnON) {
                    flyIcon1.setImageResource(R.drawable.fly_message3x)
                    if (Global.getMe().Account.HV_FlyingMessages() > 0) {
                        numFly.visibility = View.VISIBLE
                        // The badge text uses the count read when the input was opened. Only the
                        // visibility check reads the current count.
                        if (numFlyMsgs <= 99)
                            numFly.text = String.format(" %d ", numFlyMsgs)
                        else
                            numFly.text = "99"
                    } else
                        numFly.visibility = View.GONE

                } else {
                    flyIcon1.setImageResource(R.drawable.fly_message3x_off)
                    numFly.visibility = View.INVISIBLE
                }
            }
        }

        layout.findViewById<View>(R.id.btn_send).setOnClickListener {
            dismissInputComment()
            val me = Global.getMe()
            val numFlys = me.Account.HV_FlyingMessages()
            _sendMessage()
        }
    }

    /**
     * With fewer than 1 diamond, a failure is shown and fly mode stays off.
     */
    fun showFlyMessageCostWarning(flyIcon: ImageView) {
        if (Global.getMe().Account.Diamonds < 1) {
            NotificationUtil.showFail(activity, activity.getString(R.string.fly_message_not_enough_diamon))
            return
        }
        val msg = activity.getString(R.string.fly_message_cost)
        android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.confirm)
                .setMessage(msg)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    Global.vars().setValueBool(true, "fly_on")
                    Global.vars().setValueBool(true, "fly_confirmed")
                    flyIcon.setImageResource(R.drawable.fly_message3x)

                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Sends the trimmed input with flag 1 when fly mode is on, otherwise 0. Blank text sends
     * nothing.
     */
    fun _sendMessage() {

        val isFlyOn = Global.vars().getValueBool("fly_on", false)
        val flag = if (isFlyOn) 1 else 0
        val layout = rootView!!.findViewById<View>(R.id.input_comment_frame)
        val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
        val txt = edt.text.toString().trim()
        if (txt.length == 0) return

        dismissInputComment()

        // The send is asynchronous, and only an error is reported back to the user. The fly reset
        // below runs right away, without waiting for the response.
        liveroom.sendComment(txt, flag, { error, response ->
            if (error != null) {
                NotificationUtil.showFail(activity, error!!.error)
            }
        })

        // Turn fly mode off when no free flying messages and not enough diamonds are left.
        if (flag != 0 && Global.getMe().Account.HV_FlyingMessages() == 0 && Global.getMe().Account.Diamonds < 1)
            Global.vars().setValueBool(false, "fly_on")
    }

    /**
     * The bottom frames come back after 200 ms, the same delay used when opening the input. Both
     * the flag and the listener state are reset here.
     */
    fun dismissInputComment() {
        isTypingInputComment = false
        HandlerEx().postDelayed({
            rootView!!.findViewById<View>(R.id.bottom_frame).visibility = View.VISIBLE
            rootView!!.findViewById<View>(R.id.register_song_frame).visibility = View.VISIBLE
        }, 200)
        val layout = rootView?.findViewById<View>(R.id.input_comment_frame)
        if (layout != null) {
            layout.visibility = View.GONE
            val edt = layout.findViewById<View>(R.id.edt_comment) as EditText
            xUtils.hideVirtualKeyboard(activity, edt)
            if (keyboardListenersAttached) {
                rootView!!.viewTreeObserver.removeGlobalOnLayoutListener(keyboardLayoutListener)
            }
            keyboardListenersAttached = false
        }
    }

    fun attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return
        }

        rootView!!.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    /**
     * Any exception while reading the playing turn is treated as not the user's turn.
     */
    fun isMyTurn(): Boolean {
        var isMoiLa: Boolean = false
        try {
            if (liveroom.getPlayingTurn().User.getID() == Global.getMe().Account.getID())
                isMoiLa = true
            else
                isMoiLa = false
        } catch (e: Throwable) {
            isMoiLa = false
        }
        return isMoiLa
    }


    /**
     * Makes _startPlayCurrentTurn run on the main thread. When called from another thread, this
     * returns before the turn starts playing.
     */
    open fun startPlayCurrentTurn() {
        if (!xUtils.isMainThread()) {
            activity?.runOnUiThread {
                _startPlayCurrentTurn(1)
            }
        } else {
            _startPlayCurrentTurn(1)
        }
    }

    //------- INTERNAL -----------

    class CenterLeftListener : Animation.AnimationListener {
        private lateinit var view: View
        private var callback: (() -> Unit)?

        private lateinit var ctrl: LiveRoomWatchView

        constructor(ctrl: LiveRoomWatchView, view: View, callback: (() -> Unit)?) {
            this.ctrl = ctrl
            this.view = view
            this.callback = callback
        }

        override fun onAnimationStart(p0: Animation?) {
            if (ctrl.isDestroyed) return

        }

        override fun onAnimationEnd(p0: Animation?) {
            if (ctrl.isDestroyed) return

            view.visibility = View.INVISIBLE
            if (callback != null) {
                callback!!.invoke()
            }
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }

    }

    /**
     * Exit listener for the register animation. It hides registerSongViewParent rather than the
     * animated view, then runs the callback.
     */
    class RegisterCenterRightListener : Animation.AnimationListener {

        private var callback: (() -> Unit)?

        private lateinit var ctrl: LiveRoomWatchView

        constructor(ctrl: LiveRoomWatchView, callback: (() -> Unit)?) {
            this.ctrl = ctrl
            this.callback = callback
        }

        override fun onAnimationStart(p0: Animation?) {
            if (ctrl.isDestroyed) return

        }

        override fun onAnimationEnd(p0: Animation?) {
            if (ctrl.isDestroyed) return

            ctrl.registerSongViewParent.visibility = View.INVISIBLE
            if (callback != null) {
                callback!!.invoke()
            }
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }

    }
}
