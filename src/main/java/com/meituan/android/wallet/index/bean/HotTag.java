/*
 * Serializable JSON bean marked @JsonBean that pairs a numeric id with an image URL. The fixed
 * serialVersionUID keeps serialized instances readable across builds that leave it unchanged.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class HotTag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1194024278597580887L;
    private long id;
    private String imgUrl;

    public HotTag() {
        // When PatchProxy finds a redirect, accessDispatch runs in place of the default
        // construction.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * Unlike setImgUrl, this setter is guarded, so a patch redirect can take over the assignment.
     */
    public void setId(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
