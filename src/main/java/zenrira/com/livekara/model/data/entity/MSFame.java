/*
 * Models a fame, or badge, held by an account. Some keys are copied into public fields by setInfo,
 * while name, title, colors, height, creation type and expiry are read from the base model's store
 * on demand. The title and background colors are kept as "r,g,b,a" text, which the getters turn
 * into an int color and the setters build from one. FameType picks how the fame is shown from the
 * first available effect, image or title. The expiry checks compare the stored GMT time with the
 * current time in seconds.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

import java.util.Locale;

public class MSFame extends VTBaseModel {
    public static final String kName = "Name";
    public static final String kImage = "Image";
    public static final String kID = "ID";
    public static final String kDescription = "Description";
    public static final String kTitle_Color = "Title_Color";
    public static final String kTitle_Bg_Color = "Title_Bg_Color";
    public static final String kImageSV = "Image_SV";
    public static final String kTitle = "Title";
    public static final String kEffectID = "Effect_ID";
    
    public static final String kIsSpecial = "Is_Special";
    public static final String kIsNew = "Is_New";
    public static final String kIsAchieved = "Is_Achieved";
    
    public static final String kThreshold_1 = "Threshold_1";
    public static final String kThreshold_1_Name = "Threshold_1_Name";
    public static final String kProgress_1 ="Progress_1";
    public static final String kThreshold_2 = "Threshold_2";
    public static final String kThreshold_2_Name = "Threshold_2_Name";
    public static final String kProgress_2 ="Progress_2";
    public static final String kThreshold_3 = "Threshold_3";
    public static final String kThreshold_3_Name = "Threshold_3_Name";
    public static final String kProgress_3 ="Progress_3";
    
    public static final String kOpenTitle ="Open_Title";
    public static final String kOpenLink ="Open_Link";
    
    public static final String kCreationType = "Creation_Type";
    
    public static final String kExpired_Time = "Expired_Time";

    public static final String kHeight = "Height";
    public static final String kRejectedMessage = "Reject_Message";
    
    public static final int CREATE_TYPE_SELF = 10;
    
    public static final int MSFameCreationTypeSystem = 0;
    public static final int MSFameCreationTypeUserWaiting = 1;
    public static final int MSFameCreationTypeUserApproved = 2;
    public static final int MSFameCreationTypeUserRejected = 3;
    
    public int EffectID;
    public String Image;
    public String ImageSV;
    public String Description;
    public boolean IsSpecial;
    public boolean IsNew;
    public boolean IsAchieved;
    
    public int Threshold_1;
    public String Threshold_1_Name;
    public int Progress_1;
    public int Threshold_2;
    public String Threshold_2_Name;
    public int Progress_2;
    public int Threshold_3;
    public String Threshold_3_Name;
    public int Progress_3;
    
    public String OpenTitle;
    public String OpenLink;
    
    public VTEffect Effect()
    {
        VTEffectManager manager = VTEffectManager.getInstance();
        return manager.effectById(EffectID);
    }
    
    public String getName()
    {
        return objectForKey(kName);
    }
    
    public void setName (String name)
    {
        setValueString(name, kName);
    }

    
    public String getTitle()
    {
        return objectForKey(kTitle);
    }
    
    public void setTitle (String title)
    {
        setValueString(title, kTitle);
    }
    
    // Stored as "r,g,b,a" with a in 0..1
    public int TitleColor()
    {
        String strColor = objectForKeyAsString(kTitle_Color);
        if (strColor == null || strColor.length() == 0)
            return 0xff000000;
        
        String []arrStr = strColor.split("[,]");
        if (arrStr.length >= 4)
        {
            int r = (int)xUtils.stringToFloat(arrStr[0]);
            int g = (int)xUtils.stringToFloat(arrStr[1]);
            int b = (int)xUtils.stringToFloat(arrStr[2]);
            int a = (int)(255 * xUtils.stringToFloat(arrStr[3]));
            
            return xUtils.makeColor(a, r, g, b);
        }
        
        return 0;
    }
    
    /**
     * Splits an ARGB int into its bytes; for example 0x80FF8000 is written as
     * "255,128,0,0.501961". Locale.US keeps "." as the decimal mark so that the comma split in
     * TitleColor still finds four parts. Reading that value back gives an alpha of 128.
     */
    public void setTitleColor(int color)
    {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = (color) & 0xff;
        float a = ((color >> 24) & 0xff) / (float)255;
        
        String str = String.format(Locale.US, "%d,%d,%d,%f", r, g, b, a);
        setValueString(str, kTitle_Color);
    }
    
    public String getTitleColorS()
    {
        return objectForKeyAsString(kTitle_Color);
    }
    
    /**
     * Parsed like TitleColor, but empty text defaults to opaque white (0xffffffff).
     */
    public int TitleBGColor()
    {
        String strColor = objectForKeyAsString(kTitle_Bg_Color);
        if (strColor == null || strColor.length() == 0)
            return 0xffffffff;
        
        String []arrStr = strColor.split("[,]");
        if (arrStr.length >= 4)
        {
            int r = (int)xUtils.stringToFloat(arrStr[0]);
            int g = (int)xUtils.stringToFloat(arrStr[1]);
            int b = (int)xUtils.stringToFloat(arrStr[2]);
            int a = (int)(255 * xUtils.stringToFloat(arrStr[3]));
            
            return xUtils.makeColor(a, r, g, b);
        }
        
        return 0;
    }
    
    public String getTitleBGColor()
    {
        return objectForKeyAsString(kTitle_Bg_Color);
    }
    
    /**
     * Writes the title background color key in the same "r,g,b,a" format as setTitleColor.
     */
    public void setBackgroundColor(int color)
    {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = (color) & 0xff;
        float a = ((color >> 24) & 0xff) / (float)255;
        
        String str = String.format(Locale.US, "%d,%d,%d,%f", r, g, b, a);
        setValueString(str, kTitle_Bg_Color);
    }
    
    @Override
    public void setInfo(VTDictionary dictionary)
    {
        // Name, Title, the colors, Height, Creation_Type and Expired_Time are not copied into
        // fields; their getters read the stored dictionary.
        super.setInfo(dictionary);
        
        setID(dictionary.objectForKeyAsLong(kID));
        Image = dictionary.objectForKeyAsString(kImage);
        ImageSV = dictionary.objectForKeyAsString(kImageSV);
        EffectID = dictionary.objectForKeyAsInt(kEffectID);
        Description = dictionary.objectForKeyAsString(kDescription);
        IsSpecial = dictionary.objectForKeyAsBoolean(kIsSpecial);
        Threshold_1 = dictionary.objectForKeyAsInt(kThreshold_1);
        Threshold_1_Name = dictionary.objectForKeyAsString(kThreshold_1_Name);
        Progress_1 = dictionary.objectForKeyAsInt(kProgress_1);
        Threshold_2 = dictionary.objectForKeyAsInt(kThreshold_2);
        Threshold_2_Name = dictionary.objectForKeyAsString(kThreshold_2_Name);
        Progress_2 = dictionary.objectForKeyAsInt(kProgress_2);
        Threshold_3 = dictionary.objectForKeyAsInt(kThreshold_3);
        Threshold_3_Name = dictionary.objectForKeyAsString(kThreshold_3_Name);
        Progress_3 = dictionary.objectForKeyAsInt(kProgress_3);
        OpenTitle = dictionary.objectForKeyAsString(kOpenTitle);
        OpenLink = dictionary.objectForKeyAsString(kOpenLink);
        IsAchieved = dictionary.objectForKeyAsBoolean(kIsAchieved);
        IsNew = dictionary.objectForKeyAsBoolean(kIsNew);
    }
    
    /**
     * True only when the signed-in account's current fame has the same ID as this one.
     */
    public boolean isUsing()
    {
        if (Global.getMe().Account.getFame() == null)
            return false;
        
        if (this.getID() == Global.getMe().Account.getFame().getID())
            return true;
        
        return false;
    }

    /**
     * The SV image is preferred over the plain image; when both are empty the result is null.
     */
    public String getImage()
    {
        if (xUtils.isNullString(ImageSV) == false)
            return ImageSV;
        
        if (xUtils.isNullString(Image) == false)
            return Image;
        
        return null;
    }
    
    public static final int MSAccountFameTypeNone = 0;
    public static final int MSAccountFameTypeEffect = 1;
    public static final int MSAccountFameTypeImage = 2;
    public static final int MSAccountFameTypeTitle = 3;
    
    /**
     * The order sets the priority: an effect found by EffectID wins over an image, and an image
     * wins over a title.
     */
    public int FameType()
    {
        if (this.Effect() != null)
            return MSAccountFameTypeEffect;
        if (xUtils.isNullString(getImage()) == false)
            return MSAccountFameTypeImage;
        if (xUtils.isNullString(getTitle()) == false)
            return MSAccountFameTypeTitle;
        return MSAccountFameTypeNone;
    }
    
    public String getTitleOrName()
    {
        if (xUtils.isNullString(getTitle()) == false)
            return getTitle();
        return getName();
    }

    public int CreationType()
    {
        return this.objectForKeyAsInt(kCreationType);
    }

    public void setCreateType(int createType)
    {
        setValueInt(createType, kCreationType);
    }

    /**
     * Any positive creation type counts, so waiting, approved, rejected and CREATE_TYPE_SELF (10)
     * all return true; only system fames (0) return false.
     */
    public boolean IsSelfCreateFame()
    {
        return CreationType() > 0;
    }

    public long ExpiredTime()
    {
        String strExpiredTime = objectForKeyAsString(kExpired_Time);

        long time = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(strExpiredTime);
        // The result is two seconds earlier than the stored expiry time.
        return time - 2;
    }

    /**
     * A fame that is not achieved always counts as expired. An expiry value of exactly 0 means it
     * never expires; otherwise it is expired once that time is earlier than the current time in
     * seconds.
     */
    public boolean isExpired()
    {
        if (this.IsAchieved == false)
            return true;

        long expiredTime = ExpiredTime();
        if (expiredTime == 0)
            return false;
        long timeNow = System.currentTimeMillis() / 1000;
        return expiredTime < timeNow;
    }

    public int getHeight()
    {
        return objectForKeyAsInt(kHeight);
    }

    public void setHeight(int height)
    {
        setValueInt(height, kHeight);
    }

    /**
     * Falls back to a fixed message when the server sent none.
     */
    public String RejectedMessage()
    {
        String msg = objectForKeyAsString(kRejectedMessage);
        if (msg == null)
            msg = "không hợp lệ";
        return msg;
    }

}
