/*
 * Prepares a semi record for playback in stages. First it takes the record's vocal audio from the
 * HTTP cache or downloads it. FFmpeg then turns that audio into a temporary WAV, and VTCoreAudio
 * turns the WAV into a raw PCM file whose size sets the record's Duration. Next it fetches the
 * song's backing resource as a YouTube or MP3 download. Every result reaches the caller through
 * onRecordReady, which calls action.onAction with code 1 or 0. prepareRecord must be called first
 * because it fills the lateinit fields, and all stages share progressDialog, handler and the
 * cancel flags.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.util.Log

import com.zentevia.TDownloader

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.audioeffect.deviceinfo.AudioLatency
import zenrira.com.livekara.liveroom.songs.downloaders.IResourceDownloader
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader
import zenrira.com.livekara.liveroom.songs.downloaders.VideoUtils
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.recorder.player.ffmpegcmd.FFmpegCommander
import zenrira.com.livekara.songbook.RecentSongManager
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xUtils

class PrepareSemiRecord {
    lateinit var action: IActionListener
    lateinit var record: MSRecord
    lateinit var handler: Handler
    var progressDialog: ProgressDialog? = null
    lateinit var activity: Activity
    /**
     * Set by cancelPreparation(). Only the decode callbacks read it, so downloads already running
     * are not stopped by it.
     */
    var cancelPreparation = false
    /**
     * Guards reportCancel so that a cancel seen by several callbacks reaches the caller only once.
     */
    private var cancelReported = false

    internal var videoUtils: VideoUtils? = null
    /**
     * Holds whichever downloader is running, first for the record audio and then for the song.
     * Each callback clears it, except when it returns early while singing.
     */
    var mp3Downloader: IResourceDownloader? = null

    /**
     * Handler() binds to the calling thread's Looper, so call this from a thread that has one,
     * normally the UI thread, where the delayed steps later run. A cached record URL skips the
     * download.
     */
    fun prepareRecord(record: MSRecord, activity: Activity, action: IActionListener) {
        this.record = record
        this.action = action
        this.activity = activity
        handler = Handler()

        //Already downloaded
        if (HttpCacher.isCached(record.Url)) {
            decodeVocalToRaw()
        } else {
            downloadRecordAudio()
        }
    }

    fun prepareSongResource() {
        if (record.Song.SourceType == ENUM.MSSongSourceTypeYoutube) {
            prepareYoutubeResource(record.Song)
        } else {
            prepareMp3Resource(record.Song)
        }
    }

    fun cancelPreparation() {
        cancelPreparation = true
    }

    fun reportCancel() {
        if (!cancelReported) {
            cancelReported = true
            onRecordReady(false, null)
        }
    }

    /**
     * The record URL is wrapped in a temporary MSSong because the downloader takes a song. On
     * success, decoding is posted 100 ms later on handler. On error, only errorCode 2 is shown, as
     * a notification, and onRecordReady is not called.
     */
    fun downloadRecordAudio() {
        if (xUtils.isNullString(record.Url)) {
            onRecordReady(false, "Record is broken")
            return
        }

        val song = MSSong()
        song.Source = record.Url
        val owner = this

        mp3Downloader = MP3Downloader(activity, object : ICallback1 {
            override fun onCallback(error: VTError?) {
                if (Global.isSinging()) {
                    return
                }

                if (error == null) {
                    owner.handler.postDelayed({ owner.decodeVocalToRaw() }, 100)
                } else if(error!!.errorCode == 2){
                    NotificationUtil.showFail(owner.activity, error!!.error)
                }

                owner.mp3Downloader = null
            }
        })

        mp3Downloader!!.setTitle(activity.getString(R.string.semi_audio_downloading))
        mp3Downloader!!.startDownloadResource(song)
    }

    /**
     * Shows a non-cancelable dialog. It then reuses an existing PCM file after a 500 ms delay on
     * handler if isDecoded finds one, or converts the cached audio with FFmpeg otherwise.
     */
    fun decodeVocalToRaw() {
        progressDialog = ProgressDialog(activity)
        val title = activity.getString(R.string.validating)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(title)
        progressDialog!!.show()

        val m4aPath = HttpCacher.getCachedfileFromCache(record.Url)
        val rawFilepath = getPCMCapturedFilepath(record)
        if (!isDecoded(record)) {
            decodeVocalToRawFFMpeg()
        } else {
            record.pcmFilepath = rawFilepath
            handler.postDelayed({
                try {
                    progressDialog!!.dismiss()

                    // Duration is recomputed from the reused PCM file's size with the same formula
                    // the decode paths use.
                    val size = (xFileManager.getFileSize(record.pcmFilepath) - 24) / 4
                    record.Duration = size / 44100.0

                    xUtils.trace("audio decoded to RAW")

                    prepareSongResource()

                } catch (e: Throwable) {
                }
            }, 500)
        }
    }

    /**
     * Deletes any earlier temp.wav before converting. videoUtils must already be set, or the !!
     * throws.
     */
    fun _doDecodeM4aToWav() {
        val m4aPath = HttpCacher.getCachedfileFromCache(record.Url)

        val wavPath = Global.mAppFolder + "/temp.wav"
        xFileManager.removeFile(wavPath)
        videoUtils!!.convertM4aToWav(m4aPath, wavPath)
    }

    //Decode WAV to raw PCM
    private fun decodeWavToRaw(wvPath: String, altPcmPath: String) {
        // Writes raw PCM at the device sample rate taken from AudioLatency.
        VTCoreAudio.decodeAudioToRaw(wvPath, altPcmPath, AudioLatency.SAMPLERATE_DEVICE)
    }

    /**
     * Deletes the shared temp.wav, registers the listener, then starts the conversion. Results
     * arrive only through the listener set on the shared FFmpegCommander instance, so setListener
     * must come before convertAudioToWave.
     */
    private fun decodeVocalToRawFFMpeg() {
        val m4aPath = HttpCacher.getCachedfileFromCache(record.Url)

        val wavPath = Global.mAppFolder + "/temp.wav"
        xFileManager.removeFile(wavPath)

        val cmder = FFmpegCommander.getInstance(activity)
        cmder.setListener(object : FFmpegCommander.IFFmpegCmdListener {
            override fun onDone(videoIn: String?, startTime: Float) {
                // A cancel seen at the end skips the PCM step, and reportCancel is posted to
                // handler rather than run on this callback's thread.
                if (cancelPreparation) {
                    handler.post { reportCancel() }
                    return
                }
                // The PCM decode runs on a new thread, and its result is handed back with
                // runOnUiThread before prepareSongResource.
                Thread{
                    try {
                        val altPcmPath = getPCMCapturedFilepath(record)

                        decodeWavToRaw(videoIn!!, altPcmPath)

                        record.pcmFilepath = altPcmPath
                        val size = xFileManager.getFileSize(record.pcmFilepath)

                        // For example, a file of 8,820,024 bytes gives (8,820,024 - 24) / 4 =
                        // 2,205,000, and dividing by 44100.0 gives 50.0 seconds.
                        record.Duration = ((size - 24) / 4) / 44100.0

                        xUtils.trace("audio decoded to RAW: " + size.toString())

                        activity.runOnUiThread{
                            progressDialog?.dismiss()

                            prepareSongResource()
                        }

                    } catch (t: Throwable) {
                        t.printStackTrace()
                        // onRecordReady posts its own work to the UI thread, so it can be called
                        // from this worker thread.
                        onRecordReady(false, activity.getString(R.string.cannot_download_audio))
                    }
                }.start()
            }

            override fun onProgress(progress: Float) {
                handler.post {
                    try {
                        // Cancellation is noticed on a progress tick or when the conversion
                        // ends, and the conversion keeps running. It is reported once as a
                        // failure with a null message.
                        if (cancelPreparation) {
                            reportCancel()
                            return@post
                        }
                        val msg = String.format("%s: %d%%",activity.getString(R.string.validating), (progress * 100).toInt())
                        Log.e("-", "MediaCodecAudioDecoder: " + msg)
                        progressDialog!!.setMessage(msg)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // A failed conversion dismisses the dialog and reports the fixed cannot_download_audio
            // message. The error argument is not passed on.
            override fun onError(error: String?) {
                activity.runOnUiThread{
                    try{
                        progressDialog?.dismiss()
                        onRecordReady(false, activity.getString(R.string.cannot_download_audio))
                    } catch(e: Throwable) {
                        e.printStackTrace()
                    }
                }

                xUtils.trace("audio decoding ERROR, close PlayerActivity")
            }

        })

        cmder.convertAudioToWave(m4aPath, wavPath)
    }

    /**
     * On success, the song's cached source is decoded to the song's own PCM path. A result code of
     * 1 also records the use with VTDBService, increments CountPlay and adds the record to the
     * recent list. Ten ms later the dialog is dismissed and the caller gets code 1 or 0 along with
     * the record. On failure the caller gets code 0 with the message, which is null after a
     * cancel.
     */
    fun onRecordReady(ok: Boolean, error: String?) {
        if (ok) {
            activity.runOnUiThread {
                val title = activity.getString(R.string.starting)
                progressDialog?.setMessage(title)

                val file = HttpCacher.getCachedfileFromCache(record.Song.Source)
                if(file != null) {
                    //decoding audio to raw
                    val dstPath = record.Song.getDecodedPcm()
                    // Removes earlier output so the decoder writes a fresh file.
                    xFileManager.removeFile(dstPath)

                    VTCoreAudio.decodeAudioToRawFFMpeg(file, dstPath, object : IActionListener {
                        override fun onAction(sender: Any?, code: Int, value: Any?) {
                            if (code == 1) {
                                VTDBService.recordSemiDidUse(activity, record, null)
                                record.CountPlay += 1
                                RecentSongManager.getInstance().addSongSemiToRecent(record)
                            }

                            handler.postDelayed({
                                progressDialog?.dismiss()

                                if (code == 1)
                                    // Inside the object expression, this is the anonymous
                                    // IActionListener, so the sender differs from the
                                    // this@PrepareSemiRecord used in the failure branch.
                                    action.onAction(this, 1, record)
                                else
                                    action.onAction(this, 0, record)

                            }, 10)
                        }
                    })
                }
            }
        } else {
            activity.runOnUiThread {
                try {
                    progressDialog?.dismiss()
                    action.onAction(this@PrepareSemiRecord, 0, error)
                } catch (e: Throwable) {
                }
            }

        }
    }

    /**
     * A cached YouTube source is ready at once. Otherwise TDownloader fetches it, and only success
     * or errorCode 2 reach onRecordReady.
     */
    fun prepareYoutubeResource(song: MSSong) {
        if (HttpCacher.isCached(song.Source)) {
            onRecordReady(true, null)
            return
        }

        mp3Downloader = TDownloader(activity, object : ICallback1 {
            override fun onCallback(error: VTError?) {
                if (Global.isSinging()) {
                    return
                }

                if (error == null) {
                    onRecordReady(true, null)
                } else if(error!!.errorCode == 2){
                    onRecordReady(false, error!!.error)
                }

                mp3Downloader = null
            }
        })
        mp3Downloader!!.startDownloadResource(song)
    }

    fun prepareMp3Resource(song: MSSong) {
        // An MP3 song counts as ready only when its audio is cached and its XmlUrl is either empty
        // or also cached. Otherwise MP3Downloader fetches it, and only success or errorCode 2
        // reach onRecordReady.
        if (HttpCacher.isCached(song.Source) && (xUtils.isNullString(song.XmlUrl) || HttpCacher.isCached(song.XmlUrl))) {
            onRecordReady(true, null)
            return
        }

        val owner = this
        mp3Downloader = MP3Downloader(activity, object : ICallback1 {
            override fun onCallback(error: VTError?) {
                if (Global.isSinging()) {
                    return
                }

                if (error == null) {
                    owner.onRecordReady(true, null)
                } else if(error!!.errorCode == 2){
                    owner.onRecordReady(false, error!!.error)
                }

                owner.mp3Downloader = null
            }
        })
        mp3Downloader!!.startDownloadResource(song)
    }

    companion object {

        fun getPCMCapturedFilepath(record: MSRecord): String{
            // For a cached file a.m4a this gives a.m4a_semi.pcm, so the PCM file sits next to the
            // cached audio and follows its path.
            return HttpCacher.getCachedfileFromCache(record.Url) + "_semi.pcm"
        }

        fun isDecoded(record: MSRecord): Boolean{
            // A PCM file of 102,400 bytes or less counts as not decoded, so decodeVocalToRaw
            // converts the audio again.
            return xFileManager.getFileSize(getPCMCapturedFilepath(record)) > 100L * 1024
        }
    }
}
