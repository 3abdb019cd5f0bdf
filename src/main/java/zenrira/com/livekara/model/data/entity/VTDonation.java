/*
 * A present with a quantity and a donation time, either read from Amount and Created_Time or built
 * locally from a VTPresent.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.TimeUtils;

public class VTDonation extends VTPresent
{
    public static final String kAmount = "Amount";
    public static final String kDonatedTime = "Created_Time";

    public int Amount;
    public long DonatedTime;

    public boolean isSpecialGift = false;

    public VTDonation()
    {
        super();
    }

    public void initWithPresent(VTPresent present, int quantity)
    {
        // Copies the present's entries first, so the quantity then overrides any Amount the
        // present carried; DonatedTime becomes the current time in seconds.
        setInfo(present);
        this.Amount = quantity;
        this.DonatedTime = System.currentTimeMillis()/1000;
    }

    @Override
    public void setInfo(VTDictionary dict)
    {
        super.setInfo(dict);
        this.Amount = dict.objectForKeyAsInt(kAmount);

        String donatedTime = dict.objectForKeyAsString(kDonatedTime);
        // Only a non-null Created_Time updates DonatedTime, which is parsed into seconds.
        if(donatedTime != null){
            this.DonatedTime =  TimeUtils.timeString_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(donatedTime);
        }
    }

    public String actionText()
    {
        // Returns the localized Open_Title text, or null when that key is absent.
        if(hasObject("Open_Title")){
            return MSLocalizedString.getInstance().getLocalized(objectForKeyAsString("Open_Title"),true);
        }
        return null;
    }
}
