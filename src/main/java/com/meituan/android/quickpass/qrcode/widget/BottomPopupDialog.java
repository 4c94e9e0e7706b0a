/*
 * A bottom-anchored, full-width dialog that lists one row per QRButtonInfo above a cancel button.
 * setButtons stores the list and rebuilds every row. Cancel clicks reach handleCancel through
 * CancelClickListener, and each row gets its own listener from ItemClickListener. An item click
 * opens a web page, runs the optional action callback or starts loop pay through the presenter,
 * and then dismisses the dialog. show is skipped for a finishing activity, and dismiss is skipped
 * when the dialog is not showing.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.entity.QRButtonInfo;
import com.meituan.android.quickpass.qrcode.index.ActionLogger;
import com.meituan.android.quickpass.qrcode.index.QRMainContract;
import com.meituan.android.quickpass.qrcode.looppay.QRLoopPayActivity;
import com.meituan.android.quickpass.qrcode.util.ListUtils;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.android.quickpass.qrcode.webview.QRWebViewActivity;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗
 */
public class BottomPopupDialog extends Dialog {

    /**
     * Rows to render. setButtons replaces null with an empty list before rendering.
     */
    private List<QRButtonInfo> buttonInfos;
    /**
     * Presenter that decides the type-7 badge and, on a type-7 click, supplies loop pay info and
     * is resumed.
     */
    private QRMainContract.Presenter indexState;
    /**
     * Optional callback, run only for type-3 items and skipped when null.
     */
    private ItemActionCallback actionCallback;

    public BottomPopupDialog(final Context context, QRMainContract.Presenter indexState) {
        super(context, R.style.quickpass_qr_bankcard_list_dialog);
        this.indexState = indexState;
        // 获取弹窗内容并设置
        LinearLayout content = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.quickpass_qr_popwindow_bottom_layout, null);
        setContentView(content);

        Window window = getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        // 宽度铺满屏幕
        WindowManager.LayoutParams parameters = window.getAttributes();
        // Sets the window width to the screen width in pixels, so on a 1080-pixel-wide screen the
        // sheet is 1080 pixels wide.
        parameters.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(parameters);
    }

    /**
     * Static entry point used by CancelClickListener. It dismisses the dialog and does not use the
     * view.
     */
    public static void handleCancel(BottomPopupDialog dialog, View view) {
        dialog.dismissFromView(view);
    }

    public static void handleItemClick(BottomPopupDialog dialog, QRButtonInfo item, Context context, View view) {
        dialog.onItemClick(item, context, view);
    }

    public void setActionCallback(ItemActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setButtons(List<QRButtonInfo> buttonInfos) {
        // A null list becomes an empty one, which hides the border and renders no rows.
        this.buttonInfos = buttonInfos == null ? new ArrayList<QRButtonInfo>() : buttonInfos;
        renderButtons();
    }

    private void renderButtons() {
        final List<QRButtonInfo> buttonInfos = this.buttonInfos;
        final Context context = getContext();
        final View pointer = findViewById(R.id.quickpass_qr_popwindow_border);
        // The border view shows only when there is at least one row.
        pointer.setVisibility(ListUtils.isEmpty(buttonInfos) ? View.GONE : View.VISIBLE);

        // 取消按钮
        findViewById(R.id.quickpass_qr_popwindow_cancel).setOnClickListener(CancelClickListener.create(this));

        LinearLayout optionsContainer = (LinearLayout) findViewById(R.id.quickpass_qr_list_container);
        // Clearing the container first makes each call a full rebuild, so calling setButtons again
        // does not duplicate rows.
        optionsContainer.removeAllViews();

        if (ListUtils.isEmpty(buttonInfos)) {
            return;
        }

        for (int i = 0; i < buttonInfos.size(); i++) {

            QRButtonInfo item = buttonInfos.get(i);
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.quickpass_qr_popwindow_item_text, null);

            TextView textView = (TextView) itemLayout.findViewById(R.id.tv_popwindow_text);
            textView.setText(item.title);
            textView.setTag(item);

            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.iv_popwindow_new);

            // 7: 循环支付入口
            if (item.type == 7) {
                // For the loop pay entry, the new badge follows the presenter's applyPageInfo
                // result for its current page info. All other rows hide the badge.
                imageView.setVisibility(indexState.applyPageInfo(indexState.getPageInfo()) ? View.VISIBLE : View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // Each row gets its own listener that carries this dialog, its item and the context.
            itemLayout.setOnClickListener(ItemClickListener.create(this, item, context));

            optionsContainer.addView(itemLayout);
        }
    }

    private void dismissFromView(View view) {
        dismiss();

    }

    /**
     * Dispatches on item.type. Types 1 and 2 report different events and then open jumpUrl in the
     * web view. Type 3 runs the callback if one is set. Type 7 opens loop pay. Any other type
     * opens jumpUrl without reporting an event. The dialog is dismissed after every branch,
     * including type 3 with no callback.
     */
    private void onItemClick(QRButtonInfo item, Context context, View view) {
        QrLogger.logDebug("Bottom Item click type :" + item.type);
        if (item.type == 1) {
            ActionLogger.reportEvent(212);
            QRWebViewActivity.start(context, item.jumpUrl);
        } else if (item.type == 2) {
            ActionLogger.reportEvent(215);
            QRWebViewActivity.start(context, item.jumpUrl);
        } else if (item.type == 3) {
            if (actionCallback != null) {
                actionCallback.onAction();
            }
        } else if (item.type == 7) {
            // Loop pay starts with the presenter's loop pay info. Then QRPayManager preferences
            // are cleared and the presenter is resumed, and only after that is the event reported.
            QRLoopPayActivity.start(context, indexState.getLoopPayInfo());
            QRPayManager.clearPreferences();
            indexState.onResume();
            ActionLogger.reportEvent(246);
        } else {
            QRWebViewActivity.start(context, item.jumpUrl);
        }
        dismiss();
    }

    @Override
    public void show() {
        // The dialog shows only when the context is non-null and is not a finishing activity; a
        // non-activity context is shown directly. Any throwable raised while showing is logged and
        // not rethrown.
        try {
            Context context = getContext();
            if (context != null) {
                if (!(context instanceof Activity)
                        || !((Activity) context).isFinishing()) {
                    super.show();
                }
            }
        } catch (Throwable throwable) {
            QrLogger.logError(throwable.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when the dialog is not showing, so repeated calls do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Set through setActionCallback and invoked only for type-3 items.
     */
    public interface ItemActionCallback {
        void onAction();
    }
}
