/*
 * Shows top banners with SuperActivityToast for failure, success and long-lived messages, tracking
 * them in the static toasts vector. Each show first dismisses a matching earlier toast through
 * cancelNoti. Each toast's dismiss listener removes it from the vector via onToastDismissed.
 */
package zenrira.com.livekara.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import java.util.Vector;

import zenrira.com.livekara.utils.supertoasts.library.Style;
import zenrira.com.livekara.utils.supertoasts.library.SuperActivityToast;
import zenrira.com.livekara.utils.supertoasts.library.SuperToast;

public class NotificationUtil {

    /**
     * Gives one second per 8 characters, with a floor of 3 s. For example, 40 characters gives
     * 5000 ms, while 16 characters gives 2000 ms and is raised to 3000. A null text gives 1 ms.
     */
    static int stringToTime (String s) {
        if(s == null) return 1;
        int time = (int)(s.length() / (1.0f*8) * (1.0f*1000));
        if(time < 3*1000) time = 3 * 1000;
        return time;
    }
    /**
     * Guarded by its own monitor when adding or removing entries.
     */
    static Vector<SuperToast> toasts = new Vector<>();
    /**
     * Runs on the activity's UI thread, so it can be called from any thread; failures are printed,
     * not thrown.
     */
    public static void showFail(final Activity activity, final String mess) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Dismisses one earlier toast for this activity or with the same text, so
                    // repeated messages do not stack.
                    cancelNoti(activity, mess);

                    int toastH_10 =  ViewUtils.dpToPx(80);
                    Style style = new Style();
                    SuperActivityToast superActivityToast = SuperActivityToast.create(activity, style, 1);

                    synchronized (toasts) {
                        toasts.add(superActivityToast);
                    }
                    superActivityToast
                            .setGravity(Gravity.TOP).setText(mess).setDuration(
                            stringToTime(mess)).setFrame(1).setColor(0x7f000000).setAnimations(
                            1);
                    superActivityToast.setWidth(MATCH_PARENT);
                    superActivityToast.setHeight(ViewUtils.dpToPx(32));
                    // place below the status bar
                    float off = ViewUtils.getStatusBarHeight(activity);
                    superActivityToast.setGravity(Gravity.TOP, ViewUtils.dpToPx(30), (int) off);
                    superActivityToast.setOnDismissListener(new SuperToast.OnDismissListener() {
                        @Override
                        public void onDismiss(View view, Parcelable token) {
                            onToastDismissed(view);
                        }
                    });
                    superActivityToast.show();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other two, this is not posted to the UI thread, so the caller must already be on
     * it.
     */
    public static void showForever(final Activity activity, final String mess) {

        cancelNoti(activity, mess);

        float off = ViewUtils.dpToPx(50);
        // 60 × 1000 × 60 = 3,600,000 ms, an hour on screen unless dismissed.
        int durationHours = (60 * 1000 * 60);
        SuperActivityToast superActivityToast = SuperActivityToast.create(activity, new Style(), 1);

        synchronized (toasts) {
            toasts.add(superActivityToast);
        }
        superActivityToast
                .setGravity(Gravity.NO_GRAVITY).setText(mess).setDuration(
                        durationHours).setFrame(1).setColor(0xb2fb450b).setAnimations(
                1);
        superActivityToast.setWidth(MATCH_PARENT);
        superActivityToast.setHeight(ViewUtils.dpToPx(32));
        superActivityToast.setGravity(Gravity.TOP, ViewUtils.dpToPx(30), (int) off);
        superActivityToast.setOnDismissListener(new SuperToast.OnDismissListener() {
            @Override
            public void onDismiss(View view, Parcelable token) {
                onToastDismissed(view);
            }
        });
        superActivityToast.show();
    }

    /**
     * Same flow as showFail, with its own colour and initial gravity.
     */
    public static void showSuccess(final Activity activity, final String mess) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    cancelNoti(activity, mess);

                    int toastH_10 =  ViewUtils.dpToPx(80);
                    Style style = new Style();
                    SuperActivityToast superActivityToast = SuperActivityToast.create(activity, style, 1);

                    synchronized (toasts) {
                        toasts.add(superActivityToast);
                    }
                    superActivityToast
                            .setGravity(Gravity.NO_GRAVITY).setText(mess).setDuration(
                            stringToTime(mess)).setFrame(1).setColor(0xe641c613).setAnimations(
                            1);
                    superActivityToast.setWidth(MATCH_PARENT);
                    superActivityToast.setHeight(ViewUtils.dpToPx(32));
                    // place below the status bar
                    float off = ViewUtils.getStatusBarHeight(activity);
                    superActivityToast.setGravity(Gravity.TOP, ViewUtils.dpToPx(30), (int) off);
                    superActivityToast.setOnDismissListener(new SuperToast.OnDismissListener() {
                        @Override
                        public void onDismiss(View view, Parcelable token) {
                            onToastDismissed(view);
                        }
                    });
                    superActivityToast.show();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finds the entry by view identity and removes it. The loop breaks right after the removal, so
     * the iterator never advances over the changed vector.
     */
    static synchronized void onToastDismissed(final View view) {
        synchronized (toasts) {
            for (SuperToast superActivityToast : toasts) {
                if (superActivityToast.getView() == view) {
                    toasts.remove(superActivityToast);
                    break;
                }

            }
        }
    }

    /**
     * Passes "" so any toast from this activity matches, along with any toast whose text is empty.
     */
    public static void cancelNoti(Activity activity) {
        cancelNoti(activity, "");
    }
    // dismisses the first toast that belongs to the activity or shows the same text
    public static void cancelNoti(final Activity a, final String mess) {
        // Only the first match is dismissed; its removal from toasts is left to the dismiss
        // listener set when it was shown.
        SuperToast superToast = null;
        for(SuperToast superToast2 : toasts) {
            if(superToast2.getContext() == a || superToast2.getText().equals(mess)) {
                superToast = superToast2;
                break;
            }

        }
        if(superToast != null) {
            final SuperToast finalSuperToast = superToast;
            // Dismissal runs on the given activity's UI thread.
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        finalSuperToast.dismiss();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
