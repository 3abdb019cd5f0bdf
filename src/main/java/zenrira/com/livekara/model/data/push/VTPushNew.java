package zenrira.com.livekara.model.data.push;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

/**
 * A push record stored as a dictionary. The keys are described in the notes above.
 */
public class VTPushNew extends VTBaseModel {

//    Display_In_Classes : string array, names of the activities to display on, example [“HomeActivity”, “LiveroomActivity”]
//    Push_Info : dictionary, key - value object, used to compare pushes
//    Display_After_Seconds : float, display delay
//	  Expire_In_Seconds : float, push expires this long after it was added
//	  Is_Unique : bool, the same push is not added twice
//    Frame : string “{posX, posY, width, height}” if value from 0 - 1, scale to screen size, if width / height from -1 to 0 scale to the other screen side, otherwise points
//    Display_Type : int, move from position, 0 = from bottom, 1 = from top, 2 = from left, 3 = from right, 4 = fade in
//    Alpha : float, alpha value
//	  Is_Force_Show_By_User : bool

    static final public String kDisplayInClasses = "Display_In_Classes";
    static final public String kPushInfo = "Push_Info";
    static final public String kDisplayAfterSeconds = "Display_After_Seconds";
    static final public String kExpireInSeconds = "Expire_In_Seconds";
    static final public String kIsUnique = "Is_Unique";
    static final public String kFrame = "Frame";
    static final public String kFrameWeb = "Frame_Web";
    static final public String kDisplayType = "Display_Type";
    static final public String kAlpha = "Alpha";
    static final public String kIsForceShowByUser = "Is_Force_Show_By_User";
    static final public String kUrl = "Url";
    static final public String kAddedTime = "Added_Time";

    public String Url() {
        return valueForKeyAsString(kUrl);
    }

    public int DisplayType() {
        return objectForKeyAsInt(kDisplayType);
    }

    public float Alpha() {
        return objectForKeyAsFloat(kAlpha);
    }

    public ArrayList<String> DisplayInClasses() {
        return getArrayString(kDisplayInClasses);
    }

    public float DisplayAfterSeconds() {
        return objectForKeyAsFloat(kDisplayAfterSeconds);
    }

    public float ExpireInSeconds() {
        return objectForKeyAsFloat(kExpireInSeconds);
    }

    boolean IsUnique() {
        return objectForKeyAsBoolean(kIsUnique);
    }

    public boolean IsForceShowByUser() {
        return objectForKeyAsBoolean(kIsForceShowByUser);
    }

    /**
     * Unlike VTButtonScheme.getFieldofRect there is no try here. A four-part frame with field
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public float FrameValue(int field) {
        String bound = objectForKeyAsString(kFrame);
        if(bound!=null) {
            bound = bound.replace("{", "");
            bound = bound.replace("}", "");
            String[] arr = bound.split("[,]");

            if (arr.length == 4) {
                return xUtils.stringToFloat(arr[field]);
            }
        }

        return 0;
    }

    public VTFrame getFrame()
    {
        return VTFrame.createFrame(objectForKeyAsString(kFrame), DisplayType(), Alpha());
    }

    public VTFrame getWebFrame()
    {
        return VTFrame.createFrame(objectForKeyAsString(kFrameWeb), DisplayType(), Alpha());
    }

    /**
     * Milliseconds since the epoch. VTPushNewManager.add stamps it when it is 0.
     */
    public long AddedTime() {
        return objectForKeyAsLong(kAddedTime);
    }

    public String UrlRequest() {
        if (Url() != null) {
            return Global.stringUrlByAppendingMyInfo(Url());
        }
        return null;
    }

    public VTUrlScheme UrlScheme() {
        VTUrlScheme scheme = VTUrlScheme.initWithUrl(Url());
        if (scheme == null)
            return null;

        if (scheme.PresentInfo == null) {
            // Unlike VTButtonScheme, which attaches a new VTPushNew, this attaches the push
            // itself.
            scheme.PresentInfo = this;
        }

        return scheme;
    }

    /**
     * Compares only the Push_Info dictionaries. A null argument fails instanceof and returns
     * false.
     */
    public boolean isEqual(VTPushNew object) {
        if (object instanceof VTPushNew) {
            return (PushInfo().isEqualToDictionary(object.PushInfo()));
        }
        return false;
    }

    public VTDictionary PushInfo() {
        return objectForKeyAsDictionary(kPushInfo);
    }

    public boolean isExpired() {
        long time = AddedTime();
        // A push never expires unless both Added_Time and Expire_In_Seconds are positive. Added at
        // T with 30 seconds, it expires once now exceeds T + 30000.
        if (time > 0 && ExpireInSeconds() > 0) {
            long now = System.currentTimeMillis();
            if (AddedTime() + (long) (ExpireInSeconds() * 1000) < now)
                return true;
        }

        return false;
    }
}
