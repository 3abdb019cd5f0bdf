/*
 * Lottie animation view that keeps a static count of its instances. Each constructor increments
 * the count, finalize decrements it, and every change is traced. Because finalize runs only when
 * the garbage collector reclaims a view, the count is the number of views not yet finalized.
 */
package zenrira.com.livekara.users.nearby;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import zenrira.com.livekara.xlib.xUtils;

public class TestLeakLottieView extends LottieAnimationView {
    static int lottieInstance = 0;

    public TestLeakLottieView(Context context) {
        super(context);
        lottieInstance++;
        xUtils.trace("lottieView instances: " + lottieInstance) ;

    }

    public TestLeakLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lottieInstance++;
        xUtils.trace("lottieView instances: " + lottieInstance) ;
    }

    public TestLeakLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lottieInstance++;
        xUtils.trace("lottieView instances: " + lottieInstance) ;
    }

    /**
     * This runs at collection time, not when the view leaves the screen.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        lottieInstance--;
        xUtils.trace("lottieView instances: " + lottieInstance) ;
    }
}
