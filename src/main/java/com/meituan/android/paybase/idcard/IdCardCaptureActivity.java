/*
 * Camera screen that guides the user through photographing both sides of an identity card, one
 * after the other, on top of the capture flow in BaseOcrCaptureActivity. cardType drives the
 * sequence. It starts from the "card_type" intent extra and selects both the prompt bitmap in
 * tipView and the mask drawable in maskView. It changes from 0 to 1 only when the preview started
 * for the first side returns RESULT_OK. Each captured picture is cropped in decodePicture to a
 * region derived from the picture size and the current orientation. onPictureSaved then records
 * the path for the side being shot and opens OcrCapturePreviewActivity. Leaving logs an analytics
 * event and starts IdCardOcrDemoActivity with the return URL and auth type from StringStore. On
 * the first side this happens directly; on the second it happens after the exit dialog is
 * confirmed.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.idcard.store.StringStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardCaptureActivity extends BaseOcrCaptureActivity {
public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Both prompt bitmaps are built once in onCreate from text. showCardImage swaps them into tipView.
 */
private Bitmap nationalEmblemBitmap;
private Bitmap portraitBitmap;
/**
 * portraitPath is set when side 0 is saved and emblemPath when side 1 is saved. Both are handed,
 * portrait first, to the second side's preview.
 */
private String emblemPath;
private String portraitPath;
/**
 * 0 selects the first side and 1 the second. The intent extra defaults to 0, and onActivityResult
 * moves the value from 0 to 1.
 */
