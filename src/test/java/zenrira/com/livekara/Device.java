package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import stubs.server.BackendServer;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager;

/**
 * Plays the device for the start and its tests: starts the backend stand-in once per run and points
 * the app's setting at it, launches activities as the system does, plays the media the app gives its
 * players, runs the main thread until the app asks for another activity, and reads what a screen shows.
 */
public final class Device {
	private Device() {
	}

	/** The backend stand-in of this run (a free port unless livekara.server.port says one). */
	public static BackendServer backend() throws Exception {
		if (System.getProperty("livekara.server.port") == null)
			System.setProperty("livekara.server.port", "0");
		BackendServer server = BackendServer.shared();
		System.setProperty(Global.kConfigUrlSetting, server.configUrl());
		return server;
	}

	static Application started;

	/**
	 * Starts the app as the system does, once per process: creates the providers its manifest declares
	 * (Facebook's SDK initialises in one), and gives the launcher's intent: MAIN/LAUNCHER of this package.
	 * Robolectric keeps static state from one test's app to the next: the process lifecycle (whether the
	 * app is in the foreground) starts again with no activity started, and the screen messages' manager
	 * (its counts and the day's default message already shown) starts again, as in a new process.
	 */
	public static Intent startApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (started != app) {
			started = app;
			for (String counter : new String[] { "mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent" }) {
				Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
				field.setAccessible(true);
				field.set(ProcessLifecycleOwner.get(), counter.endsWith("Sent") ? (Object) true : (Object) 0);
			}
			Field cmhManager = MSMessageCMHManager.class.getDeclaredField("instance");
			cmhManager.setAccessible(true);
			cmhManager.set(null, null);
			// animations off, as on a test device: Lottie shows an effect's last frame instead of replaying it
			// without end, which the main looper's idle() would otherwise follow frame by frame
			Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
			for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
				Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
		}
		ShadowMediaPlayer.setMediaInfoProvider(Device::media);
		// storage as a phone has it, 4 GB free (Robolectric's reads 0, and the caches write only above 164 MB)
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		return main.setComponent(new ComponentName(info.packageName, info.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * The device's media players: a source prepares in 100 ms and plays for the length ffprobe reads
	 * from it (none when it can't be read).
	 */
	static ShadowMediaPlayer.MediaInfo media(DataSource source) {
		int ms = 0;
		try {
			Field uri = DataSource.class.getDeclaredField("dataSource");
			uri.setAccessible(true);
			ms = (int) (1000 * Double.parseDouble(probe((String) uri.get(source), "-show_entries", "format=duration")));
		} catch (Exception e) {
			// unreadable: it ends at once
		}
		return new ShadowMediaPlayer.MediaInfo(ms, 100);
	}

	/** The first line ffprobe prints, as CSV, of what the options ask of the file (null when it prints none). */
	static String probe(String path, String... options) throws java.io.IOException {
		List<String> command = new ArrayList<>(java.util.Arrays.asList("ffprobe", "-v", "quiet", "-of", "csv=p=0"));
		command.addAll(java.util.Arrays.asList(options));
		command.add(path);
		return new BufferedReader(new InputStreamReader(new ProcessBuilder(command).start().getInputStream())).readLine();
	}

	/** Creates, starts and shows the activity the intent names. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main thread and its clock until the app starts an activity; null once timeoutMs passed. */
	public static Intent awaitStarted(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Runs what the main thread has due in the next 100 ms, replies of the backend included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps the view as a user can: it is shown, with a size, where the test taps it. */
	public static void tap(View view) {
		assertTrue(view + " is not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/**
	 * Touches the view's centre through its window, as a finger does: the views over that point get the
	 * touch first, the lists and pull-to-refresh frames around it included.
	 */
	public static void touch(View view) {
		assertTrue(view + " is not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	/** Starts the call and runs the main thread until its listener hears: {code, data or message}. */
	public static Object[] await(Consumer<VTDBService.IActionWithDataListener> call) throws InterruptedException {
		List<Object[]> heard = new ArrayList<>();
		call.accept(new VTDBService.IActionWithDataListener() {
			public void onActionCompleted(int code, Object data) {
				heard.add(new Object[] { code, data });
			}

			public void onActionCompletedWithError(int code, String message) {
				heard.add(new Object[] { code, message });
			}
		});
		for (long end = System.currentTimeMillis() + 20000; heard.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20))
			idle();
		assertEquals(1, heard.size());
		return heard.get(0);
	}

	/** The texts the activity shows (a text view's hint when it is empty), and a showing dialog's. */
	public static List<String> visibleText(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			collect(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text == null || text.toString().trim().isEmpty())
				text = ((TextView) view).getHint();
			if (text != null && !text.toString().trim().isEmpty())
				texts.add(text.toString().trim());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Draws the activity's window into a PNG file (real pixels under native graphics). */
	public static void screenshot(Activity activity, File png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
