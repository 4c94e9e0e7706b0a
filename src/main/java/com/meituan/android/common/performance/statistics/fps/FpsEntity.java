/*
 * Carries one page's frame-timing summary and serializes it as a JSON event of type "lag", with
 * every detail under a nested tags object. The four period fields are stored in nanoseconds, and
 * their getters convert them to whole milliseconds. The four top-frame arrays also stay in
 * nanoseconds until toJson converts them element by element. toJson always writes the whole-page
 * figures but adds the scroll figures only when scrollTotalPeriod is positive. The period getters
 * and setters and toJson first offer the call to PatchProxy, which can supply its own result
 * instead.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FpsEntity extends Entity {
    private static final String TAG = "FpsEntity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Frame counts and nanosecond periods for the whole page; getBadPeriod and getTotalPeriod
     * report the periods in milliseconds.
     */
    private int badFrameCount;
    private long badPeriod;
    private String fragment;
    private String name;
    /**
     * The same measures restricted to scrolling. A scrollTotalPeriod of zero or less keeps every
     * scroll field out of the JSON.
     */
    private int scrollBadFrameCount;
    private long scrollBadPeriod;
    /**
     * Nanosecond arrays whose non-positive entries count as empty slots and are skipped when
     * serialized; they are read only when scrollTotalPeriod is positive.
     */
    private long[] scrollTopBadFrame;
    private long[] scrollTopBadPeriod;
    private int scrollTotalFrameCount;
    private long scrollTotalPeriod;
    /**
     * Must be non-null before toJson runs, since it iterates them without a check, and the
     * resulting NullPointerException is outside the JSONException handler.
     */
    private long[] topBadFrame;
    private long[] topBadPeriod;
    private int totalFrameCount;
    private long totalPeriod;

    public FpsEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9727078433f5ca5e322046318a060c22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9727078433f5ca5e322046318a060c22", new Class[0], Void.TYPE);
        }
    }

    public int getBadFrameCount() {
        return this.badFrameCount;
    }

    public long getBadPeriod() {
        // TimeUnit conversion truncates toward zero: a badPeriod of 1_999_999 ns reads as 1 ms,
        // and 16_666_667 ns as 16 ms.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50dfb091fe3b87597ae4a2d51418d30d", 4611686018427387904L, new Class[0], Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50dfb091fe3b87597ae4a2d51418d30d", new Class[0], Long.TYPE)).longValue() : TimeUnit.MILLISECONDS.convert(this.badPeriod, TimeUnit.NANOSECONDS);
    }

    public String getFragment() {
        return this.fragment;
    }

    public String getName() {
        return this.name;
    }

    public int getScrollBadFrameCount() {
        return this.scrollBadFrameCount;
    }

    public long getScrollBadPeriod() {
        // Same nanosecond-to-millisecond truncation as getBadPeriod.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6814f6d07c5f1a5b2b08f0b3de44d2e", 4611686018427387904L, new Class[0], Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6814f6d07c5f1a5b2b08f0b3de44d2e", new Class[0], Long.TYPE)).longValue() : TimeUnit.MILLISECONDS.convert(this.scrollBadPeriod, TimeUnit.NANOSECONDS);
    }

    public long[] getScrollTopBadFrame() {
        return this.scrollTopBadFrame;
    }

    public long[] getScrollTopBadPeriod() {
        return this.scrollTopBadPeriod;
    }

    public int getScrollTotalFrameCount() {
        return this.scrollTotalFrameCount;
    }

    public long getScrollTotalPeriod() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8345378826f3f2524ed341798e0f9416", 4611686018427387904L, new Class[0], Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8345378826f3f2524ed341798e0f9416", new Class[0], Long.TYPE)).longValue() : TimeUnit.MILLISECONDS.convert(this.scrollTotalPeriod, TimeUnit.NANOSECONDS);
    }

    public long[] getTopBadFrame() {
        return this.topBadFrame;
    }

    public long[] getTopBadPeriod() {
        return this.topBadPeriod;
    }

    public int getTotalFrameCount() {
        return this.totalFrameCount;
    }

    public long getTotalPeriod() {
        // Same conversion as getBadPeriod, so a totalPeriod of 999_999 ns reports 0.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93784ef7a3d792d5544f62f139986d5e", 4611686018427387904L, new Class[0], Long.TYPE)) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93784ef7a3d792d5544f62f139986d5e", new Class[0], Long.TYPE)).longValue() : TimeUnit.MILLISECONDS.convert(this.totalPeriod, TimeUnit.NANOSECONDS);
    }

    public void setBadFrameCount(int badFrameCount) {
        this.badFrameCount = badFrameCount;
    }

    /**
     * The value is taken as nanoseconds, and the getter divides it down, so 50_000_000 reads back
     * as 50.
     */
    public void setBadPeriod(long badPeriod) {
        // The long is boxed into the argument array so PatchProxy receives it together with its
        // Class[] signature.
        if (PatchProxy.isSupport(new Object[]{new Long(badPeriod)}, this, changeQuickRedirect, false, "90f0d554942beb76656221dbcb36fd8b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(badPeriod)}, this, changeQuickRedirect, false, "90f0d554942beb76656221dbcb36fd8b", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.badPeriod = badPeriod;
        }
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScrollBadFrameCount(int scrollBadFrameCount) {
        this.scrollBadFrameCount = scrollBadFrameCount;
    }

    /**
     * Stored in nanoseconds like badPeriod; getScrollBadPeriod truncates it to milliseconds.
     */
    public void setScrollBadPeriod(long scrollBadPeriod) {
        if (PatchProxy.isSupport(new Object[]{new Long(scrollBadPeriod)}, this, changeQuickRedirect, false, "b327bdd804bef2eded39806822c36572", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(scrollBadPeriod)}, this, changeQuickRedirect, false, "b327bdd804bef2eded39806822c36572", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.scrollBadPeriod = scrollBadPeriod;
        }
    }

    public void setScrollTopBadFrame(long[] scrollTopBadFrame) {
        this.scrollTopBadFrame = scrollTopBadFrame;
    }

    public void setScrollTopBadPeriod(long[] scrollTopBadPeriod) {
        this.scrollTopBadPeriod = scrollTopBadPeriod;
    }

    public void setScrollTotalFrameCount(int scrollTotalFrameCount) {
        this.scrollTotalFrameCount = scrollTotalFrameCount;
    }

    /**
     * A positive value here is what makes toJson emit the scroll fields and read the scroll
     * arrays.
     */
    public void setScrollTotalPeriod(long scrollTotalPeriod) {
        if (PatchProxy.isSupport(new Object[]{new Long(scrollTotalPeriod)}, this, changeQuickRedirect, false, "38a84ee13b82cb95bf3b0cbf9abda0fd", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(scrollTotalPeriod)}, this, changeQuickRedirect, false, "38a84ee13b82cb95bf3b0cbf9abda0fd", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.scrollTotalPeriod = scrollTotalPeriod;
        }
    }

    public void setTopBadFrame(long[] topBadFrame) {
        this.topBadFrame = topBadFrame;
    }

    public void setTopBadPeriod(long[] topBadPeriod) {
        this.topBadPeriod = topBadPeriod;
    }

    public void setTotalFrameCount(int totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }

    public void setTotalPeriod(long totalPeriod) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalPeriod)}, this, changeQuickRedirect, false, "a3434e71a03b6b9c9b40e99ac70c8314", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalPeriod)}, this, changeQuickRedirect, false, "a3434e71a03b6b9c9b40e99ac70c8314", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.totalPeriod = totalPeriod;
        }
    }

    @Override
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a4557e47e0012b64c2d8698f9227ad4", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a4557e47e0012b64c2d8698f9227ad4", new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        try {
            // The event type is fixed as "lag"; all measurements go into the nested tags object,
            // which is attached at the end.
            object.put("type", "lag");
            long[] topBadFrames = getTopBadFrame();
            JSONArray topBadFrameArray = new JSONArray();
            // Each entry is converted and filtered. Example: {40_500_000, 0, 25_000_000} yields
            // [40, 25], so the JSON array may be shorter than the field or empty.
            for (long frame : topBadFrames) {
                if (frame > 0) {
                    topBadFrameArray.put(TimeUnit.MILLISECONDS.convert(frame, TimeUnit.NANOSECONDS));
                }
            }
            long[] topBadPeriods = getTopBadPeriod();
            JSONArray topBadPeriodArray = new JSONArray();
            for (long period : topBadPeriods) {
                if (period > 0) {
                    topBadPeriodArray.put(TimeUnit.MILLISECONDS.convert(period, TimeUnit.NANOSECONDS));
                }
            }
            JSONObject tags = new JSONObject();
            tags.put("pageName", getName());
            // The fragment key appears only for a non-empty fragment name.
            if (!TextUtils.isEmpty(this.fragment)) {
                tags.put("fragment", this.fragment);
            }
            tags.put("badFrameCount", getBadFrameCount());
            // These getters already return milliseconds, matching the units of the converted
            // arrays.
            tags.put("badPeriod", getBadPeriod());
            tags.put("totalFrameCount", getTotalFrameCount());
            tags.put("totalPeriod", getTotalPeriod());
            tags.put("topBadFrame", topBadFrameArray);
            tags.put("topBadPeriod", topBadPeriodArray);
            // Scroll data is emitted only when some scroll time was recorded, so the scroll arrays
            // may stay null when scrollTotalPeriod is zero.
            if (this.scrollTotalPeriod > 0) {
                long[] scrollTopBadFrames = getScrollTopBadFrame();
                JSONArray scrollTopBadFrameArray = new JSONArray();
                // Same filtering and truncation as the page-wide arrays, applied to the scroll
                // samples.
                for (long frame : scrollTopBadFrames) {
                    if (frame > 0) {
                        scrollTopBadFrameArray.put(TimeUnit.MILLISECONDS.convert(frame, TimeUnit.NANOSECONDS));
                    }
                }
                long[] scrollTopBadPeriods = getScrollTopBadPeriod();
                JSONArray scrollTopBadPeriodArray = new JSONArray();
                for (long period : scrollTopBadPeriods) {
                    if (period > 0) {
                        scrollTopBadPeriodArray.put(TimeUnit.MILLISECONDS.convert(period, TimeUnit.NANOSECONDS));
                    }
                }
                tags.put("scrollBadFrameCount", getScrollBadFrameCount());
                tags.put("scrollBadPeriod", getScrollBadPeriod());
                tags.put("scrollTotalFrameCount", getScrollTotalFrameCount());
                tags.put("scrollTotalPeriod", getScrollTotalPeriod());
                tags.put("scrollTopBadFrame", scrollTopBadFrameArray);
                tags.put("scrollTopBadPeriod", scrollTopBadPeriodArray);
            }
            // Attached last, so a JSONException earlier leaves the result with only its type key.
            object.put("tags", tags);
        } catch (JSONException e) {
            // The failure is logged and the partly built object is still returned to the caller.
            LogUtil.e(TAG, "FpsEntiry - toJson : " + e.getMessage(), e);
        }
        return object;
    }
}
