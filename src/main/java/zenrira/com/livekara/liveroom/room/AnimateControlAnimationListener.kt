/*
 * Makes the animated view visible both when its animation starts and when it ends, so the view
 * stays shown afterwards; repeats change nothing.
 */
package zenrira.com.livekara.liveroom.room

import android.view.View
import android.view.animation.Animation

class AnimateControlAnimationListener(val view: View): Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.VISIBLE
    }
}
