/*
 * Opens the device maker's wallet app from a web page and tells the page whether the launch
 * request went through. A static table, filled once when the class loads, maps lower-case brand
 * names to launch intents: one brand gets a view URI, and two others share an explicit component.
 * exec looks up Build.BRAND in that table and starts the matching activity. It answers with
 * jsCallback on success or jsCallbackPayError otherwise. For a brand not in the table, exec
 * reports an error without trying any launch.
 */
package com.meituan.android.paycommon.lib.webview.jshandler;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meituan.android.paycommon.lib.webview.PayBaseJSHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class OpenThirdPartyWalletJsHandler extends PayBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Wallet app intents keyed by lower-case device brand
    public static final HashMap<String, Intent> map = new HashMap<>();

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b4edf36e07885a5803ec86e8735507a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b4edf36e07885a5803ec86e8735507a8", new Class[0], Void.TYPE);
        } else {
            Intent intentxiaomi = new Intent();
            intentxiaomi.setData(Uri.parse("mipay://walletapp?id=mipay.bankCardList"));
            intentxiaomi.setAction("android.intent.action.VIEW");
            Intent intenthuawei = new Intent();
            intenthuawei.setComponent(new ComponentName("com.huawei.wallet", "com.huawei.wallet.view.MainActivity"));
            intenthuawei.setAction("android.intent.action.VIEW");
            // Keys are lower-cased on insert to match getIntentFromBrand, which lower-cases the
            // device brand before its lookup, so a brand reported in mixed case still finds its
            // entry.
            map.put("xiaomi".toLowerCase(), intentxiaomi);
            map.put("huawei".toLowerCase(), intenthuawei);
            // This key reuses the previous Intent, so both brands open the same component.
            map.put("honor".toLowerCase(), intenthuawei);
        }
    }

    public OpenThirdPartyWalletJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fdf3954bc01dcf9c7ccd92225a7c0b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fdf3954bc01dcf9c7ccd92225a7c0b3", new Class[0], Void.TYPE);
        }
    }

    private Intent getIntentFromBrand(String brand) {
        // Returns null when the lower-cased brand has no entry. The brand must be non-null, or
        // toLowerCase throws NullPointerException before any lookup.
        return PatchProxy.isSupport(new Object[]{brand}, this, changeQuickRedirect, false, "9143bd3bbfd0fb87159868248cf96209", 4611686018427387904L, new Class[]{String.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{brand}, this, changeQuickRedirect, false, "9143bd3bbfd0fb87159868248cf96209", new Class[]{String.class}, Intent.class) : !map.containsKey(brand.toLowerCase()) ? null : map.get(brand.toLowerCase());
    }

    private void onError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5fa2e9677b5b5bd46ed99d0906a137", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5fa2e9677b5b5bd46ed99d0906a137", new Class[0], Void.TYPE);
        } else {
            // Sends one fixed message on every failure, so the page cannot tell a missing
            // activity, an unknown brand and an uninstalled app apart.
            jsCallbackPayError("could not open wallet app");
        }
    }

    private void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d51f93006b9402dab66e232b3beb2d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d51f93006b9402dab66e232b3beb2d6", new Class[0], Void.TYPE);
        } else {
            // Replies to the page with a success callback that carries no data from this class.
            jsCallback();
        }
    }

    @Override // com.meituan.android.paycommon.lib.webview.PayBaseJSHandler
    public void exec() {
        // Each path below ends in exactly one onError or onSuccess call; a null jsHost().getActivity()
        // reports an error without launching anything.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6feb95c30a26eb684401198c26d3bdaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6feb95c30a26eb684401198c26d3bdaf", new Class[0], Void.TYPE);
        } else if (jsHost().getActivity() == null) {
            onError();
        } else {
            // For example, a device whose brand string, once lower-cased, is not a key in map gets
            // null here and takes the error path.
            Intent intent = getIntentFromBrand(Build.BRAND);
            if (intent == null) {
                onError();
                return;
            }
            try {
                // ActivityNotFoundException is raised when no installed app can handle the intent.
                // Any other exception from startActivity escapes the catch, and then neither
                // callback is sent.
                jsHost().getActivity().startActivity(intent);
                // Success here means only that startActivity returned without throwing, not that
                // anything happened inside the wallet afterwards.
                onSuccess();
            } catch (ActivityNotFoundException e) {
                onError();
            }
        }
    }
}
