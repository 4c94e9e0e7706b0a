/*
 * Binds a VerifyPasswordFragment, a raw HashMap and an Agreement into a click listener. create
 * constructs it, and onClick passes the three captured values plus the clicked view to
 * VerifyPasswordFragment.onAgreementClick in that argument order. Each method is guarded by
 * PatchProxy, which may take over the call through accessDispatch and skip the body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class PasswordAgreementClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPasswordFragment fragment;
    /**
     * Raw, untyped HashMap stored by reference in the constructor. The listener neither reads nor
     * changes it, so onAgreementClick receives whatever the map holds at click time, not its
     * contents at construction.
     */
    private final HashMap map;
    private final Agreement agreement;

    public PasswordAgreementClickListener(final VerifyPasswordFragment fragment, final HashMap map, final Agreement agreement) {
        this.fragment = fragment;
        this.map = map;
        this.agreement = agreement;
    }

    public static View.OnClickListener create(final VerifyPasswordFragment fragment, final HashMap map, final Agreement agreement) {
        if (PatchProxy.isSupport(new Object[]{fragment, map, agreement}, null, changeQuickRedirect, true, "da0dc957712b840f35c78809610e843b", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class, HashMap.class, Agreement.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, map, agreement}, null, changeQuickRedirect, true, "da0dc957712b840f35c78809610e843b", new Class[]{VerifyPasswordFragment.class, HashMap.class, Agreement.class}, View.OnClickListener.class);
        }
        return new PasswordAgreementClickListener(fragment, map, agreement);
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a3939404912d54198e4bff64bf3b2f4e", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            // A dispatched click returns right after accessDispatch, so onAgreementClick is not
            // called for that click.
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a3939404912d54198e4bff64bf3b2f4e", new Class[]{View.class}, void.class);
            return;
        }
        VerifyPasswordFragment.onAgreementClick(this.fragment, this.map, this.agreement, view);
    }
}
