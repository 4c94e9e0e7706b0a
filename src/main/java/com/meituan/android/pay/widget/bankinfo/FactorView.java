/*
 * Builds one horizontal row for a bank card factor: a label of fixed minimum width, then either a
 * spinner of the factor's options or a single-line text field, then an info mark that stays hidden
 * until a caller shows it. The constructor picks one of choice and input by whether the factor has
 * options, and leaves the other null. getValue and isFilled read whichever of the two exists.
 */
package com.meituan.android.pay.widget.bankinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.model.bean.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * One card factor row: its name, and a field to fill in, or a choice when the factor comes with
 * options. An info mark shows when the factor has an explaining dialog.
 */
public class FactorView extends LinearLayout {

    private final BankFactor factor;
    private final EditText input;
    private final Spinner choice;
    private final TextView info;

    public FactorView(Context context, BankFactor factor) {
        super(context);
        this.factor = factor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(factor.getFactorName());
        // A minimum width of 90 dp is converted to pixels so labels line up across rows; at
        // density 2.0 that is 180 px.
        name.setMinWidth((int) (90 * context.getResources().getDisplayMetrics().density));
        addView(name);
        List<Option> options = factor.getOptions();
        if (options != null && !options.isEmpty()) {
            input = null;
            choice = new Spinner(context);
            List<String> texts = new ArrayList<>();
            for (Option option : options) {
                // An option without a display object falls back to its value as text. The texts
                // keep the options' order, so a spinner position indexes the same option in
                // getValue.
                texts.add(option.getDisplay() == null ? String.valueOf(option.getOptionValue()) : option.getDisplay().getText());
            }
            choice.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, texts));
            // Width 0 with weight 1 lets the field take whatever width the label and info mark
            // leave.
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        } else {
            choice = null;
            input = new EditText(context);
            input.setHint(factor.getHint());
            input.setSingleLine(true);
            // A preset value is copied in only when it is non-empty, so the hint stays visible
            // otherwise.
            if (!TextUtils.isEmpty(factor.getFactorValue())) {
                input.setText(factor.getFactorValue());
            }
            addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        info = new TextView(context);
        info.setText("\u24d8");
        // Starts hidden; a caller reveals it through getInfoView.
        info.setVisibility(GONE);
        addView(info);
    }

    public BankFactor getFactor() {
        return factor;
    }

    /** The mark that opens the factor's explaining dialog. */
    public TextView getInfoView() {
        return info;
    }

    /**
     * Null for a row built from options.
     */
    public EditText getInput() {
        return input;
    }

    public String getValue() {
        if (choice != null) {
            // Maps the selected spinner position back into the factor's options list, which has to
            // be the same list the adapter was built from.
            return String.valueOf(factor.getOptions().get(choice.getSelectedItemPosition()).getOptionValue());
        }
        // Trimmed, so a field holding only spaces counts as empty in isFilled.
        return input.getText().toString().trim();
    }

    public boolean isFilled() {
        return !TextUtils.isEmpty(getValue());
    }
}
