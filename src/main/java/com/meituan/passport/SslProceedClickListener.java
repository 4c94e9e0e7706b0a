/*
 * Adapts UserUnlockWebViewClient.cancelSslError to Android's dialog click interface, keeping the
 * SslErrorHandler from construction time. create makes a new listener for each handler. When a
 * click arrives, onClick forwards the dialog, the clicked button index and the stored handler.
 * Both create and onClick check PatchProxy for a redirect under their own key before their plain
 * body runs.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog click listener that hands every click to UserUnlockWebViewClient.cancelSslError, together
 * with the SslErrorHandler captured when it was built.
 */
public final class SslProceedClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; a null handler is accepted and forwarded as null on each click.
     */
    private final SslErrorHandler handler;
    public SslProceedClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    public static DialogInterface.OnClickListener create(SslErrorHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "f422098ed1c8ab06a6ca06b2b84f53c1", 4611686018427387904L, new Class[]{SslErrorHandler.class}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "f422098ed1c8ab06a6ca06b2b84f53c1", new Class[]{SslErrorHandler.class}, DialogInterface.OnClickListener.class);
        }
        // Returns a new listener per call, so each dialog keeps its own handler.
        return new SslProceedClickListener(handler);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int which is boxed into an Integer for the argument array, while int.class in the
        // type array still describes the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3d9345d59704d3f637755a55698c36fe", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "3d9345d59704d3f637755a55698c36fe", new Class[]{DialogInterface.class, int.class}, void.class);
        } else {
            // The handler goes first, followed by the dialog and which exactly as the dialog
            // supplied them.
            UserUnlockWebViewClient.cancelSslError(handler, dialog, which);
        }
    }
}
