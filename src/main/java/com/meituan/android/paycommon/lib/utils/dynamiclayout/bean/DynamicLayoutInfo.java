/*
 * Describes a whole dynamic page. It holds one Config, single modules for the navigation bar,
 * sidebar and floating page, two ordered lists of ModuleInfo for view and logic modules, and a
 * user id. Each module slot is a ModuleInfo whose path, name and data are resolved elsewhere. The
 * list getters return the stored lists themselves, so changes made through them alter this
 * object's state.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonBean
public class DynamicLayoutInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8220993940665180713L;
    private Config config;
    /**
     * The JSON key floatingPage is read into this field, so the getter and setter names differ
     * from the wire name.
     */
    @SerializedName("floatingPage")
    private ModuleInfo floatingDialog;
    /**
     * Kept separate from viewModuleArray; nothing here merges or orders the two lists.
     */
    private List<ModuleInfo> logicModuleArray;
    private ModuleInfo navigationBar;
    private ModuleInfo sidebar;
    private String userId;
    private List<ModuleInfo> viewModuleArray;

    /**
     * When PatchProxy dispatches this constructor, the return skips the list setup below. Both
     * lists then start null unless the replacement sets them.
     */
    public DynamicLayoutInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84b547e723f1053ef18c87013543d6f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84b547e723f1053ef18c87013543d6f9", new Class[0], Void.TYPE);
            return;
        }
        // Both lists start empty. When this constructor runs and the input omits the arrays,
        // callers can iterate without a null check.
        this.viewModuleArray = new ArrayList<>();
        this.logicModuleArray = new ArrayList<>();
    }

    public Config getConfig() {
        return this.config;
    }

    public ModuleInfo getFloatingDialog() {
        return this.floatingDialog;
    }

    public List<ModuleInfo> getLogicModuleArray() {
        return this.logicModuleArray;
    }

    public ModuleInfo getNavigationBar() {
        return this.navigationBar;
    }

    public ModuleInfo getSidebar() {
        return this.sidebar;
    }

    public String getUserId() {
        return this.userId;
    }

    public List<ModuleInfo> getViewModuleArray() {
        return this.viewModuleArray;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setFloatingDialog(ModuleInfo floatingDialog) {
        this.floatingDialog = floatingDialog;
    }

    /**
     * Stores the given list reference as it is, null included, replacing the default empty list.
     */
    public void setLogicModuleArray(List<ModuleInfo> logicModuleArray) {
        this.logicModuleArray = logicModuleArray;
    }

    public void setNavigationBar(ModuleInfo navigationBar) {
        this.navigationBar = navigationBar;
    }

    public void setSidebar(ModuleInfo sidebar) {
        this.sidebar = sidebar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewModuleArray(List<ModuleInfo> viewModuleArray) {
        this.viewModuleArray = viewModuleArray;
    }
}
