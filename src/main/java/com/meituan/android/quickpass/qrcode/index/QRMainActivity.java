/*
 * Shows a payment code screen that draws the same bizId string twice: once as a 500x500 QR image
 * and once as a 900x200 barcode with its digits below. Tapping either code opens a full-screen
 * dialog built from a bitmap snapshot of the on-screen view. The activity is the passive side of a
 * presenter: onCreate builds the views, creates QRMainPresenter and calls presenter.onComplete,
 * and from then on the presenter drives the screen through the QRMainView methods. Those methods
 * cover the status overlay, the card label, the bank list dialogs, the top buttons and the tip
 * text. Clicks, bank list dialog results and lifecycle hooks are forwarded back to the presenter.
 * Shared state is a set of lazily created dialogs, reused across calls and dismissed in onDestroy,
 * plus the presenter field, which only setPresenter fills and which must be set before onCreate
 * reaches presenter.onComplete.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.quickpass.qrcode.QRProgressActivity;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.analytics.EventReporter;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPageInfo;
import com.meituan.android.quickpass.qrcode.util.DeviceUtils;
import com.meituan.android.quickpass.qrcode.util.ImageLoader;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.webview.QRWebViewActivity;
import com.meituan.android.quickpass.qrcode.widget.BankCardListDialog;
import com.meituan.android.quickpass.qrcode.widget.BarcodeDialog;
import com.meituan.android.quickpass.qrcode.widget.BottomPopupDialog;
import com.meituan.android.quickpass.qrcode.widget.QRAutoScrollTextView;
import com.meituan.android.quickpass.qrcode.widget.QrCodeDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.PassportToast;

import java.util.List;

/**
 * 二维码主界面
 */
public class QRMainActivity extends QRProgressActivity implements View.OnClickListener, QRMainView {
    /**
     * Patch hook read by PatchProxy.isSupport. Every method that starts with the isSupport guard
     * passes it in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView moreButton;
    private ImageView redDotView;
    private RelativeLayout qrLayout;
    private ImageView barcodeView;
    private TextView titleView;
    private TextView qrNumView;
    private ImageView qrCodeView;
    private LinearLayout chooseCardLayout;
    private LinearLayout bottomContainer;
    /**
     * Each dialog field below is created on first use and then reused, so each call only updates
     * an existing instance's content.
     */
    private BottomPopupDialog bottomDialog;
    private BarcodeDialog qrLayoutDialog;
    private QrCodeDialog qrCodeDialog;
    /**
     * Card chooser opened from the choose-card row or from showBankcards. It can be cancelled
     * normally, and dismissing it has no effect on the activity.
     */
    private BankCardListDialog bankListDialog;
    /**
     * Card chooser shown through updateBankcards. It cannot be cancelled, and its dismiss listener
     * can finish the activity, depending on its enabled flag (see finishOnDismiss).
     */
    private BankCardListDialog loopBankListDialog;
    private RelativeLayout unavailableLayout;
    private QRAutoScrollTextView topTipView;
    private TextView loopPayMsgView;
    /**
     * Single source string for the barcode, the QR image and getQrCodeText, so all three always
     * show the same value.
     */
    private String bizId;

    /**
     * Brightness captured in onCreate before the screen is forced bright. It is null until
     * onCreate has run.
     */
    private String entryBrightness;
    /**
     * Null until setPresenter is called. Lifecycle hooks and several click paths dereference it
     * without a check.
     */
    private QRMainContract.Presenter presenter;

