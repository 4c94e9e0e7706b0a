/*
 * View click listener that forwards each click, with the clicked View, to
 * SmsFragment.dispatchDismissTipDialog for the captured fragment. create builds it, and both
 * create and onClick defer to a PatchProxy patch when one supports the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class SmsFragmentViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor, so one listener always targets the same fragment.
     */
    private final SmsFragment fragment;

    public SmsFragmentViewClickListener(SmsFragment smsFragment) {
        this.fragment = smsFragment;
    }

    public static View.OnClickListener create(SmsFragment smsFragment) {
        return PatchProxy.isSupport(new Object[]{smsFragment}, null, changeQuickRedirect, true, "7c9b39fd5fc6b49b98f7d701b515f8a6", 4611686018427387904L, new Class[]{SmsFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{smsFragment}, null, changeQuickRedirect, true, "7c9b39fd5fc6b49b98f7d701b515f8a6", new Class[]{SmsFragment.class}, View.OnClickListener.class) : new SmsFragmentViewClickListener(smsFragment);
    }

    @Override
    public void onClick(View view) {
        // The clicked View goes into the argument array with View.class as its type, matching the
        // onClick signature a patch must accept.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "707d73ce2e71be2d6a650995f7dc8e1e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "707d73ce2e71be2d6a650995f7dc8e1e", new Class[]{View.class}, Void.TYPE);
        } else {
            SmsFragment.dispatchDismissTipDialog(this.fragment, view);
        }
    }
}
