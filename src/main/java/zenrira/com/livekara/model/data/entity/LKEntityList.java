/*
 * Parses one list section: its name, its entity and section type codes, its row count, and a mixed
 * list of entities whose class is chosen per item. setInfo fills the scalar fields, then walks the
 * Entities_Base array and reads each item's own Entity_Type. From that it builds a VTSong,
 * MSRecord, LKLiveroomRecord, LKCollection or VTAccount, which then parses that item's dictionary.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class LKEntityList extends VTBaseModel{


    public String Name;
    public int EntityType;
    public int SectionType;
    public int Rows;
    /**
     * Holds items of several concrete model classes under the base type, so reading an element as
     * a subclass needs a cast; it stays null when getArrayDictionary yields null for the key.
     */
    public ArrayList<VTBaseModel> Entities_Base;

    public static final int LKEntityTypeSong = 0;
    public static final int LKEntityTypeRecord = 1;
    public static final int LKEntityTypeSRecord = 2;
    public static final int LKEntityTypeCollection = 3;
    public static final int LKEntityTypeUser = 4;
    public static final int LKSectionTypeSongDuet = 0;
    public static final int LKSectionTypeSongSinger = 1;
    public static final int LKSectionTypeSongSolo = 2;
    public static final int LKSectionTypeSongCollection = 3;
    public static final int LKSectionTypeRecordFavorite = 10;
    public static final int LKSectionTypeRecordPopular = 11;
    public static final int LKSectionTypeRecordNew = 12;
    public static final int LKSectionTypeRecordCollection = 13;

    public static final String kEntityType = "Entity_Type";
    public static final String kSectionType = "Section_Type";
    public static final String kRows = "Rows";
    public static final String kEntities_Base = "Entities_Base";

    @Override
    public void setInfo(VTDictionary resp) {
        super.setInfo(resp);
        setID(resp.objectForKeyAsInt(kID));
        Name = resp.objectForKeyAsString("Name");
        EntityType = resp.objectForKeyAsInt(kEntityType);
        SectionType = resp.objectForKeyAsInt(kSectionType);
        Rows = resp.objectForKeyAsInt(kRows);

        ArrayList<VTDictionary> entities = resp.getArrayDictionary(kEntities_Base);
        if(entities != null){
            // A fresh list is created on each call, so parsing twice replaces the items instead of
            // appending to them.
            Entities_Base = new ArrayList<>();
            for (VTDictionary dic:entities
                    ) {
                VTBaseModel item = null;
                // The type comes from each item, not from the section's EntityType, so one section
                // can mix kinds. Example: items typed 1, 9 and 3 give an MSRecord and an
                // LKCollection; the item typed 9 matches no case, leaves item null and is dropped.
                switch (dic.objectForKeyAsInt(kEntityType)){
                    case LKEntityTypeSong:item = new VTSong();break;
                    case LKEntityTypeRecord:item = new MSRecord();break;
                    case LKEntityTypeSRecord:item = new LKLiveroomRecord();break;
                    case LKEntityTypeCollection:item = new LKCollection();break;
                    case LKEntityTypeUser:item = new VTAccount();break;
                }
                if(item != null){
                    item.setInfo(dic);
                    Entities_Base.add(item);
                }
            }
        }
    }
}
