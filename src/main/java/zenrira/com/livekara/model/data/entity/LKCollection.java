/*
 * Models a collection entry parsed from a server dictionary: the base model is filled first, then
 * the name, thumbnail and type are copied into public fields.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class LKCollection extends VTBaseModel {
    public String Name;
    public String Thumbnail;
    public int Type;

    public static final String kType = "Type";
    public static final String kThumbnail = "Thumbnail";

    public static final int LKCollectionTypeSong = 0;
    public static final int LKCollectionTypeRecord = 1;

    public static final int LKCollectionTypeSemiDuet = 4;

    public static final int LKCollectionTypeRecents = 100;
    public static final int LKCollectionTypeUserRecord = 101;
    public static final int LKCollectionTypeMyRecord = 102;

    @Override
    public void setInfo(VTDictionary resp) {
        // Runs the base parse first, then copies three entries into fields; these are copies made
        // at parse time, so later set calls on the dictionary do not change them.
        super.setInfo(resp);
        Name = resp.objectForKeyAsString("Name");
        Thumbnail = resp.objectForKeyAsString(kThumbnail);
        Type = resp.objectForKeyAsInt(kType);
    }
}
