/*
 * Startup-specific loading-time collector. Instead of wall-clock marks, it takes durations already
 * measured by PeriodsTimes and stores them as gui and app load times in one LoadTimeEntity.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppTimeStatistics extends LoadingTimeStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as the duration plus startTime, the same way guiLoadTime is stored here, so
     * storeLoadingTime can subtract startTime from both alike.
     */
    private long appLoadTime;

    public AppTimeStatistics(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "b700081b3c7a497818d9343505c27923", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "b700081b3c7a497818d9343505c27923", new Class[]{String.class}, Void.TYPE);
        }
    }

    public void countAppTime() {
        long mAppCreateTime;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "968edd30f87f0a7f1614dbea54b1dca6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "968edd30f87f0a7f1614dbea54b1dca6", new Class[0], Void.TYPE);
            return;
        }
        long countedAppTime = PeriodsTimes.countAppTime();
        // A non-positive duration leaves every field untouched, so storeLoadingTime sees nothing
        // for it.
        if (countedAppTime > 0) {
            // a base of 1 keeps startTime non-zero; storeLoadingTime subtracts it again
            this.startTime = 1L;
            mAppCreateTime = this.startTime;
            this.appLoadTime = countedAppTime + mAppCreateTime;
        }
    }

    public void countLoadTime() {
        long mLaunchTime;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3db88683aa32e4468e4f1820e10d928", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3db88683aa32e4468e4f1820e10d928", new Class[0], Void.TYPE);
            return;
        }
        long mCurrentLoadTime = PeriodsTimes.countLoadTime();
        // Uses the same base-of-1 scheme as countAppTime: a load of 350 gives guiLoadTime 351 and
        // a stored 350. totalLoadTime is cleared because startup records carry no total.
        if (mCurrentLoadTime > 0) {
            this.startTime = 1L;
            mLaunchTime = this.startTime;
            this.guiLoadTime = mCurrentLoadTime + mLaunchTime;
            this.totalLoadTime = 0L;
        }
    }

    @Override // com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatistics
    public void storeLoadingTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04f3bc1a86b965b66b029e9cafd5b971", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04f3bc1a86b965b66b029e9cafd5b971", new Class[0], Void.TYPE);
        } else if (this.startTime != 0) {
            long guiLoadTime = this.guiLoadTime - this.startTime;
            long appLoadTime = this.appLoadTime - this.startTime;
            if (guiLoadTime < 0) {
                guiLoadTime = 0;
            }
            if (appLoadTime < 0) {
                appLoadTime = 0;
            }
            // Nothing was measured, so the method returns without storing or resetting.
            if (guiLoadTime == 0 && appLoadTime == 0) {
                return;
            }
            // Stores when the gui time is absent or at least the app time. Gui 350 with app 200 is
            // stored. Gui 200 with app 350 leaves the state unchanged and stores nothing.
            if (guiLoadTime <= 0 || guiLoadTime >= appLoadTime) {
                LoadTimeEntity loadTimeEntity = new LoadTimeEntity();
                loadTimeEntity.setName(this.name);
                loadTimeEntity.setAppLoadTime(appLoadTime);
                loadTimeEntity.setGuiLoadTime(guiLoadTime);
                // After the add, every field and the tag list reset, so a second end() finds
                // startTime 0 and stores nothing.
                this.mCache.addData(loadTimeEntity);
                this.startTime = 0L;
                this.guiLoadTime = 0L;
                this.totalLoadTime = 0L;
                this.appLoadTime = 0L;
                this.mTags.clear();
            }
        }
    }
}
