/*
 * Caches user-centre pages on disk as one serialized object holding a list of MinePageInfo.
 * getInstance loads that object from a path once and keeps it in a static field for later calls.
 * Every change to the list writes the static instance to cacheDir through SerializableFileUtils.
 * lastCachedUserPosition finds an entry's index by storageId, and that index can then be passed to
 * setUserCenterInfoListAtPosition to replace the entry.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import android.text.TextUtils;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.SerializableFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@JsonBean
public class MinePageInfoStorage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared object that getInstance returns; it is also the object every save writes.
     */
    private static MinePageInfoStorage instance;
    /**
     * Target file for every save; it is not set by getInstance, so callers set it with setCacheDir
     * before changing the list.
     */
    private String cacheDir;
    private ArrayList<MinePageInfo> minePageInfoList;

    public MinePageInfoStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6b93986db10bc1a98c1290d022c62c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6b93986db10bc1a98c1290d022c62c3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only the first call reads path. If nothing loads, an empty storage is created and saved to
     * path at once, so the next process run finds a file. Later calls return the same instance
     * whatever path they pass.
     */
    public static MinePageInfoStorage getInstance(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "da07ce01c85be66f3c32f5b69dc8ab91", 4611686018427387904L, new Class[]{String.class}, MinePageInfoStorage.class)) {
            return (MinePageInfoStorage) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "da07ce01c85be66f3c32f5b69dc8ab91", new Class[]{String.class}, MinePageInfoStorage.class);
        }
        if (instance == null) {
            Object loadObject = SerializableFileUtils.loadObject(path);
            if (loadObject == null) {
                loadObject = new MinePageInfoStorage();
                SerializableFileUtils.saveObject(path, loadObject);
            }
            instance = (MinePageInfoStorage) loadObject;
        }
        return instance;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Creates the list lazily, so callers never receive null and an entry appended to the result
     * stays in this object.
     */
    public ArrayList<MinePageInfo> getMinePageInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "208389d14d04ad7ee8b6df887c63fa79", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "208389d14d04ad7ee8b6df887c63fa79", new Class[0], ArrayList.class);
        }
        if (this.minePageInfoList == null) {
            this.minePageInfoList = new ArrayList<>();
        }
        return this.minePageInfoList;
    }

    /**
     * A null argument is stored as a new empty list. Either way, the shared instance is then
     * written to cacheDir.
     */
    public void setMinePageInfoList(ArrayList<MinePageInfo> arrayList) {
        ArrayList<MinePageInfo> newList;
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "e6d5e5c64332c1e08aaa68ff45ca24f1", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "e6d5e5c64332c1e08aaa68ff45ca24f1", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (arrayList == null) {
            newList = new ArrayList<>();
        } else {
            newList = arrayList;
        }
        this.minePageInfoList = newList;
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    /**
     * Goes through getMinePageInfoList first, so appending works even when no list exists yet, and
     * then saves.
     */
    public void appendUserCenterInfo(MinePageInfo minePageInfo) {
        if (PatchProxy.isSupport(new Object[]{minePageInfo}, this, changeQuickRedirect, false, "9539dad2dbf209cb9911e2377c210f88", 4611686018427387904L, new Class[]{MinePageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{minePageInfo}, this, changeQuickRedirect, false, "9539dad2dbf209cb9911e2377c210f88", new Class[]{MinePageInfo.class}, Void.TYPE);
            return;
        }
        this.minePageInfoList = getMinePageInfoList();
        this.minePageInfoList.add(minePageInfo);
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    /**
     * Replaces only when the list is non-empty and i is below its size. For example, with 3
     * entries, i = 2 replaces the last entry, while i = 3 changes nothing and writes nothing. A
     * successful replace saves through setMinePageInfoList.
     */
    public void setUserCenterInfoListAtPosition(int i, MinePageInfo minePageInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), minePageInfo}, this, changeQuickRedirect, false, "a4c4966c1d900e03d7eeb4c8efd44e24", 4611686018427387904L, new Class[]{Integer.TYPE, MinePageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), minePageInfo}, this, changeQuickRedirect, false, "a4c4966c1d900e03d7eeb4c8efd44e24", new Class[]{Integer.TYPE, MinePageInfo.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty((Collection) this.minePageInfoList) && this.minePageInfoList.size() > i) {
            this.minePageInfoList.set(i, minePageInfo);
            setMinePageInfoList(this.minePageInfoList);
        }
    }

    /**
     * Scans from index 0 and returns the first entry whose storageId equals userId, or -1 when
     * none match or the list is empty.
     */
    public int lastCachedUserPosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "bc9138771c6215968c50a74fa4d782f0", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "bc9138771c6215968c50a74fa4d782f0", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ArrayList<MinePageInfo> infoList = getMinePageInfoList();
        for (int i = 0; i < infoList.size(); i++) {
            // String.valueOf turns a null storageId into "null", so userId "null" matches such an
            // entry. A null userId never matches.
            if (TextUtils.equals(userId, String.valueOf(infoList.get(i).getStorageId()))) {
                return i;
            }
        }
        return -1;
    }
}
