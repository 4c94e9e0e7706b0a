package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * This Runnable is bound to an SmsFragment$3 instance rather than to SmsFragment, and forwards to
 * SmsFragment$3.dispatchFocusInput.
 */
public final class SmsFragment3Task implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final SmsFragment$3 fragment;

    public SmsFragment3Task(SmsFragment$3 owner) {
        this.fragment = owner;
    }

    public static Runnable create(SmsFragment$3 owner) {
        // If PatchProxy supports this factory, the patch's Runnable replaces the new task.
        return PatchProxy.isSupport(new Object[]{owner}, null, redirect, true, "7f743a4e3ed224e43426c26cb6f6fa64", 4611686018427387904L, new Class[]{SmsFragment$3.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{owner}, null, redirect, true, "7f743a4e3ed224e43426c26cb6f6fa64", new Class[]{SmsFragment$3.class}, Runnable.class) : new SmsFragment3Task(owner);
    }

    @Override
    public void run() {
        // A supported patch takes over run completely; dispatchFocusInput is then not called.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e9eb289d04ed68e9816b3de96f673150", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e9eb289d04ed68e9816b3de96f673150", new Class[0], Void.TYPE);
        } else {
            SmsFragment$3.dispatchFocusInput(this.fragment);
        }
    }
}
