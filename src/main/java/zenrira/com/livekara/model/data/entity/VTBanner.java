/*
 * Wraps one banner record from a server dictionary and reads its fields through keyed getters
 * inherited from VTBaseModel. It loads the banner image into an ImageView with Glide, sizes the
 * banner to the screen and counts how often it has been shown. View counts live in a shared list
 * of per-banner dictionaries in Global.data under "BannerShowedStatistic". saveBannerShowed adds
 * to that list, and bannerIsShowedEnought compares the stored count with MaxViews, which
 * VTBannerManager uses to filter banners out.
 */
package zenrira.com.livekara.model.data.entity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTBanner extends VTBaseModel
{
    public static final String kName                = "Name";
    public static final String kImage               = "Image";
    public static final String kIP5Height           = "IP5_Height";
    public static final String kPlaceIndex          = "Place_Index";
    public static final String kCellIndex           = "Cell_Index";
    public static final String kOpenType            = "Open_Type";
    public static final String kOpenObject          = "Open_Object";
    public static final String kMaxViews            = "Max_Views";
    public static final String kEffectID            = "Effect_ID";
    
    public static final int MSBannerPlaceIndexLaunchApp = 0;// Hiển thị trên ứng dụng khi lauch
    public static final int MSBannerPlaceIndexFeed      = 1;// Hiển thị trên tab Feeds
    public static final int MSBannerPlaceIndexTopRecord = 2;// Hiển thị trên tab Top Records
    public static final int MSBannerPlaceIndexSongbook  = 3;// Hiển thị trên tab Songbook
    
    public static final int MSBannerOpenTypeHVSuggestion = 1;   //Mở composer tạo mới video với Banner HVSuggestion
    public static final int MSBannerOpenTypeEvent        = 2;   //Mở Event Page của Banner Event
    public static final int MSBannerOpenTypeUserProfile  = 3;   //Mở UsersProfile View Controller
    public static final int MSBannerOpenTypeLiveRoom     = 4;
    public static final int MSBannerOpenTypeRecord       = 5;
    public static final int MSBannerOpenTypeSemiRecord   = 6;
    public static final int MSBannerOpenTypeOpenLink     = 100;
    
    
    public VTBanner()
    {
        super();
    }
    
    @Override
    public void setInfo(VTDictionary dict)
    {
        super.setInfo(dict);

    }
    
    public String Name()
    {
        return objectForKey(kName);
    }
    
    public String Image()
    {
        return objectForKey(kImage);
    }
    
    public int IP5Height()
    {
        return objectForKeyAsInt(kIP5Height);
    }
    
    public int PlaceIndex()
    {
        return objectForKeyAsInt(kPlaceIndex);
    }
    
    public int CellIndex()
    {
        return objectForKeyAsInt(kCellIndex);
    }
    
    public int OpenType()
    {
        return objectForKeyAsInt(kOpenType);
    }
    
    public String OpenObject()
    {
        // Surrounding whitespace is removed, so " 42 " becomes "42" before OpenObjectAsLong hands
        // it to xUtils.stringToLong.
        return objectForKeyAsString(kOpenObject).trim();
    }
    
    public long OpenObjectAsLong()
    {
        String sOpenObject = OpenObject();
        return xUtils.stringToLong(sOpenObject);
    }
    
    public int MaxViews()
    {
        return objectForKeyAsInt(kMaxViews);
    }
    
    public int EffectID()
    {
        return objectForKeyAsInt(kEffectID);
    }
    
    public VTEffect Effect()
    {
        int effectID = EffectID();
        // Returns whatever VTEffectManager holds for EffectID; isEffectBanner treats a null result
        // as a banner with no effect.
        return VTEffectManager.getInstance().effectById(effectID);
    }

    public void setContentForBanner(ImageView imgBanner)
    {
        String strBannerUrl = Image();
        // A URL containing ".gif" loads as an animated GIF using the view's own context. Any other
        // non-empty URL loads center-cropped with the application context, and a null or empty URL
        // leaves the view untouched.
        if(!xUtils.isNullString(strBannerUrl) && strBannerUrl.indexOf(".gif")> 0){
            Glide.with(imgBanner.getContext()).asGif().load(strBannerUrl).into(imgBanner);
        }
        else{
            if( !xUtils.isNullString(strBannerUrl))
                Glide.with(MainApplication.getInstance()).load(strBannerUrl).apply(RequestOptions.centerCropTransform()).into(imgBanner);
        }
    }
    
    
    public float bannerHeightWithDevice()
    {
        float deviceWidth = DeviceInfo.getDeviceWidth();
        float deviceHeight = DeviceInfo.getDeviceHeight();
        float widthBanner = (float)IP5Height();
        float imgViewWith = 320.0f;
        // Scales IP5Height from a 320-wide layout to the screen width: deviceWidth 1080 and
        // IP5Height 160 give 1080 * 160 / 320 = 540.
        float heightBan = deviceWidth * widthBanner / imgViewWith;
        // A height of zero, as when IP5Height is 0, or one that reaches the screen height falls
        // back to the full device height.
        if(heightBan >= deviceHeight || heightBan == 0)
        {
            heightBan = deviceHeight;
        }
        
        return heightBan;
    }
    
    /**
     * Same scaling and fallback as bannerHeightWithDevice, but for a caller-supplied width: width
     * 720 and IP5Height 100 give 225.
     */
    public float bannerHeightWithWidth(float deviceWidth)
    {
        float deviceHeight = DeviceInfo.getDeviceHeight();
        float widthBanner = (float)IP5Height();
        float imgViewWith = 320.0f;
        float heightBan = deviceWidth * widthBanner / imgViewWith;
        if(heightBan >= deviceHeight || heightBan == 0)
        {
            heightBan = deviceHeight;
        }

        return heightBan;
    }

    public boolean bannerIsShowedEnought()
    {
        ArrayList<VTDictionary> statisticArray = Global.data().getArrayDictionary("BannerShowedStatistic");
        // With no statistics stored yet, no banner has been counted, so the banner may still be
        // shown.
        if(statisticArray == null) return false;

        VTDictionary bannerInfo = null;
        for(int i = 0 ; i < statisticArray.size() ; i++)
        {
            VTDictionary statistic = statisticArray.get(i);
            if(statistic.objectForKeyAsInt("BannerID") == getID()){
                bannerInfo = statistic;
                break;
            }
        }

        if(bannerInfo != null){
            int numOfViewed = bannerInfo.objectForKeyAsInt("NumOfViewed");
            // The comparison is strict: with MaxViews 3 the banner is hidden only after the fourth
            // recorded view. A banner with no entry is never hidden.
            if(numOfViewed > MaxViews()){
                return true;
            }
        }
        return false;
    }

    public void saveBannerShowed()
    {
        ArrayList<VTDictionary> statisticArray = Global.data().getArrayDictionary("BannerShowedStatistic");
        if(statisticArray == null) {
            statisticArray = new ArrayList<>();
            Global.data().setValue(statisticArray,"BannerShowedStatistic");
        }

        VTDictionary bannerInfo = null;
        for(int i = 0 ; i < statisticArray.size() ;i++){
            VTDictionary statistic = statisticArray.get(i);
            if(statistic.objectForKeyAsInt("BannerID") == getID()){
                bannerInfo = statistic;
                break;
            }
        }

        // On the first view of this banner, a new entry keyed by its ID, narrowed to int to match
        // the int lookups, is appended.
        if(bannerInfo == null ){
            bannerInfo = new VTDictionary();
            bannerInfo.setValueInt((int)getID(),"BannerID");
            statisticArray.add(bannerInfo);
        }


        // The count is incremented and written back before Global.saveGlobal runs, so the saved
        // state includes this view.
        int currentViews = bannerInfo.objectForKeyAsInt("NumOfViewed");
        bannerInfo.setValueInt(currentViews+1, "NumOfViewed");
        Global.saveGlobal();

    }

    public boolean isEffectBanner()
    {
        return Effect() != null;
    }

    public boolean isMp4Banner()
    {
        if( xUtils.isNullString(Image())) return false;
        // Only an ".mp4" found after the first character counts; a null or empty Image gives
        // false.
        return Image().indexOf(".mp4") > 0;
    }
}
