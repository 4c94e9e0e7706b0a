/*
 * Adapts a CheckBox to ParamProvider so that each getParam call reports whether the box is ticked
 * at that moment, boxed as a Boolean.
 */
package com.meituan.passport.addifun.information.address;

import android.widget.CheckBox;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckBoxParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The checkbox read on every getParam call; the reference is fixed at construction.
     */
    private final CheckBox checkBox;

    public CheckBoxParamProvider(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public static ParamProvider create(CheckBox checkBox) {
        // Factory used instead of calling the constructor directly; when PatchProxy.isSupport
        // reports a replacement for this static method, PatchProxy.accessDispatch supplies the
        // provider instead.
        return PatchProxy.isSupport(new Object[]{checkBox}, null, changeQuickRedirect, true, "8988ab267a9411e1be27dc557848f70f", 4611686018427387904L, new Class[]{CheckBox.class}, ParamProvider.class) ? (ParamProvider) PatchProxy.accessDispatch(new Object[]{checkBox}, null, changeQuickRedirect, true, "8988ab267a9411e1be27dc557848f70f", new Class[]{CheckBox.class}, ParamProvider.class) : new CheckBoxParamProvider(checkBox);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        // Without a patch the checked state is read live and wrapped with Boolean.valueOf, so the
        // value changes as soon as the user toggles the box.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec26d15a3388c89ee2cd45b1cba003f7", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec26d15a3388c89ee2cd45b1cba003f7", new Class[0], Object.class) : Boolean.valueOf(this.checkBox.isChecked());
    }
}
