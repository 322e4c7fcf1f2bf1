/*
 * Drives the home screen's sections through Robolectric. Each test builds MainActivity, taps a
 * tile, builds the activity from the intent that tap started, then clicks views and checks the
 * intents, toasts and view state that result. Nothing is really launched, so each next screen is
 * checked through the intent the shadow recorded.
 */
package com.cysano.activty;

import static com.cysano.activty.LaunchTest.next;
import static com.cysano.activty.LaunchTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cysano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home sections: company pages, featured and hot products, gift box, customer service. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

	/** Taps the home tile and builds the screen from the intent the home screen started. */
	static <T extends Activity> T open(int tile, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		next(main); // the intro of a first run
		main.findViewById(tile).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Fails as soon as the tile opens some other screen, before that screen is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs the main looper's pending work, so anything the new screen posted during setup has
		// happened before the caller looks at it.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertDials(Activity activity, String number) {
		// Consumes the next recorded start, so it must be called right after the click under test
		// and before any other start is read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + number, intent.getDataString());
	}

	private static void turnTo(ViewPager pager, int page) {
		// The page change is followed by an idle, so work it posted has run before dots or views
		// are checked.
		pager.setCurrentItem(page);
		idle();
	}

	/** Asserts that exactly the dot of the given page is disabled, and that it looks different. */
	private static void assertCurrentDot(ViewGroup dots, int page) {
		// The current page's dot is the only disabled one, so page 1 of 2 expects enabled false at
		// index 1 and true at index 0.
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i != page, dots.getChildAt(i).isEnabled());
		}
		// The compared dot is page 1 when checking page 0 and page 0 otherwise, so at least two
		// dots are required.
		int other = page == 0 ? 1 : 0;
		assertNotEquals(colour(dots.getChildAt(page)), colour(dots.getChildAt(other)));
	}

	private static int colour(View dot) {
		// getCurrent picks the drawable for the dot's present state, which must be a
		// GradientDrawable with a set colour, or the cast or getColor fails.
		return ((GradientDrawable) dot.getBackground().getCurrent()).getColor().getDefaultColor();
	}

	private static MotionEvent touch(int action, float rawY) {
		// x is fixed at 10 and the down time at 0; only the action and y change between calls.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, rawY, 0);
	}

	/**
	 * Swiping to page 1 moves the disabled dot there, and tapping dot 0 turns the pager back to
	 * page 0.
	 */
	@Test
	public void companyPagesHaveTwoPagesWhoseDotsFollowSwipesAndTurnThem() {
		AblifesuranceActivity company = open(R.id.iv_anbangrenshou, AblifesuranceActivity.class);
		ViewPager pager = (ViewPager) company.findViewById(R.id.rl_2_viewpager);
		ViewGroup dots = (ViewGroup) company.findViewById(R.id.rl_2_ly_dot);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		assertCurrentDot(dots, 0);
		turnTo(pager, 1);
		assertCurrentDot(dots, 1);
		dots.getChildAt(0).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());
		assertCurrentDot(dots, 0);
	}

	@Test
	public void companyCallButtonDials() {
		AblifesuranceActivity company = open(R.id.iv_anbangrenshou, AblifesuranceActivity.class);
		ViewPager pager = (ViewPager) company.findViewById(R.id.rl_2_viewpager);
		// The call button is looked up on page 1, the page the test turns to first.
		turnTo(pager, 1);
		pager.findViewById(R.id.iv_lijiboda).performClick();
		assertDials(company, "4000000000");
	}

	@Test
	public void releasingTheRingPulledOrTappedOpensHome() {
		AblifesuranceActivity pulled = open(R.id.iv_anbangrenshou, AblifesuranceActivity.class);
		View ring = pulled.findViewById(R.id.abrs_diaohuan);
		View hint = pulled.findViewById(R.id.iv_sz);
		// The hint starts hidden and is expected to show as soon as the ring is touched.
		assertFalse(hint.getVisibility() == View.VISIBLE);
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		assertEquals(View.VISIBLE, hint.getVisibility());
		// A 75 pixel drag, from y 100 to 175, is expected to leave the ring with a top margin of
		// 35.
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 175));
		assertEquals(35, ((ViewGroup.MarginLayoutParams) ring.getLayoutParams()).topMargin);
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 175));
		assertEquals(MainActivity.class, next(pulled));
		assertTrue(pulled.isFinishing());

		// The second half checks a plain tap with no movement while the ring's swing animation is
		// running.
		AblifesuranceActivity tapped = open(R.id.iv_anbangrenshou, AblifesuranceActivity.class);
		ring = tapped.findViewById(R.id.abrs_diaohuan);
		tapped.startAnimation(); // the swing loads anim/rotate
		assertNotNull(ring.getAnimation());
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		ring.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
		assertEquals(MainActivity.class, next(tapped));
		assertTrue(tapped.isFinishing());
	}

	@Test
	public void backOnEachSectionOpensHome() {
		int[] tiles = { R.id.iv_anbangrenshou, R.id.iv_jingpingtuijian, R.id.iv_rexiaochanpin,
				R.id.iv_lijinhe, R.id.iv_fuwudianhua, R.id.iv_licaigongju };
		Class<?>[] screens = { AblifesuranceActivity.class, JingPinActivity.class,
				RemaiActivity.class, GiftActivity.class, KfdhActivity.class,
				LiCaiToolActivity.class };
		// Zero marks the company screen, which is checked only with the system back key; each
		// other screen is checked first with its top-bar back button and then with back.
		int[] topBarBacks = { 0, R.id.tb_iv_back, R.id.tb_iv_back, R.id.tb_iv_back,
				R.id.tb_iv_back, R.id.lc_iv_back };
		for (int i = 0; i < tiles.length; i++) {
			Activity screen = open(tiles[i], screens[i].asSubclass(Activity.class));
			if (topBarBacks[i] != 0) {
				screen.findViewById(topBarBacks[i]).performClick();
				// The screen's class name is the failure message, naming the section that broke.
				assertEquals(screens[i].getName(), MainActivity.class, next(screen));
			}
			pressBack(screen);
			assertEquals(screens[i].getName(), MainActivity.class, next(screen));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void featuredImageOpensHotProducts() {
		JingPinActivity featured = open(R.id.iv_jingpingtuijian, JingPinActivity.class);
		featured.findViewById(R.id.imageView1).performClick();
		assertEquals(RemaiActivity.class, next(featured));
		assertTrue(featured.isFinishing());
	}

	@Test
	public void hotProductsHaveFourPagesWithDots() {
		RemaiActivity hot = open(R.id.iv_rexiaochanpin, RemaiActivity.class);
		ViewPager pager = (ViewPager) hot.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) hot.findViewById(R.id.ly_dot);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertCurrentDot(dots, 0);
		turnTo(pager, 3);
		assertCurrentDot(dots, 3);
	}

	@Test
	public void eachProductImageOpensItsDetail() {
		RemaiActivity hot = open(R.id.iv_rexiaochanpin, RemaiActivity.class);
		ViewPager pager = (ViewPager) hot.findViewById(R.id.viewpager);
		int[] images = { R.id.pv1_iv, R.id.pv2_iv, R.id.remai_pv_3_iv, R.id.pv4_iv };
		// Each page's image starts RemaiDetilActivity with rm_position one more than the page
		// index, so page 0 sends 1 and page 3 sends 4; 0 is read back if the extra is missing.
		for (int page = 0; page < images.length; page++) {
			turnTo(pager, page);
			pager.findViewById(images[page]).performClick();
			Intent intent = shadowOf(hot).getNextStartedActivity();
			assertEquals(RemaiDetilActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(page + 1, intent.getIntExtra("rm_position", 0));
		}
	}

	@Test
	public void secondImageOfPageTwoOpensItsWebPage() {
		RemaiActivity hot = open(R.id.iv_rexiaochanpin, RemaiActivity.class);
		ViewPager pager = (ViewPager) hot.findViewById(R.id.viewpager);
		// The second image sits on page 1, so the pager is turned there before the lookup.
		turnTo(pager, 1);
		pager.findViewById(R.id.pv2_iv2).performClick();
		Intent intent = shadowOf(hot).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.insurer.example/query/accRateInfo/index.jsp",
				intent.getDataString());
	}

	@Test
	public void giftRightIconShowsComingSoon() {
		GiftActivity gift = open(R.id.iv_lijinhe, GiftActivity.class);
		gift.findViewById(R.id.tb_iv_right).performClick();
		assertEquals("稍后推出此模块！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceImagesDialTheirNumbers() {
		KfdhActivity service = open(R.id.iv_fuwudianhua, KfdhActivity.class);
		// Two images on the same screen dial two different numbers, each checked from the next
		// recorded start in click order.
		service.findViewById(R.id.iv_tbrx).performClick();
		assertDials(service, "4000000000");
		service.findViewById(R.id.iv_txdh).performClick();
		assertDials(service, "4000000001");
	}
}
