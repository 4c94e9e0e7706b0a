/*
 * Serializable, JSON-bound model for a child entry of a content block, holding a title, a jump URL
 * and childModules as a single string.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class DynamicModule implements Serializable {

    /**
     * A plain string, not a list; this class does not split or read any structure inside it.
     */
    private String childModules;
    private String jumpUrl;
    private String moduleTitle;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets no fields, so all three values start null until setters or loaded data fill them.
     */
    public DynamicModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8af9600f9a977037a2fec75e083550ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8af9600f9a977037a2fec75e083550ce", new Class[0], Void.TYPE);
        }
    }

    public String getChildModules() {
        return childModules;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setChildModules(String childModules) {
        this.childModules = childModules;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

}
