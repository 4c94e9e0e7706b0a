/*
 * Implements the Validator check by deferring to YodaManager.YodaAction.check with the action
 * given at construction. It passes the exception and the canValidate flag through and returns
 * check's answer unchanged. The boolean it returns decides the validation outcome for whoever
 * calls validate, and the class adds no logic of its own.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaVerifyCallback implements Validator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaManager.YodaAction presenter;

    public YodaVerifyCallback(YodaManager.YodaAction yodaAction) {
        this.presenter = yodaAction;
    }

    public static Validator create(YodaManager.YodaAction yodaAction) {
        Object[] objArr = {yodaAction};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "67256f8e9a7e4a7dafa5506c7eb8ebe1", 4611686018427387904L, new Class[]{YodaManager.YodaAction.class}, Validator.class) ? (Validator) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "67256f8e9a7e4a7dafa5506c7eb8ebe1", new Class[]{YodaManager.YodaAction.class}, Validator.class) : new YodaVerifyCallback(yodaAction);
    }

    @Override // com.meituan.passport.proxy.Validator
    public boolean validate(PassportException passportException, boolean canValidate) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because PatchProxy takes its
        // arguments as an Object array.
        Object[] objArr = {passportException, new Byte(canValidate ? (byte) 1 : 0)};
        // On the dispatched path the Object result is cast to Boolean and unboxed; on the local
        // path check's boolean is returned directly.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2a5775114c4d690c6c514b6ef60ed19", 4611686018427387904L, new Class[]{PassportException.class, boolean.class}, boolean.class) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d2a5775114c4d690c6c514b6ef60ed19", new Class[]{PassportException.class, boolean.class}, boolean.class)).booleanValue() : YodaManager.YodaAction.check(this.presenter, passportException, canValidate);
    }
}
