/*
 * Hosts a KNB web container in a fragment by passing nearly all work to a KnbJsHost. onCreate
 * builds the delegate through createKnbDelegate and starts it with the host activity and the
 * fragment arguments. It then fills actionBarConfig in initActionBar, hands it to the delegate's
 * UI host, and registers this fragment as web event listener and URL rewriter, with a
 * LoginCallbackHandler as completion handler. After that, the view, the lifecycle steps, activity
 * and permission results, and the back key all pass to the delegate. knbDelegate is null until
 * onCreate runs, so every forwarding method depends on onCreate having completed first.
 */
package com.sankuai.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import com.dianping.titans.ui.UiSettings;
import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseFragment;
import com.sankuai.meituan.android.knb.KnbJsHost;
import com.sankuai.meituan.android.knb.KnbSessionFactory;
import com.sankuai.meituan.android.knb.webclient.CompletionHandler;
import com.sankuai.meituan.android.knb.webclient.UrlRewriter;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

import rx.functions.Action1;

/**
 * KNB web容器fragment
 */
public class KnbWebFragment extends ConchBaseFragment implements UrlRewriter, WebEventListener {
    /**
     * Static patch hook: when PatchProxy.isSupport accepts a call, accessDispatch replaces the
     * method body, and methods with a result return the dispatched value cast to their type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in onCreate and used by every lifecycle and callback method below; it is
     * protected so subclasses reach the same host.
     */
    protected KnbJsHost knbDelegate;
    /**
     * Filled by initActionBar and passed to the delegate's UI host in onCreate; it stays null if
     * an override of initActionBar never assigns it.
     */
    protected UiSettings actionBarConfig;

