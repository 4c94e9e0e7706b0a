/*
 * Builds the card-binding form from a BankInfo and sends the filled factors to the host. onCreate
 * reads the BankInfo from the arguments, and onViewCreated has FactorViewBuilder fill the factor
 * layout with one FactorView per factor, then shows the card-bin tip, bank limit and agreement
 * only when the BankInfo carries them. submit walks factorViews in order and stops at the first
 * unfilled field. Otherwise it maps each factor key to its value and hands the map and the submit
 * url to the activity as a PayEventListener. The static handlers take the fragment as an argument
 * and work on its fields, which the listener and runnable objects made in onViewCreated hold.
 */
package com.meituan.android.pay.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.factor.FactorViewBuilder;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.BankLimit;
import com.meituan.android.pay.model.bean.CardBinTip;
import com.meituan.android.pay.model.bean.DisplayDialog;
import com.meituan.android.pay.realname.PayEventListener;
import com.meituan.android.pay.widget.bankinfo.FactorView;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding a card: the factors to fill in (card number, name, id number, phone, ...), the card
 * number tip, the bank's limits and the agreement. Submitting posts every factor, by its key, to
 * the page's submit url through the host.
 */
public class VerifyBankInfoFragment extends PayBaseFragment {

    /**
     * Set in onCreate from the arguments, and read by onViewCreated and submit.
     */
    private BankInfo bankInfo;
    /**
     * Starts empty, so runPendingTask and submit find nothing before onViewCreated replaces it.
     * The order of this list is both the validation order in submit and the focus order in
     * runPendingTask.
     */
    private List<FactorView> factorViews = new ArrayList<>();
    private Button submitButton;

