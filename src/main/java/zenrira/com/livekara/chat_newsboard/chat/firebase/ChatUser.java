/*
 * Runs a one-to-one chat with a single peer on top of Firebase Realtime Database. The constructor
 * creates references to messages/<conversationID>, users/<peerId>/state and
 * user_read_conversation/<conversationID>, registers the read-status listener and starts listening
 * for incoming messages. startConversation creates the Handler that the peer-state listener later
 * posts to, so the listener is registered only after that point. leaveConversation detaches the
 * listener and drops the Handler and message manager. State changes rebuild a peer-status marker
 * and a date marker at the tail of the message list. Read receipts move from sendUserSeen (our
 * record) through processSeenStatus (the peer's read time) to isLastSeen, which places the seen
 * indicator.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class ChatUser extends ChatObject {
    static final int RENCENT_MESSAGES_NUM = 20;
    Handler handler;
    DatabaseReference _conversationDBRef;
    DatabaseReference _stateDBRef;

    /**
     * Becomes true whenever the peer's state node exists and false when it is missing;
     * isChatAvailable reports it.
     */
    public boolean chatAvailable;
    Query _query;
    ChatRecents chatRecents;
    int pendingRecentCount;
    public double seenMessageTimeOfPeer;
    boolean _requestChatAgain;
    /**
     * The conversation ID comes from the inherited conversationID(), so the peer must be assigned
     * before any path is built.
     */
    public ChatUser(Peer peer1) {
        peer = peer1;

        String conversationDBPath = pathToConversation();
        _conversationDBRef = VTFirebaseService.getInstance()._rootDBRef.child(conversationDBPath);

        // This is the same users/<userId>/state path that setupStateEvent rebuilds after
        // leaveConversation has set the reference to null.
        String state_path = String.format("%s/%s", pathToPeerInfo(), "state");
        _stateDBRef = VTFirebaseService.getInstance()._rootDBRef.child(state_path);
        chatRecents = VTFirebaseService.getInstance().getChatRecents();
        chatAvailable = true;

        iOnConversationUpdates = new Vector<>();
        // Both sides write their read records under one node keyed by the shared conversation ID,
        // and each record is keyed by the writer's user ID.
        String userSeenPath = String.format("%s/%s", "user_read_conversation", conversationID());
        this._userSeenRef = VTFirebaseService.getInstance().root().child(userSeenPath);
        this._userSeenRef.addValueEventListener(seenMessageListener);
        listenForIncommingMessage();
    }
    public DatabaseReference conversationRef()
    {
        return _conversationDBRef;
    }
    @Override
    public String pathToConversation()
    {
        return String.format("%s/%s", "messages", conversationID());
    }
    /**
     * Orders the two numeric IDs so both participants derive the same ID. For example, from "42"
     * and to "7" give "7_42".
     */
    public static String conversationWithID(String from, String to)
    {
        int nFrom = xUtils.stringToInt(from);
        int nTo = xUtils.stringToInt(to);
        return String.format("%d_%d", Math.min(nFrom, nTo), Math.max(nFrom, nTo));
    }
    String pathToPeerInfo()
    {
        return String.format("%s/%d", "users", peer.userId);
    }
    String pathToPushOffline()
    {
        return String.format("%s/%d", "offline", peer.userId);
    }
    String fbUserPendingRecentKey()
    {
        return String.format("%s/%s", pathToPeerInfo(), "pending_recents");
    }
    /**
     * The Handler is created here, on the calling thread's Looper, before the state listener is
     * added, because that listener posts to it. Any messages still marked as sending are re-sent
     * once recents are loaded.
     */
    public void startConversation()
    {
        super.startConversation();
        _requestChatAgain = true;
        handler = new Handler();
        setupStateEvent();
        peer.isInConversation = true;
        loadOfflineMessages();

        // send all penddings again
        _sendAllPenddingMessage();
    }

    @Override
    public void leaveConversation()
    {
        // With messageManager set to null, appendBeginConversationMessage returns early from then
        // on.
        messageManager = null;
        handler = null;
        if (_stateDBRef != null)
        {
            // The listener is removed before the reference is cleared, so later state changes no
            // longer reach the handler, which is now null.
            _stateDBRef.removeEventListener(stateListener);
            _stateDBRef = null;
        }
        peer.isInConversation = false;
        super.leaveConversation();
    }
    public MessageManager getMessageManager()
    {
        return messageManager;
    }

    /**
     * After the parent clears the stored history, the status and date markers are added again so
     * the view is never left without them.
     */
    public void clearSavedConversation()
    {
        super.clearSavedConversation();
        appendBeginConversationMessage();
        peer.lastMessage = null;
    }

    public Peer getPeer() {
        return peer;
    }
    void setupStateEvent()
    {
        // This is null after leaveConversation, so a second startConversation builds the reference
        // again.
        if (_stateDBRef == null)
            _stateDBRef = VTFirebaseService.getInstance()._rootDBRef.child(String.format("%s/%s", pathToPeerInfo(), "state"));
        _stateDBRef.addValueEventListener(stateListener);
    }
    ValueEventListener stateListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists())
            {
                try {
                    // A non-Boolean value throws ClassCastException, which is logged.
                    // chatAvailable still becomes true because the node exists.
                    Boolean isOnline = (Boolean) dataSnapshot.getValue();
                    peer.setIsOnline(isOnline);
                    if (!peer.isOnline())
                    {
                        _requestChatAgain = true;
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                chatAvailable = true;
            }
            else
            {
                chatAvailable = false;
            }

            // The redraw is delayed by 50 ms on the handler's thread, and it runs whether the
            // state node exists or not.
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



    // type 206 marks the conversation start, type 205 is a date separator
    public void appendBeginConversationMessage()
    {
        if (messageManager == null || messageManager.messages == null)
            return;
        // The scan runs from the end and removes only the newest status marker it finds.
        for (int i = messageManager.messages.size() - 1; i >= 0; i --)
        {
            Message m = messageManager.messages.elementAt(i);
            if (m.getType() == Message.TYPE_USER_STATE)
            {
                messageManager.messages.remove(m);
                break;
            }
        }
        if (messageManager.messages.size() > 0) {
            Message m2 = messageManager.messages.lastElement();
            if (m2 != null && m2.getType() == Message.TYPE_BEGIN_CONVERSATION)
            {
                messageManager.messages.remove(m2);
            }
        }
        Message message = new Message();
        message.setType(Message.TYPE_USER_STATE);
        message.status = peer.isOnline() ? Message.STATUS_USER_ONLINE : Message.STATUS_USER_OFFLINE;
        message.setMessage(peer.username);
        message.setMsgID(messageManager.genLatestMessageId());
        message.conversationID = conversationID();
        messageManager.addMessage(message, false);

        String msg = TimeUtils.getDate2(System.currentTimeMillis());
        boolean hasDate = false;
        // Any date marker carrying today's date text, wherever it sits, stops a duplicate from
        // being added.
        for (int i = messageManager.messages.size() - 1; i >= 0; i --)
        {
            Message item = messageManager.messages.elementAt(i);
            if (item.getType() == Message.TYPE_BEGIN_CONVERSATION && item.getMessage().equals(msg))
            {
                hasDate = true; // already has
                break;
            }
        }

        if (!hasDate) {
            if (messageManager.messages.size() > 0) {
                Message m2 = messageManager.messages.lastElement();
                if (m2.getType() == Message.TYPE_BEGIN_CONVERSATION)
                {
                    messageManager.messages.removeElement(m2);
                }
            }
            Message emptyMessage = new Message();
            emptyMessage.setType(Message.TYPE_BEGIN_CONVERSATION);
            emptyMessage.setMessage(msg);
            emptyMessage.setMsgID(messageManager.genLatestMessageId());
            emptyMessage.setTime(FBUtilities.getTimeAsDouble());
            emptyMessage.conversationID = conversationID();
            if (xUtils.isNullString(emptyMessage.conversationID))
                emptyMessage.conversationID = conversationID();
            messageManager.addMessage(emptyMessage, false);
            // The list is saved only when a date marker was added. The status marker alone is not
            // saved here.
            messageManager.saveMessage();
        }

        fireOnConversationUpdate(null);
    }

    void loadOfflineMessages()
    {
        // Resets the pending-recent counter and the peer's new-chat flag before recents are
        // fetched. The callback only triggers a redraw.
        pendingRecentCount = 0;
        try {
            peer.hasNewChat = false;
            loadRecents(new IActionListener() {
                @Override
                public void onAction(Object sender, int msgID, Object data) {
                    fireOnConversationUpdate(null);
                }
            });
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
    /**
     * A removed message is found by its time value and marked deleted rather than taken out of the
     * list. Listeners are notified even when no match is found or reading the snapshot fails.
     */
    void _onMessageRemoved(DataSnapshot dataSnapshot)
    {
        try {
            if (dataSnapshot.exists())
            {
                double time = FBUtilities.getDoubleInSnapshot(dataSnapshot, "time");
                Message msg = messageManager.getMessageByTime(time);
                if (msg != null)
                {
                    msg.status = Message.STATUS_DELETED;
                }
            }
        }
        catch (Throwable t)
        {
        }
        fireOnConversationUpdate(null);
    }
    /**
     * After cleanup the listener vector is null, so no conversation updates can be fired. Errors
     * while clearing are ignored so that the parent cleanup still runs.
     */
    public void cleanup()
    {
        handler = null;
        try {
            iOnConversationUpdates.removeAllElements();
            iOnConversationUpdates = null;
            _stateDBRef = null;
            _conversationDBRef =  null;
            _query = null;
            chatRecents = null;
        }
        catch (Throwable e)
        {

        }
        super.cleanup();
    }

    /**
     * Only normal messages still in the sending state are re-sent. This needs messageManager and
     * its message list to be present.
     */
    void _sendAllPenddingMessage()
    {
        for (Message msg:messageManager.messages)
        {
            if (msg.getType() == Message.TYPE_NORMAL && msg.status == Message.STATUS_SENDING)
            {
                resendMessage(msg);
            }
        }
    }

    @Override
    public boolean isChatAvailable() {
        return chatAvailable;
    }

    @Override
    public String participantID() {
        return peer.participantID();
    }
    /**
     * A push is queued only when the peer is offline. The peer's users record is read once, and
     * nothing is written unless it holds a non-empty device_token.
     */
    protected void requestPushNotification(final Message msg) {
        if (getPeer().isOnline()) {
            return;
        }

        String path = String.format("%s/%d", "users", getPeer().userId);
        DatabaseReference ref = VTFirebaseService.getInstance().root().child(path);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        String deviceToken = (String) dataSnapshot.child("device_token").getValue();
                        if (!xUtils.isNullString(deviceToken)) {
                            VTAccount acc = Global.getMe().Account;
                            String offPath =  pathToPushOffline();
                            DatabaseReference ref = VTFirebaseService.getInstance().root().child(offPath);

                            VTDictionary dict = new VTDictionary();
                            dict.setValueString(deviceToken, "device_token");
                            int app_type = FBUtilities.getIntInSnapshot(dataSnapshot, "app_type");
                            dict.setValueInt(app_type, "app_type");
                            // The entry carries the message summary, the current time in seconds
                            // since the 2001 reference, our own username and ID, and the chat
                            // type.
                            dict.setValueString(_descriptionMessage(false, msg),"txt_data");
                            dict.setValueDouble(FBUtilities.getTimeAsDouble(),"time");
                            dict.setValueString(acc.Username, "username");
                            dict.setValueLong(acc.getID(),"sender_id");
                            dict.setValueInt(msg.getChatType(),"conversation_type");
                            // updateChildren merges the fields into offline/<peerId>, so other
                            // keys already stored there are kept.
                            ref.updateChildren(dict.getHashMap2());

                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }



    /**
     * The flag is stored as off_notification, so passing true turns notifications off, which
     * checkNotificationOn then reads back as off.
     */
    public void turnNotification(boolean on)
    {
        try {
            VTDictionary newValues = new VTDictionary();
            newValues.setValueBool(on,"off_notification");
            VTFirebaseService.getInstance().root().child("user_conversation").child(VTFirebaseService.getInstance().getMyID()).child(participantID()).updateChildren(newValues.getHashMap2());
        }
        catch (Throwable t)
        {t.printStackTrace();}
    }
    public void checkNotificationOn(final IActionListener action)
    {
        VTFirebaseService.getInstance()._rootDBRef.child("user_conversation")
                .child(VTFirebaseService.getInstance().getMyID()).child(participantID())
                .child("off_notification").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try
                {
                    // Only "true" or "1" mean off, and any other value means on. A missing value
                    // throws on toString, so the flag stays unchanged and the callback is not
                    // called.
                    String off = dataSnapshot.getValue().toString();
                    if (off.compareTo("true") == 0 ||off.compareTo("1") == 0 )
                    {
                        isNotificationOn = false;
                    }
                    else
                    {
                        isNotificationOn = true;
                    }
                    if(null != action) {
                        action.onAction(ChatUser.this, 1, null);
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    public void deleteConversation()
    {
        // Setting the index entry user_conversation/<myID>/<participantID> to null deletes it
        // before the parent deletes the conversation.
        VTFirebaseService.getInstance()._rootDBRef
                .child("user_conversation")
                .child(VTFirebaseService.getInstance().getMyID())
                .child(participantID()).setValue(null);
        super.deleteConversation();
    }
    public void sendUserSeen()
    {
        try {
            super.sendUserSeen();
            // send user-read status
            VTDictionary userValues = new VTDictionary();

            VTAccount user = Global.getMe().Account;
            userValues.setValueString(user.Username, "username");
            userValues.setValueString(user.Avatar, "avatar");
            userValues.setValueInt(1, "user_read_conversation");
            // sender_id is written as a string. processSeenStatus parses it back and ignores
            // records whose ID is not the peer's, so our own record never moves our seen time.
            userValues.setValueString(user.getID() + "", "sender_id");
            userValues.setValueDouble(FBUtilities.getTimeAsDouble(), "time");
            // setValue replaces our whole read record each time.
            _userSeenRef.child(user.getID() + "").setValue(userValues.getHashMap2());
        }
        catch(Throwable t)
        {
            t.printStackTrace();;
        }
    }
    public boolean hasUserSeenMessage(Message msg) {

            // Everything with a time at or before the peer's read time counts as seen. For
            // example, a read time of 100.5 marks a message at 100.2 as seen but not one at 100.8.
            return seenMessageTimeOfPeer >= msg.getTime();

    }
    public void markRecentAsRead()
    {
    }
    protected void processSeenStatus(VTDictionary dict)
    {
        if (xUtils.stringToLong(dict.objectForKeyAsString("sender_id")) == peer.userId) {
            //mark the last message set as seen
            messageManager.lastSeenID = messageManager.getLastestMessage().getMsgID();
            this.seenMessageTimeOfPeer = dict.objectForKeyAsDouble("time");
        }

    }
    /**
     * Returns true for a seen message when nothing follows it, or when the next chat item is not
     * yet seen. It returns false for unseen messages, for messages not in the list, and when that
     * next item is also seen.
     */
    public boolean isLastSeen(Message message)
    {
        if  (hasUserSeenMessage(message))
        {
            if (messageManager == null || messageManager.messages == null)
            {
                xUtils.trace("bingo crash");
                return false;
            }
            int index = messageManager.messages.indexOf(message);
            if (index >= 0) {
                if (index + 1 < messageManager.messages.size()) {
                    Message itemLike = messageManager.messages.elementAt(index + 1);
                    int iCount = 1;
                    // skip non-chat items (type above 99)
                    while (itemLike.getType() > VTFirebaseService.VTChatMessageType_Normal) {
                        itemLike = messageManager.messages.elementAt(index + iCount);
                        iCount++;
                        if (index + iCount >= messageManager.messages.size()) {
                            break;
                        }
                    }
                    if (itemLike.getType() < VTFirebaseService.VTChatMessageType_Normal) {
                        if (hasUserSeenMessage(itemLike))
                            return false;
                        return true;
                    }
                    return true;
                }
                return true;
            }
        }
        return false;
    }
    public void pinMessage(Message message, boolean on)
    {

    }
}
