/*
 * Factories turn JSON text, a JSONObject, a Map, a Bundle or a single pair into a dictionary by
 * passing each entry through setValue, and fromJava converts nested maps and collections first.
 * Every value getter starts from objectForKeyO; the numeric and boolean getters share the number
 * helper and the array getters share items, so one reading of values holds for all of them. Nested
 * objects and arrays read through objectForKeyAsDictionary or objectForKeyAsArray become
 * VTDictionary instances and are written back, so later reads and edits reach the same instances,
 * except where the value is stored as JSON text. Output runs the other way: toPlainJSON rebuilds
 * the tree as plain JSON for toString and files, and toJava builds plain maps for getHashMap2.
 */
package zenrira.com.livekara.model.data.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

/**
 * A JSON object with value-first setters and lenient getters: a missing key or a value of another
 * type reads as the default (0, false, null) instead of throwing. Values may be any object
 * (models, lists); toString/toJSON write lists and nested dictionaries as JSON.
 */
public class VTDictionary extends JSONObject {

    public VTDictionary() {
        super();
    }

    /**
     * Throws JSONException when the text is not a JSON object, for example a JSON array or plain
     * words; createDictionary(String) turns that into an empty result.
     */
    public VTDictionary(String json) throws JSONException {
        super(json);
    }

    // ---------------------------------------------------------------- creation

    /**
     * Never null: a text that does not parse gives an empty dictionary (isValid() false).
     */
    public static VTDictionary createDictionary(String json) {
        // A null text skips parsing and goes straight to the empty dictionary; a parse failure is
        // only traced.
        if (json != null) {
            try {
                return new VTDictionary(json);
            } catch (Throwable e) {
                xUtils.trace("VTDictionary", "not a JSON object: " + e.getMessage());
            }
        }
        return new VTDictionary();
    }

