/*
 * Base layout for player screens, holding one optional dismiss listener that onDismissView
 * notifies; its menu and back hooks default to no menu and nothing handled.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public abstract class ViewBase extends LinearLayout {
    public ViewBase(Context context) {
        super(context);
    }

    protected IDismissListener dismissListener;
    public void onDismissView(){
        if(dismissListener!=null)
            dismissListener.onDismiss();
    }
    public void setOnDismiss(IDismissListener listener){
        dismissListener = listener;
    }
    public interface IDismissListener {
        public void onDismiss();
    }

    public boolean onOptionMenuEvent(int menuItemID) {
        return false;
    }

    public int getOptionMenuResourceID() {
        return 0;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Makes the host activity rebuild its options menu, for use after the menu a view offers has
     * changed.
     */
    public void reloadOptionMenu(Activity parent) {
        parent.invalidateOptionsMenu();
    }
}
