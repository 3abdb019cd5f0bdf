/*
 * Frame that measures its height as a percentage of its width, taken from the sizePercentScale
 * attribute.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;

public class FrameLayoutScale extends FrameLayout {
    float percentSize;

    public FrameLayoutScale(Context context) {
        super(context);
    }

    public FrameLayoutScale(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Now extract any interesting values that were defined in XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutScale);

        // Turns the integer percent into a fraction: the default 100 gives 1.0 (square), and 56
        // gives 0.56. The code-only constructor leaves this at 0f.
        percentSize = ta.getInt(R.styleable.FrameLayoutScale_sizePercentScale,100) / 100f;
    }

    public FrameLayoutScale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Now extract any interesting values that were defined in XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutScale);
        percentSize = ta.getInt(R.styleable.FrameLayoutScale_sizePercentScale,100) / 100f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The int cast truncates, so width 1080 at 0.56 gives 604.8, then 604. Both sides are then
        // forced to EXACTLY; when the result already equals the given height, the original specs
        // pass through unchanged.
        int newHeight = (int)(width * percentSize);
        if (newHeight != height)
        {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
