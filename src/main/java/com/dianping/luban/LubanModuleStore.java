/*
 * Contract for a keyed store of LubanModuleInfo records: look up, list, save and remove entries by
 * key.
 */
package com.dianping.luban;

import java.util.List;

public interface LubanModuleStore {
    LubanModuleInfo getModuleInfo(String lubanKey);
    List<LubanModuleInfo> getAllModules();
    void putModuleInfo(String lubanKey, LubanModuleInfo moduleInfo);
    void removeModuleInfo(String lubanKey);
}
