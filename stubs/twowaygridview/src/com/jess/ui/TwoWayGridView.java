// Stand-in for TwoWayGridView (com.jess.ui, a grid view library not served here): a grid that shows
// its adapter's items, built on the platform GridView.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TwoWayGridView extends GridView {
    public boolean mShouldDrawHilightedAsFocus = true;

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
