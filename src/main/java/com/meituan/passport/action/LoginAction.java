/*
 * Runs an account login built from a LoginForm. start assembles two task groups. The first is a
 * PassportTask whose SessionTask receives a LoginActionAdapter and whose bind-error handler takes
 * the form's account. The second is a LoginTask tied to the fragment if one is set, or else to the
 * activity. The login request is RxOperators.withSession over LoginPairFunc, which calls loginv7
 * with the form params plus the fingerprint and uuid it is given. The adapter instead goes through
 * loginRetryable and LoginQuadFunc, so the joinKey and unionId passed to the factory are sent as
 * well. The static call methods let those helper classes reach the private request builders.
 */
package com.meituan.passport.action;

import com.meituan.passport.callback.DefaultCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.LoginForm;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.handler.AccountCheckTask;
import com.meituan.passport.bind.BindErrorHandler;
import com.meituan.passport.bind.IdentityVerifyTask;
import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.handler.ProfileTask;
import com.meituan.passport.task.handler.SessionTask;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.TicketTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class LoginAction extends BaseAction<LoginForm, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c20bfb09da9bbc862d3f367b522cdcc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c20bfb09da9bbc862d3f367b522cdcc3", new Class[0], Void.TYPE);
        }
    }

    // Entry point for LoginActionAdapter.
    public static Observable callLoginRetryable(LoginAction action, String joinKey, String unionId) {
        // Each call builds a fresh LoginQuadFunc for the given pair, so different pairs never
        // share a function.
        return action.loginRetryable(joinKey, unionId);
    }

    // Entry point for LoginQuadFunc.
    public static Observable callLoginV7Full(LoginAction action, String joinKey, String unionId, String fingerprint, String uuid) {
        return action.loginV7Full(joinKey, unionId, fingerprint, uuid);
    }

    private Observable loginV7Short(String fingerprint, String uuid) {
        // this.form is read on each invocation rather than captured, so the form must still be
        // non-null when the function fires.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "0c6246c5abbd2e31fb447003a6c87a07", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class) ? (Observable)PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "0c6246c5abbd2e31fb447003a6c87a07", new Class[]{String.class, String.class}, Observable.class) : PassportRequests.getAccountApi().loginv7(((LoginForm)this.form).getParams(), "", "", fingerprint, uuid);
    }

    private Observable loginV7Full(String joinKey, String unionId, String fingerprint, String uuid) {
        // Same request as loginV7Short, but with the caller's joinKey and unionId in the second
        // and third positions; fingerprint and uuid stay last in both.
        return PatchProxy.isSupport(new Object[]{joinKey, unionId, fingerprint, uuid}, this, changeQuickRedirect, false, "f4c6cef4c4895e4e73d11450977a908b", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Observable.class) ? (Observable)PatchProxy.accessDispatch(new Object[]{joinKey, unionId, fingerprint, uuid}, this, changeQuickRedirect, false, "f4c6cef4c4895e4e73d11450977a908b", new Class[]{String.class, String.class, String.class, String.class}, Observable.class) : PassportRequests.getAccountApi().loginv7(((LoginForm)this.form).getParams(), joinKey, unionId, fingerprint, uuid);
    }

    /**
     * LoginQuadFunc captures the pair, so every use of this observable reuses it. Only fingerprint
     * and uuid vary.
     */
    private Observable loginRetryable(String joinKey, String unionId) {
        return PatchProxy.isSupport(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "a7f3ac4ac183a494301b159f8ec52619", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class) ? (Observable)PatchProxy.accessDispatch(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "a7f3ac4ac183a494301b159f8ec52619", new Class[]{String.class, String.class}, Observable.class) : RxOperators.withSession(LoginQuadFunc.create(this, joinKey, unionId));
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca31c043260d34cad43052b3648b601c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca31c043260d34cad43052b3648b601c", new Class[0], Void.TYPE);
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            android.support.v4.app.Fragment fragment = this.getFragment();
            // Without an activity or a form, start does nothing and the callback is never invoked;
            // the fragment may be null and only decides which host the login UI tasks bind to.
            if (activity != null && this.form != null) {
                SessionTask.SessionFactory sessionFactory = LoginActionAdapter.create(this);
                // The form's account is read here, before any request is made, so its holder must
                // be filled in by the time start is called.
                PassportTask passportTask = (PassportTask) TaskBuilder.create().add(new SessionTask(activity, sessionFactory)).add(new BindErrorHandler(activity, ((LoginForm) this.form).account.get())).add(new AccountCheckTask(activity)).add(new IdentityVerifyTask(activity)).add(new ProfileTask(activity)).build();
                LoginTask loginTask;
                // The two branches are identical except for the host handed to TicketTask,
                // ActivityTaskModule and ViewTaskModule.
                if (fragment != null) {
                    loginTask = (LoginTask) TaskBuilder.create().add(new TicketTask(fragment, ((LoginForm) this.form).account.get(), this.getValidator())).add(new ActivityTaskModule(fragment, this.getValidator())).add(new ViewTaskModule(fragment, this.getValidator())).build();
                } else {
                    loginTask = (LoginTask) TaskBuilder.create().add(new TicketTask(activity, ((LoginForm) this.form).account.get(), this.getValidator())).add(new ActivityTaskModule(activity, this.getValidator())).add(new ViewTaskModule(activity, this.getValidator())).build();
                }

                ResultCallback callback = this.getCallback();
                // When no callback was supplied, a DefaultCallback on the activity takes its
                // place, so the chain always ends in a callback.
                if (callback == null) {
                    callback = new DefaultCallback(activity);
                }

                Observable loginObservable = RxOperators.withSession(LoginPairFunc.create(this));
                // Both task groups are added before the observable, and the observable here is the
                // paired-session request; the joinKey variant is created only through the adapter.
                ObservableChain.newChain().add(passportTask).add(loginTask).add(activity.getSupportFragmentManager()).add(loginObservable).add(callback).execute();
            }
        }
    }

    // Entry point for LoginPairFunc.
    public static Observable callLoginV7Short(LoginAction action, String fingerprint, String uuid) {
        // Public static bridge, because loginV7Short is private; LoginPairFunc passes its two
        // String arguments straight through.
        return action.loginV7Short(fingerprint, uuid);
    }
}
