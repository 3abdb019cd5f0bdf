/*
 * Holds one user's account as a key-value model. It is returned as a VTDictionary, and its typed
 * public fields mirror or add to entries in that dictionary. Server data comes in through setInfo,
 * which parses each known key into a field and then hands the account to VTAccountManager. The
 * compact dataItemInfo form is written by dataItemInfo and read back by setDataItemInfo and
 * setDataItemInfo2. On top of this parsed state, getters work out subscription status, experience
 * multipliers and their expiry, levels, avatar effects, gender and bonus allowances, mostly by
 * comparing stored expiry times in seconds against the current clock. The class also has view
 * helpers, a throttled profile refresh, an online-state lookup through VTFirebaseService and a
 * fixed-size table of received gifts.
 */
package zenrira.com.livekara.model.data.entity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.common.level.LevelManager;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Some values exist both as a public field and as a dictionary entry, and getters differ on which
 * one they read. getAvatarVersion and getFameID read the dictionary, while setInfo fills the
 * AvatarVersion and FameID fields. When changing a value, update the side its readers use.
 */
public class VTAccount extends VTBaseModel {

    /**
     * Subscription end time in seconds. isSubscriptedExpire and hvGetRemainDays compare it with
     * the current time. setSubscriptedExpire also rewrites the dictionary string, while setInfo
     * and setDataItemInfo assign the field directly from the parsed server string.
     */
    public long _SubscriptedExpire;
    public String Username;
    public String Email = "";
    public String Status;
    public boolean isOnline;
    /**
     * setInfo refills this same list in place. setDataItemInfo and setDataItemInfo2 assign a new
     * list object, so a reference taken earlier from getPhotos stops tracking later changes.
     */
    public ArrayList<String> Photos = new ArrayList<>();
    public boolean IsShowSpecialMessage = true;
    /**
     * Stays null until a dictionary with a User_Tags array is parsed. dataItemInfo leaves the key
     * out while the list is null or empty.
     */
    public ArrayList<VTUserTag> UserTags;
    public ArrayList<String> getPhotos() {
        return Photos;
    }

    /**
     * Returns the raw field even after expiry. hvLevel gives 0 once the subscription is no longer
     * active.
     */
    public int SubscriptedType() {
        return SubscriptedType;
    }

    @Override
    public String toString() {
        setValue(this.Username, "Username");
        setValue(this.Email, "Email");
        setValue(this.LanguageCode, "Language_Code");
        setValue(this.CountryCode, "Country_Code");
        setValueBool(this.IsSubscripted, "Is_Subscripted");
        setValueString(this.Status, "Status");
        setValueString(this.Avatar, "Avatar");
        setValueArrayString(this.Photos, "Photos");
        setValueLong(this.EffectIDAvatar, "Effect_ID_Avatar");
        setValueLong(this.EffectIDVIP, "Effect_ID_VIP");
        setValueLong(this.EffectIDJoin, "Effect_ID_Join");
        return super.toString();
    }

    @Override
    public long getID() {
        return objectForKeyAsLong("ID");
    }

    @Override
    public void setID(long value) {
        setValueLong(value, "ID");
    }

    public static final String kEmail = "Email";
    public static final String kToken = "Token";
    public static final String kUsername = "Username";
    public static final String kLanguageCode = "Language_Code";
    public static final String kExPoint = "Ex_Point";
    public static final String kExPointWeekly = "Ex_Point_Weekly";
    public static final String kExPointMonthly = "Ex_Point_Monthly";
    public static final String kGenderType = "Gender";
    /**
     * Read straight from the dictionary entry; no field mirrors this value.
     */
    public int LastNotifyID() {
        return objectForKeyAsInt("Last_Notify_ID");
    }
    public void setLastNotificationID(int value) {
        setValueInt(value, "Last_Notify_ID");
    }

    public static final String kIsGuest = "Is_Guest";
    public static final String kGuestName = "Guest_Name";
    public static final String kLongitude = "Longitude";
    public static final String kLatitude = "Latitude";
    public static final String kAvatar = "Avatar";
    public static final String kPhotos = "Photos";
    public static final String kAvatarVersion = "Avatar_Version";
    public static final String kEvent = "Event";
    public static final String kEventID = "Event_ID";
    public static final String kExps = "Exps";
    public static final String kBeans = "Beans";
    public static final String kDiamonds = "Diamonds";
    public static final String kPointReceived = "Point_Received";
    public static final String kBeansDonated = "Beans_Donated";
    public static final String kDiamondsDonated = "Diamonds_Donated";
    public static final String kPointDonated = "Point_Donated";
    public static final String kBeansDonatedMe = "Beans_Donated_Me";
    public static final String kDiamondsDonatedMe = "Diamonds_Donated_Me";

    public static final String kClientType = "client_type";
    public static final String kFreePostCard = "Free_Post_Card";
    public static final String kLSEnable = "Ls_Enable";
    public static final String kFameID = "Fame_ID";
    public static final String kIsSubscripted = "Is_Subscripted";
    public static final String kSubscriptedType = "Subscripted_Type";
    public static final String kSubscriptedTime = "Subscripted_Time";
    public static final String kSubscriptedExpire = "Subscripted_Expire";
    public static final String kSubscriptedDiamonds = "Subscripted_Diamonds";

    /**
     * Filled by setInfo. getAvatarVersion reads the Avatar_Version dictionary entry instead of
     * this field.
     */
    public int AvatarVersion;
    public String Cover;
    public String CoverOriginal;
    public int CoverVersion;
    public String CountryCode;
    /**
     * End time in seconds of the experience buff. 0 means no buff, and HV_BuffExps then returns 0.
     */
    public long HV_BuffExpsExpire;
    public int SaleOff;

    public int HV_SaveLivestream;

    public static final String kFactorExps = "Factor_Exps";
    public static final String kFactorExpire = "Factor_Expire";
    public static final String kHVTintColor = "HV_Tint_Color";
    public static final String kHVFlyingMessages = "HV_Flying_Messages";
    public static final String kHVFunnyEffects = "HV_Funny_Effects";
    public static final String kHVCMHMessages = "HV_CMH_Messages";
    public static final String kHVSaveLivestream = "HV_Save_Livestream";
    public static final String kHVPushTurnsInRoom = "HV_Push_Turns_In_Room";

    public static final String kIsAutoInvite = "Is_Auto_Invite";
    public static final String kIsBlocked = "Is_Blocked";
    public static final String kTrendingValue = "Trending_Value";
    public static final String kMyRoom = "My_Room";
    public static final String kJoiningRoom = "Joining_Room";
    public static final String kRoomJoiningID = "Room_Joining_ID";

    public static final String kEffectIDAvatar = "Effect_ID_Avatar";
    public static final String kEffectIDJoin = "Effect_ID_Join";
    public static final String kEffectIDVIP = "Effect_ID_VIP";

    public static final String kParam_FactorEXPs = "Factor_Exps";
    public static final String kParam_EventID = "Event_ID";
    public static final String kParam_PointEvent = "Point_Event";
    public static final String kParam_PointVoted = "Point_Voted";

    public static final String kIntroduceCode = "Introduce_Code";
    public static final String kIntroducedCount = "Introduced_Count";
    public static final String kUsedCode = "Used_Code";
    public static final String kCurrentMemebers = "Current_Members";
    public static final String kMaxMembers = "Max_Members";
    public static final String kIsShowCMH = "Is_Show_CMH";

    public boolean IsBlocked;
    public boolean IsGuest;

    public boolean ChatAvailable;
    public int FreePostCard;
    public int FameID;
    public String FameTitle;

    public boolean LiveStreamEnable;

    public int TrendingValue;
    public boolean IsAutoInvite;
    public VTRoom MyRoom;
    public long RoomJoiningID;

    public int Exps;
    public double Diamonds;
    public VTRoom JoiningRoom;

    /**
     * Filled by setInfo. Following, Followers and Records are read as int and widened into these
     * long fields.
     */
    public long CountFollowing, CountFollowers, CountShared, CountLiked, CountRecord;

    public int SingingGenreID;
    public String Identifier;
    public boolean IsNew;


