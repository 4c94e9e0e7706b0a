/*
 * Hosts a web page inside an activity by combining a KNB session bridge, which creates the web
 * content view and receives the lifecycle callbacks, with a presenter that builds the activity's
 * layout. onCreate gathers intent extras and link query parameters into a Bundle and configures
 * the bridge's title bar, URL rewriter, event listener and user agent. It then creates the web
 * view before the presenter, because the presenter's cache key and its page view both use that
 * view. Most lifecycle, result and permission callbacks reach the bridge after the superclass has
 * run. Closing runs through the presenter: finish() asks it to close, and its onClose callback
 * performs the real finish.
 */
package com.sankuai.ehwebview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.titans.ui.UiSettings;
import com.dianping.titans.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.presenter.EhPresenterAdapter;
import com.sankuai.ehwebview.presenter.EhPresenterBase;
import com.sankuai.ehwebview.util.EhHostLookup;
import com.sankuai.ehwebview.view.PageView;
import com.sankuai.ehwebview.view.PageViewProvider;
import com.sankuai.ehwebview.view.WebViewPage;
import com.sankuai.meituan.android.knb.KnbJsHost;
import com.sankuai.meituan.android.knb.KnbSessionFactory;
import com.sankuai.meituan.android.knb.webclient.TextSupplier;



