/*
 * Tests the proposal screen and "my proposals". `JianyishuActivity` is opened with the extras the
 * premium tab commits; saving stores a row through `DBAdapter`, toasts and finishes.
 * `WdjysActivity` lists the stored rows. Tapping a row reopens the proposal with `jys_from` 1 and
 * no save button, and a long press asks before deleting. Each test starts from an empty store,
 * which the single-row assertion in the save test relies on.
 */
package com.cysano.activty;

import static com.cysano.activty.LaunchTest.next;
import static com.cysano.activty.LaunchTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.bean.JYSbean;
import com.cysano.constant.Constant;
import com.cysano.dao.DBAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The proposal screen, saving it, and "my proposals". */
@RunWith(RobolectricTestRunner.class)
public class ProposalTest {

	/** The intent of the premium tab's commit. */
	private static Intent fromPremiumTab(String name, int sex, String bf) {
		// Age 30 and money 100000 are fixed. Only the name, the sex (0 or 1) and the premium `bf`
		// vary, with spinner position and time left at 0.
		return new Intent(RuntimeEnvironment.getApplication(), JianyishuActivity.class)
				.putExtra("jys_name", name).putExtra("jys_age", "30")
				.putExtra("jys_money", "100000").putExtra("jys_bf", bf)
				.putExtra("jys_Sp_position", 0).putExtra("jys_time", 0).putExtra("jys_sex", sex);
	}

	private static JianyishuActivity open(Intent intent) {
		return Robolectric.buildActivity(JianyishuActivity.class, intent).setup().get();
	}

