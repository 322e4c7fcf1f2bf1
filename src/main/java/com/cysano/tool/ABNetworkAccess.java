/*
 * Runs one form-encoded HTTP POST off the main thread and hands the body text, with the caller's
 * access id, to an ABNetworkCallbackInterface. It can cover the call with a spinner dialog that
 * cannot be cancelled. doInBackground never throws; failures become fixed Chinese status strings.
 * onPostExecute sorts results by comparing against those strings, so a server body equal to either
 * error text is also reported as a failure.
 */
package com.cysano.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ABNetworkAccess extends AsyncTask<String, Integer, String> {
	private HashMap mmPamas;
	private String mmAccessId;
	private String mmUrl;
	private ABNetworkCallbackInterface mmCallback;
	private boolean mmShowProDia;
	private ProgressDialog mmProDialog;
	private Context mmParentContext;
	private String mmShowProText;
	/**
	 * Set by cancelNetworkTask before AsyncTask.cancel, and checked after execute returns so that
	 * a cancelled request skips reading the body.
	 */
	private boolean mmIsExternelCancelled;

	public ABNetworkAccess(HashMap myPamas, String myNetAccessId, String myUrl,ABNetworkCallbackInterface myCallback, boolean showProgressDialog,String progressShowText,Context context) {
		mmPamas = myPamas;
		System.out.println(mmPamas);
		mmAccessId = myNetAccessId;
		mmUrl = myUrl;
		mmCallback = myCallback;
		mmShowProDia = showProgressDialog;
		mmParentContext = context;
		mmIsExternelCancelled = false;
		// The dialog text is stored only when a dialog will be shown.
		if (showProgressDialog)
			mmShowProText = progressShowText;
	}

	@Override
	protected String doInBackground(String... params) {
		final HttpPost request = new HttpPost(mmUrl);
		String responseData;
		List<NameValuePair> paramsLocal = new ArrayList<NameValuePair>();
		// Every map entry becomes a form field. Values go through toString, so a null value throws
		// NullPointerException outside the try block.
		Iterator iter = mmPamas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iter.next();
			paramsLocal.add(new BasicNameValuePair((String) mEntry.getKey(),
					mEntry.getValue().toString()));
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(paramsLocal, HTTP.UTF_8));
			final HttpClient httpClient = new DefaultHttpClient();
			// Both the connect and the read timeout are 60000 ms.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);  
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,60000);
			HttpResponse httpResponse = httpClient.execute(request);
			if (mmIsExternelCancelled) {
				responseData = "网络访问已取消";
			} else {
				final HttpEntity entity = httpResponse.getEntity();
				responseData = EntityUtils.toString(entity);
			}
		} catch (ConnectTimeoutException e1) {
			responseData = "网络访问超时";
		} catch (Exception e1) {
			// This catch comes after ConnectTimeoutException, so a connect timeout keeps its own
			// text and every other failure gets the general error text.
			responseData = "网络访问错误";
			e1.printStackTrace();
		}
		return responseData;
	}

	protected void onPreExecute() {
		if (mmShowProDia) {
			mmProDialog = new ProgressDialog(mmParentContext);
			mmProDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mmProDialog.setMessage(mmShowProText);
			mmProDialog.setCancelable(false);
			mmProDialog.show();
		}
	}

	protected void onPostExecute(String result) {
		if (mmShowProDia) {
			mmProDialog.dismiss();
		}
		// Only the two error texts go to ABNetworkFailed; every other result, including an empty
		// body, goes to ABNetworkDataReturned.
		if (result.equals("网络访问错误") || result.equals("网络访问超时")) {
			if (mmCallback != null)
				mmCallback.ABNetworkFailed(result, mmAccessId);
		} else {
			if (mmCallback != null)
				mmCallback.ABNetworkDataReturned(result, mmAccessId);
		}
	}

	protected void onProgressUpdate(Integer... values) {

	}

	/**
	 * AsyncTask calls this instead of onPostExecute after a cancel, passing along the
	 * doInBackground result, for example the cancelled text.
	 */
	protected void onCancelled(String result) {
		if (mmShowProDia) {
			mmProDialog.dismiss();
		}
		if (mmCallback != null)
			mmCallback.ABNetworkFailed(result, mmAccessId);
	}

	public final void cancelNetworkTask(boolean mayInterruptIfRunning) {
		mmIsExternelCancelled = true;
		super.cancel(mayInterruptIfRunning);
	}
}
