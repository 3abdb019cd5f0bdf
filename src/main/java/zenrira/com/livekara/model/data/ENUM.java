/*
 * Defines constants only: string keys, .php file names and int codes, all as static fields of one
 * class with no methods. Codes sit in families marked by a shared name prefix
 * (MSAccountActionType, LiveRoomError, VTRequestComment and so on). Values repeat freely across
 * families and sometimes inside one, so the family must be known from context before a number
 * means anything. Most fields are static final, so they are compile-time constants that the
 * compiler copies into each class that reads them. The rest are static but not final: ordinary
 * variables read at run time that any class can reassign. Within a family, source order is often
 * not numeric order.
 */
package zenrira.com.livekara.model.data;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every field is static, so
 * an instance carries no state and each field can be read as ENUM.name without one.
 */
public class ENUM {

    /**
     * The kResponse strings hold exact, case-sensitive text; string constants like these are
     * interned, but text built at run time is a separate object, so compare with equals rather
     * than ==.
     */
    public final static String kResponseAccountInfo = "UserInfo";

    /**
     * Holds the same text, "Next", as kResponseNext below, so the two names select the same key;
     * editing only one of them would make them differ.
     */
    public final static String kResponseHasNext = "Next";
    public final static String kResponseList = "List";
    public final static String kResponseCode = "Code";
    public final static String kResponseErrorMessage = "Message";
    public final static String kResponseResult = "Result";
    public final static String kResponseNext = "Next";

    /**
     * TurnEnd codes use 0, 1 and 3 through 7 but not 2, and are declared out of numeric order, so
     * a value of 2 matches none of these names and a range test like code <= TurnEnd_Unknow (5)
     * would leave out ChangePKMode (6) and UserNotAccepted (7).
     */
    public final static int TurnEnd_Normal = 0;
    public static final int TurnEnd_Timeout = 1;
    public static final int TurnEnd_AdminKick = 4;
    public static final int TurnEnd_Unknow = 5;

    public static final int TurnEnd_Ignore = 3;
    public static final int TurnEnd_ChangePKMode = 6;
    public static final int TurnEnd_UserNotAccepted = 7;

    /**
     * This field and the other kRequest names without final (SignIn, SignUp, SignUpGuest, SignOut,
     * Profile, Room, Asset, Block) are plain static variables: any class may reassign them,
     * readers see the current value, and they cannot be case labels in a switch because they are
     * not constant expressions.
     */
    public static String kRequestAccountInfo = "User.php";
    public static String kRequestSignIn = "SignIn.php";
    public static String kRequestSignUp = "SignUp.php";
    public static String kRequestSignUpGuest = "SignUpGuest.php";
    public static String kRequestSignOut = "SignOut.php";
    public static String kRequestProfile = "Profile.php";
    public static String kRequestRoom = "Room.php";
    /**
     * The final kRequest names are compile-time constants copied into each class that reads them,
     * so after changing one, every reading class must be recompiled to pick up the new text.
     */
    public static final String kRequestLiveStream = "LiveStream.php";
    public final static String kRequestDeviceToken = "Token.php";
    public static String kRequestAsset = "Asset.php";
    public final static String kRequestList = "List.php";
    public final static String kRequestSong = "Song.php";
    public final static String kRequestPassword = "Password.php";
    public static final String kRequestPostActivity = "Post.php";
    public static String kRequestBlock = "Block.php";
    public final static String kRequestVerify = "Verify.php";
    public final static String kRequestSearch = "Search.php";
    public final static String kRequestHelp = "Help.php";
    public static final String kRequestReport = "Report.php";
    public final static String kRequestPresent = "Present.php";
    public final static String kRequestRecord = "Record.php";
    public final static String kRequestEffect = "Effect.php";
    public final static String kRequestEvent = "Event.php";

    /**
     * The five kServer strings differ from each other and from every other string constant in this
     * class, so none can be read by mistake through another name.
     */
    public final static String kServerHttpUploadPath = "http_upload_path";
    public final static String kServerS3BaseUrl = "s3_uploaded";
    public final static String kServerUploadType = "type";
    public final static String kServerS3Path = "path";
    public final static String kServerS3Bucket = "bucket";

    public final static String kSocialSharingUrl = "SocialSharingUrl";
    public static final String kNotificationId = "notification_id";

