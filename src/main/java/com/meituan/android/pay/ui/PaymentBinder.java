/*
 * Static helpers for one payment method row. bindPayment fills a row view (name, icon,
 * description, labels) from a Payment, and clampPayMoney keeps the amount to pay at a floor of
 * 0.01. The report methods copy the payment's type, bank, card and discount fields into the shared
 * PayAnalytics parameter map. Because they all write to and remove from that one map, the last
 * payment reported decides which keys are present. bindPayment calls setPaymentName, and
 * reportPaymentParams ends by calling reportNoBalanceReduce.
 */
package com.meituan.android.pay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PaymentReduce;
import com.meituan.android.pay.model.bean.ReduceInfo;
import com.meituan.android.pay.retrofit.PayAnalytics;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.widgets.label.LabelContainer;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class PaymentBinder {

    /**
     * Robust hot-patch hook checked at the top of every method. When a method is patched, the
     * patched code runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the amount to charge, taken from payment.getPayMoney and raised to at least 0.01. A
     * null payment passes the input through unchanged. For example, getPayMoney giving 0.0 or -3
     * yields 0.01, while 12.5 stays 12.5.
     */
    public static float clampPayMoney(Payment payment, float money) {
        if (PatchProxy.isSupport(new Object[]{payment, new Float(money)}, null, changeQuickRedirect, true, "7abbbc30b3f637e45da5b046e1143937", 4611686018427387904L, new Class[]{Payment.class, Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{payment, new Float(money)}, null, changeQuickRedirect, true, "7abbbc30b3f637e45da5b046e1143937", new Class[]{Payment.class, Float.TYPE}, Float.TYPE)).floatValue();
        } else if (payment == null) {
            return money;
        } else {
            float payMoney = payment.getPayMoney(money);
            if (payMoney < 0.01f) {
                return 0.01f;
            }
            return payMoney;
        }
    }

    /**
     * Fills a reused row view from a payment; a null view does nothing and a null payment hides
     * the row. Abnormal payments, and normal payments with status 2, show a description and hide
     * labels. Other normal payments show labels and hide the description.
     */
    public static void bindPayment(View view, Payment payment) {
        String statusInfo;
        if (PatchProxy.isSupport(new Object[]{view, payment}, null, changeQuickRedirect, true, "364de90d53d44cfdf19bb6563be90a25", 4611686018427387904L, new Class[]{View.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, payment}, null, changeQuickRedirect, true, "364de90d53d44cfdf19bb6563be90a25", new Class[]{View.class, Payment.class}, Void.TYPE);
        } else if (view != null) {
            if (payment == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            TextView payName = (TextView) view.findViewById(R.id.bank_name);
            setPaymentName(payment, payName);
            final ImageView icon = (ImageView) view.findViewById(R.id.bank_icon);
            TextView desc = (TextView) view.findViewById(R.id.bank_desc);
            LabelContainer labelContainer = (LabelContainer) view.findViewById(R.id.label_container);
            // Abnormal branch: it uses the disabled icon URL and its own text color, and never
            // shows labels.
            if (payment.isPaymentAbnormal()) {
                payName.setTextColor(view.getResources().getColor(R.color.paybase__text_color_4));
                labelContainer.setVisibility(View.GONE);
                // Over-amount text wins over the generic status text. Whichever is chosen, an
                // empty value hides the description instead of showing a blank line.
                if (payment.hasOverAmount()) {
                    statusInfo = payment.getExceedDesc();
                } else {
                    statusInfo = payment.getStatusInfo();
                }
                if (!TextUtils.isEmpty(statusInfo)) {
                    desc.setText(statusInfo);
                    desc.setVisibility(View.VISIBLE);
                } else {
                    desc.setVisibility(View.GONE);
                }
                // Falls back to the bundled default image when there is no icon or no disabled
                // URL. The same image is passed as the placeholder and the error image while the
                // remote one loads.
                if (payment.getIcon() == null || TextUtils.isEmpty(payment.getIcon().getDisable())) {
                    icon.setImageResource(R.drawable.mpay__payment_default_pic);
                } else {
                    GifImageLoader.loadImage(payment.getIcon().getDisable(), icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
                }
            } else {
                payName.setTextColor(view.getResources().getColor(R.color.paybase__text_color_2));
                // Status 2 is treated like the abnormal case for text (over-amount first, then
                // status info), but it keeps the normal color and the enabled icon.
                if (payment.getStatus() == 2) {
                    if (payment.hasOverAmount()) {
                        statusInfo = payment.getExceedDesc();
                    } else {
                        statusInfo = payment.getStatusInfo();
                    }
                    if (!TextUtils.isEmpty(statusInfo)) {
                        desc.setText(statusInfo);
                        desc.setVisibility(View.VISIBLE);
                    } else {
                        desc.setVisibility(View.GONE);
                    }
                    labelContainer.setVisibility(View.GONE);
                } else {
                    if (!CollectionUtils.isEmpty(payment.getLabels())) {
                        // Clears old labels first because the view may be rebound; without this,
                        // labels from an earlier payment would pile up.
                        labelContainer.removeAllViews();
                        labelContainer.setVisibility(View.VISIBLE);
                        labelContainer.addLabels(payment.getLabels());
                    } else {
                        labelContainer.setVisibility(View.GONE);
                    }
                    desc.setVisibility(View.GONE);
                }
                if (payment.getIcon() == null || TextUtils.isEmpty(payment.getIcon().getEnable())) {
                    icon.setImageResource(R.drawable.mpay__payment_default_pic);
                } else {
                    GifImageLoader.loadImage(payment.getIcon().getEnable(), icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
                }
            }
        }
    }

    /**
     * Puts each non-empty field under its analytics key and removes the key when the field is
     * empty, so a value from a previously reported payment does not remain. A null payment leaves
     * the map untouched.
     */
    public static void reportPaymentParams(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, null, changeQuickRedirect, true, "f4b8fb7a0ba39c20e537eb5c400dac0e", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, null, changeQuickRedirect, true, "f4b8fb7a0ba39c20e537eb5c400dac0e", new Class[]{Payment.class}, Void.TYPE);
        } else if (payment != null) {
            if (!TextUtils.isEmpty(payment.getPayType())) {
                PayAnalytics.put("pay_type", payment.getPayType());
            } else {
                PayAnalytics.remove("pay_type");
            }
            if (!TextUtils.isEmpty(payment.getBankType())) {
                PayAnalytics.put("bank_type", payment.getBankType());
            } else {
                PayAnalytics.remove("bank_type");
            }
            if (!TextUtils.isEmpty(payment.getCardType())) {
                PayAnalytics.put("card_type", payment.getCardType());
            } else {
                PayAnalytics.remove("card_type");
            }
            if (!TextUtils.isEmpty(payment.getPayTypeId())) {
                PayAnalytics.put("paytype_id", payment.getPayTypeId());
            } else {
                PayAnalytics.remove("paytype_id");
            }
            // The bank card key also needs the card info object itself, so missing card info
            // counts as empty.
            if (payment.getCardInfo() == null || TextUtils.isEmpty(payment.getCardInfo().getBankCard())) {
                PayAnalytics.remove("bank_card");
            } else {
                PayAnalytics.put("bank_card", payment.getCardInfo().getBankCard());
            }
            // Discount keys are handled separately, and a null discount removes them.
            reportNoBalanceReduce(payment.getPaymentDiscount());
        }
    }

    /**
     * Shows the payment name, adding the card's name extension unless this is a balance payment or
     * the extension is empty. For example, name A with extension B shows AB. When the result is
     * empty, the TextView keeps its previous text.
     */
    public static void setPaymentName(Payment payment, TextView payName) {
        if (PatchProxy.isSupport(new Object[]{payment, payName}, null, changeQuickRedirect, true, "fb42f216b7bb1e40381f964c28acdc25", 4611686018427387904L, new Class[]{Payment.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment, payName}, null, changeQuickRedirect, true, "fb42f216b7bb1e40381f964c28acdc25", new Class[]{Payment.class, TextView.class}, Void.TYPE);
        } else if (payment != null) {
            String nameText = payment.getName();
            if (!(payment.getCardInfo() == null || TextUtils.isEmpty(payment.getCardInfo().getNameExt()) || payment.isBalancePay())) {
                nameText = nameText + payment.getCardInfo().getNameExt();
            }
            if (!TextUtils.isEmpty(nameText)) {
                payName.setText(nameText);
            }
        }
    }

    /**
     * Writes the cash ticket and campaign keys from the discount's no-balance reduce info. A null
     * discount removes both keys, but a discount with no reduce info leaves whatever values were
     * already there.
     */
    public static void reportNoBalanceReduce(PaymentReduce paymentReduce) {
        if (PatchProxy.isSupport(new Object[]{paymentReduce}, null, changeQuickRedirect, true, "66dd6d298991a883c258d38a6b25b51b", 4611686018427387904L, new Class[]{PaymentReduce.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paymentReduce}, null, changeQuickRedirect, true, "66dd6d298991a883c258d38a6b25b51b", new Class[]{PaymentReduce.class}, Void.TYPE);
        } else if (paymentReduce != null) {
            ReduceInfo reduceInfo = paymentReduce.getNoBalanceReduceInfo();
            if (reduceInfo != null) {
                PayAnalytics.put("cashticket_code", reduceInfo.getCashTicketId());
                PayAnalytics.put("campaign_id", reduceInfo.getCampaignId());
            }
        } else {
            PayAnalytics.remove("campaign_id");
            PayAnalytics.remove("cashticket_code");
        }
    }

    /**
     * Works like reportNoBalanceReduce for a single ReduceInfo, except that a null argument
     * removes nothing.
     */
    public static void reportReduceInfo(ReduceInfo reduceInfo) {
        if (PatchProxy.isSupport(new Object[]{reduceInfo}, null, changeQuickRedirect, true, "fea60fa45cb0e8e5c48aee7415136030", 4611686018427387904L, new Class[]{ReduceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reduceInfo}, null, changeQuickRedirect, true, "fea60fa45cb0e8e5c48aee7415136030", new Class[]{ReduceInfo.class}, Void.TYPE);
        } else if (reduceInfo != null) {
            PayAnalytics.put("cashticket_code", reduceInfo.getCashTicketId());
            PayAnalytics.put("campaign_id", reduceInfo.getCampaignId());
        }
    }
}
