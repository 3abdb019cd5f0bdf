package zenrira.com.livekara.model.data;
import android.content.Context;

import java.util.ArrayList;
import org.json.JSONArray;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Static wrappers for Record.php requests. Each call stores its listener in request.mTag and any
 * state needed for the reply in request.requestInfo, and the matching handle method casts both
 * back. The listener passed in must therefore be of the type that handler expects.
 */
public class VTDBService {
    /**
     * This is the message given to listeners whenever the reply is missing, cannot be decoded, or
     * carries no usable error.
     */
    public static String kErrorWrongResponseFormat;

    public interface IActionListener {
        void onActionCompleted(int vtResponseCode, String message);
    }

    /**
     * Handlers in this class report failures through onActionCompleted with the message String as
     * data. They do not call onActionCompletedWithError.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(int vtResponseCode, Object data);
        void onActionCompletedWithError(int errorCode, String errorMessage);
    }

    /**
     * The two-argument form reports a failure with a message. The three-argument form delivers one
     * page of results and whether another page follows.
     */
    public interface IQueryList {
        void onActionCompleted(int vtResponseCode, String message);
        void onActionCompleted(int vtResponseCode, boolean hasNext, ArrayList listData);
    }

    /**
     * mTag must hold an IActionWithDataListener. Any non-success code is passed on together with
     * the reply's "Message" text.
     */
    static void handleGetMySpecialPresent(xHttpBase request, xDataOutput data, String errorCode) {
        IActionWithDataListener handler = (IActionWithDataListener) request.mTag;

        if (data == null) {
            handler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        // A reply that cannot be decoded yields null and takes the same path as missing data.
        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicGift = info.objectForKeyAsDictionary("Result");
                VTDonation gift = null;
                if (dicGift != null) {
                    gift = new VTDonation();
                    gift.setInfo(dicGift);
                    gift.isSpecialGift = true;

                    // The gift is stored under "special_gift" before the handler runs, and only
                    // when "Result" is present. A success without "Result" reports a null gift and
                    // leaves any stored value untouched.
                    Global.vars().setValue(gift, "special_gift");
                }

                handler.onActionCompleted(ENUM.VTResponseCodeSuccess, gift);
            } else {
                handler.onActionCompleted(code, info.objectForKeyAsString("Message"));
            }
        } else {
            handler.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }


