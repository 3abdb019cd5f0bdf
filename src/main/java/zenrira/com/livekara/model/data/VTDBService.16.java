package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static entry points for the record and chat group requests. Each one builds a JSON body, sends
 * it through an xHttpDownloader and routes the reply to a static handler. The listener travels in
 * the downloader's mTag and is cast back in the handler, so its type must match the interface that
 * handler expects.
 */
public class VTDBService
{
	/**
	 * Passed to listeners as the error text when no response arrives or the body cannot be decoded
	 * as JSON.
	 */
	public static String kErrorWrongResponseFormat;
	// Callbacks
	public interface IActionListener {
		void onActionCompleted(int resposneCode, String error);
	}
	
	/**
	 * In the handlers shown, failures are also reported through onActionCompleted, with the error
	 * String as returnedData. onActionCompletedWithError is not called, so a listener must check
	 * the code before casting the data.
	 */
	public interface IActionWithDataListener {
		void onActionCompleted(int resposneCode, Object returnedData);
		void onActionCompletedWithError(int resposneCode, String error);
	}
	
	/**
	 * Failures arrive through the overload that takes an error string. Successes arrive through
	 * the overload carrying the "Next" flag and the parsed list, which callers use to page by
	 * offset.
	 */
	public interface IQueryList {		
		void onActionCompleted(int resposneCode, String error);
		void onActionCompleted(int resposneCode, boolean hasNext, ArrayList listInfo);
	}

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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(108, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(109, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(112, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(1, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(2, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(3, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(4, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(5, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(6, objParams);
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(7, objParams);		
		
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
		downloader.setMethod(1);
		downloader.addHeader("Content-Type", "application/json");
		VTDictionary objParams = new VTDictionary();
		setMyIDAndRequestType(8, objParams);		
		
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
	
}
