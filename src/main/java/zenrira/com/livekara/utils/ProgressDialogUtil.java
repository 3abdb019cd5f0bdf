/*
 * Builds and shows a centred progress dialog using the CustomProgress style and the prg_dialog
 * layout, cancelable as requested and lightly dimmed, then returns it so the caller can dismiss
 * it.
 */
package zenrira.com.livekara.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.Timer;

import zenrira.com.livekara.R;

public class ProgressDialogUtil extends Dialog {
    Context mContext;

    public ProgressDialogUtil(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ProgressDialogUtil(Context context) {
        super(context);
        mContext = context;
    }

    private static Timer mTimer = new Timer();

    /**
     * Builds and shows a new dialog from this instance's context; the returned dialog is the one
     * on screen, not this instance.
     */
    public ProgressDialogUtil show(boolean bcancelable) {
        ProgressDialogUtil dialog = new ProgressDialogUtil(mContext, R.style.CustomProgress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.prg_dialog);

        dialog.setCancelable(bcancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The attributes are read after the gravity change and written back with setAttributes, so
        // both the gravity and the 0.2 dim take effect.
        final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        attrs.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(attrs);
        dialog.show();

        return dialog;
    }

    public static ProgressDialogUtil show(Context mContext, boolean bcancelable) {
        ProgressDialogUtil dialog = new ProgressDialogUtil(mContext, R.style.CustomProgress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.prg_dialog);

        dialog.setCancelable(bcancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        attrs.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(attrs);
        dialog.show();

        return dialog;
    }
}
