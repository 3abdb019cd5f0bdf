/*
 * Animation.AnimationListener whose start, repeat and end callbacks all have empty bodies, so
 * attaching it adds no behaviour.
 */
package zenrira.com.livekara.liveroom.room

import android.view.animation.Animation

class GiftAnimationListener : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
