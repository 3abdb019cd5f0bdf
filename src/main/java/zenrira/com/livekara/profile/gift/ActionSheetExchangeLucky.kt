/*
 * Shows a bottom sheet with two buttons, each of which passes its action code to the callback
 * given to newInstance and then closes the sheet. The theme is applied in onCreate, before the
 * view is inflated and the click handlers are wired in onViewCreated.
 */
package zenrira.com.livekara.profile.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetExchangeLucky : BottomSheetDialogFragment() {

    /**
     * Only newInstance sets this. A click on an instance made any other way reports nothing,
     * because the property is still null.
     */
    private var onCallback: ((action: Int) -> Unit)? = null

    companion object {
        /**
         * Stores the callback in a property of the new fragment, not in its arguments Bundle, so
         * it reaches only this instance.
         */
        fun newInstance(parentFragment: BaseFragment, callback: (Int) -> Unit): ActionSheetExchangeLucky {
            val fragment = ActionSheetExchangeLucky()
            fragment.onCallback = callback
            return fragment
        }

        const val ACTION_CANCEL = 0
        const val ACTION_EXCHANGE_DIAMONDS = 1
        const val ACTION_ROTATE_LUCKY = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which happens after onCreate, so the
        // theme takes effect here.
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.actionsheet_exchange_lucky, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.view(view, R.id.btn_exchange_diamonds).setOnClickListener {
            // The callback runs before dismiss(), so the caller handles the action while the sheet
            // is still attached.
            onCallback?.invoke(ACTION_EXCHANGE_DIAMONDS)
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_rotate_lucky).setOnClickListener {
            onCallback?.invoke(ACTION_ROTATE_LUCKY)
            dismiss()
        }
    }
}
