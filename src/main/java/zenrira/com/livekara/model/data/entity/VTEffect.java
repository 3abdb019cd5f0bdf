/*
 * Holds one effect entry read from a server dictionary. The entry carries its name, device and
 * server paths for its content, sound and thumbnail, diamond prices, levels and tint colors.
 * setInfo fills these fields, discounts the prices, builds an optional demo copy and parses the
 * tint colors. The JSON data, sound, image and cache-key lookups all start from the path that
 * VTEffectManager returns for this effect. isUsing, getEffectedObject and isRoomEffect split
 * effects by Type into account effects (0, 1, 5) and room effects (2, 3, 4), reading the current
 * account through Global.
 */
package zenrira.com.livekara.model.data.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class VTEffect extends VTBaseModel {

    // -- key
    public static String kName = "Name";
    public static String kGenderType = "Gender";
    public static String kThumbnail = "Thumbnail";
    public static String kThumbnailSV = "Thumbnail_SV";
    public static String kContentPath = "Content_Path";
    public static String kContentSV = "Content_SV";
    public static String kContentType = "Content_Type";
    public static String kSoundPath = "Sound_Path";
    public static String kSoundSV = "Sound_SV";
    public static String kDemoPath = "Demo_Path";
    public static String kDemoSV = "Demo_SV";
    public static String kDiamondsW = "Diamonds_W";
    public static String kDiamondsY = "Diamonds_Y";
    public static String kDiamondsM = "Diamonds_M";
    public static String kIsOffered = "Is_Offered";
    public static String kSaleOff = "Sale_Off";
    public static String kIsShowStore = "Is_Show_Store";
    public static String kLevel = "Level";
    public static String kHVLevel = "HV_Level";
    public static String kTintColor = "Tint_Color";
    public static String kVersion = "Version";
    public static String kVideoUrl = "Video_Url";

    // -- values
    public static final int EFFECT_DEFAULT_NONE = 0;
    public static final int EFFECT_DEFAULT_YT = -10;

    /**
     * Up to five ARGB colors filled by readColorValue; a slot the parsed string does not reach
     * keeps its previous value.
     */
    public int[] TintColors = new int[] {0, 0, 0, 0, 0};
    public int[] tinColorForStatusBar = null;
    public String Name;
    public String Thumbnail;
    public String ThumbnailSV;
    public String ContentPath;
    public String ContentSV;
    public int ContentType;
    public String SoundPath;
    public String SoundSV;
    public int WidthOfView;
    public int HeightOfView;
    public float DiamondsW;
    public float DiamondsY;
    public float DiamondsM;
    public boolean IsOffer;
    public boolean IsShowStore;
    public int SaleOff;
    public int Version;
    public int Level;
    public int HVLevel;
    public VTEffect effectDemo;
    public boolean isComboEffect = false;
    public VTDictionary drawingInfo;
    public ArrayList<VTEffect> subEffect;
    public String videoEffectUrl;

    public boolean needLoading = false;
    /**
     * Placeholder entry with ID 0, the given type and a localized name; no content path is set on
     * it.
     */
    public static VTEffect noEffect(Context context, int type) {

        VTEffect e = new VTEffect();
        e.Name = context.getString(R.string.effect_no_effect);
        e.setID(0);
        e.Type = type;
        return e;
    }

    @Override
    public void setInfo(VTDictionary info) {

        super.setInfo(info);
        this.Name = info.objectForKeyAsString(kName);
        this.Thumbnail = info.objectForKeyAsString(kThumbnail);
        this.ThumbnailSV = info.objectForKeyAsString(kThumbnailSV);
        this.ContentPath = info.objectForKeyAsString(kContentPath);
        this.ContentSV = info.objectForKeyAsString(kContentSV);
        this.ContentType = info.getValueInt(kContentType, 0);
        this.SoundPath = info.objectForKeyAsString(kSoundPath);
        this.SoundSV = info.objectForKeyAsString(kSoundSV);
        this.DiamondsW = info.objectForKeyAsInt(kDiamondsW);
        this.DiamondsM = info.objectForKeyAsInt(kDiamondsM);
        this.DiamondsY = info.objectForKeyAsInt(kDiamondsY);
        this.SaleOff = info.objectForKeyAsInt(kSaleOff);
        this.IsShowStore = info.objectForKeyAsBoolean(kIsShowStore);
        this.Version = info.objectForKeyAsInt(kVersion);
        this.videoEffectUrl = info.objectForKeyAsString(kVideoUrl);

        // The effect's own discount and the account's discount are added, then clamped to 0..100.
        // For example, 30 + 80 gives 110, which becomes 100 and zeroes every price, while a total
        // of 30 turns a price of 15 into 10.5. Prices are read as ints but kept as floats, so
        // fractions can appear.
        int saleOff = SaleOff + Global.getMe().Account.SaleOff;
        if (saleOff < 0) saleOff = 0;
        if (saleOff > 100) saleOff = 100;
        DiamondsW = (float) (DiamondsW - DiamondsW * saleOff / 100.0);
        // Since saleOff is at most 100, a negative result here comes only from a negative source
        // price.
        if (DiamondsW < 0 ) DiamondsW = 0;

        DiamondsM = (float) (DiamondsM - DiamondsM * saleOff / 100.0);
        if (DiamondsM < 0 ) DiamondsM = 0;

        DiamondsY = (float) (DiamondsY - DiamondsY * saleOff / 100.0);
        if (DiamondsY < 0 ) DiamondsY = 0;

        this.IsOffer = info.objectForKeyAsBoolean(kIsOffered);
        this.Level = info.objectForKeyAsInt(kLevel);
        this.HVLevel = info.objectForKeyAsInt(kHVLevel);
        // Reset first so that reusing this object with info that has no demo keys drops any
        // earlier demo.
        effectDemo = null;

        // A demo is built only when both demo keys exist and are non-empty. It copies this info
        // with the demo keys cleared, so its own setInfo call does not build a demo of the demo.
        // The demo then takes the demo paths as its content, with ContentType 1.
        if (info.hasObject(kDemoPath) && info.hasObject(kDemoSV)) {
            String demoPath = info.objectForKeyAsString(kDemoPath);
            String demoPathSV = info.objectForKeyAsString(kDemoSV);
            if (!xUtils.isNullString(demoPath) && !xUtils.isNullString(demoPathSV)) {
                VTDictionary effectDemoInfo = VTDictionary.createDictionary(info);
                effectDemoInfo.setValueString(null, kDemoPath);
                effectDemoInfo.setValueString(null, kDemoSV);
                VTEffect effectDemo_ = new VTEffect();
                effectDemo_.setInfo(effectDemoInfo);
                effectDemo_.ContentPath = demoPath;
                effectDemo_.ContentSV = demoPathSV;
                effectDemo_.ContentType = 1;
                effectDemo = effectDemo_;
            }
        }

        String colorValue = info.objectForKeyAsString(kTintColor);
        readColorValue(colorValue, TintColors);
    }

    @Override
    public String toString() {
        // Name is written into the base dictionary first, so the string reflects the current field
        // value.
        setValueString(Name, kName);
        return super.toString();
    }

    public Point getSizeOfView(){

        return new Point(WidthOfView, HeightOfView);
    }

    public String getJsonData() {

        String jsonPath = VTEffectManager.getJsonDataFilepath(this);
        if (jsonPath != null) {
            return xFileManager.readFileAsString(jsonPath);
        }

        return null;
    }

    public String getSoundFilePath() {

        // The sound is the file "sound.wav" in the same folder as the JSON data file, so
        // "a/b/data.json" gives "a/b/sound.wav". The result is null when there is no data path or
        // the file does not exist.
        String filename = VTEffectManager.getJsonDataFilepath(this);
        if (!xUtils.isNullString(filename)) {
            filename = xUtils.stringByDeleteLastPathComponent(filename) + "/" + "sound.wav";
        } else {
            filename = null;
        }

        if (xFileManager.isFileExist(filename)) {
            return filename;
        }
        return null;
    }

    public String idToFilename() {

        // For example, ID 12 gives "effect_12".
        return String.format("effect_%d", getID());
    }

    /**
     * Once set, effectCacheKey returns null for this effect.
     */
    boolean noEffectCacheKey = false;
    public void setNoEffectCache() {

        noEffectCacheKey = true;
    }

    public String effectCacheKey() {

        if (noEffectCacheKey) {
            return  null;
        }

        // Slashes in the data path become underscores, and only the last 20 characters are kept.
        // For ID 7 and "/a/b/data.json" the key is "_a_b_data.json" (14 characters, kept whole),
        // giving "_7__a_b_data.json". With no path the result is "_7_".
        String path = VTEffectManager.getJsonDataFilepath(this);
        if (path != null) {
            String key = path.replace("/", "_");
            if (key.length() > 20) {
                key = key.substring(key.length() - 20, key.length());
            }
            return  "_" + getID() + "_" + key;
        } else {
            return "_" + getID() + "_";
        }
    }

    public Bitmap getImage(String dir, String filename) {

        try {
            // Images are resolved against the folder of the JSON data file. When dir is given,
            // slashes are stripped from filename so the file is read directly inside dir. Any
            // error is logged and the method returns null.
            String nonzipPath = xUtils.stringByDeleteLastPathComponent(VTEffectManager.getJsonDataFilepath(this));
            xDataInput dataInput;
            if (dir != null) {
                nonzipPath = nonzipPath + "/" + dir;
                if (filename.contains("/")) {
                    filename = filename.replace("/", "");
                }
                xUtils.trace("effect image from assets 2: " + nonzipPath + "/" + filename);
                dataInput = xFileManager.readFile(nonzipPath, filename);
            } else {
                xUtils.trace("effect image from assets 3: " + nonzipPath + "/" + filename);
                dataInput = xFileManager.readFile(nonzipPath, filename);
            }

            if (dataInput != null) {

                // The byte count passed to the decoder comes from available(), not from the array
                // length.
                return BitmapFactory.decodeByteArray(dataInput.getBytes(), 0, dataInput.available());
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }

        return null;
    }

    public Bitmap getImageFromAssets(String filename) {

        xUtils.trace("effect image from assets: " + filename);
        try {
            // Unlike getImage, failures here are swallowed without logging, and the method returns
            // null.
            xDataInput dataInput = xFileManager.readResource(filename);
            if (dataInput != null) {
                return BitmapFactory.decodeByteArray(dataInput.getBytes(), 0, dataInput.available());
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * The effect's ID is compared with the matching slot on the account (types 0, 5, 1) or on the
     * account's room (types 3, 4, 2). The result is false when there is no room or when the type
     * matches none of these.
     */
    public boolean isUsing() {
        VTAccount acc = Global.getMe().Account;
        boolean isUsing = false;
        // types 0, 5 and 1 apply to the account, 3, 4 and 2 to the room
        if (Type == 0) {
            isUsing = acc.EffectIDAvatar == getID();
        } else if (Type == 5) {
            isUsing = acc.EffectIDVIP == getID();
        }
        else if (Type == 1) {
            isUsing = acc.EffectIDJoin == getID();
        } else {
            VTRoom room = Global.getMe().Account.MyRoom;
            if (room == null) {
                isUsing = false;
            } else if (Type == 3) {
                isUsing = room.EffectIDBackground == getID();
            } else if (Type == 4) {
                isUsing = room.EffectIDSelfie == getID();
            } else if (Type == 2) {
                isUsing = room.EffectIDThumbnail == getID();
            }
        }

        return isUsing;
    }

    public VTBaseModel getEffectedObject() {

        // Types 0, 1 and 5 return the account; every other type returns the account's room, which
        // may be null.
        if (Type == 0 || Type == 1 || Type == 5) {
            return Global.getMe().Account;
        }
        return Global.getMe().Account.MyRoom;
    }

    @Override
    public boolean isValid() {

        // A combo effect needs at least one sub effect, while any other effect needs a server or a
        // local content path.
        if (isComboEffect) {
            return subEffect != null && subEffect.size() != 0;
        } else {
            if (xUtils.isNullString(ContentSV) && xUtils.isNullString(ContentPath)) {
                return false;
            }
        }
        return true;
    }

    public boolean isRoomEffect() {

        return Type == 3 || Type == 4 || Type == 2;
    }

    // -- convert to item
    public VTDictionary dataItemInfo() {

        VTDictionary item = new VTDictionary();
        item.setValue(getID(), VTEffect.kID);
        item.setValue(Type, VTEffect.kType);
        item.setValue(Name, VTEffect.kName);
        item.setValue(Thumbnail, VTEffect.kThumbnail);
        item.setValue(ThumbnailSV, VTEffect.kThumbnailSV);
        item.setValue(ContentPath, VTEffect.kContentPath);
        item.setValue(ContentSV, VTEffect.kContentSV);
        item.setValue(ContentType, VTEffect.kContentType);
        item.setValue(SoundPath, VTEffect.kSoundPath);
        item.setValue(SoundSV, VTEffect.kSoundSV);
        item.setValue(videoEffectUrl, VTEffect.kVideoUrl);
        return item;
    }

    // parses groups of "r,g,b,a" into ARGB colors
    void readColorValue(String colorValue, int[] colorList) {

        colorList[0] = 0;
        try {

            int maxArray = colorList.length;
            String[] subStrings = colorValue.split("[,]");
            int maxSubString = subStrings.length / 4;
            int count = Math.min(maxSubString, maxArray);
            for (int i = 0; i < count; i++) {

                int r = xUtils.stringToInt(subStrings[i * 4 + 0]);
                int g = xUtils.stringToInt(subStrings[i * 4 + 1]);
                int b = xUtils.stringToInt(subStrings[i * 4 + 2]);
                int a = xUtils.stringToInt(subStrings[i * 4 + 3]);
                int color = ((a * 255) & 0xFF) << 24 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
                colorList[i] = color;
            }
        } catch (Throwable e) {
            // skip
        }
    }

    public boolean isUnlocked() {

        // The effect is unlocked when its HV level is at most the account's subscription type; for
        // example, HVLevel 2 with SubscriptedType 3 is unlocked.
        if (HVLevel <= Global.getMe().Account.SubscriptedType) {
            return true;
        }
        return false;
    }

    public int GenderType() {

        return objectForKeyAsInt(kGenderType);
    }

    public int HVLevel() {

        // Reads the level from the base dictionary by key, not from the HVLevel field that setInfo
        // fills.
        return (int)objectForKeyAsInt(kHVLevel);
    }

    public String folderToEffect() {

        return VTEffectManager.getDataPath(this);
    }
}
