/*
 * Reads a genre's ID and name from a server dictionary, after the base model stores the dictionary
 * itself.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTGenre extends VTBaseModel {
    public static final String kGenreID = "ID";
    public static final String kGenreName = "Name";

    public String Name;

    public void setInfo(VTDictionary info)
    {
        super.setInfo(info);
        this.setID(info.objectForKeyAsLong(kGenreID));
        this.Name = info.objectForKeyAsString(kGenreName);
    }
}
