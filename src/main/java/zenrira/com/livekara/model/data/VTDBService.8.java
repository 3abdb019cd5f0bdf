package zenrira.com.livekara.model.data;

import android.content.Context;

import java.util.ArrayList;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTLocation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {

    /**
     * Message handed to listeners for transport failures and undecodable responses. This class
     * never assigns it, so it is null unless set from outside.
     */
    public static String kErrorWrongResponseFormat;

    public interface IActionListener {
        void onActionCompleted(int code, String msg);

    }

    /**
     * onActionCompletedWithError carries server or decode errors; onActionCompleted carries
     * success with the object the request was made for.
     */
    public interface IActionWithDataListener {
        void onActionCompletedWithError(int code, String msg);

        void onActionCompleted(int code, Object object);
    }

    /**
     * The two-argument overload reports failure with a message. The three-argument one reports
     * success, with next telling whether more items follow the given offset.
     */
    public interface IQueryList {
        void onActionCompleted(int code, String msg);

        void onActionCompleted(int code, boolean next, ArrayList list);
    }

    public static void roomUsersJoiningNearBy(Context context, int offset, final IQueryList delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleGetAccount(dl, data, null);
            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleGetAccount(dl, null, error);

            }
        });

        // The handler casts mTag back to IQueryList; storing any other listener type fails there
        // with a ClassCastException.
        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        downloader.requestInfo = data;
        body.setValueLong(offset, "offset");
        body.setValueInt(0, "min_version");
        // roomFeature posts to the same room URL with type 8. The type given here is what sets
        // this request apart.
        setMyIDAndRequestType(17, body);
        setLocationAndDeviceInfo(body);

        // Global.getMe().Account must be non-null. Coordinates and city are sent only when
        // Location_2 exists; otherwise the body has none of these keys.
        VTLocation myLocation = Global.getMe().Account.Location_2;
        if (myLocation != null) {
            body.setValueDouble(myLocation.Longitude, "longitude");
            body.setValueDouble(myLocation.Latitude, "latitude");
            body.setValueLong(myLocation.CityID, "city_id");
        }

        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Shared by roomUsersJoiningNearBy and searchUser. It casts dl.mTag to IQueryList and never
     * reads requestInfo, so those callers store an empty dictionary. With no listener the response
     * is discarded. A failed transfer and an undecodable body both report
     * VTResponseCodeErrorCommon with kErrorWrongResponseFormat; the error string is not passed on.
     */
    static void handleGetAccount(xHttpBase dl, xDataOutput data, String error) {

        final IQueryList delegate = (IQueryList) dl.mTag;
        if (delegate == null)
            return;

        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);

        if (dict != null) {

            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {
                // "Result" wins over "List". If neither key is present the listener still gets
                // success with an empty list.
                ArrayList<VTDictionary> dictArr = dict.hasObject("Result") ? dict.getArrayDictionary("Result") : dict.hasObject("List") ? dict.getArrayDictionary("List") : new ArrayList<VTDictionary>();
                boolean next = dict.objectForKeyAsBoolean("Next");

                ArrayList<VTAccount> accounts = new ArrayList<VTAccount>();
                for (VTDictionary d : dictArr) {
                    VTAccount account = new VTAccount();
                    account.setInfo(d);
                    // The online flag of an already cached account with the same ID is carried
                    // over. It is read before addAccount receives the new object.
                    VTAccount localAccounnt = VTAccountManager.getAccountById(account.getID());
                    if (localAccounnt != null) {
                        account.isOnline = localAccounnt.isOnline;
                    }
                    VTAccountManager.addAccount(account, null, false);
                    accounts.add(account);
                }

                delegate.onActionCompleted(codeRes, next, accounts);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompleted(codeRes, message);
            }

        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }

    }

    public static void searchUser(Context context, String key, int offset,
                                  final IQueryList delegate) {
        String urlString = Global.urlForRequest("Search.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleGetAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleGetAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        downloader.requestInfo = data;
        body.setValueString(key, "key");
        body.setValueLong(offset, "offset");
        setMyIDAndRequestType(3, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateUserName(Context context, VTMe me, String name,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        // mTag must hold an IActionWithDataListener, and requestInfo must keep "me", "type" and
        // "object", because handleUpdateAccount reads all three.
        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        // Must match the type passed to setMyIDAndRequestType below; handleUpdateAccount has no
        // case for 20, so success only returns the name.
        data.setValueInt(20, "type");
        data.setValue(name, "object");
        downloader.requestInfo = data;

        body.setValueString(name, "name");
        setMyIDAndRequestType(20, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * Shared completion handler for every kRequestAccountInfo update. It expects dl.mTag to be an
     * IActionWithDataListener and dl.requestInfo to be a VTDictionary holding "me", "type" and
     * "object". These are read before the listener null check, so a missing requestInfo fails even
     * when no listener was set.
     */
    static void handleUpdateAccount(xHttpBase dl, xDataOutput data, String error) {

        IActionWithDataListener delegate = (IActionWithDataListener) dl.mTag;
        VTDictionary rqInfo = (VTDictionary) dl.requestInfo;
        VTMe me = (VTMe) rqInfo.getObject("me");
        // This must equal the request type the caller passed to setMyIDAndRequestType, e.g. 21 for
        // avatar; a mismatch applies the wrong local update. A missing key reads as 0, which
        // matches no case. Types 20 (name) and 27 (password) have no case, so me is left untouched
        // for them.
        int type = rqInfo.getValueInt("type", 0);
        Object object = rqInfo.getObject("object");
        if (delegate == null)
            return;

        // With no data, the listener's onActionCompleted receives kErrorWrongResponseFormat as its
        // object, and the downloader's error text is dropped.
        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);
        if (dict != null) {
            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {

                // "type" is the request type the update was sent with
                switch (type) {
                    case 21: // avatar
                        me.Account.Avatar = (String) object;
                        // Each successful avatar update raises the local version by one, e.g. 4
                        // becomes 5, without reading any version from the response; the cover case
                        // does the same.
                        me.Account.AvatarVersion++;
                        break;
                    case 22: // cover
                        me.Account.Cover = (String) object;
                        me.Account.CoverVersion++;
                        break;

                    case 23: // location
                        // Only the city ID from the response is applied; the VTLocation sent with
                        // the request is not copied into me here. Location_2 must already be
                        // non-null.
                        if (dict.hasObject("City_ID")) {
                            long CityID = dict.objectForKeyAsLong("City_ID");
                            me.Account.Location_2.CityID = CityID;
                        }
                        break;

                    case 43: // location off
                        // This is the only case that persists me with save(); the flag comes from
                        // what updateLocationOff stored under "object".
                        me.Account.Location_2.LocationOff = (Boolean) object;
                        me.save();
                        break;


                    case 26: { // whole account info
                        VTAccount a = (VTAccount) object;
                        // For a whole-info update the avatar version from the response is set on
                        // the account object the caller passed, which need not be me.Account.
                        a.AvatarVersion = dict.objectForKeyAsInt("Avatar_Version");
                    }
                    break;


                }

                // The listener gets back the object the caller stored, not data from the response.
                // For type 27 that is the new password as typed, before encoding.
                delegate.onActionCompleted(codeRes, object);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompletedWithError(codeRes, message);
            }

        } else {
            delegate.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }

    }

    public static void updateLocation(Context context, VTMe me,
                                      VTLocation location,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(23, "type");
        data.setValue(location, "object");
        downloader.requestInfo = data;

        // This request uses the keys "long" and "lat", while the nearby query uses "longitude" and
        // "latitude".
        body.setValueDouble(location.Longitude, "long");
        body.setValueDouble(location.Latitude, "lat");
        // Optional text fields go out only when non-empty, so an empty string is treated the same
        // as null. location itself must be non-null.
        if (location.CountryCode != null && !location.CountryCode.isEmpty())
            body.setValueString(location.CountryCode, "c_code");
        if (location.CountryName != null && !location.CountryName.isEmpty())
            body.setValueString(location.CountryName, "c_name");

        if (location.PostalCode != null && !location.PostalCode.isEmpty())
            body.setValueString(location.PostalCode, "postal_code");
        if (location.Locality != null && !location.Locality.isEmpty())
            body.setValueString(location.Locality, "locality");

        if (location.SubLocality != null && !location.SubLocality.isEmpty())
            body.setValueString(location.SubLocality, "sub_locality");

        setMyIDAndRequestType(23, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updatePassword(Context context, VTMe me,
                                      String oldPass, String newPass,
                                      final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        // Both passwords are sent only in encoded form; the plain new password stays in
        // requestInfo and is returned to the listener.
        String encodedOldPass = Global.encodeString(oldPass);
        String encodedNewPass = Global.encodeString(newPass);
        data.setValue(me, "me");
        data.setValueInt(27, "type");
        data.setValue(newPass, "object");
        downloader.requestInfo = data;

        body.setValueString(encodedOldPass, "old_pass");
        body.setValueString(encodedNewPass, "new_pass");
        setMyIDAndRequestType(27, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();

    }

    public static void updateLocationOff(Context context, VTMe me,
                                         Boolean isOff,
                                         final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(43, "type");
        // Stored as the object that case 43 in handleUpdateAccount writes into me and saves.
        data.setValueBool(isOff, "object");
        downloader.requestInfo = data;

        body.setValueBool(isOff, "location_off");

        setMyIDAndRequestType(43, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateAllWithInfo(Context context, VTMe me,
                                         VTAccount account,
                                         final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(26, "type");
        data.setValue(account, "object");
        downloader.requestInfo = data;

        // An empty name or status is left out, so this call cannot clear either one. location_off
        // is sent only when Location_2 exists.
        if (account.Username != null && account.Username.length() > 0)
            body.setValue(account.Username, "name");
        if (account.Status != null && account.Status.length() > 0)
            body.setValue(account.Status, "status");
        if (account.Location_2 != null)
            body.setValueBool(account.Location_2.LocationOff, "location_off");


        setMyIDAndRequestType(26, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void updateAvatar(Context context, VTMe me,
                                    String urlAvatar,
                                    final IActionWithDataListener delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestAccountInfo);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleUpdateAccount(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleUpdateAccount(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        data.setValue(me, "me");
        data.setValueInt(21, "type");
        data.setValueString(urlAvatar, "object");
        downloader.requestInfo = data;

        // On success case 21 copies this URL into me.Account.Avatar and raises the avatar version.
        body.setValueString(urlAvatar, "av_url");

        setMyIDAndRequestType(21, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void forgotPassword(Context context, String email, final IActionListener delegate) {

        String urlString = Global.urlForRequest("Password.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                // The listener is used without a null check here, unlike the shared handlers, so
                // forgotPassword must be given a non-null delegate.
                IActionListener delegate = (IActionListener) dl.mTag;

                if (data == null) {
                    delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
                    return;
                }

                VTDictionary dict = Global.toDecodedJSON(data);

                if (dict != null) {

                    int code = dict.objectForKeyAsInt("Code");

                    if (code == ENUM.VTResponseCodeSuccess) {
                        // Success carries a null message; only failures pass the server's
                        // "Message".
                        delegate.onActionCompleted(code, null);
                    } else {
                        String message = dict.objectForKeyAsString("Message");
                        delegate.onActionCompleted(code, message);
                    }

                } else {
                    delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

                }

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                IActionListener delegate = (IActionListener) dl.mTag;

                // Every transport failure reports the same common code and message, whatever the
                // error text.
                delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary data = new VTDictionary();
        VTDictionary body = new VTDictionary();
        // Kept in requestInfo, but the onDone and onError callbacks here never read it.
        data.setValueString(email, "email");
        downloader.requestInfo = data;


        body.setValueString(email, "email");


        setMyIDAndRequestType(1, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    public static void roomFeature(Context context, final IQueryList delegate) {
        String urlString = Global.urlForRequest(ENUM.kRequestRoom);

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleRoomFeature(dl, data, null);
            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleRoomFeature(dl, null, error);

            }
        });

        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary body = new VTDictionary();

        setMyIDAndRequestType(8, body);
        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }

    /**
     * The response must carry a "Result" array; "Notifications" may be absent, which leaves the
     * list empty. The next flag passed on is always false.
     */
    static void handleRoomFeature(xHttpBase dl, xDataOutput data, String error) {
        final IQueryList delegate = (IQueryList) dl.mTag;
        if (delegate == null)
            return;

        if (data == null) {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dict = Global.toDecodedJSON(data);

        if (dict != null) {

            int codeRes = dict.objectForKeyAsInt("Code");
            if (codeRes == ENUM.VTResponseCodeSuccess) {

                ArrayList<VTDictionary> dictArr = dict.getArrayDictionary("Result");
                ArrayList<VTRoom> rooms = new ArrayList<VTRoom>();
                for (VTDictionary d : dictArr) {
                    VTRoom r = new VTRoom();
                    r.setInfo(d);
                    rooms.add(r);
                }

                // A missing "Notifications" key is allowed, so this may be null.
                ArrayList<VTDictionary> notisArr = dict.getArrayDictionary("Notifications");
                ArrayList<VTActivity> notis = new ArrayList<VTActivity>();
                if (notisArr != null) {
                    for (VTDictionary d : notisArr) {
                        VTActivity a = new VTActivity();
                        a.setInfo(d);
                        notis.add(a);
                    }
                }

                // only the notifications are handed back to the listener
                delegate.onActionCompleted(codeRes, false, notis);
            } else {

                String message = dict.objectForKeyAsString("Message");
                delegate.onActionCompleted(codeRes, message);
            }

        } else {
            delegate.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);

        }


    }

    /**
     * Offset and option are sent as ints with request type 5; handleListSong receives the
     * response.
     */
    public static void liveStreamGetSongs(Context context, int offset, int option,
                                          final IQueryList delegate) {
        String urlString = Global.urlForRequest("LiveStream.php");

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase dl, int progress, int total) {
            }

            @Override
            public void onDone(xHttpBase dl, xDataOutput data) {
                handleListSong(dl, data, null);

            }

            @Override
            public void onError(xHttpBase dl, String error) {
                handleListSong(dl, null, error);

            }
        });


        downloader.mTag = delegate;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        VTDictionary body = new VTDictionary();
        setMyIDAndRequestType(5, body);
        body.setValueInt(offset, "offset");
        body.setValueInt(option, "option");


        setLocationAndDeviceInfo(body);
        downloader.setEncodeBody(body.toString(), "utf-8");
        downloader.start();
    }
}
