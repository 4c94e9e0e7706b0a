/*
 * Shows a person-photo capture screen built on OcrBaseCaptureActivity. onCreate sizes the base
 * class's imageView frame to the screen width minus 50dp, keeps the drawable's aspect ratio and
 * loads the drawable into it. A captured image path is forwarded to OcrCapturePreviewActivity, and
 * back navigation opens PeopleOcrDemoActivity. Flash and state-change notifications are ignored.
 */
package com.meituan.android.paybase.idcard;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.idcard.store.StringStore;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PeopleCaptureActivity extends OcrBaseCaptureActivity implements View.OnClickListener {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    public PeopleCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onImageCaptured(String imagePath) {
        if (PatchProxy.isSupport(new Object[]{imagePath}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imagePath}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else {
            // The captured path is passed both on its own and as the single element of an array.
            OcrCapturePreviewActivity.startForResult(this, 1, imagePath, 2, new String[]{imagePath});
        }
    }

    @Override
    public void onFlashToggled(boolean isFlashOn) {

    }

    @Override
    public void onStateChanged(int newState) {

    }

    /**
     * super is not called, so this activity is not finished here. The user is sent to
     * PeopleOcrDemoActivity instead.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            AnalyticsTracker.trackClick(getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
            PeopleOcrDemoActivity.start(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Any failure during sizing or loading, such as layout params that are not RelativeLayout
        // params, is reported and skipped. The frame then keeps its layout size.
        try {
            // Read only the bitmap bounds to scale the frame to the screen width
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set, decodeResource allocates no bitmap and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.paybase__ocr_bg_people, options);
            int deviceWidth = getResources().getDisplayMetrics().widthPixels;
            int surfaceWidth = deviceWidth - DensityUtils.dp2px(this, 50.0F);
            // The ratio keeps the drawable's proportions at the new width. For example, on a
            // 1080px-wide screen at density 3, surfaceWidth is 1080 - 150 = 930. A 600x400
            // drawable then gives a ratio of about 0.645 and a height of about 620.
            float ratio = (float) options.outWidth / (float) surfaceWidth;
            int surfaceHeight = (int) (options.outHeight / ratio);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = surfaceWidth;
            params.height = surfaceHeight;
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.VISIBLE);
            // FIT_XY fills the computed size exactly, and because that size keeps the drawable's
            // aspect ratio, the image is not distorted.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            PayBaseConfig.getProvider().getImageLoader().load(R.drawable.paybase__ocr_bg_people).into(imageView);
        } catch (Exception e) {
            PayStatistics.reportException(e);
        }
        // Sits outside the try block, so the background is set even when sizing fails.
        rootView.setBackgroundColor(Color.parseColor(""));
    }
}
