/*
 * Extends TitansWebChromeClient so an optional ChromeEventListener can take JS prompts, console
 * messages and file-chooser requests before or instead of the base class. Prompts the listener
 * does not claim are shown as a native dialog with a text field, whose buttons confirm or cancel
 * the JsPromptResult. Console messages the listener ignores go to the base class, while
 * file-chooser requests are decided by the listener alone and refused when none is set. Most
 * methods first let PatchProxy dispatch a replacement registered through changeQuickRedirect and
 * return its result instead.
 */
package com.sankuai.meituan.android.knb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.dianping.titans.client.TitansWebChromeClient;
import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.ChromeEventListener;

public class KnbWebChromeClient extends TitansWebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WebView webView;
    /**
     * Null when built with the one-argument constructor; every use below checks for that.
     */
    private ChromeEventListener chromeListener;

    public KnbWebChromeClient(JsHost jsHost) {
        super(jsHost);
        if (PatchProxy.isSupport(new Object[]{jsHost}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHost}, this, changeQuickRedirect, false, "", new Class[]{JsHost.class}, Void.TYPE);
            return;
        }
    }

    public KnbWebChromeClient(JsHost jsHost, ChromeEventListener chromeEventListener) {
        this(jsHost);
        // If a replacement handles this constructor, the return skips the assignment and
        // chromeListener stays null.
        if (PatchProxy.isSupport(new Object[]{jsHost, chromeEventListener}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{JsHost.class, ChromeEventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHost, chromeEventListener}, this, changeQuickRedirect, false, "", new Class[]{JsHost.class, ChromeEventListener.class}, Void.TYPE);
            return;
        }
        this.chromeListener = chromeEventListener;
    }

    private boolean showPrompt(WebView webView, String url, final String message, String defaultValue, final JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{webView, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        } else if (this.handlePrompt(webView, url, message, defaultValue, result)) {
            result.confirm();
            return true;
        } else {
            try {
                // The dialog needs a live activity from jsHost; when it is gone, or building or
                // showing the dialog throws, nothing is shown and the method still reports the
                // prompt handled.
                if (this.jsHost.isActivityAlive()) {
                    // The field is built from the WebView's context and prefilled with the page's
                    // defaultValue, while the dialog itself is attached to the activity.
                    EditText editText = new EditText(webView.getContext());
                    editText.setText(defaultValue);
                    (new AlertDialog.Builder(this.jsHost.getActivity())).setTitle(R.string.dialog_title_tips).setMessage(message).setView(editText).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            } else {
                                // The positive button passes the field's current text back as the
                                // prompt's return value.
                                result.confirm(editText.getText().toString());
                            }
                        }
                    }).setNeutralButton(17039360, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            } else {
                                // The neutral button cancels the prompt, which the page sees as
                                // prompt() returning null; with setCancelable(false) these two
                                // buttons are the only way to close the dialog, so it resolves the
                                // result exactly once.
                                result.cancel();
                            }
                        }
                    }).setCancelable(false).show();
                }
            } catch (Throwable ignored) {
            }

            // Returning true tells WebView the prompt is handled here, so its default dialog is
            // not shown.
            return true;
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public boolean handlePrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Public hook that is true only when a listener exists and claims the prompt; showPrompt
        // calls it through this, so a subclass override can claim prompts itself.
        return PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE) : chromeListener != null && chromeListener.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returns true when the listener consumes the message; with no listener or a false answer,
        // the base Titans handling decides the result.
        return PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ConsoleMessage.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, "", new Class[]{ConsoleMessage.class}, Boolean.TYPE) : chromeListener == null || !chromeListener.onConsoleMessage(consoleMessage) ? super.onConsoleMessage(consoleMessage) : true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // The prefix test on message picks between the base class's prompt handling and
        // showPrompt, which tries handlePrompt before any dialog.
        return PatchProxy.isSupport(new Object[]{webView, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, defaultValue, result}, this, changeQuickRedirect, false, "", new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE) : message.startsWith("") ? super.onJsPrompt(webView, url, message, defaultValue, result) : this.showPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // With no listener the result is false, telling WebView no chooser will be shown;
        // otherwise the listener's answer, such as KnbChromeEventHandler's, is returned and the
        // WebView argument is dropped.
        return PatchProxy.isSupport(new Object[]{view, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{view, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "", new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE) : this.chromeListener != null ? this.chromeListener.onShowFileChooser(filePathCallback, fileChooserParams) : false;
    }
}
