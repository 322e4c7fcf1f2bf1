/*
 * Drives the form on tab 2 of product 3's detail. Filling in name, age and amount is expected to
 * update the premium text at once. Commit then either shows an AlertDialog naming the first bad
 * input or starts JianyishuActivity carrying the inputs. The sex button toggles both its drawable
 * and the premium, and openTheTab gives each test its own detail.
 */
package com.cysano.fragment;

import static com.cysano.activty.RemaiDetilActivityTest.detail;
import static com.cysano.activty.RemaiDetilActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.activty.JianyishuActivity;
import com.cysano.activty.RemaiDetilActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The premium tab (我要计算) of product 3. */
@RunWith(RobolectricTestRunner.class)
public class Wyjs_FragmentTest {
	/**
	 * This one message covers an amount that is below the minimum, not a multiple of 1000, or too
	 * large.
	 */
	private static final String AMOUNT = "基本保险金额必须大于10000并且为1000的整数倍。";
	private RemaiDetilActivity detail;
	private View form;

	@Before
	public void openTheTab() {
		detail = detail(3);
		form = tab(detail, 2);
	}

	private void fill(String name, String age, String money) {
		((TextView) form.findViewById(R.id.name_et)).setText(name);
		((TextView) form.findViewById(R.id.name_age)).setText(age);
		((TextView) form.findViewById(R.id.name_money)).setText(money);
	}

	private String premium() {
		return ((TextView) form.findViewById(R.id.wyjs_tv_bf)).getText().toString();
	}

	/** Clicks commit and returns the message of the dialog it shows. */
	private String commit() {
		// Taken before the click so that assertNotSame proves this commit opened a new dialog
		// rather than returning an earlier one.
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.wyjs_iv_commit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(before, dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void validInputsShowThePremium() {
		fill("张三", "30", "100000");
		// Read without a commit: the premium is expected to follow the typed text alone, giving
		// 5200 for age 30 and 100000 with the default sex and period.
		assertEquals("5200", premium());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void invalidInputsShowTheirMessages() {
		fill("", "30", "100000");
		assertEquals("姓名不能为空！", commit());
		fill("张三", "60", "100000");
		assertEquals("年龄必须为18周岁~55周岁之间。", commit());
		fill("张三", "30", "9000");
		assertEquals(AMOUNT, commit());
		fill("张三", "30", "15500");
		assertEquals(AMOUNT, commit());
		// Twelve digits exceed the int range; the test expects the amount message, not a crash.
		fill("张三", "30", "100000000000");
		assertEquals(AMOUNT, commit());
		// An eleven-digit age likewise exceeds int and must give the age message.
		fill("张三", "30000000000", "100000");
		assertEquals("年龄必须为18周岁~55周岁之间。", commit());
		// None of the rejected commits may start the proposal.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void sexButtonSwitchesSexAndPremium() {
		fill("张三", "30", "100000");
		View sex = form.findViewById(R.id.rd_btn_sex);
		sex.performClick();
		// The first click gives drawable nv and premium 5000; the second click restores nan and
		// 5200.
		assertEquals(R.drawable.nv, shadowOf(sex.getBackground()).getCreatedFromResId());
		assertEquals("5000", premium());
		sex.performClick();
		assertEquals(R.drawable.nan, shadowOf(sex.getBackground()).getCreatedFromResId());
		assertEquals("5200", premium());
	}

	@Test
	public void commitOpensTheProposalWithItsExtras() {
		fill("张三", "30", "100000");
		// Clicking wyjs_rd2 lowers the premium from 5200 to 4400 and is expected to send jys_time
		// 1.
		form.findViewById(R.id.wyjs_rd2).performClick();
		assertEquals("4400", premium());
		form.findViewById(R.id.wyjs_iv_commit).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(JianyishuActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("张三", intent.getStringExtra("jys_name"));
		assertEquals("30", intent.getStringExtra("jys_age"));
		assertEquals("100000", intent.getStringExtra("jys_money"));
		assertEquals("4400", intent.getStringExtra("jys_bf"));
		// jys_Sp_position 0 and jys_sex 0 are the values this test leaves untouched.
		assertEquals(0, intent.getIntExtra("jys_Sp_position", -1));
		assertEquals(1, intent.getIntExtra("jys_time", -1));
		assertEquals(0, intent.getIntExtra("jys_sex", -1));
	}
}
