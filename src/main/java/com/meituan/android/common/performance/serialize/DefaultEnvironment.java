/*
 * Supplies Environment with an app name, uuid, channel and token given by the caller and fixed at
 * construction. Only the app name has a fallback: when the given one is empty it uses the base
 * class's manifest lookup. The other three are returned exactly as passed, including null.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEnvironment extends Environment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appnm;
    private String ch;
    private String token;
    private String uuid;

    /**
     * super(context) runs first, so the base fields for OS, device and app version are filled
     * before these four are set. A redirect returns early and leaves all four null.
     */
    public DefaultEnvironment(Context context, String appnm, String uuid, String ch, String token) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, appnm, uuid, ch, token}, this, changeQuickRedirect, false, "b842527516d82509deaae37802386d51", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, appnm, uuid, ch, token}, this, changeQuickRedirect, false, "b842527516d82509deaae37802386d51", new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.appnm = appnm;
        this.uuid = uuid;
        this.ch = ch;
        this.token = token;
    }

    @Override // com.meituan.android.common.performance.serialize.Environment
    public String getAppnm() {
        // A null or empty appnm defers to Environment.getAppnm, which reads APP_NAME from the
        // manifest meta-data. For example, passing "" yields that meta-data value, while "demo" is
        // returned as is.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6c5cf235144e886f0f21595de0532a2", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6c5cf235144e886f0f21595de0532a2", new Class[0], String.class) : TextUtils.isEmpty(this.appnm) ? super.getAppnm() : this.appnm;
    }

    @Override // com.meituan.android.common.performance.serialize.Environment
    public String getCh() {
        return this.ch;
    }

    @Override // com.meituan.android.common.performance.serialize.Environment
    public String getToken() {
        return this.token;
    }

    @Override // com.meituan.android.common.performance.serialize.Environment
    public String getUuid() {
        return this.uuid;
    }
}
