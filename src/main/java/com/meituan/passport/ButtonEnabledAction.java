/*
 * Drives a Button's enabled state from an RxJava stream: each Boolean the stream emits is unboxed
 * and passed to setEnabled on the button bound by create or by the constructor. Robust patch hooks
 * can replace either create or call.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonEnabledAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Button button;

    public ButtonEnabledAction(Button button) {
        this.button = button;
    }

    public static Action1 create(Button button) {
        return PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "a4cba7b1c95114d9f820b10a3a5343b1", 4611686018427387904L, new Class[]{Button.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "a4cba7b1c95114d9f820b10a3a5343b1", new Class[]{Button.class}, Action1.class) : new ButtonEnabledAction(button);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "179dde474c127c517805c08c74fbb375", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "179dde474c127c517805c08c74fbb375", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Boolean.TRUE calls setEnabled(true) and Boolean.FALSE calls setEnabled(false). A
            // null value throws NullPointerException on booleanValue, and a non-Boolean throws
            // ClassCastException. This touches an Android view, so the stream must deliver on the
            // main thread.
            this.button.setEnabled(((Boolean) obj).booleanValue());
        }
    }
}
