/*
 * Adapts app state to the statistics library's AbsEnvironment by answering each getter from static
 * DeviceInfo fields or from UserSession. Latitude, longitude, city id and account type go through
 * String.valueOf. Channel, product id and app name are returned as stored. Some getters first let
 * PatchProxy take the call when changeQuickRedirect accepts it; the rest read their field
 * directly.
 */
package com.sankuai.common.analytics;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.account.UserSession;

public class EnvironmentInfo extends AbsEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnvironmentInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e8fe1abcb7a8c246a19fdb776376ef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e8fe1abcb7a8c246a19fdb776376ef8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getUid() {
        // Queried from UserSession on every call rather than cached in this object.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8251dfe8a3945ba382c45b445cd6bbdd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8251dfe8a3945ba382c45b445cd6bbdd", new Class[0], String.class) : UserSession.getUserId();
    }

    @Override
    public String getCh() {
        return DeviceInfo.channel;
    }

    @Override
    public String getPushId() {
        // The push id getter answers with DeviceInfo.productId; there is no separate push field
        // here.
        return DeviceInfo.productId;
    }

    @Override
    public String getAppName() {
        return DeviceInfo.appName;
    }

    @Override
    public String getLat() {
        // String.valueOf turns whatever DeviceInfo.latitude holds into text, so this path never
        // hands back a null reference. getLng and getCityId work the same way.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56a6f85dc10895639df6f1e5c606c423", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56a6f85dc10895639df6f1e5c606c423", new Class[0], String.class) : String.valueOf(DeviceInfo.latitude);
    }

    @Override
    public String getLng() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "777531fc95a1a48c6326e72de4dff691", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "777531fc95a1a48c6326e72de4dff691", new Class[0], String.class) : String.valueOf(DeviceInfo.longitude);
    }

    @Override
    public String getCityId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03fad3e29556970e34254b78bf5452ef", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03fad3e29556970e34254b78bf5452ef", new Class[0], String.class) : String.valueOf(DeviceInfo.cityId);
    }

    @Override
    public String getLch() {
        // Always null, so consumers of this environment receive no lch value.
        return null;
    }

    @Override
    public String getLoginType() {
        // The account type is converted with String.valueOf, so a numeric type of 1 is reported as
        // "1".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50e1778ba472343e1c93ffb7bea21cb9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50e1778ba472343e1c93ffb7bea21cb9", new Class[0], String.class) : String.valueOf(UserSession.getAccountType());
    }
}
