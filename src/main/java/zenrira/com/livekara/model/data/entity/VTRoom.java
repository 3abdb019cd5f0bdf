/*
 * Represents a live room, filled from server dictionaries and turned back into a compact
 * dictionary. There are three ways in. setInfo reads a full server record, registers the owner
 * account and mirrors the update into the signed-in user's own room object. setDataItemInfo
 * restores the dictionary built by dataItemInfo, and clone uses that pair. updateItemInfo is a
 * partial update that keeps MaxUser and ModIds when their keys are absent. Some values live in
 * public fields, while PK mode, exp factor, buff, push-turn counters and collection id sit in the
 * base model's keyed storage and are read back through accessors that apply expiry and time-window
 * rules.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class VTRoom extends VTBaseModel {
    /**
     * Keys used to read server dictionaries in the parsing methods and to write the dictionary
     * built by dataItemInfo.
     */
    public static final String kName = "Name";
    public static final String kThumbnail = "Thumbnail";
    public static final String kThumbnailVersion = "Thumbnail_Version";
    public static final String kUrl = "Url";
    public static final String kRefID = "Ref_ID";
    public static final String kDescription = "Description";
    public static final String kIsSelfie = "Is_Selfie";
    public static final String kPassword = "Password";
    public static final String kIsFreeActivity = "Is_Free_Activity";
    public static final String kIsCheckSong = "Is_Check_Song";
    public static final String kMaxRegSongs = "Song_Reg_Max";
    public static final String kState = "State";
    public int PointEvent;
    public int PointVoted;
    public String RefID;
    public String Description;
    public String Thumbnail;
    public int ThumbnailVersion;
    public String Url;
    public String Name;
    public String Password;
    public int State;
    public boolean IsSelfie;
    /**
     * Kept private; User() and getUser() return it when set and otherwise fall back to UserRef.
     */
    private VTAccount User;
    public VTAccount UserRef;
    public boolean IsAutoRenewal;
    public long ExpiredTime;
    public int CountJoined;
    public int CountJoining;
    public int ExPoint;
    public int ExPointWeekly;
    public int DiamondsCreate;
    public int Diamonds;
    public int Beans;
    public boolean IsMasterOn;
    public int MaxUser;
    public long BuffExpsExpire;
    public long FactorExpsExpire;
    public int MaxMod;
    public boolean ModEnable;
    public long EffectIDThumbnail;
    public long EffectIDBackground;
    public long EffectIDSelfie;
    public int EventID;
    public VTEvent Event;
    public boolean IsReloadPresent;
    public boolean IsFreeActivity, IsCheckSong;
    public int MaxRegSongs;
    public ArrayList<VTAccount> Mods = new ArrayList<>();
    /**
     * getModIds replaces this list whole, and never leaves it null.
     */
    public ArrayList<Long> ModIds = new ArrayList<>();
    public boolean shouldDeleteRoom = false;
    public long Push_Turn_Start, Push_Turn_End;
    public String RoomID;
    public long CreatedTime;
    public int DiamondsJoin, DiamondsRenewal;
    /**
     * Two spellings of the max-user key: setInfo prefers MaxUser and falls back to Max_User, while
     * dataItemInfo writes only MaxUser.
     */
    public static final String kMaxUser = "MaxUser";
    public static final String kMax_User = "Max_User";
    public static final String kExPoint = "Ex_Point";
    public static final String kExPointWeekly = "Ex_Point_Weekly";
    public static final String kDiamondsCreate = "Diamonds_Create";
    public static final String kDiamondsJoin = "Diamonds_Join";
    public static final String kDiamondsRenewal = "Diamonds_Renewal";
    public static final String kDiamonds = "Diamonds";
    public static final String kBeans = "Beans";
    public static final String kIsMasterOn = "Is_Master_On";
    public static final String kIsAutoRenewal = "Is_Auto_Renewal";
    public static final String kCountJoined = "Count_Joined";
    public static final String kCountJoining = "Count_Joining";
    public static final String kFactorExps = "Factor_Exps";
    public static final String kFactorExpsExpire = "Factor_Exps_Expire";
    public static final String kFactorExPoint = "Factor_Ex_Point";
    public static final String kFactorExPointExpire = "Factor_Ex_Point_Expire";
    public static final String kBuffExps = "Buff_Exps";
    public static final String kBuffExpsID = "Buff_Exps_ID";
    public static final String kBuffExpsExpire = "Buff_Exps_Expire";
    public static final String kUser = "User";
    public static final String kMods = "Mods";
    public static final String kModIds = "Mod_Ids";
    public static final String kExpiredTime = "Expired_Time";
    public static final String kModEnable = "Mod_Enable";
    public static final String kMaxMod = "Max_Mod";
    public static final String kEffectIDThumbnail = "Effect_ID_Thumbnail";
    public static final String kEffectIDBackground = "Effect_ID_Background";;
    public static final String kEffectIDSelfie = "Effect_ID_Selfie";
    public static final String kEvent = "Event";
    public static final String kEventID = "Event_ID";
    public static final String kParty = "Party";
    public static final String kPointVoted = "Point_Voted";
    public static final String kPointEvent = "Point_Event";
    public static final String kPKModeEnable = "PK_Mode_Enable";
    public static final String kPKCount = "PK_Count";
    public static final String kPush_Turn_Start = "Push_Turn_Start";
    public static final String kPush_Turn_End = "Push_Turn_End";
    public static final String kRoomID = "Room_ID";
    public static final String kCreatedTime = "Created_Time";
    public static final String kCollectionID = "Collection_ID";
    public static final String kPush_Turn_Max = "Push_Turn_Max";
    public static final String kPush_Turn_Current = "Push_Turn_Current";
    public static final String kMax_Daily_Turns = "Max_Daily_Turns";
    public static final String kIs_HV_Change_Turn = "Is_HV_Change_Turn";
    /**
     * State values of 2 and above count as expired, and 0 and 1 do not.
     */
    public boolean isExpired()
    {
        return State >= 2;
    }
    /**
     * Returns the parsed owner, or UserRef when no owner was parsed; the result is null when
     * neither is set.
     */
    public VTAccount User()
    {
        if (User != null)
            return User;
        return UserRef;
    }
    public void setUser(VTAccount user) { this.User = user; }
    public VTAccount getUser()
    {
        if (User != null)
            return User;
        return UserRef;
    }
    /**
     * Copies in two passes. setInfo(this) fills the new room from this room's data, and
     * setDataItemInfo then re-applies the fields that dataItemInfo serializes.
     */
    @Override
    public VTRoom clone()
    {
        VTRoom room = new VTRoom();
        room.setInfo(this);
        room.setDataItemInfo(dataItemInfo());
        return room;
    }
    /**
     * Type 2, 3 and 4 each select one effect slot to receive the id; any other type leaves all
     * three slots unchanged.
     */
    public void effectDidUse(VTEffect effect)
    {
        if (effect.Type == 2) // THUMBNAIL
            EffectIDThumbnail = (int) effect.getID();
        else if (effect.Type == 3) // BACKGROUND
            EffectIDBackground = (int) effect.getID();
        else if (effect.Type == 4) // SELFIE
            EffectIDSelfie = (int) effect.getID();
    }
    /**
     * Returns null whenever EventID is 0, even if an Event object is still cached.
     */
    public VTEvent getEvent()
    {
        if(EventID ==0)
            return null;
        return Event;
    }
    /**
     * Reads the long list under Mod_Ids and substitutes an empty list for null, so callers can
     * iterate ModIds without a null check.
     */
    private void getModIds(VTDictionary dict)
    {
        ModIds = dict.getArrayLong(kModIds);
        if (ModIds == null)
            ModIds = new ArrayList<>();
    }
    @Override
    public void setInfo(VTDictionary dict)
    {
        // The base is filled first, so that getID() in the my-room check further down reflects
        // this dictionary.
        super.setInfo(dict);
        // The User entry is either a ready VTAccount or a nested dictionary. For a dictionary, a
        // new account is built, the online flag is carried over from any cached account with the
        // same id, and the account is then registered with VTAccountManager.
        if (dict.hasObject(kUser))
        {
            Object user = dict.getObject(kUser);
            if (user instanceof VTAccount)
                User = (VTAccount)user;
            else {
                VTDictionary userDict = dict.objectForKeyAsDictionary(kUser);
                User = new VTAccount();
                User.setInfo(userDict);
                VTAccount oldAcc = VTAccountManager.getAccountById(User.getID());
                if (oldAcc != null)
                    User.isOnline = oldAcc.isOnline;
                VTAccountManager.addAccount(User, userDict, false);
            }
        }
        // Name and Thumbnail change only when their keys are present, but most fields below are
        // assigned unconditionally, so a missing key yields whatever default the objectForKeyAs...
        // reader returns.
        if (dict.hasObject(kName))
            Name = dict.objectForKeyAsString(kName);
        if (dict.hasObject(kThumbnail))
            Thumbnail = dict.objectForKeyAsString(kThumbnail);
        ThumbnailVersion = dict.objectForKeyAsInt(kThumbnailVersion);
        Url = dict.objectForKeyAsString(kUrl);
        // Each path that reads Url passes it through Global.changeRoomIPForTest straight after
        // reading.
        Url = Global.changeRoomIPForTest(Url);
        RefID = dict.objectForKeyAsString(kRefID);
        Description = dict.objectForKeyAsString(kDescription);
        IsSelfie = dict.getValueBool(kIsSelfie, false);
        Password = dict.objectForKeyAsString(kPassword);
        IsFreeActivity = dict.objectForKeyAsBoolean(kIsFreeActivity);
        IsCheckSong = dict.objectForKeyAsBoolean(kIsCheckSong);
        MaxRegSongs = dict.objectForKeyAsInt(kMaxRegSongs);
        DiamondsJoin = dict.objectForKeyAsInt(kDiamondsJoin);
        RoomID = dict.objectForKeyAsString(kRoomID);
        CreatedTime = dict.convertServerDatetimeToLong(kCreatedTime);
        Push_Turn_Start = dict.convertServerDatetimeToLong(kPush_Turn_Start);
        Push_Turn_End = dict.convertServerDatetimeToLong(kPush_Turn_End);
        IsAutoRenewal = dict.objectForKeyAsBoolean(kIsAutoRenewal);
        DiamondsRenewal = dict.objectForKeyAsInt(kDiamondsRenewal);
        ExpiredTime = dict.convertServerDatetimeToLong(kExpiredTime);
        State = dict.objectForKeyAsInt(kState);
        CountJoined = dict.objectForKeyAsInt(kCountJoined);
        CountJoining = dict.objectForKeyAsInt(kCountJoining);
        ExPoint = dict.objectForKeyAsInt(kExPoint);
        DiamondsCreate = dict.objectForKeyAsInt(kDiamondsCreate);
        Diamonds = dict.objectForKeyAsInt(kDiamonds);
        Beans = dict.objectForKeyAsInt(kBeans);
        IsMasterOn = dict.objectForKeyAsBoolean(kIsMasterOn);
        // Prefers the MaxUser key when present, and otherwise reads Max_User.
        if (dict.hasObject(kMaxUser))
            MaxUser = dict.objectForKeyAsInt(kMaxUser);
        else
            MaxUser = dict.objectForKeyAsInt(kMax_User);
        FactorExpsExpire = timeFromServerString(dict.objectForKeyAsString(kFactorExpsExpire));
        MaxMod = dict.objectForKeyAsInt(kMaxMod);
        getModIds(dict);
        if (ModIds == null)
            ModIds = new ArrayList<>();
        ModEnable = dict.objectForKeyAsBoolean(kModEnable);
        EffectIDThumbnail = dict.objectForKeyAsInt(kEffectIDThumbnail);
        EffectIDBackground = dict.objectForKeyAsInt(kEffectIDBackground);
        EffectIDSelfie = dict.objectForKeyAsInt(kEffectIDSelfie);
        EventID = dict.objectForKeyAsInt(kEventID);
        // Drops a cached Event whose id no longer matches EventID, so getEvent never hands back an
        // event for a different id.
        if(Event != null && Event.getID() != EventID)
            Event = null;
        PointEvent = dict.objectForKeyAsInt(kPointEvent);
        PointVoted = dict.objectForKeyAsInt(kPointVoted);
        setPKModeEnable(dict.objectForKeyAsBoolean(kPKModeEnable));
        setPKCount(dict.objectForKeyAsInt(kPKCount));
        // Reads the expiry from this object's own stored data rather than from dict, so the value
        // depends on what super.setInfo kept.
        BuffExpsExpire = timeFromServerString(objectForKeyAsString(kBuffExpsExpire));
        // When this is the signed-in account's room but a different instance, the same dictionary
        // is pushed into that instance so both stay in step. The identity check stops the nested
        // call from forwarding again.
        VTMe me = Global.getMe();
        if (me.Account.MyRoom != null && getID() == me.Account.MyRoom.getID())
        {
            if(this != me.Account.MyRoom)
                me.Account.MyRoom.setInfo(dict);
        }
        IsReloadPresent = dict.objectForKeyAsBoolean("Is_Reload_Present");
        // The push-turn counter is stored only when positive, so a missing or zero value leaves
        // the current count untouched.
        if(dict.objectForKeyAsInt(kPush_Turn_Current) > 0)
        {
            setValueInt(dict.objectForKeyAsInt(kPush_Turn_Current), kPush_Turn_Current);
        }
    }
    /**
     * Builds the compact dictionary that setDataItemInfo reads back. State, join counts,
     * ExpiredTime, Diamonds and Beans are not written. The factor and buff values come from stored
     * data, and their expiry times are converted back into server datetime strings.
     */
    public VTDictionary dataItemInfo()
    {
        VTDictionary dict = new VTDictionary();
        dict.setValue(getID(), kID);
        dict.setValue(Name, kName);
        dict.setValue(Thumbnail, kThumbnail);
        dict.setValue(ThumbnailVersion, kThumbnailVersion);
        dict.setValue(Url, kUrl);
        dict.setValue(RefID, kRefID);
        dict.setValue(Description, kDescription);
        dict.setValue(IsSelfie, kIsSelfie);
        dict.setValue(Password,kPassword);
        dict.setValue(IsFreeActivity, kIsFreeActivity);
        dict.setValue(IsCheckSong, kIsCheckSong);
        dict.setValue(MaxRegSongs, kMaxRegSongs);
        dict.setValue(DiamondsJoin, kDiamondsJoin);
        dict.setValue(IsAutoRenewal, kIsAutoRenewal);
        dict.setValue(DiamondsRenewal, kDiamondsRenewal);
        dict.setValue(DiamondsCreate, kDiamondsCreate);
        dict.setValue(ExPoint, kExPoint);
        dict.setValue(ExPointWeekly, kExPointWeekly);
        dict.setValue(MaxUser, kMaxUser);
        dict.setValue(objectForKeyAsFloat(kFactorExps), kFactorExps);
        dict.setValue(convertLongToServerDatetime(FactorExpsExpire), kFactorExpsExpire);;

        dict.setValueFloat(objectForKeyAsFloat(kBuffExps), kBuffExps);
        dict.setValue(convertLongToServerDatetime(BuffExpsExpire), kBuffExpsExpire);

        // The owner is written from User when set, otherwise from UserRef, and is omitted when
        // both are null.
        if (User != null)
            dict.setValue(User.dataItemInfo(), kUser);
        else if (UserRef != null)
            dict.setValue(UserRef.dataItemInfo(), kUser);

        // ModIds is converted to a JSON array so that getModIds can read it back with
        // getArrayLong.
        dict.setValue(VTDictionary.arrayJavaToJArrayJSON(ModIds), kModIds);
        dict.setValueBool(ModEnable, kModEnable);
        dict.setValueLong(EffectIDThumbnail, kEffectIDThumbnail);
        dict.setValueLong(EffectIDBackground, kEffectIDBackground);
        dict.setValueLong(EffectIDSelfie, kEffectIDSelfie);
        dict.setValueInt(EventID, kEventID);
        dict.setValueInt(PointEvent, kPointEvent);
        dict.setValue(PointVoted, kPointVoted);
        dict.setValueBool(PKModeEnable(), kPKModeEnable);
        dict.setValueInt(PKCount(), kPKCount);
        return dict;
    }
    /**
     * A null dictionary is ignored. Description and Password keep their current values when their
     * keys are absent, because the current value is passed as the default. The owner is rebuilt
     * from the nested dictionary without being registered with the account manager.
     */
    public void setDataItemInfo(VTDictionary dict)
    {
        if (dict == null)
            return;
        if (dict.hasObject(kName))
            Name = dict.objectForKeyAsString(kName);
        if (dict.hasObject(kThumbnail))
            Thumbnail = dict.objectForKeyAsString(kThumbnail);
        ThumbnailVersion = dict.objectForKeyAsInt(kThumbnailVersion);
        Url = dict.objectForKeyAsString(kUrl);
        Url = Global.changeRoomIPForTest(Url);
        RefID = dict.objectForKeyAsString(kRefID);
        Description = dict.getValueString(kDescription, Description);
        IsSelfie = dict.getValueBool(kIsSelfie, false);
        Password = dict.getValueString(kPassword, Password);
        IsFreeActivity = dict.objectForKeyAsBoolean(kIsFreeActivity);
        IsCheckSong = dict.objectForKeyAsBoolean(kIsCheckSong);
        MaxRegSongs = dict.objectForKeyAsInt(kMaxRegSongs);
        DiamondsJoin = dict.objectForKeyAsInt(kDiamondsJoin);
        IsAutoRenewal = dict.objectForKeyAsBoolean(kIsAutoRenewal);
        DiamondsRenewal = dict.objectForKeyAsInt(kDiamondsRenewal);
        ExPoint = dict.objectForKeyAsInt(kExPoint);
        ExPointWeekly = dict.objectForKeyAsInt(kExPointWeekly);
        // The stored factor is replaced only when the key exists, whereas the buff below is always
        // written, so a missing buff key stores the reader's default.
        if (dict.hasObject(kFactorExps))
            setValueFloat(dict.objectForKeyAsFloat(kFactorExps), kFactorExps);

        FactorExpsExpire = timeFromServerString(dict.objectForKeyAsString(kFactorExpsExpire));

        setValueFloat(dict.objectForKeyAsFloat(kBuffExps), kBuffExps);
        BuffExpsExpire = timeFromServerString(dict.objectForKeyAsString(kBuffExpsExpire));

        if (dict.hasObject(kUser))
        {
            User = new VTAccount();
            User.setInfo(dict.objectForKeyAsDictionary(kUser));
        }

        // With no MaxUser key, this falls back to the MaxMemberPerRoom value from the live room
        // config rather than to Max_User.
        if (dict.hasObject(kMaxUser))
            MaxUser = dict.objectForKeyAsInt(kMaxUser);
        else
            MaxUser = Global.liveRoomConfig().objectForKeyAsInt("MaxMemberPerRoom");

        getModIds(dict);
        if (ModIds == null)
            ModIds = new ArrayList<>();
        ModEnable = dict.objectForKeyAsBoolean(kModEnable);
        EffectIDThumbnail = dict.objectForKeyAsInt(kEffectIDThumbnail);
        EffectIDBackground = dict.objectForKeyAsInt(kEffectIDBackground);
        EffectIDSelfie = dict.objectForKeyAsInt(kEffectIDSelfie);
        EventID = dict.objectForKeyAsInt(kEventID);
        PointEvent = dict.objectForKeyAsInt(kPointEvent);
        PointVoted = dict.objectForKeyAsInt(kPointVoted);
        setPKModeEnable(dict.objectForKeyAsBoolean(kPKModeEnable));
        setPKCount(dict.objectForKeyAsInt(kPKCount));
        if(dict.objectForKeyAsInt(kPush_Turn_Current) > 0)
        {
            setValueInt(dict.objectForKeyAsInt(kPush_Turn_Current), kPush_Turn_Current);
        }
    }
    /**
     * Applies a partial update. Unlike setDataItemInfo, it keeps the current MaxUser when the key
     * is absent, keeps ModIds when Mod_Ids is absent, and forwards the dictionary to the signed-in
     * user's room instance as setInfo does.
     */
    public void updateItemInfo(VTDictionary dict)
    {
        if (dict.hasObject(kName))
            Name = dict.objectForKeyAsString(kName);
        if (dict.hasObject(kThumbnail))
            Thumbnail = dict.objectForKeyAsString(kThumbnail);
        ThumbnailVersion = dict.objectForKeyAsInt(kThumbnailVersion);
        Description = dict.objectForKeyAsString(kDescription);
        IsSelfie = dict.getValueBool(kIsSelfie,false);
        IsFreeActivity = dict.objectForKeyAsBoolean(kIsFreeActivity);
        IsCheckSong = dict.objectForKeyAsBoolean(kIsCheckSong);
        MaxRegSongs = dict.objectForKeyAsInt(kMaxRegSongs);
        DiamondsJoin = dict.objectForKeyAsInt(kDiamondsJoin);
        IsAutoRenewal = dict.objectForKeyAsBoolean(kIsAutoRenewal);
        DiamondsRenewal = dict.objectForKeyAsInt(kDiamondsRenewal);
        RefID = dict.objectForKeyAsString(kRefID);
        Url = dict.objectForKeyAsString(kUrl);
        Url = Global.changeRoomIPForTest(Url);
        ExPoint = dict.objectForKeyAsInt(kExPoint);
        ExPointWeekly = dict.objectForKeyAsInt(kExPointWeekly);

        if (dict.hasObject(kFactorExps))
            setValueFloat(dict.objectForKeyAsFloat(kFactorExps), kFactorExps);
        FactorExpsExpire = timeFromServerString(dict.objectForKeyAsString(kFactorExpsExpire));

        setValueFloat(dict.objectForKeyAsFloat(kBuffExps), kBuffExps);
        BuffExpsExpire = timeFromServerString(dict.objectForKeyAsString(kBuffExpsExpire));

        if (dict.hasObject(kUser))
        {
            User = new VTAccount();
            User.setInfo(dict.objectForKeyAsDictionary(kUser));
        }

        if (dict.hasObject(kMaxUser))
            MaxUser = dict.objectForKeyAsInt(kMaxUser);
        // With no Mod_Ids key the existing list is kept, and only a null list is replaced by an
        // empty one.
        if (dict.hasObject(kModIds))
            getModIds(dict);
        else if (ModIds == null)
            ModIds = new ArrayList<>();
        ModEnable = dict.objectForKeyAsBoolean(kModEnable);
        EffectIDThumbnail = dict.objectForKeyAsInt(kEffectIDThumbnail);
        EffectIDBackground = dict.objectForKeyAsInt(kEffectIDBackground);
        EffectIDSelfie = dict.objectForKeyAsInt(kEffectIDSelfie);
        EventID = dict.objectForKeyAsInt(kEventID);
        if(Event != null && Event.getID() != EventID)
            Event = null;
        PointEvent = dict.objectForKeyAsInt(kPointEvent);
        PointVoted = dict.objectForKeyAsInt(kPointVoted);
        setPKModeEnable(dict.objectForKeyAsBoolean(kPKModeEnable));
        setPKCount(dict.objectForKeyAsInt(kPKCount));
        VTMe me = Global.getMe();
        if (me.Account.MyRoom != null && getID() == me.Account.MyRoom.getID())
        {
            if(this != me.Account.MyRoom)
                me.Account.MyRoom.updateItemInfo(dict);
        }
        if(dict.objectForKeyAsInt(kPush_Turn_Current) > 0)
        {
            setValueInt(dict.objectForKeyAsInt(kPush_Turn_Current), kPush_Turn_Current);
        }
    }

    /**
     * PK mode and PK count live in the base model's stored data rather than in fields; the parsers
     * write them, and dataItemInfo reads them back through these accessors.
     */
    public boolean PKModeEnable()
    {
        return objectForKeyAsBoolean(kPKModeEnable);
    }

    public void setPKModeEnable(boolean pkModeEnable)
    {
        setValueBool(pkModeEnable, kPKModeEnable);
    }

    public int PKCount()
    {
        return objectForKeyAsInt(kPKCount);
    }

    public void setPKCount(int pkCount)
    {
        setValueInt(pkCount, kPKCount);
    }

    public int BuffExpsID()
    {
        return objectForKeyAsInt(kBuffExpsID);
    }
    public void setBuffExpsID(int ids)
    {
        setValueInt(ids, kBuffExpsID);
    }
    /**
     * Returns the stored buff only while its expiry is set and in the future, and 0 otherwise. For
     * example, a stored 0.2 with an expiry of 0 gives 0.
     */
    public float BuffExps()
    {
        double buff = objectForKeyAsDouble(kBuffExps);
        if (BuffExpsExpire == 0 || xUtils.timeIsExpired(BuffExpsExpire))
            buff = 0;
        return (float)buff;
    }
    /**
     * Raw stored factor, with no clamping and no expiry check, unlike FactorExps.
     */
    public float _FactorExps()
    {
        return objectForKeyAsFloat(kFactorExps);
    }
    /**
     * Clamps the stored factor to at least 1 and resets it to 1 once its expiry is 0 or past, then
     * adds the active buff. A buff above 1 adds only its excess, and a buff of 1 or less adds in
     * full. With a stored 1.5 (not expired), a buff of 0.2 gives 1.7, and a buff of 1.3 gives 1.8.
     */
    public float FactorExps()
    {
        double factor = objectForKeyAsDouble(kFactorExps);
        if (factor < 1) factor = 1;
        if (factor > 1) {
            if (FactorExpsExpire == 0 || xUtils.timeIsExpired(FactorExpsExpire)) {
                factor = 1;
            }
        }
        if (BuffExps() > 1)
            factor += BuffExps() - 1 ;
        else
            factor += BuffExps();
        return (float) factor;
    }
    public void setFactorExps(float factor)
    {
        setValueFloat(factor, kFactorExps);
    }

    /**
     * Values of 1 or less become 1. A factor above 1 is reset only when its expiry parses to a
     * positive time that has passed, so unlike FactorExps an expiry of 0 keeps it. For example, a
     * stored 2.0 with no expiry returns 2.0.
     */
    public double FactorExpPoint()
    {
        double factor = objectForKeyAsDouble(kFactorExPoint);
        if(factor > 1) {
            long expire = timeFromServerString(objectForKeyAsString(kFactorExPointExpire));
            if (expire > 0 && xUtils.timeIsExpired(expire))
                factor = 1;
        }
        else {
            factor = 1;
        }
        return factor;
    }

    /**
     * Times are compared in seconds, as millis divided by 1000. The limit applies only when
     * Push_Turn_Start and Push_Turn_End are both positive, now lies strictly between them, and the
     * stored max is above 0.
     */
    public boolean isLimitedPushTurnTime()
    {
        long now = System.currentTimeMillis() / 1000;
        return Push_Turn_Start > 0 && Push_Turn_Start < now && Push_Turn_Max() > 0 && Push_Turn_End > 0 && Push_Turn_End > now;
    }
    /**
     * Outside a limited window, pushing is always allowed. Inside one, it is allowed while the
     * counter is below the max; for example, a max of 3 with a counter of 3 returns false.
     */
    public boolean isAllowPushTurn()
    {
        if(isLimitedPushTurnTime())
        {
            long now = System.currentTimeMillis() / 1000;
            return (Push_Turn_End == 0 || Push_Turn_End > now) && Push_Turn_Current() < Push_Turn_Max();
        }
        return true;
    }
    public int Push_Turn_Max()
    {
        return objectForKeyAsInt(kPush_Turn_Max);
    }
    /**
     * Reads 0 outside a limited window, so a counter left over from an earlier window has no
     * effect.
     */
    public int Push_Turn_Current()
    {
        if(isLimitedPushTurnTime())
        {
            return objectForKeyAsInt(kPush_Turn_Current);
        }
        return 0;
    }
    /**
     * Unlike setInfo, this stores the max and current push-turn values even when they are zero. It
     * then hands dict to the base model's setInfo after the push-turn fields are set.
     */
    public void updatePushTurnInfos(VTDictionary dict)
    {
        Push_Turn_Start = dict.convertServerDatetimeToLong(kPush_Turn_Start);
        Push_Turn_End = dict.convertServerDatetimeToLong(kPush_Turn_End);
        setValueInt(dict.objectForKeyAsInt(kPush_Turn_Max), kPush_Turn_Max);
        setValueInt(dict.objectForKeyAsInt(kPush_Turn_Current), kPush_Turn_Current);
        super.setInfo(dict);
    }

    // COLLECTION
    LKCollection _Collection = null;

    public long CollectionID()
    {
        return objectForKeyAsLong(kCollectionID);
    }

    /**
     * Returns null when the collection id is 0 or below. It reuses the cached object while the ids
     * match, and otherwise replaces the cache with a new LKCollection that has only its id set.
     */
    public LKCollection Collection()
    {
        if (CollectionID() > 0)
        {
            if (_Collection != null && _Collection.getID() == CollectionID())
                return _Collection;
            _Collection = new LKCollection();
            _Collection.setID(CollectionID());
            return _Collection;
        }
        return null;
    }
    public int Max_Daily_Turns()
    {
        return objectForKeyAsInt(kMax_Daily_Turns);
    }
    /**
     * Defaults to true when the key is absent, so only an explicit stored false turns this off.
     */
    public boolean Is_HV_Change_Turn()
    {
        if(hasObject(kIs_HV_Change_Turn))
            return objectForKeyAsBoolean(kIs_HV_Change_Turn);
        else return true;
    }
}