    /**
     * Distance in kilometres. Only calcDistanceFrom sets it.
     */
    public double DistanceFromMe;
    public int EventID;
    public long Point;
    public long ExPoint;
    public long ExPointWeekly;
    public long ExPointMonthly;
    /**
     * Raw tint string in the "r,g,b,a" group format, parsed on demand by getHVtincolor.
     * dataItemInfo passes it on unchanged.
     */
    private String HVTintColor;
    /**
     * Parallel arrays: slot i holds a gift ID in arrGifted and its count in arrGiftedCnt. Both get
     * 100 slots on the first onGifted call, and the first slot whose ID is 0 marks the end of the
     * used part.
     */
    public int[] arrGifted;
    public int[] arrGiftedCnt;
    /**
     * A value of 0 or less makes getEffectAvatar and getEffectAvatarVIP fall back to the effect
     * for the account's level. effectDidUse and the parsing paths write these IDs.
     */
    public long EffectIDAvatar;
    public long EffectIDJoin;
    public long EffectIDVIP;
    public VTEffect EffectJoinRoom;
    public VTEffect EffectVIP;
    public  VTEffect EffectAvatar;
    public int PointEvent;
    public int PointVoted;
    public boolean IsShowCMH;
    public long SubscriptedTime;
    public int SubscriptedType;
    public boolean IsSubscripted;
    public int SubscriptedDiamonds;

    /**
     * Expiry in seconds of the stored experience factor. FactorExps and FactorExpire treat a
     * factor above 1 with this at 0 or in the past as plain 1.
     */
    long _FactorExpire;
    public String GuestName;
    public VTEvent Event;
    public VTLocation Location_2;
    public String IntroduceCode;
    public int Version;
    public int IntroducedCount;
    public String UsedCode;
    public int Beans;
    public int BeansDonated;
    public int DiamondsDonated;
    public int BeansDonatedMe;
    public int DiamondsDonatedMe;
    public long PointReceived;
    public long PointDonated;
    public String UsernameLowercase;
    public String Password;
    public String LanguageCode;
    public String Avatar;
    public String Token;
    public int FriendSuggestType;
    public boolean IsPushedJoinRoom;
    public int renderingPhotoIdx;
    public boolean shouldSave;
    public boolean shouldSaveToLocal;
    public boolean isDeleted = false;
    public boolean isTalking = false;

    /**
     * Keeps the field and the Avatar dictionary entry in step. Assigning the field alone would let
     * dataItemInfo and toString disagree with the dictionary.
     */
    public void setAvatar(String value) {
        this.Avatar = value;
        setValueString(value, "Avatar");
    }

    /**
     * The field gets the shortened display form, while the dictionary keeps the full name. A later
     * getModelData or toString copies the field back over the entry, replacing the full name with
     * the shortened one.
     */
    public void setUserName(String value) {
        this.Username = truncateUsername(value);
        setValueString(value, "Username");
    }

    /**
     * Names longer than 20 characters become their first 16 characters, trimmed, plus "...". For
     * example, a 25-letter name becomes 16 + 3 = 19 characters. A name of exactly 20 is returned
     * unchanged, as are null and short names. The trim can make the result shorter when the 16th
     * character is a space.
     */
    String truncateUsername(String value) {
        if (!xUtils.isNullString(value) && value.length() > 20) {
            String newString = value.substring(0, 16).trim();
            newString = newString + "...";
            return newString;
        }
        return value;
    }

    /**
     * Active means a positive subscription type and an expiry not before now. Unlike
     * isSubscriptedHVStill, the IsSubscripted flag is not consulted here.
     */
    public boolean isSubscriptedHV() {
        if (SubscriptedType > 0 && !isSubscriptedExpire()) {
            return true;
        }
        return false;
    }

    public boolean isSubscriptedHVStill() {
        return this.IsSubscripted && isSubscriptedHV();
    }

    /**
     * True whenever getEffectAvatarVIP finds an effect, whether from an explicit VIP effect ID or
     * from the default for DaiGiaLevel. The answer therefore depends on what the effect manager
     * holds for that level.
     */
    public boolean isVipAccount() {
        return getEffectAvatarVIP() != null;
    }

    /**
     * Uses the IsSubscripted flag plus the expiry and ignores SubscriptedType, so it can differ
     * from isSubscriptedHV.
     */
    public boolean isSubscriptedVip() {
        return !isSubscriptedExpire() && IsSubscripted;
    }

    /**
     * The comparison is strict, so an expiry equal to the current second still counts as active.
     * The default expiry of 0 counts as expired.
     */
    public boolean isSubscriptedExpire() {
        return SubscriptedExpire() < xUtils.timeNowToLongSeconds();
    }

    /**
     * Whole days left, rounded up once the leftover exceeds 60 seconds. Example, with a day of
     * 86400 s: a gap of 90000 s gives 1 day with 3600 s left over, so the result is 2. A gap of
     * 86430 s leaves 30 s over and gives 1.
     */
    public int timeToExpiredHVInDays() {
        long expiredDate = SubscriptedExpire();
        long distanceDate = (expiredDate - xUtils.timeNowToLongSeconds());
        long oneDay = xUtils.secondsOfADay();
        int ret = (int) (distanceDate / oneDay);
        int second = (int) (distanceDate % oneDay);
        ret = second > 60 ? ret + 1 : ret;
        return ret;
    }

    /**
     * Compares against the signed-in account from Global.getMe(), so that account must already be
     * set.
     */
    public boolean isMe() {
        return getID() == Global.getMe().Account.getID();
    }

    @Override
    public void setInfo(VTDictionary dict) {
        setInfo(dict, true);
    }

    public void setInfo(VTDictionary dict, boolean resetRoom) {
        setInfo(dict, resetRoom, true);
    }

