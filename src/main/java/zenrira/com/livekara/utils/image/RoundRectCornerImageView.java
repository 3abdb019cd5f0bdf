/*
 * Clips an ImageView to a rectangle with rounded corners through its outline. The radius is fixed
 * in pixels when the view is built, and the outline takes the view's current size each time it is
 * asked for.
 */
package zenrira.com.livekara.utils.image;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * A thumbnail with its corners rounded by 8dp.
 */
public class RoundRectCornerImageView extends ImageView {
    static final float RADIUS_DP = 8;

    public RoundRectCornerImageView(Context context) {
        this(context, null);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp to pixels: a display density of 2.0 gives 8 * 2.0 = 16 pixels. The value is computed
        // once, so it does not follow later density changes.
        final float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Makes the outline cut the drawn image, not just the shadow.
        setClipToOutline(true);
    }
}
