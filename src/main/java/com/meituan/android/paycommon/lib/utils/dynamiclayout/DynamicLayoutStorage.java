/*
 * Keeps one DynamicLayoutInfo per user id in a single process-wide instance, which is persisted as
 * a whole by Java serialization through SerializableFileUtils. getInstance builds that instance
 * once. It reads the file only when a version string in SharedPreferences matches; otherwise it
 * starts empty and writes the empty instance out. updataDynamicLayoutInfoList first records the
 * version, then finds the current UserCenter user's entry and either replaces it or appends a new
 * one, saving the whole instance to cacheDir. getDynamicLayoutInfo reads the same entry back.
 * cacheDir is assigned only by setCacheDir, so it has to be set before an update writes.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable because the object itself, including cacheDir and the list, is what saveObject
 * writes and loadObject reads back.
 */
@JsonBean
public final class DynamicLayoutStorage implements Serializable {
    /**
     * Key and SharedPreferences file name for the stored version string. A missing key reads as
     * the empty string, which never matches.
     */
    private static final String CACHE_VERSION = "cache_version";
    private static final String CACHE_VERSION_SP_NAME = "cache_version_sp_name";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide instance. Once getInstance has set it, later calls return it unchanged,
     * whatever context and cacheDir they pass.
     */
    private static DynamicLayoutStorage instance = null;
    private static final long serialVersionUID = 1;
    private String cacheDir;
    /**
     * Entries are kept in insertion order and looked up by user id. The list can be null,
     * including right after deserialization, until getDynamicLayoutInfoList or
     * setDynamicLayoutInfoList creates it.
     */
    private ArrayList<DynamicLayoutInfo> dynamicLayoutInfoList;

