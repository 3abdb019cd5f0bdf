package zenrira.com.livekara.utils.view;

import android.view.View;

public interface CustomVisibilityListener {
    /**
     * The view's visibility, or that of one of its parents, has changed; tag is the object given
     * with the listener.
     */
    void onVisibilityChanged(View view, Object tag);
}
