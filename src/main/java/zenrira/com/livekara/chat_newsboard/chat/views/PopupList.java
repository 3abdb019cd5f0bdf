/*
 * Builds and shows a horizontal menu on demand. bind stores the anchor, the labels and the
 * listener, and showPopup, which needs bind first, asks the listener for permission. It then
 * builds a rounded dark row with one TextView per label, wraps the row in a focusable PopupWindow
 * and places it relative to the anchor's position in its window. Each item's click handler
 * dismisses the popup and reports the item's index. A new PopupWindow is created on every
 * showPopup call.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text buttons that pops up over a view, like the copy/delete menu on a chat message.
 * Tapping one tells the listener its position and closes the popup.
 */
public class PopupList {

    public interface PopupListListener {
        void onPopupListClick(View contextView, int contextPosition, int position);

        /**
         * Asked before showing; false keeps the popup closed.
         */
        boolean showPopupList(View contextView, View anchorView, int contextPosition);
    }

    final Context context;
    View anchorView;
    List<String> items;
    PopupListListener listener;
    PopupWindow popupWindow;

    public PopupList(Context context) {
        this.context = context;
    }

    public void bind(View anchorView, List<String> items, PopupListListener listener) {
        this.anchorView = anchorView;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shows the popup with its top-left corner x, y pixels from the anchor's.
     */
    public void showPopup(int x, int y) {
        // The anchor is passed as both the context view and the anchor view, with context position
        // 0; the same pair is reported on click.
        if (!listener.showPopupList(anchorView, anchorView, 0))
            return;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: alpha 0xE6, about 90% opaque, over dark grey.
        background.setColor(0xE6222222);
        background.setCornerRadius(6 * density);
        row.setBackground(background);
        // 12 dp in pixels; items get half of it at the top and bottom. At density 3 that is 36 px
        // at the sides and 18 px above and below.
        int padding = (int) (12 * density);
        for (int i = 0; i < items.size(); i++) {
            // A final copy, so each click listener captures its own item's index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popupWindow is read at click time, by which point the assignment below has
                    // run.
                    popupWindow.dismiss();
                    listener.onPopupListClick(anchorView, 0, position);
                }
            });
            row.addView(item);
        }
        // focusable true lets the popup take touches and the back key; with setOutsideTouchable, a
        // tap outside dismisses it.
        popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        // Window coordinates match what showAtLocation expects. An anchor at (100, 400) with x 0
        // and y -120 puts the popup at (100, 280).
        anchorView.getLocationInWindow(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + x, location[1] + y);
    }
}
