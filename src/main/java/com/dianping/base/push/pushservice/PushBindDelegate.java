/*
 * Contract for configuring a bind connection, supplying extra JSON parameters and a push token,
 * and switching enablement on or off.
 */
package com.dianping.base.push.pushservice;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public interface PushBindDelegate {
    void configureConnection(HttpURLConnection httpURLConnection);

    JSONObject getExtraParams();

    String getPushToken();

    void setEnabled(boolean enabled);
}
