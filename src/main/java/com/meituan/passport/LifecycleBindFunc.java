package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Transformer returned by PassportBaseActivity.lifecycle(). It keeps the activity referenced for
 * as long as the transformer is held.
 */
public final class LifecycleBindFunc implements rx.d_2.c_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PassportBaseActivity activity;

    public LifecycleBindFunc(final PassportBaseActivity activity) {
        this.activity = activity;
    }

    public static rx.d_2.c_2 create(final PassportBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "bc93fd5f4c169cd78556d17d3b2c8348", 4611686018427387904L, new Class[]{PassportBaseActivity.class}, rx.d_2.c_2.class)) {
            return (rx.d_2.c_2) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "bc93fd5f4c169cd78556d17d3b2c8348", new Class[]{PassportBaseActivity.class}, rx.d_2.c_2.class);
        }

        return new LifecycleBindFunc(activity);
    }

    @Override
    public Object call(final Object source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "b366634df5ac39f478ad85b25cfa4f9a", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "b366634df5ac39f478ad85b25cfa4f9a", new Class[]{Object.class}, Object.class);
        }

        // source must be an rx.d_2, else ClassCastException. The chain is assembled by the
        // activity's applyLifecycleBinding.
        return PassportBaseActivity.bindLifecycle(activity, (rx.d_2) source);
    }
}
