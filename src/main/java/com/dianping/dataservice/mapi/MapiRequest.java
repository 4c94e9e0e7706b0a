/*
 * Holds one API request together with how its result is handled: method, URL, body stream, headers
 * and timeout go to BaseRequest, while this class keeps the MapiResult, the result archive, the
 * cached flag and an error limit. Because it also implements MapiResponse, the same object answers
 * getResponse and isCached. getLimit reads the cached flag, so a cached request reports no limit.
 */
package com.dianping.dataservice.mapi;

import com.dianping.http.core.Header;
import com.dianping.archive.ResultArchive;
import com.dianping.dataservice.http.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.List;

public class MapiRequest<T> extends BaseRequest implements MapiResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean cached;
    private int limit;
    private MapiResult response;
    private ResultArchive<T> archive;
    /**
     * Separate from the URL given to the constructor: it stays null until setUrl is called, and
     * getUrl returns only this field.
     */
    private String url;

    public MapiRequest(String method, String url, InputStream stream, MapiResult response, boolean cached, int errorLimit, List<Header> headers, long timeout, ResultArchive<T> resultArchive) {
        super(method, url, stream, headers, timeout);
        // When a patch takes over, the constructor returns at once and none of the fields below
        // are set, so limit stays 0 and response, archive and cached keep their defaults.
        if (PatchProxy.isSupport(new Object[]{method, url, stream, response, new Byte(cached ? (byte) 1 : 0), new Integer(errorLimit), headers, new Long(timeout), resultArchive}, this, changeQuickRedirect, false, "af6b3dce95033ddf872141a01ee1d0b0", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, MapiResult.class, Boolean.TYPE, Integer.TYPE, List.class, Long.TYPE, ResultArchive.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{method, url, stream, response, new Byte(cached ? (byte) 1 : 0), new Integer(errorLimit), headers, new Long(timeout), resultArchive}, this, changeQuickRedirect, false, "af6b3dce95033ddf872141a01ee1d0b0", new Class[]{String.class, String.class, InputStream.class, MapiResult.class, Boolean.TYPE, Integer.TYPE, List.class, Long.TYPE, ResultArchive.class}, Void.TYPE);
            return;
        }
        this.limit = 100;
        this.response = response;
        this.archive = resultArchive;
        this.cached = cached;
        // errorLimit is kept for every request; getLimit still reports 0 for cached ones.
        this.limit = errorLimit;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Cached requests have no limit
    public int getLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c8d15e05df7de74fbdb9c1f4656f729", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c8d15e05df7de74fbdb9c1f4656f729", new Class[0], Integer.TYPE)).intValue();
        }
        // Example: built with errorLimit 3 and cached true, this returns 0; with cached false it
        // returns 3.
        if (isCached()) {
            return 0;
        }
        return this.limit;
    }

    @Override // com.dianping.dataservice.mapi.MapiResponse
    public MapiResult getResponse() {
        return this.response;
    }

    @Override // com.dianping.dataservice.mapi.MapiResponse
    public boolean isCached() {
        return this.cached;
    }

    public String getUrl() {
        return this.url;
    }
}
