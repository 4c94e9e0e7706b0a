/*
 * Runs an in-app update check for one activity on top of the uptodate library's UpdateManager.
 * getInstance replaces any earlier instance and cancels it first. checkUpdateWithListener then
 * asks the library for version info, and when a newer version is reported it registers this
 * object's StatusCallback and starts the download. Status codes from the library go to an
 * UpdateDialogManager, built lazily, which shows the update-info, download and install dialogs. An
 * optional UpdateListener can veto the check, take over retries and hear dialog events. The
 * activity is held weakly, and every method first checks PatchProxy.isSupport; when that reports
 * support, the call goes to PatchProxy.accessDispatch and the body is skipped.
 */
package com.sankuai.conch.main.mine.usercenter.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.SignatureUtils;
import com.sankuai.common.util.ToastUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.application.ConchApplication;
import com.sankuai.conch.base.ConchBaseActivity;

import java.lang.ref.WeakReference;

/**
 * @desc 管理App更新的类
 */
public class UpdateManager {

    /**
     * Used by the PatchProxy checks of the static block and of this class's methods; each
     * anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The most recent instance returned by getInstance; each call cancels it and replaces it.
     */
    private static UpdateManager instance;

    /**
     * Dialog controller created on the first status 3 or 4 from the library; while it is null,
     * status 5 and progress events are ignored.
     */
    private UpdateDialogManager mUpdateTask;

    /**
     * Built in the constructor, but registered with the library only after a check reports an
     * update.
     */
    private com.meituan.android.uptodate.UpdateManager.StatusCallback callback;

    /**
     * Held weakly so a pending check or download does not keep a closed activity reachable; every
     * reader must handle get() returning null.
     */
    private WeakReference<ConchBaseActivity> activityRef;
    /**
     * Both timing values are passed unchanged to checkVersion.
     */
    private long startTime;
    private long requestTime = -1;
    /**
     * Set by the first checkUpdateWithListener call; later calls on the same instance return at
     * once, since nothing in this class clears it.
     */
    private boolean checking = false;
    /**
     * Set by cancel when getInstance replaces this instance; the status callback then drops all
     * further events.
     */
    private boolean cancelled = false;
    /**
     * Listener of the accepted check; null when the check came from checkUpdate.
     */
    private UpdateListener listener;

    /**
     * Distribution channel, read once when the class loads; it is left null if the static block
     * takes the patched path.
     */
    public static final String channelId;
    /**
     * Version info of the update being downloaded, stored just before the download is requested.
     */
    private VersionInfo versionInfo;

