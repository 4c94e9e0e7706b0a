/*
 * Listens for push library broadcasts and forwards a newly issued push token into DeviceInfo.
 * onReceive branches on the intent action: the token action reads the token through Push.getToken
 * and passes it to handleToken, which stores it with DeviceInfo.setPushId. The pass-through
 * message action is matched but takes no action.
 */
package com.sankuai.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.Push;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class PushMessageReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten with the latest receiving context on every onReceive and not read anywhere else
     * in this class.
     */
    private Context context;

    public PushMessageReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a60bffcba344772e39c37d644d4884cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a60bffcba344772e39c37d644d4884cd", new Class[0], Void.TYPE);
        }
    }

    /**
     * Hands the token to DeviceInfo as received, with no empty or null check.
     */
    private void handleToken(String deviceToken) {
        if (PatchProxy.isSupport(new Object[]{deviceToken}, this, changeQuickRedirect, false, "dac2ac9ac1ff5fa1c3e18dfacbc730e7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceToken}, this, changeQuickRedirect, false, "dac2ac9ac1ff5fa1c3e18dfacbc730e7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        DeviceInfo.setPushId(deviceToken);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{ctx, intent}, this, changeQuickRedirect, false, "9fbdd05611728effb40684dd4e9e0299", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, intent}, this, changeQuickRedirect, false, "9fbdd05611728effb40684dd4e9e0299", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        this.context = ctx;
        // Calling equals on the string literals means a null action matches neither branch and is
        // ignored instead of throwing.
        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            // The token is read through Push with the receiving context, not from the intent
            // extras.
            handleToken(Push.getToken(ctx));
        } else if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
        }
    }
}
