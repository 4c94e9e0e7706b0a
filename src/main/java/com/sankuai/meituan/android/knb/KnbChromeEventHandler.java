/*
 * Handles Chrome client events for a KnbController: console messages go straight to the
 * controller, JS prompts are never claimed, and file-chooser requests go first to the controller's
 * fileChooserHandler, then to a system chooser or a storage permission request. Each method except
 * onJsPrompt first lets PatchProxy dispatch a replacement registered through changeQuickRedirect
 * and, if so, returns its result instead of running its own body.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.ChromeEventListener;

/**
 * Chrome 事件监听器
 */
public final class KnbChromeEventHandler implements ChromeEventListener {
    /**
     * Controller that every callback except onJsPrompt reads from or forwards to; it is set once
     * in the constructor and never null-checked.
     */
    private KnbController host;
    public static ChangeQuickRedirect changeQuickRedirect;

    public KnbChromeEventHandler(KnbController host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{KnbController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "", new Class[]{KnbController.class}, Void.TYPE);
            return;
        }
        this.host = host;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning false leaves the prompt unclaimed, so a caller such as
        // KnbWebChromeClient.handlePrompt falls back to its own dialog.
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ConsoleMessage.class}, Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, "", new Class[]{ConsoleMessage.class}, Boolean.TYPE) : this.host.onConsoleMessage(consoleMessage);
    }

    @Override
    @TargetApi(21)
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (PatchProxy.isSupport(new Object[]{filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "", new Class[]{ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        }
        // A custom handler that returns true owns the callback; otherwise, including when no
        // handler is set, the built-in flow below runs.
        if (this.host.fileChooserHandler != null && this.host.fileChooserHandler.onShowFileChooser(filePathCallback, fileChooserParams)) {
            return true;
        } else {
            Context context = this.host.getContext();
            if (context == null) {
                return false;
            } else {
                // Both are stored on the host before the permission check, so they are in place
                // whether the chooser opens now or a permission request is made instead.
                this.host.setFilePathCallback(filePathCallback);
                this.host.setFileChooserParams(fileChooserParams);
                // Zero is PackageManager.PERMISSION_GRANTED; with read access already granted, the
                // chooser built from the page's params opens at once.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    Intent intent = fileChooserParams.createIntent();

                    try {
                        KnbController controller = this.host;
                        Intent chooser = Intent.createChooser(intent, this.host.getContext().getString(R.string.image_show_choose));
                        // Request code 3 tags this chooser's result when it returns to the host;
                        // returning true tells WebView the callback will be invoked later.
                        controller.startActivityForResult(chooser, 3);
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }

                    return true;
                } else {
                    Activity activity = this.host.getActivity();
                    if (activity == null) {
                        return false;
                    } else {
                        // Without the permission, ask for it with request code 200 and still
                        // return true, which under the WebChromeClient contract commits to
                        // invoking the stored callback later; with no activity the method returns
                        // false.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 200);
                        return true;
                    }
                }
            }
        }
    }
}
