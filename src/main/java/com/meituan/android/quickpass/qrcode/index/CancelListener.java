/*
 * Lets a QrCodeTimer tick call DialogHelper.cancelDialog on the helper captured at creation. The
 * listener holds no state beyond that helper, so how often cancelDialog runs depends only on how
 * often the timer fires onTick. create builds a new instance on each call unless
 * PatchProxy.isSupport routes the call to PatchProxy.accessDispatch.
 */
package com.meituan.android.quickpass.qrcode.index;

import com.meituan.android.quickpass.qrcode.util.QrCodeTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelListener implements QrCodeTimer.OnTickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DialogHelper helper;

    public static QrCodeTimer.OnTickListener create(DialogHelper helper) {
        return (PatchProxy.isSupport(new Object[]{helper}, null, changeQuickRedirect, true, "f6139e40a5bf4d01cdbb4203e9ef689d", 4611686018427387904L, new Class[]{DialogHelper.class}, QrCodeTimer.OnTickListener.class)) ? (QrCodeTimer.OnTickListener) PatchProxy.accessDispatch(new Object[]{helper}, null, changeQuickRedirect, true, "f6139e40a5bf4d01cdbb4203e9ef689d", new Class[]{DialogHelper.class}, QrCodeTimer.OnTickListener.class) : new CancelListener(helper);
    }

    public CancelListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onTick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a203052f5370de177fe5ad79f6e7f29a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a203052f5370de177fe5ad79f6e7f29a", new Class[0], Void.TYPE);
        } else {
            // Every tick reaches cancelDialog through this line, not only the first.
            DialogHelper.cancelDialog(helper);
        }


    }
}
