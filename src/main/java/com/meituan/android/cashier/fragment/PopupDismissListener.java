/*
 * Turns a click on any view into a call to MTCashierFragment.dismissPopupWindow, passing the
 * PopupWindow captured at creation together with the clicked view. Each instance is tied to one
 * popup, so the listener must be built for the window it should act on.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The popup this listener acts on; it is final, so it cannot be retargeted after construction.
     */
    private final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(PopupWindow popupWindow) {
        if (PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true, "a0f4a15858049cf70f8696736edcc280", 4611686018427387904L, new Class[]{PopupWindow.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true, "a0f4a15858049cf70f8696736edcc280", new Class[]{PopupWindow.class}, View.OnClickListener.class);
        }
        return new PopupDismissListener(popupWindow);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "95b60994ae851ee092eb2379f7815a8f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "95b60994ae851ee092eb2379f7815a8f", new Class[]{View.class}, Void.TYPE);
        } else {
            // Both the stored popup and the clicked view reach dismissPopupWindow; the view is not
            // kept after the call.
            MTCashierFragment.dismissPopupWindow(this.popupWindow, view);
        }
    }
}
