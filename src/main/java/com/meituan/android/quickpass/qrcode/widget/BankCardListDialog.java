/*
 * Shows a list of bank cards in a full-width dialog pinned to the bottom of the screen and reports
 * the user's choice through a ResultCallback. Callers set the title, tips and callback, then call
 * setBankList, which stores the list and rebuilds every row at once. Title and tip changes made
 * after that call stay hidden until setBankList runs again. Each row gets a BankItemClickListener
 * and the close icon gets a DismissClickListener, and both reach the private handlers here through
 * the static dispatch methods. Several methods first let PatchProxy take over the call and skip
 * their own body when it does.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.util.ImageLoader;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.index.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BankCardListDialog extends Dialog {
    /**
     * Patch hook shared by all instances: when PatchProxy.isSupport finds a redirect for a
     * method's key, accessDispatch runs in its place and the method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only when a row is tapped, so it may be set before or after setBankList; while it is
     * null, a tap can only dismiss the dialog.
     */
    private ResultCallback callback;
    private String dialogTitle;
    /**
     * Set through the overridden setCancelable rather than a setter of its own name; when true,
     * every row tap ends by dismissing the dialog.
     */
    private boolean dismissAfterClick;
    private boolean enabled;
    private String normalTip;
    private String highlightTip;
    /**
     * Read only by refreshBankList; setBankList stores the caller's list by reference.
     */
    private List<QRBankInfo> bankList;

    public BankCardListDialog(Context context) {
        super(context, R.style.quickpass_qr_bankcard_list_dialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c3d6615665af749cee6cc42c8f46946e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c3d6615665af749cee6cc42c8f46946e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Both flags start true, so by default a row tap closes the dialog.
        this.dismissAfterClick = true;
        this.enabled = true;
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quickpass_qr_bankcard_list_layout, (ViewGroup) null);
        setContentView(linearLayout);
        Window window = getWindow();
        // With the full display width set below, the dialog sits as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window takes the full screen width in pixels, e.g. 1080 on a display 1080 pixels
        // wide, instead of the theme's dialog width.
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
    }

    /**
     * Static bridge that lets DismissClickListener, a separate class, reach the private
     * onCloseClick.
     */
    public static void dispatchCloseClick(BankCardListDialog bankCardListDialog, View view) {
        bankCardListDialog.onCloseClick(view);
    }

    private void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "688b8946607f9a06653554fe2698df74", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "688b8946607f9a06653554fe2698df74", new Class[]{View.class}, Void.TYPE);
        } else {
            // The close icon only dismisses; no callback is told.
            dismiss();
        }
    }

    /**
     * Static bridge that lets BankItemClickListener reach the private onBankItemClick with the
     * row's own QRBankInfo.
     */
    public static void dispatchBankItemClick(BankCardListDialog bankCardListDialog, QRBankInfo qRBankInfo, View view) {
        bankCardListDialog.onBankItemClick(qRBankInfo, view);
    }

    private void onBankItemClick(QRBankInfo qRBankInfo, View view) {
        if (PatchProxy.isSupport(new Object[]{qRBankInfo, view}, this, changeQuickRedirect, false, "41edfb18dae136081e2d2c3a1878124b", 4611686018427387904L, new Class[]{QRBankInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qRBankInfo, view}, this, changeQuickRedirect, false, "41edfb18dae136081e2d2c3a1878124b", new Class[]{QRBankInfo.class, View.class}, Void.TYPE);
            return;
        }
        // The branches are exclusive and tried in this order. The "1" entry reports status 5 with
        // an empty string, an unsigned card reports status 4 with its id, and a signed, enabled,
        // non-default card sends its id through onMessage. A signed card that is disabled or
        // already default triggers no callback.
        if ("1".equals(qRBankInfo.bankcardId)) {
            if (this.callback != null) {
                this.callback.onStatus(5, "");
            }
        } else if (!qRBankInfo.isSign) {
            if (this.callback != null) {
                this.callback.onStatus(4, qRBankInfo.bankcardId);
            }
        } else if (qRBankInfo.isEnable && !qRBankInfo.isDefault && this.callback != null) {
            this.callback.onMessage(qRBankInfo.bankcardId);
        }
        // Runs after every branch, including those that call nothing, so with the default flag any
        // tap closes the dialog.
        if (this.dismissAfterClick) {
            dismiss();
        }
    }

    /**
     * Rebuilds all views from bankList and the stored title and tips; setBankList is its only
     * caller.
     */
    private void refreshBankList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfff0222bf5f1b9b64d4d778773d7006", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfff0222bf5f1b9b64d4d778773d7006", new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        List<QRBankInfo> list = this.bankList;
        // Returning here also skips wiring the close icon and setting the title and tips, so those
        // views keep whatever they showed before.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Up to five rows keep the scroll view's layout height; above that it is fixed at two
        // fifths of the screen height with integer division first, e.g. 1921 / 5 = 384, times 2 =
        // 768 pixels.
        if (list.size() > 5) {
            try {
                Display defaultDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                ScrollView scrollView = (ScrollView) findViewById(R.id.quickpass_qr_bankcard_list_scrollview);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                layoutParams.height = (displayHeight / 5) * 2;
                scrollView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                QrLogger.logThrowable(e);
            }
        }
        // Set again on every refresh, replacing the previous listener.
        findViewById(R.id.iv_quickpass_qr_bankcard_close).setOnClickListener(DismissClickListener.create(this));
        TextView textView = (TextView) findViewById(R.id.tv_quickpass_qr_bankcard_tip_title);
        if (!TextUtils.isEmpty(this.dialogTitle)) {
            textView.setText(this.dialogTitle);
        } else {
            // An empty or null title falls back to the string resource.
            textView.setText(getContext().getString(R.string.quickpass_qr_banklist_title));
        }
        TextView normalTipView = (TextView) findViewById(R.id.tv_quickpass_qr_bankcard_normal_tip);
        normalTipView.setText(this.normalTip);
        // An empty or null tip hides its view so it takes no space.
        normalTipView.setVisibility(TextUtils.isEmpty(this.normalTip) ? View.GONE : View.VISIBLE);
        TextView highlightTipView = (TextView) findViewById(R.id.tv_quickpass_qr_bankcard_highlight_tip);
        highlightTipView.setText(this.highlightTip);
        highlightTipView.setVisibility(TextUtils.isEmpty(this.highlightTip) ? View.GONE : View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.quickpass_qr_bankcard_list_container);
        // Clearing first keeps repeated setBankList calls from stacking duplicate rows.
        linearLayout.removeAllViews();
        for (int index = 0; index < list.size(); index++) {
            QRBankInfo qRBankInfo = list.get(index);
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quickpass_qr_bankcard_list_item, (ViewGroup) null);
            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.iv_quickpass_qr_bankcard_logo);
            TextView nameView = (TextView) itemLayout.findViewById(R.id.tv_quickpass_qr_bankcard_name);
            TextView descView = (TextView) itemLayout.findViewById(R.id.tv_quickpass_qr_bankcard_des);
            ImageView selectedMark = (ImageView) itemLayout.findViewById(R.id.iv_quickpass_qr_bankcard_selected);
            TextView signView = (TextView) itemLayout.findViewById(R.id.iv_quickpass_qr_sign);
            // Each listener captures its own QRBankInfo, so the handler knows which entry was
            // tapped without an index.
            itemLayout.setOnClickListener(BankItemClickListener.create(this, qRBankInfo));
            // bankcardId "1" is the entry for adding a new card
            if ("1".equals(qRBankInfo.bankcardId)) {
                // A theme attribute may supply the add icon; a zero first entry means the theme
                // gave none, and the bundled drawable is used.
                int[] addIconAttrs = QRPayManager.resolveThemeAttributes(context.getTheme(), R.attr.quickpass_qr_bankcard_item_add);
                imageView.setBackgroundResource(addIconAttrs[0] != 0 ? addIconAttrs[0] : R.drawable.ic_quickpass_qr_bankcard_item_add);
                nameView.setText(qRBankInfo.bankcardName);
                descView.setVisibility(View.GONE);
                selectedMark.setVisibility(View.GONE);
                linearLayout.addView(itemLayout);
            } else {
                // With a card number the text is the name plus the number in parentheses, e.g.
                // "Card" and "1234" give "Card (1234)"; without a number only the name shows.
                nameView.setText(!TextUtils.isEmpty(qRBankInfo.bankcardNo) ? qRBankInfo.bankcardName + " (" + qRBankInfo.bankcardNo + ")" : qRBankInfo.bankcardName);
                // Only signed cards set the selected mark; for unsigned cards it keeps the
                // visibility from the item layout.
                if (qRBankInfo.isSign) {
                    selectedMark.setVisibility(qRBankInfo.isDefault ? View.VISIBLE : View.GONE);
                }
                descView.setText(qRBankInfo.bankcardDesc);
                // The description and the sign label appear together, and only for an unsigned
                // card with a non-empty description.
                if (qRBankInfo.isSign || TextUtils.isEmpty(qRBankInfo.bankcardDesc)) {
                    descView.setVisibility(View.GONE);
                    signView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    signView.setVisibility(View.VISIBLE);
                }
                // A disabled card gets the grey logo and the second text colour; an enabled card
                // gets the normal logo and the darker colour.
                String logoUrl = qRBankInfo.isEnable ? qRBankInfo.bankLogo : qRBankInfo.bankGreyLogo;
                int color = qRBankInfo.isEnable ? context.getResources().getColor(R.color.color_38373c) : context.getResources().getColor(R.color.color_9b9b9d);
                ImageLoader.loadImageWithPlaceholder(logoUrl, imageView, 0, R.drawable.ic_quickpass_qr_card_default, R.drawable.ic_quickpass_qr_card_default);
                nameView.setTextColor(color);
                linearLayout.addView(itemLayout);
            }
        }
    }

    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void setHighlightTip(String highlightTip) {
        this.highlightTip = highlightTip;
    }

    public void setBankList(List<QRBankInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "9b8b64aff70674a9cbb6cee0efea71c8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "9b8b64aff70674a9cbb6cee0efea71c8", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Stores the list, then rebuilds right away, so the title and tips must already be set.
        this.bankList = list;
        refreshBankList();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setNormalTip(String normalTip) {
        this.normalTip = normalTip;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "620d2317f1f9c6621b5c030059165868", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "620d2317f1f9c6621b5c030059165868", new Class[0], Void.TYPE);
        } else if (isShowing()) {
            super.dismiss();
        }
    }

    @Override // android.app.Dialog
    public void setCancelable(boolean dismissAfterClick) {
        // Does not call the Dialog version, so back-key and outside-touch cancelling are left
        // unchanged here; the flag only decides whether a row tap dismisses.
        this.dismissAfterClick = dismissAfterClick;
    }

    @Override // android.app.Dialog
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38f400294b8327044cf101920447abfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38f400294b8327044cf101920447abfa", new Class[0], Void.TYPE);
            return;
        }
        try {
            Context context = getContext();
            // Showing is skipped when there is no context or the context is a finishing Activity.
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                super.show();
            }
        } catch (Throwable th) {
            // Any Throwable from showing is logged by its message and not rethrown, so the caller
            // gets no sign that the dialog did not appear.
            QrLogger.logError(th.getMessage());
        }
    }
}
