/*
 * Forwards each visibility change that reaches this layout to a CustomVisibilityListener, passing
 * this layout and the tag stored together with the listener. setVisibilityListener replaces any
 * earlier pair.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports each change of its visibility to a listener, with a tag.
 */
public class CustomRelativeLayout extends RelativeLayout {
    /**
     * Handed back unchanged to each listener call.
     */
    Object tag;
    CustomVisibilityListener visibilityListener;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVisibilityListener(Object tag, CustomVisibilityListener listener) {
        this.tag = tag;
        this.visibilityListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes, and the listener is told of this
        // layout, not of changedView, so it should read the layout's own state. Until a listener
        // is set, nothing is reported.
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(this, tag);
    }
}
