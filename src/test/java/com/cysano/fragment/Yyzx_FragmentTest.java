/*
 * Tests tab 3 of the detail, which dials by image and posts an appointment to SalesServer. Each
 * test starts a SalesServer on a free port and points the system property sales.server at it
 * before any detail is built, then stops it afterwards. commit() touches the form open, types a
 * name and phone and clicks commit. The tab is expected to reject incomplete input with a toast,
 * show a dialog, post on another thread and report the server's answer in a toast, which waitFor
 * polls for.
 */
package com.cysano.fragment;

import static com.cysano.activty.RemaiDetilActivityTest.detail;
import static com.cysano.activty.RemaiDetilActivityTest.tab;
import static com.cysano.activty.RemaiDetilActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.activty.RemaiDetilActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SalesServer;

/** The appointment tab (预约咨询), posting to the stand-in sales server. */
@RunWith(RobolectricTestRunner.class)
public class Yyzx_FragmentTest {
	private SalesServer server;
	private RemaiDetilActivity detail;
	private View page;

	@Before
	public void startTheSalesServer() throws Exception {
		// Port 0 lets the system pick a free port, and url() then reports the real one.
		server = new SalesServer(0);
		System.setProperty("sales.server", server.url());
	}

	@After
	public void stopTheSalesServer() {
		server.stop();
	}

	private void open(int product) {
		detail = detail(product);
		page = tab(detail, 3);
	}

	/**
	 * Returns the tel: URI of the ACTION_CALL intent that the image starts; getNextStartedActivity
	 * takes the intent off the queue, so each call reads a fresh one.
	 */
	private String dialed(int image) {
		page.findViewById(image).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		return intent.getData().toString();
	}

	/** Touches 在线预约, fills the form in and commits it. */
	private void commit(String name, String phone) {
		// The tests expect a bare ACTION_DOWN at (10, 10), with no up event, to reveal the form.
		page.findViewById(R.id.yyzx_2_iv2).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		((TextView) page.findViewById(R.id.yyzx_et_name)).setText(name);
		((TextView) page.findViewById(R.id.yyzx_et_phone)).setText(phone);
		page.findViewById(R.id.yyzx_commot).performClick();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void product1ImagesDial() {
		open(1);
		// Product 1 uses the yyzx_iv ids, while the other products use the yyzx_2_ ids.
		assertEquals("tel:4000000001", dialed(R.id.yyzx_iv1));
		assertEquals("tel:4000000002", dialed(R.id.yyzx_iv2));
	}

	@Test
	public void otherProductsDialAndShowTheFormOnATouch() {
		open(2);
		assertEquals("tel:4001111111", dialed(R.id.yyzx_2_iv1));
		assertEquals(View.GONE, page.findViewById(R.id.lxw_rl).getVisibility());
		commit("", "");
		assertEquals(View.VISIBLE, page.findViewById(R.id.lxw_rl).getVisibility());
	}

	@Test
	public void incompleteFormOrWrongPhoneShowsItsMessage() {
		open(4);
		commit("", "13800000000");
		assertEquals("请输入完整的信息！", ShadowToast.getTextOfLatestToast());
		// A phone of ten digits instead of eleven gives the phone message.
		commit("张三", "1380000000");
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void completeFormReachesTheSalesServerAndIsCleared() throws Exception {
		open(2);
		commit("张三", "13800000000");
		assertEquals("预约成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The post runs off the main thread, so its toast only arrives once waitFor idles the
		// looper.
		waitFor(() -> "提交信息成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Both fields must be empty after success; joining them shows any text left in either.
		assertEquals("", text(R.id.yyzx_et_name) + text(R.id.yyzx_et_phone));
		String customer = server.customers().get(0);
		assertTrue(customer, customer.contains("\"customerName\":\"张三\"")
				&& customer.contains("\"mobile\":\"13800000000\"")
				&& customer.contains("示例E盛世终身寿险（万能型）"));
	}

	@Test
	public void customerTheServerRefusesOrAServerOutOfReachShowsFailure() throws Exception {
		open(3);
		// Eleven characters but not eleven digits: the app lets it through, the server does not.
		commit("张三", "1380000 000");
		waitFor(() -> "提交信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the typed name stays, unlike success, which clears the form.
		assertEquals("张三", text(R.id.yyzx_et_name));
		assertTrue(server.customers().isEmpty());

		// Clears the first failure toast so the next waitFor can only pass on a new one.
		ShadowToast.reset();
		// A stopped server refuses the connection, which is the second way for the post to fail.
		server.stop();
		commit("张三", "13800000000");
		waitFor(() -> "提交信息失败！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
