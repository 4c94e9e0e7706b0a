/*
 * Renders a list of Payment items as selectable rows. getView inflates or recycles a row and
 * resets the properties the status branches may leave untouched. bindView then styles the row from
 * the payment's status, labels and icon, and updateSelectedIcon shows a tick for the selected
 * entry. Status 1 and 4 rows are drawn greyed and disabled; other rows are enabled and show
 * non-top labels in place of the description when any exist. Each method first defers to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect on changeQuickRedirect.
 */
package com.meituan.android.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.widgets.label.Label;
import com.meituan.android.paybase.widgets.label.LabelContainer;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseListAdapter<Payment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with == in updateSelectedIcon, so it must be the very instance held in the list for
     * its row to show the tick; when null, no non-null item matches.
     */
    private Payment selectedPayment;

    /**
     * Caches the row's child views so a recycled row is bound without repeating findViewById.
     */
    public static class ViewHolder {
        public LabelContainer labelContainer;
        public TextView name;
        public TextView desc;
        public ImageView icon;
        public ImageView selectedIcon;
    }

    /**
     * super runs before the redirect check, so the list reaches the base adapter even when a
     * redirect replaces the rest; in that case selectedPayment is not set here.
     */
    public PaymentAdapter(Context context, ArrayList<Payment> arrayList, Payment payment) {
        super(context, arrayList);
        if (PatchProxy.isSupport(new Object[]{context, arrayList, payment}, this, changeQuickRedirect, false, "3a8684193bf9715747cd15251d24fe7f", 4611686018427387904L, new Class[]{Context.class, ArrayList.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, arrayList, payment}, this, changeQuickRedirect, false, "3a8684193bf9715747cd15251d24fe7f", new Class[]{Context.class, ArrayList.class, Payment.class}, Void.TYPE);
            return;
        }
        this.selectedPayment = payment;
    }

    /**
     * The row layout must contain all five ids; bindView and updateSelectedIcon call methods on
     * these fields without null checks.
     */
    public static ViewHolder createViewHolder(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "31ea9c611fc4ec6348dc5c709990c884", 4611686018427387904L, new Class[]{View.class}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "31ea9c611fc4ec6348dc5c709990c884", new Class[]{View.class}, ViewHolder.class);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
        viewHolder.desc = (TextView) view.findViewById(R.id.desc);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.is_selected);
        viewHolder.labelContainer = (LabelContainer) view.findViewById(R.id.label_layout);
        return viewHolder;
    }

    /**
     * Each status branch sets only some properties. The fallback branch leaves name colour and
     * desc/label visibility alone, so a recycled row depends on the reset in getView.
     */
    public static void bindView(View view, ViewHolder viewHolder, Payment payment) {
        if (PatchProxy.isSupport(new Object[]{view, viewHolder, payment}, null, changeQuickRedirect, true, "93f70b5bdd79a4b2d4f38bdd382186c7", 4611686018427387904L, new Class[]{View.class, ViewHolder.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, viewHolder, payment}, null, changeQuickRedirect, true, "93f70b5bdd79a4b2d4f38bdd382186c7", new Class[]{View.class, ViewHolder.class, Payment.class}, Void.TYPE);
            return;
        }
        Context context = view.getContext();
        // Status drives the branch; values other than 1, 2 and 4 fall through to the label check
        // and then the fallback.
        int status = payment.getStatus();
        // Status 1 and 4 show the payment greyed out and disabled; other statuses keep it selectable
        if (status == 1) {
            // Status 1: the description shows statusInfo, or is hidden when that is empty; labels
            // are always hidden.
            if (!TextUtils.isEmpty(payment.getStatusInfo())) {
                viewHolder.desc.setText(payment.getStatusInfo());
                viewHolder.desc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.desc.setVisibility(View.GONE);
            }
            viewHolder.labelContainer.setVisibility(View.GONE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.mpay__black4));
            viewHolder.desc.setTextColor(context.getResources().getColor(R.color.mpay__black4));
            // Disabled rows load the icon's disable image; a null icon object falls back to the
            // default drawable.
            if (payment.getIcon() != null) {
                GifImageLoader.loadGifWithLoops(payment.getIcon().getDisable(), viewHolder.icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
            } else {
                viewHolder.icon.setImageResource(R.drawable.mpay__payment_default_pic);
            }
            // Each of the first four branches sets enabled explicitly, because a recycled row may
            // still carry the state of a different payment.
            view.setEnabled(false);
        } else if (status == 2) {
            // Status 2: non-top labels win over the status text; filterNonTopLabels is called
            // twice, once to test and once to supply the labels.
            if (!CollectionUtils.isEmpty(filterNonTopLabels(payment.getLabels()))) {
                viewHolder.labelContainer.setVisibility(View.VISIBLE);
                viewHolder.desc.setVisibility(View.GONE);
                viewHolder.labelContainer.setLabels(filterNonTopLabels(payment.getLabels()));
            } else {
                viewHolder.labelContainer.setVisibility(View.GONE);
                // With no non-top labels, a non-empty statusInfo is shown in the serious-error
                // colour. For example, a status 2 payment with only top labels gets that
                // error-coloured description.
                if (!TextUtils.isEmpty(payment.getStatusInfo())) {
                    viewHolder.desc.setText(payment.getStatusInfo());
                    viewHolder.desc.setTextColor(context.getResources().getColor(R.color.paybase__serious_error_text_color));
                    viewHolder.desc.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.desc.setVisibility(View.GONE);
                }
            }
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.paybase__text_color_2));
            if (payment.getIcon() != null) {
                GifImageLoader.loadGifWithLoops(payment.getIcon().getEnable(), viewHolder.icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
            } else {
                viewHolder.icon.setImageResource(R.drawable.mpay__payment_default_pic);
            }
            view.setEnabled(true);
        } else if (status == 4) {
            // Status 4 mirrors status 1 but takes its description text from exceedDesc instead of
            // statusInfo.
            if (!TextUtils.isEmpty(payment.getExceedDesc())) {
                viewHolder.desc.setText(payment.getExceedDesc());
                viewHolder.desc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.desc.setVisibility(View.GONE);
            }
            viewHolder.labelContainer.setVisibility(View.GONE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.mpay__black4));
            viewHolder.desc.setTextColor(context.getResources().getColor(R.color.mpay__black4));
            if (payment.getIcon() != null) {
                GifImageLoader.loadGifWithLoops(payment.getIcon().getDisable(), viewHolder.icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
            } else {
                viewHolder.icon.setImageResource(R.drawable.mpay__payment_default_pic);
            }
            view.setEnabled(false);
        } else if (!CollectionUtils.isEmpty(filterNonTopLabels(payment.getLabels()))) {
            if (payment.getIcon() != null) {
                GifImageLoader.loadGifWithLoops(payment.getIcon().getEnable(), viewHolder.icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
            } else {
                viewHolder.icon.setImageResource(R.drawable.mpay__payment_default_pic);
            }
            viewHolder.labelContainer.setVisibility(View.VISIBLE);
            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.paybase__text_color_2));
            viewHolder.labelContainer.setLabels(filterNonTopLabels(payment.getLabels()));
            view.setEnabled(true);
        } else {
            // Fallback: only the icon and enabled state are set, and only this branch also
            // requires a non-empty enable URL before loading it.
            view.setEnabled(true);
            if (payment.getIcon() != null && !TextUtils.isEmpty(payment.getIcon().getEnable())) {
                GifImageLoader.loadGifWithLoops(payment.getIcon().getEnable(), viewHolder.icon, R.drawable.mpay__payment_default_pic, R.drawable.mpay__payment_default_pic);
            } else {
                viewHolder.icon.setImageResource(R.drawable.mpay__payment_default_pic);
            }
        }
        // Runs for every status, so the name text always reflects the current payment.
        bindName(viewHolder.name, payment);
    }

    /**
     * Appends the card's nameExt directly to the name with no separator, e.g. name "Card" and
     * nameExt "(1234)" give "Card(1234)". Without card info, or with an empty nameExt, the name is
     * shown as is.
     */
    private static void bindName(TextView textView, Payment payment) {
        if (PatchProxy.isSupport(new Object[]{textView, payment}, null, changeQuickRedirect, true, "3810d7de24488647351ae819a9ba3cda", 4611686018427387904L, new Class[]{TextView.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, payment}, null, changeQuickRedirect, true, "3810d7de24488647351ae819a9ba3cda", new Class[]{TextView.class, Payment.class}, Void.TYPE);
            return;
        }
        String name = payment.getName();
        if (payment.getCardInfo() != null && !TextUtils.isEmpty(payment.getCardInfo().getNameExt())) {
            name = name + payment.getCardInfo().getNameExt();
        }
        textView.setText(name);
    }

    /**
     * Returns a new list holding, in original order, the labels whose isTop is false; null or
     * empty input gives an empty list rather than null. For example [A(top), B, C(top)] yields
     * [B].
     */
    private static List<Label> filterNonTopLabels(List<Label> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "0d22a6329f4d0826b112c1e8d8b1bfb5", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "0d22a6329f4d0826b112c1e8d8b1bfb5", new Class[]{List.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (!CollectionUtils.isEmpty(list)) {
            for (Label label : list) {
                if (!label.isTop()) {
                    arrayList.add(label);
                }
            }
        }
        return arrayList;
    }

    /**
     * Only updates the field; rows refresh their tick the next time getView binds them, which this
     * method does not trigger.
     */
    public void setSelectedPayment(Payment payment) {
        this.selectedPayment = payment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, "1efe1a145c8eb47c39e4a2272dcacd64", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, "1efe1a145c8eb47c39e4a2272dcacd64", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        Payment payment = getItem(i);
        ViewHolder viewHolder;
        // A new row is inflated with the parent for layout params but not attached, and its holder
        // is stored as the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.mpay__change_select_bank_item, viewGroup, false);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // Reset the recycled row before binding
            viewHolder = (ViewHolder) view.getTag();
            // For example, a row last used for a status 2 payment with labels and then reused for
            // a plain payment would otherwise keep its labels visible.
            viewHolder.name.setTextColor(getContext().getResources().getColor(R.color.paybase__text_color_2));
            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.labelContainer.setVisibility(View.GONE);
        }
        bindView(view, viewHolder, payment);
        // Runs after bindView on every call, so the tick always matches the current
        // selectedPayment, even on recycled rows.
        updateSelectedIcon(viewHolder.selectedIcon, payment);
        return view;
    }

    /**
     * Visible only when payment is the same instance as selectedPayment and isPaymentAbnormal is
     * false; otherwise INVISIBLE, which still reserves the icon's space in the layout.
     */
    private void updateSelectedIcon(ImageView imageView, Payment payment) {
        if (PatchProxy.isSupport(new Object[]{imageView, payment}, this, changeQuickRedirect, false, "e4c5cfd15d37b984f163fdcc2c143a0c", 4611686018427387904L, new Class[]{ImageView.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, payment}, this, changeQuickRedirect, false, "e4c5cfd15d37b984f163fdcc2c143a0c", new Class[]{ImageView.class, Payment.class}, Void.TYPE);
        } else if (payment == this.selectedPayment && !payment.isPaymentAbnormal()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
