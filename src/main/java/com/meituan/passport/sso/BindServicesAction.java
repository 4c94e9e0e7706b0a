/*
 * RxJava action that hands the intent list emitted upstream to SsoInfoCollector.bindServices.
 * queryAndBind subscribes it at the end of its chain, after empty lists have been filtered out.
 */
package com.meituan.passport.sso;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class BindServicesAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoInfoCollector manager;

    public BindServicesAction(SsoInfoCollector manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(SsoInfoCollector Manager) {
        // When PatchProxy reports support through changeQuickRedirect, the call goes to
        // accessDispatch and its result replaces the normal body. Most methods in these files open
        // with this same check.
        if(PatchProxy.isSupport(new Object[]{Manager},null,changeQuickRedirect,true,"63b14e6f90bb206e1aee18057a7d4d35",4611686018427387904L,new Class[]{SsoInfoCollector.class},rx.functions.Action1.class)){
            return (rx.functions.Action1)PatchProxy.accessDispatch(new Object[]{Manager},null,changeQuickRedirect,true,"63b14e6f90bb206e1aee18057a7d4d35",new Class[]{SsoInfoCollector.class},rx.functions.Action1.class);
        }
        return new BindServicesAction(Manager);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o},this,changeQuickRedirect,false,"9c1e002d1043c0cf81bc662c45a7f067",4611686018427387904L,new Class[]{Object.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "9c1e002d1043c0cf81bc662c45a7f067", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The unchecked cast assumes the upstream emits a List of intents, as
            // emitServiceIntents does. Any other element type fails here with a
            // ClassCastException.
            manager.bindServices((List<Intent>) o);
        }

    }
}