    public static VerifyBankInfoFragment newInstance(BankInfo bankInfo) {
        VerifyBankInfoFragment fragment = new VerifyBankInfoFragment();
        Bundle bundle = new Bundle();
        // Must match the key onCreate reads.
        bundle.putSerializable("bank_info", bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bankInfo = (BankInfo) getArguments().getSerializable("bank_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.mpay__fragment_verify_bank_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setOnTouchListener(VerifyBankInfoTouchListener.create(this));
        ((TextView) view.findViewById(R.id.mpay__bank_info_tip)).setText(bankInfo.getPageTip());
        // Replaces the initial empty list, and each FactorView returned is a field that submit
        // checks and sends.
        factorViews = FactorViewBuilder.build((LinearLayout) view.findViewById(R.id.mpay__bank_info_factors),
                bankInfo.getFactors(), VerifyBankInfoFactorProvider.create(this));
        TextView cardBinTip = (TextView) view.findViewById(R.id.mpay__bank_info_card_bin_tip);
        CardBinTip tip = bankInfo.getCardBinTip();
        // The tip, limit and agreement rows are each GONE when the BankInfo has none, so an absent
        // item takes no space, and no click listener is set on it.
        cardBinTip.setVisibility(tip == null ? View.GONE : View.VISIBLE);
        if (tip != null) {
            cardBinTip.setText(tip.getText());
            cardBinTip.setOnClickListener(VerifyBankInfoTipClickListener.create(this, tip));
        }
        TextView bankLimit = (TextView) view.findViewById(R.id.mpay__bank_info_limit);
        BankLimit limit = bankInfo.getBankLimit();
        bankLimit.setVisibility(limit == null ? View.GONE : View.VISIBLE);
        if (limit != null) {
            bankLimit.setText(limit.getText());
            bankLimit.setOnClickListener(VerifyBankInfoLimitClickListener.create(this, limit));
        }
        TextView agreementView = (TextView) view.findViewById(R.id.mpay__bank_info_agreement);
        Agreement agreement = bankInfo.getAgreement();
        agreementView.setVisibility(agreement == null ? View.GONE : View.VISIBLE);
        if (agreement != null) {
            // Wrapping the single agreement in a one-element list makes onListClick take its
            // size-1 branch and open the agreement at once, with no chooser dialog.
            List<Agreement> agreements = new ArrayList<>();
            agreements.add(agreement);
            // A null prefix shows as nothing. For example, prefix "Agree to " and name "Terms"
            // show "Agree to Terms".
            agreementView.setText((agreement.getAgreementPrefix() == null ? "" : agreement.getAgreementPrefix()) + agreement.getAgreementName());
            // No analytics callback is passed, so the click records no event.
            agreementView.setOnClickListener(VerifyBankInfoListClickListener.create(this, agreements, agreement.getAgreementName(), null));
        }
        submitButton = (Button) view.findViewById(R.id.mpay__bank_info_submit);
        submitButton.setOnClickListener(VerifyBankInfoClickListener.create(this));
        // The runnable is queued on the view's message queue, so it runs after this method
        // returns, once the fields built above exist.
        view.post(VerifyBankInfoRunnable.create(this));
    }

    private void submit() {
        // Values are keyed by factor key, so a later factor with the same key would overwrite an
        // earlier one.
        HashMap<String, String> params = new HashMap<>();
        for (FactorView factorView : factorViews) {
            // Validation stops at the first empty field in list order, and nothing is sent. For
            // example, with card number filled and both name and phone empty, focus goes to name,
            // the toast names it, and phone is not checked.
            if (!factorView.isFilled()) {
                factorView.requestFocus();
                DialogToast.show(getActivity(), getString(R.string.mpay__bank_info_fill, factorView.getFactor().getFactorName()));
                return;
            }
            params.put(factorView.getFactor().getFactorKey(), factorView.getValue());
        }
        ((PayEventListener) getActivity()).onPageActionWithData(bankInfo.getSubmitUrl(), params, true);
    }

    public static FactorView createFactorView(VerifyBankInfoFragment fragment, BankFactor factor) {
        FactorView factorView = new FactorView(fragment.getActivity(), factor);
        // Either a missing extend or an extend without a display dialog leaves the info view as
        // the FactorView set it, with no click listener.
        final DisplayDialog display = factor.getFactorExtend() == null ? null : factor.getFactorExtend().getDisplayDialog();
        if (display != null) {
            factorView.getInfoView().setVisibility(View.VISIBLE);
            // Each tap builds and shows a new dialog, and nothing is kept between taps.
            factorView.getInfoView().setOnClickListener(v -> {
                Dialog dialog = new Dialog(fragment.getActivity(), R.style.mpay__transparent_dialog);
                View content = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.mpay__factor_display_dialog, null);
                ((TextView) content.findViewById(R.id.mpay__factor_display_title)).setText(display.getTitle());
                ((TextView) content.findViewById(R.id.mpay__factor_display_content)).setText(display.getContent());
                content.findViewById(R.id.mpay__factor_display_close).setOnClickListener(BankInfoClickListener.create(dialog));
                dialog.setContentView(content);
                dialog.show();
            });
        }
        return factorView;
    }

    /** A touch outside the fields puts the keyboard away. */
    public static boolean handleTouch(VerifyBankInfoFragment fragment, View view, MotionEvent motionEvent) {
        // Acting only on ACTION_DOWN hides the keyboard once per gesture. The activity check skips
        // the work when the fragment is detached.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && fragment.getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the fields and buttons under the touch
        // still receive it.
        return false;
    }

    /** Puts the cursor in the first field still empty. */
    public static void runPendingTask(VerifyBankInfoFragment fragment) {
        // Fields whose getInput is null are skipped even when empty, and focus goes to the next
        // empty one that has an input. If every field is filled, nothing takes focus.
        for (FactorView factorView : fragment.factorViews) {
            if (!factorView.isFilled() && factorView.getInput() != null) {
                factorView.getInput().requestFocus();
                return;
            }
        }
    }

    public static void onViewClick(VerifyBankInfoFragment fragment, View view) {
        // Only the submit button's id is handled, and clicks from any other view are ignored.
        if (view.getId() == R.id.mpay__bank_info_submit) {
            fragment.submit();
        }
    }

    public static void onCardBinTipClick(VerifyBankInfoFragment fragment, CardBinTip tip, View view) {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(fragment.getActivity()).setTitle(tip.getTitle()).setMessage(tip.getContent())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void onBankLimitClick(VerifyBankInfoFragment fragment, BankLimit limit, View view) {
        // A null or empty url leaves the limit click with no effect.
        if (!TextUtils.isEmpty(limit.getUrl())) {
            UrlRouter.open(fragment.getActivity(), limit.getUrl());
        }
    }

    public static void onDialogViewClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** One agreement opens at once; several are listed in a dialog to pick from. */
    public static void onListClick(VerifyBankInfoFragment fragment, List list, String text, AnalyticsTracker.Callback callback, View view) {
        // With exactly one agreement it opens at once, with a null dialog. Otherwise each
        // agreement becomes a link in a vertical list inside one dialog.
        if (list.size() == 1) {
            onAgreementClick(fragment, null, text, callback, (Agreement) list.get(0), view);
            return;
        }
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.mpay__transparent_dialog);
        LinearLayout content = new LinearLayout(fragment.getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        for (Object item : list) {
            Agreement agreement = (Agreement) item;
            TextView link = new TextView(fragment.getActivity());
            link.setText(agreement.getAgreementName());
            // Every link shares the one dialog, so choosing an agreement can close the chooser
            // before the agreement opens.
            link.setOnClickListener(VerifyBankInfoAgreementClickListener.create(fragment, dialog, agreement.getAgreementName(), callback, agreement));
            content.addView(link);
        }
        dialog.setContentView(content);
        dialog.show();
    }

    public static void onAgreementClick(VerifyBankInfoFragment fragment, Dialog dialog, String text, AnalyticsTracker.Callback callback, Agreement agreement, View view) {
        // The dialog is null on the direct single-agreement path, so there is nothing to dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The event "b_agreement_click" is sent only when a callback exists, with the agreement's
        // name under "agreement".
        if (callback != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("agreement", text);
            callback.onEvent("b_agreement_click", params);
        }
        UrlRouter.open(fragment.getActivity(), agreement.getAgreementUrl());
    }
}
