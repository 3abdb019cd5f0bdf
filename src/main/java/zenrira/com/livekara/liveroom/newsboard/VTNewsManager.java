/*
 * Holds one room's news messages and board information in memory and saves them to a file in the
 * app folder named after the room. Incoming dictionaries are wrapped as VTNews, checked with
 * isValid and matched by MessageID, so a repeated delivery updates the existing entry instead of
 * adding a copy. A hasNewMessage flag tracks unread state until setAllRead clears it.
 */
package zenrira.com.livekara.liveroom.newsboard;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTNewsManager {
    ArrayList<VTNews> messages = new ArrayList<VTNews>();
    VTDictionary roomInfo = new VTDictionary();
    /**
     * Starts true; load replaces it with the saved flag when a file exists.
     */
    boolean hasNewMessage = true;

    VTRoom room;

    public VTNewsManager(VTRoom room) {
        this.room = room;
        // The last saved state is restored before any network data arrives.
        load();
    }

    public void setRoomInfo(VTDictionary info) {
        // Merges keys into the existing dictionary, so callers already holding getRoomInfo see the
        // change.
        roomInfo.copyFromDictionary(info);

        // save
        save();
    }

    String filepath() {
        // e.g. room 42 gives the file name "news42".
        return String.format("news%d", this.room.getID());
    }
    public void load() {
        VTDictionary localNews = VTDictionary.loadDictFromFile(Global.mAppFolder, filepath());
        // The list is reset even when no file exists, e.g. on a first visit.
        messages = new ArrayList<VTNews>();
        if (localNews != null) {
            roomInfo = localNews.objectForKeyAsDictionary("roominfo");
            ArrayList<VTDictionary> arrMsgs = localNews.objectForKeyAsArray("messages");
            hasNewMessage = localNews.objectForKeyAsBoolean("newmessage");
            if (arrMsgs != null) {
                for (VTDictionary msgInfo: arrMsgs) {
                    VTNews msg = new VTNews();
                    // Saved messages pass through setInfo again, which refreshes the account
                    // cache, but they are not checked with isValid here.
                    msg.setInfo(msgInfo);
                    messages.add(msg);
                }
            }
        }

        // Covers both a missing file and a file without "roominfo"; the cover key is preset to an
        // empty string.
        if (roomInfo == null) {
            roomInfo = new VTDictionary();
            roomInfo.setValueString("", VTFirebaseNB.kNewsBoardInformationCover);
        }
    }

    /**
     * Rewrites the whole file, so changes to the message list reach disk only when this runs.
     */
    public void save() {
        VTDictionary news = new VTDictionary();
        news.setValue(roomInfo, "roominfo");
        news.setValue(messages, "messages");
        news.setValueBool(hasNewMessage, "newmessage");
        news.saveToFile(Global.mAppFolder, filepath());
    }

    public VTDictionary getRoomInfo() {
        return roomInfo;
    }
    public ArrayList<VTNews> getMessages() {
        // Returns the list object itself, so callers see later changes.
        return messages;
    }
    public VTNews getNewsWithID(String newsid) {
        // Linear scan that returns the first message whose MessageID matches.
        for (VTNews msg : messages) {
            if (msg.MessageID().compareTo(newsid) == 0) {
                return msg;
            }
        }

        return null;
    }
    /**
     * Returns true only for a new valid message; a known ID is merged in place and returns false
     * without setting hasNewMessage.
     */
    public boolean addMessage(VTDictionary info) {
        VTNews msg = new VTNews();
        msg.setInfo(info);
        if (msg.isValid()) {
            VTNews msgExisted = getNewsWithID(msg.MessageID());
            if (msgExisted == null) {
                messages.add(msg);
                hasNewMessage = true;
                return true;
            }
            else {
                msgExisted.setInfo(msg);
            }
        }

        return false;
    }
    /**
     * The snapshot must itself pass isValid, i.e. carry a sender with ID above zero, before it is
     * looked up by ID.
     */
    void removeMessage(VTDictionary info) {
        VTNews msg = new VTNews();
        msg.setInfo(info);
        if (msg.isValid()) {
            VTNews msgExisted = getNewsWithID(msg.MessageID());
            if (msgExisted != null) {
                messages.remove(msgExisted);
            }
        }
    }
    /**
     * Unknown IDs are ignored, so a change never adds a message.
     */
    void changeMessage(VTDictionary info) {
        VTNews msg = new VTNews();
        msg.setInfo(info);
        if (msg.isValid()) {
            VTNews msgExisted = getNewsWithID(msg.MessageID());
            if (msgExisted != null) {
                msgExisted.setInfo(msg);
            }
        }
    }
    public void setAllRead() {
        hasNewMessage = false;
    }
    public boolean hasUnreadMessage() {
        return hasNewMessage;
    }
}
