/*
 * Wraps SignUpApplyTask's sign-up apply request as a Func2 that holds the task and the user-info
 * type read in its start. Each call casts its two arguments to String and returns a new Observable
 * from the task. The task reads the mobile number from its form at that moment.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class SignUpApplyFunc
  implements Func2
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpApplyTask task;
  /**
   * Read from OAuthManager's user info before this object is made, so a type change afterwards is
   * not sent with the request.
   */
  private final int type;

  public SignUpApplyFunc(SignUpApplyTask paramSignUpApplyTask, int paramInt)
  {
    this.task = paramSignUpApplyTask;
    this.type = paramInt;
  }

  public static Func2 create(SignUpApplyTask paramSignUpApplyTask, int paramInt)
  {
    if (PatchProxy.isSupport(new Object[] { paramSignUpApplyTask, Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, "fcfd6be726ef5ac473950f237fce706e", 4611686018427387904L, new Class[] { SignUpApplyTask.class, Integer.TYPE }, Func2.class))
      return (Func2)PatchProxy.accessDispatch(new Object[] { paramSignUpApplyTask, Integer.valueOf(paramInt) }, null, changeQuickRedirect, true, "fcfd6be726ef5ac473950f237fce706e", new Class[] { SignUpApplyTask.class, Integer.TYPE }, Func2.class);
    return new SignUpApplyFunc(paramSignUpApplyTask, paramInt);
  }

  @Override
  public Object call(Object paramObject1, Object paramObject2)
  {
    if (PatchProxy.isSupport(new Object[] { paramObject1, paramObject2 }, this, changeQuickRedirect, false, "961c22ac815137bc6ea3a1aa098ff00a", 4611686018427387904L, new Class[] { Object.class, Object.class }, Object.class))
      return PatchProxy.accessDispatch(new Object[] { paramObject1, paramObject2 }, this, changeQuickRedirect, false, "961c22ac815137bc6ea3a1aa098ff00a", new Class[] { Object.class, Object.class }, Object.class);
    // The type is passed to the request after the two strings. A non-String argument throws
    // ClassCastException.
    return SignUpApplyTask.signUpApplyOn(this.task, this.type, (String) paramObject1, (String) paramObject2);
  }
}
