/*
 * Supplies one shared checked-change listener that passes every toggle to
 * PaySettingActivity.onPicassoToggled, which sets PicassoJsLoader's use-bundle flag from the
 * checked state. It mirrors DowngradeSwitchListener: each member first lets PatchProxy take over
 * the call when a replacement is registered, returning without running its own body.
 */
package com.meituan.android.paycommon.lib.settings;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PicassoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class initializes and returned by getInstance. Being stateless, it can
     * be shared by every switch.
     */
    private static PicassoSwitchListener instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "57c533ed35e3f66a5505c8c6a578aef2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "57c533ed35e3f66a5505c8c6a578aef2", new Class[0], Void.TYPE);
        } else {
            instance = new PicassoSwitchListener();
        }
    }

    public static CompoundButton.OnCheckedChangeListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89ff5257e5c262e2fd0b1f329cbe9748", 4611686018427387904L, new Class[0], CompoundButton.OnCheckedChangeListener.class)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89ff5257e5c262e2fd0b1f329cbe9748", new Class[0], CompoundButton.OnCheckedChangeListener.class);
        }
        return instance;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f9ade64b5b2a3ba52f65e5fcb684b39a", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f9ade64b5b2a3ba52f65e5fcb684b39a", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is done here beyond forwarding; the activity's handler ignores the button and
        // uses only isChecked.
        PaySettingActivity.onPicassoToggled(compoundButton, isChecked);
    }
}
