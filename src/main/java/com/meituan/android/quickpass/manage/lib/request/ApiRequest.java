/*
 * Base for requests whose URL is a configured base address followed by an action name that each
 * subclass chooses, with parameters held by RequestParams. getUrl builds the string through
 * buildUrl, then passes it through Uri parsing and buildUpon, which adds no query parameters here.
 */
package com.meituan.android.quickpass.manage.lib.request;

import android.net.Uri;

import com.meituan.android.quickpass.manage.lib.http.RequestParams;
import com.meituan.android.quickpass.manage.lib.net.config.ApiConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ApiRequest<T> extends RequestParams<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each subclass returns the part appended to the base URL. It is joined with no separator, so
     * any slash must already end the base URL.
     */
    public abstract String getAction();

    public ApiRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4fe04acb46d4adf608718e6731230b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4fe04acb46d4adf608718e6731230b3", new Class[0], Void.TYPE);
        }
    }

    private String buildUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1441dc561bff8b7c7150a5c0eecf5eba", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1441dc561bff8b7c7150a5c0eecf5eba", new Class[0], String.class) : ApiConfig.getBaseUrl() + getAction();
    }

    @Override // com.meituan.android.quickpass.manage.lib.http.RequestParams
    public String getUrl() {
        // Rebuilding through Uri leaves the text as concatenated; a base "…/api/" with action
        // "update" yields "…/api/update".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c375d926b953c55ebfab1273232db605", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c375d926b953c55ebfab1273232db605", new Class[0], String.class) : Uri.parse(buildUrl()).buildUpon().toString();
    }
}
