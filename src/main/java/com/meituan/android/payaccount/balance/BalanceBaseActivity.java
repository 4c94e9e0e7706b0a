/*
 * Builds a shared screen for entering a balance amount: an amount input, a bank-card selection
 * row, a prompt row, a "withdraw all" link, a contract checkbox and a confirm progress button, all
 * from one layout. Subclasses supply onConfirm, onCardPayment, showError and showPrompt. onCreate
 * reads the BalanceRoute from the intent, then initViews binds the views, defaults the payment to
 * the route's hung card and calls refreshPayment. refreshPayment redraws the selection row,
 * prompt, button text, error state and contract row from the shared balanceRoute and payment
 * fields, and dialog picks re-enter through onPaymentSelected. Leaving the screen brings
 * BalanceActivity back to the top of the task.
 */
package com.meituan.android.payaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.pay.common.SelectBankHelper;
import com.meituan.android.pay.dialogfragment.SelectBankDialogFragment;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.balance.widget.BalanceInputItem;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.FieldMarker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.ProgressButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * The activity is itself the listener for clicks, the contract checkbox, bank-dialog selections
 * and input text changes. Every method with a body first asks PatchProxy whether a replacement is
 * registered on changeQuickRedirect; if one is, it dispatches to it and skips its own code.
 */
public abstract class BalanceBaseActivity extends PayBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SelectBankHelper.OnPaymentSelectListener, BalanceInputItem.OnContentChangeListener {
    /**
     * Static hook that every PatchProxy check in this class passes along.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ProgressButton confirmButton;
    protected LinearLayout contractContainer;
    protected TextView contractContent;
    protected CheckBox contractCheckBox;
    /**
     * Created only in initViews. Methods that use it check for null, so calls made before then do
     * nothing, and getInputContent2 returns an empty string.
     */
    private BalanceInputItem inputWidget;
    @FieldMarker
    protected BalanceRoute balanceRoute;
    @FieldMarker
    protected Payment payment;
    protected LinearLayout promptContainer;
    protected ImageView promptIcon;
    protected TextView promptView;
    private TextView selectPrefix;
    protected LinearLayout selectBankContainer;
    private TextView selectResult;
    protected TextView withdrawAllView;

    /**
     * Receives "cardpay" selections from the bank dialog; this.payment is left unchanged for them.
     */
    public abstract void onCardPayment(Payment cardPayment);

    /**
     * Runs from the confirm button's click after the button has started its progress spinner.
     * resetButton stops the spinner, and onDestroy also calls it.
     */
    public abstract void onConfirm();

    /**
     * Receives the current raw input text from refreshPayment, onContentChanged, contract checkbox
     * changes and initViews.
     */
    public abstract void showError(String content);

    public abstract void showPrompt(String content);

    public BalanceBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0de3feb15b38142e2223266bb53e4ee4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0de3feb15b38142e2223266bb53e4ee4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Opens the bank list with the current payment preselected and the CLOSE close action.
     */
    private void showSelectBankDialog(FragmentActivity activity, MtPaymentListPage mtPaymentListPage, Payment selectedPayment) {
        if (PatchProxy.isSupport(new Object[]{activity, mtPaymentListPage, selectedPayment}, this, changeQuickRedirect, false, "9ecbebb44bcf063007b92393750b71fa", 4611686018427387904L, new Class[]{FragmentActivity.class, MtPaymentListPage.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, mtPaymentListPage, selectedPayment}, this, changeQuickRedirect, false, "9ecbebb44bcf063007b92393750b71fa", new Class[]{FragmentActivity.class, MtPaymentListPage.class, Payment.class}, Void.TYPE);
            return;
        }
        SelectBankDialogFragment.newInstance(mtPaymentListPage, selectedPayment, SelectBankHelper.CloseAction.CLOSE, true).show(activity.getSupportFragmentManager());
    }

