package com.sankuai.conch.main.mine.lockpattern.activity;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.util.HashMap;
import java.util.List;

/**
 * Also implements DataCallback. Its a(int, Exception), a(int, Object), d and e are native, like
 * every other body here.
 */
public final class SetLockPatternSecondActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {
    public static ChangeQuickRedirect patchRedirect;

    public static Constants constants;
    private List<? extends LockPatternView.PatternCell> pattern;
    private String hashKey;
    private String confirmHash;
    private String salt;
    private static int firstValue;
    private static int secondValue;
    private HashMap viewCache;

    static {
        // If this block is dispatched, constants stays null and readFirstValue(constants) would
        // throw NullPointerException.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "445c1775cab478a575d2943d6772c054", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "445c1775cab478a575d2943d6772c054", new Class[0], Void.TYPE);
        } else {
            constants = new Constants(null);
            // Constants reads through the native r() and s(), not through these fields directly.
            firstValue = 11;
            secondValue = 221;
        }
    }

    public SetLockPatternSecondActivity() {
    }

    public static final native void a(SetLockPatternSecondActivity activity);

    private final native void a(String first, String second, String third);

    private final native void a(List<? extends LockPatternView.PatternCell> cellList, String first, String second);

    private final native void c(List<? extends LockPatternView.PatternCell> cellList);

    public static final native int r();

    public static final native int s();

    private final native void t();

    @Override
    public native void onRequestException(int type, Exception exception);

    @Override
    public native void onRequestSuccess(int type, Object object);

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public native void onPatternCellAdded(List<? extends LockPatternView.PatternCell> cellList);

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public native void onPatternDetected(List<? extends LockPatternView.PatternCell> cellList);

    @Override
    public native void onRequestStart(int type);

    @Override
    public native void onRequestFinal(int type);

    public native View f(int id);

    @Override
    public native void onPatternStart();

    @Override
    public native void onPatternCleared();

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * Only the first value has a static read helper, because its getter is private. getSecondValue
     * is public and needs an instance.
     */
    public static final class Constants {
        public static ChangeQuickRedirect patchRedirect;

        public Constants() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "75f0db897b80546d4e30b89282bf1e99", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "75f0db897b80546d4e30b89282bf1e99", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker is handed only to PatchProxy. The static block passes null.
         */
        public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "ca07db26628952464b1b9097cfc54962", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "ca07db26628952464b1b9097cfc54962", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        public static final int readFirstValue(Constants constants) {
            return constants.getFirstValue();
        }

        private final int getFirstValue() {
            return SetLockPatternSecondActivity.r();
        }

        public final int getSecondValue() {
            return SetLockPatternSecondActivity.s();
        }
    }
}
