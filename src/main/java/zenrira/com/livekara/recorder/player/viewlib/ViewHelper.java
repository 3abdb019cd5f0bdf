/*
 * Static helpers for Android dialogs and for reading and writing text and toggle views by id.
 * showDialog can be called from any thread: on the main thread it builds the dialog at once,
 * otherwise it posts the work to the Activity's UI thread. _showDialog wires button and dismiss
 * callbacks to a single IDialogListener using the codes 1, 2 and -1. The view helpers catch any
 * failure, such as a missing id or wrong view type, and fall back to doing nothing or returning
 * null or false.
 */
package zenrira.com.livekara.recorder.player.viewlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ViewHelper {

    /**
     * One callback receives every outcome of a dialog, so callers switch on which.
     */
    public interface IDialogListener {
        /**
         * @param which
         *  == -1: Dialog already dismissed (no more onClick*() event)
         *  == 1 : positive button has clicked
         *  == 2 : negative button has clicked
         */
        void onClickButton(int which);
    }

    /**
     * Same as the overload below with outside touches left at the dialog default.
     */
    public static void showDialog(final Context context, final String title, final String message, final String textButtonPositive, final String textButtonNegative,
                                  final IDialogListener listener) {
        // AlertDialog must be built and shown on the main thread; off it, context is cast to
        // Activity to post the work, and any error inside the posted run is discarded.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _showDialog(context, title, message, textButtonPositive, textButtonNegative, listener, false);
        } else {
            ((Activity) context).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            _showDialog(context, title, message, textButtonPositive, textButtonNegative, listener, false);
                        } catch (Throwable e) {

                        }

                    }
                }
            );
        }
    }

    /**
     * outsideTouchDisable true stops taps outside the dialog from closing it.
     */
    public static void showDialog(final Context context, final String title, final String message,
                                  final String textButtonPositive, final String textButtonNegative,
                                  final IDialogListener listener, final boolean outsideTouchDisable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _showDialog(context, title, message, textButtonPositive, textButtonNegative, listener, outsideTouchDisable);
        } else {
            ((Activity) context).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            _showDialog(context, title, message, textButtonPositive, textButtonNegative, listener, outsideTouchDisable);
                        } catch (Throwable e) {

                        }
                    }
                }
            );
        }
    }

    /**
     * The title is set only when non-null; the message is always set. Returns the shown dialog.
     */
    static AlertDialog _showDialog(Context context, String title, String message, final String textButtonPositive, final String textButtonNegative,
                                   final IDialogListener listener, boolean outsideTouchDisable) {
        AlertDialog.Builder dlgBuilder;
        if (title != null) {
            dlgBuilder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        } else {
            dlgBuilder = new AlertDialog.Builder(context)
                .setMessage(message);
        }
        final AlertDialog dlg = dlgBuilder.create();

        // The positive button is always added, even when textButtonPositive is null, and reports
        // 1.
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, textButtonPositive,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClickButton(1);
                    }
                }
            }
        );

        // The negative button exists only when its text is given; it dismisses the dialog and
        // reports 2.
        if (textButtonNegative != null) {
            dlg.setButton(AlertDialog.BUTTON_NEGATIVE, textButtonNegative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClickButton(2);
                        }
                    }
                }
            );
        }

        // Reports -1 whenever the dialog closes, whether by button, back press or outside tap, so
        // a button click is also followed by -1.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onClickButton(-1);
                }
            }
        });
        // Only ever disables outside-tap cancelling; false leaves the platform default.
        if (outsideTouchDisable) {
            dlg.setCanceledOnTouchOutside(false);
        }
        dlg.show();
        return dlg;
    }

    /**
     * Cancelable message with no buttons, closed by back press or an outside tap.
     */
    public static void showMessageBox(Context context, String title, String message) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message);
        dlgBuilder.setCancelable(true);
        dlgBuilder.create().show();
    }

    /**
     * Same as above plus one button, placed in the negative slot, that just closes the dialog.
     */
    public static void showMessageBox(Context context, String title, String message, String buttonText) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message);
        dlgBuilder.setCancelable(true);
        dlgBuilder.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlgBuilder.create().show();
    }

    /**
     * Silently logs instead of throwing if the id is absent or the view is not a TextView.
     */
    public static void setStringForTextView(String string, int viewId, View view) {
        try {
            TextView tv = (TextView) view.findViewById(viewId);
            tv.setText(string);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setStringForEditText(String string, int viewId, View view) {
        try {
            EditText tv = (EditText) view.findViewById(viewId);
            tv.setText(string);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the EditText's text, or null if the id is missing or the view is not an EditText.
     */
    public static String getStringOfEditText(View view, int viewId) {
        try {
            EditText tv = (EditText) view.findViewById(viewId);
            return tv.getText().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures are ignored without logging.
     */
    public static void setToggleButton(View view, int viewId, boolean isOn) {
        try {
            ToggleButton tv = (ToggleButton) view.findViewById(viewId);
            tv.setChecked(isOn);
        } catch (Throwable e) {

        }
    }

    /**
     * Returns false both when the toggle is off and when it cannot be found.
     */
    public static boolean isToggleButtonON(View view, int viewId) {
        try {
            ToggleButton tv = (ToggleButton) view.findViewById(viewId);
            return tv.isChecked();
        } catch (Throwable e) {

        }
        return false;
    }
}
