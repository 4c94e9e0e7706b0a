// Stand-in for the QQ SDK: records each share handed to QQ (QQ itself can't be had); without QQ
// installed the share fails at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
    /** A share handed to QQ and the listener that waits for QQ's answer. */
    public static class Share {
        public final Bundle params;
        public final IUiListener listener;

        Share(Bundle params, IUiListener listener) {
            this.params = params;
            this.listener = listener;
        }
    }

    public static final List<Share> SHARED = Collections.synchronizedList(new ArrayList<Share>());
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        SHARED.add(new Share(params, listener));
    }
}
