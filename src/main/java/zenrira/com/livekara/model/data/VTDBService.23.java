package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Vector;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSFame;
import zenrira.com.livekara.model.data.entity.MSFameManager;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.push.VTButtonScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {
	
	public static String kErrorWrongResponseFormat;
	public static interface IDidResponseListener{
		void didResponse(VTDictionary result, String error);
	}
	
	public static interface IActionListener{
		void onActionCompleted(int code, String error);
	}
	/**
	 * Error texts reach onActionCompleted as the Object argument, because a String argument
	 * resolves to that overload. onActionCompletedWithError is never called in this class, so
	 * listeners must tell data from an error message by the code.
	 */
	public static interface IActionWithDataListener{
		void onActionCompleted(int code, Object data);
		void onActionCompletedWithError(int code, String error);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		if (record instanceof LKLiveroomRecord)
			setMyIDAndRequestType(11, params);
		else
			setMyIDAndRequestType(13, params);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(15, params);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(15, params);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(15, params);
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
			http.setMethod(1);
			http.addHeader("Content-Type", "application/json");
			VTDictionary params = new VTDictionary();
			setMyIDAndRequestType(42, params);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		// The caller's dictionary is nested whole under push_info rather than merged into the
		// top-level params.
		params.setValue(info, "push_info");
		setMyIDAndRequestType(2, params);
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
			http.setMethod(1);
			http.addHeader("Content-Type", "application/json");
			VTDictionary params = new VTDictionary();
			setMyIDAndRequestType(45, params);
			setLocationAndDeviceInfo(params);
			http.setEncodeBody(params.toString(), "utf-8");
			http.start();
		} catch (Throwable e) {
		}
	}
	
	/**
	 * The list callbacks carry results and the error text together, and error is non-null on
	 * failure.
	 */
	public static interface IPagingListener<T>{
		void finishRequest(ArrayList<T> list, boolean hasMoreItem, String error);
	}
	/**
	 * Success delivers the list through the three-argument form and failure delivers a message
	 * through the two-argument form.
	 */
	public static interface IQueryList{
		void onActionCompleted(int code, boolean success, ArrayList data);
		void onActionCompleted(int code, String error);
		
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		VTDictionary params = new VTDictionary();
		setMyIDAndRequestType(21, params);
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

	public static interface IUpdateRecordListener {
		void finishedUpdateRecord(MSRecord record, String error);
	}
	public static interface IReportRecordListener {
		void finishReportRecord(VTBaseModel object, VTReason reason, String error);
	}
	public static interface IRemoveRecordListener {
		void finishedRemoveRecord(MSRecord record, String error);
	}
	public static interface IReasonListOfReportRecord{
		void finishedRequest(Vector<VTReason> list, String error);
	}

	public static interface IPostComment{
		void finishPostComment(MSRecord mRecord, MSComment mComment, MSComment newComment, String error);
	}
	public static interface IGetComments{
		void finishGetComment(MSRecord mRecord, MSComment mComment, ArrayList<MSComment> comments, boolean hasMoreComment, String error);
	}
	public static interface IFetchPresentsListener{
		void onActionCompleted(int code, String error);
		void onActionCompleted(int code, ArrayList<VTPresent> presents, ArrayList<VTPresent> otherPresents, ArrayList<MSPresentSection> sections);
	}
	public static interface IFetchObjectListener<T>{
		void finishRequest(T obj, String error);
	}
	public static interface IFetchListListener<T>{
		void finishRequest(ArrayList<T> list, String error);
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
			http.setMethod(1);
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
			actionListener.onActionCompleted(0, kErrorWrongResponseFormat);
			return;
		}
		String dataResult = data.toDecodedString();
		VTDictionary json = VTDictionary.createDictionary(dataResult);
		if (json != null){
			int code = json.objectForKeyAsInt("Code");
			// Success is tested against the literal 1 here, not ENUM.VTResponseCodeSuccess.
			if (code == 1){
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
				actionListener.onActionCompleted(1, false, fames);
			}else{
				actionListener.onActionCompleted(code, json.objectForKeyAsString("Message"));
			}
		}else{
			actionListener.onActionCompleted(0, kErrorWrongResponseFormat);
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
		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");
		
		VTDictionary params = new VTDictionary();
		// The return value is discarded, and only the call itself happens here.
		Global.getMe();
		setMyIDAndRequestType(16, params);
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
		http.setMethod(1);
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
