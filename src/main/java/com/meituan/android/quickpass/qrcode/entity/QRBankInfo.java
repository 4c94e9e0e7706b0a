/*
 * Serializable record for one bank card. It holds the card's identity and display data, the seed,
 * key and tweak strings used for fpe, the current QR code with its refresh rate, a session key,
 * and three flags. Three constructors fill progressively larger subsets of fields and leave the
 * rest at Java defaults. getDefaultBackcard builds a placeholder whose only set field is a
 * localized name. Every constructor and the factory defer to a PatchProxy patch when one is
 * registered in changeQuickRedirect.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class QRBankInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identifier of the card. QRLoopPayInfo compares and hashes cards by this field alone.
     */
    public String bankcardId;

    public String bankcardNo;

    public String bankcardName;

    public String bankLogo;

    public String seed; //参与fpe的随机因子

    public String fpeKey;//用于生成fpe的key

    public String tweak;//用于生成fpe的可变因子

    /**
     * Numeric id paired with qrCode. It is zero after any constructor here, since none of them
     * sets it.
     */
    public int qrCodeId;

    public String qrCode;

    public int rate;//code的刷新频率

    public String sessionKey;

    public boolean isDefault;

    public boolean isSign;

    public boolean isEnable;

    public String bankcardDesc;

    public String bankGreyLogo;

    /**
     * Leaves every field at its Java default of null, 0 or false. Callers fill fields directly.
     */
    public QRBankInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "902dabc62774b8b0f40f2e8f1705bec4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "902dabc62774b8b0f40f2e8f1705bec4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sets only the four identity and display fields. isDefault, isSign and isEnable stay false.
     */
    public QRBankInfo(String bankcardId, String bankcardNo, String bankcardName, String bankLogo) {
        if (PatchProxy.isSupport(new Object[]{bankcardId, bankcardNo, bankcardName, bankLogo}, this, changeQuickRedirect, false, "f9eb9da68bb74998fb0c85cd81527781", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcardId, bankcardNo, bankcardName, bankLogo}, this, changeQuickRedirect, false, "f9eb9da68bb74998fb0c85cd81527781", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.bankcardId = bankcardId;
        this.bankcardNo = bankcardNo;
        this.bankcardName = bankcardName;
        this.bankLogo = bankLogo;
    }

    /**
     * Sets identity, display and flag fields. seed, fpeKey, tweak, qrCode, qrCodeId, rate and
     * sessionKey stay at their defaults and must be assigned separately.
     */
    public QRBankInfo(String bankcardId, String bankcardNo, String bankcardName, String bankLogo, String bankcardDesc, String bankGreyLogo, boolean isDefault, boolean isSign, boolean isEnable) {
        // The patch receives each boolean boxed as a Byte of 1 or 0, while the declared parameter
        // types stay boolean.
        if (PatchProxy.isSupport(new Object[]{bankcardId, bankcardNo, bankcardName, bankLogo, bankcardDesc, bankGreyLogo, new Byte(isDefault ? (byte) 1 : (byte) 0), new Byte(isSign ? (byte) 1 : (byte) 0), new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7625e5576d4ac1795d8eaaf61bd15fca", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcardId, bankcardNo, bankcardName, bankLogo, bankcardDesc, bankGreyLogo, new Byte(isDefault ? (byte) 1 : (byte) 0), new Byte(isSign ? (byte) 1 : (byte) 0), new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7625e5576d4ac1795d8eaaf61bd15fca", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        this.bankcardId = bankcardId;
        this.bankcardNo = bankcardNo;
        this.bankcardName = bankcardName;
        this.bankLogo = bankLogo;
        this.bankcardDesc = bankcardDesc;
        this.bankGreyLogo = bankGreyLogo;
        this.isDefault = isDefault;
        this.isSign = isSign;
        this.isEnable = isEnable;
    }

    /**
     * Returns a new placeholder on each call. Only bankcardName is set, from the
     * quickpass_qr_unavailable string resource read through QRPayManager's context, so all three
     * flags stay false.
     */
    public static QRBankInfo getDefaultBackcard() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0fca761a0badbc2656409976a29d0170", 4611686018427387904L, new Class[0], QRBankInfo.class)) {
            return (QRBankInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0fca761a0badbc2656409976a29d0170", new Class[0], QRBankInfo.class);
        } else {
            QRBankInfo qrBankInfo = new QRBankInfo();
            qrBankInfo.bankcardName = QRPayManager.getContext().getString(R.string.quickpass_qr_unavailable);
            return qrBankInfo;
        }
    }
}
