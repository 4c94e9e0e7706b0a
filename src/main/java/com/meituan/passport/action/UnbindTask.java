/*
 * Unbinds an account type for the logged-in user. start returns without doing anything when the
 * activity is gone or no user is logged in. Otherwise it builds a LoginTask, a map of token and
 * type, and the open-API unbind Observable, then executes a chain of the task, the fragment
 * manager, that Observable and the callback.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.AccountManager;
import com.meituan.passport.task.Task;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.util.PassportRequests;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Observable;

public class UnbindTask extends BaseAction<MobileRequest<String>, Result>
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public UnbindTask()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa104ee70103d391243ecd93c3a853ea", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa104ee70103d391243ecd93c3a853ea", new Class[0], Void.TYPE);
      return;
    }
  }

  @Override
  public void start()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38630abc1066f1e60e30a05b95d25b26", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38630abc1066f1e60e30a05b95d25b26", new Class[0], Void.TYPE);
      return;
    }
    FragmentActivity activity = getActivity();
    if (activity != null) {
      AccountManager accountManager = AccountManager.getInstance(activity);
      // The login check comes before any task or request is built, so a logged-out user gets no
      // chain and no callback call from here.
      if (accountManager.isLoggedIn()) {
        LoginTask loginTask = (LoginTask)Task.TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
        HashMap hashMap = new HashMap();
        // The map holds two entries: the current user's token under "token" and the form's param
        // value under "type".
        hashMap.put("token", accountManager.getUser().token);
        hashMap.put("type", ((MobileRequest)this.form).param.getValue());
        // Unlike the other actions here, the Observable is built directly with no Func2 or
        // withSession, so its inputs are fixed at start time.
        Observable<Result> observable = PassportRequests.getOpenApi().unbind(hashMap);
        ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(observable).add(getCallback()).execute();
      }
    }
  }
}
