/*
 * Wraps one lucky-present exchange record. The lucky item is parsed into a typed object, the
 * present is looked up by ID in PresentManager, and the GMT creation time string is converted to
 * seconds.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class MSExchangeLuckyPresent extends VTBaseModel {

    static final String kPresentID = "Present_ID";
    static final String kCreatedTime = "Created_Time";
    static final String kLucky_Item = "Lucky_Item";
    
    MSPresentLuckyItem luckyItem;
    
    @Override
    public void setInfo(VTDictionary info) {
        super.setInfo(info);
        
        // The lucky item is kept only when the key is present; otherwise an earlier value stays in
        // place.
        if (info.hasObject(kLucky_Item)) {
            VTDictionary dictLuckyItem = info.objectForKeyAsDictionary(kLucky_Item);
            MSPresentLuckyItem luckyItem = new  MSPresentLuckyItem();
            luckyItem.setInfo(dictLuckyItem);
            this.luckyItem = luckyItem;
        }
    }
    
    public int PresentID() {
        return objectForKeyAsInt(kPresentID);
    }
    
    public MSPresentLuckyItem LuckyItem() {
        return luckyItem;
    }
    
    /**
     * Parses the stored GMT time string into seconds.
     */
    public long CreatedTime() {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(objectForKeyAsString(kCreatedTime));
    }
    
    public VTPresent Present() {
        return PresentManager.getInstance().presentByID(PresentID());
    }
}
