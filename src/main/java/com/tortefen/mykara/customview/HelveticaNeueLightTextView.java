/*
 * AppCompatTextView subclass whose three constructors each pass their arguments to the matching
 * AppCompatTextView constructor and then run initFont. As a result it can be built in code or from
 * XML.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HelveticaNeueLightTextView extends AppCompatTextView {
    public HelveticaNeueLightTextView(Context context) {
        super(context);
        initFont(context);
    }

    public HelveticaNeueLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public HelveticaNeueLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context);
    }

    /**
     * Runs only after the superclass constructor has finished.
     */
    private void initFont(Context context) {
    }
}
