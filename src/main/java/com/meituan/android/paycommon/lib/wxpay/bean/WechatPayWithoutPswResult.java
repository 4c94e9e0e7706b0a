/*
 * Holds the outcome shown on a result page: a success flag plus message, title and content
 * strings. Its fields carry no @SerializedName, so under Gson's default policy the JSON keys are
 * the field names themselves, and toString renders all four values in one line.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 图文设置第二页 结果页 bean
 */
@JsonBean
public class WechatPayWithoutPswResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1221318030716909131L;

    //结果的状态,成功与否
    private boolean result;

    //给对用户的文字提示
    private String message;

    //标题部分
    private String title;

    //内容部分
    private String content;

    public WechatPayWithoutPswResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fba0c50a54ae607840d7ac41bc170a59", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fba0c50a54ae607840d7ac41bc170a59", new Class[0], Void.TYPE);
        }
    }

    public String getContent() {
        return this.content;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns false when the flag was never set or its key was absent from the JSON.
     */
    public boolean isResult() {
        return this.result;
    }

    /**
     * Writes the result field that isResult returns.
     */
    public void setIsWechatPayWithoutPswOpen(boolean result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // When a patch is reported, the dispatched string is returned and the builder below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6066a20205740ebac900bcf4dd2730a3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6066a20205740ebac900bcf4dd2730a3", new Class[0], String.class);
        }
        // Null strings are appended as null inside the quotes; for example result=true, message
        // "ok", title null and content "c" give WechatPayWithoutPswResult{result=true,
        // message='ok', title='null', content='c'}.
        StringBuilder sb = new StringBuilder();
        sb.append("WechatPayWithoutPswResult{result=");
        sb.append(this.result);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", content='");
        sb.append(this.content);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
