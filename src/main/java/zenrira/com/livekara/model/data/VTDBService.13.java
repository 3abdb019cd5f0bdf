package zenrira.com.livekara.model.data;
import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.common.subscription.Receip;
import zenrira.com.livekara.common.subscription.SubscriptionService;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.model.data.entity.LKPKBattle;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSSpecialMessage;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

// Service class that performs the server requests of the app's data layer: request starters
// and response handlers for special messages, VIP subscriptions, HV properties, ranking lists,
// and PK battles.
public class VTDBService {
    //region CONFIG

    public static String kErrorWrongResponseFormat;

    //endregion

    //region PROTOTYPES

    public interface IActionWithDataListener {
        /**
         * On success, data is the parsed result or null. Some handlers also use this callback for
         * server error codes, passing a VTError.
         */
        void onActionCompleted(final int responseCode, final Object data);
        /**
         * Used for transport failures and undecodable responses, and in some handlers for server
         * error codes with the server's Message text.
         */
        void onActionCompletedWithError(final int responseCode, final String message);
    }

    /**
     * List-query listener. noMore tells the caller whether to stop paging. The second overload
     * carries an error message.
     */
    public interface IQueryList {
        void onActionCompleted(final int responseCode, final boolean noMore, final ArrayList events);
        void onActionCompleted(final int responseCode, final String message);
    }

    //endregion

    //region SPECIAL MESSAGES

