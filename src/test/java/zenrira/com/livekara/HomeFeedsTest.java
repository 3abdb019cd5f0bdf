/*
 * Drives the home screen's room and record feeds under Robolectric, against the backend that
 * Device.backend() provides once per class. Each test builds a signed-in home through
 * signedInHome, then walks its views with static helpers that HomeJobsTest reuses. texts and
 * findText read only shown text views. tap climbs from a matched text to the first view with a
 * click listener. find searches the fragment tree breadth-first. until polls a condition while
 * idling the device, up to StartTest.WAIT_MS. Tests that change shared Global settings restore
 * them, because later tests in the same run read the same values.
 */
package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.feed_room.PopularRoomFragment;
import zenrira.com.livekara.feed_room.RoomAdapter;
import zenrira.com.livekara.feed_room.RoomCategoryFragment;
import zenrira.com.livekara.feed_room.actionsheet.ActionSheetRoomFragment;
import zenrira.com.livekara.feed_toprecord.TopRecordManagerFragment;
import zenrira.com.livekara.feed_toprecord.friends.SuggestUserListViewHolder;
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordList;
import zenrira.com.livekara.feed_toprecord.top.FragmentTopRecordTop;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.invite.invite_room.RoomInviteFriendsFragment;
import zenrira.com.livekara.liveroom.LiveRoomJobsTest;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;

