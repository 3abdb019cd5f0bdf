/*
 * Exercises the home shell beyond its feeds: tab switching, presence through the process
 * lifecycle, FCM token upload, push handling, in-app web pages, the notification centre, and the
 * event and action-sheet URL schemes. Every test except the background push starts from
 * HomeFeedsTest.signedInHome and reuses that class's until, find, texts and tap helpers. online
 * reads the account's Is_Online flag back from the backend. appProcessIs sets the process
 * importance that the ActivityManager shadow reports, and the two push tests use it to put the app
 * in the background or the foreground.
 */
package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.chat_newsboard.messengers.MessengerFragment;
import zenrira.com.livekara.event.ActivityEventDetail;
import zenrira.com.livekara.event.EventFragment;
import zenrira.com.livekara.event.EventVoteFragment;
import zenrira.com.livekara.fcm.MyFirebaseMessagingService;
import zenrira.com.livekara.feed_room.RoomCategoryFragment;
import zenrira.com.livekara.feed_toprecord.TopRecordManagerFragment;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.notification.NotificationFragment;
import zenrira.com.livekara.profile.MyProfileFragment;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.songbook2.FragmentSongbook2;
import zenrira.com.livekara.splash_login.splash.SplashActivity;
import zenrira.com.livekara.utils.ActionSheetCommon;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;

