package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.main.mine.lockpattern.store.LockPatternStorage;
import com.sankuai.conch.main.mine.lockpattern.store.PatternCodec;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;
import com.sankuai.conch.main.mine.lockpattern.view.LockRecordPatternView;
import com.sankuai.conch.main.mine.usercenter.activity.ConchVerifyPwdActivity;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.LockPatternService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Second step of setting a lock pattern: the pattern of the first step drawn again, then uploaded
 * with the pay password (turning the lock on) or the old pattern hash (changing it) and stored on
 * this device. Ends with patternSetResultCode() when set, RESULT_FIRST_USER when the user gives up, and canceled to
 * draw the first step again. Also implements DataCallback for the upload.
 */
public final class SetLockPatternSecondActivity extends ConchBaseActivity implements View.OnClickListener, DataCallback, LockPatternView.LockPatternListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Constants constants;
    private List<? extends LockPatternView.PatternCell> pattern;
    private String hashKey;
    private String confirmHash;
    private String salt;
    private static int uploadRequestCode;
    private static int patternSetResultCode;
    private HashMap viewCache = new HashMap();
    /** The first step's pattern in PatternCodec's plain encoding. */
    static final String EXTRA_FIRST_PATTERN = "first_pattern";

    static {
        // If this block is dispatched, constants stays null and readUploadRequestCode(constants) would
        // throw NullPointerException.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "445c1775cab478a575d2943d6772c054", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "445c1775cab478a575d2943d6772c054", new Class[0], Void.TYPE);
        } else {
            constants = new Constants(null);
            // Constants reads through uploadRequestCode() and patternSetResultCode(), not through these fields directly.
            uploadRequestCode = 11;
            patternSetResultCode = 221;
        }
    }

    public SetLockPatternSecondActivity() {
    }

    /** Ends the screen once the pattern is set. */
    public static final void finishPatternSet(SetLockPatternSecondActivity activity) {
        activity.setResult(patternSetResultCode());
        activity.finish();
    }

    /** Uploads the new pattern hash with the old one or the pay password. */
    private final void uploadPattern(String oldPattern, String newPattern, String payPassword) {
        RetryErrorHandler.getInstance().create(LockPatternService.class, this, Constants.readUploadRequestCode(constants))
                .uploadPattern(oldPattern, newPattern, payPassword);
    }

    /** The same pattern as the first step goes to the server; another one is refused. */
    private final void confirmPattern(List<? extends LockPatternView.PatternCell> cellList, String oldPattern, String payPassword) {
        List<LockPatternView.PatternCell> cells = new ArrayList<>(cellList);
        if (!PatternCodec.matchesHash(cells, this.hashKey)) {
            showPatternDiffers(cellList);
            return;
        }
        this.pattern = cells;
        this.confirmHash = PatternCodec.hashHex(cells);
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).disableInput();
        uploadPattern(oldPattern, this.confirmHash, payPassword);
    }

    /** Shows that the pattern differs from the first one. */
    private final void showPatternDiffers(List<? extends LockPatternView.PatternCell> cellList) {
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(R.string.conch_set_lock_pattern_differs);
        tips.setTextColor(getResources().getColor(R.color.conch_lock_pattern_error_text));
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).showWrong();
    }

    public static final int uploadRequestCode() {
        return uploadRequestCode;
    }

    /** The result code of a pattern set. */
    public static final int patternSetResultCode() {
        return patternSetResultCode;
    }

    private final void initViews() {
        setContentView(R.layout.conch_set_lock_pattern_second);
        List<LockPatternView.PatternCell> first = PatternCodec.decode(getIntent().getStringExtra(EXTRA_FIRST_PATTERN));
        this.hashKey = PatternCodec.hashHex(first);
        LockRecordPatternView record = (LockRecordPatternView) findCachedViewById(R.id.lockRecordView);
        for (LockPatternView.PatternCell cell : first) {
            record.markTouched(cell.getRow(), cell.getColumn());
        }
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).setLockPatternListener(this);
        findCachedViewById(R.id.lockPatternReset).setOnClickListener(this);
        onPatternStart();
    }

    @Override
    public void onRequestException(int type, Exception exception) {
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(exception.getMessage());
        tips.setTextColor(getResources().getColor(R.color.conch_lock_pattern_error_text));
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).resetState();
    }

    @Override
    public void onRequestSuccess(int type, Object object) {
        if (type != Constants.readUploadRequestCode(constants)) {
            return;
        }
        LockPatternResult result = (LockPatternResult) object;
        if (result == null || !result.isResult()) {
            new DialogFactory.DialogBuilder(this)
                    .setMessage(getString(R.string.conch_set_lock_pattern_failed))
                    .setRightButton(getString(R.string.conch_set_lock_pattern_quit_confirm), new SetLockPatternSecondQuitListener(this))
                    .setCancelable(false)
                    .build().show();
            return;
        }
        // Stored on this device with all its tries, so the next start asks for it.
        LockPatternInfo info = new LockPatternInfo();
        info.setUserId(UserSession.getUserId());
        info.setLockPattern(this.confirmHash);
        info.setResidueCount(LockPatternInfo.MAX_TRIES);
        LockPatternStorage.saveLockPatternInfo(this, UserSession.getUserId(), info);
        PreferenceUtils.getPreferences(this).edit().putBoolean("is_lock_pattern_on", true).apply();
        DialogToast.show(this, getString(R.string.conch_set_lock_pattern_done), false);
        findCachedViewById(R.id.lockPatternView).postDelayed(new SetLockPatternSecondExitRunnable(this), 500L);
    }

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public void onPatternCellAdded(List<? extends LockPatternView.PatternCell> cellList) {
        // The record view keeps showing the first step's pattern.
    }

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public void onPatternDetected(List<? extends LockPatternView.PatternCell> cellList) {
        // Turning the lock on carries the checked pay password; changing it, the old pattern.
        String payPassword = getIntent().getStringExtra(ConchVerifyPwdActivity.keys.getCheckedKey());
        String old = TextUtils.isEmpty(payPassword)
                ? getIntent().getStringExtra(VerifyLockPatternOrdinaryActivity.accessor.getVerifiedPatternKey()) : null;
        confirmPattern(cellList, old, payPassword);
    }

    @Override
    public void onRequestStart(int type) {
        showHelloPayDialog();
    }

    @Override
    public void onRequestFinal(int type) {
        dismissDialog();
    }

    public View findCachedViewById(int id) {
        return cachedView(this.viewCache, id);
    }

    @Override
    public void onPatternStart() {
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(R.string.conch_set_lock_pattern_again);
        tips.setTextColor(getResources().getColor(R.color.conch_set_lock_pattern_tip_text));
    }

    @Override
    public void onPatternCleared() {
        onPatternStart();
    }

    @Override
    public void onBackPressed() {
        new DialogFactory.DialogBuilder(this)
                .setMessage(getString(R.string.conch_set_lock_pattern_quit))
                .setLeftButton(getString(R.string.conch_cancel), null)
                .setRightButton(getString(R.string.conch_set_lock_pattern_quit_confirm), new SetLockPatternSecondQuitListener(this))
                .build().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lockPatternReset) {
            // Back to the first step to draw another pattern.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Only the upload request code has a static read helper, because its getter is private. getPatternSetResultCode
     * is public and needs an instance.
     */
    public static final class Constants {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Constants() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75f0db897b80546d4e30b89282bf1e99", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75f0db897b80546d4e30b89282bf1e99", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker is handed only to PatchProxy. The static block passes null.
         */
        public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "ca07db26628952464b1b9097cfc54962", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "ca07db26628952464b1b9097cfc54962", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        public static final int readUploadRequestCode(Constants constants) {
            return constants.getUploadRequestCode();
        }

        private final int getUploadRequestCode() {
            return SetLockPatternSecondActivity.uploadRequestCode();
        }

        public final int getPatternSetResultCode() {
            return SetLockPatternSecondActivity.patternSetResultCode();
        }
    }
}
