/*
 * Keeps one in-memory list of MainInfo entries, looked up by user id, and mirrors it to a file
 * through SerializableFileUtils. The first getInstance call loads the saved object from the given
 * base directory plus CACHE_PATH, or starts empty, and later calls return that same object
 * whatever directory they pass. Every mutator changes the list and then writes the static instance
 * to the path in cacheDir. Only setCacheDir assigns cacheDir, so it has to run before a write or
 * isCached for them to use the Main_Info file. Reads go through getMainInfoList, which creates the
 * list on demand, so callers never get null.
 */
package com.sankuai.conch.main.index.cache;

import android.text.TextUtils;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.SerializableFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.main.index.model.MainInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements Serializable so the whole cache object, list included, can be saved and loaded back
 * as one object by SerializableFileUtils.
 */
@JsonBean
public class MainInfoCache implements Serializable {

    /**
     * Appended to a base directory both in getInstance and in setCacheDir, so both resolve to the
     * same file name under that base.
     */
    public static final String CACHE_PATH = "/Main_Info";
    public static final String HAS_NO_LOGIN_CACHE = "has_no_login_cache";

    private static final long serialVersionUID = 1L;
    /**
     * Created by the first getInstance call and never replaced afterwards; every save writes this
     * object.
     */
    private static MainInfoCache instance;
    /**
     * Full file path (base plus CACHE_PATH) that saves and isCached use; null until setCacheDir is
     * called.
     */
    private String cacheDir;
    /**
     * May be null until getMainInfoList or setMainInfoList fills it, so read it through
     * getMainInfoList.
     */
    private ArrayList<MainInfo> mainInfoList;

    /**
     * Passed to each PatchProxy.isSupport check; when that check succeeds,
     * PatchProxy.accessDispatch handles the call in place of the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainInfoCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd71ad70009f862a4c92ff442ab32bd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd71ad70009f862a4c92ff442ab32bd0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only the first call touches the disk. For example, base "/data/x" reads "/data/x/Main_Info".
     * A null load result, such as when nothing was saved yet, gives a fresh empty cache.
     */
    public static MainInfoCache getInstance(String cacheDir) {
        if (PatchProxy.isSupport(new Object[]{cacheDir}, null, changeQuickRedirect, true, "cf85ee09e621b6eccdb92b5b558c5b61", 4611686018427387904L, new Class[]{String.class}, MainInfoCache.class)) {
            return (MainInfoCache) PatchProxy.accessDispatch(new Object[]{cacheDir}, null, changeQuickRedirect, true, "cf85ee09e621b6eccdb92b5b558c5b61", new Class[]{String.class}, MainInfoCache.class);
        }
        if (instance == null) {
            Object cached = SerializableFileUtils.loadObject(cacheDir + CACHE_PATH);
            // The loaded object is cast directly, so whatever was saved at that path must be a
            // MainInfoCache.
            instance = (MainInfoCache) (cached == null ? new MainInfoCache() : cached);
        }
        return instance;
    }

    /**
     * Adds at the end without looking for an existing entry with the same user id, so duplicates
     * can build up. clearCache and lastCachedPosition then act on the first match only.
     */
    public void appendMainInfo(MainInfo mainInfo) {
        if (PatchProxy.isSupport(new Object[]{mainInfo}, this, changeQuickRedirect, false, "2d7f5f95e4fd96f44344dcf33b2ec144", 4611686018427387904L, new Class[]{MainInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainInfo}, this, changeQuickRedirect, false, "2d7f5f95e4fd96f44344dcf33b2ec144", new Class[]{MainInfo.class}, Void.TYPE);
            return;
        }
        // Goes through getMainInfoList so that a null list is replaced by an empty one before the
        // add.
        mainInfoList = getMainInfoList();
        mainInfoList.add(mainInfo);
        // Persists the whole singleton, not just the new entry, to the cacheDir path.
        SerializableFileUtils.saveObject(cacheDir, instance);
    }

