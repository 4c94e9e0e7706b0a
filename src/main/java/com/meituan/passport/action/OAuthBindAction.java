/*
 * Binds a third-party OAuth account, held as the OAuthResult in the form's param, to the currently
 * logged-in user. start builds a PassportTask around an OAuthBindTask for that result and a
 * LoginTask from activity and view modules. It fills a parameter map with the user's token and the
 * OAuth type and access token, and sends the map through the open API's bind call. The chain runs
 * the LoginTask first, then the PassportTask, the fragment manager, the request and the action's
 * callback, which receives the server's Result.
 */
package com.meituan.passport.action;


import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.form.MobileRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.bind.OAuthBindTask;
import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OAuthBindAction extends BaseAction<MobileRequest<OAuthResult>, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OAuthBindAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b6a1809df954dde2fb4f08dda8ff1c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b6a1809df954dde2fb4f08dda8ff1c5", new Class[0], Void.TYPE);
        }

    }

    @Override
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e2f07078bc52c2253f37795d5518b9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e2f07078bc52c2253f37795d5518b9e", new Class[0], Void.TYPE);
        } else {
            android.support.v4.app.FragmentActivity activity = this.getActivity();
            if (activity != null) {
                AccountManager accountManager = AccountManager.getInstance(activity);
                // When the user is not logged in, start returns without building tasks or reading
                // the form.
                if (accountManager.isLogin()) {
                    PassportTask passportTask = (PassportTask)TaskBuilder.create().add(new OAuthBindTask(activity, (OAuthResult)((MobileRequest)this.form).param.get())).build();
                    LoginTask loginTask = (LoginTask)TaskBuilder.create().add(new ActivityTaskModule(activity, this.getValidator())).add(new ViewTaskModule(activity, this.getValidator())).build();
                    OAuthResult oauthResult = (OAuthResult)((MobileRequest)this.form).param.get();
                    // Keys are the field names sent to bind; for type "weixin" the map ends with
                    // five entries (token, type, accesstoken, openid, confirm), and for any other
                    // type with four.
                    Map<String, String> params = new HashMap<>();
                    params.put("token", accountManager.getUser().token);
                    params.put("type", oauthResult.type);
                    params.put("accesstoken", oauthResult.token);
                    // WeChat binding additionally needs the open id
                    if ("weixin".equals(oauthResult.type)) {
                        params.put("openid", oauthResult.openid);
                    }

                    // confirm is always sent as the string "0" by this action; no other value is
                    // produced here.
                    params.put("confirm", "0");
                    Observable<Result> request = PassportRequests.getOpenApi().bind(params);
                    ObservableChain.newChain().add(loginTask).add(passportTask).add(activity.getSupportFragmentManager()).add(request).add(this.getCallback()).execute();
                }
            }
        }
    }
}
