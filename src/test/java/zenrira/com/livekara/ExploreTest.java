package zenrira.com.livekara;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	void upload(Intent next) throws Exception {
		Activity up = Device.launch(next);
		System.out.println("UP TEXT " + Device.visibleText(up));
		up.findViewById(R.id.btnContinue).performClick();
		for (int i = 0; i < 200; i++) {
			Device.idle(); Thread.sleep(100);
			Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i % 10 == 0 || n != null) System.out.println(i + " UP TEXT " + Device.visibleText(up) + " next " + n);
		}
	}

	@Test
	public void explore() throws Exception {
		Activity splash = Device.launch(Device.startApp());
		Intent login = Device.awaitStarted(20000);
		VTAccount account = new VTAccount();
		account.Email = "rec" + System.nanoTime() + "@mail.example";
		account.Password = "pw";
		account.Username = "Rec";
		Object[] reply = StartTest.await(l -> VTDBService.signUp(splash, account, l));
		StartTest.await(l -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) reply[1], splash, (c, m) -> l.onActionCompleted(c, m)));
		Device.launch(Device.startApp());
		Intent main = Device.awaitStarted(20000);
		MainHomeActivity home = (MainHomeActivity) Device.launch(main);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.util.DataSource[]{ds}.length > 0 ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(215000, 100) : null);
		MSSong song = new MSSong();
		song.setID(1);
		home.onSingSolo(song);
		Intent check = Device.awaitStarted(20000);
		System.out.println("STARTED " + check);
		Activity cm = Device.launch(check);
		System.out.println("TEXT " + Device.visibleText(cm));
		cm.findViewById(R.id.buttonNormal).performClick();
		Device.idle();
		System.out.println("TEXT " + Device.visibleText(cm));
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != null && d.findViewById(R.id.btnContinue) != null) d.findViewById(R.id.btnContinue).performClick();
		Intent player = Device.awaitStarted(30000);
		System.out.println("TEXT " + Device.visibleText(cm));
		System.out.println("STARTED " + player);
		Activity pa = Device.launch(player);
		for (int i = 0; i < 360; i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); Thread.sleep(i < 60 || i > 255 ? 100 : 5);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i % 10 == 0 || next != null) System.out.println(i + " TEXT " + Device.visibleText(pa) + " next " + next);
			if (next != null) { upload(next); break; }
		}
		Device.screenshot(pa, new java.io.File("target/screens/explore-player.png"));
	}
}