    /**
     * Removes only the first entry whose user id equals userId; later entries with the same id
     * stay. A null or empty userId returns at once with no change.
     */
    public void clearCache(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "e45123ac2ed208f528640e2e2c8e50ef", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "e45123ac2ed208f528640e2e2c8e50ef", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (userId == null || userId.length() == 0) {
            return;
        }
        boolean changed = false;
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException; the break ends the walk after one removal.
        Iterator<MainInfo> iterator = getMainInfoList().iterator();
        while (iterator.hasNext()) {
            MainInfo info = iterator.next();
            if (info != null && userId.equals(info.getUserId())) {
                changed = true;
                iterator.remove();
                break;
            }
        }
        // Writes to disk only when an entry was removed, so clearing an unknown user costs no file
        // write.
        if (changed) {
            SerializableFileUtils.saveObject(cacheDir, instance);
        }
    }

    /**
     * Returns the live list, not a copy. Changes a caller makes show up in the cache but are not
     * saved until some mutator writes the instance.
     */
    public ArrayList<MainInfo> getMainInfoList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ddce18aa9e90648dfb90bbc2c2d1784", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList<MainInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ddce18aa9e90648dfb90bbc2c2d1784", new Class[0], ArrayList.class);
        }
        if (mainInfoList == null) {
            mainInfoList = new ArrayList<>();
        }
        return mainInfoList;
    }

    /**
     * Only checks that a file exists at cacheDir. If setCacheDir has not run yet, cacheDir is null
     * and new File(null) throws NullPointerException.
     */
    public boolean isCached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cb16a27cd7b0a90deca3a9ba5284afb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cb16a27cd7b0a90deca3a9ba5284afb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        File file = new File(cacheDir);
        return file.exists();
    }

    /**
     * Returns the index of the first entry whose user id matches, or -1 if none does. For example,
     * ids [a, b, a] with userId a give 0. TextUtils.equals treats two nulls as equal, so a null
     * userId matches an entry whose id is null.
     */
    public int lastCachedPosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "fc949f824b876b9b08f9b35a927038b1", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "fc949f824b876b9b08f9b35a927038b1", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        int position = -1;
        ArrayList<MainInfo> mainInfoList = getMainInfoList();
        int size = mainInfoList.size();
        for (int i = 0; i < size; i++) {
            // Null entries are skipped rather than dereferenced.
            if (mainInfoList.get(i) != null && TextUtils.equals(userId, mainInfoList.get(i).getUserId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Stores base plus CACHE_PATH; for example, "/data/x" becomes "/data/x/Main_Info", the same
     * path getInstance reads.
     */
    public void setCacheDir(String cacheDir) {
        if (PatchProxy.isSupport(new Object[]{cacheDir}, this, changeQuickRedirect, false, "2b6adfb3e60d890c144131d020f9177a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cacheDir}, this, changeQuickRedirect, false, "2b6adfb3e60d890c144131d020f9177a", new Class[]{String.class}, Void.TYPE);
        } else {
            this.cacheDir = cacheDir + CACHE_PATH;
        }
    }

    /**
     * Keeps the caller's list object itself as the cache list; null becomes an empty list so
     * getMainInfoList never returns null afterwards. Saves on every call.
     */
    public void setMainInfoList(ArrayList<MainInfo> lists) {
        if (PatchProxy.isSupport(new Object[]{lists}, this, changeQuickRedirect, false, "eaf29c99324a184bbb41f852a4545d49", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lists}, this, changeQuickRedirect, false, "eaf29c99324a184bbb41f852a4545d49", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (lists == null) {
            lists = new ArrayList<>();
        }
        mainInfoList = lists;
        SerializableFileUtils.saveObject(cacheDir, instance);
    }

    /**
     * Returns without change when the list is null or empty, or when pos is at or past the end;
     * for example, size 3 and pos 3 do nothing. pos must also be non-negative, because a negative
     * value passes this check and set throws IndexOutOfBoundsException.
     */
    public void setMainInfoListAtPosition(int pos, MainInfo info) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos), info}, this, changeQuickRedirect, false, "d17b56aab13d1a518289f26115fa92d2", 4611686018427387904L, new Class[]{Integer.TYPE, MainInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos), info}, this, changeQuickRedirect, false, "d17b56aab13d1a518289f26115fa92d2", new Class[]{Integer.TYPE, MainInfo.class}, Void.TYPE);
            return;
        }
        if (CollectionUtils.isEmpty(mainInfoList) || mainInfoList.size() <= pos) {
            return;
        }
        mainInfoList.set(pos, info);
        // Passes the same list object back in just to reuse its save step.
        setMainInfoList(mainInfoList);
    }

}
