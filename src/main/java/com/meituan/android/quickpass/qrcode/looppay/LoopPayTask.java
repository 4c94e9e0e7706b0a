/*
 * Runnable that QRLoopPayActivity.readIntentInfo starts on a new thread so the deep copy of the
 * initial card data is taken off the main thread, through QRLoopPayActivity.copyInfoOf. copyInfo
 * copies under copyLock only while no copy exists, so if the switch or getCopyData has already
 * copied, this run does nothing.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoopPayTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRLoopPayActivity activity;

    public LoopPayTask(QRLoopPayActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(QRLoopPayActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "fe67af45275e14fd6001d961e65c55a8", 4611686018427387904L, new Class[]{QRLoopPayActivity.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "fe67af45275e14fd6001d961e65c55a8", new Class[]{QRLoopPayActivity.class}, Runnable.class) : new LoopPayTask(activity);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0eb7598d55cae4348dde99b0f34074b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0eb7598d55cae4348dde99b0f34074b", new Class[0], Void.TYPE);
        } else {
            // Static bridge, because copyInfo itself is private to the activity.
            QRLoopPayActivity.copyInfoOf(activity);
        }
    }
}
