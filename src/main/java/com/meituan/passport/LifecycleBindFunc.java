/*
 * Observable.Transformer that hands any stream it is applied to back to its activity, which
 * rebuilds it into a lifecycle-gated chain through the static bindLifecycle bridge. create makes a
 * new instance per call, and call does the work when the transformer is applied with compose.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Transformer returned by PassportBaseActivity.lifecycleTransformer(). It keeps the activity referenced for
 * as long as the transformer is held.
 */
public final class LifecycleBindFunc implements rx.Observable.Transformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity whose lifecycle events gate every stream passed to call.
     */
    private final PassportBaseActivity activity;

    public LifecycleBindFunc(final PassportBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a fresh transformer each time; no instance is cached.
     */
    public static rx.Observable.Transformer create(final PassportBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "bc93fd5f4c169cd78556d17d3b2c8348", 4611686018427387904L, new Class[]{PassportBaseActivity.class}, rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "bc93fd5f4c169cd78556d17d3b2c8348", new Class[]{PassportBaseActivity.class}, rx.Observable.Transformer.class);
        }

        return new LifecycleBindFunc(activity);
    }

    @Override
    public Object call(final Object source) {
        // If PatchProxy reports a replacement, its result is returned and bindLifecycle is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "b366634df5ac39f478ad85b25cfa4f9a", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "b366634df5ac39f478ad85b25cfa4f9a", new Class[]{Object.class}, Object.class);
        }

        // source must be an rx.Observable, else ClassCastException. The chain is assembled by the
        // activity's applyLifecycleBinding.
        return PassportBaseActivity.bindLifecycle(activity, (rx.Observable) source);
    }
}
