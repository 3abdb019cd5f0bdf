/*
 * Starts video playback once the SurfaceView's surface reports a size. On the UI thread it
 * attaches the surface to pk.videoPlayer, sets the URL, starts playback and calls setSound(false).
 */
package zenrira.com.livekara.liveroom.room

import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.jvm.internal.Ref

class VideoSurfaceCallback(val pk: LiveRoomWatchViewPK, val view: SurfaceView, val url : Ref.ObjectRef<String>) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        pk.activity.runOnUiThread(Runnable {
            // Attach the surface and start the stream only once
            if (!pk.videoPlayerSetResource) {
                pk.videoPlayer!!.setSurface(view.holder.surface)
                // Reads url when the callback runs, so a value assigned after construction is the
                // one used.
                pk.videoPlayer!!.setDataSource(url.element)
                pk.videoPlayerSetResource = true
                pk.videoPlayer!!.start()
                pk.setSound(false)
            }
        })
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

}
