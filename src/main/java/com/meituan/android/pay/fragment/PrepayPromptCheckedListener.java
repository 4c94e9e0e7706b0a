/*
 * Bridges a CompoundButton's checked-state changes to PrepayPromptFragment.setUseButtonEnabled,
 * passing the fragment captured at creation, the button and the new state. As in the other
 * adapters, the factory and the callback first consult PatchProxy and defer to accessDispatch when
 * it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrepayPromptCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PrepayPromptFragment fragment;

    public PrepayPromptCheckedListener(PrepayPromptFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(PrepayPromptFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "b1cf45d71d8553eecf4d7252d4b15e07" , 4611686018427387904L, new Class[]{PrepayPromptFragment.class}, CompoundButton.OnCheckedChangeListener.class)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "b1cf45d71d8553eecf4d7252d4b15e07", new Class[]{PrepayPromptFragment.class}, CompoundButton.OnCheckedChangeListener.class);
        }
        else {
            return new PrepayPromptCheckedListener(fragment);
        }

    }

    /**
     * For the PatchProxy calls the primitive isChecked is boxed as a Byte, 1 for true and 0 for
     * false, while the declared parameter type stays boolean.class. Turning the box on therefore
     * passes Byte 1, and turning it off passes Byte 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    	if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "29a3a6cf0b6412439a026fe7cc9e5f63", 4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "29a3a6cf0b6412439a026fe7cc9e5f63", new Class[]{CompoundButton.class, boolean.class}, Void.TYPE);
		} else {
		    PrepayPromptFragment.setUseButtonEnabled(fragment, compoundButton, isChecked);
		}

    }



}
