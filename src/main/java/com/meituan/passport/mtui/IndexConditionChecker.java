/*
 * Lets an IndexFragment decide on PassportActivity back presses by implementing BackInterceptor
 * and forwarding to the static IndexFragment.autoLoginOf. The create and intercept methods each
 * check PatchProxy first and return its dispatched result when a redirect is present. Otherwise
 * create wraps the fragment in a new instance.
 */
package com.meituan.passport.mtui;

import com.meituan.passport.PassportActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexConditionChecker implements PassportActivity.BackInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IndexFragment fragment;

    public IndexConditionChecker(IndexFragment fragment) {
        this.fragment = fragment;
    }

    public static PassportActivity.BackInterceptor create(IndexFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "753d370fd98cfd17b30293fba504a905", 4611686018427387904L, new Class[]{IndexFragment.class}, PassportActivity.BackInterceptor.class) ? (PassportActivity.BackInterceptor) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "753d370fd98cfd17b30293fba504a905", new Class[]{IndexFragment.class}, PassportActivity.BackInterceptor.class) : new IndexConditionChecker(fragment);
    }

    @Override
    public boolean intercept() {
        // The back decision is whatever autoLoginOf returns for the held fragment. This adapter
        // neither inspects nor changes that value.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49866bccee976a640ce7fb457ba0fd86", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49866bccee976a640ce7fb457ba0fd86", new Class[0], Boolean.TYPE)).booleanValue() : IndexFragment.autoLoginOf(this.fragment);
    }
}