    /**
     * Despite its all-caps name this field is a String, like kNotificationId above, not a number
     * like the other upper-case names further down.
     */
    public final static String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    /**
     * Account types run 0 to 4 and then jump to 10 for Group, leaving 5 to 9 unassigned; a check
     * such as type <= MSAccountTypeTwitter (4) therefore excludes Group, and Initial (0) equals an
     * int field's default value.
     */
    public final static int MSAccountTypeInitial = 0;
    public final static int MSAccountTypeEmail = 1;
    public final static int MSAccountTypeFacebook = 2;
    public final static int MSAccountTypeGoogle = 3;
    public final static int MSAccountTypeTwitter = 4;
    public final static int MSAccountTypeGroup = 10;
    /**
     * Action codes are unique within this family but not contiguous: 4, 38, 39 and 46 to 49 among
     * others are unassigned, and values after 37 are declared out of order, so neither a loop over
     * a range nor source position can stand in for the list of names.
     */
    public final static int MSAccountActionTypeInfo = 1;
    public final static int MSAccountActionTypeActivity = 2;
    public final static int MSAccountActionTypeGetNotifis = 3;
    public final static int MSAccountActionTypeFollowers = 5;
    public final static int MSAccountActionTypeFollowing = 6;
    public final static int MSAccountActionTypeLikes = 7;
    public final static int MSAccountActionTypeLiked = 8;
    public final static int MSAccountActionTypeCheckNotifis = 9;
    public final static int MSAccountActionTypeInfoOfSharer = 10;
    public final static int MSAccountActionTypeSocialIdentifiers = 11;
    public final static int MSAccountActionTypeGetPref = 12;
    public final static int MSAccountActionTypeSavePref = 13;
    public final static int MSAccountActionTypeSuggestUsers = 14;
    public final static int MSAccountActionTypeRecorded = 15;
    /**
     * GetNotifis2 (16) is a separate code from GetNotifis (3) and from GetNotifis_3, _4 and _5
     * (121, 123, 125), so handling one of these values does not cover the others.
     */
    public final static int MSAccountActionTypeGetNotifis2 = 16;
    public final static int MSAccountActionTypeGetDuetInvite = 17;
    public final static int MSAccountActionTypeMostWanted = 18;
    public final static int MSAccountActionTypeSuggestUsers2 = 19;
    public final static int MSAccountActionTypeUpdateName = 20;
    public final static int MSAccountActionTypeUpdateAvatar = 21;
    public final static int MSAccountActionTypeUpdateCover = 22;
    public final static int MSAccountActionTypeUpdateLocation = 23;
    public final static int MSAccountActionTypeUpdateNotifis = 24;
    public final static int MSAccountActionTypeUpdateStatus = 25;
    public final static int MSAccountActionTypeUpdateAllInfo = 26;
    public final static int MSAccountActionTypeUpdatePassword = 27;
    public final static int MSAccountActionTypeUpdateRecordSecurity = 28;
    public final static int MSAccountActionTypeRemoveRecord = 29;
    public final static int MSAccountActionTypeUpdateLanguage = 30;
    public final static int MSAccountActionTypeEditRecord = 31;
    public final static int MSAccountActionTypeUpdateRecordUrl = 32;
    public final static int MSAccountActionTypeUpdateRecordSelfie = 33;
    public final static int MSAccountActionTypeUpdateSelfieThumbnail = 34;
    public final static int MSAccountActionTypeDidCompleteDuet = 35;
    public final static int MSAccountActionTypeUpdateRecordThumbnail = 36;
    public final static int MSAccountActionTypeUpdateRecordPin = 37;
    public final static int MSAccountActionTypeUpgradeVersion = 40;
    public final static int MSAccountActionTypeFollowingCoupleSing = 41;
    public final static int MSAccountActionTypeUpdateLocationOff = 43;
    public final static int MSAccountActionTypeDeactivate = 44;
    public final static int MSAccountActionTypeResignActive = 45;
    /**
     * Activate takes 42, the gap between FollowingCoupleSing (41) and UpdateLocationOff (43),
     * though it is declared after 45; a new code placed at 42 would collide with it.
     */
    public final static int MSAccountActionTypeActivate = 42;
    public final static int MSAccountActionTypeBXHByPK = 60;
    public final static int MSAccountActionTypeCommentLiked = 50;
    /**
     * From 100 upward the codes form a separate block, and RequestBeat (104) is declared before
     * UseIntroduceCode (103), so the numbers, not the line order, define the sequence.
     */
    public final static int MSAccountActionTypeSavePhotos = 100;
    public final static int MSAccountActionTypeReloadAccounts = 101;
    public final static int MSAccountActionTypeSaveIntroduceCode = 102;
    public final static int MSAccountActionTypeRequestBeat = 104;
    public final static int MSAccountActionTypeUseIntroduceCode = 103;
    public final static int MSAccountActionTypeSaveSettings = 105;
    public final static int MSAccountActionTypeDidUseHVProperty = 110;
    /**
     * The numbered notification variants come in check/get pairs by value, CheckNotifis_3 120 with
     * GetNotifis_3 121 and CheckNotifis_4 122 with GetNotifis_4 123, while GetNotifis_5 (125) has
     * no check partner here and 124 is unassigned.
     */
    public final static int MSAccountActionTypeCheckNotifis_3 = 120;
    public final static int MSAccountActionTypeGetNotifis_3 = 121; // only return new flags check
    public final static int MSAccountActionTypeCheckNotifis_4 = 122;
    public final static int MSAccountActionTypeGetNotifis_4 = 123; // only return new flags check
    public final static int MSAccountActionTypeGetNotifis_5 = 125; // only return new flags check

    /**
     * List codes 9, 15, 16 and 20 and MSGetFloatingItems (10) are all distinct, so these five
     * names can share one switch without a duplicate-case error.
     */
    public final static int MSListGetBanners = 9;
    public final static int MSListGetButtonsConfig = 15;
    public final static int MSListGetAppConfigs = 16;

    public final static int MSListGetUserVIP = 20;

    public final static int MSGetFloatingItems = 10;

    /**
     * Activity codes are unique within this family, from 1 up to 1001, with gaps, and with paired
     * names far apart in value, such as Gift (9) and Gift_2 (18) or Help (12) and Help_2 (15).
     */
    public final static int MSActivityTypeLike = 1;
    public final static int MSActivityTypeFollow = 2;
    public final static int MSActivityTypeShare = 3;
    public final static int MSActivityTypeSharePlaylist = 4;
    public final static int MSActivityTypePlay = 5;
    public final static int MSActivityTypeUnfollow = 6;
    public final static int MSActivityTypeUnLike = 7;
    public final static int MSActivityTypeShareNewSong = 8;
    public final static int MSActivityTypeGift = 9;
    public final static int MSActivityTypeGift_2 = 18;
    public final static int MSActivityTypeRecord = 10;
    public final static int MSActivityTypeJoinEvent = 11;
    public final static int MSActivityTypeHelp = 12;
    public final static int MSActivityTypeHelp_2 = 15;
    public final static int MSActivityTypeComment = 13;
    public final static int MSActivityTypeCommentReply = 14;
    public final static int MSActivityTypeSuggestRecord = 16;
    public final static int MSActivityTypeNoData = 19;
    public final static int MSActivityTypeInviteInSpecial = 17;
    public final static int MSActivityTypeEventLottery = 100;
    public final static int MSActivityTypeLiveStreamCreate = 30;
    public final static int MSActivityTypeLiveStreamWatch = 31;
    public final static int MSActivityTypeLiveStreamLike = 32;
    public final static int MSActivityTypeLiveStreamShare = 33;
    public final static int MSActivityTypeLiveStreamSuggest = 34;
    public final static int MSActivityTypeSRecord = 24;
    public final static int MSActivityTypeLikeSRecord = 38;
    public final static int MSActivityTypeUnLikeSRecord = 39;
    public final static int MSActivityTypeRoomCreate = 40;
    public final static int MSActivityTypeRoomJoin = 41;
    public final static int MSActivityTypeRoomInvite = 42;
    public final static int MSActivityTypeRoomSetMod = 43;
    public final static int MSActivityTypeRoomAutoRenewal = 44;
    public final static int MSActivityTypeRoomSang = 45;
    public final static int MSActivityTypeRoomShare = 46;
    /**
     * MSActivityTypeCount is 25, yet several activity codes here are larger (up to 1001), so its
     * value is not an upper limit for the codes in this family and cannot size an array indexed by
     * them.
     */
    public final static int MSActivityTypeCount = 25;
    public final static int MSActivityTypeCoupleInit = 20;
    public final static int MSActivityTypeCoupleInvite = 21;
    public final static int MSActivityTypeCoupleRecord = 22;
    public final static int MSActivityTypeHVVAutoRenewal = 70;
    public final static int MSActivityTypeBrInvite = 80;
    public final static int MSActivityTypeRepayNotify = 81;

    /**
     * Donate is 1001, the same as MSActRewardTypeDonate below, far above the other activity codes,
     * which stop at 100.
     */
    public final static int MSActivityTypeDonate = 1001;
    public final static int MSActivityTypeChatGroupInvite = 95;

    public final static int MSActivityTypeMessageCMHResult = 52;
    public final static int MSActivityTypeMessageCMHFinished = 53;

