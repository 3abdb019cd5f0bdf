/*
 * Decides when to ask the user to rate the app and shows the dialog, keeping its state in the
 * "mykara" SharedPreferences. rateMe skips the very first call, and once the user has rated or
 * declined it reports RATE_DID right away. Otherwise it shows the dialog and returns true. Each of
 * the dialog's three buttons dismisses it and reports a RATE_ flag to the delegate; rating and
 * declining also set "dontshowagain".
 */
package zenrira.com.livekara.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;

public class AppRater {
    /**
     * Flags sent to IAppRate.onRateCompleted: RATE_DID when asking is already over, the other
     * three for the button pressed.
     */
    public static int RATE_DID = 1;
    public static int RATE_RATING = 2;
    public static int RATE_REMIND = 3;
    public static int RATE_NOTHANKS = 4;

    public interface IAppRate {
        void onRateCompleted(int rateFlag);
    }

    /**
     * Returns true only when the dialog was shown. Trace: the first call sets first_ask to false
     * and returns false without calling the delegate; the second call, with dontshowagain unset,
     * shows the dialog; after Rate or No thanks, every later call reports RATE_DID and returns
     * false.
     */
    public static boolean rateMe(Context mContext, IAppRate delegate) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("mykara", Context.MODE_PRIVATE);
        boolean isFirstAsk = sharedPreferences.getBoolean("first_ask", true);
        if (isFirstAsk) //SET first ask flag to false for no next time popup
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_ask", false);
            // commit writes synchronously, so the flag is stored before this returns.
            editor.commit();

            return false;
        }

        boolean dontShowAgain = sharedPreferences.getBoolean("dontshowagain", false);

        if (dontShowAgain) {
            delegate.onRateCompleted(RATE_DID);
            return false;
        }


        // The same editor goes to the button handlers, which commit it again after putting
        // dontshowagain; the commit below runs before any tap, so it has no changes yet.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        showRateDialogAbove21(mContext, editor, delegate);

        editor.commit();
        return true;
    }

    private static void showRateDialogAbove21(Context mContext, SharedPreferences.Editor editor, IAppRate delegate) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rateme, null);

        String title_format = mContext.getString(R.string.rate_title);
        // The app name fills the first format placeholder of rate_title.
        String title = String.format(title_format, mContext.getString(R.string.app_name));
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(view)
                .create();


        View btn_rateme_now = view.findViewById(R.id.rateme_now);
        View btn_rateme_nothanks = view.findViewById(R.id.rateme_nothanks);
        View btn_rateme_remind = view.findViewById(R.id.rateme_remind_later);

        btn_rateme_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.appStoreURL()));
                mContext.startActivity(goToWebsite);

                // dontshowagain makes every later rateMe skip the dialog; it is set here and on No
                // thanks, but not on Remind.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.dismiss();
                delegate.onRateCompleted(RATE_RATING);
            }
        });

        btn_rateme_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.dismiss();
                delegate.onRateCompleted(RATE_NOTHANKS);
            }
        });


        // Remind later leaves the prefs untouched, so the next rateMe shows the dialog again.
        btn_rateme_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delegate.onRateCompleted(RATE_REMIND);
            }
        });

        // show returns at once, and results arrive later through the delegate; cancelling with the
        // back key runs none of the handlers, so the delegate then gets no flag.
        dialog.show();
    }

    /**
     * Variant on a plain Dialog with the same three buttons and flags, but the title is the raw
     * rate_title string, not formatted with the app name, and the view is set after the buttons
     * are wired.
     */
    private static void showRateDialog20(Context mContext, SharedPreferences.Editor editor, IAppRate delegate) {
        final Dialog dialog = new Dialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.rateme, null);

        dialog.setTitle(mContext.getString(R.string.rate_title));

        View btn_rateme_now = view.findViewById(R.id.rateme_now);
        View btn_rateme_nothanks = view.findViewById(R.id.rateme_nothanks);
        View btn_rateme_remind = view.findViewById(R.id.rateme_remind_later);

        btn_rateme_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.appStoreURL()));
                mContext.startActivity(goToWebsite);

                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.dismiss();
                delegate.onRateCompleted(RATE_RATING);
            }
        });

        btn_rateme_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.dismiss();
                delegate.onRateCompleted(RATE_NOTHANKS);
            }
        });


        btn_rateme_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delegate.onRateCompleted(RATE_REMIND);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}
