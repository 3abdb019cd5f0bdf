/*
 * Holds the in-memory message list of one conversation and persists it to a per-user file named
 * after the conversation id. The constructor loads the file, reading formats 4, 6 and 7 (4 and 6
 * as fixed binary records, 7 as one JSON string per message followed by lastSeenID); a read
 * failure deletes the file. saveMessage always writes format 7, and onMessageLoadedOK saves and
 * reloads so the list passes through the version 7 filters. The list is kept in time order by sort
 * and insertMessage, and addMessage and removeMessage maintain each message's isLast flag for runs
 * of messages from one sender. Lookup, search and grouping helpers scan the shared messages
 * vector, usually from newest to oldest.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;

/**
 * Not synchronized beyond what Vector gives each single call; multi-step methods such as
 * insertMessage assume no concurrent changes.
 */
public class MessageManager {
    String conversationID;
    Vector<Message> messages;
    int unsavedCount;
    public String lastSeenID;
    public Peer peer;

    /**
     * Instance and static forms build the same name, so removeMessage(String) can delete a file
     * without loading it.
     */
    String fileChat() {
        return "user_" + conversationID + ".conv";
    }

    static String fileChat(String conversationID) {
        return "user_" + conversationID + ".conv";
    }

    /**
     * Loading runs inside the constructor, after the folder exists, so a new manager already holds
     * the saved history.
     */
    public MessageManager(String conversationID) {
        this.conversationID = conversationID;
        messages = new Vector<>(100);
        unsavedCount = 0;

        xFileManager.createAllDirs(getMessageFolder());

        loadMessage();
    }

    /**
     * Files are kept per signed-in account: the app folder plus the current Firebase user id.
     */
    static String getMessageFolder() {
        return Global.mAppFolder + "/" + VTFirebaseService.getInstance().getMyID();
    }

    public static void removeMessage(String conversationID) {
        xFileManager.removeFile(getMessageFolder(), fileChat(conversationID));
    }


    /**
     * Missing or empty files leave the list empty; unknown versions are ignored, and any exception
     * outside the version 6 and 7 readers deletes the file.
     */
    void loadMessage() {
        xDataInput data = xFileManager.readFile(getMessageFolder(), fileChat());
        if (data == null || data.size() <= 0)
            return;

        try {
            int version = data.readInt();

            // Format 4 keeps only non-deleted normal text messages, forces chat type 0, and turns
            // a stored "sending" status into a send error so it does not look in progress after
            // reload.
            if (version == 4) {
                int count = data.readInt();
                for (int i = 0; i < count; i++) {
                    Message msg = new Message();
                    msg.setMsgID(data.readUTF());
                    msg.status = data.readInt();
                    if (msg.status == Message.STATUS_SENDING)
                        msg.status = Message.STATUS_SEND_ERROR;

                    msg.setType(data.readInt());
                    msg.setSenderID("" + data.readInt());
                    msg.setMessage(data.readUTF());
                    msg.setTime(data.readDouble());
                    msg.dayOfMonth = data.readInt();

                    msg.isNew = false;

                    //old version
                    msg.setChatType(0);

                    if (msg.status != Message.STATUS_DELETED) {
                        if (msg.getType() == Message.TYPE_NORMAL && msg.getMessage() != null) {
                            addMessage(msg, false);
                            unsavedCount = 0;
                        }
                    }
                }
                Collections.reverse(messages);

                Vector<Message> messsageToDate = new Vector<Message>(messages.size());
                int d = -1;
                for (int i = 0; i < messages.size(); i++) {
                    Message message = messages.elementAt(i);

                    if (d == -1) {
                        d = message.dayOfMonth;
                    }

                    if (d != message.dayOfMonth) {
                        d = message.dayOfMonth;
                    }

                    messsageToDate.add(message);
                }

                Collections.reverse(messsageToDate);
                messages.removeAllElements();
                messages.addAll(messsageToDate);
                // The final order comes from this stable time sort, which keeps equal-time
                // messages in their added order.
                sort();
            } else if (version == 6) {
                readMessages6(data);
            } else if (version == 7) {
                readMessages7(data);
            }
        } catch (Throwable e) {
            xFileManager.removeFile(getMessageFolder(), fileChat());
        }
    }

