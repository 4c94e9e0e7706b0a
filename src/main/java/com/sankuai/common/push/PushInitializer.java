package com.sankuai.common.push;

import android.content.Context;

import com.dianping.base.push.pushservice.e_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class PushInitializer {

    public static ChangeQuickRedirect redirect;

    public static void initPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "0e0706f98ce15734a1496e59bcd9e19f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "0e0706f98ce15734a1496e59bcd9e19f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Any exception ends setup silently and skips the remaining steps, so push failures never
        // reach the caller.
        try {
            e_2.a("YOUR_APP_ID_1", "YOUR_APP_KEY_1");
            e_2.a("YOUR_APP_ID_2");
            e_2.b("YOUR_APP_ID_3", "YOUR_APP_SECRET_3");
            // The config gets the same context, which it needs later to resolve the app name.
            e_2.a(context, new ConchPushConfig(context), "conch", 37);
            if (!DeviceInfo.useDefaultHost && !e_2.e(context)) {
                e_2.a(context, true);
            }
            e_2.a(context);
        } catch (Exception e) {
        }
    }
}
