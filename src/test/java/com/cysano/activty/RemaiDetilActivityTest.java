/*
 * Tests RemaiDetilActivity under Robolectric and supplies helpers that the tab tests reuse.
 * detail() builds the activity from an intent carrying rm_position, tab() clicks a radio and
 * returns the fragment view that goes with it, and waitFor() pumps the main looper until a
 * condition holds. Every test builds its own activity through detail(), so no state passes from
 * one test to the next. The checks cover the title fitting in the top bar for products 1 to 4,
 * radio3 showing only for product 3, one visible fragment per tab, and both back paths.
 */
package com.cysano.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.cysano.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product detail that a product image of the hot-products pager opens. */
@RunWith(RobolectricTestRunner.class)
public class RemaiDetilActivityTest {
	/**
	 * RADIOS[i] and FRAGMENTS[i] pair by index: tab() clicks the one and returns the other, so
	 * both arrays must keep the same order.
	 */
	private static final int[] RADIOS = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4 };
	private static final int[] FRAGMENTS = { R.id.fragment_home, R.id.fragment_search,
			R.id.fragment_jisuan, R.id.fragment_settings };

	/** The detail built with the intent RemaiActivity sends for the product at position. */
	public static RemaiDetilActivity detail(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemaiDetilActivity.class);
		// setup() drives create, start, resume and visible, so the views and fragments exist when
		// the caller looks them up.
		return Robolectric.buildActivity(RemaiDetilActivity.class,
				intent.putExtra("rm_position", position)).setup().get();
	}

	/** Clicks tab 0 to 3 and returns the view of the fragment it shows. */
	public static View tab(RemaiDetilActivity detail, int tab) {
		detail.findViewById(RADIOS[tab]).performClick();
		// Runs work the click posted to the main looper, such as a fragment transaction, before
		// the fragment view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return detail.findViewById(FRAGMENTS[tab]);
	}

	/** Runs the main looper until done holds, for work that a thread hands to it. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds of 10 ms, about five seconds in all; each round idles the main
		// looper so results a background thread posts to it run here.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The top bar's title shows whole, within the bar, between its two buttons. */
	private static void assertTitleShownWhole(RemaiDetilActivity detail) {
		TextView title = (TextView) detail.findViewById(R.id.tb_tv_mid);
		Layout layout = title.getLayout();
		int last = layout.getLineCount() - 1;
		// A truncated title would end its last line before the text ends; equal ends mean every
		// character was laid out.
		assertEquals(title.getText().length(), layout.getLineEnd(last));
		assertEquals(0, layout.getEllipsisCount(last));
		// The bounds are relative to the parent bar, so a top of at least 0 and a bottom within
		// its height mean the title is not clipped vertically.
		assertTrue(title.getTop() >= 0 && title.getBottom() <= ((View) title.getParent()).getHeight());
		assertTrue(title.getLeft() >= detail.findViewById(R.id.tb_iv_back).getRight());
		assertTrue(title.getRight() <= detail.findViewById(R.id.tb_iv_right).getLeft());
	}

	/**
	 * NATIVE graphics measures real glyphs and the qualifiers fix a 360 by 640 dp screen, so line
	 * breaks and widths come out the same on every run.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void titleShowsWholeAndTabsFollowTheProduct() {
		String[] titles = { "示例黄金鼎5号两全保险（分红型）A款", "示例E盛世终身寿险（万能型）", "示例安顺两全保险",
				"示例四季通宝综合保障计划" };
		for (int p = 1; p <= 4; p++) {
			RemaiDetilActivity detail = detail(p);
			assertEquals(titles[p - 1], ((TextView) detail.findViewById(R.id.tb_tv_mid)).getText());
			assertTitleShownWhole(detail);
			// Only product 3 shows radio3, the premium tab; for products 1, 2 and 4 it must not be
			// visible.
			assertEquals(p == 3, detail.findViewById(R.id.radio3).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void eachTabShowsItsFragmentAlone() {
		RemaiDetilActivity detail = detail(3);
		// Ending on tab 0 again checks that leaving tab 3 hides it.
		for (int shown : new int[] { 0, 1, 2, 3, 0 }) {
			tab(detail, shown);
			for (int i = 0; i < 4; i++) {
				assertEquals(i == shown, detail.findViewById(FRAGMENTS[i]).getVisibility() == View.VISIBLE);
			}
		}
	}

	@Test
	public void rightIconOpensKnowledgeThatComesBackHere() {
		RemaiDetilActivity detail = detail(1);
		detail.findViewById(R.id.tb_iv_right).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(LifeinsuranceKnowledgeActivity.class.getName(), intent.getComponent().getClassName());
		LifeinsuranceKnowledgeActivity knowledge = Robolectric
				.buildActivity(LifeinsuranceKnowledgeActivity.class, intent).setup().get();
		knowledge.findViewById(R.id.tb_iv_back).performClick();
		assertTrue(knowledge.isFinishing());
		// The back click only finishes the knowledge screen; it starts nothing, so the detail is
		// not relaunched.
		assertEquals(null, shadowOf(knowledge).getNextStartedActivity());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void backAndTopBarBackCloseTheDetail() {
		RemaiDetilActivity detail = detail(2);
		LaunchTest.pressBack(detail);
		assertTrue(detail.isFinishing());
		// Builds a fresh detail, since the first one is already finishing.
		detail = detail(2);
		detail.findViewById(R.id.tb_iv_back).performClick();
		assertTrue(detail.isFinishing());
	}
}
