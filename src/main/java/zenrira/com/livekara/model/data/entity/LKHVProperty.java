/*
 * Wraps one package feature whose values live in the model's own dictionary and are read back by
 * key through the accessor methods. When the feature has property type 8, setInfo also turns its
 * comma-separated Value into VTEffect objects looked up in the shared VTEffectManager. That
 * manager must therefore already know the effects when parsing happens.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class LKHVProperty extends VTBaseModel {

    public static final String kID = "ID";
    public static final String kPropertyType = "Property_Type";
    public static final String kHVType = "HV_Type";
    public static final String kImageOn = "Image_On";
    public static final String kImageOff = "Image_Off";
    public static final String kTitle = "Title";
    public static final String kValue = "Value";
    public static final String kHelpUrl = "Help_Url";
    public static final String kEnable = "Enable";
    public static final int PROPTYPE_LUUBAIHAT = 4;
    public static final int PROPTYPE_CHENLUOTHAT = 5;
    public ArrayList<VTEffect> EffectsFree;

    @Override
    public void setInfo(VTDictionary resp) {
        // Must run first, because PropertyType() and Value() below read this object's own entries,
        // not resp.
        super.setInfo(resp);
        // property type 8: Value holds a comma-separated list of free effect ids
        if (PropertyType() == 8 && !xUtils.isNullString(Value())) {
            EffectsFree = new ArrayList<>();
            // The regex [,] splits on commas, so "3,7" gives the segments 3 and 7; each segment is
            // converted with xUtils.stringToLong and looked up by id.
            String[] segments = Value().split("[,]");
            for (String seg : segments) {
                long id = xUtils.stringToLong(seg);
                VTEffect eff = VTEffectManager.getInstance().effectById(id);
                // Ids the manager does not know are skipped, so EffectsFree can end up shorter
                // than the list or empty; for other property types it stays null.
                if (eff != null) {
                    EffectsFree.add(eff);
                }
            }
        }
    }

    /**
     * Each accessor reads its key on every call instead of caching, so later setValue changes to
     * the dictionary show up at once.
     */
    public long ID() {
        return objectForKeyAsLong(kID);
    }

    public int PropertyType() {
        return objectForKeyAsInt(kPropertyType);
    }

    public int HVType() {
        return objectForKeyAsInt(kHVType);
    }

    public String ImageOn() {
        return objectForKeyAsString(kImageOn);
    }

    public String ImageOff() {
        return objectForKeyAsString(kImageOff);
    }

    public String Title() {
        return objectForKeyAsString(kTitle);
    }

    public String Value() {
        return objectForKeyAsString(kValue);
    }

    public String HelpUrl() {
        return objectForKeyAsString(kHelpUrl);
    }

    public boolean Enable() {
        return objectForKeyAsBoolean(kEnable);
    }

}
