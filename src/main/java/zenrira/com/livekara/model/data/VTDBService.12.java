package zenrira.com.livekara.model.data;

import android.app.Activity;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSMessageCMH;
import zenrira.com.livekara.model.data.entity.MSSpecialMessage;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {

    /**
     * This text is the message for both a null output and a reply that does not decode to JSON.
     */
    public static String kErrorWrongResponseFormat;

    /**
     * Paged list results: the first form carries a failure code and message, and the second
     * carries a successful page with isNext saying whether more can be fetched.
     */
    public interface IQueryList {
        void onActionCompleted(int code, String message);

        void onActionCompleted(int code, boolean isNext, ArrayList list);
    }

    /**
     * Success delivers the parsed data and failure delivers a code and a message.
     */
    public interface IActionWithDataListener {
        void onActionCompleted(int code, Object data);

        void onActionCompletedWithError(int code, String message);
    }

    /**
     * On success the message is null, and any other code comes with the server's message or a
     * local error text.
     */
    public interface IActionListener {
        void onActionCompleted(int code, String message);
    }

    /**
     * Turns the MessageCMH history reply into MSMessageCMH items and reports them through the
     * IQueryList in mTag.
     */
    static void handleMessageCMHHistory(xHttpBase download_base, xDataOutput output, String errorMessage) {

        // Each handler casts mTag to the listener type its request method stored, so a request and
        // its handler must agree on the listener type or the cast throws.
        IQueryList delegate = (IQueryList) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        // onError arrives with a null output, so transport failures report the same code and
        // message as an unreadable reply, and errorMessage is not passed on.
        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // isNext tells the caller whether to ask for another page.
                boolean isNext = response.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSMessageCMH> al_item = new ArrayList<MSMessageCMH>();

                for (VTDictionary item_dic : array_dic) {
                    MSMessageCMH item = new MSMessageCMH();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, isNext, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Asks MessageCMH.php for the current list, and the handler returns MSMessageCMH items as the
     * data object.
     */
    public static void messageCMHCurrentList(Activity activity, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("MessageCMH.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleMessageCMHCurrentList(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleMessageCMHCurrentList(download_base, null, error);
            }
        });
        // The listener and the request info must be attached before start, because the callbacks
        // read them back from the downloader.
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        setLocationAndDeviceInfo(param);
        // The request type is sent alongside the script name, and the same number appears with
        // different scripts, for example 6 here and in specialMessageByID, so it must be read
        // together with the URL.
        setMyIDAndRequestType(5, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleMessageCMHCurrentList(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSMessageCMH> al_item = new ArrayList<MSMessageCMH>();

                for (VTDictionary item_dic : array_dic) {
                    MSMessageCMH item = new MSMessageCMH();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(status_code, message);
            }
        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Reports to MessageCMH.php that a message was viewed, with viewType sent as v_type.
     */
    public static void messageCMHDidView(Activity activity, MSMessageCMH message, int viewType, final IActionListener delegate) {

        // A null message is reported at once, before any request starts, using the resource
        // string.
        if (message == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, activity.getString(R.string.error_message_empty));
            return;
        }
        String urlString = Global.urlForRequest("MessageCMH.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleMessageCMHDidView(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleMessageCMHDidView(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueInt(viewType, "v_type");
        param.setValueLong(message.getID(), "cmh_id");
        // The time slot id is optional and sent only when the message has one.
        if (message.TimeSlot != null) {
            param.setValueLong(message.TimeSlot.getID(), "time_slot_id");
        }

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(6, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleMessageCMHDidView(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionListener delegate = (IActionListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                delegate.onActionCompleted(status_code, null);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Saves the three display and push flags on the server and then mirrors them on the local
     * account.
     */
    public static void userSaveSettings(Activity activity, VTAccount settings, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleUserSaveSettings(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleUserSaveSettings(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        // The sent settings are kept with the request so the handler can apply them locally when
        // the reply has no Result.
        info.setValue(settings, "settings_info");
        download.requestInfo = info;

        VTAccount account = Global.getMe().Account;
        // The username comes from the signed-in account, not from the settings object.
        param.setValueString(account.Username, "u_name");
        param.setValueBool(settings.IsPushedJoinRoom, "is_pushed_join_room");
        param.setValueBool(settings.IsShowSpecialMessage, "is_show_special_message");
        param.setValueBool(settings.IsShowCMH, "is_show_cmh");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(105, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleUserSaveSettings(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // A returned account replaces the local one, while a null Result means only the
                // three flags that were sent are copied.
                if (!response.isNull("Result")) {
                    VTDictionary result = response.objectForKeyAsDictionary("Result");
                    me.Account.setInfo(result);
                } else {
                    // no account returned: apply the settings that were sent
                    VTAccount settings = (VTAccount) info.getObject("settings_info");
                    me.Account.IsPushedJoinRoom = settings.IsPushedJoinRoom;
                    me.Account.IsShowSpecialMessage = settings.IsShowSpecialMessage;
                    me.Account.IsShowCMH = settings.IsShowCMH;
                }
                delegate.onActionCompleted(status_code, null);
            } else {
                // Failures also go through onActionCompleted here, so listeners must tell success
                // from failure by the code, not by which method was called.
                delegate.onActionCompleted(status_code, VTError.errorWithINfo(response));
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Sends a paid special message, whose cost is the effect's DiamondsW.
     */
    public static void specialMessageSend(Activity activity, MSSpecialMessage message, final IActionListener delegate) {
        VTMe me = Global.getMe();
        // A local balance check stops the request early with the not-enough-diamonds code, so the
        // delegate is called before any network work.
        if (me.Account.Diamonds < message.Effect.DiamondsW) {
            delegate.onActionCompleted(ENUM.MSErrorCodeNotEnoughDiamonds, activity.getString(R.string.not_enough_diamond_special_mess));
            return;
        }
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageSend(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageSend(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueString(me.Account.Username, "username");
        param.setValueLong(message.Effect.getID(), "effect_id");
        param.setValueString(message.Effect.Name, "effect_name");
        // The cast to int drops any fraction, so a cost of 12.9 goes out as 12.
        param.setValueInt((int) message.Effect.DiamondsW, "diamonds");
        param.setValueLong(message.Receiver.getID(), "receiver_id");
        param.setValueString(message.Message, "message");
        param.setValueBool(message.IsAnonymous, "is_anonymous");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(1, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Shared by plain sends and replies, so it has to handle request info both with and without a
     * message.
     */
    static void handleSpecialMessageSend(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionListener delegate = (IActionListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);
        VTMe me = Global.getMe();
        // The balance is taken from the reply before the status is checked, so a failed send can
        // still update and save the local diamond count.
        if (response != null && response.hasObject("My_Diamonds")) {
            me.Account.Diamonds = response.objectForKeyAsDouble("My_Diamonds");
            me.save();
        }
        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // a reply carries its message in the request info
                if (info.hasObject("message")) {
                    MSSpecialMessage message = (MSSpecialMessage) info.getObject("message");
                    message.ReplyMessage = message.ReplyMessageTemp;
                }
                delegate.onActionCompleted(status_code, null);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Replies to a received special message with the text held in ReplyMessageTemp, which becomes
     * ReplyMessage only after success.
     */
    public static void specialMessageReply(Activity activity, MSSpecialMessage message, final IActionListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                // This reuses the send handler, so the delegate stored in mTag must be an
                // IActionListener.
                handleSpecialMessageSend(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageSend(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        info.setValue(message, "message");
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueString(me.Account.Username, "username");
        param.setValueLong(message.getID(), "m_id");
        param.setValueString(message.Effect.Name, "effect_name");
        param.setValueLong(message.Sender.getID(), "sender_id");
        param.setValueString(message.ReplyMessageTemp, "reply_message");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(2, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Fetches received special messages starting at offset, one page per call.
     */
    public static void specialMessageReceived(Activity activity, int offset, final IQueryList delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageReceived(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageReceived(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueInt(offset, "offset");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(3, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Fetches new special messages and passes along a pending id from Global if one was set.
     */
    public static void specialMessageNew(Activity activity, final IQueryList delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                // This reuses the received-list handler, so the delegate stored in mTag must be an
                // IQueryList.
                handleSpecialMessageReceived(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageReceived(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueBool(me.Account.IsShowSpecialMessage, "is_show_sm");
        param.setValueInt(Global.g_SpecialMessage_ID, "sm_id");
        // The id is cleared as soon as the request is built, before any reply, so it is sent at
        // most once even if this request then fails.
        Global.g_SpecialMessage_ID = 0;

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(5, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    /**
     * Parses a page of MSSpecialMessage items for both the received and the new requests.
     */
    static void handleSpecialMessageReceived(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IQueryList delegate = (IQueryList) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        VTMe me = Global.getMe();
        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                boolean isNext = response.objectForKeyAsBoolean("Next");
                ArrayList<VTDictionary> array_dic = response.getArrayDictionary("Result");
                ArrayList<MSSpecialMessage> al_item = new ArrayList<MSSpecialMessage>();

                for (VTDictionary item_dic : array_dic) {
                    MSSpecialMessage item = new MSSpecialMessage();
                    item.setInfo(item_dic);
                    al_item.add(item);
                }
                delegate.onActionCompleted(status_code, isNext, al_item);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompleted(status_code, message);
            }
        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Asks whether a new special message exists, and the reply's Result is returned as an int.
     */
    public static void specialMessageCheckNew(Activity activity, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageCheckNew(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageCheckNew(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        VTMe me = Global.getMe();
        param.setValueBool(me.Account.IsShowSpecialMessage, "is_show_sm");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(4, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

    static void handleSpecialMessageCheckNew(xHttpBase download_base, xDataOutput output, String errorMessage) {
        IActionWithDataListener delegate = (IActionWithDataListener) download_base.mTag;
        VTDictionary info = (VTDictionary) download_base.requestInfo;

        if (output == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary response = Global.toDecodedJSON(output);

        if (response != null) {
            int status_code = response.objectForKeyAsInt("Code");
            if (status_code == ENUM.VTResponseCodeSuccess) {
                // The Result value is read as an int and handed to the listener boxed as an
                // Integer.
                int id = response.objectForKeyAsInt("Result");
                delegate.onActionCompleted(status_code, id);
            } else {
                String message = response.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(status_code, message);
            }
        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * Fetches one special message by id, sent as sm_id.
     */
    public static void specialMessageByID(Activity activity, long id, final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest("SpecialMessage.php");
        final xHttpDownloader download = new xHttpDownloader(activity, urlString, new IDownloadDelegate() {
            public void onDone(xHttpBase download_base, xDataOutput output) {
                handleSpecialMessageByID(download_base, output, null);
            }

            public void onProgress(xHttpBase download_base, int downloaded, int total_download) {
            }

            public void onError(xHttpBase download_base, String error) {
                handleSpecialMessageByID(download_base, null, error);
            }
        });
        download.mTag = delegate;
        download.setMethod(1);
        download.addHeader("Content-Type", "application/json");
        VTDictionary info = new VTDictionary();
        VTDictionary param = new VTDictionary();
        download.requestInfo = info;

        param.setValueLong(id, "sm_id");

        setLocationAndDeviceInfo(param);
        setMyIDAndRequestType(6, param);

        String stringPost = param.toJSON();
        download.setEncodeBody(stringPost, "utf-8");
        download.start();
    }

}
