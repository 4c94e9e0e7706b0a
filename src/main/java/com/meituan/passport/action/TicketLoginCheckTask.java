/*
 * Checks a ticket login for the mobile value in a MobileRequest form. start builds a LoginTask
 * from the activity and view modules. It then executes an ObservableChain of that task, the
 * fragment manager, the withSession Observable around TicketLoginCheckFunc and the callback. The
 * request is made only when that Func2 is called, which routes back through ticketLoginCheckOn to
 * requestTicketLoginCheck.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.pojo.UserBaseInfo;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.task.Task;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Func2;

public class TicketLoginCheckTask extends BaseAction<MobileRequest<String>, UserBaseInfo>
{
  public static ChangeQuickRedirect changeQuickRedirect;

  public TicketLoginCheckTask()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63734b50a423129e61652f83aa1b63c8", 4611686018427387904L, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63734b50a423129e61652f83aa1b63c8", new Class[0], Void.TYPE);
      return;
    }
  }

  private Observable requestTicketLoginCheck(String paramString1, String paramString2)
  {
    if (PatchProxy.isSupport(new Object[] { paramString1, paramString2 }, this, changeQuickRedirect, false, "87d4b45dfc2c7f7488133863fef5d37e", 4611686018427387904L, new Class[] { String.class, String.class }, Observable.class))
      return (Observable)PatchProxy.accessDispatch(new Object[] { paramString1, paramString2 }, this, changeQuickRedirect, false, "87d4b45dfc2c7f7488133863fef5d37e", new Class[] { String.class, String.class }, Observable.class);
    // The request is sent as (mobile, first string, second string). The param value is cast to
    // String and read at call time, so edits to the form made before then are sent.
    return PassportRequests.getAccountApi().ticketLoginCheck((String)((MobileRequest)this.form).param.getValue(), paramString1, paramString2);
  }

  // Accessor used by TicketLoginCheckFunc.
  public static Observable ticketLoginCheckOn(TicketLoginCheckTask paramTicketLoginCheckTask, String paramString1, String paramString2) {
    // Gives TicketLoginCheckFunc a route to the private request builder, with no PatchProxy guard
    // of its own.
    return paramTicketLoginCheckTask.requestTicketLoginCheck(paramString1, paramString2);
  }

  @Override
  public void start() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "815aab5929aba21d5a5fc4954919cf19", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "815aab5929aba21d5a5fc4954919cf19", new Class[0], Void.TYPE);
      return;
    }
    FragmentActivity activity = getActivity();
    // Without an activity nothing is built or executed, and the callback is not called from here.
    if (activity != null) {
      LoginTask loginTask = (LoginTask)Task.TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
      Func2 func2 = TicketLoginCheckFunc.create(this);
      Observable one = RxOperators.withSession(func2);
      ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(one).add(getCallback()).execute();
    }
  }
}
