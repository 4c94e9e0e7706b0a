/*
 * Builds and drives one activity's in-app update dialogs: an info dialog announcing a new version,
 * a mobile-data warning and a download-progress dialog. The info dialog's update button checks
 * connectivity. It then shows a toast, asks for confirmation when not on wifi, or starts the
 * download directly through the library UpdateManager singleton. Progress is pushed in through
 * updateProgress, which writes into the view inflated by showDownloadDialog, so that method must
 * run first. Close, dismiss and back-key events of the info dialog go to an optional
 * UpdateListener, and dismissAll closes whichever dialogs are still held.
 */
package com.sankuai.conch.main.mine.usercenter.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.sankuai.conch.main.mine.usercenter.update.UpdateManager;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.DeviceUtils;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;

public class UpdateDialogManager {
    /**
     * Set by showDownloadDialog and nulled on dismissal, so null means no progress dialog is held.
     */
    private Dialog downloadDialog;
    /**
     * Kept after dismissal, because only the dialog field is cleared, so updateProgress keeps
     * writing into the last inflated view.
     */
    private View downloadView;
    /**
     * Replaced on every showUpdateInfoDialog call, so dismissAll reaches only the most recently
     * built info dialog.
     */
    private Dialog updateInfoDialog;
    private ConchBaseActivity activity;
    private UpdateListener listener;
    /**
     * Read only when showUpdateInfoDialog builds a dialog, so it must be set before that call. It
     * controls both outside-touch cancel and the help-view close.
     */
    private boolean cancelOnTouchOutside = true;

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /**
     * Callbacks for the info dialog; each receives the VersionInfo that the dialog was built with.
     */
    interface UpdateListener {
        void onConfirm(VersionInfo versionInfo);
        void onDismiss(VersionInfo versionInfo);
        void onBackKey(VersionInfo versionInfo);
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public UpdateDialogManager(ConchBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shown when the network is up but not wifi. Cancel only closes, and continue starts the
     * download. Back and outside touch are disabled, so the user must pick a button.
     */
    private void showMobileNetworkDialog() {
        new DialogFactory.DialogBuilder(activity)
                .setMessage(activity.getString(R.string.conch_download_net_remind))
                .setLeftButton(activity.getString(R.string.conch_cancel), null)
                .setRightButton(activity.getString(R.string.conch_download_new_version_goon)
                        , new PayDialog.OnClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                startDownload();
                            }
                        })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setButtonStyle(PayDialog.ButtonStyle.DIFF)
                .build().show();
    }

    /**
     * Downloads only when external storage is mounted; otherwise a toast is shown and nothing
     * starts.
     */
    private void startDownload() {
        if (!DeviceUtils.isExternalStorageMounted()) {
            ToastUtils.showToastWithDuration(activity, R.string.conch_download_sd_card_not_valid, false);
            return;
        }
        com.meituan.android.uptodate.UpdateManager.getInstance(activity).download(false, DeviceInfo.getDeviceKey());
    }

    /**
     * Does nothing while a progress dialog is already showing. Each new dialog re-inflates
     * downloadView, so the progress texts restart from the layout's defaults.
     */
    public void showDownloadDialog() {
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            downloadView = LayoutInflater.from(activity).inflate(R.layout.conch_download_layout, null);
            downloadDialog = new Dialog(activity, R.style.Download_Dialog);
            downloadDialog.setContentView(downloadView);
            downloadDialog.show();
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // There is no key-action check, so this runs on both key down and key up. On
                    // the second pass downloadDialog is already null, so only downloadInBackground
                    // repeats. Back keeps the download running rather than cancelling it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        com.meituan.android.uptodate.UpdateManager.getInstance(activity).downloadInBackground();
                        dismissDownloadDialog();
                    }

