package zenrira.com.livekara;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.BackendServer;

/**
 * The program's start (README "Start"), not part of the default test run: starts the backend
 * stand-in, launches the app from its MAIN/LAUNCHER intent and plays the device. Each activity the
 * app asks for is started; each screen's visible text is printed and its screenshot saved under
 * target/screens/. It ends on the first screen that asks for no other within SETTLE_MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
	static final long SETTLE_MS = Long.getLong("livekara.settle.ms", 8000);
	static final int MAX_SCREENS = 12;

	@Test
	public void start() throws Exception {
		BackendServer server = Device.backend();
		System.out.println("backend stand-in on " + server.baseUrl());
		File screens = new File("target/screens");
		Intent next = Device.startApp();
		for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
			Activity activity = Device.launch(next);
			next = Device.awaitStarted(SETTLE_MS);
			while (next != null && next.getComponent() == null) {
				System.out.println("the app asks for " + next + " (not on this device)");
				next = Device.awaitStarted(SETTLE_MS);
			}
			File png = new File(screens, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
			Device.screenshot(activity, png);
			System.out.println("== screen " + n + ": " + activity.getClass().getName() + " (" + png + ")");
			for (String text : Device.visibleText(activity))
				System.out.println("   " + text.replace("\n", "\n   "));
		}
	}
}
