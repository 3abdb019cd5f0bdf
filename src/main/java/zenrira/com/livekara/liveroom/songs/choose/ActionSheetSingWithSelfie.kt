/*
 * A bottom sheet that asks whether to sing with the camera on or off. Each of its two buttons
 * first dismisses the sheet and then passes ACTION_SING_SELFIE_ON or ACTION_SING_SELFIE_OFF to the
 * callback set by newInstance. OnlineSongbookFragment uses that code to store the selfie choice or
 * to ask for camera permission.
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

class ActionSheetSingWithSelfie : BottomSheetDialogFragment() {

    /**
     * Assigned only by newInstance; invoking it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onCallback: (Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_sheet_singwithselfie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.view(view, R.id.btn_sing_cameraon).setOnClickListener {
            // Here dismiss comes before the callback, the reverse of the order in
            // ActionSheetSingWithFragment.
            dismiss()
            onCallback.invoke(ACTION_SING_SELFIE_ON)
        }

        ViewUtils.view(view, R.id.btn_sing_cameraoff).setOnClickListener {
            dismiss()
            onCallback.invoke(ACTION_SING_SELFIE_OFF)
        }

    }

    companion object {
        const val ACTION_SING_SELFIE_ON = 1
        const val ACTION_SING_SELFIE_OFF = 2

        fun newInstance(parentFragment: BaseFragment, callback: (Int) -> Unit): ActionSheetSingWithSelfie {
            val dialog = ActionSheetSingWithSelfie()
            dialog.onCallback = callback
            return dialog
        }
    }
}
