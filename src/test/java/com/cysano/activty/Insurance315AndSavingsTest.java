/*
 * Robolectric tests for two screens opened from home tiles. The first is a three-step screen where
 * only one step container is visible at a time. The second is a calculator whose spinner chooses
 * which of three quantities it solves for. `atStep3` walks the step screen forward and checks
 * every transition on the way. The calculator helpers choose a mode, fill the three fields, press
 * calculate and read the result views. Each test builds fresh activities, so no state carries
 * between tests.
 */
package com.cysano.activty;

import static com.cysano.activty.HomeSectionsTest.assertDials;
import static com.cysano.activty.HomeSectionsTest.idle;
import static com.cysano.activty.HomeSectionsTest.open;
import static com.cysano.activty.LaunchTest.next;
import static com.cysano.activty.LaunchTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cysano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Insurance 3.15's three steps and the savings calculator. */
@RunWith(RobolectricTestRunner.class)
public class Insurance315AndSavingsTest {

	/**
	 * Index i is step i as `assertStep` counts it, so index 0 is the container shown on opening.
	 */
	private static final int[] STEPS = { R.id.in315_rl1, R.id.in315_rl2, R.id.in315_rl3 };
	/**
	 * `QUESTIONS`, `MARKS` and `ANSWERS` are parallel: index n in each belongs to the same
	 * question.
	 */
	private static final int[] QUESTIONS = { R.id.rl3_iv1, R.id.rl3_iv2, R.id.rl3_iv3,
			R.id.rl3_iv4, R.id.rl3_iv5 };
	private static final int[] MARKS = { R.id.rl3_db1, R.id.rl3_db2, R.id.rl3_db3, R.id.rl3_db4,
			R.id.rl3_db5 };
	private static final int[] ANSWERS = { R.id.rl3_tv1, R.id.rl3_tv2, R.id.rl3_tv3,
			R.id.rl3_tv4, R.id.rl3_tv5 };

	/**
	 * Only `VISIBLE` counts, so `INVISIBLE` and `GONE` both read as hidden.
	 */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Demands exactly one visible container; a step outside 0..2 would demand that all three be
	 * hidden.
	 */
	private static void assertStep(Activity activity, int step) {
		for (int i = 0; i < STEPS.length; i++) {
			assertEquals(i == step, shown(activity, STEPS[i]));
		}
	}

	/**
	 * Asserting each intermediate step makes a failure point at the transition that broke, not
	 * just at the end state.
	 */
	private static Insurance315Activity atStep3() {
		Insurance315Activity in315 = open(R.id.iv_baoxian315, Insurance315Activity.class);
		assertStep(in315, 0);
		in315.findViewById(R.id.rl1_ib_next).performClick();
		assertStep(in315, 1);
		in315.findViewById(R.id.rl2_ib_next).performClick();
		assertStep(in315, 2);
		return in315;
	}

	@Test
	public void nextAndNextReachStep3() {
		atStep3();
	}

	@Test
	public void tappingAQuestionShowsOnlyItsAnswer() {
		Insurance315Activity in315 = atStep3();
		// Every answer starts collapsed before any question is tapped.
		for (int answer : ANSWERS) {
			assertEquals(View.GONE, in315.findViewById(answer).getVisibility());
		}
		// Nothing is reset between clicks, so each pass also proves that opening question n
		// collapses the answer and mark of the one opened before it.
		for (int n = 0; n < QUESTIONS.length; n++) {
			in315.findViewById(QUESTIONS[n]).performClick();
			for (int i = 0; i < QUESTIONS.length; i++) {
				assertEquals(i == n, shown(in315, ANSWERS[i]));
				assertEquals(i == n, shown(in315, MARKS[i]));
			}
		}
	}

	@Test
	public void callImageDials() {
		Insurance315Activity in315 = atStep3();
		in315.findViewById(R.id.rl3_iv_callphone).performClick();
		assertDials(in315, "4000000000");
	}

	@Test
	public void topBarBackStepsBackAndLeavesFromTheFirstStep() {
		Insurance315Activity in315 = atStep3();
		View back = in315.findViewById(R.id.tb_iv_back);
		// The top-bar back moves one step back inside the screen, from step index 2 to 1 to 0.
		back.performClick();
		assertStep(in315, 1);
		back.performClick();
		assertStep(in315, 0);
		// `next` pops the next started intent, so null here shows that stepping back within the
		// screen launched nothing.
		assertNull(next(in315));
		// Only from the first step does the top-bar back leave, starting home and finishing.
		back.performClick();
		assertEquals(MainActivity.class, next(in315));
		assertTrue(in315.isFinishing());
	}

