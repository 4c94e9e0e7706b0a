package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.util.HashMap;
import java.util.List;

/**
 * Login-time check of the saved lock pattern. The activity is its own click, data-callback and
 * pattern-view listener.
 */
public final class VerifyLockPatternLoginActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion COMPANION;
    /**
     * The three request codes are distinct (1, 2, 3), so onActivityResult can tell apart the
     * screens it launched.
     */
    private static final int FIRST_REQUEST_CODE = 1;
    private static final int SECOND_REQUEST_CODE = 2;
    private static final int THIRD_REQUEST_CODE = 3;
    private static final String SCENE_LOGIN_VERIFY = "scene_login_verify";
    private static final String VERIFY_BACK_PRESS = "verify_back_press";
    /**
     * Result codes 101 and 102 are kept apart from the 1–3 request codes.
     */
    private static final int LOGIN_VERIFY_CODE = 101;
    private static final int BACK_PRESS_CODE = 102;
    // Cache of views looked up by id
    private HashMap viewCache;
    private LockPatternInfo lockPatternInfo;
    private List<LockPatternView.PatternCell> patternCells;
    private CountDownTimer countDownTimer;
    private int attemptCount;
    private boolean locked;

    static {
        Companion companion = null;
        // COMPANION is assigned once, after this branch. When a patch handles the initializer, it
        // stays null, and the static Companion accessors would then be called with null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "42d04cbc0bfdfc53766ae3ec28a12669", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "42d04cbc0bfdfc53766ae3ec28a12669", new Class[0], Void.TYPE);
        } else {
            companion = new Companion(null);
        }
        COMPANION = companion;
    }

    public VerifyLockPatternLoginActivity() {
    }

    private final native void A();

    private final native void B();

    private final native void C();

    private final native void a(long time);

    private final native void a(TextView textView);

    public static final native void a(VerifyLockPatternLoginActivity activity, long time);

    private final native void c(List<? extends LockPatternView.PatternCell> pattern);

    private final native void g(int resId);

    public static final native int r();

    public static final native int s();

    public static final native int t();

    public static final native String u();

    public static final native String x();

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

    public static final class Companion {
        public static ChangeQuickRedirect patchRedirect;

        public Companion() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5dcc741f6d2b7e0e9e4b375cf6bef03", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5dcc741f6d2b7e0e9e4b375cf6bef03", new Class[0], Void.TYPE);
            }
        }

        /**
         * this() runs first, so a single construction passes through both the no-arg and this
         * constructor's patch checks.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "e02b8a2a569618573f75b3c6cdd1d201", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "e02b8a2a569618573f75b3c6cdd1d201", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        // Static accessors for the private request code getters
        public static final int accessThirdRequestCode(Companion companion) {
            return companion.getThirdRequestCode();
        }

        /**
         * LogoutDialogListener uses this accessor to launch login under the second request code,
         * because the getter itself is private.
         */
        public static final int accessSecondRequestCode(Companion companion) {
            return companion.getSecondRequestCode();
        }

        public static final int accessFirstRequestCode(Companion companion) {
            return companion.getFirstRequestCode();
        }

        private final int getFirstRequestCode() {
            return VerifyLockPatternLoginActivity.r();
        }

        private final int getSecondRequestCode() {
            return VerifyLockPatternLoginActivity.s();
        }

        private final int getThirdRequestCode() {
            return VerifyLockPatternLoginActivity.t();
        }

        public final String getExtraKey() {
            return VerifyLockPatternLoginActivity.u();
        }

        /**
         * The caller picks requestCode, and the result comes back to the caller's
         * onActivityResult. If a patch handles the call, nothing is launched here.
         */
        public final void start(Activity activity, int requestCode) {
            if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, this, patchRedirect, false, "c4f0cefc0fa4ad0186e958ef276927fa", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, this, patchRedirect, false, "c4f0cefc0fa4ad0186e958ef276927fa", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Intent intent = new Intent(activity, VerifyLockPatternLoginActivity.class);
            // Setting the package keeps the intent inside this app.
            intent.setPackage(activity.getPackageName());
            // Every launch through start() carries this extra key and value pair.
            intent.putExtra(this.getExtraKey(), this.getExtraValue());
            activity.startActivityForResult(intent, requestCode);
            // Enter from bottom, with 0 meaning no exit animation. This call only applies when
            // made straight after starting the activity.
            activity.overridePendingTransition(R.anim.in_from_bottom, 0);
        }

        public final String getBackPressKey() {
            return VerifyLockPatternLoginActivity.x();
        }

        public final int getResultCode() {
            return VerifyLockPatternLoginActivity.y();
        }

        public final int getExtraValue() {
            return VerifyLockPatternLoginActivity.z();
        }
    }
}
