/*
 * Binds a PeaseRequestCodeTask with the type and voice flag chosen in its start, and exposes the
 * code request as a Func2 for RxOperators.withSession. Each call casts its two arguments to String
 * and returns the Observable built by the task. The mobile number is read from the form at call
 * time, while the type and the flag stay as they were when this object was made.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class PeaseRequestCodeFunc implements Func2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Passed on to requestPeaseCode, where true selects the extra parameter from
   * BindPhoneServiceFactory and false sends an empty string in its place.
   */
  private final boolean isVoice;
  private final PeaseRequestCodeTask task;
  private final int type;

  public PeaseRequestCodeFunc(PeaseRequestCodeTask paramPeaseRequestCodeTask, int paramInt, boolean paramBoolean) {
    this.task = paramPeaseRequestCodeTask;
    this.type = paramInt;
    this.isVoice = paramBoolean;
  }

  public static Func2 create(PeaseRequestCodeTask paramPeaseRequestCodeTask, int paramInt, boolean paramBoolean) {
    // PatchProxy takes boxed arguments, so the boolean travels as a Byte of 1 or 0 while the
    // signature array names Boolean.TYPE.
    if (PatchProxy.isSupport(new Object[]{paramPeaseRequestCodeTask, Integer.valueOf(paramInt), Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6c5f329393cff12d8c2a556ee69f01b8", 4611686018427387904L, new Class[]{PeaseRequestCodeTask.class, Integer.TYPE, Boolean.TYPE}, Func2.class)) {
      return (Func2) PatchProxy.accessDispatch(new Object[]{paramPeaseRequestCodeTask, Integer.valueOf(paramInt), Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6c5f329393cff12d8c2a556ee69f01b8", new Class[]{PeaseRequestCodeTask.class, Integer.TYPE, Boolean.TYPE}, Func2.class);
    }
    return new PeaseRequestCodeFunc(paramPeaseRequestCodeTask, paramInt, paramBoolean);
  }

  @Override
  public Object call(Object paramObject1, Object paramObject2) {
    if (PatchProxy.isSupport(new Object[]{paramObject1, paramObject2}, this, changeQuickRedirect, false, "1473bd512e01b3c42edb7d4a35b2cf4d", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{paramObject1, paramObject2}, this, changeQuickRedirect, false, "1473bd512e01b3c42edb7d4a35b2cf4d", new Class[]{Object.class, Object.class}, Object.class);
    }
    // The first argument becomes the request's second-to-last string and the second argument the
    // last one. A non-String value throws ClassCastException.
    return PeaseRequestCodeTask.peaseRequestCodeOn(this.task, this.type, this.isVoice, (String) paramObject1, (String) paramObject2);
  }
}
