/*
 * Robolectric tests that drive the social screens against the server from Device.backend():
 * another user's profile, follow lists, friend search, nearby users, blocking and reporting. Each
 * test signs up fresh accounts through helpers shared with ProfileJobsTest and opens a verified
 * account at home. It then acts on the views that shown() returns, the last fragment on an
 * activity's stack that has a view. Server state is checked through VTDBService calls wrapped by
 * await, or through the backend's report log. Tests that turn a screen launch
 * ActivityFragmentCarrier from the next started intent, call recreate, and check what the restored
 * screen shows.
 */
package zenrira.com.livekara.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenrira.com.livekara.Device.await;
import static zenrira.com.livekara.profile.ProfileJobsTest.click;
import static zenrira.com.livekara.profile.ProfileJobsTest.openProfile;
import static zenrira.com.livekara.profile.ProfileJobsTest.profile;
import static zenrira.com.livekara.profile.ProfileJobsTest.row;
import static zenrira.com.livekara.profile.ProfileJobsTest.settle;
import static zenrira.com.livekara.profile.ProfileJobsTest.signUp;
import static zenrira.com.livekara.profile.ProfileJobsTest.tap;
import static zenrira.com.livekara.profile.ProfileJobsTest.text;
import static zenrira.com.livekara.profile.ProfileJobsTest.texts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.net.URL;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.liveroom.cmh.CreateCMHActivity;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTLocation;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.follow.FollowFragment;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.profile.user_profile.UserRoomProfile;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;

