/*
 * Routes item taps from a BankListAdapter list to the static MTCBanksFragment.onBankItemClick,
 * along with the fragment captured when the callback was built and the tapped BankItem. Both the
 * factory and the click method ask PatchProxy first. On a redirect they return or run the
 * dispatched call instead of their own body.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.adapter.BankListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MTCBanksCallback implements BankListAdapter.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every item click is reported against this same fragment instance;
     * a different fragment needs a new callback.
     */
    private final MTCBanksFragment fragment;

    public MTCBanksCallback(MTCBanksFragment fragment) {
        this.fragment = fragment;
    }

    public static BankListAdapter.OnItemClickListener create(MTCBanksFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "0ed17f7e0c2f47d1ed49c1b456a38b88" , 4611686018427387904L, new Class[]{MTCBanksFragment.class}, BankListAdapter.OnItemClickListener.class)) {
            return (BankListAdapter.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "0ed17f7e0c2f47d1ed49c1b456a38b88", new Class[]{MTCBanksFragment.class}, BankListAdapter.OnItemClickListener.class);
        }
        else {
            return new MTCBanksCallback(fragment);
        }

    }

    @Override
    public void onItemClick(BankListAdapter.BankItem item) {
    	if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4c544d0d3cc512a31e902dafc94ad833", 4611686018427387904L, new Class[]{BankListAdapter.BankItem.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4c544d0d3cc512a31e902dafc94ad833", new Class[]{BankListAdapter.BankItem.class}, Void.TYPE);
		} else {
		    MTCBanksFragment.onBankItemClick(fragment, item);
		}

    }



}
