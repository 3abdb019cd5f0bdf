/*
 * Keeps the app's realtime chat state in sync with a Firebase Realtime Database under the LiveKara
 * root. A single shared instance signs in with an email and password derived from the current
 * account. prepareService then marks the user online, registers a disconnect handler and starts
 * listeners on the user's pending-recents and user_conversation nodes. Incoming snapshots become
 * Peer entries in the shared ChatRecents list, which is saved locally and pushed to IOnNewChat
 * listeners. Other methods write group membership, kick flags, notice messages and other users'
 * conversation entries, and read online state, avatars and last messages on demand.
 * initFirebaseService must run first, and sign-in must succeed before the database references most
 * methods use exist.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.SharePreferencesUtils;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Holds one sign-in session and the database references built from it. Most public methods
 * dereference _rootDBRef, so they need prepareService to have run after a successful sign-in.
 */
public class VTFirebaseService {

    /**
     * Content message types. Any type below VTChatMessageType_Normal (99) counts as real content
     * when onNewConversationWithSnapshot and getLastMessage pick a conversation's last message.
     */
    public static final int VTChatMessageTypeText = 0;
    public static final int VTChatMessageTypePhoto = 1;
    public static final int VTChatMessageTypeVideo = 2;
    public static final int VTChatMessageTypeAudio = 3;
    public static final int VTChatMessageTypeRecord = 4;

    /**
     * These control and notice types are all 99 or above, so the checks against
     * VTChatMessageType_Normal skip them when choosing a last message.
     */
    static public final int VTChatMessageTypeTyping = 100;
    static public final int VTChatMessageTypeRead = 101;
    static public final int VTChatMessageType_Normal = 99;
    static public final int VTChatMessageTypeNotice = 200;

    /**
     * Sub types attached to notice messages through msg.setSubtype in sendNoticeMessage.
     */
    static public final int VTChatMessageSubType_None = 0;
    static public final int VTChatMessageSubType_Rename = 10;
    static public final int VTChatMessageSubType_JoinGroup = 11;
    static public final int VTChatMessageSubType_LeaveGroup = 12;
    static public final int VTChatMessageSubType_AddUsers = 13;
    static public final int VTChatMessageSubType_RemoveUser = 14;

    static public final int VTChatMessageSubType_AssignMod = 15;
    static public final int VTChatMessageSubType_RemoveMod = 16;
    static public final int VTChatMessageSubType_DeleteAll = 20;

    /**
     * Values of conversation_type. For a group, onNewConversationWithSnapshot strips a "group_"
     * prefix from the participant id before parsing the numeric id.
     */
    static public final int VTPrivateConversation = 0;
    static public final int VTGroupConversation = 1;

    /**
     * doLogin replaces every '@' in the derived email with this string before hashing it into the
     * password. Changing it changes every derived password, so accounts created with the old value
     * would no longer sign in.
     */
    public static final String kRandomString = "YOUR_RANDOM_STRING";

    public static final String kParam_User = "User";

    /**
     * Remote config keys. prepareService registers defaults for three of them;
     * kConfigKeyMaxFBHistoryCount gets no default here.
     */
    public static final String kConfigKeyMaxCharacter = "max_character";
    public static final String kConfigKeyMaxHistoryCount = "max_history_count";
    public static final String kConfigKeyMaxHistoryDay = "max_history_day";
    public static final String kConfigKeyMaxFBHistoryCount = "max_fb_history_count";

    /**
     * Child keys under the DB_NAME root. The notice version node holds an integer that
     * _onListenNewHelp compares with the version saved in preferences.
     */
    public static final String kTBNoticeVersionKey = "notice/version";
    /**
     * user_conversation/<userId>/<participantId> holds one entry per conversation.
     * onNewConversationWithSnapshot reads it, and _addNewConversationForUser,
     * notifyReloadConversation and the kick methods write it.
     */
    public static final String kTBUserConversation = "user_conversation";
    public static final String kTBUserReadConversation = "user_read_conversation";

    public static final String kTBMessageAnswer = "message_answer";
    public final static String kTBUserMessageIsHidden = "user_message_hidden";
    public final static String kTBMyMessageIsHidden = "my_message_hidden";
    public static final String kTBUserChatInfo = "user_info";
    public final static String kTBFUserTyping = "user_typing";
    public final static String kTBChatGroups = "chat_groups";
    public final static String kTBMessages = "messages";
    public final static String kTBUsers = "users";
    public final static String kTBAttachments = "attachments";
    public final static String kTBFileURL = "file_url";

    /**
     * Conversation timestamps are stored as doubles. newChatTime takes updated_date and falls back
     * to created_date when that is 0.
     */
    public static final String kTBCreatedDate = "created_date";
    public static final String kTBUpdatedDate = "updated_date";
    public static final String kTBOffline = "offline";

    public static final String kTBIsAnswer = "is_answer";
    public static final String kTBMessageSeen = "message_seen";
    public static final String kTBKicked = "is_kicked";
    public static final String kTBConversationDeleted = "is_deleted";

    /**
     * Field names used inside message dictionaries, conversation entries and user records.
     */
    public final static String kTBFGroupID = "group_id";
    public final static String kTBFAppType = "app_type";
    public final static String kTBFType = "type";
    public final static String kTBFConversationType = "conversation_type";
    public final static String kTBFSenderID = "sender_id";
    public final static String kTBFTime = "time";
    public final static String kTBFText = "txt_data";
    public final static String kTBFState = "state";
    public final static String kTBFDuration = "duration";
    public final static String kTBFMediaUrl = "media_url";
    public final static String kTBFileIndex = "file_index";
    public final static String kTBFThumb = "thumb";
    public final static String kTBFSubType = "sub_type";
    public final static String kTBFPinMessage = "pin_message";

    public final static String kTBFUserName = "username";
    public final static String kTBFUserAvatar = "avatar";
    public final static String kTBFUserLevelKey = "level";

    public final static String kTBFGroupMembers = "members";

    /**
     * pending_recents sits under users/<myId>. Its keys are sender user ids and its values are
     * times. Each entry is deleted once it has been turned into a recent.
     */
    public final static String kTBFTempRecents = "tmp_recents";
    public final static String kTBFPendingRecents = "pending_recents";
    public final static String kTBFNeedReloadInfos = "need_reload_infos";
    public final static String kTBFGroupInfos = "group_info";
    public final static String kTBFGroupName = "group_name";
    public final static String kTBFOffNotification = "off_notification";

    public final static String kTBLastMessage = "last_message";
    public final static String kTBParticipantID = "participant_id";
    public final static String kTBEnableChat = "enable_user_chat";

    public final static String kTBFDeviceToken = "device_token";

    /**
     * Top-level child of the database under which every path in this class is built.
     */
    public static final String DB_NAME = "LiveKara";

    /**
     * Set by prepareService once the root reference exists and cleared by _cleanup. isSignedIn
     * reports it, and doLogin and prepareService return early while it is true.
     */
    boolean isInited = false;
    /**
     * True from the start of doLogin until the auth task completes.
     */
    boolean _isSiginingIn;

