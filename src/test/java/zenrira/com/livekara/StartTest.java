package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static zenrira.com.livekara.Device.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.splash_login.login.LoginActivity;
import zenrira.com.livekara.utils.image.ImagePickerActivity;

/** The program's start and its login flow against the backend stand-in (VTDBService's own round trips: BackendRoundTripTest).
 *  Native graphics, as the start runs: the register's avatar crop decodes the picked file (the whole class, since the app's
 *  JNI library loads in one sandbox per JVM). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/**
	 * The upper bound for waiting on a started activity; SongbookTest waits with the same value.
	 */
	static final long WAIT_MS = 20000;

	/**
	 * Runs once before any test, so every test talks to the same backend; the version-gate test
	 * reaches it again through Device.backend().
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	@Test
	public void launchWithoutSessionReachesLogin() throws Exception {
		// Without a saved session, the splash's next screen must be LoginActivity.
		Device.launch(Device.startApp());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
	}

	/**
	 * Sign-in with e-mail: a wrong password is refused in words; the right one goes home and saves the
	 * session, which the next launch resumes through userGetInfo.
	 */
	@Test
	public void emailSignInSavesTheSessionTheNextLaunchResumes() throws Exception {
		// The splash is kept so it can serve as the context for signing up directly through the
		// service.
		Activity splash = Device.launch(Device.startApp());
		Intent login = Device.awaitStarted(WAIT_MS);
		assertStarted(LoginActivity.class, login);
		VTAccount account = newAccount("saved");
		// The account is made straight on the backend, so only the sign-in form is tested; the
		// first element of await's result is the response code.
		assertEquals(VTDBService.MSDBResponseCodeOK, await(listener -> VTDBService.signUp(splash, account, listener))[0]);

		Activity activity = Device.launch(login);
		// This switches the login screen to its sign-in fragment; idle lets that transaction run
		// before onTop looks for its fields.
		activity.findViewById(R.id.tv_login_now).performClick();
		Device.idle();
		((EditText) onTop(activity, R.id.edt_email)).setText(account.Email);
		((EditText) onTop(activity, R.id.edt_password)).setText("not " + account.Password);
		// The first try uses a password with "not " in front, which must be refused with the
		// message below and start no screen.
		onTop(activity, R.id.btn_sign_in).performClick();
		HomeFeedsTest.until(() -> Device.visibleText(activity).contains("The e-mail address or the password is wrong."));
		((EditText) onTop(activity, R.id.edt_password)).setText(account.Password);
		onTop(activity, R.id.btn_sign_in).performClick();
		// The right password must lead straight to the home screen.
		assertStarted(MainHomeActivity.class, Device.awaitStarted(WAIT_MS));

		// A second launch must skip login and go home; the e-mail check shows that the resumed
		// session belongs to this account.
		Device.launch(Device.startApp());
		assertStarted(MainHomeActivity.class, Device.awaitStarted(WAIT_MS));
		assertEquals(account.Email, Global.getMe().Account.Email);
	}

	/** Register with e-mail: an avatar picked from the gallery and cropped, the form, the terms and the
	 *  e-mail confirmation, then sign-up, the avatar on the account, and home. */
	@Test
	public void registerWithEmailGoesHome() throws Exception {
		Device.launch(Device.startApp());
		Activity activity = Device.launch(Device.awaitStarted(WAIT_MS));
		activity.findViewById(R.id.btn_register_email).performClick();
		Device.idle();

		// Camera permission is granted first, so the add-photo step doesn't stop at a permission
		// prompt.
		shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
		onTop(activity, R.id.btn_add_photo).performClick();
		// The library choice starts the app's picker, which pickFromGallery then handles.
		ShadowDialog.getLatestDialog().findViewById(R.id.ln_choose_library).performClick();
		pickFromGallery(activity, 300, 200);

		VTAccount account = newAccount("new");
		((EditText) onTop(activity, R.id.edt_email)).setText(account.Email);
		((EditText) onTop(activity, R.id.edt_user_name)).setText("Singer");
		((EditText) onTop(activity, R.id.edt_password)).setText("secret12");
		((EditText) onTop(activity, R.id.edt_password_verify)).setText("secret1");
		// "secret12" against "secret1" must keep the form open, so no continue button appears yet.
		onTop(activity, R.id.btn_register).performClick();
		Device.idle();
		assertNull("a password that differs from its verification stays on the form", onTop(activity, R.id.btn_continue));
		((EditText) onTop(activity, R.id.edt_password_verify)).setText("secret12");
		onTop(activity, R.id.btn_register).performClick();
		Device.idle();
		// btn_continue and then btn_continue2 step through the terms and the e-mail confirmation
		// before sign-up.
		onTop(activity, R.id.btn_continue).performClick();
		onTop(activity, R.id.btn_continue2).performClick();
		assertStarted(MainHomeActivity.class, Device.awaitStarted(WAIT_MS));
		assertTrue(Global.getMe().IsSignedIn());
		assertEquals(account.Email, Global.getMe().Account.Email);
		// The account is read back from the backend by its id, so the avatar check sees what was
		// uploaded rather than the local copy.
		VTAccount saved = new VTAccount();
		saved.setID(Global.getMe().Account.getID());
		assertEquals(VTDBService.MSDBResponseCodeOK, await(listener -> VTDBService.getInfo(activity, saved, listener))[0]);
		assertTrue("the account has the avatar: " + saved.Avatar, saved.Avatar != null && saved.Avatar.startsWith("http"));
	}

	/** Facebook login goes as far as the SDK: after the terms, the SDK's own login screen is asked for. */
	@Test
	public void facebookLoginHandsOverToTheSdk() throws Exception {
		Device.launch(Device.startApp());
		Activity activity = Device.launch(Device.awaitStarted(WAIT_MS));
		activity.findViewById(R.id.btn_login_fb).performClick();
		Device.idle();
		onTop(activity, R.id.btn_continue).performClick();
		// The SDK's screen is matched by its class-name string.
		assertEquals("com.facebook.FacebookActivity", Device.awaitStarted(WAIT_MS).getComponent().getClassName());
	}

	/** Forgot password: an unknown e-mail keeps the form, a registered one shows the sent state. */
	@Test
	public void forgotPasswordSendsOnlyToARegisteredEmail() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		Activity activity = Device.launch(Device.awaitStarted(WAIT_MS));
		VTAccount account = newAccount("forgot");
		assertEquals(VTDBService.MSDBResponseCodeOK, await(listener -> VTDBService.signUp(splash, account, listener))[0]);
		activity.findViewById(R.id.tv_login_now).performClick();
		Device.idle();
		onTop(activity, R.id.tv_forget_password).performClick();
		Device.idle();

		((EditText) onTop(activity, R.id.edt_email)).setText("nobody" + account.Email);
		// Prefixing "nobody" gives an address with no account; a short one-second wait is enough
		// to show that nothing is started.
		onTop(activity, R.id.btn_continue).performClick();
		assertNull(Device.awaitStarted(1000));
		assertEquals(View.VISIBLE, onTop(activity, R.id.view_state_1).getVisibility());
		assertEquals(View.GONE, onTop(activity, R.id.view_state_2).getVisibility());

		((EditText) onTop(activity, R.id.edt_email)).setText(account.Email);
		// A registered address switches the form to its second, sent state.
		onTop(activity, R.id.btn_continue).performClick();
		assertNull(Device.awaitStarted(1000));
		assertEquals(View.VISIBLE, onTop(activity, R.id.view_state_2).getVisibility());
	}

	/** The e-mail verification gate: an unverified account gets the alert, whose button sends the mail again. */
	@Test
	public void verifyEmailGateResendsTheMail() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		Activity activity = Device.launch(Device.awaitStarted(WAIT_MS));
		VTAccount account = newAccount("verify");
		assertEquals(VTDBService.MSDBResponseCodeOK, await(listener -> VTDBService.signUp(splash, account, listener))[0]);
		// newAccount leaves Type unset, so it is set to the e-mail type before signing in through
		// Global.getMe().
		account.Type = ENUM.MSAccountTypeEmail;
		// signIn's two-argument callback is passed on to await's listener.
		assertEquals(VTDBService.MSDBResponseCodeOK, await(listener -> Global.getMe().signIn(activity, account, (code, message) -> listener.onActionCompleted(code, message)))[0]);

		// A freshly signed-up account is unverified, so the gate answers true and shows its alert,
		// which ShadowDialog picks up as the latest dialog.
		assertTrue(Global.needVerifyEmail(activity));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String sent = activity.getString(R.string.verify_request_sent);
		// The resend's reply comes back asynchronously, so the loop idles the main looper and
		// sleeps 20 ms between checks until the message shows or WAIT_MS runs out.
		long end = System.currentTimeMillis() + WAIT_MS;
		while (!Device.visibleText(activity).contains(sent) && System.currentTimeMillis() < end) {
			Device.idle();
			Thread.sleep(20);
		}
		assertTrue(Device.visibleText(activity).contains(sent));
	}

	/** The version gate: a configuration that requires a newer version stops at the upgrade dialog, which only leads to the store. */
	@Test
	public void configRequiringANewerVersionStopsAtTheUpgradeDialog() throws Exception {
		// The flag lives on the shared backend; the finally block clears it so that later tests
		// aren't stopped at the gate.
		Device.backend().setMustUpgrade(true);
		try {
			Activity splash = Device.launch(Device.startApp());
			long end = System.currentTimeMillis() + WAIT_MS;
			// Each pass waits 100 ms and asserts that nothing was started, so the loop both waits
			// for the dialog and proves that the splash never moves on.
			while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end)
				assertNull("no screen past the gate", Device.awaitStarted(100));
			// This dialog is the platform AlertDialog, unlike the androidx one used by the e-mail
			// gate.
			android.app.AlertDialog upgrade = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(Device.visibleText(splash).contains("A new version is out: please upgrade to go on."));
			// Pressing back must leave the dialog showing.
			upgrade.onBackPressed();
			assertTrue("the dialog can't be dismissed", upgrade.isShowing());
			// The dialog's only way out is the positive button: a VIEW intent for the store URL,
			// with the splash finishing.
			upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent store = Device.awaitStarted(WAIT_MS);
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(Global.appStoreURL(), store.getDataString());
			assertTrue(splash.isFinishing());
		} finally {
			Device.backend().setMustUpgrade(false);
		}
	}

	@Test
	public void offlineShowsOfflineViewAndRetryTriesAgain() throws Exception {
		// With no active network, the splash must treat the device as offline.
		ConnectivityManager cm = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Device.launch(Device.startApp());
		// A short wait is enough to show that the offline splash starts nothing.
		assertNull(Device.awaitStarted(500));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.view_offline).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.img_splash_bg).getVisibility());

		// Retrying while still offline must keep the offline view up.
		splash.findViewById(R.id.offline_retry).performClick();
		assertNull(Device.awaitStarted(500));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.view_offline).getVisibility());

		// A connected Wi-Fi network is installed before the second retry.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		splash.findViewById(R.id.offline_retry).performClick();
		// The offline view is hidden right after the retry, before the login screen is asked for.
		assertEquals(View.GONE, splash.findViewById(R.id.view_offline).getVisibility());
		assertStarted(LoginActivity.class, Device.awaitStarted(WAIT_MS));
	}

	/**
	 * The nanoTime suffix makes each address unique across tests and runs against the same
	 * backend.
	 */
	static VTAccount newAccount(String name) {
		VTAccount account = new VTAccount();
		account.Email = name + System.nanoTime() + "@mail.example";
		account.Password = "pass word " + name;
		account.Username = "Singer " + name;
		return account;
	}

	/** The gallery's part when caller has started the app's picker: a w x h JPEG picked, and the
	 *  picker's result (the picture, cropped when asked) handed back to caller. */
	static void pickFromGallery(Activity caller, int w, int h) throws Exception {
		// The caller must already have triggered the picker, since the next started intent is
		// expected to be ImagePickerActivity.
		Intent pick = Device.awaitStarted(WAIT_MS);
		assertStarted(ImagePickerActivity.class, pick);
		Activity picker = Device.launch(pick);
		// The picker starts a GET_CONTENT gallery request, and the test answers it in place of a
		// real gallery.
		Intent gallery = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// A blank w by h bitmap, 300 by 200 in the register test, is written as a JPEG at quality
		// 90 into the cache directory and returned as a file Uri.
		File photo = new File(appContext().getCacheDir(), "gallery.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("the picker handed the picture back", Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The picker's own result is forwarded to the caller as the answer to the pick intent,
		// just as the framework would deliver it.
		shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Device.idle();
	}

	/**
	 * Intents carry only component names, so the check compares class names; a null intent fails
	 * with "no activity started".
	 */
	static void assertStarted(Class<? extends Activity> expected, Intent started) {
		assertNotNull("no activity started", started);
		assertEquals(expected.getName(), started.getComponent().getClassName());
	}

	/** The view of the fragment shown last (the screens of the login flow stack up as fragments). */
	static View onTop(Activity activity, int id) {
		// The last fragment in the manager's list is taken as the screen on top; requireView
		// throws if that fragment has no view yet.
		List<Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
		return shown.get(shown.size() - 1).requireView().findViewById(id);
	}

	/**
	 * The Robolectric application, used for system services and the cache directory.
	 */
	static Context appContext() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}
}
