package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTHelp;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

/**
 * Each public method builds a JSON body, keeps the listener in mTag and any local objects in
 * requestInfo, then starts the downloader. Its handler reads Code: VTResponseCodeSuccess runs the
 * success path, any other code forwards Message. A null output or an undecodable response reports
 * VTResponseCodeErrorCommon with kErrorWrongResponseFormat.
 */
public class VTDBService {
    public static String kErrorWrongResponseFormat;

    public interface IActionListener {
        void    onActionCompleted(int code, String errorMessage);
    }

    /**
     * The data passed on success depends on the call. effectListSubscripted passes a VTDictionary
     * of type lists, and effectUpdateSubscripted passes the VTEffectSubscripted that was updated.
     */
    public interface IActionWithDataListener {
        void    onActionCompleted(int code, Object data);
        void    onActionCompletedWithError(int code, String errorMessage);
    }

    /**
     * The list overload is called on success together with the paging flag. The message overload
     * is called on any failure.
     */
    public interface IQueryList {
        void    onActionCompleted(int code, boolean hasNext, ArrayList rs);
        void    onActionCompleted(int code, String errorMessage);
    }

    public static void  effectUse(Context context,
                                  VTEffect effect,
                                  final VTBaseModel toObject,
                                  IActionListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectUse(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectUse(call, null, message);
            }
        });
        client.mTag = actionListener;

        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(effect, "effect");
        requestInfo.setValue(toObject, "toObject");
        client.requestInfo = requestInfo;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        // effectUse, effectListSubscripted and effectUpdateSubscripted all post to Effect.php.
        // Only the number given to setMyIDAndRequestType (3, 4 or 5) tells them apart.
        setMyIDAndRequestType(3, params);
        params.setValueLong(effect.getID(), "effect_id");
        params.setValueInt(effect.Type, "effect_type");
        params.setValueLong(toObject.getID(), "object_id");

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectUse(xHttpBase call,
                                        xDataOutput output,
                                        String errorMessage) {
        // The listener travels in mTag. With a null listener the method returns before anything
        // else, so even on success the target's effectDidUse is not called.
        IActionListener callback = (IActionListener) call.mTag;
        if (callback == null)
            return;

        // A null output means the transport reported an error. The caller then gets
        // VTResponseCodeErrorCommon with kErrorWrongResponseFormat, not the transport message.
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // requestInfo carries the effect and its target from the request, because the
                // delegate only receives the call object.
                VTDictionary requestInfo = (VTDictionary) call.requestInfo;
                VTEffect effect = (VTEffect) requestInfo.getObject("effect");
                VTBaseModel toObject = (VTBaseModel) requestInfo.getObject("toObject");

                // Only VTRoom and VTAccount targets are updated locally. Any other VTBaseModel
                // only gets the result code.
                if (toObject instanceof VTRoom)
                    ((VTRoom) toObject).effectDidUse(effect);
                else if (toObject instanceof VTAccount)
                    ((VTAccount) toObject).effectDidUse(effect);

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  effectListSubscripted(Context context,
                                              IActionWithDataListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectListSubcripted(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectListSubcripted(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(4, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectListSubcripted(xHttpBase call,
                                                   xDataOutput output,
                                                   String errorMessage) {
        IActionWithDataListener callback = (IActionWithDataListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                ArrayList<VTDictionary> list = result.getArrayDictionary("Result");
                // rs maps each type key to an ArrayList<VTEffectSubscripted> in server order. This
                // dictionary is what the listener receives as data.
                VTDictionary rs = new VTDictionary();

                VTMe me = Global.getMe();
                boolean hasDefaultLevel = false;
                boolean hasDefaultLevelVIP = false;
                // A DaiGiaLevel of 0 counts as already having the VIP default, so no type-5
                // default is added further down for such accounts.
                if (me.Account.DaiGiaLevel() == 0)
                    hasDefaultLevelVIP = true;

                // Group effects by type; default avatar effects are kept only for the current level
                for (VTDictionary info : list) {
                    VTEffectSubscripted sub = new VTEffectSubscripted();
                    sub.setInfo(info);

                    boolean canAppend = true;
                    // Type-0 default effects are kept only when their Level equals the account's
                    // Level, and type-5 default effects only when it equals DaiGiaLevel. With an
                    // account at level 3 and type-0 defaults returned for levels 1, 2 and 3, only
                    // the level-3 entry is appended. All other effects, including non-default ones
                    // of types 0 and 5, are always appended.
                    if (((VTEffect) sub.Effect).Type == 0 && sub.IsDefault) {
                        if (me.Account.Level() == sub.Effect.Level)
                            hasDefaultLevel = true;
                        else
                            canAppend = false;
                    } else if (((VTEffect) sub.Effect).Type == 5 && sub.IsDefault) {
                        if (me.Account.DaiGiaLevel() == sub.Effect.Level)
                            hasDefaultLevelVIP = true;
                        else
                            canAppend = false;
                    }

                    if (canAppend) {
                        // Keys are the type written as a decimal string, so type 5 becomes "5".
                        // The fallbacks below look up "0" and "5", so they must use this same
                        // format.
                        String key = String.format("%d", ((VTEffect) sub.Effect).Type);

                        ArrayList<VTEffectSubscripted> subList;
                        Object subListObj = rs.getObject(key);
                        if (subListObj == null) {
                            subList = new ArrayList<VTEffectSubscripted>();
                            rs.setValue(subList, key);
                        } else
                            subList = (ArrayList<VTEffectSubscripted>) subListObj;

                        subList.add(sub);
                    }
                }

                // When no type-0 default matched the current Level, one is built from the effect
                // manager and appended to the end of the "0" list. The list is created if the
                // server sent no type-0 entries at all. The built entry is always default,
                // SubscriptedType 10 and State 1.
                if (!hasDefaultLevel) {
                    String key = String.format("%d", 0);
                    ArrayList<VTEffectSubscripted> subList;
                    if (rs.hasObject(key))
                        subList = (ArrayList<VTEffectSubscripted>) rs.valueForKey(key);
                    else {
                        subList = new ArrayList<VTEffectSubscripted>();
                        rs.setValue(subList, key);
                    }

                    VTEffectSubscripted subDefaultLevel = new VTEffectSubscripted();
                    subDefaultLevel.Effect = Global.getMe().effectManager.effectAvatarByLevel(me.Account.Level());
                    subDefaultLevel.IsDefault = true;
                    subDefaultLevel.SubscriptedType = 10;
                    subDefaultLevel.State = 1;

                    subList.add(subDefaultLevel);
                }

                // This is the same fallback for the VIP default under key "5", picked by
                // DaiGiaLevel. It is skipped when DaiGiaLevel is 0 or when a matching type-5
                // default came from the server.
                if (!hasDefaultLevelVIP) {
                    String key = String.format("%d", 5);
                    ArrayList<VTEffectSubscripted> subList;
                    if (rs.hasObject(key))
                        subList = (ArrayList<VTEffectSubscripted>) rs.getObject(key);
                    else {
                        subList = new ArrayList<VTEffectSubscripted>();
                        rs.setValue(subList, key);
                    }

                    VTEffectSubscripted subDefaultLevel = new VTEffectSubscripted();
                    subDefaultLevel.Effect = Global.getMe().effectManager.effectAvatarVIPByLevel(me.Account.DaiGiaLevel());
                    subDefaultLevel.IsDefault = true;
                    subDefaultLevel.SubscriptedType = 10;
                    subDefaultLevel.State = 1;

                    subList.add(subDefaultLevel);
                }

                callback.onActionCompleted(code, rs);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompletedWithError(code, message);
            }
        } else {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  effectUpdateSubscripted(Context context,
                                                final  VTEffectSubscripted subscripted,
                                                final VTEffectSubscripted updated,
                                                IActionWithDataListener actionListener) {
        String url = Global.urlForRequest("Effect.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleEffectUpdateSubcripted(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleEffectUpdateSubcripted(call, null, message);
            }
        });
        client.mTag = actionListener;

        VTDictionary requestInfor = new VTDictionary();
        requestInfor.setValue(subscripted, "subscripted");
        requestInfor.setValue(updated, "updated");
        client.requestInfo = requestInfor;

        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(5, params);
        params.setValueLong(subscripted.getID(), "subscripted_id");
        params.setValueBool(updated.IsAutoRenewal, "is_auto_renewal");
        // A SubscriptedType of 0 means only the auto-renewal flag is sent. A nonzero type also
        // sends the type and the diamond amount. The success handler applies the same rule, so the
        // local object matches what was sent.
        if (updated.SubscriptedType != 0) {
            params.setValueInt(updated.SubscriptedType, "subscripted_type");
            params.setValueInt(updated.SubscriptedDiamonds, "diamonds");
        }

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    private static void handleEffectUpdateSubcripted(xHttpBase call,
                                                     xDataOutput output,
                                                     String errorMessage) {
        IActionWithDataListener callback = (IActionWithDataListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // My_Diamonds is optional. The balance is overwritten and persisted only when the
                // response contains it.
                if (result.hasObject("My_Diamonds")) {
                    me.Account.Diamonds = result.objectForKeyAsDouble("My_Diamonds");
                    me.save();
                }

                VTDictionary requestInfo = (VTDictionary) call.requestInfo;
                VTEffectSubscripted subscripted = (VTEffectSubscripted) requestInfo.getObject("subscripted");
                VTEffectSubscripted updated = (VTEffectSubscripted) requestInfo.getObject("updated");
                // The changes are copied onto the original subscripted object, and that object is
                // what the listener receives. The updated object is only a carrier of the new
                // values.
                subscripted.IsAutoRenewal = updated.IsAutoRenewal;
                if ( updated.SubscriptedType != 0 ) {
                    subscripted.SubscriptedType = updated.SubscriptedType;
                    subscripted.SubscriptedDiamonds = updated.SubscriptedDiamonds;
                }

                callback.onActionCompleted(code, subscripted);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompletedWithError(code, message);
            }
        } else {
            callback.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  userSavePhotos(Context context, final ArrayList<String> photos, IActionListener actionListener) {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleUserSavePhotos(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleUserSavePhotos(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary requestInfor = new VTDictionary();
        client.requestInfo = requestInfor;

        VTDictionary params = new VTDictionary();

        // The photo list is kept in requestInfo as well as the body, because on success the
        // handler rebuilds the local photos from this copy.
        requestInfor.setValueArrayString(photos, "photos");
        setMyIDAndRequestType(100, params);

        params.setValueArrayString(photos, "photos");

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleUserSavePhotos(xHttpBase call,
                                     xDataOutput output,
                                     String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (callback == null)
            return;

        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary requestInfo = (VTDictionary) call.requestInfo;
        ArrayList<String> photos = requestInfo.getArrayString("photos");

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTMe me = Global.getMe();
                // The local photos are replaced in the order sent. The first photo becomes the
                // avatar, and an empty list sets the avatar to "". The account is saved whether or
                // not the avatar changed.
                me.Account.Photos.clear();
                me.Account.Photos.addAll(photos);

                String avatar = "";
                if (photos.size() > 0)
                    avatar = me.Account.Photos.get(0);
                if (!me.Account.Avatar.equals(avatar)) {
                    me.Account.Avatar = avatar;
                }
                me.save();

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    /**
     * With no signed-in account (me null or ID <= 0) this returns without starting a request and
     * without calling the callback.
     */
    public static void profileUpdateDeviceToken(Context context, final int time_zone, IActionListener callback) {
        VTMe me = Global.getMe();
        if (me == null || me.Account.getID() <= 0)
            return;

        String urlStr = Global.urlForRequest("Token.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {
            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleUpdateDeviceToken(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleUpdateDeviceToken(call, null, message);
            }

        });
        downloader.mTag = callback;

        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary params = new VTDictionary();
        VTAccount me_account = Global.getMe().Account;
        String deviceToken = Global.getDeviceToken();

        String encode_string = Global.encodeString(deviceToken);

        // This body is built by hand instead of through setMyIDAndRequestType and
        // setLocationAndDeviceInfo. It sends type 2, the user ID and token, the device token in
        // both raw and encoded form, the app version and the os.
        params.setValueInt(2, "type");
        params.setValueInt(time_zone, "GMT");
        params.setValueLong(me_account.getID(), "u_id");
        params.setValueString(me_account.Token, "u_token");
        params.setValueString(deviceToken, "d_token");
        params.setValueString(encode_string, "e_d_token");
        params.setValueInt( Global.currentVersion(), "version");
        params.setValueInt( Global.os(),"os");

        downloader.setEncodeBody(params.toString(), "utf-8");
        downloader.start();
    }

    static void handleUpdateDeviceToken(xHttpBase call, xDataOutput output, String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt( "Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }

    /**
     * helpListFrom also returns silently, without calling the listener, when no account is signed
     * in.
     */
    public static void  helpListFrom(Context context, VTHelp from, IQueryList actionListener) {
        VTMe me = Global.getMe();
        if (me == null || me.Account.getID() <= 0)
            return;

        String url = Global.urlForRequest("Help.php");
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleHelpListFrom(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleHelpListFrom(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(2, params);

        setLocationAndDeviceInfo(params);
        // The ID of the given help item is sent as last_id, and a null item sends 0. The
        // response's Next flag says whether more items follow.
        params.setValueLong(from != null ? from.getID() : 0, "last_id");

        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleHelpListFrom(xHttpBase call,
                                   xDataOutput output,
                                   String errorMessage) {
        IQueryList callback = (IQueryList) call.mTag;

        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt("Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                // A missing Next counts as false, so a caller paging on hasNext stops.
                boolean has_next = result.getValueBool("Next", false);
                ArrayList<VTDictionary> list = result.getArrayDictionary("Result");
                ArrayList<VTHelp> helps = new ArrayList<VTHelp>();
                for (VTDictionary info : list) {
                    VTHelp help = new VTHelp();
                    help.setInfo(info);

                    helps.add(help);
                }

                callback.onActionCompleted(code, has_next, helps);
            } else {
                String message = result.objectForKeyAsString("Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  getEventInfoById(Context context, VTEvent event, IActionListener actionListener) {
        String urlStr = Global.urlForRequest("Event.php");
        xHttpDownloader client = new xHttpDownloader(context, urlStr, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleGetEventInfo(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleGetEventInfo(call, null, message);
            }
        });
        client.mTag = actionListener;
        // The event itself is stored as requestInfo and filled in place from Result on success.
        // The listener gets no data, so callers read the same event object afterwards.
        client.requestInfo = event;
        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        params.setValueLong(event.getID(), "e_id");
        setMyIDAndRequestType(7, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

    static void handleGetEventInfo(xHttpBase call, xDataOutput output, String errorMessage) {
        IActionListener callback = (IActionListener) call.mTag;
        if (output == null) {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTEvent event = (VTEvent) call.requestInfo;

        VTDictionary result = Global.toDecodedJSON(output);
        if (result != null) {
            int code = result.objectForKeyAsInt( "Code");
            if (code == ENUM.VTResponseCodeSuccess) {
                VTDictionary info = result.objectForKeyAsDictionary( "Result");
                event.setInfo(info);

                callback.onActionCompleted(code, null);
            } else {
                String message = result.objectForKeyAsString( "Message");
                callback.onActionCompleted(code, message);
            }
        } else {
            callback.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
        }
    }

    public static void  getSuggestUsers(Activity context, IQueryList actionListener) {
        String url = Global.urlForRequest(ENUM.kRequestAccountInfo);
        xHttpDownloader client = new xHttpDownloader(context, url, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase call, int numBytesReceived, int totalBytes) {

            }

            @Override
            public void onDone(xHttpBase call, xDataOutput output) {
                handleSuggestUsers(call, output, null);
            }

            @Override
            public void onError(xHttpBase call, String message) {
                handleSuggestUsers(call, null, message);
            }
        });
        client.mTag = actionListener;

        client.setMethod(1);
        client.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        setMyIDAndRequestType(14, params);

        setLocationAndDeviceInfo(params);
        client.setEncodeBody(params.toString(), "utf-8");

        client.start();
    }

}
