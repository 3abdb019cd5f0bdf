/*
 * Makes a FrameLayout square by measuring it with its width spec in both directions.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A square frame: its height follows its width.
 */
public class FrameLayoutQuare extends FrameLayout {

    public FrameLayoutQuare(Context context) {
        super(context);
    }

    public FrameLayoutQuare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutQuare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is dropped. With an EXACTLY width the height equals it; otherwise both
        // sides get the same limit and mode.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
