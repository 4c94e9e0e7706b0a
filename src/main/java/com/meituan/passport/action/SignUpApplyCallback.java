/*
 * Adapts SignUpApplyTask's already-registered check to the Validator interface so
 * SignUpApplyTask.start can give it to a RetryTaskModule. validate forwards the exception and flag
 * unchanged to checkAlreadyRegistered and returns its answer. That answer is true when the task
 * has no activity, and false after the registered-mobile dialog has been shown.
 */
package com.meituan.passport.action;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SignUpApplyCallback implements Validator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The task whose form supplies the mobile number shown in the dialog and whose activity hosts
   * it.
   */
  private final SignUpApplyTask signUpApplyTask;

  public SignUpApplyCallback(SignUpApplyTask paramSignUpApplyTask) {
    this.signUpApplyTask = paramSignUpApplyTask;
  }

  public static Validator create(SignUpApplyTask paramSignUpApplyTask) {
    if (PatchProxy.isSupport(new Object[]{paramSignUpApplyTask}, null, changeQuickRedirect, true, "69190454fbb37bda8f45ce34b3948294", 4611686018427387904L, new Class[]{SignUpApplyTask.class}, Validator.class)) {
      return (Validator) PatchProxy.accessDispatch(new Object[]{paramSignUpApplyTask}, null, changeQuickRedirect, true, "69190454fbb37bda8f45ce34b3948294", new Class[]{SignUpApplyTask.class}, Validator.class);
    }
    return new SignUpApplyCallback(paramSignUpApplyTask);
  }

  @Override
  public boolean validate(PassportException paramPassportException, boolean paramBoolean) {
    // The boolean is boxed as a Byte of 1 or 0 for PatchProxy. The patched Boolean is then
    // unboxed, so a null patched result would throw NullPointerException.
    if (PatchProxy.isSupport(new Object[]{paramPassportException, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b568ddcc8a3991d910f878cd04589899", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{paramPassportException, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b568ddcc8a3991d910f878cd04589899", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    }
    return SignUpApplyTask.checkAlreadyRegisteredOn(this.signUpApplyTask, paramPassportException, paramBoolean);
  }
}
