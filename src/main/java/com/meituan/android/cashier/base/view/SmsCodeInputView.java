/*
 * Builds the SMS code entry panel on top of BaseVerifyCodeView: createContentView inflates the
 * layout into this view, looks up the code field and resend button, switches off the system soft
 * keyboard and then applies the hint from the risk data. insertText and deleteBeforeCursor edit
 * the field at its current caret or selection, so text can be entered by callers rather than by
 * the system keyboard. Every method first asks PatchProxy whether a redirect is registered on
 * changeQuickRedirect and, if so, hands the call to accessDispatch and skips its own body.
 */
package com.meituan.android.cashier.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.VerifyPayRisksms;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.verify.BaseVerifyCodeView;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * The edit text, resend button and countdown flag are fields inherited from the base class;
 * verifyRisk is the only state of its own.
 */
@SuppressLint("ViewConstructor")
public class SmsCodeInputView extends BaseVerifyCodeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the page tip used as the field hint; may be null.
     */
    private VerifyPayRisksms verifyRisk;

    /**
     * super(...) runs before verifyRisk is assigned, so anything the base constructor triggers
     * sees verifyRisk as null; when a redirect is registered the field is not assigned here at
     * all.
     */
    public SmsCodeInputView(final Context context, final VerifyPayRisksms risksms) {
        super(context, null, null);
        if (PatchProxy.isSupport(new Object[]{context, risksms}, this, changeQuickRedirect, false, "071060d4665b9f0c192290848a81c22c", 4611686018427387904L, new Class[]{Context.class, VerifyPayRisksms.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, risksms}, this, changeQuickRedirect, false, "071060d4665b9f0c192290848a81c22c", new Class[]{Context.class, VerifyPayRisksms.class}, Void.TYPE);
        } else {
            this.verifyRisk = risksms;
        }
    }

    @Override
    public View createContentView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bbf4d3b6bee729c8394c4afe729780ab", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bbf4d3b6bee729c8394c4afe729780ab", new Class[]{Context.class}, View.class);
        }
        // inflateContentView attaches the layout to this view, so the lookups below search its new
        // children.
        View view = inflateContentView(context);
        this.smsEditText = (EditTextWithClearAndHelpButton) view.findViewById(R.id.sms_edittext);
        // Must follow the smsEditText lookup, because the reflective calls target that field.
        disableSoftKeyboard();
        this.resendButton = (Button) view.findViewById(R.id.resend_code_btn);
        // Resend clicks reach this view's own onClick, which comes from the base class.
        this.resendButton.setOnClickListener(this);
        // Runs last because it dereferences smsEditText.
        initContent();
        return view;
    }

    @Override
    public void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8151be9e19022db2b22ce7316e76ba4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8151be9e19022db2b22ce7316e76ba4d", new Class[0], Void.TYPE);
            return;
        }
        this.smsEditText.setSecurityKeyBoardType(1);
        // The hint is replaced only when a tip is present and non-empty; otherwise the field keeps
        // the hint it already had.
        if (this.verifyRisk != null && !TextUtils.isEmpty(this.verifyRisk.getPageTip())) {
            setContentEditTextHint(this.verifyRisk.getPageTip());
        }
    }

    @Override
    public void startCountdown(final long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "8be7e811fe58eb36bf5ded2e5a8bbbb1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "8be7e811fe58eb36bf5ded2e5a8bbbb1", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Clears the flag before the base countdown starts, so the base class begins from false.
        this.countdownFlag = false;
        super.startCountdown(millis);
    }

    public void insertText(final String textToInsert) {
        if (PatchProxy.isSupport(new Object[]{textToInsert}, this, changeQuickRedirect, false, "38951ec588c2341c7968ebef22e4074b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textToInsert}, this, changeQuickRedirect, false, "38951ec588c2341c7968ebef22e4074b", new Class[]{String.class}, Void.TYPE);
        } else if (this.smsEditText != null) {
            final Editable text = this.smsEditText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(text);
            final int selectionEnd = Selection.getSelectionEnd(text);
            // Caret with no selection: insert at it, e.g. "12" with the caret at 1 plus "5" gives
            // "152".
            if (selectionStart == selectionEnd) {
                text.insert(selectionStart, textToInsert);
            } else {
                // A selected range is overwritten, e.g. selecting 1..3 of "1234" and inserting "9"
                // gives "194".
                text.replace(selectionStart, selectionEnd, textToInsert);
            }
        }
    }

    @Override
    public View inflateContentView(final Context context) {
        // With this as root and attachment on, inflate adds the layout's views to this view and
        // returns this view itself, not the layout's top element.
        return (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bd2288a70baaf0bc46293618075d5f92", 4611686018427387904L, new Class[]{Context.class}, View.class)) ? ((View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bd2288a70baaf0bc46293618075d5f92", new Class[]{Context.class}, View.class)) : LayoutInflater.from(context).inflate(R.layout.cashier__verify_smscode_info_item, this);
    }

    // Stops the system soft keyboard from showing on focus, via whichever of the two hidden methods exists.
    public void disableSoftKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55994f270f314ba88eeed4a5c3ab28c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55994f270f314ba88eeed4a5c3ab28c0", new Class[0], Void.TYPE);
            return;
        }
        try {
            // getMethod finds only public methods; a missing one throws, is reported, and does not
            // stop the second attempt below.
            final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            // Makes the method accessible before the call; passing false turns off showing the
            // keyboard on focus.
            AccessController.doPrivileged((PrivilegedAction<Object>) new MethodAccessibleAction(method));
            // If smsEditText is null, invoke throws and the exception is only reported, not
            // propagated.
            method.invoke(this.smsEditText, false);
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
        try {
            // Tried independently of the first block, so where both names exist both are called
            // with false.
            final Method method = EditText.class.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
            AccessController.doPrivileged((PrivilegedAction<Object>) new MethodAccessibleAction(method));
            method.invoke(this.smsEditText, false);
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
    }

    public void deleteBeforeCursor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29d888abb6187b8086e7b9a02d2160b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29d888abb6187b8086e7b9a02d2160b", new Class[0], Void.TYPE);
        } else if (this.smsEditText != null) {
            final Editable text = this.smsEditText.getEditableText();
            final int selectionStart = Selection.getSelectionStart(text);
            final int selectionEnd = Selection.getSelectionEnd(text);
            // Caret after at least one character: remove the character before it, e.g. "123" with
            // the caret at 3 becomes "12".
            if (selectionStart == selectionEnd && selectionStart > 0) {
                text.delete(selectionStart - 1, selectionStart);
            } else {
                // Otherwise delete the selected range, e.g. 0..2 of "123" leaves "3"; a caret at 0
                // gives delete(0, 0), which changes nothing.
                text.delete(selectionStart, selectionEnd);
            }
        }
    }

    public String getContentEditTextContent() {
        // Returns an empty string, not null, when the field has not been created yet.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ed33e749405a55f88fd6b9889af4cc", 4611686018427387904L, new Class[0], String.class)) ? ((String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ed33e749405a55f88fd6b9889af4cc", new Class[0], String.class)): (this.smsEditText != null) ? this.smsEditText.getText().toString() :"";
    }

    public void setContentEditTextContent(final String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "bbfb6e1495e5f28f0b44ac35762b2246", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "bbfb6e1495e5f28f0b44ac35762b2246", new Class[]{String.class}, Void.TYPE);
        } else if (this.smsEditText != null) {
            // Does nothing when the field is absent, so a call before createContentView is
            // ignored.
            this.smsEditText.setText(text);
        }
    }

    public void setSelection(int start) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, false, "8dcec86d6899ed637b46c4620f6a05ea", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start)}, this, changeQuickRedirect, false, "8dcec86d6899ed637b46c4620f6a05ea", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Needs smsEditText already set and start between 0 and the text length, since
            // EditText throws on an out-of-range index.
            this.smsEditText.setSelection(start);
        }
    }

    /**
     * Action given to AccessController.doPrivileged in disableSoftKeyboard; it only marks the
     * stored method accessible and returns null as an unused result.
     */
    public static class MethodAccessibleAction implements PrivilegedAction<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Method method;

        public MethodAccessibleAction(final Method method) {
            if (PatchProxy.isSupport(new Object[] {method}, this, changeQuickRedirect, false, "cd622fe822b0b166cfd42a54cc66abe8", 4611686018427387904L, new Class[] {Method.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] {method}, this, changeQuickRedirect, false, "cd622fe822b0b166cfd42a54cc66abe8", new Class[] {Method.class}, Void.TYPE);
            } else {
                this.method = method;
            }
        }

        @Override
        public Object run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64ae24c8a64a625726dfdda5b18e60e1", 4611686018427387904L, new Class[0], Object.class)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64ae24c8a64a625726dfdda5b18e60e1", new Class[0], Object.class);
            }
            // A null method is tolerated and leaves nothing to change.
            if (this.method != null) {
                this.method.setAccessible(true);
            }
            return null;
        }
    }
}
