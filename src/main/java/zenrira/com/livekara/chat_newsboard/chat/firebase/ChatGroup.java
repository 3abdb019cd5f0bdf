/*
 * Manages one group chat backed by Firebase Realtime Database. It takes the group model from the
 * signed-in user's data, or builds an invalid placeholder, and points at the group's message node;
 * only valid groups start incoming-message listening and watch the user's own user_conversation
 * entry. startConversation attaches presence listeners to every other member's state node, loads
 * recents and resends messages still sending; leaveConversation detaches those listeners, and
 * cleanup drops the remaining references. Changes to the joined-group entry drive the cached
 * pinned message and post kicked or deleted events on EventBus. Outgoing actions fan out per
 * member: conversation list updates, pin updates, offline push records and delete flags.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class ChatGroup extends ChatObject {
    /**
     * Never null after construction, but may be a placeholder flagged invalid when the user's data
     * holds no group with the peer's id.
     */
    MSChatGroup msChatGroup;
    DatabaseReference _conversationDBRef;
    /**
     * Every member state ref that carries stateListener, kept so leaveConversation can detach each
     * one.
     */
    Vector<DatabaseReference> _stateDBRef;

    public boolean chatAvailable;

    ChatRecents chatRecents;
    /**
     * Reset to zero each time offline messages load.
     */
    int pendingRecentCount;
    boolean _requestChatAgain;
    /**
     * Created in startConversation and nulled by leaveConversation and cleanup; stateListener
     * checks it so events arriving after the conversation closed are ignored.
     */
    Handler handler;
    /**
     * The user's own user_conversation/<myID>/<participantID> node, watched by myJoinedGroupInfo.
     */
    DatabaseReference refMyJoinedGroupInfo,refPin;
    Query _query;
    /**
     * Cached pinned message; pinMessage() sets it at once and the joined-group node replaces it
     * when it reports a different pin id.
     */
    Message pinMessage;
    /**
     * Mirror of the user's joined-group entry, merged on every change of that node.
     */
    public VTDictionary groupInfoDictionary = new VTDictionary();

    public ChatGroup(Peer peer){
        this.peer = peer;

        // A missing group yields a placeholder with the same id flagged invalid, so isValid() is
        // false and no live listeners are attached below.
        msChatGroup = Global.getMe().getChatGroup(peer.userId);
        if(msChatGroup == null){
            msChatGroup = new MSChatGroup();
            msChatGroup.setID(peer.userId);
            msChatGroup._isValid = false;
        }

        String path = pathToConversation();
        // Built before any listener starts, since conversationRef() and pin loading read it.
        _conversationDBRef = VTFirebaseService.getInstance()._rootDBRef.child(path);

        _stateDBRef = new Vector<>();

        chatRecents = VTFirebaseService.getInstance().getChatRecents();

        chatAvailable = true;

        iOnConversationUpdates = new Vector<>();
        if(isValid()){
            listenForIncommingMessage();
            listenToMyJoinnedGroup();
        }
    }

    public boolean isValid(){
        return msChatGroup != null && msChatGroup.isValid();
    }

    public MSChatGroup getMsChatGroup(){
        return msChatGroup;
    }

    @Override
    public DatabaseReference conversationRef() {
        return _conversationDBRef;
    }

    @Override
    public String pathToConversation() {
        return String.format("%s/%s", "messages", conversationID());
    }


    String pathToPeerInfo() {
        // For userId 42 this gives "users/42".
        return String.format("%s/%d", "users", peer.userId);
    }

    String fbUserPendingRecentKey() {
        // For userId 42 this gives "users/42/pending_recents".
        return String.format("%s/%s", pathToPeerInfo(), "pending_recents");
    }

    @Override
    public void startConversation() {
        super.startConversation();
        _requestChatAgain = true;

        // The handler must exist before state listeners are attached, because stateListener drops
        // every event while handler is null.
        handler = new Handler();

        setupStateEvent();

        peer.isInConversation = true;

        loadOfflineMessages();

        // Runs after offline messages load, so it sees the loaded message list.
        _sendAllPenddingMessage();

    }

    @Override
    public void leaveConversation() {
        messageManager = null;
        if (handler != null) {
            // Cancels any delayed marker refresh posted by stateListener, which would otherwise
            // run after messageManager was nulled above.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        // Listeners are detached from every stored ref before the list is cleared; otherwise
        // member state changes would keep arriving for a closed conversation.
        if (_stateDBRef != null) {
            for (DatabaseReference stateRef : _stateDBRef) {
                stateRef.removeEventListener(stateListener);
            }
            _stateDBRef.clear();
        }

        peer.isInConversation = false;

        super.leaveConversation();
    }


    public MessageManager getMessageManager() {
        return messageManager;
    }

    @Override
    public void clearSavedConversation() {
        super.clearSavedConversation();

        // Needs messageManager, so it only works between startConversation and leaveConversation;
        // the emptied conversation is left with one marker holding today's date.
        Message clearDateMessage = new Message();

        // 205: date marker message
        clearDateMessage.setType(Message.TYPE_BEGIN_CONVERSATION);
        clearDateMessage.setMessage(TimeUtils.getDate2(System.currentTimeMillis()));
        clearDateMessage.setMsgID(messageManager.genLatestMessageId());
        clearDateMessage.setTime(FBUtilities.getTimeAsDouble());
        clearDateMessage.conversationID = conversationID();

        messageManager.addMessage(clearDateMessage, false);
        messageManager.saveMessage();
    }

    @Override
    public Peer getPeer() {
        return peer;
    }

    void setupStateEvent() {
        _listenUsersState();
    }


    /**
     * Shared by all member state refs; the member id is the parent key of the snapshot's ref, e.g.
     * users/42/state gives parent key "42" and uid 42.
     */
    ValueEventListener stateListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (handler == null) return;

            if (dataSnapshot.exists()) {
                try {
                    // A value that is not a Boolean throws here and is swallowed by the catch,
                    // leaving the member's flag unchanged.
                    Boolean isOnline = (Boolean) dataSnapshot.getValue();
                    String path = dataSnapshot.getRef().getParent().getKey();
                    long uid = xUtils.stringToLong(path);
                    // Ids that match no member are ignored.
                    VTAccount account = msChatGroup.getMemberFromAll(uid);
                    if (account != null) {
                        account.isOnline = isOnline;
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Runs even when the snapshot is absent; each event posts its own runnable, so a burst
            // of state changes triggers one refresh per event, 50 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    appendBeginConversationMessage();

                    fireOnConversationUpdate(null);
                }
            }, 50);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Drops the newest 206 marker and then any trailing date marker, and adds today's marker only
     * if no date marker with today's text remains. Example: messages [..., date "A", 206] with
     * today "B": the 206 goes, then the trailing "A" goes, no "B" is found, so "B" is appended. A
     * trailing "B" is likewise removed and re-added with a fresh id and time.
     */
    @Override
    public void appendBeginConversationMessage() {
        // 206: begin-conversation marker, 205: date marker
        for (int i = messageManager.messages.size() - 1; i >= 0 ; i--) {
            Message message = messageManager.messages.elementAt(i);
            // Only the newest such marker is removed, because of the break.
            if (message.getType() == 206) {
                messageManager.messages.remove(message);
                break;
            }
        }

        if (messageManager.messages.size() > 0) {
            Message message = messageManager.messages.lastElement();
            if (message != null) {
                if (message.getType() == Message.TYPE_BEGIN_CONVERSATION) {
                    messageManager.messages.remove(message);
                }
            }
        }

        String messCleaDate = TimeUtils.getDate2(System.currentTimeMillis());
        boolean isExisted = false;

        for (int i = messageManager.messages.size() - 1; i >= 0; i--) {
            Message messDate = messageManager.messages.elementAt(i);
            // Only markers whose text equals today's date string count as existing.
            if (messDate.getType() == Message.TYPE_BEGIN_CONVERSATION && messDate.getMessage().equals(messCleaDate)) {
                isExisted = true;
                break;
            }
        }
        if (!isExisted) {
            if (messageManager.messages.size() > 0) {
                Message message = messageManager.messages.lastElement();
                if (message.getType() == Message.TYPE_BEGIN_CONVERSATION) {
                    messageManager.messages.removeElement(message);
                }
            }

            Message clearDateMessage = new Message();

            clearDateMessage.setType(Message.TYPE_BEGIN_CONVERSATION);
            clearDateMessage.setMessage(messCleaDate);
            clearDateMessage.setMsgID(messageManager.genLatestMessageId());
            clearDateMessage.setTime(FBUtilities.getTimeAsDouble());
            clearDateMessage.conversationID = conversationID();
            if (xUtils.isNullString(clearDateMessage.conversationID)) {
                clearDateMessage.conversationID = conversationID();
            }

            messageManager.addMessage(clearDateMessage, false);
            messageManager.saveMessage();
        }


        // Fires even when no marker was added, so listeners see the removals.
        fireOnConversationUpdate(null);
    }


    void loadOfflineMessages() {

        // The new-chat flag is cleared before recents load, and the callback only forwards an
        // update to conversation listeners.
        pendingRecentCount = 0;
        try {
            peer.hasNewChat = false;
            loadRecents(new IActionListener() {
                @Override
                public void onAction(Object source, int action, Object data) {
                    fireOnConversationUpdate(null);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        // All teardown steps sit in one try so any exception is swallowed and super.cleanup()
        // still runs; the state listeners are detached in leaveConversation, not here.
        handler = null;

        try {
            iOnConversationUpdates.removeAllElements();
            iOnConversationUpdates = null;

            refMyJoinedGroupInfo.removeEventListener(myJoinedGroupInfo);
            _stateDBRef = null;
            _conversationDBRef = null;
            _query = null;
            chatRecents = null;
        } catch (Throwable e) {

        }
        super.cleanup();
    }

    void _sendAllPenddingMessage() {
        // resend text messages (type 0) still pending (status 0)
        for (Message message : messageManager.messages) {
            if (message.getType() != Message.TYPE_NORMAL) continue;
            // Other statuses and non-text types are left as they are.
            if (message.status == Message.STATUS_SENDING) {
                resendMessage(message);
            }
        }
    }

    @Override
    public boolean isChatAvailable() {
        return chatAvailable;
    }

    @Override
    public void updateUserConversation(Message message){
        long myID = VTFirebaseService.getInstance().getMyIDAsInt();
        ArrayList<VTAccount> accounts = msChatGroup.getMembers();
        for(VTAccount account : accounts){
            String memberID = String.format("%d", account.getID());

            _updateConversationListForUser(memberID, peer.participantID(), message, myID==account.getID());

        }
    }

    @Override
    public String participantID() {
        // Chat type 1 is used for groups here, keyed by the group id, or by the peer id when no
        // group model is set.
        if(msChatGroup == null){
            return ChatObject.participantID(peer.userId, 1);
        }

        return ChatObject.participantID(msChatGroup.getID(), 1);
    }
    public Message getPinMessage(){
        return pinMessage;
    }
    /**
     * An empty id clears the pin and posts the event at once; otherwise the message node is read
     * once and the event is posted whether the node exists or not. A parse failure is swallowed
     * and posts no event.
     */
    void loadPinMessageContent(String msgId){
        // event 107: pinned message changed
        if(xUtils.isNullString(msgId)){
            pinMessage = null;
            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_CHAT_PIN_CHANGED, msChatGroup));
            return;
        }
        conversationRef().child(msgId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    if(dataSnapshot.exists()){
                        Message msg = ChatObject.readMessageFromDataSnapshot(conversationID(), dataSnapshot);
                        pinMessage = msg;
                    }else{
                        pinMessage = null;
                    }
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_CHAT_PIN_CHANGED, msChatGroup));
                }catch (Throwable e){
                    e.getMessage();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    @Override
    public void pinMessage(Message msg, boolean isCanceled){
        pinMessage = isCanceled?null:msg;
        ArrayList<VTAccount> accounts = msChatGroup.getMembers();
        for(VTAccount account : accounts){
            String memberID = String.format("%d", account.getID());

            _updatePinMessage(memberID, msChatGroup.participantID(), msg, isCanceled);

        }
    }

    /**
     * Matches by message id; both ids must be non-null because compareTo is called on them.
     */
    public boolean isPinnedMessage(Message m){
        return pinMessage != null && pinMessage.getMsgID().compareTo(m.getMsgID()) == 0;
    }




    /**
     * Persistent listener on refMyJoinedGroupInfo, sharing its handling with the initial single
     * read.
     */
    ValueEventListener myJoinedGroupInfo = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            onMyJoinedGroupInfoChanged(dataSnapshot);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * The pin is reloaded only when the entry's id differs from the cached one; when the id is
     * empty and a pin is cached, loadPinMessageContent gets the empty id and clears it.
     */
    void onMyJoinedGroupInfoChanged(DataSnapshot dataSnapshot){
        try{
            HashMap map = (HashMap) dataSnapshot.getValue();
            VTDictionary dict = VTDictionary.createDictionary(map);
            // Merges into the existing dictionary rather than replacing it.
            groupInfoDictionary.copyFromDictionary(dict);

            String pinMsgId = dict.objectForKey("pin_message");
            if(!xUtils.isNullString(pinMsgId)){
                if(pinMessage==null || (pinMessage.getMsgID().compareTo(pinMsgId) != 0)){
                    loadPinMessageContent(pinMsgId);
                }
            }else{
                if(pinMessage != null){
                    loadPinMessageContent(pinMsgId);
                }
            }

            // event 109: kicked from group, event 110: group deleted
            boolean isDeleted = dict.objectForKeyAsBoolean("is_deleted");
            // Each snapshot in which a flag is still true posts its event again, and both events
            // can fire from one snapshot.
            boolean isKicked = dict.objectForKeyAsBoolean("is_kicked");
            if(isKicked)
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUP_CHAT_KICKED, null));
            if(isDeleted)
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUP_CHAT_DELETED, null));

        }catch (Throwable e){
            e.printStackTrace();
        }
        xUtils.trace("abc"+dataSnapshot.toString());
    }

    /**
     * Reports action 1 when the user's entry has is_kicked true, else 0; the dictionary is passed
     * only when the entry exists, and a canceled read reports 0 with no data.
     */
    public static void isKickedFromGroup(String conversationID,final IActionListener actionListener){
        VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(VTFirebaseService.getInstance().getMyID()).child(conversationID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    VTDictionary dict = VTDictionary.createDictionary((HashMap)dataSnapshot.getValue());
                    boolean isKicked = dict.objectForKeyAsBoolean("is_kicked");
                    actionListener.onAction(null, isKicked?1:0, dict);
                }else{
                    actionListener.onAction(null, 0, null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                actionListener.onAction(null, 0, null);
            }
        });
    }

    /**
     * Both the single read and the persistent listener call onMyJoinedGroupInfoChanged, so the
     * initial value can be handled twice; the pin id comparison keeps the second pass from
     * reloading the pin.
     */
    public void listenToMyJoinnedGroup(){

        refMyJoinedGroupInfo = VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(VTFirebaseService.getInstance().getMyID()).child(participantID());

        refMyJoinedGroupInfo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                onMyJoinedGroupInfoChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        refMyJoinedGroupInfo.addValueEventListener(myJoinedGroupInfo);
    }


    void _listenUsersState() {
        for(VTAccount member : msChatGroup.getMembers()){
            if (member.isMe()) continue;
            // For member 42 this gives "users/42/state".
            String path = String.format("%s/%d/%s", "users", member.getID(), "state");
            DatabaseReference stateRef = VTFirebaseService.getInstance().root().child(path);
            stateRef.addValueEventListener(stateListener);
            // Stored so leaveConversation can remove stateListener from each ref.
            _stateDBRef.add(stateRef);
        }
    }

    /**
     * Fills one shared dictionary with sender and group fields, then reads the user node of each
     * other member not flagged online. A push record is written only when that node has a state
     * child and a non-empty device_token; device_token and app_type are set on the shared
     * dictionary just before each write.
     */
    @Override
    protected void requestPushNotification(Message message) {
        VTAccount account = Global.getMe().Account;

        final VTDictionary dictionary = new VTDictionary();
        String messDetail = _descriptionMessage(false, message);
        dictionary.setValueString(messDetail, "txt_data");
        dictionary.setValueDouble(FBUtilities.getTimeAsDouble(), "time");
        dictionary.setValueString(account.Username, "username");
        dictionary.setValueLong(account.getID(), "sender_id");

        dictionary.setValueInt(message.getChatType(), "conversation_type");
        dictionary.setValueString(participantID(), "group_id");
        dictionary.setValueString(msChatGroup.Name(), "group_name");


        ArrayList<VTAccount> accounts = msChatGroup.getMembers();

        for(VTAccount member : accounts){
            // Built before the checks below so the callback can capture it.
            final String receiverID = String.format("%d", member.getID());
            if(member.isMe()) continue;
            if(member.isOnline) continue;
            String path = String.format("%s/%s", "users", receiverID);
            VTFirebaseService.getInstance().root().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(!dataSnapshot.hasChild("state")) return;
                    String deviceToken = (String) dataSnapshot.child("device_token").getValue();
                    if(xUtils.isNullString(deviceToken)) return;
                    dictionary.setValueString(deviceToken, "device_token");
                    int appType = FBUtilities.getIntInSnapshot(dataSnapshot, "app_type");
                    dictionary.setValueInt(appType, "app_type");
                    // Merges into offline/<receiverID> with updateChildren, so other fields of
                    // that record stay.
                    String pathPush = String.format("%s/%s", "offline", receiverID);
                    VTFirebaseService.getInstance().root().child(pathPush).updateChildren(dictionary.getHashMap2());


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }


    @Override
    public void sendUserSeen() {

    }

    @Override
    public void turnNotification(boolean isTurnOff){
        try{
            VTDictionary dictionary = new VTDictionary();
            dictionary.setValueBool(isTurnOff, "off_notification");
            VTFirebaseService.getInstance().root().child("user_conversation")
                    .child(VTFirebaseService.getInstance().getMyID()).child(participantID()).updateChildren(dictionary.getHashMap2());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void checkNotificationOn(final IActionListener actionListener){
        VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(VTFirebaseService.getInstance().getMyID())
                .child(participantID()).child("off_notification").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try{
                    String val = dataSnapshot.getValue().toString();
                    if(val.compareTo("true") == 0 || val.compareTo("1") == 0)
                        isNotificationOn = false;
                    else isNotificationOn = true;
                    if(actionListener!=null)
                        actionListener.onAction(ChatGroup.this, 1, null);
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @Override
    public void deleteConversation(){
        ArrayList<VTAccount> accounts = getMsChatGroup().getMembers();
        VTDictionary dictionary = new VTDictionary();
        dictionary.setValueBool(true, "is_deleted");
        dictionary.setValueString(getMsChatGroup().Name(), "group_name");
        for(VTAccount ms : accounts){
            if(!ms.isMe()){
                String userID = "" + ms.getID();
                VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(userID).child(participantID()).updateChildren(dictionary.getHashMap2());
            }
        }
        VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(VTFirebaseService.getInstance().getMyID()).child(participantID())
                .setValue(null);
        super.deleteConversation();
    }

    public void markRecentAsRead(){ }


}
