/*
 * Acts as an Rx Func1 for error values, where each call's result is whatever the backup request
 * returns for the captured uuid and the cast error. create and call both check
 * PatchProxy.isSupport first and, on a match, return PatchProxy.accessDispatch's result instead of
 * building or forwarding.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one fixed captcha uuid to every Throwable it receives and passes both to
 * CaptchaDialogFragment.requestBackupCaptcha.
 */
public final class CaptchaErrorAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Set once in the constructor and reused by every call, so a different uuid needs a new
     * instance from create.
     */
    private final String uuid;

    public CaptchaErrorAction(String uuid) {
        this.uuid = uuid;
    }

    public static rx.functions.Func1 create(String uuid) {
        return (PatchProxy.isSupport(new Object[]{uuid}, null, changeQuickRedirect, true, "25ec614c1cee3db1463819a881ba6c17", 4611686018427387904L, new Class[]{String.class}, rx.functions.Func1.class)) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{uuid}, null, changeQuickRedirect, true, "25ec614c1cee3db1463819a881ba6c17", new Class[]{String.class}, rx.functions.Func1.class) : new CaptchaErrorAction(uuid);
    }

    @Override
    public Object call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c13a4e8d3283e0196d45c9491af6e158", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c13a4e8d3283e0196d45c9491af6e158", new Class[]{Object.class}, Object.class);
        }
        // A null error passes the cast unchanged, while any non-Throwable value throws
        // ClassCastException before the request is made.
        return CaptchaDialogFragment.requestBackupCaptcha(this.uuid, (Throwable) error);
    }
}
