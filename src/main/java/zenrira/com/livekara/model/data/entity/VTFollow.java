/*
 * Reads a follow record and builds the followed account from the same dictionary, giving that
 * account the record's User_ID as its ID.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTFollow extends VTBaseModel {

    static final String kFollowID = "ID";
    static final String kFollowAccount = "Account";
    static final String kFollowAccountID = "User_ID";

    public VTAccount Follow;

    public void setInfo(VTDictionary info)
    {
        // The follow record keeps its own "ID", while the nested account gets User_ID.
        this.setID(info.objectForKeyAsLong(kFollowID));
        VTAccount acc = new VTAccount();
        VTDictionary d = VTDictionary.createDictionary(info);
        // the followed account's ID comes from User_ID
        d.setValueLong(info.objectForKeyAsLong(kFollowAccountID), "ID");
        acc.setInfo(d);
        this.Follow = acc;
    }
}
