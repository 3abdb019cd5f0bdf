package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import com.dd.plist.NSNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSPresentSection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static helpers that build JSON POST requests and turn the server's replies into listener
 * callbacks. Each request carries its listener in http.mTag and any context the handler needs in
 * http.requestInfo. The handler casts both back, so what is stored there must match what that
 * handler expects.
 */
public class VTDBService {

	public static String kErrorWrongResponseFormat;

	/**
	 * The (code, msg) overload reports failures; the longer one delivers the parsed presents,
	 * split into those with and without a section.
	 */
	public interface IFetchPresentsListener {
		public void onActionCompleted(int code, String msg);

		 void onActionCompleted(int code, ArrayList<VTPresent> presents, ArrayList<VTPresent> presentsNoSection, ArrayList<MSPresentSection> sections);

	}


	public static interface IPagingListener<T> {
		public void finishRequest(ArrayList<T> listData, boolean hasMore, String errList);
	}

	public interface IFetchListListener<T>
	{
		public void finishRequest(ArrayList<T> listData , String errString);
	}


	/**
	 * The (code, reason) overload reports failures; the other delivers a page of results and
	 * whether more remain.
	 */
	public interface IQueryList {
		public void onActionCompleted(int code, String reason);
		public void onActionCompleted(int code, boolean hasMore, ArrayList list);
	}

	public interface IActionListener {
		public void onActionCompleted(int totalNew, String errorCode);
	}

	public interface IDidResponseListener {
		public void didResponse(VTDictionary info, String errorCode);
	}

	public static interface IPostComment {
		public void finishPostComment(MSRecord record, MSComment message, MSComment received, String errorString);
	}


	public interface IReasonListOfReportRecord {
		public void finishedRequest(Vector<VTReason> reason, String errorString);
	}


	public static interface IReportRecordListener{
		public void finishReportRecord(VTBaseModel entry, VTReason reason, String errorString);
	}



	public static interface IRemoveRecordListener{
		public void finishedRemoveRecord(MSRecord record,String errorString);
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
		if (code != 1) {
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
		http.setMethod(1);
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

		http.setMethod(1);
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
		if (code != 1) {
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
		http.setMethod(1);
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

		VTDBService.setMyIDAndRequestType(11, postDict);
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
		http.setMethod(1);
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
		if (code != 1) {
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
					((IFetchPresentsListener) fetchListener).onActionCompleted(0, errString);
				} else if (fetchListener instanceof IQueryList) {
					((IQueryList) fetchListener).onActionCompleted(0, errString);
				}

			}
		} else {
			String jsonString = result.toDecodedString();
			VTDictionary dict = VTDictionary.createDictionary(jsonString);
			if (dict.isValid() == false) {
				if (fetchListener != null) {
					if (fetchListener instanceof IFetchPresentsListener) {
						((IFetchPresentsListener) fetchListener).onActionCompleted(0, VTDBService.kErrorWrongResponseFormat);
					}
				}
				return;
			}

			int code = dict.objectForKeyAsInt("Code");
			if (code != 1) {
				String errorString = VTDBService.getErrorStringFromResponse(dict);

				if (remoteListener != null) {
					remoteListener.didResponse(dict, errorString);
				}

				if (fetchListener != null) {
					if (fetchListener instanceof IFetchPresentsListener) {
						((IFetchPresentsListener) fetchListener).onActionCompleted(0, errString);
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

		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");

		// post info
		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber((int) me.Account.getID()), "u_id");
		postDict.setValue(me.Account.Token, "token");
		postDict.setValue(new NSNumber(record.getID()), "r_id");

		if (type == 0) { // record url
			postDict.setValue(new NSNumber(32), "type");
			postDict.setValue(url, "record_url");
		} else if (type == 1) { // selfie url
			postDict.setValue(new NSNumber(33), "type");
			postDict.setValue(url, "selfie_url");
			postDict.setValue(new NSNumber(offset), "start");
		} else if (type == 2) {
			postDict.setValue(new NSNumber(36), "type");
			postDict.setValue(url, "thumbnail");
		} else if (type == 3) {
			postDict.setValue(new NSNumber(34), "type");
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
		if (code != 1) {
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
		requestInfo.setValue(record, "orecord");
		http.requestInfo = requestInfo;

		http.setMethod(1);
		http.addHeader("Content-Type", "application/json");

		// post info
		VTDictionary postDict = new VTDictionary();
		postDict.setValue(new NSNumber((int) me.Account.getID()), "u_id");
		postDict.setValue(me.Account.Token, "token");

		postDict.setValue(new NSNumber(29), "type");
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
		if (code != 1) {
			String err = getErrorStringFromResponse(dict);
			listener.finishedRemoveRecord(record, err);
			return;
		}

		listener.finishedRemoveRecord(record, null);
	}

}
