/*
 * Hides the watch view's register-song panel when its animation ends and then runs the optional
 * callback, unless the watch view was destroyed first.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.animation.Animation

internal class AnimateControlRightLeftRegisterListener(private val watchView: LiveRoomWatchView, private val callback: (() -> Unit)?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // Skipping after destruction avoids changing a torn-down room's views.
        if (watchView.isDestroyed)
            return
        watchView.registerSongViewParent.visibility = View.GONE

        callback?.invoke()
    }


    override fun onAnimationRepeat(animation: Animation?) {

    }
}