    @Override
    public void onPaymentSelected(Payment selectedPayment) {
        if (PatchProxy.isSupport(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "6b3dffe8d451aedff732ac2ebb0019dd", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "6b3dffe8d451aedff732ac2ebb0019dd", new Class[]{Payment.class}, Void.TYPE);
        } else if (selectedPayment != null && selectedPayment.getPayType().equals("cardpay")) {
            onCardPayment(selectedPayment);
        } else if (selectedPayment != null && selectedPayment.getPayType().equals("quickbank")) {
            // It is stored before the refresh because refreshPayment and updateConfirmButton read
            // this.payment.
            this.payment = selectedPayment;
            refreshPayment(this.payment);
        }
    }

    /**
     * Cancelling the dialog leaves the current payment and screen untouched.
     */
    @Override
    public void onSelectCanceled() {
    }

    private void updateContractVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2c329c0aba51a317309171de840149f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2c329c0aba51a317309171de840149f", new Class[0], Void.TYPE);
        } else if (this.contractContainer != null) {
            // The contract row appears only when a route exists and it asks for signing. A missing
            // route hides the row the same way that getNeedSign() returning false does.
            if (this.balanceRoute == null || !this.balanceRoute.getNeedSign()) {
                this.contractContainer.setVisibility(View.GONE);
                return;
            }
            this.contractContainer.setVisibility(View.VISIBLE);
            if (this.contractContent != null) {
                this.contractContent.setText(this.balanceRoute.getContractTitle());
            }
        }
    }

    /**
     * Fills the selection row from the payment and hides the whole row when there is none.
     */
    private void updateSelectedPayment(Payment selectedPayment) {
        if (PatchProxy.isSupport(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "f57ff890a986f66940317a9ce31e834d", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "f57ff890a986f66940317a9ce31e834d", new Class[]{Payment.class}, Void.TYPE);
        } else if (selectedPayment != null) {
            String name = selectedPayment.getName();
            if (selectedPayment.getCardInfo() != null && !TextUtils.isEmpty(selectedPayment.getCardInfo().getNameExt())) {
                // The card's name extension is appended with no separator. For example, the name
                // "Bank A" and the extension "(1234)" give "Bank A(1234)". An empty extension
                // leaves the name as it is.
                name = name + selectedPayment.getCardInfo().getNameExt();
            }
            this.selectResult.setText(name);
            this.selectBankContainer.setVisibility(View.VISIBLE);
        } else {
            this.selectBankContainer.setVisibility(View.GONE);
        }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing BalanceActivity in the task and
     * removes the activities above it instead of stacking a new copy.
     */
    public void returnToBalance(boolean isPressBack) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPressBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f13dafe254018924c23fd7d3a28b1e5c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPressBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "f13dafe254018924c23fd7d3a28b1e5c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, BalanceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (isPressBack) {
            // The extra is added only when the value is true. The false case sends no extra at
            // all.
            intent.putExtra("isPressBack", true);
        }
        startActivity(intent);
    }

    /**
     * Redraws the selection row, prompt, button text and error state in that order, using the
     * current input text. All of these steps are skipped until the input widget exists, but the
     * contract row is updated either way.
     */
    public void refreshPayment(Payment selectedPayment) {
        if (PatchProxy.isSupport(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "8745f71ea640bb29381d6849df8bb0ea", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedPayment}, this, changeQuickRedirect, false, "8745f71ea640bb29381d6849df8bb0ea", new Class[]{Payment.class}, Void.TYPE);
            return;
        }
        if (this.inputWidget != null) {
            updateSelectedPayment(selectedPayment);
            showPrompt(getInputContent2());
            updateConfirmButton();
            showError(getInputContent2());
        }
        updateContractVisibility();
    }

    /**
     * Each edit re-runs the error check and then the prompt with the new text. The confirm button
     * text is not recomputed here.
     */
    @Override
    public void onContentChanged(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "4ae4f143c6dec9ff1c07a90ea0aeb822", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "4ae4f143c6dec9ff1c07a90ea0aeb822", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showError(content);
        showPrompt(content);
    }

    /**
     * Does nothing if it is called before initViews has created the input widget.
     */
    public void setInputContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "7eeb4efc4a562fa1d415727347cf2df1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "7eeb4efc4a562fa1d415727347cf2df1", new Class[]{String.class}, Void.TYPE);
        } else if (this.inputWidget != null) {
            this.inputWidget.setContent(content);
        }
    }

    /**
     * Sets the label in front of the selected bank name. It has no effect before the views are
     * bound.
     */
    public void setSelectPrefix(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "da21b06aff2940b9d951fc99ed1aa685", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "da21b06aff2940b9d951fc99ed1aa685", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.selectPrefix != null) {
            this.selectPrefix.setText(getString(resId));
        }
    }

    public void setInputTitle(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "927d4f53176e16a6f286f5d22ddc16d2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "927d4f53176e16a6f286f5d22ddc16d2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.inputWidget != null) {
            this.inputWidget.setTitle(getString(resId));
        }
    }

    /**
     * Parses the current input text with AmountUtils, so it reflects whatever the user has typed
     * at this moment.
     */
    public BigDecimal getInputAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ac9278231621a02b05946193de7ca7e", 4611686018427387904L, new Class[0], BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ac9278231621a02b05946193de7ca7e", new Class[0], BigDecimal.class);
        }
        return AmountUtils.toBigDecimal(getInputContent2());
    }

    public String getInputContent2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7f7f6f6fd76ef419deedb8216ee515f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7f7f6f6fd76ef419deedb8216ee515f", new Class[0], String.class);
        } else if (this.inputWidget != null) {
            return this.inputWidget.getInputContent();
        } else {
            // This fallback means callers before initViews see an empty string rather than a
            // missing widget.
            return "";
        }
    }

    /**
     * Hides the keyboard, brings BalanceActivity forward with isPressBack set, and then lets the
     * superclass handle the back press.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "721db2a483249e4a9806b10103e6f8da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "721db2a483249e4a9806b10103e6f8da", new Class[0], Void.TYPE);
            return;
        }
        if (this.inputWidget != null) {
            this.inputWidget.hideKeyboard();
        }
        returnToBalance(true);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "be21dfad6de383b7641e6e84394ff9b8", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "be21dfad6de383b7641e6e84394ff9b8", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else if (compoundButton.getId() == R.id.qdb_contract_checkbox) {
            showError(getInputContent2());
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f436664b6d82c4fbaf07a484d4917c6d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f436664b6d82c4fbaf07a484d4917c6d", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.select_result) {
            // The bank dialog opens only when the route carries a payment list page and a payment
            // is already shown. With no payment, the selection row is hidden anyway.
            if (this.balanceRoute != null && this.balanceRoute.getPaymentListPage() != null && this.payment != null) {
                showSelectBankDialog(this, this.balanceRoute.getPaymentListPage(), this.payment);
            }
        } else if (view.getId() == R.id.confirm_btn) {
            // The spinner starts before onConfirm so the button shows it while the subclass's
            // confirm work runs.
            this.confirmButton.startProgress();
            onConfirm();
        } else if (view.getId() == R.id.prompt_icon) {
            onPromptIconClick();
        } else if (view.getId() == R.id.withdraw_all) {
            onWithdrawAllClick();
        } else if (view.getId() == R.id.qdb_contract_content && this.balanceRoute != null && !TextUtils.isEmpty(this.balanceRoute.getContractUrl())) {
            UrlRouter.openUrl(this, this.balanceRoute.getContractUrl());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a482a516a0db97a65edbfde2c8cc3fbf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a482a516a0db97a65edbfde2c8cc3fbf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The route is assigned before super.onCreate and initViews, so code run from either of
        // them can already read it.
        this.balanceRoute = (BalanceRoute) getIntent().getSerializableExtra("extra_balance_route");
        super.onCreate(bundle);
        initViews();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "623fac3e8664b09d4c030d0cde2d8ecd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "623fac3e8664b09d4c030d0cde2d8ecd", new Class[0], Void.TYPE);
            return;
        }
        // State is cleared only after super.onDestroy has run, and resetButton then stops any
        // spinner still running.
        super.onDestroy();
        this.payment = null;
        this.balanceRoute = null;
        resetButton();
    }

    /**
     * Binds every view and listener and then runs the first refreshPayment. It must finish before
     * the refresh methods touch selectResult, selectBankContainer or confirmButton.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c132213ed728e6132507e1403b904579", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c132213ed728e6132507e1403b904579", new Class[0], Void.TYPE);
            return;
        }
        setContentView(R.layout.payaccount_balance_deposit_and_withdraw_base);
        this.inputWidget = new BalanceInputItem(this, (LinearLayout) findViewById(R.id.root_view), (ScrollView) findViewById(R.id.scroll_view));
        ((LinearLayout) findViewById(R.id.input_container)).addView(this.inputWidget);
        this.inputWidget.setTextChangedListener(this);
        this.confirmButton = (ProgressButton) findViewById(R.id.confirm_btn);
        this.confirmButton.setOnClickListener(this);
        // At this point only the input widget and the confirm button are bound. The fields
        // assigned below are still null inside the subclass's showError.
        showError(getInputContent2());
        this.selectBankContainer = (LinearLayout) findViewById(R.id.select_bank_container);
        this.selectPrefix = (TextView) findViewById(R.id.select_prefix);
        this.selectResult = (TextView) findViewById(R.id.select_result);
        this.selectResult.setOnClickListener(this);
        this.promptContainer = (LinearLayout) findViewById(R.id.prompt_container);
        this.promptView = (TextView) findViewById(R.id.prompt);
        this.promptIcon = (ImageView) findViewById(R.id.prompt_icon);
        this.promptIcon.setOnClickListener(this);
        this.withdrawAllView = (TextView) findViewById(R.id.withdraw_all);
        this.withdrawAllView.setOnClickListener(this);
        this.contractContainer = (LinearLayout) findViewById(R.id.qdb_contract_container);
        this.contractCheckBox = (CheckBox) findViewById(R.id.qdb_contract_checkbox);
        this.contractCheckBox.setOnCheckedChangeListener(this);
        this.contractContent = (TextView) findViewById(R.id.qdb_contract_content);
        this.contractContent.setOnClickListener(this);
        // Fall back to the bound card when no payment was selected yet
        if (!(this.balanceRoute == null || this.balanceRoute.getPaymentListPage() == null || this.payment != null)) {
            // If no card is hung, the payment stays null. refreshPayment then hides the selection
            // row, and the button falls back to the route's bind-card text.
            this.payment = this.balanceRoute.getPaymentListPage().getHungCard();
        }
        refreshPayment(this.payment);
    }

    /**
     * Empty hook for subclasses; it runs when the prompt icon is clicked.
     */
    public void onPromptIconClick() {
    }

    /**
     * Empty hook for subclasses; it runs when the "withdraw all" link is clicked.
     */
    public void onWithdrawAllClick() {
    }

    /**
     * Uses the payment's confirm text when a payment exists, otherwise the route's bind-card text.
     * When both are null, the text is left unchanged.
     */
    public void updateConfirmButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9854e0c179d823ec3a6feb97c0b22b96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9854e0c179d823ec3a6feb97c0b22b96", new Class[0], Void.TYPE);
        } else if (this.payment != null) {
            this.confirmButton.setText(this.payment.getConfirmButtonText());
        } else if (this.balanceRoute != null) {
            this.confirmButton.setText(this.balanceRoute.getBindcardButtonText());
        }
    }

    /**
     * Stops the spinner only if it is running, so repeated calls are harmless. It is also safe to
     * call before the button is bound.
     */
    public void resetButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7db02fe07850bf92a211edef3b7e850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7db02fe07850bf92a211edef3b7e850", new Class[0], Void.TYPE);
        } else if (this.confirmButton != null && this.confirmButton.isProgressing()) {
            this.confirmButton.stopProgress();
        }
    }

    /**
     * Only hides the keyboard; the typed amount is kept.
     */
    public void resetInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "916532f0b0c3459e44fef4756ba49aa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "916532f0b0c3459e44fef4756ba49aa3", new Class[0], Void.TYPE);
        } else if (this.inputWidget != null) {
            this.inputWidget.hideKeyboard();
        }
    }
}
