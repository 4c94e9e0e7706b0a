/*
 * Connects Android's dialog button callback to one particular BindPhoneActivity. create binds the
 * activity when the dialog is built. Each later click runs onClick, which passes the activity, the
 * dialog and the button value to a static method on the activity class. The listener keeps no
 * state apart from that activity reference.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener that forwards every dialog click, with the dialog and button index, to
 * BindPhoneActivity.onDialogDismissFinish for the activity captured at construction.
 */
public final class BindPhoneDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is a strong reference, so the activity stays reachable for as long as the dialog keeps
     * this listener.
     */
    private final BindPhoneActivity activity;

    public BindPhoneDialogClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "2bdbea6cfe37af1130ae72cca5480499", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                DialogInterface.OnClickListener.class)
                ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null,
                changeQuickRedirect, true, "2bdbea6cfe37af1130ae72cca5480499", new Class[]{BindPhoneActivity.class},
                DialogInterface.OnClickListener.class) : new BindPhoneDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed with new Integer so it fits the Object[] argument array. int.class in the
        // type array still describes the parameter as a primitive int.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "fb8580b3af8347ad993c964105fc1c09", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "fb8580b3af8347ad993c964105fc1c09", new Class[]{DialogInterface.class, int.class}, void.class);
        } else {
            // which is passed on unchanged, so DialogInterface button constants and list item
            // indices both reach onDialogDismissFinish. That method decides what each value means.
            BindPhoneActivity.onDialogDismissFinish(activity, dialog, which);
        }
    }
}
