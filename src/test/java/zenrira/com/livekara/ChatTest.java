package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.FBUtilities;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.MessageManager;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentAddMemberToGroup;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentCreateGroupChat;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentGroupMembers;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentGroupchatProperties;
import zenrira.com.livekara.chat_newsboard.chat.group.FragmentPrivatechatProperties;
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen;
import zenrira.com.livekara.chat_newsboard.messengers.MessengerFragment;
import zenrira.com.livekara.chat_newsboard.news_board.LiveKaraNoticeFragment;
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetMemberMore;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;

/** Chat over the Firebase database stand-in, with the backend stand-in for accounts and groups. Native graphics, as the
 *  start runs: a sent photo's scaling decodes the picked file (the whole class, since the app's JNI library loads in one
 *  sandbox per JVM). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	/** Another user of the backend. */
	static VTAccount otherUser(MainHomeActivity home, String name) throws Exception {
		Object[] reply = Device.await(listener -> VTDBService.signUp(home, StartTest.newAccount(name), listener));
		VTAccount account = new VTAccount();
		account.setInfo((VTDictionary) reply[1]);
		return account;
	}

	/** Opens the chat with the account from home, as a profile's chat button does. */
	static ActivityChatConversation chatWith(MainHomeActivity home, VTAccount peer) throws Exception {
		HomeFeedsTest.until(VTFirebaseService::isSignedIn);
		VTFirebaseService.chatWith(peer, home);
		Intent open = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(ActivityChatConversation.class, open);
		return (ActivityChatConversation) Device.launch(open);
	}

	static void send(ActivityChatConversation chat, String text) throws Exception {
		((EditText) chat.findViewById(R.id.tvChatEdit)).setText(text);
		chat.findViewById(R.id.buttonSend).performClick();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(chat.getWindow().getDecorView()).contains(text));
	}

	/** A text sent from the chat screen is stored in the conversation; the peer's reply shows. A
	 *  photo from the gallery is scaled, uploaded and sent: the peer's app loads it from the message, and the chat shows it. */
	@Test
	public void chatSendsAndReceivesText() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount peer = otherUser(home, "peer");
		ActivityChatConversation chat = chatWith(home, peer);
		send(chat, "hello there");
		ChatObject conversation = ((ViewChatScreen) chat.findViewById(R.id.viewChatScreen)).getChatUser();
		Message sent = conversation.messageManager().getLastestMessage();
		assertEquals("hello there", sent.getMessage());
		assertEquals(Message.STATUS_SENT, sent.status); // the database took the write

		// the peer's app writes its reply the same way into the same conversation
		Message reply = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), "hi back", Message.TYPE_NORMAL, (int) peer.getID());
		DatabaseReference ref = conversation.conversationRef().push();
		reply.setMsgID(ref.getKey());
		ref.setValue(reply.getHashMap2(), reply.getTime(), null);
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(chat.getWindow().getDecorView()).contains("hi back"));

		chat.findViewById(R.id.buttonSendImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ln_choose_library).performClick();
		StartTest.pickFromGallery(chat, 2000, 1500);
		HomeFeedsTest.until(() -> {
			Message photo = conversation.messageManager().getLastestMessage();
			return photo.getMediaCount() == 1 && photo.getMediaUrl(0).startsWith("http") && photo.status == Message.STATUS_SENT;
		});
		try (InputStream in = new URL(conversation.messageManager().getLastestMessage().getMediaUrl(0)).openStream()) {
			Bitmap shown = BitmapFactory.decodeStream(in);
			assertEquals("scaled to 1024 px at most", 1024, shown.getWidth());
			assertEquals(768, shown.getHeight());
		}
		// the chat shows the photo: its row loads the thumbnail
		HomeFeedsTest.until(() -> {
			View thumb = chat.findViewById(R.id.imgFThumbnailrecord);
			return thumb != null && thumb.isShown() && thumb.getWidth() > 0 && ((android.widget.ImageView) thumb).getDrawable() != null;
		});
	}

	/** A recorded-audio message from the peer's app does not break the chat: the peer's next text still shows, and
	 * that reply, arriving while the chat is open, becomes the conversation's last message in the recents. */
	@Test
	public void chatShowsTextAfterARecordedAudioMessage() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount peer = otherUser(home, "singer");
		ActivityChatConversation chat = chatWith(home, peer);
		send(chat, "sing for me");
		ChatObject conversation = ((ViewChatScreen) chat.findViewById(R.id.viewChatScreen)).getChatUser();
		for (int type : new int[] { Message.TYPE_RECORD, Message.TYPE_NORMAL }) {
			Message message = MessageManager.createMesage(FBUtilities.getTimeAsDouble(), type == Message.TYPE_RECORD ? "my song" : "after the song", type, (int) peer.getID());
			DatabaseReference ref = conversation.conversationRef().push();
			message.setMsgID(ref.getKey());
			ref.setValue(message.getHashMap2(), message.getTime(), null);
		}
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(chat.getWindow().getDecorView()).contains("after the song"));
		Peer recent = VTFirebaseService.getInstance().getChatRecents().getRecentByParticipant("" + peer.getID(), false);
		assertEquals("after the song", recent.lastMessage.getMessage());
	}

	/** The messenger tab lists the conversation, and its notice row opens the app's notices. */
	@Test
	public void messengerListsConversationsAndNotices() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount peer = otherUser(home, "friend");
		send(chatWith(home, peer), "see you");
		home.findViewById(R.id.btn_messenger).performClick();
		Device.idle();
		View messenger = HomeFeedsTest.find(home, MessengerFragment.class).getView();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(messenger).contains(peer.Username));
		ListView recents = messenger.findViewById(R.id.chat_recent_listview);
		recents.getChildAt(0).performClick();
		Device.idle();
		View notices = HomeFeedsTest.find(home, LiveKaraNoticeFragment.class).getView();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(notices).contains("Getting started"));
	}

	/** A group made from a followed user opens as a group conversation; its members screen lists
	 *  both members and, on its second page, the creator as moderator. Renaming the group and removing the member
	 *  post notices that say the new name and who removed whom. */
	@Test
	public void groupChatCreatedWithAFollowedUser() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount peer = RecordsTest.followed(home, "member");
		HomeFeedsTest.until(VTFirebaseService::isSignedIn);
		Intent open = groupCreated(home, peer, "Duet club");
		StartTest.assertStarted(ActivityChatConversation.class, open);
		ActivityChatConversation groupChat = (ActivityChatConversation) Device.launch(open);
		View group = groupChat.getWindow().getDecorView();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(group).contains("Duet club"));

		HomeFeedsTest.until(() -> groupChat.findViewById(R.id.imgDone).hasOnClickListeners());
		groupChat.findViewById(R.id.imgDone).performClick();
		Device.idle();
		View properties = HomeFeedsTest.find(groupChat, FragmentGroupchatProperties.class).getView();
		((EditText) properties.findViewById(R.id.tvGroupTitleEdit)).setText("Duet club two");
		properties.findViewById(R.id.buttonModify).performClick();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(group).contains("The group was renamed to Duet club two"));
		properties.findViewById(R.id.vViewAddMember).performClick();
		Device.idle();
		View members = HomeFeedsTest.find(groupChat, FragmentGroupMembers.class).getView();
		String me = zenrira.com.livekara.app.global.Global.getMe().Account.Username;
		HomeFeedsTest.until(() -> names(members.findViewById(R.id.listMembers)).containsAll(Arrays.asList(me, peer.Username)));
		HomeFeedsTest.until(() -> names(members.findViewById(R.id.listModerates)).contains(me));
		assertFalse(names(members.findViewById(R.id.listModerates)).contains(peer.Username));
		// the creator removes the member: the group's notice names who removed whom
		Device.tap(((ListView) members.findViewById(R.id.listMembers)).getChildAt(1).findViewById(R.id.imgMore)); // the admin is listed first
		Device.idle();
		Device.tap(HomeFeedsTest.find(groupChat, ActionSheetMemberMore.class).getView().findViewById(R.id.removeFromGroup));
		Device.idle();
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(group).contains("You removed " + peer.Username + " from the group"));
	}

	/** A chat's information screen, and a group's information, members and add-member screens over its chat, turned
	 *  (recreated): having no conversation they close, and the chat shows again. */
	@Test
	public void chatScreensOverTheConversationCloseWhenTurned() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount peer = RecordsTest.followed(home, "turner");
		HomeFeedsTest.until(VTFirebaseService::isSignedIn);
		VTFirebaseService.chatWith(peer, home);
		ActivityController<ActivityChatConversation> chat = Robolectric.buildActivity(ActivityChatConversation.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		chat.get().findViewById(R.id.imgDone).performClick();
		Device.idle();
		assertNotNull(HomeFeedsTest.find(chat.get(), FragmentPrivatechatProperties.class));
		chat.recreate();
		Device.idle();
		assertNull(HomeFeedsTest.find(chat.get(), FragmentPrivatechatProperties.class));
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(chat.get().getWindow().getDecorView()).contains(peer.Username));

		ActivityController<ActivityChatConversation> group = Robolectric.buildActivity(ActivityChatConversation.class, groupCreated(home, peer, "Turned club")).setup();
		HomeFeedsTest.until(() -> group.get().findViewById(R.id.imgDone).hasOnClickListeners());
		group.get().findViewById(R.id.imgDone).performClick();
		Device.idle();
		HomeFeedsTest.find(group.get(), FragmentGroupchatProperties.class).getView().findViewById(R.id.vViewAddMember).performClick();
		Device.idle();
		HomeFeedsTest.find(group.get(), FragmentGroupMembers.class).getView().findViewById(R.id.imgShare).performClick();
		Device.idle();
		assertNotNull(HomeFeedsTest.find(group.get(), FragmentAddMemberToGroup.class));
		group.recreate();
		Device.idle();
		assertEquals(0, group.get().getSupportFragmentManager().getBackStackEntryCount());
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(group.get().getWindow().getDecorView()).contains("Turned club"));
	}

	/** Creates, from the messenger, a group with the followed peer under the title; the conversation it opens. */
	static Intent groupCreated(MainHomeActivity home, VTAccount peer, String title) throws Exception {
		home.findViewById(R.id.btn_messenger).performClick();
		Device.idle();
		HomeFeedsTest.find(home, MessengerFragment.class).getView().findViewById(R.id.imgChatAddGroup).performClick();
		Device.idle();
		View create = HomeFeedsTest.find(home, FragmentCreateGroupChat.class).getView();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(create).contains(peer.Username));
		((View) HomeFeedsTest.findText(create, peer.Username).getParent()).findViewById(R.id.btn_choose).performClick();
		((EditText) create.findViewById(R.id.edtTitle)).setText(title);
		create.findViewById(R.id.btnCreate).performClick();
		return Device.awaitStarted(StartTest.WAIT_MS);
	}

	/** The shown texts under view, as a name reads without the space a name row puts after it. */
	static List<String> names(View view) {
		return HomeFeedsTest.texts(view).stream().map(String::trim).collect(Collectors.toList());
	}
}
