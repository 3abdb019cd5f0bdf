/*
 * Keeps small values in Android SharedPreferences, using two stores. Ordered string histories live
 * in the default preferences as Gson JSON arrays, next to a long notice-version number that is
 * read through the MainApplication instance. Plain strings go to a private file named by
 * SHARE_FILE. addHistory reads the stored list through getHistory, moves the value to the end, and
 * writes the whole list back through saveHistory, so each call leaves one copy of the value, last
 * in the list.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenrira.com.livekara.app.MainApplication;

public class SharePreferencesUtils {
    public static final String kHistorySong = "SONG_HISTORY";
    public static final String kHistoryRoom = "ROOM_HISTORY";
    public static final String kHistoryNearBy = "NEARBY_HISTORY";
    public static final String kHistorySearchRecord = "SEARCH_RECORD_HISTORY";
    public static final String kHistorySavedRecord = "RECORD_HISTORY";
    public static final String kMessageCMHDefaultPref = "Message_CMH_Default";

    /**
     * Name of the private preferences file used only by writeString and readString. It is separate
     * from the default preferences that hold the histories and the notice version.
     */
    public static final String SHARE_FILE = "shared_file";


    private static void saveHistory(Context context, List<String> value, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        String json = new Gson().toJson(value);
        editor.putString(key, json);
        // commit writes to storage before returning, unlike the apply calls below. Its boolean
        // success result is ignored.
        editor.commit();
    }


    /**
     * Re-adding an existing value moves it to the end instead of duplicating it. Example: [a, b,
     * c] plus b gives [a, c, b], and plus d gives [a, b, c, d].
     */
    public static void addHistory(Context context, String value, String key) {
        List<String> list = getHistory(context, key);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(value)) {
            list.add(value);

        } else {
            // remove(Object) drops the first element equal to value by equals, and the add that
            // follows puts it back at the end.
            list.remove(value);
            list.add(value);
        }

        saveHistory(context, list, key);
    }


    /**
     * Returns a new ArrayList on each call, empty when the key was never written. The caller may
     * change it without touching stored data.
     */
    public static List<String> getHistory(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains(key)) {
            String jsonHistory = prefs.getString(key, null);
            List<String> carArray = Arrays.asList(new Gson().fromJson(jsonHistory, String[].class));
            // Arrays.asList is fixed-size, so the copy into ArrayList is what lets addHistory call
            // remove and add on the result.
            return new ArrayList<String>(carArray);
        }
        return new ArrayList<String>();
    }


    private static final String kUDNoticeVersion = "UDNoticeVersion";

    public static void saveUDNoticeVersion(long version) {
        SharedPreferences info = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        // apply saves in the background, so a read right after this call still sees the new value
        // in memory.
        info.edit().putLong(kUDNoticeVersion, version).apply();
    }

    public static long getUDNoticeVersion() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        // Returns 0 when no version has ever been saved.
        return preferences.getLong(kUDNoticeVersion, 0);
    }


    public static void writeString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(SHARE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String readString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(SHARE_FILE, Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }


}
