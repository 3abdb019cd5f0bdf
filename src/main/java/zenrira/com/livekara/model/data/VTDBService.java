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
		down.setMethod(1);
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
		down.setMethod(1);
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
		down.setMethod(1);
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
		down.setMethod(1);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		VTMe me = Global.getMe();
		body.setValueLong(me.Account.getID(), "my_id");
		body.setValueLong(account.getID(), "u_id");
		body.setValueInt(1, "type");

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
		down.setMethod(1);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		VTMe me = Global.getMe();
		body.setValueLong(me.Account.getID(), "my_id");
		body.setValueLong(account.getID(), "u_id");
		body.setValueInt(1, "type");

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
		down.setMethod(1);
		down.addHeader("Content-Type", "application/json");
		VTDictionary body = new VTDictionary();
		// u_id must be set before setMyIDAndRequestType, which only fills u_id when it is absent.
		body.setValueLong(Global.getMe().Account.getID(), "u_id");
		
		setMyIDAndRequestType(1, body);
		 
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
}
