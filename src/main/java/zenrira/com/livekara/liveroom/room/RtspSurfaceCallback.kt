/*
 * Connects an RTSP player to a SurfaceView: once the surface is created the player is given that
 * surface and the stream URL and started, and each surface change sets the view up as a
 * transparent media overlay.
 */
package zenrira.com.livekara.liveroom.room

import android.graphics.PixelFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.fentarel.videostreaming.RTSPPlayer
import zenrira.com.livekara.xlib.xUtils

class RtspSurfaceCallback(private val videoSurface: SurfaceView,
                          private val fragment: LiveRoomFragment,
                          private val player: RTSPPlayer, private val url: String) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Puts this surface above another SurfaceView in the window while keeping it behind the
        // window's normal views.
        videoSurface.setZOrderMediaOverlay(true)

        videoSurface.getHolder().setFormat(PixelFormat.TRANSPARENT)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Nothing
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val act = fragment.requireActivity()
        // Player setup is posted to the activity's UI thread; requireActivity throws if the
        // fragment is no longer attached when the surface is created.
        act.runOnUiThread {
            player.setSurface(videoSurface.holder.surface)
            player.setDataSource(url)
            player.start()
            // The prepared listener is registered after start, and once it fires the volume is set
            // to 0.9 on both channels; any error there is printed instead of propagated.
            player.setOnPreparedListener {
                try {
                    xUtils.trace("MC VideoPlayer prepared, now set volume")
                    player.setVolume(0.9f, 0.9f)

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
