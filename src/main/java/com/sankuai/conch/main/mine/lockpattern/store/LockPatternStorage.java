package com.sankuai.conch.main.mine.lockpattern.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternInfo;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The lock pattern of each user on this device, kept as one JSON map from user id to
 * LockPatternInfo in the "lock_pattern" preferences.
 */
public class LockPatternStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PREFS = "lock_pattern";
    private static final String KEY = "lock_pattern_infos";

    public static LockPatternInfo getLockPatternInfo(Context context, String userId) {
        return readAll(context).get(userId);
    }

    private static HashMap<String, LockPatternInfo> readAll(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        HashMap<String, LockPatternInfo> infos = json == null ? null
                : new Gson().<HashMap<String, LockPatternInfo>>fromJson(json, new TypeToken<HashMap<String, LockPatternInfo>>() {
                }.getType());
        return infos == null ? new HashMap<String, LockPatternInfo>() : infos;
    }

    private static void writeAll(Context context, Object infos) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(infos)).apply();
    }

    public static void saveLockPatternInfo(Context context, String userId, LockPatternInfo info) {
        HashMap<String, LockPatternInfo> infos = readAll(context);
        infos.put(userId, info);
        writeAll(context, infos);
    }

    /** Forgets the user's pattern; true when there was one. */
    public static boolean clearLockPattern(Context context, String userId) {
        HashMap<String, LockPatternInfo> infos = readAll(context);
        boolean had = infos.remove(userId) != null;
        writeAll(context, infos);
        return had;
    }

    /** A wrong pattern uses up one of the user's tries; the info is made with all tries when there is none. */
    public static LockPatternInfo useTry(Context context, String userId, LockPatternInfo info) {
        if (info == null) {
            info = new LockPatternInfo();
            info.setUserId(userId);
            info.setResidueCount(LockPatternInfo.MAX_TRIES);
        }
        info.setResidueCount(info.getResidueCount() - 1);
        saveLockPatternInfo(context, userId, info);
        return info;
    }

    /** All tries again and no lock-out (nothing when there is no info). */
    public static void resetTries(Context context, String userId, LockPatternInfo info) {
        if (info != null) {
            info.setResidueCount(LockPatternInfo.MAX_TRIES);
            info.setStandardDeadline(null);
            info.setLocalDeadline(null);
            saveLockPatternInfo(context, userId, info);
        }
    }

    /** The lock-out's deadline by the server's clock, or null; it starts at the server time given once no tries are left. */
    public static Calendar lockDeadline(Context context, String userId, LockPatternInfo info, long time) {
        if (info.getResidueCount() <= 0 && info.getStandardDeadline() == null) {
            Calendar standard = Calendar.getInstance();
            standard.setTimeInMillis(time + LockPatternInfo.LOCK_MILLIS);
            Calendar local = Calendar.getInstance();
            local.setTimeInMillis(System.currentTimeMillis() + LockPatternInfo.LOCK_MILLIS);
            info.setStandardDeadline(standard);
            info.setLocalDeadline(local);
            saveLockPatternInfo(context, userId, info);
        }
        return info.getStandardDeadline();
    }
}
