package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.animation.Animation

internal class AnimateControlListener(private val watchView: LiveRoomWatchView, private val view: View, private val callback: (() -> Unit)?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // After the watch view is destroyed, skip both hiding and the callback so nothing touches
        // a torn-down screen.
        if (watchView.isDestroyed)
            return
        view.visibility = View.GONE
        callback?.invoke()
    }


    override fun onAnimationRepeat(animation: Animation?) {

    }
}
