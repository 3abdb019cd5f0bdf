/*
 * Builds the settings screen and wires each row to an action. Rows open web pages or the advanced
 * screen inside the parent fragment's container, compose a support email, open the store listing,
 * share a link through the Facebook share dialog, or sign out. Sign-out shows either a plain
 * confirmation or a custom three-button dialog, depending on the Facebook login flag, the account
 * type and the testing flag. Both sign-out paths end the same way on success: they stop mini
 * playback, log out of Facebook if a token exists, finish the task's activities and restart at the
 * splash screen. The CallbackManager created in onActivityCreated receives Facebook results
 * through onActivityResult and passes them to the share callback.
 */
package zenrira.com.livekara.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.recorder.player.tiktok.MiniPlaybackService
import zenrira.com.livekara.splash_login.splash.SplashActivity
import zenrira.com.livekara.utils.NetworkUtil
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.addFragment
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class SettingFragment : BaseFragment() {


    /**
     * Recreated on every share tap and registered against the single callbackManager, so only the
     * latest dialog's callback is live.
     */
    private lateinit var shareDialog : ShareDialog
    /**
     * Set in onActivityCreated and used by both shareAppToFacebook and onActivityResult, so
     * neither may run before onActivityCreated or the lateinit access throws.
     */
    private lateinit var callbackManager: CallbackManager
    /**
     * Kept as a field so the buttons inside the custom layout can dismiss the dialog that wraps
     * them; it is assigned before show, so it is non-null once any button can be tapped.
     */
    var fbSignoutAlert : AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast requires the action bar's parent to be a ConstraintLayout; the top margin is
        // set to the status bar height, e.g. a 24 px status bar gives a 24 px margin.
        val actionBar = view(R.id.actionbar)
        val params = actionBar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBar.layoutParams = params

        textView(R.id.tv_title).text = getString(R.string.setting)
        val btn_back = view(R.id.btn_back)
        btn_back.setOnClickAction {
            popCurrentFragment(true)
        }

        setVersionName()
        view(R.id.item_setting_help).setOnClickAction {
            sendEmailToLiveKara()
        }
        view(R.id.item_setting_share_fb).setOnClickAction {
            shareAppToFacebook()
        }
        view(R.id.item_setting_rate_app).setOnClickAction {
            rateApp()
        }

        view(R.id.item_setting_policy).setOnClickAction {
            openWeb(getString(R.string.url_term_of_service), getString(R.string.setting_policy_title))
        }
        view(R.id.item_setting_privacy).setOnClickAction {
            openWeb(getString(R.string.url_privacy), getString(R.string.setting_privacy_title))
        }

        view(R.id.item_sign_out).setOnClickAction {
            onSignOutClick()
        }
        view(R.id.item_setting_hotline).setOnClickAction {
            callClick()
        }
        view(R.id.item_setting_fanpage).setOnClickAction {
            chatWithFanpage()
        }
        view(R.id.item_setting_advance).setOnClickListener { onClickAdvance() }

        // Must exist before any share tap, because shareAppToFacebook registers its callback with
        // this instance.
        callbackManager = CallbackManager.Factory.create()

        // Tapping the action bar more than 5 times enables testing mode
        actionBar.setOnClickAction {
            // The counter is read, incremented and written back on each tap, e.g. a stored 5
            // becomes 6, which passes the check. From then on every further tap repeats the notice
            // and sets TESTAPP again.
            val tapping = Global.vars().getValueInt("tapping", 0) + 1
            Global.vars().setValueInt(tapping, "tapping")

            if (tapping > 5) {
                NotificationUtil.showSuccess(activity, "Testing mode enabled")
                Global.TESTAPP = true
            }
        }
    }

    private fun chatWithFanpage() {
        Global.supportChatnowUrl(activity)
    }

    fun onClickAdvance(){
        var fragment = SettingAdvanceFragment()
        val parent = parentFragment
        // With no parent fragment, the ?. call skips the add and the tap does nothing.
        parent?.addFragment(R.id.container_fb, fragment, true)
    }

    private fun onSignOutClick() {
        // Because of short-circuiting, the account is cast and its type read only when Facebook
        // login is disabled. When TESTAPP is true, the custom dialog is always shown.
        if ((!Global.enableFBLogin() && (Global.getMe().Account as VTAccount).Type == ENUM.MSAccountTypeFacebook) || Global.TESTAPP) {
            warningSignoutFacebook()
            return
        }

        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.sign_out)
        alert.setMessage(R.string.sign_out_confirm)
        alert.setNegativeButton(R.string.cancel) { _, _ -> }
        alert.setPositiveButton(R.string.ok) { _, _ ->
            EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_SIGINED_OUT, null))

            Global.getMe().signOut(requireActivity() as Context,
                object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        if (code == ENUM.VTResponseCodeSuccess) {
                            // On success, mini playback stops first, then the Facebook session
                            // ends if one exists, then this task's activities are finished and the
                            // splash screen is started.
                            MiniPlaybackService.stopMiniPlayback(requireActivity() as Activity)
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut()
                            }
                            requireActivity().finishAffinity()
                            startActivity(Intent(requireContext(), SplashActivity::class.java))
                        } else {
                            // On failure the user stays on this screen, and the error text is
                            // passed to showFail.
                            showFail(error)
                        }
                    }
                })
        }

        val dialog = alert.create()
        dialog.show()
    }

    fun warningSignoutFacebook(){
        // The dialog offers three choices: sign out, switch the account to email, or cancel. Each
        // choice dismisses the dialog before acting.
        val dialogBuilderLogout = AlertDialog.Builder(requireContext(), R.style.ReportDialogTheme)
        val layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_fb_signout,null)
        layoutView.findViewById<View>(R.id.btnSignout).setOnClickListener {
            fbSignoutAlert!!.dismiss()
            // Unlike the plain confirmation path, this path checks connectivity before posting the
            // event or calling signOut. When offline, it only shows a network error.
            if (NetworkUtil.isOnline(activity)) {
                EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_SIGINED_OUT, null))

                Global.getMe().signOut(requireActivity() as Context,
                        object : VTDBService.IActionListener {
                            override fun onActionCompleted(code: Int, error: String?) {
                                if (code == ENUM.VTResponseCodeSuccess) {
                                    MiniPlaybackService.stopMiniPlayback(requireActivity() as Activity)
                                    if (AccessToken.getCurrentAccessToken() != null) {
                                        LoginManager.getInstance().logOut()
                                    }
                                    requireActivity().finishAffinity()
                                    startActivity(Intent(requireContext(), SplashActivity::class.java))
                                } else {
                                    showFail(error)
                                }
                            }
                        })
            } else {
                NotificationUtil.showFail(activity, getString(R.string.message_network_error))
            }
        }

        layoutView.findViewById<View>(R.id.btnChangeToEmail).setOnClickListener {
            fbSignoutAlert!!.dismiss()

            if (NetworkUtil.isOnline(activity)) {
                (activity as BaseActivity).showWebview(Global.urlMapFbToEmail(),
                        getString(R.string.signout_switch_email), 1)
            } else {
                NotificationUtil.showFail(activity, getString(R.string.message_network_error))
            }
        }

        layoutView.findViewById<View>(R.id.btnCancel).setOnClickListener {
            fbSignoutAlert!!.dismiss()
        }

        // Back or an outside tap can also close the dialog without any action.
        dialogBuilderLogout.setCancelable(true)
        dialogBuilderLogout.setView(layoutView)

        fbSignoutAlert = dialogBuilderLogout.create()
        fbSignoutAlert!!.show()

    }

    private fun rateApp() {

        val packageName = requireContext().packageName
        // Built from the running package name, so each build variant opens its own listing;
        // ACTION_VIEW leaves the choice of handling app to the system.
        val url = "https://play.google.com/store/apps/details?id=$packageName"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun shareAppToFacebook() {
        val context = requireContext()

        if (context.isNetworkAvailable()) {
            // Requires an available network; otherwise the offline message is shown and no dialog
            // is built.
            shareDialog = ShareDialog(requireActivity() as Activity)

            shareDialog.registerCallback(
                    callbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result) {
                            Timber.d("share success")

                            NotificationUtil.showSuccess(requireActivity() as Activity, requireActivity().getString(R.string.success))
                            // After a successful share, the reward entry for activity type 1207 is
                            // saved. Both outcomes of the save are only logged and never shown to
                            // the user.
                            val myReward = Global.getMe().myRewardByActivityType(1207)
                            VTDBService.saveActivityReward(requireActivity() as Context, myReward, null,object : VTDBService.IActionWithDataListener{
                                override fun onActionCompleted(code: Int, data: Any?) {
                                    Timber.d("saveActivityReward success")
                                }

                                override fun onActionCompletedWithError(code: Int, error: String?) {
                                    Timber.d("saveActivityReward failed")
                                }
                            })
                        }

                        override fun onCancel() {
                            Timber.d("share onCancel")

                        }

                        override fun onError(error: FacebookException) {
                            Timber.d("share onError + " + error?.message)
                        }
                    }
            )

            // The same store URL as in rateApp is shared, with a fixed quote.
            val packageName = requireContext().packageName
            val url = "https://play.google.com/store/apps/details?id=$packageName"

            val shareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote("LiveKara")
                    .build()

            shareDialog.show(shareLinkContent)

        } else {
            showFail(getString(R.string.internet_offline))
        }
    }

    private fun openWeb(url: String, title: String) {
        // Shown inside the parent fragment's container_fb, like the advanced screen; with no
        // parent fragment, nothing opens.
        var fragment = WebFragment.newInstance(url, title)
        val parent = parentFragment
        parent?.addFragment(R.id.container_fb, fragment, true)
    }

    private fun sendEmailToLiveKara() {
        // The body has three lines: OS release with its SDK level, e.g. "Android version: 13(33)",
        // then the app version, then "Send from my" with the manufacturer in upper case and the
        // model.
        var body = "Android version: ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val device = "Send from my ${manufacturer.uppercase(Locale.getDefault())} $model"

        body += "\nVersion App: 2.8.24\n$device"

        val subject = "${getString(R.string.app_name)} ver 2.8.24"
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@support.example"))
        // The seven leading newlines leave blank space above the device details for the user's own
        // message.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n" + body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // This MIME type limits the chooser to apps that handle email messages.
        intent.type = "message/rfc822"
        startActivity(intent)
    }

    private fun setVersionName() {
        var item = view(R.id.item_setting_version).findViewById<TextView>(R.id.tv_setting_item_title)
        // Fills the version row's title through the R.string.version format string, using the same
        // fixed version text as the support email.
        item.text = getString(R.string.version, "2.8.24")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only Facebook request codes are forwarded, so other results passed to this fragment do
        // not reach callbackManager.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }
}
