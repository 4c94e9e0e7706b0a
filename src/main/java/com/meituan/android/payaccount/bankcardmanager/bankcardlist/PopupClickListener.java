/*
 * Supplies a click listener tied to a single PopupWindow. The create factory returns either a
 * patched listener or a fresh instance. On click, the window is dismissed unless a patch takes
 * over the click. Apart from the strings handed to PatchProxy, the code is the same as the other
 * Popup*ClickListener classes shown here.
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
public final class PopupClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once by the constructor; with a null window the unpatched onClick fails with
     * NullPointerException.
     */
    private final PopupWindow popupWindow;

    public PopupClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(PopupWindow popupWindow) {
        // Static call: the PatchProxy query passes null as the receiver and true for the static
        // flag.
        if (PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                "f028874cb6952913fb768e67b6da63b3", 4611686018427387904L,
                new Class[]{PopupWindow.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                    "f028874cb6952913fb768e67b6da63b3", new Class[]{PopupWindow.class}, View.OnClickListener.class);
        }
        return new PopupClickListener(popupWindow);
    }

    @Override
    public void onClick(View view) {
        // When the patch hook takes the click, the window is not dismissed.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "a40d2c798fd85330d3968caa5a9eee47", 4611686018427387904L, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "a40d2c798fd85330d3968caa5a9eee47", new Class[]{View.class}, Void.TYPE);
        } else {
            // Only the captured window is closed; the clicked view plays no part in this default
            // path.
            popupWindow.dismiss();
        }
    }
}
