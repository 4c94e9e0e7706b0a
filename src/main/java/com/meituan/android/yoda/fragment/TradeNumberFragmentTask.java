/*
 * Runnable that calls TradeNumberFragment.requestEditFocus for the fragment captured by create, so
 * the focus request can be posted and run later. create and run each try PatchProxy first and use
 * the local code only when no patch supports the call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class TradeNumberFragmentTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TradeNumberFragment fragment;

    public TradeNumberFragmentTask(TradeNumberFragment tradeNumberFragment) {
        this.fragment = tradeNumberFragment;
    }

    public static Runnable create(TradeNumberFragment tradeNumberFragment) {
        // With no supported patch, a new TradeNumberFragmentTask wraps the fragment; otherwise the
        // patch's Runnable is returned and cast, so callers should rely only on the Runnable type.
        return PatchProxy.isSupport(new Object[]{tradeNumberFragment}, null, changeQuickRedirect, true, "0cf57e32ae722d908bd6f4efdeb38399", 4611686018427387904L, new Class[]{TradeNumberFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{tradeNumberFragment}, null, changeQuickRedirect, true, "0cf57e32ae722d908bd6f4efdeb38399", new Class[]{TradeNumberFragment.class}, Runnable.class) : new TradeNumberFragmentTask(tradeNumberFragment);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7e6fa540307e43c6b7410a7f347c11a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7e6fa540307e43c6b7410a7f347c11a", new Class[0], Void.TYPE);
        } else {
            TradeNumberFragment.requestEditFocus(this.fragment);
        }
    }
}
