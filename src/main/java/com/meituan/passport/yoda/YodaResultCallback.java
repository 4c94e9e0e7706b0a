/*
 * Receives results through the ResultCallback interface and forwards each one, cast to BaseResult,
 * to YodaManager.YodaAction.handleResult together with the action supplied at construction. Each
 * call to create() yields a new callback, so one callback belongs to one action.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the first argument to handleResult for every result, and never replaced after
     * construction.
     */
    private final YodaManager.YodaAction presenter;

    public YodaResultCallback(YodaManager.YodaAction yodaAction) {
        this.presenter = yodaAction;
    }

    public static ResultCallback create(YodaManager.YodaAction yodaAction) {
        Object[] objArr = {yodaAction};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "94b519fe833674bbde553902d7fee0c4", 4611686018427387904L, new Class[]{YodaManager.YodaAction.class}, ResultCallback.class) ? (ResultCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "94b519fe833674bbde553902d7fee0c4", new Class[]{YodaManager.YodaAction.class}, ResultCallback.class) : new YodaResultCallback(yodaAction);
    }

    @Override // com.meituan.passport.proxy.ResultCallback
    public void onResult(Object obj) {
        Object[] objArr = {obj};
        // When PatchProxy reports a replacement, only accessDispatch runs and the handleResult
        // call below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00dd32b8a634ac4730aa34efd2541ed7", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00dd32b8a634ac4730aa34efd2541ed7", new Class[]{Object.class}, void.class);
        } else {
            // The cast accepts BaseResult and its subclasses; any other type throws
            // ClassCastException, while null reaches handleResult unchanged.
            YodaManager.YodaAction.handleResult(this.presenter, (BaseResult) obj);
        }
    }
}
