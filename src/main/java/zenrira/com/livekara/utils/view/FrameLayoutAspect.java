/*
 * Measures a FrameLayout at a fixed ratio by rewriting the incoming measure specs before the
 * normal FrameLayout pass. The ratio comes from XML attributes at construction or from the two
 * setters. Each setter clears the other ratio, so only one side is derived at a time, and then
 * requests a new layout.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;

/**
 * A frame that keeps a ratio between its sides: with aspectHdivW its height is its width times
 * that ratio (plus addHeight), with aspectWdivH its width is its height times that ratio. With
 * neither it measures as a plain FrameLayout.
 */
public class FrameLayoutAspect extends FrameLayout {
    float aspectHdivW;
    float aspectWdivH;
    int addHeight;

    public FrameLayoutAspect(Context context) {
        super(context);
    }

    public FrameLayoutAspect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutAspect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both ratios default to 0, which onMeasure treats as unset; the TypedArray is recycled
        // once all three values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutAspect);
        addHeight = ta.getDimensionPixelSize(R.styleable.FrameLayoutAspect_addHeight, 0);
        aspectHdivW = ta.getFloat(R.styleable.FrameLayoutAspect_aspectHdivW, 0);
        aspectWdivH = ta.getFloat(R.styleable.FrameLayoutAspect_aspectWdivH, 0);
        ta.recycle();
    }

    public void setAspectHperW(float hPerW) {
        aspectHdivW = hPerW;
        aspectWdivH = 0;
        requestLayout();
    }

    public void setAspectWperH(float wPerH) {
        aspectWdivH = wPerH;
        // Clearing this is what lets the width ratio take effect, since onMeasure tries
        // aspectHdivW first.
        aspectHdivW = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width's size is taken whatever its mode, and both sides are forced EXACTLY. Example:
        // width 300 px, ratio 0.5625 and addHeight 20 give a height of (int) 168.75 + 20 = 188.
        if (aspectHdivW > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * aspectHdivW) + addHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (aspectWdivH > 0) {
            // Here the height decides: a height of 200 with ratio 1.5 gives a width of 300.
            // addHeight is not used on this branch.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * aspectWdivH);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
