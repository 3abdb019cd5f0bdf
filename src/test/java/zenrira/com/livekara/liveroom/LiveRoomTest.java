package zenrira.com.livekara.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static zenrira.com.livekara.Device.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import roomserver.RoomServer;
import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.liveroom.newsboard.ActionSheetMore;
import zenrira.com.livekara.liveroom.newsboard.VTNews;
import zenrira.com.livekara.liveroom.pk.ActionSheetApproval;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.liveroom.room_activities.ActivityRoomActivities;
import zenrira.com.livekara.liveroom.room.LiveRoomFragment;
import zenrira.com.livekara.liveroom.room.LiveRoomWatchView;
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetMemberMore;
import zenrira.com.livekara.liveroom.songs.actionsheet.ActionSheetOrder;
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragment;
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew;
import zenrira.com.livekara.liveroom.songs.order.OrderSongAdapter;
import zenrira.com.livekara.liveroom.songs.order.OrderSongFragment;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.push.VTButtonScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.splash_login.splash.SplashActivity;
import zenrira.com.livekara.utils.ActionSheetCommon;
import zenrira.com.livekara.utils.ActionSheetCommonOfAView;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;

/** The live room against the backend and live-room server stand-ins: join, create, the turn queue. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
	static final long WAIT_MS = 20000;

	static RoomServer roomServer;

	@BeforeClass
	public static void startServers() throws Exception {
		Device.backend();
		roomServer = RoomServer.start(0);
		// the backend's room URLs name the room server on this setting
		System.setProperty("roomserver.port", String.valueOf(roomServer.getPort()));
	}

	@AfterClass
	public static void stopRoomServer() throws Exception {
		roomServer.close();
	}

	/** A room card of the rooms list: backend lookup and checks, RTMP login and join, the watcher screen. */
	@Test
	public void joinRoomShowsTheWatcherScreen() throws Exception {
		BaseActivity host = signedInHost("joiner");
		VTRoom card = firstNewRoom(host);
		List<Integer> heard = new ArrayList<>();
		host.onJoinRoom(card, (sender, event, data) -> heard.add(event));
		Intent started = Device.awaitStarted(WAIT_MS);
		assertNotNull("no room opened", started);
		assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Integer.valueOf(1), heard.get(0));

		LiveRoomActivity activity = (LiveRoomActivity) Device.launch(started);
		awaitJoined(activity);
		assertEquals(card.getID(), Global.getLiveRoom().room().getID());
		assertTrue(Device.visibleText(activity).contains(card.Name));

		// the app sent to the background from the room posts the notification that brings it back
		LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
		process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
		process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
		Notification back = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111);
		assertNotNull("no way back to the room", back);
		assertEquals(SplashActivity.class.getName(), shadowOf(back.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** A member watching another's room goes on to the own room on the same connection: there, the member is the master. */
	@Test
	public void watcherGoingToTheOwnRoomIsItsMaster() throws Exception {
		BaseActivity host = signedInHost("mover");
		VTRoom mine = LiveRoomJobsTest.createRoom(host, "mover", false);
		VTLiveRoom live = seededRoomJoined(host);
		assertTrue(live.room().getID() != mine.getID() && !live.isMaster);
		List<Object> joined = Collections.synchronizedList(new ArrayList<>());
		live.joinRoom(mine, false, (error, data) -> joined.add(error == null ? "ok" : error.error));
		LiveRoomJobsTest.until(() -> !joined.isEmpty());
		assertEquals("ok", joined.get(0));
		assertEquals(mine.getID(), live.room().getID());
		assertTrue(live.isMaster);
	}

	/**
	 * A new user creates a room: cover, title and description, the fee confirmed; the own room opens, the cover
	 * picked its thumbnail. Once its paid time has run out, its card (the profile's live-room screen) renews it;
	 * its settings delete it.
	 */
	@Test
	public void createRoomOpensTheOwnRoom() throws Exception {
		BaseActivity host = signedInHost("owner");
		host.createNewRoom();
		Intent create = Device.awaitStarted(WAIT_MS);
		assertEquals(CreateRoomActivity.class.getName(), create.getComponent().getClassName());
		FragmentActivity creator = (FragmentActivity) Device.launch(create);
		Device.idle();
		// the image picker hands back a photo
		Fragment form = creator.getSupportFragmentManager().findFragmentByTag("CreateRoomFragment");
		File cover = new File(creator.getCacheDir(), "cover.jpg");
		new FileOutputStream(cover).close();
		form.onActivityResult(ENUM.ACTIVITY_REQUEST_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
		((EditText) creator.findViewById(R.id.edt_room_title)).setText("my stage");
		((EditText) creator.findViewById(R.id.edt_room_description)).setText("come and sing");
		creator.findViewById(R.id.btn_create_new_room).performClick();
		Device.idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm).performClick();

		Intent room = Device.awaitStarted(WAIT_MS);
		assertNotNull("no room opened", room);
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		assertTrue(room.getBooleanExtra("myroom", false));
		assertEquals("MY STAGE", Global.getMe().Account.MyRoom.Name);
		String thumbnail = Global.getMe().Account.MyRoom.Thumbnail;
		assertNotNull(thumbnail);
		LiveRoomJobsTest.until(() -> {
			try {
				new java.net.URL(thumbnail).openStream().close();
				return true;
			} catch (java.io.IOException notYet) {
				return false;
			}
		});

		// the room's paid time runs out; the account as the home reads it again
		Device.backend().expireRoom(Global.getMe().Account.MyRoom.getID());
		await(listener -> VTDBService.userGetInfo(host, Global.getMe().Account, listener));
		double before = Global.getMe().Account.Diamonds;
		Activity card = Device.launch(new Intent(host, ActivityRoomActivities.class));
		Device.idle();
		assertTrue(card.findViewById(R.id.view_room_expired).isShown());
		card.findViewById(R.id.tvJoinRoom).performClick();
		LiveRoomJobsTest.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && card.getString(R.string.renew)
				.equals(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).getText().toString()));
		LiveRoomJobsTest.confirm();
		LiveRoomJobsTest.until(() -> Global.getMe().Account.Diamonds < before);
		assertEquals(before - Global.liveRoomConfig().objectForKeyAsInt("RenewalRoom"), Global.getMe().Account.Diamonds, 0);
		assertTrue(!Global.getMe().Account.MyRoom.isExpired());
		LiveRoomJobsTest.until(() -> !card.findViewById(R.id.view_room_expired).isShown());

		card.findViewById(R.id.tvJoinRoom).performClick();
		LiveRoomActivity own = (LiveRoomActivity) Device.launch(Device.awaitStarted(WAIT_MS));
		VTRoom mine = awaitJoined(own).getLiveroom().room();
		own.findViewById(R.id.btn_more).performClick();
		Device.idle();
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting));
		Device.idle();
		Device.tap(own.findViewById(R.id.btn_delete_room));
		Device.idle();
		LiveRoomJobsTest.confirm();
		LiveRoomJobsTest.until(() -> Global.getMe().Account.MyRoom == null && own.isFinishing());
		assertEquals("This room doesn't exist any more.", await(listener -> VTDBService.roomById(host, mine, listener))[1]);
	}

	/** The create-room form is turned (recreated) while its moderator picker is open: the form stays, the picker closes. */
	@Test
	public void createRoomFormTurnedWithTheModeratorPickerOpen() throws Exception {
		BaseActivity host = signedInHost("turner");
		host.createNewRoom();
		ActivityController<CreateRoomActivity> creator = Robolectric.buildActivity(CreateRoomActivity.class, Device.awaitStarted(WAIT_MS)).setup();
		Device.idle();
		creator.get().findViewById(R.id.btn_switch_room_operate).performClick(); // a new room's activity is free: no moderators
		creator.get().findViewById(R.id.btn_switch_mod_room).performClick(); // a new room's moderation is off
		Device.idle();
		((View) creator.get().findViewById(R.id.mode_container).findViewById(R.id.btn_add_mod).getParent()).performClick();
		Device.idle();
		assertNotNull(creator.get().getSupportFragmentManager().findFragmentByTag("add_mod"));
		creator.recreate();
		Device.idle();
		assertNotNull(creator.get().findViewById(R.id.edt_room_title));
		assertNull(creator.get().getSupportFragmentManager().findFragmentByTag("add_mod"));
	}

	/** The news board's More sheet, the sheet of pending requests, the More sheets of a queued turn and of a chat group's member and the common sheets of buttons and of a view are each open when their screen is turned (recreated): each closes. */
	@Test
	public void sheetsCloseWhenTheirScreenIsTurned() throws Exception {
		BaseActivity host = signedInHost("sheetturner");
		VTNews news = new VTNews();
		news.setInfo(VTDictionary.createDictionary("User", VTDictionary.createDictionary("ID", Global.getMe().Account.getID())));
		VTRoom room = new VTRoom();
		room.setUser(Global.getMe().Account);
		sheetClosesWhenTurned(ActionSheetMore.Companion.newInstance(news, room, (action, item) -> Unit.INSTANCE));
		VTLiveRoom live = seededRoomJoined(host);
		sheetClosesWhenTurned(ActionSheetApproval.Companion.newInstance(live, (sender, action, value) -> { }));
		VTRoomTurn turn = new VTRoomTurn();
		turn.User = Global.getMe().Account;
		sheetClosesWhenTurned(ActionSheetOrder.Companion.newInstance(live, turn, new OrderSongFragment(), action -> Unit.INSTANCE));
		sheetClosesWhenTurned(ActionSheetMemberMore.Companion.newInstance(Global.getMe().Account, new MSChatGroup(), (action, account) -> Unit.INSTANCE));
		sheetClosesWhenTurned(ActionSheetCommon.createActionSheet(new ArrayList<>(Collections.singletonList(VTDictionary.createDictionary("title", "Share"))), (sender, action, item) -> { }));
		sheetClosesWhenTurned(ActionSheetCommonOfAView.createActionSheet(new View(host), 300, (sender, action, item) -> { }));
		live.destroy();
	}

	/** The room's song pickers, pushed as the room pushes them and open when their screen is turned (recreated), close: their room and callback can't be kept. */
	@Test
	public void songPickersCloseWhenTurned() throws Exception {
		BaseActivity host = signedInHost("pickerturner");
		VTLiveRoom live = seededRoomJoined(host);
		for (Fragment picker : new Fragment[] { SongbookCategoryFragment.Companion.newInstance(live, (position, data) -> Unit.INSTANCE),
				SongbookCategoryFragmentNew.newInstance(live, (sender, action, value) -> { }) }) {
			ActivityController<ActivityFragmentCarrier> screen = Robolectric.buildActivity(ActivityFragmentCarrier.class,
					new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentCarrier.class).putExtra("activity_type", "fragment")).setup();
			screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker, "picker").addToBackStack("songbook").commit();
			Device.idle();
			assertTrue(picker.isAdded());
			screen.recreate();
			Device.idle();
			assertFalse(screen.get().getSupportFragmentManager().findFragmentByTag("picker").isAdded());
		}
		live.destroy();
	}

	/** The room's song picker whose songbook fails to load takes its progress down; one left before the failure takes it quietly. */
	@Test
	public void songPickerLoadFailingTakesItsProgressDown() throws Exception {
		BaseActivity host = signedInHost("pickerfail");
		VTLiveRoom live = seededRoomJoined(host);
		String server = Global.urlForRequest("");
		Global._globalData.setValueString("http://127.0.0.1:1/", Global.kPrimaryServerUrl); // nothing answers there
		try {
			SongbookCategoryFragmentNew left = SongbookCategoryFragmentNew.newInstance(live, (sender, action, value) -> { });
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow(); // starts its load
			host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
			host.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, SongbookCategoryFragmentNew.newInstance(live, (sender, action, value) -> { }), "picker").commitNow();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			List<String> failed = Collections.synchronizedList(new ArrayList<>());
			VTDBService.songGetSongbook(host, live.room(), new VTDBService.IQueryList() {
				public void onActionCompleted(int offset, boolean hasNext, ArrayList list) { }

				public void onActionCompleted(int err, String mess) {
					failed.add(mess);
				}
			});
			LiveRoomJobsTest.until(() -> !failed.isEmpty());
			Device.idle();
			assertFalse(progress.isShowing());
		} finally {
			Global._globalData.setValueString(server, Global.kPrimaryServerUrl);
			live.destroy();
		}
	}

	/** Shows the sheet over a screen that is then turned (recreated): the sheet, given what it cannot keep, closes. */
	public static void sheetClosesWhenTurned(DialogFragment sheet) {
		ActivityController<ActivityFragmentCarrier> screen = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityFragmentCarrier.class).putExtra("activity_type", "fragment")).setup();
		sheet.show(screen.get().getSupportFragmentManager(), "sheet");
		Device.idle();
		assertTrue(sheet.getDialog().isShowing());
		screen.recreate();
		Device.idle();
		assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
	}

	/** In the own room a member's song request is approved from its banner; the owner's songs registered one after another queue after it in that order; the room's turns button opens the turn list, head first, where the owner moves and removes turns. */
	@Test
	public void registeredTurnsQueueInOrder() throws Exception {
		BaseActivity host = signedInHost("queue");
		Global.getMe().Account.MyRoom = LiveRoomJobsTest.createRoom(host, "queue", false);
		LiveRoomActivity.Companion.joinRoom(Global.getMe().Account.MyRoom, host);
		LiveRoomActivity activity = (LiveRoomActivity) Device.launch(Device.awaitStarted(WAIT_MS));
		LiveRoomWatchView room = awaitJoined(activity);

		VTLiveRoom member = LiveRoomJobsTest.peer(activity, 9201, Global.getLiveRoom().room(), Collections.synchronizedList(new ArrayList<>()));
		MSSong guest = new MSSong();
		guest.setID(9);
		guest.Name = "Guest song";
		LiveRoomJobsTest.asPeer(9201, () -> member.turnRegister(guest, null, false, (error, data) -> { }));
		View banner = room.getRegisterSongView();
		LiveRoomJobsTest.until(() -> ((TextView) banner.findViewById(R.id.tvDetail)).getText().toString().contains("Guest song"));
		banner.findViewById(R.id.approve).performClick();
		LiveRoomJobsTest.until(() -> queue().equals(Arrays.asList("Guest song")));

		List<String> names = new ArrayList<>(queue());
		for (String name : new String[] { "First", "Second", "Third" }) {
			MSSong song = new MSSong();
			song.setID(names.size());
			song.Name = name;
			room.registerSong(song);
			names.add(name);
			LiveRoomJobsTest.until(() -> queue().size() == names.size());
		}
		assertEquals(names, queue());

		turnsButton(room).performClick();
		Device.idle();
		List<String> shown = Device.visibleText(activity);
		int head = shown.indexOf("Guest song");
		assertTrue(shown.toString(), head > 0 && "1".equals(shown.get(head - 1)) && shown.contains("First"));

		// the owner drags the third song up one place (the list's touch helper hands the drag to its adapter)
		Dialog sheet = ShadowDialog.getLatestDialog();
		RecyclerView list = (RecyclerView) ((ViewGroup) LiveRoomJobsTest.firstWithId(sheet.getWindow().getDecorView(), R.id.contentView)).getChildAt(0);
		OrderSongAdapter rows = (OrderSongAdapter) list.getAdapter();
		assertTrue(rows.isDragable(3));
		rows.onItemSelectedChange(3);
		rows.onItemMove(3, 2);
		rows.onItemDrop(2);
		LiveRoomJobsTest.until(() -> queue().equals(Arrays.asList("Guest song", "First", "Third", "Second")));
		// and takes the first song off from its row's menu
		for (int i = 0; i < list.getChildCount(); i++)
			if (LiveRoomJobsTest.withText(list.getChildAt(i), "First") != null)
				list.getChildAt(i).findViewById(R.id.btn_more).performClick();
		Device.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveTurn).performClick();
		Device.idle();
		LiveRoomJobsTest.confirm();
		LiveRoomJobsTest.until(() -> queue().equals(Arrays.asList("Guest song", "Third", "Second")));
		member.destroy();
	}

	/** The room's floating button (the backend gives the room its buttons, each view tagged with its button) that links to the turn list. */
	static View turnsButton(LiveRoomWatchView room) {
		for (int i = 0; i < room.getRootView().getChildCount(); i++) {
			View button = room.getRootView().getChildAt(i);
			if (button.getTag() instanceof VTButtonScheme && "vt_turn_in_room".equals(((VTButtonScheme) button.getTag()).UrlScheme().Scheme))
				return button;
		}
		throw new AssertionError("the room has no turns button");
	}

	static List<String> queue() {
		List<String> names = new ArrayList<>();
		for (VTRoomTurn turn : Global.getLiveRoom().approvedTurns)
			names.add(turn.Song.Name);
		return names;
	}

	/** The profile's live-room row: without an own room the screen offers to create one and lists the rooms joined lately. */
	@Test
	public void roomActivitiesListRecentlyJoinedRooms() throws Exception {
		BaseActivity host = signedInHost("visitor");
		VTRoom card = firstNewRoom(host);
		Object[] looked = await(listener -> VTDBService.roomById(host, card, listener));
		assertEquals(VTDBService.MSDBResponseCodeOK, looked[0]);
		Activity rooms = Device.launch(new Intent(host, ActivityRoomActivities.class));
		for (int i = 0; i < 20 && !Device.visibleText(rooms).contains(card.Name); i++) {
			Device.idle();
			Thread.sleep(20);
		}
		assertEquals(android.view.View.VISIBLE, rooms.findViewById(R.id.frameNoRoom).getVisibility());
		assertTrue(Device.visibleText(rooms).toString(), Device.visibleText(rooms).contains(card.Name));
	}

	/** Runs the main thread until the room's fragment has put up its room screen. */
	static LiveRoomWatchView awaitJoined(LiveRoomActivity activity) throws InterruptedException {
		LiveRoomFragment fragment = (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag("lroom");
		long end = System.currentTimeMillis() + WAIT_MS;
		while (fragment.getRoomWatchView() == null && System.currentTimeMillis() < end) {
			Device.idle();
			Thread.sleep(20);
		}
		assertNotNull("the room was not joined", fragment.getRoomWatchView());
		Device.idle();
		return fragment.getRoomWatchView();
	}

	/** The seeded room, joined by the signed-in user on a connection of its own. */
	static VTLiveRoom seededRoomJoined(BaseActivity host) throws Exception {
		return LiveRoomJobsTest.peer(host, Global.getMe().Account.getID(), LiveRoomJobsTest.seededRoom(host),
				Collections.synchronizedList(new ArrayList<>()));
	}

	/** Launches the app to its login screen (the config is loaded), signs a new user up and keeps the session. */
	static BaseActivity signedInHost(String name) throws Exception {
		Activity splash = Device.launch(Device.startApp());
		assertNotNull(Device.awaitStarted(WAIT_MS));
		VTAccount account = new VTAccount();
		account.Email = name + System.nanoTime() + "@mail.example";
		account.Password = "pass word " + name;
		account.Username = "Singer " + name;
		Object[] up = await(listener -> VTDBService.signUp(splash, account, listener));
		assertEquals(VTDBService.MSDBResponseCodeOK, up[0]);
		Object[] saved = await(listener -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) up[1], splash,
				(code, message) -> listener.onActionCompleted(code, message)));
		assertEquals(VTDBService.MSDBResponseCodeOK, saved[0]);
		Intent carrier = new Intent(splash, ActivityFragmentCarrier.class).putExtra("activity_type", "fragment");
		return Robolectric.buildActivity(ActivityFragmentCarrier.class, carrier).setup().get();
	}

	/** The first card of the "new rooms" list, as the rooms tab shows it. */
	static VTRoom firstNewRoom(Activity activity) throws InterruptedException {
		List<List<?>> lists = new ArrayList<>();
		VTDBService.roomNew(activity, 0, new VTDBService.IQueryList() {
			@Override
			public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
				lists.add(list);
			}

			@Override
			public void onActionCompleted(int code, String msg) {
				lists.add(new ArrayList<>());
			}
		});
		long end = System.currentTimeMillis() + WAIT_MS;
		while (lists.isEmpty() && System.currentTimeMillis() < end) {
			Device.idle();
			Thread.sleep(20);
		}
		assertEquals(1, lists.size());
		return (VTRoom) lists.get(0).get(0);
	}
}
