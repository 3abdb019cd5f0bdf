/*
 * Runs the app's launch screen. On Android API 31 and below it first makes sure storage read/write
 * permissions are granted, then loads the splash layout, checks the network and waits for Global
 * initialization. From there it routes to an upgrade prompt, LoginActivity, a blocked-account form
 * or MainHomeActivity. Control passes onCreate → initGlobals → init → Global init callback →
 * downloadConfigDone → VTDBService.userGetInfo → onGetUserInfoDone. Push data read in onCreate, or
 * a command parsed from the intent into waitingCommand, is handed to MainHomeActivity.
 * offline_retry is only assigned inside initGlobals, so any use of it must come after that call.
 */
package zenrira.com.livekara.splash_login.splash

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.firebase.FirebaseApp

import java.io.Serializable
import java.util.HashMap

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainHomeActivity
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTFcmNotification
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.splash_login.login.LoginActivity
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.TextViewDecor
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class SplashActivity : AppCompatActivity() {
    /**
     * Assigned in initGlobals right after setContentView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var offline_retry: View
    /**
     * Filled from the launching intent's Serializable "pushData" extra in onCreate. When it is
     * non-null, onGetUserInfoDone forwards it to MainHomeActivity and skips intent parsing through
     * _onNewIntent.
     */
    private var  pushData : HashMap<String, String>? = null;

   /**
    * Lets onRequestPermissionsResult pick out the callback for this activity's own storage
    * request.
    */
   private val REQUEST_PERMISSION_CODE = 1001
    /**
     * Above API 31 the loop is skipped and the result stays true. Otherwise it stops at the first
     * permission that is not granted. For example, on API 30 with WRITE denied, the first
     * iteration sets false and breaks.
     */
    internal val isReadWriterGranted: Boolean
        get() {
            var all = true
            if (Build.VERSION.SDK_INT <= 31) {
                for (permission in permissionsReadWriteRequired) {
                    if (ActivityCompat.checkSelfPermission(this@SplashActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        all = false
                        break
                    }
                }
            }

            return all
        }

    private fun requestPermissionReadWrite() {
        ActivityCompat.requestPermissions(this, permissionsReadWriteRequired, REQUEST_PERMISSION_CODE)
    }

    /**
     * A denial reopens the explanation dialog, whose OK button requests again. The user therefore
     * loops until access is granted or Cancel finishes the activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (isReadWriterGranted)
            {
                // Restart the splash screen in a fresh task once storage access is granted
                Handler().postDelayed(object :Runnable{
                    override fun run() {
                        try {
                            // NEW_TASK plus CLEAR_TASK make the restarted splash the task root, so
                            // the non-root launcher check in onCreate does not finish it. Any
                            // failure during the restart is swallowed.
                            val mainIntent = Intent(this@SplashActivity, SplashActivity::class.java)
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            this@SplashActivity.startActivity(mainIntent)
                            this@SplashActivity.finish()
                        }catch (ex: Throwable){

                        }
                    }

                },200)
            }else
            {
                showDialogRequestPermission()
            }
        }
    }
    /**
     * Set by _onNewIntent from a "json_data" string or from intent extras, then copied to the
     * static MainHomeActivity.waitingCommand before that screen starts.
     */
    var waitingCommand: VTDictionary? = null
    /**
     * Checked in this order, WRITE first. Only consulted on API 31 and below.
     */
    private val permissionsReadWriteRequired = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)


    /**
     * The message is a format string that takes the app name. Because the dialog is not
     * cancelable, the user must pick OK, which re-enters needInitGlobal, or Cancel, which finishes
     * the activity.
     */
    private fun showDialogRequestPermission() {
        val builder = AlertDialog.Builder(this)
        var msg : String = getString(R.string.need_permission_storage);
        msg = String.format(msg, getString(R.string.app_name));

        builder.setMessage(msg)
        builder.setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialogInterface, i ->  needInitGlobal() })

        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialogInterface, i -> finish() })
        builder.setCancelable(false)

        builder.create().show()
    }



    /**
     * Reached from the dialog's OK button. It requests permissions again if still missing;
     * otherwise it proceeds to initGlobals. On this path pushData is not read and the retry click
     * is not wired.
     */
    private fun needInitGlobal() {
        Global.IsAppReleased = false;
        if (!isReadWriterGranted)
        {
            requestPermissionReadWrite()
            return;
        }else
        {
            initGlobals()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Firebase is initialized before anything else, including the early finish below.
        FirebaseApp.initializeApp(this);
         // When the launcher re-sends MAIN to a task that already has this app running, this
         // finishes so a second splash does not start over the existing screens.
         if (!isTaskRoot()
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && getIntent().getAction() != null
            && getIntent().getAction()!!.equals(Intent.ACTION_MAIN)) {
            Timber.d("SplashActivity is not the root.  Finishing SplashActivity instead of launching.");
            finish();
            return;
        }


        // Only the granted path reads pushData and attaches the offline retry action.
        if (!isReadWriterGranted)
        {
            showDialogRequestPermission()
        }else
        {
            if (getIntent() != null)
            {
                pushData = getIntent()?.getSerializableExtra("pushData") as HashMap<String, String>?;
            }
            initGlobals()
            // This must follow initGlobals, which is where offline_retry gets assigned.
            offline_retry.setOnClickAction{
                init()
            }
        }


    }

    private fun initGlobals()
    {
        // The root check is repeated because the dialog path reaches initGlobals without going
        // through the guard in onCreate.
        Global.IsAppReleased = false;
        if (!isTaskRoot()
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && getIntent().getAction() != null
            && (getIntent().getAction()!!.equals(Intent.ACTION_MAIN))
            )
        {
            Timber.d("SplashActivity is not the root.  Finishing SplashActivity instead of launching.");
            finish();
            return;
        }



        // Lets the splash layout draw behind the status bar while keeping stable insets.
        window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_splash)

        offline_retry = findViewById(R.id.offline_retry)
        init()



        // Two delayed attempts give the root view time to be laid out. The 500 ms pass only writes
        // if the 200 ms pass left deviceW at 0.
        getDeviceWH(200)


        getDeviceWH(500)

    }

    /**
     * Stores the size only when deviceW is still 0 and both width and height are positive. Any
     * exception, for example a missing rootView, is ignored.
     */
    fun getDeviceWH(delay : Long)
    {
      Handler().postDelayed(object : Runnable {
          override fun run() {
              try {
                  if (Global.vars().objectForKeyAsInt("deviceW") == 0) {
                      val W = findViewById<View>(R.id.rootView).width
                      val H = findViewById<View>(R.id.rootView).height
                      if (W > 0 && H > 0) {
                          Global.vars().setValueInt(W, "deviceW")
                          Global.vars().setValueInt(H, "deviceH")
                      }
                  }
              } catch (ex: Throwable) {

              }
          }

      }, delay)
    }



    /**
     * Reads the activity's intent property for its data. When "json_data" is present it is parsed
     * into a VTDictionary. A nested "C" dictionary replaces the parsed dictionary and is tagged
     * with type CMD_CHAT_NEW_3. Without json_data and without a scheme/data URI, the extras are
     * converted, but only a "C" entry becomes a command.
     */
    fun _onNewIntent(it: Intent) {
        if (intent != null) {
            try {
                val facebookAppID = resources.getString(R.string.facebook_app_id)

                val scheme = intent.scheme
                val data = intent.data
                val data_code = intent.getStringExtra("json_data")

                if (!TextUtils.isEmpty(data_code)) {
                    Log.d("LoginAct", "json_data: $data_code")
                    var pv = VTDictionary(data_code)
                    if (pv.hasObject("C")) {
                        pv = pv.objectForKeyAsDictionary("C")
                        pv.setValueInt(BaseActivity.CMD_CHAT_NEW_3, "type")
                        waitingCommand = pv
                    } else {
                        waitingCommand = pv
                    }
                    val type = pv.objectForKeyAsInt("type");
                    MainHomeActivity.waitingCommand = waitingCommand
                }  else if (data != null && scheme != null) {
                    val path = data.path
                    val host = data.host
                } else  {
                    val extras: Bundle? = intent.extras
                    if (extras != null)
                    {
                        var    pv : VTDictionary =  VTDictionary.createDictionary(extras)
                        if (pv.hasObject("C"))
                        {
                            pv = pv.objectForKeyAsDictionary("C")
                            pv.setValueInt(BaseActivity.CMD_CHAT_NEW_3, "type")
                            waitingCommand =pv
                            MainHomeActivity.waitingCommand = waitingCommand
                        }
                    }


                }


            } catch (e: Throwable) {
                // Parse errors are printed and swallowed, so onGetUserInfoDone still opens
                // MainHomeActivity, just without a command.
                e.printStackTrace()
            }

        }
    }

    /**
     * While offline it shows view_offline and stops; the retry button calls init again. The
     * initialization callback ignores the ok flag and always moves on to downloadConfigDone.
     */
    private fun init() {
        var isConnected = isNetworkAvailable(this)
        if (isConnected) {
            findViewById<View>(R.id.view_offline).visibility = View.GONE
            findViewById<View>(R.id.img_splash_bg).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_offline).visibility = View.VISIBLE
            findViewById<View>(R.id.img_splash_bg).visibility = View.GONE
            return
        }

        Global.getInstance().init(applicationContext, object : Global.IGlobalInitialization {
            override fun onGlobalInitializationCompleted(ok: Boolean) {
                downloadConfigDone()
            }
        })
    }


    /**
     * The upgrade check wins over everything else. A signed-in user's info is refreshed first. On
     * error only a failure notice is shown and the splash stays open. A signed-out user goes to
     * LoginActivity, and finishAffinity clears this task.
     */
    private fun downloadConfigDone() {
        if (Global.isUpgradeNewVersion()) {
            runOnUiThread({ showUpgradeDialog() });

        } else {
            if (Global.getMe().IsSignedIn()) {
                VTDBService.userGetInfo(this, Global.getMe().Account, object : VTDBService.IActionWithDataListener {


                    override fun onActionCompleted(responseCode: Int, data: Any?) {
                        onGetUserInfoDone()
                    }

                    override fun onActionCompletedWithError(responseCode: Int, errMsg: String?) {
                        NotificationUtil.showFail(this@SplashActivity, errMsg)
                    }
                })

            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finishAffinity()
            }
        }
    }


    /**
     * The message and store URL come from the upgrade config, falling back to a string resource
     * and Global.appStoreURL(). The dialog cannot be dismissed, and OK opens the store and ends
     * the app's activities, so the app never proceeds past this point.
     */
    private fun showUpgradeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.upgrade_title)
        val cfg = Global.upgradeNewVersionConfig()

        val msg = cfg.getValueString("UpgradeMessage", getString(R.string.k_upgrade_message))
        val appstoreURL = cfg.getValueString("AppStoreUrl", Global.appStoreURL())

        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(appstoreURL))
            startActivity(i)

            finishAffinity()
        }
        builder.create().show()


    }




    /**
     * A blocked account stops here with the blocked form shown. Otherwise the root view size is
     * stored unconditionally, overwriting any earlier value, before navigating.
     */
    private fun onGetUserInfoDone() {
        if (Global.getMe().Account.Block()) {
            showBlockedForm();
            return;
        }

        val W = findViewById<View>(R.id.rootView).width
        val H = findViewById<View>(R.id.rootView).height
        Global.vars().setValueInt(W, "deviceW")
        Global.vars().setValueInt(H, "deviceH")

        if (pushData != null)
        {
            val notification : VTFcmNotification = VTFcmNotification(pushData)
            Timber.d("pushData : "+  pushData)
            var i = Intent(this, MainHomeActivity::class.java);

            try {
                // ChatInfo is parsed before startActivity. If parsing throws, the catch still
                // starts MainHomeActivity, without tab_index or pushData. Valid chat info opens
                // tab index 2; other pushes forward the raw map as an extra.
                if (notification.ChatInfo != null && !notification.ChatInfo.isNullOrEmpty()) {
                    val cObj = VTDictionary(notification.ChatInfo)
                    val chatType = cObj.objectForKeyAsInt("Type")
                    val chatId = cObj.objectForKeyAsInt("ID")

                    i.putExtra("tab_index",2);
                    startActivity(i)
                    overridePendingTransition(R.anim.hold, R.anim.hold)
                    finishAffinity()
                } else {
                    i.putExtra("pushData",pushData as Serializable);
                    startActivity(i)
                    overridePendingTransition(R.anim.hold, R.anim.hold)
                    finishAffinity()
                }
            }
            catch (ex : Throwable) {
                Timber.d(ex.message )
                startActivity(i)
                overridePendingTransition(R.anim.hold, R.anim.hold)
                finishAffinity()
            }

        }
        else
        {
            if (getIntent() != null) {
                val intent : Intent =  getIntent();
                // This must run before startActivity so that MainHomeActivity.waitingCommand is
                // already set when the home screen starts.
                _onNewIntent(intent);
            }

            startActivity(Intent(this, MainHomeActivity::class.java))
            overridePendingTransition(R.anim.hold, R.anim.hold)
            finishAffinity()
        }

    }

    /**
     * Builds an account holding only the ID, fetches its info and opens the chat only when the
     * returned account has a positive ID. Errors are ignored.
     */
    private fun openChatActivity(uId : Long)
    {
        val vAccount: VTAccount
        vAccount = VTAccount()
        vAccount.setID(uId)

        VTDBService.userGetInfo(this, vAccount, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(responseCode: Int, data: Any?) {
                if (data != null) {
                    val account: VTAccount = data as VTAccount
                    if (account.getID() > 0) {
                        ActivityChatConversation.startActivityChatConversation(account, this@SplashActivity)
                    }

                }
            }

            override fun onActionCompletedWithError(responseCode: Int, errMsg: String?) {

            }
        })
    }



    /**
     * blocked_message is formatted with the username and the hotline number. TextViewDecor then
     * colors those substrings and makes them clickable: the hotline calls support, and "LiveKara
     * Fanpage" opens the fan page. hotLine must be non-null here, since the !! below throws
     * otherwise.
     */
    fun showBlockedForm() {
        findViewById<View>(R.id.blockedForm).visibility = View.VISIBLE
        val tv = findViewById<View>(R.id.blockedForm).findViewById<TextView>(R.id.tvBlockedMessage)
        var msg :String
        msg = getString(R.string.blocked_message);

        val hotLine = Global.hotlineNumber();

        msg = String.format(msg, Global.getMe().Account?.Username,hotLine );

        val onClickHotline = object : TextViewDecor.OnClickText {
            override fun onClick(data: Any) {
                Global.supportCallnowNumber(hotLine, this@SplashActivity)
            }
        }


        val lFan = object : TextViewDecor.OnClickText {
            override fun onClick(data: Any) {
                try {
                    // A missing URL or no app able to view it is silently ignored.
                    val uri = Uri.parse(Global.fbFanpageUrl()!!)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (ex: Throwable) {

                }
            }
        }


        TextViewDecor.create(msg)
            .setColor(0xFFFF0800.toInt(), hotLine!!).setClick(hotLine, onClickHotline)
            .setColor(0xFFFF0800.toInt(), "LiveKara Fanpage").setClick("LiveKara Fanpage", lFan)
            .apply(tv)
    }


}
