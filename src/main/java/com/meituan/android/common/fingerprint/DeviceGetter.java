package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static DeviceGetter instance;

    static {
        // When a redirect is reported during class setup, the assignment below is skipped, and
        // lambdaFactory$ hands out null unless it is redirected too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc1e61ceb6d86d5d8b6a4f97d378f1e7", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc1e61ceb6d86d5d8b6a4f97d378f1e7", new Class[0], Void.TYPE);
        } else {
            instance = new DeviceGetter();
        }
    }

    /**
     * Returns the same shared instance every time, since no state is captured.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e892ea3a4b017ea22d8bdf22bb25123e", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e892ea3a4b017ea22d8bdf22bb25123e", new Class[0], InfoGetter.class) : instance;
    }

  public DeviceGetter() {}

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", new Class[0], Object.class);
        }
        // Reads nothing from this object, only from the static FingerprintManager method.
        return FingerprintManager.device();
  }
}
