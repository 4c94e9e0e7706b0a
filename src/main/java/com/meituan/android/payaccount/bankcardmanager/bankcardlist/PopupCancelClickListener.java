/*
 * Creates a listener that dismisses a captured PopupWindow when clicked. Construction goes through
 * create, which defers to a PatchProxy patch if one is supported and otherwise calls the
 * constructor. The onClick method follows the same hook-then-default pattern, and the only default
 * action is dismissing the window.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener bound to one PopupWindow; each click dismisses that window, as the bind success
 * window's own listeners do.
 */
public final class PopupCancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored without a null check; the listener keeps this window reachable for as long as a view
     * holds the listener.
     */
    private final PopupWindow popupWindow;

    public PopupCancelClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(PopupWindow popupWindow) {
        // Because create is static, PatchProxy receives null as the target object and true for the
        // static flag.
        if (PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                "1d372da6ef5f542e60d65f93f4761d05", 4611686018427387904L,
                new Class[]{PopupWindow.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                    "1d372da6ef5f542e60d65f93f4761d05", new Class[]{PopupWindow.class}, View.OnClickListener.class);
        }
        return new PopupCancelClickListener(popupWindow);
    }

    @Override
    public void onClick(View view) {
        // When the patch hook handles the click, the window is not dismissed.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "efae17af111c13d14782ca68e3c69c4b", 4611686018427387904L, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "efae17af111c13d14782ca68e3c69c4b", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view argument is ignored here; clicking any view that holds this listener closes
            // the same window.
            popupWindow.dismiss();
        }
    }
}
