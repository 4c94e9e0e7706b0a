package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * initViews installs this background tap handler, and it dismisses the dialog at once without the
 * hide animation. It stays in place until ShowAnimationListener replaces it.
 */
public final class BarcodeDismissClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BarcodeDialog dialog;

    public BarcodeDismissClickListener(BarcodeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This static factory passes PatchProxy a null receiver, since no instance exists yet.
     */
    public static View.OnClickListener create(BarcodeDialog dialog) {
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "2bcee2f52c2eb99c201bda3695518335", 4611686018427387904L, new Class[]{BarcodeDialog.class}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "2bcee2f52c2eb99c201bda3695518335", new Class[]{BarcodeDialog.class}, View.OnClickListener.class) : new BarcodeDismissClickListener(dialog));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "18bae3c47e1682adb17e69c15971fb96", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "18bae3c47e1682adb17e69c15971fb96", new Class[]{View.class}, Void.TYPE);
        } else {
            BarcodeDialog.handleBgClick(dialog, view);
        }
    }
}
