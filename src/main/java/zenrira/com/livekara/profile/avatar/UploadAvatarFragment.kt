/*
 * Lets the user edit their list of profile photos and save it. The current account photo paths are
 * loaded into a grid together with a trailing "add" cell. Photos can be added through a crop
 * picker, rearranged by touch gestures and removed. On save, waiting photos are uploaded to S3 one
 * at a time, first the full-size file and then the avatar file, each success calling back into
 * uploadNewPhotos. When nothing is pending or failed, the remote paths are saved through
 * VTDBService, then old S3 objects that are no longer in the account's photo list are deleted one
 * by one. All subscriptions go into one CompositeDisposable, which is cleared in onDestroy.
 */
package zenrira.com.livekara.profile.avatar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.observeOnMain
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.image.ImagePickerActivity
import zenrira.com.livekara.utils.s3.S3UploadManager
import zenrira.com.livekara.utils.s3.S3Utils
import zenrira.com.livekara.utils.view.SimpleItemTouchHelperCallback

class UploadAvatarFragment : BaseFragment() {
    lateinit var bottomSheet: BottomSheetDialog
    /**
     * True when the device reports a back or front camera; when false, the camera choice is hidden
     * in the picker sheet.
     */
    private var hasCamera = false
    lateinit var mAdapter: UploadAvatarAdapter

    /**
     * Permission request code for camera access; onRequestPermissionsResult matches it before
     * opening the picker sheet.
     */
    private val REQUEST_PERMISSION_CAMERA_CODE_AVATAR = 2004

    /**
     * Last image path taken from the picker result; it is kept only long enough to insert it into
     * the adapter.
     */
    private var avatarPath: String? = null