    public final static int MSActivityTypeFameNew = 61;
    public final static int MSActivityTypeFameOwnerProcessed = 62;
    public final static int MSActivityTypeFameOwnerExpired = 63;

    /**
     * Seven reward codes equal the activity code of a similar name: LikeRecord/Like 1,
     * FollowUser/Follow 2, ShareRecord/Share 3, CreateRecord/Record 10, CoupleInit 20,
     * LiveStreamCreate 30 and Donate 1001; the other reward codes (1000, 1102 to 1106, 1207 to
     * 1209, 1300, 1301, 2000, 3000, 4000, 4001) match no activity code.
     */
    public final static int MSActRewardTypeLikeRecord = 1;
    public final static int MSActRewardTypeFollowUser = 2;
    public final static int MSActRewardTypeShareRecord = 3;
    public final static int MSActRewardTypeCreateRecord = 10;
    public final static int MSActRewardTypeLiveStreamCreate = 30;
    public final static int MSActRewardTypeRollUp = 1000;
    public final static int MSActRewardTypeDonate = 1001;
    public final static int MSActRewardTypeInstallApp = 2000;
    public final static int MSActRewardTypeExchangeLuckyPresent = 3000;
    public final static int MSActRewardTypeExpsViaTool = 4000;
    public final static int MSActRewardTypeExpsWonEvent = 4001;
    public final static int MSActRewardTypeCoupleInit = 20;
    public final static int MSActRewardTypeRecordIsShared = 1102;
    public final static int MSActRewardTypeRecordIsLiked = 1103;
    public final static int MSActRewardTypeIsDonated = 1104;
    public final static int MSActRewardTypeIsFollowed = 1105;
    public final static int MSActRewardTypeIsCompletedDuet = 1106;
    /**
     * ChargeDiamond, RateMyKara and ShareMyKara are declared from 1209 down to 1207, the reverse
     * of their values.
     */
    public final static int MSActRewardTypeChargeDiamond = 1209;
    public final static int MSActRewardTypeRateMyKara = 1208;
    public final static int MSActRewardTypeShareMyKara = 1207;
    public final static int MSActRewardTypeShareRoom = 1300;
    public final static int MSActRewardTypeRoomSang = 1301;

    /**
     * Record request codes are unique within this family; the core range fills 1 to 22 with no
     * gap, DidDiscard sits alone at 30, and the Semi codes take 100 to 112.
     */
    public final static int MSRecordRequestTypeById = 1;
    public final static int MSRecordRequestTypeCreate = 2;
    public final static int MSRecordRequestTypeEdit = 3;
    /**
     * UpdatePin is 10, the same as MSRecordRequestTypeUpdateVTRequestSavedRecordTypeMyPin near the
     * end of the class, so either name yields the same number when passed or compared.
     */
    public final static int MSRecordRequestTypeUpdatePin = 10;
    public final static int MSRecordRequestTypeDelete = 4;
    public final static int MSRecordRequestTypeDidPlay = 5;
    public final static int MSRecordRequestTypeList = 6;
    public final static int MSRecordRequestTypeByUser = 7;
    public final static int MSRecordRequestTypeByUser_2 = 18;
    public final static int MSRecordRequestTypeBySong = 11;
    public final static int MSRecordRequestTypeBySemi = 8;
    public final static int MSRecordRequestTypeSendGift = 9;
    public final static int MSRecordRequestTypeDidView = 12;
    public final static int MSRecordRequestTypeDidShare = 13;
    public final static int MSRecordRequestTypeDidDiscard = 30;
    public final static int MSRecordRequestTypeLike = 14;
    public final static int MSRecordRequestTypeUnlike = 15;
    public final static int MSRecordRequestTypeRecommend = 16;
    public final static int MSRecordRequestTypeRecommend_2 = 17;
    public final static int MSRecordRequestTypeTop = 20;
    public final static int MSRecordRequestTypeByCollection = 21;
    public final static int MSRecordRequestTypeBySection = 22;
    public final static int MSRecordRequestTypeGetUploadConfigs = 19;
    /**
     * The Semi codes fill 100 to 112 without a gap and no other record request code reaches 100,
     * so a test like code >= MSRecordRequestTypeSemiCreate singles out this block.
     */
    public final static int MSRecordRequestTypeSemiCreate = 100;
    public final static int MSRecordRequestTypeSemiDelete = 101;
    public final static int MSRecordRequestTypeSemiUsed = 102;
    public final static int MSRecordRequestTypeSemiEditInfo = 103;
    public final static int MSRecordRequestTypeSemiEditUrl = 104;
    public final static int MSRecordRequestTypeSemiInvite = 105;
    public final static int MSRecordRequestTypeSemiByUser = 106;
    public final static int MSRecordRequestTypeSemiPopular = 107;
    public final static int MSRecordRequestTypeSemiSearchPublic = 108;
    public final static int MSRecordRequestTypeSemiListInvited = 109;
    public final static int MSRecordRequestTypeSemiSearchInvited = 110;
    public final static int MSRecordRequestTypeSemiSearchByMe = 111;
    public final static int MSRecordRequestTypeSemiBySong = 112;

    /**
     * Destination codes fill 0 to 4, with None at 0, the default value of an int field.
     */
    public final static int MSDestinationTypeNone = 0;
    public final static int MSDestinationTypeFB = 1;
    public final static int MSDestinationTypeTW = 2;
    public final static int MSDestinationTypeGG = 3;
    public final static int MSDestinationTypeEmail = 4;

    /**
     * Five families are interleaved here (song type, song request, search, source, hash) and their
     * values overlap: MSSongRequestTypeInfo, MSSearchTypeSong and MSSongHashTypeTag are all 1, so
     * the number alone does not tell which family it came from.
     */
    public final static int MSSongTypeSong = 0;
    public final static int MSSongTypePlaylist = 1;
    public final static int MSSongRequestTypeInfo = 1;
    public final static int MSSongRequestTypeSongbook = 2;
    public final static int MSSongRequestTypeByCollection = 3;
    public final static int MSSongRequestTypeBySection = 4;
    public final static int MSSongRequestTypeCollectionById = 5;
    public final static int MSSearchTypeSong = 1;
    public final static int MSSearchTypeTag = 2;
    public final static int MSSearchTypeUser = 3;
    public final static int MSSearchTypeNearBy = 4;
    public final static int MSSearchTypePlaylist = 5;
    public final static int MSSearchTypeArtist = 6;
    public final static int MSSearchTypeFriends = 7;
    public final static int MSSearchTypeDuetFriends = 8;
    public final static int MSSearchTypeSemiDuets = 9;
    public final static int MSSearchTypeSongMp3 = 10;
    public final static int MSSearchTypeSongYT = 11;
    /**
     * Search codes 1 to 11 are contiguous, then SongSemi 20 and Record 21; Record shares 21 with
     * MSSongRequestTypeTryRecord, a different family.
     */
    public final static int MSSearchTypeRecord = 21;
    public final static int MSSongRequestTypePopular = 20;
    public final static int MSSongSourceTypeYoutube = 0;
    public final static int MSSongRequestTypeTryRecord = 21;
    public final static int MSSongSourceTypeSoundCloud = 1;
    /**
     * MSSongSourceTypeMIDI and MSSongSourceTypeMidi below are both 2, two spellings for one value;
     * changing only one would make them part.
     */
    public final static int MSSongSourceTypeMIDI = 2;
    public final static int MSSongSourceTypeMidi = 2;
    public final static int MSSongHashTypeTag = 1;
    public final static int MSSongHashTypeGenre = 2;
    public final static int MSSearchTypeSongSemi = 20;
    public final static int MSSongRequestTypeSemiPopular = 31;
    public final static int MSSongRequestTypeSemiDidUse = 30;

