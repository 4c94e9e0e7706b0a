/*
 * Wraps TicketLoginCheckTask's ticket login check as a Func2 so start can hand it to
 * RxOperators.withSession. It holds only the task. Each call casts both arguments to String and
 * returns the task's Observable, built from the form's mobile value at call time.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class TicketLoginCheckFunc
  implements Func2
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private final TicketLoginCheckTask task;

  public TicketLoginCheckFunc(TicketLoginCheckTask paramTicketLoginCheckTask)
  {
    this.task = paramTicketLoginCheckTask;
  }

  public static Func2 create(TicketLoginCheckTask paramTicketLoginCheckTask)
  {
    // PatchProxy is checked with a null target because create is static, and a patched call
    // replaces the returned Func2.
    if (PatchProxy.isSupport(new Object[] { paramTicketLoginCheckTask }, null, changeQuickRedirect, true, "c0836cab04ad0333aaf842d0f47eed16", 4611686018427387904L, new Class[] { TicketLoginCheckTask.class }, Func2.class))
      return (Func2)PatchProxy.accessDispatch(new Object[] { paramTicketLoginCheckTask }, null, changeQuickRedirect, true, "c0836cab04ad0333aaf842d0f47eed16", new Class[] { TicketLoginCheckTask.class }, Func2.class);
    return new TicketLoginCheckFunc(paramTicketLoginCheckTask);
  }

  @Override
  public Object call(Object paramObject1, Object paramObject2) {
    if (PatchProxy.isSupport(new Object[]{paramObject1, paramObject2}, this, changeQuickRedirect, false, "235acfc11fe55cca45643dce20d367c0", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class))
      return PatchProxy.accessDispatch(new Object[]{paramObject1, paramObject2}, this, changeQuickRedirect, false, "235acfc11fe55cca45643dce20d367c0", new Class[]{Object.class, Object.class}, Object.class);
    // A non-String argument throws ClassCastException before any request is built.
    return TicketLoginCheckTask.ticketLoginCheckOn(this.task, (String) paramObject1, (String) paramObject2);
  }
}