    public DynamicLayoutStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a475f1b174d8be20aeb395d780de3ef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a475f1b174d8be20aeb395d780de3ef8", new Class[0], Void.TYPE);
        }
    }

    private void appendDynamicLayoutInfo(DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d24ad347a0c528da9a8b1c8ac7684096", 4611686018427387904L, new Class[]{DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfo}, this, changeQuickRedirect, false, "d24ad347a0c528da9a8b1c8ac7684096", new Class[]{DynamicLayoutInfo.class}, Void.TYPE);
            return;
        }
        // Going through the getter creates the list on first use, so the add never hits null. The
        // whole instance is then rewritten, not just the list.
        this.dynamicLayoutInfoList = getDynamicLayoutInfoList();
        this.dynamicLayoutInfoList.add(dynamicLayoutInfo);
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    private static boolean checkCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c645727b185efeaff2f6d9b50cff9d06", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c645727b185efeaff2f6d9b50cff9d06", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // Mode 0 is Context.MODE_PRIVATE. The result is true only when the stored string equals
        // the literal that updataCacheVersion writes, so until an update has been recorded,
        // getInstance ignores the file.
        return "4.8.0".equals(context.getSharedPreferences(CACHE_VERSION_SP_NAME, 0).getString(CACHE_VERSION, ""));
    }

    private ArrayList<DynamicLayoutInfo> getDynamicLayoutInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1918c69b4188def69933477d087be929", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1918c69b4188def69933477d087be929", new Class[0], ArrayList.class);
        }
        if (this.dynamicLayoutInfoList == null) {
            this.dynamicLayoutInfoList = new ArrayList<>();
        }
        return this.dynamicLayoutInfoList;
    }

    public static DynamicLayoutStorage getInstance(Context context, String cacheDir) {
        if (PatchProxy.isSupport(new Object[]{context, cacheDir}, null, changeQuickRedirect, true, "7fd20b9f1de6b9d9472b67d1dee4735f", 4611686018427387904L, new Class[]{Context.class, String.class}, DynamicLayoutStorage.class)) {
            return (DynamicLayoutStorage) PatchProxy.accessDispatch(new Object[]{context, cacheDir}, null, changeQuickRedirect, true, "7fd20b9f1de6b9d9472b67d1dee4735f", new Class[]{Context.class, String.class}, DynamicLayoutStorage.class);
        }
        // Example: on a fresh install the key is absent, so the check fails and a new empty
        // storage is written to cacheDir and kept. After updataDynamicLayoutInfoList stores the
        // version, a later process start loads the file instead. A missing or unreadable file
        // gives null, which also falls back to a new storage.
        if (instance == null) {
            Object storage;
            if (checkCacheVersion(context)) {
                storage = SerializableFileUtils.loadObject(cacheDir);
            } else {
                storage = null;
            }
            if (storage == null) {
                storage = new DynamicLayoutStorage();
                SerializableFileUtils.saveObject(cacheDir, storage);
            }
            // The cast expects the file to hold a DynamicLayoutStorage. Any other serialized type
            // throws ClassCastException here.
            instance = (DynamicLayoutStorage) storage;
        }
        return instance;
    }

    private int lastCachedPosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "cd3ec71d09b7a5a20b77c131298b7dfa", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "cd3ec71d09b7a5a20b77c131298b7dfa", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Linear scan that returns the first index whose user id equals userId, or -1.
        // TextUtils.equals treats two nulls as equal. Example: with ids [a, b], userId b gives 1
        // and userId c gives -1.
        int pos = 0;
        ArrayList<DynamicLayoutInfo> dynamicLayoutInfoList = getDynamicLayoutInfoList();
        int size = dynamicLayoutInfoList.size();
        while (pos < size) {
            if (TextUtils.equals(userId, ((DynamicLayoutInfo) dynamicLayoutInfoList.get(pos)).getUserId())) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    private void setDynamicLayoutInfoList(ArrayList<DynamicLayoutInfo> dynamicLayoutInfoList) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayoutInfoList}, this, changeQuickRedirect, false, "2e617fa9aa8a3dd8c1e5db12b43ebc28", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayoutInfoList}, this, changeQuickRedirect, false, "2e617fa9aa8a3dd8c1e5db12b43ebc28", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // A null argument becomes an empty list, so the field is non-null afterwards; then the
        // instance is saved.
        if (dynamicLayoutInfoList == null) {
            dynamicLayoutInfoList = new ArrayList<>();
        }
        this.dynamicLayoutInfoList = dynamicLayoutInfoList;
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    private void setDynamicLayoutInfoListAtPosition(int position, DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), dynamicLayoutInfo}, this, changeQuickRedirect, false, "1a01299d25af44574797921ddef77a53", 4611686018427387904L, new Class[]{Integer.TYPE, DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), dynamicLayoutInfo}, this, changeQuickRedirect, false, "1a01299d25af44574797921ddef77a53", new Class[]{Integer.TYPE, DynamicLayoutInfo.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(this.dynamicLayoutInfoList) && this.dynamicLayoutInfoList.size() > position) {
            this.dynamicLayoutInfoList.set(position, dynamicLayoutInfo);
            setDynamicLayoutInfoList(this.dynamicLayoutInfoList);
        }
    }

    private void updataCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a0269841cfad18093a9ed93e2036b9d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a0269841cfad18093a9ed93e2036b9d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // checkCacheVersion in the same process sees the new value right away.
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_VERSION_SP_NAME, 0).edit();
        editor.putString(CACHE_VERSION, "4.8.0");
        editor.apply();
    }

    public DynamicLayoutInfo getDynamicLayoutInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c5b42bf4002358d4522f6aaab4c0deae", 4611686018427387904L, new Class[]{Context.class}, DynamicLayoutInfo.class)) {
            return (DynamicLayoutInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c5b42bf4002358d4522f6aaab4c0deae", new Class[]{Context.class}, DynamicLayoutInfo.class);
        }
        // The context argument is not used. Lookup depends only on the current user id from
        // UserCenter.
        int position = lastCachedPosition(UserCenter.getInstance().getUserId());
        // The result is the current user's entry, or null when none is stored.
        if (position >= 0) {
            return (DynamicLayoutInfo) getDynamicLayoutInfoList().get(position);
        }
        return null;
    }

    /**
     * This is the only setter for the path that the instance methods save to. getInstance's
     * cacheDir argument is not stored here.
     */
    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void updataDynamicLayoutInfoList(Context context, DynamicLayoutInfo dynamicLayoutInfo) {
        if (PatchProxy.isSupport(new Object[]{context, dynamicLayoutInfo}, this, changeQuickRedirect, false, "1b3e23f3dffc4eacc1f0983bdbae97b3", 4611686018427387904L, new Class[]{Context.class, DynamicLayoutInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, dynamicLayoutInfo}, this, changeQuickRedirect, false, "1b3e23f3dffc4eacc1f0983bdbae97b3", new Class[]{Context.class, DynamicLayoutInfo.class}, Void.TYPE);
            return;
        }
        // The version is recorded before the list changes, so getInstance in a later process will
        // load the file these writes produce.
        updataCacheVersion(context);
        int position = lastCachedPosition(UserCenter.getInstance().getUserId());
        // An existing entry for the current user is replaced in place; otherwise the info is
        // appended. Example: with [u1], user u1 overwrites index 0, while user u2 makes the list
        // [u1, u2].
        if (position >= 0) {
            setDynamicLayoutInfoListAtPosition(position, dynamicLayoutInfo);
        } else {
            appendDynamicLayoutInfo(dynamicLayoutInfo);
        }
    }
}
