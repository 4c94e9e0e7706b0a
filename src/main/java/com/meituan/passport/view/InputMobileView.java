/*
 * Combines a country code label and a phone number field into one input that feeds a bound button
 * and a request. The code comes from the "passport" preferences when init runs, and whether the
 * number counts as filled is decided by the country rules for that code. So init must run again,
 * through onResumeInput, after the code list closes, or the label and the check keep the old code.
 * getParam returns the code and the number with spaces taken out.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.callback.EnableActionSetter;
import com.meituan.passport.callback.EnableListener;
import com.meituan.passport.country.CountryCodeFactory;
import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.input.ParamProvider;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.util.PassportUtils;

/**
 * Mobile number input with its country code; tapping the code opens the country code list, whose
 * choice is kept in the "passport" preferences.
 */
public class InputMobileView extends LinearLayout implements EnableActionSetter, ParamProvider {
    private final TextView codeView;
    private final PassportEditText numberInput;
    /**
     * Used until init runs; stored without the plus sign.
     */
    private String countryCode = "86";

    public InputMobileView(Context context) {
        this(context, null);
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        codeView = new TextView(context);
        codeView.setId(R.id.passport_country_code);
        codeView.setPadding(0, 0, 24, 0);
        // The list screen is started without waiting for a result; its choice is read back by
        // onResumeInput.
        codeView.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), SelectCountryCodeActivity.class)));
        addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numberInput = new PassportEditText(context);
        numberInput.setId(R.id.passport_mobile_phone);
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        numberInput.setHint(R.string.passport_mobile_hint);
        numberInput.setEnableControler(text -> text != null && isValidNumber(text.toString()));
        addView(numberInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the stored country code. */
    public void init() {
        SharedPreferences preferences = getContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
        // A stored "+852" becomes "852"; the label adds the plus back.
        countryCode = preferences.getString("code", "86").replace("+", "");
        codeView.setText("+" + countryCode);
        // Set again so the number is checked against the new code right away, since
        // setEnableControler re-runs the check.
        numberInput.setEnableControler(text -> text != null && isValidNumber(text.toString()));
    }

    private boolean isValidNumber(String number) {
        int code;
        try {
            // Dashes are dropped before parsing, so "1-684" is read as 1684; a code that still
            // will not parse falls back to 0.
            code = Integer.parseInt(countryCode.replace("-", ""));
        } catch (NumberFormatException e) {
            code = 0;
        }
        return CountryCodeFactory.createForCode(code).isValid(number);
    }

    /** Back from the country code list: shows the new choice. */
    public void onResumeInput() {
        init();
    }

    public void requestInputFocus() {
        numberInput.requestFocus();
        PassportUtils.showSoftInput(getContext(), numberInput);
    }

    public String getText() {
        return numberInput.getParam();
    }

    @Override
    public void setEnableAction(EnableListener listener) {
        numberInput.setEnableAction(listener);
    }

    @Override
    public Object getParam() {
        Mobile mobile = new Mobile();
        mobile.countryCode = countryCode;
        // Spaces the user typed are dropped, so "138 0013 8000" is sent as "13800138000".
        mobile.number = numberInput.getParam().replace(" ", "");
        return mobile;
    }

    public ParamProvider getParamAction() {
        return this;
    }
}
