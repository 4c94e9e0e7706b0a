/*
 * Records startup timing in static, synchronized state. flagPeriodsTimeStart/End bracket work
 * periods and count nested starts, so a period is stored only when the outermost end arrives, and
 * it spans from the first start to that end. flagResumeTimeStart/End keep the first resume window,
 * and the start call also saves the summed length of the periods stored so far. countAppTime()
 * adds that saved sum to the resume window, while countLoadTime() sums the stored periods and then
 * calls release(), after which the set is null and every flag method returns at once.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class PeriodsTimes {

	private static Set<PeriodsTime> mPeriodsTimeSet;

	private static long mStartTime;
	private static long mEndTime;

	private static long mPeriodsCount;

	private static long mResumeStartTime;
	private static long mResumeEndTime;

	private static long mBefroeResumeTime;

	private static final String PERFORMANCE_HOMEPAGE = "homepage";

	private static String mStartupKey;

	public PeriodsTimes() {
	}

	static {
		mPeriodsTimeSet = new HashSet<PeriodsTimes.PeriodsTime>();
	}

	public synchronized static long countAppTime() {
		long result;
		// Example: resume start 1000, resume end 1600 and 250 of earlier periods give 600 + 250 =
		// 850; a missing or non-positive window gives 0.
		if (mResumeStartTime <= 0 || mResumeEndTime <= 0) {
			result = 0;
		} else {
			result = mResumeEndTime - mResumeStartTime;
			if (result <= 0) {
				result = 0;
			} else {
				if (mBefroeResumeTime > 0) {
					result += mBefroeResumeTime;
				}
			}
		}
		return result;
	}

	public synchronized static long countLoadTime() {
		long result;
		// A null set means release() already ran, so a second call yields 0.
		if (mPeriodsTimeSet == null || mStartTime > 0) {
			/**
			 * after called end, and then start, startTime > 0
			 */
			result = 0;
		} else {
			result = 0;
			long time = 0;
			for (PeriodsTime periodsTime : mPeriodsTimeSet) {
				if (periodsTime.endTime <= 0 || periodsTime.startTime <= 0) {
					continue;
				}
				time = periodsTime.endTime - periodsTime.startTime;
				if (time <= 0) {
					continue;
				}
				result += time;
			}
			release();
		}
		return result;
	}

	public synchronized static void flagPeriodsTimeEnd(long endTime) {
		if (mPeriodsTimeSet == null || endTime <= 0) {
			return;
		}
		mPeriodsCount--;
		mEndTime = endTime;
		// An end with no recorded start stores nothing and resets the count and both times.
		if (mStartTime <= 0) {
			mEndTime = 0;
			mStartTime = 0;
			mPeriodsCount = 0;
			return;
		}
		// Example: start(100), start(150), end(200) leaves the count at 1 and stores nothing;
		// end(300) brings it to 0 and stores the period 100..300, worth 200.
		if (mPeriodsCount != 0) {
			return;
		}
		PeriodsTime periodsTime = new PeriodsTime();
		periodsTime.startTime = mStartTime;
		periodsTime.endTime = mEndTime;
		mPeriodsTimeSet.add(periodsTime);
		mEndTime = 0;
		mStartTime = 0;
		mPeriodsCount = 0;
	}

	public synchronized static void flagPeriodsTimeStart(long startTime) {
		if (mPeriodsTimeSet == null || startTime <= 0) {
			return;
		}
		mPeriodsCount++;
		if (mStartTime <= 0) {
			mStartTime = startTime;
		}
	}

	public synchronized static void flagResumeTimeEnd(long endTime) {
		if (mPeriodsTimeSet == null || endTime <= 0) {
			return;
		}
		if (mResumeEndTime <= 0) {
			mResumeEndTime = endTime;
		}
	}

	public synchronized static void flagResumeTimeStart(long startTime) {
		if (mPeriodsTimeSet == null || startTime <= 0) {
			return;
		}
		if (mResumeStartTime <= 0) {
			mResumeStartTime = startTime;
			if (mPeriodsTimeSet != null) {
				long time = 0;
				for (PeriodsTime periodsTime : mPeriodsTimeSet) {
					if (periodsTime.endTime <= 0 || periodsTime.startTime <= 0) {
						continue;
					}
					time = periodsTime.endTime - periodsTime.startTime;
					if (time <= 0) {
						continue;
					}
					mBefroeResumeTime += time;
				}
			}
		}
	}

	public static String getStartupKey() {
		if (TextUtils.isEmpty(mStartupKey)) {
			return PERFORMANCE_HOMEPAGE;
		} else {
			return mStartupKey;
		}
	}

	public static void release() {
		if (mPeriodsTimeSet != null) {
			mPeriodsTimeSet.clear();
		}
		mPeriodsTimeSet = null;
		mStartupKey = null;
	}

	public static void setStartupKey(String launchKey) {
		if (TextUtils.isEmpty(launchKey)) {
			return;
		}
		mStartupKey = launchKey;
	}

	/**
	 * Has no equals or hashCode, so the set keeps each instance even when two periods have the
	 * same times.
	 */
	private static class PeriodsTime {
		public volatile long startTime;
		public volatile long endTime;
	}
}
