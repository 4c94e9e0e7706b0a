package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps a FingerprintInfoProvider so FingerprintManager's static handler can read it later through
 * get().
 */
public final class ChannelGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "0eddc4e2943fbf8936ebe3e87583f693", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "0eddc4e2943fbf8936ebe3e87583f693", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new ChannelGetter(fingerprintInfoProvider);
    }

    /**
     * Each call returns a new wrapper bound to the given provider, unless PatchProxy dispatches
     * instead. A null provider is stored as is.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "aa53d357b24121548c48655a5665d939", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "aa53d357b24121548c48655a5665d939", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new ChannelGetter(fingerprintInfoProvider);
    }
    private final FingerprintInfoProvider provider;

  public ChannelGetter(FingerprintInfoProvider provider) {
    this.provider = provider;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "871c67e3aba7ffa66f8ddeab2e9f1087", new Class[0], Object.class);
        }
        // This is a static call: the provider goes in as an argument, so the wrapper holds no
        // FingerprintManager instance.
        return FingerprintManager.channel(provider);
  }
}
