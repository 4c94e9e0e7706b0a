/*
 * Packages AccountManager.runTask as a Runnable that remembers one AccountManager, so the work can
 * be handed to any thread or executor and later run against that manager.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountManager presenter;

    public PresenterTask(AccountManager presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(AccountManager presenter) {
        // Returns a new task per call when unpatched, so wrapping the same manager twice creates
        // two independent Runnables.
        return PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "e16db7656dee80bdf31b9e80365eb548", 4611686018427387904L, new Class[]{AccountManager.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "e16db7656dee80bdf31b9e80365eb548", new Class[]{AccountManager.class}, Runnable.class) : new PresenterTask(presenter);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e49d30bc866b33878dcac8391814e5f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e49d30bc866b33878dcac8391814e5f2", new Class[0], Void.TYPE);
            return;
        }
        // Runs on whichever thread invokes run; the class adds no synchronization of its own.
        AccountManager.runTask(this.presenter);
    }
}
