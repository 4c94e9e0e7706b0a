/*
 * Holds, in a static field, the provider that supplies the RawCall.Factory used for requests.
 * getFactory returns that provider as stored, which may be null, so callers such as
 * SharkJsRequest.isNvAvailable check both the provider and its factory for null.
 */
package com.dianping.titans.shark;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class SharkHolder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static RawCallFactoryProvider factory;

  public interface RawCallFactoryProvider {
    RawCall.Factory getRawCallFactory();
  }

  /**
   * When PatchProxy reports support for this method the result comes from accessDispatch;
   * otherwise the stored provider is returned unchanged.
   */
  public static RawCallFactoryProvider getFactory() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a94a48bea1486eb17d4f70b6c995eac6", 4611686018427387904L, new Class[0], RawCallFactoryProvider.class)) {
      return (RawCallFactoryProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a94a48bea1486eb17d4f70b6c995eac6", new Class[0], RawCallFactoryProvider.class);
    }
    return factory;
  }
}
