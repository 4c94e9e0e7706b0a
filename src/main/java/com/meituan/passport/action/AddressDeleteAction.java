/*
 * Deletes one saved address of the logged-in user. start builds a LoginTask from activity and view
 * modules that share the action's validator. It then requests deleteAddress with the id held in
 * the form's param and the user's token, and runs both through an ObservableChain that ends in
 * AddressDeleteResultCallback. That callback comes back through callNotifyResult, which reports
 * the same id from the form to the action's own callback rather than anything read from the
 * server's Result. Nothing is sent when there is no activity or no logged-in user.
 */
package com.meituan.passport.action;


import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class AddressDeleteAction extends BaseAction<MobileRequest<Long>, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddressDeleteAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b332cfb2592289c9299e79011057ef6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b332cfb2592289c9299e79011057ef6", new Class[0], Void.TYPE);
        }

    }

    // Entry point for AddressDeleteResultCallback.
    public static void callNotifyResult(AddressDeleteAction action, Result result) {
        // Public and static so that a class outside this one can reach the private notifyResult;
        // action must be non-null.
        action.notifyResult(result);
    }

    // Reports the id of the deleted address to the callback.
    private void notifyResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "b623e5d7d80c0d8cf923f06e53ee2d3a", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "b623e5d7d80c0d8cf923f06e53ee2d3a", new Class[]{Result.class}, Void.TYPE);
        } else {
            // A missing callback is not an error; the outcome is then dropped. The form and its
            // param are dereferenced without checks, so both must still be set when the server
            // answers.
            ResultCallback callback = this.getCallback();
            if (callback != null) {
                callback.onResult(((MobileRequest)this.form).param.get());
            }
        }
    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d0fb2f9253b62b0756724b0a83a1b71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d0fb2f9253b62b0756724b0a83a1b71", new Class[0], Void.TYPE);
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AccountManager accountManager = AccountManager.getInstance(activity);
                // Both checks must pass before getUser() is read for its token below; if either
                // fails, start returns silently and no callback is ever invoked.
                if (accountManager != null && accountManager.isLogin()) {
                    LoginTask loginTask = (LoginTask)TaskBuilder.create().add(new ActivityTaskModule(activity, this.getValidator())).add(new ViewTaskModule(activity, this.getValidator())).build();
                    Observable<Result> request = PassportRequests.getOpenApi().deleteAddress((Long)((MobileRequest)this.form).param.get(), accountManager.getUser().token);
                    ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(request).add(AddressDeleteResultCallback.create(this)).execute();
                }
            }
        }
    }

}
