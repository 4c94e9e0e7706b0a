package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 活动信息
 */
@JsonBean
public class CampaignInfo implements Serializable {
    /**
     * Public, static and non-final, so it can be assigned from outside. Every constructor here
     * passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed UID keeps older serialized instances readable after fields are added. A renamed
     * field comes back null instead of failing.
     */
    private static final long serialVersionUID = 1l;

    /**
     * 标签文字
     */
    private String leftContent;
    /**
     * 活动dy描述
     */
    private String content;
    /**
     * 链接描述
     */
    private String rightContent;
    /**
     * 跳转链接地址
     */
    private String rightUrl;

    /**
     * Instantiates a new Campaign info.
     */
    public CampaignInfo() {
        // Without @SerializedName the JSON keys are the field names, so renaming a field changes
        // the key it reads. The patch check needs the same key string in both calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a70d8071336d2cb88c1985313023e7bb",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a70d8071336d2cb88c1985313023e7bb", new Class[0], void.class);
        }
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets left content.
     *
     * @return the left content
     */
    public String getLeftContent() {
        return leftContent;
    }

    /**
     * Gets right content.
     *
     * @return the right content
     */
    public String getRightContent() {
        return rightContent;
    }

    /**
     * Gets right url.
     *
     * @return the right url
     */
    public String getRightUrl() {
        return rightUrl;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets left content.
     *
     * @param leftContent the left content
     */
    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    /**
     * Sets right content.
     *
     * @param rightContent the right content
     */
    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    /**
     * Sets right url.
     *
     * @param rightUrl the right url
     */
    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }
}
