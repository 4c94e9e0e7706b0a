/*
 * Holds a name, a link and an image URL string as a serializable bean. It is used as an element of
 * BankCardDetail's services list, and its accessors only store and return the values.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ServiceInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 4181047988437243167L;
    private String imgUrl;
    private String link;
    private String name;

    /**
     * With no patch the body is empty, leaving imgUrl, link and name null.
     */
    public ServiceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e5bd9f1de1ae012d0bea7a4108cdabb9", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e5bd9f1de1ae012d0bea7a4108cdabb9", new Class[0], Void.TYPE);
        }
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stores the value as given, with no null or format check.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
