/*
 * Edit-profile screen that shows the current account's username and location setting and returns
 * the edited values through a callback instead of sending them anywhere itself. onActivityCreated
 * copies the account from Global.getMe() into myAccount, prefills the views, and routes the
 * password and avatar cells to pushed fragments. A picked image reaches avatarPath through
 * onActivityResult. onSaveClick checks the network and the username, packs the values into a
 * VTDictionary, hands it to onEditInfo if set, and then pops the screen.
 */
package zenrira.com.livekara.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.avatar.UploadAvatarFragment
import zenrira.com.livekara.utils.StringUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.showKeyboard
import zenrira.com.livekara.utils.image.ImagePickerActivity

class EditProfileFragment : BaseFragment() {
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult. It is
     * distinct from 4053, the code used for the image picker result.
     */
    private val REQUEST_PERMISSION_CAMERA_CODE_AVATAR = 2003
    private var permissionsCamera = arrayOf(Manifest.permission.CAMERA)
    lateinit var edt_user_name: EditText
    /**
     * Only newInstance sets this. A fragment created any other way has no callback,
     * and onSaveClick skips calling it.
     */
    private lateinit var onEditInfo: (VTDictionary) -> Unit
    lateinit var bottomSheet: BottomSheetDialog

    /**
     * Set once in onActivityCreated to true when the device has a back or front camera. takePhoto
     * reads it to decide whether to offer the camera option.
     */
    private var hasCamera = false

    private lateinit var myAccount: VTAccount
    /**
     * Path of an image picked in onActivityResult. It stays null until then, and onSaveClick
     * includes it only when it is not blank.
     */
    private var avatarPath: String? = null

    companion object {
        /**
         * Stores the callback that onSaveClick later calls with the edited values.
         */
        fun newInstance(onEditted: (VTDictionary) -> Unit): EditProfileFragment {
            val mFragment = EditProfileFragment()
            mFragment.onEditInfo = onEditted
            return mFragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionbar = view(R.id.actionbar)
        val btnBack = view(R.id.btn_back)
        edt_user_name = editText(R.id.edt_user_name)

        // Set actionbar margin
        val layoutParams = actionbar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = layoutParams

        // User Info
        myAccount = Global.getMe().Account
        hasCamera = requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

        // Config actionbar
        btnBack.setOnClickAction {
            requireActivity().onBackPressed()
        }

        // Config fragment
        textView(R.id.tv_title).text = getString(R.string.edit)

        // Edit Password
        view(R.id.cell_edit_password).setOnClickAction {
            pushFragment(ChangePasswordFragment(), true)
        }

        // Edit Avatar
        view(R.id.cell_edit_avatar).setOnClickAction {
            addAvatarClick()
        }

        // Edit UserName
        view(R.id.view_user_name).visibility = View.VISIBLE
        view(R.id.view_edt_user_name).visibility = View.GONE
        textView(R.id.tv_user_name).text = myAccount.Username

        view(R.id.view_user_name).setOnClickAction {
            it.visibility = View.GONE
            view(R.id.view_edt_user_name).visibility = View.VISIBLE
            edt_user_name.requestFocus()
            // Puts the cursor after the last character so typing appends, e.g. for "abc" the
            // selection goes to 3.
            edt_user_name.setSelection(edt_user_name.text.length)
            showKeyboard()
        }

        view(R.id.btn_clear).setOnClickAction {
            edt_user_name.setText("")
        }

        // The field is prefilled before the watcher is added, so this setText does not run
        // onTextChanged and btn_clear keeps its visibility from the layout.
        edt_user_name.setText(myAccount.Username)
        edt_user_name.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while the field has text. Clearing through btn_clear
                // fires this too and hides the button.
                view(R.id.btn_clear).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })

        // Location Setting
        val btnLocation = checkBox(R.id.switch_location)
        // A checked switch means location is on, the inverse of LocationOff. onSaveClick reads the
        // switch, not this account field, so toggling changes only the saved result.
        btnLocation.isChecked = !myAccount.Location_2.LocationOff

