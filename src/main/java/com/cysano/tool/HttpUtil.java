/*
 * Sends a form POST over HttpURLConnection and reads the whole response as a UTF-8 string.
 */
package com.cysano.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

	/**
	 * Posts the params form-encoded in UTF-8 and returns the response body.
	 */
	public static String httpPost(String url, HashMap<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Pairs are joined with & in the map's iteration order; URLEncoder turns a space into a
		// plus sign, so the value "x y" is sent as "x+y".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			// Connecting and each read give up after 10 seconds with a SocketTimeoutException,
			// which reaches the caller as an IOException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws IOException on an error status such as 404 or 500, so only a
			// successful response body is returned.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// The connection is released on success and on failure alike.
			conn.disconnect();
		}
	}
}
