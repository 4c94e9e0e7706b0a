package com.meituan.android.paycommon.lib.fingerprint;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paybase.fingerprint.OfflineVerifyFingerprintActivity;
import com.meituan.android.paybase.fingerprint.bean.OpenSoterFingerprintData;

/**
 * The fingerprint check before fingerprint pay is opened or used: the offline check's screen,
 * started with the server's challenge.
 */
public class VerifyFingerprintActivity extends OfflineVerifyFingerprintActivity {

    public static void launch(Activity activity, OpenSoterFingerprintData data, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VerifyFingerprintActivity.class).putExtra("soter_data", data), requestCode);
    }
}