    /**
     * Each fame type carries its value as its suffix, 0 to 5, so MSFameType3 is 3; 0 is also an
     * int field's default.
     */
    public final static int MSFameType0 = 0;
    public final static int MSFameType1 = 1;
    public final static int MSFameType2 = 2;
    public final static int MSFameType3 = 3;
    public final static int MSFameType4 = 4;
    public final static int MSFameType5 = 5;

    /**
     * Asset request codes are unique within this family but scattered from 1 to 111, and a variant
     * can sit far from its base: ListMyPresent is 11 while ListMyPresent_2 is 111.
     */
    public final static int MSAssetRequestTypeGetActivityReward = 1;
    public final static int MSAssetRequestTypeSaveActivityReward = 2;
    public final static int MSAssetRequestTypeGetArtifacts = 16;
    public final static int MSAssetRequestTypeSavePurchasedDiamonds = 17;
    public final static int MSAssetRequestTypePurchaseVip = 18;
    public final static int MSAssetRequestTypeGetPurchasedVips = 19;
    public final static int MSAssetRequestTypeCheckPurchasedVip = 20;
    public final static int MSAssetRequestTypeSaveSubscriptVip = 30;
    public final static int MSAssetRequestTypeUseDiamonds = 7;
    public final static int MSAssetRequestTypeRequestExArtifact = 14;
    public final static int MSAssetRequestTypeListMyPresent = 11;
    public final static int MSAssetRequestTypeListMyPresent_2 = 111;
    public final static int MSAssetRequestTypeExchangePresent = 12;
    /**
     * The three exchange variants are declared in falling order, 102, 101, 100, while the plain
     * ExchangePresent is 12.
     */
    public final static int MSAssetRequestTypeExchangeIntermediatePresent = 102;
    public final static int MSAssetRequestTypeExchangeLuckyPresent = 101;
    public final static int MSAssetRequestTypeExchangeLixiPresent = 100;
    public final static int MSAssetRequestTypeSaveProfile = 13;
    public final static int MSAssetRequestTypeSavePassiveReward = 6;
    public final static int MSAssetRequestTypeUseFame = 51;
    public final static int MSAssetRequestTypeGetNotifis = 4;
    public final static int MSAssetReqeustTypeTopDaiGia = 10;
    public final static int MSAssetRequestTypeGetMyExArtifacts = 15;

    /**
     * SpecialPresentGet and SpecialPresentExchange take the adjacent values 60 and 61; MyFames
     * (50) and UseFame (51) form a similar adjacent pair.
     */
    public final static int MSAssetRequestTypeSpecialPresentGet = 60;
    public final static int MSAssetRequestTypeSpecialPresentExchange = 61;

    public final static int MSAssetRequestTypeMyFames = 50;

    /**
     * Log types 0, 1 and 3 line up with MSDonationEntryTypeRecord, LiveStream and SingRoom further
     * down, but 2 differs: here it is DonateMedal, there it is User, so a donation entry type
     * cannot stand for a log type in every case.
     */
    public final static int MSAssetLogTypeDonateRecord = 0;
    public final static int MSAssetLogTypeDonateLiveStream = 1;
    public final static int MSAssetLogTypeDonateMedal = 2;
    public final static int MSAssetLogTypeDonateSingRoom = 3;
    /**
     * The remaining log codes are grouped by hundreds, each unique: 100 to 105 for exchange and
     * purchase names, 200 and 201, 300, 400 to 404 for rooms, and 500.
     */
    public final static int MSAssetLogTypeSubscriptByDiamonds = 300;
    public final static int MSAssetLogTypeExchangePresent = 100;
    public final static int MSAssetLogTypeExchangeArtifact = 101;
    public final static int MSAssetLogTypePurchaseIAP = 102;
    public final static int MSAssetLogTypePurchaseTheCao = 103;
    public final static int MSAssetLogTypePurchaseSMS = 104;
    public final static int MSAssetLogTypePurchaseAndroid = 105;
    public final static int MSAssetLogTypeEventWon = 500;
    public final static int MSAssetLogTypeInstallApp = 201;
    public final static int MSAssetLogTypeCommon = 200;   //dung cho mot so log chung chung
    public final static int MSAssetLogTypeRoomCreate = 400;
    public final static int MSAssetLogTypeRoomJoin = 401;
    public final static int MSAssetLogTypeRoomUserJoined = 402;
    public final static int MSAssetLogTypeRoomRenewalAuto = 403;
    public final static int MSAssetLogTypeRoomRenewalManual = 404;

    public final static int MSPaymentTypeInApp = 0;
    public final static int MSPaymentTypeTheCao = 1;
    public final static int MSPaymentTypeInAppAndroid = 2;

    /**
     * Subscription codes are 0 for None, 10 to 14 for the periodic plans, and 1000 to 4000 in
     * steps of 1000 for the tiers; the periodic values rise with period length (Week 10, Month 11,
     * 3Month 12, 6Month 13, Year 14), not with their line order.
     */
    public final static int MSSubscriptTypeNone = 0;
    public final static int MSSubscriptTypeApple3Month = 12;
    public final static int MSSubscriptTypeApple6Month = 13;
    public final static int MSSubscriptTypeAppleMonth = 11;
    public final static int MSSubscriptTypeAppleYear = 14;
    public final static int MSSubscriptTypeAppleWeek = 10;

    /**
     * Silver (1000) is declared after the other tiers; by value the tiers rise Silver, Golden,
     * Platinum, Diamond, so a comparison like type >= MSSubscriptTypeGolden holds for Golden,
     * Platinum and Diamond only.
     */
    public final static int MSSubscriptTypeGolden = 2000;
    public final static int MSSubscriptTypePlatinum = 3000;
    public final static int MSSubscriptTypeDiamond = 4000;

