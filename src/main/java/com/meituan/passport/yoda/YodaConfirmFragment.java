/*
 * Hosts a WebView in a full-screen dialog that posts a confirmation form to a jump URL and watches
 * every page the WebView starts loading, reporting the outcome through a subject that delivers at
 * most one result. onCreate reads the arguments, onCreateView builds the layout around a
 * code-created WebView, and onViewCreated configures that WebView, wires the URL streams and only
 * then starts the load. The fields resultSubject, urlSubject and confirmData are shared by the
 * lifecycle callbacks, the WebViewClient and the static bridge methods at the end. Cancelling, the
 * toolbar icon and emitFailure end the result stream with an error, and emitResult ends it with a
 * value; each of these also dismisses the dialog.
 */
package com.meituan.passport.yoda;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.SafeWebView;
import com.meituan.passport.R;
import com.meituan.passport.RxDialogFragment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.util.ToolbarTheme;
import rx.Observable;
import rx.subjects.PublishSubject;

public class YodaConfirmFragment extends RxDialogFragment {
    /**
     * Callers see this only through resultObservable; the stream is ended by emitResult,
     * emitFailure, onCancel or the toolbar icon.
     */
    private PublishSubject<YodaResult2> resultSubject = PublishSubject.create();
    /**
     * Fed by onPageStarted with each URL the WebView begins to load, redirects included.
     */
    protected PublishSubject<String> urlSubject = PublishSubject.create();
    /**
     * Lets the Snackbar in onResume appear only once per fragment instance.
     */
    protected boolean toastPending = true;

    protected YodaConfirmData confirmData;

    /**
     * The key "confirm_data" must match the one read in readArguments.
     */
    public static YodaConfirmFragment newInstance(YodaConfirmData confirmData) {
        Bundle args = new Bundle();
        args.putParcelable("confirm_data", confirmData);

        YodaConfirmFragment fragment = new YodaConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the data is missing, a tip dialog is shown but setup goes on; confirmData stays null,
     * so loadJumpUrl posts nothing.
     */
    public void readArguments() {
        confirmData = getArguments().getParcelable("confirm_data");
        if (confirmData == null) {
            AlertDialogFragment.SimpleTipsWithKnownButton
                    .newInstance(getString(R.string.passport_tips_io_error))
                    .show(getFragmentManager(), "tips");
        }
    }

    /**
     * urlSubject is a PublishSubject and replays nothing, so this must run before loadJumpUrl or
     * early page URLs are lost. materialize turns values and terminal events into Notification
     * items, and share lets one upstream subscription serve every subscriber.
     */
    public void subscribeStreams() {
        Observable successResults = urlSubject
                .filter(YodaFragmentTokenMapper.create(this))
                .map(YodaStringFilterA.getInstance())
                .materialize().share();

        // A second, independent branch of the same URLs feeds an error-display action.
        urlSubject.filter(YodaStringFilterB.getInstance()).subscribe(YodaErrorDisplayAction.create(this));

        // lifecycleTransformer comes from the base class and ties this subscription to the
        // fragment's lifecycle.
        successResults.filter(YodaBooleanMapper.getInstance())
                .map(YodaResultCodeMapper.getInstance())
                .compose(lifecycleTransformer())
                .subscribe(RxOperators.actionSubscriber(YodaFragmentResultAction.create(this)));
    }

    public WebView initWebView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.webview);

