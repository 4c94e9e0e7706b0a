/*
 * Holds the current, new and repeated password inputs of a password-change form and maps them into
 * request fields. isValid requires the base form to be valid and all three inputs to be set;
 * prepare readies each input; putFields reads their values into a map.
 */
package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PasswordForm extends BaseForm {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All three inputs are required by isValid.
     */
    public AccountInfo<String> currentPassword;
    public AccountInfo<String> password;
    public AccountInfo<String> password2;

    public PasswordForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a0dfdf80a15799555803d64d59dde6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a0dfdf80a15799555803d64d59dde6", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public void putFields(Map<String, Object> map) {
        // When PatchProxy supports this key, the call is dispatched and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "35c0c31f4003403d8cad69bca5218eea", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "35c0c31f4003403d8cad69bca5218eea", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // Each input is dereferenced without a null check, so putFields depends on isValid having
        // passed.
        putField(map, "password", this.password.getValue());
        putField(map, "password2", this.password2.getValue());
        // The key is all lowercase, unlike the currentPassword field name.
        putField(map, "currentpassword", this.currentPassword.getValue());
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public boolean isValid() {
        // Short-circuits: the base check runs first, then the null checks on password, password2
        // and currentPassword.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54a1c0bbe87f443fc6f8ea1970d1ea90", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54a1c0bbe87f443fc6f8ea1970d1ea90", new Class[0], Boolean.TYPE)).booleanValue() : super.isValid() && this.password != null && this.password2 != null && this.currentPassword != null;
    }

    @Override // com.meituan.passport.pojo.form.BaseForm
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40381be1d37fe70867755c4dd5bcd51c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40381be1d37fe70867755c4dd5bcd51c", new Class[0], Void.TYPE);
            return;
        }
        // The base form prepares first; the three inputs follow and must all be non-null.
        super.prepare();
        this.password.prepare();
        this.password2.prepare();
        this.currentPassword.prepare();
    }
}