/** The home tabs against the backend stand-in: rooms, room cards, top records, banners, check-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedsTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once before any test of the class; the tests later call the same Device.backend()
		// for mail links and base URLs.
		Device.backend();
	}

	/** Signs a new account up as the register screen does, verifies its e-mail, then starts the app to its home. */
	static MainHomeActivity signedInHome() throws Exception {
		// The first start must reach the login screen, and the launched splash activity then
		// serves as the context for the sign-up, sign-in and verification calls below.
		Activity splash = Device.launch(Device.startApp());
		StartTest.assertStarted(zenrira.com.livekara.splash_login.login.LoginActivity.class, Device.awaitStarted(StartTest.WAIT_MS));
		VTAccount account = StartTest.newAccount("feeds");
		// reply[1] holds the sign-up answer as a VTDictionary, which the next step passes to
		// onSignupOrSigninSuccess.
		Object[] reply = Device.await(listener -> VTDBService.signUp(splash, account, listener));
		// The two-argument callback is forwarded to the listener's onActionCompleted, so
		// Device.await can wait on it like the other calls.
		Device.await(listener -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) reply[1], splash,
				(code, message) -> listener.onActionCompleted(code, message)));
		Device.await(listener -> VTDBService.verifyEmailSend(splash, (code, message) -> listener.onActionCompleted(code, message)));
		new URL(Device.backend().mailLink(account.Email)).openStream().close(); // the user opens the mail's link
		// With the e-mail verified, the second start must reach MainHomeActivity; that started
		// intent is what gets launched and returned.
		Device.launch(Device.startApp());
		Intent main = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(MainHomeActivity.class, main);
		return (MainHomeActivity) Device.launch(main);
	}

	/**
	 * Polls done every 20 ms, idling the device between checks so posted work can run, until it
	 * holds or StartTest.WAIT_MS has passed. The closing assert calls done once more, so a
	 * condition met on the last poll still passes and one never met fails. done runs at least
	 * twice, so it should have no side effects.
	 */
	static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + StartTest.WAIT_MS;
		while (!done.call() && System.currentTimeMillis() < end) {
			Device.idle();
			Thread.sleep(20);
		}
		assertTrue("not reached in time", done.call());
	}

	/** The texts of the shown text views under view. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	/**
	 * Stops at any view that isn't shown, which skips a hidden group's whole subtree. Empty texts
	 * are left out, and texts come depth-first, each parent before its children.
	 */
	static void collect(View view, List<String> out) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Taps the shown text under root as a user would: the nearest clickable view around it. */
	static void tap(View root, String text) {
		View view = findText(root, text);
		assertNotNull(text + " not shown", view);
		// Climbs parents until one has a click listener. If nothing up to the root has one, the
		// climb ends in an exception, so the text must sit inside something clickable.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		// performClick runs the listener directly, and Device.idle then lets the work it posted
		// run before the caller looks at the result.
		view.performClick();
		Device.idle();
	}

	/**
	 * Depth-first like collect, returning the first shown TextView whose whole text equals text.
	 * contentEquals compares the CharSequence as it is, and a partial match never counts.
	 */
	static View findText(View view, String text) {
		if (!view.isShown())
			return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first shown fragment of the type, the activity's own before their children. */
	static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		// Copied into a new list so that child managers' fragments can be appended while it is
		// walked by index. That makes the search breadth-first: the activity's fragments first,
		// then their children, and so on down.
		List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			// A DialogFragment matches without the visibility check, while any other match must be
			// visible, so hidden tab pages are passed over.
			if (type.isInstance(f) && (f.isVisible() || f instanceof DialogFragment))
				return type.cast(f);
			all.addAll(f.getChildFragmentManager().getFragments());
		}
		return null;
	}

	/** The hot rooms page once the backend's rooms are on it. */
	static View hotRooms(MainHomeActivity home) throws Exception {
		// Waits on the rooms tab for a backend room name to appear, then returns the view of the
		// first visible PopularRoomFragment.
		View roomsTab = find(home, RoomCategoryFragment.class).getView();
		until(() -> texts(roomsTab).contains("EVENING SONGS"));
		return find(home, PopularRoomFragment.class).getView();
	}

	/** The rooms tab lists the backend's live rooms; its search finds a room by name. */
	@Test
	public void roomsTabListsLiveRoomsAndSearchFindsOneByName() throws Exception {
		MainHomeActivity home = signedInHome();
		View roomsTab = find(home, RoomCategoryFragment.class).getView();
		assertTrue(texts(hotRooms(home)).contains("KARAOKE CORNER"));
		// the PK tab lists only the rooms with PK on
		Device.tap(roomsTab.findViewById(R.id.tab_pk));
		// Tapping the PK tab must move the room pager to index 1.
		androidx.viewpager.widget.ViewPager pages = roomsTab.findViewById(R.id.pager_room_list);
		assertEquals(1, pages.getCurrentItem());
		// The PK page is chosen by its left edge sitting one pager width in, where ViewPager lays
		// out the page at position 1. This avoids relying on the order of the child fragment list.
		View pk = find(home, RoomCategoryFragment.class).getChildFragmentManager().getFragments().stream().map(Fragment::getView)
				.filter(page -> page.getLeft() == pages.getWidth()).findFirst().get(); // the second page, PK
		until(() -> texts(pk).contains("EVENING SONGS"));
		// EVENING SONGS shows on the PK page while KARAOKE CORNER doesn't, so the two rooms differ
		// in their PK setting on the backend.
		assertFalse(texts(pk).contains("KARAOKE CORNER"));
		// Switching back to hot before searching returns the tab to the page it opened on.
		Device.tap(roomsTab.findViewById(R.id.tab_hot));

		roomsTab.findViewById(R.id.btn_search).performClick();
		Device.idle();
		PopularRoomFragment search = find(home, PopularRoomFragment.class);
		TextView field = search.getView().findViewById(R.id.edt_search);
		field.setText("corner");
		// Sends the keyboard's search action for the query "corner"; the results must hold KARAOKE
		// CORNER and leave EVENING SONGS out.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until(() -> texts(search.getView()).contains("KARAOKE CORNER"));
		assertTrue(!texts(search.getView()).contains("EVENING SONGS"));
	}

	/**
	 * A room card's sheet shares the room's link and opens the invite list; its report
	 * takes a reason from the backend and is sent.
	 */
	@Test
	public void roomCardSharesInvitesAndReports() throws Exception {
		MainHomeActivity home = signedInHome();
		View hot = hotRooms(home);
		// The card is the parent of the room-name text view, and its more button opens the room's
		// action sheet.
		View card = (View) findText(hot, "EVENING SONGS").getParent();
		Device.touch(card.findViewById(R.id.btn_room_more));
		Device.idle();
		// The sheet's buttons live in its dialog's window, so lookups go through the dialog's
		// decor view rather than the fragment's getView.
		View sheet = find(home, ActionSheetRoomFragment.class).getDialog().getWindow().getDecorView();
		Device.tap(sheet.findViewById(R.id.btn_facebook));
		// Sharing starts a chooser, and getNextStartedActivity takes it from the application's
		// queue of started intents. The wrapped EXTRA_INTENT must carry an http link as its text,
		// which also serves as the failure message.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));

		// The sheet is opened afresh from the same card before each of its actions.
		Device.tap(card.findViewById(R.id.btn_room_more));
		Device.idle();
		Device.tap(find(home, ActionSheetRoomFragment.class).getDialog().findViewById(R.id.btn_invite));
		Device.idle();
		assertNotNull(find(home, RoomInviteFriendsFragment.class));
		// Back closes the invite list, so the card and its more button can be reached again for
		// the report.
		home.onBackPressed();
		Device.idle();

		Device.tap(card.findViewById(R.id.btn_room_more));
		Device.idle();
		Device.tap(find(home, ActionSheetRoomFragment.class).getDialog().findViewById(R.id.btn_report));
		Device.idle();
		View report = find(home, FlagUserFragment.class).getView();
		// The reasons come from the backend, so the test waits for one before tapping it; tap
		// climbs from the label to its clickable row.
		until(() -> texts(report).contains("Offensive content"));
		tap(report, "Offensive content");
		report.findViewById(R.id.btn_send).performClick();
		// A sent report is judged by the app's R.string.success text showing anywhere visible in
		// the home.
		until(() -> Device.visibleText(home).contains(home.getString(R.string.success)));
	}

	/** A room's invite lists turned (recreated): the search stays a search, the friends list still invites a followed friend to the room. */
	@Test
	public void roomInviteListsTurnedKeepTheirTypeAndRoom() throws Exception {
		MainHomeActivity home = signedInHome();
		VTAccount friend = RecordsTest.followed(home, "roomfriend");
		VTRoom room = LiveRoomJobsTest.seededRoom(home);
		// After the loop this holds the last carrier built, the friends list, which the final
		// steps use.
		ActivityController<ActivityFragmentCarrier> carrier = null;
		for (int type : new int[] { RoomInviteFriendsFragment.TYPE_SEARCH_NORMAL_USERs, RoomInviteFriendsFragment.TYPE_FRIENDs }) {
			// startActivityWithFragment only issues the intent. Robolectric then builds the
			// carrier from the awaited intent, and recreate() puts the fragment through a
			// configuration-change restart.
			ActivityFragmentCarrier.startActivityWithFragment(home, RoomInviteFriendsFragment.Companion.newInstance(room, type));
			carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
			carrier.recreate();
			View search = find(carrier.get(), RoomInviteFriendsFragment.class).getView().findViewById(R.id.action_bar_search);
			// After the restart the search bar must be GONE for the friends type and VISIBLE for
			// the search type, which shows the type argument survived.
			assertEquals(type == RoomInviteFriendsFragment.TYPE_FRIENDs ? View.GONE : View.VISIBLE, search.getVisibility());
		}
		ActivityFragmentCarrier friends = carrier.get();
		// RecordsTest.choose picks the followed friend in the restored list. Success then means
		// the invite went out with the room restored from the arguments.
		RecordsTest.choose(find(friends, RoomInviteFriendsFragment.class).getView(), friend);
		until(() -> Device.visibleText(friends).contains(home.getString(R.string.success)));
	}

	/** A further page of rooms added to the hot list is announced to its list whole, each room of it. */
	@Test
	public void furtherRoomsPageIsInsertedWhole() throws Exception {
		MainHomeActivity home = signedInHome();
		hotRooms(home);
		RoomAdapter rooms = find(home, PopularRoomFragment.class).getRoomAdapter();
		int[] inserted = { 0 };
		// The observer sums the counts of all onItemRangeInserted calls, so one range of two or
		// two single inserts both give 2. A plain notifyDataSetChanged reaches only onChanged and
		// leaves 0.
		rooms.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int start, int count) {
				inserted[0] += count;
			}
		});
		rooms.addData(Arrays.asList(new VTRoom(), new VTRoom()));
		assertEquals(2, inserted[0]);
	}

	/** The suggestion pager bound with two records offers paging on to the second. */
	@Test
	public void suggestionPagerOffersItsNextRecord() throws Exception {
		MainHomeActivity home = signedInHome();
		// The suggestion layout is inflated detached, with a null parent, and bound straight to
		// two empty records, with no RecyclerView around it.
		View frame = LayoutInflater.from(home).inflate(R.layout.toprecord_user_suggested, null);
		new SuggestUserListViewHolder(frame, null, (sender, action, data) -> { }).bind(new ArrayList<>(Arrays.asList(new MSRecord(), new MSRecord())));
		// The pager's accessibility node lists the actions it currently offers; ACTION_PAGE_RIGHT
		// among them means a page lies after the first one.
		AccessibilityNodeInfo pager = frame.findViewById(R.id.vpSuggest).createAccessibilityNodeInfo();
		assertTrue(pager.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT));
	}

	/** The top records page removed before its load fails takes the failure quietly. */
	@Test
	public void topRecordsLoadFailingAfterThePageIsRemoved() throws Exception {
		MainHomeActivity home = signedInHome();
		// The current server URL, as urlForRequest gives it for an empty path, is saved so that
		// the finally block can put it back.
		String server = Global.urlForRequest("");
		Global._globalData.setValueString("http://127.0.0.1:1/", Global.kPrimaryServerUrl); // nothing answers there
		try {
			FragmentTopRecordTop top = FragmentTopRecordTop.newInstance();
			home.getSupportFragmentManager().beginTransaction().add(top, "top").commitNow(); // starts its load
			// Removing the page right after adding it leaves its load running with the fragment
			// already gone.
			home.getSupportFragmentManager().beginTransaction().remove(top).commitNow();
			boolean[] failed = { false };
			// A second top-records request to the same unreachable server gives a failure callback
			// to wait on, giving the page's own request time to fail as well.
			VTDBService.recordTopCompletionHandler(home, new VTDBService.IQueryList() {
				public void onActionCompleted(int count, boolean hasNext, ArrayList records) { }

				public void onActionCompleted(int code, String message) {
					failed[0] = true;
				}
			});
			until(() -> failed[0]);
			// One more idle lets the removed page's failure handling run; the test passes if that
			// throws nothing.
			Device.idle();
		} finally {
			// Restored even when an assertion fails, because Global's stored server URL outlives
			// this test.
			Global._globalData.setValueString(server, Global.kPrimaryServerUrl);
		}
	}

	/**
	 * Another user's public record shows on the "Suggested" page the tab opens on, in the top
	 * records' newest section and in that section's full list.
	 */
	@Test
	public void topRecordsShowANewRecordAndItsSectionList() throws Exception {
		MainHomeActivity home = signedInHome();
		// A public record whose name ends in System.nanoTime(), so it can't match a record left by
		// an earlier test on the same backend.
		MSRecord record = new MSRecord();
		record.Song = new MSSong();
		record.Song.setID(1);
		record.Name = "Top feed song " + System.nanoTime();
		record.Security = MSRecord.MSSecurityTypePublic;
		record.Url = Device.backend().baseUrl() + "/media/rec.m4a";
		Object[] created = Device.await(listener -> VTDBService.recordCreate(home, record, listener));
		// created[0] is the backend's response code, and it must be MSDBResponseCodeOK.
		assertEquals(VTDBService.MSDBResponseCodeOK, created[0]);
		// A second account signs up and signs in, so the new record is then seen from another
		// user's session.
		VTAccount listener = StartTest.newAccount("listener");
		Device.await(l -> VTDBService.signUp(home, listener, l));
		listener.Type = ENUM.MSAccountTypeEmail;
		Device.await(l -> Global.getMe().signIn(home, listener, (code, message) -> l.onActionCompleted(code, message)));

		// The record tab opens on its Suggested page, which must show the name before the
		// top-records fragment itself is checked.
		home.findViewById(R.id.btn_record).performClick();
		until(() -> Device.visibleText(home).contains(record.Name));
		View top = find(home, TopRecordManagerFragment.class).getView();
		until(() -> texts(top).contains(record.Name));
		// View-more opens the section's full list, a FragmentRecordList, which must show the
		// record as well.
		top.findViewById(R.id.tvViewMore).performClick();
		Device.idle();
		View list = find(home, FragmentRecordList.class).getView();
		until(() -> texts(list).contains(record.Name));
	}

	/** The rooms page's server-configured button runs its scheme: vt_membership opens membership. */
	@Test
	public void bannerButtonRunsItsScheme() throws Exception {
		MainHomeActivity home = signedInHome();
		View hot = hotRooms(home);
		// The button is found by its text on the hot page, and tap clicks its nearest clickable
		// ancestor.
		tap(hot, "Membership");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick(); // its first run asks the gender
		Intent started = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(ActivityDangkyHoivien.class, started);
		// the launch banner over the home leaves once its one banner is tapped
		until(() -> home.findViewById(R.id.launchapp_banner_view) != null && home.findViewById(R.id.launchapp_banner_view).findViewById(R.id.overlayView) != null);
		home.findViewById(R.id.launchapp_banner_view).findViewById(R.id.overlayView).performClick();
		Device.idle();
		// findViewById returning null means the banner view was removed from the hierarchy, not
		// just hidden.
		assertNull(home.findViewById(R.id.launchapp_banner_view));
	}

	/** The daily check-in reward the backend grants shows in the check-in dialog. */
	@Test
	public void dailyCheckInShowsTheGrantedReward() throws Exception {
		MainHomeActivity home = signedInHome();
		VTActivityReward daily = new VTActivityReward();
		daily.ActivityType = 1000; // as the backend's reward table gives it
		// Chained assignments set the per-once and max values alike: 20 exps and 10 beans.
		daily.ExpsPerOnce = daily.ExpsMax = 20;
		daily.BeansPerOnce = daily.BeansMax = 10;
		Device.await(listener -> VTDBService.saveActivityReward(home, daily, null, listener));
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The expected texts must each match a whole text view: "+ 20 " followed by the expoint
		// string, and "+ 10" on its own. The whole list is the failure message.
		assertTrue(shown.toString(), shown.contains("+ 20 " + home.getString(R.string.expoint)) && shown.contains("+ 10"));
	}
}
