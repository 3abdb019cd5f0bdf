/*
 * Screen that collects the old, new and confirmation passwords, checks them on the device, and
 * then asks VTDBService to change the password of the current user. onActivityCreated wires the
 * back and continue buttons, and continue runs onChangePassword. onChangePassword checks the
 * fields in a fixed order and shows only the first failure. The network is checked last, then a
 * progress indicator is shown before the request. Both service callbacks dismiss the progress
 * indicator, and only success leaves the screen.
 */
package zenrira.com.livekara.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.StringUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class ChangePasswordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionbar = view(R.id.actionbar)

        // Set actionbar margin
        val layoutParams = actionbar.layoutParams as ConstraintLayout.LayoutParams
        // The actionbar's top margin is set to the status bar height so it sits below the status
        // bar. The cast assumes the actionbar's parent is a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = layoutParams

        // Config actionbar
        textView(R.id.tv_title).text = getString(R.string.change_password)
        val btnBack = view(R.id.btn_back)
        btnBack.setOnClickAction { requireActivity().onBackPressed() }

        val btnContinue = view(R.id.btn_continue)
        btnContinue.setOnClickAction {

            onChangePassword()
        }
    }

    private fun onChangePassword() {
        val oldPassword = editText(R.id.edt_old_password)
        val newPassword = editText(R.id.edt_new_password)
        val confirmPassword = editText(R.id.edt_confirm_password)

        val oldPass = oldPassword.text.toString()
        val newPass = newPassword.text.toString()
        val confirmPass = confirmPassword.text.toString()

        // The old password only has to be non-blank, so whitespace-only input fails here. Whether
        // it is correct is left to the server call. Each check returns on failure, so at most one
        // message shows per tap.
        if (!oldPass.isNotBlank()) {
            NotificationUtil.showFail(activity, getString(R.string.invalid_old_password))
            return
        }
        if (!StringUtil.isValidPassword(newPass)) {
            NotificationUtil.showFail(activity, getString(R.string.invalid_password))
            return
        }
        // This is an exact string comparison, so a trailing space in only one field counts as a
        // mismatch. It runs only after the new password passed validation.
        if (!(confirmPass == newPass)) {
            NotificationUtil.showFail(activity, getString(R.string.register_password_not_match))
            return
        }
        // Connectivity is checked after every field check, so offline users still see validation
        // errors first.
        if (!isNetworkAvailable(requireContext())) {
            showFail(getString(R.string.internet_offline))
            return
        }
        // Progress is shown just before the request, and each callback below dismisses it.
        showProgress()
        VTDBService.updatePassword(requireActivity(), Global.getMe(), oldPass, newPass, object: VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                dismissProgress()
                showSuccess(getString(R.string.success))
                // After the success message, the screen pops back to whatever pushed it.
                requireActivity().onBackPressed()
            }

            override fun onActionCompletedWithError(code: Int, error: String) {
                dismissProgress()
                // The service's error text is shown as is, and the fields keep their input so the
                // user can retry.
                showFail(error)
            }

        })

    }
}
