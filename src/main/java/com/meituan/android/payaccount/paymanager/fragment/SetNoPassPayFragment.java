/*
 * Drives a settings screen for password-free small payments: a no-pass switch, up to four quota
 * buttons, an optional flash-pay switch and a list of agreements, all built from the
 * WalletNoPswPayIdentifyResponse passed in the arguments. User changes are only held in fields
 * such as noPassOn, defaultQuota and flashPayOn, and the screen reflects them as they change. On
 * back press, or after the bind-card flow, submitNoPassSetting compares those fields with the
 * server snapshot and sends at most one setNoPassPay request. Requests report back through the
 * DataCallback methods, and the request id picks the branch: 0 and 10 are submissions, 45 the
 * bind-card URL, 102 flash-pay feedback. Turning flash pay off can open a feedback dialog whose
 * answer goes out as a separate request.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import com.meituan.android.paybase.dialog.DialogFactory;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.pay.widget.PayWidget;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.paymanager.activity.SetNoPassPayActivity;
import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.payaccount.paymanager.bean.FeedbackItem;
import com.meituan.android.payaccount.paymanager.bean.SetNoPassPayResponse;
import com.meituan.android.payaccount.paymanager.bean.UserFeedback;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.BasicDialog;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.listener.BackPressHandler;
import com.meituan.android.paybase.common.progress.ProgressStyle;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.FieldMarker;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paybase.widgets.agreement.AgreementBean;
import com.meituan.android.paybase.widgets.agreement.AgreementView;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own network callback, quota-button click listener and back-press handler, so every
 * request it starts with RetrofitManager reports back into onRequestStart, onRequestSuccess,
 * onRequestException and onRequestFinal below.
 */
public class SetNoPassPayFragment extends PayBaseFragment implements View.OnClickListener, DataCallback, BackPressHandler {
    /**
     * Hook read by the PatchProxy guard at the top of most methods. When PatchProxy.isSupport
     * reports a replacement for that call, accessDispatch runs it with the same arguments and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once the bind-card guide has been shown. From then on a back press submits at once
     * instead of showing the guide again.
     */
    public boolean bindCardGuideShown;
    /**
     * Set by onActivityResult when the opened page reports pay_result 1. While it is true,
     * onRequestSuccess shows no success toast for a submission.
     */
    public boolean paySucceeded;
    /**
     * The quota the user has currently chosen. It starts at the server's default and changes only
     * through quota-button clicks while no-pass is on.
     */
    private int defaultQuota;
    /**
     * Server snapshot taken from the arguments. It is read throughout and never modified, so
     * submitNoPassSetting can compare it against the user's choices.
     */
    private WalletNoPswPayIdentifyResponse payIdentifyResponse;
    /**
     * List position of the checked feedback row, or -1 for none. FeedbackAdapter reads it to
     * decide which row's checkbox is ticked.
     */
    private int selectedFeedbackIndex;
    /**
     * Local flash-pay switch state. It is compared against getFlashPay().isFlashPayOpen() when
     * submitting.
     */
    private boolean flashPayOn;
    private CellView flashPayCell;
    private TextView flashPayDescText;
    private Dialog feedbackDialog;
    /**
     * Id of the chosen feedback item, or -1 for none. The submit button sends feedback only when
     * it is above -1.
     */
    private int selectedFeedbackId;
    private Button submitButton;
    /**
     * Mode sent to setNoPassPay: 1, 2 or 3, chosen by the case table in submitNoPassSetting.
     */
    private int noPassMode;
    /**
     * Decides the request id of the submission: 0 when true, 10 when false. It is only ever set to
     * true, and only in the turn-off and turn-on cases.
     */
    private boolean needQuotaUpdate;
    /**
     * Quota sent with the submission. The constructor sets it to 0, and it keeps that value when
     * the user turns no-pass off.
     */
    private int noPassQuota;
    private CellView noPassCell;
    private LinearLayout quotaContainer;
    private TextView noPassDescText;
    private boolean noPassOn;
    /**
     * Scene string from the arguments, attached to every analytics event and to
     * getAnalyticsParams.
     */
    private String scene;
    /**
     * Guards submitNoPassSetting so the settings are computed and sent at most once per fragment
     * instance.
     */
    @FieldMarker
    public boolean requestSent;

    /**
     * Lists the feedback choices of the flash-pay feedback dialog. It is an inner class so getView
     * can read the fragment's selectedFeedbackIndex.
     */
    class FeedbackAdapter extends BaseListAdapter<FeedbackItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FeedbackAdapter(Context context, ArrayList<FeedbackItem> arrayList) {
            super(context, arrayList);
            if (PatchProxy.isSupport(new Object[]{SetNoPassPayFragment.this, context, arrayList}, this, changeQuickRedirect, false, "47f7a07f8640a1d60ec5f1329913e4bd", 4611686018427387904L, new Class[]{SetNoPassPayFragment.class, Context.class, ArrayList.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SetNoPassPayFragment.this, context, arrayList}, this, changeQuickRedirect, false, "47f7a07f8640a1d60ec5f1329913e4bd", new Class[]{SetNoPassPayFragment.class, Context.class, ArrayList.class}, Void.TYPE);
            }
        }

