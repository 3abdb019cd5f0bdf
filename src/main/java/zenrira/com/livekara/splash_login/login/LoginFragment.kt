/*
 * Runs the login screen: a background pager that advances on its own, Facebook login, navigation
 * to email sign-up or sign-in, and a notice for blocked accounts. The Facebook button first opens
 * the terms-of-use fragment, and only agreement calls LoginManager. The result reaches the
 * registered callback only after the host passes activity results to onActResult. On success, a
 * Graph "me" request fills Global.getMe().Account, and signIn either opens MainHomeActivity or
 * shows the blocked form. One CompositeDisposable holds the pager timer; page changes, onPause and
 * onDestroy clear it, and page changes and onResume restart it.
 */
package zenrira.com.livekara.splash_login.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Arrays
import java.util.concurrent.TimeUnit

import me.relex.circleindicator.CircleIndicator

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainHomeActivity
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.splash_login.login.register.RegisterFragment
import zenrira.com.livekara.splash_login.login.register.TermOfUsesFragment
import zenrira.com.livekara.splash_login.login.signin.SignInEmailFragment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.TextViewDecor
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class LoginFragment : BaseFragment() {

    lateinit var btn_login_fb : TextView
    lateinit var pager_login : ViewPager
    lateinit var pager_indicator : CircleIndicator
    lateinit var btn_register_email : TextView
    lateinit var tv_login_now : TextView
    /**
     * Holds at most one interval subscription, because startIntervalWork clears it before adding a
     * new one.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before initView and before onResume calls startIntervalWork, so the lateinit is
        // set by the time the timer uses it.
        disposable = CompositeDisposable()
        initView()
    }

    private fun initView(){
        // Must be assigned before the pager gets it below and before onNextPage reads its count.
        loginBgAdapter = LoginBgAdapter()
        btn_login_fb = textView(R.id.btn_login_fb)
        pager_login = viewPager(R.id.pager_login)
        pager_indicator = view(R.id.pager_indicator) as CircleIndicator
        btn_register_email = textView(R.id.btn_register_email)
        tv_login_now = textView(R.id.tv_login_now)
        blockedForm = viewGroup(R.id.blockedForm)

        // For Vietnamese devices, each of the three buttons becomes 260 points wide with 62 points
        // of left padding. Right and bottom padding are set to zero and top padding is kept.
        if (Global.deviceLanguageIsVietNamese()) {
            val params = btn_register_email.layoutParams as LinearLayout.LayoutParams
            params.width = xUtils.pointToPixels(260f, context).toInt()
            btn_register_email.setLayoutParams(params)
            btn_register_email.setPadding(xUtils.pointToPixels(62f, context).toInt(), btn_register_email.getPaddingTop(), 0, 0)

            val params1 = btn_login_fb.layoutParams as LinearLayout.LayoutParams
            params1.width = xUtils.pointToPixels(260f, context).toInt()
            btn_login_fb.setLayoutParams(params1)
            btn_login_fb.setPadding(xUtils.pointToPixels(62f, context).toInt(), btn_login_fb.getPaddingTop(), 0, 0)


            val params2 = tv_login_now.layoutParams as LinearLayout.LayoutParams
            params2.width = xUtils.pointToPixels(260f, context).toInt()
            tv_login_now.setLayoutParams(params2)
            tv_login_now.setPadding(xUtils.pointToPixels(62f, context).toInt(), tv_login_now.getPaddingTop(), 0, 0)

        }

        pager_login.adapter = (loginBgAdapter)
        // The adapter is attached first so the indicator is bound to a pager that already has its
        // pages.
        pager_indicator.setViewPager(pager_login)
        pager_login.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Every selection, whether from a swipe or from onNextPage, restarts the 2500 ms
            // timer. A manual swipe therefore gets a full interval before the next automatic move.
            override fun onPageSelected(position: Int) {
                startIntervalWork()
            }
        })


        // The button shows if either the remote flag or TESTAPP is true; otherwise it takes no
        // space.
        if (Global.enableFBLogin() || Global.TESTAPP)
            btn_login_fb.visibility = View.VISIBLE
        else
            btn_login_fb.visibility = View.GONE
        btn_login_fb.setOnClickAction {
            showTermOfUseFB()
        }
        //Facebook Login
        callbackManager = CallbackManager.Factory.create()
        permissionList = Arrays.asList("public_profile", "email")
        // The callback is registered against this fragment's callbackManager. Cancel and error are
        // handled the same way: a fail notice, then the optional fanpage dialog.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                NotificationUtil.showSuccess(requireActivity(), getString(R.string.fb_login_success))
                onLoginFacebookSuccess(result)
            }

            override fun onCancel() {

                NotificationUtil.showFail(requireActivity(), getString(R.string.fb_login_cancel))
                onLoginFacebookFailed()
            }

            override fun onError(error: FacebookException) {
                NotificationUtil.showFail(requireActivity(), getString(R.string.fb_login_error))
                onLoginFacebookFailed()
            }
        })


        //Normal Login
        btn_register_email.setOnClickAction {
            onRegisterEmail()
        }


        tv_login_now.setOnClickAction {
            onSignInNow()
        }
    }

    private fun onSignInNow(){
        pushFragmentUp(SignInEmailFragment(), true)
    }

    private fun onRegisterEmail() {
        pushFragmentUp(RegisterFragment(), true)
    }

    private fun onLoginFacebook() {
        // An existing token is logged out first, so every attempt goes through a new login and a
        // new permission request.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        // Without a network, the login is not started and only the network error is shown.
        if (requireContext().isNetworkAvailable()) {
            permissionList = Arrays.asList("public_profile", "email")
            LoginManager.getInstance().logInWithReadPermissions(requireActivity(), permissionList)
        } else {
            NotificationUtil.showFail(requireActivity(), resources.getString(R.string.message_network_error))
        }
    }

    /**
     * The terms screen reports back through its callback. Only agreed == true starts the Facebook
     * login; declining leaves the screen unchanged.
     */
    fun showTermOfUseFB() {
        var frm = TermOfUsesFragment()
        frm.emailConfirm = false
        frm.callback = { agreed: Boolean ->
            if (agreed)
                onLoginFacebook()
        }
        pushFragment(frm, true)
    }

    /**
     * Kept in a field so the button listeners inside the dialog view can dismiss it. Each failure
     * builds and replaces it.
     */
    var fbErrorAlert : AlertDialog ?= null
    fun onLoginFacebookFailed() {
        // When this flag is false, the failure produces only the notice already shown by the
        // caller.
        if (!Global.showChatToFanpageIfLoginFailed()) return
        val builder = AlertDialog.Builder(requireContext(), R.style.ReportDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_fb_error, null)

        // The listeners use fbErrorAlert, which is assigned below. A click can only happen after
        // show(), by which time the field is set.
        view.findViewById<View>(R.id.btnChatToFanpage).setOnClickListener {
            fbErrorAlert!!.dismiss()
            chatWithFanpage()
        }

        view.findViewById<View>(R.id.btnCancel).setOnClickListener {
            fbErrorAlert!!.dismiss()
        }

        builder.setCancelable(true)
        builder.setView(view)

        fbErrorAlert = builder.create()
        fbErrorAlert!!.show()
    }

    private fun chatWithFanpage() {
        Global.supportChatnowUrl(activity)
    }


    private fun onLoginFacebookSuccess(result: LoginResult?) {
        if (result == null) {
            NotificationUtil.showFail(requireActivity(), getString(R.string.fb_login_error))
            return
        }
        // The request runs asynchronously, and this lambda receives the profile JSON once the
        // Graph call finishes.
        val request = GraphRequest.newMeRequest(result.accessToken
        ) { jsonObject, response ->
            try {
                Timber.d("$jsonObject")
                Timber.d("$response")
                Log.d("LoginFragment", "$jsonObject")
                Log.d("LoginFragment", "$response")
                Toast.makeText(requireContext(), "$jsonObject", Toast.LENGTH_LONG)
                // Any exception thrown here, including from the non-null assertions, goes to the
                // catch below. Only a stack trace is printed and signIn is not called.
                val name = jsonObject!!.optString("name")
                val email = jsonObject.optString("email")
                val id = jsonObject.optString("id")
                // The avatar URL is built from the Graph user id, for example id "123" gives
                // /123/picture?type=large.
                val avatar = "http://graph.facebook.com/$id/picture?type=large"
                val accessToken = AccessToken.getCurrentAccessToken()
                accessToken!!.token
                // This modifies the shared account held by Global.getMe() in place rather than
                // building a new VTAccount.
                val account = Global.getMe().Account
                account.Type = ENUM.MSAccountTypeFacebook
                account.Username = name
                account.Email = email
                account.Avatar = (avatar)
                // optString returns an empty string when the field is missing. A profile with no
                // email then uses the id as its Email, so "123" becomes the email value.
                if (email.isBlank()) {
                    account.Email = id
                }
                account.Identifier = id
                callSignInToZenriraServer(account)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val bundle = Bundle()
        // Asks Graph to return only these fields; the code reads only id, name and email.
        bundle.putString("fields", "id,name,about, email, gender")
        request.parameters = bundle
        request.executeAsync()
    }

    private fun callSignInToZenriraServer(account: VTAccount) {
        // The network is checked again here because the Graph request was asynchronous and the
        // connection may have dropped since.
        if (requireContext().isNetworkAvailable()) {
            showProgress()
            Global.getMe().signIn(activity, account, object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    // The progress indicator is dismissed on both branches. On success, the
                    // Block() flag of the shared account decides between the blocked notice and
                    // entering the app.
                    if (code == ENUM.VTResponseCodeSuccess) {
                        dismissProgress()
                        if (Global.getMe().Account.Block()){
                            showBlockedForm()
                        }
                        else{
                            startActivity(Intent(requireContext(), MainHomeActivity::class.java))
                            // finishAffinity closes this task's activities, so Back from the home
                            // screen does not return to login.
                            requireActivity().finishAffinity()
                        }

                    } else {
                        dismissProgress()
                        NotificationUtil.showFail(activity, error)
                    }
                }
            })
        } else {
            showFail(getString(R.string.message_network_error))
        }
    }

    /**
     * Emits every 2500 ms on the io scheduler and delivers on the main thread, where the pager can
     * be changed safely. Clearing first stops timers from piling up, since each page change calls
     * this method again.
     */
    private fun startIntervalWork() {
        disposable.clear()
        val flowable: Flowable<Long> = Flowable.interval(2500, TimeUnit.MILLISECONDS)
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onNextPage()
                }.apply {
                    disposable.add(this)
                }
    }

    /**
     * Wraps around: with 3 pages, item 2 goes to 0, and items 0 and 1 advance by one.
     */
    private fun onNextPage() {
        pager_login.apply {
            if (currentItem == loginBgAdapter.count -1) {
                setCurrentItem(0, true)
            } else {
                setCurrentItem(currentItem + 1 , true)
            }
        }
    }

    private lateinit var loginBgAdapter : LoginBgAdapter

    override fun onPause() {
        super.onPause()
        // Stops automatic paging while the fragment is not visible; onResume restarts it.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        startIntervalWork()
    }

    override fun onDestroy() {
        try {
            // Wrapped in try/catch so that any throwable from clearing is printed and
            // super.onDestroy() still runs.
            disposable.clear()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        super.onDestroy()
    }


    //Facebook SDK
    lateinit var permissionList: List<String>
    private lateinit var callbackManager: CallbackManager

    /**
     * The host must call this with its activity result; otherwise the Facebook callback registered
     * in initView never fires.
     */
    fun onActResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    lateinit var blockedForm:View
    /**
     * Shows the blocked overlay. The message is formatted with the account's username and the
     * hotline number. The hotline text and the "LiveKara Fanpage" label each get the same color
     * and a click handler: the hotline starts a call and the fanpage label opens the fanpage URL.
     */
    fun showBlockedForm() {
        blockedForm.visibility = (View.VISIBLE)
        val tv = blockedForm.findViewById<TextView>(R.id.tvBlockedMessage)
        val hotline = Global.hotlineNumber()
        val msg = String.format(getString(R.string.blocked_message), Global.getMe().Account.Username, hotline)
        val onClickHotline = object : TextViewDecor.OnClickText {
            override fun onClick(data: Any?) {
                Global.supportCallnowNumber(hotline, requireActivity())
            }
        }
        val onClickFanpage = object : TextViewDecor.OnClickText {
            override fun onClick(data: Any?) {
                // startActivity throws when no app can open the URL. Any throwable is caught
                // silently, so the tap then does nothing.
                try {
                    val uri = Uri.parse(Global.fbFanpageUrl())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (throwable: Throwable) {
                }
            }
        }
        TextViewDecor.create(msg)
                .setColor(0xFFFF0800.toInt(), hotline)
                .setClick(hotline, onClickHotline)
                .setColor(0xFFFF0800.toInt(), "LiveKara Fanpage")
                .setClick("LiveKara Fanpage", onClickFanpage)
                .apply(tv)
    }


}
