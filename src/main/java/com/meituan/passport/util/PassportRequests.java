/*
 * Builds account network requests as rx Observables and runs the UI-bound account flows through
 * ObservableChain. The Observable-returning helpers get an API client from ApiService and return
 * the call's Observable, often wrapped by RxOperators.withSession. The void flow methods first
 * return silently when the Fragment is not added or the FragmentActivity is finishing. They then
 * assemble task objects with TaskBuilder and build the base request. Last, they add the tasks,
 * usually the fragment manager, the request and the ResultCallback to a chain and call execute().
 * Methods with a PatchProxy.isSupport check share the static changeQuickRedirect and hand the call
 * to PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.passport.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.AccountManager;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.api.OpenApi;
import com.meituan.passport.api.VerifyApi;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.bind.BindTaskModule;
import com.meituan.passport.bind.BindErrorHandler;
import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.handler.SessionTask;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.RetryTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.proxy.Validator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 功能描述: 账号网络资源构建类
 */
public final class PassportRequests {
    /**
     * Forwards by position to buildRequest, so client arrives there as its source parameter and
     * source as its deviceInfo parameter; the result is a withSession-wrapped Observable built
     * from BoundAccountAuthFunc.
     */
    public static Observable buildLoginRequest(AccountInfo<String> info, String client, String source) {
        return buildRequest(info, client, source);
    }

    /**
     * Public entry to checkUserNameAuth; the account value comes from info.getValue() and the
     * other four strings reach OpenApi.checkUserName unchanged and in the same order.
     */
    public static Observable checkUserName(AccountInfo<String> info, String auth, String source,
                                            String partner, String tag) {
        return checkUserNameAuth(info, auth, source, partner, tag);
    }

    /**
     * Delegates to rebindMobileRequest, which reads accountManager.getUser().token, so the caller
     * must pass a manager whose getUser() returns a user.
     */
    public static Observable rebindMobile(AccountManager accountManager, String url, String source, String
            mobile, String code, String channel, String clientId) {
        return rebindMobileRequest(accountManager, url, source, mobile, code, channel, clientId);
    }

    /**
     * Delegates to queryUserInfoRequest, which sends the request's request code and response code
     * to VerifyApi.info together with element and deviceJSON.
     */
    public static Observable queryUserInfo(SmsCodeRequest request, String element, String deviceJSON) {
        return queryUserInfoRequest(request, element, deviceJSON);
    }

    /**
     * Arguments are forwarded by position: shopId, machId and source become the url, component and
     * userName arguments of shareLoginRequest and then of AccountApi.shareLogin.
     */
    public static Observable shareLogin(String shopId, String machId, String source) {
        return shareLoginRequest(shopId, machId, source);
    }

    /**
     * Forwards to resetPasswordCheckRequest; userInfo arrives there as handleMobile, the fourth
     * argument of OpenApi.resetPasswordCheck.
     */
    public static Observable resetPasswordCheck(String url, String component, String userName, String userInfo) {
        return resetPasswordCheckRequest(url, component, userName, userInfo);
    }

    /**
     * Forwards to bindMobileVerify, where smsToken and service fill the shopId and originPrice
     * slots; that method inserts a fixed int before mobileCode when calling VerifyApi.
     */
    public static Observable bindMobileCodeVerify(String smsToken, String service, String mobileCode, String mobileNumber,
                                                  String countryCode, String clientId) {
        return bindMobileVerify(smsToken, service, mobileCode, mobileNumber, countryCode, clientId);
    }

    /**
     * Forwards the seven strings by position to resetPasswordV2Request: data lands in its
     * component slot and component in its token slot. From there they pass in the same order to
     * OpenApi.resetPasswordV2.
     */
    public static Observable resetPasswordV2(String url, String data, String appProcess, String clientId, String channel,
                                              String deviceInfo, String component) {
        return resetPasswordV2Request(url, data, appProcess, clientId, channel, deviceInfo, component);
    }

    /**
     * Delegates to keepObservableImpl, which returns source itself unless a patch is dispatched.
     */
    public static Observable keepObservable(Observable source, String wayName, String deviceJSON) {
        return keepObservableImpl(source, wayName, deviceJSON);
    }