    FirebaseDatabase firebaseDatabase;
    /**
     * Built in prepareService and set back to null by doLogout. _pendingRecentDBRef is
     * users/<me>/pending_recents and _pendingRecentDBRef2 is user_conversation/<me>.
     */
    DatabaseReference _rootDBRef, _userDBRef, _myStateDBRef, _pendingRecentDBRef, _pendingRecentDBRef2;
    DatabaseReference _noticeDBRef, userStateDBRef;

    /**
     * Reference taken once in the constructor from Global.getMe(). The login email, the user paths
     * and the ChatRecents owner id all come from it.
     */
    VTAccount _currentAccount;
    ChatRecents chatRecents;

    /**
     * Set true only by _onLoggedInFirebase and handed to sign-in listeners as their result.
     */
    boolean _logedIn;
    /**
     * Derived in doLogin from the account type and email. They are kept so later code can reuse
     * the same credentials.
     */
    String email, password;
    private FirebaseAuth mAuth;

    /**
     * Used to scope auth task callbacks and as the context for backend calls and failure toasts.
     */
    Activity activity;

    /**
     * Recipients of fireOnNewConversationEvent. Duplicates are rejected on add, and _cleanup
     * empties the list.
     */
    Vector<IOnNewChat> listenersOnNewChat;
    /**
     * One-shot listeners. Each is removed just before it is told of a successful sign-in, and they
     * are not told of failures.
     */
    Vector<ISignin> listenersISignin = new Vector<>();
    /**
     * Exists only between onResume and onSuspend or doLogout. While it is null, _onMyStatusChanged
     * cannot schedule a reconnect.
     */
    Handler handler;
    /**
     * Set by onSuspend and cleared by onResume. While true, _reconnect writes nothing.
     */
    boolean isSuspended = false;

    /**
     * Watches this user's own state node. prepareService attaches it, and every value it sees goes
     * to _onMyStatusChanged.
     */
    ValueEventListener myStateLister = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            _onMyStatusChanged(dataSnapshot);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Re-asserts the online state. The catch absorbs failures such as a null _myStateDBRef after
     * doLogout, so a posted run never throws on the handler's thread.
     */
    Runnable runnableAutoReconnect = new Runnable() {
        @Override
        public void run() {
            try {
                _reconnect();
            } catch (Throwable ex) {

            }
        }
    };

    /**
     * The listener from the latest doLogin call. Unlike listenersISignin, it is told of both
     * success and failure.
     */
    ISignin signinListener;

    /**
     * Finishes a successful sign-in. The single signinListener is notified before prepareService
     * builds the database references, while the queued listeners are notified after, so only they
     * can rely on root() being set. The loop walks an array copy, so removing each listener during
     * the loop does not disturb iteration. If the shared instance was cleaned up meanwhile, it
     * stops after setting the flag.
     */
    void _onLoggedInFirebase() {
        _logedIn = true;

        if (VTFirebaseService.getInstance() == null) {
            return;
        }

        if (VTFirebaseService.getInstance().signinListener != null) {
            VTFirebaseService.getInstance().signinListener.onSigninCompleted(_logedIn);
        }

        prepareService();
        for (ISignin listener : listenersISignin.toArray(new ISignin[0])) {
            removeISigninListener(listener);
            listener.onSigninCompleted(_logedIn);
        }
    }

    /**
     * Needs Global.getMe().Account to be non-null, because the ChatRecents list is created for
     * that account id straight away.
     */
    public VTFirebaseService(Activity activity) {
        this.activity = activity;
        this._logedIn = false;
        mAuth = FirebaseAuth.getInstance();
        _isSiginingIn = false;
        _currentAccount = Global.getMe().Account;

        chatRecents = new ChatRecents(_currentAccount.getID());
        listenersOnNewChat = new Vector<>();
    }

    /**
     * Replaced by each initFirebaseService call and set to null by cleanup. Async callbacks check
     * it for null to detect a released service.
     */
    static VTFirebaseService instance;

    /**
     * Every static helper and getInstance caller depends on this having run first.
     */
    public static void initFirebaseService(Activity activity) {
        instance = new VTFirebaseService(activity);
    }

    public static VTFirebaseService getInstance() {
        return instance;
    }

    public interface ISignin {
        public void onSigninCompleted(boolean success);
    }

    /**
     * Throws a NullPointerException if initFirebaseService has not been called.
     */
    public static void signinFirebase(ISignin listener) {
        VTFirebaseService.getInstance().doLogin(listener);
    }

    /**
     * Reports whether prepareService finished, not the raw auth state. It is false during the gap
     * between auth success and service preparation.
     */
    public static boolean isSignedIn() {
        if (instance != null) {
            return instance.isInited;
        }

        return false;
    }

    /**
     * Detaches listeners, writes the offline state and takes the database offline, then drops the
     * instance. Callbacks still in flight then see getInstance() == null and return.
     */
    public static void cleanup() {
        if (instance != null) {
            instance._cleanup();
        }
        instance = null;
    }

    /**
     * Duplicate registrations are ignored, so a listener is called at most once per event.
     */
    public void addOnNewChatListener(IOnNewChat onNewChat) {
        if (!listenersOnNewChat.contains(onNewChat)) {
            listenersOnNewChat.add(onNewChat);
        }
    }

    public void removeOnNewChatListener(IOnNewChat onNewChat) {
        listenersOnNewChat.remove(onNewChat);
    }

    /**
     * Iterates the Vector with its fail-fast iterator, so a listener must not add or remove
     * IOnNewChat listeners from inside the callback. A null peer means the whole list may have
     * changed.
     */
    void fireOnNewConversationEvent(Peer peer, ChatRecents conversationList) {
        for (IOnNewChat onNewChat : listenersOnNewChat) {
            onNewChat.onNewChatReceived(peer, conversationList);
        }
    }

    public interface IOnNewChat {
        public void onNewChatReceived(Peer peer, ChatRecents conversationList);
    }

    public ChatRecents getChatRecents() {
        return chatRecents;
    }

    /**
     * String form of the account id, used as a database key.
     */
    public String getMyID() {
        return "" + _currentAccount.getID();
    }

    /**
     * Narrows the long id to int.
     */
    public int getMyIDAsInt() {
        return (int) _currentAccount.getID();
    }

    /**
     * Reuses an existing recent for this account if there is one. Otherwise it builds an offline
     * Peer from the account fields. That peer is added to recents and saved only when the
     * conversation activity reports it started, so a failed launch leaves no empty recent behind.
     */
    public static void chatWith(VTAccount acc, Activity context) {
        if (acc == null) return;

        Peer peer = VTFirebaseService.getInstance().getChatRecents().getRecent(acc.getID(), 0, false);
        if (peer == null) {
            peer = new Peer();
            peer.userId = acc.getID();
            peer.setIsOnline(false);
            peer.avatar = acc.Avatar;
            peer.avatarVersion = acc.AvatarVersion;
            peer.username = acc.Username;

            if (ActivityChatConversation.startActivityChatConversation(peer, context)) {
                VTFirebaseService.getInstance().getChatRecents().addRecent(peer, true);
                VTFirebaseService.getInstance().getChatRecents().saveRecents();
            }
        } else {
            ActivityChatConversation.startActivityChatConversation(peer, context);
        }
    }

