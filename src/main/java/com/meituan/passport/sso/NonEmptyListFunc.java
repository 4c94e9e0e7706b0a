package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NonEmptyListFunc implements rx.c.e_2 {
    public static ChangeQuickRedirect quickRedirect;
    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e6d4c8c2dbdbca8a829ef792b749ee9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e6d4c8c2dbdbca8a829ef792b749ee9b", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new NonEmptyListFunc();
        }
    }

    private static final NonEmptyListFunc instance;

    public static rx.c.e_2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "9732d325379ae859f4e5ed0b5913a02e", 4611686018427387904L, new Class[0], rx.c.e_2.class)) {
            return (rx.c.e_2)PatchProxy.accessDispatch(new Object[0],null,quickRedirect,true,"9732d325379ae859f4e5ed0b5913a02e",new Class[0],rx.c.e_2.class);}
        return instance;
    }

    @Override
    public Object call(Object sema) {
        if (PatchProxy.isSupport(new Object[]{sema},this,quickRedirect,false,"2cf93b10c24008fb4594439a81ff0266",4611686018427387904L,new Class[]{Object.class},Object.class)){
            return (Object)PatchProxy.accessDispatch(new Object[]{sema},this,quickRedirect,false,"2cf93b10c24008fb4594439a81ff0266",new Class[]{Object.class},Object.class);}
        return SsoInfoCollector.isNotEmpty((List) sema);
    }
}
