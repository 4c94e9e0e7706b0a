/*
 * Turns a CheckSecurityFragment into a ResultCallback, so a successful result from the security
 * check goes to the fragment's static handleTicket. onResult casts the untyped result to Ticket
 * before passing it on. create is the factory. Both methods first let a registered Robust patch
 * run instead.
 */
package com.meituan.passport.mtui.retrievepassword;

import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckSecurityTicketCallback implements ResultCallback {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives every ticket; it is set once in the constructor.
     */
    private final CheckSecurityFragment fragment;

    public CheckSecurityTicketCallback(CheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(CheckSecurityFragment fragment) {
        // When a patch is registered for the static factory, the callback it returns is used and
        // no new instance is built here.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true,
                "162e1dcaa163804c00fbd325d089c709", 4611686018427387904L,
                new Class[]{CheckSecurityFragment.class}, ResultCallback.class)) {
            return (ResultCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect,
                    true, "162e1dcaa163804c00fbd325d089c709", new Class[]{CheckSecurityFragment.class},
                    ResultCallback.class);
        }
        return new CheckSecurityTicketCallback(fragment);
    }

    @Override
    public void onResult(Object result) {
        // The result goes to the patch as a plain Object. The patch then handles it entirely, and
        // the cast below is skipped.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false,
                "0e72882e28e3657084dd68d9317a575d", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false,
                    "0e72882e28e3657084dd68d9317a575d", new Class[]{Object.class}, void.class);
            return;
        }
        // The unchecked cast means a non-null result that is not a Ticket throws
        // ClassCastException here, while a null result gets through the cast and reaches
        // handleTicket as null.
        CheckSecurityFragment.handleTicket(fragment, (Ticket) result);
    }
}
