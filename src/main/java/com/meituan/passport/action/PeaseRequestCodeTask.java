/*
 * Requests a code for the mobile number held in a LoginRequest form. start reads the primary-type
 * and voice settings from BindPhoneServiceFactory and builds a bind PassportTask and a LoginTask.
 * It then executes an ObservableChain with both tasks, the fragment manager, the withSession
 * Observable and a CallbackWrapper around the callback. The network call is made when
 * PeaseRequestCodeFunc is invoked, which routes back to requestPeaseCode through
 * peaseRequestCodeOn.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.BindPhoneServiceFactory;
import com.meituan.passport.callback.CallbackWrapper;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task;
import com.meituan.passport.task.bind.BindTaskModule;
import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func2;

public class PeaseRequestCodeTask extends BaseAction<LoginRequest, UserBase> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PeaseRequestCodeTask() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f3e87ecd7588c439293198d183a0a98", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f3e87ecd7588c439293198d183a0a98", new Class[0], Void.TYPE);
    }
  }

  private Observable requestPeaseCode(int paramInt, boolean paramBoolean, String paramString1, String paramString2) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(paramInt), Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0), paramString1, paramString2}, this, changeQuickRedirect, false, "afb483e42d8d1f1c9e7111aac4bb5c67", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE, String.class, String.class}, Observable.class)) {
      return (Observable) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(paramInt), Byte.valueOf(paramBoolean ? (byte) 1 : (byte) 0), paramString1, paramString2}, this, changeQuickRedirect, false, "afb483e42d8d1f1c9e7111aac4bb5c67", new Class[]{Integer.TYPE, Boolean.TYPE, String.class, String.class}, Observable.class);
    }
    // Arguments go in the order mobile, type, extra parameter, 0, then the two strings. For
    // example, type 2 with the flag false sends (mobile, 2, "", 0, s1, s2). With the flag true,
    // the String.valueOf of getExtraParam goes in the third slot instead of "".
    return PassportRequests.getAccountApi().peaseRequestCode(((LoginRequest) this.form).getMobile(), paramInt, paramBoolean ? String.valueOf(BindPhoneServiceFactory.getExtraParam()) : "", 0, paramString1, paramString2);
  }

  // Accessor used by PeaseRequestCodeFunc.
  public static Observable peaseRequestCodeOn(PeaseRequestCodeTask paramPeaseRequestCodeTask, int paramInt, boolean paramBoolean, String paramString1, String paramString2) {
    // Gives PeaseRequestCodeFunc a route to the private request builder, with no PatchProxy guard
    // of its own.
    return paramPeaseRequestCodeTask.requestPeaseCode(paramInt, paramBoolean, paramString1, paramString2);
  }

  @Override
  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7a85d70f33fffb313ca7bc85012333c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7a85d70f33fffb313ca7bc85012333c", new Class[0], Void.TYPE);
      return;
    }
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The type is 1 when BindPhoneServiceFactory reports the primary type and 2 otherwise. Both
      // it and the voice flag are fixed into the Func2 now, so later setting changes do not affect
      // this run.
      int n = BindPhoneServiceFactory.isPrimaryType() ? 1 : 2;
      boolean bool = BindPhoneServiceFactory.isVoice();
      // Unlike the other actions here, the chain is given the callback wrapped in CallbackWrapper
      // rather than the raw callback.
      CallbackWrapper callback = new CallbackWrapper(getCallback());
      PassportTask passportTask = (PassportTask) Task.TaskBuilder.create().add(new BindTaskModule(activity)).build();
      LoginTask loginTask = (LoginTask) Task.TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
      Func2 func2 = PeaseRequestCodeFunc.create(this, n, bool);
      Observable one = RxOperators.withSession(func2);
      // The bind PassportTask sits after the LoginTask and before the fragment manager, and
      // execute runs only once all five parts are in.
      ObservableChain.newChain().add(loginTask).add(passportTask).add(activity.getSupportFragmentManager()).add(one).add(callback).execute();
    }
  }
}
