package zenrira.com.livekara.model.data;
import android.content.Context;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {
    /**
     * This is the message sent to listeners when there is no response or it cannot be decoded as
     * JSON. It is static and not final, so it stays null until it is assigned.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * This is the callback for paged song lists. The String overload reports failures. The list
     * overload reports success, with IsNext saying whether more results follow.
     */
    public interface IQueryList {
        void onActionCompleted(int code, String  strError);
        void onActionCompleted(int code, boolean IsNext, ArrayList objlist);
    }

    /**
     * The data callback is used for both results and status flags. What data holds depends on the
     * request.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(int code, Object data);
        void onActionCompletedWithError(int code, String  strError);
    }

    public interface IActionListener {
        void onActionCompleted(int code, String  strError);
    }

    /**
     * Shared handler for every song list request. It casts mTag back to IQueryList, so the
     * downloader's tag must hold that type. If there is no listener, the result is dropped without
     * notice.
     */
    static void handleListSong(xHttpBase o, xDataOutput response, String  error){
        IQueryList caller= (IQueryList)o.mTag;
        if (caller == null) return;
        // A null response means the download failed. The error text from onError is not passed on;
        // the listener always gets kErrorWrongResponseFormat.
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode == ENUM.VTResponseCodeSuccess){
                // If "Next" is absent, this is read as false, meaning no further page.
                boolean IsNext=responseJ.getValueBool("Next",false);
                ArrayList<VTDictionary> arrSongJ = responseJ.getArrayDictionary("List");
                ArrayList<MSSong>       arrSong=new ArrayList<>();
                // Each entry in "List" becomes one MSSong, keeping the server's order.
                for(VTDictionary d:arrSongJ){
                    MSSong s=new MSSong();
                    s.setInfo(d);
                    arrSong.add(s);
                }
                caller.onActionCompleted(actCode,IsNext,arrSong);
            } else
                caller.onActionCompleted(actCode, responseJ.objectForKeyAsString("Message"));
        } else
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 10 to Search.php.
     */
    public static void searchSongMp3(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        searchSong(context,10,strKey,offset,option,listener);
    }

    /**
     * Sends request type 11, the same type that searchSongYT uses.
     */
    public static void searchSongYoutube(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        searchSong(context, 11,strKey,offset,option,listener);
    }

    /**
     * The listener travels in mTag, so the static handler can reach it without a captured
     * reference.
     */
    public static void searchSong(Context context, int requestCode,final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        // Each handler casts mTag to a specific listener interface, so the tag must match the
        // handler that the delegate calls.
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(requestCode, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        postDataJ.setValueString(strKey, "key");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 20 to Search.php, with the same fields as searchSong.
     */
    public static void searchSongSemi(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(20, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        postDataJ.setValueString(strKey, "key");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 31 to Song.php. There is no search key, only paging by offset and option.
     */
    public static void songSemiPopular(Context context, final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(31, postDataJ);
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 11 with the same fields as searchSong. Only the order in which the keys
     * are set differs.
     */
    public static void searchSongYT(Context context, final String strKey,final int offset,final int option, final IQueryList listener) {
        String url = Global.urlForRequest("Search.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleListSong(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleListSong(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(11, postDataJ);
        postDataJ.setValueString(strKey, "key");
        postDataJ.setValueInt(offset, "offset");
        postDataJ.setValueInt(option, "option");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 30. The delegate ignores done, error and progress, so no outcome is
     * reported back.
     */
    public static void songSemiDidUse(Context context, MSSong song, final IActionListener listener) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) { }
            @Override public void onError(xHttpBase o, String e) { }
            @Override public void onProgress(xHttpBase o, int offset, int total) { }
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(30, postDataJ);
        // s_ids is a list, even though it always holds exactly one song id.
        ArrayList<Long> arrIDs=new ArrayList<>();
        arrIDs.add(song.getID());
        postDataJ.setValue(arrIDs, "s_ids");
        setLocationAndDeviceInfo(postDataJ);

        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }

    /**
     * Sends request type 7. room must not be null, because its id is read when the body is built.
     */
    public static void roomRenewalManually(Context context, VTRoom room , final int diamondsRenewal ,  final IActionWithDataListener listener) {
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomRenewalManually(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomRenewalManually(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        // The room object rides along in requestInfo, so the handler can update that same instance
        // in place once the server replies.
        httpJDownloader.requestInfo=requestInfoJ;
        setMyIDAndRequestType(7, postDataJ);
        postDataJ.setValueLong(room.getID(),"room_id");
        postDataJ.setValueInt( diamondsRenewal, "diamonds_renewal");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, the room is refilled from "Result" and its user is set to the signed-in account
     * before the listener is told.
     */
    private static void handleRoomRenewalManually(xHttpBase o, xDataOutput response, String  error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        VTMe me= Global.getMe();
        // My_Diamonds is applied whenever the response carries it, before Code is checked, so the
        // stored balance is refreshed and saved even when the renewal itself fails.
        if (responseJ != null && responseJ.hasObject("My_Diamonds")){
            me.Account.Diamonds=responseJ.objectForKeyAsDouble("My_Diamonds");
            me.save();
        }
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                VTDictionary requestInfoJ= (VTDictionary)o.requestInfo;
                VTRoom room=(VTRoom)requestInfoJ.getObject("room");
                room.setInfo( responseJ.objectForKeyAsDictionary("Result") );
                room.setUser(me.Account);
                caller.onActionCompleted(actCode, false);
            } else if (actCode==ENUM.MSDBResponseCodeNotEnoughDiamonds ){
                caller.onActionCompleted(actCode, true);
            } else{
                caller.onActionCompletedWithError(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 18, carrying the full mod list and also the differences from the current
     * mods.
     */
    public static void setMods(Context context, VTRoom room , final ArrayList<Long> arrayIdMods ,  final IActionListener listener) {
        // A null room is rejected before any request. The listener is called synchronously with a
        // localized message.
        if (room==null){
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon,context.getString(R.string.error_invalid_set_room_mods));
            return;
        }
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomSetMods(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomSetMods(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");
        VTDictionary postDataJ = new VTDictionary();

        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        httpJDownloader.requestInfo=requestInfoJ;

        setMyIDAndRequestType(18, postDataJ);
        postDataJ.setValueString(Global.getMe().Account.Username,"u_name");
        postDataJ.setValueLong(room.getID(),"room_id");
        postDataJ.setValueString(room.Name,"room_name");
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON(arrayIdMods), "mod_ids");

        // ids in the requested list that are not mods yet
        ArrayList<Long> arrayNewMods=new ArrayList<>();
        VTMe me= Global.getMe();
        // The new and removed lists are worked out against the signed-in account's MyRoom.ModIds,
        // not against the room passed in. The room argument only supplies room_id and room_name.
        for(long modId:arrayIdMods){
            boolean found=false;
            for(Long idMod: me.Account.MyRoom.ModIds){
                // modId is a primitive long, so idMod is unboxed and the two are compared by
                // value, not by Long reference.
                if (modId==idMod){
                    found=true; break;
                }
            }
            if (!found) arrayNewMods.add(modId);
        }
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON(arrayNewMods),"new_ids");
        // current mods missing from the requested list
        ArrayList<Long> arrayUnmods=new ArrayList<>();
        for(Long idMod: me.Account.MyRoom.ModIds){
            boolean found=false;
            for(long modId:arrayIdMods){
                if (modId==idMod){
                    found=true; break;
                }
            }
            if (!found) arrayUnmods.add(idMod);
        }
        // For example, if ModIds is {1, 2} and arrayIdMods is {2, 3}, then mod_ids is [2, 3],
        // new_ids is [3] and unmod_ids is [1]. A duplicate id in arrayIdMods that is not yet a mod
        // appears twice in new_ids.
        postDataJ.setValue(VTDictionary.arrayJavaToJArrayJSON( arrayUnmods), "unmod_ids");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    private static void handleRoomSetMods(xHttpBase o, xDataOutput response, String  error){
        IActionListener caller= (IActionListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        Global.getMe();
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                // The listener gets a null message on success. The stored room is read only after
                // the callback returns.
                caller.onActionCompleted(actCode,null);
                VTDictionary requestInfoJ= (VTDictionary)o.requestInfo;
                VTRoom r=(VTRoom)requestInfoJ.getObject("room");
            } else{
                caller.onActionCompleted(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
    }


    /**
     * Sends request type 19. The reply's "Result" array is turned into VTAccount objects.
     */
    public static void roomGetMods(Context context, final VTRoom room,   final IActionWithDataListener listener) {
        String url = Global.urlForRequest(ENUM.kRequestRoom);
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase o, xDataOutput response) {
                handleRoomGetMods(o,response,null);
            }

            @Override
            public void onError(xHttpBase o, String e) {
                handleRoomGetMods(o,null,e);
            }

            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        VTDictionary requestInfoJ= new VTDictionary();
        requestInfoJ.setValue(room,"room");
        httpJDownloader.requestInfo=requestInfoJ;

        setMyIDAndRequestType(19, postDataJ);
        postDataJ.setValueLong(room.getID(),"room_id");
        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, data is an ArrayList of VTAccount in the server's order. The list is empty when
     * "Result" is empty.
     */
    private static void handleRoomGetMods(xHttpBase o, xDataOutput response, String  error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon,kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ=Global.toDecodedJSON(response);
        Global.getMe();
        if (responseJ != null){
            int actCode =  responseJ.objectForKeyAsInt("Code");
            if (actCode==ENUM.VTResponseCodeSuccess){
                ArrayList<VTAccount> arrAccount = new ArrayList<>();
                ArrayList<VTDictionary> v=responseJ.getArrayDictionary("Result");
                for(VTDictionary jAccount:v){
                    VTAccount account=new VTAccount();
                    account.setInfo(jAccount);
                    arrAccount.add(account);
                }
                caller.onActionCompleted(actCode, arrAccount);
            } else{
                caller.onActionCompletedWithError(actCode, responseJ.objectForKeyAsString("Message"));
            }
        } else
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon  , kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 1. The request needs only the caller id and the device fields.
     */
    public static void effectGetAll(Context context, final IActionWithDataListener listener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleEffectGetAll(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleEffectGetAll(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(1, postDataJ);
        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * On success, data is an ArrayList of VTEffect built from "Result".
     */
    private static void handleEffectGetAll(xHttpBase o, xDataOutput response, String error){
        IActionWithDataListener caller= (IActionWithDataListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ= Global.toDecodedJSON(response);
        if (responseJ!=null) {
            int actionCode = responseJ.objectForKeyAsInt("Code");
            if (actionCode == ENUM.VTResponseCodeSuccess){
                ArrayList<VTEffect> arrEffect= new ArrayList<>();
                ArrayList<VTDictionary> listEffectJ= responseJ.getArrayDictionary("Result");
                for(VTDictionary lEftectJ:listEffectJ){
                    VTEffect e=new VTEffect();
                    e.setInfo(lEftectJ);
                    arrEffect.add(e);
                }
                caller.onActionCompleted(actionCode, arrEffect);
            }
            else caller.onActionCompletedWithError(actionCode, responseJ.objectForKeyAsString("Message"));
        } else caller.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * Sends request type 2. The diamonds value sent is the price chosen here, not one supplied by
     * the server.
     */
    public static void effectSubscript(Context context, VTEffectSubscripted subscriptedEffect, final IActionListener listener) {
        VTMe me=Global.getMe();
        // The price depends on SubscriptedType: 2 uses DiamondsM, 3 uses DiamondsY, and any other
        // value falls back to DiamondsW.
        float diamondsOfEffect =  subscriptedEffect.Effect.DiamondsW;
        if (subscriptedEffect.SubscriptedType== 2) diamondsOfEffect=subscriptedEffect.Effect.DiamondsM;
        else if (subscriptedEffect.SubscriptedType== 3) diamondsOfEffect=subscriptedEffect.Effect.DiamondsY;
        // This checks the cached local balance before any request is made. If it is too low, the
        // listener is called synchronously with NotEnoughDiamonds and nothing is sent.
        if (me.Account.Diamonds<diamondsOfEffect){
            listener.onActionCompleted(ENUM.MSDBResponseCodeNotEnoughDiamonds,    context.getString(R.string.error_effect_not_enough_diamonds));
            return;
        }
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader httpJDownloader = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override public void onDone(xHttpBase o, xDataOutput response) {
                handleEffectSubscript(o,response,null);
            }
            @Override public void onError(xHttpBase o, String e) {
                handleEffectSubscript(o,null,e);
            }
            @Override public void onProgress(xHttpBase o, int offset, int total) {}
        });
        httpJDownloader.mTag=(Object)listener;
        httpJDownloader.setMethod(1);
        httpJDownloader.addHeader("Content-Type", "application/json");

        VTDictionary postDataJ = new VTDictionary();
        setMyIDAndRequestType(2, postDataJ);
        postDataJ.setValueLong(subscriptedEffect.Effect.getID(),"effect_id");
        postDataJ.setValueInt(((VTEffect) subscriptedEffect.Effect).Type,"effect_type");
        postDataJ.setValueString(subscriptedEffect.Effect.Name,"effect_name");
        postDataJ.setValueDouble(diamondsOfEffect,"diamonds");
        postDataJ.setValueInt(subscriptedEffect.SubscriptedType,"subscript_type");
        postDataJ.setValueBool(subscriptedEffect.IsAutoRenewal,"is_auto_renewal");

        setLocationAndDeviceInfo(postDataJ);
        httpJDownloader.setEncodeBody(postDataJ.toString(), "utf-8");
        httpJDownloader.start();
    }
    /**
     * The listener gets a null message on success and the server's "Message" on any other code.
     */
    private static void handleEffectSubscript(xHttpBase o, xDataOutput response, String error){
        IActionListener caller= (IActionListener)o.mTag;
        if (caller == null) return;
        if (response==null){
            caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }
        VTDictionary responseJ= Global.toDecodedJSON(response);
        if (responseJ!=null) {
            VTMe me = Global.getMe();
            int actionCode = responseJ.objectForKeyAsInt("Code");
            if (actionCode == ENUM.VTResponseCodeSuccess){
                // The balance is updated only on success here, unlike the room renewal handler,
                // which applies it for any response.
                if (responseJ.hasObject("My_Diamonds")){
                    me.Account.Diamonds=responseJ.objectForKeyAsDouble("My_Diamonds");
                    me.save();
                }
                caller.onActionCompleted(actionCode, null);
            }
            else caller.onActionCompleted(actionCode, responseJ.objectForKeyAsString("Message"));
        } else caller.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }
}
