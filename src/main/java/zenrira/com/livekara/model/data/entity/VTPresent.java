/*
 * Models a gift that can be sent, with its bean and diamond prices, images, effects, combo
 * settings, lucky items and who may use it, all filled from a server dictionary. Declared fields
 * hold the common values. Many other attributes, such as the description, enable flag, section,
 * exchange, buff and the user or room lists, are read on demand through the base model's key
 * lookup with the k constants. setInfo parses a full server payload, including a localized name
 * and lucky items, while dataItemInfo and setDataItemInfo write and read a narrower key set so a
 * gift can be stored and restored. The display methods prefer server image URLs and otherwise load
 * bundled asset images through Glide, and the price and effect getters consult the current user
 * from Global.
 */
package zenrira.com.livekara.model.data.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class VTPresent extends VTBaseModel {

    public static final String kBeans = "Beans";
    public static final String kExBeans = "Ex_Beans";
    public static final String kDiamonds = "Diamonds";
    public static final String kSaleOff = "Sale_Off";
    public static final String kExDiamonds = "Ex_Diamonds";
    public static final String kComboThreshold = "Combo_Threshold";
    public static final String kComboEffect = "Combo_Effect";
    public static final String kName = "Name";
    public static final String kImage = "Image";
    public static final String kImageSV = "Image_SV";
    public static final String kBackgroundSV = "Background_SV";
    public static final String kImageLargeSV = "Image_Large_SV";
    public static final String kID = "ID";
    public static final String kPoint = "Point";

    // Applies the combined account and item discount, capped at 20% unless a single discount is larger
    public float Diamonds() {
        // Worked example: with an account discount of 15 and an item discount of 10, the sum is
        // 25, which is above 20, so the rate becomes max(20, 15) = 20 and a price of 100 costs 80;
        // with 30 and 5 the rate is 30 and the price is 70; a sum of 20 or less is used as is.
        float _dias = Diamonds;
        int _saleoff = Global.getMe().Account.SaleOff + this.SaleOff;
        if (_saleoff > 20) {
            _saleoff = Math.max(20, Math.max(Global.getMe().Account.SaleOff, this.SaleOff));
        }
        // Subtracts the percentage from the base price; a rate above 100 would give a negative
        // price, which the next check clamps to 0.
        _dias = (float) (_dias - _saleoff * _dias / 100.0);
        if (_dias < 0) {
            _dias = 0;
        }
        return _dias;
    }

    /**
     * Returns the stored price with no account or item discount applied.
     */
    public float DiamondsOrigin() {
        return Diamonds;
    }


    public static final String kIsAllowExchange = "Is_Allow_Ex";

    public static final String kType = "Type";
    public static final String kSubType = "Sub_Type";
    public static final String kThumbEffectID = "Thumb_Effect_ID";
    public static final String kBgEffectID = "Bg_Effect_ID";
    public static final String kOpenLink = "Open_Link";
    public static final String kGuideLink = "Guide_Link";

    public static final String kUser_Ids = "Enable_Ids"; //chuỗi ID user được sử dụng, nếu rỗng là tất cả mọi người đều được sử dụng
    public static final String kRoom_Ids = "Room_Ids"; //chuỗi ID room được sử dụng, nếu rỗng là tất cả mọi người đều được sử dụng
    public static final String kU_Ids_Expire = "U_Ids_Expire"; //thời gian hết hạn của user sử dụng;
    public static final String kR_Ids_Expire = "R_Ids_Expire"; //thời gian hết hạn của Room sử dụng;
    public static final String kBuffDays = "Buff_Days";
    public static final String kBuffHours = "Buff_Hours";
    public static final String kBuffFactor = "Buff_Factor";
    public static final String kEnable = "Enable";
    public static final String kHVType = "HV_Type";
    public static final String kExchangeID = "Exchange_ID";
    public static final String kComboEffectID = "Combo_Effect_ID";
    public static final String kSectionID = "Section_ID";
    public static final String kOrder_Idx = "Order";
    public static final String kLuckyItems = "Lucky_Items";
    public static final String kPieces = "Pieces";
    public static final String kTintColor = "Tint_Color";

    public String Name;
    public String Image;
    public String ImageSV;
    public String ImageLarge;
    public String ImageLargeSV;
    public String BackgroundSV;
    public int Beans;
    public float Diamonds;
    public double ExBeans;
    public double ExDiamonds;
    public int Point;
    public int SaleOff;
    public int Type;
    public int SubType;
    public int ThumbEffectID;
    public int BgEffectID;
    public String GUideLink;
    public String OpenLink;
    public String OpenTitle;
    public int Pieces;
    public boolean IsAllowExchange;
    public boolean isAllowSharing;
    public ArrayList<MSPresentLuckyItem> LuckyItems;
    /**
     * Holds a comma-separated list of r,g,b,alpha groups that getTintColors parses; it is set only
     * by setInfo.
     */
    private String TintColor;

    /**
     * Writes the gift into a dictionary under the same keys that setDataItemInfo reads. The combo
     * threshold and combo effect ID come from the model's key store, not from fields, and the
     * combo effect is written as a nested dictionary only when ComboEffect resolves to one.
     */
    public VTDictionary dataItemInfo() {
        VTDictionary info = new VTDictionary();
        info.setValue(getID(), kID);
        info.setValue(this.Name, kName);
        info.setValue(this.Image, kImage);
        info.setValue(this.ImageSV, kImageSV);
        info.setValue(this.ImageLargeSV, kImageLargeSV);
        info.setValue(this.Beans, kBeans);
        info.setValue(this.Diamonds, kDiamonds);
        info.setValue(this.SaleOff, kSaleOff);
        info.setValue(this.ExBeans, kExBeans);
        info.setValue(this.ExDiamonds, kExDiamonds);
        info.setValueInt(this.Type, kType);
        info.setValueInt(this.SubType, kSubType);
        info.setValueLong(this.ThumbEffectID, kThumbEffectID);
        info.setValueLong(this.BgEffectID, kBgEffectID);
        info.setValueInt(this.ComboThreshold(), kComboThreshold);
        if (this.ComboEffect() != null) {
            info.setValue(this.ComboEffect().dataItemInfo(), kComboEffect);
        }
        info.setValueInt(this.Point, kPoint);
        info.setValueInt(this.ComboEffectID(), kComboEffectID);

        return info;
    }

    /**
     * Restores a gift from a dictionary built by dataItemInfo; a null input leaves the object
     * unchanged.
     */
    public void setDataItemInfo(VTDictionary info) {
        if (info == null) {
            return;
        }
        super.setInfo(info);

        this.setID(info.objectForKeyAsLong(kID));
        this.Name = info.objectForKeyAsString(kName);
        this.Image = info.objectForKeyAsString(kImage);
        this.ImageSV = info.objectForKeyAsString(kImageSV);
        this.ImageLargeSV = info.objectForKeyAsString(kImageLargeSV);

        this.Beans = info.objectForKeyAsInt(kBeans);
        this.Diamonds = info.objectForKeyAsFloat(kDiamonds);
        this.SaleOff = info.objectForKeyAsInt(kSaleOff);
        this.ExBeans = info.objectForKeyAsDouble(kExBeans);
        this.ExDiamonds = info.objectForKeyAsDouble(kExDiamonds);
        this.Type = info.objectForKeyAsInt(kType);
        this.SubType = info.objectForKeyAsInt(kSubType);
        this.ThumbEffectID = info.objectForKeyAsInt(kThumbEffectID);
        this.BgEffectID = info.objectForKeyAsInt(kBgEffectID);
        // Rebuilds the nested combo effect and stores it under kComboEffect, so that ComboEffect
        // can fall back to it when no effect is found by ID.
        if (info.hasObject(kComboEffect)) {
            VTDictionary _effectBean = info.objectForKeyAsDictionary(kComboEffect);
            VTEffect mcEffect = new VTEffect();
            mcEffect.setInfo(_effectBean);
            this.setValue(mcEffect, kComboEffect);
        }
        this.Point = info.objectForKeyAsInt(kPoint);
    }

    /**
     * Parses the full server payload. Unlike setDataItemInfo it also reads the background,
     * exchange flag and links, builds a combo effect from flat Combo_ keys, picks a localized
     * name, and loads lucky items and tint colors.
     */
    @Override
    public void setInfo(VTDictionary info) {
        super.setInfo(info);
        this.setID(info.objectForKeyAsLong(kID));
        this.Name = info.objectForKeyAsString(kName);
        this.Image = info.objectForKeyAsString(kImage);
        this.ImageSV = info.objectForKeyAsString(kImageSV);
        this.ImageLargeSV = info.objectForKeyAsString(kImageLargeSV);
        this.BackgroundSV = info.objectForKeyAsString(kBackgroundSV);
        this.Beans = info.objectForKeyAsInt(kBeans);
        this.ExBeans = info.objectForKeyAsDouble(kExBeans);
        this.Diamonds = info.objectForKeyAsFloat(kDiamonds);
        this.SaleOff = info.objectForKeyAsInt(kSaleOff);
        this.ExDiamonds = info.objectForKeyAsDouble(kExDiamonds);
        this.Type = info.objectForKeyAsInt(kType);
        this.SubType = info.objectForKeyAsInt(kSubType);
        this.ThumbEffectID = info.objectForKeyAsInt(kThumbEffectID);
        this.BgEffectID = info.objectForKeyAsInt(kBgEffectID);
        this.Point = info.objectForKeyAsInt(kPoint);
        this.IsAllowExchange = info.objectForKeyAsBoolean(kIsAllowExchange);
        this.Type = info.objectForKeyAsInt(kType);
        this.OpenLink = info.objectForKeyAsString(kOpenLink);
        this.GUideLink = info.objectForKeyAsString(kGuideLink);
        // A combo effect is built only when Combo_Name is present and not empty; otherwise any
        // effect already stored under kComboEffect is kept.
        if (info.hasObject("Combo_Name") && !xUtils.isNullString(info.objectForKeyAsString("Combo_Name"))) {
            VTEffect mcEffect = new VTEffect();
            mcEffect.Name = info.objectForKeyAsString("Combo_Name");
            mcEffect.ContentPath = info.objectForKeyAsString("Combo_Path");
            mcEffect.ContentSV = info.objectForKeyAsString("Combo_SV");
            mcEffect.ContentType = info.objectForKeyAsInt("Combo_Type");
            this.setValue(mcEffect, kComboEffect);
        }

        // Localized name keyed by language code, falling back to the base language
        String _lang = Global.getCurrentLanguageCode();
        if (_lang != null) {
            String _gift_name = info.objectForKeyAsString(_lang);
            if (xUtils.isNullString(_gift_name)) {
                // Example: for the code "pt-BR" the key "pt-BR" is tried first, then "pt"; Name
                // keeps the value under kName when neither key gives a value.
                String[] ar = _lang.split("[-]");
                _lang = ar[0].toLowerCase();
                _gift_name = info.objectForKeyAsString(_lang);
                if (!xUtils.isNullString(_gift_name)) {
                    this.Name = _gift_name;
                }
            } else {
                this.Name = _gift_name;
            }
        }
        // LuckyItems is replaced only when the Items array is present and not empty; otherwise the
        // earlier list is kept.
        VTDictionary _lucky_items = info.objectForKeyAsDictionary("Lucky_Items");
        if (_lucky_items != null) {
            ArrayList<VTDictionary> _items = _lucky_items.getArrayDictionary("Items");
            if (_items != null && _items.size() > 0) {
                ArrayList<MSPresentLuckyItem> __items = new ArrayList<>();
                for (VTDictionary it :
                        _items) {
                    MSPresentLuckyItem _item = new MSPresentLuckyItem();
                    // Each lucky item's ID is set from the entry's position as returned by indexOf
                    // on the parsed list.
                    _item.setID(_items.indexOf(it));
                    _item.setInfo(it);
                    __items.add(_item);
                }
                this.LuckyItems = __items;
            }
        }

        // Only overwrites the tint when the key exists, so a payload without it keeps the earlier
        // value.
        if (info.hasObject("Tint_Color")) {
            this.TintColor = info.objectForKeyAsString("Tint_Color");
        }
    }

    /**
     * Loads ImageSV when it is neither empty nor the literal text "null"; otherwise it treats
     * Image as a path inside the app's bundled assets.
     */
    public void fillToView(ImageView imageView) {
        if (!xUtils.isNullString(this.ImageSV) && !this.ImageSV.equals("null")) {
            Glide.with(MainApplication.getInstance()).load(this.ImageSV).into(imageView);
        } else {
            String uri = "file:///android_asset/" + this.Image;
            Glide.with(MainApplication.getInstance()).load(Uri.parse(uri)).into(imageView);
        }
    }

    /**
     * The bundled icon found from Image serves both as the fallback and as the Glide error image;
     * if looking it up throws, it stays null.
     */
    public void fillToVeryLargeView(ImageView imageView) {
        Drawable defaultDrawable = null;
        try {
            defaultDrawable = ViewUtils.getDrawableFromIconPathPopup(MainApplication.getInstance(), this.Image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-null BackgroundSV is loaded with center crop and no animation, and a failed load
        // shows the bundled icon.
        if (this.BackgroundSV != null) { // have veryLarge Image
            Glide.with(MainApplication.getInstance()).load(this.BackgroundSV).apply(RequestOptions.centerCropTransform().dontAnimate().error(defaultDrawable)).into(imageView);
        } else {
            imageView.setImageDrawable(defaultDrawable);
        }
    }

    /**
     * Tries three sources in order: the large server image, then the large bundled asset when
     * ImageSV is also unusable, and finally ImageSV itself.
     */
    public void fillToLargeView(ImageView imageView) {
        if (!xUtils.isNullString(this.ImageLargeSV) && !this.ImageLargeSV.equals("null")) {
            Glide.with(MainApplication.getInstance()).load(this.ImageLargeSV).into(imageView);
        } else if (xUtils.isNullString(this.ImageSV) || this.ImageSV.equals("null")) {
            String uri = "file:///android_asset/" + this.getImageLarge();
            Glide.with(MainApplication.getInstance()).load(Uri.parse(uri)).into(imageView);
        } else
            Glide.with(MainApplication.getInstance()).load(this.ImageSV).into(imageView);
    }

    /**
     * Returns null when Image is null.
     */
    public String getImageLarge() {
        String image = null;
        String[] arr = null;
        if (Image != null) {
            arr = Image.split("[/]");
            image = Image;
            // Only a path with exactly one slash gets a Large folder inserted, so "a/b.png"
            // becomes "a/Large/b.png"; paths with no slash or with more than one are returned
            // unchanged.
            if (arr.length == 2) {
                image = arr[0] + "/Large/" + arr[1];

            }
        }

        return image;
    }


    /**
     * The stored link is a format template: its first placeholder receives the current account's
     * ID and its second the account token. A missing link returns null.
     */
    public String FullOpenLink() {
        String _link = this.objectForKeyAsString(kOpenLink);
        if (_link != null) {
            VTMe me = Global.getMe();
            _link = String.format(_link, me.Account.getID(), me.Account.Token);
        }
        return _link;
    }

    /**
     * Returns an empty list when no tint is set.
     */
    public ArrayList<Integer> getTintColors() {
        ArrayList<Integer> jsonData = new ArrayList<>();
        if (TextUtils.isEmpty(TintColor)) return jsonData;

        try {
            String[] strInts = TintColor.split(",");
            // The values are read four at a time, and any trailing values that do not fill a group
            // of four are ignored.
            if (strInts.length >= 4) {
                for (int i = 0; i < strInts.length / 4; i++) {
                    int r = (int) Float.parseFloat(strInts[i * 4]);
                    int g = (int) Float.parseFloat(strInts[i * 4 + 1]);
                    int b = (int) Float.parseFloat(strInts[i * 4 + 2]);
                    // Alpha is a fraction scaled to 0..255 and truncated. For "255,0,0,0.5", a is
                    // 127 and the color is argb(127, 255, 0, 0).
                    int a = (int) (255 * Float.parseFloat(strInts[i * 4 + 3]));
                    jsonData.add(Color.argb(a, r, g, b));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonData;
    }


    /**
     * An ID of 0 or less means no thumbnail effect; otherwise the effect is looked up in the
     * current user's effect manager.
     */
    public VTEffect ThumbEffect() {
        if (this.ThumbEffectID > 0) {
            VTMe me = Global.getMe();
            return me.effectManager.effectById(this.ThumbEffectID);
        }
        return null;
    }

    /**
     * An ID of 0 or less means no background effect; otherwise the current user's effect manager
     * resolves it.
     */
    public VTEffect BackgroundEffect() {
        if (this.BgEffectID > 0) {
            VTMe me = Global.getMe();
            return me.effectManager.effectById(this.BgEffectID);
        }
        return null;
    }

    public static final String kDescription = "Description";
    /**
     * An empty description is returned as null, so callers need to check only for null.
     */
    public String Description() {
        String desc = this.objectForKeyAsString(kDescription);
        return xUtils.isNullString(desc) ? null : desc;
    }

    public String User_Ids() {
        return this.objectForKeyAsString(kUser_Ids);
    }

    public void setUser_Ids(String user_Ids) {
        this.setValue(user_Ids, kUser_Ids);
    }

    /**
     * Parses the stored expiry string into seconds using the xUtils helper; the room expiry below
     * works the same way.
     */
    public long User_Ids_Expire() {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(this.objectForKeyAsString(kU_Ids_Expire));
    }

    public String Room_Ids() {
        return this.objectForKeyAsString(kRoom_Ids);
    }

    public void setRoom_Ids(String room_Ids) {
        this.setValue(room_Ids, kRoom_Ids);
    }

    public long Room_Ids_Expire() {
        return xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(this.objectForKeyAsString(kR_Ids_Expire));
    }

    /**
     * Gifts match by ID alone; any object that is not a VTPresent never matches.
     */
    public boolean isEqual(VTBaseModel vtBaseModel) {
        if (vtBaseModel instanceof VTPresent) {
            return vtBaseModel.getID() == this.getID();
        }
        return false;
    }

    /**
     * An empty or missing user list lets every account send the gift.
     */
    boolean userIsAllowToSend(VTAccount account) {
        if (xUtils.isNullString(this.User_Ids()))
            return true;

        // The list is comma-separated. For "12,34", account 34 is allowed, and an account not in
        // the list gets false.
        String[] ar = this.User_Ids().split("[,]");
        for (String s :
                ar) {
            int _id = xUtils.stringToInt(s);
            if (_id == account.getID())
                return true;
        }
        return false;
    }

    public int SectionID() {
        return objectForKeyAsInt(kSectionID);
    }

    public boolean Enable() {
        return objectForKeyAsBoolean(kEnable);
    }

    public void setEnable(boolean enable) {
        setValueBool(enable, kEnable);
    }

    public int HVType() {
        return objectForKeyAsInt(kHVType);
    }

    public void setHVType(int hvType) {
        setValueInt(hvType, kHVType);
    }

    public int ExchangeID() {
        return objectForKeyAsInt(kExchangeID);
    }

    public void setExchangeID(int exchangeID) {
        setValueInt(exchangeID, kExchangeID);
    }

    public int BuffDays() {
        return objectForKeyAsInt(kBuffDays);
    }

    public float BuffHours() {
        return objectForKeyAsFloat(kBuffHours);
    }

    public void setBuffHours(float buffHours) {
        setValueDouble(buffHours, kBuffHours);
    }

    public float BuffFactor() {
        return objectForKeyAsFloat(kBuffFactor);
    }


    /**
     * A positive combo effect ID is looked up in the shared VTEffectManager instance first. If
     * that finds nothing, the effect stored under kComboEffect by setInfo or setDataItemInfo is
     * returned.
     */
    public VTEffect ComboEffect() {
        if (this.ComboEffectID() > 0) {
            int morphEffect_id = (this.ComboEffectID());
            VTEffectManager effectManager = VTEffectManager.getInstance();
            VTEffect effect = effectManager.effectById(morphEffect_id);
            if (effect != null)
                return effect;
        }
        if (this.hasObject(kComboEffect)) {
            return (VTEffect) getValue(kComboEffect, null);
        }
        return null;
    }

    public int ComboEffectID() {
        return objectForKeyAsInt(kComboEffectID);
    }

    public int ComboThreshold() {
        return objectForKeyAsInt(kComboThreshold);
    }

    public int Order_Idx() {
        return objectForKeyAsInt(kOrder_Idx);
    }

}
