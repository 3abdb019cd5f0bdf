/*
 * Lets the user request a password reset by email. The continue button checks the address format
 * and network availability, showing a failure message and stopping if either check fails. It then
 * calls the forgot-password service while a progress indicator is shown. The callback treats a
 * non-null error string as failure and shows it; otherwise it swaps the first view state for the
 * second within the same layout.
 */
package zenrira.com.livekara.splash_login.login.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.StringUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class ForgotPasswordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Moves the action bar down by the status bar height so that it is not covered when the
        // screen draws behind the status bar.
        val params = view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.actionbar).layoutParams = params

        textView(R.id.tv_title).text = getString(R.string.forget_password_2)

        view(R.id.btn_back).setOnClickAction {
            hideKeyboard()
            requireActivity().onBackPressed()
        }

        view(R.id.btn_continue).setOnClickAction { onContinueClick() }
    }

    private fun onContinueClick() {
        val email = editText(R.id.edt_email).text.toString()

        if (!StringUtil.isValidEmail(email)){
            showFail(getString(R.string.invalid_email))
            return
        }

        if (!requireContext().isNetworkAvailable()) {
            showFail(getString(R.string.internet_offline))
            return
        }

        hideKeyboard()
        showProgress()
        VTDBService.forgotPassword(requireActivity(), email, object : VTDBService.IActionListener {
            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                // The code argument is ignored; only whether an error string is present decides
                // the outcome.
                error?.let {
                    showFail(it)
                }?:run{
                    onSendPassDone()
                }
            }
        })
    }

    private fun onSendPassDone() {
        view(R.id.view_state_1).visibility = View.GONE
        view(R.id.view_state_2).visibility = View.VISIBLE
    }
}
