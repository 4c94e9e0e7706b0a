/*
 * Runs a full-screen photo step that needs the camera permission. onCreate calls
 * requestCameraPermission, which either adds FacepayOpenTakePhotoFragment at once or asks the
 * system with request code 12. That answer reaches handlePermissionResult, and a refusal leads to
 * showCameraPermissionTips, whose dialogs close the screen; request code 13 brings a return from
 * the permission dialog back through onActivityResult to ask again. A photo path stored by
 * setPhotoPath is handed back by returnPhotoResult, which also finishes the activity. As
 * elsewhere, each method defers to PatchProxy when a patch replaces it.
 */
package com.sankuai.facepay.open.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.base.FacePayBaseActivity;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.fragment.FacepayOpenTakePhotoFragment;

public class FacepayOpenDetectActivity extends FacePayBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set through setPhotoPath and sent back by returnPhotoResult; it is null until set.
     */
    private String photoPath;
    // Whether a permission rationale was due right before the camera permission was requested
    private boolean cameraPermissionAsked;

    public FacepayOpenDetectActivity() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"542a02d6ecb26b4fdd4de5e2a16fa376",4611686018427387904L,new Class[0],Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"542a02d6ecb26b4fdd4de5e2a16fa376",new Class[0],Void.TYPE);
        }
    }

    /**
     * Request code 13 is the one passed to showPermissionDialog in showCameraPermissionTips.
     * Returning with it re-checks the permission whatever resultCode is, so a still-missing
     * permission starts another request.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode,resultCode,data},this,changeQuickRedirect,false,"0b1199a5c64147dfb0f160896c2d0b66",4611686018427387904L,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode,resultCode,data},this,changeQuickRedirect,false,"0b1199a5c64147dfb0f160896c2d0b66",new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 13) {
                requestCameraPermission();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"80bca2befd2f7d0d97b9bc7a3e516103",4611686018427387904L,new Class[]{Bundle.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"80bca2befd2f7d0d97b9bc7a3e516103",new Class[]{Bundle.class},Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.facepayopen__open_detect_activity);
            // On API 21 and above, the layout extends under a transparent status bar; with the
            // action bar hidden below, the content fills the whole screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Permission checking starts at creation, and the photo fragment is added only once
            // the camera permission is held.
            requestCameraPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode,permissions,grantResults},this,changeQuickRedirect,false,"512bce340a7c12081b6c14df61de2d73",4611686018427387904L,new Class[]{Integer.TYPE,String[].class,int[].class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode,permissions,grantResults},this,changeQuickRedirect,false,"512bce340a7c12081b6c14df61de2d73",new Class[]{Integer.TYPE,String[].class,int[].class},Void.TYPE);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only results for code 12, the code used in requestCameraPermission, are handled; any
            // other code only reaches super.
            switch (requestCode) {
                case 12:
                    handlePermissionResult(grantResults);
            }
        }
    }

    /**
     * Ends the screen with RESULT_OK and the stored path under face_pay_photo_path; if
     * setPhotoPath was never called, the extra is null. The intent is limited to this app's
     * package.
     */
    public void returnPhotoResult() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"1ee959c0392bc4d1bc52f3d22207ffd6",4611686018427387904L,new Class[0],Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"1ee959c0392bc4d1bc52f3d22207ffd6",new Class[0],Void.TYPE);
        } else {
            Intent data = new Intent();
            data.setPackage(getPackageName());
            data.putExtra("face_pay_photo_path", photoPath);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void setPhotoPath(final String photoPath) {
        this.photoPath = photoPath;
    }

    public void showTakePhotoFragment() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"8388e404c81480651899817a455aaa22",4611686018427387904L,new Class[0],Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"8388e404c81480651899817a455aaa22",new Class[0],Void.TYPE);
        } else {
            // Each call builds a new fragment, and replace() removes whatever content_layout held
            // before, so repeated calls still leave a single photo fragment there.
            FacepayOpenTakePhotoFragment fragment = new FacepayOpenTakePhotoFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
        }
    }

    private void handlePermissionResult(final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{grantResults},this,changeQuickRedirect,false,"7fbb5be808b3c82d32e69ebd66c7bf99",4611686018427387904L,new Class[]{int[].class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{grantResults},this,changeQuickRedirect,false,"7fbb5be808b3c82d32e69ebd66c7bf99",new Class[]{int[].class},Void.TYPE);
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            showTakePhotoFragment();
        } else {
            showCameraPermissionTips();
        }
    }

    private void requestCameraPermission() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"81838d26cb5d2a783199163486028caa",4611686018427387904L,new Class[0],Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"81838d26cb5d2a783199163486028caa",new Class[0],Void.TYPE);
        } else if (PermissionUtils.hasPermission((Context) this, "android.permission.CAMERA")) {
            showTakePhotoFragment();
        } else {
            // The rationale flag is taken before the request so showCameraPermissionTips can
            // compare it with the flag after the refusal.
            cameraPermissionAsked = PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA");
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 12);
        }
    }

    private void showCameraPermissionTips() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"cb954789000305d5846f71bc94c2c113",4611686018427387904L,new Class[0],Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"cb954789000305d5846f71bc94c2c113",new Class[0],Void.TYPE);
        } else {
            // Example: if the rationale was false before the request and is still false after the
            // refusal, the first branch runs. If either flag was true, the explanation dialog runs
            // instead.
            boolean shouldShowRationale = PermissionUtils.shouldShowPermissionRationale(this, "android.permission.CAMERA");
            if (!cameraPermissionAsked && !shouldShowRationale) {
                // Code 13 given here is the request code onActivityResult watches for; the
                // callback closes the screen.
                PermissionUtils.showPermissionDialog(this, getString(R.string.face_pay_not_has_camera_permission_tips), 13, new PermissionUtils.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAction() {
                        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"e542b2091aa12c57b6a23a54902422e2",4611686018427387904L,new Class[0],Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"e542b2091aa12c57b6a23a54902422e2",new Class[0],Void.TYPE);
                        } else {
                            // Finishing without setResult leaves the caller with the platform's
                            // default RESULT_CANCELED.
                            FacepayOpenDetectActivity.this.finish();
                        }
                    }
                });
            } else {
                // Shown when a rationale was due before or after the refusal; its only button
                // closes the screen without a result.
                new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.facepayopen__camera_permission_use_introduction)).setPositiveButton(getString(R.string.conch_know), new BaseDialog.DialogButtonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(Dialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog},this,changeQuickRedirect,false,"15c2af720b2ea486420f8ef72e1c35a9",4611686018427387904L,new Class[]{Dialog.class},Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog},this,changeQuickRedirect,false,"15c2af720b2ea486420f8ef72e1c35a9",new Class[]{Dialog.class},Void.TYPE);
                        } else {
                            FacepayOpenDetectActivity.this.finish();
                        }
                    }
                }).create().show();
            }
        }
    }
}
