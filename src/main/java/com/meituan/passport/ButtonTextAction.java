/*
 * Writes each String item of an RxJava stream into the text of one Button, as an Action1 for
 * subscribe or doOnNext. create and the constructor bind the button once; call sets the text for
 * each item. Both create and call let a patch in changeQuickRedirect handle the call instead.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ButtonTextAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction and held strongly while the stream keeps this action.
     */
    private final Button button;

    public ButtonTextAction(Button button) {
        this.button = button;
    }

    public static Action1 create(Button button) {
        if (PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "c6c28032bb0b36062fd5a24b279b7777", 4611686018427387904L, new Class[]{Button.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "c6c28032bb0b36062fd5a24b279b7777", new Class[]{Button.class}, Action1.class);
        }
        return new ButtonTextAction(button);
    }

    @Override
    public void call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "95c30f09fc6937d68bc134316678237e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "95c30f09fc6937d68bc134316678237e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The item must be a String, and the cast to CharSequence is then only a widening. As with
        // any Android view change, the stream must deliver items on the thread that owns the
        // button.
        button.setText(
                (java.lang.CharSequence) (String) p1);
    }
}
