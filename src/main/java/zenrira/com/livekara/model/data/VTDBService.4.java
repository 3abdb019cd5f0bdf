package zenrira.com.livekara.model.data;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTLiveStream;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

public class VTDBService {
    /**
     * Message passed to listeners when no response data arrived or when the data did not decode as
     * JSON.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * Callback for list queries. The first overload carries the results and whether more pages
     * follow; the second carries an error code and message.
     */
    public interface IQueryList
    {
        abstract void onActionCompleted(int iCode, boolean next, ArrayList list);

        abstract void onActionCompleted(int iCode,String message);
    }

    /**
     * Callback for actions that return only a status code, plus a message on failure.
     */
    public interface IActionListener
    {
        abstract void onActionCompleted(int iCode,String message);

    }

    /**
     * Callback for actions that return one value on success, or a code and message on failure.
     */
    public interface IActionWithDataListener
    {
        abstract void onActionCompleted(int iCode, Object data);

        abstract void onActionCompletedWithError(int code, String msg);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(3, data);
        setLocationAndDeviceInfo(data);
        data.setValueLong(userID,"blocker_id");

        // The body is the JSON text of data, encoded as UTF-8 to match the Content-Type header.
        request.setEncodeBody(data.toString(), "utf-8");
        request.start();
    }

    /**
     * On success the data is the Boolean read from "Result", which is false when the key is
     * missing. A server-side failure goes to onActionCompletedWithError with the server's code and
     * "Message".
     */
    static void handleBlockCheck(xHttpBase request, xDataOutput data, String error)
    {
        VTDictionary info = (VTDictionary)request.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        // No response data, whether from a transport error or an empty result, is reported with
        // the common error code.
        if(data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        // Report.php serves both the reason lists and the reports. The request type (31 here, 21
        // and 11 in the other two reason-list calls) is the only thing that differs between the
        // three reason-list requests.
        setMyIDAndRequestType(31, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(21, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(11, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();

        setMyIDAndRequestType(32, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();
        setMyIDAndRequestType(12, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();
        // Live-room records and other saved records are reported with different request types.
        // Every MSRecord that is not an LKLiveroomRecord falls to the else branch.
        if(model instanceof LKLiveroomRecord)
            setMyIDAndRequestType(42, data);
        else
            setMyIDAndRequestType(43, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        VTMe me = Global.getMe();

        setMyIDAndRequestType(22, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(10, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        // Type 13 here and 14 in getHistoryDonated are the only difference between the two history
        // requests. Both are parsed into VTDonater entries.
        setMyIDAndRequestType(13, data);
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
        request.setMethod(1);
        request.addHeader("Content-Type","application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        request.requestInfo = info;
        setMyIDAndRequestType(14, data);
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
}
