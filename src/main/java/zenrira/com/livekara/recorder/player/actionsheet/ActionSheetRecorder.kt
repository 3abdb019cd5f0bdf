/*
 * Shows a bottom sheet that lets the user resume, restart or discard a recording, and sends the
 * choice back as an action code. newInstance stores the callback, a parent fragment and two flags.
 * onViewCreated then wires or hides the continue and restart buttons according to those flags, and
 * always wires discard. Each wired button invokes the callback with its code and dismisses the
 * sheet.
 */
package zenrira.com.livekara.recorder.player.actionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment

class ActionSheetRecorder : BottomSheetDialogFragment() {

    /**
     * Both lateinit values are assigned only in newInstance. A sheet the system re-creates has
     * neither and closes itself in onViewCreated.
     */
    private lateinit var onCallback: (Int) -> Unit
    private lateinit var parentFragment: BaseFragment
    /**
     * When false, the continue button is hidden, so ACTION_RESUME is never sent.
     */
    var hasContinue: Boolean = true
    /**
     * When false, the restart button is hidden, so ACTION_RESTART is never sent.
     */
    var hasRestart: Boolean = true

    //----------------------------------------------------------------------------------------------
    companion object {
        /**
         * Codes passed to onCallback, one for each of the three buttons.
         */
        const val ACTION_RESUME = 1
        const val ACTION_RESTART = 2
        const val ACTION_DISCARD = 3

        /**
         * The flags are read once, when the view is built in onViewCreated, so changing them after
         * the sheet is shown has no effect.
         */
        fun newInstance(
            hasContinue: Boolean,
            hasRestart: Boolean,
            fragment: BaseFragment,
            callback: (Int) -> Unit
        ): ActionSheetRecorder {
            val f = ActionSheetRecorder()
            f.onCallback = callback
            f.parentFragment = fragment
            f.hasContinue = hasContinue
            f.hasRestart = hasRestart
            return f
        }
    }

    //----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    //----------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.action_sheet_recorder, container, false)
    }

    //----------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning right after dismiss stops the listeners below from being attached. Otherwise a
        // tap would read the uninitialized callback and throw.
        if (!::onCallback.isInitialized) {
            dismiss()
            return
        }

        if (hasContinue) {
            view.findViewById<View>(R.id.btnContinue).setOnClickListener {
                onCallback.invoke(ACTION_RESUME)
                dismiss()
            }
        } else {
            // A hidden button also gets no listener, so its code cannot reach the callback.
            view.findViewById<View>(R.id.btnContinue).visibility = View.GONE
        }

        if (hasRestart) {
            view.findViewById<View>(R.id.btnRestart).setOnClickListener {
                onCallback.invoke(ACTION_RESTART)
                dismiss()
            }
        } else {
            view.findViewById<View>(R.id.btnRestart).visibility = View.GONE
        }

        // Discard has no flag and is offered in every case.
        view.findViewById<View>(R.id.btnDiscard).setOnClickListener {
            onCallback.invoke(ACTION_DISCARD)
            dismiss()
        }
    }
}
