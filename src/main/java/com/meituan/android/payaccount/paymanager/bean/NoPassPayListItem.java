/*
 * One row of the password-free payment list, made of a title and an ifShow flag. A missing ifShow
 * key leaves the flag false, so isIfShow returns false unless the JSON sets it.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class NoPassPayListItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4819012076344681087L;

    private boolean ifShow;
    private String title;

    /**
     * A registered patch replaces this constructor. Otherwise the object starts with a null title
     * and ifShow false.
     */
    public NoPassPayListItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d14d9becd5ba409b583f2575a5af8c2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d14d9becd5ba409b583f2575a5af8c2d", new Class[0], Void.TYPE);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isIfShow() {
        return this.ifShow;
    }

    public void setIfShow(boolean ifShow) {
        this.ifShow = ifShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
