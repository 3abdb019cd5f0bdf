/*
 * An image view that moves itself along a Path while fading out, used by FlyingHeartsHolder for
 * each heart.
 */
package zenrira.com.livekara.liveroom.flyinghearts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ViewHeart extends AppCompatImageView {
    public ViewHeart(Context context) {
        super(context);
    }

    public ViewHeart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHeart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves X and Y along the path's coordinates with eased timing, and fades alpha from 1 to 0
     * over the same duration. Both animators start together, so the heart is fully transparent
     * when it reaches the end of the path.
     */
    public void animateWithPath(Path path, int duration_time) {
        PathInterpolator interpolator = new PathInterpolator(0.2f, 0.3f, 0.3f, 0.2f);

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.X, View.Y, path);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration_time);
        animator.start();

        ObjectAnimator viewfadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        viewfadeOut.setDuration(duration_time);
        viewfadeOut.start();
    }

}