    public final static int MSSubscriptTypeSilver = 1000;

    /**
     * Room request codes 1 to 19 are contiguous; the rest (30 to 33, 40, 44) are scattered, with
     * GetPKPains (31) declared before SavePKBattle (30).
     */
    public final static int MSRoomRequestTypeCreate = 1;
    public final static int MSRoomRequestTypeDelete = 2;
    public final static int MSRoomRequestTypeEdit = 3;
    public final static int MSRoomRequestTypeJoin = 4;
    public final static int MSRoomRequestTypeInviteFriends = 5;
    public final static int MSRoomRequestTypeSearch = 6;
    public final static int MSRoomRequestTypeRenewalManually = 7;
    public final static int MSRoomRequestTypeFeature = 8;
    public final static int MSRoomRequestTypeHot = 9;
    public final static int MSRoomRequestTypePopular = 10;
    public final static int MSRoomRequestTypeRecentlyJoined = 11;
    public final static int MSRoomRequestTypeByID = 12;
    public final static int MSRoomRequestTypeGetUrl = 13;
    public final static int MSRoomRequestTypeActivate = 14;
    public final static int MSRoomRequestTypeNew = 15;
    public final static int MSRoomRequestTypeByFollowing = 16;
    public final static int MSRoomRequestTypeUsersJoiningNearBy = 17;
    public final static int MSRoomRequestTypeSetMods = 18;
    public final static int MSRoomRequestTypeGetMods = 19;
    public final static int MSRoomRequestTypeGetPKPains = 31;
    public final static int MSRoomRequestTypeSavePKBattle = 30;
    public final static int MSRoomRequestTypeGetPKList = 32;
    public final static int MSRoomRequestTypeGetByConfig = 33;
    public final static int MSRoomRequestTypeGetReplay = 44;

    public final static int MSRoomRequestTypeCheckTurnLimit = 40;

    public final static int MSEventRequestTypeAll = 1;
    public final static int MSEventRequestTypeInfo = 7;

    /**
     * Room states run 1 to 4 with nothing at 0, so an int field left at its default 0 matches no
     * state.
     */
    public final static int MSRoomStateActive = 1;
    public final static int MSRoomStateInActive = 2;
    public final static int MSRoomStateDeletedByExpired = 3;
    public final static int MSRoomStateDeletedByUser = 4;

    /**
     * Not final, so any class may reassign it; its value, 3, equals MSErrorCodeNotEnoughDiamonds
     * near the end of the class, and the two stay equal only while neither is changed.
     */
    public static int MSDBResponseCodeNotEnoughDiamonds = 3;

    /**
     * HVLEVEL_NONE is -1, so it can never equal a count or an index from 0 up, and it stays
     * distinct from HVLEVEL_TOTAL (4).
     */
    public final static int HVLEVEL_NONE = -1;
    public final static int HVLEVEL_TOTAL = 4;

    /**
     * Event types use 0, 1 and 3, skipping 2; User_2 is 3.
     */
    public final static int MSEventTypeUser = 0;
    public final static int MSEventTypeRoom = 1;
    public final static int MSEventTypeUser_2 = 3;

    public final static int MSHelpCheckNew = 1;
    public final static int MSHelpList = 2;
    public final static int MSHVPropertiesList = 3;
    public final static int MSHVPackagesList = 4;

    //reply comment
    public final static int LKCommentEntryTypeRecord = 0;
    public final static int LKCommentEntryTypeSavedRecord = 1;

    //room
    public final static int LiveRoomError_UnExpected = 1;
    /**
     * Room error codes fill 0 to 13 with no gap once LiveRoomError_Existed (6), declared further
     * down, is counted, plus SendingFailed at 30; None is 0, so a zero code matches no error.
     */
    public final static int LiveRoomError_Timeout = 13;
    public final static int LiveRoomError_None = 0;
    public final static int LiveRoomError_OtherLogin = 11;
    public final static int LiveRoomError_NotLogin = 2;
    public final static int LiveRoomError_BadCommand = 3;
    public final static int LiveRoomError_RoomNotFound = 4;
    public final static int LiveRoomError_UserNotFound = 5;
    public final static int LiveRoomError_SongError = 7;
    public final static int LiveRoomError_TurnNotFound = 8;
    public final static int LiveRoomError_MasterNotInRoom = 9;
    public final static int LiveRoomError_RoomFull = 10;
    public final static int LiveRoomError_WaitForApprove = 12;
    public final static int LiveRoomError_SendingFailed = 30;


    /**
     * Connection error codes 201 to 206 cannot clash with the room error codes (0 to 13 and 30);
     * AuthFailed (206) is declared before Verification (204) and ReConnectTimeOut (205).
     */
    public final static int LiveConnectionError_PreView = 201;
    public final static int LiveConnectionError_GetStreamInfo = 202;
    public final static int LiveConnectionError_Connection = 203;
    public final static int LiveConnectionError_AuthFailed = 206;
    public final static int LiveConnectionError_Verification = 204;
    public final static int LiveConnectionError_ReConnectTimeOut = 205;

    /**
     * Existed is 6, filling the one value missing from the room error list above.
     */
    public final static int LiveRoomError_Existed = 6;

    //presents
    public final static int MSPresentRequestTypeGet = 1;
    /**
     * Present request codes are unique: 1, 2, 10 to 14, 17, the buff range 20 to 23, and Get_2 at
     * 100.
     */
    public final static int MSPresentRequestTypeDonate = 2;
    public final static int MSPresentRequestTypeHistory = 13;
    public final static int MSPresentRequestTypeDonationHistory = 14;
    public final static int MSPresentRequestTypeExchangeLuckyHistory = 17;

    public final static int MSPresentRequestTypeTopDonater = 10;
    public final static int MSPresentRequestTypeTopByEntry = 11;
    public final static int MSPresentRequestTypeNewByEntry = 12;

    /**
     * Buff request codes do not map to the buff present types by a fixed offset: record is 21 here
     * but 6 as a type, room 20 and 7, user 22 and 8, room exps 23 and 9; subtracting 15 gives 6
     * for record but 5 for room.
     */
    public final static int MSPresentRequestTypeBuffMyRoom_Ex_Point = 20;
    public final static int MSPresentRequestTypeBuffRecord = 21;
    public final static int MSPresentRequestTypeBuffUser = 22;
    public final static int MSPresentRequestTypeBuffMyRoom_Exps = 23;

    public final static int MSPresentRequestTypeGet_2 = 100;

    /**
     * Present types fill 0 to 10 with no gap, Normal at 0.
     */
    public final static int MSPresentTypeNormal = 0;
    public final static int MSPresentTypeShare = 1;
    public final static int MSPresentTypeOpenLink = 2;
    public final static int MSPresentTypeLixi = 3;
    public final static int MSPresentTypeLucky = 4;
    public final static int MSPresentTypePiece = 5;

