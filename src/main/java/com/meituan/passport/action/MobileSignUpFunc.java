/*
 * Adapts MobileSignUpTask's private sign-up request to the two-argument Func2 so the task can hand
 * it to RxOperators.withSession in start. It binds one task and the UserInfo taken in start. Each
 * call casts its two arguments to String and asks the task for a new mobile sign-up Observable.
 */
package com.meituan.passport.action;

import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class MobileSignUpFunc
  implements Func2
{
  /**
   * Read by the guard at the top of each method: when PatchProxy.isSupport accepts the call, the
   * result of accessDispatch is returned and the body below it is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final MobileSignUpTask task;
  private final UserInfo userInfo;

  public MobileSignUpFunc(MobileSignUpTask task, UserInfo userInfo)
  {
    this.task = task;
    this.userInfo = userInfo;
  }

  public static Func2 create(MobileSignUpTask task, UserInfo userInfo)
  {
    if (PatchProxy.isSupport(new Object[] { task, userInfo }, null, changeQuickRedirect, true, "a5bece69b547ae40316d37456ee6dd56", 4611686018427387904L, new Class[] { MobileSignUpTask.class, UserInfo.class }, Func2.class))
      return (Func2)PatchProxy.accessDispatch(new Object[] { task, userInfo }, null, changeQuickRedirect, true, "a5bece69b547ae40316d37456ee6dd56", new Class[] { MobileSignUpTask.class, UserInfo.class }, Func2.class);
    return new MobileSignUpFunc(task, userInfo);
  }

  @Override
  public Object call(Object fingerprint, Object uuid)
  {
    if (PatchProxy.isSupport(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "513c9af2042381187c7c515207fa17ae", 4611686018427387904L, new Class[] { Object.class, Object.class }, Object.class))
      return PatchProxy.accessDispatch(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "513c9af2042381187c7c515207fa17ae", new Class[] { Object.class, Object.class }, Object.class);
    // A non-String argument throws ClassCastException here, while null passes the cast and goes on
    // to the request unchanged.
    return MobileSignUpTask.mobileSignUpOn(this.task, this.userInfo, (String) fingerprint, (String) uuid);
  }
}
