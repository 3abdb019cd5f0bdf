/*
 * Receives decoder callbacks for a PrepareSemiRecord and runs each on the owner's handler.
 * Progress updates the dialog message. Completion stores the PCM path and duration, then moves on
 * to the song resource. If the cancel flag is set, either callback becomes a single cancel report
 * instead.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.util.Log

import zenrira.com.livekara.R
import zenrira.com.livekara.audioeffect.codec.AudioDecoderToRaw
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

class DecodeVocalToRawListener(private val owner: PrepareSemiRecord, private val rawFilepath: String, private val downloadingMsg: String) : AudioDecoderToRaw.IM4aToWaveListener {
    override fun onDecodeDone(error: String?) {
        owner.handler.post {
            try {
                if (owner.cancelPreparation) {
                    owner.reportCancel()
                    return@post
                }
                owner.progressDialog!!.dismiss()
                if (error == null) {
                    owner.record.pcmFilepath = rawFilepath
                    // A 17,640,024-byte file gives (17,640,024 - 24) / 4 = 4,410,000, and
                    // 4,410,000 / 44100.0 = 100.0 seconds of Duration.
                    val size = (xFileManager.getFileSize(owner.record.pcmFilepath) - 24) / 4
                    owner.record.Duration = size / 44100.0

                    owner.prepareSongResource()

                } else {
                    // A decoder error is replaced by the fixed cannot_download_audio message, so
                    // the error text itself never reaches the caller.
                    owner.onRecordReady(false, owner.activity.getString(R.string.cannot_download_audio))
                    xUtils.trace("audio decoding ERROR, close PlayerActivity")
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    override fun onDecodeProgress(progress: Float) {
        owner.handler.post {

            try {
                // A cancel is reported once, here or when the decode ends, as a failure with a
                // null message.
                if (owner.cancelPreparation) {
                    owner.reportCancel()
                    return@post
                }
                val msg = String.format("%s: %d%%", downloadingMsg, (progress * 100).toInt())
                Log.e("-", "MediaCodecAudioDecoder: " + msg)
                owner.progressDialog!!.setMessage(msg)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }
}
