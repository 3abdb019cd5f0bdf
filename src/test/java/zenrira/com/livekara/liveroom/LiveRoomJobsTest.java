package zenrira.com.livekara.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenrira.com.livekara.liveroom.LiveRoomTest.WAIT_MS;
import static zenrira.com.livekara.Device.await;
import static zenrira.com.livekara.liveroom.LiveRoomTest.awaitJoined;
import static zenrira.com.livekara.liveroom.LiveRoomTest.signedInHost;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.net.URL;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.github.faucamp.simplertmp.io.RtmpConnection;
import com.obbebex.livekara.services.MiniRoomService;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import roomserver.RoomServer;
import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.liveroom.cmh.history.ItemCMHHistoryView;
import zenrira.com.livekara.liveroom.cmh.timeslot.TimeSlotAdapter;
import zenrira.com.livekara.liveroom.cmh.timeslot.TimeSlotComponent;
import zenrira.com.livekara.liveroom.newsboard.VTFirebaseNB;
import zenrira.com.livekara.liveroom.pk.ChallengesApprovalFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.liveroom.room.LiveRoomFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomPublisherView;
import zenrira.com.livekara.liveroom.room.LiveRoomPublisherViewPK2;
import zenrira.com.livekara.liveroom.room.LiveRoomWatchView;
import zenrira.com.livekara.liveroom.room.LiveRoomWatchViewPK;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSMessageCMH;
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.MSTimeSlotCMH;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.HttpCacher;

