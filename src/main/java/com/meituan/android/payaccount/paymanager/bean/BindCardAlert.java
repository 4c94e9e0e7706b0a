/*
 * Holds the text of a guide dialog (a title, main copy and two button labels), read from JSON
 * under the field names themselves since none carries a SerializedName. Getters and setters pass
 * values through unchecked, so a key missing from the JSON leaves its field null.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 引导弹窗
 */
@JsonBean
public class BindCardAlert implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed version ID lets stored serialized copies load after compatible field changes;
     * altering it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 4315825254473283529L;
    /**
     * 标题
     */
    private String tip;
    /**
     * 主要文案
     */
    private String content;
    /**
     * 按钮文案
     */
    private String leftContent;
    /**
     * 按钮文案
     */
    private String rightContent;

    public BindCardAlert() {
        // Only the patch hook runs here; fields keep their defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "671ad9a3c3c9a7be823f1d6a37451af1",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "671ad9a3c3c9a7be823f1d6a37451af1", new Class[0], void.class);
        }
    }

    public String getContent() {
        return content;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public String getRightContent() {
        return rightContent;
    }

    public String getTip() {
        return tip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
