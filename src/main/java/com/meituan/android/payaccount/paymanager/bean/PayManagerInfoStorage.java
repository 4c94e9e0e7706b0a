/*
 * Caches the latest PayPassResponse for each user in one process-wide instance, which is written
 * to a file with SerializableFileUtils. getInstance builds that instance once and reads the file
 * only when the sdkversion entry in the paymanager SharedPreferences equals 4.8.0; otherwise it
 * writes a new, empty instance to the given path. updatePayManagerInfo stamps that version, then
 * replaces the entry for UserCenter's current user id or appends one, and saves the whole instance
 * to cacheDir. getPayManagerInfo reads the same entry back. Only setCacheDir assigns cacheDir,
 * because getInstance does not copy its path there.
 */
package com.meituan.android.payaccount.paymanager.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.SerializableFileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class PayManagerInfoStorage implements Serializable {

    private static final String SP_PAY_MANAGER = "paymanager";
    private static final String VERSION_KEY = "sdkversion";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily in getInstance. appendPayPassResponseInfo and setPayPassResponseInfoList save
     * this shared object, not the receiver.
     */
    private static PayManagerInfoStorage instance;
    private static final long serialVersionUID = 868105644311375887L;
    /**
     * Target file for the saves made after updates. It is set only through setCacheDir.
     */
    private String cacheDir;
    /**
     * Holds one PayPassResponse per user id, in insertion order. It may be null until
     * getPayPassResponses creates it, so read it through that method.
     */
    private ArrayList<PayPassResponse> payPassResponseList;

    public PayManagerInfoStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00cdc72aa90e8cf5859b9a2f014523d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00cdc72aa90e8cf5859b9a2f014523d2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Adds a response for a user id not yet in the list, then saves. Going through
     * getPayPassResponses turns a null list into an empty one first. For example, with two entries
     * stored, the new one lands at index 2.
     */
    private void appendPayPassResponseInfo(PayPassResponse payPassResponse) {
        if (PatchProxy.isSupport(new Object[]{payPassResponse}, this, changeQuickRedirect, false, "f8a752a1a261a2730a51a70e4ae950b5", 4611686018427387904L, new Class[]{PayPassResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payPassResponse}, this, changeQuickRedirect, false, "f8a752a1a261a2730a51a70e4ae950b5", new Class[]{PayPassResponse.class}, Void.TYPE);
            return;
        }
        this.payPassResponseList = getPayPassResponses();
        this.payPassResponseList.add(payPassResponse);
        // Writes the whole shared instance, with every user's entry, not just the new one.
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    /**
     * Returns true only when the stored version string equals 4.8.0. A missing entry yields the
     * default empty string and so false, which makes getInstance skip the cache file. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    private static boolean checkCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "35650a4c1e28f608762c2d81c44cb30c", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "35650a4c1e28f608762c2d81c44cb30c", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return "4.8.0".equals(context.getSharedPreferences(SP_PAY_MANAGER, 0).getString(VERSION_KEY, ""));
    }

    /**
     * Only the first call, while instance is null, does any work. Later calls return the same
     * object and ignore both arguments, so a different path passed later has no effect.
     */
    public static PayManagerInfoStorage getInstance(Context context, String path) {
        PayManagerInfoStorage payManagerInfoStorage;
        if (PatchProxy.isSupport(new Object[]{context, path}, null, changeQuickRedirect, true, "15914eda16ca78cfd614a7c7e4687b1b", 4611686018427387904L, new Class[]{Context.class, String.class}, PayManagerInfoStorage.class)) {
            return (PayManagerInfoStorage) PatchProxy.accessDispatch(new Object[]{context, path}, null, changeQuickRedirect, true, "15914eda16ca78cfd614a7c7e4687b1b", new Class[]{Context.class, String.class}, PayManagerInfoStorage.class);
        }
        if (instance == null) {
            // The file is read only when the version check passes. On a mismatch, or when loading
            // yields null, a fresh instance is created and written to path.
            Object loadObject = checkCacheVersion(context) ? SerializableFileUtils.loadObject(path) : null;
            if (loadObject == null) {
                payManagerInfoStorage = new PayManagerInfoStorage();
                SerializableFileUtils.saveObject(path, payManagerInfoStorage);
            } else {
                // Assumes the file holds a PayManagerInfoStorage. Any other object type would fail
                // this cast.
                payManagerInfoStorage = (PayManagerInfoStorage) loadObject;
            }
            instance = payManagerInfoStorage;
        }
        return instance;
    }

    /**
     * Creates the list on first use, so callers never receive null. The returned list is the field
     * itself, so changes made through it change the cache.
     */
    private ArrayList<PayPassResponse> getPayPassResponses() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5c27e72593cfd219ade693139e2a972", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5c27e72593cfd219ade693139e2a972", new Class[0], ArrayList.class);
        }
        if (this.payPassResponseList == null) {
            this.payPassResponseList = new ArrayList();
        }
        return this.payPassResponseList;
    }

    /**
     * Returns the index of the first entry whose user id equals userId, or -1. TextUtils.equals lets
     * a null id match an entry whose id is null.
     */
    private int lastCachePosition(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, this, changeQuickRedirect, false, "56918d4c1b9dd041f435823de6d369ff", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{userId}, this, changeQuickRedirect, false, "56918d4c1b9dd041f435823de6d369ff", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ArrayList payPassResponses = getPayPassResponses();
        int size = payPassResponses.size();
        // Scans from the front, so if two entries share an id, only the first is ever found.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(userId, ((PayPassResponse) payPassResponses.get(i)).getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the entry at position and saves. It does nothing when the list is null, empty or
     * shorter than position + 1. updatePayManagerInfo passes only an index just returned by
     * lastCachePosition, so from there the bounds check passes.
     */
    private void setPayManagerInfoListAtPosition(int position, PayPassResponse payPassResponse) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), payPassResponse}, this, changeQuickRedirect, false, "33911335b79c865e0c3f2e07bddfc64f", 4611686018427387904L, new Class[]{Integer.TYPE, PayPassResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), payPassResponse}, this, changeQuickRedirect, false, "33911335b79c865e0c3f2e07bddfc64f", new Class[]{Integer.TYPE, PayPassResponse.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(this.payPassResponseList) && this.payPassResponseList.size() > position) {
            this.payPassResponseList.set(position, payPassResponse);
            // Reassigns the same list and triggers the save of the shared instance.
            setPayPassResponseInfoList(this.payPassResponseList);
        }
    }

    /**
     * Installs the given list, substituting an empty one for null, and saves the shared instance
     * to cacheDir.
     */
    private void setPayPassResponseInfoList(ArrayList<PayPassResponse> payPassResponseList) {
        if (PatchProxy.isSupport(new Object[]{payPassResponseList}, this, changeQuickRedirect, false, "b94644d84edcb16bfdad4f059cf0c1d4", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payPassResponseList}, this, changeQuickRedirect, false, "b94644d84edcb16bfdad4f059cf0c1d4", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (payPassResponseList == null) {
            payPassResponseList = new ArrayList();
        }
        this.payPassResponseList = payPassResponseList;
        SerializableFileUtils.saveObject(this.cacheDir, instance);
    }

    /**
     * Records 4.8.0 as the cache version, so the next getInstance that runs with no instance in
     * memory reads the file. apply updates the in-memory preferences at once and writes them to
     * disk asynchronously.
     */
    private void updateCacheVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d3b24ca36aea01055a80b97d03670158", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d3b24ca36aea01055a80b97d03670158", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_PAY_MANAGER, 0).edit();
        edit.putString(VERSION_KEY, "4.8.0");
        edit.apply();
    }

    /**
     * Returns the cached response for UserCenter's current user id, or null if none is stored. For
     * example, with entries for users A and B and current user B, the position is 1 and that entry
     * is returned.
     */
    public PayPassResponse getPayManagerInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80ce1f9d01728f10c4e88bf37fa704f5", 4611686018427387904L, new Class[0], PayPassResponse.class)) {
            return (PayPassResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80ce1f9d01728f10c4e88bf37fa704f5", new Class[0], PayPassResponse.class);
        }
        int lastCachePosition = lastCachePosition(UserCenter.getInstance().getUserId());
        if (lastCachePosition >= 0) {
            return (PayPassResponse) getPayPassResponses().get(lastCachePosition);
        }
        return null;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Stamps the version first, then chooses the slot by the current user id. With entries for A
     * and B, current user B replaces index 1 in place, while current user C gets -1 and is
     * appended at index 2. Both paths save the shared instance. Nothing here removes entries, so
     * the list grows by one for each new user id.
     */
    public void updatePayManagerInfo(Context context, PayPassResponse payPassResponse) {
        if (PatchProxy.isSupport(new Object[]{context, payPassResponse}, this, changeQuickRedirect, false, "7e977757d77a48a36f680b90a998dcc1", 4611686018427387904L, new Class[]{Context.class, PayPassResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, payPassResponse}, this, changeQuickRedirect, false, "7e977757d77a48a36f680b90a998dcc1", new Class[]{Context.class, PayPassResponse.class}, Void.TYPE);
            return;
        }
        updateCacheVersion(context);
        int lastCachePosition = lastCachePosition(UserCenter.getInstance().getUserId());
        if (lastCachePosition >= 0) {
            setPayManagerInfoListAtPosition(lastCachePosition, payPassResponse);
        } else {
            appendPayPassResponseInfo(payPassResponse);
        }
    }
}
