/*
 * Holds two Strings and an int wallet type, with a getter and setter each, and implements
 * Serializable for Java object serialization; the setters store whatever they are given.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class UserInfo implements Serializable {
    /**
     * Declared values for walletType, but setWalletType accepts any int, and an object whose type
     * was never set reads 0, which matches neither constant.
     */
    public static final int WALLET_TYPE_COMMON = 1;
    public static final int WALLET_TYPE_HELLO = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serialization id fixed at 1; changing it breaks reading objects that were serialized
     * earlier.
     */
    private static final long serialVersionUID = 1;
    private String rootDesc;
    private String walletName;
    private int walletType;

    public UserInfo() {
        // When isSupport returns true, construction goes through accessDispatch instead; otherwise
        // nothing beyond default field values happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cf660f7e74cdd8ceb24de6e49ad150c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cf660f7e74cdd8ceb24de6e49ad150c", new Class[0], Void.TYPE);
        }
    }

    public String getRootDesc() {
        return this.rootDesc;
    }

    public String getWalletName() {
        return this.walletName;
    }

    public int getWalletType() {
        return this.walletType;
    }

    public void setRootDesc(String rootDesc) {
        this.rootDesc = rootDesc;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }
}
