package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONObject;

/**
 * The bridge call that opens a monitored page and answers with what it collected.
 */
public interface MonitorUrlJsBridge {
    void execute(JsHost host, JsBean bean);

    JSONObject buildResult(Intent data);
}
