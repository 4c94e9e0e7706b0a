/*
 * Wraps one Android SharedPreferences file opened in private mode and offers typed reads and
 * writes of long and string values on it. The constructor opens the file once, and every read and
 * write then goes through that same settings handle. When no Context was given the handle stays
 * null, so reads return their defaults and writes do nothing. Subclasses reach the stored Context
 * through mContext.
 */
package com.meituan.android.common.dfingerprint.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFileStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext = null;
    private String mPath = null;
    private SharedPreferences settings = null;

    public BaseFileStore(Context context, String path) {
        // When PatchProxy reports a registered patch for this constructor through
        // changeQuickRedirect, the call is handed to accessDispatch and none of the fields below
        // are set here; every other method in these files follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{context, path}, this, changeQuickRedirect, false, "a5fc74855d407856a3869c2ae864ca87", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, path}, this, changeQuickRedirect, false, "a5fc74855d407856a3869c2ae864ca87", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (context != null) {
            this.mContext = context;
        }
        if (path != null && !path.equals("")) {
            this.mPath = path;
        }
        if (mContext != null) {
            // The file name is the path argument exactly as passed; MODE_PRIVATE limits the file
            // to this app's own user id.
            settings = mContext.getSharedPreferences(path, Context.MODE_PRIVATE);
        }
    }

    public long readLong(String key) {
        // Returns -1 both when the key is absent and when no preferences file is open, so a stored
        // value of -1 cannot be told apart from a missing one.
        return PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "065b60d914c7a60fc279a93d39762721", 4611686018427387904L, new Class[]{String.class}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "065b60d914c7a60fc279a93d39762721", new Class[]{String.class}, Long.TYPE)).longValue() : settings == null ? -1L : settings.getLong(key, -1L);
    }

    public String readString(String key) {
        // A null result means either the key is absent or no preferences file is open.
        return PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "a2027dfeb77e013e759d7814027d10bf", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "a2027dfeb77e013e759d7814027d10bf", new Class[]{String.class}, String.class) : settings == null ? null : settings.getString(key, null);
    }

    public void writeLong(String key, Long value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "81a554da57a726a3a91af96d00f61687", 4611686018427387904L, new Class[]{String.class, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "81a554da57a726a3a91af96d00f61687", new Class[]{String.class, Long.class}, Void.TYPE);
            return;
        }
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            // putLong takes a primitive long, so value is unboxed here and a null value throws
            // NullPointerException.
            editor.putLong(key, value);
            // apply updates the in-memory map at once, so a following read sees the new value,
            // while the disk write happens in the background and reports no failure.
            editor.apply();
        }
    }

    public void writeString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "a28700f532090a78396ab16030affdb7", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "a28700f532090a78396ab16030affdb7", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (settings != null) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

}