        // Any exception from enabling JavaScript is swallowed so the remaining settings are still
        // applied.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception ignored) {
        }

        // Pages are always fetched fresh, and no passwords or form data are stored.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        // Together these fit the page to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        setMixedContentAllowed(webView.getSettings());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                Uri uri = Uri.parse(s);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignore) {
                    //有可能会抛出:找不到处理该intent的activity
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This is the only source of urlSubject items.
                urlSubject.onNext(url);
            }
        });

        return webView;
    }

    public void loadJumpUrl(WebView webView) {
        if (confirmData == null) {
            return;
        }
        String postData = confirmData.param
                + "&succCallbackUrl=" + Uri.encode(confirmData.succCallbackUrl)
                + "&failCallbackUrl=" + Uri.encode("http://www.passport.example/failed");
        webView.postUrl(confirmData.jumpUrl, postData.getBytes());
    }

    /**
     * take(1) passes the first result and then completes; errors still pass through.
     */
    public Observable<YodaResult2> resultObservable() {
        return resultSubject.take(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setStyle(0, R.style.PassportBase);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reports a back press or outside tap as an error, so subscribers end without a result.
        resultSubject.onError(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toastPending && getView() != null) {
            // The duration is 3000 ms; the flag is cleared only when a view exists.
            Snackbar.make(getView(), R.string.passport_confirm_toast, 3000).show();
            toastPending = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created in code but given R.id.webview, so initWebView can find it by id.
        View webView = new SafeWebView(getActivity());
        webView.setId(R.id.webview);

        View view = inflater.inflate(R.layout.passport_fragment_yoda_confirm, container, false);

        //设置标题栏
        setupToolbar((Toolbar) view.findViewById(R.id.yoda_fragment_toolbar));

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.yoda_fragment_webview_container);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(webView);

        return view;
    }

    private void setupToolbar(Toolbar toolbar) {
        // The visible title is the custom TextView set below, not the Toolbar's own title.
        toolbar.setTitle("");
        ToolbarTheme.ToolbarStyle style = ToolbarTheme.getStyle(getActivity());

        toolbar.setBackgroundDrawable(style.backgroundDrawable);
        toolbar.getLayoutParams().height = style.height;

        TextView title = (TextView) toolbar.findViewById(R.id.yoda_fragment_toolbar_title);
        title.setTextColor(style.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.titleSize);
        title.setText(R.string.passport_title_second_confirm);

        ImageButton icon = (ImageButton) toolbar.findViewById(R.id.yoda_fragment_toolbar_icon);
        // The icon is a square whose side equals the toolbar height.
        icon.getLayoutParams().height = style.height;
        icon.getLayoutParams().width = style.height;
        icon.setImageDrawable(style.iconDrawable);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon acts as a close button: an error result, then dismissal.
                resultSubject.onError(null);
                dismiss();
            }
        });
    }

    @TargetApi(21)
    private void setMixedContentAllowed(WebSettings webSettings) {
        // Below API 21, no mixed-content mode is set.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order matters: configure the WebView, subscribe, then load, so the first
        // onPageStarted URL is seen.
        WebView webView = initWebView(view);
        subscribeStreams();
        loadJumpUrl(webView);
    }

    private Boolean matchesSuccessUrl(String url) {
        return isCallbackUrl(url, confirmData.succCallbackUrl);
    }

    private static boolean isCallbackUrl(String url, String callbackUrl) {
        if (url == null || callbackUrl == null) {
            return false;
        }
        Uri actual = Uri.parse(url);
        Uri expected = Uri.parse(callbackUrl);
        String actualScheme = actual.getScheme();
        String actualHost = actual.getHost();
        return actualScheme != null && actualScheme.equalsIgnoreCase(expected.getScheme())
                && actualHost != null && actualHost.equalsIgnoreCase(expected.getHost())
                && actual.getPort() == expected.getPort()
                && normalizedPath(actual).equals(normalizedPath(expected));
    }

    private static String normalizedPath(Uri uri) {
        String path = uri.getPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    public static YodaResult2 parseResult(String url) {
        Uri uri = Uri.parse(url);

        YodaResult2 result = new YodaResult2();
        result.requestCode = uri.getQueryParameter("request_code");
        result.responseCode = uri.getQueryParameter("response_code");

        return result;
    }

    private void emitResult(YodaResult2 result) {
        resultSubject.onNext(result);
        dismiss();
    }

    private void emitFailure(String url) {
        // The error carries the user ticket and code 1.
        resultSubject.onError(new PassportException(confirmData.userTicket, 1, ""));
        dismiss();
    }

    /**
     * Plain holder for the two query values read by parseResult.
     */
    public static class YodaResult2 {
        public String requestCode;
        public String responseCode;
    }

    private static Boolean matchesFailUrl(String it) {
        // The same fixed URL that loadJumpUrl posts as failCallbackUrl.
        return isCallbackUrl(it, "http://www.passport.example/failed");
    }

    /**
     * This and the static methods below give outside helpers access to private members through an
     * explicit fragment argument.
     */
    public static YodaResult2 parseCallbackUrl(String url) {
        return parseResult(url);
    }

    public static void deliverResult(YodaConfirmFragment fragment, YodaConfirmFragment.YodaResult2 yodaResult) {
        fragment.emitResult(yodaResult);
    }

    public static Boolean checkSuccessUrl(YodaConfirmFragment fragment, String s) {
        return fragment.matchesSuccessUrl(s);
    }

    /**
     * Returns the raw subject, not the take(1) view from resultObservable.
     */
    public static PublishSubject getResultSubject(YodaConfirmFragment fragment) {
        return fragment.resultSubject;
    }

    public static void deliverFailure(YodaConfirmFragment fragment, String s) {
        fragment.emitFailure(s);
    }

    public static Boolean isFailureUrl(String it) {
        return matchesFailUrl(it);
    }
}
