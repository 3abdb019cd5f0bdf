/*
 * Models one chat message as a key-value dictionary whose entries (id, sender, text, type, times,
 * hidden flags) are read and written through typed accessors, plus in-memory fields such as
 * status, isLast and dayOfMonth that sit beside the dictionary. The status field is kept apart
 * from the stored "status" key and is copied back into it by setStatus and toJSON, so serialized
 * output reflects the field. For photo and record messages the text holds a JSON array of media
 * entries, parsed lazily into messageMedias and read by the media getters. Sender checks compare
 * the stored sender id with the current user's id to decide ownership, display name and hidden
 * state.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import java.util.Vector;

import org.json.JSONArray;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class Message extends VTDictionary {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_RECORD = 4;


    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_SEND_ERROR = 3;
    public static final int STATUS_USER_ONLINE = 3;
    public static final int STATUS_USER_OFFLINE = 4;


    /**
     * Marker types used for locally built separator rows; MessageManager.saveMessage keeps only
     * types up to TYPE_NOTICE (200), so these values are never written to the conversation file.
     */
    public static final int TYPE_BEGIN_CONVERSATION = 205;
    public static final int TYPE_USER_STATE = 206;
    public static final int TYPE_BEGIN_DAY_CONVERSATION = 207;

    public static final int TYPE_NOTICE = 200;

    /**
     * Integer day index; MessageManager.createMesage sets it to time / 86400 truncated, and old
     * file formats read it directly.
     */
    public int dayOfMonth = 0;
    public boolean isNew;
    public String conversationID;
    /**
     * Only filled when reading version 6 conversation files.
     */
    public byte isRead;
    /**
     * Mirrors the "status" dictionary key but is not updated by it automatically; toJSON and
     * setStatus copy it back into the dictionary.
     */
    public int status;

    public static final int UPLOADING_STATE_NOT_UPDATE = 0;
    public static final int UPLOADING_STATE_UPLOADING = 1;
    public static final int UPLOADING_STATE_UPLOADED = 2;
    public static final int UPLOADING_STATE_UPLOAD_FAILED = 9;

    public int tmp;
    /**
     * Maintained by MessageManager.addMessage and removeMessage: true on the final message of a
     * run from one sender.
     */
    public boolean isLast;
    public int uploadingState = UPLOADING_STATE_NOT_UPDATE;

    /**
     * Copies every entry, then defaults the field to STATUS_SENT, so a dictionary without a
     * "status" key is treated as already sent.
     */
    public void setInfo(VTDictionary valueObject) {
        copyFromDictionary(valueObject);
        status = STATUS_SENT;
        if (valueObject.hasObject("status"))
            status = valueObject.objectForKeyAsInt("status");
    }

    public void setMsgID(String msgID) {
        setValueString(msgID, "message_id");
    }

    public String getMsgID() {
        return objectForKeyAsString("message_id");
    }

    public void setSenderID(String senderID) {
        setValueString(senderID, "sender_id");
    }

    public String getSenderID() {
        return objectForKeyAsString("sender_id");
    }

    /**
     * Returns the localized "you" string for the current account, the cached account's username
     * for others, or "" when the account is not in VTAccountManager.
     */
    public String senderName() {
        long sid = getSenderIDLong();
        if (sid == Global.getMe().Account.getID()) {
            return MainApplication.getInstance().getString(R.string.you);
        }
        VTAccount user = VTAccountManager.getAccountById(sid);
        if (user != null) {
            return user.Username;
        } else {
            return "";
        }
    }

    /**
     * The sender id is stored as a string, so numeric comparisons go through this parse.
     */
    public long getSenderIDLong() {
        return xUtils.stringToLong(objectForKeyAsString("sender_id"));
    }

    public void setTime(double time) {
        setValueDouble(time, "time");
    }

    public double getTime() {
        return objectForKeyAsDouble("time");
    }

    /**
     * Never returns null: a missing "txt_data" entry yields "".
     */
    public String getMessage() {
        String ms = objectForKey("txt_data");
        if (ms == null)
            return "";
        return ms;
    }

    public void setMessage(String message) {
        setValue(message, "txt_data");
    }

    public void setType(int type) {
        setValueInt(type, "type");
    }

    public int getType() {
        return objectForKeyAsInt("type");
    }

    public void setChatType(int type) {
        setValueInt(type, "conversation_type");
    }

    public int getChatType() {
        return objectForKeyAsInt("conversation_type");
    }

    public String getParticipantID() {
        return objectForKey("participant_id");
    }

    public void setParticipantID(String participantID) {
        setValue(participantID, "participant_id");
    }

    public void setEnableChat(int enable) {
        setValueInt(enable, "enable_user_chat");
    }

    /**
     * Any nonzero stored value counts as enabled; a missing key reads as disabled only if
     * objectForKeyAsInt yields 0 for it.
     */
    public boolean isEnableChat() {
        int v = objectForKeyAsInt("enable_user_chat");
        return v != 0;
    }

    public double getCreatedDate() {
        return objectForKeyAsDouble("created_date");
    }

    public void setCreatedDate(Object timestamp) {
        setValueDouble(FBUtilities.getDoubleFromObject(timestamp), "created_date");
    }

    public double getUpdateDate() {
        return objectForKeyAsDouble("updated_date");
    }

    public void setUpdateDate(Object timestamp) {
        setValueDouble(FBUtilities.getDoubleFromObject(timestamp), "updated_date");
    }

    public void setMyMessageIsHidden(int isBlock) {
        setValueInt(isBlock, "my_message_hidden");
    }

    /**
     * Only the exact value 1 counts as hidden; a stored 2, for example, returns false.
     */
    public boolean isMyMessageHidden() {
        return objectForKeyAsInt("my_message_hidden") == 1;
    }

    public void setUserMessageIsHidden(int isBlock) {
        setValueInt(isBlock, "user_message_hidden");
    }

    public boolean isUserMessageIsHidden() {
        return objectForKeyAsInt("user_message_hidden") == 1;
    }

    /**
     * The current user's own message is hidden only by their own flag, while another user's
     * message is hidden if either side's flag is set.
     */
    public boolean isHidden() {
        if (isMe()) {
            return isMyMessageHidden();
        } else {
            return isUserMessageIsHidden() || isMyMessageHidden();
        }
    }

    public void setSubtype(int subtype) {
        setValueInt(subtype, "sub_type");
    }

    public int getSubtype() {
        return objectForKeyAsInt("sub_type");
    }

    /**
     * Compares against VTFirebaseService's id, whereas senderName compares against Global.getMe().
     */
    public boolean isMe() {
        long id = getSenderIDLong();
        return id == VTFirebaseService.getInstance().getMyIDAsInt();
    }

    /**
     * Returns null when no conversation id is set; for private chats (type 0) it builds the other
     * user's participant id, and for other chat types the conversation id itself is returned.
     */
    public String participantID() {
        if (xUtils.isNullString(conversationID))
            return null;

        // private chat: conversation id is "<id1>_<id2>"
        if (getChatType() == 0) {
            // Example: conversationID "12_34" with my account id 12 gives id2 = 34, which is
            // passed to ChatObject.participantID(34, 0); if neither id is mine, id1 is used.
            String[] users = conversationID.split("[_]");
            if (users.length == 2) {
                long id1 = xUtils.stringToLong(users[0]);
                long id2 = xUtils.stringToLong(users[1]);
                long userID = id1 == Global.getMe().Account.getID() ? id2 : id1;
                return ChatObject.participantID(userID, getChatType());
            } else {
                // Any private conversation id that does not split into exactly two parts yields
                // "".
                return "";
            }
        }

        return conversationID;
    }

    /**
     * Writes the status field into the dictionary before serializing, so a status set by plain
     * field assignment is persisted too; this mutates the message.
     */
    @Override
    public String toJSON() {
        setValueInt(status, "status");
        return toString();
    }

    /**
     * Preview text: record and photo messages show fixed labels instead of their JSON media
     * payload.
     */
    public String getMessageStr() {
        String mess = getMessage();
        if (this.getType() == TYPE_RECORD) {
            mess = "Record";
        } else if (this.getType() == TYPE_PHOTO) {
            mess = "Photo";
        }
        return mess;
    }

    /**
     * Lazily built cache of media entries parsed from the message text; null means not yet parsed.
     */
    public Vector<VTDictionary> messageMedias;

    /**
     * Parses only once per cached list: text not starting with '[' gives an empty list, and empty
     * text throws inside the try and also leaves an empty list. A parse error partway keeps the
     * entries added before it. To re-parse after the text changes, set messageMedias to null
     * first, as setMediaPhoto does.
     */
    private void prepareMessageMedia() {
        String str = getMessage();

        if (messageMedias == null) {
            messageMedias = new Vector<>();

            try {
                if (str.charAt(0) == '[') {
                    JSONArray list = new JSONArray(str);
                    for (int i = 0; i < list.length(); i++) {
                        String content = list.get(i).toString();
                        VTDictionary d = new VTDictionary(content);
                        messageMedias.add(d);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (messageMedias == null) {
            messageMedias = new Vector<>();
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when index is not below getMediaCount().
     */
    public String getMediaUrl(int index) {
        prepareMessageMedia();
        VTDictionary d = messageMedias.get(index);
        return d.objectForKey("file_url");
    }

    public String getMediaThumb(int index) {
        prepareMessageMedia();
        VTDictionary d = messageMedias.get(index);
        return d.objectForKey("thumb");
    }

    /**
     * Does not parse by itself, so messageMedias must already be filled by another media method.
     * size needs at least two slots and is left unchanged when the entry has no "frame_size".
     */
    public void getPhotoInfo(int index, int[] size) {
        VTDictionary d = messageMedias.get(index);
        VTDictionary sizeD = d.objectForKeyAsDictionary("frame_size");
        if (sizeD != null) {
            size[0] = sizeD.objectForKeyAsInt("f_width");
            size[1] = sizeD.objectForKeyAsInt("f_height");
        }
    }

    public int getMediaDuration(int index) {
        prepareMessageMedia();
        VTDictionary d = messageMedias.get(index);
        return d.objectForKeyAsInt("duration");
    }

    public int getMediaCount() {
        if (messageMedias == null) {
            prepareMessageMedia();
            if (messageMedias == null) {
                return 0;
            }
        }
        return messageMedias.size();
    }

    /**
     * Stores a one-entry JSON array as the message text, using the same URL for both file and
     * thumbnail with zero duration, then rebuilds the media cache so getters see the new photo at
     * index 0.
     */
    public void setMediaPhoto(String url, int w, int h) {
        setType(Message.TYPE_PHOTO);
        VTDictionary d = new VTDictionary();
        d.setValue(url, "file_url");
        VTDictionary sDict = new VTDictionary();
        sDict.setValueInt(w, "f_width");
        sDict.setValueInt(h, "f_height");
        d.setValue(url, "thumb");
        d.setValue(sDict, "frame_size");
        d.setValueInt(0, "duration");

        JSONArray arr = new JSONArray();
        arr.put(d);

        setMessage(arr.toString());
        messageMedias = null;
        prepareMessageMedia();
    }

    /**
     * Normal messages need non-empty text; every other type needs a non-empty message id.
     */
    @Override
    public boolean isValid() {
        if (getType() == Message.TYPE_NORMAL) {
            return !xUtils.isNullString(getMessage());
        } else {
            return !(xUtils.isNullString(getMsgID()));
        }
    }

    /**
     * Keeps the dictionary key and the field in step, unlike assigning status directly.
     */
    public void setStatus(int status) {
        setValueInt(status, "status");
        this.status = status;
    }
}
