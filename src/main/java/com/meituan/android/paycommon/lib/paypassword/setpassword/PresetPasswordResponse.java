package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The server's texts for the set-password page: its title, the tip of the first entry and the tip
 * of the confirming entry.
 */
@JsonBean
public class PresetPasswordResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pageTitle;
    private String pageTip;
    private String confirmPageTip;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public String getConfirmPageTip() {
        return confirmPageTip;
    }
}
