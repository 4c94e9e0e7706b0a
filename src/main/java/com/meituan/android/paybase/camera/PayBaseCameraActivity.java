/*
 * Runs a portrait camera screen that scans a bank card and returns its number. Once camera
 * permission is granted, onResume opens the camera, sizes the preview to the display, and starts a
 * timer that re-triggers auto-focus every SCAN_INTERVAL ms. Each preview frame that passes a size
 * and sharpness check is cropped to a 428×270 card image by ExtractBankCard and read by
 * BankCardOcr. The first non-empty number goes, with a crop of its digit band, to
 * DisplayCardNumActivity, and the number that activity returns is handed back to the caller as
 * RESULT_OK. onPause releases the camera and timer, and onStop may upload the last card image as
 * Base64 JPEG if the launch URI allows it.
 */
package com.meituan.android.paybase.camera;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.indentifycard.BankCardOcr;
import com.meituan.android.indentifycard.ExtractBankCard;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.net.PayBaseSerivce;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.CustomEventReporter;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.android.paybase.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PayBaseCameraActivity extends PayBaseActivity {

    /**
     * Every method and constructor here first asks PatchProxy.isSupport whether a redirect is
     * registered on this field. If one is, accessDispatch runs in place of the method and the
     * local body is skipped; otherwise the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code used when launching DisplayCardNumActivity; onActivityResult matches on it. The
     * permission flow uses the separate code 11.
     */
    private static final int REQUEST_CUSTOM_CAMERA = 1111;
    /**
     * Period in milliseconds of AutoFocusTask. startPreview schedules it with a zero delay, so
     * focusing starts at once and then repeats every 1.8 s.
     */
    private static final long SCAN_INTERVAL = 1800;
    /**
     * transId, payToken and userId come from query parameters of the launch URI in onCreate and
     * are only used to build the upload request.
     */
    private String transId;
    private String payToken;
    private String userId;
    /**
     * Set in onCreate; both back paths subtract it from the current time to report how long the
     * screen stayed open.
     */
    private long startTime;
    private ViewGroup rootLayout;
    private FrameLayout surfaceLayout;
    private Button flickerButton;
    private Button backButton;
    private Camera camera = null;
    /**
     * Rebuilt by every successful openCamera after the surface container is emptied, so at most
     * one preview view is attached at a time.
     */
    private CameraPreviewView cameraPreview = null;
    private Timer focusTimer;
    /**
     * bankCardOcr and extractBankCard are created at the end of onCreate. The preview callback
     * uses them without null checks, so they must exist before any frame arrives, which the
     * onCreate-then-onResume order ensures.
     */
    private BankCardOcr bankCardOcr = null;

    /**
     * Counts frames in which a card was extracted, whether or not OCR read digits. startPreview
     * resets it, and it is reported once a number is found.
     */
    private int scanCount;
    private ExtractBankCard extractBankCard = null;
    /**
     * Latest normalized card image. It is overwritten on every extracted frame, so
     * uploadCardPicture sends whatever was captured last.
     */
    private Bitmap cardBitmap;
    /**
     * Usable width of the root layout (visible frame minus left and right padding), handed to
     * CameraPreviewView.
     */
    private int previewWidth;
    /**
     * Set on the first frame that yields a number, so DisplayCardNumActivity is launched only once
     * per preview session; startPreview clears it.
     */
    private boolean cardFound;
    /**
     * True only when the can_upload_img query parameter equals exactly "true"; onStop checks it
     * before uploading.
     */
    private boolean canUploadImage = false;
    /**
     * Whether the system wanted a rationale shown at the moment the permission was requested;
     * checkCameraPermission compares it with the state after the denial.
     */
    private boolean permissionRationaleShown;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    /**
     * The constructor re-assigns the fields to their defaults and builds both camera callbacks
     * here, because they capture this activity instance.
     */
    public PayBaseCameraActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2077589f232231d7583a94122d4c790", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2077589f232231d7583a94122d4c790", new Class[0], Void.TYPE);
            return;
        }
        this.camera = null;
        this.cameraPreview = null;
        this.bankCardOcr = null;
        this.extractBankCard = null;
        this.canUploadImage = false;
        this.cardBitmap = null;
        this.cardFound = false;
        this.scanCount = 0;
        this.previewCallback = new Camera.PreviewCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size previewSize;
                if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "445be822d6340393a8fd75331cf28a78", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "445be822d6340393a8fd75331cf28a78", new Class[]{byte[].class, Camera.class}, Void.TYPE);
                    return;
                }
                // getParameters can throw if the camera is no longer usable; any exception leaves
                // previewSize null, and the frame is then dropped without further work.
                try {
                    previewSize = camera.getParameters().getPreviewSize();
                } catch (Exception e) {
                    e.printStackTrace();
                    previewSize = null;
                }
                if (previewSize != null) {
                    int width = previewSize.width;
                    int height = previewSize.height;
                    // Only full YUV420 frames that are sharp enough are passed on to OCR
                    if (data.length == ((width * height) * 3) / 2 && PayBaseCameraActivity.getExtractBankCard(PayBaseCameraActivity.this).isClearSafety(data, width, height)) {
                        String cardNum;
                        boolean extracted = false;
                        // Output buffers for OCR: up to 23 digits with a parallel flag array, and
                        // numberRows receives the top and bottom pixel rows of the number band.
                        int[] digits = new int[23];
                        int[] groupFlags = new int[23];
                        int[] numberRows = new int[2];
                        int[] cardPixels = new int[428 * 270];
                        int[] imagePixels = new int[428 * 270];
                        // A return value of 1 means a card was located and its pixels were written
                        // into cardPixels as a 428×270 image; any other value leaves extracted
                        // false.
                        if (PayBaseCameraActivity.getExtractBankCard(PayBaseCameraActivity.this).extractBankCardSafety(data, width, height, cardPixels, 0, 0) == 1) {
                            extracted = true;
                        }
                        // The copy is taken before cardPixels is handed to OCR. Everything later
                        // shown, cropped or uploaded is built from imagePixels.
                        System.arraycopy(cardPixels, 0, imagePixels, 0, cardPixels.length);
                        if (extracted) {
                            // The return value is the number of digits recognized and bounds the
                            // formatting loop below; zero or less means no number was read.
                            int cardOcrSafety = PayBaseCameraActivity.getBankCardOcr(PayBaseCameraActivity.this).cardOcrSafety(428, 270, cardPixels, digits, groupFlags, numberRows);
                            // Counted for every extracted frame, before the OCR result is checked,
                            // so the reported count includes failed reads.
                            PayBaseCameraActivity.incrementScanCount(PayBaseCameraActivity.this);
                            PayBaseCameraActivity.getExtractBankCard(PayBaseCameraActivity.this).getLegalImageSafety(428, 270, imagePixels, numberRows[1]);
                            // Stored even when OCR found nothing, so an upload on stop can still
                            // carry the most recent card image.
                            PayBaseCameraActivity.setCardBitmap(PayBaseCameraActivity.this, Bitmap.createBitmap(imagePixels, 428, 270, Bitmap.Config.ARGB_8888));
                            if (cardOcrSafety > 0) {
                                // A zero flag marks a gap between digit groups
                                StringBuilder builder = new StringBuilder();
                                int digitIndex = 0;
                                int flagIndex = 0;
                                // Digits and flags advance separately, and each zero flag consumes
                                // one extra slot. Example: flags {1,1,0,1,1}, digits {4,5,6,7},
                                // count 4 gives "45", then a space at the zero flag, then "67",
                                // producing "45 67".
                                while (digitIndex < cardOcrSafety) {
                                    if (groupFlags[flagIndex] == 0) {
                                        flagIndex++;
                                        builder.append(" ");
                                    }
                                    builder.append(digits[digitIndex]);
                                    digitIndex++;
                                    flagIndex++;
                                }
                                cardNum = builder.toString();
                            } else {
                                cardNum = null;
                            }
                            // The cardFound guard stops later frames, which may still be delivered
                            // before the next activity covers this one, from launching a second
                            // result screen.
                            if (!TextUtils.isEmpty(cardNum) && !PayBaseCameraActivity.isCardFound(PayBaseCameraActivity.this)) {
                                PayBaseCameraActivity.setCardFound(PayBaseCameraActivity.this, true);
                                // Crops the number band from the card image. For rows 120 to 160,
                                // this makes a 428×40 bitmap read from offset 120*428 = 51,360
                                // with a stride of 428.
                                Bitmap numBitmap = Bitmap.createBitmap(428, numberRows[1] - numberRows[0], Bitmap.Config.ARGB_8888);
                                numBitmap.setPixels(imagePixels, numberRows[0] * 428, 428, 0, 0, 428, numberRows[1] - numberRows[0]);
                                Intent intent = new Intent(PayBaseCameraActivity.this, DisplayCardNumActivity.class);
                                intent.putExtra("numPhoto", numBitmap);
                                intent.putExtra("cardNum", cardNum);
                                // Routed through the override below, which disables the transition
                                // animation; the result comes back in onActivityResult under
                                // REQUEST_CUSTOM_CAMERA.
                                PayBaseCameraActivity.this.startActivityForResult(intent, PayBaseCameraActivity.REQUEST_CUSTOM_CAMERA);
                                PayStatistics.reportLegacyEvent(PayBaseCameraActivity.this.getString(R.string.paybase__mge_cid_scan_card), PayBaseCameraActivity.this.getString(R.string.paybase__mge_act_got_result));
                                PayStatistics.reportLegacyEvent(PayBaseCameraActivity.this.getString(R.string.paybase__mge_cid_scan_card), String.valueOf(PayBaseCameraActivity.getScanCount(PayBaseCameraActivity.this)));
                            }
                        }
                    }
                }
            }
        };
        // Auto-focus completion is forwarded to applyCameraStateInternal; AutoFocusTask obtains
        // this callback through getAutoFocusCallback.
        this.autoFocusCallback = (success, focusCamera) -> applyCameraStateInternal(success, focusCamera);
    }

    /**
     * This and the other public static accessors let the anonymous preview callback and
     * AutoFocusTask read and write private state. Each setter returns the value it stored, and
     * incrementScanCount returns the value before the increment.
     */
    public static Bitmap setCardBitmap(PayBaseCameraActivity payBaseCameraActivity, Bitmap bitmap) {
        payBaseCameraActivity.cardBitmap = bitmap;
        return bitmap;
    }

    /**
     * Linear scan for the size whose width/height ratio is closest to targetRatio. For example,
     * with a target of 1920/1080 ≈ 1.778, 3840×2160 (diff 0) beats 4000×3000 (ratio 1.333, diff ≈
     * 0.444). An empty or null list returns null.
     */
    private Camera.Size findPreviewSizeByRatio(List<Camera.Size> list, float targetRatio) {
        if (PatchProxy.isSupport(new Object[]{list, new Float(targetRatio)}, this, changeQuickRedirect, false, "0520661acb5ab4c05247a3123d8e80c0", 4611686018427387904L, new Class[]{List.class, Float.TYPE}, Camera.Size.class)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{list, new Float(targetRatio)}, this, changeQuickRedirect, false, "0520661acb5ab4c05247a3123d8e80c0", new Class[]{List.class, Float.TYPE}, Camera.Size.class);
        }
        float minDiff = Float.MAX_VALUE;
        Camera.Size size = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (Camera.Size candidate : list) {
                // Because the comparison is <=, the later entry wins when two sizes are equally
                // close.
                if (Math.abs((((float) candidate.width) / candidate.height) - targetRatio) <= minDiff) {
                    minDiff = Math.abs((((float) candidate.width) / candidate.height) - targetRatio);
                } else {
                    // A worse candidate is replaced by the current best, so the assignment below
                    // keeps the best size found so far.
                    candidate = size;
                }
                size = candidate;
            }
        }
        return size;
    }

    /**
     * Picks the supported preview size closest to the screen, summing the absolute differences of
     * both sides. For a 1080×1920 display, 1280×720 scores 640 + 360 = 1000; an empty or null list
     * returns null.
     */
    private Camera.Size findBestPreviewSize(List<Camera.Size> list, Display display) {
        if (PatchProxy.isSupport(new Object[]{list, display}, this, changeQuickRedirect, false, "fb34e6144012f0b30fce53d2492e31a0", 4611686018427387904L, new Class[]{List.class, Display.class}, Camera.Size.class)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{list, display}, this, changeQuickRedirect, false, "fb34e6144012f0b30fce53d2492e31a0", new Class[]{List.class, Display.class}, Camera.Size.class);
        }
        int minDiff = Integer.MAX_VALUE;
        Camera.Size size = null;
        if (!CollectionUtils.isEmpty(list)) {
            for (Camera.Size candidate : list) {
                // Preview sizes are landscape while the display is portrait
                int diff = Math.abs(candidate.width - display.getHeight()) + Math.abs(candidate.height - display.getWidth());
                // An exact match ends the search at once; otherwise the first size with the
                // smallest difference is kept, since ties do not replace it.
                if (diff == 0) {
                    return candidate;
                }
                if (diff < minDiff) {
                    minDiff = diff;
                } else {
                    candidate = size;
                }
                size = candidate;
            }
        }
        return size;
    }

    public static ExtractBankCard getExtractBankCard(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.extractBankCard;
    }

    /**
     * The dialog argument is ignored; confirming the no-permission dialog simply closes this
     * screen.
     */
    private void finishOnDialogDismiss(Dialog dialog) {
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e9a44700c73f8532b897b8a58fd51d25", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            finish();
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e9a44700c73f8532b897b8a58fd51d25", new Class[]{Dialog.class}, Void.TYPE);
        }
    }

    private void onBackButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c7073c0c47a87c949d5e9839fe4cc165", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c7073c0c47a87c949d5e9839fe4cc165", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Elapsed milliseconds are reported as whole seconds, e.g. 12,500 ms becomes 12.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_on_back_press), getString(R.string.paybase__mge_lab_stay_time, Long.valueOf(currentTimeMillis / 1000)));
        finish();
    }

    public static boolean setCardFound(PayBaseCameraActivity payBaseCameraActivity, boolean found) {
        payBaseCameraActivity.cardFound = found;
        return found;
    }

    public static BankCardOcr getBankCardOcr(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.bankCardOcr;
    }

    /**
     * Flips the flash between "torch" and "off" based on the current mode and swaps the button
     * icon to match. It does nothing when no camera is open, and failures are only printed.
     */
    private void toggleFlash(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "13d481b6939f50e307e5ac3f2aa48fa9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            if (this.camera != null) {
                try {
                    Camera.Parameters parameters = this.camera.getParameters();
                    if (parameters.getFlashMode().equals("torch")) {
                        parameters.setFlashMode("off");
                        this.flickerButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
                    } else {
                        parameters.setFlashMode("torch");
                        this.flickerButton.setBackgroundResource(R.drawable.paybase__flicker_pressed);
                    }
                    // The changed mode only takes effect once the parameters are written back to
                    // the camera.
                    this.camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "13d481b6939f50e307e5ac3f2aa48fa9", new Class[]{View.class}, Void.TYPE);
        }
    }

    // The auto-focus result is not acted on
    private static void applyCameraStateInternal(boolean success, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, null, changeQuickRedirect, true, "d4a5506d9dedd06e8450f300c7336d45", 4611686018427387904L, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, null, changeQuickRedirect, true, "d4a5506d9dedd06e8450f300c7336d45", new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE);
        }
    }

    /**
     * Post-increment semantics: a count of 3 becomes 4, and 3 is returned.
     */
    public static int incrementScanCount(PayBaseCameraActivity payBaseCameraActivity) {
        int previousCount = payBaseCameraActivity.scanCount;
        payBaseCameraActivity.scanCount = previousCount + 1;
        return previousCount;
    }

    public static boolean isCardFound(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.cardFound;
    }

    public static int getScanCount(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.scanCount;
    }

    public static Camera getCamera(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.camera;
    }

    public static Camera.AutoFocusCallback getAutoFocusCallback(PayBaseCameraActivity payBaseCameraActivity) {
        return payBaseCameraActivity.autoFocusCallback;
    }

    /**
     * Requests the camera permission under code 11 only when it is missing, and records the
     * rationale state before asking. If it is already granted, nothing is requested and onResume's
     * startPreview opens the camera directly.
     */
    private void requestCameraPermission() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29311d6f0fffb32f2100c3fd5d590b88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            ArrayList arrayList = new ArrayList();
            if (!PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
                arrayList.add("android.permission.CAMERA");
                this.permissionRationaleShown = PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA");
            }
            if (!arrayList.isEmpty()) {
                PermissionUtils.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 11);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29311d6f0fffb32f2100c3fd5d590b88", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reports the permission failure and shows a dialog whose OK button finishes the activity via
     * finishOnDialogDismiss.
     */
    private void showNoPermissionDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81233de0f6dbd1302f74ceba7fcb3c0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_fail_get_perimission), getString(R.string.paybase__mge_lab_fail_get_camera_perimission));
            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.paybase__camera_without_permission)).setPositiveButton(getString(R.string.paybase__ok), dialog -> finishOnDialogDismiss(dialog)).build().show();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81233de0f6dbd1302f74ceba7fcb3c0d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Called after a denial. If neither before nor after the request did the system want a
     * rationale, a permission dialog is shown with code 11 and handleCameraFailure as its
     * fallback. In every other case the no-permission dialog is shown.
     */
    private void checkCameraPermission() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7d39b83d814e87f6d9d9c6bc349a739", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (!PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA") && !this.permissionRationaleShown) {
                PermissionUtils.showPermissionDialog(this, getString(R.string.paybase__permission_camera_message), 11, () -> handleCameraFailure());
            } else {
                showNoPermissionDialog();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7d39b83d814e87f6d9d9c6bc349a739", new Class[0], Void.TYPE);
        }
    }

    /**
     * Encodes the last card image and hands it to uploadCardPic together with the URI parameters
     * and the provider's upload extra. A null bitmap gives a null string, and nothing is sent.
     */
    private void uploadCardPicture() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95fd198cbdd53cfae18a5b9b1bc80979", 4611686018427387904L, new Class[0], Void.TYPE)) {
            String encodeBitmapToBase64 = encodeBitmapToBase64(this.cardBitmap);
            if (!TextUtils.isEmpty(encodeBitmapToBase64)) {
                RetrofitManager.getInstance().createService(PayBaseSerivce.class, null, 0).uploadCardPic(buildRequestParams(encodeBitmapToBase64), PayBaseConfig.getProvider().getUploadExtra());
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95fd198cbdd53cfae18a5b9b1bc80979", new Class[0], Void.TYPE);
    }

    private void handleCameraFailure() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39a2bb203f95c581378a8cb68f4b7bbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            showNoPermissionDialog();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39a2bb203f95c581378a8cb68f4b7bbb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns a Base64 string of the bitmap compressed as JPEG, or null when the bitmap is null or
     * an IOException occurs.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "206e4cd2861b77dea1ec96b8bb536dce", 4611686018427387904L, new Class[]{Bitmap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "206e4cd2861b77dea1ec96b8bb536dce", new Class[]{Bitmap.class}, String.class);
        } else if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG quality 70 keeps the upload smaller than full quality; this is separate
                // from the camera's own JPEG quality set in openCamera.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer; flag 0 is Base64.DEFAULT.
                base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return base64;
        }
    }

    /**
     * Always contains "image". trans_id and pay_token are added only together, when both are
     * non-empty, while userid is added on its own. For example, trans_id set with pay_token empty
     * yields only image (plus userid if present).
     */
    public HashMap<String, String> buildRequestParams(String imageBase64) {
        if (PatchProxy.isSupport(new Object[]{imageBase64}, this, changeQuickRedirect, false, "06e0b9988164ed7989bbe32bcc1711b9", 4611686018427387904L, new Class[]{String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{imageBase64}, this, changeQuickRedirect, false, "06e0b9988164ed7989bbe32bcc1711b9", new Class[]{String.class}, HashMap.class);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("image", imageBase64);
        if (!(TextUtils.isEmpty(this.transId) || TextUtils.isEmpty(this.payToken))) {
            hashMap.put("trans_id", this.transId);
            hashMap.put("pay_token", this.payToken);
        }
        if (!TextUtils.isEmpty(this.userId)) {
            hashMap.put("userid", this.userId);
        }
        return hashMap;
    }

    /**
     * Opens the camera if possible, resets the per-session scan state, and (re)starts the
     * auto-focus timer. It is called from onResume and after the permission is granted, so it can
     * run twice in a row; the second openCamera is then a no-op.
     */
    public void startPreview() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d336537011bae400ddaf6b2fb6ec468a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            openCamera();
            this.scanCount = 0;
            this.cardFound = false;
            // The old timer is cancelled first so that only one AutoFocusTask schedule is ever
            // active.
            if (this.focusTimer != null) {
                this.focusTimer.cancel();
            }
            this.focusTimer = new Timer();
            // The timer is scheduled even when openCamera opened nothing; AutoFocusTask skips its
            // work while the camera is null.
            this.focusTimer.schedule(new AutoFocusTask(), 0, SCAN_INTERVAL);
            try {
                // An empty flash mode means the camera has no usable flash, so the button is
                // hidden.
                if (this.camera != null && TextUtils.isEmpty(this.camera.getParameters().getFlashMode())) {
                    this.flickerButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PayStatistics.reportException(e);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d336537011bae400ddaf6b2fb6ec468a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Does nothing unless the permission is held and no camera is open, so repeated calls are
     * harmless. It configures sizes, focus and orientation, attaches a fresh preview view, and
     * starts delivering frames to previewCallback.
     */
    public void openCamera() {
        Camera.Size pictureSize;
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ddc912322fe18c6fa39384603b4548b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (PermissionUtils.hasPermission(this, "android.permission.CAMERA") && this.camera == null) {
                PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_open_camera));
                try {
                    this.camera = Camera.open();
                    Camera.Parameters parameters = this.camera.getParameters();
                    // The preview size is chosen to match the screen with its sides swapped, since
                    // preview sizes are landscape while the screen is portrait.
                    Camera.Size previewSize = findBestPreviewSize(parameters.getSupportedPreviewSizes(), getWindowManager().getDefaultDisplay());
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    parameters.setFocusMode("auto");
                    parameters.setJpegQuality(100);
                    // The picture size is matched to the chosen preview's aspect ratio, so stills
                    // and preview share the same framing.
                    pictureSize = findPreviewSizeByRatio(parameters.getSupportedPictureSizes(), ((float) previewSize.width) / ((float) previewSize.height));
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                    this.camera.setParameters(parameters);
                    // Rotates the preview by 90 degrees for the portrait layout; frames passed to
                    // the preview callback keep the sensor's landscape orientation.
                    this.camera.setDisplayOrientation(90);
                    this.surfaceLayout.removeAllViews();
                    this.cameraPreview = new CameraPreviewView(this, this.camera, this.previewWidth);
                    this.surfaceLayout.addView(this.cameraPreview);
                    // The callback is set before startPreview so the first frames already reach
                    // OCR.
                    this.camera.setPreviewCallback(this.previewCallback);
                    this.camera.startPreview();
                } catch (Exception e) {
                    PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_fail_open_camera));
                    // RuntimeException, which Camera.open throws when the camera cannot be opened,
                    // leads to the no-permission dialog; other exceptions are only printed.
                    if (e instanceof RuntimeException) {
                        showNoPermissionDialog();
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ddc912322fe18c6fa39384603b4548b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Tears down the session opened by startPreview; it is safe to call when nothing is open.
     */
    public void releaseCamera() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a1bfffa450b348d79fba1fc10f3b963", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The timer is cancelled before the camera is released so that no AutoFocusTask is
            // scheduled against a released camera.
            if (this.focusTimer != null) {
                this.focusTimer.cancel();
                this.focusTimer = null;
            }
            if (this.camera != null) {
                try {
                    // The preview callback is cleared before stopping, so no further frames reach
                    // OCR during teardown.
                    this.camera.setPreviewCallback(null);
                    this.camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The icon goes back to normal together with the release.
                if (this.flickerButton.getVisibility() == View.VISIBLE) {
                    this.flickerButton.setBackgroundResource(R.drawable.paybase__flicker_normal);
                }
                this.camera.release();
                // Nulling the field lets the next openCamera pass its camera == null check and
                // reopen.
                this.camera = null;
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a1bfffa450b348d79fba1fc10f3b963", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds the map sent with the resume event: IS_LIMIT is "TRUE" when the camera permission is
     * held and "FALSE" otherwise.
     */
    public HashMap<String, Object> buildPermissionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de4a8ceee7e1355d17069c2a879228dc", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de4a8ceee7e1355d17069c2a879228dc", new Class[0], HashMap.class);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
            hashMap.put("IS_LIMIT", "TRUE");
        } else {
            hashMap.put("IS_LIMIT", "FALSE");
        }
        return hashMap;
    }

    /**
     * Code 11 returns from the permission dialog and re-runs the request. A confirmed result
     * screen copies its "fixedNum" into this activity's own launch intent as "cardNum", returns
     * RESULT_OK to the caller and closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "e9ab072a10ef8297761e78099e35d9fc", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 11) {
                requestCameraPermission();
            } else if (requestCode == REQUEST_CUSTOM_CAMERA && resultCode == RESULT_OK) {
                // A true "fixed" extra triggers an extra statistics event before the number is
                // passed on.
                if (intent.getBooleanExtra("fixed", false)) {
                    PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_got_fail_result));
                }
                String cardNum = intent.getStringExtra("fixedNum");
                Intent resultIntent = getIntent();
                resultIntent.putExtra("cardNum", cardNum);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "e9ab072a10ef8297761e78099e35d9fc", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    /**
     * Runs on the Timer's background thread. Each run cancels any focus in progress and starts a
     * new auto-focus, and exceptions are reported rather than propagated.
     */
    class AutoFocusTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AutoFocusTask() {
            if (PatchProxy.isSupport(new Object[]{PayBaseCameraActivity.this}, this, changeQuickRedirect, false, "e6a0b741e48c245c4951ff153d87d4e3", 4611686018427387904L, new Class[]{PayBaseCameraActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{PayBaseCameraActivity.this}, this, changeQuickRedirect, false, "e6a0b741e48c245c4951ff153d87d4e3", new Class[]{PayBaseCameraActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "957883df61a9a2c6321a87698ecfe9d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                if (PayBaseCameraActivity.getCamera(PayBaseCameraActivity.this) != null) {
                    try {
                        // Cancelling first restarts focusing from scratch every period instead of
                        // stacking requests on a focus still in progress.
                        PayBaseCameraActivity.getCamera(PayBaseCameraActivity.this).cancelAutoFocus();
                        PayBaseCameraActivity.getCamera(PayBaseCameraActivity.this).autoFocus(PayBaseCameraActivity.getAutoFocusCallback(PayBaseCameraActivity.this));
                    } catch (Exception e) {
                        PayStatistics.reportException(e);
                    }
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "957883df61a9a2c6321a87698ecfe9d5", new Class[0], Void.TYPE);
            }
        }
    }

    /**
     * Reports the stay time in seconds the same way the on-screen back button does, then lets the
     * default back handling close the screen.
     */
    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a05e6f40d6221a13381ad4b58889540", 4611686018427387904L, new Class[0], Void.TYPE)) {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_on_back_press), getString(R.string.paybase__mge_lab_stay_time, Long.valueOf(currentTimeMillis / 1000)));
            super.onBackPressed();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a05e6f40d6221a13381ad4b58889540", new Class[0], Void.TYPE);
    }

    /**
     * Sets up the layout and reads the launch URI. The permission request is issued early, the OCR
     * engines are created last, and the camera itself is opened later in onResume.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "4ae2ef8e0470f2655ec134d0524d711e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "4ae2ef8e0470f2655ec134d0524d711e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The theme must be set before super.onCreate and setContentView, so that the views are
        // inflated with it.
        setTheme(R.style.Theme_AppCompat_Light);
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.color.paybase__background_color);
        setContentView(R.layout.paybase__activity_camara_acitvity);
        getSupportActionBar().hide();
        PayStatistics.reportLegacyEvent(getString(R.string.paybase__mge_cid_scan_card), getString(R.string.paybase__mge_act_start_scan), getString(R.string.paybase__mge_lab_start_acan));
        requestCameraPermission();
        this.flickerButton = (Button) findViewById(R.id.btn_flicker);
        this.backButton = (Button) findViewById(R.id.btn_back);
        this.rootLayout = (ViewGroup) findViewById(R.id.root);
        this.surfaceLayout = (FrameLayout) findViewById(R.id.surface);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: a 1080 px wide visible frame with 24 px padding on each side gives previewWidth
        // = 1080 - 24 - 24 = 1032.
        this.previewWidth = (rect.width() - this.rootLayout.getPaddingLeft()) - this.rootLayout.getPaddingRight();
        this.startTime = System.currentTimeMillis();
        if (getIntent() != null) {
            // A missing parameter makes canUploadImage false, and the other three fields stay
            // null.
            this.canUploadImage = "true".equals(getIntent().getData().getQueryParameter("can_upload_img"));
            this.payToken = getIntent().getData().getQueryParameter("pay_token");
            this.transId = getIntent().getData().getQueryParameter("trans_id");
            this.userId = getIntent().getData().getQueryParameter("userid");
        }
        // Devices without a flash never get a listener; startPreview can also hide the button when
        // the open camera reports no flash mode.
        if (!getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.flickerButton.setVisibility(View.GONE);
        } else {
            this.flickerButton.setOnClickListener(view -> toggleFlash(view));
        }
        this.backButton.setOnClickListener(view -> onBackButtonClick(view));
        this.bankCardOcr = new BankCardOcr();
        this.extractBankCard = new ExtractBankCard();
    }

    /**
     * Releasing here frees the camera whenever the screen is not in the foreground; onResume
     * reopens it.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8641316ffe9dd52677662db6e0121d91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            releaseCamera();
            super.onPause();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8641316ffe9dd52677662db6e0121d91", new Class[0], Void.TYPE);
    }

    /**
     * Only the CAMERA entry is acted on: a denial goes to checkCameraPermission, and a grant
     * starts the preview at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "1d79392b81995ae054a3b1b52705da53", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            for (int index = 0; index < permissions.length; index++) {
                if (permissions[index].equals("android.permission.CAMERA")) {
                    if (!PermissionUtils.isPermissionGranted(grantResults[index])) {
                        checkCameraPermission();
                    } else {
                        startPreview();
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "1d79392b81995ae054a3b1b52705da53", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
    }

    /**
     * The permission state is reported before startPreview, which opens the camera only if the
     * permission is already held.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81b036af1eb8a6b1c95d1c643b4ac53a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onResume();
            CustomEventReporter.reportCustomEvent(Statistics.getPageName(), buildPermissionInfo(), "pay");
            startPreview();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81b036af1eb8a6b1c95d1c643b4ac53a", new Class[0], Void.TYPE);
    }

    /**
     * Adds no state of its own; the camera is reopened from scratch on resume instead of being
     * restored.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ef5c276f8c6b000c0ab62650bf78a1b0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onSaveInstanceState(bundle);
        } else {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ef5c276f8c6b000c0ab62650bf78a1b0", new Class[]{Bundle.class}, Void.TYPE);
        }
    }

    /**
     * Reports the page-shown event each time the screen becomes visible.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d0d3746d6a77a0a0727217b4abebec9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStart();
            PayStatistics.reportEvent("b_jnbDw", "MTCCameraActivity", "POP", null);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d0d3746d6a77a0a0727217b4abebec9", new Class[0], Void.TYPE);
    }

    /**
     * The upload runs on every stop while canUploadImage is true, using whatever card image the
     * last extracted frame produced.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c91504a7792673a8ca273ee1ca74ba53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStop();
            PayStatistics.reportEvent("b_r3Uej", "MTCCameraActivity", "CLOSE", null);
            if (this.canUploadImage) {
                uploadCardPicture();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c91504a7792673a8ca273ee1ca74ba53", new Class[0], Void.TYPE);
    }

    /**
     * Every launch from this activity, including the result screen, is started with no transition
     * animation.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "245acdce007a3f7fd2e31c375857475a", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE)) {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(0, 0);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, "245acdce007a3f7fd2e31c375857475a", new Class[]{Intent.class, Integer.TYPE}, Void.TYPE);
    }
}
