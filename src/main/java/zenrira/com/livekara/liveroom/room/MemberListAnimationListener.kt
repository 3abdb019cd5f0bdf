/*
 * Member list animation listener whose start, end and repeat callbacks all do nothing.
 */
package zenrira.com.livekara.liveroom.room

import android.view.animation.Animation

internal class MemberListAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
