/*
 * Supplies the keep-alive rule that createClient() installs on the shared HTTP client. One
 * instance is made in the static block and returned by getInstance(). getKeepAliveDuration()
 * forwards to HttpClientFactory.defaultKeepAliveDuration(), so changing the reuse time means
 * changing that method, not this class.
 */
package com.meituan.android.quickpass.manage.lib.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

public final class KeepAliveStrategy implements ConnectionKeepAliveStrategy {
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁
    /**
     * Created once in the static block; it holds no fields, so one object serves every client.
     */
    private static KeepAliveStrategy INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "015a0991e3851ff6a0bb9d02efdc1f8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "015a0991e3851ff6a0bb9d02efdc1f8d", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new KeepAliveStrategy();
        }
    }

    public static ConnectionKeepAliveStrategy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9eb2df872ee0238721a98a19d2bc6a07", 4611686018427387904L, new Class[0], ConnectionKeepAliveStrategy.class)) {
            return (ConnectionKeepAliveStrategy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9eb2df872ee0238721a98a19d2bc6a07", new Class[0], ConnectionKeepAliveStrategy.class);
        }
        return INSTANCE;
    }

    /**
     * The connection manager calls this after a response to learn how many milliseconds the
     * connection may stay idle and reusable. The answer is the shared 120000 ms.
     */
    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        if (PatchProxy.isSupport(new Object[]{response, context}, this, changeQuickRedirect, false, "9d667e726d52821929b89108514cf875", 4611686018427387904L, new Class[]{HttpResponse.class, HttpContext.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{response, context}, this, changeQuickRedirect, false, "9d667e726d52821929b89108514cf875", new Class[]{HttpResponse.class, HttpContext.class}, Long.TYPE)).longValue();
        }
        return HttpClientFactory.defaultKeepAliveDuration(response, context);
    }

}
