package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;
import com.dd.plist.NSNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static request helpers. Each one sends a POST with a JSON body, puts the caller's listener in
 * mTag and the request context in requestInfo. The matching handler casts both back, so what a
 * request stores there must match the types its handler casts to.
 */
public class VTDBService {
    public interface IActionListener {
        /**
         * The handlers shown pass a null message on success. On failure they pass the server's
         * text or kErrorWrongResponseFormat.
         */
        public void onActionCompleted(int code, String message);
    }
    public interface IActionWithDataListener {
        /**
         * On success, data is whatever the handler extracted from the response, such as the
         * "Result" dictionary.
         */
        public void onActionCompleted(int code, Object data);
        public void onActionCompletedWithError(int code, String error);
    }

    /**
     * Reported both when the transport fails and when the body cannot be decoded. Callers cannot
     * tell those two cases apart from the code alone. Nothing in this class assigns it.
     */
    public static String kErrorWrongResponseFormat;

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
        downloader.setMethod(1);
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
        setMyIDAndRequestType(23, dictionary);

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
        downloader.setMethod(1);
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
        setMyIDAndRequestType(21, dictionary);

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
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dictionary = new VTDictionary();
        setMyIDAndRequestType(22, dictionary);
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
                delegate.onActionCompletedWithError(0, null);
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
                        // Success here is the literal code 1, and the delegate receives the
                        // "Result" dictionary as data.
                        if (code == 1) {
                            delegate.onActionCompleted(code, dic.objectForKeyAsDictionary("Result"));
                        }
                        else {
                            delegate.onActionCompletedWithError(0, null);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        xHttpDownloader downloader = new xHttpDownloader(context, url, downloadDelegate);
        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();
        dictionary.setValue(new NSNumber(19), "type");
        setMyIDAndRequestType(0, dictionary);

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

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(record.getID()), "r_id");
        dictionary.setValue(new NSNumber(4), "type");
        dictionary.setValue(new NSNumber(fromRoot.getID()), "last_id");
        dictionary.setValue(new NSNumber(me.Account.getID()), "u_id");

        setMyIDAndRequestType(4, dictionary);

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
            if (code == 1) {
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

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(record.getID()), "r_id");
        dictionary.setValueLong(parentComment.getID(), "parent_id");
        dictionary.setValueLong(fromRoot.getID(), "last_id");

        setMyIDAndRequestType(5, dictionary);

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

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json"); //Content-Type

        VTDictionary dictionary = new VTDictionary();

        VTMe me = Global.getMe();
        dictionary.setValue(new NSNumber(me.Account.getID()), "u_id");
        dictionary.setValue(me.Account.Token, "token");
        dictionary.setValue(new NSNumber(record.getID()), "o_id");
        dictionary.setValue(new NSNumber(comment.getID()), "c_id");
        setMyIDAndRequestType(3, dictionary);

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
        // handleSimpleAction receives this IActionWithDataListener through mTag, as in the other
        // helpers.
        downloader.mTag = delegate;
        List<VTBaseModel> info = Arrays.asList(record, parentComment);
        downloader.requestInfo = info;

        downloader.setMethod(1);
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
        setMyIDAndRequestType(2, dictionary);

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

        downloader.setMethod(1);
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


        setMyIDAndRequestType(1, dictionary);

        downloader.setEncodeBody(dictionary.toJSON(), "utf-8");
        downloader.start();
    }
}
