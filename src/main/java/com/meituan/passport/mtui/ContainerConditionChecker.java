/*
 * Adapts a ContainerFragment to PassportActivity.BackInterceptor so the activity's back handling
 * can ask that fragment what to do. The create and intercept methods each first ask PatchProxy
 * whether a redirect is registered. If one is, the dispatched result is returned and the local
 * body is skipped.
 */
package com.meituan.passport.mtui;

import com.meituan.passport.PassportActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContainerConditionChecker implements PassportActivity.BackInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose back decision is requested. It is set once at construction and read only
     * by intercept.
     */
    private final ContainerFragment fragment;

    public ContainerConditionChecker(ContainerFragment fragment) {
        this.fragment = fragment;
    }

    public static PassportActivity.BackInterceptor create(ContainerFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "7cc0a94a05f9adf4f07f8ac6e7934d23", 4611686018427387904L, new Class[]{ContainerFragment.class}, PassportActivity.BackInterceptor.class) ? (PassportActivity.BackInterceptor) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "7cc0a94a05f9adf4f07f8ac6e7934d23", new Class[]{ContainerFragment.class}, PassportActivity.BackInterceptor.class) : new ContainerConditionChecker(fragment);
    }

    @Override
    public boolean intercept() {
        // Returns whatever the static ContainerFragment.interceptBack reports for the held
        // fragment. This adapter adds no logic of its own.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f78c91fde38e2491951abc9d8c2d603", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f78c91fde38e2491951abc9d8c2d603", new Class[0], Boolean.TYPE)).booleanValue() : ContainerFragment.interceptBack(this.fragment);
    }
}
