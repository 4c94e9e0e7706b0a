/*
 * Holds three real-name strings filled from JSON and Java-serializable; getters and setters pass
 * references through unchecked, so any may be null.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class RealNameInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1368680221572721997L;
    /**
     * Gson maps the JSON key real_name_text onto this field; name and msg carry no annotation, so
     * their own field names serve as keys.
     */
    @SerializedName("real_name_text")
    private String mark;
    private String name;
    private String msg;

    public RealNameInfo() {
        // Runs only the patch check: if PatchProxy.isSupport is true, the call goes to
        // accessDispatch with the same key string.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f917bc9ef2ce417dfee47709c6aa27e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1f917bc9ef2ce417dfee47709c6aa27e", new Class[0], void.class);
        }
    }

    public String getMark() {
        return mark;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
