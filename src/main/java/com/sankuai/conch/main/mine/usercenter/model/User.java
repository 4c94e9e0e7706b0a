/*
 * Holds the user summary shown on the user-centre page: name, logo, a certification flag and a
 * list of inner items. hasCertified turns the integer flag into a boolean.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public final class User implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("certified")
    private int certified;
    /**
     * May be null when the response omits "innerFloors"; the getter returns it unchanged.
     */
    @SerializedName("innerFloors")
    private List<UserInnerItem> innerFloors;
    @SerializedName("logo")
    private String userLogo;
    @SerializedName("name")
    private String userName;

    public User() {
        // All fields stay at their defaults until binding or the setters fill them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e518fafd4ca4959a3218e488a555db9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e518fafd4ca4959a3218e488a555db9", new Class[0], Void.TYPE);
        }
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

    public final int getCertified() {
        return this.certified;
    }

    public final void setCertified(int certified) {
        this.certified = certified;
    }

    /**
     * True only for exactly 1; 0 (also the value when "certified" is absent) or any other value
     * gives false.
     */
    public final boolean hasCertified() {
        return this.certified == 1;
    }

    public final List<UserInnerItem> getInnerFloors() {
        return this.innerFloors;
    }

    public final void setInnerFloors(List<UserInnerItem> innerFloors) {
        this.innerFloors = innerFloors;
    }
}
