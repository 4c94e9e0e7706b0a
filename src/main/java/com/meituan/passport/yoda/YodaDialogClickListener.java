/*
 * Turns a dialog button click into a call on the YodaManager.YodaAction it was built with, passing
 * the dialog and the clicked button index unchanged to YodaAction.handleClick. Both the factory
 * and onClick first ask PatchProxy whether a replacement body is registered for them, and if one
 * is, they run it instead of the local code.
 */
package com.meituan.passport.yoda;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and never null-checked here; handleClick receives it as its
     * first argument.
     */
    private final YodaManager.YodaAction presenter;

    public YodaDialogClickListener(YodaManager.YodaAction yodaAction) {
        this.presenter = yodaAction;
    }

    public static DialogInterface.OnClickListener create(YodaManager.YodaAction yodaAction) {
        Object[] objArr = {yodaAction};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a7ced2c005ab117a42b020978108ee3e", 4611686018427387904L, new Class[]{YodaManager.YodaAction.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a7ced2c005ab117a42b020978108ee3e", new Class[]{YodaManager.YodaAction.class}, DialogInterface.OnClickListener.class) : new YodaDialogClickListener(yodaAction);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int is boxed so it fits in the Object array that PatchProxy checks and dispatches.
        Object[] objArr = {dialogInterface, new Integer(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bba69ea4cf7feb78528723861a23910b", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bba69ea4cf7feb78528723861a23910b", new Class[]{DialogInterface.class, int.class}, void.class);
        } else {
            YodaManager.YodaAction.handleClick(this.presenter, dialogInterface, i);
        }
    }
}
