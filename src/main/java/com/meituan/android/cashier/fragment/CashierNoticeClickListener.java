/*
 * Builds a click listener that keeps a fragment, a raw HashMap and a HeadNotice from creation time
 * and, on each click, passes them with the clicked view to the static
 * MTCashierFragment.openNotice. Instances come from create or the constructor, and both onClick
 * and create defer to a patch when PatchProxy.isSupport claims them.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/*
Forwards clicks to MTCashierFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class CashierNoticeClickListener implements View.OnClickListener {

    private final MTCashierFragment fragment;
    /**
     * The constructor stores the caller's map reference, so any changes made to that map after
     * creation are what openNotice sees at click time.
     */
    private final HashMap map;
    private final HeadNotice notice;

    public CashierNoticeClickListener(MTCashierFragment fragment, HashMap map, HeadNotice notice) { this.fragment = fragment; this.map = map; this.notice = notice; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1d2627acfed8c52421cc222d2076ab91", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1d2627acfed8c52421cc222d2076ab91", new Class[]{View.class}, void.class);
        } else {
            MTCashierFragment.openNotice(fragment, map, notice, view);
        }
    }

    /**
     * Static factory that passes null as receiver and true as static flag, and returns the patch's
     * listener when a patch claims the call.
     */
    public static View.OnClickListener create(MTCashierFragment fragment, HashMap map, HeadNotice notice) {
        if (PatchProxy.isSupport(new Object[]{fragment, map, notice}, null, changeQuickRedirect, true, "266d06d4b53fa6e9929d812eb7d1a565", 4611686018427387904L, new Class[]{MTCashierFragment.class, HashMap.class, HeadNotice.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, map, notice}, null, changeQuickRedirect, true, "266d06d4b53fa6e9929d812eb7d1a565", new Class[]{MTCashierFragment.class, HashMap.class, HeadNotice.class}, View.OnClickListener.class);
        } else {
            return new CashierNoticeClickListener(fragment, map, notice);
        }
    }
}
