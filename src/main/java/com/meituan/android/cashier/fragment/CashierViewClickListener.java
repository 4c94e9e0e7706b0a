/*
 * Builds a click listener that remembers one View at creation and, on each click, passes the
 * fragment, that remembered view and the clicked view to the static
 * MTCashierFragment.hideMoreView. Both onClick and create first let a claiming patch run through
 * PatchProxy.accessDispatch instead.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCashierFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class CashierViewClickListener implements View.OnClickListener {

    private final MTCashierFragment fragment;
    /**
     * Can differ from the view that receives the click, and hideMoreView gets both.
     */
    private final View view;

    public CashierViewClickListener(MTCashierFragment fragment, View view) { this.fragment = fragment; this.view = view; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b7dcefd083d51aae26baa400abae65ca", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b7dcefd083d51aae26baa400abae65ca", new Class[]{View.class}, void.class);
        } else {
            // The onClick parameter shadows the field, so this.view is the view captured by create
            // while view is the one clicked; dropping this. would pass the clicked view twice.
            MTCashierFragment.hideMoreView(fragment, this.view, view);
        }
    }

    public static View.OnClickListener create(MTCashierFragment fragment, View view) {
        if (PatchProxy.isSupport(new Object[]{fragment, view}, null, changeQuickRedirect, true, "32a7b9cc6813a18f2a5c37907a960f4f", 4611686018427387904L, new Class[]{MTCashierFragment.class, View.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, view}, null, changeQuickRedirect, true, "32a7b9cc6813a18f2a5c37907a960f4f", new Class[]{MTCashierFragment.class, View.class}, View.OnClickListener.class);
        } else {
            return new CashierViewClickListener(fragment, view);
        }
    }
}
