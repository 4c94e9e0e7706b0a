package com.sankuai.conch.main.mine.lockpattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.util.HashMap;
import java.util.List;

/**
 * Receives pattern callbacks from LockPatternView and clicks through View.OnClickListener. Every
 * lifecycle and callback body here is native.
 */
public final class SetLockPatternFirstActivity extends ConchBaseActivity implements View.OnClickListener, LockPatternView.LockPatternListener {
    public static ChangeQuickRedirect patchRedirect;
    private HashMap viewCache;
    private List<? extends LockPatternView.PatternCell> pattern;
    private String hashKey;
    private String confirmHash;
    private int retryCount;

    public static Constants constants;

    private static int stepOne;
    private static int stepTwo;
    private static int limitValue;

    static {
        // If this block is dispatched, constants stays null. readStepOne(constants),
        // readStepTwo(constants) and readLimitValue(constants) would then throw
        // NullPointerException.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c72130a7ca0a6c066d4c1987c70312c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c72130a7ca0a6c066d4c1987c70312c1", new Class[0], Void.TYPE);
        } else {
            constants = new Constants(null);
            // Constants reads through the native r(), s() and t(), not through these fields
            // directly.
            limitValue = 31;
            stepOne = 1;
            stepTwo = 2;
        }
    }

    public SetLockPatternFirstActivity() {
    }

    public static final native int r();

    public static final native int s();

    public static final native int t();

    private final native void u();

    private final native void x();

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public native void onPatternCellAdded(List<? extends LockPatternView.PatternCell> cellList);

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public native void onPatternDetected(List<? extends LockPatternView.PatternCell> cellList);

    public native View d(int id);

    @Override
    public native void onPatternStart();

    @Override
    public native void onPatternCleared();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * The static read helpers exist because the getters are private. Each helper needs a non-null
     * Constants instance.
     */
    public static final class Constants {
        public static ChangeQuickRedirect patchRedirect;

        public Constants() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a36c85179880694e53c8ae85f681e317", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a36c85179880694e53c8ae85f681e317", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker is handed only to PatchProxy. The static block passes null.
         */
        public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, patchRedirect, false, "2e72c1b25ca2957436518e5c3fb602d5", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, patchRedirect, false, "2e72c1b25ca2957436518e5c3fb602d5", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        private final int getLimitValue() {
            return SetLockPatternFirstActivity.r();
        }

        public static final int readStepOne(Constants constants) {
            return constants.getStepOne();
        }

        private final int getStepOne() {
            return SetLockPatternFirstActivity.s();
        }

        public static final int readStepTwo(Constants constants) {
            return constants.getStepTwo();
        }

        private final int getStepTwo() {
            return SetLockPatternFirstActivity.t();
        }

        public static final int readLimitValue(Constants constants) {
            return constants.getLimitValue();
        }
    }
}
