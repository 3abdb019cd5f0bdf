package zenrira.com.livekara.model.data;
import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static helpers that POST a JSON body to the shared room URL. Each request's reply is routed to a
 * static handler that updates the cached account where needed and then calls the listener.
 */
public class VTDBService {

    /**
     * Message given to listeners when there is no reply or it cannot be decoded as JSON.
     */
    public static String kErrorWrongResponseFormat;

    public interface IActionListener {
        public void onActionCompleted(int code, String msg);
    }

    public interface IActionWithDataListener {
        public void onActionCompleted(int code, Object data);
        public void onActionCompletedWithError(int code, String msg);
    }

    /**
     * Paged list results go to the three-argument form. Errors go to the (int, String) form.
     */
    public interface IQueryList {
        public void onActionCompleted(int code, boolean hasNext, ArrayList list);
        public void onActionCompleted(int code, String msg);
    }

    // ====================================
    // Rooms
    // ====================================
    public static void roomDelete(Context context, VTRoom roomToDelete, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleDeleteRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleDeleteRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // The handler casts mTag back to IActionListener, so the listener type here must match
        // that cast. A mismatch throws ClassCastException inside the download callback.
        dl.mTag = listener;
        dl.requestInfo = roomToDelete;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        // All requests here share one URL, and the integer picks the operation: 2 delete, 3 edit,
        // 5 invite, 6 search, 9 hot, 10 popular, 11 recently joined, 12 by ID, 15 new, 16
        // following.
        setMyIDAndRequestType(2, params);
        params.setValueLong(roomToDelete.getID(), "room_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Shared pattern of the handlers: listener from mTag, and null result or undecodable JSON both
     * map to VTResponseCodeErrorCommon. Otherwise the server's Code decides success.
     */
    static void handleDeleteRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        // With no listener the handler returns at once, so even a successful delete leaves MyRoom
        // and the saved account as they were.
        if (listener == null)
            return;

        // A transport error also arrives with result null. It gets the same code and message as an
        // unreadable body, and errorMsg is not passed on.
        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // MyRoom is cleared whichever room was deleted, because requestInfo is not
                // consulted. This holds only if callers delete the user's own room.
                me.Account.MyRoom = null;
                me.save();
                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomEdit(Context context, VTRoom roomToEdit, VTRoom newProperties, IActionWithDataListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleEditRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleEditRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // handleEditRoom reads both rooms back under the keys "room" and "edit". Renaming a key on
        // either side breaks the edit reply.
        dl.mTag = listener;
        VTDictionary dic = new VTDictionary();
        dic.setValue(roomToEdit, "room");
        dic.setValue(newProperties, "edit");
        dl.requestInfo = dic;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        params.setValueLong(roomToEdit.getID(), "room_id");
        params.setValueString(newProperties.Name, "name");
        params.setValueString(newProperties.Thumbnail, "thumbnail");
        params.setValueString(newProperties.Description, "description");
        params.setValueBool(newProperties.IsSelfie, "is_selfie");
        params.setValueString(newProperties.Password, "password");

        params.setValueBool(newProperties.IsFreeActivity, "is_free_activity");
        params.setValueBool(newProperties.IsCheckSong, "is_check_song");
        params.setValueInt(newProperties.MaxRegSongs, "song_reg_max");
        params.setValueInt(newProperties.DiamondsJoin, "diamonds_join");
        params.setValueBool(newProperties.IsAutoRenewal, "is_auto_renewal");
        params.setValueInt(newProperties.DiamondsRenewal, "diamonds_renewal");
        params.setValueBool(newProperties.ModEnable, "mod_enable");
        params.setValueBool(newProperties.PKModeEnable(), "pk_mode_enable");

        setMyIDAndRequestType(3, params);
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleEditRoom(xHttpBase sender, xDataOutput result, String errorMsg) {
    // Same rule as the delete handler: a null listener skips the local room update too.
    IActionWithDataListener listener = (IActionWithDataListener)sender.mTag;
    if (listener == null)
        return;
    if (result == null) {
        // A String goes in as the data argument here and for server messages below. Every outcome
        // of an edit therefore arrives through onActionCompleted, and this handler never calls
        // onActionCompletedWithError.
        listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        return;
    }

    VTDictionary dic = Global.toDecodedJSON(result);
    if (dic != null) {
        VTMe me = Global.getMe();
        int code = dic.objectForKeyAsInt("Code");
        if (code == ENUM.VTResponseCodeSuccess) {

            VTDictionary params = (VTDictionary)sender.requestInfo;
            VTRoom roomToEdit = (VTRoom)params.getObject("room");
            VTRoom newProperties = (VTRoom)params.getObject("edit");

            VTDictionary data = dic.objectForKeyAsDictionary("Result");
            // Without a Result object, roomToEdit keeps its old fields but is still reported as a
            // success.
            if (data != null)
                roomToEdit.setInfo(data);

            // This compares by reference, not by ID. A different MyRoom instance gets the reply
            // fields applied to it. With no MyRoom yet, the edited room becomes the user's room.
            if (me.Account.MyRoom != roomToEdit) {
                if (me.Account.MyRoom != null)
                    me.Account.MyRoom.setInfo(data); //TODO: Consider copy fields
                else
                    me.Account.MyRoom = roomToEdit;
            }
            // Ties the edited room to the current account on every successful edit.
            roomToEdit.UserRef = me.Account;
            // Saved before the callback, so the listener sees the persisted state.
            me.save();
            listener.onActionCompleted(code, roomToEdit);
        } else if(code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
            // This call resolves to onActionCompleted(int, Object), so a diamond shortfall reaches
            // the data callback with null data, not onActionCompletedWithError. Callers must
            // branch on the code, not on whether data is null.
            listener.onActionCompleted(code, null);
        } else {
            String message = dic.objectForKeyAsString("Message");
            listener.onActionCompleted(code, message);
        }
    } else
        listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomJoin(Context context, VTRoom room, int price, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleJoinRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleJoinRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        params.setValueLong(Global.getMe().Account.getID(), "u_id");
        // Join writes its type, 4, directly instead of calling setMyIDAndRequestType.
        params.setValueInt(4, "type");
        params.setValueLong(room.getID(), "room_id");
        // The amount charged comes from the caller's price argument, not from the room's
        // DiamondsJoin field.
        params.setValueInt(price, "diamonds_join");
        // The room must carry an owner, or getUser().getID() throws before the request starts.
        params.setValueLong(room.getUser().getID(), "owner_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleJoinRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");

            // The balance is taken from the reply whenever it carries My_Diamonds, even on failure
            // codes. It is saved before the listener runs, so the callback already sees the new
            // value.
            if (dic.hasObject("My_Diamonds")) {
                me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");
                me.save();
            }

            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            }else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    public static void roomInvite(Context context, VTRoom room, ArrayList<VTAccount> usersToInvited, IActionListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleInviteRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleInviteRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(5, params);
        params.setValueLong(room.getID(), "room_id");
        params.setValueString(room.Name, "room_name");
        params.setValueString(Global.getMe().Account.Username, "u_name");

        // IDs are sent in list order. An empty list still sends the request, with an empty f_ids
        // array.
        JSONArray list = new JSONArray();
        for(VTAccount user : usersToInvited) {
            list.put(user.getID());
        }

        params.setValue(list, "f_ids");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    static void handleInviteRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    static void handleInviteRecord(xHttpBase sender, xDataOutput result, String errorMsg) {

        IActionListener listener = (IActionListener)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            VTMe me = Global.getMe();
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // On success, Result holds the free-postcard count as an integer.
                me.Account.FreePostCard = dic.objectForKeyAsInt("Result");

                if (dic.hasObject("My_Diamonds")) {
                    int newDiamonds = dic.objectForKeyAsInt("My_Diamonds");
                    // The event is posted only when the balance actually changes, so subscribers
                    // are not woken for an unchanged value.
                    if (me.Account.Diamonds != newDiamonds) {
                        me.Account.Diamonds = newDiamonds;
                        EventBus.getDefault().post(new BusEventObject(1, null));
                    }
                }

                listener.onActionCompleted(code, null);
            } else {
                String message = dic.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    //
    // SEARCH ROOM By Key
    //
    public static void roomSearch(Context context, String key, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;
        // The key is stored for reference only; handleSearchRoom does not read requestInfo.
        dl.requestInfo = key;

        // METHOD

        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(6, params);
        params.setValueString(key, "key");
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Handles replies for search, hot, popular, new, following and recently joined. Each reply
     * builds new VTRoom objects, so earlier pages are never reused or merged.
     */
    static void handleSearchRoom(xHttpBase sender, xDataOutput result, String errorMsg) {

        IQueryList listener = (IQueryList)sender.mTag;
        if (listener == null)
            return;

        if (result == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(result);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A missing Next counts as the last page, which stops further paging.
                boolean hasNext = dic.getValueBool("Next", false);
                ArrayList<VTDictionary> roomsToParse = dic.getArrayDictionary("Result");
                ArrayList<VTRoom> rooms = new ArrayList<VTRoom>();
                for(VTDictionary d : roomsToParse) {
                    VTRoom room = new VTRoom();
                    room.setInfo(d);
                    rooms.add(room);
                }

                // Any list reply carrying Title overwrites the global PKTitle, whichever of the
                // list requests produced it.
                if (dic.hasObject("Title")) {
                    String title = dic.objectForKeyAsString("Title");
                    Global.vars().setValue(title, "PKTitle");
                }

                listener.onActionCompleted(code, hasNext, rooms);

            } else if(code == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                // Resolves to the (int, String) form, so the listener gets a null message for a
                // diamond shortfall.
                listener.onActionCompleted(code, null);
            } else {
            String message = dic.objectForKeyAsString("Message");
            listener.onActionCompleted(code, message);
            }
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

    }

    //-----------------------
    // TOP Hots
    //-----------------------
    public static void roomHot(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // No requestInfo is needed, because the shared list handler reads only mTag.
        dl.mTag = listener;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(9, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // TOP POPULAR
    //-----------------------
    public static void roomPopular(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(10, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // RECENTLY CREATED
    //-----------------------
    public static void roomNew(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(15, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    //-----------------------
    // BY FOLLOWING
    //-----------------------
    public static void roomByFollowing(Context context, int offset, IQueryList listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(16, params);
        params.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    public static void roomById(Context context, VTRoom room, IActionWithDataListener listener) {
        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleByIdRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleByIdRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        // The room is kept as requestInfo for handleByIdRoom.
        dl.mTag = listener;
        dl.requestInfo = room;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(12, params);
        params.setValueLong(room.getID(), "room_id");
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();
    }

    /**
     * Sends no offset, unlike the other list requests, so the caller cannot page through the
     * results.
     */
    public static void roomRecentlyJoined(Context context, IQueryList listener) {

        String baseURL = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader dl = new xHttpDownloader(context, baseURL, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput result) {
                handleSearchRoom(sender, result, null);
            }
            @Override
            public void onError(xHttpBase sender, String error) {
                handleSearchRoom(sender, null, error);
            }
            @Override
            public void onProgress(xHttpBase sender, int loadedBytes, int bytesToLoad) {
            }
        });

        dl.mTag = listener;

        // METHOD
        dl.setMethod(1);
        dl.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();

        setMyIDAndRequestType(11, params);
        setLocationAndDeviceInfo(params);
        dl.setEncodeBody(params.toString(), "utf-8");

        dl.start();

    }

}
