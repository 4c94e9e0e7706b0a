/*
 * Shows a captured photo scaled to fit the screen and then either hands the result back to the
 * caller (type 0) or compresses and uploads every image path. For ID card uploads (request codes
 * 56 and 57) the frontPending and backPending flags and the uploadedUrls array track the two
 * sides. Once neither side is pending and every URL slot is filled, the URLs are sent for
 * authentication (code 59). A handheld upload (type 2, code 60) that succeeds returns to
 * IdCardOcrDemoActivity with a "success" extra. Failures open dialogs whose buttons call back in
 * through the static forwarding helpers. Most methods first ask PatchProxy and, when it reports
 * support, hand the call to accessDispatch and return without running their own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.paybase.idcard.store.StringStore;
import com.meituan.android.paybase.idcard.compress.CompressCallback;
import com.meituan.android.paybase.idcard.compress.ImageCompressManager;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class OcrCapturePreviewActivity extends PayBaseActivity implements View.OnClickListener, DataCallback {
    /**
     * Static field read by every PatchProxy check in the class, including the checks in the
     * anonymous compression callback, which has no field of its own by this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "paths" extra. The array index of each path is passed on as the upload index,
     * where 0 means the front side and any other index the back side.
     */
    private String[] imagePaths;
    /**
     * The single image shown in the preview. If it is empty, the activity finishes in onCreate
     * before any view is bound.
     */
    private String showPath;
    /**
     * Value 0 returns the result without uploading, 2 uploads a handheld photo, and any other
     * value uploads ID card sides. It also picks the confirm label and which leave dialog actions
     * are used.
     */
    private int captureType;
    /**
     * URLs returned by the upload requests: slot 0 is the front and slot 1 the back.
     * Authentication starts only when no slot in the whole array is empty, so the array length
     * matters as well as its contents.
     */
    private String[] uploadedUrls;

    /**
     * Each flag is true from the start of its side's upload until that side succeeds or any ID
     * card upload fails.
     */
    private boolean frontPending;
    private boolean backPending;

    public OcrCapturePreviewActivity() {
    	if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc", new Class[0], Void.TYPE);
    		return;
    	}
        // Defaults until onCreate reads the intent. Type 0 means "return only", and the three-slot
        // array is kept when no paths are passed.
        captureType = 0;
        uploadedUrls = new String[3];
        frontPending = false;
        backPending = false;
    }

    /**
     * Packs the extras under the keys "paths", "type" and "showPath", which onCreate reads back.
     * The caller gets no result.
     */
    public static void start(Activity activity, String showPath, int captureType, String... paths) {
    	if(PatchProxy.isSupport(new Object[]{activity, showPath, captureType, paths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d", 4611686018427387904L, new Class[]{Activity.class, String.class, int.class, String[].class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{activity, showPath, captureType, paths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d", new Class[]{Activity.class, String.class, int.class, String[].class}, Void.TYPE);
    		return;
    	}
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", captureType);
        intent.putExtra("showPath", showPath);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start. With type 0, the confirm button sends RESULT_OK back to this
     * requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, String showPath, int captureType, String... paths) {
    	if(PatchProxy.isSupport(new Object[]{activity, requestCode, showPath, captureType, paths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a", 4611686018427387904L, new Class[]{Activity.class, int.class, String.class, int.class, String[].class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{activity, requestCode, showPath, captureType, paths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a", new Class[]{Activity.class, int.class, String.class, int.class, String[].class}, Void.TYPE);
    		return;
    	}
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", captureType);
        intent.putExtra("showPath", showPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003", new Class[]{Bundle.class}, Void.TYPE);
    		return;
    	}

        // On Android the window feature has to be requested before content is set, so the no-title
        // and fullscreen setup runs ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
        setContentView(R.layout.paybase__ocr_activity_capture_preview);

        // A missing "type" extra falls back to 0, so the screen only returns a result and uploads
        // nothing.
        this.captureType = getIntent().getIntExtra("type", 0);
        this.imagePaths = getIntent().getStringArrayExtra("paths");
        this.showPath = getIntent().getStringExtra("showPath");
        if (TextUtils.isEmpty(showPath)) {
            finish();
            return;
        }
        // Gives uploadedUrls one slot per path, so the all-filled check in onRequestSuccess
        // matches the number of images. Null or empty paths keep the three-slot array from the
        // constructor.
        if (imagePaths != null && imagePaths.length != 0) {
            uploadedUrls = new String[imagePaths.length];
        }


        ImageView img_back = (ImageView) this.findViewById(R.id.img_back);
        TextView txt_retry = (TextView) this.findViewById(R.id.txt_retry);
        TextView txt_confirm = (TextView) this.findViewById(R.id.txt_confirm);
        ImageView imageView = (ImageView) findViewById(R.id.img);

        img_back.setOnClickListener(this);
        txt_retry.setOnClickListener(this);
        txt_confirm.setOnClickListener(this);


        // Type 0 shows a plain "confirm" label. Uploading types show "confirm and submit", because
        // confirming starts the network requests.
        if (this.captureType == 0) {
            txt_confirm.setText("确认");
        } else {
            txt_confirm.setText("确认并提交");
        }

        // On API 17 and up getRealSize includes system decoration areas. Older versions fall back
        // to getSize, which reports the usable area.
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(size);
        } else {
            getWindowManager().getDefaultDisplay().getSize(size);
        }

        // With inJustDecodeBounds set, only the image dimensions are read into options, and no
        // pixel memory is allocated for a bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(showPath, options);
        int bmWidth = options.outWidth;
        int bmHeight = options.outHeight;

        // Scale the preview down so that it fits on the screen
        if (bmWidth > size.x || bmHeight > size.y) {
            // Dividing both sides by the larger ratio keeps the aspect ratio and makes both fit.
            // Example: a 3000x4000 image on a 1080x1920 screen gives ratios 2.78 and 2.08. Using
            // 2.78 yields about 1080x1440.
            float ratio = Math.max(1.0f * bmWidth / size.x, 1.0f * bmHeight / size.y);
            bmWidth = (int) (bmWidth / ratio);
            bmHeight = (int) (bmHeight / ratio);
        }

        // The image loader from PayBaseConfig's provider loads the file at the computed size into
        // the preview ImageView.
        PayBaseConfig.getProvider().getImageLoader().load(showPath).override(bmWidth, bmHeight)
                .into(imageView);
    }


    /**
     * These public static forwards let code outside the class reach the private dialog handlers.
     * Each one passes the dialog along unchanged.
     */
    public static void openDemoPageFor(OcrCapturePreviewActivity activity, int captureType, Dialog dialog) {
        activity.openDemoPage(captureType, dialog);
    }

    public static void returnToDemoAndFinishFor(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.returnToDemoAndFinish(dialog);
    }

    public static void uploadAllPathsFor(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.uploadAllPaths(dialog);
    }

    public static void onIdDemoConfirmFor(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.onIdDemoConfirm(dialog);
    }

    public static void onHandDemoConfirmFor(OcrCapturePreviewActivity activity, Dialog dialog) {
        activity.onHandDemoConfirm(dialog);
    }




    @Override
    public void onClick(View v) {
    	if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de", new Class[]{View.class}, Void.TYPE);
    		return;
    	}
        // Each of the three buttons is told apart by view id. Back goes through onBackPressed, so
        // the leave confirmation still appears.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.txt_retry) {
            // Retake records the click and closes the preview without setting any result.
            AnalyticsTracker.track(getPageName(), "点击重新拍照", StringStore.getReturnUrl(), StringStore.getAuthType());
            finish();
        } else if (v.getId() == R.id.txt_confirm) {
            AnalyticsTracker.track(getPageName(), "点击确认", StringStore.getReturnUrl(), StringStore.getAuthType());
            // Uploading types start one compress-and-upload per non-empty path, so an empty entry
            // leaves its slot unfilled. A missing file shows a toast, closes the screen and stops
            // the loop.
            if (this.captureType != 0) {
                for (int i = 0; i < imagePaths.length; i++) {
                    String imagePath = imagePaths[i];
                    if (TextUtils.isEmpty(imagePath)) {
                        continue;
                    }
                    if (!new File(imagePath).exists()) {
                        DialogToast.show(this, "文件不存在，请重新拍摄");
                        finish();
                        hideProgress();
                        return;
                    }
                    // Each call tries to show the progress dialog. showProgressDialog skips this
                    // while one is already showing, so two paths share a single dialog.
                    compressAndUpload(imagePath, i);
                }
            } else {
                // Type 0 returns the launching intent, which still carries the paths, type and
                // showPath extras, as the RESULT_OK data.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
    	if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043", 4611686018427387904L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043", new Class[0], Void.TYPE);
    		return;
    	}
        // super.onBackPressed is never called, so the back key only asks for confirmation. Leaving
        // is left to the dialog's right-hand action, and type 2 uses a different action pair from
        // the other types.
        if (this.captureType != 2) {
            new DialogFactory.DialogBuilder(this)
                    .setMessage("确认要离开吗？")
                    .setLeftButton("取消", SingletonDismissAction.getInstance())
                    .setRightButton("确认", CapturePreviewThirdAction.create(this))
                    .build()
                    .show();
        } else {
            new DialogFactory.DialogBuilder(this)
                    .setMessage("确认要离开吗？")
                    .setLeftButton("取消", SharedDismissAction.getInstance())
                    .setRightButton("确认", CapturePreviewFourthAction.create(this))
                    .build()
                    .show();
        }
    }

    /**
     * Dismisses the dialog first. Type 0 opens the ID card demo with the stored return URL and
     * auth type, and any other type opens the people demo. This screen stays open.
     */
    private void openDemoPage(int captureType, final Dialog dialog) {
    	if(PatchProxy.isSupport(new Object[]{captureType, dialog}, this, changeQuickRedirect, false, "ef0e04bbd87d84711275c4a3f973cef3", 4611686018427387904L, new Class[]{int.class,Dialog.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{captureType, dialog}, this, changeQuickRedirect, false, "ef0e04bbd87d84711275c4a3f973cef3", new Class[]{int.class,Dialog.class}, Void.TYPE);
    		return;
    	}
        dialog.dismiss();
        if (captureType == 0) {
            IdCardOcrDemoActivity.start(this, StringStore.getReturnUrl(), StringStore.getAuthType());
        } else {
            PeopleOcrDemoActivity.start((Activity) this);
        }
    }

    /**
     * Like openDemoPage for type 0, but this one also finishes the preview.
     */
    private void returnToDemoAndFinish(Dialog dialog) {
    	if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "b12c15a41b1c24f8df21491b184cc5e2", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "b12c15a41b1c24f8df21491b184cc5e2", new Class[]{Dialog.class}, Void.TYPE);
    		return;
    	}
        dialog.dismiss();
        IdCardOcrDemoActivity.start(this, StringStore.getReturnUrl(), StringStore.getAuthType());
        finish();
    }

    /**
     * Records the click, closes the dialog and opens the people demo. The preview is not finished.
     */
    private void onHandDemoConfirm(Dialog dialog) {
    	if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "59215b27e697e63219a9003e2b116301", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "59215b27e697e63219a9003e2b116301", new Class[]{Dialog.class}, Void.TYPE);
    		return;
    	}
        AnalyticsTracker.track(getPageName(), "点击确认返回手持示范", StringStore.getReturnUrl(), StringStore.getAuthType());
        dialog.dismiss();
        openPeopleDemo();
    }

    /**
     * Records the click, closes the dialog and opens the ID card demo. The preview is not
     * finished.
     */
    private void onIdDemoConfirm(Dialog dialog) {
    	if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9460e5bf6c9291c7ea55da754c181977", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9460e5bf6c9291c7ea55da754c181977", new Class[]{Dialog.class}, Void.TYPE);
    		return;
    	}
        //身份证进入导入示例页面
        AnalyticsTracker.track(getPageName(), "点击确认返回身份证示范", StringStore.getReturnUrl(), StringStore.getAuthType());
        dialog.dismiss();
        IdCardOcrDemoActivity.start(this, StringStore.getReturnUrl(), StringStore.getAuthType());
    }

    /**
     * Shows the upload progress and then compresses the image. Success uploads the compressed file
     * at didCompressTo. A compression error falls back to uploading the uncompressed original, so
     * compression never blocks the upload.
     */
    private void compressAndUpload(String path, final int index) {
    	if(PatchProxy.isSupport(new Object[]{path, index}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728", 4611686018427387904L, new Class[]{String.class,int.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{path, index}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728", new Class[]{String.class,int.class}, Void.TYPE);
    		return;
    	}
        showProgressDialog(true, R.drawable.paybase__orc_upload_loading, "照片上传中");

        // Kept in its own variable because the callback methods declare their own path parameter,
        // which hides the method's path inside them.
        final String originalPath = path;
        ImageCompressManager.getInstance(this).compressImage(path, new CompressCallback() {
            @Override
            public void onSuccess(String path, String didCompressTo) {
            	// Here the PatchProxy check passes the callback object, not the activity, as the
            	// instance.
            	if(PatchProxy.isSupport(new Object[]{path, didCompressTo}, this, changeQuickRedirect, false, "07d688c3b16dc29da2a7b65af9788672", 4611686018427387904L, new Class[]{String.class,String.class}, Void.TYPE)) {
            		PatchProxy.accessDispatch(new Object[]{path, didCompressTo}, this, changeQuickRedirect, false, "07d688c3b16dc29da2a7b65af9788672", new Class[]{String.class,String.class}, Void.TYPE);
            		return;
            	}
                AnalyticsTracker.track(getPageName(), "图片压缩成功", StringStore.getReturnUrl(), StringStore.getAuthType());
                uploadImage(didCompressTo, index);
            }

            @Override
            public void onError(String path, Exception e) {
            	if(PatchProxy.isSupport(new Object[]{path, e}, this, changeQuickRedirect, false, "cf4d0bd0ba846919ca1a0e97eb979b1a", 4611686018427387904L, new Class[]{String.class,Exception.class}, Void.TYPE)) {
            		PatchProxy.accessDispatch(new Object[]{path, e}, this, changeQuickRedirect, false, "cf4d0bd0ba846919ca1a0e97eb979b1a", new Class[]{String.class,Exception.class}, Void.TYPE);
            		return;
            	}
                AnalyticsTracker.track(getPageName(), "图片压缩失败", StringStore.getReturnUrl(), e.getMessage());
                // The failure is tracked with the exception message in place of the auth type
                // before falling back to the original file.
                uploadImage(originalPath, index);
            }

            @Override
            public void onStart(String path) {

            }
        });
    }

    // Type 2 uploads a handheld photo; otherwise index 0 is the front and index 1 the back of the ID card
    private void uploadImage(String path, int index) {
    	if(PatchProxy.isSupport(new Object[]{path, index}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", 4611686018427387904L, new Class[]{String.class,int.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{path, index}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", new Class[]{String.class,int.class}, Void.TYPE);
    		return;
    	}
        // A read failure in FileUtils.readForUpload sends no request and feeds the IOException
        // into onRequestException under the matching code, so the user sees the same dialog as for
        // a network failure.
        if (captureType == 2) {
            try {
                // The 60 matches the request code that onRequestSuccess and onRequestException
                // check for handheld uploads. This activity is the DataCallback.
                RetrofitManager.getInstance().create(IdCardOcrRequestService.class, this, 60)
                        .uploadHandheldImg(FileUtils.readForUpload(path), StringStore.getReturnUrl());
            } catch (IOException e) {
                e.printStackTrace();
                PayStatistics.reportException(e);
                onRequestException(60, e);
            }
        } else {
            if (index == 0) {
                // Set before the request so the success and failure handlers can tell which side
                // is still outstanding. If reading the file throws, no request is made and the
                // failure handler is called directly.
                frontPending = true;
                try {
                	RetrofitManager.getInstance().create(IdCardOcrRequestService.class, this, 56)
                            .uploadIDImg(FileUtils.readForUpload(path), StringStore.getReturnUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                    onRequestException(56, e);
                }
            } else {
                // Any index other than 0 counts as the back side. Its result goes to slot 1 under
                // request code 57.
                backPending = true;
                try {
                    RetrofitManager.getInstance().create(IdCardOcrRequestService.class, this, 57)
                            .uploadIDImg(FileUtils.readForUpload(path), StringStore.getReturnUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                    onRequestException(57, e);
                }
            }
        }
    }

    /**
     * Starts the uploads again for every path. Type 0 returns at once. Unlike the confirm click,
     * no empty path is skipped, and any path that fails the exists check hides the progress, shows
     * a toast and closes the screen.
     */
    private void uploadAllPaths(Dialog dialog) {
    	if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1b8ffd1aa1236359754b30e17f81f86f", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1b8ffd1aa1236359754b30e17f81f86f", new Class[]{Dialog.class}, Void.TYPE);
    		return;
    	}
        if (captureType == 0) {
            return;
        }
        for (int i = 0; i < imagePaths.length; i++) {
            String path = imagePaths[i];
            if (!new File(path).exists()) {
                hideProgress();
                DialogToast.show(this, "文件不存在，请重新拍摄");
                finish();
                return;
            }
            compressAndUpload(path, i);
        }
    }

    /**
     * The parameter hides the imagePaths field. It is called with uploadedUrls, and only slots 0
     * and 1 are sent, together with the return URL, under code 59.
     */
    private void authenticateIdCard(String[] imagePaths) {
    	if(PatchProxy.isSupport(new Object[]{imagePaths}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{imagePaths}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b", new Class[]{String[].class}, Void.TYPE);
    		return;
    	}
        // This progress dialog shows only if the upload dialog has already been hidden.
        // onRequestSuccess hides it just before calling here.
        showProgressDialog(true, R.drawable.paybase__ocr_authentication_loading, "身份证验证中");
        RetrofitManager.getInstance().create(IdCardOcrRequestService.class, this, 59)
                .authenticate(imagePaths[0], imagePaths[1], StringStore.getReturnUrl()
                );
    }

    /**
     * An empty message is replaced by a network-failure text: ID card wording for type 0, photo
     * wording otherwise. The cancel action is built with the type, and the retry action with only
     * the activity.
     */
    private void showUploadError(final int captureType, String msg) {
    	if(PatchProxy.isSupport(new Object[]{captureType, msg}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1", 4611686018427387904L, new Class[]{int.class,String.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{captureType, msg}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1", new Class[]{int.class,String.class}, Void.TYPE);
    		return;
    	}
        if (TextUtils.isEmpty(msg)) {
            if (captureType == 0) {
                msg = "由于网络原因，您的身份证上传失败，请重试";
            } else {
                msg = "由于网络原因，您的照片上传失败，请重试";
            }
        }
        new DialogFactory.DialogBuilder(this)
                .setMessage(msg)
                .setLeftButton("取消", CapturePreviewIndexedAction.create(this, captureType))
                .setRightButton("重试", CapturePreviewSecondAction.create(this))
                .build()
                .show();
    }

    /**
     * Shows a single "retake" button. An empty message falls back to "cannot recognise your ID
     * card".
     */
    private void showRecaptureError(String msg) {
    	if(PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0", new Class[]{String.class}, Void.TYPE);
    		return;
    	}
        String info = TextUtils.isEmpty(msg) ? "无法识别您的身份证，请重新拍摄" : msg;
        new DialogFactory.DialogBuilder(this)
                .setMessage(info)
                .setLeftButton("重新拍摄", CapturePreviewFirstAction.create(this))
                .build()
                .show();

    }

    /**
     * Public so that onHandDemoConfirm and the authentication success branch can both open the
     * people demo.
     */
    public void openPeopleDemo() {
    	if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789", 4611686018427387904L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789", new Class[0], Void.TYPE);
    		return;
    	}
        PeopleOcrDemoActivity.start((Activity) this);
    }

    // Request codes: 56 front upload, 57 back upload, 59 authentication, 60 handheld upload
    @Override
    public void onRequestException(int requestCode, Exception exception) {
    	if(PatchProxy.isSupport(new Object[]{requestCode, exception}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2", 4611686018427387904L, new Class[]{int.class,Exception.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{requestCode, exception}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2", new Class[]{int.class,Exception.class}, Void.TYPE);
    		return;
    	}
        // The error dialog appears when either side is still pending at the time of a
        // failure. Both flags are then reset, so the other side's later failure only hides the
        // progress and shows no second dialog.
        if (requestCode == 56 || requestCode == 57) {
            hideProgress();
            if (frontPending || backPending) {
                AnalyticsTracker.track(getPageName(), "身份证上传失败", StringStore.getReturnUrl(), StringStore.getAuthType());
                // Only a PayRequestException message is shown to the user. Any other exception
                // passes null, which selects the default network text.
                showUploadError(0, (exception instanceof PayRequestException) ? exception.getMessage() : null);
                frontPending = false;
                backPending = false;
            }
        }

        // Handheld failures always show the dialog. No pending flags are involved.
        if (requestCode == 60) {
            AnalyticsTracker.track(getPageName(), "手持照片上传失败", StringStore.getReturnUrl(), StringStore.getAuthType());
            hideProgress();
            showUploadError(1, (exception instanceof PayRequestException) ? exception.getMessage() : null);
        }

        if (requestCode == 59) {
            AnalyticsTracker.track(getPageName(), "身份认证失败", StringStore.getReturnUrl(), StringStore.getAuthType());
            hideProgress();
            // The raw message is passed on. showRecaptureError uses its default text when the
            // message is empty.
            showRecaptureError(exception.getMessage());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
    	if(PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880", 4611686018427387904L, new Class[]{int.class,Object.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880", new Class[]{int.class,Object.class}, Void.TYPE);
    		return;
    	}
        if (requestCode == 56 || requestCode == 57) {
            // A null payload returns early and leaves that side's pending flag set, so neither
            // authentication nor a later failure dialog is affected by it.
            if (data == null) {
                return;
            }
            UploadImgResult uploadImgResult = (UploadImgResult) data;

            if (requestCode == 56) {
                AnalyticsTracker.track(getPageName(), "身份证正面上传成功", StringStore.getReturnUrl(), StringStore.getAuthType());
                frontPending = false;
                uploadedUrls[0] = uploadImgResult.getUrl();
            } else {
                AnalyticsTracker.track(getPageName(), "身份证背面上传成功", StringStore.getReturnUrl(), StringStore.getAuthType());
                backPending = false;
                uploadedUrls[1] = uploadImgResult.getUrl();
            }

            // Example: the front finishes first, so frontPending becomes false while backPending
            // is still true, and the method returns. When the back finishes, both flags are false
            // and the slots are checked.
            if (backPending || frontPending) {
                return;
            }

            // A success can still carry an empty URL. Authentication runs only when every slot has
            // one, for example both of two slots after two paths.
            boolean allFinished = true;

            for (String url : uploadedUrls) {
                if (TextUtils.isEmpty(url)) {
                    allFinished = false;
                    break;
                }
            }

            // The progress is hidden whether or not authentication follows. If a slot is empty,
            // the screen just stays on the preview.
            hideProgress();

            if (allFinished) {
                AnalyticsTracker.track(getPageName(), "身份认证开始", StringStore.getReturnUrl(), StringStore.getAuthType());
                authenticateIdCard(uploadedUrls);
            }
        }

        // A non-empty URL opens IdCardOcrDemoActivity with "success". CLEAR_TOP together with
        // SINGLE_TOP clears the activities above an existing instance in the task and sends it the
        // intent, instead of creating a new instance. The progress is not hidden on this branch.
        if (requestCode == 60) {
            UploadImgResult uploadImgResult = (UploadImgResult) data;
            if (!TextUtils.isEmpty(uploadImgResult.getUrl())) {
                AnalyticsTracker.track(getPageName(), "手持照片上传成功", StringStore.getReturnUrl(), StringStore.getAuthType());
                Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
                intent.putExtra("result", "success");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                hideProgress();
                showUploadError(1, null);
            }
        }

        // getIsAccessed equal to 1 counts as passed. Auth type "0" returns to the ID card demo
        // with "success", and any other auth type continues to the people demo. Any other value
        // asks for a retake.
        if (requestCode == 59) {
            AuthenticationResult result = (AuthenticationResult) data;
            hideProgress();
            if (result.getIsAccessed() == 1) {
                AnalyticsTracker.track(getPageName(), "身份认证成功", StringStore.getReturnUrl(), StringStore.getAuthType());
                if ("0".equals(StringStore.getAuthType())) {
                    Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
                    intent.putExtra("result", "success");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    openPeopleDemo();
                }
            } else {
                AnalyticsTracker.track(getPageName(), "身份认证失败", StringStore.getReturnUrl(), StringStore.getAuthType());
                showRecaptureError(null);
            }
        }
    }

    /**
     * The progressDialog field is inherited. No dialog is created while the activity is finishing
     * or destroyed, or while one is already showing. An empty message uses the default string
     * resource. Touching outside never cancels it, and the back key cancels it only when
     * cancelEnable is true.
     */
    public void showProgressDialog(boolean cancelEnable, int id, String message) {
    	if(PatchProxy.isSupport(new Object[]{(byte) (cancelEnable ? 1 : 0), id, message}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586", 4611686018427387904L, new Class[]{boolean.class,int.class,String.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{(byte) (cancelEnable ? 1 : 0), id, message}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586", new Class[]{boolean.class,int.class,String.class}, Void.TYPE);
    		return;
    	}
        if (!this.isFinishing() && !isActivityDestroyed() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new PayProgressDialog(this, id, TextUtils.isEmpty(message) ? getString(R.string.paybase__progress_dialog_text_1) : message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelEnable);
            progressDialog.show();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestFinal(int requestCode) {

    }
}
