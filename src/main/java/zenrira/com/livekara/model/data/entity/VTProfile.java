/*
 * Holds a user's full name, phone, address and password, read from a server dictionary.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTProfile extends VTBaseModel {
    static final String kFullname = "Fullname";
    static final String kTel = "Tel";
    static final String kAddress = "Address";
    static final String kPassword = "Password";

    public String Fullname;
    public String Tel;
    public String Address;
    public String Password;
    @Override
    public void setInfo(VTDictionary info) {
        super.setInfo(info);
        this.Fullname = info.getValueString(kFullname, "");
        this.Tel = info.getValueString(kTel, "");
        this.Address = info.getValueString(kAddress, "");
        this.Password = info.objectForKeyAsString(kPassword);
    }


}
