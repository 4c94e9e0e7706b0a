/*
 * Forwards a result to an ABTestLoginPresenter through the ResultCallback interface. The
 * constructor, or create, binds one presenter. onResult casts whatever it receives to YodaResult
 * and passes it, with that presenter, to ABTestLoginPresenter.handleYodaResult.
 */
package com.meituan.passport.action;

import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaResultCallback
  implements ResultCallback
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The presenter that every onResult is delivered to, held for the life of this callback.
   */
  private final ABTestLoginPresenter target;

  public YodaResultCallback(ABTestLoginPresenter paramABTestLoginPresenter)
  {
    this.target = paramABTestLoginPresenter;
  }

  public static ResultCallback create(ABTestLoginPresenter paramABTestLoginPresenter)
  {
    if (PatchProxy.isSupport(new Object[] { paramABTestLoginPresenter }, null, changeQuickRedirect, true, "8c48dde8900295f33c509e326655d07e", 4611686018427387904L, new Class[] { ABTestLoginPresenter.class }, ResultCallback.class))
      return (ResultCallback)PatchProxy.accessDispatch(new Object[] { paramABTestLoginPresenter }, null, changeQuickRedirect, true, "8c48dde8900295f33c509e326655d07e", new Class[] { ABTestLoginPresenter.class }, ResultCallback.class);
    return new YodaResultCallback(paramABTestLoginPresenter);
  }

  @Override
  public void onResult(Object paramObject)
  {
    if (PatchProxy.isSupport(new Object[] { paramObject }, this, changeQuickRedirect, false, "4d2c5cc6b20a2ed45b98bf913359ad0e", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { paramObject }, this, changeQuickRedirect, false, "4d2c5cc6b20a2ed45b98bf913359ad0e", new Class[] { Object.class }, Void.TYPE);
      return;
    }
    // An argument that is not a YodaResult throws ClassCastException here, while null passes the
    // cast and is handed on unchanged.
    ABTestLoginPresenter.handleYodaResult(this.target, (YodaResult)paramObject);
  }
}
