/*
 * Rx callback that copies each emitted Boolean onto one Button's enabled flag. create builds a new
 * action per button, and call applies each value in turn unless PatchProxy routes the call
 * elsewhere.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonEnabledAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction, so every call writes to this same button.
     */
    private final Button button;

    public ButtonEnabledAction2(final Button button) {
        this.button = button;
    }

    /**
     * Returns a new action on each call; nothing is cached.
     */
    public static rx.functions.Action1 create(final Button button) {
        if (PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "83c8bec873f7191a7adbf3869a7e02e6", 4611686018427387904L, new Class[]{Button.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "83c8bec873f7191a7adbf3869a7e02e6", new Class[]{Button.class}, rx.functions.Action1.class);
        }

        return new ButtonEnabledAction2(button);
    }

    @Override
    public void call(final Object isEnabled) {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs instead and the button
        // is left untouched here.
        if (PatchProxy.isSupport(new Object[]{isEnabled}, this, changeQuickRedirect, false, "aa62b533a3475280708c9ee4d326253e", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{isEnabled}, this, changeQuickRedirect, false, "aa62b533a3475280708c9ee4d326253e", new Class[]{Object.class}, void.class);
        } else {
            // Unboxing cast: a null value throws NullPointerException and a non-Boolean throws
            // ClassCastException.
            button.setEnabled((Boolean) isEnabled);
        }
    }
}