	private static String text(JianyishuActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void save(String name, int sex, String bf) {
		// Clicking save writes the row and finishes the screen.
		open(fromPremiumTab(name, sex, bf)).findViewById(R.id.jys_iv_save).performClick();
	}

	private static ListView list(WdjysActivity a) {
		return (ListView) a.findViewById(R.id.wdjys_lv);
	}

	private static String rowName(ListView lv, int position) {
		// A null convert view builds a fresh row to read the name from.
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString();
	}

	/** A finger held on the row past the long-press time, then lifted: nothing may open. */
	private static void longPress(WdjysActivity a, int position) {
		ListView lv = list(a);
		// `getChildAt` counts only visible rows, so the adapter position is shifted by the first
		// visible one.
		View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		// Held past the tap timeout plus the long-press timeout, with 100 ms to spare, so the long
		// press fires before the finger lifts.
		long held = ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100;
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock runs the posted long-press callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, held, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The long press must not also count as a tap that opens a proposal.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private static AlertDialog askedDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Fails unless the latest dialog is the delete confirmation.
		assertEquals("您确定删除该条建议书吗？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the button click posted, such as dismissal and list refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheProposalAndItsAmounts() {
		JianyishuActivity a = open(fromPremiumTab("张三", 0, "5200"));
		// The name view pads the name, so it is trimmed before comparing.
		assertEquals("张三", text(a, R.id.jys_tv_name).trim());
		assertEquals("先生", text(a, R.id.jys_tv_sex));
		String nr1 = text(a, R.id.jys_tv_nr1);
		// Spaces around each number make it match as a whole token, not as part of a longer one.
		for (String part : new String[] { " 30 ", " 100000 ", "三年", "每年", " 5200 " }) {
			assertTrue(part, nr1.contains(part));
		}
		String nr2 = text(a, R.id.jys_tv_nr2);
		// The final amount follows the premium: 5200 gives 18408 here, and 5000 gives 17700 in the
		// tap test.
		for (String part : new String[] { " 300000 ", " 500000 ", "约为18408元" }) {
			assertTrue(part, nr2.contains(part));
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.jys_iv_save).getVisibility());
		// Sex 1 switches the form of address.
		assertEquals("女士", text(open(fromPremiumTab("李四", 1, "5000")), R.id.jys_tv_sex));
	}

	@Test
	public void saveStoresTheProposalToastsAndCloses() {
		JianyishuActivity a = open(fromPremiumTab("张三", 0, "5200"));
		a.findViewById(R.id.jys_iv_save).performClick();
		assertEquals("已保存，请从我的建议书查看!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// A separate adapter reads the same store, and `Constant.getJYSList` turns the fetched
		// rows into beans.
		DBAdapter db = new DBAdapter(a);
		db.open();
		List<JYSbean> saved = Constant.getJYSList(db.fetchAllData());
		db.close();
		assertEquals(1, saved.size());
		JYSbean bean = saved.get(0);
		// Name, age, money, spinner position, time and sex, in that order.
		assertEquals("张三|30|100000|0|0|0", bean.getName() + "|" + bean.getAge() + "|"
				+ bean.getMoney() + "|" + bean.getSp_p() + "|" + bean.getTime() + "|" + bean.getSex());
	}

	@Test
	public void hotlineDials() {
		JianyishuActivity a = open(fromPremiumTab("张三", 0, "5200"));
		a.findViewById(R.id.jys_hottels).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		// A direct-call intent carrying the hotline as a tel URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void listShowsEverySavedProposal() {
		save("张三", 0, "5200");
		save("李四", 1, "5000");
		ListView lv = list(Robolectric.buildActivity(WdjysActivity.class).setup().get());
		// Rows appear in the order they were saved.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("张三", rowName(lv, 0));
		assertEquals("李四", rowName(lv, 1));
		View row = lv.getAdapter().getView(0, null, lv);
		String time = ((TextView) row.findViewById(R.id.item_tv_time)).getText().toString();
		// The save time is shown as year-month-day and 24-hour time with seconds.
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void tapReopensTheProposalWithoutSaveAndWithTheRecomputedPremium() {
		save("李四", 1, "5000");
		WdjysActivity list = Robolectric.buildActivity(WdjysActivity.class).setup().get();
		// A null view is passed; the list's listener works from the position alone.
		list(list).performItemClick(null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(JianyishuActivity.class.getName(), intent.getComponent().getClassName());
		// `jys_from` 1 marks a proposal reopened from the list, and the stored premium travels
		// back as `bf`.
		assertEquals(1, intent.getIntExtra("jys_from", 0));
		assertEquals("5000", intent.getStringExtra("jys_bf"));

		JianyishuActivity a = open(intent);
		// A reopened proposal cannot be saved again.
		assertEquals(View.GONE, a.findViewById(R.id.jys_iv_save).getVisibility());
		assertEquals("女士", text(a, R.id.jys_tv_sex));
		assertTrue(text(a, R.id.jys_tv_nr2).contains("约为17700元"));
		// This screen's back control is `jys_iv_back`, not the shared top bar's.
		a.findViewById(R.id.jys_iv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void longPressAsksAndOnlyConfirmDeletes() {
		save("张三", 0, "5200");
		save("李四", 1, "5000");
		WdjysActivity a = Robolectric.buildActivity(WdjysActivity.class).setup().get();
		ListView lv = list(a);

		longPress(a, 0);
		// Cancelling keeps both rows.
		press(askedDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, lv.getAdapter().getCount());

		longPress(a, 0);
		// Confirming removes the first row, and the remaining one moves to position 0.
		press(askedDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("李四", rowName(lv, 0));

		// A fresh list reads the store again, showing that the delete persisted.
		lv = list(Robolectric.buildActivity(WdjysActivity.class).setup().get());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("李四", rowName(lv, 0));
	}

	@Test
	public void backOpensHome() {
		// Both the top-bar back and the back key open home and finish the list.
		WdjysActivity list = Robolectric.buildActivity(WdjysActivity.class).setup().get();
		list.findViewById(R.id.tb_iv_back).performClick();
		assertEquals(MainActivity.class, next(list));
		assertTrue(list.isFinishing());

		list = Robolectric.buildActivity(WdjysActivity.class).setup().get();
		pressBack(list);
		assertEquals(MainActivity.class, next(list));
		assertTrue(list.isFinishing());
	}
}
