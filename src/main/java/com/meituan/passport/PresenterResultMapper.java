/*
 * Binds an AccountManager into an RxJava Func1 so that each ResultCallback flowing through a map
 * step is passed, with that manager, to AccountManager.mapResult, whose return value becomes the
 * mapped item.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PresenterResultMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and shared by every call on this instance.
     */
    private final AccountManager presenter;

    public PresenterResultMapper(AccountManager presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(AccountManager presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "3824eb7bd4ef36a37f66378844f43481", 4611686018427387904L, new Class[]{AccountManager.class}, Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "3824eb7bd4ef36a37f66378844f43481", new Class[]{AccountManager.class}, Func1.class) : new PresenterResultMapper(presenter);
    }

    @Override
    public Object call(Object obj) {
        // Inputs that are not AccountManager.ResultCallback throw ClassCastException at the cast;
        // the patch branch, when active, skips the cast entirely.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a9668013c7e55b9b5bc7d9db00f23e99", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a9668013c7e55b9b5bc7d9db00f23e99", new Class[]{Object.class}, Object.class) : AccountManager.mapResult(this.presenter, (AccountManager.ResultCallback) obj);
    }
}
