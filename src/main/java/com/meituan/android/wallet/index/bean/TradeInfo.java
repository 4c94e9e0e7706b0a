/*
 * Carries three independent String values with a getter and setter each, and implements
 * Serializable so it can be stored with Java object serialization; nothing validates the values
 * and any field left unset stays null.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class TradeInfo implements Serializable {
    /**
     * Shared by all instances and handed to every PatchProxy.isSupport call; it is public and
     * non-final, so it can be assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing it makes previously serialized TradeInfo data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 9000979474463973791L;
    private String tradeInfoDesc;
    private String tradeInfoIcon;
    private String tradeInfoUrl;

    public TradeInfo() {
        // When isSupport returns true, construction is routed through accessDispatch; otherwise
        // the constructor only leaves the default field values.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2caa06ef9b7f735bd2388bb04e2e57f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2caa06ef9b7f735bd2388bb04e2e57f8", new Class[0], Void.TYPE);
        }
    }

    public String getTradeInfoDesc() {
        return this.tradeInfoDesc;
    }

    public String getTradeInfoIcon() {
        return this.tradeInfoIcon;
    }

    public String getTradeInfoUrl() {
        return this.tradeInfoUrl;
    }

    public void setTradeInfoDesc(String tradeInfoDesc) {
        this.tradeInfoDesc = tradeInfoDesc;
    }

    public void setTradeInfoIcon(String tradeInfoIcon) {
        this.tradeInfoIcon = tradeInfoIcon;
    }

    public void setTradeInfoUrl(String tradeInfoUrl) {
        this.tradeInfoUrl = tradeInfoUrl;
    }
}
