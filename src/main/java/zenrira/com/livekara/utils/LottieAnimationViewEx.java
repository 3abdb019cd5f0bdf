/*
 * Lottie view that runs its own repeat loop. setRepeatCount keeps the count locally, and a
 * listener added by playAnimation replays the animation after a pause each time it ends. Repeats
 * count down to one, or loop forever with -1. Detaching removes the listener and sets a flag that
 * blocks further replays and listener re-adds until the view is attached again. A static counter,
 * raised on construction and lowered in finalize, is traced.
 */
package zenrira.com.livekara.utils;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import zenrira.com.livekara.xlib.xUtils;

public class LottieAnimationViewEx extends LottieAnimationView {
    // number of live instances, for tracing
    static int lottieObjects;
    /**
     * Total plays wanted: 1 plays once, and -1 loops without end.
     */
    int repeatCount=1;
    Handler handler;
    /**
     * Pause before each replay; when it is 0, the first end sets it to half the animation's
     * duration.
     */
    long delayBetweenAnimationMS = 0;
    boolean wasAnimatingWhenDetached = false;
    boolean animatorListenerAdded = false;

    public LottieAnimationViewEx(Context context) {
        super(context);
        initEx();
    }

    public LottieAnimationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEx();
    }

    public LottieAnimationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEx();
    }

    /**
     * Lowered again in finalize, so the value covers instances not yet collected.
     */
    void initEx() {
        lottieObjects++;;
        xUtils.trace("lottie", "objects = " + lottieObjects);
    }

    /**
     * Stored here without calling super, so the base view plays each run once and repeats come
     * from onAnimationEnd.
     */
    @Override
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public int getRepeatCount () {
        return repeatCount;
    }

    @Override
    protected void onAttachedToWindow() {
        wasAnimatingWhenDetached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        _removeAnimatorListener();
        wasAnimatingWhenDetached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void playAnimation() {
        _addAnimatorListener();
        super.playAnimation();
    }

    /**
     * The flag keeps repeated playAnimation calls from adding the listener twice. The Handler is
     * bound to the calling thread, which needs a Looper.
     */
    void _addAnimatorListener() {
        if(!animatorListenerAdded && !wasAnimatingWhenDetached) {
            addAnimatorListener(animatorListener);
            animatorListenerAdded = true;
            handler = new Handler();
        }
    }

    void _removeAnimatorListener() {
        removeAnimatorListener(animatorListener);
        animatorListenerAdded = false;
        handler = null;
    }

    /**
     * Pending replays are dropped first so a posted one cannot restart the animation after cancel.
     */
    @Override
    public void cancelAnimation() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        _removeAnimatorListener();
        super.cancelAnimation();
    }

    @Override
    protected void finalize() throws Throwable {
        lottieObjects--;
        xUtils.trace("lottie", "objects = " + lottieObjects);
        super.finalize();
    }

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            xUtils.trace("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            xUtils.trace("onAnimationEnd");
            if(wasAnimatingWhenDetached) {
                return;
            }
            if(repeatCount == -1 || repeatCount > 1) {
                if( handler != null) {
                    if (delayBetweenAnimationMS == 0) {
                        // For example, a 1200 ms animation gets a 600 ms pause between runs.
                        int millis = (int) getDuration();
                        delayBetweenAnimationMS = millis / 2;
                    }
                    // With repeatCount 3, the ends at 3 and at 2 each count down and post a
                    // replay, and the end at 1 stops, giving three plays.
                    if (repeatCount > 1) repeatCount--;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checked again because the view may have been detached during the
                                // delay.
                                if(wasAnimatingWhenDetached) return;
                                playAnimation();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, delayBetweenAnimationMS);
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            _removeAnimatorListener();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    public static void stopLottieAnimation(View vwRoot)  {
    }
}
