/*
 * Shows a web page inside a fragment by joining a KnbJsHost, which owns the WebView, to an
 * EhPresenterBase controller. onCreate builds the host, rewrites an "eh"-prefixed url in the
 * arguments, and installs the title bar settings, page event listener, url rewriter and user agent
 * supplier. onResume calls scheduleLoad, which posts loadRunnable once; that runnable inflates the
 * host's view, wraps it for the controller, adds the controller's view to the container and starts
 * it. The controller is told the page is ready through markPageLoaded, and after that through
 * onPageFinished for eh urls. onDestroy tears down the controller and host and drops any load
 * still queued.
 */
package com.sankuai.conch.main.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.webview.WebviewUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseFragment;
import com.sankuai.conch.main.index.view.tab.TabMarker;
import com.sankuai.ehwebview.EhConfig;
import com.sankuai.ehwebview.WebViewControllerFactory;
import com.sankuai.ehwebview.presenter.EhPresenterAdapter;
import com.sankuai.ehwebview.presenter.EhPresenterBase;
import com.sankuai.ehwebview.util.EhHostLookup;
import com.sankuai.ehwebview.view.PageView;
import com.sankuai.ehwebview.view.PageViewProvider;
import com.sankuai.meituan.android.knb.KnbJsHost;
import com.sankuai.meituan.android.knb.KnbSessionFactory;
import com.sankuai.meituan.android.knb.webclient.TextSupplier;
import com.sankuai.meituan.android.knb.webclient.UrlRewriter;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

/**
 * 打开Web页面的Fragment
 */
public class WebFragment extends ConchBaseFragment implements TabMarker {
    /**
     * Passed to each PatchProxy.isSupport call in this class's own methods (inner classes carry
     * their own field of the same name); when that check succeeds, the call goes to
     * PatchProxy.accessDispatch and the local body is skipped, so every body below is the path
     * taken only when no replacement applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in loadRunnable from webDelegate.onCreateView. It is the view the controller's host
     * is looked up from, and PlaceholderView hands it back to the controller.
     */
    private View contentView;
    /**
     * Inflated in onCreateView. loadRunnable adds the controller's view into it, so the runnable
     * must not run before onCreateView; posting it from onResume keeps that order.
     */
    private FrameLayout containerLayout;
    /**
     * Created in onCreate through createWebDelegate and used by nearly every other method, so it
     * is null only before onCreate.
     */
    protected KnbJsHost webDelegate;
    protected com.dianping.titans.ui.UiSettings titleBar;
    /**
     * Stays null until loadRunnable runs; onCreateView and onDestroy check for that, while
     * markPageLoaded and onPageFinished use it directly.
     */
    private EhPresenterBase webContainer;
    /**
     * Set to true by scheduleLoad and never reset in this class, so loadRunnable is posted at most
     * once per fragment instance.
     */
    private boolean loadScheduled;
    /**
     * Becomes true only in markPageLoaded; until then onPageFinished never calls notifyReady.
     */
    private boolean pageLoaded;
    /**
     * Result of rewriteEhUrl in onCreate. It chooses the user agent and is the second condition
     * for notifyReady in onPageFinished.
     */
    private boolean hasEhUrl;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * loadRunnable runs on that thread after the message being handled finishes.
     */
    private Handler mainHandler;
    private Runnable loadRunnable;

    /**
     * Gives the controller a PageView that only reports the host's view. Every setter and the
     * snapshot and pause/resume calls are empty, so any such request from the controller changes
     * nothing here.
     */
    private static class PlaceholderView implements PageView {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;

        public PlaceholderView(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fcd334c5d4555e9496125cd2f5845ac7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fcd334c5d4555e9496125cd2f5845ac7", new Class[]{View.class}, Void.TYPE);
            } else {
                this.view = view;
            }
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setBackgroundColor(int color) {

        }

        @Override
        public void setTitle(String title) {

        }

