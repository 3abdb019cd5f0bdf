package zenrira.com.livekara.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Turns newly switched-in content into view like a page of a cube: it starts edge-on and turns
 * about its vertical axis to face the user.
 */
public class Rotate3dSwicher {

    static final int DURATION = 500;

    public static void animationIn(ViewGroup view, Activity activity) {
        // Keeps the camera far enough that the near edge does not swell past the screen.
        view.setCameraDistance(8000 * activity.getResources().getDisplayMetrics().density);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
