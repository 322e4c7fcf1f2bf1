/*
 * Checks tab 1 of each product's detail through the Cpjs_FragmentTest helpers: every product shows
 * its two example strings, and product 2's first picture opens LyysActivity at position 2.
 */
package com.cysano.fragment;

import static com.cysano.fragment.Cpjs_FragmentTest.pictureOpened;
import static com.cysano.fragment.Cpjs_FragmentTest.shows;
import static org.junit.Assert.assertEquals;

import com.cysano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The example tab (投保示例). */
@RunWith(RobolectricTestRunner.class)
public class Tbsl_FragmentTest {

	@Test
	public void eachProductShowsItsExample() {
		shows(1, 1, R.string.tbsl_fg1_1, R.string.tbsl_fg1_2);
		shows(2, 1, R.string.tbsl_fg2_1, R.string.tbsl_fg2_2);
		shows(3, 1, R.string.tbsl_fg3_1, R.string.tbsl_fg3_2);
		shows(4, 1, R.string.tbsl_fg4_1, R.string.tbsl_fg4_2);
	}

	@Test
	public void product2PictureOpensInLyys() {
		assertEquals(2, pictureOpened(2, 1, R.id.tbsl_fg2_iv1));
	}
}
