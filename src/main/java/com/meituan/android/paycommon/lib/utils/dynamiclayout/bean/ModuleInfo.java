/*
 * Names one page module by name and path and carries its payload as an untyped Object. It is the
 * element type of DynamicLayoutInfo's module slots and lists.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ModuleInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7133680059399251106L;
    /**
     * Any value can sit here, so readers must check its runtime type before casting. A mismatched
     * cast throws ClassCastException.
     */
    private Object moduleData;
    private String moduleName;
    private String modulePath;

    /**
     * All three fields start null. PatchProxy may substitute its own constructor logic before the
     * empty body.
     */
    public ModuleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7126d373c77c230050f1ed4cc8960b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7126d373c77c230050f1ed4cc8960b4", new Class[0], Void.TYPE);
        }
    }

    public Object getModuleData() {
        return this.moduleData;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getModulePath() {
        return this.modulePath;
    }

    /**
     * The reference is stored directly, so the caller and this object share the same payload
     * instance.
     */
    public void setModuleData(Object moduleData) {
        this.moduleData = moduleData;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModulePath(String modulePath) {
        this.modulePath = modulePath;
    }
}
