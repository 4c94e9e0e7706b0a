/*
 * Logs the user out for a web page: exec clears the WebView cookie store and then calls the logout
 * method of the handler registered in JsBridgeHandlerHolder. Both steps run only when such a
 * handler is registered, so without one the cookies are left untouched. isApiSupported follows the
 * same condition. jsHandlerType returns 1 only when the handler enables flag 16, and otherwise
 * returns the base class value.
 */
package com.dianping.titansadapter.js;

import android.os.Build;
import android.webkit.CookieManager;

import com.dianping.photo.BaseResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogoutJsHandler extends DelegatedJsHandler<JSONObject, BaseResult> {
    /**
     * Read by every PatchProxy check in this class; when isSupport accepts a method's key,
     * accessDispatch replaces that method's normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogoutJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "0bd9e0cf66d5f094a7d598972cf893bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bd9e0cf66d5f094a7d598972cf893bd", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "ed3213c9b03e3cfa08be63a88569e294", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed3213c9b03e3cfa08be63a88569e294", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            // Cookies are cleared before the delegate is called, so the removal calls have already
            // been issued when the delegate's logout runs.
            CookieManager instance = CookieManager.getInstance();
            // From API 21 the plural methods are used; they take an optional callback (null here)
            // and may finish asynchronously. Older versions use the singular methods, which API 21
            // replaced with these.
            if (Build.VERSION.SDK_INT >= 21) {
                instance.removeAllCookies(null);
                instance.removeSessionCookies(null);
            } else {
                instance.removeSessionCookie();
                instance.removeAllCookie();
            }
            JsBridgeHandlerHolder.getHandler().logout(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "ba2f20cc910117e9d136ebb2efa8c93e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba2f20cc910117e9d136ebb2efa8c93e", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9bf26036f61d14dc57bc6990d9f5f1f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9bf26036f61d14dc57bc6990d9f5f1f", new Class[0], Integer.TYPE)).intValue();
        } else if (JsBridgeHandlerHolder.getHandler() == null || !JsBridgeHandlerHolder.getHandler().isEnabled(16)) {
            return super.jsHandlerType();
        } else {
            return 1;
        }
    }
}
