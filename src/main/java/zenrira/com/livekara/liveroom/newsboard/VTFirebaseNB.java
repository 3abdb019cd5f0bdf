/*
 * Binds one room's news board to the Firebase Realtime Database path newsboard/<roomID>, with
 * messages under News and the board's information under Infor. Once initFirebaseNB has found a
 * database root, a child listener and the one-shot loadRecent query feed each message snapshot
 * into the shared VTNewsManager through _onMessageAdded, _onMessageChanged and _onMessageRemoved.
 * After each such update an EventBus event is posted so views can re-read getMessages. Writes such
 * as sendMessage, modifyMessage, deleteMessage and setNewsBoardInformation go straight to the
 * database, and this class changes the local list only from database reads. Most operations return
 * early until the News reference exists.
 */
package zenrira.com.livekara.liveroom.newsboard;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class VTFirebaseNB {
    /**
     * Top-level database node whose children are keyed by room ID.
     */
    public static final String kTBNewsBoard = "newsboard";
    /**
     * Key of the cover entry in the board information, which VTNewsManager seeds with an empty
     * string when it has no saved info.
     */
    public static final String kNewsBoardInformationCover = "NewsBoardInformationCover";

    VTRoom room;
    String conversationId;
    /**
     * Null until initFirebaseNB finds a database root, and used as the initialised flag by every
     * method below.
     */
    DatabaseReference _conversationDBRef;
    VTNewsManager newsManager;

    public VTFirebaseNB(VTRoom room)
    {
        this.room = room;
        newsManager = new VTNewsManager(room);
        // Room ID as decimal text used as a path segment, e.g. room 42 gives "42" and the path
        // newsboard/42/News.
        conversationId = String.format("%d", room.getID());
        // May leave the reference null if the service has no root yet.
        initFirebaseNB();
    }
    public boolean isInited() {
        return (_conversationDBRef != null);
    }
    public void initFirebaseNB() {
        if (isInited()) {
            return;
        }
        else if (VTFirebaseService.getInstance().root() != null) {
            String nbnoteid = String.format("%s/%s/News", kTBNewsBoard, conversationId);
            _conversationDBRef = VTFirebaseService.getInstance().root().child(nbnoteid);
            // Firebase replays existing children through onChildAdded before reporting new ones,
            // so these can overlap with loadRecent; VTNewsManager.addMessage merges repeats by
            // MessageID.
            _conversationDBRef.addChildEventListener(conversationListener);
        }
    }

    public VTNewsManager getNewsManager() {
        return newsManager;
    }
    public void loadRecent() {
        if (_conversationDBRef == null) {
            return;
        }

        final VTFirebaseNB this_ = this;
        // sendMessage sets each message's priority to its posting time, so priority order is
        // chronological and limitToLast(100) keeps the 100 latest, e.g. with 150 messages the 50
        // oldest are not read.
        Query last10 = _conversationDBRef.orderByPriority().limitToLast(100);
        last10.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                if (datasnapshot.exists()) {
                    xUtils.trace("Messages: " + datasnapshot.toString());
                    try {
                        Iterator<DataSnapshot> itMsg = datasnapshot.getChildren().iterator();
                        String key = datasnapshot.getKey();
                        while (itMsg.hasNext()) {
                            DataSnapshot oKeyChild = itMsg.next();
                            // Each child has its own try, so one malformed child, such as a value
                            // that is not a HashMap, is logged and skipped without losing the
                            // rest.
                            try {
                                HashMap value = (HashMap) oKeyChild.getValue();
                                VTDictionary oNoteInfo = VTDictionary.createDictionary(value);
                                this_._onMessageAdded(oNoteInfo);
                            } catch (Throwable error) {
                                error.printStackTrace();
                            }
                        }
                        // One update event for the whole batch rather than one per child.
                        this_.notifyMessagesUpdated();
                    } catch (Throwable dsError) {
                        dsError.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    public ArrayList<VTNews> getMessages() {
        return this.newsManager.getMessages();
    }
    public VTDictionary roomInfo() {
        return this.newsManager.getRoomInfo();
    }
    public void cleanup() {
        // Detaches only the child listener; the reference stays set, so isInited stays true and
        // initFirebaseNB will not attach it again.
        if (_conversationDBRef != null)
            _conversationDBRef.removeEventListener(conversationListener);
    }


    /**
     * The boolean from addMessage is discarded, and callers post the update event themselves.
     */
    void _onMessageAdded(VTDictionary oNoteInfo) {
        VTNews oMsg = new VTNews();
        oMsg.setInfo(oNoteInfo);
        newsManager.addMessage(oMsg);
    }
    /**
     * Unlike the added and changed paths, this one posts the update event itself, which is why
     * onChildRemoved does not.
     */
    void _onMessageRemoved(VTDictionary oNoteInfo) {
        VTNews oMsg = new VTNews();
        oMsg.setInfo(oNoteInfo);
        newsManager.removeMessage(oMsg);
        notifyMessagesUpdated();
    }
    void _onMessageChanged(VTDictionary oNoteInfo) {
        VTNews oMsg = new VTNews();
        oMsg.setInfo(oNoteInfo);
        newsManager.changeMessage(oMsg);
    }
    void notifyMessagesUpdated() {
        // The payload is null, so subscribers must read the list through getMessages.
        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_NB_NEW_MESSAGE, null));
    }

    /**
     * Each callback casts the child's value to HashMap; a ClassCastException is caught and logged
     * like any other error.
     */
    ChildEventListener conversationListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot datasnapshot, String s)
        {
            if (datasnapshot.exists())
            {
                try
                {
                    HashMap value = (HashMap)datasnapshot.getValue();
                    VTDictionary oNoteInfo = VTDictionary.createDictionary(value);
                    _onMessageAdded(oNoteInfo);
                    // Posted once per child, so the initial replay of N stored messages posts N
                    // events.
                    notifyMessagesUpdated();
                }
                catch (Throwable error)
                {
                    error.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseerror)
        {

        }

        @Override
        public void onChildChanged(DataSnapshot datasnapshot, String s)
        {
            if (datasnapshot.exists())
            {
                try
                {
                    HashMap value = (HashMap)datasnapshot.getValue();
                    VTDictionary oNoteInfo = VTDictionary.createDictionary(value);
                    _onMessageChanged(oNoteInfo);
                    notifyMessagesUpdated();
                }
                catch (Throwable error)
                {
                    error.printStackTrace();
                }
            }
        }

        @Override
        public void onChildMoved(DataSnapshot datasnapshot, String s)
        {
        }

        @Override
        public void onChildRemoved(DataSnapshot datasnapshot)
        {
            if (datasnapshot.exists())
            {
                try
                {
                    HashMap value = (HashMap)datasnapshot.getValue();
                    VTDictionary oNoteInfo = VTDictionary.createDictionary(value);
                    _onMessageRemoved(oNoteInfo);
                }
                catch (Throwable error)
                {
                    error.printStackTrace();
                }
            }
        }
    };

    /**
     * Reads newsboard/<room>/Infor once. The delegate is always called with status 1, whether the
     * data existed, was absent, the read was cancelled or the board is not initialised. Event 111
     * with the room info is posted only when data exists.
     */
    void loadNewsBoardInformation(final IActionListener delegate) {
        if (_conversationDBRef == null) {
            delegate.onAction(null, 1, null);
            return;
        }
        // Sibling of the News node, e.g. newsboard/42/Infor.
        String nbnoteid = String.format("%s/%s/Infor", kTBNewsBoard, conversationId);
        DatabaseReference oInforDBRef = VTFirebaseService.getInstance().root().child(nbnoteid);
        oInforDBRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot datasnapshot) {
                if (datasnapshot.exists()) {
                    HashMap value = (HashMap)datasnapshot.getValue();
                    VTDictionary oNoteInfo = VTDictionary.createDictionary(value);
                    // setRoomInfo also writes the manager's state to its local file.
                    newsManager.setRoomInfo(oNoteInfo);
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_NB_INFO_UPDATE, newsManager.getRoomInfo()));
                }
                delegate.onAction(null, 1, null);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                delegate.onAction(null, 1, null);
            }
        });
    }
    /**
     * Replaces the whole Infor node; the local room info changes only when
     * loadNewsBoardInformation reads it back.
     */
    public void setNewsBoardInformation(VTDictionary information) {
        if (_conversationDBRef == null) {
            return;
        }
        String nbnoteid = String.format("%s/%s/Infor", kTBNewsBoard, conversationId);
        VTFirebaseService.getInstance().root().child(nbnoteid).setValue(information.getHashMap2());
    }
    /**
     * When the board is not initialised the method returns without calling delegate.
     */
    public void sendMessage(String msgString, int msgType, final IActionListener delegate) {
        if (_conversationDBRef == null) {
            return;
        }

        // push() creates a unique key on the client before any write, so the key can be stored
        // inside the message itself.
        DatabaseReference msgBaseref = _conversationDBRef.push();

        final VTDictionary msg = new VTDictionary();
        msg.setValueString(msgString, "Message");
        msg.setValueInt(msgType, VTNews.kNewsMessageType);
        double timePosting = FBUtilities.getTimeAsDouble();
        msg.setValueDouble(timePosting, "Time");
        msg.setValueLong(room.getID(), VTNews.kNewsRoomID);
        // The child key and MessageID are equal, which modifyMessage and deleteMessage rely on
        // when they address a child by MessageID.
        msg.setValueString(msgBaseref.getKey(), VTNews.kNewsMessageID);

        VTDictionary accInfo = new VTDictionary();
        // The sender's current account details are embedded so readers can show the sender without
        // another lookup.
        VTAccount me =  Global.getMe().Account;
        accInfo.setValueLong(me.getID(), VTNews.kNewsAccountID);
        accInfo.setValueString(me.Username, VTNews.kNewsAccountUsername);
        accInfo.setValueString(me.Avatar, VTNews.kNewsAccountAvatar);
        accInfo.setValueInt(me.AvatarVersion, VTNews.kNewsAccountAvatarVersion);
        accInfo.setValueInt(me.GenderType(), VTNews.KNewsAccountGenderType);
        accInfo.setValueLong(me.EffectIDAvatar, VTNews.kNewsAccountAvatarEffectID);
        accInfo.setValueInt(me.DiamondsDonated, VTNews.kNewsAccountDiamondsDonated);
        accInfo.setValueInt(me.Exps, VTNews.kNewsAccountExps);

        /* SUBSCRIPTED */
        accInfo.setValueBool(me.isSubscriptedHV(), VTNews.kNewsAccountIsSubscripted);
        // Subscription type and expiry are written only for subscribed accounts, with the expiry
        // as GMT yyyyMMddHHmmss text.
        if (me.isSubscriptedHV()) {
            accInfo.setValueInt(me.SubscriptedType, VTNews.kNewsAccountSubscriptedType);
            accInfo.setValueString(xUtils.timeLongLocalToGMTDateFormat_yyyyMMddHHmmss(me._SubscriptedExpire), VTNews.kNewsAccountSubscriptedExpire);
        }

        msg.setValue(accInfo.getHashMap2(), VTNews.kNewsUser);

        // The priority is the same Time value, which gives loadRecent its order; delegate receives
        // 1 and the sent dictionary, or 0 and an error text.
        msgBaseref.setValue(msg.getHashMap2(), msg.objectForKeyAsDouble("Time"), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error == null) {
                    delegate.onAction(null, 1, msg);
                } else {
                    delegate.onAction(null, 0, "cannot send message");
                }
            }
        });
    }
    public void modifyMessage(VTNews newsMsg, String messageString) {
        if (_conversationDBRef == null) {
            return;
        }

        // Only the Message field is written; onChildChanged then delivers the whole child to
        // changeMessage.
        _conversationDBRef.child(newsMsg.MessageID()).child("Message").setValue(messageString);
    }
    public void deleteMessage(VTNews msg, final IActionListener actionListener) {
        if (_conversationDBRef == null) {
            return;
        }

        // Local removal happens through onChildRemoved; actionListener gets 1 on success and 0 on
        // error.
        _conversationDBRef.child(msg.MessageID()).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseerror, DatabaseReference databasereference1)
            {
                if (databaseerror == null) {
                    actionListener.onAction(null, 1, null);
                }
                else {
                    actionListener.onAction(null, 0, null);
                }
            }
        });
    }


    // Static methods
    public static void listenToNewChat(VTRoom room) {
        // Returns when not signed in, and the method does nothing further either way.
        boolean isLoggedIn = VTFirebaseService.isSignedIn();
        if (!isLoggedIn) {
            return;
        }
    }
}
