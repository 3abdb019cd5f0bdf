/*
 * Keeps the client side of one live karaoke room session over an RTMP command channel. connect
 * opens the socket on a worker thread, then handShake and login run one after the other, and
 * joinRoom/doJoinBlock send user_join over the same connection. Outgoing actions go through
 * sendCommand, which turns transport errors and server replies with result=false into a VTError.
 * Server pushes arrive in didReceiveCommand and are dispatched by command name. Both paths change
 * shared state (joined users, requesting and approved turns, comment history, current turn,
 * moderator) and report through seven single-slot listeners and two LiveData fields; after
 * destroy, sendCommand and didReceiveCommand drop all traffic.
 */
package zenrira.com.livekara.rtmp;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.github.faucamp.simplertmp.io.RtmpConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.ICallback1;
import zenrira.com.livekara.model.data.ICallback2;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.myrecords.SaveRecordManager;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Holds a single rtmpConnection and at most one room at a time: connect closes any previous
 * connection before opening a new one, and joinRoom leaves the current room before entering a
 * different one.
 */
public class VTLiveRoom extends VTBaseModel {
    public static final String TAG = "VTLiveRoom";
    /**
     * Set only by connect. String lookups, runOnUiThread and the VTDBService calls all read it, so
     * connect must run before any of those paths.
     */
    Activity activity;
    /**
     * Null while not in a room. joinRoom sets it, and leaveCurrentRoom,
     * leaveCurrentRoomAndDisconnect and cleanRoomInfomations clear it. Most actions dereference it
     * without a check, so they need a joined room.
     */
    VTRoom room;

    /**
     * True when the room owner's ID equals my account ID, computed in joinRoom. turnRegister and
     * registerPK read it to skip adding a local pending request for the owner.
     */
    public boolean isMaster;
    /**
     * Null means no moderator is set, and isModerator then falls back to comparing my ID with the
     * room owner's ID. It is filled from the join response and replaced by moderator_changed and
     * user_updated_infos pushes.
     */
    public VTAccount currentModerator;
    /**
     * Whether the room owner is present. It comes from master_in_room in the join response,
     * becomes true on a user_join for the owner's ID and false on a user_leave for that ID.
     */
    boolean masterJoined;
    /**
     * Set only by the has_accept_turn branch, and only when the incoming turn targets my own PK
     * request.
     */
    public VTRoomTurn acceptingTurn;

    /**
     * Last URL given to connect. Together with isLoginned it lets connect skip a reconnect to the
     * same server.
     */
    public String url;
    /**
     * disconnect does not clear it, so a reconnect sends the previous value back in the handshake.
     * It is replaced only when the handshake reply has a false result.
     */
    String sessionId;
    /**
     * Becomes true only in the login reply handler. disconnect and errCannotConnectServer set it
     * back to false.
     */
    boolean isLoginned;
    VTRtmpConnection rtmpConnection;
    VTRtmpConnection rtmpConnectionPublisher;

    /**
     * Recomputed on each handshake: true when the server reports a non-empty server_version,
     * otherwise false.
     */
    boolean IsPKVersion = true;

    /**
     * Pairs a listener with the object that registered it, so removeRootObserver can clear only
     * the slots owned by that object.
     */
    class ListenerObject {
        public ListenerObject(Object object, Object listener) {
            this.object = object;
            this.listener = listener;
        }

        public void clear() {
            object = null;
            listener = null;
        }

        public ListenerObject() {
            object = null;
            listener = null;
        }

        public Object object;
        public Object listener;
    }

    /**
     * Each slot holds one listener. The accessor casts it back to its interface and returns null
     * when the slot is empty, which is why every call site checks for null first.
     */
    ListenerObject iLiveRoomConnectionObject = new ListenerObject();
    ILiveRoomConnection iLiveRoomConnection() {
        return (ILiveRoomConnection) iLiveRoomConnectionObject.listener;
    }

    ListenerObject iLiveRoomUserConnectObject = new ListenerObject();
    ILiveRoomUserConnect iLiveRoomUserConnect() {
        return (ILiveRoomUserConnect) iLiveRoomUserConnectObject.listener;
    }

    ListenerObject iLiveRoomTurnsObject = new ListenerObject();
    ILiveRoomTurns iLiveRoomTurns() {
        return (ILiveRoomTurns) iLiveRoomTurnsObject.listener;
    }

    ListenerObject iLiveRoomUpdateInfoObject = new ListenerObject();
    ILiveRoomUpdateInfo iLiveRoomUpdateInfo() {
        return (ILiveRoomUpdateInfo) iLiveRoomUpdateInfoObject.listener;
    }

    ListenerObject iLiveRoomCommentObject = new ListenerObject();
    ILiveRoomComment iLiveRoomComment() {
        return (ILiveRoomComment) iLiveRoomCommentObject.listener;
    }

    ListenerObject iLiveMCObject = new ListenerObject();
    ILiveMC iLiveMC() {
        return (ILiveMC) iLiveMCObject.listener;
    }

    ListenerObject iPKObject = new ListenerObject();
    IPK ipk() {
        return (IPK) iPKObject.listener;
    }

    /**
     * Of the connection callbacks, only a failure is acted on. Success, disconnect and the auth
     * callbacks do nothing here, because login success is reported from the login reply instead.
     */
    ConnectCheckerRtmp iConnectCheckerRtmp = new ConnectCheckerRtmp() {

        @Override
        public void onConnectionSuccessRtmp(RtmpConnection connection) {
        }

        @Override
        public void onConnectionFailedRtmp(final RtmpConnection connection, String reason) {
            xUtils.trace("ERROR ERROR ERROR: " + reason);
            // Turns any RTMP-level failure into liveRoomDidDisconnectWithError with a generic
            // string. It needs activity to be set, since it reads a string resource.
            if (iLiveRoomConnection() != null)
                iLiveRoomConnection().liveRoomDidDisconnectWithError(activity.getString(R.string.error_rtmp));
        }

        @Override
        public void onDisconnectRtmp(RtmpConnection connection) {

        }

        @Override
        public void onAuthErrorRtmp(RtmpConnection connection) {

        }

        @Override
        public void onAuthSuccessRtmp(RtmpConnection connection) {

        }

    };


    /**
     * Clears every slot whose owner is rootObject, by reference identity. The connection listener
     * is not in this array, so it stays set. A slot that a different object has since
     * re-registered keeps that newer listener.
     */
    public void removeRootObserver(Object rootObject) {
        ListenerObject[] listenerObjects = {
                iLiveRoomUserConnectObject,
                iLiveRoomTurnsObject,
                iLiveRoomUpdateInfoObject,
                iLiveRoomCommentObject,
                iLiveMCObject,
                iPKObject
        };

        for (int index = 0; index < listenerObjects.length; index++) {

            ListenerObject listener = listenerObjects[index];
            if (listener.object == rootObject) {
                listener.clear();
            }
        }
    }

    /**
     * Each setter overwrites its slot. Registering from a second owner replaces the first owner's
     * listener, and a later removeRootObserver from the first owner then leaves the slot
     * untouched.
     */
    public void setLiveRoomConnection(Object rootObject, ILiveRoomConnection connection) {
        iLiveRoomConnectionObject.listener = connection;
        iLiveRoomConnectionObject.object = rootObject;
    }

    public void setiLiveRoomUserConnect(Object rootObject, ILiveRoomUserConnect connection) {
        iLiveRoomUserConnectObject.listener = connection;
        iLiveRoomUserConnectObject.object = rootObject;
    }

    public void setiLiveRoomTurns(Object rootObject, ILiveRoomTurns connection) {
        iLiveRoomTurnsObject.listener = connection;
        iLiveRoomTurnsObject.object = rootObject;
    }

    public void setiLiveRoomUpdateInfo(Object rootObject, ILiveRoomUpdateInfo connection) {
        iLiveRoomUpdateInfoObject.listener = connection;
        iLiveRoomUpdateInfoObject.object = rootObject;
    }

    public void setiLiveRoomComment(Object rootObject, ILiveRoomComment connection) {
        iLiveRoomCommentObject.listener = connection;
        iLiveRoomCommentObject.object = rootObject;
    }

    public void setiLiveMC(Object rootObject, ILiveMC connection) {
        iLiveMCObject.listener = connection;
        iLiveMCObject.object = rootObject;
    }

    public void setIPK(Object rootObject, IPK connection) {
        iPKObject.listener = connection;
        iPKObject.object = rootObject;
    }

    ///Live room protocol
    public interface ILiveRoomConnection {

        void liveRoomDidConnected();

        void liveRoomDidReconnected();

        void liveRoomDidDisconnectWithError(String msgError);

        void liveRoomDidJoinedSuccess();

        /**
         * room_delete pushes call this with the current room and an empty dictionary.
         */
        void liveRoomDidRemoved(VTRoom room, VTDictionary data);

        void didReceiveCommand(String command, VTDictionary params);
    }

    public interface ILiveRoomUserConnect {
        void userDidJoined(VTLiveRoom room, VTAccount user);

        void userDidLeave(VTLiveRoom room, VTAccount user);

        void masterDidJoined(VTLiveRoom room);

        void masterDidLeave(VTLiveRoom room);

        void modDidChanged(VTLiveRoom room, VTAccount beforeMod);

        void masterDidKickUser(VTLiveRoom room, VTAccount user);
    }

    public interface ILiveRoomUpdateInfo {
        void liveRoomNeedUpdateUsers(VTLiveRoom room);

        void didRoomSettingChanged(VTLiveRoom room);

        void didRoomPKModeChanged(VTLiveRoom room);

        void didUpdateRoomPoint(VTLiveRoom room, VTDictionary data);

        void didUpdateUserPoint(VTLiveRoom room, VTDictionary data);
    }

    public interface ILiveRoomTurns {
        void liveRoomTurnsDidUpdate(VTLiveRoom room);

        void hasNewTurnRegister(VTLiveRoom room, VTRoomTurn turn);

        /**
         * isAccept is the Is_Accept flag carried by the turn_approve push.
         */
        void turnApproval(VTLiveRoom room, VTRoomTurn turn, boolean isAccept);

        void turnStarted(VTLiveRoom room, VTRoomTurn turn);

        void turnEnded(VTLiveRoom room, VTRoomTurn turn, int endReason);

        void turnRegisterSuccess(VTLiveRoom room, VTRoomTurn turn);

        /**
         * userAction is the remove_user ID from the turn_remove push.
         */
        void turnDidRemove(VTLiveRoom room, VTRoomTurn turn, long userAction);

        void beginYourTurn(VTLiveRoom room, String turnID);

        void turnTimeout(VTLiveRoom room, String turnID);
    }

    public interface ILiveRoomComment {
        void didReceiveComment(VTLiveRoom room, VTDictionary data);

        void didReceiveGift(VTLiveRoom room, VTDictionary data);

        void didReceiveSpecialGift(VTLiveRoom room, VTDictionary data);
    }

    public interface ILiveMC {
            /**
             * Fired when an approve_mc push matches a pending MC request by stream ID.
             */
            void didApproved(VTLiveRoom room, String streamID, boolean hasSelfie);
            void didStartMC(VTLiveRoom room, VTAccount mcUser, String streamUrl, boolean hasSelfie);
            void didStopMC(VTLiveRoom room, VTAccount mcUser, String stopUrl);
            void hasMCRegister(VTLiveRoom room, VTRoomTurn turn);
    }

    ///PK
    public interface IPK {
        /**
         * isReady carries the Is_Accept flag of the ready_for_pk push.
         */
        void userReadyForPK(VTLiveRoom room, VTAccount user, boolean isReady);

        void prepareForPK(VTLiveRoom room, VTRoomTurn turn);

        void userPrepareSing(VTLiveRoom room, VTAccount user, VTRoomTurn turn);

        void didEndPK(VTLiveRoom room, VTRoomTurn turn, int endReason);

        void preparePenalty(VTLiveRoom room, VTRoomTurn turn);

        void didStartPenalty(VTLiveRoom room, VTRoomTurn turn);

        void PKFinished(VTLiveRoom liveRoom, VTRoomTurn turn);

        void didUpdatePKPoint(VTLiveRoom liveRoom, VTRoomTurn turn);

        /**
         * pk_turn_id is the PK_Turn_ID value of the has_accept_turn push; pk_turn is the parsed
         * accepting turn.
         */
        void hasAcceptTurn(VTLiveRoom vtLiveRoom, String pk_turn_id, VTRoomTurn pk_turn);
    }

    /**
     * Runs once. The flag also makes sendCommand and didReceiveCommand return early, so callbacks
     * of commands still in flight are never invoked after this. Errors thrown while closing the
     * connection are printed and swallowed.
     */
    public void destroy() {
        if (isDestroyed)
            return;

        isDestroyed = true;
        try {
            disconnect();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //Actions
    public boolean isConnected() {
        // True once login succeeded for a non-null URL. disconnect and errCannotConnectServer
        // reset isLoginned, which makes this false.
        return url != null && url.equals(url) && isLoginned;
    }

    boolean isDestroyed = false;

    /**
     * Reconnects unless it is already logged in to the same URL. The outcome reaches the
     * ILiveRoomConnection listener, never the caller: liveRoomDidConnected after login, or
     * liveRoomDidDisconnectWithError on failure.
     */
    public void connect(Activity activity, final String url) {
        this.activity = activity;
        // Same URL and already logged in: nothing is reopened, and listeners are told they are
        // connected after a 100 ms delay.
        if (this.url != null && this.url.equals(url) && isLoginned) {
            // A Handler built with no arguments binds to the calling thread's Looper, so this path
            // needs connect to be called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (iLiveRoomConnection() != null)
                        iLiveRoomConnection().liveRoomDidConnected();
                }
            }, 100);
            return;
        }

        // Closes the old socket and clears the lists before the URL and connection are replaced.
        // sessionId and room survive this step.
        disconnect();
        isLoginned = false;

        this.url = url;
        // This room is passed in so the connection can route server pushes to didReceiveCommand,
        // and the connect checker receives library-level failures.
        rtmpConnection = new VTRtmpConnection(activity, this, iConnectCheckerRtmp);

