/*
 * Runs the mobile sign-up action. start builds a LoginTask from the activity and view modules and
 * wraps a MobileSignUpFunc in RxOperators.withSession. It then executes an ObservableChain of that
 * task, the activity's fragment manager, the resulting Observable and the callback. The request
 * itself is built later, when the Func2 is called, from this task's LoginParams form, the two
 * strings it receives and the UserInfo captured in start.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.LoginParams;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func2;

public class MobileSignUpTask extends BaseAction<LoginParams, User> {
  /**
   * Checked by the PatchProxy guard that opens each method. When isSupport accepts, accessDispatch
   * runs instead of the method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public MobileSignUpTask() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "464ef2c04d7ee7743ad0d61ab8a8ee25", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "464ef2c04d7ee7743ad0d61ab8a8ee25", new Class[0], Void.TYPE);
    }
  }

  private Observable requestMobileSignUp(UserInfo userInfo, String fingerprint, String uuid) {
    if (PatchProxy.isSupport(new Object[]{userInfo, fingerprint, uuid}, this, changeQuickRedirect, false, "917747f1c47f57e47b8901acf35a9ef1", 4611686018427387904L, new Class[]{UserInfo.class, String.class, String.class}, Observable.class)) {
      return (Observable) PatchProxy.accessDispatch(new Object[]{userInfo, fingerprint, uuid}, this, changeQuickRedirect, false, "917747f1c47f57e47b8901acf35a9ef1", new Class[]{UserInfo.class, String.class, String.class}, Observable.class);
    }
    // The type is read from the UserInfo object at request time, not when execute ran, so changes
    // made in between are sent. A null user info throws here.
    return PassportRequests.getAccountApi().mobileSignUp(((LoginParams) this.form).getParams(), fingerprint, uuid, userInfo.getType());
  }

  // Accessor used by MobileSignUpFunc.
  public static Observable mobileSignUpOn(MobileSignUpTask task, UserInfo userInfo, String fingerprint, String uuid) {
    // Gives MobileSignUpFunc a route to the private request builder. It has no PatchProxy guard,
    // so it always delegates straight to requestMobileSignUp.
    return task.requestMobileSignUp(userInfo, fingerprint, uuid);
  }

  @Override
  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48e7be6085bd3bd9e4df6f389fd15fa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48e7be6085bd3bd9e4df6f389fd15fa8", new Class[0], Void.TYPE);
      return;
    }
    FragmentActivity activity = getActivity();
    // Without an activity nothing is built or executed, and the callback is not called from here.
    if (activity != null) {
      // Only the UserInfo reference is taken at this point, and a null value is not caught here.
      UserInfo userInfo = OAuthManager.getInstance().getUserInfo();
      LoginTask loginTask = (LoginTask) Task.TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
      Func2 func2 = MobileSignUpFunc.create(this, userInfo);
      Observable one = RxOperators.withSession(func2);
      // execute is called only after all four parts are added. The Observable added is the one
      // returned by withSession, and the sign-up request has not been made yet.
      ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(one).add(getCallback()).execute();
    }
  }
}
