/*
 * Binds a list to BindPhoneActivity.isNotInCodesListPublic so it can be used as a one-argument
 * RxJava Func1 over PassportException values. Unlike the shared singletons, create returns a new
 * instance each time. Both create and call check PatchProxy for a redirect under their own key
 * before running their plain body.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Function that pairs each PassportException with the list given at creation and passes both to
 * BindPhoneActivity.isNotInCodesListPublic.
 */
public final class ListBindFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list are seen by
     * subsequent calls. A null list is accepted and forwarded as is.
     */
    private final List list;

    public ListBindFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 create(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "9df9560a9239a032d817005057d2cd17", 4611686018427387904L, new Class[]{List.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "9df9560a9239a032d817005057d2cd17", new Class[]{List.class}, rx.functions.Func1.class);
        }
        // Builds a new object on every call, so two lists never share one function.
        return new ListBindFunc(list);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The stored list goes first and the cast exception second. A non-PassportException
        // argument throws ClassCastException; null passes the cast unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a9389ceeac8de8b196aac04435fe04be", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a9389ceeac8de8b196aac04435fe04be", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isNotInCodesListPublic(this.list, (PassportException) obj);
    }
}