        // The connect call runs off the calling thread because it opens a network connection,
        // which Android does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String user = Global.liveStreamUser();
                    String password = Global.liveStreamPass();

                    rtmpConnection.setAuthorization(user, password);
                    // A false return and a failed handshake or login all end in
                    // errCannotConnectServer(0), which shows the generic message.
                    if (!rtmpConnection.connect(url)) {
                        errCannotConnectServer(0);
                    } else {
                        handShake();
                    }
                } catch (Throwable e) {
                    // Exceptions here are only printed, so the listener gets no disconnect
                    // callback for them.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads from the live connection, so it is only valid between connect and the next disconnect.
     */
    public String getHostAddress() {
        return rtmpConnection.getHost();
    }

    /**
     * First step after the socket opens. It sends any stored session ID, then schedules login on
     * success. The command goes straight through rtmpConnection, so the isDestroyed check in
     * sendCommand does not apply.
     */
    private void handShake() {
        VTDictionary dict = new VTDictionary();
        if (this.sessionId != null) {
            dict.setValue(this.sessionId, kCMDKey_SessionID);
        }

        rtmpConnection.sendCommand(kCmd_HandShake, dict, new VTRtmpConnection.IRtmpCommandResponse() {
            @Override
            public void onCommand(String error, VTDictionary data) {
                if (error != null) {
                    xUtils.trace(TAG, "handshake error: " + error);
                    errCannotConnectServer(0);
                } else {
                    // The server's session ID is adopted only when the reply's result is false.
                    // With a true result the previously stored ID is kept.
                    if (!data.getValueBool(kCMDKey_Result, false)) {
                        sessionId = data.objectForKeyAsString(kCMDKey_SessionID);
                    }

                    // For example, server_version "2" makes IsPKVersion true, while a missing or
                    // empty value makes it false.
                    String serverVersion = data.objectForKeyAsString(kCMDKey_ServerVersion);
                    if (serverVersion != null && serverVersion.length() > 0) {
                        IsPKVersion = true;
                    } else {
                        IsPKVersion = false;
                    }

                    xUtils.trace(TAG, "handshake OK: " + sessionId);
                    // login is deferred through xUtils.doRunable instead of being called inside
                    // the handshake reply handler.
                    xUtils.doRunable(100, new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });

                }
            }
        });
    }

    /**
     * Sends my account data with the session ID and device token. On success it marks the session
     * logged in and fires liveRoomDidConnected.
     */
    private void login() {
        VTDictionary dict = Global.getMe().Account.dataItemInfo();
        dict.setValue(sessionId, kCMDKey_SessionID);
        dict.setValue(Global.getDeviceToken(), kParam_DeviceUID);

        rtmpConnection.sendCommand(kCmd_Login, dict, new VTRtmpConnection.IRtmpCommandResponse() {
            @Override
            public void onCommand(String error, VTDictionary data) {
                if (error != null) {
                    xUtils.trace(TAG, "login Error" + error);
                    errCannotConnectServer(0);
                } else {
                    // The in_liveroom flag is set as soon as the transport reply arrives, before
                    // the result is checked. errCannotConnectServer resets it through disconnect.
                    Global.vars().setValueBool(true, "in_liveroom");
                    int errorCode = data.getValueInt(kCMDKey_ErrorCode, 0);
                    // Only the other-login error code aborts the login. A false result with any
                    // other code still marks the session logged in. For example, result=false with
                    // error_code equal to LiveRoomError_OtherLogin shows the other-login message.
                    if (data.hasObject(kCMDKey_Result) && !data.getValueBool(kCMDKey_Result, false) && errorCode == ENUM.LiveRoomError_OtherLogin) {
                        errCannotConnectServer(errorCode);
                    } else {
                        isLoginned = true;
                        xUtils.trace(TAG, "login OK");
                        if (iLiveRoomConnection() != null) {
                            iLiveRoomConnection().liveRoomDidConnected();
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets all per-room state. If room is still set, it first sends user_leave without waiting
     * for a reply.
     */
    private void cleanRoomInfomations() {
        if (room != null) {
            VTDictionary data = new VTDictionary();
            data.setValue(room.getID(), kParam_ID);
            // The command goes straight through rtmpConnection with no callback, so no error from
            // it reaches anyone.
            rtmpConnection.sendCommand(kCmdUserLeave, data, null);
        }

        isMaster = false;
        masterJoined = false;
        room = null;
        currentTurn = null;
        commentsHistory.clear();
        // Clears the requesting and approved turns under their locks and posts both to LiveData.
        // joinedUsers is cleared separately below under its own lock.
        clearAllCurrentTurns();

        synchronized (joinedUsers) {
            joinedUsers.clear();
        }
    }

    /**
     * Closes the socket, clears the turn, comment and user lists and logs out locally. room,
     * currentTurn, sessionId and url are kept, so joinRoom treats a later join to the same room as
     * a re-join.
     */
    private void disconnect() {
        Global.vars().setValueBool(false, "in_liveroom");
        if (rtmpConnection != null) {
            rtmpConnection.close();
            rtmpConnection = null;
        }

        requestingTurns.clear();
        approvedTurns.clear();
        commentsHistory.clear();
        joinedUsers.clear();

        isLoginned = false;

        // Observers receive the same list objects, which are now empty. postValue delivers on the
        // main thread.
        liveRequestingTurns.postValue(requestingTurns);
        liveApprovedTurn.postValue(approvedTurns);
    }

    /**
     * Runs on the UI thread via activity, so activity must have been set by connect. It tears down
     * the connection before telling the listener, so a retry from the listener starts from a
     * closed state.
     */
    private void errCannotConnectServer(final int errorCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    disconnect();
                    isLoginned = false;

                    String errMsg = activity.getString(R.string.err_cannot_connect_server);
                    // errorCode 0 (connect, handshake or transport failure) gives the generic
                    // message. LiveRoomError_OtherLogin gives the other-login message.
                    if (errorCode == ENUM.LiveRoomError_OtherLogin) {
                        errMsg = activity.getString(R.string.room_error_other_login);
                    }

                    if (iLiveRoomConnection() != null) {
                        iLiveRoomConnection().liveRoomDidDisconnectWithError(errMsg);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * May be null before connect and after disconnect.
     */
    public VTRtmpConnection rtmpConnection() {
        return rtmpConnection;
    }

    public VTRtmpConnection rtmpConnectionPublisher() {
        return rtmpConnectionPublisher;
    }

    public VTRoom room() {
        return room;
    }

    /**
     * Send command
     *
     * @param params   param params for correct json format of all object, call:
     *                 object.dataItemInfo()
     * @param callback for handle response
     */
    private void sendCommand(String cmd, VTDictionary params, final ICallback2 callback) {
        // Once destroyed, nothing is sent and the callback is never invoked. rtmpConnection must
        // be non-null, because it is dereferenced without a check.
        if (isDestroyed) {
            return;
        }

        xUtils.trace("rtsp sendCommand: ", cmd);
        rtmpConnection.sendCommand(cmd, params, new VTRtmpConnection.IRtmpCommandResponse() {
            @Override
            public void onCommand(String error, VTDictionary data) {
                // A reply that arrives after destroy is dropped, so callers must not rely on a
                // final callback.
                if (isDestroyed) {
                    return;
                }

                VTError errorObj = null;
                // Transport errors take the LiveRoomError_SendingFailed code. A reply with
                // result=false becomes a VTError built from error_msg and error_code. For example,
                // {result:false, error_code:5} yields a VTError with code 5. A reply without a
                // result key counts as success.
                if (error != null) {
                    errorObj = new VTError(error, ENUM.LiveRoomError_SendingFailed);
                } else if (data != null && data.hasObject(kCMDKey_Result) && !data.objectForKeyAsBoolean(kCMDKey_Result)) {
                    int errorCode = data.objectForKeyAsInt(kCMDKey_ErrorCode);
                    errorObj = new VTError(data.objectForKeyAsString(kCMDKey_ErrorMsg), errorCode);
                }
                // callback is invoked without a null check, so every caller must pass one. The
                // reply data is passed even when an error was built.
                callback.onCallback(errorObj, data);
            }
        });
    }

    /**
     * Entry point for server pushes. Each branch updates local state and then calls at most a few
     * listener methods; an unrecognized command only gets traced. Most branches dereference params
     * and room without checks, so they assume a joined room and a non-null payload.
     */
    public void didReceiveCommand(String cmd, VTDictionary params) {
        if (isDestroyed)
            return;

        if (params != null)
            xUtils.trace("rtmp didReceiveCmd: " + cmd + " params=" + params.toString());
        else
            xUtils.trace("rtmp didReceiveCmd: " + cmd + " params=null");

        // Replaces the approved-turn list with the server's full snapshot and recomputes
        // currentTurn from it.
        if (cmd.equals(kCmdTurnsUpdated)) {
            xUtils.trace("update turn state: " + params.toJSON());
            // The lock covers the rebuild and the currentTurn choice, so readers that lock
            // approvedTurns never see a half-filled list.
            synchronized (approvedTurns) {
                ArrayList<VTDictionary> list = params.getArrayDictionary(kParam_ApprovedTurns);
                approvedTurns.clear();

                for (VTDictionary data : list) {
                    VTRoomTurn turnInfo = new VTRoomTurn();
                    turnInfo.setDataItemInfo(data);
                    // Every entry from this snapshot is marked approved, which separates it from
                    // the pending requests in requestingTurns.
                    turnInfo.approvedTurn = true;
                    approvedTurns.add(turnInfo);
                }

                // Outside PK mode the first approved turn becomes current. In PK mode it does so
                // only if it is ready for PK. For example, in PK mode with a first turn whose
                // readyForPK is false, currentTurn stays null even though the list is not empty.
                currentTurn = null;
                if (approvedTurns.size() > 0) {
                    if (room().PKModeEnable()) {
                        VTRoomTurn t = approvedTurns.get(0);
                        if (t.readyForPK)
                            currentTurn = t;

                        xUtils.trace(String.format("turn update; turn %s, state = %d", t.turnID, t.pkState));
                    } else {
                        currentTurn = approvedTurns.get(0);
                    }

                } else {
                    currentTurn = null;
                }
            }

            // Posted after the lock is released. Observers get the live list object, not a copy.
            liveApprovedTurn.postValue(approvedTurns);

            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().liveRoomTurnsDidUpdate(this);
            }
        } else if (cmd.equals(kCmdUserLeave)) {
            // Users are matched by ID against joinedUsers. The room's CountJoining follows the
            // list size after removal.
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));

            synchronized (joinedUsers) {
                for (VTAccount user : joinedUsers) {
                    if (user.getID() == account.getID()) {
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the change.
                        joinedUsers.remove(user);
                        //Update live room
                        this.room.CountJoining = joinedUsers.size();

                        if (iLiveRoomUserConnect() != null)
                            iLiveRoomUserConnect().userDidLeave(this, account);

                        break;
                    }
                }
            }

            // Checked apart from the list, because the owner can leave even when absent from
            // joinedUsers. This sets masterJoined false and fires masterDidLeave.
            if (room.getUser().getID() == account.getID()) {
                masterJoined = false;
                if (iLiveRoomUserConnect() != null)
                    iLiveRoomUserConnect().masterDidLeave(this);
            }
        } else if (cmd.equals(kCmdUserJoin)) {
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));

            // Adds the user unless the ID is already listed or is my own. Self is never counted in
            // joinedUsers or CountJoining.
            synchronized (joinedUsers) {
                boolean alreadyJoined = false;
                for (VTAccount user : joinedUsers) {
                    if (user.getID() == account.getID()) {
                        alreadyJoined = true;
                        break;
                    }
                }

                if (!alreadyJoined && account.getID() != Global.getMe().Account.getID()) {
                    joinedUsers.add(account);
                    this.room.CountJoining = joinedUsers.size();

                    if (iLiveRoomUserConnect() != null)
                        iLiveRoomUserConnect().userDidJoined(this, account);
                }
            }

            // An owner join is reported even when the owner was already in the list or is me.
            if (room.getUser().getID() == account.getID()) {
                masterJoined = true;
                if (iLiveRoomUserConnect() != null)
                    iLiveRoomUserConnect().masterDidJoined(this);
            }
        } else if (cmd.equals(kCmdKickUser)) {
            // Only notifies. The kicked user stays in joinedUsers until a user_leave or
            // need_update_joined_users push arrives.
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));
            if (iLiveRoomUserConnect() != null)
                iLiveRoomUserConnect().masterDidKickUser(this, account);
        } else if (cmd.equals(kCmdTurnRegister)) {
            // The whole params dictionary is the turn here, not a nested Turn entry as in the
            // other turn commands.
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params);
            // Despite its name, expiresTime holds the moment the request was received.
            // getRequestingTurns measures the timeout from it.
            turn.expiresTime = System.currentTimeMillis();
            synchronized (requestingTurns) {
                requestingTurns.add(turn);
                liveRequestingTurns.postValue(requestingTurns);
            }

            if (iLiveRoomTurns() != null)
                iLiveRoomTurns().hasNewTurnRegister(this, turn);

        } else if (cmd.equals(kCmdTurnApprove)) {
            // Takes the turn from the nested Turn entry. If that carries no ID, it falls back to
            // the top-level Turn_ID value.
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (turn.turnID == null) {
                if (params.hasObject("Turn_ID")) {
                    turn.turnID = params.objectForKeyAsString("Turn_ID");
                }
            }

            boolean isAccept = params.objectForKeyAsBoolean(kParam_IsAccept);

            VTRoomTurn removeTurn = null;
            // The matching pending request is flagged isAutoApprove and removed. The listener
            // below gets the newly parsed turn, not the removed object.
            synchronized (requestingTurns) {
                for (VTRoomTurn t : requestingTurns) {
                    if (t.turnID != null && t.turnID.equals(turn.turnID)) {
                        removeTurn = t;
                        t.isAutoApprove = true; // tu dong approve luon
                        break;
                    }
                }

                if (removeTurn != null) {
                    requestingTurns.remove(removeTurn);
                    liveRequestingTurns.postValue(requestingTurns);
                }
            }

            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().turnApproval(this, turn, isAccept);
            }
        } else if (cmd.equals(kCmdTurnRemove)) {
            // remove_user identifies who removed the turn and is passed on as userAction.
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            long userID = params.objectForKeyAsLong(kParam_RemoveByUserID);

            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().turnDidRemove(this, turn, userID);
            }

            // Runs whether or not a listener is set, so a pending record for the removed turn is
            // cancelled.
            SaveRecordManager.getInstance().onTurnCancelled(activity, this, turn);
        } else if (cmd.equals(kCmdSendComment)) {
            // Only types 0 and 1 go into commentsHistory, wrapped with is_gift=false. Any other
            // type is passed to the listener but not stored.
            int type = params.objectForKeyAsInt("type");
            if (type == 0 || type == 1) {
                VTDictionary value = VTDictionary.createDictionary("is_gift", false);
                value.setValueKO("data", params);

                VTAccount user = new VTAccount();
                VTDictionary userData = params.objectForKeyAsDictionary("User");
                // The sender may come under User or, failing that, under sender_id.
                if (userData == null) {
                    userData = params.objectForKeyAsDictionary("sender_id");
                }

                user.setInfo(userData);

                // A sender with a positive ID is looked up in VTAccountManager and added from the
                // payload if missing, then refreshed if needed. ID 0 skips the cache.
                long userId = user.getID();
                if (userId > 0) {
                    VTAccount acc = VTAccountManager.getAccountById(userId);
                    if (acc == null) {
                        acc = new VTAccount();
                        acc.setID(userId);
                        VTAccountManager.addAccount(acc, userData, false);
                    }

                    acc.refreshInfoIfNeed(MainApplication.getInstance(), null);
                }

                commentsHistory.add(value);
            }

            if (iLiveRoomComment() != null)
                iLiveRoomComment().didReceiveComment(this, params);

        } else if (cmd.equals(kCmdSendGift)) {
            // A present worth beans or diamonds is recorded in history and passed to the listener
            // with resolved objects. A present worth neither is forwarded to the listener raw.
            VTDictionary data = params.objectForKeyAsDictionary(kParam_Present);
            VTPresent present = new VTPresent();
            present.setDataItemInfo(data);

            if (present.Beans > 0 || present.Diamonds() > 0) {
                int quantity = params.objectForKeyAsInt(kParam_Quanlity);
                VTDictionary userInfo = params.objectForKeyAsDictionary(kParam_User);
                try {
                    long userId = userInfo.objectForKeyAsLong("ID");
                    // The cached account is reused when one exists, but it is overwritten with the
                    // payload's user data either way.
                    VTAccount acc = userId > 0 ? VTAccountManager.getAccountById(userId) : null;
                    if (acc == null)
                        acc = new VTAccount();

                    acc.setDataItemInfo(userInfo);

                    VTDictionary item = VTDictionary.createDictionary("is_gift", true);
                    item.setValueKO("data", present);
                    item.setValueKO("quantity", quantity);
                    item.setValueKO("user", acc);
                    // While a turn is current, history gets a copy of the entry and the original
                    // is attached to that turn through addDonate. The two are separate
                    // dictionaries, so later changes to one do not show in the other.
                    if (currentTurn != null) {
                        VTDictionary dict = new VTDictionary();
                        dict.copyFromDictionary(item);
                        commentsHistory.add(dict);

                        currentTurn.addDonate(item);
                    } else {
                        commentsHistory.add(item);
                    }

                    // params is changed in place: Present and User are replaced by the parsed
                    // objects before the listener sees them.
                    if (iLiveRoomComment() != null) {
                        params.setValueKO("Present", present);
                        params.setValueKO("User", acc);
                        iLiveRoomComment().didReceiveGift(this, params);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (iLiveRoomComment() != null)
                    iLiveRoomComment().didReceiveGift(this, params);
            }

        } else if (cmd.equals(kCmdSaveSettings)) {

            xUtils.trace("-------------ROOM SETTING CHANGED-----");
            xUtils.trace(params.toString());
            // The PK flag is read before updateItemInfo so a change of mode can be detected.
            boolean oldIsPKModeEnable = room().PKModeEnable();

            room.updateItemInfo(params);

            // When the PK mode flips, all turns are cleared. If a listener is set, only
            // didRoomPKModeChanged fires and didRoomSettingChanged is skipped.
            if (oldIsPKModeEnable != room.PKModeEnable()) {
                clearAllCurrentTurns();
                if (iLiveRoomUpdateInfo() != null) {
                    iLiveRoomUpdateInfo().didRoomPKModeChanged(this);
                    return;
                }
            }

            if (iLiveRoomUpdateInfo() != null)
                iLiveRoomUpdateInfo().didRoomSettingChanged(this);
        } else if (cmd.equals(kCmdTurnEnded)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));

            if (params.hasObject(kParam_TurnEndReason)) {
                int endReason = params.objectForKeyAsInt(kParam_TurnEndReason);
                // Only these four end reasons count as a cancellation for SaveRecordManager. Every
                // end reason still reaches the listener.
                if (endReason == ENUM.TurnEnd_Ignore || endReason == ENUM.TurnEnd_Timeout || endReason == ENUM.TurnEnd_AdminKick || endReason == ENUM.TurnEnd_UserNotAccepted) {
                    SaveRecordManager.getInstance().onTurnCancelled(activity, this, turn);
                }
            }

            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().turnEnded(this, turn, params.objectForKeyAsInt(kParam_TurnEndReason));
            }
        } else if (cmd.equals(kCmdTurnStarted)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));

            // Start notices for my own turn are not passed on.
            if (turn.User.getID() != Global.getMe().Account.getID()) {
                if (iLiveRoomTurns() != null) {
                    iLiveRoomTurns().turnStarted(this, turn);
                }
            }

        } else if (cmd.equals(kCmdTurnTimeout)) {
            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().turnTimeout(this, params.objectForKeyAsString(kParam_TurnID));
            }
        } else if (cmd.equals(kCmdBeginYourTurn)) {
            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().beginYourTurn(this, params.objectForKeyAsString(kParam_TurnID));
            }
        } else if (cmd.equals(kCmdUpdateRoomPoints)) {
            // Overwrites the room's point fields with the server values. The factor is narrowed
            // from double to float.
            room.ExPoint = params.objectForKeyAsInt(kParam_ExPoint);
            room.ExPointWeekly = params.objectForKeyAsInt(kParam_ExPointWeekly);
            room.EventID = params.objectForKeyAsInt(kParam_EventID);
            room.PointEvent = params.objectForKeyAsInt(kParam_PointEvent);
            room.PointVoted = params.objectForKeyAsInt(kParam_PointVoted);
            room.setFactorExps((float) params.objectForKeyAsDouble(kParam_FactorExPoint));

            if (iLiveRoomUpdateInfo() != null)
                iLiveRoomUpdateInfo().didUpdateRoomPoint(this, params);

        } else if (cmd.equals(kCmdUpdateUserPoints)) {
            // The user ID is read as int and widened to long before the comparisons.
            long userId = params.objectForKeyAsInt(kParam_ID);

            // The room owner's point fields are updated even though the owner may not be in
            // joinedUsers.
            if (userId == room.getUser().getID()) {
                room.getUser().EventID = params.objectForKeyAsInt(kParam_EventID);
                room.getUser().PointEvent = params.objectForKeyAsInt(kParam_PointEvent);
                room.getUser().PointVoted = params.objectForKeyAsInt(kParam_PointVoted);
                room.getUser().setFactorExps((float) params.objectForKeyAsDouble(kParam_FactorExps));
                room.getUser().Exps = params.objectForKeyAsInt(kParam_Exps);
            }

            synchronized (joinedUsers) {
                for (VTAccount account : joinedUsers) {
                    if (account.getID() == userId) {
                        account.EventID = params.objectForKeyAsInt(kParam_EventID);
                        account.PointEvent = params.objectForKeyAsInt(kParam_PointEvent);
                        account.PointVoted = params.objectForKeyAsInt(kParam_PointVoted);
                        account.setFactorExps((float) params.objectForKeyAsDouble(kParam_FactorExps));
                        account.Exps = params.objectForKeyAsInt(kParam_Exps);
                        break;
                    }
                }
            }

            if (iLiveRoomUpdateInfo() != null)
                iLiveRoomUpdateInfo().didUpdateUserPoint(this, params);
        } else if (cmd.equals(kCmdRoomDelete)) {
            // No local state is cleared here; the listener gets the current room and an empty
            // dictionary.
            if (iLiveRoomConnection() != null) {
                iLiveRoomConnection().liveRoomDidRemoved(room, new VTDictionary());
            }
        } else if (cmd.equals(kCmdTurnRegisterSuccess)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));

            if (iLiveRoomTurns() != null) {
                iLiveRoomTurns().turnRegisterSuccess(this, turn);
            }
        } else if (cmd.equals(kCmdNeedUpdateJoinedUsers)) {
            // Replaces joinedUsers with the server's full list, without me.
            synchronized (joinedUsers) {
                joinedUsers.clear();

                ArrayList<VTDictionary> array = params.getArrayDictionary(kParam_UsersJoined);
                // numberOfViews grows by the raw entry count before self is filtered out. For
                // example, 5 entries that include me add 5 views while joinedUsers ends with 4.
                if (currentTurn != null) {
                    currentTurn.numberOfViews += array.size();
                }

                long uid = Global.getMe().Account.getID();
                for (VTDictionary info : array) {
                    if (info.objectForKeyAsLong("ID") != uid) {
                        VTAccount account = new VTAccount();
                        account.setDataItemInfo(info);
                        joinedUsers.add(account);
                    }
                }

                room.CountJoining = joinedUsers.size();
                if (iLiveRoomUpdateInfo() != null)
                    iLiveRoomUpdateInfo().liveRoomNeedUpdateUsers(this);

            }
        } else if (cmd.equals(kCmdModeratorChanged)) {
            if (currentModerator != null && Global.getMe().isMe(currentModerator))
                autoApproveTurnsBeforeExit();

            VTAccount beforeMod = currentModerator;
            currentModerator = null;

            // A push without a User entry clears the moderator and returns without telling the
            // listener.
            if (!params.hasObject(kParam_User))
                return;

            VTDictionary userInfo = params.objectForKeyAsDictionary(kParam_User);
            VTAccount mod = new VTAccount();
            mod.setDataItemInfo(userInfo);

            // A parsed user with ID 0 or below leaves currentModerator null.
            if (mod.getID() > 0)
                currentModerator = mod;

            //So we need to cache updated moderator, getInfo will be done here
            VTDBService.getInfo(activity, currentModerator, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int result, Object data) {

                }

                @Override
                public void onActionCompletedWithError(int errCode, String msg) {
                }
            });

            // The listener receives the previous moderator. The new one is read from
            // currentModerator.
            if (iLiveRoomUserConnect() != null) {
                iLiveRoomUserConnect().modDidChanged(this, beforeMod);
            }
        } else if (cmd.equals(kCmdUserUpdatedInfos)) {
            // Clears the moderator after auto-approving if it was me, then sets a new one from
            // User. A missing or empty User leaves it null. No listener is called in this branch.
            if (currentModerator != null && Global.getMe().isMe(currentModerator))
                autoApproveTurnsBeforeExit();

            currentModerator = null;

            VTDictionary userInfo = params.objectForKeyAsDictionary(kParam_User);
            if (userInfo == null || userInfo.isEmpty())
                return;

            VTAccount mod = new VTAccount();
            mod.setInfo(userInfo);
            currentModerator = mod;
        } else if (cmd.equalsIgnoreCase(kCmdHasMCBroadcasting)) {
            // broadcast_state chooses between start and stop. A missing URL becomes an empty
            // string.
            String url = params.getValueString(kParam_BroadcastURL, "");
            Boolean hasSelfie = params.getValueBool(kParam_IsSelfie, false);
            Boolean isBroadcasting = params.getValueBool(kParam_BroadcastState, false);
            VTAccount account = new VTAccount();
            account.setInfo(params.objectForKeyAsDictionary(kParam_User));

            if (isBroadcasting) {
                if (iLiveMC() != null) {
                    iLiveMC().didStartMC(this, account, url, hasSelfie);
                }
            } else {
                 if (iLiveMC() != null) {
                    iLiveMC().didStopMC(this, account, url);
                }
            }
        } else if (cmd.equalsIgnoreCase(kCmdRegisterMC)) {
            // Builds an MC request (turnType 1) for the sender, stamped with the current time.
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));

            VTRoomTurn turn = new VTRoomTurn();
            turn.turnType = 1;
            turn.mcStreamId = params.objectForKeyAsString(kParam_StreamID);
            turn.isSelfie = params.objectForKeyAsBoolean(kParam_IsSelfie);
            turn.expiresTime = System.currentTimeMillis();
            turn.User = account;

            boolean addTurn = true;
            // An existing MC request from the same user is updated in place rather than added
            // again. The listener still gets the newly built turn object.
            for (VTRoomTurn t : requestingTurns) {
                if (t.turnType == 1 && t.User.getID() == turn.User.getID()) {
                    t.mcStreamId = turn.mcStreamId;
                    t.isSelfie = turn.isSelfie;
                    t.expiresTime = turn.expiresTime;

                    addTurn = false;
                }
            }

            if (addTurn) {
                synchronized (requestingTurns) {
                    requestingTurns.add(turn);
                    liveRequestingTurns.postValue(requestingTurns);
                }
            }

            if (iLiveMC() != null)
                iLiveMC().hasMCRegister(this, turn);
        } else if (cmd.equalsIgnoreCase(kCmdApproveMC)) {
            // Removes the first pending request whose stream ID matches, then reports the approval
            // with that stream ID.
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));

            synchronized (requestingTurns) {
                String streamId = params.objectForKeyAsString(kParam_StreamID);
                Boolean hasSelfie = params.objectForKeyAsBoolean(kParam_IsSelfie);

                VTRoomTurn removeTurn = null;
                for (int index = 0; index < requestingTurns.size(); index++) {
                    if (requestingTurns.get(index).mcStreamId != null && requestingTurns.get(index).mcStreamId.equals(streamId)) {
                        removeTurn = requestingTurns.get(index);
                        break;
                    }
                }

                if (removeTurn != null) {
                    requestingTurns.remove(removeTurn);
                }

                if (iLiveMC() != null)
                    iLiveMC().didApproved(this, streamId, hasSelfie);
            }

        } else if (cmd.equalsIgnoreCase(kCmdHasSpecialGift)) {
            if (iLiveRoomComment() != null)
                iLiveRoomComment().didReceiveSpecialGift(this, params);

        } else if (cmd.equalsIgnoreCase(kCmdReadyForPK)) {
            // ready carries the Is_Accept flag of this push.
            VTAccount account = new VTAccount();
            account.setDataItemInfo(params.objectForKeyAsDictionary(kParam_User));
            boolean ready = params.objectForKeyAsBoolean(kParam_IsAccept);
            if (ipk() != null)
                ipk().userReadyForPK(this, account, ready);
        } else if (cmd.equalsIgnoreCase(kCmdPrepareForPK)) {
            // This branch and the other branches that use getPKTurn update currentTurn in place,
            // so they need a current turn to exist when the push arrives.
            getPKTurn().setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (ipk() != null)
                ipk().prepareForPK(this, getPKTurn());
        } else if (cmd.equalsIgnoreCase(kCmdUserPrepareSinging)) {
            getPKTurn().setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (ipk() != null) {
                VTRoomTurn t = getPKTurn();
                // While the challenger is preparing, the singer reported is the first accepted
                // challenger, not the owner of the main turn.
                if (getPKTurn().pkState == VTRoomTurn.PKState_SlavePrepareSing)
                    t = getPKTurn().acceptedPKs.get(0);

                ipk().userPrepareSing(this, t.User, t);
            }
        } else if (cmd.equalsIgnoreCase(kCmdDidEndPK)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            int endReason = params.objectForKeyAsInt(kParam_TurnEndReason);

            if (ipk() != null)
                ipk().didEndPK(this, turn, endReason);
        } else if (cmd.equalsIgnoreCase(kCmdPreparePenalty)) {
            getPKTurn().setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (ipk() != null)
                ipk().preparePenalty(this, getPKTurn());
        } else if (cmd.equalsIgnoreCase(kCmdDidStartPenalty)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (ipk() != null)
                ipk().didStartPenalty(this, turn);
        } else if (cmd.equalsIgnoreCase(kCmdPKSingFinished)) {
            getPKTurn().setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (ipk() != null)
                ipk().PKFinished(this, getPKTurn());
        } else if (cmd.equalsIgnoreCase(kCmdDidUpdatePKTotalPoints)) {
            getPKTurn().setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            String turnID = params.objectForKeyAsString(kParam_TurnID);
            // A Turn_ID equal to the main PK turn reports the main turn. Any other ID, or a
            // missing one, reports the first accepted challenger.
            VTRoomTurn turn = (turnID != null && turnID.compareTo(getPKTurn().turnID) == 0) ? getPKTurn() : (getPKTurn().acceptedPKs.get(0));
            if (ipk() != null)
                ipk().didUpdatePKPoint(this, turn);
        } else if (cmd.equalsIgnoreCase(kCmdHasAcceptTurn)) {
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));

            boolean isMe = false;
            VTRoomTurn myTurn = getMyPKRequestMainTurn();
            // The accepting turn is kept only when my own main PK request is the one it targets
            // (IDs compared ignoring case) and that request is not flagged isAutoApprove.
            if (myTurn != null && myTurn.User.isMe() && myTurn.turnID.equalsIgnoreCase(turn.mainPKId) && !myTurn.isAutoApprove) {
                isMe = true;
            }

            if (isMe) {
                acceptingTurn = turn;
                if (ipk() != null) {
                    ipk().hasAcceptTurn(this, params.objectForKeyAsString(kParam_PKTurnID), turn);
                }
            }
        } else if (cmd.equalsIgnoreCase(kCmdProcessingMixRecord)) {
            // Only when the save tab is supported, the parsed turn is posted on the default
            // EventBus for the save-performance screen.
            VTRoomTurn turn = new VTRoomTurn();
            turn.setDataItemInfo(params.objectForKeyAsDictionary(kParam_Turn));
            if (Global.supportSaveTab())
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_YOURPERFORMANCE_GOT_SAVE, turn));
        } else if (cmd.equalsIgnoreCase(kCmdPushTurnUpdated)) {
            // Push-turn settings are merged into the room object without notifying any listener.
            room().updatePushTurnInfos(params);
        }
    }

    public interface IMCRegisterListener {
        void onRegisteredMCWithSelfie(String error, boolean canAutoApproval, String streamID);
    }

    /**
     * Three cases: first join, re-join of the same room ID, or leave the current room and then
     * join a different one. All of them end in doJoinBlock.
     */
    public void joinRoom(final VTRoom room, final boolean useDiamondToJoin, final ICallback2 callback) {
        xUtils.trace(TAG, "joinRoom");
        final VTAccount userMe = Global.getMe().Account;
        // First join: every list is reset and my master flag is derived from the room owner before
        // the room is stored.
        if (this.room == null) {
            xUtils.trace(TAG, "joinRoom first join");
            joinedUsers.clear();
            approvedTurns.clear();
            requestingTurns.clear();
            commentsHistory.clear();
            liveRequestingTurns.postValue(requestingTurns);
            liveApprovedTurn.postValue(approvedTurns);
            isMaster = room.getUser().getID() == userMe.getID();
            masterJoined = false;
            this.room = room;

            doJoinBlock(true, useDiamondToJoin, callback);
        } else if (this.room.getID() == room.getID()) {
            // Re-join of the same ID keeps the pending requests and comment history, reloads
            // joined users and approved turns, and adopts the passed room object.
            xUtils.trace(TAG, "joinRoom re-join");
            joinedUsers.clear();
            approvedTurns.clear();
            liveApprovedTurn.postValue(approvedTurns);
            masterJoined = false;
            isMaster = this.room.getUser().getID() == userMe.getID();
            this.room = room;
            doJoinBlock(false, useDiamondToJoin, callback);
        } else {
            // A different room is joined only after the leave succeeds. A leave error goes
            // straight to callback, and the old room stays set.
            xUtils.trace(TAG, "joinRoom leave then join new room");
            leaveCurrentRoom(new ICallback1() {
                @Override
                public void onCallback(VTError error) {
                    if (error != null) {
                        xUtils.trace(TAG, "leaveRoom Error: " + error.error);
                        callback.onCallback(error, null);
                    } else {
                        xUtils.trace(TAG, "leaveRoom OK, prepare joining");
                        isMaster = room.getUser().getID() == userMe.getID();
                        VTLiveRoom.this.room = room;
                        doJoinBlock(true, useDiamondToJoin, callback);
                    }
                }
            });
        }
    }

    /**
     * Tells the connection listener the join succeeded before user_join is even sent. On reply it
     * loads joined users, approved turns, the current turn, master presence and the moderator.
     * callback receives firstJoin under the data key.
     */
    private void doJoinBlock(final boolean firstJoin, final boolean useDiamondToJoin, final ICallback2 callback) {
        //Do join
        if (iLiveRoomConnection() != null)
            iLiveRoomConnection().liveRoomDidJoinedSuccess();

        VTAccount userMe = Global.getMe().Account;
        // A room without a positive MaxUser takes MaxMemberPerRoom from the live-room config.
        if (room.MaxUser <= 0)
            room.MaxUser = Global.liveRoomConfig().objectForKeyAsInt("MaxMemberPerRoom");

        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);
        dict.setValue(userMe.dataItemInfo(), kParam_User);

        //The room owner also sends the room info
        if (room.User().getID() == Global.getMe().Account.getID()) {
            dict.setValue(room.dataItemInfo(), kParam_Room);
        }

        // user_os is always sent as 1 from this client.
        dict.setValue(useDiamondToJoin, kParam_UseDiamondToJoin);
        dict.setValue(userMe.Token, kParam_UserToken);
        dict.setValueInt(1, kParam_UserOS);

        sendCommand(kCmdUserJoin, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {

                // On an error reply none of the lists are touched, but callback and the delayed
                // self-join notice below still run.
                if (error == null) {
                    ArrayList<VTDictionary> array = response.getArrayDictionary(kParam_UsersJoined);
                    long uid = Global.getMe().Account.getID();
                    if (array != null) {
                        for (VTDictionary info : array) {
                            if (info.objectForKeyAsLong("ID") != uid) {
                                VTAccount account = new VTAccount();
                                account.setDataItemInfo(info);
                                // Each joined user also refreshes the shared account cache, so
                                // profiles elsewhere pick up the new data.
                                VTAccountManager.updateAccountWithInfo(info, true);
                                joinedUsers.add(account);
                            }
                        }
                    }
                    room.CountJoining = joinedUsers.size();

                    array = response.getArrayDictionary(kParam_ApprovedTurns);
                    if (array != null) {
                        for (VTDictionary data : array) {
                            VTRoomTurn turnInfo = new VTRoomTurn();
                            turnInfo.setDataItemInfo(data);
                            turnInfo.approvedTurn = true;
                            approvedTurns.add(turnInfo);
                        }
                    }

                    // Same rule as the turns_updated push: the first approved turn is current,
                    // except in PK mode where it must be ready for PK.
                    currentTurn = null;
                    if (approvedTurns.size() > 0) {
                        if (room.PKModeEnable()) {
                            VTRoomTurn t = approvedTurns.get(0);
                            if (t.readyForPK)
                                currentTurn = t;
                        } else {
                            currentTurn = approvedTurns.get(0);
                        }
                    } else {
                        currentTurn = null;
                    }

                    masterJoined = response.getValueBool(kParam_MasterInRoom, false);
                    if (response.hasObject(kParam_CurrentModerator)) {
                        currentModerator = new VTAccount();
                        VTDictionary modInfo = response.objectForKeyAsDictionary(kParam_CurrentModerator);
                        currentModerator.setDataItemInfo(modInfo);
                    }

                    VTDictionary roomInfos = response.objectForKeyAsDictionary(kParam_RoomInfos);
                    if (roomInfos != null) {
                        room.updatePushTurnInfos(roomInfos);
                    }
                }

                // Invoked whether or not the join failed.
                callback.onCallback(error, VTDictionary.createDictionary("data", firstJoin));

                // My own arrival is reported to the user listener 700 ms later, even after an
                // error. Exceptions there are swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (iLiveRoomUserConnect() != null)
                                iLiveRoomUserConnect().userDidJoined(VTLiveRoom.this, Global.getMe().Account);
                        } catch (Throwable e) {
                        }
                    }
                }, 700);

                // When the room's event is not loaded yet, it is fetched. A failed fetch calls
                // callback a second time with that error, so callers must handle two calls.
                if (room.EventID > 0 && room.Event == null) {
                    final VTEvent event = new VTEvent();
                    event.setID(room.EventID);
                    VTDBService.getEventInfoById(activity, event, new VTDBService.IActionListener() {
                        @Override
                        public void onActionCompleted(int result, String msg) {
                            if (result == ENUM.VTResponseCodeSuccess) {
                                room.Event = event;
                            } else {
                                callback.onCallback(VTError.error(msg), null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server about the room before joining. It goes straight through rtmpConnection, so
     * the destroyed check does not apply. The raw error string is wrapped with VTError.error.
     */
    public void canJoinRoom(final VTRoom room, final ICallback2 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);

        rtmpConnection.sendCommand(kCmdCanJoinRoom, dict, new VTRtmpConnection.IRtmpCommandResponse() {
            @Override
            public void onCommand(String error, VTDictionary response) {
                callback.onCallback(VTError.error(error), response);
            }
        });
    }

    /**
     * Needs a room with a non-empty Url. Otherwise it reports the error at once through activity,
     * which connect must have set.
     */
    public void createRoom(final VTRoom room, final ICallback1 callback) {
        if (room != null && !xUtils.isNullString(room.Url)) {
            VTMe me = Global.getMe();
            final VTAccount user = me.Account;

            // Unlike doJoinBlock, this always overwrites MaxUser from the config.
            room.MaxUser = Global.liveRoomConfig().objectForKeyAsInt("MaxMemberPerRoom");

            VTDictionary dict = new VTDictionary();
            dict.setValue(room.dataItemInfo(), kParam_Room);
            dict.setValue(user.dataItemInfo(), kParam_User);

            sendCommand(kCmdRoomCreate, dict, new ICallback2() {
                @Override
                public void onCallback(VTError error, VTDictionary response) {
                    if (error == null) {
                        VTAccount acc = Global.getMe().Account;
                        // The creation fee is capped at the balance. For example, 50 diamonds with
                        // a fee of 80 leaves 0, and 120 with a fee of 80 leaves 40.
                        acc.Diamonds -= acc.Diamonds >= room.DiamondsCreate ? room.DiamondsCreate : acc.Diamonds;

                        callback.onCallback(null);
                    } else {
                        // On failure my account's MyRoom is cleared. In both cases the changed
                        // account is saved locally.
                        user.MyRoom = null;
                        callback.onCallback(error);
                    }

                    // Save changed to local
                    me.save();
                }
            });
        } else {
            if (callback != null) {
                callback.onCallback(VTError.error(activity.getString(R.string.err_cannot_create_room_without_url)));
            }
        }
    }

    /**
     * Top approved turn chosen by the turns_updated and join rules. The PK handlers update it in
     * place.
     */
    private VTRoomTurn currentTurn;

    public VTRoomTurn getPKTurn() {
        return currentTurn;
    }

    /**
     * During a PK while the challenger prepares or sings, the first accepted challenger is the
     * playing turn. Otherwise it is currentTurn itself, or null.
     */
    public VTRoomTurn getPlayingTurn() {
        if (currentTurn != null) {
            if (currentTurn.isPKRequest() && (currentTurn.pkState == VTRoomTurn.PKState_SlavePrepareSing || currentTurn.pkState == VTRoomTurn.PKState_SlaveSinging)) {
                if (currentTurn.acceptedPKs != null && currentTurn.acceptedPKs.size() > 0)
                    return currentTurn.acceptedPKs.get(0);
            }

            return currentTurn;
        }

        return null;
    }

    /**
     * On success callback gets null for both arguments, and on failure the error with the raw
     * reply. No local state changes here.
     */
    public void deleteCurrentRoom(final ICallback2 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);

        sendCommand(kCmdRoomDelete, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error == null) {
                    callback.onCallback(null, null);
                } else {
                    callback.onCallback(error, response);
                }
            }

        });
    }

    /**
     * Sends the edited settings object. Once the reply arrives, turns are cleared if the PK mode
     * differs from the original room.
     */
    public void saveSettings(VTRoom settings, VTRoom oriRoom, final ICallback1 callback) {
        if (room.MaxUser <= 0)
            room.MaxUser = Global.liveRoomConfig().objectForKeyAsInt("MaxMemberPerRoom");

        VTDictionary dictInfo = settings.dataItemInfo();
        xUtils.trace("================");
        xUtils.trace("================" + dictInfo.toString());
        xUtils.trace("================");

        // dataItemInfo is built again here; the dictionary above is used only for tracing.
        sendCommand(kCmdSaveSettings, settings.dataItemInfo(), new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                callback.onCallback(error);

                // Runs after callback and whether or not the save failed.
                if (settings.PKModeEnable() != oriRoom.PKModeEnable()) {
                    clearAllCurrentTurns();
                }
            }
        });
    }

    /**
     * Empties both turn lists under their own locks, posts both to LiveData, and drops the current
     * turn.
     */
    void clearAllCurrentTurns() {
        synchronized (requestingTurns) {
            requestingTurns.clear();
            liveRequestingTurns.postValue(requestingTurns);
        }

        synchronized (approvedTurns) {
            approvedTurns.clear();
            liveApprovedTurn.postValue(approvedTurns);
        }

        currentTurn = null;
    }

    public void leaveCurrentRoom(final ICallback1 callback) {

        if (room != null) {
            VTDictionary dict = new VTDictionary();
            dict.setValue(room.getID(), kParam_ID);
            sendCommand(kCmdUserLeave, dict, new ICallback2() {
                @Override
                public void onCallback(VTError error, VTDictionary response) {

                    // Local room state is wiped only when the leave command succeeds. After a
                    // failure, room and its lists are left as they are.
                    if (error == null) {
                        // room is nulled before cleanRoomInfomations, so that method does not send
                        // a second user_leave.
                        room = null;
                        cleanRoomInfomations();
                    }

                    callback.onCallback(error);
                }
            });

        } else {
            // With no room set, the leave succeeds at once and nothing is sent.
            callback.onCallback(null);
        }
    }

    /**
     * Clears local state before sending user_leave, then disconnects after the reply whatever its
     * result.
     */
    public void leaveCurrentRoomAndDisconnect(final ICallback1 callback1) {
        isMaster = false;
        currentTurn = null;

        commentsHistory.clear();

        synchronized (requestingTurns) {
            requestingTurns.clear();
            liveRequestingTurns.postValue(requestingTurns);
        }

        synchronized (approvedTurns) {
            approvedTurns.clear();
            liveApprovedTurn.postValue(approvedTurns);
        }

        synchronized (joinedUsers) {
            joinedUsers.clear();
        }

        // With no room, neither the command nor the disconnect runs and callback1 is never called.
        if (room != null) {
            VTDictionary dict = new VTDictionary();
            dict.setValue(room.getID(), kParam_ID);
            sendCommand(kCmdUserLeave, dict, new ICallback2() {
                @Override
                public void onCallback(VTError error, VTDictionary response) {
                    room = null;
                    disconnect();
                    callback1.onCallback(error);
                }
            });

        }
    }

    /**
     * The user is removed from joinedUsers and CountJoining is updated only after the server
     * accepts the kick.
     */
    public void kickOut(final VTAccount user, final ICallback1 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);
        dict.setValue(user.dataItemInfo(), kParam_User);
        sendCommand(kCmdKickUser, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error == null) {
                    synchronized (joinedUsers) {
                        for (VTAccount u : joinedUsers) {
                            if (u.getID() == user.getID()) {
                                joinedUsers.remove(u);
                                room.CountJoining = joinedUsers.size();
                                break;
                            }
                        }
                    }
                }

                callback.onCallback(error);
            }
        });
    }

    //Turn request
    public void turnRegister(MSSong song, MSRecord record, boolean checkSong, final ICallback2 callback) {

        // Registers a normal sing turn (live_turn_type 0). A semi record adds its URL and effect
        // to the song data with audio start 0.
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);

        VTDictionary item = song.dataItemInfo();
        if (record != null) {
            item.setValueInt(1, "semi");
            item.setValueString(record.Url, "semi_url");
            item.setValueString(record.EditEffect, "semi_effect");
            item.setValueInt(0, "semi_startaudio");
        }


        dict.setValue(item, kParam_Song);
        // checkSong is sent under the Is_Selfie key.
        dict.setValue(checkSong, kParam_IsSelfie);

        dict.setValue(0, kParam_LiveTurnType);

        sendCommand(kCmdTurnRegister, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error != null) {
                    // Song and master-absent errors are replaced by localized messages. Every
                    // other error keeps the server text with its original code.
                    String errMsg = error.error;
                    if (error.errorCode == ENUM.LiveRoomError_SongError) {
                        errMsg = activity.getString(R.string.err_song_error);
                    } else if (error.errorCode == ENUM.LiveRoomError_MasterNotInRoom) {
                        errMsg = activity.getString(R.string.err_song_master_absent);
                    }

                    callback.onCallback(new VTError(errMsg, error.errorCode), null);
                } else {
                    boolean autoApprove = response.objectForKeyAsBoolean(kParam_IsAccept);
                    // When the server does not auto-approve and returns the turn, a non-master
                    // adds it to the local pending list stamped with the current time. Callers
                    // receive the auto-approve flag under data.
                    if (!isMaster && !autoApprove && response.hasObject(kParam_Turn)) {
                        VTRoomTurn turn = new VTRoomTurn();
                        turn.setDataItemInfo(response.objectForKeyAsDictionary(kParam_Turn));
                        turn.expiresTime = System.currentTimeMillis();
                        synchronized (requestingTurns) {
                            requestingTurns.add(turn);
                            liveRequestingTurns.postValue(requestingTurns);
                            autoApprove = false;
                        }
                    }

                    callback.onCallback(null, VTDictionary.createDictionary("data", autoApprove));
                }
            }
        });
    }

    /**
     * Registers a PK challenge (live_turn_type 2) with the turn's song, penalty and auto-approve
     * flag. Replies are handled as in turnRegister.
     */
    public void registerPK(VTRoomTurn turn, final ICallback2 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);

        VTDictionary item = turn.Song.dataItemInfo();
        if (turn.SemiRecord != null) {
            item.setValueInt(1, "semi");
            item.setValueString(turn.SemiRecord.Url, "semi_url");
            item.setValueString(turn.SemiRecord.EditEffect, "semi_effect");
            item.setValueInt(0, "semi_startaudio");
        }

        dict.setValue(item, kParam_Song);

        // The selfie flag comes from the global sing_with_selfie variable, not from a parameter.
        boolean sing_with_selfie = Global.vars().objectForKeyAsBoolean("sing_with_selfie");
        dict.setValue(sing_with_selfie, kParam_IsSelfie);

        dict.setValue(2, kParam_LiveTurnType);
        dict.setValue(turn.pains.dataItemInfo(), kParam_Penalty);
        dict.setValueBool(turn.isAutoApprove, kParam_AutoApprove);

        sendCommand(kCmdTurnRegister, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error != null) {
                    String errMsg = error.error;
                    if (error.errorCode == ENUM.LiveRoomError_SongError) {
                        errMsg = activity.getString(R.string.err_song_error);
                    } else if (error.errorCode == ENUM.LiveRoomError_MasterNotInRoom) {
                        errMsg = activity.getString(R.string.err_song_master_absent);
                    }

                    callback.onCallback(new VTError(errMsg, error.errorCode), null);
                } else {
                    boolean autoApprove = response.objectForKeyAsBoolean(kParam_IsAccept);

                    if (!isMaster && !autoApprove && response.hasObject(kParam_Turn)) {
                        VTRoomTurn turn = new VTRoomTurn();
                        turn.setDataItemInfo(response.objectForKeyAsDictionary(kParam_Turn));
                        turn.expiresTime = System.currentTimeMillis();
                        synchronized (requestingTurns) {
                            requestingTurns.add(turn);
                            liveRequestingTurns.postValue(requestingTurns);
                            autoApprove = false;
                        }
                    }

                    callback.onCallback(null, VTDictionary.createDictionary("data", autoApprove));
                }
            }
        });
    }

    /**
     * A second player answers an existing PK turn (live_turn_type 3) with a song. Unlike
     * registerPK, nothing is added to the local pending list.
     */
    public void PKPlayer2AcceptsChallenge(final String turnID, MSSong song, MSRecord record, boolean checkSong, final ICallback2 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);
        dict.setValueString(turnID, kParam_TurnID);
        dict.setValue(checkSong, kParam_IsSelfie);
        dict.setValue(3, kParam_LiveTurnType);

        VTDictionary item = song.dataItemInfo();
        if (record != null) {
            item.setValueInt(1, "semi");
            item.setValueString(record.Url, "semi_url");
            item.setValueString(record.EditEffect, "semi_effect");
            item.setValueInt(0, "semi_startaudio");
        }
        dict.setValue(item, kParam_Song);

        sendCommand(kCmdTurnRegister, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error != null) {
                    String errMsg = error.error;
                    if (error.errorCode == ENUM.LiveRoomError_SongError) {
                        errMsg = activity.getString(R.string.err_song_error);
                    } else if (error.errorCode == ENUM.LiveRoomError_MasterNotInRoom) {
                        errMsg = activity.getString(R.string.err_song_master_absent);
                    } else if (error.errorCode == ENUM.LiveRoomError_TurnNotFound || error.errorCode == ENUM.LiveRoomError_Timeout) {
                        // Turn-not-found and timeout errors share one localized message, looked up
                        // by this literal key text.
                        errMsg = MSLocalizedString.getInstance().getLocalized("Turn PK khong ton tai hoac da qua thoi gian cho");
                    } else if (error.errorCode == ENUM.LiveRoomError_Existed) {
                        errMsg = MSLocalizedString.getInstance().getLocalized("May da nhan loi thack dau roi");
                    }

                    callback.onCallback(new VTError(errMsg, error.errorCode), null);

                } else {
                    boolean autoApprove = response.objectForKeyAsBoolean(kParam_IsAccept);
                    callback.onCallback(null, VTDictionary.createDictionary("data", autoApprove));
                }
            }
        });
    }

    /**
     * The PK host accepts or rejects a challenger's reply through turn_approve with live_turn_type
     * 3. On success the chosen flag is echoed back under data.
     */
    public void PKPlayer1AgreePlayer2Response(final String turnID, final String pkTurnID, final boolean IsAccept, final ICallback2 callback) {
        VTDictionary dict = new VTDictionary();
        dict.setValue(room.getID(), kParam_ID);
        dict.setValueString(turnID, kParam_TurnID);
        dict.setValueString(pkTurnID, kParam_PKTurnID);
        dict.setValueBool(IsAccept, kParam_IsAccept);
        dict.setValue(3, kParam_LiveTurnType);

        sendCommand(kCmdTurnApprove, dict, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error != null) {
                    String errMsg = error.error;
                    if (error.errorCode == ENUM.LiveRoomError_SongError) {
                        errMsg = activity.getString(R.string.err_song_error);
                    } else if (error.errorCode == ENUM.LiveRoomError_MasterNotInRoom) {
                        errMsg = activity.getString(R.string.err_song_master_absent);
                    }

                    callback.onCallback(new VTError(errMsg, error.errorCode), null);

                } else {
                    callback.onCallback(null, VTDictionary.createDictionary("data", IsAccept));
                }
            }
        });
    }

    /**
     * Approves or rejects a pending turn. Only a successful reply removes the matching request by
     * turn ID. turn.turnID must be non-null, because equals is called on it.
     */
    public void turnApprove(final VTRoomTurn turn, boolean isAccept, final ICallback1 callback) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValue(turn.dataItemInfo(), kParam_Turn);
        data.setValue(isAccept, kParam_IsAccept);

        sendCommand(kCmdTurnApprove, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {

                if (error == null) {
                    VTRoomTurn removeTurn = null;
                    synchronized (requestingTurns) {
                        for (VTRoomTurn t : requestingTurns) {

                            if (turn.turnID.equals(t.turnID)) {
                                removeTurn = t;
                                break;
                            }
                        }

                        if (removeTurn != null) {
                            requestingTurns.remove(removeTurn);
                        }

                        liveRequestingTurns.postValue(requestingTurns);
                    }
                }

                // The listener is told the turns updated even when approval failed.
                callback.onCallback(error);

                if (iLiveRoomTurns() != null) {
                    iLiveRoomTurns().liveRoomTurnsDidUpdate(VTLiveRoom.this);
                }
            }
        });
    }

    /**
     * The server removes the turn. If it was mine and had high priority bought through
     * usingTurnWithHighPriority, the property use is reported again with the flag set to true.
     */
    public void turnRemove(final VTRoomTurn turn, final ICallback1 callback) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValue(turn.turnID, kParam_TurnID);

        sendCommand(kCmdTurnRemove, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error == null) {

                    if (Global.vars().objectForKeyAsBoolean(turn.turnID) && turn.User.isMe()) {
                        VTDBService.userDidUseHVProperty(activity, 5, true, null);
                    }
                }

                callback.onCallback(error);
            }
        });
    }

    /**
     * toUpIndex is sent as To_Index and the reply only reaches the callback; local lists are
     * updated later by server pushes.
     */
    public void turnMove(final VTRoomTurn turn, int toUpIndex, final ICallback1 callback) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValue(turn.turnID, kParam_TurnID);
        data.setValue(toUpIndex, kParam_ToIndex);

        sendCommand(kCmdTurnMove, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                callback.onCallback(error);
            }
        });
    }

    /**
     * Records a valuable gift in history before sending, so the sender sees it even if sending
     * fails. After the reply, my room and the recipient's points are pushed whatever the outcome.
     */
    public void sendGift(final VTPresent present, final VTAccount toUser, final int quanlity, final ICallback1 callback) {
        VTAccount userMe = Global.getMe().Account;

        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValueLong(room().getID(), kParam_ID);
        data.setValueKO(kParam_User, userMe.dataItemInfo());

        data.setValueKO("Present", present.dataItemInfo());
        // Quantity is sent under both the Quantity and Quanlity keys.
        data.setValueKO("Quantity", quanlity);
        data.setValueKO("Quanlity", quanlity);
        data.setValueKO("sender_id", userMe.getID());
        data.setValueKO("peer_user", toUser.dataItemInfo());

        if (present.Beans > 0 || present.Diamonds > 0) {
            VTDictionary item = VTDictionary.createDictionary("is_gift", true);
            item.setValueKO("data", present);
            item.setValueKO("quantity", quanlity);
            item.setValueKO("user", userMe);
            commentsHistory.add(item);
        }

        sendCommand(kCmdSendGift, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                callback.onCallback(error);

                //Send point event update
                updateRoomPoints(null);
                updateUserPoints(toUser, null);
            }
        });
    }

    /**
     * Type 0 is shown locally and sent at once. Type 1 must first use the paid property through
     * VTDBService. Any other type is neither sent nor answered, so callback never fires.
     */
    public void sendComment(final String text, final int type, final ICallback2 callback) {
        VTAccount userMe = Global.getMe().Account;

        final VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValueKO("txt_data", text);
        data.setValueKO("time", FBUtilities.getCurrentNetworkTime());
        data.setValueKO(kParam_User, userMe.dataItemInfo());
        data.setValueKO("type", type);

        if (type == 0) {
            VTDictionary item = VTDictionary.createDictionary("is_gift", false);
            item.setValueKO("data", data);
            commentsHistory.add(item);

            if (iLiveRoomComment() != null)
                iLiveRoomComment().didReceiveComment(this, data);

            sendCommand(kCmdSendComment, data, new ICallback2() {
                @Override
                public void onCallback(VTError error, VTDictionary response) {
                    callback.onCallback(error, response);
                }
            });
        } else if (type == 1) {
            VTDBService.userDidUseHVProperty(activity, 1, false, new VTDBService.IActionWithDataListener() {
                        @Override
                        public void onActionCompleted(int result, Object response) {
                            if (result == ENUM.VTResponseCodeSuccess) {
                                VTDictionary item = VTDictionary.createDictionary("is_gift", false);
                                item.setValueKO("data", data);
                                commentsHistory.add(item);

                                if (iLiveRoomComment() != null)
                                    iLiveRoomComment().didReceiveComment(VTLiveRoom.this, data);

                                sendCommand(kCmdSendComment, data, callback);
                            } else {
                                // On a non-success result the response object is cast to VTError
                                // as-is.
                                callback.onCallback((VTError) response, null);
                            }
                        }

                        @Override
                        public void onActionCompletedWithError(int errCode, String msg) {
                            callback.onCallback(VTError.error(msg), null);
                        }
                    }

            );

        }

    }

    /**
     * numberWords is cut to an int and sent as time_of_vocal. callback always gets code 0 and
     * null, even when the command failed.
     */
    public void finishTurn(final String turnID, final int endReason, float numberWords, final IActionListener callback) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValueKO(kParam_TurnID, turnID);
        data.setValueKO(kParam_TurnEndReason, endReason);
        data.setValueInt((int) numberWords, "time_of_vocal");

        sendCommand(kCmdTurnEnded, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (callback != null) {
                    callback.onAction(VTLiveRoom.this, 0, null);
                }
            }
        });

    }

    /**
     * Fire-and-forget; errors and the reply are ignored.
     */
    public void becomeFriendsWithMaster() {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());

        sendCommand(kCmdHasNewFan, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary data) {
                //Khong lam gi ca
            }
        });

    }

    public void kickCurrentModerator(final ICallback1 callback1) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        sendCommand(kCmdKickModerator, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary data) {
                callback1.onCallback(error);
            }
        });
    }

    /**
     * Outside a room no one is moderator. When a moderator is set only that user counts; otherwise
     * the room owner does.
     */
    public boolean isModerator() {
        if (room == null)
            return false;

        if (currentModerator != null) {
            return Global.getMe().isMe(currentModerator);
        }

        return Global.getMe().Account.getID() == room.getUser().getID();
    }


    //Turn requesting
    private ArrayList<VTRoomTurn> requestingTurns = new ArrayList<VTRoomTurn>();

    /**
     * Drops pending requests older than the timeout before returning the live list. Moderators use
     * request_timeout_master (300 s default) and others request_timeout_slave (330 s default). For
     * example, a request stamped 310 s ago is dropped for a moderator (310000 > 300000 ms) but
     * kept for others.
     */
    public ArrayList<VTRoomTurn> getRequestingTurns() {
        synchronized (requestingTurns) {

            int timeoutMillis = (isModerator() ? Global.liveRoomConfig().getValueInt("request_timeout_master", 300)
                    : Global.liveRoomConfig().getValueInt("request_timeout_slave", 330)) * 1000;

            long cur = System.currentTimeMillis();

            // Restart the scan after each removal, the iterator is invalid then
            retry:
            while (true) {
                // Each removal restarts the scan from the start, since continuing with the same
                // iterator after a change would throw ConcurrentModificationException.
                for (VTRoomTurn turn : requestingTurns) {
                    long from = cur - turn.expiresTime;
                    if (from > timeoutMillis) {
                        requestingTurns.remove(turn);
                        liveRequestingTurns.postValue(requestingTurns);
                        continue retry;
                    }
                }

                break;
            }
        }

        return requestingTurns;
    }

    /**
     * Both LiveData fields always carry the same list objects held by this class, never copies, so
     * observers must read them on the main thread.
     */
    public MutableLiveData<Object> liveApprovedTurn = new MutableLiveData<>();

    public MutableLiveData<Object> liveRequestingTurns = new MutableLiveData<>();

    //Turn approved
    public ArrayList<VTDictionary> commentsHistory = new ArrayList<VTDictionary>();
    /**
     * Approved turns in server order; index 0 is the candidate for currentTurn.
     */
    public ArrayList<VTRoomTurn> approvedTurns = new ArrayList<VTRoomTurn>();

    /**
     * Other users in the room; my own account is never added.
     */
    public ArrayList<VTAccount> joinedUsers = new ArrayList<VTAccount>();

    /**
     * Approves every pending sing and PK request (types 0 and 2) and only the first MC request
     * (type 1). Type 3 entries are skipped.
     */
    public void autoApproveTurnsBeforeExit() {
        ArrayList<VTRoomTurn> list = new ArrayList<>();

        synchronized (requestingTurns) {
            // Works on a snapshot, because the approvals change requestingTurns when their replies
            // arrive.
            list.addAll(requestingTurns);
        }

        boolean approvedMC = false;

        for (VTRoomTurn turn : list) {
            if (turn.turnType == 0 || turn.turnType == 2) {
                turnApprove(turn, true, new ICallback1() {
                    @Override
                    public void onCallback(VTError error) {
                        xUtils.trace("approve this turn");
                    }
                });
            } else {
                // Only one MC can be approved; a successful approveMC clears all remaining MC
                // requests anyway.
                if (turn.turnType == 1 && !approvedMC) {
                    approvedMC = true;

                    approveMC(turn, true, new ICallback1() {
                        @Override
                        public void onCallback(VTError error) {
                            xUtils.trace("approve this turn");
                        }
                    });
                }
            }
        }
    }

    /**
     * Pushes the room's locally held point values to the server. callback may be null.
     */
    void updateRoomPoints(final ICallback1 callback) {
        VTAccount userMe = Global.getMe().Account;
        final VTDictionary data = new VTDictionary();

        //Event
        data.setValueKO(kParam_ID, room.getID());
        data.setValueKO(kParam_ExPoint, room.ExPoint);
        data.setValueKO(kParam_ExPointWeekly, room.ExPointWeekly);
        data.setValueKO(kParam_FactorExPoint, room._FactorExps());

        data.setValueKO(kParam_EventID, room.EventID);
        data.setValueKO(kParam_PointEvent, room.PointEvent);
        data.setValueKO(kParam_PointVoted, room.PointVoted);

        sendCommand(kCmdUpdateRoomPoints, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (callback != null)
                    callback.onCallback(error);
            }
        });
    }

    /**
     * Pushes the given user's locally held event, vote and experience values, keyed by
     * peer_user_id.
     */
    void updateUserPoints(VTAccount user, final ICallback1 callback) {
        final VTDictionary data = new VTDictionary();

        data.setValueKO(kParam_ID, room.getID());
        data.setValueKO(kParam_PeerUserID, user.getID());

        data.setValueKO(kParam_EventID, user.EventID);
        data.setValueKO(kParam_PointEvent, user.PointEvent);
        data.setValueKO(kParam_PointVoted, user.PointVoted);
        data.setValueKO(kParam_FactorExps, user.getFactorExps());
        data.setValueKO(kParam_Exps, user.Exps);

        sendCommand(kCmdUpdateUserPoints, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (callback != null) {
                    callback.onCallback(error);
                }
            }
        });
    }

    /**
     * Sends the current time in milliseconds; the reply is ignored.
     */
    public void sendPing() {
        VTDictionary data = new VTDictionary();
        data.setValueLong(System.currentTimeMillis(), "time");
        sendCommand("ping", data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
            }
        });
    }

    //MC code
    public interface ILiveMCListener {
        void onHasMCBroadcasting(String error, String streamURL, boolean hasSelfie, VTAccount account);
    }

    /**
     * Asks the server for the current MC broadcast. On success the listener gets the MC's URL,
     * selfie flag and account.
     */
    public void hasMcBroadcasting(final ILiveMCListener listener) {
        VTDictionary data = new VTDictionary();
        data.setValue(room.getID(), kParam_ID);

        sendCommand(kCmdHasMCBroadcasting, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (listener != null) {
                    if ((error != null || response == null)) {
                        listener.onHasMCBroadcasting(error.error, null, false, null);
                    } else {
                        VTAccount mc = new VTAccount();
                        mc.setDataItemInfo(response.objectForKeyAsDictionary(kParam_User));
                        String url = response.objectForKeyAsString(kParam_BroadcastURL);
                        boolean hasSelfie = response.objectForKeyAsBoolean(kParam_IsSelfie);
                        listener.onHasMCBroadcasting(null, url, hasSelfie, mc);
                    }
                }
            }
        });
    }

    /**
     * Removes the current MC on the server. callback1 may be null.
     */
    public void kickCurrentMC(final ICallback1 callback1) {
        VTDictionary data = new VTDictionary();
        data.setValue(room.getID(), kParam_ID);

        sendCommand(kCmdKickCurrentMC, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (callback1 != null)
                    callback1.onCallback(error);
            }
        });
    }


    /**
     * Refuses locally while any MC request is already pending. Otherwise it sends register_mc and
     * passes the server's auto-approve flag and stream ID to the listener.
     */
    public void registerMCWithSelfie(final boolean hasSelfie, final IMCRegisterListener listener) {
        VTDictionary data = new VTDictionary();
        data.setValueLong(room.getID(), kParam_ID);
        data.setValueBool(hasSelfie, kParam_IsSelfie);

        for (VTRoomTurn t : requestingTurns) {
            if (t.turnType == 1) {
                if (listener != null) {
                    listener.onRegisteredMCWithSelfie(
                            MSLocalizedString.getInstance().getLocalized("Sent MC request already, please wait for approval from the Host."), false, null
                    );
                }

                return;
            }
        }

        sendCommand(kCmdRegisterMC, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error != null) {
                    if (listener != null) {
                        String errMsg = MSLocalizedString.getInstance().getLocalized("Register MC error, please try again later!");
                        // Only the MC_IN_USE code gets its own message. Any other failure uses the
                        // generic retry text.
                        if (error.errorCode == ENUM.MC_IN_USE) {
                            errMsg = MSLocalizedString.getInstance().getLocalized("This room has a MC already!");
                        }
                        listener.onRegisteredMCWithSelfie(errMsg, false, null);
                    }
                } else {
                    boolean canAutoApproval = response.objectForKeyAsBoolean(kParam_IsAccept);

                    // Without auto-approval, my own MC request is placed at the front of the
                    // pending list, ahead of earlier entries.
                    if (!canAutoApproval) {
                        VTRoomTurn turn = new VTRoomTurn();
                        turn.turnType = 1;
                        turn.expiresTime = System.currentTimeMillis();
                        turn.mcStreamId = response.objectForKeyAsString(kParam_StreamID);
                        turn.User = Global.getMe().Account;
                        turn.isSelfie = hasSelfie;

                        synchronized (requestingTurns) {
                            ArrayList<VTRoomTurn> list = new ArrayList<>();
                            list.addAll(requestingTurns);
                            requestingTurns.clear();
                            requestingTurns.add(turn);
                            requestingTurns.addAll(list);
                        }
                    }

                    if (listener != null)
                        listener.onRegisteredMCWithSelfie(null, canAutoApproval, response.objectForKeyAsString(kParam_StreamID));
                }
            }
        });
    }

    /**
     * Removes every pending MC request locally only; nothing is sent to the server.
     */
    public void rejectAllPendingMCs() {
        synchronized (requestingTurns) {
            ArrayList<VTRoomTurn> toRemoves = new ArrayList<>();
            for (int index = 0; index < requestingTurns.size(); index++) {
                VTRoomTurn turn = requestingTurns.get(index);
                if (turn.turnType == 1) {
                    toRemoves.add(turn);
                }
            }

            for (VTRoomTurn r : toRemoves) {
                requestingTurns.remove(r);
            }

            liveRequestingTurns.postValue(requestingTurns);
        }
    }

    /**
     * Rejecting only drops the local request with the matching stream ID and reports success;
     * nothing is sent to the server. Accepting sends approve_mc with the stream, selfie flag and
     * requester ID.
     */
    public void approveMC(final VTRoomTurn turn, final boolean accept, final ICallback1 completion) {
        if (!accept) {
            // The labeled block lets break leave both the loop and the lock as soon as the match
            // is removed.
            cancel: {
                synchronized (requestingTurns) {
                    for (int index = 0; index < requestingTurns.size(); index++) {
                        VTRoomTurn t = requestingTurns.get(index);
                        if (t.turnType == 1 && turn.mcStreamId.equals(t.mcStreamId)) {
                            synchronized (requestingTurns) {
                                requestingTurns.remove(t);
                                liveRequestingTurns.postValue(requestingTurns);
                            }

                            break cancel;
                        }
                    }
                }
            }

            if (completion != null) {
                completion.onCallback(null);
            }

            return;
        }

        VTDictionary data = new VTDictionary();
        data.setValueLong(room.getID(), kParam_ID);
        data.setValueBool(true, kParam_IsAccept);
        data.setValueString(turn.mcStreamId, kParam_StreamID);
        data.setValueBool(turn.isSelfie, kParam_IsSelfie);
        data.setValueLong(turn.User.getID(), kParam_PeerUserID);

        sendCommand(kCmdApproveMC, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                String errMsg = null;
                // On failure only the matching MC request is removed. Code 302 gets its own
                // localized message, and other errors are passed through localization.
                if (error != null) {
                    synchronized (requestingTurns) {
                        for (int index = 0; index < requestingTurns.size(); index++) {
                            VTRoomTurn t = requestingTurns.get(index);
                            if (t.turnType == 1 && turn.mcStreamId.equals(t.mcStreamId)) {
                                synchronized (requestingTurns) {
                                    requestingTurns.remove(t);
                                    liveRequestingTurns.postValue(requestingTurns);
                                }
                                break;
                            }
                        }
                    }

                    if (completion != null) {
                        errMsg = MSLocalizedString.getInstance().getLocalized(error.error);

                        if (error.errorCode == 302) {
                            errMsg = MSLocalizedString.getInstance().getLocalized("The MC is busy or left the room now");
                        }

                        completion.onCallback(VTError.error(errMsg));
                    }
                } else {
                    // On success every pending MC request is removed, not only the approved one.
                    ArrayList<VTRoomTurn> toRemoves = new ArrayList<>();
                    for (int index = 0; index < requestingTurns.size(); index++) {
                        VTRoomTurn t = requestingTurns.get(index);

                        if (t.turnType == 1) {
                            toRemoves.add(t);
                        }
                    }

                    synchronized (requestingTurns) {
                        for (VTRoomTurn r : toRemoves) {
                            requestingTurns.remove(r);
                        }

                        liveRequestingTurns.postValue(requestingTurns);
                    }

                    if (completion != null) {
                        completion.onCallback(null);
                    }
                }
            }
        });
    }

    /**
     * Stops the MC stream by ID and passes the server's error, or null, to completion if one is
     * given.
     */
    public void stopBroadcastMC(final String streamID, final ICallback1 completion) {
        VTDictionary data = new VTDictionary();
        data.setValueLong(room.getID(), kParam_ID);
        data.setValueString(streamID, kParam_StreamID);

        sendCommand(kCmdStopBroadcastMC, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (completion != null) {
                    if (error != null) {
                        completion.onCallback(error);
                    } else {
                        completion.onCallback(null);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to raise a turn's priority. On success it stores a global flag keyed by the
     * turn ID, which turnRemove reads later.
     */
    public void usingTurnWithHighPriority(final VTRoomTurn turn, final ICallback2 listener) {
        VTDictionary data = new VTDictionary();
        data.setValueLong(room().getID(), kParam_ID);
        data.setValue(Global.getMe().Account.dataItemInfo(), kParam_User);
        data.setValueString(turn.turnID, kParam_TurnID);

        sendCommand(kCmdUsingHighPriority, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (error == null) {
                    turn.isSetPriority = true;
                    Global.vars().setValueBool(true, turn.turnID);
                    VTDBService.userDidUseHVProperty(activity, 5, false, null);
                } else {
                    turn.isSetPriority = false;
                }

                listener.onCallback(error, response);
            }
        });
    }

    //for test UI
    VTDictionary createTurnForTest(String userName, int songType, String songName, Boolean selfie) {
        // Builds test turn data. idx = milliseconds mod 1000, so it ranges 0 to 999 and serves as
        // the turn ID. A non-selfie user gets ID idx+1.
        int idx = (int) (System.currentTimeMillis() % 1000);

        VTRoomTurn turn = new VTRoomTurn();

        VTDictionary data = new VTDictionary();
        data.setValueInt(idx, "ID");

        VTAccount user = new VTAccount();
        VTDictionary dictInfo = VTDictionary.createDictionary("{\"ID\":\"1630\",\"Username\":\"Sample User (ad3)\",\"Type\":\"1\",\"Avatar\":\"https:\\/\\/media.example\\/avatar\\/sample_1.jpg\",\"Avatar_Version\":\"0\",\"Cover\":null,\"Cover_Version\":\"0\",\"Count_Followers\":\"8\",\"Count_Like\":\"0\",\"OS\":\"0\",\"Exps\":\"4109\",\"Diamonds_Donated\":\"40\",\"Ls_Enable\":\"0\",\"Free_Post_Card\":\"3\",\"Ex_Point\":\"8600\",\"Longitude\":\"0.0\",\"Latitude\":\"0.0\",\"Country_Code\":\"VN\",\"Country_Name\":\"Vietnam\",\"Postal_Code\":\"\",\"Locality\":\"\",\"Sub_Locality\":\"\",\"Location_Off\":\"0\",\"Is_Subscripted\":\"0\",\"Subscripted_Type\":\"0\",\"Subscripted_Time\":null,\"Subscripted_Expire\":null,\"Subscripted_Diamonds\":\"0\",\"Is_Auto_Invite\":\"1\",\"Room_Joining_ID\":\"224\",\"City_ID\":\"0\",\"Photos\":\"[\\\"https:\\\\\\/\\\\\\/media.example\\\\\\/avatar\\\\\\/sample_1.jpg\\\",\\\"https:\\\\\\/\\\\\\/media.example\\\\\\/avatar\\\\\\/sample_2.jpg\\\",\\\"https:\\\\\\/\\\\\\/media.example\\\\\\/avatar\\\\\\/sample_3.jpg\\\"]\",\"Effect_ID_Avatar\":\"23\",\"Effect_ID_VIP\":\"0\",\"Effect_ID_Join\":\"0\",\"Factor_Exps\":\"1\",\"Factor_Expire\":\"2019-08-20 10:00:00\",\"Event_ID\":\"0\",\"Point_Event\":\"0\",\"Point_Voted\":\"0\",\"Introduce_Code\":null,\"Introduced_Count\":\"0\",\"Used_Code\":null,\"Ex_Point_Weekly\":\"8600\",\"Ex_Point_Monthly\":\"0\",\"Is_Show_CMH\":\"0\",\"HV_Factor_Exps\":\"0\",\"HV_Tint_Color\":null,\"HV_Flying_Messages\":\"0\",\"HV_Funny_Effects\":\"0\",\"HV_CMH_Messages\":\"0\",\"HV_Save_Livestream\":\"0\",\"HV_Push_Turns_In_Room\":\"0\"}");
        dictInfo.setValueString(userName, "Username");
        // A selfie entry is given my account ID so it reads as my own turn.
        if (selfie) {
            dictInfo.setValueLong(Global.getMe().Account.getID(), "ID");
        } else {
            dictInfo.setValueLong(idx + 1, "ID");
        }

        user.setInfo(dictInfo);
        data.setValue(user, kParam_User);

        MSSong song = new MSSong();
        VTDictionary songInfo = VTDictionary.createDictionary("{\"ID\":\"458525\",\"Name\":\"Karaoke H\u1ed3i T\u01b0\u1edfng | Karaoke Ng\u1ecdc H\u00e2n - Karaoke Song Ca Bolero Beat Chu\u1ea9n - Ng\u1ecdc H\u00e2n Official\",\"Thumbnail_Original\":\"https:\\/\\/i.ytimg.com\\/vi\\/NG_wZhvoFPc\\/hqdefault.jpg\",\"Thumbnail\":\"https:\\/\\/i.ytimg.com\\/vi\\/NG_wZhvoFPc\\/hqdefault.jpg\",\"Source\":\"NG_wZhvoFPc\",\"Original_Source\":null,\"Source_Type\":\"0\",\"Xml\":null,\"Standardized\":\"0\",\"Duration\":\"307\",\"Has_Duet\":\"0\",\"Price\":\"0\",\"Free_Level\":\"0\",\"Records\":\"1180\",\"Type\":\"0\",\"Genre_ID\":null,\"Genre_Name\":null,\"Song_#_Type\":2,\"Time\":\"2019-05-07 09:19:18\",\"A_ID\":null,\"A_Name\":null,\"Album_ID\":\"0\",\"Album_Name\":null}");
        songInfo.setValueString(songName, "Name");
        song.setInfo(songInfo);
        data.setValue(song, kParam_Song);
        data.setValueInt(songType, kParam_LiveTurnType);

        return data;
    }

    /**
     * Fills an empty approved list with ten test turns. The first five are ready PK requests, each
     * with one accepted challenger; the next five are PK requests that are not ready. Index 0,
     * challenger 1 and second-group index 2 use my ID.
     */
    void simulateTurns() {
        if (approvedTurns.size() == 0) {

            // for PK request item
            for (int index = 0; index < 5; index++) {
                VTRoomTurn turn = new VTRoomTurn();
                turn.approvedTurn = true;
                approvedTurns.add(turn);

                VTDictionary data = createTurnForTest("User A" + index, 2, "Songname A" + index, index == 0);

                VTDictionary penalty = new VTDictionary();
                penalty.setValueLong(index + 1, "ID");
                penalty.setValueInt(index % 2 == 0 ? 1 : 2, "Type");
                penalty.setValueString("Uống 1 cốc nước trong 30s", "Pains");
                data.setValue(penalty, "penalty");
                data.setValueBool(true, "auto_approve");
                data.setValueBool(true, "pk_ready");

                ArrayList<VTDictionary> accepted = new ArrayList<>();
                VTDictionary acceptedData = createTurnForTest("User B " + index, 3, "Songname B " + index, index == 1);
                accepted.add(acceptedData);
                data.setValue(accepted, "accepted_pk");

                turn.setInfo(data);
            }

            // for singing item
            for (int index = 0; index < 5; index++) {
                VTRoomTurn turn = new VTRoomTurn();
                turn.approvedTurn = true;
                approvedTurns.add(turn);

                VTDictionary data = createTurnForTest("User A " + index, 2, "Songname A" + index, index == 2);

                VTDictionary penalty = new VTDictionary();
                penalty.setValueLong(index + 1, "ID");
                penalty.setValueInt(index % 2 == 0 ? 1 : 2, "Type");
                penalty.setValueString("Uống 2 cốc nước trong 30s", "Pains");
                data.setValue(penalty, "penalty");

                data.setValueBool(true, "auto_approve");
                data.setValueBool(false, "pk_ready");

                turn.setInfo(data);
            }
        }
    }

    /**
     * Appends the approved turns whose PK is paired to the caller's list; nothing is cleared
     * first.
     */
    public void getPKPaireds(ArrayList<VTRoomTurn> list) {
        for (VTRoomTurn turn : approvedTurns) {
            if (turn.isPKPaired()) {
                list.add(turn);
            }
        }
    }

    /**
     * Appends the approved PK turns still waiting for a competitor.
     */
    public void getUnpairedPKRequests(ArrayList<VTRoomTurn> list) {
        for (VTRoomTurn turn : approvedTurns) {
            if (turn.isPKWaitingCompetitor()) {
                list.add(turn);
            }
        }
    }

    /**
     * Looks through approved turns first and checks the first accepted challenger too, then
     * pending requests, where only the main owner is checked. Returns null if none is mine.
     */
    public VTRoomTurn getMyPKRequest() {
        for (VTRoomTurn turn : approvedTurns) {
            if (turn.turnType == 2 || turn.turnType == 3) {
                if (turn.User.isMe()) {
                    return turn;
                } else {
                    if (turn.acceptedPKs != null && turn.acceptedPKs.size() > 0) {
                        VTRoomTurn inner = turn.acceptedPKs.get(0);
                        if (inner.User.isMe())
                            return inner;
                    }
                }
            }
        }

        for (VTRoomTurn turn : requestingTurns) {
            if (turn.turnType == 2 || turn.turnType == 3) {
                if (turn.User.isMe()) {
                    return turn;
                }
            }
        }

        return null;
    }

    /**
     * True if the playing turn is mine, or if any non-MC turn in either list names me as owner or,
     * in approved turns, as first challenger.
     */
    public boolean hasMyRegisterTurn() {
        if (getPlayingTurn() != null && getPlayingTurn().isMine())
            return true;

        for (VTRoomTurn turn : approvedTurns) {
            if (turn.turnType != 1) {
                if (turn.User.isMe()) {
                    return true;
                } else {
                    if (turn.acceptedPKs != null && turn.acceptedPKs.size() > 0) {
                        VTRoomTurn inner = turn.acceptedPKs.get(0);
                        if (inner.User.isMe())
                            return true;
                    }
                }
            }
        }

        for (VTRoomTurn turn : requestingTurns) {
            if (turn.turnType != 1) {
                if (turn.User.isMe()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Like getMyPKRequest, but only returns turns whose main owner is me, never a challenger
     * entry.
     */
    public VTRoomTurn getMyPKRequestMainTurn() {
        for (VTRoomTurn turn : approvedTurns) {
            if (turn.turnType == 2 || turn.turnType == 3) {
                if (turn.User.isMe())
                    return turn;
            }
        }

        for (VTRoomTurn turn : requestingTurns) {
            if (turn.turnType == 2 || turn.turnType == 3) {
                if (turn.User.isMe()) {
                    return turn;
                }
            }
        }

        return null;
    }

    /**
     * Appends the pending requests that are PK requests.
     */
    public void getPKAwaitingForApproval(ArrayList<VTRoomTurn> list) {
        for (VTRoomTurn turn : requestingTurns) {
            if (turn.isPKRequest()) {
                list.add(turn);
            }
        }
    }

    /**
     * Appends pending MC requests (type 1).
     */
    public void getMCRequests(ArrayList<VTRoomTurn> list) {
        for (VTRoomTurn turn : requestingTurns) {
            if (turn.turnType == 1) {
                list.add(turn);
            }
        }
    }

    public void playerReadyForPK(boolean isRdy, final IActionListener listener) {
        VTDictionary data = new VTDictionary();
        data.setValueLong(room.getID(), kParam_ID);
        data.setValueBool(isRdy, kParam_IsAccept);

        sendCommand(kCmdReadyForPK, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary data) {
                if (listener != null)
                    listener.onAction(this, 1, error);
            }
        });
    }

    /**
     * With priority, returns a sorted copy; without it, the live list itself.
     */
    public ArrayList<VTAccount> getJoinedUsers(boolean priority) {
        if (priority) {
            ArrayList<VTAccount> priority_Array = new ArrayList<>();
            priority_Array.addAll(joinedUsers);

            // Higher subscription type first, and users without the HV subscription count as 0.
            // Collections.sort is stable, so equal users keep their join order.
            Collections.sort(priority_Array, new Comparator<VTAccount>() {
                @Override
                public int compare(VTAccount a1, VTAccount a2) {
                    int h1 = a1.isSubscriptedHV() ? a1.SubscriptedType : 0;
                    int h2 = a2.isSubscriptedHV() ? a2.SubscriptedType : 0;

                    if (h1 > h2) {
                        return -1;
                    }else if (h1 < h2){
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            return priority_Array;
        }

        return joinedUsers;
    }

    /**
     * Counts pending MC requests.
     */
    public int getRequestingMCCount() {
        int res = 0;
        for (int index = 0; index < requestingTurns.size(); index++) {
            VTRoomTurn turn = requestingTurns.get(index);
            if (turn.turnType == 1) {
                res++;
            }
        }

        return res;
    }

    /**
     * Counts pending sing requests of types 0 and 2; challenger replies (type 3) are not counted.
     */
    public int getRequestingSingCount() {
        int res = 0;
        for (int index = 0; index < requestingTurns.size(); index++) {
            VTRoomTurn turn = requestingTurns.get(index);
            if (turn.turnType == 2 || turn.turnType == 0) {
                res++;
            }
        }

        return res;
    }

    /**
     * Only in PK mode: the number of challengers accepted on my own main request while it still
     * waits for a competitor, else 0.
     */
    public int getRequestingJoiningMyPKCount() {
        if (room.PKModeEnable()) {
            VTRoomTurn myPKRequestTurn = getMyPKRequestMainTurn();
            if (myPKRequestTurn != null && myPKRequestTurn.isPKWaitingCompetitor()) {
                if (myPKRequestTurn.acceptedPKs != null) {
                    return myPKRequestTurn.acceptedPKs.size();
                }
            }
        }

        return 0;
    }

    /**
     * Type 3 returns the challengers on my PK request while it still waits. Any other type filters
     * pending requests by turnType.
     */
    public ArrayList<VTRoomTurn> requestingTurnOfType(int type) {
        ArrayList<VTRoomTurn> result = new ArrayList<>();
        if (type == 3) {
            VTRoomTurn myPKRequestTurn = getMyPKRequest();
            if (myPKRequestTurn != null && myPKRequestTurn.isPKWaitingCompetitor()) {
                if (myPKRequestTurn.acceptedPKs != null) {
                    result.addAll(myPKRequestTurn.acceptedPKs);
                }
            }
        } else {
            for (int index = 0; index < requestingTurns.size(); index++) {
                VTRoomTurn turn = requestingTurns.get(index);
                if (turn.turnType == type) {
                    result.add(turn);
                }
            }
        }

        return result;
    }

    /**
     * Matches either the current turn or the playing challenger turn. Any exception, such as a
     * null turnID, yields false.
     */
    public boolean isCurrentTurn(String turnID) {
        try {
            if (currentTurn != null && currentTurn.turnID.equals(turnID)) {
                return true;
            }

            if (getPlayingTurn() != null && getPlayingTurn().turnID.equals(turnID)) {
                return true;
            }


        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * Drops every pending and approved turn and the current turn, posting both lists; same effect
     * as clearAllCurrentTurns.
     */
    public void onPKModeChanged() {
        currentTurn = null;

        synchronized (requestingTurns) {
            ArrayList<VTRoomTurn> list = new ArrayList<>();
            for (int index = 0; index < requestingTurns.size(); index++) {
                list.add(requestingTurns.get(index));
            }

            for (VTRoomTurn t : list)
                requestingTurns.remove(t);

            liveRequestingTurns.postValue(requestingTurns);
        }

        synchronized (approvedTurns) {
            approvedTurns.clear();
            liveApprovedTurn.postValue(approvedTurns);
        }
    }

    /**
     * Sends the save choice for a turn's stream. callback always gets code 0 and null, whatever
     * the reply.
     */
    public void saveLiveStream(final String turnID, final boolean toSave, final IActionListener callback) {
        VTDictionary data = VTDictionary.createDictionary(kParam_ID, room.getID());
        data.setValueKO(kParam_TurnID, turnID);
        data.setValueKO(kParam_ID, room.getID());
        data.setValueKO("is_save", toSave);

        xUtils.trace("saveLiveStream=" + data.toJSON());
        sendCommand(kCmdSaveLiveStream, data, new ICallback2() {
            @Override
            public void onCallback(VTError error, VTDictionary response) {
                if (callback != null) {
                    callback.onAction(VTLiveRoom.this, 0, null);
                }
            }
        });
    }

    //CONST
    public static final String kCmd_HandShake = "handshake";
    /**
     * Command names sent to and matched from the server. didReceiveCommand compares the earlier
     * ones exactly and those from has_mc_broadcasting onward ignoring case.
     */
    public static final String kCmd_Login = "login";
    public static final String kCmd_Logout = "logout";
    public static final String kCmdUserJoin = "user_join";
    public static final String kCmdUserLeave = "user_leave";
    public static final String kCmdKickUser = "kick_user";

    public static final String kCmdTurnRegister = "turn_register";
    public static final String kCmdTurnRemove = "turn_remove";
    public static final String kCmdTurnStarted = "turn_started";
    public static final String kCmdTurnEnded = "turn_ended";
    public static final String kCmdTurnTimeout = "turn_timeout";
    public static final String kCmdTurnsUpdated = "turns_updated";
    public static final String kCmdTurnRegisterSuccess = "turn_register_success";
    public static final String kCmdTurnApprove = "turn_approve";
    public static final String kCmdTurnIgnore = "turn_ignore";
    public static final String kCmdTurnMove = "turn_move";
    public static final String kCmdBeginYourTurn = "begin_your_turn";
    public static final String kCmdGetTurns = "get_turns";

    public static final String kCmdRegisterMC = "register_mc";
    public static final String kCmdApproveMC = "approve_mc";
    public static final String kCmdBroadcastMC = "broadcast_mc";
    public static final String kCmdHasMCBroadcasting = "has_mc_broadcasting";
    public static final String kCmdKickCurrentMC = "kick_current_mc";
    public static final String kCmdStopBroadcastMC = "stop_broadcast_mc";
    public static final String kCmdUsingHighPriority = "using_high_priority";
    public static final String kCmdNeedUpdateJoinedUsers = "need_update_joined_users";
    public static final String kCmdGetSettings = "get_settings";
    public static final String kCmdGetRoomInfo = "get_room_info";
    public static final String kCmdSendComment = "send_comment";
    public static final String kCmdSendGift = "send_gift";
    public static final String kCmdCanJoinRoom = "can_join_room";
    public static final String kCmdRoomCreate = "room_create";
    public static final String kCmdRoomDelete = "room_delete";
    public static final String kCmdCheckLiveState = "check_live_state";
    public static final String kCmdSaveSettings = "save_settings";
    public static final String kCmdSaveLiveStream = "save_livestream";
    public static final String kCmdHasNewFan = "has_new_fan";
    public static final String kCmdKickModerator = "master_kick_mod";
    public static final String kCmdModeratorChanged = "moderator_changed";
    public static final String kCmdUserUpdatedInfos = "user_updated_infos";
    public static final String kCmdUpdateRoomPoints = "update_room_points";
    public static final String kCmdUpdateUserPoints = "update_user_points";
    public static final String kCmdHasSpecialGift = "has_special_gift";

    public static final String kCmdReadyForPK = "ready_for_pk";
    public static final String kCmdPrepareForPK = "prepare_for_pk";
    public static final String kCmdUserPrepareSinging = "user_prepare_singing";
    public static final String kCmdDidEndPK = "did_end_pk";
    public static final String kCmdPreparePenalty = "prepare_penalty";
    public static final String kCmdDidStartPenalty = "did_start_penalty";
    public static final String kCmdPKSingFinished = "pk_sing_finished";
    public static final String kCmdDidUpdatePKTotalPoints = "did_update_pk_points";
    public static final String kCmdPKPointDidUpdate = "did_updatePK_points";
    public static final String kCmdPushTurnUpdated = "push_turn_updated";

    public static final String kCmdHasAcceptTurn = "has_accept_turn";

    public static final String kCmdProcessingMixRecord = "processing_mix_record";

    //HandShake
    public static final String kCMDKey_SessionID = "session_id";
    /**
     * A non-empty value in the handshake reply sets IsPKVersion.
     */
    public static final String kCMDKey_ServerVersion = "server_version";

    //Error key
    public static final String kCMDKey_ErrorCode = "error_code";
    /**
     * sendCommand reads these three keys to decide whether a reply is an error.
     */
    public static final String kCMDKey_ErrorMsg = "error_msg";
    public static final String kCMDKey_Result = "result";

    //Parameters
    public static final String kParam_DeviceUID = "DeviceUID";
    /**
     * Dictionary keys for request and reply payloads; several are shared by both directions.
     */
    public static final String kParam_UserName = "Username";
    public static final String kParam_Password = "Password";
    public static final String kParam_Avatar = "Avatar";
    public static final String kParam_ExPoint = "Ex_Point";
    public static final String kParam_ExPointWeekly = "Ex_Point_Weekly";
    public static final String kParam_FactorExPoint = "Factor_Ex_Point";
    /**
     * kParam_FactorEXPs and kParam_FactorExps hold the same key text.
     */
    public static final String kParam_FactorEXPs = "Factor_Exps";
    public static final String kParam_UsersJoined = "Users_Joined";
    public static final String kParam_IsSelfie = "Is_Selfie";
    public static final String kParam_LiveTurnType = "live_turn_type";
    public static final String kParam_Turn = "Turn";
    public static final String kParam_TurnID = "Turn_ID";
    public static final String kParam_PeerUserID = "peer_user_id";
    public static final String kParam_ApprovedTurns = "Turns_Approved";
    public static final String kParam_RequestingTurns = "Turns_Requesting";
    public static final String kParam_IsAccept = "Is_Accept";
    public static final String kParam_EventID = "Event_ID";
    public static final String kParam_BroadcastURL = "broadcast_url";
    public static final String kParam_BroadcastState = "broadcast_state";
    public static final String kParam_StreamID = "stream_id";
    public static final String kParam_AutoApprove = "auto_approve";
    public static final String kParam_CreatedTime = "created_time";
    public static final String kParam_ServerTime = "s_time";
    public static final String kParam_RemoveByUserID = "remove_user";
    public static final String kParam_UseDiamondToJoin = "use_diamond_to_join";
    public static final String kParam_UserToken = "user_token";
    public static final String kParam_UserOS = "user_os";
    public static final String kParam_User = "User";
    public static final String kParam_Url = "Url";
    public static final String kParam_Room = "Room";
    public static final String kParam_Song = "Song";
    public static final String kParam_Present = "Present";
    public static final String kParam_ID = "ID";
    public static final String kParam_PointEvent = "Point_Event";
    public static final String kParam_PointVoted = "Point_Voted";
    public static final String kParam_IsFreeActivity = "Is_Free_Activity";
    public static final String kParam_Source = "Source";
    public static final String kParam_Duration = "Duration";
    public static final String kParam_Name = "Name";
    public static final String kParam_CurrentModerator = "current_mod_info";
    public static final String kParam_MasterInRoom = "master_in_room";
    public static final String kParam_Thumbnail = "Thumbnail";
    public static final String kParam_PKTurnID = "PK_Turn_ID";
    public static final String kParam_Penalty = "penalty";
    public static final String kParam_IsCheckSong = "Is_Check_Song";

    public static final String kParam_ImageLargeSV = "Image_Large_SV"; // hinh dang dung thuc su Cho display
    public static final String kParam_ImageSV = "Image_SV"; // hinh dang dung thuc su Cho display

    public static final String kParam_Quantity = "Quantity";
    /**
     * kParam_Quantity and kParam_Quanlity hold the same key text, Quantity.
     */
    public static final String kParam_Quanlity = "Quantity";
    public static final String kParam_PeerUser = "peer_user";
    public static final String kParam_FactorExps = "Factor_Exps";
    public static final String kParam_Exps = "Exps";

    public static final String kParam_Image = "Image";
    public static final String kParam_Follower = "Followers";
    public static final String kParam_Description = "Description";
    public static final String kParam_IsAutoRenewal = "Is_Auto_Renewal";
    public static final String kParam_DiamondsJoin = "Diamonds_Join";
    public static final String kParam_Xml = "Xml";
    public static final String kParam_SongRegMax = "Song_Reg_Max";
    public static final String kParam_ToIndex = "To_Index";

    public static final String kParam_RoomInfos = "Room_Infos";

    public static final String kParam_TurnEndReason = "end_reason";

}
