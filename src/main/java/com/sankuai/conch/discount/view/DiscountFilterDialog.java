/*
 * A bottom-anchored filter dialog lets the user choose between all banks and followed banks, and
 * between any time and today, and saves the pair only when confirm is tapped. The constructor
 * builds the views and restores both choices from preferences. Clicks arrive in onClick, which
 * flips each pair through setAllBankSelected or setAllTimeSelected; both repaint their two rows
 * via setOptionState and update the matching flag. Confirm writes both flags under the keys the
 * load methods read and sets confirmed, which callers read through isConfirmed once the dialog
 * closes. Most methods first ask PatchProxy whether a replacement is registered and, if so, hand
 * the call to accessDispatch and skip their own body.
 */
package com.sankuai.conch.discount.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.common.util.PrefsUtils;

public class DiscountFilterDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each flag records which option of its pair is highlighted; it reaches preferences only when
     * confirm is tapped.
     */
    private boolean allTimeSelected;
    private boolean allBankSelected;
    private LinearLayout allTimeLayout;
    private LinearLayout todayLayout;
    private LinearLayout allBankLayout;
    private LinearLayout someBankLayout;
    private TextView allBankText;
    private TextView someBankText;
    private TextView allTimeText;
    private TextView todayText;
    /**
     * Source of the resources setOptionState reads, so it must be assigned before any option row
     * is painted.
     */
    private Activity activity;
    /**
     * True only from a confirm click until the next close-button click or back press; it starts
     * false.
     */
    private boolean confirmed;
    /**
     * onClick dereferences this without a null check, so setBankListener must be called before the
     * bank rows or the open-bank button can be tapped.
     */
    private BankSelectListener bankListener;

    public DiscountFilterDialog(Context ctx, int dialogStyle) {
        super(ctx, dialogStyle);
        // When a replacement is registered, the constructor returns here without setting the flags
        // or building any views.
        if (PatchProxy.isSupport(new Object[]{ctx, new Integer(dialogStyle)}, this, changeQuickRedirect, false,
                "5f386db22a97a91d2956bf9898f1a546", 4611686018427387904L, new Class[]{Context.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx, new Integer(dialogStyle)}, this, changeQuickRedirect, false,
                    "5f386db22a97a91d2956bf9898f1a546", new Class[]{Context.class, int.class}, void.class);
            return;
        }

        // initViews, called next, replaces these defaults with the restored choices.
        allTimeSelected = true;
        allBankSelected = true;
        confirmed = false;
        // init views
        initViews(ctx);

    }

    private void initViews(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false,
                "7b101044ef71b48f6202fa212517a074", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false,
                    "7b101044ef71b48f6202fa212517a074", new Class[]{Context.class}, void.class);
            return;
        }
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        activity = (Activity) ctx;
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.conch_discount_filter_dialog, null);
        // The large minimum width asks the root view to take as much horizontal space as the
        // window allows instead of wrapping its content.
        dialogView.setMinimumWidth(10000);
        setContentView(dialogView);
        // The back key can close the dialog, going through onBackPressed, but taps outside it
        // cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        allBankLayout = (LinearLayout) findViewById(R.id.select_all_layout);
        someBankLayout = (LinearLayout) findViewById(R.id.select_some_layout);
        allTimeLayout = (LinearLayout) findViewById(R.id.select_time_all);
        todayLayout = (LinearLayout) findViewById(R.id.select_time_today);
        allBankText = (TextView) findViewById(R.id.select_all_bank);
        someBankText = (TextView) findViewById(R.id.select_some_bank);
        allTimeText = (TextView) findViewById(R.id.select_time_all_textview);
        todayText = (TextView) findViewById(R.id.select_time_today_textview);

        // When needsBankSetup reports true, the saved bank choice is ignored and all banks is
        // shown. Otherwise the last confirmed value is restored.
        if (CommonViewUtils.needsBankSetup(getContext())) {
            setAllBankSelected(true);
        } else {
            setAllBankSelected(loadAllBankSelected());
        }
        // The time choice is restored from preferences in every case, with no setup check.
        setAllTimeSelected(loadAllTimeSelected());

        findViewById(R.id.conch_discount_dialog_close).setOnClickListener(this);
        findViewById(R.id.open_select_bank).setOnClickListener(this);
        findViewById(R.id.conch_discount_dialog_confirm).setOnClickListener(this);
        allBankLayout.setOnClickListener(this);
        someBankLayout.setOnClickListener(this);
        allTimeLayout.setOnClickListener(this);
        todayLayout.setOnClickListener(this);
    }

    /**
     * Paints one option row. A selected row gets conch_select_bg with white text, and an
     * unselected row gets conch_not_select_bg with the theme green text. The drawables and colours
     * are fetched on every call through activity.
     */
    private void setOptionState(LinearLayout linearLayout, TextView textView, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, textView, new Byte(selected ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "db8b6d1a126fcc0f24d948ffe03f059f", 4611686018427387904L,
                new Class[]{LinearLayout.class, TextView.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, textView, new Byte(selected ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "db8b6d1a126fcc0f24d948ffe03f059f",
                    new Class[]{LinearLayout.class, TextView.class, boolean.class}, void.class);
            return;
        }
        Drawable selectBackground = activity.getResources().getDrawable(R.drawable.conch_select_bg);
        Drawable notSelectBackground = activity.getResources().getDrawable(R.drawable.conch_not_select_bg);
        int white = activity.getResources().getColor(R.color.conch_white);
        int green = activity.getResources().getColor(R.color.conch_common_theme_green);
        if (selected) {
            linearLayout.setBackground(selectBackground);
            textView.setTextColor(white);
        } else {
            linearLayout.setBackground(notSelectBackground);
            textView.setTextColor(green);
        }
    }

    /**
     * Reads the same key the confirm branch of onClick writes, so the dialog reopens with the last
     * confirmed time choice.
     */
    private boolean loadAllTimeSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "83be0203ed4e9f69971a538851c0d8d6", 4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "83be0203ed4e9f69971a538851c0d8d6", new Class[0], boolean.class)).booleanValue();
        }
        // default is true
        return (boolean) PrefsUtils.getValue(getContext(), "isAllTimeSelected", Boolean.class,
                true);
    }

    /**
     * Reads the key saved on confirm. initViews skips this whenever bank setup is still needed.
     */
    private boolean loadAllBankSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e78716bca625452725f56e295c7f491a", 4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e78716bca625452725f56e295c7f491a", new Class[0], boolean.class)).booleanValue();
        }
        // default is true
        return (boolean) PrefsUtils.getValue(getContext(), "isAllBankSelected", Boolean.class,
                true);
    }

    public void setBankListener(BankSelectListener listener) {
        this.bankListener = listener;
    }

    /**
     * Keeps the two bank rows mutually exclusive: one is painted selected and the other
     * unselected. For example, false highlights the followed-banks row, greys the all-banks row
     * and stores false. Nothing is saved to preferences here.
     */
    public void setAllBankSelected(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "3e7f66ab09c58fd016c6ca1eb1443bd8", 4611686018427387904L, new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, "3e7f66ab09c58fd016c6ca1eb1443bd8", new Class[]{boolean.class}, void.class);
            return;
        }
        if (value) {
            setOptionState(allBankLayout, allBankText, true);
            setOptionState(someBankLayout, someBankText, false);
            allBankSelected = true;
        } else {
            setOptionState(allBankLayout, allBankText, false);
            setOptionState(someBankLayout, someBankText, true);
            allBankSelected = false;
        }
    }

    /**
     * Lets the caller tell whether the dialog closed through confirm, the only path that saves the
     * selections.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Uses the same pairing for time: true highlights all time and false highlights today. Only
     * the rows and the flag change; preferences are not touched.
     */
    public void setAllTimeSelected(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "eaa41368c9a693e116e9852e6fda8250", 4611686018427387904L, new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, "eaa41368c9a693e116e9852e6fda8250", new Class[]{boolean.class}, void.class);
            return;
        }
        if (value) {
            setOptionState(allTimeLayout, allTimeText, true);
            setOptionState(todayLayout, todayText, false);
            allTimeSelected = true;
        } else {
            setOptionState(allTimeLayout, allTimeText, false);
            setOptionState(todayLayout, todayText, true);
            allTimeSelected = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fbdb8c26d41c0c3dd482324cc2c20d04", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fbdb8c26d41c0c3dd482324cc2c20d04", new Class[0], void.class);
            return;
        }
        // Cleared before super closes the dialog, so a back press always reads as not confirmed.
        confirmed = false;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "6ddde22bc76b15b230c45ba9113bff1c", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "6ddde22bc76b15b230c45ba9113bff1c", new Class[]{View.class}, void.class);
            return;
        }
        int id = v.getId();
        // Close writes nothing. The flags keep any unsaved choices while this instance lives, but
        // a new dialog reloads the saved ones.
        if (id == R.id.conch_discount_dialog_close) {
            cancel();
            confirmed = false;
        } else if (id == R.id.conch_discount_dialog_confirm) {
            // Both flags are saved and confirmed is set before cancel(). Code that reacts to the
            // close therefore finds the new preferences and isConfirmed() returning true.
            PrefsUtils.putValue(getContext(), "isAllTimeSelected", allTimeSelected);
            PrefsUtils.putValue(getContext(), "isAllBankSelected", allBankSelected);
            confirmed = true;
            cancel();
        } else if (id == R.id.open_select_bank) {
            EventReporter.logEvent("b_hky52saj", "DiscountFilterDialog", "点击设置关注银行", "click");
            // Only forwards to the listener; the dialog neither changes its selection nor closes.
            bankListener.onSelectBankClick();
        } else if (id == R.id.select_all_layout) {
            EventReporter.logEvent("b_rtukkwpp", "DiscountFilterDialog", "点击全部银行", "click");
            setAllBankSelected(true);
        } else if (id == R.id.select_some_layout) {
            EventReporter.logEvent("b_u6nckx2g", "DiscountFilterDialog", "点击我关注的银行", "click");
            // Followed banks can be chosen only when setup is not needed. Otherwise the tap
            // becomes a request to set up banks, and the current bank choice stays as it was.
            if (CommonViewUtils.needsBankSetup(getContext())) {
                bankListener.onSelectBankClick();
            } else {
                setAllBankSelected(false);
            }
        } else if (id == R.id.select_time_all) {
            EventReporter.logEvent("b_fc0q3w4r", "DiscountFilterDialog", "点击不限时间", "click");
            setAllTimeSelected(true);
        } else if (id == R.id.select_time_today) {
            EventReporter.logEvent("b_1f9v9p3a", "DiscountFilterDialog", "点击今天", "click");
            // Today is represented as allTimeSelected set to false.
            setAllTimeSelected(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "673cc017cfd9d41c5b8fc310c6be3bc6", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "673cc017cfd9d41c5b8fc310c6be3bc6", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c8f75c9ae640ab308191120a2c7069dd", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c8f75c9ae640ab308191120a2c7069dd", new Class[0], void.class);
            return;
        }
        super.show();
        // The custom event is logged only after super.show() returns.
        EventReporter.logCustomEvent("DiscountFilterDialog", null);
    }

    /**
     * Implemented by the host to start bank setup. onClick calls it from the open-bank button and
     * from the followed-banks row while setup is still needed.
     */
    public interface BankSelectListener {
        void onSelectBankClick();
    }


}
