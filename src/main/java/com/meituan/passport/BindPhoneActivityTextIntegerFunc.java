package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Captures the activity, an EditText and an Integer, and joins two incoming Strings with them
 * through BindPhoneActivity.bindMobileLogin.
 */
public final class BindPhoneActivityTextIntegerFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;
    private final EditText editText;
    private final Integer count;

    /**
     * num is stored as given and may be null; it is never unboxed here.
     */
    public BindPhoneActivityTextIntegerFunc(BindPhoneActivity activity, EditText editText, Integer num) {
        this.activity = activity;
        this.editText = editText;
        this.count = num;
    }

    public static Func2 create(BindPhoneActivity activity, EditText editText, Integer num) {
        return PatchProxy.isSupport(new Object[]{activity, editText, num}, null, changeQuickRedirect, true,
                "90207445cf2268e84a119e85d425270b", 4611686018427387904L,
                new Class[]{BindPhoneActivity.class, EditText.class, Integer.class}, Func2.class)
                ? (Func2) PatchProxy.accessDispatch(new Object[]{activity, editText, num}, null, changeQuickRedirect, true,
                "90207445cf2268e84a119e85d425270b", new Class[]{BindPhoneActivity.class, EditText.class, Integer.class},
                Func2.class) : new BindPhoneActivityTextIntegerFunc(activity, editText, num);
    }

    /**
     * fingerprint and uuid are passed in that order after the captured fields. Both are cast to String, so
     * null passes but any other type throws ClassCastException. The result is returned as is.
     */
    @Override
    public Object call(Object fingerprint, Object uuid) {
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "5dc0378bc26f20e9a35d27339550b964", 4611686018427387904L, new Class[]{Object.class, Object.class},
                Object.class)
                ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false,
                "5dc0378bc26f20e9a35d27339550b964", new Class[]{Object.class, Object.class}, Object.class)
                : BindPhoneActivity.bindMobileLogin(activity, editText, count, (String) fingerprint, (String) uuid);
    }
}
