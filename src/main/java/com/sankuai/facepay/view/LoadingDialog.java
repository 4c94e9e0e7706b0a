package com.sankuai.facepay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sankuai.facepay.open.R;

/** The face pay pages' waiting dialog. */
public class LoadingDialog extends Dialog {

    /** The look of the dialog; CHRY is the small spinner on a dim window. */
    public enum DialogType {
        CHRY
    }

    public LoadingDialog(Context context, DialogType dialogType) {
        super(context, R.style.facepayopen__popWindowDialogTheme);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        setContentView(content);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
