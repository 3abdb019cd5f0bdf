/*
 * Holds the app-wide settings and runtime state in three static dictionaries: `_globalData` is
 * saved to a file, `_globalLocalData` lives only in memory and carries the per-account local
 * config, and `_globalInAppVars` holds live objects such as the current user and the server
 * credential. `init` must run first. It sets the storage folders, loads the saved data and local
 * config, creates the runtime vars, and then downloads the remote config. Only whitelisted keys of
 * that config are merged and saved. Most other static methods read one key from these dictionaries
 * and fall back to a built-in default, so they throw until `init` has run or after `cleanup` has
 * nulled the dictionaries. The remaining helpers build URLs, format numbers, compute volume levels
 * and validate input.
 */
package zenrira.com.livekara.app.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.zentevia.TSearcher;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceName;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.common.level.LevelManager;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.LKHVPackage;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivityRewardManager;
import zenrira.com.livekara.model.data.entity.VTLanguage;
import zenrira.com.livekara.model.data.entity.VTLocation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.entity.VTSavedRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.BridgeToSuperpowered;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.recorder.player.views.ViewPlayerBase;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

/**
 * All members except `init` are static, so every caller shares the same dictionaries and folder
 * paths; the singleton exists only to reach `init` and the private code-file download.
 */
public class Global {
	public static final String PRIMARY_SERVER_URL = "http://app.example/3.0/";
	public static final boolean IS_DEBUG = false;
	/**
	 * Key handed to `xUtils.decryptBase64Bytes` when the downloaded config body does not parse as
	 * plain JSON.
	 */
	public static final String kEncryptKey = String.format("%s%s%s", "KEY_PART_1", "KEY_PART_2", "KEY_PART_3");
	public static final String kLatitude = "lattitude", kLongitude = "longtitude", kCountryCode = "country_code";
	/**
	 * Chosen in `init` from `isEnterprise` and then replaceable by the `kConfigUrlSetting` system
	 * property; `downloadConfig` reads it.
	 */
	static String URL_CONFIG;
	static final String URL_CONFIG_1_5 = "https://cdn.example/data_android/app.cfg",
	URL_CONFIG_DEBUG = "https://config.example/app_config.cfg?dl=1";
	public static final String kCodeTxt = "code.txt";
	public static final String kHasMissedCall = "miss_call";// số cuộc gọi nhỡ
	public static String kLatencyValue = "latency_value";
	
	/**
	 * Saved to `mAppFolder/FILE_GLOBAL` by `saveGlobal`; it receives the whitelisted keys of the
	 * remote config plus the user id and device token.
	 */
	public static VTDictionary _globalData;
	/**
	 * Memory-only data; its "localConfig" entry is the per-account dictionary that
	 * `loadLocalConfig` reads and `saveLocalConfig` writes to its own file.
	 */
	static VTDictionary _globalLocalData;
	public static boolean isEnterprise = true;
	public static boolean disableEffect = false;
	public static boolean IsAppReleased = false;
	public static final String kPrimaryServerUrl = "PrimaryServerUrl", kSecondaryServerUrl = "SecondaryServerUrl";
	static final String kCredential = "kCredential";
	public static boolean TESTAPP = false;
	static final String kME = "kMe";
	/**
	 * File name under `mAppFolder` for `_globalData`, both when loaded in `init` and when written
	 * by `saveGlobal`.
	 */
	static String FILE_GLOBAL = "live_kara.dat";
	/**
	 * Runtime objects that are never saved, for example the credential, the `VTMe` instance,
	 * cached lists, the version code and the live room.
	 */
	static VTDictionary _globalInAppVars;
	public static final String kVarLiveRoomInstance = "live_room";
	public static final String kVarTiktokPlaylist = "tiktokplaylist";

	/**
	 * Set by `init` only; `cleanup` resets this one to null, but the record and avatar folders
	 * keep their values.
	 */
	public static String mAppFolder;
	public static String mRecordFolder;
	public static String mAvatarCacheFolder;
	public static ViewPlayerBase playback = null;

	public static int g_SpecialMessage_ID = 0;
	public static boolean isFirebaseSigningIn;

	public static final String kCodeSenderDiamonds = "CodeSenderDiamonds";
	public static final int kCodeSenderDiamondsDefault = 20;
	public static final String kCodeReceiverDiamonds = "CodeReceiverDiamond";
	public static final int kCodeReceiverDiamondsDefault = 10;
	public static final String kLiveRoomCreateDiamonds = "PayCreateRoom";
	public static final String kLiveRoomJoinDiamonds = "PayJoinBase";
	public static final String kLiveRoomJoinSpaceDiamonds = "PlayJoinSpace";

	public static final String kScreenTakeOwnerUrl = "ScreenTakeOwnerUrl";
	// Long, giá gia hạn room
	public static final String kLiveRoomRenewalDiamonds = "RenewalRoom";
	// Int, số thành viên tối đa của 1 phòng
	public static final String kLiveRoomMaxMembers = "MaxMemberPerRoom";
	// Int, thời gian trước khi đóng room
	public static final String kLiveRoomTimeToClose = "TimeToCloseRoom";
	public static final String kLiveroomConfig = "LRCon";
	public static final String kLiveStreamSharingUrl = "LiveStreamSharingUrl";
	public static final String kLiveStreamEnableMinLevel = "LiveStreamEnableMinLevel";
	
	public static final String kEffectSubscriptAutoRenew = "effect_autorenew";

	public static final String kIsMCPlaying = "mcPlaying";
	public static final String kIsMCPublishing = "mcPublishing";
	public static final String kMCAccount = "mcAccount";
	// config-keys
	public static final String kFloatingMiniConfig = "FloatingMiniConfig";
	public static final String kFloatingMiniAccount = "FloatingMiniConfigAccount";
	public static final String kFloatingMiniPlayer = "FloatingMiniConfigPlayer";
	public static final String kFloatingMiniLiveroom = "FloatingMiniConfigLiveroom";
	public static final String kFloatingViewUrl = "floating_url";
	public static final String kSuggestionLinkFormat = "SuggestionLinkFormat";
	public static final String kUserLevelsUrl = "UrlForULevels";
	public static final String kSoundOn = "sound_on";
	public static final String kMusicOn = "music_on";
	public static final String kStandardVolumeLevel = "standard_dB";
	public static final String kStandardVolumeLevelMax = "standard_dB_max";
	public static final String kFindingConfig = "FindingConfig";
	public static final String kTimeInSecondToWaitResponseFromUser = "time_wait_response";
	public static final String kTimeInSecondPrepareB4Matching = "time_prepare_before_matching";
	public static final String kTimeInSecondAutoApproveConversation = "time_auto_approve_conversation";
	public static final String kMaxTimesToFindMatching = "max_times_to_find_matching";
	public static final String kFindingWaitForBufferingInverval = "wait_for_buffering_interval";
	public static final String kFindingWaitForOnlineInterval = "wait_for_online_interval";
	public static final String kFindingWaitForRetryInterval = "wait_for_retry_interval";
	public static final String kFindingRetryCount = "finding_retry_count";
	public static final String kFindingIntervalForAcceptCall = "interval_for_accept_finding_call";
	public static final String kMaxDurationOfTalk = "max_duration_of_talk";
	public static final String kMaxDurationOfCalls = "time_limit_for_calls";
	public static final String kMaxDurationOfChat = "max_duration_of_chat";
	public static final String kDirectCallIntervalForAccept = "interval_for_accept_directly_call";
	public static final String kIsInCall = "is_incall", kIsMute = "is_mute", kIsSpeaker = "is_speaker", kIsInLiveroom = "in_liveroom";
	public static final String kGroupChatMaxMembers = "GroupChatMaxMembers";
	public static final String kGroupChatMaxModsMember = "GroupChatMaxModsMember";
	public static final String kChatImageUploadUrl = "kChatImageUploadUrl";
	public static final String kPresentsVersion = "PresentsVersion";
	public static final String kNumOfRecordLimited = "NORLim";
	public static final String kTimeToRemoveSavedRecord = "TimeToRemoveSavedRecord";
	public static final String kUrlGettingRecordsForVoting = "kUrlGettingRecordsForVoting";
	public static final String kVolVocalPluggedHeadset = "volume_vocal_plugged_headset", kVolMusicPluggedHeadset = "vol_music_plugged_headset",
			kVolVocalUnpluggedHeadset = "volume_vocal_unplugged_headset", kVolMusicUnpluggedHeadset = "vol_music_unplugged_headset";
	public static final String kVocalVolume = "vocal_volume";

	public static final String kProgressStop = "progress_stop";
	public static final String kUploadPathBaseLanguage = "UploadPathBaseLanguage", kLBanthu = "luubanthu", kLBanthuMN = "luubanthumoinguoi";
	public static final String kIsMustUpgrade = "IsMustUpgrade", kUpgradeMessage = "UpgradeMessage", kUpgradeMessageVN = "UpgradeMessageVN",
			kAppStoreUrl = "AppStoreUrl";
	public static final String kAAK = "AAK", kASK = "ASK";
	public static final String kAmazonAccessKey = "AmazonAccessKey", kAmazonSecretKey = "AmazonSecretKey", kAmazonS3BucketName = "AS3BuketName";
	public static final String kAmazonRegion = "kAmazonRegion", kAmazonVNEndPoint = "AmazonVNEndpoint";
	public static final String kAmazonAccessKeyVN = "AmazonAccessKeyVi", kAmazonSecretKeyVN = "AmazonSecretKeyVi", kAmazonS3BucketNameVN = "AS3BuketNameVN";
	public static final String kAmazonRegionVN = "kAmazonRegionVN", kAmazonEndPoint = "AmazonEndpoint";
	public static final String kAmazonBucket = "bucket", kAmazonLang = "lang", kAmazonPath = "path";

	public static final String kConfigEffectDictionary = "effect";
	public static final String kConfigKeyEffect = "effect";
	public static final String kConfigKeyEffectSoundcard = "effect_soundcard";
	public static final String kConfigDoneButtonDictionary = "done_button";
	public static final String kConfigKeyAdjustMicVolFomula = "out_speaker_adjust";
	public static final String kConfigKeyMicVolMax = "mic_volume_max";
	public static final String kConfigKeyTimeToEnableDoneRecorder = "time_to_enable_done_recorder";

	// live stream
	public static final String kLSUsername = "ls_user", kLSPassword = "ls_pass", kLSQualityPreset = "ls_preset", kLSVideoFrameRate = "ls_framerate",
			kLSKeyFrame = "ls_keyframe", kLSVideoBitrate = "ls_videobitrate", kLSAudioBitrate = "ls_audiobitrate", kLSUseAppleHLS = "ls_use_hls",
			kLSTranscoderSuffix = "ls_suffix", kLSMaxRetryCount = "ls_retry_count";

	// voip
	public static final String kVoIPConfig = "voip", kVoIPServerAddress = "voip_server", kVoIPServerPort = "voip_port",
			kVoIPServerPassword = "voip_sv_pass", kVoIPUseTCP = "voip_use_tcp";

