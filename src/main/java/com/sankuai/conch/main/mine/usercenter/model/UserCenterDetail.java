/*
 * Holds a user's profile details: id, birthday, logo, name and mobile. Each field is bound from
 * the JSON key in its annotation. The setters for id, mobile and birthday first check the patch
 * proxy and return after a dispatch; the other setters assign directly. The constructor gives
 * userMobile an empty-string default.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public final class UserCenterDetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound from "birthday" as a long; it is 0 when the key is absent.
     */
    @SerializedName("birthday")
    private long userBirthday;
    @SerializedName("userId")
    private long userId;
    @SerializedName("logo")
    private String userLogo;
    @SerializedName("mobile")
    private String userMobile;
    @SerializedName("name")
    private String userName;

    public UserCenterDetail() {
        // A dispatched call returns early, so the empty-string default below is skipped on that
        // path and userMobile stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cf4cff23e0d3fb061b0f63be320107c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cf4cff23e0d3fb061b0f63be320107c", new Class[0], Void.TYPE);
            return;
        }

        // Lets callers read the mobile field without a null check when the response never sets it.
        userMobile = "";
    }

    public final long getUserId() {
        return this.userId;
    }

    /**
     * When a redirect applies, the dispatched call runs and this.userId is not assigned here.
     */
    public final void setUserId(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "f0d9c97dc59e4223e3dee8021025b80f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "f0d9c97dc59e4223e3dee8021025b80f", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.userId = j;
    }

    public final String getUserLogo() {
        return this.userLogo;
    }

    public final void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserMobile() {
        return this.userMobile;
    }

    /**
     * A dispatched call replaces the assignment; otherwise the value is stored as given, null
     * included.
     */
    public final void setUserMobile(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "38ed7ef91fbd5df51455ec7fb4c1239f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "38ed7ef91fbd5df51455ec7fb4c1239f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.userMobile = str;
    }

    public final long getUserBirthday() {
        return this.userBirthday;
    }

    /**
     * Same pattern as setUserId: either the dispatched call runs, or the value is assigned
     * directly.
     */
    public final void setUserBirthday(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "723ce110358bf71d142bc18d8458c0a5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "723ce110358bf71d142bc18d8458c0a5", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.userBirthday = j;
    }
}
