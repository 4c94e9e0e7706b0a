package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * This Runnable is bound to an SmsSendResultCallback instance rather than to SmsFragment, and forwards to
 * SmsSendResultCallback.dispatchFocusInput.
 */
public final class SmsFocusInputTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsSendResultCallback callback;

    public SmsFocusInputTask(SmsSendResultCallback owner) {
        this.callback = owner;
    }

    public static Runnable create(SmsSendResultCallback owner) {
        // If PatchProxy supports this factory, the patch's Runnable replaces the new task.
        return PatchProxy.isSupport(new Object[]{owner}, null, changeQuickRedirect, true, "7f743a4e3ed224e43426c26cb6f6fa64", 4611686018427387904L, new Class[]{SmsSendResultCallback.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{owner}, null, changeQuickRedirect, true, "7f743a4e3ed224e43426c26cb6f6fa64", new Class[]{SmsSendResultCallback.class}, Runnable.class) : new SmsFocusInputTask(owner);
    }

    @Override
    public void run() {
        // A supported patch takes over run completely; dispatchFocusInput is then not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9eb289d04ed68e9816b3de96f673150", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9eb289d04ed68e9816b3de96f673150", new Class[0], Void.TYPE);
        } else {
            SmsSendResultCallback.dispatchFocusInput(this.callback);
        }
    }
}
