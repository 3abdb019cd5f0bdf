/*
 * Plain TextView subclass whose three constructors each pass their arguments to the matching
 * TextView constructor and then run initFont. As a result it can be created in code or inflated
 * from XML layouts.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueLightItalicTextView extends TextView {
    public HelveticaNeueLightItalicTextView(Context context) {
        super(context);
        initFont(context);
    }

    public HelveticaNeueLightItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public HelveticaNeueLightItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(context);
    }

    /**
     * Runs only after the superclass constructor has finished.
     */
    private void initFont(Context context) {
    }
}
