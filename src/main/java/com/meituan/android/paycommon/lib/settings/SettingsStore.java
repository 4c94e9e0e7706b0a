/*
 * Keeps the environment settings in one process-wide store backed by the private "pay-demo"
 * SharedPreferences file. getInstance creates the store lazily under the class lock. The
 * constructor builds the SDK URL item, puts it in items and loads every item's saved value. The
 * settings screen reads sdkUrlItem for display and calls saveSdkUrl on pause, while getSdkUrl
 * returns the item's current value. peekInstance returns the store only if getInstance has already
 * created it.
 */
package com.meituan.android.paycommon.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingsStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SettingsStore instance;
    public EnvSettings sdkUrlItem;
    /**
     * Every item that loadItems restores; it holds only sdkUrlItem, so the URL item is both listed
     * here and reachable by name.
     */
    public EnvSettings[] items;
    private SharedPreferences preferences;

    public SettingsStore(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e646d46b2b7517040b63fa474f626aeb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e646d46b2b7517040b63fa474f626aeb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.sdkUrlItem = new EnvSettings("sdk_url", "http://pay01-sl-cashier.qa.pay.test.example", "http://stable.pay.test.example", "http://stable.pay.dev.example", "http://stable.pay.st.example", "https://pay.example");
        this.items = new EnvSettings[]{this.sdkUrlItem};
        // Mode 0 is Context.MODE_PRIVATE. The preferences must be set before loadItems, which
        // hands them to each item.
        this.preferences = context.getSharedPreferences("pay-demo", 0);
        loadItems();
    }

    /**
     * Never creates the store: it returns null until some caller has gone through getInstance.
     */
    public static synchronized SettingsStore peekInstance() {
        SettingsStore settingsStore;
        // The static synchronized method already holds the SettingsStore.class lock, so this block
        // re-enters the same monitor.
        synchronized (SettingsStore.class) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3dbc8d61a4b43d73b424d97617db2c98", 4611686018427387904L, new Class[0], SettingsStore.class)) {
                settingsStore = (SettingsStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3dbc8d61a4b43d73b424d97617db2c98", new Class[0], SettingsStore.class);
            } else {
                settingsStore = instance;
            }
        }
        return settingsStore;
    }

    public static synchronized SettingsStore getInstance(Context context) {
        SettingsStore settingsStore;
        synchronized (SettingsStore.class) {
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b0f98450597a519d87c29d77970a8940", 4611686018427387904L, new Class[]{Context.class}, SettingsStore.class)) {
                settingsStore = (SettingsStore) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b0f98450597a519d87c29d77970a8940", new Class[]{Context.class}, SettingsStore.class);
            } else {
                // Only the first caller's context opens the preferences; contexts passed on later
                // calls are ignored.
                if (instance == null) {
                    instance = new SettingsStore(context);
                }
                settingsStore = instance;
            }
        }
        return settingsStore;
    }

    private void loadItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bf5106ffcda780c7ad836f5a495ce0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bf5106ffcda780c7ad836f5a495ce0e", new Class[0], Void.TYPE);
            return;
        }
        for (EnvSettings envSettings : this.items) {
            envSettings.loadValue(this.preferences);
        }
    }

    public void saveSdkUrl(String sdkUrl) {
        if (PatchProxy.isSupport(new Object[]{sdkUrl}, this, changeQuickRedirect, false, "478dca81fd203c6020121ac84f09235d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sdkUrl}, this, changeQuickRedirect, false, "478dca81fd203c6020121ac84f09235d", new Class[]{String.class}, Void.TYPE);
        } else {
            // The item receives the new value together with the same preferences it was loaded
            // from.
            this.sdkUrlItem.setValue(sdkUrl, this.preferences);
        }
    }

    public String getSdkUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e66448f77ef9828d3c2f33bdcbf5c24", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e66448f77ef9828d3c2f33bdcbf5c24", new Class[0], String.class);
        }
        // Reads from sdkUrlItem, the same item the settings screen binds and that saveSdkUrl
        // writes to.
        return this.sdkUrlItem.getValue();
    }
}