    /**
     * Only the patch check runs; all setup waits for onCreate.
     */
    public KnbWebFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34b47de566cac64117427430720a2c65",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "34b47de566cac64117427430720a2c65", new Class[0], Void.TYPE);
        }
    }

    /**
     * Replaces actionBarConfig with a fresh UiSettings on each call. onCreate calls it after
     * knbDelegate.onCreate and before setUiSettings, so an override has to assign the field before
     * returning.
     */
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8aa79025fdf65ce7384f2d4024c3b696",
        4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8aa79025fdf65ce7384f2d4024c3b696", new Class[0], Void.TYPE);
            return;
        }
        actionBarConfig = new UiSettings();
        // The same drawable serves as both the standard and the custom back icon.
        actionBarConfig.setBackIcon(R.drawable.conch_ic_actionbar_back);
        actionBarConfig.setCustomBackIcon(R.drawable.conch_ic_actionbar_back);
        actionBarConfig.setCloseIcon(R.drawable.conch_ic_web_close);
        actionBarConfig.setProgressDrawable(R.drawable.conch_horizontal_progress);
        actionBarConfig.setErrorLayout(R.layout.conch_webview_internet_error);
        actionBarConfig.setShareIcon(R.drawable.conch_ic_web_share);
    }

    /**
     * Factory that onCreate calls exactly once; it is public and overridable, so a subclass can
     * supply a different KnbJsHost, which then receives every forwarded call.
     */
    public KnbJsHost createKnbDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "e3456eedbf4a9c1d7ec87aa43fcccd02", 4611686018427387904L, new Class[0], KnbJsHost.class)) {
            return (KnbJsHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "e3456eedbf4a9c1d7ec87aa43fcccd02", new Class[0], KnbJsHost.class);
        }
        return KnbSessionFactory.create(1);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{url, favicon}, this,
                changeQuickRedirect, false, "15d99d169f02f1afb1d2cebe68ff088e",
                4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, favicon}, this, changeQuickRedirect, false
                    , "15d99d169f02f1afb1d2cebe68ff088e", new Class[]{String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // Cookies are synced before the page loads only when WebviewUtils.hasMtcqOff accepts the
        // URL; other URLs start with no cookie step.
        if (WebviewUtils.hasMtcqOff(url)) {
            WebviewUtils.syncCookies();
        }
    }

    /**
     * No work when a page ends; the cookie sync above happens only at page start.
     */
    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returns false for every URL, so the fragment itself takes over no navigation.
        return false;
    }

    /**
     * Reports true: the web container may be closed with a swipe.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07a4edec0e10a2909e44a2b10b2951e7",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "07a4edec0e10a2909e44a2b10b2951e7", new Class[0], Boolean.TYPE);
        }
        return true;
    }

    @Override
    public String rewrite(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false,
                "f06db03f9e3dc1b732725f5a4c9a8a5e", 4611686018427387904L,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this,
                    changeQuickRedirect, false, "f06db03f9e3dc1b732725f5a4c9a8a5e",
                    new Class[]{String.class}, String.class);
        }
        // Returns the result of WebviewUtils.buildUrlWithParams for every URL, with no check here
        // on host or form. It takes effect once onCreate registers this fragment through
        // setUrlRewriter.
        return WebviewUtils.buildUrlWithParams(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "c99bc00b9dce90913b9cbe6da4927e7e", 4611686018427387904L, new
                        Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "c99bc00b9dce90913b9cbe6da4927e7e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Calls super before the delegate, the order that each lifecycle forward in this class
        // keeps.
        super.onActivityCreated(savedInstanceState);
        knbDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "bef518abae5407cf2f640740b64a73ed",
                4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                    changeQuickRedirect, false, "bef518abae5407cf2f640740b64a73ed",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Every request code goes to the delegate without filtering, and super.onActivityResult is
        // not called.
        knbDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "fe813d7875e357484f9010833b8ef2a7", 4611686018427387904L, new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false
                    , "fe813d7875e357484f9010833b8ef2a7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: the delegate must exist and be started with getActivity() and
        // getArguments() before getUiHost() is read. actionBarConfig must also be built before
        // setUiSettings receives it.
        knbDelegate = createKnbDelegate();
        knbDelegate.onCreate(getActivity(), getArguments());
        initActionBar();
        knbDelegate.getUiHost().setUiSettings(actionBarConfig);
        // This fragment implements both interfaces, so it serves as its own event listener and URL
        // rewriter, and the handlers above run on the delegate's events.
        knbDelegate.setWebEventListener((WebEventListener) this);
        knbDelegate.setUrlRewriter((UrlRewriter) this);
        // getContext() is passed in, while the handler reaches the activity through the outer
        // fragment at the moment a login is requested.
        knbDelegate.setCompletionHandler(new LoginCallbackHandler(getContext()));
    }

    /**
     * Non-static inner class, so register can call the enclosing fragment's getActivity() each
     * time a login is requested.
     */
    private class LoginCallbackHandler implements CompletionHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Taken once from UserSession.getPassport() in the constructor and reused by every
         * register call.
         */
        private AccountManager passportService;

        public LoginCallbackHandler(Context context) {
            if (PatchProxy.isSupport(new Object[]{KnbWebFragment.this, context}, this, changeQuickRedirect, false,
                    "457a789610abdd374d4e697e922095a9", 4611686018427387904L,
                    new Class[]{KnbWebFragment.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{KnbWebFragment.this, context}, this, changeQuickRedirect,
                        false, "457a789610abdd374d4e697e922095a9",
                        new Class[]{KnbWebFragment.class, Context.class}, Void.TYPE);
                return;
            }
            passportService = UserSession.getPassport();
        }

        @Override
        public void register(Completion completion) {
            if (PatchProxy.isSupport(new Object[]{completion}, this, changeQuickRedirect, false,
                    "c3cf8779ce0a0d76c5a966df9815ffdc", 4611686018427387904L,
                    new Class[]{Completion.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{completion}, this, changeQuickRedirect,
                        false, "c3cf8779ce0a0d76c5a966df9815ffdc",
                        new Class[]{Completion.class}, Void.TYPE);
                return;
            }
            // Starts a passport login from the fragment's activity; the completion is signalled
            // only after a User arrives in the success callback.
            passportService.login(getActivity()).subscribe(new Action1<User>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(final User user) {
                    // The work lives in onLoginSuccess, so that method, not call, carries the
                    // patch check.
                    onLoginSuccess(user);
                }

                public void onLoginSuccess(final User user) {
                    if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false,
                            "fa74c7472ce60ed46bf97710faee6d75", 4611686018427387904L,
                            new Class[]{User.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false,
                                "fa74c7472ce60ed46bf97710faee6d75", new Class[]{User.class}, Void.TYPE);
                        return;
                    }
                    // A null completion is tolerated: the login still runs, and only the signal is
                    // skipped.
                    if (completion != null) {
                        completion.onComplete();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    onLoginError(t);
                }

                public void onLoginError(final Throwable t) {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, "cb67289b871d1f3665542b3b831b5aed", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect, false, "cb67289b871d1f3665542b3b831b5aed",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The fragment builds no layout of its own; the view shown is whatever the delegate
        // inflates for the container.
        return knbDelegate.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "1a991102ef5819229fd7bafbc95d303f", 4611686018427387904L, new Class[]{View.class, Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this,
                    changeQuickRedirect, false, "1a991102ef5819229fd7bafbc95d303f",
                    new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Adds nothing beyond super; the view was already produced by the delegate in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, "cbff5f0df3a14f5da0306b44e2fc9393", 4611686018427387904L,
                new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults},
                    this, changeQuickRedirect, false, "cbff5f0df3a14f5da0306b44e2fc9393",
                    new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Permission results go straight to the delegate with the arrays unchanged.
        knbDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b34b333f9ea2623c3a4fefc0c381662",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8b34b333f9ea2623c3a4fefc0c381662", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // As in each lifecycle forward below, super runs before the delegate, and this holds for
        // onStop and onDestroy as well.
        knbDelegate.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "579dd754417646905889e34652bbe03e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "579dd754417646905889e34652bbe03e", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        knbDelegate.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "683fa1cb0e5f4fc3c91524e86878c0d7",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "683fa1cb0e5f4fc3c91524e86878c0d7", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        knbDelegate.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "684a1a8bd563f888320becf0ef3c82b4",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "684a1a8bd563f888320becf0ef3c82b4", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        knbDelegate.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1af409b700945bd427b5e7f78c17874", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1af409b700945bd427b5e7f78c17874", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The delegate is torn down after the fragment's own onDestroy; knbDelegate is not cleared
        // afterwards.
        knbDelegate.onDestroy();
    }

    /**
     * The host activity's back key: the page goes back, or the screen closes.
     */
    @Override
    public boolean onBackPressed() {
        // Returns the delegate's answer unchanged; the fragment adds no back handling of its own.
        return knbDelegate.handleBack();
    }
}
