/*
 * Passes each result it receives through ResultCallback to YodaManager.YodaVerifier.handleToken,
 * along with the verifier given at construction. Unlike YodaResultCallback, it is bound to a
 * YodaVerifier, so results reach the verifier's handleToken rather than an action's handleResult.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaTokenResultSubscriber implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance state; every result this callback gets is handled on behalf of this one
     * verifier.
     */
    private final YodaManager.YodaVerifier presenter;

    public YodaTokenResultSubscriber(YodaManager.YodaVerifier yodaVerifier) {
        this.presenter = yodaVerifier;
    }

    public static ResultCallback create(YodaManager.YodaVerifier yodaVerifier) {
        Object[] objArr = {yodaVerifier};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "546e10d1548ccb503054ca0a013a3dec", 4611686018427387904L, new Class[]{YodaManager.YodaVerifier.class}, ResultCallback.class) ? (ResultCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "546e10d1548ccb503054ca0a013a3dec", new Class[]{YodaManager.YodaVerifier.class}, ResultCallback.class) : new YodaTokenResultSubscriber(yodaVerifier);
    }

    @Override // com.meituan.passport.proxy.ResultCallback
    public void onResult(Object obj) {
        Object[] objArr = {obj};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c61d64f1b82007e020e7b6a059e5770", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c61d64f1b82007e020e7b6a059e5770", new Class[]{Object.class}, void.class);
        } else {
            // The argument is cast to BaseResult first, so a value of another type throws
            // ClassCastException here and handleToken never sees it.
            YodaManager.YodaVerifier.handleToken(this.presenter, (BaseResult) obj);
        }
    }
}
