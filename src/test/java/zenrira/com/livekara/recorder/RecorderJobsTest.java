package zenrira.com.livekara.recorder;

import static org.junit.Assert.assertEquals;
import static zenrira.com.livekara.Device.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import zenrira.com.livekara.Device;
import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.edit_upload.RecordUploaderActivity;
import zenrira.com.livekara.recorder.player.edit_upload.RecorderUploadManager;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.utils.HttpCacher;

/** Singing a song from the signed-in home: prepare, record, encode and upload; the solo take then plays in its album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the album's cache keeps the pictures it converts only as real JPEG files
public class RecorderJobsTest {
	static final long WAIT_MS = 20000;

	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	/** Signs a new account up, saves its session as the register screen does, and starts the app into MainHome. */
	static MainHomeActivity home(String name) throws Exception {
		Activity splash = Device.launch(Device.startApp());
		assertNotNull(Device.awaitStarted(WAIT_MS));
		VTAccount account = new VTAccount();
		account.Email = name + System.nanoTime() + "@mail.example";
		account.Password = "pass " + name;
		account.Username = "Singer " + name;
		Object[] reply = await(l -> VTDBService.signUp(splash, account, l));
		await(l -> Global.getMe().onSignupOrSigninSuccess((VTDictionary) reply[1], splash, l::onActionCompleted));
		Device.launch(Device.startApp());
		Intent main = Device.awaitStarted(WAIT_MS);
		assertEquals(MainHomeActivity.class.getName(), main.getComponent().getClassName());
		// the device: microphone and phone-state permissions granted, a media player that plays any source
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(215000, 100));
		return (MainHomeActivity) Device.launch(main);
	}

	/** Runs the main thread (virtualMs of its clock a step, for players) until the condition holds. */
	static void until(BooleanSupplier done, long virtualMs) throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (virtualMs > 0)
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(virtualMs));
			Device.idle();
			Thread.sleep(virtualMs > 0 ? 40 : 20); // the players tick every 30 ms of real time
		}
	}

	static Activity started(Class<? extends Activity> type) throws Exception {
		Intent next = Device.awaitStarted(WAIT_MS);
		assertNotNull(type.getSimpleName() + " not started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Device.launch(next);
	}

	static void clickInDialog(int id) {
		Device.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Device.tap(dialog.findViewById(id));
	}

	static MSSong song(long id) {
		MSSong song = new MSSong();
		song.setID(id);
		return song;
	}

	/** From CheckMicro's start (no headset: sing on anyway) through the recorder; returns the player. */
	static Activity startSinging() throws Exception {
		return startSinging(started(CheckMicroActivity.class));
	}

	static Activity startSinging(Activity check) throws Exception {
		Device.tap(check.findViewById(R.id.buttonNormal));
		clickInDialog(R.id.btnContinue);
		return started(PlayerActivity.class);
	}

	/** Uploads 20 s of tone through the app's uploader as a semi of the song, with the edit effect; returns the uploaded record. */
	static MSRecord uploadTone(MainHomeActivity home, long songId, String name, String effect) throws Exception {
		java.io.File tone = new java.io.File(home.getCacheDir(), "tone.m4a");
		assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "quiet", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=20",
				"-c:a", "aac", "-b:a", "128k", tone.getPath()).start().waitFor());
		MSRecord semi = new MSRecord();
		semi.Song = (MSSong) await(l -> VTDBService.getSongInfoById(home, song(songId), l))[1];
		semi.Name = name;
		semi.EditEffect = effect;
		semi.Duration = 20;
		semi.Security = MSRecord.MSSecurityTypePublic;
		List<String> uploaded = new ArrayList<>();
		new RecorderUploadManager(home, new RecorderUploadManager.IProgressListener() {
			public void onProgress(float percentage) {
			}

			public void onDone() {
				uploaded.add("done");
			}

			public void onError(String errorMessage, boolean isFatalError) {
				uploaded.add(errorMessage);
			}
		}).uploadSemiRecord(semi, tone.getPath(), null, null);
		until(() -> !uploaded.isEmpty(), 0);
		assertEquals("done", uploaded.get(0));
		return (MSRecord) recordsOf(home, Global.getMe().Account).get(0);
	}

	/** Plays the song to its end, then uploads the take from the uploader; returns the uploader. */
	static Activity uploadWhenSung() throws Exception {
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 1000);
		return upload(started(RecordUploaderActivity.class));
	}

	static Activity upload(Activity uploader) throws Exception {
		Device.tap(uploader.findViewById(R.id.btnContinue));
		until(() -> Device.visibleText(uploader).contains(uploader.getString(R.string.done)), 0);
		return uploader;
	}

	static ArrayList<?> recordsOf(Activity activity, VTAccount user) throws Exception {
		return (ArrayList<?>) await(l -> VTDBService.searchRecordByUser(activity, user, "", 0, new VTDBService.IQueryList() {
			public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
				l.onActionCompleted(code, list);
			}

			public void onActionCompleted(int code, String message) {
				l.onActionCompletedWithError(code, message);
			}
		}))[1];
	}

	@Test
	public void singSoloRecordsThenEncodesAndUploads() throws Exception {
		MainHomeActivity home = home("solo");
		home.onSingSolo(song(1));
		// the solo's playback effects are listed, a picture and a name each: the one picked goes with the take
		Activity check = started(CheckMicroActivity.class);
		assertTrue(Device.visibleText(check).containsAll(java.util.Arrays.asList("Photo album", "Heart album", "Silver album")));
		View heart = ((ViewGroup) check.findViewById(R.id.listEffects)).getChildAt(1);
		until(() -> ((ImageView) heart.findViewById(R.id.thumbEffectDemo)).getDrawable() != null, 0);
		Device.tap(heart);
		Activity player = startSinging(check);

		// the done button waits for 75 % of the song and 90 s, and hides in its last 2 s
		View done = player.findViewById(R.id.playercontrol_done);
		List<Integer> seen = new ArrayList<>();
		until(() -> {
			if (seen.isEmpty() || seen.get(seen.size() - 1) != done.getVisibility())
				seen.add(done.getVisibility());
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		}, 1000);
		assertEquals(java.util.Arrays.asList(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), seen);

		// preview the take from the uploader, then keep it: back to the uploader
		Activity edit = started(RecordUploaderActivity.class);
		Device.tap(edit.findViewById(R.id.imgThumb));
		Activity preview = started(PlayerActivity.class);
		long[] played = { 0 };
		until(() -> ++played[0] > 20, 1000);
		Device.tap(preview.findViewById(R.id.playercontrol_done));
		Activity uploader = upload(started(RecordUploaderActivity.class));
		// recordCreate, the file upload and recordEdit: the record is listed with the uploaded audio
		ArrayList<?> records = recordsOf(uploader, Global.getMe().Account);
		assertEquals(1, records.size());
		MSRecord record = (MSRecord) records.get(0);
		assertEquals("Morning Light", record.Song.Name);
		assertEquals(92, VTDictionary.createDictionary(record.EditEffect).getValueInt("play_effect", 0));
		assertTrue(record.Url, record.Url.contains("/" + record.getID() + "."));
		try (InputStream in = new URL(record.Url).openStream()) {
			assertTrue(okio.Okio.buffer(okio.Okio.source(in)).readByteArray().length > 1000);
		}

		// the singer has uploaded no photo: their profile shows the default picture, which stands for their photo
		home.findViewById(R.id.btn_profile).performClick();
		Device.idle();
		String photo = "file:///android_asset/" + Global.defaultProfileAvatarPath(Global.getMe().Account);
		assertEquals(java.util.Collections.singletonList(photo), Global.getMe().Account.Photos);
		// the take plays in its album: the effect's ring over that picture, which the album's cache keeps
		home.playARecord(record);
		Activity feed = started(TiktokPlaybackActivity.class);
		until(() -> feed.findViewById(R.id.playbackEffect) != null && ((ViewGroup) feed.findViewById(R.id.playbackEffect)).getChildCount() > 0, 1000);
		assertTrue(feed.findViewById(R.id.playbackEffect).isShown());
		assertNotNull(HttpCacher.imageGetFileCachedFromUrl(photo));
	}

	/** The player is re-created while its pause menu is open: the menu, which has no one to tell, closes. */
	@Test
	public void playerRecreatedWithThePauseMenuOpen() throws Exception {
		MainHomeActivity home = home("pause");
		home.onSingSolo(song(1));
		Activity check = started(CheckMicroActivity.class);
		Device.tap(check.findViewById(R.id.buttonNormal));
		clickInDialog(R.id.btnContinue);
		ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, Device.awaitStarted(WAIT_MS)).setup();
		until(() -> player.get().findViewById(R.id.playercontrol_close) != null && player.get().findViewById(R.id.playercontrol_close).isShown(), 1000);
		Device.tap(player.get().findViewById(R.id.playercontrol_close));
		Device.idle();
		assertNotNull(player.get().getSupportFragmentManager().findFragmentByTag("pause menu"));
		player.recreate();
		Device.idle();
		assertNull(player.get().getSupportFragmentManager().findFragmentByTag("pause menu"));
	}

	@Test
	public void singDuetFirstVoice() throws Exception {
		MainHomeActivity home = home("duet");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 100));
		home.onSingDuet(song(2));
		startSinging();
		Activity uploader = uploadWhenSung();
		ArrayList<?> records = recordsOf(uploader, Global.getMe().Account);
		assertEquals(1, records.size());
		MSRecord semi = (MSRecord) records.get(0);
		assertTrue(semi.IsMaster);
		assertTrue(semi.Url, semi.Url.endsWith(semi.getID() + ".m4a"));
	}

	/** A 20 s take plays in its album (a 2 s animation): the album goes on for the whole take. */
	@Test
	public void albumLastsTheWholeTake() throws Exception {
		MainHomeActivity home = home("album");
		MSRecord record = uploadTone(home, 1, "Morning Light take", "{\"play_effect\":92}");
		// the singer's profile gives them the default picture, which the album shows
		home.findViewById(R.id.btn_profile).performClick();
		Device.idle();
		home.playARecord(record);
		Activity feed = started(TiktokPlaybackActivity.class);
		until(() -> feed.findViewById(R.id.playbackEffect) != null && ((ViewGroup) feed.findViewById(R.id.playbackEffect)).getChildCount() > 0, 1000);
		LottieAnimationView animation = (LottieAnimationView) ((ViewGroup) feed.findViewById(R.id.playbackEffect)).getChildAt(0);
		until(() -> animation.getComposition() != null, 1000);
		assertTrue("album animation " + animation.getDuration() + " ms", Math.round(animation.getDuration() / 1000f) >= 20);
	}

	/** A partner's semi (20 s of tone, uploaded through the app's uploader, music volume 0) completed with a second voice. */
	@Test
	public void completeADuet() throws Exception {
		MainHomeActivity home = home("second");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 100));
		MSRecord master = uploadTone(home, 3, "City Rain duet", "{\"mv\":0}");

		home.onSingDuetComplete(master);
		startSinging();
		Activity uploader = uploadWhenSung();
		ArrayList<?> records = recordsOf(uploader, Global.getMe().Account);
		assertEquals(2, records.size());
		MSRecord duet = (MSRecord) records.get(((MSRecord) records.get(0)).getID() == master.getID() ? 1 : 0);
		assertEquals(master.getID(), duet.MasterID);
		// the duet's first playback effect, picked when the list shows, goes with the second voice
		assertEquals(100, VTDictionary.createDictionary(duet.EditEffect).getValueInt("play_effect", 0));
		assertTrue(duet.Url, duet.Url.endsWith(duet.getID() + ".mp4"));
		// the partner's music volume, 0, goes with the second voice: the duet is mixed without music and is not clipped
		java.io.File mixed = new java.io.File(home.getCacheDir(), "duet.mp4");
		try (InputStream in = new URL(duet.Url).openStream()) {
			java.nio.file.Files.copy(in, mixed.toPath());
		}
		Process levels = new ProcessBuilder("ffmpeg", "-i", mixed.getPath(), "-vn", "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
		java.util.regex.Matcher peak = java.util.regex.Pattern.compile("max_volume: (\\S+) dB").matcher(okio.Okio.buffer(okio.Okio.source(levels.getInputStream())).readUtf8());
		assertTrue(peak.find());
		assertTrue(peak.group(1) + " dB", Double.parseDouble(peak.group(1)) < -6);
	}
}
