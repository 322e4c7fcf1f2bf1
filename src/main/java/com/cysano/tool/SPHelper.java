/*
 * Wraps one private SharedPreferences file behind an eagerly created singleton.
 */
package com.cysano.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. init must be called before any read or write.
 */
public class SPHelper {
	private static final String SP_NAME = "cysano";
	private static SPHelper instance = new SPHelper();
	private SharedPreferences sp;

	public static SPHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The application context is used so the singleton holds no activity.
		sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes to disk before returning; its success result is not passed on.
		sp.edit().putBoolean(key, value).commit();
	}
}
