/*
 * Shows a bottom sheet that offers to join another room or create one, and reports the choice
 * through a callback given at construction. newInstance builds the sheet and stores the callback,
 * onCreate applies the dialog style, and onCreateView inflates the layout. onViewCreated wires the
 * two buttons; each one reports its action code and then dismisses the sheet.
 */
package zenrira.com.livekara.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment

class ActionSheetNoRoom() : BottomSheetDialogFragment() {

    companion object {
        /**
         * Returns a new sheet that holds the callback; the caller still has to show it.
         */
        fun newInstance(parentFragment: BaseFragment,
                        callback: (action: Int) -> Unit): ActionSheetNoRoom {

            return ActionSheetNoRoom().apply {
                onCallback = callback
            }
        }

        /**
         * Codes handed to the callback; the buttons below send only 1 and 2.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_JOIN_OTHERS = 1
        const val ACTION_CREATE = 2
    }

    /**
     * Set only by newInstance. It is not restored when the sheet is recreated, so the buttons check
     * that it is set before reading it.
     */
    private lateinit var onCallback : (action: Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.actionsheet_join_or_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.btn_join_room).setOnClickListener {
            // The sheet is dismissed even when no callback is set, so a recreated sheet still
            // closes on tap.
            if (::onCallback.isInitialized) onCallback(ACTION_JOIN_OTHERS)
            dismiss()
        }

        view.findViewById<View>(R.id.btn_create_room).setOnClickListener {
            if (::onCallback.isInitialized) onCallback(ACTION_CREATE)
            dismiss()
        }
    }
}
