/*
 * Robolectric tests for the live room over RTMP and for chat through Firebase, run against a room
 * server started once for the class. Each test first calls signIn, which rewrites the global
 * account and device token and builds a fresh activity. The connect helper opens a room on that
 * activity, and its callbacks append tagged strings to the shared events list. Tests then block in
 * await, which polls a condition while draining the main looper, until the expected event or reply
 * appears. One test closes the static server and starts a new one, so the class teardown closes
 * that later instance.
 */
package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import roomserver.RoomServer;
import stubs.server.BackendServer;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;

/**
 * The app's two real-time channels: the live room's commands (VTLiveRoom and VTRtmpConnection
 * over RTMP to the room-server stand-in: handshake, login, joining, a comment pushed to the other
 * member, and the errors the room shows) and chat (the chat classes through the in-process
 * Firebase database: a message written by one user reaches the other's conversation list).
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChannelsTest {
    static RoomServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // connect reads the port back with server.getPort() on every call, so no test hard-codes
        // one.
        server = RoomServer.start(0);
        System.setProperty("livekara.server.port", "0");
        // Set before any Global.init in signIn, so the app's configuration is fetched from the
        // backend server.
        System.setProperty(Global.kConfigUrlSetting, BackendServer.shared().configUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Closes whichever server is current; the refusal test replaces the one started above.
        server.close();
    }

    /**
     * Holds entries such as "a connected", "b error <message>" and "chat 701 true" from every room
     * and sign-in in one test method.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Replaced on each signIn; connect always uses the latest one.
     */
    Activity activity;

    /**
     * Order matters: Global is initialised before its account is edited, and the activity is built
     * last.
     */
    void signIn(long id, String device) {
        Global.getInstance().init(RuntimeEnvironment.getApplication(), success -> { });
        // Reset to 0 so the chat test can wait until the chat clock has really been set again.
        FBUtilities.baseNetworkTime = 0;
        VTAccount me = Global.getMe().Account;
        me.setID(id);
        me.Username = "user" + id;
        me.Email = "user" + id + "@mail.test";
        Global.setDeviceToken(device);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only the connect and error callbacks record anything; the tag tells rooms apart in the
     * shared events list.
     */
    VTLiveRoom connect(final String tag) {
        VTLiveRoom room = new VTLiveRoom();
        room.setLiveRoomConnection(this, new VTLiveRoom.ILiveRoomConnection() {
            public void liveRoomDidConnected() {
                events.add(tag + " connected");
            }

            public void liveRoomDidReconnected() {
            }

            public void liveRoomDidDisconnectWithError(String msgError) {
                events.add(tag + " error " + msgError);
            }

            public void liveRoomDidJoinedSuccess() {
            }

            public void liveRoomDidRemoved(VTRoom r, VTDictionary data) {
            }

            public void didReceiveCommand(String command, VTDictionary params) {
            }
        });
        // The path ends in room_7, matching the VTRoom with ID 7 that the first test joins.
        room.connect(activity, "rtmp://127.0.0.1:" + server.getPort() + "/live/room_7");
        return room;
    }

    /**
     * Returns at once if the condition already holds. Otherwise each round advances the main
     * looper by 20 ms and sleeps 20 ms of real time, so posted callbacks and network threads both
     * progress; about 30 s of wall time fails the test.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void handshakeAndLoginConnectTheRoomAndACommentReachesTheOtherMember() throws Exception {
        signIn(501, "device-a");
        VTLiveRoom singer = connect("a");
        await(() -> events.contains("a connected"));
        assertTrue(singer.isConnected());

        VTRoom room = new VTRoom();
        room.setID(7);
        room.setUser(Global.getMe().Account);
        final List<String> replies = new ArrayList<>();
        // The reply is recorded as "a " plus the error, so "a null" means the join succeeded with
        // no error.
        singer.joinRoom(room, false, (error, data) -> replies.add("a " + error));
        await(() -> replies.contains("a null"));

        final List<String> comments = new ArrayList<>();
        // Registered before the second member joins, so the comment pushed later reaches this
        // listener.
        singer.setiLiveRoomComment(this, new VTLiveRoom.ILiveRoomComment() {
            public void didReceiveComment(VTLiveRoom r, VTDictionary data) {
                comments.add(data.objectForKeyAsString("txt_data"));
            }

            public void didReceiveGift(VTLiveRoom r, VTDictionary data) {
            }

            public void didReceiveSpecialGift(VTLiveRoom r, VTDictionary data) {
            }
        });

        signIn(502, "device-b");
        VTLiveRoom listener = connect("b");
        await(() -> events.contains("b connected"));
        listener.joinRoom(room, false, (error, data) -> replies.add("b " + error));
        await(() -> replies.contains("b null"));
        listener.sendComment("hello room", 0, (error, data) -> replies.add("sent " + error));
        // Needs both the singer's pushed "txt_data" and the sender's own "sent null"
        // acknowledgement.
        await(() -> comments.contains("hello room") && replies.contains("sent null"));
        singer.destroy();
        listener.destroy();
    }

    @Test
    public void aSecondDeviceOfTheSameAccountIsRefusedAndAMissingServerIsReported() throws Exception {
        signIn(601, "device-a");
        VTLiveRoom first = connect("a");
        await(() -> events.contains("a connected"));

        // The account stays 601 and only the device token changes, so the second login comes from
        // a second device of the same account.
        Global.setDeviceToken("device-b");
        VTLiveRoom second = connect("b");
        String otherLogin = activity.getString(R.string.room_error_other_login);
        await(() -> events.contains("b error " + otherLogin));
        // The refusal goes to the newcomer; the first device stays connected.
        assertTrue(first.isConnected());

        // With the server closed, a new connection must report err_cannot_connect_server rather
        // than connect.
        server.close();
        VTLiveRoom third = connect("c");
        await(() -> events.contains("c error " + activity.getString(R.string.err_cannot_connect_server)));
        assertFalse(third.isConnected());
        // A new server is started for later tests and the class teardown; connect picks up its
        // port.
        server = RoomServer.start(0);
        first.destroy();
        second.destroy();
    }

    /**
     * Returns the first message with exactly this text, or null; each call rescans the whole list.
     */
    static Message sent(ChatUser chat, String text) {
        for (Message m : chat.messageManager().getMessages()) {
            if (text.equals(m.getMessage())) return m;
        }
        return null;
    }

    void signInChat(long id) throws Exception {
        signIn(id, "device-" + id);
        VTFirebaseService.initFirebaseService(activity);
        VTFirebaseService.signinFirebase(success -> events.add("chat " + id + " " + success));
        // Waits for the success callback and for the service itself to report being signed in.
        await(() -> events.contains("chat " + id + " true") && VTFirebaseService.isSignedIn());
    }

    /** An account's online state asked for while the chat is not yet signed in comes once it is. */
    @Test
    public void anOnlineStateAskedBeforeTheChatSignsInComesOnceItHas() throws Exception {
        signIn(801, "device-801");
        VTFirebaseService.initFirebaseService(activity);
        // Asked before signinFirebase is called; the answer must still arrive once sign-in
        // finishes.
        Global.getMe().Account.refreshUserState(account -> events.add("online " + account.isOnline));
        VTFirebaseService.signinFirebase(success -> events.add("chat " + success));
        await(() -> events.contains("online true"));
        VTFirebaseService.cleanup();
    }

    @Test
    public void aChatMessageWrittenByOneUserReachesTheOthersConversationList() throws Exception {
        signInChat(701);
        Peer peer = new Peer();
        peer.userId = 702;
        ChatUser chat = new ChatUser(peer);
        chat.startConversation();
        chat.listenForIncommingMessage();
        chat.sendTextMessage("hi there");
        // A message first appears locally and counts only once its status reaches STATUS_SENT.
        await(() -> sent(chat, "hi there") != null && sent(chat, "hi there").status == Message.STATUS_SENT);
        await(() -> FBUtilities.baseNetworkTime > 0); // the chat's clock, from the backend stand-in's NTP
        // Ends 701's chat session before the same process signs in as 702.
        VTFirebaseService.cleanup();

        signInChat(702);
        // The recents list is keyed by the sender's ID as a string.
        await(() -> VTFirebaseService.getInstance().getChatRecents().getRecentByParticipant("701", false) != null);
        Peer from = VTFirebaseService.getInstance().getChatRecents().getRecentByParticipant("701", false);
        assertEquals("hi there", from.lastMessage.getMessage());
        assertTrue(from.hasNewChat);

        // Opening the conversation from the recents entry loads its history, in which the
        // message's sender is 701.
        ChatUser reply = new ChatUser(from);
        reply.startConversation();
        await(() -> sent(reply, "hi there") != null);
        assertEquals("701", sent(reply, "hi there").getSenderID());
        // 701's session was cleaned up before 702 signed in, and the peer is expected to read as
        // offline.
        assertFalse(from.isOnline());
        VTFirebaseService.cleanup();
    }
}
