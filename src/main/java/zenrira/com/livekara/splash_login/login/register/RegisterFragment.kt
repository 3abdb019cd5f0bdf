/*
 * Runs account registration: the user picks an optional avatar and enters an email or phone
 * number, a username and a password. onClickRegister validates these, writes them into the shared
 * Global.getMe().Account, then pushes TermOfUsesFragment, whose callback calls VTDBService.signUp.
 * On success it sends a verification email, saves and uploads the avatar through S3 inside a
 * Flowable, updates the user's avatar URL and opens MainHomeActivity. The avatar path runs from
 * addAvatarClick through the camera permission check and takePhoto to ImagePickerActivity, and
 * onActivityResult stores the result in avatarPath for use after sign-up.
 */
package zenrira.com.livekara.splash_login.login.register

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.app.MainHomeActivity
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebviewFragment
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.StringUtil
import zenrira.com.livekara.utils.TextViewDecor
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.observeOnMain
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.image.ImagePickerActivity
import zenrira.com.livekara.utils.s3.S3UploadManager
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xFileManager

class RegisterFragment : BaseFragment() {

    /**
     * These views are bound in onActivityCreated; any handler that touches them before that point
     * would throw, because they are lateinit.
     */
    lateinit var tv_privacy_and_term : TextView
    lateinit var actionbar: ViewGroup
    lateinit var btn_back: ImageView
    lateinit var btn_add_photo: ImageView
    lateinit var avatar: ImageView
    lateinit var tv_title: TextView
    lateinit var btn_register: TextView

    /**
     * onClickRegister sets this when the email field holds a phone number instead of an email, and
     * showTermOfUse turns it into TermOfUsesFragment.emailConfirm.
     */
    var usingPhoneNum = false

    /**
     * This is the permission request code, which is kept separate from the picker request code
     * 4053. onRequestPermissionsResult matches on it.
     */
    internal val REQUEST_PERMISSION_CAMERA_CODE_AVATAR = 2003

    internal var permissionsCamera = arrayOf(Manifest.permission.CAMERA)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout must contain every id that onActivityCreated and onClickRegister
        // look up.
        return inflater.inflate(R.layout.fragment_register_email, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_privacy_and_term = textView(R.id.tv_privacy_and_term)
        actionbar = viewGroup(R.id.actionbar)
        btn_back = imageView(R.id.btn_back)
        btn_add_photo = imageView(R.id.btn_add_photo)
        avatar = imageView(R.id.avatar)
        tv_title = textView(R.id.tv_title)
        btn_register = textView(R.id.btn_register)

        val str = getString(R.string.privacy_and_term)
        val strBold = getString(R.string.our_term)
        val strPolicy = getString(R.string.privacy_policy)
        val strRegister = getString(R.string.register_acc)
        // privacy_and_term takes three format arguments, filled in order with the register label,
        // the terms label and the policy label, so the format string must keep that argument
        // order.
        val format = String.format(str, strRegister, strBold, strPolicy)

        // The register label is bolded, and the terms and policy substrings become click spans
        // that each open their page in WebviewFragment through showWeb.
        TextViewDecor.create(format)
            .setStyle(Typeface.BOLD, strRegister)
            .setClick(strBold, object : TextViewDecor.OnClickText {
                override fun onClick(data: Any?) {
                    showWeb(strBold, "http://app.example/help/termofservices.html")
                }

            }).setClick(strPolicy, object : TextViewDecor.OnClickText {
                override fun onClick(data: Any?) {
                    showWeb(strPolicy, "http://app.example/help/privacy.html")
                }
            })
            .apply(tv_privacy_and_term)
        tv_privacy_and_term.isClickable = true
        // Click spans only receive touches when LinkMovementMethod is set on the TextView.
        tv_privacy_and_term.movementMethod = LinkMovementMethod.getInstance()


        // The action bar's top margin is set to the status bar height so it sits below the status
        // bar. Reassigning layoutParams makes the view lay out again.
        val paramsLayout = actionbar.layoutParams as ConstraintLayout.LayoutParams
        paramsLayout.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = paramsLayout


        // Button Add avatar
        hasCamera = requireActivity().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                requireActivity().packageManager
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

        btn_add_photo.setOnClickAction {
            addAvatarClick()
        }
        avatar.setOnClickAction {
            addAvatarClick()
        }

        // Back
        btn_back.rotation = 270f
        btn_back.setOnClickAction {
            requireActivity().onBackPressed()
        }

        // Title
        tv_title.text = getString(R.string.register_acc)

        btn_register.setOnClickAction {
            onClickRegister()
        }
    }


    fun showWeb(tite: String, url: String) {
        this.pushFragment(WebviewFragment.newInstance(tite, url), true)
    }

    /**
     * Only the camera permission is checked, even for the library option. If it is granted the
     * picker sheet opens at once; otherwise the permission is requested and
     * onRequestPermissionsResult reopens the sheet on grant.
     */
    private fun addAvatarClick() {
        val permisson2 = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        ) // camera

