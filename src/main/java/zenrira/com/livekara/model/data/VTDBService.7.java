package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSPresentLuckyItem;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {
    /**
     * This is not assigned in this class and stays null until code elsewhere sets it. Every
     * transport, empty-body and decode failure reports it.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * The first overload carries a successful page; the second carries a failure code and message.
     */
    public interface IQueryList {
        void onActionCompleted(int code, boolean next, ArrayList datas);
        void onActionCompleted(int code, String message);
    }

    /**
     * The exchange handlers report failures through onActionCompletedWithError. handleGetSongInfo
     * reports them through onActionCompleted, with the message as data.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(int code, Object data);

        void onActionCompletedWithError(int code, String message);
    }

    public interface  IActionListener {
        void onActionCompleted(int code, String message);
    }

    // Assets
    public static void getMyPresents(final Context context, final IQueryList listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                // A null body and a body that does not decode are both reported as a format error
                // with the common code.
                if (uploadData == null) {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dictResult = Global.toDecodedJSON(uploadData);
                if (dictResult != null) {
                    int code = dictResult.objectForKeyAsInt("Code");
                    if (code == ENUM.VTResponseCodeSuccess) {
                        ArrayList<VTDictionary> items = dictResult.getArrayDictionary("List");
                        // A success response yields one VTDonation per "List" entry, in the order
                        // the server sent them.
                        ArrayList<VTDonation> presents = new ArrayList<VTDonation>();
                        for (VTDictionary dict : items) {
                            VTDonation present = new VTDonation();
                            present.setInfo(dict);
                            presents.add(present);
                        }
                        // This endpoint is read as a single page, so next is always false.
                        listener.onActionCompleted(code, false, presents);
                    }
                    else {
                        String message = dictResult.objectForKeyAsString("Message");
                        listener.onActionCompleted(code, message);
                    }
                }
                else {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                }
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();
        // requestInfo holds an empty dictionary; the inline delegate never reads it.
        downloader.requestInfo = info;
        setMyIDAndRequestType(111, uploadDict);
        setLocationAndDeviceInfo(uploadDict);
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    public static void exchangePresent(final Context context, VTPresent present, int amount, final IActionListener listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                if (uploadData == null) {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dict = Global.toDecodedJSON(uploadData);
                if (dict != null) {
                    int code = dict.objectForKeyAsInt("Code");
                    if (code == ENUM.VTResponseCodeSuccess) {
                        dict.objectForKeyAsInt("Beans");
                        dict.objectForKeyAsInt("Diamonds");

                        // Both balances are overwritten together once either key is present, so a
                        // response carrying only one of them still rewrites the other.
                        if (dict.hasObject("My_Beans") || dict.hasObject("My_Diamonds")) {
                            VTMe me = Global.getMe();
                            me.Account.Beans = dict.objectForKeyAsInt("My_Beans");
                            me.Account.Diamonds = dict.objectForKeyAsDouble("My_Diamonds");
                            me.save();
                        }
                        listener.onActionCompleted(code, null);
                    }
                    else {
                        String message = dict.objectForKeyAsString("Message");
                        listener.onActionCompleted(code, message);
                    }
                }
                else {
                    listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                }
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();
        downloader.requestInfo = info;
        setMyIDAndRequestType(12, uploadDict);
        setLocationAndDeviceInfo(uploadDict);
        uploadDict.setValueLong(present.getID(), "present_id");
        uploadDict.setValueInt(amount, "amount");
        // The product is taken in double and truncated toward zero, so a per-unit 2.5 beans for 3
        // items sends 7. Diamonds below keep the fraction.
        uploadDict.setValueInt((int) (present.ExBeans * (double) amount), "beans");
        uploadDict.setValueDouble((double) amount * present.ExDiamonds, "diamonds");
        uploadDict.setValueInt(amount * present.Point, "point");
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    public static void exchangeLuckyPresent(Activity activity, VTPresent present, final IActionWithDataListener listener) {
        // With no present, the common error code is reported at once and no request is made.
        if (present == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleExchangeLuckyPresent(downloader, uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleExchangeLuckyPresent(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();

        info.setValue(present, "present");
        downloader.requestInfo = info;
        uploadDict.setValueLong(present.getID(), "present_id");
        // Unlike most requests here, this body gets no location or device info.
        setMyIDAndRequestType(101, uploadDict);
        downloader.setEncodeBody(uploadDict.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleExchangeLuckyPresent(xHttpBase downloader, xDataOutput uploadData, String error) {
        // The static handlers get the listener back from mTag and the request context from
        // requestInfo. Both must be set with the matching types before start(), or the casts here
        // throw.
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;
        // The transport error text is not passed on; every failure reports the shared format
        // message with the common code.
        if (uploadData == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                MSPresentLuckyItem luckyItem = null;
                Object objectResult = dict.getObject("Result");
                try {
                    if (objectResult != null) {
                        if (objectResult instanceof JSONObject) {
                            luckyItem = new MSPresentLuckyItem();
                            luckyItem.setInfo(VTDictionary.createDictionary((JSONObject) objectResult));
                        }
                        else if (objectResult instanceof Long ||
                                objectResult instanceof String) {
                            // The result is only the ID of one of the present's lucky items
                            try {
                                // The ID is looked up among the lucky items of the present stored
                                // in requestInfo before the request started. A non-numeric string,
                                // or an ID with no match, leaves luckyItem null, and the listener
                                // then receives null as data.
                                VTPresent present = (VTPresent) info.getObject("present");
                                for (MSPresentLuckyItem item : present.LuckyItems) {
                                    // Concatenating with "" turns both a Long and a String into
                                    // text, so one parseLong handles either form.
                                    if (item.getID() == Long.parseLong("" + objectResult)) {
                                        luckyItem = item;
                                        break;
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                VTMe me = Global.getMe();
                // A server-sent "My_Info" replaces the account fields and takes precedence over
                // the local adjustment below. Only without it is the won amount added here, by
                // Type: 1 to Exps, 0 to Diamonds, 4 to Beans. Any other Type leaves the balances
                // unchanged.
                if (dict.hasObject("My_Info")) {
                    VTDictionary dictAccount = dict.objectForKeyAsDictionary("My_Info");
                    me.Account.setInfo(dictAccount);
                    me.save();
                } else if (luckyItem != null) {
                    if (luckyItem.Type == 1) {
                        // The sum is cast back to int, so any fraction in Amount is dropped. For
                        // example, 10 plus 2.7 stores 12.
                        me.Account.Exps = (int) (me.Account.Exps + luckyItem.Amount);
                        me.save();
                    } else if (luckyItem.Type == 0) {
                        me.Account.Diamonds += luckyItem.Amount;
                        me.save();
                    } else if (luckyItem.Type == 4) {
                        me.Account.Beans = (int) (me.Account.Beans + luckyItem.Amount);
                        me.save();
                    }
                }
                // Type 2 posts event 30 whether or not "My_Info" arrived, and it does so before
                // the listener runs.
                if (luckyItem != null && luckyItem.Type == 2) {
                    EventBus.getDefault().post(new BusEventObject(30, null));
                }
                listener.onActionCompleted(code, luckyItem);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, message);
            }
        }
        else {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void exchangeIntermediatePresent(Activity activity, VTPresent present, final IActionWithDataListener listener) {
        if (present == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(activity, httpUrl, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleExchangeIntermediatePresent(downloader, uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleExchangeIntermediatePresent(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary info = new VTDictionary();
        VTDictionary uploadDict = new VTDictionary();

        info.setValue(present, "present");
        downloader.requestInfo = info;
        uploadDict.setValueLong(present.getID(), "present_id");
        uploadDict.setValue(present.SubType, "sub_type");
        setMyIDAndRequestType(102, uploadDict);
        downloader.setEncodeBody(uploadDict.toJSON(), "utf-8");
        downloader.start();
    }

    static void handleExchangeIntermediatePresent(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
        VTDictionary info = (VTDictionary) downloader.requestInfo;
        if (uploadData == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                Object result = dict.getObject("Result");
                String message =  dict.objectForKeyAsString("Message");

                try {
                    // "Result" is first read through the dictionary accessor. The raw JSONObject
                    // path below runs only when that yields nothing with an "ID", and it calls
                    // setInfo with false.
                    VTDictionary dictsResult = dict.objectForKeyAsDictionary("Result");
                    if (dictsResult != null && dictsResult.hasObject("ID")) {
                        // The fly_on flag is raised only when the account update increases the
                        // free flying-message count. It is never cleared here.
                        int freesBeor = Global.getMe().Account.FlyingMessage_Frees();
                        Global.getMe().Account.setInfo(dictsResult);
                        int freesAfter = Global.getMe().Account.FlyingMessage_Frees();
                        if (freesAfter > freesBeor) {
                            Global.vars().setValueBool(true, "fly_on");
                        }
                    } else if (result != null) {
                        if (result instanceof JSONObject) {
                            VTDictionary dictFly = VTDictionary.createDictionary((JSONObject) result);
                            if (dictFly != null && dictFly.hasObject("ID")) {
                                int freesBeor = Global.getMe().Account.FlyingMessage_Frees();
                                Global.getMe().Account.setInfo(dictFly, false);
                                int freesAfter = Global.getMe().Account.FlyingMessage_Frees();
                                if (freesAfter > freesBeor) {
                                    Global.vars().setValueBool(true, "fly_on");
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the listener gets the server's "Message" string as data, not the
                // result object.
                listener.onActionCompleted(code, message);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompletedWithError(code, message);
            }
        }
        else {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void useDiamonds(Activity context, int diamonds, final IActionListener listener) {
        String httpUrl = Global.urlForRequest(ENUM.kRequestAsset);
        xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onError(xHttpBase downloader, String error) {
                handleUseDiamonds(downloader, null, error);
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleUseDiamonds(downloader,uploadData, null);
            }

            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary uploadDict = new VTDictionary();
        setMyIDAndRequestType(7, uploadDict);
        uploadDict.setValue(diamonds, "diamonds");
        setLocationAndDeviceInfo(uploadDict);
        downloader.setEncodeBody(uploadDict.toString(), "utf-8");
        downloader.start();
    }

    static void handleUseDiamonds(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionListener listener = (IActionListener) downloader.mTag;
        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // The diamond balance is taken from the server's "My_Diamonds" rather than reduced
                // locally. It is saved before the event is posted and the listener fires.
                me.Account.Diamonds = dict.objectForKeyAsDouble("My_Diamonds");

                me.save();
                EventBus.getDefault().post(30);
                listener.onActionCompleted(code, null);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void searchFriends(final Context context, String key, int offset, final IQueryList listener) {
        String httpUrl = Global.urlForRequest("Search.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {

            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                handleGetFollow(downloader, uploadData, null);
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetFollow(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        VTDictionary info = new VTDictionary();
        info.setValueString(key, "key");
        info.setValueInt(7, "type");
        // requestInfo keeps the query, type 7 and offset alongside the request. The body repeats
        // key and offset for the server.
        info.setValueLong(offset, "offset");

        downloader.requestInfo = info;

        dict.setValueString(key, "key");
        dict.setValueLong(offset, "offset");
        dict.setValueInt(0, "min_version");
        setMyIDAndRequestType(7, dict);
        setLocationAndDeviceInfo(dict);
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    public static void getSongInfoById(Context context, MSSong song, final IActionWithDataListener listener) {
        String httpUrl = Global.urlForRequest("Song.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                // Any throwable from parsing, from song.setInfo or from the listener itself is
                // printed and dropped. When that happens, the listener may not be called at all.
                try {
                    handleGetSongInfo(downloader, uploadData, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetSongInfo(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        downloader.requestInfo = song;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        Global.getMe();

        setMyIDAndRequestType(1, dict);
        setLocationAndDeviceInfo(dict);
        dict.setValueLong(song.getID(), "s_id");
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    static void handleGetSongInfo(xHttpBase downloader, xDataOutput uploadData, String error) {
        IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;

        // Without a listener, the response is dropped unread.
        if (listener == null) {
            return;
        }

        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // The MSSong passed to getSongInfoById is filled in place and handed back, so the
                // caller's own object changes too.
                MSSong song = (MSSong) downloader.requestInfo;
                VTDictionary dictResult = dict.objectForKeyAsDictionary("Result");
                song.setInfo(dictResult);
                listener.onActionCompleted(code, song);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void getPopularSongByOffset(Context context, int offset, final IQueryList listener) {
        String httpUrl = Global.urlForRequest("Song.php");
        final xHttpDownloader downloader = new xHttpDownloader(context, httpUrl, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int current, int total) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput uploadData) {
                try {
                    handleGetPopularSongs(downloader, uploadData, null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase downloader, String error) {
                handleGetPopularSongs(downloader, null, error);
            }
        });

        downloader.mTag = listener;
        VTDictionary info = new VTDictionary();
        info.setValueInt(offset, "offset");
        downloader.requestInfo = info;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary dict = new VTDictionary();
        Global.getMe();

        setMyIDAndRequestType(20, dict);
        setLocationAndDeviceInfo(dict);
        dict.setValueLong(offset, "offset");
        downloader.setEncodeBody(dict.toString(), "utf-8");
        downloader.start();
    }

    static void handleGetPopularSongs(xHttpBase downloader, xDataOutput uploadData, String error) {
        IQueryList listener = (IQueryList) downloader.mTag;

        if (listener == null) {
            return;
        }

        if (uploadData == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(uploadData);
        if (dict != null) {
            int code = dict.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // "Next" tells the caller whether another page exists after this offset.
                boolean hasNext = dict.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> items = dict.getArrayDictionary("List");
                ArrayList<MSSong> songs = new ArrayList<MSSong>();
                for (VTDictionary dictSong : items) {
                    MSSong song = new MSSong();
                    song.setInfo(dictSong);
                    songs.add(song);
                }
                listener.onActionCompleted(code, hasNext, songs);
            }
            else {
                String message = dict.objectForKeyAsString("Message");
                listener.onActionCompleted(code, message);
            }
        }
        else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

}
