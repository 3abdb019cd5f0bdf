/*
 * A PK-mode songbook that reuses OnlineSongbookFragment; newInstance sets the live room, the type
 * and the callback. When a chosen song's resources are ready, it records the song as recent and
 * decodes its cached audio file to PCM. On the UI thread it then dismisses the progress indicator
 * and calls the callback with 1 if the decode reports action 1, and with 0 otherwise.
 */
package zenrira.com.livekara.liveroom.pk

import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.liveroom.songs.choose.OnlineSongbookFragment
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.songbook.RecentSongManager
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener

class SongbookFragmentPK : OnlineSongbookFragment() {
    companion object {
        fun newInstance(vtLiveRoom:VTLiveRoom, type:Int, callback:(Int, Any?)->Unit): SongbookFragmentPK {
            val fragment =  SongbookFragmentPK()
            fragment.vtLiveRoom = vtLiveRoom
            fragment.mType = type
            fragment.callback = callback
            return fragment
        }
    }

    override fun onSongResourcesReady(song: MSSong) {
        RecentSongManager.getInstance().addSongToRecent(song)

        // decode the cached audio to raw PCM, then report the result on the UI thread
        val file: String? = HttpCacher.getCachedfileFromCache(song.Source)

        // Without a cached file nothing is decoded and the callback is not called.
        if (file != null)
        VTCoreAudio.decodeAudioToRawFFMpeg(file, song.getDecodedPcm(), object : IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                // activity!! throws if the fragment is detached by the time decoding ends; the
                // catch prints the error and the callback is skipped.
                try {
                    activity!!.runOnUiThread {
                        dismissProgress()
                        // Action 1 from the decoder maps to 1; any other action maps to 0.
                        if (a == 1) {
                            callback.invoke(1, song)
                        } else {
                            callback.invoke(0, song)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })
    }
}
