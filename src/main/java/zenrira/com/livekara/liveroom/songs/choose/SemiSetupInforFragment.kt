/*
 * Lets the user name a recording, set it public or private and pick a thumbnail, then either
 * uploads a newly created record or saves edits to an existing one. newInstance keeps the caller's
 * record as recordOriginal and puts the changes in recordEdit. For a new record recordEdit is that
 * same object; for an existing one it is a copy. onClickDone checks the name and then takes one of
 * two paths. A new record goes to UploadingHandler, with the upload and success forms swapped in.
 * An existing record first uploads any picked thumbnail to S3 and then calls updateRecord. The
 * state field records the last network step, so the error dialog's Retry can repeat it, and the
 * screen closes through dismissForm.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.PrepareSemiRecord
import zenrira.com.livekara.actionsheet_sendgift.semi.SemiStudioRoomActivity
import zenrira.com.livekara.actionsheet_sendgift.semi.UploadingHandler
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.image.ImagePickerActivity
import zenrira.com.livekara.utils.s3.S3UploadManager
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

/**
 * Holds three forms (properties, upload progress, success) in one layout and shows one at a time.
 */
class SemiSetupInforFragment : BaseFragment() {
    /**
     * Set only by newInstance. It receives true only from onClickThumb on a new record and false
     * from every dismissForm call.
     */
    lateinit var callback: (complete: Boolean)->Unit
    /**
     * Set to STATE_UPLOAD_THUMB or STATE_UPDATE_RECORD_INFO just before each network step, so
     * _onError knows which step Retry should run again.
     */
    var state: Int = 0
    lateinit var edtSongTitle: EditText
    lateinit var cbSecurity: CheckBox
    lateinit var tvSecurityDesc: TextView
    /**
     * Receives the name, security and thumbnail changes that are sent to the server.
     */
    lateinit var recordEdit: MSRecord
    /**
     * The record as passed in; it is used for the dialog texts, the delete call and the bus
     * events.
     */
    lateinit var recordOriginal: MSRecord
    var hasCamera = false
    /**
     * Set once the user confirms cancelling an upload, so further taps on the cancel text are
     * ignored.
     */
    var _isCancelUpload = false
    /**
     * Filled by onActivityResult. While the file exists, onClickDone on an existing record uploads
     * it before updating the record.
     */
    var recordThumbLocalFilepath: String? = null

