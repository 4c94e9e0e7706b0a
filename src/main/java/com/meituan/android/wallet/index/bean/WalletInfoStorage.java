/*
 * Keeps one process-wide WalletInfoStorage holding a list of WalletInfo entries, saved to a file
 * through SerializableFileUtils and guarded by a version string in SharedPreferences. getInstance
 * loads the file only when the stored version equals the one hard-coded here; otherwise it starts
 * empty and writes that fresh object out. getWalletInfo looks up the entry whose userId equals the
 * current UserCenter user and falls back to a built-in default that is never stored.
 * updataWalletInfoList stamps the version, then replaces that user's entry or appends a new one,
 * and each change rewrites the whole singleton to cacheDir.
 */
package com.meituan.android.wallet.index.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.library.R;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.SerializableFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public final class WalletInfoStorage implements Serializable {
    private static final String LINK_BANKCARD = "examplepay://wallet/bankcardbinding";
    private static final String LINK_CASHTICKET = "examplepay://wallet/cashticket";
    private static final String LINK_SETTING = "examplepay://wallet/paymanagement";
    /**
     * SharedPreferences file and key for the cache version string; checkCacheVersion reads it and
     * updataCacheVersion writes it.
     */
    private static final String SP_NAME = "meituanpaysdk";
    private static final String VERSION_KEY = "sdkversion";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by getInstance; every save writes this object as a whole, list and cacheDir
     * included.
     */
    private static WalletInfoStorage instance;
    private static final long serialVersionUID = 1;
    /**
     * Path used by every save; a newly created instance has it null until setCacheDir is called,
     * while a loaded one carries the value that was serialized with it.
     */
    private String cacheDir;
    /**
     * May be null in a new or loaded object, so code reads it through getWalletInfoList, which
     * creates it on demand.
     */
    private ArrayList<WalletInfo> walletInfoList;

    public WalletInfoStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ece1f4f37e74d669430fca7e4f7179fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ece1f4f37e74d669430fca7e4f7179fe", new Class[0], Void.TYPE);
        }
    }

    /**
     * Appends without any duplicate check; updataWalletInfoList calls this only after
     * lastCachedPosition found no entry for the current user.
     */
    private void appendWalletInfo(WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{walletInfo}, this, changeQuickRedirect, false, "e235859136c952c9278a93ee25df084d", 4611686018427387904L, new Class[]{WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walletInfo}, this, changeQuickRedirect, false, "e235859136c952c9278a93ee25df084d", new Class[]{WalletInfo.class}, Void.TYPE);
            return;
        }
        this.walletInfoList = getWalletInfoList();
        this.walletInfoList.add(walletInfo);
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    private static boolean checkCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3b3bff45893632d574f1c14261c541ed", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3b3bff45893632d574f1c14261c541ed", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A missing key reads as the empty default, which never equals the version string, so a
        // first run or a version change skips loading the file.
        return "4.8.0".equals(context.getSharedPreferences(SP_NAME, 0).getString(VERSION_KEY, ""));
    }

    /**
     * path is the cache file path. It and context matter only on the first call; later calls return
     * the existing instance.
     */
    public static WalletInfoStorage getInstance(Context context, String path) {
        if (PatchProxy.isSupport(new Object[]{context, path}, null, changeQuickRedirect, true, "a8de273ea6d8ed525db4ac00c0aee847", 4611686018427387904L, new Class[]{Context.class, String.class}, WalletInfoStorage.class)) {
            return (WalletInfoStorage) PatchProxy.accessDispatch(new Object[]{context, path}, null, changeQuickRedirect, true, "a8de273ea6d8ed525db4ac00c0aee847", new Class[]{Context.class, String.class}, WalletInfoStorage.class);
        }
        if (instance == null) {
            Object storage = null;
            // On a version mismatch the file is not read at all; the empty object created below is
            // then saved to the same path.
            if (checkCacheVersion(context)) {
                storage = SerializableFileUtils.loadObject(path);
            }
            // Reached on a version mismatch or when loadObject returns null.
            if (storage == null) {
                storage = new WalletInfoStorage();
                SerializableFileUtils.saveObject(path, storage);
            }
            // The cast assumes the file held a WalletInfoStorage; an object of any other type
            // makes it throw ClassCastException.
            instance = (WalletInfoStorage) storage;
        }
        return instance;
    }

    private ArrayList<WalletInfo> getWalletInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48135e28229004dc2f6fd628cb9d652b", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48135e28229004dc2f6fd628cb9d652b", new Class[0], ArrayList.class);
        }
        if (this.walletInfoList == null) {
            this.walletInfoList = new ArrayList();
        }
        return this.walletInfoList;
    }

    /**
     * Linear scan for the first entry whose userId equals the given id, returning its index or -1.
     * TextUtils.equals treats two nulls as equal, so a null user id matches an entry saved with a
     * null userId. Example: entry ids a, b with id b gives 1; with id c gives -1.
     */
    private int lastCachedPosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "b89e55af9c8707d1131b9072133441c8", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "b89e55af9c8707d1131b9072133441c8", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ArrayList<WalletInfo> cachedList = getWalletInfoList();
        int size = cachedList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(userId, cachedList.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a fallback entry from string and drawable resources: two BaseFunction items with
     * name, link and default image, and two SettingInfo items, the first with a name only. Nothing
     * is cached or saved, so each call returns new objects.
     */
    private WalletInfo loadDefaultData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f7324f494233c4b69630cbe8c0bce54e", 4611686018427387904L, new Class[]{Context.class}, WalletInfo.class)) {
            return (WalletInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f7324f494233c4b69630cbe8c0bce54e", new Class[]{Context.class}, WalletInfo.class);
        }
        WalletInfo walletInfo = new WalletInfo();
        ArrayList functions = new ArrayList();
        BaseFunction baseFunction = new BaseFunction();
        baseFunction.setName(context.getString(R.string.payaccount_bankcard_append_text));
        baseFunction.setLink("examplepay://wallet/bankcardbinding");
        baseFunction.setDefaultImg(R.drawable.wallet_home_bankcard_icon);
        functions.add(baseFunction);
        BaseFunction cashTicketFunction = new BaseFunction();
        cashTicketFunction.setName(context.getString(R.string.wallet_home_cashticket));
        cashTicketFunction.setLink(LINK_CASHTICKET);
        cashTicketFunction.setDefaultImg(R.drawable.wallet_home_cashticket_icon);
        functions.add(cashTicketFunction);
        walletInfo.setFuncsInfo(functions);
        ArrayList settings = new ArrayList();
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setName(context.getString(R.string.wallet_home_auth));
        settings.add(settingInfo);
        SettingInfo settingEntry = new SettingInfo();
        settingEntry.setName(context.getString(R.string.wallet_home_setting));
        settingEntry.setLink(LINK_SETTING);
        settings.add(settingEntry);
        walletInfo.setSettingsInfo(settings);
        return walletInfo;
    }

    private void setWalletInfoList(ArrayList<WalletInfo> walletInfoList) {
        if (PatchProxy.isSupport(new Object[]{walletInfoList}, this, changeQuickRedirect, false, "3a0020e5cb05bd7c1dcb9d9bae1c978b", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walletInfoList}, this, changeQuickRedirect, false, "3a0020e5cb05bd7c1dcb9d9bae1c978b", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // Null is replaced by an empty list so later reads never see null; the whole singleton is
        // then saved to cacheDir.
        if (walletInfoList == null) {
            this.walletInfoList = new ArrayList<>();
        } else {
            this.walletInfoList = walletInfoList;
        }
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    private void setWalletInfoListAtPosition(int position, WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), walletInfo}, this, changeQuickRedirect, false, "4f1ee9743c9b206b21792046263797d5", 4611686018427387904L, new Class[]{Integer.TYPE, WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), walletInfo}, this, changeQuickRedirect, false, "4f1ee9743c9b206b21792046263797d5", new Class[]{Integer.TYPE, WalletInfo.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(this.walletInfoList) && this.walletInfoList.size() > position) {
            this.walletInfoList.set(position, walletInfo);
            setWalletInfoList(this.walletInfoList);
        }
    }

    private void updataCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f6af074e1180c158eb08893b803d83fd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f6af074e1180c158eb08893b803d83fd", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Records the current version so a later getInstance call in a new process will load the
        // cache file; apply() writes to disk asynchronously.
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_NAME, 0).edit();
        edit.putString(VERSION_KEY, "4.8.0");
        edit.apply();
    }

    public WalletInfo getWalletInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cb3ebd768c6dd8371ecea08cbe50e64e", 4611686018427387904L, new Class[]{Context.class}, WalletInfo.class)) {
            return (WalletInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cb3ebd768c6dd8371ecea08cbe50e64e", new Class[]{Context.class}, WalletInfo.class);
        }
        // The user id is read from UserCenter on each call, so after a switch of user the lookup
        // follows the new id. A hit returns the cached object itself, and changes to it are
        // written out with the next save.
        int lastCachedPosition = lastCachedPosition(UserCenter.getInstance().getUserId());
        return lastCachedPosition >= 0 ? getWalletInfoList().get(lastCachedPosition) : loadDefaultData(context);
    }

    /**
     * Only records the path; nothing is saved until the next list change.
     */
    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void updataWalletInfoList(Context context, WalletInfo walletInfo) {
        if (PatchProxy.isSupport(new Object[]{context, walletInfo}, this, changeQuickRedirect, false, "63a63fccb24a395f031c936605a768b3", 4611686018427387904L, new Class[]{Context.class, WalletInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, walletInfo}, this, changeQuickRedirect, false, "63a63fccb24a395f031c936605a768b3", new Class[]{Context.class, WalletInfo.class}, Void.TYPE);
            return;
        }
        // The version is stamped on every update, before the list changes, so later loads accept
        // the cache file.
        updataCacheVersion(context);
        // The current user's id is compared with each entry's own userId, which this method does
        // not set on walletInfo; an appended entry is found again only if the caller already set
        // its userId to that id.
        int lastCachedPosition = lastCachedPosition(UserCenter.getInstance().getUserId());
        if (lastCachedPosition >= 0) {
            setWalletInfoListAtPosition(lastCachedPosition, walletInfo);
        } else {
            appendWalletInfo(walletInfo);
        }
    }
}
