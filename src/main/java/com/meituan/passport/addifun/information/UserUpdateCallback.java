/*
 * Result receiver that the username screen passes to PassportRequests.updateUserName. onResult
 * casts whatever arrives to User and hands it to the activity through dispatchUserUpdate, which
 * ends in applyUpdatedUser. There, the stored username is replaced and a success snackbar is
 * shown.
 */
package com.meituan.passport.addifun.information;

import com.meituan.passport.pojo.User;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserUpdateCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that gets the outcome. Each submit creates a new callback bound to the same
     * activity.
     */
    private final ModifyUserNameActivity activity;

    public UserUpdateCallback(ModifyUserNameActivity activity2) {
        this.activity = activity2;
    }

    public static ResultCallback create(ModifyUserNameActivity activity2) {
        if (PatchProxy.isSupport(new Object[]{activity2}, null, changeQuickRedirect, true, "5bc8d1f96e8eed04fe21a3b553a01d80", 4611686018427387904L, new Class[]{ModifyUserNameActivity.class}, ResultCallback.class)) {
            return (ResultCallback) PatchProxy.accessDispatch(new Object[]{activity2}, null, changeQuickRedirect, true, "5bc8d1f96e8eed04fe21a3b553a01d80", new Class[]{ModifyUserNameActivity.class}, ResultCallback.class);
        }
        return new UserUpdateCallback(activity2);
    }

    @Override
    public void onResult(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "a70d84da5724688f2d4390c3be21fe4f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "a70d84da5724688f2d4390c3be21fe4f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-User result throws ClassCastException at this cast. A null result passes the
            // cast and is then ignored by applyUpdatedUser.
            ModifyUserNameActivity.dispatchUserUpdate(this.activity, (User) result);
        }
    }
}
