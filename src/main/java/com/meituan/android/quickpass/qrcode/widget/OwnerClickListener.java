/*
 * Forwards a click, together with the stored ItemOwner and the clicked view, to
 * ItemOwner.handleOwnerClick. The create factory returns PatchProxy's object when a patch is
 * reported, and a new instance otherwise.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; the listener keeps no other state.
     */
    private final ItemOwner owner;

    public OwnerClickListener(ItemOwner owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ItemOwner owner) {
        // Returns the object from accessDispatch when isSupport is true; otherwise wraps the owner
        // in a new instance.
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{owner}, null, changeQuickRedirect, true, "e2212662b723b30618ea8c06c123d779", 4611686018427387904L, new Class[]{ItemOwner.class}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{owner}, null, changeQuickRedirect, true, "e2212662b723b30618ea8c06c123d779", new Class[]{ItemOwner.class}, View.OnClickListener.class) : new OwnerClickListener(owner));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a2bdd45fe1b240d385d6639b8eac753d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a2bdd45fe1b240d385d6639b8eac753d", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view passes through unchanged, so handleOwnerClick receives whichever view the
            // listener was attached to.
            ItemOwner.handleOwnerClick(owner, view);
        }
    }
}
