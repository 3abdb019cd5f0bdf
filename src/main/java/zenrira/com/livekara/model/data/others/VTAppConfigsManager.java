/*
 * Keeps one shared dictionary of app configuration for the whole process. It is stored in
 * Global.vars under "VTAppConfigsManager" and mirrored to appconfig.dat in the app folder. The
 * first shareInstance call creates it and fills it from that file. loadOnline later fetches fresh
 * data from VTDBService, copies it in and writes the file again. getAppConfigsByType reads image
 * URLs for one config type from whatever data is held at that moment.
 */
package zenrira.com.livekara.model.data.others;

import android.app.Activity;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTAppConfigsManager {

    public static final String kLanguageCode_EN = "en";
    public static final String kLanguageCode_VI = "vi";

    /**
     * Type keys for getAppConfigsByType. The int is turned into its decimal string, so type 1
     * reads the entry under "1".
     */
    public static final int VTAppConfigTypeBackgroundLogin = 0;
    public static final int VTAppConfigTypeBackgroundRoom = 1;

    VTDictionary _data = new VTDictionary();

    /**
     * Package-private. Other code gets the shared instance from shareInstance, which also loads
     * the saved file.
     */
    VTAppConfigsManager() {

    }

    static public VTAppConfigsManager shareInstance() {
        VTAppConfigsManager c = (VTAppConfigsManager) Global.vars().getObject("VTAppConfigsManager");
        if (c == null) {
            c = new VTAppConfigsManager();
            Global.vars().setValue(c, "VTAppConfigsManager");
            c.loadOffline();
        }
        return c;
    }

    void loadOffline() {
        // A null result, such as when no file exists yet, leaves _data as it is.
        VTDictionary data = VTDictionary.loadDictFromFile(Global.mAppFolder, "appconfig.dat");
        if (data != null) {
            _data.copyFromDictionary(data);
        }
    }

    public void saveOffline() {
        _data.saveToFile(Global.mAppFolder, "appconfig.dat");
    }

    public void loadOnline(Activity activity) {
        VTDBService.getAppConfigsCompletionHandler(activity, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseStatus, Object object) {
                // Any other status, and the error callback, leave the current data and file
                // untouched. A payload that is not a VTDictionary throws here and is only logged.
                if (responseStatus == ENUM.VTResponseCodeSuccess) {
                    try {
                        VTDictionary data = (VTDictionary) object;
                        _data.copyFromDictionary(data);
                        saveOffline();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onActionCompletedWithError(int responseStatus, String error) {

            }
        });
    }

    public ArrayList<String> getAppConfigsByType(int key, int key_object) {
        try {
            String s = "" + key;
            VTDictionary dict = _data.objectForKeyAsDictionary(s);
            // The array is picked by device language: "vi" for Vietnamese, "en" otherwise.
            ArrayList<VTDictionary> arrmap = dict.getArrayDictionary(Global.deviceLanguageIsVietNamese() ? kLanguageCode_VI : kLanguageCode_EN);
            ArrayList<String> list = new ArrayList<>();
            for (VTDictionary m : arrmap) {
                // An entry with Object_ID is kept only when that ID equals key_object, while an
                // entry without it is always kept. E.g. with key_object 5, {Object_ID:5} and an
                // entry holding only Image_Url are kept, and {Object_ID:3} is dropped.
                if (m.hasObject("Object_ID")) {
                    int id = m.objectForKeyAsInt("Object_ID");
                    if (id == key_object) {
                        String url = m.objectForKey("Image_Url");
                        list.add(url);
                    }

                } else {
                    String url = m.objectForKey("Image_Url");
                    list.add(url);

                }

            }
            return list;

        } catch (Throwable ex) {

        }
        // Reached when any lookup above throws, for example when the type key or the language
        // array is absent.
        return null;
    }

}
