/*
 * Configures vendor push credentials, initializes the push library with a ConchPushConfig, may
 * switch it to its test environment, and starts it. Each step runs in this order inside one try
 * block.
 */
package com.sankuai.common.push;

import android.content.Context;

import com.dianping.base.push.pushservice.Push;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class PushInitializer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initPush(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0e0706f98ce15734a1496e59bcd9e19f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0e0706f98ce15734a1496e59bcd9e19f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Any exception is caught and dropped, so initPush never throws; a failure at one step
        // skips every step after it, including Push.start.
        try {
            Push.setMiPushInfo("YOUR_APP_ID_1", "YOUR_APP_KEY_1");
            Push.setHwPushInfo("YOUR_APP_ID_2");
            Push.setMzPushInfo("YOUR_APP_ID_3", "YOUR_APP_SECRET_3");
            Push.init(context, new ConchPushConfig(context), "conch", 37);
            // A non-default host switches push to its test environment, but only if it is not
            // already there; nothing here switches it back.
            if (!DeviceInfo.useDefaultHost && !Push.isTestEnv(context)) {
                Push.setTestEnv(context, true);
            }
            Push.start(context);
        } catch (Exception e) {
        }
    }
}
