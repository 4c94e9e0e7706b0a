/*
 * Lets a FactorViewBuilder obtain FactorView instances from VerifyBankInfoFragment. Each
 * createView call passes the requested BankFactor and the captured fragment to the static
 * createFactorView and returns its result. The builder decides when and how often views are
 * requested; this class only forwards. Its factory and createView consult PatchProxy first and
 * return the dispatched value on a redirect.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.factor.FactorViewBuilder;
import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.widget.bankinfo.FactorView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoFactorProvider implements FactorViewBuilder.ViewCreator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;

    public VerifyBankInfoFactorProvider(VerifyBankInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static FactorViewBuilder.ViewCreator create(VerifyBankInfoFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "1f9f3b035845277b4b7c33f9b7301131" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class}, FactorViewBuilder.ViewCreator.class)) {
            return (FactorViewBuilder.ViewCreator) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "1f9f3b035845277b4b7c33f9b7301131", new Class[]{VerifyBankInfoFragment.class}, FactorViewBuilder.ViewCreator.class);
        }
        else {
            return new VerifyBankInfoFactorProvider(fragment);
        }

    }

    /**
     * Nothing is cached here, so repeated calls for the same factor each reach the fragment's
     * createFactorView again.
     */
    @Override
    public FactorView createView(BankFactor factor) {
    	if (PatchProxy.isSupport(new Object[]{factor}, this, changeQuickRedirect, false, "ebba84c6715fee8283e6224cb85c2205", 4611686018427387904L, new Class[]{BankFactor.class}, FactorView.class)) {
		    return (FactorView)PatchProxy.accessDispatch(new Object[]{factor}, this, changeQuickRedirect, false, "ebba84c6715fee8283e6224cb85c2205", new Class[]{BankFactor.class}, FactorView.class);
		} else {
		    return VerifyBankInfoFragment.createFactorView(fragment, factor);
		}

    }



}