public class EnhanceWebviewActivity extends AppCompatActivity implements PageViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor, so it exists before any lifecycle callback reaches it.
     */
    private KnbJsHost knbBridge;
    /**
     * The bridge's web view, set in onCreate; the presenter key and each WebViewPage depend on it,
     * so it must be set before getController or getPageView runs.
     */
    private View webContentView;
    /**
     * Created lazily by getController on its first call and reused afterwards.
     */
    private EhPresenterBase controller;
    private View rootView;
    private UiSettings actionBarConfig;
    /**
     * Kept apart from actionBarConfig because getPageView hands it to every WebViewPage.
     */
    private TitleBar titleBar;

    public EnhanceWebviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc7cae86d3f17a21ddd91dfcd986c101", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc7cae86d3f17a21ddd91dfcd986c101", new Class[0], Void.TYPE);
        } else {
            knbBridge = KnbSessionFactory.create(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fecf1e7db3e7e80fad5d0f640eb9a14", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fecf1e7db3e7e80fad5d0f640eb9a14", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Parsed first so that both knbBridge.onCreate and onActivityCreated see the url and query
        // parameters.
        Bundle extras = parseIntentParams();
        knbBridge.onCreate(this, extras);
        // Must run before setUiSettings, which reads actionBarConfig, and before getController,
        // whose page view takes titleBar.
        initActionBar();
        knbBridge.getUiHost().setUiSettings(actionBarConfig);
        knbBridge.setUrlRewriter(EhWebViewManager.getInstance().getBridge());
        knbBridge.setWebEventListener(EhWebViewManager.getInstance().getListener());
        // The supplier returns EhConfig.version, for example "EH/0.1.4".
        knbBridge.setUserAgentSupplier(
                new TextSupplier() {
                    @Override
                    public String getText() {
                        return EhConfig.version;
                    }
                }
        );
        // Created before getController() so that EhHostLookup.getKey and WebViewPage receive a
        // non-null view.
        webContentView = knbBridge.onCreateView(LayoutInflater.from(this), null);
        // The first call to getController creates the presenter, and its content view becomes the
        // activity layout.
        rootView = getController().createContentView();
        setContentView(rootView);
        // The bridge is told the activity is created only after setContentView, and the presenter
        // starts last.
        knbBridge.onActivityCreated(extras);
        getController().start();
    }

    private void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64c59a0aae2ac208e01e22126919e575", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64c59a0aae2ac208e01e22126919e575", new Class[0], Void.TYPE);
            return;
        }
        // Builds a fresh UiSettings with this module's icons, progress bar and error layout, plus
        // a white TitleBar that is also kept in titleBar.
        actionBarConfig = new UiSettings();
        actionBarConfig.setBackIcon(R.drawable.eh_ic_actionbar_back);
        actionBarConfig.setCustomBackIcon(R.drawable.eh_ic_actionbar_back);
        actionBarConfig.setCloseIcon(R.drawable.eh_ic_web_close);
        actionBarConfig.setProgressDrawable(R.drawable.eh_horizontal_progress);
        actionBarConfig.setErrorLayout(R.layout.paybase__network_error);
        actionBarConfig.setShareIcon(R.drawable.eh_ic_web_share);
        titleBar = new TitleBar(this);
        titleBar.setBackgroundResource(R.color.eh_white);
        actionBarConfig.setTitleBar(titleBar);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80b3cb946b8349503e14a9a0e7e0dd3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80b3cb946b8349503e14a9a0e7e0dd3f", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        knbBridge.onStart();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c1d9b1242cad781f05637bdd0efbdf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c1d9b1242cad781f05637bdd0efbdf7", new Class[0], Void.TYPE);
            return;
        }
        // Passing 0 for both animations turns off the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
        super.onPause();
        knbBridge.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c04dde0f39b723e906cd09e5c6b4a93f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c04dde0f39b723e906cd09e5c6b4a93f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        knbBridge.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3903fd2ccd86b4b7b2da34f9fdc02d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3903fd2ccd86b4b7b2da34f9fdc02d3", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        knbBridge.onDestroy();
        // The presenter is torn down after the bridge.
        getController().destroy();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4600e33c610acf9ba87a4c76b2d7991", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4600e33c610acf9ba87a4c76b2d7991", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        knbBridge.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "41252dec75de7c9d447bda189068447a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "41252dec75de7c9d447bda189068447a", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        knbBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "c514c879c431d65e8db76cbfa6a68dd7", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "c514c879c431d65e8db76cbfa6a68dd7", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        knbBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e19757fb6c9dad12ef1e6d5986c3660e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e19757fb6c9dad12ef1e6d5986c3660e", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is never called, so pressing back does only what the bridge
            // decides; the activity closes only if that ends in finish().
            knbBridge.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af528c9e1502b2815a79d0e3f3f1b67a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af528c9e1502b2815a79d0e3f3f1b67a", new Class[0], Void.TYPE);
        } else {
            // closing is handed to the presenter, which calls back onClose()
            getController().close();
        }
    }

    @Override
    public PageView getPageView() {
        // Builds a new WebViewPage on every call from the current webContentView and titleBar; no
        // instance is kept.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "908aa1205a94882e0ec9f676b209bd03", 4611686018427387904L, new Class[0], PageView.class) ? (PageView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "908aa1205a94882e0ec9f676b209bd03", new Class[0], PageView.class) : new WebViewPage(this, webContentView, titleBar);
    }

    public EhPresenterBase getController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea94494c547b314dc968e60ce75b7444", 4611686018427387904L, new Class[0], EhPresenterBase.class)) {
            return (EhPresenterBase) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea94494c547b314dc968e60ce75b7444", new Class[0], EhPresenterBase.class);
        }
        // Created once; type 2 makes the factory return an EhActivityPresenter and cache it under
        // the key derived from webContentView.
        if (controller == null) {
            controller = WebViewControllerFactory.createController(this, EhHostLookup.getKey(webContentView), 2, this, new EhPresenterAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClose() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2b9f02e9d863bf8f1212bfedf8107c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2b9f02e9d863bf8f1212bfedf8107c", new Class[0], Void.TYPE);
                        return;
                    }
                    // the activity's own finish(), bypassing the override above
                    EnhanceWebviewActivity.super.finish();
                }

                @Override
                public boolean handleEvent(String action, Bundle bundle) {
                    // Reports no event as handled, whatever the action.
                    return false;
                }
            });
        }
        return controller;
    }

    public Bundle parseIntentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "650d4ce7e71d9bab641177960f33a8b2", 4611686018427387904L, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "650d4ce7e71d9bab641177960f33a8b2", new Class[0], Bundle.class);
        }
        // Extras are copied first so that values parsed from the link below overwrite extras with
        // the same key.
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // the incoming link is rebuilt with an http or https scheme
                String scheme = "http";
                if (EhHostLookup.isHttpsEnabled()) {
                    scheme = "https";
                }
                uri = new Uri.Builder().scheme(scheme).encodedAuthority(uri.getEncodedAuthority()).encodedPath(uri.getEncodedPath()).encodedQuery(uri.getEncodedQuery()).encodedFragment(uri.getEncodedFragment()).build();
                // Stored under "url" as a Serializable String; a url parameter found below
                // replaces it under the same key.
                bundle.putSerializable("url", uri.toString());
                // getQuery returns the decoded query, so escaped characters such as %26 are
                // already '&' before the splitting below.
                String query = uri.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    int urlIndex = query.indexOf("url=");
                    int queryIndex = query.indexOf("?");
                    if (urlIndex == 0 && queryIndex > urlIndex) {
                        bundle.putString("url", query.substring("url=".length()));
                    } else {
                        if (urlIndex > 0 && queryIndex > urlIndex) {
                            bundle.putString("url", query.substring(urlIndex + "url=".length()));
                            query = query.substring(0, urlIndex);
                        }
                        // Each pair is split on '=': "k=v" stores k as v, a bare "k" is skipped,
                        // "k=a=b" keeps only "a", and a later duplicate key overwrites an earlier
                        // one.
                        for (String param : query.split("&")) {
                            String[] sub = param.split("=");
                            if (sub.length > 1) {
                                bundle.putString(sub[0], sub[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure is only printed; the bundle is still returned with whatever
                // was stored before the exception, at least the intent extras.
                e.printStackTrace();
            }
        }
        return bundle;
    }

}
