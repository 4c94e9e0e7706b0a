/*
 * Drives an A/B-tested login. start() builds an ObservableChain that runs the session-wrapped
 * AuthLoginFunc request first. It then hands over to resultChain (a LoginTask followed by
 * YodaResultCallback) together with ABTestFunc, and ends with a second LoginTask and the
 * activity's fragment manager. The private steps share the params field: fetchLoginABTest creates
 * it from the test answer, fetchPageData sends its token, and handleYodaResult sets expiresIn and
 * delivers it. So fetchLoginABTest has to pass its checks before the other two run. Static bridges
 * take the presenter as their first argument and forward to the private methods.
 */
package com.meituan.passport.action;

import android.text.TextUtils;

import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.LoginABTest;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class ABTestLoginPresenter extends BaseAction<LoginRequest, UserBase> {
    /**
     * Each method first asks PatchProxy.isSupport with this field and a per-method key. When it
     * answers true, the body is skipped and PatchProxy.accessDispatch supplies the result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the login result under construction: status 2, a token from the test's requestCode,
     * and later expiresIn. The callback receives this same object.
     */
    private UserBase params;

    public ABTestLoginPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00d7887167a584213567586480820f0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00d7887167a584213567586480820f0c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridge that forwards to the private method on the given presenter, so other classes
     * in the package can reach it. The bridges below work the same way.
     */
    public static Observable fetchLoginABTest(ABTestLoginPresenter aBTestLoginPresenter, LoginABTest loginABTest) {
        return aBTestLoginPresenter.fetchLoginABTest(loginABTest);
    }

    public static Observable fetchPageData(ABTestLoginPresenter aBTestLoginPresenter, String fingerprint, String uuid) {
        return aBTestLoginPresenter.fetchPageData(fingerprint, uuid);
    }

    public static Observable queryLoginABTest(ABTestLoginPresenter aBTestLoginPresenter, String fingerprint, String uuid) {
        return aBTestLoginPresenter.queryLoginABTest(fingerprint, uuid);
    }

    /**
     * Returns null with no report when the activity or callback is gone. It reports null to the
     * callback and returns null when the answer is missing, its type is not exactly "A", or it has
     * no requestCode. For example, type "B" ends here. Only an "A" answer with a requestCode goes
     * on to the session-wrapped AuthAltLoginFunc request.
     */
    private Observable<YodaResult> fetchLoginABTest(LoginABTest loginABTest) {
        if (PatchProxy.isSupport(new Object[]{loginABTest}, this, changeQuickRedirect, false, "007748967194bec0fdec9a43792f80ac", 4611686018427387904L, new Class[]{LoginABTest.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{loginABTest}, this, changeQuickRedirect, false, "007748967194bec0fdec9a43792f80ac", new Class[]{LoginABTest.class}, Observable.class);
        }
        android.support.v4.app.FragmentActivity activity = getActivity();
        ResultCallback<UserBase> callback = getCallback();
        if (activity == null || callback == null) {
            return null;
        }
        if (loginABTest == null || !TextUtils.equals(loginABTest.type, "A") || TextUtils.isEmpty(loginABTest.requestCode)) {
            callback.onResult(null);
            return null;
        }
        // A new UserBase is made on each call, so an expiresIn from an earlier run does not carry
        // over.
        this.params = new UserBase();
        this.params.status = 2;
        this.params.token = loginABTest.requestCode;
        return RxOperators.withSession(AuthAltLoginFunc.create(this));
    }

    /**
     * Sends the token stored by fetchLoginABTest, with fingerprint and uuid, to the verify API's
     * getPageData. params must already be set at this point.
     */
    private Observable fetchPageData(String fingerprint, String uuid) {
        return !PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "52048a7fd3acff0a12d49067ee8a7e3b", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class) ? PassportRequests.getVerifyApi().getPageData(this.params.token, fingerprint, uuid) : (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "52048a7fd3acff0a12d49067ee8a7e3b", new Class[]{String.class, String.class}, Observable.class);
    }

    public static void handleYodaResult(ABTestLoginPresenter aBTestLoginPresenter, YodaResult yodaResult) {
        aBTestLoginPresenter.handleYodaResult(yodaResult);
    }

    /**
     * Maps the verification action onto expiresIn before handing params to the callback: "login"
     * gives 2, "signup" gives 3, and any other or missing action leaves expiresIn as the new
     * UserBase had it. For example, data {"action":"signup"} delivers status 2 with expiresIn 3. A
     * null result or null data delivers null instead, and without an activity or callback nothing
     * is reported.
     */
    private void handleYodaResult(YodaResult yodaResult) {
        if (!PatchProxy.isSupport(new Object[]{yodaResult}, this, changeQuickRedirect, false, "1678e40b8f8d34e60643e5d7ce09cb37", 4611686018427387904L, new Class[]{YodaResult.class}, Void.TYPE)) {
            android.support.v4.app.FragmentActivity activity = getActivity();
            ResultCallback<UserBase> callback = getCallback();
            if (activity != null && callback != null) {
                if (yodaResult == null || yodaResult.data == null) {
                    callback.onResult(null);
                    return;
                }
                String action = yodaResult.data.get("action");
                if (TextUtils.equals(action, "login")) {
                    this.params.expiresIn = 2;
                } else if (TextUtils.equals(action, "signup")) {
                    this.params.expiresIn = 3;
                }
                callback.onResult(this.params);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{yodaResult}, this, changeQuickRedirect, false, "1678e40b8f8d34e60643e5d7ce09cb37", new Class[]{YodaResult.class}, Void.TYPE);
        }
    }

    /**
     * Builds the query from the form cast to LoginRequest (so form must be one), the OAuth
     * configuration value, fingerprint and uuid. It sends the query through the account API's
     * loginABTest.
     */
    private Observable queryLoginABTest(String fingerprint, String uuid) {
        return !PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1fd66c80a32e0b87915f04ed9a210f4a", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class) ? PassportRequests.getAccountApi().loginABTest(((LoginRequest) this.form).getParams(), OAuthManager.getInstance().getConfig().getValue(), fingerprint, uuid) : (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1fd66c80a32e0b87915f04ed9a210f4a", new Class[]{String.class, String.class}, Observable.class);
    }

    @Override
    public void start() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae2ed21250890c06fab4c7188647d52f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            android.support.v4.app.FragmentActivity activity = getActivity();
            if (activity != null) {
                // Both LoginTasks are built the same way from an activity module and a view
                // module, each given getValidator(). Separate instances serve the inner chain and
                // the tail of the outer chain.
                LoginTask loginTask = (LoginTask) TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
                ObservableChain resultChain = ObservableChain.newChain().add(loginTask).add(YodaResultCallback.create(this));
                LoginTask finalTask = (LoginTask) TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator())).build();
                Observable observable = RxOperators.withSession(AuthLoginFunc.create(this));
                // The outer chain runs in this order: the AuthLoginFunc request, then resultChain
                // paired with ABTestFunc, then finalTask, then the fragment manager. Without an
                // activity, start() builds nothing.
                ObservableChain.newChain().add(observable).then(resultChain, ABTestFunc.create(this)).add(finalTask).add(activity.getSupportFragmentManager()).execute();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae2ed21250890c06fab4c7188647d52f", new Class[0], Void.TYPE);
    }
}
