/*
 * Keeps LubanModuleInfo records in two tiers: a five-entry LruCache in memory and an
 * EncryptedPrefs file on disk, where each record is stored as Gson JSON under its own name. A
 * separate JSON array under "luban_modules2" lists the stored names, and getAllModules walks that
 * index, resolving each name through getModuleInfo. Reads try memory first, then fall back to disk
 * and repopulate memory; writes update the index, memory and disk. Records enter and leave the
 * memory tier as deep copies, so a caller mutating a returned or passed-in record does not alter
 * the copy held in memory.
 */
package com.dianping.luban;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LubanModuleCache implements LubanModuleStore {
    private LruCache<String, LubanModuleInfo> memoryCache;
    private EncryptedPrefs diskStore;

    public static ChangeQuickRedirect changeQuickRedirect;

    public LubanModuleCache(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "36da064db5c5b8783ae9220663a2c6c2", 4611686018427387904L, new Class[]{Context.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "36da064db5c5b8783ae9220663a2c6c2", new Class[]{Context.class}, Void.TYPE);
        } else {
            // LruCache with the default sizeOf counts entries, so at most five records stay in
            // memory and evicted ones are re-read from disk on the next lookup.
            memoryCache = new LruCache<>(5);
            // The preferences file is named after the app package plus a fixed suffix, e.g.
            // com.example.app__luban2.
            diskStore = EncryptedPrefs
                    .getInstance(context, context.getPackageName()
                            + "__luban2");
        }
    }

    /**
     * Gson builds a new list on each call, so callers can add or remove names and then write the
     * list back themselves.
     */
    private List<String> loadModuleNames(){
        List list;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "df433cf2746c8a3a3498f9924212212c", 4611686018427387904L, new Class[0],
                List.class)) {
            list = (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "df433cf2746c8a3a3498f9924212212c", new Class[0], List.class);
        } else {
            try {
                Gson gson = new Gson();
                list = (List)gson.fromJson(diskStore.getValue("luban_modules2", "[]"), (new TypeToken<List<String>>() {}).getType());
            } catch (Exception e) {
                // Unparsable index data is logged, overwritten with an empty array and treated as
                // no modules, so later calls start from an empty index; the per-module entries
                // stay on disk.
                Log.d("luban", "本地数据有误，无法解析json" + diskStore.getValue("luban_modules2", "[]"));
                diskStore.putValue("luban_modules2", "[]");
                list = new ArrayList();
            }
        }
        return list;
    }

    private LubanModuleInfo getFromMemory(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false,
                "53df3d59c7a4a1a7dabc06bcf0117a84", 4611686018427387904L, new Class[]{String.class},
                LubanModuleInfo.class)) {
            return (LubanModuleInfo) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false,
                    "53df3d59c7a4a1a7dabc06bcf0117a84", new Class[]{String.class}, LubanModuleInfo.class);
        } else {
            LubanModuleInfo info = memoryCache.get(name);
            // Hands out a copy so a caller editing the returned record cannot change the cached
            // one.
            return info != null ? info.deepCopy() : null;
        }
    }

    @Override
    public LubanModuleInfo getModuleInfo(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false,
                "ac614d33b711f774431996cbe57ea7cf", 4611686018427387904L, new Class[]{String.class},
                LubanModuleInfo.class)) {
            return (LubanModuleInfo) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false,
                    "ac614d33b711f774431996cbe57ea7cf", new Class[]{String.class}, LubanModuleInfo.class);
        } else {
            LubanModuleInfo result = this.getFromMemory(name);
            if (result == null) {
                // On a memory miss the disk entry is read; a missing or empty value yields null
                // without touching the index.
                String cached = diskStore.getValue(name, null);

                if (!TextUtils.isEmpty(cached)) {
                    try {
                        Gson gson = new Gson();
                        result = gson.fromJson(cached, LubanModuleInfo.class);
                        if (result != null) {
                            // The caller keeps the parsed object and the memory tier keeps a
                            // separate copy of it.
                            this.memoryCache.put(name, result.deepCopy());
                        }
                    } catch (Exception e) {
                        // Corrupt JSON drops the name from the index, disk and memory, and the
                        // method then returns null.
                        this.removeModuleInfo(name);
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    @Override
    public List<LubanModuleInfo> getAllModules() {
        List list;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "04381b590e4f5353ceb70e81305ba752", 4611686018427387904L, new Class[0],
                List.class)) {
            list = (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "04381b590e4f5353ceb70e81305ba752", new Class[0], List.class);
        } else {
            // Results follow the index order, and names whose record is missing or unparsable are
            // skipped; removeModuleInfo reloads the index from disk, so such removals do not
            // modify the list being iterated here.
            List<String> names = this.loadModuleNames();
            list = new ArrayList<>();
            if (names != null) {
                Iterator<String> iter = names.iterator();

                while (iter.hasNext()) {
                    String name = iter.next();
                    LubanModuleInfo result = this.getModuleInfo(name);
                    if (result != null) {
                        list.add(result);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void putModuleInfo(String name, LubanModuleInfo info) {
        if (PatchProxy.isSupport(new Object[]{name, info}, this, changeQuickRedirect, false,
                "c30f9c36e1d2f3a6359d010c937d218e", 4611686018427387904L, new Class[]{String.class, LubanModuleInfo.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, info}, this, changeQuickRedirect, false,
                    "c30f9c36e1d2f3a6359d010c937d218e", new Class[]{String.class, LubanModuleInfo.class}, Void.TYPE);
        } else {
            Gson gson = new Gson();
            String text = gson.toJson(info);
            // The index is only touched for a name with no disk entry yet, and the contains check
            // on the list keeps a name from being listed twice.
            if (!this.diskStore.contains(name)) {
                List<String> names = this.loadModuleNames();
                if (names != null && !names.contains(name)) {
                    names.add(name);
                    diskStore.putValue("luban_modules2", gson.toJson(names));
                }
            }

            // A copy goes into memory so later edits to the caller's info do not reach the cache;
            // the JSON for disk was already taken from info above.
            memoryCache.put(name, info.deepCopy());
            diskStore.putValue(name, text);
        }
    }

    /**
     * Drops the name from the index if it is listed, then deletes the disk entry and the memory
     * entry; a name that was never stored leaves the index unchanged.
     */
    @Override
    public void removeModuleInfo(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false,
                "43dfa4825f26d5bbd0bb17ea378fcc92", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false,
                    "43dfa4825f26d5bbd0bb17ea378fcc92", new Class[]{String.class}, Void.TYPE);
        } else {
            List<String> names = this.loadModuleNames();
            if (names != null && names.contains(name)) {
                names.remove(name);
                Gson gson = new Gson();
                this.diskStore.putValue("luban_modules2", gson.toJson(names));
            }

            this.diskStore.remove(name);
            this.memoryCache.remove(name);
        }
    }
}
