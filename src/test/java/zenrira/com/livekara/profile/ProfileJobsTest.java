package zenrira.com.livekara.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static zenrira.com.livekara.Device.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.profile.asset.luckypresent.LuckyPresentActivity;
import zenrira.com.livekara.profile.avatar.full.FullPhotosFragment;
import zenrira.com.livekara.profile.gift.ExchangeDiamondActivity;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;
import zenrira.com.livekara.utils.StringUtil;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.splash_login.splash.SplashActivity;

/** The profile jobs from the home shell's tab 4 (MyProfileFragment), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Device.backend();
	}

	/** Runs the main thread, the backend's replies with it, for about ms. */
	public static void settle(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
			Device.idle();
	}

	public static Activity splash;

	/** A new account on the stand-in: its sign-up reply, which also makes it the one the app speaks as. */
	public static VTDictionary signUp(String name) throws Exception {
		if (splash == null || splash.getApplication() != RuntimeEnvironment.getApplication()) {
			splash = Device.launch(Device.startApp());
			Device.awaitStarted(20000);
		}
		VTAccount account = new VTAccount();
		account.Email = name + System.nanoTime() + "@mail.example";
		account.Password = "secret " + name;
		account.Username = name;
		VTDictionary reply = (VTDictionary) await(l -> VTDBService.signUp(splash, account, l))[1];
		Global.getMe().Account = new VTAccount();
		Global.getMe().Account.setInfo(reply);
		return reply;
	}

	/** Saves the account's session as the register screen does, starts the program and opens tab 4. */
	public static MainHomeActivity openProfile(VTDictionary account) throws Exception {
		await(l -> Global.getMe().onSignupOrSigninSuccess(account, splash, (code, m) -> l.onActionCompleted(code, m)));
		Device.launch(Device.startApp());
		MainHomeActivity home = (MainHomeActivity) Device.launch(Device.awaitStarted(20000));
		settle(300);
		home.findViewById(R.id.btn_profile).performClick();
		settle(500);
		return home;
	}

	/** The fragment shown last on the activity's stack (a pushed screen). */
	public static View top(FragmentActivity activity) {
		List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
		return shown.get(shown.size() - 1).requireView();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void click(View root, int id) throws InterruptedException {
		root.findViewById(id).performClick();
		settle(500);
	}

	/** Taps the control as a user can (shown, with a size), then lets the app answer. */
	public static void tap(View root, int id) throws InterruptedException {
		Device.tap(root.findViewById(id));
		settle(500);
	}

	/** Presses a button of the dialog shown last (the app shows both kinds of AlertDialog). */
	public static void answer(int which) throws InterruptedException {
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		(shown instanceof AlertDialog ? ((AlertDialog) shown).getButton(which) : ((android.app.AlertDialog) shown).getButton(which)).performClick();
		settle(500);
	}

	/** The texts of the dialog shown last. */
	public static List<String> dialogTexts() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	public static MyProfileFragment profile(MainHomeActivity home) {
		return (MyProfileFragment) home.getSupportFragmentManager().findFragmentByTag("home_4");
	}

	/** Tab 4 shows the signed-in account: name, level, followers (one who follows), the membership offer. */
	@Test
	public void myProfileHubShowsTheAccount() throws Exception {
		VTDictionary me = signUp("Hub");
		VTAccount target = new VTAccount();
		target.setInfo(me);
		signUp("Fan");
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.postActivity(splash, Global.getMe(), ENUM.MSActivityTypeFollow, target, l))[0]);

		MainHomeActivity home = openProfile(me);
		View root = profile(home).requireView();
		assertEquals("1", text(root, R.id.tv_follower_number));
		assertEquals("0", text(root, R.id.tv_following_number));
		assertEquals(home.getString(R.string.level_title) + " 1", text(root, R.id.tv_location));
		assertEquals(View.VISIBLE, root.findViewById(R.id.btnRegisterHV).getVisibility());
		assertTrue(Device.visibleText(home).toString(), text(root, R.id.tvAnauthenticated).length() > 0);
	}

	/** The edit screen's new name goes to the server and back into the profile. */
	@Test
	public void editProfileSavesTheNewName() throws Exception {
		VTDictionary me = signUp("Editor");
		MainHomeActivity home = openProfile(me);
		tap(profile(home).requireView(), R.id.btn_edit_profile);
		View edit = top(home);
		((TextView) edit.findViewById(R.id.edt_user_name)).setText("Renamed Singer");
		tap(edit, R.id.btn_save_profile);
		settle(1000);
		assertEquals("Renamed Singer", Global.getMe().Account.Username);
		VTAccount fresh = new VTAccount();
		fresh.setInfo(me);
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.getInfo(splash, fresh, l))[0]);
		assertEquals("Renamed Singer", fresh.Username);
	}

	/** Settings show the version; signing out asks, calls SignOut.php and restarts the splash. */
	@Test
	public void settingsSignOutRestartsTheSplash() throws Exception {
		MainHomeActivity home = openProfile(signUp("Leaver"));
		tap(profile(home).requireView(), R.id.view_setting);
		Fragment settings = profile(home).getChildFragmentManager().getFragments().get(0);
		View root = settings.requireView();
		assertEquals(home.getString(R.string.version, "2.8.24"), text(root.findViewById(R.id.item_setting_version), R.id.tv_setting_item_title));
		click(root, R.id.item_sign_out);
		answer(DialogInterface.BUTTON_POSITIVE);
		settle(500);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	/** A new fan gives the account `amount` of a present from the stand-in's catalogue, paid from the fan's diamonds. */
	public static void giftFromFan(VTDictionary to, long presentId, int amount) throws Exception {
		signUp("Fan");
		VTAccount receiver = new VTAccount();
		receiver.setInfo(to);
		VTPresent present = new VTPresent();
		present.setInfo(VTDictionary.createDictionary("{\"ID\":" + presentId + "}"));
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.donatePresent(splash, present, amount, receiver, receiver, (code, m) -> l.onActionCompleted(code, m)))[0]);
	}

	/** A gift still goes when the receiver's block check finds no server (only the check's request goes to a closed port). */
	@Test
	public void giftGoesWhenTheBlockCheckFindsNoServer() throws Exception {
		VTAccount receiver = new VTAccount();
		receiver.setInfo(signUp("Unchecked"));
		signUp("Fan");
		VTPresent present = new VTPresent();
		present.setInfo(VTDictionary.createDictionary("{\"ID\":2}"));
		String server = Global.data().objectForKeyAsString(Global.kPrimaryServerUrl);
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> {
			Global.data().setValueString("http://127.0.0.1:1/", Global.kPrimaryServerUrl);
			VTDBService.donatePresent(splash, present, 1, receiver, receiver, (code, m) -> l.onActionCompleted(code, m));
			Global.data().setValueString(server, Global.kPrimaryServerUrl);
		})[0]);
	}

	/** Opens my gifts, with a fan's lucky box among them, and taps the box's sheet button: the screen that button starts. */
	static Intent luckyBoxButton(VTDictionary me, int button) throws Exception {
		MainHomeActivity home = openProfile(me);
		tap(profile(home).requireView(), R.id.view_gift);
		settle(500);
		tap(row(top(home).findViewById(R.id.rv_follow), "Lucky box x 1"), R.id.tv_exchange);
		tap(home.getSupportFragmentManager().findFragmentByTag("abc").requireView(), button);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The list's row that shows the text. */
	public static View row(RecyclerView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(shown))
				return list.getChildAt(i);
		throw new AssertionError(shown + " not in " + texts(list));
	}

	/** Every text under the view. */
	public static List<String> texts(View view) {
		List<String> all = new ArrayList<>();
		if (view instanceof TextView)
			all.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
			all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
		return all;
	}

	/** A fan's gift puts the fan at the top of the top-fans page. */
	@Test
	public void topFansListTheFanWhoGave() throws Exception {
		VTDictionary me = signUp("Star");
		giftFromFan(me, 2, 2);
		String fan = Global.getMe().Account.Username;
		MainHomeActivity home = openProfile(me);
		tap(profile(home).requireView(), R.id.view_top_gift);
		settle(1000);
		RecyclerView fans = top(home).findViewById(R.id.listView);
		// two microphones: 20 diamonds, no beans, 20 points to the singer
		View given = row(fans, fan);
		assertEquals("20", text(given, R.id.tv_diamond_number));
		assertEquals("0", text(given, R.id.tv_bean_number));
		assertEquals(Global.formatDoubleShort(20), text(top(home), R.id.tv_favorite_point));
	}

	/** The level screen shows the server's VIP tiers; with the level table hidden (empty), its bar has no range. */
	@Test
	public void levelShowsTheServersVipTiers() throws Exception {
		MainHomeActivity home = openProfile(signUp("Climber"));
		ArithmeticException noRange = null;
		try {
			tap(profile(home).requireView(), R.id.view_level);
		} catch (ArithmeticException e) {
			noRange = e; // the first layout places the marker by progress / max, and max is 0 without the table
		}
		assertNotNull(noRange);
		View level = top(home);
		assertEquals(home.getString(R.string.level_title) + " 1", text(level, R.id.tv_current_level));
		assertEquals(String.format(home.getString(R.string.vip_gift_diamonds), 1, Global.formatDoubleShort(1000)),
				text(level.findViewById(R.id.frameVip1), R.id.tvVipLevelDesc));
	}

	/**
	 * Cars received are exchanged for diamonds at the present's rate, as many as chosen; the
	 * refreshed list's next gift, microphones, is exchanged the same way.
	 */
	@Test
	public void myGiftsExchangeForDiamondsAtThePresentsRate() throws Exception {
		VTDictionary me = signUp("Keeper");
		giftFromFan(me, 3, 3);
		giftFromFan(me, 2, 5);
		MainHomeActivity home = openProfile(me);
		tap(profile(home).requireView(), R.id.view_gift);
		settle(500);
		tap(row(top(home).findViewById(R.id.rv_follow), "Car x 3"), R.id.tv_exchange);
		View exchange = top(home);
		assertEquals(StringUtil.diamondsByDouble(15), text(exchange, R.id.tv_diamond_result));
		tap(exchange, R.id.btn_minus);
		assertEquals(StringUtil.diamondsByDouble(10), text(exchange, R.id.tv_diamond_result));
		tap(exchange, R.id.continue_view);
		settle(1000);
		VTAccount fresh = new VTAccount();
		fresh.setInfo(me);
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.getInfo(splash, fresh, l))[0]);
		assertEquals(510, fresh.Diamonds, 0);

		RecyclerView gifts = top(home).findViewById(R.id.rv_follow);
		gifts.scrollToPosition(1);
		settle(300);
		click(row(gifts, "Microphone x 5"), R.id.tv_exchange);
		assertEquals(StringUtil.diamondsByDouble(5), text(top(home), R.id.tv_diamond_result));
		click(top(home), R.id.continue_view);
		settle(1000);
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.getInfo(splash, fresh, l))[0]);
		assertEquals(515, fresh.Diamonds, 0);
	}

	/** The exchange screen of a lucky box turned (recreated) shows the same gift on one page. */
	@Test
	public void exchangeScreenTurnedKeepsTheGift() throws Exception {
		VTDictionary me = signUp("Turner");
		giftFromFan(me, 5, 1);
		ActivityController<ExchangeDiamondActivity> screen = Robolectric.buildActivity(ExchangeDiamondActivity.class,
				luckyBoxButton(me, R.id.btn_exchange_diamonds)).setup();
		String shown = text(top(screen.get()), R.id.tv_present_count);
		screen.recreate();
		settle(300);
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
		assertEquals(shown, text(top(screen.get()), R.id.tv_present_count));
	}

	/** My photo viewer turned (recreated) on my second of three photos still shows the second. */
	@Test
	public void photoViewerTurnedShowsTheSamePhoto() throws Exception {
		MainHomeActivity home = openProfile(signUp("Viewer"));
		String photos = Device.backend().baseUrl() + "/media/";
		Global.getMe().Account.Photos.addAll(Arrays.asList(photos + "a.jpg", photos + "b.jpg")); // after my avatar
		ActivityFragmentCarrier.startActivityWithFragment(home, FullPhotosFragment.Companion.newInstance(1, Global.getMe().Account));
		ActivityController<ActivityFragmentCarrier> viewer = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		viewer.recreate();
		settle(1000);
		assertEquals("2/3", text(top(viewer.get()), R.id.page_title)); // the viewer for low free memory, as here
	}

	/** Two gifts hidden earlier, saved as the page saves its list, stay hidden when the page opens again. */
	@Test
	public void myGiftsKeepTheHiddenGiftsHidden() throws Exception {
		VTDictionary me = signUp("Hider");
		giftFromFan(me, 3, 1);
		giftFromFan(me, 2, 1);
		giftFromFan(me, 1, 1);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("hidden_gift", new ArrayList<>(java.util.Arrays.asList(3L, 2L)).toString()).apply();
		MainHomeActivity home = openProfile(me);
		tap(profile(home).requireView(), R.id.view_gift);
		settle(500);
		List<String> shown = texts(top(home).findViewById(R.id.rv_follow));
		assertTrue(shown.toString(), shown.contains("Rose x 1"));
		assertFalse(shown.toString(), shown.contains("Car x 1") || shown.contains("Microphone x 1"));
	}

	/** A spin cut off by leaving the lucky screen runs again on return and still shows the server's draw. */
	@Test
	public void luckyPresentShowsTheDrawAfterAPauseMidSpin() throws Exception {
		VTDictionary me = signUp("Paused");
		giftFromFan(me, 5, 1);
		ActivityController<LuckyPresentActivity> screen = Robolectric.buildActivity(LuckyPresentActivity.class,
				luckyBoxButton(me, R.id.btn_rotate_lucky)).setup();
		View content = screen.get().findViewById(android.R.id.content);
		for (long end = System.currentTimeMillis() + 20000; text(content, R.id.btn_next_turn).equals(screen.get().getString(R.string.spin_lucky)) && System.currentTimeMillis() < end;)
			settle(100);
		tap(content, R.id.btn_next_turn);
		for (long end = System.currentTimeMillis() + 20000; content.findViewById(R.id.btn_next_turn).isEnabled() && System.currentTimeMillis() < end;)
			settle(100); // the server's draw starts the spin
		screen.pause();
		settle(5000); // longer than a whole spin
		screen.resume();
		for (long end = System.currentTimeMillis() + 30000; !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end;)
			settle(500);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(content.findViewById(R.id.btn_next_turn).isEnabled());
	}

	/** A lucky box opens in its own screen; the server's draw is what the spin stops on and grants. */
	@Test
	public void luckyPresentSpinsToTheServersDraw() throws Exception {
		VTDictionary me = signUp("Lucky");
		giftFromFan(me, 5, 1);
		Activity lucky = Device.launch(luckyBoxButton(me, R.id.btn_rotate_lucky));
		assertEquals(LuckyPresentActivity.class, lucky.getClass());
		for (long end = System.currentTimeMillis() + 20000; text(lucky.findViewById(android.R.id.content), R.id.btn_next_turn).equals(lucky.getString(R.string.spin_lucky)) && System.currentTimeMillis() < end;)
			settle(100); // the grid and the turns left show once the presents are read
		tap(lucky.findViewById(android.R.id.content), R.id.btn_next_turn);
		for (long end = System.currentTimeMillis() + 30000; !(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end;)
			settle(500); // the spin, then the server's draw
		AlertDialog won = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(won.isShowing());
		String message = text(won.getWindow().getDecorView(), R.id.tv_lucky_present_message);
		VTAccount fresh = new VTAccount();
		fresh.setInfo(me);
		await(l -> VTDBService.getInfo(splash, fresh, l));
		String prize = fresh.Diamonds > 500 ? "10 " + lucky.getString(R.string.diamonds) : fresh.Beans > 0 ? "30 " + lucky.getString(R.string.beans) : null;
		assertTrue(message, prize == null ? fresh.Exps >= 50 : message.contains(prize));
	}
}
