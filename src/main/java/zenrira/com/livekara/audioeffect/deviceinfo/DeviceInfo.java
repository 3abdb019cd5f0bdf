/*
 * Caches the usable screen size when init runs, and offers width and height getters that prefer
 * positive "deviceW"/"deviceH" overrides from Global vars. init must run before a getter falls
 * back to the cached size, or that getter throws. It also converts music-stream volume to and from
 * percent and scales points by screen density.
 */
package zenrira.com.livekara.audioeffect.deviceinfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;

public class DeviceInfo {

    static Size deviceSize;

    /**
     * On API 30 and later, subtracts the navigation-bar and cutout insets from the window bounds.
     * For example, 1080x2400 with top 80 and bottom 130 gives 1080x2190. Older versions use the
     * full real display metrics, or the system resources if there is no display.
     */
    public static void init() {
        WindowManager wm = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            Rect rect = metrics.getBounds();
            Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            int h = insets.left + insets.right;
            int v = insets.top + insets.bottom;
            deviceSize = new Size(rect.width() - h, rect.height() - v);
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            if (display != null) {
                display.getRealMetrics(metrics);
            } else {
                metrics = Resources.getSystem().getDisplayMetrics();
            }
            deviceSize = new Size(metrics.widthPixels, metrics.heightPixels);
        }
    }

    public static float getDeviceWidth() {
        if (Global.vars() != null && Global.vars().objectForKeyAsInt("deviceW") > 0) {
            return Global.vars().objectForKeyAsInt("deviceW");
        }
        return deviceSize.getWidth();
    }

    public static float getDeviceHeight() {
        if (Global.vars() != null && Global.vars().objectForKeyAsInt("deviceH") > 0) {
            return Global.vars().objectForKeyAsInt("deviceH");
        }
        return deviceSize.getHeight();
    }

    /**
     * Integer division rounds down, so 50 percent of a maximum of 15 sets volume 7.
     */
    public static void setDeviceVolume(Context context, int percent) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, percent * maxVolume / 100, 0);
    }

    /**
     * The round trip loses precision: volume 7 of 15 reports 46, not 50. A zero maximum returns
     * the raw volume.
     */
    public static int getVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume > 0) {
            return volume * 100 / maxVolume;
        } else {
            return volume;
        }
    }

    public static String androidVersion() {
        return String.format("os=%s (api=%d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    /**
     * Truncates toward zero: with density 2.75, 10 points gives 27 pixels.
     */
    public static int pointsToPixels(float pt) {
        return (int) (pt * Resources.getSystem().getDisplayMetrics().density);
    }
    public static int pixelsToPoints(float p) {
        return (int)(p / Resources.getSystem().getDisplayMetrics().density);
    }
}
