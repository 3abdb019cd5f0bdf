/*
 * Button subclass whose three constructors each pass their arguments to the matching Button
 * constructor and then run initFont. As a result it can be created in code or inflated from XML.
 */
package com.tortefen.mykara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HelveticaNeueLightButton extends Button {
    public HelveticaNeueLightButton(Context context) {
        super(context);
        initFont(context);
    }

    public HelveticaNeueLightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public HelveticaNeueLightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context);
    }

    /**
     * Runs only after the superclass constructor has finished.
     */
    private void initFont(Context context) {
    }
}
