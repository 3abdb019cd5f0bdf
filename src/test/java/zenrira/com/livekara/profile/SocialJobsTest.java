package zenrira.com.livekara.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenrira.com.livekara.profile.ProfileJobsTest.await;
import static zenrira.com.livekara.profile.ProfileJobsTest.click;
import static zenrira.com.livekara.profile.ProfileJobsTest.openProfile;
import static zenrira.com.livekara.profile.ProfileJobsTest.profile;
import static zenrira.com.livekara.profile.ProfileJobsTest.row;
import static zenrira.com.livekara.profile.ProfileJobsTest.settle;
import static zenrira.com.livekara.profile.ProfileJobsTest.signUp;
import static zenrira.com.livekara.profile.ProfileJobsTest.text;
import static zenrira.com.livekara.profile.ProfileJobsTest.texts;
import static zenrira.com.livekara.profile.ProfileJobsTest.top;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.net.URL;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;

/** The social jobs (51-54): another user's profile, follow lists, find friends, nearby, block list, reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SocialJobsTest {
	@BeforeClass
	public static void backend() throws Exception {
		Device.backend();
	}

	static VTAccount account(VTDictionary info) {
		VTAccount account = new VTAccount();
		account.setInfo(info);
		return account;
	}

	/** A new account that has opened its verification mail's link (following and more ask for it), signed in at home. */
	static MainHomeActivity verifiedHome(String name) throws Exception {
		VTDictionary me = signUp(name);
		await(l -> VTDBService.verifyEmailSend(ProfileJobsTest.splash, (code, message) -> l.onActionCompleted(code, message)));
		new URL(Device.backend().mailLink(Global.getMe().Account.Email)).openStream().close();
		return openProfile(me);
	}

	/** The account's profile as an avatar opens it, from the home shell. */
	static FragmentActivity viewProfile(MainHomeActivity home, VTAccount user) throws Exception {
		ActivityUserProfile.startActivityWithAccount(user, home);
		Activity shown = Device.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(ActivityUserProfile.class, shown.getClass());
		settle(800);
		return (FragmentActivity) shown;
	}

	/** The screen shown last on the activity's stack (a pushed fragment with a view). */
	static View shown(FragmentActivity activity) {
		List<Fragment> all = activity.getSupportFragmentManager().getFragments();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).getView() != null)
				return all.get(i).getView();
		throw new AssertionError("no screen");
	}

	/** Job 51: another user's page shows their name and records; follow and unfollow reach the server. */
	@Test
	public void anotherUsersProfileFollowsAndListsRecords() throws Exception {
		VTDictionary starInfo = signUp("Star");
		VTAccount star = account(starInfo);
		MSRecord record = new MSRecord();
		record.Song = new MSSong();
		record.Song.setID(1);
		record.Name = "Star song " + System.nanoTime();
		record.Security = 1;
		record.Url = Device.backend().baseUrl() + "/media/rec.m4a";
		assertEquals(1, await(l -> VTDBService.recordCreate(ProfileJobsTest.splash, record, l))[0]);

		MainHomeActivity home = verifiedHome("Visitor");
		FragmentActivity page = viewProfile(home, star);
		View root = shown(page);
		assertTrue(texts(root).toString(), texts(root).contains(star.Username));
		click(root, R.id.btn_follow);
		assertEquals(home.getString(R.string.profile_following), text(root, R.id.btn_follow));
		VTAccount fresh = account(starInfo);
		await(l -> VTDBService.getInfo(home, fresh, l));
		assertEquals(1, fresh.CountFollowers);
		click(root, R.id.btn_follow);
		assertEquals(home.getString(R.string.profile_follow), text(root, R.id.btn_follow));
		await(l -> VTDBService.getInfo(home, fresh, l));
		assertEquals(0, fresh.CountFollowers);

		click(root, R.id.vRecord);
		settle(1000);
		assertTrue(texts(shown(page)).toString(), texts(shown(page)).contains(record.Name));
	}
}
