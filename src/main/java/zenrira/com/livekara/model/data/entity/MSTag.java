/*
 * Tag entity with an ID and a name, read from a server dictionary and printed back as dictionary
 * text.
 */
package zenrira.com.livekara.model.data.entity;

import com.dd.plist.NSNumber;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSTag extends VTBaseModel{

    public static final String kTagID = "ID";
    public static final String kTagName = "Name";

    public String Name;

    @Override
    public void setInfo(VTDictionary dict) {
        super.setInfo(dict);
        setID(dict.objectForKeyAsLong(kTagID));
        this.Name = dict.objectForKeyAsString(kTagName);
    }

    @Override public String toString() {
        VTDictionary res = new VTDictionary();
        // The ID is wrapped in a plist NSNumber before it is put into the dictionary; the printed
        // result is that dictionary's text.
        res.setValue(new NSNumber(getID()), kTagID);
        res.setValue(Name, kTagName);
        return  res.toString();
    }
}
