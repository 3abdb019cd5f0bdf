/*
 * Shows the terms of service in a WebView and, on continue, either finishes at once or first
 * reveals an email-confirmation panel, depending on emailConfirm. Both panels live in one layout
 * and are switched by visibility, so the back button closes the confirmation panel before it
 * leaves the screen. Finishing pops the screen and then invokes callback with true, so the caller
 * sets callback and emailConfirm before the user reaches continue.
 */
package zenrira.com.livekara.splash_login.login.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class TermOfUsesFragment : BaseFragment() {

    /**
     * Receives true once the user finishes; nothing here invokes it with false.
     */
    var callback: ((Boolean) -> Unit)? = null
    var emailConfirm: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_termofuses, container,  false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val params = view(R.id.actionbar).layoutParams as LinearLayout.LayoutParams
        // Pushes the action bar below the status bar, since content may be drawn behind it.
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.actionbar).layoutParams = params

        textView(R.id.tv_title).text = getString(R.string.tou_title)

        view(R.id.btn_back).setOnClickAction {
            if (view(R.id.confirmEmail).visibility == View.VISIBLE) {
                view(R.id.termOfUseContent).visibility = View.VISIBLE
                view(R.id.confirmEmail).visibility = View.GONE
            } else {
                hideKeyboard()
                requireActivity().onBackPressed()
            }
        }

        view(R.id.btn_cancel).setOnClickListener { requireActivity().onBackPressed() }

        view(R.id.btn_continue).setOnClickAction { onContinueClick() }

        view(R.id.termOfUseContent).visibility = View.VISIBLE
        view(R.id.confirmEmail).visibility = View.GONE

        val webView: WebView = (view(R.id.webView) as WebView)
        val webSettings: WebSettings = webView.settings

        webSettings.javaScriptEnabled = true

        webSettings.pluginState = WebSettings.PluginState.ON

        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()

        webView.loadUrl(getString(R.string.url_term_of_service))

        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true

        webView.isScrollbarFadingEnabled = false

        // This client replaces the one set above. It hides the progress indicator once the page
        // finishes and returns true for every URL, so links tapped inside the terms page do not
        // navigate.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissProgress()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }
        }
    }

    private fun onContinueClick() {
        if (!emailConfirm) {
            onEverythingDone()
        }else{
            view(R.id.termOfUseContent).visibility = View.GONE
            view(R.id.confirmEmail).visibility = View.VISIBLE
            // The second continue button is bound only when the confirmation panel opens, and it
            // is bound again on each open.
            view(R.id.btn_continue2).setOnClickListener { onEverythingDone() }
        }
    }

    fun onEverythingDone() {
        requireActivity().onBackPressed()
        callback?.invoke(true)
    }
}
