/*
 * Writes HttpCookie objects into the WebView CookieManager as Set-Cookie style strings, keyed by
 * the cookie's domain.
 */
package com.dianping.titans.utils;

import android.webkit.CookieManager;

import java.net.HttpCookie;
import java.util.List;

/**
 * Puts cookies into the WebViews' cookie store, for the cookie's domain.
 */
public final class CookieUtils {
    private CookieUtils() {
    }

    public static void setCookies(List<HttpCookie> cookies) {
        if (cookies == null) {
            return;
        }
        for (HttpCookie cookie : cookies) {
            setCookie(cookie);
        }
    }

    public static void setCookie(HttpCookie cookie) {
        // Cookies without a value are skipped, and a null path becomes "/".
        if (cookie == null || cookie.getValue() == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        String domain = cookie.getDomain();
        String value = cookie.getName() + "=" + cookie.getValue() + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath())
                + (domain == null ? "" : "; domain=" + domain);
        // The leading dot is removed only from the key: domain ".a.com" is set for "a.com", with
        // "; domain=.a.com" kept in the value so subdomains also get it.
        manager.setCookie(domain == null ? "" : (domain.startsWith(".") ? domain.substring(1) : domain), value);
    }
}
