/*
 * Tests tab 0 of each product's detail and supplies two helpers that the other tab tests reuse.
 * shows() asserts that given string resources appear somewhere under a tab's fragment view.
 * pictureOpened() clicks an image and reads the position extra from the LyysActivity intent that
 * the click starts.
 */
package com.cysano.fragment;

import static com.cysano.activty.RemaiDetilActivityTest.detail;
import static com.cysano.activty.RemaiDetilActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cysano.R;
import com.cysano.activty.LyysActivity;
import com.cysano.activty.RemaiDetilActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product introduction tab, the one a detail opens on. */
@RunWith(RobolectricTestRunner.class)
public class Cpjs_FragmentTest {

	/** Checks that tab 0 to 3 of the product's detail shows the strings. */
	static void shows(int product, int tab, int... strings) {
		RemaiDetilActivity detail = detail(product);
		View page = tab(detail, tab);
		for (int string : strings) {
			ArrayList<View> found = new ArrayList<>();
			// FIND_VIEWS_WITH_TEXT matches any view under page whose text contains the string,
			// ignoring case, so the string may be part of a longer text.
			page.findViewsWithText(found, detail.getString(string), View.FIND_VIEWS_WITH_TEXT);
			assertFalse(found.isEmpty());
		}
	}

	/** Clicks the image on tab 0 to 3 of the product's detail; returns the picture it opens. */
	static int pictureOpened(int product, int tab, int image) {
		RemaiDetilActivity detail = detail(product);
		tab(detail, tab).findViewById(image).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(LyysActivity.class.getName(), intent.getComponent().getClassName());
		// A missing extra reads as 0, which fails the callers that expect 3 or 4.
		return intent.getIntExtra("position", 0);
	}

	@Test
	public void eachProductShowsItsIntroduction() {
		shows(1, 0, R.string.cpjs_fg1_1, R.string.cpjs_fg1_3);
		shows(2, 0, R.string.cpjs_fg2_1, R.string.cpjs_fg2_6);
		shows(3, 0, R.string.cpjs_fg3_1, R.string.cpjs_fg3_6);
		shows(4, 0, R.string.cpjs_fg4_1, R.string.cpjs_fg4_5);
	}

	@Test
	public void picturesOfProducts3And4OpenInLyys() {
		// Each picture is expected to open LyysActivity at its own product number.
		assertEquals(3, pictureOpened(3, 0, R.id.cpjs3_iv));
		assertEquals(4, pictureOpened(4, 0, R.id.cpjs4_iv));
	}
}
