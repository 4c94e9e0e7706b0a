package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * mobile and title are null whenever the payload omits them.
 */
@JsonBean
public class PayHashInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -905942319197866177L;
    private String mobile;
    private String title;

    /**
     * Instantiates a new Pay hash info.
     */
    public PayHashInfo() {
        // The explicit super() behaves the same as the implicit call. Object's constructor runs
        // before the patch check either way.
        super();
        // accessDispatch runs only when isSupport matches this key. Keep the string the same in
        // both calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "512c54daa316b38f26ce4975881bf045",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "512c54daa316b38f26ce4975881bf045", new Class[0], void.class);
        }
    }

    /**
     * Gets mobile.
     *
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets mobile.
     *
     * @param mobile the mobile
     */
    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

}
