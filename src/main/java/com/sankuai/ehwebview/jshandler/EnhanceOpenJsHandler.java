/*
 * Handles the eh.open bridge call by starting EnhanceWebviewActivity with the given "url" as an
 * extra. An empty or missing url fails the call before anything is started.
 */
package com.sankuai.ehwebview.jshandler;

import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EnhanceWebviewActivity;

/**
 * eh.open: opens a page ({"url"}) in a new enhanced web screen.
 */
public class EnhanceOpenJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        String url = jsBean().argsJson.optString("url");
        if (TextUtils.isEmpty(url)) {
            jsCallbackErrorMsg("empty url");
            return;
        }
        Intent intent = new Intent(jsHost().getContext(), EnhanceWebviewActivity.class);
        intent.putExtra("url", url);
        jsHost().startActivity(intent);
        // Answers success as soon as the screen is asked to start, not when the page has loaded.
        jsCallback();
    }
}
