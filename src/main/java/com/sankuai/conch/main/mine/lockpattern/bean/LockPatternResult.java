/*
 * Carries the reply to the pattern check and to the shut-down request. The verify screen reads
 * only isResult and treats false, like a null reply, as a failure.
 */
package com.sankuai.conch.main.mine.lockpattern.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 手势密码结果
 */

@JsonBean
public final class LockPatternResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this from the JSON key "result"; when the key is absent it stays false, so a
     * missing field reads as a failed check.
     */
    @SerializedName("result")
    private boolean isResult = false;

    /**
     * Has no SerializedName, so Gson matches it by the field name isShowGesture.
     */
    private boolean isShowGesture = false;

    /**
     * Only asks PatchProxy whether changeQuickRedirect takes the call; the field defaults come
     * from their initializers.
     */
    public LockPatternResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb6120d7e97ab353af9073e70305cf81",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bb6120d7e97ab353af9073e70305cf81", new Class[0], void.class);
        }
    }

    public final boolean isResult() {
        return isResult;
    }

    public final boolean isShowGesture() {
        return isShowGesture;
    }

    public final void setResult(boolean isResult) {
        this.isResult = isResult;
    }

    public final void setShowGesture(boolean isShowGesture) {
        this.isShowGesture = isShowGesture;
    }
}