    static void handleSpecialMessageByID(xHttpBase agent, xDataOutput output, String error)
    {
        // This handler has no null check, so the caller must supply a non-null listener.
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;
        VTDictionary uploadData = (VTDictionary) agent.requestInfo;

        // Output is null both after a transport error and on the onError path. The error text is
        // dropped and replaced by kErrorWrongResponseFormat.
        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        // A body that does not decode to a JSON dictionary is reported the same way as a missing
        // one.
        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");

            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary res = root.objectForKeyAsDictionary("Result");

                MSSpecialMessage m = new MSSpecialMessage();
                m.setInfo(res);

                listener.onActionCompleted(code, m);
            }
            else{
                // Non-success codes forward the server's own Message text with its code.
                listener.onActionCompletedWithError(code, root.objectForKeyAsString("Message"));
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region HIGH VALUE PROPERTIES

    public static void hvPropertiesCompletionHandler(Context context, IActionWithDataListener mTag) {
        String path = Global.urlForRequest("Help.php");
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleHVProperties(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                // Any exception thrown while handling the response is printed and swallowed. In
                // that case the listener gets no callback at all.
                try {
                    handleHVProperties(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        // The listener travels with the downloader. The handler reads it back from agent.mTag and
        // casts it.
        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        // The request type code selects the server operation. The same path serves several
        // operations, as the room requests using 30, 31 and 32 show.
        setMyIDAndRequestType(3, uploadData);
        setLocationAndDeviceInfo(uploadData);
        // The body is serialized at this point, so every field, including location and device
        // info, must be added before this call.
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }

    static void handleHVProperties(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){

            int code = root.objectForKeyAsInt("Code");

            if(code == ENUM.VTResponseCodeSuccess){
                root.objectForKeyAsBoolean("Next");
                // Each entry of Result becomes one property, in server order. An empty array
                // yields an empty list.
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<LKHVProperty> newProperties = new ArrayList<>();
                for (VTDictionary info:arr){
                    LKHVProperty p = new LKHVProperty();
                    p.setInfo(info);
                    newProperties.add(p);
                }

                listener.onActionCompleted(code, newProperties);
            }
            else{
                String error_local = root.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, error_local);
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region SUBCRIPTION

    public static void saveSubscriptVip(Context context, boolean isSubscript, int type, int num, IActionWithDataListener mTag) {
        // The subscription save uses type 30 on the asset path. The PK battle save uses the same
        // code on the room path.
        String path = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleSaveSubscriptVip(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleSaveSubscriptVip(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValueInt(type, "subscript_type");
        requestInfo.setValueBool(isSubscript, "is_subscript");
        requestInfo.setValueInt(num,"diamonds");
        // Request parameters are kept on the downloader so the response handler can read them back
        // from agent.requestInfo.
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        VTMe me = Global.getMe();
        setMyIDAndRequestType(30, postData);
        postData.setValueBool(isSubscript, "is_subscript");
        postData.setValueInt(num, "diamonds");
        postData.setValueInt(type,"subscript_type");
        // Requires Global.getMe() to return a loaded account.
        postData.setValueInt(me.Account.GenderType(),"gender");

        // Store-backed subscription types carry the active receipt's expiry and transaction
        if (type >= 10 && type <= 14) {
            // Types 10 to 14 require an active receipt. A null activeReceip throws here, before
            // any request is sent.
            Receip validated = SubscriptionService.getInstance().activeReceip;
            long expireTs = validated.expiresDT;

            // The expiry date is sent only when the receipt carries a positive timestamp. Zero is
            // still stored on the account below.
            if (expireTs > 0) {
                String expireDate = xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(expireTs);
                postData.setValueString(expireDate, "expire_date");
            }

            postData.setValueLong(validated.originalTransactionId, "transaction_id");

            // The account is marked subscribed and saved before the server answers, and nothing
            // here rolls it back if the request later fails or returns an error code.
            me.Account.IsSubscripted = true;
            me.Account.SubscriptedType = type;
            me.Account.setSubscriptedExpire(expireTs);

            me.save();
        }

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleSaveSubscriptVip(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            VTMe me = Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary result  = root.objectForKeyAsDictionary("Result");
                if (result != null) {
                    me.Account.setInfo(result, false);
                    me.save();
                }

                // The event is posted only on success, after the account has been saved, so
                // subscribers read the updated account.
                EventBus.getDefault().post(new BusEventObject(42, null));
                listener.onActionCompleted(code, null);
            }
            else{
                // Server-side failures reach the listener through onActionCompleted with a VTError
                // as data, not through onActionCompletedWithError. Listeners must check the data
                // type.
                VTError error_local = VTError.errorWithINfo(root);
                listener.onActionCompleted(code, error_local);
            }
        }
        else{
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region HVProperty 

    public static void userDidUseHVProperty(Context context, int type, boolean IsRollback, IActionWithDataListener mTag) {
        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleUserDidUseHVProperty(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleUserDidUseHVProperty(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValueInt(type, "propertyType");
        requestInfo.setValueBool(IsRollback, "isRollback");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(110, postData);
        postData.setValueInt(type, "property_type");
        postData.setValueBool(IsRollback, "is_rollback");

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleUserDidUseHVProperty(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary)agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        // Unlike the special-message and HV-property handlers, this handler allows a null
        // listener. All callbacks are guarded.
        if (output == null) {
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            VTMe me = Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                VTDictionary result  = root.objectForKeyAsDictionary("Result");
                // A full Result object replaces the account data. Without it, only the single
                // property named in the request is updated from Property_Value.
                if (result != null) {
                    me.Account.setInfo(result, false);
                    me.save();
                }
                else{
                    // Property_Value is the new count for the property type named in the request.
                    int value = root.objectForKeyAsInt("Property_Value");
                    // The key must match the one set in userDidUseHVProperty ("propertyType"), not
                    // the posted key "property_type".
                    int type = ((VTDictionary)agent.requestInfo).objectForKeyAsInt("propertyType");
                    // Types outside 1 to 5 leave every property unchanged, but the diamond balance
                    // below may still be updated.
                    switch (type) {
                        case 1:
                            me.Account.setHV_FlyingMessages(value);
                            // Flying messages and room push turns also carry a free-use count from
                            // Property_Value_Frees.
                            me.Account.setFlyingMessage_Frees(root.objectForKeyAsInt("Property_Value_Frees"));

                            break;
                        case 2:
                            me.Account.setHV_FunnyEffects(value);
                            break;
                        case 3:
                            me.Account.setHV_CmhMessages(value);
                            break;
                        case 4:
                            me.Account.HV_SaveLivestream = value;
                            break;
                        case 5:
                            me.Account.setHV_PushTurnsInRoom(value);
                            me.Account.setPushTurnsInRoom_Frees(root.objectForKeyAsInt("Property_Value_Frees"));

                            break;
                    }

                    // Diamonds are overwritten only when the server returns them, so a missing key
                    // keeps the local balance.
                    if(root.hasObject("My_Diamonds")) {
                        me.Account.Diamonds = root.objectForKeyAsDouble("My_Diamonds");
                    }
                }

                // Saved in both branches, so partial and full updates both persist.
                me.save();
                if (listener != null)
                    listener.onActionCompleted(code, null);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region BXH PK

    public static void getBxhUsersByPk(Context context, int offset, IActionWithDataListener mTag) {

        String path = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleGetBxhUsersByPk(agent, null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleGetBxhUsersByPk(agent, output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        // The offset is kept in requestInfo as well as the body, so the response can be tied to
        // the page it answers.
        requestInfo.setValueInt(offset, "offset");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(60, postData);
        postData.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleGetBxhUsersByPk(xHttpBase agent, xDataOutput output, String error)
    {
        VTDictionary requestInfo = (VTDictionary) agent.requestInfo;
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            Global.getMe();
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                root.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<VTAccount> newState = new ArrayList<>();
                // Each Result entry becomes one VTAccount, in server order, for the ranking list.
                for (VTDictionary info:arr){
                    VTAccount acc = new VTAccount();
                    acc.setInfo(info);
                    newState.add(acc);
                }

                listener.onActionCompleted(code, newState);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    //endregion

    //region PK BATTLE

    public static void roomSavePKBattle(Context context, LKPKBattle battle, IActionWithDataListener mTag) {
        // A null battle is rejected locally without a request. Here mTag must be non-null, since
        // it is called directly.
        if (battle == null){
            mTag.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, context.getString(R.string.pk_empty_battle));
            return;
        }

        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleRoomSaveBattle(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleRoomSaveBattle(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary requestInfo = new VTDictionary();
        // The same battle instance is stored so the handler can update its room and winner in
        // place.
        requestInfo.setValue(battle, "pk");
        downloader.requestInfo = requestInfo;

        VTDictionary postData = new VTDictionary();
        VTMe me = Global.getMe();

        setMyIDAndRequestType(30, postData);
        postData.setValueLong(me.Account.getID(), "u_id");
        // battle.room, user1 and user2 must all be non-null. Only pains is optional.
        postData.setValueLong(battle.room.getID(), "room_id");
        postData.setValueLong(battle.user1.getID(), "user_1_id");
        postData.setValueInt(battle.userPoint1, "user_1_point");
        postData.setValueLong(battle.user2.getID(), "user_2_id");
        postData.setValueInt(battle.userPoint2, "user_2_point");
        postData.setValueLong(battle.winnerID, "winner_id");
        // Without pains, all four pain fields are left out of the body.
        if (battle.pains != null) {
            postData.setValueLong(battle.pains.getID(), "pain_id");
            postData.setValueString(battle.pains.Pains(), "pain_title");
            postData.setValueInt(battle.pains.Type(), "pain_type");
            postData.setValueBool(battle.pains.IsSelfie(), "pain_is_selfie");
        }

        setLocationAndDeviceInfo(postData);
        downloader.setEncodeBody(postData.toString(), "utf-8");

        downloader.start();
    }

    static void handleRoomSaveBattle(xHttpBase agent, xDataOutput output, String error)
    {
        LKPKBattle battle = (LKPKBattle) ((VTDictionary) agent.requestInfo).getObject("pk");
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){

                // The count is written into the room object held by the battle, so every holder of
                // that room sees the new value.
                battle.room.setPKCount(root.objectForKeyAsInt("PK_Count"));
                // When the battle has no winner, only the room count is updated.
                if (battle.Winner() != null) {
                    battle.Winner().setPKWon(root.objectForKeyAsInt("PK_Won"));
                }

                listener.onActionCompleted(code, battle);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void roomGetPKPains(Context context, IActionWithDataListener mTag) {
        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleRoomGetPKPains(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleRoomGetPKPains(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(31, uploadData);
        setLocationAndDeviceInfo(uploadData);
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }

    static void handleRoomGetPKPains(xHttpBase agent, xDataOutput output, String error)
    {
        IActionWithDataListener listener = (IActionWithDataListener) agent.mTag;

        if (output == null){
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary root = Global.toDecodedJSON(output);
        if (root != null){
            int code = root.objectForKeyAsInt("Code");
            if(code == ENUM.VTResponseCodeSuccess){
                ArrayList<VTDictionary> arr = root.getArrayDictionary("Result");
                ArrayList<LKPKPains> newArray = new ArrayList<>();
                for (VTDictionary info:arr){
                    LKPKPains p = new LKPKPains();
                    p.setInfo(info);
                    newArray.add(p);
                }

                // The list is cached globally before the listener runs, so the listener can
                // already read it from Global.
                Global.setDefinedPains(newArray);
                listener.onActionCompleted(code, newArray);
            }
            else{
                VTError error_local = VTError.errorWithINfo(root);
                if (listener != null)
                    listener.onActionCompleted(code, error_local);
            }
        }
        else{
            if (listener != null)
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * mTag here is an IQueryList, not an IActionWithDataListener. handleSearchRoom receives it
     * through agent.mTag.
     */
    public static void roomPKList(Context context, int offset, IQueryList mTag) {
        String path = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader downloader = new xHttpDownloader(context, path, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase agent, String error) {
                handleSearchRoom(agent,  null, error);
            }

            @Override
            public void onDone(xHttpBase agent, xDataOutput output) {
                try {
                    handleSearchRoom(agent,  output, null);
                }
                catch (Throwable e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onProgress(xHttpBase agent, int done, int total) {

            }
        });

        downloader.mTag = mTag;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary uploadData = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(32, uploadData);
        // The offset pages through the list. The caller advances it between requests.
        uploadData.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(uploadData);
        downloader.setEncodeBody(uploadData.toString(), "utf-8");

        downloader.start();
    }

    //endregion

}
