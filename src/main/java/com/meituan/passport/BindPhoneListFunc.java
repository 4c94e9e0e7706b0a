/*
 * Binds a List to an RxJava Func1 that answers, for each PassportException, with what
 * BindPhoneActivity.isNotInCodesPublic returns for that list and error. It fits where a stream
 * needs a per-error test against a fixed set of values chosen when the function is made.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class BindPhoneListFunc implements Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by reference with no copy, so changes the owner makes to the list later are seen by
     * each call.
     */
    private final List list;

    public BindPhoneListFunc(List list) {
        this.list = list;
    }

    public static Func1 of(List list) {
        // A PatchProxy replacement, if supported, supplies the function instead of the constructor
        // below.
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "fd0aa8cd13653c77c631ebf49236f4ea", 4611686018427387904L, new Class[]{List.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "fd0aa8cd13653c77c631ebf49236f4ea", new Class[]{List.class}, Func1.class);
        }
        return new BindPhoneListFunc(list);
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b2efa8065a199c4ff0e227409383f68b", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b2efa8065a199c4ff0e227409383f68b", new Class[]{Object.class}, Object.class);
        }
        // Inputs other than PassportException or null fail at the cast before the helper runs.
        return BindPhoneActivity.isNotInCodesPublic(list, (PassportException) o);
    }
}