        @Override
        public void setTitleBarVisible(boolean visible) {

        }

        @Override
        public void setTitleBarEnabled(boolean enabled) {

        }

        @Override
        public void showWebView() {

        }

        @Override
        public void showSnapshot() {

        }

        @Override
        public void setTitleTextColor(int color) {

        }

        @Override
        public void setProgress(int progress) {

        }

        @Override
        public String getTitle() {
            // Callers asking the controller's page for a title always get null from this view.
            return null;
        }

        @Override
        public void takeSnapshot() {

        }

        @Override
        public void pauseWebView() {

        }

        @Override
        public void resumeWebView() {

        }

        @Override
        public void recycleSnapshot() {

        }
    }

    /**
     * Only prepares state; nothing loads until scheduleLoad posts loadRunnable.
     */
    public WebFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0616b4635062f60ebc071140b6f4a24", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0616b4635062f60ebc071140b6f4a24", new Class[0], Void.TYPE);
        } else {
            loadScheduled = false;
            pageLoaded = false;
            hasEhUrl = false;
            mainHandler = new Handler();
            // Steps must stay in this order: the host view has to exist before EhHostLookup.from
            // and PlaceholderView can use it, and the controller's view has to be in the container
            // before start runs.
            loadRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1183149c00c843c32b49f00632cace83", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1183149c00c843c32b49f00632cace83", new Class[0], Void.TYPE);
                    } else {
                        contentView = webDelegate.onCreateView(LayoutInflater.from(getActivity()), containerLayout);
                        // The controller is built from the activity, the host found from
                        // contentView, a provider that wraps contentView, and an adapter that
                        // feeds messages back into the WebView.
                        webContainer = WebViewControllerFactory.createController(getActivity(), EhHostLookup.from(contentView), 1, new PageViewProvider() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public PageView getPageView() {
                                // 这里返回的是PlaceholderView, PlaceholderView是PageView的实现类,并且里面什么也没调用
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "400ce7f129a444ff7d76f6dfc5edd556", 4611686018427387904L, new Class[0], PageView.class)) {
                                    return (PageView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "400ce7f129a444ff7d76f6dfc5edd556", new Class[0], PageView.class);
                                } else {
                                    return new PlaceholderView(contentView);
                                }
                            }
                        }, new EhPresenterAdapter() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean handleEvent(String event, Bundle param) {
                                return false;
                            }

                            @Override
                            public void onMessage(String message) {
                                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "cfc8dc09854f9ba00e01d1bb67a612ae", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "cfc8dc09854f9ba00e01d1bb67a612ae", new Class[]{String.class}, Void.TYPE);
                                } else {
                                    // Each message is run as script in the host's WebView by
                                    // prefixing it, e.g. message "init()" loads
                                    // "javascript:init()".
                                    webDelegate.getWebView().loadUrl("javascript:" + message);
                                }
                            }
                        });
                        final View view = webContainer.getView();
                        // MATCH_PARENT on both axes makes the controller's view fill the
                        // FrameLayout.
                        containerLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // getArguments() returns the same Bundle that rewriteEhUrl changed in
                        // onCreate, so the rewritten url reaches this call too.
                        webDelegate.onActivityCreated(getArguments());
                        webContainer.start();
                    }
                }
            };
        }
    }

    /**
     * Public and non-final, so a subclass can supply a different host; onCreate calls it before
     * anything else touches webDelegate.
     */
    public KnbJsHost createWebDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95b270b1f255c6a47ba2a0dcb0d17755", 4611686018427387904L, new Class[0], KnbJsHost.class)) {
            return (KnbJsHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95b270b1f255c6a47ba2a0dcb0d17755", new Class[0], KnbJsHost.class);
        } else {
            return KnbSessionFactory.create(1);
        }
    }

    private boolean rewriteEhUrl(Bundle param) {
        boolean isEhUrl = false;
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "e0a07f2228edb2b40672e5d2c1fc1b7e", 4611686018427387904L, new Class[]{Bundle.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "e0a07f2228edb2b40672e5d2c1fc1b7e", new Class[]{Bundle.class}, Boolean.TYPE);
        } else {
            final String url = param.getString("url");
            if (!TextUtils.isEmpty(url) && url.startsWith("eh")) {
                param.putString("url", url.replaceFirst("eh", DeviceInfo.useDefaultHost ? "https" : "http"));
                isEhUrl = true;
            }
            return isEhUrl;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1b21d07543048c30e53dac92da8c703", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1b21d07543048c30e53dac92da8c703", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Must come first: every later step in this method calls through webDelegate.
        webDelegate = createWebDelegate();

        final Bundle param = getArguments();
        // The rewrite must happen before the Bundle reaches webDelegate.onCreate(getActivity(), param) on
        // the next line. It also sets hasEhUrl before the callbacks below read it.
        hasEhUrl = rewriteEhUrl(param);
        webDelegate.onCreate(getActivity(), param);
        // titleBar is created here and is passed to webDelegate.getUiHost() on the next line, so this call
        // must stay before that one.
        initTitleBar();
        webDelegate.getUiHost().setUiSettings(titleBar);
        // Error, SSL error and url override callbacks are left empty, and shouldOverrideUrl
        // returns false, so the listener only reacts to page start and page finish.
        webDelegate.setWebEventListener(new WebEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {

            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                if (PatchProxy.isSupport(new Object[]{url, favicon}, this, changeQuickRedirect, false, "77430a14a40efa11b49bd20cdb766dcb", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url, favicon}, this, changeQuickRedirect, false, "77430a14a40efa11b49bd20cdb766dcb", new Class[]{String.class, Bitmap.class}, Void.TYPE);
                    return;
                }
                // For urls that WebviewUtils.hasMtcqOff accepts, cookies are synced again on each
                // page start; other urls skip the sync.
                if (WebviewUtils.hasMtcqOff(url)) {
                    WebviewUtils.syncCookies();
                }
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageFinished(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "2214aac85363aafc3ee9bb5e3c90130f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "2214aac85363aafc3ee9bb5e3c90130f", new Class[]{String.class}, Void.TYPE);
                } else if (pageLoaded && hasEhUrl) {
                    webContainer.notifyReady();
                }
            }
        });

        webDelegate.setUrlRewriter(new UrlRewriter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String rewrite(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "69673bb2aca46ccc99791b171f8bc9f9", 4611686018427387904L, new Class[]{String.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "69673bb2aca46ccc99791b171f8bc9f9", new Class[]{String.class}, String.class);
                } else {
                    // Every url the host asks about is passed through
                    // WebviewUtils.buildUrlWithParams before loading.
                    return WebviewUtils.buildUrlWithParams(url);
                }
            }
        });

        webDelegate.setUserAgentSupplier(new TextSupplier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getText() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d48af6f1d621cc11ccb84639e2c759fb", 4611686018427387904L, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d48af6f1d621cc11ccb84639e2c759fb", new Class[0], String.class);
                } else {
                    // Read each time the host asks, but hasEhUrl is fixed in onCreate, so one
                    // fragment always reports the same user agent text.
                    if (hasEhUrl) {
                        return EhConfig.userAgent;
                    } else {
                        return EhConfig.version;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 该布局里面是一个FrameLayout, 页面视图在loadRunnable中添加进来
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a7460c66a3f95a3295586acf7b420f0f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a7460c66a3f95a3295586acf7b420f0f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Inflated with attachToRoot false; the fragment manager attaches the returned view
            // itself.
            containerLayout = (FrameLayout) inflater.inflate(R.layout.eh_tab_fragment, container, false);
            // When the view is rebuilt on a fragment whose load already ran, the existing
            // controller view is moved into the new container. It is first removed from its old
            // parent, since addView throws IllegalStateException for a view that already has a
            // parent.
            if (webContainer != null) {
                final View pageView = webContainer.getView();
                if (pageView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) pageView.getParent()).removeView(pageView);
                }
                containerLayout.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return containerLayout;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "80631f75039f7874511b1f31c71feeb9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "80631f75039f7874511b1f31c71feeb9", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * The host's onActivityCreated is not called here; loadRunnable calls it once the views exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b547f9975e639536b6afffc96026fab5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b547f9975e639536b6afffc96026fab5", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7944a3095b09a461b7bcf23225519249", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7944a3095b09a461b7bcf23225519249", new Class[0], Void.TYPE);
        } else {
            super.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c91eb19bf08d997f678e886659e3ee3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c91eb19bf08d997f678e886659e3ee3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The first resume starts the load; later resumes do nothing, because loadScheduled stays
        // true.
        scheduleLoad();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cae9ad465c1c9169d72d06a0b1a299f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cae9ad465c1c9169d72d06a0b1a299f", new Class[0], Void.TYPE);
        } else {
            super.onPause();
        }
    }

    /** Results of what a page's calls started (MainActivity hands them on) go to the page's handlers. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webDelegate != null) {
            // Skipped while webDelegate is still null, so results that arrive before onCreate are
            // dropped.
            webDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webDelegate != null) {
            // Permission results follow the same path as activity results: forwarded only when the
            // host exists.
            webDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1322b9cda15649742f3ec99c4cf89892", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1322b9cda15649742f3ec99c4cf89892", new Class[0], Void.TYPE);
        } else {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "202b09ec641c1b8ff42afbd105e0a141", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "202b09ec641c1b8ff42afbd105e0a141", new Class[0], Void.TYPE);
        } else {
            // The controller is destroyed only if loadRunnable ran; removing the callback stops a
            // load that was posted but has not run yet from running after teardown.
            super.onDestroy();
            if (webContainer != null) {
                webContainer.destroy();
            }
            if (webDelegate != null) {
                webDelegate.onDestroy();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacks(loadRunnable);
            }
        }
    }

    /**
     * Public, so it can also be called from outside; whichever call comes first posts the
     * runnable, and it runs on the handler's thread afterwards, never inside this call.
     */
    public void scheduleLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb642ec68dfddf09f0a449b2709a61fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb642ec68dfddf09f0a449b2709a61fc", new Class[0], Void.TYPE);
        } else if (!loadScheduled) {
            loadScheduled = true;
            mainHandler.post(loadRunnable);
        }
    }

    /**
     * Must run before onCreate passes titleBar to the host's UI. It sets the back, custom back,
     * close and share icons, the progress drawable and the error layout from this app's resources.
     */
    public void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f068690b06b63ea0f0ce822c129840e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f068690b06b63ea0f0ce822c129840e", new Class[0], Void.TYPE);
        } else {
            titleBar = new com.dianping.titans.ui.UiSettings();
            titleBar.setBackIcon(R.drawable.eh_ic_actionbar_back);
            titleBar.setCustomBackIcon(R.drawable.eh_ic_actionbar_back);
            titleBar.setCloseIcon(R.drawable.eh_ic_web_close);
            titleBar.setProgressDrawable(R.drawable.eh_horizontal_progress);
            titleBar.setErrorLayout(R.layout.paybase__network_error);
            titleBar.setShareIcon(R.drawable.conch_ic_web_share);
        }
    }

    /**
     * Requires loadRunnable to have run already, because webContainer is used here without a null
     * check. It notifies the controller at once and sets pageLoaded, so that later page finishes
     * for eh urls notify it as well.
     */
    public void markPageLoaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d58d206fe5281c655a711608c41d5536", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d58d206fe5281c655a711608c41d5536", new Class[0], Void.TYPE);
            return;
        }
        pageLoaded = true;
        webContainer.notifyReady();
    }
}
