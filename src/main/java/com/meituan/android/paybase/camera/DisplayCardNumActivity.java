package com.meituan.android.paybase.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;

/**
 * Shows the scanned card number ("cardNum") under the picture of its row ("numPhoto") for the
 * user to check and correct. Confirm returns RESULT_OK with the number as "fixedNum" and
 * "fixed" true when the user changed it; rescan goes back to the camera.
 */
public class DisplayCardNumActivity extends PayBaseActivity {
    private EditText numberView;
    private String scannedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__activity_display_card_num);
        scannedNumber = getIntent().getStringExtra("cardNum");
        Bitmap photo = getIntent().getParcelableExtra("numPhoto");
        if (photo != null) {
            ((ImageView) findViewById(R.id.paybase__card_num_photo)).setImageBitmap(photo);
        }
        numberView = (EditText) findViewById(R.id.paybase__card_num);
        numberView.setText(scannedNumber);
        findViewById(R.id.paybase__card_num_confirm).setOnClickListener(CardNumClickListener.create(this));
        findViewById(R.id.paybase__card_num_rescan).setOnClickListener(CardNumClickListener.create(this));
    }

    public static void onCardNumClick(DisplayCardNumActivity activity, View view) {
        if (view.getId() == R.id.paybase__card_num_confirm) {
            String number = activity.numberView.getText().toString().trim();
            Intent result = new Intent();
            result.putExtra("fixedNum", number);
            result.putExtra("fixed", !number.equals(activity.scannedNumber));
            activity.setResult(RESULT_OK, result);
        } else {
            activity.setResult(RESULT_CANCELED);
        }
        activity.finish();
    }
}
