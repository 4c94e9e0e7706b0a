/*
 * Serializable JSON bean holding flash-pay info, a default quota and a quota array, agreements,
 * two bind-card alerts and an on/off flag with its texts. The quota array is copied on the way in
 * and on the way out, so no caller shares it with the bean. The agreements list and every other
 * object are stored and returned as the same references. SetNoPassPayActivity receives one of
 * these as a serializable extra and hands it to its fragment, so every field type must stay
 * serializable.
 */
package com.meituan.android.payaccount.password.bean;

import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.payaccount.paymanager.bean.BindCardAlert;
import com.meituan.android.payaccount.paymanager.bean.FlashPayInfo;
import com.meituan.android.payaccount.paymanager.bean.NoPassOnInfo;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletNoPswPayIdentifyResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8143302058169350855L;

    private FlashPayInfo flashPay;
    private int defaultQuota;
    /**
     * Only reached through setQuotas and getQuotas, and both of them clone it.
     */
    private int[] quotas;
    private List<Agreement> agreements;

    private BindCardAlert bindCardAlert;
    private boolean needBindCard;
    private boolean isNoPassOn;
    private String noPassOffInfo;
    private NoPassOnInfo noPassOnInfo;
    /**
     * Same type as bindCardAlert but a separate value with its own accessors.
     */
    private BindCardAlert successAlert;

    public WalletNoPswPayIdentifyResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3c905ba0ce0331f259f1860b8c08002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3c905ba0ce0331f259f1860b8c08002", new Class[0], Void.TYPE);
        }
    }

    public List<Agreement> getAgreements() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b54635905ad02bab4a8aa545b0200b93", 4611686018427387904L, new Class[0], List.class)) {
            return (List<Agreement>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b54635905ad02bab4a8aa545b0200b93", new Class[0], List.class);
        }
        // The field itself is returned after this call, so changes a caller makes to the list also
        // change the bean.
        CollectionUtils.check(agreements);
        return agreements;
    }

    public BindCardAlert getBindCardAlert() {
        return bindCardAlert;
    }

    public int getDefaultQuota() {
        return defaultQuota;
    }

    public FlashPayInfo getFlashPay() {
        return flashPay;
    }

    public String getNoPassOffInfo() {
        return noPassOffInfo;
    }

    public NoPassOnInfo getNoPassOnInfo() {
        return noPassOnInfo;
    }

    public int[] getQuotas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11f5c560190a1203f05d927813478a85", 4611686018427387904L, new Class[0], int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11f5c560190a1203f05d927813478a85", new Class[0], int[].class);
        }
        // A copy is returned, so writing to it leaves the stored array as it was, and null stays
        // null. For example, after setQuotas(new int[]{100, 200}), setting getQuotas()[0] = 5
        // still leaves a later getQuotas()[0] at 100.
        return quotas == null ? null : (int[]) quotas.clone();
    }

    public BindCardAlert getSuccessAlert() {
        return successAlert;
    }

    public boolean isNeedBindCard() {
        return needBindCard;
    }

    public boolean isNoPassOn() {
        return isNoPassOn;
    }

    public void setAgreements(List<Agreement> agreements) {
        this.agreements = agreements;
    }

    public void setBindCardAlert(BindCardAlert bindCardAlert) {
        this.bindCardAlert = bindCardAlert;
    }

    public void setDefaultQuota(int defaultQuota) {
        this.defaultQuota = defaultQuota;
    }

    public void setFlashPay(FlashPayInfo flashPay) {
        this.flashPay = flashPay;
    }

    public void setNeedBindCard(boolean needBindCard) {
        this.needBindCard = needBindCard;
    }

    public void setNoPassOffInfo(String noPassOffInfo) {
        this.noPassOffInfo = noPassOffInfo;
    }

    public void setNoPassOn(boolean isNoPassOn) {
        this.isNoPassOn = isNoPassOn;
    }

    public void setNoPassOnInfo(NoPassOnInfo noPassOnInfo) {
        this.noPassOnInfo = noPassOnInfo;
    }

    public void setQuotas(int[] quotas) {
        if (PatchProxy.isSupport(new Object[]{quotas}, this, changeQuickRedirect, false, "b7c0c6ee098fc4da6820220fa4534494", 4611686018427387904L, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{quotas}, this, changeQuickRedirect, false, "b7c0c6ee098fc4da6820220fa4534494", new Class[]{int[].class}, Void.TYPE);
        } else {
            // The argument is cloned with no null check, so it must be non-null. A caller that
            // later changes its own array, say a[0] = 9, does not change the stored quotas.
            this.quotas = (int[]) quotas.clone();
        }
    }

    public void setSuccessAlert(BindCardAlert successAlert) {
        this.successAlert = successAlert;
    }
}
