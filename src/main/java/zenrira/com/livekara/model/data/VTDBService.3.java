package zenrira.com.livekara.model.data;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import timber.log.Timber;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTFollow;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPayment;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static request helpers. Each call sends a JSON body, keeps its listener in mTag and any data the
 * handler needs in requestInfo, and reads both back when the download ends. A transport error
 * reaches the same handler with null data.
 */
public class VTDBService
{
    /**
     * Message given to listeners whenever no body arrives or the body does not decode to JSON. The
     * transport's own error text is never forwarded.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * Success delivers a result object through onActionCompleted. Server errors carry the server's
     * Code and Message through onActionCompletedWithError.
     */
    public interface IActionWithDataListener
    {
        void onActionCompleted(int resultCode, Object param);
        void onActionCompletedWithError(int resultCode, String message);
    }

    public interface IActionListener
    {
        void onActionCompleted(int resultCode, String message);
    }

    /**
     * The list overload signals success with the parsed page and whether more follows. The message
     * overload carries failures.
     */
    public interface IQueryList
    {
        void onActionCompleted(int resultCode, String message);
        /**
         * arrayList can be null when the results are stored elsewhere, as in
         * handleGetLikedRecords.
         */
        void onActionCompleted(int resultCode, boolean hasNext, ArrayList arrayList);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// ROOM
    //////////////////////////////////////////////////////////////////////////////
    static void handleByIdRoom(xHttpBase connection, xDataOutput data, String err)
    {
        IActionWithDataListener delegate = (IActionWithDataListener)connection.mTag;
        // Without a listener the response is dropped and the room is left as it was.
        if (delegate == null) return;

        if (data == null)
        {
            // Reports through onActionCompleted, not onActionCompletedWithError, and passes the
            // error text as the param object. Listeners must check the code before casting param.
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTRoom room = (VTRoom)connection.requestInfo;
                VTDictionary result = dic.objectForKeyAsDictionary("Result");

                // The caller's own VTRoom is updated in place and handed back. Without a Result it
                // is returned unchanged.
                if (result != null) room.setInfo(result);

                delegate.onActionCompleted(code, room);
            }
            else
            {
                VTRoom room = (VTRoom)connection.requestInfo;
                // On a failed lookup a room in State 1 is moved to State 2. The error is reported
                // with code 2 whatever Code the server returned.
                if (room != null && room.State == 1) room.State = 2;

                delegate.onActionCompletedWithError(2, dic.objectForKeyAsString("Message"));
            }
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    ////////////////////////////////////////////////////////////////////////
    /////// DIAMONDS
    ////////////////////////////////////////////////////////////////////////

    public static void savePurchasedDiamondsAndroid(Context context, VTPayment payment, String encodeOrderId, Purchase purchase, IActionWithDataListener delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                handleBuyDiamondResponse(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                handleBuyDiamondResponse(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();

        // Global.getMe().Account must be set here, because the id comes from the current user
        // rather than from payment.
        dic.setValueLong(Global.getMe().Account.getID(), "u_id");
        dic.setValueInt(payment.Diamonds, "diamonds");
        dic.setValueString(payment.TransID, "trans_id");
        dic.setValueInt(payment.PaymentType, "p_type");
        dic.setValueDouble(payment.Value, "value");
        dic.setValueString(encodeOrderId, "receipt-data");
        // The billing library's original purchase JSON is sent alongside the encoded order id.
        dic.setValueString(purchase.getOriginalJson(), "product");

        setMyIDAndRequestType(17, dic);
        setLocationAndDeviceInfo(dic);

        dic.setValue(1, "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    private static void handleBuyDiamondResponse(xHttpBase connection, xDataOutput data, String err)
    {
        IActionWithDataListener delegate = (IActionWithDataListener)connection.mTag;
        // Without a listener the whole response is dropped, including the balance update below.
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // The balance is replaced with the server's total rather than increased by
                // payment.Diamonds. It is saved before the listener runs, so the listener sees the
                // stored value.
                Global.getMe().Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");
                Global.getMe().save();

                delegate.onActionCompleted(code, true);

                //// Save reward for buying diamonds
                VTActivityReward reward = Global.getMe().myRewardByActivityType(1209);
                saveActivityReward(connection.getContext(), reward, null, new IActionWithDataListener()
                {
                    @Override
                    public void onActionCompleted(int resultCode, Object param)
                    {
                        Timber.d("saveActivityReward success");
                    }

                    @Override
                    public void onActionCompletedWithError(int resultCode, String message)
                    {
                        Timber.d("saveActivityReward failed");
                    }
                });
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// FOLLOW
    //////////////////////////////////////////////////////////////////////////////
    public static void getFollower(Context context, VTAccount user, long lastKey, IQueryList delegate)
    {
        // The type value 5 selects followers and 6 selects following on the same endpoint.
        getFollow(context, user, lastKey, delegate, 5);
    }

    public static void getFollowing(Context context, VTAccount user, long lastKey, IQueryList delegate)
    {
        getFollow(context, user, lastKey, delegate, 6);
    }

    public static void getFollow(Context context, VTAccount user, long lastKey, IQueryList delegate, int type)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleGetFollow(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleGetFollow(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.requestInfo = user;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();

        // With a user given, only that id is sent. Without one, the current user's id and token
        // are sent. lastKey is the paging key in both cases.
        if (user != null)
        {
            dic.setValueLong(user.getID(), "u_id");
            dic.setValueLong(lastKey, "last_id");
        }
        else
        {
            VTAccount me = Global.getMe().Account;
            dic.setValueLong(me.getID(), "u_id");
            dic.setValueLong(lastKey, "last_id");
            dic.setValue(me.Token, "token");
        }

        dic.setValueInt(type, "type");
        dic.setValueInt(Global.currentVersion(), "version");
        dic.setValue(Global.os(), "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleGetFollow(xHttpBase connection, xDataOutput data, String err)
    {
        IQueryList delegate = (IQueryList) connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> array = dic.getArrayDictionary("List");
                boolean hasNext = dic.objectForKeyAsBoolean("Next");
                ArrayList<VTFollow> followers = new ArrayList<>();

                // Each entry becomes a VTFollow in response order. This page is read from "List",
                // unlike the "Result" key of the other list responses.
                for (VTDictionary dic1 : array)
                {
                    VTFollow follow = new VTFollow();
                    follow.setInfo(dic1);
                    followers.add(follow);
                }

                delegate.onActionCompleted(code, hasNext, followers);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// LIKE
    //////////////////////////////////////////////////////////////////////////////

    public static void getLikedRecords(Context context, int offset, IQueryList delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleGetLikedRecords(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleGetLikedRecords(connection, data, null);
            }
        });

        connection.mTag = delegate;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();
        dic.setValueInt(offset, "offset");
        dic.setValueLong(Global.getMe().Account.getID(), "u_id");

        setMyIDAndRequestType(7, dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleGetLikedRecords(xHttpBase connection, xDataOutput data, String err)
    {
        IQueryList delegate = (IQueryList)connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                ArrayList<VTDictionary> array = dic.getArrayDictionary("Result");
                boolean hasNext = dic.objectForKeyAsBoolean("Next");

                // The local liked set is emptied and refilled from this response alone, so after
                // each call it holds only the entries of the page just fetched. The entries go to
                // Global.getMe() and the listener receives a null list.
                Global.getMe().clearLikedList();
                for (VTDictionary dic1 : array)
                {
                    int type = dic1.objectForKeyAsInt("Entity_Type");
                    long like_id = dic1.objectForKeyAsLong(VTBaseModel.kID);

                    // only entity type 2 counts as not a record
                    boolean isRecord = true;

                    // Any Entity_Type other than 1 or 2 keeps the default and is stored as a
                    // record.
                    switch (type)
                    {
                        case 1:
                            isRecord = true;
                            break;

                        case 2:
                            isRecord = false;
                            break;
                    }

                    Global.getMe().addLikedRecord(like_id, isRecord);
                }

                delegate.onActionCompleted(code, hasNext, null);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    public static void recordLike(Context context, MSRecord record, boolean isLike, IActionListener delegate)
    {
        String endPoint = "Record.php";
        String urlString = Global.urlForRequest(endPoint);
        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleLikeRecords(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                VTDBService.handleLikeRecords(connection, data, null);
            }
        });

        connection.mTag = delegate;

        VTDictionary info = new VTDictionary();
        info.setValue(record, "record");
        info.setValueBool(isLike, "is_like");
        // The handler reads the record and flag back from here to update local state. It does not
        // take them from the response.
        connection.requestInfo = info;

        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary dic = new VTDictionary();
        dic.setValueLong(record.getID(), "r_id");

        // entry_type 1 marks a live room record and 0 any other record. Request types 14 and 15
        // below select like and unlike.
        if (record instanceof LKLiveroomRecord)
        {
            dic.setValueInt(1, "entry_type");
        }
        else dic.setValueInt(0, "entry_type");

        if (isLike)
        {
            setMyIDAndRequestType(14, dic);
        }
        else setMyIDAndRequestType(15, dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in recordLike, holding "record" and "is_like".
     */
    static void handleLikeRecords(xHttpBase connection, xDataOutput data, String err)
    {
        IActionListener delegate = (IActionListener)connection.mTag;
        if (delegate == null) return;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTDictionary info = (VTDictionary)connection.requestInfo;

                MSRecord record = (MSRecord)info.getObject("record");
                boolean isLike = info.objectForKeyAsBoolean("is_like");

                boolean isRecord = !(record instanceof LKLiveroomRecord);
                // Live room records are kept apart from ordinary records in the local like state,
                // matching the entry_type sent in recordLike.
                Global.getMe().didLike(record, isLike, isRecord);

                // Runs after didLike so the count follows the like state just stored rather than
                // the requested flag. A count of 10 becomes 11 when the record ends up liked and 9
                // when it ends up unliked.
                if (Global.getMe().isLike(record))
                {
                    record.CountLiked += 1;
                }
                else record.CountLiked -= 1;

                delegate.onActionCompleted(code, null);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// ACTIVITY POST
    //////////////////////////////////////////////////////////////////////////////
    public static void postActivity(Context context, VTMe author, int type, VTBaseModel object, IActionWithDataListener delegate)
    {
        String endPoint = "Post.php";
        String urlString = Global.urlForRequest(endPoint);

        // Returns before any request is built, so the listener is never called in this case.
        if (type == 2 && object.getID() == Global.getMe().Account.getID())
        {
            /// skip when the object is the current user
            return;
        }

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handlePostActivity(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                // Exceptions from the handler, including any thrown by the listener, are printed
                // and swallowed here. The onError path has no such guard.
                try
                {
                    VTDBService.handlePostActivity(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();
        info.setValue(author, "me");
        info.setValueInt(type, "type");
        info.setValue(object, "object");
        connection.requestInfo = info;

        dic.setValueLong(author.Account.getID(), "u_id");
        dic.setValueString(author.Account.Token, "token");

        dic.setValueInt(type, "type");
        dic.setValueLong(object.getID(), "o_id");
        dic.setValueString(Global.getCurrentLanguageCode(), "l_code");
        dic.setValue(1, "os");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in postActivity, holding "me", "type" and "object".
     */
    static void handlePostActivity(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        VTMe author = (VTMe)info.getObject("me");
        int type = info.getValueInt("type", 0);
        VTBaseModel object = (VTBaseModel)info.getObject("object");

        IActionWithDataListener delegate = (IActionWithDataListener) connection.mTag;

        if (data == null)
        {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // The post type doubles as the activity type for the reward lookup. The reward is
                // saved only when one exists, and its outcome is ignored.
                VTActivityReward reward = Global.getMe().myRewardByActivityType(type);
                if (reward != null)
                {
                    saveActivityReward(connection.getContext(), reward, object, new IActionWithDataListener()
                    {
                        @Override
                        public void onActionCompleted(int resultCode, Object param)
                        {

                        }

                        @Override
                        public void onActionCompletedWithError(int resultCode, String message)
                        {

                        }
                    });
                }

                // Local state is updated after the reward request starts and before the listener
                // gets the posted object.
                Global.getMe().onPostActivityResult(type, object, null);

                delegate.onActionCompleted(code, object);
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    //////////////////////////////////////////////////////////////////////////////
    //// BLOCK
    //////////////////////////////////////////////////////////////////////////////
    public static void blockUser(Context context, boolean block, VTAccount user, IActionWithDataListener delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestBlock);

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleBlockUser(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                try
                {
                    VTDBService.handleBlockUser(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();

        info.setValue(user, "user");
        info.setValueBool(block, "is_blocked");
        connection.requestInfo = info;

        // Request type 1 blocks or unblocks according to is_block. blockList uses type 2 against
        // the same endpoint.
        setMyIDAndRequestType(1, dic);

        dic.setValueLong(user.getID(), "blocked_id");
        dic.setValueBool(block, "is_block");
        setLocationAndDeviceInfo(dic);

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    /**
     * requestInfo must be the dictionary built in blockUser, holding "user" and "is_blocked".
     */
    static void handleBlockUser(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        IActionWithDataListener delegate = (IActionWithDataListener) connection.mTag;

        if (data == null)
        {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                VTAccount user = (VTAccount) info.getObject("user");
                // The blocked flag comes from the request, not from the response. Blocking also
                // drops the local follow, while unblocking leaves follow state alone.
                user.IsBlocked = info.getValueBool("is_blocked", false);
                if (user.IsBlocked)
                {
                    Global.getMe().setUnFollow(user);
                }

                // The listener receives the same VTAccount instance the caller passed to
                // blockUser.
                delegate.onActionCompleted(code, user);
            }
            else delegate.onActionCompletedWithError(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    public static void blockList(Context context, int offset, IQueryList delegate)
    {
        String urlString = Global.urlForRequest(ENUM.kRequestBlock);

        xHttpDownloader connection = new xHttpDownloader(context, urlString, new IDownloadDelegate()
        {
            @Override
            public void onError(xHttpBase connection, String err)
            {
                VTDBService.handleBlockList(connection, null, err);
            }

            @Override
            public void onProgress(xHttpBase connection, int done, int total)
            {

            }

            @Override
            public void onDone(xHttpBase connection, xDataOutput data)
            {
                try
                {
                    VTDBService.handleBlockList(connection, data, null);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        });

        connection.mTag = delegate;
        connection.setMethod(1);
        connection.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary dic = new VTDictionary();

        connection.requestInfo = info;

        setMyIDAndRequestType(2, dic);
        setLocationAndDeviceInfo(dic);

        // offset is the paging position, and the caller advances it between pages.
        dic.setValueInt(offset, "offset");

        connection.setEncodeBody(dic.toString(), "utf-8");
        connection.start();
    }

    static void handleBlockList(xHttpBase connection, xDataOutput data, String err)
    {
        VTDictionary info = (VTDictionary)connection.requestInfo;

        IQueryList delegate = (IQueryList)connection.mTag;

        if (data == null)
        {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(data);

        if (dic != null)
        {
            int code = dic.objectForKeyAsInt("Code");

            if (code == ENUM.VTResponseCodeSuccess)
            {
                // A missing Next key is read as no further page.
                boolean hasNext = dic.getValueBool("Next", false);

                ArrayList<VTDictionary> array = dic.getArrayDictionary("Result");
                ArrayList<VTAccount> users = new ArrayList<>();

                for (VTDictionary dic1 : array)
                {
                    VTAccount user = new VTAccount();
                    user.setInfo(dic1);
                    users.add(user);
                }

                delegate.onActionCompleted(code, hasNext, users);
            }
            else delegate.onActionCompleted(code, dic.objectForKeyAsString("Message"));
        }
        else delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }
}