    /**
     * Runs a login for info whose result reaches observer as a Ticket. It is the only flow here
     * that combines a SessionTask with the account-based AccountAuthFunc request.
     */
    public static void loginWithTicket(ResultCallback<Ticket> observer, Fragment fragment, AccountInfo<String> info) {
        // When PatchProxy reports support for this signature, accessDispatch runs in place of the
        // body and the method returns, so none of the checks below apply.
        if (PatchProxy.isSupport(new Object[]{observer, fragment, info}, null, changeQuickRedirect, true, "00b98772f8328b5d37637ee352e0ca51", 4611686018427387904L, new Class[]{ResultCallback.class, Fragment.class, AccountInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, fragment, info}, null, changeQuickRedirect, true, "00b98772f8328b5d37637ee352e0ca51", new Class[]{ResultCallback.class, Fragment.class, AccountInfo.class}, Void.TYPE);
            return;
        }
        // A fragment that is null or not added stops the flow before anything is built, and
        // observer is never called in this case.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The session factory here and AccountAuthFunc on the base request are both built from the
        // same info.
        SessionTask.SessionFactory sessionFactory = AccountSessionFactory.of(info);
        PassportTask sessionTask = (PassportTask) TaskBuilder.create()
                .add(new SessionTask(fragment.getActivity(), sessionFactory))
                .build();

        // Both UI modules get null where the Validator-taking flows pass their validator.
        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, null))
                .add(new ViewTaskModule(fragment, null))
                .build();
        Observable baseRequest = RxOperators.withSession(AccountAuthFunc.of(info));

        // The add order varies between flows: here the transition task precedes the session task,
        // while submitLoginRequest and bindAccount add their PassportTask first. Keep the order
        // when editing, since the chain receives its parts in call order.
        ObservableChain.newChain()
                .add(transitionTask)
                .add(sessionTask)
                .add(fragment.getFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Requests verification info for url with the app process, channel and device details, and
     * delivers a BaseResult of YodaCodeInfo; unlike loginWithTicket, it has no session task.
     */
    public static void requestYodaCode(ResultCallback<BaseResult<YodaCodeInfo>> observer, Fragment fragment, String url, String appProcess, String channel, String deviceInfo) {
        // The Class array lists the six parameter types in declaration order and must change
        // whenever the signature does.
        if (PatchProxy.isSupport(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo}, null, changeQuickRedirect, true, "0ac25c3da2717c929664e886a6770ee4", 4611686018427387904L, new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo}, null, changeQuickRedirect, true, "0ac25c3da2717c929664e886a6770ee4", new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, null))
                .add(new ViewTaskModule(fragment, null))
                .build();
        // QuadArgFunc captures the four strings in parameter order, and withSession turns it into
        // the request Observable.
        Observable baseRequest = RxOperators.withSession(QuadArgFunc.of(url, appProcess, channel, deviceInfo));

        ObservableChain.newChain()
                .add(transitionTask)
                .add(fragment.getFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Submits a verification. handleMobile is last in this signature but is passed second to
     * QuintArgFunc, after url and before appProcess, channel and deviceInfo.
     */
    public static void submitVerification(ResultCallback<Result> observer, Fragment fragment, String url, String appProcess, String channel,
                                          String deviceInfo, String handleMobile) {
        if (PatchProxy.isSupport(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo, handleMobile}, null, changeQuickRedirect, true, "914c7a9d7c1bd7fc87d0c2a98d158ade", 4611686018427387904L, new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo, handleMobile}, null, changeQuickRedirect, true, "914c7a9d7c1bd7fc87d0c2a98d158ade", new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The request is built before the transition task here, but the chain below still receives
        // the transition task first.
        Observable baseRequest = RxOperators.withSession(QuintArgFunc.of(url, handleMobile, appProcess, channel, deviceInfo));

        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, null))
                .add(new ViewTaskModule(fragment, null))
                .build();

        // This chain has neither a fragment manager nor a session task: only the transition task,
        // the request and the observer take part.
        ObservableChain.newChain()
                .add(transitionTask)
                .add(baseRequest)
                .add(observer)
                .execute();
    }



    /**
     * Renames the signed-in user. It needs a live activity and a logged-in AccountManager, and it
     * sends the current user's token with userName to OpenApi.modifyUserName.
     */
    public static void updateUserName(ResultCallback<User> observer, FragmentActivity activity, String userName) {
        if (PatchProxy.isSupport(new Object[]{observer, activity, userName}, null, changeQuickRedirect, true, "4a686e5c724728799dcbe956a65d1bb7", 4611686018427387904L, new Class[]{ResultCallback.class, FragmentActivity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, activity, userName}, null, changeQuickRedirect, true, "4a686e5c724728799dcbe956a65d1bb7", new Class[]{ResultCallback.class, FragmentActivity.class, String.class}, Void.TYPE);
            return;
        }
        // A null or finishing activity ends the call silently, and observer never hears of it.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AccountManager accountManager = AccountManager.getInstance(activity);
        // Without a logged-in manager, the method returns before building any task or request.
        if (accountManager == null || !accountManager.isLogin()) {
            return;
        }

        // BindErrorHandler receives userName here, while bindAccount gives it partner; this error
        // task is the first element added to the chain.
        PassportTask errorTask = (PassportTask) TaskBuilder.create()
                .add(new BindErrorHandler(activity, userName))
                .build();
        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(activity, null))
                .add(new ViewTaskModule(activity, null))
                .build();
        // Unlike most flows, this request is not wrapped with withSession: it calls OpenApi
        // directly with the stored token, read at call time.
        Observable baseRequest = getOpenApi().modifyUserName(
                accountManager.getUser().token,
                userName
        );

        ObservableChain.newChain()
                .add(errorTask)
                .add(transitionTask)
                .add(activity.getSupportFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Binds the account described by info for partner, and the result reaches observer as a User.
     */
    public static void bindAccount(ResultCallback<User> observer, FragmentActivity activity, String info, String partner) {
        if (PatchProxy.isSupport(new Object[]{observer, activity, info, partner}, null, changeQuickRedirect, true, "7710c812c72d392ea0db7462f62e2321", 4611686018427387904L, new Class[]{ResultCallback.class, FragmentActivity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, activity, info, partner}, null, changeQuickRedirect, true, "7710c812c72d392ea0db7462f62e2321", new Class[]{ResultCallback.class, FragmentActivity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // This PassportTask joins BindErrorHandler and BindTaskModule, added in that order, into
        // one task that goes first in the chain.
        PassportTask sessionTask = (PassportTask) TaskBuilder.create()
                .add(new BindErrorHandler(activity, partner))
                .add(new BindTaskModule(activity))
                .build();

        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(activity, null))
                .add(new ViewTaskModule(activity, null))
                .build();
        // BoundAuthFunc.of(info) under withSession produces the bind request.
        Observable baseRequest = RxOperators.withSession(BoundAuthFunc.of(info));

        ObservableChain.newChain()
                .add(sessionTask)
                .add(transitionTask)
                .add(activity.getSupportFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Login with a prepared SmsCodeRequest. The same request drives both the session binding and
     * the result callback.
     */
    public static void submitLoginRequest(ResultCallback<BaseResult> observer, Validator validator, Fragment fragment, SmsCodeRequest request) {
        // This Class array matches ResultCallback, Validator, Fragment and SmsCodeRequest in
        // parameter order.
        if (PatchProxy.isSupport(new Object[]{observer, validator, fragment, request}, null, changeQuickRedirect, true, "9a3a7f3cd626f054584fc76288773352", 4611686018427387904L, new Class[]{ResultCallback.class, Validator.class, Fragment.class, SmsCodeRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, validator, fragment, request}, null, changeQuickRedirect, true, "9a3a7f3cd626f054584fc76288773352", new Class[]{ResultCallback.class, Validator.class, Fragment.class, SmsCodeRequest.class}, Void.TYPE);
            return;
        }
        // Besides the fragment check, a null request or one whose isValid() is false stops the
        // flow before anything is built.
        if (fragment == null || !fragment.isAdded() || request == null || !request.isValid()) {
            return;
        }

        // The request must be built before the session factory, because
        // ObservableSessionFactory.of takes this Observable as its input.
        Observable baseRequest = RxOperators.withSession(RequestFunc.of(request));
        SessionTask.SessionFactory sessionFactory = ObservableSessionFactory.of(baseRequest);
        PassportTask sessionTask = (PassportTask) TaskBuilder.create()
                .add(new SessionTask(fragment.getActivity(), sessionFactory))
                .build();

        // RetryTaskModule goes ahead of the activity and view modules and receives the validator
        // plus a fixed Integer code; no other flow here uses a retry module.
        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new RetryTaskModule(fragment, validator, Integer.valueOf(121066)))
                .add(new ActivityTaskModule(fragment, validator))
                .add(new ViewTaskModule(fragment, validator))
                .build();

        // The session task goes first, then the transition task, the same ordering bindAccount
        // uses.
        ObservableChain.newChain()
                .add(sessionTask)
                .add(transitionTask)
                .add(fragment.getFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Sends the SMS code of the request's request code to its mobile (rebinding: the new number).
     * The validator may take the errors.
     */
    public static void requestAccountCheck(ResultCallback<BaseResult> observer, Validator validator, Fragment fragment, SmsCodeRequest request) {
        // Only a null request, or a fragment that is null or not added, stops this flow; isValid()
        // is not checked here, unlike in submitLoginRequest.
        if (fragment == null || !fragment.isAdded() || request == null) {
            return;
        }
        // prepare() runs here, at call time, before the lambda that reads request.getParams() is
        // created.
        request.prepare();
        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, validator))
                .add(new ViewTaskModule(fragment, validator))
                .build();
        // The lambda receives fingerprint and uuid from withSession and maps each emission of
        // mobileLoginCode to a new BaseResult, so observer gets that new object rather than the
        // response.
        Observable baseRequest = RxOperators.withSession((fingerprint, uuid) ->
                getAccountApi().mobileLoginCode(request.getParams(), fingerprint, uuid).map(info -> new BaseResult<>()));

        ObservableChain.newChain()
                .add(transitionTask)
                .add(fragment.getFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Requests a Ticket for clientId and title through PairArgFunc under withSession, and passes
     * the validator to both UI modules.
     */
    public static void requestTicket(ResultCallback<Ticket> observer, Validator validator, Fragment fragment, String clientId, String title) {
        if (PatchProxy.isSupport(new Object[]{observer, validator, fragment, clientId, title}, null, changeQuickRedirect, true, "c4af24c9252503bcfd020345afab12d5", 4611686018427387904L, new Class[]{ResultCallback.class, Validator.class, Fragment.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, validator, fragment, clientId, title}, null, changeQuickRedirect, true, "c4af24c9252503bcfd020345afab12d5", new Class[]{ResultCallback.class, Validator.class, Fragment.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        Observable baseRequest = RxOperators.withSession(PairArgFunc.of(clientId, title));

        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, validator))
                .add(new ViewTaskModule(fragment, validator))
                .build();

        // Like submitVerification, this chain has no fragment manager.
        ObservableChain.newChain()
                .add(transitionTask)
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Each call asks ApiService.getInstance().create for an AccountApi; this class keeps no field
     * for it.
     */
    public static AccountApi getAccountApi() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e061dc8db8f2d2864f0efe3e678b2021", 4611686018427387904L, new Class[0], AccountApi.class) ? (AccountApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e061dc8db8f2d2864f0efe3e678b2021", new Class[0], AccountApi.class) : ApiService.getInstance().create(AccountApi.class);
    }

    /**
     * Like getAccountApi, this asks ApiService for a new OpenApi on every call; the rename,
     * rebind, check and reset-password requests use it.
     */
    public static OpenApi getOpenApi() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "660ecc078ee8e95480f6360bd3467f67", 4611686018427387904L, new Class[0], OpenApi.class) ? (OpenApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "660ecc078ee8e95480f6360bd3467f67", new Class[0], OpenApi.class) : ApiService.getInstance().create(OpenApi.class);
    }

    /**
     * Supplies the VerifyApi used by queryUserInfoRequest and bindMobileVerify, created through
     * ApiService on each call.
     */
    public static VerifyApi getVerifyApi() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "00cf0d01035ab83ab30613d42a831fa5", 4611686018427387904L, new Class[0], VerifyApi.class) ? (VerifyApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "00cf0d01035ab83ab30613d42a831fa5", new Class[0], VerifyApi.class) : ApiService.getInstance().create(VerifyApi.class);
    }

    /**
     * Forwards by position to checkUserNameSimple, so permitcode becomes its url argument and url
     * becomes its deviceInfo argument.
     */
    public static Observable shareLoginRequestOf(AccountInfo<String> info, String permitcode, String url) {
        return checkUserNameSimple(info, permitcode, url);
    }

    /**
     * Unwraps info with getValue(), so a null info throws here, before any Observable exists.
     */
    private static Observable checkUserNameAuth(AccountInfo<String> info, String auth, String source, String partner, String tag) {
        return PatchProxy.isSupport(new Object[]{info, auth, source, partner, tag}, null, changeQuickRedirect, true, "278817f512ceae625a95136bec1d683d", 4611686018427387904L, new Class[]{AccountInfo.class, String.class, String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{info, auth, source, partner, tag}, null, changeQuickRedirect, true, "278817f512ceae625a95136bec1d683d", new Class[]{AccountInfo.class, String.class, String.class, String.class, String.class}, Observable.class) : getOpenApi().checkUserName(info.getValue(), auth, source, partner, tag);
    }

    /**
     * Calls the same OpenApi.checkUserName as checkUserNameAuth but fills the auth and source
     * slots with empty strings, and puts url and deviceInfo in the partner and tag slots.
     */
    private static Observable checkUserNameSimple(AccountInfo<String> info, String url, String deviceInfo) {
        return PatchProxy.isSupport(new Object[]{info, url, deviceInfo}, null, changeQuickRedirect, true, "95224b729934c58f5aa6c992a478842b", 4611686018427387904L, new Class[]{AccountInfo.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{info, url, deviceInfo}, null, changeQuickRedirect, true, "95224b729934c58f5aa6c992a478842b", new Class[]{AccountInfo.class, String.class, String.class}, Observable.class) : getOpenApi().checkUserName(info.getValue(), "", "", url, deviceInfo);
    }

    /**
     * If accountManager.getUser() returns null, the token read throws a NullPointerException here.
     * Otherwise the token and the six strings go to OpenApi.rebindMobile in order.
     */
    private static Observable rebindMobileRequest(AccountManager accountManager, String url, String source, String mobile,
                                                  String code, String channel, String clientId) {
        return PatchProxy.isSupport(new Object[]{accountManager, url, source, mobile, code, channel, clientId}, null, changeQuickRedirect, true, "1e5ffdae8f6009f1f08e2faa553b3446", 4611686018427387904L, new Class[]{AccountManager.class, String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{accountManager, url, source, mobile, code, channel, clientId}, null, changeQuickRedirect, true, "1e5ffdae8f6009f1f08e2faa553b3446", new Class[]{AccountManager.class, String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) : getOpenApi().rebindMobile(accountManager.getUser().token, url, source, mobile, code, channel, clientId);
    }

    /**
     * Without a patch, this returns a withSession Observable built from
     * BoundAccountAuthFunc.of(info, source, deviceInfo).
     */
    private static Observable buildRequest(AccountInfo<String> info, String source, String deviceInfo) {
        return PatchProxy.isSupport(new Object[]{info, source, deviceInfo}, null, changeQuickRedirect, true, "5cf6144a5b23601054e9d84b8b2f1d5b", 4611686018427387904L, new Class[]{AccountInfo.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{info, source, deviceInfo}, null, changeQuickRedirect, true, "5cf6144a5b23601054e9d84b8b2f1d5b", new Class[]{AccountInfo.class, String.class, String.class}, Observable.class) : RxOperators.withSession(BoundAccountAuthFunc.of(info, source, deviceInfo));
    }

    /**
     * Both codes are read from request when this method runs, not when the Observable is
     * subscribed, so a null request throws immediately.
     */
    private static Observable queryUserInfoRequest(SmsCodeRequest request, String element, String deviceJSON) {
        return PatchProxy.isSupport(new Object[]{request, element, deviceJSON}, null, changeQuickRedirect, true, "7570317fe2244beec112bc9f01fec1af", 4611686018427387904L, new Class[]{SmsCodeRequest.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{request, element, deviceJSON}, null, changeQuickRedirect, true, "7570317fe2244beec112bc9f01fec1af", new Class[]{SmsCodeRequest.class, String.class, String.class}, Observable.class) : getVerifyApi().info(request.getRequestCode(), request.getResponseCode(), element, deviceJSON);
    }

    /**
     * Passes url, component and userName to AccountApi.shareLogin unchanged.
     */
    private static Observable shareLoginRequest(String url, String component, String userName) {
        return PatchProxy.isSupport(new Object[]{url, component, userName}, null, changeQuickRedirect, true, "e6649458335eccfa5e43d0f77744ed99", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{url, component, userName}, null, changeQuickRedirect, true, "e6649458335eccfa5e43d0f77744ed99", new Class[]{String.class, String.class, String.class}, Observable.class) : getAccountApi().shareLogin(url, component, userName);
    }

    /**
     * The four strings reach OpenApi.resetPasswordCheck in declaration order.
     */
    private static Observable resetPasswordCheckRequest(String url, String component, String userName, String handleMobile) {
        return PatchProxy.isSupport(new Object[]{url, component, userName, handleMobile}, null, changeQuickRedirect, true, "938ce8ee1740e045b58c6d4b06e1620b", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{url, component, userName, handleMobile}, null, changeQuickRedirect, true, "938ce8ee1740e045b58c6d4b06e1620b", new Class[]{String.class, String.class, String.class, String.class}, Observable.class) : getOpenApi().resetPasswordCheck(url, component, userName, handleMobile);
    }

    /**
     * Sends the six strings to VerifyApi.setbindmobileCodeVerify with a literal 4 placed as the
     * third argument, between originPrice and mobileCode.
     */
    private static Observable bindMobileVerify(String shopId, String originPrice, String mobileCode, String mobileNumber,
                                               String countryCode, String clientId) {
        return PatchProxy.isSupport(new Object[]{shopId, originPrice, mobileCode, mobileNumber, countryCode, clientId}, null, changeQuickRedirect, true, "ff9ca21b9259cb631b8cca54df537054", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{shopId, originPrice, mobileCode, mobileNumber, countryCode, clientId}, null, changeQuickRedirect, true, "ff9ca21b9259cb631b8cca54df537054", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) : getVerifyApi().setbindmobileCodeVerify(shopId, originPrice, 4, mobileCode, mobileNumber, countryCode, clientId);
    }

    /**
     * The seven strings go to OpenApi.resetPasswordV2 in declaration order, so swapping parameters
     * here changes what the server receives.
     */
    private static Observable resetPasswordV2Request(String url, String component, String userName, String handleMobile,
                                                     String source, String deviceJSON, String token) {
        return PatchProxy.isSupport(new Object[]{url, component, userName, handleMobile, source, deviceJSON, token}, null, changeQuickRedirect, true, "b58023f03e70156ad9df219b4fdac6e9", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{url, component, userName, handleMobile, source, deviceJSON, token}, null, changeQuickRedirect, true, "b58023f03e70156ad9df219b4fdac6e9", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Observable.class) : getOpenApi().resetPasswordV2(url, component, userName, handleMobile, source, deviceJSON, token);
    }

    /**
     * Without a patch this returns source unchanged; when PatchProxy dispatches, the patch's
     * returned Observable is used instead.
     */
    private static Observable keepObservableImpl(Observable source, String wayName, String deviceJSON) {
        return PatchProxy.isSupport(new Object[]{source, wayName, deviceJSON}, null, changeQuickRedirect, true, "b73a6cf352e29fd7ee09118e359b55bb", 4611686018427387904L, new Class[]{Observable.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{source, wayName, deviceJSON}, null, changeQuickRedirect, true, "b73a6cf352e29fd7ee09118e359b55bb", new Class[]{Observable.class, String.class, String.class}, Observable.class) : source;
    }

    /**
     * Rebinds the mobile for the signed-in account, and the result reaches observer as a Result.
     */
    public static void requestRebindMobile(ResultCallback<Result> observer, Fragment fragment, String url, String appProcess, String channel, String deviceInfo) {
        if (PatchProxy.isSupport(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo}, null, changeQuickRedirect, true, "0146dfcdd7999c0bb149e556035f1f10", 4611686018427387904L, new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer, fragment, url, appProcess, channel, deviceInfo}, null, changeQuickRedirect, true, "0146dfcdd7999c0bb149e556035f1f10", new Class[]{ResultCallback.class, Fragment.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The manager is looked up from fragment.getContext() and is passed whole into
        // ClientArgsFunc, together with url, appProcess, channel and deviceInfo.
        AccountManager accountManager = AccountManager.getInstance(fragment.getContext());
        // A missing manager or a logged-out state ends the call before any task is built.
        if (accountManager == null || !accountManager.isLogin()) {
            return;
        }

        LoginTask transitionTask = (LoginTask) TaskBuilder.create()
                .add(new ActivityTaskModule(fragment, null))
                .add(new ViewTaskModule(fragment, null))
                .build();
        Observable baseRequest = RxOperators.withSession(ClientArgsFunc.of(accountManager, url, appProcess, channel, deviceInfo));

        ObservableChain.newChain()
                .add(transitionTask)
                .add(fragment.getFragmentManager())
                .add(baseRequest)
                .add(observer)
                .execute();
    }

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class. Being public and
     * static, it is one shared input that PatchProxy uses to decide, per method signature, whether
     * the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
