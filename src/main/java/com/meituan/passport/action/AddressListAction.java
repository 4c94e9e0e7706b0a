/*
 * Loads the logged-in user's address list. When an activity is available and AccountManager
 * reports a login, start assembles a LoginTask from an activity module and a view module that
 * share the action's validator. It asks the open API for the addresses with the user's token and
 * hands the task, the activity's support fragment manager, that request and the action's callback
 * to a new ObservableChain. Unlike the delete action, the callback receives the List<Address>
 * directly, and nothing happens when either precondition fails.
 */
package com.meituan.passport.action;


import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.form.BaseForm;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.Observable;

public class AddressListAction extends BaseAction<BaseForm, List<Address>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddressListAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "905d5ffe1cf5d325bbd73240449720bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "905d5ffe1cf5d325bbd73240449720bc", new Class[0], Void.TYPE);
        }

    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a0fe8ba99838f0f67b32675f8ccbe9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a0fe8ba99838f0f67b32675f8ccbe9e", new Class[0], Void.TYPE);
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AccountManager accountManager = AccountManager.getInstance(activity);
                // The null check on the manager guards the isLogin call, and only after both pass
                // is getUser() read for the token.
                if (accountManager != null && accountManager.isLogin()) {
                    LoginTask loginTask = (LoginTask)TaskBuilder.create().add(new ActivityTaskModule(activity, this.getValidator())).add(new ViewTaskModule(activity, this.getValidator())).build();
                    Observable<List<Address>> addresses = PassportRequests.getOpenApi().getAddresses(accountManager.getUser().token);
                    ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(addresses).add(this.getCallback()).execute();
                }
            }
        }
    }
}
