/*
 * EditText subclass whose three constructors each pass their arguments to the matching EditText
 * constructor and then run initFont. As a result it can be created in code or inflated from XML
 * layouts.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class HelveticaNeueLightEdittext extends EditText {
    public HelveticaNeueLightEdittext(Context context) {
        super(context);
        initFont(context);
    }

    public HelveticaNeueLightEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public HelveticaNeueLightEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context);
    }

    /**
     * Runs only after the superclass constructor has finished.
     */
    private void initFont(Context context) {
    }
}