    /**
     * Becomes true only on UploadingHandler code 2. After that, Done and Back dismiss the form
     * instead of offering to delete.
     */
    var isRecordUploaded = false
    var prepareRecord: PrepareSemiRecord? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.semi_setupinfo_fragment, container, false)
    }


    companion object {
        const val SAMPLE_RATE = 44100
        const val STATE_INIT = 0
        const val STATE_UPLOAD_THUMB = 1
        const val STATE_UPDATE_RECORD_INFO = 4

        /**
         * Example: for a record with isCreatingRecord true, both fields point to one object.
         * Otherwise recordEdit is a new MSRecord filled by setInfo, so edits made before saving do
         * not touch the caller's record.
         */
        fun newInstance(record: MSRecord, complete: (complete: Boolean)->Unit): SemiSetupInforFragment {
            val ret = SemiSetupInforFragment()
            ret.callback = complete

            ret.recordOriginal = record
            if (record.isCreatingRecord) ret.recordEdit = record
            else {
                ret.recordEdit = MSRecord()
                ret.recordEdit.setInfo(record)
            }
            return ret
        }
    }

    /**
     * Created in onActivityCreated on the main thread; onError and uploadRecordThumb need it to
     * have been created first.
     */
    lateinit var handler: Handler

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // adding the margin to action bar
        val lp = view(R.id.action_bar_frame).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the action bar below the status bar by that bar's height.
        lp.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.action_bar_frame).layoutParams = lp



        edtSongTitle = editText(R.id.edtSongTitle)
        cbSecurity = checkBox(R.id.cbSecurity)
        tvSecurityDesc = textView(R.id.tvSecurityDesc)

        if (this.recordOriginal.isCreatingRecord) {
            xUtils.trace(String.format("semi: pcm=%s, size=%d", recordOriginal.pcmFilepath, xFileManager.getFileSize(recordOriginal.pcmFilepath)))
        }
        else xUtils.trace("semi is reviewing " + recordOriginal.id)
        // Only the properties form is visible at first; onClickDone and the upload listener switch
        // to the other two.
        view(R.id.formProperties).visibility = View.VISIBLE
        view(R.id.formUpload).visibility = View.GONE
        view(R.id.formSuccess).visibility = View.GONE

        handler = Handler()
        // True if either a rear or a front camera exists; takePhoto uses it to hide the camera
        // option.
        hasCamera = requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)

        // The checkbox starts from the original record's security: public leaves it unchecked, any
        // other value checks it.
        if (recordOriginal.Security == MSRecord.MSSecurityTypePublic) {
            cbSecurity.isChecked = false
            tvSecurityDesc.text = getString(R.string.semi_song_secure_public)
            recordEdit.Security == MSRecord.MSSecurityTypePublic
        }
        else {
            cbSecurity.isChecked = true
            tvSecurityDesc.text = getString(R.string.semi_song_secure_private)
            recordEdit.Security == MSRecord.MSSecurityTypePrivate
        }

        // The row around the checkbox flips it and the description text. recordEdit.Security
        // itself is taken from the checkbox in onClickDone.
        view(R.id.cbSecurity0).setOnClickListener {
            xUtils.trace("click on security")
            cbSecurity.isChecked = !cbSecurity.isChecked
            if (!cbSecurity.isChecked) {
                tvSecurityDesc.text = getString(R.string.semi_song_secure_public)
                recordEdit.Security == MSRecord.MSSecurityTypePublic
            }
            else {
                tvSecurityDesc.text = getString(R.string.semi_song_secure_private)
                recordEdit.Security == MSRecord.MSSecurityTypePrivate
            }
        }

        if (recordEdit.Name != null) {
            edtSongTitle.setText(recordEdit.Name)
        }

        view(R.id.btn_delete_record).setOnClickListener {
            onClickDelete()
        }

        view(R.id.btn_back).setOnClickAction{
            _onBackPressed()
        }

        // A new record hides the on-screen back button, but the hardware back key still reaches
        // _onBackPressed through backListener.
        if (recordOriginal.isCreatingRecord) {
            view(R.id.btn_back).visibility = View.GONE
        }

        view(R.id.btnShareRecord).setOnClickListener {
            onClickShareRecord()
        }

        view(R.id.btnEditThumbnail).setOnClickListener {
            addNewPhoto()
        }

        view(R.id.btn_done).setOnClickListener {
            onClickDone()
        }

        (activity as BaseActivity).addOnBackKeyListener(backListener)


        // Thumbnail choice: recordEdit.ThumbnailUrl if set, else the song thumbnail when
        // Song.SourceType is 0, else the signed-in user's avatar. For example, no URL and
        // SourceType 1 gives the avatar.
        var thumb = recordEdit.ThumbnailUrl
        if (xUtils.isNullString(thumb)) {
            if (recordOriginal.Song.SourceType == 0) {
                thumb = recordOriginal.Song.Thumbnail
            }
            else {
                thumb = Global.getMe().Account.avatar
            }
        }
        if (!xUtils.isNullString(thumb)) {
            // Loaded with a cross-fade and center crop, with a placeholder while loading.
            Glide.with(requireContext()).load(thumb).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.sign_in_thumb)).into(imageView(R.id.thumb))
        }
        view(R.id.thumb).setOnClickListener {
            onClickThumb()
        }

        view(R.id.tvCancelUpload).setOnClickListener {
            onClickCancelUploading()
        }
    }

    /**
     * For a new record it keeps the typed name, then asks to delete if nothing was uploaded, or
     * closes after a successful upload. An existing record just pops without invoking the
     * callback.
     */
    fun _onBackPressed() {
        if (recordEdit.isCreatingRecord)
            recordEdit.Name = edtSongTitle.text.toString().trim()

        if (recordEdit.isCreatingRecord) {
            if (!isRecordUploaded) onClickDelete()
            else dismissForm()

        }
        else {
            popCurrentFragment(false)
            removeBackListener()
        }
    }

    /**
     * Any exception from the cast or the removal is ignored, so this can be called on every exit
     * path.
     */
    fun removeBackListener() {
        try {
            (activity as BaseActivity).removeOnBackKeyListener(backListener)
        }
        catch (ex: Throwable) {}
    }

    /**
     * A new record pops this screen and reports true through the callback. An existing one has its
     * song resources prepared, then opens the studio on action 1; any other action treats o as the
     * error text.
     */
    fun onClickThumb() {

        if (recordEdit.isCreatingRecord) {
            recordEdit.Name = edtSongTitle.text.toString().trim()
            popCurrentFragment(false)
            removeBackListener()
            callback(true)
        }
        else {
            prepareRecord = PrepareSemiRecord()
            prepareRecord!!.prepareRecord(recordEdit, requireActivity(), object : IActionListener {
                override fun onAction(sender: Any?, a: Int, o: Any?) {
                    if (a == 1) onSongResourcesReady(recordEdit)
                    else onError(o as String)
                }

            })
        }
    }

    /**
     * Does nothing while a cancel is already pending or before an upload has started. After
     * confirmation it disables the cancel text and asks the handler to stop.
     */
    fun onClickCancelUploading() {
        if (_isCancelUpload) return

        if (uploadingHandler != null) {
            val alert = AlertDialog.Builder(requireContext())
            alert.setTitle(R.string.warning)
            var msg = getString(R.string.semi_remove_msg)
            msg = String.format(msg, recordOriginal.Name)
            alert.setMessage(msg)
            alert.setPositiveButton(R.string.semi_remove_record_ok) { _: DialogInterface, _: Int ->
                if (uploadingHandler != null) {
                    _isCancelUpload = true
                    textView(R.id.tvCancelUpload).isEnabled = false
                    textView(R.id.tvCancelUpload).text = getText(R.string.cancelling)
                    uploadingHandler?.cancelUpload()
                }
            }
            alert.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->

            }
            alert.show()
        }
    }

    /**
     * A second tap after a successful upload only closes the form.
     */
    fun onClickDone() {
        if (isRecordUploaded) {
            dismissForm()
            return
        }

        xUtils.hideVirtualKeyboard(activity, edtSongTitle)
        recordEdit.Name = edtSongTitle.text.toString().trim()
        // The name is checked after trimming, so a title of only spaces is rejected as empty.
        if (recordEdit.Name.isEmpty()) {
            NotificationUtil.showFail(activity, requireActivity().getString(R.string.record_name_must_not_be_empty))
            return
        }
        // 150 characters or more is rejected, so the longest name accepted is 149.
        if (recordEdit.Name.length >= 150) {
            NotificationUtil.showFail(activity, requireActivity().getString(R.string.record_name_too_long))
            return
        }
        // The checkbox is the only place the saved security comes from: checked gives private,
        // unchecked gives public.
        if (cbSecurity.isChecked) recordEdit.Security = MSRecord.MSSecurityTypePrivate
        else recordEdit.Security = MSRecord.MSSecurityTypePublic

        // a new record is uploaded; an existing one is only edited
        if (recordEdit.isCreatingRecord) {

            // Code 2 switches to the success form and marks the upload done. Any other code closes
            // the form. Both run through runOnUiThread, so the view changes happen on the main
            // thread.
            uploadingHandler = UploadingHandler(view(R.id.formUpload), context, object : IActionListener {
                override fun onAction(sender: Any?, a: Int, o: Any?) {
                    xUtils.trace("UploadingHandler onDone " + a)
                    if (a == 2) {
                        activity!!.runOnUiThread {
                            view(R.id.formUpload).visibility = View.GONE
                            view(R.id.formSuccess).visibility = View.VISIBLE
                            view(R.id.btn_back).visibility = View.GONE
                            view(R.id.btn_delete_record).visibility = View.GONE
                            view(R.id.btn_done).visibility = View.VISIBLE
                            textView(R.id.btn_done).text = getString(R.string.done)
                            textView(R.id.tvTitle).text = getString(R.string.semi_completed_title)
                            isRecordUploaded = true

                            // Posts recordOriginal, which for a new record is the same object that
                            // was just uploaded.
                            EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_RECORD_ADDED, recordOriginal))
                        }
                    }
                    else {
                        activity!!.runOnUiThread {
                            dismissForm()
                        }
                    }
                }

            })
            // The upload starts first, then the properties form is swapped for the progress form
            // and the back and done buttons are hidden.
            uploadingHandler!!.startUploadRecord(recordEdit)

            view(R.id.formProperties).visibility = View.GONE
            view(R.id.formUpload).visibility = View.VISIBLE
            view(R.id.btn_back).visibility = View.GONE
            view(R.id.btn_done).visibility = View.GONE
            textView(R.id.tvTitle).text = getString(R.string.semi_uploading_title)
        }
        else {
            // a newly picked thumbnail is uploaded before the record is updated
            if (xFileManager.isFileExist(recordThumbLocalFilepath)) {
                uploadRecordThumb()
            }
            else updateRecord()
        }
    }

    /**
     * Shows a confirmation with the record name formatted into the message; only the positive
     * button removes the record.
     */
    fun onClickDelete() {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.warning)
        var msg = getString(R.string.semi_remove_msg)
        msg = String.format(msg, recordOriginal.Name)
        alert.setMessage(msg)
        alert.setPositiveButton(R.string.semi_remove_record_ok) { _: DialogInterface, _: Int ->
            doRemoveRecord(recordOriginal)
        }
        alert.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->

        }
        alert.show()
    }

    /**
     * An id of 0 means the record has no server copy, so the form just closes. Otherwise the
     * server delete runs: success posts EVT_RECORD_REMOVED and closes, failure shows the message
     * and keeps the form open.
     */
    internal fun doRemoveRecord(record: MSRecord) {
        if (record.id == 0L) {
            dismissForm()
        }
        else {
            VTDBService.recordSemiDelete(context, record) { code, msg ->
                if (code == ENUM.VTResponseCodeSuccess) {
                    NotificationUtil.showSuccess(requireActivity(), getString(R.string.success))
                    EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_RECORD_REMOVED, recordOriginal))
                    dismissForm()
                }
                else {
                    NotificationUtil.showFail(requireActivity(), msg)
                }
            }
        }
    }

    fun onClickShareRecord() {
        // Pushes the invite screen for the original record on top of this one.
        pushFragment(SemiInviteFriendsFragment.newInstance(recordOriginal,1), true)
    }

    /**
     * Pops the fragment, drops the back-key hook, then reports false to the caller, in that order.
     */
    fun dismissForm() {
        popCurrentFragment(true)
        removeBackListener()
        callback.invoke(false)
    }

    /**
     * state is set first so a failed upload can be retried. Example: account id 42, time 1000
     * seconds and extension jpg give "semi42_1000.jpg".
     */
    fun uploadRecordThumb() {
        state = STATE_UPLOAD_THUMB
        val ext = xUtils.getFileExtension(recordThumbLocalFilepath)
        val fileName = String.format("semi%d_%d.%s", Global.getMe().Account.id, xUtils.timeNowToLongSeconds(), ext)
        showProgress()
        S3Utils.uploadPhoto(fileName, recordThumbLocalFilepath, object : S3UploadManager.IS3UploaderListener {
            override fun onS3Error(requestId: Int, s: String) {
                this@SemiSetupInforFragment.dismissProgress()
                this@SemiSetupInforFragment.onError("Failed to upload thumb")
            }

            override fun onS3UploadDone(requestId: Int, serverFilepath: String) {
                this@SemiSetupInforFragment.dismissProgress()
                // The server path replaces the thumbnail URL, and updateRecord then runs 10 ms
                // later through the handler on the main thread.
                this@SemiSetupInforFragment.recordEdit.ThumbnailUrl = serverFilepath
                handler.postDelayed({
                    updateRecord()
                }, 10)

            }

            override fun onS3Progress(requestId: Int, bytesCurrent: Long, bytesTotal: Long) {
            }

        })
    }


    /**
     * Sends both the original and the edited record. Success posts EVT_RECORD_CHANGED and closes
     * the form; a String error or a VTError's text goes to the error dialog.
     */
    internal fun updateRecord() {
        state = STATE_UPDATE_RECORD_INFO
        showProgress()
        VTDBService.recordSemiEdit(context, recordOriginal, recordEdit, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any) {
                dismissProgress()
                if (code == ENUM.VTResponseCodeSuccess) {
                    EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_RECORD_CHANGED, recordOriginal))
                    dismissForm()
                }
                else {
                    if (data is String) onError(data)
                    else if (data is VTError) {
                        val err = (data as VTError).error
                        onError(err)
                    }
                }
            }

            override fun onActionCompletedWithError(code: Int, error: String) {
                dismissProgress()
                onError(error)
            }
        })
    }

    /**
     * Shows the dialog 10 ms later through the handler, so it is built on the main thread.
     */
    internal fun onError(err: String) {
        handler.postDelayed({
            _onError(err)
        }, 10)
    }



    /**
     * Cancel closes the whole form. Retry runs the thumbnail upload or the record update again
     * according to state; for any other state it only closes the dialog.
     */
    internal fun _onError(err: String) {
        val alert = AlertDialog.Builder(requireContext())
        alert.setTitle(R.string.error)
        alert.setMessage(err)
        alert.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
            dismissForm()
        }
        alert.setPositiveButton(R.string.retry) { _: DialogInterface, _: Int ->
            if (state == STATE_UPLOAD_THUMB) uploadRecordThumb()
            else if (state == STATE_UPDATE_RECORD_INFO) updateRecord()
        }
        alert.show()
    }



    /**
     * Returning true tells BaseActivity the back press was handled here.
     */
    val backListener: BaseActivity.IBackListener  = object : BaseActivity.IBackListener {
        override fun onBackPressed(): Boolean {
            _onBackPressed()
            return true
        }
    }

    /**
     * Non-null only after onClickDone has started uploading a new record; onClickCancelUploading
     * checks it.
     */
    var uploadingHandler: UploadingHandler? = null

    /**
     * Opens the recording studio for the prepared record; called from onClickThumb once
     * PrepareSemiRecord reports action 1.
     */
    open fun onSongResourcesReady(record: MSRecord) {
        SemiStudioRoomActivity.startSemiStudio(record, requireActivity())
    }

    //<editor-fold desc="CHOOSE AVATAR">
    private val REQUEST_PERMISSION_CAMERA_CODE_AVATAR = 2003
    /**
     * Recreated on every takePhoto call; both option handlers dismiss it.
     */
    lateinit var bottomSheet: BottomSheetDialog


    private var permissionsCamera = arrayOf(Manifest.permission.CAMERA)


    /**
     * With camera permission it opens the picker sheet at once. Otherwise it asks for permission,
     * and onRequestPermissionsResult opens the sheet if the permission is granted.
     */
    private fun addNewPhoto() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto(4053)
        } else {
            requestPermissionCamera(REQUEST_PERMISSION_CAMERA_CODE_AVATAR)
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun takePhoto(request_code: Int) {
        bottomSheet = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val sheetView: View = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_avatar, null)
        if (!hasCamera) {
            sheetView.findViewById<View>(R.id.ln_choose_camera).visibility = View.GONE
        }
        sheetView.findViewById<View>(R.id.ln_choose_camera).setOnClickAction {
            val handler = Handler()
            handler.postDelayed(Runnable {
                val intent = Intent(activity, ImagePickerActivity::class.java)
                intent.putExtra("EXTRA_TYPE_PICKER", 2)
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
                intent.putExtra("aspectX", 4)
                intent.putExtra("aspectY", 3)
                intent.putExtra("outputX", 320)
                intent.putExtra("outputY", 240)
                requireActivity().startActivityForResult(intent, request_code)
            }, 100)
            bottomSheet.dismiss()
        }

        sheetView.findViewById<View>(R.id.ln_choose_library).setOnClickAction {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 1)
            intent.putExtra(
                "mode",
                ImagePickerActivity.Mode.CROP
            )
            requireActivity().startActivityForResult(intent, request_code)
            bottomSheet.dismiss()
        }
        bottomSheet.setContentView(sheetView)
        bottomSheet.show()
    }

    private fun requestPermissionCamera(requestPermissionCode: Int) {
        ActivityCompat.requestPermissions(requireActivity(),
                permissionsCamera,
                requestPermissionCode)
    }

    /**
     * The sheet opens only when exactly one result comes back and it is a grant; a denial does
     * nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE_AVATAR) {
            // Request for camera permission.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto(4053)
            }
        }
    }

    /**
     * Path priority: the cropped path, then the path of the intent's data URI, then the intent's
     * action parsed as a URI. Example: no cropped path and no data URI makes it use the action
     * string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4053 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                val ir = ImagePickerActivity.ImageReceiver(data)
                var fileCamera: String? = ir.croppedPath


                if (fileCamera == null) {
                    val uri = data.data
                    if (uri != null) fileCamera = uri.path
                    else fileCamera = Uri.parse(data.action)?.path
                }

                if (!xUtils.isNullString(fileCamera)) {
                    // Stored in the field and on recordEdit, and previewed at once; the upload
                    // itself waits for the next tap on Done.
                    recordThumbLocalFilepath = fileCamera
                    recordEdit.setValue(recordThumbLocalFilepath, "recordThumbLocalFilepath")

                    imageView(R.id.thumb).setImageURI(Uri.fromFile(File(recordThumbLocalFilepath!!)))
                }

            }
        }
    }
    //</editor-fold>
}
