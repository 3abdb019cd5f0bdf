/*
 * Describes a membership package with its prices and its list of per-feature properties, and
 * answers which of those features the package turns on.
 */
package zenrira.com.livekara.model.data.entity;

import android.content.Context;

import java.util.ArrayList;

import zenrira.com.livekara.R;

public class LKHVPackage {
    public String Name ;
    public int HVType;
    public int Diamonds ;
    public int OriginDiamonds ;
    public double SaleOff;
    public ArrayList<LKHVProperty> HVProperties;

    /**
     * Types 1000, 2000, 3000 and 4000 map to localized names from resources; any other type falls
     * back to the Name field as received.
     */
    public String NameLocalized(Context context) {
        if (HVType == 1000) {
            return context.getString(R.string.hvSilver);
        } else if (HVType == 2000) {
            return context.getString(R.string.hvGold);
        } else if (HVType == 3000) {
            return context.getString(R.string.hvPlatinum);
        } else if (HVType == 4000) {
            return context.getString(R.string.hvDiamond);
        } else
            return Name;
    }

    /**
     * Linear scan that returns the first property whose PropertyType equals type, or null when
     * none matches; HVProperties must be set before calling.
     */
    public LKHVProperty getProppertyWithType(int type) {
        for (LKHVProperty item : this.HVProperties) {
            if (item.PropertyType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * A property missing from the package counts as disabled, the same as one whose Enable entry
     * is false.
     */
    public boolean isPropertyEnabled(int type) {
        LKHVProperty item = getProppertyWithType(type);
        if (item != null) {
            return item.Enable();
        }
        return false;
    }
}