        /**
         * Reuses convertView when the list hands one back, and inflates the row layout with a null
         * parent only when it does not. It sets the message text and ticks the checkbox only for
         * the row at selectedFeedbackIndex.
         */
        @Override
        @SuppressLint({"InflateParams"})
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, "908cabe7b3950e5d0912664397bf685b", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, "908cabe7b3950e5d0912664397bf685b", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.payaccount_feedback_item, null);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(((FeedbackItem) getItem(position)).getMessage());
            // Recycled rows may carry an earlier check state, so both branches set the checkbox
            // explicitly. Without the unchecked branch, old ticks would show on reused rows.
            if (position == SetNoPassPayFragment.this.selectedFeedbackIndex) {
                ((CheckBox) convertView.findViewById(R.id.button)).setChecked(true);
            } else {
                ((CheckBox) convertView.findViewById(R.id.button)).setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * ListView whose height is capped by a dimension resource, so a long feedback list scrolls
     * inside the dialog instead of growing it. It has only a Context constructor, so it is built
     * in code, not inflated from XML.
     */
    static class FeedbackListView extends ListView {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, "7a39683759c17aadf795210f1280e5bd", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, "7a39683759c17aadf795210f1280e5bd", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The list wraps its content up to
            // payaccount_feedback_content_max_height and scrolls past that. The width spec is
            // passed through unchanged.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) getResources().getDimension(R.dimen.payaccount_feedback_content_max_height), MeasureSpec.AT_MOST));
        }

        /**
         * Only the plain Context constructor is provided; showFeedbackDialog creates the view with
         * the activity.
         */
        public FeedbackListView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7e2e31f3252cd8b75cf33aa35d01210d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7e2e31f3252cd8b75cf33aa35d01210d", new Class[]{Context.class}, Void.TYPE);
            }
        }
    }

    /**
     * Sets the initial field values. Both feedback markers start at -1 to mean nothing is selected
     * yet.
     */
    public SetNoPassPayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb9212cd2ceec6d962cf9143ed1576ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb9212cd2ceec6d962cf9143ed1576ef", new Class[0], Void.TYPE);
            return;
        }
        this.noPassQuota = 0;
        this.requestSent = false;
        this.bindCardGuideShown = false;
        this.paySucceeded = false;
        this.selectedFeedbackId = -1;
        this.selectedFeedbackIndex = -1;
    }

    /**
     * Factory that packs the server response (which must be Serializable) and the scene into the
     * arguments Bundle. onCreate reads them back under the same two keys.
     */
    public static SetNoPassPayFragment newInstance(WalletNoPswPayIdentifyResponse walletNoPswPayIdentifyResponse, String scene) {
        if (PatchProxy.isSupport(new Object[]{walletNoPswPayIdentifyResponse, scene}, null, changeQuickRedirect, true, "ae57a78345e2c273963330f80a0db21e", 4611686018427387904L, new Class[]{WalletNoPswPayIdentifyResponse.class, String.class}, SetNoPassPayFragment.class)) {
            return (SetNoPassPayFragment) PatchProxy.accessDispatch(new Object[]{walletNoPswPayIdentifyResponse, scene}, null, changeQuickRedirect, true, "ae57a78345e2c273963330f80a0db21e", new Class[]{WalletNoPswPayIdentifyResponse.class, String.class}, SetNoPassPayFragment.class);
        }
        SetNoPassPayFragment setNoPassPayFragment = new SetNoPassPayFragment();
        Bundle bundle = new Bundle();
        // The key "PswVerifyResponse" must match the one onCreate uses with getSerializable.
        bundle.putSerializable("PswVerifyResponse", walletNoPswPayIdentifyResponse);
        bundle.putString("sceneForTransmission", scene);
        setNoPassPayFragment.setArguments(bundle);
        return setNoPassPayFragment;
    }

    /**
     * Copies name, prefix and URL from the response's Agreement into the AgreementBean the widget
     * expects. It returns null for a null agreement.
     */
    private AgreementBean toAgreementBean(Agreement agreement) {
        if (PatchProxy.isSupport(new Object[]{agreement}, this, changeQuickRedirect, false, "f6a294825428080e4aa33fae23c006ec", 4611686018427387904L, new Class[]{Agreement.class}, AgreementBean.class)) {
            return (AgreementBean) PatchProxy.accessDispatch(new Object[]{agreement}, this, changeQuickRedirect, false, "f6a294825428080e4aa33fae23c006ec", new Class[]{Agreement.class}, AgreementBean.class);
        } else if (agreement == null) {
            return null;
        } else {
            AgreementBean agreementBean = new AgreementBean();
            agreementBean.setName(agreement.getAgreementName());
            agreementBean.setAgreementPrefix(agreement.getAgreementPrefix());
            agreementBean.setUrl(agreement.getAgreementUrl());
            // The agreement is shown as a read-only link; setCanCheck(false) gives the widget no
            // checkbox to accept it.
            agreementBean.setCanCheck(false);
            return agreementBean;
        }
    }

    /**
     * Sets the no-pass description from the checkbox state of noPassCell, not from the noPassOn
     * field, so callers must update the checkbox before calling.
     */
    private void updateNoPassDesc(int quota) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(quota)}, this, changeQuickRedirect, false, "f1210fb0be226b6de56156eb867342a8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(quota)}, this, changeQuickRedirect, false, "f1210fb0be226b6de56156eb867342a8", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.noPassCell.isCheckBoxChecked()) {
            // Both tip parts must be non-empty, otherwise the text is left as it was. For example,
            // head "A", quota 300 and tail "B" produce "A300B".
            if (this.payIdentifyResponse.getNoPassOnInfo() != null && !TextUtils.isEmpty(this.payIdentifyResponse.getNoPassOnInfo().getTipHead()) && !TextUtils.isEmpty(this.payIdentifyResponse.getNoPassOnInfo().getTipTail())) {
                this.noPassDescText.setText(this.payIdentifyResponse.getNoPassOnInfo().getTipHead() + quota + this.payIdentifyResponse.getNoPassOnInfo().getTipTail());
            }
        } else if (!TextUtils.isEmpty(this.payIdentifyResponse.getNoPassOffInfo())) {
            this.noPassDescText.setText(this.payIdentifyResponse.getNoPassOffInfo());
        }
    }

    /**
     * Reacts to an error code returned by the page opened for binding a card. Code 500202 opens
     * the bank-card list; every other code, including the default 0, does nothing.
     */
    private void handleErrorCode(int exceptionCode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(exceptionCode)}, this, changeQuickRedirect, false, "4420103a952f2adf4959bde035b9e839", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(exceptionCode)}, this, changeQuickRedirect, false, "4420103a952f2adf4959bde035b9e839", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (exceptionCode) {
            case 500202:
                BankCardListActivity.startBankCardList(getActivity());
                return;
            default:
                return;
        }
    }

    /**
     * Reads "exception_code" from the result, defaulting to 0 when it is absent, and passes it on.
     */
    private void handleResultIntent(Intent data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d6a945fbd3cd50deb682218cdd8ff2ef", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d6a945fbd3cd50deb682218cdd8ff2ef", new Class[]{Intent.class}, Void.TYPE);
        } else {
            handleErrorCode(data.getIntExtra("exception_code", 0));
        }
    }

    /**
     * Shows the flash-pay block only when the response has a flash-pay section with isShowFlashPay
     * true, and otherwise hides it with GONE. The cell and flashPayOn start from the server's open
     * state.
     */
    private void setupFlashPay(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "13be7ce09f41a0de8826fa2937818c82", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "13be7ce09f41a0de8826fa2937818c82", new Class[]{View.class}, Void.TYPE);
        } else if (this.payIdentifyResponse.getFlashPay() == null || !this.payIdentifyResponse.getFlashPay().isShowFlashPay()) {
            rootView.findViewById(R.id.flash_pay_container).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.flash_pay_container).setVisibility(View.VISIBLE);
            this.flashPayCell.setTitle(this.payIdentifyResponse.getFlashPay().getMessage());
            // flashPayOn must match the checkbox from the start, because toggleFlashPay branches
            // on the field and not on the view.
            this.flashPayOn = this.payIdentifyResponse.getFlashPay().isFlashPayOpen();
            this.flashPayCell.setCheckBoxStatus(this.flashPayOn);
            // Clicks on the switch go through toggleFlashPay, which decides the final state and
            // may ask the user to confirm.
            this.flashPayCell.setCheckBoxClickListener(view -> toggleFlashPay(view));
            updateFlashPayText();
        }
    }

    /**
     * Picks the open or closed text from the checkbox state of flashPayCell. Nothing changes when
     * the response has no flash-pay section.
     */
    private void updateFlashPayText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3707f6d44499c1569abba25f4afc1535", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3707f6d44499c1569abba25f4afc1535", new Class[0], Void.TYPE);
        } else if (this.payIdentifyResponse.getFlashPay() != null) {
            if (this.flashPayCell.isCheckBoxChecked()) {
                this.flashPayDescText.setText(this.payIdentifyResponse.getFlashPay().getOpenContent());
            } else {
                this.flashPayDescText.setText(this.payIdentifyResponse.getFlashPay().getCloseContent());
            }
        }
    }

    /**
     * Builds and shows a dialog that asks why flash pay was closed. The title comes from
     * userFeedback. The choices come from payIdentifyResponse's flash-pay userFeedback and only
     * when that list is non-empty. A null userFeedback shows nothing.
     */
    @SuppressLint({"InflateParams"})
    private void showFeedbackDialog(UserFeedback userFeedback) {
        if (PatchProxy.isSupport(new Object[]{userFeedback}, this, changeQuickRedirect, false, "a5397f755c0f913a2a5865ab85ab0fb5", 4611686018427387904L, new Class[]{UserFeedback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userFeedback}, this, changeQuickRedirect, false, "a5397f755c0f913a2a5865ab85ab0fb5", new Class[]{UserFeedback.class}, Void.TYPE);
        } else if (userFeedback != null) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.payaccount_feeback_dialog, null);
            this.feedbackDialog = new Dialog(getActivity(), R.style.payaccount_TransparentDialog);
            ((TextView) inflate.findViewById(R.id.title)).setText(userFeedback.getTip());
            this.submitButton = (Button) inflate.findViewById(R.id.submit);
            this.submitButton.setOnClickListener(view -> sendSelectedFeedbackOrSkip(view));
            ((ImageView) inflate.findViewById(R.id.close_btn)).setOnClickListener(view -> sendEmptyFeedback(view));
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.content);
            // A fresh FeedbackListView is created each time the dialog is built, so its height
            // stays capped by onMeasure.
            ListView feedbackListView = new FeedbackListView(getActivity());
            linearLayout.addView(feedbackListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // With an empty or missing choice list no adapter is set, and the list shows no rows.
            if (!CollectionUtils.isEmpty(this.payIdentifyResponse.getFlashPay().getUserFeedback().getSelectList())) {
                feedbackListView.setAdapter(new FeedbackAdapter(getActivity(), this.payIdentifyResponse.getFlashPay().getUserFeedback().getSelectList()));
            }
            // ColorDrawable(0) is fully transparent, so tapping a row shows no selector highlight;
            // the checkbox drawn by FeedbackAdapter is the only selection mark.
            feedbackListView.setSelector(new ColorDrawable(0));
            feedbackListView.setDivider(getResources().getDrawable(R.drawable.payaccount_padding_divider));
            feedbackListView.setOnItemClickListener((parent, itemView, position, id) -> onFeedbackItemSelected(parent, itemView, position, id));
            // Back and outside taps cannot dismiss the dialog. Only the submit and close buttons
            // do, and both clear the selection markers.
            this.feedbackDialog.setCancelable(false);
            this.feedbackDialog.setCanceledOnTouchOutside(false);
            this.feedbackDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.feedbackDialog.show();
        }
    }

    /**
     * Logs a click event with the scene and a trigger of "open" or "close". It is called when the
     * no-pass switch changes state, from toggleNoPass and turnOffNoPass.
     */
    private void trackFlashPaySwitch(String trigger) {
        if (PatchProxy.isSupport(new Object[]{trigger}, this, changeQuickRedirect, false, "5bad789ccc89373da7b1aa8cc1539102", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{trigger}, this, changeQuickRedirect, false, "5bad789ccc89373da7b1aa8cc1539102", new Class[]{String.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackEvent("b_dbu95p0p", "设置小额免密页面_提示开关", new AnalyticsTracker.ParamsBuilder().put("scene", this.scene).put("trigger", trigger).build(), AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Adds one weighted button per server quota to quotaContainer, at most four. Each button's tag
     * holds its quota, which onClick and updateQuotaSelection read back.
     */
    @SuppressLint({"InflateParams"})
    private void addQuotaButtons(int selectedQuota) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedQuota)}, this, changeQuickRedirect, false, "51fa8366c6af7dc9c5bbb3339f3946c1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedQuota)}, this, changeQuickRedirect, false, "51fa8366c6af7dc9c5bbb3339f3946c1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.payIdentifyResponse.getQuotas() != null && this.payIdentifyResponse.getQuotas().length != 0) {
            int[] quotas = this.payIdentifyResponse.getQuotas();
            // Caps the row at four buttons. With six quotas only the first four are shown.
            int min = Math.min(4, quotas.length);
            for (int index = 0; index < min; index++) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.payaccount_quote_button, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.quote);
                inflate.setTag(Integer.valueOf(quotas[index]));
                TextView textView = (TextView) inflate.findViewById(R.id.quota_text);
                // A button is highlighted only when the server reports no-pass on and its quota
                // equals selectedQuota. Otherwise it is green when the local switch is on and grey
                // when it is off. onViewCreated calls initNoPassCell first so that noPassOn is
                // already set here.
                if (!this.payIdentifyResponse.isNoPassOn() || quotas[index] != selectedQuota) {
                    if (this.noPassOn) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_unpressed));
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__base_green));
                    } else {
                        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_close));
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__text_color_4));
                    }
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_pressed));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__white));
                }
                textView.setText(getString(R.string.payaccount_set_no_pass_pay_quota, Integer.valueOf(quotas[index])));
                inflate.setOnClickListener(this);
                // A width of 0 with weight 1 splits the row evenly, so with four quotas each
                // button takes a quarter of the width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 0.0f), -2);
                layoutParams.weight = 1.0f;
                this.quotaContainer.addView(inflate, layoutParams);
            }
        }
    }

    /**
     * Adds one AgreementView per non-null agreement to the content layout, each centred with side
     * margins from paycommon__global_padding. Null entries are skipped, and an empty or null list
     * adds nothing.
     */
    private void addAgreementViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "6253bf2445c3b8c9ab46bc2601d5327e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "6253bf2445c3b8c9ab46bc2601d5327e", new Class[]{View.class}, Void.TYPE);
        } else if (this.payIdentifyResponse.getAgreements() != null && this.payIdentifyResponse.getAgreements().size() > 0) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.content);
            for (Agreement agreement : this.payIdentifyResponse.getAgreements()) {
                if (agreement != null) {
                    AgreementView agreementView = new AgreementView(getContext(), null);
                    agreementView.setAgreement(toAgreementBean(agreement));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.paycommon__global_padding);
                    // The side margins are in pixels from the dimension resource. The top margin
                    // is a raw 8 pixels and is not scaled by density.
                    layoutParams.setMargins(dimensionPixelSize, 8, dimensionPixelSize, 0);
                    layoutParams.gravity = 17;
                    linearLayout.addView(agreementView, layoutParams);
                }
            }
        }
    }

    /**
     * Shows the bind-card guide at most once, and only when the local no-pass switch is on, the
     * server asks for a card to be bound and it supplies the alert text. It returns true when it
     * showed the guide, so onBackPressed holds off submitting until one of the guide's buttons is
     * pressed.
     */
    private boolean showBindCardGuideIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "657341d09a1565610499f510c43919e5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "657341d09a1565610499f510c43919e5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The guard covers each case in which the guide is skipped; in any of them the caller
        // submits right away.
        if (this.bindCardGuideShown || !this.noPassOn || !this.payIdentifyResponse.isNeedBindCard() || this.payIdentifyResponse.getBindCardAlert() == null) {
            return false;
        }
        PayWidget bindCardGuide = new PayWidget(getActivity(), getActivity().getWindow().getDecorView());
        // The left button dismisses the guide and submits. The right button fetches the bind-card
        // URL with request id 45, which later leads through openUrl and onActivityResult before
        // submitting.
        bindCardGuide.setImage(R.drawable.payaccount_bind_card_guide_image).setContent(this.payIdentifyResponse.getBindCardAlert().getContent()).setLeftText(this.payIdentifyResponse.getBindCardAlert().getLeftContent()).setRightText(this.payIdentifyResponse.getBindCardAlert().getRightContent()).setLeftClickListener(view -> onBindCardGuideDismiss(bindCardGuide, view)).setRightClickListener(view -> requestBindCardUrl(bindCardGuide, view)).show();
        // Marked after showing, so a later back press goes straight to submitNoPassSetting.
        this.bindCardGuideShown = true;
        return true;
    }

    /**
     * Handles a tap on the flash-pay switch. Flash pay can only be on while no-pass is on: with
     * no-pass off the switch is forced off and a failure toast is shown. Turning it off asks for
     * confirmation first.
     */
    void toggleFlashPay(View button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, changeQuickRedirect, false, "789e3a6f659bfe305a670012cd4447b7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, changeQuickRedirect, false, "789e3a6f659bfe305a670012cd4447b7", new Class[]{View.class}, Void.TYPE);
        } else if (this.noPassOn) {
            if (this.flashPayOn) {
                // Puts the switch back to on while the dialog asks. Only closeFlashPay, via the
                // right button, actually turns it off.
                this.flashPayCell.setCheckBoxStatus(true);
                new DialogFactory.DialogBuilder(getActivity()).setMessage(getString(R.string.payaccount_close_flash_pay_alert)).setLeftButton(getString(R.string.payaccount_keep_using), dialog -> dismissFlashPayAlert(dialog)).setRightButton(getString(R.string.payaccount_close), dialog -> closeFlashPay(dialog)).setCancelable(false).setAutoDismiss(true).build().show();
                return;
            }
            // Turning on needs no confirmation; the field, checkbox and description change at
            // once.
            this.flashPayCell.setCheckBoxStatus(true);
            this.flashPayOn = true;
            updateFlashPayText();
            DialogToast.show(getActivity(), getString(R.string.payaccount_open_flash_pay_toast));
        } else {
            // No-pass is off, so the switch is held off whatever its view state was after the tap.
            this.flashPayCell.setCheckBoxStatus(false);
            this.flashPayOn = false;
            updateFlashPayText();
            DialogToast.show(getActivity(), getString(R.string.payaccount_open_flash_pay_fail_toast));
        }
    }

    /**
     * Confirmed close of flash pay: it updates the switch, field and text. Then it either opens
     * the feedback dialog or shows the closed toast directly. When the dialog opens, the toast
     * waits until the feedback request finishes in onRequestFinal.
     */
    void closeFlashPay(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "05ab3f8c8e68faf8790d77385ae2cef8", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "05ab3f8c8e68faf8790d77385ae2cef8", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.flashPayCell.setCheckBoxStatus(false);
        this.flashPayOn = false;
        updateFlashPayText();
        // getFlashPay() is not null-checked here. The switch that leads here is only wired up by
        // setupFlashPay when a flash-pay section exists.
        if (this.payIdentifyResponse.getFlashPay().isNeedUserFeedBack()) {
            showFeedbackDialog(this.payIdentifyResponse.getFlashPay().getUserFeedback());
        } else {
            DialogToast.show(getActivity(), getString(R.string.payaccount_close_flash_pay_toast));
        }
    }

    /**
     * Left-button handler of the flash-pay close alert; it only closes the dialog, leaving flash
     * pay on.
     */
    private static void dismissFlashPayAlert(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "837069eaed07a9d4a1e94c4e38657bc9", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "837069eaed07a9d4a1e94c4e38657bc9", new Class[]{Dialog.class}, Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Left-button handler of the no-pass close alert; no-pass stays on and nothing else changes.
     */
    private static void dismissNoPassAlert(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "f44c221667ea1b0c7ab811c42d8c9519", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "f44c221667ea1b0c7ab811c42d8c9519", new Class[]{Dialog.class}, Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Records a successful payment from the bind-card flow, which suppresses the success toast for
     * a later submission.
     */
    private void markPaySucceeded() {
        this.paySucceeded = true;
    }

    /**
     * Opens the URL with request code 66, which onActivityResult waits for. An empty or null URL
     * is ignored.
     */
    private void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "1ab958c6a94e5fa1b224d4884fa379ff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "1ab958c6a94e5fa1b224d4884fa379ff", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            PaymentNavigator.openUrl(getActivity(), url, 66);
        }
    }

    /**
     * Right-button handler of the bind-card guide: it starts the request for the bind-card URL and
     * closes the guide. onRequestSuccess opens the returned URL under request id 45.
     */
    void requestBindCardUrl(PayWidget payWidget, View button) {
        if (PatchProxy.isSupport(new Object[]{payWidget, button}, this, changeQuickRedirect, false, "f6e930b2df4c91763a7690478d0d51e5", 4611686018427387904L, new Class[]{PayWidget.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payWidget, button}, this, changeQuickRedirect, false, "f6e930b2df4c91763a7690478d0d51e5", new Class[]{PayWidget.class, View.class}, Void.TYPE);
            return;
        }
        // Request id 45 is how onRequestSuccess tells this response apart from a submission.
        // Progress is shown and hidden by onRequestStart and onRequestFinal as for every request.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 45).getBindCardUrl("106", null, null, null);
        payWidget.getDialog().dismiss();
    }

    /**
     * Copies the server's quota and on/off state into the local fields and the switch, then fills
     * the description. It must run before addQuotaButtons and submitNoPassSetting, since both read
     * these fields.
     */
    private void initNoPassCell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7375684597d9da8fcf599d4021d82c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7375684597d9da8fcf599d4021d82c8", new Class[0], Void.TYPE);
            return;
        }
        // defaultQuota starts equal to the server value; submitNoPassSetting treats any difference
        // as a quota change.
        this.defaultQuota = this.payIdentifyResponse.getDefaultQuota();
        this.noPassOn = this.payIdentifyResponse.isNoPassOn();
        this.noPassCell.setCheckBoxStatus(this.noPassOn);
        this.noPassCell.setCheckBoxClickListener(view -> onNoPassToggleConfirm(view));
        // Called after setCheckBoxStatus, because updateNoPassDesc reads the checkbox state.
        updateNoPassDesc(this.payIdentifyResponse.getDefaultQuota());
    }

    /**
     * Restyles every quota button after a change of switch or quota. It expects quotaContainer to
     * hold only the FrameLayout roots added by addQuotaButtons, each tagged with an Integer quota.
     */
    private void updateQuotaSelection(int selectedQuota) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedQuota)}, this, changeQuickRedirect, false, "7912a8f74ccaa3427519bc6ac7a8ecf5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedQuota)}, this, changeQuickRedirect, false, "7912a8f74ccaa3427519bc6ac7a8ecf5", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Iterates over the existing children instead of rebuilding them, so tags and click
        // listeners stay in place.
        for (int index = 0; index < this.quotaContainer.getChildCount(); index++) {
            FrameLayout frameLayout = (FrameLayout) this.quotaContainer.getChildAt(index);
            ImageView imageView = (ImageView) frameLayout.findViewById(R.id.quote);
            TextView textView = (TextView) frameLayout.findViewById(R.id.quota_text);
            // Unlike addQuotaButtons, the highlight here follows the local noPassOn field. With
            // no-pass off every button turns grey, including the selected one.
            if (!this.noPassOn || ((Integer) frameLayout.getTag()).intValue() != selectedQuota) {
                if (this.noPassOn) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_unpressed));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__base_green));
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_close));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__text_color_4));
                }
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.payaccount_quote_btn_background_pressed));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.paybase__white));
            }
        }
    }

    /**
     * Confirmed close of no-pass while flash pay is on: it turns both switches off together and
     * logs the "close" trigger.
     */
    void turnOffNoPass(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1df953945bf1a139203b75bdffbab564", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1df953945bf1a139203b75bdffbab564", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.noPassOn = false;
        this.noPassCell.setCheckBoxStatus(false);
        updateQuotaSelection(this.defaultQuota);
        updateNoPassDesc(this.defaultQuota);
        // Flash pay is turned off as well, because it may not stay on without no-pass; this
        // matches the rule in toggleFlashPay.
        this.flashPayCell.setCheckBoxStatus(false);
        this.flashPayOn = false;
        updateFlashPayText();
        trackFlashPaySwitch("close");
    }

    /**
     * Records the tapped feedback row: its item id for sending and its position for drawing, and
     * it enables the submit button.
     */
    void onFeedbackItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, itemView, Integer.valueOf(position), new Long(id)}, this, changeQuickRedirect, false, "58ba69561b861bde05b8b805f7cff91d", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, itemView, Integer.valueOf(position), new Long(id)}, this, changeQuickRedirect, false, "58ba69561b861bde05b8b805f7cff91d", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The id comes from the adapter item, so it is the server's feedback id, not the row
        // position.
        this.selectedFeedbackId = ((FeedbackItem) parent.getAdapter().getItem(position)).getId();
        this.submitButton.setEnabled(true);
        this.selectedFeedbackIndex = position;
        ((FeedbackAdapter) parent.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Left-button handler of the bind-card guide: it closes the guide and submits the settings
     * without binding a card.
     */
    void onBindCardGuideDismiss(PayWidget guideDialog, View button) {
        if (PatchProxy.isSupport(new Object[]{guideDialog, button}, this, changeQuickRedirect, false, "c9e547c3e27db0d59509fe6532fdaa8a", 4611686018427387904L, new Class[]{PayWidget.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{guideDialog, button}, this, changeQuickRedirect, false, "c9e547c3e27db0d59509fe6532fdaa8a", new Class[]{PayWidget.class, View.class}, Void.TYPE);
            return;
        }
        guideDialog.getDialog().dismiss();
        // Because bindCardGuideShown is already true, a later back press would also go straight to
        // submitting; the requestSent guard keeps it to one request.
        submitNoPassSetting();
    }

    /**
     * Close-button handler of the feedback dialog. It sends feedback id "0" with the feedback type
     * under request id 102, then clears both selection markers.
     */
    void sendEmptyFeedback(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9f52084d2abb992d660064d7d8f672f8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9f52084d2abb992d660064d7d8f672f8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.feedbackDialog != null) {
            this.feedbackDialog.dismiss();
        }
        // The request goes out even though nothing was chosen. Its onRequestFinal then shows the
        // flash-pay-closed toast.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 102).sendUserFeedback("0", this.payIdentifyResponse.getFlashPay().getUserFeedback().getType());
        this.selectedFeedbackIndex = -1;
        this.selectedFeedbackId = -1;
    }

    /**
     * Submit-button handler of the feedback dialog. It closes the dialog, sends the chosen id
     * under request id 102 only when one was chosen, and clears the markers either way.
     */
    void sendSelectedFeedbackOrSkip(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8fcf26fc54af61be78a1a51eb6c61b11", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8fcf26fc54af61be78a1a51eb6c61b11", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.feedbackDialog != null) {
            this.feedbackDialog.dismiss();
        }
        // With nothing chosen no request is sent, so the flash-pay-closed toast from
        // onRequestFinal does not appear.
        if (this.selectedFeedbackId > -1) {
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 102).sendUserFeedback(this.selectedFeedbackId + "", this.payIdentifyResponse.getFlashPay().getUserFeedback().getType());
        }
        this.selectedFeedbackIndex = -1;
        this.selectedFeedbackId = -1;
    }

    /**
     * Click listener of the no-pass switch; it passes straight to toggleNoPass.
     */
    void onNoPassToggleConfirm(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2a7642fe265c20de0c8f894c976d0183", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2a7642fe265c20de0c8f894c976d0183", new Class[]{View.class}, Void.TYPE);
        } else {
            toggleNoPass();
        }
    }

    /**
     * Flips the local no-pass state. Turning it on also turns flash pay on. Turning it off asks
     * for confirmation when flash pay is visible and on, because confirming also closes flash pay.
     */
    private void toggleNoPass() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "955990c009cc75f52201cdbac07f2831", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "955990c009cc75f52201cdbac07f2831", new Class[0], Void.TYPE);
        } else if (this.noPassOn) {
            // Confirmation is needed only when flash pay would be affected. A hidden or missing
            // flash-pay section, or flash pay already off, lets no-pass close straight away.
            if (this.flashPayOn && this.payIdentifyResponse.getFlashPay() != null && this.payIdentifyResponse.getFlashPay().isShowFlashPay()) {
                // Keeps the switch showing on while the dialog waits; turnOffNoPass applies the
                // change only when the right button is pressed.
                this.noPassCell.setCheckBoxStatus(true);
                new DialogFactory.DialogBuilder(getActivity()).setMessage(getString(R.string.payaccount_close_no_psw_alert)).setLeftButton(getString(R.string.payaccount_keep_using), dialog -> dismissNoPassAlert(dialog)).setRightButton(getString(R.string.payaccount_close), dialog -> turnOffNoPass(dialog)).setCancelable(false).setAutoDismiss(true).build().show();
                return;
            }
            // The quota buttons and description are redrawn with the kept defaultQuota, so turning
            // the switch back on later shows the same quota.
            this.noPassCell.setCheckBoxStatus(false);
            this.noPassOn = false;
            updateQuotaSelection(this.defaultQuota);
            updateNoPassDesc(this.defaultQuota);
            trackFlashPaySwitch("close");
        } else {
            // The field is set before updateQuotaSelection, which reads noPassOn to choose the
            // highlighted style.
            this.noPassOn = true;
            this.noPassCell.setCheckBoxStatus(true);
            updateQuotaSelection(this.defaultQuota);
            updateNoPassDesc(this.defaultQuota);
            this.flashPayCell.setCheckBoxStatus(true);
            this.flashPayOn = true;
            updateFlashPayText();
            trackFlashPaySwitch("open");
        }
    }

    /**
     * Failures of submissions are shown as a toast, while the other requests go to
     * PayErrorChecker. onRequestFinal then closes the activity for submissions whether they
     * succeeded or not.
     */
    @Override
    public void onRequestException(int requestId, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId), exception}, this, changeQuickRedirect, false, "327102763f02adc4ab79d8da5619fd87", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestId), exception}, this, changeQuickRedirect, false, "327102763f02adc4ab79d8da5619fd87", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (requestId != 0 && (requestId != 10 || !(exception instanceof PayRequestException) || ((PayRequestException) exception).getErrorType() != 1)) {
            PayErrorChecker.handleException(getActivity(), exception, SetNoPassPayActivity.class);
        } else {
            // exception.getMessage() is shown as the toast text, so a null message shows whatever
            // DialogToast does with null.
            DialogToast.show(getActivity(), exception.getMessage(), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
        }
    }

    /**
     * A successful submission (id 0 or 10) shows the server's message as a success toast, unless a
     * payment already succeeded in the bind-card flow. A success for id 45 opens the returned URL.
     * Feedback success (102) shows nothing here.
     */
    @Override
    public void onRequestSuccess(int requestId, Object data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId), data}, this, changeQuickRedirect, false, "3c123ea0d5d5175fc72c255c78a2df28", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestId), data}, this, changeQuickRedirect, false, "3c123ea0d5d5175fc72c255c78a2df28", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (this.paySucceeded || (requestId != 0 && requestId != 10)) {
            if (requestId == 45) {
                openUrl(((GenUrlResponse) data).getUrl());
            }
        } else {
            // The data for ids 0 and 10 is cast to SetNoPassPayResponse; a different type here
            // would throw ClassCastException.
            DialogToast.show(getActivity(), ((SetNoPassPayResponse) data).getMessage(), DialogToast.ToastType.TOAST_TYPE_SUCCESS);
        }
    }

    /**
     * Closes the hosting activity; it assumes the fragment is still attached, since getActivity()
     * is not null-checked.
     */
    private void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8313ed4b53195b770ab3d2a169a0b84b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8313ed4b53195b770ab3d2a169a0b84b", new Class[0], Void.TYPE);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Shows the default progress indicator for every request id; onRequestFinal hides it.
     */
    @Override
    public void onRequestStart(int requestId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "1977c3a972b6e597e2efe6d88a8cc6b2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "1977c3a972b6e597e2efe6d88a8cc6b2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress(ProgressStyle.getDefault());
        }
    }

    /**
     * Runs after success or failure. A submission always closes the activity, and feedback always
     * shows the flash-pay-closed toast. Progress is then hidden for every id.
     */
    @Override
    public void onRequestFinal(int requestId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "9e272ca3c239245ee32321aca9d8c73a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestId)}, this, changeQuickRedirect, false, "9e272ca3c239245ee32321aca9d8c73a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Closing here, not in onRequestSuccess, means the screen also closes after a failed
        // submission, once the error has been shown.
        if (requestId == 0 || requestId == 10) {
            finishActivity();
        }
        // For id 102 this toast follows whichever feedback was sent, including the empty "0"
        // feedback from the close button.
        if (requestId == 102) {
            DialogToast.show(getActivity(), getString(R.string.payaccount_close_flash_pay_toast));
        }
        hideProgress();
    }

    /**
     * Always consumes the back press; leaving the screen is left to submitNoPassSetting, directly
     * or through onRequestFinal.
     */
    @Override
    public boolean onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61942f29f8a40967851ba852a9198dab", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61942f29f8a40967851ba852a9198dab", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Short-circuit order matters. If the guide was already shown it is not asked again and
        // the settings are submitted. Otherwise the guide is tried, and submitting waits only when
        // it actually opens.
        if (this.bindCardGuideShown || !showBindCardGuideIfNeeded()) {
            submitNoPassSetting();
        }
        return true;
    }

    /**
     * Fixed page id reported to analytics for this screen.
     */
    @Override
    public String getPageCid() {
        return "c_1ivg8obq";
    }

    /**
     * Adds the scene to the base class's analytics parameters, so page-level events carry it too.
     */
    @Override
    public HashMap<String, Object> getAnalyticsParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "436314450aabc09dc6e926884480a843", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "436314450aabc09dc6e926884480a843", new Class[0], HashMap.class);
        }
        HashMap<String, Object> map = super.getAnalyticsParams();
        map.put("scene", this.scene);
        return map;
    }

    /**
     * Compares the local choices with the server snapshot. It sends one setNoPassPay request when
     * something changed, and otherwise closes the activity at once. The requestSent guard makes
     * every later call a no-op, even one that arrives after the request has failed.
     */
    public void submitNoPassSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "931521cfd4042e33d9facb2ed0b8f967", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "931521cfd4042e33d9facb2ed0b8f967", new Class[0], Void.TYPE);
            return;
        }
        // Back press, the guide's left button and onActivityResult can all reach this method; the
        // guard keeps it to a single submission.
        if (this.requestSent) {
            return;
        }
        // Compare the user's choices with the server state; only submit when something changed.
        boolean changed;
        // Server on and user off gives mode 3. The quota stays at its constructor value 0, and the
        // request will use id 0.
        if (this.payIdentifyResponse.isNoPassOn() && !this.noPassOn) {
            this.noPassMode = 3;
            this.needQuotaUpdate = true;
            changed = true;
        } else if (this.payIdentifyResponse.isNoPassOn() && this.noPassOn && this.payIdentifyResponse.getDefaultQuota() != this.defaultQuota) {
            this.noPassMode = 2;
            this.noPassQuota = this.defaultQuota;
            changed = true;
        } else if (!this.payIdentifyResponse.isNoPassOn() && this.noPassOn) {
            this.noPassMode = 1;
            this.noPassQuota = this.defaultQuota;
            this.needQuotaUpdate = true;
            changed = true;
        } else if (this.payIdentifyResponse.isNoPassOn()) {
            this.noPassMode = 1;
            this.noPassQuota = this.payIdentifyResponse.getDefaultQuota();
            changed = false;
        } else {
            // Both off: nothing changed for no-pass, and the values are only used if flash pay
            // triggers a request.
            this.noPassMode = 3;
            this.noPassQuota = 0;
            changed = false;
        }
        // Flash-pay status is 1 for open and 0 for closed. A change in either direction marks the
        // whole submission as changed, even when the no-pass settings stayed the same.
        int flashPayStatus;
        // Without a visible flash-pay section the status is fixed at 0 and never counts as a
        // change.
        if (this.payIdentifyResponse.getFlashPay() != null && this.payIdentifyResponse.getFlashPay().isShowFlashPay()) {
            if (this.payIdentifyResponse.getFlashPay().isFlashPayOpen() && !this.flashPayOn) {
                flashPayStatus = 0;
                changed = true;
            } else if (!this.payIdentifyResponse.getFlashPay().isFlashPayOpen() && this.flashPayOn) {
                flashPayStatus = 1;
                changed = true;
            } else {
                // No change: the server's own state is sent back, so for example server open and
                // local on still sends 1.
                flashPayStatus = this.payIdentifyResponse.getFlashPay().isFlashPayOpen() ? 1 : 0;
            }
        } else {
            // Also reached when getFlashPay() is null; in that case the else branch below still
            // sends this "0".
            flashPayStatus = 0;
        }
        if (changed) {
            // Request id 0 marks submissions that turn no-pass on or off. Id 10 covers quota-only
            // or flash-pay-only changes, where onRequestException only toasts PayRequestExceptions
            // of error type 1.
            int requestCode = 0;
            if (!this.needQuotaUpdate) {
                requestCode = 10;
            }
            // When the flash-pay section exists but is hidden, the status argument is sent as
            // null. In every other case, including a missing section, the string status is sent.
            if (this.payIdentifyResponse.getFlashPay() != null && !this.payIdentifyResponse.getFlashPay().isShowFlashPay()) {
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, requestCode).setNoPassPay("" + this.noPassMode, "" + this.noPassQuota, "" + this.payIdentifyResponse.getDefaultQuota(), DeviceStateChecker.getState(getActivity()), null);
            } else {
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, requestCode).setNoPassPay("" + this.noPassMode, "" + this.noPassQuota, "" + this.payIdentifyResponse.getDefaultQuota(), DeviceStateChecker.getState(getActivity()), "" + flashPayStatus);
            }
        } else {
            // Nothing to save, so the screen closes without a request; requestSent is still set
            // below.
            finishActivity();
        }
        // Set after both paths, so the method never sends a second request or calls finish a
        // second time.
        this.requestSent = true;
    }

    /**
     * Picks up the result of the page opened by openUrl with request code 66. Other request codes,
     * non-OK results and missing data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "0045251b040c90c3970d0894f179ab1b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "0045251b040c90c3970d0894f179ab1b", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; a cancelled page (resultCode 0) neither marks
        // success nor submits.
        if (requestCode == 66 && resultCode == -1 && data != null) {
            // pay_result 1 counts as success and suppresses the submission's success toast. Any
            // other value is treated as an error and its exception_code is examined.
            if (data.getIntExtra("pay_result", -1) == 1) {
                markPaySucceeded();
            } else {
                handleResultIntent(data);
            }
            // Submits right after the bind-card page returns. If a submission was already sent,
            // requestSent turns this into a no-op.
            submitNoPassSetting();
        }
    }

    /**
     * Handles taps on the quota buttons added by addQuotaButtons; views with any other id are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cb98780b5816b53af4499fd5c90ab2cd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cb98780b5816b53af4499fd5c90ab2cd", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.quote_wrap) {
            // The quota changes only while no-pass is on, and only when a different button is
            // tapped. Tapping the selected one redraws nothing.
            if (this.noPassOn && ((Integer) v.getTag()).intValue() != this.defaultQuota) {
                this.defaultQuota = ((Integer) v.getTag()).intValue();
                updateQuotaSelection(this.defaultQuota);
                updateNoPassDesc(this.defaultQuota);
            }
            // The tap is logged whenever no-pass is on, even when the same quota is tapped again;
            // the tag gives the amount.
            if (this.noPassOn) {
                AnalyticsTracker.trackEvent("b_d6kdcfgb", "设置小额免密页面_调额按钮", new AnalyticsTracker.ParamsBuilder().put("scene", this.scene).put("money", v.getTag()).build(), AnalyticsTracker.EventType.CLICK, -1);
            }
        }
    }

    /**
     * Reads the server response and scene from the arguments written by newInstance. Without
     * arguments both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca82ebba37be6495fba3aa547378a76f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ca82ebba37be6495fba3aa547378a76f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so payIdentifyResponse stays
        // null and onViewCreated skips all setup.
        if (getArguments() != null) {
            this.payIdentifyResponse = (WalletNoPswPayIdentifyResponse) getArguments().getSerializable("PswVerifyResponse");
            this.scene = getArguments().getString("sceneForTransmission");
        }
    }

    /**
     * Inflates the screen layout without attaching it; the views are looked up later in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2ef33cee35a2787123465a67e90622a6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2ef33cee35a2787123465a67e90622a6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.payaccount_set_no_pass_pay_fragment, container, false);
    }

    /**
     * Binds the views and fills them from the server response. The order matters: initNoPassCell
     * sets noPassOn and defaultQuota, which setupFlashPay's listeners and addQuotaButtons then
     * depend on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "3ba5df988dd7667414d3d4e1ba2c2f5d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "3ba5df988dd7667414d3d4e1ba2c2f5d", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Without a response nothing is bound and no listeners are attached, so the screen shows
        // the bare layout.
        if (this.payIdentifyResponse != null) {
            this.noPassCell = (CellView) view.findViewById(R.id.no_psw_set_cell);
            this.noPassDescText = (TextView) view.findViewById(R.id.desc_text);
            this.quotaContainer = (LinearLayout) view.findViewById(R.id.quote_item_container);
            this.flashPayCell = (CellView) view.findViewById(R.id.flash_pay_cell);
            this.flashPayDescText = (TextView) view.findViewById(R.id.flash_pay_desc_text);
            // Must come after the view lookups above, since it sets up noPassCell and writes to
            // noPassDescText.
            initNoPassCell();
            setupFlashPay(view);
            // Passes the server's default quota, copied into defaultQuota by initNoPassCell, so
            // the matching button starts highlighted when the server reports no-pass on.
            addQuotaButtons(this.defaultQuota);
            addAgreementViews(view);
        }
    }
}
