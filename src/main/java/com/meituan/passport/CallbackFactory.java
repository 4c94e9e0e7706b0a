package com.meituan.passport;

/**
 * Back interceptor bound to one BaseFragment: it takes the back press while the fragment is
 * ready (BaseFragment.checkReady).
 */
public final class CallbackFactory implements PassportActivity.BackInterceptor {
    private final BaseFragment fragment;

    public CallbackFactory(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static PassportActivity.BackInterceptor create(BaseFragment fragment) {
        return new CallbackFactory(fragment);
    }

    @Override
    public boolean intercept() {
        return BaseFragment.checkReady(fragment);
    }
}