    public final static int MSPresentTypeBuffRecord = 6;
    public final static int MSPresentTypeBuffRoom = 7;
    public final static int MSPresentTypeBuffUser = 8;
    public final static int MSPresentTypeBuffRoomExps = 9;

    public final static int MSPresentTypeIntermediate = 10;


    //present sub type
    public final static int MSPresentSubTypeLixiOld = 0;

    /**
     * Lixi1 shares 0 with MSPresentSubTypeLixiOld just above, so a sub type of 0 maps to both
     * names.
     */
    public final static int MSPresentSubTypeLixi1 = 0;
    public final static int MSPresentSubTypeLixi2 = 1;
    public final static int MSPresentSubTypeLixi3 = 2;

    /**
     * These level sub types continue from Lixi3 (2) in steps of one, 3 to 7, in the order of the
     * ranges written in their names.
     */
    public final static int MSPresentSubTypeLixiLevel1_5 = 3;
    public final static int MSPresentSubTypeLixiLevel6_10 = 4;
    public final static int MSPresentSubTypeLixiLevel11_15 = 5;
    public final static int MSPresentSubTypeLixiLevel16_20 = 6;
    public final static int MSPresentSubTypeLixiLevel21_25 = 7;

    /**
     * Intermediate sub types run 10 to 15 and then 17; 16 is unassigned, so a loop or range test
     * over 10 to 17 would pass through a value with no name.
     */
    public final static int MSPresentSubTypeIntermediateCMHFree = 10;
    public final static int MSPresentSubTypeIntermediatePostcardFree = 11;
    public final static int MSPresentSubTypeIntermediateEffect = 12;
    public final static int MSPresentSubTypeIntermediateFame = 13;
    public final static int MSPresentSubTypeIntermediateHV = 14;
    public final static int MSPresentSubTypeIntermediateFlyingMessage = 15;
    public final static int MSPresentSubTypeIntermediatePushTurnsInRoom = 17;

    //request msg
    public final static int VTRequestSpecialMessageTypeSend = 1;
    /**
     * The special message codes here and the CMH codes below each fill 1 to 6 without gaps and
     * overlap completely, so a value belongs to one family or the other only by context.
     */
    public final static int VTRequestSpecialMessageTypeReply = 2;
    public final static int VTRequestSpecialMessageTypeReceived = 3;
    public final static int VTRequestSpecialMessageTypeCheckNew = 4;
    public final static int VTRequestSpecialMessageTypeNew = 5;
    public final static int VTRequestSpecialMessageTypeByID = 6;

    //wm cmh
    public final static int VTRequestMessageCMHTypeGetTimeSlots = 1;
    public final static int VTRequestMessageCMHTypeSave = 2;
    public final static int VTRequestMessageCMHTypeByID = 3;
    public final static int VTRequestMessageCMHTypeHistory = 4;
    public final static int VTRequestMessageCMHTypeCurrentList = 5;
    public final static int VTRequestMessageCMHTypeDidView = 6;

    //HV properties type
    public final static int LKHVPropertyTypeFlyingMessages = 1;
    /**
     * Property types fill 1 to 14 with no gap.
     */
    public final static int LKHVPropertyTypeFunnyEffects = 2;
    public final static int LKHVPropertyTypeCMHMessages = 3;
    /**
     * SaveLivestream is 4, the same as LKHVPropertyTypeSaveLS near the end of the class, so both
     * names stand for one property type.
     */
    public final static int LKHVPropertyTypeSaveLivestream = 4;
    public final static int LKHVPropertyTypePushTurnsInRoom = 5;
    public final static int LKHVPropertyTypeBoostExps = 6;
    public final static int LKHVPropertyTypeEffectUnlock = 7;
    public final static int LKHVPropertyTypeEffectFree = 8;
    public final static int LKHVPropertyTypeCommentWithColor = 9;
    public final static int LKHVPropertyTypeProfileFrame = 10;
    public final static int LKHVPropertyTypeEffectProfile = 11;
    public final static int LKHVPropertyTypeHVSignal = 12;
    public final static int LKHVPropertyTypeSuggestion = 13;
    public final static int LKHVPropertyTypeHighPriorityInList = 14;

    //special messages
    public final static int VTRequestSRecordTypeCreate = 1;
    /**
     * SRecord request codes fill 1 to 12, though ByUser (7) is declared after DidShare (11); the
     * saved record codes further down reuse 1 to 6 and 8 for the same-named actions.
     */
    public final static int VTRequestSRecordTypeUpdate = 2;
    public final static int VTRequestSRecordTypeDelete = 3;
    public final static int VTRequestSRecordTypePlay = 4;
    public final static int VTRequestSRecordTypeList = 5;
    public final static int VTRequestSRecordTypeSearch = 6;
    public final static int VTRequestSRecordTypeSendGift = 8;
    public final static int VTRequestSRecordTypeByID = 9;
    public final static int VTRequestSRecordTypeDidView = 10;
    public final static int VTRequestSRecordTypeDidShare = 11;
    public final static int VTRequestSRecordTypeByUser = 7;
    public final static int VTRequestSRecordTypeUpdatePin = 12;

    //web view
    public final static int LKWebViewRequestTypeNone = 0;
    /**
     * The LK web view codes fill 0 to 12, and the MS web view codes further down (20 to 22, 30,
     * 31, 100) do not overlap them, so both sets can share one switch.
     */
    public final static int LKWebViewRequestTypeUser = 1;
    public final static int LKWebViewRequestTypeRoom = 2;
    public final static int LKWebViewRequestTypeStartLoading = 3;
    public final static int LKWebViewRequestTypeStopLoading = 4;
    public final static int LKWebViewRequestTypeTitleMessage = 5;
    public final static int LKWebViewRequestTypeShare = 6;
    public final static int LKWebViewRequestTypeOpenLinkIn = 7;
    public final static int LKWebViewRequestTypeOpenLinkOut = 8;
    public final static int LKWebViewRequestTypeEventRegistered = 9;
    public final static int LKWebViewRequestTypeRoomCreate = 10;
    public final static int LKWebViewRequestTypeRoomRenewal = 11;
    public final static int LKWebViewRequestTypeRecordCreate = 12;

    //report
    public static final int MSReportTypeReasonsComment = 1;
    /**
     * Report codes pair by tens, reasons ending in 1 and report in 2, for comment (1/2), song
     * (11/12), LS (21/22) and user (31/32); the 40s differ, with ReasonsRecord 41,
     * ReportSavedRecord 42 and ReportRecord 43.
     */
    public final static int MSReportTypeReportComment = 2;
    public final static int MSReportTypeReasonsSong = 11;
    public final static int MSReportTypeReportSong = 12;
    public final static int MSReportTypeReasonsLS = 21;
    public final static int MSReportTypeReportLS = 22;
    public final static int MSReportTypeReasonsUser = 31;
    public final static int MSReportTypeReportUser = 32;
    public final static int MSReportTypeReportSavedRecord = 42;
    public final static int MSReportTypeReasonsRecord = 41;
    public final static int MSReportTypeReportRecord = 43;

