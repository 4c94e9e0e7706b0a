/*
 * Carries page-level settings as two nullable strings in a serializable bean: a background color
 * and a page version. DynamicLayoutInfo holds it as its config part.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Config implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned so that Java-serialized copies stay readable across compatible edits.
     */
    private static final long serialVersionUID = 3713657100898363163L;
    private String backgroundColor;
    private String pageVersion;

    /**
     * Both fields stay null unless a setter or a JSON parser fills them. A PatchProxy replacement,
     * if one is reported, runs first.
     */
    public Config() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07331db38fd24b15cae7d147425fdd21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07331db38fd24b15cae7d147425fdd21", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returned as the raw string with no color parsing, so callers must handle null or malformed
     * values.
     */
    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getPageVersion() {
        return this.pageVersion;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPageVersion(String pageVersion) {
        this.pageVersion = pageVersion;
    }
}