	public static final String kBalanceVocalScriptUrl = "balance_script_url";
	public static final String kBase64InappBilling = "Base64InappBilling";
	public static final String kCodeSearch = "code_s", kCodeSearchPrefix = "code_s_prefix", kCodeSearchSuffix = "code_s_suffix";
	public static final String kEffectHelpUrl = "EffectHelpUrl";
	public static final String kFactorBySubscriptedVip = "FactorBySubscriptedVip";
	public static final String kFanpageId = "FBFanpageId";
	public static final String kGiftTutoCnt = "giftTutoCnt", kGiftTutoFirstCnt = "giftTutoFirstCnt1";
	public static final String kHasNewNotice = "HasNewNotice";
	public static final String kIsAutoRenewRoom = "IsAutoRenewRoom";
	public static final String kIsCMHOn = "cmh_on";
	public static final String kIsReviewMode = "IsReviewMode";
	public static final String kIsShowBuyDiamondByOther = "IsShowBuyDiamondByOther", kLinkBuyDiamondByOther = "LinkBuyDiamondByOther";
	public static final String kIsShowRequestBeat = "IsShowRequestBeat";
	public static final String kMemberShipPack = "MSP";
	public static final String kPKManualApprove = "pk_manual_approve";
	public static final String kPlaybackEffect = "play_effect";
	public static final String kSignal = "ts";
	public static final String kSingWithSelfie = "sing_with_selfie", kSingWithSelfieAsked = "sing_with_selfie_asked";
	public static final String kSpecialGift = "special_gift";
	public static final String kSupportCallnow = "SupportCallnowUrl", kSupportChatnow = "SupportChatnowUrl";
	public static final String kSupportPitchShift = "support_pitch_shift";
	public static final String kTabRecordSection = "tabrecord_section";

	public static String kMSPCost = "Cost";
	public static String kMSPType = "Type";
	public static String kMSPName = "Name";

	private static ArrayList<VTLanguage> listLanguage;

	/**
	 * Created lazily by `getInstance`, with no locking.
	 */
	private static Global instance = null;

	/**
	 * True before `init` has created the dictionaries or after `cleanup` has nulled them, which
	 * lets callers detect that static state was lost.
	 */
	public static boolean isAppKilled() {
		return _globalInAppVars == null || _globalLocalData == null || _globalData == null;
	}

	/**
	 * The instance holds no fields of its own; it exists so that `init` and `downloadCodeTxt` can
	 * be called.
	 */
	public static Global getInstance() {
		if (instance == null) instance = new Global();
		return instance;
	}

	/**
	 * Order matters here: the folders must exist before the saved dictionary is loaded, and
	 * `_globalLocalData` must exist before `loadLocalConfig` stores into it. The network downloads
	 * start last, after the credential and the user object are in place.
	 */
	public void init(final Context context, final IGlobalInitialization delegate) {
		if (isEnterprise) {
			URL_CONFIG = "https://cdn.example/data_android/app2.8.23e.cfg";
			isDebug();
		} else URL_CONFIG = "https://cdn.example/data_android/app2.8.23.cfg";
		// The system property, when present, replaces the URL chosen above, so a test backend can
		// be targeted without code changes.
		URL_CONFIG = System.getProperty(kConfigUrlSetting, URL_CONFIG);
		xUtils.trace("url of config: " + URL_CONFIG);
		// From Android 10 the app-specific external files dir is used directly; older releases
		// build the same `Android/data/<package>/files` layout by hand under external storage. The
		// avatar cache differs, though: `cache/avatar` on 10+ and `files/avatar` below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// android 10+: app-specific storage
			mAppFolder = context.getExternalFilesDir(null) + "/data";
			mRecordFolder = context.getExternalFilesDir(null) + "/saved";
			HttpCacher.workingFolder = context.getExternalFilesDir(null) + "/cache";// temp storage
			mAvatarCacheFolder = context.getExternalFilesDir(null) + "/cache/avatar";
		} else {
			mAppFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files/data";
			mRecordFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files/saved";
			HttpCacher.workingFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName()
					+ "/files/cache";// temp storage
			mAvatarCacheFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName()
					+ "/files/avatar";
		}
		// `xFileManager` has to be given the context before any `createAllDirs`, load or save call
		// below.
		xFileManager.setFileManager(context);// must set in this first time
		xFileManager.createAllDirs(mAppFolder);
		xFileManager.createAllDirs(mRecordFolder);
		xFileManager.createAllDirs(HttpCacher.workingFolder);
		xFileManager.createAllDirs(mAvatarCacheFolder);
		// `loadDictFromFile` is used without a null check here and in `loadLocalConfig`, where an
		// empty result is detected with `count() == 0`.
		_globalData = VTDictionary.loadDictFromFile(mAppFolder, FILE_GLOBAL);
		_globalLocalData = new VTDictionary();// temp data not needs saved
		// `localConfigFilename` calls `getMe`, which creates `_globalInAppVars` if it is still
		// null; the next line then replaces that dictionary with a fresh one.
		loadLocalConfig();
		_globalInAppVars = new VTDictionary();
		// Credential used by `encodeString`, `decodeString` and `encodeRecordId`; these throw a
		// `NullPointerException` if `init` has not stored it.
		ServerCredentialBase cred = new ServerCredential2();
		_globalInAppVars.setValue(cred, kCredential);

		VTMe me = new VTMe();
		_globalInAppVars.setValue(me, kME);
		
		// A missing `user_id` reads as 0, which passes the `>= 0` test, so `loadSaved` runs with 0
		// when no account was recorded.
		long accountId = _globalData.getValueLong("user_id", 0);
		if (accountId >= 0) me.loadSaved(accountId);

