package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareLoginFunc implements rx.c.f {
    public static ChangeQuickRedirect quickRedirect;
    private final SsoInfoCollector manager;
    private final String token;

    public ShareLoginFunc(SsoInfoCollector manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    public static rx.c.f create(SsoInfoCollector Manager, String token) {
        if(PatchProxy.isSupport(new Object[]{Manager,token}, null,quickRedirect,true,"c3fd04b0eb8b4d77c530f87be87b5835",4611686018427387904L,new Class[]{SsoInfoCollector.class,String.class},rx.c.f.class)){
            return (rx.c.f)PatchProxy.accessDispatch(new Object[]{Manager,token},null,quickRedirect,true,"c3fd04b0eb8b4d77c530f87be87b5835",new Class[]{SsoInfoCollector.class,String.class},rx.c.f.class);
        }
        return new ShareLoginFunc(Manager, token);
    }

    @Override
    public Object a(Object shark, Object uuid) {
        if (PatchProxy.isSupport(new Object[]{shark,uuid},this,quickRedirect,false,"f2f1e1a5979abf524c2827ddf4f10a6c",4611686018427387904L,new Class[]{Object.class,Object.class},Object.class)){
            return (Object)PatchProxy.accessDispatch(new Object[]{shark,uuid},this,quickRedirect,false,"f2f1e1a5979abf524c2827ddf4f10a6c",new Class[]{Object.class,Object.class},Object.class);
        }
        return manager.requestShareLogin(token, (String) shark, (String) uuid);
    }
}
