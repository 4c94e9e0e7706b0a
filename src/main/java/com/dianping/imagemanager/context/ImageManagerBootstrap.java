/*
 * Holds process-wide static state for the image library and runs a one-time startup from a
 * context.
 */
package com.dianping.imagemanager.context;

import android.content.Context;

import com.dianping.imagemanager.core.ProcessorFactory;
import com.dianping.imagemanager.loader.CacheManager;

import java.util.ArrayList;

/**
 *
 * the startup point of ImageManager Library,
 * get the application context from outside in [init] method
 *
 */
public class ImageManagerBootstrap {

	public static Context appContext;

	public static boolean initialized = false;

	public static boolean enabled = true;

	public static int retryCount = 0;

	public static boolean cleared = false;

	public static boolean released = false;

	private static ArrayList<ProcessorFactory> listeners = new ArrayList();

	public static ArrayList<ProcessorFactory> getListeners() {
		return listeners;
	}
	
	public static void init(Context context) {
		// This runs before the initialized check, so every call retries the context setup.
		ImageManagerContext.init(context);

		if (initialized) {
			return;
		}
		// A null context returns without setting initialized, so a later call with a real context
		// still does the full startup.
		if (context != null) {
			appContext = context.getApplicationContext();
		} else {
			return;
		}

		com.dianping.startup.AppInitializer.init(context);

		CacheManager.getInstance().init(context);

		// This is set only after the cache manager's init returns, so an exception there leaves it
		// false.
		initialized = true;
	}
}
