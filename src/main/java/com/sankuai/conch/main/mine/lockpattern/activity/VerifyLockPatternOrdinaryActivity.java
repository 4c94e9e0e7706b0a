package com.sankuai.conch.main.mine.lockpattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.util.HashMap;
import java.util.List;

/**
 * 手势密码解锁Activity类
 *
 */
@SuppressWarnings("unchecked")
public final class VerifyLockPatternOrdinaryActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {

    /**
     * Robust patch hook. When a patch is loaded, PatchProxy.isSupport returns true and the guarded
     * code runs the patch through accessDispatch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the static initializer. It stays null if a loaded patch takes over that
     * initializer and does not assign it.
     */
    public static ActivityAccessor accessor;

    private static final String EXTRA_VERIFIED_PATTERN = "verified_pattern";

    /**
     * Request codes 21 to 26 are all distinct, so a result coming back to this activity can be
     * matched to the request that started it. A new code must not reuse any of these values.
     */
    private static final int REQUEST_CODE_RETRY = 21;
    private static final int REQUEST_CODE_SET_PATTERN = 22;
    private static final int REQUEST_CODE_RESET_PATTERN = 23;
    private static final int REQUEST_CODE_VERIFY_PATTERN = 24;
    private static final int REQUEST_CODE_FORGET_PATTERN = 25;
    private static final int REQUEST_CODE_LOGOUT = 26;

    private static final String SCENE_ORDINARY_VERIFY_PATTERN = "scene_ordinary_verify_pattern";

    private static final int STATE_IDLE = 0;

    private static final int VERIFY_REQUEST_CODE = 2;

    private int failCount;

    private long lockDeadline;
    private List<LockPatternView.PatternCell> cells;

    private LockPatternInfo lockPatternInfo;

    private CountDownTimer countDownTimer;

    private HashMap viewCache;

    static {
        // Exactly one branch runs: either the patched static setup or the creation of accessor.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3eec41903381e012b0badf50571b86dc",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "3eec41903381e012b0badf50571b86dc", new Class[0], void.class);
        } else {
            accessor = new ActivityAccessor();
        }
    }

    public VerifyLockPatternOrdinaryActivity() {
    }

    public static final native String A();

    public static final native int B();

    public static final native int C();

    private final native void D();

    private final native void E();

    private final native void F();

    private final native void G();

    private final native void a(long deadline);

    private final native void a(TextView textView);

    public static final native void a(VerifyLockPatternOrdinaryActivity activity, long deadline);

    private final native void a(String text);

    private final native void c(List<? extends LockPatternView.PatternCell> pattern);

    public static final native String r();

    public static final native int s();

    public static final native int t();

    public static final native int u();

    public static final native int x();

    public static final native int y();

    public static final native int z();

    @Override
    public native void onRequestException(int requestCode, Exception exception);

    @Override
    public native void onRequestSuccess(int requestCode, Object result);

    @Override
    public native void onPatternCellAdded(List<? extends LockPatternView.PatternCell> pattern);

    @Override
    public native void onPatternDetected(List<? extends LockPatternView.PatternCell> pattern);

    @Override
    public native void onRequestStart(int requestCode);

    @Override
    public native void onRequestFinal(int requestCode);

    public native View f(int id);

    @Override
    public native void onPatternStart();

    @Override
    public native void onPatternCleared();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View view);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    /**
     * Gives other classes the activity's static values. Each getter only forwards to a static
     * method of the activity and holds no state of its own.
     */
    public static final class ActivityAccessor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActivityAccessor() {
            // Nothing to build here, so the only work is the patch dispatch when a patch is
            // loaded.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "84897933eb13764cb0fe6ff41d144d1c", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "84897933eb13764cb0fe6ff41d144d1c", new Class[0], void.class);
            }
        }

        public final String getVerifiedPatternKey() {
            return VerifyLockPatternOrdinaryActivity.r();
        }

        public final String getSceneKey() {
            return VerifyLockPatternOrdinaryActivity.A();
        }

        /** The extra that tells the screen what the check is for: modifying or shutting down. */
        public final String getVerifyTypeKey() {
            return "verify_type";
        }

        public final int getTypeModify() {
            return 1;
        }

        public final int getTypeShutDown() {
            return 2;
        }

        public final int getStateIdle() {
            return VerifyLockPatternOrdinaryActivity.B();
        }

        public final int getVerifyRequestCode() {
            return VerifyLockPatternOrdinaryActivity.C();
        }

        private final int getRequestCodeRetry() {
            return VerifyLockPatternOrdinaryActivity.s();
        }

        private final int getRequestCodeSetPattern() {
            return VerifyLockPatternOrdinaryActivity.t();
        }

        private final int getRequestCodeResetPattern() {
            return VerifyLockPatternOrdinaryActivity.u();
        }

        private final int getRequestCodeVerifyPattern() {
            return VerifyLockPatternOrdinaryActivity.x();
        }

        private final int getRequestCodeForget() {
            return VerifyLockPatternOrdinaryActivity.y();
        }

        private final int getRequestCodeLogout() {
            return VerifyLockPatternOrdinaryActivity.z();
        }
    }
}
