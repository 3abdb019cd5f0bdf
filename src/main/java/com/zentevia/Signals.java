/*
 * Stores the two strings that are placed around a video id to form the page URL, under the keys
 * "prefix" and "suffix". The prefix host first passes through Global.onConfigHost.
 */
package com.zentevia;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class Signals {

    public static String _prefix = "prefix";
    public static String _suffix = "suffix";

    VTDictionary dictionary;

    public Signals() {
        dictionary = new VTDictionary();
        dictionary.setValue(Global.onConfigHost("https://www.youtube.com/watch?v="), _prefix);
        dictionary.setValue("&nomobile=1&app=desktop&persist_app=1", _suffix);
    }

    public String getValue(String key) {
        return getValue(key, "");
    }

    /**
     * Any exception from the dictionary yields dvalue, so callers get a string even on lookup
     * errors.
     */
    public String getValue(String key, String dvalue) {
        try {
            return dictionary.getValueString(key,dvalue);
        } catch (Throwable e) {
        }
        return dvalue;
    }
}
