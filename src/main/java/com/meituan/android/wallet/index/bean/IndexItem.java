/*
 * Serializable JSON bean marked @JsonBean for one entry in IndexPage's items list. It holds a
 * name, a tip, an icon URL, an entry URL and a new-tip flag. No field has @SerializedName, so
 * under Gson's default naming each JSON key is the field's own name.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class IndexItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6020287572384267505L;
    private String enterUrl;
    private String iconUrl;
    /**
     * Primitive field, so it reads false when not set. Its accessors are getIsNewTip and
     * setIsNewTip, not isNewTip.
     */
    private boolean isNewTip;
    private String name;
    private String tip;

    public IndexItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public String getEnterUrl() {
        return this.enterUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean getIsNewTip() {
        return this.isNewTip;
    }

    public String getName() {
        return this.name;
    }

    public String getTip() {
        return this.tip;
    }

    public void setEnterUrl(String enterUrl) {
        this.enterUrl = enterUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsNewTip(boolean isNewTip) {
        this.isNewTip = isNewTip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
