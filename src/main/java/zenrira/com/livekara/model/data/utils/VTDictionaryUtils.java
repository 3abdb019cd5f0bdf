package zenrira.com.livekara.model.data.utils;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.util.ArrayList;

/**
 * Property lists (XML, binary or ASCII) as dictionaries: a dict becomes a VTDictionary, an array an
 * ArrayList, numbers and booleans their Java values.
 */
public class VTDictionaryUtils {

    /** Empty when the data is null (nothing decoded) or no plist dictionary. */
    public static VTDictionary convertPlistToDictionary(byte[] data) {
        Object o = parse(data);
        return o instanceof VTDictionary ? (VTDictionary) o : new VTDictionary();
    }

    /** Empty when the data is null (nothing decoded) or no plist array. */
    public static ArrayList convertPlistToArrayList(byte[] data) {
        Object o = parse(data);
        return o instanceof ArrayList ? (ArrayList) o : new ArrayList();
    }

    static Object parse(byte[] data) {
        if (data == null) return null;
        try {
            return convert(PropertyListParser.parse(data));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    static Object convert(NSObject o) {
        if (o instanceof NSDictionary) {
            VTDictionary dict = new VTDictionary();
            for (String key : ((NSDictionary) o).allKeys()) {
                dict.setValue(convert(((NSDictionary) o).objectForKey(key)), key);
            }
            return dict;
        }
        if (o instanceof NSArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (NSObject item : ((NSArray) o).getArray()) list.add(convert(item));
            return list;
        }
        if (o instanceof NSNumber) {
            NSNumber n = (NSNumber) o;
            if (n.isBoolean()) return n.boolValue();
            if (n.isInteger()) return n.longValue();
            return n.doubleValue();
        }
        return o == null ? null : o.toJavaObject();
    }
}
