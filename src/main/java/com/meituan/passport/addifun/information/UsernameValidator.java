/*
 * Input check installed on the username field through setEnableControler. isValid passes each
 * Editable to the activity's dispatchNameCheck bridge, so the rule itself lives in isNameValid: a
 * weighted length of at least 4, where characters flagged as wide count twice.
 */
package com.meituan.passport.addifun.information;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UsernameValidator implements PassportEditText.InputValidator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose private isNameValid holds the rule. It is reached only through the static
     * bridge, since this class cannot call the private method directly.
     */
    private final ModifyUserNameActivity activity;

    public UsernameValidator(ModifyUserNameActivity activity2) {
        this.activity = activity2;
    }

    public static PassportEditText.InputValidator create(ModifyUserNameActivity activity2) {
        if (PatchProxy.isSupport(new Object[]{activity2}, null, changeQuickRedirect, true, "26f77deb974ad19506e06e01f4b128ea", 4611686018427387904L, new Class[]{ModifyUserNameActivity.class}, PassportEditText.InputValidator.class)) {
            return (PassportEditText.InputValidator) PatchProxy.accessDispatch(new Object[]{activity2}, null, changeQuickRedirect, true, "26f77deb974ad19506e06e01f4b128ea", new Class[]{ModifyUserNameActivity.class}, PassportEditText.InputValidator.class);
        }
        return new UsernameValidator(activity2);
    }

    @Override
    public boolean isValid(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "c4b7590504f0632c77858e68366416a5", 4611686018427387904L, new Class[]{Editable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "c4b7590504f0632c77858e68366416a5", new Class[]{Editable.class}, Boolean.TYPE)).booleanValue();
        }
        // The Editable is passed on unchanged. With no character flagged wide, "abc" yields false
        // (length 3) and "abcd" yields true (length 4).
        return ModifyUserNameActivity.dispatchNameCheck(this.activity, editable);
    }
}
