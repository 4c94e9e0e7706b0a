package com.sankuai.conch.main.mine.lockpattern.store;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;

import java.util.HashMap;

/**
 * Holds native entry points only, keyed by a Context and a String. The private a(Context) returns
 * a HashMap from key to LockPatternInfo.
 */
public class LockPatternStorage {
    public static ChangeQuickRedirect patchRedirect;

    public static native LockPatternInfo a(Context context, String key);

    private static native HashMap<String, LockPatternInfo> a(Context context);

    private static native void a(Context context, Object object);

    public static native void a(Context context, String key, LockPatternInfo value);

    public static native boolean b(Context context, String key);
}
