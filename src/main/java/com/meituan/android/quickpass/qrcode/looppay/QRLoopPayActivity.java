/*
 * Screen with a switch that sets customPaySettingsPower to 1 or 0 and a card list the user can
 * reorder by dragging, both filled from a QRLoopPayInfo passed in the launching intent. onCreate
 * binds the views, reads the intent into originalInfo, shows it and obtains a presenter through
 * onResult, while a background LoopPayTask takes a deep copy into copiedInfo under copyLock so the
 * starting state survives the switch writing into originalInfo. Through the LoopPayView methods,
 * getCurData gives the edited state, getCopyData the snapshot, and showLoading, hideLoading and
 * showError drive the dialogs. Back saves through the presenter; the failure dialog's buttons
 * retry or finish.
 */
package com.meituan.android.quickpass.qrcode.looppay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.quickpass.qrcode.QRProgressActivity;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.entity.QRLoopPayInfo;
import com.meituan.android.quickpass.qrcode.index.ActionLogger;
import com.meituan.android.quickpass.qrcode.index.QRMainActivity;
import com.meituan.android.quickpass.qrcode.util.DeviceUtils;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.widget.CustomDialog;
import com.meituan.android.quickpass.qrcode.widget.QRCheckBox;
import com.meituan.android.quickpass.qrcode.widget.drag.BankCardDragCallback;
import com.meituan.android.quickpass.qrcode.widget.touch.CheckedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

public class QRLoopPayActivity extends QRProgressActivity implements CompoundButton.OnCheckedChangeListener, LoopPayContract.LoopPayView, CheckedListener {

    /**
     * Read by every guarded method of this class when asking PatchProxy whether to dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRLoopPayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dfc27d205f2796eeecd809981c8960c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dfc27d205f2796eeecd809981c8960c", new Class[0], Void.TYPE);
        }
    }

    /**
     * checkBox, msgView and container are bound in initViews and must exist before showInfo runs,
     * since showInfo dereferences all of them together with the adapter.
     */
    private QRCheckBox checkBox;
    private TextView msgView;
    private LinearLayout container;
    /**
     * Holds the displayed card order; the drag callback is built on it, and getCurData reads the
     * list back from here rather than from originalInfo.
     */
    private BankCardAdapter adapter;
    /**
     * Live state: the switch writes customPaySettingsPower into it in place, while the card order
     * stays in the adapter until getCurData merges the two. After a missing extra or one of the
     * wrong type it is an empty QRLoopPayInfo.
     */
    private QRLoopPayInfo originalInfo;
    /**
     * Deep copy of originalInfo made by copyInfo, at most once, before the switch first writes.
     */
    private QRLoopPayInfo copiedInfo;
    /**
     * Guards copiedInfo and the switch's write to originalInfo, so a copy taken under it sees the
     * value from before the first write.
     */
    private final Object copyLock = new Object();
    /**
     * Assigned only in onResult; saveData and onCreate use it without a null check.
     */
    private LoopPayContract.LoopPayPresenter presenter;
    /**
     * Attached to the list in initViews; startDrag relies on that having happened.
     */
    private ItemTouchHelper itemTouchHelper;
    private CustomDialog saveDialog;

