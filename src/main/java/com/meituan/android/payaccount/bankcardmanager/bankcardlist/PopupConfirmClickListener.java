/*
 * Produces an OnClickListener whose default action is to dismiss the PopupWindow passed at
 * creation. The create factory checks PatchProxy first and builds a new instance only when no
 * patch applies. The onClick method does the same check before dismissing. Apart from its
 * PatchProxy strings, the code matches the other Popup*ClickListener classes shown.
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
public final class PopupConfirmClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not null-checked at construction, so a null window fails only on the first click that is not
     * patched.
     */
    private final PopupWindow popupWindow;

    public PopupConfirmClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(PopupWindow popupWindow) {
        // Static factory, so PatchProxy receives no target object and the static flag is true.
        if (PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                "34369da12e58e53dc6a9d7165f33b9ae", 4611686018427387904L,
                new Class[]{PopupWindow.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true,
                    "34369da12e58e53dc6a9d7165f33b9ae", new Class[]{PopupWindow.class}, View.OnClickListener.class);
        }
        return new PopupConfirmClickListener(popupWindow);
    }

    @Override
    public void onClick(View view) {
        // When the patch hook handles the click, the window is not dismissed.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "fe638bfd619de6b8fa8a9ffb09879272", 4611686018427387904L, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "fe638bfd619de6b8fa8a9ffb09879272", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is unused on this path; dismissal always targets the stored window.
            popupWindow.dismiss();
        }
    }
}
