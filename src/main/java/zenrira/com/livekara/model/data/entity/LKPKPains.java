/*
 * Represents the pains set for a PK battle. Every value is kept in the model's own dictionary
 * under the keys above, with typed getters and setters over them. setInfo also applies a default
 * duration to selfie entries.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class LKPKPains extends VTBaseModel {

    public static final String kID = "ID";
    public static final String kPains = "Pains";
    public static final String kType = "Type";
    public static final String kIsSelfie = "Is_Selfie";
    public static final String kDuration = "Duration";

    public static final int LKPKPainsTypeSelfie = 1;
    public static final int LKPKPainsTypeNonSelfie = 2;
    public static final int LKPKPainsTypeOther = 3;

    @Override
    public void setInfo(VTDictionary resp) {
        super.setInfo(resp);
        // A selfie entry whose Duration() reads 0 gets 30 written back, so later reads return 30;
        // a non-selfie entry with 0 keeps 0.
        if (IsSelfie() && Duration() == 0) {
            setValueInt(30, kDuration);
        }
    }


    public long ID() {
        return objectForKeyAsLong(kID);
    }

    @Override
    public void setID(long val) {
        setValueLong(val, kID);
    }


    public String Pains() {
        return objectForKeyAsString(kPains);
    }

    public void setPains(String value) {
        setValue(value, kPains);
    }


    public int Type() {
        return objectForKeyAsInt(kType);
    }

    public void setType(int value) {
        setValueInt(value, kType);
    }


    public boolean IsSelfie() {
        return objectForKeyAsBoolean(kIsSelfie);
    }

    public void setIsSelfie(boolean val) {
        setValueBool(val, kIsSelfie);
    }


    public int Duration() {
        return objectForKeyAsInt(kDuration);
    }

    /**
     * Returns this object itself, since the model is itself a dictionary, so changes made through
     * the result change the model.
     */
    public VTDictionary dataItemInfo() {
        return this;
    }
}
