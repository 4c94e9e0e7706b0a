/*
 * Turns check-state changes of a CompoundButton into calls to
 * VerifyPasswordFragment.onCheckedChanged, passing the held fragment, the button and the new
 * state. create builds the listener. Both create and the callback check PatchProxy first and
 * return early when a dispatched version handles the call.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is one fragment per listener, fixed at construction. If the same listener is attached
     * to several buttons, all of them report to this fragment, and the button argument tells them
     * apart.
     */
    private final VerifyPasswordFragment fragment;

    public PasswordCheckedChangeListener(final VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static CompoundButton.OnCheckedChangeListener create(final VerifyPasswordFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "a2d8ca8c480340afc5c5ea48b09686b8", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class}, CompoundButton.OnCheckedChangeListener.class)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "a2d8ca8c480340afc5c5ea48b09686b8", new Class[]{VerifyPasswordFragment.class}, CompoundButton.OnCheckedChangeListener.class);
        }
        return new PasswordCheckedChangeListener(fragment);
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The boolean is boxed as a Byte for the Object[] argument array, so a checked state
        // becomes (byte) 1 and an unchecked one (byte) 0. The Class[] still lists boolean.class as
        // the declared type.
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte((byte)(isChecked ? 1 : 0))}, this, changeQuickRedirect, false, "9aabd49c222144ebb484c4362dfa2598", 4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte((byte)(isChecked ? 1 : 0))}, this, changeQuickRedirect, false, "9aabd49c222144ebb484c4362dfa2598", new Class[]{CompoundButton.class, boolean.class}, void.class);
            return;
        }
        VerifyPasswordFragment.onCheckedChanged(this.fragment, compoundButton, isChecked);
    }
}
