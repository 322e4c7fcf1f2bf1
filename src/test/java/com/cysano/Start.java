/*
 * Robolectric harness that plays the app's screens in order. It keeps a stack of activity
 * controllers and pumps the main looper alongside the wall clock. Each in-app activity a screen
 * requests is opened on top of the stack, finished screens are dropped, and a screen is captured
 * whenever it is about to be covered.
 */
package com.cysano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would: the launcher activity of the manifest, the main looper run in
 * real time, each activity a shown screen asks for started on top, and a PNG of each screen when
 * another covers it and of those still open at the end, in target/screens/. It stops when nothing has happened for -Dstart.idle seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	/**
	 * Relative to the working directory the test runs in.
	 */
	private final File screens = new File("target/screens");
	private int shot = 0;

	@Test
	public void start() throws Exception {
		screens.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
		shown.push(open(launch));
		// Defaults to 3 seconds when the system property is not set.
		long idleMillis = Long.getLong("start.idle", 3) * 1000;
		long quietSince = System.currentTimeMillis();
		while (!shown.isEmpty() && System.currentTimeMillis() - quietSince < idleMillis) {
			// Sleeping 10 ms of real time and then advancing the looper by the same 10 ms keeps
			// posted delays close to their real durations.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				// The screen on top is captured before the new one covers it.
				save(shown.peek().get());
				// Only components of this package can be built here; intents for other apps, such
				// as a dial or a browser, are only logged.
				if (next.getComponent() != null
						&& next.getComponent().getPackageName().equals(app.getPackageName())) {
					shown.push(open(next));
				} else {
					System.out.println("Start: asked the device for " + next);
				}
				quietSince = System.currentTimeMillis();
			}
			// Any event, a start or a finish, restarts the idle countdown.
			if (shown.removeIf(controller -> controller.get().isFinishing())) {
				quietSince = System.currentTimeMillis();
			}
		}
		// The deque iterates from the top screen down, so the remaining screens are saved topmost
		// first.
		for (ActivityController<? extends Activity> controller : shown) {
			save(controller.get());
		}
	}

	private ActivityController<? extends Activity> open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Start: shows " + type.getSimpleName());
		// setup runs create, start, postCreate, resume and visible, so the screen is laid out and
		// can be drawn.
		return Robolectric.buildActivity(type, intent).setup();
	}

	private void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Shots are numbered in order, so a first capture of MainActivity is 01-MainActivity.png.
		File file = new File(screens, String.format("%02d-%s.png", ++shot,
				activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start: wrote " + file);
	}
}
