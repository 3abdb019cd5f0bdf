/*
 * Downloads an effect video, caches the bytes under its URL and passes the cached file path to the
 * callback, or null on error or too small a payload.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xHttpBase

internal class EffectVideoDownloadDelegate(private val url: String, private val callback: (String?) -> Unit) : IDownloadDelegate {


    override fun onProgress(http: xHttpBase?, downloaded: Int, totalSize: Int) {

    }

    override fun onDone(http: xHttpBase?, data: xDataOutput?) {
        // Payloads of 30 KB (30720 bytes) or less count as failed; for example a 20000-byte reply
        // gives null.
        if (data != null && data.size() > 30 * 1024) {
            HttpCacher.cacheFile(data.bytes, 0, data.size(), url)

            val f = HttpCacher.getCachedfileFromCache(url)

            callback(f)

        }
        else {
            callback(null)
        }
    }

    override fun onError(http: xHttpBase?, error: String?) {
        callback(null)
    }
}
