/*
 * Request form for a mobile-and-password login. fillParams copies the values of the mobile and
 * password AccountInfo fields into the outgoing request map under the keys "mobile" and
 * "password", using the inherited putParam. Both public fields must be set before fillParams runs,
 * because it calls getValue on each with no null check.
 */
package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class LoginParams extends BaseParams {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountInfo<String> mobile;
    public AccountInfo<String> password;

    public LoginParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0aeba00100ad0be4ab160ea3f276d4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0aeba00100ad0be4ab160ea3f276d4b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void fillParams(Map<String, Object> requestParams) {
        // If PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and the body below is skipped; every method in these files follows this
        // pattern.
        if (PatchProxy.isSupport(new Object[]{requestParams}, this, changeQuickRedirect, false, "2958cc8c2fabedf0735cb2f2a62a7300", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestParams}, this, changeQuickRedirect, false, "2958cc8c2fabedf0735cb2f2a62a7300", new Class[]{Map.class}, Void.TYPE);
        } else {
            putParam(requestParams, "mobile", this.mobile.getValue());
            putParam(requestParams, "password", this.password.getValue());
        }
    }
}
