/*
 * Measures how long a named page takes to load, using wall-clock marks taken relative to a start
 * mark, and stores each result as a LoadTimeEntity in the cache set up by init. A cycle runs
 * start, then flagGuiLoadTime for the first visible frame, then optionally flagTotalLoadTime once
 * or once per distinct tag, then end. end turns the marks into durations, stores them and resets
 * all state for the next cycle. init must run first, because storing needs mCache.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadingTimeStatistics extends AbstractStatisticsEntity implements ILoadingTimeStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An absolute timestamp that stays 0 until flagged; it becomes a duration only inside
     * storeLoadingTime.
     */
    protected long guiLoadTime;
    /**
     * Tags already used in this cycle, so each tag moves the total mark at most once; the list is
     * cleared after a store.
     */
    protected ArrayList<String> mTags;
    protected String name;
    /**
     * 0 means no cycle is open, and end then stores nothing.
     */
    protected long startTime;
    /**
     * The latest total mark; it starts equal to the gui mark when only the gui flag was set.
     */
    protected volatile long totalLoadTime;

    public LoadingTimeStatistics(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "b9a57ebd8374117e1776bcb8b6e63fc8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "b9a57ebd8374117e1776bcb8b6e63fc8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mTags = new ArrayList<>();
        this.name = name;
    }

    /**
     * A linear scan using equals. The tag must be non-null, which flagTotalLoadTime ensures
     * through its TextUtils.isEmpty check.
     */
    private boolean isContainsTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "c51e50f697968ddac6f53946f05d948d", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "c51e50f697968ddac6f53946f05d948d", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Iterator<String> it = this.mTags.iterator();
        while (it.hasNext()) {
            String t = it.next();
            if (tag.equals(t)) {
                return true;
            }
        }
        return false;
    }

    @Override // com.meituan.android.common.performance.statistics.LoadingTime.ILoadingTimeStatistics
    public void end() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23da507ef81b9a6383643911d4cbe801", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23da507ef81b9a6383643911d4cbe801", new Class[0], Void.TYPE);
        } else {
            storeLoadingTime();
        }
    }

    public void flagGuiLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e7caadaf50dc4eb4912c72e8be8f4ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e7caadaf50dc4eb4912c72e8be8f4ae", new Class[0], Void.TYPE);
        } else if (this.guiLoadTime == 0) {
            this.guiLoadTime = System.currentTimeMillis();
            this.totalLoadTime = this.guiLoadTime;
        }
    }

    public void flagTotalLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f9a0165552181b6b176cf121addddb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f9a0165552181b6b176cf121addddb", new Class[0], Void.TYPE);
        } else {
            // Each call moves the total mark later, and the last call before end wins.
            this.totalLoadTime = System.currentTimeMillis();
        }
    }

    public void flagTotalLoadTime(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "8316e279d41af3a2f1b1e1ba1b98800a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "8316e279d41af3a2f1b1e1ba1b98800a", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(tag) && !isContainsTag(tag)) {
            this.mTags.add(tag);
            this.totalLoadTime = System.currentTimeMillis();
        }
    }

    @Override // com.meituan.android.common.performance.statistics.AbstractStatisticsEntity, com.meituan.android.common.performance.statistics.IStatisticsEntity
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5a25efca18747e7740c5689a569d0a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5a25efca18747e7740c5689a569d0a4", new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Runs after super.init, which creates mCache; running it earlier would meet a null cache.
        this.mCache.setJsonKey("loadTime");
    }

    @Override // com.meituan.android.common.performance.statistics.LoadingTime.ILoadingTimeStatistics
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4bb0fad8e02566996c741788a784a19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4bb0fad8e02566996c741788a784a19", new Class[0], Void.TYPE);
            return;
        }
        // Restarting discards the marks of an unfinished cycle, but the tag list is not cleared
        // here.
        this.startTime = System.currentTimeMillis();
        this.guiLoadTime = 0L;
        this.totalLoadTime = 0L;
    }

    public void storeLoadingTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3c9a8139825a06d933ae470670861f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3c9a8139825a06d933ae470670861f1", new Class[0], Void.TYPE);
        } else if (this.startTime != 0) {
            // For example, start at 1000, gui at 1350 and total at 1800 give gui 350 and total
            // 800.
            long guiLoadTime = this.guiLoadTime - this.startTime;
            long totalLoadTime = this.totalLoadTime - this.startTime;
            // A mark left at 0 gives a negative difference, which is clamped to 0 and then left
            // out of the JSON.
            if (guiLoadTime < 0) {
                guiLoadTime = 0;
            }
            if (totalLoadTime < 0) {
                totalLoadTime = 0;
            }
            // With no marks at all, the cycle stays open, so a later flag followed by end can
            // still store.
            if (guiLoadTime == 0 && totalLoadTime == 0) {
                return;
            }
            LoadTimeEntity loadTimeEntity = new LoadTimeEntity();
            loadTimeEntity.setName(this.name);
            loadTimeEntity.setGuiLoadTime(guiLoadTime);
            loadTimeEntity.setTotalLoadTime(totalLoadTime);
            this.mCache.addData(loadTimeEntity);
            // Resetting closes the cycle, so a repeated end stores nothing until start runs again.
            this.startTime = 0L;
            this.guiLoadTime = 0L;
            this.totalLoadTime = 0L;
            this.mTags.clear();
        }
    }
}
