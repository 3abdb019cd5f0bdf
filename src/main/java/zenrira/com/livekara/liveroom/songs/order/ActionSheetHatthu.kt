/*
 * Bottom sheet with two buttons, btn_giongnam and btn_giongnu. The caller registers a listener
 * with setOnItemClick before showing it. A tap on either button passes the clicked View to that
 * listener and then dismisses the sheet. The listener can tell the buttons apart by view id.
 * Instances come from newInstance, which also stores a parent fragment.
 */
package zenrira.com.livekara.liveroom.songs.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetHatthu : BottomSheetDialogFragment() {

    private var parentFragment: BaseFragment? = null
    /**
     * The listener is nullable: if none was set, a tap just dismisses the sheet.
     */
    private var onClick: View.OnClickListener? = null

    fun setOnItemClick(callback: View.OnClickListener) {
        onClick = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.action_sheet_hatthu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.view(view, R.id.btn_giongnam).setOnClickAction {
            // The listener receives the clicked button itself, so it can switch on it.id.
            onClick?.onClick(it)
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_giongnu).setOnClickListener {
            onClick?.onClick(it)
            dismiss()
        }

    }

    companion object {

        /**
         * Builds an empty sheet and assigns parentFragment directly on the new instance.
         */
        fun newInstance(parentFragment: BaseFragment): ActionSheetHatthu {
            val executor = ActionSheetHatthu()
            executor.parentFragment = parentFragment
            return executor
        }

    }

}