    /**
     * Copies the base entries through super.setInfo and then fills the typed fields. Most fields
     * change only when their key is present. Some are read every time, so a partial dictionary
     * resets them: covers, Fame_ID, Ls_Enable, Free_Post_Card, auto-invite, block, Sale_Off,
     * Event_ID, the invite codes and Is_Show_CMH. resetRoom controls whether a missing room
     * dictionary clears MyRoom and JoiningRoom. save controls the final hand-off to
     * VTAccountManager.
     */
    public void setInfo(VTDictionary dict, boolean resetRoom, boolean save) {
        if (dict != null && dict.objectForKeyAsInt(kID) == 527) {
            xUtils.trace("aaaa");
        }
        // A null dictionary returns before anything changes. A dictionary without a usable ID
        // still passes through super.setInfo before the ID check below.
        if (dict == null) return;
        super.setInfo(dict);

        // A missing ID is read as 0. The method then returns with the base entries copied but
        // every typed field left as it was.
        setID(dict.getValueLong(kID, 0));
        if (getID() == 0) {
            return;
        }

        // The token arrives encoded and is stored decoded through Global.decodeString.
        if (dict.has(kToken))
            Token = Global.decodeString(dict.getValueString(kToken, ""));

        if (dict.hasObject(kAccountIdentifier))
            Identifier = dict.objectForKeyAsString(kAccountIdentifier);

        if (dict.hasObject(kEmail))
            this.Email = dict.objectForKeyAsString(kEmail);

        // Shortened through truncateUsername, like setUserName. Unlike setUsername,
        // UsernameLowercase is not updated here.
        if (dict.hasObject(kUsername))
            this.Username = truncateUsername(dict.objectForKeyAsString(kUsername));

        // Reset to false whenever Is_New is absent.
        IsNew = dict.getValueBool(kAccountIsNew, false);

        if (dict.hasObject(kAccountStatus))
            this.Status = dict.objectForKeyAsString(kAccountStatus);

        if (dict.hasObject(kLanguageCode))
            this.LanguageCode = dict.objectForKeyAsString(kLanguageCode);

        if (dict.hasObject(kAccountPoint))
            Point = dict.objectForKeyAsLong(kAccountPoint);

        if (dict.hasObject(kExPoint))
            ExPoint = dict.objectForKeyAsLong(kExPoint);

        if (dict.hasObject(kExPointWeekly))
            ExPointWeekly = dict.objectForKeyAsLong(kExPointWeekly);

        if (dict.hasObject(kExPointMonthly))
            ExPointMonthly = dict.objectForKeyAsLong(kExPointMonthly);

        dict.hasObject(kAccountLastNotifyID);

        if (dict.hasObject(kAccountShared))
            CountShared = dict.objectForKeyAsLong(kAccountShared);

        if (dict.hasObject(kAccountLiked))
            CountLiked = dict.objectForKeyAsLong(kAccountLiked);


        // Read as int although the fields are long.
        if (dict.hasObject(kAccountFollowing))
            CountFollowing = dict.objectForKeyAsInt(kAccountFollowing);

        if (dict.hasObject(kAccountFollowers))
            CountFollowers = dict.objectForKeyAsInt(kAccountFollowers);

        if (dict.hasObject(kAccountRecords))
            CountRecord = dict.objectForKeyAsInt(kAccountRecords);


        // Type is a field inherited from the base model.
        if (dict.hasObject(kType))
            Type = dict.objectForKeyAsInt(kType);

        if (dict.hasObject(kIsGuest))
            IsGuest = dict.objectForKeyAsBoolean(kIsGuest);

        if (dict.hasObject(kGuestName))
            GuestName = dict.objectForKeyAsString(kGuestName);

        // Location_2 is never null once the ID check passes. It is updated only when both
        // coordinates are present.
        if (Location_2 == null) Location_2 = new VTLocation();
        if (dict.hasObject(kLongitude) && dict.hasObject(kLatitude))
            Location_2.setInfo(dict);

        if (dict.hasObject(kAvatar)) {
            this.Avatar = dict.getValueString(kAvatar, null);
        }

        if (dict.hasObject(kAvatarVersion))
            AvatarVersion = dict.getValueInt(kAvatarVersion, 0);

        // Read even when the keys are absent, so each call replaces the cover values with whatever
        // the lookups give for missing keys.
        this.Cover = dict.objectForKeyAsString(kAccountCover);
        this.CoverOriginal = dict.objectForKeyAsString(kAccountCoverOriginal);

        this.CoverVersion = dict.objectForKeyAsInt(kAccountCoverVersion);

        if (dict.hasObject(kAccountSingingGenreID))
            SingingGenreID = dict.objectForKeyAsInt(kAccountSingingGenreID);

        // An account dictionary without Version gets 100.
        if (dict.hasObject(kAccountVersion))
            Version = dict.objectForKeyAsInt(kAccountVersion);
        else
            Version = 100;

        // Sets only the field. getFameID and dataItemInfo read the Fame_ID dictionary entry, which
        // super.setInfo is the path for here.
        FameID = dict.objectForKeyAsInt(kFameID);


        // Both are cleared when their key is missing, unlike most other fields.
        if (dict.hasObject(kAccountFameTitle)) FameTitle = dict.objectForKeyAsString(kAccountFameTitle);
        else FameTitle = null;

        if (dict.hasObject(kAccountChatAvailable)) ChatAvailable = dict.objectForKeyAsBoolean(kAccountChatAvailable);
        else ChatAvailable = false;

        // Read on every call, so they are overwritten even when the dictionary omits them.
        LiveStreamEnable = dict.objectForKeyAsBoolean(kLSEnable);

        FreePostCard = dict.objectForKeyAsInt(kFreePostCard);


        if (dict.hasObject(kExps))
            Exps = dict.objectForKeyAsInt(kExps);

        if (dict.hasObject(kBeans))
            Beans = dict.objectForKeyAsInt(kBeans);

        // Diamonds is the one balance kept as double.
        if (dict.hasObject(kDiamonds))
            Diamonds = dict.objectForKeyAsDouble(kDiamonds);

        // Point totals are read as int into long fields.
        if (dict.hasObject(kPointReceived))
            PointReceived = dict.objectForKeyAsInt(kPointReceived);

        if (dict.hasObject(kBeansDonated))
            BeansDonated = dict.objectForKeyAsInt(kBeansDonated);

        if (dict.hasObject(kDiamondsDonated))
            DiamondsDonated = dict.objectForKeyAsInt(kDiamondsDonated);

        if (dict.hasObject(kPointDonated))
            PointDonated = dict.objectForKeyAsInt(kPointDonated);

        if (dict.hasObject(kBeansDonatedMe))
            BeansDonatedMe = dict.objectForKeyAsInt(kBeansDonatedMe);

        if (dict.hasObject(kDiamondsDonatedMe))
            DiamondsDonatedMe = dict.objectForKeyAsInt(kDiamondsDonatedMe);


        if (dict.hasObject(kIsSubscripted))
            IsSubscripted = dict.objectForKeyAsBoolean(kIsSubscripted);

        if (dict.hasObject(kSubscriptedType))
            SubscriptedType = dict.objectForKeyAsInt(kSubscriptedType);

        if (dict.hasObject(kIsSubscripted))
            IsSubscripted = dict.objectForKeyAsBoolean(kIsSubscripted);

        if (dict.hasObject(kSubscriptedType))
            SubscriptedType = dict.objectForKeyAsInt(kSubscriptedType);

        // The subscription start uses the GMT parser, while the expiry below goes through
        // timeFromServerString.
        if (dict.hasObject(kSubscriptedTime))
            SubscriptedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(dict.objectForKeyAsString(kSubscriptedTime));

        if (dict.hasObject(kSubscriptedExpire))
            _SubscriptedExpire = timeFromServerString(dict.objectForKeyAsString(kSubscriptedExpire));

        // 0 here makes HV_BuffExps return 0, which drops the buff from FactorExps and
        // FactorExpire.
        if (dict.hasObject(kHVBuffExpsExpire))
            HV_BuffExpsExpire = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(dict.objectForKeyAsString(kHVBuffExpsExpire));

        if (dict.hasObject(kSubscriptedDiamonds))
            SubscriptedDiamonds = dict.objectForKeyAsInt(kSubscriptedDiamonds);

        // The subscription factor is stored only in the dictionary. HV_FactorExps and
        // getHV_FactorExps read it back, and only while the subscription is active.
        if (dict.hasObject(kHVFactorExps))
            setValueFloat(dict.objectForKeyAsFloat(kHVFactorExps), kHVFactorExps);

        // The tint string is replaced only when the key is present. dataItemInfo always writes it.
        if (dict.hasObject(kHVTintColor))
            HVTintColor = dict.objectForKeyAsString(kHVTintColor);

        dict.hasObject(kHVFlyingMessages);
        dict.hasObject(kHVFunnyEffects);
        dict.hasObject(kHVCMHMessages);

        if (dict.hasObject(kHVSaveLivestream))
            HV_SaveLivestream = dict.objectForKeyAsInt(kHVSaveLivestream);

        dict.hasObject(kHVPushTurnsInRoom);

        // Missing keys clear these flags on every call.
        IsAutoInvite = dict.objectForKeyAsBoolean(kIsAutoInvite);
        IsBlocked = dict.objectForKeyAsBoolean(kIsBlocked);

        if (dict.hasObject(kTrendingValue))
            TrendingValue = dict.objectForKeyAsInt(kTrendingValue);

        // A new VTRoom is built and linked back to this account. It is kept only when there is no
        // MyRoom yet; otherwise the existing room object is updated in place from the same
        // dictionary, so views holding it see the change.
        VTDictionary dictMyRoom = dict.objectForKeyAsDictionary(kMyRoom);
        if (dictMyRoom != null) {
            VTRoom room = new VTRoom();
            room.setInfo(dictMyRoom);
            room.UserRef = this;
            if (MyRoom == null) MyRoom = room;
            else MyRoom.setInfo(dictMyRoom);
        } else if (resetRoom) MyRoom = null;
        // Any room whose RoomID counts as a null string is dropped. This covers a freshly built
        // room as well as an updated one.
        if (MyRoom != null && xUtils.isNullString(MyRoom.RoomID)) MyRoom = null;

        if (dict.hasObject(kRoomJoiningID))
            RoomJoiningID = dict.objectForKeyAsLong(kRoomJoiningID);
        // Unlike MyRoom, JoiningRoom is always replaced by a new object and is not linked back to
        // the account.
        VTDictionary dictJoiningRoom = dict.objectForKeyAsDictionary(kJoiningRoom);
        if (dictJoiningRoom != null) {
            VTRoom room = new VTRoom();
            room.setInfo(dictJoiningRoom);
            JoiningRoom = room;
            if (xUtils.isNullString(room.RoomID)) JoiningRoom = null;
        } else if (resetRoom) {
            JoiningRoom = null;
        }

        // Null or empty arrays leave the current photos untouched, so the list is never emptied
        // here.
        if (dict.hasObject(kPhotos)) {
            ArrayList<String> photos = dict.getArrayString(kPhotos);
            if (photos != null && photos.size() > 0) {
                this.Photos.clear();
                this.Photos.addAll(photos);
            }
        }

        // The avatar is always listed among the photos
        if (!TextUtils.isEmpty(this.Avatar)) {
            boolean isContain = false;
            for (String photo : Photos) {
                if (photo.equalsIgnoreCase(this.Avatar)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                Photos.add(this.Avatar);
            }
        }

        // Effect IDs are read as int and widened to long.
        if (dict.hasObject(kEffectIDAvatar))
            EffectIDAvatar = dict.objectForKeyAsInt(kEffectIDAvatar);
        if (dict.hasObject(kEffectIDVIP))
            EffectIDVIP = dict.objectForKeyAsInt(kEffectIDVIP);
        if (dict.hasObject(kEffectIDJoin))
            EffectIDJoin = dict.objectForKeyAsInt(kEffectIDJoin);

        dict.hasObject(kFactorExps);

        // Parsed on every call. A dictionary without Factor_Expire passes whatever the missing
        // lookup yields into timeFromServerString.
        _FactorExpire = timeFromServerString(dict.objectForKeyAsString(kFactorExpire));

        SaleOff = dict.objectForKeyAsInt(kSaleOff);

        // EventID is always overwritten. A cached Event whose ID no longer matches is dropped so
        // getEvent cannot return a stale event.
        EventID = dict.objectForKeyAsInt(kEventID);
        if (Event != null && Event.getID() != EventID) Event = null;
        if (dict.hasObject(kParam_PointEvent))
            PointEvent = dict.objectForKeyAsInt(kParam_PointEvent);
        if (dict.hasObject(kParam_PointVoted))
            PointVoted = dict.objectForKeyAsInt(kParam_PointVoted);

        // Read without presence checks, so missing keys reset these values.
        IntroduceCode = dict.objectForKeyAsString(kIntroduceCode);
        IntroducedCount = dict.objectForKeyAsInt(kIntroducedCount);
        UsedCode = dict.objectForKeyAsString(kUsedCode);
        IsShowCMH = dict.objectForKeyAsBoolean(kIsShowCMH);

        // The tag list is rebuilt from scratch when the array is present and left alone otherwise.
        ArrayList<VTDictionary> tempArray = dict.objectForKeyAsArray(kUserTags);
        if (tempArray != null) {
            UserTags = new ArrayList<>();
            for (VTDictionary dic : tempArray) {
                VTUserTag tag = new VTUserTag();
                tag.setInfo(dic);
                UserTags.add(tag);
            }
        }

        // Runs last so VTAccountManager receives the account with every field already updated,
        // together with the raw dictionary.
        if (save) {
            VTAccountManager.addAccount(this, dict, false);
        }

    }

    /**
     * Unlike setUserName, this applies no truncation and does not write the dictionary. It maps
     * null to "" so the lowercase copy can always be built.
     */
    public void setUsername(String value) {
        this.Username = value;
        if (this.Username == null)
            this.Username = "";

        this.UsernameLowercase = this.Username.toLowerCase();
    }

    public String getAvatar() {
        return Avatar;
    }

    /**
     * Reads the dictionary entry rather than the AvatarVersion field that setInfo fills.
     */
    public int getAvatarVersion() {
        return objectForKeyAsInt(kAvatarVersion);
    }

    /**
     * Builds a one-line debug summary. IsNew is printed as 1 or 0 because the format uses %d.
     */
    public String description() {
        String desc = String.format("ID=%d, Token=%s, Username=%s, Type=%d, Is_New=%d, Status=%s, Avatar=%s, Cover=%s, Point=%d, Last_Notify_ID=%d, Shared=%d, Liked=%d, Fame_ID=%d, Following=%d, Followers=%d"
                , getID(), this.Token, this.Username, this.Type, this.IsNew ? 1 : 0, this.Status, this.Avatar,
                this.Cover, this.Point, this.LastNotifyID(), this.CountShared, this.CountLiked, this.FameID, this.CountFollowing, this.CountFollowers);
        return desc;
    }


    @Override
    public VTDictionary getModelData() {
        setValue(Username, "Username");
        setValue(LanguageCode, "Language_Code");
        setValue(CountryCode, "Country_Code");

        setValueBool(IsSubscripted, kIsSubscripted);
        setValueString(Status, kAccountStatus);
        return this;
    }

    /**
     * Falls back to the literal "No title" when the dictionary has no Fame_Title entry.
     */
    public String FameTitle(Context c) {
        if (hasObject(kAccountFameTitle)) return objectForKeyAsString(kAccountFameTitle);
        return "No title";
    }

    /**
     * Builds the compact form read back by setDataItemInfo and setDataItemInfo2. It mixes fields,
     * raw dictionary strings and derived values, so it is a snapshot of the current derived state
     * rather than a copy of the stored data.
     */
    public VTDictionary dataItemInfo() {
        VTDictionary dict = new VTDictionary();

        dict.setValueLong(getID(), kID);
        dict.setValueString(Username, "Username");
        dict.setValueString(Avatar, "Avatar");
        dict.setValueLong(Exps, kExps);
        dict.setValueLong(CountFollowers, kAccountFollowers);
        dict.setValueLong(EffectIDAvatar, kEffectIDAvatar);
        dict.setValueLong(EffectIDVIP, kEffectIDVIP);
        dict.setValueLong(EffectIDJoin, kEffectIDJoin);
        // Writes the effective factor from getFactorExps, not the stored raw factor, together with
        // the raw Factor_Expire string.
        dict.setValue(getFactorExps(), kFactorExps);
        dict.setValue(objectForKeyAsString(kFactorExpire), kFactorExpire);

        dict.setValue(EventID, kEventID);
        dict.setValue(PointEvent, kParam_PointEvent);
        dict.setValue(PointVoted, kParam_PointVoted);

        dict.setValueArrayString(Photos, kPhotos);

        dict.setValueBool(IsSubscripted, kIsSubscripted);
        dict.setValueInt(SubscriptedType, kSubscriptedType);
        // The time values are copied as the stored server strings, so the receiving side parses
        // them again.
        dict.setValueString(objectForKeyAsString(kSubscriptedTime), kSubscriptedTime);
        dict.setValueString(objectForKeyAsString(kSubscriptedExpire), kSubscriptedExpire);


        // HV_BuffExps is already 0 once the buff has expired, so the receiver gets 0 rather than a
        // stale multiplier.
        dict.setValueFloat(HV_BuffExps(), kHVBuffExps);
        dict.setValueString(objectForKeyAsString(kHVBuffExpsExpire), kHVBuffExpsExpire);

        dict.setValueDouble(getHV_FactorExps(), kHVFactorExps);
        dict.setValueString(HVTintColor, kHVTintColor);
        dict.setValueInt(getPKWon(), kPKWon);
        // For the signed-in user, OS and client type come from this device, matching getUserOS and
        // getClientType. Other accounts pass on their stored values.
        if (isMe()) {
            dict.setValueInt(1, kUserOS);
            dict.setValueInt(Global.isEnterprise ? 1 : 0, kClientType);
        } else {
            dict.setValueInt(getUserOS(), kUserOS);
            dict.setValueInt(getClientType(), kClientType);
        }

        // no_saving is the inverse of Global.supportSaveTab: 0 when saving is supported, 1
        // otherwise.
        dict.setValueInt(Global.supportSaveTab() ? 0 : 1, "no_saving");
        dict.setValueInt(getFameID(), "Fame_ID");
        dict.setValueInt(HV_SaveLivestream, kHVSaveLivestream);

        // Each tag is flattened to its image URL, size, corner radius and effect. The effect is
        // reduced to its ID cast to int, or 0 when it has none.
        if (UserTags != null && UserTags.size() > 0) {
            ArrayList<VTDictionary> tempArray = new ArrayList<>();
            for (VTUserTag temp : UserTags) {
                String imageUrl = temp.ImageUrl();
                long effect_ID = temp.Effect() != null ? temp.Effect().getID() : 0;
                float radiu = temp.CornerRadiu();

                VTDictionary dic = new VTDictionary();
                dic.setValueString(imageUrl, "Image_Url");
                dic.setValueInt((int)effect_ID, "Effect_ID");
                dic.setValueFloat(radiu, "Corner_Radius");
                dic.setValueFloat(temp.Width(), "Width");
                dic.setValueFloat(temp.Height(), "Height");
                tempArray.add(dic);
            }
            dict.setValue(tempArray, kUserTags);
        }

        return dict;
    }

    /**
     * Counterpart of dataItemInfo. Keys that are missing keep their current values because the
     * getters are given the current value as default. It then copies the whole dictionary through
     * copyFromDictionary and registers the account with VTAccountManager.
     */
    public void setDataItemInfo(VTDictionary d) {
        if (d == null) return;
        setID(d.getValueLong(kID, getID()));
        Username = d.getValueString("Username", Username);
        Avatar = d.getValueString("Avatar", Avatar);
        Exps = d.getValueInt(kExps, Exps);
        // The current long counter is narrowed to int only to act as the default.
        CountFollowers = d.getValueInt(kAccountFollowers, (int) CountFollowers);

        if (d.hasObject(kEffectIDAvatar))
            EffectIDAvatar = d.objectForKeyAsInt(kEffectIDAvatar);
        if (d.hasObject(kEffectIDVIP))
            EffectIDVIP = d.objectForKeyAsInt(kEffectIDVIP);
        if (d.hasObject(kEffectIDJoin))
            EffectIDJoin = d.objectForKeyAsInt(kEffectIDJoin);

        // Sets both the parsed expiry field and the raw string entry, so a later dataItemInfo
        // passes the same string on.
        if (d.hasObject(kFactorExpire)) {
            _FactorExpire = timeFromServerString(d.objectForKeyAsString(kFactorExpire));
            setValue(d.valueForKey(kFactorExpire), kFactorExpire);
        }

        // Not guarded by a presence check, so a missing Event_ID resets EventID.
        EventID = d.objectForKeyAsInt(kEventID);
        if (Event != null && Event.getID() != EventID) Event = null;
        if (d.hasObject(kParam_PointEvent))
            PointEvent = d.objectForKeyAsInt(kParam_PointEvent);
        if (d.hasObject(kParam_PointVoted))
            PointVoted = d.objectForKeyAsInt(kParam_PointVoted);

        // Unlike setInfo, an empty array clears the photos, and the avatar is not added back to
        // the list.
        if (d.hasObject(kPhotos)) {
            Photos = d.getArrayString(kPhotos);
            if (Photos == null) Photos = new ArrayList<>();
        }

        if (d.hasObject(kIsSubscripted))
            IsSubscripted = d.objectForKeyAsBoolean(kIsSubscripted);

        if (d.hasObject(kSubscriptedType))
            SubscriptedType = d.objectForKeyAsInt(kSubscriptedType);

        if (d.hasObject(kSubscriptedTime))
            SubscriptedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(d.objectForKeyAsString(kSubscriptedTime));

        // The raw string is kept as well, for dataItemInfo to copy out.
        if (d.hasObject(kSubscriptedExpire)) {
            String convertString = d.objectForKeyAsString(kSubscriptedExpire);
            _SubscriptedExpire = timeFromServerString(convertString);
            setValue(convertString, kSubscriptedExpire);
        }

        if (d.hasObject(kHVBuffExpsExpire))
            HV_BuffExpsExpire = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(d.objectForKeyAsString(kHVBuffExpsExpire));

        if (d.hasObject(kHVFactorExps))
            setValueFloat(d.objectForKeyAsFloat(kHVFactorExps), kHVFactorExps);

        if (d.hasObject(kHVTintColor))
            HVTintColor = d.objectForKeyAsString(kHVTintColor);

        // Writes only the dictionary entry that getFameID reads; the FameID field stays as it was.
        if (d.hasObject(kFameID))
            this.setValueInt(d.objectForKeyAsInt(kFameID),kFameID);

        if (d.hasObject(kHVSaveLivestream))
            HV_SaveLivestream = d.objectForKeyAsInt(kHVSaveLivestream);

        //User Tags
        if (d.hasObject(kUserTags)) {
            // Any failure while reading the tags is swallowed. For example, if the value is not an
            // array list, UserTags is left as a fresh empty list or holds only the tags read
            // before the failure.
            try {
                ArrayList<VTDictionary> tempArray = d.objectForKeyAsArray(kUserTags);
                this.UserTags = new ArrayList<>();
                for (VTDictionary dic : tempArray) {
                    VTUserTag tag = new VTUserTag();
                    tag.setInfo(dic);
                    this.UserTags.add(tag);
                }
            } catch (Throwable t) { }
        }

        // Runs after the typed parsing, so the dictionary entries end up matching d as well.
        copyFromDictionary(d);

        VTAccountManager.addAccount(this, d, false);
    }

    /**
     * Same job as setDataItemInfo, with these differences: defaulted getters for the effects, the
     * event points and the tint; the subscription expiry parsed with the GMT parser and its string
     * not stored; and no VTAccountManager registration at the end.
     */
    public void setDataItemInfo2(VTDictionary d) {
        if (d == null) return;
        setID(d.getValueLong(kID, getID()));
        Username = d.getValueString("Username", Username);
        Avatar = d.getValueString("Avatar", Avatar);
        Exps = d.getValueInt(kExps, Exps);
        CountFollowers = d.getValueInt(kAccountFollowers, (int) CountFollowers);

        // getValueLong keeps the current ID when a key is missing, instead of the presence checks
        // used in setDataItemInfo.
        EffectIDAvatar = d.getValueLong(kEffectIDAvatar, EffectIDAvatar);
        EffectIDVIP = d.getValueLong(kEffectIDVIP, EffectIDVIP);
        EffectIDJoin = d.getValueLong(kEffectIDJoin, EffectIDJoin);

        if (d.hasObject(kFactorExpire)) {
            _FactorExpire = timeFromServerString(d.objectForKeyAsString(kFactorExpire));
            setValue(objectForKeyAsString(kFactorExpire), kFactorExpire);
        }

        EventID = d.objectForKeyAsInt(kEventID);
        if (Event != null && Event.getID() != EventID) Event = null;
        PointEvent = d.getValueInt(kParam_PointEvent, PointEvent);
        PointVoted = d.getValueInt(kParam_PointVoted, PointVoted);

        if (d.hasObject(kPhotos)) {
            Photos = d.getArrayString(kPhotos);
            if (Photos == null) Photos = new ArrayList<>();
        }

        if (d.hasObject(kIsSubscripted))
            IsSubscripted = d.objectForKeyAsBoolean(kIsSubscripted);

        if (d.hasObject(kSubscriptedType))
            SubscriptedType = d.objectForKeyAsInt(kSubscriptedType);

        if (d.hasObject(kSubscriptedTime))
            SubscriptedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(d.objectForKeyAsString(kSubscriptedTime));

        // Parsed with the GMT string parser instead of timeFromServerString, and the string entry
        // is not rewritten here.
        if (d.hasObject(kSubscriptedExpire))
            _SubscriptedExpire = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(d.objectForKeyAsString(kSubscriptedExpire));

        if (d.hasObject(kHVBuffExpsExpire))
            HV_BuffExpsExpire = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(d.objectForKeyAsString(kHVBuffExpsExpire));

        if (d.hasObject(kHVFactorExps))
            setValueFloat(d.objectForKeyAsFloat(kHVFactorExps), kHVFactorExps);

        HVTintColor = d.getValueString(kHVTintColor, HVTintColor);

        if (d.hasObject(kFameID))
            this.setValueInt(d.objectForKeyAsInt(kFameID),kFameID);

        if (d.hasObject(kHVSaveLivestream))
            HV_SaveLivestream = d.objectForKeyAsInt(kHVSaveLivestream);

        //User Tags
        if (d.hasObject(kUserTags)) {
            try {
                ArrayList<VTDictionary> tempArray = d.objectForKeyAsArray(kUserTags);
                this.UserTags = new ArrayList<>();
                for (VTDictionary dic : tempArray) {
                    VTUserTag tag = new VTUserTag();
                    tag.setInfo(dic);
                    this.UserTags.add(tag);
                }
            } catch (Throwable t) { }
        }

        // Ends without handing the account to VTAccountManager.
        copyFromDictionary(d);
    }

    //Calc
    public double calcDistanceFrom(VTLocation location) {
        // Both this.Location_2 and location must be non-null. distanceBetween reports metres, stored
        // here as kilometres: 2500 m becomes 2.5.
        float[] results = {0};
        android.location.Location.distanceBetween(this.Location_2.Latitude, this.Location_2.Longitude
                , location.Latitude, location.Longitude, results);
        this.DistanceFromMe = results[0] / 1000;
        return this.DistanceFromMe;
    }

    /**
     * Reflects isOnline as last set by refreshUserState. The default false shows the offline icon.
     */
    public int getUserStateIcon() {
        if (isOnline) {
            return R.drawable.stt_online;
        }
        return R.drawable.stt_offline;
    }

    /**
     * Milliseconds since the epoch of the last successful profile refresh. 0 means never, so the
     * first refreshInfoIfNeed call always fetches.
     */
    public long timeLastUpdateInfo;

    /**
     * Fetches the profile only when more than 5 × 60 × 1000 = 300000 ms have passed since the last
     * success. When the throttle skips the fetch, the listener is never called.
     */
    public void refreshInfoIfNeed(Context context, final VTDBService.IActionWithDataListener listener) {
        if (System.currentTimeMillis() - timeLastUpdateInfo > 5 * 60 * 1000) {
            VTDBService.userGetInfo(context, this, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int action, Object value) {
                    // The timestamp is set only on success, so a failed fetch is retried on the
                    // next call.
                    timeLastUpdateInfo = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onActionCompleted(action, value);
                    }
                }

                @Override
                public void onActionCompletedWithError(int action, String error) {
                }

            });
        }
    }

    /**
     * Type 0 is the avatar effect, 5 the VIP effect and 1 the join effect. Any other type is
     * ignored. The ID is cast to int before being stored in the long field.
     */
    public void effectDidUse(VTEffect effect) {
        if (effect.Type == 0) {
            EffectIDAvatar = (int) effect.getID();
        } else if (effect.Type == 5) {
            EffectIDVIP = (int) effect.getID();
        } else if (effect.Type == 1) {
            EffectIDJoin = (int) effect.getID();
        }
    }

    /**
     * Level is derived from Exps by LevelManager on every call rather than stored.
     */
    public int Level() {
        return LevelManager.Companion.getInstance().levelByExps(Exps);
    }

    /**
     * VIP level is derived from DiamondsDonated by LevelManager.
     */
    public int DaiGiaLevel() {
        int re = LevelManager.Companion.getInstance().vipLevelByDiamondsDonated(DiamondsDonated);
        return re;
    }

    /**
     * Adds PerCnt to the slot already holding this gift ID, or claims the first empty slot.
     * Example: with gifts 7 and 9 in slots 0 and 1, gift 9 adds to slot 1, while gift 4 stops at
     * slot 2, where nhiz is 2, and is stored there with count PerCnt.
     */
    public void onGifted(VTPresent gift2, int PerCnt) {
        if (arrGifted == null) {
            arrGifted = new int[100];
            arrGiftedCnt = new int[100];
        }

        int nhiz = 0;
        for (int i = 0; i < arrGifted.length; i++) {
            if (arrGifted[i] == 0) break;
            nhiz = i;
            if (arrGifted[i] == gift2.getID()) {
                arrGiftedCnt[i] += PerCnt;
                return;
            }

            nhiz++;
        }
        // nhiz reaches 100 only when every slot is used. The gift is then dropped silently.
        if (nhiz < arrGifted.length) {
            arrGifted[nhiz] = (int) gift2.getID();
            arrGiftedCnt[nhiz] = PerCnt;
        }
    }

    /**
     * Linear search over all 100 slots. Returns 0 when nothing has been recorded or the ID is
     * absent.
     */
    public int giftedQuantity(long gift2) {
        if (arrGifted == null) return 0;
        for (int i = 0; i < arrGifted.length; i++) {
            if (arrGifted[i] == gift2) return arrGiftedCnt[i];
        }
        return 0;
    }

    /**
     * Zeroes the count but keeps the ID in its slot, so a later onGifted for the same gift adds to
     * the same slot.
     */
    public void giftUsed(long ind, int PerCnt) {
        if (arrGifted == null) return;
        for (int i = 0; i < arrGifted.length; i++) {
            if (arrGifted[i] == ind) {
                arrGiftedCnt[i] = 0;
            }
        }
    }

    /**
     * True once more than 3000 ms have passed since the last online-state answer.
     */
    public boolean shouldRefreshState() {
        long timeInterval = System.currentTimeMillis() - lastTimeRefreshState;
        return timeInterval > 3 * 1000;
    }

    /**
     * Milliseconds, set only when an online-state answer arrives. The initial 0 makes the first
     * shouldRefreshState call return true.
     */
    long lastTimeRefreshState = 0;

    public interface IUserStateUpdate {
        void onState(VTAccount account);
    }

    /**
     * Asks VTFirebaseService right away when signed in. Otherwise it registers a sign-in listener
     * that makes the same query after a successful sign-in. iUserStateUpdate must be non-null, and
     * it is called only when an answer arrives, never on a failed sign-in.
     */
    public void refreshUserState(final IUserStateUpdate iUserStateUpdate) {
        if (VTFirebaseService.getInstance() != null && VTFirebaseService.isSignedIn()) {
            VTFirebaseService.getInstance().isUserOnline(getID(), new VTFirebaseService.IUserInfo() {
                @Override
                public void onUserInfo(long userID, boolean isOnline) {
                    lastTimeRefreshState = System.currentTimeMillis();
                    VTAccount.this.isOnline = isOnline;
                    iUserStateUpdate.onState(VTAccount.this);
                }
            });
        } else {
            // Only the latest listener is kept in the field. Each call that cannot query right
            // away registers one more listener with the service.
            iSigninFirebase = new VTFirebaseService.ISignin() {
                @Override
                public void onSigninCompleted(boolean isSuccess) {
                    if (isSuccess) {
                        VTFirebaseService.getInstance().isUserOnline(VTAccount.this.getID(), new VTFirebaseService.IUserInfo() {
                            @Override
                            public void onUserInfo(long userID, boolean isOnline) {
                                lastTimeRefreshState = System.currentTimeMillis();
                                VTAccount.this.isOnline = isOnline;
                                iUserStateUpdate.onState(VTAccount.this);
                            }
                        });
                    }
                }
            };
            // Without a service instance, the listener is built but never registered, so no state
            // update follows.
            if (VTFirebaseService.getInstance() != null)
                VTFirebaseService.getInstance().addISigninListener(iSigninFirebase);
        }
    }

    VTFirebaseService.ISignin iSigninFirebase;

    /**
     * Returns null whenever EventID is 0, even if an Event object is still attached.
     */
    public VTEvent getEvent() {
        if (EventID == 0) return null;
        return Event;
    }

    /**
     * An explicit effect ID takes priority. Otherwise the default avatar effect for the current
     * experience level is used.
     */
    public VTEffect getEffectAvatar() {
        if (EffectIDAvatar > 0) {
            return Global.getMe().effectManager.effectById(EffectIDAvatar);
        }
        return Global.getMe().effectManager.effectAvatarByLevel(Level());
    }

    /**
     * An explicit VIP effect ID takes priority. Otherwise the effect for DaiGiaLevel is used.
     */
    public VTEffect getEffectAvatarVIP() {
        if (EffectIDVIP > 0) {
            return Global.getMe().effectManager.effectById(EffectIDVIP);
        }
        return Global.getMe().effectManager.effectAvatarVIPByLevel(DaiGiaLevel());
    }

    /**
     * Starts from FactorExps, which already includes the buff and the subscription factor. Any
     * value of 1 or less becomes 1.
     */
    public double getFactorExps() {
        double factorTemp = getFactorExpsValue();
        if (factorTemp > 1) {
            long expired = FactorExpire();
            long timeNow = System.currentTimeMillis() / 1000;
            // A combined expiry of 0 keeps the factor. Only a positive expiry in the past drops it
            // back to 1.
            if (expired > 0 && expired < timeNow) factorTemp = 1;
        } else factorTemp = 1;
        return factorTemp;
    }

    /**
     * Returns the subscription type while active and 0 otherwise.
     */
    public int hvLevel() {
        return isSubscriptedHV() ? SubscriptedType : 0;
    }

    /**
     * The double form of HV_FactorExps: 0 while the subscription is inactive.
     */
    public double getHV_FactorExps() {
        if (!isSubscriptedHV()) return 0;
        return objectForKeyAsDouble(kHVFactorExps);
    }

    // Tint colors are stored as "r,g,b,a" groups, alpha in 0..1
    public int[] getHVtincolor() {
        // Strings of 4 characters or fewer yield null. The split uses the comma as a literal
        // separator.
        if (HVTintColor == null || HVTintColor.length() <= 4) return null;
        String[] chips = HVTintColor.split("[,]");
        // Integer division drops a trailing incomplete group. For example, 6 parts give one color.
        int c_cnt = chips.length / 4;
        int[] arrColor = new int[c_cnt];
        for (int iz = 0; iz < c_cnt; iz++) {
            int red = xUtils.stringToInt(chips[iz * 4 + 0]);
            int green = xUtils.stringToInt(chips[iz * 4 + 1]);
            int blue = xUtils.stringToInt(chips[iz * 4 + 2]);
            // Alpha is scaled from 0..1 to 0..255 and truncated. For example, 0.5 × 255 = 127.5
            // becomes 127.
            int alpha = (int) (xUtils.stringToFloat(chips[iz * 4 + 3]) * 255);
            // Packs the values as ARGB. For example, "255,0,0,0.5" gives 0x7FFF0000.
            arrColor[iz] = alpha << 24 | red << 16 | green << 8 | blue;
        }
        return arrColor;
    }

    public void setPKWon(int value) {
        setValueInt(value, kPKWon);
    }

    public int getPKWon() {
        return objectForKeyAsInt(kPKWon);
    }

    /**
     * A stored value that is neither male (2) nor female (1) falls back to the local config's
     * Gender, and then to female.
     */
    public int GenderType() {
        int re = objectForKeyAsInt(kGenderType);
        if (re != MSGenderTypeMale && re != MSGenderTypeFemale) {
            int gen = Global.localConfig().objectForKeyAsInt("Gender");
            if (gen == MSGenderTypeMale || gen == MSGenderTypeFemale) re = gen;
            else re = MSGenderTypeFemale;
        }
        return re;
    }

    /**
     * True when either the account or the local config holds male or female. Unlike GenderType, it
     * does not default to female.
     */
    public boolean isGenderSet() {
        int re = objectForKeyAsInt(kGenderType);
        if (re != MSGenderTypeMale && re != MSGenderTypeFemale) {
            int gen = Global.localConfig().objectForKeyAsInt("Gender");
            if (gen == MSGenderTypeMale || gen == MSGenderTypeFemale) re = gen;
            else return false;
        }
        return true;
    }

    public boolean isBoy() {
        return GenderType() == MSGenderTypeMale;
    }

    public void setGenderType(int value) {
        setValueInt(value, kGenderType);
    }

    /**
     * Expiry in seconds. 0 until it is parsed or set.
     */
    public long SubscriptedExpire() {
        return _SubscriptedExpire;
    }

    /**
     * Reads the signed-in account's expiry, not this instance's. Remaining days are rounded up.
     * For example, 86401 s gives 1 day plus 1 s, so 2. An expired subscription gives a negative
     * leftover, which is not above 0, so −100 s gives 0.
     */
    public int hvGetRemainDays() {
        long expire = Global.getMe().Account.SubscriptedExpire() - System.currentTimeMillis() / 1000;
        long neddTime = expire % (60 * 60 * 24);
        long days = expire / (60 * 60 * 24);
        if (neddTime > 0) {
            days = days + 1;
        }
        return (int) days;
    }

    /**
     * Chooses which expiry to show for the multiplier. When a factor above 1 and an active
     * subscription factor coexist, the earlier expiry wins; for example, a factor expiry of 1000
     * and a subscription expiry of 800 give 800. With only the subscription factor the
     * subscription expiry is used; otherwise the factor expiry is returned.
     */
    public long getFactorExpireValue() {
        long factorExpire = FactorExpire();
        long HvExpire = SubscriptedExpire();

        double factorValue = getFactorExpsValue();
        factorValue = factorValue > 1 && factorExpire <= 0 ? 1 : factorValue;

        double HvFactorValue = HV_FactorExps();

        if (factorValue > 1 && HvFactorValue > 0) {
            return factorExpire >= HvExpire ? HvExpire : factorExpire;
        } else if (HvFactorValue > 0) {
            return HvExpire;
        }

        return factorExpire;
    }

    /**
     * Returns the combined FactorExps, not the raw stored Factor_Exps entry.
     */
    public double getFactorExpsValue() {
        return FactorExps();
    }

    /**
     * Read from the dictionary only; no parser in this class fills it.
     */
    public boolean IsVerified() {
        return objectForKeyAsBoolean("Is_Verified_Email");
    }

    @Override
    public boolean isValidModel() {
        // Requires a positive ID and a non-empty username.
        return (getID() > 0 && !xUtils.isNullString(Username));
    }

    public int AppType() {
        return objectForKeyAsInt("App_Type");
    }

    public static final int MSAppTypeNormal = 0;
    public static final int MSAppTypeEpr = 1;
    public static final int MSAppTypeNew = 2;

    public static final String kID = "ID";

    public static final String kAccountVersion = "Version";
    public static final String kAccountAppType = "App_Type";
    public static final String kAccountFameID = "Fame_ID";
    public static final String kAccountFameTitle = "Fame_Title";
    public static final String kAccountChatAvailable = "Chat_Available";
    public static final String kAccountAvatar = "Avatar";
    public static final String kAccountCover = "Cover";
    public static final String kAccountCoverOriginal = "Cover_Original";
    public static final String kAccountCoverVersion = "Cover_Version";
    public static final String kAccountIsNew = "Is_New";
    public static final String kAccountLastNotifyID = "Last_Notify_ID";
    public static final String kAccountPoint = "Point";
    public static final String kAccountStatus = "Status";
    public static final String kAccountFollowers = "Followers";
    public static final String kAccountFollowing = "Following";

    public static final String kAccountShared = "Share";
    public static final String kAccountLiked = "Like";
    public static final String kAccountRecords = "Records";
    public static final String kAccountSingingGenreID = "Singing_Genre_ID";
    public static final String kAccountIdentifier = "Identifier";


    public static final String kHVBuffExpsExpire = "HV_Buff_Exps_Expire";
    public static final String kHVBuffExps = "HV_Buff_Exps";
    public static final String kHVFactorExps = "HV_Factor_Exps";
    public static final String kPushTurnsInRoomFrees = "Push_Turns_In_Room_Frees";
    public static final String kFlyingMessageFrees = "Flying_Message_Frees";

    public static final String kBlock = "Block";
    public static final String kCMHFrees = "CMH_Frees";

    public static final String kSaleOff = "Sale_Off";


    public static final String kCountryCode = "Country_Code";
    public static final String kUserTags = "User_Tags";
    public static final String kPKWon = "PK_Won";
    public static final String kIsVerifiedEmail = "Is_Verified_Email";
    public static final String kMemberType = "Member_Type";
    public static final String kUserOS = "user_os";

    /**
     * For the signed-in user this is always userAndroid. Other accounts use the stored user_os,
     * which dataItemInfo and setUserOS write.
     */
    public int getUserOS() {
        if (isMe()) return VTAccount.userAndroid;
        return objectForKeyAsInt("user_os");
    }

    public void setUserOS(int value) {
        setValueInt(value, "user_os");
    }

    /**
     * For the signed-in user the type comes from Global.isEnterprise. Other accounts use the
     * stored client_type.
     */
    public int getClientType() {
        if (isMe()) return Global.isEnterprise ? VTAccount.clientTypeEnterprise : VTAccount.clientTypeStore;
        return objectForKeyAsInt("client_type");
    }

    public void setClientType(int value) {
        setValueInt(value, "client_type");
    }

    /**
     * Free messages always count. The subscription's extra messages are added only while
     * isSubscriptedHV holds.
     */
    public int HV_CmhMessages() {
        int frees = objectForKeyAsInt(kCMHFrees);
        if (!isSubscriptedHV()) return frees;
        return frees + objectForKeyAsInt(kHVCMHMessages);
    }

    public void setHV_CmhMessages(int value) {
        setValueInt(value, kHVCMHMessages);
    }

    public void setCMHFrees(int value) {
        setValueInt(value, kCMHFrees);
    }

    public int HV_CmhMessagesFree() {
        return objectForKeyAsInt(kCMHFrees);
    }

    public static final String kInviter = "Inviter";

    /**
     * Free push turns always count. Subscription extras are added only while the subscription is
     * active.
     */
    public int HV_PushTurnsInRoom() {
        int frees = objectForKeyAsInt(kPushTurnsInRoomFrees);
        if (isSubscriptedHV()) return frees + objectForKeyAsInt(kHVPushTurnsInRoom);
        return frees;
    }

    public void setHV_PushTurnsInRoom(int value) {
        setValueInt(value, kHVPushTurnsInRoom);
    }

    public void setPushTurnsInRoom_Frees(int value) {
        setValueInt(value, kPushTurnsInRoomFrees);
    }

    /**
     * Free flying messages always count, plus the subscription extras while the subscription is
     * active.
     */
    public int HV_FlyingMessages() {
        int frees = objectForKeyAsInt(kFlyingMessageFrees);
        if (isSubscriptedHV()) return frees + objectForKeyAsInt(kHVFlyingMessages);
        return frees;
    }

    public void setFlyingMessage_Frees(int value) {
        setValueInt(value, kFlyingMessageFrees);
    }

    /**
     * Funny effects come only from the subscription, so the result is 0 once it lapses.
     */
    public int HV_FunnyEffects() {
        if (!isSubscriptedHV()) return 0;
        return objectForKeyAsInt(kHVFunnyEffects);
    }

    public void setHV_FunnyEffects(int value) {
        setValueInt(value, kHVFunnyEffects);
    }

    public void setHV_FlyingMessages(int value) {
        setValueInt(value, kFlyingMessageFrees);
    }

    public int FlyingMessage_Frees() {
        return objectForKeyAsInt(kFlyingMessageFrees);
    }

    /**
     * Fills the localized membership label with the pack title for SubscriptedType. Returns ""
     * while the subscription is inactive.
     */
    public String hvPackName() {
        if (!isSubscriptedHV()) return "";
        return String.format(MainApplication.getInstance().getString(R.string.hv_hv_member), Global.getHVPackTitle(SubscriptedType));
    }

    public static String hvPackNameMemberByType(int type) {
        return Global.getHVPackTitle(type);
    }

    public boolean Block() {
        return objectForKeyAsBoolean(kBlock);
    }

    /**
     * Returns 0 when the buff has no expiry or has expired. Otherwise it returns the stored
     * multiplier.
     */
    public float HV_BuffExps() {
        float exps = objectForKeyAsFloat(kHVBuffExps);
        if (HV_BuffExpsExpire == 0 || xUtils.timeIsExpired(HV_BuffExpsExpire))
            return 0;
        return exps;
    }

    /**
     * Returns 0 while the subscription is inactive, so the subscription factor drops out of
     * FactorExps and FactorExpire.
     */
    public float HV_FactorExps() {
        if (!isSubscriptedHV()) {
            return 0;
        }
        return objectForKeyAsFloat(kHVFactorExps);
    }

    /**
     * Example: a stored factor of 3 with a live expiry and a buff of 2 gives 3 + (2 − 1) = 4. That
     * stays under the cap, and an active subscription factor of 0.5 makes 4.5. The cap applies
     * before the subscription factor is added, so the result can exceed 6.
     */
    public float FactorExps() {
        double value = objectForKeyAsDouble(kFactorExps);
        if (value < 1) value = 1;

        if (value > 1 && (FactorExpire() == 0 || xUtils.timeIsExpired(FactorExpire())))
            value = 1;

        // A buff of 1 or more adds its excess over 1; a buff below 1 is added whole. So a buff of
        // 2 adds 1 and a buff of 0.5 adds 0.5.
        value = value + (HV_BuffExps() >= 1 ? (HV_BuffExps() - 1) : HV_BuffExps());

        if (value > 6) value = 6; // MAX 6

        return (float) value + HV_FactorExps();
    }

    public void setFactorExps(float value) {
        setValueFloat(value, kFactorExps);
    }

    /**
     * Returns the earliest expiry among the multipliers currently active. For example, a factor
     * expiring at 5000 with an active subscription factor expiring at 4000 gives 4000, and an
     * active buff ending at 3000 then gives 3000. With no live stored factor, the subscription or
     * buff expiry is taken directly.
     */
    public long FactorExpire() {
        long factorTemp = _FactorExpire;
        long hvTemp = SubscriptedExpire();
        long remainDate = HV_BuffExpsExpire;

        double value = objectForKeyAsDouble(kFactorExps);
        if (value > 1 && (factorTemp == 0 || xUtils.timeIsExpired(factorTemp))) value = 1;

        if (value <= 1) factorTemp = 0;

        double HV_FactorExps = HV_FactorExps();
        float HV_BuffExps = HV_BuffExps();
        if (HV_FactorExps > 0) {
            factorTemp = factorTemp > 0 && factorTemp < hvTemp ? factorTemp : hvTemp;
        }

        if (HV_BuffExps > 0) {
            factorTemp = factorTemp > 0 && factorTemp < remainDate ? factorTemp : remainDate;
        }

        return factorTemp;
    }

    /**
     * Keeps the field and the dictionary's server-format string in step, so dataItemInfo passes on
     * the new value.
     */
    public void setSubscriptedExpire(long value) {
        _SubscriptedExpire = value;
        setValue(convertLongToServerDatetime(value), kSubscriptedExpire);
    }

    public String Avatar() {
        return Avatar;
    }

    /**
     * Removes trailing characters until the measured width in pixels fits textSize, then adds
     * "..". textSize is therefore used as a maximum width, not a font size. Any failure, such as a
     * null Username, is swallowed and leaves the view's text unchanged.
     */
    public void renderUsername(TextView textView, float textSize) {
        try {
            String str = Username;
            TextPaint textPaint = textView.getPaint();
            boolean shouldthemetxt = false;
            // Removes one character per pass and measures again, so the cost grows with how much
            // must be cut.
            while (str.length() > 0 && textPaint.measureText(str) > textSize) {
                shouldthemetxt = true;
                str = str.substring(0, str.length() - 1);
            }
            textView.setText(shouldthemetxt ? (str + "..") : str);
        } catch (Throwable t) {

        }
    }

    /**
     * Returns 0 unless the stored Fame_ID is positive and MSFameManager knows that ID.
     */
    public int getFameID() {
        int re = 0;
        int fZise = objectForKeyAsInt(kFameID);
        if (fZise > 0) {
            MSFameManager obj = MSFameManager.shareInstance();
            if (obj.fameById(fZise) == null) re = 0;
            else re = fZise;
        }
        return re;
    }

    /**
     * getFameID has already checked the ID against MSFameManager, so a non-zero ID here has a
     * matching fame.
     */
    public MSFame getFame() {
        if (getFameID() == 0) return null;
        else return MSFameManager.shareInstance().fameById(getFameID());
    }

    /**
     * MSGenderTypeUnknown is never returned by GenderType, which falls back to a configured or
     * female value.
     */
    public static final int MSGenderTypeUnknown = 0;
    public static final int MSGenderTypeFemale = 1;
    public static final int MSGenderTypeMale = 2;

    /**
     * Builds a new Paint and loads the bold font from assets on every call, measuring the full,
     * untruncated Username field.
     */
    public float getUsernameWidthAsPts(float textSize) {
        Paint obj = new Paint();
        obj.setTextSize(textSize);
        obj.setTypeface(Typeface.createFromAsset(MainApplication.getInstance().getAssets(), "fonts/nunito_bold.ttf"));
        return obj.measureText(Username);
    }

    /**
     * VIP levels 2 to 6 get their own bordered background. Any other value, including 0 and 1,
     * gets the level-1 border.
     */
    public static Drawable drawableBackgroundBorderOfVip(Context c, int vip) {
        int resId;
        switch (vip) {
            case 2: {
                resId = R.drawable.bg_vip2_rounded_30_border;
                break;
            }
            case 3: {
                resId = R.drawable.bg_vip3_rounded_30_border;
                break;
            }
            case 4: {
                resId = R.drawable.bg_vip4_rounded_30_border;
                break;
            }
            case 5: {
                resId = R.drawable.bg_vip5_rounded_30_border;
                break;
            }
            case 6: {
                resId = R.drawable.bg_vip6_rounded_30_border;
                break;
            }
            default: {
                resId = R.drawable.bg_vip1_rounded_30_border;
                break;
            }

        }
        return ViewUtils.getDrawable(c, resId);
    }

    /**
     * Maps VIP levels 2 to 6 to the rounded backgrounds listed. Any other value falls back to the
     * level-1 background.
     */
    public static Drawable drawableBackgroundOfVip(Context c, int vip) {
        int resId;
        switch (vip) {
            case 2: {
                resId = R.drawable.bg_vip2_rounded_30;
                break;
            }
            case 3: {
                resId = R.drawable.bg_vip3_rounded_30;
                break;
            }
            case 4: {
                resId = R.drawable.bg_vip4_rounded_30;
                break;
            }
            case 5: {
                resId = R.drawable.bg_vip4_rounded_30;
                break;
            }
            case 6: {
                resId = R.drawable.bg_vip5_rounded_30;
                break;
            }
            default: {
                resId = R.drawable.bg_vip1_rounded_30;
                break;
            }

        }
        return ViewUtils.getDrawable(c, resId);
    }

    /**
     * Maps the subscription levels 1000 to 4000 to indexes 1 to 4. Every other value gives 0.
     */
    public static int hvLevelToIdx(int level) {
        if (level == 1000)
            return 1;
        else if (level == 2000)
            return 2;
        else if (level == 3000)
            return 3;
        else if (level == 4000)
            return 4;
        return 0;
    }


    /**
     * Client types returned by getClientType and written by dataItemInfo. OS codes are returned by
     * getUserOS, where userAndroid is the fixed value for the signed-in user.
     */
    public static final int clientTypeStore = 0;
    public static final int clientTypeEnterprise = 1;
    public static final int userAndroid = 1;

    public static final int userIOS = 2;


}
