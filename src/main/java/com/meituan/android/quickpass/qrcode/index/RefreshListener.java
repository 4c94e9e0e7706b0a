/*
 * Lets a QrCodeTimer tick call DialogHelper.scheduleRefresh on the helper held since construction.
 * It has the same constructor and factory shape as CancelListener and differs only in the static
 * method called on each tick, so the two are easy to swap by mistake. create makes a new instance
 * on each call unless PatchProxy.isSupport routes to PatchProxy.accessDispatch.
 */
package com.meituan.android.quickpass.qrcode.index;

import com.meituan.android.quickpass.qrcode.util.QrCodeTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshListener implements QrCodeTimer.OnTickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DialogHelper helper;

    public static QrCodeTimer.OnTickListener create(DialogHelper helper) {
        return (PatchProxy.isSupport(new Object[]{helper}, null, changeQuickRedirect, true, "73f3a0a3f08de74b906c587fbca39639", 4611686018427387904L, new Class[]{DialogHelper.class}, QrCodeTimer.OnTickListener.class)) ? (QrCodeTimer.OnTickListener) PatchProxy.accessDispatch(new Object[]{helper}, null, changeQuickRedirect, true, "73f3a0a3f08de74b906c587fbca39639", new Class[]{DialogHelper.class}, QrCodeTimer.OnTickListener.class) : new RefreshListener(helper);
    }

    public RefreshListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af4dd864074a933330bf4f577408cd01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af4dd864074a933330bf4f577408cd01", new Class[0], Void.TYPE);
        } else {
            // Runs on every tick the timer delivers.
            DialogHelper.scheduleRefresh(helper);
        }
    }
}
