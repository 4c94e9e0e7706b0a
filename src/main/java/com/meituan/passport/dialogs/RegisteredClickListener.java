/*
 * Adapts a MobileAlreadyRegistered instance to Android's DialogInterface.OnClickListener, so it
 * can be passed straight to a dialog button. On each click, the held instance, the dialog and the
 * clicked button index go to the static MobileAlreadyRegistered.handleClick, which holds the click
 * logic itself.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RegisteredClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The instance handed back to handleClick on every click; it is set once in the constructor
     * and never replaced.
     */
    private final MobileAlreadyRegistered registered;

    public RegisteredClickListener(MobileAlreadyRegistered mobileAlreadyRegistered) {
        this.registered = mobileAlreadyRegistered;
    }

    /**
     * Returns the plain listener interface type, so callers can give the result directly to an
     * AlertDialog button setter.
     */
    public static DialogInterface.OnClickListener create(MobileAlreadyRegistered mobileAlreadyRegistered) {
        return PatchProxy.isSupport(new Object[]{mobileAlreadyRegistered}, null, changeQuickRedirect, true, "0642fa3e8d1a68393bb89905f0e449cd", 4611686018427387904L, new Class[]{MobileAlreadyRegistered.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{mobileAlreadyRegistered}, null, changeQuickRedirect, true, "0642fa3e8d1a68393bb89905f0e449cd", new Class[]{MobileAlreadyRegistered.class}, DialogInterface.OnClickListener.class) : new RegisteredClickListener(mobileAlreadyRegistered);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is boxed so PatchProxy can inspect it. If a redirect is reported, the
        // click is dispatched there and handleClick is not called.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a8870c4f4f78a152dea1a6e03826c783", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a8870c4f4f78a152dea1a6e03826c783", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            MobileAlreadyRegistered.handleClick(this.registered, dialogInterface, i);
        }
    }
}
