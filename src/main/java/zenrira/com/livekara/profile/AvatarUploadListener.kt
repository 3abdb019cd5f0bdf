/*
 * Bridges S3 upload callbacks into a Flowable emitter: a finished upload emits its URL, an error
 * emits a failure, and progress is ignored.
 */
package zenrira.com.livekara.profile

import io.reactivex.FlowableEmitter

import zenrira.com.livekara.utils.s3.S3UploadManager

class AvatarUploadListener internal constructor(
    private val emitter: FlowableEmitter<String>
) : S3UploadManager.IS3UploaderListener {
    override fun onS3Progress(requestID: Int, current: Long, total: Long) {}

    override fun onS3Error(requestID: Int, msg: String?) {
        if (!emitter.isCancelled) {
            // The S3 message is not passed on; subscribers only see this fixed text.
            emitter.onError(Throwable("Failed to upload avatar"))
        }
    }

    override fun onS3UploadDone(requestID: Int, domainUrl: String?) {
        // A cancelled emitter gets nothing, and a null URL emits nothing either.
        if (!emitter.isCancelled && domainUrl != null) {
            emitter.onNext(domainUrl)
        }
    }
}