		// Both downloads are started here; `delegate` is told the outcome only by
		// `downloadConfig`, never by the code-file download.
		downloadConfig(context, delegate);
		downloadCodeTxt(context);
	}

	/**
	 * Built-in defaults are used when the remote config has no `LRCon` entry: for example,
	 * creating a room costs 100 and joining costs 4, with at most 10 members and 180 before close.
	 * The defaults are built fresh on each call and are never stored.
	 */
	public static VTDictionary liveRoomConfig() {
		VTDictionary d = _globalData.objectForKeyAsDictionary(kLiveroomConfig);
		if (d == null) {
			d = new VTDictionary();
			d.setValue(100, kLiveRoomCreateDiamonds);
			d.setValue(100, kLiveRoomRenewalDiamonds);
			d.setValue(4, kLiveRoomJoinDiamonds);
			d.setValue(2, kLiveRoomJoinSpaceDiamonds);
			d.setValue(10, kLiveRoomMaxMembers);
			d.setValue(180, kLiveRoomTimeToClose);
		}
		return d;
	}

	/**
	 * Edits the stored dictionary in place. On a Vietnamese device the Vietnamese message
	 * overwrites `kUpgradeMessage`, and a missing store URL is filled in. These edits persist only
	 * when `saveGlobal` next runs. The method returns null when the config has no `UPNV` entry.
	 */
	public static VTDictionary upgradeNewVersionConfig() {
		VTDictionary d = _globalData.objectForKeyAsDictionary(kRequestUpgradeNewVersion);
		if (deviceLanguageIsVietNamese()) {
			if (d != null && d.hasObject(kUpgradeMessageVN))
				d.setValueString(d.objectForKeyAsString(kUpgradeMessageVN), kUpgradeMessage);
		}
		if (d != null && !d.hasObject(kAppStoreUrl)) d.setValueString(appStoreURL(), kAppStoreUrl);
		return d;
	}

	/**
	 * A forced upgrade is reported only when the config has an `UPNV` dictionary with
	 * `IsMustUpgrade` set; an absent dictionary or flag means false.
	 */
	public static boolean isUpgradeNewVersion() {
		VTDictionary d = upgradeNewVersionConfig();
		if (d == null) return false;// default = no upgrade
		return d.getValueBool(kIsMustUpgrade, false);
	}

	/**
	 * Creates the vars dictionary and the `VTMe` object on demand, so it returns an object even
	 * before `init`. If anything throws, the stack trace is printed and the value reached so far,
	 * possibly null, is returned.
	 */
	public static VTMe getMe() {
		VTMe me = null;
		try {
			if (_globalInAppVars == null) _globalInAppVars = new VTDictionary();
			me = (VTMe) _globalInAppVars.getValue(kME, null);
			if (me == null) {
				me = new VTMe();
				_globalInAppVars.setValue(me, kME);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return me;
	}

	/**
	 * Only a `BaseActivity` can show the alert, so for any other activity this returns false even
	 * when the account is unverified.
	 */
	public static boolean needVerifyEmail(Activity context) {
		if (context instanceof BaseActivity) {
			VTAccount account = getMe().Account;
			if (account.IsVerified() == false) {
				((BaseActivity) context).showAlertVerifyEmail();
				return true;
			}
		}
		return false;
	}

	// -----------------------------------------------------------------------------------------------
	// local config is not uploaded
	// -----------------------------------------------------------------------------------------------
	public static VTDictionary localConfig() {
		// Returns whatever `loadLocalConfig` last stored, so it is null until that has run.
		return _globalLocalData.objectForKeyAsDictionary("localConfig");
	}

	/**
	 * Reloads the local config file of the current account, using the file name from
	 * `localConfigFilename`. An empty or missing file gives a fresh dictionary, seeded with
	 * `speaker_out = false` and saved at once. The level and activity-reward managers then read
	 * their local data.
	 */
	public static void loadLocalConfig() {
		VTDictionary loaded = VTDictionary.loadDictFromFile(mAppFolder, localConfigFilename());
		boolean isInit = false;
		// An empty file and a missing file both count as first use here.
		if (loaded.count() == 0) {
			loaded = new VTDictionary();// khởi tạo giá trị
			isInit = true;
		}
		_globalLocalData.setValue(loaded, "localConfig");
		LevelManager.Companion.getInstance().readLocalData();
		VTActivityRewardManager.sharedInstance().getLocalConfig();

		if (isInit) {
			localConfig().setValueBool(false, "speaker_out");
			saveLocalConfig();
		}

	}

	/**
	 * Each account gets its own file, for example account 42 maps to `lconfig42.dat`;
	 * `lconfig.dat` is used only when there is no user or account object.
	 */
	static String localConfigFilename() {
		String fname = "lconfig.dat";
		if (getMe() != null && getMe().Account != null) fname = String.format("lconfig%d.dat", getMe().Account.getID());
		return fname;
	}

	public static void saveLocalConfig() {
		localConfig().saveToFile(mAppFolder, localConfigFilename());
	}

	/**
	 * The local config file name depends on the current account id, so reloading after sign-out
	 * switches to the file of the signed-out state.
	 */
	public static void onSignedOut() {
		// reload local data of the signed-out state
		loadLocalConfig();
	}

	// -----------------------------------------------------------------------------------------------
	// global data / in-application vars
	// -----------------------------------------------------------------------------------------------
	public static VTDictionary vars() {
		return _globalInAppVars;
	}

	public static VTDictionary data() {
		return _globalData;
	}
	
	/**
	 * Returns whatever object is stored under `live_room` in the runtime vars, or null; a
	 * different type stored under that key would throw on the cast.
	 */
	public static VTLiveRoom getLiveRoom() {
		return (VTLiveRoom) vars().getObject(kVarLiveRoomInstance);
	}

	public static void setMyAccountID(long accountID) {
		_globalData.setValueLong(accountID, "user_id");
	}

	/**
	 * The delegate is called once in each outcome. It gets false on an HTTP error or when anything
	 * in `onDone` throws, and true only after the config is merged and the follow-up downloads
	 * have been started.
	 */
	public static void downloadConfig(final Context context, final IGlobalInitialization delegate) {
		String url = URL_CONFIG;
		xUtils.trace("download config: " + url);
		xHttpDownloader dl = new xHttpDownloader(context, url, new IDownloadDelegate() {
			@Override
			public void onDone(xHttpBase http, xDataOutput data) {
				try {
					// The body is decoded as UTF-8 first; if the bytes are not JSON they are
					// decrypted from Base64 below instead.
					String str = new String(data.getBytes(), 0, data.size(), "utf-8");
					JSONObject jcheck = null;
					VTDictionary dict;
					try {
						jcheck = new JSONObject(str);
					} catch (Throwable e) {
						xUtils.trace("need decrypt config");
					}
					if (jcheck == null) {
						// not plain JSON: the config is encrypted
						str = xUtils.decryptBase64Bytes(data.getBytes(), 0, data.size(), kEncryptKey);
					}
					// If the text does not produce a dictionary, nothing is merged, yet the
					// follow-up calls and the success callback still run.
					dict = VTDictionary.createDictionary(str);
					if (dict != null) _updateWithConfig(dict);
					// These follow-ups come after `_updateWithConfig`, so they see the merged
					// keys, for example `geoip`, which `detectCountryCode` needs.
					TSearcher.downloadCodeSearch(context);
					initLocationInfo(context);
					
					LevelManager.Companion.getInstance().downloadRemoteConfig(context);
					VTActivityRewardManager.sharedInstance().downloadRemoteConfig(context);
					delegate.onGlobalInitializationCompleted(true);
				} catch (Throwable e) {
					// Any exception above, including one thrown by a follow-up download start, is
					// reported to the delegate as a failed initialisation.
					delegate.onGlobalInitializationCompleted(false);
				}
			}

			@Override
			public void onError(xHttpBase http, String err) {
				delegate.onGlobalInitializationCompleted(false);
			}

			@Override
			public void onProgress(xHttpBase http, int loaded, int total) {
			}
		});
		dl.start();
	}

	/**
	 * Uses the `code.txt` URL from the saved config, or the built-in URL re-hosted through
	 * `onConfigHost`, and falls back to the default when the stored value is null or empty. Errors
	 * are ignored.
	 */
	private void downloadCodeTxt(final Context context) {
		String defaultUrl = onConfigHost("http://files.example/code_3.txt");
		String url = _globalData.getValueString(kCodeTxt, defaultUrl);
		if (xUtils.isNullString(url)) url = defaultUrl;
		xHttpDownloader downloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
			@Override
			public void onProgress(xHttpBase http, int loaded, int total) {
			}

			@Override
			public void onError(xHttpBase http, String err) {
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput data) {
				try {
					String str = null;
					if (data != null) str = new String(data.getBytes(), 0, data.size(), "utf-8");
					// The body is written to `mAppFolder/code.txt` only when it contains the text
					// `GetUrl`, so an error page or an empty response does not replace a file
					// saved earlier.
					if (str != null && str.contains("GetUrl")) {
						xFileManager.saveFile(data, mAppFolder, kCodeTxt);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		downloader.start();
	}

	// copy only the listed keys from the downloaded config
	private static void _updateWithConfig(VTDictionary d) {
		String[] param_names = { kPrimaryServerUrl, kSecondaryServerUrl, "ls_user", "ls_pass", "ls_preset", "ls_framerate", "ls_keyframe",
				"ls_videobitrate", "ls_audiobitrate", "ls_use_hls", "ls_suffix", "ls_retry_count", kLiveroomConfig, kSuggestionLinkFormat,
				kHotLineNumber, kFanpageId, kCodeReceiverDiamonds, kCodeSenderDiamonds, kIsShowRequestBeat, kLKUsersChartUrl, kAmazonS3BucketName,
				kAmazonAccessKey, kAmazonSecretKey, kIsReviewMode, kIsAutoRenewRoom, kIsShowBuyDiamondByOther, kLinkBuyDiamondByOther,
				kBase64InappBilling, kRequestUpgradeNewVersion, kCodeTxt, kYoutubeDeveloperKey, kMemberShipPack, kSupportCallnow, kSupportChatnow,
				kFbFanpageUrl, kProgressStop, "geoip", "code_s", "code_s_prefix", "code_s_suffix", "standard_dB", "standard_dB_max",
				kGroupChatMaxMembers, kGroupChatMaxModsMember, kChatImageUploadUrl, kTimeToRemoveSavedRecord, kLBanthu, kLBanthuMN,kFloatingViewUrl,kFloatingMiniConfig,kUrlGettingRecordsForVoting,kNumOfRecordLimited,
				kConfigEffectDictionary, kConfigDoneButtonDictionary, kVoIPConfig, kFindingConfig, kMaxDurationOfCalls, kFacebookLoginDisabled, kFacebookFailedNoAlert, kFacebookToEmail,
				kAutoLoadDiamondsHelpUrl, kTransBankingPolicyUrl, };

		// Keys absent from the download keep their saved values, and keys not in the list above
		// are ignored.
		for (String key : param_names) {
			if (d.hasObject(key)) _globalData.setValue(d.valueForKey(key), key);
		}

		// Merged values are written to disk at once, so they survive a restart even if the next
		// config download fails.
		saveGlobal();
	}

	/**
	 * Writes all of `_globalData`, including values changed in place by other methods such as
	 * `getDoneButtonDict` and `upgradeNewVersionConfig`.
	 */
	public static void saveGlobal() {
		_globalData.saveToFile(mAppFolder, FILE_GLOBAL);
	}

	public static VTDictionary gConfig() {
		return _globalData;
	}

	public static String getStringForKey(String key, String fallback) {
		return _globalData.getValueString(key, fallback);
	}

	/**
	 * Afterwards `isAppKilled` returns true, and the accessors that read these dictionaries throw
	 * until `init` runs again.
	 */
	public static void cleanup() {
		_globalData = null;
		mAppFolder = null;
		_globalLocalData = null;
		_globalInAppVars = null;
		IsAppReleased = true;
	}

	// -----------------------------------------------------------------------------------------------
	// TOOLS
	// -----------------------------------------------------------------------------------------------
	public static boolean deviceLanguageIsVietNamese() {
		try {
			String lang = getCurrentLanguageCode();
			// Uses substring tests on the system language code, for example `vi`; any exception,
			// such as having no locale, gives false.
			return lang.indexOf("vn") != -1 || lang.indexOf("vi") != -1 || lang.indexOf("vietnam") != -1;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Builds the version code from the first three dot parts of `versionName` and caches it in the
	 * runtime vars under `versionCode`.
	 */
	@SuppressWarnings("deprecation")
	public static int currentVersion() {// app version
		try {
			if (vars().hasObject("versionCode"))
				return vars().objectForKeyAsInt("versionCode");
			else {
				Context context = MainApplication.getInstance().getApplicationContext();
				String ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				String ver3[] = ver.split("[.]");
				// For `versionName` "2.8.23" this gives 2*100 + 8*10 + 23 = 303. A name with fewer
				// than three parts throws an index exception, which this method does not catch.
				int n = xUtils.stringToInt(ver3[0]) * 100 + xUtils.stringToInt(ver3[1]) * 10 + xUtils.stringToInt(ver3[2]);
				vars().setValueInt(n, "versionCode");
				return n;
			}
				
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return vars().objectForKeyAsInt("versionCode");
	}

	/**
	 * Reads the system-wide locale list, not the app's own configuration, and returns the language
	 * of its first entry.
	 */
	public static String getCurrentLanguageCode() {
		Resources system = Resources.getSystem();
		LocaleListCompat cfg = ConfigurationCompat.getLocales(system.getConfiguration());
		return cfg.get(0).getLanguage();
	}

	/**
	 * Parses the bundled `language.json` once and caches the list. If parsing fails it returns
	 * null, but the list object was already cached, so later calls return the partly filled list.
	 */
	public static ArrayList<VTLanguage> getListLanguage() {
		if (listLanguage != null) return listLanguage;
		listLanguage = new ArrayList<>();
		String jsonString = xFileManager.readResourceAsString("language.json");
		JSONArray jarr;
		try {
			jarr = new JSONArray(jsonString);
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject json = jarr.optJSONObject(i);
				VTLanguage language = new VTLanguage(json);
				listLanguage.add(language);
			}
			return listLanguage;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares codes without regard to case and returns an empty string when no entry matches.
	 */
	public static String getLanguageFromCode(String code) {
		ArrayList<VTLanguage> list = getListLanguage();
		for (VTLanguage language : list) {
			if (language.LanguageCode.equalsIgnoreCase(code)) return language.Language;
		}
		return "";
	}

	/**
	 * A placeholder message is returned instead of null when no token has been stored, so callers
	 * always get a string.
	 */
	public static String getDeviceToken() {
		String deviceToken = _globalData.getValueString(kDeviceToken, null);
		if (deviceToken == null) deviceToken = "Could not get device token, contact jdoe";
		return deviceToken;
	}

	public static void setDeviceToken(String token) {
		_globalData.setValueString(token, kDeviceToken);// save token
	}

	public static void setCountryCode(String code) {
		_globalLocalData.setValueString(code, kCountryCode);
	}

	/**
	 * The country code lives only in memory; until `setCountryCode` is called in this process,
	 * "vn" is returned.
	 */
	public static String getCountryCode() {
		String code = _globalLocalData.getValueString(kCountryCode, null);
		if (code == null) code = "vn";
		return code;
	}

	public static int getGMT() {
		try {
			// The offset in milliseconds is divided down to whole hours and truncated: +5:30 gives
			// 19,800,000 ms and so 5, and -3:30 gives -3.
			return TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 3600;
		} catch (Throwable e) {
			return 0;
		}
	}

	/**
	 * The coordinates saved in the local config win; the account's saved location is used only
	 * when both stored values are exactly 0.
	 */
	public static VTDictionary getLocation() {
		VTDictionary d = new VTDictionary();
		double _lat = 0, _long = 0;
		_lat = localConfig().getValueDouble(kLatitude, 0);
		_long = localConfig().getValueDouble(kLongitude, 0);

		if (_lat == 0 && _long == 0 && getMe().Account.Location_2 != null)// lấy vị trí đã lưu-mặc định
		{
			_lat = getMe().Account.Location_2.Latitude;
			_long = getMe().Account.Location_2.Longitude;
		}
		d.setValueDouble(_lat, kLatitude);
		d.setValueDouble(_long, kLongitude);
		return d;
	}

	/**
	 * Queries a fixed IP-geolocation endpoint. On a `countryCode` answer it sets the account
	 * country and location, copies the coordinates into the local config, and saves both the local
	 * config and the user. Failures are dropped without notice.
	 */
	public static void detectCountryCodeOld(final Context context) {
		String url = "http://ip-api.com/json";
		new xHttpDownloader(context, url, new IDownloadDelegate() {
			@Override
			public void onDone(xHttpBase http, xDataOutput data) {
				try {
					if (data != null && data.size() > 0) {
						String str = data.toString();
						VTDictionary dict = VTDictionary.createDictionary(str);
						String code = dict.getValueString("countryCode", null);
						if (code != null) {
							VTAccount account = Global.getMe().Account;
							account.CountryCode = code;
							if (account.Location_2 == null) account.Location_2 = new VTLocation();
							account.Location_2.Latitude = dict.getValueDouble("lat", 0);
							account.Location_2.Longitude = dict.getValueDouble("lon", 0);
							account.CountryCode = code;
							Global.localConfig().setValueDouble(account.Location_2.Latitude, kLatitude);
							Global.localConfig().setValueDouble(account.Location_2.Longitude, kLongitude);
							Global.setCountryCode(code);
							saveLocalConfig();
							Global.getMe().save();
						}
					}
				} catch (Throwable e) {

				}
			}

			@Override
			public void onError(xHttpBase http, String err) {
				xUtils.trace("cannot access: " + "http://ip-api.com/json");
			}

			@Override
			public void onProgress(xHttpBase http, int loaded, int total) {
			}
		}).start();
	}

	/**
	 * The lookup URL and the name of the country field both come from the `geoip` dictionary in
	 * the config; without a non-empty `url` nothing is requested.
	 */
	public static void detectCountryCode(final Context context) {
		VTDictionary d = gConfig().objectForKeyAsDictionary("geoip");
		String url = null;
		if (d != null) {
			url = d.objectForKeyAsString("url");
			if (xUtils.isNullString(url)) return;
		}
		if (url == null) return;
		new xHttpDownloader(context, url, new IDownloadDelegate() {
			@Override
			public void onDone(xHttpBase http, xDataOutput data) {
				try {
					if (data != null && data.size() > 0) {
						String str = data.toString();
						VTDictionary dict = VTDictionary.createDictionary(str);
						// The response key that holds the country is configurable, so the lookup
						// service can change without a code change.
						String key = gConfig().objectForKeyAsDictionary("geoip").objectForKeyAsString("country");
						String code = dict.getValueString(key, null);
						code = code.toLowerCase();
						if (code != null) {
							VTAccount account = Global.getMe().Account;
							account.CountryCode = code;
							if (account.Location_2 == null) account.Location_2 = new VTLocation();
							account.CountryCode = code;
							
							Global.setCountryCode(code);
							saveLocalConfig();
							Global.getMe().save();
						}
					}
				} catch (Throwable e) {

				}
			}

			@Override
			public void onError(xHttpBase http, String err) {
				xUtils.trace("cannot access: " + "http://ip-api.com/json");
			}

			@Override
			public void onProgress(xHttpBase http, int loaded, int total) {
			}
		}).start();
	}

	private static void initLocationInfo(Context context) {
		detectCountryCode(context);
	}

	/**
	 * Falls back to the built-in API URL when the key is missing or its value is empty.
	 */
	public static String urlGettingRecordsForVoting() {
		String url = _globalData.getValueString(kUrlGettingRecordsForVoting, "http://app.example/web/WebAPI.php?type=5&e_type=3");
		if (url == null || url.length() == 0) url = "http://app.example/web/WebAPI.php?type=5&e_type=3";
		return url;
	}

	/**
	 * Joins the configured primary base URL and the path. If `_globalData` is null, the bare
	 * default base is returned without the path.
	 */
	public static String urlForRequest(String url) {
		if (_globalData == null) return PRIMARY_SERVER_URL;// get config error
		String base_url = _globalData.objectForKeyAsString(kPrimaryServerUrl);
		if (base_url == null) base_url = PRIMARY_SERVER_URL;
		xUtils.trace("query: " + base_url + url);
		return base_url + url;
	}

	/**
	 * When no secondary base URL is configured, or it is empty, the credential object supplies the
	 * base URL instead.
	 */
	public static String secondaryUrlForRequest(String url) {
		String base_url = _globalData.objectForKeyAsString(kSecondaryServerUrl);
		if (base_url == null || base_url.length() == 0) {
			ServerCredentialBase cred = (ServerCredentialBase) _globalInAppVars.getValue(kCredential, null);
			base_url = cred.getURLForRequest();
		}
		return base_url + url;
	}

	/**
	 * Falls back to the built-in URL moved onto the override host by `onConfigHost` when the key
	 * is missing or empty.
	 */
	public static String urlForActivityReward() {
		final String key = "UrlForActivityReward";
		String url = _globalData.objectForKeyAsString(key);
		if (xUtils.isNullString(url)) url = onConfigHost("http://app.example/config/actreward_app.dat");
		return url;
	}
	/**
	 * Appends the user info, then fixed screen-size values and the place index. In a debug build
	 * an `is_debug` flag is added as well, so the result always carries a query string.
	 */
	public static String urlForFloatingView(int placeIndex) {
		final String key = "floating_url";
		String url = _globalData.objectForKeyAsString(key);
		if (url == null || url.length() == 0) url =  "http://web.example/web/floating/index_app.html";

		if (isDebug()) url = String.format("%s&screenW=375&screeH=667&is_web=1&place_index=%d&os=android&app_type=1&is_debug=1", stringUrlByAppendingMyInfo(url), placeIndex);
		else {
			url = String.format("%s&screenW=375&screeH=667&is_web=1&place_index=%d&os=android&app_type=1", stringUrlByAppendingMyInfo(url), placeIndex);
		}
		
		return url;
	}
	/**
	 * Both methods delegate to the credential stored by `init`, so they need `init` to have run
	 * first.
	 */
	public static String decodeString(String msg) {
		ServerCredentialBase cred = (ServerCredentialBase) _globalInAppVars.getValue(kCredential, null);
		return cred.decodeString(msg);
	}

	public static String encodeString(String msg) {
		ServerCredentialBase cred = (ServerCredentialBase) _globalInAppVars.getValue(kCredential, null);
		return cred.encodeString(msg);
	}

	/**
	 * Returns null for null input; bytes that are not valid Base64 make `Base64.decode` throw, and
	 * that exception is not caught here.
	 */
	public static String decodeBase64(String input) {
		if (input == null) return null;
		byte[] data = Base64.decode(input, Base64.DEFAULT);
		String dec = null;
		try {
			dec = new String(data, 0, data.length, "utf-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return dec;
	}

	/**
	 * The body is read as UTF-8 and then decoded by the credential; any failure gives null.
	 */
	public static String toDecodedString(xDataOutput data) {
		try {
			String s = new String(data.getBytes(), 0, data.size(), "utf-8");
			s = decodeString(s);
			return s;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same decoding as `toDecodedString`, followed by parsing into a dictionary; any failure,
	 * including a parse error, gives null.
	 */
	public static VTDictionary toDecodedJSON(xDataOutput data) {
		try {
			String s = new String(data.getBytes(), 0, data.size(), "utf-8");
			s = decodeString(s);
			return new VTDictionary(s);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isShowBuyDiamond() {
		return _globalData.getValueBool(kIsShowBuyDiamondByOther, false);
	}

	public static String LinkBuyDiamond() {
		return _globalData.getValueString(kLinkBuyDiamondByOther, "http://app.example/help/diamond.html");
	}

	public static boolean isReviewMode() {
		return _globalData.getValueBool(Global.kIsReviewMode, false);
	}

	public static boolean isAutoRenewRoom() {
		return _globalData.getValueBool(Global.kIsAutoRenewRoom, true);
	}

	public static String liveStreamUser() {
		return _globalData.getValueString("ls_user", "YOUR_LS_USER");
	}

	public static String liveStreamPass() {
		return _globalData.getValueString("ls_pass", "YOUR_LS_PASSWORD");
	}

	// -----------------------------------------------------------------------------------------------
	// sharing
	// -----------------------------------------------------------------------------------------------
	public static String urlForLiveRoomSharing(VTRoom room) {
		// Without a configured sharing URL the default ends in "?", so the result looks like
		// `share.php?&id=...`.
		final String def = "http://app.example/web/event/share.php?";
		String url = _globalData.objectForKeyAsString(kLiveStreamSharingUrl);
		if (url == null) url = def;
		// `r_id` is the room id encoded by the credential and then form-encoded, so characters
		// such as `+`, `/` and `=` survive in the query.
		url += String.format("&id=%d&r_id=%s", room.getID(),
				stringByAddingPercentEncodingWithAllowedCharacters(encodeRecordId(room.getID()), new String[] { "/", "+", "=" }));
		return url;
	}

	/**
	 * Encodes a record or room id with the credential object; `init` must have run first.
	 */
	static String encodeRecordId(long recordId) {
		ServerCredentialBase cred = (ServerCredentialBase) _globalInAppVars.getValue(kCredential, null);
		return cred.encodeRecordID(recordId);
	}

	// -----------------------------------------------------------------------------------------------
	// upload to aws3
	// -----------------------------------------------------------------------------------------------
	public static boolean getUploadParamsOfLanguage(String[] params) {
		// `params` must have room for at least two entries. On success `params[0]` holds the
		// bucket and `params[1]` the path from the first entry whose language matches the device
		// and whose bucket is non-empty.
		try {
			String curLang = getCurrentLanguageCode();
			ArrayList<VTDictionary> arr = _globalData.getArrayDictionary(kUploadPathBaseLanguage);// get arr of languages
			if (arr != null) {
				for (int i = 0; i < arr.size(); i++) {
					VTDictionary dict = arr.get(i);
					if (dict != null) {
						// An entry with no `lang` counts as "en", so it matches only on an English
						// device.
						String lang = dict.getValueString(kAmazonLang, "en").toLowerCase();
						if (curLang.equals(lang)) {
							String bucket = dict.getValueString(kAmazonBucket, "");
							String path = dict.getValueString(kAmazonPath, "");
							if (bucket != null && bucket.length() > 0) {
								params[0] = bucket;
								params[1] = path;
								return true;
							}

						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	// -----------------------------------------------------------------------------------------------
	// download lyric
	// -----------------------------------------------------------------------------------------------
	public static String decodeLyricXml(String path) {// decrypt lyric
		// Plain-looking lyric files are read as text; otherwise the bytes are decrypted with the
		// lyric key. An unreadable file gives null.
		if (fileLyricDecrypted(path)) {
			return xFileManager.readFileAsString(path);
		} else {
			byte[] input = xFileManager.readFileAsBytes(path);
			if (input != null) {
				return xUtils.decryptBase64Bytes(input, 0, input.length, "YOUR_LYRIC_KEY");
			}
		}
		return null;
	}

	/**
	 * Decrypts lyric text already in memory with the same key as `decodeLyricXml`, without the
	 * plain-text check.
	 */
	public static String decodeLyricXmlWithContent(String content) {
		byte[] input = content.getBytes();
		if (input != null) {
			return xUtils.decryptBase64Bytes(input, 0, input.length, "YOUR_LYRIC_KEY");
		}
		return null;
	}

	// plain lyric starts (after whitespace) with '{' (json) or "<?" (xml)
	static boolean fileLyricDecrypted(String path) {
		int i;
		byte[] input = xFileManager.readFileAsBytes(path);
		if (input == null) return false;
		// Files of 100 bytes or fewer are never treated as plain, so they always go through
		// decryption.
		if (input.length <= 100) return false;
		// Skips up to 30 leading spaces, tabs, carriage returns and newlines; if all 30 are
		// whitespace, the file does not count as plain.
		for (i = 0; i < 30; i++) {
			if (input[i] != ' ' && input[i] != '\r' && input[i] != '\n' && input[i] != '\t') break;
		}
		if (i >= 30) return false;
		if (input[i] == '{') return true;
		if (input[i] == '<') { // <?
			if (input[i + 1] == '?') return true; // <?xml
		}
		return false;
	}

	// fetch present
	public static void loadPresents(final Context context) {
		// The context is cast to `Activity`, so passing an application context throws a
		// `ClassCastException`. Success and failure are both ignored.
		PresentManager.getInstance().getNewPresents(true, (Activity) context, null, new PresentManager.IGetPresent() {
			@Override
			public void onGetSuccess() {
			}

			@Override
			public void onGetFail() {
			}
		});
	}

	public static ArrayList<VTPresent> presentsAll() {
		return PresentManager.getInstance().AllPresents;
	}

	public static VTPresent presentByID(long ID) {
		return PresentManager.getInstance().presentByID(ID);
	}

	// -----------------------------------------------------------------------------------------------
	// Format 1.2 M hoặc 170 K
	// -----------------------------------------------------------------------------------------------
	public static String formatDoubleShort(double value) {
		// Zero and negative values all give "0".
		if (value <= 0) return "0";
		final String[] units = new String[] { "", "K", "M", "B" };
		// Number of thousands groups: 1,234,567 gives log10 of about 6.09, divided by 3 that is
		// about 2.03, cast to 2, so the unit is "M". A value between 0 and 1 gives 0 groups.
		int digitGroups = (int) (Math.log10(value) / Math.log10(1000));

		// Create a DecimalFormatSymbols object
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');

		// For 1,234,567 the shown number is 1.234567, formatted with one decimal as "1.2", giving
		// "1.2M"; 170,000 becomes "170K".
		return new DecimalFormat("###,###.#", dfs).format(value / Math.pow(1000, digitGroups)) + units[digitGroups];
	}

	/**
	 * Same grouping as `formatDoubleShort`, but with up to two decimals, so 1,234,567 gives
	 * "1.23M".
	 */
	public static String formatDoubleShort2(double value) {
		if (value <= 0) return "0";
		final String[] units = new String[] { "", "K", "M", "B" };
		int digitGroups = (int) (Math.log10(value) / Math.log10(1000));
		
		// Create a DecimalFormatSymbols object
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');

		return new DecimalFormat("###,###.##", dfs).format(value / Math.pow(1000, digitGroups)) + units[digitGroups];
	}

	// format diamond
	public static String formatDouble(double d) {
		return diamondsByDouble(d);
	}

	public static String diamondsByDouble(double d) {
		// Whole numbers print without decimals, for example 12.0 as "12".
		if (d == Math.ceil(d)) return String.format("%d", (int) d);
		// If the hundredths digit is 0, one decimal is enough: 1.5 gives 150, 150 mod 10 is 0, so
		// the result is "1.5"; 1.25 gives 125 mod 10 = 5, so two decimals, "1.25".
		if ((((int) (d * 100)) % 10) == 0) return String.format(Locale.US, "%.1f", d);
		return String.format(Locale.US, "%.2f", d);
	}

	/**
	 * Float version of `diamondsByDouble`, with the same three cases.
	 */
	public static String formatFloat(float d) {
		if (d == (float) Math.ceil(d)) return String.format("%d", (int) d);
		if ((((int) (d * 100)) % 10) == 0) return String.format(Locale.US, "%.1f", d);
		return String.format(Locale.US, "%.2f", d);
	}

	/**
	 * Returns local midnight of today in epoch seconds. Milliseconds are not reset, but the
	 * integer division by 1000 drops them.
	 */
	public static long resetDailyTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		Date d = calendar.getTime();
		return d.getTime() / 1000;
	}

	/**
	 * A missing, zero or negative configured factor falls back to 0.2.
	 */
	public static double factorBySubscriptedVip() {
		double val = _globalData.objectForKeyAsDouble(kFactorBySubscriptedVip);
		if (val > 0) return val;
		return 0.2;
	}

	/**
	 * Uses the built-in suggestion URL when the configured format is missing or empty.
	 */
	public static String getSuggestionUrlFormat() {
		String f = _globalData.objectForKeyAsString(kSuggestionLinkFormat);
		if (f == null || f.isEmpty()) f = "http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q=";
		return f;
	}

	/**
	 * The fallback URL is moved onto the override host when the config-URL property is set.
	 */
	public static String urlForUserLevel() {
		String url = _globalData.objectForKeyAsString(kUserLevelsUrl);
		if (url == null || url.isEmpty()) {
			url = onConfigHost("https://cdn.example/data/ulevels.dat");
		}
		return url;
	}

	/**
	 * A single time-seeded `Random` is created on first use and shared through the runtime vars.
	 */
	public static Random getRandom() {
		if (!vars().hasObject("random")) {
			Random rand = new Random(System.currentTimeMillis());
			vars().setValue(rand, "random");
		}
		return (Random) vars().getObject("random");
	}

	// api + u_id, os, app_type
	public static String stringUrlByAppendingMyInfo(String str) {
		// Chooses the separator: no "?" appends "?", a trailing "?" appends nothing, and a "?"
		// inside the text appends "&". For example, `a.php?x=1` becomes `a.php?x=1&u_id=...`.
		int idx = str.indexOf("?");
		if (idx < 0) str += "?";
		else if (idx < str.length() - 1) str += "&";
		VTMe me = getMe();
		// The account token is encoded by the credential and then form-encoded so it is safe in a
		// query string; this needs `init` and a non-null account.
		String token = stringByAddingPercentEncodingWithAllowedCharacters(encodeString(me.Account.Token), new String[] { "/", "+", "=" });
		int app_type = Global.isEnterprise ? 1 : 0;

		if (isDebug()) str = String.format("%su_id=%d&token=%s&os=android&version=%d&app_type=%d&is_debug=1", str, me.Account.getID(), token,
				currentVersion(), app_type);
		else {
			str = String.format("%su_id=%d&token=%s&os=android&version=%d&app_type=%d", str, me.Account.getID(), token, currentVersion(),
					app_type);
		}
		return str;
	}

	/**
	 * Form-encodes the whole string as UTF-8 with `URLEncoder`, so spaces become "+"; if encoding
	 * throws, the input is returned unchanged.
	 */
	public static String stringByAddingPercentEncodingWithAllowedCharacters(String str, String[] chars_allowed) {
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (Throwable e) {
			e.printStackTrace();
			return str;
		}
	}

	public static boolean isShowRequestBeat() {
		return _globalData.getValueBool(kIsShowRequestBeat, true);
	}

	// tra ve key-val dict
	public static VTDictionary parseURLParams(String params) {
		// Splits a query string on "&" and keeps only tokens that contain "="; the value, not the
		// key, is URL-decoded.
		VTDictionary dict = new VTDictionary();

		// convert query to dict
		String[] tokens = params.split("&");
		for (int i = 0; i < tokens.length; i++) {
			String str = tokens[i];
			int idx = str.indexOf("=");
			// The split is at the first "=", so `a=b=c` gives key `a` and value `b=c`.
			if (idx >= 0) {
				String key = str.substring(0, idx);
				String val = str.substring(idx + 1);
				try {
					val = URLDecoder.decode(val, "utf-8");
				} catch (Throwable e) {
					e.printStackTrace();
				}
				dict.setValueString(val, key);
			}
		}
		return dict;
	}

	public static String LKUsersChartUrl() {
		return _globalData.getValueString(kLKUsersChartUrl, "http://app.example/web/event/user_rank.php");
	}

	public static String appStoreURL() {
		return "https://play.google.com/store/apps/details?id=" + MainApplication.getInstance().getPackageName();
	}

	/**
	 * Callback for `init`; it receives the result of `downloadConfig` only.
	 */
	public interface IGlobalInitialization {
		public void onGlobalInitializationCompleted(boolean success);
	}

	public static String getBase64InappBilling() {
		return _globalData.getValueString(kBase64InappBilling, "");
	}

	public static boolean hasHeadsetPlugged() {
		return vars().getValueBool("headset", false);
	}

	public static String getScreenTakeOwnerUrl() {
		final String key = kScreenTakeOwnerUrl;
		String url = _globalData.objectForKeyAsString(key);
		if (TextUtils.isEmpty(url)) url = "http://app.example/help/chiemmanhinh.html";
		return url;
	}

	// membership package from config, or a built-in default for the known types
	public static LKHVPackage hvPackInfor(int type) {
		// Membership packs are looked up in the runtime vars under `MSP`, keyed by the type as a
		// string, for example "3000".
		VTDictionary d = vars().objectForKeyAsDictionary(kMemberShipPack);
		if (d != null) {
			LKHVPackage pack = (LKHVPackage) d.getObject("" + type);
			if (pack != null) return pack;
		}
		// Built-in packs for the four known types: for example, type 2000 gives "Golden" at 3000
		// diamonds with an empty property list. Any other type returns null.
		int[] types = { 1000, 2000, 3000, 4000 };
		int[] diamonds = { 500, 3000, 10000, 20000 };
		String[] names = { "Silver", "Golden", "Platinum", "Diamond" };
		for (int i = 0; i < 4; i++) {
			if (types[i] == type) {
				LKHVPackage pack = new LKHVPackage();
				pack.HVType = type;
				pack.Diamonds = diamonds[i];
				pack.HVProperties = new ArrayList<>();
				pack.Name = names[i];
				return pack;
			}
		}
		return null;
	}

	/**
	 * Returns the first type from 1000 up to 4000 whose pack enables the property, or 0 if none
	 * does.
	 */
	public static int hvLowestMembershipSupportProperty(int property) {
		int[] types = { 1000, 2000, 3000, 4000 };
		int lowest = 0;
		for (int i = 0; i < 4; i++) {
			int type = types[i];
			if (hvPackInfor(type).isPropertyEnabled(property)) {
				lowest = type;
				break;
			}
		}
		return lowest;
	}

	/**
	 * Returns null both when no list was stored and when the stored list is empty.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<LKPKPains> getDefinedPains() {
		if (vars().hasObject("defined_pains")) {
			ArrayList<LKPKPains> arr = (ArrayList<LKPKPains>) vars().getObject("defined_pains");
			if (arr.size() > 0) return arr;
		}
		return null;
	}

	/**
	 * Returns null if no list was ever stored, and an empty list when no entry has the given type.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<LKPKPains> getDefinedPainsWithType(int type) {
		if (vars().hasObject("defined_pains")) {
			ArrayList<LKPKPains> arr = (ArrayList<LKPKPains>) vars().getObject("defined_pains");
			ArrayList<LKPKPains> ret = new ArrayList<>();
			for (LKPKPains p : arr) {
				if (p.Type() == type) ret.add(p);
			}
			return ret;
		}
		return null;
	}

	/**
	 * A null or empty list is ignored, so the previously stored list stays in place.
	 */
	public static void setDefinedPains(ArrayList<LKPKPains> arr) {
		if (arr != null && arr.size() > 0) vars().setValue(arr, "defined_pains");
	}

	/**
	 * A pack that exists, from the runtime vars or the built-in table, supplies a localized name.
	 * The string resources below are used only for the four known types when no pack is found, and
	 * anything else gives an empty string.
	 */
	public static String getHVPackTitle(int type) {
		LKHVPackage pack = hvPackInfor(type);
		if (pack != null) return pack.NameLocalized(MainApplication.getInstance());
		int[] types = { 1000, 2000, 3000, 4000 };
		int[] titles = { R.string.hvSilver, R.string.hvGold, R.string.hvPlatinum, R.string.hvDiamond };
		for (int i = 0; i < 4; i++) {
			if (types[i] == type) return MainApplication.getInstance().getString(titles[i]);
		}
		return "";
	}

	/**
	 * Returns the configured support number, or the built-in one when the value is missing or
	 * empty.
	 */
	public static String hotlineNumber() {
		String number = _globalData.getValueString(kSupportCallnow, "84900000000");
		if (xUtils.isNullString(number)) number = "84900000000";
		return number;
	}

	public static String fbFanpageUrl() {
		String url = _globalData.objectForKeyAsString(kFbFanpageUrl);
		if (xUtils.isNullString(url)) url = "https://www.facebook.com/examplepage/";
		return url;
	}

	public static void supportCallnowNumber(Activity context) {
		supportCallnowNumber(hotlineNumber(), context);
	}

	public static void supportCallnowNumber(String number, Activity context) {
		try {
			if (xUtils.isNullString(number)) number = "tel:+84900000000";
			// A number starting with "84" gets a leading "+", and "tel:" is added unless already
			// present, so "84900000000" becomes `tel:+84900000000`.
			if (number.indexOf("84") == 0) number = "+" + number;
			String uri = number.indexOf("tel:") == -1 ? "tel:" + number : number;
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			// Without the call permission, a failure notice is shown and the call is not placed;
			// the permission is not requested here.
			if (ActivityCompat.checkSelfPermission(MainApplication.getInstance(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
				NotificationUtil.showFail(context, context.getString(R.string.permission_call));
				return;
			}
			context.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the configured messenger URI; if no app can handle it, a web link is tried, and if
	 * that fails too, a failure notice is shown.
	 */
	public static void supportChatnowUrl(Activity context) {
		String url = _globalData.getValueString(kSupportChatnow, "fb-messenger://user/100000000000000");
		if (xUtils.isNullString(url)) url = "fb-messenger://user/100000000000000";
		Uri uri = Uri.parse(url);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Throwable e) {
			// messenger app not available: fall back to the web link
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.me/100000000000000")));
			} catch (Throwable e1) {
				NotificationUtil.showFail(context, context.getString(R.string.fb_messenger_error));
			}
		}
	}

	public static final String kRequestUpgradeNewVersion = "UPNV";
	public static final String kActivityRewardUrl = "UrlForActivityReward";
	public static final String kFbFanpageUrl = "FbFanpageUrl";
	public static final String kVNDToDiamondsFormat = "VNDToDiamondsFormat";
	public static final String kLKUsersChartUrl = "LKUserChartUrl";
	
	public static final String kDeviceToken = "device_token";
	public static final String kHotLineNumber = "HLNum";

	public static final String kYoutubeDeveloperKey = "YoutubeDeveloperID";

	public static boolean isRecordSaved(MSRecord msr) {
		return false;
	}

	/**
	 * Creates the shared list in the runtime vars on first use, so callers always get the same
	 * instance.
	 */
	@SuppressWarnings("unchecked")
	public static Vector<VTSavedRecord> getSavedRecords() {
		Vector<VTSavedRecord> _v;
		if (vars().hasObject("saveds") == false) {
			_v = new Vector<>();
			vars().setValue(_v, "saveds");
		} else _v = (Vector<VTSavedRecord>) vars().getObject("saveds");
		return _v;
	}

	public static void addSavedSong(String audioPath, MSSong song, VTAccount account, String videoPath, int r_type, long recordID) {
		Utils.saveVideoToLibrary(MainApplication.getInstance(), audioPath, videoPath);
	}

	public static String getSavedSongPath() {
		return mRecordFolder;
	}

	/**
	 * Writes each saved record's `dataItemInfo` under `list` to the file `savedsongs` in the
	 * record folder.
	 */
	public static void saveSavedSongs() {
		Vector<VTSavedRecord> _v = getSavedRecords();
		VTDictionary dict = new VTDictionary();
		ArrayList<VTDictionary> arr = new ArrayList<>();
		for (VTSavedRecord r : _v) {
			arr.add(r.dataItemInfo());
		}
		dict.setValue(arr, "list");
		dict.saveToFile(getSavedSongPath(), "savedsongs");
	}

	public static void loadSavedSongs() {
		VTDictionary dict = VTDictionary.loadDictFromFile(getSavedSongPath(), "savedsongs");
		// The in-memory list is cleared and refilled only when the file has a `list` entry;
		// otherwise the current list is kept.
		if (dict.hasObject("list")) {
			ArrayList<VTDictionary> arr = dict.getArrayDictionary("list");
			Vector<VTSavedRecord> _v = getSavedRecords();
			_v.clear();
			if (arr != null) {
				for (VTDictionary d : arr) {
					VTSavedRecord r = new VTSavedRecord();
					r.setInfo(d);
					_v.add(r);
				}
			}
		}
	}

	public static String getCodeSearchUrl() {
		return _globalData.getValueStringNullable(kCodeSearch, "https://search.example/data/code_s.txt");
	}

	/**
	 * Spaces in the search text become "+"; the prefix and suffix come from the config when
	 * present.
	 */
	public static String getYTSearchUrl(String key) {
		return String.format("%s%s%s", _globalData.getValueStringNullable(kCodeSearchPrefix, "https://www.youtube.com/results?search_query="), key
				.replace(" ", "+"), _globalData.getValueStringNullable(kCodeSearchSuffix, ""));
	}

	/**
	 * Uses the deprecated active-network API; no active network means false.
	 */
	public static boolean isNetworkAvailable(Context application) {
		ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean LKRegShFullOps() {
		return false;
	}

	// -------------------------------------------------------------------------
	// auto config parameters
	// -------------------------------------------------------------------------
	public static final String kQuiteWarningThreshold = "quite_warn_threshold";
	public static final String kChangeVoice = "change_voice", kDownVolumeAsSingingRate = "decrease_music_vol_as_singing";
	public static final String kChangeVoiceNone = "type_none", kChangeVoiceMan = "type_toman", kChangeVoiceWoman = "type_towoman";
	public static final String kChangeVoiceCustom = "type_custom", kChangeVoiceAuto = "type_auto", kChangeVoiceSelected = "type_selected";

	/**
	 * Example: `vol_max` -10 and `vol_avg` -25 give a range of -15. Since that is below 10, 10 is
	 * used, so the threshold is -20. With `adjust` -30 the overshoot is 10, and the result is -20
	 * - 3.3 = -23.3.
	 */
	static float JS_calcVocalThreshold(float vol_max, float vol_avg, float adjust) {
		float range = vol_avg - vol_max;
		float threshold = vol_max - (range < 10 ? 10 : range);
		float over = threshold - adjust;
		return over > 0 ? (float) (threshold - over * 0.33) : threshold;
	}

	/**
	 * Scales the music volume to 70% and caps it at 0.6: 0.5 gives 0.35, and 1.0 gives 0.7, capped
	 * to 0.6.
	 */
	static float JS_bgVolumeAsSinging(float bgvol) {
		float vol = bgvol * 0.7f;
		return vol > 0.6f ? 0.6f : vol;
	}

	public static float calcVocalThresholdFromScript(float vol_max, float vol_avg, float adjust) {
		return JS_calcVocalThreshold(vol_max, vol_avg, adjust);
	}

	// The setting that points the app at another backend: the config comes from its URL, and the URLs
	// fixed outside the config keep their paths on its host.
	public static final String kConfigUrlSetting = "livekara.config.url";

	public static String onConfigHost(String url) {
		String config = System.getProperty(kConfigUrlSetting);
		if (config == null) return url;
		Uri c = Uri.parse(config);
		return Uri.parse(url).buildUpon().scheme(c.getScheme()).encodedAuthority(c.getEncodedAuthority()).build().toString();
	}

	public static String changeRoomIPForTest(String ip) {
		return ip;
	}

	public static float bgVolumeAsSinging(float vol) {
		return JS_bgVolumeAsSinging(vol);
	}

	/**
	 * Defaults are -17 for the standard level and -8 for the maximum when the config lacks them.
	 */
	public static float getStandardVolumeLevel() {
		return _globalData.getValueFloat(kStandardVolumeLevel, -17);
	}
	public static float getStandardVolumeLevelMax() {
		return _globalData.getValueFloat(kStandardVolumeLevelMax, -8);
	}
	public static boolean isSinging() {
		return vars().objectForKeyAsBoolean("is_singing");
	}

	// -------------------------------------------------------------------------
	// top rooms
	// -------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public static ArrayList<VTRoom> topRooms() {
		// Shared list in the runtime vars, created empty on first use.
		ArrayList<VTRoom> arr;
		if (vars().hasObject("toprooms")) arr = (ArrayList<VTRoom>) vars().getObject("toprooms");
		else {
			arr = new ArrayList<>();
			vars().setValue(arr, "toprooms");
		}
		return arr;
	}

	public static boolean enThisFunc() {
		return true;
	}

	public static VTRoom getTopRoomRandom() {
		ArrayList<VTRoom> arr = topRooms();
		if (arr != null && arr.size() > 0) {
			for (VTRoom r : arr) {
				// The first room with more than 5 members joining wins; a random room is picked
				// only when none qualifies.
				if (r.CountJoining > 5) return r;// first room with more than 5 joining
			}
			return arr.get(xUtils.random(arr.size()));
		}
		return null;
	}

	// -------------------------------------------------------------------------
	// group max member
	// -------------------------------------------------------------------------
	public static int groupChatMaxMembers() {
		// A missing or zero value means 50 members; `groupChatMaxMod` works the same way with a
		// default of 5.
		int max = _globalData.hasObject(kGroupChatMaxMembers) ? _globalData.objectForKeyAsInt(kGroupChatMaxMembers) : 0;
		if (max == 0) max = 50;
		return max;
	}

	public static int groupChatMaxMod() {
		int max = _globalData.hasObject(kGroupChatMaxModsMember) ? _globalData.objectForKeyAsInt(kGroupChatMaxModsMember) : 0;
		if (max == 0) max = 5;
		return max;
	}

	/**
	 * Returns the configured upload URL unless it is missing or empty, and the built-in one
	 * otherwise.
	 */
	public static String chatImageUploadUrl() {
		if (_globalData.hasObject(kChatImageUploadUrl)) {
			String url = _globalData.objectForKey(kChatImageUploadUrl);
			if (xUtils.isNullString(url) == false) return url;
		}
		return "http://data.example/chat/upload_file.php";
	}

	/**
	 * Builds a fixed pseudo-song for singing without music: 5 minutes long, with its media URLs
	 * moved onto the override host when set.
	 */
	public static MSSong getTalkingSong(int source) {
		MSSong song = new MSSong();
		song.setID(999999997);
		song.SourceType = source;
		song.Source = onConfigHost("https://cdn.example/hatchay/talking.m4a");
		song.XmlUrl = onConfigHost("https://cdn.example/hatchay/talking.xml");
		song.Name = "Hát chay - Không nhạc";
		song.Type = 0;
		song.Duration = 5 * 60;
		song.CountRecord = 999;
		return song;
	}

	// ------------------------------------------------------------------------------------------
	// save songs to local
	// days left before a saved record is removed
	public static int timeToRemoveSavedRecord(MSRecord r) {
		// Keep period in days from the config, 7 by default.
		int _min = _globalData.getValueInt(kTimeToRemoveSavedRecord, 7);

		long saved_days_offset = _min * xUtils.secondsOfADay();
		long created = r.CreatedTime();
		long subscripted = getMe().Account._SubscriptedExpire;
		long timeNow = xUtils.timeNowToLongSeconds();
		// The elapsed time is taken from the later of the two points, subscription expiry and
		// record creation. For example, with creation 2.5 days ago and expiry 10 days ago, 2.5
		// days are used, leaving 4.5 of the 7.
		long ld1 = timeNow - subscripted;
		long ld2 = timeNow - created;

		long lb = ld1 >= ld2 ? ld2 : ld1;

		long saved_days_by_lastmonth = saved_days_offset - lb;
		if (saved_days_by_lastmonth < 0) return 0;
		int days = (int) (saved_days_by_lastmonth / xUtils.secondsOfADay());
		// Partial days round up, so 4.5 remaining days are reported as 5; a negative remainder
		// gives 0.
		if ((int) (saved_days_by_lastmonth % xUtils.secondsOfADay()) > 0) days++;
		return days;
	}

	public static int timeToRemoveSavedRecord() {
		return _globalData.getValueInt(kTimeToRemoveSavedRecord, 7);
	}

	/**
	 * Both switches default to on and are forced on by `isEnterprise`; `supportSaveRAll` reads its
	 * own config key.
	 */
	public static boolean supportSaveTab() {
		return _globalData.getValueBool(kLBanthu, true) || Global.isEnterprise;
	}

	public static boolean supportSaveRAll() {
		return _globalData.getValueBool(kLBanthuMN, true) || Global.isEnterprise;
	}

	public static void showDialogHVRequired(String msg, final Activity context) {
		new AlertDialog.Builder(context).setTitle(R.string.warning).setMessage(msg).setCancelable(true)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityDangkyHoivien.startActivity(context);
					}
				}).show();
	}

	/**
	 * Only the two highest subscription types, 3000 and 4000, qualify, and only while the save tab
	 * is enabled.
	 */
	public static boolean canSaveToLocal() {
		return supportSaveTab() && Global.getMe().Account.isSubscriptedHV() && Global.getMe().Account.SubscriptedType >= 3000;// platinum, diamond
	}

	/**
	 * Only indices 2, 3 and 4 have a config flag; any other index is always shown.
	 */
	public static boolean shouldShowFloatingOfIndex(int index) {
		VTDictionary d = floatingMiniConfig();
		if (index == 2) return d.objectForKeyAsBoolean(kFloatingMiniAccount);
		else if (index == 3) return d.objectForKeyAsBoolean(kFloatingMiniPlayer);
		else if (index == 4) return d.objectForKeyAsBoolean(kFloatingMiniLiveroom);
		return true;
	}

	/**
	 * Without a config entry all three floating views are off; these defaults are not stored.
	 */
	public static VTDictionary floatingMiniConfig() {
		VTDictionary floating_conf = _globalData.objectForKeyAsDictionary(kFloatingMiniConfig);
		if (floating_conf == null) {
			floating_conf = new VTDictionary();
			floating_conf.setValueBool(false, kFloatingMiniAccount);
			floating_conf.setValueBool(false, kFloatingMiniPlayer);
			floating_conf.setValueBool(false, kFloatingMiniLiveroom);
		}
		return floating_conf;
	}

	public static boolean isInLiveRoom() {
		return vars().objectForKeyAsBoolean(kIsInLiveroom);
	}

	public static boolean isDebug() {
		return false;
	}

	public static int isDistribution() {
		return 1;
	}

	public static int os() {
		return 1;
	}

	/**
	 * Leaves and disconnects the current live room, if any, and ignores the result.
	 */
	public static void liveRoomDisconnectCurrent() {
		VTLiveRoom room = getLiveRoom();
		if (room != null) {
			room.leaveCurrentRoomAndDisconnect(new ICallback1() {
				@Override
				public void onCallback(VTError error) {
				}
			});
		}
	}

	/**
	 * When the key is missing, the defaults (75 percent complete, 90 minimum duration) are stored
	 * into `_globalData`, so later calls reuse them; they reach disk on the next `saveGlobal`.
	 */
	public static VTDictionary getDoneButtonDict() {
		if (_globalData.hasObject(kConfigDoneButtonDictionary))
			return _globalData.objectForKeyAsDictionary(kConfigDoneButtonDictionary);
		else {// default value
			VTDictionary d = new VTDictionary();
			d.setValueFloat(75, "complete_percent");
			d.setValueFloat(90, "min_duration");
			_globalData.setValue(d, kConfigDoneButtonDictionary);
			return d;
		}
	}

	public static int chatgroupMaxSelected() {
		return 10;
	}
	
	/**
	 * Returns a copy so callers can edit it without touching the config. `ignoreAutoLoad` switches
	 * off the `ec`, `re` and `eqe` flags in that copy.
	 */
	public static VTDictionary getEffectDefault(boolean ignoreAutoLoad) {
		VTDictionary d = _globalData.objectForKeyAsDictionary(kConfigEffectDictionary);
		VTDictionary d2 = new VTDictionary();
		d2.copyFromDictionary(d);
		if (ignoreAutoLoad) {
			d2.setValueBool(false, "ec");
			d2.setValueBool(false, "re");
			d2.setValueBool(false, "eqe");
		}
		return d2;
	}
	
	// volume balance
	public static VTDictionary getVolumeBalanceDict() {
		// Built once per process and cached in the runtime vars under `balance_dict`.
		VTDictionary d = null;
		if (vars().hasObject("balance_dict")) d = (VTDictionary)vars().getObject("balance_dict");
		
		VTDictionary mo_dict = DeviceName.getDeviceModelAndOS();
		
		if (d == null) {
			String manufactor = mo_dict.objectForKey("f");
			String model = mo_dict.objectForKey("m");
			mo_dict.objectForKey("o");
			// Only Samsung models whose name contains A70 or M20 get the playback levels; other
			// devices get no `standard_dB_playback` key, so the playback getters below return 0 or
			// 1.
			if (manufactor.compareToIgnoreCase("SAMSUNG") == 0 && (model.indexOf("A70") >= 0 || model.indexOf("M20") >= 0)) {
				d = new VTDictionary();
				vars().setValue(d, "balance_dict");
				d.setValueDouble(-16, kStandardVolumeLevel);//(db)
				d.setValueDouble(-14, kStandardVolumeLevelMax);//(db)
				d.setValueDouble(-14, "standard_dB_playback");
				d.setValueDouble(-13, "standard_dB_max_playback");
				d.setValueDouble(0.35f, kDownVolumeAsSingingRate);
				d.setValueDouble(-22, kQuiteWarningThreshold);
			}
			else {
				d = new VTDictionary();
				vars().setValue(d, "balance_dict");
				d.setValueDouble(-16, kStandardVolumeLevel);//(db)
				d.setValueDouble(-14, kStandardVolumeLevelMax);//(db)
				d.setValueDouble(0.35f, kDownVolumeAsSingingRate);
				d.setValueDouble(-22, kQuiteWarningThreshold);
			}
		}
		return d;
	}
	
	/**
	 * Both playback getters check for `standard_dB_playback` and return 0 without it; the max
	 * getter then reads `standard_dB_max_playback`.
	 */
	public static float getExpectedDBAsPlaying() {
		VTDictionary d = getVolumeBalanceDict();
		if (d != null && d.hasObject("standard_dB_playback"))
			return d.objectForKeyAsFloat("standard_dB_playback");
		return 0;
	}
	
	public static float getExpectedDBMaxAsPlaying() {
		VTDictionary d = getVolumeBalanceDict();
		if (d != null && d.hasObject("standard_dB_playback"))
			return d.objectForKeyAsFloat("standard_dB_max_playback");
		return 0;
	}
	
	/**
	 * Returns a playback gain factor between 1 and 3, used only when the device dictionary has
	 * playback levels; otherwise it is 1.
	 */
	public static float getAdjustVolumeLevelAsPlayback(float in_db, float db_max) {
		VTDictionary d = getVolumeBalanceDict();
		if (d != null) xUtils.trace("getAdjustVolumeLevelAsPlayback 0: " + d.toJSON());
		if (d != null && d.hasObject("standard_dB_playback")) {
			float expected_dB = d.objectForKeyAsFloat("standard_dB_playback");
			float max_dB = d.objectForKeyAsFloat("standard_dB_max_playback");
			xUtils.trace("getAdjustVolumeLevelAsPlayback expected = " + expected_dB + " max = " + max_dB);
			
			float distanceDB = (expected_dB - in_db);
			float diff = db_max + (distanceDB);
			xUtils.trace("getAdjustVolumeLevelAsPlayback distanceDB2: " + distanceDB);
			// The boost is trimmed so the peak does not pass the playback maximum. For example,
			// expected -14 and max -13 with input -20 and peak -10 give a distance of 6 and a new
			// peak of -4. That is 9 over the maximum, so the distance becomes -3.
			if (diff > max_dB) distanceDB = distanceDB - (diff - max_dB);
			xUtils.trace("getAdjustVolumeLevelAsPlayback distanceDB3: " + distanceDB);
			
			float power = BridgeToSuperpowered.powerFromdBPlayback(distanceDB);
			xUtils.trace("getAdjustVolumeLevelAsPlayback power: " + power);
			
			// A power at or below 1 falls through and returns 1, so this method never lowers the
			// volume.
			if (power > 3) power = 3;//max volume for playback mode: 3 times
			if (power > 1) return power;
		}
		return 1;
	}

	/**
	 * In-memory flag in the runtime vars; `isSoundCardOn` reads it with false as the default.
	 */
	public static void soundcardOn(boolean b) {
		vars().setValueBool(b, "soundcard");
	}
	
	public static boolean isSoundCardOn() {
		return vars().getValueBool("soundcard", false);
	}
	
	public static VTDictionary getUploadConfig() {
		VTDictionary d = _globalData.objectForKeyAsDictionary("upload_config");
		// The built-in config is used when there is no `upload_config` or it lacks `audio`.
		// Neither built-in version contains `audio`, so they are rebuilt on every call.
		if (d == null || d.hasObject("audio") == false) {
			if (Global.deviceLanguageIsVietNamese()) {
				d = VTDictionary.createDictionary("{\n  \"selfie\": {\n    \"type\": 0,\n    \"lang\": \"vn\",\n    \"http_upload_path\": \"http://data.example/data/upload_selfie.php\",\n    \"bucket\":\"app-video\",\n    \"path\":\"selfie\",\n    \"selfie_size\": {\n    \"default_on\":1,\n      \"solo_w\": 360,\n      \"solo_h\": 360,\n      \"duet_w\": 240,\n      \"duet_h\": 360,\n      \"member_solo_w\": 480,\n      \"member_solo_h\": 480,\n      \"member_duet_w\": 360,\n      \"member_duet_h\": 540,\n      \"solo_w_vip\":480,\n      \"solo_h_vip\":480,\n      \"duet_w_vip\":360,\n      \"duet_h_vip\":540,\n      \"solo_w_singer\":480,\n      \"solo_h_singer\":480,\n      \"duet_w_singer\":360,\n      \"duet_h_singer\":540\n    },\n    \"endpoint\":\"s3.amazonaws.com\"\n  }\n}");
			} else {
				d = VTDictionary.createDictionary(
				"{" +
					"\"selfie\": {" +
						"\"type\": 1," +
						"\"lang\": \"en\"," +
						"\"http_upload_path\": \"http://data.example/data/upload_selfie.php\"," +
						"\"bucket\":\"app-video\"," +
						"\"path\":\"selfie\"," +
						"\"region\":\"ap-southeast-1\"," +
						"\"selfie_size\": {" +
							"\"default_on\":1," +
							"\"solo_w\": 360," + 
							"\"solo_h\": 360," + 
							"\"duet_w\": 240," + 
							"\"duet_h\": 480," + 
							"\"member_solo_w\": 480," + 
							"\"member_solo_h\": 480," + 
							"\"member_duet_w\": 360," + 
							"\"member_duet_h\": 540," +
							"\"solo_w_vip\":480," +
							"\"solo_h_vip\":480," +
							"\"duet_w_vip\":360," +
							"\"duet_h_vip\":540," +
							"\"solo_w_singer\":480," +
							"\"solo_h_singer\":480," +
							"\"duet_w_singer\":360," +
							"\"duet_h_singer\":540" +
						"}," + 
						"\"endpoint\":\"s3.amazonaws.com\"" + 
					"}" +
				"}");
			}
			// `upload_info` is added only in this fallback branch, so a configured `upload_config`
			// that has `audio` is returned unchanged.
			if (d.hasObject("upload_info") == false) {
				VTDictionary upload_info = new VTDictionary();
				upload_info.setValueString(onConfigHost("http://203.0.113.10/files/filesmng.php?type=upload&app=app-rec"), "http_upload_path");
				d.setValue(upload_info, "upload_info");
			}
		}
		return d;
	}
	
	/**
	 * Takes `selfie_size` from the upload config, or the built-in sizes when absent.
	 */
	public static VTDictionary selfieDictionary() {
		VTDictionary d = getUploadConfig().objectForKeyAsDictionary("selfie");
		VTDictionary size = null;
		if (d != null && d.hasObject("selfie_size")) {
			size = d.objectForKeyAsDictionary("selfie_size");
		}
		if (size == null) {
			size = VTDictionary.createDictionary("{\n    \"default_on\":1,\n      \"solo_w\": 360,\n      \"solo_h\": 360,\n      \"duet_w\": 240,\n      \"duet_h\": 480,\n      \"member_solo_w\": 480,\n      \"member_solo_h\": 480,\n      \"member_duet_w\": 360,\n      \"member_duet_h\": 540,\n      \"solo_w_vip\":480,\n      \"solo_h_vip\":480,\n      \"duet_w_vip\":360,\n      \"duet_h_vip\":540,\n      \"solo_w_singer\":480,\n      \"solo_h_singer\":480,\n      \"duet_w_singer\":360,\n      \"duet_h_singer\":540\n    }");
		}
		return size;
	}
	
	/**
	 * A record's own share URL wins. Otherwise the configured or default base gets the encoded
	 * record id, plus `sharer` when the sharer id is positive.
	 */
	public static String urlForSocialSharing(MSRecord sharing, VTAccount sharer) {
		final String key = "SocialSharingUrl";
		if (sharing.ShareUrl() != null && sharing.ShareUrl().length() > 0)
			return sharing.ShareUrl();
		String str = _globalData.objectForKeyAsString(key);
		if (xUtils.isNullString(str)) str = "http://app.example/record/?";
		if (sharer != null && sharer.getID() > 0)
			return String.format("%sid=%s&sharer=%d", str, (encodeRecordId(sharing.getID())), sharer.getID());
		return String.format("%sid=%s", str, (encodeRecordId(sharing.getID())));
	}

	// ----------------------------------------------------------------------------------------------
	// messages
	// ----------------------------------------------------------------------------------------------

	public static String getSoundcardHelp() {
		return "https://docs.example/android/doc/soundcard.html";
	}

	public static String getSingQuiteWarning() {
		return "https://docs.example/android/singtips/index.html";
	}

	public static String getEffectHelpUrl() {
		final String key = kEffectHelpUrl;
		String url = _globalData.objectForKeyAsString(key);
		if (xUtils.isNullString(url)) url = "http://web.example/help/1.0/effect/";
		// On a Vietnamese device the `/help/` path segment is switched to `/help_vn/`.
		if (deviceLanguageIsVietNamese()) url = url.replace("/help/", "/help_vn/");
		return url;
	}

	// ----------------------------------------------------------------------------------------------

	public static Bitmap loadBitmapFromAssets(String asset) {
		// Returns null if the asset cannot be opened or decoded; the stream is closed in every
		// case.
		InputStream is = null;
		try {
			is = MainApplication.getInstance().getAssets().open(asset);
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static Bitmap defaultThumbImage(VTAccount account) {
		return defaultProfileAvatar(account);
	}

	public static Bitmap defaultProfileAvatar(VTAccount account) {
		return loadBitmapFromAssets(defaultProfileAvatarPath(account));
	}

	public static String defaultProfileAvatarPath(VTAccount account) {
		// Null accounts and ids of 0 or less use image 0; other ids use the last decimal digit, so
		// id 1234 maps to `default_profile4.png`.
		if (account == null || account.getID() <= 0) return String.format("avatar/default_profile%d.png", 0);
		return String.format("avatar/default_profile%d.png", (int) account.getID() % 10);
	}

	public static Bitmap defaultAvatar(VTAccount account) {
		return loadBitmapFromAssets(defaultAvatarPath(account));
	}

	public static String defaultAvatarPath(VTAccount account) {
		if (account == null || account.getID() <= 0) return String.format("avatar/default_avatar%d.png", 0);
		return String.format("avatar/default_avatar%d.png", (int) account.getID() % 10);
	}

	/**
	 * Built-in record limits per level band, used when the config has no `NORLim` entry; they are
	 * not stored.
	 */
	public static VTDictionary limitNumOfRecordPacks() {
		VTDictionary d = _globalData.objectForKeyAsDictionary(kNumOfRecordLimited);
		if (d == null) {
			d = new VTDictionary();
			d.setValueInt(30, "L5");
			d.setValueInt(100, "L10");
			d.setValueInt(200, "L15");
			d.setValueInt(-1, "L16");
		}
		return d;
	}

	public static int limitNumRecordByLevel(VTAccount account) {
		// L16: bao gom level 16 va nhung vip
		VTDictionary d = limitNumOfRecordPacks();
		int limit5 = d.objectForKeyAsInt("L5");
		int limit10 = d.objectForKeyAsInt("L10");
		int limit15 = d.objectForKeyAsInt("L15");

		// Subscribers always get the L16 limit, and so does anyone above level 15. Level bands are
		// up to 5, up to 10 and up to 15, so level 7 gets L10, which is 100 by default.
		if (account.isSubscriptedVip()) return d.objectForKeyAsInt("L16");
		int level = account.Level();
		if (level <= 5) return limit5;
		else if (level <= 10) return limit10;
		else if (level <= 15) return limit15;
		else
			return d.objectForKeyAsInt("L16");

	}

	/**
	 * Allows up to 3 shows in each 24-hour window, counted in the local config. The first call
	 * after a window expires starts a new window with count 1. Then calls two and three return
	 * true, and the fourth returns false until 24 hours have passed.
	 */
	public static boolean isValidShowLaunchAppBanner() {
		int max = 3;
		String key = "ShowLaunchAppBanner";
		VTDictionary d = localConfig().objectForKeyAsDictionary(key);
		if (d == null) {
			d = new VTDictionary();
			localConfig().setValue(d, key);
		}
		long last_time = d.getValueLong("TimeSetting", 0);
		long now = System.currentTimeMillis() / 1000;
		// The window is measured from the stored `TimeSetting` in epoch seconds; a missing value
		// reads as 0, so the first ever call opens a window.
		if (now - last_time > 60 * 60 * 24) {
			xUtils.trace(String.format("launch_app_banner save now %d to TimeSetting", now));
			d.setValueLong(now, "TimeSetting");
			d.setValueInt(1, "NumShowed");
			saveLocalConfig();
			return true;
		} else {
			int cnt = d.objectForKeyAsInt("NumShowed");
			if (cnt < max) {
				cnt++;
				d.setValueInt(cnt, "NumShowed");
				localConfig().setValue(d, key);
				saveLocalConfig();
				return true;
			}
		}
		return false;
	}

	/**
	 * The VoIP getters read the `voip` dictionary and use built-in defaults when it or the key is
	 * missing; for example, the port defaults to 1106 and TCP to true.
	 */
	public static String voipServerAddress() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kVoIPConfig);
		String v = null;
		if (d != null) {
			v = d.valueForKeyAsString(kVoIPServerAddress);
		}
		if (v == null) v = "voip.example";
		return v;
	}

	public static int voipServerPort() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kVoIPConfig);
		if (d != null) {
			return d.getValueInt(kVoIPServerPort, 1106);
		}
		return 1106;
	}

	public static String voipServerPassword() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kVoIPConfig);
		String v = null;
		if (d != null) {
			v = d.getValueString(kVoIPServerPassword, null);
		}
		if (v == null) v = "YOUR_VOIP_PASSWORD";
		return v;
	}

	public static boolean voipUseTCP() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kVoIPConfig);
		if (d != null) {
			return d.getValueBool(kVoIPUseTCP, true);
		}
		return true;
	}

	/**
	 * The matching getters read the finding config and fall back to built-in counts and seconds.
	 */
	public static int maxTimesToFindMatching() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		if (d != null) return d.getValueInt(kMaxTimesToFindMatching, 3);
		return 3;// lan
	}

	public static int timeInSecondAutoApproveConversation() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		if (d != null) return d.getValueInt(kTimeInSecondAutoApproveConversation, 5);
		return 5;// 5s
	}

	public static int timeInSecondToWaitResponseFromUser() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		if (d != null) return d.getValueInt(kTimeInSecondToWaitResponseFromUser, 11);
		return 11;// 11s
	}

	public static int timeInSecondPrepareB4Matching() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		if (d != null) return d.getValueInt(kTimeInSecondPrepareB4Matching, 5);
		return 5;// 5s
	}

	/**
	 * These interval getters accept seconds, including fractions, and return milliseconds, so 2.5
	 * becomes 2500.
	 */
	public static int findingIntervalForBuffering() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		float secs = 47;
		if (d != null) secs = (float) d.getValueDouble(kFindingWaitForBufferingInverval, 47);
		return (int) (secs * 1000);// 47s
	}

	public static int findingIntervalForOnline() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		float secs = 3;
		if (d != null) secs = (float) d.getValueDouble(kFindingWaitForOnlineInterval, 3);
		return (int) (secs * 1000);// 3s
	}

	public static int findingIntervalForRetry() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		float secs = 3;
		if (d != null) secs = (float) d.getValueDouble(kFindingWaitForRetryInterval, 3);
		return (int) (secs * 1000);// 3s
	}

	public static int findingRetryCount() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		if (d != null) return d.getValueInt(kFindingRetryCount, 3);
		return 3;// lan
	}

	public static int findingIntervalForAcceptCall() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		float secs = 10;
		if (d != null) secs = (float) d.getValueDouble(kFindingIntervalForAcceptCall, 10);
		return (int) (secs * 1000);// 10s
	}

	public static int intevalForDirectlyCall() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kFindingConfig);
		float secs = 45;
		if (d != null) secs = (float) d.getValueDouble(kDirectCallIntervalForAccept, 45);
		return (int) (secs * 1000);// 45s
	}

	/**
	 * The configured values are multiplied by 60 as minutes. Without the `time_limit_for_calls`
	 * dictionary the defaults are 1200 seconds here and 600 in `maxTimeInSecondsToChat`.
	 */
	public static int intevalTimesToCallInSeconds() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kMaxDurationOfCalls);
		float secs = 1200;// 20 phút
		if (d != null) secs = 60 * (float) d.getValueDouble(kMaxDurationOfTalk, 1200);
		return (int) secs;
	}

	public static int maxTimeInSecondsToChat() {
		VTDictionary d = _globalData.valueForKeyAsDictionary(kMaxDurationOfCalls);
		float secs = 600;// 10 phút
		if (d != null) secs = 60 * (float) d.getValueDouble(kMaxDurationOfChat, 600);
		return (int) secs;
	}

	/**
	 * Takes bits 8 to 15 of `xUtils.getDateAsInt()`, adds the offset and wraps modulo 12, so 11
	 * with offset 2 gives 1.
	 */
	public static int currentMonth(int offset) {
		int today = xUtils.getDateAsInt();
		return ((((today >> 8) & 0xff) + offset) % 12);
	}

	/**
	 * Returns the Vietnamese text only when the system language passes
	 * `deviceLanguageIsVietNamese`.
	 */
	public static String string(String viet, String en) {
		if (deviceLanguageIsVietNamese() == false) return en;
		return viet;
	}

	public static final String kFacebookLoginDisabled = "FacebookLoginDisabled2";
	public static final String kFacebookFailedNoAlert = "FacebookFailedNoAlert";

	/**
	 * Both flags are negated: a missing key reads as false, so the feature stays enabled.
	 */
	public static boolean enableFBLogin() {
		return !_globalData.objectForKeyAsBoolean(kFacebookLoginDisabled);
	}

	public static boolean showChatToFanpageIfLoginFailed() {
		return !_globalData.objectForKeyAsBoolean(kFacebookFailedNoAlert);
	}
	
	public static final String kFacebookToEmail = "FacebookToEmail";
	
	/**
	 * Uses the built-in transfer URL when the config value is missing or empty, then appends the
	 * user info.
	 */
	public static String urlMapFbToEmail() {
		String url =_globalData.getValueString(kFacebookToEmail, null);
		if (xUtils.isNullString(url)) url = "http://app.example/home/transfer.php";
		return Global.stringUrlByAppendingMyInfo(url);
	}
	
	public static final String kAutoLoadDiamondsHelpUrl = "ATLoadDHelpUrl"; 	
	public static String getAutoLoadDiamondsHelpUrl() {
		String url = _globalData.objectForKeyAsString(kAutoLoadDiamondsHelpUrl);
		if (xUtils.isNullString(url)) url =  Global.stringUrlByAppendingMyInfo("http://app.example/web/naptien/giaodich.php?type=4");
		return Global.stringUrlByAppendingMyInfo(url);
	}
	
	public static final String kTransBankingPolicyUrl = "trans_banking_policy"; 	
	public static String getTransBankingPolicy() {
		String url = _globalData.objectForKeyAsString(kTransBankingPolicyUrl);
		if (xUtils.isNullString(url)) url =  Global.stringUrlByAppendingMyInfo("http://app.example/home/ios_card_policy.php");
		return url;
	}
	
	// Check valid email
	public static boolean isValidEmail(String target) {
		final String EMAIL_PATTERN = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		return pattern.matcher(target).matches();
	}

	// Check valid phone
	public static boolean isValidPhonenumber(String target) {
		// Optional country code, then area, exchange and line groups with optional space, dash or
		// dot separators. For example, `+1 (555) 123-4567` and `0912345678` (09, 1234, 5678) both
		// match.
		final String PHONE_PATTERN = "^(\\+\\d{1,3}( )?)?((\\(\\d{1,3}\\))|\\d{1,3})[- .]?\\d{3,4}[- .]?\\d{4}$";
		Pattern pattern = Pattern.compile(PHONE_PATTERN);
		return pattern.matcher(target).matches();
	}

}