/** The home shell and what runs around it: presence and sync, in-app web pages, pushes, notifications, events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeJobsTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once before any test of the class, ahead of the first sign-up.
		Device.backend();
	}

	/** Each tab button shows its page and hides the one before. */
	@Test
	public void tabsSwitchBetweenTheirPages() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		Fragment rooms = HomeFeedsTest.find(home, RoomCategoryFragment.class);
		assertNotNull(rooms);
		// Buttons and pages are parallel arrays. The last button returns to the rooms tab, so the
		// walk ends where it began.
		int[] buttons = { R.id.btn_record, R.id.btnSongbook, R.id.btn_messenger, R.id.btn_profile, R.id.btn_room_list };
		Class<?>[] pages = { TopRecordManagerFragment.class, FragmentSongbook2.class, MessengerFragment.class, MyProfileFragment.class,
				RoomCategoryFragment.class };
		Fragment before = rooms;
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Device.idle();
			Fragment shown = HomeFeedsTest.find(home, pages[i].asSubclass(Fragment.class));
			assertNotNull(pages[i].getSimpleName() + " not shown", shown);
			// Each step requires the previous page to be hidden rather than removed, which is why
			// the same rooms fragment is found again at the end.
			assertTrue(before.isHidden());
			before = shown;
		}
		// assertSame checks it is the very instance found at the start, not a rebuilt one.
		assertSame(rooms, before);
	}

	/** Whether the backend holds the account as online, as another user's view of it gives. */
	static boolean online(MainHomeActivity home) throws Exception {
		// A fresh VTAccount carrying only the ID, so the flag is read from getInfo's answer and
		// not from the local account. A missing key reads as false.
		VTAccount probe = new VTAccount();
		probe.setID(Global.getMe().Account.getID());
		Device.await(listener -> VTDBService.getInfo(home, probe, listener));
		return probe.getValueBool("Is_Online", false);
	}

	/**
	 * The app going to the background and back tells the backend (resign-active, activate), and
	 * a new FCM token is uploaded for the signed-in account.
	 */
	@Test
	public void presenceFollowsTheAppAndTheTokenIsUploaded() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		// The cast to LifecycleRegistry lets the test send process events by hand with
		// handleLifecycleEvent.
		LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
		assertTrue("the process lifecycle is attached to the app", process.getCurrentState().isAtLeast(Lifecycle.State.CREATED));
		// online to begin with, so each step's call is seen to land before the next is made (two calls in flight land in either order)
		Device.await(listener -> VTDBService.activateWithCompletionHandler(home, (code, error) -> listener.onActionCompleted(code, error)));
		// ON_STOP must bring Is_Online to false and ON_RESUME bring it back to true. Each poll
		// calls online, so each check makes a new getInfo request.
		process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
		HomeFeedsTest.until(() -> !online(home));
		process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
		HomeFeedsTest.until(() -> online(home));

		// The service is built and created through Robolectric, and onNewToken is called on it
		// directly with a known token.
		MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		fcm.onNewToken("device-token-7");
		// The upload counts as done once the default preference sentTokenToServer is true; the
		// token is then read back through Global.
		HomeFeedsTest.until(() -> PreferenceManager.getDefaultSharedPreferences(home).getBoolean("sentTokenToServer", false));
		assertEquals("device-token-7", Global.getDeviceToken());
	}

	/**
	 * A web page opened from a push loads from the backend with the user's id appended; the
	 * page's call to the app (vtlivekara://?type=5) reaches the app's handler, which shows its message.
	 */
	@Test
	public void webPageLoadsAndItsCallReachesTheApp() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTDictionary link = new VTDictionary();
		// The push's H entry is a dictionary whose U holds the page URL, and its title becomes the
		// page's title text.
		link.setValueString(Device.backend().baseUrl() + "/web/help.html", "U");
		VTDictionary push = new VTDictionary();
		push.setValue(link, "H");
		push.setValueString("Help", "title");
		// processNotification must start ActivityFragmentCarrierFullscreen, whose WebFragment gets
		// the URL.
		home.processNotification(push);
		Intent started = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(ActivityFragmentCarrierFullscreen.class, started);
		ActivityFragmentCarrierFullscreen carrier = (ActivityFragmentCarrierFullscreen) Device.launch(started);
		WebFragment page = HomeFeedsTest.find(carrier, WebFragment.class);
		WebView web = page.getView().findViewById(R.id.webView);
		// getLastLoadedUrl gives the URL the shadow WebView was asked to load, query included. It
		// must start with the help page and carry u_id with the signed-in account's ID.
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(Device.backend().baseUrl() + "/web/help.html"));
		assertTrue(loaded, loaded.contains("u_id=" + Global.getMe().Account.getID()));
		// The URL is cut at its first '?', and the bare page is fetched over HTTP. The body must
		// mention its own path, which shows the URL points at a page the backend really serves.
		try (InputStream served = new URL(loaded.substring(0, loaded.indexOf('?'))).openStream()) { // the page the stand-in serves
			assertTrue(new Scanner(served, "UTF-8").useDelimiter("\\A").next().contains("/web/help.html"));
		}
		assertTrue(HomeFeedsTest.texts(page.getView()).contains("Help"));

		// shouldOverrideUrlLoading must return true for the app's scheme, so the client handles it
		// instead of loading it. The percent-encoded message must then show decoded, as "Thanks
		// for joining".
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "vtlivekara://?type=5&code=1&message=Thanks%20for%20joining"));
		HomeFeedsTest.until(() -> Device.visibleText(carrier).contains("Thanks for joining"));
	}

	/** The system's view of the app's process: foreground or not. */
	static void appProcessIs(int importance) {
		Context app = RuntimeEnvironment.getApplication();
		// A single process entry under the app's package name with pid 1; setProcesses makes it
		// the whole list the shadow reports.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] { app.getPackageName() });
		process.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** Push: an FCM message while the app is in the background shows a notification that opens the app with it. */
	@Test
	public void pushInTheBackgroundShowsANotificationThatOpensTheApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// IMPORTANCE_CACHED reports the app as not in the foreground, and no home is launched in
		// this test.
		appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		Bundle data = new Bundle();
		data.putString("message", "Your duet is ready");
		// RemoteMessage is built straight from the Bundle, as a message with a data payload only.
		fcm.onMessageReceived(new RemoteMessage(data));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must be posted, with the push's message as its text.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Your duet is ready", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getSavedIntent reads the intent inside the notification's PendingIntent. It must target
		// SplashActivity and carry the push data as a HashMap under pushData.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Your duet is ready", ((HashMap<?, ?>) open.getSerializableExtra("pushData")).get("message"));
	}

	/** Push in the foreground: no system notification; the home shows the message in its dropdown. */
	@Test
	public void pushInTheForegroundDropsDownInTheApp() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		Context app = RuntimeEnvironment.getApplication();
		// The foreground importance is set after sign-in, just before the push arrives.
		appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		Bundle data = new Bundle();
		data.putString("message", "Your friend is singing now");
		// push_new carries a JSON object as a string, alongside the plain message.
		data.putString("push_new", "{\"Name\": \"news\"}");
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
		HomeFeedsTest.until(() -> Device.visibleText(home).contains("Your friend is singing now"));
		// The manager must hold no notification, so a foreground push doesn't also post one to the
		// system.
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	/**
	 * Notification centre (and the home's badge check): another user follows; the home's periodic
	 * check shows the badge, and the bell lists the server's notification.
	 */
	@Test
	public void notificationCentreListsTheServersNotifications() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		// The signed-in user's name is kept before the session switches, since that user is the
		// follower.
		String follower = Global.getMe().Account.Username;
		VTAccount followed = StartTest.newAccount("followed");
		Object[] reply = Device.await(listener -> VTDBService.signUp(home, followed, listener));
		// The new account's ID comes from the sign-up reply's dictionary, with 0 if it is missing.
		followed.setID(((VTDictionary) reply[1]).getValueLong("ID", 0));
		// The follow is posted while still signed in as the follower; the session then switches to
		// the followed account, whose notification is checked.
		Device.await(listener -> VTDBService.postActivity(home, Global.getMe(), ENUM.MSActivityTypeFollow, followed, listener));
		followed.Type = ENUM.MSAccountTypeEmail;
		Device.await(listener -> Global.getMe().signIn(home, followed, (code, message) -> listener.onActionCompleted(code, message)));
		// The badge must still be hidden before the periodic check has run.
		assertEquals(View.GONE, home.findViewById(R.id.icon_badge).getVisibility());
		// idleFor moves the main looper's clock on five minutes and runs the delayed tasks that
		// fall due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the home's badge check comes round
		HomeFeedsTest.until(() -> home.findViewById(R.id.icon_badge).getVisibility() == View.VISIBLE);

		HomeFeedsTest.find(home, RoomCategoryFragment.class).getView().findViewById(R.id.btn_noti).performClick();
		Device.idle();
		View list = HomeFeedsTest.find(home, NotificationFragment.class).getView();
		HomeFeedsTest.until(() -> HomeFeedsTest.texts(list).toString().contains(follower));
		RecyclerView rows = list.findViewById(R.id.listview);
		View row = null;
		// Searches only the rows currently attached to the RecyclerView for the first one whose
		// texts include the follower's name.
		for (int i = 0; row == null && i < rows.getChildCount(); i++)
			if (HomeFeedsTest.texts(rows.getChildAt(i)).toString().contains(follower))
				row = rows.getChildAt(i);
		Device.touch(row); // the follow notification opens the follower's profile
		// The profile fragment must exist and show the follower's name; both are checked inside
		// one poll because it loads later.
		HomeFeedsTest.until(() -> HomeFeedsTest.find(home, UserProfileFragment.class) != null
				&& HomeFeedsTest.texts(HomeFeedsTest.find(home, UserProfileFragment.class).getView()).contains(follower));
	}

	/** Events: vt_event opens the event's detail with its page from the backend; its join button opens registration. */
	@Test
	public void eventSchemeOpensTheEventPage() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		// vt_event with id=1 must start ActivityEventDetail, whose web fragment loads event_1.html
		// from the backend.
		home.processUrlScheme("vt_event://id=1");
		Intent started = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(ActivityEventDetail.class, started);
		ActivityEventDetail detail = (ActivityEventDetail) Device.launch(started);
		WebFragment info = HomeFeedsTest.find(detail, WebFragment.class);
		assertNotNull(info);
		String loaded = shadowOf((WebView) info.getView().findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(Device.backend().baseUrl() + "/web/event_1.html"));
		// Tapping the join_event text changes the page, and find then returns a WebFragment whose
		// last URL is register.php.
		HomeFeedsTest.tap(detail.getWindow().getDecorView(), detail.getString(R.string.join_event));
		WebFragment register = HomeFeedsTest.find(detail, WebFragment.class);
		loaded = shadowOf((WebView) register.getView().findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(Device.backend().baseUrl() + "/web/register.php"));
	}

	/** A running event's detail has two pages: its info and one chart. */
	@Test
	public void runningEventHasOneChartPage() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		home.processUrlScheme("vt_event://id=1");
		ActivityEventDetail detail = (ActivityEventDetail) Device.launch(Device.awaitStarted(StartTest.WAIT_MS));
		ViewPager pages = HomeFeedsTest.find(detail, EventFragment.class).getView().findViewById(R.id.pager_event);
		// getCount is asked of the pager's adapter, so it counts every page, laid out or not.
		assertEquals(2, pages.getAdapter().getCount());
	}

	/** The event's vote page keeps its vote and list pages when the screen is turned. */
	@Test
	public void eventVotePageTurnedKeepsItsPages() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		home.processUrlScheme("vt_event://id=1");
		// Built with setup through Robolectric rather than Device.launch, which gives a controller
		// whose recreate restarts the activity.
		ActivityController<ActivityEventDetail> detail = Robolectric.buildActivity(ActivityEventDetail.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		Device.tap(detail.get().findViewById(R.id.btn_vote));
		Device.idle();
		// The activity is recreated after the vote page opens, so the vote fragment must come back
		// with both of its pages.
		detail.recreate();
		Device.idle();
		ViewPager pages = HomeFeedsTest.find(detail.get(), EventVoteFragment.class).getView().findViewById(R.id.pager_event);
		assertEquals(2, pages.getAdapter().getCount());
	}

	/** A vt_actionsheet scheme shows a row for each of its choices and no empty rows. */
	@Test
	public void actionSheetSchemeShowsOnlyItsChoices() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		String sheet = "{\"buttons\":[{\"name\":\"Find friends\",\"url_scheme\":\"vt_find_friend://\"},"
				+ "{\"name\":\"Events\",\"url_scheme\":\"vt_event://id=1\"}]}";
		// The sheet's JSON goes after the scheme as Base64 of its UTF-8 bytes. It lists two
		// buttons, each with a name and a url_scheme.
		home.processUrlScheme("vt_actionsheet://" + java.util.Base64.getEncoder().encodeToString(sheet.getBytes("UTF-8")));
		Device.idle();
		View shown = HomeFeedsTest.find(home, ActionSheetCommon.class).getView();
		int rows = 0;
		// Four fixed button views are checked, and only as many as there are choices may be
		// VISIBLE.
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 })
			if (shown.findViewById(id).getVisibility() == View.VISIBLE)
				rows++;
		assertEquals(2, rows);
		// texts skips views that aren't shown and empty texts, so an exact match with the two
		// names in order also rules out any leftover labels.
		assertEquals(Arrays.asList("Find friends", "Events"), HomeFeedsTest.texts(shown));
	}
}
