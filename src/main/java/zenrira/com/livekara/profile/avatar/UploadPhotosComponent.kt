/*
 * Prepares an avatar photo for upload and tracks that upload's state. initInfo builds one
 * timestamp-based remote name for a small file and one for its "full_" variant. It then decodes
 * the cropped image at croppedPath and writes a full-resolution copy and a downsampled copy into
 * the avatar cache folder. croppedPath must be set before initInfo; otherwise only the names are
 * produced. Status and progress are plain fields, and every progress assignment is forwarded to
 * progressLiveData for observers.
 */
package zenrira.com.livekara.profile.avatar

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.IntDef
import androidx.lifecycle.MutableLiveData
import java.io.ByteArrayOutputStream
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xFileManager

class UploadPhotosComponent {
    /**
     * Fed through postValue, so progress may be set from a worker thread; rapid updates can be
     * merged into the latest value before observers see them.
     */
    var progressLiveData = MutableLiveData<Int>()
    /**
     * Source-only lint annotation that limits status to the STAT_ constants below; it has no
     * runtime effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(STAT_QUEUE, STAT_UPLOADING, STAT_UPLOAD_FULL_SUCCESS, STAT_UPLOAD_FULL_FAIL, STAT_UPLOAD_SUCCESS, STAT_UPLOAD_FAIL, STAT_UPLOADED_PHOTO)
    annotation class Status

    companion object {
        const val STAT_QUEUE = 0
        const val STAT_UPLOADING = 1
        const val STAT_UPLOAD_FULL_SUCCESS = 2
        const val STAT_UPLOAD_FULL_FAIL: Int = 3
        const val STAT_UPLOAD_SUCCESS: Int = 4
        const val STAT_UPLOAD_FAIL: Int = 5
        const val STAT_UPLOADED_PHOTO = 6
    }

    /**
     * Input for initInfo: the file path of the cropped image to decode.
     */
    var croppedPath: String? = null
    var fileName: String? = null
    var fullFileName: String? = null
    var remotePathFull: String? = null

    var remotePath: String? = null
    var localPath: String? = null
    var localPathFull: String? = null
    @Status
    var status: Int = 0
    var progress = 0
        set(value) {
            field = value
            progressLiveData.postValue(value)
        }


    fun initInfo() {

        // Both names share one timestamp so the small and full files pair up, e.g. account 42 at
        // time 1000 gives 42_1000.jpg and full_42_1000.jpg.
        val currentTime = System.currentTimeMillis()
        fileName = String.format("%d_%d.jpg", Global.getMe().Account.id, currentTime)
        fullFileName = String.format("full_%d_%d.jpg", Global.getMe().Account.id, currentTime)

        croppedPath?.let {
            var byteArray = imageToByte(it)
            var os = xDataOutput(100)
            os.write(byteArray)
            // The cache file names are fixed, so each call overwrites the previous temp files; a
            // failed decode writes an empty array here.
            xFileManager.saveFile(os, Global.mAvatarCacheFolder, "avatartemp_full.jpg")
            localPathFull = Global.mAvatarCacheFolder + "/avatartemp_full.jpg"

            byteArray = smallImageToByte(it)
            os = xDataOutput(100)
            os.write(byteArray)
            xFileManager.saveFile(os, Global.mAvatarCacheFolder, "avatartemp.jpg")
            localPath = Global.mAvatarCacheFolder + "/avatartemp.jpg"
        }
    }

    // Facebook avatars are kept as they are; others point to the "full_" variant of the file
    fun setFullFilePath(avatarPath: String) {
        if (avatarPath.startsWith("https://graph.facebook") || avatarPath.startsWith("http://graph.facebook")) {
            remotePathFull = avatarPath
        } else {
            // e.g. .../avatars/42_1000.jpg becomes .../avatars/full_42_1000.jpg; with no slash,
            // lastIndexOf gives -1, so the whole string gets the prefix.
            val ress = avatarPath.substring(avatarPath.lastIndexOf("/") + 1, avatarPath.length)
            val replace = "full_$ress"
            remotePathFull = avatarPath.substring(0, avatarPath.lastIndexOf("/") + 1) + replace
        }
    }

    /**
     * Decodes at a reduced sample size aimed at 150x150, then encodes as PNG, where the quality
     * argument is ignored; a failed decode ends in a caught exception and an empty array.
     */
    private fun smallImageToByte(path: String): ByteArray {
        try {
            val scaledBitmap: Bitmap = decodeSampledBitmapFromResource(path, 150, 150)
            val stream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        } catch (ex: Exception) {
            return ByteArray(0)
        }
    }

    /**
     * Same encoding as smallImageToByte, but decodes the file at full resolution with no sampling.
     */
    private fun imageToByte(path: String): ByteArray {
        try {
            val scaledBitmap = BitmapFactory.decodeFile(path)
            val stream = ByteArrayOutputStream()
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            return stream.toByteArray()
        } catch (ex: Exception) {
            return ByteArray(0)
        }
    }

    /**
     * Returns the power-of-two divisor. Example: for a 1000x800 image and 150x150, the halves are
     * 500 and 400; 1 passes, then 2 (250, 200), then 125 fails, so the result is 4, decoding at
     * 250x200.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        // Stays 1 when the image already fits the requested size, so small images decode unscaled.
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Largest power of 2 that keeps both halved dimensions at least the requested size
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun decodeSampledBitmapFromResource(
        path: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            // This first pass allocates no pixels; it only fills outWidth and outHeight, which
            // calculateInSampleSize reads.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            BitmapFactory.decodeFile(path, this)
        }
    }
}
