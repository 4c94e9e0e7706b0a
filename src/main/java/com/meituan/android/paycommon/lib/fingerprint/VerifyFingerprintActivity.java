package com.meituan.android.paycommon.lib.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paybase.fingerprint.OfflineVerifyFingerprintActivity;
import com.meituan.android.paybase.fingerprint.bean.OpenSoterFingerprintData;
import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;

import java.util.HashMap;

/**
 * The fingerprint check before fingerprint pay is opened or used: runs the offline check's screen
 * with the texts launch hands it, and answers as its caller reads it: 0 with the verify result
 * (with the server's challenge and extra params) on success, the check's own code otherwise.
 */
public class VerifyFingerprintActivity extends Activity {
    private static final int REQUEST_VERIFY = 1;
    private static final int VERIFY_SUCCESS = 10;

    public static void launch(Activity activity, OpenSoterFingerprintData data, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VerifyFingerprintActivity.class).putExtra("soter_data", data), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSoterFingerprintData data = (OpenSoterFingerprintData) getIntent().getSerializableExtra("soter_data");
        if (data == null) {
            finish();
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, OfflineVerifyFingerprintActivity.class)
                    .putExtra("param", new VerifyFingerprintParam(data.getTitle(), data.getTip(), "", "open_fingerprint_pay")), REQUEST_VERIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == VERIFY_SUCCESS && data != null) {
            HashMap<String, String> result = (HashMap<String, String>) data.getSerializableExtra("verifyResult");
            OpenSoterFingerprintData soterData = (OpenSoterFingerprintData) getIntent().getSerializableExtra("soter_data");
            result.put("challenge", soterData.getChallenge());
            if (soterData.getExtraParams() != null) {
                result.putAll(soterData.getExtraParams());
            }
            setResult(RESULT_CANCELED, new Intent().putExtra("verifyResult", result));
        } else {
            setResult(resultCode, data);
        }
        finish();
    }
}