    public static void recordSemiCreate(Context context, MSRecord record, IActionWithDataListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiCreate(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiCreate(request, null, error);
            }
        });
        // handleSemiCreate casts mTag back to IActionWithDataListener and requestInfo back to
        // MSRecord, so both must stay of these types.
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        // Every call in this class posts to Record.php. The number given to setMyIDAndRequestType
        // differs per method, running from 100 to 107.
        setMyIDAndRequestType(100, dicBody);
        setLocationAndDeviceInfo(dicBody);

        // With a positive song ID, only s_id and s_type are sent. An ID of zero or below sends the
        // song's name, thumbnail, source, type, duration and artist under v_ keys instead.
        if (record.Song.getID() > 0) {
            dicBody.setValueLong(record.Song.getID(), "s_id");
            dicBody.setValueInt(record.Song.SourceType, "s_type");
        } else {
            dicBody.setValueString(record.Song.Name, "v_name");
            dicBody.setValueString(record.Song.Thumbnail, "v_thumbnail");
            dicBody.setValueString(record.Song.Source, "v_id");
            dicBody.setValueInt(record.Song.SourceType, "v_type");
            // The cast narrows the value to int, so a fractional duration such as 183.9 would be
            // sent as 183.
            dicBody.setValueInt((int)record.Song.Duration, "v_duration");
            // The v_artitst key is left out entirely when the song has no artist.
            if (record.Song.Artist != null) {
                dicBody.setValueString(record.Song.Artist.Name, "v_artitst");
            }
        }

        dicBody.setValueString(record.Name, "name");
        dicBody.setValueString(record.Url, "record_url");
        dicBody.setValueString(record.ThumbnailUrl, "record_thumbnail");
        dicBody.setValueString(record.EditEffect, "edit_effect");
        dicBody.setValueInt(record.Security, "security");
        dicBody.setValueString(record.Caption, "caption");
        dicBody.setValueInt((int)record.Duration, "duration");
        dicBody.setValueBool(record.editingAutoInvite, "is_auto_invite");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiCreate(xHttpBase request, xDataOutput data, String errorCode) {
        // Only a non-null mTag gets past this line, so the later listener null checks always pass
        // and the success branch can call the listener directly.
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        // Null data covers both a transport failure and an empty reply. The text from onError is
        // not passed on, so the caller sees kErrorWrongResponseFormat in either case.
        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // The success result is the caller's own MSRecord taken from requestInfo. It is
                // filled in place from "Result" and handed back, so the caller's object changes.
                MSRecord record = (MSRecord)request.requestInfo;
                record.setInfo(info.objectForKeyAsDictionary("Result"));
                listener.onActionCompleted(code, record);
            } else {
                // When no VTError can be built from the reply, the generic format message is sent
                // in its place.
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }




    public static void recordSemiDelete(Context context, MSRecord record, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiDelete(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiDelete(request, null, error);
            }
        });
        // handleSemiDelete casts mTag back to IActionListener, so this listener type must match
        // it.
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(101, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiDelete(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionListener listener = (IActionListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }



    public static void recordSemiDidUse(Context context, MSRecord record, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
            }

            @Override
            public void onError(xHttpBase request, String error) {
            }
        });
        request.mTag = listener;
        request.requestInfo = record;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(102, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    public static void recordSemiEdit(Context context, MSRecord record, MSRecord recordUpdate, IActionWithDataListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiEdit(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiEdit(request, null, error);
            }
        });
        request.mTag = listener;
        // requestInfo holds both records under fixed keys so that handleSemiEdit can read them
        // back by those keys.
        VTDictionary dicRequest = new VTDictionary();
        dicRequest.setValue(record, "record");
        dicRequest.setValue(recordUpdate, "recordEdit");

        request.requestInfo = dicRequest;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(103, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueInt(recordUpdate.Security, "security");

        if (Global.isDebug()) {
            // In debug builds the name gets an "ad." prefix unless "ad." already occurs anywhere
            // in it, so "Song" is sent as "ad.Song" while "My ad.x" is sent unchanged. Name must
            // be non-null here, or indexOf throws.
            if (recordUpdate.Name.indexOf("ad.") == -1)
                dicBody.setValueString("ad." + recordUpdate.Name, "name");
            else
                dicBody.setValueString(recordUpdate.Name, "name");
        } else {
            dicBody.setValueString(recordUpdate.Name, "name");
        }

        dicBody.setValueString(recordUpdate.ThumbnailUrl, "thumbnail");
        dicBody.setValueString(recordUpdate.EditEffect, "edit_effect");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiEdit(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicRequest = (VTDictionary)request.requestInfo;
                MSRecord record = (MSRecord)dicRequest.getObject("record");
                MSRecord recordUpdate = (MSRecord)dicRequest.getObject("recordEdit");

                // On success the handler returns the record stored under "record" exactly as it
                // was passed in.
                listener.onActionCompleted(code, record);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }






    public static void recordSemiEdit(Context context, MSRecord record, String url, IActionWithDataListener listener) {
        String urlRequest = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, urlRequest, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSemiEditUrl(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSemiEditUrl(request, null, error);
            }
        });
        request.mTag = listener;
        // The url is kept beside the record so that the handler can copy it onto the record once
        // the server accepts the change.
        VTDictionary dicRequest = new VTDictionary();
        dicRequest.setValue(record, "record");
        dicRequest.setValueString(url, "url");

        request.requestInfo = dicRequest;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(104, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueString(url, "record_url");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSemiEditUrl(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionWithDataListener listener = (IActionWithDataListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary dicRequest = (VTDictionary)request.requestInfo;
                MSRecord record = (MSRecord)dicRequest.getObject("record");
                // The local record's Url changes only after the server reports success, and it
                // takes the url that was sent with the request.
                record.Url = dicRequest.objectForKeyAsString("url");

                listener.onActionCompleted(code, record);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }



    public static void recordSemiSendInvite(Context context, MSRecord record, String content, ArrayList<VTAccount> listFollowingInvite, IActionListener listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleSimpleAction(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleSimpleAction(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(105, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueLong(record.getID(), "r_id");
        dicBody.setValueString(content, "message");

        JSONArray list = new JSONArray();
        // receiver_ids lists account IDs in list order, duplicates included. An empty list sends
        // an empty array, and a null list throws here.
        for(VTAccount follow: listFollowingInvite) {
            list.put(follow.getID());
        }

        dicBody.setValue(list, "receiver_ids");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }

    static void handleSimpleAction(xHttpBase request, xDataOutput data, String errorCode) {
        if (request.mTag == null) return;
        IActionListener listener = (IActionListener)request.mTag;

        if (data == null) {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                listener.onActionCompleted(code, null);
            } else {
                VTError err = VTError.errorWithINfo(info);

                if (listener != null) {
                    if (err != null) {
                        listener.onActionCompleted(code, err.error);
                    } else {
                        listener.onActionCompleted(code, kErrorWrongResponseFormat);
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        }
    }




    public static void recordSemiByMe(Context context, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setLocationAndDeviceInfo(dicBody);
        // offset selects the page to fetch, and the reply's "Next" flag tells whether a following
        // page exists.
        dicBody.setValueInt(offset, "offset");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    public static void recordSemiByPopular(Context context, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(107, dicBody);
        setLocationAndDeviceInfo(dicBody);
        dicBody.setValueInt(offset, "offset");

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }



    public static void recordSemiByUser(Context context, VTAccount user, int offset, IQueryList listener) {
        String url = Global.urlForRequest("Record.php");

        xHttpDownloader request = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase request, int downloaded, int total) {

            }

            @Override
            public void onDone(xHttpBase request, xDataOutput data) {
                handleRecordSemiList(request, data, null);
            }

            @Override
            public void onError(xHttpBase request, String error) {
                handleRecordSemiList(request, null, error);
            }
        });
        request.mTag = listener;
        request.setMethod(1);
        request.addHeader("Content-Type", "application/json");

        VTDictionary dicBody = new VTDictionary();
        setMyIDAndRequestType(106, dicBody);
        dicBody.setValueLong(user.getID(), "user_id");
        dicBody.setValueInt(offset, "offset");
        setLocationAndDeviceInfo(dicBody);

        request.setEncodeBody(dicBody.toString(), "utf-8");
        request.start();
    }




    static void handleRecordSemiList(xHttpBase request, xDataOutput data, String errorCode) {
        IQueryList listener = (IQueryList)request.mTag;
        // With no listener set, the reply is dropped without being read.
        if (listener == null) return;

        if (data == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary info = Global.toDecodedJSON(data);
        if (info != null) {
            int code = info.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A reply without a "Next" key counts as having no further page.
                boolean hasNext = info.getValueBool("Next", false);
                ArrayList<VTDictionary> listVideoInfos = info.getArrayDictionary("Result");
                ArrayList<Object> list = new ArrayList<>();
                for (VTDictionary videoInfo : listVideoInfos) {
                    MSRecord record = new MSRecord();
                    record.setInfo(videoInfo);
                    // A record lacking Url, Song or Song.Source is still listed, but its name is
                    // prefixed with "(*)" to mark it incomplete. For example, "Duet" becomes
                    // "(*)Duet", and a null name becomes "(*)null".
                    if (record.Url == null || record.Song == null || record.Song.Source == null) {
                        //incomplete record --> mark its name
                        record.setName("(*)" + record.Name);
                        list.add(record);
                    } else {
                        //record is complete
                        list.add(record);
                    }
                }

                listener.onActionCompleted(code, hasNext, list);
            } else {
                // Unlike the other handlers, a failure here passes the raw "Message" text on as it
                // is, without going through VTError.
                listener.onActionCompleted(code, info.objectForKeyAsString("Message"));
            }

        } else {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }
}
