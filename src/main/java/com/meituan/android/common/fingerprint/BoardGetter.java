package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless getter that captures nothing and forwards get to the static
 * FingerprintManager.board.
 */
public final class BoardGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BoardGetter instance;

    static {
        // The single shared instance is built once at class initialization, unless a patch takes
        // over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3ea8153c5df5991efdaba8c560e91d88", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3ea8153c5df5991efdaba8c560e91d88", new Class[0], Void.TYPE);
        } else {
            instance = new BoardGetter();
        }
    }

    /**
     * Hands out the shared instance rather than a new one on each call.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e996b06b9232c25c44aff5bce4fde1dc", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e996b06b9232c25c44aff5bce4fde1dc", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38d597b1200292fa57d9060a7cc8b867", new Class[0], Object.class) : FingerprintManager.board();
    }
}
