package zenrira.com.livekara.audioeffect.deviceinfo;

import android.content.Context;
import android.os.Build;

import zenrira.com.livekara.model.data.utils.VTDictionary;

/**
 * The device's name as a user reads it: manufacturer and model ("Samsung SM-A705F"), the model
 * alone when it already starts with the manufacturer.
 */
public class DeviceName {

    public interface IDeviceName {
        void onGetDeviceNameFinished(String name);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) return capitalize(model);
        return (capitalize(manufacturer) + " " + model).trim();
    }

    /** The name is known at once, so the listener is told before this returns. */
    public static void getDeviceName(Context context, IDeviceName listener) {
        listener.onGetDeviceNameFinished(getDeviceName());
    }

    /** "f" manufacturer, "m" model, "o" Android version. */
    public static VTDictionary getDeviceModelAndOS() {
        VTDictionary dict = new VTDictionary();
        dict.setValueString(Build.MANUFACTURER, "f");
        dict.setValueString(Build.MODEL, "m");
        dict.setValueString(Build.VERSION.RELEASE, "o");
        return dict;
    }

    static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
