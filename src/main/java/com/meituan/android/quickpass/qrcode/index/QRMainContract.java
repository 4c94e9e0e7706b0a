/*
 * Declares the two halves of the QR main screen: a Presenter and a View. The Presenter takes page
 * info, code changes, pay results, activity results and user actions. The View is driven by the
 * presenter through show, set and update calls, and returns its host Context, the current QR code
 * text and an entry brightness string. The presenter also exposes getters for page info, buttons,
 * bank cards and loop-pay data so that state can be read back.
 */
package com.meituan.android.quickpass.qrcode.index;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.quickpass.qrcode.BaseView;
import com.meituan.android.quickpass.qrcode.VoidCallback;
import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.android.quickpass.qrcode.entity.QRLoopPayInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPageInfo;

import java.util.List;

/**
 * Pairs a Presenter with its view type View. View extends BaseView parametrized by Presenter, so
 * the two are meant to be wired to each other.
 */
public abstract interface QRMainContract {

    /**
     * Extends VoidCallback, so a presenter can be passed wherever that callback type is expected.
     */
    static public interface Presenter extends VoidCallback {
        boolean applyPageInfo(QRPageInfo mInfo);

        void onQrCodeChanged(String text);

        void onPayResult(int status, String payType, String msg);

        void onActivityResult(int requestCode, int resultCode, Intent intent);

        void refresh();

        List<QRButtonInfo> getButtons();

        List<QRBankInfo> getBankcards();

        QRLoopPayInfo getLoopPayInfo();

        QRPageInfo getPageInfo();

        void onResume();

        void onPause();

        void onDestroy();

        void onRetry();

        void onScanClick();

        void onBackPressed();

    }

    static public interface View extends BaseView<Presenter> {
        void showTopButtons(List<QRButtonInfo> buttons);

        /**
         * showBankcards and updateBankcards take the same arguments, so callers choose between
         * them by name alone and the implementations decide what differs.
         */
        void showBankcards(List<QRBankInfo> cards, String loadingText);

        void showBankcard(QRBankInfo card);

        void showMessage(String msg);

        void showNotice(String msg, boolean isWarning);

        void showStatus(int key, String value);

        void updateBankcards(List<QRBankInfo> cards, String loadingText);

        void showJumpUrl(String url);

        void setPushOpen(boolean show);

        void showPageAction(String msg);

        void setLoading(boolean loading);

        void setButtonsEnabled(boolean enable);

        void setQrCodeLife(int life);

        void setRefreshable(boolean show);

        Context getHostContext();

        void showProgress();

        void hideProgress();

        void showQrCode();

        void showScanHint();

        void showPushGuide();

        void showPayResult();

        String getQrCodeText();

        String getEntryBrightness();

    }

}
