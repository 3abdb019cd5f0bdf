package zenrira.com.livekara.hoivien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenrira.com.livekara.profile.ProfileJobsTest.answer;
import static zenrira.com.livekara.Device.await;
import static zenrira.com.livekara.profile.ProfileJobsTest.click;
import static zenrira.com.livekara.profile.ProfileJobsTest.dialogTexts;
import static zenrira.com.livekara.profile.ProfileJobsTest.openProfile;
import static zenrira.com.livekara.profile.ProfileJobsTest.profile;
import static zenrira.com.livekara.profile.ProfileJobsTest.row;
import static zenrira.com.livekara.profile.ProfileJobsTest.settle;
import static zenrira.com.livekara.profile.ProfileJobsTest.signUp;
import static zenrira.com.livekara.profile.ProfileJobsTest.splash;
import static zenrira.com.livekara.profile.ProfileJobsTest.tap;
import static zenrira.com.livekara.profile.ProfileJobsTest.text;
import static zenrira.com.livekara.profile.ProfileJobsTest.top;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import roomserver.RoomServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.liveroom.LiveRoomJobsTest;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.SocialJobsTest;
import zenrira.com.livekara.profile.asset.AssetActivity;

/** Diamonds, membership and effects from the profile tab, and a gift from playback, paid with the diamonds the stand-in grants a new account (500). */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Device.backend();
	}

	static FragmentActivity started() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FragmentActivity activity = (FragmentActivity) Device.launch(next);
		settle(800);
		return activity;
	}

	/** The account as the stand-in now holds it. */
	static VTAccount atServer(VTDictionary account) throws Exception {
		VTAccount fresh = new VTAccount();
		fresh.setInfo(account);
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.getInfo(splash, fresh, l))[0]);
		return fresh;
	}

	static View pack(FragmentActivity hv, int type) throws Exception {
		ViewPager pager = hv.findViewById(R.id.viewPager);
		pager.setCurrentItem(type / 1000 - 1);
		settle(600);
		for (Fragment f : hv.getSupportFragmentManager().getFragments())
			if (f instanceof FragmentHoiVien && ((FragmentHoiVien) f).hvSubsType == type)
				return f.requireView();
		throw new AssertionError("no page for " + type);
	}

	/** Membership needs a verified address; Silver is bought, Gold refused for want of diamonds, Silver cancelled. */
	@Test
	public void membershipIsBoughtRefusedAndCancelled() throws Exception {
		VTDictionary me = signUp("Member");
		MainHomeActivity home = openProfile(me);
		click(profile(home).requireView(), R.id.btnRegisterHV1);
		answer(DialogInterface.BUTTON_POSITIVE); // resend the verification mail, then open its link
		String link = Device.backend().mailLink(me.objectForKeyAsString("Email"));
		assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());

		home = openProfile(me);
		click(profile(home).requireView(), R.id.btnRegisterHV1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick(); // the gender asked first
		FragmentActivity hv = started();
		assertEquals(ActivityDangkyHoivien.class, hv.getClass());
		ViewGroup benefits = (ViewGroup) pack(hv, 1000).findViewById(R.id.list); // each benefit shows the picture the stand-in names among the app's assets
		for (int i = 0; i < 3; i++) {
			View cell = ((ViewGroup) benefits.getChildAt(0)).getChildAt(i);
			assertNotNull(text(cell, R.id.cell_title), ((ImageView) cell.findViewById(R.id.cell_icon)).getDrawable());
		}

		click(pack(hv, 1000), R.id.register);
		answer(DialogInterface.BUTTON_POSITIVE);
		settle(1000);
		assertEquals(View.VISIBLE, hv.findViewById(R.id.overlay).getVisibility());
		VTAccount member = atServer(me);
		assertEquals(1000, member.SubscriptedType);
		assertTrue(member.isSubscriptedHVStill());
		assertEquals(200, member.Diamonds, 0);

		click(pack(hv, 2000), R.id.register);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnActivate).performClick(); // switching Silver for Gold
		settle(500);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialogTexts().contains(hv.getString(R.string.dlg_not_enough_diamond_title)));
		assertEquals(1000, atServer(me).SubscriptedType);

		click(pack(hv, 1000), R.id.unregister);
		answer(DialogInterface.BUTTON_POSITIVE);
		settle(1000);
		assertFalse(atServer(me).isSubscriptedHVStill());
	}

	/** The asset screen shows the balance; Play can't answer, so a tap on a pack buys nothing and the balance stays; the bank-transfer page goes on to its web page. */
	@Test
	public void diamondsStayUnpaidWithoutPlayAndTheBankPageOpens() throws Exception {
		VTDictionary me = signUp("Saver");
		MainHomeActivity home = openProfile(me);
		click(profile(home).requireView(), R.id.view_asset);
		FragmentActivity assets = started();
		View diamonds = assets.findViewById(R.id.pager_asset);
		assertEquals(Global.formatDouble(500), text(diamonds, R.id.tv_diamond_number));
		ViewPager pages = diamonds.findViewById(R.id.viewpager);
		pages.setCurrentItem(1);
		settle(300);
		click(diamonds, R.id.cell_30_diamonds);
		assertTrue(Device.visibleText(assets).contains(assets.getString(R.string.billing_setup_fail)));
		assertEquals(500, atServer(me).Diamonds, 0);
		assertEquals(Global.formatDouble(500), text(diamonds, R.id.tv_diamond_number));

		pages.setCurrentItem(0);
		settle(300);
		click(diamonds, R.id.continue_view);
		Fragment web = assets.getSupportFragmentManager().getFragments().get(assets.getSupportFragmentManager().getFragments().size() - 1);
		assertTrue(web instanceof WebFragment);
		assertTrue(web.requireArguments().getString("url"), web.requireArguments().getString("url").startsWith(Device.backend().baseUrl() + "/web/diamond_help.html"));
	}

	/**
	 * My effects list the avatar frame of the account's level and the join effects' row; an
	 * avatar effect and a join effect bought for a week from the store are chosen (the Lottie package
	 * comes from the stand-in), and the join effect shows as the user enters a room.
	 */
	@Test
	public void effectIsSubscribedForAWeekAndUsed() throws Exception {
		VTDictionary me = signUp("Stylist");
		MainHomeActivity home = openProfile(me);
		click(profile(home).requireView(), R.id.view_effect);
		settle(800);
		RecyclerView kinds = top(home).findViewById(R.id.listView);
		assertEquals(2, kinds.getChildCount());
		assertEquals("Level 1 frame", text(row(kinds, "Level 1 frame"), R.id.effect_name));
		assertEquals(home.getString(R.string.effect_room_title), text(kinds.getChildAt(1), R.id.effect_type_title));
		buyForAWeekAndChoose(home, kinds.getChildAt(0), "Gold frame");
		buyForAWeekAndChoose(home, ((RecyclerView) top(home).findViewById(R.id.listView)).getChildAt(1), "Balloons entry");
		VTAccount styled = atServer(me);
		assertEquals(1, styled.objectForKeyAsLong("Effect_ID_Avatar"));
		assertEquals(15, styled.objectForKeyAsLong("Effect_ID_Join"));
		assertEquals(470, styled.Diamonds, 0);
		assertTrue(new File(Global.mAppFolder + "/effects/gold_frame/data.json").exists());
		row((RecyclerView) top(home).findViewById(R.id.listView), "Balloons entry");

		RoomServer rooms = RoomServer.start(0); // entering a room, the join effect flies in with the user's name
		System.setProperty("roomserver.port", String.valueOf(rooms.getPort()));
		home.onJoinRoom(LiveRoomJobsTest.seededRoom(home));
		Activity room = Device.launch(Device.awaitStarted(20000));
		View flying = null;
		for (int i = 0; i < 100 && (flying == null || !flying.isShown()); i++, settle(100))
			flying = room.findViewById(R.id.user_joins_room_effect);
		assertTrue(flying.isShown());
		assertEquals(me.objectForKeyAsString("Username"), text(flying, R.id.username));
		rooms.close();
	}

	/** From a row of my effects: its store, where the effect is bought for a week and chosen, then back. */
	static void buyForAWeekAndChoose(MainHomeActivity home, View kind, String name) throws Exception {
		click(kind, R.id.effect_buy_more_btn);
		settle(800);
		View store = top(home);
		row(store.findViewById(R.id.listView), name).performClick();
		settle(800);
		tap(store, R.id.ok_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.buy_1week).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		settle(1500);
		tap(store, R.id.ok_button); // now owned: choose it
		settle(1000);
		click(store, R.id.btn_back);
		settle(800);
	}

	/** A members' avatar frame comes with the Silver pack: taking it from the store's member tab buys the pack and puts the frame on. */
	@Test
	public void membersEffectRegistersItsPackAndIsUsed() throws Exception {
		VTDictionary me = signUp("Halo");
		MainHomeActivity home = openProfile(me);
		click(profile(home).requireView(), R.id.view_effect);
		settle(800);
		click(((RecyclerView) top(home).findViewById(R.id.listView)).getChildAt(0), R.id.effect_buy_more_btn);
		settle(800);
		click(top(home), R.id.tab_members);
		settle(800);
		View silver = top(home).findViewById(R.id.rootView); // the member tab, on its Silver page
		row(silver.findViewById(R.id.listView), "Silver halo").performClick();
		settle(800);
		click(silver, R.id.ok_button);
		answer(DialogInterface.BUTTON_POSITIVE); // the pack's price, agreed
		settle(1500);
		VTAccount member = atServer(me);
		assertEquals(1000, member.SubscriptedType);
		assertEquals(200, member.Diamonds, 0);
		assertEquals(6, member.objectForKeyAsLong("Effect_ID_Avatar"));
	}

	/** The playback screen's gift sheet, opened. */
	static View giftSheet(FragmentActivity player) throws Exception {
		click(player.findViewById(android.R.id.content), R.id.btnGift);
		return ((androidx.fragment.app.DialogFragment) player.getSupportFragmentManager().findFragmentByTag("sendgift")).requireView();
	}

	/** A fan plays a singer's record from the singer's page and gifts its singer from the playback screen; a gift dearer than the balance asks to earn diamonds and sends nothing; then the fan pays, the record and the singer gain. */
	@Test
	public void recordsSingerIsGiftedFromPlayback() throws Exception {
		VTDictionary singer = signUp("Singer");
		MSRecord made = new MSRecord();
		made.Song = new MSSong();
		made.Song.setID(1);
		made.Name = "Morning Light";
		made.Url = Device.backend().baseUrl() + "/media/record.m4a";
		made.Security = MSRecord.MSSecurityTypePublic;
		assertEquals(VTDBService.MSDBResponseCodeOK, await(l -> VTDBService.recordCreate(splash, made, l))[0]);
		VTDictionary fan = signUp("Giver");
		MainHomeActivity home = openProfile(fan);
		FragmentActivity page = SocialJobsTest.viewProfile(home, SocialJobsTest.account(singer));
		click(SocialJobsTest.shown(page), R.id.vRecord);
		settle(1000);
		click(row(SocialJobsTest.shown(page).findViewById(R.id.rvRecords), made.Name), R.id.frmRecord1);
		FragmentActivity player = started();
		View sheet = giftSheet(player);
		click(sheet, R.id.send_gift_change_quantity_btn);
		click(((android.view.ViewGroup) sheet.findViewById(R.id.gift_quantity_table)).getChildAt(99), R.id.gift_quantity_cell);
		click(sheet, R.id.send_gift_item1);
		click(sheet, R.id.send_gift_send_bt); // 100 microphones cost more than the fan has
		assertTrue(dialogTexts().contains(player.getString(R.string.dlg_not_enough_diamond_title)));
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent earn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AssetActivity.class.getName(), earn.getComponent().getClassName());
		assertEquals(AssetActivity.TYPE_DIAMOND, earn.getIntExtra("type", 0));
		assertEquals(500, atServer(fan).Diamonds, 0);

		sheet = giftSheet(player);
		assertEquals("Microphone", text(sheet.findViewById(R.id.send_gift_item1), R.id.send_gift_item_title));
		click(sheet, R.id.send_gift_item1);
		click(sheet, R.id.send_gift_send_bt);
		settle(1000);
		assertEquals(490, atServer(fan).Diamonds, 0);
		assertEquals(10, atServer(singer).objectForKeyAsInt("Point_Received"));
		assertEquals("10", text(player.findViewById(android.R.id.content), R.id.tvGift));
	}
}
