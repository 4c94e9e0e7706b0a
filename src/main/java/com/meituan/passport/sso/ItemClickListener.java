/*
 * Routes taps on an SSO account row back into the SsoPopupWindow it was built for, which then
 * moves the row selection. SsoPopupWindow creates one instance through create and attaches it to
 * each row it inflates, so one listener serves all rows.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoPopupWindow popup;
    public ItemClickListener(SsoPopupWindow popup) {
        this.popup = popup;
    }
    public static android.view.View.OnClickListener create(SsoPopupWindow popup) {
        // If PatchProxy reports a patch installed in changeQuickRedirect for this method, the call
        // goes to the patch and its result is returned instead of a new listener.
        if (PatchProxy.isSupport(new Object[]{popup}, null, changeQuickRedirect, true, "b8bbdcd7cd86b7dff562291386801a11", 4611686018427387904L, new Class[]{SsoPopupWindow.class}, android.view.View.OnClickListener.class)) {
            return (android.view.View.OnClickListener)PatchProxy.accessDispatch(new Object[]{popup}, null, changeQuickRedirect, true, "b8bbdcd7cd86b7dff562291386801a11", new Class[]{SsoPopupWindow.class}, android.view.View.OnClickListener.class);
        } else {
            return new ItemClickListener(popup);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "94f07f3e5b29ad72a9384fa034ee69a7", 4611686018427387904L, new Class[]{android.view.View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "94f07f3e5b29ad72a9384fa034ee69a7", new Class[]{android.view.View.class}, Void.TYPE);
            return;
        }

        // Goes through the static dispatcher because the popup's selection logic is private to it.
        SsoPopupWindow.dispatchItemClick(popup, view);
    }
}
