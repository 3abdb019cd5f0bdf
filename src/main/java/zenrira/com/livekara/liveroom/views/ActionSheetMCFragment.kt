/*
 * Shows a bottom sheet with two buttons that report a camera choice to a caller-supplied callback
 * and then close the sheet. The off button passes false and the on button passes true. newInstance
 * stores the parent fragment and the callback in lateinit fields, so the sheet must be built
 * through it. If the fragment is created any other way, such as when the system restores it, the
 * callback stays unset and the buttons only dismiss.
 */
package zenrira.com.livekara.liveroom.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetMCFragment : BottomSheetDialogFragment() {

    private lateinit var parentFragment: BaseFragment
    private lateinit var onCallback: (Boolean) -> Unit
    private var vtRoom: VTRoom? = null
    private var isSharing: Boolean = false

    companion object {
        /**
         * The fields are set directly and are not put in the arguments bundle, so they are lost if
         * the system recreates the fragment.
         */
        fun newInstance(parentFragment: BaseFragment, callback: (Boolean) -> Unit): ActionSheetMCFragment {
            val frag = ActionSheetMCFragment()
            frag.parentFragment = parentFragment
            frag.onCallback = callback
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet's look comes from R.style.ReportDialogTheme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
        isSharing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_sheet_mc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.view(view, R.id.btn_mc_camera_off).setOnClickListener {
            // The guard skips the callback when the fragment was not built through newInstance, so
            // a click never touches an unset lateinit.
            if (::onCallback.isInitialized) onCallback(false)
            dismiss()
        }

        ViewUtils.view(view, R.id.btn_mc_camera_on).setOnClickListener {
            if (::onCallback.isInitialized) onCallback(true)
            dismiss()
        }

    }

}
