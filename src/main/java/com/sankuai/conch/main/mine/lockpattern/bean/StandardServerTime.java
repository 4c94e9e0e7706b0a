/*
 * Carries the reply to the standard-time request. The verify screen takes currentTime as the
 * server clock in milliseconds to time the lock-out. It falls back to the device clock when the
 * reply is null or the value is not positive.
 */
package com.sankuai.conch.main.mine.lockpattern.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 服务器当前时间
 */

@JsonBean
public final class StandardServerTime implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    //当前时间
    private long currentTime;

    /**
     * Runs the body only when changeQuickRedirect does not take the call; currentTime starts at 0.
     */
    public StandardServerTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e5605d73093d0b9d07e8db7ab38323d",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1e5605d73093d0b9d07e8db7ab38323d", new Class[0], void.class);
        }
    }

    /*
     * getter and setter
     */

    public final long getCurrentTime() {
        // Stays 0 until set, which the verify screen treats as having no server time.
        return this.currentTime;
    }

    public final void setCurrentTime(long currentTime) {
        // Unlike the getter, the setter checks changeQuickRedirect first and stores the value only
        // when no redirect takes the call.
        if (PatchProxy.isSupport(new Object[]{new Long(currentTime)}, this, changeQuickRedirect, false,
                "5bdb8a861fd8cf0aa9d1a28d890b356a", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentTime)}, this, changeQuickRedirect, false,
                    "5bdb8a861fd8cf0aa9d1a28d890b356a", new Class[]{long.class}, void.class);
        } else {
            this.currentTime = currentTime;
        }
    }
}
