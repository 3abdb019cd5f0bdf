package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;
import com.dd.plist.NSNumber;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTBanner;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {

    /**
     * This is the message listeners receive for transport failures and for bodies that cannot be
     * decoded. It is not assigned in this class.
     */
    public static String kErrorWrongResponseFormat;


        /**
         * This is the callback for paged list queries. The three-argument form carries the success
         * code, whether more pages exist and the parsed items. The two-argument form carries a
         * failure code and a message that may be null.
         */
        public interface IQueryList {
            void onActionCompleted(int error_code, boolean next, ArrayList data);

            void onActionCompleted(int error_code, String mess);
        }

        /**
         * This reports the result of a record update. error_mess is null on success; otherwise it
         * holds the failure message.
         */
        public interface IUpdateRecordListener {

            void finishedUpdateRecord(MSRecord record, String error_mess);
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

        xHttpDownloader get_user_info = new xHttpDownloader(activity, req, new IDownloadDelegate() {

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

        get_user_info.mTag = mTag;
        VTDictionary request_info = new VTDictionary();
        VTMe me = Global.getMe();
        request_info.setValue(me, "me");
        request_info.setValue(rec, "orecord");
        request_info.setValue(orec, "mrecord");
        get_user_info.requestInfo = request_info;

        // method 1 = POST
        get_user_info.setMethod(1);
        get_user_info.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();
        // Global.getMe() and its Account must be non-null here. The account id is cast to int
        // before it is wrapped.
        data.setValue(new NSNumber((int) me.Account.getID()), "u_id");
        data.setValue(me.Account.Token, "token");
        data.setValue(new NSNumber(31), "type");
        // rec supplies only the id sent as r_id. Every editable field below (name, edit effect,
        // security, caption) is taken from orec.
        data.setValue(new NSNumber(rec.getID()), "r_id");
        data.setValue(orec.Name, "name");
        data.setValue(orec.EditEffect, "edit_effect");
        data.setValue(new NSNumber(orec.Security), "security");
        data.setValue(orec.Caption, "caption");

        setMyIDAndRequestType(-1, data);
        get_user_info.setEncodeBody(data.toJSON(), "utf-8");
        get_user_info.start();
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

        xHttpDownloader get_user_info = new xHttpDownloader(activity, req, new IDownloadDelegate() {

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


        get_user_info.mTag = mTag;
        VTDictionary request_info = new VTDictionary();
        VTMe me = Global.getMe();
        request_info.setValue(me, "me");
        request_info.setValue(record, "record");
        request_info.setValue(pin, "pin");
        get_user_info.requestInfo = request_info;

        get_user_info.setMethod(1);
        get_user_info.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();
        // Global.getMe() and its Account must be non-null here. The account id is cast to int
        // before it is wrapped.
        data.setValue(new NSNumber((int) me.Account.getID()), "u_id");
        data.setValue(me.Account.Token, "token");
        data.setValue(new NSNumber(37), "type");
        data.setValue(new NSNumber(record.getID()), "r_id");
        // The boolean is sent as 1 or 0. The original Boolean is kept in requestInfo so the
        // handler can apply it after success.
        data.setValue(new NSNumber(pin ? 1 : 0), "pin");

        setMyIDAndRequestType(-1, data);
        get_user_info.setEncodeBody(data.toJSON(), "utf-8");
        get_user_info.start();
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
                if (error_code == 1) {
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
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(6, data);
        data.setValueInt(filter, "filter");
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
    }

    /**
     * This fetches recommended records as request type 17, with no paging parameters. The response
     * goes through handleListRecords.
     */
    public static void recordRecommendCompletionHandler(Context context, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");

        VTDictionary data = new VTDictionary();

        setMyIDAndRequestType(17, data);
        setLocationAndDeviceInfo(data);

        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
    }

    /**
     * This fetches the replay records of a room as request type 44. The response goes through
     * handleListReplayRecords.
     */
    public static void getReplayCompletionHandler(Context context, VTRoom room, final IQueryList tag) {
        String req = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(44, data);
        data.setValueLong(room.getID(), "room_id");
        setLocationAndDeviceInfo(data);
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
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
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(-1, data);
        setLocationAndDeviceInfo(data);
        // The feed is paged by last_id rather than by an offset. The int is widened to long here.
        data.setValueLong(from, "last_id");
        data.setValueInt(1, "has_online");
        data.setValueInt(0, "os");
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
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
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(7, data);
        data.setValueLong(account.getID(), "user_id");
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
    }

    public static void recordListByUser2(Context context, VTAccount account, int offset, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(18, data);
        data.setValueLong(account.getID(), "user_id");
        data.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(data);
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
    }

    /**
     * This fetches records linked to ori_record, sent as semi_id, as request type 8.
     */
    public static void recordListBySemi(Context context, MSRecord ori_record, int offset, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(8, data);
        data.setValueLong(ori_record.getID(), "semi_id");
        data.setValueInt(filter, "filter");
        // The skip argument, not offset, is the value sent under "offset".
        data.setValueInt(skip, "offset");
        setLocationAndDeviceInfo(data);
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
    }

    /**
     * This fetches records for a song as request type 11, identified either by id or by source.
     */
    public static void recordListBySong(Context context, MSSong song, int offset, int skip, final IQueryList tag) {
        String req = Global.urlForRequest("Record.php");
        xHttpDownloader songFromDeezer = new xHttpDownloader(context, req, new IDownloadDelegate() {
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
        songFromDeezer.mTag = tag;
        songFromDeezer.setMethod(1);
        songFromDeezer.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(11, data);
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
        songFromDeezer.setEncodeBody(data.toString(), "utf-8");
        songFromDeezer.start();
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
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary request_info = new VTDictionary();
        VTDictionary data = new VTDictionary();
        download.requestInfo = request_info;
        setMyIDAndRequestType(9, data);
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
        get_songbook.setMethod(1);
        get_songbook.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        setMyIDAndRequestType(2, data);

        setLocationAndDeviceInfo(data);
        data.setValueLong(room.getID(), "room_id");
        get_songbook.setEncodeBody(data.toString(), "utf-8");
        get_songbook.start();
    }


}
