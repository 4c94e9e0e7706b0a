package com.dianping.imagemanager.context;

import android.content.Context;

import com.dianping.imagemanager.core.NetworkHelper;

public class ImageManagerContext {

	public static Context appContext;
	
	/**
	 * Fixed when the class loads, not when init runs.
	 */
	public static final long initTime = System.currentTimeMillis();
	
	public static LoadReporter reporter;
	
	public static NetworkHelper networkHelper;

	public static StatsListener statsListener;

	private static boolean initialized = false;

	public static boolean enabled = false;

	/**
	 * A null context leaves initialized false, so a later non-null call still creates the network helper.
	 */
	public static void init(Context context) {
		if (initialized) {
			return;
		}
		if (context != null) {
			appContext = context.getApplicationContext();
		} else {
			return;
		}

		networkHelper = new NetworkHelper(appContext);
		
		initialized = true;
	}
	
}
