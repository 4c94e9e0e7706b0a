/*
 * Turns a view click into a call on AddressEditActivity.dispatchDistrictClick, passing the bound
 * activity and the clicked view so the activity's district handling runs for that click.
 */
package com.meituan.passport.addifun.information.address;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives every click; it is set once in the constructor and never
     * replaced.
     */
    private final AddressEditActivity activity;

    public AddressEditClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; if PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch supplies the
        // listener instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "b5d8717934729973ac5f5f37ea65b612", 4611686018427387904L, new Class[]{AddressEditActivity.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "b5d8717934729973ac5f5f37ea65b612", new Class[]{AddressEditActivity.class}, View.OnClickListener.class) : new AddressEditClickListener(addressEditActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A patched onClick, when present, takes the place of the forward below; otherwise the
        // clicked view goes to the activity unchanged.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "37e19af499362bd592b5eab06ca6f0bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "37e19af499362bd592b5eab06ca6f0bd", new Class[]{View.class}, Void.TYPE);
        } else {
            AddressEditActivity.dispatchDistrictClick(this.activity, view);
        }
    }
}
