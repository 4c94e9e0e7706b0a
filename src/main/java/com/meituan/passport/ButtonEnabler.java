/*
 * Drives one Android Button's enabled state from an RxJava stream: each value this Action1
 * receives is cast to Boolean and passed to setEnabled. Instances come from create. Both create
 * and call defer to PatchProxy.accessDispatch when PatchProxy.isSupport reports a hot patch.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonEnabler implements rx.functions.Action1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a strong reference for as long as the action lives, so the subscription keeps this
     * button reachable.
     */
    private final Button button;

    public ButtonEnabler(Button button) {
        this.button = button;
    }

    public static rx.functions.Action1 create(Button button) {
        return PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true,
                "47f162c92364d986a7dae51fe440b4c4", 4611686018427387904L, new Class[]{Button.class}, rx.functions.Action1.class)
                ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true,
                "47f162c92364d986a7dae51fe440b4c4", new Class[]{Button.class}, rx.functions.Action1.class)
                : new ButtonEnabler(button);
    }

    @Override
    public void call(Object enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false,
                "c6684a536ae2570d0351684d7d5df636", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false,
                    "c6684a536ae2570d0351684d7d5df636", new Class[]{Object.class}, void.class);
        } else {
            // A null value throws NullPointerException when it is unboxed for setEnabled(boolean),
            // and a non-Boolean value throws ClassCastException.
            button.setEnabled((Boolean) enabled);
        }
    }
}