    /**
     * 保存失败，点击“重试！”
     */
    private void retrySave(Dialog dialog) {
        // Retry goes through the same presenter save as Back; the dialog argument is not used.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "fba452d0160d53148437cc6d4feac44f", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "fba452d0160d53148437cc6d4feac44f", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            saveData();
        }
    }

    /**
     * 启动环扫支付
     *
     * @param bankList 用户的卡列表
     */
    public static void start(Context context, QRLoopPayInfo bankList) {
        if (PatchProxy.isSupport(new Object[]{context, bankList}, null, changeQuickRedirect, true, "6c84ef777cb98fbba52c676c5aa01551", 4611686018427387904L, new Class[]{Context.class, QRLoopPayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, bankList}, null, changeQuickRedirect, true, "6c84ef777cb98fbba52c676c5aa01551", new Class[]{Context.class, QRLoopPayInfo.class}, Void.TYPE);
            return;
        }
        // The key "extra_cardlist" must match the one readIntentInfo reads; a null bankList
        // arrives as a missing extra and leaves originalInfo as an empty QRLoopPayInfo.
        Intent intent = new Intent(context, QRLoopPayActivity.class);
        intent.putExtra("extra_cardlist", bankList);
        context.startActivity(intent);
    }

    private void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8d35181ecda36dd244ebbc21fe141783", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8d35181ecda36dd244ebbc21fe141783", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Back only triggers the save and an event report; it does not finish the activity, and
        // the only finish call in this class is in onCancel.
        saveData();
        ActionLogger.reportEvent(248);
    }

    /**
     * These static bridges let the listener classes and LoopPayTask reach the activity's private
     * methods.
     */
    public static void copyInfoOf(QRLoopPayActivity activity) {
        activity.copyInfo();
    }

    public static void handleCancel(QRLoopPayActivity activity, Dialog dialog) {
        activity.onCancel(dialog);
    }

    public static void handleBackClick(QRLoopPayActivity activity, View view) {
        activity.onBackClick(view);
    }

    private void copyInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "845c4dada09bd4f48832696f5d620539", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "845c4dada09bd4f48832696f5d620539", new Class[0], Void.TYPE);
        } else {
            // Runs on the thread started in readIntentInfo, or earlier on the caller's thread if
            // needed. A deep copy is needed because the switch later writes into originalInfo in place.
            synchronized (copyLock) {
                // The null check makes the copy happen once: whichever of the background task,
                // onCheckedChanged or getCopyData takes the lock first copies, and later calls
                // return without copying.
                if (copiedInfo == null) {
                    copiedInfo = (QRLoopPayInfo) DeviceUtils.deepCopy(originalInfo);
                }
            }
        }
    }

    private void onCancel(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "18402af65c2440f9c9e1ce8cfd19ee40", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "18402af65c2440f9c9e1ce8cfd19ee40", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Cancel in the failure dialog ends the screen; nothing here saves first.
            finish();
        }
    }

    public static void handleRetry(QRLoopPayActivity activity, Dialog dialog) {
        activity.retrySave(dialog);
    }

    /**
     * 第一次进入页面的时候读取 intent 中拿到的初始数据
     */
    private void readIntentInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f8624f4a0526c18d16638f93338c24c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f8624f4a0526c18d16638f93338c24c", new Class[0], Void.TYPE);
            return;
        }
        QRLoopPayInfo bankcards = null;
        // Each failure below throws into the catch so it is logged and reported, and the screen
        // still opens.
        try {
            Serializable extra = getIntent().getSerializableExtra("extra_cardlist");
            // Missing extra: originalInfo becomes an empty QRLoopPayInfo and bankcards stays null,
            // so the assignment after the catch is skipped.
            if (extra == null) {
                originalInfo = QRLoopPayInfo.newEmpty();
                throw new IllegalArgumentException("QRLoopPayActivity - 初始化数据为 null");
            } else if (!(extra instanceof QRLoopPayInfo)) {
                originalInfo = QRLoopPayInfo.newEmpty();
                throw new IllegalArgumentException("QRLoopPayActivity - 初始化数据类型不对");
            }
            bankcards = (QRLoopPayInfo) extra;
            // When ListUtils.isEmpty reports the list empty, it is replaced with a new ArrayList
            // before throwing; bankcards is already set, so originalInfo still receives it after
            // the catch and the adapter gets a non-null list.
            if (ListUtils.isEmpty(bankcards.bankcardList)) {
                bankcards.bankcardList = new ArrayList<>();
                throw new IllegalArgumentException("QRLoopPayActivity - banklist is empty");
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRLoopPayActivity.class, e);
        }

        // bankcards is null when the extra was missing or of the wrong type, and in both cases
        // originalInfo already holds an empty object.
        if (bankcards != null) {
            originalInfo = bankcards;
        }
        // 在后台线程中保存初始数据的副本
        new Thread(LoopPayTask.create(this)).start();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a9e3cd3d1d2626e56df74cd405c56a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a9e3cd3d1d2626e56df74cd405c56a3", new Class[0], Void.TYPE);
            return;
        }
        // 顶部
        findViewById(R.id.iv_quickpass_qrcode_back).setOnClickListener(BackClickListener.create(this));

        // 内容
        checkBox = (QRCheckBox) findViewById(R.id.cb_quickpass_qrcode_switch);
        checkBox.setOnCheckedChangeListener(this);
        msgView = (TextView) findViewById(R.id.tv_quickpass_qrcode_msg);
        container = (LinearLayout) findViewById(R.id.ll_quickpass_qrcode_container);

        // 列表部分
        adapter = new BankCardAdapter(this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Tells RecyclerView that adapter content changes do not change the list's own size, so it
        // can skip re-measuring on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The drag callback works on the adapter, and startDrag hands rows to the helper built
        // from it.
        BankCardDragCallback callback = new BankCardDragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // LinearLayout.VERTICAL has the same value as DividerItemDecoration.VERTICAL; the divider
        // is drawn with the looppay shape rather than the theme default.
        DividerItemDecoration itemDivider = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        itemDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.quickpass_qr_looppay_divider_shape));
        recyclerView.addItemDecoration(itemDivider);

    }

    private void saveData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d734f49202588c3e239cada6b63be99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d734f49202588c3e239cada6b63be99", new Class[0], Void.TYPE);
        } else {
            // Both Back and the retry button save through here, so presenter must have been set in
            // onCreate.
            presenter.saveData();
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, "5a77cc15e910e633e19ae9170a8e1458", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, "5a77cc15e910e633e19ae9170a8e1458", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE);
        } else {
            // CheckedListener entry point: hands the row to itemTouchHelper, which initViews
            // attached to the list.
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public QRLoopPayInfo getCurData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7f79a2e43fa703efc683dd7ddc4cbf9", 4611686018427387904L, new Class[0], QRLoopPayInfo.class)) {
            return (QRLoopPayInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7f79a2e43fa703efc683dd7ddc4cbf9", new Class[0], QRLoopPayInfo.class);
        }
        // 深度 copy 当前对象并添加可能改变的内容
        QRLoopPayInfo ret = (QRLoopPayInfo) DeviceUtils.deepCopy(originalInfo);
        // The switch value comes from originalInfo and the card order from the adapter, and
        // originalInfo itself stays unchanged; e.g. switch on and card B dragged above A gives
        // power 1 with [B, A].
        ret.bankcardList = adapter.getBankInfoList();
        return ret;
    }

    @Override
    public QRLoopPayInfo getCopyData() {
        // Takes the copy here if the background thread has not done it yet.
        copyInfo();
        return copiedInfo;
    }

    public void showInfo(QRLoopPayInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "16bd1d5ff4311e99b09cb465a5001bfc", 4611686018427387904L, new Class[]{QRLoopPayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "16bd1d5ff4311e99b09cb465a5001bfc", new Class[]{QRLoopPayInfo.class}, Void.TYPE);
        } else if (info != null) {
            // Example: power 0 leaves the switch off, shows msgView and hides the card container;
            // any other value, such as 1, turns it on, hides msgView and shows the container. A
            // null info changes nothing.
            checkBox.setChecked(info.customPaySettingsPower != 0);
            msgView.setVisibility(info.customPaySettingsPower == 0 ? View.VISIBLE : View.GONE);
            container.setVisibility(info.customPaySettingsPower == 0 ? View.GONE : View.VISIBLE);
            // From here on the adapter supplies the order that getCurData reads.
            adapter.setBankInfoList(info.bankcardList);
        }
    }

    @Override
    public void onResult(LoopPayContract.LoopPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bb75839581f8a0b127e52fa41737dfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bb75839581f8a0b127e52fa41737dfd", new Class[0], Void.TYPE);
            return;
        }
        // Any Throwable from showing the progress dialog is logged and reported instead of
        // reaching the caller.
        try {
            showDefaultProgressDialog();
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b48cf13d3864f381aa0f849496599e55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b48cf13d3864f381aa0f849496599e55", new Class[0], Void.TYPE);
            return;
        }
        // Same handling as showLoading.
        try {
            dismissProgressDialog();
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    @Override
    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abf31c694ef1ba1243f9604b9f321d3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abf31c694ef1ba1243f9604b9f321d3f", new Class[0], Void.TYPE);
            return;
        }
        // Built once; later failures reuse this dialog and its two listeners.
        if (saveDialog == null) {
            // Neither the back key nor an outside touch dismisses it, so the user has to pick
            // cancel, which finishes, or retry, which saves again.
            saveDialog = (CustomDialog) new CustomDialog.CustomDialogBuilder(this).setTitle(getString(R.string.quickpass_qr_loop_save_title))
                    .setNegativeButton(getString(R.string.quickpass_qr_loop_save_cancel), CancelDialogListener.create(this))
                    .setPositiveButton(getString(R.string.quickpass_qr_loop_save_retry), RetryDialogListener.create(this))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }

        // Skips the call while the dialog is already visible, so repeated failures do not show it
        // a second time.
        if (saveDialog == null || saveDialog.isShowing()) {
            return;
        }
        saveDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba5b315caefd466088d71f74585083fd", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba5b315caefd466088d71f74585083fd", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The copy is forced before the write, both under copyLock, so copiedInfo keeps the switch
        // value from before the first toggle even if LoopPayTask has not run yet; Java monitors
        // are reentrant, so copyInfo's own synchronized block does not block here.
        synchronized (copyLock) {
            copyInfo();
            // E.g. turning the switch on stores 1 and off stores 0; showInfo then redraws from the
            // value just written.
            originalInfo.customPaySettingsPower = isChecked ? 1 : 0;
        }
        showInfo(originalInfo);
        ActionLogger.reportEvent(247);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6795fe88cc76eb228e5f3f11ce4c97c4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6795fe88cc76eb228e5f3f11ce4c97c4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: initViews must bind the views before showInfo touches them, and
        // readIntentInfo must set originalInfo before showInfo and before the presenter is
        // created.
        setContentView(R.layout.quickpass_qr_activity_looppay);
        initViews();
        readIntentInfo();
        showInfo(originalInfo);
        // The returned object is dropped. presenter.onComplete() below needs onResult to have been
        // called by now, since that is the only place presenter is assigned.
        new LoopPayPresenterImpl(this);
        presenter.onComplete();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33b1224aa75ab89ec470fc7dc9a263e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33b1224aa75ab89ec470fc7dc9a263e0", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }
}