    public QRMainActivity() {
        // When PatchProxy.isSupport reports a patch for this signature, the call goes to
        // accessDispatch and the normal body is skipped. Most methods below open with this same
        // guard, and value-returning ones return the dispatched result. In the patched case bizId
        // is not assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f6b36356d7218a2404f86fc8217951", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f6b36356d7218a2404f86fc8217951", new Class[0], Void.TYPE);
        } else {
            bizId = "281759527979122432";
        }
    }

    /**
     * Tied to loopBankListDialog through the dismiss listener set in updateBankcards. The enabled
     * flag decides whether a dismissal closes the whole screen. setLoading(true) and
     * updateBankcards leave it true, so the activity finishes; setLoading(false) and onDestroy
     * clear it first, so the dismissal does nothing here.
     */
    private void finishOnDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c0cc2822cb85eb36b00fb617b0c5a8da", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c0cc2822cb85eb36b00fb617b0c5a8da", new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (loopBankListDialog.isEnabled()) {
            finish();
        }
    }

    /**
     * The button type is read from the view's tag, while the URL comes from the button argument.
     * showTopButtons stores the same object in both places.
     */
    private void onBottomItemClick(QRButtonInfo button, View view) {
        if (PatchProxy.isSupport(new Object[]{button, view}, this, changeQuickRedirect, false, "e06d0e66504187ec0d53db52d56a30ca", 4611686018427387904L, new Class[]{QRButtonInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button, view}, this, changeQuickRedirect, false, "e06d0e66504187ec0d53db52d56a30ca", new Class[]{QRButtonInfo.class, View.class}, Void.TYPE);
            return;
        }
        try {
            // A view without a QRButtonInfo tag fails here, either with a cast error or a null
            // type read. The catch below then reports it as a jump error.
            QRButtonInfo buttonInfo = (QRButtonInfo) view.getTag();
            QrLogger.logDebug("Bottom Item click type = " + buttonInfo.type + " jumpUrl = " + button.jumpUrl);
            // Only types 4 and 5 send an extra action event; every other type jumps without one.
            if (buttonInfo.type == 4) {
                ActionLogger.reportEvent(217);
            } else if (buttonInfo.type == 5) {
                ActionLogger.reportEvent(216);
            }
            Intent intent;
            // URLs on the app's own "imeituan" scheme become a VIEW intent. Anything else,
            // including a null or empty URL, is handed to the in-app web view.
            if (!TextUtils.isEmpty(button.jumpUrl) && button.jumpUrl.startsWith("imeituan")) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(button.jumpUrl));
                // The intent is pinned to this package only after checking that this app can
                // resolve it. Otherwise startActivity is skipped and the user gets a toast plus
                // the jump-error reports.
                if (DeviceUtils.isIntentHandledByThisApp(getApplicationContext(), intent)) {
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                } else {
                    new PassportToast(this, getString(R.string.quickpass_qr_link_unavailable), -1).show();
                    EventReporter.reportPv("quickpassbiz_qrcode_jump_error", 0L, 2046);
                    ActionLogger.reportEvent(244);
                    EventReporter.logMessage(QRMainActivity.class, getString(R.string.quickpass_qr_link_unavailable) + " Bottom Item click type = " + buttonInfo.type + " jumpUrl = " + button.jumpUrl);
                }
            } else {
                QRWebViewActivity.launch(this, button.jumpUrl);
            }
        } catch (Exception e) {
            EventReporter.reportPv("quickpassbiz_qrcode_jump_error", 0L, 2046);
            ActionLogger.reportEvent(244);
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    /**
     * Ignores the view and only asks the presenter to refresh. It is safe to call before a
     * presenter exists.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e5ca5c1f6ab6756e45a96de7a0039aea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e5ca5c1f6ab6756e45a96de7a0039aea", new Class[]{View.class}, Void.TYPE);
        } else if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Order matters here. The error overlay is hidden and any progress dialog dismissed before the
     * refresh starts, so the refresh can show its own status or progress again.
     */
    private void onRefreshClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7decde40441d03b9ee55a0ab69fc63b4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7decde40441d03b9ee55a0ab69fc63b4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        showScanHint();
        hideProgress();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * The dialog is built once with the presenter current at that moment. The action callback and
     * the button list are replaced on every call, and show() is skipped if the dialog is already
     * up, so repeated taps only refresh its contents.
     */
    private void showBottomMenu(List<QRButtonInfo> buttons) {
        if (PatchProxy.isSupport(new Object[]{buttons}, this, changeQuickRedirect, false, "8c06e88fe0fb8d2503241abfdef67a19", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttons}, this, changeQuickRedirect, false, "8c06e88fe0fb8d2503241abfdef67a19", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (bottomDialog == null) {
            bottomDialog = new BottomPopupDialog(this, presenter);
        }
        bottomDialog.setActionCallback(ActionListener.create(this));
        bottomDialog.setButtons(buttons);
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    /**
     * Must run after setContentView, because every findViewById here relies on the inflated
     * layout.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d5a9a8f2c30d42aa096e54466014a2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d5a9a8f2c30d42aa096e54466014a2b", new Class[0], Void.TYPE);
            return;
        }
        //返回
        findViewById(R.id.iv_quickpass_qrcode_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_quickpass_qrcode_title);
        moreButton = findViewById(R.id.iv_quickpass_qrcode_more);
        moreButton.setOnClickListener(this);
        redDotView = findViewById(R.id.iv_quickpass_qrcode_red_dot);
        qrLayout = findViewById(R.id.rl_quickpass_qr_layout);
        barcodeView = findViewById(R.id.iv_quickpass_barcode);
        barcodeView.setOnClickListener(this);
        qrNumView = findViewById(R.id.iv_quickpass_qrcode_num);
        qrCodeView = findViewById(R.id.iv_quickpass_qrcode);
        qrCodeView.setOnClickListener(this);
        bottomContainer = findViewById(R.id.quickpass_qrcode_bottom_container);
        chooseCardLayout = findViewById(R.id.ll_quickpass_qr_choose_backcard);
        chooseCardLayout.setOnClickListener(this);
        unavailableLayout = findViewById(R.id.rl_quickpass_unavailable);
        // Attaching a listener makes the overlay clickable, so taps on it are consumed by onClick
        // instead of reaching the codes underneath.
        unavailableLayout.setOnClickListener(this);
        topTipView = findViewById(R.id.tv_quickpass_qr_top_tip);
        loopPayMsgView = findViewById(R.id.quickpass_qrcode_loop_pay_msg);

        // Draws both codes from bizId right away. The enlarged dialogs do not exist yet, so no
        // view snapshot is taken before layout.
        showNotice(bizId, true);
        showPageAction(bizId);
    }

    // 二维码以dialog形式重复
    private void showQrCodeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "583c4f0b899ae4738027e18e0c5f6b52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "583c4f0b899ae4738027e18e0c5f6b52", new Class[0], Void.TYPE);
            return;
        }
        try {
            if (qrCodeDialog == null) {
                qrCodeDialog = new QrCodeDialog(this, R.style.quickpass_qr_dialog_fullscreen_transparent);
            }
            // createViewBitmap uses the view's current size. A view that has not been laid out has
            // width 0 and makes Bitmap.createBitmap throw, which the catch below logs.
            qrCodeDialog.setQrBitmap(createViewBitmap(qrCodeView));
            qrCodeDialog.startShowAnimation();
            if (!qrCodeDialog.isShowing()) {
                qrCodeDialog.show();
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    // 条形码以dialog形式重复
    private void showQrLayoutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99a9fda2c8e3eef645ca6c1ceff88cdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99a9fda2c8e3eef645ca6c1ceff88cdc", new Class[0], Void.TYPE);
            return;
        }
        try {
            if (qrLayoutDialog == null) {
                qrLayoutDialog = new BarcodeDialog(this, R.style.quickpass_qr_dialog_fullscreen_transparent);
            }
            qrLayoutDialog.setBitmap(createViewBitmap(qrLayout));
            qrLayoutDialog.showWithAnimation();
            if (!qrLayoutDialog.isShowing()) {
                qrLayoutDialog.show();
            }
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    /**
     * The event number depends only on connectivity at click time: 210 when online, 102 when
     * offline. The refresh runs either way, so the presenter handles the offline case.
     */
    private void refreshQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "233dcb8974ab9d32d9b889776e8fc1e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "233dcb8974ab9d32d9b889776e8fc1e2", new Class[0], Void.TYPE);
            return;
        }
        if (DeviceUtils.isNetworkConnected()) {
            ActionLogger.reportEvent(210);
        } else {
            ActionLogger.reportEvent(102);
        }
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ac496a1308f6bc95687abcf35c295699", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ac496a1308f6bc95687abcf35c295699", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view id selects the action. The ids match the views registered in initViews.
        int id = v.getId();
        if (id == R.id.iv_quickpass_qrcode_back) {
            finish();
        } else if (id == R.id.iv_quickpass_qrcode_more) {
            // The menu is rebuilt from the presenter's current button list on every tap, so the
            // buttons can change between taps.
            showBottomMenu(presenter.getButtons());
            ActionLogger.reportEvent(245);
        } else if (id == R.id.ll_quickpass_qr_choose_backcard) {
            // 点击选择用卡按钮
            if (DeviceUtils.isNetworkConnected()) {
                ActionLogger.reportEvent(213);
            } else {
                ActionLogger.reportEvent(103);
            }
            List<QRBankInfo> bankcards = presenter.getBankcards();
            // A missing or empty card list shows the status 1 overlay (error with an update
            // button) instead of an empty chooser.
            if (ListUtils.isEmpty(bankcards)) {
                setQrCodeLife(1);
            } else {
                QRPageInfo pageInfo = presenter.getPageInfo();
                // The loop title and description are used only when the page info's
                // customPaySettingsPower is exactly 1. A null page info or any other value gives
                // an empty title and tip.
                boolean hasPowerCard = pageInfo != null && pageInfo.customPaySettingsPower == 1;
                String title = "", tip = "";
                if (hasPowerCard) {
                    title = getString(R.string.quickpass_qr_loop_banklist_title);
                    tip = getString(R.string.quickpass_qr_loop_banklist_des);
                }
                // Passes an empty default id, so this path sets no highlighted card.
                showBankListDialog(bankcards, title, tip, "");
            }
        } else if (id == R.id.iv_quickpass_qrcode) {
            showQrCodeDialog();
            ActionLogger.reportEvent(101);
        } else if (id == R.id.iv_quickpass_barcode) {
            showQrLayoutDialog();
            ActionLogger.reportEvent(101);
        } else if (id == R.id.rl_quickpass_unavailable) {
        }
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of its current width and
     * height. The caller owns the returned bitmap, and it does not follow later changes to the
     * view.
     */
    public Bitmap createViewBitmap(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "61bdc51d426936a4723a05bd0bab5938", 4611686018427387904L, new Class[]{View.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "61bdc51d426936a4723a05bd0bab5938", new Class[]{View.class}, Bitmap.class);
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5529dac05189739b582a4aa7ba2251a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5529dac05189739b582a4aa7ba2251a4", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any Throwable raised while showing the dialog is logged and reported here, so
            // presenter callbacks that trigger progress never crash the activity.
            showProgressDialog(false, PayBaseActivity.ProgressDialogType.CASHIER, "支付中");
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80ec534daab2d80ce7f1373d8937d32a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80ec534daab2d80ce7f1373d8937d32a", new Class[0], Void.TYPE);
            return;
        }
        try {
            dismissProgressDialog();
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }


    /**
     * Despite its role in the view contract, the only visible effect is closing the progress
     * dialog. The code images are set by showNotice and showPageAction.
     */
    @Override
    public void showQrCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0afdb965b925c872495deb3d975bf777", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0afdb965b925c872495deb3d975bf777", new Class[0], Void.TYPE);
            return;
        }
        try {
            dismissProgressDialog();
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    @Override
    public void showStatus(int status, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), message}, this, changeQuickRedirect, false, "0ad1414624589ec35d03c172214e1948", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), message}, this, changeQuickRedirect, false, "0ad1414624589ec35d03c172214e1948", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Does nothing until initViews has assigned the overlay.
        if (unavailableLayout != null) {
            ImageView icon = unavailableLayout.findViewById(R.id.iv_quickpass_qr_icon);
            TextView contentView = unavailableLayout.findViewById(R.id.tv_quickpass_qr_content);
            TextView commitView = unavailableLayout.findViewById(R.id.tv_quickpass_qr_commit);
            // Status 1 is a retryable error: the message falls back to the update string when null
            // or empty, and the button reloads through ReloadClickListener. For example,
            // showStatus(1, "") shows the default text and sends page view 2042 and event 223.
            if (status == 1) {
                icon.setBackgroundResource(R.drawable.ic_quickpass_qr_unavailable);
                String netError = TextUtils.isEmpty(message) ? this.getString(R.string.quickpass_qr_unavailable_update) : message;
                contentView.setText(netError);
                commitView.setText(R.string.quickpass_qr_update);
                commitView.setVisibility(View.VISIBLE);
                commitView.setOnClickListener(ReloadClickListener.create(this));
                EventReporter.reportPv("quickpassbiz_qrcode_errorpage", 0L, 2042);
                ActionLogger.reportEvent(223);
            } else if (status == 2) {
                // Status 2 never replaces an overlay that is already visible, so it cannot hide an
                // error panel. It shows again only after showScanHint has hidden the overlay.
                if (unavailableLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                icon.setBackgroundResource(R.drawable.ic_quickpass_qr_shell);
                contentView.setText(R.string.quickpass_qr_safe_content);
                commitView.setText(R.string.quickpass_qr_know);
                commitView.setVisibility(View.VISIBLE);
                commitView.setOnClickListener(MainClickListener.create(this));
            } else if (status == 3) {
                icon.setBackgroundResource(R.drawable.ic_quickpass_qr_unavailable);
                String retryMessage = TextUtils.isEmpty(message) ? this.getString(R.string.quickpass_qr_keeping) : message;
                contentView.setText(retryMessage);
                commitView.setText("");
                commitView.setVisibility(View.GONE);
                EventReporter.reportPv("quickpassbiz_qrcode_errorpage", 0L, 2043);
                ActionLogger.reportEvent(224);
            }
            // Runs for any status, including values other than 1 to 3. Those make the overlay
            // visible again with whatever contents it last had.
            unavailableLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBankcard(final QRBankInfo card) {
        if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "ca65211238393b844ebaf92272cd24bc", 4611686018427387904L, new Class[]{QRBankInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "ca65211238393b844ebaf92272cd24bc", new Class[]{QRBankInfo.class}, Void.TYPE);
            return;
        }
        // A null card leaves the current label and logo unchanged.
        if (card != null) {
            String name = card.bankcardName;
            int textColor = 0;
            // The number is appended in parentheses only when present. Name "X" with number "1234"
            // gives "X (1234)", and an empty number leaves just "X".
            if (!TextUtils.isEmpty(card.bankcardNo)) {
                name += " (" + card.bankcardNo + ")";
            }
            TextView bankcardName = chooseCardLayout.findViewById(R.id.tv_quickpass_qr_bankcard);
            bankcardName.setText(name);
            ImageView bankcardIcon = chooseCardLayout.findViewById(R.id.iv_quickpass_qr_bankcard_logo);
            String icon;
            // Disabled cards get grey text and the grey logo URL. The default card drawable is
            // passed for both drawable arguments, so it stands in for an empty or failed logo.
            if (card.isEnable) {
                textColor = getResources().getColor(R.color.color_38373c);
                icon = card.bankLogo;
            } else {
                textColor = getResources().getColor(R.color.color_9b9b9d);
                icon = card.bankGreyLogo;
            }
            ImageLoader.loadImageWithPlaceholder(icon,
                    bankcardIcon, 0, R.drawable.ic_quickpass_qr_card_default,
                    R.drawable.ic_quickpass_qr_card_default);
            bankcardName.setTextColor(textColor);
        }
    }

    @Override
    public void setPresenter(QRMainContract.Presenter presenter) {
        // The only place the presenter field is assigned. It has no patch guard, so it always
        // stores the value.
        this.presenter = presenter;
    }


    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7fa99dc84d5bbaf162a83af911d30352", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7fa99dc84d5bbaf162a83af911d30352", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
    }


    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void showNotice(String notice, boolean isAutoScan) {
        if (PatchProxy.isSupport(new Object[]{notice, new Byte(isAutoScan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ee9f2b841c9741106a277e6c4bac941", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice, new Byte(isAutoScan ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ee9f2b841c9741106a277e6c4bac941", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Bitmap barcode = null;
        try {
            // A failed or null barcode leaves the previous image in barcodeView instead of
            // clearing it.
            barcode = QRPayManager.getEnvironment().createQrBitmapAlt(notice, 900, 200);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
        if (barcode != null) {
            barcodeView.setImageBitmap(barcode);
        }
        // INVISIBLE rather than GONE, so the digits keep their space and the barcode layout does
        // not shift when isAutoScan toggles.
        qrNumView.setVisibility(isAutoScan ? View.INVISIBLE : View.VISIBLE);
        qrNumView.setText(DeviceUtils.formatWithSpaces(notice));
        // Re-snapshots qrLayout only once the enlarged barcode dialog exists, so an open dialog
        // shows the new code.
        if (qrLayoutDialog != null) {
            qrLayoutDialog.setBitmap(createViewBitmap(qrLayout));
        }
    }

    @Override
    public void showTopButtons(List<QRButtonInfo> buttons) {
        if (PatchProxy.isSupport(new Object[]{buttons}, this, changeQuickRedirect, false, "767722cb68d8c7619289e182778f01ad", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttons}, this, changeQuickRedirect, false, "767722cb68d8c7619289e182778f01ad", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Both branches clear the container first, so an empty or null list just leaves no
        // buttons.
        if (ListUtils.isEmpty(buttons)) {
            bottomContainer.removeAllViews();
        } else {
            bottomContainer.removeAllViews();
            for (QRButtonInfo button : buttons) {
                // A null entry stops the whole loop. Buttons already added stay, and the ones
                // after the null are skipped.
                if (button == null) {
                    return;
                }
                // Inflated with no parent, so the item's root layout_* attributes are not applied,
                // and addView uses the container's default layout params.
                LinearLayout bottomItemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.quickpass_qr_bottom_item_text, null);
                // The same button is stored as the tag and given to the listener.
                // onBottomItemClick reads the type from the tag and the URL from the argument.
                bottomItemView.setTag(button);
                bottomItemView.setOnClickListener(ButtonClickListener.create(this, button));
                ImageView bottomItemIcon = bottomItemView.findViewById(R.id.quickpass_qr_bottom_item_icon);
                ImageLoader.loadImage(button.icon, bottomItemIcon, 0);
                ((TextView) bottomItemView.findViewById(R.id.quickpass_qr_bottom_item_text)).setText(button.title);
                bottomContainer.addView(bottomItemView);
            }
        }
    }

    @Override
    public void showBankcards(List<QRBankInfo> bankcards, String defaultBankId) {
        if (PatchProxy.isSupport(new Object[]{bankcards, defaultBankId}, this, changeQuickRedirect, false, "814fe1490367b95210fa4fd95667be27", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcards, defaultBankId}, this, changeQuickRedirect, false, "814fe1490367b95210fa4fd95667be27", new Class[]{List.class, String.class}, Void.TYPE);
        } else {
            // Routes through showBankListWithTitle with an empty title. That in turn passes an
            // empty tip, so only the highlight id comes from the caller.
            showBankListWithTitle(bankcards, "", defaultBankId);
        }
    }

    public void showBankListWithTitle(List<QRBankInfo> bankcards, String title, String defaultBankId) {
        if (PatchProxy.isSupport(new Object[]{bankcards, title, defaultBankId}, this, changeQuickRedirect, false, "f57512dc3fcbc0468eddc43920ec00f1", 4611686018427387904L, new Class[]{List.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcards, title, defaultBankId}, this, changeQuickRedirect, false, "f57512dc3fcbc0468eddc43920ec00f1", new Class[]{List.class, String.class, String.class}, Void.TYPE);
        } else {
            showBankListDialog(bankcards, title, "", defaultBankId);
        }
    }

    /**
     * Shared entry point for both the chooser row and presenter-driven lists. Title, tip,
     * highlight, callback and list are all reset on every call, so nothing from a previous showing
     * carries over.
     */
    public void showBankListDialog(List<QRBankInfo> bankcards, String title, String tip, String defaultBankId) {
        if (PatchProxy.isSupport(new Object[]{bankcards, title, tip, defaultBankId}, this, changeQuickRedirect, false, "74f6114aade8d0ef7121b993796fb2ca", 4611686018427387904L, new Class[]{List.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcards, title, tip, defaultBankId}, this, changeQuickRedirect, false, "74f6114aade8d0ef7121b993796fb2ca", new Class[]{List.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (bankListDialog == null) {
            bankListDialog = new BankCardListDialog(this);
        }
        bankListDialog.setDialogTitle(title);
        bankListDialog.setNormalTip(tip);
        bankListDialog.setHighlightTip(defaultBankId);
        bankListDialog.setCallback(new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatus(int code, String message) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "dbc930a9492aada48950b628dda30eb2", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "dbc930a9492aada48950b628dda30eb2", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                // The presenter is read through the static accessor when the callback fires, not
                // captured when the dialog was set up.
                QRMainActivity.getPresenter(QRMainActivity.this).onPayResult(code, message, "");
            }

            @Override
            public void onMessage(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "711cdaabc79d69df454093d1ef7afa8a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "711cdaabc79d69df454093d1ef7afa8a", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Messages from the chooser are treated as a changed code and go to the
                // presenter's onQrCodeChanged.
                QRMainActivity.getPresenter(QRMainActivity.this).onQrCodeChanged(message);
            }
        });
        bankListDialog.setBankList(bankcards);
        if (!bankListDialog.isShowing()) {
            bankListDialog.show();
        }
    }


    @Override
    public void showJumpUrl(final String urlTitle) {
        if (PatchProxy.isSupport(new Object[]{urlTitle}, this, changeQuickRedirect, false, "422ddcd09d894a563762acf55f608cd0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlTitle}, this, changeQuickRedirect, false, "422ddcd09d894a563762acf55f608cd0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A null or empty title hides the tip bar altogether.
        if (!TextUtils.isEmpty(urlTitle)) {
            topTipView.setVisibility(View.VISIBLE);
            // The text is cleared now and filled in the posted runnable. The new title is applied
            // on a later pass of the view's message queue, after the visibility change.
            topTipView.setText("");
            topTipView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb0a1c1341207c3a88d6632e5bd3daea", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb0a1c1341207c3a88d6632e5bd3daea", new Class[0], Void.TYPE);
                        return;
                    }
                    topTipView.setVisibility(View.VISIBLE);
                    topTipView.setText(urlTitle);
                    // Makes the tip view focusable and moves focus to it, in both normal and touch
                    // mode.
                    topTipView.setFocusable(true);
                    topTipView.setFocusableInTouchMode(true);
                    topTipView.requestFocus();
                    topTipView.requestFocusFromTouch();
                }
            });

        } else {
            topTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBankcards(List<QRBankInfo> bankcards, String defaultBankId) {
        if (PatchProxy.isSupport(new Object[]{bankcards, defaultBankId}, this, changeQuickRedirect, false, "bf4f1f17ec1bc89a7f7131e004f2fcdd", 4611686018427387904L, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bankcards, defaultBankId}, this, changeQuickRedirect, false, "bf4f1f17ec1bc89a7f7131e004f2fcdd", new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        // Created once as non-cancelable, so back and outside taps cannot close it. Only code
        // paths such as setLoading and onDestroy dismiss it.
        if (loopBankListDialog == null) {
            loopBankListDialog = new BankCardListDialog(this);
            loopBankListDialog.setCancelable(false);
            loopBankListDialog.setCanceledOnTouchOutside(false);
        }
        loopBankListDialog.setHighlightTip(defaultBankId);
        // Re-armed on every call, so any dismissal that does not first clear the flag finishes the
        // activity through finishOnDismiss.
        loopBankListDialog.setEnabled(true);
        loopBankListDialog.setOnDismissListener(DismissListener.create(this));
        loopBankListDialog.setCallback(new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatus(int code, String message) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "3338b14a1dde99f0598ded6004f5fd98", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "3338b14a1dde99f0598ded6004f5fd98", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                QRMainActivity.getPresenter(QRMainActivity.this).onPayResult(code, message, "");
            }

            @Override
            public void onMessage(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "20ed17ee92a383857a230fe4bcb242a1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "20ed17ee92a383857a230fe4bcb242a1", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                QRMainActivity.getPresenter(QRMainActivity.this).onQrCodeChanged(message);
            }
        });
        // Unlike showBankListDialog, no title or tip is set here. This dialog keeps whatever title
        // and tip text it was created with.
        loopBankListDialog.setBankList(bankcards);
        if (!loopBankListDialog.isShowing()) {
            loopBankListDialog.show();
        }
    }

    @Override
    public void setPushOpen(boolean pushOpen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pushOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a18e2e206c95e5a9147f62de13e6eecb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pushOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a18e2e206c95e5a9147f62de13e6eecb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The red dot in setButtonsEnabled depends on this visibility, so setPushOpen must run
        // before setButtonsEnabled for the dot to appear.
        moreButton.setVisibility(pushOpen ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showPageAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "76cd54695d4ea6b46dc8f5ab297f7336", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "76cd54695d4ea6b46dc8f5ab297f7336", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bitmap bitmap = null;
        try {
            // A failed or null QR bitmap keeps the previous image in place.
            bitmap = QRPayManager.getEnvironment()
                    .createQrBitmap(action, 500, 500);
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
        if (bitmap != null) {
            qrCodeView.setImageBitmap(bitmap);
        }
        // Keeps an existing enlarged QR dialog in step with the new image through a fresh
        // snapshot.
        if (qrCodeDialog != null) {
            qrCodeDialog.setQrBitmap(createViewBitmap(qrCodeView));
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fa36b56736b8430c78c618976cf528f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fa36b56736b8430c78c618976cf528f", new Class[0], Void.TYPE);
            return;
        }
        // Each lifecycle hook below calls super first and then notifies the presenter, so
        // presenter code runs with the activity already in the new state.
        super.onStart();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f694228752d34d7e59a3f3e716fb03d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f694228752d34d7e59a3f3e716fb03d", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        presenter.onScanClick();
    }

    @Override
    public void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75c3e6aeecffe828dffe6fee48da3ad8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "75c3e6aeecffe828dffe6fee48da3ad8", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (loopBankListDialog != null && loopBankListDialog.isShowing()) {
            loopBankListDialog.setEnabled(loading);
            loopBankListDialog.dismiss();
        }
    }

    @Override
    public void setQrCodeLife(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "aa4cff3b8e40ee6c5b7fda5c0766da76", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "aa4cff3b8e40ee6c5b7fda5c0766da76", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Passes an empty message so showStatus falls back to its default strings for statuses
            // 1 and 3.
            showStatus(status, "");
        }
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cff70983e2f5c2ad29e2c857c3b3d49a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cff70983e2f5c2ad29e2c857c3b3d49a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (moreButton.getVisibility() == View.VISIBLE) {
            redDotView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshable(boolean autoRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d420dfc30542cd32ac1addc21c91f4ef", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d420dfc30542cd32ac1addc21c91f4ef", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Toggles the loop-pay message under the code.
            loopPayMsgView.setVisibility(autoRefresh ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getQrCodeText() {
        // Returns the same bizId that the codes were drawn from.
        return bizId;
    }

    @Override
    public String getEntryBrightness() {
        // Returns the brightness captured before this page raised it, or null if onCreate has not
        // run.
        return entryBrightness;
    }

    @Override
    public void showScanHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0979406965dcbd26d5ff422153ad597b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0979406965dcbd26d5ff422153ad597b", new Class[0], Void.TYPE);
        } else if (unavailableLayout != null) {
            unavailableLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "97a43deb4551734cac8e501e215d6dbb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "97a43deb4551734cac8e501e215d6dbb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recents view. FLAG_KEEP_SCREEN_ON keeps the display from sleeping while the code is
        // shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.quickpass_qr_activity_main);
        // The current brightness is read before it is raised to 255, so entryBrightness holds the value
        // from before this page. getEntryBrightness returns it.
        entryBrightness = DeviceUtils.getScreenBrightnessFraction(this);
        DeviceUtils.setScreenBrightness(this, 255f);
        // The "entry" query parameter is stored as the pending URL, with a missing or empty value
        // stored as "". Launches without data leave the pending URL untouched.
        if (getIntent() != null && getIntent().getData() != null) {
            String entry = getIntent().getData().getQueryParameter("entry");
            QrLogger.logDebug("entry = " + entry);
            QRPayManager.setPendingUrl(TextUtils.isEmpty(entry) ? "" : entry);
        }
        // Views are set up before the presenter exists, because initViews only draws the codes and
        // does not use the presenter.
        initViews();
        // the presenter registers itself through setPresenter()
        new QRMainPresenter(this);
        // Starts the presenter's flow once setup is done. It throws if the presenter never
        // assigned itself.
        presenter.onComplete();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fb11d20a8fe39d911340b391414edc7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fb11d20a8fe39d911340b391414edc7", new Class[0], Void.TYPE);
        } else {
            super.onPause();
            presenter.onRetry();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45bec9a75fddfc87e3df6c1132482ad7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45bec9a75fddfc87e3df6c1132482ad7", new Class[0], Void.TYPE);
        } else {
            super.onResume();
            presenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43819f020069f82ecdeda422388ccc83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43819f020069f82ecdeda422388ccc83", new Class[0], Void.TYPE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d06b2d864375898b509f4ea293e25fcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d06b2d864375898b509f4ea293e25fcc", new Class[0], Void.TYPE);
            return;
        }
        // The presenter is notified before any dialog is closed.
        super.onDestroy();
        presenter.onBackPressed();
        // showPushGuide and dismissBottomDialog close the bank list and bottom dialogs if they are
        // showing. The unconditional dismiss calls below then close every remaining dialog, since
        // a dialog left open when an activity is destroyed leaks its window.
        showPushGuide();
        dismissBottomDialog();
        if (qrCodeDialog != null) {
            qrCodeDialog.dismiss();
        }
        if (qrLayoutDialog != null) {
            qrLayoutDialog.dismiss();
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (bankListDialog != null) {
            bankListDialog.dismiss();
        }
        if (loopBankListDialog != null) {
            // Clearing the enabled flag first means this dismissal does not reach finish() through
            // finishOnDismiss during destruction.
            loopBankListDialog.setEnabled(false);
            loopBankListDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b72a75885c06bec0be1bc0fdf177e08f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b72a75885c06bec0be1bc0fdf177e08f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super runs first. Presenter failures are then logged and reported instead of crashing
        // the result delivery.
        super.onActivityResult(requestCode, resultCode, data);
        QrLogger.logDebug("requestCode = " + requestCode + " resultCode = " + resultCode);
        try {
            presenter.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            QrLogger.logThrowable(e);
            EventReporter.logException(QRMainActivity.class, e);
        }
    }

    /**
     * Closes the bottom menu only when it exists and is showing. The instance is kept for reuse.
     */
    public void dismissBottomDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06419537b5f46232bef36fa7076e5762", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06419537b5f46232bef36fa7076e5762", new Class[0], Void.TYPE);
        } else if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void showPushGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7568fad69674e359cbacedc8d18c74aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7568fad69674e359cbacedc8d18c74aa", new Class[0], Void.TYPE);
        } else if (bankListDialog != null && bankListDialog.isShowing()) {
            bankListDialog.dismiss();
        }
    }

    @Override
    public void showPayResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "967047588fe854d00a04074a29751d28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "967047588fe854d00a04074a29751d28", new Class[0], Void.TYPE);
        } else {
            // Closes both enlarged code dialogs, each only if it exists and is showing.
            if (qrLayoutDialog != null && qrLayoutDialog.isShowing()) {
                qrLayoutDialog.dismiss();
            }
            if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
                qrCodeDialog.dismiss();
            }
        }
    }

    /**
     * Static accessors below expose private members and methods to code outside the instance. The
     * anonymous callbacks above use getPresenter the same way.
     */
    public static QRAutoScrollTextView getTopTipView(QRMainActivity qRMainActivity) {
        return qRMainActivity.topTipView;
    }

    public static void handleDialogDismiss(QRMainActivity qRMainActivity, DialogInterface dialogInterface) {
        // Hands off to finishOnDismiss, which assumes loopBankListDialog is non-null.
        qRMainActivity.finishOnDismiss(dialogInterface);
    }

    public static void handleCloseClick(QRMainActivity qRMainActivity, View view) {
        qRMainActivity.onCloseClick(view);
    }

    public static void handleBottomItemClick(QRMainActivity qRMainActivity, QRButtonInfo qRButtonInfo, View view) {
        qRMainActivity.onBottomItemClick(qRButtonInfo, view);
    }

    public static QRMainContract.Presenter getPresenter(QRMainActivity qRMainActivity) {
        return qRMainActivity.presenter;
    }

    public static void handleRefreshClick(QRMainActivity qRMainActivity, View view) {
        qRMainActivity.onRefreshClick(view);
    }

    public static void handleQrRefresh(QRMainActivity qRMainActivity) {
        // Calls refreshQrCode, which dereferences the presenter without a null check.
        qRMainActivity.refreshQrCode();
    }
}
