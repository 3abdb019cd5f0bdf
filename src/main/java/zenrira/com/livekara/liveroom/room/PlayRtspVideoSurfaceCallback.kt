/*
 * Plays an RTSP stream on a surface view: creating the surface binds it to the player and
 * schedules start a second later, destroying it cancels that start, stops the player and clears
 * the wrapper's tag. Each surface change makes it a transparent media overlay.
 */
package zenrira.com.livekara.liveroom.room

import android.graphics.PixelFormat
import android.os.Handler
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.fentarel.videostreaming.RTSPPlayer
import kotlin.jvm.internal.Ref

internal class PlayRtspVideoSurfaceCallback(
        private val videoSurface: SurfaceView,
        private val player: RTSPPlayer,
        private val videoWrapper: Ref.ObjectRef<View?>,
        private val url: String
) : SurfaceHolder.Callback {

    /**
     * Kept so surfaceDestroyed can drop a delayed start that has not run yet.
     */
    private var pendingHandler: Handler? = null

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        player.setSurface(videoSurface.holder.surface)

        // start playback a second after the surface is ready
        val handle = Handler()
        pendingHandler = handle
        handle.postDelayed({
            try {
                player.setDataSource(url)
                player.start()
                player.setVolume(9f, 0.9f)
            }
            catch (e: Throwable) {
                e.printStackTrace()
            }
        }, 1000)
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        videoSurface.setZOrderMediaOverlay(true)
        videoSurface.holder.setFormat(PixelFormat.TRANSPARENT)
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // Cancelling first keeps the delayed start from running on a player that was just stopped.
        pendingHandler?.removeCallbacksAndMessages(null)
        pendingHandler = null
        try {
            player.stop()

            videoWrapper.element!!.tag = null
        }
        catch (ignored: Throwable) {
        }
    }
}
