/*
 * Describes the authentication entry carried inside a PayPassResponse: a description, a link and a
 * red-spot flag. Gson maps the keys desc, link and redSpot straight onto the fields, and a missing
 * redSpot leaves the flag false.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class AuthenticationInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5084726738944518347L;

    private String desc;
    private String link;
    private boolean redSpot;

    /**
     * As in the other beans, a registered patch takes over here; otherwise the object starts
     * empty.
     */
    public AuthenticationInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01b8a6285c6173a74f24b92f92be8fcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01b8a6285c6173a74f24b92f92be8fcc", new Class[0], Void.TYPE);
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public String getLink() {
        return this.link;
    }

    public boolean isRedSpot() {
        return this.redSpot;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRedSpot(boolean redSpot) {
        this.redSpot = redSpot;
    }
}
