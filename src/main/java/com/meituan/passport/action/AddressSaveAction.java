/*
 * Sends an address form to the server as either an edit or an addition, choosing by whether the
 * form carries an address id. start requires an activity, a non-null form and a logged-in user. It
 * builds the same activity-and-view LoginTask as the other address actions and runs it with the
 * fragment manager, the chosen request and the action's callback in an ObservableChain, so the
 * callback receives the saved Address. If any precondition fails, no request is made and no
 * callback fires.
 */
package com.meituan.passport.action;


import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.form.AddressForm;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class AddressSaveAction extends BaseAction<AddressForm, Address> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddressSaveAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3eca10f20356b0e9b9cac31e87c59742", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3eca10f20356b0e9b9cac31e87c59742", new Class[0], Void.TYPE);
        }

    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2528bf7cf10354d0fe91dc923e27d50b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2528bf7cf10354d0fe91dc923e27d50b", new Class[0], Void.TYPE);
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            if (activity != null && this.form != null) {
                AccountManager accountManager = AccountManager.getInstance(activity);
                if (accountManager != null && accountManager.isLogin()) {
                    LoginTask loginTask = (LoginTask)TaskBuilder.create().add(new ActivityTaskModule(activity, this.getValidator())).add(new ViewTaskModule(activity, this.getValidator())).build();
                    Observable<Address> request;
                    // An existing address id means edit, otherwise a new address is added
                    if (((AddressForm)this.form).addressId != null && ((AddressForm)this.form).addressId.get() != null) {
                        // Both the addressId holder and its value are checked, so a form whose
                        // field or content is null falls to addAddress; an id of 42, for example,
                        // sends editAddress(42, token, params).
                        request = PassportRequests.getOpenApi().editAddress(((AddressForm)this.form).addressId.get().longValue(), accountManager.getUser().token, ((AddressForm)this.form).getParams());
                    } else {
                        request = PassportRequests.getOpenApi().addAddress(accountManager.getUser().token, ((AddressForm)this.form).getParams());
                    }

                    // Both branches share this one chain, so an edit and an add differ only in the
                    // request observable.
                    ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(request).add(this.getCallback()).execute();
                }
            }
        }
    }
}
