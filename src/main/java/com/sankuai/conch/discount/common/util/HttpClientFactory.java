/*
 * Builds an Apache HttpClient whose parameters carry the user id, the uuid and five utm values,
 * all read from PayBaseConfig's provider. A first DefaultHttpClient is created only to supply a
 * params object and a scheme registry. Those are then used to build the returned client on a
 * ThreadSafeClientConnManager, so one instance can serve requests from several threads.
 */
package com.sankuai.conch.discount.common.util;

import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 创建增加了用户及utm参数的HttpClient
 */
public class HttpClientFactory
{
	/**
	 * 创建增加了用户及utm参数的HttpClient
	 */
    public static HttpClient createHttpClient() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "74f398f9fd3a4d5cdaef92177cb1bd6b", 4611686018427387904L, new Class[0], HttpClient.class)) {
            return (HttpClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "74f398f9fd3a4d5cdaef92177cb1bd6b", new Class[0], HttpClient.class);
        }
        PayBaseProvider userInfo = PayBaseConfig.getProvider();
        HttpClient httpClient = new DefaultHttpClient();
        ClientConnectionManager conman = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();
        // An empty or null user id is stored as the Integer 0, not as a string, so the type of the
        // "userid" value depends on login state.
        params.setParameter("userid", TextUtils.isEmpty(userInfo.getUserId()) ? 0 : userInfo.getUserId());
        params.setParameter("uuid", userInfo.getUuid());
        params.setParameter("utm_campaign", userInfo.getUtmCampaign());
        params.setParameter("utm_term", userInfo.getUtmTerm());
        params.setParameter("utm_content", userInfo.getUtmContent());
        params.setParameter("utm_source", userInfo.getUtmSource());
        params.setParameter("utm_medium", userInfo.getUtmMedium());
        // The returned client reuses the same params object filled above, so all seven values
        // travel with it. The first client is discarded after giving up its scheme registry.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, conman.getSchemeRegistry()), params);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
