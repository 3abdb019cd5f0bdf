package zenrira.com.livekara.model.data;

import android.app.Activity;

import java.util.ArrayList;
import org.json.JSONArray;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class VTDBService {
	
	/**
	 * This class never assigns this message. Listeners get whatever value it holds when the
	 * response is handled, or null if nothing has set it.
	 */
	public static String kErrorWrongResponseFormat;
	
	/**
	 * Paged list results. A failure arrives through the String overload. A success arrives with
	 * the parsed items and the server's "Next" flag for whether more pages exist.
	 */
	public static interface IQueryList {
		public void onActionCompleted(int responseCode, String errorMessage);
		public void onActionCompleted(int responseCode, boolean hasNext, ArrayList result);
	}
	
	
	/**
	 * Both errors and successes in this class arrive through onActionCompleted(int, Object). A
	 * String or VTError argument binds to the Object overload, so listeners must tell the two
	 * apart by response code, not by which method was called.
	 */
	public static interface IActionWithDataListener {
		public void onActionCompletedWithError(int responseCode, String errorMessage);
		public void onActionCompleted(int responseCode, Object result);
	}
	
	public static interface IActionListener {
		public void onActionCompleted(int responseCode, String errorMessage);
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
		
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(9, reqBody);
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
		
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(1, reqBody);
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
		
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(9, reqBody);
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

		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(1, reqBody);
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
		
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		setMyIDAndRequestType(2, reqBody);
		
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
		
		downloader.setMethod(1);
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
		
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary reqBody = new VTDictionary();
		if(liveroom) {
			setMyIDAndRequestType(2, reqBody);
		} else {
			setMyIDAndRequestType(3, reqBody);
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
	
	
}
