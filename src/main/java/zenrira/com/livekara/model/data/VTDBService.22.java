package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Static request helpers for the Song.php, Record.php and SRecord.php scripts. Each start method
 * builds a JSON body with a numeric request type and starts an xHttpDownloader. The listener rides
 * on the client as mTag and is cast back in the handle method, so each start method must be paired
 * with a handler that expects the same listener interface.
 */
public class VTDBService {
    public static String kErrorWrongResponseFormat;

    public interface IActionListener {
        void onActionCompleted(int respCode, String msg);
    }

    /**
     * The two-argument form reports failure with a message. The three-argument form reports
     * success with the more-pages flag and the parsed entities.
     */
    public interface IQueryList {
        void onActionCompleted(int respCode, String msg);

        void onActionCompleted(int respCode, boolean hasNext, ArrayList list);
    }

    /**
     * Fetches one collection with request type 5 and fills the passed object from the reply.
     * collection must be non-null because its ID is read unguarded.
     */
    public static void getCollectionById(final LKCollection collection, final Context context, final IActionWithDataListener tag) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                // An exception thrown while parsing or inside the listener is caught and printed
                // here, and the listener then gets no callback for this request.
                try {
                    handleCollectionByID(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleCollectionByID(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        // handleCollectionByID casts requestInfo back to LKCollection, so it must stay the
        // collection itself.
        client.requestInfo = collection;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(5, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleCollectionByID(xHttpBase sender, xDataOutput outData, String errMsg) {
        // The errMsg from onError is never passed on. A transport failure and a reply that does
        // not decode as JSON both reach the listener as VTResponseCodeErrorCommon with
        // kErrorWrongResponseFormat. A null mTag drops the result without any callback.
        IActionWithDataListener tag = (IActionWithDataListener) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                LKCollection collection = (LKCollection) sender.requestInfo;
                // The caller's collection is filled in place from Result and the same instance is
                // handed back, so every holder of that object sees the new fields.
                collection.setInfo(jroot.objectForKeyAsDictionary("Result"));
                tag.onActionCompleted(respCode, collection);
            } else {
                // Failures also go through onActionCompleted, with the server Message string as
                // data instead of the collection. Listeners must check respCode before casting
                // data.
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void songGetSongbookCompletionHandler(Context context, final IQueryList tag) {
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongBook(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongBook(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(2, jbody);
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleGetSongBook(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                jroot.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<Object> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    LKEntityList entity = new LKEntityList();
                    entity.setInfo(info);
                    entities.add(entity);
                }
                // hasNext is always false here, so callers get the songbook as a single page.
                tag.onActionCompleted(respCode, false, entities);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * collection and tag must be non-null. offset is sent to the server as given.
     */
    public static void songByCollection(final LKCollection collection, String key, int offset, final Context context, final IQueryList tag) {
        if (collection == null) {
            // This callback runs synchronously, before any request is made, so tag must be
            // non-null. The response handlers, by contrast, tolerate a null mTag.
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Collection is null");
            return;
        }
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongCollection(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(3, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        jbody.setValueInt(offset, "offset");
        if (key != null) {
            // The key field is left out of the body when null, not sent as an empty value.
            jbody.setValue(key, "key");
        }
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void songBySection(final LKEntityList section, int offset, final Context context, final IQueryList tag) {
        if (section == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Section is null");
            return;
        }
        String url = Global.urlForRequest("Song.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleGetSongCollection(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleGetSongCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = new VTDictionary();
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(4, jbody);
        jbody.setValueLong(section.getID(), "section_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    /**
     * Shared by songByCollection and songBySection, so both requests need replies with the same
     * Code, Next and Result layout.
     */
    static void handleGetSongCollection(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<VTBaseModel> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    VTBaseModel entity = null;
                    // Entity_Type: 0 = song, 1 = record, 4 = account
                    int type = info.objectForKeyAsInt("Entity_Type");
                    if (type == 0) {
                        entity = new MSSong();
                    } else if (type == 1) {
                        entity = new MSRecord();
                    } else if (type == 4) {
                        entity = new VTAccount();
                    }
                    // Entries with any other Entity_Type are dropped, so the list can be shorter
                    // than the Result array.
                    if (entity != null) {
                        entity.setInfo(info);
                        entities.add(entity);
                    }
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Listener for single-object requests. In this class, both success and failure reach it
     * through onActionCompleted.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(int respCode, final Object data);

        void onActionCompletedWithError(int respCode, final String msg);
    }

    public static void recordTopCompletionHandler(Context context, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                // This onDone has no try/catch, unlike the Song.php requests, so an exception from
                // parsing or from the listener leaves this callback.
                handleRecordTop(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordTop(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(20, jbody);
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    static void handleRecordTop(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.getValueBool("Next", false);
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<Object> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    LKEntityList entity = new LKEntityList();
                    entity.setInfo(info);
                    entities.add(entity);
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else if (respCode == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                tag.onActionCompleted(respCode, null);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * url is built before the null check, but nothing is sent when collection is null.
     */
    public static void recordByCollection(Context context, LKCollection collection, int offset, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        if (collection == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Collection is null");
            return;
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordByCollection(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordByCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(21, jbody);
        jbody.setValueLong(collection.getID(), "collection_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordBySection(Context context, LKEntityList section, int offset, final IQueryList tag) {
        String url = Global.urlForRequest("Record.php");
        if (section == null) {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, "Section is null");
            return;
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordByCollection(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRecordByCollection(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(22, jbody);
        jbody.setValueLong(section.getID(), "section_id");
        jbody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    /**
     * Shared by recordByCollection and recordBySection, so both requests need replies with the
     * same layout.
     */
    static void handleRecordByCollection(xHttpBase sender, xDataOutput outData, String errMsg) {
        IQueryList tag = (IQueryList) sender.mTag;
        if (tag == null) return;
        if (outData == null) {
            tag.onActionCompleted(
                    ENUM.VTResponseCodeErrorCommon,
                    kErrorWrongResponseFormat);
            return;
        }
        VTDictionary jroot = Global.toDecodedJSON(outData);
        if (jroot != null) {
            int respCode = jroot.objectForKeyAsInt("Code");
            if (respCode == ENUM.VTResponseCodeSuccess) {
                boolean bNext = jroot.getValueBool("Next", false);
                ArrayList<VTDictionary> arrInfo = jroot.getArrayDictionary("Result");
                ArrayList<VTBaseModel> entities = new ArrayList<>();
                for (VTDictionary info : arrInfo) {
                    // Entity_Type: 1 = record, 2 = liveroom record
                    int type = info.objectForKeyAsInt("Entity_Type");
                    // Any other Entity_Type is skipped, including 0, which the song handler would
                    // accept.
                    if (type == 2) {
                        LKLiveroomRecord entity = new LKLiveroomRecord();
                        entity.setInfo(info);
                        entities.add(entity);
                    } else if (type == 1) {
                        MSRecord entity = new MSRecord();
                        entity.setInfo(info);
                        entities.add(entity);
                    }
                }
                tag.onActionCompleted(respCode, bNext, entities);
            } else if (respCode == ENUM.MSDBResponseCodeNotEnoughDiamonds) {
                tag.onActionCompleted(respCode, null);
            } else {
                tag.onActionCompleted(respCode, jroot.objectForKeyAsString("Message"));
            }
        } else {
            tag.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public interface IRemoveRecordListener {
        void finishedRemoveRecord(final MSRecord record, final String msg);
    }

    public static void sRecordDelete(Activity context, final MSRecord record, IRemoveRecordListener tag) {
        String url = Global.urlForRequest("SRecord.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                try {
                    handleRemoveRecord(sender, data, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(xHttpBase sender, final String err) {
                handleRemoveRecord(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        // finishedRemoveRecord takes the record, so it is kept on the request under "object" for
        // the response side.
        VTDictionary rInfo = new VTDictionary();
        rInfo.setValue(record, "object");
        client.requestInfo = rInfo;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        // Request type 3 here goes to SRecord.php, while songByCollection sends 3 to Song.php. A
        // type number only has meaning together with its URL.
        setMyIDAndRequestType(3, jbody);
        // This body sets the account id, token, version and os fields itself instead of calling
        // setLocationAndDeviceInfo. Global.getMe().Account must be non-null when this is called.
        jbody.setValueLong(Global.getMe().Account.getID(), "u_id");
        jbody.setValueString(Global.getMe().Account.Token, "token");
        jbody.setValueInt(Global.currentVersion(), "version");
        jbody.setValueInt(0, "os");
        jbody.setValueLong(record.getID(), "id");
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordDidView(Context context, MSRecord record, int watchedSeconds, final IActionListener tag) {
        String url;
        boolean isLiveroom = (record instanceof LKLiveroomRecord);
        // isLiveroom chooses both the script and the request type below. Changing one without the
        // other sends the type to the wrong script.
        if (isLiveroom) {
            url = Global.urlForRequest("SRecord.php");
        } else {
            url = Global.urlForRequest("Record.php");
        }
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleRecordAction(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleRecordAction(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = record;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        if (isLiveroom) {
            setMyIDAndRequestType(10, jbody);
            // Only liveroom records send duration, truncated to whole seconds, so 12.9 is sent as
            // 12.
            jbody.setValueInt((int) record.Duration, "duration");
        } else {
            setMyIDAndRequestType(12, jbody);
        }
        jbody.setValueLong(record.getID(), "r_id");
        jbody.setValueInt(watchedSeconds, "seconds");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

    public static void recordDidDiscard(Context context, MSRecord record, float seconds, final IActionListener tag) {
        // One decimal place is logged, so 2.46 prints as "duration = 2.5".
        xUtils.trace(String.format("Discard record, duration = %.1f", seconds));
        // Discards shorter than 3 seconds are only traced. Nothing is sent and the listener is
        // never called for them.
        if (seconds < 3) {
            return;
        }
        String url = Global.urlForRequest("Record.php");
        xHttpDownloader client = new xHttpDownloader(context,
                url, new IDownloadDelegate() {
            @Override
            public void onDone(xHttpBase sender, xDataOutput data) {
                handleSimpleAction(sender, data, null);
            }

            @Override
            public void onError(xHttpBase sender, String err) {
                handleSimpleAction(sender, null, err);
            }

            @Override
            public void onProgress(xHttpBase sender, int progress, int total) {

            }
        });
        client.mTag = tag;
        client.requestInfo = record;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");
        VTDictionary jbody = new VTDictionary();
        setMyIDAndRequestType(30, jbody);
        // Song and MasterRecord are optional. When null, their fields are left out of the body
        // rather than sent empty.
        if (record.Song != null) {
            jbody.setValueLong(record.Song.getID(), "s_id");
            jbody.setValueString(record.Song.Source, "video_id");
        }
        if (record.MasterRecord != null)
            jbody.setValueLong(record.MasterRecord.getID(), "master_id");
        // Unlike recordDidView, duration is sent here with its fractional part.
        jbody.setValueDouble(record.Duration, "duration");
        jbody.setValueBool(record.IsMaster, "is_master");
        jbody.setValueFloat(seconds, "seconds");
        setLocationAndDeviceInfo(jbody);
        client.setEncodeBody(jbody.toString(), "utf-8");
        client.start();
    }

}