    //effect subscription state
    public static final int MSEffectSubscriptedStateActive = 1;
    /**
     * Effect subscription states are not in value order: Active is 1, Inactive 0 and Expired 2, so
     * Inactive is the value of a default int field.
     */
    public static final int MSEffectSubscriptedStateInactive = 0;
    public static final int MSEffectSubscriptedStateExpired = 2;

    //webview
    public static final int MSWebViewRequestTypeEventJoin = 20;
    /**
     * These MS web view codes stay clear of the LK web view range 0 to 12 above;
     * ReloadEventWebPage is 100.
     */
    public static final int MSWebViewRequestTypeEventRegRecord = 21;
    public static final int MSWebViewRequestTypeRecordVoting = 22;
    public static final int MSWebViewRequestTypeOpenRecord = 30;
    public static final int MSWebViewRequestTypeDonatePresent = 31;
    public static final int MSWebViewRequestTypeReloadEventWebPage = 100;

    //effect
    public final static int MSEffectTypeProfile = 6;
    /**
     * Effect types fill 0 to 10, plus Other at 100; Profile (6) is declared first but sits in the
     * middle by value.
     */
    public final static int MSEffectTypeAvatar = 0;
    public final static int MSEffectTypeUserJoin = 1;
    public final static int MSEffectTypeRoomThumbnail = 2;
    public final static int MSEffectTypeRoomBackground = 3;
    public final static int MSEffectTypeRoomSelfie = 4;
    public final static int MSEffectTypeVIP = 5;
    public final static int MSEffectTypeSpecialMessage = 7;
    public final static int MSEffectTypeRecordSelfie = 8;
    public final static int MSEffectTypeRecordPlayback = 9;
    public final static int MSEffectTypeRecordDuetPlayback = 10;
    public final static int MSEffectTypeOther = 100;

    public final static int MSEffectContentTypeImage = 0;
    public final static int MSEffectContentTypeAnimation = 1;

    public final static int MSEffectRequestTypeGetAll = 1;
    public final static int MSEffectRequestTypeSubscript = 2;
    public final static int MSEffectRequestTypeUse = 3;
    public final static int MSEffectRequestTypeListSubscripted = 4;
    public final static int MSEffectRequestTypeUpdateSubscripted = 5;

    public final static int MSEffectSubscriptTypeNone = 0;
    /**
     * Periodic subscript types are 1 to 3 and Forever is 10, leaving 4 to 9 free; a test like type
     * > MSEffectSubscriptTypeY is true only for Forever among these names, and None is 0.
     */
    public final static int MSEffectSubscriptTypeW = 1;
    public final static int MSEffectSubscriptTypeM = 2;
    public final static int MSEffectSubscriptTypeY = 3;
    public final static int MSEffectSubscriptTypeForever = 10;

    /**
     * Equals MSRecordRequestTypeUpdatePin (10), defined earlier.
     */
    public final static int MSRecordRequestTypeUpdateVTRequestSavedRecordTypeMyPin = 10;

    /**
     * The conversation state, type and response code fields below are static but not final, so
     * they are read at run time, can be reassigned by any class and cannot label switch cases; the
     * states fill 0 to 8.
     */
    public static int VTConversationStatePreparing = 0;
    public static int VTConversationStateCalling = 1;
    public static int VTConversationStateCalled = 2;
    public static int VTConversationStateMissed = 3;
    public static int VTConversationStateTimedout = 4;
    public static int VTConversationStateIgnored = 5;
    public static int VTConversationStateCancelled = 6;

    public static int VTConversationStateBusy = 7;
    public static int VTConversationStateNotAvailable = 8;

    public static int VTConversationTypeCall = 0;
    public static int VTConversationTypeChat = 1;

    /**
     * ErrorCommon 0 and Success 1 sit at the bottom, ErrorNetwork at 11, NotEnough, Matched, Busy
     * and NotAvailable at 90 to 93, and Expire at 99.
     */
    public static int VTResponseCodeMatched = 91;
    public static int VTResponseCodeBusy = 92;
    public static int VTResponseCodeNotAvailable = 93;
    public static int VTResponseCodeNotEnough = 90;
    public static int VTResponseCodeErrorNetwork = 11;
    public static int VTResponseCodeSuccess = 1;
    public static int VTResponseCodeErrorCommon = 0;
    public static int VTResponseCodeExpire = 99;

    public static final int VTRequestLogTypeChatWithUser = 1;
    public static final int VTRequestLogTypePushActive = 2;

    /**
     * Not final, unlike the log and chat group codes around it.
     */
    public static int VTRequestVerifyTypeEmailSend = 2;

    /**
     * Chat group codes fill 1 to 10; VTRequestChatWithUser below is 20, outside that range.
     */
    public static final int VTRequestChatGroupTypeCreate = 1;
    public static final int VTRequestChatGroupTypeEdit = 2;
    public static final int VTRequestChatGroupTypeDelete = 3;
    public static final int VTRequestChatGroupTypeInvite = 4;
    public static final int VTRequestChatGroupTypeLeave = 5;
    public static final int VTRequestChatGroupTypePromoteMember = 6;
    public static final int VTRequestChatGroupTypeListMeJoining = 7;
    public static final int VTRequestChatGroupTypeListMembers = 8;
    public static final int VTRequestChatGroupTypeGetInfo = 9;
    public static final int VTRequestChatGroupTypeSearchUser = 10;

    public static final int VTRequestChatWithUser = 20;

    //fame
    public static int VTRequestFameTypeGetAll = 1;
    /**
     * The fame request codes 1 to 4 and the profile codes 1 to 6 below are non-final statics, so
     * they can change at run time and cannot label switch cases.
     */
    public static int VTRequestFameTypeGetMyFames = 2;
    public static int VTRequestFameTypeCreateOwnFame = 3;
    public static int VTRequestFameTypeDidUseFame = 4;

    //profile
    public static int VTRequestProfileTypeGetInfo = 1;
    /**
     * Profile request codes fill 1 to 6 and overlap the fame codes above, so a value means
     * something only within its family.
     */
    public static int VTRequestProfileTypeUpdateInfo = 2;
    public static int VTRequestProfileTypeUpdateDeviceToken = 3;
    public static int VTRequestProfileTypeUpdateLocation = 4;
    public static int VTRequestProfileTypeUpdateOnline = 5;
    public static int VTRequestProfileTypeUpdateState = 6;

