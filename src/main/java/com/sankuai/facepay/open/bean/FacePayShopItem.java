/*
 * Holds one shop's name and address as read from JSON; FacePayStatus keeps a list of these in its
 * shopList field. Both fields are plain strings, stored without checks.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacePayShopItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keep this id stable: FacePayStatus serializes its shop list, so a change here also breaks
     * reading back older FacePayStatus objects.
     */
    private static final long serialVersionUID = -4304720436516179165L;
    private String shopAddress;
    private String shopName;

    public String getShopAddress() {
        return this.shopAddress;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Unless PatchProxy reports a replacement, the body does nothing, and both strings start out
     * null.
     */
    public FacePayShopItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d54a08900ebeaf9719a5be447b86472", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d54a08900ebeaf9719a5be447b86472", new Class[0], Void.TYPE);
        }
    }
}
