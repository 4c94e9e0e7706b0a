/*
 * Holds one module's configuration record as exchanged in JSON, with Gson mapping short wire keys
 * onto readable fields. Each record is stamped with its local creation time. deepCopy builds a
 * record whose JSON payload can be edited without touching the original. mapIsEquals compares two
 * parameter maps loosely, so a missing or empty value on either side counts as a match.
 */
package com.dianping.luban;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.Iterator;
import java.util.Map;

public class LubanModuleInfo {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method in this class, the call is
     * routed to that patch and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("t")
    public String timeStamp;
    @SerializedName("d")
    public String dataVersion;
    @SerializedName("m1")
    public String moduleName;
    @SerializedName("m2")
    public Map<String, String> moduleParam;
    @SerializedName("m3")
    public String oldMd5;
    @SerializedName("o")
    public int opType;
    @SerializedName("p")
    public String patch;
    @SerializedName("md5")
    public String md5;
    @SerializedName("d1")
    public JsonObject data;
    @SerializedName("c1")
    public int error;
    @SerializedName("d2")
    public String oldVersion;
    @SerializedName("u1")
    public String utm;

    /**
     * Local creation time in milliseconds. Being transient, Gson neither writes nor reads it, so
     * its value comes only from the constructor, including when Gson builds an instance through
     * the no-argument constructor.
     */
    public transient long time;

    public LubanModuleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9fd2f18daaa5a04d981f3c4b8bbf68a", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9fd2f18daaa5a04d981f3c4b8bbf68a", new Class[0], Void.TYPE);
        } else {
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Sizes are compared first, with null counting as empty, so null and an empty map are equal.
     * Then each key of map1 is looked up in map2, and the maps are unequal only where both values
     * are non-empty and differ. For example, {a=1} and {a=} are equal, and so are {a=1} and {b=1},
     * because map2.get("a") is null there.
     */
    public static boolean mapIsEquals(Map<String, String> map1, Map<String, String> map2) {
        if (PatchProxy.isSupport(new Object[]{map1, map2}, null, changeQuickRedirect, true, "d6ca1e637c407ce235d0cb29a1a8f2a9", RobustBitConfig.DEFAULT_VALUE, new Class[]{Map.class, Map.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{map1, map2}, null, changeQuickRedirect, true, "d6ca1e637c407ce235d0cb29a1a8f2a9", new Class[]{Map.class, Map.class}, Boolean.TYPE)).booleanValue();
        } else if ((map1 == null ? 0 : map1.size()) != (map2 == null ? 0 : map2.size())) {
            return false;
        } else {
            // Once the sizes match, a nonzero size means map2 is non-null too, so the map2.get
            // below never runs on a null map.
            int size = map1 == null ? 0 : map1.size();
            if (size == 0) {
                return true;
            }
            for (String key : map1.keySet()) {
                String value1 = map1.get(key);
                String value2 = map2.get(key);
                if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2) && !value1.equals(value2)) {
                    return false;
                }
            }
            return true;
        }
    }

    public LubanModuleInfo deepCopy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eafdc207431761d0dbbc17430681058a", RobustBitConfig.DEFAULT_VALUE, new Class[0], LubanModuleInfo.class)) {
            return (LubanModuleInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eafdc207431761d0dbbc17430681058a", new Class[0], LubanModuleInfo.class);
        }
        LubanModuleInfo lubanModuleInfo = new LubanModuleInfo();
        lubanModuleInfo.timeStamp = this.timeStamp;
        lubanModuleInfo.dataVersion = this.dataVersion;
        lubanModuleInfo.moduleName = this.moduleName;
        // moduleParam is assigned by reference, so the copy and the original share one map; only
        // data is duplicated below.
        lubanModuleInfo.moduleParam = this.moduleParam;
        lubanModuleInfo.opType = this.opType;
        lubanModuleInfo.md5 = this.md5;
        lubanModuleInfo.oldMd5 = this.oldMd5;
        lubanModuleInfo.patch = this.patch;
        lubanModuleInfo.error = this.error;
        lubanModuleInfo.oldVersion = this.oldVersion;
        lubanModuleInfo.utm = this.utm;
        // JsonObject.deepCopy duplicates the whole tree, so edits to the copy's payload leave this
        // record unchanged. time is not copied and keeps the new object's own creation time.
        if (this.data != null) {
            lubanModuleInfo.data = this.data.deepCopy();
        }
        return lubanModuleInfo;
    }
}
