/*
 * Clips a FrameLayout through its outline. The provider returns a rounded rectangle of the view's
 * current size and radius, and clipToOutline applies that shape to the drawing of the view and its
 * children.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;

/**
 * A frame that clips itself and its children to a rounded rectangle.
 */
public class RoundCornerFrameLayout extends FrameLayout {
    float cornerRadius;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
        cornerRadius = ta.getDimension(R.styleable.RoundCornerFrameLayout_corner_radius2, 0);
        ta.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the width and height at each call, so the shape covers the whole view at
                // its current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // The outline is kept between calls, so a new radius takes effect only once
        // invalidateOutline has it re-read.
        invalidateOutline();
    }
}
