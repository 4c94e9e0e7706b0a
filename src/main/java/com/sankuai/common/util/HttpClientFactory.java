/*
 * Builds an Apache HttpClient whose default parameters carry the current user id and several
 * device and channel identifiers, backed by a thread-safe connection manager so one client can
 * serve several threads.
 */
package com.sankuai.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpClient createHttpClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], HttpClient.class)) {
            return (HttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], HttpClient.class);
        }
        // This first client only supplies default params and a scheme registry. The returned
        // client is a new one built from them and shares the same params object.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        ClientConnectionManager clientConnectionManager = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();
        // An empty or null user id is replaced by the Integer 0, so the parameter's type differs
        // between signed-in and signed-out states.
        params.setParameter("userid", TextUtils.isEmpty(UserSession.getUserId()) ? 0 : UserSession.getUserId());
        params.setParameter("uuid", DeviceInfo.getDeviceKey());
        params.setParameter("utm_campaign", DeviceInfo.tag);
        params.setParameter("", DeviceInfo.versionCode);
        params.setParameter("utm_content", DeviceInfo.deviceId);
        params.setParameter("utm_source", DeviceInfo.channel);
        params.setParameter("utm_medium", DeviceInfo.platform);
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, clientConnectionManager.getSchemeRegistry()), params);
    }
}