                    return false;
                }
            });
            // Cancel stops the download; back and the background button leave it running.
            downloadView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.meituan.android.uptodate.UpdateManager.getInstance(activity).cancelDownload();
                    dismissDownloadDialog();
                }
            });
            downloadView.findViewById(R.id.btn_download_in_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.meituan.android.uptodate.UpdateManager.getInstance(activity).downloadInBackground();
                    dismissDownloadDialog();
                }
            });
        }
    }

    /**
     * Clamps the inputs so that 0 <= current <= max, then derives a whole percent and megabyte
     * sizes. Example: current 5,242,880 and max 20,971,520 bytes give 25% and "5.0M/20.0M".
     */
    public void updateProgress(int currentProgress, int maxProgress) {
        if (downloadView == null) {
            return;
        }
        if (currentProgress < 0) {
            currentProgress = 0;
        }
        if (maxProgress < 0) {
            maxProgress = 0;
        }
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        int percent = 0;
        // With max 0 the percent stays 0, which avoids dividing by zero.
        if (maxProgress > 0 && currentProgress >= 0) {
            // The cast truncates, so 99.9% shows as 99, and 100 appears only when current equals
            // max.
            percent = (int) (((float) currentProgress / (float) maxProgress) * 100);
        }
        float sizeTotal = (float) maxProgress / 1024 / 1024;
        // Multiplying by 100, rounding, then dividing keeps two decimals: 1,500,000 bytes is
        // 1.4305 MB and shows as 1.43.
        float curSize = Math.round(((float) currentProgress / 1024 / 1024) * 100) / 100f;
        sizeTotal = Math.round(sizeTotal * 100) / 100f;

        TextView percentCount = (TextView) downloadView.findViewById(R.id.percent_count);
        TextView percentData = (TextView) downloadView.findViewById(R.id.percent_data);
        percentCount.setText(percent + "%");
        percentData.setText(curSize + "M" + "/" + sizeTotal + "M");
        ProgressBar main_progress = (ProgressBar) downloadView.findViewById(R.id.progress);
        main_progress.setProgress(percent);
    }

    public void dismissDownloadDialog() {
        // Skipped while the activity is finishing or destroyed, which leaves downloadDialog set;
        // dismissAll has no such guard.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * Builds and shows a new info dialog on each call. The message is the change log rendered as
     * HTML, or empty when there is none.
     */
    public void showUpdateInfoDialog(final VersionInfo versionInfo) {
        final View updateInfoView = LayoutInflater.from(activity).inflate(R.layout.conch_update_info_layout, null);
        final Dialog infoDialog = new Dialog(activity, R.style.Download_Dialog);
        updateInfoDialog = infoDialog;
        TextView updateTitle = (TextView) updateInfoView.findViewById(R.id.update_info_title);
        TextView updateMsg = (TextView) updateInfoView.findViewById(R.id.update_info_msg);
        Button updateBtn = (Button) updateInfoView.findViewById(R.id.update_info_right_now);
        ImageView updateClose = (ImageView) updateInfoView.findViewById(R.id.update_info_close);
        updateTitle.setText("更新版本 v" + versionInfo.versionname);
        updateMsg.setText(TextUtils.isEmpty(versionInfo.changeLog) ? "" : Html.fromHtml(versionInfo.changeLog));

        updateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides onConfirm, this dismissal also reaches onDismiss through the dismiss
                // listener, as every dismissal of this dialog does.
                infoDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(versionInfo);
                }
            }
        });
        // The info dialog closes after every click, whatever the network state, and that close
        // also fires onDismiss. When offline, only the toast remains.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查网络状态
                if (DeviceUtils.isNetworkUnavailable(activity)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.paycommon__error_msg_load_later));
                } else if (!DeviceUtils.isWifiConnected(activity)) {   //不是wifi
                    showMobileNetworkDialog();
                } else { //wifi
                    startDownload();
                }
                infoDialog.dismiss();
            }
        });
        updateInfoDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (cancelOnTouchOutside) {
            // The help view acts as a close area only when outside-touch cancel is on.
            updateInfoView.findViewById(R.id.update_info_help_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });
        }
        updateInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reports only on key up, so one press gives one onBackKey. Returning false keeps
                // the default back handling, which cancels the dialog and so also fires onDismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    listener.onBackKey(versionInfo);
                }

                return false;
            }
        });
        updateInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(versionInfo);
                }
            }
        });

        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width is 82.33% of the screen width and the height cap is 80% of the screen height; a
        // 1080×1920 display gives width 889 and cap 1536.
        final int WIDTH_MAX_WIDTH = (int) (display.getWidth() * 0.8233);
        final int MAX_HEIGHT = (int) (display.getHeight() * 0.8);
        updateInfoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself on its first call, so the resize below runs
                    // once, after the first layout, when real heights are known.
                    updateInfoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    updateInfoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Limit the dialog to the maximum height by shrinking the message area
                if (updateInfoView.getHeight() > MAX_HEIGHT) {
                    // The message area gets what remains of the cap after the title image, update
                    // and help views. With a cap of 1536 and those views summing to 600, it gets
                    // 936 pixels.
                    int otherViewHeight = InputMethodUtils.getViewSize(updateInfoView.findViewById(R.id.update_info_title_img_container))[1]
                            + InputMethodUtils.getViewSize(updateInfoView.findViewById(R.id.update_info_update))[1]
                            + InputMethodUtils.getViewSize(updateInfoView.findViewById(R.id.update_info_help_view))[1];
                    updateInfoView.findViewById(R.id.update_info_msg_container).getLayoutParams().height = MAX_HEIGHT - otherViewHeight;
                    updateInfoView.getLayoutParams().height = MAX_HEIGHT;
                    updateInfoView.findViewById(R.id.update_info_msg_container).postInvalidate();
                }
            }
        });
        // Width is fixed while height wraps the content, so only the global-layout check above
        // limits a tall change log.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WIDTH_MAX_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateInfoDialog.setContentView(updateInfoView, layoutParams);
        updateInfoDialog.show();
    }

    /**
     * Dismissing the info dialog here still fires onDismiss through its dismiss listener, and both
     * references are nulled even for dialogs that were not showing.
     */
    public void dismissAll() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (updateInfoDialog != null && updateInfoDialog.isShowing()) {
            updateInfoDialog.dismiss();
        }
        downloadDialog = null;
        updateInfoDialog = null;
    }
}