/** The jobs inside a live room, each from the room screen against the backend and live-room server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
	static RoomServer roomServer;

	@BeforeClass
	public static void startServers() throws Exception {
		Device.backend();
		roomServer = RoomServer.start(0);
		System.setProperty("roomserver.port", String.valueOf(roomServer.getPort()));
	}

	@AfterClass
	public static void stopRoomServer() throws Exception {
		roomServer.close();
	}

	static RoomScreen shown;

	/** The user leaves the room as its exit does, so that the next test starts outside any room. */
	@After
	public void leaveRoom() {
		if (shown != null)
			shown.activity.exitActivity();
		shown = null;
		for (int i = 0; i < 10; i++)
			Device.idle();
	}

	/** A comment typed in the room reaches another member; the other member's comment shows in the room. */
	@Test
	public void roomCommentsGoBothWays() throws Exception {
		RoomScreen screen = watchNewRoom("chatter");
		List<VTDictionary> comments = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9101, screen.room, comments);

		screen.view.onClickComment();
		((EditText) screen.activity.findViewById(R.id.edt_comment)).setText("hello everyone");
		screen.view._sendMessage();
		until(() -> has(comments, "hello everyone"));

		asPeer(9101, () -> other.sendComment("welcome", 0, (error, data) -> { }));
		until(() -> Device.visibleText(screen.activity).toString().contains("welcome"));
		assertTrue(Device.visibleText(screen.activity).toString().contains("hello everyone"));
		other.destroy();
	}

	/** A present picked on the Special tab of the room's gift sheet is paid on the backend and goes to the room as a gift. */
	@Test
	public void giftSentInTheRoomIsPaidAndBroadcast() throws Exception {
		RoomScreen screen = watchNewRoom("giver");
		List<VTDictionary> gifts = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9102, screen.room, gifts);
		double before = Global.getMe().Account.Diamonds;
		View sheet = giftSheet(screen);
		// a tap on the Special tab, where it shows, switches the sheet to that tab's presents
		View special = ((com.google.android.material.tabs.TabLayout) sheet.findViewById(R.id.tab_layout)).getTabAt(1).view;
		int[] at = new int[2];
		special.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			screen.activity.getWindow().getDecorView().dispatchTouchEvent(
					MotionEvent.obtain(now, now, action, at[0] + special.getWidth() / 2f, at[1] + special.getHeight() / 2f, 0));
		Device.idle();
		assertEquals(1, ((androidx.viewpager.widget.ViewPager) sheet.findViewById(R.id.send_gift_grid_pager)).getCurrentItem());
		View car = withText(sheet, "Car");
		assertTrue(car.isShown() && car.getHeight() > 0);
		((View) car.getParent().getParent()).performClick();
		assertTrue(sheet.findViewById(R.id.send_gift_send_bt).isShown());
		sheet.findViewById(R.id.send_gift_send_bt).performClick();
		until(() -> Global.getMe().Account.Diamonds < before);
		until(() -> command(gifts, "send_gift") != null);
		assertEquals("Car", command(gifts, "send_gift").objectForKeyAsDictionary("Present").objectForKeyAsString("Name"));
		other.destroy();
	}

	/** The room's gift sheet, opened over the presents the home fetches when it starts. */
	static View giftSheet(RoomScreen screen) throws Exception {
		Global.loadPresents(screen.activity);
		until(() -> !zenrira.com.livekara.model.data.entity.PresentManager.getInstance().Sections.isEmpty());
		screen.view.showSendGiftView();
		until(() -> screen.view.getGiftView() != null);
		Device.idle();
		return screen.view.getGiftView().viewRoot;
	}

	/** In a PK duel a listener picks the challenger, not the singer the gift sheet preselects, and sends: the challenger's side gets the gift's points. */
	@Test
	public void pkGiftGoesToThePickedPlayer() throws Exception {
		RoomScreen screen = watchNewRoom("pkfan");
		assertTrue(screen.view instanceof LiveRoomWatchViewPK);
		VTAccount owner = signedUp(screen.activity, "Pkowner"), challenger = signedUp(screen.activity, "Pkchallenger");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom first = peer(screen.activity, owner.getID(), screen.room, pushed);
		VTLiveRoom second = peer(screen.activity, challenger.getID(), screen.room, Collections.synchronizedList(new ArrayList<>()));
		VTRoomTurn challenge = new VTRoomTurn();
		challenge.Song = new MSSong();
		challenge.Song.setID(1);
		challenge.pains = new LKPKPains();
		challenge.isAutoApprove = true;
		asPeer(owner.getID(), () -> first.registerPK(challenge, (error, data) -> { }));
		until(() -> command(pushed, "turns_updated") != null && command(pushed, "turns_updated").objectForKeyAsArray("Turns_Approved").size() > 0);
		String master = command(pushed, "turns_updated").objectForKeyAsArray("Turns_Approved").get(0).objectForKeyAsString("ID");
		asPeer(challenger.getID(), () -> second.PKPlayer2AcceptsChallenge(master, challenge.Song, null, false, (error, data) -> { }));
		until(() -> Global.getLiveRoom().getPKTurn() != null && Global.getLiveRoom().getPKTurn().acceptedPKs.size() > 0);
		String slave = Global.getLiveRoom().getPKTurn().acceptedPKs.get(0).turnID;
		View sheet = giftSheet(screen);
		sheet.findViewById(R.id.avatar2_frame).performClick();
		sheet.findViewById(R.id.send_gift_send_bt).performClick();
		until(() -> command(pushed, "did_update_pk_points") != null);
		assertEquals(slave, command(pushed, "did_update_pk_points").objectForKeyAsString("Turn_ID"));
		first.destroy();
		second.destroy();
	}

	/** The owner becomes the room's MC by voice: the stream is published and the other members are told it is on air. */
	@Test
	public void ownerBroadcastsAsMc() throws Exception {
		RoomScreen screen = ownRoom("mc");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9103, screen.room, pushed);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		Device.tap(mcSheet(screen).getView().findViewById(R.id.btn_mc_camera_off));
		until(() -> command(pushed, "has_mc_broadcasting") != null);
		VTDictionary onAir = command(pushed, "has_mc_broadcasting");
		assertTrue(onAir.getValueBool("broadcast_state", false));
		assertEquals(Global.getMe().Account.getID(), onAir.objectForKeyAsDictionary("User").objectForKeyAsLong("ID"));
		other.destroy();
	}

	/** In a PK room the owner's More sheet turns the room's sound off, and its MC button opens the MC sheet that ownerBroadcastsAsMc goes on from. */
	@Test
	public void pkRoomOwnerTurnsSoundOffAndOpensMcFromTheMoreSheet() throws Exception {
		RoomScreen screen = ownRoom("pkmc", true);
		assertTrue(screen.view instanceof LiveRoomWatchViewPK);
		more(screen, R.id.btn_sound);
		assertFalse(Global.vars().getValueBool("sound_on", true));
		assertTrue(mcSheet(screen).getView().findViewById(R.id.btn_mc_camera_off).isShown());
	}

	/** The owner, headset plugged, taps More and MC: the MC sheet (voice only or camera). */
	static Fragment mcSheet(RoomScreen screen) {
		screen.activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Device.idle();
		more(screen, R.id.become_mc);
		return screen.fragment().getParentFragmentManager().findFragmentByTag("");
	}

	/**
	 * The owner opens the member list and kicks a member out after confirming: the member is told and leaves the list. A member
	 * the owner saves as moderator is the room's moderator on every member's screen and kicks a member out as one, and the
	 * member list the owner has open then offers the owner no kick; the owner
	 * removes that moderator from the top bar, with a tap on remove while the room's screen message shows under the bar.
	 */
	@Test
	public void ownerKicksAMemberOut() throws Exception {
		RoomScreen screen = ownRoom("boss");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9104, screen.room, pushed);
		until(() -> Global.getLiveRoom().joinedUsers.size() == 1);
		until(() -> Device.visibleText(screen.activity).toString().contains("Peer 9104 entered the room")); // the join notice names who came in

		screen.view.onClickMemberList();
		Device.idle();
		Device.tap(firstWithId(screen.activity.getWindow().getDecorView(), R.id.btn_kickout));
		Device.idle();
		confirm();
		until(() -> command(pushed, "kick_user") != null);
		assertEquals(9104, command(pushed, "kick_user").objectForKeyAsDictionary("User").objectForKeyAsLong("ID"));
		until(() -> Global.getLiveRoom().joinedUsers.isEmpty());
		other.destroy();
		Device.tap(screen.activity.findViewById(R.id.overlay)); // a tap beside the member list closes it
		until(() -> firstWithId(screen.activity.getWindow().getDecorView(), R.id.list_roommate) == null);

		// the owner saves a user found by name as moderator in the room's settings (More, settings, add moderator)
		VTAccount modUser = signedUp(screen.activity, "Modjo");
		long modId = modUser.getID();
		List<VTDictionary> seen = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom member = peer(screen.activity, 9109, screen.room, seen);
		namesModerator(screen, "Modjo");
		until(() -> command(seen, "save_settings") != null); // the server has the moderator before the moderator comes in
		screen.view.onClickMemberList(); // the owner, still the moderator, has the member list open while the moderator comes in
		Device.idle();
		assertTrue(firstWithId(screen.activity.getWindow().getDecorView(), R.id.btn_kickout).isShown());
		VTLiveRoom mod = peer(screen.activity, modId, screen.room, Collections.synchronizedList(new ArrayList<>()));
		View modInfo = screen.activity.findViewById(R.id.mod_info);
		until(() -> modInfo.isShown() && member.currentModerator != null);
		assertEquals(modId, Global.getLiveRoom().currentModerator.getID());
		assertEquals(modId, member.currentModerator.getID());
		asPeer(modId, () -> assertTrue(mod.isModerator()));
		asPeer(modId, () -> mod.kickOut(Global.getLiveRoom().joinedUsers.get(0).getID() == 9109 ? Global.getLiveRoom().joinedUsers.get(0) : Global.getLiveRoom().joinedUsers.get(1), error -> { }));
		until(() -> command(seen, "kick_user") != null && Global.getLiveRoom().joinedUsers.size() == 1);
		Device.idle();
		List<View> kicks = new ArrayList<>();
		withId(screen.activity.findViewById(R.id.list_roommate), R.id.btn_kickout, kicks);
		assertTrue(kicks.stream().noneMatch(View::isShown)); // the owner, no longer the moderator, has no kick in the list
		Device.tap(screen.activity.findViewById(R.id.overlay));
		until(() -> firstWithId(screen.activity.getWindow().getDecorView(), R.id.list_roommate) == null);
		// the room's screen message shows under the moderator bar, which takes its own taps
		View message = screen.activity.findViewById(R.id.player_cmh_view);
		until(message::isShown);
		List<String> shownTexts = Device.visibleText(screen.activity);
		String modName = ((android.widget.TextView) modInfo.findViewById(R.id.mod_name)).getText().toString();
		assertTrue(shownTexts.contains(modName) && shownTexts.contains(((android.widget.TextView) message.findViewById(R.id.tvMessage)).getText().toString()));
		Device.touch(modInfo.findViewById(R.id.btn_kick_mod));
		assertTrue(Device.visibleText(screen.activity).contains(screen.activity.getString(R.string.room_kick_moderator, Global.getLiveRoom().currentModerator.Username)));
		confirm();
		until(() -> !modInfo.isShown() && mod.currentModerator == null);
		member.destroy();
		mod.destroy();
	}

	/**
	 * In a PK room the owner opens More, settings and names a moderator: the room's members get the new settings. Back in the
	 * settings the owner removes that moderator and turns PK off: the members get both and the room turns to a normal room.
	 */
	@Test
	public void pkRoomOwnerSettingsNameAndRemoveModeratorAndTurnPkOff() throws Exception {
		RoomScreen screen = ownRoom("pkboss", true);
		assertTrue(screen.view instanceof LiveRoomWatchViewPK);
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9111, screen.room, pushed);
		long modId = signedUp(screen.activity, "Pkmod").getID();
		namesModerator(screen, "Pkmod");
		until(() -> command(pushed, "save_settings") != null);
		assertEquals(Collections.singletonList(modId), command(pushed, "save_settings").getArrayLong(VTRoom.kModIds));
		pushed.clear();
		more(screen, R.id.btn_setting);
		until(() -> withText(screen.activity.findViewById(R.id.mode_container), "Pkmod") != null);
		Device.tap(screen.activity.findViewById(R.id.mode_container).findViewById(R.id.btn_remove));
		confirm();
		Device.tap(screen.activity.findViewById(R.id.btn_switch_room_pk_frame));
		confirm();
		Device.tap(screen.activity.findViewById(R.id.btn_create_new_room));
		confirm();
		until(() -> command(pushed, "save_settings") != null);
		assertTrue(command(pushed, "save_settings").getArrayLong(VTRoom.kModIds).isEmpty());
		assertFalse(command(pushed, "save_settings").objectForKeyAsBoolean(VTRoom.kPKModeEnable));
		until(() -> screen.fragment().getRoomWatchView() != null && !(screen.fragment().getRoomWatchView() instanceof LiveRoomWatchViewPK));
		other.destroy();
	}

	/**
	 * A tap on a member's avatar in the room's chat opens the member's card: name, level and ID, counters, Follow and Chat; Follow
	 * reaches the server and the card offers Unfollow. A tap on the host's avatar in the room's title row opens the host's card.
	 */
	@Test
	public void memberCardFollowsTheMember() throws Exception {
		RoomScreen screen = ownRoom("fan");
		VTAccount member = signedUp(screen.activity, "Cardee");
		VTLiveRoom other = peer(screen.activity, member.getID(), screen.room, Collections.synchronizedList(new ArrayList<>()));
		asPeer(member.getID(), () -> other.sendComment("hi all", 0, (error, data) -> { }));
		View decor = screen.activity.getWindow().getDecorView();
		until(() -> withText(decor, "hi all") != null);
		View row = withText(decor, "hi all");
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		Device.tap(row.findViewById(R.id.avatar));
		until(() -> Arrays.stream(new String[] { "Cardee", "ID: " + member.getID(), "Follower", "Following", "Chat" }).allMatch(Device.visibleText(screen.activity).toString()::contains));
		Device.tap(firstWithId(decor, R.id.buttonFollow));
		until(() -> firstWithId(decor, R.id.buttonUnfollow).isShown());
		await(listener -> VTDBService.getInfo(screen.activity, member, listener));
		assertEquals(1, member.CountFollowers);
		other.destroy();
		// a tap on the host's avatar in the title row opens the host's card
		Device.tap(screen.activity.findViewById(R.id.overlay));
		until(() -> firstWithId(decor, R.id.buttonFollow) == null);
		Device.touch(screen.activity.findViewById(R.id.room_title).findViewById(R.id.avatar_frame2));
		until(() -> withText(screen.activity.findViewById(R.id.overlay), Global.getMe().Account.Username) != null);
		assertTrue(withText(screen.activity.findViewById(R.id.overlay), Global.getMe().Account.Username).isShown());
	}

	/** The owner writes on the room's news board: the post is stored in the room's board and read back into its list. */
	@Test
	public void newsBoardPostIsStoredAndListed() throws Exception {
		RoomScreen screen = ownRoom("board");
		screen.fragment().onClickNewsboard(screen.room);
		Device.idle();
		((EditText) screen.activity.findViewById(R.id.tvChatEdit)).setText("sing on friday");
		Device.tap(screen.activity.findViewById(R.id.buttonSend));
		until(() -> Device.visibleText(screen.activity).contains("sing on friday"));

		VTFirebaseNB board = new VTFirebaseNB(screen.room);
		board.loadRecent();
		until(() -> !board.getMessages().isEmpty());
		assertEquals("sing on friday", board.getMessages().get(0).Message());
	}

	/**
	 * A screen-takeover message for everyone: written, the day's time slots that have not ended bought with
	 * diamonds (the new user's free message is spent first), then among the current messages and shown in the room.
	 */
	@Test
	public void paidScreenMessageIsBoughtWithDiamonds() throws Exception {
		// the backend's slots end at an hour's last second (GMT): the test starts clear of one
		while (LocalTime.now(ZoneOffset.UTC).getMinute() == 59)
			Thread.sleep(1000);
		RoomScreen screen = watchNewRoom("cmh");
		double before = Global.getMe().Account.Diamonds;
		// the free message takes the first slot, so the screen's are paid at any hour (late in the day one is left)
		MSMessageCMH free = new MSMessageCMH();
		free.Message = "happy birthday";
		List<MSTimeSlotCMH> open = (List<MSTimeSlotCMH>) await(listener -> VTDBService.messageCMHGetTimeSlots(screen.activity, listener))[1];
		VTDBService.messageCMHSave(screen.activity, free, new ArrayList<>(open.subList(0, 1)), (code, error) -> { });
		until(() -> Global.getMe().Account.HV_CmhMessagesFree() == 0);
		screen.view.showCMHTutorial();
		FragmentActivity cmh = (FragmentActivity) Device.launch(Device.awaitStarted(WAIT_MS));
		Device.idle();
		Device.tap(cmh.findViewById(R.id.btn_write_cmh_message));
		Device.idle();
		Device.tap(((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.action_cmh_community));
		Device.idle();
		((EditText) cmh.findViewById(R.id.edt_cmh_message)).setText("happy birthday");
		Device.tap(cmh.findViewById(R.id.btn_continue));
		until(() -> firstWithId(cmh.getWindow().getDecorView(), R.id.parent_view) != null);
		// every slot listed is bought: none of them has ended
		for (TimeSlotComponent row : ((TimeSlotAdapter) ((RecyclerView) cmh.findViewById(R.id.rv_content)).getAdapter()).getMListComponent())
			assertTrue("an ended slot is offered", row.getTimeSlot() == null || row.getTimeSlot().TimeEnd * 1000 > System.currentTimeMillis());
		List<View> slots = new ArrayList<>();
		withId(cmh.getWindow().getDecorView(), R.id.parent_view, slots);
		for (View slot : slots)
			Device.tap(slot);
		Device.tap(cmh.findViewById(R.id.btn_create_cmh));
		Device.idle();
		String asked = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
		confirm();
		until(() -> Global.getMe().Account.Diamonds < before);
		// the confirmation named the diamonds that were charged
		assertTrue(asked, asked.endsWith(" " + (before - Global.getMe().Account.Diamonds)));

		Object[] current = await(listener -> VTDBService.messageCMHCurrentList(cmh, listener));
		List<?> messages = (List<?>) current[1];
		assertEquals("happy birthday", ((MSMessageCMH) messages.get(messages.size() - 1)).Message);

		// Done on the success screen; the room fetches the current messages as it opens (and every 5 minutes
		// while open: no room command brings a bought message), so back in it, the message takes over its screen
		Device.tap(cmh.findViewById(R.id.btn_done));
		assertTrue(cmh.isFinishing());
		screen.activity.exitActivity();
		Device.idle();
		screen.host.onJoinRoom(screen.room, (sender, event, data) -> { });
		open(screen);
		until(() -> Device.visibleText(screen.activity).contains("happy birthday"));
	}

	/** A screen-takeover message seen by one user as often as it may show still shows to the next user signed in on the device. */
	@Test
	public void screenMessageSeenByOneUserStillShowsToTheNext() throws Exception {
		BaseActivity first = signedInHost("cmhfirst");
		MSMessageCMH message = new MSMessageCMH();
		message.setID(4242);
		message.MaxOneViews = 1;
		MSMessageCMHManager.getInstance().onMessageCMHView(first, message, MSMessageCMH.MSMessageCMHViewTypeSeen);
		assertFalse(MSMessageCMHManager.getInstance().shouldShowCMH(message));

		signedInHost("cmhnext");
		assertTrue(MSMessageCMHManager.getInstance().shouldShowCMH(message));
	}

	/** A row of the screen messages' history given its title and description in XML shows each in its own text. */
	@Test
	public void screenMessageHistoryRowShowsItsDescription() {
		View row = new ItemCMHHistoryView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.icmhTitle, "Time slot").addAttribute(R.attr.icmhDes, "8:00 - 9:00").build());
		assertEquals("Time slot", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("8:00 - 9:00", ((android.widget.TextView) row.findViewById(R.id.tv_description)).getText().toString());
	}

	/** From the room's share sheet the owner invites a followed user, who is notified, and shares the room's link. */
	@Test
	public void roomInvitesAFollowedUserAndSharesItsLink() throws Exception {
		RoomScreen screen = ownRoom("inviter");
		VTAccount friend = signedUp(screen.activity, "Friend");
		await(listener -> VTDBService.postActivity(screen.activity, Global.getMe(), ENUM.MSActivityTypeFollow, friend, listener));

		Device.tap(screen.activity.findViewById(R.id.share));
		Device.idle();
		Device.tap(((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog().findViewById(R.id.btn_invite));
		until(() -> Device.visibleText(screen.activity).contains("Friend"));
		firstWithId(screen.activity.getWindow().getDecorView(), R.id.btn_invite_frame).performClick();
		screen.activity.findViewById(R.id.buttonContinue).performClick();
		until(() -> screen.activity.findViewById(R.id.buttonContinue) == null);
		asPeer(0, () -> {
			Global.getMe().Account = friend;
			Object[] notes = await(listener -> VTDBService.userGetNotificationCompletionHandler(screen.activity, listener));
			List<String> heard = new ArrayList<>();
			for (Object note : (List<?>) notes[1])
				heard.add(((VTActivity) note).Message);
			assertTrue(heard.toString(), heard.contains(screen.room.Name));
		});

		Device.tap(screen.activity.findViewById(R.id.share));
		Device.idle();
		Device.tap(((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("actionSheet")).getDialog().findViewById(R.id.btn_facebook));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + screen.room.getID()));
	}

	/** Back in the room with the overlay allowed: starts the MiniRoomService the app asks for and returns its bubble window. */
	static View minimiseToBubble(RoomScreen screen) {
		ShadowSettings.setCanDrawOverlays(true);
		screen.activity.onBackPressed();
		Device.idle();
		Intent started;
		do
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (started.getComponent() == null || !started.getComponent().getClassName().equals(MiniRoomService.class.getName()));
		MiniRoomService service = Robolectric.buildService(MiniRoomService.class, started).create().startCommand(0, 1).get();
		shown = null;
		View bubble = null;
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (window.findViewById(R.id.buttonClose) != null)
				bubble = window;
		return bubble;
	}

	/** Back in a room, with the overlay allowed, shrinks it to a floating bubble that keeps the room; a tap on the bubble reopens it. */
	@Test
	public void roomMinimisesToABubbleAndIsRestored() throws Exception {
		RoomScreen screen = watchNewRoom("mini");
		VTLiveRoom room = Global.getLiveRoom();
		View bubble = minimiseToBubble(screen);
		assertTrue(screen.activity.isFinishing());
		assertTrue(room.isConnected());
		View avatar = bubble.findViewById(R.id.avatar);
		float x = (avatar.getLeft() + avatar.getRight()) / 2f, y = (avatar.getTop() + avatar.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent back = Device.awaitStarted(WAIT_MS);
		assertEquals(LiveRoomActivity.class.getName(), back.getComponent().getClassName());
		screen.activity = (LiveRoomActivity) Device.launch(back);
		screen.view = awaitJoined(screen.activity);
		shown = screen;
		assertTrue(Global.getLiveRoom() == room && room.isConnected());
		assertTrue(Device.visibleText(screen.activity).contains(screen.room.Name));
	}

	/** A quick drag moves the bubble without reopening the room, which keeps playing in the bubble. */
	@Test
	public void bubbleDraggedQuicklyStaysABubble() throws Exception {
		RoomScreen screen = watchNewRoom("drag");
		VTLiveRoom room = Global.getLiveRoom();
		View bubble = minimiseToBubble(screen);
		View avatar = bubble.findViewById(R.id.avatar);
		float x = (avatar.getLeft() + avatar.getRight()) / 2f, y = (avatar.getTop() + avatar.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 300, y - 300, 0));
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - 300, y - 300, 0));
		assertNull(Device.awaitStarted(2000));
		assertTrue(room.isConnected());
		// the home's exit closes the bubble with its room
		EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_DISCONNECT_AND_LEAVE_MINIROOM, null));
		Device.idle();
	}

	/** The owner's registered song comes up: "sing now" switches the room to the publisher, whose stream starts the turn for every member. */
	@Test
	public void turnIsSungLive() throws Exception {
		RoomScreen screen = ownRoom("singer");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9105, screen.room, pushed);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		MSSong song = new MSSong();
		song.setID(1);
		song.Name = "First";
		screen.view.registerSong(song);
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_singnow) != null);
		Device.idle();
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_singnow));
		until(() -> command(pushed, "turn_started") != null);
		VTDictionary started = command(pushed, "turn_started").objectForKeyAsDictionary("Turn");
		assertEquals("First", started.objectForKeyAsDictionary("Song").objectForKeyAsString("Name"));
		assertEquals(Global.getMe().Account.getID(), started.objectForKeyAsDictionary("User").objectForKeyAsLong("ID"));
		// the singer's side starts once its stream's connection and video are ready: the song plays and records
		until(() -> screen.fragment().getRoomWatchView() instanceof LiveRoomPublisherView && ((LiveRoomPublisherView) screen.fragment().getRoomWatchView()).getStreamIsStarted());
		other.destroy();
	}

	/**
	 * The owner buys a background effect for a week in the store the room's effect screen opens (the room's "more" sheet, Buy
	 * more), chooses it there and puts it on the room; back in the room the effect lies under the room's content, whose chat
	 * still sends. Then a second, different room effect is bought and put on the same way.
	 */
	@Test
	public void roomBackgroundEffectIsApplied() throws Exception {
		RoomScreen screen = ownRoom("decor");
		// the effects the home fetches when it starts
		await(listener -> Global.getMe().effectManager.getAllEffect(screen.activity, (code, error) -> listener.onActionCompleted(code, error)));
		View decor = screen.activity.getWindow().getDecorView();
		String[] names = { "Starry room", "Rainbow room" };
		long[] ids = { 3, 21 };
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			int owned = i + 1;
			Device.tap(screen.activity.findViewById(R.id.btn_more));
			Device.idle();
			Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_effect));
			Device.idle();
			Device.idle();
			Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnEffectRoom));
			until(() -> withText(decor, screen.activity.getString(R.string.effect_room_nonselfie)) != null);
			Device.idle();
			Device.tap(((View) withText(decor, screen.activity.getString(R.string.effect_room_nonselfie)).getParent()).findViewById(R.id.effect_buy_more_btn));
			until(() -> store(screen.activity) != null && withText(store(screen.activity), name) != null);
			Device.idle();
			View store = store(screen.activity);
			((View) withText(store, name).getParent()).performClick();
			Device.idle();
			Device.tap(firstWithId(store, R.id.ok_button));
			Device.idle();
			ShadowDialog.getLatestDialog().findViewById(R.id.buy_1week).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
			until(() -> Global.getMe().effectManager.getSubscriptedByEffectType(ENUM.MSEffectTypeRoomBackground).size() == owned);
			Device.idle();
			Device.tap(firstWithId(store, R.id.ok_button)); // now owned: choose it
			until(() -> firstWithId(store, R.id.ok_button) == null);
			Device.tap(firstWithId(store, R.id.btn_back));
			until(() -> store(screen.activity) == null && withText(decor, name) != null);
			((View) withText(decor, name).getParent()).performClick();
			Device.idle();
			firstWithId(decor, R.id.ok_button).performClick();
			long id = ids[i];
			until(() -> {
				await(listener -> VTDBService.roomById(screen.activity, screen.room, listener));
				return screen.room.EffectIDBackground == id;
			});
			Device.tap(firstWithId(decor, R.id.btn_back));
			// back in the room the effect plays under the room's content: the owner bar with Exit is drawn over it
			ViewGroup effect = screen.activity.findViewById(R.id.effect_anim_frame);
			until(() -> effect.getChildCount() > 0);
			View exit = screen.activity.findViewById(R.id.btn_close), content = exit;
			while (content.getParent() != effect.getParent())
				content = (View) content.getParent();
			assertTrue("the effect lies under the room's content", exit.isShown() && ((ViewGroup) effect.getParent()).indexOfChild(effect) < ((ViewGroup) effect.getParent()).indexOfChild(content));
			// and the chat sends
			Device.tap(screen.activity.findViewById(R.id.btn_input_message));
			((EditText) screen.activity.findViewById(R.id.edt_comment)).setText("under " + name);
			Device.idle();
			Device.tap(screen.activity.findViewById(R.id.btn_send));
			until(() -> Device.visibleText(screen.activity).toString().contains("under " + name));
		}
	}

	/** The effects store open in the room, or null. */
	static View store(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof zenrira.com.livekara.profile.effect.BuyEffectFragment && f.isVisible())
				return f.requireView();
		return null;
	}

	/** In a PK room "register song" opens the challenges screen; a song is picked (its beat fetched and decoded) and a challenge made with a penalty from the server's list: the room gets the PK request, the screen lists it. */
	@Test
	public void pkChallengeIsCreatedWithAPenalty() throws Exception {
		RoomScreen screen = watchNewRoom("challenger");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9106, screen.room, pushed);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
		screen.view.showRegisterSongForm();
		Device.idle();
		View decor = screen.activity.getWindow().getDecorView();
		Device.tap(firstWithId(decor, R.id.btn_create));
		until(() -> withText(decor, "Morning Light") != null);
		View song = withText(decor, "Morning Light");
		while (!song.hasOnClickListeners())
			song = (View) song.getParent();
		song.performClick();
		until(() -> firstWithId(decor, R.id.btnPenaltyNormal) != null && firstWithId(decor, R.id.btnPenaltyNormal).isShown());
		Device.tap(firstWithId(decor, R.id.btnPenaltyNormal));
		until(() -> firstWithId(decor, R.id.listView) != null);
		android.widget.ListView penalties = (android.widget.ListView) firstWithId(decor, R.id.listView);
		assertEquals("Sing a children's song", ((LKPKPains) penalties.getAdapter().getItem(0)).Pains());
		penalties.performItemClick(penalties.getAdapter().getView(0, null, penalties), 0, 0);
		until(() -> firstWithId(decor, R.id.listView) == null);
		Device.tap(firstWithId(decor, R.id.btnDone));
		until(() -> command(pushed, "turns_updated") != null);
		VTDictionary challenge = command(pushed, "turns_updated").objectForKeyAsArray("Turns_Approved").get(0);
		assertEquals(2, challenge.objectForKeyAsInt("live_turn_type"));
		assertEquals("Morning Light", challenge.objectForKeyAsDictionary("Song").objectForKeyAsString("Name"));
		assertEquals("Sing a children's song", challenge.objectForKeyAsDictionary("penalty").objectForKeyAsString("Pains"));
		// the challenges screen lists it with its penalty
		until(() -> firstWithId(decor, R.id.tvPainDes) != null);
		assertEquals("Sing a children's song", ((android.widget.TextView) firstWithId(decor, R.id.tvPainDes)).getText().toString());
		other.destroy();
	}

	/** A member's PK request waits for the owner, who approves it on the PK approval screen: the screen lists it no more. */
	@Test
	public void approvedPkRequestLeavesTheApprovalScreen() throws Exception {
		RoomScreen screen = ownRoom("pkjudge", true);
		VTLiveRoom other = peer(screen.activity, 9112, screen.room, Collections.synchronizedList(new ArrayList<>()));
		VTRoomTurn challenge = new VTRoomTurn();
		challenge.Song = new MSSong();
		challenge.Song.setID(9);
		challenge.pains = new LKPKPains();
		asPeer(9112, () -> other.registerPK(challenge, (error, data) -> { }));
		until(() -> !Global.getLiveRoom().getRequestingTurns().isEmpty());
		screen.activity.getSupportFragmentManager().beginTransaction().add(R.id.container, ChallengesApprovalFragment.newInstance(
				ChallengesApprovalFragment.PKLIST_WAITING_FOR_APPROVAL, Global.getLiveRoom()), "approval").commitNow();
		View approval = screen.activity.getSupportFragmentManager().findFragmentByTag("approval").getView();
		Device.idle();
		Device.tap(firstWithId(approval, R.id.btnApprove));
		until(() -> Global.getLiveRoom().getRequestingTurns().isEmpty());
		Device.idle();
		assertEquals(0, ((RecyclerView) approval.findViewById(R.id.rvList)).getAdapter().getItemCount());
		assertTrue(approval.findViewById(R.id.view_no_data).isShown());
		other.destroy();
	}

	/** A PK duel to its end: a challenger accepts and the owner of the PK turn approves it from the room's approve button; both ready up (the owner in the room's ready dialog) and sing in turn: the owner's app goes to the singer's screen, publishes and sings its short video song to the end (the video in its lyric window, sized to the video), then the room plays the challenger's stream; a listener's gift scores for the owner; the winner sees the reminder and the server counts the battle; the selfie penalty's cameras start and the duel ends. */
	@Test
	public void pkDuelEndsWithTheWinnerCounted() throws Exception {
		RoomScreen screen = watchNewRoom("duelist");
		List<VTDictionary> pushed = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom other = peer(screen.activity, 9107, screen.room, pushed);
		VTLiveRoom mine = Global.getLiveRoom();
		VTRoomTurn challenge = new VTRoomTurn();
		MSSong wanted = new MSSong();
		wanted.setID(6); // a video song
		challenge.Song = (MSSong) await(listener -> VTDBService.getSongInfoById(screen.activity, wanted, listener))[1];
		// its beat fetched and decoded, as the challenges screen does when the song is picked
		List<Object> ready = Collections.synchronizedList(new ArrayList<>());
		new MP3Downloader(screen.activity, ready::add).startDownloadResource(challenge.Song);
		until(() -> !ready.isEmpty());
		VTCoreAudio.decodeAudioToRawFFMpeg(HttpCacher.getCachedfileFromCache(challenge.Song.Source), challenge.Song.getDecodedPcm(), (sender, code, data) -> ready.add(code));
		until(() -> ready.size() > 1);
		challenge.pains = new LKPKPains();
		challenge.pains.setPains("Dance on camera");
		challenge.pains.setIsSelfie(true);
		challenge.pains.setValueInt(5, "Duration");
		mine.registerPK(challenge, (error, data) -> { });
		until(() -> command(pushed, "turns_updated") != null && command(pushed, "turns_updated").objectForKeyAsArray("Turns_Approved").size() > 0);
		String master = command(pushed, "turns_updated").objectForKeyAsArray("Turns_Approved").get(0).objectForKeyAsString("ID");
		// as a member: the room's turns button opens the turn list, the PK turn at its head
		LiveRoomTest.turnsButton(screen.view).performClick();
		Device.idle();
		Dialog turns = ShadowDialog.getLatestDialog();
		assertNotNull(withText(turns.getWindow().getDecorView(), "Clap Along Video"));
		turns.dismiss();
		other.PKPlayer2AcceptsChallenge(master, challenge.Song, null, false, (error, data) -> { });
		View decor = screen.activity.getWindow().getDecorView();
		View approve = decor.findViewById(R.id.quick_approve_frame);
		until(() -> approve.getVisibility() == View.VISIBLE);
		approve.performClick();
		until(() -> firstWithId(decor, R.id.btn_approve) != null);
		firstWithId(decor, R.id.btn_approve).performClick();
		until(() -> mine.getPKTurn() != null);
		String slave = mine.getPKTurn().acceptedPKs.get(0).turnID;
		assertEquals("Peer 9107", mine.getPKTurn().acceptedPKs.get(0).User.Username);
		// both singers ready up: the owner in the ready dialog the room shows, the challenger in its app
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_singnow) != null);
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_singnow));
		other.playerReadyForPK(true, null);
		// the owner's part plays the song's video in its lyric window, sized to the video's shape (320x180) at the window's height
		until(() -> screen.fragment().getRoomWatchView() instanceof LiveRoomPublisherViewPK2 && screen.fragment().getRoomWatchView().getRootView().findViewById(R.id.room_lyric_frame).getLayoutParams().width > 0);
		ViewGroup.LayoutParams window = screen.fragment().getRoomWatchView().getRootView().findViewById(R.id.room_lyric_frame).getLayoutParams();
		assertEquals(Math.round(72 * screen.activity.getResources().getDisplayMetrics().density), window.height);
		assertEquals(window.height * 320 / 180, window.width);
		// the owner sings first: its app publishes its stream and, the song sung to its end, ends its part; the challenger's part begins
		until(() -> command(pushed, "user_prepare_singing") != null && command(pushed, "user_prepare_singing").objectForKeyAsDictionary("Turn").objectForKeyAsInt("pk_turn_state") == VTRoomTurn.PKState_SlavePrepareSing);
		assertEquals(master, command(pushed, "turn_started").objectForKeyAsDictionary("Turn").objectForKeyAsString("ID"));
		assertEquals(master, command(pushed, "turn_ended").objectForKeyAsDictionary("Turn").objectForKeyAsString("ID"));
		// the challenger's stream goes live and plays in the owner's room; a listener's gift scores for the owner
		RtmpConnection stream = new RtmpConnection(new ConnectCheckerRtmp() {
			public void onConnectionSuccessRtmp(RtmpConnection connection) { }
			public void onConnectionFailedRtmp(RtmpConnection connection, String reason) { }
			public void onDisconnectRtmp(RtmpConnection connection) { }
			public void onAuthErrorRtmp(RtmpConnection connection) { }
			public void onAuthSuccessRtmp(RtmpConnection connection) { }
		});
		assertTrue(stream.connect(mine.getPKTurn().acceptedPKs.get(0)._playingUrl.replace("rtsp", "rtmp")) && stream.publish("live"));
		until(() -> mine.getPKTurn() != null && mine.getPKTurn().pkState == VTRoomTurn.PKState_SlaveSinging && screen.fragment().getRoomWatchView().getRtspPlayer() != null);
		android.widget.TextView singing = decor.findViewById(R.id.avatar_username2);
		assertEquals("Peer 9107", singing.getText().toString());
		assertEquals(1f, singing.getAlpha(), 0f);
		VTPresent rose = new VTPresent();
		rose.Point = 1;
		rose.Diamonds = 1;
		VTAccount me = Global.getMe().Account;
		asPeer(9107, () -> other.sendGift(rose, me, 3, error -> { }));
		until(() -> command(pushed, "did_update_pk_points") != null);
		other.finishTurn(slave, ENUM.TurnEnd_Normal, 0, null);
		stream.close();
		View reminder = decor.findViewById(R.id.penaltyReminder);
		until(() -> reminder.getVisibility() == View.VISIBLE);
		assertEquals(screen.activity.getString(R.string.pk_winner_reminder, "Peer 9107"), ((android.widget.TextView) reminder).getText().toString());
		until(() -> {
			await(listener -> VTDBService.userGetInfo(screen.activity, Global.getMe().Account, listener));
			return Global.getMe().Account.getPKWon() == 1;
		});
		// the penalty stage: the winner's selfie camera goes up in the owner's frame; the device reports its surface, the stream starts and plays there
		android.widget.FrameLayout frame = decor.findViewById(R.id.penalty1);
		until(() -> frame.getChildAt(0) instanceof android.view.SurfaceView);
		((org.robolectric.shadows.ShadowSurfaceView) Shadow.extract(frame.getChildAt(0))).getFakeSurfaceHolder().emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, 640, 480);
		until(() -> frame.getTag() instanceof com.fentarel.videostreaming.RTSPPlayer);
		// the end of the duel stops the penalty and takes the turn off the queue
		until(() -> frame.getTag() == null && mine.approvedTurns.isEmpty());
		assertEquals(View.GONE, decor.findViewById(R.id.penaltyFrame).getVisibility());
		other.destroy();
	}

	// ---------------------------------------------------------------- helpers

	static final class RoomScreen {
		BaseActivity host;
		VTRoom room;
		LiveRoomActivity activity;
		LiveRoomWatchView view;

		LiveRoomFragment fragment() {
			return (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag("lroom");
		}
	}

	/** The owner taps More, then that item of the sheet. */
	static void more(RoomScreen screen, int item) {
		Device.tap(screen.activity.findViewById(R.id.btn_more));
		Device.idle();
		Device.tap(((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(item));
		Device.idle();
	}

	/** The owner opens More, settings, turns the room's moderation on (off in a new room), names the user found by that name as moderator and saves. */
	static void namesModerator(RoomScreen screen, String name) throws Exception {
		more(screen, R.id.btn_setting);
		Device.tap(screen.activity.findViewById(R.id.btn_switch_mod_room)); // a new room's moderation is off
		Device.idle();
		Device.tap((View) screen.activity.findViewById(R.id.mode_container).findViewById(R.id.btn_add_mod).getParent());
		Device.idle();
		Dialog addMod = ((DialogFragment) screen.activity.getSupportFragmentManager().findFragmentByTag("add_mod")).getDialog();
		((EditText) addMod.findViewById(R.id.edt_search_mod)).setText(name);
		Device.tap(addMod.findViewById(R.id.img_search));
		until(() -> withText(addMod.findViewById(R.id.rv_mod_search), name) != null);
		Device.tap((View) withText(addMod.findViewById(R.id.rv_mod_search), name).getParent());
		Device.tap(addMod.findViewById(R.id.btn_select));
		until(() -> withText(screen.activity.findViewById(R.id.mode_container), name) != null);
		Device.tap(screen.activity.findViewById(R.id.btn_create_new_room));
		confirm();
	}

	/** A new user, e-mail verified (the mail's link opened), signed in. */
	static BaseActivity verifiedHost(String name) throws Exception {
		BaseActivity host = signedInHost(name);
		await(listener -> VTDBService.verifyEmailSend(host, (code, message) -> listener.onActionCompleted(code, message)));
		new URL(Device.backend().mailLink(Global.getMe().Account.Email)).openStream().close();
		await(listener -> VTDBService.userGetInfo(host, Global.getMe().Account, listener));
		assertTrue(Global.getMe().Account.IsVerified());
		return host;
	}

	/** Another new user, signed up under that name. */
	static VTAccount signedUp(Activity activity, String name) throws Exception {
		VTAccount user = new VTAccount();
		user.Email = name.toLowerCase() + System.nanoTime() + "@mail.example";
		user.Password = "pass word " + name;
		user.Username = name;
		user.setInfo((VTDictionary) await(listener -> VTDBService.signUp(activity, user, listener))[1]);
		return user;
	}

	/** A new user joins the first room of the "new rooms" list from its card and sees the room screen. */
	static RoomScreen watchNewRoom(String name) throws Exception {
		RoomScreen screen = new RoomScreen();
		screen.host = verifiedHost(name);
		screen.room = seededRoom(screen.host);
		screen.host.onJoinRoom(screen.room, (sender, event, data) -> { });
		return open(screen);
	}

	/** The oldest card of the "new rooms" list: a room of the backend's own, whose owner is not kept out by the tests' rooms. */
	public static VTRoom seededRoom(Activity activity) throws Exception {
		List<VTRoom> rooms = new ArrayList<>();
		VTDBService.roomNew(activity, 0, new VTDBService.IQueryList() {
			@Override
			public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
				rooms.addAll(list);
			}

			@Override
			public void onActionCompleted(int code, String msg) {
			}
		});
		until(() -> !rooms.isEmpty());
		return rooms.get(rooms.size() - 1);
	}

	static RoomScreen ownRoom(String name) throws Exception {
		return ownRoom(name, false);
	}

	/** A new user makes a room of its own, a PK room if asked, and enters it. */
	static RoomScreen ownRoom(String name, boolean pk) throws Exception {
		RoomScreen screen = new RoomScreen();
		screen.host = verifiedHost(name);
		Global.getMe().Account.MyRoom = createRoom(screen.host, name, pk);
		LiveRoomActivity.Companion.joinRoom(Global.getMe().Account.MyRoom, screen.host);
		return open(screen);
	}

	/** The signed-in user makes a room of its own (a PK room if asked) on the server; returns it. */
	static VTRoom createRoom(BaseActivity host, String name, boolean pk) throws Exception {
		VTRoom mine = new VTRoom();
		mine.Name = name.toUpperCase() + " ROOM";
		mine.Description = "a room";
		mine.MaxRegSongs = 3;
		mine.setPKModeEnable(pk);
		Object[] made = await(listener -> VTDBService.roomCreate(host, mine, 100, listener));
		assertEquals(VTDBService.MSDBResponseCodeOK, made[0]);
		return (VTRoom) made[1];
	}

	static RoomScreen open(RoomScreen screen) throws Exception {
		screen.activity = (LiveRoomActivity) Device.launch(Device.awaitStarted(WAIT_MS));
		screen.view = awaitJoined(screen.activity);
		screen.room = Global.getLiveRoom().room();
		return shown = screen;
	}

	interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs the step with the given user as the app's own account (for another member's connection), under the
	 * name the user signed up with: what the connection sends in the user's name is written over the account
	 * the room's screen keeps for it.
	 */
	static void asPeer(long id, Step step) throws Exception {
		VTAccount me = Global.getMe().Account;
		VTAccount other = new VTAccount();
		VTAccount known = VTAccountManager.getAccountById(id);
		other.setID(id);
		other.Username = known != null ? known.Username : "Peer " + id;
		Global.getMe().Account = other;
		try {
			step.run();
		} finally {
			Global.getMe().Account = me;
		}
	}

	/** Another member's app in the room: its own account on its own command connection; keeps what the server pushes. */
	static VTLiveRoom peer(Activity activity, long id, VTRoom room, List<VTDictionary> pushed) throws Exception {
		List<String> events = Collections.synchronizedList(new ArrayList<>());
		VTLiveRoom peer = new VTLiveRoom() {
			@Override
			public void didReceiveCommand(String command, VTDictionary params) {
				if (params != null) {
					params.setValueKO("command", command);
					pushed.add(params);
				}
				super.didReceiveCommand(command, params);
			}
		};
		peer.setLiveRoomConnection(peer, new VTLiveRoom.ILiveRoomConnection() {
			public void liveRoomDidConnected() {
				events.add("connected");
			}

			public void liveRoomDidReconnected() {
			}

			public void liveRoomDidDisconnectWithError(String msgError) {
				events.add("error " + msgError);
			}

			public void liveRoomDidJoinedSuccess() {
			}

			public void liveRoomDidRemoved(VTRoom r, VTDictionary data) {
			}

			public void didReceiveCommand(String command, VTDictionary params) {
			}
		});
		asPeer(id, () -> {
			peer.connect(activity, room.Url.replace("rtsp", "rtmp"));
			until(() -> events.contains("connected"));
		});
		// pushes to the room's own screen are read as its own user: only the join itself goes as the peer
		asPeer(id, () -> peer.joinRoom(room, false, (error, data) -> events.add("joined " + error)));
		until(() -> events.contains("joined null"));
		return peer;
	}

	static boolean has(List<VTDictionary> pushed, String text) {
		synchronized (pushed) {
			for (VTDictionary d : pushed)
				if (text.equals(d.objectForKeyAsString("txt_data")))
					return true;
		}
		return false;
	}

	/** Taps the positive button of the dialog on screen. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof androidx.appcompat.app.AlertDialog)
			((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		else
			((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
	}

	/** The latest push of that command, or null. */
	static VTDictionary command(List<VTDictionary> pushed, String name) {
		synchronized (pushed) {
			for (int i = pushed.size() - 1; i >= 0; i--)
				if (name.equals(pushed.get(i).objectForKeyAsString("command")))
					return pushed.get(i);
		}
		return null;
	}

	static void withId(View view, int id, List<View> found) {
		if (view.getId() == id)
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				withId(((ViewGroup) view).getChildAt(i), id, found);
	}

	static View withText(View view, String text) {
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static View firstWithId(View view, int id) {
		if (view.getId() == id)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = firstWithId(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Runs the main thread until the condition holds. */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Device.idle();
			Thread.sleep(20);
		}
	}
}
