/*
 * A bottom sheet that offers three ways to go on: sing normally, sing through a sound card, or
 * open the sound card guide. Each button passes one action code to the callback given to
 * newInstance and then dismisses the sheet, so the sheet has to be built through newInstance.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetSingWithFragment : BottomSheetDialogFragment() {

    /**
     * Unset until newInstance assigns it; a click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCallback: (Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_sheet_singwith, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.view(view, R.id.btn_sing_normal).setOnClickListener {
            // The callback runs before dismiss, so the caller gets the choice while the sheet is
            // still showing.
            onCallback.invoke(ACTION_SING_NORMAL)
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_sing_soundcard).setOnClickListener {
            onCallback.invoke(ACTION_SING_SOUNDCARD)
            dismiss()
        }

        ViewUtils.view(view, R.id.tv_guide_soundcard).setOnClickListener {
            onCallback.invoke(ACTION_GUIDE_SOUNDCARD)
            dismiss()
        }
    }

    companion object {
        /**
         * Codes sent to the callback: 1 from the normal button, 2 from the sound card button, 3
         * from the guide text.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_SING_NORMAL = 1
        const val ACTION_SING_SOUNDCARD = 2
        const val ACTION_GUIDE_SOUNDCARD = 3

        fun newInstance(parentFragment: BaseFragment, callback: (Int) -> Unit): ActionSheetSingWithFragment {
            val dialog = ActionSheetSingWithFragment()
            dialog.onCallback = callback
            return dialog
        }
    }
}
