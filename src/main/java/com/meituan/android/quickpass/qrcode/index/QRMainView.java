package com.meituan.android.quickpass.qrcode.index;

import android.content.Context;

import com.meituan.android.quickpass.qrcode.BaseView;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;

import java.util.List;

/**
 * What QRMainPresenter drives on the QR pay page.
 */
public interface QRMainView extends BaseView<QRMainContract.Presenter> {
    void showProgress();

    void showQrCode();

    void hideProgress();

    void showStatus(int status, String message);

    void showBankcard(QRBankInfo card);

    void showMessage(String message);

    Context getHostContext();

    void showNotice(String notice, boolean isAutoScan);

    void showTopButtons(List<QRButtonInfo> buttons);

    void showBankcards(List<QRBankInfo> bankcards, String defaultBankId);

    void showJumpUrl(String urlTitle);

    void updateBankcards(List<QRBankInfo> bankcards, String defaultBankId);

    void setPushOpen(boolean pushOpen);

    void showPageAction(String action);

    void setLoading(boolean loading);

    void setQrCodeLife(int status);

    void setButtonsEnabled(boolean enabled);

    void setRefreshable(boolean autoRefresh);

    String getQrCodeText();

    String getEntryBrightness();

    void showScanHint();

    void showPushGuide();

    void showPayResult();
}
