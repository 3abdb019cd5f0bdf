/*
 * Hides the animated view with GONE when the animation ends and then runs the optional callback;
 * start and repeat leave the view untouched.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.animation.Animation

class AnimateControlReverseListener(val view: View, private val callback: (() -> Unit)?) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
        // Runs after the view is already GONE, so the callback sees it hidden; a null callback is
        // skipped.
        callback?.invoke()
    }
}
