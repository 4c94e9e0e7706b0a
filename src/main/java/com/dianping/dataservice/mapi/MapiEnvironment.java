/*
 * Supplies per-app values to the request layer; subclasses must implement token and newToken and
 * may override the rest, whose defaults return null, 0, 1, an empty string or false. dpid()
 * forwards to dpid(false), so a subclass that overrides only dpid(boolean) changes both.
 */
package com.dianping.dataservice.mapi;

import android.content.SharedPreferences;

import com.dianping.http.core.Header;
import com.dianping.configservice.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class MapiEnvironment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MapiEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a2f04d92a84422b098c013746d0b38e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a2f04d92a84422b098c013746d0b38e", new Class[0], Void.TYPE);
        }
    }

    @Deprecated
    public int appid() {
        return 0;
    }

    @Deprecated
    public AppConfig configService() {
        return null;
    }

    /**
     * These null defaults mean a caller gets null, not an empty value, unless a subclass overrides
     * the method.
     */
    public SharedPreferences debugSharedPreferences() {
        return null;
    }

    public List<Header> defaultHeaders() {
        return null;
    }

    /**
     * Unless a patch handles the call, the result is exactly dpid(false), which is null until a
     * subclass overrides it.
     */
    public String dpid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09ffcc92c351fe2e7950f94812bf8c1f", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09ffcc92c351fe2e7950f94812bf8c1f", new Class[0], String.class) : dpid(false);
    }

    public String dpid(boolean now) {
        return null;
    }

    @Deprecated
    public int monitorServiceAppId() {
        return 1;
    }

    @Deprecated
    public String monitorServiceUrl() {
        return "";
    }

    public abstract String newToken();

    public abstract String token();

    public String unionid() {
        return null;
    }

    @Deprecated
    public boolean wnsEnabled() {
        return false;
    }
}
