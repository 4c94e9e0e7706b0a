/*
 * Ties a list position to a ConfirmListFragment.ConfirmListItemListener, so that a click calls
 * onItemClick with that listener, the stored position and the clicked view. Creation and each
 * click pass through the patch hook first.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class ConfirmListItemClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener that receives the click; it is held for the life of this object.
     */
    private final ConfirmListFragment.ConfirmListItemListener listener;
    /**
     * The position is fixed at creation and is not read from the view when the click arrives, so
     * it is always the index given to create.
     */
    private final int position;

    public ConfirmListItemClickListener(ConfirmListFragment.ConfirmListItemListener confirmListItemListener, int i) {
        this.listener = confirmListItemListener;
        this.position = i;
    }

    public static View.OnClickListener create(ConfirmListFragment.ConfirmListItemListener confirmListItemListener, int i) {
        // The int position is boxed into an Integer for the Object argument array, while
        // Integer.TYPE describes the primitive int parameter. With position 3, for example, the
        // patch hook sees Integer 3 paired with type int.
        return PatchProxy.isSupport(new Object[]{confirmListItemListener, new Integer(i)}, null, changeQuickRedirect, true, "0dfc625bb9f453db08148fcac6d5c125", 4611686018427387904L, new Class[]{ConfirmListFragment.ConfirmListItemListener.class, Integer.TYPE}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{confirmListItemListener, new Integer(i)}, null, changeQuickRedirect, true, "0dfc625bb9f453db08148fcac6d5c125", new Class[]{ConfirmListFragment.ConfirmListItemListener.class, Integer.TYPE}, View.OnClickListener.class) : new ConfirmListItemClickListener(confirmListItemListener, i);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the view goes in the argument array; the listener and position stay reachable
        // through this instance, which is passed alongside.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6319abf0ea141ae0ce859e0b459c036d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6319abf0ea141ae0ce859e0b459c036d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes the listener, position and view, in that order, to the static item-click
            // method.
            ConfirmListFragment.ConfirmListItemListener.onItemClick(this.listener, this.position, view);
        }
    }
}
