/*
 * Holds one dialog button as a name string and a URL string, filled by Gson. It is Serializable,
 * so it can travel inside PromotionDialogButtonList and Promotion. Nothing here checks either
 * value, so both are null when their keys are absent. toString puts both values in single quotes.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionDialogButtonDetail implements Serializable {
    /**
     * This field is static; the constructor and toString pass it to PatchProxy to see whether a
     * replacement is registered.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 8214587609312770889L;

    private String name;

    private String url;

    public PromotionDialogButtonDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e83887d5a3e9d4e1c8ec158a907f64cd",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e83887d5a3e9d4e1c8ec158a907f64cd", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // A registered patch supplies the returned string, and the builder below is then skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dabcc858f83a0e489b4eae3ce1159c9f",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dabcc858f83a0e489b4eae3ce1159c9f", new Class[0], String.class);
        }
        // The output looks like PromotionDialogButtonDetail{name='a', url='null'} when url is
        // null. This is the text PromotionDialogButtonList.toString shows for each element,
        // through List.toString.
        StringBuilder sb = new StringBuilder();
        sb.append("PromotionDialogButtonDetail{");
        sb.append("name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
