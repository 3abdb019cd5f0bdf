package zenrira.com.livekara.utils.supertoasts.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A message shown for a while over the screen, then dismissed, telling its OnDismissListener.
 */
public class SuperToast {

    public interface OnDismissListener {
        void onDismiss(View view, Parcelable token);
    }

    final Context context;
    final Style style;
    final TextView view;
    OnDismissListener onDismissListener;
    boolean dismissed;

    protected SuperToast(Context context, Style style) {
        this.context = context;
        this.style = style;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public String getText() {
        return style.message;
    }

    /**
     * Takes the toast off the screen and tells the listener, once.
     */
    public void dismiss() {
        if (dismissed)
            return;
        dismissed = true;
        if (view.getParent() instanceof android.view.ViewGroup)
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        if (onDismissListener != null)
            onDismissListener.onDismiss(view, null);
    }

    /**
     * Puts the style on the view: the text, and the colour as a background with rounded corners
     * for the standard frame.
     */
    void applyStyle() {
        view.setText(style.message);
        view.setTextColor(style.textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.color);
        if (style.frame == Style.FRAME_STANDARD)
            background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }
}