    /**
     * Format 6 adds hidden flags, read flag, chat type and conversation id per message, and keeps
     * non-deleted messages of types 0 to 4.
     */
    void readMessages6(xDataInput data) {
        try {
            int count = data.readInt();

            long lastDay = 0;

            for (int i = 0; i < count; i++) {
                Message msg = new Message();
                msg.setMsgID(data.readUTF());
                msg.status = data.readInt();
                if (msg.status == Message.STATUS_SENDING)
                    msg.status = Message.STATUS_SEND_ERROR;

                msg.setType(data.readInt());
                msg.setSenderID("" + data.readInt());
                msg.setMessage(data.readUTF());
                msg.setTime(data.readDouble());
                msg.dayOfMonth = data.readInt();
                msg.setMyMessageIsHidden((int) data.readByte());
                msg.setUserMessageIsHidden((int) data.readByte());
                msg.isRead = data.readByte();
                msg.setChatType(data.readByte());
                msg.conversationID = data.readUTF();

                msg.isNew = false;

                if (msg.status != Message.STATUS_DELETED) {
                    int type = msg.getType();
                    if (type <= 4) {
                        if (msg.getMessage() != null) {
                            // A separator row is inserted before the first message of each new
                            // date; its time is one less than the message time, so sorting places
                            // it just before that message.
                            long d = FBUtilities.dateNumberFromTime(msg.getTime());
                            if (d != lastDay) {
                                lastDay = d;
                                addNewDayMessage(msg.getTime()).conversationID = conversationID;
                            }

                            addMessage(msg, false);
                            unsavedCount = 0;
                        }
                    }
                }
            }
            Collections.reverse(messages);

            Vector<Message> messsageToDate = new Vector<Message>(messages.size());
            int d = -1;
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.elementAt(i);

                if (d == -1) {
                    d = message.dayOfMonth;
                }

                if (d != message.dayOfMonth) {
                    d = message.dayOfMonth;
                }

                messsageToDate.add(message);
            }

            Collections.reverse(messsageToDate);
            messages.removeAllElements();
            messages.addAll(messsageToDate);
            // Day separators have type 205, above TYPE_NOTICE, so they are dropped by the next
            // saveMessage and rebuilt only when a format 6 file is read.
            sort();
        } catch (Throwable e) {
            xFileManager.removeFile(getMessageFolder(), fileChat());
        }
    }

    /**
     * Each entry is a JSON dictionary loaded via setInfo. Invalid entries, entries still sending
     * or failed, and duplicate ids are skipped. The trailing string restores lastSeenID, read as
     * "" when none was saved. Failures are caught here and delete the file.
     */
    public void readMessages7(xDataInput input) {
        try {
            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                Message msg = new Message();
                VTDictionary d = VTDictionary.createDictionary(input.readUTF());
                msg.setInfo(d);

                if (msg.isValid()) {
                    if (msg.status != Message.STATUS_SEND_ERROR) {
                        if (msg.status != Message.STATUS_SENDING) {
                            if (getMessageByID(msg.getMsgID()) == null) {
                                messages.add(msg);
                            }
                        }
                    }
                }
            }
            lastSeenID = input.readUTF();
            sort();
        } catch (Throwable e) {
            xFileManager.removeFile(getMessageFolder(), fileChat());
        }
    }

    /**
     * Layout: version 7, count, one JSON string per kept message, then lastSeenID or "". Only
     * types up to TYPE_NOTICE (200) are written, so separator types 205 to 207 are never stored.
     */
    public void saveMessage() {
        xDataOutput exp = new xDataOutput(64 * 1024);
        exp.writeInt(7);

        ArrayList<Message> msgToSave = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Message msg = messages.elementAt(i);
            if (msg.getType() <= Message.TYPE_NOTICE) {
                msgToSave.add(msg);
            }
        }

        exp.writeInt(msgToSave.size());
        for (int i = 0; i < msgToSave.size(); i++) {
            Message message = msgToSave.get(i);
            // toJSON also writes each message's status field into its dictionary.
            exp.writeUTF(message.toJSON());
        }

        if (lastSeenID != null)
            exp.writeUTF(lastSeenID);
        else
            exp.writeUTF("");

        xFileManager.saveFile(exp, getMessageFolder(), fileChat());
    }

    /**
     * Builds a separator whose text is the date string for time, timestamped one unit earlier so
     * it sorts ahead of that day's first message; it is appended without a duplicate check.
     */
    public Message addNewDayMessage(double time) {
        Message msg = createMesage(time - 1, FBUtilities.doubleTimeToDateString(time), Message.TYPE_BEGIN_CONVERSATION, 0);
        msg.setType(Message.TYPE_BEGIN_CONVERSATION);
        messages.add(msg);
        return msg;
    }

    /**
     * Ignores a message whose id is already present. Otherwise appends it as the new last of its
     * run: if the previous tail has the same sender it loses isLast. Example: A then A leaves only
     * the second A marked last. sendNoti is not read here.
     */
    public void addMessage(Message msg, boolean sendNoti) {
        Message old = getMessageByID(msg.getMsgID());
        if (old != null) {
            return;
        }

        if (messages.size() > 0) {
            Message lastMess = messages.lastElement();
            if (lastMess.getSenderIDLong() == msg.getSenderIDLong()) {
                lastMess.isLast = false;
            }
        }
        msg.isLast = true;
        messages.add(msg);
    }

    /**
     * Assumes the list is time-sorted. An existing id is merged into the stored message in place;
     * otherwise the scan from the end places the new message after the newest one strictly earlier
     * than it. Example: times [10, 20, 30] and a new 25 stops at 20 and inserts at index 2, giving
     * [10, 20, 25, 30]. Equal times go before the existing equal entries, and a message earlier
     * than all goes to the front.
     */
    public void insertMessage(Message msg) {
        if (msg.getMsgID() == null)
            return;

        Message m = getMessageByID(msg.getMsgID());

        if (m != null) {
            m.copyFromDictionary(msg);
        } else {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message mm = messages.elementAt(i);
                if (mm.getTime() < msg.getTime()) {
                    i++;
                    if (i < messages.size())
                        messages.insertElementAt(msg, i);
                    else
                        messages.add(msg);
                    return;
                }
            }
            messages.insertElementAt(msg, 0);
        }
    }

    /**
     * New messages start as STATUS_SENDING with an empty id, so any later id-based lookups and
     * saves treat them by that empty id until a real one is set.
     */
    public static Message createMesage(double time, String mess, int type, int sender) {
        Message msg = new Message();

        msg.status = Message.STATUS_SENDING;
        msg.setType(type);
        msg.setSenderID("" + sender);
        msg.setMsgID("");
        msg.setTime(time);

        // Example: time 172800.5 gives day index 2.
        msg.dayOfMonth = (int) (time / 86400);

        msg.setMessage(mess);

        return msg;
    }

    /**
     * Exact double equality, newest match first.
     */
    public Message getMessageByTime(double time) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.elementAt(i);
            if (m.getTime() == time)
                return m;
        }
        return null;
    }

    /**
     * Scans from the end, so with duplicate ids the newest one wins.
     */
    public Message getMessageByID(String msgID) {
        if (msgID == null)
            return null;

        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.elementAt(i);
            if (m.getMsgID() != null && m.getMsgID().compareTo(msgID) == 0)
                return m;
        }
        return null;
    }

    /**
     * If the removed message closed a run and the message before it has the same sender, that one
     * becomes the run's last. A message at index 0 or not in the list changes no flags.
     */
    public void removeMessage(Message msg) {
        //update last
        int index = messages.indexOf(msg);
        if (index > 0) {
            Message lm = messages.elementAt(index - 1);
            if (msg.isLast && lm.getSenderIDLong() == msg.getSenderIDLong()) {
                lm.isLast = true;
            }
        }
        messages.remove(msg);
    }

    public Vector<Message> getMessages() {
        return messages;
    }

    /**
     * Orders by time ascending; Collections.sort is stable, so equal times keep their current
     * relative order.
     */
    void sort() {

        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {
                if (o1.getTime() < o2.getTime())
                    return -1;

                if (o1.getTime() > o2.getTime())
                    return 1;

                return 0;
            }
        });
    }

    /**
     * Walks back from the tail and returns the newest message of a listed type, skipping the
     * separator types 205 to 207.
     */
    public Message getLastestMessage() {
        if (messages.size() == 0) {
            return null;
        }

        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.elementAt(i);
            if (message.getType() == Message.TYPE_NORMAL ||
                    message.getType() == Message.TYPE_AUDIO ||
                    message.getType() == Message.TYPE_VIDEO ||
                    message.getType() == Message.TYPE_PHOTO ||
                    message.getType() == Message.TYPE_RECORD
                    || message.getType() == VTFirebaseService.VTChatMessageTypeTyping
                    || message.getType() == Message.TYPE_NOTICE
                    || message.getType() == VTFirebaseService.VTChatMessageTypeRead) {
                return message;
            }
        }

        return null;
    }

    /**
     * Yields the tail message's id followed by "-", or just "-" for an empty list.
     */
    public String genLatestMessageId() {
        if (messages.size() > 0) {
            Message msg = messages.lastElement();
            return msg.getMsgID() + "-";
        }
        return "-";
    }

    /**
     * The reload drops anything saveMessage did not write or readMessages7 rejects, such as
     * sending or failed messages and separators, and re-sorts the list.
     */
    public void onMessageLoadedOK() {
        saveMessage();
        messages.clear();
        loadMessage();
    }

    /**
     * True for the first message or one not in the list, or when the previous sender differs. With
     * the same sender, a type change starts a new run unless both types are among normal, photo
     * and record; an unchanged type starts a new run only when the previous message is hidden.
     */
    public boolean isFirstOfSequence(Message msg) {
        int i = messages.indexOf(msg);
        if (i >= 0 && i - 1 >= 0) {
            Message m = messages.elementAt(i - 1);
            if (m.getSenderIDLong() != msg.getSenderIDLong())
                return true;
            else {

                if (m.getType() != msg.getType()) {
                    if (m.getType() == Message.TYPE_NORMAL || m.getType() == Message.TYPE_PHOTO || m.getType() == Message.TYPE_RECORD) {
                        if (msg.getType() == Message.TYPE_NORMAL || msg.getType() == Message.TYPE_PHOTO || msg.getType() == Message.TYPE_RECORD) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    if (m.isHidden()) {
                        return true;
                    }
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Asking for TYPE_NORMAL also collects photo and record messages. A message is added once,
     * when any of its media URLs starts with "http" or it is a record; deleted messages are
     * skipped.
     */
    public ArrayList<Message> getMediaMessages(int meida_type) {
        ArrayList<Message> result = new ArrayList<>();

        for (Message message : messages) {
            if (message.status != Message.STATUS_DELETED) {
                if (message.getType() == meida_type || (meida_type == Message.TYPE_NORMAL && (message.getType() == Message.TYPE_PHOTO || message.getType() == Message.TYPE_RECORD))) {
                    for (int i = 0; i < message.getMediaCount(); i++) {
                        String url = message.getMediaUrl(i);
                        if (url.indexOf("http") == 0 || message.getType() == Message.TYPE_RECORD) {
                            result.add(message);
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Compares with the tail message only, so it assumes a time-sorted list. Example: tail at 100
     * accepts 97 but not 96.9.
     */
    public boolean isLastNotification(Message msg) {
        if (messages.size() == 0)
            return true;

        Message lastMessage = messages.lastElement();
        if (msg.getTime() >= lastMessage.getTime() - 3) {
            return true;
        }
        return false;
    }

    /**
     * Only the message text is lower-cased, so key must already be lower case to match text
     * containing capitals; matches are appended to the caller's list.
     */
    public void searchWithKey(String key, ArrayList<Message> resutl) {
        if (messages == null || messages.size() == 0)
            return;

        for (Message message : messages) {
            if (message.getMessage() != null) {
                if (message.getType() == Message.TYPE_NORMAL) {
                    if (message.getMessage().toLowerCase().indexOf(key) >= 0) {
                        resutl.add(message);
                    }
                }
            }
        }
    }
}