        // 4053 is the request code of the avatar image picker
        if (permisson2 == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053)
        } else {
            requestPermissionCamera(REQUEST_PERMISSION_CAMERA_CODE_AVATAR)
        }
    }


    /**
     * Email and username are trimmed but the password is not, so spaces count toward the password
     * rules and the match check. The checks run in a fixed order (match, email or phone, username,
     * password, network), and the first failure shows its message and returns. For example, "abc"
     * is neither an email nor a phone number, so it stops at invalid_email.
     */
    private fun onClickRegister() {
        val email: String =
            editText(R.id.edt_email).text.toString().trim()
        val username: String =
            editText(R.id.edt_user_name).text.toString().trim()
        val password: String =
            editText(R.id.edt_password).text.toString()

        if(password != editText(R.id.edt_password_verify).text.toString()) {
            NotificationUtil.showFail(activity, getString(R.string.register_password_not_match))
            return
        }

        if (!StringUtil.isValidEmail(email)) {
            if (Global.isValidPhonenumber(email)) {
                usingPhoneNum = true
            } else {
                NotificationUtil.showFail(activity, getString(R.string.invalid_email))
                return
            }
        }
        if (!StringUtil.isValidUsername(username)) {
            NotificationUtil.showFail(activity, getString(R.string.invalid_user_name))
            return
        }

        if (!StringUtil.isValidPassword(password)) {
            NotificationUtil.showFail(activity, getString(R.string.invalid_password))
            return
        }
        if (!isNetworkAvailable(requireContext())) {
            showFail(getString(R.string.message_network_error))
            return
        }

        // The fields are written into the shared account only after every check passes.
        // VTDBService.signUp later reads this same object.
        Global.getMe().Account.apply {
            this.Email = email
            this.Password = password
            this.Username = username
        }
        showTermOfUse()
    }

    /**
     * The callback gets a Boolean, and only true starts sign-up; false leaves the user on the
     * current screen. The progress shown before signUp is dismissed on each failure path. On
     * success it stays up while the avatar is handled and the main screen opens.
     */
    fun showTermOfUse() {
        val fragment = TermOfUsesFragment()
            fragment.emailConfirm = !usingPhoneNum
            fragment.callback = {
                if(it) {
                    showProgress()
                    val accountSignUp = Global.getMe().Account
                    VTDBService.signUp(
                        activity,
                        accountSignUp,
                        object : VTDBService.IActionWithDataListener {
                            override fun onActionCompleted(code: Int, data: Any?) {
                                // Any code other than success counts as failure, and the response
                                // data is shown as text. On success, the response dictionary is
                                // handed to onSignupOrSigninSuccess before the verification email
                                // is sent and the avatar upload starts.
                                if (code == ENUM.VTResponseCodeSuccess) {
                                    Global.getMe().onSignupOrSigninSuccess(
                                        data as VTDictionary,
                                        activity,
                                        null
                                    )

                                    VTDBService.verifyEmailSend(activity, null)

                                    NotificationUtil.showSuccess(
                                        activity,
                                        getString(R.string.success)
                                    )
                                    saveAndUploadAvatar(avatarPath)
                                } else {
                                    dismissProgress()
                                    NotificationUtil.showFail(activity, "$data")
                                }
                            }

                            override fun onActionCompletedWithError(code: Int, error: String?) {
                                dismissProgress()
                                NotificationUtil.showFail(activity, error)
                            }
                        })
                }
            }
        this.pushFragment(fragment, true)
    }

    private var hasCamera = false

    /**
     * A new BottomSheetDialog is created on each call and replaces the field. Both options start
     * ImagePickerActivity in CROP mode with the same request code, so onActivityResult handles
     * them alike; they differ only in the EXTRA_TYPE_PICKER value.
     */
    private fun takePhoto(request_code: Int) {

        bottomSheet = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val view: View =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.bottom_sheet_avatar, null)

        if (!hasCamera) {
            view.findViewById<View>(R.id.ln_choose_camera).visibility = View.GONE
        }

        view.findViewById<View>(R.id.ln_choose_camera).setOnClickAction {
            val intent =
                Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 2)
            intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
            requireActivity().startActivityForResult(intent, request_code)
            bottomSheet.dismiss()
        }
        view.findViewById<View>(R.id.ln_choose_library).setOnClickAction {

            val intent =
                Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 1)
            intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
            requireActivity().startActivityForResult(intent, request_code)
            bottomSheet.dismiss()
        }

        bottomSheet.setContentView(view)
        bottomSheet.show()
    }

    private fun requestPermissionCamera(requestPermissionCode: Int) {
        ActivityCompat.requestPermissions(
            requireActivity(),
            permissionsCamera,
            requestPermissionCode
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The sheet reopens only when exactly one result comes back and it is a grant. A denial or
        // an empty result, as on a cancelled dialog, leaves it closed.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE_AVATAR && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053)
        }

    }

    /**
     * takePhoto assigns this before either option's click handler can dismiss it.
     */
    lateinit var bottomSheet: BottomSheetDialog

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The image path is resolved in order: the cropped path, then the path of the data URI,
        // then the intent action parsed as a URI. If none yields a path, avatarPath stays null and
        // saveAndUploadAvatar skips the upload.
        if (requestCode == 4053 && resultCode == Activity.RESULT_OK && data != null) {
            val receiver = ImagePickerActivity.ImageReceiver(data)
            var fullPath = receiver.getCroppedPath()
            if (fullPath == null) {
                val uri = data.data
                if (uri != null) {
                    fullPath = data.data!!.path
                } else {
                    val action =
                        Uri.parse(data.action)
                    if (action != null) {
                        fullPath = action.path
                    }
                }
            }

            avatarPath = fullPath

            val options = RequestOptions.circleCropTransform()
            // Glide is given the application instance, so the load is not tied to this fragment's
            // lifecycle. The circle crop transform rounds the preview.
            Glide.with(MainApplication.getInstance())
                .load(avatarPath)
                .apply(options)
                .into(avatar)
            avatar.visibility = View.VISIBLE
            view(R.id.img_bubble_avatar).visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the button's space, so the layout around the avatar
            // does not shift.
            btn_add_photo.visibility = View.INVISIBLE

        }

    }

    private var avatarPath: String? = null

    /**
     * Holds the upload subscription. onDestroy clears it, which disposes that subscription, and
     * the emitter's isCancelled checks then stop any later upload callback from emitting.
     */
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * A null or blank path skips the upload and goes straight to the main screen. Otherwise the
     * image is re-encoded, saved as avatar_me.jpg in Global.mAppFolder, and that saved copy, not
     * the picked file, is uploaded.
     */
    private fun saveAndUploadAvatar(localPath: String?) {

        if (localPath == null || localPath.isBlank()) {
            gotoMainActivity()
            return
        }


        val flowable = Flowable.create<String>({ emitter ->

            val output =
                xDataOutput(100)
            output.write(imageToByte(localPath))
            xFileManager.saveFile(output, Global.mAppFolder, "avatar_me.jpg")

            val avatarPath: String = Global.mAppFolder + "/avatar_me.jpg"

            // The S3 listener emits the URL once on success, and success alone does not complete
            // the stream. An upload error becomes onError. Both calls are skipped once the
            // subscriber has cancelled.
            S3Utils.uploadAvatar(
                Global.getMe(),
                avatarPath,
                object : S3UploadManager.IS3UploaderListener {
                    override fun onS3Progress(id: Int, bytesCurrent: Long, bytesTotal: Long) {}
                    override fun onS3UploadDone(id: Int, urlPath: String?) {
                        if (!emitter.isCancelled && urlPath != null) {
                            emitter.onNext(urlPath)
                        }
                    }

                    override fun onS3Error(id: Int, error: String?) {
                        if (!emitter.isCancelled) {
                            emitter.onError(Throwable("Failed to upload avatar"))
                        }
                    }
                }
            )
        }, BackpressureStrategy.BUFFER)

        // The first URL goes to doUpdateAvatar. An upload error shows a message and still opens
        // the main screen, since the account was already created.
        val disposable = flowable.observeOnMain()
            .subscribe(
                { newPath ->
                    doUpdateAvatar(newPath)
                },
                {
                    showFail("Failed to upload avatar")
                    gotoMainActivity()
                }
            )

        addDisposable(disposable)

    }


    /**
     * finishAffinity closes this activity and every activity below it in the task, so Back from
     * the main screen does not return to registration.
     */
    private fun gotoMainActivity() {
        startActivity(Intent(requireActivity(), MainHomeActivity::class.java))
        requireActivity().finishAffinity()
    }

    /**
     * The file is decoded into a full bitmap and re-encoded as PNG; the quality value 100 has no
     * effect on lossless PNG. If decodeFile returns null, compress throws, the exception is
     * caught, and an empty array is returned, so an empty file gets saved and uploaded.
     */
    private fun imageToByte(path: String?): ByteArray {
        try {
            val bitmap = BitmapFactory.decodeFile(path)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        } catch (e: Exception) {
            return byteArrayOf()
        }
    }


    /**
     * Stores the uploaded URL on the current user through Global.getMe().updateAvatar. Both
     * listener outcomes end registration on the main screen.
     */
    private fun doUpdateAvatar(newPath: String) {
        Global.getMe().updateAvatar(
            requireActivity(),
            newPath,
            object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    // Any completed response opens the main screen. The error callback shows a
                    // message first and then opens it too.
                    gotoMainActivity()
                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                    showFail(error)
                    // The account already exists, so a failed avatar update still continues.
                    gotoMainActivity()
                }
            }
        )
    }
}
