/*
 * Shows a prepay offer as a fragment built from a Prepay passed in its arguments. newInstance
 * packs the Prepay and a count into the arguments, onCreate reads them back, and onViewCreated
 * fills the title, tips, agreement row and buttons. The host activity receives the outcome through
 * PromptCallback, which is captured in onAttach only when the activity implements it. Button and
 * link URLs are stored as view tags in onViewCreated and read back in onClick. Closing, confirming
 * and changing card each end by removing the fragment.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Prepay;
import com.meituan.android.pay.model.bean.PrepayAgreement;
import com.meituan.android.pay.model.bean.PrepayPromptButtons;
import com.meituan.android.pay.model.bean.PrepayTitle;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PrepayPromptFragment extends PayBaseFragment implements View.OnClickListener {

    /**
     * Static and shared by all instances. Every method except isBackEnabled checks it through
     * PatchProxy before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when no arguments were set; onViewCreated then closes the prompt at once.
     */
    private Prepay prepay;
    /**
     * Null when the host activity does not implement PromptCallback. Every use checks for null, so
     * clicks then only dismiss the fragment.
     */
    private PromptCallback callback;
    /**
     * Sent as the only entry of the params map on a use click, as a decimal string, for example 3
     * becomes "3".
     */
    private int count;
    /**
     * Assigned in onViewCreated before the checkbox listener is attached, so checkbox changes
     * always find it set.
     */
    private TextView useButton;

    public PrepayPromptFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Values go into the arguments Bundle rather than fields, so the platform can restore them
     * when it recreates the fragment.
     */
    public static PrepayPromptFragment newInstance(Prepay prepay, int count) {
        if (PatchProxy.isSupport(new Object[]{prepay, new Integer(count)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Prepay.class, Integer.TYPE}, PrepayPromptFragment.class)) {
            return (PrepayPromptFragment) PatchProxy.accessDispatch(new Object[]{prepay, new Integer(count)}, null, changeQuickRedirect, true, "", new Class[]{Prepay.class, Integer.TYPE}, PrepayPromptFragment.class);
        }
        PrepayPromptFragment fragment = new PrepayPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("", prepay);
        bundle.putInt("", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * buttonView is ignored; the use button simply follows the checkbox, enabled when checked and
     * disabled when unchecked.
     */
    private void setUseButtonEnabled(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            useButton.setEnabled(isChecked);
        }
    }

    // Called by the agreement checkbox listener.
    public static void setUseButtonEnabled(PrepayPromptFragment prepayPromptFragment, CompoundButton buttonView, boolean isChecked) {
        // Static bridge so the listener class can reach the private method.
        prepayPromptFragment.setUseButtonEnabled(buttonView, isChecked);
    }

    private void dismissFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state, accepting that the removal may not survive a restore. getFragmentManager
            // requires the fragment to still be attached.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void showIn(FragmentManager fm) {
        if (PatchProxy.isSupport(new Object[]{fm}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fm}, this, changeQuickRedirect, false, "", new Class[]{FragmentManager.class}, Void.TYPE);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Replaces whatever currently sits in R.id.content. Plain commit throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.replace(R.id.content, this);
        transaction.commit();
    }

    public boolean isBackEnabled() {
        // Returns true without any PatchProxy check.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // Any other host leaves callback null, and the prompt still works but reports nothing.
        if (activity instanceof PromptCallback) {
            this.callback = (PromptCallback) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // A close click notifies the callback before the fragment removes itself.
        if (id == R.id.prepay_promotion_close) {
            if (this.callback != null) {
                this.callback.onPromptClosed();
            }
            dismissFragment();
        } else if (id == R.id.prepay_agreement_link) {
            // The tag holds the agreement URL set in onViewCreated. This listener is attached only
            // when the agreement row is shown, and this branch does not dismiss the prompt.
            UrlRouter.open(getContext(), (String) v.getTag());
            AnalyticsTracker.logEvent("", "", null, AnalyticsTracker.EventType.CLICK, -1);
        } else if (id == R.id.prepay_use_btn) {
            String url = (String) v.getTag();
            // Confirmation is sent only with a callback and a non-empty URL tag. Otherwise the
            // fragment is still dismissed, and the callback hears neither onPaymentConfirmed nor
            // onPromptClosed.
            if (!(this.callback == null || TextUtils.isEmpty(url))) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", String.valueOf(this.count));
                this.callback.onPaymentConfirmed(url, params);
                AnalyticsTracker.logEvent("", "", null, AnalyticsTracker.EventType.CLICK, -1);
            }
            dismissFragment();
        } else if (id == R.id.prepay_change_card_btn) {
            AnalyticsTracker.logEvent("", "", null, AnalyticsTracker.EventType.CLICK, -1);
            if (this.callback != null) {
                // prepay is non-null here because this listener is only attached after the null
                // check in onViewCreated.
                this.callback.onChangeCard((String) v.getTag(), this.prepay.getMtPaymentListPage());
            }
            dismissFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.prepay = (Prepay) getArguments().getSerializable("");
            // Without arguments, prepay stays null and count keeps its field default of 0; getInt
            // returns 1 only when arguments exist but no int was stored.
            this.count = getArguments().getInt("", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mpay__fragment_prepay_prompt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // With no data to show, the host is told the prompt closed and no views are bound.
        if (this.prepay == null) {
            if (this.callback != null) {
                this.callback.onPromptClosed();
            }
            dismissFragment();
            return;
        }
        view.findViewById(R.id.prepay_promotion_close).setOnClickListener(this);
        this.useButton = (TextView) view.findViewById(R.id.prepay_use_btn);
        PrepayTitle title = this.prepay.getTitle();
        // With no title, the first title line keeps its text from the layout.
        if (title != null) {
            TextView textView = (TextView) view.findViewById(R.id.prepay_promotion_title_first);
            textView.setText(title.getFirstLine());
        }
        ((TextView) view.findViewById(R.id.prepay_promotion_tips)).setText(this.prepay.getRepaymentTips());
        LinearLayout agreementLayout = (LinearLayout) view.findViewById(R.id.prepay_agreement_container);
        PrepayAgreement agreement = this.prepay.getAgreement();
        // When the agreement is hidden, the use button keeps its enabled state from the layout.
        if (agreement == null || !agreement.isDisplay()) {
            agreementLayout.setVisibility(View.GONE);
        } else {
            agreementLayout.setVisibility(View.VISIBLE);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.prepay_agreement_checkbox);
            // With a user-controllable checkbox, the initial checked state also sets the button's
            // enabled state, and later toggles go through the checked listener. Otherwise the
            // checkbox is hidden and the button is always enabled.
            if (agreement.isPermitCheckbox()) {
                if (agreement.isChecked()) {
                    checkBox.setChecked(true);
                    this.useButton.setEnabled(true);
                } else {
                    checkBox.setChecked(false);
                    this.useButton.setEnabled(false);
                }
                checkBox.setOnCheckedChangeListener(PrepayPromptCheckedListener.create(this));
            } else {
                checkBox.setVisibility(View.GONE);
                this.useButton.setEnabled(true);
            }
            TextView agreementPrefix = (TextView) view.findViewById(R.id.prepay_agreement_prefix);
            agreementPrefix.setText(agreement.getAgreementPrefix());
            TextView agreementLink = (TextView) view.findViewById(R.id.prepay_agreement_link);
            agreementLink.setText(agreement.getAgreementName());
            agreementLink.setOnClickListener(this);
            // onClick reads this URL back from the tag when the link is tapped.
            agreementLink.setTag(agreement.getAgreementUrl());
        }
        PrepayPromptButtons buttons = this.prepay.getPromptButtons();
        // With no buttons data, the use and change-card buttons get no text, tag or listener, so
        // tapping them does nothing.
        if (buttons != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.prepay_promotion_image);
            GifImageLoader.loadGifWithLoops(buttons.getImageUrl(), imageView, R.drawable.mpay__prepay_img, R.drawable.mpay__prepay_img);

            this.useButton.setText(buttons.getPrepayButtonText());
            this.useButton.setOnClickListener(this);
            // The use branch of onClick skips confirmation when this tag is empty.
            this.useButton.setTag(buttons.getPrepaySubmitUrl());
            TextView changeCardButton = (TextView) view.findViewById(R.id.prepay_change_card_btn);
            changeCardButton.setText(buttons.getHellopayButtonText());
            changeCardButton.setOnClickListener(this);
            // Passed to onChangeCard as its url argument.
            changeCardButton.setTag(buttons.getHellopaySubmitUrl());
        }
    }

    /**
     * Implemented by the host activity. Each method matches one outcome of onClick: change card,
     * confirm prepay, or close.
     */
    public interface PromptCallback {
        void onChangeCard(String url, MtPaymentListPage mtPaymentListPage);

        void onPaymentConfirmed(String url, HashMap<String, String> params);

        void onPromptClosed();
    }
}