/** The social jobs (51-54): another user's profile, follow lists, find friends, nearby, block list, reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SocialJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		// Reaches the backend once before any test of the class; the helpers below read it again
		// for its base URL, mail links and report log.
		Device.backend();
	}

	/**
	 * Wraps a dictionary, such as signUp returns, into a VTAccount through setInfo. The follow
	 * test also uses it to make a second copy whose counts getInfo refills from the server.
	 */
	public static VTAccount account(VTDictionary info) {
		VTAccount account = new VTAccount();
		account.setInfo(info);
		return account;
	}

	/** A new account that has opened its verification mail's link (following and more ask for it), signed in at home. */
	static MainHomeActivity verifiedHome(String name) throws Exception {
		VTDictionary me = signUp(name);
		// Asks the server to mail a verification link for the account signUp has just signed in.
		// The link is fetched only after this reply arrives, so the mail exists when the backend
		// is asked for it.
		await(l -> VTDBService.verifyEmailSend(ProfileJobsTest.splash, (code, message) -> l.onActionCompleted(code, message)));
		// Opening the link's stream is enough to send the request; the body is never read, only
		// closed.
		new URL(Device.backend().mailLink(Global.getMe().Account.Email)).openStream().close();
		return openProfile(me);
	}

	/** The account's profile as an avatar opens it, from the home shell. */
	public static FragmentActivity viewProfile(MainHomeActivity home, VTAccount user) throws Exception {
		// Under Robolectric this only records the start intent, so the next line takes that intent
		// and launches the activity by hand.
		ActivityUserProfile.startActivityWithAccount(user, home);
		Activity shown = Device.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(ActivityUserProfile.class, shown.getClass());
		// Gives the page time to load the account before callers read its views.
		settle(800);
		return (FragmentActivity) shown;
	}

	/** The screen shown last on the activity's stack (a pushed fragment with a view). */
	public static View shown(FragmentActivity activity) {
		// Walks from the last fragment back to the first, so a fragment pushed later wins.
		// Fragments without a view are skipped, and having none at all fails the test.
		List<Fragment> all = activity.getSupportFragmentManager().getFragments();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).getView() != null)
				return all.get(i).getView();
		throw new AssertionError("no screen");
	}

	/** A public record of the account signed up last, on the server. */
	static MSRecord publicRecord(String name) throws Exception {
		MSRecord record = new MSRecord();
		record.Song = new MSSong();
		// The record is created for the account that is signed in now, so callers must call this
		// before verifiedHome signs in another user.
		record.Song.setID(1);
		// The nanoTime suffix keeps names unique, so a later search for the name finds only this
		// record.
		record.Name = name + " " + System.nanoTime();
		record.Security = MSRecord.MSSecurityTypePublic;
		record.Url = Device.backend().baseUrl() + "/media/rec.m4a";
		// Index 0 of await's result is the response code; anything other than OK fails here,
		// before the record is used.
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.recordCreate(ProfileJobsTest.splash, record, l))[0]);
		return record;
	}

	/** Taps the row of the list that shows the text. */
	static void tapRow(ViewGroup list, String shown) throws InterruptedException {
		// Looks only at the list's current children and clicks the first one whose texts contain
		// the text; the failure message lists every text the list shows.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(shown)) {
				list.getChildAt(i).performClick();
				settle(500);
				return;
			}
		throw new AssertionError(shown + " not in " + texts(list));
	}

	/** Another user's page shows their name and records; follow and unfollow reach the server. */
	@Test
	public void anotherUsersProfileFollowsAndListsRecords() throws Exception {
		VTDictionary starInfo = signUp("Star");
		VTAccount star = account(starInfo);
		// Star is still the signed-in account at this point, so the public record belongs to Star;
		// Visitor signs in only on the next line.
		MSRecord record = publicRecord("Star song");

		MainHomeActivity home = verifiedHome("Visitor");
		FragmentActivity page = viewProfile(home, star);
		View root = shown(page);
		assertTrue(texts(root).toString(), texts(root).contains(star.Username));
		tap(root, R.id.btn_follow);
		assertEquals(home.getString(R.string.profile_following), text(root, R.id.btn_follow));
		// A separate copy built from Star's dictionary is refreshed with getInfo, so the follower
		// count checked below comes from the server and not from the page's own account.
		VTAccount fresh = account(starInfo);
		await(l -> VTDBService.getInfo(home, fresh, l));
		// One follow from Visitor gives Star exactly 1 follower; tapping the button again should
		// take it back to 0.
		assertEquals(1, fresh.CountFollowers);
		tap(root, R.id.btn_follow);
		assertEquals(home.getString(R.string.profile_follow), text(root, R.id.btn_follow));
		await(l -> VTDBService.getInfo(home, fresh, l));
		assertEquals(0, fresh.CountFollowers);

		// The records tab loads over the network, hence the longer settle before the record's name
		// is looked for.
		tap(root, R.id.vRecord);
		settle(1000);
		assertTrue(texts(shown(page)).toString(), texts(shown(page)).contains(record.Name));
	}

	/** Back pressed on another user's page before the server's copy of the account arrives closes it, and the app goes on. */
	@Test
	public void anotherUsersProfileClosedBeforeItLoads() throws Exception {
		VTAccount star = account(signUp("Quick star"));
		MainHomeActivity home = verifiedHome("Passer");
		// The profile fragment is pushed and back is pressed at once, before the server's reply
		// for the account can arrive.
		home.pushFragment(UserProfileFragment.Companion.newInstance(star), false);
		home.getSupportFragmentManager().executePendingTransactions();
		home.onBackPressed();
		home.getSupportFragmentManager().executePendingTransactions();
		// The wait lets the late reply come in after the fragment is gone; the home profile must
		// still be visible afterwards.
		settle(1500);
		assertTrue(profile(home).isVisible());
	}

	/** My following list shows whom I follow, find friends finds a user by name, nearby lists who is near my GPS fix. */
	@Test
	public void followListsFindFriendsAndNearbyUsers() throws Exception {
		VTAccount neighbour = account(signUp("Neighbour"));
		VTLocation there = new VTLocation();
		there.Latitude = 21.03;
		there.Longitude = 105.85;
		// Neighbour is the signed-in account here, so the server stores Neighbour's position at
		// 21.03, 105.85 before Finder signs up.
		await(l -> VTDBService.updateLocation(ProfileJobsTest.splash, Global.getMe(), there, l));
		MainHomeActivity home = verifiedHome("Finder");
		// The follow is posted straight to the server, so the following list opened next has one
		// entry to show.
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.postActivity(home, Global.getMe(), ENUM.MSActivityTypeFollow, neighbour, l))[0]);

		tap(profile(home).requireView(), R.id.view_following);
		View following = shown(home);
		assertTrue(texts(following).toString(), texts(following).contains(neighbour.Username));
		tap(following, R.id.btn_search);
		View search = shown(home);
		TextView field = search.findViewById(R.id.edt_search);
		field.setText(neighbour.Username);
		// Sending the search editor action runs the search as the keyboard's search key would;
		// setting the text alone does not.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(1000);
		assertTrue(texts(search).toString(), texts(search).contains(neighbour.Username));

		// the device has a fix near the neighbour; the app's GPS code reads it, the permission given
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// A fix at latitude 21.02 is about 0.01 degree from Neighbour's stored 21.03, close enough
		// for the nearby list.
		deviceFix(home, 21.02);
		home.processUrlScheme("vt_find_friend://");
		settle(1500);
		View nearby = shown(home);
		assertTrue(texts(nearby).toString(), texts(nearby).contains(neighbour.Username));
		// The app must also have sent the device's fix to the server, stored to within 1e-6 of
		// 21.02.
		assertEquals(21.02, myLatitudeOnServer(home), 1e-6);
	}

	/** My following list turned (recreated) shows its title and whom I follow again. */
	@Test
	public void followingListTurnedShowsTheSameList() throws Exception {
		VTAccount star = account(signUp("Followed"));
		MainHomeActivity home = verifiedHome("Turner");
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.postActivity(home, Global.getMe(), ENUM.MSActivityTypeFollow, star, l))[0]);
		// Under Robolectric this only queues the carrier's start intent; the next statement builds
		// and sets up the activity from that intent.
		ActivityFragmentCarrier.startActivityWithFragment(home, FollowFragment.Companion.newInstance(Global.getMe().Account, FollowFragment.TYPE_FOLLOWING));
		ActivityController<ActivityFragmentCarrier> carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// Recreating the carrier rebuilds the follow fragment from saved state; the title and the
		// followed user must come back.
		carrier.recreate();
		settle(1000);
		View following = shown(carrier.get());
		assertEquals(home.getString(R.string.profile_following), text(following, R.id.tv_title));
		assertTrue(texts(following).toString(), texts(following).contains(star.Username));
	}

	/** A user's room page turned (recreated) shows their name and room again. */
	@Test
	public void roomPageTurnedShowsTheRoom() throws Exception {
		MainHomeActivity home = verifiedHome("Room owner");
		VTRoom room = new VTRoom();
		room.Name = "OWNER STAGE";
		room.Description = "a room";
		// The room is created for Room owner, who is signed in, with 100 as the extra argument
		// roomCreate takes here.
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.roomCreate(home, room, 100, l))[0]);
		VTAccount owner = Global.getMe().Account;
		// Refreshes the owner's account from the server before the room page is built from it.
		await(l -> VTDBService.userGetInfo(home, owner, l));
		ActivityFragmentCarrier.startActivityWithFragment(home, UserRoomProfile.newInstance(owner));
		ActivityController<ActivityFragmentCarrier> carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		carrier.recreate();
		settle(1000);
		View page = shown(carrier.get());
		assertEquals(owner.Username, text(page, R.id.tv_title));
		assertTrue(texts(page).toString(), texts(page).contains("OWNER STAGE"));
	}

	/**
	 * Friend searches turned (recreated): the search for people to follow still finds them, and the friend
	 * picker of a screen-takeover message, whose choice went to that message's screen, closes back to it.
	 */
	@Test
	public void friendSearchesTurned() throws Exception {
		VTAccount star = account(signUp("Searched"));
		MainHomeActivity home = verifiedHome("Searcher");
		ActivityFragmentCarrier.startActivityWithFragment(home, FollowFragment.Companion.newInstance(Global.getMe().Account, FollowFragment.TYPE_FOLLOWING));
		ActivityController<ActivityFragmentCarrier> carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		settle(1000);
		// The search screen is opened before the turn, so the recreated activity must restore the
		// search and not the following list.
		tap(shown(carrier.get()), R.id.btn_search);
		carrier.recreate();
		settle(1000);
		View search = shown(carrier.get());
		TextView field = search.findViewById(R.id.edt_search);
		field.setText(star.Username);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle(1000);
		// The result is checked inside the invite list, not anywhere on the screen, where the
		// typed name would also match.
		assertTrue(texts(search.findViewById(R.id.rv_invite)).toString(), texts(search.findViewById(R.id.rv_invite)).contains(star.Username));

		ActivityController<CreateCMHActivity> cmh = Robolectric.buildActivity(CreateCMHActivity.class).setup();
		settle(1000);
		tap(shown(cmh.get()), R.id.btn_write_cmh_message);
		// Picking a friend in the message dialog opens the friend picker over the message screen.
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.action_cmh_friend));
		settle(1000);
		// The write button is gone from the shown screen, which shows that the picker is now on
		// top.
		assertEquals(null, shown(cmh.get()).findViewById(R.id.btn_write_cmh_message));
		cmh.recreate();
		settle(1000);
		// After the turn the message screen with its write button is shown again.
		assertTrue(shown(cmh.get()).findViewById(R.id.btn_write_cmh_message).isShown());
	}

	/** A search for people to follow, left before its answer came, leaves the following list shown. */
	@Test
	public void peopleSearchLeftBeforeItsAnswer() throws Exception {
		VTAccount star = account(signUp("Left searched"));
		MainHomeActivity home = verifiedHome("Leaver");
		ActivityFragmentCarrier.startActivityWithFragment(home, FollowFragment.Companion.newInstance(Global.getMe().Account, FollowFragment.TYPE_FOLLOWING));
		FragmentActivity carrier = (FragmentActivity) Device.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		settle(1000);
		tap(shown(carrier), R.id.btn_search);
		View search = shown(carrier);
		TextView field = search.findViewById(R.id.edt_search);
		field.setText(star.Username);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Cancel is tapped right after the search is sent, before the server answers.
		search.findViewById(R.id.btn_cancel).performClick();
		// The wait lets the answer arrive after the search screen is gone; the following list's
		// title must still be shown.
		settle(2000);
		assertEquals(home.getString(R.string.profile_following), text(shown(carrier), R.id.tv_title));
	}

	/** The device's GPS has a position at the latitude. */
	static void deviceFix(Activity activity, double latitude) {
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		// The longitude is always 105.84, near the 105.85 stored for Neighbour; only the latitude
		// varies between tests.
		fix.setLongitude(105.84);
		fix.setTime(System.currentTimeMillis());
		// Enables the GPS provider and feeds it the fix through Robolectric's location manager
		// shadow, where the app's location code reads it.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(fix);
	}

	static double myLatitudeOnServer(Activity activity) throws Exception {
		// A new account holding only the ID makes getInfo fill Location_2 from the server, not
		// from the locally held account.
		VTAccount me = new VTAccount();
		me.setID(Global.getMe().Account.getID());
		await(l -> VTDBService.getInfo(activity, me, l));
		return me.Location_2.Latitude;
	}

	/** Without the permission, the nearby list asks for it; once given, the position is sent. */
	@Test
	public void nearbyAsksForLocationThenSendsIt() throws Exception {
		MainHomeActivity home = verifiedHome("Newcomer");
		// The fix is present, but the location permission is not granted yet.
		deviceFix(home, 10.77);
		home.processUrlScheme("vt_find_friend://");
		settle(500);
		assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		// Before the permission is given, the server's latitude for the account is 0 (the fix at
		// 10.77 was not sent).
		assertEquals(0, myLatitudeOnServer(home), 0);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// The grant is handed back with the same request code the app asked with, as the system
		// would after the user agrees.
		home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, new int[] { PackageManager.PERMISSION_GRANTED });
		settle(500);
		assertEquals(10.77, myLatitudeOnServer(home), 1e-6);
	}

	/** A user blocked from their profile is in my block list until unblocked there. */
	@Test
	public void blockedUserStaysInTheBlockListUntilUnblocked() throws Exception {
		VTAccount rude = account(signUp("Rude"));
		MainHomeActivity home = verifiedHome("Blocker");
		FragmentActivity page = viewProfile(home, rude);
		tap(shown(page), R.id.btn_more);
		// Block user in the more menu opens a confirmation; its positive button carries out the
		// block.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_block_user).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000);
		// The profile page is closed so the block list opened next is reached from the home
		// profile.
		page.finish();

		tap(profile(home).requireView(), R.id.btn_more);
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_block_list));
		settle(1000);
		View blocked = shown(home);
		// Unblocks from the row that shows Rude's name; a confirmation follows, and the list then
		// shows its empty view.
		tap(row(blocked.findViewById(R.id.rv_follow), rude.Username), R.id.btn_unblock);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000);
		assertEquals(View.VISIBLE, blocked.findViewById(R.id.view_no_data).getVisibility());
		// Leaving and reopening the block list reloads it, so the empty view checked after this
		// reflects the server and not the old list.
		home.onBackPressed();
		tap(profile(home).requireView(), R.id.btn_more);
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_block_list));
		settle(1000);
		assertEquals(View.VISIBLE, shown(home).findViewById(R.id.view_no_data).getVisibility());
	}

	/** A user reported from their profile with a reason: the server keeps the report. */
	@Test
	public void reportedUserReachesTheServer() throws Exception {
		VTAccount spammer = account(signUp("Spammer"));
		MainHomeActivity home = verifiedHome("Reporter");
		FragmentActivity page = viewProfile(home, spammer);
		tap(shown(page), R.id.btn_more);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_report_user).performClick();
		settle(1000);
		View report = shown(page);
		// Reasons are listed as rows; the one showing Spam is picked before Send.
		tapRow(report.findViewById(R.id.pullloadSong), "Spam");
		click(report, R.id.btn_send);
		settle(500);
		// The backend's report log must contain the spammer's ID as user_id, so the report reached
		// the server with the right user.
		assertTrue(Device.backend().reports(), Device.backend().reports().contains("\"user_id\":" + spammer.getID()));
	}

	/**
	 * A record reported from its sheet with a reason of one's own goes through the follow-up
	 * form, which asks for a description before it sends.
	 */
	@Test
	public void recordReportWithOwnReasonNeedsADescription() throws Exception {
		VTAccount singer = account(signUp("Singer"));
		// Created while Singer is still signed in, so the record is on Singer's page when Listener
		// opens it.
		MSRecord record = publicRecord("Reported song");
		MainHomeActivity home = verifiedHome("Listener");
		FragmentActivity page = viewProfile(home, singer);
		tap(shown(page), R.id.vRecord);
		settle(1000);
		RecyclerView records = shown(page).findViewById(R.id.rvRecords);
		click(row(records, record.Name), R.id.btnMore);
		Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReport));
		settle(1000);
		// The reason shown as Other leads on to the follow-up form with a description field.
		tapRow(shown(page).findViewById(R.id.pullloadSong), "Other");
		View form = shown(page);
		click(form, R.id.btn_right);
		// The first tap on the right button, with no description, must not have sent a report for
		// the record.
		assertTrue(Device.backend().reports(), !Device.backend().reports().contains("\"r_id\":" + record.getID()));
		((TextView) form.findViewById(R.id.txtDescrip)).setText("Not the singer's own voice");
		// With a description entered, the same tap sends the report, and the record's ID appears
		// as r_id.
		click(form, R.id.btn_right);
		assertTrue(Device.backend().reports(), Device.backend().reports().contains("\"r_id\":" + record.getID()));
	}
}
