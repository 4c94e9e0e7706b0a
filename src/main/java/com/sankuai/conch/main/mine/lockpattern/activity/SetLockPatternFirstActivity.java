/*
 * Takes the first drawing of a new pattern, hands it to SetLockPatternSecondActivity, and passes
 * that step's outcome on to its own caller. LockPatternView reports drawing through the listener
 * methods. A pattern under MIN_CELLS is marked wrong and input is disabled; a long enough one is
 * kept in pattern and encodedPattern and sent, with every extra of the starting intent, under
 * request code 31. onActivityResult then finishes with OK or RESULT_FIRST_USER, or clears the
 * board for another try.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.store.PatternCodec;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;
import com.sankuai.conch.main.mine.lockpattern.view.LockRecordPatternView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * First step of setting a lock pattern: the user draws it once, and the second step asks for it
 * again. Receives pattern callbacks from LockPatternView and clicks through
 * View.OnClickListener. The intent may carry the checked pay password (turning the lock on) or
 * the verified old pattern hash (changing it); both go on to the second step.
 */
public final class SetLockPatternFirstActivity extends ConchBaseActivity implements View.OnClickListener, LockPatternView.LockPatternListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Map handed to cachedView on each findCachedViewById call.
     */
    private HashMap viewCache = new HashMap();
    /**
     * The last accepted pattern, copied from the listener's list; null until a pattern of
     * MIN_CELLS or more cells is drawn.
     */
    private List<? extends LockPatternView.PatternCell> pattern;
    /**
     * PatternCodec's plain encoding of that pattern: cells (0,0), (1,1), (2,2), (2,1) give
     * "00112221". This string is what the second step receives.
     */
    private String encodedPattern;
    private String confirmHash;
    private int retryCount;

    public static Constants constants;

    private static int stepOne;
    private static int stepTwo;
    /**
     * 31, used both to start the second step and to filter results in onActivityResult.
     */
    private static int secondStepRequestCode;
    /** The fewest cells a pattern may have. */
    private static final int MIN_CELLS = 4;

    static {
        // If this block is dispatched, constants stays null. readStepOne(constants),
        // readStepTwo(constants) and readSecondStepRequestCode(constants) would then throw
        // NullPointerException.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c72130a7ca0a6c066d4c1987c70312c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c72130a7ca0a6c066d4c1987c70312c1", new Class[0], Void.TYPE);
        } else {
            constants = new Constants(null);
            // Constants reads through secondStepRequestCode(), stepOne() and stepTwo(), not through these fields
            // directly.
            secondStepRequestCode = 31;
            stepOne = 1;
            stepTwo = 2;
        }
    }

    public SetLockPatternFirstActivity() {
    }

    /** Request code of the second step. */
    public static final int secondStepRequestCode() {
        return secondStepRequestCode;
    }

    public static final int stepOne() {
        return stepOne;
    }

    public static final int stepTwo() {
        return stepTwo;
    }

    private final void initViews() {
        setContentView(R.layout.conch_set_lock_pattern_first);
        ((LockPatternView) findCachedViewById(R.id.lockPatternView)).setLockPatternListener(this);
        // The reset button goes to onClick, which clears the board.
        findCachedViewById(R.id.lockPatternReset).setOnClickListener(this);
        resetTips();
    }

    /** Back to an empty pattern and the first tip. */
    private final void resetTips() {
        ((LockRecordPatternView) findCachedViewById(R.id.lockRecordView)).resetDots();
        TextView tips = (TextView) findCachedViewById(R.id.tipsText);
        tips.setText(R.string.conch_set_lock_pattern_tips);
        tips.setTextColor(getResources().getColor(R.color.conch_set_lock_pattern_tip_text));
    }

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public void onPatternCellAdded(List<? extends LockPatternView.PatternCell> cellList) {
        // Marks each cell of the given list on the small record view.
        LockRecordPatternView record = (LockRecordPatternView) findCachedViewById(R.id.lockRecordView);
        for (LockPatternView.PatternCell cell : cellList) {
            record.markTouched(cell.getRow(), cell.getColumn());
        }
    }

    @Override // com.sankuai.conch.main.mine.lockpattern.view.LockPatternView.LockPatternListener
    public void onPatternDetected(List<? extends LockPatternView.PatternCell> cellList) {
        LockPatternView view = (LockPatternView) findCachedViewById(R.id.lockPatternView);
        // Fewer than MIN_CELLS fails: 3 cells take this branch, 4 go on to the second step.
        if (cellList.size() < MIN_CELLS) {
            // Too short: shown as wrong, then cleared.
            this.retryCount++;
            LockRecordPatternView record = (LockRecordPatternView) findCachedViewById(R.id.lockRecordView);
            for (LockPatternView.PatternCell cell : cellList) {
                record.markError(cell.getRow(), cell.getColumn());
            }
            TextView tips = (TextView) findCachedViewById(R.id.tipsText);
            // The tip is formatted with MIN_CELLS, so it names the same count the check uses.
            tips.setText(getString(R.string.conch_set_lock_pattern_too_short, MIN_CELLS));
            tips.setTextColor(getResources().getColor(R.color.conch_lock_pattern_error_text));
            view.showWrong();
            // Input is off while the error shows; SetLockPatternFirstResetRunnable, given this
            // activity, is posted to run 1000 ms later.
            view.disableInput();
            view.postDelayed(new SetLockPatternFirstResetRunnable(this), 1000L);
            return;
        }
        // The copy keeps the stored pattern apart from the list the view passed in.
        this.pattern = new ArrayList<>(cellList);
        this.encodedPattern = PatternCodec.encode(new ArrayList<LockPatternView.PatternCell>(cellList));
        Intent intent = new Intent(this, SetLockPatternSecondActivity.class);
        // setPackage keeps the explicit intent inside this app's package.
        intent.setPackage(getPackageName());
        // Copies every extra of the starting intent, so the checked pay password or the verified
        // old pattern hash reaches the second step without being named here.
        intent.putExtras(getIntent());
        intent.putExtra(SetLockPatternSecondActivity.EXTRA_FIRST_PATTERN, this.encodedPattern);
        // The second step's result comes back to onActivityResult under this same code.
        startActivityForResult(intent, Constants.readSecondStepRequestCode(constants));
    }

    public View findCachedViewById(int id) {
        return cachedView(this.viewCache, id);
    }

    @Override
    public void onPatternStart() {
        resetTips();
    }

    @Override
    public void onPatternCleared() {
        resetTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request are left to the base class.
        if (requestCode != Constants.readSecondStepRequestCode(constants)) {
            return;
        }
        // 221 is the second step's patternSetResultCode. RESULT_FIRST_USER (1) comes from its quit
        // listener. Any other code, RESULT_CANCELED from its reset button included, leaves this
        // screen open for a new drawing.
        if (resultCode == SetLockPatternSecondActivity.constants.getPatternSetResultCode()) {
            // Set and stored: the caller sees OK.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            // The second step gave up.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        } else {
            // Back from the second step: draw again.
            ((LockPatternView) findCachedViewById(R.id.lockPatternView)).clearPattern();
            ((LockPatternView) findCachedViewById(R.id.lockPatternView)).resetState();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes on its own: the cancel button has no listener, and confirm runs
        // SetLockPatternFirstQuitListener, which ends with result 1.
        new DialogFactory.DialogBuilder(this)
                .setMessage(getString(R.string.conch_set_lock_pattern_quit))
                .setLeftButton(getString(R.string.conch_cancel), null)
                .setRightButton(getString(R.string.conch_set_lock_pattern_quit_confirm), new SetLockPatternFirstQuitListener(this))
                .build().show();
    }

    @Override
    public void onClick(View v) {
        // Only the reset button is handled; it clears the drawn pattern and the view's state
        // without touching the tips.
        if (v.getId() == R.id.lockPatternReset) {
            ((LockPatternView) findCachedViewById(R.id.lockPatternView)).clearPattern();
            ((LockPatternView) findCachedViewById(R.id.lockPatternView)).resetState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is created first; initViews then sets the layout that every
        // findCachedViewById call depends on.
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Instance access to the static step values. The read* helpers take the instance and call its
     * private getters, so they throw when constants is null.
     */
    public static final class Constants {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Constants() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a36c85179880694e53c8ae85f681e317", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a36c85179880694e53c8ae85f681e317", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker is not used; this() runs the plain constructor, with its own PatchProxy
         * check, first.
         */
        public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "2e72c1b25ca2957436518e5c3fb602d5", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "2e72c1b25ca2957436518e5c3fb602d5", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        private final int getSecondStepRequestCode() {
            return SetLockPatternFirstActivity.secondStepRequestCode();
        }

        public static final int readStepOne(Constants constants) {
            return constants.getStepOne();
        }

        private final int getStepOne() {
            return SetLockPatternFirstActivity.stepOne();
        }

        public static final int readStepTwo(Constants constants) {
            return constants.getStepTwo();
        }

        private final int getStepTwo() {
            return SetLockPatternFirstActivity.stepTwo();
        }

        public static final int readSecondStepRequestCode(Constants constants) {
            return constants.getSecondStepRequestCode();
        }
    }
}
