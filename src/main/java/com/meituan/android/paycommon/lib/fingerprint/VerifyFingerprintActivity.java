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
 * with the texts launch hands it (flash pay hands its "fingerprintPay" page instead), and answers
 * as its callers read it: 0 with the verify result (with the server's challenge and extra params)
 * on success; on failure 2 when the user gave up, 3 when the finger did not match, 1 otherwise
 * (flash pay then falls back to the pay password).
 */
public class VerifyFingerprintActivity extends Activity {
    private static final int REQUEST_VERIFY = 1;
    private static final int VERIFY_SUCCESS = 10;
    private static final int VERIFY_CANCELLED = 12;
    private static final int VERIFY_FAILED = 13;

    public static void launch(Activity activity, OpenSoterFingerprintData data, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VerifyFingerprintActivity.class).putExtra("soter_data", data), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSoterFingerprintData data = soterData();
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
            OpenSoterFingerprintData soterData = soterData();
            result.put("challenge", soterData.getChallenge());
            if (soterData.getExtraParams() != null) {
                result.putAll(soterData.getExtraParams());
            }
            setResult(RESULT_CANCELED, new Intent().putExtra("verifyResult", result));
        } else {
            setResult(resultCode == VERIFY_CANCELLED ? 2 : resultCode == VERIFY_FAILED ? 3 : 1);
        }
        finish();
    }

    /** What the caller handed: launch's data, or for flash pay's page a check with no texts of its own. */
    private OpenSoterFingerprintData soterData() {
        OpenSoterFingerprintData data = (OpenSoterFingerprintData) getIntent().getSerializableExtra("soter_data");
        if (data == null && getIntent().getSerializableExtra("fingerprintPay") != null) {
            data = new OpenSoterFingerprintData("", "", "", null);
        }
        return data;
    }
}
