/*
 * Builds and posts the app's push notifications through one process-wide instance. getInstance
 * creates that instance with the first context it receives, registering a normal channel and a
 * low-importance in-call channel on Android O and later; destroy clears it so the next call
 * rebuilds it. showNotificationMessage picks an id, wraps the caller's intent in an immutable
 * PendingIntent, and can download an image for the large icon before posting with a bundled sound.
 * Static helpers check foreground state, cancel all notifications and parse timestamps.
 */
package zenrira.com.livekara.fcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenrira.com.livekara.R;

public class NotificationUtils {

    private static String TAG = "NotificationUtils";

    private static final String CHANNEL_NORMAL = "live_kara";
    public static final String CHANNEL_INCALL = "channel_incall";
    /**
     * Kept for the instance's lifetime; MyFirebaseMessagingService passes the application instance
     * here.
     */
    private Context mContext;
    private static NotificationUtils instance;
    /**
     * Not synchronized; the first caller's context is kept and later contexts are ignored until
     * destroy runs.
     */
    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }
    public static void destroy() {
        instance = null;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * incall selects the low-importance channel, and false selects the normal one.
     */
    public NotificationCompat.Builder createBuilder(boolean incall) {
        return new NotificationCompat.Builder(mContext, incall ? CHANNEL_INCALL : CHANNEL_NORMAL);
    }

    private NotificationUtils(Context context) {
        mContext = context;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_NORMAL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setLightColor(Color.GREEN);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 500, 200, 500});
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);

            // IMPORTANCE_LOW lets in-call notifications appear without sound.
            NotificationChannel callChannel = new NotificationChannel(CHANNEL_INCALL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(callChannel);
        }
    }

    /**
     * Overload with no image, so the plain notification path is taken.
     */
    public void showNotificationMessage(int flags, String title, String message, String timeStamp, Intent intent, int notifId) {
        showNotificationMessage(flags, title, message, timeStamp, intent, null, notifId);
    }

    int getNotificationIcon() {
        return R.mipmap.logo_white;
    }
    public void showNotificationMessage(int flags, String title, String message, String timeStamp, Intent intent, String imageUrl, int notifId) {
        // An empty or null message posts nothing; an empty title falls back to the app name.
        if (TextUtils.isEmpty(message)) return;

        if (TextUtils.isEmpty(title)) {
            title = mContext.getString(R.string.app_name);
        }

        final int icon = getNotificationIcon();

        // setFlags replaces any flags the caller had already put on the intent rather than adding
        // to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // −1 asks for an id from the rotating counter. The id doubles as the PendingIntent request
        // code, so notifications with different ids keep separate intents and extras.
        if (notifId == -1) {
            notifId = generateNotificationId();
        }
        PendingIntent resultPendingIntent = PendingIntent.getActivity( mContext, notifId, intent, flags|PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_NORMAL);
        // Points at the bundled raw sound; the notification plays it on releases before O, where
        // channel settings do not apply.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + mContext.getPackageName() + "/" + R.raw.sound_push);

        // When an image URL is given, the download runs synchronously on the calling thread. A
        // failed download still posts the text-only version, but a non-empty URL of four
        // characters or fewer posts nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl != null && imageUrl.length() > 4) {
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    showSmallImageNotification(notificationManager, mBuilder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, bitmap, notifId);
                } else {
                    showSmallNotification(notificationManager, mBuilder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, notifId);
                }
            }
        } else {
            showSmallNotification(notificationManager, mBuilder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, notifId);
            // Only the no-image path also plays the sound directly through playNotificationSound,
            // in addition to the sound set on the notification.
            playNotificationSound();
        }
    }

    private void showSmallNotification(NotificationManager notificationManager, NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, int notifId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        // setWhen(0) fixes the notification's time field. The later setSmallIcon call wins, and
        // here both calls pass the same resource.
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigTextStyle)
                .setSmallIcon(getNotificationIcon())
                .setContentText(message)
                .build();
        notificationManager.notify(notifId, notification);

    }

    private void showSmallImageNotification(NotificationManager notificationManager, NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, Bitmap bitmap, int notifId) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        // Same as showSmallNotification, with the downloaded bitmap added as the large icon.
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigTextStyle)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(bitmap)
                .setContentText(message)
                .build();
        notificationManager.notify(notifId, notification);
    }

    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, int notifId) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message)
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifId, notification);
    }

    /**
     * Rewrites an http graph.facebook.com address to https before connecting. It returns null on
     * any IOException, malformed URLs included, and returns whatever decodeStream gives for the
     * response body. A null strURL throws instead.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            if (strURL.startsWith("http://graph.facebook.com")) {
                strURL = strURL.replace("http://graph.facebook.com", "https://graph.facebook.com");
            }
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Playing notification sound
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + mContext.getPackageName() + "/" + R.raw.sound_push);
            // Any failure here, including a null ringtone, is caught and only logged, so a missing
            // sound never stops the caller.
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Method to check whether the application is in background or foreground
    public static boolean isAppIsInBackground(Context context) {
        // Same foreground test as in MyFirebaseMessagingService, except that any Throwable makes
        // it answer true (background).
        try {
            boolean isInBackground = true;
            Context ctx = context;
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(ctx.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }

            return isInBackground;
        } catch (Throwable t) {
            return true;
        }
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, including id 111 and the fixed-id chat
        // notifications.
        notificationManager.cancelAll();
    }

    public static long getTimeMilliSec(String timeStamp) {
        // Parses with the default locale and time zone, so "2020-01-02 03:04:05" maps to a
        // different instant on devices in different zones; a ParseException returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Keeps a counter under "notification_id" in default shared preferences. A stored 0 yields 1,
     * and a stored 19 increments to 20, which hits the limit and yields 1. Generated ids therefore
     * cycle through 1 to 19, and the 20th notification replaces the one holding the same id.
     */
    private int generateNotificationId(){
        final String KEY_COUNTER = "notification_id";
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharePref.edit();
        int id = sharePref.getInt(KEY_COUNTER,0);
        int limitId = 20;
        id++;
        if(id>=limitId){
            id=1;
        }
        editor.putInt(KEY_COUNTER,id);
        editor.apply();
        return id;
    }
}
