/*
 * Reads a help entry from a server dictionary into public fields. isValidModel then decides
 * whether the entry can be used.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTHelp extends VTBaseModel {
    static final String kHelpID = "ID";
    static final String kHelpName = "Name";
    static final String kHelpAction = "Action";
    static final String kHelpUrl = "Url";
    static final String kHelpUrlRV = "Url_RV";
    static final String kHelpPinDays = "Pin_Days";
    static final String kHelpThumbnail = "Thumbnail";
    static final String kHelpDescription = "Description";
    static final String kHelpActivityType = "Activity_Type";
    static final String kHelpTitle = "Title";

    public String Name;
    public String Url;
    public String UrlRV;
    public int PinDays;
    public String Thumbnail;
    public String Action;
    public String Description;
    public int ActivityType;
    public String Title;

    public boolean isValidModel() {
        // Requires a positive ID, a name and a non-empty Url. An entry without a link is rejected.
        return ((getID() > 0) && (Name != null) && (this.Url != null) && (this.Url.length() > 0));
    }

    public void setInfo(VTDictionary info) {
        this.setID(info.objectForKeyAsLong(kHelpID));
        this.Name = info.objectForKeyAsString(kHelpName);
        this.Url = info.objectForKeyAsString(kHelpUrl);
        this.UrlRV = info.objectForKeyAsString(kHelpUrlRV);
        this.PinDays = info.objectForKeyAsInt(kHelpPinDays);
        this.Thumbnail = info.objectForKeyAsString(kHelpThumbnail);

        // When "Action" is missing, the label falls back to the app's localized help string.
        this.Action = info.getValueString(kHelpAction, MainApplication.getInstance().getString(R.string.help));
        this.Description = info.objectForKeyAsString(kHelpDescription);
        this.ActivityType = info.objectForKeyAsInt(kHelpActivityType);
        this.Title = info.objectForKeyAsString(kHelpTitle);
    }
}
