package com.meituan.android.payaccount.paymanager.fragment;

import android.view.View;

import com.meituan.android.pay.widget.PayWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that hands the fragment and widget captured at creation to
 * SetNoPassPayFragment.requestBindCardUrl, together with the clicked view. It keeps no other
 * state.
 */
public final class SetNoPassPayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SetNoPassPayFragment fragment;
    private final PayWidget target;

    public static View.OnClickListener create(SetNoPassPayFragment fragment, PayWidget target) {
        // When changeQuickRedirect holds a patch for this method, the patch's listener is returned and
        // no new instance is built.
        if (PatchProxy.isSupport(new Object[]{fragment, target}, null, changeQuickRedirect, true, "740939f444babc922a7ca56c185e9025", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class, PayWidget.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, target}, null, changeQuickRedirect, true, "740939f444babc922a7ca56c185e9025", new Class[]{SetNoPassPayFragment.class, PayWidget.class}, View.OnClickListener.class);
        }
        return new SetNoPassPayClickListener(fragment, target);
    }

    public SetNoPassPayClickListener(SetNoPassPayFragment fragment, PayWidget target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // A registered patch replaces the whole click handling. The return keeps the normal path
        // from also running.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "81336aa73765ad054f0c54dab3c23dac", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "81336aa73765ad054f0c54dab3c23dac", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.fragment.requestBindCardUrl(this.target, view);
    }
}