    static {
        String value = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6936f2800efacadfa330780984e72aa3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "6936f2800efacadfa330780984e72aa3", new Class[0], void.class);
        } else {
            // Reads ConchApplication.appContext at class-load time, so it uses whatever that field
            // holds when this class is first touched.
            value = com.meituan.android.uptodate.UpdateManager.getChannel(ConchApplication.appContext);
        }
        channelId = value;
    }

    /**
     * Optional hooks for one check: the boolean methods let a caller veto or take over steps, and
     * the void methods receive the dialog events that initDownloader forwards.
     */
    public interface UpdateListener {

        /**
         * 检测是否拦截更新
         * @return true , 拦截更新检测, false, 不拦截.
         */
        boolean interceptUpdate(VersionInfo versionInfo);

        /**
         * 处理重试，如果已经处理，返回true，否则返回false
         */
        boolean handleRetry(VersionInfo versionInfo);

        /**
         * Its result goes to UpdateDialogManager.setCancelOnTouchOutside when the dialog manager
         * is built.
         */
        boolean shouldShow(VersionInfo versionInfo);

        /**
         * Forwarded from the update dialog's confirm event.
         */
        void onDownloadStart(VersionInfo versionInfo);

        /**
         * Forwarded from the dialog's dismiss event, not from a library download status.
         */
        void onDownloadFinish(VersionInfo versionInfo);

        /**
         * Forwarded from the dialog's back-key event.
         */
        void onDownloadError(VersionInfo versionInfo);

    }

    /**
     * Stores the activity weakly and builds the status callback; nothing contacts the library
     * until checkUpdateWithListener runs.
     */
    public UpdateManager(final ConchBaseActivity activity, long startTime, long requestTime) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(startTime), new Long(requestTime)}, this,
                changeQuickRedirect, false, "c4931c31f6c64c06898e7625de576224", 4611686018427387904L,
                new Class[]{ConchBaseActivity.class, long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(startTime), new Long(requestTime)}, this,
                    changeQuickRedirect, false, "c4931c31f6c64c06898e7625de576224",
                    new Class[]{ConchBaseActivity.class, long.class, long.class}, void.class);
            return;
        }
        activityRef = new WeakReference<>(activity);

        this.startTime = startTime;
        this.requestTime = requestTime;
        this.callback = new com.meituan.android.uptodate.UpdateManager.StatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatus(int updateStatus, VersionInfo versionInfo) {
                if (PatchProxy.isSupport(new Object[]{new Integer(updateStatus), versionInfo}, this,
                        changeQuickRedirect, false, "01a4d0ff5f6955b714ecad71dca90a78", 4611686018427387904L,
                        new Class[]{int.class, VersionInfo.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(updateStatus), versionInfo}, this,
                            changeQuickRedirect, false, "01a4d0ff5f6955b714ecad71dca90a78",
                            new Class[]{int.class, VersionInfo.class}, void.class);
                    return;
                }
                // Events that arrive after cancel, or after the activity has been collected, are
                // dropped, so no dialog appears on a stale screen.
                ConchBaseActivity current = activityRef.get();
                if (cancelled || current == null) {
                    return;
                }
                // Example: a first status 3 builds UpdateDialogManager with the current activity
                // and shows the version info, and a later status 4 reuses that same manager for
                // the download dialog. Codes outside 2 to 5 do nothing.
                switch (updateStatus) {
                    case 2:
                        // A listener that returns true from handleRetry replaces the install
                        // prompt; without a listener the prompt is shown.
                        if (listener == null || !listener.handleRetry(versionInfo)) {
                            showInstallDialog();
                        }
                        break;
                    case 3:
                        // Built here rather than in the constructor so that the listener's
                        // shouldShow sees the version info from this event.
                        if (mUpdateTask == null) {
                            initDownloader(current, versionInfo);
                        }
                        mUpdateTask.showUpdateInfoDialog(versionInfo);
                        break;
                    case 4:
                        if (mUpdateTask == null) {
                            initDownloader(current, versionInfo);
                        }
                        mUpdateTask.showDownloadDialog();
                        break;
                    case 5:
                        // Status 5 only closes the download dialog, and only when a dialog manager
                        // has been built.
                        if (mUpdateTask != null) {
                            mUpdateTask.dismissDownloadDialog();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onProgress(long total, long current) {
                if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(current)}, this,
                        changeQuickRedirect, false, "1685721329b2e25473b24b0f04b5e126", 4611686018427387904L,
                        new Class[]{long.class, long.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(current)}, this,
                            changeQuickRedirect, false, "1685721329b2e25473b24b0f04b5e126",
                            new Class[]{long.class, long.class}, void.class);
                } else if (mUpdateTask != null) {
                    // Both values are narrowed to int, and the arguments are passed in the order
                    // current, then total.
                    mUpdateTask.updateProgress((int) current, (int) total);
                }
            }

            @Override
            public boolean checkSignature() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "40a618d4685ea1ddab9ae1c1c5d05928", 4611686018427387904L, new Class[0], boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "40a618d4685ea1ddab9ae1c1c5d05928", new Class[0], boolean.class);
                }
                // Starts as true, so an exception thrown before the comparison makes the method
                // return true.
                boolean check = true;
                try {
                    ConchBaseActivity current = activityRef.get();
                    // Compares the app's own signature with a fixed expected value; on a mismatch
                    // it shows an explanatory dialog and returns false to the library.
                    check = TextUtils.equals("638c81261479c2104ede3f2518e91725", SignatureUtils.getAppSignature(current));
                    if (!check) {
                        new com.meituan.android.paybase.dialog.DialogFactory.DialogBuilder(current)
                                .setMessage(current.getResources().getString(R.string.conch_about_update_msg_check_sign))
                                .setPositiveButton("知道了", null).create().show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return check;
            }
        };
    }

    /**
     * Creates the dialog manager for the given activity and bridges its three events to the
     * UpdateListener; each bridge does nothing when no listener is set. It is called only from the
     * status callback, and only while mUpdateTask is null.
     */
    private void initDownloader(final ConchBaseActivity activity, VersionInfo versionInfo) {
        if (PatchProxy.isSupport(new Object[]{activity, versionInfo}, this, changeQuickRedirect, false,
                "70a9e0dcbb6d1597b75ef7dec24ff8ca", 4611686018427387904L,
                new Class[]{ConchBaseActivity.class, VersionInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, versionInfo}, this, changeQuickRedirect, false,
                    "70a9e0dcbb6d1597b75ef7dec24ff8ca", new Class[]{ConchBaseActivity.class, VersionInfo.class},
                    void.class);
            return;
        }
        mUpdateTask = new UpdateDialogManager(activity);

        if (listener != null) {
            // Without a listener, the dialog manager keeps its own default for touch-outside
            // cancelling.
            mUpdateTask.setCancelOnTouchOutside(listener.shouldShow(versionInfo));
        }
        mUpdateTask.setUpdateListener(new UpdateDialogManager.UpdateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm(VersionInfo versionInfo) {
                if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                        "11a0c67a858096df9338073dc42e2249", 4611686018427387904L, new Class[]{VersionInfo.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                            "11a0c67a858096df9338073dc42e2249", new Class[]{VersionInfo.class}, void.class);
                } else if (null != listener) {
                    listener.onDownloadStart(versionInfo);
                }
            }

            @Override
            public void onDismiss(VersionInfo versionInfo) {
                if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                        "3c3e51eac6854cdcee8fdda16d6a4667", 4611686018427387904L, new Class[]{VersionInfo.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                            "3c3e51eac6854cdcee8fdda16d6a4667", new Class[]{VersionInfo.class}, void.class);
                } else if (null != listener) {
                    listener.onDownloadFinish(versionInfo);
                }
            }

            // The back key on the update dialog is reported to the listener as onDownloadError.
            @Override
            public void onBackKey(VersionInfo versionInfo) {
                if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                        "1ec909f7e7b1e080b94fe6894574836d", 4611686018427387904L, new Class[]{VersionInfo.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                            "1ec909f7e7b1e080b94fe6894574836d", new Class[]{VersionInfo.class}, void.class);
                } else if (null != listener) {
                    listener.onDownloadError(versionInfo);
                }
            }
        });
    }

    /**
     * Every call creates a new instance, and the previous one is cancelled first so its pending
     * library callbacks stop acting and its dialogs close. Example: calling this from activity A
     * and then from B leaves only B's instance active, with A's cancelled flag set.
     */
    public static UpdateManager getInstance(ConchBaseActivity activity, long startTime, long requestTime) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(startTime), new Long(requestTime)}, null,
                changeQuickRedirect, true, "7b23cddfe7816993da5da2c30c93b7fb", 4611686018427387904L,
                new Class[]{ConchBaseActivity.class, long.class, long.class}, UpdateManager.class)) {
            return (UpdateManager) PatchProxy.accessDispatch(
                    new Object[]{activity, new Long(startTime), new Long(requestTime)}, null, changeQuickRedirect,
                    true, "7b23cddfe7816993da5da2c30c93b7fb",
                    new Class[]{ConchBaseActivity.class, long.class, long.class}, UpdateManager.class);
        }
        if (instance != null) {
            instance.cancel();
        }
        instance = new UpdateManager(activity, startTime, requestTime);
        return instance;
    }

    /**
     * Shows a two-button prompt that cannot be cancelled, on the current activity. The left button
     * has no click handler, and the right one starts installation through cancelUpdateDialog.
     * Nothing is shown if the activity is gone.
     */
    private void showInstallDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6183ce118506a72d0df1e2646b4beb8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c6183ce118506a72d0df1e2646b4beb8", new Class[0], void.class);
            return;
        }
        Activity activity = activityRef.get();
        if (null != activity) {
            new com.meituan.android.paybase.dialog.DialogFactory.DialogBuilder(activity)
                    .setMessage(activity.getString(R.string.conch_is_install_latest_apk))
                    .setLeftButton(activity.getString(R.string.conch_setting_exit_window_leftBtnMsg), null)
                    .setRightButton(activity.getString(R.string.conch_install), new com.meituan.android.paybase.dialog.BaseDialog.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(Dialog dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                            "185f177b564a1536c136e85c27445706", 4611686018427387904L, new Class[]{Dialog.class},
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                                "185f177b564a1536c136e85c27445706", new Class[]{Dialog.class}, void.class);
                    } else {
                        cancelUpdateDialog();
                    }
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false).setButtonStyle(com.meituan.android.paybase.dialog.BaseDialog.ButtonStyle.DIFF).create().show();
        }
    }

    /**
     * Asks the library's UpdateManager to install, using the current activity; does nothing if the
     * activity has been collected.
     */
    private void cancelUpdateDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad1ab9487c31febeff8d0d2c3d7e8f1a",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ad1ab9487c31febeff8d0d2c3d7e8f1a", new Class[0], void.class);
            return;
        }
        Activity activity = activityRef.get();
        if (null != activity) {
            com.meituan.android.uptodate.UpdateManager.getInstance(activity).install(activity);
        }
    }

    /**
     * Marks this instance cancelled and closes any dialogs it opened; getInstance calls it before
     * replacing the instance.
     */
    private void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3ce8aec41bd3f07f6718205d8439ff",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7c3ce8aec41bd3f07f6718205d8439ff", new Class[0], void.class);
            return;
        }
        cancelled = true;
        if (null != mUpdateTask) {
            mUpdateTask.dismissAll();
        }
    }

    /**
     * Same as checkUpdateWithListener with no listener, so no step can be intercepted and the
     * install prompt always appears on status 2.
     */
    public void checkUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1907a27fcf4ffc8d9cb27cb6a2500e9",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b1907a27fcf4ffc8d9cb27cb6a2500e9", new Class[0], void.class);
            return;
        }
        checkUpdateWithListener(null);
    }

    public void checkUpdateWithListener(final UpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
                "ae0abb0c994578bbd7c5e8542c024132", 4611686018427387904L, new Class[]{UpdateListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false,
                    "ae0abb0c994578bbd7c5e8542c024132", new Class[]{UpdateListener.class}, void.class);
            return;
        }
        // Only the first call on an instance records its listener and goes on; repeated calls
        // return without checking.
        if (!checking) {
            checking = true;
            this.listener = listener;
        } else {
            return;
        }
        // A missing or finishing activity skips the request, but checking stays set.
        final Activity activity = activityRef.get();
        if (null != activity && !activity.isFinishing()) {
            // Asks the library, in debug mode, to check the installed version code for this
            // channel and app name; the answer arrives later in onResult.
            com.meituan.android.uptodate.UpdateManager.getInstance(activityRef.get()).setDebug(true)
                    .checkVersion(DeviceInfo.versionCode, DeviceInfo.channel, DeviceInfo.appName, startTime, requestTime,
                    false, new com.meituan.android.uptodate.UpdateManager.CheckCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(VersionInfo versionInfo) {
                    if (PatchProxy.isSupport(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                            "aa5618afa4396c65b118310b76c5cf6d", 4611686018427387904L,
                            new Class[]{VersionInfo.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{versionInfo}, this, changeQuickRedirect, false,
                                "aa5618afa4396c65b118310b76c5cf6d", new Class[]{VersionInfo.class}, void.class);
                        return;
                    }
                    // The activity is checked again because the result arrives later and the
                    // activity may have finished or been destroyed in the meantime. The listener
                    // here is the captured parameter, the same object stored in the field.
                    ConchBaseActivity baseActivity = activityRef.get();
                    if (null != baseActivity && !baseActivity.isFinishing() && !baseActivity.isDestroyed()
                            && (null == listener || !listener.interceptUpdate(versionInfo))) {
                        // Only a non-null result with isUpdated set starts a download; any other
                        // result, including null, shows the already-latest toast.
                        if (versionInfo != null && versionInfo.isUpdated) {
                            UpdateManager.this.versionInfo = versionInfo;
                            // The status callback is registered before the download starts, so the
                            // statuses of this download reach it.
                            com.meituan.android.uptodate.UpdateManager.getInstance(baseActivity).setStatusCallback(callback);
                            com.meituan.android.uptodate.UpdateManager.getInstance(baseActivity)
                                    .download(versionInfo, SignatureUtils.getAppSignature(baseActivity));
                        } else {
                            ToastUtils.showToastWithDuration(baseActivity,
                                    Integer.valueOf(R.string.conch_current_version_is_latest), false);
                        }
                    }
                }
            });
        }
    }

}
