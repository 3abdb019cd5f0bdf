/*
 * Keeps the signed-in user's list of recent chat peers in memory and in a per-user file under the
 * app folder. The constructor creates the folder and loads the file; saveRecents writes it back as
 * format 6, a count followed by each peer. Of the mutators, only removeRecent saves by itself, so
 * other changes persist only when saveRecents is called. Peers are matched by user id and chat
 * type or by participant id, and new or moved peers go to the front.
 */
package zenrira.com.livekara.chat_newsboard.chat.firebase;

import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;

public class ChatRecents {
    long userId;
    Vector<Peer> recents;

    public ChatRecents(long userId) {
        this.userId = userId;
        recents = new Vector<Peer>();
        xFileManager.createAllDirs(getRecentFolder());
        loadRecents();
    }

    public Vector<Peer> getRecents() {
        return recents;
    }

    /**
     * For userId 42 the folder is "<mAppFolder>/42" and the file "recents_42.dat".
     */
    String getRecentFolder() {
        return Global.mAppFolder + "/" + userId;
    }

    String getRecentFile() {
        return "recents_" + userId + ".dat";
    }

    /**
     * Format 5 loads every peer; format 6 skips id 0 and repeats of the same id and chat type; any
     * other format loads nothing. Any exception deletes the file, while peers read before it stay
     * in the list.
     */
    void loadRecents() {
        try {
            xDataInput input = xFileManager.readFile(getRecentFolder(), getRecentFile());
            if (input != null) {
                int version = input.readInt();
                if (version == 5) {
                    int count = input.readInt();
                    for (int i = 0; i < count; i++) {
                        Peer peer = new Peer();
                        peer.load(input);
                        peer.setIsOnline(false);
                        recents.add(peer);
                    }
                } else if (version == 6) {
                    int count = input.readInt();
                    for (int i = 0; i < count; i++) {
                        Peer peer = new Peer();
                        peer.load(input);
                        if (peer.userId != 0) {
                            peer.setIsOnline(false);

                            boolean exist = false;
                            for (Peer oldPeer : recents) {
                                if (oldPeer.userId == peer.userId && oldPeer.chatType == peer.chatType) {
                                    exist = true;
                                }
                            }
                            if (!exist) {
                                recents.add(peer);
                            }
                        }
                    }

                }
            }
        } catch (Throwable e) {
            xFileManager.removeFile(getRecentFolder(), getRecentFile());
        }
    }

    public void saveRecents() {
        int count = recents.size();
        xDataOutput output = new xDataOutput(10240);
        output.writeInt(6);
        output.writeInt(count);
        for (int i = 0; i < count; i++) {
            Peer peer = recents.elementAt(i);
            peer.save(output);
        }
        xFileManager.saveFile(output, getRecentFolder(), getRecentFile());
    }

    public void removeRecent(String participantID) {
        // Matches by conversation id ignoring case; the break is needed because the list is
        // changed during iteration, and only the first match goes.
        for (Peer peer : recents) {
            if (peer.conversationID().equalsIgnoreCase(participantID)) {
                recents.remove(peer);
                saveRecents();
                break;
            }
        }
    }

    /**
     * With autoAdd and no match, getRecentByParticipant creates a Peer with id 0 that addRecent
     * rejects, so it is not listed; its id and type are filled here and the second addRecent puts
     * it at the front.
     */
    public Peer getRecent(long userId, int chatType, boolean autoAdd) {
        String participantID = ChatObject.participantID(userId, chatType);
        Peer returnPeer = getRecentByParticipant(participantID, autoAdd);
        if (returnPeer != null) {
            if (returnPeer.userId == 0) {
                returnPeer.userId = userId;
                returnPeer.chatType = (byte) chatType;
                if (autoAdd) {
                    addRecent(returnPeer, true);
                }
            }
        }

        return returnPeer;
    }

    public Peer getRecentByParticipant(String participant,boolean autoAdd){
        Peer returnPeer = null;
        for (Peer peer : recents) {
            if (peer.participantID().equalsIgnoreCase(participant)) {
                returnPeer = peer;
                break;
            }
        }

        if (returnPeer == null && autoAdd) {
            returnPeer = new Peer();
            addRecent(returnPeer, true);
        }

        return returnPeer;
    }

    /**
     * Ignores id 0, the same instance, or a peer with the same id and chat type already in the
     * list.
     */
    public void addRecent(Peer peer2add, boolean first) {
        if (peer2add.userId == 0)
            return;
        for (Peer peer : recents) {
            if (peer2add == peer) {
                return;
            }

            if (peer2add.userId == peer.userId && peer2add.chatType == peer.chatType) {
                return;
            }
        }
        if (first) {
            recents.insertElementAt(peer2add, 0);
        } else {
            recents.add(peer2add);
        }
    }

    public Peer getRecentAt(int index) {
        if (index < 0 || index >= recents.size())
            return null;
        return recents.elementAt(index);
    }

    /**
     * Counts peers, not messages.
     */
    public int getNewChatConversation() {
        int unreadCount = 0;
        for (Peer peer : recents) {
            if(peer.hasNewChat){
                unreadCount += 1;
            }
        }

        return unreadCount;
    }

    /**
     * Matches by user id only, ignoring chat type, and puts the given peer where the found entry
     * was removed; nothing happens when there is no match.
     */
    public void moveToTop(Peer peer) {
        for (Peer rs : recents) {
            if (rs.userId == peer.userId) {
                recents.remove(rs);
                recents.insertElementAt(peer, 0);
                break;
            }
        }
    }
}
