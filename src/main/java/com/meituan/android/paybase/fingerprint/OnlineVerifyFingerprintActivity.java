package com.meituan.android.paybase.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.paybase.R;

/**
 * The fingerprint verify screen of an online pay: beside the fingerprint, its primary button pays
 * by password instead (result 1) and its secondary one gives the pay up (result 2), the codes the
 * cashier's flash pay reads.
 */
public class OnlineVerifyFingerprintActivity extends OfflineVerifyFingerprintActivity {

    public static void onPrimaryClick(OnlineVerifyFingerprintActivity activity, View view) {
        activity.setResult(1);
        activity.finish();
    }

    public static void onSecondaryClick(OnlineVerifyFingerprintActivity activity, View view) {
        activity.setResult(2);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(OnlineSecondaryClickListener.create(this));
        Button password = new Button(this);
        password.setId(R.id.paybase__fingerprint_use_password);
        password.setText(R.string.paybase__fingerprint_use_password);
        password.setOnClickListener(OnlineActivityClickListener.create(this));
        ViewGroup parent = (ViewGroup) cancel.getParent();
        parent.addView(password, parent.indexOfChild(cancel));
    }
}
