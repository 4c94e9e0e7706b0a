/*
 * Runs the sign-up apply step for the mobile number in a MobileRequest form. start builds a
 * LoginTask whose first module is a RetryTaskModule tied to SignUpApplyCallback and the value
 * 101066, followed by the activity and view modules. It then executes an ObservableChain with that
 * task, the fragment manager, the withSession Observable from SignUpApplyFunc and the callback.
 * SignUpApplyFunc and SignUpApplyCallback reach the private request and check through the static
 * accessors ending in On.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.dialogs.MobileAlreadyRegistered;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.RetryTaskModule;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func2;

public class SignUpApplyTask extends BaseAction<MobileRequest<String>, YodaCodeInfo> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SignUpApplyTask() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc2989363b78cd0344a3e16bdea29c2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc2989363b78cd0344a3e16bdea29c2e", new Class[0], Void.TYPE);
    }
  }

  private Observable requestSignUpApply(int paramInt, String paramString1, String paramString2) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt), paramString1, paramString2}, this, changeQuickRedirect, false, "aec3b7dde7c9c0013b28314ccd1d5830", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Observable.class)) {
      return (Observable) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt), paramString1, paramString2}, this, changeQuickRedirect, false, "aec3b7dde7c9c0013b28314ccd1d5830", new Class[]{Integer.TYPE, String.class, String.class}, Observable.class);
    }
    // The request is sent as (mobile, first string, second string, type). The form's param value
    // is cast to String at call time, so a non-String value throws ClassCastException.
    return PassportRequests.getAccountApi().signUpApply((String) ((MobileRequest) this.form).param.getValue(), paramString1, paramString2, paramInt);
  }

  // Accessor used by SignUpApplyFunc.
  public static Observable signUpApplyOn(SignUpApplyTask paramSignUpApplyTask, int paramInt, String paramString1, String paramString2) {
    return paramSignUpApplyTask.requestSignUpApply(paramInt, paramString1, paramString2);
  }

  private boolean checkAlreadyRegistered(PassportException paramPassportException, boolean paramBoolean) {
    if (PatchProxy.isSupport(new Object[]{paramPassportException, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e28cc33b747a7b7bee7a74d77408c1e", 4611686018427387904L, new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{paramPassportException, Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e28cc33b747a7b7bee7a74d77408c1e", new Class[]{PassportException.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    }
    // Returns true without a dialog when the activity is gone, and returns false once the
    // MobileAlreadyRegistered dialog has been shown.
    FragmentActivity activity = getActivity();
    if (activity == null)
      return true;
    MobileAlreadyRegistered mobileAlreadyRegistered = MobileAlreadyRegistered.newInstance((String) ((MobileRequest) this.form).param.getValue());
    // The dialog is added to the activity's fragment manager under the tag "tips". Its mobile
    // number is read from form.param at this moment, just as the request reads it.
    mobileAlreadyRegistered.show(activity.getSupportFragmentManager(), "tips");
    return false;
  }

  // Accessor used by SignUpApplyCallback.
  public static boolean checkAlreadyRegisteredOn(SignUpApplyTask paramSignUpApplyTask, PassportException paramPassportException, boolean paramBoolean) {
    return paramSignUpApplyTask.checkAlreadyRegistered(paramPassportException, paramBoolean);
  }

  @Override
  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd0743565971d5382f7984c8f45cd31b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd0743565971d5382f7984c8f45cd31b", new Class[0], Void.TYPE);
      return;
    }
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // Unlike MobileSignUpTask, the type is read here rather than at request time, and a null
      // user info throws before any task is built.
      int n = OAuthManager.getInstance().getUserInfo().getType();
      // The RetryTaskModule goes in first, ahead of the activity and view modules, which both use
      // getValidator.
      LoginTask loginTask = (LoginTask) Task.TaskBuilder.create().add(new RetryTaskModule(activity, SignUpApplyCallback.create(this), Integer.valueOf(101066))).add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
      Func2 func2 = SignUpApplyFunc.create(this, n);
      Observable one = RxOperators.withSession(func2);
      // execute runs only after the LoginTask, fragment manager, Observable and callback are all
      // added.
      ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(one).add(getCallback()).execute();
    }
  }
}
