/*
 * Tests ABNetworkAccess against a SalesServer and against a closed port, with the test itself as
 * the callback. post() builds a bare Activity, runs the access with a progress dialog, and pumps
 * the main looper until a callback sets accessId. On success the response body and the id "save"
 * go to ABNetworkDataReturned. A failed connection passes a fixed error text to ABNetworkFailed,
 * and in both cases the dialog is closed.
 */
package com.cysano.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.cysano.bean.YyzxBean;
import com.cysano.tool.json.json.JSON2Utils;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class ABNetworkAccessTest implements ABNetworkCallbackInterface {
	private static final String PATH = "/lifeInsuranceSales/customerController.do?method=saveCustomerInfo";
	private String returned;
	private String failed;
	/**
	 * Stays null until either callback runs; post() polls on it.
	 */
	private String accessId;

	@Override
	public void ABNetworkDataReturned(String data, String accessId) {
		this.returned = data;
		this.accessId = accessId;
	}

	@Override
	public void ABNetworkFailed(String data, String accessId) {
		this.failed = data;
		this.accessId = accessId;
	}

	/** Posts the params with a progress dialog and waits for the callback. */
	private ProgressDialog post(String url, HashMap<String, String> params) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ABNetworkAccess(params, "save", url, this, true, "提交中…", activity).execute();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Polls at most 500 rounds of 20 ms with no assert here, so a timeout shows up as null
		// fields in the caller's checks.
		for (int i = 0; i < 500 && accessId == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return dialog;
	}

	@Test
	public void postsTheParamsAndHandsOnTheAnswer() throws Exception {
		SalesServer server = new SalesServer(0);
		try {
			YyzxBean customer = new YyzxBean();
			customer.setCustomerName("张三");
			customer.setMobile("13800000000");
			HashMap<String, String> params = new HashMap<String, String>();
			// customerObj carries the bean as JSON and is the form field that SalesServer reads.
			params.put("customerObj", JSON2Utils.bean2Json(customer).toString());
			ProgressDialog dialog = post(server.url() + PATH, params);
			assertEquals("{\"errorCode\":\"200\"}", returned);
			assertEquals("save", accessId);
			assertFalse(dialog.isShowing());
			assertEquals(1, server.customers().size());
			assertTrue(server.customers().get(0).contains("张三"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedConnectionReportsANetworkError() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		// Binding port 0 and then closing the socket leaves a port that nothing listens on, unless
		// another process takes it in the meantime.
		socket.close();
		ProgressDialog dialog = post("http://127.0.0.1:" + closedPort + PATH,
				new HashMap<String, String>());
		assertEquals("网络访问错误", failed);
		assertEquals("save", accessId);
		assertFalse(dialog.isShowing());
	}
}
