package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.feed_room.PopularRoomFragment;
import zenrira.com.livekara.feed_room.RoomCategoryFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedsTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	static MainHomeActivity signedInHome() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		StartTest.assertStarted(zenrira.com.livekara.splash_login.login.LoginActivity.class, Device.awaitStarted(StartTest.WAIT_MS));
		VTAccount account = StartTest.newAccount("feeds");
		Object[] reply = StartTest.await(listener -> VTDBService.signUp(splash, account, listener));
		StartTest.await(listener -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) reply[1], splash,
				(code, message) -> listener.onActionCompleted(code, message)));
		Device.launch(Device.startApp());
		Intent main = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(MainHomeActivity.class, main);
		return (MainHomeActivity) Device.launch(main);
	}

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

	static void collect(View view, List<String> out) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			if (type.isInstance(f) && f.isVisible())
				return type.cast(f);
			all.addAll(f.getChildFragmentManager().getFragments());
		}
		return null;
	}

	/** Job 9: the rooms tab lists the backend's live rooms; its search finds a room by name. */
	@Test
	public void roomsTabListsLiveRoomsAndSearchFindsOneByName() throws Exception {
		MainHomeActivity home = signedInHome();
		View roomsTab = find(home, RoomCategoryFragment.class).getView();
		until(() -> texts(roomsTab).contains("EVENING SONGS"));
		assertTrue(texts(roomsTab).contains("KARAOKE CORNER"));

		roomsTab.findViewById(R.id.btn_search).performClick();
		Device.idle();
		PopularRoomFragment search = find(home, PopularRoomFragment.class);
		TextView field = search.getView().findViewById(R.id.edt_search);
		field.setText("corner");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until(() -> texts(search.getView()).contains("KARAOKE CORNER"));
		assertTrue(!texts(search.getView()).contains("EVENING SONGS"));
	}
}
