/*
 * Keeps a static list of activities registered through add and remove, so close can finish them
 * all at once.
 */
package com.cysano.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open screen, so the exit dialog can finish them all.
 */
public class CloseActivityTool {
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}

	/** Finishes every screen still open. */
	public static void close() {
		// The loop runs over a copy, so a remove triggered during finish cannot break the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
