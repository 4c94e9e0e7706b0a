/*
 * Carries one user-centre page as bound from a response. It holds the user summary, certification
 * status, password-admin data and the menu floors. Floors are a list of rows, each row itself a
 * list of MineItem entries. storageId has no serialized name, so it is bound under its own field
 * name and identifies the entry when it is cached.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class MinePageInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("certify")
    private UserCertifyStatus certifyStatus;
    @SerializedName("floors")
    private List<List<MineItem>> mineFloors;
    @SerializedName("passAdmin")
    private PassAdmin passAdmin;
    /**
     * Key that lastCachedUserPosition matches against a user id when searching the cached list.
     */
    private String storageId;
    @SerializedName("user")
    private User user;

    public MinePageInfo() {
        // Construction leaves every reference field null until binding or the setters fill it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dd32af5b7821aa1ec4fcf032961afdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dd32af5b7821aa1ec4fcf032961afdb", new Class[0], Void.TYPE);
        }
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public PassAdmin getPassAdmin() {
        return this.passAdmin;
    }

    public void setPassAdmin(PassAdmin passAdmin) {
        this.passAdmin = passAdmin;
    }

    public UserCertifyStatus getCertifyStatus() {
        return this.certifyStatus;
    }

    public void setCertifyStatus(UserCertifyStatus userCertifyStatus) {
        this.certifyStatus = userCertifyStatus;
    }

    public List<List<MineItem>> getMineFloors() {
        return this.mineFloors;
    }

    public void setMineFloors(List<List<MineItem>> mineFloors) {
        this.mineFloors = mineFloors;
    }

    public String getStorageId() {
        return this.storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
