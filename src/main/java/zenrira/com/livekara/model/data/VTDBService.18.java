package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSFloatingItem;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Static helpers that build JSON POST requests to the record, list and present endpoints. Each
 * helper stores its listener in request.mTag and any local objects in request.requestInfo, and the
 * matching handler reads them back from there.
 */
public class VTDBService {
    /**
     * Sent as the info for transport failures and undecodable replies. Until something assigns it,
     * listeners receive null there.
     */
    public static String kErrorWrongResponseFormat;

    //region    GET LIST OF RECORD

    public interface IQueryList {
        /**
         * Used for errors and for replies that carry only a code and message.
         */
        void onActionCompleted(int code, String info);
        /**
         * Used for a successful list. haveNextInfo tells whether another page can be asked for
         * with a larger offset.
         */
        void onActionCompleted(int code, boolean haveNextInfo, ArrayList infos);
    }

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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(5, requestInfo);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(6, requestInfo);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(7, requestInfo);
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
        request.setMethod(1);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(10, requestInfo);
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
    public interface IActionListener {
        void onActionCompleted(int code, String info);
    }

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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary postData = new VTDictionary();
        VTDictionary requestInfo = new VTDictionary();
        // The present is kept on the request so the completion handler can reach it. It is not
        // part of the body sent.
        postData.setValue(present, "present");
        request.requestInfo = postData;
        requestInfo.setValueLong(Global.getMe().Account.getID(), "u_id");
        requestInfo.setValueLong(present.getID(), "present_id");
        setMyIDAndRequestType(20, requestInfo);
        // Built with toJSON, where the other requests use toString, and sent without location or
        // device info.
        String body = requestInfo.toJSON();
        request.setEncodeBody(body, "utf-8");
        request.start();
    }
    //endregion

    //region    RECORD UPDATE
    public interface IActionWithDataListener {
        void onActionCompleted(int code, Object data);
        void onActionCompletedWithError(int code, String errorInfo);
    }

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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary requestInfo = new VTDictionary();
        setMyIDAndRequestType(4, requestInfo);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(5, postData);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(4, postData);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        final VTDictionary postData = new VTDictionary();
        if (isLiveroom) setMyIDAndRequestType(12, postData);
        else setMyIDAndRequestType(10, postData);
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
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");
        VTDictionary postData = new VTDictionary();
        setMyIDAndRequestType(4, postData);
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
    //endregion
}
