/*
 * A horizontal row made of a check box and a text view, filled from an AgreementBean by
 * setAgreement. isChecked then tells the pay form whether this agreement counts as accepted.
 */
package com.meituan.android.paybase.widgets.agreement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.UrlRouter;

/**
 * One agreement line: an optional check box, the prefix text and the agreement's name, which
 * opens the agreement's page.
 */
public class AgreementView extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView textView;

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        addView(checkBox);
        addView(textView);
    }

    public void setAgreement(final AgreementBean agreement) {
        // When canCheck is false the box is removed from the layout (GONE), and isChecked reads
        // that as accepted.
        checkBox.setVisibility(agreement.isCanCheck() ? VISIBLE : GONE);
        String prefix = agreement.getAgreementPrefix() == null ? "" : agreement.getAgreementPrefix();
        // Null prefix and null name are each turned into an empty string, so the text never shows
        // the word "null".
        textView.setText(prefix + (agreement.getName() == null ? "" : agreement.getName()));
        textView.setOnClickListener(v -> {
            // The url is read at click time, so later changes to the same bean take effect. A null
            // or empty url makes the tap do nothing.
            if (!TextUtils.isEmpty(agreement.getUrl())) {
                UrlRouter.open(getContext(), agreement.getUrl());
            }
        });
    }

    public boolean isChecked() {
        // Any visibility other than VISIBLE, or a ticked box, gives true. A visible, unticked box
        // is the only false case.
        return checkBox.getVisibility() != VISIBLE || checkBox.isChecked();
    }
}
