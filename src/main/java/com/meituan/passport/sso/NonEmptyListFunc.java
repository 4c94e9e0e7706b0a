/*
 * Shared, stateless predicate for an RxJava filter. It passes an emitted intent list only when
 * SsoInfoCollector.isNotEmpty reports at least one intent, so no binding starts when nothing
 * resolved.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NonEmptyListFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // The static initializer runs the same PatchProxy check. When the check is dispatched,
        // instance is set to null instead of being built, and getInstance returns that field.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e6d4c8c2dbdbca8a829ef792b749ee9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e6d4c8c2dbdbca8a829ef792b749ee9b", new Class[0], Void.TYPE);
            instance = null;
        } else {
            // One instance serves every caller because call keeps no state.
            instance = new NonEmptyListFunc();
        }
    }

    private static final NonEmptyListFunc instance;

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9732d325379ae859f4e5ed0b5913a02e", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1)PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,"9732d325379ae859f4e5ed0b5913a02e",new Class[0],rx.functions.Func1.class);}
        return instance;
    }

    @Override
    public Object call(Object sema) {
        if (PatchProxy.isSupport(new Object[]{sema},this,changeQuickRedirect,false,"2cf93b10c24008fb4594439a81ff0266",4611686018427387904L,new Class[]{Object.class},Object.class)){
            return (Object)PatchProxy.accessDispatch(new Object[]{sema},this,changeQuickRedirect,false,"2cf93b10c24008fb4594439a81ff0266",new Class[]{Object.class},Object.class);}
        // Returns a Boolean, which filter uses to keep or drop the list. The argument must be a
        // List, or the cast throws.
        return SsoInfoCollector.isNotEmpty((List) sema);
    }
}
