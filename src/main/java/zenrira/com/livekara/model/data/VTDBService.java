package zenrira.com.livekara.model.data;
import android.content.Context;
import android.os.Build;
import java.util.Locale;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceName;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTProfile;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import com.android.billingclient.api.Purchase;
import timber.log.Timber;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTFollow;
import zenrira.com.livekara.model.data.entity.VTPayment;
import android.os.Handler;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSExchangeLuckyPresent;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.utils.VTDictionaryUtils;
import zenrira.com.livekara.xlib.xFileManager;
import android.app.Activity;
import android.text.TextUtils;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTActivityRewardManager;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.utils.NotificationUtil;
import org.json.JSONObject;
import zenrira.com.livekara.model.data.entity.MSPresentLuckyItem;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTLocation;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTHelp;
import org.json.JSONException;
import zenrira.com.livekara.model.data.entity.MSMessageCMH;
import zenrira.com.livekara.model.data.entity.MSTimeSlotCMH;
import zenrira.com.livekara.model.data.entity.MSSpecialMessage;
import zenrira.com.livekara.common.subscription.Receip;
import zenrira.com.livekara.common.subscription.SubscriptionService;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.model.data.entity.LKPKBattle;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import java.util.Collections;
import java.util.Comparator;
import zenrira.com.livekara.model.data.entity.LKHVPackage;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSFloatingItem;
import com.dd.plist.NSNumber;
import java.util.Arrays;
import java.util.List;
import zenrira.com.livekara.model.data.entity.MSComment;
import java.util.Vector;
import zenrira.com.livekara.model.data.entity.VTBanner;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSFame;
import zenrira.com.livekara.model.data.entity.MSFameManager;
import zenrira.com.livekara.model.data.push.VTButtonScheme;

public class VTDBService {

	public static final int MSDBResponseCodeOK = 1;
	public static final int MSDBResponseCodeError = 0;
	
	/**
	 * Room and service response codes compared against the server's Code field.
	 */
	public static int VTResponseCodeNotEnough = 90;
	public static int VTResponseCodeMatched = 91;
	public static int VTResponseCodeBusy = 92;//    - Busy
	public static int VTResponseCodeNotAvailable = 93;// - Not available
	public static int VTResponseCodeErrorNetwork = 11;// - Error network
	public static int VTResponseCodeExpire = 99;
	
	public static final String kPostComment = "PostComment.php";
	public static final String kUpdateComment = "UpdateComment.php";
	public static final String kFileHVPropertiesList = "HVPropertiesList.json";
	public static final String kRequestSubscriptionAndroid = "Subscription.php";
	public static final String kRequestRecord = "Record.php";
	public static final String kRequestList =  "List.php";
	public static final String kRequestComment =  "Comment.php";
	public static final String kRequestCommentReport =  "ReportComment.php";
	public static final String kRequestLog = "Log.php";
	public static final String kRequestFeed = "Feed.php";
	public static final String kRequestSavedRecord = "SavedRecord.php";
	public static final String kRequestSRecord = "SRecord.php";
	public static final String kRequestFame = "Fame.php";
	public static final String kRequestSpecialMessage = "SpecialMessage.php";
	public static final String kRequestMessageCMH = "MessageCMH.php";
	public static final String kRequestChatGroup = "ChatGroup.php";
	
	public static final String kResponseResult = "Result";
	public static final String kResponseList = "List";
	public static final String kResponseHasNext = "Next";
	
	/**
	 * Never assigned in this class. Every handler passes whatever it holds as the error text when
	 * the response is missing or cannot be decoded.
	 */
	public static String kErrorWrongResponseFormat;
	
	//setValue
	//BEGIN
	private static void setMyIDAndRequestType(int request_type, VTDictionary request) {
		VTMe me = Global.getMe();
		VTAccount account = me.Account;
		
		request.setValueLong(me.Account.getID(), "my_id");
		if (account.getID() > 0) {
			// The u_id value is kept when the caller set it first; roomCreate relies on this by
			// setting u_id before calling here.
			if (!request.hasObject("u_id"))
				request.setValueLong(account.getID(), "u_id"); 
			
			request.setValue(account.Token, "token");
			// The language code is cached on the account the first time it is found empty, so
			// later requests reuse it even if the device language changes. A "vn" country code
			// forces "vi".
			if (xUtils.isNullString(account.LanguageCode)) {
				account.LanguageCode = Global.getCurrentLanguageCode();
				
				if (Global.getCountryCode() != null) {
					if (Global.getCountryCode().equalsIgnoreCase("vn"))
						account.LanguageCode = "vi";
				}
			}
			
			request.setValueString(account.LanguageCode, "l_code");
		}
		else {
			request.setValueString(Global.getCurrentLanguageCode(), "l_code");
		}
		
		// A negative request_type leaves out the "type" field.
		if (request_type >= 0)
			request.setValueInt(request_type, "type");
		
		//d_code
		request.setValueString(Global.getCurrentLanguageCode(), "d_code");
		request.setValue(Global.currentVersion(), "version");
		request.setValue("android_" + Build.VERSION.SDK_INT, "os_version");
		String model = DeviceName.getDeviceName();
		request.setValue(model, "device_name");
		String device_language = Locale.getDefault().getDisplayLanguage();    
		request.setValue(device_language, "device_language");
		String country = Global.getCountryCode();
		request.setValue(country, "device_country_code");
		
		VTMe vtme = Global.getMe();
		if (vtme != null) {
			request.setValue(vtme.Account.Level(), "my_level");
			request.setValue(vtme.Account.DaiGiaLevel(), "my_vip_level");
		}
	}
	
	private static void setLocationAndDeviceInfo(VTDictionary request) {
		request.setValueInt(0, "is_debug");
		request.setValueInt(Global.currentVersion(), "version");
		request.setValue(Global.os(), "os");
		request.setValueInt(Global.isEnterprise ? 1 : 0, "app_type");
		request.setValue(Global.getDeviceToken(), "device_token");
		request.setValueInt(Global.supportSaveTab() ? 0 : 1, "no_saving");
		
		Global.getLocation();
		request.setValueString(Global.getCountryCode(), "c_code");
		
		float screenWidth = DeviceInfo.getDeviceWidth();
		float screenHeight = DeviceInfo.getDeviceHeight();
		// Any width under 1080 is replaced by a fixed 640x1136 pair, whatever the height, so only
		// two size classes reach the server. For example, 720x1280 becomes 640x1136 and 1440x2560
		// is clamped to 1080x1920. A width of exactly 1080 keeps its own height, capped at 1920.
		// Both values are converted with pxToDp before sending.
		if (screenWidth > 1080)
			screenWidth = 1080;
		
		if (screenHeight > 1920)
			screenHeight = 1920;
		
		// This test runs after clamping, so a width over 1080 has already become 1080 and stays in
		// the large class.
		if (screenWidth < 1080) {
			screenWidth = 640;
			screenHeight = 1136;
		}
		
		screenWidth = ViewUtils.pxToDp(screenWidth);
		screenHeight = ViewUtils.pxToDp(screenHeight);
		request.setValue(screenWidth, "screen_width");
		request.setValue(screenHeight, "screen_height");
	}
//END setValue
	
//BEGIN Sign In/Sign Up
	public static void signUp(final Context context, VTAccount account, final IActionWithDataListener listener) {
		// The listener travels in mTag and the account in requestInfo, so the shared handler can
		// recover them from the xHttpBase.
		String urlStr = Global.urlForRequest(ENUM.kRequestSignUp);
		final xHttpDownloader down = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase xdown, xDataOutput dataOutput) {
				handleSignup(xdown, dataOutput, null);
			}

			@Override
			public void onProgress(xHttpBase arg0, int arg1, int arg2) {
				
			}

			@Override
			public void onError(xHttpBase xdown, String arg1) {
				handleSignup(xdown, null, arg1);
			}
		});
		
		down.mTag = listener;
		down.requestInfo = account;
		// Method 1 is used by every request in this class, each with a JSON body encoded in UTF-8.
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary json = new VTDictionary();
		json.setValue(account.Email, "email");
		json.setValue(Global.encodeString(account.Email), "e_email");
		json.setValue(Global.encodeString(account.Password), "pass");
		json.setValue(account.Username, "name");
		setLocationAndDeviceInfo(json);
		String langCode = Global.getCurrentLanguageCode();
		if (Global.getCountryCode().equalsIgnoreCase("vn"))
			langCode = "vi";
		json.setValueString(langCode, "l_code");
		down.setEncodeBody(json.toString(), "utf-8");
		down.start();
	}
	
	/**
	 * Shared by signUp and signIn. mTag must hold an IActionWithDataListener and requestInfo the
	 * VTAccount sent, because both are cast without checks. The listener is not null-checked here.
	 */
	static void handleSignup(xHttpBase x, xDataOutput dataOutput, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) x.mTag;
		
		if (dataOutput == null) {
			listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
		else {
			VTDictionary json = Global.toDecodedJSON(dataOutput);
			if (json != null) {
				int code = json.objectForKeyAsInt("Code");
				
				if (code == ENUM.VTResponseCodeSuccess) {
					if (json != null) {
						// The result account is built from the response, not the request. An ID of
						// 0 or less is reported as a format error even when Code is success.
						VTAccount account = new VTAccount();
						account.setInfo(json);
						
						if (account.getID() > 0) {
							if (json.hasObject("Profile")) {
								VTDictionary jsonProfile = json.objectForKeyAsDictionary("Profile");
								// Replaces or clears the current user's profile on every
								// successful sign-in or sign-up.
								Global.getMe().Profile = new VTProfile();
								Global.getMe().Profile.setInfo(jsonProfile);
							}
							else {
								Global.getMe().Profile = null;
							}
							
							listener.onActionCompleted(code, json);
						}
						else {
							listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
						}
					}
				}
				else {
					String message = json.objectForKeyAsString("Message");
					// A message containing "blocked" is reported as success, with the request
					// account flagged Block, so callers must check that flag.
					if (message.indexOf("blocked") >= 0) {
						VTAccount account = (VTAccount) x.requestInfo;
						account.setValueBool(true, "Block");
						listener.onActionCompleted(ENUM.VTResponseCodeSuccess, account);
					}else listener.onActionCompletedWithError(code, message);
				}
			}
			else {
				listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
		}
	}
	
	public static void signIn(final Context context, VTAccount account, final IActionWithDataListener listener) {
		String urlStr = Global.urlForRequest(ENUM.kRequestSignIn);
		final xHttpDownloader down = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase xdown, xDataOutput dataOutput) {
				handleSignup(xdown, dataOutput, null);
			}

			@Override
			public void onProgress(xHttpBase arg0, int arg1, int arg2) {
				
			}

			@Override
			public void onError(xHttpBase xdown, String arg1) {
				handleSignup(xdown, null, arg1);
			}
		});
		
		down.mTag = listener;
		down.requestInfo = account;
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary json = new VTDictionary();
		json.setValue(account.Email, "email");
		json.setValue(Global.encodeString(account.Email), "e_email");
		json.setValue(account.Identifier, "identifier");
		json.setValue(Global.encodeString(account.Password), "pass");
		json.setValueInt(account.Type, "type");
		// Type 1 sends only the password, which is already set above. Every other type also sends
		// name, avatar and cover.
		if(account.Type==1) {
			json.setValue(Global.encodeString(account.Password), "pass");
		}else {
			 json.setValue(account.Username, "name");
			 json.setValue(account.Avatar, "avatar");
			 json.setValue(account.Cover, "cover");
		}
		setLocationAndDeviceInfo(json);
		String langCode = Global.getCurrentLanguageCode();
		if (Global.getCountryCode().equalsIgnoreCase("vn"))
			langCode = "vi";
		json.setValueString(langCode, "l_code");
		down.setEncodeBody(json.toString(), "utf-8");
		down.start();
	}
	
	public static void signout(final Context context, final IActionListener listener) {
		String urlStr = Global.urlForRequest(ENUM.kRequestSignOut);
		final xHttpDownloader down = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase x, xDataOutput dataOutput) {
				handleSignout(x, dataOutput, null);
			}

			@Override
			public void onProgress(xHttpBase arg0, int arg1, int arg2) {
				
			}

			@Override
			public void onError(xHttpBase x, String error) {
				handleSignout(x, null, error);
			}
		});
		
		down.mTag = listener;
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary json = new VTDictionary();
		json.setValueLong(Global.getMe().Account.getID(), "u_id");
		
		setLocationAndDeviceInfo(json);

		down.setEncodeBody(json.toString(), "utf-8");
		down.start();
	}
	
	/**
	 * Every outcome goes through onActionCompleted: success passes a null message, and failures
	 * pass a non-success code with text.
	 */
	static void handleSignout(xHttpBase x, xDataOutput dataOutput, String error) {
		IActionListener listener = (IActionListener) x.mTag;
		if (listener == null)
			return;
		
		if (dataOutput == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
		else {
			VTDictionary json = Global.toDecodedJSON(dataOutput);
			if (json != null) {
				int code = json.objectForKeyAsInt("Code");
				if (code == ENUM.VTResponseCodeSuccess) {
					listener.onActionCompleted(code, null);
				}
				else {
					String message = json.hasObject("Message")?json.objectForKeyAsString("Message"):json.objectForKeyAsString("Message");
					listener.onActionCompleted(code, message);
				}
			}
			else {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
		}
	}
//END Sign in/Sign up
	
	
	//Account Info
	public static void getInfo(final Context context, VTAccount account, final IActionWithDataListener listener) {
		String urlStr = Global.urlForRequest(ENUM.kRequestAccountInfo);
		
		xHttpDownloader down = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase x, xDataOutput dataOutput) {
				handleGetUserInfo(x, dataOutput, null);
			}

			@Override
			public void onProgress(xHttpBase arg0, int arg1, int arg2) {
			}

			@Override
			public void onError(xHttpBase x, String error) {
				handleGetUserInfo(x, null, error);
			}
		});
		
		down.mTag = listener;
		down.requestInfo = account;
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		VTMe me = Global.getMe();
		body.setValueLong(me.Account.getID(), "my_id");
		body.setValueLong(account.getID(), "u_id");
		body.setValueInt(ENUM.MSAccountActionTypeInfo, "type");

		// Querying your own account sends that account's token; querying anyone else sends the
		// current user's token.
		if (me.Account.getID() == account.getID())
			body.setValue(account.Token, "token");
		else body.setValue(me.Account.Token, "token");
		
		setLocationAndDeviceInfo(body);
		down.setEncodeBody(body.toString(), "utf-8");
		down.start();
	}
	public static void userGetInfo(final Context context, VTAccount account, final IActionWithDataListener listener) {
		String urlStr = Global.urlForRequest(ENUM.kRequestAccountInfo);
		
		xHttpDownloader down = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase x, xDataOutput dataOutput) {
				handleGetUserInfo(x, dataOutput, null);
			}

			@Override
			public void onProgress(xHttpBase arg0, int arg1, int arg2) {
			}

			@Override
			public void onError(xHttpBase x, String error) {
				handleGetUserInfo(x, null, error);
			}
		});
		
		down.mTag = listener;
		down.requestInfo = account;
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		VTMe me = Global.getMe();
		body.setValueLong(me.Account.getID(), "my_id");
		body.setValueLong(account.getID(), "u_id");
		body.setValueInt(ENUM.MSAccountActionTypeInfo, "type");

		if (me.Account.getID() == account.getID())
			body.setValue(account.Token, "token");
		else body.setValue(me.Account.Token, "token");
		
		setLocationAndDeviceInfo(body);
		down.setEncodeBody(body.toString(), "utf-8");
		down.start();
	}
	
	/**
	 * Shared by getInfo and userGetInfo. requestInfo must be the VTAccount that was queried, and
	 * it is updated in place.
	 */
	static void handleGetUserInfo(xHttpBase x, xDataOutput dataOutput, String error){
		IActionWithDataListener listener = (IActionWithDataListener)x.mTag;
		if (dataOutput == null) {
			if (listener != null) 
				listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		VTDictionary json = Global.toDecodedJSON(dataOutput);
		if (json != null) {
			int code = json.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess) {
				boolean isPrevEnableLive = Global.getMe().isEnableLiveStream;
				VTDictionary jsonAccount = json.objectForKeyAsDictionary("UserInfo");
				VTAccount account = (VTAccount) x.requestInfo;
				VTMe me = Global.getMe();
				account.setInfo(jsonAccount);
				
				// The profile is refreshed only when the queried account is the current user.
				if (me.Account.getID() == account.getID()) {
					if (json.hasObject("Profile")) {
						VTDictionary jsonProfile = json.objectForKeyAsDictionary("Profile");
						Global.getMe().Profile = new VTProfile();
						Global.getMe().Profile.setInfo(jsonProfile);
					}
					else {
						Global.getMe().Profile = null;
					}
					
					boolean isEnableLive = me.isEnableLiveStream;
				}
				
				// A cached copy in VTAccountManager is updated and persisted, so stored accounts
				// follow the server.
				VTAccount frAcc = VTAccountManager.getAccountById(account.getID());
				if (frAcc != null) {
					frAcc.setInfo(jsonAccount);
					VTAccountManager.saveAccounts();
				}
				
				if (listener != null)
					listener.onActionCompleted(code, account);
			}
			else {
				// Any non-success code, not only a missing user, marks the account as deleted and
				// registers it with VTAccountManager. This happens only when a listener is set.
				String message = json.objectForKeyAsString("Message");
				if (listener != null) {
					VTAccount account = (VTAccount) x.requestInfo;
					VTAccountManager.addAccount(account);
					//delete
					account.isDeleted = true;
					account.setUsername(MSLocalizedString.getInstance().getLocalized("Deleted account"));
					listener.onActionCompletedWithError(ENUM.MSErrorCodeObjectNotFound, message);
				}
			}
		}
		else {
			if (listener != null) 
				listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	//Room
	//Room Create
	public static void roomCreate(final Context context, final VTRoom room, int budgetCreate, 
			final IActionWithDataListener listener) {
		String uri = Global.urlForRequest(ENUM.kRequestRoom);
		xHttpDownloader down = new xHttpDownloader(context, uri, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase x, int arg1, int arg2) {
			}
			
			@Override
			public void onError(xHttpBase x, String error) {
				handleCreateRoom(x, null, error);
			}
			
			@Override
			public void onDone(xHttpBase x, xDataOutput arg1) {
				handleCreateRoom(x, arg1, null);
			}
		});
		
		down.mTag = listener;
		down.requestInfo = room;
		down.setMethod(xHttpBase.HTTP_POST);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		// u_id must be set before setMyIDAndRequestType, which only fills u_id when it is absent.
		body.setValueLong(Global.getMe().Account.getID(), "u_id");
		
		setMyIDAndRequestType(ENUM.MSRoomRequestTypeCreate, body);
		 
		body.setValueString(room.Name, "name");
		body.setValueString(room.Thumbnail, "thumbnail");
		body.setValueString(room.Url, "url");
		if (room.Url != null) {
			// ref_id is the last path segment of Url. For example, "a/b/c123" gives "c123".
			// String.split drops trailing empty strings, so "a/b/" gives "b" and "" gives "".
			String[] sub = room.Url.split("[/]");
			if (sub.length > 0)
				body.setValueString(sub[sub.length - 1], "ref_id");
		}
		body.setValueString(room.Description, "description");
		body.setValueBool(room.IsSelfie, "is_selfie");
		body.setValueString(Global.encodeString(room.Password), "password");
		body.setValueBool(room.IsFreeActivity, "is_free_activity");
		
		body.setValueBool(room.IsCheckSong, "is_check_song");
		body.setValueInt(room.MaxRegSongs, "song_reg_max");
		
		body.setValueInt(room.DiamondsJoin, "diamonds_join");
		body.setValueInt(budgetCreate, "diamonds_create");
		body.setValueBool(room.IsAutoRenewal, "is_auto_renewal");
		body.setValueInt(room.DiamondsRenewal, "diamonds_renewal");
		body.setValueBool(room.ModEnable, "mod_enable");
		body.setValueBool(room.PKModeEnable(), "pk_mode_enable");
		
		setLocationAndDeviceInfo(body);
		down.setEncodeBody(body.toString(), "utf-8");
		down.start();
	}
	
	static void handleCreateRoom(xHttpBase x, xDataOutput dataOutput, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) x.mTag;
		if (listener == null) return;
		if (dataOutput == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		VTDictionary json = Global.toDecodedJSON(dataOutput);
		if (json != null) {
			VTMe me = Global.getMe();
			// The diamond balance is updated before the code is checked, so it also refreshes on
			// failure, including not-enough-diamonds.
			if (json.hasObject("My_Diamonds"))
			me.Account.Diamonds = json.objectForKeyAsDouble("My_Diamonds");
			
			int code = json.objectForKeyAsInt("Code");
			
			if (code == ENUM.VTResponseCodeSuccess) {
				VTRoom room = (VTRoom) x.requestInfo;
		
				// Each Result value in the response carries the room object.
				VTDictionary jsonRoom = json.objectForKeyAsDictionary(VTDBService.kResponseResult);
				if (jsonRoom != null) {
					room.setInfo(jsonRoom);
				}
				
				room.UserRef = me.Account;
				// The first created room becomes MyRoom itself. After that, the existing MyRoom is
				// updated from the response instead of being replaced.
				if (me.Account.MyRoom == null) {
					me.Account.MyRoom = room;
				}
				else me.Account.MyRoom.setInfo(jsonRoom);
				
				me.save();
				
				listener.onActionCompleted(code, room);
			}
			else if (code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
				listener.onActionCompleted(code, null);
			}
			else listener.onActionCompleted(code, json.objectForKeyAsString("Message"));
		}
		else {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
/**
 * onActionCompleted can carry an error code with a string or null as data, as handleCreateRoom
 * does. Check the code before using data.
 */
public interface IActionWithDataListener {
    public void onActionCompleted(int actionCode, Object data);

    public void onActionCompletedWithError(int errorCode, String message);
}
/**
 * The message is null on success and holds text on failure.
 */
public interface IActionListener {
    public void onActionCompleted(int actionCode, String message);
}
/**
 * Static helpers that POST a JSON body to the shared room URL. Each request's reply is routed to a
 * static handler that updates the cached account where needed and then calls the listener.
 */

    /**
     * Paged list results go to the three-argument form. Errors go to the (int, String) form.
     */
    public interface IQueryList {
        public void onActionCompleted(int code, boolean hasNext, ArrayList list);
        public void onActionCompleted(int code, String msg);
    }

    // ====================================
    // Rooms
    // ====================================
    public static void roomDelete(Context context, VTRoom roomToDelete, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleDeleteRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleDeleteRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // The handler casts mTag back to IActionListener, so the listener type here must match
        // that cast. A mismatch throws ClassCastException inside the download callback.
        dl.mTag = listener;
        dl.requestInfo = roomToDelete;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        // All requests here share one URL, and the integer picks the operation: 2 delete, 3 edit,
        // 5 invite, 6 search, 9 hot, 10 popular, 11 recently joined, 12 by ID, 15 new, 16
        // following.
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeDelete, params);
        params.setValueLong(roomToDelete.getID(), "room_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Shared pattern of the handlers: listener from mTag, and null result or undecodable JSON both
     * map to VTResponseCodeErrorCommon. Otherwise the server's Code decides success.
     */
    static void handleDeleteRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        // With no listener the handler returns at once, so even a successful delete leaves MyRoom
        // and the saved account as they were.
        if (listener == null)
            return;

        // A transport error also arrives with result null. It gets the same code and message as an
        // unreadable body, and errorMsg is not passed on.
        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // MyRoom is cleared whichever room was deleted, because requestInfo is not
                // consulted. This holds only if callers delete the user's own room.
                me.Account.MyRoom = null;
                me.save();
                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomEdit(Context context, VTRoom roomToEdit, VTRoom newProperties, IActionWithDataListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleEditRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleEditRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // handleEditRoom reads both rooms back under the keys "room" and "edit". Renaming a key on
        // either side breaks the edit reply.
        dl.mTag = listener;
        VTDictionary dic = new VTDictionary();
        dic.setValue(roomToEdit, "room");
        dic.setValue(newProperties, "edit");
        dl.requestInfo = dic;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        params.setValueLong(roomToEdit.getID(), "room_id");
        params.setValueString(newProperties.Name, "name");
        params.setValueString(newProperties.Thumbnail, "thumbnail");
        params.setValueString(newProperties.Description, "description");
        params.setValueBool(newProperties.IsSelfie, "is_selfie");
        params.setValueString(Global.encodeString(newProperties.Password), "password");

        params.setValueBool(newProperties.IsFreeActivity, "is_free_activity");
        params.setValueBool(newProperties.IsCheckSong, "is_check_song");
        params.setValueInt(newProperties.MaxRegSongs, "song_reg_max");
        params.setValueInt(newProperties.DiamondsJoin, "diamonds_join");
        params.setValueBool(newProperties.IsAutoRenewal, "is_auto_renewal");
        params.setValueInt(newProperties.DiamondsRenewal, "diamonds_renewal");
        params.setValueBool(newProperties.ModEnable, "mod_enable");
        params.setValueBool(newProperties.PKModeEnable(), "pk_mode_enable");

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeEdit, params);
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleEditRoom(xHttpBase sender, xDataOutput result, String errorMsg) {
    // Same rule as the delete handler: a null listener skips the local room update too.
    IActionWithDataListener listener = (IActionWithDataListener)sender.mTag;
    if (listener == null)
        return;
    if (result == null) {
        // A String goes in as the data argument here and for server messages below. Every outcome
        // of an edit therefore arrives through onActionCompleted, and this handler never calls
        // onActionCompletedWithError.
        listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        return;
    }

    VTDictionary dic = Global.toDecodedJSON(result);
    if (dic != null) {
        VTMe me = Global.getMe();
        int code = dic.objectForKeyAsInt("Code");
        if (code == ENUM.VTResponseCodeSuccess) {

            VTDictionary params = (VTDictionary)sender.requestInfo;
            VTRoom roomToEdit = (VTRoom)params.getObject("room");
            VTRoom newProperties = (VTRoom)params.getObject("edit");

            VTDictionary data = dic.objectForKeyAsDictionary("Result");
            // Without a Result object, roomToEdit keeps its old fields but is still reported as a
            // success.
            if (data != null)
                roomToEdit.setInfo(data);

            // This compares by reference, not by ID. A different MyRoom instance gets the reply
            // fields applied to it. With no MyRoom yet, the edited room becomes the user's room.
            if (me.Account.MyRoom != roomToEdit) {
                if (me.Account.MyRoom != null)
                    me.Account.MyRoom.setInfo(data); //TODO: Consider copy fields
                else
                    me.Account.MyRoom = roomToEdit;
            }
            // Ties the edited room to the current account on every successful edit.
            roomToEdit.UserRef = me.Account;
            // Saved before the callback, so the listener sees the persisted state.
            me.save();
            listener.onActionCompleted(code, roomToEdit);
        } else if(code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
            // This call resolves to onActionCompleted(int, Object), so a diamond shortfall reaches
            // the data callback with null data, not onActionCompletedWithError. Callers must
            // branch on the code, not on whether data is null.
            listener.onActionCompleted(code, null);
        } else {
            String message = dic.objectForKeyAsString("Message");
            listener.onActionCompleted(code, message);
        }
    } else
        listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomJoin(Context context, VTRoom room, int price, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleJoinRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleJoinRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        // Join writes its type, 4, directly instead of calling setMyIDAndRequestType.
        params.setValueInt(ENUM.MSRoomRequestTypeJoin, "type");
        params.setValueLong(room.getID(), "room_id");
        // The amount charged comes from the caller's price argument, not from the room's
        // DiamondsJoin field.
        params.setValueInt(price, "diamonds_join");
        // The room must carry an owner, or getUser().getID() throws before the request starts.
        params.setValueLong(room.getUser().getID(), "owner_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleJoinRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");

            // The balance is taken from the reply whenever it carries My_Diamonds, even on failure
            // codes. It is saved before the listener runs, so the callback already sees the new
            // value.
            if (dic.hasObject("My_Diamonds")) {
                me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");
                me.save();
            }

            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            }else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomInvite(Context context, VTRoom room, ArrayList<VTAccount> usersToInvited, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleInviteRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleInviteRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeInviteFriends, params);
        params.setValueLong(room.getID(), "room_id");
        params.setValueString(room.Name, "room_name");
        params.setValueString(Global.getMe().Account.Username, "u_name");

        // IDs are sent in list order. An empty list still sends the request, with an empty f_ids
        // array.
        JSONArray list = new JSONArray();
        for(VTAccount user : usersToInvited) {
            list.put(user.getID());
        }

        params.setValue(list, "f_ids");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleInviteRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    static void handleInviteRecord(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // On success, Result holds the free-postcard count as an integer.
                me.Account.FreePostCard = dic.objectForKeyAsInt("Result");

                if (dic.hasObject("My_Diamonds")) {
                    int newDiamonds = dic.objectForKeyAsInt("My_Diamonds");
                    // The event is posted only when the balance actually changes, so subscribers
                    // are not woken for an unchanged value.
                    if (me.Account.Diamonds != newDiamonds) {
                        me.Account.Diamonds = newDiamonds;
                        EventBus.getDefault().post(new BusEventObject(1, null));
                    }
                }

                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    //
    // SEARCH ROOM By Key
    //
    public static void roomSearch(Context context, String key, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        // The key is stored for reference only; handleSearchRoom does not read requestInfo.
        dl.requestInfo = key;

        // METHOD

        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeSearch, params);
        params.setValueString(key, "key");
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Handles replies for search, hot, popular, new, following and recently joined. Each reply
     * builds new VTRoom objects, so earlier pages are never reused or merged.
     */
    static void handleSearchRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IQueryList listener = (IQueryList)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A missing Next counts as the last page, which stops further paging.
                boolean hasNext = dic.getValueBool("Next", false);
                ArrayList<VTDictionary> roomsToParse = dic.getArrayDictionary("Result");
                ArrayList<VTRoom> rooms = new ArrayList<VTRoom>();
                for(VTDictionary d : roomsToParse) {
                    VTRoom room = new VTRoom();
                    room.setInfo(d);
                    rooms.add(room);
                }

                // Any list reply carrying Title overwrites the global PKTitle, whichever of the
                // list requests produced it.
                if (dic.hasObject("Title")) {
                    String title = dic.objectForKeyAsString("Title");
                    Global.vars().setValue(title, "PKTitle");
                }

                listener.onActionCompleted(code, hasNext, rooms);

            } else if(code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                // Resolves to the (int, String) form, so the listener gets a null message for a
                // diamond shortfall.
                listener.onActionCompleted(code, null);
            } else {
            String message = dic.objectForKeyAsString("Message");
            listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    //-----------------------
    // TOP Hots
    //-----------------------
    public static void roomHot(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // No requestInfo is needed, because the shared list handler reads only mTag.
        dl.mTag = listener;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeHot, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // TOP POPULAR
    //-----------------------
    public static void roomPopular(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypePopular, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // RECENTLY CREATED
    //-----------------------
    public static void roomNew(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeNew, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // BY FOLLOWING
    //-----------------------
    public static void roomByFollowing(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeByFollowing, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    public static void roomById(Context context, VTRoom room, IActionWithDataListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleByIdRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleByIdRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // The room is kept as requestInfo for handleByIdRoom.
        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeByID, params);
        params.setValueLong(room.getID(), "room_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Sends no offset, unlike the other list requests, so the caller cannot page through the
     * results.
     */
    public static void roomRecentlyJoined(Context context, IQueryList listener) {

        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(xHttpBase.HTTP_POST);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeRecentlyJoined, params);
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();

    }
/**
 * Static request helpers. Each call sends a JSON body, keeps its listener in mTag and any data the
 * handler needs in requestInfo, and reads both back when the download ends. A transport error
 * reaches the same handler with null data.
 */

    //////////////////////////////////////////////////////////////////////////////
    //// ROOM
    //////////////////////////////////////////////////////////////////////////////
    static void handleByIdRoom(xHttpBase connection, xDataOutput data, String err)
    {
        IActionWithDataListener delegate = (IActionWithDataListener)connection.mTag;
        // Without a listener the response is dropped and the room is left as it was.
        if (delegate == null) return;

        if (data == null)
        {
            // Reports through onActionCompleted, not onActionCompletedWithError, and passes the
            // error text as the param object. Listeners must check the code before casting param.
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTRoom room = (VTRoom)connection.requestInfo;
                VTDictionary result = dic.objectForKeyAsDictionary("Result");

                // The caller's own VTRoom is updated in place and handed back. Without a Result it
                // is returned unchanged.
                if (result != null) room.setInfo(result);

                delegate.onActionCompleted(code, room);
            }
            else
            {
                VTRoom room = (VTRoom)connection.requestInfo;
                // On a failed lookup a room in State 1 is moved to State 2. The error is reported
                // with code 2 whatever Code the server returned.
                if (room != null && room.State == 1) room.State = 2;

                delegate.onActionCompletedWithError(2, dic.objectForKeyAsString("Message"));
            }
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    ////////////////////////////////////////////////////////////////////////
    /////// DIAMONDS
    ////////////////////////////////////////////////////////////////////////

    public static void savePurchasedDiamondsAndroid(Context context, VTPayment payment, String encodeOrderId, Purchase purchase, IActionWithDataListener delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                handleBuyDiamondResponse(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                handleBuyDiamondResponse(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();

        // Global.getMe().Account must be set here, because the id comes from the current user
        // rather than from payment.
        dic.setValueLong(Global.getMe().Account.getID(), "u_id");
        dic.setValueInt(payment.Diamonds, "diamonds");
        dic.setValueString(payment.TransID, "trans_id");
        dic.setValueInt(payment.PaymentType, "p_type");
        dic.setValueDouble(payment.Value, "value");
        dic.setValueString(encodeOrderId, "receipt-data");
        // The billing library's original purchase JSON is sent alongside the encoded order id.
        dic.setValueString(purchase.getOriginalJson(), "product");

        setMyIDAndRequestType(17, dic);
        setLocationAndDeviceInfo(dic);

        dic.setValue(1, "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    private static void handleBuyDiamondResponse(xHttpBase connection, xDataOutput data, String err)
    {
        IActionWithDataListener delegate = (IActionWithDataListener)connection.mTag;
        // Without a listener the whole response is dropped, including the balance update below.
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // The balance is replaced with the server's total rather than increased by
                // payment.Diamonds. It is saved before the listener runs, so the listener sees the
                // stored value.
                Global.getMe().Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");
                Global.getMe().save();

                delegate.onActionCompleted(code, true);

                //// Save reward for buying diamonds
                VTActivityReward reward = Global.getMe().myRewardByActivityType(1209);
                saveActivityReward(connection.getContext(), reward, null, new IActionWithDataListener()
                {
                    @Override
                    public void onActionCompleted(int resultCode, Object param)
                    {
                        Timber.d("saveActivityReward success");
                    }

                    @Override
                    public void onActionCompletedWithError(int resultCode, String message)
                    {
                        Timber.d("saveActivityReward failed");
                    }
                });
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// FOLLOW
    //////////////////////////////////////////////////////////////////////////////
    public static void getFollower(Context context, VTAccount user, long lastKey, IQueryList delegate)
    {
        // The type value 5 selects followers and 6 selects following on the same endpoint.
        getFollow(context, user, lastKey, delegate, ENUM.MSAccountActionTypeFollowers);
    }

    public static void getFollowing(Context context, VTAccount user, long lastKey, IQueryList delegate)
    {
        getFollow(context, user, lastKey, delegate, ENUM.MSAccountActionTypeFollowing);
    }

    public static void getFollow(Context context, VTAccount user, long lastKey, IQueryList delegate, int type)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleGetFollow(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleGetFollow(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.requestInfo = user;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();

        // With a user given, only that id is sent. Without one, the current user's id and token
        // are sent. lastKey is the paging key in both cases.
        if (user != null)
        {
            dic.setValueLong(user.getID(), "u_id");
            dic.setValueLong(lastKey, "last_id");
        }
        else
        {
            VTAccount me = Global.getMe().Account;
            dic.setValueLong(me.getID(), "u_id");
            dic.setValueLong(lastKey, "last_id");
            dic.setValue(me.Token, "token");
        }

        dic.setValueInt(type, "type");
        dic.setValueInt(Global.currentVersion(), "version");
        dic.setValue(Global.os(), "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleGetFollow(xHttpBase connection, xDataOutput data, String err)
    {
        IQueryList delegate = (IQueryList) connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> array = dic.getArrayDictionary("List");
                boolean hasNext = dic.objectForKeyAsBoolean("Next");
                ArrayList<VTFollow> followers = new ArrayList<>();

                // Each entry becomes a VTFollow in response order. This page is read from "List",
                // unlike the "Result" key of the other list responses.
                for (VTDictionary dic1 : array)
                {
                    VTFollow follow = new VTFollow();
                    follow.setInfo(dic1);
                    followers.add(follow);
                }

                delegate.onActionCompleted(code, hasNext, followers);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// LIKE
    //////////////////////////////////////////////////////////////////////////////

    public static void getLikedRecords(Context context, int offset, IQueryList delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleGetLikedRecords(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleGetLikedRecords(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();
        dic.setValueInt(offset, "offset");
        dic.setValueLong(Global.getMe().Account.getID(), "u_id");

        setMyIDAndRequestType(ENUM.MSAccountActionTypeLikes, dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleGetLikedRecords(xHttpBase connection, xDataOutput data, String err)
    {
        IQueryList delegate = (IQueryList)connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> array = dic.getArrayDictionary("Result");
                boolean hasNext = dic.objectForKeyAsBoolean("Next");

                // The local liked set is emptied and refilled from this response alone, so after
                // each call it holds only the entries of the page just fetched. The entries go to
                // Global.getMe() and the listener receives a null list.
                Global.getMe().clearLikedList();
                for (VTDictionary dic1 : array)
                {
                    int type = dic1.objectForKeyAsInt("Entity_Type");
                    long like_id = dic1.objectForKeyAsLong(VTBaseModel.kID);

                    // only entity type 2 counts as not a record
                    boolean isRecord = true;

                    // Any Entity_Type other than 1 or 2 keeps the default and is stored as a
                    // record.
                    switch (type)
                    {
                        case 1:
                            isRecord = true;
                            break;

                        case 2:
                            isRecord = false;
                            break;
                    }

                    Global.getMe().addLikedRecord(like_id, isRecord);
                }

                delegate.onActionCompleted(code, hasNext, null);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    public static void recordLike(Context context, MSRecord record, boolean isLike, IActionListener delegate)
    {
        String endPoint = "Record.php";
        String urlString = Global.urlForRequest(endPoint);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleLikeRecords(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleLikeRecords(connection, data, null);
            }
        });

        connection.mTag = delegate;

        VTDictionary info = new VTDictionary();
        info.setValue(record, "record");
        info.setValueBool(isLike, "is_like");
        // The handler reads the record and flag back from here to update local state. It does not
        // take them from the response.
        connection.requestInfo = info;

        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();
        dic.setValueLong(record.getID(), "r_id");

        // entry_type 1 marks a live room record and 0 any other record. Request types 14 and 15
        // below select like and unlike.
        if (record instanceof LKLiveroomRecord)
        {
            dic.setValueInt(1, "entry_type");
        }
        else dic.setValueInt(0, "entry_type");

        if (isLike)
        {
            setMyIDAndRequestType(ENUM.MSRecordRequestTypeLike, dic);
        }
        else setMyIDAndRequestType(ENUM.MSRecordRequestTypeUnlike, dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in recordLike, holding "record" and "is_like".
     */
    static void handleLikeRecords(xHttpBase connection, xDataOutput data, String err)
    {
        IActionListener delegate = (IActionListener)connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTDictionary info = (VTDictionary)connection.requestInfo;

                MSRecord record = (MSRecord)info.getObject("record");
                boolean isLike = info.objectForKeyAsBoolean("is_like");

                boolean isRecord = !(record instanceof LKLiveroomRecord);
                // Live room records are kept apart from ordinary records in the local like state,
                // matching the entry_type sent in recordLike.
                Global.getMe().didLike(record, isLike, isRecord);

                // Runs after didLike so the count follows the like state just stored rather than
                // the requested flag. A count of 10 becomes 11 when the record ends up liked and 9
                // when it ends up unliked.
                if (Global.getMe().isLike(record))
                {
                    record.CountLiked += 1;
                }
                else record.CountLiked -= 1;

                delegate.onActionCompleted(code, null);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// ACTIVITY POST
    //////////////////////////////////////////////////////////////////////////////
    public static void postActivity(Context context, VTMe author, int type, VTBaseModel object, IActionWithDataListener delegate)
    {
        String endPoint = "Post.php";
        String urlString = Global.urlForRequest(endPoint);

        // Returns before any request is built, so the listener is never called in this case.
        if (type == 2 && object.getID() == Global.getMe().Account.getID())
        {
            /// skip when the object is the current user
            return;
        }

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handlePostActivity(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                // Exceptions from the handler, including any thrown by the listener, are printed
                // and swallowed here. The onError path has no such guard.
                try
                {
                    VTDBService.handlePostActivity(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();
        info.setValue(author, "me");
        info.setValueInt(type, "type");
        info.setValue(object, "object");
        connection.requestInfo = info;

        dic.setValueLong(author.Account.getID(), "u_id");
        dic.setValueString(author.Account.Token, "token");

        dic.setValueInt(type, "type");
        dic.setValueLong(object.getID(), "o_id");
        dic.setValueString(Global.getCurrentLanguageCode(), "l_code");
        dic.setValue(1, "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in postActivity, holding "me", "type" and "object".
     */
    static void handlePostActivity(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        VTMe author = (VTMe)info.getObject("me");
        int type = info.getValueInt("type", 0);
        VTBaseModel object = (VTBaseModel)info.getObject("object");

        IActionWithDataListener delegate = (IActionWithDataListener) connection.mTag;

        if (data == null)
        {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // The post type doubles as the activity type for the reward lookup. The reward is
                // saved only when one exists, and its outcome is ignored.
                VTActivityReward reward = Global.getMe().myRewardByActivityType(type);
                if (reward != null)
                {
                    saveActivityReward(connection.getContext(), reward, object, new IActionWithDataListener()
                    {
                        @Override
                        public void onActionCompleted(int resultCode, Object param)
                        {

                        }

                        @Override
                        public void onActionCompletedWithError(int resultCode, String message)
                        {

                        }
                    });
                }

                // Local state is updated after the reward request starts and before the listener
                // gets the posted object.
                Global.getMe().onPostActivityResult(type, object, null);

                delegate.onActionCompleted(code, object);
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// BLOCK
    //////////////////////////////////////////////////////////////////////////////
    public static void blockUser(Context context, boolean block, VTAccount user, IActionWithDataListener delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestBlock);

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleBlockUser(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                try
                {
                    VTDBService.handleBlockUser(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();

        info.setValue(user, "user");
        info.setValueBool(block, "is_blocked");
        connection.requestInfo = info;

        // Request type 1 blocks or unblocks according to is_block. blockList uses type 2 against
        // the same endpoint.
        setMyIDAndRequestType(ENUM.MSBlockRequestTypeBlock, dic);

        dic.setValueLong(user.getID(), "blocked_id");
        dic.setValueBool(block, "is_block");
        setLocationAndDeviceInfo(dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in blockUser, holding "user" and "is_blocked".
     */
    static void handleBlockUser(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        IActionWithDataListener delegate = (IActionWithDataListener) connection.mTag;

        if (data == null)
        {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTAccount user = (VTAccount) info.getObject("user");
                // The blocked flag comes from the request, not from the response. Blocking also
                // drops the local follow, while unblocking leaves follow state alone.
                user.IsBlocked = info.getValueBool("is_blocked", false);
                if (user.IsBlocked)
                {
                    Global.getMe().setUnFollow(user);
                }

                // The listener receives the same VTAccount instance the caller passed to
                // blockUser.
                delegate.onActionCompleted(code, user);
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    public static void blockList(Context context, int offset, IQueryList delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestBlock);

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleBlockList(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                try
                {
                    VTDBService.handleBlockList(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(xHttpBase.HTTP_POST);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();

        connection.requestInfo = info;

        setMyIDAndRequestType(ENUM.MSBlockRequestTypeList, dic);
        setLocationAndDeviceInfo(dic);

        // offset is the paging position, and the caller advances it between pages.
        dic.setValueInt(offset, "offset");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleBlockList(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        IQueryList delegate = (IQueryList)connection.mTag;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // A missing Next key is read as no further page.
                boolean hasNext = dic.getValueBool("Next", false);

                ArrayList<VTDictionary> array = dic.getArrayDictionary("Result");
                ArrayList<VTAccount> users = new ArrayList<>();

                for (VTDictionary dic1 : array)
                {
                    VTAccount user = new VTAccount();
                    user.setInfo(dic1);
                    users.add(user);
                }

                delegate.onActionCompleted(code, hasNext, users);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    public static void blockCheckWithUserID(Context context,long userID, final IActionWithDataListener listener)
    {
        // A block check against the signed-in account's own ID is answered locally as "not
        // blocked". This happens only on the main thread; from any other thread the request still
        // goes to the server, even for one's own ID.
        if(userID == Global.getMe().Account.getID() && xUtils.isMainThread())
        {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 100 ms delay keeps this callback asynchronous, so it runs after
                    // blockCheckWithUserID has returned, as the network path does. The Handler
                    // binds to the calling thread's looper, which the main-thread check guarantees
                    // exists. The false is boxed and delivered as the data object.
                    listener.onActionCompleted(ENUM.VTResponseCodeSuccess, false);
                }
            }, 100);
            return;
        }

        String link = Global.urlForRequest(ENUM.kRequestBlock);
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleBlockCheck(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                // Any exception from the handler, including one thrown by the listener, is only
                // printed here, and the listener gets no further callback for it.
                try {
                    handleBlockCheck(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        // mTag carries the listener to handleBlockCheck, which casts it back. It must be an
        // IActionWithDataListener, or the cast throws.
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSBlockRequestTypeIsBlocked, data);
        setLocationAndDeviceInfo(data);
        data.setValueLong(userID,"blocker_id");

        // The body is the JSON text of data, encoded as UTF-8 to match the Content-Type header.
        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }

    /**
     * On success the data is the Boolean read from "Result", which is false when the key is
     * missing. A server-side failure goes to onActionCompletedWithError with the server's code and
     * "Message", a failed request or unreadable reply with the common error code.
     */
    static void handleBlockCheck(xHttpBase request, xDataOutput data, String error)
    {
        VTDictionary info = (VTDictionary)request.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        // No response data, whether from a transport error or an empty result, is reported as an
        // error with the common error code.
        if(data == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }

        // A body that does not decode to a JSON object is reported with the same common error code
        // as missing data.
        VTDictionary dic = Global.toDecodedJSON(data);

        if(dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess)
            {
                boolean blocked = dic.getValueBool("Result",false);
                listener.onActionCompleted(code, blocked);
            }
            else
            {
                String errMSG = dic.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, errMSG);
            }
        }
        else
        {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
        }
    }

    //Report
    public static void getReasonsReportUser(Context context,final IQueryList listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRequestReasonList(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleRequestReasonList(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        // mTag must be an IQueryList, since handleRequestReasonList casts it to that type.
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        // Report.php serves both the reason lists and the reports. The request type (31 here, 21
        // and 11 in the other two reason-list calls) is the only thing that differs between the
        // three reason-list requests.
        setMyIDAndRequestType(ENUM.MSReportTypeReasonsUser, data);
        setLocationAndDeviceInfo(data);

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void getReasonsReportLiveStream(Context context,final IQueryList listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRequestReasonList(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleRequestReasonList(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSReportTypeReasonsLS, data);
        setLocationAndDeviceInfo(data);

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void getReasonsReportSong(Context context, final IQueryList listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRequestReasonList(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleRequestReasonList(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSReportTypeReasonsSong, data);
        setLocationAndDeviceInfo(data);

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    /**
     * Shared by the user, live-stream and song reason lists. Every entry becomes a VTReason.
     */
    static void handleRequestReasonList(xHttpBase request, xDataOutput data, String error)
    {
        VTDictionary info = (VTDictionary)request.requestInfo;
        IQueryList listener = (IQueryList)request.mTag;

        if(data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if(dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess)
            {
                // A success response may carry the reasons under "List" or under "Result". One of
                // them must be present, since the loop below iterates without a null check.
                ArrayList<VTDictionary> arr = dic.getArrayDictionary("List");
                if(arr == null)
                    arr = dic.getArrayDictionary("Result");

                ArrayList<VTReason> reports = new ArrayList<VTReason>();
                for (VTDictionary itm : arr) {
                    VTReason record = new VTReason();
                    record.setInfo(itm);
                    reports.add(record);
                }

                // Reason lists are not paged, so next is always false here.
                listener.onActionCompleted(code, false, reports);
            }
            else
            {
                String errMSG = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, errMSG);
            }
        }
        else
        {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
        }
    }

    public static void reportUser(Context context, VTAccount model, VTReason eventReport, String email, String inputText, final IActionListener listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleReportUser(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleReportUser(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        // mTag must be an IActionListener, since handleReportUser casts it to that type.
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();

        setMyIDAndRequestType(ENUM.MSReportTypeReportUser, data);
        setLocationAndDeviceInfo(data);
        // The reporter is whoever Global.getMe() returns when the call is made.
        data.setValueLong(me.getID(), "reporter_id");
        data.setValueLong(model.getID(), "user_id");
        data.setValueLong(eventReport.getID(), "reason_id");
        data.setValueString(email, "email");
        data.setValueString(inputText, "description");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void reportSong(Context context, MSSong model, VTReason eventReport, String email, String inputText, final IActionListener listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleReportUser(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleReportUser(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();
        setMyIDAndRequestType(ENUM.MSReportTypeReportSong, data);
        setLocationAndDeviceInfo(data);
        data.setValueLong(me.getID(), "reporter_id");
        data.setValueLong(model.getID(), "s_id");
        data.setValueLong(eventReport.getID(), "reason_id");
        data.setValueString(email, "email");
        data.setValueString(inputText, "description");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void reportSavedRecord(Context context, MSRecord model, VTReason eventReport, String email, String inputText, final IActionListener listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleReportUser(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleReportUser(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();
        // Live-room records and other saved records are reported with different request types.
        // Every MSRecord that is not an LKLiveroomRecord falls to the else branch.
        if(model instanceof LKLiveroomRecord)
            setMyIDAndRequestType(ENUM.MSReportTypeReportSavedRecord, data);
        else
            setMyIDAndRequestType(ENUM.MSReportTypeReportRecord, data);
        setLocationAndDeviceInfo(data);
        data.setValueLong(me.getID(), "reporter_id");
        data.setValueLong(model.getID(), "r_id");
        data.setValueLong(eventReport.getID(), "reason_id");
        data.setValueString(email, "email");
        data.setValueString(inputText, "description");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void reportLiveStream(Context context,VTBaseModel model, VTReason reason, String email, String inputText, final IActionListener listener)
    {
        String link = Global.urlForRequest("Report.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleReportUser(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleReportUser(request, data, null);
                }
                catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();

        setMyIDAndRequestType(ENUM.MSReportTypeReportLS, data);
        setLocationAndDeviceInfo(data);
        data.setValueLong(me.getID(), "reporter_id");
        data.setValueLong(model.getID(), "ls_id");
        data.setValueLong(reason.getID(), "reason_id");
        data.setValueString(email, "email");
        data.setValueString(inputText, "description");

        // entry_type tells a VTLiveStream (0) from a VTRoom (1). Both kinds send their ID under
        // "ls_id". Any other VTBaseModel is sent without entry_type.
        if(model instanceof VTLiveStream)
            data.setValueInt(0, "entry_type");
        else if(model instanceof VTRoom)
            data.setValueInt(1, "entry_type");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    /**
     * Shared by all four report calls (user, song, saved record, live stream), not only
     * reportUser. On success the listener gets the server code with a null message; on a
     * server-side failure it gets the server's code and "Message".
     */
    static void handleReportUser(xHttpBase request, xDataOutput data, String error)
    {
        IActionListener listener = (IActionListener)request.mTag;

        if(data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if(dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess)
            {
                listener.onActionCompleted(code,null);
            }
            else
            {
                String errMSG = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, errMSG);
            }
        }
        else
        {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
        }
    }
    // Donate
    public static void getMyTopDonate(Context context, int offset, final IQueryList listener)
    {
        String link = Global.urlForRequest("Present.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleGetMyTopDonate(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                // Unlike the report requests, this onDone has no try/catch, so an exception from
                // the handler or the listener propagates into xHttpDownloader.
                handleGetMyTopDonate(request, data, null);
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeTopDonater, data);
        setLocationAndDeviceInfo(data);
        // offset is sent as given, with no range check.
        data.setValueInt(offset,"offset");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    /**
     * Turns each entry of "List" into a VTAccount and passes the "Next" flag through.
     */
    static void handleGetMyTopDonate(xHttpBase request, xDataOutput data, String error)
    {
        VTDictionary info = (VTDictionary)request.requestInfo;
        IQueryList listener = (IQueryList)request.mTag;

        if(data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if(dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess)
            {
                // A missing "Next" reads as false, so the caller treats the list as the last page.
                boolean next = dic.getValueBool("Next", false);
                // On success "List" must be present, because the loop below does not accept null.
                ArrayList<VTDictionary> arr = dic.getArrayDictionary("List");
                ArrayList<VTAccount> models = new ArrayList<VTAccount>();

                for (VTDictionary itm : arr) {
                    VTAccount model = new VTAccount();
                    model.setInfo(itm);

                    models.add(model);
                }

                listener.onActionCompleted(code, next, models);
            }
            else
            {
                String errMSG = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, errMSG);
            }
        }
        else
        {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
        }
    }
    public static void getHistoryWasDonated(Context context, int offset, final IQueryList listener)
    {
        String link = Global.urlForRequest("Present.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleGetPresentHistory(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleGetPresentHistory(request, data, null);
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        // Type 13 here and 14 in getHistoryDonated are the only difference between the two history
        // requests. Both are parsed into VTDonater entries.
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeHistory, data);
        setLocationAndDeviceInfo(data);

        data.setValueInt(offset,"offset");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    public static void getHistoryDonated(Context context, int offset, final IQueryList listener)
    {
        String link = Global.urlForRequest("Present.php");
        xHttpDownloader request = new xHttpDownloader(context, link, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int nLoaded, int nTotal) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleGetPresentHistory(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleGetPresentHistory(request, data, null);
            }
        });

        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeDonationHistory, data);
        setLocationAndDeviceInfo(data);

        data.setValueInt(offset,"offset");

        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }
    /**
     * Shared by getHistoryWasDonated and getHistoryDonated. Each entry of "List" becomes a
     * VTDonater, and "Next" is passed through.
     */
    static void handleGetPresentHistory(xHttpBase request, xDataOutput data, String error)
    {
        VTDictionary info = (VTDictionary)request.requestInfo;
        IQueryList listener = (IQueryList)request.mTag;

        if(data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if(dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess)
            {
                boolean next = dic.getValueBool("Next", false);
                ArrayList<VTDictionary> arr = dic.getArrayDictionary("List");
                ArrayList<VTDonater> models = new ArrayList<VTDonater>();

                for (VTDictionary itm : arr) {
                    VTDonater model = new VTDonater();
                    model.setInfo(itm);

                    models.add(model);
                }

                listener.onActionCompleted(code, next, models);
            }
            else
            {
                String errMSG = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, errMSG);
            }
        }
        else
        {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
        }
    }



    /**
     * Success delivers earning presents, all presents and present sections together.
     */
    public interface IFetchPresentsListener {
        void onActionCompleted(final int responseCode, final String message);
        void onActionCompleted(final int responseCode, final ArrayList<VTPresent> earningPresents, final ArrayList<VTPresent> allPresents, final ArrayList<MSPresentSection> presentSections);
    }

    public static void getExchangeLuckyHistory(final Context activity, final int nOffset, final IQueryList listener) {
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetExchangeLuckyHistory(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetExchangeLuckyHistory(http, null, error);
            }
        });
        // The listener and request parameters travel on the downloader itself, in mTag and
        // requestInfo. The handler casts them back, so mTag must hold the interface the handler
        // expects.
        downloader.mTag = listener;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;
        // Present.php serves several operations, told apart by the request type set here. The
        // offset selects the page of history.
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeExchangeLuckyHistory, body);
        setLocationAndDeviceInfo(body);
        body.setValueInt(nOffset, "offset");

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Shared by both delegate callbacks. onError passes null output, so network failures surface
     * as kErrorWrongResponseFormat and the error text is not used.
     */
    static void handleGetExchangeLuckyHistory(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final IQueryList listener = (IQueryList) http.mTag;
        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            if(code==ENUM.VTResponseCodeSuccess){

                // A missing "Next" means no further page.
                boolean nextPage = response.getValueBool("Next", false);
                ArrayList<VTDictionary> listH = response.getArrayDictionary("Result");
                ArrayList<MSExchangeLuckyPresent> history = new ArrayList<>();
                for(VTDictionary item: listH){
                    MSExchangeLuckyPresent post = new MSExchangeLuckyPresent();
                    post.setInfo(item);
                    history.add(post);
                }

                listener.onActionCompleted(code, nextPage, history);

            }else listener.onActionCompleted( code, response.objectForKeyAsString("Message"));
        }else listener.onActionCompleted( ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends no body, so the request carries neither my id nor device info.
     */
    public static void getActivityRewards(Context activity, final IActionWithDataListener listener){
        String url = Global.urlForActivityReward();
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetActivityRewards(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetActivityRewards(http, null, error);
            }
        });
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        downloader.start();
    }

    static void handleGetActivityRewards(final xHttpBase http, final xDataOutput output, final String error){
        final IActionWithDataListener listener = (IActionWithDataListener) http.mTag;
        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        try {
            // The raw, still-encrypted bytes are written to actrew.json before parsing, so the
            // file is written even when decoding then fails.
            xFileManager.saveFile(output.getBytes(),0, output.size(), Global.mAppFolder, "actrew.json");
            // The payload is Base64 text encrypted with Global.kEncryptKey and holding a plist
            // array. Every element is cast to VTDictionary.
            ArrayList plainRewards = VTDictionaryUtils.convertPlistToArrayList(xUtils.decryptBase64BytesAsByte(output.getBytes(), 0, output.size(), Global.kEncryptKey));
            ArrayList<VTActivityReward> rewards = new ArrayList<VTActivityReward>();
            for(int i = 0; i< plainRewards.size(); i++){
                VTDictionary plain = (VTDictionary) plainRewards.get(i);
                VTActivityReward reward = new VTActivityReward();
                reward.setInfo(plain);
                rewards.add(reward);
            }

            listener.onActionCompleted(ENUM.VTResponseCodeSuccess, rewards);
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, error);
        }
    }

    public static void getDailyActivityReward(final Context activity, final IActionWithDataListener listener){
        String url = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                final IActionWithDataListener listener = (IActionWithDataListener) http.mTag;
                if(output==null){
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }
                VTDictionary response = Global.toDecodedJSON(output);
                if(response!=null){
                    int code = response.objectForKeyAsInt("Code");
                    if(code==ENUM.VTResponseCodeSuccess){

                        ArrayList<VTDictionary> listTypeTime = response.getArrayDictionary("List");

                        VTMe me = Global.getMe();
                        // Each server entry updates only the first local reward with the same
                        // Act_Type. Types with no local reward are ignored, and local rewards not
                        // listed keep their values.
                        for(VTDictionary typeTime: listTypeTime){
                            int type = typeTime.objectForKeyAsInt("Act_Type");
                            for(VTActivityReward reward: me.ActivityRewards){
                                if(reward.ActivityType == type){
                                    reward.Exps = typeTime.objectForKeyAsInt("Exps");
                                    reward.Beans = typeTime.objectForKeyAsInt("Beans");
                                    reward.Diamonds = typeTime.objectForKeyAsInt("Diamonds");
                                    // Rewarded_Time arrives as a GMT "yyyy-MM-dd HH:mm:ss" string
                                    // and is stored as seconds.
                                    reward.RewardedTime = xUtils.timeString_GMT_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(typeTime.objectForKeyAsString("Rewarded_Time"));
                                    break;
                                }
                            }
                        }
                        me.Account.FreePostCard = response.objectForKeyAsInt("Free_Post_Card");
                        // The updated rewards and free post card count are persisted before the
                        // listener is told. The listener receives null as its data.
                        me.save();
                        listener.onActionCompleted(code, null);
                    }else listener.onActionCompletedWithError(code, response.objectForKeyAsString("Message"));
                }else listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                ((IActionWithDataListener)http.mTag).onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary body = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeGetActivityReward, body);
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();

    }

    public static void getPresentsOld(Context activity, final IFetchPresentsListener listener) {
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleGetPresents(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetPresents(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeGet, body);
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * The object, when given, narrows the request to presents for that item.
     */
    public static void getPresentsWithObject(Context activity, final VTBaseModel object, final IFetchPresentsListener listener){
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {

                handleGetPresents(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleGetPresents(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        final VTDictionary params = new VTDictionary(), body = new VTDictionary();
        downloader.requestInfo = params;

        // Object type codes: live room record 4, record 0, account 2, room 3. A null object sends
        // neither field. Any other type sends object_id without object_type.
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeGet_2, body);
        if(object!=null){
            body.setValueLong(object.getID(),"object_id");
            if(object instanceof LKLiveroomRecord )
                body.setValueInt(4, "object_type" );
            else if(object instanceof MSRecord)
                body.setValueInt(0, "object_type");
            else if(object instanceof VTAccount)
                body.setValueInt(2, "object_type");
            else if(object instanceof VTRoom)
                body.setValueInt(3, "object_type");
        }
        setLocationAndDeviceInfo(body);

        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Maps the three arrays "List", "All" and "Sections" into earning presents, all presents and
     * sections, in that order of callback arguments.
     */
    static void handleGetPresents(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final IFetchPresentsListener listener = (IFetchPresentsListener) http.mTag;

        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        final VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            if(code==ENUM.VTResponseCodeSuccess){
                ArrayList<VTPresent> earningPresents = new ArrayList<>();
                ArrayList<VTDictionary> listD = response.getArrayDictionary("List");
                for(VTDictionary d: listD){
                    VTPresent present = new VTPresent();
                    present.setInfo(d);
                    earningPresents.add(present);
                }
                ArrayList<VTPresent> allPresents = new ArrayList<>();
                listD = response.getArrayDictionary("All");
                for(VTDictionary d: listD){
                    VTPresent present = new VTPresent();
                    present.setInfo(d);
                    allPresents.add(present);
                }
                ArrayList<MSPresentSection> presentSections = new ArrayList<>();
                listD = response.getArrayDictionary("Sections");
                for(VTDictionary d: listD){
                    MSPresentSection presentSection = new MSPresentSection();
                    presentSection.setInfo(d);
                    presentSections.add(presentSection);
                }


                // The listener is null-checked only on this path. The error paths call it
                // directly.
                if(listener!=null) listener.onActionCompleted(code, earningPresents, allPresents, presentSections);
            }else listener.onActionCompleted(code, response.objectForKeyAsString("Message"));
        }else listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }



    public static void donatePresent(Context activity, final VTPresent present, final int count
            , final VTBaseModel entry, final VTAccount receiver
            , final IActionListener listener){
        // Asks the server whether the receiver blocks us before donating. If the check itself
        // fails, the donation still goes ahead. Only a true result stops it, and then the listener
        // gets the blocked message.
        blockCheckWithUserID(activity, receiver.getID(), new IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object obj) {
                boolean isBlocked = (Boolean) obj;
                if(isBlocked)
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.you_are_blocked_cannot_send_gift));
                else donatePresent(activity, present, count, entry, receiver, null, listener);
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String message) {
                donatePresent(activity, present, count, entry, receiver, null, listener);
            }
        });

    }

    /**
     * Sends the donation directly, with no block check. The extra argument may add song or record
     * details.
     */
    public static void donatePresent(Context activity, final VTPresent present, final int count
            , final VTBaseModel entry, final VTAccount user, final VTBaseModel extra
            , final IActionListener listener){
        String url = Global.urlForRequest("Present.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase http, xDataOutput output) {
                handleDonatePresent(http, output, null);
            }
            @Override
            public void onProgress(xHttpBase http, int currentSize, int totalSize) {

            }
            @Override
            public void onError(xHttpBase http, String error) {
                handleDonatePresent(http, null, error);
            }
        });
        downloader.mTag = listener;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        final VTDictionary params = new VTDictionary(), body = new VTDictionary();

        // "user" and "receiver" hold the same account. The handler uses "user" as the reward
        // target and "receiver" for the point-event updates.
        params.setValue(entry, "entry");
        params.setValue(user, "user");
        params.setValue(present, "present");
        params.setValueInt(count, "quantity");
        params.setValue(user, "receiver");
        downloader.requestInfo = params;

        setMyIDAndRequestType(ENUM.MSPresentRequestTypeDonate, body);
        setLocationAndDeviceInfo(body);
        // Sends the sum of both of my experience factors as one value.
        body.setValueDouble(Global.getMe().Account.getFactorExps() + Global.getMe().Account.getHV_FactorExps(), "factor_my");
        body.setValueLong(present.getID(), "present_id");
        body.setValueInt(count, "amount");
        // Totals are sent, not unit prices. For example, 3 presents at 10 beans each send amount 3
        // and beans 30. Diamonds and ex_diamonds are scaled the same way.
        body.setValueInt(count * present.Beans, "beans");
        body.setValueDouble(count * present.Diamonds(), "diamonds");
        body.setValueDouble(count * present.ExDiamonds, "ex_diamonds");
        body.setValueInt(count*present.Point, "point");
        body.setValueLong(user.getID(),"receiver_id");
        body.setValueLong(user.EventID,"event_id");
        body.setValueLong(entry.getID(),"entry_id");
        // Entry type codes: live room record 4, record 0, room 3, live stream 1, account 2. A room
        // also sends its factor and event id. Because the first matching instanceof wins, the
        // order of these checks decides the code for any entry that fits more than one type.
        if(entry instanceof LKLiveroomRecord)
            body.setValueInt(4, "entry_type");
        else if(entry instanceof MSRecord)
            body.setValueInt(0, "entry_type");
        else if(entry instanceof VTRoom){
            body.setValueInt(3, "entry_type");
            body.setValueDouble(((VTRoom)entry)._FactorExps(), "factor_room");
            body.setValueInt(((VTRoom)entry).EventID, "entry_event_id");
        }
        else if(entry instanceof VTLiveStream)
            body.setValueInt(1, "entry_type");
        else if(entry instanceof MSRecord)
            body.setValueInt(0, "entry_type");
        else if(entry instanceof VTAccount)
            body.setValueInt(2, "entry_type");

        if(extra!=null){
            if(extra instanceof MSSong){
                MSSong song = (MSSong) extra;
                // A song with a positive id sends it as a number. Otherwise its Source string goes
                // under the same "song_id" key.
                if(song.getID()>0)
                    body.setValueLong(song.getID(), "song_id");
                else body.setValueString(song.Source, "song_id");
                // The name is omitted when xUtils.isNullString reports it empty.
                if(!xUtils.isNullString(song.Name)) body.setValueString(song.Name, "song_name");
            }else if(extra instanceof MSRecord){
                body.setValueLong(((MSRecord)extra).getID(), "record_id");
            }
        }
        downloader.setEncodeBody(body.toString(), "utf-8");

        downloader.start();
    }
    /**
     * Runs on the download callback. It reads back the "entry", "user", "present", "quantity" and
     * "receiver" values that donatePresent stored in requestInfo, so those keys must stay in step
     * with the request side.
     */
    static void handleDonatePresent(final xHttpBase http, final xDataOutput output, final String error){
        final VTDictionary params = (VTDictionary) http.requestInfo;
        final VTBaseModel entry = (VTBaseModel) params.valueForKey("entry");
        final VTAccount targetUser = (VTAccount) params.valueForKey("user");
        final VTPresent present = (VTPresent) params.valueForKey("present");

        final IActionListener listener = (IActionListener) http.mTag;

        if(output==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary response = Global.toDecodedJSON(output);
        if(response!=null){
            int code = response.objectForKeyAsInt("Code");
            final VTMe me = Global.getMe();
            if(code==ENUM.VTResponseCodeSuccess){
                // my fields to update: beans, diamonds
                me.Account.Beans = response.objectForKeyAsInt("My_Beans");
                me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");
                me.Account.DiamondsDonated = response.objectForKeyAsInt("My_Diamonds_Donated");
                //Other fields to update
                if(entry instanceof VTLiveStream){
                    VTLiveStream liveStream = (VTLiveStream) entry;
                    liveStream.ExPoint = response.objectForKeyAsInt("Ex_Point");
                    if(response.hasObject("Diamonds")) liveStream.Diamonds = response.objectForKeyAsDouble("Diamonds");
                }else if(entry instanceof VTRoom){
                    VTRoom room = (VTRoom) entry;
                    room.ExPoint = response.objectForKeyAsInt("Ex_Point");
                    // Room diamonds are read as an int, while the live stream branch above reads
                    // them as a double.
                    if(response.hasObject("Diamonds")) room.Diamonds = response.objectForKeyAsInt("Diamonds");
                    if(response.hasObject("Beans")) room.Beans = response.objectForKeyAsInt("Beans");


                    if(response.hasObject("Point_Event")) room.PointEvent = response.objectForKeyAsInt("Point_Event");
                    if(response.hasObject("Point_Voted")) room.PointVoted = response.objectForKeyAsInt("Point_Voted");
                }else if(entry instanceof MSRecord){
                    MSRecord record = (MSRecord) entry;
                    if(response.hasObject("Ex_Point")) record.setExPoint( response.objectForKeyAsInt("Ex_Point"));
                }

                VTAccount receiver = null;
                if(params.hasObject("receiver")) receiver = (VTAccount) params.valueForKey("receiver");
                if(receiver!=null) {
                    // Point changes are mirrored into the account cached by VTAccountManager, if
                    // one exists, so other screens holding that instance see the new values.
                    VTAccount accountInDatabase = VTAccountManager.getAccountById(receiver.getID());
                    if(response.hasObject("Point_Event_2")) {
                        receiver.PointEvent = response.objectForKeyAsInt("Point_Event_2");
                        if(accountInDatabase!=null) accountInDatabase.PointEvent = receiver.PointEvent;
                    }
                    if(response.hasObject("Point_Voted_2")) {
                        receiver.PointVoted = response.objectForKeyAsInt("Point_Voted_2");
                        if(accountInDatabase!=null) accountInDatabase.PointVoted = receiver.PointVoted;
                    }
                }
                // Falls back to 1 when "quantity" is absent.
                int count = params.getValueInt("quantity", 1);
                // save gifts reward.
                saveDonateReWard(http.getContext(), present, count, targetUser, entry, new IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int responseCode, Object obj) {

                    }

                    @Override
                    public void onActionCompletedWithError(int responseCode, String message) {

                    }
                });

                if(listener!=null) listener.onActionCompleted(code, null);
            }else{
                // update beans and diamonds when the response carries them
                if(response.hasObject("My_Beans")) me.Account.Beans = response.objectForKeyAsInt("My_Beans");
                if(response.hasObject("My_Diamonds")) me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");

                listener.onActionCompleted(code, response.objectForKeyAsString("Message"));
            }
            // Saves after both a success and a server-reported error, so balance changes from
            // either branch persist. An undecodable reply skips the save.
            Global.getMe().save();
        }else{
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    // endregion Donate

    // region Callback
    // endregion Callback


    // region Activity Reward
    
    /**
     * Save Activity Reward; for a follow reward the followed account also gets its passive reward.
     */
    public static void saveActivityReward(Context context, VTActivityReward reward, VTBaseModel objectid, VTDBService.IActionWithDataListener listener) {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                VTDBService.handleSaveActivityReward(downloader, output, null);
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                VTDBService.handleSaveActivityReward(downloader, null, message);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        VTDictionary requestInfo = new VTDictionary();

        VTActivityReward parentReward = null;
        VTAccount parentUser = null;
        if (reward != null && reward.ActivityType == 2) {
            parentReward = VTActivityRewardManager.sharedInstance().activityRewardByType(1105);
            parentUser = (VTAccount) objectid;
        }

        boolean hasReward = false;
        if (reward != null) {
            if (reward.ExpsPerOnce > 0 && reward.ExpsMax <= 0
                    || reward.BeansPerOnce > 0 && reward.BeansMax <= 0
                    || reward.Exps + reward.ExpsPerOnce <= reward.ExpsMax
                    || reward.Beans + reward.BeansPerOnce <= reward.BeansMax)
                hasReward = true;
        }

        // Type 1301 is always sent; without a reward left the server is told to ignore it
        boolean isSpecialRewardAfterLeaderboardUpdate = false;
        if (reward != null && reward.ActivityType == 1301) {
            isSpecialRewardAfterLeaderboardUpdate = !hasReward;
            hasReward = true;
        }

        // No reward left: only the passive reward (if any) is requested
        if (!hasReward) {
            if (parentReward != null && parentUser != null) {
                savePassiveReward(context, parentReward, parentUser, listener);
            } else if (listener != null) { // parent = null
                listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
            }

            return;
        }
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeSaveActivityReward, params);
        setLocationAndDeviceInfo(params);

        int exps = reward.ExpsPerOnce, beans = reward.BeansPerOnce;
        params.setValueInt(reward.ActivityType, "act_type");
        params.setValueInt(reward.ExpsMax, "exps_max");
        params.setValueInt(reward.BeansMax, "beans_max");

        if (reward.ActivityType == 1000) {
            exps = reward.Exps + reward.ExpsPerOnce;
            beans = reward.Beans + reward.BeansPerOnce;
        }

        params.setValueInt(exps, "exps_per_once");
        params.setValueInt(beans, "beans_per_once");

        double factor = Global.getMe().Account.getFactorExps() + Global.getMe().Account.getHV_FactorExps();
        params.setValueDouble(factor, "factor");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        if (objectid != null)
            params.setValueLong(objectid.getID(), "object_id");

        params.setValueBool(isSpecialRewardAfterLeaderboardUpdate, "is_ignore_reward");


        requestInfo.setValue(reward, "reward");
        requestInfo.setValueInt(exps, "exps");
        requestInfo.setValueInt(beans, "beans");
        requestInfo.setValueDouble(factor, "factor");
        downloader.requestInfo = requestInfo;

        // parent reward
        if (parentReward != null && parentUser != null) {
            params.setValueLong(parentUser.getID(), "u_id_2"); // parent
            params.setValueInt(parentUser.Level(), "level_2");
            params.setValueInt(parentReward.ActivityType, "act_type_2");
            params.setValueInt(parentReward.ExpsPerOnce, "exps_per_once_2");
            params.setValueInt(parentReward.ExpsMax, "exps_max_2");
            params.setValueInt(parentReward.BeansPerOnce, "beans_per_once_2");
            params.setValueInt(parentReward.BeansMax, "beans_max_2");
            params.setValueDouble(parentUser.getFactorExps() + parentUser.getHV_FactorExps(), "factor_2");
        }

        // room reward
        if (objectid instanceof VTRoom) {
            VTRoom room = (VTRoom) objectid;
            params.setValueLong(room.getID(), "room_id");
            params.setValueDouble(room._FactorExps(), "factor_room");
            params.setValueLong(room.EventID, "event_id");
        }

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }

    static void handleSaveActivityReward(xHttpBase downloader, xDataOutput output, String message) {
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
        VTDBService.IActionWithDataListener listener = (VTDBService.IActionWithDataListener) downloader.mTag;
        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        int code = dic.objectForKeyAsInt("Code");
        VTMe me = Global.getMe();
        VTActivityReward reward = (VTActivityReward) requestInfo.getObject("reward");

        if (code == ENUM.VTResponseCodeSuccess) {
            int userexps = dic.objectForKeyAsInt("Exps");
            int beans = dic.objectForKeyAsInt("Beans");

            reward.Exps = userexps;
            reward.Beans = beans;
            reward.RewardedTime = System.currentTimeMillis()/1000;

            // User
            if (dic.hasObject("My_Exps"))
                me.Account.Exps = dic.objectForKeyAsInt("My_Exps");
            if (dic.hasObject("My_Beans"))
                me.Account.Beans = dic.objectForKeyAsInt("My_Beans");
            if (dic.hasObject("My_Diamonds"))
                me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");

            me.save();
        }

        // Response
        if (code == ENUM.VTResponseCodeSuccess) {
            if (reward.ActivityType == 1301) {
                int goldEggID = dic.objectForKeyAsInt("gold_egg_id");
                int nEgg = dic.objectForKeyAsInt("gold_egg_amount");
                if (goldEggID > 0) {
                    VTPresent present = PresentManager.getInstance().presentByID(goldEggID);
                    if (present != null) {
                        VTDonation d = new VTDonation();
                        d.initWithPresent(present, nEgg);
                        d.isSpecialGift = true;
                        
                        Global.vars().setValue(d, "special_gift");
                        Global.vars().setValueBool(true, "got_goldenegg");
                        
                        EventBus.getDefault().post(new BusEventObject(50, d));
                    }
                } else {
                    EventBus.getDefault().post(new BusEventObject(50, null));
                }
            } else if (reward.ActivityType == 1000) {
                int bonus_sang = dic.objectForKeyAsInt("Bonus_Sang");
                double factor_beans = dic.objectForKeyAsDouble("Factor_Beans");
                int exps_add = dic.objectForKeyAsInt("Exps_Add");
                int beans_add = dic.objectForKeyAsInt("Beans_Add");
                int diamond_add = dic.objectForKeyAsInt("Diamonds_Add");
                float bonus_vip_rollup = dic.objectForKeyAsFloat("Bonus_Vip_Rollup");
                float bonus_vip_percent = dic.objectForKeyAsFloat("Bonus_Vip_Percent");
                double tpLktRollUp = dic.objectForKeyAsDouble("TP_LKT_Roll_Up");
                String tpLktRollUpMsg = dic.objectForKeyAsString("TP_LKT_Roll_Up_Msg");
                if (tpLktRollUpMsg == null) {
                    tpLktRollUpMsg = "Xin chúc mừng bạn đã đạt phần thưởng của Livekara";
                }

                VTDictionary bonusObject = dic.objectForKeyAsDictionary("BonusObject");

                if (bonusObject == null || bonusObject.length() == 0) {
                    bonusObject = new VTDictionary();
                    bonusObject.setValueKO("Bonus_Url", "http://web.bonus-portal.example/nvhn/");
                    bonusObject.setValueKO("Bonus_Title", "NHẬN THÊM QUÀ");
                    bonusObject.setValueKO("Bonus_Description", "Vẫn còn các phần quà khác đang đợi bạn, bạn có muốn tiếp tục nhận thêm không?");
                    bonusObject.setValueKO("Bonus_Image_Url", "");
                }

                VTDictionary dic1 = new VTDictionary();
                try {
                    dic1.setValueKO("Exps", exps_add);
                    dic1.setValueKO("Beans", beans_add);
                    dic1.setValueKO("Diamonds",diamond_add);
                    dic1.setValueKO("Bonus_Sang", bonus_sang);
                    dic1.setValueKO("factor_beans", factor_beans);
                    dic1.setValueKO("Bonus_Vip_Rollup", bonus_vip_rollup);
                    dic1.setValueKO("Bonus_Vip_Percent", bonus_vip_percent);
                    dic1.setValueKO("tp_lkt_roll_up", tpLktRollUp);
                    dic1.setValueKO("tp_lkt_roll_up_msg", tpLktRollUpMsg);

                    ArrayList<VTDonation> gifts = new ArrayList<>();
                    if (dic.hasObject("Lixi")) {
                        VTDictionary lixi = dic.objectForKeyAsDictionary("Lixi");
                        VTDonation d = new VTDonation();
                        d.setInfo(lixi);
                        if (d.Amount == 0)
                            d.Amount = 1;
                        gifts.add(d);
                    }
                    if (dic.hasObject("Lixis")){
                        ArrayList<VTDictionary> lixis = dic.objectForKeyAsArray("Lixis");
                        for(VTDictionary lixi : lixis) {
                            VTDonation d = new VTDonation();
                            d.setInfo(lixi);

                            boolean isExisted = false;
                            for (VTDonation g : gifts) {
                                if (g.getID() == d.getID()) {
                                    isExisted = true;
                                    break;
                                }
                            }
                            if (!isExisted) {
                                if (d.Amount == 0)
                                    d.Amount = 1;
                                gifts.add(d);
                            }
                        }
                    }
                    if (gifts.size() > 0)
                        dic1.setValue(gifts, "Lixis");
                    dic1.setValue(bonusObject, "BonusObject");

                    EventBus.getDefault().post(new BusEventObject(34, dic1));
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }

            listener.onActionCompleted(code, null);
        } else {
            VTError err = new VTError();
            err.setInfo(dic);

            listener.onActionCompletedWithError(code, message);

            if (!TextUtils.isEmpty(err.error)) {
                NotificationUtil.showSuccess((Activity) downloader.getContext(), err.error);
            }
        }
    }

    public static void savePassiveReward(Context context, VTActivityReward reward, VTAccount parentUser, VTDBService.IActionWithDataListener listener) {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                return;
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        downloader.requestInfo = reward;

        VTDictionary params = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeSavePassiveReward, params);
        setLocationAndDeviceInfo(params);
        params.setValueLong(parentUser.getID(), "u_id_2"); // parent
        params.setValueDouble(parentUser.getFactorExps() + parentUser.getHV_FactorExps(), "factor_2");
        params.setValueInt(parentUser.Level(), "level_2");

        params.setValueInt(reward.ActivityType, "act_type_2");
        params.setValueInt(reward.ExpsPerOnce, "exps_per_once_2");
        params.setValueInt(reward.ExpsMax, "exps_max_2");
        params.setValueInt(reward.BeansPerOnce, "beans_per_once_2");
        params.setValueInt(reward.BeansMax, "beans_max_2");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }
    // endregion Activity Reward

    // region Donate
    public static void saveDonateReWard(Context context, VTPresent present, int quantity, VTAccount receiver, VTBaseModel entry, VTDBService.IActionWithDataListener listener) {
        VTMe me = Global.getMe();
        VTActivityReward reward = me.myRewardByActivityType(1001);

        boolean hasReward = false;
        if (reward != null) {
            if (reward.ExpsPerOnce > 0 && reward.ExpsMax <= 0
                    || reward.BeansPerOnce > 0 && reward.BeansMax <= 0
                    || reward.Exps + reward.ExpsPerOnce <= reward.ExpsMax
                    || reward.Beans + reward.BeansPerOnce <= reward.BeansMax)
                hasReward = true;
        }

        if (hasReward == false) {
            if (listener != null)
                listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
            return;
        }

        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                VTDBService.handleSaveActivityReward(downloader, output, null);
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                VTDBService.handleSaveActivityReward(downloader, null, message);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(receiver, "user");
        requestInfo.setValue(present, "present");
        requestInfo.setValueInt(quantity, "quantity");

        VTDictionary params = new VTDictionary();
        downloader.requestInfo = requestInfo;

        setMyIDAndRequestType(ENUM.MSAssetRequestTypeSaveActivityReward, params);
        setLocationAndDeviceInfo(params);

        params.setValueLong(present.getID(), "present_id");
        params.setValueInt(quantity, "amount");

        int exps = (int) (present.DiamondsOrigin() * quantity * reward.ExpsPerOnce);
        params.setValueInt(reward.ActivityType, "act_type");
        params.setValueInt(exps, "exps_per_once");
        params.setValueInt(reward.ExpsMax, "exps_max");

        int beans = (int) (present.DiamondsOrigin() * quantity * reward.BeansPerOnce);
        params.setValueInt(beans, "beans_per_once");
        params.setValueInt(reward.BeansMax, "beans_max");

        double factor = me.Account.getFactorExps() + me.Account.getHV_FactorExps();
        params.setValueDouble(factor, "factor");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        requestInfo.setValue(reward, "reward");
        requestInfo.setValueInt(exps, "exps");
        requestInfo.setValueKO("beans", beans);
        requestInfo.setValueKO("factor", factor);

        // Reward for the receiver of the donation
        VTActivityReward parentReward = VTActivityRewardManager.sharedInstance().activityRewardByType(1104);
        int diamond = present.ExDiamonds > 0 ? (int) present.DiamondsOrigin() : 0;
        int parentUserExps = parentReward != null ? ((diamond * quantity) * parentReward.ExpsPerOnce + (quantity * present.Beans) / 10) : 0;
        int parentUserBeans = parentReward != null ? (diamond * quantity) * parentReward.BeansPerOnce : 0;
        if (parentReward != null && receiver != null && (parentUserExps > 0 || parentUserBeans > 0)) {
            params.setValueLong(receiver.getID(), "u_id_2");
            params.setValueInt(parentReward.ActivityType, "act_type_2");
            params.setValueInt(parentUserExps, "exps_per_once_2");
            params.setValueInt(parentReward.ExpsMax, "exps_max_2");
            params.setValueInt(parentUserBeans, "beans_per_once_2");
            params.setValueInt(parentReward.BeansMax, "beans_max_2");
            params.setValueDouble(receiver.getFactorExps() + receiver.getHV_FactorExps(), "factor_2");

            params.setValueLong(receiver.EventID, "event_id_2");
            requestInfo.setValue(receiver, "receiver");
        }

        if (entry instanceof VTRoom) {
            VTRoom room = (VTRoom) entry;
            params.setValueLong(room.getID(), "room_id");
            params.setValueDouble(room._FactorExps(), "factor_room");
            params.setValueInt(room.EventID, "event_id");
            requestInfo.setValue(room, "room");
        }

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }

    static void handleSaveDonate(xHttpBase downloader, xDataOutput output, String message) {
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
        VTRoom room = (VTRoom) requestInfo.valueForKey("entry");

        VTAccount user = (VTAccount) requestInfo.valueForKey("user");
        VTPresent present = (VTPresent) requestInfo.valueForKey("present");
        IActionListener listener = (IActionListener) downloader.mTag;
        if (output == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            VTMe me = Global.getMe();

            if (code == ENUM.VTResponseCodeSuccess) {
                VTActivityReward reward = (VTActivityReward) requestInfo.getObject("reward");

                double factorForExps = requestInfo.objectForKeyAsDouble("factor");

                int actualExpsPerOnce = requestInfo.objectForKeyAsInt("exps");
                int actualBeansPerOnce = requestInfo.objectForKeyAsInt("beans");

                int totalExps    = dic.objectForKeyAsInt("Exps");
                int totalBeans   = dic.objectForKeyAsInt("Beans");
                int exps         = totalExps - (reward.ActivityType == 1000 ? 0 : reward.Exps);
                int beans        = totalBeans - (reward.ActivityType == 1000 ? 0 : reward.Beans);

                if (exps > actualExpsPerOnce) exps = actualExpsPerOnce;
                if (beans > actualBeansPerOnce) beans = actualBeansPerOnce;

                reward.Exps = totalExps;
                reward.Beans = totalBeans;
                reward.RewardedTime = System.currentTimeMillis()/1000;

                if (dic.hasObject("My_Exps"))
                    me.Account.Exps = dic.objectForKeyAsInt("My_Exps");
                else
                    me.Account.Exps += exps * factorForExps;

                if (dic.hasObject("My_Beans"))
                    me.Account.Beans = dic.objectForKeyAsInt("My_Beans");
                else
                    me.Account.Beans += beans;

                me.save();

                if (listener != null)
                    listener.onActionCompleted(code, null);
            } else {
                if (dic.hasObject("My_Beans"))
                    me.Account.Beans = dic.objectForKeyAsInt("My_Beans");

                if (dic.hasObject("My_Diamonds"))
                    me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");

                listener.onActionCompleted(code, dic.objectForKeyAsString("Message"));
            }

            Global.getMe().save();
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    // Assets
    public static void getMyPresents(final Context context, final IQueryList listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                // A null body and a body that does not decode are both reported as a format error
                // with the common code.
                if (uploadData == null) {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dictResult = Global.toDecodedJSON(uploadData);
                if (dictResult != null) {
                    int code = dictResult.objectForKeyAsInt("Code");
                    if (code == ENUM.VTResponseCodeSuccess) {
                        ArrayList<VTDictionary> items = dictResult.getArrayDictionary("List");
                        // A success response yields one VTDonation per "List" entry, in the order
                        // the server sent them.
                        ArrayList<VTDonation> presents = new ArrayList<VTDonation>();
                        for (VTDictionary dict : items) {
                            VTDonation present = new VTDonation();
                            present.setInfo(dict);
                            presents.add(present);
                        }
                        // This endpoint is read as a single page, so next is always false.
                        listener.onActionCompleted(code, false, presents);
                    }
                    else {
                        String message = dictResult.objectForKeyAsString("Message");
                        listener.onActionCompleted(code, message);
                    }
                }
                else {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                }
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();
        // requestInfo holds an empty dictionary; the inline delegate never reads it.
        downloader.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeListMyPresent_2, uploadDict);
        setLocationAndDeviceInfo(uploadDict);
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    public static void exchangePresent(final Context context, VTPresent present, int amount, final IActionListener listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                if (uploadData == null) {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dict = Global.toDecodedJSON(uploadData);
                if (dict != null) {
                    int code = dict.objectForKeyAsInt("Code");
                    if (code == ENUM.VTResponseCodeSuccess) {
                        dict.objectForKeyAsInt("Beans");
                        dict.objectForKeyAsInt("Diamonds");

                        // Both balances are overwritten together once either key is present, so a
                        // response carrying only one of them still rewrites the other.
                        if (dict.hasObject("My_Beans") || dict.hasObject("My_Diamonds")) {
                            VTMe me = Global.getMe();
                            me.Account.Beans = dict.objectForKeyAsInt("My_Beans");
                            me.Account.Diamonds = dict.objectForKeyAsDouble("My_Diamonds");
                            me.save();
                        }
                        listener.onActionCompleted(code, null);
                    }
                    else {
                        String message = dict.objectForKeyAsString("Message");
                        listener.onActionCompleted(code, message);
                    }
                }
                else {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                }
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();
        downloader.requestInfo = info;
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeExchangePresent, uploadDict);
        setLocationAndDeviceInfo(uploadDict);
        uploadDict.setValueLong(present.getID(), "present_id");
        uploadDict.setValueInt(amount, "amount");
        // The product is taken in double and truncated toward zero, so a per-unit 2.5 beans for 3
        // items sends 7. Diamonds below keep the fraction.
        uploadDict.setValueInt((int) (present.ExBeans * (double) amount), "beans");
        uploadDict.setValueDouble((double) amount * present.ExDiamonds, "diamonds");
        uploadDict.setValueInt(amount * present.Point, "point");
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    public static void exchangeLuckyPresent(Activity activity, VTPresent present, final IActionWithDataListener listener) {
        // With no present, the common error code is reported at once and no request is made.
        if (present == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleExchangeLuckyPresent(downloader, uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleExchangeLuckyPresent(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();

        info.setValue(present, "present");
        downloader.requestInfo = info;
        uploadDict.setValueLong(present.getID(), "present_id");
        // Unlike most requests here, this body gets no location or device info.
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeExchangeLuckyPresent, uploadDict);
        downloader.setEncodeBody(uploadDict.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleExchangeLuckyPresent(xHttpBase downloader, xDataOutput uploadData, String error) {
        // The static handlers get the listener back from mTag and the request context from
        // requestInfo. Both must be set with the matching types before start(), or the casts here
        // throw.
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;
        // The transport error text is not passed on; every failure reports the shared format
        // message with the common code.
        if (uploadData == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                MSPresentLuckyItem luckyItem = null;
                Object objectResult = dict.getObject("Result");
                try {
                    if (objectResult != null) {
                        if (objectResult instanceof JSONObject) {
                            luckyItem = new MSPresentLuckyItem();
                            luckyItem.setInfo(VTDictionary.createDictionary((JSONObject) objectResult));
                        }
                        else if (objectResult instanceof Long ||
                                objectResult instanceof String) {
                            // The result is only the ID of one of the present's lucky items
                            try {
                                // The ID is looked up among the lucky items of the present stored
                                // in requestInfo before the request started. A non-numeric string,
                                // or an ID with no match, leaves luckyItem null, and the listener
                                // then receives null as data.
                                VTPresent present = (VTPresent) info.getObject("present");
                                for (MSPresentLuckyItem item : present.LuckyItems) {
                                    // Concatenating with "" turns both a Long and a String into
                                    // text, so one parseLong handles either form.
                                    if (item.getID() == Long.parseLong("" + objectResult)) {
                                        luckyItem = item;
                                        break;
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                VTMe me = Global.getMe();
                // A server-sent "My_Info" replaces the account fields and takes precedence over
                // the local adjustment below. Only without it is the won amount added here, by
                // Type: 1 to Exps, 0 to Diamonds, 4 to Beans. Any other Type leaves the balances
                // unchanged.
                if (dict.hasObject("My_Info")) {
                    VTDictionary dictAccount = dict.objectForKeyAsDictionary("My_Info");
                    me.Account.setInfo(dictAccount);
                    me.save();
                } else if (luckyItem != null) {
                    if (luckyItem.Type == 1) {
                        // The sum is cast back to int, so any fraction in Amount is dropped. For
                        // example, 10 plus 2.7 stores 12.
                        me.Account.Exps = (int) (me.Account.Exps + luckyItem.Amount);
                        me.save();
                    } else if (luckyItem.Type == 0) {
                        me.Account.Diamonds += luckyItem.Amount;
                        me.save();
                    } else if (luckyItem.Type == 4) {
                        me.Account.Beans = (int) (me.Account.Beans + luckyItem.Amount);
                        me.save();
                    }
                }
                // Type 2 posts event 30 whether or not "My_Info" arrived, and it does so before
                // the listener runs.
                if (luckyItem != null && luckyItem.Type == 2) {
                    EventBus.getDefault().post(new BusEventObject(30, null));
                }
                listener.onActionCompleted(code, luckyItem);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, message);
            }
        }
        else {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void exchangeIntermediatePresent(Activity activity, VTPresent present, final IActionWithDataListener listener) {
        if (present == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleExchangeIntermediatePresent(downloader, uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleExchangeIntermediatePresent(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();

        info.setValue(present, "present");
        downloader.requestInfo = info;
        uploadDict.setValueLong(present.getID(), "present_id");
        uploadDict.setValue(present.SubType, "sub_type");
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeExchangeIntermediatePresent, uploadDict);
        downloader.setEncodeBody(uploadDict.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleExchangeIntermediatePresent(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;
        if (uploadData == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                Object result = dict.getObject("Result");
                String message =  dict.objectForKeyAsString("Message");

                try {
                    // "Result" is first read through the dictionary accessor. The raw JSONObject
                    // path below runs only when that yields nothing with an "ID", and it calls
                    // setInfo with false.
                    VTDictionary dictsResult = dict.objectForKeyAsDictionary("Result");
                    if (dictsResult != null && dictsResult.hasObject("ID")) {
                        // The fly_on flag is raised only when the account update increases the
                        // free flying-message count. It is never cleared here.
                        int freesBeor = Global.getMe().Account.FlyingMessage_Frees();
                        Global.getMe().Account.setInfo(dictsResult);
                        int freesAfter = Global.getMe().Account.FlyingMessage_Frees();
                        if (freesAfter > freesBeor) {
                            Global.vars().setValueBool(true, "fly_on");
                        }
                    } else if (result != null) {
                        if (result instanceof JSONObject) {
                            VTDictionary dictFly = VTDictionary.createDictionary((JSONObject) result);
                            if (dictFly != null && dictFly.hasObject("ID")) {
                                int freesBeor = Global.getMe().Account.FlyingMessage_Frees();
                                Global.getMe().Account.setInfo(dictFly, false);
                                int freesAfter = Global.getMe().Account.FlyingMessage_Frees();
                                if (freesAfter > freesBeor) {
                                    Global.vars().setValueBool(true, "fly_on");
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the listener gets the server's "Message" string as data, not the
                // result object.
                listener.onActionCompleted(code, message);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, message);
            }
        }
        else {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void useDiamonds(Activity context, int diamonds, final IActionListener listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String error) {
                handleUseDiamonds(downloader, null, error);
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleUseDiamonds(downloader,uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary uploadDict = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeUseDiamonds, uploadDict);
        uploadDict.setValue(diamonds, "diamonds");
        setLocationAndDeviceInfo(uploadDict);
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    static void handleUseDiamonds(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionListener listener = (IActionListener) downloader.mTag;
        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // The diamond balance is taken from the server's "My_Diamonds" rather than reduced
                // locally. It is saved before the event is posted and the listener fires.
                me.Account.Diamonds = dict.objectForKeyAsDouble("My_Diamonds");

                me.save();
                EventBus.getDefault().post(30);
                listener.onActionCompleted(code, null);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void searchFriends(final Context context, String key, int offset, final IQueryList listener) {
        String httpUrl = Global.urlForRequest("Search.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleGetFollow(downloader, uploadData, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetFollow(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        VTDictionary info = new VTDictionary();
        info.setValueString(key, "key");
        info.setValueInt(ENUM.MSSearchTypeFriends, "type");
        // requestInfo keeps the query, type 7 and offset alongside the request. The body repeats
        // key and offset for the server.
        info.setValueLong(offset, "offset");

        downloader.requestInfo = info;

        dict.setValueString(key, "key");
        dict.setValueLong(offset, "offset");
        dict.setValueInt(0, "min_version");
        setMyIDAndRequestType(ENUM.MSSearchTypeFriends, dict);
        setLocationAndDeviceInfo(dict);
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    public static void getSongInfoById(Context context, MSSong song, final IActionWithDataListener listener) {
        String httpUrl = Global.urlForRequest("Song.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                // Any throwable from parsing, from song.setInfo or from the listener itself is
                // printed and dropped. When that happens, the listener may not be called at all.
                try {
                    handleGetSongInfo(downloader, uploadData, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetSongInfo(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.requestInfo = song;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        Global.getMe();

        setMyIDAndRequestType(ENUM.MSSongRequestTypeInfo, dict);
        setLocationAndDeviceInfo(dict);
        dict.setValueLong(song.getID(), "s_id");
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    static void handleGetSongInfo(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;

        // Without a listener, the response is dropped unread.
        if (listener == null) {
            return;
        }

        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // The MSSong passed to getSongInfoById is filled in place and handed back, so the
                // caller's own object changes too.
                MSSong song = (MSSong) downloader.requestInfo;
                VTDictionary dictResult = dict.objectForKeyAsDictionary("Result");
                song.setInfo(dictResult);
                listener.onActionCompleted(code, song);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void getPopularSongByOffset(Context context, int offset, final IQueryList listener) {
        String httpUrl = Global.urlForRequest("Song.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                try {
                    handleGetPopularSongs(downloader, uploadData, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetPopularSongs(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        VTDictionary info = new VTDictionary();
        info.setValueInt(offset, "offset");
        downloader.requestInfo = info;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        Global.getMe();

        setMyIDAndRequestType(ENUM.MSSongRequestTypePopular, dict);
        setLocationAndDeviceInfo(dict);
        dict.setValueLong(offset, "offset");
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    static void handleGetPopularSongs(xHttpBase downloader, xDataOutput uploadData, String error) {
        IQueryList listener = (IQueryList) downloader.mTag;

        if (listener == null) {
            return;
        }

        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // "Next" tells the caller whether another page exists after this offset.
                boolean hasNext = dict.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> items = dict.getArrayDictionary("List");
                ArrayList<MSSong> songs = new ArrayList<MSSong>();
                for (VTDictionary dictSong : items) {
                    MSSong song = new MSSong();
                    song.setInfo(dictSong);
                    songs.add(song);
                }
                listener.onActionCompleted(code, hasNext, songs);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void roomUsersJoiningNearBy(Context context, int offset, final IQueryList delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleGetAccount(dl, data, null);
            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleGetAccount(dl, null, error);

            }
        });

        // The handler casts mTag back to IQueryList; storing any other listener type fails there
        // with a ClassCastException.
        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        downloader.requestInfo = data;
        body.setValueLong(offset, "offset");
        body.setValueInt(0, "min_version");
        // roomFeature posts to the same room URL with type 8. The type given here is what sets
        // this request apart.
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeUsersJoiningNearBy, body);
        setLocationAndDeviceInfo(body);

        // Global.getMe().Account must be non-null. Coordinates and city are sent only when
        // Location_2 exists; otherwise the body has none of these keys.
        VTLocation myLocation = Global.getMe().Account.Location_2;
        if (myLocation != null) {
            body.setValueDouble(myLocation.Longitude, "longitude");
            body.setValueDouble(myLocation.Latitude, "latitude");
            body.setValueLong(myLocation.CityID, "city_id");
        }

        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Shared by roomUsersJoiningNearBy and searchUser. It casts dl.mTag to IQueryList and never
     * reads requestInfo, so those callers store an empty dictionary. With no listener the response
     * is discarded. A failed transfer and an undecodable body both report
     * VTResponseCodeErrorCommon with kErrorWrongResponseFormat; the error string is not passed on.
     */
    static void handleGetAccount(xHttpBase dl, xDataOutput data, String error) {

        final IQueryList delegate = (IQueryList) dl.mTag;
        if (delegate == null)
            return;

        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);

        if (dict != null) {

            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {
                // "Result" wins over "List". If neither key is present the listener still gets
                // success with an empty list.
                ArrayList<VTDictionary> dictArr = dict.hasObject("Result") ? dict.getArrayDictionary("Result") : dict.hasObject("List") ? dict.getArrayDictionary("List") : new ArrayList<VTDictionary>();
                boolean next = dict.objectForKeyAsBoolean("Next");

                ArrayList<VTAccount> accounts = new ArrayList<VTAccount>();
                for (VTDictionary d : dictArr) {
                    VTAccount account = new VTAccount();
                    account.setInfo(d);
                    // The online flag of an already cached account with the same ID is carried
                    // over. It is read before addAccount receives the new object.
                    VTAccount localAccounnt = VTAccountManager.getAccountById(account.getID());
                    if (localAccounnt != null) {
                        account.isOnline = localAccounnt.isOnline;
                    }
                    VTAccountManager.addAccount(account, null, false);
                    accounts.add(account);
                }

                delegate.onActionCompleted(codeRes, next, accounts);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompleted(codeRes, message);
            }

        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }

    }

    public static void searchUser(Context context, String key, int offset,
                                  final IQueryList delegate) {
        String urlString = Global.urlForRequest("Search.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleGetAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleGetAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        downloader.requestInfo = data;
        body.setValueString(key, "key");
        body.setValueLong(offset, "offset");
        setMyIDAndRequestType(ENUM.MSSearchTypeUser, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateUserName(Context context, VTMe me, String name,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        // mTag must hold an IActionWithDataListener, and requestInfo must keep "me", "type" and
        // "object", because handleUpdateAccount reads all three.
        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        // Must match the type passed to setMyIDAndRequestType below; handleUpdateAccount has no
        // case for 20, so success only returns the name.
        data.setValueInt(ENUM.MSAccountActionTypeUpdateName, "type");
        data.setValue(name, "object");
        downloader.requestInfo = data;

        body.setValueString(name, "name");
        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdateName, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Shared completion handler for every kRequestAccountInfo update. It expects dl.mTag to be an
     * IActionWithDataListener and dl.requestInfo to be a VTDictionary holding "me", "type" and
     * "object". These are read before the listener null check, so a missing requestInfo fails even
     * when no listener was set.
     */
    static void handleUpdateAccount(xHttpBase dl, xDataOutput data, String error) {

        IActionWithDataListener delegate = (IActionWithDataListener) dl.mTag;
        VTDictionary rqInfo = (VTDictionary) dl.requestInfo;
        VTMe me = (VTMe) rqInfo.getObject("me");
        // This must equal the request type the caller passed to setMyIDAndRequestType, e.g. 21 for
        // avatar; a mismatch applies the wrong local update. A missing key reads as 0, which
        // matches no case. Types 20 (name) and 27 (password) have no case, so me is left untouched
        // for them.
        int type = rqInfo.getValueInt("type", 0);
        Object object = rqInfo.getObject("object");
        if (delegate == null)
            return;

        // With no data, the listener's onActionCompleted receives kErrorWrongResponseFormat as its
        // object, and the downloader's error text is dropped.
        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);
        if (dict != null) {
            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {

                // "type" is the request type the update was sent with
                switch (type) {
                    case ENUM.MSAccountActionTypeUpdateAvatar: // avatar
                        me.Account.Avatar = (String) object;
                        // Each successful avatar update raises the local version by one, e.g. 4
                        // becomes 5, without reading any version from the response; the cover case
                        // does the same.
                        me.Account.AvatarVersion++;
                        break;
                    case ENUM.MSAccountActionTypeUpdateCover: // cover
                        me.Account.Cover = (String) object;
                        me.Account.CoverVersion++;
                        break;

                    case ENUM.MSAccountActionTypeUpdateLocation: // location
                        // Only the city ID from the response is applied; the VTLocation sent with
                        // the request is not copied into me here. Location_2 must already be
                        // non-null.
                        if (dict.hasObject("City_ID")) {
                            long CityID = dict.objectForKeyAsLong("City_ID");
                            me.Account.Location_2.CityID = CityID;
                        }
                        break;

                    case ENUM.MSAccountActionTypeUpdateLocationOff: // location off
                        // This is the only case that persists me with save(); the flag comes from
                        // what updateLocationOff stored under "object".
                        me.Account.Location_2.LocationOff = (Boolean) object;
                        me.save();
                        break;


                    case ENUM.MSAccountActionTypeUpdateAllInfo: { // whole account info
                        VTAccount a = (VTAccount) object;
                        // For a whole-info update the avatar version from the response is set on
                        // the account object the caller passed, which need not be me.Account.
                        a.AvatarVersion = dict.objectForKeyAsInt("Avatar_Version");
                    }
                    break;


                }

                // The listener gets back the object the caller stored, not data from the response.
                // For type 27 that is the new password as typed, before encoding.
                delegate.onActionCompleted(codeRes, object);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(codeRes, message);
            }

        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }

    }

    public static void updateLocation(Context context, VTMe me,
                                      VTLocation location,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(ENUM.MSAccountActionTypeUpdateLocation, "type");
        data.setValue(location, "object");
        downloader.requestInfo = data;

        // This request uses the keys "long" and "lat", while the nearby query uses "longitude" and
        // "latitude".
        body.setValueDouble(location.Longitude, "long");
        body.setValueDouble(location.Latitude, "lat");
        // Optional text fields go out only when non-empty, so an empty string is treated the same
        // as null. location itself must be non-null.
        if (location.CountryCode != null && !location.CountryCode.isEmpty())
            body.setValueString(location.CountryCode, "c_code");
        if (location.CountryName != null && !location.CountryName.isEmpty())
            body.setValueString(location.CountryName, "c_name");

        if (location.PostalCode != null && !location.PostalCode.isEmpty())
            body.setValueString(location.PostalCode, "postal_code");
        if (location.Locality != null && !location.Locality.isEmpty())
            body.setValueString(location.Locality, "locality");

        if (location.SubLocality != null && !location.SubLocality.isEmpty())
            body.setValueString(location.SubLocality, "sub_locality");

        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdateLocation, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updatePassword(Context context, VTMe me,
                                      String oldPass, String newPass,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        // Both passwords are sent only in encoded form; the plain new password stays in
        // requestInfo and is returned to the listener.
        String encodedOldPass = Global.encodeString(oldPass);
        String encodedNewPass = Global.encodeString(newPass);
        data.setValue(me, "me");
        data.setValueInt(ENUM.MSAccountActionTypeUpdatePassword, "type");
        data.setValue(newPass, "object");
        downloader.requestInfo = data;

        body.setValueString(encodedOldPass, "old_pass");
        body.setValueString(encodedNewPass, "new_pass");
        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdatePassword, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();

    }

    public static void updateLocationOff(Context context, VTMe me,
                                         Boolean isOff,
                                         final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(ENUM.MSAccountActionTypeUpdateLocationOff, "type");
        // Stored as the object that case 43 in handleUpdateAccount writes into me and saves.
        data.setValueBool(isOff, "object");
        downloader.requestInfo = data;

        body.setValueBool(isOff, "location_off");

        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdateLocationOff, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateAllWithInfo(Context context, VTMe me,
                                         VTAccount account,
                                         final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(ENUM.MSAccountActionTypeUpdateAllInfo, "type");
        data.setValue(account, "object");
        downloader.requestInfo = data;

        // An empty name or status is left out, so this call cannot clear either one. location_off
        // is sent only when Location_2 exists.
        if (account.Username != null && account.Username.length() > 0)
            body.setValue(account.Username, "name");
        if (account.Status != null && account.Status.length() > 0)
            body.setValue(account.Status, "status");
        if (account.Location_2 != null)
            body.setValueBool(account.Location_2.LocationOff, "location_off");


        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdateAllInfo, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateAvatar(Context context, VTMe me,
                                    String urlAvatar,
                                    final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(ENUM.MSAccountActionTypeUpdateAvatar, "type");
        data.setValueString(urlAvatar, "object");
        downloader.requestInfo = data;

        // On success case 21 copies this URL into me.Account.Avatar and raises the avatar version.
        body.setValueString(urlAvatar, "av_url");

        setMyIDAndRequestType(ENUM.MSAccountActionTypeUpdateAvatar, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void forgotPassword(Context context, String email, final IActionListener delegate) {

        String urlString = Global.urlForRequest("Password.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                // The listener is used without a null check here, unlike the shared handlers, so
                // forgotPassword must be given a non-null delegate.
                IActionListener delegate = (IActionListener) dl.mTag;

                if (data == null) {
                    delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dict = Global.toDecodedJSON(data);

                if (dict != null) {

                    int code = dict.objectForKeyAsInt("Code");

                    if (code == ENUM.VTResponseCodeSuccess) {
                        // Success carries a null message; only failures pass the server's
                        // "Message".
                        delegate.onActionCompleted(code, null);
                    } else {
                        String message = dict.objectForKeyAsString("Message");
                        delegate.onActionCompleted(code, message);
                    }

                } else {
                    delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

                }

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                IActionListener delegate = (IActionListener) dl.mTag;

                // Every transport failure reports the same common code and message, whatever the
                // error text.
                delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        // Kept in requestInfo, but the onDone and onError callbacks here never read it.
        data.setValueString(email, "email");
        downloader.requestInfo = data;


        body.setValueString(email, "email");


        setMyIDAndRequestType(ENUM.MSPasswordRequestTypeForgot, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void roomFeature(Context context, final IQueryList delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleRoomFeature(dl, data, null);
            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleRoomFeature(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary body = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeFeature, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * The response must carry a "Result" array; "Notifications" may be absent, which leaves the
     * list empty. The next flag passed on is always false.
     */
    static void handleRoomFeature(xHttpBase dl, xDataOutput data, String error) {
        final IQueryList delegate = (IQueryList) dl.mTag;
        if (delegate == null)
            return;

        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);

        if (dict != null) {

            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {

                ArrayList<VTDictionary> dictArr = dict.getArrayDictionary("Result");
                ArrayList<VTRoom> rooms = new ArrayList<VTRoom>();
                for (VTDictionary d : dictArr) {
                    VTRoom r = new VTRoom();
                    r.setInfo(d);
                    rooms.add(r);
                }

                // A missing "Notifications" key is allowed, so this may be null.
                ArrayList<VTDictionary> notisArr = dict.getArrayDictionary("Notifications");
                ArrayList<VTActivity> notis = new ArrayList<VTActivity>();
                if (notisArr != null) {
                    for (VTDictionary d : notisArr) {
                        VTActivity a = new VTActivity();
                        a.setInfo(d);
                        notis.add(a);
                    }
                }

                // only the notifications are handed back to the listener
                delegate.onActionCompleted(codeRes, false, notis);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompleted(codeRes, message);
            }

        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }


    }

    /**
     * Offset and option are sent as ints with request type 5; handleListSong receives the
     * response.
     */
    public static void liveStreamGetSongs(Context context, int offset, int option,
                                          final IQueryList delegate) {
        String urlString = Global.urlForRequest("LiveStream.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleListSong(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleListSong(dl, null, error);

            }
        });


        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary body = new VTDictionary();
        setMyIDAndRequestType(5, body);
        body.setValueInt(offset, "offset");
        body.setValueInt(option, "option");


        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Shared handler for every song list request. It casts mTag back to IQueryList, so the
     * downloader's tag must hold that type. If there is no listener, the result is dropped without
     * notice.
     */
    static void handleListSong(xHttpBase o, xDataOutput response, String  error){
        IQueryList caller= (IQueryList)o.mTag;
        if (caller == null) return;
        // A null response means the download failed. The error text from onError is not passed on;
        // the listener always gets kErrorWrongResponseFormat.
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode == ENUM.VTResponseCodeSuccess){
                // If "Next" is absent, this is read as false, meaning no further page.
                boolean IsNext=responseJ.getValueBool("Next",false);
                ArrayList<VTDictionary> arrSongJ = responseJ.getArrayDictionary("List");
                ArrayList<MSSong>       arrSong=new ArrayList<>();
                // Each entry in "List" becomes one MSSong, keeping the server's order.
                for(VTDictionary d:arrSongJ){
                    MSSong s=new MSSong();
                    s.setInfo(d);
                    arrSong.add(s);
                }
                caller.onActionCompleted(actCode,IsNext,arrSong);
            } else
                caller.onActionCompleted(actCode, responseJ.objectForKeyAsString("Message"));
        } else
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 10 to Search.php.
     */
    public static void searchSongMp3(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        searchSong(context,10,strKey,offset,option,listener);
    }

    /**
     * Sends request type 11, the same type that searchSongYT uses.
     */
    public static void searchSongYoutube(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        searchSong(context, 11,strKey,offset,option,listener);
    }

    /**
     * The listener travels in mTag, so the static handler can reach it without a captured
     * reference.
     */
    public static void searchSong(Context context, int requestCode,final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        // Each handler casts mTag to a specific listener interface, so the tag must match the
        // handler that the delegate calls.
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(requestCode, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        postDataJ.setValueString(strKey, "key");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 20 to Search.php, with the same fields as searchSong.
     */
    public static void searchSongSemi(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSearchTypeSongSemi, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        postDataJ.setValueString(strKey, "key");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 31 to Song.php. There is no search key, only paging by offset and option.
     */
    public static void songSemiPopular(Context context, final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeSemiPopular, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 11 with the same fields as searchSong. Only the order in which the keys
     * are set differs.
     */
    public static void searchSongYT(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSearchTypeSongYT, postDataJ);
        postDataJ.setValueString(strKey, "key");
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 30. The delegate ignores done, error and progress, so no outcome is
     * reported back.
     */
    public static void songSemiDidUse(Context context, MSSong song, final IActionListener listener) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) { }
            @Override public void onError(xHttpBase o, String e) { }
            @Override public void onProgress(xHttpBase o, int offset, int total) { }
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeSemiDidUse, postDataJ);
        // s_ids is a list, even though it always holds exactly one song id.
        ArrayList<Long> arrIDs=new ArrayList<>();
        arrIDs.add(song.getID());
        postDataJ.setValue(arrIDs, "s_ids");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 7. room must not be null, because its id is read when the body is built.
     */
    public static void roomRenewalManually(Context context, VTRoom room , final int diamondsRenewal ,  final IActionWithDataListener listener) {
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomRenewalManually(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomRenewalManually(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        // The room object rides along in requestInfo, so the handler can update that same instance
        // in place once the server replies.
        httpJDownloader.requestInfo=requestInfoJ;
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeRenewalManually, postDataJ);
        postDataJ.setValueLong(room.getID(),"room_id");
        postDataJ.setValueInt( diamondsRenewal, "diamonds_renewal");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, the room is refilled from "Result" and its user is set to the signed-in account
     * before the listener is told.
     */
    private static void handleRoomRenewalManually(xHttpBase o, xDataOutput response, String  error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        VTMe me= Global.getMe();
        // My_Diamonds is applied whenever the response carries it, before Code is checked, so the
        // stored balance is refreshed and saved even when the renewal itself fails.
        if (responseJ != null && responseJ.hasObject("My_Diamonds")){
            me.Account.Diamonds=responseJ.objectForKeyAsDouble("My_Diamonds");
            me.save();
        }
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                VTDictionary requestInfoJ= (VTDictionary)o.requestInfo;
                VTRoom room=(VTRoom)requestInfoJ.getObject("room");
                room.setInfo( responseJ.objectForKeyAsDictionary("Result") );
                room.setUser(me.Account);
                caller.onActionCompleted(actCode, false);
            } else if (actCode==ENUM.MSDBResponseCodeNotEnoughDiamonds ){
                caller.onActionCompleted(actCode, true);
            } else{
                caller.onActionCompletedWithError(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 18, carrying the full mod list and also the differences from the current
     * mods.
     */
    public static void setMods(Context context, VTRoom room , final ArrayList<Long> arrayIdMods ,  final IActionListener listener) {
        // A null room is rejected before any request. The listener is called synchronously with a
        // localized message.
        if (room==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,context.getString(R.string.error_invalid_set_room_mods));
            return;
        }
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomSetMods(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomSetMods(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");
        VTDictionary postDataJ = new VTDictionary();

        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        httpJDownloader.requestInfo=requestInfoJ;

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeSetMods, postDataJ);
        postDataJ.setValueString(Global.getMe().Account.Username,"u_name");
        postDataJ.setValueLong(room.getID(),"room_id");
        postDataJ.setValueString(room.Name,"room_name");
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON(arrayIdMods), "mod_ids");

        // ids in the requested list that are not mods yet
        ArrayList<Long> arrayNewMods=new ArrayList<>();
        VTMe me= Global.getMe();
        // The new and removed lists are worked out against the signed-in account's MyRoom.ModIds,
        // not against the room passed in. The room argument only supplies room_id and room_name.
        for(long modId:arrayIdMods){
            boolean found=false;
            for(Long idMod: me.Account.MyRoom.ModIds){
                // modId is a primitive long, so idMod is unboxed and the two are compared by
                // value, not by Long reference.
                if (modId==idMod){
                    found=true; break;
                }
            }
            if (!found) arrayNewMods.add(modId);
        }
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON(arrayNewMods),"new_ids");
        // current mods missing from the requested list
        ArrayList<Long> arrayUnmods=new ArrayList<>();
        for(Long idMod: me.Account.MyRoom.ModIds){
            boolean found=false;
            for(long modId:arrayIdMods){
                if (modId==idMod){
                    found=true; break;
                }
            }
            if (!found) arrayUnmods.add(idMod);
        }
        // For example, if ModIds is {1, 2} and arrayIdMods is {2, 3}, then mod_ids is [2, 3],
        // new_ids is [3] and unmod_ids is [1]. A duplicate id in arrayIdMods that is not yet a mod
        // appears twice in new_ids.
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON( arrayUnmods), "unmod_ids");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    private static void handleRoomSetMods(xHttpBase o, xDataOutput response, String  error){
        IActionListener caller= (IActionListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        Global.getMe();
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                // The listener gets a null message on success. The stored room is read only after
                // the callback returns.
                caller.onActionCompleted(actCode,null);
                VTDictionary requestInfoJ= (VTDictionary)o.requestInfo;
                VTRoom r=(VTRoom)requestInfoJ.getObject("room");
            } else{
                caller.onActionCompleted(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
    }


    /**
     * Sends request type 19. The reply's "Result" array is turned into VTAccount objects.
     */
    public static void roomGetMods(Context context, final VTRoom room,   final IActionWithDataListener listener) {
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomGetMods(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomGetMods(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        httpJDownloader.requestInfo=requestInfoJ;

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeGetMods, postDataJ);
        postDataJ.setValueLong(room.getID(),"room_id");
        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, data is an ArrayList of VTAccount in the server's order. The list is empty when
     * "Result" is empty.
     */
    private static void handleRoomGetMods(xHttpBase o, xDataOutput response, String  error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        Global.getMe();
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                ArrayList<VTAccount> arrAccount = new ArrayList<>();
                ArrayList<VTDictionary> v=responseJ.getArrayDictionary("Result");
                for(VTDictionary jAccount:v){
                    VTAccount account=new VTAccount();
                    account.setInfo(jAccount);
                    arrAccount.add(account);
                }
                caller.onActionCompleted(actCode, arrAccount);
            } else{
                caller.onActionCompletedWithError(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon  , kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 1. The request needs only the caller id and the device fields.
     */
    public static void effectGetAll(Context context, final IActionWithDataListener listener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleEffectGetAll(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleEffectGetAll(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSEffectRequestTypeGetAll, postDataJ);
        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, data is an ArrayList of VTEffect built from "Result".
     */
    private static void handleEffectGetAll(xHttpBase o, xDataOutput response, String error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ= Global.toDecodedJSON(response);
        if (responseJ!=null) {
            int actionCode = responseJ.objectForKeyAsInt("Code");
            if (actionCode == ENUM.VTResponseCodeSuccess){
                ArrayList<VTEffect> arrEffect= new ArrayList<>();
                ArrayList<VTDictionary> listEffectJ= responseJ.getArrayDictionary("Result");
                for(VTDictionary lEftectJ:listEffectJ){
                    VTEffect e=new VTEffect();
                    e.setInfo(lEftectJ);
                    arrEffect.add(e);
                }
                caller.onActionCompleted(actionCode, arrEffect);
            }
            else caller.onActionCompletedWithError(actionCode, responseJ.objectForKeyAsString("Message"));
        } else caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 2. The diamonds value sent is the price chosen here, not one supplied by
     * the server.
     */
    public static void effectSubscript(Context context, VTEffectSubscripted subscriptedEffect, final IActionListener listener) {
        VTMe me=Global.getMe();
        // The price depends on SubscriptedType: 2 uses DiamondsM, 3 uses DiamondsY, and any other
        // value falls back to DiamondsW.
        float diamondsOfEffect =  subscriptedEffect.Effect.DiamondsW;
        if (subscriptedEffect.SubscriptedType== 2) diamondsOfEffect=subscriptedEffect.Effect.DiamondsM;
        else if (subscriptedEffect.SubscriptedType== 3) diamondsOfEffect=subscriptedEffect.Effect.DiamondsY;
        // This checks the cached local balance before any request is made. If it is too low, the
        // listener is called synchronously with NotEnoughDiamonds and nothing is sent.
        if (me.Account.Diamonds<diamondsOfEffect){
            listener.onActionCompleted(ENUM.MSDBResponseCodeNotEnoughDiamonds,    context.getString(R.string.error_effect_not_enough_diamonds));
            return;
        }
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleEffectSubscript(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleEffectSubscript(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(xHttpBase.HTTP_POST);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(2, postDataJ);
        postDataJ.setValueLong(subscriptedEffect.Effect.getID(),"effect_id");
        postDataJ.setValueInt(((VTEffect) subscriptedEffect.Effect).Type,"effect_type");
        postDataJ.setValueString(subscriptedEffect.Effect.Name,"effect_name");
        postDataJ.setValueDouble(diamondsOfEffect,"diamonds");
        postDataJ.setValueInt(subscriptedEffect.SubscriptedType,"subscript_type");
        postDataJ.setValueBool(subscriptedEffect.IsAutoRenewal,"is_auto_renewal");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * The listener gets a null message on success and the server's "Message" on any other code.
     */
    private static void handleEffectSubscript(xHttpBase o, xDataOutput response, String error){
        IActionListener caller= (IActionListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ= Global.toDecodedJSON(response);
        if (responseJ!=null) {
            VTMe me = Global.getMe();
            int actionCode = responseJ.objectForKeyAsInt("Code");
            if (actionCode == ENUM.VTResponseCodeSuccess){
                // The balance is updated only on success here, unlike the room renewal handler,
                // which applies it for any response.
                if (responseJ.hasObject("My_Diamonds")){
                    me.Account.Diamonds=responseJ.objectForKeyAsDouble("My_Diamonds");
                    me.save();
                }
                caller.onActionCompleted(actionCode, null);
            }
            else caller.onActionCompleted(actionCode, responseJ.objectForKeyAsString("Message"));
        } else caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }
/**
 * Each public method builds a JSON body, keeps the listener in mTag and any local objects in
 * requestInfo, then starts the downloader. Its handler reads Code: VTResponseCodeSuccess runs the
 * success path, any other code forwards Message. A null output or an undecodable response reports
 * VTResponseCodeErrorCommon with kErrorWrongResponseFormat.
 */

    public static void  effectUse(Context context,
                                  VTEffect effect,
                                  final VTBaseModel toObject,
                                  IActionListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectUse(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectUse(call, null, message);
            }
        });
        client.mTag = actionListener;

        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(effect, "effect");
        requestInfo.setValue(toObject, "toObject");
        client.requestInfo = requestInfo;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        // effectUse, effectListSubscripted and effectUpdateSubscripted all post to Effect.php.
        // Only the number given to setMyIDAndRequestType (3, 4 or 5) tells them apart.
        setMyIDAndRequestType(ENUM.MSEffectRequestTypeUse, params);
        params.setValueLong(effect.getID(), "effect_id");
        params.setValueInt(effect.Type, "effect_type");
        params.setValueLong(toObject.getID(), "object_id");

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectUse(xHttpBase call,
                                        xDataOutput output,
                                        String errorMessage) {
        // The listener travels in mTag. With a null listener the method returns before anything
        // else, so even on success the target's effectDidUse is not called.
        IActionListener callback = (IActionListener) call.mTag;
        if (callback == null)
            return;

        // A null output means the transport reported an error. The caller then gets
        // VTResponseCodeErrorCommon with kErrorWrongResponseFormat, not the transport message.
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // requestInfo carries the effect and its target from the request, because the
                // delegate only receives the call object.
                VTDictionary requestInfo = (VTDictionary) call.requestInfo;
                VTEffect effect = (VTEffect) requestInfo.getObject("effect");
                VTBaseModel toObject = (VTBaseModel) requestInfo.getObject("toObject");

                // Only VTRoom and VTAccount targets are updated locally. Any other VTBaseModel
                // only gets the result code.
                if (toObject instanceof VTRoom)
                    ((VTRoom) toObject).effectDidUse(effect);
                else if (toObject instanceof VTAccount)
                    ((VTAccount) toObject).effectDidUse(effect);

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  effectListSubscripted(Context context,
                                              IActionWithDataListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectListSubcripted(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectListSubcripted(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(4, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectListSubcripted(xHttpBase call,
                                                   xDataOutput output,
                                                   String errorMessage) {
        IActionWithDataListener callback = (IActionWithDataListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> list = result.getArrayDictionary("Result");
                // rs maps each type key to an ArrayList<VTEffectSubscripted> in server order. This
                // dictionary is what the listener receives as data.
                VTDictionary rs = new VTDictionary();

                VTMe me = Global.getMe();
                boolean hasDefaultLevel = false;
                boolean hasDefaultLevelVIP = false;
                // A DaiGiaLevel of 0 counts as already having the VIP default, so no type-5
                // default is added further down for such accounts.
                if (me.Account.DaiGiaLevel() == 0)
                    hasDefaultLevelVIP = true;

                // Group effects by type; default avatar effects are kept only for the current level
                for (VTDictionary info : list) {
                    VTEffectSubscripted sub = new VTEffectSubscripted();
                    sub.setInfo(info);

                    boolean canAppend = true;
                    // Type-0 default effects are kept only when their Level equals the account's
                    // Level, and type-5 default effects only when it equals DaiGiaLevel. With an
                    // account at level 3 and type-0 defaults returned for levels 1, 2 and 3, only
                    // the level-3 entry is appended. All other effects, including non-default ones
                    // of types 0 and 5, are always appended.
                    if (((VTEffect) sub.Effect).Type == 0 && sub.IsDefault) {
                        if (me.Account.Level() == sub.Effect.Level)
                            hasDefaultLevel = true;
                        else
                            canAppend = false;
                    } else if (((VTEffect) sub.Effect).Type == 5 && sub.IsDefault) {
                        if (me.Account.DaiGiaLevel() == sub.Effect.Level)
                            hasDefaultLevelVIP = true;
                        else
                            canAppend = false;
                    }

                    if (canAppend) {
                        // Keys are the type written as a decimal string, so type 5 becomes "5".
                        // The fallbacks below look up "0" and "5", so they must use this same
                        // format.
                        String key = String.format("%d", ((VTEffect) sub.Effect).Type);

                        ArrayList<VTEffectSubscripted> subList;
                        Object subListObj = rs.getObject(key);
                        if (subListObj == null) {
                            subList = new ArrayList<VTEffectSubscripted>();
                            rs.setValue(subList, key);
                        } else
                            subList = (ArrayList<VTEffectSubscripted>) subListObj;

                        subList.add(sub);
                    }
                }

                // When no type-0 default matched the current Level, one is built from the effect
                // manager and appended to the end of the "0" list. The list is created if the
                // server sent no type-0 entries at all. The built entry is always default,
                // SubscriptedType 10 and State 1.
                if (!hasDefaultLevel) {
                    String key = String.format("%d", 0);
                    ArrayList<VTEffectSubscripted> subList;
                    if (rs.hasObject(key))
                        subList = (ArrayList<VTEffectSubscripted>) rs.valueForKey(key);
                    else {
                        subList = new ArrayList<VTEffectSubscripted>();
                        rs.setValue(subList, key);
                    }

                    VTEffectSubscripted subDefaultLevel = new VTEffectSubscripted();
                    subDefaultLevel.Effect = Global.getMe().effectManager.effectAvatarByLevel(me.Account.Level());
                    subDefaultLevel.IsDefault = true;
                    subDefaultLevel.SubscriptedType = 10;
                    subDefaultLevel.State = 1;

                    subList.add(subDefaultLevel);
                }

                // This is the same fallback for the VIP default under key "5", picked by
                // DaiGiaLevel. It is skipped when DaiGiaLevel is 0 or when a matching type-5
                // default came from the server.
                if (!hasDefaultLevelVIP) {
                    String key = String.format("%d", 5);
                    ArrayList<VTEffectSubscripted> subList;
                    if (rs.hasObject(key))
                        subList = (ArrayList<VTEffectSubscripted>) rs.getObject(key);
                    else {
                        subList = new ArrayList<VTEffectSubscripted>();
                        rs.setValue(subList, key);
                    }

                    VTEffectSubscripted subDefaultLevel = new VTEffectSubscripted();
                    subDefaultLevel.Effect = Global.getMe().effectManager.effectAvatarVIPByLevel(me.Account.DaiGiaLevel());
                    subDefaultLevel.IsDefault = true;
                    subDefaultLevel.SubscriptedType = 10;
                    subDefaultLevel.State = 1;

                    subList.add(subDefaultLevel);
                }

                callback.onActionCompleted(code, rs);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompletedWithError(code, message);
            }
        } else {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  effectUpdateSubscripted(Context context,
                                                final  VTEffectSubscripted subscripted,
                                                final VTEffectSubscripted updated,
                                                IActionWithDataListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectUpdateSubcripted(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectUpdateSubcripted(call, null, message);
            }
        });
        client.mTag = actionListener;

        VTDictionary requestInfor = new VTDictionary();
        requestInfor.setValue(subscripted, "subscripted");
        requestInfor.setValue(updated, "updated");
        client.requestInfo = requestInfor;

        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(5, params);
        params.setValueLong(subscripted.getID(), "subscripted_id");
        params.setValueBool(updated.IsAutoRenewal, "is_auto_renewal");
        // A SubscriptedType of 0 means only the auto-renewal flag is sent. A nonzero type also
        // sends the type and the diamond amount. The success handler applies the same rule, so the
        // local object matches what was sent.
        if (updated.SubscriptedType != 0) {
            params.setValueInt(updated.SubscriptedType, "subscripted_type");
            params.setValueInt(updated.SubscriptedDiamonds, "diamonds");
        }

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectUpdateSubcripted(xHttpBase call,
                                                     xDataOutput output,
                                                     String errorMessage) {
        IActionWithDataListener callback = (IActionWithDataListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // My_Diamonds is optional. The balance is overwritten and persisted only when the
                // response contains it.
                if (result.hasObject("My_Diamonds")) {
                    me.Account.Diamonds = result.objectForKeyAsDouble("My_Diamonds");
                    me.save();
                }

                VTDictionary requestInfo = (VTDictionary) call.requestInfo;
                VTEffectSubscripted subscripted = (VTEffectSubscripted) requestInfo.getObject("subscripted");
                VTEffectSubscripted updated = (VTEffectSubscripted) requestInfo.getObject("updated");
                // The changes are copied onto the original subscripted object, and that object is
                // what the listener receives. The updated object is only a carrier of the new
                // values.
                subscripted.IsAutoRenewal = updated.IsAutoRenewal;
                if ( updated.SubscriptedType != 0 ) {
                    subscripted.SubscriptedType = updated.SubscriptedType;
                    subscripted.SubscriptedDiamonds = updated.SubscriptedDiamonds;
                }

                callback.onActionCompleted(code, subscripted);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompletedWithError(code, message);
            }
        } else {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  userSavePhotos(Context context, final ArrayList<String> photos, IActionListener actionListener) {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleUserSavePhotos(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleUserSavePhotos(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary requestInfor = new VTDictionary();
        client.requestInfo = requestInfor;

        VTDictionary params = new VTDictionary();

        // The photo list is kept in requestInfo as well as the body, because on success the
        // handler rebuilds the local photos from this copy.
        requestInfor.setValueArrayString(photos, "photos");
        setMyIDAndRequestType(ENUM.MSAccountActionTypeSavePhotos, params);

        params.setValueArrayString(photos, "photos");

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleUserSavePhotos(xHttpBase call,
                                     xDataOutput output,
                                     String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary requestInfo = (VTDictionary) call.requestInfo;
        ArrayList<String> photos = requestInfo.getArrayString("photos");

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // The local photos are replaced in the order sent. The first photo becomes the
                // avatar, and an empty list sets the avatar to "". The account is saved whether or
                // not the avatar changed.
                me.Account.Photos.clear();
                me.Account.Photos.addAll(photos);

                String avatar = "";
                if (photos.size() > 0)
                    avatar = me.Account.Photos.get(0);
                if (!me.Account.Avatar.equals(avatar)) {
                    me.Account.Avatar = avatar;
                }
                me.save();

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * With no signed-in account (me null or ID <= 0) this returns without starting a request and
     * without calling the callback.
     */
    public static void profileUpdateDeviceToken(Context context, final int time_zone, IActionListener callback) {
        VTMe me = Global.getMe();
        if (me == null || me.Account.getID() <= 0)
            return;

        String urlStr = Global.urlForRequest("Token.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {
            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleUpdateDeviceToken(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleUpdateDeviceToken(call, null, message);
            }

        });
        downloader.mTag = callback;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();
        VTAccount me_account = Global.getMe().Account;
        String deviceToken = Global.getDeviceToken();

        String encode_string = Global.encodeString(deviceToken);

        // This body is built by hand instead of through setMyIDAndRequestType and
        // setLocationAndDeviceInfo. It sends type 2, the user ID and token, the device token in
        // both raw and encoded form, the app version and the os.
        params.setValueInt(2, "type");
        params.setValueInt(time_zone, "GMT");
        params.setValueLong(me_account.getID(), "u_id");
        params.setValueString(me_account.Token, "u_token");
        params.setValueString(deviceToken, "d_token");
        params.setValueString(encode_string, "e_d_token");
        params.setValueInt( Global.currentVersion(), "version");
        params.setValueInt( Global.os(),"os");

        downloader.setEncodeBody(params.toString(), "utf-8");
        downloader.start();
    }

    static void handleUpdateDeviceToken(xHttpBase call, xDataOutput output, String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt( "Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * helpListFrom also returns silently, without calling the listener, when no account is signed
     * in.
     */
    public static void  helpListFrom(Context context, VTHelp from, IQueryList actionListener) {
        VTMe me = Global.getMe();
        if (me == null || me.Account.getID() <= 0)
            return;

        String url = Global.urlForRequest("Help.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleHelpListFrom(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleHelpListFrom(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSHelpList, params);

        setLocationAndDeviceInfo(params);
        // The ID of the given help item is sent as last_id, and a null item sends 0. The
        // response's Next flag says whether more items follow.
        params.setValueLong(from != null ? from.getID() : 0, "last_id");

        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleHelpListFrom(xHttpBase call,
                                   xDataOutput output,
                                   String errorMessage) {
        IQueryList callback = (IQueryList) call.mTag;

        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A missing Next counts as false, so a caller paging on hasNext stops.
                boolean has_next = result.getValueBool("Next", false);
                ArrayList<VTDictionary> list = result.getArrayDictionary("Result");
                ArrayList<VTHelp> helps = new ArrayList<VTHelp>();
                for (VTDictionary info : list) {
                    VTHelp help = new VTHelp();
                    help.setInfo(info);

                    helps.add(help);
                }

                callback.onActionCompleted(code, has_next, helps);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  getEventInfoById(Context context, VTEvent event, IActionListener actionListener) {
        String urlStr = Global.urlForRequest("Event.php");
        xHttpDownloader client = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleGetEventInfo(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleGetEventInfo(call, null, message);
            }
        });
        client.mTag = actionListener;
        // The event itself is stored as requestInfo and filled in place from Result on success.
        // The listener gets no data, so callers read the same event object afterwards.
        client.requestInfo = event;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        params.setValueLong(event.getID(), "e_id");
        setMyIDAndRequestType(ENUM.MSEventRequestTypeInfo, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleGetEventInfo(xHttpBase call, xDataOutput output, String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTEvent event = (VTEvent) call.requestInfo;

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt( "Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary info = result.objectForKeyAsDictionary( "Result");
                event.setInfo(info);

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString( "Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  getSuggestUsers(Activity context, IQueryList actionListener) {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleSuggestUsers(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleSuggestUsers(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSAccountActionTypeSuggestUsers, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    //endregion
    //region IActionListener
    //endregion
    //region IActionWithDataListener
    //endregion
    //region IQueryList
    //endregion

    //region IntroduceCode
    public static void saveIntroduceCode(Context context, final String code, final IActionListener completion) {
        // An empty or null code is rejected locally with code 0 and no request is made.
        if (TextUtils.isEmpty(code)) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.empty_introduce_code));
            return;
        }

        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleSaveIntroduceCode(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleSaveIntroduceCode(downloader, null, error);
            }
        });

        // The completion travels with the downloader in mTag because the delegate only hands back
        // the downloader; the handler casts it back to IActionListener.
        downloader.mTag = completion;
        // 1 = POST
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(code, "introduce_code");
        // requestInfo keeps a local copy of the inputs for the handler; postData below is what is
        // actually sent.
        downloader.requestInfo = body;

        setMyIDAndRequestType(ENUM.MSAccountActionTypeSaveIntroduceCode, postData);
        setLocationAndDeviceInfo(postData);
        postData.setValueString(code, "introduce_code");

        downloader.setEncodeBody(postData.toString(), "utf-8");
        downloader.start();
    }

    static void handleSaveIntroduceCode(xHttpBase downloader, xDataOutput result, String error) {

        // The request stored an IActionListener in mTag, so this cast only holds while the request
        // and handler agree on the listener type.
        IActionListener completion = (IActionListener) downloader.mTag;

        // onError passes a null result, so transport failures end here too; the caller gets the
        // generic format message, not the error text.
        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary postData = (VTDictionary) downloader.requestInfo;
        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            String value;
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                value = data.objectForKeyAsString("Result");
                // On success the account's introduce code is set to the server's "Result" value,
                // not the string the caller passed, and then persisted.
                Global.getMe().Account.IntroduceCode = value;
                Global.getMe().save();
                completion.onActionCompleted(code, null);
            } else {
                // If the error body cannot be turned into a VTError, the server's Code is still
                // reported, with the generic message.
                try {
                    VTError err = VTError.errorWithINfo(data);
                    completion.onActionCompleted(err.errorCode, err.error);
                } catch (Throwable th) {
                    th.printStackTrace();
                    completion.onActionCompleted(code, kErrorWrongResponseFormat);
                }
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void useIntroduceCode(Context context, final String code, final IActionListener completion) {
        if (TextUtils.isEmpty(code)) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.empty_introduce_code));
            return;
        }

        VTMe me = Global.getMe();
        // A user cannot apply their own introduce code; this is caught before any network call. A
        // null IntroduceCode never matches.
        if (code.equals(me.Account.IntroduceCode)) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.self_introdution_code));
            return;
        }

        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleUseIntroduceCode(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleUseIntroduceCode(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(code, "introduce_code");
        downloader.requestInfo = body;

        setMyIDAndRequestType(ENUM.MSAccountActionTypeUseIntroduceCode, postData);
        setLocationAndDeviceInfo(postData);
        postData.setValueString(me.Account.Username, "u_name");
        postData.setValueString(code, "introduce_code");

        downloader.setEncodeBody(postData.toString(), "utf-8");
        downloader.start();
    }

    static void handleUseIntroduceCode(xHttpBase downloader, xDataOutput result, String error) {

        IActionListener completion = (IActionListener) downloader.mTag;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        // Reads the code back from the request's requestInfo, not from the server reply, so the
        // "introduce_code" key set on body in useIntroduceCode must stay the same.
        VTDictionary postData = (VTDictionary) downloader.requestInfo;
        String code = postData.objectForKeyAsString("introduce_code");
        VTMe me = Global.getMe();
        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            String msg;
            int statusCode = data.objectForKeyAsInt("Code");
            if (statusCode == ENUM.VTResponseCodeSuccess) {
                me.Account.UsedCode = code;

                // Diamonds change only when the reply includes My_Diamonds; otherwise the stored
                // balance is kept.
                if (data.hasObject("My_Diamonds")) {
                    me.Account.Diamonds = data.objectForKeyAsDouble("My_Diamonds");
                }

                Global.getMe().save();
                completion.onActionCompleted(statusCode, null);
            } else {
                msg = data.objectForKeyAsString("Message");
                completion.onActionCompleted(statusCode, msg);
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Turns each entry under "Result" into a VTAccount; an empty array gives an empty list, still
     * reported as success.
     */
    static void handleSuggestUsers(xHttpBase downloader, xDataOutput result, String error) {

        IQueryList completion = (IQueryList) downloader.mTag;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTEvent eventPostData = (VTEvent) downloader.requestInfo;
        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            String msg;
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> rs = data.getArrayDictionary("Result");
                ArrayList<VTAccount> users = new ArrayList<>();
                for (VTDictionary kid : rs) {
                    VTAccount account = new VTAccount();
                    account.setInfo(kid);
                    users.add(account);
                }
                completion.onActionCompleted(code, false, users);
            } else {
                msg = data.objectForKeyAsString("Message");
                completion.onActionCompleted(code, msg);
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    //endregion

    //region events
    public static void getEvents(Context context, final IQueryList completion) {
        String path = Global.urlForRequest("Event.php");
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleGetEvents(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleGetEvents(downloader, null, error);
            }
        });
        downloader.mTag = completion;


        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary postData = new VTDictionary();

        // Event.php request type 1 with is_test set to 0.
        setMyIDAndRequestType(ENUM.MSEventRequestTypeAll, postData);
        setLocationAndDeviceInfo(postData);
        postData.setValueInt(0, "is_test");

        downloader.setEncodeBody(postData.toString(), "utf-8");
        downloader.start();
    }

    static void handleGetEvents(xHttpBase downloader, xDataOutput result, String error) {

        IQueryList completion = (IQueryList) downloader.mTag;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            String msg;
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // Events come under "List", unlike the other replies here, which use "Result".
                ArrayList<VTDictionary> rs = data.getArrayDictionary("List");
                ArrayList<VTEvent> events = new ArrayList<>();
                for (VTDictionary kid : rs) {
                    VTEvent event = new VTEvent();
                    event.setInfo(kid);
                    events.add(event);
                }
                completion.onActionCompleted(code, false, events);
            } else {
                msg = data.objectForKeyAsString("Message");
                completion.onActionCompleted(code, msg);
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    //endregion

    //region request beat
    public static void requestBeatWithName(Context context, String songName, String artist, final IActionListener completion) {
        // Only the song name is required; artist may be empty or null.
        if (TextUtils.isEmpty(songName)) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.song_name_must_not_be_empty));
            return;
        }

        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleRequestBeat(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleRequestBeat(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        // body keeps the name as "song_name", while the server receives it as "name".
        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(songName, "song_name");
        body.setValueString(artist, "artist");
        downloader.requestInfo = body;

        // Request type 104 on the account endpoint; 102 saves an introduce code and 103 uses one.
        setMyIDAndRequestType(ENUM.MSAccountActionTypeRequestBeat, postData);
        setLocationAndDeviceInfo(postData);
        postData.setValueString(songName, "name");
        postData.setValueString(artist, "artist");
        postData.setValueString(Global.getMe().Account.Username, "u_name");

        downloader.setEncodeBody(postData.toString(), "utf-8");
        downloader.start();
    }

    static void handleRequestBeat(xHttpBase downloader, xDataOutput result, String error) {

        IActionListener completion = (IActionListener) downloader.mTag;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary postData = (VTDictionary) downloader.requestInfo;
        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            String msg;
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                completion.onActionCompleted(code, null);
            } else {
                msg = data.objectForKeyAsString("Message");
                completion.onActionCompleted(code, msg);
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    //endregion

    //region CMH
    public static void messageCMHGetTimeSlots(Activity activity, final IActionWithDataListener completion) {
        String path = Global.urlForRequest("MessageCMH.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleMessageCMHGetTimeSlots(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleMessageCMHGetTimeSlots(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        // MessageCMH.php request type 1: time slots
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeGetTimeSlots, postData);
        setLocationAndDeviceInfo(postData);

        downloader.setEncodeBody(postData.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * Each entry under "Result" becomes an MSTimeSlotCMH; an empty array is still a success with
     * an empty list.
     */
    static void handleMessageCMHGetTimeSlots(xHttpBase downloader, xDataOutput result, String error) {

        IActionWithDataListener completion = (IActionWithDataListener) downloader.mTag;
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> rs = data.getArrayDictionary("Result");
                ArrayList<MSTimeSlotCMH> results = new ArrayList<>();
                for (VTDictionary kid : rs) {
                    MSTimeSlotCMH message = new MSTimeSlotCMH();
                    message.setInfo(kid);
                    results.add(message);
                }
                completion.onActionCompleted(code, results);
            } else {
                String msg = data.objectForKeyAsString("Message");
                completion.onActionCompletedWithError(code, msg);
            }

        } else {
            completion.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void messageCMHSave(Activity activity, MSMessageCMH message, ArrayList<MSTimeSlotCMH> timeSlots, final IActionListener completion) {

        // Requires a message and at least one time slot. timeSlots itself must not be null, since
        // only its size is checked.
        if (message == null || timeSlots.size() == 0) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.err_mess_or_timeslot_empty));
            return;

        }

        Global.getMe();

        String path = Global.urlForRequest("MessageCMH.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleMessageCMHSave(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleMessageCMHSave(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();

        body.setValue(message, "message");
        body.setValue(timeSlots, "time_slot");

        downloader.requestInfo = body;

        postData.setValueLong(message.getID(), "cmh_id");
        postData.setValueInt(message.EntryType, "entry_type");
        // Messages without an entry send entry_id 0.
        if (message.Entry != null) {
            postData.setValueLong(message.Entry.getID(), "entry_id");
        } else {
            postData.setValueLong(0L, "entry_id");
        }
        postData.setValueString(message.Message, "message");
        // The background fields are always sent as empty strings.
        postData.setValueString("", "bg_path");
        postData.setValueString("", "bg_sv");
        postData.setValueString(message.TintColor, "tint_color");

        // If building a slot object throws, the request still goes out, just without "time_slots".
        try {
            JSONArray jsonArray = new JSONArray();

            for (MSTimeSlotCMH time : timeSlots) {
                JSONObject jsObj = new JSONObject();
                // Each slot is sent as its id and the diamonds assigned to it.
                jsObj.put("id", time.getID());
                jsObj.put("diamonds", time.Diamonds);
                jsonArray.put(jsObj);
            }

            postData.setValue(jsonArray, "time_slots");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setLocationAndDeviceInfo(postData);
        // MessageCMH.php request type 2: save
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeSave, postData);

        downloader.setEncodeBody(postData.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleMessageCMHSave(xHttpBase downloader, xDataOutput result, String error) {

        IActionListener completion = (IActionListener) downloader.mTag;
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            int code;

            VTMe me = Global.getMe();

            if (data.hasObject("My_Diamonds")) {
                me.Account.Diamonds = data.objectForKeyAsDouble("My_Diamonds");
            }

            // The balance and CMH counters are applied before Code is checked, so an error
            // response that carries these fields still updates the account.
            if (data.hasObject("HV_CMH_Messages")) {
                me.Account.setHV_CmhMessages(data.objectForKeyAsInt("HV_CMH_Messages"));
            }

            if (data.hasObject("CMH_Frees")) {
                me.Account.setCMHFrees(data.objectForKeyAsInt("CMH_Frees"));
            }

            code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                completion.onActionCompleted(code, null);
            } else {
                String msg = data.objectForKeyAsString("Message");
                completion.onActionCompleted(code, msg);
            }

        } else {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void messageCMHByID(Activity activity,long cmhID, final IActionWithDataListener completion) {
        String path = Global.urlForRequest("MessageCMH.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleMessageCMHByID(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleMessageCMHByID(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        postData.setValueLong(cmhID, "cmh_id");

        setLocationAndDeviceInfo(postData);
        // MessageCMH.php request type 3: by id
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeByID, postData);

        downloader.setEncodeBody(postData.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleMessageCMHByID(xHttpBase downloader, xDataOutput result, String error) {

        IActionWithDataListener completion = (IActionWithDataListener) downloader.mTag;
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;

        if (result == null) {
            completion.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary data = Global.toDecodedJSON(result);
        if (data != null) {
            int code = data.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A success reply without a "Result" object still reports success, with null data,
                // so callers must handle null.
                VTDictionary message = data.objectForKeyAsDictionary("Result");
                MSMessageCMH messageCMH = null;
                if (message != null) {
                    messageCMH = new MSMessageCMH();
                    messageCMH.setInfo(message);
                }
                completion.onActionCompleted(code, messageCMH);
            } else {
                String msg = data.objectForKeyAsString("Message");
                completion.onActionCompletedWithError(code, msg);
            }

        } else {
            completion.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void messageCMHHistory(Activity activity, int offset,final IQueryList completion) {
        String path = Global.urlForRequest("MessageCMH.php");
        xHttpDownloader downloader = new xHttpDownloader(activity, path, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int status, int percent) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput result) {
                VTDBService.handleMessageCMHHistory(downloader, result, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                VTDBService.handleMessageCMHHistory(downloader, null, error);
            }
        });

        downloader.mTag = completion;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        // offset is passed straight to the server for paging through the history.
        postData.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(postData);
        // MessageCMH.php request type 4: history
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeHistory, postData);

        downloader.setEncodeBody(postData.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * Turns the MessageCMH history reply into MSMessageCMH items and reports them through the
     * IQueryList in mTag.
     */
    static void handleMessageCMHHistory(xHttpBase download_base, xDataOutput output, String errorMessage) {

        // Each handler casts mTag to the listener type its request method stored, so a request and
        // its handler must agree on the listener type or the cast throws.
        IQueryList delegate = (IQueryList) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        // onError arrives with a null output, so transport failures report the same code and
        // message as an unreadable reply, and errorMessage is not passed on.
        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // isNext tells the caller whether to ask for another page.
                boolean isNext = response.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSMessageCMH> al_item = new ArrayList<MSMessageCMH>();

                for (VTDictionary item_dic : array_dic) {
                    MSMessageCMH item = new MSMessageCMH();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, isNext, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Asks MessageCMH.php for the current list, and the handler returns MSMessageCMH items as the
     * data object.
     */
    public static void messageCMHCurrentList(Activity activity, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("MessageCMH.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleMessageCMHCurrentList(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleMessageCMHCurrentList(download_base, null, error);
            }
        });
        // The listener and the request info must be attached before start, because the callbacks
        // read them back from the downloader.
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        setLocationAndDeviceInfo(param);
        // The request type is sent alongside the script name, and the same number appears with
        // different scripts, for example 6 here and in specialMessageByID, so it must be read
        // together with the URL.
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeCurrentList, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleMessageCMHCurrentList(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSMessageCMH> al_item = new ArrayList<MSMessageCMH>();

                for (VTDictionary item_dic : array_dic) {
                    MSMessageCMH item = new MSMessageCMH();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(status_code, message);
            }
        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Reports to MessageCMH.php that a message was viewed, with viewType sent as v_type.
     */
    public static void messageCMHDidView(Activity activity, MSMessageCMH message, int viewType, final IActionListener delegate) {

        // A null message is reported at once, before any request starts, using the resource
        // string.
        if (message == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.error_message_empty));
            return;
        }
        String urlString = Global.urlForRequest("MessageCMH.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleMessageCMHDidView(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleMessageCMHDidView(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueInt(viewType, "v_type");
        param.setValueLong(message.getID(), "cmh_id");
        // The time slot id is optional and sent only when the message has one.
        if (message.TimeSlot != null) {
            param.setValueLong(message.TimeSlot.getID(), "time_slot_id");
        }

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestMessageCMHTypeDidView, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleMessageCMHDidView(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionListener delegate = (IActionListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                delegate.onActionCompleted(status_code, null);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Saves the three display and push flags on the server and then mirrors them on the local
     * account.
     */
    public static void userSaveSettings(Activity activity, VTAccount settings, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleUserSaveSettings(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleUserSaveSettings(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        // The sent settings are kept with the request so the handler can apply them locally when
        // the reply has no Result.
        info.setValue(settings, "settings_info");
        download.requestInfo = info;

        VTAccount account = Global.getMe().Account;
        // The username comes from the signed-in account, not from the settings object.
        param.setValueString(account.Username, "u_name");
        param.setValueBool(settings.IsPushedJoinRoom, "is_pushed_join_room");
        param.setValueBool(settings.IsShowSpecialMessage, "is_show_special_message");
        param.setValueBool(settings.IsShowCMH, "is_show_cmh");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.MSAccountActionTypeSaveSettings, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleUserSaveSettings(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // A returned account replaces the local one, while a null Result means only the
                // three flags that were sent are copied.
                if (!response.isNull("Result")) {
                    VTDictionary result = response.objectForKeyAsDictionary("Result");
                    me.Account.setInfo(result);
                } else {
                    // no account returned: apply the settings that were sent
                    VTAccount settings = (VTAccount) info.getObject("settings_info");
                    me.Account.IsPushedJoinRoom = settings.IsPushedJoinRoom;
                    me.Account.IsShowSpecialMessage = settings.IsShowSpecialMessage;
                    me.Account.IsShowCMH = settings.IsShowCMH;
                }
                delegate.onActionCompleted(status_code, null);
            } else {
                // Failures also go through onActionCompleted here, so listeners must tell success
                // from failure by the code, not by which method was called.
                delegate.onActionCompleted(status_code, VTError.errorWithINfo(response));
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Sends a paid special message, whose cost is the effect's DiamondsW.
     */
    public static void specialMessageSend(Activity activity, MSSpecialMessage message, final IActionListener delegate) {
        VTMe me = Global.getMe();
        // A local balance check stops the request early with the not-enough-diamonds code, so the
        // delegate is called before any network work.
        if (me.Account.Diamonds < message.Effect.DiamondsW) {
            delegate.onActionCompleted(ENUM.MSErrorCodeNotEnoughDiamonds, activity.getString(R.string.not_enough_diamond_special_mess));
            return;
        }
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageSend(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageSend(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueString(me.Account.Username, "username");
        param.setValueLong(message.Effect.getID(), "effect_id");
        param.setValueString(message.Effect.Name, "effect_name");
        // The cast to int drops any fraction, so a cost of 12.9 goes out as 12.
        param.setValueInt((int) message.Effect.DiamondsW, "diamonds");
        param.setValueLong(message.Receiver.getID(), "receiver_id");
        param.setValueString(message.Message, "message");
        param.setValueBool(message.IsAnonymous, "is_anonymous");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeSend, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Shared by plain sends and replies, so it has to handle request info both with and without a
     * message.
     */
    static void handleSpecialMessageSend(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionListener delegate = (IActionListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);
        VTMe me = Global.getMe();
        // The balance is taken from the reply before the status is checked, so a failed send can
        // still update and save the local diamond count.
        if (response != null && response.hasObject("My_Diamonds")) {
            me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");
            me.save();
        }
        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // a reply carries its message in the request info
                if (info.hasObject("message")) {
                    MSSpecialMessage message = (MSSpecialMessage) info.getObject("message");
                    message.ReplyMessage = message.ReplyMessageTemp;
                }
                delegate.onActionCompleted(status_code, null);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Replies to a received special message with the text held in ReplyMessageTemp, which becomes
     * ReplyMessage only after success.
     */
    public static void specialMessageReply(Activity activity, MSSpecialMessage message, final IActionListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                // This reuses the send handler, so the delegate stored in mTag must be an
                // IActionListener.
                handleSpecialMessageSend(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageSend(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        info.setValue(message, "message");
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueString(me.Account.Username, "username");
        param.setValueLong(message.getID(), "m_id");
        param.setValueString(message.Effect.Name, "effect_name");
        param.setValueLong(message.Sender.getID(), "sender_id");
        param.setValueString(message.ReplyMessageTemp, "reply_message");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeReply, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Fetches received special messages starting at offset, one page per call.
     */
    public static void specialMessageReceived(Activity activity, int offset, final IQueryList delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageReceived(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageReceived(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeReceived, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Fetches new special messages and passes along a pending id from Global if one was set.
     */
    public static void specialMessageNew(Activity activity, final IQueryList delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                // This reuses the received-list handler, so the delegate stored in mTag must be an
                // IQueryList.
                handleSpecialMessageReceived(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageReceived(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueBool(me.Account.IsShowSpecialMessage, "is_show_sm");
        param.setValueInt(Global.g_SpecialMessage_ID, "sm_id");
        // The id is cleared as soon as the request is built, before any reply, so it is sent at
        // most once even if this request then fails.
        Global.g_SpecialMessage_ID = 0;

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeNew, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Parses a page of MSSpecialMessage items for both the received and the new requests.
     */
    static void handleSpecialMessageReceived(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IQueryList delegate = (IQueryList) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        VTMe me = Global.getMe();
        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                boolean isNext = response.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSSpecialMessage> al_item = new ArrayList<MSSpecialMessage>();

                for (VTDictionary item_dic : array_dic) {
                    MSSpecialMessage item = new MSSpecialMessage();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, isNext, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Asks whether a new special message exists, and the reply's Result is returned as an int.
     */
    public static void specialMessageCheckNew(Activity activity, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageCheckNew(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageCheckNew(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueBool(me.Account.IsShowSpecialMessage, "is_show_sm");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeCheckNew, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleSpecialMessageCheckNew(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // The Result value is read as an int and handed to the listener boxed as an
                // Integer.
                int id = response.objectForKeyAsInt("Result");
                delegate.onActionCompleted(status_code, id);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(status_code, message);
            }
        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Fetches one special message by id, sent as sm_id.
     */
    public static void specialMessageByID(Activity activity, long id, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageByID(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageByID(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueLong(id, "sm_id");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(ENUM.VTRequestSpecialMessageTypeByID, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }
// Service class that performs the server requests of the app's data layer: request starters
// and response handlers for special messages, VIP subscriptions, HV properties, ranking lists,
// and PK battles.

    //endregion

    //region CONFIG
    //endregion
    //region PROTOTYPES

    //endregion

    //region SPECIAL MESSAGES

    static void handleSpecialMessageByID(xHttpBase agent, xDataOutput output, String error)
    {
        // This handler has no null check, so the caller must supply a non-null listener.
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;
        VTDictionary uploadData = (VTDictionary) agent.requestInfo;

        // Output is null both after a transport error and on the onError path. The error text is
        // dropped and replaced by kErrorWrongResponseFormat.
        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        // A body that does not decode to a JSON dictionary is reported the same way as a missing
        // one.
        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");

            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary res = root.objectForKeyAsDictionary("Result");

                MSSpecialMessage m = new MSSpecialMessage();
                m.setInfo(res);

                listener.onActionCompleted(code, m);
            }
            else{
                // Non-success codes forward the server's own Message text with its code.
                listener.onActionCompletedWithError(code, root.objectForKeyAsString("Message"));
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region HIGH VALUE PROPERTIES

    public static void hvPropertiesCompletionHandler(Context context, IActionWithDataListener mTag) {
        String path = Global.urlForRequest("Help.php");
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleHVProperties(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                // Any exception thrown while handling the response is printed and swallowed. In
                // that case the listener gets no callback at all.
                try {
                    handleHVProperties(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        // The listener travels with the downloader. The handler reads it back from agent.mTag and
        // casts it.
        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        // The request type code selects the server operation. The same path serves several
        // operations, as the room requests using 30, 31 and 32 show.
        setMyIDAndRequestType(3, uploadData);
        setLocationAndDeviceInfo(uploadData);
        // The body is serialized at this point, so every field, including location and device
        // info, must be added before this call.
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }

    static void handleHVProperties(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){

            int code = root.objectForKeyAsInt("Code");

            if(code == ENUM.VTResponseCodeSuccess){
                root.objectForKeyAsBoolean("Next");
                // Each entry of Result becomes one property, in server order. An empty array
                // yields an empty list.
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<LKHVProperty> newProperties = new ArrayList<>();
                for (VTDictionary info:arr){
                    LKHVProperty p = new LKHVProperty();
                    p.setInfo(info);
                    newProperties.add(p);
                }

                listener.onActionCompleted(code, newProperties);
            }
            else{
                String error_local = root.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, error_local);
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region SUBCRIPTION

    public static void saveSubscriptVip(Context context, boolean isSubscript, int type, int num, IActionWithDataListener mTag) {
        // The subscription save uses type 30 on the asset path. The PK battle save uses the same
        // code on the room path.
        String path = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleSaveSubscriptVip(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleSaveSubscriptVip(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValueInt(type, "subscript_type");
        requestInfo.setValueBool(isSubscript, "is_subscript");
        requestInfo.setValueInt(num,"diamonds");
        // Request parameters are kept on the downloader so the response handler can read them back
        // from agent.requestInfo.
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        VTMe me = Global.getMe();
        setMyIDAndRequestType(30, postData);
        postData.setValueBool(isSubscript, "is_subscript");
        postData.setValueInt(num, "diamonds");
        postData.setValueInt(type,"subscript_type");
        // Requires Global.getMe() to return a loaded account.
        postData.setValueInt(me.Account.GenderType(),"gender");

        // Store-backed subscription types carry the active receipt's expiry and transaction
        if (type >= 10 && type <= 14) {
            // Types 10 to 14 require an active receipt. A null activeReceip throws here, before
            // any request is sent.
            Receip validated = SubscriptionService.getInstance().activeReceip;
            long expireTs = validated.expiresDT;

            // The expiry date is sent only when the receipt carries a positive timestamp. Zero is
            // still stored on the account below.
            if (expireTs > 0) {
                String expireDate = xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(expireTs);
                postData.setValueString(expireDate, "expire_date");
            }

            postData.setValueLong(validated.originalTransactionId, "transaction_id");

            // The account is marked subscribed and saved before the server answers, and nothing
            // here rolls it back if the request later fails or returns an error code.
            me.Account.IsSubscripted = true;
            me.Account.SubscriptedType = type;
            me.Account.setSubscriptedExpire(expireTs);

            me.save();
        }

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleSaveSubscriptVip(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            VTMe me = Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary result  = root.objectForKeyAsDictionary("Result");
                if (result != null) {
                    me.Account.setInfo(result, false);
                    me.save();
                }

                // The event is posted only on success, after the account has been saved, so
                // subscribers read the updated account.
                EventBus.getDefault().post(new BusEventObject(42, null));
                listener.onActionCompleted(code, null);
            }
            else{
                // Server-side failures reach the listener through onActionCompleted with a VTError
                // as data, not through onActionCompletedWithError. Listeners must check the data
                // type.
                VTError error_local = VTError.errorWithINfo(root);
                listener.onActionCompleted(code, error_local);
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region HVProperty 

    public static void userDidUseHVProperty(Context context, int type, boolean IsRollback, IActionWithDataListener mTag) {
        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleUserDidUseHVProperty(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleUserDidUseHVProperty(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValueInt(type, "propertyType");
        requestInfo.setValueBool(IsRollback, "isRollback");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(110, postData);
        postData.setValueInt(type, "property_type");
        postData.setValueBool(IsRollback, "is_rollback");

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleUserDidUseHVProperty(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        // Unlike the special-message and HV-property handlers, this handler allows a null
        // listener. All callbacks are guarded.
        if (output == null) {
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            VTMe me = Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary result  = root.objectForKeyAsDictionary("Result");
                // A full Result object replaces the account data. Without it, only the single
                // property named in the request is updated from Property_Value.
                if (result != null) {
                    me.Account.setInfo(result, false);
                    me.save();
                }
                else{
                    // Property_Value is the new count for the property type named in the request.
                    int value = root.objectForKeyAsInt("Property_Value");
                    // The key must match the one set in userDidUseHVProperty ("propertyType"), not
                    // the posted key "property_type".
                    int type = ((VTDictionary)agent.requestInfo).objectForKeyAsInt("propertyType");
                    // Types outside 1 to 5 leave every property unchanged, but the diamond balance
                    // below may still be updated.
                    switch (type) {
                        case 1:
                            me.Account.setHV_FlyingMessages(value);
                            // Flying messages and room push turns also carry a free-use count from
                            // Property_Value_Frees.
                            me.Account.setFlyingMessage_Frees(root.objectForKeyAsInt("Property_Value_Frees"));

                            break;
                        case 2:
                            me.Account.setHV_FunnyEffects(value);
                            break;
                        case 3:
                            me.Account.setHV_CmhMessages(value);
                            break;
                        case 4:
                            me.Account.HV_SaveLivestream = value;
                            break;
                        case 5:
                            me.Account.setHV_PushTurnsInRoom(value);
                            me.Account.setPushTurnsInRoom_Frees(root.objectForKeyAsInt("Property_Value_Frees"));

                            break;
                    }

                    // Diamonds are overwritten only when the server returns them, so a missing key
                    // keeps the local balance.
                    if(root.hasObject("My_Diamonds")) {
                        me.Account.Diamonds = root.objectForKeyAsDouble("My_Diamonds");
                    }
                }

                // Saved in both branches, so partial and full updates both persist.
                me.save();
                if (listener != null)
                    listener.onActionCompleted(code, null);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region BXH PK

    public static void getBxhUsersByPk(Context context, int offset, IActionWithDataListener mTag) {

        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleGetBxhUsersByPk(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleGetBxhUsersByPk(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        // The offset is kept in requestInfo as well as the body, so the response can be tied to
        // the page it answers.
        requestInfo.setValueInt(offset, "offset");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(ENUM.MSAccountActionTypeBXHByPK, postData);
        postData.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleGetBxhUsersByPk(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary) agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                root.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<VTAccount> newState = new ArrayList<>();
                // Each Result entry becomes one VTAccount, in server order, for the ranking list.
                for (VTDictionary info:arr){
                    VTAccount acc = new VTAccount();
                    acc.setInfo(info);
                    newState.add(acc);
                }

                listener.onActionCompleted(code, newState);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region PK BATTLE

    public static void roomSavePKBattle(Context context, LKPKBattle battle, IActionWithDataListener mTag) {
        // A null battle is rejected locally without a request. Here mTag must be non-null, since
        // it is called directly.
        if (battle == null){
            mTag.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.pk_empty_battle));
            return;
        }

        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleRoomSaveBattle(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleRoomSaveBattle(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        // The same battle instance is stored so the handler can update its room and winner in
        // place.
        requestInfo.setValue(battle, "pk");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        VTMe me = Global.getMe();

        setMyIDAndRequestType(ENUM.MSRoomRequestTypeSavePKBattle, postData);
        postData.setValueLong(me.Account.getID(), "u_id");
        // battle.room, user1 and user2 must all be non-null. Only pains is optional.
        postData.setValueLong(battle.room.getID(), "room_id");
        postData.setValueLong(battle.user1.getID(), "user_1_id");
        postData.setValueInt(battle.userPoint1, "user_1_point");
        postData.setValueLong(battle.user2.getID(), "user_2_id");
        postData.setValueInt(battle.userPoint2, "user_2_point");
        postData.setValueLong(battle.winnerID, "winner_id");
        // Without pains, all four pain fields are left out of the body.
        if (battle.pains != null) {
            postData.setValueLong(battle.pains.getID(), "pain_id");
            postData.setValueString(battle.pains.Pains(), "pain_title");
            postData.setValueInt(battle.pains.Type(), "pain_type");
            postData.setValueBool(battle.pains.IsSelfie(), "pain_is_selfie");
        }

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleRoomSaveBattle(xHttpBase agent, xDataOutput output, String error)
    {
        LKPKBattle battle = (LKPKBattle) ((VTDictionary) agent.requestInfo).getObject("pk");
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){

                // The count is written into the room object held by the battle, so every holder of
                // that room sees the new value.
                battle.room.setPKCount(root.objectForKeyAsInt("PK_Count"));
                // When the battle has no winner, only the room count is updated.
                if (battle.Winner() != null) {
                    battle.Winner().setPKWon(root.objectForKeyAsInt("PK_Won"));
                }

                listener.onActionCompleted(code, battle);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void roomGetPKPains(Context context, IActionWithDataListener mTag) {
        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleRoomGetPKPains(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleRoomGetPKPains(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeGetPKPains, uploadData);
        setLocationAndDeviceInfo(uploadData);
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }

    static void handleRoomGetPKPains(xHttpBase agent, xDataOutput output, String error)
    {
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<LKPKPains> newArray = new ArrayList<>();
                for (VTDictionary info:arr){
                    LKPKPains p = new LKPKPains();
                    p.setInfo(info);
                    newArray.add(p);
                }

                // The list is cached globally before the listener runs, so the listener can
                // already read it from Global.
                Global.setDefinedPains(newArray);
                listener.onActionCompleted(code, newArray);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * mTag here is an IQueryList, not an IActionWithDataListener. handleSearchRoom receives it
     * through agent.mTag.
     */
    public static void roomPKList(Context context, int offset, IQueryList mTag) {
        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleSearchRoom(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleSearchRoom(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeGetPKList, uploadData);
        // The offset pages through the list. The caller advances it between requests.
        uploadData.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(uploadData);
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }
//======================================================================
//======================================================================

	
	/**********************************************************************************************************
     Room
     ==================================================================
     */
	
	public static void roomByConfig(Context onActivity, int offset, IQueryList listener)
    {
    	String url = Global.urlForRequest(ENUM.kRequestRoom);
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleSearchRoom(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	// Anything thrown while parsing or inside the listener is printed and swallowed
            	// here, so the downloader never sees it.
            	try {
                    handleSearchRoom(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        
        // The listener travels in mTag, and each static handler casts it back, so the type stored
        // here must match that handler's cast.
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeGetByConfig, info);

        // The offset lets the caller page through the room list.
        info.setValueInt(offset, "offset");
        
        setLocationAndDeviceInfo(info);
        
        downloader.setEncodeBody(info.toString(), "utf-8");
        
        downloader.start();
    }
	

	public static void roomCheckTurnLimit(Context onActivity, VTRoom room, IActionListener listener)	
	{
		String url = Global.urlForRequest(ENUM.kRequestRoom);

		xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate()
		{
			@Override
			public void onProgress(xHttpBase response, int current, int total)
			{
				
			}
			
	        @Override
	        public void onError(xHttpBase response, String errorStr)
	        {
	            handleRoomCheckTurnLimit(response, null, errorStr);
	        }
	        
	        @Override
	        public void onDone(xHttpBase response, xDataOutput enDecodedData)
	        {
	            try
	            {
	                handleRoomCheckTurnLimit(response, enDecodedData, null);
	            }
	            catch (Throwable e)
	            {
	                e.printStackTrace();
	            }
	        }
	    });

		downloader.mTag = listener;    
    	downloader.setMethod(xHttpBase.HTTP_POST);
    	downloader.addHeader("Content-Type", "application/json");
    	
    	VTDictionary info = new VTDictionary();
    	setMyIDAndRequestType(ENUM.MSRoomRequestTypeCheckTurnLimit, info);
        
    	setLocationAndDeviceInfo(info);
		info.setValueLong(room.getID(), "room_id");
        
    	downloader.setEncodeBody(info.toString(), "utf-8");
        
    	downloader.start();
	}

	
	/**
	 * On success the server's "Result" number is passed as the result code with no message. On a
	 * server error the code is 0 and the message is the server's "Message". A null listener ends
	 * handling silently.
	 */
	static void handleRoomCheckTurnLimit(xHttpBase response, xDataOutput enDecodedData, String errorStr)
	{
		IActionListener f = (IActionListener)response.mTag;
		if(f==null)
		    return;
		
		// Transport errors also arrive as null data, so they report the common error code with
		// kErrorWrongResponseFormat. errorStr is not forwarded to the listener.
		if(enDecodedData==null)
		{
			f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
		else
		{
			VTDictionary recv = Global.toDecodedJSON(enDecodedData);
			if(recv!=null)
			{
				if(recv.objectForKeyAsInt("Code")==ENUM.VTResponseCodeSuccess)
				{
					f.onActionCompleted(recv.objectForKeyAsInt("Result"), null);
				}
				else
				{
					f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, recv.objectForKeyAsString("Message"));
				}
			}
			else
			{
				f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
		}
	}

	
	
	
	/****************************************************************************************************
     POST Report
     ================================================================
     */

	public static void getReasonsReportRecord(Context onActivity, IQueryList listener)
	{
		String url = Global.urlForRequest("Report.php");

		xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate()
		{
			@Override
			public void onProgress(xHttpBase response, int current, int total)
			{

			}

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
                handleRequestReasonList(response, null, errorStr);
			}

			@Override
			public void onDone(xHttpBase response, xDataOutput enDecodedData)
			{
                try
                {
                    handleRequestReasonList(response, enDecodedData, null);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
			}
		});

		downloader.mTag = listener;
	    downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");

	    VTDictionary inputArray = new VTDictionary();

		VTDictionary info = new VTDictionary();

		downloader.requestInfo = inputArray;

		setMyIDAndRequestType(ENUM.MSReportTypeReasonsRecord, info);
		setLocationAndDeviceInfo(info);

	    downloader.setEncodeBody(info.toString(), "utf-8");

	    downloader.start();
	}

	
	
	/**********************************************************************************************************
     High Vlue Property List
     =======================================================
     */	

    public static void fetchHVPackages(Context onActivity, IActionWithDataListener farewell)
    {
    	xHttpDownloader downloader = new xHttpDownloader(onActivity, Global.urlForRequest("Help.php"), new IDownloadDelegate()
        {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
				handleFetchHVPackages(response, null, errorStr);
			}

           	@Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
           	{
           		try 
                {
					handleFetchHVPackages(response, enDecodedData, null);
				}
                catch (Throwable e)
                {
					e.printStackTrace();
				}
            }
        });

        downloader.mTag = farewell;
        downloader.setMethod(xHttpBase.HTTP_POST);
    	downloader.addHeader("Content-Type", "application/json");
		
		VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(4, info);
		setLocationAndDeviceInfo(info);
		// Reads the id and token straight from Global.getMe().Account, so a logged-in account is
		// required.
		info.setValueLong(Global.getMe().Account.getID(), "u_id");
		info.setValueString(Global.getMe().Account.Token, "token");

		info.setValueInt(Global.currentVersion(), "version");
		
		info.setValueInt(0, "os");
        
		downloader.setEncodeBody(info.toString(), "utf-8");
		downloader.start();
	}

	/**
	 * Groups the returned properties into one LKHVPackage per HV type and orders the packages by
	 * type. The result is published both to Global.vars() under "MSP" and to the listener.
	 */
	static void handleFetchHVPackages(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
    	IActionWithDataListener f = (IActionWithDataListener)response.mTag;
    	
		if(enDecodedData==null)
		{
            if(f!=null)
			    f.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}			
		VTDictionary recv = Global.toDecodedJSON(enDecodedData);
		if(recv!=null)
		{
			int resultCode = recv.objectForKeyAsInt("Code");
			if(resultCode==ENUM.VTResponseCodeSuccess)
			{
				ArrayList<VTDictionary> dictPackages = recv.getArrayDictionary("Result");
				
				VTDictionary list = new VTDictionary();
				
				ArrayList<LKHVPackage> packages = new ArrayList<LKHVPackage>();
				
				// group properties into one package per HV type
				for (VTDictionary packageInfo : dictPackages)
				{
					LKHVProperty hvProperty = new LKHVProperty();
					hvProperty.setInfo(packageInfo);
					
					LKHVPackage myPackage = null;
				
					// The type number written as a string is the grouping key, so type 2 is stored
					// under "2".
					String hv_type = "" + hvProperty.HVType();					
					if(list.hasObject(hv_type)) myPackage = (LKHVPackage)list.getObject(hv_type);
					
					// Only the first property seen for a type sets the package's Name, Diamonds,
					// SaleOff and OriginDiamonds. Later properties of that type are only appended
					// to HVProperties. For rows (type 2, "A"), (type 1, "B"), (type 2, "C") there
					// are two packages, and the type 2 package takes its fields from "A" and holds
					// two properties.
					if(myPackage==null)
					{
						myPackage = new LKHVPackage();
						list.setValue(myPackage, hv_type);
						packages.add(myPackage);
						
						myPackage.HVType = hvProperty.HVType();
						myPackage.Name = packageInfo.objectForKeyAsString("Name");
						myPackage.Diamonds = packageInfo.objectForKeyAsInt("Diamonds");
						myPackage.SaleOff = packageInfo.objectForKeyAsDouble("Sale_Off");
						myPackage.OriginDiamonds = packageInfo.objectForKeyAsInt("Origin_Diamonds");
						
						myPackage.HVProperties = new ArrayList<LKHVProperty>();
					}
					
					myPackage.HVProperties.add(hvProperty);				
				}
				
				// sort here
				Collections.sort(packages, new Comparator<LKHVPackage>()
				{
                	// Orders packages by ascending HVType before they are copied into the keyed
                	// result.
                	public int compare(LKHVPackage  p1, LKHVPackage  p2)
                	{
                		if(p1.HVType < p2.HVType) return -1;
                		return 1;
                	}
                });
				
				VTDictionary packgesInfo = new VTDictionary();
				for (LKHVPackage package_ : packages)
				{
					packgesInfo.setValue(package_, "" + package_.HVType);
				}
				
				// Stored under "MSP" before the listener runs, so code reading Global.vars()
				// inside the callback already sees the new packages.
				Global.vars().setValue(packgesInfo, "MSP");

				// Called without a null check, so this request expects a listener.
				f.onActionCompleted(resultCode, packgesInfo);

				return;
			}
			else
			{
				// On a server error the VTError object goes through onActionCompleted as data.
				// onActionCompletedWithError is used only for missing or undecodable replies.
				VTError error = VTError.errorWithINfo(recv);
                if(f!=null) f.onActionCompleted(resultCode, error);
			}
		}
		else
		{
			if(f!=null) f.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,  kErrorWrongResponseFormat);
		}
    }

	
	
	
	
	
	/****************************************************************************************************
     Verify user
     ==================================================================
     */
	public static void verifyEmailSend(final Activity onActivity, IActionListener completionHandler)
    {
    	// Only accounts of Type 1 can be verified by email. Any other type fails at once with the
    	// localized verify_not_email text, and no request is sent.
    	if(Global.getMe().Account.Type!=ENUM.MSAccountTypeEmail)
    	{
    		if(completionHandler!=null)
    			completionHandler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, onActivity.getString(R.string.verify_not_email));
    		return;
    	}
    	
    	String url = Global.urlForRequest("Verify.php");
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
				handleVerifyEmail(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	try {
					handleVerifyEmail(response, enDecodedData, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
            }
        });
        
        downloader.mTag = completionHandler;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary info = new VTDictionary();
        
        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(ENUM.VTRequestVerifyTypeEmailSend, info);
        info.setValueString(Global.getMe().Account.Username, "username");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }
	
	/**
	 * A null listener ends handling before any parsing. Server error text comes from VTError, and
	 * when no VTError can be built the generic format message is used.
	 */
	static void handleVerifyEmail(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
		if(response.mTag==null) return;
		
        IActionListener f = (IActionListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        
        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
        	int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
            	// Success carries no message, only the result code.
            	f.onActionCompleted(resultCode, null);
                return;
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);
                if(f!=null)
                {
                	if(error!=null)
                		f.onActionCompleted(resultCode, error.error);
                	else
                		f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

	
    
    
	/**********************************************************************************************************
    Notification
    ========================================================
    */	    
    public static void getNotifisByWasDonatedFrom(final Context onActivity, long lastID, boolean isFirst, IQueryList listener)
    {
    	String url = Global.urlForRequest(ENUM.kRequestAsset);
        
        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onError(xHttpBase response, String errorStr)
            {
				handleNotifisByWasDonatedFrom(response, null, errorStr);
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
            	// This onDone calls the handler without catching, so an exception from parsing or
            	// from the listener reaches the downloader.
            	handleNotifisByWasDonatedFrom(response, enDecodedData, null);
            }
        });
        
        downloader.mTag = listener;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        
        VTDictionary inputArray = new VTDictionary();
        
        VTDictionary info = new VTDictionary();
        
        // The handler reads this dictionary back through response.requestInfo. It stays empty, and
        // last_id and is_first go only into the body.
        downloader.requestInfo = inputArray;
        
        info.setValueLong(lastID, "last_id");
        info.setValueBool(isFirst, "is_first");
        
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeGetNotifis, info);
        
        setLocationAndDeviceInfo(info);
        
        downloader.setEncodeBody(info.toString(), "utf-8");
        
        downloader.start();
    }
    
    /**
     * Merges the server list into one VTActivity per Entry ID. Each entry keeps the position where
     * it first appears. The listener is used without a null check, so this request needs one.
     */
    static void handleNotifisByWasDonatedFrom(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
		VTDictionary inputArray = (VTDictionary)response.requestInfo;
		IQueryList f = (IQueryList)response.mTag;
		
        if(enDecodedData==null)
        {
        	f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        
        xDataOutput dataJSON = enDecodedData;
        VTDictionary recv = Global.toDecodedJSON(dataJSON);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
            	// "Next" defaults to false when absent, which tells the caller there is no further
            	// page.
            	boolean isNext = recv.getValueBool("Next", false);
            	
            	ArrayList<VTDictionary> acts = recv.getArrayDictionary("List");
            	
            	ArrayList<VTActivity> activities = new ArrayList<VTActivity>();

				for (VTDictionary dictact : acts)
                {
					VTActivity activity = new VTActivity();
					activity.setInfo(dictact);

					// Rows whose model is not valid are dropped before merging and never count as
					// donors.
					if(!activity.isValidModel()) continue;

                    boolean need_add = true;

                    for (VTActivity vCmp : activities)
                    {
						// Matching is by Entry ID only. A later row for the same entry contributes
						// just its User, and its other fields are discarded.
						if(activity.Entry.getID()==vCmp.Entry.getID())
                        {
                            // action is already on the list, so just count user (at most 3)
                            if(vCmp.Donaters.size()<3)
                            {
								// Donaters keeps at most three distinct users per entry, compared
								// by ID. For rows A/u1, A/u2, A/u1, A/u4, A/u5 the entry ends with
								// u1, u2, u4. The second u1 is a duplicate, and u5 arrives after
								// the cap is reached.
								boolean dup = false;
								for (VTAccount vTAccount : vCmp.Donaters)
								{
									if(vTAccount.getID()==activity.User.getID()) { dup=true; break; }
								}

								if(!dup) vCmp.Donaters.add(activity.User);
                            }

                            need_add = false;
                            break;
                        }

                    }

                    if(need_add)
                    {
                        // new action
						activity.Donaters.add(activity.User);
                        // Added only after its own User is in Donaters, so every listed entry has
                        // at least one donor.
                        activities.add(activity);
                    }
                }
                
                f.onActionCompleted(resultCode, isNext, activities);
            }
            else
            {
            	f.onActionCompleted(resultCode, recv.objectForKeyAsString("Message"));
            }
        }
        else
        {
        	f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

	/**********************************************************************************************************
    userGetNotification
    ===========================================================
    */

	public static void userGetNotificationCompletionHandler(final Activity onActivity, IActionWithDataListener completionHandler)
    {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleGetNotification(response, null, errorStr);
            }

            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
                try {
                    handleGetNotification(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        downloader.mTag = completionHandler;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();

        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(ENUM.MSAccountActionTypeGetNotifis_5, info);
        info.setValueString(Global.getMe().Account.Username, "username");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Every returned node becomes a VTActivity with no validity check or merging, unlike the
     * donation list.
     */
    static void handleGetNotification(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
        if(response.mTag==null) return;

        IActionWithDataListener f = (IActionWithDataListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> notifications = recv.getArrayDictionary("Result");

                ArrayList<VTActivity> activities = new ArrayList<>();

                Global.getMe();

                for(VTDictionary node:notifications)
                {
                    VTActivity act = new VTActivity();

                    act.setInfo(node);


                    activities.add(act);
                }

                // Last_Notify_ID is stored only when the reply contains it, and it is saved at
                // once. userCheckNotificationCompletionHandler sends this value back as "last_id".
                if(recv.hasObject("Last_Notify_ID"))
                {
                    Global.getMe().Account.setLastNotificationID(recv.objectForKeyAsInt("Last_Notify_ID"));
                    Global.getMe().save();
                }


                // Reached only with a listener, because a null mTag returned at the top.
                f.onActionCompleted(resultCode, activities);
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);

                if(f!=null)
                {
                    if(error!=null)
                        f.onActionCompleted(resultCode, error.error);
                    else
                        f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }


    /**********************************************************************************************************
     userCheckNotification
     =======================================================
     */

    public static void userCheckNotificationCompletionHandler(final Activity onActivity, IActionWithDataListener completionHandler)
    {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(onActivity, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {

            }

            @Override
            public void onError(xHttpBase response, String errorStr)
            {
                handleCheckNotification(response, null, errorStr);
            }

            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
                try {
                    handleCheckNotification(response, enDecodedData, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        downloader.mTag = completionHandler;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();

        setLocationAndDeviceInfo(info);
        setMyIDAndRequestType(ENUM.MSAccountActionTypeCheckNotifis_4, info);
        info.setValueString(Global.getMe().Account.Username, "u_name");
        // The id stored by handleGetNotification, sent so the server can count relative to it.
        info.setValueInt(Global.getMe().Account.LastNotifyID(), "last_id");
        info.setValueString(Global.getMe().Account.Email, "email");

        downloader.setEncodeBody(info.toString(), "utf-8");
        downloader.start();
    }

    static void handleCheckNotification(xHttpBase response, xDataOutput enDecodedData, String errorStr)
    {
        if(response.mTag==null) return;

        IActionWithDataListener f = (IActionWithDataListener)response.mTag;
        if(enDecodedData==null)
        {
            if(f!=null)
                f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary recv = Global.toDecodedJSON(enDecodedData);
        if(recv!=null)
        {
            int resultCode = recv.objectForKeyAsInt("Code");
            if(resultCode==ENUM.VTResponseCodeSuccess)
            {
                int count = recv.objectForKeyAsInt("Count");

                // HasNewNotice is updated before the listener runs and is true only for a positive
                // count. The count itself goes to the listener as boxed data.
                Global.vars().setValueBool(count>0, "HasNewNotice");

                f.onActionCompleted(resultCode, count);
            }
            else
            {
                VTError error = VTError.errorWithINfo(recv);

                if(f!=null)
                {
                    if(error!=null)
                        f.onActionCompleted(resultCode, error.error);
                    else
                        f.onActionCompleted(resultCode, kErrorWrongResponseFormat);
                }
            }
        }
        else
        {
            if(f!=null) f.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    
    
    
    
	/**********************************************************************************************************
    Special Present
    ===========================================================
    */
    public static void getMySpecialPresentCompletionHandler(final Activity onActivity, int spID, IActionWithDataListener f)
    {
    	// onDone has no try/catch here, so exceptions from the handler or the listener reach the
    	// downloader.
    	xHttpDownloader downloader = new xHttpDownloader(onActivity, Global.urlForRequest(ENUM.kRequestAsset), new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase response, int current, int total)
            {
            	
            }
            
            @Override
            public void onDone(xHttpBase response, xDataOutput enDecodedData)
            {
				handleGetMySpecialPresent(response, enDecodedData, null);
            }

			@Override
			public void onError(xHttpBase response, String errorStr)
			{
				handleGetMySpecialPresent(response, null, errorStr);
			}
        });
        
        downloader.mTag = f;
        downloader.setMethod(xHttpBase.HTTP_POST);
    	downloader.addHeader("Content-Type", "application/json");
		
		VTDictionary info = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSAssetRequestTypeSpecialPresentGet, info);
        
        // The body carries only the identity, the request type and present_id. It holds no
        // location or device info.
        info.setValueInt(spID, "present_id");
        
    	// Built with toJSON, while every other request in this class uses toString.
    	downloader.setEncodeBody(info.toJSON(), "utf-8");
        downloader.start();
    }
/**
 * Static wrappers for Record.php requests. Each call stores its listener in request.mTag and any
 * state needed for the reply in request.requestInfo, and the matching handle method casts both
 * back. The listener passed in must therefore be of the type that handler expects.
 */

    /**
     * mTag must hold an IActionWithDataListener. Any non-success code is passed on together with
     * the reply's "Message" text.
     */
    static void handleGetMySpecialPresent(xHttpBase request, xDataOutput data, String errorCode) {
        IActionWithDataListener handler = (IActionWithDataListener) request.mTag;

        if (data == null) {
            handler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        // A reply that cannot be decoded yields null and takes the same path as missing data.
        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicGift = info.objectForKeyAsDictionary("Result");
                VTDonation gift = null;
                if (dicGift != null) {
                    gift = new VTDonation();
                    gift.setInfo(dicGift);
                    gift.isSpecialGift = true;

                    // The gift is stored under "special_gift" before the handler runs, and only
                    // when "Result" is present. A success without "Result" reports a null gift and
                    // leaves any stored value untouched.
                    Global.vars().setValue(gift, "special_gift");
                }

                handler.onActionCompleted(ENUM.VTResponseCodeSuccess, gift);
            } else {
                handler.onActionCompleted(code, info.objectForKeyAsString("Message"));
            }
        } else {
            handler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }


    public static void recordSemiCreate(Context context, MSRecord record, IActionWithDataListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiCreate(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiCreate(request, null, error);
            }
        });
        // handleSemiCreate casts mTag back to IActionWithDataListener and requestInfo back to
        // MSRecord, so both must stay of these types.
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        // Every call in this class posts to Record.php. The number given to setMyIDAndRequestType
        // differs per method, running from 100 to 107.
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiCreate, dicBody);
        setLocationAndDeviceInfo(dicBody);

        // With a positive song ID, only s_id and s_type are sent. An ID of zero or below sends the
        // song's name, thumbnail, source, type, duration and artist under v_ keys instead.
        if (record.Song.getID() > 0) {
            dicBody.setValueLong(record.Song.getID(), "s_id");
            dicBody.setValueInt(record.Song.SourceType, "s_type");
        } else {
            dicBody.setValueString(record.Song.Name, "v_name");
            dicBody.setValueString(record.Song.Thumbnail, "v_thumbnail");
            dicBody.setValueString(record.Song.Source, "v_id");
            dicBody.setValueInt(record.Song.SourceType, "v_type");
            // The cast narrows the value to int, so a fractional duration such as 183.9 would be
            // sent as 183.
            dicBody.setValueInt((int)record.Song.Duration, "v_duration");
            // The v_artitst key is left out entirely when the song has no artist.
            if (record.Song.Artist != null) {
                dicBody.setValueString(record.Song.Artist.Name, "v_artitst");
            }
        }

        dicBody.setValueString(record.Name, "name");
        dicBody.setValueString(record.Url, "record_url");
        dicBody.setValueString(record.ThumbnailUrl, "record_thumbnail");
        dicBody.setValueString(record.EditEffect, "edit_effect");
        dicBody.setValueInt(record.Security, "security");
        dicBody.setValueString(record.Caption, "caption");
        dicBody.setValueInt((int)record.Duration, "duration");
        dicBody.setValueBool(record.editingAutoInvite, "is_auto_invite");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiCreate(xHttpBase request, xDataOutput data, String errorCode) {
        // Only a non-null mTag gets past this line, so the later listener null checks always pass
        // and the success branch can call the listener directly.
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        // Null data covers both a transport failure and an empty reply. The text from onError is
        // not passed on, so the caller sees kErrorWrongResponseFormat in either case.
        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // The success result is the caller's own MSRecord taken from requestInfo. It is
                // filled in place from "Result" and handed back, so the caller's object changes.
                MSRecord record = (MSRecord)request.requestInfo;
                record.setInfo(info.objectForKeyAsDictionary("Result"));
                listener.onActionCompleted(code, record);
            } else {
                // When no VTError can be built from the reply, the generic format message is sent
                // in its place.
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }




    public static void recordSemiDelete(Context context, MSRecord record, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiDelete(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiDelete(request, null, error);
            }
        });
        // handleSemiDelete casts mTag back to IActionListener, so this listener type must match
        // it.
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiDelete, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiDelete(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionListener listener = (IActionListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }



    public static void recordSemiDidUse(Context context, MSRecord record, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
            }

            @Override
            public void onError(xHttpBase request, String error) {
            }
        });
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiUsed, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    public static void recordSemiEdit(Context context, MSRecord record, MSRecord recordUpdate, IActionWithDataListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiEdit(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiEdit(request, null, error);
            }
        });
        request.mTag = listener;
        // requestInfo holds both records under fixed keys so that handleSemiEdit can read them
        // back by those keys.
        VTDictionary dicRequest = new VTDictionary();
        dicRequest.setValue(record, "record");
        dicRequest.setValue(recordUpdate, "recordEdit");

        request.requestInfo = dicRequest;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiEditInfo, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueInt(recordUpdate.Security, "security");

        if (Global.isDebug()) {
            // In debug builds the name gets an "ad." prefix unless "ad." already occurs anywhere
            // in it, so "Song" is sent as "ad.Song" while "My ad.x" is sent unchanged. Name must
            // be non-null here, or indexOf throws.
            if (recordUpdate.Name.indexOf("ad.") == -1)
                dicBody.setValueString("ad." + recordUpdate.Name, "name");
            else
                dicBody.setValueString(recordUpdate.Name, "name");
        } else {
            dicBody.setValueString(recordUpdate.Name, "name");
        }

        dicBody.setValueString(recordUpdate.ThumbnailUrl, "thumbnail");
        dicBody.setValueString(recordUpdate.EditEffect, "edit_effect");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiEdit(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicRequest = (VTDictionary)request.requestInfo;
                MSRecord record = (MSRecord)dicRequest.getObject("record");
                MSRecord recordUpdate = (MSRecord)dicRequest.getObject("recordEdit");

                // On success the handler returns the record stored under "record" exactly as it
                // was passed in.
                listener.onActionCompleted(code, record);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }






    public static void recordSemiEdit(Context context, MSRecord record, String url, IActionWithDataListener listener) {
        String urlRequest = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, urlRequest, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiEditUrl(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiEditUrl(request, null, error);
            }
        });
        request.mTag = listener;
        // The url is kept beside the record so that the handler can copy it onto the record once
        // the server accepts the change.
        VTDictionary dicRequest = new VTDictionary();
        dicRequest.setValue(record, "record");
        dicRequest.setValueString(url, "url");

        request.requestInfo = dicRequest;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiEditUrl, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueString(url, "record_url");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiEditUrl(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicRequest = (VTDictionary)request.requestInfo;
                MSRecord record = (MSRecord)dicRequest.getObject("record");
                // The local record's Url changes only after the server reports success, and it
                // takes the url that was sent with the request.
                record.Url = dicRequest.objectForKeyAsString("url");

                listener.onActionCompleted(code, record);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }



    public static void recordSemiSendInvite(Context context, MSRecord record, String content, ArrayList<VTAccount> listFollowingInvite, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSimpleAction(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSimpleAction(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiInvite, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueString(content, "message");

        JSONArray list = new JSONArray();
        // receiver_ids lists account IDs in list order, duplicates included. An empty list sends
        // an empty array, and a null list throws here.
        for(VTAccount follow: listFollowingInvite) {
            list.put(follow.getID());
        }

        dicBody.setValue(list, "receiver_ids");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSimpleAction(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionListener listener = (IActionListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }




    public static void recordSemiByMe(Context context, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiByUser, dicBody);
        dicBody.setValueLong(Global.getMe().Account.getID(), "user_id");
        setLocationAndDeviceInfo(dicBody);
        // offset selects the page to fetch, and the reply's "Next" flag tells whether a following
        // page exists.
        dicBody.setValueInt(offset, "offset");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    public static void recordSemiByPopular(Context context, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiPopular, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueInt(offset, "offset");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }



    public static void recordSemiByUser(Context context, VTAccount user, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiByUser, dicBody);
        dicBody.setValueLong(user.getID(), "user_id");
        dicBody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(dicBody);

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    static void handleRecordSemiList(xHttpBase request, xDataOutput data, String errorCode) {
        IQueryList listener = (IQueryList)request.mTag;
        // With no listener set, the reply is dropped without being read.
        if (listener == null) return;

        if (data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A reply without a "Next" key counts as having no further page.
                boolean hasNext = info.getValueBool("Next", false);
                ArrayList<VTDictionary> listVideoInfos = info.getArrayDictionary("Result");
                ArrayList<Object> list = new ArrayList<>();
                for (VTDictionary videoInfo : listVideoInfos) {
                    MSRecord record = new MSRecord();
                    record.setInfo(videoInfo);
                    // A record lacking Url, Song or Song.Source is still listed, but its name is
                    // prefixed with "(*)" to mark it incomplete. For example, "Duet" becomes
                    // "(*)Duet", and a null name becomes "(*)null".
                    if (record.Url == null || record.Song == null || record.Song.Source == null) {
                        //incomplete record --> mark its name
                        record.setName("(*)" + record.Name);
                        list.add(record);
                    } else {
                        //record is complete
                        list.add(record);
                    }
                }

                listener.onActionCompleted(code, hasNext, list);
            } else {
                // Unlike the other handlers, a failure here passes the raw "Message" text on as it
                // is, without going through VTError.
                listener.onActionCompleted(code, info.objectForKeyAsString("Message"));
            }

        } else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
/**
 * Static entry points for the record and chat group requests. Each one builds a JSON body, sends
 * it through an xHttpDownloader and routes the reply to a static handler. The listener travels in
 * the downloader's mTag and is cast back in the handler, so its type must match the interface that
 * handler expects.
 */
	// Callbacks

	/**
	 * All three record lists post to the same Record.php endpoint. Only the request type and the
	 * extra fields differ between them.
	 */
	public static void recordSemiSearchPublic(Context context, String keyword, int offset, IQueryList tag) {
		String theURL = Global.urlForRequest("Record.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				// A null request is what marks this call as failed in the handler.
				handleRecordSemiList(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				handleRecordSemiList(connector, request, null);
			}
		});
		downloader.mTag = tag;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiSearchPublic, objParams);
		objParams.setValueInt(offset, "offset");
		objParams.setValueString(keyword, "key");
		setLocationAndDeviceInfo(objParams);
		// The body is serialized to a String here, so fields set on objParams after this line are
		// not sent.
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
	}
	public static void recordSemiListInvited(Context context, int offset, IQueryList tag) {
		
		String theURL = Global.urlForRequest("Record.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleRecordSemiList(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				handleRecordSemiList(connector, request, null);
			}
		});
		downloader.mTag = tag;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiListInvited, objParams);
		objParams.setValueInt(offset, "offset");
		setLocationAndDeviceInfo(objParams);
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
	}
	public static void recordSemiListBySong(Context context, MSSong song, int offset, IQueryList tag) {
		String theURL = Global.urlForRequest("Record.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleRecordSemiList(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				handleRecordSemiList(connector, request, null);
			}
		});
		downloader.mTag = tag;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSRecordRequestTypeSemiBySong, objParams);
		// use ID if it is positive, otherwise use the source
		if (song.getID() > 0) {
			// Exactly one of s_id and s_source is sent, never both. An ID of zero falls back to
			// the source.
			objParams.setValueLong(song.getID(), "s_id");
		} else {
			objParams.setValueString(song.Source, "s_source");
		}
		
		objParams.setValueInt(offset, "offset");
		setLocationAndDeviceInfo(objParams);
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
	}
	
	/////////////////////////////////////////
	//
	// CHAT GROUP
	//
	/////////////////////////////////////////
	public static void chatGroupCreate(Context context, final MSChatGroup requestInfo, final ArrayList idsToInvite, IActionWithDataListener tag) {
		// The group passed in is stored as requestInfo. On success the handler fills it in place
		// and hands that same object back, so the caller's reference sees the new ID.
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupCreate(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				// Any exception from the handler, including one thrown inside the listener, is
				// printed and swallowed here. In that case the listener may get no call at all.
				// The onError path has no such guard.
				try {
					handleChatGroupCreate(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeCreate, objParams);
		objParams.setValueString(requestInfo.Name(), "name");
		objParams.setValueString(requestInfo.Thumbnail(), "thumbnail");
		objParams.setValueInt(requestInfo.Type(), "g_type");
		objParams.setValueBool(requestInfo.IsFreeInvite(), "is_free_invite");
		objParams.setValue(VTDictionary.convertArrayOfBaseObjectsToJSONArray(idsToInvite), "m_ids");
		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}
	
	/**
	 * Only a decoded Code equal to VTResponseCodeSuccess counts as success. A null request or an
	 * undecodable body both report VTResponseCodeErrorCommon with kErrorWrongResponseFormat. Any
	 * other code is turned into a VTError message. errorMessage from the transport is not
	 * forwarded.
	 */
	static void handleChatGroupCreate(xHttpBase connector, xDataOutput request, String errorMessage) {
		IActionWithDataListener callbackTag = (IActionWithDataListener)connector.mTag;
		if (request == null) {
			if (callbackTag != null) {
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		
		VTDictionary dicInfo = Global.toDecodedJSON(request);
		if (dicInfo != null) {
			int responseCode = dicInfo.objectForKeyAsInt("Code");
			if (responseCode == ENUM.VTResponseCodeSuccess) {				
				MSChatGroup objChatGroup = (MSChatGroup)connector.requestInfo;
				// A "Result" dictionary replaces the group's info wholesale. Without it, only "ID"
				// is read, and the creator is recorded locally as admin and sole member.
				if (dicInfo.hasObject("Result"))
					objChatGroup.setInfo(dicInfo.objectForKeyAsDictionary("Result"));
				else {
					objChatGroup.setID(dicInfo.objectForKeyAsInt("ID"));
					objChatGroup.setCurrentMembers(1);
					objChatGroup.setAdmin(Global.getMe().Account);
				}
					
				callbackTag.onActionCompleted(responseCode, objChatGroup);
			} else  {
				VTError error = VTError.errorWithINfo(dicInfo);
				if (callbackTag != null)
					callbackTag.onActionCompleted(responseCode, error.error);
			}
		} else {
			if (callbackTag != null)
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	
	/**
	 * Edit info
	 * @param context
	 * @param objToEdit
	 * @param newInfo
	 * @param tag
	 */
	public static void chatGroupEditWithInfo(Activity context, final MSChatGroup objToEdit, final MSChatGroup newInfo, IActionWithDataListener tag) {
		// Both the original group and the requested values travel in requestInfo. The keys
		// "object" and "edit_info" must match the ones handleChatGroupEdit reads back.
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupEdit(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupEdit(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(objToEdit, "object");
		requestInfo.setValue(newInfo, "edit_info");
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeEdit, objParams);
		objParams.setValueLong(objToEdit.getID(), "id");
		objParams.setValueString(newInfo.Name(), "name");
		objParams.setValueString(newInfo.Thumbnail(), "thumbnail");
		objParams.setValueInt(newInfo.Type(), "g_type");
		objParams.setValueBool(newInfo.IsFreeInvite(), "is_free_invite");
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
	}
	static void handleChatGroupEdit(xHttpBase connector, xDataOutput request, String errorMessage) {
		IActionWithDataListener callbackTag = (IActionWithDataListener)connector.mTag;
		if (request == null) {
			if (callbackTag != null) {
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		// Assumes requestInfo is the VTDictionary built in chatGroupEditWithInfo. A different type
		// here would throw on the cast.
		VTDictionary requestInfo = (VTDictionary)connector.requestInfo;
		MSChatGroup oldObj = (MSChatGroup)requestInfo.objectForKeyO("object");
		MSChatGroup newInfo = (MSChatGroup)requestInfo.objectForKeyO("edit_info");
		
		VTDictionary dicInfo = Global.toDecodedJSON(request);
		if (dicInfo != null) {
			int responseCode = dicInfo.objectForKeyAsInt("Code");
			if (responseCode == ENUM.VTResponseCodeSuccess) {				
				if (dicInfo.hasObject("Result"))
					oldObj.setInfo(dicInfo.objectForKeyAsDictionary("Result"));
				else {
					// Without a "Result", only name, thumbnail and free-invite flag are copied
					// onto the original. Type is not copied, although g_type was sent.
					oldObj.setName(newInfo.Name());
					oldObj.setThumbnail(newInfo.Thumbnail());
					oldObj.setIsFreeInvite(newInfo.IsFreeInvite());
				}
					
				// The listener receives the original object, now updated, rather than newInfo.
				callbackTag.onActionCompleted(responseCode, oldObj);
			} else  {
				VTError error = VTError.errorWithINfo(dicInfo);
				if (callbackTag != null)
					callbackTag.onActionCompleted(responseCode, error.error);
			}
		} else {
			if (callbackTag != null)
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	public static void chatGroupDelete(Activity context, final MSChatGroup objToDelete, IActionListener tag) {
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupAction(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupAction(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(objToDelete, "object");
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeDelete, objParams);
		objParams.setValueLong(objToDelete.getID(), "id");
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
	}
	// handleChatGroupAction is used for delete, invite, leave group and promote member
	static void handleChatGroupAction(xHttpBase connector, xDataOutput request, String errorMessage) {
		IActionListener callbackTag = (IActionListener)connector.mTag;
		if (request == null) {
			if (callbackTag != null) {
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		// All four callers store the group under "object" in a VTDictionary. Any new caller must
		// do the same or this cast fails.
		VTDictionary requestInfo = (VTDictionary)connector.requestInfo;
		MSChatGroup objToOperate = (MSChatGroup)requestInfo.objectForKeyO("object");
		
		VTDictionary dicInfo = Global.toDecodedJSON(request);
		if (dicInfo != null) {
			int responseCode = dicInfo.objectForKeyAsInt("Code");
			if (responseCode == ENUM.VTResponseCodeSuccess) {				
				// Success carries a null error string.
				callbackTag.onActionCompleted(responseCode, null);
			} else  {
				VTError error = VTError.errorWithINfo(dicInfo);
				if (callbackTag != null)
					callbackTag.onActionCompleted(responseCode, error.error);
			}
		} else {
			if (callbackTag != null)
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	public static void chatGroupInvite(Activity context, final MSChatGroup objToInvite, final ArrayList idsToInvite, IActionListener tag) {
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupAction(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupAction(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(objToInvite, "object");
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeInvite, objParams);
		objParams.setValueLong(objToInvite.getID(), "id");
		objParams.setValueString(objToInvite.Name(), "name");
		// Invitees go under "u_ids" here, while group creation sends them as "m_ids".
		objParams.setValue(VTDictionary.convertArrayOfBaseObjectsToJSONArray(idsToInvite), "u_ids");		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}
	public static void chatGroupLeave(Activity context, final MSChatGroup objToLeave, final boolean isLockFromJoiningAgain, IActionListener tag) {
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupAction(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupAction(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(objToLeave, "object");
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeLeave, objParams);
		objParams.setValueLong(objToLeave.getID(), "id");
		// Sent as given. When true, the request asks that the leaving user not be added back.
		objParams.setValueBool(isLockFromJoiningAgain, "prevent_adding_again");
		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}
	/**
	 * PROMOTE AND DEMOTE
	 * @param context
	 * @param objGroup
	 * @param objMember
	 * @param newMemberType
	 * @param tag
	 */
	public static void chatGroupPromoteMember(Activity context, final MSChatGroup objGroup, final VTAccount objMember, final int newMemberType, IActionListener tag) {
		// mod_ids is the complete moderator list after the change, computed on the client. It is
		// derived from a copy of objGroup.ModIds(), so the group object itself is left unchanged.
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupAction(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupAction(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(objGroup, "object");
		downloader.requestInfo = requestInfo;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypePromoteMember, objParams);
		objParams.setValueLong(objGroup.getID(), "id");
		if (objMember != null) {
			objParams.setValueLong(objMember.getID(), "user_id");
		}
		objParams.setValueInt(newMemberType, "member_type");
		
		ArrayList<Integer> tmpIds = objGroup.ModIds();
		ArrayList<Integer> newIds = new ArrayList<Integer>();
		newIds.addAll(tmpIds);
		
		// A newMemberType of 1 adds the member; any other value removes them. With ModIds [5, 9]
		// and member 9, type 1 sends [5, 9, 9] and type 2 sends [5].
		if (newMemberType != 1) {
			// REMOVE 
			for (int i = 0; i < newIds.size(); i++) {
				// One side is a primitive, so the Integer is unboxed and the IDs are compared by
				// value, not by reference.
				if (newIds.get(i) == objMember.getID()) {
					newIds.remove(i);
					// Only the first matching entry is removed.
					break;
				}
			}			
		} else {
			// There is no duplicate check, and the ID is narrowed to int before it is stored.
			newIds.add((int)objMember.getID());
		}
		objParams.setValue(VTDictionary.convertArrayOfIntToJSONArray(newIds), "mod_ids");
		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}
	/**
	 * 
	 * @param context
	 * @param offset
	 * @param tag
	 */
	public static void chatGroupListMeJoining(Activity context, int offset, IQueryList tag) {
		// The reply is parsed by handleChatGroupMeJoining into MSChatGroup objects. offset selects
		// the page.
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupMeJoining(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupMeJoining(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeListMeJoining, objParams);		
		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		objParams.setValueInt(offset, "offset");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}	
	
	
	public static void chatGroupListMember(Activity context, final MSChatGroup objGroup, int offset, IQueryList tag) {
		String theURL = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(context, theURL, new IDownloadDelegate() {			
			@Override
			public void onProgress(xHttpBase dl, int totalSize, int currentSize) {}			
			@Override
			public void onError(xHttpBase connector, String errorMessage) {
				handleChatGroupListMember(connector, null, errorMessage);
			}			
			@Override
			public void onDone(xHttpBase connector, xDataOutput request) {
				try {
					handleChatGroupListMember(connector, request, null);
				} catch (Throwable e) {					
					e.printStackTrace();
				}
			}
		});
		downloader.mTag = tag;
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeListMembers, objParams);		
		
		objParams.setValueLong(Global.getMe().Account.getID(), "u_id");
		objParams.setValueString(Global.getMe().Account.Token, "token");
		objParams.setValueInt(Global.currentVersion(), "version");
		objParams.setValueInt(0, "os");
		objParams.setValueLong(objGroup.getID(), "id");
		objParams.setValueInt(offset, "offset");
		downloader.setEncodeBody(objParams.toString(), "utf-8");
		downloader.start();
		
	}
	
	/**
	 * Follows the same failure rules as handleChatGroupCreate. On success the "Result" array is
	 * turned into MSChatGroup objects in server order, and "Next" tells the caller whether another
	 * page exists.
	 */
	static void handleChatGroupMeJoining(xHttpBase connector, xDataOutput request, String errorMessage) {
		IQueryList callbackTag = (IQueryList)connector.mTag;
		if (request == null) {
			if (callbackTag != null) {
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		VTDictionary dicInfo = Global.toDecodedJSON(request);
		if (dicInfo != null) {
			int responseCode = dicInfo.objectForKeyAsInt("Code");
			if (responseCode == ENUM.VTResponseCodeSuccess) {		
				boolean hasNext = dicInfo.objectForKeyAsBoolean("Next");
				ArrayList<VTDictionary> dicResult = dicInfo.objectForKeyAsArray("Result");
				ArrayList<Object> listResult = new ArrayList<Object>();
				for (VTDictionary dicGroup : dicResult) {
					MSChatGroup objGroup = new MSChatGroup();
					objGroup.setInfo(dicGroup);
					listResult.add(objGroup);
				}				
				// An empty "Result" still reports success, with an empty list.
				callbackTag.onActionCompleted(responseCode, hasNext, listResult);
			} else  {
				VTError error = VTError.errorWithINfo(dicInfo);
				if (callbackTag != null)
					callbackTag.onActionCompleted(responseCode, error.error);
			}
		} else {
			if (callbackTag != null)
				callbackTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	
	/******************************************************************
	* chatGroupListMember
	*/
	static void handleChatGroupListMember(xHttpBase downloader, xDataOutput data, String error) {
		// The listener travels on the downloader's mTag, so it is available when the callback
		// fires.
		IQueryList listener = (IQueryList) downloader.mTag;
		// A null body covers both a transport failure and an empty reply. The transport error text
		// is dropped, and both cases report kErrorWrongResponseFormat.
		if(data == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		
		VTDictionary info = Global.toDecodedJSON(data);
		if(info == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		// Any "Code" other than VTResponseCodeSuccess is passed to the listener with the server's
		// error text.
		int responseCode = info.objectForKeyAsInt("Code");
		if(ENUM.VTResponseCodeSuccess != responseCode) {
			VTError err = VTError.errorWithINfo(info);
			if(listener != null) {
				listener.onActionCompleted(responseCode, err.error);
			}
			return;
		}
		boolean hasNext = info.objectForKeyAsBoolean("Next");
		ArrayList<VTDictionary> memberInfos = info.objectForKeyAsArray("Result");
		ArrayList members = new ArrayList<>();
		for (VTDictionary memberInfo : memberInfos) {
			VTAccount account = new VTAccount();
			account.setInfo(memberInfo);
			members.add(account);
		}
		// A listener is required. The success path calls it without the null check the error paths
		// use.
		listener.onActionCompleted(responseCode, hasNext, members);
	}
	
	
	/******************************************************************
	* chatGroupGetInfo
	*/
	public static void chatGroupGetInfo(Activity activity, final MSChatGroup chatGroup, IActionWithDataListener listener) {
		String url = Global.urlForRequest("ChatGroup.php");
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleChatGroupGetInfo(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				// Exceptions thrown while handling a reply are only printed. In that case the
				// listener is never called.
				try {
					handleChatGroupGetInfo(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		// mTag and requestInfo must be set before start(), because the handler reads both back
		// from the downloader.
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(chatGroup, "object");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestChatGroupTypeGetInfo, reqBody);
		reqBody.setValueLong(chatGroup.getID(), "id");
		// Needs a signed-in user. Global.getMe().Account and its token are read for every request
		// in this class.
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");
				
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	static void handleChatGroupGetInfo(xHttpBase downloader, xDataOutput data, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
		if(data == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		
		VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
		// This is the instance the caller passed, so setInfo below changes the caller's object.
		MSChatGroup chatGroup = (MSChatGroup) requestInfo.objectForKeyO("object");
		VTDictionary info = Global.toDecodedJSON(data);
		if(info == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		} 
		int responseCode = info.objectForKeyAsInt("Code");
		if(ENUM.VTResponseCodeSuccess != responseCode) {
			VTError err = VTError.errorWithINfo(info);
			if(listener != null) {
				listener.onActionCompleted(responseCode, err.error);
			}
			return;
		}
		VTDictionary chatGroupInfo = info.objectForKeyAsDictionary("Result");
		chatGroup.setInfo(chatGroupInfo);
		
		Global.getMe().addChatgroup(chatGroup);
		listener.onActionCompleted(responseCode, chatGroup);
	}
	
	
	/******************************************************************
	* recordById
	*/
	public static void recordById(Activity activity, MSRecord record, IActionWithDataListener listener) {
		
		String url = Global.urlForRequest("Record.php");
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleRecordCreate(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleRecordCreate(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(record, "object");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSRecordRequestTypeById, reqBody);
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		reqBody.setValueLong(record.getID(), "r_id");
				
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	/**
	 * Also reuses handleRecordCreate, so the liveroom record is updated in place the same way.
	 */
	public static void sRecordByID(Activity activity, LKLiveroomRecord record, IActionWithDataListener listener) {
		
		String url = Global.urlForRequest("SRecord.php");
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleRecordCreate(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleRecordCreate(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(record, "object");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestSRecordTypeByID, reqBody);
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		reqBody.setValueLong(record.getID(), "r_id");
				
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	
	/******************************************************************
	* Log chat with user
	*/
	public static void logChatWithUser(Activity activity, long userID, boolean isStart, IActionWithDataListener listener) {
		String url = Global.urlForRequest("Log.php");
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {

			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}

			@Override
			public void onError(xHttpBase downloader, String error) {
				handleChatWithUser(downloader, null, error);
			}

			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleChatWithUser(downloader, data, null);
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;

		VTDictionary requestInfo = new VTDictionary();
		// Left empty because handleChatWithUser never reads a request object.
		downloader.requestInfo = requestInfo;

		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(ENUM.VTRequestLogTypeChatWithUser, reqBody);
		reqBody.setValueLong(userID, "friend_id");
		reqBody.setValueInt(isStart? 1: 0, "is_start");		
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}

	static void handleChatWithUser(xHttpBase downloader, xDataOutput data, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
		if(data == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		VTDictionary info = Global.toDecodedJSON(data);
		if(info == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		} 
		int responseCode = info.objectForKeyAsInt("Code");
		if(ENUM.VTResponseCodeSuccess != responseCode) {
			VTError err = VTError.errorWithINfo(info);
			if(listener != null) {
				// Unlike the other handlers, this passes the VTError object itself rather than its
				// error text.
				listener.onActionCompleted(responseCode, err);
			}
			return;
		}
		listener.onActionCompleted(responseCode, null);
	}
	
	/******************************************************************
	* recordCreate
	*/
	public static void recordCreate(Activity activity, MSRecord record, IActionWithDataListener listener) {
		
		if(record == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, VTError.error("Lỗi: lưu bản thu rỗng"));
			return;
		}
		
		String url = Global.urlForRequest("Record.php");
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleRecordCreate(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleRecordCreate(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(record, "object");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSRecordRequestTypeCreate, reqBody);
		
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		// Known song: send its ID, otherwise send the song details
		if (record.Song.getID() > 0) {
			reqBody.setValueLong(record.Song.getID(), "s_id");
			reqBody.setValueInt(record.Song.SourceType, "s_type");
		} else {
			reqBody.setValueString(record.Song.Name, "v_name");
			reqBody.setValueString(record.Song.Thumbnail, "v_thumbnail");
			// The unknown-song branch needs record.Song.Artist to be non-null.
			reqBody.setValueString(record.Song.Source, "v_id");
			reqBody.setValueInt(record.Song.SourceType, "s_type");
			reqBody.setValueFloat((float) record.Song.Duration, "v_duration");
			reqBody.setValueString(record.Song.Artist.Name, "v_artitst");
		}
		
		reqBody.setValueString(record.Name, "name");
		reqBody.setValueString(record.Url, "record_url");
		reqBody.setValueString(record.ThumbnailUrl, "record_thumbnail");
		reqBody.setValueString(record.EditEffect, "edit_effect");
		reqBody.setValueInt(record.Security, "security");
		reqBody.setValueString(record.Caption, "caption");
		reqBody.setValueDouble(record.Duration, "duration");
		
		// Only a master record with a positive ID marks this as a duet. Its Recorder() must then
		// be non-null to supply "feat_id".
		if(record.MasterRecord != null && record.MasterRecord.getID() > 0) {
			reqBody.setValueLong(record.MasterRecord.getID(), "master_id");
			reqBody.setValueLong(record.MasterRecord.Recorder().getID(), "feat_id");
		}
		
		reqBody.setValueBool(record.editingAutoInvite, "is_auto_invite");
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	/**
	 * Shared by recordById, sRecordByID and recordCreate. The record comes from requestInfo, not
	 * from the reply.
	 */
	static void handleRecordCreate(xHttpBase downloader, xDataOutput data, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
		if(data == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		
		VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
		MSRecord record = (MSRecord) requestInfo.objectForKeyO("object");
		VTDictionary info = Global.toDecodedJSON(data);
		if(info == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		} 
		int responseCode = info.objectForKeyAsInt("Code");
		if(ENUM.VTResponseCodeSuccess != responseCode) {
			VTError err = VTError.errorWithINfo(info);
			if(listener != null) {
				listener.onActionCompleted(responseCode, err.error);
			}
			return;
		}
		// "Result" is optional. Without it, the record is returned as sent.
		if(info.hasObject("Result")) {
			VTDictionary recordInfo = info.objectForKeyAsDictionary("Result");
			record.setInfo(recordInfo);
		}
		
		listener.onActionCompleted(responseCode, record);
	}
	
	
	/******************************************************************
	* recordInvite
	*/
	public static void recordInvite(Activity activity, MSRecord record, ArrayList<VTAccount> invited, IActionListener listener) {
		boolean liveroom = (record instanceof LKLiveroomRecord);
		String defaultAPI = Global.urlForRequest("Record.php");		
		String url = liveroom? Global.urlForRequest("SavedRecord.php"): defaultAPI;
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {

			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleInviteRecord(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleInviteRecord(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(record, "object");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		if(liveroom) {
			setMyIDAndRequestType(8, reqBody);
		} else {
			setMyIDAndRequestType(9, reqBody);
		}
		
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		reqBody.setValueLong(record.getID(), "r_id");
		reqBody.setValueString(record.Name, "r_name");
		JSONArray invitedIDs = new JSONArray();
		for (VTAccount acc : invited) {
			invitedIDs.put(acc.getID());
		}
		reqBody.setValue(invitedIDs, "receivers");
		
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	
	/******************************************************************
	* recordEdit
	*/
	public static void recordEdit(Activity activity, MSRecord record, MSRecord editInfo, IActionWithDataListener listener) {
		
		if(record == null) {
			listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, VTError.error("Lỗi: lưu bản thu rỗng"));
			return;
		}
		
		String defaultAPI = Global.urlForRequest("Record.php");
		boolean liveroom = (record instanceof LKLiveroomRecord);
		String url = liveroom? Global.urlForRequest("SRecord.php"): defaultAPI;
		xHttpDownloader downloader = new xHttpDownloader(activity, url, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase downloader, int progress, int progress100) {
				
			}
			
			@Override
			public void onError(xHttpBase downloader, String error) {
				handleRecordEdit(downloader, null, error);
			}
			
			@Override
			public void onDone(xHttpBase downloader, xDataOutput data) {
				try {
					handleRecordEdit(downloader, data, null);
				} catch(Throwable th) {
					th.printStackTrace();
				}
			}
		});
		downloader.mTag = listener;
		
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(record, "object");
		requestInfo.setValue(editInfo, "editInfo");
		downloader.requestInfo = requestInfo;
		
		downloader.setMethod(xHttpBase.HTTP_POST);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		if(liveroom) {
			setMyIDAndRequestType(ENUM.VTRequestSRecordTypeUpdate, reqBody);
		} else {
			setMyIDAndRequestType(ENUM.MSRecordRequestTypeEdit, reqBody);
		}		
		reqBody.setValueLong(Global.getMe().Account.getID(), "u_id");
		reqBody.setValueString(Global.getMe().Account.Token, "token");		
		reqBody.setValueInt(Global.currentVersion(), "version");
		reqBody.setValueInt(0, "os");
		
		if(liveroom) {
			reqBody.setValueLong(record.getID(), "id");
			reqBody.setValueString(editInfo.Name, "name");
			reqBody.setValueString(editInfo.ThumbnailUrl, "thumbnail");
			reqBody.setValueInt(editInfo.Security, "security");
			reqBody.setValueString(editInfo.Caption, "caption");
		} else {
			reqBody.setValueLong(record.getID(), "r_id");
			reqBody.setValueString(editInfo.Name, "name");
			reqBody.setValueString(editInfo.Url, "record_url");
			// "selfie_url" is omitted when empty, so the server-side value is left as it is.
			if(!xUtils.isNullString(editInfo.SelfieVideoUrl)) {
				reqBody.setValue(editInfo.SelfieVideoUrl, "selfie_url");
			}
			
			reqBody.setValueString(editInfo.ThumbnailUrl, "thumbnail");
			reqBody.setValueString(editInfo.EditEffect, "edit_effect");
			reqBody.setValueInt(editInfo.Security, "security");
			reqBody.setValueString(editInfo.Caption, "caption");
		}
		
		if(Global.isDebug()) {
			// Mask the session token before logging the request body
			String body = reqBody.toString();
			String token = Global.getMe().Account.Token;
			xUtils.trace("========================");
			xUtils.trace(xUtils.isNullString(token) ? body : body.replace(token, "<token>"));
			xUtils.trace("========================");
		}
		
		// The unmasked body is what gets sent. Only the debug trace above hides the token.
		downloader.setEncodeBody(reqBody.toString(), "utf-8");
		downloader.start();
	}
	
	/**
	 * The reply's "Result" is ignored. The local record changes only after a successful code, and
	 * only from editInfo.
	 */
	static void handleRecordEdit(xHttpBase downloader, xDataOutput data, String error) {
		IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
		if(data == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		}
		
		VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
		MSRecord record = (MSRecord) requestInfo.objectForKeyO("object");
		VTDictionary info = Global.toDecodedJSON(data);
		if(info == null) {
			if(listener != null) {
				listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			}
			return;
		} 
		int responseCode = info.objectForKeyAsInt("Code");
		if(ENUM.VTResponseCodeSuccess != responseCode) {
			VTError err = VTError.errorWithINfo(info);
			if(listener != null) {
				listener.onActionCompleted(responseCode, err.error);
			}
			return;
		}
		
		// Apply the edited fields to the record
		MSRecord editInfo = (MSRecord) requestInfo.objectForKeyO("editInfo");
		// Every field below is copied, including ones a liveroom edit never sends. editInfo must
		// carry the record's current values for those fields, or the local copy drifts from the
		// server.
		record.Security = editInfo.Security;
		record.Name = editInfo.Name;
		record.ThumbnailUrl = editInfo.ThumbnailUrl;
		record.EditEffect = editInfo.EditEffect;
		record.Caption = editInfo.Caption;
		
		record.SelfieThumbnail = editInfo.SelfieThumbnail;
		record.Url = editInfo.Url;
		record.SelfieVideoUrl = editInfo.SelfieVideoUrl;
		record.StartToSelfieVideo = editInfo.StartToSelfieVideo;
		
		listener.onActionCompleted(responseCode, record);
	}
/**
 * Static helpers that build JSON POST requests to the record, list and present endpoints. Each
 * helper stores its listener in request.mTag and any local objects in request.requestInfo, and the
 * matching handler reads them back from there.
 */
    //endregion
    //region    GET LIST OF RECORD

    /**
     * Asks for one page of saved records matching filter, starting at offset. The result goes to
     * mTag through handleListSavedRecords.
     */
    public static void savedRecordListWithFilter(final Context context, final int filter, final int offset, final IQueryList mTag) {
        final String url = Global.urlForRequest("SavedRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleListSavedRecords(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput dataOutput) {
                handleListSavedRecords(request, dataOutput, null);
            }
        };
        final xHttpDownloader request = new xHttpDownloader(context, url, delegate);
        request.mTag = mTag;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(ENUM.VTRequestSavedRecordTypeList, requestInfo);
        requestInfo.setValueInt(filter, "filter");
        requestInfo.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(requestInfo);
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    /**
     * Shared completion handler for all SavedRecord.php list requests. It turns each "Result"
     * entry into an LKLiveroomRecord.
     */
    static void handleListSavedRecords(xHttpBase request, xDataOutput data, String error) {
        // mTag must hold an IQueryList, because every list request stores its listener there and
        // this cast would throw on any other type. A null tag silently drops the result.
        IQueryList mTag = (IQueryList) request.mTag;
        if (mTag == null) return;
        // A transport error arrives here with data null, and the error text is dropped. Listeners
        // see the same code and kErrorWrongResponseFormat for a failed connection as for an
        // undecodable reply.
        if (data == null) {
            mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary json = Global.toDecodedJSON(data);
        if (json != null) {
            int code = json.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A missing "Next" counts as no further page, so paging stops rather than looping.
                boolean haveNextInfo = json.getValueBool("Next", false);
                ArrayList<VTDictionary> jsonRecords = json.getArrayDictionary("Result");
                ArrayList<LKLiveroomRecord> records = new ArrayList<>();
                for (VTDictionary jsonRecord : jsonRecords) {
                    LKLiveroomRecord record = new LKLiveroomRecord();
                    record.setInfo(jsonRecord);
                    records.add(record);
                }
                mTag.onActionCompleted(code, haveNextInfo, records);
            } else if (code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                mTag.onActionCompleted(code, null);
            }
            else {
                mTag.onActionCompleted(code, json.objectForKeyAsString("Message"));
            }
        }
        else {
            mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Searches saved records by key, with the same paging and handler as the filtered list.
     */
    public static void savedRecordListSearch(final Context context, String key, final int offset, final IQueryList mTag) {
        final String url = Global.urlForRequest("SavedRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleListSavedRecords(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput dataOutput) {
                handleListSavedRecords(request, dataOutput, null);
            }
        };
        final xHttpDownloader request = new xHttpDownloader(context, url, delegate);
        request.mTag = mTag;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(ENUM.VTRequestSavedRecordTypeSearch, requestInfo);
        requestInfo.setValue(key, "key");
        requestInfo.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(requestInfo);
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    public static void savedMyRecordsWithOffset(final Context context, int offset, final IQueryList mTag) {
        final String url = Global.urlForRequest("SavedRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleListSavedRecords(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput dataOutput) {
                handleListSavedRecords(request, dataOutput, null);
            }
        };
        final xHttpDownloader request = new xHttpDownloader(context, url, delegate);
        request.mTag = mTag;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(ENUM.VTRequestSavedRecordTypeMy, requestInfo);
        requestInfo.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(requestInfo);
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    public static void savedRecordsByUser(final Context context, VTAccount account, int offset, final IQueryList mTag) {
        final String url = Global.urlForRequest("SavedRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleListSavedRecords(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput dataOutput) {
                handleListSavedRecords(request, dataOutput, null);
            }
        };
        final xHttpDownloader request = new xHttpDownloader(context, url, delegate);
        request.mTag = mTag;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        // Uses the same request type as savedMyRecordsWithOffset. The extra "user_id" field is the
        // only thing that asks for another user's records.
        setMyIDAndRequestType(7, requestInfo);
        requestInfo.setValueLong(account.getID(), "user_id");
        requestInfo.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(requestInfo);
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }
    //endregion

    //region
    public static void getFloatingItemsByPlaceIndex(final Context context, int placeIndex, final IQueryList mTag) {
        final String url = Global.urlForRequest("List.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase xHttpBase, int i, int i1) {

            }

            @Override
            public void onError(xHttpBase xHttpBase, String s) {
                handleFloatingItemsByPlaceIndex(xHttpBase, null, s);
            }

            @Override
            public void onDone(xHttpBase xHttpBase, xDataOutput xDataOutput) {
                handleFloatingItemsByPlaceIndex(xHttpBase, xDataOutput, null);
            }
        };
        final xHttpDownloader request = new xHttpDownloader(context, url, delegate);
        request.mTag = mTag;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSGetFloatingItems, requestInfo);
        requestInfo.setValueInt(placeIndex, "place_index");
        setLocationAndDeviceInfo(requestInfo);
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    /**
     * Completion handler for the floating item list. It has the same error rules as
     * handleListSavedRecords, but builds MSFloatingItem objects.
     */
    static void handleFloatingItemsByPlaceIndex(xHttpBase request, xDataOutput res, String errorInfo) {
        IQueryList mTag = (IQueryList) request.mTag;
        if (mTag == null) return;
        if (res == null) {
            mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary json = Global.toDecodedJSON(res);
        if (json != null) {
            int code = json.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> jsonRecords = json.getArrayDictionary("Result");
                ArrayList<MSFloatingItem> records = new ArrayList<>();
                for (VTDictionary jsonRecord : jsonRecords) {
                    MSFloatingItem record = new MSFloatingItem();
                    record.setInfo(jsonRecord);
                    records.add(record);
                }
                // Floating items always report no next page, whatever the server sends.
                mTag.onActionCompleted(code, false, records);
            } else if (code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                mTag.onActionCompleted(code, null);
            }
            else {
                mTag.onActionCompleted(code, json.objectForKeyAsString("Message"));
            }
        }
        else {
            mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    //endregion
    //region    PRESENT JOB

    /**
     * Uses a buff present on the current user's own room and reports the outcome to listener.
     */
    public static void presentBuffMyRoom(final Activity activity, VTPresent present, final IActionListener listener) {
        // Only buff presents (type 7) can be used here
        if (present == null || present.Type != 7) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.error_buff_empty));
            return;
        }
        final String url = Global.urlForRequest("Present.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {
                // Không cần đưa ra nội dung
            }

            @Override
            public void onError(xHttpBase request, String errInfo) {
                handlePresentBuffMyRoom(request, null, errInfo);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handlePresentBuffMyRoom(request, data, null);
            }
        };

        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = listener;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary postData = new VTDictionary();
        VTDictionary requestInfo = new VTDictionary();
        // The present is kept on the request so the completion handler can reach it. It is not
        // part of the body sent.
        postData.setValue(present, "present");
        request.requestInfo = postData;
        requestInfo.setValueLong(Global.getMe().Account.getID(), "u_id");
        requestInfo.setValueLong(present.getID(), "present_id");
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeBuffMyRoom_Ex_Point, requestInfo);
        // Built with toJSON, where the other requests use toString, and sent without location or
        // device info.
        String body = requestInfo.toJSON();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }
    //endregion
    //region    RECORD UPDATE

    /**
     * Failure paths also call onActionCompleted, passing the server message or
     * kErrorWrongResponseFormat as the data argument instead of using onActionCompletedWithError.
     * Listeners must check the code before casting data to MSRecord.
     */
    static void handleRecordUpdate(xHttpBase request, xDataOutput res, String errorInfo) {
        IActionWithDataListener mTag = (IActionWithDataListener) request.mTag;
        if (res == null) {
            if (mTag != null) mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        // The record comes back from the "object" entry the caller stored in request.requestInfo,
        // so success hands the listener the same instance that was sent, not one parsed from the
        // reply.
        VTDictionary requestInfo = (VTDictionary) request.requestInfo;
        MSRecord record = (MSRecord) requestInfo.objectForKeyO("object");

        VTDictionary json = Global.toDecodedJSON(res);
        if (json != null) {
            int code = json.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                if (mTag != null) mTag.onActionCompleted(code, record);
            } else {
                VTError error =VTError.errorWithINfo(json);
                if (mTag != null) mTag.onActionCompleted(code, error.error);
            }
        } else {
            if (mTag != null) mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //region    Lưu bảng thu
    public static void savedRecordPlay(Activity activity, LKLiveroomRecord record, final IActionWithDataListener mTag) {
        if (record == null) {
            mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, VTError.error("Lỗi: lưu bản thu rỗng"));
            return;
        }
        final String url = Global.urlForRequest("SavedRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {
                // Không cần đưa ra nội dung
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordUpdate(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                // Exceptions from the handler, such as a bad cast or a listener throwing, are
                // printed and kept out of the downloader's callback. onError is not wrapped this
                // way.
                try {
                    handleRecordUpdate(request, data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };

        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = mTag;
        // The record travels on requestInfo so handleRecordUpdate can hand it back on success. The
        // body itself carries only its id.
        VTDictionary postData = new VTDictionary();
        postData.setValue(record, "object");
        request.requestInfo = postData;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");

        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(ENUM.VTRequestSavedRecordTypePlay, requestInfo);
        requestInfo.setValueLong(Global.getMe().Account.getID(), "u_id");
        // The account token and version go in the body along with the user id, as in the other
        // record actions.
        requestInfo.setValueString(Global.getMe().Account.Token, "token");
        requestInfo.setValueInt(Global.currentVersion(), "version");
        requestInfo.setValueInt(0, "os");
        requestInfo.setValueLong(record.getID(), "id");
        String body = requestInfo.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }
    //endregion

    //region    Bản thu thường và bản thu livestream bán
    public static void recordDidPlay(Activity activity, MSRecord record, final IActionListener listener) {
        // Liveroom records take the SRecord.php path, which sends request type 4 with the key
        // "id". Other records use Record.php, type 5 and "r_id".
        if (record instanceof LKLiveroomRecord) {
            srecordDidPlay(activity, record, listener);
            return;
        }
        String url = Global.urlForRequest("Record.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSimpleAction(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleSimpleAction(request, data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = listener;
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(record, "object");
        request.requestInfo = requestInfo;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeDidPlay, postData);
        postData.setValueLong(Global.getMe().Account.getID(), "u_id");
        postData.setValueString(Global.getMe().Account.Token, "token");
        postData.setValueInt(Global.currentVersion(), "version");
        postData.setValueInt(0, "os");
        postData.setValueLong(record.getID(), "r_id");
        String body = postData.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    //endregion

    //region    Bản thu livestream
    public static void srecordDidPlay(Activity activity, MSRecord record, final IActionListener listener) {
        String url = Global.urlForRequest("SRecord.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSimpleAction(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleSimpleAction(request, data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = listener;
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(record, "object");
        request.requestInfo = requestInfo;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(ENUM.VTRequestSRecordTypePlay, postData);
        postData.setValueLong(Global.getMe().Account.getID(), "u_id");
        postData.setValueString(Global.getMe().Account.Token, "token");
        postData.setValueInt(Global.currentVersion(), "version");
        postData.setValueInt(0, "os");
        postData.setValueLong(record.getID(), "id");
        String body = postData.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }
    //endregion

    //region    Quản lý Pin record
    public static void recordUpdateWithPin(Activity activity, MSRecord record, boolean isPin, final IActionListener listener) {
        final String recordURL = Global.urlForRequest("Record.php");
        final boolean isLiveroom = (record instanceof LKLiveroomRecord);
        // Liveroom records go to SRecord.php with request type 12, all others to Record.php with
        // type 10. URL and type must change together.
        final String url = isLiveroom ? Global.urlForRequest("SRecord.php") : recordURL;
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordUpdatePin(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleRecordUpdatePin(request, data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = listener;
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(record, "object");
        // Stored next to the record so handleRecordUpdatePin knows which state to apply once the
        // server agrees.
        requestInfo.setValueBool(isPin, "is_pin");
        request.requestInfo = requestInfo;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        if (isLiveroom) setMyIDAndRequestType(ENUM.VTRequestSRecordTypeUpdatePin, postData);
        else setMyIDAndRequestType(ENUM.MSRecordRequestTypeUpdatePin, postData);
        postData.setValueLong(Global.getMe().Account.getID(), "u_id");
        postData.setValueString(Global.getMe().Account.Token, "token");
        postData.setValueInt(Global.currentVersion(), "version");
        postData.setValueInt(0, "os");
        postData.setValueLong(record.getID(), "r_id");
        postData.setValueBool(isPin, "pin");
        if (Global.isDebug()) {
            xUtils.trace("========================");
            xUtils.trace(postData.toString());
            xUtils.trace("========================");
        }
        String body = postData.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    /**
     * If the listener is null, the reply is still processed and the pin may still be set, but
     * nobody is told.
     */
    static void handleRecordUpdatePin(xHttpBase request, xDataOutput res, String errorInfo) {
        IActionListener mTag = (IActionListener) request.mTag;
        if (res == null) {
            if (mTag != null) mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary requestInfo = (VTDictionary) request.requestInfo;
        MSRecord record = (MSRecord) requestInfo.objectForKeyO("object");
        // The pin flag is read back from requestInfo rather than the reply, so the local record is
        // set to the value that was requested.
        boolean isPin = requestInfo.objectForKeyAsBoolean("is_pin");
        VTDictionary json = Global.toDecodedJSON(res);
        if (json != null) {
            int code = json.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // The local record changes only after a success code, so a failed or undecodable
                // reply leaves the old pin state in place.
                record.setPin(isPin);
                if (mTag != null) mTag.onActionCompleted(code, null);
            } else {
                VTError error =VTError.errorWithINfo(json);
                if (mTag != null) mTag.onActionCompleted(code, error.error);
            }
        } else {
            if (mTag != null) mTag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    //endregion

    //region    Xóa bản thu
    public static void recordDelete(Activity activity, MSRecord record, final IRemoveRecordListener mTag) {
        final String url = Global.urlForRequest("Record.php");
        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {
                // Không cần đưa ra nội dung
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRemoveRecord(request, null, error);
            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                try {
                    handleRemoveRecord(request, data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };
        final xHttpDownloader request = new xHttpDownloader(activity, url, delegate);
        request.mTag = mTag;
        VTDictionary requestInfo = new VTDictionary();
        // The record is kept on the request so the removal handler can report which record was
        // deleted.
        requestInfo.setValue(record, "object");
        request.requestInfo = requestInfo;
        request.setMethod(xHttpBase.HTTP_POST);
        request.addHeader("Content-Type", "application/json");
        VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeDelete, postData);
        postData.setValueLong(Global.getMe().Account.getID(), "u_id");
        postData.setValueString(Global.getMe().Account.Token, "token");
        postData.setValueInt(Global.currentVersion(), "version");
        postData.setValueInt(0, "os");
        postData.setValueLong(record.getID(), "r_id");
        String body = postData.toString();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }

    public interface IRemoveRecordListener {
        void finishedRemoveRecord(MSRecord record, String errorInfo);
    }
/**
 * Static request helpers. Each one sends a POST with a JSON body, puts the caller's listener in
 * mTag and the request context in requestInfo. The matching handler casts both back, so what a
 * request stores there must match the types its handler casts to.
 */

    /**
     * Expects mTag to be an IActionListener and requestInfo a VTDictionary holding "present".
     * errorString is never forwarded, so every transport failure becomes ErrorCommon plus
     * kErrorWrongResponseFormat.
     */
    static void handlePresentBuffMyRoom(xHttpBase downloader, xDataOutput output, String errorString) {
        IActionListener delegate = (IActionListener)downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;
        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                VTRoom room;
                // The existing MyRoom is reused and updated in place, so other holders of that
                // reference see the new values. A fresh room is only attached when "Result" is
                // present. Otherwise it is discarded.
                if (me.Account.MyRoom != null) {
                    room = me.Account.MyRoom;
                }
                else {
                    room = new VTRoom();
                }

                VTDictionary rDic = dic.objectForKeyAsDictionary("Result");
                if (rDic != null) {
                    room.setInfo(rDic);
                    if (room != me.Account.MyRoom) {
                        me.Account.MyRoom = room;
                    }
                }

                // requestInfo holds the caller's own VTPresent, so this overwrites Pieces on the
                // object the UI passed in.
                VTPresent present = (VTPresent)info.getObject("present");
                present.Pieces = dic.objectForKeyAsInt("Amount");

                delegate.onActionCompleted(code, null);

            }
            else {
                String message = dic.objectForKeyAsString("Message");
                delegate.onActionCompleted(code, message);
            }
        }
        else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }

    }

    /**
     * Only a present of Type 9 is accepted. A null present or any other type fails at once on the
     * calling thread, before any network call.
     */
    public static void presentBuffMyRoomExps(Activity context, VTPresent present, IActionListener delegate) {
        if (present == null || present.Type != 9) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.error_buff_empty));
            return;
        }

        String url = Global.urlForRequest("Present.php");
        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handlePresentBuffMyRoomExps(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput downloadData) {
                handlePresentBuffMyRoomExps(downloader, downloadData, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context,url, downloadDelegate);
        // handlePresentBuffMyRoomExps casts mTag to IActionListener, so this must stay an
        // IActionListener.
        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dictionary;
        VTDictionary info = new VTDictionary();
        // Stored so the response handler can update the same present's Pieces.
        info.setValue(present, "present");
        downloader.requestInfo = info;

        dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValueLong(me.Account.getID(), "u_id");
        dictionary.setValueLong(present.getID(), "present_id");

        // Request type 23 selects this action on Present.php.
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeBuffMyRoom_Exps, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * Same flow as handlePresentBuffMyRoom. requestInfo must be the dictionary built in
     * presentBuffMyRoomExps, with a VTPresent under "present".
     */
    static void handlePresentBuffMyRoomExps(xHttpBase downloader, xDataOutput output, String errorString) {
        IActionListener delegate = (IActionListener)downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                VTRoom room;
                // Reuses the account's room object so existing references stay current. A new room
                // replaces a null MyRoom only when "Result" is present.
                if (me.Account.MyRoom != null) {
                    room = me.Account.MyRoom;
                } else {
                    room = new VTRoom();
                }

                VTDictionary rDic = dic.objectForKeyAsDictionary("Result");
                if (rDic != null) {
                    room.setInfo(rDic);
                    if (room != me.Account.MyRoom) {
                        me.Account.MyRoom = room;
                    }
                }

                VTPresent present = (VTPresent)info.getObject("present");
                present.Pieces = dic.objectForKeyAsInt("Amount");

                delegate.onActionCompleted(code, null);

            } else {
                String message = dic.objectForKeyAsString("Message");
                delegate.onActionCompleted(code, message);
            }
        }
        else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Requires a Type 6 present and a non-null record. Otherwise the delegate gets ErrorCommon
     * synchronously and nothing is sent.
     */
    public static void presentBuffRecord(Activity context, VTPresent present, MSRecord record,
                                         IActionListener delegate) {
        if (present == null || present.Type != 6 || record == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.error_buff_empty));
            return;
        }

        final String url = Global.urlForRequest("Present.php");
        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handlePresentBuffRecord(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput downloadData) {
                handlePresentBuffRecord(downloader, downloadData, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dictionary;
        VTDictionary info = new VTDictionary();
        info.setValue(present, "present");
        // The record is kept so the handler can apply "Result" to it in place.
        info.setValue(record, "record");
        downloader.requestInfo = info;

        dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValueLong(me.Account.getID(), "u_id");
        dictionary.setValueLong(present.getID(), "present_id");
        dictionary.setValueLong(record.getID(), "r_id");

        // Request type 21; the body carries u_id, present_id and r_id.
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeBuffRecord, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
    /**
     * requestInfo must hold a VTPresent under "present" and an MSRecord under "record". Both are
     * mutated in place on success.
     */
    static void handlePresentBuffRecord(xHttpBase downloader, xDataOutput output, String errorString) {
        IActionListener delegate = (IActionListener)downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                MSRecord record = (MSRecord) info.getObject("record");
                VTDictionary rDic = dic.objectForKeyAsDictionary("Result");
                // The record is left unchanged when the response has no "Result". Pieces is still
                // overwritten from "Amount".
                if (rDic != null) {
                    record.setInfo(rDic);
                }

                VTPresent present = (VTPresent)info.getObject("present");
                present.Pieces = dic.objectForKeyAsInt("Amount");

                delegate.onActionCompleted(code, null);

            } else {
                String message = dic.objectForKeyAsString("Message");
                delegate.onActionCompleted(code, message);
            }
        }
        else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
    /**
     * Requires a Type 8 donation. This takes a Context rather than an Activity, and its error text
     * is a literal rather than a string resource.
     */
    public static void presentBuffUser(Context context, VTDonation dona, IActionListener delegate) {
        if (dona == null || dona.Type != 8) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Lỗi: quà tăng tốc rỗng");
            return;
        }
        final String url = Global.urlForRequest("Present.php");
        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handlePresentBuffer(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                // Catching Throwable keeps a handler exception from escaping into the downloader's
                // callback. In that case the delegate may never be notified.
                try {
                    handlePresentBuffer(downloader, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        // Unlike the other present requests, requestInfo is the donation itself.
        // handlePresentBuffer checks it with instanceof before casting.
        downloader.requestInfo = dona;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dictionary = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSPresentRequestTypeBuffUser, dictionary);
        dictionary.setValueLong(dona.getID(), "present_id");
        dictionary.setValueLong(Global.getMe().Account.getID(), "u_id");

        // This request also sends the session token, the app version and os 0, which the other
        // present requests here do not.
        dictionary.setValueString(Global.getMe().Account.Token, "token");
        dictionary.setValueInt(Global.currentVersion(), "version");
        dictionary.setValueInt(0, "os");
        downloader.setEncodeBody(dictionary.toString(), "utf-8");
        downloader.start();

    }

    /**
     * On the failure paths the delegate may be null and is checked. requestInfo is only used when
     * it is a VTDonation.
     */
    static void handlePresentBuffer(xHttpBase downloader, xDataOutput output, String errorString) {
        IActionListener delegate = (IActionListener)downloader.mTag;
        if (output == null) {
            if (delegate != null) {
                delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                if (downloader.requestInfo instanceof VTDonation) {
                    VTDonation donation = (VTDonation) downloader.requestInfo;
                    donation.Amount = dic.objectForKeyAsInt("Amount");
                }
                VTDictionary rDic = dic.objectForKeyAsDictionary("Result");
                // A successful response refreshes the account from "Result", passing false as the
                // second argument.
                Global.getMe().Account.setInfo(rDic, false);

                delegate.onActionCompleted(code, null);

            } else {
                // Even when the action fails, a "My_Diamonds" value in the response updates the
                // local diamond balance.
                if (dic.hasObject("My_Diamonds"))
                    Global.getMe().Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");
                // Failure text comes from VTError.error rather than the "Message" key used by the
                // other present handlers.
                VTError error = VTError.error(dic);
                if (delegate != null) {
                    delegate.onActionCompleted(code, error.error);
                }
            }
        }
        else if (delegate != null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //region /****** Record ******/
    public static void getRecordUploadConfigs(final Context context, IActionWithDataListener delegate) {
        final String url = Global.urlForRequest("Record.php");
        // A null URL returns without calling the delegate, so the caller gets no callback at all.
        if (url == null) return;


        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                IActionWithDataListener delegate = (IActionWithDataListener)downloader.mTag;
                // Transport errors are reported as code 0 with a null error string.
                delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                try {
                    VTDictionary dic = null;
                    dic = VTDictionary.createDictionary(data.toDecodedString());
                    IActionWithDataListener delegate = (IActionWithDataListener)downloader.mTag;
                    if (dic.isValid()) {
                        int code = dic.objectForKeyAsInt("Code");
                        // Success here is code 1, and the delegate receives the
                        // "Result" dictionary as data.
                        if (code == ENUM.VTResponseCodeSuccess) {
                            delegate.onActionCompleted(code, dic.objectForKeyAsDictionary("Result"));
                        }
                        else {
                            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, null);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();
        dictionary.setValue(new NSNumber(ENUM.MSRecordRequestTypeGetUploadConfigs), "type");
        setMyIDAndRequestType(-1, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
    //endregion

    //region /****** Comment ******/
    public interface IGetComments {
        /**
         * comment is the paging anchor the request was made from, cmts is null on any error, and
         * needNext mirrors the response's "Next" flag.
         */
        public void finishGetComment(MSRecord record, MSComment comment, ArrayList<MSComment> cmts, boolean needNext, String error);
    }
    public interface IPostComment {
        public void finishPostComment(MSRecord record, MSComment comment, MSComment parentComment, String error);
    }
    /**
     * Loads one page of comments for a record, starting after fromRoot. fromRoot's ID is sent as
     * last_id.
     */
    public static void commentListByObject(final Context context, final MSRecord record, MSComment fromRoot, final IGetComments delegate) {
        final String url = Global.urlForRequest("Comment.php");
        if (url == null) return;

        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handleGetComments(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                handleGetComments(downloader, data, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;

        // A null anchor is replaced by a fresh MSComment. The handler and the callback therefore
        // always get a non-null second element, and getID() is safe to call.
        if (fromRoot == null) {
            fromRoot = new MSComment();
        }
        // The order matters: handleGetComments reads the record at index 0 and the anchor at index
        // 1.
        List<VTBaseModel> info = Arrays.asList(record, fromRoot);
        downloader.requestInfo = info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(record.getID()), "r_id");
        dictionary.setValue(new NSNumber(ENUM.VTRequestCommentTypeListMain), "type");
        dictionary.setValue(new NSNumber(fromRoot.getID()), "last_id");
        dictionary.setValue(new NSNumber(me.Account.getID()), "u_id");

        setMyIDAndRequestType(ENUM.VTRequestCommentTypeListMain, dictionary);

        // Live-room records are sent with entry_type 1, and all other records with 0.
        if (record instanceof LKLiveroomRecord) {
            dictionary.setValueInt(1, "entry_type");
        }
        else {
            dictionary.setValueInt(0, "entry_type");
        }

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
    /**
     * Shared by commentListByObject and commentListSubs. Index 1 of requestInfo is the anchor for
     * the first and parentComment for the second. That element is passed to finishGetComment and
     * used as the default parent.
     */
    static void handleGetComments(xHttpBase downloader, xDataOutput data, String errorString) {
        IGetComments delegate = (IGetComments) downloader.mTag;
        List<VTBaseModel> info = (List<VTBaseModel>) downloader.requestInfo;
        MSRecord record = (MSRecord) info.get(0);
        MSComment fromRoot = (MSComment) info.get(1);

        if (data == null) {
            delegate.finishGetComment(record, fromRoot, null, false, kErrorWrongResponseFormat);
            return;
        }
        // A body that does not parse to a valid dictionary is reported as
        // kErrorWrongResponseFormat.
        VTDictionary dictionary = VTDictionary.createDictionary(data.toDecodedString());
        if (dictionary.isValid()) {
            int code = dictionary.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> rComments = dictionary.objectForKeyAsArray("Result");
                boolean hasNext = dictionary.objectForKeyAsBoolean("Next");

                ArrayList<MSComment> comments = new ArrayList<>();
                for (VTDictionary dic: rComments) {
                    MSComment comment = new MSComment();
                    comment.setInfo(dic);
                    // A comment that comes back with Parent_ID 0 is attached to the element at
                    // index 1. For sub-comment lists that is the parent comment being expanded.
                    if (comment.Parent_ID == 0) {
                        comment.Parent_ID = fromRoot.getID();
                    }
                    comments.add(comment);
                }

                delegate.finishGetComment(record, fromRoot, comments, hasNext, null);
            }
            else {
                String error = getErrorStringFromResponse(dictionary);
                delegate.finishGetComment(record, fromRoot, null, false, error);
            }
        }
        else {
            delegate.finishGetComment(record, fromRoot, null, false, kErrorWrongResponseFormat);
        }

    }
    /**
     * Loads replies under parentComment, paging after fromRoot. parentComment must be non-null
     * because its ID is read unconditionally.
     */
    public static void commentListSubs(final Context context, MSRecord record, MSComment parentComment, MSComment fromRoot, final IGetComments delegate) {
        final String url = Global.urlForRequest("Comment.php");
        if (url == null) return;

        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handleGetComments(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                handleGetComments(downloader, data, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;

        if (fromRoot == null) {
            fromRoot = new MSComment();
        }
        // parentComment sits at index 1, where handleGetComments expects its anchor. fromRoot at
        // index 2 is not read by the handler.
        List<VTBaseModel> info = Arrays.asList(record, parentComment, fromRoot);
        downloader.requestInfo = info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(record.getID()), "r_id");
        dictionary.setValueLong(parentComment.getID(), "parent_id");
        dictionary.setValueLong(fromRoot.getID(), "last_id");

        setMyIDAndRequestType(ENUM.VTRequestCommentTypeListSub, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * Deletes a comment. o_id is the record's ID, c_id is the comment's ID, and request type 3
     * selects the delete action.
     */
    public static void commentDelete(final Context context, final MSRecord record,
                                     final MSComment comment, final VTDBService.IActionListener delegate) {
        final String url = Global.urlForRequest("Comment.php");
        if (url == null) return;

        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handleSimpleAction(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                handleSimpleAction(downloader, data, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        List<VTBaseModel> info = Arrays.asList(record, comment);
        downloader.requestInfo = info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(me.Account.getID()), "u_id");
        dictionary.setValue(me.Account.Token, "token");
        dictionary.setValue(new NSNumber(record.getID()), "o_id");
        dictionary.setValue(new NSNumber(comment.getID()), "c_id");
        setMyIDAndRequestType(ENUM.VTRequestCommentTypeDelete, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
    /**
     * parentComment is the comment being edited: its ID goes out as c_id and its Public_User_ID as
     * public_user_id. editedComment only supplies the new text.
     */
    public static void editComment(final Context context, final MSRecord record, final MSComment parentComment,
                                   final MSComment editedComment, IActionWithDataListener delegate) {
        final String url = Global.urlForRequest("Comment.php");
        if (url == null) return;

        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handleSimpleAction(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                handleSimpleAction(downloader, data, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        // handleSimpleAction reads an IActionListener from mTag; its answer goes on to the
        // delegate, a failure through onActionCompletedWithError.
        downloader.mTag = new IActionListener() {
            @Override
            public void onActionCompleted(int actionCode, String message) {
                if (actionCode == ENUM.VTResponseCodeSuccess) {
                    delegate.onActionCompleted(actionCode, null);
                } else {
                    delegate.onActionCompletedWithError(actionCode, message);
                }
            }
        };
        List<VTBaseModel> info = Arrays.asList(record, parentComment);
        downloader.requestInfo = info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(me.Account.getID()), "u_id");
        dictionary.setValue(me.Account.Token, "token");
        dictionary.setValue(new NSNumber(2), "action_type");
        dictionary.setValue(new NSNumber(record.getID()), "o_id");
        dictionary.setValue(new NSNumber(parentComment.getID()), "c_id");
        dictionary.setValue(editedComment.Comment, "comment");
        dictionary.setValueLong(parentComment.Public_User_ID, "public_user_id");
        setMyIDAndRequestType(ENUM.VTRequestCommentTypeEdit, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * parentComment may be null for a top-level comment. In that case parent_id is left out of the
     * body, while record and comment must be non-null.
     */
    public static void postComment(final Context context, final MSComment comment,
                                   MSComment parentComment, MSRecord record, IPostComment delegate) {
        final String url = Global.urlForRequest("Comment.php");
        if (url == null) return;


        IDownloadDelegate downloadDelegate = new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String errorString) {
                handlePostComment(downloader, null, errorString);
            }

            @Override
            public void onProgress(xHttpBase downloader, int downloadedBytes, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput data) {
                handlePostComment(downloader, data, null);
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        // Arrays.asList accepts a null parentComment, so index 2 may be null for top-level posts.
        List<VTBaseModel> info = Arrays.asList(record, comment, parentComment);
        downloader.requestInfo = info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber((int)me.Account.getID()), "u_id");
        dictionary.setValue(me.Account.Token, "token");

        dictionary.setValueString(comment.Comment, "comment");
        if (parentComment != null) {
            dictionary.setValueLong(parentComment.getID(), "parent_id");
        }
        dictionary.setValueLong(comment.Public_User_ID, "public_user_id");
        dictionary.setValueLong(record.getID(), "entry_id");

        // owner_id is the Recorder's ID in both branches and only entry_type differs.
        // record.Recorder must therefore be non-null.
        if (record instanceof LKLiveroomRecord) {
            dictionary.setValueInt(1, "entry_type");
            dictionary.setValueLong(record.Recorder.getID(), "owner_id");
        }
        else {
            dictionary.setValueInt(0, "entry_type");
            dictionary.setValueLong(record.Recorder.getID(), "owner_id");
        }


        setMyIDAndRequestType(ENUM.VTRequestCommentTypePost, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
/**
 * Static helpers that build JSON POST requests and turn the server's replies into listener
 * callbacks. Each request carries its listener in http.mTag and any context the handler needs in
 * http.requestInfo. The handler casts both back, so what is stored there must match what that
 * handler expects.
 */


	public static interface IPagingListener<T> {
		public void finishRequest(ArrayList<T> listData, boolean hasMore, String errList);
	}

	public interface IFetchListListener<T>
	{
		public void finishRequest(ArrayList<T> listData , String errString);
	}

	public interface IDidResponseListener {
		public void didResponse(VTDictionary info, String errorCode);
	}


	public interface IReasonListOfReportRecord {
		public void finishedRequest(Vector<VTReason> reason, String errorString);
	}


	public static interface IReportRecordListener{
		public void finishReportRecord(VTBaseModel entry, VTReason reason, String errorString);
	}


	public interface IUpdateRecordListener
	{
		public void finishedUpdateRecord(MSRecord record, String errorString);
	}


	/**
	 * requestInfo must be a list holding, in this order, the record, the comment being posted and
	 * the comment as sent; the indices below depend on that order. A transport error arrives with
	 * result null, so it is reported as a format error rather than with the error text.
	 */
	static void handlePostComment(xHttpBase http, xDataOutput result, String error) {
		IPostComment listener = (IPostComment) http.mTag;
		List<Object> vars = (List<Object>) http.requestInfo;
		MSRecord record = (MSRecord) vars.get(0);
		MSComment message = (MSComment) vars.get(1);
		MSComment sended_msg = (MSComment) vars.get(2);

		if (result == null) {
			listener.finishPostComment(record, message, null, kErrorWrongResponseFormat);
			return;
		}

		String jsonString = result.toDecodedString();
		VTDictionary dict = VTDictionary.createDictionary(jsonString);
		if (dict.isValid() == false) {
			listener.finishPostComment(record, message, null, kErrorWrongResponseFormat);
			return;
		}

		// Code 1 is the only success value; anything else is reported with the server's Message.
		int code = dict.objectForKeyAsInt("Code");
		if (code != ENUM.VTResponseCodeSuccess) {
			String errorString = VTDBService.getErrorStringFromResponse(dict);
			listener.finishPostComment(record, message, null, errorString);
			return;
		}

		// success, parse messages
		try {
				// Parse failures in this block are only logged, and the listener still gets a
				// success call with whatever fields were set before the failure.
				VTDictionary result_msgDict = dict.objectForKeyAsDictionary("Result");
				message.setID(result_msgDict.objectForKeyAsInt("ID"));
				message.Comment = result_msgDict.objectForKeyAsString("Comment");
				// Creation time comes from the device clock, in seconds, not from the server
				// reply.
				message.CreatedTime = System.currentTimeMillis() / 1000;
				message.Parent_ID = result_msgDict.objectForKeyAsLong("Parent_ID");
				// The posted comment is attributed to the signed-in account.
				message.User = Global.getMe().Account;
				message.IsSendding = false;
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// The same updated comment object is passed as both the sent message and the received one.
		listener.finishPostComment(record, message, message, null);

	}

	static String getErrorStringFromResponse(VTDictionary info) {
		String msg = info.objectForKeyAsString("Message");
		return convertServerErrorCodeToReadable(msg);
	}

	/**
	 * Null becomes an empty string. Only db_query_error is replaced with a localized sentence;
	 * every other server message is returned unchanged.
	 */
	static String convertServerErrorCodeToReadable(String msg) {
		if (msg == null) {
			return "";
		}

		if (msg.equalsIgnoreCase("db_query_error")) {
			if (Global.deviceLanguageIsVietNamese()) {
				return "Có lỗi xử lý xảy ra trong khi kết nối tới server.";
			}
			return "There's an error while contacting server.";
		}

		return msg;
	}


	public static void commentGetReasonsCompletionHandler(Activity context,
														  final IQueryList listener) {
		// connect to server
		String httpURL = Global.urlForRequest("Comment.php");
		// when get http response, excute block()
		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onError(xHttpBase http, String error) {
				VTDBService.handleRequestReasonList(http, null, error);
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput result) {
				VTDBService.handleRequestReasonList(http, result, null);
			}

			@Override
			public void onProgress(xHttpBase http, int current, int total) {

			}
		});
		http.mTag = listener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");

		VTDictionary postDict = new VTDictionary();
		int type = 6;
		postDict.setValue(new NSNumber(type), "type");

		// Adds the caller's identity and the request type to the body, so it must run before the
		// body is encoded on the next line.
		VTDBService.setMyIDAndRequestType(type, postDict);
		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}




	/**
	 * Builds a fixed list of two reasons locally instead of asking the server, and delivers it
	 * after 100 ms. The Handler binds to the calling thread's Looper, so this must be called from
	 * a thread that has one, and the callback runs on that thread.
	 */
	public static void getReasonListOfComment(Context context, final IReasonListOfReportRecord listener) {
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Any exception in this block is swallowed, and the listener is then never called.
				try {
					Vector<VTReason> listReason = new Vector<VTReason>();

					VTDictionary reason = new VTDictionary();
					reason.setValueInt(2, "ID");
					reason.setValueString(MSLocalizedString.getInstance().getLocalized("Inappropriate content"), "Name");
					reason.setValueInt(VTReason.MSReasonTypeInput, "Type");
					VTReason item1 = new VTReason();
					item1.setInfo(reason);
					listReason.add(item1);

					VTDictionary reason1 = new VTDictionary();
					reason1.setValueInt(3, "ID");
					reason1.setValueString(MSLocalizedString.getInstance().getLocalized("Other reasons"), "Name");
					reason1.setValueInt(VTReason.MSReasonTypeInput, "Type");
					VTReason item2 = new VTReason();
					item2.setInfo(reason1);
					listReason.add(item2);
					listener.finishedRequest(listReason, null);

				} catch (Throwable t) {

				}
			}
		}, 100);
	}


	/**
	 * The reply goes to handleReportUser, which reads the comment, reason and email back from
	 * requestInfo under the keys set below.
	 */
	public static void reportComment(Context context, MSComment cmt, MSRecord record, VTReason reason, String recipient, String subject,
								   String message, final IActionListener listener) {
		String httpURL = Global.urlForRequest("Comment.php");
		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onError(xHttpBase http, String error) {
				VTDBService.handleReportUser(http, null, error);
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput result) {
				VTDBService.handleReportUser(http, result, null);
			}

			@Override
			public void onProgress(xHttpBase http, int current, int total) {

			}
		});

		http.mTag = listener;
		VTDictionary requestInfo = new VTDictionary();
		requestInfo.setValue(cmt, "object");
		requestInfo.setValue(reason, "reason");
		requestInfo.setValue(recipient, "email");
		http.requestInfo = requestInfo;

		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");

		VTDictionary postDict = new VTDictionary();
		int type = 7;
		postDict.setValue(new NSNumber(type), "type");
		postDict.setValue(new NSNumber(record.getID()), "r_id");
		postDict.setValue(new NSNumber(cmt.getID()), "c_id");
		postDict.setValue(new NSNumber(reason.getID()), "reason_id");

		postDict.setValue(recipient, "email");

		postDict.setValue(message, "description");
		postDict.setValue(subject, "subject");
		// Entry type 0 is sent for this comment report.
		postDict.setValue(0, "entry_type");

		VTDBService.setMyIDAndRequestType(type, postDict);
		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}

	/**
	 * Expects requestInfo to be a VTDictionary with "object", "reason" and "email", as
	 * reportComment stores them.
	 */
	static void handleReportRecord(xHttpBase http, xDataOutput result, String error) {
		IReportRecordListener listener = (IReportRecordListener) http.mTag;
		VTDictionary requestInfo = (VTDictionary) http.requestInfo;
		VTBaseModel entry = (VTBaseModel) requestInfo.objectForKeyO("object");
		VTReason reason = (VTReason) requestInfo.objectForKeyO("reason");
		String recipient = (String) requestInfo.objectForKeyO("email");

		if (result == null) {
			listener.finishReportRecord(entry, reason, kErrorWrongResponseFormat);
			return;
		}

		String jsonString = result.toDecodedString();
		VTDictionary dict = VTDictionary.createDictionary(jsonString);
		if (dict.isValid() == false) {
			listener.finishReportRecord(entry, reason, kErrorWrongResponseFormat);
			return;
		}

		int code = dict.objectForKeyAsInt("Code");
		if (code != ENUM.VTResponseCodeSuccess) {
			String errorString = VTDBService.getErrorStringFromResponse(dict);
			listener.finishReportRecord(entry, reason, errorString);
			return;
		}

		listener.finishReportRecord(entry, reason, null);
	}




	/**
	 * Requests one page of top donors for an entry, starting at offset. The request type is
	 * supplied only through setMyIDAndRequestType.
	 */
	public static void getTopDonateByEntry(Context context, final VTBaseModel entry, int offset,
										   final IPagingListener<VTDonater> listener) {

		String httpURL = Global.urlForRequest("Present.php");
		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onDone(xHttpBase http, xDataOutput result) {
				VTDBService.handleGetNewDonateByEntry(http, result, null);
			}

			@Override
			public void onError(xHttpBase http, String error) {
				VTDBService.handleGetNewDonateByEntry(http, null, error);
			}

			@Override
			public void onProgress(xHttpBase http, int val, int max) {

			}

		});

		http.mTag = listener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.requestInfo = entry;
		http.addHeader("Content-Type", "application/json");

		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber(Global.getMe().Account.getID()), "u_id");
		postDict.setValue(Global.getMe().Account.Token, "token");
		postDict.setValue(Global.currentVersion(), "version");
		postDict.setValue(1, "os");

		// Entry type defaults to 11 for models not matched below. Only the first matching
		// instanceof counts, so the liveroom check stays ahead of the record check.
		int entryType = 11;
		if (entry instanceof LKLiveroomRecord) {
			entryType = 4;
		} else if (entry instanceof MSRecord) {
			entryType = 0;
		} else if (entry instanceof VTAccount) {
			entryType = 2;
		} else if (entry instanceof VTRoom) {
			entryType = 3;
		}
		postDict.setValue(entryType, "entry_type");
		postDict.setValue(entry.getID(), "entry_id");

		postDict.setValue(offset, "offset");

		VTDBService.setMyIDAndRequestType(ENUM.MSPresentRequestTypeTopByEntry, postDict);
		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}


	/**
	 * The listener is called only when the server answers with code 1. On failure,
	 * handleRequestResponse notifies mTag only when it is an IFetchPresentsListener or IQueryList,
	 * and the error branch of didResponse below does nothing.
	 */
	public static void getNewDonateByEntry(Context context, VTBaseModel entry, final IFetchListListener<VTDonation> listener)
	{
		String httpURL = Global.urlForRequest("Present.php");
		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onError(xHttpBase http, String error) {
				VTDBService.handleRequestResponse(http, null, error, null);
			}

			@Override
			public void onDone(final xHttpBase http, xDataOutput result) {
				VTDBService.handleRequestResponse(http, result, null, new VTDBService.IDidResponseListener() {

					@Override
					public void didResponse(VTDictionary info, String errorCode) {
						if (errorCode == null) {
							ArrayList<VTDictionary> array = info.objectForKeyAsArray("List");
							ArrayList<VTDonation> listData = new ArrayList<VTDonation>();
							for (VTDictionary dict : array) {
								VTDonation data = new VTDonation();
								data.setInfo(dict);
								listData.add(data);
							}

							// The entry's point total is refreshed as a side effect of fetching
							// donations, but only when it is an MSRecord.
							long point = info.objectForKeyAsLong("Points");
							VTBaseModel entry = (VTBaseModel) http.requestInfo;
							if (entry instanceof MSRecord) {
								((MSRecord) entry).ExPoint = point;
							}
							if (listener != null) {
								listener.finishRequest(listData, null);
							}
						}
					}
				});
			}

			@Override
			public void onProgress(xHttpBase http, int val, int max) {

			}

		});

		http.mTag = listener;
		http.requestInfo = entry;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");

		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber(Global.getMe().Account.getID()), "u_id");
		postDict.setValue(Global.getMe().Account.Token, "token");
		postDict.setValue(Global.currentVersion(), "version");
		postDict.setValue(1, "os");

		int requestType = 12;
		postDict.setValue(requestType, "type");

		// Here unmatched models default to 0, the same value as a record.
		int entryType = 0;
		if (entry instanceof LKLiveroomRecord) {
			entryType = 4;
		} else if (entry instanceof MSRecord) {
			entryType = 0;
		} else if (entry instanceof VTAccount) {
			entryType = 2;
		} else if (entry instanceof VTRoom) {
			entryType = 3;
		}
		postDict.setValue(entryType, "entry_type");
		postDict.setValue(entry.getID(), "entry_id");


		VTDBService.setMyIDAndRequestType(requestType, postDict);
		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}

	/**
	 * Handles replies to getTopDonateByEntry. On a transport error result is null, so the error
	 * check must come before decoding.
	 */
	static void handleGetNewDonateByEntry(xHttpBase http, xDataOutput result, String error) {
		IPagingListener<VTDonater> listener = (IPagingListener<VTDonater>) http.mTag;

		if (error != null) {
			listener.finishRequest(null, false, error);
			return;
		}
		String jsonString = result.toDecodedString();
		VTDictionary dict = VTDictionary.createDictionary(jsonString);
		if (dict.isValid() == false) {
			if (listener != null) {
				listener.finishRequest(null, false, VTDBService.kErrorWrongResponseFormat);
			}
			return;
		}

		int code = dict.objectForKeyAsInt("Code");
		if (code != ENUM.VTResponseCodeSuccess) {
			String errorString = VTDBService.getErrorStringFromResponse(dict);
			listener.finishRequest(null, false, errorString);
			return;
		}

		// As with getNewDonateByEntry, the entry's point total is updated only for an MSRecord.
		long point = dict.objectForKeyAsLong("Points");
		VTBaseModel entry = (VTBaseModel) http.requestInfo;
		if (entry instanceof MSRecord) {
			((MSRecord) entry).ExPoint = point;
		}
		// "Next" tells the caller whether another page can be fetched.
		boolean hasMore = dict.objectForKeyAsBoolean("Next");

		ArrayList<VTDictionary> array = dict.objectForKeyAsArray("List");
		ArrayList<VTDonater> listData = new ArrayList<VTDonater>();
		for (VTDictionary dict2 : array) {
			VTDonater data = new VTDonater();
			data.setInfo(dict2);
			// Each donor keeps a reference to the entry it was fetched for.
			data.Entry = entry;
			listData.add(data);
		}
		if (listener != null) {
			listener.finishRequest(listData, hasMore, null);
		}
	}

	/**
	 * Shared reply handler. remoteListener sees the parsed reply on both server success and server
	 * error, while http.mTag gets failure callbacks only for the listener types tested below.
	 */
	static void handleRequestResponse(xHttpBase http, xDataOutput result, String errString, IDidResponseListener remoteListener) {
		Object fetchListener = http.mTag;

		if (errString != null) {
			if (fetchListener != null) {
				if (fetchListener instanceof IFetchPresentsListener) {
					((IFetchPresentsListener) fetchListener).onActionCompleted(ENUM.VTResponseCodeErrorCommon, errString);
				} else if (fetchListener instanceof IQueryList) {
					((IQueryList) fetchListener).onActionCompleted(ENUM.VTResponseCodeErrorCommon, errString);
				}

			}
		} else {
			String jsonString = result.toDecodedString();
			VTDictionary dict = VTDictionary.createDictionary(jsonString);
			if (dict.isValid() == false) {
				if (fetchListener != null) {
					if (fetchListener instanceof IFetchPresentsListener) {
						((IFetchPresentsListener) fetchListener).onActionCompleted(ENUM.VTResponseCodeErrorCommon, VTDBService.kErrorWrongResponseFormat);
					}
				}
				return;
			}

			int code = dict.objectForKeyAsInt("Code");
			if (code != ENUM.VTResponseCodeSuccess) {
				String errorString = VTDBService.getErrorStringFromResponse(dict);

				if (remoteListener != null) {
					remoteListener.didResponse(dict, errorString);
				}

				if (fetchListener != null) {
					if (fetchListener instanceof IFetchPresentsListener) {
						((IFetchPresentsListener) fetchListener).onActionCompleted(ENUM.VTResponseCodeErrorCommon, errString);
					}
				}
				return;
			} else {
				// The balance is stored globally before remoteListener runs, so the callback
				// already sees the new value.
				if (dict.hasObject("Balance")) {
					VTDictionary balanceDict = dict.objectForKeyAsDictionary("Balance");
					Global.vars().setValue(balanceDict, "balance_dict");
				}

				if (remoteListener != null) {
					remoteListener.didResponse(dict, null);
				}
			}

		}
	}

	/**
	 * type selects what is updated: 0 record_url (request 32), 1 selfie_url plus the start offset
	 * (33), 2 thumbnail (36), 3 thumbnail (34). Any other value sends no type key. If no URL can
	 * be built the method returns and the listener is never called.
	 */
	public static void updateRecordURL(Activity context, final MSRecord record, String url, int type, float offset, final IUpdateRecordListener listener) {
		String httpURL = Global.urlForRequest(ENUM.kRequestAccountInfo);
		if (httpURL == null) {
			return;
		}

		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onError(xHttpBase http, String error) {
				VTDBService.handleUpdateRecord(http, null, error);
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput response) {
				VTDBService.handleUpdateRecord(http, response, null);
			}

			@Override
			public void onProgress(xHttpBase http, int current, int total) {

			}
		});

		http.mTag = listener;

		VTDictionary requestInfo = new VTDictionary();
		VTMe me = Global.getMe();
		requestInfo.setValue(me, "me");
		// The same record object is stored both as the target ("orecord") and as the source of
		// edits ("mrecord").
		requestInfo.setValue(record, "orecord");
		requestInfo.setValue(record, "mrecord");
		http.requestInfo = requestInfo;

		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");

		// post info
		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber((int) me.Account.getID()), "u_id");
		postDict.setValue(me.Account.Token, "token");
		postDict.setValue(new NSNumber(record.getID()), "r_id");

		if (type == 0) { // record url
			postDict.setValue(new NSNumber(ENUM.MSAccountActionTypeUpdateRecordUrl), "type");
			postDict.setValue(url, "record_url");
		} else if (type == 1) { // selfie url
			postDict.setValue(new NSNumber(ENUM.MSAccountActionTypeUpdateRecordSelfie), "type");
			postDict.setValue(url, "selfie_url");
			postDict.setValue(new NSNumber(offset), "start");
		} else if (type == 2) {
			postDict.setValue(new NSNumber(ENUM.MSAccountActionTypeUpdateRecordThumbnail), "type");
			postDict.setValue(url, "thumbnail");
		} else if (type == 3) {
			postDict.setValue(new NSNumber(ENUM.MSAccountActionTypeUpdateSelfieThumbnail), "type");
			postDict.setValue(url, "thumbnail");
		}

		VTDBService.setMyIDAndRequestType(-1, postDict);

		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}

	static void handleUpdateRecord(xHttpBase http, xDataOutput result, String error) {

		VTDBService.IUpdateRecordListener listener = (VTDBService.IUpdateRecordListener) http.mTag;
		VTDictionary info = (VTDictionary) http.requestInfo;
		MSRecord originalRecord = (MSRecord) info.objectForKeyO("orecord");
		MSRecord newRecord = (MSRecord) info.objectForKeyO("mrecord");

		if (result == null) {
			listener.finishedUpdateRecord(originalRecord, VTDBService.kErrorWrongResponseFormat);
			return;
		}

		String jsonString = result.toDecodedString();
		VTDictionary dict = VTDictionary.createDictionary(jsonString);
		if (dict.isValid() == false) {
			listener.finishedUpdateRecord(originalRecord, VTDBService.kErrorWrongResponseFormat);
			return;
		}

		int code = dict.objectForKeyAsInt("Code");
		if (code != ENUM.VTResponseCodeSuccess) {
			String errorString = VTDBService.getErrorStringFromResponse(dict);
			listener.finishedUpdateRecord(originalRecord, errorString);
			return;
		}

		// Security changes only when the server reports it.
		if (dict.hasObject("Security")) {
			originalRecord.Security = dict.objectForKeyAsInt("Security");
		}

		// Only fields the caller set are copied; null means leave unchanged.
		if (newRecord.Name != null) {
			originalRecord.Name = newRecord.Name;
		}
		if (newRecord.EditEffect != null) {
			originalRecord.EditEffect = newRecord.EditEffect;
		}
		if (newRecord.Caption != null) {
			originalRecord.Caption = newRecord.Caption;
		}
		listener.finishedUpdateRecord(originalRecord, null);
	}


	/**
	 * Sends request type 29 to delete the record on the server. Like updateRecordURL, it returns
	 * without a callback when no URL can be built.
	 */
	public static void removeOnlineRecord(Activity context, LKLiveroomRecord record, final IRemoveRecordListener listener) {
		String httpURL = Global.urlForRequest(ENUM.kRequestAccountInfo);
		if (httpURL == null) {
			return;
		}

		xHttpDownloader http = new xHttpDownloader(context, httpURL, new IDownloadDelegate() {

			@Override
			public void onError(xHttpBase http, String error) {

				VTDBService.handleRemoveRecord(http, null, error);
			}

			@Override
			public void onDone(xHttpBase http, xDataOutput response) {
				VTDBService.handleRemoveRecord(http, response, null);
			}

			@Override
			public void onProgress(xHttpBase http, int current, int total) {

			}
		});

		http.mTag = listener;

		VTDictionary requestInfo = new VTDictionary();
		VTMe me = Global.getMe();
		requestInfo.setValue(me, "me");
		requestInfo.setValue(record, "object");
		http.requestInfo = requestInfo;

		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");

		// post info
		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber((int) me.Account.getID()), "u_id");
		postDict.setValue(me.Account.Token, "token");

		postDict.setValue(new NSNumber(ENUM.MSAccountActionTypeRemoveRecord), "type");
		postDict.setValue(new NSNumber(record.getID()), "r_id");

		VTDBService.setMyIDAndRequestType(-1, postDict);

		http.setEncodeBody(postDict.toJSON(), "utf-8");
		http.start();
	}

	static void handleRemoveRecord(xHttpBase http, xDataOutput result, String error) {
		IRemoveRecordListener listener = (IRemoveRecordListener) http.mTag;
		MSRecord record = (MSRecord) ((VTDictionary) http.requestInfo).objectForKeyO("object");

		// A transport error also arrives with result null and is reported as a format error.
		if (result == null) {
			listener.finishedRemoveRecord(record, kErrorWrongResponseFormat);
			return;
		}

		String jsonString = result.toDecodedString();
		// parse json
		VTDictionary dict = VTDictionary.createDictionary(jsonString);
		if (dict.isValid() == false) {
			listener.finishedRemoveRecord(record, kErrorWrongResponseFormat);
			return;
		}

		int code = dict.objectForKeyAsInt("Code");
		if (code != ENUM.VTResponseCodeSuccess) {
			String err = getErrorStringFromResponse(dict);
			listener.finishedRemoveRecord(record, err);
			return;
		}

		listener.finishedRemoveRecord(record, null);
	}


    /**
     * This posts edits to a record as request type 31. The id comes from rec, and the new field
     * values come from orec. Both records and the current user are kept in requestInfo for the
     * response handler.
     */
    public static void updateRecord(Activity activity, final MSRecord rec, final MSRecord orec, final IUpdateRecordListener mTag) {
        String req = Global.urlForRequest(ENUM.kRequestAccountInfo);
        // With no URL the method returns without starting a request, and the listener is never
        // called.
        if (req == null) return;

        xHttpDownloader downloader = new xHttpDownloader(activity, req, new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase download, String error_mess) {
                handleUpdateRecord(download, null, error_mess);
            }

            @Override
            public void onDone(xHttpBase download, xDataOutput encoded_data) {
                handleUpdateRecord(download, encoded_data, null);
            }

            @Override
            public void onProgress(xHttpBase download, int nwrite, int total) {
            }
        });

        downloader.mTag = mTag;
        VTDictionary request_info = new VTDictionary();
        VTMe me = Global.getMe();
        request_info.setValue(me, "me");
        request_info.setValue(rec, "orecord");
        request_info.setValue(orec, "mrecord");
        downloader.requestInfo = request_info;

        // method 1 = POST
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();
        // Global.getMe() and its Account must be non-null here. The account id is cast to int
        // before it is wrapped.
        data.setValue(new NSNumber((int) me.Account.getID()), "u_id");
        data.setValue(me.Account.Token, "token");
        data.setValue(new NSNumber(ENUM.MSAccountActionTypeEditRecord), "type");
        // rec supplies only the id sent as r_id. Every editable field below (name, edit effect,
        // security, caption) is taken from orec.
        data.setValue(new NSNumber(rec.getID()), "r_id");
        data.setValue(orec.Name, "name");
        data.setValue(orec.EditEffect, "edit_effect");
        data.setValue(new NSNumber(orec.Security), "security");
        data.setValue(orec.Caption, "caption");

        setMyIDAndRequestType(-1, data);
        downloader.setEncodeBody(data.toJSON(), "utf-8");
        downloader.start();
    }

    /**
     * This posts a pin or unpin for a record as request type 37. The record and the requested
     * state are kept in requestInfo, so the handler can update the record only if the server
     * accepts.
     */
    public static void updateRecord(Activity activity, final MSRecord record, final boolean pin, final IUpdateRecordListener mTag) {
        String req = Global.urlForRequest(ENUM.kRequestAccountInfo);
        // With no URL the method returns without starting a request, and the listener is never
        // called.
        if (req == null) return;

        xHttpDownloader downloader = new xHttpDownloader(activity, req, new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase download, String error_mess) {
                handleUpdateRecordPin(download, null, error_mess);
            }

            @Override
            public void onDone(xHttpBase download, xDataOutput encoded_data) {
                handleUpdateRecordPin(download, encoded_data, null);
            }

            @Override
            public void onProgress(xHttpBase download, int nwrite, int total) {
            }
        });


        downloader.mTag = mTag;
        VTDictionary request_info = new VTDictionary();
        VTMe me = Global.getMe();
        request_info.setValue(me, "me");
        request_info.setValue(record, "record");
        request_info.setValue(pin, "pin");
        downloader.requestInfo = request_info;

        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();
        // Global.getMe() and its Account must be non-null here. The account id is cast to int
        // before it is wrapped.
        data.setValue(new NSNumber((int) me.Account.getID()), "u_id");
        data.setValue(me.Account.Token, "token");
        data.setValue(new NSNumber(ENUM.MSAccountActionTypeUpdateRecordPin), "type");
        data.setValue(new NSNumber(record.getID()), "r_id");
        // The boolean is sent as 1 or 0. The original Boolean is kept in requestInfo so the
        // handler can apply it after success.
        data.setValue(new NSNumber(pin ? 1 : 0), "pin");

        setMyIDAndRequestType(-1, data);
        downloader.setEncodeBody(data.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleUpdateRecordPin(xHttpBase download, final xDataOutput encoded_data, String error_mess) {
        // Unlike the list handlers, this one has no null check on the listener, so callers of the
        // pin overload must always pass one.
        final IUpdateRecordListener tag = (IUpdateRecordListener) download.mTag;
        VTDictionary request_info = (VTDictionary) download.requestInfo;

        MSRecord record = (MSRecord) request_info.objectForKeyO("record");
        // This cast unboxes the Boolean that the pin overload of updateRecord stored under "pin".
        // A missing key or a value of another type throws here, before the listener is reached.
        boolean pin = (Boolean) request_info.objectForKeyO("pin");

        // A transport failure arrives with encoded_data null. The listener then gets
        // kErrorWrongResponseFormat, and error_mess is not passed on.
        if (encoded_data == null) {
            tag.finishedUpdateRecord(record, kErrorWrongResponseFormat);
        } else {
            VTDictionary respond_info = VTDictionary.createDictionary(encoded_data.toDecodedString());
            if (respond_info.isValid()) {
                int error_code = respond_info.objectForKeyAsInt("Code");
                if (error_code == ENUM.VTResponseCodeSuccess) {
                    // The local record is marked only after the server answers Code 1. On any
                    // other outcome the listener gets the record back unchanged.
                    record.setPin(pin);
                    tag.finishedUpdateRecord(record, null);
                } else {
                    tag.finishedUpdateRecord(record, getErrorStringFromResponse(respond_info));
                }
            } else {
                tag.finishedUpdateRecord(record, kErrorWrongResponseFormat);
            }
        }

    }

    /**
     * This fetches one page of records filtered by the caller's filter. skip is sent as "offset".
     * The response goes through handleListRecords.
     */
    public static void recordListWithFilter(Context context, int filter, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeList, data);
        data.setValueInt(filter, "filter");
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This fetches recommended records as request type 17, with no paging parameters. The response
     * goes through handleListRecords.
     */
    public static void recordRecommendCompletionHandler(Context context, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();

        setMyIDAndRequestType(ENUM.MSRecordRequestTypeRecommend_2, data);
        setLocationAndDeviceInfo(data);

        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This fetches the replay records of a room as request type 44. The response goes through
     * handleListReplayRecords.
     */
    public static void getReplayCompletionHandler(Context context, VTRoom room, final IQueryList tag) {
        String req = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListReplayRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListReplayRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRoomRequestTypeGetReplay, data);
        data.setValueLong(room.getID(), "room_id");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This parses a replay list into MSRecord or LKLiveroomRecord items and reports the result
     * through the IQueryList callbacks.
     */
    static void handleListReplayRecords(xHttpBase download, xDataOutput encoded_data, String error_mess) {
        IQueryList listener = (IQueryList) download.mTag;
        if (listener == null) return;
        if (encoded_data == null) {
            // A transport failure is reported as VTResponseCodeErrorCommon with
            // kErrorWrongResponseFormat. The downloader's own error_mess is not passed on.
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary info = Global.toDecodedJSON(encoded_data);
        if (info != null) {
            int error_code = info.objectForKeyAsInt("Code");
            if (error_code == ENUM.VTResponseCodeSuccess) {
                // When the response has no "Next" key, the caller is told there is no further
                // page.
                boolean next = info.getValueBool("Next", false);
                ArrayList<VTDictionary> result_set = info.getArrayDictionary("Result");
                ArrayList results = new ArrayList();
                for (VTDictionary o : result_set) {
                    MSRecord rec;
                    // entity type 1 = standard record, 2 = live room record
                    int ent_type = o.objectForKeyAsInt("Entity_Type");
                    // Only Entity_Type 2 produces an LKLiveroomRecord. A value of 1, a missing
                    // value or any other number all fall back to MSRecord, so unexpected types
                    // still parse as plain records.
                    if (ent_type == 1)
                        rec = new MSRecord();
                    else if (ent_type == 2) {
                        rec = new LKLiveroomRecord();
                    } else rec = new MSRecord();
                    rec.setInfo(o);
                    results.add(rec);
                }
                listener.onActionCompleted(error_code, next, results);
            } else if (error_code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                // This branch reports a null message. Any IQueryList has to cope with mess being
                // null for this code.
                listener.onActionCompleted(error_code, null);

            } else {
                listener.onActionCompleted(error_code, info.objectForKeyAsString("Message"));
            }
        } else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void getFeedFrom(Context context, int from, final IQueryList tag) {
        String req = Global.urlForRequest("Feed.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListActivities(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListActivities(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(-1, data);
        setLocationAndDeviceInfo(data);
        // The feed is paged by last_id rather than by an offset. The int is widened to long here.
        data.setValueLong(from, "last_id");
        data.setValueInt(1, "has_online");
        data.setValueInt(0, "os");
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This is the shared parser for every Record.php list query. On success it turns each "Result"
     * entry into a record and passes the list along with the "Next" flag.
     */
    static void handleListRecords(xHttpBase download, xDataOutput encoded_data, String error_mess) {
        IQueryList listener = (IQueryList) download.mTag;
        // Without a listener the response is dropped silently.
        if (listener == null) return;
        if (encoded_data == null) {
            // A transport failure is reported as VTResponseCodeErrorCommon with
            // kErrorWrongResponseFormat. The downloader's own error_mess is not passed on.
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary info = Global.toDecodedJSON(encoded_data);
        if (info != null) {
            int error_code = info.objectForKeyAsInt("Code");
            if (error_code == ENUM.VTResponseCodeSuccess) {
                // When the response has no "Next" key, the caller is told there is no further
                // page.
                boolean next = info.getValueBool("Next", false);
                ArrayList<VTDictionary> result_set = info.getArrayDictionary("Result");
                ArrayList results = new ArrayList();
                for (VTDictionary o : result_set) {
                    MSRecord rec;
                    // entity type 1 = standard record, 2 = live room record
                    int ent_type = o.objectForKeyAsInt("Entity_Type");
                    // Only Entity_Type 2 produces an LKLiveroomRecord. Type 1, a missing value and
                    // any other number all become MSRecord.
                    if (ent_type == 1)
                        rec = new MSRecord();
                    else if (ent_type == 2) {
                        rec = new LKLiveroomRecord();
                    } else rec = new MSRecord();
                    rec.setInfo(o);
                    results.add(rec);
                }
                listener.onActionCompleted(error_code, next, results);
            } else if (error_code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                // This branch reports a null message, so listeners must accept mess == null for
                // this code.
                listener.onActionCompleted(error_code, null);

            } else {
                listener.onActionCompleted(error_code, info.objectForKeyAsString("Message"));
            }
        } else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * This parses feed entries. Every entry becomes a VTActivity, whatever its Entity_Type.
     */
    static void handleListActivities(xHttpBase download, xDataOutput encoded_data, String error_mess) {
        IQueryList listener = (IQueryList) download.mTag;
        if (listener == null) return;
        if (encoded_data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary info = Global.toDecodedJSON(encoded_data);
        if (info != null) {
            int error_code = info.objectForKeyAsInt("Code");
            if (error_code == ENUM.VTResponseCodeSuccess) {
                boolean next = info.getValueBool("Next", false);
                ArrayList<VTDictionary> result_set = info.getArrayDictionary("Result");
                ArrayList results = new ArrayList();
                for (VTDictionary o : result_set) {
                    VTActivity rec;
                    rec = new VTActivity();
                    rec.setInfo(o);
                    results.add(rec);
                }
                listener.onActionCompleted(error_code, next, results);
            } else if (error_code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                listener.onActionCompleted(error_code, null);

            } else {
                listener.onActionCompleted(error_code, info.objectForKeyAsString("Message"));
            }
        } else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * This fetches a user's records as request type 7. recordListByUser2 sends the same fields as
     * type 18.
     */
    public static void recordListByUser(Context context, VTAccount account, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeByUser, data);
        data.setValueLong(account.getID(), "user_id");
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    public static void recordListByUser2(Context context, VTAccount account, int offset, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeByUser_2, data);
        data.setValueLong(account.getID(), "user_id");
        data.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This fetches records linked to ori_record, sent as semi_id, as request type 8.
     */
    public static void recordListBySemi(Context context, MSRecord ori_record, int offset, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        // The filter comes from the stored "OrderDuet" setting (0 when unset), not from the
        // caller.
        int filter = Global.data().getValueInt("OrderDuet", 0);
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeBySemi, data);
        data.setValueLong(ori_record.getID(), "semi_id");
        data.setValueInt(filter, "filter");
        // The skip argument, not offset, is the value sent under "offset".
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This fetches records for a song as request type 11, identified either by id or by source.
     */
    public static void recordListBySong(Context context, MSSong song, int offset, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader downloader = new xHttpDownloader(context, req, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase xDownloader, xDataOutput xDataOutput) {
                handleListRecords(xDownloader, xDataOutput, null);
            }

            @Override
            public void onError(xHttpBase xDownloader, String s) {
                handleListRecords(xDownloader, null, s);
            }

            @Override
            public void onProgress(xHttpBase xDownloader, int i, int i1) {

            }
        });
        // The filter comes from the stored "OrderDuet" setting (0 when unset), not from the
        // caller.
        int filter = Global.data().getValueInt("OrderDuet", 0);
        downloader.mTag = tag;
        downloader.setMethod(xHttpBase.HTTP_POST);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeBySong, data);
        // A song with a positive id is looked up by s_id. If the id is 0 or negative, the song's
        // Source goes out as s_source and no s_id is sent.
        if (song.getID() > 0) {
            data.setValueLong(song.getID(), "s_id");
        } else {
            data.setValueString(song.Source, "s_source");
        }

        data.setValueInt(filter, "filter");
        // The skip argument, not offset, is the value sent under "offset".
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        downloader.setEncodeBody(data.toString(), "utf-8");
        downloader.start();
    }

    /**
     * This fetches banners as request type 9. The result is always delivered as a single page.
     */
    public static void getBannersCompletionHandler(Context context, final IQueryList tag) {
        String req = Global.urlForRequest("List.php");
        xHttpDownloader download = new xHttpDownloader(context, req, new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase download, String error_mess) {
                handleGetBanners(download, null, error_mess);
            }

            @Override
            public void onDone(xHttpBase download, xDataOutput encoded_data) {
                handleGetBanners(download, encoded_data, null);
            }

            @Override
            public void onProgress(xHttpBase download, int nwrite, int total) {

            }
        });
        download.mTag = tag;
        download.setMethod(xHttpBase.HTTP_POST);
        download.addHeader("Content-Type", "application/json");
        VTDictionary request_info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        download.requestInfo = request_info;
        setMyIDAndRequestType(ENUM.MSListGetBanners, data);
        setLocationAndDeviceInfo(data);
        download.setEncodeBody(data.toString(), "utf-8");
        download.start();
    }

    static void handleGetBanners(xHttpBase download, xDataOutput encoded_data, String error_mess) {
        VTDictionary request_info = (VTDictionary) download.requestInfo;
        // There is no null check on the listener here, so the caller must pass a non-null tag.
        final IQueryList tag = (IQueryList) download.mTag;
        if (encoded_data == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        } else {
            VTDictionary info = Global.toDecodedJSON(encoded_data);
            if (info != null) {
                int error_code = info.objectForKeyAsInt("Code");
                if (error_code == ENUM.VTResponseCodeSuccess) {

                    ArrayList<VTDictionary> result_set = info.getArrayDictionary("Result");

                    ArrayList results = new ArrayList();

                    for (VTDictionary o : result_set) {
                        VTBanner b = new VTBanner();
                        b.setInfo(o);
                        results.add(b);
                    }
                    // Banners always come back as a single page, so next is always false.
                    tag.onActionCompleted(error_code, false, results);
                } else {
                    // There is no separate NotEnoughDiamonds branch here. Every non-success code
                    // gets the server's "Message".
                    tag.onActionCompleted(error_code, info.objectForKeyAsString("Message"));
                }
            } else {
                tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }

    /**
     * This fetches the songbook for a room as request type 2. Errors thrown while parsing a
     * successful download are caught in onDone.
     */
    public static void songGetSongbook(Context context, VTRoom room, final IQueryList tag) {
        String req = Global.urlForRequest("Song.php");
        xHttpDownloader get_songbook = new xHttpDownloader(context, req, new IDownloadDelegate() {

            @Override
            public void onError(xHttpBase download, String error_mess) {
                handleGetSongBook(download, null, error_mess);
            }

            @Override
            public void onDone(xHttpBase download, xDataOutput encoded_data) {
                // Any Throwable from handling the songbook response is caught and printed, so it
                // does not escape onDone. The onError path is not wrapped.
                try {
                    handleGetSongBook(download, encoded_data, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onProgress(xHttpBase download, int nwrite, int total) {
            }
        });
        get_songbook.mTag = tag;
        get_songbook.requestInfo = new VTDictionary();
        get_songbook.setMethod(xHttpBase.HTTP_POST);
        get_songbook.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeSongbook, data);

        setLocationAndDeviceInfo(data);
        data.setValueLong(room.getID(), "room_id");
        get_songbook.setEncodeBody(data.toString(), "utf-8");
        get_songbook.start();
    }
/**
 * Static request helpers for the Song.php, Record.php and SRecord.php scripts. Each start method
 * builds a JSON body with a numeric request type and starts an xHttpDownloader. The listener rides
 * on the client as mTag and is cast back in the handle method, so each start method must be paired
 * with a handler that expects the same listener interface.
 */

    /**
     * Fetches one collection with request type 5 and fills the passed object from the reply.
     * collection must be non-null because its ID is read unguarded.
     */
    public static void getCollectionById(final LKCollection collection, final Context context, final IActionWithDataListener tag) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                // An exception thrown while parsing or inside the listener is caught and printed
                // here, and the listener then gets no callback for this request.
                try {
                    handleCollectionByID(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleCollectionByID(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        // handleCollectionByID casts requestInfo back to LKCollection, so it must stay the
        // collection itself.
        client.requestInfo = collection;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeCollectionById, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleCollectionByID(xHttpBase sender, xDataOutput outData, String errMsg) {
        // The errMsg from onError is never passed on. A transport failure and a reply that does
        // not decode as JSON both reach the listener as VTResponseCodeErrorCommon with
        // kErrorWrongResponseFormat. A null mTag drops the result without any callback.
        IActionWithDataListener tag = (IActionWithDataListener) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                LKCollection collection = (LKCollection) sender.requestInfo;
                // The caller's collection is filled in place from Result and the same instance is
                // handed back, so every holder of that object sees the new fields.
                collection.setInfo(jroot.objectForKeyAsDictionary("Result"));
                tag.onActionCompleted(respCode, collection);
            } else {
                // Failures also go through onActionCompleted, with the server Message string as
                // data instead of the collection. Listeners must check respCode before casting
                // data.
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void songGetSongbookCompletionHandler(Context context, final IQueryList tag) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongBook(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongBook(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeSongbook, jbody);
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleGetSongBook(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                jroot.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<Object> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    LKEntityList entity = new LKEntityList();
                    entity.setInfo(info);
                    entities.add(entity);
                }
                // hasNext is always false here, so callers get the songbook as a single page.
                tag.onActionCompleted(respCode, false, entities);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * collection and tag must be non-null. offset is sent to the server as given.
     */
    public static void songByCollection(final LKCollection collection, String key, int offset, final Context context, final IQueryList tag) {
        if (collection == null) {
            // This callback runs synchronously, before any request is made, so tag must be
            // non-null. The response handlers, by contrast, tolerate a null mTag.
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Collection is null");
            return;
        }
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongCollection(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeByCollection, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        jbody.setValueInt(offset, "offset");
        if (key != null) {
            // The key field is left out of the body when null, not sent as an empty value.
            jbody.setValue(key, "key");
        }
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void songBySection(final LKEntityList section, int offset, final Context context, final IQueryList tag) {
        if (section == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Section is null");
            return;
        }
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongCollection(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSSongRequestTypeBySection, jbody);
        jbody.setValueLong(section.getID(), "section_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    /**
     * Shared by songByCollection and songBySection, so both requests need replies with the same
     * Code, Next and Result layout.
     */
    static void handleGetSongCollection(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<VTBaseModel> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    VTBaseModel entity = null;
                    // Entity_Type: 0 = song, 1 = record, 4 = account
                    int type = info.objectForKeyAsInt("Entity_Type");
                    if (type == 0) {
                        entity = new MSSong();
                    } else if (type == 1) {
                        entity = new MSRecord();
                    } else if (type == 4) {
                        entity = new VTAccount();
                    }
                    // Entries with any other Entity_Type are dropped, so the list can be shorter
                    // than the Result array.
                    if (entity != null) {
                        entity.setInfo(info);
                        entities.add(entity);
                    }
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void recordTopCompletionHandler(Context context, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                // This onDone has no try/catch, unlike the Song.php requests, so an exception from
                // parsing or from the listener leaves this callback.
                handleRecordTop(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordTop(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeTop, jbody);
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleRecordTop(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.getValueBool("Next", false);
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<Object> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    LKEntityList entity = new LKEntityList();
                    entity.setInfo(info);
                    entities.add(entity);
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else if (respCode == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                tag.onActionCompleted(respCode, null);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * url is built before the null check, but nothing is sent when collection is null.
     */
    public static void recordByCollection(Context context, LKCollection collection, int offset, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        if (collection == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Collection is null");
            return;
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordByCollection(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordByCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeByCollection, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordBySection(Context context, LKEntityList section, int offset, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        if (section == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Section is null");
            return;
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordByCollection(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordByCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeBySection, jbody);
        jbody.setValueLong(section.getID(), "section_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    /**
     * Shared by recordByCollection and recordBySection, so both requests need replies with the
     * same layout.
     */
    static void handleRecordByCollection(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.getValueBool("Next", false);
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<VTBaseModel> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    // Entity_Type: 1 = record, 2 = liveroom record
                    int type = info.objectForKeyAsInt("Entity_Type");
                    // Any other Entity_Type is skipped, including 0, which the song handler would
                    // accept.
                    if (type == 2) {
                        LKLiveroomRecord entity = new LKLiveroomRecord();
                        entity.setInfo(info);
                        entities.add(entity);
                    } else if (type == 1) {
                        MSRecord entity = new MSRecord();
                        entity.setInfo(info);
                        entities.add(entity);
                    }
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else if (respCode == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                tag.onActionCompleted(respCode, null);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void sRecordDelete(Activity context, final MSRecord record, IRemoveRecordListener tag) {
        String url = Global.urlForRequest("SRecord.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleRemoveRecord(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRemoveRecord(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        // finishedRemoveRecord takes the record, so it is kept on the request under "object" for
        // the response side.
        VTDictionary rInfo = new VTDictionary();
        rInfo.setValue(record, "object");
        client.requestInfo = rInfo;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        // Request type 3 here goes to SRecord.php, while songByCollection sends 3 to Song.php. A
        // type number only has meaning together with its URL.
        setMyIDAndRequestType(ENUM.VTRequestSRecordTypeDelete, jbody);
        // This body sets the account id, token, version and os fields itself instead of calling
        // setLocationAndDeviceInfo. Global.getMe().Account must be non-null when this is called.
        jbody.setValueLong(Global.getMe().Account.getID(), "u_id");
        jbody.setValueString(Global.getMe().Account.Token, "token");
        jbody.setValueInt(Global.currentVersion(), "version");
        jbody.setValueInt(0, "os");
        jbody.setValueLong(record.getID(), "id");
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordDidView(Context context, MSRecord record, int watchedSeconds, final IActionListener tag) {
        String url;
        boolean isLiveroom = (record instanceof LKLiveroomRecord);
        // isLiveroom chooses both the script and the request type below. Changing one without the
        // other sends the type to the wrong script.
        if (isLiveroom) {
            url = Global.urlForRequest("SRecord.php");
        } else {
            url = Global.urlForRequest("Record.php");
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordAction(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleRecordAction(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = record;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        if (isLiveroom) {
            setMyIDAndRequestType(ENUM.VTRequestSRecordTypeDidView, jbody);
            // Only liveroom records send duration, truncated to whole seconds, so 12.9 is sent as
            // 12.
            jbody.setValueInt((int) record.Duration, "duration");
        } else {
            setMyIDAndRequestType(ENUM.MSRecordRequestTypeDidView, jbody);
        }
        jbody.setValueLong(record.getID(), "r_id");
        jbody.setValueInt(watchedSeconds, "seconds");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordDidDiscard(Context context, MSRecord record, float seconds, final IActionListener tag) {
        // One decimal place is logged, so 2.46 prints as "duration = 2.5".
        xUtils.trace(String.format("Discard record, duration = %.1f", seconds));
        // Discards shorter than 3 seconds are only traced. Nothing is sent and the listener is
        // never called for them.
        if (seconds < 3) {
            return;
        }
        String url = Global.urlForRequest("Record.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleSimpleAction(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleSimpleAction(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = record;
        client.setMethod(xHttpBase.HTTP_POST);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(ENUM.MSRecordRequestTypeDidDiscard, jbody);
        // Song and MasterRecord are optional. When null, their fields are left out of the body
        // rather than sent empty.
        if (record.Song != null) {
            jbody.setValueLong(record.Song.getID(), "s_id");
            jbody.setValueString(record.Song.Source, "video_id");
        }
        if (record.MasterRecord != null)
            jbody.setValueLong(record.MasterRecord.getID(), "master_id");
        // Unlike recordDidView, duration is sent here with its fractional part.
        jbody.setValueDouble(record.Duration, "duration");
        jbody.setValueBool(record.IsMaster, "is_master");
        jbody.setValueFloat(seconds, "seconds");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }
	/**
	 * Shared completion for record actions. The request tag must be an IActionListener, and the
	 * listener is called exactly once on every path after the tag check.
	 */
	static void handleRecordAction(xHttpBase http, xDataOutput data, final String error){
		if(http.mTag == null) return;
		IActionListener actionListener = (IActionListener) http.mTag;
		// The error argument is ignored, so any transport failure reaches the caller as
		// kErrorWrongResponseFormat with the common error code.
		if (data == null){
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		
		VTDictionary result = Global.toDecodedJSON(data);
		if (result != null){
			// requestInfo must be the MSRecord that recordDidShare attached, or this cast throws.
			// On success the server's play count is written into that same record object.
			MSRecord record = (MSRecord)http.requestInfo;
			int code = result.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				if (result.hasObject("Result"))
					record.CountPlay = result.objectForKeyAsInt("Result");
				actionListener.onActionCompleted(code, null);
			}else{
				VTError retError = VTError.errorWithINfo(result);
				if (actionListener != null){
					if (retError != null)
						actionListener.onActionCompleted(code, retError.error);
					else actionListener.onActionCompleted(code, kErrorWrongResponseFormat);
				}
			}
		}else{
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	public static void recordDidShare(Context context, final MSRecord record, final IActionListener  actionListener){
		String api;
		// Liveroom records use their own endpoint and request type (11 below), and all other
		// records use type 13. Both branches must change together.
		if (record instanceof LKLiveroomRecord)
			api = Global.urlForRequest("SRecord.php");
		else
			api = Global.urlForRequest("Record.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleRecordAction(client, encodedData, null);
			}

			@Override
			public void onError(xHttpBase client, String error) {
				handleRecordAction(client, null, error);
			}
		});
		// Both fields are read back in handleRecordAction. The tag must be an IActionListener and
		// requestInfo must be the record whose CountPlay gets updated.
		http.mTag = actionListener;
		http.requestInfo = record;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		if (record instanceof LKLiveroomRecord)
			setMyIDAndRequestType(ENUM.VTRequestSRecordTypeDidShare, params);
		else
			setMyIDAndRequestType(ENUM.MSRecordRequestTypeDidShare, params);
		params.setValueLong(record.getID(), "r_id");
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}
	
	public static void getButtonsInLiveroom(final VTRoom room, Context context, final IActionWithDataListener actionListener){
		String api = Global.urlForRequest("List.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleGetButtons(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleGetButtons(client, encodedData, null);				
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSListGetButtonsConfig, params);
		// Button type 1 selects liveroom buttons, and the banner request sends 2. room_id is only
		// sent when a room is given.
		params.setValueInt(1, "button_type");
		if (room != null) params.setValueLong(room.getID(), "room_id");
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}
	
	static void handleGetButtons (xHttpBase http, xDataOutput data, String error){
		IActionWithDataListener actionListener = (IActionWithDataListener) http.mTag;
		if (data == null){
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		
		VTDictionary result = Global.toDecodedJSON(data);
		if (result != null){
			// The cast needs requestInfo to be null or an MSRecord, or it throws
			// ClassCastException. None of the button requests set requestInfo, so it stays unset
			// here.
			MSRecord record = (MSRecord)http.requestInfo;
			int code = result.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				if (result.hasObject("Result")){
					ArrayList<VTDictionary> array = result.objectForKeyAsArray("Result");
					ArrayList<VTButtonScheme> buttons = new ArrayList<VTButtonScheme>();
					// An empty Result array yields an empty list with the success code. A missing
					// Result yields null data with that same code.
					for (VTDictionary itemHash : array) {
						VTButtonScheme item = new VTButtonScheme();
						item.setInfo(itemHash);
						buttons.add(item);
					}
					// This call has no null check, unlike the error branches, so the tag must be
					// set whenever the server may answer with success.
					actionListener.onActionCompleted(ENUM.VTResponseCodeSuccess, buttons);
				}
				else actionListener.onActionCompleted(code, null);
			}else{
				VTError retError = VTError.errorWithINfo(result);
				if (actionListener != null){
					if (retError != null)
						actionListener.onActionCompleted(code, retError.error);
					else actionListener.onActionCompleted(code, kErrorWrongResponseFormat);
				}
			}
		}else{
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}

	//On Banner
	public static void getButtonsOnBannerCompletionHandler(Context context, final IActionWithDataListener actionListener){
		String api = Global.urlForRequest("List.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleGetButtonBanners(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleGetButtonBanners(client, encodedData, null);				
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSListGetButtonsConfig, params);
		params.setValueInt(2, "button_type");
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}

	static void handleGetButtonBanners(xHttpBase http, xDataOutput data, String error){
		IActionWithDataListener actionListener = (IActionWithDataListener) http.mTag;
		if (data == null){
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		
		VTDictionary result = Global.toDecodedJSON(data);
		if (result != null){
			MSRecord record = (MSRecord)http.requestInfo;
			int code = result.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				if (result.hasObject("Result")){
					ArrayList<VTDictionary> array = result.objectForKeyAsArray("Result");
					ArrayList<VTButtonScheme> buttons = new ArrayList<VTButtonScheme>();
					for (VTDictionary itemHash : array) {
						VTButtonScheme item = new VTButtonScheme();
						item.setInfo(itemHash);
						buttons.add(item);
					}
					// The list is cached under "bannerbuttons" before the listener runs, so the
					// listener can already read it from Global.vars().
					Global.vars().setValue(buttons, "bannerbuttons");
					actionListener.onActionCompleted(ENUM.VTResponseCodeSuccess, buttons);
				}
				else actionListener.onActionCompleted(code, null);
			}else{
				VTError retError = VTError.errorWithINfo(result);
				if (actionListener != null){
					if (retError != null)
						actionListener.onActionCompleted(code, retError.error);
					else actionListener.onActionCompleted(code, kErrorWrongResponseFormat);
				}
			}
		}else{
			if (actionListener != null)
				actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}

	}
	
	//InMyProfile
	public static void getButtonsInMyProfileCompletionHandler(final int buttonType, Context context, final IActionWithDataListener actionListener){
		String api = Global.urlForRequest("List.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				// Profile buttons share the in-liveroom handler, so unlike banner buttons the
				// result is not cached in Global.vars().
				handleGetButtons(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleGetButtons(client, encodedData, null);				
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSListGetButtonsConfig, params);
		// The caller chooses button_type, and the value is sent to the server unchecked.
		params.setValueInt(buttonType, "button_type");
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();

	}
	
	//ActiveWithCompletionHandler
	public static void activateWithCompletionHandler(Context context, final IActionListener  actionListener){
		try {
			// Activation and resign-active hit the same endpoint and differ only in request type
			// (42 here, 45 there).
			String api = Global.urlForRequest(ENUM.kRequestAccountInfo);
			xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
				
				@Override
				public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
				
				@Override
				public void onError(xHttpBase client, String error) {
					handleSimpleAction(client, null, error);
				}
				
				@Override
				public void onDone(xHttpBase client, xDataOutput encodedData) {
					handleSimpleAction(client, encodedData, null);
				}
			});
			http.mTag = actionListener;
			http.setMethod(xHttpBase.HTTP_POST);
			http.addHeader("Content-Type", "application/json");
			VTDictionary params = new VTDictionary();
			setMyIDAndRequestType(ENUM.MSAccountActionTypeActivate, params);
			setLocationAndDeviceInfo(params);
			http.setEncodeBody(params.toString(), "utf-8");
			http.start();
		} catch (Throwable e) {
		}
	}

	public static void logPushActive(Context context, VTDictionary info, final IActionListener  actionListener){
		String api = Global.urlForRequest("Log.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleSimpleAction(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleSimpleAction(client, encodedData, null);
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		// The caller's dictionary is nested whole under push_info rather than merged into the
		// top-level params.
		params.setValue(info, "push_info");
		setMyIDAndRequestType(ENUM.VTRequestLogTypePushActive, params);
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}

	//ResignActiveWithCompletionHandler
	public static void resignActiveWithCompletionHandler(Context context, final IActionListener actionListener){
		try {
			String api = Global.urlForRequest(ENUM.kRequestAccountInfo);
			xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
				
				@Override
				public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
				
				@Override
				public void onError(xHttpBase client, String error) {
					handleSimpleAction(client, null, error);
				}
				
				@Override
				public void onDone(xHttpBase client, xDataOutput encodedData) {
					handleSimpleAction(client, encodedData, null);
				}
			});
			http.mTag = actionListener;
			http.setMethod(xHttpBase.HTTP_POST);
			http.addHeader("Content-Type", "application/json");
			VTDictionary params = new VTDictionary();
			setMyIDAndRequestType(ENUM.MSAccountActionTypeResignActive, params);
			setLocationAndDeviceInfo(params);
			http.setEncodeBody(params.toString(), "utf-8");
			http.start();
		} catch (Throwable e) {
		}
	}
 
	public static void searchRecordByUser(Context context, VTAccount user, String keyword, int offset, final IQueryList  actionListener){
		String api = Global.urlForRequest("Search.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleListRecords(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleListRecords(client, encodedData, null);				
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(ENUM.MSSearchTypeRecord, params);
			// user_id is left out for a null user. The offset and keyword are sent as given,
			// including null or empty.
			if (user != null)
				params.setValueLong(user.getID(), "user_id");
			params.setValueInt(offset, "offset");
			params.setValueString(keyword, "key");
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}
	public static interface IFetchObjectListener<T>{
		void finishRequest(T obj, String error);
	}
		
	

	// ---------------------- FAMES ----------------
	public static void getAllFamesCompletionHandler(Activity activity, final IQueryList actionListener){
			String api = Global.urlForRequest("Fame.php");
			xHttpDownloader http = new xHttpDownloader(activity, api, new IDownloadDelegate() {
				
				@Override
				public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
				
				@Override
				public void onError(xHttpBase client, String error) {
					handleGetAllFames(client, null, error);
				}
				
				@Override
				public void onDone(xHttpBase client, xDataOutput encodedData) {
					handleGetAllFames(client, encodedData, null);
				}
			});
			http.mTag = actionListener;
			http.setMethod(xHttpBase.HTTP_POST);
			http.addHeader("Content-Type", "application/json");
			new VTDictionary();
			VTDictionary params = new VTDictionary();
			// This request omits setLocationAndDeviceInfo and encodes with toJSON, unlike the
			// other requests here.
			setMyIDAndRequestType(ENUM.VTRequestFameTypeGetAll, params);
			http.setEncodeBody(params.toJSON(), "utf-8");
			http.start();
	}

	static void handleGetAllFames(xHttpBase http, xDataOutput data, String error){

		IQueryList actionListener = (IQueryList) http.mTag;
		VTDictionary params = (VTDictionary)http.requestInfo;
		// A transport failure is reported as code 0 with the wrong-format message, and the error
		// text is dropped. Unlike the other handlers, the listener is not null-checked.
		if (data == null){
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		String dataResult = data.toDecodedString();
		VTDictionary json = VTDictionary.createDictionary(dataResult);
		if (json != null){
			int code = json.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				ArrayList<VTDictionary> dics= json.objectForKeyAsArray("Result");
				ArrayList<MSFame> fames = new ArrayList<>();
				// A missing Result would leave dics null and make this loop throw.
				for (VTDictionary dict : dics) {
					MSFame fame = new MSFame();
					fame.setInfo(dict);
					// The returned list keeps every fame, including the creation types that are
					// not imported.
					fames.add(fame);
					// creation types 1 and 3 are not imported into the local fame manager
					if (fame.CreationType() != 1 && fame.CreationType() != 3){
						MSFame existingFame = MSFameManager.shareInstance().fameById(fame.getID());
						// Fames already known by ID are kept as they are, so repeated fetches
						// never overwrite local copies.
						if (existingFame == null) MSFameManager.shareInstance().importFame(fame);
					}
				}
				// The boolean is always false for this request.
				actionListener.onActionCompleted(ENUM.VTResponseCodeSuccess, false, fames);
			}else{
				actionListener.onActionCompleted(code, json.objectForKeyAsString("Message"));
			}
		}else{
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}
	}
	
	public static void getAppConfigsCompletionHandler(Context context, final IActionWithDataListener actionListener){
		String api = Global.urlForRequest("List.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleGetAppConfigs(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				// Exceptions from parsing or from the listener are printed and swallowed on this
				// path only. onError calls the handler unguarded.
				try {
					handleGetAppConfigs(client, encodedData, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		// The return value is discarded, and only the call itself happens here.
		Global.getMe();
		setMyIDAndRequestType(ENUM.MSListGetAppConfigs, params);
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}
	
	static void handleGetAppConfigs(xHttpBase http, xDataOutput data, String error){
		// The listener is not null-checked, so the tag must always be set for this request.
		IActionWithDataListener actionListener = (IActionWithDataListener) http.mTag;
		if (data == null){
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		
		VTDictionary json = Global.toDecodedJSON(data);
		if (json != null){
			int code = json.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				actionListener.onActionCompleted(code, json.objectForKeyAsDictionary("Result"));
			}else{
				// The server's Message string is passed as the data argument, so the code alone
				// tells failure from a config dictionary.
				actionListener.onActionCompleted(code, json.objectForKeyAsString("Message"));
			}
		}else{
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}

	}
	
	public static void getUserVipCompletionHandler(Context context, final IActionWithDataListener actionListener){
		String api = Global.urlForRequest("List.php");
		xHttpDownloader http = new xHttpDownloader(context, api, new IDownloadDelegate() {
			
			@Override
			public void onProgress(xHttpBase client, int downloadedSize, int totalSize) {}
			
			@Override
			public void onError(xHttpBase client, String error) {
				handleGetUserVip(client, null, error);
			}
			
			@Override
			public void onDone(xHttpBase client, xDataOutput encodedData) {
				handleGetUserVip(client, encodedData, null);
			}
		});
		http.mTag = actionListener;
		http.setMethod(xHttpBase.HTTP_POST);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(20, params);
		setLocationAndDeviceInfo(params);
		http.setEncodeBody(params.toString(), "utf-8");
		http.start();
	}
	
	static void handleGetUserVip(xHttpBase http, xDataOutput data, String error){
		IActionWithDataListener actionListener = (IActionWithDataListener) http.mTag;
		// A null tag ends handling silently, so this request may be sent without a listener.
		if (actionListener == null) return;
		if (data == null){
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
			return;
		}
		
		VTDictionary json = Global.toDecodedJSON(data);
		if (json != null){
			int code = json.objectForKeyAsInt("Code");
			if (code == ENUM.VTResponseCodeSuccess){
				actionListener.onActionCompleted(code, json.objectForKeyAsDictionary("Result"));
			}else if (code == ENUM.MSDBResponseCodeNotEnoughDiamonds){
				actionListener.onActionCompleted(code, null);
			}else{
				actionListener.onActionCompleted(code, json.objectForKeyAsString("Message"));
			}
		}else{
			actionListener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
		}

	}
}
