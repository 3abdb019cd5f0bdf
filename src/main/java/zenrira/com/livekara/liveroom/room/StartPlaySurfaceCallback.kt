/*
 * Starts the watch view's shared video player once its surface reports a size: on the UI thread it
 * binds the surface, sets the URL, marks the resource set, starts playback and calls
 * setSound(false). Destroying the surface stops and clears the player and resets the wrapper's
 * tag.
 */
package zenrira.com.livekara.liveroom.room

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import kotlin.jvm.internal.Ref

internal class StartPlaySurfaceCallback(
        private val watchView: LiveRoomWatchView,
        private val videoSurface: SurfaceView,
        private val url: Ref.ObjectRef<String>,
        private val videoWrapper: Ref.ObjectRef<View?>
) : SurfaceHolder.Callback {

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {

    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        watchView.activity.runOnUiThread {
            // The flag makes later surfaceChanged calls, such as on resize, skip setup so playback
            // is not set up twice.
            if (!watchView.videoPlayerSetResource) {
                watchView.videoPlayer!!.setSurface(videoSurface.holder.surface)
                watchView.videoPlayer!!.setDataSource(url.element)
                watchView.videoPlayerSetResource = true
                watchView.videoPlayer!!.start()
                watchView.setSound(false)
            }
        }
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        try {
            if (watchView.videoPlayer != null) {
                watchView.videoPlayer!!.stop()
            }

            watchView.videoPlayer = null

            videoWrapper.element!!.tag = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
