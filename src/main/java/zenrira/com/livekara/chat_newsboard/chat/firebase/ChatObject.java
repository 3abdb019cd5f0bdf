/*
 * Keeps one chat conversation in step with a Firebase Realtime Database tree and with a local
 * MessageManager cache. startConversation creates the cache. listenForIncommingMessage then
 * attaches three listeners: one for new or edited messages, one for typing flags and one for read
 * receipts. Incoming snapshots pass through readMessageFromDataSnapshot into the cache, and the
 * results reach the UI through registered IOnConversationUpdate callbacks and EventBus posts.
 * Outgoing messages are pushed under a client-generated key with the send time as priority, and
 * each participant's user_conversation summary is then refreshed. leaveConversation and cleanup
 * together detach all three listeners; subclasses supply conversationRef and the hook methods that
 * are empty here.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public abstract class ChatObject {


    /**
     * Callback for conversation changes; incommingMessage is null when only a send status changed.
     */
    public interface IOnConversationUpdate {
        public void onConversationUpdate(ChatObject sender, Message incommingMessage);
    }

    public boolean isNotificationOn = true;
    public boolean isTyping = false;

    public Peer peer;
    Query _queryIncommingMessages;
    DatabaseReference _userTypingRef;
    DatabaseReference _userSeenRef;

    /**
     * Callback list; fireOnConversationUpdate skips delivery while this is null.
     */
    Vector<IOnConversationUpdate> iOnConversationUpdates;
    MessageManager messageManager;

    public ChatObject() {
        xUtils.trace("ChatObject created");
    }

    /**
     * Hook methods below return fixed defaults here: nothing is checked or toggled, no message
     * counts as last seen, chat is always available and every message counts as seen by the user.
     */
    public void checkNotificationOn(IActionListener delegate) {
    }

    public void turnNotification(boolean off) {
    }


    public boolean isLastSeen(Message message) {
        return false;
    }

    public boolean isChatAvailable() {
        return true;
    }

    public boolean hasUserSeenMessage(Message message) {
        return true;
    }

    /**
     * The cache is keyed by the Peer's own conversationID(), not by this class's conversationID();
     * it must exist before any listener or send method that calls messageManager runs.
     */
    public void startConversation() {
        messageManager = new MessageManager(peer.conversationID());
        checkNotificationOn(null);
    }

    /**
     * Detaches only the incoming-message query; the typing and seen listeners are removed by
     * cleanup, so both calls are needed to stop all traffic.
     */
    public void leaveConversation() {
        if (_queryIncommingMessages != null)
            _queryIncommingMessages.removeEventListener(incommingMessageListener);
    }

    /**
     * Reports whether a cache is present; startConversation is what assigns it.
     */
    public boolean IsLeaved() {
        return messageManager == null;
    }

    public Peer getPeer() {
        return peer;
    }

    public String conversationID() {
        return conversationIDPeerID(peer.userId, peer.chatType);
    }

    public String participantID() {
        return null;
    }

    public boolean isGroupChat() {
        return peer.isGroup();
    }

    public boolean isPrivateChat() {
        return peer.isPrivateChat();
    }

    public MessageManager messageManager() {
        return messageManager;
    }


    /**
     * Type 0 is a one-to-one chat whose ID comes from ChatUser using both user IDs; any other type
     * gives a group ID, e.g. peerID 42 yields "group_42".
     */
    public static String conversationIDPeerID(long peerID, int chatType) {
        if (chatType == 0)
            return ChatUser.conversationWithID(VTFirebaseService.getInstance().getMyID(), "" + peerID);
        return String.format("group_%d", peerID);
    }

    /**
     * Same split as above but without the current user: for peerID 42, type 0 gives "42" and type
     * 1 gives "group_42".
     */
    public static String participantID(long peerID, int chatType) {
        if (chatType == 0)
            return "" + peerID;
        return "group_" + peerID;
    }

    /**
     * Returns null in this base class, so the Firebase calls that use it throw unless a subclass
     * overrides it.
     */
    public DatabaseReference conversationRef() {
        return null;
    }

    public String pathToConversation() {
        return "";
    }


    /// listen for incomming message
    ChildEventListener incommingMessageListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            _onMessageAdded(dataSnapshot, s);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            _onMessageChanged(dataSnapshot, s);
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
     * Adding the same callback twice has no effect.
     */
    public void addOnConversationUpdate(IOnConversationUpdate f) {
        if (!iOnConversationUpdates.contains(f))
            iOnConversationUpdates.add(f);
    }

    public void removeOnConversationUpdate(IOnConversationUpdate f) {
        iOnConversationUpdates.remove(f);
    }

    /**
     * Watches only the 40 highest-priority messages; since priority is the send time, these are
     * the 40 newest. Writing our own typing flag as false and sending a seen receipt makes the
     * remote state match a fresh open. If any step throws (for example when conversationRef is
     * null), the later listeners are not attached.
     */
    public void listenForIncommingMessage() {
        try {
            _queryIncommingMessages = conversationRef().orderByPriority().limitToLast(40);
            _queryIncommingMessages.addChildEventListener(incommingMessageListener);

            String userTypingPath = String.format("%s/%s", "user_typing", conversationID());
            _userTypingRef = VTFirebaseService.getInstance().root().child(userTypingPath);
            _userTypingRef.addValueEventListener(typingListener);
            fbUserTyping(false);

            String userSeenPath = String.format("%s/%s", "user_read_conversation", conversationID());
            _userSeenRef = VTFirebaseService.getInstance().root().child(userSeenPath);
            _userSeenRef.addValueEventListener(seenMessageListener);
            sendUserSeen();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only messages already in the cache are updated; edits for unknown IDs are ignored.
     */
    void _onMessageChanged(DataSnapshot dataSnapshot, String s) {
        try {
            if (dataSnapshot.exists()) {
                Message message = readMessageFromDataSnapshot(conversationID(), dataSnapshot);
                Message oldMess = messageManager().getMessageByID(message.getMsgID());
                if (oldMess != null) {
                    oldMess.setInfo(message); // edit message
                    messageManager().saveMessage();

                    // When the edited message is the one shown as the peer's last message (matched
                    // by time) and it is now hidden, the recents entry is changed and saved so the
                    // list no longer presents it as new.
                    if (peer.lastMessage != null && peer.lastMessage.getTime() == oldMess.getTime() && message.isHidden()) {
                        peer.lastMessage.setInfo(message); // edit message
                        peer.lastMessage.setStatus(1);
                        peer.hasNewChat = false;
                        VTFirebaseService.getInstance().getChatRecents().saveRecents();
                    }

                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_CHAT_MESSAGE_UPDATE, null));
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for each of the 40 initial children and then for every later addition, so duplicates
     * of cached messages are expected.
     */
    void _onMessageAdded(DataSnapshot dataSnapshot, String s) {
        if (VTFirebaseService.getInstance() == null) return;
        try {
            if (dataSnapshot.exists()) {
                Message message = readMessageFromDataSnapshot(conversationID(), dataSnapshot);
                MessageManager msgm = messageManager();
                if (message != null) {
                    if (msgm != null) {
                        // A delete-all sent by the current user empties the cache and returns
                        // early, so callbacks and the seen receipt are skipped for it.
                        if (message.getSubtype() == VTFirebaseService.VTChatMessageSubType_DeleteAll && message.isMe()) {
                            msgm.messages.clear();
                            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_CHAT_NOTIFY_MESSAGE, message));
                            return;
                        }

                        Message m = msgm.getMessageByID(message.getMsgID());
                        if (m == null) {
                            // Only types up to TYPE_NOTICE are stored; higher types still reach
                            // the callbacks below but are not cached.
                            if (message.getType() <= Message.TYPE_NOTICE) {
                                msgm.addMessage(message, false);
                                msgm.sort();
                                msgm.saveMessage();

                                String peerId = peer.participantID();
                                // Only normal messages from the other side replace the recents
                                // entry's last message; the lookup is by participant and does not
                                // create a new entry.
                                if (message.getType() == Message.TYPE_NORMAL && !message.isMe()) {
                                    Peer p = VTFirebaseService.getInstance().getChatRecents().getRecentByParticipant(peerId, false);
                                    if (p != null) {
                                        p.lastMessage = message;
                                        VTFirebaseService.getInstance().getChatRecents().saveRecents();
                                    }
                                }
                            }
                        } else if (!m.getMsgID().equals(message.getMsgID())) { //cap nhat lai msg id cho tin nhan da gui xong
                            // When the cached entry's ID differs from the server key, the server
                            // key is copied in so that later edits can find the message.
                            m.setMsgID(message.getMsgID());
                            msgm.saveMessage();
                        }
                    }

                    // In a one-to-one chat, a message that is on screen counts as read, so a
                    // receipt is sent unless haveSeenMessage already covers it.
                    if (peer.isPrivateChat() && !haveSeenMessage(message)) //nếu như chat 1-1 xem như đã đọc
                        sendUserSeen();

                    fireOnConversationUpdate(message);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cleanup() {
        try {
            if (_userSeenRef != null) {
                _userSeenRef.removeEventListener(seenMessageListener);
                _userSeenRef = null;
            }

            if (_userTypingRef != null) {
                _userTypingRef.removeEventListener(typingListener);
                _userTypingRef = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions thrown by a callback end the loop, so later callbacks miss that update.
     */
    void fireOnConversationUpdate(Message message) {
        if (iOnConversationUpdates == null)
            return;
        try {
            for (IOnConversationUpdate callback : iOnConversationUpdates) {
                callback.onConversationUpdate(this, message);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blank input is ignored after trimming. The message is cached and saved as sending before the
     * network write, so it shows at once and survives a restart even if the write fails.
     */
    public void sendTextMessage(String sText) {
        sText = sText.trim();
        if (xUtils.isNullString(sText))
            return;
        fbUserTyping(false);
        Message message = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), sText, Message.TYPE_NORMAL, VTFirebaseService.getInstance().getMyIDAsInt());
        message.isNew = false;
        messageManager.addMessage(message, false);
        message.status = Message.STATUS_SENDING;
        message.conversationID = conversationID();
        message.setChatType(peer.chatType);
        messageManager.saveMessage();
        resendMessage(message);
    }

    /**
     * On completion, whether or not it succeeded, the message becomes the peer's last message.
     */
    public void resendMessage(final Message message) {
        try {
            sendTextMessage(message, new IActionListener() {
                @Override
                public void onAction(Object sender, int result, Object data) {
                    ChatObject.this.peer.lastMessage = message;

                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * push() creates the key on the client, so the message ID is known before the write finishes.
     * Storing the time as priority is what lets the orderByPriority queries return messages in
     * time order. The delegate is called without a null check, so it must be non-null.
     */
    public void sendTextMessage(final Message message, final IActionListener delegate) {
        final DatabaseReference ref = conversationRef().push();
        message.status = Message.STATUS_SENDING;
        message.setMsgID(ref.getKey());
        ref.setValue(message.getHashMap2(), message.getTime(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // completed is 1 on success and 0 on error; only success sends a push notification
                // and updates the user_conversation summaries.
                int completed = 1;
                if (databaseError != null) {
                    message.status = Message.STATUS_SEND_ERROR;
                    completed = 0;
                } else {
                    message.status = Message.STATUS_SENT;
                    requestPushNotification(message);
                    updateUserConversation(message);
                }
                fireOnConversationUpdate(null);
                delegate.onAction(ChatObject.this, completed, message);
            }
        });

        ref.setPriority(message.getTime());
        // Fires at once so the UI can show the sending state before the server answers.
        fireOnConversationUpdate(null);
    }

    /**
     * These helpers write a single child value without a completion listener.
     */
    public void setValueInt(DatabaseReference ref, String key, int val) {
        ref.child(key).setValue(val);
    }

    public void setValueString(DatabaseReference ref, String key, String val) {
        ref.child(key).setValue(val);
    }

    public void setValueDouble(DatabaseReference ref, String key, double val) {
        ref.child(key).setValue(val);
    }

    protected void requestPushNotification(Message message) {
    }

    /**
     * A remote count of 0 falls back to 256. When the cache already holds a message with an ID,
     * the query starts at that message's time. startAt is inclusive, so that message comes back
     * again along with anything newer; otherwise the newest count messages are fetched.
     */
    public void loadRecents(final IActionListener delegate) {
        int count = VTFirebaseService.getInstance().getRemoteConfigValue("max_fb_history_count", 256);
        count = (count == 0) ? 256 : count;
        VTFirebaseService.getInstance().getRemoteConfigValue("max_history_day", 30);

        MessageManager msgm = messageManager();
        Message msg = msgm.getLastestMessage();
        Query query = null;
        if (msg != null && !xUtils.isNullString(msg.getMsgID())) {
            query = conversationRef().orderByPriority().startAt(msg.getTime()).limitToLast(count);
        } else {
            query = conversationRef().orderByPriority().limitToLast(count);
        }
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                _processPendingRecentMessages(messageManager(), dataSnapshot, delegate);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * A delete-all notice from the current user discards everything read before it. For snapshots
     * in the order a, b, clear, c, only c is inserted. On any exception, the delegate gets result
     * 0 and the exception text; on success it gets 1 and the manager.
     */
    void _processPendingRecentMessages(MessageManager mgr, DataSnapshot dataSnapshot, IActionListener delegate) {
        try {
            Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
            Vector<Message> messages = new Vector();
            while (iterator.hasNext()) {
                DataSnapshot eachChat = iterator.next();

                xUtils.trace("Snapshot: " + eachChat.toString());
                Message message = readMessageFromDataSnapshot(conversationID(), eachChat);
                if (message != null) {
                    // a "clear messages" notice sent by me discards everything loaded before it
                    if (message.getType() == Message.TYPE_NOTICE && message.getSubtype() == VTFirebaseService.VTChatMessageSubType_DeleteAll && message.isMe()) {
                        messages.clear();
                    } else
                        messages.add(message);
                } else
                    xUtils.trace("message is null");
            }

            for (int i = 0; i < messages.size(); i++) {
                mgr.insertMessage(messages.elementAt(i));
            }

            // Inserted messages are handed to the manager first, then the begin-conversation hook
            // runs, and only then is the caller told.
            mgr.onMessageLoadedOK();
            appendBeginConversationMessage();
            delegate.onAction(ChatObject.this, 1, mgr);
        } catch (Throwable ex) {
            ex.printStackTrace();
            delegate.onAction(this, 0, ex.getMessage());
        }
    }

    public void appendBeginConversationMessage() {
    }

    /**
     * A snapshot without sender_id, or with a non-numeric one, throws before the message exists,
     * so null is returned. A failure after createMesage returns the partly filled message. Chat
     * type comes from the conversation ID: "group_7" gives 1, anything else gives 0. Every message
     * read here is marked with status 1 and as new.
     */
    public static Message readMessageFromDataSnapshot(String cID, DataSnapshot dataSnapshot) {

        Message message = null;
        try {
            if (dataSnapshot.exists()) {
                double msgTime = FBUtilities.getDoubleInSnapshot(dataSnapshot, "time");
                String strdata = (String) dataSnapshot.child("txt_data").getValue();
                int type = FBUtilities.getIntInSnapshot(dataSnapshot, "type");
                int isMyMessageIsHidden = FBUtilities.getIntInSnapshot(dataSnapshot, "my_message_hidden");
                int isUserMessageIsHidden = FBUtilities.getIntInSnapshot(dataSnapshot, "user_message_hidden");
                int isRead = FBUtilities.getIntInSnapshot(dataSnapshot, "user_read_conversation");

                String senderId = dataSnapshot.child("sender_id").getValue().toString();


                String msgId = dataSnapshot.getKey();
                int ChatType = cID.contains("group_") ? 1 : 0;


                message = MessageManager.createMesage(msgTime, strdata, type, Integer.parseInt(senderId));
                // The whole snapshot map is copied into the message, and then the key and flags
                // below are set again over it.
                message.copyFromDictionary(VTDictionary.createDictionary((HashMap) dataSnapshot.getValue()));
                message.setMsgID(msgId);
                message.setStatus(1);
                message.setChatType(ChatType);
                message.setMyMessageIsHidden(isMyMessageIsHidden);
                message.setUserMessageIsHidden(isUserMessageIsHidden);
                message.conversationID = cID;
                message.isNew = true;

                message.setMyMessageIsHidden(isMyMessageIsHidden);
                message.setUserMessageIsHidden(isUserMessageIsHidden);
                message.isRead = (byte) isRead;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return message;
    }

    /**
     * Reads only time, text, type and sender; no message ID is set, so callers must not rely on
     * getMsgID for results from this method.
     */
    public static Message readMessageFromDict(String cID, VTDictionary dict) {
        if (dict == null)
            return null;
        Message message = null;
        try {
            double msgTime = dict.objectForKeyAsDouble("time");
            String strdata = dict.objectForKey("txt_data");
            int type = dict.objectForKeyAsInt("type");
            String senderId = dict.objectForKey("sender_id");

            message = MessageManager.createMesage(msgTime, strdata, type, Integer.parseInt(senderId));
            message.status = Message.STATUS_SENT;
            message.conversationID = cID;
            message.isNew = true;

        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return message;
    }

    /**
     * Runs for each receipt under the conversation. Only in a one-to-one chat, and only for a
     * receipt whose sender_id matches the peer's userId, the newest cached message becomes
     * lastSeenID. With an empty cache this throws, and the listener below swallows the error.
     */
    protected void processSeenStatus(VTDictionary dict) {
        if (peer.isPrivateChat() && xUtils.stringToLong(dict.objectForKeyAsString("sender_id")) == peer.userId) {
            messageManager.lastSeenID = messageManager.getLastestMessage().getMsgID();
        }
    }

    /**
     * Every change reprocesses all receipts under the conversation, then posts one update event.
     */
    ValueEventListener seenMessageListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                Iterable<DataSnapshot> itr = dataSnapshot.getChildren();
                for (DataSnapshot dataSnapshot1 : itr) {
                    VTDictionary dictionary = VTDictionary.createDictionary((Map) dataSnapshot1.getValue());
                    processSeenStatus(dictionary);
                }
                EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_NEED_UPDATE_CONVERSATION, null));
            } catch (Throwable ex) {

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Posts one event per child, including the current user's own entry written by fbUserTyping,
     * so receivers must filter by sender_id.
     */
    ValueEventListener typingListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                Iterable<DataSnapshot> itr = dataSnapshot.getChildren();
                for (DataSnapshot dataSnapshot1 : itr) {
                    VTDictionary dictionary = VTDictionary.createDictionary((Map) dataSnapshot1.getValue());
                    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_SOMEONE_IS_TYPING, dictionary));
                }
            } catch (Throwable ex) {

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Messages without an ID are ignored. Hiding uses a separate flag for each side, chosen by who
     * sent the message. The local cache is always saved. In a group chat, hiding someone else's
     * message stays local, because the server node is shared.
     */
    public void deleteMessage(Message message) {
        if (message == null || message.getMsgID() == null)
            return;

        String key = "";
        if (message.isMe()) {
            message.setMyMessageIsHidden(1);
            key = "my_message_hidden";
        } else {
            message.setUserMessageIsHidden(1);
            key = "user_message_hidden";
        }

        messageManager().saveMessage();

        if (message.getChatType() == 1 && !message.isMe())
            return;

        try {
            DatabaseReference ref = conversationRef().child(message.getMsgID());
            Map<String, Object> map = new HashMap<>();
            map.put(key, 1);
            ref.updateChildren(map, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    xUtils.trace("hidden message with error: " + databaseError);

                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes on the server and then clears the local list and stored copy. A temporary manager is
     * created if none exists, so the stored copy is removed even before startConversation.
     */
    public void deleteConversation() {
        VTFirebaseService.getInstance().deleteConversation(peer.participantID(), conversationID());
        MessageManager mgr = messageManager();
        if (mgr == null)
            mgr = new MessageManager(peer.conversationID());
        if (mgr != null && mgr.messages != null) {
            mgr.messages.removeAllElements();
            MessageManager.removeMessage(conversationID());
        }
    }

    public void clearSavedConversation() {
        MessageManager mgr = messageManager();
        mgr.messages.removeAllElements();
        mgr.saveMessage();
    }

    /**
     * Updates both summaries: our own entry keeps the chat enabled, while the peer's entry keeps
     * whatever enable_user_chat value it already has.
     */
    public void updateUserConversation(Message message) {
        _updateConversationListForUser(VTFirebaseService.getInstance().getMyID(), message.participantID(), message, true);
        _updateConversationListForUser(message.participantID(), VTFirebaseService.getInstance().getMyID(), message, false);
    }

    /**
     * Reads the entry once, then merges with updateChildren so that other fields are kept.
     * created_date is kept from the existing entry, and a stored 0 counts as missing, so a new or
     * zeroed entry gets the current time; updated_date is always the current time.
     */
    void _updateConversationListForUser(final String myID, final String peerID, final Message message, final boolean allowUserRetriveChat) {
        try {
            DatabaseReference userConv = VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(myID).child(peerID);
            userConv.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        double currentDate = FBUtilities.getTimeAsDouble();
                        double creatDate = currentDate;

                        boolean allowUserChat = true;
                        if (dataSnapshot.exists()) {
                            VTDictionary dictionary = VTDictionary.createDictionary((HashMap) dataSnapshot.getValue());
                            // enable_user_chat is copied from the stored entry only when
                            // allowUserRetriveChat is false, with a missing value read as true;
                            // otherwise true is written.
                            if (!allowUserRetriveChat)
                                allowUserChat = dictionary.getValueBool("enable_user_chat", true);
                            creatDate = dictionary.objectForKeyAsDouble("created_date");
                            if (creatDate == 0)
                                creatDate = currentDate;
                        }

                        VTDictionary recent = new VTDictionary();
                        recent.setValueBool(allowUserChat, "enable_user_chat");
                        recent.setValueDouble(creatDate, "created_date");
                        recent.setValueDouble(currentDate, "updated_date");
                        recent.setValueString(peerID, "participant_id");
                        recent.setValueInt(message.getChatType(), "conversation_type");

                        VTDictionary lastMess = new VTDictionary();
                        lastMess.setValue(message.getSenderID(), "sender_id");
                        lastMess.setValue(message.getMessage(), "txt_data");
                        lastMess.setValueInt(message.getType(), "type");
                        lastMess.setValueDouble(message.getTime(), "time");
                        recent.setValue(lastMess.getHashMap2(), "last_message");

                        userConv.updateChildren(recent.getHashMap2());
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The summary's last_message is replaced with an empty placeholder only if one already exists;
     * its time of 0 marks it as blank.
     */
    public void clearFirebaseLastMessage() {
        try {

            final String myID = VTFirebaseService.getInstance().getMyID();
            final String peerID = peer.participantID();
            final DatabaseReference lastMess = VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(myID).child(peerID).child("last_message");
            lastMess.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        if (dataSnapshot.exists()) {
                            VTDictionary dict = new VTDictionary();
                            dict.setValue(myID, "sender_id");
                            dict.setValue("", "txt_data");
                            dict.setValueInt(0, "type");
                            dict.setValueDouble(0, "time");
                            lastMess.setValue(dict.getHashMap2());
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public boolean isLastMessageOfUser(Message message) {
        return message.isLast;
    }

    public Vector<Message> getHistoryMessages() {
        return messageManager.getMessages();
    }

    public void pinMessage(Message message, boolean unpin) {

    }

    /**
     * Sent as TYPE_NOTICE with the given subtype, for example the delete-all notice that the
     * readers above act on. The listener gets result 1 whether the write failed or succeeded, and
     * only success fires a second update.
     */
    public void sendNoticeMessage(final String sText, int subType, final IActionListener actionListener) {
        final DatabaseReference ref = conversationRef().push();
        final Message message = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), sText, Message.TYPE_NOTICE, (int) Global.getMe().Account.getID());
        message.setMsgID(ref.getKey());
        message.setSubtype(subType);
        ref.setValue(message.getHashMap2(), message.getTime(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    xUtils.trace("sendNoticeMessage " + databaseError);
                    if (actionListener != null)
                        actionListener.onAction(ChatObject.this, 1, null);
                } else {
                    fireOnConversationUpdate(null);
                    if (actionListener != null)
                        actionListener.onAction(ChatObject.this, 1, null);
                }
            }
        });
        ref.setPriority(message.getTime());

        fireOnConversationUpdate(null);
    }

    /**
     * A true flag removes pin_message and a false flag stores the message ID there.
     */
    void _updatePinMessage(final String myID, final String peerID, final Message message, final boolean allowUserRetriveChat) {
        DatabaseReference ref = VTFirebaseService.getInstance()._rootDBRef.child("user_conversation").child(myID).child(peerID).child("pin_message");
        if (allowUserRetriveChat) {
            ref.setValue(null);
        } else {
            ref.setValue(message.getMsgID());
        }
    }

    public void sendUserSeen() {
    }

    /**
     * Writes under our own user ID at the typing path. _userTypingRef must already be set by
     * listenForIncommingMessage, so sendTextMessage also depends on that call.
     */
    public void fbUserTyping(boolean mIsTyping) {
        VTDictionary dictionary = new VTDictionary();
        VTAccount account = Global.getMe().Account;
        dictionary.setValueString(account.Username, "username");
        dictionary.setValueString(account.Avatar, "avatar");
        dictionary.setValueInt(mIsTyping ? 1 : 0, "user_typing");

        String myID = "" + account.getID();
        dictionary.setValueString(myID, "sender_id");

        _userTypingRef.child(myID).setValue(dictionary.getHashMap2());
        isTyping = mIsTyping;
    }

    /**
     * The sender prefix is added only when multiPerson is true and the sender ID is positive: the
     * current user gets a localized self label, and others get their Username if the account is
     * known. Example: a group photo from user "an" gives "an: " followed by the localized photo
     * phrase. Hidden messages use the deleted label, and types outside the switch give an empty
     * body.
     */
    public static String _descriptionMessage(boolean multiPerson, Message msg) {
        String sResult = null;
        long senderIDLong = msg.getSenderIDLong();
        VTAccount vtAcc = VTAccountManager.getAccountById(senderIDLong);

        if (multiPerson & senderIDLong > 0) {
            if (Global.getMe().Account.getID() == senderIDLong)
                sResult = MSLocalizedString.getInstance().getLocalized("Bạn", true);
            else if (Global.getMe().Account.getID() != senderIDLong && vtAcc != null && vtAcc.Username != null) {
                sResult = vtAcc.Username;
            }
        }

        int type = msg.getType();
        String str = "";

        if (msg.isHidden()) {
            str = MSLocalizedString.getInstance().getLocalized("deleted message");
        } else {
            switch (type) {
                case Message.TYPE_NORMAL:
                    str = String.format("%s", msg.getMessage());
                    break;
                case Message.TYPE_PHOTO:
                    str = MSLocalizedString.getInstance().getLocalized("vừa gửi một ảnh", true);
                    break;
                case Message.TYPE_VIDEO:
                    str = MSLocalizedString.getInstance().getLocalized("vừa gửi một video", true);
                    break;
                case Message.TYPE_AUDIO:
                    str = MSLocalizedString.getInstance().getLocalized("vừa gửi một audio", true);
                    break;
                case Message.TYPE_RECORD:
                    str = MSLocalizedString.getInstance().getLocalized("vừa gửi một bản thu", true);
                    break;
            }
        }

        if (sResult != null) {
            str = sResult + ": " + str;
        }

        return str;
    }

    /**
     * Firebase push keys sort lexicographically in creation order, so an ID below lastSeenID is
     * older than the last seen message. The comparison is strict, so the last seen message itself,
     * and any message without an ID, counts as not seen.
     */
    public boolean haveSeenMessage(Message message) {
        return (messageManager.lastSeenID != null && message.getMsgID() != null && message.getMsgID().compareTo(messageManager.lastSeenID) < 0);
    }

    public void markMessageAsRead(Message m) {

    }
}
