/*
 * Parses an artist from a dictionary into the base model plus an explicit ID and Name.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSArtist extends VTBaseModel {
    public String Name;

    public static final String kArtistID = "ID";
    public static final String kArtistName = "Name";
    @Override
    public void setInfo(VTDictionary resp) {
        super.setInfo(resp);
        // The ID is set from the ID entry as a long after the base parse, so this value is the one
        // left in place.
        setID(resp.objectForKeyAsLong(kArtistID));
        Name = resp.objectForKeyAsString(kArtistName);
    }
}
