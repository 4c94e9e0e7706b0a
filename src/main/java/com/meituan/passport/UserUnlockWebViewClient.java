/*
 * Watches the navigation and certificate events of the unlock WebView for UserUnlockFragment. Web
 * addresses are loaded normally and are also pushed into the fragment's subject, where handleUrl
 * inspects them. Other schemes go to the system as view intents. A certificate error shows a
 * warning dialog that cannot be cancelled and whose only button cancels the load.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserUnlockWebViewClient extends WebViewClient {
    /**
     * Hook read by every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to PatchProxy.accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the Context for the warning dialog and starts intents for non-web addresses.
     */
    public final UserUnlockFragment fragment;
    /**
     * Receives every http or https address before the WebView loads it.
     */
    public final rx.subjects.PublishSubject subject;

    public UserUnlockWebViewClient(UserUnlockFragment userUnlockFragment, rx.subjects.PublishSubject subject) {
        this.fragment = userUnlockFragment;
        this.subject = subject;
    }

    /**
     * The signature matches a dialog click listener so a lambda can forward to it; the dialog and
     * button index are not used.
     */
    static void cancelSslError(SslErrorHandler sslErrorHandler, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{sslErrorHandler, dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, "36fddfc1d0c6ce71a075530a1b5cafbe", 4611686018427387904L, new Class[]{SslErrorHandler.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sslErrorHandler, dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, "36fddfc1d0c6ce71a075530a1b5cafbe", new Class[]{SslErrorHandler.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        sslErrorHandler.cancel();
    }

    static void proceedSslError(SslErrorHandler sslErrorHandler, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{sslErrorHandler, dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, "5a218f96b9b650279e95952787b09d9f", 4611686018427387904L, new Class[]{SslErrorHandler.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sslErrorHandler, dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, "5a218f96b9b650279e95952787b09d9f", new Class[]{SslErrorHandler.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        sslErrorHandler.proceed();
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (PatchProxy.isSupport(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, "80089149e6b1e123a3194cc168edfedc", 4611686018427387904L, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, "80089149e6b1e123a3194cc168edfedc", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
            return;
        }
        // Warns the user about the certificate error; the page load is cancelled.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.fragment.getContext());
        // setCancelable(false) leaves the negative button as the only way out of the dialog, and
        // that button always cancels the handler.
        builder.setTitle("\u5b89\u5168\u8b66\u544a").setMessage("\u8be5\u7f51\u7ad9\u7684\u5b89\u5168\u8bc1\u4e66\u6709\u95ee\u9898\u3002").setNegativeButton("\u8fd4\u56de", (dialog, which) -> cancelSslError(sslErrorHandler, dialog, which)).setCancelable(false);
        // If the dialog cannot be shown, the handler is cancelled in the catch block, so the
        // request is not left without a proceed or cancel decision.
        try {
            builder.show();
        } catch (Exception e) {
            sslErrorHandler.cancel();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, "0ae0f47e705b03b138f28cc97b269858", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, "0ae0f47e705b03b138f28cc97b269858", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The scheme check ignores case; an address with no scheme gives null and takes the intent
        // path below.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            this.subject.onNext(url);
            // Returning false lets the WebView load the address itself after the subject has seen
            // it.
            return false;
        }
        // Any other scheme, such as tel or a custom one, goes out as an ACTION_VIEW intent, and a
        // failure such as no matching activity is swallowed.
        try {
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
        }
        // Returning true stops the WebView from trying to load an address with a scheme it was not
        // given to handle.
        return true;
    }
}
