/*
 * Wraps AccountManager.consumeString as an RxJava Action1 tied to a single AccountManager, so each
 * String delivered to it is passed, together with that manager, to consumeString. It differs from
 * PresenterStringAction only in the static method it reaches.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PresenterStringConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountManager presenter;

    public PresenterStringConsumer(AccountManager presenter) {
        this.presenter = presenter;
    }

    /**
     * Each unpatched call allocates a new consumer around the given manager.
     */
    public static Action1 create(AccountManager presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "39d187afd8fe445933750f68a650d13c", 4611686018427387904L, new Class[]{AccountManager.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "39d187afd8fe445933750f68a650d13c", new Class[]{AccountManager.class}, Action1.class) : new PresenterStringConsumer(presenter);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e013b8de47679d76789ed2db24871f29", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e013b8de47679d76789ed2db24871f29", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A null String reaches consumeString unchanged; a non-String argument throws
        // ClassCastException at the cast.
        AccountManager.consumeString(this.presenter, (String) obj);
    }
}
