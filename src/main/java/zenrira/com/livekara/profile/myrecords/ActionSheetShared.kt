/*
 * Shows a bottom sheet with delete and share buttons and reports the tapped one through a
 * callback, then closes itself. newInstance stores the callback, onCreate applies the dialog
 * theme, and onViewCreated wires each button to pass ACTION_REMOVE or ACTION_SHARE to the callback
 * before calling dismiss.
 */
package zenrira.com.livekara.profile.myrecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetShared() : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance; a sheet made any other way leaves it unset, and the taps only
     * dismiss.
     */
    private lateinit var onCallback: (a: Int) -> Unit

    companion object {
        const val ACTION_REMOVE = 1
        const val ACTION_SHARE = 2
        const val ACTION_CANCEL = 0

        /**
         * Returns a sheet that holds the callback; the caller still has to show it, as
         * SavedSongFragment.showActionSheet does with show().
         */
        fun newInstance(parentFragment: BaseFragment, callback: (a: Int) -> Unit): ActionSheetShared {
            val bottomSheet = ActionSheetShared()
            bottomSheet.onCallback = callback
            return bottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, for ReportDialogTheme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.saved_actionsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.view(view, R.id.btn_delete_record).setOnClickListener {
            // Reading an unset lateinit would throw UninitializedPropertyAccessException, so the
            // check guards the call, and dismiss runs either way.
            if (::onCallback.isInitialized) onCallback.invoke(ACTION_REMOVE)
            dismiss()
        }
        ViewUtils.view(view, R.id.btn_share).setOnClickListener {
            if (::onCallback.isInitialized) onCallback.invoke(ACTION_SHARE)
            dismiss()
        }
    }
}
