/*
 * Adapts WebClientListener events to a KnbController: page lifecycle, errors, titles, navigation
 * and JS calls are forwarded to the controller, and some events also reach its optional
 * webClientCallback and jsBridgeCallback. When the controller also implements KnbPageListener it
 * additionally gets page started, finished, hidden and shown notices; otherwise these are skipped.
 * Page start and finish both call the controller's onLoadStateChanged first, then the listener
 * notice, then the callback. URL checks are answered by KnbManager's static lists. Each method
 * first lets PatchProxy dispatch a replacement registered through changeQuickRedirect and then
 * skips its own body.
 */
package com.sankuai.meituan.android.knb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.WebClientListener;

import java.util.Map;

public final class KnbWebViewClient implements WebClientListener {
    /**
     * Controller that all events go to; webClientCallback and jsBridgeCallback are read from it at
     * each event, so they may be set or replaced after construction.
     */
    private KnbController host;
    public static ChangeQuickRedirect changeQuickRedirect;

    public KnbWebViewClient(KnbController host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{KnbController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "", new Class[]{KnbController.class}, Void.TYPE);
            return;
        }
        this.host = host;
    }

    private void notifyPageStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The cast is guarded, so a host that is only a KnbController gets no page-start notice.
        if (this.host instanceof KnbPageListener) {
            ((KnbPageListener) this.host).handlePageStarted();
        }

    }

    private void notifyPageFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Same guard as notifyPageStarted; called from onPageFinished after the load state update.
        if (this.host instanceof KnbPageListener) {
            ((KnbPageListener) this.host).handlePageFinished();
        }

    }

    @Override
    public void onPageStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.host instanceof KnbPageListener) {
            // Status 8 triggers onPageHidden and every other value, for example 0, triggers
            // onPageShown; neither runs unless the host implements KnbPageListener, even though
            // onPageShown itself is called on the controller type.
            if (8 == status) {
                ((KnbPageListener) this.host).onPageHidden();
            } else {
                this.host.onPageShown();
            }
        }

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{errorCode, description, failingUrl}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, description, failingUrl}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            // Sends the page-start notice before the error reaches webClientCallback; with no
            // callback set, the notice is the only effect.
            this.notifyPageStarted();
            if (this.host.webClientCallback != null) {
                this.host.webClientCallback.onReceivedError(errorCode, description, failingUrl);
            }
        }
    }

    @Override
    public void onLoadUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "", new Class[]{Uri.class}, Void.TYPE);
        } else {
            this.host.onLoadUri(uri);
        }
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        if (PatchProxy.isSupport(new Object[]{handler, error}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{SslErrorHandler.class, SslError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler, error}, this, changeQuickRedirect, false, "", new Class[]{SslErrorHandler.class, SslError.class}, Void.TYPE);
        } else {
            // Same order as onReceivedError; the callback receives the SslErrorHandler and so
            // decides whether the connection proceeds or is cancelled.
            this.notifyPageStarted();
            if (this.host.webClientCallback != null) {
                this.host.webClientCallback.onReceivedSslError(handler, error);
            }
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{url, favicon}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, favicon}, this, changeQuickRedirect, false, "", new Class[]{String.class, Bitmap.class}, Void.TYPE);
        } else {
            // onLoadStateChanged runs first, then the KnbPageListener notice, then
            // webClientCallback with the url and favicon.
            this.host.onLoadStateChanged();
            this.notifyPageStarted();
            if (this.host.webClientCallback != null) {
                this.host.webClientCallback.onPageStarted(url, favicon);
            }
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers, boolean flag) {
        // flag is boxed as a Byte of 1 or 0 for the PatchProxy argument array, while the Class
        // array still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{url, headers, new Byte((byte) (flag ? 1 : 0))}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, headers, new Byte((byte) (flag ? 1 : 0))}, this, changeQuickRedirect, false, "", new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Loading is delegated entirely to the controller, with headers and flag passed as given.
        this.host.loadUrl(url, headers, flag);
    }

    @Override
    public boolean isSafeUrl(String url) {
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Boolean.TYPE) : KnbManager.isBlackListed(url);
    }

    @Override
    public boolean isTrustedScheme(String url) {
        // Answered by KnbManager.isWhiteListed; no per-instance state is involved.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Boolean.TYPE) : KnbManager.isWhiteListed(url);
    }

    @Override
    public void onPageTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            this.host.onPageTitle(title);
        }
    }

    @Override
    public void onPageLoad(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            // Page-load and navigation events go straight to the controller with no callback
            // involved.
            this.host.onPageLoad(url);
        }
    }

    @Override
    public void onJsCall(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            // JS call payloads go to the controller unchanged.
            this.host.onJsCall(value);
        }
    }

    @Override
    public void onNavigate(String location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            this.host.onNavigate(location);
        }
    }

    @Override
    public void onJsBridge(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else if (this.host.jsBridgeCallback != null) {
            this.host.jsBridgeCallback.onJsBridge(url);
        }
    }

    @Override
    public boolean hasPendingCallback(String url) {
        // True only when a webClientCallback is set and its shouldOverrideUrl claims the url; with
        // no callback every url reports false.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Boolean.TYPE) : this.host.webClientCallback != null && this.host.webClientCallback.shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            // Mirrors onPageStarted: load state first, then the page-finished notice, then the
            // callback with the url.
            this.host.onLoadStateChanged();
            this.notifyPageFinished();
            if (this.host.webClientCallback != null) {
                this.host.webClientCallback.onPageFinished(url);
            }
        }
    }
}
