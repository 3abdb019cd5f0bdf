/*
 * Tracks whether the app process is visible and reacts when it enters or leaves the foreground;
 * MainApplication registers it with the process-wide lifecycle. Start and resume set
 * MainApplication's appInForeground flag, and resume also cancels the launch notification, posts
 * bus event 125 and tells VTDBService the app is active. Pause tells VTDBService the app resigned
 * active. Stop clears the flag, posts a notification that reopens any live room stored in Global
 * under "live_room", then posts bus event 124.
 */
package zenrira.com.livekara.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.fcm.MyFirebaseMessagingService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.xlib.xUtils;

public class ForegroundLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    /**
     *  this function is called everytime the app is started ( visible )
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        MainApplication.getInstance().appInForeground = true;
        Timber.d("ForegroundLifecycleObserver onAppStarted() called");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        MainApplication.getInstance().appInForeground = true;
        Timber.d("ForegroundLifecycleObserver onAppResumed() called");
        // Clears the launch notification that onStop may have posted while the user was inside a
        // live room.
        MyFirebaseMessagingService.cancelNotificationLaunchApp(MainApplication.getInstance());

        EventBus.getDefault().post( new BusEventObject( 125, null ) );

        xUtils.trace("activateWithCompletionHandler YES");
        // The completion callback is empty, so the status and response of the activation are
        // dropped.
        VTDBService.activateWithCompletionHandler(MainHomeActivity.getInstance(), (status, response) -> {

        });
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Timber.d("ForegroundLifecycleObserver onAppPaused() called");
        xUtils.trace("activateWithCompletionHandler NO");
        // As on resume, the result is ignored; only the call itself matters here.
        VTDBService.resignActiveWithCompletionHandler(MainHomeActivity.getInstance(), (status, response) -> {

        });
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Timber.d("ForegroundLifecycleObserver onAppStopped() called");
        // Cleared before the live-room check, so the flag is false even if building the
        // notification throws.
        MainApplication.getInstance().appInForeground = false;

        //see if user is inside live room
        //if so post a notification that relaunches the app into the room
        try {
            // Any Throwable while reading the room or posting the notification is swallowed, so a
            // broken room object cannot stop the bus event below.
            if( Global.vars() != null && Global.vars().hasObject( "live_room" ) ){
                VTLiveRoom room = (VTLiveRoom) Global.vars().getValue( "live_room", null );
                if( room != null ){
                    VTDictionary dic = new VTDictionary();
                    // The room's data item goes into the notification payload under the key
                    // "room".
                    dic.setValue( room.room().dataItemInfo(), "room" );
                    MyFirebaseMessagingService.notificationLaunchApp(String.format(MainApplication.getInstance().getString(R.string.room_room_title ), room.room().Name ),
                            room.room().User().Username, "",
                            dic,
                            MainApplication.getInstance() );
                }
            }
        }
        catch ( Throwable x ){

        }


        // Sits outside the try block, so subscribers get event 124 on every stop, whether or not a
        // room notification was posted.
        EventBus.getDefault().post( new BusEventObject( 124, null ) );
    }
}
