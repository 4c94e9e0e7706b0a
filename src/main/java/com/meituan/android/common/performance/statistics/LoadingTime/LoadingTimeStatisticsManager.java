/*
 * Keeps one LoadingTimeStatistics per launch key in a process-wide manager and passes each start,
 * end and load-time flag call to it, creating and initializing the entry on first use. The GUI
 * load flag is the one call that runs later, posted to the main thread, and it is dropped until
 * init() has created the handler. release() ends every entry and clears the singleton, so the next
 * getInstance() builds a fresh manager that is not yet initialized.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadingTimeStatisticsManager {

	/**
	 * Volatile so that the double-checked locking in getInstance() gives other threads a fully
	 * constructed manager.
	 */
	private volatile static LoadingTimeStatisticsManager mInstance;

	private ConcurrentHashMap<String, LoadingTimeStatistics> mStatisticsHashMap;

	private Handler mHandler;

	private boolean mInit;

	public LoadingTimeStatisticsManager() {
		mStatisticsHashMap = new ConcurrentHashMap<String, LoadingTimeStatistics>();
	}

	public static LoadingTimeStatisticsManager getInstance() {
		if (mInstance == null) {
			synchronized (LoadingTimeStatisticsManager.class) {
				if (mInstance == null) {
					mInstance = new LoadingTimeStatisticsManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Get-or-create: if two threads both miss the key, putIfAbsent keeps the entry stored first
	 * and the other thread switches to it, so every caller of a key works on the same object.
	 */
	private LoadingTimeStatistics getLoadingTimeStatistics(String launchKey) {
		LoadingTimeStatistics loadingTime = mStatisticsHashMap.get(launchKey);
		if (loadingTime == null) {
			loadingTime = new LoadingTimeStatistics(launchKey);
			loadingTime.init();
			LoadingTimeStatistics statistics = mStatisticsHashMap.putIfAbsent(
					launchKey, loadingTime);
			if (statistics != null) {
				loadingTime = statistics;
			}
		}
		return loadingTime;
	}

	public static void release() {
		LoadingTimeStatisticsManager instance = getInstance();
		if (instance != null) {
			instance.mInit = false;
			LoadingTimeStatistics loadingTime = null;
			for (Map.Entry<String, LoadingTimeStatistics> entry : instance.mStatisticsHashMap
					.entrySet()) {
				loadingTime = entry.getValue();
				loadingTime.end();
			}
			if (loadingTime != null) {
				loadingTime.release();
			}
		}
		// Cleared after the loop so later calls get a new manager whose map is empty and whose
		// mInit is false.
		mInstance = null;
	}

	public void init() {
		mInit = true;
		mHandler = new Handler(Looper.getMainLooper());
	}

	public boolean isInit() {
		return mInit;
	}

	public void statisticsEnd(String launchKey) {
		LoadingTimeStatistics loadingTime = getLoadingTimeStatistics(launchKey);
		loadingTime.end();
	}

	public void statisticsFlagGuiLoadTime(String launchKey) {
		// mHandler is set only by init(), so before init() this call does nothing.
		if (mHandler != null) {
			final String key = launchKey;
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					LoadingTimeStatistics loadingTime = getLoadingTimeStatistics(key);
					loadingTime.flagGuiLoadTime();
				}

			});
		}
	}

	public void statisticsFlagTotalLoadTime(String launchKey) {
		LoadingTimeStatistics loadingTime = getLoadingTimeStatistics(launchKey);
		loadingTime.flagTotalLoadTime();
	}

	public void statisticsFlagTotalLoadTime(String launchKey, String ext) {
		LoadingTimeStatistics loadingTime = getLoadingTimeStatistics(launchKey);
		loadingTime.flagTotalLoadTime(ext);
	}

	public void statisticsStart(String launchKey) {
		LoadingTimeStatistics loadingTime = getLoadingTimeStatistics(launchKey);
		loadingTime.start();
	}
}
