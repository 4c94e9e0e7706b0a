/*
 * Pairs an integer id with a type string; Gson fills both from keys with the same names as the
 * fields, and toString prints both. The getters and setters do no checking. The constructor defers
 * to a PatchProxy replacement when one is registered.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionCamType implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 4633366804591478811L;

    /**
     * This is a primitive int, so when the key is absent from the JSON it stays 0, which cannot be
     * told apart from an explicit id of 0.
     */
    private int id;

    private String type;

    public PromotionCamType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f639acbc98579d8e0b6b5dbb6f9448a",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2f639acbc98579d8e0b6b5dbb6f9448a", new Class[0], Void.TYPE);
        }
    }

    public int getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A registered patch supplies the whole string, and the builder below is then skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e656a95270ae55aa0e29978db4ec076",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1e656a95270ae55aa0e29978db4ec076", new Class[0], String.class);
        }
        // type is printed in single quotes and id bare, for example PromotionCamType{type='a',
        // id=3}; a null type shows as 'null'.
        StringBuilder sb = new StringBuilder();
        sb.append("PromotionCamType{");
        sb.append("type='");
        sb.append(this.type);
        sb.append('\'');
        sb.append(", id=");
        sb.append(this.id);
        sb.append("}");
        return sb.toString();
    }
}
