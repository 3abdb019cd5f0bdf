/*
 * Represents one chat partner or group in the conversation list, with profile data, the last
 * message and new-chat flags. save writes format 5 and load reads formats 7, 2 and 5, so the
 * version 5 branch must match save field for field; any other version leaves fields untouched.
 * Conversation and participant ids are derived from userId and chatType through ChatObject, and
 * setIsOnline pushes online state into the cached account as well.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;

public class Peer {
    public long userId;
    public String username;
    public String avatar;
    public int avatarVersion;
    public boolean isNew;
    public boolean isInConversation;
    public byte chatType;
    public Message lastMessage;
    public boolean hasNewChat;
    public double newChatTime;
    public boolean isChatEnable;
    /**
     * Neither isBadPeer, the online flag nor isNotificationOn is written by save, so they reset to
     * their defaults after load.
     */
    public boolean isBadPeer = false; //not save
    private boolean _isOnline = false;
    public boolean isNotificationOn = true;

    /**
     * Field order here must stay identical to the v == 5 branch of load.
     */
    public void save(xDataOutput exp) {
        exp.writeInt(5);
        exp.writeLongS(userId);
        exp.writeByte(chatType);
        exp.writeUTF(username);
        exp.writeUTF(avatar);
        exp.writeInt(avatarVersion);
        exp.writeBoolean(isNew);

        if (lastMessage != null) {
            // A missing last message is stored as an empty string; toJSON also writes the
            // message's status field into it.
            exp.writeUTF(lastMessage.toJSON());
        } else {
            exp.writeUTF("");
        }

        exp.writeBoolean(hasNewChat);
        exp.writeDouble(newChatTime);
        exp.writeBoolean(isChatEnable);
    }

    /**
     * The leading int selects the layout; an unknown version reads nothing further and leaves the
     * stream past that int.
     */
    public void load(xDataInput exp) {
        int v = exp.readInt();
        if (v == 7) {
            userId = exp.readLongS();
            username = exp.readUTF();
            avatar = exp.readUTF();
            avatarVersion = exp.readInt();
            isNew = exp.readBoolean();

            // Values read and discarded here keep the stream aligned for the fields that follow.
            exp.readDouble();

            // Format 7 stores the last message as fixed binary fields; a message saved while
            // sending is restored as a send error.
            boolean haslm = exp.readBoolean();
            if (haslm) {
                lastMessage = new Message();
                lastMessage.setMsgID(exp.readUTF());
                lastMessage.status = exp.readInt();
                if (lastMessage.status == Message.STATUS_SENDING)
                    lastMessage.status = Message.STATUS_SEND_ERROR;

                lastMessage.setType(exp.readInt());
                lastMessage.setSenderID("" + exp.readInt());
                lastMessage.setMessage(exp.readUTF());
                lastMessage.setTime(exp.readDouble());
                lastMessage.dayOfMonth = exp.readInt();
                lastMessage.isNew = false;
            }

            newChatTime = exp.readDouble();
            hasNewChat = exp.readBoolean();
            // Trailing fields are skipped, chat type is forced to 0 (private), and isChatEnable is
            // not read, so it keeps its current value.
            exp.readDouble();
            exp.readInt();

            //old version
            chatType = Message.TYPE_NORMAL;
        } else if (v == 2) {
            userId = exp.readLongS();
            username = exp.readUTF();
            avatar = exp.readUTF();
            avatarVersion = exp.readInt();
            isNew = exp.readBoolean();

            // Format 2 keeps only the last message's text and time, so it is rebuilt as a normal
            // message with chat enabled.
            String s = exp.readUTF();
            double time = exp.readDouble();
            boolean hasNewChat = exp.readBoolean();
            double newChatTime = exp.readDouble();

            Message msg = new Message();
            lastMessage = msg;
            lastMessage.setTime(time);
            lastMessage.setMessage(s);
            lastMessage.setType(Message.TYPE_NORMAL);

            this.hasNewChat = hasNewChat;
            this.newChatTime = newChatTime;

            //old version
            chatType = Message.TYPE_NORMAL;
            isChatEnable = true;
        } else if (v == 5) {
            userId = exp.readLongS();
            chatType = exp.readByte();
            username = exp.readUTF();
            avatar = exp.readUTF();
            avatarVersion = exp.readInt();
            isNew = exp.readBoolean();

            String msgStr = exp.readUTF();
            // Format 5 stores the last message as JSON; setInfo defaults its status to sent when
            // the key is absent.
            VTDictionary d = VTDictionary.createDictionary(msgStr);
            lastMessage = new Message();
            lastMessage.setInfo(d);

            hasNewChat = exp.readBoolean();
            newChatTime = exp.readDouble();

            isChatEnable = exp.readBoolean();
        }
    }

    /**
     * The id depends on both userId and chatType, so the same user id yields different
     * conversations for different chat types.
     */
    public String conversationID() {
        return ChatObject.conversationIDPeerID(userId, chatType);
    }

    /**
     * Chat type 0 is a private chat and 1 a group.
     */
    public boolean isPrivateChat(){
        return (this.chatType == 0) ;
    }

    public String participantID() {
        return ChatObject.participantID(userId, chatType);
    }

    public boolean isGroup(){
        return (this.chatType == 1);
    }

    public boolean isOnline(){
        return _isOnline;
    }

    /**
     * Updates the cached account too when it is loaded; otherwise only this peer changes.
     */
    public void setIsOnline(boolean isOnline){
        _isOnline = isOnline;
        VTAccount user = VTAccountManager.getAccountById(userId);
        if(user != null){
            user.isOnline = _isOnline ;
        }
    }


}
