/*
 * Covers the launch path: the splash timing, the first-run intro, each home tile, dragging the
 * ring and the quit dialog. It also holds the `next` and `pressBack` helpers that the other test
 * classes import. Each test starts as a first run, which is why home launches the intro until the
 * intro's last page is tapped.
 */
package com.cysano.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.cysano.R;
import com.cysano.tool.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch path: splash, home and the first-run intro. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Pops the next started intent, so repeated calls walk the queue. Returns null when nothing
	 * started, `Intent.class` for an intent with no component (such as a dial), and otherwise the
	 * target class.
	 */
	static Class<?> next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? Intent.class
				: classOf(intent);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			// A class name that cannot load fails the test instead of surfacing as a checked
			// exception.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void pressBack(Activity activity) {
		// Calls `onKeyDown` directly with only a down event, skipping normal key dispatch and any
		// up event.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}

	private static MotionEvent touch(int action, float rawY) {
		// x is fixed at 10. On a freshly obtained event the raw coordinates equal x and y, so
		// `rawY` sets what handlers reading raw Y will see.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, rawY, 0);
	}

	/** Lets the splash's thread run to its end, then the main looper. */
	private static void waitForSplash() throws InterruptedException {
		// A real sleep, because the splash advances on its own thread and not on the looper.
		// `idle()` then runs the work that thread posted to the main thread.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashFillsItsBarAndOpensHomeOnce() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitForSplash();
		assertEquals(100, ((SeekBar) login.findViewById(R.id.seekBar)).getProgress());
		assertEquals(MainActivity.class, next(login));
		// A second null shows home was started only once.
		assertNull(next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void backOnSplashOpensHomeAtOnceAndOnlyThen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Back opens home immediately. Once the splash thread runs out, nothing is started a
		// second time.
		pressBack(login);
		assertEquals(MainActivity.class, next(login));
		assertTrue(login.isFinishing());
		waitForSplash();
		assertNull(next(login));
	}

	@Test
	public void firstRunShowsTheIntroUntilItsLastPageIsTapped() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(WelcomeActivity.class, next(main));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.wl_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Moves to the last of the four pages, and idling lets the pager lay it out.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the last page's image answers a tap.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = pager.getChildAt(i).findViewById(R.id.wl_iv);
			if (image.hasOnClickListeners()) {
				image.performClick();
			}
		}
		assertTrue(welcome.isFinishing());
		// Tapping the last page stores "first_blood" as true, and home reads it to skip the intro
		// afterwards.
		assertTrue(SPHelper.getInstance().getBoolean("first_blood", false));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(next(again));
	}

	@Test
	public void eachHomeTileOpensItsScreen() {
		int[] tiles = { R.id.iv_jingpingtuijian, R.id.iv_rexiaochanpin, R.id.iv_shouxianzhishi,
				R.id.iv_jianyishu, R.id.iv_licaigongju, R.id.iv_baoxian315, R.id.iv_lijinhe,
				R.id.iv_fuwudianhua, R.id.iv_anbangrenshou };
		Class<?>[] screens = { JingPinActivity.class, RemaiActivity.class,
				LifeinsuranceKnowledgeActivity.class, WdjysActivity.class, LiCaiToolActivity.class,
				Insurance315Activity.class, GiftActivity.class, KfdhActivity.class,
				AblifesuranceActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			// A fresh home per tile, because every tile click finishes home.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			next(main); // the intro of a first run
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], next(main));
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void pullingTheRingShowsTheHintAndOpensTheCompanyPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		next(main);
		View ring = main.findViewById(R.id.iv_anbangrenshou);
		View hint = main.findViewById(R.id.iv_sz);
		assertFalse(hint.getVisibility() == View.VISIBLE);
		// Pressing the ring shows the hint.
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Dragging 75 pixels down, from y 100 to 175, must leave a top margin of 35.
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 175));
		assertEquals(35, ((android.view.ViewGroup.MarginLayoutParams) ring.getLayoutParams()).topMargin);
		// Releasing after that drag opens `AblifesuranceActivity` and closes home.
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 175));
		assertEquals(AblifesuranceActivity.class, next(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnHomeAsksToQuitAndConfirmingClosesEveryScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The intro screen is built too, so the test can see that confirming closes other screens
		// as well as home.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		pressBack(main);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button dismisses the dialog and closes nothing; idling runs the posted
		// dismissal.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		assertFalse(welcome.isFinishing());

		pressBack(main);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button finishes both activities.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(welcome.isFinishing());
	}
}