    public static VTDictionary createDictionary(JSONObject json) {
        VTDictionary dict = new VTDictionary();
        if (json != null) {
            // Copies key by key through setValue, so values are shared with the source rather than
            // cloned, and a nested JSONObject stays a plain JSONObject until
            // objectForKeyAsDictionary converts it.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dict.setValue(json.opt(key), key);
            }
        }
        return dict;
    }

    /** Nested maps become dictionaries and lists become ArrayLists (Firebase values). */
    public static VTDictionary createDictionary(Map map) {
        VTDictionary dict = new VTDictionary();
        if (map != null) {
            for (Object key : map.keySet()) {
                // Keys of any type become their String.valueOf text, so the Integer key 5 becomes
                // "5"; values pass through fromJava first.
                dict.setValue(fromJava(map.get(key)), String.valueOf(key));
            }
        }
        return dict;
    }

    public static VTDictionary createDictionary(Bundle bundle) {
        VTDictionary dict = new VTDictionary();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Bundle values go in as stored; nested bundles and lists are not converted the
                // way the Map overload converts maps and collections.
                dict.setValue(bundle.get(key), key);
            }
        }
        return dict;
    }

    public static VTDictionary createDictionary(String key, Object value) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(value, key);
        return dict;
    }

    public static VTDictionary createDictionaryHM(HashMap<String, String> map) {
        return createDictionary(map);
    }

    private static Object fromJava(Object value) {
        // Recurses, so maps and collections at any depth are converted; any other value, a
        // JSONObject or JSONArray included, comes back unchanged.
        if (value instanceof Map && !(value instanceof JSONObject)) {
            return createDictionary((Map) value);
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection) value) {
                list.add(fromJava(item));
            }
            return list;
        }
        return value;
    }

    // ---------------------------------------------------------------- files

    /** Never null: a missing or unreadable file gives an empty dictionary. */
    public static VTDictionary loadDictFromFile(String folder, String file) {
        VTDictionary dict = loadFromFile(folder, file);
        return dict != null ? dict : new VTDictionary();
    }

    /** Null when the file is missing or does not hold a JSON object. */
    public static VTDictionary loadFromFile(String folder, String file) {
        try {
            // Any failure, including one inside xFileManager, is caught here, so callers see only
            // null.
            String s = xFileManager.readFileAsString(folder, file);
            if (s != null) {
                return new VTDictionary(s);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveToFile(String folder, String file) {
        // The parts are joined with one "/", so ("records", "a.json") gives "records/a.json"; a
        // trailing slash on the folder is kept, giving a double slash.
        saveToFile(folder + "/" + file);
    }

    public void saveToFile(String path) {
        // Writes the toJSON text as UTF-8 bytes, so nested lists and maps are stored as JSON and
        // loadFromFile can read the file back.
        byte[] data = toJSON().getBytes(java.nio.charset.Charset.forName("UTF-8"));
        xFileManager.saveFile(data, 0, data.length, path);
    }

    // ---------------------------------------------------------------- arrays

    public static JSONArray arrayJavaToJArrayJSON(ArrayList<?> array) {
        JSONArray result = new JSONArray();
        if (array != null) {
            for (Object item : array) {
                // Items are put as they are; nested Java lists are not turned into JSON arrays
                // here.
                result.put(item);
            }
        }
        return result;
    }

    /** The IDs of the models (VTBaseModel keeps its ID under "ID"). */
    public static JSONArray convertArrayOfBaseObjectsToJSONArray(ArrayList array) {
        JSONArray result = new JSONArray();
        if (array != null) {
            for (Object item : array) {
                // Each item is cast to VTDictionary, so any other item type throws
                // ClassCastException; an item without a numeric "ID" puts 0.
                result.put(((VTDictionary) item).objectForKeyAsLong("ID"));
            }
        }
        return result;
    }

    public static JSONArray convertArrayOfIntToJSONArray(ArrayList<Integer> array) {
        return arrayJavaToJArrayJSON(array);
    }

    // ---------------------------------------------------------------- setters (value first)

    public void setValue(Object value, String key) {
        // A null key is ignored. On Android's org.json a null value removes the key, and a NaN or
        // infinite number throws; that is traced here and leaves the old value in place.
        if (key == null) return;
        try {
            put(key, value);
        } catch (Throwable e) {
            xUtils.trace("VTDictionary", "setValue " + key + ": " + e.getMessage());
        }
    }

    public void setValueKO(String key, Object value) {
        setValue(value, key);
    }

    public void setValueInt(int value, String key) {
        setValue(value, key);
    }

    public void setValueLong(long value, String key) {
        setValue(value, key);
    }

    public void setValueString(String value, String key) {
        setValue(value, key);
    }

    public void setValueBool(boolean value, String key) {
        setValue(value, key);
    }

    public void setValueDouble(double value, String key) {
        setValue(value, key);
    }

    public void setValueDouble(float value, String key) {
        setValue(value, key);
    }

    public void setValueFloat(float value, String key) {
        setValue(value, key);
    }

    public void setValueArrayString(ArrayList<String> value, String key) {
        setValue(value, key);
    }

    public void setValueArrayDictionary(ArrayList<VTDictionary> value, String key) {
        setValue(value, key);
    }

    public void removeObject(String key) {
        remove(key);
    }

    public void copyFromDictionary(VTDictionary dict) {
        // Keys of dict overwrite same-named keys here, and keys found only in this dictionary
        // stay; values are shared, not cloned.
        if (dict == null) return;
        Iterator<String> keys = dict.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            setValue(dict.opt(key), key);
        }
    }

    // ---------------------------------------------------------------- raw getters

    public boolean hasObject(String key) {
        // True also when the key holds JSON NULL, because has checks only for presence.
        return key != null && has(key);
    }

    public Object objectForKeyO(String key) {
        return key == null ? null : opt(key);
    }

    public Object getObject(String key) {
        return objectForKeyO(key);
    }

    public Object valueForKey(String key) {
        return objectForKeyO(key);
    }

    public Object getValue(String key, Object defaultValue) {
        Object value = objectForKeyO(key);
        // JSON NULL is a non-null object, so it is returned instead of defaultValue.
        return value != null ? value : defaultValue;
    }

    /** Same keys with equal values, nested ones included. */
    public boolean isEqualToDictionary(VTDictionary other) {
        // Compares the two getHashMap2 trees with Java equals, so types matter: 1 stored as an
        // Integer and 1 stored as a Long are not equal, and neither are 1 and 1.0.
        return other != null && getHashMap2().equals(other.getHashMap2());
    }

    public int count() {
        return length();
    }

    public boolean isEmpty() {
        return length() == 0;
    }

    public boolean isValid() {
        return length() > 0;
    }

    // ---------------------------------------------------------------- typed getters

    /** Null when the key is missing; any other value as text (JSON null reads "null"). */
    public String objectForKeyAsString(String key) {
        Object value = objectForKeyO(key);
        return value == null ? null : value.toString();
    }

    public String objectForKey(String key) {
        return objectForKeyAsString(key);
    }

    public String valueForKeyAsString(String key) {
        return objectForKeyAsString(key);
    }

    public String getValueString(String key, String defaultValue) {
        Object value = objectForKeyO(key);
        // Unlike objectForKeyAsString, JSON NULL gives defaultValue here; a number gives its text,
        // so 5 gives "5".
        return value == null || value == NULL ? defaultValue : value.toString();
    }

    /** As getValueString, and an empty text also gives the default. */
    public String getValueStringNullable(String key, String defaultValue) {
        String value = getValueString(key, defaultValue);
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    /** The value as a double, or null when it is missing or no number. */
    private Double number(String key) {
        Object value = objectForKeyO(key);
        // Booleans count as 1 or 0, and so do the texts true and false in any case, so
        // getValueBool and the numeric getters share one reading; other text is trimmed and
        // parsed, so " 2.5 " gives 2.5 and "abc" gives null.
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return (Boolean) value ? 1.0 : 0.0;
        if (value == null || value == NULL) return null;
        String s = value.toString().trim();
        if (s.equalsIgnoreCase("true")) return 1.0;
        if (s.equalsIgnoreCase("false")) return 0.0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getValueLong(String key, long defaultValue) {
        Object value = objectForKeyO(key);
        // Integer-typed numbers are read directly, so a long above 2^53 keeps every digit that the
        // double path would round. Double and Float values go through number and are truncated
        // toward zero: 3.9 gives 3 and -3.9 gives -3.
        if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Whole-number text parses exactly, for example "9007199254740993". Text such as
                // "12.7" fails here and gives 12 through the double path below.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                // falls through to the double reading
            }
        }
        Double d = number(key);
        return d == null ? defaultValue : d.longValue();
    }

    public int getValueInt(String key, int defaultValue) {
        // Narrowing keeps the low 32 bits, so 4294967297 reads as 1; the int default is widened
        // and then narrowed back unchanged.
        return (int) getValueLong(key, defaultValue);
    }

    public double getValueDouble(String key, double defaultValue) {
        Double d = number(key);
        return d == null ? defaultValue : d;
    }

    public float getValueFloat(String key, float defaultValue) {
        return (float) getValueDouble(key, defaultValue);
    }

    public boolean getValueBool(String key, boolean defaultValue) {
        Double d = number(key);
        // Any non-zero number is true, such as 2 or "2"; 0, "0" and false are false; text that is
        // no number gives defaultValue.
        return d == null ? defaultValue : d != 0;
    }

    public int objectForKeyAsInt(String key) {
        return getValueInt(key, 0);
    }

    public long objectForKeyAsLong(String key) {
        return getValueLong(key, 0);
    }

    public double objectForKeyAsDouble(String key) {
        return getValueDouble(key, 0);
    }

    public float objectForKeyAsFloat(String key) {
        return getValueFloat(key, 0);
    }

    public boolean objectForKeyAsBoolean(String key) {
        return getValueBool(key, false);
    }

    /** Seconds since 1970 of a GMT "yyyy-MM-dd HH:mm:ss" value. */
    public long convertServerDatetimeToLong(String key) {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(objectForKeyAsString(key));
    }

    public static String convertLongToServerDatetime(long seconds) {
        return xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(seconds);
    }

    /**
     * Null when missing or no object. A parsed JSON object or a map is turned into a dictionary
     * once and kept in its place, so changes to the result stay in this dictionary.
     */
    public VTDictionary objectForKeyAsDictionary(String key) {
        Object value = objectForKeyO(key);
        VTDictionary dict = asDictionary(value);
        // The result is stored back only when it is a new object built from a JSONObject or Map,
        // so later calls return the same instance. A value held as JSON text is parsed again on
        // every call and never stored, so edits to that result are not kept.
        if (dict != null && dict != value && !(value instanceof String)) {
            setValue(dict, key);
        }
        return dict;
    }

    public VTDictionary valueForKeyAsDictionary(String key) {
        return objectForKeyAsDictionary(key);
    }

    private static VTDictionary asDictionary(Object value) {
        // A VTDictionary comes back as the same instance, a JSONObject or Map is copied into a new
        // one, and text is parsed, giving null when it is not a JSON object.
        if (value instanceof VTDictionary) return (VTDictionary) value;
        if (value instanceof JSONObject) return createDictionary((JSONObject) value);
        if (value instanceof Map) return createDictionary((Map) value);
        if (value instanceof String) {
            try {
                return new VTDictionary((String) value);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /** The items of a JSON array or list, or null when missing or no array. */
    private List<Object> items(String key) {
        Object value = objectForKeyO(key);
        // JSON text is parsed into a fresh array on each call, so nothing written to it later
        // reaches this dictionary.
        if (value instanceof String) {
            try {
                value = new JSONArray((String) value);
            } catch (Throwable e) {
                return null;
            }
        }
        // A List is returned as the same instance, while a JSONArray is copied item by item in
        // index order, so indexes in the result match the stored array.
        if (value instanceof List) {
            return (List<Object>) value;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return list;
        }
        return null;
    }

    /**
     * Null when missing or no array; items that are no object are skipped. Parsed JSON objects
     * are turned into dictionaries in place, so changes to them stay in this dictionary.
     */
    public ArrayList<VTDictionary> objectForKeyAsArray(String key) {
        List<Object> items = items(key);
        if (items == null) return null;
        Object value = objectForKeyO(key);
        ArrayList<VTDictionary> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Strings are skipped rather than parsed, so an array of JSON texts gives no
            // dictionaries; null, number and boolean items get null from asDictionary and are
            // skipped too.
            VTDictionary dict = item instanceof String ? null : asDictionary(item);
            if (dict == null) continue;
            if (dict != item) {
                try {
                    // Index i matches the stored container because items keeps its order. When the
                    // key held JSON text, neither branch applies and the conversions are not kept.
                    // A read-only list throws here, and that is ignored.
                    if (value instanceof JSONArray) ((JSONArray) value).put(i, dict);
                    else if (value instanceof List) ((List<Object>) value).set(i, dict);
                } catch (Throwable e) {
                    // the copy is returned anyway
                }
            }
            result.add(dict);
        }
        return result;
    }

    public ArrayList<VTDictionary> getArrayDictionary(String key) {
        return objectForKeyAsArray(key);
    }

    public ArrayList<String> getArrayString(String key) {
        List<Object> items = items(key);
        if (items == null) return null;
        ArrayList<String> result = new ArrayList<>();
        for (Object item : items) {
            // Null and JSON NULL items are dropped; any other item becomes its text, so 3 gives
            // "3".
            if (item != null && item != NULL) result.add(item.toString());
        }
        return result;
    }

    /** Items that are no number are skipped. */
    public ArrayList<Long> getArrayLong(String key) {
        List<Object> items = items(key);
        if (items == null) return null;
        ArrayList<Long> result = new ArrayList<>();
        for (Object item : items) {
            // Each item is wrapped in a one-key dictionary so that getValueLong's rules apply to
            // it: "7" gives 7, 3.5 gives 3, and "x" is skipped.
            VTDictionary one = createDictionary("v", item);
            if (one.number("v") != null) result.add(one.getValueLong("v", 0));
        }
        return result;
    }

    // ---------------------------------------------------------------- output

    /** Plain maps and lists all the way down, for Firebase. */
    public HashMap<String, Object> getHashMap2() {
        // The cast holds because toJava turns this JSONObject into a HashMap.
        return (HashMap<String, Object>) toJava(this);
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (Collection) value) {
                list.add(toJava(item));
            }
            return list;
        }
        if (value instanceof Map) {
            // A plain Map is first wrapped in a dictionary, so its nested values convert the same
            // way.
            return toJava(createDictionary((Map) value));
        }
        // JSON NULL becomes Java null; other leaves such as strings, numbers and models come back
        // unchanged.
        return value == NULL ? null : value;
    }

    /** The same tree with lists and maps turned into JSON arrays and objects. */
    private static Object toPlainJSON(Object value) {
        // Every level is rebuilt as a plain JSONObject or JSONArray, so lists and maps anywhere in
        // the tree are written as JSON. The result is a plain JSONObject, so its toString is
        // JSONObject's own and not this class's override.
        if (value instanceof JSONObject || value instanceof Map) {
            JSONObject json = value instanceof Map ? createDictionary((Map) value) : (JSONObject) value;
            JSONObject plain = new JSONObject();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    plain.put(key, toPlainJSON(json.opt(key)));
                } catch (JSONException e) {
                    // a NaN or infinite number is left out
                }
            }
            return plain;
        }
        if (value instanceof JSONArray || value instanceof Collection) {
            JSONArray plain = new JSONArray();
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) plain.put(toPlainJSON(array.opt(i)));
            } else {
                for (Object item : (Collection) value) plain.put(toPlainJSON(item));
            }
            return plain;
        }
        return value;
    }

    public String toJSON() {
        return toString();
    }

    @Override
    public String toString() {
        // Builds the plain tree on every call, so the cost grows with the size of the whole
        // dictionary.
        return ((JSONObject) toPlainJSON(this)).toString();
    }
}
