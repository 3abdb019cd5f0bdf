/*
 * A caller hands the playback state to the service through the static playbackInfo. onCreate reads
 * it once, adds the overlay window and starts streaming, and restorePlayback reads it again for
 * the playlist. The touch, click and player callbacks share params, miniView and mediaPlayer. The
 * close button, the end of the record and stopMiniPlayback all end in onDestroy, the one place
 * that releases the player and removes the window.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Floating overlay that keeps a record playing after its full-screen player is minimised. It goes
 * on from the elapsed time, can be dragged, reopens the player on a tap and stops with its close
 * button.
 */
public class MiniPlaybackService extends Service {

    /**
     * The "record", "playlist" and "elapsed" of the minimised player, set by startMiniPlayback.
     */
    static VTDictionary playbackInfo;

    View miniView;
    MediaPlayer mediaPlayer;
    MSRecord record;
    WindowManager.LayoutParams params;
    /**
     * dX and dY hold the offset from the finger to the overlay's origin, so the overlay follows
     * the finger without jumping; downX, downY and downTime mark where and when a touch began, for
     * tap detection.
     */
    float dX, dY, downX, downY;
    long downTime;

    /**
     * The info is stored before startService because onCreate reads it. If the service is already
     * running, onCreate does not run again, so the playing record stays the same while
     * restorePlayback sees the new info.
     */
    public static void startMiniPlayback(Activity activity, VTDictionary playbackInfo) {
        MiniPlaybackService.playbackInfo = playbackInfo;
        activity.startService(new Intent(activity, MiniPlaybackService.class));
    }

    public static void stopMiniPlayback(Activity activity) {
        activity.stopService(new Intent(activity, MiniPlaybackService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        record = playbackInfo == null ? null : (MSRecord) playbackInfo.getValue("record", null);
        if (record == null) {
            stopSelf();
            return;
        }

        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on, and TYPE_PHONE is used
        // before that. FLAG_NOT_FOCUSABLE leaves key input to the window behind, and
        // FLAG_NOT_TOUCH_MODAL passes touches outside the overlay through.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // With TOP|LEFT gravity, x and y count from the top-left corner; on a screen 1080 px wide
        // where 40 points is 120 px, x starts at 960.
        params.x = (int) (DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(40));
        params.y = (int) (DeviceInfo.getDeviceHeight() - DeviceInfo.pointsToPixels(100));

        miniView = LayoutInflater.from(this).inflate(R.layout.miniroom, null);
        miniView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return _onTouch(event);
            }
        });
        miniView.findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        ImageView avatar = miniView.findViewById(R.id.avatar);
        if (!xUtils.isNullString(record.ThumbnailUrl)) {
            Glide.with(this).load(record.ThumbnailUrl).apply(new RequestOptions().transform(new CircleCrop())).into(avatar);
        }
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(miniView, params);

        // elapsed is a float count of seconds turned into milliseconds, so 12.5 gives 12500; a
        // missing value starts playback at 0.
        play(record.RecordURL(), (int) (playbackInfo.getValueFloat("elapsed", 0) * 1000));
    }

    void play(String url, final int startMs) {
        try {
            // prepareAsync below returns at once, and the seek and start wait for onPrepared. An
            // error during setup is only printed, leaving the overlay shown with no player
            // started.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(startMs);
                    mp.start();
                }
            });
            // The overlay goes when the record ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSelf();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Drags the overlay; a release within 500 ms that moved less than 25 points reopens the player.
     */
    boolean _onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dX = params.x - event.getRawX();
            dY = params.y - event.getRawY();
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // x is not limited, so the overlay can be dragged partly off either side. y stays
            // between 0 and 30 points above the bottom: on a 1920 px screen where 30 points is 90
            // px, y is at most 1830.
            params.x = (int) (dX + event.getRawX());
            params.y = (int) Math.max(0, Math.min(dY + event.getRawY(), DeviceInfo.getDeviceHeight() - DeviceInfo.pointsToPixels(30)));
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(miniView, params);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Movement is the sum of the x and y distances, so 10 px across and 8 px down gives
            // 18.
            float moved = Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY);
            if (System.currentTimeMillis() - downTime < 500 && moved < DeviceInfo.pointsToPixels(25)) {
                restorePlayback();
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later events of the
        // gesture coming to this listener.
        return true;
    }

    /**
     * Ignored while the app is in the background. playRecord stops this service.
     */
    @SuppressWarnings("unchecked")
    void restorePlayback() {
        // Both the app in the foreground and a live home activity are needed to start the full
        // player.
        if (!MainApplication.getInstance().appInForeground || MainHomeActivity.getInstance() == null) {
            return;
        }
        TiktokPlaybackActivity.playRecord(MainHomeActivity.getInstance(), record,
                (ArrayList<MSRecord>) playbackInfo.getValue("playlist", null), null);
    }

    @Override
    public void onDestroy() {
        // The null checks cover the early stopSelf in onCreate, where neither was created;
        // removing the view takes the overlay off the screen, where it would otherwise stay after
        // the service ends.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (miniView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(miniView);
            miniView = null;
        }
        super.onDestroy();
    }
}
