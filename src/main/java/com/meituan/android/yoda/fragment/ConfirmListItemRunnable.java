/*
 * Packages a call to ConfirmListFragment.ConfirmListItemListener.onItemSelected for a fixed
 * listener and position as a Runnable, so the selection can run later. The patch hook is checked
 * before creation and before each run.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class ConfirmListItemRunnable implements Runnable {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener whose selection method runs.
     */
    private final ConfirmListFragment.ConfirmListItemListener listener;
    /**
     * The index captured at creation; it is passed unchanged on every run.
     */
    private final int position;

    public ConfirmListItemRunnable(ConfirmListFragment.ConfirmListItemListener confirmListItemListener, int i) {
        this.listener = confirmListItemListener;
        this.position = i;
    }

    public static Runnable create(ConfirmListFragment.ConfirmListItemListener confirmListItemListener, int i) {
        // The primitive position is boxed for the argument array and described as int through
        // Integer.TYPE. With no patch, a new Runnable holds both values.
        return PatchProxy.isSupport(new Object[]{confirmListItemListener, new Integer(i)}, null, changeQuickRedirect, true, "d26bb4801f1cf0681f971522be5645b7", 4611686018427387904L, new Class[]{ConfirmListFragment.ConfirmListItemListener.class, Integer.TYPE}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{confirmListItemListener, new Integer(i)}, null, changeQuickRedirect, true, "d26bb4801f1cf0681f971522be5645b7", new Class[]{ConfirmListFragment.ConfirmListItemListener.class, Integer.TYPE}, Runnable.class) : new ConfirmListItemRunnable(confirmListItemListener, i);
    }

    @Override // java.lang.Runnable
    public void run() {
        // run has no arguments, so empty arrays go to the patch hook.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89a863cbc636a6cdaa41cc9d497d163e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89a863cbc636a6cdaa41cc9d497d163e", new Class[0], Void.TYPE);
        } else {
            // Unlike the click listener, no view is involved here; only the listener and position
            // are passed.
            ConfirmListFragment.ConfirmListItemListener.onItemSelected(this.listener, this.position);
        }
    }
}
