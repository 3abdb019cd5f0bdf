package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.splash_login.login.LoginActivity;

/** The program's start against the backend stand-in: launch, saved session, offline, a request's round trip. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final long WAIT_MS = 20000;

	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	@Test
	public void launchWithoutSessionReachesLogin() throws Exception {
		Device.launch(Device.startApp());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
	}

	@Test
	public void savedSessionReachesMainHome() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
		VTAccount account = newAccount("saved");
		Object[] reply = await(listener -> VTDBService.signUp(splash, account, listener));
		assertEquals(1, reply[0]);
		// what the register screen does with the reply: the session is saved on this device
		Object[] saved = await(listener -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) reply[1], splash,
				new VTDBService.IActionListener() {
					@Override
					public void onActionCompleted(int code, String message) {
						listener.onActionCompleted(code, message);
					}
				}));
		assertEquals(1, saved[0]);

		Device.launch(Device.startApp());
		assertStarted(MainHomeActivity.class, Device.awaitStarted(WAIT_MS));
		assertEquals(account.Email, Global.getMe().Account.Email);
	}

	@Test
	public void offlineShowsOfflineViewAndRetryTriesAgain() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Device.launch(Device.startApp());
		assertNull(Device.awaitStarted(500));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.view_offline).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.img_splash_bg).getVisibility());

		splash.findViewById(R.id.offline_retry).performClick();
		assertNull(Device.awaitStarted(500));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.view_offline).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		splash.findViewById(R.id.offline_retry).performClick();
		assertEquals(View.GONE, splash.findViewById(R.id.view_offline).getVisibility());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
	}

	/** Sign-up and sign-in go through xHttpDownloader in the protocol's encoding, fields and replies both. */
	@Test
	public void requestRoundTripThroughVTDBService() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
		VTAccount account = newAccount("trip");
		Object[] up = await(listener -> VTDBService.signUp(splash, account, listener));
		assertEquals(1, up[0]);
		VTAccount created = new VTAccount();
		created.setInfo((VTDictionary) up[1]);
		assertTrue(created.getID() > 0);
		assertEquals(account.Email, created.Email);
		assertTrue(created.Token, created.Token.matches("[0-9a-f]{16,}"));

		VTAccount wrong = newAccount("trip");
		wrong.Email = account.Email;
		wrong.Password = "not-" + account.Password;
		wrong.Type = 1;
		Object[] refused = await(listener -> VTDBService.signIn(splash, wrong, listener));
		assertEquals(0, refused[0]);
		assertEquals("wrong_email_or_password", refused[1]);

		account.Type = 1;
		Object[] in = await(listener -> VTDBService.signIn(splash, account, listener));
		assertEquals(1, in[0]);
		VTAccount signedIn = new VTAccount();
		signedIn.setInfo((VTDictionary) in[1]);
		assertEquals(created.getID(), signedIn.getID());
		assertTrue(signedIn.Token, signedIn.Token.matches("[0-9a-f]{16,}"));
	}

	static VTAccount newAccount(String name) {
		VTAccount account = new VTAccount();
		account.Email = name + System.nanoTime() + "@mail.example";
		account.Password = "pass word " + name;
		account.Username = "Singer " + name;
		return account;
	}

	interface Call {
		void start(VTDBService.IActionWithDataListener listener);
	}

	/** Starts the call and runs the main thread until its listener hears: {code, data or message}. */
	static Object[] await(Call call) throws InterruptedException {
		List<Object[]> heard = new ArrayList<>();
		call.start(new VTDBService.IActionWithDataListener() {
			@Override
			public void onActionCompleted(int code, Object data) {
				heard.add(new Object[] { code, data });
			}

			@Override
			public void onActionCompletedWithError(int code, String message) {
				heard.add(new Object[] { code, message });
			}
		});
		long end = System.currentTimeMillis() + WAIT_MS;
		while (heard.isEmpty() && System.currentTimeMillis() < end) {
			Device.idle();
			Thread.sleep(20);
		}
		assertEquals(1, heard.size());
		return heard.get(0);
	}

	static void assertStarted(Class<? extends Activity> expected, Intent started) {
		assertNotNull("no activity started", started);
		assertEquals(expected.getName(), started.getComponent().getClassName());
	}

	static Context appContext() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}
}
