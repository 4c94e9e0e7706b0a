/*
 * Turns a view click into a call on AddressEditActivity.dispatchSaveClick, handing over the bound
 * activity and the clicked view so the activity's save handling runs for that click.
 */
package com.meituan.passport.addifun.information.address;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditAltClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives every click; it is set once in the constructor and never changed.
     */
    private final AddressEditActivity activity;

    public AddressEditAltClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; if PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch supplies the
        // listener instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "12ec84d12c7b3415a8f0a3514fbc71c6", 4611686018427387904L, new Class[]{AddressEditActivity.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "12ec84d12c7b3415a8f0a3514fbc71c6", new Class[]{AddressEditActivity.class}, View.OnClickListener.class) : new AddressEditAltClickListener(addressEditActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A patched onClick, when present, fully replaces the forward below; otherwise the clicked
        // view is passed on unchanged with the activity.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c5fc37f226de82b14485c128a6224e5d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c5fc37f226de82b14485c128a6224e5d", new Class[]{View.class}, Void.TYPE);
        } else {
            AddressEditActivity.dispatchSaveClick(this.activity, view);
        }
    }
}
