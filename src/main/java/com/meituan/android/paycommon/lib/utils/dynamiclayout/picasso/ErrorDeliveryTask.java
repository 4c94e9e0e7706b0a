/*
 * Runnable that carries one fetch error back to a JsFetchCallback. JsFetchCallback.onFailed posts
 * it to itself as a Handler, so run, and with it the listener's onJsFailed, executes on that
 * Handler's thread rather than the thread that reported the failure.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDeliveryTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final PicassoJsLoader.JsFetchCallback callback;
    private final String error;

    /**
     * Unlike create, this constructor makes no patch check; onFailed builds tasks through create.
     */
    public ErrorDeliveryTask(PicassoJsLoader.JsFetchCallback callback, String error) {
        this.callback = callback;
        this.error = error;
    }

    /**
     * Factory used by JsFetchCallback.onFailed. Unless a patch redirects it, it only wraps the two
     * arguments.
     */
    public static Runnable create(PicassoJsLoader.JsFetchCallback callback, String error) {
        if (PatchProxy.isSupport(new Object[]{callback, error}, null, changeQuickRedirect, true, "02ec210580fecc0546801183984b4e4e", 4611686018427387904L, new Class[]{PicassoJsLoader.JsFetchCallback.class, String.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{callback, error}, null, changeQuickRedirect, true, "02ec210580fecc0546801183984b4e4e", new Class[]{PicassoJsLoader.JsFetchCallback.class, String.class}, Runnable.class);
        }
        return new ErrorDeliveryTask(callback, error);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05217c86b8c5b585853f96da2848069d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05217c86b8c5b585853f96da2848069d", new Class[0], Void.TYPE);
        } else {
            // Goes through the static dispatchError because deliverError is private to the nested
            // JsFetchCallback and cannot be reached from this top-level class. If the callback's
            // listener is null, nothing happens.
            PicassoJsLoader.JsFetchCallback.dispatchError(callback, error);
        }
    }
}