	@Test
	public void backKeyLeavesFromAnyStep() {
		// Unlike the top-bar back, the back key leaves at once; it is tried on both the first and
		// the last step.
		Insurance315Activity first = open(R.id.iv_baoxian315, Insurance315Activity.class);
		pressBack(first);
		assertEquals(MainActivity.class, next(first));
		assertTrue(first.isFinishing());

		Insurance315Activity last = atStep3();
		pressBack(last);
		assertEquals(MainActivity.class, next(last));
		assertTrue(last.isFinishing());
	}

	/**
	 * `mode` is the spinner position. `idle()` runs the posted selection callback before any field
	 * is typed; a mode change clears the fields, so a late callback would wipe the input.
	 */
	private static LiCaiToolActivity calculator(int mode) {
		LiCaiToolActivity licai = open(R.id.iv_licaigongju, LiCaiToolActivity.class);
		((Spinner) licai.findViewById(R.id.lc_sp)).setSelection(mode);
		idle();
		return licai;
	}

	private static void enter(Activity licai, String first, String second, String third) {
		text(licai, R.id.lc_et_1).setText(first);
		text(licai, R.id.lc_et_2).setText(second);
		text(licai, R.id.lc_et_3).setText(third);
	}

	private static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Returns the middle output, which holds the quantity the current mode solves for.
	 */
	private static String calculate(Activity licai, String first, String second, String third) {
		enter(licai, first, second, third);
		licai.findViewById(R.id.lc_iv_Calculation).performClick();
		return text(licai, R.id.lc_tv_mid_out2).getText().toString();
	}

	@Test
	public void returnModeGivesTheReturnAndTheTotal() {
		LiCaiToolActivity licai = calculator(0);
		// The numbers fit yearly compounding: 10000 at 5 for 2 years gives 10000 × 1.05² = 11025,
		// so the return is 1025 and the bottom output holds the total.
		assertEquals("1025", calculate(licai, "10000", "2", "5"));
		assertEquals("11025", text(licai, R.id.lc_tv_bom_out2).getText().toString());
	}

	@Test
	public void rateModeGivesTheYearlyRate() {
		LiCaiToolActivity licai = calculator(1);
		// The second field's label changes with the mode, and the third field then takes the
		// target total.
		assertEquals("投资年限", text(licai, R.id.lc_tv_2).getText().toString());
		// Same numbers turned around: 10000 growing to 11025 over 2 years yields the rate 5.
		assertEquals("5", calculate(licai, "10000", "2", "11025"));
	}

	@Test
	public void yearsModeGivesTheYears() {
		LiCaiToolActivity licai = calculator(2);
		assertEquals("欲实现本金收益共", text(licai, R.id.lc_tv_2).getText().toString());
		// Here the second field takes the total, so 10000, 11025 and 5 yield 2 years.
		assertEquals("2", calculate(licai, "10000", "11025", "5"));
	}

	@Test
	public void aBlankFieldOrALoneDecimalPointAsksForEverything() {
		LiCaiToolActivity licai = calculator(0);
		// A blank field produces no result and shows the incomplete-input toast.
		assertEquals("", calculate(licai, "10000", "", "5"));
		assertEquals("请输入完整信息。", ShadowToast.getTextOfLatestToast());
		// Resetting makes the next check fail unless a new toast appears.
		ShadowToast.reset();
		// A lone "." is rejected the same way as a blank field.
		assertEquals("", calculate(licai, "10000", ".", "5"));
		assertEquals("请输入完整信息。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recalculateAndAChangeOfModeClearTheFields() {
		LiCaiToolActivity licai = calculator(0);
		calculate(licai, "10000", "2", "5");
		// Recalculate clears all three inputs and both outputs.
		licai.findViewById(R.id.lc_iv_reCalculation).performClick();
		assertCleared(licai);

		calculate(licai, "10000", "2", "5");
		((Spinner) licai.findViewById(R.id.lc_sp)).setSelection(1);
		idle();
		assertCleared(licai);
	}

	/**
	 * Checks the three inputs and both result views, which must all be empty.
	 */
	private static void assertCleared(Activity licai) {
		for (int id : new int[] { R.id.lc_et_1, R.id.lc_et_2, R.id.lc_et_3, R.id.lc_tv_mid_out2,
				R.id.lc_tv_bom_out2 }) {
			assertEquals("", text(licai, id).getText().toString());
		}
	}
}
