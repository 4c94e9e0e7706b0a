/*
 * Two-argument function that holds a fixed account token. Given a fingerprint and a uuid, it
 * returns the observable from SsoInfoCollector.requestShareLogin. fetchByToken hands a new
 * instance to RxOperators.withSession.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareLoginFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoInfoCollector manager;
    /**
     * Token given to create; every call of this instance reuses it.
     */
    private final String token;

    public ShareLoginFunc(SsoInfoCollector manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    public static rx.functions.Func2 create(SsoInfoCollector Manager, String token) {
        if(PatchProxy.isSupport(new Object[]{Manager,token}, null,changeQuickRedirect,true,"c3fd04b0eb8b4d77c530f87be87b5835",4611686018427387904L,new Class[]{SsoInfoCollector.class,String.class},rx.functions.Func2.class)){
            return (rx.functions.Func2)PatchProxy.accessDispatch(new Object[]{Manager,token},null,changeQuickRedirect,true,"c3fd04b0eb8b4d77c530f87be87b5835",new Class[]{SsoInfoCollector.class,String.class},rx.functions.Func2.class);
        }
        return new ShareLoginFunc(Manager, token);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        if (PatchProxy.isSupport(new Object[]{fingerprint,uuid},this,changeQuickRedirect,false,"f2f1e1a5979abf524c2827ddf4f10a6c",4611686018427387904L,new Class[]{Object.class,Object.class},Object.class)){
            return (Object)PatchProxy.accessDispatch(new Object[]{fingerprint,uuid},this,changeQuickRedirect,false,"f2f1e1a5979abf524c2827ddf4f10a6c",new Class[]{Object.class,Object.class},Object.class);
        }
        // Both arguments are cast to String, so the caller must pass them in the order
        // fingerprint, then uuid. The value returned is the request Observable, not a login
        // result.
        return manager.requestShareLogin(token, (String) fingerprint, (String) uuid);
    }
}
