/*
 * Clips an ImageView to its outline. The roundedCorner attribute is read once, when the view is
 * built. The outline provider is asked again each time the outline is needed and uses the view's
 * size at that moment, so the shape follows resizes.
 */
package zenrira.com.livekara.utils.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import zenrira.com.livekara.R;

/**
 * An image clipped to a circle, or with roundedCorner set, to a rectangle with corners of that
 * radius.
 */
public class RoundImageView extends ImageView {
    float roundedCorner;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension converts the attribute's units to pixels; an unset attribute gives 0, which
        // selects the oval.
        roundedCorner = ta.getDimension(R.styleable.RoundImageView_roundedCorner, 0);
        ta.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (roundedCorner > 0)
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundedCorner);
                else
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline would only shape the shadow; with it, drawing is cut to the
        // outline.
        setClipToOutline(true);
    }
}