        // Save Profile
        val btnSaveProfile = view(R.id.btn_save_profile)
        btnSaveProfile.setOnClickAction {
           onSaveClick()
        }
    }

    private fun addAvatarClick() {
        // Avatar editing is done in UploadAvatarFragment on the back stack, and this path leaves
        // avatarPath untouched.
        pushFragment(UploadAvatarFragment(), true)
    }

    private fun addAvatarClick1() {
        val camera_permission = ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
        )
        if (camera_permission == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053)
        } else {
            requestPermissionCamera(REQUEST_PERMISSION_CAMERA_CODE_AVATAR)
        }
    }

    @SuppressLint("InflateParams")
    private fun takePhoto(requestCode: Int) {
        // A new sheet is built on each call and kept in bottomSheet so both option handlers can
        // dismiss it.
        bottomSheet = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_avatar, null)
        if (!hasCamera){
            view.findViewById<View>(R.id.ln_choose_camera).visibility = View.GONE
        }
        val btnTakePhoto = view.findViewById<View>(R.id.ln_choose_camera)
        btnTakePhoto.setOnClickAction {
            val handler = Handler()
            // The camera option starts the picker 100 ms later, while the sheet is dismissed at
            // once. The library option below starts immediately. Both request a 1:1 crop at 1024
            // by 1024, and they differ only in EXTRA_TYPE_PICKER, 2 here versus 1.
            handler.postDelayed({
                val intentGallery = Intent(activity, ImagePickerActivity::class.java)
                intentGallery.putExtra("EXTRA_TYPE_PICKER", 2)
                intentGallery.putExtra("mode", ImagePickerActivity.Mode.CROP)
                intentGallery.putExtra("aspectX", 1)
                intentGallery.putExtra("aspectY", 1)
                intentGallery.putExtra("outputX", 1024)
                intentGallery.putExtra("outputY", 1024)
                requireActivity().startActivityForResult(intentGallery, requestCode)
            }, 100)
            bottomSheet.dismiss()

        }

        val btnChooseLibrary = view.findViewById<View>(R.id.ln_choose_library)
        btnChooseLibrary.setOnClickAction {
            val intentGallery = Intent(activity, ImagePickerActivity::class.java)
            intentGallery.putExtra("EXTRA_TYPE_PICKER", 1)
            intentGallery.putExtra("mode", ImagePickerActivity.Mode.CROP)
            intentGallery.putExtra("aspectX", 1)
            intentGallery.putExtra("aspectY", 1)
            intentGallery.putExtra("outputX", 1024)
            intentGallery.putExtra("outputY", 1024)

            requireActivity().startActivityForResult(intentGallery, requestCode)
            bottomSheet.dismiss()

        }

        bottomSheet.setContentView(view)
        bottomSheet.show()
    }

    // Request for camera permission.
    private fun requestPermissionCamera(requestPermissionCode: Int) {
        ActivityCompat.requestPermissions(requireActivity(), permissionsCamera,
                requestPermissionCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The sheet opens only when exactly one result came back and it is a grant. A denial, or
        // an empty grantResults from a cancelled prompt, does nothing.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE_AVATAR
                && grantResults.size == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4053// avatar
            -> {
                if (resultCode == Activity.RESULT_OK && data !=null) {
                    // croppedPath is tried first. If it is null, the path of the intent's data URI
                    // is used, and if that URI is null, the intent's action is parsed as a URI and
                    // its path taken. The result may still be null, which onSaveClick treats as no
                    // avatar.
                    val avatar = ImagePickerActivity.ImageReceiver(data).croppedPath
                            ?: data.data.let { uri -> if (uri != null) uri.path else Uri.parse(data.action)?.path }

                    avatarPath = avatar
                    RequestOptions.centerCropTransform()
                }

            }
        }
    }

    private fun onSaveClick() {
        if (!isNetworkAvailable(requireContext())) {
            showFail(getString(R.string.message_network_error))
            return
        }
        // The name is trimmed before validation, so leading or trailing spaces neither fail the
        // check nor get saved.
        val username: String = edt_user_name.text.toString().trim()

        if (!StringUtil.isValidUsername(username)) {
            showFail(getString(R.string.invalid_user_name))
            return
        }

        // Keys are Username and Location, plus Avatar only when a picked path exists, so the
        // receiver must treat Avatar as optional.
        val result = VTDictionary()
        result.setValueString(username, "Username")
        result.setValueBool(checkBox(R.id.switch_location).isChecked, "Location")
        if (!avatarPath.isNullOrBlank()) {
            result.setValueString(avatarPath, "Avatar")
        }

        // This guard checks the lateinit property directly; reading it uninitialized would throw
        // UninitializedPropertyAccessException.
        if (this::onEditInfo.isInitialized) {
            onEditInfo(result)
        }
        // The screen closes whether or not a callback ran, and nothing is sent to a server from
        // here.
        requireActivity().onBackPressed()
    }
}
