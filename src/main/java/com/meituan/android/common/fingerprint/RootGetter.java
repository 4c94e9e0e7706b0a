package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RootGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static RootGetter instance;

    static {
        // If a redirect is reported while the class is being set up, instance is never assigned
        // and stays null. lambdaFactory$ then returns null unless it is redirected too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "07b22d2eb8fc3686a2515b7f1afa51ab", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "07b22d2eb8fc3686a2515b7f1afa51ab", new Class[0], Void.TYPE);
        } else {
            instance = new RootGetter();
        }
    }

    /**
     * Hands every caller the one shared instance, since the getter holds no state.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "37c56f1cc8002f1d89b46bd746f7be54", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "37c56f1cc8002f1d89b46bd746f7be54", new Class[0], InfoGetter.class) : instance;
    }

  public RootGetter() {}

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf", new Class[0], Object.class);
        }
        // Boxes the int from root() because get() must return an Object.
        return Integer.valueOf(FingerprintManager.root());
  }
}
