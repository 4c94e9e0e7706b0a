/*
 * A web-view screen that closes itself when one local broadcast arrives. onCreate builds a
 * receiver and registers it with LocalBroadcastManager for the action
 * "barcode__action_receive_order", and the receiver's onReceive finishes the activity. onDestroy
 * unregisters that same receiver, so registration and unregistration must stay paired across the
 * lifecycle. Each method first asks PatchProxy whether changeQuickRedirect handles the call; if it
 * does, the call is dispatched there and the method's own body is skipped.
 */
package com.meituan.android.barcodecashier.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarCodeHelpActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from onCreate until onDestroy so that the exact instance that was registered is the one
     * unregistered.
     */
    private BroadcastReceiver finishReceiver;

    public BarCodeHelpActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dede4f47d70e2e4305755a23e36a124", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dede4f47d70e2e4305755a23e36a124", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "cbe6b6663903b831965f698fe8b182ce", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "cbe6b6663903b831965f698fe8b182ce", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Close the help page once an order for the bar code has been received.
        this.finishReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c88f356e02cef4508c5caa7366c8958c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c88f356e02cef4508c5caa7366c8958c", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                BarCodeHelpActivity.this.finish();
            }
        };
        // The receiver is registered with the in-process LocalBroadcastManager, so only broadcasts
        // sent through that manager inside this app reach it, not system-wide ones.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, new IntentFilter("barcode__action_receive_order"));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a75930326db723cff533675ab71128f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a75930326db723cff533675ab71128f8", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Unregistering drops the manager's reference to the receiver, which would otherwise keep
        // this destroyed activity reachable and could still call finish on it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
    }
}
