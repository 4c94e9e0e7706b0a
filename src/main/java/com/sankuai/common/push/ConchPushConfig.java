/*
 * Supplies the push library with this app's settings by overriding PushConfig getters. Device id
 * and MAC address are read from DeviceInfo static fields on each call, so they reflect whatever
 * DeviceInfo holds at that moment. The app name comes from string resources through the stored
 * context, and the remaining getters return constants or resource ids. PushInitializer builds one
 * instance and hands it to Push.init.
 */
package com.sankuai.common.push;

import android.content.Context;

import com.dianping.base.push.pushservice.PushConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

import mt.protect.R;

public class ConchPushConfig extends PushConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * The context is kept for getAppName(), which reads the app name from resources, so it must not be
     * null.
     */
    public ConchPushConfig(Context context) {
        // When PatchProxy reports support for this constructor, the call is dispatched to
        // accessDispatch and returns early, so the context field is not assigned by this body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f1c8c928ed8d91fb9b19eb3be2ea6cf9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f1c8c928ed8d91fb9b19eb3be2ea6cf9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    @Override
    public boolean isDebug() {
        // Reports a non-debug configuration regardless of the actual build type.
        return false;
    }

    @Override
    public String getDeviceId() {
        // Read at call time rather than cached, so a later DeviceInfo update is seen on the push
        // library's next call.
        return DeviceInfo.deviceId;
    }

    @Override
    public String getMacAddress() {
        return DeviceInfo.macAddress;
    }

    @Override
    public String getAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e55714008ab9f0d633ce9315e333aaf2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e55714008ab9f0d633ce9315e333aaf2", new Class[0], String.class);
        }
        return this.context.getResources().getString(R.string.app_name);
    }

    @Override
    public String getDefaultUri() {
        return "conch://home";
    }

    @Override
    public int getNotificationIconId() {
        return com.sankuai.conch.R.drawable.ic_launcher;
    }

    /**
     * getLargeIconId() returns the same launcher icon as getNotificationIconId().
     */
    @Override
    public int getLargeIconId() {
        return com.sankuai.conch.R.drawable.ic_launcher;
    }

    @Override
    public int getSmallIconId() {
        // The small icon uses a separate white drawable, while the other two icon getters return
        // the launcher icon.
        return com.sankuai.conch.R.drawable.conch_push_white;
    }

    @Override
    public int getNotificationColor() {
        // Returns a color resource id, not a resolved ARGB value.
        return com.sankuai.conch.R.color.conch_push_color;
    }
}
