/*
 * Listens for broadcasts that carry a connection_state extra and keeps a process-wide flag,
 * isVpnConnected, which is true only after a CONNECTED state arrives. The receiver object holds no
 * state of its own. Each onReceive call reads the state text and updates the static flag, which
 * the static block starts at false.
 */
package com.meituan.android.common.locate.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Only intents whose action equals this string are handled; every other broadcast is ignored.
     */
    private static final String KEY_ACTION = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
    private static final String TAG = "ConnectivityReceiver ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and static, so the latest value written by onReceive is visible to any reader without
     * going through a receiver instance.
     */
    public static boolean isVpnConnected;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41eb6019cd4b8f7b73a5e480d684ea31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41eb6019cd4b8f7b73a5e480d684ea31", new Class[0], Void.TYPE);
        } else {
            isVpnConnected = false;
        }
    }

    public ConnectivityReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40a6b003217395c2982cc9714b5e10bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40a6b003217395c2982cc9714b5e10bb", new Class[0], Void.TYPE);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "384a96beaaabd1065ee294a6cb696484", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "384a96beaaabd1065ee294a6cb696484", new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else if (KEY_ACTION.equals(intent.getAction())) {
            Serializable serializableExtra = intent.getSerializableExtra("connection_state");
            // Any extra type is accepted through toString. A missing extra becomes an empty
            // string, which matches no branch below, so the flag keeps its previous value.
            String state = serializableExtra == null ? "" : serializableExtra.toString();
            LogUtils.d("ConnectivityReceiver " + state.toString());
            // Only CONNECTED sets the flag. CONNECTING, IDLE and DISCONNECTING clear it, and any
            // other text leaves it unchanged.
            if (state.equals("CONNECTING")) {
                LogUtils.d("ConnectivityReceiver CONNECTING");
                isVpnConnected = false;
            } else if (state.equals("CONNECTED")) {
                LogUtils.d("ConnectivityReceiver CONNECTED");
                isVpnConnected = true;
            } else if (state.equals("IDLE")) {
                // The err extra is only logged, and 0 is printed when it is absent.
                LogUtils.d("ConnectivityReceiver IDLE errorCode: " + intent.getIntExtra("err", 0));
                isVpnConnected = false;
            } else if (state.equals("DISCONNECTING")) {
                LogUtils.d("ConnectivityReceiver DISCONNECTING");
                isVpnConnected = false;
            }
        }
    }
}