    /**
     * Stops watching another user's state, cancels the reconnect and writes state false. The
     * handler is cleared before the write on purpose. myStateLister is still attached and will see
     * false, and with handler null _onMyStatusChanged cannot post a reconnect that would set state
     * back to true.
     */
    public void doLogout() {
        guardUserStatus(false, 0, null);

        if (handler != null) {
            handler.removeCallbacks(runnableAutoReconnect);
            handler = null;
        }

        if (_userDBRef != null) {
            HashMap<String, Object> _update = new HashMap<>();
            _update.put("state", false);

            _userDBRef.updateChildren(_update);
            _userDBRef = null;
        }


        _myStateDBRef = null;
        _userDBRef = null;
        _rootDBRef = null;
    }

    /**
     * True while an auth request started by doLogin is outstanding.
     */
    public boolean isSiginingIn() {
        return _isSiginingIn;
    }

    public void doLogin(ISignin listener) {
        signinListener = listener;
        _isSiginingIn = true;

        if (isInited) {
            if (listener != null) {
                listener.onSigninCompleted(true);
            }

            return;
        }

        xUtils.trace("firebase signin preparing");

        email = String.format("%s_%s", _currentAccount.Type == ENUM.MSAccountTypeFacebook ? "f" : _currentAccount.Type == ENUM.MSAccountTypeGoogle ? "g" : "e", _currentAccount.Email.toLowerCase());
        if (email.indexOf("@") == -1) {
            email += "@facebook.com";
        }

        xUtils.trace("firebase signin with email: " + email);
        password = xUtils.MD5(email.replace("@", kRandomString));

        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Passing the activity scopes the callback to it. The task library drops
            // activity-scoped listeners when that activity stops, so a sign-in finishing
            // afterwards calls no one.
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    // Clears the in-progress flag before any early return. It then bails out if
                    // the service was released or the app was torn down, so nothing touches stale
                    // state.
                    _isSiginingIn = false;
                    if (VTFirebaseService.getInstance() == null) {
                        xUtils.trace("firebase signin but firebase-instance was released");

                        return;
                    }

                    if (Global.IsAppReleased) return;

                    // On success, control moves to _onLoggedInFirebase. On failure, only
                    // signinListener hears false; queued listenersISignin stay queued.
                    if (task.isSuccessful()) {
                        xUtils.trace("firebase signin successfully");
                        _onLoggedInFirebase();
                    } else {
                        task.getException();
                        xUtils.trace("firebase signin failed");

                        if (VTFirebaseService.getInstance().signinListener != null) {
                            VTFirebaseService.getInstance().signinListener.onSigninCompleted(false);
                        }
                    }
                }
            });
        } catch (Throwable ex) {
            xUtils.trace("firebase signin with exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Creates the auth account, then signs in with the same credentials. The parameters shadow the
     * email and password fields, which stay unchanged. If either step fails, signinListener
     * receives the current _logedIn value and the error text, or a fixed message, is shown as a
     * toast.
     */
    void doSignupWithEmail(String email, String password) {
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // Returns quietly if cleanup ran while the request was in flight.
                        if (VTFirebaseService.getInstance() == null) return;

                        if (task.isSuccessful()) {
                            mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(Task<AuthResult> task) {
                                    if (VTFirebaseService.getInstance() == null) return;

                                    if (task.isSuccessful()) {
                                        // Sign in success, continue with task
                                        _onLoggedInFirebase();
                                    } else {
                                        // If sign in fails, display a message.
                                        if (VTFirebaseService.getInstance().signinListener != null) {
                                            VTFirebaseService.getInstance().signinListener.onSigninCompleted(_logedIn);
                                        }

                                        Exception error = task.getException();
                                        if (error != null) {
                                            xUtils.trace(error.getMessage());
                                            NotificationUtil.showFail(activity, error.getMessage());
                                        } else {
                                            NotificationUtil.showFail(activity, "Firebase sign in failed.");
                                        }
                                    }

                                }
                            });
                        } else {
                            if (VTFirebaseService.getInstance().signinListener != null) {
                                VTFirebaseService.getInstance().signinListener.onSigninCompleted(_logedIn);
                            }

                            Exception error = task.getException();
                            if (error != null) {
                                xUtils.trace(error.getMessage());
                                NotificationUtil.showFail(activity, error.getMessage());
                            } else {
                                NotificationUtil.showFail(activity, "Firebase sign up failed.");
                            }
                        }
                    }
                });
    }

    /**
     * Runs once per session because of the isInited guard. The order matters: references must
     * exist before listeners attach. The onDisconnect write makes the server itself set state
     * false when the connection drops. Remote config defaults are 3 history days, 20 history
     * messages and 1024 characters. The profile update merges only four keys, leaving
     * pending_recents and other children intact. Firing the event with a null peer lets the UI
     * redraw from the locally loaded recents.
     */
    public void prepareService() {
        if (isInited) return;

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabase.goOnline();
        _rootDBRef = firebaseDatabase.getReference().child(DB_NAME);

        String myPath = String.format("%s/%d", kTBUsers, _currentAccount.getID());
        _userDBRef = _rootDBRef.child(myPath);
        _myStateDBRef = _userDBRef.child(VTFirebaseService.kTBFState);
        // Queued on the server and applied when this client disconnects, even if the app is
        // killed. myStateLister then sees false and can schedule a reconnect.
        _myStateDBRef.onDisconnect().setValue(false);
        _myStateDBRef.addValueEventListener(myStateLister);

        _pendingRecentDBRef = _userDBRef.child(VTFirebaseService.kTBFPendingRecents);
        String myConversationList = String.format("%s/%d", VTFirebaseService.kTBUserConversation, Global.getMe().Account.getID());
        xUtils.trace("myConversationList: " + myConversationList);
        _pendingRecentDBRef2 = _rootDBRef.child(myConversationList);

        //setup remote default config params
        HashMap<String, Object> _defaultConfig = new HashMap<>();
        // Long literals match how the values are read back with FirebaseRemoteConfig.getLong.
        _defaultConfig.put(kConfigKeyMaxHistoryDay, 3l);
        _defaultConfig.put(kConfigKeyMaxHistoryCount, 20l);
        _defaultConfig.put(kConfigKeyMaxCharacter, 1024l);

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(_defaultConfig);
        // The completion handler runs fetchAndActivate, so fetched values are applied rather than
        // only downloaded.
        FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig.getInstance().fetchAndActivate();
                }
            }
        });
        //end setup remote default config

        String offlinePath = String.format("%s/%d", kTBOffline, _currentAccount.getID());
        _rootDBRef.child(offlinePath);

        VTDictionary dicInfo = new VTDictionary();
        dicInfo.setValue(_currentAccount.Username, VTFirebaseService.kTBFUserName);
        dicInfo.setValue(_currentAccount.Avatar, VTFirebaseService.kTBFUserAvatar);
        dicInfo.setValue(true, VTFirebaseService.kTBFState);
        dicInfo.setValue(Global.getDeviceToken(), VTFirebaseService.kTBFDeviceToken);

        // updateChildren merges the four keys instead of overwriting users/<me>. The completion
        // only logs, and errors are not reported.
        _userDBRef.updateChildren(dicInfo.getHashMap2(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference ref) {
                xUtils.trace("VTDatabaseService preparation DONE");
            }
        });

        // Reads existing pending entries once and then keeps listening. It needs
        // _pendingRecentDBRef, which was set above.
        _startListenPendingRecents();
        // Attaches to user_conversation/<me> for existing and future conversations.
        _startListenNewConversation();

        fireOnNewConversationEvent(null, chatRecents);


        //listen new version notice
        isInited = _rootDBRef != null ? true : false;
        // listenersOnNewChat is created in the constructor, so this branch runs whenever the
        // fields were left alone. Any old notice handler is detached first, so two listeners never
        // fire on the same node.
        _noticeDBRef = _rootDBRef.child(kTBNoticeVersionKey);
        if (listenersOnNewChat != null) {
            if (_newNoticeHandler != null) {
                _noticeDBRef.removeEventListener(_newNoticeHandler);
                _newNoticeHandler = null;
            }

            _onListenNewHelp();
        }
    }

    /**
     * _newNoticeHandler is the attached database listener, and _newNoticeListener is the app
     * callback it forwards to. They are swapped independently by addNewNoticeListener.
     */
    ValueEventListener _newNoticeHandler;
    NewNoticeListener _newNoticeListener;

    /**
     * The value listener fires once with the current value and again on each change. Example:
     * saved version 3 and remote 5 calls onNewNotice(5). After saveNewNoticeVersion(5), later
     * fires with 5 stay silent. The handler is attached even while no app listener is set; it just
     * does nothing then.
     */
    private void _onListenNewHelp() {
        if (_noticeDBRef == null) return;

        _newNoticeHandler = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d("_onListenNewHelp", "onDataChange: ");
                if (snapshot.exists()) {
                    int version = FBUtilities.getIntInSnapshot(snapshot);
                    long currentVersion = SharePreferencesUtils.getUDNoticeVersion();
                    if (currentVersion < version && _newNoticeListener != null) {
                        _newNoticeListener.onNewNotice(version);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("_onListenNewHelp", "onCancelled: ");
            }
        };

        _noticeDBRef.addValueEventListener(_newNoticeHandler);
    }

    /**
     * Passing null detaches and leaves nothing listening. A listener set before prepareService is
     * only stored at first, because _onListenNewHelp returns while _noticeDBRef is null.
     * prepareService later attaches it.
     */
    public void addNewNoticeListener(NewNoticeListener listener) {
        if (_newNoticeHandler != null) {
            _noticeDBRef.removeEventListener(_newNoticeHandler);
            _newNoticeHandler = null;
        }

        _newNoticeListener = listener;
        if (listener == null) return;

        _onListenNewHelp();
    }

    /**
     * Stores the version that _onListenNewHelp compares against, which silences notices up to and
     * including it.
     */
    public void saveNewNoticeVersion(long newVersion) {
        SharePreferencesUtils.saveUDNoticeVersion(newVersion);
    }

    public interface NewNoticeListener {
        public void onNewNotice(long newVersion);
    }

    /**
     * Null before prepareService and after doLogout.
     */
    public DatabaseReference root() {
        return _rootDBRef;
    }

    /**
     * A true value needs no action. A false value, for example written by the onDisconnect handler
     * after a reconnection, schedules _reconnect 2000 ms later to set it back to true. A
     * non-Boolean value fails the cast and is only logged.
     */
    void _onMyStatusChanged(DataSnapshot snapshot) {
        try {
            if (snapshot.exists()) {
                Boolean status = (Boolean) snapshot.getValue();
                if (status == true) {
                    //hooray, my state is online
                } else {
                    if (handler != null) {
                        handler.postDelayed(runnableAutoReconnect, 2000);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes true to the own state node unless the app is suspended. Any failure, including a null
     * reference after logout, is swallowed.
     */
    void _reconnect() {
        try {
            if (isSuspended == false)
                _myStateDBRef.setValue(true);
        } catch (Throwable ex) {

        }
    }

    /**
     * Marks the service uninitialised and empties the chat listeners first, so nothing is notified
     * during teardown. It then removes the pending listener, writes offline state through doLogout
     * and takes the whole database client offline.
     */
    void _cleanup() {
        try {
            isInited = false;

            if (listenersOnNewChat != null) {
                listenersOnNewChat.removeAllElements();
            }

            if (_pendingRecentDBRef != null) {
                _pendingRecentDBRef.removeEventListener(valueRecentListener);
            }

            doLogout();

            FirebaseDatabase.getInstance().goOffline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does a one-shot read of all pending entries. Each key is a sender id: a missing Peer is
     * created and its profile fetched, the first pending time is recorded, and its last messages
     * are requested. The whole node is then deleted and listeners are notified once. A non-numeric
     * key makes parseLong throw, which aborts the loop before the delete, so the node is kept.
     */
    void _startListenPendingRecents() {
        _pendingRecentDBRef.orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() == false) return;

                try {
                    HashMap<String, Object> list = (HashMap<String, Object>) dataSnapshot.getValue();
                    for (String key : list.keySet()) {
                        long userID = Long.parseLong(key);
                        Peer peer = VTFirebaseService.this.chatRecents.getRecent(userID, 0, false);
                        if (peer == null) {
                            peer = new Peer();
                            peer.userId = userID;
                            peer.isNew = true;
                            peer.hasNewChat = false;
                            peer.chatType = VTPrivateConversation;

                            VTFirebaseService.this.chatRecents.addRecent(peer, true);
                            VTFirebaseService.this.getUserInfo(userID);
                        }

                        // Only the first unseen entry sets newChatTime, so the earliest pending
                        // time is kept until the chat is read.
                        if (peer.hasNewChat == false) {
                            Object value = list.get(key);
                            peer.hasNewChat = true;
                            peer.newChatTime = FBUtilities.getDoubleFromObject(value);
                            VTFirebaseService.this.chatRecents.saveRecents();
                        }

                        VTFirebaseService.this.getLastMessage(peer.conversationID());
                    }

                    VTFirebaseService.this._pendingRecentDBRef.setValue(null);
                    VTFirebaseService.this.fireOnNewConversationEvent(null, chatRecents);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Ordered by key and limited to the last child, this fires for the newest existing child
        // on attach and then for each child added later. _onPendingRecentReceived deletes each key
        // it handles, which keeps the node near empty.
        _pendingRecentDBRef.orderByKey().limitToLast(1).addChildEventListener(valueRecentListener);
    }

    /**
     * Removes this user's entry for the participant under user_conversation/<me>, the cached
     * messages and the local recent. Failures, including a missing reference before
     * prepareService, are only logged.
     */
    public void deleteConversation(String participantID, String conversationID) {
        try {
            _pendingRecentDBRef2.child(participantID).removeValue();
            MessageManager.removeMessage(conversationID);
            chatRecents.removeRecent(conversationID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only additions matter for pending recents; changes, removals and moves are ignored.
     */
    ChildEventListener valueRecentListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
            VTFirebaseService.this._onPendingRecentReceived(dataSnapshot);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };


    /**
     * Additions and changes both go to the same handler, so a new last_message on an existing
     * conversation refreshes its Peer.
     */
    ChildEventListener valueRecentListener2 = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
            VTFirebaseService.this.onNewConversationWithSnapshot(dataSnapshot);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            VTFirebaseService.this.onNewConversationWithSnapshot(dataSnapshot);
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Handles one conversation entry, reading its fields from the snapshot's top-level map.
     * Nothing happens without both a participant id and a readable last message. Then the Peer's
     * chat and notification flags are refreshed every time. Its last message is replaced only by a
     * content message (type below 99) that is newer. Example: stored time 100 and incoming 150
     * from another user sets hasNewChat true and posts an EventBus event. Incoming 100 or less
     * changes nothing. Exceptions are logged.
     */
    void onNewConversationWithSnapshot(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() == false) return;

        try {
            HashMap data = (HashMap) dataSnapshot.getValue();
            String adminKey = dataSnapshot.getKey();
            adminKey.indexOf("group");

            VTDictionary dic = VTDictionary.createDictionary(data);
            int conversationType = dic.objectForKeyAsInt(VTFirebaseService.kTBFConversationType);
            String participantID = dic.objectForKeyAsString(VTFirebaseService.kTBParticipantID);
            boolean enableUserChat = dic.objectForKeyAsBoolean(VTFirebaseService.kTBEnableChat);
            double createdDate = dic.objectForKeyAsDouble(VTFirebaseService.kTBCreatedDate);
            double updatedDate = dic.objectForKeyAsDouble(VTFirebaseService.kTBUpdatedDate);
            boolean offNotification = dic.objectForKeyAsBoolean(VTFirebaseService.kTBFOffNotification);


            VTDictionary dicLastMsg = dic.objectForKeyAsDictionary(VTFirebaseService.kTBLastMessage);
            Message lastMsg = ChatObject.readMessageFromDict("", dicLastMsg);
            if (participantID != null && lastMsg != null) {
                Peer peer = chatRecents.getRecentByParticipant(participantID, false);

                if (peer == null) {
                    peer = new Peer();
                    xUtils.trace("firebase new chat conversation: " + peer.conversationID());

                    // Example: "group_42" with conversation type 1 gives userId 42, and "17" with
                    // type 0 gives 17.
                    if (conversationType == VTGroupConversation)
                        peer.userId = xUtils.stringToLong(participantID.replace("group_", ""));
                    else {
                        peer.userId = xUtils.stringToLong(participantID);
                    }

                    peer.isNew = true;
                    peer.hasNewChat = false;
                    peer.chatType = (byte) conversationType;
                    chatRecents.addRecent(peer, true);

                    // Only private chats have a user profile to fetch; group peers keep the fields
                    // set here.
                    if (peer.chatType == VTPrivateConversation) {
                        getUserInfo(peer.userId);
                    }
                }

                // These two flags follow the server on every update, even when the last message is
                // ignored.
                peer.isChatEnable = enableUserChat;
                peer.isNotificationOn = !offNotification;

                xUtils.trace("firebase new update on conversation: " + peer.conversationID());

                if (lastMsg != null && lastMsg.getTime() > 0 && lastMsg.getType() < VTFirebaseService.VTChatMessageType_Normal) {
                    // With no stored last message, any valid one is taken without a time
                    // comparison. This branch also saves but posts no EventBus event.
                    if (peer.lastMessage != null) {
                        if (peer.lastMessage.getTime() < lastMsg.getTime()) {
                            peer.hasNewChat = !lastMsg.isMe();
                            peer.newChatTime = updatedDate;

                            // A zero updated_date means the entry was never updated, so the
                            // creation time stands in as the new-chat time.
                            if (peer.newChatTime == 0) {
                                peer.newChatTime = createdDate;
                            }

                            peer.lastMessage = lastMsg;
                            if (peer.hasNewChat) {
                                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_HAS_NEW_CHAT_MESSAGE, null));
                            }
                            chatRecents.saveRecents();
                        }
                    } else {
                        peer.hasNewChat = !lastMsg.isMe();

                        peer.newChatTime = updatedDate;
                        if (peer.newChatTime == 0) {
                            peer.newChatTime = createdDate;
                        }

                        peer.lastMessage = lastMsg;
                        chatRecents.saveRecents();
                    }
                }
            }

            // Clears pending_recents as well, since this conversation entry already covers what
            // was pending. It then notifies listeners even when nothing changed.
            _pendingRecentDBRef.setValue(null);
            fireOnNewConversationEvent(null, chatRecents);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The child listener fires once for every existing conversation on attach and again for each
     * later addition or change. The one-shot read then passes the whole node to the same handler.
     */
    void _startListenNewConversation() {
        _pendingRecentDBRef2.addChildEventListener(valueRecentListener2);
        _pendingRecentDBRef2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                onNewConversationWithSnapshot(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * Removes the recent and its cached messages locally only; the server entry is left in place.
     * Listeners are notified with a null peer and a null list.
     */
    public void deleteRecentByPeer(Peer peer) {
        chatRecents.removeRecent(peer.conversationID());
        MessageManager.removeMessage(peer.conversationID());

        Log.d("chatdebug", "deleteRecentByPeer: chatResents size = " + chatRecents.recents.size());
        fireOnNewConversationEvent(null, null);
    }

    /**
     * The key is the sender's user id. If it parses to 0 or less, no Peer work is done, but the
     * entry is still deleted. hasNewChat is not set while the user is inside that conversation, so
     * an open chat does not light up as unread. Deleting the key at the end is what consumes the
     * entry.
     */
    void _onPendingRecentReceived(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() == false) return;

        String key = dataSnapshot.getKey();
        int userId = xUtils.stringToInt(key);

        if (userId > 0) {
            Peer peer = this.chatRecents.getRecent(userId, 0, false);
            if (peer == null) {
                peer = new Peer();
                peer.userId = userId;
                peer.chatType = VTPrivateConversation;
                peer.isNew = true;
                peer.hasNewChat = false;

                this.chatRecents.addRecent(peer, true);
                this.getUserInfo(userId);
            }

            if (peer.hasNewChat == false && peer.isInConversation == false) {
                peer.hasNewChat = true;
                peer.newChatTime = FBUtilities.getDoubleInSnapshot(dataSnapshot, null);
                this.chatRecents.saveRecents();
            }

            this.getLastMessage(peer.conversationID());
            this.fireOnNewConversationEvent(peer, this.chatRecents);
        }
        _pendingRecentDBRef.child(key).setValue(null);
    }

    /**
     * Starts two independent async lookups: profile data from the app backend fills in avatar and
     * name and saves recents, and a one-shot read of users/<id>/state sets the online flag. Both
     * callbacks look the Peer up again, so a peer removed meanwhile is skipped or the error is
     * swallowed.
     */
    void getUserInfo(long userId) {
        final VTAccount acc = new VTAccount();
        acc.setID(userId);

        VTDBService.getInfo(activity, acc, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int serviceCode, Object data) {
                try {
                    Peer peer = VTFirebaseService.this.chatRecents.getRecent(userId, 0, true);
                    peer.userId = userId;
                    peer.avatar = acc.Avatar;
                    peer.avatarVersion = acc.AvatarVersion;
                    peer.username = acc.Username;
                    VTFirebaseService.this.chatRecents.saveRecents();
                } catch (Throwable ex) {

                }
            }

            @Override
            public void onActionCompletedWithError(int serviceCode, String message) {

            }
        });

        isUserOnline(userId, new VTFirebaseService.IUserInfo() {
            @Override
            public void onUserInfo(long userId, boolean isOnline) {
                Peer peer = VTFirebaseService.this.chatRecents.getRecent(userId, 0, false);
                if (peer != null)
                    peer.setIsOnline(isOnline);
            }
        });
    }

    /**
     * Only one user's state is watched at a time. userStatusValue reports this.userId as it is
     * when the value arrives, not when the listener was attached.
     */
    long userId;
    ValueEventListener userStatusValue = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.exists()) {
                try {
                    Boolean isOnline = (Boolean) snapshot.getValue();
                    userInfoListener.onUserInfo(userId, isOnline);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {

        }
    };

    /**
     * The callback of the single watched user, set by guardUserStatus and cleared when watching
     * stops.
     */
    IUserInfo userInfoListener;

    public interface IUserInfo {
        public void onUserInfo(long userId, boolean isOnline);
    }

    /**
     * With guard false, detaches and resets the watch and returns null. If the service is not
     * prepared, it starts doLogin with the previous signinListener and returns null, so the caller
     * has to ask again later. Asking again for the same user returns the existing reference and
     * keeps the earlier callback. Otherwise it stores the new callback and watches
     * users/<id>/state, for example users/17/state.
     */
    public DatabaseReference guardUserStatus(boolean guard, long userId, IUserInfo listener) {
        if (guard == false) {
            if (userStateDBRef != null) {
                userStateDBRef.removeEventListener(userStatusValue);
            }

            userStateDBRef = null;
            this.userId = 0;
            this.userInfoListener = null;

            return null;
        }

        if (_rootDBRef == null || isInited == false) {
            doLogin(this.signinListener);
            return null;
        }

        if (this.userId == userId && userStateDBRef != null) return userStateDBRef;

        this.userInfoListener = listener;

        this.userId = userId;
        String path = String.format("%s/%d/%s", VTFirebaseService.kTBUsers, (int) userId, VTFirebaseService.kTBFState);
        userStateDBRef = _rootDBRef.child(path);
        userStateDBRef.addValueEventListener(userStatusValue);

        return userStateDBRef;
    }

    /**
     * A one-shot read. The listener is called only when the state node exists and holds a Boolean,
     * so a user who never came online produces no callback at all.
     */
    public void isUserOnline(long userId, IUserInfo listener) {
        String path = String.format("%s/%d/%s", VTFirebaseService.kTBUsers, (int) userId, VTFirebaseService.kTBFState);
        DatabaseReference ref = _rootDBRef.child(path);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    try {
                        Boolean isOnline = (Boolean) snapshot.getValue();
                        listener.onUserInfo(userId, isOnline);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Accepts a VTAccount or a Peer. Any other object leaves the id at 0 and reads users/0/state.
     * The online flag is written onto the passed object and the listener gets code 0. No callback
     * happens when the state node is missing.
     */
    public void checkStateOfUser(Object obj, VTDBService.IActionListener listener){
        Peer peer = null;
        VTAccount account = null;

        if(obj instanceof VTAccount){
            account = (VTAccount)obj;
        }else if(obj instanceof Peer){
            peer = (Peer)obj;
        }

        long userId = 0;
        if(account != null){
            userId = account.getID();
        }else if(peer != null){
            userId = peer.userId;
        }

        String path = String.format("%s/%d/%s", VTFirebaseService.kTBUsers, (int) userId, VTFirebaseService.kTBFState);
        DatabaseReference ref = _rootDBRef.child(path);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    try {
                        Boolean isOnline = (Boolean) snapshot.getValue();
                        if(obj instanceof Peer){
                            Peer p = (Peer)obj;
                            p.setIsOnline(isOnline);
                        }else if(obj instanceof VTAccount){
                            VTAccount acc = (VTAccount)obj;
                            acc.isOnline = isOnline.booleanValue();
                        }

                        if(listener != null)
                            listener.onActionCompleted(0, null);

                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Does nothing until prepareService has run. The listener is called once for each user whose
     * state exists, so callers may receive several calls or none.
     */
    public void checkStateOfUsers(Vector peers, VTDBService.IActionListener listener) {
        if (isSignedIn() == false) return;

        for (Object obj : peers) {
            checkStateOfUser(obj, listener);
        }
    }

    /**
     * Calls the listener only when the stored avatar differs from peer.avatar; a null peer.avatar
     * counts as different. A missing node or a non-String value gives no callback.
     */
    public void getUserAvatar(Peer peer, ViewChatScreen.IAvatarUpdate listener) {
        String path = String.format("%s/%d/%s", VTFirebaseService.kTBUsers, (int) peer.userId, VTFirebaseService.kTBFUserAvatar);
        DatabaseReference ref = _rootDBRef.child(path);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    try {
                        String avatar = (String) snapshot.getValue();
                        if (avatar.equals(peer.avatar) == false) {
                            peer.avatar = avatar;
                            listener.onAvatarUpdated(avatar);
                        }
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * sendNoticeMessage gives each message a priority equal to its time. So ordering by priority
     * and keeping the last 4 yields the newest messages in ascending order. Each content message
     * overwrites the peer's last message and fires an event, so the newest qualifying message is
     * what remains. Types 99 and above are skipped.
     */
    void getLastMessage(String conversationID) {
        String path = String.format("%s/%s", VTFirebaseService.kTBMessages, conversationID);
        DatabaseReference ref = _rootDBRef.child(path);
        Query query = ref.orderByPriority().limitToLast(4);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    xUtils.trace("Message: " + snapshot.toString());

                    try {
                        for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                            Message message = ChatObject.readMessageFromDataSnapshot(snapshot.getKey(), childSnapshot);
                            if (message == null) continue;

                            if (message.getType() >= VTFirebaseService.VTChatMessageType_Normal) continue;

                            String participantID = message.participantID();
                            Peer peer = chatRecents.getRecentByParticipant(participantID, false);

                            if (peer != null) {
                                peer.lastMessage = message;
                                getChatRecents().saveRecents();

                                fireOnNewConversationEvent(peer, chatRecents);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Stops the pending reconnect and blocks _reconnect until onResume.
     */
    public void onSuspend() {
        isSuspended = true;

        if (handler != null) {
            handler.removeCallbacks(runnableAutoReconnect);
            handler = null;
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread. After 1000 ms the reconnect writes state true again.
     */
    public void onResume() {
        isSuspended = false;

        if (handler == null) {
            handler = new Handler();
        }

        handler.postDelayed(runnableAutoReconnect, 1000);
    }

    /**
     * 1024 matches the default registered in prepareService.
     */
    public int getMaxCharsOfMessage() {
        return getRemoteConfigValue(VTFirebaseService.kConfigKeyMaxCharacter, 1024);
    }

    /**
     * getLong returns a primitive, which is boxed here. The given default is used only when the
     * call throws; a key with no value at all yields 0. The value is narrowed to int.
     */
    public int getRemoteConfigValue(String key, int defaultValue) {
        try {
            Long value = FirebaseRemoteConfig.getInstance().getLong(key);
            return value.intValue();
        } catch (Throwable e) {
        }

        return defaultValue;
    }

    /**
     * Null and duplicate listeners are ignored. Locking the Vector keeps check-then-add atomic
     * against concurrent removal.
     */
    public void addISigninListener(ISignin listener) {
        synchronized (listenersISignin) {
            if (listener == null) return;
            if (listenersISignin.contains(listener)) return;

            listenersISignin.add(listener);
        }
    }

    public void removeISigninListener(ISignin listener) {
        synchronized (listenersISignin) {
            listenersISignin.remove(listener);
        }
    }

    /**
     * Writes a group conversation entry with the same localized text for the admin and then for
     * each member. If the admin is also in members, that entry is simply written twice.
     */
    public void broadcastNewChatGroup(MSChatGroup group, ArrayList<VTAccount> members) {
        String msgContent = MSLocalizedString.getInstance().getLocalized("vừa tạo nhóm Chat", true);

        // send for admin
        _addNewConversationForUser(group.Admin().getID(), group.participantID(), msgContent, VTFirebaseService.VTChatMessageTypeText);

        msgContent = MSLocalizedString.getInstance().getLocalized("vừa tạo nhóm Chat", true);
        for (VTAccount user : members) {
            _addNewConversationForUser(user.getID(), group.participantID(), msgContent, VTFirebaseService.VTChatMessageTypeText);
        }
    }

    /**
     * The time is captured once, so created, updated and message times match. The one-shot read
     * only serves as a trigger; the existing value is not inspected. setValue replaces the whole
     * entry, including any is_kicked flag. The sender is always the current user, and the
     * conversation type is always group.
     */
    void _addNewConversationForUser(long userId, String participantID, String message, int messageType) {
        double networkDate = FBUtilities.getTimeAsDouble();

        DatabaseReference db = root().child(VTFirebaseService.kTBUserConversation);
        DatabaseReference userDB = db.child("" + userId);
        DatabaseReference participantDB = userDB.child(participantID);

        participantDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    VTDictionary item = new VTDictionary();
                    item.setValueBool(true, VTFirebaseService.kTBEnableChat);
                    item.setValueDouble(networkDate, VTFirebaseService.kTBCreatedDate);
                    item.setValueDouble(networkDate, VTFirebaseService.kTBUpdatedDate);
                    item.setValueString(participantID, VTFirebaseService.kTBParticipantID);
                    item.setValueInt(VTFirebaseService.VTGroupConversation, VTFirebaseService.kTBFConversationType);

                    VTDictionary lastMessage = new VTDictionary();
                    lastMessage.setValue(Global.getMe().Account.getID(), VTFirebaseService.kTBFSenderID);
                    lastMessage.setValue(message, VTFirebaseService.kTBFText);
                    lastMessage.setValueInt(messageType, VTFirebaseService.kTBFType);
                    lastMessage.setValueDouble(networkDate, VTFirebaseService.kTBFTime);

                    item.setValue(lastMessage.getHashMap2(), VTFirebaseService.kTBLastMessage);

                    userDB.child(participantID).setValue(item.getHashMap2());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Writes each member's avatar (empty when null), id and name under
     * chat_groups/<groupId>/members/<id>. One VTDictionary is reused, and the same three keys are
     * overwritten on every pass, so no values carry over between members. Each member's kicked
     * flag is cleared. Finally every member is told to reload the conversation.
     */
    public void updateAllMembersToGroup(String groupID, ChatGroup chatGroup) {
        ArrayList<VTAccount> members = chatGroup.getMsChatGroup().getMembers();

        String groupPath = String.format("%s/%s/%s", VTFirebaseService.kTBChatGroups, groupID, VTFirebaseService.kTBFGroupMembers);
        DatabaseReference groupDB = _rootDBRef.child(groupPath);

        VTDictionary userInfo = new VTDictionary();
        for (VTAccount account : members) {
            String userID = String.format("%d", account.getID());
            DatabaseReference userDB = groupDB.child(userID);

            userInfo.setValueString(xUtils.isNullString(account.Avatar) ? "" : account.Avatar, VTFirebaseService.kTBFUserAvatar);
            userInfo.setValueString(userID, "user_id");
            userInfo.setValueString(account.Username, VTFirebaseService.kTBFUserName);
            userDB.setValue(userInfo.getHashMap2());

            clearKickUserFromConversation(userID, groupID);
        }

        notifyReloadConversation(groupID, chatGroup);
    }

    /**
     * Same member writes and kick clearing as the overload above, but members are not told to
     * reload.
     */
    public void updateAllMembersToGroup(String groupID, ArrayList<VTAccount> members) {
        String groupPath = String.format("%s/%s/%s", VTFirebaseService.kTBChatGroups, groupID, VTFirebaseService.kTBFGroupMembers);
        DatabaseReference groupDB = _rootDBRef.child(groupPath);

        VTDictionary userInfo = new VTDictionary();
        for (VTAccount account : members) {
            String userID = String.format("%d", account.getID());
            DatabaseReference userDB = groupDB.child(userID);

            userInfo.setValueString(xUtils.isNullString(account.Avatar) ? "" : account.Avatar, VTFirebaseService.kTBFUserAvatar);
            userInfo.setValueString(userID, "user_id");
            userInfo.setValueString(account.Username, VTFirebaseService.kTBFUserName);
            userDB.setValue(userInfo.getHashMap2());

            clearKickUserFromConversation(userID, groupID);
        }
    }

    /**
     * Merges rather than replaces each member's conversation entry, so flags such as is_kicked
     * survive. need_reload_infos tells clients to reload group details. The pin and last message
     * are included only when present, and times are copied from the group's info dictionary.
     */
    public void notifyReloadConversation(String groupID, ChatGroup chatGroup) {
        VTDictionary item = new VTDictionary();
        item.setValueBool(true, VTFirebaseService.kTBEnableChat);
        item.setValueBool(true, VTFirebaseService.kTBFNeedReloadInfos);
        item.setValueDouble(chatGroup.groupInfoDictionary.objectForKeyAsDouble(VTFirebaseService.kTBCreatedDate), VTFirebaseService.kTBCreatedDate);
        item.setValueDouble(chatGroup.groupInfoDictionary.objectForKeyAsDouble(VTFirebaseService.kTBUpdatedDate), VTFirebaseService.kTBUpdatedDate);
        item.setValueString(groupID, VTFirebaseService.kTBParticipantID);
        item.setValueInt(VTFirebaseService.VTGroupConversation, VTFirebaseService.kTBFConversationType);

        if (chatGroup.pinMessage != null) {
            item.setValueString(chatGroup.pinMessage.getMsgID(), VTFirebaseService.kTBFPinMessage);
        }

        if (chatGroup.peer.lastMessage != null) {
            item.setValue(chatGroup.peer.lastMessage.getHashMap2(), VTFirebaseService.kTBLastMessage);
        }

        MSChatGroup msChatGroup = chatGroup.getMsChatGroup();
        DatabaseReference userRef = root().child(VTFirebaseService.kTBUserConversation);
        for (VTAccount me : msChatGroup.getMembers()) {
            userRef.child("" + me.getID()).child(groupID).updateChildren(item.getHashMap2());
        }
    }

    /**
     * Loads the local member cache first. If it is fresh enough, the method returns without
     * calling the listener. Otherwise it reads the member node once and updates or adds every
     * member with a positive numeric key, then saves. The listener is called only on that success
     * path; a missing node, a read error or a parse failure never calls it.
     */
    public void loadAllMembersOfGroup(String groupID, final MSChatGroup msChatGroup, final IActionListener listener) {
        try {
            xUtils.trace("load all users preparing");

            msChatGroup.loadAllMembers();
            if (msChatGroup.needReloadAllMembers() == false) {
                xUtils.trace("load all users: loaded recently, no need to reload again");
                return;
            }

            xUtils.trace("load all users starting");

            String groupPath = String.format("%s/%s/%s", VTFirebaseService.kTBChatGroups, groupID, VTFirebaseService.kTBFGroupMembers);
            DatabaseReference groupDB = _rootDBRef.child(groupPath);

            groupDB.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        try {
                            HashMap<String, Object> memberList = (HashMap<String, Object>) dataSnapshot.getValue();
                            for (String key : memberList.keySet()) {
                                long userID = xUtils.stringToLong(key);
                                if (userID <= 0) continue;

                                VTAccount member = msChatGroup.getMember(userID, false);
                                if (member == null) {
                                    member = new VTAccount();
                                    member.setID(userID);
                                }

                                VTDictionary memberInfo = VTDictionary.createDictionary((HashMap<String, Object>) memberList.get(key));

                                member.setAvatar(memberInfo.objectForKey(VTFirebaseService.kTBFUserAvatar));
                                member.setUserName(memberInfo.objectForKey(VTFirebaseService.kTBFUserName));
                                member.setID(userID);

                                xUtils.trace("load all users: " + member.toString());
                                msChatGroup.addMemberToAll(member);
                            }

                            msChatGroup.saveAllMembers();

                            xUtils.trace("load all users DONE");

                            listener.onAction(VTFirebaseService.this, ENUM.VTResponseCodeSuccess, null);
                        } catch (Throwable e) {
                            e.printStackTrace();

                            xUtils.trace("load all users: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    xUtils.trace("load all users: " + databaseError.getDetails());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only last_message from this user's entry for the participant, leaving the
     * conversation entry itself.
     */
    public void clearLastMessage(String participantID) {
        try {
            String userID = VTFirebaseService.getInstance().getMyID();

            VTFirebaseService.getInstance()._rootDBRef.child(VTFirebaseService.kTBUserConversation).child(userID).child(participantID).child(VTFirebaseService.kTBLastMessage).setValue(null);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the recent and its messages locally, deletes this user's server entry for the
     * participant and notifies listeners. Failures are only logged.
     */
    public void removeRecentChat(Peer myConversation) {
        try {
            chatRecents.removeRecent(myConversation.conversationID());
            MessageManager.removeMessage(myConversation.conversationID());

            String userID = VTFirebaseService.getInstance().getMyID();
            VTFirebaseService.getInstance()._rootDBRef.child(VTFirebaseService.kTBUserConversation).child(userID).child(myConversation.participantID()).setValue(null);

            fireOnNewConversationEvent(null, chatRecents);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a notice message to the conversation path supplied by chatObject. The message id is
     * the last segment of that path. The priority equals the message time, which is what
     * getLastMessage orders by. The action receives 1 on success and 0 on failure.
     */
    public void sendNoticeMessage(ChatObject chatObject, String msgContent, int msgSubType, IActionListener action) {
        String path = chatObject.pathToConversation();
        final DatabaseReference dbRef = _rootDBRef.child(path);

        Message msg = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), msgContent, VTFirebaseService.VTChatMessageTypeNotice, (int) Global.getMe().Account.getID());
        msg.setMsgID(dbRef.getKey());
        msg.setSubtype(msgSubType);

        dbRef.setValue(msg.getHashMap2(), msg.getTime(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) {
                    xUtils.trace("sendNoticeMessage " + error);
                    action.onAction(VTFirebaseService.this, 0, null);
                } else {
                    action.onAction(VTFirebaseService.this, 1, null);
                }
            }
        });

        dbRef.setPriority(msg.getTime());
    }

    /**
     * Merges is_kicked true into the user's entry for the conversation. The listener receives 1 on
     * success, or 0 with the database error message.
     */
    public void kickUserFromConversation(long userID, String participantID, final IActionListener actionListener) {
        String userIDStr = "" + userID;

        VTFirebaseService fb = VTFirebaseService.getInstance();
        DatabaseReference userConversationRef = fb._rootDBRef.child(VTFirebaseService.kTBUserConversation);

        VTDictionary item = new VTDictionary();
        item.setValueBool(true, VTFirebaseService.kTBKicked);
        userConversationRef.child(userIDStr).child(participantID).updateChildren(item.getHashMap2(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    actionListener.onAction(VTFirebaseService.this, 1, null);
                } else {
                    actionListener.onAction(VTFirebaseService.this, 0, databaseError.getMessage());
                }
            }
        });
    }

    /**
     * Merges is_kicked false into the entry, which also creates the entry if it is missing. The
     * write result is ignored.
     */
    public void clearKickUserFromConversation(String userIDStr, String participantID) {
        VTFirebaseService fb = VTFirebaseService.getInstance();
        DatabaseReference userConversationRef = fb._rootDBRef.child(VTFirebaseService.kTBUserConversation);

        VTDictionary item = new VTDictionary();
        item.setValueBool(false, VTFirebaseService.kTBKicked);
        userConversationRef.child(userIDStr).child(participantID).updateChildren(item.getHashMap2(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            }
        });
    }
}
