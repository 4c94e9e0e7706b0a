/*
 * Wraps a LoadingCircleWithCenterImageView in a Runnable so that work on the view can be posted
 * and run later. When run, it passes the captured view to the static
 * LoadingCircleWithCenterImageView.runPosted. Both methods first ask PatchProxy about
 * changeQuickRedirect; if PatchProxy accepts the call, it goes to PatchProxy.accessDispatch
 * instead of the body.
 */
package com.meituan.android.paycommon.lib.widgets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadingCircleRunnable implements Runnable {
    /**
     * Static hook that PatchProxy checks before each method body; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoadingCircleWithCenterImageView view;

    public LoadingCircleRunnable(LoadingCircleWithCenterImageView view) {
        this.view = view;
    }

    /**
     * Factory that returns a new runnable bound to the view, unless PatchProxy takes over the
     * call.
     */
    public static Runnable of(LoadingCircleWithCenterImageView view) {
        return PatchProxy.isSupport(new Object[]{view}, (Object)null, changeQuickRedirect, true, "91e3c9601326c7ba8838e0ade39dc920", 4611686018427387904L, new Class[]{LoadingCircleWithCenterImageView.class}, Runnable.class)?(Runnable)PatchProxy.accessDispatch(new Object[]{view}, (Object)null, changeQuickRedirect, true, "91e3c9601326c7ba8838e0ade39dc920", new Class[]{LoadingCircleWithCenterImageView.class}, Runnable.class):new LoadingCircleRunnable(view);
    }

    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12c884327952fcdf8c91715745aad3e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12c884327952fcdf8c91715745aad3e3", new Class[0], Void.TYPE);
        } else {
            LoadingCircleWithCenterImageView.runPosted(this.view);
        }

    }
}