    /**
     * Snapshot of the adapter list taken on save, including the null "add" cell. The upload chain
     * scans it for statuses and uses indexOf on it to pick the cells to refresh.
     */
    val _avatarArray = ArrayList<UploadPhotosComponent?>()
    /**
     * Remote paths present when the screen opened. After a successful save they are the candidates
     * for S3 deletion, and each one is removed as its deletion starts.
     */
    private val _oldAvatarArray = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload_avatar, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pushes the action bar down by the status bar height so it sits below the status bar.
        val actionbar = view<View>(R.id.actionbar)
        val params = actionbar.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = params
        // initView must run first, because initData calls mAdapter.setData and mAdapter is
        // lateinit.
        initView()
        initData()
    }

    private fun initView() {
        // Elvis binds tighter than ||, so a null packageManager counts as "no camera" for each
        // feature check.
        hasCamera = requireActivity().packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                ?: false || requireActivity().packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                ?: false
        mAdapter = UploadAvatarAdapter(object : UploadAvatarAdapter.IAvatarAction {
            override fun onAvatarClick(component: UploadPhotosComponent?) {
                showFullAvatar(component)
            }

            // Resetting the status lets the next uploadNewPhotos pass pick this entry, unless an
            // earlier entry is also waiting.
            override fun onRetry(position: Int) {
                // 0: waiting for upload
                _avatarArray[position]?.status = 0
                uploadNewPhotos()
            }

            // For example, 20 photos plus the null cell give a size of 21, so the add is refused.
            override fun onAddNewAvatar() {
                // The list holds one extra null entry for the "add" cell
                if (mAdapter.listPhotos.size >= 21) {
                    showFail("Max 20 photos")
                } else {
                    addNewPhoto()
                }
            }

            override fun onRemoveAvatar(position: Int) {
                showConfirmDeleteDialog(position)
            }
        })
        // Two-column grid. The ItemTouchHelper routes touch gestures to mAdapter through
        // SimpleItemTouchHelperCallback.
        recyclerView(R.id.rv_upload_avatar).apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)

            val callback = SimpleItemTouchHelperCallback(mAdapter)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(this)
        }
        textView(R.id.btn_send).apply {
            text = getString(R.string.save)
            visibility = View.VISIBLE
            setOnClickAction {
                onSaveChangeAvatar()
            }
        }
        textView(R.id.tv_title).text = getString(R.string.edit_avatar)
        view<View>(R.id.btn_back).apply {
            setOnClickAction {
                requireActivity().onBackPressed()

            }
        }
    }

    /**
     * Prefers the uploaded full-size path and falls back to the local cropped file. The null "add"
     * cell, or blank paths in both fields, does nothing. The inner return leaves the whole
     * function, so only one fragment is pushed.
     */
    private fun showFullAvatar(component: UploadPhotosComponent?) {
        component?.let {
            it.remotePathFull?.let {
                if (!it.isBlank()) {
                    pushFragment(FullPhotosFragment.newInstance(it), true)
                    return
                }
            }
            it.croppedPath?.let {
                if (!it.isBlank()) {
                    pushFragment(FullPhotosFragment.newInstance(it), true)
                }
            }
        }
    }

    /**
     * Removal only changes the adapter list. S3 objects are deleted later by deleteOldImage, and
     * only after a successful save. The position is captured when the dialog is built.
     */
    private fun showConfirmDeleteDialog(position: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.remove_avatar)
            .setMessage(R.string.confirm_delete_photo)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                mAdapter.listPhotos.removeAt(position)
                mAdapter.notifyItemRemoved(position)
            }
        builder.create().show()
    }

    private fun onSaveChangeAvatar() {
        // Rebuilds the snapshot from the adapter, so any reordering and removal done so far
        // defines the order of the saved list.
        _avatarArray.clear()
        _avatarArray.addAll(mAdapter.listPhotos)

        if (isNetworkAvailable(requireContext())) {
            uploadNewPhotos()
        } else {
            showFail(getString(R.string.internet_offline))
        }
    }

    /**
     * Starts the first waiting (status 0) entry only, then returns. Each success callback calls
     * this method again, so uploads run one after another. For example, statuses [6, 0, 0, null]
     * upload index 1 first. When it reaches 4, the next call uploads index 2, and the call that
     * sees [6, 4, 4, null] saves the list. A remaining failed entry (3 or 5) stops the save until
     * the user retries or ignores it.
     */
    internal fun uploadNewPhotos() {
        var didUploadComplete = true

        for (i in _avatarArray.indices) {
            if (_avatarArray[i]?.status == 0) {
                saveAndUploadFullViewAvatar(_avatarArray[i])
                didUploadComplete = false
                break
            }
        }

        if (didUploadComplete) {
            // 5: avatar upload failed, 3: full photo upload failed
            for (i in _avatarArray.indices) {
                if (_avatarArray[i]?.status == 5
                    || _avatarArray[i]?.status == 3
                ) {
                    return
                }
            }
        }

        if (didUploadComplete) {
            didUploadComplete()
        }
    }

    /**
     * Collects remotePath from every non-null entry in list order. Existing photos already carry
     * their server path (status 6), and new ones got theirs at status 4. Entries without a
     * remotePath are skipped. On success the progress indicator stays up until deleteOldImage
     * finishes; on error it is dismissed here.
     */
    private fun didUploadComplete() {
        if (isNetworkAvailable(requireContext())) {
            val list = ArrayList<String>()
            for (component in _avatarArray) {
                component?.remotePath?.let {
                    list.add(it)
                }
            }

            showProgress()
            VTDBService.userSavePhotos(requireActivity(), list, object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    if (error == null) {
                        showSuccess(getString(R.string.success))
                        // Old files are deleted only after the server has accepted the new list.
                        deleteOldImage()
                        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_PHOTOS_UPDATE, null))
                    } else {
                        dismissProgress()
                        showFail(error)
                    }
                }
            })
        } else {
            showFail(getString(R.string.internet_offline))
        }
    }

    /**
     * Handles one old path per call. It finds the first old path not present in
     * Global.getMe().Account.Photos, starts deleting it and its "full_" variant, removes it from
     * _oldAvatarArray and returns. The subscriber then calls this method again for the next path.
     * Once no old path is left to delete, the loop ends and the progress indicator is dismissed.
     */
    private fun deleteOldImage() {
        for (i in _oldAvatarArray.indices) {
            val objectKey = _oldAvatarArray[i]
            var deleteThisFile = true
            val listAvatar = Global.getMe().Account.Photos
            for (j in 0 until listAvatar.size) {
                if (listAvatar[j] == objectKey) {
                    deleteThisFile = false
                    break
                }
            }
            if (deleteThisFile) {
                // The avatar-file delete emits its key whether the S3 call failed or not. The
                // flatMap then deletes the matching full-size file, and its emission triggers the
                // next pass.
                val observable1 = Flowable.create<String>({ emitter ->
                    S3Utils.deleteFile(objectKey, object : S3UploadManager.IS3Actionlistener {
                        override fun onS3ActionDone(error: String?) {
                            if (error != null){
                                Timber.d("Delete Old File Fail")
                            }else{
                                Timber.d("Delete Old File : $objectKey")
                            }
                            if (!emitter.isCancelled) {
                                emitter.onNext(objectKey)
                            }
                        }

                    })
                }, BackpressureStrategy.BUFFER)
                    .flatMap { avatarS3Path: String? ->

                        Flowable.create<String>({ emitter ->
                            val fullFilePath: String = getFullFilePath(avatarS3Path!!)
                            S3Utils.deleteFile(fullFilePath, object : S3UploadManager.IS3Actionlistener {
                                override fun onS3ActionDone(error: String?) {
                                    if (error != null){
                                        Timber.d("Delete Old Full File Fail")
                                    }else{
                                        Timber.d("Delete Old Full File : $objectKey")
                                    }
                                    if (!emitter.isCancelled) {
                                        emitter.onNext(fullFilePath)
                                    }
                                }

                            })
                        }, BackpressureStrategy.BUFFER)
                    }.observeOnMain()

                val disposable2 = observable1.subscribe(
                    { newPath ->
                        Timber.d("Delete photo success: $newPath")
                        deleteOldImage()
                    },
                    { error ->
                        Timber.d("Delete photo failed ${error.message}")

                    })
                addDisposable(disposable2)

                // Removed before the async work finishes, so the recursive call cannot pick the
                // same key again.
                _oldAvatarArray.remove(objectKey)
                return
            }
        }
        dismissProgress()
    }

    /**
     * Prefixes the file name with "full_" and keeps the folder. For example, "photos/u1/abc.jpg"
     * becomes "photos/u1/full_abc.jpg". With no slash, lastIndexOf gives -1, so "abc.jpg" becomes
     * "full_abc.jpg".
     */
    private fun getFullFilePath(avatarPath: String): String {
        val avatarName = avatarPath.substring(avatarPath.lastIndexOf("/") + 1, avatarPath.length)
        val fullName = "full_$avatarName"
        var path = avatarPath.substring(0, avatarPath.lastIndexOf("/") + 1)
        path += fullName
        return path
    }

    /**
     * First upload stage, for the full-size file. Status 1 marks it as in progress. Success stores
     * remotePathFull, sets status 2 and starts the avatar stage. Failure sets status 3 and offers
     * retry or ignore. An entry with a null or blank croppedPath is not uploaded and keeps its
     * status.
     */
    private fun saveAndUploadFullViewAvatar(component: UploadPhotosComponent?) {
        component?.let {
            // The observer is tied to the view lifecycle and refreshes this entry's cell on each
            // progress value.
            it.progressLiveData.observe(viewLifecycleOwner, Observer { integer ->
                Timber.d("progress = $integer")
                mAdapter.notifyItemChanged(_avatarArray.indexOf(it))
            })

            it.croppedPath?.let {
                if (it.isNotBlank()) {
                    Timber.d("Upload new photo : ${component.croppedPath}")
                    component.status = 1
                    mAdapter.notifyItemChanged(_avatarArray.indexOf(component))
                    val observable1 = Flowable.create<String>({ emitter ->
                        component.initInfo()
                        // initInfo runs inside the emitter, so it runs at subscription, right
                        // before fullFileName and localPathFull are read.
                        S3Utils.uploadPhoto(component.fullFileName, component.localPathFull, object : S3UploadManager.IS3UploaderListener {
                            override fun onS3Progress(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                                Timber.d("bytesCurrent = $bytesCurrent / bytesTotal = $bytesTotal")
                                // Integer percentage; for example, 512000 of 1024000 bytes gives
                                // 50.
                                component.progress = ((bytesCurrent * 100) / bytesTotal).toInt()
                            }

                            override fun onS3UploadDone(id: Int, url: String?) {
                                if (!emitter.isCancelled && url != null) {
                                    emitter.onNext(url)
                                }
                            }

                            override fun onS3Error(id: Int, error: String?) {
                                if (!emitter.isCancelled) {
                                    emitter.onError(Throwable("Failed to upload avatar"))
                                }
                            }
                        })
                    }, BackpressureStrategy.BUFFER).observeOnMain()

                    val disposable2 = observable1.subscribe(
                        { newPath ->
                            Timber.d("Upload full photo success: $newPath")
                            component.remotePathFull = newPath
                            component.status = 2
                            mAdapter.notifyItemChanged(_avatarArray.indexOf(component))
                            saveAndUploadAvatar(component)
                        },
                        {
                            Timber.d("Upload full photo failed")
                            component.status = 3
                            mAdapter.notifyItemChanged(_avatarArray.indexOf(component))
                            showUploadAgainDialog(component, _avatarArray.indexOf(component))
                        })
                    addDisposable(disposable2)
                }
            }
        }
    }

    /**
     * position is the index in _avatarArray, while the adapter position is looked up separately by
     * identity. Ignore drops the photo from both lists and continues with the next waiting entry.
     * Retry sets the status back to 0 and restarts the chain.
     */
    internal fun showUploadAgainDialog(comp: UploadPhotosComponent, position: Int) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
            .setMessage(R.string.upload_failed_mess)
        builder.setNegativeButton(R.string.ignore) { _, _ ->
            val adapterPosition = mAdapter.listPhotos.indexOf(comp)
            _avatarArray.removeAt(position)
            mAdapter.listPhotos.remove(comp)
            if (adapterPosition >= 0) {
                mAdapter.notifyItemRemoved(adapterPosition)
            }
            uploadNewPhotos()
        }
        builder.setPositiveButton(R.string.retry) { _, _ ->
            comp.status = 0
            mAdapter.notifyItemChanged(position)
            uploadNewPhotos()
        }

        builder.create().show()
    }

    /**
     * Second upload stage, for the avatar-size file (fileName and localPath). Success stores
     * remotePath, sets status 4 and calls uploadNewPhotos for the next entry or the final save.
     * Failure sets status 5 and shows the retry dialog.
     */
    internal fun saveAndUploadAvatar(component: UploadPhotosComponent?) {
        component?.let {
            it.croppedPath?.let {
                if (it.isNotBlank()) {
                    val observable1 = Flowable.create<String>({ emitter ->
                        S3Utils.uploadPhoto(component.fileName, component.localPath, object : S3UploadManager.IS3UploaderListener {
                            override fun onS3Progress(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                                component.progress = ((bytesCurrent * 100) / bytesTotal).toInt()

                            }

                            override fun onS3UploadDone(id: Int, url: String?) {
                                if (!emitter.isCancelled && url != null) {
                                    emitter.onNext(url)
                                }
                            }

                            override fun onS3Error(id: Int, error: String?) {
                                if (!emitter.isCancelled) {
                                    emitter.onError(Throwable("Failed to upload avatar"))
                                }
                            }
                        })
                    }, BackpressureStrategy.BUFFER).observeOnMain()

                    val disposable2 = observable1.subscribe(
                        { newPath ->
                            Timber.d("Upload photo success: $newPath")
                            component.remotePath = newPath
                            component.status = 4
                            mAdapter.notifyItemChanged(_avatarArray.indexOf(component))
                            uploadNewPhotos()
                        },
                        { error ->
                            Timber.d("Upload photo failed")
                            component.status = 5
                            mAdapter.notifyItemChanged(_avatarArray.indexOf(component))
                            showUploadAgainDialog(component, _avatarArray.indexOf(component))
                        })
                    addDisposable(disposable2)
                }
            }
        }
    }

    /**
     * Cleared in onDestroy. The emitters check isCancelled before emitting, so late S3 callbacks
     * are dropped after disposal.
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
     * Each server path becomes a status-6 component with its remote path and derived full path. It
     * is also recorded in _oldAvatarArray, so it can be deleted later if the save leaves it out.
     */
    private fun initData() {
        val filePaths = ArrayList<String>()
        filePaths.addAll(Global.getMe().Account.Photos)

        for (path in filePaths) {
            val component = UploadPhotosComponent()
            // 6: already stored on the server
            component.status = 6
            component.remotePath = path
            path?.let { component.setFullFilePath(it) }
            _avatarArray.add(component)
            _oldAvatarArray.add(path)
        }

        // Trailing null entry is the "add photo" cell
        _avatarArray.add(null)

        mAdapter.setData(_avatarArray)
    }

    /**
     * The picker sheet opens only after camera permission is granted, even for the library choice.
     * Otherwise permission is requested, and onRequestPermissionsResult opens the sheet once it is
     * granted.
     */
    private fun addNewPhoto() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            takePhoto(4053)
        } else {
            requestPermissionCamera(REQUEST_PERMISSION_CAMERA_CODE_AVATAR)
        }
    }

    /**
     * The camera choice starts ImagePickerActivity with type 2, a 1:1 crop and 1024x1024 output.
     * It is posted on a Handler 100 ms later while the sheet is dismissed at once. The library
     * choice uses type 1 with crop mode only. Both are started from the activity with request code
     * 4053.
     */
    private fun takePhoto(request_code: Int) {
        bottomSheet = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        val sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_avatar, null)
        if (!hasCamera) {
            sheetView.findViewById<View>(R.id.ln_choose_camera).visibility = View.GONE
        }

        sheetView.findViewById<View>(R.id.ln_choose_camera).setOnClickAction {
            val handler = Handler()
            handler.postDelayed({
                val intent = Intent(activity, ImagePickerActivity::class.java)
                intent.putExtra("EXTRA_TYPE_PICKER", 2)
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
                intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
                intent.putExtra("aspectX", 1)
                intent.putExtra("aspectY", 1)
                intent.putExtra("outputX", 1024)
                intent.putExtra("outputY", 1024)
                requireActivity().startActivityForResult(intent, request_code)
            }, 100)
            bottomSheet.dismiss()
        }

        sheetView.findViewById<View>(R.id.ln_choose_library).setOnClickAction {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("EXTRA_TYPE_PICKER", 1)
            intent.putExtra("mode", ImagePickerActivity.Mode.CROP)
            requireActivity().startActivityForResult(intent, request_code)
            bottomSheet.dismiss()
        }

        bottomSheet.setContentView(sheetView)
        bottomSheet.show()
    }

    private val permissionsCamera = arrayOf(Manifest.permission.CAMERA)
    private fun requestPermissionCamera(requestPermissionCode: Int) {
        ActivityCompat.requestPermissions(requireActivity(), permissionsCamera, requestPermissionCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE_AVATAR) {
            // Accepts only a single granted result for the one requested permission.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto(4053)
            }
        }
    }

    /**
     * Takes the cropped path from ImageReceiver first. Failing that, it uses the path of the
     * intent data, or else the intent action parsed as a Uri. A non-empty path is inserted as a
     * new avatar cell; an empty or null one is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 4053 && resultCode == Activity.RESULT_OK) {
            intent?.let {
                var path = ImagePickerActivity.ImageReceiver(it).croppedPath
                if (path == null) {
                    val filePath = it.data
                    path = if (filePath != null) filePath.path else Uri.parse(intent.action)?.path
                }
                avatarPath = path

                avatarPath?.let {
                    if (it.isNotEmpty()) {
                        mAdapter.insertNewAvatar(avatarPath)
                    }
                }
            }
        }
    }
}
