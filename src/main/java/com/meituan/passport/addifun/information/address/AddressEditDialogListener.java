/*
 * Relays a dialog button press to AddressEditActivity.dispatchTipsDialogClick, passing the bound
 * activity, the dialog and the pressed button's index. The activity then decides what the press
 * means for the tips dialog.
 */
package com.meituan.passport.addifun.information.address;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AddressEditDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives every dialog press; it is fixed at construction.
     */
    private final AddressEditActivity activity;

    public AddressEditDialogListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(AddressEditActivity addressEditActivity) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch returns the
        // listener instead.
        return PatchProxy.isSupport(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "dd4f2b3f5c517d030547da3a625d31e0", 4611686018427387904L, new Class[]{AddressEditActivity.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{addressEditActivity}, null, changeQuickRedirect, true, "dd4f2b3f5c517d030547da3a625d31e0", new Class[]{AddressEditActivity.class}, DialogInterface.OnClickListener.class) : new AddressEditDialogListener(addressEditActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int index is boxed into an Integer for the argument array, while Integer.TYPE in the
        // class array keeps the primitive-int signature for the patch lookup; without a patch both
        // arguments pass through unchanged.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "3f90477f1fc01f4d066cd910ae14f558", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "3f90477f1fc01f4d066cd910ae14f558", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            AddressEditActivity.dispatchTipsDialogClick(this.activity, dialogInterface, i);
        }
    }
}
