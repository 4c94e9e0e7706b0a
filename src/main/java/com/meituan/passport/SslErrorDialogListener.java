/*
 * Ties an Android SslErrorHandler to a dialog so that a button click passes the handler, the
 * dialog and the button index on to UserUnlockWebViewClient.proceedSslError. The handler is
 * captured when the listener is made, through create or the constructor, and never changes
 * afterwards. create and onClick consult PatchProxy before running their normal bodies.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog click listener that hands the click and the SSL error handler to
 * UserUnlockWebViewClient.proceedSslError.
 */
public final class SslErrorDialogListener implements DialogInterface.OnClickListener {
    /**
     * Static hook used by both PatchProxy checks in this class. It is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a new listener on each call, so no listener is reused across handlers.
     */
    public static DialogInterface.OnClickListener create(SslErrorHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "786b0c2d1dfcc1d271f63ae6ce0268ad", 4611686018427387904L, new Class[]{SslErrorHandler.class}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "786b0c2d1dfcc1d271f63ae6ce0268ad", new Class[]{SslErrorHandler.class}, DialogInterface.OnClickListener.class);
        }
        return new SslErrorDialogListener(handler);
    }

    /**
     * Final, so a listener stays bound to the handler given at construction. A null handler is
     * accepted and passed on as is.
     */
    private final SslErrorHandler handler;

    public SslErrorDialogListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int which is boxed into an Integer to fit the Object[] argument array. Integer.TYPE
        // in the matching Class array records that the parameter is a primitive int.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "348281350119b38d966fd6dbca377152", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "348281350119b38d966fd6dbca377152", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Passes the stored handler, then the dialog and the clicked button index, to
            // proceedSslError. The listener itself never acts on the handler.
            UserUnlockWebViewClient.proceedSslError(handler, dialog, which);
        }
    }
}
