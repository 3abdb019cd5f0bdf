/*
 * Listens for S3 upload events for a saved room's cover and only logs success or failure. Progress
 * is ignored, and the returned URL is not stored.
 */
package zenrira.com.livekara.room_creation.create

import timber.log.Timber
import zenrira.com.livekara.utils.s3.S3UploadManager

class SaveRoomCoverUploadListener internal constructor() : S3UploadManager.IS3UploaderListener {

    override fun onS3Progress(id: Int, bytesCurrent: Long, bytesTotal: Long) {

    }

    override fun onS3UploadDone(id: Int, url: String?) {
        Timber.d("upload Room Cover Success")
    }

    override fun onS3Error(id: Int, error: String?) {
        Timber.d("upload Room Cover Failed")
    }
}
