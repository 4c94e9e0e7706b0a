// Stand-in for the Weibo SDK: a post shared through Weibo's web page, written into the extras of
// the screen that opens it.
package com.sina.weibo.sdk.web.param;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.web.WebRequestType;

public class ShareWebViewRequestParam {
    private final AuthInfo authInfo;
    private final WebRequestType type;
    private final String specifyTitle;
    private Context context;
    private String hashKey;
    private String packageName;
    private String token;
    private WeiboMultiMessage message;

    public ShareWebViewRequestParam(AuthInfo authInfo, WebRequestType type, String callback, int launchType,
                                    String specifyTitle, String url, Context context) {
        this.authInfo = authInfo;
        this.type = type;
        this.specifyTitle = specifyTitle;
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMultiMessage(WeiboMultiMessage message) {
        this.message = message;
    }

    public void fillBundle(Bundle bundle) {
        bundle.putString("type", type.name());
        bundle.putString("title", specifyTitle);
        bundle.putString("appKey", authInfo == null ? null : authInfo.getAppKey());
        bundle.putString("hashKey", hashKey);
        bundle.putString("packageName", packageName);
        bundle.putString("token", token);
        if (message != null && message.textObject != null) {
            bundle.putString("text", message.textObject.text);
        }
    }
}
