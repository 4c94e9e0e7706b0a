/*
 * Pairs a result and an extra object, stored as first and second by ObjectPair, with a status code
 * and a header list, and exposes code and headers through HeaderResponse. The constructor passes
 * result and extra to super before the patch check, so those two are set even when a patch takes
 * over.
 */
package com.dianping.dataservice.response;

import com.dianping.http.core.Header;
import com.dianping.dataservice.http.HeaderResponse;
import com.dianping.dataservice.model.ObjectPair;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StatusHeaderResponse extends ObjectPair implements HeaderResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;

    private List<Header> headers;

    public StatusHeaderResponse(int code, Object result, List<Header> headers, Object extra) {
        super(result, extra);
        if (PatchProxy.isSupport(new Object[]{new Integer(code), result, headers, extra}, this, changeQuickRedirect, false, "60a28bd1fadf734be16aded6b8f41d2b", 4611686018427387904L, new Class[]{int.class, Object.class, List.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), result, headers, extra}, this, changeQuickRedirect, false, "60a28bd1fadf734be16aded6b8f41d2b", new Class[]{int.class, Object.class, List.class, Object.class}, Void.TYPE);
            return;
        }
        this.code = code;
        // The header list is stored as given, so later changes by the caller show through
        // getHeaders, and a null list stays null.
        this.headers = headers;
    }

    @Override // com.dianping.dataservice.http.HeaderResponse
    public int getCode() {
        return code;
    }

    @Override // com.dianping.dataservice.http.HeaderResponse
    public List<Header> getHeaders() {
        return this.headers;
    }
}
