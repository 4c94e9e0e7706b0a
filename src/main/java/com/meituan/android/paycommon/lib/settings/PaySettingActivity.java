/*
 * Runs the payment settings screen, which has one editable SDK URL entry and two switches, one for
 * downgrading and one for the Picasso bundle. onCreate binds the URL view to the shared
 * SettingsStore item, then seeds each switch from its current global flag before attaching the
 * shared listeners. Those listeners call back into the static onDowngradeToggled and
 * onPicassoToggled, which write the new flag at once. The URL, by contrast, is written only in
 * onPause, from whatever the edit field holds, and onPause depends on onCreate having set
 * settings.
 */
package com.meituan.android.paycommon.lib.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.downgrading.DowngradeManager;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.PicassoJsLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaySettingActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onCreate and dereferenced by onPause, so it must not be read before onCreate has
     * run.
     */
    private SettingsStore settings;

    public PaySettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e7ec2c04d157fd4c05d24bc6261af00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e7ec2c04d157fd4c05d24bc6261af00", new Class[0], Void.TYPE);
        }
    }

    /**
     * Writes the checked state straight into DowngradeManager; the button argument is only passed
     * along to PatchProxy.
     */
    private static void applyDowngrade(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, null, changeQuickRedirect, true, "494a31a704f55ecd40a63252693f671e", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, null, changeQuickRedirect, true, "494a31a704f55ecd40a63252693f671e", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        DowngradeManager.setDowngradeEnabled(isChecked);
    }

    /**
     * Same pattern as applyDowngrade, but for the flag that PicassoJsLoader reports through
     * isUseBundle.
     */
    private static void applyPicasso(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, null, changeQuickRedirect, true, "4eb0ca401c27922148215e8b5d48f8df", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, null, changeQuickRedirect, true, "4eb0ca401c27922148215e8b5d48f8df", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        PicassoJsLoader.setUseBundle(isChecked);
    }

    /**
     * Public entry for DowngradeSwitchListener, giving it a way to reach the private
     * applyDowngrade.
     */
    public static void onDowngradeToggled(CompoundButton compoundButton, boolean isChecked) {
        applyDowngrade(compoundButton, isChecked);
    }

    public static void onPicassoToggled(CompoundButton compoundButton, boolean isChecked) {
        applyPicasso(compoundButton, isChecked);
    }

    @Override // com.meituan.android.paybase.common.activity.PayBaseActivity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3bff24df1a90ab430dfd970a55d85b1e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3bff24df1a90ab430dfd970a55d85b1e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.paycommon_setting);
        // The first call creates the store and loads saved values from preferences; later calls
        // return that same store.
        settings = SettingsStore.getInstance(getApplicationContext());
        ((SelectableSettingItemView) findViewById(R.id.sdk_url)).bindItem(settings.sdkUrlItem);
        CellView downgradeSwitch = (CellView) findViewById(R.id.downgrade_switch);
        // The state is seeded before the listener is attached, so setting the initial checkbox
        // value cannot reach the listener and write the flag back.
        downgradeSwitch.setCheckBoxStatus(DowngradeManager.isDowngradeEnabled());
        downgradeSwitch.setOnCheckedChangeListener(DowngradeSwitchListener.getInstance());
        CellView picassoSwitch = (CellView) findViewById(R.id.picasso_environment);
        picassoSwitch.setCheckBoxStatus(PicassoJsLoader.isUseBundle());
        picassoSwitch.setOnCheckedChangeListener(PicassoSwitchListener.getInstance());
    }

    @Override // com.meituan.android.paybase.common.activity.PayBaseActivity
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "828d2eaedb1327a2258fb8487c7cf5b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "828d2eaedb1327a2258fb8487c7cf5b4", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Saves the edit field's text on every pause, not only when it changed, whether it was
        // typed or filled in from the spinner.
        settings.saveSdkUrl(((SelectableSettingItemView) findViewById(R.id.sdk_url)).getSelectedValue());
    }
}
