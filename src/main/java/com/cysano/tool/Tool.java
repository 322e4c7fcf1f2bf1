/*
 * Static helpers for the screens: dialing, screen size, toasts and dialogs, coloured underlined
 * text, date formatting and character filtering.
 */
package com.cysano.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool {

	/** Dials the number. */
	public static void callPhone(Context context, String number) {
		// ACTION_CALL dials without the dialer's confirmation and needs the CALL_PHONE permission;
		// without that permission, startActivity throws SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// NEW_TASK lets a non-activity context, such as the application, start the call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The screen height in pixels. */
	public static int getPhoneHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, String title, String message) {
		// A null listener on the positive button just dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/** The text underlined in red, for TextView.append. */
	public static SpannableString addULS_R(String text) {
		return underline(text, Color.rgb(0xD3, 0x2F, 0x2F));
	}

	/** The text underlined in green. */
	public static SpannableString addULS_G(String text) {
		return underline(text, Color.rgb(0x2E, 0x7D, 0x32));
	}

	/** The text underlined in a dark yellow that stays readable on a light page. */
	public static SpannableString addULS_Y(String text) {
		return underline(text, Color.rgb(0xB0, 0x80, 0x00));
	}

	private static SpannableString underline(String text, int color) {
		SpannableString span = new SpannableString(text);
		// Both spans cover the whole text; EXCLUSIVE_EXCLUSIVE leaves text later inserted at
		// either end unstyled.
		span.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** A date and time text from epoch milliseconds. */
	public static String getTime(long millis) {
		// The format uses the device's default time zone, so 0 gives "1970-01-01 00:00:00" only in
		// UTC.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** The text without special characters: letters, digits and spaces stay. */
	public static String stringFilter(String text) {
		// Anything that is not a Unicode letter, a Unicode digit or an ASCII space is removed, so
		// "a-b c!1" becomes "ab c1"; tabs and newlines are removed too.
		return text.replaceAll("[^\\p{L}\\p{N} ]", "");
	}
}
