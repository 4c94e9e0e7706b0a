/*
 * Reports a checked-state change on a compound button to
 * VerifyPasswordFragment.handleCheckedChange, along with the fragment and an index fixed when the
 * listener was made. Instances come from create. Both create and onCheckedChanged first offer the
 * call to PatchProxy through changeQuickRedirect, and run the local body only when it is not taken
 * over.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPasswordFragment fragment;
    /**
     * Identifies which button this listener serves, so one listener per index is needed to tell
     * buttons apart in the shared handler.
     */
    private final int index;

    public VerifyPasswordCheckedListener(VerifyPasswordFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static CompoundButton.OnCheckedChangeListener create(VerifyPasswordFragment fragment, int index) {
        // The int index is boxed into an Integer for PatchProxy, while Integer.TYPE records the
        // primitive parameter type.
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(index)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class, Integer.TYPE}, CompoundButton.OnCheckedChangeListener.class)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{fragment, new Integer(index)}, null, changeQuickRedirect, true, "", new Class[]{VerifyPasswordFragment.class, Integer.TYPE}, CompoundButton.OnCheckedChangeListener.class);
        }
        return new VerifyPasswordCheckedListener(fragment, index);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0, with Boolean.TYPE as the
        // declared type.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The handler receives the fragment, the bound index, the button and its new checked
            // state, in that order.
            VerifyPasswordFragment.handleCheckedChange(this.fragment, this.index, buttonView, isChecked);
        }
    }
}
