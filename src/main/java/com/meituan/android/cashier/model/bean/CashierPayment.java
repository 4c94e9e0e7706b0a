/*
 * Holds one payment option of the cashier, mapped from JSON keys through Gson's @SerializedName,
 * and answers questions about it. The payType string decides what kind of option it is: each
 * is*Pay check compares it with a fixed string, and isMTPayment groups wallet and bank card pay.
 * For those two kinds the nested list page supplies the concrete Payment, which getSelectedPayment
 * picks lazily and caches in selectedPayment. canUsingDiscount then reads the discount from that
 * Payment, while any other kind uses the option's own PaymentReduce. Many methods first ask
 * PatchProxy whether a redirect is registered and, if so, return the dispatched result instead of
 * running their own body.
 */
package com.meituan.android.cashier.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Icon;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class CashierPayment implements Serializable {
    /**
     * Shared by every instance. When PatchProxy.isSupport reports a redirect through this field,
     * the guarded method skips its own body and returns what PatchProxy.accessDispatch supplies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8791374637381283250L;
    private boolean folded;
    @SerializedName("attach_icon")
    private String attachIcon;
    @SerializedName("exceed_desc")
    private String exceedDesc;
    @SerializedName("privilege_id")
    private String privilegeId;
    @SerializedName("use_np_pay")
    private boolean canUseNoPwdPay;
    @SerializedName("bottomlabels")
    private List<Label> bottomLabels;
    @SerializedName("discounts")
    private PaymentReduce cashierPaymentReduce;
    @SerializedName("display_photo")
    private Icon meituanpayIcon;
    @SerializedName("banklist_page")
    private MtPaymentListPage mtPaymentListPage;
    @SerializedName("status_info")
    private String statusInfo;
    @SerializedName("periods_page")
    private Installment installment;
    private Icon icon;
    @SerializedName("display_group")
    private String displayGroup;
    private String name;
    @SerializedName("name_ext")
    private String nameSuffix;
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("rightlabels")
    private List<Label> rightLabels;
    @SerializedName("watermark_icon")
    private String watermarkIcon;
    @SerializedName("remain_money")
    private String combineMoney;
    /**
     * Cache used by getSelectedPayment. Once it is non-null it is returned as is, so a value given
     * to setSelectedPayment overrides the automatic choice from the list page.
     */
    private Payment selectedPayment;
    private boolean selected;
    private int status;

    /**
     * Holds only the PatchProxy guard. When no redirect runs, the object keeps Java defaults: null
     * references, false flags and status 0.
     */
    public CashierPayment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9015c1691e18db9a711f81e5f1b4052d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9015c1691e18db9a711f81e5f1b4052d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Scans the list page's payments in order and returns the first one whose pay type equals
     * cardpay. It returns null when there is no page, when CollectionUtils.isEmpty reports the
     * list empty, or when no entry matches. getSelectedPayment uses it as the last fallback.
     */
    private Payment getNewCardPayment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af9227e517cde93bd7b734258fb3d54a", 4611686018427387904L, new Class[0], Payment.class)) {
            if (this.mtPaymentListPage == null) {
                return null;
            }
            if (!CollectionUtils.isEmpty(this.mtPaymentListPage.getMtPaymentList())) {
                for (Payment payment : this.mtPaymentListPage.getMtPaymentList()) {
                    // TextUtils.equals is null-safe, so an entry with a null pay type is skipped
                    // rather than throwing.
                    if (TextUtils.equals(payment.getPayType(), "cardpay")) {
                        return payment;
                    }
                }
                return null;
            }
            return null;
        }
        return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af9227e517cde93bd7b734258fb3d54a", new Class[0], Payment.class);
    }

    /**
     * For wallet or bank card options, the answer comes from the discount of the Payment chosen by
     * getSelectedPayment, which may fill that cache as a side effect. For any other pay type, it
     * comes from the option's own PaymentReduce. A missing Payment, discount or reduce gives
     * false. Example: with payType walletpay and a hung card whose discount allows use without
     * balance, this returns true even when cashierPaymentReduce is null.
     */
    public boolean canUsingDiscount() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "737a8ad9bc66daabf19e3587fb9c3dc4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            boolean canUse = false;
            if (isMTPayment()) {
                Payment selectedPayment = getSelectedPayment();
                if (selectedPayment == null || selectedPayment.getPaymentDiscount() == null) {
                    return false;
                }
                return selectedPayment.getPaymentDiscount().canUseDiscountWithoutBalance();
            } else if (getCashierPaymentReduce() == null) {
                return false;
            } else {
                if (getCashierPaymentReduce().canUseDiscountWithoutBalance()) {
                    canUse = true;
                }
                return canUse;
            }
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "737a8ad9bc66daabf19e3587fb9c3dc4", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * Delegates to the list page's text for unusable bound cards, and returns null when no list
     * page was received.
     */
    public String getAllBindBanksInvalidDesc() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ec1136aa96f9352d9f53a85004a1f0e", 4611686018427387904L, new Class[0], String.class)) {
            if (this.mtPaymentListPage != null) {
                return this.mtPaymentListPage.getBindcardUnavaliableDesc();
            }
            return null;
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ec1136aa96f9352d9f53a85004a1f0e", new Class[0], String.class);
    }

    public String getAttachIcon() {
        return this.attachIcon;
    }

    /**
     * Runs CollectionUtils.sanitize over the stored list and then returns the field itself. A
     * caller that changes the returned list therefore changes this object's labels.
     */
    public List<Label> getBottomLabels() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2244c7b6bfb37671cfdf64e48acf38cc", 4611686018427387904L, new Class[0], List.class)) {
            CollectionUtils.sanitize(this.bottomLabels);
            return this.bottomLabels;
        }
        return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2244c7b6bfb37671cfdf64e48acf38cc", new Class[0], List.class);
    }

    public PaymentReduce getCashierPaymentReduce() {
        return this.cashierPaymentReduce;
    }

    public String getCombineMoney() {
        return this.combineMoney;
    }

    public String getDisplayGroup() {
        return this.displayGroup;
    }

    public String getExceedDesc() {
        return this.exceedDesc;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public Installment getInstallment() {
        return this.installment;
    }

    public Icon getMeituanpayIcon() {
        return this.meituanpayIcon;
    }

    public MtPaymentListPage getMtPaymentListPage() {
        return this.mtPaymentListPage;
    }

    public String getName() {
        return this.name;
    }

    public String getNameSuffix() {
        return this.nameSuffix;
    }

    public String getPayType() {
        return this.payType;
    }

    public String getPrivilegeId() {
        return this.privilegeId;
    }

    /**
     * Follows the same rule as getBottomLabels, applied to the right-side labels.
     */
    public List<Label> getRightLabels() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb5fa64227c16584a03203b6bd9a5324", 4611686018427387904L, new Class[0], List.class)) {
            CollectionUtils.sanitize(this.rightLabels);
            return this.rightLabels;
        }
        return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb5fa64227c16584a03203b6bd9a5324", new Class[0], List.class);
    }

    /**
     * Chooses lazily. If nothing is cached and a list page exists, it takes the page's hung card;
     * if that card is null or reports isPaymentAbnormal, it takes the cardpay entry from
     * getNewCardPayment instead. The result is stored in selectedPayment, so later calls return it
     * without checking again. A null result is not cached in effect, so the next call tries again.
     */
    public Payment getSelectedPayment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7083a03b7b155daddbae78ba770bada1", 4611686018427387904L, new Class[0], Payment.class)) {
            // Falls back to the card-pay entry when there is no usable hung card
            if (this.selectedPayment == null && this.mtPaymentListPage != null) {
                this.selectedPayment = this.mtPaymentListPage.getHungCard();
                if (this.selectedPayment == null || this.selectedPayment.isPaymentAbnormal()) {
                    this.selectedPayment = getNewCardPayment();
                }
            }
            return this.selectedPayment;
        }
        return (Payment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7083a03b7b155daddbae78ba770bada1", new Class[0], Payment.class);
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusInfo() {
        return this.statusInfo;
    }

    public String getWatermarkIcon() {
        return this.watermarkIcon;
    }

    /**
     * Compares payType exactly, case included, with bankcardpay, and a null payType gives false.
     * The other is*Pay checks follow the same rule with their own strings.
     */
    public boolean isBankCardPay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13a645e5bb1d2c338c178abc29a74fbc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return TextUtils.equals("bankcardpay", this.payType);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13a645e5bb1d2c338c178abc29a74fbc", new Class[0], Boolean.TYPE)).booleanValue();
    }

    public boolean isCanUseNoPwdPay() {
        return this.canUseNoPwdPay;
    }

    /**
     * Only status values 1 and 4 count as abnormal. For example, 0 (the default when the key is
     * absent), 2 or 3 all return false.
     */
    public boolean isCashierPaymentAbnormal() {
        return this.status == 1 || this.status == 4;
    }

    public boolean isCombineValueCardPay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb55765386ac412ee57e54c7c91b07af", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return TextUtils.equals("valuecard", this.payType);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb55765386ac412ee57e54c7c91b07af", new Class[0], Boolean.TYPE)).booleanValue();
    }

    public boolean isFolded() {
        return this.folded;
    }

    public boolean isInstallmentPay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c55257bf9634617511b025860d8996ce", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return TextUtils.equals("installmentpay", this.payType);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c55257bf9634617511b025860d8996ce", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * Returns true for walletpay or bankcardpay. This choice decides which discount source
     * canUsingDiscount reads.
     */
    public boolean isMTPayment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aac5a646089a3f497239891576b36ba", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return isWalletPay() || isBankCardPay();
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aac5a646089a3f497239891576b36ba", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * Returns true only when a list page exists and CollectionUtils.isEmpty reports its payment
     * list as non-empty. It does not look at payType or status.
     */
    public boolean isPaymentAddOn() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f20e9d9fef1d938957bbcb4e82c88a9", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f20e9d9fef1d938957bbcb4e82c88a9", new Class[0], Boolean.TYPE)).booleanValue() : (this.mtPaymentListPage == null || CollectionUtils.isEmpty(this.mtPaymentListPage.getMtPaymentList())) ? false : true;
    }

    public boolean isPrivilegePay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c32543f234f993433c201e0b005c0374", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return TextUtils.equals("privilegepay", this.payType);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c32543f234f993433c201e0b005c0374", new Class[0], Boolean.TYPE)).booleanValue();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isWalletPay() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eba24fc9b3b3a001a0929ecd9af9f0d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return TextUtils.equals("walletpay", this.payType);
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eba24fc9b3b3a001a0929ecd9af9f0d", new Class[0], Boolean.TYPE)).booleanValue();
    }

    public void setAttachIcon(String attachIcon) {
        this.attachIcon = attachIcon;
    }

    public void setBottomLabels(List<Label> bottomLabels) {
        this.bottomLabels = bottomLabels;
    }

    public void setCanUseNoPwdPay(boolean canUseNoPwdPay) {
        this.canUseNoPwdPay = canUseNoPwdPay;
    }

    public void setCashierPaymentReduce(PaymentReduce cashierPaymentReduce) {
        this.cashierPaymentReduce = cashierPaymentReduce;
    }

    public void setCombineMoney(String combineMoney) {
        this.combineMoney = combineMoney;
    }

    public void setDisplayGroup(String displayGroup) {
        this.displayGroup = displayGroup;
    }

    public void setExceedDesc(String exceedDesc) {
        this.exceedDesc = exceedDesc;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setInstallment(Installment installment) {
        this.installment = installment;
    }

    public void setMeituanpayIcon(Icon meituanpayIcon) {
        this.meituanpayIcon = meituanpayIcon;
    }

    /**
     * Replacing the page does not clear selectedPayment. A payment cached from the old page stays
     * until setSelectedPayment resets it.
     */
    public void setMtPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.mtPaymentListPage = mtPaymentListPage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setRightLabels(List<Label> rightLabels) {
        this.rightLabels = rightLabels;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Overrides the cached choice. Passing null lets the next getSelectedPayment call choose again
     * from the list page.
     */
    public void setSelectedPayment(Payment selectedPayment) {
        this.selectedPayment = selectedPayment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setWatermarkIcon(String watermarkIcon) {
        this.watermarkIcon = watermarkIcon;
    }
}
