/*
 * Signs a user in with an email or phone number plus a password. On start it drops the action bar
 * below the status bar, wires the back, forgot-password and sign-in clicks, and focuses the email
 * field with the keyboard shown. Sign-in checks the input, writes the credentials into the shared
 * account from Global.getMe(), checks the network, then calls signIn. On success it either swaps
 * the login card for the blocked form or opens MainHomeActivity and finishes the task's
 * activities.
 */
package zenrira.com.livekara.splash_login.login.signin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainHomeActivity
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.TextViewDecor
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard

class SignInEmailFragment : BaseFragment() {
    /**
     * Set in onActivityCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btn_back : ImageView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_signin_email, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Push the action bar below the status bar
        (view(R.id.actionbar).layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = ViewUtils.getStatusBarHeight(requireContext())

            // Assigning the params back makes the view request a new layout, so the new top margin
            // takes effect.
            view(R.id.actionbar).layoutParams = this
        }

        btn_back = imageView(R.id.btn_back)
        btn_back.rotation = 270f
        setOnClickAction(btn_back) {
            requireActivity().onBackPressed()
        }


        textView(R.id.tv_title).text = getString(R.string.sign_in)

        setOnClickAction(view(R.id.tv_forget_password)) {
            onForgetPasswordClick()
        }

        setOnClickAction(view(R.id.btn_sign_in)) {
            onSignInDone()
        }

        // A zero delay still runs after the current setup pass finishes, so the focus and keyboard
        // apply to a view that is already set up.
        Handler().postDelayed({
            editText(R.id.edt_email).requestFocus()
            showKeyboard(this)
        }, 0)

    }


    private fun onSignInDone() {
        // The email is trimmed but the password is not, so spaces in the password count.
        var email = editText(R.id.edt_email).text.toString().trim()
        val password = editText(R.id.edt_password).text.toString()

        // Input is rejected only when it is neither a valid email nor a valid phone number, so a
        // phone number passes here too.
        if (!Global.isValidEmail(email) && !Global.isValidPhonenumber(email)) {
            NotificationUtil.showFail(activity, getString(R.string.invalid_email))
            return
        }

        // The credentials go onto the shared account before the network check, so they stay set
        // even when the method returns early.
        val account = Global.getMe().Account
        account.Email = email
        account.Password = password
        account.Type = ENUM.MSAccountTypeEmail
        if (!isNetworkAvailable(requireContext())) {
            showFail(getString(R.string.message_network_error))
            return
        }

        showProgress()
        Global.getMe().signIn(activity, account, object : VTDBService.IActionListener {
            override fun onActionCompleted(code: Int, error: String?) {
                if (code == ENUM.VTResponseCodeSuccess) {
                    dismissProgress()
                    // Block() is read from the account Global holds after sign-in, not from the
                    // one built above.
                    if (Global.getMe().Account.Block()) {
                        showBlockedForm()
                    } else {
                        startActivity(Intent(requireContext(), MainHomeActivity::class.java))
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back does not return to the login screens.
                        requireActivity().finishAffinity()
                    }
                } else {
                    dismissProgress()
                    NotificationUtil.showFail(activity, error)
                }
            }
        })

    }

    private fun onForgetPasswordClick() {
        pushFragment(ForgotPasswordFragment(), true)
    }

    /**
     * Hides the login card and shows the blocked form, with a message whose hotline and fanpage
     * parts are tappable.
     */
    fun showBlockedForm(){
        view(R.id.card_view_content).visibility = View.GONE
        view(R.id.blockedForm).visibility = View.VISIBLE

        val message = view(R.id.blockedForm).findViewById<TextView>(R.id.tvBlockedMessage)
        val blockedMessage = getString(R.string.blocked_message)
        // When Username is null, the email is used as the name.
        val name = Global.getMe().Account.Username ?:Global.getMe().Account.Email
        val hotline = Global.hotlineNumber()
        val fbFanpage = "LiveKara Fanpage"
        // The format fills the name and then the hotline. Both the hotline and the fanpage text
        // are colored opaque red (ARGB 0xFFFF0800) and made clickable.
        TextViewDecor.create(String.format(blockedMessage, name, hotline)).setColor(0xFFFF0800.toInt(), hotline)
                .setClick(hotline, object : TextViewDecor.OnClickText {
                    override fun onClick(data: Any?) {
                        Global.supportCallnowNumber(hotline, requireActivity())
                    }
                })
                .setColor(0xFFFF0800.toInt(), fbFanpage)
                .setClick(fbFanpage, object : TextViewDecor.OnClickText {
                    override fun onClick(data: Any?) {
                        // Any throwable from parsing or launching the fanpage URI is caught, so
                        // the tap then does nothing.
                        try {
                            val uri: Uri = Uri.parse(Global.fbFanpageUrl())
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: Throwable){}
                    }
                }).apply(message)
    }
}
