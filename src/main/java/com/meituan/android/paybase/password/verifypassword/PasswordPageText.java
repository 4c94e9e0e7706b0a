package com.meituan.android.paybase.password.verifypassword;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The texts of the pay password page: its title, tips, a prompt with its two buttons, and a link.
 */
@JsonBean
public class PasswordPageText implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pageTitle;
    private String pageTip;
    private String subPageTip;
    private String promptTip;
    private String leftBtn;
    private String rightBtn;
    private String link;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getSubPageTip() {
        return subPageTip;
    }

    public void setSubPageTip(String subPageTip) {
        this.subPageTip = subPageTip;
    }

    public String getPromptTip() {
        return promptTip;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public String getLink() {
        return link;
    }
}
