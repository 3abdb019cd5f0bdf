/*
 * Receives Firebase Cloud Messaging tokens and messages and turns them into server updates, in-app
 * events or system notifications. onNewToken first marks the token unsent in default shared
 * preferences. When global data and an account are present, it stores the token in Global, reports
 * it through VTDBService with the device's UTC offset, and subscribes to the topic list;
 * updateTokenToServer repeats that report for a token fetched on demand. onMessageReceived routes
 * each payload by key. A "C" room payload or "C2" chat payload becomes a system notification only
 * while the app is in the background. Any other payload becomes a VTFcmNotification, which goes to
 * the current activity, to EventBus or to NotificationUtils. notificationLaunchApp and
 * cancelNotificationLaunchApp manage a separate notification under id 111.
 */
package zenrira.com.livekara.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTFcmNotification;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.splash_login.splash.SplashActivity;
import zenrira.com.livekara.xlib.xUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFMService";
    /**
     * Topics that subscribeTopics joins after a new token is registered for an account; adding a
     * name here adds a subscription.
     */
    private static final String[] TOPICS = {"global"};
    /**
     * Assigned in onNewToken before sendTokenToServer is called, because sendTokenToServer's
     * callback writes the sent flag through this field.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Channel id shared by every notification built in this class; NotificationUtils posts to its
     * own channels instead.
     */
    public final static String FOLLOWERS_CHANNEL = "lkara";
    /**
     * Created lazily on Android O and later by the first sendNotificationWith… call on this
     * service instance, then reused so that instance registers the channel once.
     */
    NotificationChannel followersChannel;
    /**
     * Holds the payload of the latest message; each message overwrites it.
     */
    private Map<String, String> data;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "onNewToken");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        // Reset to false before anything else, so the flag only becomes true if
        // sendTokenToServer's success callback runs.
        sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        // Without loaded global data and an account, the new token is neither stored nor reported;
        // only the unsent flag is written.
        if (Global._globalData != null) {
            if (Global.getMe().Account != null) {
                Global.setDeviceToken(s);
                Global.saveGlobal();
                // Guards only the synchronous part of the request; a server failure comes back
                // later through the callback's errorMessage.
                try {
                    sendTokenToServer(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeTopics();
            }
        }
    }

    /**
     * Fetches the current token asynchronously and, when it is non-empty, stores it in Global and
     * reports it. Unlike onNewToken, it does not write the sent flag, call saveGlobal or subscribe
     * to topics. The failure and cancel listeners do nothing, and the complete listener only logs
     * whether the task succeeded.
     */
    public static void updateTokenToServer() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if (!TextUtils.isEmpty(token)) {
                            Log.d(TAG, "retrieve token successful");
                            Global.setDeviceToken(token);
                            // The call receives the context, the UTC offset cast to int and a
                            // callback, so a half-hour zone such as UTC+5:30 (5.5) is sent as 5.
                            VTDBService.profileUpdateDeviceToken(MainApplication.getInstance(),(int)getOffset(), new VTDBService.IActionListener() {
                                @Override
                                public void onActionCompleted(int errorCode, String errorMessage) {
                                    // Success is judged only by a null errorMessage; errorCode is
                                    // not inspected.
                                    if (errorMessage == null) {
                                        Log.d(TAG, "Success to complete token refresh");
                                    } else {
                                        Log.d(TAG, "send Token Fail");
                                    }
                                }
                            });

                        } else {
                            Log.w(TAG, "token should not be null...");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
            }
        }).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                Log.v(TAG, "Token request complete, successful: " + task.isSuccessful());
            }
        });
    }


    private void sendTokenToServer(String token) {
        VTDBService.profileUpdateDeviceToken(MainApplication.getInstance(), (int) getOffset(), new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int errorCode, String errorMessage) {
                if (errorMessage == null) {
                    Log.d(TAG, "Success to complete token refresh");
                    // Records a confirmed upload; the failure branch below writes false
                    // explicitly, matching the reset in onNewToken.
                    sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                } else {
                    Log.d(TAG, "send Token Fail");
                    sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
                }

            }
        });
    }
    private void subscribeTopics() {
        for (String topic : TOPICS) {
            // Each subscription runs asynchronously; the returned Task is not observed, so its
            // outcome is not logged here.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data messages are handled here whether the app is in the foreground or background.
        // Notification messages are only received here when the app is in the foreground.
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());
        data = remoteMessage.getData();
        // The payload is also kept in the data field; the whole RemoteMessage is passed on because
        // the room branch reads its notification part.
        prehandleRemoteNotification(data, remoteMessage);
    }

    /**
     * Returns the value for key, or null when the key is absent or the lookup throws, for example
     * on a null map.
     */
    String getString(Map<String, String> map, String key) {
        try {
            return map.get(key);
        } catch (Throwable t) { }
        return null;
    }

    private void prehandleRemoteNotification(Map<String, String> data, RemoteMessage remoteMessage) {

        // Read up front but used only by the chat branch.
        String message = this.getString(data, "message");

        String jsonRoom = getString(data, "C");
        String jsonChat = getString(data, "C2");

        // Branch order sets precedence: a non-empty "C" wins over "C2", and "C2" wins over the
        // generic path, so a payload carrying both JSON strings is handled as a room notification.
        if (!TextUtils.isEmpty(jsonRoom)) {
            // Title and body come from the notification part; getNotification() returns null for
            // data-only messages, and both are then left null.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title = notification != null ? notification.getTitle() : null;
            String body = notification != null ? notification.getBody() : null;
            xUtils.trace("fcm: title=" + title + "/body=" + body);
            VTDictionary infoDict = VTDictionary.createDictionary(jsonRoom);
            // The type value written here (15 for rooms, 16 for chats below) travels to
            // SplashActivity inside the intent's "json_data" extra.
            infoDict.setValueInt(15, "type");
            // For room and chat payloads, nothing is shown or delivered while the app is in the
            // foreground.
            if (isAppIsInBackground()) {
                sendNotificationWithTitle(title, body, infoDict);
            }
        }
        else if (!TextUtils.isEmpty(jsonChat)) {
            VTDictionary infoDict = VTDictionary.createDictionary(jsonChat);
            infoDict.setValueInt(16, "type");
            if (isAppIsInBackground()) {
                // The "message" data value serves as both title and body; the FCM notification
                // part is not read in this branch.
                sendNotificationWithDict(message, infoDict);
            }
        }
        else {
            // The generic path wraps the entire data map, so every key reaches the activity,
            // EventBus or the notification intent.
            final VTFcmNotification noti = new VTFcmNotification(data);
            if (isAppIsInBackground() == false) {
                final BaseActivity currentActivity = BaseActivity.currentActivity();
                // The current activity gets the event on its UI thread only if it accepts it;
                // otherwise it goes to EventBus subscribers, including when no activity is
                // current.
                if (currentActivity != null && currentActivity.canHandleNotification(noti)) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any exception from the screen's handler is swallowed, so a
                                // failing handler does not reach the messaging service.
                                currentActivity.onFcmNotification(noti);
                            }
                            catch (Throwable t) { }
                        }
                    });
                } else {
                    EventBus.getDefault().post(noti);
                }
            } else {
                NotificationUtils notifUtils = NotificationUtils.getInstance(MainApplication.getInstance());
                String Message = noti.Message;
                int type = -1;
                long ids = 0;
                // RoomInfo is checked before ChatInfo. A JSON error resets type to -1, so the
                // notification falls back to a generated id.
                if (TextUtils.isEmpty(noti.RoomInfo) == false) {
                    try {
                        VTDictionary room = new VTDictionary(noti.RoomInfo);
                        type = room.objectForKeyAsInt("Type");
                        room.objectForKeyAsLong("ID");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        type = -1;
                    }
                } else if (TextUtils.isEmpty(noti.ChatInfo) == false) {
                    try {
                        VTDictionary chat = new VTDictionary(noti.ChatInfo);
                        type = chat.objectForKeyAsInt("Type");
                        // Only the chat path assigns ids, so a type 1 room payload keeps ids at 0.
                        ids = chat.objectForKeyAsInt("ID");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        type = -1;
                    }
                }
                int notifId = -1;
                int flags = PendingIntent.FLAG_CANCEL_CURRENT;
                // Only type 1 gets a fixed id, derived from the ID. Chat ID 42 gives 1042, and
                // FLAG_UPDATE_CURRENT makes later pushes for that chat replace the same
                // notification and refresh its intent extras. Every other type keeps -1, which
                // makes NotificationUtils draw a rotating id.
                if (type == 1) {
                    notifId = (int) ids + 1000;
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                // Copied into a HashMap so it can travel as a Serializable extra under "pushData"
                // to SplashActivity.
                HashMap<String, String> dataMap = new HashMap(data);
                Intent resultIntent = new Intent(MainApplication.getInstance(), SplashActivity.class);
                resultIntent.putExtra("pushData", dataMap);

                // A media type containing "image" passes MediaUrl along, and NotificationUtils
                // downloads it as the large icon.
                if (!TextUtils.isEmpty(noti.MediaType) && noti.MediaType.contains("image")) {
                    notifUtils.showNotificationMessage(flags, null, Message,
                            String.valueOf(System.currentTimeMillis()), resultIntent, noti.MediaUrl, notifId);

                } else {
                    notifUtils.showNotificationMessage(flags, null, Message,
                            String.valueOf(System.currentTimeMillis()), resultIntent, notifId);
                }
            }
        }
    }

    /**
     * Treats the app as foreground when any process at IMPORTANCE_FOREGROUND lists this package.
     * The result starts as true, so an empty process list counts as background. Unlike
     * NotificationUtils.isAppIsInBackground, exceptions are not caught here.
     */
    boolean isAppIsInBackground() {
        boolean isInBackground = true;
        Context context = MainApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    /**
     * Uses the raw offset, which excludes daylight saving. UTC−3:30 gives −210 minutes, and −210 /
     * 60.0 returns −3.5.
     */
    private static double getOffset() {
        TimeZone tmz = TimeZone.getDefault();
        int minute = tmz.getRawOffset() / 1000 / 60;
        return minute / 60.0;
    }

    static int getNotificationIcon() {
        return R.mipmap.ic_launcher_white;
    }

    /**
     * Posts a room or chat notification that opens SplashActivity with the dictionary as JSON.
     * Notification id 0 and request code 0 are shared with sendNotificationWithTitle, and
     * FLAG_UPDATE_CURRENT is set, so each new one replaces the previous notification and its
     * extras.
     */
    private void sendNotificationWithDict(String message, VTDictionary infoDict) {
        Intent intent = new Intent(MainApplication.getInstance(), SplashActivity.class);
        if (infoDict != null) {
            String srt = infoDict.toJSON();
            intent.putExtra("json_data", srt);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is combined with the update flag; current Android releases require one of
        // the mutability flags on a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getInstance(), 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(message);
        bigTextStyle.bigText(message);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainApplication.getInstance(), FOLLOWERS_CHANNEL)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(message)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        //Android Oreo Notification settings:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The null check limits channel registration to one per service instance; on older
            // releases, the channel id passed to the builder is ignored.
            if (followersChannel == null) {
                followersChannel = new NotificationChannel(FOLLOWERS_CHANNEL, MainApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                followersChannel.setLightColor(Color.GREEN);
                followersChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 500, 200, 500});
                followersChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(followersChannel);
            }
        }
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
    /**
     * Same construction as sendNotificationWithDict, but with separate title and body; for
     * data-only messages both arrive null.
     */
    private void sendNotificationWithTitle(String title, String message, VTDictionary infoDict) {
        Intent intent = new Intent(MainApplication.getInstance(), SplashActivity.class);
        if (infoDict != null) {
            String srt = infoDict.toJSON();
            intent.putExtra("json_data", srt);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getInstance(), 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainApplication.getInstance(), FOLLOWERS_CHANNEL)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        //Android Oreo Notification settings:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (followersChannel == null) {
                followersChannel = new NotificationChannel(FOLLOWERS_CHANNEL, MainApplication.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                followersChannel.setLightColor(Color.GREEN);
                followersChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 500, 200, 500});
                followersChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(followersChannel);
            }
        }
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }


    /**
     * Returns false without posting when the package manager has no launch intent for the fixed
     * package name. Otherwise, it posts under id 111 so that cancelNotificationLaunchApp can
     * remove exactly this notification.
     */
    public static boolean notificationLaunchApp(String title, String message, String subtext, VTDictionary infoDict, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.obbebex.livekara");
        if (intent == null) return false;
        int NOTIFICATION_ID = 111;
        if (infoDict != null) {
            String srt = infoDict.toJSON();
            intent.putExtra("json_data", srt);
        }
        // A PendingIntent may start the activity from outside any task, so NEW_TASK lets the
        // launch intent open the app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        // The summary line is shown only when subtext is given.
        if (subtext != null) bigTextStyle.setSummaryText(subtext);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, FOLLOWERS_CHANNEL)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Android Oreo Notification settings:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered on every call; Android keeps a single channel per id, so repeating this
            // with FOLLOWERS_CHANNEL does not add channels.
            NotificationChannel channel = new NotificationChannel(FOLLOWERS_CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            channel.setLightColor(Color.GREEN);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 500, 200, 500});
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(NOTIFICATION_ID /* ID of notification */, notificationBuilder.build());
        return true;
    }

    /**
     * Removes only the id 111 notification from notificationLaunchApp; the id 0 notifications
     * stay.
     */
    public static void cancelNotificationLaunchApp(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(111);
    }
}
