/*
 * Supplies one shared checked-change listener that forwards every toggle of a compound button to
 * PaySettingActivity.onDowngradeToggled, which sets the downgrade flag from the new checked state.
 * Each member first asks PatchProxy whether a replacement is registered. If one is, it hands the
 * call to accessDispatch and skips its own body.
 */
package com.meituan.android.paycommon.lib.settings;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DowngradeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static initializer and handed out by getInstance. It holds no state, so
     * one object can serve every switch.
     */
    private static DowngradeSwitchListener instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f6b653c7b5008266c59a2a58930b7d9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f6b653c7b5008266c59a2a58930b7d9a", new Class[0], Void.TYPE);
        } else {
            instance = new DowngradeSwitchListener();
        }
    }

    public static CompoundButton.OnCheckedChangeListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cec26cba9d4d2c076f9fe40fc60d68e8", 4611686018427387904L, new Class[0], CompoundButton.OnCheckedChangeListener.class)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cec26cba9d4d2c076f9fe40fc60d68e8", new Class[0], CompoundButton.OnCheckedChangeListener.class);
        }
        return instance;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 when checked and 0 otherwise, while
        // the Class array still declares it as boolean.
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a2c20bdbc85c439f464dba6d7631ff7a", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a2c20bdbc85c439f464dba6d7631ff7a", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        PaySettingActivity.onDowngradeToggled(compoundButton, isChecked);
    }
}
