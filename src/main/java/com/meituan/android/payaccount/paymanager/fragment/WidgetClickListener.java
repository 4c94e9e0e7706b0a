/*
 * Builds View click listeners bound to one SetNoPassPayFragment and one PayWidget. The static
 * create factory and onClick both check PatchProxy.isSupport first. When it accepts,
 * accessDispatch returns the listener or handles the click. Otherwise create makes a new instance,
 * and onClick calls the fragment with the widget first and the view second.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.android.pay.widget.PayWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one fragment and one PayWidget; on a click it forwards both, with the
 * view, to SetNoPassPayFragment.onBindCardGuideDismiss.
 */
public final class WidgetClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SetNoPassPayFragment fragment;
    /**
     * Captured next to the fragment and fixed for the listener's lifetime; this reference keeps
     * the widget reachable while the listener is attached.
     */
    private final PayWidget widget;

    public WidgetClickListener(SetNoPassPayFragment setNoPassPayFragment, PayWidget payWidget) {
        this.fragment = setNoPassPayFragment;
        this.widget = payWidget;
    }

    public static View.OnClickListener create(SetNoPassPayFragment setNoPassPayFragment, PayWidget payWidget) {
        // Both arguments go into the PatchProxy argument array in constructor order, with matching
        // Class entries, so a dispatched factory receives the fragment first and the widget
        // second; without dispatch each call builds a new listener.
        return PatchProxy.isSupport(new Object[]{setNoPassPayFragment, payWidget}, null, changeQuickRedirect, true, "40bebe2f40475bf96332b0480e956e93", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class, PayWidget.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{setNoPassPayFragment, payWidget}, null, changeQuickRedirect, true, "40bebe2f40475bf96332b0480e956e93", new Class[]{SetNoPassPayFragment.class, PayWidget.class}, View.OnClickListener.class) : new WidgetClickListener(setNoPassPayFragment, payWidget);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7debe452434764835d13acd06883b8b1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7debe452434764835d13acd06883b8b1", new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.onBindCardGuideDismiss(this.widget, view);
        }
    }
}
