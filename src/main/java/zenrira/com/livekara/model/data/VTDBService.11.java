package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSMessageCMH;
import zenrira.com.livekara.model.data.entity.MSTimeSlotCMH;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {
    /**
     * Message used for every local or format failure; as a static String it stays null until
     * something assigns it.
     */
    public static String kErrorWrongResponseFormat;

    //region IActionListener
    public interface IActionListener {
        /**
         * In the shown handlers, error is null on success and holds a message otherwise.
         */
        void onActionCompleted(int code, String error);
    }
    //endregion

    //region IActionWithDataListener
    public interface IActionWithDataListener {
        /**
         * Success delivers the parsed object here; server and format errors go to
         * onActionCompletedWithError.
         */
        void onActionCompleted(int code, Object data);
        void onActionCompletedWithError(int code, String error);
    }
    //endregion

    //region IQueryList
    public interface IQueryList {
        /**
         * Used for failures, with the message in data; the list overload is used for success.
         */
        void onActionCompleted(int code, String data);
        /**
         * Every shown handler passes hasPage as false.
         */
        void onActionCompleted(int code, boolean hasPage, ArrayList data);
    }
    //endregion

    //region IntroduceCode
    public static void saveIntroduceCode(Context context, final String code, final IActionListener completion) {
        // An empty or null code is rejected locally with code 0 and no request is made.
        if (TextUtils.isEmpty(code)) {
            completion.onActionCompleted(0, context.getString(R.string.empty_introduce_code));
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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(code, "introduce_code");
        // requestInfo keeps a local copy of the inputs for the handler; postData below is what is
        // actually sent.
        downloader.requestInfo = body;

        setMyIDAndRequestType(102, postData);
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
            completion.onActionCompleted(0, context.getString(R.string.empty_introduce_code));
            return;
        }

        VTMe me = Global.getMe();
        // A user cannot apply their own introduce code; this is caught before any network call. A
        // null IntroduceCode never matches.
        if (code.equals(me.Account.IntroduceCode)) {
            completion.onActionCompleted(0, context.getString(R.string.self_introdution_code));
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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(code, "introduce_code");
        downloader.requestInfo = body;

        setMyIDAndRequestType(103, postData);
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


        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary postData = new VTDictionary();

        // Event.php request type 1 with is_test set to 0.
        setMyIDAndRequestType(1, postData);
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
            completion.onActionCompleted(0, context.getString(R.string.song_name_must_not_be_empty));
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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        // body keeps the name as "song_name", while the server receives it as "name".
        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        body.setValueString(songName, "song_name");
        body.setValueString(artist, "artist");
        downloader.requestInfo = body;

        // Request type 104 on the account endpoint; 102 saves an introduce code and 103 uses one.
        setMyIDAndRequestType(104, postData);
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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        // MessageCMH.php request type 1: time slots
        setMyIDAndRequestType(1, postData);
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
        downloader.setMethod(1);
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
        setMyIDAndRequestType(2, postData);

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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        postData.setValueLong(cmhID, "cmh_id");

        setLocationAndDeviceInfo(postData);
        // MessageCMH.php request type 3: by id
        setMyIDAndRequestType(3, postData);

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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary body = new VTDictionary();
        VTDictionary postData = new VTDictionary();
        downloader.requestInfo = body;

        // offset is passed straight to the server for paging through the history.
        postData.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(postData);
        // MessageCMH.php request type 4: history
        setMyIDAndRequestType(4, postData);

        downloader.setEncodeBody(postData.toJSON(), "utf-8");
        downloader.start();
    }

    //endregion
}
