/*
 * Hosts the login screen as a single fragment filling the window's content area, drawn behind the
 * status bar, and passes every activity result to that fragment before the base class handles it.
 */
package zenrira.com.livekara.splash_login.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.utils.extension.replaceFragmentInActivity

class LoginActivity : BaseActivity() {

    /**
     * Kept so that onActivityResult can forward results; it is null only until onCreate runs.
     */
    private var loginFragment: LoginFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw the content behind the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        loginFragment = LoginFragment()
        loginFragment?.let {
            replaceFragmentInActivity(it, android.R.id.content)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginFragment?.onActResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