    //conversation
    public static int VTRequestConversationTypeRevertFindingState = 8;

    //comment
    public static final int VTRequestCommentTypePost = 1;
    /**
     * Comment request codes fill 1 to 7 and are final, unlike the fame and profile codes above.
     */
    public static final int VTRequestCommentTypeEdit = 2;
    public static final int VTRequestCommentTypeDelete = 3;
    public static final int VTRequestCommentTypeListMain = 4;
    public static final int VTRequestCommentTypeListSub = 5;
    public static final int VTRequestCommentTypeGetReasons = 6;
    public static final int VTRequestCommentTypeReport = 7;


    //saved record
    public final static int VTRequestSavedRecordTypeCreate = 1;
    /**
     * Saved record codes fill 1 to 8, with My (7) declared last.
     */
    public final static int VTRequestSavedRecordTypeUpdate = 2;
    public final static int VTRequestSavedRecordTypeDelete = 3;
    public final static int VTRequestSavedRecordTypePlay = 4;
    public final static int VTRequestSavedRecordTypeList = 5;
    public final static int VTRequestSavedRecordTypeSearch = 6;
    public final static int VTRequestSavedRecordTypeSendGift = 8;
    public final static int VTRequestSavedRecordTypeMy = 7;

    public final static int VTPushTypeMessage = 0;
    public final static int VTPushTypeChat = 1;

    //couple
    public final static int MSFriendSuggestFacebook = 0;
    /**
     * Friend suggestion sources fill 0 to 3.
     */
    public final static int MSFriendSuggestGoogle = 1;
    public final static int MSFriendSuggestFavorite = 2;
    public final static int MSFriendSuggestNewBee = 3;

    /**
     * TOKEN_IOS is 1 and TOKEN_ANDROID 2; no token type has 0, the default for an int field.
     */
    public final static int TOKEN_IOS = 1;
    public final static int TOKEN_ANDROID = 2;

    // activity tool request
    public final static int ACTIVITY_REQUEST_CODE_GALLERY = 4050;
    /**
     * Request codes 4050 to 4053 and 4001 (below) and result codes 5001 and 5002 use separate
     * ranges, so no request code equals a result code.
     */
    public final static int ACTIVITY_REQUEST_CODE_TAKE_PICTURE = 4051;
    public final static int ACTIVITY_REQUEST_CODE_CROP_IMAGE = 4052;
    public static final int ACTIVITY_REQUEST_PICK_IMAGE = 4053;
    //activity result
    public static final int ACTIVITY_RESULT_UPLOAD_ANSWERS = 5001;
    public static final int ACTIVITY_RESULT_UPDATE_ANSWERS = 5002;
    //activity
    public static final int ACTIVITY_REQUEST_CODE_VUOTTHUTHACH = 4001;

    /**
     * These error codes are not final, and two pairs share values: Conflicted and Duplicated are
     * both 2, NeedVerify and ObjectNotFound both 4, so a 4 alone cannot say which case it was;
     * NotEnoughDiamonds is 3, as is MSDBResponseCodeNotEnoughDiamonds.
     */
    public static int MSErrorCodeNotEnoughDiamonds = 3;
    public static int MSErrorCodeConflicted = 2;
    public static int MSErrorCodeDuplicated = 2;
    public static int MSErrorCodeNeedVerify = 4;
    public static int MSErrorCodeObjectNotFound = 4;

    /**
     * Top fan filters fill 1 to 3.
     */
    public final static int MSTopFanFilterWeek = 1;
    public final static int MSTopFanFilterMonth = 2;
    public final static int MSTopFanFilterAll = 3;

    /**
     * MC codes fill 301 to 305 with no gap.
     */
    public final static int MC_OK = 301;
    public final static int MC_IN_USE = 302;
    public final static int MC_WAITING = 303;
    public final static int MC_EXPRIE = 304;
    public final static int MC_USER_BUSY = 305;

    /**
     * Live stream status Ended is 0 and Active 1; the live stream request types below start at 1
     * with End, so status and type values overlap and belong to separate families.
     */
    public final static int MSLiveStreamStatusEnded = 0;
    public final static int MSLiveStreamStatusActive = 1;

    /**
     * Live stream request types fill 1 to 7, with ScheduledList at 10 and 8 and 9 unassigned.
     */
    public final static int MSLiveStreamTypeEnd = 1;
    public final static int MSLiveStreamTypeList = 2;
    public final static int MSLiveStreamTypeByID = 3;
    public final static int MSLiveStreamTypeMp3Used = 4;
    public final static int MSLiveStreamTypeMp3Trending = 5;
    public final static int MSLiveStreamTypeMp3Request = 6;
    public final static int MSLiveStreamTypeGetUrl = 7;
    public static final int MSLiveStreamTypeScheduledList = 10;

    //livestream message
    public static final int kLSNormalMessage = 0;
    public static final int kLSFlyMessage = 1;

    /**
     * HTTP upload is 0 and Amazon 1.
     */
    public static final int MSServerUploadTypeHttp = 0;
    public static final int MSServerUploadTypeAmazon = 1;


    public static final int MSPasswordRequestTypeForgot = 1;

    /**
     * Block requests fill 1 to 3.
     */
    public final static int MSBlockRequestTypeBlock = 1;
    public final static int MSBlockRequestTypeList = 2;
    public final static int MSBlockRequestTypeIsBlocked = 3;

    /**
     * Declared long, unlike the int codes around it, so it compares with long ids without a cast;
     * -1 differs from any id of 0 or more.
     */
    public final static long ID_LOADING = -1;
    /**
     * The data and loading view types are 1 and 2, distinct from each other and both non-zero.
     */
    public final static int ITEM_VIEW_TYPE_DATA = 1;
    public final static int ITEM_VIEW_TYPE_LOADING = 2;

    /**
     * SavedRecord (4) has no MSAssetLogTypeDonate counterpart, since those log codes stop at 3.
     */
    public final static int MSDonationEntryTypeRecord = 0;
    public final static int MSDonationEntryTypeLiveStream = 1;
    public final static int MSDonationEntryTypeUser = 2;
    public final static int MSDonationEntryTypeSingRoom = 3;
    public final static int MSDonationEntryTypeSavedRecord = 4;

    /**
     * Same value, 4, as LKHVPropertyTypeSaveLivestream, so the two names are interchangeable.
     */
    public final static int LKHVPropertyTypeSaveLS = 4;

    /**
     * Record filters use 0 to 2 and 10 for Recommend, leaving 3 to 9 unassigned.
     */
    public final static int LKRecordFilterExPoint = 0;
    public final static int LKRecordFilterPlay = 1;
    public final static int LKRecordFilterNew = 2;
    public final static int LKRecordFilterRecommend = 10;
}
