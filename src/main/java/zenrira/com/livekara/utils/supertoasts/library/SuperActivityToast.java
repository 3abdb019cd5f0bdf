/*
 * Each setter writes into the Style and returns this toast for chaining. show puts the style on
 * the TextView, adds it to the activity's decor view with FrameLayout parameters from the style,
 * fades it in when asked, and schedules dismiss.
 */
package zenrira.com.livekara.utils.supertoasts.library;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A toast drawn in an activity's window, above its content.
 */
public class SuperActivityToast extends SuperToast {
    static final int FADE_MS = 250;

    /**
     * The Activity is kept as the context; show casts it back to reach the window.
     */
    SuperActivityToast(Activity activity, Style style) {
        super(activity, style);
    }

    /**
     * Every type shows as the standard toast.
     */
    public static SuperActivityToast create(Activity activity, Style style, int type) {
        return new SuperActivityToast(activity, style);
    }

    /**
     * Setters change the Style object passed to create, so another toast built from that Style
     * sees the changes.
     */
    public SuperActivityToast setText(String text) {
        // A null text shows as empty.
        style.message = text == null ? "" : text;
        return this;
    }

    public SuperActivityToast setDuration(int durationMs) {
        style.duration = durationMs;
        return this;
    }

    public SuperActivityToast setFrame(int frame) {
        style.frame = frame;
        return this;
    }

    public SuperActivityToast setColor(int color) {
        style.color = color;
        return this;
    }

    public SuperActivityToast setAnimations(int animations) {
        style.animations = animations;
        return this;
    }

    public SuperActivityToast setGravity(int gravity) {
        style.gravity = gravity;
        return this;
    }

    /**
     * x keeps the toast that far from the sides, y from the top or bottom it sits at.
     */
    public SuperActivityToast setGravity(int gravity, int xOffset, int yOffset) {
        style.gravity = gravity;
        style.xOffset = xOffset;
        style.yOffset = yOffset;
        return this;
    }

    public SuperActivityToast setWidth(int width) {
        style.width = width;
        return this;
    }

    public SuperActivityToast setHeight(int height) {
        style.height = height;
        return this;
    }

    public SuperActivityToast setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        applyStyle();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(style.width, style.height, style.gravity);
        // Example: xOffset 16 and yOffset 24 keep the toast 16 px from the left and right and 24
        // px from the top and bottom.
        lp.setMargins(style.xOffset, style.yOffset, style.xOffset, style.yOffset);
        // The decor view places children by FrameLayout parameters, so gravity positions the toast
        // in the whole window, above the activity's content.
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(view, lp);
        if (style.animations == Style.ANIMATIONS_FADE) {
            view.setAlpha(0f);
            // Starting from transparent makes it fade in; with other animation values the toast
            // simply appears.
            view.animate().alpha(1f).setDuration(FADE_MS);
        }
        // dismiss runs on the UI thread after duration, counted from show with the fade included;
        // a second dismiss, such as an earlier manual one, does nothing.
        view.postDelayed(this::dismiss, style.duration);
    }
}
