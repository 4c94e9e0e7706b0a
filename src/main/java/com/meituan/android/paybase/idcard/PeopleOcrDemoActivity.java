package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;

/**
 * Shows how to take the photo holding the ID card, then opens the camera for it.
 */
public class PeopleOcrDemoActivity extends PayBaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PeopleOcrDemoActivity.class));
    }

    public static void confirmDemoFor(PeopleOcrDemoActivity activity, Dialog dialog) {
        dialog.dismiss();
        activity.startCapture();
    }

    private void startCapture() {
        startActivity(new Intent(this, PeopleCaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView example = new ImageView(this);
        example.setImageResource(R.drawable.paybase__ocr_bg_people);
        root.addView(example);
        Button capture = new Button(this);
        capture.setText(R.string.paybase__ocr_start_capture);
        capture.setOnClickListener(v -> startCapture());
        root.addView(capture);
        setContentView(root);
    }
}