private int cardType;
public double frameHeightRatio;
public double frameTopRatio;
public double frameWidthRatio;
public double frameLeftRatio;

    public IdCardCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{}, Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);} else {
        this.frameHeightRatio = 0.837333;
        this.frameTopRatio = 0.3508246;
        this.frameWidthRatio = 0.5547226;
        this.frameLeftRatio = 0.6293333;}
    }

    /**
     * Runs when the exit dialog's right button is pressed. It makes the same analytics call and
     * IdCardOcrDemoActivity start that onBackPressed makes directly on side 0, with the dialog
     * dismissed in between.
     */
    private void onDialogConfirmed(Dialog dialog) {
    if (PatchProxy.isSupport(new Object[]{dialog}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, Void.TYPE);} else {
        AnalyticsTracker.trackEvent(this.getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
        dialog.dismiss();
        IdCardOcrDemoActivity.start(this, StringStore.getReturnUrl(), StringStore.getAuthType());}
    }

    /**
     * Static entry that forwards to the private onDialogConfirmed.
     */
    public static void handleDialogConfirmed(IdCardCaptureActivity activity, Dialog dialog) {
        activity.onDialogConfirmed(dialog);
    }

    /**
     * Type 1 shows the second-side prompt; any other value shows the first-side prompt. The mask
     * is then reloaded for the stored orientation, because it also depends on cardType.
     */
    private void showCardImage(int type) {
    if (PatchProxy.isSupport(new Object[]{type}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);} else {
        if (type == 1) {
            this.tipView.setImageBitmap(this.nationalEmblemBitmap);
        } else {
            this.tipView.setImageBitmap(this.portraitBitmap);
        }
        this.updateOverlayLayout(this.orientation);}
    }

    /**
     * Picks one of four mask drawables from rotation and cardType. The vertical drawables are used
     * for any rotation other than 90 or 270, and the horizontal ones for 90 and 270. The mask is
     * then turned 180 degrees for rotation 180 or 90, and 0 degrees for 0 or 270. FIT_XY is set
     * again at the end so the loaded image fills the view.
     */
    private void updateOverlayLayout(int rotation) {
    if (PatchProxy.isSupport(new Object[]{rotation}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);} else {
        if (rotation != 90 && rotation != 270) {
            if (this.cardType == 0) {
                // Every drawable is loaded at half the screen size in each direction, for example
                // 540x960 on a 1080x1920 screen, then stretched over maskView by FIT_XY.
                PayBaseConfig.getProvider().getImageLoader()
                        .override(screenSize.x / 2, screenSize.y / 2).load(R.drawable.paybase__ocr_bg_renxiang_vertical).into(this.maskView);
            } else {
                PayBaseConfig.getProvider().getImageLoader()
                        .override(screenSize.x / 2, screenSize.y / 2).load(R.drawable.paybase__ocr_bg_guohui_vertical).into(this.maskView);
            }

            if (rotation == 180) {
                this.maskView.rotate(180, false);
            } else {
                this.maskView.rotate(0, false);
            }
        } else {
            if (this.cardType == 0) {
                PayBaseConfig.getProvider().getImageLoader()
                        .override(screenSize.x / 2, screenSize.y / 2).load(R.drawable.paybase__ocr_bg_renxiang_horizontal).into(this.maskView);
            } else {
                PayBaseConfig.getProvider().getImageLoader()
                        .override(screenSize.x / 2, screenSize.y / 2).load(R.drawable.paybase__ocr_bg_guohui_horizontal).into(this.maskView);
            }

            if (rotation == 270) {
                this.maskView.rotate(0, false);
            } else {
                this.maskView.rotate(180, false);
            }
        }

        this.maskView.setScaleType(ImageView.ScaleType.FIT_XY);}
    }

    /**
     * Renders text into a bitmap through an off-screen TextView. The view is measured exactly and
     * laid out as a square whose side is 80% of the screen width, using the measured width for
     * both sides. On a 1080-pixel-wide screen that is 864x864, with the text centred horizontally.
     * The bitmap is created from the drawing cache before destroyDrawingCache runs.
     */
    public Bitmap createTextBitmap(String text, int textSizeSp, String textColor) {
    if (PatchProxy.isSupport(new Object[]{text, textSizeSp, textColor}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Bitmap.class)){return (Bitmap)PatchProxy.accessDispatch(new Object[]{text, textSizeSp, textColor}, this, changeQuickRedirect, false, "", new Class[]{String.class, Integer.TYPE, String.class}, Bitmap.class);} else {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)textSizeSp);
        tv.setTextColor(Color.parseColor(textColor));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setDrawingCacheEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int displayControlWidth = (int)(screenWidth * 0.8);
        tv.measure(View.MeasureSpec.makeMeasureSpec(displayControlWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displayControlWidth, View.MeasureSpec.EXACTLY));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredWidth());
        tv.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache());
        tv.destroyDrawingCache();
        return bitmap;}
    }

    @Override
    public Bitmap decodePicture(byte[] data) {
    if (PatchProxy.isSupport(new Object[]{data}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{byte[].class}, Bitmap.class)){return (Bitmap)PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "", new Class[]{byte[].class}, Bitmap.class);} else {
        Camera.Size dimen = this.camera.getParameters().getPictureSize();
        int dataWidth = dimen.width;
        int dataHeight = dimen.height;
        // A reported height larger than the width is swapped. A square size goes through the swap
        // unchanged.
        if (dataWidth <= dataHeight) {
            int temp = dataHeight;
            dataHeight = dataWidth;
            dataWidth = temp;
        }

        // The rotation passed to cropBitmap is the device orientation plus the camera orientation,
        // modulo 360. For example, 90 + 270 = 360 gives 0.
        int displayOrientation = this.getCameraOrientation(this.cameraId);
        int offsetLeft;
        int offsetTop;
        int offsetRight;
        int offsetBottom;
        if (this.orientation != 90 && this.orientation != 270) {
            offsetLeft = (int)(dataHeight * 0.162667 / 2.0);
            offsetTop = (int)(dataWidth * 0.6491754000000001 / 2.0);
            offsetRight = (int)(dataHeight * 0.837333);
            offsetBottom = (int)(dataWidth * 0.3508246);
        } else {
            offsetLeft = (int)(dataWidth * 0.44527740000000005 / 2.0);
            offsetTop = (int)(dataHeight * 0.3706667 / 2.0);
            offsetRight = (int)(dataWidth * 0.5547226);
            offsetBottom = (int)(dataHeight * 0.6293333);
        }

        // cameraId 1 passes true as the sixth argument and every other id passes false. The two
        // calls are otherwise the same.
        if (this.cameraId == 1) {
            return this.cropBitmap(data, offsetLeft, offsetTop, offsetRight, offsetBottom, true, (this.orientation + displayOrientation) % 360);
        } else {
            return this.cropBitmap(data, offsetLeft, offsetTop, offsetRight, offsetBottom, false, (this.orientation + displayOrientation) % 360);
        }}
    }

    @Override
    public void onPictureSaved(String path) {
    if (PatchProxy.isSupport(new Object[]{path}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);} else {
        if (this.cardType == 0) {
            this.portraitPath = path;
            OcrCapturePreviewActivity.startForResult(this, 1, path, 0, new String[0]);
        } else {
            this.emblemPath = path;
            OcrCapturePreviewActivity.start(this, this.emblemPath, 1, new String[]{this.portraitPath, this.emblemPath});
        }}
    }

    @Override
    public void onCaptureStateChanged(boolean anim) {
    }

    @Override
    public void onOrientationChanged(int rotation) {
    if (PatchProxy.isSupport(new Object[]{rotation}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);} else {
        super.onOrientationChanged(rotation);
        this.updateOverlayLayout(rotation);
        this.tipView.setRotation((float)(360 - rotation));}
    }

    public void showExitConfirmDialog() {
    // The dialog cannot be closed with the back key or by touching outside it. The left button is
    // given no listener; only the right button leads to onDialogConfirmed.
    if (PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{}, Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);} else {
        (new DialogFactory.DialogBuilder(this)).setMessage("确认要离开吗？").setLeftButton("", null)
                .setRightButton("", dialog -> onDialogConfirmed(dialog)).setCancelable(false).setCanceledOnTouchOutside(false).build().show();}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);} else {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && this.cardType == 0) {
            this.cardType = 1;
            this.showCardImage(this.cardType);
        }}
    }

    @Override
    public void onBackPressed() {
    // On side 0, back leaves straight away. On any other side, the user must confirm in the dialog
    // first.
    if (PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{}, Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE);} else {
        if (this.cardType != 0) {
            this.showExitConfirmDialog();
        } else {
            AnalyticsTracker.trackEvent(this.getPageName(), "", StringStore.getReturnUrl(), StringStore.getAuthType());
            IdCardOcrDemoActivity.start(this, StringStore.getReturnUrl(), StringStore.getAuthType());
        }}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);} else {
        super.onCreate(savedInstanceState);
        this.backButton.setImageResource(R.drawable.paybase__ocr_icon_white_back);
        this.maskView.setVisibility(View.VISIBLE);
        this.maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.tipView.setVisibility(View.VISIBLE);
        this.cardType = this.getIntent().getIntExtra("card_type", 0);
        this.portraitBitmap = this.createTextBitmap("请拍摄您身份证的人像面", 14, "");
        this.nationalEmblemBitmap = this.createTextBitmap("请拍摄您身份证的国徽面", 14, "");
        this.showCardImage(this.cardType);}
    }
}
