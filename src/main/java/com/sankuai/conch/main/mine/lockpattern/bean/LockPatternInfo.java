/*
 * Holds one user's pattern record, which the verify screen reads from and writes back through
 * LockPatternStorage. It keeps the user id, the stored pattern string that
 * PatternCodec.matchesHash checks, the tries left and two lock-out deadlines. It is Serializable
 * and marked JsonBean, and its constructor asks PatchProxy first whether changeQuickRedirect takes
 * the call.
 */
package com.sankuai.conch.main.mine.lockpattern.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 手势密码基本信息
 */

@JsonBean
public final class LockPatternInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** Wrong patterns allowed before the lock-out, and how long it lasts. */
    public static final int MAX_TRIES = 5;
    /**
     * 5 * 60 * 1000 = 300,000 milliseconds.
     */
    public static final long LOCK_MILLIS = 5 * 60 * 1000L;

    /**
     * Both deadlines start null; each Calendar carries an instant together with its time zone.
     */
    private Calendar standardDeadline;

    private Calendar localDeadline;

    //用户ID
    private String userId;

    //手势密码
    private String lockPattern;

    //剩余次数
    private int residueCount;

    public LockPatternInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d056c14304adbb7573773a478bcddb37",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d056c14304adbb7573773a478bcddb37", new Class[0], void.class);
        }
    }

    public final Calendar getLocalDeadline() {
        return this.localDeadline;
    }

    /**
     * An empty or null value makes the verify screen check the pattern on the server instead of on
     * the device.
     */
    public final String getLockPattern() {
        return this.lockPattern;
    }

    /**
     * Starts at 0 in a new instance; the verify screen treats 0 as no tries left and starts the
     * lock-out.
     */
    public final int getResidueCount() {
        return this.residueCount;
    }

    public final Calendar getStandardDeadline() {
        return this.standardDeadline;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setLocalDeadline(Calendar localDeadline) {
        this.localDeadline = localDeadline;
    }

    public final void setLockPattern(String lockPattern) {
        this.lockPattern = lockPattern;
    }

    public final void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public final void setStandardDeadline(Calendar standardDeadline) {
        this.standardDeadline = standardDeadline;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
